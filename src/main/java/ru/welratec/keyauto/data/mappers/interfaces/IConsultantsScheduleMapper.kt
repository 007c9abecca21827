package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Typed Any to Any, so callers cast the returned value themselves.
 */
abstract class IConsultantsScheduleMapper : EntityMapper<Any, Any>
