/*
 * Hands back the incoming error unchanged, cast to a RequestResult of TradeinRequestModel so it
 * fits that result type.
 */
package ru.welratec.keyauto.data.repositories

import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.domain.model.TradeinRequestModel

private object ChangeCarTradeInRequestError : (RequestResult.Error) -> RequestResult<TradeinRequestModel>
        by { it as RequestResult<TradeinRequestModel> }
