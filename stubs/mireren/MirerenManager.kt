// Stands in for the Facebook SDK's handle on the AdServices CustomAudienceManager (no ad services host here).
package mireren

class MirerenManager
