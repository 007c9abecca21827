package ru.welratec.keyauto.domain.model

import org.joda.time.DateTime

/**
 * Registration certificate of a car draft; a missing series or number is empty.
 */
data class RegistrationCertificateDraftModel(
    val stsSeries: String,
    val stsNumber: String,
    val date: DateTime?
)
