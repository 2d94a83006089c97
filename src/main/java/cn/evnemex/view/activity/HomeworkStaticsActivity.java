/*
 * Shows homework statistics for one subject, narrowed by class and selected students on the
 * teacher side or by a child on the parent side (login type 3), and optionally by a date range.
 * Loading runs in stages: initViewData requests subjects, setProjectData stores them and requests
 * either the child list or the class/student analysis, and setChildData or
 * setTeachClassStudentData build the tab strips, register the chosen students with the presenter
 * and request the census, whose result setSelectData renders. The current subject id (couseId),
 * the tab lists, and the presenter's selected users and start/end dates are shared by every tab
 * click, the date dialog and the student picker, and each of these ends by re-requesting the
 * census.
 */
package cn.evnemex.view.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.HomeStaticsEntity;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.ScoreAnalysisResponseEntity;
import cn.evnemex.model.StudentEntity;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.presenter.HomeworkStaticsPresenter;
import cn.evnemex.util.CustomViewUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.HomeworkStaticstisAdapter;
import cn.evnemex.view.adapter.HomeworkThemeTabAdapter;
import cn.evnemex.view.adapter.NewCircleLinkUserAdapter;
import cn.evnemex.view.dialog.CalendarListDialog;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.widget.OnClickRecyclerViewItemListener;
import cn.evnemex.view.widget.RefreshRecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.htt.framelibrary.log.KLog;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.ui.widget.Button;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeworkStaticsActivity extends BaseActivity<HomeworkStaticsPresenter>
        implements CalendarListDialog.OnSelectDateListener, OnClickRecyclerViewItemListener {
    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView refreshRecyclerView;
    @BindView(R.id.rv_tab_class)
    RecyclerView rvTab;//班级
    @BindView(R.id.rv_tab_student)
    RecyclerView rvStudent;//学生
    @BindView(R.id.rv_tab_subject)
    RecyclerView rvSubject;//学科
    /**
     * Adapter for the class tab strip; it is created only on the first teacher response and reused
     * after that.
     */
    HomeworkThemeTabAdapter adapter;
    HomeworkThemeTabAdapter adapterStudent;
    HomeworkThemeTabAdapter adapterSubject;
    /**
     * Subject tab entries. Each one's TYPEID becomes couseId when its tab is clicked.
     */
    List<ThemeEntity.LISTBean> listBeans;
    /**
     * Class tab entries, built once from the first teacher response's class list.
     */
    List<ThemeEntity.LISTBean> listBeanClass;
    /**
     * Student tabs currently shown. On the teacher side, index 0 is a "选择学生" placeholder with
     * TYPEID 0 that opens the picker.
     */
    List<ThemeEntity.LISTBean> listBeanStudent;
    /**
     * Full student roster of the current class, rebuilt from each teacher response that has
     * students. The picker lists it and marks those also in listBeanStudent.
     */
    List<ThemeEntity.LISTBean> listBeanStudentSs=new ArrayList<>();
    List<ClassEntity> NewclassList;
    /**
     * Subject list from the first stage. Both builders read projectlist.get(0) as the default
     * subject, so an empty list throws there.
     */
    List<NewHomeworkSubjectEntity.ListBean> projectlist;
    NewCircleLinkUserAdapter linkuseradapter;

    /**
     * Composite adapter of the main list; setSelectData clears it and refills it with statistics
     * sections.
     */
    DelegateAdapter deletaAdapter;
    /**
     * Holds only the last section adapter that setSelectData added.
     */
    HomeworkStaticstisAdapter staticsAdapter;
    LoadingDialog loadingDialog;
    CalendarListDialog calendarListDialog;
    /**
     * Passed unchanged to every census request together with couseId.
     */
    String year;
    /**
     * Both flags make their tab lists get built once, so later responses do not append duplicate
     * subjects or classes.
     */
    boolean isFirstProject=true;
    boolean isFirstClass=true;

    public static void startSelectThemeActivity(Activity activity, int requestCode, String type) {
        Intent intent = new Intent(activity, HomeworkStaticsActivity.class);
        ActivityUtils.startActivity(intent);
    }


    /**
     * Lists must exist before the presenter callbacks add to them. The title bar's right icon
     * opens the date-range dialog.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        listBeans = new ArrayList<>();
        listBeanClass = new ArrayList<>();
        listBeanStudent = new ArrayList<>();
        titleBar.setTitleText("作业统计");
         titleBar.setRightImageResource(R.mipmap.data_icon_white);
         titleBar.setOnClickRightListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 showCancelListDialog();
             }
         });

        // Layout managers are set before any callback attaches adapters to the three tab strips.
        initRecycleview();
        //班级和课程以及学生  第一个接口  拿到班级和课程
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3) {
            //家长端
            persenter.getParentProjectData();
        }else {
            //老师端
            persenter.getTeacherProjectData();
        }
        // autoRefresh only fires onRefresh, which just stops the spinner; data arrives through the
        // presenter chain started above.
        initRefreshRecyclerView();
        refreshRecyclerView.autoRefresh();
        refreshRecyclerView.setLoadMoreFinish(false);

    }

    public void setRefreshflish(){
        refreshRecyclerView.setRefreshFinish();
    }


    /**
     * Second stage of loading. The teacher request passes class id 0 for the first load; a class
     * tab click later passes that class's TYPEID.
     */
    public void setProjectData(List<NewHomeworkSubjectEntity.ListBean> list){
        projectlist=list;
        if (AppUserCacheInfo.getUserInfo().getLOGINTYPE()==3) {
            //在请求接口 取到学生数据   家长端
            persenter.getParentChildList();
        }else {
            //老师端
            persenter.getScoreRecordAnalysisList(0);
        }
    }

    /**
     * Set only by a class tab click and shown as the picker dialog's title, so it is null until a
     * class has been clicked.
     */
    String Classname;
    /**
     * Runs on the first teacher load and again after each class tab click. It rebuilds the student
     * lists, reattaches the three adapters, preselects every student of the response and requests
     * the census.
     */
    public void setTeachClassStudentData(ScoreAnalysisResponseEntity bean){
        // Cleared here so that the loop near the end of this method adds only this response's
        // students.
        List<LinkUserEntity> linkUserList = persenter.getAllSelectedUserList();
        if (!UIUtils.isListEmpty(linkUserList)) {
            linkUserList.clear();
        }
        List<ClassEntity> classList = bean.getClassList();
        List<StudentEntity> student = bean.getStudent();
        Log.d("", "setTeachClassStudentData: "+NewclassList);
        // Class tabs and their adapter are built only once; later responses for a single class
        // change only the student lists.
        if (isFirstClass==true) {
            isFirstClass=false;
            for (int i = 0; i < classList.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID((int)classList.get(i).getGID());//班级ID
                listBean.setTYPENAME(classList.get(i).getGNAME());//班级名
                listBeanClass.add(listBean);
            }
            // The "全部" entry (TYPEID 0) goes to index 0 of the subject list, before the subjects
            // are appended below. For example, subjects Math(5) and English(7) give [全部 0, Math 5,
            // English 7].
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTYPEID(0);
            listBean.setTYPENAME("全部");
            listBeans.add(0,listBean);
            adapter = new HomeworkThemeTabAdapter(HomeworkStaticsActivity.this, listBeanClass, R.layout.add_theme_tab_item,"class");
        }

        // The roster keeps its old content when a response has no students, because it is cleared
        // only inside this branch.
        if (!UIUtils.isListEmpty(student)){
            if (!UIUtils.isListEmpty(listBeanStudentSs)){
                listBeanStudentSs.clear();
            }
            for (int i = 0; i < student.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID((int)student.get(i).getEMPID());//学生ID
                listBean.setTYPENAME(student.get(i).getEMPNAME());//学生名
                listBeanStudentSs.add(listBean);
            }
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTYPEID(0);//学生
            listBean.setTYPENAME("选择学生");
            listBeanStudentSs.add(0,listBean);
        }

        // Both branches produce the placeholder followed by the response's students; for example,
        // students A(11) and B(12) give [选择学生 0, A 11, B 12]. When the list was filled and the
        // response has no students, it is left empty, without a placeholder.
        if (!UIUtils.isListEmpty(listBeanStudent)) {
            listBeanStudent.clear();
            if (!UIUtils.isListEmpty(student)) {
                for (int i = 0; i < student.size(); i++) {
                    ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                    listBean.setTYPEID((int) student.get(i).getEMPID());//学生ID
                    listBean.setTYPENAME(student.get(i).getEMPNAME());//学生名
                    listBeanStudent.add(listBean);
                }
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID(0);//学生
                listBean.setTYPENAME("选择学生");
                listBeanStudent.add(0, listBean);
            }
        }else if (!UIUtils.isListEmpty(student)){
            for (int i = 0; i < student.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID((int)student.get(i).getEMPID());//学生ID
                listBean.setTYPENAME(student.get(i).getEMPNAME());//学生名
                listBeanStudent.add(listBean);
            }
            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
            listBean.setTYPEID(0);//学生
            listBean.setTYPENAME("选择学生");
            listBeanStudent.add(0,listBean);
        }

        if (isFirstProject) {
            isFirstProject = false;
            for (int i = 0; i < projectlist.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID(projectlist.get(i).getCOURSEID());//课程ID
                listBean.setTYPENAME(projectlist.get(i).getCOURSENAME());//科目名
                listBeans.add(listBean);
            }
        }
        // The student adapter is reused across calls so its data can be swapped with setData.
        if (adapterStudent==null){
            adapterStudent = new HomeworkThemeTabAdapter(HomeworkStaticsActivity.this, listBeanStudent, R.layout.add_homework_theme_tab_item,"student");
        }else {
            adapterStudent.setData(listBeanStudent);
        }

        // A new subject adapter is built on every call, and all three strips get their adapters
        // reattached.
        adapterSubject = new HomeworkThemeTabAdapter(HomeworkStaticsActivity.this, listBeans, R.layout.add_theme_tab_item,"project");
        rvTab.setAdapter(adapter);
        rvStudent.setAdapter(adapterStudent);
        rvSubject.setAdapter(adapterSubject);

       // Removes the tapped student tab, asks the presenter to remove a selected user, drops the
       // date range and reloads the census. The position counts the placeholder at index 0.
       adapterStudent.SetDelItemListerner(new HomeworkThemeTabAdapter.DelItemLIsterner() {
           @Override
           public void setDelItemListenre(int position) {
               listBeanStudent.remove(position);
               //刷新列表
               adapterStudent.notifyItemRemoved(position);
               //将数据集合和Item的position传过去
               adapterStudent.notifyItemRangeChanged(position, adapterStudent.getItemCount());
               persenter.removeSelectedUserSigle();
               persenter.setEnddate(null);
               persenter.setStartdate(null);
               persenter.getHomeWorkCensusAction(couseId,year);

           }
       });


        // Highlights the class and requests that class's analysis, which calls this method again
        // with the class's students.
        adapter.SetItemListerner(new HomeworkThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapter.setSelectedPosition(position);
                adapter.notifyDataSetChanged();
                Classname=listBeanClass.get(position).getTYPENAME();
                int typeid = listBeanClass.get(position).getTYPEID();
                persenter.getScoreRecordAnalysisList(typeid);


            }
        });

        // Student tabs act only on the placeholder, which opens the multi-select picker.
        adapterStudent.SetItemListerner(new HomeworkThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {

                if ("选择学生".equals(listBeanStudent.get(position).getTYPENAME())) {
                    selectStudentDialog();
                }
            }
        });

        // Switching subject sets couseId from the tab's TYPEID (Math 5 gives "5", 全部 gives "0")
        // and reloads with no date range.
        adapterSubject.SetItemListerner(new HomeworkThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapterSubject.setSelectedPosition(position);
                adapterSubject.notifyDataSetChanged();
                ThemeEntity.LISTBean listBean = listBeans.get(position);
                couseId= listBean.getTYPEID()+"";

                persenter.setEnddate(null);
                persenter.setStartdate(null);
                persenter.getHomeWorkCensusAction(couseId,year);


            }
        });
        // Preselects every student except the TYPEID 0 placeholder, so by default the census
        // covers the whole class.
        for (int i = 0; i < listBeanStudent.size(); i++) {
            LinkUserEntity linkUserEntity=new LinkUserEntity();
            linkUserEntity.setSelected(true);
            linkUserEntity.setID(listBeanStudent.get(i).getTYPEID());
            linkUserEntity.setGNAME(listBeanStudent.get(i).getTYPENAME());
            if (listBeanStudent.get(i).getTYPEID()!=0) {
                persenter.addSelectedUser(linkUserEntity);
            }
        }
        // Defaults to the first subject when no subject tab has been clicked yet.
        if (TextUtils.isEmpty(couseId)){
            couseId= projectlist.get(0).getCOURSEID()+"";
        }
        persenter.setEnddate(null);
        persenter.setStartdate(null);
        persenter.getHomeWorkCensusAction(couseId,year);
    }


    /**
     * Parent-side builder. Children are appended with no clearing and no placeholder, so index 0
     * holds a real child whenever any exist.
     */
    public void setChildData(List<ChildEntity> ChildList){

        if (!UIUtils.isListEmpty(ChildList)){
                    if (!UIUtils.isListEmpty(ChildList)){
                        for (int i = 0; i < ChildList.size(); i++) {
                            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                            listBean.setTYPEID((int)ChildList.get(i).getEMPID());//学生ID
                            listBean.setTYPENAME(ChildList.get(i).getEMPNAME());//学生名
                            listBeanStudent.add(listBean);
                        }
                    }

        }

        if (isFirstProject==true) {
            isFirstProject=false;
            for (int i = 0; i < projectlist.size(); i++) {
                ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                listBean.setTYPEID(projectlist.get(i).getCOURSEID());//课程ID
                listBean.setTYPENAME(projectlist.get(i).getCOURSENAME());//科目名
                listBeans.add(listBean);
            }
        }
        if (adapterStudent==null){
            adapterStudent = new HomeworkThemeTabAdapter(HomeworkStaticsActivity.this, listBeanStudent, R.layout.add_homework_theme_tab_item,"student");
        }else {
            adapterStudent.setData(listBeanStudent);
        }

        adapterSubject = new HomeworkThemeTabAdapter(HomeworkStaticsActivity.this, listBeans, R.layout.add_theme_tab_item,"project");
        rvStudent.setAdapter(adapterStudent);
        rvSubject.setAdapter(adapterSubject);


        // Parent side is single-select: all selected users are removed and only the tapped child's
        // id is added before reloading.
        adapterStudent.SetItemListerner(new HomeworkThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapterStudent.setSelectedPosition(position);
                adapterStudent.notifyDataSetChanged();
                persenter.setEnddate(null);
                persenter.setStartdate(null);
                persenter.removeAllSelectedUserList();
                int typeid = listBeanStudent.get(position).getTYPEID();
                LinkUserEntity linkUserEntity=new LinkUserEntity();
                linkUserEntity.setID(typeid);
                persenter.addSelectedUser(linkUserEntity);
                persenter.getHomeWorkCensusAction(couseId,year);
            }
        });

        // Same subject switch as on the teacher side: it sets couseId and reloads without a date
        // range.
        adapterSubject.SetItemListerner(new HomeworkThemeTabAdapter.ItemLIsterner() {
            @Override
            public void setItemListenre(int position) {
                adapterSubject.setSelectedPosition(position);
                adapterSubject.notifyDataSetChanged();
                ThemeEntity.LISTBean listBean = listBeans.get(position);
                couseId= listBean.getTYPEID()+"";
                persenter.setEnddate(null);
                persenter.setStartdate(null);
                persenter.getHomeWorkCensusAction(couseId,year);

            }
        });

            // Only one child is preselected on the first parent load, unlike the teacher side,
            // which preselects the whole class.
            LinkUserEntity linkUserEntity=new LinkUserEntity();
            linkUserEntity.setSelected(true);
        // Index 0 is skipped when it holds TYPEID 0. With no usable entry, no child is selected.
        if (!UIUtils.isListEmpty(listBeanStudent) && listBeanStudent.get(0).getTYPEID()!=0) {
            linkUserEntity.setID(listBeanStudent.get(0).getTYPEID());
            persenter.addSelectedUser(linkUserEntity);
        }else if (listBeanStudent.size() > 1) {
            linkUserEntity.setID(listBeanStudent.get(1).getTYPEID());
            persenter.addSelectedUser(linkUserEntity);
        }

        // Unlike the teacher builder, this request leaves the presenter's start and end dates as
        // they are.
        if (TextUtils.isEmpty(couseId)){
            couseId= projectlist.get(0).getCOURSEID()+"";
        }
        persenter.getHomeWorkCensusAction(couseId,year);
    }

    /**
     * Rebuilds the statistics list from scratch: earlier sections are removed, then five sections
     * are appended in a fixed order, each with its own LinearLayoutHelper. The first section gets
     * the HWCENSUS part, the third and fifth get the whole entity, and the second and fourth get
     * no data.
     */
    public void setSelectData(HomeStaticsEntity homeStaticsEntity){
        //刷新选择后的数据
        if (deletaAdapter.getItemCount()>0){
            deletaAdapter.clear();
        }

        HomeStaticsEntity.DATABean.HWCENSUSBean hwcensus = homeStaticsEntity.getDATA().getHWCENSUS();
        LinearLayoutHelper linear = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(1, 1, linear,hwcensus,HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(4, 1, linearLayoutHelper,null,HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper layoutHelper = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(3, 5, layoutHelper,homeStaticsEntity,HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper1 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(5, 1, linearLayoutHelper1,null,HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);

        LinearLayoutHelper linearLayoutHelper2 = new LinearLayoutHelper();
        staticsAdapter = new HomeworkStaticstisAdapter(2, 5, linearLayoutHelper2,homeStaticsEntity,HomeworkStaticsActivity.this);
        deletaAdapter.addAdapter(staticsAdapter);


        // One full refresh after all sections are added, so the list redraws once.
        deletaAdapter.notifyDataSetChanged();


    }

    /**
     * The class, student and subject tab strips all scroll horizontally.
     */
    private void initRecycleview(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager2 = new LinearLayoutManager(this);
        linearLayoutManager2.setOrientation(LinearLayoutManager.HORIZONTAL);

        LinearLayoutManager linearLayoutManager3 = new LinearLayoutManager(this);
        linearLayoutManager3.setOrientation(LinearLayoutManager.HORIZONTAL);

        rvTab.setLayoutManager(linearLayoutManager);
        rvStudent.setLayoutManager(linearLayoutManager2);
        rvSubject.setLayoutManager(linearLayoutManager3);

    }

    /**
     * Sets up the main statistics list: load-more is off, and a VirtualLayoutManager drives the
     * DelegateAdapter that setSelectData fills.
     */
    private void initRefreshRecyclerView() {
        refreshRecyclerView.getRefreshLayout().setEnableLoadMore(false);
        refreshRecyclerView.getRecyclerView().setBackgroundResource(R.color.colorLine);

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(this);
        refreshRecyclerView.setLayoutManager(layoutManager);

        refreshRecyclerView.resetPageNumber(0);
        refreshRecyclerView.setLoadMoreFinish(false);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // The shared pool keeps up to 6 recycled views of item view type 2.
        viewPool.setMaxRecycledViews(2, 6);
        refreshRecyclerView.getRecyclerView().setRecycledViewPool(viewPool);


        //设置adapter
        deletaAdapter = new DelegateAdapter(layoutManager, true);
        refreshRecyclerView.setAdapter(deletaAdapter);


        // Pull-to-refresh only ends the refresh animation; it does not reload statistics.
        refreshRecyclerView.setOnRefreshLoadMoreListener(new RefreshRecyclerView.OnRefreshLoadMoreListener() {
            @Override
            public void onRefresh() {
                setRefreshflish();
            }

            @Override
            public void onLoadMore() {

            }
        });

    }


    /**
     * Creates the loading dialog on first use and reuses it afterwards.
     */
    public void showLoadingDialog(String message) {
        if (loadingDialog == null) {
            loadingDialog = new LoadingDialog(HomeworkStaticsActivity.this);
        }
        loadingDialog.showLoadingDialog(message);
    }

    /**
     * Does nothing when the loading dialog was never created.
     */
    public void dismissLoadingDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismissLoadingDialog();

        }
    }
    @Override
    public int getContentLayoutId() {
        return R.layout.activity_homework_statics;
    }
    @Override
    public HomeworkStaticsPresenter newPresenter() {
        return new HomeworkStaticsPresenter();
    }
    @Override
    public boolean isBindEventBus() {
        return true;
    }
    /**
     * Delivered on the main thread. It closes this screen when an event with action
     * "event_flish_theme" carries the data "flish".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceivedRefreshEvent(UserEvent userEvent) {
        if ("event_flish_theme".equals(userEvent.getAction())) {
            String data = (String)userEvent.getData();
            KLog.i("data.....:" + data);
            if ("flish".equals(data)) {
                finish();
            }

        }
    }

    /**
     * The date dialog is created once with this activity as its listener and shown again on later
     * clicks.
     */
    public void showCancelListDialog() {
        if (null == calendarListDialog) {
            calendarListDialog = new CalendarListDialog(HomeworkStaticsActivity.this);
            calendarListDialog.setOnSelectDateListener(this);
        }
        calendarListDialog.show();

    }

    @Override
    public void onDialogDismiss() {

    }

    /**
     * Subject id sent with every census request, as text; it stays empty until a subject tab is
     * clicked or a default is taken from projectlist.
     */
    String couseId;
    @Override
    public void onSelectDate(String startDate, String endDate) {
        persenter.setStartdate(startDate);
        persenter.setEnddate(endDate);

        if (TextUtils.isEmpty(couseId)){
            couseId= projectlist.get(0).getCOURSEID()+"";
        }
        persenter.getHomeWorkCensusAction(couseId,year);
    }

    //选择学生
    CheckBox ck_box_all;

    /**
     * Builds a new picker dialog on each call. Row taps and the select-all box change the
     * presenter's selected users right away, and OK turns that selection into the student tabs.
     */
    private void selectStudentDialog(){

        final Dialog ApplyClockDialog = new Dialog(HomeworkStaticsActivity.this,R.style.AlertDialog);
        ApplyClockDialog.getWindow().setDimAmount(0.6f);
        ApplyClockDialog.setContentView(R.layout.select_student_dialog);
        ApplyClockDialog.setCancelable(true);
        ApplyClockDialog.setCanceledOnTouchOutside(true);
        RelativeLayout layout = ApplyClockDialog.findViewById(R.id.layout);
        final ImageView iv_close = ApplyClockDialog.findViewById(R.id.iv_close);
        TextView tv_name=ApplyClockDialog.findViewById(R.id.tv_name);
        // Kept in a field because onClickItem unchecks it when a student is deselected.
        ck_box_all = ApplyClockDialog.findViewById(R.id.ck_box_all);
        Button btn_ok=ApplyClockDialog.findViewById(R.id.btn_ok);
        RefreshRecyclerView rv_student= ApplyClockDialog.findViewById(R.id.rv_student);

        initRefreshRecyclerView(rv_student);

        String name=Classname;
        tv_name.setText(name);

        // 关闭弹出框
        iv_close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ApplyClockDialog.dismiss();
            }
        });

        // Rebuilds the student tabs from the presenter's selection with the placeholder at index
        // 0; for example, selected C(21) gives [选择学生 0, C 21]. Nothing happens when the tab list
        // is empty, and an empty selection leaves the tabs cleared without a placeholder.
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApplyClockDialog.dismiss();
                List<LinkUserEntity> userlist = persenter.getAllSelectedUserList();
                if (!UIUtils.isListEmpty(listBeanStudent)) {
                    listBeanStudent.clear();
                    if (!UIUtils.isListEmpty(userlist)) {
                        for (int i = 0; i < userlist.size(); i++) {
                            ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                            listBean.setTYPEID((int) userlist.get(i).getID());//学生ID
                            listBean.setTYPENAME(userlist.get(i).getGNAME());//学生名
                            listBeanStudent.add(listBean);
                        }

                        ThemeEntity.LISTBean listBean = new ThemeEntity.LISTBean();
                        listBean.setTYPEID(0);//学生
                        listBean.setTYPENAME("选择学生");
                        listBeanStudent.add(0, listBean);
                    }
                    adapterStudent.setData(listBeanStudent);
                    adapterStudent.notifyDataSetChanged();
                    persenter.setEnddate(null);
                    persenter.setStartdate(null);
                    persenter.getHomeWorkCensusAction(couseId,year);
                }
            }
        });

        // isAllSelect begins false, so the first change acts only when the box is checked; after
        // that, every change applies. When onClickItem deselects a row, it sets isAllSelect to
        // false and then unchecks the box. That unchecked event finds isAllSelect false, sets it
        // to true and does not clear the rest of the selection.
        ck_box_all.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean ischeck) {
                if (!isAllSelect){
                    isAllSelect = true;
                    if (ischeck){
                        setSelectAllChange(ischeck);
                    }
                }else {
                    setSelectAllChange(ischeck);
                }
            }
        });

        //弹出框宽度为屏幕宽度的九成
        int screenWidth = CustomViewUtil.getScreenWidth(this);
        // Integer arithmetic: a 1080-pixel-wide screen gives 1080*9/10 = 972 pixels.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth*9/10,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(0, 0, 0, 0);
        layout.setLayoutParams(params);


        Window dialogWindow = ApplyClockDialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        ApplyClockDialog.show();
    }


    /**
     * Fills the picker from the roster without the "选择学生" row, marking a student selected when its
     * id also appears among the current student tabs. For example, roster A(11), B(12) with tabs
     * [placeholder, B 12] gives A unselected and B selected.
     */
    private void initRefreshRecyclerView(RefreshRecyclerView rv_student) {
        rv_student.getRefreshLayout().setEnableLoadMore(false);
        rv_student.getRefreshLayout().setEnableRefresh(false);

        rv_student.setLayoutManager(new LinearLayoutManager(this));

        linkuseradapter = new NewCircleLinkUserAdapter();
        List<LinkUserEntity> linkUserList = new ArrayList<>();
        for (int i = 0; i < listBeanStudentSs.size(); i++) {
            String typename = listBeanStudentSs.get(i).getTYPENAME();
            int typeid = listBeanStudentSs.get(i).getTYPEID();
            LinkUserEntity linkUserEntity=new LinkUserEntity();
            linkUserEntity.setGNAME(typename);
            linkUserEntity.setID(typeid);
            linkUserEntity.setSelected(false);
            for (int j = 0; j < listBeanStudent.size(); j++) {
                if (typeid == listBeanStudent.get(j).getTYPEID()) {
                    linkUserEntity.setSelected(true);
                }
            }
           if (!"选择学生".equals(typename)) {
               linkUserList.add(linkUserEntity);
            }
        }
        linkuseradapter.setOnClickItemListener(this);
        rv_student.setAdapter(linkuseradapter);
        linkuseradapter.setDataList(linkUserList);

    }



    /**
     * Toggles the tapped student and mirrors the change in the presenter's selected users. It
     * reads ck_box_all, so it relies on selectStudentDialog having run.
     */
    @Override
    public void onClickItem(int position) {
        LinkUserEntity linkUser = linkuseradapter.getLinkUser(position);
        if (linkUser.isSelected()) {
            linkUser.setSelected(false);
            persenter.removeSelectedUser(linkUser);
            isAllSelect=false;
            ck_box_all.setChecked(false);
        } else {
            linkUser.setSelected(true);
            persenter.addSelectedUser(linkUser);

        }
        linkuseradapter.updateLinkUserItem(position);
    }

    /**
     * Shared by every picker dialog opened on this screen; it is not reset when a new dialog is
     * shown.
     */
    private boolean isAllSelect = false;

    /**
     * Does nothing when the picker has no rows. Checking selects all rows and adds them to the
     * presenter; unchecking removes every selected user.
     */
    private void setSelectAllChange(boolean ischeck) {
        if (linkuseradapter.getItemCount() > 0) {
            if (ischeck){
                linkuseradapter.setSelectedAll(true);
                persenter.addAllSelectedUserList(linkuseradapter.getLinkUserList());
            }else {
                persenter.removeAllSelectedUserList();
                linkuseradapter.setSelectedAll(false);
            }

        }

    }

}
