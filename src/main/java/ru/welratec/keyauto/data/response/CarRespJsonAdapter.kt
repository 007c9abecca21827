/*
 * Converts CarResp to and from a JSON object with Moshi, mapping snake_case keys such as
 * license_plate and run onto the Kotlin properties. Child adapters for each property type are
 * looked up once from the Moshi instance at construction and shared by both directions. Reading
 * matches keys by their position in a fixed option table, keeps each value in a nullable local,
 * then enforces the required fields when building the result. Writing emits all twenty-three keys
 * in the same table order.
 */
package ru.welratec.keyauto.data.response

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

/**
 * All child adapters are resolved when this class is constructed, so a type Moshi cannot handle
 * fails here rather than partway through parsing.
 */
class CarRespJsonAdapter(
    moshi: Moshi
) : JsonAdapter<CarResp>() {
    /**
     * selectName returns a key's position in this table, so the order must match the when branches
     * in fromJson: index 0 is id, 9 is license_plate and 22 is available_for_payment. Keys outside
     * the table yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "brand",
        "car_model", "engine", "gearbox", "drive_type", "vin", "year", "license_plate",
        "run", "registration_certificate", "in_work", "validated", "revocable_campaigns",
        "advices", "offers", "last_visit", "run_maintenance", "run_before_maintenance",
        "days_maintenance", "end_date", "available_for_payment")

    /**
     * The trailing string in each lookup names the property it was requested for. It does not
     * restrict reuse: stringAdapter also serves vin and license_plate.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "id")
    /**
     * Reused for name, vin and license_plate, all of them required strings.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")
    private val carBrandRespAdapter: JsonAdapter<CarBrandResp> =
            moshi.adapter<CarBrandResp>(CarBrandResp::class.java, emptySet(), "brand")
    private val carModelRespAdapter: JsonAdapter<CarModelResp> =
            moshi.adapter<CarModelResp>(CarModelResp::class.java, emptySet(), "carModel")
    private val nullableEngineTypeRespAdapter: JsonAdapter<EngineTypeResp?> =
            moshi.adapter<EngineTypeResp?>(EngineTypeResp::class.java, emptySet(), "engine")
    private val nullableTransmissionTypeRespAdapter: JsonAdapter<TransmissionTypeResp?> =
            moshi.adapter<TransmissionTypeResp?>(TransmissionTypeResp::class.java, emptySet(),
            "transmission")
    private val nullableDriveTypeRespAdapter: JsonAdapter<DriveTypeResp?> =
            moshi.adapter<DriveTypeResp?>(DriveTypeResp::class.java, emptySet(), "drive")
    /**
     * Reused for year and run. The nullable Int adapter below serves the three maintenance
     * counters instead.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "year")
    private val nullableRegistrationCertificateRespAdapter: JsonAdapter<RegistrationCertificateResp?>
            = moshi.adapter<RegistrationCertificateResp?>(RegistrationCertificateResp::class.java,
            emptySet(), "registrationCertificate")
    private val nullableOrderCutRespAdapter: JsonAdapter<OrderCutResp?> =
            moshi.adapter<OrderCutResp?>(OrderCutResp::class.java, emptySet(), "order")
    /**
     * Uses the boxed Boolean type so that validated can be absent or JSON null.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(
            Boolean::class.javaObjectType, emptySet(), "isValidated")
    /**
     * One list adapter reads and writes revocable_campaigns, advices and offers, because all three
     * are lists of OrderUnitResp.
     */
    private val nullableListOfOrderUnitRespAdapter: JsonAdapter<List<OrderUnitResp>?> =
            moshi.adapter<List<OrderUnitResp>?>(Types.newParameterizedType(List::class.java,
            OrderUnitResp::class.java), emptySet(), "revocableCompanies")
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "lastVisit")
    private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
            emptySet(), "mileageMaintenance")
    private val nullableListOfOrderForPaymentRespAdapter:
            JsonAdapter<List<OrderForPaymentResp>?> =
            moshi.adapter<List<OrderForPaymentResp>?>(Types.newParameterizedType(List::class.java,
                    OrderForPaymentResp::class.java), emptySet(), "servicesForPayment")

    /**
     * Capacity 29 is exactly the result's length: 21 characters of prefix, 7 for CarResp and 1 for
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("CarResp").append(')')
    }

    override fun fromJson(reader: JsonReader): CarResp {
        // Every local starts null, required fields included. After the loop, null therefore means
        // the key never appeared, or, for optional fields, that it was JSON null.
        var id: Long? = null
        var name: String? = null
        var brand: CarBrandResp? = null
        var carModel: CarModelResp? = null
        var engine: EngineTypeResp? = null
        var transmission: TransmissionTypeResp? = null
        var drive: DriveTypeResp? = null
        var vin: String? = null
        var year: Int? = null
        var carNumber: String? = null
        var mileage: Int? = null
        var registrationCertificate: RegistrationCertificateResp? = null
        var order: OrderCutResp? = null
        var isValidated: Boolean? = null
        var revocableCompanies: List<OrderUnitResp>? = null
        var advices: List<OrderUnitResp>? = null
        var personalOffers: List<OrderUnitResp>? = null
        var lastVisit: String? = null
        var mileageMaintenance: Int? = null
        var mileageBeforeMaintenance: Int? = null
        var daysMaintenance: Int? = null
        var endWarranty: String? = null
        var servicesForPayment: List<OrderForPaymentResp>? = null

        // A repeated key simply overwrites the earlier value, so its last occurrence wins.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are consumed together with their whole value, nested objects
                    // included, so extra fields in the body are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // Required field: an explicit JSON null is reported here as an unexpected null
                // naming both the property and the JSON key. It is not stored and later
                // misreported as missing.
                0 -> id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id",
                        "id", reader)
                1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                2 -> brand = carBrandRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("brand",
                        "brand", reader)
                3 -> carModel = carModelRespAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carModel",
                        "car_model", reader)
                // Optional fields end up null both when the key is absent and when its value is
                // JSON null.
                4 -> engine = nullableEngineTypeRespAdapter.fromJson(reader)
                5 -> transmission = nullableTransmissionTypeRespAdapter.fromJson(reader)
                6 -> drive = nullableDriveTypeRespAdapter.fromJson(reader)
                7 -> vin = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vin", "vin",
                        reader)
                8 -> year = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("year", "year",
                        reader)
                9 -> carNumber = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("carNumber",
                        "license_plate", reader)
                10 -> mileage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mileage",
                        "run", reader)
                11 -> registrationCertificate = nullableRegistrationCertificateRespAdapter.fromJson(reader)
                12 -> order = nullableOrderCutRespAdapter.fromJson(reader)
                // Read through the nullable Boolean adapter, so a missing validated key leaves
                // isValidated null rather than false.
                13 -> isValidated = nullableBooleanAdapter.fromJson(reader)
                14 -> revocableCompanies = nullableListOfOrderUnitRespAdapter.fromJson(reader)
                15 -> advices = nullableListOfOrderUnitRespAdapter.fromJson(reader)
                16 -> personalOffers = nullableListOfOrderUnitRespAdapter.fromJson(reader)
                17 -> lastVisit = nullableStringAdapter.fromJson(reader)
                18 -> mileageMaintenance = nullableIntAdapter.fromJson(reader)
                19 -> mileageBeforeMaintenance = nullableIntAdapter.fromJson(reader)
                20 -> daysMaintenance = nullableIntAdapter.fromJson(reader)
                21 -> endWarranty = nullableStringAdapter.fromJson(reader)
                22 -> servicesForPayment = nullableListOfOrderForPaymentRespAdapter.fromJson(reader)
            }
        }
        // Must follow the loop so the reader is positioned past this object for whoever called
        // fromJson.
        reader.endObject()
        // Arguments are positional, so they must follow CarResp's constructor order. Each required
        // argument throws a missing-property error if its key never appeared; for example, a body
        // without license_plate fails with both carNumber and license_plate named.
        return CarResp(
                id ?: throw Util.missingProperty("id", "id", reader),
                name ?: throw Util.missingProperty("name", "name", reader),
                brand ?: throw Util.missingProperty("brand", "brand", reader),
                carModel ?: throw Util.missingProperty("carModel", "car_model", reader),
                engine,
                transmission,
                drive,
                vin ?: throw Util.missingProperty("vin", "vin", reader),
                year ?: throw Util.missingProperty("year", "year", reader),
                carNumber ?: throw Util.missingProperty("carNumber", "license_plate", reader),
                mileage ?: throw Util.missingProperty("mileage", "run", reader),
                registrationCertificate,
                order,
                isValidated,
                revocableCompanies,
                advices,
                personalOffers,
                lastVisit,
                mileageMaintenance,
                mileageBeforeMaintenance,
                daysMaintenance,
                endWarranty,
                servicesForPayment
        )
    }

    override fun toJson(writer: JsonWriter, value_: CarResp?) {
        // Only a null top-level value is rejected here. Wrapping this adapter with nullSafe()
        // writes JSON null for it instead.
        if (value_ == null)
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        // Every key is written even when its value is null. Whether null entries reach the output
        // depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("brand")
        carBrandRespAdapter.toJson(writer, value_.brand)
        writer.name("car_model")
        carModelRespAdapter.toJson(writer, value_.carModel)
        // These key strings repeat the option table by hand, so renaming a JSON key means changing
        // both places.
        writer.name("engine")
        nullableEngineTypeRespAdapter.toJson(writer, value_.engine)
        writer.name("gearbox")
        nullableTransmissionTypeRespAdapter.toJson(writer, value_.transmission)
        writer.name("drive_type")
        nullableDriveTypeRespAdapter.toJson(writer, value_.drive)
        writer.name("vin")
        stringAdapter.toJson(writer, value_.vin)
        writer.name("year")
        intAdapter.toJson(writer, value_.year)
        writer.name("license_plate")
        stringAdapter.toJson(writer, value_.carNumber)
        writer.name("run")
        intAdapter.toJson(writer, value_.mileage)
        writer.name("registration_certificate")
        nullableRegistrationCertificateRespAdapter.toJson(writer, value_.registrationCertificate)
        // The order property travels under in_work, the key that fromJson maps to index 12.
        writer.name("in_work")
        nullableOrderCutRespAdapter.toJson(writer, value_.order)
        writer.name("validated")
        nullableBooleanAdapter.toJson(writer, value_.isValidated)
        writer.name("revocable_campaigns")
        // The property revocableCompanies is stored under revocable_campaigns, matching option
        // index 14.
        nullableListOfOrderUnitRespAdapter.toJson(writer, value_.revocableCompanies)
        writer.name("advices")
        nullableListOfOrderUnitRespAdapter.toJson(writer, value_.advices)
        writer.name("offers")
        nullableListOfOrderUnitRespAdapter.toJson(writer, value_.personalOffers)
        writer.name("last_visit")
        nullableStringAdapter.toJson(writer, value_.lastVisit)
        writer.name("run_maintenance")
        nullableIntAdapter.toJson(writer, value_.mileageMaintenance)
        writer.name("run_before_maintenance")
        nullableIntAdapter.toJson(writer, value_.mileageBeforeMaintenance)
        writer.name("days_maintenance")
        nullableIntAdapter.toJson(writer, value_.daysMaintenance)
        writer.name("end_date")
        nullableStringAdapter.toJson(writer, value_.endWarranty)
        writer.name("available_for_payment")
        // Written last, matching its final position (index 22) in the option table.
        nullableListOfOrderForPaymentRespAdapter.toJson(writer, value_.servicesForPayment)
        writer.endObject()
    }
}
