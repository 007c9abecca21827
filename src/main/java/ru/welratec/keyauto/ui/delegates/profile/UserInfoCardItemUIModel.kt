/*
 * One field row of the user card: an icon resource with text and hint, both empty by default; any
 * two rows count as the same item, and their content is equal only when icon, text and hint all
 * match.
 */
package ru.welratec.keyauto.ui.delegates.profile

import androidx.annotation.DrawableRes

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель контента поля в карточке пользователя в [UserInfoCardDelegate].
 */
class UserInfoCardItemUIModel(
    @DrawableRes val fieldIcon: Int,
    val fieldText: String = "",
    val fieldHintText: String = ""
) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is UserInfoCardItemUIModel

    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is UserInfoCardItemUIModel && fieldText == newItem.fieldText &&
                fieldHintText == newItem.fieldHintText && fieldIcon == newItem.fieldIcon
}
