/*
 * Sealed root for events the PDF viewer view sends to its bindings.
 */
package ru.welratec.keyauto.common.app.pdfviewer.mvi

sealed class UiEvent
