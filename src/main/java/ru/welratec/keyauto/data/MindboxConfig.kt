/*
 * Compile-time constants for a host, an endpoint and a key, inlined wherever they are read.
 */
package ru.welratec.keyauto.data

object MindboxConfig {
    const val domain = "api.mindbox.ru"
    const val endpoint = "YOUR_MINDBOX_ENDPOINT"
    const val key = "YOUR_MINDBOX_KEY"
}
