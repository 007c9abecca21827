package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.BookingCatalogCarMapper

/**
 * Supplies a BookingCatalogCarMapper to a Kodein no-argument binding; the mapper takes no
 * dependencies, so the binding context stays unused.
 */
internal object BookingCatalogCarMapperFactory : (NoArgBindingDI<*>) -> BookingCatalogCarMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): BookingCatalogCarMapper {
		return BookingCatalogCarMapper()
	}
}
