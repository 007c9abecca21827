/*
 * Holds the option lists and the engine power and volume bounds used by the catalog filters, finds
 * single options by key, and passes the whole set through an Android Parcel. Two value lists are
 * derived from the from/to bounds whenever an instance is built. Writing and reading must keep the
 * same field order: nine count-prefixed lists, then the four engine bounds.
 */
package ru.welratec.keyauto.catalog.data.models.classes

import android.os.Parcel
import android.os.Parcelable

import ru.welratec.keyauto.catalog.util.CatalogUtils
import ru.welratec.keyauto.common.data.models.classes.FilterBodyTypeModel
import ru.welratec.keyauto.common.data.models.classes.FilterCatalogModel
import ru.welratec.keyauto.common.data.models.classes.FilterCityModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyModel
import ru.welratec.keyauto.common.data.models.classes.FilterKeyNameModel

data class FiltersModel(val catalog: List<FilterCatalogModel>,
                        val cities: List<FilterCityModel>,
                        val tags: List<FilterKeyNameModel>,
                        val bodyTypes: List<FilterBodyTypeModel>,
                        val transmission: List<FilterKeyModel>,
                        val drive: List<FilterKeyModel>,
                        val colors: List<FilterKeyModel>,
                        val years: List<FilterKeyModel>,
                        val enginTypes: List<FilterKeyModel>,
                        val enginePowerFrom: FilterKeyEnginePowerModel,
                        val enginePowerTo: FilterKeyEnginePowerModel,
                        val engineVolumeFrom: FilterKeyEngineVolumeModel,
                        val engineVolumeTo: FilterKeyEngineVolumeModel): Parcelable {

    /**
     * This and enginePowerValues are declared in the body, not the constructor, so they are left
     * out of equals, hashCode, copy and the parcel. They are recomputed through CatalogUtils on
     * every construction, including when an instance is read back from a Parcel.
     */
    val engineVolumeValues = CatalogUtils.calculateValues(engineVolumeFrom.key, engineVolumeTo.key, 1000)
    /**
     * Power keys are converted with toInt before the call, while volume keys are passed as they
     * are.
     */
    val enginePowerValues = CatalogUtils.calculateValues(enginePowerFrom.key.toInt(), enginePowerTo.key.toInt(), 10)

    /**
     * Scans colors in order, comparing keys with ==, and returns the first match. With duplicate
     * keys, later entries are never found. Returns null when nothing matches or the list is empty.
     * The other get methods below work the same way on their own lists.
     */
    fun getColor(key: String): FilterKeyModel? {
        for (item in colors) {
            if (item.key == key) {
                return item
            }
        }

        return null
    }

    fun getDrive(key: String): FilterKeyModel? {
        for (item in drive) {
            if (item.key == key) {
                return item
            }
        }

        return null
    }

    fun getTransmission(key: String): FilterKeyModel? {
        for (item in transmission) {
            if (item.key == key) {
                return item
            }
        }

        return null
    }

    fun getBodyType(key: String): FilterBodyTypeModel? {
        for (item in bodyTypes) {
            if (item.key == key) {
                return item
            }
        }

        return null
    }

    fun getTag(key: String): FilterKeyNameModel? {
        for (item in tags) {
            if (item.key == key) {
                return item
            }
        }

        return null
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Kotlin evaluates constructor
     * arguments left to right, so each argument consumes its own part of the parcel in turn. Each
     * list reads its count first, then that many parcelables using this class's class loader.
     */
    constructor(parcel: Parcel) : this(
        ArrayList<FilterCatalogModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterCityModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyNameModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterBodyTypeModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        ArrayList<FilterKeyModel>().apply { (0 until parcel.readInt()).forEach { _ -> add(parcel.readParcelable(FiltersModel::class.java.classLoader)) } },
        FilterKeyEnginePowerModel.CREATOR.createFromParcel(parcel),
        FilterKeyEnginePowerModel.CREATOR.createFromParcel(parcel),
        FilterKeyEngineVolumeModel.CREATOR.createFromParcel(parcel),
        FilterKeyEngineVolumeModel.CREATOR.createFromParcel(parcel))

    /**
     * Each list is written as its size followed by its items through writeParcelable, which also
     * stores each item's class name so readParcelable can rebuild it. The four engine bounds go
     * through their own writeToParcel without a class name, so the reading side must call their
     * CREATORs directly.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(catalog.size); catalog.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(cities.size); cities.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(tags.size); tags.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(bodyTypes.size); bodyTypes.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(transmission.size); transmission.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(drive.size); drive.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(colors.size); colors.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(years.size); years.forEach { parcel.writeParcelable(it, flags) }
        parcel.writeInt(enginTypes.size); enginTypes.forEach { parcel.writeParcelable(it, flags) }
        enginePowerFrom.writeToParcel(parcel, flags)
        enginePowerTo.writeToParcel(parcel, flags)
        engineVolumeFrom.writeToParcel(parcel, flags)
        engineVolumeTo.writeToParcel(parcel, flags)
    }

    override fun describeContents() = 0

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparceling this class. newArray returns an array of nulls.
     */
    companion object CREATOR : Parcelable.Creator<FiltersModel> {
        override fun createFromParcel(parcel: Parcel) = FiltersModel(parcel)
        override fun newArray(size: Int) = arrayOfNulls<FiltersModel>(size)
    }
}
