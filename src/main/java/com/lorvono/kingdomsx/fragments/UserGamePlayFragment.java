/*
 * Shows the game-type menu for one market and launches the matching game screen when a card is
 * tapped. onViewCreated binds the views and click listeners, reads the market id, name and open
 * time from the arguments, and starts a background request for the game-type list. The parsed list
 * is kept in a field and also saved as JSON in the user preferences. Each tap looks up the
 * game-type id by display name and passes it, with the market data, to a game activity. Every
 * resume fetches the user's details again and stores the balance in preferences.
 */
package com.lorvono.kingdomsx.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorvono.kingdomsx.Model.GameTypeListResponse;
import com.lorvono.kingdomsx.Model.UserDetailResponse;
import com.lorvono.kingdomsx.Network.HttpService;
import com.lorvono.kingdomsx.Prefrences.UserPreferenceManager;
import com.lorvono.kingdomsx.R;
import com.lorvono.kingdomsx.Utils.ApiUtils;
import com.lorvono.kingdomsx.Utils.AppUtils;
import com.lorvono.kingdomsx.Utils.Constants;
import com.lorvono.kingdomsx.Utils.MU;
import com.lorvono.kingdomsx.Utils.Utils;
import com.lorvono.kingdomsx.activity.UserDoublePanaGameActivity;
import com.lorvono.kingdomsx.activity.UserFullSangamGameActivity;
import com.lorvono.kingdomsx.activity.UserHalfSangamGameActivity;
import com.lorvono.kingdomsx.activity.UserJodiFamilyGameActivity;
import com.lorvono.kingdomsx.activity.UserJodiGamePlayActivity;
import com.lorvono.kingdomsx.activity.UserPanaFamilyGameActivity;
import com.lorvono.kingdomsx.activity.UserSingleDigitGamePlayActivity;
import com.lorvono.kingdomsx.activity.UserSinglePanaGameActivity;
import com.lorvono.kingdomsx.activity.UserTriplePanaGameActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link UserGamePlayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserGamePlayFragment extends Fragment {
    /**
     * Set from getActivity() in onViewCreated and used by the network, toast and preference calls,
     * so it is null before the view exists.
     */
    private Context context;
    private LinearLayout mCardViewJodiDigit;
    private LinearLayout mCardViewSinglePana;
    private LinearLayout mCardViewDoublePana;
    private LinearLayout mCardViewHalfSangamPana;
    private LinearLayout mCardViewFullSangamPana;
    private LinearLayout mCardViewTriplePana;
    private LinearLayout mCardViewSingleDigit;
    /**
     * The three market fields are filled by getBundleData from the arguments; with no arguments
     * they stay null and are passed on as null extras.
     */
    private String marketId;
    private String marketName;
    private String marketOpenTime;
    /**
     * Assigned only when the GET response arrives, so a tap before then finds no id in
     * getGameTypeId and the open method uses its fixed fallback id.
     */
    private GameTypeListResponse gameTypeListResponse;
    /**
     * Holds the last list read by getGameTypeList and is kept between calls, so a call that finds
     * an empty stored string returns the earlier value, or null if none was ever read.
     */
    private GameTypeListResponse gameTypeListResponseLocal;
    private ImageView mImageViewBackButtonArrow;

    private LinearLayout mCardViewPanaFamily,mCardViewJodiFamily;
    private UserDetailResponse userDetailResponse;

    /**
     * Creates the fragment with an empty Bundle; the two parameters are not read. getBundleData
     * reads the market values from the arguments under the Constants keys, so a caller has to add
     * them there.
     */
    public static UserGamePlayFragment newInstance(String param1, String param2) {
        UserGamePlayFragment fragment = new UserGamePlayFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_game_play_new_design, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        context = getActivity();
        // initializeIds must run before setOnClickEvents, which calls a method on every view
        // field. getBundleData runs before any tap can happen, so the launched screens receive the
        // market values.
        initializeIds(view);
        setOnClickEvents();
        getBundleData();
        // The request is asynchronous, so the card listeners are already active before the list
        // arrives.
        callGetGameTypeList();
    }

    private void callGetGameTypeList() {
        // With no connection no request is made, gameTypeListResponse stays null, and every tap
        // uses its fallback id.
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            Log.e("params_market_list", "" + params);
            Log.e("url_market_list", "" + ApiUtils.MARKETLIST_WITH_RESULT);
            HttpService.accessWebServicesNoDialog(context, Request.Method.GET, ApiUtils.GAME_TYPE_LIST, params, headers, (response, error, status) -> handleMarketListAPIResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * Receives the game-type list response. A status of "response" means the call succeeded; when
     * the parsed body's status is true, the object is turned back into JSON and stored under
     * Constants.GAME_TYPE_LIST, where getGameTypeList reads it. Any exception, including a null
     * response reaching trim(), is caught and only printed.
     */
    private void handleMarketListAPIResponse(String response, VolleyError error, String status) {
        try {
            Log.e("response_MarketList", ":" + response.trim());
            if (status.equals("response")) {
                // The field is assigned before the body status is checked, so getGameTypeId also
                // searches a list whose status is false.
                gameTypeListResponse = Utils.parseResponse(response, GameTypeListResponse.class);
                if (gameTypeListResponse.isStatus()) {
                    String jsonString = new Gson().toJson(gameTypeListResponse);
                    UserPreferenceManager.getInstance(context).saveStringValue(Constants.GAME_TYPE_LIST, jsonString);
                } else {
                    // getView() is the Snackbar anchor; it is null if the response arrives after
                    // the view is destroyed, and the resulting exception is caught below.
                    Snackbar.make(getView(), gameTypeListResponse.getMessage(), Snackbar.LENGTH_LONG).show();
                }
            } else {
                Snackbar.make(getView(), "Server Error, Try again...", Snackbar.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Reads the market values from the arguments; the toolbar title is set only when arguments
     * exist.
     */
    private void getBundleData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            marketId = bundle.getString(Constants.MARKET_ID);
            marketName = bundle.getString(Constants.MARKET_NAME);
            marketOpenTime = bundle.getString(Constants.MARKET_OPEN_TIME);
            AppUtils.setTitle(getActivity(), marketName);
        }
    }

    /**
     * Each card passes a fixed display name to getGameTypeId. The name has to match the server's
     * gametype_display_name, ignoring case, or the open method falls back to its own id.
     */
    private void setOnClickEvents() {
        mCardViewJodiDigit.setOnClickListener(view -> {
            openJodiDigit(getGameTypeId("Jodi Digit"));
        });
        mCardViewSingleDigit.setOnClickListener(view -> {

            openSingleDigit(getGameTypeId("Single Digit"));

        });
        mCardViewSinglePana.setOnClickListener(view -> {

            openSinglePanaScreen(getGameTypeId("Single Pana"));
        });
        mCardViewDoublePana.setOnClickListener(view -> {

            openDoublePanaScreen(getGameTypeId("Double Pana"));
        });

        mCardViewTriplePana.setOnClickListener(view -> {
            openTriplePanaScreen(getGameTypeId("Triple Pana"));
        });
        mCardViewFullSangamPana.setOnClickListener(view -> {
            openFullSangamScreen(getGameTypeId("Full Sangam"));
        });
        mCardViewJodiFamily.setOnClickListener(view -> {
            openJodiFamilyScreen(getGameTypeId("Jodi Family"));
        });
        mCardViewPanaFamily.setOnClickListener(view -> {
            openPanaFamilyScreen(getGameTypeId("Pana Family"));
        });
        mCardViewHalfSangamPana.setOnClickListener(view -> {
            openHalfSangamScreen(getGameTypeId("Half Sangam"));
        });
        // The back arrow swaps in HomeFragment instead of popping the back stack.
        mImageViewBackButtonArrow.setOnClickListener(view -> {
            openHomeFragment();
        });
    }

    /*Open Home screen*/
    private void openHomeFragment() {
        HomeFragment fragment = new HomeFragment();
        FragmentManager fm = getFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        // replace without addToBackStack removes this fragment, so the system Back button does not
        // return to it.
        transaction.replace(R.id.containerView, fragment);
        transaction.commit();
    }

    /**
     * this method returns gameType id from gametype list
     *
     * @param gameTypeName: game type name
     * @return :game type id
     */
    private String getGameTypeId(String gameTypeName) {
        // Returns "" when the list has not loaded or no entry matches, and callers test for "" to
        // pick a fallback. Example: an entry named "SINGLE DIGIT" matches "Single Digit" through
        // equalsIgnoreCase, and its id is returned; break makes the first match win.
        String gametype_id = "";
        if (gameTypeListResponse != null) {
            for (int i = 0; i < gameTypeListResponse.getData().size(); i++) {
                if (gameTypeListResponse.getData().get(i).getGametype_display_name().equalsIgnoreCase(gameTypeName)) {
                    gametype_id = gameTypeListResponse.getData().get(i).getGametype_id();
                    break;
                }
            }
        }
        Log.e("Game_type_id", " = " + gametype_id);
        return gametype_id;
    }

    /**
     * Every open method follows the same pattern. It puts "name", "market_name", "market_id",
     * "gametype_id" and the open-time key into the intent, and replaces an empty gametype_id with
     * the constant written in that method.
     */
    private void openTriplePanaScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserTriplePanaGameActivity.class);
        intent.putExtra("name", "Triple Pana");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "5");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openHalfSangamScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserHalfSangamGameActivity.class);
        // The "name" extra differs from the lookup name "Half Sangam"; only the lookup name has to
        // match the server list.
        intent.putExtra("name", "Half Sangam Pana");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "6");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openPanaFamilyScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserPanaFamilyGameActivity.class);
        intent.putExtra("name", "Pana Family");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "9");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openJodiFamilyScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserJodiFamilyGameActivity.class);
        intent.putExtra("name", "Jodi Family");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "8");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }
    private void openFullSangamScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserFullSangamGameActivity.class);
        intent.putExtra("name", "Full Sangam Pana");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "7");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openDoublePanaScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserDoublePanaGameActivity.class);
        intent.putExtra("name", "Double Pana");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "4");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openJodiDigit(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserJodiGamePlayActivity.class);
        intent.putExtra("name", "Jodi Digit");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "2");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    private void openSingleDigit(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserSingleDigitGamePlayActivity.class);
        intent.putExtra("name", "Single Digit");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "1");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    @Override
    public void onResume() {
        Log.e("DEBUG", "onResume of UserGamePlayFragment");
        super.onResume();
        callGetUserByIdForBalance();
    }

    private void openSinglePanaScreen(String gametype_id) {
        Intent intent = new Intent(getActivity(), UserSinglePanaGameActivity.class);
        intent.putExtra("name", "Single Pana");
        intent.putExtra("market_name", marketName);
        intent.putExtra("market_id", marketId);
        if (gametype_id.equalsIgnoreCase("")) {
            intent.putExtra("gametype_id", "3");
        } else {
            intent.putExtra("gametype_id", gametype_id);
        }
        intent.putExtra(Constants.MARKET_OPEN_TIME, marketOpenTime);
        startActivity(intent);
    }

    /**
     * Binds every view that setOnClickEvents uses; a view id missing from the layout leaves its
     * field null, and setting its listener would then throw.
     */
    private void initializeIds(View view) {
        mCardViewJodiDigit = view.findViewById(R.id.cardview_jodi_digit);
        mCardViewSinglePana = view.findViewById(R.id.cardview_single_pana);
        mCardViewDoublePana = view.findViewById(R.id.cardview_double_pana);
        mCardViewTriplePana = view.findViewById(R.id.cardview_triple_pana);
        mCardViewSingleDigit = view.findViewById(R.id.cardview_single_digit);
        mCardViewHalfSangamPana = view.findViewById(R.id.cardview_half_sangam_pana);
        mCardViewFullSangamPana = view.findViewById(R.id.cardview_full_sangam_pana);
        mCardViewPanaFamily=view.findViewById(R.id.cardview_panna_family);
        mCardViewJodiFamily=view.findViewById(R.id.cardview_half_jodi_family);
        mImageViewBackButtonArrow = view.findViewById(R.id.back_button_arrow);
    }

    /**
     * this method loads the gameTypeList stored in local_preference
     *
     * @return the game type list stored there, or null when none is stored
     */
    public GameTypeListResponse getGameTypeList() {
        // Reads the JSON saved by handleMarketListAPIResponse; the result is null until a
        // successful list response has been stored at least once.
        String gameTypeListResponseString = UserPreferenceManager.getInstance(context).getStringValue(Constants.GAME_TYPE_LIST);
        // matches("") is true only for the empty string, so this check acts like isEmpty() on top
        // of the null check.
        if(gameTypeListResponseString != null && !gameTypeListResponseString.matches(""))
        {
            gameTypeListResponseLocal = new Gson().fromJson(gameTypeListResponseString, new TypeToken<GameTypeListResponse>() {
            }.getType());
        }

        return gameTypeListResponseLocal;
    }

    /**
     * POSTs the stored user_id to USER_DETAILS; the response is handled in
     * handleUserDetailsResponse.
     */
    private void callGetUserByIdForBalance() {
        if (Utils.isConnectingToInternet(context)) {
            Map<String, String> headers = new HashMap<>();
            Map<String, String> params = new HashMap<>();
            params.put("user_id", UserPreferenceManager.getInstance(context).getUserId());
            Log.e("input_parameters", "" + params);
            Log.e("url_user_details", "" + ApiUtils.USER_DETAILS);
            HttpService.accessWebServices(context, ApiUtils.USER_DETAILS, Request.Method.POST, params, headers, (response, error, status) -> handleUserDetailsResponse(response, error, status));
        } else {
            MU.ShowToast(context, "No internet connection. Please Try again");
        }
    }

    /**
     * A status of "response" with a true body status passes to setUserDetails; a false body status
     * shows the server's message. Any exception, such as a null response reaching trim(), is only
     * printed.
     */
    private void handleUserDetailsResponse(String response, VolleyError error, String status) {
        try {
            Log.e("user_detail_response", ":" + response.trim());

            if (status.equals("response")) {
                userDetailResponse = Utils.parseResponse(response, UserDetailResponse.class);
                if (userDetailResponse.isStatus()) {

                    setUserDetails();
                } else {
                    Toast.makeText(context, userDetailResponse.getMessage(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(context, "Server error, try again...", Toast.LENGTH_LONG).show();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * this method sets user details
     */
    private void setUserDetails() {
        // The only effect of this method is storing the balance in preferences, where other
        // screens can read it; this fragment does not display it.
        if (userDetailResponse != null) {

            Log.e("userBalance", " = " + userDetailResponse.getData().getBalance());
            UserPreferenceManager.getInstance(context).setUserBalance(userDetailResponse.getData().getBalance());
        }
    }
}
