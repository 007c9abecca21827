package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Returns Any, so CarDraftDetailsMapper casts each result to CarModelModel.
 */
abstract class ICarModelMapper : EntityMapper<Any, Any>
