// Stand-in for the share library's list adapter (the library can't be had here): a list of the
// share targets.
package com.ufotosoft.share.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ufotosoft.share.module.ShareItem;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
    private final Context context;
    private final List<ShareItem> items;

    public ShareAdapter(Context context) {
        this.context = context;
        this.items = ShareItem.queryTargets(context);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return items.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView view = convertView == null ? new TextView(context) : (TextView) convertView;
        view.setPadding(24, 24, 24, 24);
        view.setText(items.get(position).label);
        return view;
    }
}
