/*
 * Render data for the delete-car screen, built from each feature state.
 */
package ru.welratec.keyauto.app.deletecar.mvi

import ru.welratec.keyauto.domain.model.DeleteCarReason

data class ViewModel(
    val comment: String,
    val isCommentFieldEnabled: Boolean,
    val selectedReason: DeleteCarReason
)
