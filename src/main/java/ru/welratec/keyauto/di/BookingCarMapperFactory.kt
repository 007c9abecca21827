/*
 * Builds a BookingCarMapper for a Kodein no-argument binding from two mapper dependencies, each
 * looked up in the container when the factory is invoked.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.data.mappers.BookingCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper

internal object BookingCarMapperFactory : (NoArgBindingDI<*>) -> BookingCarMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): BookingCarMapper {
		// Arguments are positional, so their order must match the constructor's parameters. A
		// lookup fails with Kodein's not-found error if that interface has no binding.
		return BookingCarMapper(
			bindingProvider.instance<IBookingCatalogCarMapper>(),
			bindingProvider.instance<ITransmissionTypeMapper>()
		)
	}
}
