/*
 * Unlike the other mappers here, builds on EntityMapperWithParam, so list conversion also takes a
 * nullable Joda DateTime, forwarded to super together with the unchanged list.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import org.joda.time.DateTime

import ru.welratec.keyauto.core.data.mappers.base.EntityMapperWithParam
import ru.welratec.keyauto.data.response.SlotResp
import ru.welratec.keyauto.domain.model.SlotModel

abstract class ISlotMapper: EntityMapperWithParam<SlotResp, SlotModel, DateTime> {
    override fun mapFromList(list: List<SlotResp>?, params: DateTime?): List<SlotModel> {
        return super.mapFromList(list, params)
    }
}
