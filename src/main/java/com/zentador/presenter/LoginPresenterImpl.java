/*
 * An empty implementation of the login contract's Presenter that adds no members.
 */
package com.zentador.presenter;

import com.zentador.contract.LoginContract;

public class LoginPresenterImpl implements LoginContract.Presenter {
}
