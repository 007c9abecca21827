/*
 * Builds the Retrofit instance for catalog requests. It takes the OkHttpClient bound under the tag
 * API_CATALOG from the Kodein container, decodes bodies with a Moshi set up with the project's
 * custom adapters, and lets service methods return RxJava 2 types. Each call builds a new Moshi
 * and a new Retrofit, and nothing is cached here.
 */
package ru.welratec.keyauto.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.type.generic
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.moshi.MoshiConverterFactory
import ru.welratec.keyauto.core.moshi.adapters.BigDecimalJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.FallbackIntegerEnumJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.NullPrimitiveAdapter

internal object CatalogRetrofitProvider {
    /**
     * Moshi asks adapters in the order they were added, so the three custom ones take precedence
     * over KotlinJsonAdapterFactory, which is added last as the reflective catch-all.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): Retrofit =
            Retrofit.Builder()
                    .baseUrl(serverUrl("https://api-host.example/api/"))
                    .client(di.directDI.Instance(generic<OkHttpClient>(), "API_CATALOG"))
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
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
}
