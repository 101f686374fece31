/*
 * Parses the filter list off the main thread and keeps only well-formed lines. It always posts
 * FilterRefreshRunnable afterwards, even when the asset could not be read, so the strip is built
 * from whatever filters were parsed.
 */
package com.melnetor.selfie.editor;

import com.melnetor.filter.Filter;
import com.melnetor.util.LogUtil;
import com.melnetor.util.NetworkUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the filters from the asset filters.txt (a name and the 20 numbers of a colour matrix a
 * line, ids from 1 in file order) on a worker thread, then has the host refresh its strip.
 */
class FilterLoadTask implements Runnable {
    final EditorActivity host;
    /**
     * Filled only by run; the host reads it after the post.
     */
    final List<Filter> filters = new ArrayList<>();

    FilterLoadTask(EditorActivity host) {
        this.host = host;
    }

    @Override
    public void run() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(host.getAssets().open("filters.txt"), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // Splits on runs of whitespace after trimming, so a name can't contain spaces; a
                // valid line has the name plus 20 numbers.
                String[] parts = line.trim().split("\\s+");
                // Blank lines, lines with too few or too many tokens, and lines whose first token
                // starts with # are skipped without using an id.
                if (parts.length != 21 || parts[0].startsWith("#")) {
                    continue;
                }
                float[] matrix = new float[20];
                for (int i = 0; i < 20; i++) {
                    matrix[i] = Float.parseFloat(parts[i + 1]);
                }
                // Ids count only kept filters: the third valid line gets id 3, whatever lines were
                // skipped before it.
                filters.add(new Filter(filters.size() + 1, parts[0], matrix));
            }
        } catch (IOException e) {
            // Filters parsed before the error are kept and still shown.
            LogUtil.log("FilterLoadTask", "filters unreadable: %s", e);
        } finally {
            NetworkUtil.closeQuietly(reader);
        }
        host.handler.post(new FilterRefreshRunnable(this));
    }
}
