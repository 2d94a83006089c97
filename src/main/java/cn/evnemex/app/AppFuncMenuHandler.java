/*
 * Turns a tap on a function menu item into the screen, web page, dialog or request it should open,
 * using the cached user and the menu's id, fee flags and type. handleAppFuncMenu first stops the
 * tap when there is no user, when a login type 3 user has no bound child, or when a non type 2
 * user hits a fee item that is not enabled. Otherwise it picks a branch by the menu id string,
 * sends a behaviour record for that id, and returns whether a branch matched. lookSubjectTimetable
 * builds the timetable page address, either straight away or after an asynchronous child list
 * request, and share opens the app share dialog.
 */
package cn.evnemex.app;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.network.HttpApi;
import cn.evnemex.util.ToastUtil;
import cn.evnemex.view.activity.AccessControlActivity;
import cn.evnemex.view.activity.BrandMallShopActivity;
import cn.evnemex.view.activity.ChatConversationListActivity;
import cn.evnemex.view.activity.ChildGrowthRecordActivity;
import cn.evnemex.view.activity.ClassAlbumActivity;
import cn.evnemex.view.activity.ClassCircleActivity;
import cn.evnemex.view.activity.ClassTableQueryActivity;
import cn.evnemex.view.activity.DepositActivity;
import cn.evnemex.view.activity.GenerationPaymentActivity;
import cn.evnemex.view.activity.HomeSchoolLinkActivity;
import cn.evnemex.view.activity.HomeWorkListActivity;
import cn.evnemex.view.activity.HomeworkMangerActivity;
import cn.evnemex.view.activity.InviteFamilyManagerActivity;
import cn.evnemex.view.activity.MessageBoardActivity;
import cn.evnemex.view.activity.MessageBoardTeacherActivity;
import cn.evnemex.view.activity.MessageNotifyActivity;
import cn.evnemex.view.activity.MyOrderRecordActivity;
import cn.evnemex.view.activity.MyProfitActivity;
import cn.evnemex.view.activity.NewClassCircleActivity;
import cn.evnemex.view.activity.NoticeIssuedActivity;
import cn.evnemex.view.activity.OneCardPassInfoActivity;
import cn.evnemex.view.activity.PhysicalHealthActivity;
import cn.evnemex.view.activity.QuestionnaireListActivity;
import cn.evnemex.view.activity.SalaryQueryActivity;
import cn.evnemex.view.activity.SchoolClassNameActivity;
import cn.evnemex.view.activity.ScoreParentAnalysisActivity;
import cn.evnemex.view.activity.ScoreRecordAnalysisActivity;
import cn.evnemex.view.activity.SunshineServiceActivity;
import cn.evnemex.view.activity.TemperatureParentActivity;
import cn.evnemex.view.activity.TemperatureTeacherActivity;
import cn.evnemex.view.activity.UserAddressBookGroupActivity;
import cn.evnemex.view.activity.UserCollectionActivity;
import cn.evnemex.view.activity.UserPointsActivity;
import cn.evnemex.view.activity.UserUpgradeVipActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.dialog.ChildBindTipDialog;
import cn.evnemex.view.dialog.LoadingDialog;
import cn.evnemex.view.dialog.ShareDialog;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.ontbee.legacyforks.cn.pedant.SweetAlert.SweetAlertDialog;

import java.util.List;

/**
 * Stateless holder of static helpers; every call reads the user afresh from AppUserCacheInfo, so
 * results follow whatever that cache holds at tap time.
 */
public class AppFuncMenuHandler {

    /**
     * 功能菜单点击处理
     *
     * @return 是否已处理该功能
     */
    public static boolean handleAppFuncMenu(final Context context, BasePresenter presenter, MenuFunctionEntity menu, String urlPath) {
        // Read once and reused by most branches below; a few branches read the cache again, which
        // gives the same result unless the cache changes during the call.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        // An ID of -1 ends the call at once: no dialog, no navigation and no behaviour record, yet
        // it still returns true so the caller does nothing more with the tap.
        if (userInfo.getID() == -1) {
            return true;
        }
        // Only login type 3 users with ISBIND 0 stop here. The tip dialog needs a support fragment
        // manager, so with any other Context the tap is swallowed silently and still reports
        // handled.
        if (userInfo.getISBIND() == 0 && userInfo.getLOGINTYPE() == 3) {
            //未绑定小孩
            if (context instanceof FragmentActivity) {
                // Shown with the tag "tip" through the activity's support fragment manager, so it
                // follows the activity's lifecycle.
                ChildBindTipDialog dialog = new ChildBindTipDialog();
                dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "tip");
            }
            return true;
        }
        // Starts as handled; only the final else and the empty-shop case below set it to false, so
        // a matched id reports true even when its branch opens nothing, such as the salary item
        // for a non type 2 user.
        boolean isHandle = true;
        String functionId = menu.getId();


        // 非老师用户的登录点击权限
        if (userInfo.getLOGINTYPE() != 2 && menu.getIsFee() == 1 && menu.getEnable() == 0) {
            // Reached only when the user is not login type 2, the item has isFee 1 and enable 0.
            // Login type 2 users skip this gate whatever the fee flags say.
            SweetAlertDialog dialog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE)
                    .setTitleText("温馨提示")
                    .setContentText("您还不是VIP用户，暂不能使用该功能？")
                    .setConfirmText("去升级VIP")
                    .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            ActivityUtils.startActivity(UserUpgradeVipActivity.class);
                            sDialog.dismiss();
                        }
                    })
                    .setCancelText("取消")
                    .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                        @Override
                        public void onClick(SweetAlertDialog sDialog) {
                            sDialog.dismiss();
                        }
                    });
            // Keeps the prompt up until one of its two buttons is pressed, so the user must choose
            // between upgrading and cancelling.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
            // The fee gate returns before the behaviour record, so locked taps are never counted.
            return true;
        }

        //教育资讯 -- 外链
        if ("100101".equals(functionId)) {
            WebViewActivity.startWebViewActivity(context, "教育资讯", "http://www.hnedutv.com/m/gonewlist2?columnId=4",false);
        } else if ("100407".equals(functionId)) {//通讯录
            ActivityUtils.startActivity(UserAddressBookGroupActivity.class);
        } else if ("10020205".equals(functionId)) {//校园阳光
            ActivityUtils.startActivity(SunshineServiceActivity.class);
        } else if ("10020401".equals(functionId)) {//通知公告
            ActivityUtils.startActivity(MessageNotifyActivity.class);
        } else if ("10020404".equals(functionId)) {//考试成绩
            // Both the score item and the one-card consumption item open
            // ScoreRecordAnalysisActivity; the jumpType extra ("ScoreRecordType" here,
            // "oneCardType" below) is what tells them apart.
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
                intent.putExtra("jumpType", "ScoreRecordType");
                ActivityUtils.startActivity(intent);
            } else {
                ActivityUtils.startActivity(ScoreParentAnalysisActivity.class);
            }
        } else if ("10020402".equals(functionId)) {//在线作业
            ActivityUtils.startActivity(HomeWorkListActivity.class);
        } else if ("10020410".equals(functionId)) {//门禁记录
            ActivityUtils.startActivity(AccessControlActivity.class);
        } else if ("10020412".equals(functionId)) {//家校互动
            ActivityUtils.startActivity(HomeSchoolLinkActivity.class);
        } else if ("10020413".equals(functionId)) {//留言板
            if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(MessageBoardTeacherActivity.class);
            } else {
                ActivityUtils.startActivity(MessageBoardActivity.class);
            }
        } else if ("10020407".equals(functionId)) {//一卡通
            ActivityUtils.startActivity(OneCardPassInfoActivity.class);
        } else if ("10020405".equals(functionId)) {//生长记录
            ActivityUtils.startActivity(ChildGrowthRecordActivity.class);
        } else if ("100501".equals(functionId)) {//班级相册
            ActivityUtils.startActivity(ClassAlbumActivity.class);
        } else if ("10020408".equals(functionId)) {//班级圈
            ActivityUtils.startActivity(ClassCircleActivity.class);
        } else if ("10020206".equals(functionId)) {//问卷调查
            ActivityUtils.startActivity(QuestionnaireListActivity.class);
        } else if ("10020409".equals(functionId)) {//通讯
            ActivityUtils.startActivity(ChatConversationListActivity.class);
        } else if ("100406".equals(functionId)) {//工资查询
            // For other login types no screen opens, but isHandle stays true and the tap is still
            // recorded.
            if (userInfo.getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(SalaryQueryActivity.class);
            }
        } else if ("100503".equals(functionId)) {//分享返现
            ActivityUtils.startActivity(MyProfitActivity.class);
        } else if ("100505".equals(functionId)) {//常见问题
            WebViewActivity.startWebViewActivity(context, "常见问题", "http://down.vendor.example/ylbbqa.html",false);
        } else if ("100506".equals(functionId)) {//我的订单
            ActivityUtils.startActivity(MyOrderRecordActivity.class);
        } else if ("100509".equals(functionId)) {//我的抢购
            // Same screen as the order item above; the is_product extra set to true is the only
            // difference between the two entries.
            Intent intent = new Intent(context, MyOrderRecordActivity.class);
            intent.putExtra("is_product", true);
            ActivityUtils.startActivity(intent);
        } else if ("100502".equals(functionId)) {//代收款查询
            ActivityUtils.startActivity(GenerationPaymentActivity.class);
        } else if ("100507".equals(functionId)) {//VIP升级
            ActivityUtils.startActivity(UserUpgradeVipActivity.class);
        } else if ("100510".equals(functionId)) {//我的收藏
            ActivityUtils.startActivity(UserCollectionActivity.class);
        } else if ("100504".equals(functionId)) {//邀请亲朋入驻
            ActivityUtils.startActivity(InviteFamilyManagerActivity.class);
        } else if ("100508".equals(functionId)) {//分享
            // The presenter is passed on, though share itself only builds and shows the dialog.
            share(context, presenter);
        } else if ("10020414".equals(functionId)) {
            if (userInfo.getLOGINTYPE() == 2) {
                ActivityUtils.startActivity(TemperatureTeacherActivity.class);
            } else {
                ActivityUtils.startActivity(TemperatureParentActivity.class);
            }
        } else if ("100402".equals(functionId)) {
            // urlPath is used as a prefix and "orgId=" is appended straight after it, so the
            // caller must supply a path already ending in "?" or "&". Example: "p?" with unit 5,
            // id 7 and login name "ab" gives "p?orgId=5&userId=7&loginName=ab". Values are not
            // URL-encoded.
            WebViewActivity.startWebViewActivity(context, "",
                    urlPath + "orgId=" + userInfo.getUNITID()+ "&userId="+userInfo.getID()+"&loginName="+userInfo.getLOGINNAME());
        } else if ("100403".equals(functionId)) {
            WebViewActivity.startWebViewActivity(context, "报修申请",
                    urlPath + "orgId=" + userInfo.getUNITID()+ "&userId="+userInfo.getID()+"&loginName="+userInfo.getLOGINNAME());
        } else if ("100404".equals(functionId)) {
            WebViewActivity.startWebViewActivity(context, "报修申请",
                    urlPath + "orgId=" + userInfo.getUNITID() + "&userId="+userInfo.getID() + "&loginName="+userInfo.getLOGINNAME());
        } else if ("100401".equals(functionId)) {
            WebViewActivity.startWebViewActivity(context, "",
                    urlPath + "orgId=" + userInfo.getUNITID() + "&userId="+userInfo.getID() + "&loginName="+userInfo.getLOGINNAME());
        } else if ("10020207".equals(functionId)) {
            WebViewActivity.startWebViewActivity(context, "选课系统",
                    "http://www.vendor.example/oaweb/findCourseInfo.action?id=" + userInfo.getID() + "&orgId=" + userInfo.getUNITID());
        } else if ("100511".equals(functionId)) {//我的积分
            ActivityUtils.startActivity(UserPointsActivity.class);
        }else if ("100405".equals(functionId)) {
            // Unlike the web items above, the timetable takes its base address from the menu
            // itself rather than from urlPath.
            String pageUrl = menu.getPageUrl();
            lookSubjectTimetable(context,presenter,pageUrl);
        } else if ("10020406".equals(functionId)) {
            ActivityUtils.startActivity(SchoolClassNameActivity.class);
        } else if ("10020424".equals(functionId)) {//体质测试
            ActivityUtils.startActivity(PhysicalHealthActivity.class);
        } else if (menu.getType() == 2) {
            // The type number becomes the shop id and the menu name the shop name; with no type
            // number nothing opens and the tap counts as unhandled.
            if(!TextUtils.isEmpty(menu.getTypeNo())){
                BrandMallShopEntity shopEntity = new BrandMallShopEntity();
                shopEntity.setShopId(menu.getTypeNo());
                shopEntity.setShopName(menu.getName());
                BrandMallShopActivity.startBrandMallShopActivity(context, shopEntity);
            }else {
                isHandle = false;
            }
        } else if ("10020426".equals(functionId)) {//课表查询
            ActivityUtils.startActivity(ClassTableQueryActivity.class);
        } else if ("10020425".equals(functionId)) {//通知下发
            ActivityUtils.startActivity(NoticeIssuedActivity.class);
        } else if ("10020433".equals(functionId)) {//充值
            ActivityUtils.startActivity(DepositActivity.class);
        } else if ("10020429".equals(functionId)){//一卡通消费
            Intent intent = new Intent(context, ScoreRecordAnalysisActivity.class);
            intent.putExtra("jumpType", "oneCardType");
           ActivityUtils.startActivity(intent);
        }else if ("10020489".equals(functionId)){//新版班级圈
            ActivityUtils.startActivity(NewClassCircleActivity.class);
        }else if ("10020491".equals(functionId)){//作业管理
            ActivityUtils.startActivity(HomeworkMangerActivity.class);
        } else {
            // Unknown ids report false so the caller can handle them, but they still fall through
            // to the behaviour record below.
            isHandle = false;
        }
        // Runs after every branch, matched or not; the request is fire-and-forget and both
        // callbacks are empty, so a failed record never reaches the user.
        addUserActionBehaviorRecord(presenter, functionId);
        return isHandle;
    }


    /**
     * 分享应用
     */
    public static void share(Context context, BasePresenter presenter) {
        // The title is the installed app's name from AppUtils; no icon is set, and the presenter
        // parameter is not used in this method.
        ShareDialog dialog = new ShareDialog(context);
        dialog.setTitle(AppUtils.getAppName())
                .setContent("月亮巴巴APP是一款家校沟通和在线学习产品。月亮巴巴APP功能包括学校风采、学校新闻、直播校园、教育资讯、通知公告发布、在线作业、在线学习、综合素质评价、网上商城等。它是学校进行品牌宣传的新门户，学校管理的新工具，师生家长沟通的新平台，学生课外学习的新场所")
                .setIcon(null)
                .setLink("http://down.vendor.example/app/ylbbindex.html");
        dialog.show();

    }

    private static void shareOtherPeople(Context context, BasePresenter presenter, String menuId) {
    }



    /**
     * 添加功能点击的用户行为记录
     *
     * @param menuCode 功能code
     */
    private static void addUserActionBehaviorRecord(BasePresenter presenter, String menuCode) {
        // Request code 8738 is passed as-is; the callback ignores the code and every result.
        HttpApi.addUserActionBehaviorRecord(presenter, 8738, menuCode, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestCode, T response) {
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
            }
        });
    }
    /*
    * 课表查看
    * */
    protected static void lookSubjectTimetable(Context context, BasePresenter presenter, String pageUrl) {
        // Login type decides the path: type 2 gets its address at once, any other type needs the
        // child list first.
        UserInfoEntity user = AppUserCacheInfo.getUserInfo();
        if (user.getLOGINTYPE() == 2) {//老师身份查看课表
            // pageUrl must end in "?" or "&" since parameters are appended directly; with "t?", id
            // 7 and unit 5 this gives "t?userId=7&orgId=5".
            String finalUrl = pageUrl + "userId="+user.getID() + "&orgId="+user.getUNITID();
            WebViewActivity.startWebViewActivity(context, "课表查看",finalUrl);
        } else {//家长身份查看课表
            // The loading dialog is dismissed at the start of both callbacks, so it closes whether
            // the request succeeds or fails.
            final LoadingDialog progressDialog = new LoadingDialog(context);
            progressDialog.showLoadingDialog("加载中...");
            // The response arrives asynchronously; the callback uses context, pageUrl and the user
            // captured here, so the page opens on the context given at tap time.
            HttpApi.getParentChildList(presenter, 1, user, new ResponseCallback() {
                @Override
                public <T> void onSuccess(int requestCode, T response) {
                    progressDialog.dismissLoadingDialog();
                    // The cast assumes this request answers with ChildEntity.ResponseEntity.
                    ChildEntity.ResponseEntity entity = ((ChildEntity.ResponseEntity) response);
                    if (entity.isSUCCESS()) {
                        List<ChildEntity> childEntities = entity.getLIST();
                        // Class names go last so the comma list can simply be appended. Example:
                        // children in classes "A" and "B" with unit 5 and id 7 give
                        // "...orgId=5&userId=7&classNames=A,B".
                        String finalUrl = pageUrl + "orgId="+user.getUNITID() + "&userId="+user.getID() +"&classNames=";
                        StringBuilder builder = new StringBuilder();
                            if (childEntities != null && !childEntities.isEmpty()) {
                                // k marks the first child so that commas only go between names,
                                // never before the first or after the last.
                                int k = 0;
                                for (ChildEntity child : childEntities) {
                                    if (k==0){
                                        builder.append(child.getCLSNAME());
                                    }else {
                                        builder.append(",");
                                        builder.append(child.getCLSNAME());
                                    }
                                    k++;
                                }
                                // The page opens only when the list has at least one child; a
                                // successful but empty or null list closes the loading dialog and
                                // shows nothing.
                                finalUrl+=builder.toString();
                                WebViewActivity.startWebViewActivity(context, "课表查看",finalUrl);

                            }
                    } else {
                        // Shown when the server reports no success, as opposed to a transport
                        // failure, which is handled in onFail.
                        ToastUtil.toastMessage(context, "获取小孩用户信息失败");
                    }
                }

                @Override
                public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable responseThrowable) {
                    // The toast shows the failure's own message text, whatever the request layer
                    // put there.
                    progressDialog.dismissLoadingDialog();
                    ToastUtil.toastMessage(context, responseThrowable.message);
                }
            });
        }
    }

}
