/*
 * Defines a Kodein creation block that builds a Retrofit instance over the OkHttpClient tagged
 * API_CAR, with a Moshi converter carrying project adapters and an RxJava2 call adapter.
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
import ru.welratec.keyauto.util.NullSpecificAdapter

/**
 * Moshi tries added adapters in insertion order, so the custom ones, including
 * NullSpecificAdapter, which only this builder adds, take precedence over
 * KotlinJsonAdapterFactory, placed last, and the API_CAR tag must match a tagged OkHttpClient
 * binding or resolution fails.
 */
internal val ApiCarRetrofit: NoArgBindingDI<Any>.() -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(serverUrl("https://backend.example/api/"))
        .client(
            instance<OkHttpClient>(tag = "API_CAR")
        )
        .addConverterFactory(
            MoshiConverterFactory.create(
                Moshi.Builder()
                    .add(NullPrimitiveAdapter())
                    .add(NullSpecificAdapter())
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
