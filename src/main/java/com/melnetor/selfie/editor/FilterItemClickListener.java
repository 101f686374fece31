/*
 * Handles taps on filter thumbnails in the editor. A second tap on the selected filter toggles the
 * adjust panel. A tap on another filter moves the selection, applies that filter to the engine,
 * records its id, shows its name and logs an analytics event. It reads and replaces the activity's
 * selectedFilterView and selectedFilterId, so a current selection must exist before the first tap.
 */
package com.melnetor.selfie.editor;

import android.view.View;

import com.melnetor.analytics.EventLogger;
import com.melnetor.filter.FilterListItemView;

import java.util.HashMap;

class FilterItemClickListener implements View.OnClickListener {
    final EditorActivity activity;

    FilterItemClickListener(EditorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // An id of -1 never counts as a re-tap, so tapping the view with id -1 while it is
        // selected runs the full selection path again.
        if (v.getId() != -1 && activity.selectedFilterView.getId() == v.getId()) {
            // On a re-tap, a hidden panel is toggled with this filter's id; a visible one is
            // toggled with -100 instead.
            if (activity.adjustPanel.getVisibility() == View.GONE) {
                activity.toggleAdjustPanel(v.getId());
            } else {
                activity.toggleAdjustPanel(-100);
            }
        } else {
            // The old view is unselected before the field is overwritten, because afterwards
            // nothing refers to it.
            activity.selectedFilterView.unselect();
            activity.selectedFilterView = (FilterListItemView) v;

            activity.toggleAdjustPanel(-100);
            activity.engine.setFilter(activity.selectedFilterView.getFilter());
            activity.selectedFilterId = v.getId();

            // A view with an id other than -1 gets normal selection and the strip scrolls to it.
            // The view with id -1 goes through selectOriginal, and the strip does not scroll.
            if (activity.selectedFilterView.getId() != -1) {
                activity.selectedFilterView.select();
                activity.scrollToFilter(activity.selectedFilterId);
            } else {
                activity.selectedFilterView.selectOriginal();
                activity.toggleAdjustPanel(-100);
            }

            EditorActivity.showFilterName(activity, activity.selectedFilterView.getFilterName());

            HashMap<String, String> map = new HashMap<>();
            map.put("filter_name", activity.selectedFilterView.getFilterName());
            EventLogger.logEvent(activity.settings.appContext, "editor_event", map);
        }
    }
}
