/*
 * Covers start-up across LaunchActivity, MainActivity, LaunchAdActivity and the ARouter services.
 * Without stored consent, the launch page shows no dialog, starts nothing and stays open. With
 * consent set through the privacy service, it finishes and starts MainActivity, which builds its
 * tabs and a visible page. The main page keeps its selected tab and one fragment per tab across
 * recreation. Coming back from the background starts the splash page, which finishes by itself.
 */
package com.quavafen.stepaward.module.lauch

import android.content.Intent
import android.os.Looper.getMainLooper
import com.alibaba.android.arouter.launcher.ARouter
import com.quavafen.stepaward.R
import com.quavafen.stepaward.module.main.MainActivity
import com.quavafen.stepaward.router.ShortCutServiceProvider
import com.solvotor.shortvideo.greathit.fragment.PractiseMainFragment
import com.solvotor.shortvideo.greathit.fragment.SongMainFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import unnamed.HotStartProvider
import unnamed.ServiceManager

@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * A getter, so each use takes the shadow of the current test's application; each
     * nextStartedActivity call removes one recorded start from its queue.
     */
    private val app get() = shadowOf(RuntimeEnvironment.getApplication())

    /** The channel (ChannelUtils': not "") matches none of the hidden channel keys "": no privacy dialog, no consent. */
    @Test fun firstLaunchFindsNoPrivacyDialogForItsChannelAndWaits() {
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        // Idling lets any dialog the launch page posts appear before the checks.
        shadowOf(getMainLooper()).idle()
        assertNull(ShadowDialog.getLatestDialog())
        assertFalse(launch.isFinishing)
        assertNull(app.nextStartedActivity)
        // With no dialog to accept, consent stays unset.
        assertFalse(ServiceManager.getInstance().getPrivacyService().isAgreed())
    }

    @Test fun launchWithConsentGoesStraightToTheMainPage() {
        // Consent is stored before the launch page is built, so it skips straight to the main
        // page.
        ServiceManager.getInstance().getPrivacyService().setAgreed(true)
        val launch = Robolectric.buildActivity(LaunchActivity::class.java).setup().get()
        assertTrue(launch.isFinishing)
        val next = app.nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        // The main page is built from the Intent the launch page sent, so it starts as that page
        // asked.
        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        assertTrue(main.findViewById<android.widget.LinearLayout>(R.id.main_tabs).childCount > 1)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.main_pages)!!.isVisible)
    }

    @Test fun aRecreatedMainPageKeepsItsTabWithOnePagePerTab() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Selects the second tab before the activity is destroyed and rebuilt with its saved
        // state.
        main.get().findViewById<android.widget.LinearLayout>(R.id.main_tabs).getChildAt(1).performClick()
        main.recreate()
        val pages = main.get().supportFragmentManager.fragments
        // Exactly two fragments exist after recreation, so none were added twice; only the second,
        // the selected tab's page, is visible.
        assertEquals(listOf(SongMainFragment::class.java, PractiseMainFragment::class.java), pages.map { it.javaClass })
        assertEquals(listOf(false, true), pages.map { it.isVisible })
        assertTrue(main.get().findViewById<android.widget.LinearLayout>(R.id.main_tabs).getChildAt(1).isSelected)
    }

    @Test fun backFromTheBackgroundShowsTheSplashPageWhichClosesWithoutAnAd() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        // Going to the background alone starts nothing.
        main.pause().stop()
        assertEquals(null, app.nextStartedActivity)
        // Coming back to the front is what starts the splash page.
        main.restart().resume()
        val splash = app.nextStartedActivity
        assertEquals(LaunchAdActivity::class.java.name, splash.component!!.className)
        val page = Robolectric.buildActivity(LaunchAdActivity::class.java, splash).setup().get()
        // Running the page's posted work, with no ad to show, ends in the page finishing.
        shadowOf(getMainLooper()).idle()
        assertTrue(page.isFinishing)
    }

    @Test fun providersAreFoundByTheirPaths() {
        // Both services resolve by their ARouter paths, and a lookup by the HotStartProvider type
        // also finds an implementation.
        assertTrue(ARouter.getInstance().build("/shortcut/ShortCutService").navigation() is ShortCutServiceProvider)
        assertTrue(ARouter.getInstance().build("/hotStart/HotStartService").navigation() is HotStartService)
        assertNotNull(ARouter.getInstance().navigation(HotStartProvider::class.java))
    }
}
