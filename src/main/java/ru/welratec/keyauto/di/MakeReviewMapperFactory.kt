package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.MakeReviewMapper

/**
 * Creates a MakeReviewMapper for a Kodein no-argument binding; the mapper has no dependencies, so
 * the binding context goes unused.
 */
internal object MakeReviewMapperFactory : (NoArgBindingDI<*>) -> MakeReviewMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): MakeReviewMapper {
		return MakeReviewMapper()
	}
}
