/*
 * Converts a list of draft car responses into a result of CarDraftModel, mapping each element in
 * order with mapToModel and wrapping the list through asResult.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.data.response.CarDraftResp
import ru.welratec.keyauto.data.response.mapToModel
import ru.welratec.keyauto.domain.model.CarDraftModel

private object GetCarsDraftResultMapper : (List<CarDraftResp>?) -> RequestResult<List<CarDraftModel>> {

    override fun invoke(response: List<CarDraftResp>?): RequestResult<List<CarDraftModel>> {
        // The !! requires a non-null list, so a null response throws NullPointerException, while
        // an empty list maps to an empty one.
        return response!!.map { it.mapToModel() }.asResult()
    }
}
