/*
 * Rx preference converter for ServicesBadgeModel that keeps the model as JSON and hides JSON and
 * IO parse failures behind a fake badge model.
 */
package ru.welratec.keyauto.common.util.prefconverters

import android.util.Log
import com.f2prateek.rx.preferences2.Preference
import com.squareup.moshi.JsonDataException
import java.io.IOException
import ru.welratec.keyauto.common.data.models.classes.ServicesBadgeModel
import ru.welratec.keyauto.common.util.CommonUtils

class ServicesBadgeConverter : Preference.Converter<ServicesBadgeModel> {

  override fun deserialize(serialized: String): ServicesBadgeModel {
    // Only JsonDataException and IOException are caught; any other exception from fromJson still
    // propagates out of deserialize.
    return try {
      CommonUtils.fromJson<ServicesBadgeModel>(serialized, ServicesBadgeModel::class.java)
    } catch (e: JsonDataException) {
      Log.d("ServicesBadgeConverter", "Json parsing error", e)
      null
    } catch (e: IOException) {
      Log.d("ServicesBadgeConverter", "Json parsing error", e)
      null
    } ?: ServicesBadgeModel.createFakeInstance()
  }

  /**
   * deserialize reads back the text that CommonUtils.toJson produces here.
   */
  override fun serialize(value: ServicesBadgeModel): String {
    return CommonUtils.toJson(value)
  }
}
