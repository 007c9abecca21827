/*
 * Returns false for empty or whitespace-only strings, and true otherwise.
 */
package ru.welratec.keyauto.app.root

internal object IsNotBlankMapper : (String) -> Boolean {
    override fun invoke(input: String): Boolean =
        input.isNotBlank()
}
