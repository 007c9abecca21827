package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.EngineTypeMapper

/**
 * Creates an EngineTypeMapper for a Kodein no-argument binding; nothing is resolved from the
 * container, so the context stays unused.
 */
internal object EngineTypeMapperFactory : (NoArgBindingDI<*>) -> EngineTypeMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): EngineTypeMapper {
		return EngineTypeMapper()
	}
}
