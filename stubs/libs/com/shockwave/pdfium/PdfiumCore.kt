// Stand-in for pdfium-android's PdfiumCore, the PDF viewer's renderer (native code that can't load on the JVM):
// written from android-pdf-viewer's calls. It reads the pages and their sizes (/MediaBox) from the file and renders
// every page blank (white); it draws no text and finds no links.
package com.shockwave.pdfium

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.ParcelFileDescriptor
import com.shockwave.pdfium.util.Size
import com.shockwave.pdfium.util.SizeF
import java.io.FileInputStream
import java.io.IOException
import kotlin.math.roundToInt

class PdfiumCore(context: Context) {

    /** Reads the document from [fd]'s current position to its end; the descriptor stays open. */
    fun newDocument(fd: ParcelFileDescriptor, password: String?): PdfDocument =
        newDocument(FileInputStream(fd.fileDescriptor).readBytes(), password)

    fun newDocument(data: ByteArray, password: String?): PdfDocument =
        PdfDocument(pageSizes(String(data, Charsets.ISO_8859_1)))

    fun getPageCount(doc: PdfDocument): Int = doc.pageSizes.size

    /** The page's size in points (1/72 inch). */
    fun getPageSize(doc: PdfDocument, index: Int): Size =
        doc.pageSizes[index].let { Size(it.width.roundToInt(), it.height.roundToInt()) }

    fun openPage(doc: PdfDocument, index: Int): Long = index.toLong()

    /** Paints the part of the page that [bitmap] holds: a blank page is white all over. */
    fun renderPageBitmap(
        doc: PdfDocument, bitmap: Bitmap, index: Int, startX: Int, startY: Int, sizeX: Int, sizeY: Int,
        renderAnnot: Boolean
    ) = bitmap.eraseColor(Color.WHITE)

    fun getPageLinks(doc: PdfDocument, index: Int): List<PdfDocument.Link> = emptyList()

    fun closeDocument(doc: PdfDocument) {}

    private val objectPattern = Regex("""(\d+)\s+\d+\s+obj\b(.*?)\bendobj""", RegexOption.DOT_MATCHES_ALL)
    private val refPattern = Regex("""(\d+)\s+\d+\s+R\b""")
    private val mediaBoxPattern = Regex("""/MediaBox\s*\[\s*(\S+)\s+(\S+)\s+(\S+)\s+(\S+)\s*]""")

    /** Walks the page tree from the trailer's /Root, in page order; a page without a /MediaBox takes its parent's. */
    private fun pageSizes(text: String): List<SizeF> {
        if (!text.startsWith("%PDF-")) throw IOException("Not a PDF file")
        // A later definition of an object (an incremental update) replaces the earlier one.
        val objects = objectPattern.findAll(text).associate { it.groupValues[1].toInt() to it.groupValues[2] }
        fun obj(ref: Int?) = objects[ref] ?: throw IOException("Missing object $ref")
        fun ref(dict: String, key: String) = Regex("""/$key\s+(\d+)\s+\d+\s+R\b""").findAll(dict).lastOrNull()?.groupValues?.get(1)?.toInt()
        val sizes = mutableListOf<SizeF>()
        fun walk(id: Int, inherited: SizeF?) {
            val node = obj(id)
            val box = mediaBoxPattern.find(node)?.groupValues?.drop(1)?.map { it.toFloat() }
                ?.let { (x1, y1, x2, y2) -> SizeF(x2 - x1, y2 - y1) } ?: inherited
            if (Regex("""/Type\s*/Pages\b""").containsMatchIn(node)) {
                val kids = Regex("""/Kids\s*\[(.*?)]""", RegexOption.DOT_MATCHES_ALL).find(node)?.groupValues?.get(1).orEmpty()
                refPattern.findAll(kids).forEach { walk(it.groupValues[1].toInt(), box) }
            } else sizes += box ?: throw IOException("Page $id has no /MediaBox")
        }
        walk(ref(obj(ref(text, "Root")), "Pages") ?: throw IOException("No page tree"), null)
        return sizes
    }
}
