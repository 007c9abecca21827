package ru.welratec.keyauto.domain.model

/**
 * A recall (revocable) campaign.
 */
data class RevocableCompanyModel(
    val id: Long,
    val name: String
)
