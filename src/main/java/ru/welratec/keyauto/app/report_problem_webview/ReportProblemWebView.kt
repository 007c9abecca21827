/*
 * Shows a web page in a WebView inside an MVI fragment, taking the URL and toolbar title from a
 * Param passed in the fragment arguments. The view model decides whether the WebView and the
 * progress overlay are visible. Each resume sends a connectivity check, and the ShowError news
 * shows an error whose button posts BackPressedEvent. File uploads from the page go through
 * onShowFileChooser, which stores the WebView callback and launches a picker. The activity-result
 * handler then hands the chosen URIs, or null, back to that callback and clears it.
 */
package ru.welratec.keyauto.app.report_problem_webview

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.report_problem_webview.di.reportProblemWebViewDiModule
import ru.welratec.keyauto.app.report_problem_webview.mvi.Bindings
import ru.welratec.keyauto.app.report_problem_webview.mvi.UiEvent
import ru.welratec.keyauto.app.report_problem_webview.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.databinding.ViewReportProblemWebAppBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class ReportProblemWebView :
    BaseFragment<ViewReportProblemWebAppBinding, ViewModel, UiEvent, ReportProblemWebFeature.News>() {
    /**
     * The factory receives the fragment lifecycle when provideBindings calls it.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    private val eventBus: EventBus by parentKodein.instance()

    /**
     * Holds the pending WebView file-chooser callback from onShowFileChooser until the picker
     * result arrives; null while no choice is pending.
     */
    private var fileCallback: ValueCallback<Array<Uri>>? = null

    // Reads the Param passed in the fragment arguments under the "param" key
    private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        val value: Any? = thisRef.arguments?.get(key)
        // A value of another type throws here, and a missing argument makes the cast below throw,
        // so a fragment without "param" fails on first access.
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    /**
     * Visibility is applied on every model, while the watcher reacts only to changes in
     * isProgressVisible.
     */
    override val viewModelConsumer: Consumer<ViewModel> = Consumer {
        binding.webView.visibility = when (it.isWebViewVisible) {
            true -> View.VISIBLE
            false -> View.GONE
        }
        viewModelWatcher.invoke(it)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> =
        modelWatcher {
            ViewModel::isProgressVisible {
                binding.clProgress.toggleVisibility(it)
            }
        }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, ReportProblemWebFeature.News> =
        bindingsFactory.invoke(lifecycle)

    override fun provideDiModule(): DI.Module = reportProblemWebViewDiModule()

    /**
     * Base news needs no UI reaction.
     */
    override fun processNews(news: ReportProblemWebFeature.News) {
        when (news) {
            is ReportProblemWebFeature.News.Base -> Unit
            is ReportProblemWebFeature.News.ShowError -> {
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

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewReportProblemWebAppBinding =
        ViewReportProblemWebAppBinding.inflate(inflater, container, false)

    /**
     * setupWebView runs after super.prepareUi so the binding and WebView already exist.
     */
    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)
        setupWebView()
    }

    private fun setupWebView() = with(binding.webView) {
        // JavaScript must stay enabled, or the style script injected in onPageFinished will not
        // run.
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true
        settings.allowContentAccess = true
        settings.useWideViewPort = true
        settings.builtInZoomControls = true
        settings.displayZoomControls = false
        // Pages loaded over https cannot pull in http subresources.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW

        // Both clients are property initializers, so they are set by construction, well before
        // prepareUi runs.
        webChromeClient = wChromeClient
        webViewClient = wvClient

        // Reading param here throws if the arguments lack a Param.
        binding.webView.loadUrl(param.url)
    }

    /**
     * The extra tool item has an empty title, an invisible icon and a no-op click.
     */
    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ((ToolbarBuilder) -> Unit)? =
        {
            it.setVisibility(true)
            it.setTitle(param.title)
            it.setNavigationItem(NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left) {
                eventBus.post(BackPressedEvent())
            })

            it.addToolItem(
                MenuItemHolder(
                    "",
                    ru.welratec.keyauto.common.R.id.action_empty,
                    ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    null,
                    {})
            )
        }

    override fun onResume() {
        super.onResume()
        // This also runs when returning from the file picker, so the connection is rechecked after
        // every upload choice.
        sendUiEvent(UiEvent.CheckInternetConnection)
    }

    /**
     * Registered in a property initializer so that registration happens while the fragment is
     * being created.
     */
    private val fileSelectorCallback = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // A result with no pending callback is ignored.
        val callback = fileCallback ?: return@registerForActivityResult
        // Cleared before delivery so the same callback is never invoked twice.
        fileCallback = null

        callback.onReceiveValue(
            if (it.resultCode == Activity.RESULT_OK) {
                // With multiple selection, clipData carries each pick; for example, three chosen
                // images give a three-element URI array.
                val clip = it.data?.clipData
                if (clip != null) {
                    (0 until clip.itemCount).map { idx -> clip.getItemAt(idx).uri }.toTypedArray()
                } else {
                    // A single pick has no clipData, so parseResult reads the URI from the intent
                    // data.
                    WebChromeClient.FileChooserParams.parseResult(it.resultCode, it.data)
                }
            } else {
                // A cancelled picker delivers null, which tells the WebView that no file was
                // chosen.
                null
            }
        )
    }

    private val wChromeClient = object : WebChromeClient() {
        override fun onShowFileChooser(
            view: WebView,
            filePathCallback: ValueCallback<Array<Uri>>,
            fileChooserParams: FileChooserParams
        ): Boolean {
            fileCallback = filePathCallback
            // The intent is built from the page's input element, including its accepted types and
            // multiple flag.
            fileSelectorCallback.launch(fileChooserParams.createIntent())
            // Returning true tells the WebView that the app will answer through filePathCallback.
            return true
        }
    }

    private val wvClient = object : WebViewClient() {
        // This runs after every finished page load, including in-page navigations, so the style is
        // added again each time.
        override fun onPageFinished(view: WebView?, url: String?) {
            super.onPageFinished(view, url)
            // Hides promo blocks on the loaded page
            view?.loadUrl("javascript:(function() { var style = document.createElement('style');\n" +
                    "                style.innerHTML = '.Promo { display: none !important; }';\n" +
                    "                document.head.appendChild(style);})()")
        }
    }

    /**
     * Carried through fragment arguments; all three strings are written and read in the same
     * order.
     */
    class Param(val requestCode: String, val url: String, val title: String) : Parcelable {
        /**
         * The !! operators throw if the parcel yields a null string.
         */
        constructor(parcel: Parcel) : this(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString()!!
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(requestCode)
            parcel.writeString(url)
            parcel.writeString(title)
        }

        /**
         * Zero means the parcel holds no file descriptors.
         */
        override fun describeContents(): Int {
            return 0
        }

        /**
         * Parcelable looks up a static field named CREATOR, which this companion name provides.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            /**
             * Builds the typed array that Android uses when unparceling lists of Param.
             */
            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }

    }
}
