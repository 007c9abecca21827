/*
 * A page of results plus string cursors for neighbouring pages.
 */
package ru.welratec.keyauto.domain.model

data class PaginationCursorModel<T>(
    var results: List<T> = emptyList(),
    var nextPage: String?,
    var previousPage: String?
)
