package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper

/**
 * Same key as ConsultantsConsultantTypeRef; both resolve the same IConsultantMapper binding.
 */
class OrderConsultantTypeRef : TypeReference<IConsultantMapper>()
