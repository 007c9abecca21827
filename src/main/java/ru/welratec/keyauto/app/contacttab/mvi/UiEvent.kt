/*
 * Root type for contact tab UI events; it declares no subtypes.
 */
package ru.welratec.keyauto.app.contacttab.mvi

sealed class UiEvent
