package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import ru.welratec.keyauto.data.mappers.NewsAndPromosMapper
import ru.welratec.keyauto.data.mappers.interfaces.INewsAndActionsResultMapper

/**
 * Builds a NewsAndPromosMapper for a Kodein no-argument binding, handing it the
 * INewsAndActionsResultMapper bound in the container.
 */
internal object NewsAndPromosMapperFactory : (NoArgBindingDI<*>) -> NewsAndPromosMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): NewsAndPromosMapper {
		// This resolution fails unless the INewsAndActionsResultMapper interface has a binding.
		return NewsAndPromosMapper(
			bindingProvider.instance<INewsAndActionsResultMapper>()
		)
	}
}
