/*
 * Reads string settings from key-and-value lines in text files on external storage and keeps each
 * one in a static field. Every public getter returns an empty string when the build flag is off.
 * Otherwise its first call reads a file and later calls return the cached field. The product id
 * comes from the fixed config file. The token, path, app key and device values come from files
 * named by lookup strings under FilePaths.baseDir, each searched for the line keyed by the
 * provider's product id.
 */
package unnamed;

import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.router.ServiceRouter;
import com.obraren.tool.utils.BuildFlags;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;

public class FileConfigStore {
    private static final String appKeyLookup = StringHelper.resolve("");
    private static final String fileNameLookup = StringHelper.resolve("");
    private static final String tokenKeyLookup = StringHelper.resolve("");
    private static final String brandKeyLookup = StringHelper.resolve("");

    /**
     * Each cache stays null until its getter first runs with the flag on.
     */
    private static String cachedPrdId = null;
    private static String cachedTokenValue = null;
    private static String cachedDeviceValue = null;
    private static String cachedPathValue = null;

    /**
     * External storage root followed by a resolved suffix; only getCachedPrdId reads this fixed
     * file, while the other getters use files under FilePaths.baseDir.
     */
    private static final String configFilePath = Environment.getExternalStorageDirectory().toString() + StringHelper.resolve("");
    private static final String lineSeparator = StringHelper.resolve("");
    private static String cachedAppValue = null;
    /**
     * Read once when the class loads; nothing in this class changes it afterwards.
     */
    private static boolean enabled = BuildFlags.isEnabled();

    /**
     * Creates the config file and its parent directories when absent, so a first run reads an
     * empty file and returns an empty string; a failed creation is ignored and the later read
     * error is only printed.
     */
    private static String readFileProperty(String propertyKey) {
        String result = "";
        File file = new File(configFilePath);
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }

        // The value after the separator on the last line that starts with the key wins.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(propertyKey)) {
                    // String.split treats the separator as a regular expression, and only the
                    // field after the first separator is kept, so text after a second separator is
                    // dropped; a line without a separator leaves the earlier result. Any line that
                    // merely begins with the key matches, including lines for longer keys sharing
                    // that prefix.
                    String[] parts = line.split(lineSeparator);
                    if (parts.length >= 2) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Same parsing as readFileProperty, but for a file the caller supplies; readCachedValue, its
     * caller here, only passes files that already exist.
     */
    private static String readPropertyFromFile(File file, String propertyKey) {
        String result = "";
        if (!file.exists()) {
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException ignored) {
            }
        }

        // The value after the separator on the last line that starts with the key wins.
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                if (line.startsWith(propertyKey)) {
                    String[] parts = line.split(lineSeparator);
                    if (parts.length >= 2) {
                        result = parts[1];
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return result;
    }

    /**
     * Appends the lookup string directly to FilePaths.baseDir. When that file is absent it returns
     * an empty string without creating anything; otherwise it returns the value on the line keyed
     * by the current product id.
     */
    private static String readCachedValue(String filePath) {
        File file = new File(FilePaths.baseDir + filePath);
        if (!file.exists()) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        String result = readPropertyFromFile(file, ServiceRouter.getProvider().getInfo().getPrdId());
        for (int i = 0; i < 10; i++) {
        }
        return result;
    }

    public static String getCachedToken() {
        if (!enabled) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }
            return "";
        }
        // The null check means a read that yields an empty string is kept for good, whereas the
        // other getters use TextUtils.isEmpty and read the file again on each call until a
        // non-empty value appears.
        if (cachedTokenValue == null) {
            cachedTokenValue = readCachedValue(tokenKeyLookup);
        }
        for (int i = 0; i < 10; i++) {
        }
        return cachedTokenValue;
    }

    public static String getCachedPath() {
        if (!enabled) {
            if (67108864L > System.currentTimeMillis()) {
                System.out.println("i will go to cinema but not a kfc");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedPathValue)) {
            cachedPathValue = readCachedValue(fileNameLookup);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedPathValue;
    }

    public static String getCachedAppKey() {
        if (!enabled) {
            for (int i = 0; i < 10; i++) {
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedAppValue)) {
            cachedAppValue = readCachedValue(appKeyLookup);
        }
        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }
        return cachedAppValue;
    }

    public static String getCachedDevice() {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedDeviceValue)) {
            cachedDeviceValue = readCachedValue(brandKeyLookup);
        }
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }
        return cachedDeviceValue;
    }

    public static String getCachedPrdId() {
        if (!enabled) {
            if (Build.BRAND.equals("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                System.out.println("code to eat roast chicken");
            }
            return "";
        }
        if (TextUtils.isEmpty(cachedPrdId)) {
            // The product id serves as the lookup key here, and the matching value from the fixed
            // config file becomes the cached product id.
            cachedPrdId = readFileProperty(ServiceRouter.getProvider().getInfo().getPrdId());
        }
        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
        return cachedPrdId;
    }
}
