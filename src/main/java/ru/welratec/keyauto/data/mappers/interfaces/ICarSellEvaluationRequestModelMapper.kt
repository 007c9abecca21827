package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Typed Any to Any, so callers cast whatever mapFrom returns.
 */
abstract class ICarSellEvaluationRequestModelMapper : EntityMapper<Any, Any>
