/*
 * Sets up the process when Android creates the Application. onCreate stores the instance
 * statically, then initialize registers activity tracking, installs the JS bridge, sets up the
 * built-in version store, subscribes to the event bus and starts startup services. It then brings
 * up the SDK center for the publisher named in manifest metadata and reports launch with the
 * result. The shared platformFactory holds that publisher type and is handed to platform builders.
 * Bus events are routed by name to reporting or process exit, and workflows are built from
 * Settings.
 */
package app.config

import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.util.Log
import app.builtin.BuiltinVersionStore
import app.debug.workflow.DebugWorkflowConfigs
import app.event.Event
import app.event.EventBus
import app.event.EventListener
import app.js.JsBridgeInstaller
import app.lifecycle.ActivityLifecycleTracker
import app.platform.PlatformBuilder
import app.platform.PlatformFactory
import app.platform.PlatformProvider
import app.report2.ReportBuilder
import sdk.center.SdkCenter
import app.util.InstallTimer
import app.util.StartupHelper
import app.webview.workflow.BaseWorkflow
import app.webview.workflow.DefaultUrlWorkflow
import app.workflow.Settings
import app.webview.workflow.UpgradeZipPackWorkflow
import app.webview.workflow.WorkflowHook
import com.evdetia.gameshell.config.report.ReportEvents
import com.evdetia.gameshell.platform.PublisherType
import com.evdetia.gameshell.report.center.EventReportCenter
import com.evdetia.gameshell.sdk.InitializeScene
import com.evdetia.gameshell.workflow.WorkflowType
import kotlin.system.exitProcess

open class GameShellApplication : Application(), EventListener {

    private val platformFactory = PlatformFactory()
    open fun getPlatformRegistry(): PlatformProvider = platformFactory

    private val reportCenter = EventReportCenter()
    /**
     * Assigned only when createSdkCenter returns non-null; reading it (or calling
     * requireSdkCenter) before that, or after a null return, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sdkCenter: SdkCenter
        private set

    fun requireSdkCenter(): SdkCenter = sdkCenter

    fun getPublisherType(): PublisherType {
        val metaData = getAppMetaData()
        // A null bundle or a missing "publisher" key falls back to the Unknown name.
        val publisher = metaData?.getString("publisher") ?: PublisherType.Unknown.name
        // A value matching no enum constant makes valueOf throw IllegalArgumentException, which
        // initializeSdk catches and turns into false.
        return PublisherType.valueOf(publisher)
    }

    val metaData: Bundle? get() = getAppMetaData()

    fun getAppMetaData(): Bundle? = try {
        // NameNotFoundException yields null, and metaData itself can be null when the manifest
        // declares none.
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    open fun getSettings(): Settings = DebugWorkflowConfigs.createSettings()

    // <editor-fold desc="Initialization Methods">
    private fun initialize() {
        registerActivityLifecycleCallbacks(ActivityLifecycleTracker())
        JsBridgeInstaller.install(this)

        // 初始化BuiltinVersionStore
        BuiltinVersionStore.setup(applicationContext)

        // 注册到事件总线
        EventBus.register(this)

        initServices()

        // Runs after initServices, so startup timing and install time are already recorded.
        val sdkInitSuccess = initializeSdk()

        // The launch report is sent even when SDK setup failed, carrying sdkInit=false.
        reportAppLaunch(sdkInitSuccess)
    }

    // <editor-fold desc="SDK Initialization">
    private fun initializeSdk(): Boolean {
        try {
            // 1. 获取发行类型信息
            val publisher = getPublisherType()
            // Set before createSdkCenter so the factory has the publisher in place, and the error
            // logs below read it back from the factory.
            platformFactory.setPublisherType(publisher)

            // 2. 创建SDK中心
            val sdkCenter = platformFactory.createSdkCenter()
            if (sdkCenter == null) {
                Log.e(TAG, "initializeSdk: no sdk center in current platform [${platformFactory.getPublisherType()}]")
                return false
            }

            // 3. 为SDK中心设置默认参数
            this@GameShellApplication.sdkCenter = sdkCenter
            // Params are filled before initialize so the SDK has them during startup; a null
            // params object skips them without error.
            sdkCenter.getParams()?.apply {
                setParam("Common.Application", this@GameShellApplication)
                setParam("Common.Context", applicationContext)
                setParam("Common.MetaData", getAppMetaData())
                setParam("Common.Platform", publisher)
            }

            // 4. 初始化SDK中心
            if (!sdkCenter.initialize(InitializeScene.ApplicationRun)) {
                Log.e(TAG, "onCreate: sdk center initialize failed")
                return false
            }

            return true
        } catch (e: Exception) {
            Log.e(TAG, "initializeSdk: initialize sdk error! platform [${platformFactory.getPublisherType()}]", e)
            return false
        }
    }
    // </editor-fold>

    //<editor-fold desc="Event Handlers">
    private fun exitApplication(args: Event) {
        // force is only logged; the process exits with status 0 either way.
        val force = args.getBoolean("force", false)
        Log.i(TAG, "onExitApplication: Exit Application Event received! force=[$force] Exit Now!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!")
        exitProcess(0)
    }
    //</editor-fold>

    //<editor-fold desc="Lifecycle and Report">
    private fun reportAppLaunch(sdkInitSuccess: Boolean) {
        ReportBuilder.sendEvent(ReportEvents.ApplicationLaunch, hashMapOf<String, Any?>("sdkInit" to sdkInitSuccess))
    }

    private fun initServices() {
        StartupHelper.init()
        InstallTimer.recordInstallTime()
    }
    //</editor-fold>

    //<editor-fold desc="Workflow Management">
    open fun prepareWorkflow(settings: Settings): WorkflowHook? {
        // An unsupported type gives null, the safe calls skip setup, and callers get a null hook.
        val workflow = createWorkflow(settings.workflowType)
        workflow?.setWorkflowType(settings.workflowType)
        workflow?.putConfigs(settings.configs)
        return workflow
    }

    protected open fun createWorkflow(type: WorkflowType): BaseWorkflow? = when (type) {
        WorkflowType.Url -> DefaultUrlWorkflow()
        WorkflowType.Resource -> UpgradeZipPackWorkflow()
        else -> null
    }
    //</editor-fold>

    protected fun configurePlatform(builder: PlatformBuilder) {
        builder.useFactory(platformFactory)
    }

    //<editor-fold desc="Event Bus">
    override fun handleEvent(args: Event) {
        // Any other event name is ignored.
        when (args.name) {
            "Common.Report" -> reportCenter.report(args)
            "ApplicationEvents.ExitApp" -> exitApplication(args)
        }
    }
    //</editor-fold>
    // </editor-fold>

    override fun onCreate() {
        super.onCreate()
        // Set before initialize so code running during startup can reach getInstance; calling it
        // before onCreate throws.
        Instance = this
        initialize()
    }

    companion object {
        const val TAG = "GameShellApp"

        lateinit var Instance: GameShellApplication

        /**
         * Java callers see this as requireInstance().
         */
        @JvmName("requireInstance")
        fun getInstance(): GameShellApplication = Instance
    }
}
