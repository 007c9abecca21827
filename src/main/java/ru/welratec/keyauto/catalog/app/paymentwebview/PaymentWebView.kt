/*
 * Shows a payment page in an embedded WebView and reports how the payment ended back into the
 * fragment's MVI flow. The Param argument supplies the start URL and the toolbar title, and it
 * also goes into the DI module. A bindings factory, given the fragment lifecycle, connects UI
 * events to the feature. The model watcher only shows or hides the progress overlay. A custom
 * WebViewClient watches each navigation for callback paths and turns them into ShowSuccessPayment
 * events. The toolbar's back arrow posts to an EventBus instead of navigating directly.
 */
package ru.welratec.keyauto.catalog.app.paymentwebview

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.catalog.app.paymentwebview.di.paymentwebviewDiModule
import ru.welratec.keyauto.catalog.app.paymentwebview.mvi.Bindings
import ru.welratec.keyauto.catalog.app.paymentwebview.mvi.UiEvent
import ru.welratec.keyauto.catalog.app.paymentwebview.mvi.ViewModel
import ru.welratec.keyauto.catalog.databinding.ViewWebPaymentBinding
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.designsystem.ext.argument

class PaymentWebView : BaseFragment<ViewWebPaymentBinding, ViewModel, UiEvent, PaymentWebFeature.News>() {

    //region parameters

    class Param (val requestCode: String, val url:String, val title:String) : Parcelable {
        /**
         * Fields are read in the same order writeToParcel writes them. Casting a null string to
         * String throws, so all three values must be non-null when written.
         */
        constructor (parcel: Parcel) : this (
            requestCode = parcel.readString() as String,
            url = parcel.readString() as String,
            title = parcel.readString() as String
        )

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(requestCode)
            parcel.writeString(url)
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        /**
         * Named CREATOR so Android's Parcelable machinery can rebuild Param from the fragment
         * arguments.
         */
        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                return Param(parcel)
            }

            override fun newArray(size: Int): Array<Param?> {
                return arrayOfNulls(size)
            }
        }
    }

    //endregion

    //region parameters

    private val param: Param by argument("param")

    //endregion

    //region dependencies

    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()
    /**
     * Resolved from the parent DI container. Only the toolbar's back click uses it.
     */
    internal val eventBus: EventBus by parentKodein.instance()

    //endregion

    //region abstraction implementation

    override fun provideModelWatcher(): ModelWatcher<ViewModel> {
        return modelWatcher {
            // isProgressVisible is the only watched field, so clProgress changes only when that
            // flag changes.
            ViewModel::isProgressVisible { binding.clProgress.toggleVisibility(it) }
        }
    }

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, PaymentWebFeature.News> {
        // A new Bindings is built for each fragment lifecycle, which ties the subscriptions to
        // that lifecycle.
        return bindingsFactory(lifecycle)
    }

    override fun provideDiModule(): DI.Module {
        // Passing param here gives the feature's dependencies the same url, title and requestCode
        // the fragment was opened with.
        return paymentwebviewDiModule(tryTyGetParentRouter(), param)
    }

    override fun processNews(news: PaymentWebFeature.News) {
        // Base is the only news type, and it is forwarded unchanged to the base fragment's
        // handler.
        when(news) {
            is PaymentWebFeature.News.Base -> processBaseNews(news.news)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewWebPaymentBinding {
        return ViewWebPaymentBinding.inflate(inflater, container, false)
    }

    //endregion

    //region override
    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.webView.settings.javaScriptEnabled = true
        binding.webView.settings.domStorageEnabled = true
        binding.webView.settings.allowContentAccess = true
        binding.webView.settings.useWideViewPort = true
        binding.webView.settings.builtInZoomControls = true
        // Pinch zoom stays enabled while the on-screen zoom buttons are hidden.
        binding.webView.settings.displayZoomControls = false
        // An HTTPS page may not load HTTP subresources.
        binding.webView.settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        binding.webView.webViewClient = object : WebViewClient() {
            override fun shouldOverrideUrlLoading(
                view: WebView,
                request: WebResourceRequest
            ): Boolean {

                // Matching is a plain substring test on the whole URL, query included. The first
                // matching branch wins. "fail/" does not match ".../failure/" because the slash
                // must follow "fail" directly. Success sends true. Pending, failure and fail all
                // send false. Any other URL sends nothing.
                val url = request.url.toString()

                when {
                    url.contains("orders/sberbank/callbacks/success/") -> {
                        sendUiEvent(UiEvent.ShowSuccessPayment(true))
                    }
                    url.contains("orders/sberbank/callbacks/pending/") -> {
                        sendUiEvent(UiEvent.ShowSuccessPayment(false))
                    }
                    url.contains("orders/sberbank/callbacks/failure/") -> {
                        sendUiEvent(UiEvent.ShowSuccessPayment(false))
                    }
                    url.contains("orders/sberbank/callbacks/fail/") -> {
                        sendUiEvent(UiEvent.ShowSuccessPayment(false))
                    }
                }

                // Returning false lets the WebView load every URL itself, including callback
                // pages, after the event is sent.
                return false
            }
        }

        // The client is installed before this call so that later navigations and redirects pass
        // through it. The initial loadUrl itself does not pass through shouldOverrideUrlLoading.
        binding.webView.loadUrl(param.url)

    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ToolbarBuilder.() -> Unit {
        return {
            setVisibility(true)
            setTitle(param.title)
            setNavigationItem(
                NavigationItem(
                    ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left,
                    clickListener = {
                        eventBus.post(BackPressedEvent())
                    }
                )
            )
            addToolItem(
                MenuItemHolder(
                    title = "",
                    menuId = ru.welratec.keyauto.common.R.id.action_empty,
                    icon = ru.welratec.keyauto.designsystem.R.drawable.ic_invisible,
                    null,
                    clickListener = {}
                )
            )
        }
    }
    //endregion

}
