/*
 * A fragment for the callback success screen: it shows a toolbar with a feedback title and a close
 * button, and hosts the empty CallBackSuccessFeature. BaseFragment obtains its DI module, view
 * binding, bindings and model watcher through the provide methods here. Pressing close posts a
 * BackPressedEvent on the event bus instead of leaving the screen directly. Param is a parcelable
 * singleton that carries no data.
 */
package ru.welratec.keyauto.app.call_back_success

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.lifecycle.Lifecycle

import com.badoo.mvicore.ModelWatcher

import org.greenrobot.eventbus.EventBus
import org.kodein.di.DI
import org.kodein.di.factory
import org.kodein.di.instance
import org.kodein.di.on

import ru.welratec.keyauto.app.call_back_success.CallBackSuccessFeature.News
import ru.welratec.keyauto.app.call_back_success.di.callBackSuccessDiModule
import ru.welratec.keyauto.app.call_back_success.mvi.Bindings
import ru.welratec.keyauto.app.call_back_success.mvi.UiEvent
import ru.welratec.keyauto.app.call_back_success.mvi.ViewModel
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.base.BaseFragment
import ru.welratec.keyauto.common.base.MenuItemHolder
import ru.welratec.keyauto.common.base.ToolbarBuilder
import ru.welratec.keyauto.common.eventbus.BackPressedEvent
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.databinding.ViewCallBackSuccessBinding
import ru.welratec.keyauto.designsystem.R as dsR
import ru.welratec.keyauto.designsystem.ext.getStrings

class CallBackSuccessView : BaseFragment<ViewCallBackSuccessBinding, ViewModel, UiEvent, News>() {

    /**
     * Each call of this Kodein factory builds a new Bindings for the lifecycle passed in, here the
     * fragment's own.
     */
    private val bindingsFactory: (Lifecycle) -> Bindings by kodein.on(this).factory()

    /**
     * Resolved from parentKodein rather than from this screen's DI module.
     */
    internal val eventBus: EventBus by parentKodein.instance()

    override fun provideBindings(): BindingsBase<ViewModel, UiEvent, News> {
        return bindingsFactory(lifecycle)
    }

    override fun prepareToolbar(isWelcomeTextVisible: Boolean): ((ToolbarBuilder).() -> Unit) {
        return {
            setVisibility(true)
            setTitle(getStrings(context)[R.string.feedback])
            // Besides the close icon and id, the item has an empty title and a null fourth
            // argument.
            addToolItem(
                MenuItemHolder(
                    "",
                    R.id.action_close,
                    dsR.drawable.ic_close,
                    null,
                    {
                        // Closing is left to whatever handles BackPressedEvent on the bus; the
                        // fragment does not pop itself.
                        eventBus.post(BackPressedEvent())
                    }
                )
            )
        }
    }

    override fun provideDiModule(): DI.Module = callBackSuccessDiModule()

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ) = ViewCallBackSuccessBinding.inflate(inflater, container, false)

    /**
     * No fields are registered, so changes to ViewModel cause no view updates.
     */
    override fun provideModelWatcher() = ModelWatcher.Builder<ViewModel>().build()

    /**
     * News from this feature is ignored.
     */
    override fun processNews(news: News) = Unit

    @SuppressLint("ParcelCreator", "ParcelClassLoader")
    object Param : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // One int is written and createFromParcel reads and discards it, then returns the same
            // object, so unparcelling never creates a second Param.
            parcel.writeInt(1)
        }

        override fun describeContents(): Int = 0

        @JvmField
        val CREATOR = object : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                parcel.readInt()
                return Param
            }

            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }
}
