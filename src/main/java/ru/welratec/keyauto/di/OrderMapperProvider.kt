/*
 * Assembles an OrderMapper from six mapper interfaces pulled out of the surrounding Kodein
 * container on every call. Each dependency's type comes from its own TypeReference subclass. That
 * type is turned into a JVM type token, wrapped with the raw interface class and resolved with a
 * null tag, so only untagged bindings are used.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.welratec.keyauto.common.data.mappers.interfaces.IDealershipMapper
import ru.welratec.keyauto.data.mappers.OrderMapper
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper
import ru.welratec.keyauto.data.mappers.interfaces.IOrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IServiceUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IVisitReasonMapper

object OrderMapperProvider : (NoArgBindingDI<*>) -> OrderMapper
{
  // Resolves each dependency by its full generic type captured in the type references
  @Suppress("UNCHECKED_CAST")
  override fun invoke(provider: NoArgBindingDI<*>): OrderMapper {
    // One cast gives all six lookups a shared DirectDI handle. A binding context that is not
    // DirectDIAware throws ClassCastException here, before any lookup runs.
    val aware = provider as DirectDIAware
    // Arguments are positional, so their order must match OrderMapper's constructor: car cut,
    // visit reason, dealership, consultant, order unit, service unit. Lookups run in that order,
    // and the first missing untagged binding stops the build.
    return OrderMapper(aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderCarCutTypeRef().superType) as JVMTypeToken<ICarCutMapper>, ICarCutMapper::class.java), null),
        aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderVisitReasonTypeRef().superType) as JVMTypeToken<IVisitReasonMapper>, IVisitReasonMapper::class.java), null),
        aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderDealershipTypeRef().superType) as JVMTypeToken<IDealershipMapper>, IDealershipMapper::class.java), null),
        aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderConsultantTypeRef().superType) as JVMTypeToken<IConsultantMapper>, IConsultantMapper::class.java), null),
        aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderOrderUnitTypeRef().superType) as JVMTypeToken<IOrderUnitMapper>, IOrderUnitMapper::class.java), null),
        aware.directDI.Instance(GenericJVMTypeTokenDelegate(typeToken(OrderServiceUnitTypeRef().superType) as JVMTypeToken<IServiceUnitMapper>, IServiceUnitMapper::class.java), null))
  }
}
