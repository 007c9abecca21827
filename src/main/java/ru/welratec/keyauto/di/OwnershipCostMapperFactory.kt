package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.OwnershipCostMapper

/**
 * Supplies an OwnershipCostMapper to a Kodein no-argument binding; its constructor takes nothing,
 * so the binding context stays unused.
 */
internal object OwnershipCostMapperFactory : (NoArgBindingDI<*>) -> OwnershipCostMapper {
	override fun invoke(bindingProvider: NoArgBindingDI<*>): OwnershipCostMapper {
		return OwnershipCostMapper()
	}
}
