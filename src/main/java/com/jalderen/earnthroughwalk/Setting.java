/*
 * Settings screen shown as a fragment, with a banner ad and three actions. Logout clears the
 * stored session, opens the login screen in a fresh task and closes the host activity. Profile and
 * password open their own screens. init has to run before setListener, because the listeners are
 * attached to the views that init finds.
 */
package com.jalderen.earnthroughwalk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Setting extends Fragment {
    private View view;
    private TextView tvLogout
            , tvProfile, tvChangePassword;
    private AdView adView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_setting, container, false);
        init();
        setListener();
        return view;
    }

    private void setListener() {
        tvLogout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SharedPreferencesManager.logout(getContext());
                // These flags clear the existing task, so pressing back from the login screen
                // cannot return to signed-in screens.
                startActivity(new Intent(getContext(), login.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK));
                // Also finishes the host activity explicitly, in addition to the flags on the
                // login intent.
                getActivity().finish();
            }
        });
        tvProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), EditProfileActivity.class));
            }
        });
        tvChangePassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getContext(), ChangePasswordActivity.class));
            }
        });
    }

    /**
     * Looks up the views in the inflated layout and starts loading the banner ad with a default
     * request as soon as the view is built.
     */
    private void init() {
        tvLogout = view.findViewById(R.id.tvLogout);
        tvProfile = view.findViewById(R.id.tvProfileSetting);
        tvChangePassword = view.findViewById(R.id.tvChangePassword);
        adView = view.findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
    }
}
