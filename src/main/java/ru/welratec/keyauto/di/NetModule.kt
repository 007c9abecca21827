/*
 * Builds a Kodein module that registers ten tagged pairs of OkHttpClient and Retrofit, one pair
 * per API tag, all as eager singletons. Eager singletons are created when the container starts,
 * not on first use. Every client gets the same interceptor chain and the same 15-second connect
 * and read timeouts. Each Retrofit binding hands its provider the binding context rather than a
 * finished client. The private interceptor factories at the end supply the header and logging
 * steps, and the internal wrappers and NetDiModule expose those same factories outside this file.
 */
package ru.welratec.keyauto.di

import android.content.Context
import com.chuckerteam.chucker.api.ChuckerInterceptor
import java.util.concurrent.TimeUnit
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.kodein.di.DI
import org.kodein.di.bind
import org.kodein.di.eagerSingleton
import org.kodein.di.instance
import retrofit2.Retrofit
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.data.network.interceptor.TimeoutInterceptor
import ru.welratec.keyauto.data.network.interceptor.UserExtraInfoInterceptor

/**
 * The context is captured once and passed to a new ChuckerInterceptor in each of the ten clients.
 */
fun netDiModule(context: Context) =
  DI.Module("netDiModule") {
    // Application interceptors run in the order they are added. The Authorization, extra-info and
    // Accept headers are therefore already on the request when the logger and Chucker see it.
    // Because the binding is eager, a UserManager must be resolvable in the same container at
    // startup.
    bind<OkHttpClient>("API_ORDER") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }

    // The Retrofit tag matches its client's tag. The provider gets the Kodein binding context
    // (this), not the client object itself.
    bind<Retrofit>("API_ORDER") with eagerSingleton { OrderRetrofitProvider(this) }

    bind<OkHttpClient>("API_APPLICATION") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    // This tag is served by OrderRetrofitCopyProvider, a provider distinct from the one bound
    // under API_ORDER.
    bind<Retrofit>("API_APPLICATION") with eagerSingleton { OrderRetrofitCopyProvider(this) }

    bind<OkHttpClient>("API_CATALOG") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_CATALOG") with eagerSingleton { CatalogRetrofitProvider(this) }

    bind<OkHttpClient>("API_USER") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_USER") with eagerSingleton { RetrofitFactory(this) }

    bind<OkHttpClient>("API_REFERENCE") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_REFERENCE") with eagerSingleton { ApiReferenceRetrofit(this) }

    bind<OkHttpClient>("API_SERVICE") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_SERVICE") with eagerSingleton { ApiServiceRetrofit(this) }

    bind<OkHttpClient>("API_CAR") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_CAR") with eagerSingleton { ApiCarRetrofit(this) }

    bind<OkHttpClient>("API_CONTENT") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_CONTENT") with eagerSingleton { ApiContentRetrofit(this) }

    bind<OkHttpClient>("API_REVIEW") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_REVIEW") with eagerSingleton { ReviewRetrofitProvider(this) }

    bind<OkHttpClient>("API_NOTIFICATION") with eagerSingleton {
      OkHttpClient.Builder()
        .addInterceptor(tokenInterceptor(instance<UserManager>()))
        .addInterceptor(UserExtraInfoInterceptor())
        .addInterceptor(apiVersionInterceptor())
        .addInterceptor(loggingInterceptor())
        .addInterceptor(TimeoutInterceptor())
        .addInterceptor(ChuckerInterceptor(context))
        .connectTimeout(15, TimeUnit.SECONDS)
        .readTimeout(15, TimeUnit.SECONDS)
        .build()
    }
    bind<Retrofit>("API_NOTIFICATION") with eagerSingleton { NotificationRetrofitProvider(this) }
  }

// Adds the user's token unless the request already carries an Authorization header.
private fun tokenInterceptor(manager: UserManager) = Interceptor {
  // newBuilder works on a copy, so the incoming request is left unchanged and only the rebuilt one
  // goes down the chain.
  val builder = it.request().newBuilder()
  // The token is read on every request rather than when the client is built. A token change
  // therefore applies to the next call without rebuilding any eager client.
  val token = manager.token

  // If the token is "abc" and no Authorization header is set, the header becomes "Token abc". An
  // empty token adds nothing. A header the caller already set is kept as it is.
  if (token.isNotEmpty() && it.request().header("Authorization") == null) {
    builder.addHeader("Authorization", "Token $token")
  }

  it.proceed(builder.build())
}

private fun apiVersionInterceptor() = Interceptor {
  val builder = it.request().newBuilder()
  // addHeader appends rather than replaces, so a request that already has an Accept header goes
  // out with two Accept values.
  builder.addHeader("Accept", "application/json; version=1.6")
  it.proceed(builder.build())
}

private fun loggingInterceptor(): HttpLoggingInterceptor = HttpLoggingInterceptor().apply {
  // With level NONE the logger passes requests through without writing anything. Each client gets
  // its own logger instance, and all of them use this level.
  level = HttpLoggingInterceptor.Level.NONE
}

/**
 * These internal wrappers let code elsewhere in the module reuse the private factories. Each call
 * returns a new interceptor.
 */
internal fun getTokenInterceptor(manager: UserManager) = tokenInterceptor(manager)

internal fun getApiVersionInterceptor() = apiVersionInterceptor()

internal fun getLoggingInterceptor() = loggingInterceptor()

/**
 * The same interceptors under the name the client providers call them by.
 */
internal object NetDiModule {
  // Each of these methods builds a fresh interceptor per call and caches nothing, so every caller
  // gets an independent instance.
  fun getTokenInterceptor(manager: UserManager) = tokenInterceptor(manager)

  fun getApiVersionInterceptor() = apiVersionInterceptor()

  fun getLoggingInterceptor() = loggingInterceptor()
}
