/*
 * Hosts the filter editor. It loads the photo into its FilterEngine and closes at once when the
 * photo can't be decoded, wires up the strength bar, save button and share list, then loads the
 * filters on a worker thread that posts back to fill the strip. Small listener and runnable
 * classes handle filter taps, strength changes, scrolling and saving, and they reach back into its
 * package-private fields, so those fields are state shared between those classes, the save thread
 * and the main thread.
 */
package com.melnetor.selfie.editor;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.melnetor.filter.Filter;
import com.melnetor.filter.FilterEngine;
import com.melnetor.filter.FilterListItemView;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie360.R;
import com.ufotosoft.share.helper.ShareHelper;
import com.ufotosoft.share.ui.adapter.ShareAdapter;

/**
 * Photo editor: a strip of colour filters with an adjustable strength, save and share. The photo
 * comes as the file path in the "image_path" extra.
 */
public class EditorActivity extends BaseActivity implements View.OnClickListener {
    FilterListItemView selectedFilterView;
    SeekBar adjustPanel;
    /**
     * -1 matches the original item's view id, so the original starts as the selected filter.
     */
    int selectedFilterId = -1;
    /**
     * Final, so every listener and the save thread see the same engine.
     */
    final FilterEngine engine = new FilterEngine();
    HorizontalScrollView filterScrollView;
    /**
     * Starts as the opened file's path; EditorSaveRunnable replaces it with the new file when it
     * writes one.
     */
    String savePath;
    String sharePath;
    Uri shareUri;
    ShareHelper shareManager;
    private LinearLayout filterStrip;
    private FilterLoadTask filterLoadTask;

    /** -100 hides the strength panel; a filter's id shows it. */
    void toggleAdjustPanel(int filterId) {
        // Any other value, including -1 for the original, shows the panel.
        adjustPanel.setVisibility(filterId == -100 ? View.GONE : View.VISIBLE);
    }

    void scrollToFilter(int filterId) {
        // Finds the item by view id (a filter's id, or -1 for the original) and posts its strip
        // index; an id not in the strip gives index -1.
        handler.post(new ScrollToRunnable(this, filterStrip.indexOfChild(filterStrip.findViewById(filterId))));
    }

    static void showFilterName(EditorActivity activity, String name) {
        ((TextView) activity.findViewById(R.id.edit_filter_name)).setText(name);
    }

    int getSaveSize() {
        return engine.getSaveSize();
    }

    /** Fills the strip with the original photo, selected, and one item per loaded filter. */
    void refreshFilters() {
        // Clearing first means a repeat call rebuilds the strip instead of appending duplicates; a
        // single listener serves every item.
        filterStrip.removeAllViews();
        FilterItemClickListener listener = new FilterItemClickListener(this);
        selectedFilterView = new FilterListItemView(this, null, getString(R.string.filter_original));
        // selectedFilterView is reset to the original item on every rebuild.
        selectedFilterView.selectOriginal();
        selectedFilterView.setOnClickListener(listener);
        filterStrip.addView(selectedFilterView);
        // Ids equal list position plus one, so the filter with id k sits at strip index k, right
        // after the original at 0.
        for (Filter filter : filterLoadTask.filters) {
            FilterListItemView item = new FilterListItemView(this, filter, filter.name);
            item.setOnClickListener(listener);
            filterStrip.addView(item);
        }
    }

    /** Save: on a worker thread; the button stays off until the editor closes. */
    @Override
    public void onClick(View v) {
        // The button is disabled before the thread starts, so a second tap can't start a second
        // save.
        v.setEnabled(false);
        new Thread(new EditorSaveRunnable(this)).start();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.editor_activity);

        savePath = getIntent().getStringExtra("image_path");
        // load returns false for a missing extra as well as an undecodable file, and the return
        // skips the rest of setup.
        if (!engine.load(savePath, false)) {
            finish();
            return;
        }
        // Attached after load, and setView shows the already rendered bitmap at once.
        engine.setView((ImageView) findViewById(R.id.edit_image));

        adjustPanel = (SeekBar) findViewById(R.id.edit_adjust_panel);
        adjustPanel.setOnSeekBarChangeListener(new StrengthChangeListener(this));
        filterScrollView = (HorizontalScrollView) findViewById(R.id.edit_filter_scroll);
        filterStrip = (LinearLayout) findViewById(R.id.edit_filter_strip);
        findViewById(R.id.edit_save_btn).setOnClickListener(this);

        ShareAdapter adapter = new ShareAdapter(this);
        ListView shareList = (ListView) findViewById(R.id.edit_share_list);
        shareList.setAdapter(adapter);
        shareList.setOnItemClickListener(new ShareItemClickListener(this, adapter));

        // The task is kept because refreshFilters reads its list; the strip stays empty until the
        // task posts back.
        filterLoadTask = new FilterLoadTask(this);
        new Thread(filterLoadTask).start();
    }
}
