package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Declared over Any, so input and output are untyped here.
 */
abstract class ICarInfoForAddMapper : EntityMapper<Any, Any>
