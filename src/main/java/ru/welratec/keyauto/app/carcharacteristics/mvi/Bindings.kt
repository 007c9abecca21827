/*
 * Connects the car characteristics feature to its screen through an MVICore Binder whose
 * connections follow the lifecycle's start and stop. UI events become feature wishes, and each
 * feature state is rebuilt into a ViewModel holding a progress flag and table rows. News passes to
 * the news consumer unchanged. Rows are always built in a fixed order: brand, model, year,
 * optional plate, mileage, transmission, engine, drive, VIN and optional registration certificate.
 */
package ru.welratec.keyauto.app.carcharacteristics.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature.News
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature.State
import ru.welratec.keyauto.app.carcharacteristics.CarCharacteristicsFeature.Wish
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.ui.delegates.TableFieldUIModel
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.common.util.DateUtils
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CarCharacteristicsFeature,
    private val context: Context,
) : BindingsBase<ViewModel, UiEvent, News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so
     * nothing flows between screen and feature while the screen is stopped.
     */
    private val binder = Binder(lifecycle = StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<News>
    ) {
        // setup must run once the owner exists; every binding below shares the same binder, so all
        // three connect and disconnect together.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())

        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))

        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when is exhaustive over the sealed UiEvent, so adding an event fails compilation until
     * it gets a Wish here.
     */
    private class UiEventTransformer : Function1<UiEvent, Wish> {
        override fun invoke(event: UiEvent): Wish = when (event) {
            UiEvent.ShareClicked -> CarCharacteristicsFeature.Wish.Share
        }
    }

    /**
     * Runs on every state emission and rebuilds the whole row list from scratch, resolving labels
     * through the context each time.
     */
    private class ViewModelTransformer(private val context: Context) :
        Function1<State, ViewModel> {
        override fun invoke(state: State): ViewModel {
            // The progress bar tracks only the booking cancel operation, not any data loading.
            val isBookingCancelInProgress = state.bookingCancelingOp.inProgress

            val tableContent = mutableListOf<DiffItem>()

            val car = state.data.car

            val carBrand = car?.brand?.name.orEmpty()
            val carModel = car?.carModel?.name.orEmpty()
            // The elvis inside the template yields an empty string instead of "null" when the year
            // is missing; a year of 2019 gives "2019".
            val manufactureYear = "${car?.year ?: ""}"
            // A missing car or mileage falls back to 0, so the mileage row always appears, showing
            // a formatted zero with the km label.
            val mileage = car?.mileage ?: 0
            val vin = car?.vin.orEmpty()
            // Without car data these rows are shown empty; with a car they are skipped when the value is missing
            val engine = if (car != null) car.engine?.name else ""
            val regNumber = car?.regNumber
            val drive = if (car != null) car.drive?.name else ""
            val sts = car?.registrationCertificate
            val transmission = if (car != null) car.transmission?.name else ""


            tableContent.add(
                TableFieldUIModel(
                    null,
                    context.getStrings()[R.string.car_brand2],
                    carBrand,
                    0
                )
            )

            tableContent.add(
                TableFieldUIModel(
                    null,
                    context.getStrings()[R.string.model],
                    carModel,
                    0
                )
            )

            tableContent.add(
                TableFieldUIModel(
                    null,
                    context.getStrings()[R.string.manufacture_year],
                    manufactureYear
                )
            )

            // Unlike engine, drive and transmission, the plate row is absent both when there is no
            // car and when the car has no plate.
            regNumber?.let {
                tableContent.add(
                    TableFieldUIModel(
                        null,
                        context.getStrings()[R.string.plate_number],
                        regNumber
                    )
                )
            }

            // getFormattedStrings returns a formatter for the km resource, which receives the
            // number already formatted by CommonUtils.
            tableContent.add(
                TableFieldUIModel(
                    null,
                    context.getStrings()[R.string.mileage],
                    context.getFormattedStrings()[R.string.km](
                        CommonUtils.formatNumber(mileage)
                    )
                )
            )
            // Without a car, transmission is an empty string and the row shows blank; with a car
            // but no transmission it is null and the row is dropped.
            transmission?.let {
                tableContent.add(
                    TableFieldUIModel(
                        null,
                        context.getStrings()[R.string.transmission],
                        transmission
                    )
                )
            }
            engine?.let {
                tableContent.add(
                    TableFieldUIModel(
                        null,
                        context.getStrings()[R.string.engine_type],
                        engine
                    )
                )
            }
            drive?.let {
                tableContent.add(
                    TableFieldUIModel(
                        null,
                        context.getStrings()[R.string.drive],
                        drive
                    )
                )
            }
            tableContent.add(
                TableFieldUIModel(
                    null,
                    context.getStrings()[R.string.vin],
                    vin,
                    0
                )
            )

            // The certificate row puts series and number on one line and the reformatted issue
            // date on a second line, after parsing the raw date with DateUtils.parseDate08.
            sts?.let {
                tableContent.add(
                    TableFieldUIModel(
                        null,
                        context.getStrings()[R.string.sts],
                        sts.stsSeries + " " + sts.stsNumber + "\n" + DateUtils.formatDate(
                            DateUtils.parseDate08(sts.date)
                        )
                    )
                )
            }

            // The mutable list is handed over as a read-only List for the adapter to diff.
            return ViewModel(
                isProgressBarVisible = isBookingCancelInProgress,
                data = tableContent
            )
        }
    }
}
