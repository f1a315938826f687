package com.xm.ark.base.common;

import android.os.Environment;

public final class BaseConstants {

    public static final class Path {
        /** The public directory that downloaded apps go to. */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
