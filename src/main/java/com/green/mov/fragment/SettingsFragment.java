/*
 * Inflates the settings screen and wires four buttons, each of which opens its own dialog or
 * opener against the hosting activity when tapped. The Facebook and YouTube buttons read their
 * page and channel ids from preferences at tap time, so a value stored after the view was built is
 * still used.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.green.mov.data.PrefsStore;
import com.green.mov.dialog.ChannelSubscribeDialog;
import com.green.mov.dialog.FacebookOpener;
import com.green.mov.dialog.MovieRequestDialog;
import com.green.mov.dialog.RateDialog;
import com.popcorn.times.movies.R;

/**
 * One entry per dialog: movie request, rate, Facebook page and YouTube channel. The page and
 * channel ids come from the app config.
 */
public final class SettingsFragment extends Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_settings, container, false);
        // One store serves all four listeners. A missing key yields an empty string, which is
        // passed on as it is.
        final PrefsStore prefs = new PrefsStore(getContext());

        root.findViewById(R.id.btnRequest).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MovieRequestDialog().show(getActivity());
            }
        });
        root.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new RateDialog().show(getActivity());
            }
        });
        root.findViewById(R.id.btnFacebook).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here FacebookOpener is used through an instance show call with the page id,
                // while the trend list calls its static openFacebook with a full watch URL.
                new FacebookOpener().show(getActivity(), prefs.getString("facebook_page", ""));
            }
        });
        root.findViewById(R.id.btnYoutube).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ChannelSubscribeDialog().show(getActivity(), prefs.getString("youtube_channel", ""));
            }
        });
        return root;
    }
}
