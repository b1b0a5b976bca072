package com.green.mov.v;

import android.content.Intent;
import android.view.View;

import com.green.mov.b.QuerryActivity;

/**
 * Opens the category list as a TV-show query by adding type "tvshow" next to the category id.
 */
public final class TvShowClickListener implements View.OnClickListener {
    final TvShowViews views;
    final String category;

    public TvShowClickListener(final TvShowViews views, final String str) {
        this.views=views;
        category   = str;
    }

    @Override
    public final void onClick(final View mView) {
        Intent localIntent = new Intent(views.getContext(), QuerryActivity.class);
        localIntent.putExtra("id", category);
        localIntent.putExtra("type","tvshow");
        // 0x10000000 is Intent.FLAG_ACTIVITY_NEW_TASK, needed because the view's context may not
        // be an Activity.
        localIntent.setFlags(0x10000000);
        views.getContext().startActivity(localIntent);


    }

}
