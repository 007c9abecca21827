package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.TradeinRequestResp
import ru.welratec.keyauto.domain.model.TradeinRequestModel

/**
 * Maps TradeinRequestResp to TradeinRequestModel.
 */
abstract class ICarTradeinRequestModelMapper : EntityMapper<TradeinRequestResp, TradeinRequestModel>
