/*
 * Fragment screen that shows personal offers in a RecyclerView and turns user taps into UI events
 * for an MVI pipeline built from its own DI module. The base class calls prepareUi,
 * provideModelWatcher, provideBindings and provideDiModule; the watcher then pushes view model
 * changes into progress, list and button visibility. The Param argument, parent router and time
 * capsule feed the DI module, and feature news is unwrapped into base news handling. The back
 * button posts to the parent's event bus instead of sending a UI event.
 */
package ru.welratec.keyauto.app.personaloffers

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlin.LazyThreadSafetyMode
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.personaloffers.di.personalOffersDiModule
import ru.welratec.keyauto.app.personaloffers.mvi.Bindings
import ru.welratec.keyauto.app.personaloffers.mvi.UiEvent
import ru.welratec.keyauto.app.personaloffers.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ext.visible
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewPersonalOffersBinding
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.ui.VisitReasonRevocableCompanyOverlapItemDecorator
import ru.welratec.keyauto.ui.adapters.VisitReasonAdapter

class PersonalOffersView : DiFragment<ViewPersonalOffersBinding,
      ViewModel, UiEvent, PersonalOffersFeature.News>() {

   /**
    * Read from the fragment arguments under the key "param"; provideDiModule needs it, so it must
    * be set before the screen's DI module is built.
    */
   private var param: Param by argument("param")

   /**
    * Factory keyed by a Lifecycle, so provideBindings can create Bindings tied to this fragment's
    * lifecycle.
    */
   private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

   /**
    * Resolved from the parent DI container rather than this screen's module, so posted events
    * reach listeners outside this screen.
    */
   private val eventBus: EventBus by parentKodein.instance()

   // Item selection callbacks are ignored on this screen
   private val adapter by lazy(LazyThreadSafetyMode.NONE) {
      // NONE mode skips lazy synchronization, so the adapter must only be touched from the main
      // thread.
      VisitReasonAdapter { _: Long, _: Boolean -> }
   }

   override fun onSaveInstanceState(outState: Bundle) {
      super.onSaveInstanceState(outState)
      // Adapter state goes into the same bundle after the fragment's own state is written.
      adapter.onSaveInstanceState(outState)
   }

   override fun onViewStateRestored(savedInstanceState: Bundle?) {
      // Adapter state is restored before the base class continues with the view state.
      adapter.onViewStateRestored(savedInstanceState)
      super.onViewStateRestored(savedInstanceState)
   }

   override fun prepareUi(savedInstanceState: Bundle?) {
      super.prepareUi(savedInstanceState)

      recyclers.add(binding.recycler)
      binding.toolbarLayout.tvToolbarTitle.text =
         strings[R.string.personal_offers]

      binding.toolbarLayout.ivToolbarLeftBtn.apply {
         visible()
         bindClick {
            eventBus.post(BackPressedEvent())
         }
      }

      with(binding.toolbarLayout.ivToolbarRightBtn) {
         setImageResource(ru.welratec.keyauto.designsystem.R.drawable.call_phone2)
         bindClick {
            sendUiEvent(UiEvent.CallClicked)
         }
      }

      binding.btnAddToRequest.bindClick {
         showErrorMsg(strings[R.string.not_implemented])
         sendUiEvent(UiEvent.AddToRequestClicked)
      }

      binding.btnReject.bindClick {
         showErrorMsg(strings[R.string.not_implemented])
         sendUiEvent(UiEvent.RejectClicked)
      }

      binding.recycler.apply {
         // No item animator, so replacing the list with setItems does not animate changes.
         itemAnimator = null
         setHasFixedSize(true)
         // Nested scrolling is off, so the list does not start its own nested scroll inside an
         // enclosing scroll container.
         isNestedScrollingEnabled = false
         val manager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
         addItemDecoration(VisitReasonRevocableCompanyOverlapItemDecorator())
         layoutManager = manager
      }
   }

   override fun provideViewBinding(
      inflater: LayoutInflater,
      container: ViewGroup?
   ): ViewPersonalOffersBinding = ViewPersonalOffersBinding
         .inflate(inflater, container, false)


   override fun provideModelWatcher(): ModelWatcher<ViewModel> =
      modelWatcher {
         // The model watcher runs each block only when that property differs from the previous
         // model.
         ViewModel::isProgressVisible { isVisible ->
            binding.clProgress.toggleVisibility(isVisible)
         }

         ViewModel::data { list ->
            adapter.setItems(list)

            // The adapter is attached only on the first data emission; later emissions just
            // replace its items.
            if (binding.recycler.adapter == null) {
               binding.recycler.swapAdapter(adapter, true)
            }
         }

         ViewModel::isButtonsVisible { isVisible: Boolean ->
            binding.btnAddToRequest.toggleVisibility(isVisible)
            binding.btnReject.toggleVisibility(isVisible)
         }

         ViewModel::isBtnCallVisible { isVisible: Boolean ->
            binding.toolbarLayout.ivToolbarRightBtn.toggleVisibility(isVisible)
         }
      }

   override fun provideBindings(): Bindings =
      bindingsFactory.invoke(lifecycle)

   override fun provideDiModule(): DI.Module =
      personalOffersDiModule(
         tryTyGetParentRouter(),
         timeCapsule,
         param
      )

   override fun processNews(news: PersonalOffersFeature.News) {
      // Only Base news exists here, and its wrapped news goes to the shared base handler.
      when (news) {
         is PersonalOffersFeature.News.Base -> processBaseNews(news.news)
      }
   }

   /**
    * Parcelize generates the Parcelable code so Param can be stored in the arguments bundle.
    */
   @Parcelize
   class Param(
      val dealershipPhone: String
   ) : Parcelable
}
