/*
 * Gives Kodein a creation block that builds a Retrofit instance on the OkHttpClient tagged
 * API_SERVICE, with a Moshi converter and an RxJava2 call adapter.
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
 * The API_SERVICE tag must match a tagged OkHttpClient binding or Kodein fails to resolve it, and
 * types that no earlier adapter handles fall through to the reflective KotlinJsonAdapterFactory.
 */
internal val ApiServiceRetrofit: NoArgBindingDI<Any>.() -> Retrofit = {
    Retrofit.Builder()
        .baseUrl(serverUrl("https://backend.example/api/"))
        .client(
            instance<OkHttpClient>(tag = "API_SERVICE")
        )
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
