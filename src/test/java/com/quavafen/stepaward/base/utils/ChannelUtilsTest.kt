package com.quavafen.stepaward.base.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.io.ByteArrayOutputStream
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder.LITTLE_ENDIAN
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ChannelUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before @After fun newProcess() {
        ReflectionHelpers.setStaticField(ChannelUtils::class.java, "channelName", null)
        ReflectionHelpers.setStaticField(ChannelUtils::class.java, "apkChannelEntry", null)
    }

    @Test fun channelComesFromTheApkSigningBlockElseFromTheLastEntryThatTheHiddenPrefixMatches() {
        // the host's package (an unsigned zip): the hidden prefix "" (l.27) matches every entry, and the hidden
        // separator "" (l.87) cuts the last entry's name after its first letter
        val lastEntry = ZipFile(app.applicationInfo.sourceDir).use { zip -> zip.entries().toList().last().name }
        assertEquals(lastEntry.substring(1), ChannelUtils.getChannelName(app))

        newProcess()
        app.applicationInfo.sourceDir = File(app.cacheDir, "packed.apk").apply { writeBytes(apkPackedFor("huawei")) }.path
        assertEquals("huawei", ChannelUtils.getChannelName(app))
    }

    /** A zip with the APK Signing Block that a channel packer writes before the central directory. */
    private fun apkPackedFor(channel: String): ByteArray {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { it.putNextEntry(ZipEntry("classes.dex")); it.write(0) }
        }.toByteArray()
        val directory = ByteBuffer.wrap(zip).order(LITTLE_ENDIAN).getInt(zip.size - 22 + 16)
        val value = """{"channel":"$channel"}""".toByteArray()
        val size = 8L + 4 + value.size + 24
        val block = ByteBuffer.allocate(size.toInt() + 8).order(LITTLE_ENDIAN).putLong(size)
            .putLong(4L + value.size).putInt(0x71777777).put(value).putLong(size).put("APK Sig Block 42".toByteArray())
        val apk = zip.copyOfRange(0, directory) + block.array() + zip.copyOfRange(directory, zip.size)
        ByteBuffer.wrap(apk).order(LITTLE_ENDIAN).putInt(apk.size - 22 + 16, directory + block.capacity())
        return apk
    }
}
