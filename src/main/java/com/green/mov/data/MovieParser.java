package com.green.mov.data;

import com.green.mov.model.Movie;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.util.ArrayList;

/**
 * Reads the movies of an API body: "posts" in a posts body, "trends" in a trends body. Each JSON
 * key of an item fills the Movie field of the same name; string lists fill the list fields.
 */
public final class MovieParser {
    private final String json;

    public MovieParser(String json) {
        this.json = json;
    }

    /**
     * Returns null when the body cannot be read.
     */
    public ArrayList<Movie> parse() {
        return read("posts");
    }

    public ArrayList<Movie> parseTrends() {
        return read("trends");
    }

    private ArrayList<Movie> read(String key) {
        try {
            JSONArray items = new JSONObject(json).getJSONArray(key);
            ArrayList<Movie> movies = new ArrayList<>();
            for (int i = 0; i < items.length(); i++) {
                JSONObject item = items.getJSONObject(i);
                Movie movie = new Movie();
                for (Field field : Movie.class.getFields()) {
                    if (!item.has(field.getName())) continue;
                    if (field.getType() == String.class) {
                        field.set(movie, item.getString(field.getName()));
                    } else {
                        JSONArray values = item.getJSONArray(field.getName());
                        ArrayList<String> list = new ArrayList<>();
                        for (int k = 0; k < values.length(); k++) list.add(values.getString(k));
                        field.set(movie, list);
                    }
                }
                movies.add(movie);
            }
            return movies;
        } catch (Exception e) {
            return null;
        }
    }
}
