package com.talmetia.smscounter;

public final class BuildConfig {
    public final static boolean DEBUG = true;
}
