/*
 * Produces a Retrofit for order requests on top of the OkHttpClient tagged API_ORDER, with the
 * same Moshi converter and RxJava 2 adapter as the other providers. Its configuration is identical
 * to OrderRetrofitProvider's, so both yield separate Retrofit instances that ask Kodein for the
 * same tagged client.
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

internal object OrderRetrofitCopyProvider {
    /**
     * Kodein resolves the client by type and tag together, so a tag with no OkHttpClient binding
     * makes this lookup throw.
     */
    operator fun invoke(di: NoArgBindingDI<Any>): Retrofit =
            Retrofit.Builder()
                    .baseUrl(serverUrl("https://api-host.example/api/"))
                    .client(di.directDI.Instance(generic<OkHttpClient>(),
                            "API_ORDER"))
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
