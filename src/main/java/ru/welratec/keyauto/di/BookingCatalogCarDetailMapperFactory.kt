/*
 * Builds a BookingCatalogCarDetailMapper for a Kodein no-argument binding, passing it the
 * IDealershipMapper bound in the container, which is resolved anew on every invocation.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.data.mappers.BookingCatalogCarDetailMapper

internal object BookingCatalogCarDetailMapperFactory : (NoArgBindingDI<*>) -> BookingCatalogCarDetailMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): BookingCatalogCarDetailMapper {
		// The dealership mapper must be bound before this factory runs, or resolution fails.
		return BookingCatalogCarDetailMapper(
			bindingProvider.instance<IDealershipMapper>()
		)
	}
}
