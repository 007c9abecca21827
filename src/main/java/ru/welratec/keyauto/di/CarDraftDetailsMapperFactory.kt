package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.data.mappers.interfaces.CarDraftDetailsMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper

/**
 * Builds a CarDraftDetailsMapper for a Kodein no-argument binding by resolving a brand mapper and
 * a model mapper from the container on each invocation.
 */
internal object CarDraftDetailsMapperFactory : (NoArgBindingDI<*>) -> CarDraftDetailsMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): CarDraftDetailsMapper {
		// Positional order matters here: the brand mapper goes first and the model mapper second,
		// matching the constructor; both interfaces need bindings or resolution fails.
		return CarDraftDetailsMapper(
			bindingProvider.instance<ICarBrandMapper>(),
			bindingProvider.instance<ICarModelMapper>(),
		)
	}
}
