package com.lornelix.ndroid.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.OnClick;

import com.lornelix.ndroid.R;
import com.lornelix.ndroid.model.user.UserData;
import com.lornelix.ndroid.model.user.account_deletion.AccountDeletionModel;
import com.lornelix.ndroid.presenter.user.UserImp;
import com.lornelix.ndroid.ui.activity.EditActivity;
import com.lornelix.ndroid.ui.activity.MainActivity;
import com.lornelix.ndroid.ui.activity.PackagesActivity;
import com.lornelix.ndroid.ui.core.BaseFragment;
import com.lornelix.ndroid.util.CustomProgressDialog;
import com.lornelix.ndroid.util.Shortcut;
import com.lornelix.ndroid.view.AccountDeletionView;


/**
 * Profile tab of the account screen: shows the stored user, opens EditActivity for one field, the
 * package list to add a subscription, and deletes the account in three confirmed steps.
 */
public class ProfileFragment extends BaseFragment {

    private static final int STEP_INIT = 1;
    private static final int STEP_VERIFY = 2;
    private static final int STEP_DELETE = 3;

    @BindView(R.id.tv_package_name)
    TextView tvPackageName;
    @BindView(R.id.tv_duration)
    TextView tvPurchaseDuration;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_email)
    TextView tvEmail;
    @BindView(R.id.tv_gender)
    TextView tvGender;
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.label_add_subscribe)
    TextView tvAddSubscribe;

    /**
     * The three deletion calls report to one view, so the step last sent tells the replies apart.
     */
    private int mDeletionStep = 0;

    public static ProfileFragment newInstance() {
        ProfileFragment f = new ProfileFragment();
        Bundle bundle = new Bundle();
        f.setArguments(bundle);
        return f;
    }

    @Override
    protected int setLayoutResources() {
        return R.layout.fragment_profile;
    }

    @Override
    protected void onViewReady(View view, Bundle savedInstanceState) {
        firebaseLogCurrentScreen("Profile View", this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // EditActivity stores the updated user, so the stored user is shown again on every return.
        showUser();
    }

    private void showUser() {
        UserData user = getUserPreferencess().getUser();
        tvPackageName.setText(orEmpty(user.getPackageName()));
        tvPurchaseDuration.setText(orEmpty(user.getPremium_until()));
        tvName.setText(orEmpty(user.getName()));
        tvEmail.setText(orEmpty(user.getEmail()));
        // Gender is stored lowercased ("female"), so its first letter is raised for display.
        tvGender.setText(Shortcut.upperFirstString(orEmpty(user.getGender())));
        tvPhone.setText(orEmpty(user.getPhone_number()));
        tvAddress.setText(orEmpty(user.getAddress()));
    }

    private String orEmpty(String value) {
        if (value == null || value.isEmpty()) {
            return getString(R.string.profile_empty_value);
        }
        return value;
    }

    /**
     * EditActivity changes the field named by "key", showing "title" and starting from "value".
     */
    private void openEdit(String key, String title, String value) {
        Intent intent = new Intent(getActivity(), EditActivity.class);
        intent.putExtra("key", key);
        intent.putExtra("title", title);
        intent.putExtra("value", value == null ? "" : value);
        startActivity(intent);
    }

    @OnClick(R.id.img_edit_name)
    void onEditName() {
        openEdit("name", getString(R.string.profile_name), getUserPreferencess().getUser().getName());
    }

    @OnClick(R.id.img_edit_gender)
    void onEditGender() {
        openEdit("gender", getString(R.string.profile_gender), getUserPreferencess().getUser().getGender());
    }

    @OnClick(R.id.img_edit_phone)
    void onEditPhone() {
        openEdit("phone_number", getString(R.string.profile_phone), getUserPreferencess().getUser().getPhone_number());
    }

    @OnClick(R.id.img_edit_address)
    void onEditAddress() {
        openEdit("address", getString(R.string.profile_address), getUserPreferencess().getUser().getAddress());
    }

    @OnClick(R.id.label_add_subscribe)
    void onLabelAddSubscribe() {
        startActivity(new Intent(getActivity(), PackagesActivity.class));
    }

    @OnClick(R.id.img_add_subscribe)
    void onAddSubscribe() {
        startActivity(new Intent(getActivity(), PackagesActivity.class));
    }

    /**
     * Step 1 of 3, after a confirmation: starts the deletion, which mails the user a code.
     */
    @OnClick(R.id.btn_delete_account)
    void onDeleteAccount() {
        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_delete_title)
                .setMessage(R.string.profile_delete_confirm)
                .setPositiveButton(R.string.profile_delete_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeletionStep = STEP_INIT;
                        CustomProgressDialog.showDialog(getActivity());
                        // The presenter's parameter is the user id; it is sent as the reason.
                        new UserImp(getActivity(), this, mAccountDeletionView)
                                .initDeletion(String.valueOf(getUserPreferencess().getUserId()), Shortcut.getSignedHeaders(getUserPreferencess()));
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * Step 2 of 3: the code from the email is sent back, which answers with the process code.
     */
    private void askDeletionCode() {
        final EditText etCode = new EditText(getActivity());
        etCode.setInputType(InputType.TYPE_CLASS_NUMBER);

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_delete_title)
                .setMessage(R.string.profile_delete_code_message)
                .setView(etCode)
                .setPositiveButton(R.string.profile_delete_continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeletionStep = STEP_VERIFY;
                        CustomProgressDialog.showDialog(getActivity());
                        new UserImp(getActivity(), this, mAccountDeletionView)
                                .verifyDeletionAccount(etCode.getText().toString(), Shortcut.getSignedHeaders(getUserPreferencess()));
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    /**
     * Step 3 of 3, after a last confirmation: deletes the account with the process code.
     */
    private void confirmDeletion(final String processCode, boolean needUnsubscribe) {
        String message = getString(R.string.profile_delete_final_confirm);
        if (needUnsubscribe) {
            message = message + "\n\n" + getString(R.string.profile_delete_need_unsubscribe);
        }

        new AlertDialog.Builder(getActivity())
                .setTitle(R.string.profile_delete_title)
                .setMessage(message)
                .setPositiveButton(R.string.button_delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mDeletionStep = STEP_DELETE;
                        CustomProgressDialog.showDialog(getActivity());
                        new UserImp(getActivity(), this, mAccountDeletionView)
                                .requestDeletionAccount(processCode, Shortcut.getSignedHeaders(getUserPreferencess()));
                    }
                })
                .setNegativeButton(R.string.button_cancel, null)
                .show();
    }

    private final AccountDeletionView mAccountDeletionView = new AccountDeletionView() {
        @Override
        public void onSuccess(AccountDeletionModel accountDeletionModel) {
            CustomProgressDialog.stopDialog();
            if (mDeletionStep == STEP_INIT) {
                askDeletionCode();
            } else if (mDeletionStep == STEP_VERIFY) {
                confirmDeletion(accountDeletionModel.getData().getCode(),
                        accountDeletionModel.getData().getNeedUnsubcribe());
            } else if (mDeletionStep == STEP_DELETE) {
                Shortcut.toastLong(getActivity(), getString(R.string.profile_deleted));
                getUserPreferencess().clearUser();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                getActivity().finish();
            }
        }

        @Override
        public void onError(String message) {
            CustomProgressDialog.stopDialog();
            Shortcut.toastLong(getActivity(), message);
        }
    };
}
