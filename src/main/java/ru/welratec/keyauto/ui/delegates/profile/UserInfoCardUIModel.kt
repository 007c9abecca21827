/*
 * Model of the whole user card, holding its field rows in order.
 */
package ru.welratec.keyauto.ui.delegates.profile

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель контента карточки пользователя.
 */
class UserInfoCardUIModel(val fields: List<UserInfoCardItemUIModel>) : DiffItem {

    override fun areItemsTheSame(newItem: DiffItem) = newItem is UserInfoCardUIModel

    /**
     * Sizes are compared first, so newItem.fields[index] stays in range; then each pair at the
     * same index must match, e.g. [a, b] against [a, b2] with other text is false.
     */
    override fun areContentsTheSame(newItem: DiffItem) =
        newItem is UserInfoCardUIModel && fields.size == newItem.fields.size && fields
            .mapIndexed { index, field ->
                field.areItemsTheSame(newItem.fields[index]) &&
                        field.areContentsTheSame(newItem.fields[index])
            }
            .all { it }
}
