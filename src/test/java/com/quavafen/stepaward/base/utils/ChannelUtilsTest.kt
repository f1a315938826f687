package com.quavafen.stepaward.base.utils

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.util.ReflectionHelpers
import java.util.zip.ZipFile

@RunWith(RobolectricTestRunner::class)
class ChannelUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before @After fun newProcess() {
        ReflectionHelpers.setStaticField(ChannelUtils::class.java, "channelName", null)
        ReflectionHelpers.setStaticField(ChannelUtils::class.java, "apkChannelEntry", null)
    }

    @Test fun withoutASigningBlockChannelTheChannelIsTheLastEntryThatTheHiddenPrefixMatches() {
        // the host's package (an unsigned zip): the hidden prefix "" (l.27) matches every entry, and the hidden
        // separator "" (l.87) cuts the last entry's name after its first letter
        val lastEntry = ZipFile(app.applicationInfo.sourceDir).use { zip -> zip.entries().toList().last().name }
        assertEquals(lastEntry.substring(1), ChannelUtils.getChannelName(app))
    }
}
