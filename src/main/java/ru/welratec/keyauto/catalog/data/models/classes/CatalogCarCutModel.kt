package ru.welratec.keyauto.catalog.data.models.classes

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import ru.welratec.keyauto.catalog.data.models.enums.CarTag
import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.util.CommonUtils
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings

/**
 * Отсеченная модель карточки каталога
 *
 * @property id - id карточки
 * @property brand - марка
 * @property model - модель авто
 * @property year - год выпуска
 * @property mileage - пробег
 * @property engineVolume - объем двигателя (кол-во литров)
 * @property enginePower - мощность двигателя (лошадиные силы)
 * @property engineType - тип двигателя
 * @property drive - тип привода
 * @property driveShort - сокращенное название типа привода
 * @property isOnlinePurchase - признак доступности к онлайн покупке
 * @property transmission - тип трансмиссии
 * @property transmissionShort - сокращенное название типа трансмиссии
 * @property price - цена с 0% скидкой
 * @property discountPrice - цена со скидкой
 * @property images - список изображений
 * @property tags - список тегов
 */
data class CatalogCarCutModel(
    var id: Long,
    var brand: String,
    var model: String,
    var year: Int,
    var mileage: Int,
    var engineVolume: Double,
    var enginePower: Int,
    var engineType: String,
    var drive: String,
    var driveShort: String,
    var isOnlinePurchase: Boolean,
    var transmission: String,
    var transmissionShort: String,
    var price: Double,
    var discountPrice: Double,
    var images: List<String>,
    var tags: List<CarTag>
) : Parcelable {

    /**
     * Форматирование пробега авто с учетом локали [context]
     *
     * @param context - контекст Android (требуется для работы с ресурсами)
     *
     * @return Строка с отформатированным пробегом
     */
    fun formatMileage(context: Context) =
        context.getFormattedStrings()[R.string.km](CommonUtils.formatNumber(mileage))

    /**
     * Форматирование цены авто с учетом локали [context]
     *
     * @param context - контекст Android (требуется для работы с локалью)
     *
     * @return Строка с отформатированной ценой
     */
    fun formatPrice(context: Context) = CommonUtils.formatPrice(context, price, true)

    /**
     * Форматирование цены авто со скидкой с учетом локали [context]
     *
     * @param context - контекст Android (требуется для работы с локалью)
     *
     * @return Строка с отформатированной ценой со скидкой
     */
    fun formatDiscountPrice(context: Context) = CommonUtils.formatPrice(context, discountPrice, true)

    /**
     * The write order must match the argument order in createFromParcel exactly. Parcel keeps no
     * field names, so swapping two fields of the same type, such as price and discountPrice, reads
     * back wrong without any error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(id)
        parcel.writeString(brand)
        parcel.writeString(model)
        parcel.writeInt(year)
        parcel.writeInt(mileage)
        parcel.writeDouble(engineVolume)
        parcel.writeInt(enginePower)
        parcel.writeString(engineType)
        parcel.writeString(drive)
        parcel.writeString(driveShort)
        // Stored as 1 or 0 and read back with != 0.
        parcel.writeInt(if (isOnlinePurchase) 1 else 0)
        parcel.writeString(transmission)
        parcel.writeString(transmissionShort)
        parcel.writeDouble(price)
        parcel.writeDouble(discountPrice)
        parcel.writeStringList(images)
        // Tags go as a count followed by each constant's name, so the reader knows how many
        // strings to take.
        parcel.writeInt(tags.size)
        for (tag in tags) {
            // The name is stored, not the ordinal, so reordering CarTag constants is harmless.
            // CarTag.valueOf throws IllegalArgumentException for a name with no matching constant.
            parcel.writeString(tag.name)
        }
    }

    /**
     * 0 means the model carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<CatalogCarCutModel> {
        override fun createFromParcel(parcel: Parcel): CatalogCarCutModel {
            return CatalogCarCutModel(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.createStringArrayList()!!,
                // Теги записаны как количество и затем имена элементов перечисления
                List(parcel.readInt()) { CarTag.valueOf(parcel.readString()!!) }
            )
        }

        /**
         * Slots stay null until the caller fills them.
         */
        override fun newArray(size: Int): Array<CatalogCarCutModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CatalogCarCutModel> = Creator()
    }
}
