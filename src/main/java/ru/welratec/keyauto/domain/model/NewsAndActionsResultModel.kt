/*
 * Holds one news or promotion entry and turns it into an Android Parcel and back. The Parcel
 * constructor reads values by position, with no names, so it must read fields in the same order
 * that writeToParcel writes them. The CREATOR companion builds objects through that constructor.
 * The nullable newsAction is written after a 1/0 presence flag, and carBrands is written after its
 * element count.
 */
package ru.welratec.keyauto.domain.model

import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.common.data.models.classes.CarBrandModel

data class NewsAndActionsResultModel(
    val id: Long,
    val titlePreview: String,
    val title: String,
    val image: String,
    val link: String,
    val text: String,
    val textPreview: String,
    val label: String?,
    val labelColor: String,
    val publicationDate: String,
    val validationDate: String,
    val created: String,
    val action: Int,
    val newsAction: NewsAction?,
    var isRead: Boolean = false,
    val carBrands: List<CarBrandModel>
) : Parcelable {

    /**
     * Each !! throws NullPointerException if a string that is written as non-null comes back null.
     * Only label may be absent, and it is read as a plain nullable string.
     */
    constructor(parcel: Parcel) : this(
        parcel.readLong(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString(),
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readString()!!,
        parcel.readInt(),
        parcel.readInt().let { if (it == 0) null else NewsAction.valueOf(parcel.readString()!!) },
        parcel.readInt() != 0,
        ArrayList<CarBrandModel>().also { carBrands ->
            val carBrandsSize = parcel.readInt()
            repeat(carBrandsSize) {
                // Each brand is read with this class's class loader, which must be able to resolve
                // the CarBrandModel type stored by writeParcelable.
                carBrands.add(parcel.readParcelable(NewsAndActionsResultModel::class.java.classLoader)!!)
            }
        }
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(titlePreview)
        parcel.writeString(title)
        parcel.writeString(image)
        parcel.writeString(link)
        parcel.writeString(text)
        parcel.writeString(textPreview)
        parcel.writeString(label)
        parcel.writeString(labelColor)
        parcel.writeString(publicationDate)
        parcel.writeString(validationDate)
        parcel.writeString(created)
        parcel.writeInt(action)
        // A present newsAction writes 1 and then its enum name; an absent one writes only 0. The
        // reader checks the flag before reading a name.
        newsAction?.let {
            parcel.writeInt(1)
            parcel.writeString(it.name)
        } ?: parcel.writeInt(0)
        // The Boolean is stored as 1 or 0 and restored with != 0.
        parcel.writeInt(if (isRead) 1 else 0)
        // The count goes first so the reader knows how many parcelables to read. An empty list
        // writes just 0.
        parcel.writeInt(carBrands.size)
        carBrands.forEach { parcel.writeParcelable(it, flags) }
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<NewsAndActionsResultModel> {
        override fun createFromParcel(parcel: Parcel): NewsAndActionsResultModel {
            return NewsAndActionsResultModel(parcel)
        }

        override fun newArray(size: Int): Array<NewsAndActionsResultModel?> {
            return arrayOfNulls(size)
        }
    }
}
