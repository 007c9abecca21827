package ru.welratec.keyauto.common.data.models.classes

/**
 * Model for pagination by next and previous page params
 */
data class PaginationCursorModel<T>(
    var results: List<T> = listOf(),
    var nextPage: String?,
    var previousPage: String?
)
