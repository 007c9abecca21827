/*
 * Builds one shared Moshi instance with the app's enum, BigDecimal and Joda adapters, and decodes
 * JSON strings into any runtime Type through it.
 */
package ru.welratec.keyauto.core.util.moshi

import com.squareup.moshi.JsonDataException
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

import java.io.IOException
import java.lang.reflect.Type

import ru.welratec.keyauto.core.moshi.adapters.BigDecimalJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.FallbackIntegerEnumJsonAdapter

object MoshiUtils {

    /**
     * Moshi checks adapters in the order they were added, so the custom ones take precedence and
     * KotlinJsonAdapterFactory's reflection serves only as the fallback.
     */
    private val moshi: Moshi = Moshi.Builder()
        .add(FallbackIntegerEnumJsonAdapter.ADAPTER_FACTORY)
        .add(BigDecimalJsonAdapter())
        .add(JodaDateTimeAdapter())
        .add(KotlinJsonAdapterFactory())
        .build()


    /**
     * Returns null for JSON null. The cast to T is unchecked, so typeOfT must really describe T.
     */
    @Throws(JsonDataException::class, IOException::class)
    fun <T> fromJson(json: String, typeOfT: Type): T? =
        moshi.adapter<T>(typeOfT).fromJson(json)
}
