/*
 * Abstract mapper type that binds EntityMapper to turn a bonuses server response into a bonuses
 * model.
 */
package ru.welratec.keyauto.common.data.mappers.interfaces

import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.server.response.BonusesResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class IBonusesMapper : EntityMapper<BonusesResp, BonusesModel>
