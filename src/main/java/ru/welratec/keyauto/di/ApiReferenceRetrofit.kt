/*
 * Supplies a Kodein creation block that yields a Retrofit instance over the OkHttpClient tagged
 * API_REFERENCE, decoding JSON with Moshi and exposing calls as RxJava2 types.
 */
package ru.welratec.keyauto.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.welratec.keyauto.core.moshi.adapters.BigDecimalJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.FallbackIntegerEnumJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.NullPrimitiveAdapter

/**
 * Moshi tries added adapters in insertion order, so the three project adapters take precedence
 * over KotlinJsonAdapterFactory, the reflective fallback placed last, and moving it earlier would
 * let it claim types first.
 */
internal val ApiReferenceRetrofit: NoArgBindingDI<Any>.() -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(serverUrl("https://backend.example/api/"))
        .client(instance<OkHttpClient>(tag = "API_REFERENCE"))
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(NullPrimitiveAdapter())
                    .add(FallbackIntegerEnumJsonAdapter.ADAPTER_FACTORY)
                    .add(BigDecimalJsonAdapter())
                    .add(KotlinJsonAdapterFactory())
                    .build()
            )
        )
        .addCallAdapterFactory(
            RxJava2CallAdapterFactory.create()
        )
        .build()
}
