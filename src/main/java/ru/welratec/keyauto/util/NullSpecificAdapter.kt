/*
 * Moshi @ToJson hooks for RegistrationCertificateReq and CarAddReq that make the delegate adapter
 * write null properties as explicit JSON nulls instead of leaving them out.
 */
package ru.welratec.keyauto.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.ToJson

import java.io.IOException

import ru.welratec.keyauto.data.request.CarAddReq
import ru.welratec.keyauto.data.request.RegistrationCertificateReq

class NullSpecificAdapter {

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, myClass: RegistrationCertificateReq?, delegate: JsonAdapter<RegistrationCertificateReq>) {
        // The writer's previous serializeNulls value is restored in finally, so the rest of the
        // document keeps its own setting even when the delegate throws.
        val oldSerializeNulls = writer.serializeNulls
        writer.serializeNulls = true
        try {
            delegate.toJson(writer, myClass)
        } finally {
            writer.serializeNulls = oldSerializeNulls
        }
    }

    @ToJson
    @Throws(IOException::class)
    fun toJson(writer: JsonWriter, myClass: CarAddReq?, delegate: JsonAdapter<CarAddReq>) {
        val oldSerializeNulls = writer.serializeNulls
        writer.serializeNulls = true
        try {
            delegate.toJson(writer, myClass)
        } finally {
            writer.serializeNulls = oldSerializeNulls
        }
    }

}
