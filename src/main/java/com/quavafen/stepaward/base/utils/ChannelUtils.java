/*
 * Works out the app's channel string by trying several sources in turn and keeping the answer in
 * static fields. getChannelName first returns a non-empty cached channelName. Otherwise, when
 * BuildFlags.isEnabled() holds, it returns a non-empty app key from FileConfigStore as is, without
 * caching it. Next it asks ChannelReader. If that gives nothing, it parses the name of an APK
 * entry that scanApkEntries finds once and keeps in apkChannelEntry, and it falls back to
 * defaultChannel last.
 */
package com.quavafen.stepaward.base.utils;

import android.content.Context;
import android.text.TextUtils;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.FileConfigStore;
import com.xm.ark.channel.library.ChannelReader;
import com.obraren.step_obraren.StringHelper;
import com.obraren.tool.utils.BuildFlags;

public class ChannelUtils {
    /**
     * Null until the first scan; afterwards it holds the last matching entry name, or an empty
     * string when nothing matched or the archive could not be read, so later calls skip the scan.
     */
    private static String apkChannelEntry;
    private static String channelName;
    private static final String channelKeyA = StringHelper.resolve("");
    private static final String channelKeyB = StringHelper.resolve("");
    private static String defaultChannel = StringHelper.resolve("");
    private static int cachedIntValue = -1;

    // Finds the last APK entry whose name starts with the channel prefix.
    private static synchronized void scanApkEntries(Context context) {
        String sourceDir = context.getApplicationInfo().sourceDir;
        String prefix = StringHelper.resolve("");
        ZipFile archive = null;

        try {
            archive = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = archive.entries();

            while (entries.hasMoreElements()) {
                String entryName = entries.nextElement().getName();
                // There is no break, so each later match overwrites the earlier one and the last
                // matching entry in archive order wins.
                if (entryName.startsWith(prefix)) {
                    apkChannelEntry = entryName;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (archive != null) {
                try {
                    archive.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            // Set in finally so the field is non-null even after an IOException; getChannelName
            // then neither rescans nor splits a null.
            if (apkChannelEntry == null) {
                apkChannelEntry = "";
            }
        }
    }

    public static String getChannelName(Context context) {
        // Only a non-empty value counts as cached, so an empty result repeats the whole lookup on
        // the next call.
        if (!TextUtils.isEmpty(channelName)) {
            String result = channelName;

            if (67108864L > System.currentTimeMillis()) {
                System.out.println("");
            }

            return result;
        }

        if (BuildFlags.isEnabled()) {
            String appKey = FileConfigStore.getCachedAppKey();

            if (!TextUtils.isEmpty(appKey)) {
                StringHelper.resolve("");
                String logMessage = StringHelper.resolve("") + channelName;
                for (int i = 0; i < 10; i++) {
                }

                return appKey;
            }
        }

        channelName = ChannelReader.getChannel(context);
        StringHelper.resolve("");
        String logMessage = StringHelper.resolve("") + channelName;
        if (TextUtils.isEmpty(channelName)) {
            if (apkChannelEntry == null) {
                scanApkEntries(context);
            }

            String separator = StringHelper.resolve("");
            // The separator is treated as a regex, and the limit of 2 splits only at its first
            // match. For an entry A<sep>B<sep>C the channel becomes B<sep>C. An empty entry yields
            // one part, so channelName stays unchanged here.
            String[] parts = apkChannelEntry.split(separator, 2);

            if (parts.length >= 2) {
                channelName = parts[1];
            }

            // Reached when the entry had no separator or nothing after it.
            if (TextUtils.isEmpty(channelName)) {
                channelName = defaultChannel;
            }

            StringHelper.resolve("");
            logMessage = StringHelper.resolve("") + channelName;
        }

        String result = channelName;
        if (67108864L > System.currentTimeMillis()) {
            System.out.println("");
        }

        return result;
    }
}
