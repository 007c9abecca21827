package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.OrderServiceMapper

/**
 * Creates an OrderServiceMapper for a Kodein no-argument binding without looking anything up in
 * the container.
 */
internal object OrderServiceMapperFactory : (NoArgBindingDI<*>) -> OrderServiceMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): OrderServiceMapper {
		return OrderServiceMapper()
	}
}
