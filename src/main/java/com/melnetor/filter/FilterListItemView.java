/*
 * A square, centred text tile in the filter strip that keeps its Filter; its view id lets the
 * strip find it by filter id, and selection only swaps the background.
 */
package com.melnetor.filter;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

import com.melnetor.selfie360.R;
import com.melnetor.util.DisplayUtil;

/** One item of the filter strip; its id is the filter's id, -1 for the original photo. */
public class FilterListItemView extends TextView {
    private final Filter filter;

    public FilterListItemView(Context context, Filter filter, String name) {
        super(context);
        this.filter = filter;
        // The original item's id of -1 matches EditorActivity's starting selectedFilterId, so both
        // lookups by id find it.
        setId(filter == null ? -1 : filter.id);
        setText(name);
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        // 70 dp square, the width that ScrollToRunnable counts with
        setWidth(DisplayUtil.dpToPx(context, 70));
        setHeight(DisplayUtil.dpToPx(context, 70));
        // Every item starts unselected; refreshFilters marks the original afterwards.
        unselect();
    }

    public void select() {
        setBackgroundResource(R.color.filter_selected);
    }

    public void unselect() {
        setBackgroundColor(Color.TRANSPARENT);
    }

    public void selectOriginal() {
        select();
    }

    public Filter getFilter() {
        return filter;
    }

    public String getFilterName() {
        // The label shown on the tile: a filter's name, or the original item's string.
        return getText().toString();
    }
}
