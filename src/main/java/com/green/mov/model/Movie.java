package com.green.mov.model;

import java.util.ArrayList;

/**
 * One post, TV show, episode or trend video. MovieParser fills each field from the JSON key of the
 * same name.
 */
public final class Movie {
    public String id;
    public String title;
    public String description;
    public String banner;
    public String poster;
    public String link;
    public String views;
    public String rate;
    public String quality;
    public String type;
    public ArrayList<String> servers;
    public String epCount;
    public ArrayList<String> epTitles;
    public ArrayList<String> epSlugs;
    public String image;
    public String source;
    public String videoId;
}
