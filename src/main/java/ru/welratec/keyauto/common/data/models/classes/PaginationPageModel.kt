package ru.welratec.keyauto.common.data.models.classes

/**
 * Model for pagination by next and previous page params
 */
data class PaginationPageModel<T>(
    var results: List<T> = listOf(),
    var nextPage: Int?,
    var previousPage: Int?
)
