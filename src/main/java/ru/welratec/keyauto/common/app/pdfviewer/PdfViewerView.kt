/*
 * Fragment that shows a PDF named by a path string from the view model, under a toolbar titled
 * from its launch argument. Its overridden hooks supply the view binding, a DI module built from
 * the parent router and Param, and Bindings made by a factory that takes the fragment lifecycle.
 * State changes are rendered through the model watcher, and one-off news goes through processNews.
 * Back navigation is posted to an event bus instead of being handled here.
 */
package ru.welratec.keyauto.common.app.pdfviewer

import android.net.Uri
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.app.pdfviewer.di.userAgreementDiModule
import ru.welratec.keyauto.common.app.pdfviewer.mvi.Bindings
import ru.welratec.keyauto.common.app.pdfviewer.mvi.UiEvent
import ru.welratec.keyauto.common.app.pdfviewer.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.databinding.ViewPdfViewerBinding
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.designsystem.ext.argument
import ru.welratec.keyauto.designsystem.ext.toggleVisibility
import ru.welratec.keyauto.designsystem.R as DesignR

class PdfViewerView : BaseFragment<ViewPdfViewerBinding, ViewModel, UiEvent, PdfViewerFeature.News>() {

    private val param: Param by argument("param")

    /**
     * The factory receives the fragment's lifecycle as its argument, which provideBindings passes
     * in.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Resolved from the parent container, not from the module this fragment provides.
     */
    private val eventBus: EventBus by parentKodein.instance()

    override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewPdfViewerBinding {
        return ViewPdfViewerBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        ViewModel::isMainLoaderVisible {
            binding.progress.toggleVisibility(it)
        }
        ViewModel::userAgreementFilePath {
            // Blank paths are skipped, so nothing loads until a non-blank path arrives; a load
            // failure prints the stack trace and shows the generic error text.
            if (it.isNotBlank())
                binding.pdfView
                    .fromUri(Uri.parse(it))
                    .onError { error ->
                        error.printStackTrace()
                        showErrorMsg(strings[R.string.error2])
                    }
                    .load()
        }
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit = {
        setVisibility(true)
        setTitle(param.title)

        setNavigationItem(NavigationItem(DesignR.drawable.ic_arrow_left) {
            // Pressing back only posts a BackPressedEvent; subscribers to that event perform the
            // navigation.
            eventBus.post(BackPressedEvent())
        })

        addToolItem(
            MenuItemHolder(
                "",
                R.id.action_empty,
                DesignR.drawable.ic_invisible,
                null
            ) { }
        )
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module = userAgreementDiModule(tryTyGetParentRouter(), param)

    override fun processNews(news: PdfViewerFeature.News) {
        // Base news goes to the shared handler; PdfLoadingError shows the same generic message as
        // a failed load in the watcher.
        when (news) {
            is PdfViewerFeature.News.Base -> processBaseNews(news.news)
            PdfViewerFeature.News.PdfLoadingError -> showErrorMsg(strings[R.string.error2])
        }
    }

    /**
     * Read from the "param" argument: title feeds the toolbar, and the whole object is passed into
     * the DI module.
     */
    @Parcelize
    class Param(
        val title: String,
        val fileUrl: String
    ) : Parcelable

}
