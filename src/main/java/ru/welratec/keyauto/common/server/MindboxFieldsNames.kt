/*
 * Holds a single string constant, pushAuth, that names a request field.
 */
package ru.welratec.keyauto.common.server

object MindboxFieldsNames {

    const val pushAuth = "mobPushAuth"
}
