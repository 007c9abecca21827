// Stand-in for pdfium-android's PdfDocument: an opened document as the renderer stand-in (PdfiumCore) reads it.
package com.shockwave.pdfium

import android.graphics.RectF
import com.shockwave.pdfium.util.SizeF

class PdfDocument internal constructor(internal val pageSizes: List<SizeF>) {

    /** A link on a page: its area, and the page or the address it leads to. */
    class Link(val bounds: RectF, val destPageIdx: Int?, val uri: String?)
}
