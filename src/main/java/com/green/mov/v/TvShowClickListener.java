/*
 * Click handler that opens QuerryActivity for a TV-show category. It passes the category as the
 * 'id' extra and 'tvshow' as the 'type' extra, and starts the activity from the TvShowViews
 * context.
 */
package com.green.mov.v;

import android.content.Intent;
import android.view.View;

import com.green.mov.b.QuerryActivity;

public final class TvShowClickListener implements View.OnClickListener {
    final TvShowViews views;
    final String category;

    public TvShowClickListener(final TvShowViews views, final String category) {
        this.views=views;
        this.category = category;
    }

    @Override
    public final void onClick(final View view) {
        Intent intent = new Intent(views.getContext(), QuerryActivity.class);
        intent.putExtra("id", category);
        // The 'type' extra is what separates this from the movie row's more button, which sends
        // only 'id'.
        intent.putExtra("type","tvshow");
        // FLAG_ACTIVITY_NEW_TASK is needed because the view's context may not be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        views.getContext().startActivity(intent);


    }

}
