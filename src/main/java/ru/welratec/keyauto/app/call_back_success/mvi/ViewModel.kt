/*
 * View state built from each feature state; it has no fields.
 */
package ru.welratec.keyauto.app.call_back_success.mvi

class ViewModel(
)
