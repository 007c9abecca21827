/*
 * Renders markdown into TextViews using one shared Markwon instance with strikethrough support and
 * a custom bullet width.
 */
package ru.welratec.keyauto.common.data.managers

import android.content.Context
import android.widget.TextView
import io.noties.markwon.AbstractMarkwonPlugin
import io.noties.markwon.Markwon
import io.noties.markwon.core.MarkwonTheme
import io.noties.markwon.ext.strikethrough.StrikethroughPlugin
import ru.welratec.keyauto.designsystem.R

class MarkdownConfig(context: Context) {

    private val defaultConfig = Markwon.builder(context)
        .usePlugin(StrikethroughPlugin.create())
        .usePlugin(object : AbstractMarkwonPlugin() {
            override fun configureTheme(builder: MarkwonTheme.Builder) {
                // The bullet width is half the design-system dot diameter in pixels.
                builder.bulletWidth(context.resources.getDimensionPixelSize(R.dimen.dot_diameter_default) / 2)
                super.configureTheme(builder)
            }
        }).build()

    /**
     * The view's tag stores the last rendered text, so repeated calls with the same text skip
     * re-rendering. Null or blank text leaves the view and its tag untouched.
     */
    fun setMarkdown(textView: TextView, text: String?) {
        val markdownHash: String = textView.tag?.toString() ?: ""
        if (!text.isNullOrBlank() && text != markdownHash) {
            textView.tag = text
            this.defaultConfig.setMarkdown(textView, text)
        }
    }
}
