/*
 * Immutable pager render state: the image list and the index of the shown image.
 */
package ru.welratec.keyauto.app.imagepager.mvi

data class ViewModel(
    // заглушка
    val stub: String? = null,
    val images: List<String>,
    val index: Int
)
