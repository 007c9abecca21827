/*
 * Fixes EntityMapper to CarAdditionalResp input and CarAdditionalModel output, so callers can
 * depend on this abstract type rather than on one implementation.
 */
package ru.welratec.keyauto.catalog.data.mappers.interfaces

import ru.welratec.keyauto.catalog.data.models.classes.CarAdditionalModel
import ru.welratec.keyauto.catalog.server.response.CarAdditionalResp
import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

abstract class ICarAdditionalMapper : EntityMapper<CarAdditionalResp, CarAdditionalModel>
