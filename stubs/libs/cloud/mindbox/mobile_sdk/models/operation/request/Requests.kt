// Stand-in for the Mindbox SDK's operation request models (push/CRM service, not served by any registry): written from this app's callers.
package cloud.mindbox.mobile_sdk.models.operation.request

import cloud.mindbox.mobile_sdk.models.operation.CustomFields

data class CustomerRequest(val mobilePhone: String? = null, val customFields: CustomFields? = null)

data class OperationBodyRequest(val customer: CustomerRequest? = null)
