/*
 * Runs the consultant appointment-time picker as a unidirectional feature: actions become effects
 * in the actor, effects fold into State in the reducer, the post-processor queues follow-up
 * actions, and the news publisher emits one-off UI events. On start a single LoadData fetches the
 * schedule for the dealer. A Loaded or Refreshed result triggers ShowSchedule, which builds the
 * day grid in ConsultantScheduleManager and picks the starting day. FullScheduleIsLoaded then
 * triggers ShowSlotsForSelectedDay, whose slots lead to a ScrollToTimeSlot news. Later day and
 * slot lookups read the days the manager built, so they depend on ShowSchedule having run; Cancel
 * and SendResult end the screen through the coordinator router.
 */
package ru.welratec.keyauto.app.consultants.scheduler

import android.content.Context
import io.reactivex.Observable
import io.reactivex.subjects.PublishSubject
import org.joda.time.DateTime
import ru.welratec.keyauto.common.unclassifiedcommonmodels.ReturnResult
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingEffect2
import ru.welratec.keyauto.core.data.dataprocessing.DataLoadingOperation
import ru.welratec.keyauto.core.data.dataprocessing.LoadingType
import ru.welratec.keyauto.core.data.dataprocessing.OperationState
import ru.welratec.keyauto.core.ext.mapResult
import ru.welratec.keyauto.core.server.base.RequestResult
import ru.welratec.keyauto.core.ext.observeOnMainThread
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorEvent
import ru.welratec.keyauto.core.navigation.coordinator.CoordinatorRouter
import ru.welratec.keyauto.core.ui.BaseFeature
import ru.welratec.keyauto.data.managers.ConsultantScheduleManager
import ru.welratec.keyauto.data.repositories.ReferenceRepository
import ru.welratec.keyauto.domain.model.CalendarScheduleArrowDirection
import ru.welratec.keyauto.domain.model.CalendarScheduleDayModel
import ru.welratec.keyauto.domain.model.CalendarScheduleSlotModel
import ru.welratec.keyauto.domain.model.ConsultantsScheduleModel

/**
 * The initial state holds only the preselected date from the screen param, and every Wish goes to
 * the actor wrapped in Action.Execute.
 */
class ConsultantsSchedulerFeature(
		coordinatorRouter: CoordinatorRouter,
		context: Context,
		referenceRepository: ReferenceRepository,
		consultantScheduleManager: ConsultantScheduleManager,
		param: ConsultantsSchedulerView.Param
) : BaseFeature<ConsultantsSchedulerFeature.Wish, ConsultantsSchedulerFeature.Action, ConsultantsSchedulerFeature.Effect, ConsultantsSchedulerFeature.State, ConsultantsSchedulerFeature.News>(
		State(inputDate = param.selectedDate),
		BootstrapperImpl(),
		{ wish: Wish -> Action.Execute(wish) },
		ActorImpl(coordinatorRouter, consultantScheduleManager, referenceRepository, param),
		ReducerImpl(),
		PostProcessorImpl(),
		NewsPublisherImpl(context)
) {

	sealed class Wish {
		object Cancel : Wish()
		object SendResult : Wish()

		/**
		 * mondayPosition is compared with CalendarScheduleDayModel.dayId, so it is a day id rather
		 * than a week number.
		 */
		data class ScrollWeek(val mondayPosition: Int) : Wish()
		data class ArrowClicked(val arrowScrollDirection: CalendarScheduleArrowDirection) : Wish()

		/**
		 * The id is resolved through the manager's getDayById; an unknown id yields the no-op
		 * EventSend instead of a selection.
		 */
		data class WeekDaySelected(val weekdayId: Int) : Wish()
		/**
		 * The slot is looked up with isEqual in the slots currently held in State, so a time
		 * outside the shown day selects nothing and yields EventSend.
		 */
		data class TimeSlotSelected(val slotDateTime: DateTime) : Wish()
	}

	sealed class Action {
		object ShowSchedule : Action()
		object ShowSlotsForSelectedDay : Action()
		data class Execute(val wish: Wish) : Action()
		data class LoadData(val loadingType: LoadingType) : Action()
	}

	sealed class Effect {
		data class DataProcessingEffect(val effect: DataLoadingEffect2<ConsultantsScheduleModel>) : Effect()

		/**
		 * The reducer leaves state unchanged for this effect, so the actor also uses it as the
		 * "nothing matched" result.
		 */
		object EventSend : Effect()
		object DataReload : Effect()

		/**
		 * timeSlot is null when there is no input date or no slot of the chosen day has exactly
		 * that time.
		 */
		data class FullScheduleIsLoaded(
				val scheduleDays: List<CalendarScheduleDayModel>? = null,
				val currentWeekDays: List<CalendarScheduleDayModel>,
				val currentWeekId: Int? = null,
				val mondayPosition: Int,
				val weekDay: CalendarScheduleDayModel,
				val timeSlot: CalendarScheduleSlotModel?
		) : Effect()

		data class WeekChanged(val currentWeekDays: List<CalendarScheduleDayModel>, val weekId: Int, val mondayPosition: Int) : Effect()
		data class ArrowScrolled(val scrolledWeek: Int) : Effect()

		data class ScheduleDaySlotsLoaded(val slots: List<CalendarScheduleSlotModel>) : Effect()

		data class WeekDaySelected(val weekDay: CalendarScheduleDayModel) : Effect()
		data class TimeSlotSelected(val timeSlot: CalendarScheduleSlotModel) : Effect()
	}

	sealed class Events : CoordinatorEvent() {
		data class FinishWithResult(val result: ReturnResult<ConsultantsScheduleDateSelectionResult>) : Events()
	}

	// scrolledWeek and arrowScrolledWeek both hold day ids of a week's Monday: WeekChanged sets
	// the first, while FullScheduleIsLoaded and arrow clicks set the second. selectedSlot is what
	// SendResult returns.
	data class State(
			val scheduleModel: ConsultantsScheduleModel? = null,
			val scheduleDays: List<CalendarScheduleDayModel>? = null,
			val scheduleDaySlots: List<CalendarScheduleSlotModel>? = null,
			val currentWeekDays: List<CalendarScheduleDayModel>? = null,
			val currentWeek: Int? = null,
			val scrolledWeek: Int = 0,
			val arrowScrolledWeek: Int = 0,
			val inputDate: DateTime?,
			val selectedDay: CalendarScheduleDayModel? = null,
			val selectedSlot: CalendarScheduleSlotModel? = null,
			val dataOp: DataLoadingOperation = DataLoadingOperation.Idle) {
	}

	sealed class News {
		object DataSetChanged : News()
		data class Base(val news: BaseFeature.BaseNews) : News()

		data class ScrollToTimeSlot(val timeSlotPosition: Int) : News()
	}

	// Emits a single LoadData(LOAD); merging a one-element list gives the same stream as that
	// observable alone.
	class BootstrapperImpl : () -> Observable<Action> {
		override fun invoke(): Observable<Action> {
			return Observable.merge(
					listOf(Observable.just<Action>(Action.LoadData(LoadingType.LOAD))) // загрузка данных с сервера, первичная инициализация сущностей
			)
					.observeOnMainThread()
		}
	}

	class ActorImpl(
			private val coordinatorRouter: CoordinatorRouter,
			internal val consultantScheduleManager: ConsultantScheduleManager,
			private val referenceRepository: ReferenceRepository,
			private val param: ConsultantsSchedulerView.Param
	) : (State, Action) -> Observable<Effect> {

		/**
		 * Each LoadData signals here before it subscribes its own request, and takeUntil then ends
		 * any earlier request still running, so its late result never reaches the reducer. A
		 * PublishSubject does not replay, so the new request is not cut by its own signal.
		 */
		private val interruptLoadDataSignal = PublishSubject.create<Unit>()


		override fun invoke(state: State, action: Action): Observable<Effect> {
			return when (action) {
				is Action.LoadData -> actLoadData(action.loadingType)
				is Action.Execute -> actExecute(state, action)
				is Action.ShowSchedule -> actShowSchedule(state)
				is Action.ShowSlotsForSelectedDay -> actShowSlotsForSelectedDay(state)
			}
		}

		/**
		 * Slots are computed synchronously by the manager for the selected day; with no selected
		 * day the stream completes empty.
		 */
		private fun actShowSlotsForSelectedDay(state: State): Observable<Effect> {
			return state.selectedDay?.let { selectedDay ->
				Observable.just(selectedDay)
						.map { consultantScheduleManager.getScheduleDaySlots(selectedDay) }
						.map<Effect> { Effect.ScheduleDaySlotsLoaded(it) }
						.observeOnMainThread()
			} ?: Observable.empty<Effect>().observeOnMainThread()
		}

		/**
		 * Does nothing until a schedule model has been loaded into State.
		 */
		private fun actShowSchedule(state: State): Observable<Effect> {
			return state.scheduleModel?.let { scheduleModel ->
				Observable.just(scheduleModel)
						.map { load ->
							// расписание выбранного консультанта, иначе общее расписание
							param.consultantGuid?.let { load.getConsultantSchedule(it) } ?: load.schedule
						}
						.map {
							// This call must come before getScheduleDays and getDaysForNextWeek
							// below, which take no schedule argument and read what the manager
							// built here from the companion constants.
							consultantScheduleManager.initSchedule(
									it,
									EXTRA_DAYS,
									EXTRA_START_TIME,
									EXTRA_END_TIME,
									EXTRA_TIME_STEP
							)
						}
						.map<Effect> {
							val scheduleDays = consultantScheduleManager.getScheduleDays()
							val inputDate = state.inputDate
							// Uses the day whose date equals the input date, ignoring time of day;
							// with no input date or no match it falls back to the first schedule
							// day.
							val weekDay = scheduleDays.firstOrNull { day ->
								inputDate != null && day.dayDateTime.toLocalDate() == inputDate.toLocalDate()
							} ?: scheduleDays.first()
							// Steps back from the day's id by its distance from Monday (Joda
							// dayOfWeek: Monday 1 … Sunday 7). A Wednesday with dayId 10 gives 10
							// - (3 - 1) = 8.
							val mondayPosition = weekDay.dayId - (weekDay.dayDateTime.dayOfWeek - 1)

							Effect.FullScheduleIsLoaded(
									scheduleDays = scheduleDays,
									currentWeekDays = consultantScheduleManager.getDaysForNextWeek(mondayPosition),
									currentWeekId = weekDay.dayDateTime.weekOfWeekyear,
									mondayPosition = mondayPosition,
									weekDay = weekDay,
									timeSlot = inputDate?.let { date ->
										consultantScheduleManager.getScheduleDaySlots(weekDay).find { slot -> slot.dateTime.isEqual(date) }
									}
							)
						}
						.observeOnMainThread()
			} ?: Observable.empty<Effect>().observeOnMainThread()
		}

		private fun actLoadData(loadingType: LoadingType): Observable<Effect> {
			interruptLoadDataSignal.onNext(Unit)

			// Emitted first through startWith, so the reducer shows progress before any result or
			// error arrives.
			val onStart: Effect = when (loadingType) {
				LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loading())
				LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshing())
			}

			val getConsultantsSchedule = referenceRepository
					.getConsultantsSchedule(param.dealerId, param.isBodyRepair)
					.takeUntil(interruptLoadDataSignal)

			// Both the payload branch and the error branch keep the LOAD/REFRESH distinction, so
			// the reducer stores the matching Loading or Refreshing operation state.
			return getConsultantsSchedule.mapResult(
					{ payload: ConsultantsScheduleModel ->
						val effect: Effect = when (loadingType) {
							LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.Loaded(payload))
							LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.Refreshed(payload))
						}
						effect
					},
					{ throwable: RequestResult.Error ->
						val effect: Effect = when (loadingType) {
							LoadingType.LOAD -> Effect.DataProcessingEffect(DataLoadingEffect2.LoadingError(throwable))
							LoadingType.REFRESH -> Effect.DataProcessingEffect(DataLoadingEffect2.RefreshingError(throwable))
						}
						effect
					}
			)
					.observeOnMainThread()
					.startWith(onStart)
		}

		private fun actExecute(state: State, action: Action.Execute): Observable<Effect> {
			return when (action.wish) {
				// fromCallable defers sending the cancel event until subscription; the effect
				// itself changes no state.
				Wish.Cancel -> Observable
						.fromCallable<Effect> {
							coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Cancelled(param.requestCode)))
							Effect.EventSend
						}
						.observeOnMainThread()

				// Without a selected slot nothing is sent and the screen stays open.
				Wish.SendResult -> state.selectedSlot?.let { selectedSlot ->
					Observable.just(selectedSlot)
							.map { scheduleSlot ->

								createConsultantsList(param.consultantGuid, scheduleSlot)

								// The result pairs the slot's time with the consultant guid from
								// the param, which may be null.
								return@map ConsultantsScheduleDateSelectionResult(
										scheduleSlot.dateTime,
										param.consultantGuid
								)
							}
							.doOnNext {
								// The finish event is sent once per selection, before EventSend
								// reaches the reducer.
								coordinatorRouter.sendEvent(Events.FinishWithResult(ReturnResult.Ok(param.requestCode, it)))
							}
							.map<Effect> { Effect.EventSend }
							.observeOnMainThread()
				} ?: Observable.empty<Effect>().observeOnMainThread()

				is Wish.ScrollWeek -> state.scheduleDays?.find { it.dayId == action.wish.mondayPosition }.let { model ->
					if (model == null) Observable.empty<Effect>().observeOnMainThread()
					else Observable.just(model)
							.map {
								// Builds the visible week starting from the matched Monday day and
								// takes its week-of-year for currentWeek; an id not present in
								// scheduleDays produces no effect.
								Pair(consultantScheduleManager.getDaysForNextWeek(model.dayId), model.dayDateTime.weekOfWeekyear)
							}
							.map<Effect> { Effect.WeekChanged(it.first, it.second, action.wish.mondayPosition) }
							.observeOnMainThread()
				}

				is Wish.ArrowClicked -> Observable.just(action.wish.arrowScrollDirection)
						.map { direction ->
							// стрелка сдвигает позицию понедельника на неделю
							when (direction) {
								// An arrow moves the Monday day id by seven; from
								// arrowScrolledWeek 8, RIGHT gives 15 and LEFT gives 1. There is
								// no bound check here, and only arrowScrolledWeek changes.
								CalendarScheduleArrowDirection.LEFT -> state.arrowScrolledWeek - DAYS_IN_WEEK
								CalendarScheduleArrowDirection.RIGHT -> state.arrowScrolledWeek + DAYS_IN_WEEK
							}
						}
						.map<Effect> { Effect.ArrowScrolled(it) }
						.observeOnMainThread()

				is Wish.WeekDaySelected -> Observable.just(action.wish.weekdayId)
						.map<Effect> { weekdayId ->
							consultantScheduleManager.getDayById(weekdayId)?.let { Effect.WeekDaySelected(it) } ?: Effect.EventSend
						}
						.observeOnMainThread()

				is Wish.TimeSlotSelected -> Observable.just(action.wish.slotDateTime)
						.map<Effect> { slotDateTime ->
							state.scheduleDaySlots?.find { it.dateTime.isEqual(slotDateTime) }
									?.let { Effect.TimeSlotSelected(it) }
									?: Effect.EventSend
						}
						.observeOnMainThread()
			}
		}

		/**
		 * A given consultant id becomes a one-item list; otherwise the slot's own consultant guids
		 * are used, or an empty list when they are null or empty.
		 */
		private fun createConsultantsList(consultantId: String?, scheduleSlot: CalendarScheduleSlotModel): List<String> {
			return if (consultantId != null) mutableListOf(consultantId)
			else scheduleSlot.consultantsGuids.takeUnless { it.isNullOrEmpty() } ?: ArrayList()
		}
	}

	class ReducerImpl : (State, Effect) -> State {
		override fun invoke(state: State, effect: Effect): State {
			return when (effect) {
				is Effect.DataProcessingEffect -> {
					// Loaded and Refreshed replace scheduleModel and return to Idle; the error
					// branches keep the previous model and only record NETWORK_ERROR.
					when (effect.effect) {
						is DataLoadingEffect2.Loading -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.PROGRESS))
						is DataLoadingEffect2.Loaded -> state.copy(scheduleModel = effect.effect.payload, dataOp = DataLoadingOperation.Idle)
						is DataLoadingEffect2.LoadingError -> state.copy(dataOp = DataLoadingOperation.LoadingData(OperationState.NETWORK_ERROR))

						is DataLoadingEffect2.Refreshing -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.PROGRESS))
						is DataLoadingEffect2.Refreshed -> state.copy(scheduleModel = effect.effect.payload, dataOp = DataLoadingOperation.Idle)
						is DataLoadingEffect2.RefreshingError -> state.copy(dataOp = DataLoadingOperation.RefreshingData(OperationState.NETWORK_ERROR))
					}
				}
				is Effect.EventSend -> state.copy()
				is Effect.DataReload -> state.copy()

				is Effect.FullScheduleIsLoaded -> state.copy(
						scheduleDays = effect.scheduleDays,
						currentWeekDays = effect.currentWeekDays,
						currentWeek = effect.currentWeekId,
						arrowScrolledWeek = effect.mondayPosition,
						selectedDay = effect.weekDay,
						selectedSlot = effect.timeSlot
				)

				is Effect.WeekChanged -> state.copy(
						currentWeekDays = effect.currentWeekDays,
						currentWeek = effect.weekId,
						scrolledWeek = effect.mondayPosition
				)
				is Effect.ArrowScrolled -> state.copy(arrowScrolledWeek = effect.scrolledWeek)
				is Effect.WeekDaySelected -> state.copy(selectedDay = effect.weekDay)
				is Effect.ScheduleDaySlotsLoaded -> state.copy(scheduleDaySlots = effect.slots)

				is Effect.TimeSlotSelected -> state.copy(selectedSlot = effect.timeSlot)
			}
		}
	}

	// Chains the screen's steps: a successful load or refresh leads to ShowSchedule, and both the
	// initial full schedule and a later day pick lead to ShowSlotsForSelectedDay.
	class PostProcessorImpl : (Action, Effect, State) -> Action? {
		override fun invoke(action: Action, effect: Effect, state: State): Action? {
			return when {
				effect is Effect.DataProcessingEffect && (effect.effect.isLoaded || effect.effect.isRefreshed) -> Action.ShowSchedule

				effect is Effect.WeekDaySelected -> Action.ShowSlotsForSelectedDay

				effect is Effect.FullScheduleIsLoaded -> Action.ShowSlotsForSelectedDay
				else -> null
			}
		}
	}

	class NewsPublisherImpl(val context: Context) : (Action, Effect, State) -> News? {

		override fun invoke(action: Action, effect: Effect, state: State): News? {
			return when (effect) {
				is Effect.DataProcessingEffect -> {
					// processError may return null, in which case no news is published for the
					// failure.
					when (effect.effect) {
						is DataLoadingEffect2.LoadingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
						is DataLoadingEffect2.Loaded -> News.DataSetChanged

						is DataLoadingEffect2.RefreshingError -> BaseFeature.processError(context, effect.effect.throwable)?.let { News.Base(it) }
						is DataLoadingEffect2.Refreshed -> News.DataSetChanged

						else -> null
					}
				}
				is Effect.ScheduleDaySlotsLoaded -> {
					// Finds where the selected slot sits in the slot list held in State so the
					// view can scroll to it; with slots at 10:00, 10:20 and 10:40 and 10:40
					// selected the position is 2. A missing list, no selection or no match (-1)
					// publishes nothing.
					val slots = state.scheduleDaySlots
					val selectedSlot = state.selectedSlot

					if (slots != null && selectedSlot != null) {
						val timeSlotPosition = slots.indexOfFirst { it.dateTime.isEqual(selectedSlot.dateTime) }

						if (timeSlotPosition != -1) News.ScrollToTimeSlot(timeSlotPosition) else null
					} else {
						null
					}
				}

				else -> null
			}
		}
	}

	// The first four values are handed to initSchedule when the grid is built; DAYS_IN_WEEK is the
	// step of one arrow click.
	companion object {
		private val EXTRA_START_TIME = Pair(8, 0)
		private val EXTRA_END_TIME = Pair(18, 0)
		private const val EXTRA_DAYS = 30
		private const val EXTRA_TIME_STEP = 20
		private const val DAYS_IN_WEEK = 7
	}
}
