/*
 * Shows a login form, sends the typed email and password to the shared web-service manager and, on
 * a correct reply, updates the shared user and favourite webcams and then closes the host
 * activity. onAttach takes the manager, user and dataset from the application. onViewCreated binds
 * the views and hooks all three tappable views to one click listener that dispatches by view id.
 * Two of those taps open web pages in a browser. The login request runs on an io thread, its
 * results are handled on the main thread, and a progress dialog stays up while it runs.
 */
package com.torverex.skylinewebcams.fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.BindString;
import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;
import com.torverex.skylinewebcams.SkylineWebcamsApplication;
import com.torverex.skylinewebcams.models.User;
import com.torverex.skylinewebcams.models.WebcamDataset;
import com.torverex.skylinewebcams.models.ws.ResponseType;
import com.torverex.skylinewebcams.models.ws.WSResponse;
import com.torverex.skylinewebcams.models.ws.objs.WSUser;
import com.torverex.skylinewebcams.utils.Tools;
import com.torverex.skylinewebcams.utils.Vars;
import com.torverex.skylinewebcams.ws.WSManager;

import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class LoginFragment extends AbsHomeFragment {

    @Bind(R.id.bottomTxt)
    TextView createAccountBtn;
    @Bind(R.id.username)
    EditText username;
    @Bind(R.id.password)
    EditText password;
    @Bind(R.id.forgot_password)
    View forgotBtn;
    @Bind(R.id.login)
    View loginBtn;
    @BindString(R.string.create)
    String create;
    @BindString(R.string.dont_have_account)
    String dontHaveAccount;

    /**
     * Set in onAttach, which runs before onViewCreated and any click, so they are ready when the
     * login flow uses them.
     */
    private WSManager wsManager;
    private User user;
    private WebcamDataset dataset;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        SkylineWebcamsApplication myApp = (SkylineWebcamsApplication) activity.getApplication();
        wsManager = myApp.getWsManager();
        user = myApp.getAppUser();
        dataset = myApp.getWebcamDataset();
    }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment__login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before the listener calls below, since the bound fields stay null
        // until then.
        ButterKnife.bind(this, view);

        createAccountBtn.setOnClickListener(clickListener);
        forgotBtn.setOnClickListener(clickListener);
        loginBtn.setOnClickListener(clickListener);

        SpannableString ss = new SpannableString(dontHaveAccount + " " + create);
        ForegroundColorSpan fs = new ForegroundColorSpan(getResources().getColor(R.color.orange));
        // The span starts at the length of dontHaveAccount, so it covers the space and the create
        // word. For example, with a 10-character prefix and a 6-character create word the text is
        // 17 long and characters 10 to 16 turn orange. EXCLUSIVE_EXCLUSIVE keeps text inserted at
        // either edge uncoloured.
        ss.setSpan(fs, dontHaveAccount.length(), ss.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        createAccountBtn.setText(ss);
    }

    @Override
    public String getToolbarTitle() {
        return getString(R.string.loginTitle);
    }

    /**
     * click listener
     */
    protected View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // A view whose id matches none of the branches is ignored.
            int id = v.getId();
            if (id == R.id.bottomTxt) {
                onCreateTapped();
            } else if (id== R.id.forgot_password) {
                onForgotTapped();
            } else if (id == R.id.login) {
                onLoginTapped();
            }
        }
    };

    /**
     * load the create account page on the browser
     */
    private void onCreateTapped() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        // The address comes from a string resource, and startActivity throws if no app can handle
        // ACTION_VIEW for it.
        i.setData(Uri.parse(getString(R.string.createAccountLink)));
        startActivity(i);
    }

    /**
     * load the forgot password page on the browser
     */
    private void onForgotTapped() {
        Intent i = new Intent(Intent.ACTION_VIEW);
        i.setData(Uri.parse(getString(R.string.forgotLink)));
        startActivity(i);
    }

    /**
     * manage the login button tapped
     */
    private void onLoginTapped() {
        String email = username.getText().toString();
        String pwd = password.getText().toString();
        // Both fields must be non-empty to send a request, though input of only spaces passes this
        // check. Otherwise an error dialog is shown and nothing is sent.
        if (!email.isEmpty() && !pwd.isEmpty()) {
            final ProgressDialog pd = new ProgressDialog(getActivity());
            pd.show();
            wsManager.login(email, pwd)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .finallyDo(new Action0() {
                        @Override public void call() { pd.dismiss(); }
                    })
                    .subscribe(new Observer<WSResponse<WSUser>>() {
                        @Override
                        public void onCompleted() { }

                        @Override
                        public void onError(Throwable e) {
                            Log.e(Vars.TAG, "Errore: " + e);
                            Tools.showErrorDialogFromData(getActivity(), e);
                        }

                        @Override
                        public void onNext(WSResponse<WSUser> response) {
                            // Only a CORRECT response updates the user and favourites, and any
                            // other type shows the response's own error.
                            if (response.type == ResponseType.CORRECT) {
                                user.updateWithWSUser(response.data);
                                dataset.setFavoriteWebcams(response.data.favorites);
                                // getActivity returns null once the fragment is detached, which
                                // can happen while the request is in flight, so finish is guarded.
                                if (getActivity() != null) getActivity().finish();
                            } else {
                                Tools.showErrorDialogFromData(getActivity(), response.error);
                             }
                        }
                    });
        } else {
            Tools.showErrorDialogFromData(getActivity(), getString(R.string.error_field_empty));
        }
    }

}
