/*
 * Builds the Retrofit instance through Kodein, using the OkHttpClient bound under the "API_USER"
 * tag. JSON bodies go through a configured Moshi converter, and RxJava2 call adapters let service
 * methods return Rx types.
 */
package ru.welratec.keyauto.di

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import okhttp3.OkHttpClient
import org.kodein.di.bindings.NoArgBindingDI
import org.kodein.di.instance
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import ru.welratec.keyauto.core.moshi.adapters.BigDecimalJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.FallbackIntegerEnumJsonAdapter
import ru.welratec.keyauto.core.moshi.adapters.NullPrimitiveAdapter

object RetrofitFactory : (NoArgBindingDI<Any>) -> Retrofit {
    /**
     * Moshi tries adapters in the order added, so the null, enum-fallback and BigDecimal adapters
     * win over the reflective KotlinJsonAdapterFactory. Retrofit rejects a base URL that does not
     * end in "/", so serverUrl's result must keep that slash.
     */
    override fun invoke(bindingContext: NoArgBindingDI<Any>): Retrofit =
        Retrofit.Builder()
            .baseUrl(serverUrl("https://backend.example/rest/"))
            .client(bindingContext.instance<OkHttpClient>(tag = "API_USER"))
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
