/*
 * Events the bonus history screen can send; the sealed class has no subtypes, so none can be
 * created.
 */
package ru.welratec.keyauto.app.bonustabs.bonushistory.mvi

sealed class UiEvent {

}
