/*
 * Checks the five tabs of theme 2's MoviesTabsFragment and the two movie adapters. tab starts the
 * app and HomeActivity on first use, then switches the pager and returns the view of the wanted
 * child fragment. The remaining helpers wait for list counts or lay out the views before reading
 * them. assertRefreshedRowsShow exercises an adapter alone in a bare RecyclerView.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.green.mov.adapter.AdMovieAdapter;
import com.green.mov.adapter.MovieAdapter;
import com.green.mov.b.HomeActivity;
import com.green.mov.fragment.ForYouFragment;
import com.green.mov.fragment.GenresFragment;
import com.green.mov.fragment.MovieFragment;
import com.green.mov.fragment.MoviesFragment;
import com.green.mov.fragment.StudioFragment;
import com.green.mov.model.Movie;
import com.green.mov.v.MoviesViews;
import com.green.mov.v.NativeExpressViews;
import com.popcorn.times.movies.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;

public class MovieTabsTest extends AppCase {
    /**
     * Null at the start of each test, since JUnit builds a new instance per test; the first tab
     * call fills it, and later calls reuse the same screen.
     */
    private HomeActivity home;

    /** Opens theme 2's home and shows tab item of its MoviesTabsFragment; returns that tab's view. */
    private View tab(int item, Class<? extends Fragment> type) {
        if (home == null) {
            startUp();
            home = open(HomeActivity.class);
        }
        Fragment tabs = home.getSupportFragmentManager().findFragmentById(R.id.layout_content);
        ((ViewPager) tabs.getView().findViewById(R.id.pager)).setCurrentItem(item);
        // Layout after switching the page is what creates the child fragments' views before they
        // are searched.
        Host.layout(home.getWindow().getDecorView());
        // The match is on the exact class, so a subclass of the wanted type is not found.
        for (Fragment fragment : tabs.getChildFragmentManager().getFragments()) {
            if (fragment.getClass() == type) return fragment.getView();
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int count(View list) {
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list).getAdapter();
        return adapter == null ? 0 : adapter.getItemCount();
    }

    private static void assertRowFilled(View row, int items) {
        // Checks by waiting for the exact count rather than asserting it once, since rows fill
        // after network replies.
        Host.waitFor(() -> count(row.findViewById(R.id.rcMovie)) == items);
    }

    /**
     * Each grid must show two pages: firstPage items under "Pages (1/2)", then lastPage items once
     * the second page button is tapped.
     */
    private void assertPagedGrid(View grid, int firstPage, int lastPage) {
        TextView label = grid.findViewById(R.id.tvPager);
        RecyclerView picker = grid.findViewById(R.id.rcPager);
        Host.waitFor(() -> label.getText().toString().equals("Pages (1/2)"));
        assertEquals(firstPage, count(grid.findViewById(R.id.rcMovies)));
        assertEquals(2, count(picker));
        // Layout is needed before findViewHolderForAdapterPosition can return a holder for the
        // second page button.
        Host.layout(home.getWindow().getDecorView());
        View second = picker.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("2", ((TextView) second.findViewById(R.id.tvTitle)).getText().toString());
        second.performClick();
        Host.waitFor(() -> label.getText().toString().equals("Pages (2/2)"));
        // The picker keeps both page buttons after the switch.
        assertEquals(lastPage, count(grid.findViewById(R.id.rcMovies)));
        assertEquals(2, count(picker));
    }

    @Test
    public void pagedGridsLoadThePickedPage() {
        // The Movies tab splits 50 items as 47 and 3, the TV Show tab 50 as 48 and 2.
        assertPagedGrid(tab(1, MoviesFragment.class), 47, 3);
        assertPagedGrid(tab(2, MovieFragment.class), 48, 2);
    }

    /** On a phone, every cell of the Movies and TV Show grids, a third of the width or the whole, shows its title under its poster. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xxhdpi")
    public void gridCellsShowTheirTitleUnderThePoster() {
        for (View grid : new View[] {tab(1, MoviesFragment.class), tab(2, MovieFragment.class)}) {
            RecyclerView list = grid.findViewById(R.id.rcMovies);
            Host.waitFor(() -> count(list) > 10);
            Host.layout(home.getWindow().getDecorView());
            // Positions 0 to 10 cover the first eleven cells, so both a third-width cell and a
            // full-width cell are checked.
            for (int i = 0; i <= 10; i++) {
                View cell = list.findViewHolderForAdapterPosition(i).itemView;
                TextView title = cell.findViewById(R.id.tvTitle);
                View poster = cell.findViewById(R.id.imgBanner);
                int[] posterAt = new int[2], titleAt = new int[2];
                poster.getLocationInWindow(posterAt);
                title.getLocationInWindow(titleAt);
                assertTrue(title.getText().length() > 0 && title.getWidth() > 0 && title.getHeight() > 0);
                // The title's top edge must be at or below the poster's bottom edge in window
                // coordinates.
                assertTrue(titleAt[1] >= posterAt[1] + poster.getHeight());
            }
        }
    }

    private static Movie movie(String id, String quality) {
        Movie movie = new Movie();
        movie.id = id;
        movie.title = "Movie " + id;
        movie.quality = quality;
        movie.type = "post";
        return movie;
    }

    /** Lays a list of shown out, refreshes it with next, and checks each reused row shows its new movie. */
    private static void assertRefreshedRowsShow(RecyclerView.Adapter<?> adapter, ArrayList<Movie> shown, Movie... next) {
        // The adapter must have been built with the same list as shown, so the in-place
        // replacement below is what it binds after notifyDataSetChanged.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(list.getContext()));
        list.setAdapter(adapter);
        Host.layout(list);
        shown.clear();
        shown.addAll(Arrays.asList(next));
        adapter.notifyDataSetChanged();
        // The second layout rebinds the rows created for the first data, which is what exposes
        // leftover ad or quality views.
        Host.layout(list);
        assertEquals(next.length, list.getChildCount());
        for (int i = 0; i < next.length; i++) {
            View row = list.getChildAt(i);
            assertEquals(next[i].title, ((TextView) row.findViewById(R.id.tvTitle)).getText().toString());
            // The new movies have no quality, so no episode or quality label may remain visible.
            assertNotEquals(View.VISIBLE, row.findViewById(R.id.tvEpisode).getVisibility());
        }
    }

    /** A row that showed an ad slot or a quality label, reused for a movie without one, shows only that movie. */
    @Test
    public void reusedRowsShowOnlyTheirNewMovie() {
        // The grid starts with the "-1" entry in the first row followed by an HD movie; both rows
        // are then rebound to plain movies.
        ArrayList<Movie> grid = new ArrayList<>(Arrays.asList(movie("-1", null), movie("1", "HD")));
        assertRefreshedRowsShow(new AdMovieAdapter(RuntimeEnvironment.getApplication(), grid), grid, movie("2", null), movie("3", null));
        ArrayList<Movie> list = new ArrayList<>(Arrays.asList(movie("1", "HD"), movie("2", "HD")));
        assertRefreshedRowsShow(new MovieAdapter(RuntimeEnvironment.getApplication(), list), list, movie("3", null), movie("4", null));
    }

    @Test
    public void forYouGenresAndStudioTabsFillTheirRows() {
        View forYou = tab(0, ForYouFragment.class);
        assertRowFilled(forYou.findViewById(R.id.rcRequest), 4);
        assertRowFilled(forYou.findViewById(R.id.rc2019), 4);
        assertRowFilled(forYou.findViewById(R.id.rcBest), 4);

        View genres = tab(3, GenresFragment.class);
        // The genre picker lists 21 genres; Action fills 14 movies and Thriller 3.
        assertEquals(21, count(genres.findViewById(R.id.rcGenres)));
        assertRowFilled(genres.findViewById(R.id.rcAction), 14);
        assertRowFilled(genres.findViewById(R.id.rcThriller), 3);

        ViewGroup studio = tab(4, StudioFragment.class).findViewById(R.id.layout_studio);
        // The studio layout holds two movie rows with a native ad view between them, in that
        // order.
        assertEquals(3, studio.getChildCount());
        assertEquals(MoviesViews.class, studio.getChildAt(0).getClass());
        assertEquals(NativeExpressViews.class, studio.getChildAt(1).getClass());
        assertEquals(MoviesViews.class, studio.getChildAt(2).getClass());
        assertEquals("MARVEL", ((TextView) studio.getChildAt(0).findViewById(R.id.tvTitle)).getText().toString());
        assertRowFilled(studio.getChildAt(0), 10);
        assertRowFilled(studio.getChildAt(2), 7);
    }
}
