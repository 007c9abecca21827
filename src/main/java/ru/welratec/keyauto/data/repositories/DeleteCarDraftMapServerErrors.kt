/*
 * Delegates parsing of a server error body to CommonUtils.mapServerErrors and returns its
 * IServerError list unchanged; the class holds only that dependency.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

internal class DeleteCarDraftMapServerErrors(private val commonUtils: CommonUtils) : (String) -> List<IServerError> {

    override operator fun invoke(body: String): List<IServerError> {
        return commonUtils.mapServerErrors(body)
    }
}
