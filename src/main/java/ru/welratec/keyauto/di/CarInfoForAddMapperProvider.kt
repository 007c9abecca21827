/*
 * Builds a CarInfoForAddMapper for a Kodein no-argument binding by resolving its brand, model and
 * registration certificate mappers from the container. A TypeReference subclass supplies each
 * dependency's type token through its superType, and that token is paired with the interface's raw
 * class. The suppression lifts Kotlin visibility checks so these type-token helpers can be called.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.mappers.CarInfoForAddMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper

internal object CarInfoForAddMapperProvider : (NoArgBindingDI<*>) -> CarInfoForAddMapper {
    override fun invoke(provider: NoArgBindingDI<*>): CarInfoForAddMapper {
        // Arguments are matched by position and each one asks for an untagged binding; if any
        // binding is missing, Kodein throws and no mapper is built.
        return CarInfoForAddMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarInfoForAddBrandType().superType) as JVMTypeToken<ICarBrandMapper>, ICarBrandMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarInfoForAddModelType().superType) as JVMTypeToken<ICarModelMapper>, ICarModelMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarInfoForAddRegistrationType().superType) as JVMTypeToken<IRegistrationCertificateMapper>, IRegistrationCertificateMapper::class.java), null)
        )
    }
}
