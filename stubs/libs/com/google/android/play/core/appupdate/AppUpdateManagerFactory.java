package com.google.android.play.core.appupdate;

import android.app.Activity;
import android.content.Context;

import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.Task;

/**
 * Stand-in for Play Core 1.x's com.google.android.play.core.appupdate.AppUpdateManagerFactory
 * (library not served by any registry). Its manager always answers that no update is available,
 * so it never starts an update flow and never reports an install state.
 */
public class AppUpdateManagerFactory {

    public static AppUpdateManager create(Context context) {
        return new AppUpdateManager() {
            @Override
            public Task<AppUpdateInfo> getAppUpdateInfo() {
                return new Task<>(new AppUpdateInfo(UpdateAvailability.UPDATE_NOT_AVAILABLE, 0));
            }

            @Override
            public void registerListener(InstallStateUpdatedListener listener) {
            }

            @Override
            public boolean startUpdateFlowForResult(AppUpdateInfo appUpdateInfo, int appUpdateType, Activity activity, int requestCode) {
                return false;
            }
        };
    }
}
