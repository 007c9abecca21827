package ru.welratec.keyauto.common.ui.delegates

import android.view.Gravity

import ru.welratec.keyauto.core.ui.adapters.base.DiffItem

/**
 * Модель представления для поля таблицы в интерфейсе.
 *
 * @property tag Тэг для идентификации поля.
 * @property title Заголовок поля.
 * @property content Содержимое поля.
 * @property icon Иконка поля.
 * @property contextViewGravity Выравнивание View с текстом по горизонтали.
 */
data class TableFieldUIModel(
    val tag: String?,
    val title: String,
    val content: String,
    val icon: Int = 0,
    val contextViewGravity: Int = Gravity.END,
) : DiffItem {

    /**
     * Проверяет, представляют ли два элемента один и тот же.
     *
     * @param newItem Новый элемент для сравнения.
     * @return True, если элементы одинаковы, иначе False.
     */
    override fun areItemsTheSame(newItem: DiffItem): Boolean {
        // Any two TableFieldUIModel count as the same item whatever their tag or title, so
        // differences surface only as content changes.
        return newItem is TableFieldUIModel
    }

    /**
     * Проверяет, совпадает ли содержимое двух элементов.
     *
     * @param newItem Новый элемент для сравнения.
     * @return True, если содержимое элементов одинаково, иначе False.
     */
    override fun areContentsTheSame(newItem: DiffItem): Boolean {
        // icon is compared, so changing only the icon still rebinds the row.
        return newItem is TableFieldUIModel && tag == newItem.tag && title == newItem.title && content == newItem.content && icon == newItem.icon
    }
}
