/*
 * Builds a ConsultantsMapper on each call by asking the surrounding Kodein container for its
 * IConsultantMapper dependency. The type to look up comes from ConsultantsConsultantTypeRef. That
 * type is turned into a JVM type token, wrapped with the raw interface class and resolved with a
 * null tag.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package ru.welratec.keyauto.di

import org.kodein.di.DirectDIAware
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.GenericJVMTypeTokenDelegate
import org.kodein.type.JVMTypeToken
import org.kodein.type.typeToken
import ru.welratec.keyauto.data.mappers.ConsultantsMapper
import ru.welratec.keyauto.data.mappers.interfaces.IConsultantMapper

/**
 * Throws ClassCastException if the binding context is not DirectDIAware. Kodein's lookup fails if
 * no untagged IConsultantMapper is bound.
 */
object ConsultantsMapperProvider : (NoArgBindingDI<*>) -> ConsultantsMapper
{
  // Resolves the dependency by its full generic type captured in the type reference
  @Suppress("UNCHECKED_CAST")
  override fun invoke(provider: NoArgBindingDI<*>) =
      ConsultantsMapper((provider as DirectDIAware).directDI.Instance(
          GenericJVMTypeTokenDelegate(typeToken(ConsultantsConsultantTypeRef().superType) as JVMTypeToken<IConsultantMapper>, IConsultantMapper::class.java), null))
}
