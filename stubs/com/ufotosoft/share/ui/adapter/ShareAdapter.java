// Stand-in for the share library (not to be had here): the list of share targets.
package com.ufotosoft.share.ui.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.ufotosoft.share.module.ShareItem;

public class ShareAdapter extends ArrayAdapter<ShareItem> {

    public ShareAdapter(Context context) {
        super(context, android.R.layout.simple_list_item_1, ShareItem.queryTargets(context));
    }
}
