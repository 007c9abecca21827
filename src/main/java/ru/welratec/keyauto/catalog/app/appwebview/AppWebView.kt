/*
 * Shows a web page in an embedded WebView, with the URL and toolbar title taken from a Param
 * stored in the fragment arguments. Screen state comes from an MVI setup whose Bindings are built
 * from a DI factory with this fragment's lifecycle. Each ViewModel sets WebView visibility
 * directly and passes through a model watcher that drives the progress overlay. News of type
 * ShowError shows an error message with a back button. Every resume sends a connectivity-check
 * UiEvent, so the check repeats each time the screen returns.
 */
package ru.welratec.keyauto.catalog.app.appwebview

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.appwebview.AppWebFeature.News
import ru.welratec.keyauto.catalog.app.appwebview.di.appWebViewDiModule
import ru.welratec.keyauto.catalog.app.appwebview.mvi.Bindings
import ru.welratec.keyauto.catalog.app.appwebview.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.appwebview.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewWebAppBinding
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class AppWebView : BaseFragment<ViewWebAppBinding, ViewModel, UiEvent, News>() {

    /**
     * Has no overrides, but setting any client makes link clicks load inside this WebView instead
     * of being handed to another app.
     */
    private val wvClient = object : WebViewClient() {}

    // Reads the "param" argument from the fragment's bundle
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val defaultValue: Any? = null
        val result = thisRef.arguments?.get(key) ?: defaultValue
        // A missing argument falls through as null, while any non-null value of another type fails
        // here with the key name in the message.
        if (result != null && result !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        result as Param
    }
    /**
     * Builds one Bindings per Lifecycle. provideBindings passes the fragment's own lifecycle, so
     * the bindings follow this fragment.
     */
    private val bindingsFactory: ((Lifecycle) -> Bindings) by kodein.on(this).factory()
    /**
     * Resolved from the parent container rather than this fragment's module, so back events go to
     * a bus shared outside this screen.
     */
    internal val eventBus: EventBus by parentKodein.instance()

    override fun provideDiModule(): DI.Module = appWebViewDiModule()

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewWebAppBinding {
        return ViewWebAppBinding.inflate(inflater, container, false)
    }

    /**
     * The arrow and the error button both post BackPressedEvent, so both leave the screen the same
     * way. The extra tool item has an empty title, an invisible icon and a no-op click.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder.() -> Unit) =
        {
            visibility = true
            title = param.title
            navigationItem = NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) {
                eventBus.post(BackPressedEvent())
            }
            addToolItem(
                MenuItemHolder(
                    "",
                    ru.welratec.keyauto.common.R.id.action_empty,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    null,
                    {}
                )
            )
        }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, News> =
        bindingsFactory(lifecycle)

    override fun processNews(news: News) {
        // Base news is ignored on purpose. Only ShowError produces visible output.
        return when (news) {
            is News.Base -> {}
            is News.ShowError -> {
                showErrorMsg(
                    message = strings[ru.welratec.keyauto.core.R.string.no_internet_connection_try_later],
                    buttonText = ru.welratec.keyauto.common.R.string.back,
                    onClick = {
                        eventBus.post(BackPressedEvent())
                    }
                )
            }
        }
    }

    /**
     * Visibility is written on every model, while progress goes through the watcher, which reacts
     * only when isProgressVisible changes.
     */
    override val viewModelConsumer: Consumer<ViewModel> =
        Consumer { model ->
            binding.webView.isVisible = model.isWebViewVisible
            viewModelWatcher(model)
        }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            ViewModel::isProgressVisible { visible ->
                binding.clProgress.toggleVisibility(visible)
            }
        }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        with(binding.webView) {
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            settings.allowContentAccess = true
            settings.useWideViewPort = true
            settings.builtInZoomControls = true
            settings.displayZoomControls = false
            // Compatibility mode lets a page loaded over HTTPS still load some HTTP subresources.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE
            webViewClient = wvClient
        }
        // Runs after the settings and client are applied, so the first load already uses them.
        binding.webView.loadUrl(param.url)
    }

    override fun onResume() {
        super.onResume()
        sendUiEvent(UiEvent.CheckInternetConnection)
    }

    /**
     * Parcelable so it can live in the arguments bundle. Only url and title are read in this
     * class.
     */
    @Parcelize
    class Param(
        val requestCode: String,
        val url: String,
        val title: String
    ) : Parcelable
}
