package ru.welratec.keyauto.common.data.models.classes

import android.content.Context
import android.os.Parcelable

import kotlinx.parcelize.Parcelize

import org.joda.time.LocalTime

import ru.welratec.keyauto.common.R
import ru.welratec.keyauto.common.data.models.enums.WeekDay
import ru.welratec.keyauto.common.ui.models.CityModel
import ru.welratec.keyauto.designsystem.ext.getFormattedStrings

/**
 * Модель данных для представления автосалона в приложении.
 * Содержит информацию о местоположении, статусе работы и других параметрах салона.
 */
@Parcelize
public data class DealershipModel(
    /* Уникальный идентификатор автосалона */
    val id: Long,
    /* Название автосалона */
    val name: String,
    /* Тип автомобиля, который представлен в салоне */
    val carType: CarTypeModel?,
    /* Адрес автосалона без города */
    val street: String,
    /* Расстояние до автосалона */
    val distance: Double?,
    /* Возможность онлайн-покупки через автосалон */
    val isOnlinePurchase: Boolean,
    /* Данные о местоположении автосалона */
    val location: LocationModel?,
    /* Расписание работы автосалона по дням недели */
    val schedule: List<ScheduleWeekDayModel>?,
    /* Иконки брендов автомобилей, представленных в автосалоне */
    val brandsIcon: List<String>,
    /* Количество отзывов пользователей об автосалоне */
    val reviewsCount: Int,
    /* Оценка автосалона */
    val ratingValue: Int?,
    /* Контактный номер телефона автосалона */
    val phone: String?,
    /* Данные о городе, к которому привязан автосалон */
    val city: CityModel,
    /* Список изображений автосалона */
    val images: List<String>,
    /* Текущий статус работы автосалона */
    var workingStatus: WorkingStatus? = null
) : Parcelable {

    @Parcelize
    public data class ScheduleWeekDayModel(
        /* День недели */
        val weekday: WeekDay,
        /* Отображаемое название дня недели */
        val weekdayDisplay: String,
        /* Время начала работы в указанный день */
        val start: LocalTime,
        /* Время окончания работы в указанный день */
        val end: LocalTime,
    ) : Parcelable

    /**
     * Longitude comes before latitude, so positional arguments given in lat, lon order would
     * compile and silently swap the coordinates.
     */
    @Parcelize
    public data class LocationModel(
        /* Значение долготы */
        val lon: Double,
        /* Значение широты */
        val lat: Double
    ) : Parcelable

    @Parcelize
    public data class CarTypeModel(
        /* Уникальный идентификатор типа автомобиля */
        val id: Long,
        /* Название типа автомобиля */
        val name: String
    ) : Parcelable

    @Parcelize
    public data class WorkingStatus(
        /* Текстовое представление статуса работы */
        val displayText: String,
        /* Флаг, указывающий, открыт ли автосалон в данный момент */
        val isOpen: Boolean
    ) : Parcelable

    /* Представляет полное наименование автосалона, полученное комбинированием названия салона и его адреса */
    public val fullName: String
        get() = when {
            // Blank checks keep the ", " separator from joining an empty side; whitespace-only
            // values count as blank. Example: name "North", street "Lenina 5" gives "North, Lenina
            // 5"; a blank street gives just "North".
            name.isBlank() && street.isBlank() -> ""
            // The part that is kept is returned untrimmed.
            name.isBlank() -> street
            street.isBlank() -> name
            else -> buildString {
                append(name)
                append(", ")
                append(street)
            }
        }

    /* Предоставляет форматированную строку с полным адресом автосалона, включая город и улицу */
    public fun getFormattedAddress(context: Context): String = when {
        // Same rule as fullName: the format resource is used only when both city and street are
        // non-blank, so the template never receives an empty argument; otherwise the one non-blank
        // part, or "", is returned.
        city.name.isBlank() && street.isBlank() -> ""
        city.name.isBlank() -> street
        street.isBlank() -> city.name
        else -> getFormattedStrings(context)[R.string.dealership_address_format](city.name, street)
    }
}
