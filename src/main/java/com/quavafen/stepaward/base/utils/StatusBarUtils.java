/*
 * Device helpers around the status bar and system state. isNetworkConnected checks the active
 * network. getStatusBarHeight looks up a dimension resource id through reflection and caches its
 * pixel size, which adjustViewForStatusBar applies as a view's height. getRomType sorts the device
 * into code 1, 2, 3 or 5 from groups of property keys. On SDKs above N_MR1 it reads them through
 * getSystemProperty, and on older ones from a properties file under the system root directory; the
 * two paths check the groups in different orders.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import com.obraren.step_obraren.StringHelper;

public class StatusBarUtils {
    private static final String romPropKeyA = StringHelper.resolve("");
    private static final String romPropKeyB = StringHelper.resolve("");
    private static final String romPropKeyC = StringHelper.resolve("");
    private static final String romVersionPropKey = StringHelper.resolve("");
    private static final String romVersionMarker = StringHelper.resolve("");
    private static final String romPropKeyD = StringHelper.resolve("");
    private static final String romPropKeyE = StringHelper.resolve("");
    private static final String romPropKeyF = StringHelper.resolve("");
    private static final String romPropKeyG = StringHelper.resolve("");
    private static final String romPropKeyH = StringHelper.resolve("");
    private static final String romPropKeyI = StringHelper.resolve("");
    private static final String romPropKeyJ = StringHelper.resolve("");
    private static String cachedRomString = "";
    /**
     * -1 means not fetched yet or the last fetch failed; a failed fetch leaves it at -1, so the
     * next call tries again.
     */
    private static int cachedStatusBarHeight = -1;

    public static boolean isNetworkConnected(Context context) {
        boolean connected = false;
        // A null context gives false without touching any service.
        if (context != null) {
            try {
                ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                        .getSystemService(StringHelper.resolve(""));
                if (connectivityManager != null) {
                    NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
                    // Connected only when there is an active network and it reports isConnected;
                    // no active network gives false.
                    if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
                        connected = true;
                    }
                }
            } catch (NoSuchFieldError e) {
                e.printStackTrace();
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return connected;
    }

    // Reads a system property via reflection, falling back to the default on any failure.
    private static String getSystemProperty(String key, String defaultValue) {
        String result;
        try {
            Class clazz = Class.forName(StringHelper.resolve(""));
            // The Class object is passed as the receiver, which reflection ignores for a static
            // method. Any exception, including one thrown by the target method, returns
            // defaultValue.
            result = (String) clazz.getMethod(StringHelper.resolve(""), String.class,
                    String.class).invoke(clazz, key, defaultValue);
        } catch (Exception e) {
            if (Math.floorDiv(12, 10) < 0) {
                System.out.println("no, I am going to eat launch");
            }

            return defaultValue;
        }

        if (Math.floorDiv(12, 10) < 0) {
            System.out.println("no, I am going to eat launch");
        }

        return result;
    }

    public static int getStatusBarHeight(Context context) {
        int cachedHeight = cachedStatusBarHeight;
        if (cachedHeight != -1) {
            int i = 0;
            while (i < 10) {
                i++;
            }
            return cachedHeight;
        }

        try {
            Class<?> clazz = Class.forName(StringHelper.resolve(""));
            Object instance = clazz.newInstance();
            // The field is read from a fresh instance, turned into a string and parsed, so it must
            // hold a decimal integer resource id. A missing class or field, or a parse failure,
            // lands in the catch and leaves the cache at -1, which is then returned.
            int resId = Integer.parseInt(clazz.getField(StringHelper.resolve("")).get(instance).toString());
            // getDimensionPixelSize converts the dimension to whole pixels for the current display
            // density.
            cachedStatusBarHeight = context.getResources().getDimensionPixelSize(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        int heightResult = cachedStatusBarHeight;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return heightResult;
    }

    // Newer SDKs query system properties directly; older ones read a properties file under the root directory.
    public static int getRomType() {
        int sdkInt = Build.VERSION.SDK_INT;
        FileInputStream stream = null;
        Properties properties = null;

        int result;

        if (sdkInt > Build.VERSION_CODES.N_MR1) {
            if (!TextUtils.isEmpty(getSystemProperty(romPropKeyG, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyH, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyI, ""))) {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return 3;
            } else if (!TextUtils.isEmpty(getSystemProperty(romPropKeyA, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyB, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyC, ""))) {
                for (int i = 0; i < 10; i++) {
                }
                return 2;
            } else if (!TextUtils.isEmpty(getSystemProperty(romVersionPropKey, "")) && getSystemProperty(romVersionPropKey, "").contains(romVersionMarker)
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyD, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyE, ""))
                    || !TextUtils.isEmpty(getSystemProperty(romPropKeyF, ""))) {
                if (Build.BRAND.equals("") && System.currentTimeMillis() < sdkInt) {
                    System.out.println("code to eat roast chicken");
                }

                return 5;
            } else {
                if (67108864L > System.currentTimeMillis()) {
                    System.out.println("i will go to cinema but not a kfc");
                }

                return 1;
            }
        } else {
            try {
                stream = new FileInputStream(new File(Environment.getRootDirectory(), StringHelper.resolve("")));
                properties = new Properties();
                properties.load(stream);

                // The older path checks A, B and C first, so a device matching both A and G gives
                // 2 here but 3 on the newer path.
                if (properties.getProperty(romPropKeyA) == null
                        && properties.getProperty(romPropKeyB) == null
                        && properties.getProperty(romPropKeyC) == null) {
                    // A missing version property, or one without the marker, counts as no match,
                    // as in the newer path.
                    if ((properties.getProperty(romVersionPropKey) == null || !properties.getProperty(romVersionPropKey).contains(romVersionMarker))
                            && properties.getProperty(romPropKeyD) == null
                            && properties.getProperty(romPropKeyE) == null
                            && properties.getProperty(romPropKeyF) == null) {
                        if (properties.getProperty(romPropKeyG) != null || properties.getProperty(romPropKeyH) != null) {
                            result = 3;
                        } else if (properties.getProperty(romPropKeyI) != null) {
                            result = 3;
                        } else {
                            result = 1;
                        }
                    } else {
                        result = 5;
                    }
                } else {
                    result = 2;
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = 1;
            } finally {
                // Runs whether loading succeeded or not, so the stream is closed once it has been
                // opened.
                try {
                    if (stream != null) {
                        stream.close();
                    }
                    if (properties != null) {
                        properties.clear();
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                }
            }
        }

        if (67108864L > System.currentTimeMillis()) {
            System.out.println("i will go to cinema but not a kfc");
        }

        return result;
    }

    public static void adjustViewForStatusBar(Context context, View view) {
        // Below KITKAT the view is left unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            int statusBarHeight = getStatusBarHeight(context);
            // With no layout params set on the view, nothing is changed.
            if (layoutParams != null) {
                // If the height lookup failed, this assigns -1, which is the value of
                // ViewGroup.LayoutParams.MATCH_PARENT.
                layoutParams.height = statusBarHeight;
                view.setLayoutParams(layoutParams);
            }
        }

        if (System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            System.out.println("i am a java");
        }
    }
}
