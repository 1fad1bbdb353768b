/*
 * Builds, once, the table that gives each listed ReportEvents constant its outgoing event name. A
 * single TranslatorRegistry receives two parts through combine. The first is an EventTranslator
 * created with "an", which carries the bulk of the launch, package, activity, workflow, login, ad,
 * account-binding, cash-out and IP-lookup events. The second is a ReportEventMapper that carries
 * only the next-day and seven-day activation events. Callers read the finished result from
 * translators, and because it is a val, nothing here replaces it afterwards.
 */
package app.report.config

import com.evdetia.gameshell.config.report.ReportEvents

import app.report.mapper.EventTranslator
import app.report.mapper.ReportEventMapper
import app.report.mapper.TranslatorRegistry

object ReportTranslators {

    /**
     * The stored value is whatever combine returns, since with yields its block's last expression;
     * the registry itself is kept only if combine returns it. The value is computed when the
     * object is first initialized, so both maps are built only once.
     */
    val translators = with(TranslatorRegistry()) {
        // Each map comes from hashMapOf, so its iteration order follows hashing rather than the
        // written order, and a key repeated within one map would keep only its last name. For
        // example, ApplicationLaunch becomes app_launch, and WeeklyActivate becomes
        // 7_days_activate, a name that begins with a digit. A ReportEvents constant absent from
        // both maps gets no name from this table.
        combine(listOf(
            EventTranslator("an")
                .mapEvents(hashMapOf(
                    ReportEvents.ApplicationLaunch to "app_launch",
                    ReportEvents.BuiltinPackageExtractSuccess to "h5_init_success",
                    ReportEvents.BuiltinPackageExtractFailed to "h5_init_fail",
                    ReportEvents.PackageUpgradeSuccess to "h5_up_success",
                    ReportEvents.PackageUpgradeFailed to "h5_up_fail",

                    ReportEvents.ActivityExecuteMain to "ac_main",
                    ReportEvents.ActivityInitSdkCenter to "ac_init_sdk",
                    ReportEvents.ActivityWorkflowException to "ac_wf_exception",
                    ReportEvents.ActivityNoWorkflow to "ac_no_wf",
                    ReportEvents.ActivityPageLoadFinish to "ac_page_loaded",

                    ReportEvents.WorkflowStart to "wf_start",
                    ReportEvents.WorkflowInitWebViewSetting to "wf_wv_setting_init",
                    ReportEvents.WorkflowInitWebChromeClient to "wf_wcc_init",
                    ReportEvents.WorkflowInitWebViewClient to "wf_wvc_init",
                    ReportEvents.WorkflowInitScriptInterface to "wf_si_init",
                    ReportEvents.WorkflowInitWebViewJavascriptMonitor to "wf_wv_jm_init",
                    ReportEvents.WorkflowFinish to "wf_finish",

                    ReportEvents.LoginFinish to "login_finish",
                    ReportEvents.LoginSuccess to "login_success",

                    ReportEvents.SplashRequest to "splash_request",
                    ReportEvents.SplashLoaded to "splash_loaded",
                    ReportEvents.SplashDisplay to "splash_display",
                    ReportEvents.SplashClick to "splash_click",
                    ReportEvents.SplashClose to "splash_close",
                    ReportEvents.SplashComplete to "splash_complete",
                    ReportEvents.SplashError to "splash_error",

                    ReportEvents.RewardVideoRequest to "reward_request",
                    ReportEvents.RewardVideoLoaded to "reward_loaded",
                    ReportEvents.RewardVideoDisplay to "reward_display",
                    ReportEvents.RewardVideoClick to "reward_click",
                    ReportEvents.RewardVideoReward to "reward_reward",
                    ReportEvents.RewardVideoComplete to "reward_complete",
                    ReportEvents.RewardVideoError to "reward_error",

                    ReportEvents.MRecAdRequest to "mrec_request",
                    ReportEvents.MRecAdLoaded to "mrec_loaded",
                    ReportEvents.MRecAdDisplay to "mrec_display",
                    ReportEvents.MRecAdClick to "mrec_click",
                    ReportEvents.MRecAdComplete to "mrec_complete",
                    ReportEvents.MRecAdError to "mrec_error",

                    ReportEvents.InterstitialAdRequest to "interstitial_request",
                    ReportEvents.InterstitialAdDisplay to "interstitial_display",
                    ReportEvents.InterstitialAdClick to "interstitial_click",
                    ReportEvents.InterstitialAdComplete to "interstitial_complete",

                    ReportEvents.UMengSdkInitialized to "umeng_init",

                    ReportEvents.AccountBindSuccess to "acc_bind_success",
                    ReportEvents.AccountBindFail to "acc_bind_fail",
                    ReportEvents.CashOutSuccess to "cashout_success",
                    ReportEvents.IPLocationTimeOut to "ip_location_timeout",
                    ReportEvents.IPLocationQuestIp to "ip_location_quest_ip",
                    ReportEvents.IPLocationInitSdk to "ip_location_init_sdk",
                    ReportEvents.IPAliRequestFail to "ip_ali_request_fail",
                    ReportEvents.IPAliRequestSuccess to "ip_ali_request_success",
                ))

            , ReportEventMapper()
                .toReportList(hashMapOf(
                    ReportEvents.NextDayActivate to "next_day_activate"
                    , ReportEvents.WeeklyActivate to "7_days_activate"
                ))
        ))
    }
}
