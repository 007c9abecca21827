/*
 * Names four HTTP error statuses: 400, 403, 404 and 409.
 */
package ru.welratec.keyauto.core.server.base

enum class HttpResponseCode {
    CODE_400,
    CODE_403,
    CODE_404,
    CODE_409,
}
