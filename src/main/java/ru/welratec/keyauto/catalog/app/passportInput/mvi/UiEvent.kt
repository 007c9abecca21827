/*
 * Defines the user actions the passport-input view reports: picking an issue date, and pressing
 * back with all form fields as entered text.
 */
package ru.welratec.keyauto.catalog.app.passportInput.mvi

import org.joda.time.DateTime

sealed class UiEvent {
    data class IssueDateSelected(val date: DateTime) : UiEvent()
    data class BackClicked(
            val fio: String,
            val serialAndNumber: String,
            val issuedBy: String,
            val issueDate: String,
            val residentialAddressCity: String,
            val residentialAddressStreet: String,
            val residentialAddressHouse: String,
            val residentialAddressApartment: String
    ) : UiEvent()
}
