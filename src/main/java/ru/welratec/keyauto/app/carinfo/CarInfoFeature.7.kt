/*
 * Builds the car-info screen's state machine on BaseFeature by passing the injected interactors to
 * its actor, bootstrapper and news publisher, with a reducer that takes no dependencies. The
 * initial state is assembled synchronously when the feature is constructed. State is Parcelable,
 * and it writes and reads its fields in one fixed order.
 */
package ru.welratec.keyauto.app.carinfo

import android.os.Parcel
import android.os.Parcelable
import kotlinx.coroutines.runBlocking
import ru.welratec.keyauto.common.ui.kit.BackgroundStyle
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.domain.model.CarDetailModel

/**
 * While building the initial state, runBlocking stops the constructing thread until
 * fetchPrepaidMinutes returns. If getCarData() or its carId is null, no fetch runs and
 * prepaidServiceNumbers stays null.
 */
class CarInfoFeature(
    carDataInteractor: CarDataInteractor,
    authInteractor: AuthInteractor,
    carInteractor: CarInteractor,
    brandsInteractor: BrandsInteractor,
    licenseIssuingInteractor: LicenseIssuingInteractor,
    processSyncInteractor: ProcessSyncInteractor,
    appPreferenceRepository: AppPreferenceRepository,
    insuranceOfferInteractor: InsuranceOfferInteractor,
    serviceNumbersInteractor: ServiceNumbersInteractor,
) : BaseFeature<
        Wish,
        Action,
        Effect,
        State,
        News>(
    initialState = State(
        carName = loadCarName(),
        bgStyle = loadBackgroundStyle(),
        prepaidServiceNumbers = carDataInteractor.getCarData()?.carId?.let { carImei ->
            runBlocking { serviceNumbersInteractor.fetchPrepaidMinutes(carImei) }
        }
    ),
    actor = ActorImpl(
        carDataInteractor = carDataInteractor,
        authInteractor = authInteractor,
        carInteractor = carInteractor,
        brandsInteractor = brandsInteractor,
        processSyncInteractor = processSyncInteractor,
        appPreferenceRepository = appPreferenceRepository,
        insuranceOfferInteractor = insuranceOfferInteractor,
        serviceNumbersInteractor = serviceNumbersInteractor,
    ),
    reducer = ReducerImpl(),
    bootstrapper = BootstrapperImpl(carInteractor, carDataInteractor),
    newsPublisher = NewsPublisherImpl(licenseIssuingInteractor, carDataInteractor, serviceNumbersInteractor)
) {

	// Each DataProcessingOperation field tracks one request separately. A load, a delete and a
	// policy cancel can therefore hold different statuses at the same time.
	data class State(
		val data: CarDetailModel? = null,
		val carName: String,
		val carLoadingOp: DataProcessingOperation = DataProcessingOperation.Idle,
		val carDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
		val policyDeletingOp: DataProcessingOperation = DataProcessingOperation.Idle,
		val policyRequestCancelOp: DataProcessingOperation = DataProcessingOperation.Idle,
		val bgStyle: BackgroundStyle,
		val prepaidServiceNumbers: List<Int>? = null,
	) : Parcelable {

		// Nullable values are preceded by a presence flag: 0 for null, 1 otherwise.
		constructor(parcel: Parcel) : this(
			if(parcel.readInt() == 0) null else CarDetailModel.CREATOR.createFromParcel(parcel),
			requireNotNull(parcel.readString()),
			requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
			requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
			requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
			requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
			requireNotNull(parcel.readParcelable(State::class.java.classLoader)),
			if(parcel.readInt() == 0) null
			else buildList { repeat(times = parcel.readInt()) { add(parcel.readInt()) } }
		)

		/**
		 * The write order must match the read order in the Parcel constructor field for field. For
		 * example, data = null with prepaidServiceNumbers = [5, 10] writes 0, then the name, the
		 * five parcelables, and then 1, 2, 5, 10.
		 */
		override fun writeToParcel(parcel: Parcel, flags: Int) {
			if(data == null) {
				parcel.writeInt(0)
			} else {
				parcel.writeInt(1)
				// The model is written without its class name and read back through
				// CarDetailModel.CREATOR, so this relies on the value's exact type.
				data.writeToParcel(parcel, flags)
			}
			parcel.writeString(carName)
			parcel.writeParcelable(carLoadingOp, flags)
			parcel.writeParcelable(carDeletingOp, flags)
			parcel.writeParcelable(policyDeletingOp, flags)
			parcel.writeParcelable(policyRequestCancelOp, flags)
			parcel.writeParcelable(bgStyle, flags)
			// An empty list writes 1, 0 and is read back as an empty list rather than null.
			parcel.writeInt(if(prepaidServiceNumbers == null) 0 else 1)
			prepaidServiceNumbers?.let { list ->
				parcel.writeInt(list.size)
				list.forEach { parcel.writeInt(it) }
			}
		}

		override fun describeContents(): Int = 0

		/**
		 * Android looks up this object through the static field named CREATOR.
		 */
		companion object CREATOR : Parcelable.Creator<State> {
			override fun createFromParcel(parcel: Parcel) = State(parcel)
			override fun newArray(size: Int) = arrayOfNulls<State?>(size)
		}
	}
}
