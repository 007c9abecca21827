package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.domain.model.BuyBackParametersModel
import ru.welratec.keyauto.data.response.BuyBackParametersReqResp

/**
 * Maps BuyBackParametersModel to BuyBackParametersReqResp.
 */
abstract class IBuyBackParametersReqMapper : EntityMapper<BuyBackParametersModel, BuyBackParametersReqResp>
