// Stand-in for the billing (payment) service the pay module calls: every payment is answered unpaid.
package pay.billing

object BillingClient {
    private var answerPaid = false

    /** For a test's own use only: makes the payments after it answer paid (or unpaid again). */
    fun answerPaidForTest(paid: Boolean) {
        answerPaid = paid
    }

    fun pay(params: Any?, onResult: (paid: Boolean, message: String?) -> Unit) {
        if (answerPaid) {
            onResult(true, null)
        } else {
            onResult(false, "unpaid")
        }
    }
}
