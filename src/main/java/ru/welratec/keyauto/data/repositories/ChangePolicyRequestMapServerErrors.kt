/*
 * Turns a server error string into IServerError items by delegating every call to
 * commonUtils.mapServerErrors.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

private class ChangePolicyRequestMapServerErrors(
    private val commonUtils: CommonUtils
) : (String) -> List<IServerError> by commonUtils::mapServerErrors
