/*
 * Shows the timeout screen as a BaseFragment. The layout is inflated from ViewTimeoutBinding, the
 * model watcher shows or hides the progress container as isLoading changes, and a tap on the retry
 * button is sent as UiEvent.TryAgainClicked. Dependencies come from timeoutDiModule, which
 * receives the router returned by tryTyGetParentRouter. Bindings are built through the injected
 * factory with this fragment's lifecycle. News from the feature are received but not acted on.
 */
package ru.welratec.keyauto.app.timeout

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.timeout.di.timeoutDiModule
import ru.welratec.keyauto.app.timeout.mvi.Bindings
import ru.welratec.keyauto.app.timeout.mvi.UiEvent
import ru.welratec.keyauto.app.timeout.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.databinding.ViewTimeoutBinding

/**
 * Вью экрана таймаута
 */
class TimeoutView :
    BaseFragment<ViewTimeoutBinding, ViewModel, UiEvent, TimeoutFeature.News>() {

    override fun provideDiModule(): DI.Module = timeoutDiModule(tryTyGetParentRouter())

    /**
     * Resolved from kodein in this fragment's context. Each call of the factory builds a new
     * Bindings for the lifecycle it is given.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewTimeoutBinding =
        ViewTimeoutBinding.inflate(inflater, container, false)

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isLoading {
            // The block runs only when isLoading differs from the previously seen model, so the
            // visibility is not reapplied on unrelated model changes.
            binding.clProgress.toggleVisibility(it)
        }
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        binding.tryAgain.bindClick {
            sendUiEvent(UiEvent.TryAgainClicked)
        }
    }

    override fun processNews(news: TimeoutFeature.News) {}

    /**
     * Param carries no data. It writes a single int, and the parcel constructor reads that one int
     * back so the parcel's read position stays matched to what was written.
     */
    class Param(): Parcelable {
        constructor(parcel: Parcel) : this() {
            parcel.readInt()
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }
}
