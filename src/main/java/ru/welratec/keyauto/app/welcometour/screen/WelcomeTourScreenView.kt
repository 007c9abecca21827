/*
 * Shows one page of a welcome tour as a fragment. It takes its WelcomeTourItemModel from a
 * parcelable Param in the arguments and passes it, with the parent router, to the DI module that
 * supplies the screen's bindings. Each ViewModel emitted goes through viewModelConsumer into a
 * model watcher, which sets the title and image and shows the last-action button only on the final
 * page. The back key becomes a CloseClicked UI event. The button posts a BackPressedEvent and, on
 * Android 13 and up, requests the notification permission through a launcher registered in
 * onAttach.
 */
package ru.welratec.keyauto.app.welcometour.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import cloud.mindbox.mobile_sdk.Mindbox
import com.badoo.mvicore.ModelWatcher
import com.badoo.mvicore.modelWatcher
import io.reactivex.functions.Consumer
import kotlinx.parcelize.Parcelize
import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on
import ru.welratec.keyauto.app.welcometour.screen.WelcomeTourScreenFeature.News
import ru.welratec.keyauto.app.welcometour.screen.di.welcomeTourScreenDiModule
import ru.welratec.keyauto.app.welcometour.screen.mvi.Bindings
import ru.welratec.keyauto.app.welcometour.screen.mvi.UiEvent
import ru.welratec.keyauto.app.welcometour.screen.mvi.ViewModel
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.navigation.BackButtonListener
import ru.welratec.keyauto.core.ui.DiFragment
import ru.welratec.keyauto.databinding.ViewWelcomeTourScreenBinding
import ru.welratec.keyauto.designsystem.ext.BundleExtractorDelegate
import ru.welratec.keyauto.designsystem.ext.bindClick
import ru.welratec.keyauto.di.GlideApp
import ru.welratec.keyauto.domain.model.WelcomeTourItemModel

class WelcomeTourScreenView() : DiFragment<ViewWelcomeTourScreenBinding, ViewModel, UiEvent, News>(), BackButtonListener {
    private val eventBus by parentKodein.instance<EventBus>()
    private val bindingsFactory by kodein.on(this).factory<Lifecycle, Bindings>()

    // Reads the "param" argument from the fragment's arguments bundle
    private var param by BundleExtractorDelegate { thisRef: Fragment ->
        val key = "param"
        // A missing argument passes this check but then fails at the cast below, since Param is
        // non-nullable.
        val value = thisRef.arguments?.get(key)
        if (value != null && value !is Param) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Param
    }

    private lateinit var notificationPermissionLauncher: ActivityResultLauncher<String>

    private var shouldShowRationale = false


    override val viewModelConsumer: Consumer<ViewModel> = Consumer { viewModelWatcher.invoke(it) }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Registered at attach time because a result launcher must be registered before the
        // fragment is started; the grant flag is delivered to callbackNotificationsPermission.
        notificationPermissionLauncher =
            registerForActivityResult(
                ActivityResultContracts.RequestPermission(),
                requireActivity().activityResultRegistry,
                ::callbackNotificationsPermission
            )
    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        super.prepareUi(savedInstanceState)

        binding.btnLastAction.bindClick {
            // The event is posted first, then the permission is requested; the result arrives
            // later in callbackNotificationsPermission.
            eventBus.post(BackPressedEvent())
            checkPermission()
        }
    }

    override fun onBackPressed(): Boolean {
        sendUiEvent(UiEvent.CloseClicked)
        // Returning true marks the back press as handled here; closing is left to whatever reacts
        // to CloseClicked.
        return true
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): ViewWelcomeTourScreenBinding {
        return ViewWelcomeTourScreenBinding.inflate(inflater, container, false)
    }

    override fun provideModelWatcher(): ModelWatcher<ViewModel> = modelWatcher {
        (ViewModel::welcomeTourItemModel) { welcomeTourPostModel: WelcomeTourItemModel ->
            binding.tPageTitle.text = welcomeTourPostModel.text
            // The button is visible only when isLastPage is true, so the permission request can
            // only start from the final page.
            binding.btnLastAction.visibility =
                if (welcomeTourPostModel.isLastPage) View.VISIBLE else View.GONE
            GlideApp
                .with(this@WelcomeTourScreenView)
                .load(welcomeTourPostModel.imageId)
                .dontAnimate()
                .into(binding.ivPageImage)
        }
    }

    override fun provideBindings(): Bindings = bindingsFactory(lifecycle)

    override fun provideDiModule(): DI.Module {
        // param is read here, so the arguments must already hold a Param when the DI module is
        // built.
        return welcomeTourScreenDiModule(tryTyGetParentRouter(), param)
    }

    override fun processNews(news: News) {
        when (news) {
            is News.Base -> processBaseNews(news.news)
        }
    }
    private fun callbackNotificationsPermission(isGranted: Boolean) {
        // Only a denial on API 26 and up is handled; in that case the current permission status is
        // reported to Mindbox, and a grant does nothing here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (!isGranted) {
                Mindbox.updateNotificationPermissionStatus(context)

                val browserIntent: Intent = Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                    .putExtra(Settings.EXTRA_APP_PACKAGE, requireContext().packageName)

            }
        }
    }
    private fun checkPermission() {
        // Below API 33 no request is made, so the callback is not triggered from this path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            shouldShowRationale = shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)
            notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
        }
    }


    /**
     * Parcelable so it can be stored in the fragment's arguments bundle and read back by the param
     * delegate.
     */
    @Parcelize
    class Param(val welcomeTourItemModel: WelcomeTourItemModel) : Parcelable
}
