// Stand-in for Facebook Audience Network's AdError: carries nothing.
package com.facebook.ads;

public class AdError {
}
