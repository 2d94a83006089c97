/*
 * Shows a "more functions" screen listing menu function entities passed in through the intent,
 * either as one four-column grid or as a sequence of titled grids, one per classification. Callers
 * use the static start methods, which put parcelable lists under "function_list" and optionally
 * "classify_list". initViewData sets the title and calls initRecyclerView, which reads the lists
 * back and builds a vlayout DelegateAdapter from one sub-adapter per section. The presenter from
 * newPresenter is handed to each grid adapter.
 */
package cn.evnemex.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import cn.evnemex.R;
import cn.evnemex.base.BaseActivity;
import cn.evnemex.model.HomeColumnEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.classifyEntity;
import cn.evnemex.presenter.HomeMoreFunctionPresenter;
import cn.evnemex.util.UIUtils;
import cn.evnemex.view.adapter.MainHomeAdapter;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.SizeUtils;

import java.util.ArrayList;
import java.util.List;

public class HomeMoreFunctionActivity extends BaseActivity<HomeMoreFunctionPresenter> {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    private MainHomeAdapter adapter;

    /**
     * 跳转到更多功能模块页面
     */
    public static void startHomeMoreFunctionActivity(Context context, ArrayList<MenuFunctionEntity> functionList){
        Intent intent = new Intent(context,HomeMoreFunctionActivity.class);
        intent.putExtra("function_list",functionList);
        context.startActivity(intent);
    }

    /**
     * 跳转到更多功能模块页面，并按分类展示
     */
    public static void startHomeMoreFunctionActivity(Context context, ArrayList<MenuFunctionEntity> functionList, ArrayList<classifyEntity> classifyList){
        // Same as the other overload, but the classification list switches the screen to the
        // grouped layout.
        Intent intent = new Intent(context,HomeMoreFunctionActivity.class);
        intent.putExtra("function_list",functionList);
        intent.putExtra("classify_list",classifyList);
        context.startActivity(intent);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_home_function_more;
    }

    @Override
    public boolean isBindEventBus() {
        return false;
    }


    @Override
    public void initViewData(Intent intent, Bundle savedInstanceState) {
        titleBar.setTitleText("更多功能");
        initRecyclerView(intent);
    }

    @Override
    public HomeMoreFunctionPresenter newPresenter() {
        return new HomeMoreFunctionPresenter();
    }

    private void initRecyclerView(Intent intent){
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(this);
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        viewPool.setMaxRecycledViews(4, 5);
        recyclerView.setRecycledViewPool(viewPool);
        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager, true);
        recyclerView.setAdapter(delegateAdapter);

        // Either list is null when its extra was not put into the intent.
        List<MenuFunctionEntity> functionList = intent.getParcelableArrayListExtra("function_list");
        List<classifyEntity> classifyList = intent.getParcelableArrayListExtra("classify_list");
        // The grouped branch is taken whenever the classification list is non-empty; it then also
        // reads functionList, so the function list must be supplied too.
        if (!UIUtils.isListEmpty(classifyList)){
            // 按分类把功能分组
            List<MenuFunctionEntity> functionListAll = new ArrayList<>();
            for (int j=0;j<classifyList.size();j++){
                 List<MenuFunctionEntity> functionLists = new ArrayList<>();
                 classifyEntity classifyEntity = classifyList.get(j);

                 // Functions are matched to a classification when their menuClassify equals its
                 // code. For example, codes A and B with functions x(A), y(B), z(A) give the
                 // groups [x, z] and [y]; a function matching no code is dropped.
                 String desc=classifyEntity.getCode();
                 MenuFunctionEntity allfunctionList = new MenuFunctionEntity();
                for (int i=0;i<functionList.size();i++){
                    if (desc.equals(functionList.get(i).getMenuClassify())){
                        functionLists.add(functionList.get(i));
                    }
                }
                allfunctionList.setMenuList( functionLists );
                functionListAll.add(allfunctionList);
            }
            // Header titles come from each classification's desc and share its index with
            // functionListAll.
            List<HomeColumnEntity> classifyData = new ArrayList<>();
            for (int i=0;i<classifyList.size();i++){
                HomeColumnEntity classifyData1=new HomeColumnEntity();
                classifyData1.setName( classifyList.get(i).getDesc() );
                classifyData.add(classifyData1);
            }
            for (int k=0;k<classifyList.size();k++){
                // A classification with no matching functions adds neither a header nor a grid.
                if (!UIUtils.isListEmpty(functionListAll.get(k).getMenuList())){
                    LinearLayoutHelper linearLayoutHelper = new LinearLayoutHelper();
                    // Each non-empty group adds two adapters in order: a linear header built from
                    // classifyData at the same index, with its more hint hidden, and then the
                    // grid.
                    MainHomeAdapter classifyAdapter = new MainHomeAdapter(3, 1, linearLayoutHelper,classifyData.get(k));
                    classifyAdapter.setHideMoreHint(true);
                    delegateAdapter.addAdapter(classifyAdapter);
                    List<MenuFunctionEntity> curData = functionListAll.get(k).getMenuList();
                    // Four columns with a 10dp gap, 12dp top and bottom margins, and auto-expand
                    // turned off.
                    GridLayoutHelper gridLayoutHelper = new GridLayoutHelper(4);
                    gridLayoutHelper.setGap(SizeUtils.dp2px(10.0F));
                    int margin = SizeUtils.dp2px(12.0F);
                    gridLayoutHelper.setMargin(0, margin, 0, margin);
                    gridLayoutHelper.setAutoExpand(false);
                    // The item count is the group size, so 6 functions give rows of 4 and 2.
                    MainHomeAdapter functionAdapter = new MainHomeAdapter(2, curData.size(),gridLayoutHelper,curData);
                    functionAdapter.setPresenter( persenter);
                    delegateAdapter.addAdapter(functionAdapter);
                }
            }

        }else {
            // With no classifications and a null or empty function list, no adapter is added and
            // the list stays empty.
            if (functionList!=null && !functionList.isEmpty()){
                GridLayoutHelper columnGridLayoutHelper = new GridLayoutHelper(4);
                columnGridLayoutHelper.setGap(SizeUtils.dp2px(10.0F));
                int margin = SizeUtils.dp2px(12.0F);
                columnGridLayoutHelper.setMargin(0, margin, 0, margin);
                columnGridLayoutHelper.setAutoExpand(false);
                // Same grid settings as the grouped case, holding every function in one section.
                MainHomeAdapter functionAdapter = new MainHomeAdapter(2, functionList.size(),columnGridLayoutHelper,functionList);
                functionAdapter.setPresenter( persenter);
                delegateAdapter.addAdapter(functionAdapter);
            }
        }
    }
}
