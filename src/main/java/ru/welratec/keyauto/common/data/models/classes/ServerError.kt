/*
 * Exposes the constructor's code and mutable detail through IServerError, so detail always returns
 * the current _detail.
 */
package ru.welratec.keyauto.common.data.models.classes

import ru.welratec.keyauto.core.server.base.IServerError

data class ServerError(val _code: String, var _detail: String) : IServerError {

    override val code: String
        get() = _code

    override val detail: String
        get() = _detail
}
