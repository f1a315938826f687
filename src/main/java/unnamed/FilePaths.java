package unnamed;

import android.os.Environment;

import java.io.File;

/** Where the app keeps its files on external storage. */
public final class FilePaths {
    public static String baseDir = Environment.getExternalStorageDirectory().getPath() + File.separator;
}
