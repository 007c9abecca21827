package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.CarModelMapper

/**
 * Creates a CarModelMapper for a Kodein no-argument binding, ignoring the binding context because
 * the mapper needs no dependencies.
 */
internal object CarModelMapperFactory : (NoArgBindingDI<*>) -> CarModelMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): CarModelMapper {
		return CarModelMapper()
	}
}
