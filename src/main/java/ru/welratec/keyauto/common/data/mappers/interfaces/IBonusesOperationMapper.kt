/*
 * Abstract mapper type that binds EntityMapper to turn a bonuses operation server response into a
 * bonuses operation model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.BonusesOperationModel
import ru.welratec.keyauto.common.server.response.BonusesOperationResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IBonusesOperationMapper : EntityMapper<BonusesOperationResp, BonusesOperationModel>
