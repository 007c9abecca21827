/*
 * Wraps the user API data source and the Mindbox SDK in RxJava Observables that emit RequestResult
 * values. Each server call goes through the same chain: retryOnError, then
 * retrofitResponseToResult with CommonUtils::mapServerErrors, and usually mapResult. In that last
 * step success data goes through the injected mappers and errors pass through unchanged. Profile
 * updates also write the mapped profile into PrefsManager, and story read marks are kept only in
 * prefs. Mindbox calls run on the io scheduler, and a thrown exception becomes
 * RequestResult.Error.Another instead of ending the stream with an error.
 */
package ru.welratec.keyauto.common.data.repositories

import android.app.Application
import cloud.mindbox.mobile_sdk.Mindbox
import cloud.mindbox.mobile_sdk.models.operation.CustomFields
import cloud.mindbox.mobile_sdk.models.operation.request.CustomerRequest
import cloud.mindbox.mobile_sdk.models.operation.request.OperationBodyRequest
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import org.joda.time.DateTime
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesInfoMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IBonusesMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.IProfileMapper
import ru.welratec.keyauto.common.data.mappers.interfaces.ITokenMapper
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.models.classes.TokenModel
import ru.welratec.keyauto.common.server.UserApiDataSource
import ru.welratec.keyauto.common.server.request.AuthReq
import ru.welratec.keyauto.common.server.request.DeviceRegistrationReq
import ru.welratec.keyauto.common.server.request.PhoneReq
import ru.welratec.keyauto.common.server.request.UpdateProfileReq
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ext.asResult
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.retrofitResponseToResult
import ru.welratec.keyauto.core.ext.retryOnError
import ru.welratec.keyauto.core.server.base.RequestResult

/**
 * The app instance is used only as the Context passed to Mindbox operations; all other work goes
 * through userApiDataSource, the mappers and prefsManager.
 */
class UserRepository(
    private val userApiDataSource: UserApiDataSource,
    private val tokenMapper: ITokenMapper,
    private val profileMapper: IProfileMapper,
    private val bonusesMapper: IBonusesMapper,
    private var bonusesInfoMapper: IBonusesInfoMapper,
    private var prefsManager: PrefsManager,
    private val app: Application
) {
    /**
     * Sends the "MobApp.Auth" operation for this phone with the custom field mobPushAuth set to
     * "True". The emitted Success(Unit) only shows that the call returned without throwing, not
     * that Mindbox accepted it.
     */
    fun linkUserToMindbox(phone: String): Observable<RequestResult<Unit>> =
    Observable.fromCallable {
                                Mindbox.executeAsyncOperation(
                                    context = app,
                                    operation = "MobApp.Auth",
                                    operationBody = OperationBodyRequest(
                                        customer = CustomerRequest(
                                            mobilePhone = phone,
                                            customFields = CustomFields("mobPushAuth" to "True")
                                        )
                                    )
                                )
                                // Returning Unit fixes the callable's result type, so map always
                                // wraps Unit in a success.
                                Unit
                            }.map { it.asResult() }
                            .onErrorReturn(RequestResult.Error::Another)
                            .subscribeOn(Schedulers.io())
    /**
     * Mirrors linkUserToMindbox with the "MobApp.Exit" operation and mobPushAuth "False". Errors
     * are converted the same way, so the caller always gets a RequestResult.
     */
    fun unlinkUserToMindbox(phone: String): Observable<RequestResult<Unit>> =
    Observable.fromCallable {
                                Mindbox.executeAsyncOperation(
                                    context = app,
                                    operation = "MobApp.Exit",
                                    operationBody = OperationBodyRequest(
                                        customer = CustomerRequest(
                                            mobilePhone = phone,
                                            customFields = CustomFields("mobPushAuth" to "False")
                                        )
                                    )
                                )
                                Unit
                            }.map { it.asResult() }
                            .onErrorReturn(RequestResult.Error::Another)
                            .subscribeOn(Schedulers.io());
    /**
     * The success body is wrapped with asResult and left unmapped, and errors pass through as they
     * are.
     */
    fun sendSmsCode(phone: String, token: String) = userApiDataSource.sendSmsCode(PhoneReq(phone, token))
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult({ it.asResult() }, { it })

    /**
     * Uses map with an explicit when instead of mapResult. Only a Success is turned into a token
     * through tokenMapper, and an Error is returned unchanged.
     */
    fun login(model: AuthReq) = userApiDataSource.login(model)
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .map {
                when(it) {
                    is RequestResult.Success -> tokenMapper.mapFrom(it.data).asResult()
                    is RequestResult.Error -> it
                }
            }

    /**
     * A non-null token gains the header prefix, so "abc" becomes "Token abc". A null token stays
     * null. Unlike the update methods, the fetched profile is not saved to prefs.
     */
    fun getProfile(token: String?) = userApiDataSource.getProfile(
            token?.let { "Token $it" }
    )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                    {
                        profileMapper.mapFrom(it).asResult()
                    },
                    { it }
            )

    /**
     * No mapResult step, so subscribers get the result of retrofitResponseToResult directly.
     */
    fun logout() = userApiDataSource.logout()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)

    /**
     * Every null argument is sent as null. The birthday is formatted with DateUtils.formatDate3,
     * and isServicePushEnabled is always null here.
     */
    fun updateProfile(
            city: CityModel?,
            email: String?,
            birthday: DateTime?,
            name: String?
    ) = userApiDataSource.updateProfile(
            UpdateProfileReq(
                    cityId = city?.id,
                    email = email,
                    birthday = birthday?.let { DateUtils.formatDate3(it) },
                    name = name,
                    isServicePushEnabled = null
            )
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                    {
                        // The mapped profile is saved before it is emitted, so code that reads
                        // prefsManager.profile() after this success sees the server's version.
                        val profileModel = profileMapper.mapFrom(it)
                        prefsManager.profile().set(profileModel)
                        profileModel.asResult()
                    },
                    { it }
            )

    /**
     * Uses the same endpoint as updateProfile, but only the push flag is set. The returned profile
     * is likewise stored in prefs.
     */
    fun updatePushSettings(isServicePushEnabled: Boolean) = userApiDataSource.updateProfile(
            UpdateProfileReq(
                    cityId = null,
                    email = null,
                    birthday = null,
                    name = null,
                    isServicePushEnabled = isServicePushEnabled
            )
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                    {
                        val profileModel = profileMapper.mapFrom(it)
                        prefsManager.profile().set(profileModel)
                        profileModel.asResult()
                    },
                    { it }
            )

    /**
     * A 404 gives Success with null data, so subscribers must accept a null bonuses value next to
     * real mapped data.
     */
    fun getBonuses() = userApiDataSource.getBonuses()
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)
            .mapResult(
                    { bonusesMapper.mapFrom(it).asResult() },
                    {
                        // A 404 is reported as a successful empty result
                        if (it is RequestResult.Error.HttpCode404) { null.asResult() }
                        else { it }
                    }
            )

    /**
     * The response is a list, so it goes through mapFromList instead of mapFrom.
     */
    fun getBonusesInfo() = userApiDataSource.getBonusesInfo()
        .retryOnError()
        .retrofitResponseToResult(CommonUtils::mapServerErrors)
        .mapResult(
            { bonusesInfoMapper.mapFromList(it).asResult() },
            { it }
        )

    /**
     * Both ids are sent as given, and the result is not mapped beyond retrofitResponseToResult.
     */
    fun registerDevice(registrationId: String, deviceId: String) = userApiDataSource.registerDevice(
            DeviceRegistrationReq(
                    registrationId = registrationId,
                    deviceId = deviceId
            )
        )
            .retryOnError()
            .retrofitResponseToResult(CommonUtils::mapServerErrors)

    /**
     * Ids are stored as strings, so 42 is saved as "42". A repeated id leaves the set unchanged.
     */
    fun markStoryAsRead(storyId: Long) {
        // The stored set is copied into a new HashSet, so the id is added to the copy and a
        // distinct object is passed to set.
        val storiesRead = HashSet(prefsManager.storiesRead().get())
        storiesRead.add(storyId.toString())

        prefsManager.storiesRead().set(storiesRead)
    }

    /**
     * The config body is emitted unmapped.
     */
    fun getAccountConfig() = userApiDataSource.getAccountConfig()
        .retryOnError()
        .retrofitResponseToResult(CommonUtils::mapServerErrors)
        .mapResult({ it.asResult() }, { it })

    /**
     * Any successful response becomes true, whatever its body, and errors pass through.
     */
    fun deleteUserProfile() = userApiDataSource.deleteUserProfile()
        .retryOnError()
        .retrofitResponseToResult(CommonUtils::mapServerErrors)
        .mapResult({ true.asResult() }, { it })

    /**
     * Like deleteUserProfile, a success becomes true and the body is ignored.
     */
    fun cancelDeletionUserProfile() = userApiDataSource
        .cancelDeletionProfile()
        .retryOnError()
        .retrofitResponseToResult(CommonUtils::mapServerErrors)
        .mapResult({ true.asResult() }, { it })

    /**
     * Holds a token and a profile together as one value.
     */
    data class AuthModel(
            val token: TokenModel,
            val profile: ProfileModel
    )
}
