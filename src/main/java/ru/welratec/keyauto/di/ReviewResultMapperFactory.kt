package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.ReviewResultMapper

/**
 * Creates a ReviewResultMapper for a Kodein no-argument binding; no dependencies are resolved from
 * the container.
 */
internal object ReviewResultMapperFactory : (NoArgBindingDI<*>) -> ReviewResultMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): ReviewResultMapper {
		return ReviewResultMapper()
	}
}
