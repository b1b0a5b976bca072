/*
 * Hosts five movie sections in a ViewPager with titled tabs. A fragment pager adapter keeps the
 * fragments and their titles in two parallel lists, filled in tab order before the adapter is set
 * on the pager. The TabLayout then takes its tab labels from the adapter's titles.
 */
package com.green.mov.fragment;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.popcorn.times.movies.R;

import java.util.ArrayList;
import java.util.List;

public final class MoviesTabsFragment extends android.support.v4.app.Fragment {

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_movies, container, false);
        final ViewPager viewPager = root.findViewById(R.id.pager);
        // Child fragment manager, because the pager's fragments are nested inside this fragment.
        MoviesPagerAdapter moviesPagerAdapter = new MoviesPagerAdapter(getChildFragmentManager());
        moviesPagerAdapter.addFragment(new ForYouFragment(), "For you");
        moviesPagerAdapter.addFragment(new MoviesFragment(), "Movies");
        moviesPagerAdapter.addFragment(new MovieFragment(), "TV Show");
        moviesPagerAdapter.addFragment(new GenresFragment(), "Genres");
        moviesPagerAdapter.addFragment(new StudioFragment(), "Studio");

        viewPager.setAdapter(moviesPagerAdapter);
        ((TabLayout) root.findViewById(R.id.tablayout)).setupWithViewPager(viewPager);
        // ViewPager raises values below 1 to 1, so one page on each side of the current one is
        // kept alive.
        viewPager.setOffscreenPageLimit(0);
        return root;
    }

    /**
     * Keeps fragments and titles in step: addFragment appends to both, so index i in each list
     * belongs to the same tab.
     */
    final class MoviesPagerAdapter extends FragmentPagerAdapter {
        private final List<android.support.v4.app.Fragment> fragments;
        private final List<String> titles;

        public MoviesPagerAdapter(FragmentManager fm) {
            super(fm);
            this.fragments = new ArrayList();
            this.titles = new ArrayList();
        }

        @Override
        public android.support.v4.app.Fragment getItem(int position) {
            // Returns the instance created up front, not a new one per call.
            return this.fragments.get(position);
        }

        @Override
        public int getCount() {
            // Count comes from the fragments list; the titles list has the same length as long as
            // addFragment is the only way in.
            return this.fragments.size();
        }

        public void addFragment(android.support.v4.app.Fragment fragment, String title) {
            this.fragments.add(fragment);
            this.titles.add(title);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return this.titles.get(position);
        }
    }
}
