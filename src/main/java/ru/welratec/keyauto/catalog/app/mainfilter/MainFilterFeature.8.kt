/*
 * Keeps the state of a car filter screen and turns each effect into the next state.
 * MainFilterFeature gives BaseFeature a starting state with empty selections, a bootstrapper, an
 * executor factory and ReducerImpl. ReducerImpl builds every new State with data-class copy, or
 * returns the state it was given. Effects for the filter load and the count refresh move their
 * operation fields between progress, Idle and network-error values and store payloads on success.
 * Selection effects either replace selectedFilters as a whole, rewrite one part of it, or leave it
 * as it is.
 */
package ru.welratec.keyauto.catalog.app.mainfilter

import ru.welratec.keyauto.catalog.data.models.classes.FiltersModel
import ru.welratec.keyauto.common.data.models.classes.SelectedFilters
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingEffect
import ru.welratec.keyauto.core.data.dataprocessing.DataProcessingOperation
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ui.BaseFeature

/**
 * Only selectedFilters is passed, so filters and itemsCount start null and both operations start
 * Idle from the State defaults; executorFactory gets the ExecutorImpl constructor reference rather
 * than an instance.
 */
class MainFilterFeature : BaseFeature<MainFilterFeature.Wish, MainFilterFeature.Action, MainFilterFeature.Effect, MainFilterFeature.State, MainFilterFeature.News>(
    initialState = State(
        selectedFilters = SelectedFilters.empty()
    ),
    bootstrapper = BootstrapperImpl(),
    executorFactory = ::ExecutorImpl,
    reducer = ReducerImpl()
) {
    // Wishes
    sealed class Wish {
        data object ApplySelection : Wish()
        data class ChangeLowerMileage(val text: String) : Wish()
        data class ChangeLowerPower(val lowerValue: String) : Wish()
        data object Cancel : Wish()
    }

    // State
    data class State(
        val selectedFilters: SelectedFilters,
        val filters: FiltersModel? = null,
        val dataOp: DataLoadingOperation = DataLoadingOperation.Idle,
        val counterRefreshingOp: DataProcessingOperation = DataProcessingOperation.Idle,
        val itemsCount: Int? = null
    )

    // Reducer
    class ReducerImpl : (State, Effect) -> State {
        /**
         * Handles each Effect in one exhaustive when, so adding an Effect subtype makes this fail
         * to compile until a branch is added; the given state is never mutated, only copied or
         * returned.
         */
        override fun invoke(state: State, effect: Effect): State =
            when (effect) {
                is Effect.FiltersLoading -> {
                    // Binding the nested effect to innerEffect lets the Loaded and Refreshed
                    // branches smart-cast and read payload.
                    when (val innerEffect = effect.effect) {
                        is DataLoadingEffect2.Loading -> {
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Loaded -> {
                            // Success sets dataOp back to Idle, not to a success value, so Idle
                            // means both "not started" and "done"; filters being null or set is
                            // what tells them apart.
                            state.copy(
                                filters = innerEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.LoadingError -> {
                            // filters is left untouched, so a failed first load keeps it null and
                            // a later failure keeps the earlier payload.
                            state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))
                        }
                        is DataLoadingEffect2.Refreshing -> {
                            // Refreshing uses RefreshingData instead of LoadingData, so the two
                            // kinds of request stay distinct while filters still hold the previous
                            // result.
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
                        }
                        is DataLoadingEffect2.Refreshed -> {
                            state.copy(
                                filters = innerEffect.payload,
                                dataOp = DataLoadingOperation.Idle
                            )
                        }
                        is DataLoadingEffect2.RefreshingError -> {
                            state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
                        }
                    }
                }
                is Effect.CounterRefreshingEffect -> {
                    when (val innerEffect = effect.effect) {
                        is DataProcessingEffect.Processing -> {
                            state.copy(counterRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.PROGRESS))
                        }
                        is DataProcessingEffect.Processed -> {
                            // itemsCount changes only here, on success; Processing and
                            // ProcessingError keep the last count, so a stale number can remain
                            // visible during or after a failed refresh.
                            state.copy(
                                counterRefreshingOp = DataProcessingOperation.Idle,
                                itemsCount = innerEffect.payload
                            )
                        }
                        is DataProcessingEffect.ProcessingError -> {
                            // The when has only an else branch, so every throwable, whatever its
                            // type, ends as NETWORK_ERROR.
                            when (innerEffect.throwable) {
                                else -> {
                                    state.copy(counterRefreshingOp = DataProcessingOperation.ProcessingData(OperationState.NETWORK_ERROR))
                                }
                            }
                        }
                    }
                }
                // copy() with no arguments gives a state equal to the current one, so this effect
                // changes nothing in State.
                Effect.EventSend -> {
                    state.copy()
                }
                is Effect.CarBrandSelected -> {
                    // The whole SelectedFilters from the effect replaces the current one, so any
                    // field the result does not carry is lost; the same holds for the city, model,
                    // year, engine, drive and transmission selections below.
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.CarBrandSelectionCancelled -> {
                    state.copy()
                }
                is Effect.CitySelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.CitySelectionCancelled -> {
                    state.copy()
                }
                is Effect.TagFilterChanged -> {
                    // The rewrite is done by SelectedFilters itself; the reducer only stores what
                    // rewriteTagFilter returns, and the next four branches follow the same
                    // pattern.
                    val selectedFilters = state.selectedFilters.rewriteTagFilter(effect.tag)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.BodyTypeFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteBodyTypeFilter(effect.bodyType)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.TransmissionFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteTransmissionFilter(effect.transmission)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.DriveFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteDriveFilter(effect.drive)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.ColorFilterChanged -> {
                    val selectedFilters = state.selectedFilters.rewriteColorFilter(effect.color)
                    state.copy(selectedFilters = selectedFilters)
                }
                // Resets to the same value the feature starts with, but filters, itemsCount and
                // both operation fields are kept.
                Effect.FiltersCleared -> {
                    state.copy(selectedFilters = SelectedFilters.empty())
                }
                is Effect.MileageUpperChanged -> {
                    // The text is stored as given, with no parsing and no check against
                    // mileageLower; the price branches below do the same with their fields.
                    val selectedFilters = state.selectedFilters.copy(mileageUpper = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.MileageLowerChanged -> {
                    val selectedFilters = state.selectedFilters.copy(mileageLower = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PriceUpperChanged -> {
                    val selectedFilters = state.selectedFilters.copy(priceUpper = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PriceLowerChanged -> {
                    val selectedFilters = state.selectedFilters.copy(priceLower = effect.text)
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.VolumeLowerSelected -> {
                    // The allowed engine volumes come from the loaded filters; before the first
                    // successful load filters is null and an empty list is passed, so the rewrite
                    // gets no values to match against.
                    val selectedFilters = state.selectedFilters.rewriteVolumeLowerFilter(effect.result, state.filters?.engineVolumeValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.VolumeUpperSelected -> {
                    val selectedFilters = state.selectedFilters.rewriteVolumeUpperFilter(effect.result, state.filters?.engineVolumeValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.CarModelSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.CarModelSelectionCancelled -> {
                    // Returns the same instance instead of a copy as the earlier cancel branches
                    // do; both give a state equal to the current one.
                    state
                }
                is Effect.YearSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.YearSelectionCancelled -> {
                    state
                }
                is Effect.EngineSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.EngineSelectionCancelled -> {
                    state
                }
                is Effect.DriveSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.DriveSelectionCancelled -> {
                    state
                }
                is Effect.TransmissionSelected -> {
                    state.copy(
                        selectedFilters = effect.result
                    )
                }
                Effect.TransmissionSelectionCancelled -> {
                    state
                }
                is Effect.PowerLowerSelected -> {
                    // Mirrors the volume branches but uses enginePowerValues, again falling back
                    // to an empty list while filters is null.
                    val selectedFilters = state.selectedFilters.rewritePowerLowerFilter(effect.result, state.filters?.enginePowerValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
                is Effect.PowerUpperSelected -> {
                    val selectedFilters = state.selectedFilters.rewritePowerUpperFilter(effect.result, state.filters?.enginePowerValues ?: emptyList())
                    state.copy(selectedFilters = selectedFilters)
                }
            }
    }
}
