package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Typed Any to Any, so callers must cast the mapped result.
 */
abstract class ICarValuationMapper : EntityMapper<Any, Any>
