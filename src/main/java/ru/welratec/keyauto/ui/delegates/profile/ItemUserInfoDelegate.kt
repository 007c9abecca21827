/*
 * Shows a user info card row with an icon and one line of text, binding UserInfoCardItemUIModel
 * values into an inflated layout. The holder is an inner class so bind can call the delegate's
 * getTextParameters, which chooses the text and its color.
 */
package ru.welratec.keyauto.ui.delegates.profile

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.welratec.keyauto.core.ui.adapters.base.BaseDelegate
import ru.welratec.keyauto.core.ui.adapters.base.BaseViewHolder
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.databinding.ItemUserInfoBinding
import ru.welratec.keyauto.designsystem.R
import ru.welratec.keyauto.designsystem.ext.colors
import ru.welratec.keyauto.designsystem.ext.getColors

class ItemUserInfoDelegate : BaseDelegate<UserInfoCardItemUIModel>() {

    override fun isForViewType(item: DiffItem, items: List<DiffItem>, position: Int): Boolean =
        item is UserInfoCardItemUIModel

    override fun onCreateViewHolder(parent: ViewGroup): ViewHolder {
        return ViewHolder(
            ItemUserInfoBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    /**
     * Falls back to the hint in gray when fieldText is empty: an empty fieldText gives
     * fieldHintText with text_gray4, and any other value gives fieldText itself with main_white.
     */
    private fun getTextParameters(item: UserInfoCardItemUIModel, context: Context): Pair<String, Int> {
        return if (item.fieldText.isNotEmpty()) {
            Pair(item.fieldText, context.colors[R.color.main_white])
        } else {
            Pair(item.fieldHintText, context.colors[R.color.text_gray4])
        }
    }

    inner class ViewHolder(
        val binding: ItemUserInfoBinding
    ) : BaseViewHolder<UserInfoCardItemUIModel>(binding.root) {
        override fun bind(item: UserInfoCardItemUIModel) {
            super.bind(item)

            // fieldIcon is used as a drawable resource id.
            binding.ivIcon.setImageResource(item.fieldIcon)

            // The color is resolved from the row's own context on each bind.
            val (text, color) = getTextParameters(item, itemView.context)

            binding.tvText.text = text
            binding.tvText.setTextColor(color)
        }
    }
}
