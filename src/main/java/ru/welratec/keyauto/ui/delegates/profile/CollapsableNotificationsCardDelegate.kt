/*
 * Shows a card of notification rows that folds open and shut when its title or arrow is tapped.
 * The delegate claims CollapsableNotificationsCardUIModel items. Each ViewHolder builds its own
 * nested adapter, whose CollapsableNotificationItemDelegate is wired to the same two callbacks and
 * enable flag. The holder sets up the inner RecyclerView once in init and, on each bind, hands the
 * card's notification list to that adapter. A private item decoration spaces the rows.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemCollapsableNotificationsCardBinding
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import ru.welratec.keyauto.designsystem.ext.dpToPx

class CollapsableNotificationsCardDelegate(
    private val serviceNotificationClick: (checked: Boolean) -> Unit,
    private val newsNotificationClick: (checked: Boolean) -> Unit,
    private val isCheckboxEnabled: Boolean = true
) : BaseDelegate<CollapsableNotificationsCardUIModel>() {

    override fun isForViewType(
        item: DiffItem,
        items: List<DiffItem>,
        position: Int
    ): Boolean {
        return item is CollapsableNotificationsCardUIModel
    }

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemCollapsableNotificationsCardBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    inner class ViewHolder(
        val binding: ItemCollapsableNotificationsCardBinding
    ) : BaseViewHolder<CollapsableNotificationsCardUIModel>(binding.root) {

        /**
         * One nested adapter per ViewHolder, created with the holder and reused across binds, so
         * rows in the card reach the callbacks passed to this delegate.
         */
        private val notificationsAdapter = BaseDelegateAdapter.create {
            delegate {
                CollapsableNotificationItemDelegate(
                    serviceNotificationClick = serviceNotificationClick,
                    newsNotificationClick = newsNotificationClick,
                    isCheckboxEnabled = isCheckboxEnabled
                )
            }
        }

        init {
            (binding.tvTitle to binding.ivArrow).let { (clickableTitle, clickableArrow) ->
                arrayOf(clickableTitle, clickableArrow).forEach { clickable ->
                    clickable.setOnClickListener {
                        // Tapping either view flips the current state with animation. The rotation
                        // listener is only attached inside this handler, so the arrow follows
                        // expansion from the first tap on: fraction 0 gives 0 degrees and fraction
                        // 1 gives 180.
                        if (binding.expandableContainer.isExpanded) {
                            binding.expandableContainer.setExpanded(false, animate = true)
                        } else {
                            binding.expandableContainer.setExpanded(true, animate = true)
                        }

                        // Rotate the arrow along with the expansion progress
                        binding.expandableContainer.setOnExpansionUpdateListener { expansionFraction, _ ->
                            binding.ivArrow.rotation = expansionFraction * 180f
                        }
                    }
                }
            }

            // The inner list is configured once per holder. With no item animator, row changes are
            // not animated, and with nested scrolling off, scroll gestures are left to the
            // enclosing scrolling view.
            with(binding.recycler) {
                itemAnimator = null
                setHasFixedSize(true)
                setItemViewCacheSize(2)
                isNestedScrollingEnabled = false

                layoutManager = (LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)).apply {
                    initialPrefetchItemCount = 5
                }

                // Passing true to swapAdapter drops any views held for a previous adapter before
                // this holder's adapter is attached.
                swapAdapter(notificationsAdapter, true)
                addItemDecoration(
                    CollapsableNotificationCardDelegateItemDecoration()
                )
            }
        }

        override fun bind(item: CollapsableNotificationsCardUIModel) {
            super.bind(item)
            notificationsAdapter.setItems(item.notifications)
        }
    }

    private class CollapsableNotificationCardDelegateItemDecoration : RecyclerView.ItemDecoration() {

        // 8 dp above every row but the first
        override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
            // Positions 0, 1 and 2 get top offsets of 0, 8 dp and 8 dp; a view with no adapter
            // position (-1) also gets 0.
            outRect.top = if (parent.getChildAdapterPosition(view) > 0) 8.dpToPx() else 0
        }
    }
}
