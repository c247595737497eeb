/*
 * Checks the Play store for an app update when the app starts. If an update is reported, it starts
 * a flexible update flow and moves to ForceUpdateActivity. Otherwise, or if the check fails, it
 * waits SPLASH_TIME_OUT and then opens the admin home, the user home or the login screen, based on
 * the stored login flag and role. Both paths finish this activity, so the splash never stays in
 * the back stack.
 */
package com.lorvono.kingdomsx.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.android.play.core.tasks.OnFailureListener;
import com.google.android.play.core.tasks.OnSuccessListener;
import com.google.android.play.core.tasks.Task;
import com.lorvono.kingdomsx.MainActivity2;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.Constants;

public class SplashActivity extends AppCompatActivity {

    private Context context;
    public AppUpdateManager appUpdateManager;
    /**
     * Delay in milliseconds that redirectToApp waits before leaving the splash, so 4000 keeps the
     * splash on screen for four seconds.
     */
    private long SPLASH_TIME_OUT = 4000;
    /**
     * Request code passed to startUpdateFlowForResult, which identifies the update flow's result
     * when it comes back to this activity.
     */
    public static int updateCode = 11;
    public static String currentVersion = "0";
    public static String latestVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        context = this;

        callRefreshTokenAPI();

        // Creates instance of the manager.
         appUpdateManager = AppUpdateManagerFactory.create(this);

// Task that checks whether an update is available.
        Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();

        appUpdateManager.registerListener(installStateUpdatedListener);

            // The update flow starts if either an update is reported available or a flexible
            // update is allowed. Only when both are false does the normal redirect run.
            appUpdateInfoTask.addOnSuccessListener(new OnSuccessListener<AppUpdateInfo>() {
                @Override
                public void onSuccess(AppUpdateInfo appUpdateInfo) {
                    Log.e("appUpdateInfoTaskLog", " : 1 :" + appUpdateInfo.updateAvailability() + "   :   " + appUpdateInfo.availableVersionCode());
                    Log.e("appUpdateInfoTaskLog", " : 2 :" + appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE));
                    if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE || appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.FLEXIBLE)) {
                        try {
                            appUpdateManager.startUpdateFlowForResult(appUpdateInfo, AppUpdateType.FLEXIBLE, SplashActivity.this, updateCode);

                            Log.e("appUpdateInfoTaskLog", " : success :");

                            // Right after the flow is requested, the splash is replaced by
                            // ForceUpdateActivity. Because of that, the delayed redirect is never
                            // scheduled on this path.
                            openForceUpdateScreen();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Log.e("appUpdateInfoTaskLog", " : err :" + e.getMessage());
                        }
                    } else {
                        redirectToApp();
                    }
                }
            });
            // A failed update check still falls through to the normal redirect, so the app opens
            // even when Play cannot answer.
            appUpdateInfoTask.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception e) {
                    e.printStackTrace();
                    Log.e("onAppUpdateFailedLog", ":" + e.getMessage());
                    redirectToApp();
                }
            });
    }

    private void openForceUpdateScreen() {
        Intent intent = new Intent(this, ForceUpdateActivity.class);

        // CLEAR_TOP together with finish() keeps the splash out of the back stack, so pressing
        // back from the update screen does not return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }


    private void redirectToApp() {
        // The handler is bound to the looper of the thread that calls this method, and the delayed
        // runnable runs on that looper after SPLASH_TIME_OUT.
        Handler handler = new Handler(Looper.myLooper());
        handler.postDelayed(() -> {
            Intent intent;
            // A logged-in user whose stored role matches Constants.ADMIN, compared ignoring case,
            // goes to MainActivity2. Any other logged-in user goes to UserMainActivity. Anyone not
            // logged in goes to LoginActivity.
            if (UserPreferenceManager.getInstance(context).getIsLoggedIn()) {
                if (UserPreferenceManager.getInstance(context).getRole().equalsIgnoreCase(Constants.ADMIN)) {
                    intent = new Intent(context, MainActivity2.class);
                    startActivity(intent);
                } else {
                    intent = new Intent(context, UserMainActivity.class);
                    startActivity(intent);
                }
            } else {
                intent = new Intent(context, LoginActivity.class);
                startActivity(intent);
            }
            // Every branch finishes the splash after starting its target, so back from the next
            // screen leaves the app rather than returning here.
            finish();
        }, SPLASH_TIME_OUT);
    }


    private void callRefreshTokenAPI() {

    }


    private void showBidSuccessDialog() {
        AlertDialog.Builder mBuilder = new AlertDialog.Builder(SplashActivity.this);
        View mView = getLayoutInflater().inflate(R.layout.layout_bid_sucessfull, null);

        Button mButtonSubmit = mView.findViewById(R.id.button_ok);
        CardView mCardView = mView.findViewById(R.id.cardView);
        ImageView mImageViewBack = mView.findViewById(R.id.close);

        mCardView.setBackgroundResource(R.drawable.account_created_new_bg);

        mBuilder.setView(mView);
        AlertDialog dialog = mBuilder.create();
        dialog.show();
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        mButtonSubmit.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

        mImageViewBack.setOnClickListener(view -> {
            dialog.dismiss();
            finish();
        });

    }

    InstallStateUpdatedListener installStateUpdatedListener = state -> state.installStatus();
}
