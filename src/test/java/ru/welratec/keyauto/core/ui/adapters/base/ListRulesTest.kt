/*
 * Drives a BaseDelegateAdapter inside a real RecyclerView on a Robolectric activity, checking
 * row-type dispatch, tap callbacks, diff notifications and form-row callbacks. Each test feeds
 * items through show. It calls setItems and pumps the main looper until the diff's completion
 * callback fires. Then it measures and lays out the list so that view holders exist. An
 * AdapterDataObserver registered at construction records every notification as a short string in
 * changes, which show clears first and returns. The form test swaps in a second adapter through
 * show's a parameter, and the list keeps whichever adapter was given last.
 */
package ru.welratec.keyauto.core.ui.adapters.base

import android.app.Activity
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import android.widget.RadioButton
import ru.welratec.keyauto.R
import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType
import ru.welratec.keyauto.common.ui.delegates.LoadMoreFooterDelegate
import ru.welratec.keyauto.designsystem.views.InputFieldView
import ru.welratec.keyauto.ui.delegates.PolicyAddFormUIModel
import ru.welratec.keyauto.ui.delegates.policyAddFormDelegate
import ru.welratec.keyauto.ui.delegates.LoadMoreFooterUIModel
import ru.welratec.keyauto.ui.delegates.NewsAndPromosDelegate
import ru.welratec.keyauto.ui.delegates.NewsAndPromosUIModel

/**
 * The rules a paged list rests on, on the news list as its screen builds it: which row type each item gets, where a tap
 * goes, and what the diff of a new list changes on screen.
 */
@RunWith(RobolectricTestRunner::class)
class ListRulesTest {

    /**
     * Ids handed to the news delegate's tap callback, in tap order.
     */
    private val opened = mutableListOf<Long>()
    /**
     * Adapter under test: a load-more footer delegate plus a news delegate whose tap appends the
     * tapped item's id to opened.
     */
    private val adapter = BaseDelegateAdapter.create {
        loadMoreDelegate { LoadMoreFooterDelegate() }
        delegate { NewsAndPromosDelegate { opened += it.id } }
    }
    /**
     * Notification log filled by the observer registered in init.
     */
    private val changes = mutableListOf<String>()
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * Setting the list as the content view attaches it to a window, so measure and layout in show
     * create real view holders. The linear manager stacks rows top to bottom.
     */
    private val list = RecyclerView(activity).also { it.layoutManager = LinearLayoutManager(activity); it.adapter = adapter; activity.setContentView(it) }

    init {
        // Each callback becomes a string such as "changed 1+1" or "moved 0>2", so tests compare
        // whole notification sequences as lists. Overriding the three-argument onItemRangeChanged
        // catches plain changes too, since the adapter's notifyItemRangeChanged dispatches through
        // that form.
        adapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeChanged(start: Int, count: Int, payload: Any?) { changes += "changed $start+$count" }
            override fun onItemRangeInserted(start: Int, count: Int) { changes += "inserted $start+$count" }
            override fun onItemRangeRemoved(start: Int, count: Int) { changes += "removed $start+$count" }
            override fun onItemRangeMoved(from: Int, to: Int, count: Int) { changes += "moved $from>$to" }
        })
    }

    /**
     * Builds a news item with only id, title and preview set and every other field empty or null,
     * so a test varies just what the diff should compare.
     */
    private fun news(id: Long, title: String = "Новость $id", preview: String = "") =
        NewsAndPromosUIModel(id, title, preview, "", "", "", "", null, "", "", "", "")

    /** Hands the list [items] as the screen's bindings do, waits for the diff and lays the list out; returns the changes. */
    private fun show(vararg items: DiffItem, a: BaseDelegateAdapter = adapter): List<String> {
        // Cleared first so the returned list holds only this update's notifications.
        changes.clear()
        // Reattaches only when a different adapter is passed; otherwise the attached adapter keeps
        // its rows across calls.
        if (list.adapter !== a) list.adapter = a
        // Flipped by setItems' completion callback. The loop alternates idling the main looper
        // with short sleeps, so work finishing on another thread can post its result and have it
        // run.
        var done = false
        a.setItems(items.toList()) { done = true }
        // Five-second cap: check throws IllegalStateException with this message if the diff never
        // completes.
        val end = System.currentTimeMillis() + 5_000
        while (!done) {
            check(System.currentTimeMillis() < end) { "the diff did not finish" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        // One more idle runs anything posted after done was set, before layout.
        shadowOf(Looper.getMainLooper()).idle()
        // An exact 1080 by 5000 px frame gives room to lay out every row these tests look up, so
        // findViewHolderForAdapterPosition finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 5000)
        return changes.toList()
    }

    /**
     * Holder bound at an adapter position after layout; the cast fails the test if no holder is
     * there.
     */
    private fun row(position: Int) = list.findViewHolderForAdapterPosition(position) as BaseViewHolder<*>

    @Test
    fun eachItemGetsItsRowTypeAndATapOpensTheItemShownThere() {
        // Two news items then a footer: positions 0 and 1 must get news holders and position 2 the
        // footer holder.
        show(news(1), news(2), LoadMoreFooterUIModel())
        assertEquals(listOf(NewsAndPromosDelegate.ViewHolder::class, NewsAndPromosDelegate.ViewHolder::class, LoadMoreFooterDelegate.ViewHolder::class),
            (0..2).map { row(it)::class })
        assertTrue(adapter.getItemViewType(0) != adapter.getItemViewType(2))
        // Taps the row holding news 2, then reorders so that news 2 moves to position 0. Tapping
        // position 0 must report 2 again, so the listener reads the item bound now, not the one
        // bound when the holder was created.
        row(1).itemView.performClick()
        show(news(2), news(1))
        row(0).itemView.performClick()
        assertEquals("the tap reports the item bound at that moment", listOf(2L, 2L), opened)
    }

    @Test
    fun theDiffRebindsOnlyWhatChangedAndReplacesTheFooterWithTheNextPage() {
        show(news(1), news(2))
        // A preview-only change produces no notification, so the diff's content comparison leaves
        // preview out.
        assertEquals(emptyList<String>(), show(news(1), news(2, preview = "только превью")))
        // A new title on item 2 gives exactly one change, at position 1.
        assertEquals(listOf("changed 1+1"), show(news(1), news(2, "Новый заголовок")))
        // Replacing id 1 with id 3 is a removal and an insertion at 0, not a change. The lists are
        // sorted because the order of the two notices is not fixed.
        assertEquals(listOf("removed 0+1", "inserted 0+1").sorted(), show(news(3), news(2, "Новый заголовок")).sorted())
        // Showing -1 once first means the next call compares -1 with -1. Even with identical
        // fields, the diff removes and re-inserts position 0.
        show(news(-1), news(2, "Новый заголовок"))
        assertEquals("an item without id is never the same", listOf("inserted 0+1", "removed 0+1"), show(news(-1), news(2, "Новый заголовок")).sorted())
        // A page ending in the footer, then the next page's four items: positions 0 to 3 must hold
        // ids 1 to 4, so news 3 takes the footer's row.
        show(news(1), news(2), LoadMoreFooterUIModel())
        show(news(1), news(2), news(3), news(4))
        assertEquals(listOf(1L, 2L, 3L, 4L), (0..3).map { (row(it).item as? NewsAndPromosUIModel)?.id })
    }

    @Test
    fun aFormRowReportsWhatTheUserEntersButNotWhatItIsGiven() {
        // Collects what the form's first three callbacks report. The policy number is prefixed
        // with № to tell it apart; the other four callbacks do nothing.
        val reported = mutableListOf<Any>()
        val form = BaseDelegateAdapter.create {
            delegate { policyAddFormDelegate({ reported += it }, { reported += it }, { reported += "№$it" }, {}, {}, {}, {}) }
        }
        // Only the company varies. The type is OSAGO, so that radio button must start checked.
        fun model(company: String) = PolicyAddFormUIModel(company, "Kia Sportage", "", "", InsurancePolicyType.OSAGO, "", "")
        show(model("Ингосстрах"), a = form)
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        val company = row.findViewById<InputFieldView>(R.id.companyName)
        assertEquals("Ингосстрах", company.editText.text.toString())
        assertTrue(row.findViewById<RadioButton>(R.id.rbOsago).isChecked)
        // Binding the model must fire none of the text or radio callbacks.
        assertEquals("the row's own values are not reported back", emptyList<Any>(), reported)
        // Each user action reports once: the typed company, the chosen KASKO type, and the number
        // after appending 7.
        company.editText.setText("Альфа")
        row.findViewById<RadioButton>(R.id.rbKasko).performClick()
        row.findViewById<InputFieldView>(R.id.polisNumber).editText.append("7")
        assertEquals(listOf("Альфа", InsurancePolicyType.KASKO, "№7"), reported)
        // After rebinding with the current company, appending must report the whole text
        // "АльфаСтрахование" and clear the error just set. The field still reports after a rebind.
        show(model("Альфа"), a = form)
        company.textInputLayout.error = "Обязательное поле"
        company.editText.append("Страхование")
        assertEquals(null, company.textInputLayout.error)
        assertEquals(listOf("Альфа", InsurancePolicyType.KASKO, "№7", "АльфаСтрахование"), reported)
    }
}
