/*
 * Builds one movie row for each comma-separated key in the "studio" preference, added in order to
 * a vertical container. An ad view follows every third row, starting with the first.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.green.mov.data.PrefsStore;
import com.green.mov.v.MoviesViews;
import com.green.mov.v.NativeExpressViews;
import com.popcorn.times.movies.R;

public final class StudioFragment extends android.support.v4.app.Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View root = inflater.inflate(R.layout.fragment_studio, container, false);
        LinearLayout layout = root.findViewById(R.id.layout_studio);

        String studios = new PrefsStore(getContext()).getString("studio", "");
        // Keys are not trimmed, so "a, b" gives the keys "a" and " b". An unset preference gives no
        // keys.
        final String[] studiokey = studios.isEmpty() ? new String[0] : studios.split(",");

        for (int i = 0; i < studiokey.length; i++) {
            // Each row is created and initialised before it is added and before setup is called.
            final MoviesViews moviesViews = new MoviesViews(getContext());
            moviesViews.initViews();
            layout.addView(moviesViews);
            // Ads follow rows 0, 3, 6 and so on; five keys give row0, ad, row1, row2, row3, ad,
            // row4.
            if(i%3==0){
                NativeExpressViews ads = new NativeExpressViews(getContext());
                ads.initViews();
                layout.addView(ads);
            }
            // The key is passed lowercase and the heading uppercase, so "Pixar" becomes "pixar"
            // and "PIXAR".
            moviesViews.setup(getActivity(), studiokey[i].toLowerCase(), studiokey[i].toUpperCase(), new MoviesViews.LoadCallback() {
            });
        }

        return root;
    }

}
