/*
 * Builds a CarMapper for a Kodein no-argument binding by resolving nine mapper interfaces from the
 * container. For each lookup, the generic type held by a matching TypeReference subclass is
 * wrapped together with the interface's raw class. The direct DI is then asked for the untagged
 * instance. The file-level suppression lifts Kotlin's visibility checks so those type-token
 * helpers can be used here.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken

import ru.welratec.keyauto.data.mappers.CarMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarBrandMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarModelMapper
import ru.welratec.keyauto.data.mappers.interfaces.IDriveTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IEngineTypeMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderForPaymentMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IRegistrationCertificateMapper
import ru.welratec.keyauto.data.mappers.interfaces.ITransmissionTypeMapper

/**
 * The object implements the function type directly, so it can be given to a binding as its
 * creation block.
 */
internal object CarMapperProvider : (NoArgBindingDI<*>) -> CarMapper {
    /**
     * Runs all nine lookups on every call; whether the mappers it gets back are shared depends on
     * how each interface is bound.
     */
    override fun invoke(provider: NoArgBindingDI<*>): CarMapper {
        // Arguments are matched by position, so their order must follow CarMapper's constructor.
        // If any binding is missing, Kodein throws and no CarMapper is built.
        return CarMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperBrandType().superType) as JVMTypeToken<ICarBrandMapper>, ICarBrandMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperModelType().superType) as JVMTypeToken<ICarModelMapper>, ICarModelMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperEngineType().superType) as JVMTypeToken<IEngineTypeMapper>, IEngineTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperTransmissionType().superType) as JVMTypeToken<ITransmissionTypeMapper>, ITransmissionTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperDriveType().superType) as JVMTypeToken<IDriveTypeMapper>, IDriveTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderCutType().superType) as JVMTypeToken<IOrderCutMapper>, IOrderCutMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperRegistrationType().superType) as JVMTypeToken<IRegistrationCertificateMapper>, IRegistrationCertificateMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderUnitType().superType) as JVMTypeToken<IOrderUnitMapper>, IOrderUnitMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderForPaymentType().superType) as JVMTypeToken<IOrderForPaymentMapper>, IOrderForPaymentMapper::class.java), null),
        )
    }
}
