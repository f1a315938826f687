/*
 * Holds SDK path constants; DOWNLOAD_APP_PATH is Android's standard downloads directory name, not
 * an absolute path.
 */
package com.xm.ark.base.common;

import android.os.Environment;

public final class BaseConstants {

    public static final class Path {
        /**
         * 下载的应用放在公共下载目录
         */
        public static final String DOWNLOAD_APP_PATH = Environment.DIRECTORY_DOWNLOADS;
    }
}
