/*
 * Returns the given request error unchanged, typed as a result holding a list of
 * BuyBackCatalogListModel, so the caller receives the same error it passed in.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.BuyBackCatalogListModel

private object GetEvaluationCarInfoByVinErrorResult : (RequestResult.Error) -> RequestResult<List<BuyBackCatalogListModel>> {

    override fun invoke(error: RequestResult.Error): RequestResult<List<BuyBackCatalogListModel>> {
        return error
    }
}
