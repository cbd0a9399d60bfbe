/*
 * Empty concrete class implementing LoginContract.Model; it adds no state or behaviour.
 */
package com.zentador.bean;

import com.zentador.contract.LoginContract;

public class LoginModelImpl implements LoginContract.Model {
}
