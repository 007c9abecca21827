/*
 * Supplies the Retrofit for order endpoints: the base address goes through serverUrl, HTTP is
 * handled by the Kodein OkHttpClient tagged API_ORDER, JSON bodies pass through a Moshi converter,
 * and responses come back as RxJava 2 types.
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

internal object OrderRetrofitProvider {
    /**
     * Each call creates its own Moshi and Retrofit, so repeated calls give distinct instances
     * unless the Kodein binding that uses this function caches the result.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): Retrofit =
            Retrofit.Builder()
                    .baseUrl(serverUrl("https://api-host.example/api/"))
                    .client(di.directDI.Instance(generic<OkHttpClient>(), "API_ORDER"))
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
