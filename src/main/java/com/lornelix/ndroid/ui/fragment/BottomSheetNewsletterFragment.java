package com.lornelix.ndroid.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.lornelix.ndroid.R;
import com.lornelix.ndroid.storage.shared_preferences.UserPreferences;
import com.lornelix.ndroid.ui.activity.SignInActivity;
import com.lornelix.ndroid.ui.activity.SignUpActivity;

/**
 * Bottom sheet shown to a signed-out reader who taps a newsletter: sign in (the newsletter list
 * reloads afterwards) or create an account.
 */
public class BottomSheetNewsletterFragment extends BottomSheetDialogFragment {

    public static BottomSheetNewsletterFragment newInstance() {
        return new BottomSheetNewsletterFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_bottom_sheet_newsletter, container, false);

        view.findViewById(R.id.btn_newsletter_sign_in).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the list's sign-in button: the list reloads when the reader comes back.
                UserPreferences.newInstance(requireContext()).isReloadNewsleter(true);
                startActivity(new Intent(requireContext(), SignInActivity.class));
                dismiss();
            }
        });

        view.findViewById(R.id.btn_newsletter_sign_up).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(requireContext(), SignUpActivity.class));
                dismiss();
            }
        });

        return view;
    }
}
