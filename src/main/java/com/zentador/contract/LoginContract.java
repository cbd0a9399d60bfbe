/*
 * Declares Model, View and Presenter as empty interfaces, so there are no methods to implement.
 */
package com.zentador.contract;

/**
 * 登录contract
 */

public class LoginContract {
    public interface Model {

    }
    public interface View {

    }
    public interface Presenter {

    }

}
