package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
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
 * Binding factory for CarMapper; as a stateless object, the one instance can serve every lookup.
 */
internal object CarMapperProvider : (NoArgBindingDI<*>) -> CarMapper {
    /**
     * Each call builds a new CarMapper from the nine mappers resolved at that moment.
     */
    override fun invoke(provider: NoArgBindingDI<*>): CarMapper {
        // Arguments follow CarMapper's constructor order. Each lookup pairs the full generic type
        // with the raw class, and the null tag selects the untagged binding. All nine must be
        // bound, or resolution throws before CarMapper is built.
        return CarMapper(
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperBrandType().superType), ICarBrandMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperModelType().superType), ICarModelMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperEngineType().superType), IEngineTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperTransmissionType().superType), ITransmissionTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperDriveType().superType), IDriveTypeMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderCutType().superType), IOrderCutMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperRegistrationType().superType), IRegistrationCertificateMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderUnitType().superType), IOrderUnitMapper::class.java), null),
            provider.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(CarMapperOrderForPaymentType().superType), IOrderForPaymentMapper::class.java), null),
        )
    }
}
