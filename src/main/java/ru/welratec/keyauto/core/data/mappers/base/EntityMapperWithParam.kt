package ru.welratec.keyauto.core.data.mappers.base

/**
 * [EntityMapper] that needs one more value for the mapping. A null list or param gives an empty list.
 */
interface EntityMapperWithParam<From, To, Param> {

    fun mapFrom(type: From, param: Param): To

    fun mapFromList(list: List<From>?, params: Param?): List<To> =
        params?.let { param -> list?.map { mapFrom(it, param) } }.orEmpty()
}
