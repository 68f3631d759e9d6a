package com.torrevex.ui;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
