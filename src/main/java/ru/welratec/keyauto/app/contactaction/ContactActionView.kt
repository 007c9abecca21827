/*
 * Shows a themed bottom sheet dialog on top of DiBottomSheetDialogFragment, inflated from
 * ViewContactActionBinding. A Kodein factory builds lifecycle-bound Bindings, and incoming view
 * models pass through viewModelConsumer to viewModelWatcher. ContactActionFeature news is routed
 * to processBaseNews.
 */
package ru.welratec.keyauto.app.contactaction

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.contactaction.di.contactActionDiModule
import ru.welratec.keyauto.app.contactaction.mvi.Bindings
import ru.welratec.keyauto.app.contactaction.mvi.UiEvent
import ru.welratec.keyauto.app.contactaction.mvi.ViewModel
import ru.welratec.keyauto.core.ext.bindClick
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.ViewContactActionBinding
import ru.welratec.keyauto.designsystem.R

class ContactActionView :
    DiBottomSheetDialogFragment<ViewContactActionBinding, ViewModel, UiEvent, ContactActionFeature.News>() {

    /**
     * The kodein delegate resolves this with the fragment as context, and calling it with a
     * Lifecycle gives the Bindings that provideBindings returns.
     */
    private val bindingsFactory: ((Lifecycle) -> Bindings) by kodein.on(this).factory()

    /**
     * The !! throws a NullPointerException if a null model is delivered.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        viewModelWatcher(it!!)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The style is set before super.onCreate so the theme is in place when the dialog is
        // created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.BottomSheetDialogActionTheme)
        super.onCreate(savedInstanceState)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        // The base setup runs first, and then the button clicks are bound on the inflated binding.
        super.prepareUi(savedInstanceState)

        binding.btnCancel.bindClick {
            // Cancel closes the sheet without sending any UiEvent.
            dismiss()
        }
        binding.btnCall.bindClick {

        }
    }

    /**
     * The fragment's own lifecycle is passed in, so the Bindings follow this fragment.
     */
    override fun provideBindings() = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        // The DI module for this screen is built around whatever router tryTyGetParentRouter
        // returns.
        return contactActionDiModule(tryTyGetParentRouter())
    }

    override fun processNews(news: ContactActionFeature.News) {
        when (news) {
            is ContactActionFeature.News.Base -> {
                processBaseNews(news.news)
            }
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewContactActionBinding {
        // attachToParent is false because the fragment attaches the returned root view itself.
        return ViewContactActionBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {

        }
    }

    /**
     * Carries no fields and is Parcelable only so it can travel in a Bundle.
     */
    @Parcelize
    class Param : Parcelable
}
