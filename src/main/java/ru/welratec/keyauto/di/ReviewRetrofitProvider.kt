/*
 * Assembles the Retrofit for review requests around the OkHttpClient tagged API_REVIEW, with Moshi
 * conversion and RxJava 2 call adaptation set up as in the other Retrofit providers.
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

internal object ReviewRetrofitProvider {
    /**
     * Moshi consults adapters in the order they were added, so NullPrimitiveAdapter, the fallback
     * enum factory and BigDecimalJsonAdapter are tried before the reflective
     * KotlinJsonAdapterFactory. Moving that factory earlier would let it take any type it supports
     * before them.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): Retrofit =
            Retrofit.Builder()
                    .baseUrl(serverUrl("https://api-host.example/api/"))
                    .client(di.directDI.Instance(generic<OkHttpClient>(), "API_REVIEW"))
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
