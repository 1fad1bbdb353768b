/*
 * Checks the embedded ad SDK's parsers and data types against literal JSON, with an AdSdkHost made
 * before and closed after each test. Offers go through Ad.parse, which sends problems to the
 * host's error sink. The tests then poll the host's client errors, because those can arrive after
 * parse returns. Result values are unwrapped by casting to Success or Failure, so a wrong outcome
 * fails with a ClassCastException. The rest covers required-information lists, UI texts with
 * defaults, web traffic offers and their failure codes, VAST tracking, media type detection and
 * trampoline events carried through a channel.
 */
package com.evdetia.gameshell.adsdk

import api.data.Ad
import api.data.Orientation
import api.data.BasicAd
import api.data.DateRequirement
import api.data.ForwardingAd
import api.data.NaturalNumberRequirement
import api.data.PreloadedMraidAd
import api.data.RequiredInformation
import api.data.SingleSelectSetRequirement
import api.data.Trampoline
import api.data.UiComponents
import api.data.WebTrafficObject
import app.media.Result
import app.media.detect.MediaTypeDetector
import app.parameters.vast.VastAd
import app.tracking.TrampolineEvent
import com.evdetia.gameshell.testing.AppTestBase
import com.evdetia.gameshell.testing.AdSdkHost
import com.hyprmx.android.sdk.utility.HyprMXProperties
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.consumeEach
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.RuntimeEnvironment

/** The embedded ad SDK's data: offers, required information, UI texts, web traffic, VAST, trampolines. */
class AdDataTest : AppTestBase() {
    /**
     * Made fresh for each test, so client errors from one test don't reach the next.
     */
    private lateinit var host: AdSdkHost

    @Before
    fun startSdk() {
        host = AdSdkHost(RuntimeEnvironment.getApplication())
    }

    @After
    fun stopSdk() = host.close()

    /**
     * URL validation is on unless a caller turns it off; errors go to the host, where tests read
     * them.
     */
    private fun parse(json: String, validateUrls: Boolean = true) = Ad.parse(json, validateUrls, host.errors)

    /**
     * Casts to Success; a Failure here throws and fails the test.
     */
    private fun <T> Result<T>.value() = (this as Result.Success<T>).value

    /**
     * Casts to Failure and returns its numeric code.
     */
    private fun Result<*>.code() = (this as Result.Failure<*>).code

    @Test
    fun anOfferParsesIntoTheAdOfItsType() {
        // Keys not in the JSON take defaults: offer initiation timeout 8, webview timeout 1200,
        // and a catalog frame URL built from the SDK base URL.
        val basic = parse("""{"id":"a1","type":"video","title":"T","reward_token":"r1","show_close_button":true,
            "allowed_orientation":"landscape","cancellation_dialog":{"title":"Leave?","message":"No reward",
            "exit_button":"Exit","continue_button":"Stay"}}""").value() as BasicAd
        assertEquals(listOf("a1", "video", "r1", true, 8, 1200, Orientation.LANDSCAPE),
            listOf(basic.id, basic.type, basic.rewardToken, basic.showCloseButton, basic.offerInitiationTimeout, basic.webviewTimeout, basic.allowedOrientation))
        assertEquals(HyprMXProperties.getBaseUrl() + "/embedded_offers/player", basic.catalogFrameUrl)
        assertEquals("Stay", basic.cancellationDialog!!.continueButton)

        // For mraid, offer_initiation_timeout_in_seconds comes back as mraidPageReadyTimeout, so 5
        // appears there.
        val mraid = parse("""{"id":"m1","type":"mraid","offer_initiation_timeout_in_seconds":5,
            "preload_player_url":"https://ads.example/player","catalog_frame_url":"https://ads.example/frame"}""").value() as PreloadedMraidAd
        assertEquals(listOf("m1", 5, "https://ads.example/player", "https://ads.example/frame"),
            listOf(mraid.id, mraid.mraidPageReadyTimeout, mraid.preloadPlayerUrl, mraid.catalogFrameUrl))

        // The empty footer reads back the header's background colour #112233, and the absent
        // skip_thank_you_screen reads as false.
        val web = parse("""{"id":"w1","type":"web_traffic","skip_proscenium":true,
            "web_traffic_header":{"background_color":"#112233","min_height":48},"footer":{}}""").value() as ForwardingAd
        assertEquals(listOf(true, false, 48, "#112233"), listOf(web.skipProscenium, web.skipThankYouScreen, web.webTrafficHeader.minHeight, web.footer.backgroundColor))
        // Waits up to 300 ms and expects no client error, so valid offers report nothing.
        assertFalse(waitUntil(300) { host.clientErrors().isNotEmpty() })
    }

    @Test
    fun aBadOfferIsAJsonParsingFailureAndABadUrlFallsBackToItsDefault() {
        // Unparsable text and an offer without an id both give code 0, and each sends one client
        // error.
        assertEquals(0, parse("not json").code())
        assertEquals(0, parse("""{"type":"video"}""").code())
        assertTrue(waitUntil { host.clientErrors().size == 2 })
        assertTrue(host.clientErrors().all { it.startsWith("HYPRErrorTypeJSONParsingFailure: ") })

        // An invalid URL does not fail the offer: the field becomes null, and a third client error
        // names the field and the value.
        val mraid = parse("""{"id":"m1","type":"mraid","preload_player_url":"not a url"}""").value() as PreloadedMraidAd
        assertNull(mraid.preloadPlayerUrl)
        assertTrue(waitUntil { host.clientErrors().size == 3 })
        assertEquals("HYPRErrorInvalidEndpoint: Invalid URL in preload_player_url: not a url", host.clientErrors().last())
        // With validation off the raw string is kept.
        assertEquals("not a url", (parse("""{"id":"m1","type":"mraid","preload_player_url":"not a url"}""", false).value() as PreloadedMraidAd).preloadPlayerUrl)
    }

    @Test
    fun theRequiredInformationListGivesOneRequirementPerEntry() {
        // Keys in this list are capitalized, unlike the offer JSON.
        val list = RequiredInformation.PARSER.parseList("""[
            {"Type":"Date","Title":"Birthday","Name":"dob"},
            {"Type":"SingleSelectSet","Title":"Gender","Name":"gender","Values":[{"Key":"f","Label":"Female"},{"Key":"m","Label":"Male"}]},
            {"Type":"NaturalNumber","Title":"Age","Name":"age","min":13}]""").value()
        assertEquals(listOf("dob", "gender", "age"), list.map { it.name })
        assertTrue(list[0] is DateRequirement)
        assertEquals(listOf("Female", "Male"), (list[1] as SingleSelectSetRequirement).values.map { it.label })
        val age = list[2] as NaturalNumberRequirement
        // max defaults to 199, and the message is built from min and max.
        assertEquals(listOf(13, 199, "Please enter a number between 13 and 199."), listOf(age.min, age.max, age.invalidAnswerMsg))

        // Null input, an unknown Type and a missing Title give code 0; text that is not valid JSON
        // gives 1.
        assertEquals(0, RequiredInformation.PARSER.parseList(null).code())
        assertEquals(1, RequiredInformation.PARSER.parseList("[").code())
        assertEquals(0, RequiredInformation.PARSER.parseList("""[{"Type":"Colour","Title":"C","Name":"c"}]""").code())
        assertEquals(0, RequiredInformation.PARSER.parseList("""[{"Type":"Date","Name":"dob"}]""").code())
    }

    @Test
    fun uiComponentsTakeTheirTextsOrTheDefaults() {
        // Texts given in the JSON are used and the rest take defaults, as the submit button shows.
        val ui = UiComponents.PARSER.parse("""{"no_ad":{"message":"Come back later"},"user_info_form":{"title":"About you"}}""")
        assertEquals(listOf("Come back later", "About you", "Submit"), listOf(ui.noAd.message, ui.userInfoForm.title, ui.userInfoForm.submitButton))
        // Null, broken JSON and a wrongly typed no_ad all give the full defaults instead of a
        // failure.
        for (json in listOf(null, "{", """{"no_ad":"text"}""")) {
            val defaults = UiComponents.PARSER.parse(json)
            assertEquals("There are no ads available right now.", defaults.noAd.message)
            assertEquals("Tell us about yourself", defaults.userInfoForm.title)
        }
    }

    @Test
    fun aWebTrafficOfferGivesItsUrlsOrItsFailureCode() {
        // urls holds JSON strings, one per page; the entry without url is dropped, leaving one.
        val offer = WebTrafficObject.PARSER.parse("""{"viewing_id":"v1","completion_url":"https://ads.example/done",
            "minimum_visit_time_in_seconds":10,"maximum_page_load_wait_time_in_seconds":20,
            "urls":["{\"url\":\"https://a.example\",\"on_page_load_js\":[\"go()\"]}","{\"no_url\":1}"]}""").value()
        assertEquals(listOf("v1", 10, 20), listOf(offer.viewingId, offer.minimumVisitTimeInSeconds, offer.maximumPageLoadWaitTimeInSeconds))
        assertEquals(listOf("https://a.example" to listOf("go()")), offer.urls.map { it.url to it.onPageLoadJS })

        // A valid body without its braces, changed one field at a time by text replacement below.
        val valid = """"viewing_id":"v1","completion_url":"c","minimum_visit_time_in_seconds":1,"maximum_page_load_wait_time_in_seconds":1"""
        // Null and broken JSON give 0, an empty viewing_id 1, an empty completion_url 2, and a
        // zero minimum visit time or a negative maximum wait 5.
        val codes = listOf(null, "{", "{$valid}".replace("\"v1\"", "\"\""), "{$valid}".replace("\"c\"", "\"\""),
            "{$valid}".replace("seconds\":1,", "seconds\":0,"), "{$valid}".replace("time_in_seconds\":1}", "time_in_seconds\":-1}"))
            .map { WebTrafficObject.PARSER.parse(it).code() }
        assertEquals(listOf(0, 0, 1, 2, 5, 5), codes)
    }

    @Test
    fun aVastAdGivesItsTrackingUrlsSkipOffsetAndVerifications() {
        // Times are in milliseconds: Duration 30000 and SkipOffset 5000.
        val ad = VastAd.parseString("""{"Ad":{
            "Impressions":[{"value":"https://t.example/imp"}],
            "Linear":{"Duration":30000,"SkipOffset":5000,
              "TrackingEvents":[{"type":"ClickThrough","value":"https://ad.example"},{"type":"ClickTracking","value":"https://t.example/click"},{"type":"Error","value":"https://t.example/err"}],
              "Trackings":[{"event":"start","value":"https://t.example/start"},{"event":"progress","value":"https://t.example/p2","offset":2500},{"event":"progress","value":"https://t.example/p2b","offset":2000}]},
            "ViewableImpression":[{"event":"Viewable","value":"https://t.example/view"}],
            "AdVerifications":[{"vendor":"iab","JavaScriptResource":[{"apiFramework":"omid","value":"https://v.example/omid.js"}],
              "Trackings":[{"event":"verificationNotExecuted","value":"https://v.example/nx"}]},
              {"vendor":"other","ExecutableResource":[{"apiFramework":"omid","value":"https://v.example/x"}]}]}}""")!!
        assertEquals("https://ad.example", ad.clickThrough)
        assertEquals(listOf("https://t.example/click"), ad.clickTrackings)
        assertEquals(listOf("https://t.example/err"), ad.errorUrls)
        assertEquals(listOf("https://t.example/imp"), ad.impressionUrls)
        assertEquals(mapOf("start" to listOf("https://t.example/start")), ad.eventTrackings)
        // Offsets of 2500 ms and 2000 ms both fall in second 2 and share one list, in input order.
        assertEquals(mapOf(2L to listOf("https://t.example/p2", "https://t.example/p2b")), ad.progressTrackingsInSeconds)
        assertEquals(mapOf("Viewable" to listOf("https://t.example/view")), ad.viewableTrackings)
        // A SkipOffset of 5000 ms is 5 s, and having one makes the ad skippable.
        assertEquals(listOf(5L, true), listOf(ad.skipOffsetInSeconds, ad.isAdSkippable))
        // Only the vendor with a JavaScriptResource is kept; the one with only an
        // ExecutableResource is left out.
        assertEquals(listOf("iab"), ad.getOMVerifications().map { it.vendorKey })
        assertEquals(listOf("https://v.example/nx"), ad.oMVerificationsNotExecutedTrackings)

        // JSON without an Ad object gives null; parse of null gives an ad that is not skippable.
        assertNull(VastAd.parseString("""{"NoAd":{}}"""))
        assertFalse(VastAd.parse(null).isAdSkippable)
    }

    @Test
    fun aTextBodyIsJsonOrPlainText() {
        // A leading space stops JSON detection, and an empty body is plain text.
        val detector = MediaTypeDetector()
        assertEquals(listOf("application/json;charset=utf-8", "application/json;charset=utf-8", "text/plain;charset=utf-8", "text/plain;charset=utf-8"),
            listOf("{\"a\":1}", "[1]", " {}", "").map { detector.detectMediaType(it).toString() })
    }

    @Test
    fun trampolineEventsCarryTheTrampolineOrTheErrorToTheirConsumer() = runBlocking {
        // Unlimited capacity, so both sends return without waiting for the consumer.
        val channel = Channel<TrampolineEvent>(Channel.UNLIMITED)
        val seen = mutableListOf<String>()
        // Shares the runBlocking thread, so it starts consuming once the test suspends at join.
        val consumer = launch {
            channel.consumeEach {
                seen += when (it) {
                    is TrampolineEvent.TrampolineReceived -> "${it.trampoline.url} ${it.completionUrl}"
                    is TrampolineEvent.TrampolineError -> "error ${it.error}"
                    else -> "?"
                }
            }
        }
        channel.send(TrampolineEvent.TrampolineReceived(Trampoline("https://t.example", "{}"), "https://done.example", "{}", "[]"))
        channel.send(TrampolineEvent.TrampolineError("no trampoline"))
        // Closing ends consumeEach after the queued events, which lets join return.
        channel.close()
        consumer.join()
        // Both events arrive in the order they were sent.
        assertEquals(listOf("https://t.example https://done.example", "error no trampoline"), seen)
    }
}
