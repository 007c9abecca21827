// Stand-in for pdfium-android's Size (see PdfiumCore).
package com.shockwave.pdfium.util

class Size(val width: Int, val height: Int)
