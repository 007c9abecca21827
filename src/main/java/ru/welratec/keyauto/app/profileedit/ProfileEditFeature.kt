/*
 * Drives a profile edit screen as an MVICore feature. Form values live in State. Each user wish is
 * wrapped as Action.Execute, ActorImpl turns it into effects, and ReducerImpl folds those effects
 * into State. On start the bootstrapper asks for a profile load and listens for city picker
 * results. After a loaded profile or any field change, PostProcessorImpl triggers
 * ValidateAllFields, whose FormValidated effect decides whether saving is allowed. A successful
 * save stores the profile in UserManager and then finishes the screen with an Ok result. Load and
 * save failures become news through NewsPublisherImpl, and State is restored from and registered
 * with the TimeCapsule when one is given.
 */
package ru.welratec.keyauto.app.profileedit

import android.content.Context
import android.os.Parcelable
import com.badoo.mvicore.element.Actor
import com.badoo.mvicore.element.Bootstrapper
import com.badoo.mvicore.element.NewsPublisher
import com.badoo.mvicore.element.PostProcessor
import com.badoo.mvicore.element.Reducer
import com.badoo.mvicore.element.TimeCapsule
import io.reactivex.Observable
import io.reactivex.Observable.empty
import io.reactivex.Observable.fromArray
import io.reactivex.Observable.fromCallable
import io.reactivex.Observable.just
import io.reactivex.Observable.merge
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.managers.PrefsManager
import ru.welratec.keyauto.common.data.managers.UserManager
import ru.welratec.keyauto.common.data.models.classes.ProfileModel
import ru.welratec.keyauto.common.data.repositories.UserRepository
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.common.unclassifiedcommonmodels.NameValidator
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.common.util.LocalMailValidator
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.core.util.Utils
import ru.welratec.keyauto.core.util.validation.NotEmptyValidator
import ru.welratec.keyauto.core.util.validation.NotNullValidator
import ru.welratec.keyauto.core.util.validation.ValidationResult
import ru.welratec.keyauto.data.managers.MainResultManager
import ru.welratec.keyauto.designsystem.ext.strings

/**
 * Passes the five MVICore parts to BaseFeature. Every wish maps one-to-one to Action.Execute, so
 * all wish handling lives in the Execute branch of ActorImpl.
 */
class ProfileEditFeature(
    timeCapsule: TimeCapsule<in Parcelable>?,
    coordinatorRouter: CoordinatorRouter,
    context: Context,
    profileInteractor: UserRepository,
    resultManager: MainResultManager,
    userManager: UserManager,
    prefsManager: PrefsManager,
    param: ProfileEditView.Param
) : BaseFeature<ProfileEditFeature.Wish, ProfileEditFeature.Action, ProfileEditFeature.Effect, ProfileEditFeature.State, ProfileEditFeature.News>(
    initialState = initialState(timeCapsule, prefsManager),
    bootstrapper = BootstrapperImpl(resultManager = resultManager),
    wishToAction = { wish -> Action.Execute(wish = wish) },
    actor = ActorImpl(
        context = context,
        coordinatorRouter = coordinatorRouter,
        profileInteractor = profileInteractor,
        prefsManager = prefsManager,
        param = param
    ),
    reducer = ReducerImpl(),
    postProcessor = PostProcessorImpl(userManager = userManager),
    newsPublisher = NewsPublisherImpl(context = context)
) {

    companion object {
        /**
         * Prefers the State saved in the time capsule under this class key. Otherwise it fills the
         * form from the profile cached in preferences, so fields show values before the
         * bootstrapped LoadProfile returns. In that case isInitialized and isFormValid both start
         * false, so Save is ignored until a validation pass has run.
         */
        private fun initialState(timeCapsule: TimeCapsule<in Parcelable>?, prefsManager: PrefsManager): State {
            return timeCapsule?.get<State>(ProfileEditFeature::class.java)
                ?: run {
                    val profile = prefsManager.profile().get()
                    State(
                        profile = profile,
                        name = profile.name,
                        birthday = profile.birthday,
                        email = profile.email,
                        city = profile.city,
                        isProfileValidated = profile.isValidated
                    )
                }
        }

        /**
         * Shared key: ActorImpl sends it with OpenCities and BootstrapperImpl filters city picker
         * results by it, so both sides must use this same value.
         */
        const val SELECT_CITY_REQUEST_CODE = "ProfileEditFeature.SELECT_CITY_REQUEST_CODE"
    }

    init {
        // Registers a supplier of the current state so the time capsule can save it; initialState
        // reads it back under the same class key.
        timeCapsule?.register(ProfileEditFeature::class.java) { state }
    }

    // User intents from the view; each one reaches ActorImpl unchanged inside Action.Execute.
    sealed class Wish {
        data class ChangeNameField(val text: String) : Wish()
        data class ChangeEmailField(val text: String) : Wish()
        data class ChangeBirthday(val date: DateTime) : Wish()
        object ChangeCity : Wish()
        object SaveProfile : Wish()
        object Close : Wish()
    }

    // Navigation events that go to the coordinator router instead of being reduced into State.
    sealed class Events : CoordinatorEvent() {
        data class OpenCities(val requestCode: String, val selectedItem: CityModel?) : Events()
        data class FinishWithResult(val result: ReturnResult<Unit>) : Events()
    }

    // Execute carries user wishes. LoadProfile and ProcessCitySelectionResult come from the
    // bootstrapper, and ValidateAllFields and SendProfileSaved come from the post-processor.
    sealed class Action {
        data class Execute(val wish: Wish) : Action()
        object SendProfileSaved : Action()
        object LoadProfile : Action()
        object ValidateAllFields : Action()
        data class ProcessCitySelectionResult(val result: ReturnResult<CityModel>) : Action()
    }

    // The edited values (name, birthday, email, city) are kept apart from profile, which holds the
    // last loaded or saved copy, so the save request can send only what changed. isFormValid is
    // set only by FormValidated, and nameError and emailError hold a validator message or null.
    @Parcelize
    data class State(
        val profile: ProfileModel,
        val name: String,
        val birthday: DateTime?,
        val email: String,
        val city: CityModel?,
        val isProfileValidated: Boolean,
        val isInitialized: Boolean = false,
        val nameError: String? = null,
        val emailError: String? = null,
        val profileLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val profileSaveOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val isFormValid: Boolean = false
    ) : Parcelable

    // ProfileSaved follows a successful save; Base wraps news built from a load or save error.
    sealed class News {
        object ProfileSaved : News()
        data class Base(val news: BaseNews) : News()
    }

    // Results produced by the actor. ProfileSaving and ProfileLoading each go through Processing
    // first, then either Processed or ProcessingError.
    sealed class Effect {
        data class CitySelected(val city: CityModel) : Effect()
        object CitySelectionCancelled : Effect()

        data class NameChanged(val text: String) : Effect()
        data class NameValidationResult(val result: ValidationResult) : Effect()

        data class EmailChanged(val text: String) : Effect()
        data class EmailValidationResult(val result: ValidationResult) : Effect()

        data class BirthdayChanged(val date: DateTime) : Effect()

        data class FormValidated(val isValid: Boolean) : Effect()

        /**
         * Marks that a navigation event was sent; the reducer returns the state unchanged for it.
         */
        object EventSend : Effect()

        data class ProfileSaving(val effect: DataProcessingEffect<ProfileModel>) : Effect()
        data class ProfileLoading(val effect: DataProcessingEffect<ProfileModel>) : Effect()

        object StateInitialized : Effect()
    }

    // Turns each action into a stream of effects observed on the main thread, reading the current
    // state only to decide which effects to emit.
    class ActorImpl(
        context: Context,
        private val coordinatorRouter: CoordinatorRouter,
        private val profileInteractor: UserRepository,
        private val prefsManager: PrefsManager,
        private val param: ProfileEditView.Param
    ) : Actor<State, Action, Effect> {

        /**
         * Messages are resolved from resources once, at construction. NotNullValidator is applied
         * to the birthday, NotEmptyValidator and NameValidator to the name, and LocalMailValidator
         * to the email.
         */
        private val notNullValidator = NotNullValidator(context.strings[R.string.required_field])
        private val notEmptyValidator = NotEmptyValidator(context.strings[R.string.required_field])
        private val nameValidator = NameValidator(context.strings[R.string.name_validation_error])
        private val emailValidator = LocalMailValidator(context.strings[R.string.email_validation_error])

        override fun invoke(state: State, action: Action): Observable<out Effect> {
            return when (action) {

                is Action.ProcessCitySelectionResult -> fromCallable {
                    // Ok becomes CitySelected carrying the picked city; Cancelled becomes
                    // CitySelectionCancelled, which leaves the state as it is.
                    val effect: Effect = when (val result = action.result) {
                        is ReturnResult.Ok -> {
                            Effect.CitySelected(result.res)
                        }

                        is ReturnResult.Cancelled -> {
                            Effect.CitySelectionCancelled
                        }
                    }
                    effect
                }.observeOnMainThread()

                is Action.LoadProfile -> {
                    // Emits Processing first through startWith, then mapResult turns the fetch
                    // into Processed with the profile or ProcessingError. The post-processor
                    // follows a Processed load with validation.
                    profileInteractor.getProfile(token = prefsManager.token().get())
                        .mapResult(
                            onSuccess = {
                                Effect.ProfileLoading(DataProcessingEffect.Processed(it))
                            },
                            onError = {
                                Effect.ProfileLoading(DataProcessingEffect.ProcessingError(it))
                            }
                        )
                        .startWith(Effect.ProfileLoading(DataProcessingEffect.Processing()))
                        .observeOnMainThread()
                }

                is Action.SendProfileSaved -> fromCallable {
                    // Finishes the screen with Ok under the caller's request code. This action is
                    // only produced by the post-processor after a successful save.
                    coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, Unit)))
                    Effect.EventSend
                }.observeOnMainThread()

                is Action.Execute -> {
                    when (val wish = action.wish) {
                        is Wish.ChangeNameField -> {
                            // Identical text emits nothing, so repeated input from the view causes
                            // no reduce and no extra validation pass.
                            if (wish.text == state.name)
                                empty<Effect>()
                            else
                                just(Effect.NameChanged(wish.text))
                                    .observeOnMainThread()
                        }

                        is Wish.ChangeEmailField -> {
                            // Same rule as for the name: unchanged email text produces no effect.
                            if (wish.text == state.email)
                                empty<Effect>()
                            else
                                just(Effect.EmailChanged(wish.text))
                                    .observeOnMainThread()
                        }

                        is Wish.SaveProfile -> {
                            // Save is ignored while a save or load is running, or while the last
                            // validation failed. A second tap during a save therefore sends no
                            // second request.
                            if (
                                state.profileSaveOp.inProgress
                                || !state.isFormValid
                                || state.profileLoadingOp.inProgress
                            ) {
                                empty<Effect>()
                            } else {
                                // Each field that equals the reference profile is sent as null, so
                                // only edits go out. For example, if only the email was edited,
                                // then birthday, name and city are null and email carries the new
                                // text. City is compared by id, so an equal city in a different
                                // object counts as unchanged.
                                profileInteractor.updateProfile(
                                    birthday = if (state.profile.birthday == state.birthday) null else state.birthday,
                                    name = if (state.profile.name == state.name) null else state.name,
                                    city = if (state.profile.city?.id == state.city?.id) null else state.city,
                                    email = if (state.profile.email == state.email) null else state.email
                                )
                                    .mapResult(
                                        onSuccess = {
                                            Effect.ProfileSaving(DataProcessingEffect.Processed(it))
                                        },
                                        onError = {
                                            Effect.ProfileSaving(DataProcessingEffect.ProcessingError(it))
                                        }
                                    )
                                    .startWith(Effect.ProfileSaving(DataProcessingEffect.Processing()))
                                    .observeOnMainThread()
                            }
                        }

                        is Wish.ChangeCity -> {
                            fromCallable {
                                // Opens the city picker with the current city preselected. The
                                // choice returns through the bootstrapper's result stream under
                                // SELECT_CITY_REQUEST_CODE.
                                coordinatorRouter.sendEvent(Events.OpenCities(SELECT_CITY_REQUEST_CODE, state.city))
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.Close -> {
                            fromCallable {
                                // Closing finishes with Cancelled under the caller's request code,
                                // and unsaved edits are dropped with the screen.
                                coordinatorRouter.sendEvent(
                                    Events.FinishWithResult(
                                        ReturnResult.Cancelled(
                                            param.requestCode
                                        )
                                    )
                                )
                                Effect.EventSend
                            }.observeOnMainThread()
                        }
                        is Wish.ChangeBirthday -> {
                            // Unlike name and email, the birthday is not compared with the current
                            // value, so every pick produces a change and a validation pass.
                            just(Effect.BirthdayChanged(wish.date))
                                .observeOnMainThread()
                        }
                    }
                }
                is Action.ValidateAllFields -> {
                    // The name must be non-empty and pass NameValidator, the birthday must be
                    // non-null, and the email must pass LocalMailValidator. The city has no
                    // validator and only needs to be non-null.
                    val nameResult = Utils.validateField(state.name, false, notEmptyValidator, nameValidator)
                    val birthdayResult = Utils.validateField(state.birthday, notNullValidator)
                    val emailResult = Utils.validateField(state.email, false, emailValidator)

                    // Field errors are emitted before FormValidated, so the reducer stores them
                    // before setting isFormValid and isInitialized. A missing birthday or city
                    // shows no field error and only makes FormValidated false, e.g. a valid name
                    // and email with a null city still gives false.
                    fromArray(
                        Effect.NameValidationResult(nameResult),
                        Effect.EmailValidationResult(emailResult),
                        Effect.FormValidated(
                            nameResult.isOk()
                                    && state.city != null
                                    && birthdayResult.isOk()
                                    && emailResult.isOk()
                        )
                    )
                        .observeOnMainThread()
                }
            }
        }

    }

    // Maps each effect to a new state. Effects that change nothing return an equal copy.
    class ReducerImpl() : Reducer<State, Effect> {

        override fun invoke(state: State, effect: Effect): State {
            return when (effect) {

                is Effect.EmailValidationResult ->
                    state.copy(
                        emailError = when (val result = effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> result.errorMsg
                        }
                    )

                is Effect.NameValidationResult ->
                    state.copy(
                        nameError = when (val result = effect.result) {
                            is ValidationResult.Ok -> null
                            is ValidationResult.Error -> result.errorMsg
                        }
                    )

                is Effect.NameChanged ->
                    state.copy(
                        name = effect.text
                    )

                is Effect.EmailChanged ->
                    state.copy(
                        email = effect.text
                    )

                is Effect.BirthdayChanged ->
                    state.copy(
                        birthday = effect.date
                    )

                is Effect.CitySelected ->
                    state.copy(
                        city = effect.city
                    )

                is Effect.CitySelectionCancelled ->
                    state.copy()

                is Effect.EventSend ->
                    state.copy()

                is Effect.FormValidated ->
                    state.copy(
                        isFormValid = effect.isValid,
                        isInitialized = true
                    )

                is Effect.StateInitialized ->
                    state.copy(
                        isInitialized = true
                    )

                is Effect.ProfileSaving -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            // Marks the save as running; ActorImpl reads inProgress on this
                            // operation to ignore further Save wishes.
                            state.copy(
                                profileSaveOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                            )
                        }

                        is DataProcessingEffect.Processed -> {
                            // A saved profile replaces both the reference copy and the edited
                            // fields, so the next save compares against the returned values and
                            // sends nothing for fields that now match.
                            state.copy(
                                profile = effect.effect.payload,
                                name = effect.effect.payload.name,
                                birthday = effect.effect.payload.birthday,
                                email = effect.effect.payload.email,
                                city = effect.effect.payload.city,
                                isProfileValidated = effect.effect.payload.isValidated,
                                profileSaveOp = DataProcessingOperation.Idle
                            )
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            effect.effect.throwable
                            // A failure only marks the operation state; the user-facing message is
                            // produced by NewsPublisherImpl from the same effect.
                            state.copy(
                                profileSaveOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }

                is Effect.ProfileLoading -> {
                    when (effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            // Marks the load as running, which blocks Save in ActorImpl until it
                            // ends.
                            state.copy(
                                profileLoadingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS)
                            )
                        }

                        is DataProcessingEffect.Processed -> {
                            // A loaded profile overwrites the edited fields, including any edits
                            // made while loading and values restored from the time capsule.
                            state.copy(
                                profile = effect.effect.payload,
                                name = effect.effect.payload.name,
                                birthday = effect.effect.payload.birthday,
                                email = effect.effect.payload.email,
                                city = effect.effect.payload.city,
                                isProfileValidated = effect.effect.payload.isValidated,
                                profileLoadingOp = DataProcessingOperation.Idle
                            )
                        }

                        is DataProcessingEffect.ProcessingError -> {
                            effect.effect.throwable
                            // A failed load keeps whatever values the form already holds and only
                            // records the error state.
                            state.copy(
                                profileLoadingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR)
                            )
                        }
                    }
                }
            }
        }
    }

    // Chooses a follow-up action from each effect and the state it produced, and also stores
    // freshly loaded or saved profiles in UserManager.
    class PostProcessorImpl(
        private val userManager: UserManager
    ) : PostProcessor<Action, Effect, State> {

        override fun invoke(action: Action, effect: Effect, state: State): Action? {
            return when {
                // Caches the loaded profile in UserManager and revalidates the form. The resulting
                // FormValidated also sets isInitialized.
                effect is Effect.ProfileLoading && effect.effect is DataProcessingEffect.Processed -> {
                    userManager.profile = effect.effect.payload
                    Action.ValidateAllFields
                }
                // Stores the saved profile in UserManager before SendProfileSaved finishes the
                // screen.
                effect is Effect.ProfileSaving && effect.effect is DataProcessingEffect.Processed -> {
                    userManager.profile = effect.effect.payload
                    Action.SendProfileSaved
                }
                // Every field change leads to a full validation, so isFormValid follows the latest
                // values. Cancelled city picks and unchanged name or email text do not revalidate.
                effect is Effect.EmailChanged
                        || effect is Effect.NameChanged
                        || effect is Effect.CitySelected
                        || effect is Effect.BirthdayChanged -> {
                    Action.ValidateAllFields
                }
                else -> null
            }
        }
    }

    // Emits a single LoadProfile, merged with city picker results filtered by
    // SELECT_CITY_REQUEST_CODE, each wrapped as ProcessCitySelectionResult.
    class BootstrapperImpl(
        private val resultManager: MainResultManager
    ) : Bootstrapper<Action> {
        override fun invoke(): Observable<Action> {
            return merge(
                listOf(
                    just<Action>(Action.LoadProfile),
                    resultManager.citySelection
                        .resultObservable(SELECT_CITY_REQUEST_CODE)
                        .map { Action.ProcessCitySelectionResult(it) }
                )
            ).observeOnMainThread()
        }
    }

    class NewsPublisherImpl(
        val context: Context
    ) : NewsPublisher<Action, Effect, State, News> {
        /**
         * Turns load and save errors into Base news and a successful save into ProfileSaved. If
         * processError yields null, no news is published for that error.
         */
        override fun invoke(action: Action, effect: Effect, state: State): News? {
            return when {
                effect is Effect.ProfileLoading && effect.effect is DataProcessingEffect.ProcessingError -> {
                    processError(context, effect.effect.throwable)?.let { News.Base(it) }
                }
                // The Processing step of a save publishes no news; only its outcome does.
                effect is Effect.ProfileSaving -> {
                    when (effect.effect) {
                        is DataProcessingEffect.ProcessingError -> {
                            processError(context, effect.effect.throwable)?.let { News.Base(it) }
                        }
                        is DataProcessingEffect.Processed -> {
                            News.ProfileSaved
                        }
                        else -> {
                            null
                        }
                    }
                }
                else -> null
            }
        }
    }

}
