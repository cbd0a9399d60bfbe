/*
 * Groups the advert screen's interfaces; only View declares methods, and it receives an int time,
 * the advert bitmap and a login check result.
 */
package com.zentador.contract;

import android.graphics.Bitmap;

import com.zentador.base.IBaseView;
import com.zentador.bean.LoginCheckBean;

/**
 * 广告contract
 */

public class AdContract {
    public interface  Model {

    }
    public interface View extends IBaseView {
        void setAdTime(int time);

        void setAdImg(Bitmap adImg);

        void setLoginCheckBean(LoginCheckBean bean);
    }

    public interface Presenter {

    }

}
