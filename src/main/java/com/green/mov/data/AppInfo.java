package com.green.mov.data;

/**
 * Its callers only construct it.
 */
public final class AppInfo {
}
