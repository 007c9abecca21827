/*
 * Supplies a new DriveTypeMapper, created with no arguments, each time Kodein invokes it.
 */
package ru.welratec.keyauto.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.welratec.keyauto.data.mappers.DriveTypeMapper

object DriveTypeMapperProvider : (NoArgBindingDI<*>) -> DriveTypeMapper
{
  override fun invoke(provider: NoArgBindingDI<*>) = DriveTypeMapper()
}
