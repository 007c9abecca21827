/*
 * Global holder for a MarkdownConfig, with a TextView extension that renders markdown or sets the
 * view to GONE when the text is null or blank.
 */
package ru.welratec.keyauto.common.data.managers

import android.view.View
import android.widget.TextView

object MarkdownManager {

    private lateinit var markdown: MarkdownConfig

    /**
     * This must run before any non-blank render, or the lateinit access throws.
     */
    fun init(config: MarkdownConfig) {
        markdown = config
    }

    private fun setMarkdownWithConfig(view: TextView, string: String?) {
        if (!string.isNullOrBlank()) {
            view.visibility = View.VISIBLE
            markdown.setMarkdown(view, string)
        } else view.visibility = View.GONE
    }

    fun TextView.setMarkdownOrInvisible(string: String?){
        setMarkdownWithConfig(
            this,
            string
        )
    }
}
