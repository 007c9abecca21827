/*
 * Converts a bonus card response into a BonusesModel. It turns the category string into a card
 * type and hands the operation list to an injected operation mapper. Absent fields leave the fresh
 * model's defaults untouched.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesOperationMapper
import ru.welratec.keyauto.common.data.models.classes.BonusesModel
import ru.welratec.keyauto.common.data.models.enums.BonusCardType
import ru.welratec.keyauto.common.server.response.BonusesResp

class BonusesMapper(
        private val operationMapper: IBonusesOperationMapper
) : IBonusesMapper() {

    override fun mapFrom(type: BonusesResp): BonusesModel {
        return BonusesModel().apply {
            type.guid?.let { guid = it }
            type.bonuses?.let { bonuses = it.toInt() }
            type.category?.let {
                // The match is exact and case-sensitive, so any other category string sets
                // category to null, while a missing category keeps the default.
                category = when (it) {
                    "БИЗНЕС" -> BonusCardType.BUSINESS
                    "КЛАССИК" -> BonusCardType.CLASSIC
                    "ПРЕМИУМ" -> BonusCardType.PREMIUM
                    else -> null
                }
            }
            type.operations?.let { operations = operationMapper.mapFromList(it) }
        }
    }

}
