/*
 * Bottom-sheet dialog fragment with no model, UI events or news, since every type argument is
 * Nothing, so its bindings, model watcher, news handler and DI module are all empty. Its one
 * behaviour is the select button. That button closes the sheet and reports an empty result to the
 * parent fragment manager under KEY_CHOOSE_CITY, so whoever listens for that key decides what to
 * do next. Param is a fieldless Parcelable that writes and reads a single marker int.
 */
package ru.welratec.keyauto.app.homecityselect

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.os.bundleOf

import com.badoo.mvicore.ModelWatcher

import org.kodein.di.DI

import ru.welratec.keyauto.app.homecityselect.mvi.Bindings
import ru.welratec.keyauto.core.ui.BindingsBase
import ru.welratec.keyauto.core.ui.DiBottomSheetDialogFragment
import ru.welratec.keyauto.databinding.ViewHomeSelectCityBinding

class HomeCitySelectView : DiBottomSheetDialogFragment<ViewHomeSelectCityBinding, Nothing, Nothing, Nothing>() {

    companion object {
        /**
         * Result key that a parent-side listener must register on the same fragment manager to
         * receive the button press.
         */
        const val KEY_CHOOSE_CITY = "choose_city";
    }

    class Param : Parcelable {

        override fun describeContents() = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Marker for a present instance; the class has no fields
            parcel.writeInt(1)
        }

        companion object CREATOR : Parcelable.Creator<Param> {
            override fun createFromParcel(parcel: Parcel): Param {
                // Consumes the marker written by writeToParcel, so the parcel position stays
                // aligned with what was written.
                parcel.readInt()
                return Param()
            }
            override fun newArray(size: Int): Array<Param?> = arrayOfNulls(size)
        }
    }

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = ViewHomeSelectCityBinding.inflate(inflater, container, false)

    override fun provideBindings(): BindingsBase<Nothing, Nothing, Nothing> = Bindings()

    override fun provideModelWatcher(): ModelWatcher<Nothing> = ModelWatcher.Builder<Nothing>()
        .build()

    override fun processNews(news: Nothing) {
        // no op
    }

    override fun provideDiModule() = DI.Module("home_city_select") {

    }

    override fun prepareUi(savedInstanceState: Bundle?) {
        binding.btnSelect.setOnClickListener {
            // Removal is committed as a transaction that has not yet run, so parentFragmentManager
            // is still reachable on the next line.
            dismissAllowingStateLoss()
            // The bundle is empty, so the result carries no city and the receiver only learns that
            // the button was pressed.
            parentFragmentManager.setFragmentResult(KEY_CHOOSE_CITY, bundleOf())
        }
    }

}
