/*
 * Taps the first row of two home-screen trend tabs and checks the VIEW intent each one opens.
 * tapFirstTrend clicks a bottom-bar child by index, waits for that tab's list to get an adapter,
 * expects 15 rows, taps row 0 and returns the next started intent. The test then reads the
 * intent's data URI: a web watch page for tab 1 and a vnd.youtube URI for tab 2.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.green.mov.b.HomeActivity;
import com.popcorn.times.movies.R;

import org.junit.Test;

public class TrendsTest extends AppCase {

    /** Shows bottom-bar tab of theme 2's home and taps the first row of its trend list. */
    private static Intent tapFirstTrend(HomeActivity home, int tab, int layout) {
        ((ViewGroup) home.findViewById(R.id.mentBottom)).getChildAt(tab).performClick();
        RecyclerView list = home.findViewById(layout).findViewById(R.id.rcData);
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(15, list.getAdapter().getItemCount());
        // Rows get view holders only once the window is measured and laid out; without this,
        // findViewHolderForAdapterPosition(0) gives null.
        Host.layout(home.getWindow().getDecorView());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = nextStarted();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        return opened;
    }

    @Test
    public void trendRowsOpenTheirVideo() {
        startUp();
        HomeActivity home = open(HomeActivity.class);
        assertEquals("https://www.facebook.com/watch/?v=fa1", tapFirstTrend(home, 1, R.id.layout_discover).getDataString());
        assertEquals("vnd.youtube:yo1", tapFirstTrend(home, 2, R.id.layout_ytb).getDataString());
    }
}
