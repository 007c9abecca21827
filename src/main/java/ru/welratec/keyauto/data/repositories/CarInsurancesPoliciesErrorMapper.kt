/*
 * Maps a raw server error string to IServerError values by delegating invoke to
 * CommonUtils.mapServerErrors on the given receiver.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.core.server.base.IServerError

private class CarInsurancesPoliciesErrorMapper(receiver: CommonUtils) : (String) -> List<IServerError>
by receiver::mapServerErrors
