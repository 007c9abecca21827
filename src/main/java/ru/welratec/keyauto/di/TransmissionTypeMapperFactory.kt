package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.TransmissionTypeMapper

/**
 * Supplies a TransmissionTypeMapper to a Kodein no-argument binding; the mapper has no
 * dependencies, so the binding context goes unused.
 */
internal object TransmissionTypeMapperFactory : (NoArgBindingDI<*>) -> TransmissionTypeMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): TransmissionTypeMapper {
		return TransmissionTypeMapper()
	}
}
