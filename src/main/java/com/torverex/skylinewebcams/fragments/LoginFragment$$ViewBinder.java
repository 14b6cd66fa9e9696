/*
 * Copies views and string resources from a source into a LoginFragment target, and clears the view
 * fields again on unbind. Each view is looked up by id and, where the field has a narrower type,
 * cast to it, with the quoted field name passed to the finder. Unbind nulls only the five view
 * fields and leaves the two strings set.
 */
package com.torverex.skylinewebcams.fragments;

import android.content.res.Resources;
import android.view.View;

import butterknife.ButterKnife;

import com.torverex.skylinewebcams.R;

/**
 * Bind View and Resources
 */
public class LoginFragment$$ViewBinder<T extends LoginFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The view with id bottomTxt fills the createAccountBtn field, so here the id and the
        // field name differ.
        view = finder.findRequiredView(source, R.id.bottomTxt, "field 'createAccountBtn'");
        target.createAccountBtn = finder.castView(view, R.id.bottomTxt, "field 'createAccountBtn'");
        view = finder.findRequiredView(source, R.id.username, "field 'username'");
        target.username = finder.castView(view, R.id.username, "field 'username'");
        view = finder.findRequiredView(source, R.id.password, "field 'password'");
        target.password = finder.castView(view, R.id.password, "field 'password'");
        // forgotBtn and loginBtn are plain View fields, so no cast step is needed for them.
        target.forgotBtn = finder.findRequiredView(source, R.id.forgot_password, "field 'forgotBtn'");
        target.loginBtn = finder.findRequiredView(source, R.id.login, "field 'loginBtn'");
        // Resources
        Resources r = finder.getContext(source).getResources();
        target.dontHaveAccount = r.getString(R.string.dont_have_account);
        target.create = r.getString(R.string.create);
    }

    @Override
    public void unbind(T target) {
        target.createAccountBtn = null;
        target.username = null;
        target.password = null;
        target.forgotBtn = null;
        target.loginBtn = null;
    }
}
