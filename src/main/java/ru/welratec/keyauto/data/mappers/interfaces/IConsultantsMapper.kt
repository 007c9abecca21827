package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Declared over Any, so callers must cast what mapFrom returns.
 */
abstract class IConsultantsMapper : EntityMapper<Any, Any>
