/*
 * Re-types a RequestResult.Error as RequestResult<Unit> through an unchecked cast, so a failure
 * matches the Unit result type.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult

internal object AddPolicyErrorToResult : (RequestResult.Error) -> RequestResult<Unit> {

    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<Unit> = error as RequestResult<Unit>
}
