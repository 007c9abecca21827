package ru.welratec.keyauto.common.data.models.classes

import ru.welratec.keyauto.core.server.base.IServerError

/**
 * Both getters return non-null values despite the nullable interface types.
 */
data class ServerError(val _code: String, var _detail: String) : IServerError {

    override fun getCode(): String? {
        return _code
    }

    override fun getDetail(): String? {
        return _detail
    }
}
