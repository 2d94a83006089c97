package cn.evnemex.presenter;

import cn.evnemex.view.fragment.ConcernFragment;

import com.htt.framelibrary.mvp.BasePresenter;

//我的关注(群组、老师、家长)页面Presenter
public class ConcernFragmentPresenter extends BasePresenter<ConcernFragment> {

}
