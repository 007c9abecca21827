/*
 * Defines a navigation screen that creates a PdfViewerView by reflection and hands it the title
 * and file URL as one Param under the "param" bundle key.
 */
package ru.welratec.keyauto.common

import androidx.core.os.bundleOf
import ru.welratec.keyauto.common.app.pdfviewer.PdfViewerView
import ru.terrakok.cicerone.android.support.SupportAppScreen

object CommonScreens {

    class PdfViewer(
        private val title: String,
        private val fileUrl: String
    ) : SupportAppScreen() {

        override fun getFragment(): PdfViewerView {
            return PdfViewerView::class.java.newInstance().apply {
                arguments = bundleOf("param" to PdfViewerView.Param(title, fileUrl))
            }
        }
    }

}
