/*
 * Home screen with camera, gallery and settings buttons, which also handles an app update prompt
 * and a like prompt on back. On resume it may check for updates. A cached update response shows
 * the update dialog when it reports an update and no dialog exists yet; without a cached response
 * it starts a check, and UpdateCheckListener stores the result and shows the same dialog. The
 * dialog's buttons dismiss it, and the download button then starts the download when a network is
 * available. The app events logger is activated in onResume and deactivated in onPause, and
 * onDestroy dismisses the dialog.
 */
package com.melnetor.selfie.index;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.melnetor.analytics.EventLogger;
import com.melnetor.gallery.GalleryActivity;
import com.melnetor.selfie.BaseActivity;
import com.melnetor.selfie.SettingActivity;
import com.melnetor.selfie.camera.CameraActivity;
import com.melnetor.selfie360.R;
import com.melnetor.util.AppUtil;
import com.melnetor.util.NetworkUtil;
import com.melnetor.util.RatingUtil;
import com.melnetor.util.ToastUtil;
import com.facebook.appevents.AppEventsLogger;
import com.umeng.analytics.MobclickAgent;
import com.umeng.update.UmengUpdateAgent;

import java.util.HashMap;

public class IndexActivity extends BaseActivity implements View.OnClickListener {
    private ImageView cameraImage = null;
    private ImageView editorImage = null;
    private ImageView settingImage = null;

    /**
     * Each of the three image buttons routes its clicks to this activity's onClick, which tells
     * them apart by view id.
     */
    private void bindViews() {
        cameraImage = (ImageView) findViewById(R.id.index_camera_image);
        cameraImage.setOnClickListener(this);

        editorImage = (ImageView) findViewById(R.id.index_editor_image);
        editorImage.setOnClickListener(this);

        settingImage = (ImageView) findViewById(R.id.index_setting_image);
        settingImage.setOnClickListener(this);
    }

    /**
     * Stays null until showUpdateDialog runs and is reset to null in onDestroy. Dismissing the
     * dialog leaves the field set, so the null checks in checkUpdate and UpdateCheckListener build
     * no further dialog for this activity instance.
     */
    Dialog updateDialog;

    /**
     * Builds the dialog from settings.updateResponse, which must be non-null, putting its version
     * and update log into the two labels. Touching outside does not close it. It is built and
     * stored even when the activity is finishing, but shown only when it is not.
     */
    final void showUpdateDialog() {
        updateDialog = new Dialog(this, R.style.Theme_dialog);
        updateDialog.setContentView(R.layout.dialog_update);

        TextView tvVersionCode = (TextView) updateDialog.findViewById(R.id.update_version);
        tvVersionCode.setText(settings.updateResponse.version);

        TextView tvDesc = (TextView) updateDialog.findViewById(R.id.update_exitor);
        tvDesc.setText(settings.updateResponse.updateLog);

        updateDialog.findViewById(R.id.cancel_image).setOnClickListener(new CancelClickListener(this));
        updateDialog.findViewById(R.id.dialog_rightbutton).setOnClickListener(new UpdateClickListener(this));
        updateDialog.setCanceledOnTouchOutside(false);
        if (!isFinishing()) {
            updateDialog.show();
        }
    }

    /**
     * Starting the download needs a network and the stored update response; without a network the
     * user gets an error toast instead.
     */
    final void startUpdateDownload() {
        if (!NetworkUtil.isNetworkAvailable(settings.appContext)) {
            ToastUtil.showToast(this, R.string.common_network_error);
            return;
        }

        UmengUpdateAgent.startDownload(this, settings.updateResponse);
    }

    /**
     * With no network nothing happens. A cached response is reused instead of asking again. Only
     * when there is none does it set the update agent to check on any network type with no
     * automatic popup, then start a check whose result goes to UpdateCheckListener.
     */
    private void checkUpdate() {
        Log.d("checkUpdate", "start");
        if (NetworkUtil.isNetworkAvailable(settings.appContext)) {
            if (settings.updateResponse != null) {
                if (updateDialog == null && settings.updateResponse.hasUpdate) {
                    showUpdateDialog();
                }
            } else {
                UmengUpdateAgent.setUpdateOnlyWifi(false);
                UmengUpdateAgent.setUpdateAutoPopup(false);
                UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this));
                UmengUpdateAgent.update(this);
            }
        }
    }

    private void dismissDialog(Dialog dialog) {
        if (dialog != null)
            dialog.dismiss();
    }

    // lets the dialog click listeners reach the private dismissDialog
    static void closeDialog(IndexActivity activity, Dialog dialog) {
        activity.dismissDialog(dialog);
    }

    @Override
    public void onBackPressed() {
        // The like prompt depends on a remote config value that must be exactly "on"; null or any
        // other value goes straight to the default back handling.
        String likeappOn = MobclickAgent.getConfigParams(this, "ShowLikeApp");
        if (likeappOn != null && likeappOn.equals("on")) {
            SharedPreferences pref = this.getSharedPreferences("likeapp20151130", Context.MODE_PRIVATE);
            // When settings.isFirstTime reports true for this key, the dedicated preferences file
            // is cleared, resetting its launch count, limit and flags.
            if (settings.isFirstTime("likeapp20151130")) {
                SharedPreferences.Editor editor = pref.edit();
                editor.clear();
                editor.commit();

            }

            // The defaults are 1 launch and a limit of 2, so with an empty file 1 >= 2 fails and
            // back behaves normally.
            int launchCountIn7days = pref.getInt("launchCountIn7days", 1);
            int limitlaunchlength = pref.getInt("limitlaunchlength", 2);

            // The like dialog appears only when it was not shown before, the launch count has
            // reached the limit, a network is present and likeappOk is unset. It is marked shown
            // before it opens, and this back press does not leave the activity.
            if (!RatingUtil.isPromptShown(pref) && (launchCountIn7days >= limitlaunchlength)
                    && NetworkUtil.isNetworkAvailable(this) && !pref.getBoolean("likeappOk", false)) {
                RatingUtil.markPromptShown(pref);
                RatingUtil.showLikeDialog(this, false);
            } else {
                super.onBackPressed();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        // An unknown id leaves the map empty, but the event is still logged.
        HashMap<String, String> map = new HashMap<String, String>();

        switch (v.getId()) {
            case R.id.index_camera_image:
                map.put("camera", "on");
                startActivity(new Intent(this, CameraActivity.class));
                break;
            case R.id.index_editor_image:
                map.put("gallery", "on");
                startActivity(new Intent(this, GalleryActivity.class));
                break;
            case R.id.index_setting_image:
                map.put("setting", "on");
                startActivity(new Intent(this, SettingActivity.class));
                // Only the settings screen gets a custom slide transition.
                overridePendingTransition(R.anim.slide_in, R.anim.slide_out);
                break;
            default:
                break;
        }
        EventLogger.logEvent(this, "main_page_event", map);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_index);

        bindViews();
    }

    @Override
    protected void onDestroy() {
        // Dismissing here closes any dialog still showing together with its activity; clearing the
        // field lets a new instance start fresh.
        dismissDialog(updateDialog);
        updateDialog = null;
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();

        AppEventsLogger.deactivateApp(this);
    }

    @Override
    protected void onResume() {
        // AppUtil decides whether a check is due, and the check runs before super.onResume.
        if (AppUtil.shouldCheckUpdate(this))
            checkUpdate();
        super.onResume();

        AppEventsLogger.activateApp(this);
    }
}
