/*
 * Checks the debug tool's pages end to end: models added through DebugToolHelper appear as tiles
 * on the grid page, a tile either runs its action or opens the second page, and each kind of item
 * on that page acts on a click. Each page is built from the Intent the code started, taken from
 * the shadow application or activity, so the test follows the real path between pages. The manager
 * singleton is cleared before each test so models from earlier tests do not show up.
 */
package com.xm.ark.debugtools

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Looper.getMainLooper
import android.view.View
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.xm.ark.debugtools.model.DebugModel
import com.xm.ark.debugtools.model.subitem.DebugModelItem
import com.xm.ark.debugtools.model.subitem.DebugModelItemButtonFac.DebugModelItemButton
import com.xm.ark.debugtools.model.subitem.DebugModelItemChangeFac.DebugModelItemChange
import com.xm.ark.debugtools.model.subitem.DebugModelItemCopyFac.DebugModelItemCopy
import com.xm.ark.debugtools.model.subitem.DebugModelItemEditFac.DebugModelItemEdit
import com.xm.ark.debugtools.model.subitem.DebugModelItemSwitchFac.DebugModelItemSwitch
import com.xm.ark.debugtools.model.subitem.ExpandItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class DebugToolTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Nulling the static instance makes the next getManager build a new manager with no models, as
     * a fresh process would.
     */
    @Before fun newProcess() = ReflectionHelpers.setStaticField(DebugToolManager::class.java, "instance", null)

    /**
     * Adds one model holding the given items, opens its detail page through start() and returns
     * the container that holds one row per item.
     */
    private fun openDetail(vararg items: DebugModelItem): LinearLayout {
        val model = DebugModel("Tools", Color.GRAY, null, items.toList())
        DebugToolHelper.getManager(app).addModel(model)
        DebugToolSecondPageActivity.start(app, model)
        // start() was given the application, so its Intent is read from the application's shadow
        // rather than an activity's.
        val page = Robolectric.buildActivity(DebugToolSecondPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        // Idling runs anything the page posted during setup before its views are read.
        shadowOf(getMainLooper()).idle()
        // both extras go under the hidden key "", so the tag overwrites the title: the title is always empty
        assertEquals("", page.findViewById<TextView>(R.id.tv_page_title).text.toString())
        return page.findViewById(R.id.ll_item_container)
    }

    @Test fun gridTileRunsItsActionOrOpensTheDetailPageWithItsItems() {
        var ran = false
        // A model with an action and no items is a tile that runs the action; one with items and
        // no action opens a detail page.
        val action = DebugModel("Action", Color.RED, { ran = true }, null)
        val detail = DebugModel("Detail", Color.BLUE, null, listOf(DebugModelItemButton("Go") {}))
        DebugToolHelper.getManager(app).addModel(action).addModel(detail).open()
        val grid = Robolectric.buildActivity(DebugToolPageActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        shadowOf(getMainLooper()).idle()
        val tiles = grid.findViewById<RecyclerView>(R.id.recyclerView)
        // The tiles are plain TextViews, in the order the models were added.
        assertEquals(listOf("Action", "Detail"), (0 until tiles.childCount).map { (tiles.getChildAt(it) as TextView).text.toString() })

        tiles.getChildAt(0).performClick()
        assertTrue(ran)
        // Running the action starts no activity, so the grid's shadow has nothing queued.
        assertNull(shadowOf(grid).nextStartedActivity)

        tiles.getChildAt(1).performClick()
        // The detail page is started from the grid activity, so its Intent comes from the grid's
        // shadow.
        val page = Robolectric.buildActivity(DebugToolSecondPageActivity::class.java, shadowOf(grid).nextStartedActivity).setup().get()
        assertEquals("Go", (page.findViewById<LinearLayout>(R.id.ll_item_container).getChildAt(0) as TextView).text.toString())
        page.findViewById<View>(R.id.iv_exit).performClick()
        assertTrue(page.isFinishing)
    }

    @Test fun eachKindOfItemDoesItsJob() {
        var switched: Boolean? = null
        var pressed = false
        var submitted: String? = null
        // Rows come in the order the items are passed: copy, switch, button, edit.
        val items = openDetail(
            DebugModelItemCopy("Device id", "d-42"),
            object : DebugModelItemSwitch("Log", false) { override fun onCheckedChanged(checked: Boolean) { switched = checked } },
            DebugModelItemButton("Clear") { pressed = true },
            object : DebugModelItemEdit("Host") { override fun onSubmit(text: String) { submitted = text } })

        items.getChildAt(0).performClick()
        val clipboard = app.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // A copy item's click puts its value, not its label, on the clipboard.
        assertEquals("d-42", clipboard.primaryClip!!.getItemAt(0).text.toString())
        items.getChildAt(1).performClick()
        // The switch starts unchecked, so one click reports true.
        assertEquals(true, switched)
        items.getChildAt(2).performClick()
        assertTrue(pressed)
        // An edit row is a LinearLayout whose first child is the text field and whose second is
        // the submit control.
        val edit = items.getChildAt(3) as LinearLayout
        (edit.getChildAt(0) as EditText).setText("10.0.2.2")
        edit.getChildAt(1).performClick()
        // Submit passes the field's text as it stands to onSubmit.
        assertEquals("10.0.2.2", submitted)
    }

    @Test fun changeItemCrashesOnItsFirstRowBecauseItsColoursAreHidden() {
        val row = object : ExpandItem() { override fun showTitle() = "test server" }
        val change = object : DebugModelItemChange("Server", listOf(row)) { override fun onChanged(item: ExpandItem) {} }
        // ChangeItemAdapter: Color.parseColor(StringHelper.resolve("")) on every bind
        assertThrows(StringIndexOutOfBoundsException::class.java) { openDetail(change) }
    }
}
