package com.green.mov.dialog;

/**
 * baseUrl is set by the submit handler on each valid click.
 */
public final class MovieRequestDialog {

    String baseUrl;
}
