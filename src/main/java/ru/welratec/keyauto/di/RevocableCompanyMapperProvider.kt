/*
 * Supplies a new RevocableCompanyMapper, created with no arguments, every time Kodein calls this
 * provider.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.RevocableCompanyMapper

object RevocableCompanyMapperProvider : (NoArgBindingDI<*>) -> RevocableCompanyMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = RevocableCompanyMapper()
}
