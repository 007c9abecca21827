package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Returns Any, so CarDraftDetailsMapper casts each result to CarBrandModel.
 */
abstract class ICarBrandMapper : EntityMapper<Any, Any>
