package com.zenmerel.smartsensor;

public final class BuildConfig {
    public static final boolean DEBUG = false;
}
