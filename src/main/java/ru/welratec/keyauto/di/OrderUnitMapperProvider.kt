/*
 * Builds an OrderUnitMapper on each call by resolving its IWorkUnitMapper dependency from the
 * surrounding Kodein container. The type comes from OrderUnitWorkUnitTypeRef. It becomes a JVM
 * type token wrapped with the raw interface class and is looked up with a null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.welratec.keyauto.data.mappers.OrderUnitMapper
import ru.welratec.keyauto.data.mappers.interfaces.IWorkUnitMapper

/**
 * Throws ClassCastException if the context is not DirectDIAware. Fails if no untagged
 * IWorkUnitMapper is bound.
 */
object OrderUnitMapperProvider : (NoArgBindingDI<*>) -> OrderUnitMapper
{
  // Resolves the dependency by its full generic type captured in the type reference
  @Suppress("UNCHECKED_CAST")
  override fun invoke(provider: NoArgBindingDI<*>) =
      OrderUnitMapper((provider as DirectDIAware).directDI.Instance(
          GenericJVMTypeTokenDelegate(typeToken(OrderUnitWorkUnitTypeRef().superType) as JVMTypeToken<IWorkUnitMapper>, IWorkUnitMapper::class.java), null))
}
