package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.BuyBackParametersResp
import ru.welratec.keyauto.domain.model.BuyBackParametersModel

/**
 * Maps BuyBackParametersResp to BuyBackParametersModel.
 */
abstract class IBuyBackParametersMapper : EntityMapper<BuyBackParametersResp, BuyBackParametersModel>
