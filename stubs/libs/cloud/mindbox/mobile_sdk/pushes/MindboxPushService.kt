// Stand-in for the Mindbox SDK's MindboxPushService (push/CRM service, not served by any registry): written from this app's callers.
package cloud.mindbox.mobile_sdk.pushes

/** A push provider that can be handed to Mindbox. */
interface MindboxPushService
