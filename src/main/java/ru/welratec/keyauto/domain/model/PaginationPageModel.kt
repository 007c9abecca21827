/*
 * A page of results plus integer numbers of neighbouring pages.
 */
package ru.welratec.keyauto.domain.model

data class PaginationPageModel<T>(
    var results: List<T> = emptyList(),
    var nextPage: Int?,
    var previousPage: Int?
)
