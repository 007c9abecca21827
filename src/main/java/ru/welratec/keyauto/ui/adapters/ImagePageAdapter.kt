/*
 * Shows each string of a list as a full-page image fragment in a ViewPager2, giving every item a
 * fresh stable id each time the list is set.
 */
package ru.welratec.keyauto.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.welratec.keyauto.Screens

class ImagePageAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    private var data = listOf<String>()
    private var ids = listOf<Long>()
    private var nextId = 0L
    fun setItems(items: List<String>) {
        data = items
        // The counter is never reset, so ids are never reused: setItems with 3 items gives 0, 1,
        // 2, and a later call with 2 items gives 3 and 4. containsItem then returns false for the
        // old ids, so every old fragment is dropped and recreated.
        ids = items.map { nextId++ }
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = data.size

    override fun getItemId(position: Int): Long = ids[position]

    override fun containsItem(itemId: Long): Boolean = ids.contains(itemId)

    override fun createFragment(position: Int): Fragment =
        Screens.ImagePageScreen(data[position]).fragment

}
