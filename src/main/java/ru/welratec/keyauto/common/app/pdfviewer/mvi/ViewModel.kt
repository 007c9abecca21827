/*
 * Render state for the PDF viewer, with the file path never null.
 */
package ru.welratec.keyauto.common.app.pdfviewer.mvi

data class ViewModel(
    val isMainLoaderVisible: Boolean,
    val userAgreementFilePath: String,
)
