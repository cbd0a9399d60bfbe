/*
 * Declares attach and detach calls that bind an implementation to a view of type V.
 */
package com.zentador.base;

// 接口，连接p和v
public interface IPBase<V extends IBaseView> {

    void attachView(V view);

    void detachView();
}
