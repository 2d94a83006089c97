package cn.evnemex.presenter;

import cn.evnemex.view.activity.NewClassCircleActivity;

import com.htt.framelibrary.mvp.BasePresenter;

//班级圈页面Presenter
public class NewClassCirclePresenter extends BasePresenter<NewClassCircleActivity> {

}
