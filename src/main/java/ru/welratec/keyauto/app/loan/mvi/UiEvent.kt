/*
 * User actions on the loan screen, each translated into a LoanFeature wish by the bindings.
 */
package ru.welratec.keyauto.app.loan.mvi

sealed class UiEvent {
    object CloseScreen: UiEvent()
    class ChooseYear(val year: Int) : UiEvent()
    class ChooseInitialPayment(val payment: Float) : UiEvent()
    object CreateRequestClicked: UiEvent()
    class ChangeName(val text: String): UiEvent()
    class ChangeEmail(val text: String): UiEvent()
}
