/*
 * Lists the user actions the add-policy screen can report, as a sealed hierarchy. Data classes
 * carry the chosen or typed value, and objects are plain signals. Bindings maps each of them to a
 * matching PolicyAddFeature wish.
 */
package ru.welratec.keyauto.app.carinsurance.addpolicy.mvi

import org.joda.time.DateTime

import ru.welratec.keyauto.common.data.models.enums.InsurancePolicyType

sealed class UiEvent {

    data class CompanyNameChanging(val companyName: String) : UiEvent()
    data class PolicyTypeSelected(val policyType: InsurancePolicyType) : UiEvent()
    data class StartDateSelected(val dateTime: DateTime) : UiEvent()
    data class EndDateSelected(val dateTime: DateTime) : UiEvent()
    data class PolisNumberChanging(val polisNumber: String) : UiEvent()
    data class PolisSeriesChanging(val polisSeries: String) : UiEvent()

    data object AddPolicyClicked : UiEvent()
    data object Finish : UiEvent()
    data object CarClicked : UiEvent()
}
