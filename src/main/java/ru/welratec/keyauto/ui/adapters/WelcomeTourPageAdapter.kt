package ru.welratec.keyauto.ui.adapters

import android.annotation.SuppressLint
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

/**
 * Pager adapter that creates one welcome-tour fragment per model and keys each page by the model's
 * id rather than its position. The list is set from outside through setItems.
 */
class WelcomeTourPageAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    private var data: List<WelcomeTourItemModel> = listOf()

    /**
     * Replaces the whole list and redraws every page.
     */
    @SuppressLint("NotifyDataSetChanged")
    fun setItems(items: List<WelcomeTourItemModel>) {
        data = items
        notifyDataSetChanged()
    }

    /**
     * A stable id lets the pager keep fragment state per model. Two models with the same id would
     * share a key.
     */
    override fun getItemId(position: Int): Long = data[position].id.toLong()

    /**
     * Lets the pager drop fragments whose ids are gone. Example: with ids 1, 2, 3 replaced by 2,
     * 3, the page for id 1 is removed. The id list is rebuilt on each call.
     */
    override fun containsItem(itemId: Long): Boolean = itemId in data.map { it.id.toLong() }

    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment =
        Screens.WelcomeTourScreen(data[position]).fragment
}
