/*
 * Holds what the passport-input view renders: loader visibility and issue-date text.
 */
package ru.welratec.keyauto.catalog.app.passportInput.mvi

data class ViewModel(
        val isMainLoaderVisible: Boolean,
        val issueDate: String
)
