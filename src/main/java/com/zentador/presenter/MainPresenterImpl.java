/*
 * An empty implementation of the main contract's Presenter that adds no members.
 */
package com.zentador.presenter;

import com.zentador.contract.MainContract;

public class MainPresenterImpl implements MainContract.Presenter {
}
