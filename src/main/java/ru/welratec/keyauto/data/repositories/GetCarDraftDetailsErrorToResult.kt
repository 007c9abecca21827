/*
 * Re-types a RequestResult.Error as RequestResult<CarDraftDetailsModel> through an unchecked cast,
 * so a failure fits where draft details are expected.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel

internal object GetCarDraftDetailsErrorToResult : (RequestResult.Error) -> RequestResult<CarDraftDetailsModel> {

    /**
     * Erasure means only the RequestResult type is checked here; the CarDraftDetailsModel argument
     * is never checked and the cast cannot fail on it.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(error: RequestResult.Error): RequestResult<CarDraftDetailsModel> = error as RequestResult<CarDraftDetailsModel>
}
