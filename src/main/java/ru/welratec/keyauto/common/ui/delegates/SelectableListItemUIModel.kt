package ru.welratec.keyauto.common.ui.delegates

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель, представлящая элемент списка с возможностью выбора.
 *
 * @property id Идентификатор элемента.
 * @property name Отображаемое имя/значение элемента.
 * @property isSelected True, если элемент выбран, иначе False.
 */
data class SelectableListItemUIModel(
    val id: Long,
    val name: String,
    val isSelected: Boolean,
) : DiffItem {

    /**
     * Проверяет для DiffUtil, представляют ли два элемента один и тот же (сравнение по имени).
     *
     * @param newItem Новый элемент для сравнения.
     * @return True, если имена элементов совпадают, иначе False.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Identity is by name, not id: two entries with equal names count as the same row, and a
        // changed id only shows up as a content change.
        return newItem is SelectableListItemUIModel && name == newItem.name
    }

    /**
     * Проверяет равенство содержимого двух элементов списка.
     *
     * Этот метод переопределен для сравнения содержимого текущего элемента списка с новым элементом списка.
     * Он проверяет равенство полей `id`, `name` и `isSelected`.
     *
     * @param newItem Новый элемент списка для сравнения.
     * @return `true`, если содержимое текущего и нового элементов списка идентично, иначе `false`.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // All three fields take part, so toggling isSelected alone is enough to make the row
        // rebind.
        return newItem is SelectableListItemUIModel && id == newItem.id && name == newItem.name && isSelected == newItem.isSelected
    }
}
