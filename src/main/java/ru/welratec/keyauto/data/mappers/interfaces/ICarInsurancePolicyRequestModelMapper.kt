package ru.welratec.keyauto.data.mappers.interfaces

import ru.welratec.keyauto.core.data.mappers.base.EntityMapper

/**
 * Input and output are Any, so every caller casts the result.
 */
abstract class ICarInsurancePolicyRequestModelMapper : EntityMapper<Any, Any>
