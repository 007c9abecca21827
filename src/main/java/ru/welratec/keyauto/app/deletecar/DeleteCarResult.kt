/*
 * Reason and comment handed back to the caller on confirmed deletion.
 */
package ru.welratec.keyauto.app.deletecar

import ru.welratec.keyauto.domain.model.DeleteCarReason

data class DeleteCarResult(
    val reason: DeleteCarReason,
    val comment: String,
)
