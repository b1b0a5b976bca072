/*
 * Fetches raw bodies from the test server with ApiClient and feeds them to MovieParser. parse
 * reads post lists and parseTrends reads trending videos; both must return null for a body they
 * cannot read.
 */
package com.green.mov;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.green.mov.data.ApiClient;
import com.green.mov.data.MovieParser;
import com.green.mov.model.Movie;

import org.junit.Test;

import java.util.ArrayList;

public class MovieParserTest extends AppCase {

    private String fetch(String url) {
        String[] body = new String[1];
        // onSuccess fills the slot; onFailure leaves it null, so the wait below keeps waiting.
        new ApiClient().post(url, new ApiClient.ApiCallback() {
            @Override
            public void onSuccess(String json) {
                body[0] = json;
            }

            @Override
            public void onFailure() {
            }
        });
        Host.waitFor(() -> body[0] != null);
        return body[0];
    }

    @Test
    public void readsPostsTrendsAndRefusesABadBody() {
        // count=2 asks for two shows, and both are parsed.
        ArrayList<Movie> shows = new MovieParser(fetch(server.url + "?json=get_recent_posts&post_type=tvshows&count=2")).parse();
        assertEquals(2, shows.size());
        Movie show = shows.get(0);
        assertEquals("101", show.id);
        assertEquals("tvshows", show.type);
        assertEquals("2 Episodes", show.epCount);
        assertEquals("show-101-episode-2", show.epSlugs.get(1));
        assertEquals(server.url + "poster.png", show.poster);

        // Page 2 with a limit of 15 holds a single video.
        ArrayList<Movie> videos = new MovieParser(fetch(server.url + "trends/?type=youtube&page=2&limit=15")).parseTrends();
        assertEquals(1, videos.size());
        assertEquals("youtube", videos.get(0).source);
        assertEquals("yo16", videos.get(0).videoId);

        // An HTML body and a null body both yield null rather than an empty list.
        assertNull(new MovieParser("<html>").parse());
        assertNull(new MovieParser(null).parseTrends());
    }
}
