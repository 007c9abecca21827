/*
 * Builds a BookingCarDetailMapper for a Kodein no-argument binding, fetching its
 * IBookingCatalogCarDetailMapper dependency from the container on each invocation of the factory.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.data.mappers.BookingCarDetailMapper
import ru.welratec.keyauto.data.mappers.interfaces.IBookingCatalogCarDetailMapper

internal object BookingCarDetailMapperFactory : (NoArgBindingDI<*>) -> BookingCarDetailMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): BookingCarDetailMapper {
		return BookingCarDetailMapper(
			bindingProvider.instance<IBookingCatalogCarDetailMapper>()
		)
	}
}
