package ru.welratec.keyauto.core.data.mappers.base

/**
 * Maps one server object to one model; a list maps element by element, and a null list gives an empty one.
 */
interface EntityMapper<From, To> {

    fun mapFrom(type: From): To

    fun mapFromList(list: List<From>?): List<To> = list.orEmpty().map { mapFrom(it) }
}
