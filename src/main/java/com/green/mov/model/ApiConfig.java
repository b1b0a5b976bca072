/*
 * Public static strings for building server requests: query fragments that callers append to a
 * base URL, the site roots, the database file name and the key handed to AesDecryptResult.decrypt.
 * None of the fields is final, so any code can reassign them at run time. MoviesViews, for
 * example, appends categoryPostsQuery and then a category slug to the domain kept in preferences.
 */
package com.green.mov.model;

public final class ApiConfig {
    public static String categoryPostsQuery = "?json=get_category_posts&slug=";
    public static String siteRootUrl = "https://filmsite.example/";
    public static String recentPostsPageQuery = "?json=get_recent_posts&post_type=post&count=47&page=";
    public static String siteUrl = "https://filmsite.example/";
    public static String trendsPath = "/trends/?type=";
    public static String filmRequestPath = "film-request/?";
    public static String searchResultPath = "search-result.php?q=";
    public static String encryptionKey = "YOUR_ENCRYPTION_KEY";
    public static String searchResultsQuery = "?json=get_search_results&search=";
    /**
     * Built from siteRootUrl once, when the class is initialized; reassigning siteRootUrl later
     * leaves this field and appConfigUrl unchanged.
     */
    public static String adsConfigUrl = siteRootUrl + "/config/adsapp.php";
    public static String postByIdQuery = "?json=get_post&post_id=";
    public static String appConfigUrl = siteRootUrl + "config/app-config.php?a=";
    public static String tvShowSearchQuery = "?json=get_search_results&post_type=tvshows&search=";
    public static String databaseName = "mov.db";
    public static String recentTvShowsPageQuery = "?json=get_recent_posts&post_type=tvshows&count=48&page=";
    public static String tvShowCategoryQuery = "?json=get_category_posts&post_type=tvshows&slug=";
    public static String youtubePath = "youtube.php";
    public static String episodeBySlugQuery = "?json=get_post&post_type=episodes&slug=";
    public static String recentTvShowsQuery = "?json=get_recent_posts&post_type=tvshows";
    public static String sxScriptPath = "/sx.php";
}
