/*
 * Abstract mapper type that binds EntityMapper to turn a bonuses info server response into a
 * bonuses info model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.BonusesInfoModel
import ru.welratec.keyauto.common.server.response.BonusesInfoResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IBonusesInfoMapper : EntityMapper<BonusesInfoResp, BonusesInfoModel>
