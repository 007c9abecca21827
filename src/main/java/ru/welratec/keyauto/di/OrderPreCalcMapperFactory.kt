package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.OrderPreCalcMapper

/**
 * Creates an OrderPreCalcMapper for a Kodein no-argument binding; the mapper has no dependencies,
 * so the context goes unused.
 */
internal object OrderPreCalcMapperFactory : (NoArgBindingDI<*>) -> OrderPreCalcMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): OrderPreCalcMapper {
		return OrderPreCalcMapper()
	}
}
