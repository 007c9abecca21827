/*
 * Converts a bonuses info server response into a BonusesInfoModel, copying each field only when
 * the response supplies it.
 */
package ru.welratec.keyauto.common.data.mappers

import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesInfoMapper
import ru.welratec.keyauto.common.data.models.classes.BonusesInfoModel
import ru.welratec.keyauto.common.server.response.BonusesInfoResp

class BonusesInfoMapper : IBonusesInfoMapper() {

    override fun mapFrom(type: BonusesInfoResp): BonusesInfoModel {
        return BonusesInfoModel().apply {
            // Null response fields keep the value a fresh model already holds, so a partial
            // response leaves the model defaults in place.
            id = type.id?.toLong() ?: id
            title = type.title ?: title
            text = type.text ?: text
            type.isActual?.let { isActual = it }
            created = type.created ?: created
        }
    }

}
