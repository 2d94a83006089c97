package cn.evnemex.presenter;

import cn.evnemex.view.activity.IntegralScoreActivity;

import com.htt.framelibrary.mvp.BasePresenter;

/**
 * 积分榜页面Presenter, 各分页的数据由分页自己的Presenter加载
 */
public class IntegralScorePresenter extends BasePresenter<IntegralScoreActivity> {

}
