/*
 * Hosts the main screen, showing either a membership-purchase fragment or a doctor fragment
 * depending on the status the view model reports, and runs an in-app update flow. Observers set up
 * in initView react to status and update results, and the status is fetched again on every
 * onStart. When an update is accepted, DownloadService is bound and reports back through
 * DownloadChangeListener to show progress. installApk then hands the file to the system installer,
 * first sending the user to the unknown-sources settings on Android O and later if installs are
 * not allowed, and exits the app. A forced update (isfupd == 1) also exits the app when it is
 * cancelled or the download fails.
 */
package com.dalbetor.phonelive.activity

import android.Manifest
import android.app.DownloadManager
import android.content.ComponentName
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.provider.Settings
import android.view.View
import androidx.lifecycle.ViewModelProvider
import com.alibaba.android.arouter.launcher.ARouter
import com.dalbetor.phonelive.R
import com.dalbetor.phonelive.base.BaseActivity
import com.dalbetor.phonelive.base.BaseApplication
import com.dalbetor.phonelive.constant.ACTIVITY_APP_AI_TONGUE
import com.dalbetor.phonelive.constant.checkHasAgreeProtocol
import com.dalbetor.phonelive.constant.logout
import com.dalbetor.phonelive.databinding.ActivityMainBinding
import com.dalbetor.phonelive.entity.DoctorStatus
import com.dalbetor.phonelive.entity.Update
import com.dalbetor.phonelive.fragment.BuyVipFragment
import com.dalbetor.phonelive.fragment.DoctorFragment
import com.dalbetor.phonelive.http.CommonEntity
import com.dalbetor.phonelive.service.APK_TYPE
import com.dalbetor.phonelive.service.DownloadChangeListener
import com.dalbetor.phonelive.service.DownloadService
import com.dalbetor.phonelive.util.getVersion
import com.dalbetor.phonelive.view.DownloadDialog
import com.dalbetor.phonelive.view.ProtocolDialog
import com.dalbetor.phonelive.view.UpdateDialog
import com.dalbetor.phonelive.viewmodel.MainViewModel
import com.dalbetor.phonelive.wrapper.ActivityManager
import com.dalbetor.phonelive.wrapper.SimpleAlert
import com.permissionx.guolindev.PermissionX

/**
 * Request code that links the unknown-app-sources settings screen opened in
 * toInstallPermissionSettingIntent back to onActivityResult, where installation is tried again.
 */
const val INSTALL_PERMISSION_CODE = 914

class MainActivity : BaseActivity<ActivityMainBinding>(), DownloadChangeListener {
    private lateinit var viewModel: MainViewModel

    /**
     * Set only when the download service connects and stays null until then, so the unregister
     * call in onDestroy does nothing if no download was started.
     */
    private var downloadBinder: DownloadService.DownloadBinder? = null
    /**
     * Filled in by onDownloadFinish and read by installApk: the id is used from Android N onward,
     * and filePath is used on older versions.
     */
    private var downloadId: Long = 0
    private var filePath: String = ""
    private var mimeType: String = ""
    private var downloadDialog: DownloadDialog? = null
    /**
     * Created in downloadApk before the download starts, so that onDownloadStart can build the
     * dialog from it and onProgressChange can push progress through it.
     */
    private var downloadDialogBuilder: DownloadDialog.Builder? = null

    private lateinit var doctorFragment: DoctorFragment
    private lateinit var buyVipFragment: BuyVipFragment

    /**
     * Passed to DownloadService.downloadFile; once the service connects, this activity registers
     * itself to receive the download callbacks.
     */
    private var serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
            if (service != null) {
                downloadBinder = service as DownloadService.DownloadBinder
                downloadBinder?.registerDownloadListener(this@MainActivity)
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {

        }
    }

    override fun initView(savedInstanceState: Bundle?) {
        // statusResult drives the fragment switching in changeLayout; for updateResult, an isupd
        // of 0 shows nothing and any other value opens the update dialog.
        viewModel = ViewModelProvider(this).get(MainViewModel::class.java)
        viewModel.statusResult.observe(this) { responseData ->
            changeLayout(responseData)
        }
        viewModel.updateResult.observe(this) { updateResult ->
            when (updateResult.isupd) {
                0 -> {}
                else -> {
                    showUpdateDialog(updateResult)
                }
            }
        }
        // The request callback ignores the results, so a denial has no effect here.
        initPermission()
        initFragment()
        // The protocol dialog appears on every launch until checkHasAgreeProtocol reports that the
        // user has agreed.
        if (!checkHasAgreeProtocol(this)) {
            ProtocolDialog.Builder(this).create().show()
        }
        // When launched from a third-party app, logout is hidden and a back button that returns to
        // that app is shown instead.
        b.tvLogout.visibility = if (BaseApplication.instance.thirdFrom) View.GONE else View.VISIBLE
        b.ivBack.visibility = if (BaseApplication.instance.thirdFrom) View.VISIBLE else View.GONE
    }

    override fun initData() {
        viewModel.checkUpdate(getVersion())
        // The phone number is bound to the calling package only when a third-party package name
        // was recorded.
        if (BaseApplication.instance.thirdPackage.isNotEmpty()) {
            viewModel.bindPackage(BaseApplication.instance.getPhoneNo(), BaseApplication.instance.thirdPackage)
        }
    }

    override fun onStart() {
        super.onStart()
        // Fetched in onStart rather than once, so the layout follows status changes after the user
        // returns from other screens.
        viewModel.getStatus(BaseApplication.instance.getPhoneNo())
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Reached after returning from the install-permission settings; installApk runs
            // whether or not the permission was granted.
            INSTALL_PERMISSION_CODE -> {
                installApk()
            }
        }
    }

    override fun onDestroy() {
        // Clears the third-party launch state on the shared application object, so a later launch
        // is not treated as coming from the other app.
        BaseApplication.instance.thirdFrom = false
        BaseApplication.instance.thirdPhone = ""
        super.onDestroy()
        downloadBinder?.unRegisterListener()
    }

    private fun initPermission() {
        PermissionX.init(this)
            .permissions(
                Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            ).request { _, _, _ ->
            }
    }

    /**
     * Both fragments are added once and hidden; changeLayout only toggles which one is visible, so
     * each fragment keeps its state across status refreshes.
     */
    private fun initFragment() {
        buyVipFragment = BuyVipFragment.newInstance()
        doctorFragment = DoctorFragment.newInstance()

        supportFragmentManager.beginTransaction()
            .run {
                add(R.id.main_content, doctorFragment)
                add(R.id.main_content, buyVipFragment)
                hide(doctorFragment)
                hide(buyVipFragment)
                commit()
            }
    }

    override fun onClick(v: View?) {
        super.onClick(v)
        when (v?.id) {
            R.id.tv_logout -> {
                logout()
            }
            R.id.iv_back -> {
                backToThird()

            }
            R.id.tv_go_web->{
                openSz()
            }
            else -> {

            }
        }
    }

     private fun openSz(){
         // A missing status value counts as 0, which shows an alert and blocks navigation.
         if ((viewModel.statusResult.value?.status ?: 0) == 0){
             SimpleAlert.alert(this, "暂无权限")
             return
         }
        ARouter.getInstance().build(ACTIVITY_APP_AI_TONGUE).navigation()
    }
    private fun backToThird() {
        // With no recorded calling package, back behaves as usual; otherwise the other app is
        // launched if it has a launch intent, and this app's activities are closed with
        // ActivityManager.exit.
        if (BaseApplication.instance.thirdPackage.isBlank()) {
            onBackPressed()
            return
        }
        packageManager.getLaunchIntentForPackage(BaseApplication.instance.thirdPackage)?.let { startActivity(it) }
        ActivityManager.exit()
    }

    private fun changeLayout(data: CommonEntity<DoctorStatus>) {
        // Status 0 shows the purchase fragment and hides the web button, and any other status
        // shows the doctor fragment; only status 1 passes the expiry days and token to it, so
        // status 2, for example, shows the doctor fragment without calling setData.
        b.tvMainTitle.text = if (data.status == 0) getString(R.string.vip_title) else getString(R.string.doctor_tile)
        b.tvGoWeb.visibility =  if (data.status == 0) View.GONE else View.VISIBLE
        if (data.status == 1) {
            doctorFragment.setData(data.data.expireTimeDay, data.data.hhtoken)
        }
        supportFragmentManager.beginTransaction().run {
            hide(buyVipFragment)
            hide(doctorFragment)
            show(if (data.status == 0) buyVipFragment else doctorFragment)
            commit()
        }
    }

    private fun showUpdateDialog(update: Update) {
        UpdateDialog.Builder(this)
            .setVersionCode(update.version)
            .setMessage(update.content)
            .setEnsureClickListener {
                downloadApk(update)
            }
            .setCancelClickListener {
                // For a forced update, declining closes the app.
                if (update.isfupd == 1) {
                    ActivityManager.exit()
                }
            }.create().show()
    }

    private fun downloadApk(updateBean: Update) {
        // Write-storage permission is requested before downloading; if it is denied, an alert is
        // shown and nothing is downloaded.
        PermissionX.init(this)
            .permissions(
                Manifest.permission
                    .WRITE_EXTERNAL_STORAGE
            ).request { allGranted, _, _ ->
                if (allGranted) {
                    downloadDialogBuilder = DownloadDialog.Builder(this)
                        .setProgressBarVisible(true)
                        .setVersion(updateBean.version)
                        .setMessage(updateBean.content)
                    // Starts and binds the service through serviceConnection; progress and
                    // completion arrive through the listener methods below.
                    DownloadService.downloadFile(
                        this,
                        "myys.apk",
                        APK_TYPE,
                        updateBean.downurl,
                        serviceConnection
                    )
                } else {
                    SimpleAlert.alert(this, getString(R.string.download_permission))
                }
            }
    }

    override fun onDownloadStart() {
        // The dialog is built only here, from the builder prepared in downloadApk, so it appears
        // when the service reports that the download has started.
        downloadDialog = downloadDialogBuilder?.create()
        downloadDialog?.show()
    }

    override fun onDownloadFinish(path: String, downloadId: Long, mimeType: String?) {
        downloadDialog?.dismiss()
        this.filePath = path
        this.downloadId = downloadId
        // Installation goes ahead only when the service reports the APK MIME type; a null or
        // different type just stores the path and id.
        mimeType?.let {
            this.mimeType = it
            if (mimeType == APK_TYPE) {
                checkAndroidO()
            }
        }
    }

    override fun onDownloadFail() {
        downloadDialog?.dismiss()
        BaseApplication.instance.showToast(getString(R.string.download_failed))
        // A failed forced update closes the app, just as declining it in the update dialog does.
        if (viewModel.updateResult.value?.isfupd == 1) {
            ActivityManager.exit()
        }
    }

    // Instance state is not saved.
    override fun onSaveInstanceState(outState: Bundle) {
    }

    override fun onProgressChange(progress: Int) {
        downloadDialogBuilder?.setProgress(progress)
    }

    private fun checkAndroidO() {
        // From Android O, installing from unknown sources needs a per-app permission; without it,
        // the user is sent to settings and installApk runs later from onActivityResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (packageManager.canRequestPackageInstalls()) {
                installApk()
            } else {
                toInstallPermissionSettingIntent()
            }
        } else {
            installApk()
        }
    }

    private fun installApk() {
        val downloadManager = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
        // Resolves a content URI from the stored downloadId; DownloadManager returns null when it
        // cannot find the download.
        val downloadUri: Uri? = downloadManager.getUriForDownloadedFile(downloadId)
        val install = Intent(Intent.ACTION_VIEW)
        install.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            install.setDataAndType(
                downloadUri,
                APK_TYPE
            )
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(install)
        } else {
            install.setDataAndType(
                Uri.parse("file://$filePath"),
                APK_TYPE
            )
            startActivity(install)
        }
        // The app exits right after handing the file to the installer.
        ActivityManager.exit()
    }

    private fun toInstallPermissionSettingIntent() {
        val packageUri = Uri.parse("package:$packageName")
        startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                packageUri
            ), INSTALL_PERMISSION_CODE
        )
    }

    override fun getContentView(): Int {
        return R.layout.activity_main
    }
}
