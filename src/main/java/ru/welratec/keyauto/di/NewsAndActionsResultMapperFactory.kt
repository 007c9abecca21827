package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.NewsAndActionsResultMapper

/**
 * Supplies a NewsAndActionsResultMapper to a Kodein no-argument binding; the constructor takes no
 * arguments, so nothing is resolved from the container here.
 */
internal object NewsAndActionsResultMapperFactory : (NoArgBindingDI<*>) -> NewsAndActionsResultMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): NewsAndActionsResultMapper {
		return NewsAndActionsResultMapper()
	}
}
