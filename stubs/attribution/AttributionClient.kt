// Stand-in for the install-attribution service ("AF") the attribution module asks whether the user is organic.
package attribution

object AttributionClient {
    /** No campaign data here, so the install counts as organic unless a test says otherwise. */
    var organic: Boolean = true

    fun isOrganicUser(): Boolean = organic
}
