package ru.welratec.keyauto.domain.model

/**
 * A car the user started to add but did not finish.
 */
data class CarDraftModel(
    val id: Int,
    val name: String
)
