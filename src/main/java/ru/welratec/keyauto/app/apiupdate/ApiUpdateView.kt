/*
 * Shows the API update screen as a fragment that inflates its view binding and gets MVI bindings
 * from a DI factory tied to its lifecycle. Incoming view models go through a model watcher. The
 * submit button opens the app's store page directly, without the feature, and feature news is
 * unwrapped for the base handler.
 */
package ru.welratec.keyauto.app.apiupdate

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.kodein.di.factory
import org.kodein.di.on
import ru.welratec.keyauto.app.apiupdate.di.apiUpdateScreenDiModule
import ru.welratec.keyauto.app.apiupdate.mvi.Bindings
import ru.welratec.keyauto.app.apiupdate.mvi.UiEvent
import ru.welratec.keyauto.app.apiupdate.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.databinding.ViewApiUpdateBinding

class ApiUpdateView : BaseFragment<ViewApiUpdateBinding, ViewModel, UiEvent, ApiUpdateFeature.News>() {

    /**
     * Kodein resolves this with the fragment as context, and provideBindings supplies the
     * Lifecycle argument the factory needs.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    protected override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        viewModelWatcher(it)
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnSubmit.setOnClickListener {
            // The store URL comes from the host activity's package name, so requireActivity throws
            // if the fragment is detached when the button is clicked.
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${requireActivity().packageName}")))
        }
    }

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewApiUpdateBinding =
        ViewApiUpdateBinding.inflate(inflater, container, false)

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule() = apiUpdateScreenDiModule()

    /**
     * No fields are registered to watch, so view models passed to this watcher trigger no UI
     * updates.
     */
    override fun provideModelWatcher(): ModelWatcher<ViewModel> = ModelWatcher.Builder<ViewModel>().build()

    /**
     * It has no properties, so parceling it carries no data.
     */
    @Parcelize
    class Param: Parcelable

    override fun processNews(news: ApiUpdateFeature.News) {
        when(news) {
            is ApiUpdateFeature.News.Base -> processBaseNews(news.news)
        }
    }
}
