/*
 * Builds, as a Kodein creation block, a Retrofit instance on the OkHttpClient tagged API_CONTENT,
 * with a Moshi converter carrying project adapters and an RxJava2 call adapter.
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
 * Retrofit rejects a base URL whose path lacks a trailing slash, so whatever serverUrl returns
 * must keep it, and RxJava2CallAdapterFactory.create() runs each call synchronously on the
 * subscribing thread, so callers pick the scheduler.
 */
internal val ApiContentRetrofit: NoArgBindingDI<Any>.() -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(serverUrl("https://backend.example/api/"))
        .client(instance<OkHttpClient>(tag = "API_CONTENT"))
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
