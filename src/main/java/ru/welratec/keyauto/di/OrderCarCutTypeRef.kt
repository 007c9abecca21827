package ru.welratec.keyauto.di

import org.kodein.type.TypeReference
import ru.welratec.keyauto.data.mappers.interfaces.ICarCutMapper

/**
 * Subclassing keeps ICarCutMapper readable at runtime through superType, the lookup key.
 */
class OrderCarCutTypeRef : TypeReference<ICarCutMapper>()
