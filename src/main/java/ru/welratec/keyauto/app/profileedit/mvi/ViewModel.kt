/*
 * Display-ready snapshot of the profile-edit screen, rebuilt from feature state. Birthday and city
 * arrive already formatted and are empty when unset.
 */
package ru.welratec.keyauto.app.profileedit.mvi

data class ViewModel(
    val name: String,
    val nameError: String?,
    val birthday: String,
    val email: String,
    val emailError: String?,
    val isProgressVisible: Boolean,
    val city: String,
    val isBtnSaveEnabled: Boolean,
    val isNameFieldEnabled: Boolean,
    val isBirthdayFieldEnabled: Boolean
)
