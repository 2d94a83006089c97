/*
 * Loads several kinds of circle and check-in feeds into one list fragment, and sends like, comment
 * and delete actions for a post. Each list loader takes the caller's request code (1 refresh, 2
 * load more) and an offset of page times ten; onSuccess expands each item's JSON-text fields
 * through parseList before handing the list to the fragment. Action replies do not touch the
 * fragment directly: they become EventBus events carrying a post id or comment, so any list
 * showing that post can update itself. The date range and topic from the setters only feed
 * getOwnClockListAction, and typeid only feeds getClassCircleList.
 */
package cn.evnemex.presenter;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.event.UserEvent;
import cn.evnemex.network.HttpApi;
import cn.evnemex.view.fragment.CircleAllOrCardFragment;

import com.blankj.utilcode.util.ToastUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.https.ResponseCallback;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 圈子/打卡列表的Presenter: 按列表类型加载(刷新 1, 加载更多 2, 每页10条), 点赞、评论、删除后
 * 通过 EventBus 通知所有显示该动态的列表更新
 */
public class CircleAllFragmentPresenter extends BasePresenter<CircleAllOrCardFragment> implements ResponseCallback {
    /**
     * The list loaders take loadType from the caller and onSuccess compares it with these two
     * values, so callers must pass 1 or 2; a list reply under any other code would be read as an
     * action reply.
     */
    private final int REQUEST_REFRESH = 1;
    private final int REQUEST_LOAD_MORE = 2;
    private final int REQUEST_VOTE_UP = 3;
    private final int REQUEST_ADD_COMMENT = 4;
    private final int REQUEST_DELETE = 5;
    private final int REQUEST_DELETE_COMMENT = 6;
    /**
     * Used both as the request limit and as the threshold that decides whether another page may
     * exist.
     */
    private final int PAGE_SIZE = 10;

    private int functionType;
    /**
     * Empty strings are sent until the setters are called.
     */
    private String startdate = "";
    private String enddate = "";
    private String topicid = "";
    private String typeid = "";

    public void setFunctionType(int functionType) {
        this.functionType = functionType;
    }

    public void setStartdate(String startdate) {
        this.startdate = startdate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    public void setTopicid(String topicid) {
        this.topicid = topicid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    /**
     * 班级圈列表, type 为圈子类型
     */
    public void getClassCircleList(int loadType, int page, String type) {
        // Example: page 3 asks for offset 30 with a limit of 10.
        HttpApi.getClassCircleList(this, loadType, AppUserCacheInfo.getUserInfo(), type, typeid, page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 某人发布的圈子
     */
    public void getParentOwnCircleList(int loadType, int page, String publisherId, String type, String groupType) {
        HttpApi.getParentOwnCircleList(this, loadType, AppUserCacheInfo.getUserInfo(), publisherId, type, groupType,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 校园主题的打卡动态
     */
    public void getSchoolClockListAction(int loadType, int page, String topicId) {
        HttpApi.getSchoolClockListAction(this, loadType, AppUserCacheInfo.getUserInfo(), topicId, page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 主题打卡的打卡动态, blogger 为 "1" 时只看博主的
     */
    public void getSignClockListAction(int loadType, int page, String actionId, String blogger) {
        HttpApi.getSignClockListAction(this, loadType, AppUserCacheInfo.getUserInfo(), actionId, blogger,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 通用主题的打卡动态
     */
    public void getCommonClockList(int loadType, int page, String topicId, String own, String date) {
        HttpApi.getCommonClockList(this, loadType, AppUserCacheInfo.getUserInfo(), topicId, own, date,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 关注的人的圈子
     */
    public void getOwnCircleList(int loadType, int page, String followId, String type, String groupType) {
        HttpApi.getOwnCircleList(this, loadType, AppUserCacheInfo.getUserInfo(), followId, type, groupType,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 群组的圈子
     */
    public void communityGroupAction(int loadType, int page, String groupId, String type) {
        HttpApi.communityGroupAction(this, loadType, AppUserCacheInfo.getUserInfo(), groupId, type, page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 打卡记录: 按打卡人、主题打卡、打卡日期, 以及设置的日期范围和主题
     */
    public void getOwnClockListAction(int loadType, int page, String userId, String actionId, String groupType, String publishTime) {
        // The only loader that also sends the date range and topic stored on this presenter.
        HttpApi.getOwnClockListAction(this, loadType, AppUserCacheInfo.getUserInfo(), userId, actionId, groupType, publishTime,
                startdate, enddate, topicid, page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 当前用户的打卡记录
     */
    public void getUserPunchList(int loadType, int page, String userId, String actionId, String groupType, String publishTime) {
        HttpApi.getUserPunchList(this, loadType, AppUserCacheInfo.getUserInfo(), actionId, groupType, publishTime,
                page * PAGE_SIZE, PAGE_SIZE, this);
    }

    /**
     * 点赞/取消点赞
     */
    public void voteUpClassCircle(ClassCircleEntity entity, int position) {
        // The reply, not this call, carries the post id and new like state; see the vote branch of
        // onSuccess.
        HttpApi.voteUpClassCircle(this, REQUEST_VOTE_UP, AppUserCacheInfo.getUserInfo(), entity.getACTIONID(), this);
    }

    /**
     * 文字评论
     */
    public void addClassCircleComment(String content, ClassCircleEntity entity, int position) {
        HttpApi.addClassCircleComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(), entity.getACTIONID(), content, this);
    }

    /**
     * 语音评论, voicePath 为录音文件
     */
    public void addClassCircleVoiceComment(String content, ClassCircleEntity entity, int position, String voicePath) {
        // Voice comments share the text-comment request code, so both replies take the same path
        // in onSuccess.
        HttpApi.addClassCircleVoiceComment(this, REQUEST_ADD_COMMENT, AppUserCacheInfo.getUserInfo(), entity.getACTIONID(),
                voicePath, this);
    }

    public void deleteClassCircle(ClassCircleEntity entity, int position) {
        HttpApi.deleteClassCircle(this, REQUEST_DELETE, AppUserCacheInfo.getUserInfo(), entity.getACTIONID(), this);
    }

    public void deleteClassCircleComment(ClassCircleEntity entity, long commentId, int position) {
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        HttpApi.deleteClassCircleComment(this, REQUEST_DELETE_COMMENT, userInfo, entity.getACTIONID(), commentId, this);
    }

    /**
     * 点赞、评论、图片、视频在列表中是JSON文本, 转为列表控件使用的对象
     */
    private List<ClassCircleEntity> parseList(ClassCircleEntity.ResponseEntity response) {
        // Items are changed in place and the same list object is returned; a null list stays null.
        List<ClassCircleEntity> list = response.getLIST();
        if (list != null) {
            Gson gson = new Gson();
            for (ClassCircleEntity entity : list) {
                // Each field is parsed only when its text is non-empty; null or empty text leaves
                // the matching parsed field as it was.
                if (!TextUtils.isEmpty(entity.getUPLIST())) {
                    // A TypeToken is needed because a generic List type cannot be passed to Gson
                    // as a plain class.
                    entity.setThumbUpList(gson.<List<ClassCircleEntity.ThumbUpEntity>>fromJson(entity.getUPLIST(),
                            new TypeToken<List<ClassCircleEntity.ThumbUpEntity>>() {
                            }.getType()));
                }
                if (!TextUtils.isEmpty(entity.getCOMMENTLIST())) {
                    entity.setCommentList(gson.<List<ClassCircleEntity.CommentEntity>>fromJson(entity.getCOMMENTLIST(),
                            new TypeToken<List<ClassCircleEntity.CommentEntity>>() {
                            }.getType()));
                }
                if (!TextUtils.isEmpty(entity.getPICTLIST())) {
                    entity.setImageList(gson.<List<ClassCircleEntity.ImageEntity>>fromJson(entity.getPICTLIST(),
                            new TypeToken<List<ClassCircleEntity.ImageEntity>>() {
                            }.getType()));
                }
                if (!TextUtils.isEmpty(entity.getVIDEOINFO())) {
                    entity.setVideoInfo(gson.fromJson(entity.getVIDEOINFO(), ClassCircleEntity.VideoInfoEntity.class));
                }
            }
        }
        return list;
    }

    @Override
    public <T> void onSuccess(int requestCode, T response) {
        if (requestCode == REQUEST_REFRESH) {
            ClassCircleEntity.ResponseEntity entity = (ClassCircleEntity.ResponseEntity) response;
            if (entity.isSUCCESS()) {
                List<ClassCircleEntity> list = parseList(entity);
                // A successful but empty refresh shows the empty state and then falls through to
                // setLoadFinish(false) below.
                if (list == null || list.isEmpty()) {
                    getV().showLoadEmpty();
                } else {
                    getV().showLoadContent();
                    getV().setClassCircleList(list);
                    // 不足一页说明没有更多数据
                    if (list.size() < PAGE_SIZE) {
                        getV().setLoadFinish(false);
                    } else {
                        // A full page keeps loading enabled and resets the fragment's page counter
                        // after the list was replaced.
                        getV().setLoadFinish(true);
                        getV().resetPages();
                    }
                    // Returning here skips the shared setLoadFinish(false) used by the empty and
                    // failed cases.
                    return;
                }
            } else {
                ToastUtils.showShort(entity.getDESC());
            }
            getV().setLoadFinish(false);
        } else if (requestCode == REQUEST_LOAD_MORE) {
            ClassCircleEntity.ResponseEntity entity = (ClassCircleEntity.ResponseEntity) response;
            // A failed load-more is treated like an empty page: nothing is appended and loading
            // stops, with no toast.
            List<ClassCircleEntity> list = entity.isSUCCESS() ? parseList(entity) : null;
            if (list == null || list.isEmpty()) {
                getV().setLoadFinish(false);
            } else {
                getV().addClassCircleList(list);
                if (list.size() < PAGE_SIZE) {
                    getV().setLoadFinish(false);
                } else {
                    getV().setLoadFinish(true);
                    getV().addPages();
                }
            }
        } else {
            // Action replies arrive as a JsonObject; a failed one only shows DESC and posts no
            // event.
            JsonObject result = (JsonObject) response;
            if (!result.get("SUCCESS").getAsBoolean()) {
                ToastUtils.showShort(result.get("DESC").getAsString());
                return;
            }
            JsonObject data = result.getAsJsonObject("DATA");
            // For a vote, ACTIONID 57 with ISUP 1 is sent as the text "57@1", which receivers
            // split on the @ sign.
            if (requestCode == REQUEST_VOTE_UP) {
                // 数据为 "动态ID@是否点赞"
                EventBus.getDefault().post(new UserEvent("event_thumbs_up_class_circle",
                        data.get("ACTIONID").getAsLong() + "@" + data.get("ISUP").getAsInt()));
            } else if (requestCode == REQUEST_ADD_COMMENT) {
                // The DATA object of the reply is mapped to a CommentEntity and posted whole, so
                // receivers can insert it into the matching post.
                ClassCircleEntity.CommentEntity comment = new Gson().fromJson(data, ClassCircleEntity.CommentEntity.class);
                EventBus.getDefault().post(new UserEvent("event_add_comment_class_circle", comment));
            } else if (requestCode == REQUEST_DELETE) {
                ToastUtils.showShort("删除成功");
                // The deleted post's id is posted as a boxed Long.
                EventBus.getDefault().post(new UserEvent("event_delete_class_circle", Long.valueOf(data.get("ACTIONID").getAsLong())));
            } else if (requestCode == REQUEST_DELETE_COMMENT) {
                // The removed comment is posted as an entity so receivers can find it in the
                // post's comment list.
                ClassCircleEntity.CommentEntity comment = new Gson().fromJson(data, ClassCircleEntity.CommentEntity.class);
                EventBus.getDefault().post(new UserEvent("event_delete_comment_class_circle", comment));
            }
        }
    }

    @Override
    public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable throwable) {
        ToastUtils.showShort(throwable.message);
        // Only list requests stop the loading state; failed actions just show the toast.
        if (requestCode == REQUEST_REFRESH || requestCode == REQUEST_LOAD_MORE) {
            getV().setLoadFinish(false);
        }
    }
}
