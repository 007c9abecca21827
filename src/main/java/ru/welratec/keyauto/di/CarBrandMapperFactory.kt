package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.CarBrandMapper

/**
 * Creates a CarBrandMapper for a Kodein no-argument binding without resolving any dependencies
 * from the container.
 */
internal object CarBrandMapperFactory : (NoArgBindingDI<*>) -> CarBrandMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): CarBrandMapper {
		return CarBrandMapper()
	}
}
