package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Both type parameters are Any, so results must be cast.
 */
abstract class IDriveTypeMapper : EntityMapper<Any, Any>
