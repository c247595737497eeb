/*
 * Drives the home screen by fetching a market list, the user's balance, app settings and a daily
 * notice from web services, then binding them to a list, an image slider, a toolbar wallet view
 * and a dialog. Loading starts in onViewCreated with the market list. Its success handler builds
 * the list and then requests the balance, which can log a deactivated user out. Settings are
 * fetched on every onResume and fill the slider and the contact number. Each request checks
 * connectivity, calls HttpService, and passes the result to a handler that parses it into a
 * response model held in a field; list rows report taps back through rv_click with a string key.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.lorvono.kingdomsx.Model.MarketListWithResultResponse;
import com.lorvono.kingdomsx.Model.NoticeListResponse;
import com.lorvono.kingdomsx.Model.SettingResponse;
import com.lorvono.kingdomsx.Model.SliderData;
import com.lorvono.kingdomsx.Model.UserDetailResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.DTU;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.activity.LoginActivity;
import com.lorvono.kingdomsx.activity.WebviewActivity;
import com.lorvono.kingdomsx.adapters.MarketWithGameListAdapter;
import com.lorvono.kingdomsx.adapters.SliderAdapter;
import com.lorvono.kingdomsx.Interface.RvClickListener;
import com.smarteist.autoimageslider.SliderView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Implements RvClickListener so the market adapter can report taps here; setupRecyclerViewAdapter
 * registers this fragment as that listener.
 */
public class HomeFragment extends Fragment implements RvClickListener {

    private SliderView sliderView;
    private LinearLayout mLayoutWhatsapp , mwithdraw;
    private LinearLayout mLayoutGameHistory;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private TextView mTextViewWpNumber, mTextViewAddPoints;
    private LinearLayout mLayoutAddPointsCard;
    private RecyclerView mRecyclerViewMarketListWithGame;
    /**
     * Bound from the wallet menu item's action view in onPrepareOptionsMenu, not from the fragment
     * layout, as are the balance and count text views.
     */
    private RelativeLayout mLayoutMainNotification;
    /**
     * Holds the last parsed response of each request; later methods read these fields instead of
     * receiving the data as arguments.
     */
    private NoticeListResponse noticeListResponse;
    private SettingResponse settingResponse;
    private UserDetailResponse userDetailResponse;
    private TextView mTextViewUserBalance, mTextViewNotificationCount;
    /**
     * rv_click indexes this by row position, and the adapter is only created after it is assigned,
     * so it is set before any row can be tapped.
     */
    private MarketListWithResultResponse marketListResponse;
    /**
     * Filled by rv_click from the tapped row just before navigating to gameplay.
     */
    private String marketName, marketId;

    /**
     * Set in onViewCreated; onResume runs after onViewCreated, so callGetSettings always sees it
     * assigned.
     */
    private Context context;
    private Vibrator vibrate;

    /**
     * Attaches an empty argument Bundle; this fragment reads no arguments.
     */
    public static HomeFragment newInstance() {
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Settings reload on every resume, while the market list and notice load only when the
        // view is created.
        callGetSettings();
    }

    public HomeFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Makes the host call onCreateOptionsMenu and onPrepareOptionsMenu, which is where the
        // wallet views get bound.
        setHasOptionsMenu(true);
        return inflater.inflate(R.layout.fragment_home, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Must be assigned before any request below, since every request and toast uses it.
        context = getActivity();

        initializeIds(view);
        getMarketList();
        setOnClickEvents();
        // The stored date is written only when the notice dialog is closed with OK or the close
        // icon, so the notice is fetched again on each view creation until that happens on the
        // current day.
        if(!UserPreferenceManager.getInstance(getActivity()).getNoticeDate().equalsIgnoreCase(DTU.getCurrentDate())){
            getNoticeList();
        }
        AppUtils.setTitle(getActivity(), getString(R.string.tool_bar_name));
        // Casts the host to AppCompatActivity and uses its support action bar, so the host must be
        // one and must have that bar.
        ColorDrawable colorDrawable
                = new ColorDrawable(Color.parseColor("#282a36"));
        ((AppCompatActivity) getActivity())
                .getSupportActionBar()
                .setBackgroundDrawable(colorDrawable);
    }

    private void setOnClickEvents() {
        // The add-points text, its card and the menu's notification area all open the same
        // add-points screen.
        mTextViewAddPoints.setOnClickListener(v -> {
            openAddPointsFragment();
        });

        mLayoutAddPointsCard.setOnClickListener(v -> {
            openAddPointsFragment();
        });

        mwithdraw.setOnClickListener(v -> {
            openWithdrawPointFragment();
        });


        mLayoutWhatsapp.setOnClickListener(v -> {
            openWhatsApp();
        });
    }

    private void openWhatsApp() {
        try {
            // The number is the one setBannerAndMobileNumbers last cached, possibly from an
            // earlier session, and is prefixed with +91, so it must be stored without a country
            // code.
            String contact = "+91" + UserPreferenceManager.getInstance(getActivity()).getWpNumber(); // use country code with your phone number
            String url = "http://api.whatsapp.com/send?phone=" + contact + "&text=Hello Admin";
            // Opens the WhatsApp send link as a plain view intent with a prefilled greeting.
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        } catch (Exception e) {
            // Any failure to start the intent, such as no app able to handle it, is caught and
            // only printed.
            e.printStackTrace();
        }
    }

    private void openAddPointsFragment() {
        // Replaces this fragment in containerView without addToBackStack, so Back does not return
        // here; the other navigation methods follow the same pattern.
        getParentFragmentManager().beginTransaction().replace(R.id.containerView, new AddPointFragment()).commit();
    }

    private void getNoticeList() {

        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            Log.e("params_get_notices_list", "" + params);
            Log.e("url_get_notices_list", "" + ApiUtils.NOTICES_LIST);

            // A GET with empty parameter and header maps; the callback hands everything to
            // handleAllNoticeListAPIResponse.
            HttpService.accessWebServices(context, ApiUtils.NOTICES_LIST, Request.Method.GET, params, headers, (response, error, status) -> handleAllNoticeListAPIResponse(response, error, status));

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }


    }


    private void handleAllNoticeListAPIResponse(String response, VolleyError error, String status) {
        try {

             Log.e("res_get_notices_list", ":" + response.trim());

            // Only the status string "response" counts as success; any other status shows a
            // generic Snackbar, and parse or view errors fall into the catch and are only printed.
            if (status.equals("response")) {

                 noticeListResponse = Utils.parseResponse(response, NoticeListResponse.class);

                // A false status is ignored without a message, so no dialog appears and the stored
                // notice date stays unchanged.
                if (noticeListResponse.isStatus()) {
                    showNoticeToUser();
                }

            } else {

                Snackbar.make(getView(), "Server error, try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void showNoticeToUser() {

        AlertDialog.Builder alerdialogbox = new AlertDialog.Builder(getActivity());
        View dialogView = getLayoutInflater().inflate(R.layout.layout_new_popup, null);

        Button mButtonOk = dialogView.findViewById(R.id.button_ok);
        TextView mTextViewTitle = dialogView.findViewById(R.id.textview_title);
        ImageView mImageViewClose = dialogView.findViewById(R.id.imageView_close);
        TextView mTextViewDescription = dialogView.findViewById(R.id.textview_description);

        // The newest notice is taken to be the last element: with three notices, index 2 supplies
        // both title and description. An empty list throws here, the caller's catch swallows it,
        // and nothing is shown.
        mTextViewTitle.setText(noticeListResponse.getData().get(noticeListResponse.getData().size() - 1).getNoticeTitle());
        mTextViewDescription.setText(noticeListResponse.getData().get(noticeListResponse.getData().size() - 1).getNoticeDescription());

        alerdialogbox.setView(dialogView);
        final AlertDialog dialog = alerdialogbox.create();
        dialog.show();
        // Back or an outside tap dismisses without saving the date, so in that case the notice
        // returns on the next load.
        dialog.setCancelable(true);
        // A transparent window background lets the custom layout's own shape show instead of the
        // default dialog frame.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Closing with OK or the close icon records today's date, which suppresses the notice for
        // the rest of the day.
        mButtonOk.setOnClickListener(v -> {
            dialog.dismiss();
            UserPreferenceManager.getInstance(getActivity()).setNoticeDate(DTU.getCurrentDate());
        });

        mImageViewClose.setOnClickListener(v -> {
            dialog.dismiss();
            UserPreferenceManager.getInstance(getActivity()).setNoticeDate(DTU.getCurrentDate());
        });
    }


    private void callGetSettings() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            // A GET with empty maps; the callback hands the result to handleSettingResponse.
            HttpService.accessWebServices(context,ApiUtils.GET_SETTING, Request.Method.GET, params, headers, (response, error, status) -> handleSettingResponse(response, error, status));


        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }

    }

    private void handleSettingResponse(String response, VolleyError error, String status) {
        try {

             Log.e("res_block_user", ":" + response.trim());

            // Success fills the banner and contacts, a false status toasts the server's message,
            // and any other status toasts a generic error.
            if (status.equals("response")) {

                settingResponse = Utils.parseResponse(response, SettingResponse.class);

                if (settingResponse.isStatus()) {
                    setBannerAndMobileNumbers();

                } else {

                    Toast.makeText(context, settingResponse.getMessage(), Toast.LENGTH_LONG).show();
                }

            } else {
                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads only the first data element; an empty list throws and is caught in
     * handleSettingResponse.
     */
    private void setBannerAndMobileNumbers() {

        setImageAdapter();

        mTextViewWpNumber.setText(settingResponse.getData().get(0).getWpnumber());
        // The WhatsApp and GPay numbers are cached in preferences, and openWhatsApp reads the
        // cached value rather than this response.
        UserPreferenceManager.getInstance(context).setWpNumber(settingResponse.getData().get(0).getWpnumber());
        UserPreferenceManager.getInstance(context).setGpayNumber(settingResponse.getData().get(0).getGpaynumber());
    }

    private void setImageAdapter() {
        // Always builds exactly three slides, in the fixed order of the three image paths from the
        // first settings entry.
        ArrayList<SliderData> arrayList = new ArrayList<>();


        Log.e("lol",settingResponse.getData().get(0).getImgPath1());
        Log.e("lol",settingResponse.getData().get(0).getImgPath2());
        Log.e("lol",settingResponse.getData().get(0).getImgPath3());

        arrayList.add(new SliderData(settingResponse.getData().get(0).getImgPath1()));
        arrayList.add(new SliderData(settingResponse.getData().get(0).getImgPath2()));
        arrayList.add(new SliderData(settingResponse.getData().get(0).getImgPath3()));

        SliderAdapter sliderAdapter = new SliderAdapter(getActivity(), arrayList);
        // Slides move left to right every 3 seconds and cycle without end; each resume installs a
        // fresh adapter in place of the previous one.
        sliderView.setAutoCycleDirection(SliderView.LAYOUT_DIRECTION_LTR);
        sliderView.setSliderAdapter(sliderAdapter);
        sliderView.setScrollTimeInSec(3);
        sliderView.setAutoCycle(true);
        sliderView.startAutoCycle();
    }

    private void callGetUserByIdForBalance() {
        if (Utils.isConnectingToInternet(context)) {

            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            // The only request here that sends a parameter: the stored user id posted as user_id.
            params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());

            Log.e("input_parameters", "" + params);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);

            HttpService.accessWebServices(context, ApiUtils.USER_DETAILS, Request.Method.POST, params, headers, (response, error, status) -> handleUserDetailsResponse(response, error, status));

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    private void handleUserDetailsResponse(String response, VolleyError error, String status) {
        try {

             Log.e("user_detail_response", ":" + response.trim());

            if (status.equals("response")) {

                userDetailResponse = Utils.parseResponse(response, UserDetailResponse.class);

                // On success the balance is shown and cached; a false status toasts the server's
                // message.
                if (userDetailResponse.isStatus()) {
                    setUserDetails();

                } else {

                    Toast.makeText(context, userDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {

                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setUserDetails() {
        // The null check covers a call before any response arrived. mTextViewUserBalance, though,
        // is assigned in onPrepareOptionsMenu, so this relies on the menu having been prepared
        // first; otherwise the exception is caught in handleUserDetailsResponse.
        if (userDetailResponse != null) {
            Log.e("userBalance", " = " + userDetailResponse.getData().getBalance());
            mTextViewUserBalance.setText("" + userDetailResponse.getData().getBalance());
            // The cached balance string is what rv_click checks before allowing play and what the
            // wallet view shows when the menu is prepared.
            UserPreferenceManager.getInstance(context).setUserBalance(userDetailResponse.getData().getBalance());

            // The status is compared case-insensitively, so "deactive" also logs out, and the
            // balance is still shown and cached first.
            if (userDetailResponse.getData().getStatus().equalsIgnoreCase("DEACTIVE")) {
                performLogout();
            }
        }
    }

    private void performLogout() {
        // Clears every stored preference, including user id and balance, before opening the login
        // screen.
        UserPreferenceManager.getInstance(context).clear();
        startActivity(new Intent(context, LoginActivity.class));
    }

    private void getMarketList() {

        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();

            Log.e("params_market_list", "" + params);
            Log.e("url_market_list", "" + ApiUtils.MARKETLIST_WITH_RESULT_UPDATED);

            // A GET with empty maps; handleMarketListAPIResponse receives the result.
            HttpService.accessWebServices(context, ApiUtils.MARKETLIST_WITH_RESULT_UPDATED, Request.Method.GET, params, headers, (response, error, status) -> handleMarketListAPIResponse(response, error, status));

        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }


    }

    private void handleMarketListAPIResponse(String response, VolleyError error, String status) {
        try {

            Log.e("response_MarketList", ":" + response.trim());

            if (status.equals("response")) {

                marketListResponse = Utils.parseResponse(response, MarketListWithResultResponse.class);

                // Success builds the list and then requests the balance, so the balance refreshes
                // only when the market list loads, including after a swipe refresh.
                if (marketListResponse.isStatus()) {
                    setupRecyclerViewAdapter();

                    callGetUserByIdForBalance();

                } else {
                    Snackbar.make(getView(), marketListResponse.getMessage(), Snackbar.LENGTH_LONG).show();

                    // Only this exact server message, compared case-insensitively, triggers a
                    // logout; other failure messages are only shown.
                    if (marketListResponse.getMessage().equalsIgnoreCase("Please login again")) {
                        AppUtils.logoutFromApp(getActivity().getApplicationContext(), getActivity());
                    }
                }

            } else {
                Snackbar.make(getView(), "Server Error, Try again...", Snackbar.LENGTH_LONG).show();

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setupRecyclerViewAdapter() {
        // Each load installs a new vertical layout manager and a new adapter over the response's
        // data list.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), RecyclerView.VERTICAL, false);
        mRecyclerViewMarketListWithGame.setLayoutManager(linearLayoutManager);

        MarketWithGameListAdapter marketListAdapter = new MarketWithGameListAdapter(getActivity(), marketListResponse.getData());
        mRecyclerViewMarketListWithGame.setAdapter(marketListAdapter);
        // Registering this fragment routes every row tap to rv_click with the row position and a
        // key.
        marketListAdapter.setRvClickListener(this);
    }

    private void initializeIds(View view) {
        sliderView = view.findViewById(R.id.slider);
        mTextViewWpNumber = view.findViewById(R.id.textview_wp_number);
        mTextViewAddPoints = view.findViewById(R.id.textview_add_points_number);
        // Despite its id, this layout opens UserGamePlayedFragment in containerView, again without
        // a back stack entry.
        mLayoutGameHistory =  view.findViewById(R.id.layout_add_points_cardddd);
        mLayoutGameHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Fragment fragment = new UserGamePlayedFragment();
                FragmentManager fragmentManger = getParentFragmentManager();
                FragmentTransaction fragmentTrans = fragmentManger.beginTransaction();
                fragmentTrans.replace(R.id.containerView, fragment);
                fragmentTrans.commit();
            }
        });
        mLayoutWhatsapp =  view.findViewById(R.id.layout_whatsapp);
        mwithdraw = view.findViewById(R.id.withdz);
        mLayoutAddPointsCard = view.findViewById(R.id.layout_add_points_card);
        mRecyclerViewMarketListWithGame = view.findViewById(R.id.recyclerview_market_with_game);
        // Pull-to-refresh container for the home content.
        mSwipeRefreshLayout = view.findViewById(R.id.action_container);

        mSwipeRefreshLayout.setOnRefreshListener(() -> {
            // A pull reloads the market list, and through it the balance, but not settings or the
            // notice; the indicator is cleared on a timer whether or not the request has finished.
            getMarketList();
            // hide the refresh indicator after two seconds
            new Handler().postDelayed(() -> mSwipeRefreshLayout.setRefreshing(false), 2000);
        });

    }


    /**
     * Keys are matched case-insensitively; any other key does nothing, and value is not used by
     * any branch.
     */
    @Override
    public void rv_click(int position, int value, String key) {
        if (key.equalsIgnoreCase("PlayGame")) {
            // The display name falls back to getName when getMarket_name is null;
            // openSelectedMarketChart uses the same fallback.
            marketId = marketListResponse.getData().get(position).getMarket_id();
            if (marketListResponse.getData().get(position).getMarket_name() != null) {
                marketName = marketListResponse.getData().get(position).getMarket_name();
            } else {
                marketName = marketListResponse.getData().get(position).getName();
            }
            // Play proceeds only when the cached balance string is neither "0" nor empty; a
            // balance of "50" opens gameplay, while "0" leaves the tap silently ignored.
            if (!UserPreferenceManager.getInstance(getActivity()).getUserBalance().equalsIgnoreCase("0") &&
                    !UserPreferenceManager.getInstance(getActivity()).getUserBalance().equalsIgnoreCase("")) {
                openUserGamePlayFragment(marketId, marketName, position);
            }
        } else if (key.equalsIgnoreCase("holiday")) {
            Snackbar.make(getView(), "Today is holiday", Snackbar.LENGTH_LONG).show();
        } else if (key.equalsIgnoreCase("closed")) {
            // The vibrator is looked up again on every closed-market tap and kept in the field.
            vibrate = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Vibrates for 1000 ms at amplitude 1, the lowest non-zero level on the 1 to 255
                // scale; devices below API 26 use the duration-only call with the same length.
                vibrate.vibrate(VibrationEffect.createOneShot(1000, 1));
            } else {
                vibrate.vibrate(1000);
            }
            Snackbar.make(getView(), "Market closed", Snackbar.LENGTH_LONG).show();

        } else if (key.equalsIgnoreCase("openChart")) {
            openSelectedMarketChart(position);
        }
    }

    private void openSelectedMarketChart(int pos) {
        // The null check covers a tap arriving before any market list was parsed.
        if (marketListResponse != null) {
            String marketName = marketListResponse.getData().get(pos).getMarket_name() != null ? marketListResponse.getData().get(pos).getMarket_name() : marketListResponse.getData().get(pos).getName();
            openChartForMarket(marketName);
        }
    }

    private void openChartForMarket(String market) {

        // Maps a market name case-insensitively to a fixed chart page and title; a name outside
        // this chain opens nothing. The title passed is the branch's own literal, so a row named
        // "kalyan" opens with the title "Kalyan".
        if (market.equalsIgnoreCase("Milan Morning")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/milan-morning", "Milan Morning");
        } else if (market.equalsIgnoreCase("Sridevi")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/sridevi", "Sridevi");
        } else if (market.equalsIgnoreCase("Time Bazar")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/time-bazar", "Time Bazar");
        } else if (market.equalsIgnoreCase("Madhur Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/madhur-day", "Madhur Day");
        } else if (market.equalsIgnoreCase("Dpbazar")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/dpbazar", "Dpbazar");
        } else if (market.equalsIgnoreCase("Rajdhani Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/rajdhani-day", "Rajdhani Day");
        } else if (market.equalsIgnoreCase("Milan Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/milan-day", "Milan Day");
        } else if (market.equalsIgnoreCase("Kingdom Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/kingdom-day", "Kingdom Day");
        } else if (market.equalsIgnoreCase("Kalyan")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/kalyan", "Kalyan");
        } else if (market.equalsIgnoreCase("Sridevi Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/shridevi-night", "Sridevi Night");
        } else if (market.equalsIgnoreCase("Madhur Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/madhur-night", "Madhur Night");
        } else if (market.equalsIgnoreCase("Dp Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/dpnight", "Dp Night");
        } else if (market.equalsIgnoreCase("Milan Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/milan-night", "Milan Night");
        } else if (market.equalsIgnoreCase("Kalyan Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/kalyan-night", "Kalyan Night");
        } else if (market.equalsIgnoreCase("Rajdhani Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/rajdhani-night", "Rajdhani Night");
        } else if (market.equalsIgnoreCase("Main Bazar")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/main-bazar", "Main Bazar");
        } else if (market.equalsIgnoreCase("Sridevi Morning")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/sridevi-morning", "Sridevi Morning");
        } else if (market.equalsIgnoreCase("Karnataka Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/karnataka-day", "Karnataka Day");
        } else if (market.equalsIgnoreCase("Kalyan Morning")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/kalyan-morning", "Kalyan Morning");
        } else if (market.equalsIgnoreCase("Time Bazar Morning")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/time-bazar-morning", "Time Bazar Morning");
        } else if (market.equalsIgnoreCase("Padmavathi")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/padmavathi", "Padmavathi");
        } else if (market.equalsIgnoreCase("Supreme Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/supreme-day", "Supreme Day");
        } else if (market.equalsIgnoreCase("Karnataka Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/karnataka-night", "Karnataka Night");
        } else if (market.equalsIgnoreCase("Padmavathi Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/padmavathi-night", "Padmavathi Night");
        } else if (market.equalsIgnoreCase("Tara Mumbai Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/tara-mumbai-night", "Tara Mumbai Night");
        } else if (market.equalsIgnoreCase("Tara Mumbai Day")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/tara-mumbai-day", "Tara Mumbai Day");
        } else if (market.equalsIgnoreCase("Supreme Night")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/supreme-night", "Supreme Night");
        } else if (market.equalsIgnoreCase("MADHUR MORNING")) {
            openWebViewOfChart("https://dpbazar.com/panel-chart/madhur-morning", "MADHUR MORNING");
        }


    }

    private void openWebViewOfChart(String link, String marketName) {
        // Passes the title under Constants.TITLE and the page address under the literal key
        // "website_page".
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        intent.putExtra(Constants.TITLE, marketName);
        intent.putExtra("website_page", link);
        startActivity(intent);
    }


    private void openWithdrawPointFragment() {
        Fragment fragment = new WithdrawPointFragment();
        FragmentManager fragmentManger = getParentFragmentManager();
        FragmentTransaction fragmentTrans = fragmentManger.beginTransaction();
        fragmentTrans.replace(R.id.containerView, fragment);
        fragmentTrans.commit();
    }

    private void openUserGamePlayFragment(String marketId, String marketName, int pos) {
        Fragment fragment = new UserGamePlayFragment();
        Bundle bundle = new Bundle();
        // The gameplay screen receives market id, display name and the tapped row's opening time
        // as string arguments.
        bundle.putString(Constants.MARKET_ID, marketId);
        bundle.putString(Constants.MARKET_NAME, marketName);
        // MARKET_OPEN_TIME is taken from the tapped row and is stored as is, null included.
        if (marketListResponse.getData().get(pos).getOpening_time() != null) {
            bundle.putString(Constants.MARKET_OPEN_TIME, marketListResponse.getData().get(pos).getOpening_time());
        } else {
            bundle.putString(Constants.MARKET_OPEN_TIME, marketListResponse.getData().get(pos).getOpening_time());
        }
        fragment.setArguments(bundle);
        FragmentManager fragmentManger = getParentFragmentManager();
        FragmentTransaction fragmentTrans = fragmentManger.beginTransaction();
        fragmentTrans.replace(R.id.containerView, fragment);
        fragmentTrans.commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Defers to the default handling; no menu item is handled here.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing first keeps items from the host or an earlier fragment from stacking with this
        // fragment's wallet menu.
        menu.clear();

        inflater.inflate(R.menu.home_wallet_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Runs on every menu preparation and rebinds the three views from the wallet item's action
        // view; this is where mTextViewUserBalance is first assigned.
        View view = menu.findItem(R.id.user_wallet).getActionView();
        // explicitly assigning each member of the menu custom action view to object
        mLayoutMainNotification = view.findViewById(R.id.notificationRl);
        mTextViewUserBalance = view.findViewById(R.id.textview_user_balance);
        mTextViewNotificationCount = view.findViewById(R.id.notificationCount);

        // Tapping the notification area opens the add-points screen.
        mLayoutMainNotification.setOnClickListener(v -> {
            openAddPointsFragment();
        });

        // Shows the cached balance string, which may be stale until the user details response
        // updates it.
        mTextViewUserBalance.setText(UserPreferenceManager.getInstance(context).getUserBalance());
        setAnimationForPointsTextView();

        super.onPrepareOptionsMenu(menu);
    }

    private void setAnimationForPointsTextView() {
        // Fades from invisible to fully visible in 50 ms after a 20 ms start offset, then
        // reverses, repeating without end so the balance blinks.
        Animation anim = new AlphaAnimation(0.0f, 1.0f);
        anim.setDuration(50); //You can manage the time of the blink with this parameter
        anim.setStartOffset(20);
        anim.setRepeatMode(Animation.REVERSE);
        anim.setRepeatCount(Animation.INFINITE);
        // All three callbacks are empty, so the listener adds no behaviour.
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Starts the blink each time the menu is prepared, restarting any blink still running.
        mTextViewUserBalance.startAnimation(anim);

        // stop blinking after five seconds
        new Handler().postDelayed(() -> {
            // Clearing the animation stops the blink and leaves the text at its normal look.
            mTextViewUserBalance.clearAnimation();
        }, 5000);
    }
}
