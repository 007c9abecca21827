package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Declared over Any, so implementations receive untyped input and return Any.
 */
abstract class IBuyBackParametersMapper : EntityMapper<Any, Any>
