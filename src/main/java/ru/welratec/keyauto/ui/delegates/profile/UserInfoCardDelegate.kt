/*
 * Renders the user info card: each view holder owns a nested vertical list that shows the card's
 * field rows through ItemUserInfoDelegate, plus an edit icon tied to editProfileClick; bind passes
 * the card's fields to that nested list.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegateAdapter
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemUserInfoCardBinding

/**
 * Делегат карточки основной информации о пользователе.
 */
class UserInfoCardDelegate(
    private val editProfileClick: (View) -> Unit,
    private val isEditIconEnabled: Boolean = true
) : BaseDelegate<UserInfoCardUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is UserInfoCardUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder =
        ViewHolder(
            ItemUserInfoCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )

    inner class ViewHolder(val binding: ItemUserInfoCardBinding) :
        BaseViewHolder<UserInfoCardUIModel>(binding.root) {

        // Built once with the holder and reused for every card later bound to it.
        private val fieldsAdapter = BaseDelegateAdapter.create { delegate { ItemUserInfoDelegate() } }

        init {
            // Set once at creation, since the callback belongs to the delegate and does not change
            // per item.
            binding.ivEdit.bindClick(editProfileClick)
        }

        override fun bind(item: UserInfoCardUIModel) {
            super.bind(item)
            // The flag is fixed per delegate, so every card it renders shares one enabled state.
            binding.ivEdit.isEnabled = isEditIconEnabled
            binding.recycler.run {
                layoutManager = LinearLayoutManager(itemView.context, LinearLayoutManager.VERTICAL, false)
                // No item animator, so field updates appear without animation.
                itemAnimator = null
                isNestedScrollingEnabled = false
                adapter = fieldsAdapter
            }
            fieldsAdapter.setItems(item.fields)
        }
    }
}
