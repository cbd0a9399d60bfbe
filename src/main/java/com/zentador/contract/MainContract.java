/*
 * Declares Model, View and Presenter as empty interfaces, so implementers have nothing to provide.
 */
package com.zentador.contract;

/**
 * 首页contract
 */

public class MainContract {

    public interface Model {

    }

    public interface View {

    }

    public interface Presenter {

    }

}
