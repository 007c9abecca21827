/*
 * Shows news and promo items as story fragments in a ViewPager2, using each model's own id as its
 * stable id so that a fragment survives list updates while its id is still present.
 */
package ru.welratec.keyauto.ui.adapters

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import ru.welratec.keyauto.Screens
import ru.welratec.keyauto.domain.model.NewsAndActionsResultModel

class StoryPostsPageAdapter(fm: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fm, lifecycle) {
    private var data = listOf<NewsAndActionsResultModel>()
    fun setItems(items: List<NewsAndActionsResultModel>) {
        data = items
        notifyDataSetChanged()
    }

    /**
     * Since the id comes from the model, an item that keeps its id across setItems keeps its
     * fragment, including the position it was given when the fragment was created.
     */
    override fun getItemId(position: Int): Long = data[position].id

    /**
     * Checked by a linear scan of the current list.
     */
    override fun containsItem(itemId: Long): Boolean = data.any { it.id == itemId }

    override fun getItemCount(): Int = data.size

    override fun createFragment(position: Int): Fragment =
        Screens.StoryScreen(data[position], position).fragment


}
