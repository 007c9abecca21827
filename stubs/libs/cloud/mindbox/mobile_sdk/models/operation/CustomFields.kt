// Stand-in for the Mindbox SDK's CustomFields (push/CRM service, not served by any registry): written from this app's callers.
package cloud.mindbox.mobile_sdk.models.operation

/** Named values sent with a customer. */
class CustomFields(vararg fields: Pair<String, Any?>) {
    val fields = fields.toMap()
}
