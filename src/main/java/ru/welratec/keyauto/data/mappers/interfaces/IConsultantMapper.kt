package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Input and output are Any; a cast is needed at each call.
 */
abstract class IConsultantMapper : EntityMapper<Any, Any>
