/*
 * Builds a CarEvaluationSuccessMapper for a Kodein no-argument binding by resolving its one
 * ICarValuationMapper dependency from the container. The suppression lifts Kotlin visibility
 * checks so the type-token helpers below can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.mappers.CarEvaluationSuccessMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarValuationMapper

internal object CarEvaluationSuccessMapperProvider : (NoArgBindingDI<*>) -> CarEvaluationSuccessMapper {
    override fun invoke(provider: NoArgBindingDI<*>): CarEvaluationSuccessMapper {
        // Asks for the untagged binding (null tag), and Kodein throws if none is registered.
        return CarEvaluationSuccessMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarEvaluationSuccessValuationType().superType) as JVMTypeToken<ICarValuationMapper>, ICarValuationMapper::class.java), null)
        )
    }
}
