/*
 * Stores NotificationSummaryModel in an Rx preference as JSON text; corrupt stored text
 * deserializes to a fake summary rather than throwing.
 */
package ru.welratec.keyauto.common.util.prefconverters

import android.util.Log
import com.f2prateek.rx.preferences2.Preference
import com.squareup.moshi.JsonDataException
import java.io.IOException
import ru.welratec.keyauto.common.data.models.classes.NotificationSummaryModel
import ru.welratec.keyauto.common.util.CommonUtils

class NotificationSummaryConverter : Preference.Converter<NotificationSummaryModel> {

  override fun deserialize(serialized: String): NotificationSummaryModel {
    // JsonDataException and IOException become null here and are then replaced by
    // createFakeInstance(); the log tag names the model, not this converter.
    return try {
      CommonUtils.fromJson<NotificationSummaryModel>(serialized, NotificationSummaryModel::class.java)
    } catch (e: JsonDataException) {
      Log.d("NotificationSummaryModel", "Json parsing error", e)
      null
    } catch (e: IOException) {
      Log.d("NotificationSummaryModel", "Json parsing error", e)
      null
    } ?: NotificationSummaryModel.createFakeInstance()
  }

  override fun serialize(value: NotificationSummaryModel): String {
    return CommonUtils.toJson(value)
  }
}
