/*
 * Shows a web page inside a fragment that uses the shared MVI base. The Param taken from the
 * arguments gives the URL and the toolbar title. prepareUi configures the WebView and loads the
 * page, and onResume asks the feature to check connectivity. Each incoming ViewModel sets WebView
 * visibility directly and hands the progress flag to a model watcher. A ShowError news item shows
 * a message whose button posts BackPressedEvent on the parent event bus, as the toolbar arrow
 * does.
 */
package ru.welratec.keyauto.app.call_truck_webview

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebSettings
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.on
import org.kodein.di.factory
import org.kodein.di.instance
import ru.welratec.keyauto.app.call_truck_webview.CallTruckWebFeature.News
import ru.welratec.keyauto.app.call_truck_webview.di.callTruckWebViewDiModule
import ru.welratec.keyauto.app.call_truck_webview.mvi.Bindings
import ru.welratec.keyauto.app.call_truck_webview.mvi.UiEvent
import ru.welratec.keyauto.app.call_truck_webview.mvi.ViewModel
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.NavigationItem
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ext.strings
import ru.welratec.keyauto.core.ext.toggleVisibility
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.databinding.ViewCallTruckWebAppBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate

class CallTruckWebView : BaseFragment<ViewCallTruckWebAppBinding, ViewModel, UiEvent, News>() {

  // Reads the Param passed in the fragment arguments under the "param" key
  private val param: Param by BundleExtractorDelegate { thisRef: Fragment ->
    val value: Any? = thisRef.arguments?.get("param")
    // A value of another type fails here. A missing value passes this check and then fails at the
    // non-null cast below.
    if (value != null && value !is Param) {
      throw ClassCastException("Property param has different class type")
    }
    value as Param
  }
  /**
   * The factory resolves from this fragment's own DI context, and provideBindings calls it with
   * the fragment lifecycle to get the bindings.
   */
  private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(context = this).factory()

  private val eventBus: EventBus by parentKodein.instance()

  override val viewModelConsumer: Consumer<ViewModel> = Consumer { model ->
    binding.webView.visibility = when (model.isWebViewVisible) {
      true -> View.VISIBLE
      false -> View.GONE
    }
    viewModelWatcher(model)
  }

  override fun provideModelWatcher(): ModelWatcher<ViewModel> {
    return modelWatcher {
      ViewModel::isProgressVisible { visible -> binding.clProgress.toggleVisibility(visible) }
    }
  }

  override fun provideBindings(): BindingsBase<ViewModel, UiEvent, News> {
    return bindingsFactory(lifecycle)
  }

  override fun provideDiModule(): DI.Module {
    return callTruckWebViewDiModule()
  }

  override fun processNews(news: News) {
    when (news) {
      is News.Base -> {}
      is News.ShowError -> {
        // The error button leaves the screen instead of retrying.
        showErrorMsg(
          strings[ru.welratec.keyauto.core.R.string.no_internet_connection_try_later],
          buttonText = ru.welratec.keyauto.common.R.string.back,
          onClick = { eventBus.post(BackPressedEvent()) }
        )
      }
    }
  }

  override fun provideViewBinding(inflater: LayoutInflater, container: ViewGroup?): ViewCallTruckWebAppBinding {
    return ViewCallTruckWebAppBinding.inflate(inflater, container, false)
  }

  @SuppressLint("SetJavaScriptEnabled")
  override fun prepareUi(savedInstanceState: Bundle?) {
    super.prepareUi(savedInstanceState)

    binding.webView.apply {
      settings.javaScriptEnabled = true
      settings.domStorageEnabled = true
      // Pinch zoom stays available while the on-screen zoom buttons stay hidden.
      settings.allowContentAccess = true
      settings.useWideViewPort = true
      settings.builtInZoomControls = true
      settings.displayZoomControls = false
      // Compatibility mode lets some insecure subresources load on an HTTPS page.
      settings.mixedContentMode = WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE

      // A plain WebViewClient keeps link navigation inside this WebView rather than handing it to
      // another app.
      webViewClient = WebViewClient()
      setBackgroundColor(212322)
      // Reading param here means bad or missing arguments fail when the UI is prepared.
      loadUrl(param.url)
    }
  }

  override fun onResume() {
    super.onResume()
    // Sent on every resume, so returning to the screen runs the connectivity check again.
    sendUiEvent(UiEvent.CheckInternetConnection)
  }

  override fun prepareToolbar(isWelcomeTextVisible: Boolean): (ToolbarBuilder) -> Unit = { builder ->
    builder.apply {
      setVisibility(true)
      setTitle(param.title)
      setNavigationItem(NavigationItem(ru.welratec.keyauto.designsystem.R.drawable.ic_arrow_left, { eventBus.post(BackPressedEvent()) }))

      addToolItem(MenuItemHolder("", ru.welratec.keyauto.common.R.id.action_empty, ru.welratec.keyauto.designsystem.R.drawable.ic_invisible, null, {}))
    }
  }

  @Parcelize
  class Param(
    val requestCode: String,
    val url: String,
    val title: String,
  ): Parcelable
}
