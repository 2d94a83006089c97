package cn.evnemex.presenter;

import cn.evnemex.view.activity.userCallCardRecordActivity;

import com.htt.framelibrary.mvp.BasePresenter;

//打卡记录页面Presenter, 列表由页面中的 CircleAllOrCardFragment 加载
public class MyConcernPresenter extends BasePresenter<userCallCardRecordActivity> {

}
