/*
 * Creates the Retrofit used for notification requests, wiring in the OkHttpClient registered under
 * the API_NOTIFICATION tag, a Moshi converter and the RxJava 2 call adapter; the setup matches the
 * catalog provider apart from that tag.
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

/**
 * Calls made through this Retrofit run on the subscribing thread, since
 * RxJava2CallAdapterFactory.create() sets no scheduler, so callers must choose one.
 */
internal object NotificationRetrofitProvider {
    /**
     * Retrofit throws if the base URL's path does not end in '/', so whatever serverUrl returns
     * must keep the trailing slash of this literal.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): Retrofit =
            Retrofit.Builder()
                    .baseUrl(serverUrl("https://api-host.example/api/"))
                    .client(di.directDI.Instance(
                            generic<OkHttpClient>(),
                            "API_NOTIFICATION")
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
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .build()
}
