/*
 * Declares the view-side calls for progress dialogs, toasts and alerts.
 */
package com.zentador.base;

public interface IBaseView {

    void showProgressDialog(String message);

    void hideProgressDialog();

    void showToast(String s);

    void showAlertDialog(String title, String msg);
}
