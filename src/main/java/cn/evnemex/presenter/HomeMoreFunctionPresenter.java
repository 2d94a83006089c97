/*
 * Binds the more-functions activity to the base presenter, adding no requests or state of its own.
 */
package cn.evnemex.presenter;

import cn.evnemex.view.activity.HomeMoreFunctionActivity;

import com.htt.framelibrary.mvp.BasePresenter;

public class HomeMoreFunctionPresenter extends BasePresenter<HomeMoreFunctionActivity> {
}
