package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Declared over Any; callers must cast results to the concrete model.
 */
abstract class IBookingCatalogCarDetailMapper : EntityMapper<Any, Any>
