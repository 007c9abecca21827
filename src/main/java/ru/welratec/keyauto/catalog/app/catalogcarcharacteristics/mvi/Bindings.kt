/*
 * Connects the car-characteristics screen to its feature. User clicks become feature wishes, each
 * feature state becomes a ViewModel holding a table of characteristic rows, and one-off news goes
 * to the news consumer unchanged. All three connections share one binder tied to start and stop of
 * the given lifecycle, so nothing flows until they are made in setup and the lifecycle is started.
 */
package ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.mvi

import android.content.Context
import androidx.lifecycle.Lifecycle
import com.badoo.binder.Binder
import com.badoo.binder.using
import com.badoo.mvicore.android.lifecycle.StartStopBinderLifecycle
import io.reactivex.ObservableSource
import io.reactivex.functions.Consumer
import ru.welratec.keyauto.catalog.app.catalogcarcharacteristics.CatalogCarCharacteristicsFeature
import ru.welratec.keyauto.catalog.ui.delegates.BookCarBtnsUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TableCarCharacteristicUIModel
import ru.welratec.keyauto.catalog.ui.delegates.TableCarType
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.adapters.base.DiffItem
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings
import ru.welratec.keyauto.designsystem.ext.getStrings

/**
 * / **************** Логика взаимодействий между панелями и бизнес-логикой фичи ****************
 */
class Bindings(
    lifecycleOwner: Lifecycle,
    private val feature: CatalogCarCharacteristicsFeature,
    private val context: Context
) :
    BindingsBase<
            ViewModel, UiEvent, CatalogCarCharacteristicsFeature.News>() {

    /**
     * StartStopBinderLifecycle connects the bindings on start and disconnects them on stop, so the
     * screen gets states and sends events only while it is started.
     */
    private val binder = Binder(StartStopBinderLifecycle(lifecycleOwner))

    override fun setup(
        viewModelConsumer: Consumer<ViewModel>,
        uiEventsObservableSource: ObservableSource<UiEvent>,
        newsConsumer: Consumer<CatalogCarCharacteristicsFeature.News>
    ) {
        // Clicks are mapped to wishes before they reach the feature, and a null result is dropped
        // rather than delivered.
        binder.bind(uiEventsObservableSource to feature using UiEventTransformer())
        // The mapping runs once per emitted state on the binder's thread, and the Context here is
        // the one given to Bindings.
        binder.bind(feature to viewModelConsumer using ViewModelTransformer(context))
        // News has no transformer, so each news item reaches the consumer exactly as the feature
        // emits it.
        binder.bind(feature.news to newsConsumer)
    }

    /**
     * The when over the sealed UiEvent is exhaustive, so adding an event subclass fails to compile
     * until it is mapped here.
     */
    private class UiEventTransformer :
        (UiEvent) -> CatalogCarCharacteristicsFeature.Wish? {
        /**
         * A null result sends no wish to the feature. DealershipCallClicked reaches it as Call,
         * BookClicked as Book.
         */
        override fun invoke(event: UiEvent): CatalogCarCharacteristicsFeature.Wish? = when (event) {
            UiEvent.DealershipCallClicked -> CatalogCarCharacteristicsFeature.Wish.Call
            UiEvent.BookClicked -> CatalogCarCharacteristicsFeature.Wish.Book
        }
    }

    /**
     * / **************** Подготовка модели вью и списков для отрисовки ****************
     */
    private class ViewModelTransformer(private val context: Context) :
        (CatalogCarCharacteristicsFeature.State) -> ViewModel {

        /**
         * The whole row list is rebuilt from scratch for every state, and the progress flag
         * mirrors only bonusesInfoLoadingOp.inProgress.
         */
        override fun invoke(state: CatalogCarCharacteristicsFeature.State) = with(state) {
            ViewModel(
                isProgressVisible = bonusesInfoLoadingOp.inProgress,
                data = info?.let {
                    // When info is null, data falls back to an empty list. Otherwise rows are
                    // added in this fixed order, which is the order shown on screen.
                    mutableListOf<DiffItem>().apply {
                        // The equipment row is skipped when complectationName is empty or
                        // whitespace only.
                        if (it.complectationName.isNotBlank())
                            add(
                                TableCarCharacteristicUIModel(
                                    null,
                                    title = context.getStrings()[R.string.equipment],
                                    content = it.complectationName,
                                    type =
                                    TableCarType.FULL_CHARACTERISTICS
                                )
                            )
                        // Mileage is shown only for used cars, with formatting left to
                        // formatMileage.
                        if (!it.isNew)
                            add(
                                TableCarCharacteristicUIModel(
                                    null,
                                    title = context.getStrings()[R.string.mileage],
                                    content = it.formatMileage(context),
                                    type =
                                    TableCarType.FULL_CHARACTERISTICS
                                )
                            )
                        // The owners row is skipped for a blank ownersNumber.
                        if (it.ownersNumber.isNotBlank())
                            add(
                                TableCarCharacteristicUIModel(
                                    null,
                                    title = context.getStrings()[R.string.owners],
                                    content = it.ownersNumber,
                                    type =
                                    TableCarType.FULL_CHARACTERISTICS
                                )
                            )
                        // From here on, rows are added unconditionally, so a blank drive or body
                        // type still yields a row with empty content. Engine volume is passed as
                        // its toString() into the engine_volume2 format.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.engine_volume],
                                content = context.getFormattedStrings()[R.string.engine_volume2](
                                    it.engineVolume.toString()
                                ),
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // Drive is shown as stored in info, with no formatting applied.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.drive],
                                content = it.drive,
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.transmission],
                                content = it.transmission,
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // Only the first character is uppercased: "red metallic" becomes "Red
                        // metallic", and an empty colorName stays empty.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.color],
                                content = it.colorName.replaceFirstChar { it.uppercase() },
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // The title comes from engine_power2, while the value format uses
                        // engine_power with enginePower.toString().
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.engine_power2],
                                content = context.getFormattedStrings()[R.string.engine_power](
                                    it.enginePower.toString()
                                ),
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // The year is shown as plain toString(), with no formatting applied.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.manufacture_year],
                                content = it.year.toString(),
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // Every VIN character becomes "*", four stars are dropped, and the real
                        // last four characters are appended. A 17-character VIN shows as 13 stars
                        // plus its last four. A VIN of four or fewer characters keeps no stars, so
                        // "AB" shows as "AB".
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.vin],
                                content = it.vin.map { "*" }.joinToString("") { it }.dropLast(4) +
                                        it.vin.takeLast(4),
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // Body type is shown as stored in info, with no formatting applied.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.body_type],
                                content = it.bodyType,
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // Engine type is shown as stored in info, with no formatting applied.
                        add(
                            TableCarCharacteristicUIModel(
                                null,
                                title = context.getStrings()[R.string.engine_type2],
                                content = it.engineType,
                                type =
                                TableCarType.FULL_CHARACTERISTICS
                            )
                        )
                        // The booking row (book online or call) comes last, for cars sold online.
                        if (it.isOnlinePurchase) add(BookCarBtnsUIModel())
                    }
                } ?: emptyList(),
            )
        }
    }
}
