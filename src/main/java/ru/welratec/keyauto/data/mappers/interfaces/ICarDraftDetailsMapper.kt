/*
 * Declares the base type that CarDraftDetailsMapper extends, mapping draft details responses to
 * CarDraftDetailsModel.
 */
package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper
import ru.welratec.keyauto.data.response.CarDraftDetailsResp
import ru.welratec.keyauto.domain.model.CarDraftDetailsModel

abstract class ICarDraftDetailsMapper : EntityMapper<CarDraftDetailsResp, CarDraftDetailsModel>
