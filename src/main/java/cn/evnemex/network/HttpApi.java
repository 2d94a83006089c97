/*
 * Turns each server call into one POST to the cached base address plus a method name, and returns
 * the decoded reply through ResponseCallback. Public methods only pick a method name, a result
 * type and alternating name/value arguments. post, postBrand, upload and uploadFields build a form
 * or multipart body from those arguments. subscribe then runs the request on an I/O thread,
 * decodes it there with parse, and calls onSuccess or onFail on the Android main thread with the
 * caller's requestCode. The resulting Disposable is given to the BasePresenter when one is passed,
 * so the presenter can cancel it. user() adds the five identity fields that many calls share.
 */
package cn.evnemex.network;

import android.text.TextUtils;

import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallProductEntity;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.ChildCardBean;
import cn.evnemex.model.ChildEntity;
import cn.evnemex.model.Childbean;
import cn.evnemex.model.CircleUserInfoBean;
import cn.evnemex.model.ClassCircleEntity;
import cn.evnemex.model.ChildGrowthRecordEntity;
import cn.evnemex.model.ClassRankEntity;
import cn.evnemex.model.DepentEntity;
import cn.evnemex.model.FansBean;
import cn.evnemex.model.GroupDetailEntity;
import cn.evnemex.model.GroupInfoEntity;
import cn.evnemex.model.MessageBean;
import cn.evnemex.model.RankEntity;
import cn.evnemex.model.ClassEntity;
import cn.evnemex.model.ClassListTypeEntity;
import cn.evnemex.model.FileListEntity;
import cn.evnemex.model.GenerationPayEntity;
import cn.evnemex.model.GroupBean;
import cn.evnemex.model.GroupCheckBean;
import cn.evnemex.model.LinkUserEntity;
import cn.evnemex.model.LoginCheckEntity;
import cn.evnemex.model.HomeMessagentity;
import cn.evnemex.model.MenuResponseEntity;
import cn.evnemex.model.MessSetEntity;
import cn.evnemex.model.MineCallCardEntity;
import cn.evnemex.model.NewCicleRecomendDetailBean;
import cn.evnemex.model.NewCircleResourceEntity;
import cn.evnemex.model.RankThreeEntity;
import cn.evnemex.model.RecommendEntity;
import cn.evnemex.model.StatisticsBean;
import cn.evnemex.model.ThemeEntity;
import cn.evnemex.model.TimeSelectEntity;
import cn.evnemex.model.TimesBean;
import cn.evnemex.model.UserBacklogEntity;
import cn.evnemex.model.MyOrderRecordEntity;
import cn.evnemex.model.MyProfitEntity;
import cn.evnemex.model.UpgradeVipFunctionEntity;
import cn.evnemex.model.UpgradeVipPackageEntity;
import cn.evnemex.model.UpgradeVipPayEntity;
import cn.evnemex.model.UpgradeVipSummaryEntity;
import cn.evnemex.model.UserCollectionEntity;
import cn.evnemex.model.ChatConversationEntity;
import cn.evnemex.model.ChatGroupMemberEntity;
import cn.evnemex.model.MessCenterListEntity;
import cn.evnemex.model.HomeworkEntity;
import cn.evnemex.model.CommonListEntity;
import cn.evnemex.model.CorrectEntity;
import cn.evnemex.model.HomeDetailEntity;
import cn.evnemex.model.HomeStaticsEntity;
import cn.evnemex.model.HomeworkListEntity;
import cn.evnemex.model.HomeworkReplayEntity;
import cn.evnemex.model.HomeworkReplayUserEntity;
import cn.evnemex.model.HomeworkStatisticsEntity;
import cn.evnemex.model.HomeworkSubDetail;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.model.NewHomeworkLookBean;
import cn.evnemex.model.NewHomeworkSubjectEntity;
import cn.evnemex.model.ProjectTypeEntity;
import cn.evnemex.model.StatusBean;
import cn.evnemex.model.UserReadStatisticsEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.model.MessageBoardEntity;
import cn.evnemex.model.MessageNotifyDetailEntity;
import cn.evnemex.model.MessageNotifyEntity;
import cn.evnemex.model.NoticeIssuedGroupEntity;
import cn.evnemex.model.QuestionnaireAnswerEntity;
import cn.evnemex.model.QuestionnaireEntity;
import cn.evnemex.model.StudentMessageEntity;
import cn.evnemex.model.SunshineServiceCommentEntity;
import cn.evnemex.model.SunshineServiceEntity;
import cn.evnemex.model.UserGroupEntity;
import cn.evnemex.model.UserPointsDetailEntity;
import cn.evnemex.model.UserPointsEntity;
import cn.evnemex.model.UserPointsExchangeEntity;
import cn.evnemex.model.UserPointsProductEntity;
import cn.evnemex.model.UserPointsStatisticsEntity;
import cn.evnemex.model.AccessControlEntity;
import cn.evnemex.model.AccessControlStatisticsEntity;
import cn.evnemex.model.ClassRoomNameEntity;
import cn.evnemex.model.ClassTableEntity;
import cn.evnemex.model.OneCardPassRecordEntity;
import cn.evnemex.model.PhysicalHealthEntity;
import cn.evnemex.model.SalaryEntity;
import cn.evnemex.model.SchoolClassNameEntity;
import cn.evnemex.model.ScoreAnalysisResponseEntity;
import cn.evnemex.model.ScoreRecordAnalysisEntity;
import cn.evnemex.model.TeacherTableEntity;
import cn.evnemex.model.TemperatureBasicFactsEntity;
import cn.evnemex.model.TemperatureMeasuredEntity;

import com.eagle.im.TIMService;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.htt.framelibrary.mvp.BasePresenter;
import com.htt.framelibrary.network.HttpExceptionHandler;
import com.htt.framelibrary.network.RetrofitManager;
import com.htt.framelibrary.network.https.ResponseCallback;
import com.tencent.TIMManager;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Url;

/**
 * App接口: 每个方法向 App 基础地址(AppUserCacheInfo.getAppBaseUrl())加上方法名发送一次请求，
 * 参数作为表单字段，应答的JSON解析为调用者需要的实体，在主线程回调 ResponseCallback。
 */
public class HttpApi {

    interface ApiService {
        @FormUrlEncoded
        @POST
        Observable<ResponseBody> post(@Url String url, @FieldMap Map<String, String> fields);

        /**
         * The same form POST as post, plus the fixed header named by HttpUrls.TAG_BRAND_URL. It is
         * used by the brand-mall and collection calls near the end of this class.
         */
        @FormUrlEncoded
        @POST
        @Headers(HttpUrls.TAG_BRAND_URL)
        Observable<ResponseBody> postBrand(@Url String url, @FieldMap Map<String, String> fields);

        /**
         * Multipart POST carrying text fields as a part map plus any number of file parts. An
         * empty file list still sends all text parts.
         */
        @Multipart
        @POST
        Observable<ResponseBody> upload(@Url String url, @PartMap Map<String, RequestBody> fields,
                                        @Part List<MultipartBody.Part> files);
    }

    /**
     * Asks RetrofitManager for an implementation on every request; this class keeps no reference
     * to it.
     */
    private static ApiService service() {
        return RetrofitManager.create(ApiService.class);
    }

    /**
     * 表单字段: 名称、值交替，值为 null 时发送空串
     */
    private static Map<String, String> fields(Object... nameValues) {
        // LinkedHashMap keeps fields in argument order. A name given twice keeps its first
        // position but takes the later value.
        Map<String, String> map = new LinkedHashMap<>();
        // Walks the arguments two at a time. With an odd count the last name has no value and is
        // dropped, e.g. ("a", 1, "b") yields only a=1, and an empty array yields an empty map.
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            Object value = nameValues[i + 1];
            // Names and values go through String.valueOf, so 42L becomes "42", a boolean becomes
            // "true" or "false", and a null value becomes "" rather than reaching Retrofit.
            map.put(String.valueOf(nameValues[i]), value == null ? "" : String.valueOf(value));
        }
        return map;
    }

    private static String url(String method) {
        // Plain concatenation, read from the cache on every call. The cached base must therefore
        // already end with whatever separator the server expects: base "B/" with method
        // "checkSmsCode" gives "B/checkSmsCode".
        return AppUserCacheInfo.getAppBaseUrl() + method;
    }

    private static void post(BasePresenter presenter, int requestCode, String method, Type type,
                             ResponseCallback callback, Object... nameValues) {
        // The field map is built on the caller's thread. The HTTP request itself starts only when
        // subscribe subscribes to the returned Observable.
        subscribe(presenter, requestCode, service().post(url(method), fields(nameValues)), type, callback);
    }

    private static void postBrand(BasePresenter presenter, int requestCode, String method, Type type,
                                  ResponseCallback callback, Object... nameValues) {
        // Identical to post except that the request goes through ApiService.postBrand and so
        // carries its extra header.
        subscribe(presenter, requestCode, service().postBrand(url(method), fields(nameValues)), type, callback);
    }

    /**
     * 带文件的请求: 文件以 multipart 的 fileField 字段上传
     */
    private static void upload(BasePresenter presenter, int requestCode, String method, Type type,
                               String fileField, List<File> files, ResponseCallback callback, Object... nameValues) {
        // Every text field becomes a text/plain part. Reusing fields() keeps the same
        // null-to-empty rule and the same dropping of a trailing unpaired name.
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : fields(nameValues).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
        }
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        // A null list means no file parts, but the text parts are still sent.
        if (files != null) {
            for (File file : files) {
                // Null entries, missing paths and directories are skipped silently instead of
                // failing the request. Each kept file is sent under the same fileField name, with
                // its own file name and an octet-stream type.
                if (file != null && file.isFile()) {
                    fileParts.add(MultipartBody.Part.createFormData(fileField, file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), file)));
                }
            }
        }
        subscribe(presenter, requestCode, service().upload(url(method), parts, fileParts), type, callback);
    }

    /**
     * 本地文件路径转为文件列表(空路径忽略)
     */
    private static List<File> files(String[] paths) {
        // Only creates File objects and never checks whether they exist. upload and uploadFields
        // later skip anything that is not a regular file.
        List<File> files = new ArrayList<>();
        if (paths != null) {
            for (String path : paths) {
                // TextUtils.isEmpty is true for both null and "", so an unused optional path is
                // dropped here: {"a.jpg", null, ""} gives a single File.
                if (!TextUtils.isEmpty(path)) {
                    files.add(new File(path));
                }
            }
        }
        return files;
    }

    private static void subscribe(BasePresenter presenter, final int requestCode, Observable<ResponseBody> call,
                                  final Type type, final ResponseCallback callback) {
        // The order of this chain matters. subscribeOn moves the HTTP call and the map step onto
        // the I/O scheduler, so reading the body and decoding JSON stay off the main thread.
        // observeOn then delivers both consumers on the main thread. Each body is read once, by
        // parse.
        Disposable disposable = call
                .map(body -> parse(body.string(), type))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object result) {
                        // A null callback is allowed: the request still runs and its result is
                        // discarded. The result is typed Object, so the receiver casts it to the
                        // type it passed as type.
                        if (callback != null) {
                            callback.onSuccess(requestCode, result);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        if (callback != null) {
                            // Network errors, HTTP errors and decoding failures, including the
                            // "empty response" thrown by parse, all arrive here after
                            // HttpExceptionHandler converts them. requestCode lets a single
                            // callback tell its requests apart.
                            callback.onFail(requestCode, HttpExceptionHandler.handleException(throwable));
                        }
                    }
                });
        // Registering the Disposable lets the presenter dispose of pending requests. With a null
        // presenter the subscription runs untracked until it completes or fails.
        if (presenter != null) {
            presenter.addDisposable(disposable);
        }
    }

    private static Object parse(String json, Type type) {
        // String.class asks for the raw body text with no JSON check, so a non-JSON reply still
        // reaches onSuccess.
        if (type == String.class) {
            return json;
        }
        // JsonObject.class gives a Gson tree. An empty body or a top-level array makes
        // getAsJsonObject throw, and the call ends in onFail.
        if (type == JsonObject.class) {
            return new JsonParser().parse(json).getAsJsonObject();
        }
        // Any other type is bound by Gson, which matches keys to field names exactly. Keys missing
        // from the reply leave fields at null, 0 or false.
        Object result = new Gson().fromJson(json, type);
        // Gson returns null for an empty body or a literal null. Throwing here turns that case
        // into onFail instead of delivering a null result.
        if (result == null) {
            throw new IllegalStateException("empty response");
        }
        return result;
    }

    // ---------------------------------------------------------------- 启动

    /**
     * 获取App接口请求地址
     */
    public static void getAppRequestUrl(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // Sends no form fields at all. The reply arrives as a JsonObject, which the caller reads
        // by key.
        post(presenter, requestCode, "getAppRequestUrl", JsonObject.class, callback);
    }

    /**
     * 获取WebView受信任的地址
     */
    public static void getWebTrustUrls(BasePresenter presenter, int requestCode, Object unitId, ResponseCallback callback) {
        // Delivers the raw reply text. unitId is an Object, so an int or a String both work, and a
        // null is sent as "".
        post(presenter, requestCode, "getWebTrustUrls", String.class, callback, "unitId", unitId);
    }

    /**
     * 校验用户登录是否有效
     */
    public static void checkUserLogin(BasePresenter presenter, int requestCode, long userId, Object password,
                                      int loginType, int unitId, Object appId, ResponseCallback callback) {
        // password and appId are Objects, so a null goes out as "". The reply binds to
        // LoginCheckEntity, and an empty body ends in onFail.
        post(presenter, requestCode, "checkUserLogin", LoginCheckEntity.class, callback,
                "userId", userId, "password", password, "loginType", loginType, "unitId", unitId, "appId", appId);
    }

    // ---------------------------------------------------------------- 公共: 班级、孩子、文件上传

    /**
     * 教师所带班级
     */
    public static void getTeacherClassList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Reads ID and UNITID from the given user. userInfo must be non-null, or the call throws
        // on the caller's thread before any request is made.
        post(presenter, requestCode, "getTeacherClassList", ClassEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID());
    }

    /**
     * 教师所带班级(作为可选的关联对象)
     */
    public static void getTeacherClassList(BasePresenter presenter, int requestCode, long userId, int unitId, ResponseCallback callback) {
        // Same endpoint as the overload above, but the reply binds to
        // LinkUserEntity.ResponseEntity. Java picks the overload from the argument types: a
        // UserInfoEntity versus a long and an int.
        post(presenter, requestCode, "getTeacherClassList", LinkUserEntity.ResponseEntity.class, callback,
                "userId", userId, "unitId", unitId);
    }

    /**
     * 家长绑定的孩子
     */
    public static void getParentChildList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Sends the parent's ID and UNITID. The reply binds to ChildEntity.ResponseEntity.
        post(presenter, requestCode, "getParentChildList", ChildEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID());
    }

    /**
     * 上传文件(图片路径、视频、语音及文件)，返回服务器上的文件地址。
     * 调用者在三个文本参数里传视频路径、视频封面路径和语音路径(不用时传空)。
     */
    public static void getuploadFilesAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String[] paths,
                                            String videoPath, String videoThumbPath, String voicePath, List<File> files,
                                            ResponseCallback callback) {
        // Builds one list in a fixed order: image paths, then the video and voice paths, then the
        // caller's File objects. All of them go up under the single "files" field, so two images,
        // a null video, a voice path and one File give four parts.
        List<File> all = files(paths);
        all.addAll(files(new String[]{videoPath, voicePath}));
        // A null files list is allowed and adds nothing.
        if (files != null) {
            all.addAll(files);
        }
        // The text fields carry the user's ID, UNITID and LOGINTYPE. The reply binds to
        // FileListEntity.
        upload(presenter, requestCode, "getuploadFilesAction", FileListEntity.class, "files", all, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    // ---------------------------------------------------------------- 登录、身份 (A)

    /**
     * 手机号码+密码登录, 返回该号码的身份
     */
    public static void userAppMultiLogin(BasePresenter presenter, int requestCode, String phone, String password, String sign,
                                         Object appId, ResponseCallback callback) {
        // The reply binds to UserInfoEntity.LoginResponseEntity. Its USERLIST entries carry UNITID
        // and LOGINTYPE, the same two values that userIdentityAppMultiLogin takes.
        post(presenter, requestCode, "userAppMultiLogin", UserInfoEntity.LoginResponseEntity.class, callback,
                "phone", phone, "password", password, "sign", sign, "appId", appId);
    }

    /**
     * 以选定的身份(单位、身份类型)登录
     */
    public static void userIdentityAppMultiLogin(BasePresenter presenter, int requestCode, String phone, String password,
                                                 int unitId, int loginType, String sign, Object appId, ResponseCallback callback) {
        // Same reply type as userAppMultiLogin. unitId and loginType are sent as decimal text,
        // e.g. 3 becomes "3".
        post(presenter, requestCode, "userIdentityAppMultiLogin", UserInfoEntity.LoginResponseEntity.class, callback,
                "phone", phone, "password", password, "unitId", unitId, "loginType", loginType, "sign", sign, "appId", appId);
    }

    /**
     * 即时通讯登录检测: 已用该用户登录时直接成功, 否则向服务器取用户签名后登录
     */
    public static void checkTIMLogin(BasePresenter presenter, UserInfoEntity userInfo, final TIMService.TCLoginCallback callback) {
        // Compares the user ID, as decimal text, with TIMManager's current login user, e.g. ID
        // 1024 matches "1024". On a match onSuccess runs at once and no request is made. callback
        // is called without a null check, so it must be non-null.
        if (String.valueOf(userInfo.getID()).equals(TIMManager.getInstance().getLoginUser())) {
            callback.onSuccess();
            return;
        }
        // requestCode is fixed at 0 because the inner callback ignores it. The reply is read as a
        // JsonObject and handled on the main thread.
        post(presenter, 0, "checkTIMLogin", JsonObject.class, new ResponseCallback() {
            @Override
            public <T> void onSuccess(int requestCode, T response) {
                JsonObject result = (JsonObject) response;
                // Reads SUCCESS, then DATA.identifier and DATA.userSig. These are passed with the
                // caller's callback to TIMService.login, which reports the final outcome.
                if (result.get("SUCCESS").getAsBoolean()) {
                    JsonObject data = result.getAsJsonObject("DATA");
                    TIMService.login(data.get("identifier").getAsString(), data.get("userSig").getAsString(), callback);
                } else {
                    // A refusal from the server is reported with code -1 and the reply's DESC
                    // text.
                    callback.onFailure(-1, result.get("DESC").getAsString());
                }
            }

            @Override
            public void onFail(int requestCode, HttpExceptionHandler.ResponseThrowable e) {
                // Transport and decoding errors pass through with the code and message produced by
                // HttpExceptionHandler.
                callback.onFailure(e.code, e.message);
            }
        }, "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 获取手机短信验证码
     */
    public static void getPhoneSmsCode(BasePresenter presenter, int requestCode, String phone, String sign, ResponseCallback callback) {
        // phone and sign are sent unchanged; nothing in this class computes sign. The reply is raw
        // text for the caller to interpret.
        post(presenter, requestCode, "getPhoneSmsCode", String.class, callback, "phone", phone, "sign", sign);
    }

    /**
     * 验证手机短信验证码
     */
    public static void checkSmsCode(BasePresenter presenter, int requestCode, String phone, String code, ResponseCallback callback) {
        // Both values are sent as given. The reply is raw text, so the caller decides success from
        // its content.
        post(presenter, requestCode, "checkSmsCode", String.class, callback, "phone", phone, "code", code);
    }

    /**
     * 验证手机号码后设置新密码
     */
    public static void modifyUserPassword(BasePresenter presenter, int requestCode, String phone, String password, String sign,
                                          ResponseCallback callback) {
        // This overload sends no user identity, only phone, password and sign.
        post(presenter, requestCode, "modifyUserPassword", String.class, callback,
                "phone", phone, "password", password, "sign", sign);
    }

    /**
     * 登录用户修改密码(原密码、新密码均加密, 签名为 LOGINNAME:日期)
     */
    public static void modifyUserPassword(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String oldPassword,
                                          String newPassword, String sign, ResponseCallback callback) {
        // This overload is chosen when a UserInfoEntity is passed. oldPassword, newPassword and
        // sign are forwarded exactly as received; this method encrypts or signs nothing itself.
        post(presenter, requestCode, "modifyUserPassword", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "oldPassword", oldPassword, "newPassword", newPassword, "sign", sign);
    }

    /**
     * 手机号码注册(家长)
     */
    public static void userRegister(BasePresenter presenter, int requestCode, String phone, String code, String name,
                                    String password, String sign, ResponseCallback callback) {
        // Sends the five values with no identity fields. The reply is raw text.
        post(presenter, requestCode, "userRegister", String.class, callback,
                "phone", phone, "code", code, "name", name, "password", password, "sign", sign);
    }

    /**
     * 退出登录
     */
    public static void userLogout(BasePresenter presenter, int requestCode, long userId, int loginType, Object appId,
                                  ResponseCallback callback) {
        // Takes plain values instead of a UserInfoEntity. appId is sent as "" when it is null.
        post(presenter, requestCode, "userLogout", String.class, callback,
                "userId", userId, "loginType", loginType, "appId", appId);
    }

    /**
     * 使用统计(应用、微信、聊天的使用次数)
     */
    public static void analysisUserData(BasePresenter presenter, int requestCode, long userId, int appNum, int wechatNum,
                                        int chatNum, ResponseCallback callback) {
        // The three counters go out as decimal text, e.g. appNum 5 becomes "5". The reply is raw
        // text.
        post(presenter, requestCode, "analysisUserData", String.class, callback,
                "userId", userId, "appNum", appNum, "wechatNum", wechatNum, "chatNum", chatNum);
    }

    // ---------------------------------------------------------------- 首页、菜单 (B, C)

    /**
     * 功能菜单资源(首页1001、校园1002、学习1003、管理1004、我的1005): banner、功能、分类、栏目
     */
    public static void getAppMenuResources(BasePresenter presenter, int requestCode, Map<String, String> params,
                                           ResponseCallback callback) {
        // Flattens the map into alternating names and values, following the map's own iteration
        // order. A null value later becomes "", and an empty map sends no fields.
        List<Object> nameValues = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            nameValues.add(e.getKey());
            nameValues.add(e.getValue());
        }
        // toArray passes the collected pairs as the varargs array. The reply binds to
        // MenuResponseEntity.
        post(presenter, requestCode, "getAppMenuResources", MenuResponseEntity.class, callback, nameValues.toArray());
    }

    /**
     * 首页消息(用户未读消息)
     */
    public static void listUserUnreadMessage(BasePresenter presenter, int requestCode, int unitId, long userId,
                                             ResponseCallback callback) {
        // Both IDs go out as decimal text. The reply binds to HomeMessagentity.
        post(presenter, requestCode, "listUserUnreadMessage", HomeMessagentity.class, callback,
                "unitId", unitId, "userId", userId);
    }

    /**
     * 首页浮动广告
     */
    public static void getHomeAdvertisement(BasePresenter presenter, int requestCode, int unitId, ResponseCallback callback) {
        // The reply is raw text for the caller to parse.
        post(presenter, requestCode, "getHomeAdvertisement", String.class, callback, "unitId", unitId);
    }

    /**
     * 用户待办事项
     */
    public static void getUserBacklogList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                          ResponseCallback callback) {
        // Sends the identity triple ID, UNITID and LOGINTYPE. The reply binds to
        // UserBacklogEntity.ResponseEntity.
        post(presenter, requestCode, "getUserBacklogList", UserBacklogEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 未读消息数量
     */
    public static void getfindUnReadMessage(BasePresenter presenter, int requestCode, String userId, String unitId,
                                            ResponseCallback callback) {
        // Unlike most calls, the IDs arrive as Strings, and a null is sent as "". The reply binds
        // to MessSetEntity.
        post(presenter, requestCode, "getfindUnReadMessage", MessSetEntity.class, callback,
                "userId", userId, "unitId", unitId);
    }

    /**
     * 记录用户点击的功能菜单
     */
    public static void addUserActionBehaviorRecord(BasePresenter presenter, int requestCode, String menuCode,
                                                   ResponseCallback callback) {
        // Takes the user from AppUserCacheInfo instead of a parameter. A user must therefore be
        // cached before this runs, or getID fails on the caller's thread.
        UserInfoEntity userInfo = AppUserCacheInfo.getUserInfo();
        post(presenter, requestCode, "addUserActionBehaviorRecord", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "menuCode", menuCode);
    }

    // ---------------------------------------------------------------- 作业 (D)

    /**
     * 家庭作业列表(旧版)
     */
    public static void getHomeworkList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long lastId,
                                       int offset, int limit, ResponseCallback callback) {
        // Sends lastId together with offset and limit. The reply binds to
        // HomeworkEntity.ResponseEntity.
        post(presenter, requestCode, "getHomeworkList", HomeworkEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "lastId", lastId, "offset", offset, "limit", limit);
    }

    /**
     * 作业科目及作业类型(旧版发布)
     */
    public static void getProjectAndTypeList(BasePresenter presenter, int requestCode, int unitId, ResponseCallback callback) {
        // Sends only unitId. The reply binds to ProjectTypeEntity.ResponseEntity.
        post(presenter, requestCode, "getProjectAndTypeList", ProjectTypeEntity.ResponseEntity.class, callback,
                "unitId", unitId);
    }

    /**
     * 发布家庭作业(旧版)，图片随请求上传
     */
    public static void publishHomeWork(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long subjectId,
                                       long typeId, int time, String content, int newsType, String linkIds,
                                       String[] images, String subjectName, ResponseCallback callback) {
        // Images go up under "files", with empty paths dropped by files(). The text fields include
        // the user's NAME as userName and the subjectName passed in. The reply is raw text.
        upload(presenter, requestCode, "publishHomeWork", String.class, "files", files(images), callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "userName", userInfo.getNAME(),
                "subjectId", subjectId, "subjectName", subjectName, "typeId", typeId, "time", time,
                "content", content, "newsType", newsType, "linkIds", linkIds);
    }

    /**
     * 作业反馈人员情况(已反馈/未反馈)
     */
    public static void getHomeworkReplayUserList(BasePresenter presenter, int requestCode, int orgId, long id,
                                                 ResponseCallback callback) {
        // Sends orgId and the homework id but no user identity. The reply binds to
        // HomeworkReplayUserEntity.ResponseEntity.
        post(presenter, requestCode, "getHomeworkReplayUserList", HomeworkReplayUserEntity.ResponseEntity.class, callback,
                "orgId", orgId, "id", id);
    }

    /**
     * 作业反馈列表
     */
    public static void getHomeworkReplayList(BasePresenter presenter, int requestCode, long id, UserInfoEntity userInfo,
                                             int offset, int limit, ResponseCallback callback) {
        // Sends the viewer's ID and LOGINTYPE but no unitId. Paging uses offset and limit.
        post(presenter, requestCode, "getHomeworkReplayList", HomeworkReplayEntity.ResponseEntity.class, callback,
                "id", id, "userId", userInfo.getID(), "loginType", userInfo.getLOGINTYPE(), "offset", offset, "limit", limit);
    }

    /**
     * 发表作业反馈(parentId 为回复的反馈, "0" 为新反馈)
     */
    public static void addHomeworkReplay(BasePresenter presenter, int requestCode, String id, UserInfoEntity userInfo,
                                         String parentId, String content, ResponseCallback callback) {
        // Both ids are Strings, so the caller passes "0" literally for a new reply. A null
        // parentId is sent as "", not as "0".
        post(presenter, requestCode, "addHomeworkReplay", String.class, callback,
                "id", id, "userId", userInfo.getID(), "userName", userInfo.getNAME(), "loginType", userInfo.getLOGINTYPE(),
                "parentId", parentId, "content", content);
    }

    /**
     * 删除作业反馈
     */
    public static void deleteHomeworkComment(BasePresenter presenter, int requestCode, String commentId, ResponseCallback callback) {
        // Sends only commentId. The reply is raw text.
        post(presenter, requestCode, "deleteHomeworkComment", String.class, callback, "commentId", commentId);
    }

    /**
     * 班级作业统计(按月)
     */
    public static void getHomeworkStatisticsInfo(BasePresenter presenter, int requestCode, long classId, long userId,
                                                 String date, ResponseCallback callback) {
        // date is forwarded exactly as the caller formats it. The reply binds to
        // HomeworkStatisticsEntity.ResponseEntity.
        post(presenter, requestCode, "getHomeworkStatisticsInfo", HomeworkStatisticsEntity.ResponseEntity.class, callback,
                "classId", classId, "userId", userId, "date", date);
    }

    /**
     * 家长端作业统计(按月)
     */
    public static void getHomeWorkParentAnalysis(BasePresenter presenter, int requestCode, String userId, String classId,
                                                 String date, ResponseCallback callback) {
        // Same reply type as getHomeworkStatisticsInfo, but the IDs here are Strings.
        post(presenter, requestCode, "getHomeWorkParentAnalysis", HomeworkStatisticsEntity.ResponseEntity.class, callback,
                "userId", userId, "classId", classId, "date", date);
    }

    /**
     * 单科作业统计(按月)
     */
    public static void getHomeWorkSubjectAnalysis(BasePresenter presenter, int requestCode, String userId, String classId,
                                                  Object subjectId, String date, ResponseCallback callback) {
        // subjectId is an Object, so an int or a String both work, and a null is sent as "".
        post(presenter, requestCode, "getHomeWorkSubjectAnalysis", HomeworkStatisticsEntity.ResponseEntity.class, callback,
                "userId", userId, "classId", classId, "subjectId", subjectId, "date", date);
    }

    /**
     * 已阅读人员
     */
    public static void getUserReadStatisticsList(BasePresenter presenter, int requestCode, long newsId, int newsType,
                                                 int offset, int limit, ResponseCallback callback) {
        // Paged with offset and limit. It shares its reply type with the unread list below.
        post(presenter, requestCode, "getUserReadStatisticsList", UserReadStatisticsEntity.ResponseEntity.class, callback,
                "newsId", newsId, "newsType", newsType, "offset", offset, "limit", limit);
    }

    /**
     * 未阅读人员
     */
    public static void getUserUnReadStatisticsList(BasePresenter presenter, int requestCode, long newsId, int newsType,
                                                   int offset, int limit, ResponseCallback callback) {
        // Differs from getUserReadStatisticsList only in the method name, so both lists bind to
        // UserReadStatisticsEntity.ResponseEntity.
        post(presenter, requestCode, "getUserUnReadStatisticsList", UserReadStatisticsEntity.ResponseEntity.class, callback,
                "newsId", newsId, "newsType", newsType, "offset", offset, "limit", limit);
    }

    /**
     * 单位的全部科目
     */
    public static void getAllCourceAction(BasePresenter presenter, int requestCode, Object unitId, ResponseCallback callback) {
        // The reply binds directly to NewHomeworkSubjectEntity, not to a nested ResponseEntity.
        post(presenter, requestCode, "getAllCourceAction", NewHomeworkSubjectEntity.class, callback, "unitId", unitId);
    }

    /**
     * 教师的作业列表(按科目、班级筛选)
     */
    public static void getAllHomeWorkAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                            String courseId, String groupId, String extreme, String year, int offset,
                                            int limit, ResponseCallback callback) {
        // The filter values are Strings sent as given, and a null filter goes out as "". The reply
        // binds to HomeworkListEntity.
        post(presenter, requestCode, "getAllHomeWorkAction", HomeworkListEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "courseId", courseId, "groupId", groupId,
                "extreme", extreme, "year", year, "offset", offset, "limit", limit);
    }

    /**
     * 家长的作业列表(按科目、孩子筛选)
     */
    public static void getParentHomeWorkAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                               String courseId, String childId, String extreme, String year, int offset,
                                               int limit, ResponseCallback callback) {
        // Mirrors getAllHomeWorkAction, with childId in place of groupId, and binds to the same
        // HomeworkListEntity.
        post(presenter, requestCode, "getParentHomeWorkAction", HomeworkListEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "courseId", courseId, "childId", childId,
                "extreme", extreme, "year", year, "offset", offset, "limit", limit);
    }

    /**
     * 删除作业草稿
     */
    public static void delSingleHomeWorkAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                               String loginName, String name, String quesId, ResponseCallback callback) {
        // Sends a loginName and name supplied by the caller instead of reading them from a
        // UserInfoEntity. The reply is raw text.
        post(presenter, requestCode, "delSingleHomeWorkAction", String.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "loginName", loginName, "name", name,
                "quesId", quesId);
    }

    /**
     * 单个作业(题目、答案及附件)
     */
    public static void getSingleHomeWorkAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                               String loginName, String quesId, String childId, String sansId,
                                               ResponseCallback callback) {
        // childId and sansId may be null and are then sent as "". The reply binds to
        // NewHomeworkDetailEntity.
        post(presenter, requestCode, "getSingleHomeWorkAction", NewHomeworkDetailEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "loginName", loginName, "quesId", quesId,
                "childId", childId, "sansId", sansId);
    }

    /**
     * 保存或发布作业(publishType 1 发布, 0 草稿)
     */
    public static void saveHomeworkAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                          String quesId, String courseId, String courseName, String quesVal, String isHand,
                                          String handDate, String handTime, String effect, String isView, String handNum,
                                          String isComments, String checkWay, String ansSet, String ansView,
                                          String publishId, String publisher, String publishType, String groupIds,
                                          String groupNames, String quesFiles, String ansId, String ansVal, String ansFiles,
                                          String publishIcon, ResponseCallback callback) {
        // quesFiles and ansFiles are plain strings here, so this call uploads nothing; the caller
        // supplies whatever text the server expects for them. Every argument goes out in this
        // order, and the reply binds to StatusBean.
        post(presenter, requestCode, "saveHomeworkAction", StatusBean.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "quesId", quesId, "courseId", courseId,
                "courseName", courseName, "quesVal", quesVal, "isHand", isHand, "handDate", handDate, "handTime", handTime,
                "effect", effect, "isView", isView, "handNum", handNum, "isComments", isComments, "checkWay", checkWay,
                "ansSet", ansSet, "ansView", ansView, "publishId", publishId, "publisher", publisher,
                "publishType", publishType, "groupIds", groupIds, "groupNames", groupNames, "quesFiles", quesFiles,
                "ansId", ansId, "ansVal", ansVal, "ansFiles", ansFiles, "publishIcon", publishIcon);
    }

    /**
     * 学生提交(或重新提交 ansId 不为空)作业答案
     */
    public static void saveStuAnsAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                        String quesId, String sansId, String groupId, String groupName, String childId,
                                        String childName, String childIcon, String ansVal, String ansFiles, String ansId,
                                        String teacher, String teacherId, String courseName, String publishDate,
                                        String year, ResponseCallback callback) {
        // As in saveHomeworkAction, ansFiles is text only and no file is uploaded. A null ansId is
        // sent as "". The reply binds to StatusBean.
        post(presenter, requestCode, "saveStuAnsAction", StatusBean.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "quesId", quesId, "sansId", sansId,
                "groupId", groupId, "groupName", groupName, "childId", childId, "childName", childName,
                "childIcon", childIcon, "ansVal", ansVal, "ansFiles", ansFiles, "ansId", ansId, "teacher", teacher,
                "teacherId", teacherId, "courseName", courseName, "publishDate", publishDate, "year", year);
    }

    /**
     * 作业的提交、批改情况(type 1 首次加载, 2 按日期刷新)
     */
    public static void getStuHomeworkDetailAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                                  String quesId, String type, String date, ResponseCallback callback) {
        // type and date are Strings, so the caller passes the mode as text. The reply binds to
        // HomeworkSubDetail.
        post(presenter, requestCode, "getStuHomeworkDetailAction", HomeworkSubDetail.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "quesId", quesId, "type", type, "date", date);
    }

    /**
     * 作业的提交列表(childId 为 "0" 时全部)
     */
    public static void getChildAnssAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String quesId,
                                          String childId, int offset, int limit, ResponseCallback callback) {
        // Paged with offset and limit. The reply binds to HomeDetailEntity.
        post(presenter, requestCode, "getChildAnssAction", HomeDetailEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "quesId", quesId, "childId", childId, "offset", offset, "limit", limit);
    }

    /**
     * 撤回作业
     */
    public static void recallHomeWorkAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String quesId,
                                            ResponseCallback callback) {
        // Sends ID and UNITID but no loginType. The reply is raw text.
        post(presenter, requestCode, "recallHomeWorkAction", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "quesId", quesId);
    }

    /**
     * 提醒未提交的学生家长
     */
    public static void noticeNnSubUserAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String quesId,
                                             String childIds, ResponseCallback callback) {
        // childIds is a single string the caller has already joined, and it is sent unchanged.
        post(presenter, requestCode, "noticeNnSubUserAction", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "quesId", quesId, "childIds", childIds);
    }

    /**
     * 记录家长查看了作业
     */
    public static void updateViewAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String quesId,
                                        ResponseCallback callback) {
        // Sends the full identity triple plus quesId. The reply is raw text.
        post(presenter, requestCode, "updateViewAction", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "quesId", quesId);
    }

    /**
     * 给提交的作业点赞(再次点赞取消)
     */
    public static void upAnsAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long ansId,
                                   ResponseCallback callback) {
        // Sends the user's NAME and IMGPATH as userName and userIcon, so a picture stored via
        // setIMGPATH is what the server receives.
        post(presenter, requestCode, "upAnsAction", String.class, callback,
                "userId", userInfo.getID(), "userName", userInfo.getNAME(), "userIcon", userInfo.getIMGPATH(),
                "loginType", userInfo.getLOGINTYPE(), "ansId", ansId);
    }

    /**
     * 评论提交的作业(文字或语音)
     */
    public static void addAnsCommentAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long ansId,
                                           String content, String type, ResponseCallback callback) {
        // content goes out as form text even for a voice type; this call attaches no audio file.
        post(presenter, requestCode, "addAnsCommentAction", String.class, callback,
                "userId", userInfo.getID(), "userName", userInfo.getNAME(), "ansId", ansId, "content", content,
                "type", type);
    }

    /**
     * 删除作业评论
     */
    public static void delAnsCommentAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long ansId,
                                           long commentId, ResponseCallback callback) {
        // Sends the user's ID but neither unitId nor loginType.
        post(presenter, requestCode, "delAnsCommentAction", String.class, callback,
                "userId", userInfo.getID(), "ansId", ansId, "commentId", commentId);
    }

    /**
     * 学生的作业及批改(按答题ID)
     */
    public static void getChildAnssBySansIdAction(BasePresenter presenter, int requestCode, int unitId, long userId,
                                                  int loginType, String loginName, String name, String sansId,
                                                  String childId, String submitDate, String year, ResponseCallback callback) {
        // Shares the CorrectEntity reply type with getCorrectAction below. Here the caller passes
        // loginName and name explicitly.
        post(presenter, requestCode, "getChildAnssBySansIdAction", CorrectEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "loginName", loginName, "name", name,
                "sansId", sansId, "childId", childId, "submitDate", submitDate, "year", year);
    }

    /**
     * 学生的作业及批改(按作业、学生、答案)
     */
    public static void getCorrectAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String quesId,
                                        String childId, String ansId, String year, ResponseCallback callback) {
        // Looks the work up by quesId, childId and ansId instead of by sansId. The reply binds to
        // CorrectEntity.
        post(presenter, requestCode, "getCorrectAction", CorrectEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "quesId", quesId, "childId", childId,
                "ansId", ansId, "year", year);
    }

    /**
     * 教师的常用评语
     */
    public static void getEvaluateAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                         String sansId, ResponseCallback callback) {
        // The reply binds to CommonListEntity.
        post(presenter, requestCode, "getEvaluateAction", CommonListEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "sansId", sansId);
    }

    /**
     * 保存常用评语
     */
    public static void saveEvaluateAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                          String sansId, String content, ResponseCallback callback) {
        // Sends the same identity fields as getEvaluateAction plus content. The reply is raw text.
        post(presenter, requestCode, "saveEvaluateAction", String.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "sansId", sansId, "content", content);
    }

    /**
     * 删除常用评语
     */
    public static void delEvaluateAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                         String evaId, ResponseCallback callback) {
        // evaId names the comment to remove. The reply is raw text.
        post(presenter, requestCode, "delEvaluateAction", String.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "evaId", evaId);
    }

    /**
     * 提交批改(评价等级、评语、是否公开、批改附件)
     */
    public static void saveTeacherCorAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                            String name, String loginName, String sansId, String score, String content,
                                            String isPublic, String corFiles, String year, ResponseCallback callback) {
        // score, isPublic and corFiles are Strings forwarded as given. corFiles is text, so
        // nothing is uploaded here.
        post(presenter, requestCode, "saveTeacherCorAction", String.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "name", name, "loginName", loginName,
                "sansId", sansId, "score", score, "content", content, "isPublic", isPublic, "corFiles", corFiles,
                "year", year);
    }

    /**
     * 作业统计(班级或学生、科目、时间段)
     */
    public static void getHomeWorkCensusAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                               String loginName, String name, String classId, String startDate,
                                               String endDate, String childIds, String subjectId, ResponseCallback callback) {
        // Null filters are sent as "". The reply binds to HomeStaticsEntity.
        post(presenter, requestCode, "getHomeWorkCensusAction", HomeStaticsEntity.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "loginName", loginName, "name", name,
                "classId", classId, "startDate", startDate, "endDate", endDate, "childIds", childIds,
                "subjectId", subjectId);
    }

    /**
     * 作业的查看情况(已查看/未查看)
     */
    public static void getViewsByQuesIdAction(BasePresenter presenter, int requestCode, int unitId, long userId, int loginType,
                                              String loginName, String name, String quesId, String childId,
                                              String publishDate, String year, ResponseCallback callback) {
        // The reply binds to NewHomeworkLookBean.
        post(presenter, requestCode, "getViewsByQuesIdAction", NewHomeworkLookBean.class, callback,
                "unitId", unitId, "userId", userId, "loginType", loginType, "loginName", loginName, "name", name,
                "quesId", quesId, "childId", childId, "publishDate", publishDate, "year", year);
    }


    // ---------------------------------------------------------------- 班级圈、打卡 (E1-E16)

    /**
     * 请求的用户字段: userId、unitId、loginType、userName、userIcon
     */
    private static Object[] user(UserInfoEntity userInfo, Object... nameValues) {
        // Allocates exactly the 10 head slots plus the extras. user(u, "offset", 0, "limit", 20)
        // yields 14 entries, which fields() turns into seven fields.
        Object[] all = new Object[10 + nameValues.length];
        // The head holds five name/value pairs read from userInfo, which must be non-null. A
        // caller pair that reuses one of these names replaces its value in fields() but keeps its
        // earlier position.
        Object[] head = {"userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "userName", userInfo.getNAME(), "userIcon", userInfo.getIMGPATH()};
        System.arraycopy(head, 0, all, 0, head.length);
        // The extras are copied after the head, so in the form they follow the identity fields.
        System.arraycopy(nameValues, 0, all, head.length, nameValues.length);
        return all;
    }

    /**
     * 多个文件字段的上传: fileFields 为字段名、文件列表交替
     */
    private static void uploadFields(BasePresenter presenter, int requestCode, String method, Type type, Object[] fileFields,
                                     ResponseCallback callback, Object... nameValues) {
        // Text parts are built the same way as in upload.
        Map<String, RequestBody> parts = new LinkedHashMap<>();
        for (Map.Entry<String, String> e : fields(nameValues).entrySet()) {
            parts.put(e.getKey(), RequestBody.create(MediaType.parse("text/plain"), e.getValue()));
        }
        List<MultipartBody.Part> fileParts = new ArrayList<>();
        // fileFields alternates a field name and a List of files, e.g. {"video", list1, "voice",
        // list2}. Each value must be a non-null List, otherwise the cast or loop throws on the
        // caller's thread.
        for (int i = 0; i + 1 < fileFields.length; i += 2) {
            for (Object file : (List<?>) fileFields[i + 1]) {
                // Non-File entries and paths that are not regular files are skipped. A single
                // field can carry several files, each as its own part under the same name.
                if (file instanceof File && ((File) file).isFile()) {
                    fileParts.add(MultipartBody.Part.createFormData(String.valueOf(fileFields[i]), ((File) file).getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), (File) file)));
                }
            }
        }
        subscribe(presenter, requestCode, service().upload(url(method), parts, fileParts), type, callback);
    }

    /**
     * 班级圈首页顶部推荐的校园打卡主题
     */
    public static void getRecoTopicListAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                              int offset, int limit, int type, ResponseCallback callback) {
        // Takes plain IDs; type is sent as decimal text. The reply binds to MineCallCardEntity.
        post(presenter, requestCode, "getRecoTopicListAction", MineCallCardEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit, "type", type);
    }

    /**
     * 连续打卡天数(打卡勋章)
     */
    public static void checkContinuousPunchAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                                  ResponseCallback callback) {
        // user(userInfo) with no extras sends only the five identity fields. The reply binds to
        // GroupCheckBean.
        post(presenter, requestCode, "checkContinuousPunchAction", GroupCheckBean.class, callback, user(userInfo));
    }

    /**
     * 热门推荐的通用打卡主题
     */
    public static void getHotRecommendList(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                           ResponseCallback callback) {
        // Sends only the identity triple. The reply binds to RecommendEntity.
        post(presenter, requestCode, "getHotRecommendList", RecommendEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType);
    }

    /**
     * 我打过卡的主题
     */
    public static void getOwnClockedCommonTopicListAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                                          int offset, int limit, ResponseCallback callback) {
        // Same reply type as getRecoTopicListAction, but the identity fields come from user().
        post(presenter, requestCode, "getOwnClockedCommonTopicListAction", MineCallCardEntity.class, callback,
                user(userInfo, "offset", offset, "limit", limit));
    }

    /**
     * 打卡主题的类型(模板分类)
     */
    public static void getThemeList(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                    int parentId, ResponseCallback callback) {
        // parentId is an int and goes out as decimal text. The reply binds to ThemeEntity.
        post(presenter, requestCode, "getThemeList", ThemeEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "parentId", parentId);
    }

    /**
     * 某一类型下的主题模板, typeId 为 0 时全部
     */
    public static void getSelectThemeList(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                          String typeId, ResponseCallback callback) {
        // typeId is a String, so the caller passes "0" as text. The reply binds to ThemeEntity, as
        // in getThemeList.
        post(presenter, requestCode, "getSelectThemeList", ThemeEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "typeId", typeId);
    }

    /**
     * 打卡主题详情: intentType "1" 时 topicId 为主题打卡的动态ID(为空时按 code 查校园主题), 否则按 code 查主题
     */
    public static void getNewCircleDetail(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                          String code, String topicId, String intentType, ResponseCallback callback) {
        // code, topicId and intentType all go out as text. A null topicId is sent as "", the same
        // as an empty one.
        post(presenter, requestCode, "getNewCircleDetail", NewCicleRecomendDetailBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "code", code, "topicId", topicId,
                "intentType", intentType);
    }

    /**
     * 主题的资源(文档、视频、商品)
     */
    public static void getTopicResourceList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String topicId,
                                            String source, String cid, ResponseCallback callback) {
        // source and cid are forwarded as given after the identity fields. The reply binds to
        // NewCircleResourceEntity.
        post(presenter, requestCode, "getTopicResourceList", NewCircleResourceEntity.class, callback,
                user(userInfo, "topicId", topicId, "source", source, "cid", cid));
    }

    /**
     * 开启/关闭主题打卡通道
     */
    public static void updateGroupStatusAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                               String actionId, String icon, String userName, String status, String topicName,
                                               ResponseCallback callback) {
        // userName and icon come from the caller, not from a UserInfoEntity, and status is sent as
        // given. The reply binds to StatusBean.
        post(presenter, requestCode, "updateGroupStatusAction", StatusBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "actionId", actionId, "icon", icon,
                "userName", userName, "status", status, "topicName", topicName);
    }

    /**
     * 老师能否在该主题下打卡
     */
    public static void checkTopicAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                        String actionId, ResponseCallback callback) {
        // The reply binds to StatusBean, from which the caller reads the answer.
        post(presenter, requestCode, "checkTopicAction", StatusBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "actionId", actionId);
    }

    /**
     * 家长可打卡的孩子: actionId 为主题打卡的动态ID, topicId 为通用主题ID
     */
    public static void getChildFormParentId(BasePresenter presenter, int requestCode, long userId, int unitId, String actionId,
                                            String topicId, int loginType, ResponseCallback callback) {
        // loginType is placed last among the fields. The reply binds to Childbean.
        post(presenter, requestCode, "getChildFormParentId", Childbean.class, callback,
                "userId", userId, "unitId", unitId, "actionId", actionId, "topicId", topicId, "loginType", loginType);
    }

    /**
     * 发布圈子可关联的班级, edition "1" 时另有"所有人可见"
     */
    public static void getLinkUserGroupListCopy(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String edition,
                                                ResponseCallback callback) {
        // edition is a String sent as given. The reply binds to LinkUserEntity.ResponseEntity.
        post(presenter, requestCode, "getLinkUserGroupListCopy", LinkUserEntity.ResponseEntity.class, callback,
                user(userInfo, "edition", edition));
    }

    /**
     * 可打卡(补卡)的日期: 今天往前七天, 不早于主题发布日期
     */
    public static void getNowToFirstSevenDays(BasePresenter presenter, int requestCode, String publishTime, String actionId,
                                              ResponseCallback callback) {
        // Sends no user identity. The reply binds to TimesBean, a list of DATE and ISTODAY rows.
        post(presenter, requestCode, "getNowToFirstSevenDays", TimesBean.class, callback,
                "publishTime", publishTime, "actionId", actionId);
    }

    /**
     * 班级圈的类型
     */
    public static void getClassCircleTypeList(BasePresenter presenter, int requestCode, String unitId, ResponseCallback callback) {
        // unitId is a String here. The reply binds to ClassListTypeEntity.
        post(presenter, requestCode, "getClassCircleTypeList", ClassListTypeEntity.class, callback, "unitId", unitId);
    }

    /**
     * 发布圈子/主题打卡/打卡: 图片、视频、封面、录音随请求上传
     */
    public static void PublishNewCallCardCircle(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String content,
                                                String linkIds, String[] images, long typeId, String linkNames, String linkTypes,
                                                String circleType, String shareFlag, String identityType, String themeId,
                                                String actionId, String date, String videoPath, String videoThumbPath,
                                                String voicePath, String childId, String depId, String childName,
                                                String shareType, ResponseCallback callback) {
        // Four file fields go up in this order: images as "files", then "video", "videoThumb" and
        // "voice", each built from a single path. An empty path gives an empty list and so no
        // part, while the text fields still go.
        uploadFields(presenter, requestCode, "PublishNewCallCardCircle", String.class,
                new Object[]{"files", files(images), "video", files(new String[]{videoPath}),
                        "videoThumb", files(new String[]{videoThumbPath}), "voice", files(new String[]{voicePath})},
                callback, user(userInfo, "content", content, "linkIds", linkIds, "typeId", typeId, "linkNames", linkNames,
                        "linkTypes", linkTypes, "circleType", circleType, "shareFlag", shareFlag, "identityType", identityType,
                        "themeId", themeId, "actionId", actionId, "date", date, "childId", childId, "depId", depId,
                        "childName", childName, "shareType", shareType));
    }

    /**
     * 发布班级圈视频
     */
    public static void publishVideoClassCircle(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String content,
                                               String linkIds, String videoThumbPath, String videoPath, long typeId,
                                               ResponseCallback callback) {
        // Sends only the video and its thumbnail. A null path gives an empty list and that part is
        // left out, but the request still goes with the text fields.
        uploadFields(presenter, requestCode, "publishVideoClassCircle", String.class,
                new Object[]{"video", files(new String[]{videoPath}), "videoThumb", files(new String[]{videoThumbPath})},
                callback, user(userInfo, "content", content, "linkIds", linkIds, "typeId", typeId));
    }

    /**
     * 班级圈列表: type 为圈子类型("0"圈子, "1"主题打卡, 可用逗号连接), typeId 为主题分类
     */
    public static void getClassCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String type,
                                          String typeId, int offset, int limit, ResponseCallback callback) {
        // The identity fields come from user(). type and typeId are Strings, so a combined type
        // such as "0,1" is passed as one value.
        post(presenter, requestCode, "getClassCircleList", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "type", type, "typeId", typeId, "offset", offset, "limit", limit));
    }

    /**
     * 某人发布的圈子
     */
    public static void getParentOwnCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String publisherId,
                                              String type, String groupType, int offset, int limit, ResponseCallback callback) {
        // Same reply type and paging as getClassCircleList, filtered by publisherId and groupType.
        post(presenter, requestCode, "getParentOwnCircleList", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "publisherId", publisherId, "type", type, "groupType", groupType, "offset", offset, "limit", limit));
    }

    /**
     * 关注的人的圈子
     */
    public static void getOwnCircleList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String followId,
                                        String type, String groupType, int offset, int limit, ResponseCallback callback) {
        // Same as getParentOwnCircleList, with followId in place of publisherId.
        post(presenter, requestCode, "getOwnCircleList", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "followId", followId, "type", type, "groupType", groupType, "offset", offset, "limit", limit));
    }

    /**
     * 群组成员的圈子
     */
    public static void communityGroupAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String groupId,
                                            String type, int offset, int limit, ResponseCallback callback) {
        // Same reply type as the other circle lists, filtered by groupId and type.
        post(presenter, requestCode, "communityGroupAction", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "groupId", groupId, "type", type, "offset", offset, "limit", limit));
    }

    /**
     * 校园主题的打卡动态
     */
    public static void getSchoolClockListAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String topicId,
                                                int offset, int limit, ResponseCallback callback) {
        // Same reply type, filtered by topicId.
        post(presenter, requestCode, "getSchoolClockListAction", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "topicId", topicId, "offset", offset, "limit", limit));
    }

    /**
     * 主题打卡的打卡动态, blogger "1" 时只要主题发布者(博主)的
     */
    public static void getSignClockListAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String actionId,
                                              String blogger, int offset, int limit, ResponseCallback callback) {
        // blogger goes out as text. The reply uses the same ClassCircleEntity.ResponseEntity as
        // the other circle lists.
        post(presenter, requestCode, "getSignClockListAction", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "actionId", actionId, "blogger", blogger, "offset", offset, "limit", limit));
    }

    /**
     * 通用主题的打卡动态, own "1" 时只要自己的
     */
    public static void getCommonClockList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String topicId,
                                          String own, String date, int offset, int limit, ResponseCallback callback) {
        // own and date go out as text, and a null becomes "". Same reply type.
        post(presenter, requestCode, "getCommonClockList", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "topicId", topicId, "own", own, "date", date, "offset", offset, "limit", limit));
    }

    /**
     * 打卡记录: 按打卡人(孩子或用户)、主题打卡、主题、打卡日期或日期范围
     */
    public static void getOwnClockListAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String clockUserId,
                                             String actionId, String groupType, String publishTime, String startDate,
                                             String endDate, String topicId, int offset, int limit, ResponseCallback callback) {
        // Every filter is a String forwarded as given, and unused ones sent as null become "". The
        // reply binds to ClassCircleEntity.ResponseEntity.
        post(presenter, requestCode, "getOwnClockListAction", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "clockUserId", clockUserId, "actionId", actionId, "groupType", groupType,
                        "publishTime", publishTime, "startDate", startDate, "endDate", endDate, "topicId", topicId,
                        "offset", offset, "limit", limit));
    }

    /**
     * 当前用户自己的打卡记录
     */
    public static void getUserPunchList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String actionId,
                                        String groupType, String publishTime, int offset, int limit, ResponseCallback callback) {
        // Like getOwnClockListAction, but without clockUserId, the date range or topicId.
        post(presenter, requestCode, "getUserPunchList", ClassCircleEntity.ResponseEntity.class, callback,
                user(userInfo, "actionId", actionId, "groupType", groupType, "publishTime", publishTime,
                        "offset", offset, "limit", limit));
    }

    /**
     * 点赞/取消点赞
     */
    public static void voteUpClassCircle(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long actionId,
                                         ResponseCallback callback) {
        // The reply is a JsonObject, which the caller reads by key.
        post(presenter, requestCode, "voteUpClassCircle", JsonObject.class, callback, user(userInfo, "actionId", actionId));
    }

    /**
     * 文字评论
     */
    public static void addClassCircleComment(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long actionId,
                                             String content, ResponseCallback callback) {
        // content is sent as form text. The reply is a JsonObject.
        post(presenter, requestCode, "addClassCircleComment", JsonObject.class, callback,
                user(userInfo, "actionId", actionId, "content", content));
    }

    /**
     * 语音评论: 录音文件随请求上传
     */
    public static void addClassCircleVoiceComment(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long actionId,
                                                  String voicePath, ResponseCallback callback) {
        // Only the "voice" file field is sent. If voicePath is empty or is not a file, the request
        // still goes with just the text fields.
        uploadFields(presenter, requestCode, "addClassCircleVoiceComment", JsonObject.class,
                new Object[]{"voice", files(new String[]{voicePath})}, callback, user(userInfo, "actionId", actionId));
    }

    /**
     * 删除圈子
     */
    public static void deleteClassCircle(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long actionId,
                                         ResponseCallback callback) {
        // Sends actionId with the identity fields. The reply is a JsonObject.
        post(presenter, requestCode, "deleteClassCircle", JsonObject.class, callback, user(userInfo, "actionId", actionId));
    }

    /**
     * 删除评论
     */
    public static void deleteClassCircleComment(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long actionId,
                                                long commentId, ResponseCallback callback) {
        // Sends both actionId and commentId with the identity fields. The reply is a JsonObject.
        post(presenter, requestCode, "deleteClassCircleComment", JsonObject.class, callback,
                user(userInfo, "actionId", actionId, "commentId", commentId));
    }

    /**
     * 主题打卡关联的群组(班级)
     */
    public static void getGroupsAction(BasePresenter presenter, int requestCode, String actionId, ResponseCallback callback) {
        // Sends only actionId. The reply binds to RankThreeEntity, the same type getTopThreeAction
        // uses.
        post(presenter, requestCode, "getGroupsAction", RankThreeEntity.class, callback, "actionId", actionId);
    }

    /**
     * 某天某群组的已打卡、未打卡成员
     */
    public static void getClockUserListAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                              String actionId, String date, String groupType, String groupId,
                                              ResponseCallback callback) {
        // date, groupType and groupId are Strings. The reply binds to StatisticsBean.
        post(presenter, requestCode, "getClockUserListAction", StatisticsBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "actionId", actionId, "date", date,
                "groupType", groupType, "groupId", groupId);
    }

    /**
     * 提醒未打卡的成员(逗号连接的ID)
     */
    public static void noticeNoClockUserAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String userIds,
                                               String groupType, String actionId, ResponseCallback callback) {
        // userIds is a single pre-joined string sent unchanged. The reply is raw text.
        post(presenter, requestCode, "noticeNoClockUserAction", String.class, callback,
                user(userInfo, "userIds", userIds, "groupType", groupType, "actionId", actionId));
    }

    /**
     * 孩子从某天起每天的打卡次数
     */
    public static void getChildClockedDataAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                                 String actionId, String startDate, String childId, ResponseCallback callback) {
        // startDate is forwarded as given. The reply binds to ChildCardBean.
        post(presenter, requestCode, "getChildClockedDataAction", ChildCardBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "actionId", actionId, "startDate", startDate,
                "childId", childId);
    }

    /**
     * 时间段内每天的打卡人数、次数
     */
    public static void getTopicStatisticsAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                                String topicId, String actionId, String startDate, String endDate,
                                                String topicType, int offset, int limit, ResponseCallback callback) {
        // The reply binds to TimeSelectEntity, whose LIST rows carry PUNCHDATE, NUM and JOINTOTAL.
        post(presenter, requestCode, "getTopicStatisticsAction", TimeSelectEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "topicId", topicId, "actionId", actionId,
                "startDate", startDate, "endDate", endDate, "topicType", topicType, "offset", offset, "limit", limit);
    }

    /**
     * 关注的群组(followType "1")或单位的全部群组
     */
    public static void getloadFollowGroupAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                                String followType, int offset, int limit, ResponseCallback callback) {
        // followType is text, so the caller passes "1" as a string. The reply binds to GroupBean.
        post(presenter, requestCode, "getloadFollowGroupAction", GroupBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "followType", followType,
                "offset", offset, "limit", limit);
    }

    /**
     * 开通圈子的老师, isConcern "1" 时只要关注的
     */
    public static void getloadFollowTeacherAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                                  int offset, int limit, String isConcern, String type, ResponseCallback callback) {
        // Same GroupBean reply as getloadFollowGroupAction; isConcern and type are forwarded
        // unchanged.
        post(presenter, requestCode, "getloadFollowTeacherAction", GroupBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit,
                "isConcern", isConcern, "type", type);
    }

    /**
     * 孩子同班的家长, isConcern "1" 时只要关注的
     */
    public static void getloadFollowParentAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                                 int offset, int limit, String isConcern, String type, ResponseCallback callback) {
        // Same request shape and reply type as getloadFollowTeacherAction.
        post(presenter, requestCode, "getloadFollowParentAction", GroupBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit,
                "isConcern", isConcern, "type", type);
    }

    // ---------------------------------------------------------------- 积分榜、圈子、相册、生长记录 (E17-E28)

    /**
     * 圈子主页的统计: type "1" 为当前用户自己, "2" 为 targetId 的用户
     */
    public static void getUserCircleInfoAction(BasePresenter presenter, int requestCode, long userId, int unitId, String type,
                                               String targetId, int flag, ResponseCallback callback) {
        // Sends no loginType. The reply binds to CircleUserInfoBean, the type that addAccessAction
        // and addFollowAction also use.
        post(presenter, requestCode, "getUserCircleInfoAction", CircleUserInfoBean.class, callback,
                "userId", userId, "unitId", unitId, "type", type, "targetId", targetId, "flag", flag);
    }

    /**
     * 打卡次数最多的三个人
     */
    public static void getTopThreeAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Sends only the identity triple. The reply binds to RankThreeEntity.
        post(presenter, requestCode, "getTopThreeAction", RankThreeEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 查询能否进入群组, method 为 1 时加入
     */
    public static void joinGroupAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String depId,
                                       String depLevel, String userIcon, String groupId, String groupName, String adminId,
                                       int method, ResponseCallback callback) {
        // userIcon comes from the parameter, not from the user's IMGPATH, and method goes out as
        // decimal text. The reply binds to GroupCheckBean.
        post(presenter, requestCode, "joinGroupAction", GroupCheckBean.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "userName", userInfo.getNAME(), "depId", depId, "depLevel", depLevel, "userIcon", userIcon,
                "groupId", groupId, "groupName", groupName, "adminId", adminId, "method", method);
    }

    /**
     * 关注我的人(我的粉丝)
     */
    public static void getFansListAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                         int offset, int limit, ResponseCallback callback) {
        // The reply binds to FansBean, which getViewListAction and getClockMedalAction also use.
        post(presenter, requestCode, "getFansListAction", FansBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit);
    }

    /**
     * 看过我主页的人
     */
    public static void getViewListAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                         int offset, int limit, ResponseCallback callback) {
        // Same request shape and reply type as getFansListAction.
        post(presenter, requestCode, "getViewListAction", FansBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit);
    }

    /**
     * 记录一次对 visitedId 主页的访问
     */
    public static void addAccessAction(BasePresenter presenter, int requestCode, long userId, int unitId, String visitedId,
                                       int loginType, String userIcon, String userName, ResponseCallback callback) {
        // visitedId is a String while userId is a long. The reply binds to CircleUserInfoBean.
        post(presenter, requestCode, "addAccessAction", CircleUserInfoBean.class, callback,
                "userId", userId, "unitId", unitId, "visitedId", visitedId, "loginType", loginType,
                "userIcon", userIcon, "userName", userName);
    }

    /**
     * 关注 followId 的用户, followUserType 为其身份(2 老师, 3 家长)
     */
    public static void addFollowAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                       String followId, String userName, String userIcon, String followIcon, String followName,
                                       String followUserType, ResponseCallback callback) {
        // Sends the names and icons of both sides exactly as supplied; followUserType is text.
        post(presenter, requestCode, "addFollowAction", CircleUserInfoBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "followId", followId, "userName", userName,
                "userIcon", userIcon, "followIcon", followIcon, "followName", followName, "followUserType", followUserType);
    }

    /**
     * 圈子消息(加群申请、加群及关注通知)
     */
    public static void getmessageListAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                            int offset, int limit, ResponseCallback callback) {
        // Paged with offset and limit. The reply binds to MessageBean.
        post(presenter, requestCode, "getmessageListAction", MessageBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "offset", offset, "limit", limit);
    }

    /**
     * 删除一条圈子消息
     */
    public static void delMessageAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                        String messageId, ResponseCallback callback) {
        // The reply binds to MessageBean, as in the list call.
        post(presenter, requestCode, "delMessageAction", MessageBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "messageId", messageId);
    }

    /**
     * 群管理员审核加群申请: agree "1" 同意, "2" 拒绝
     */
    public static void joinAgreeOrNotAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                            String agree, String applicantId, String messageId, String groupId,
                                            ResponseCallback callback) {
        // Sends the applicant, message and group IDs together with agree. The reply binds to
        // MessageBean.
        post(presenter, requestCode, "joinAgreeOrNotAction", MessageBean.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "agree", agree, "applicantId", applicantId,
                "messageId", messageId, "groupId", groupId);
    }

    /**
     * 群组名称、头像与成员数
     */
    public static void getGroupInfoAction(BasePresenter presenter, int requestCode, long userId, int unitId, int loginType,
                                          String groupId, ResponseCallback callback) {
        // The reply binds to GroupInfoEntity.
        post(presenter, requestCode, "getGroupInfoAction", GroupInfoEntity.class, callback,
                "userId", userId, "unitId", unitId, "loginType", loginType, "groupId", groupId);
    }

    /**
     * 群组主页: 成员、打卡、动态数
     */
    public static void getGroupDetail(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String groupId,
                                      ResponseCallback callback) {
        // The reply binds to GroupDetailEntity.
        post(presenter, requestCode, "getGroupDetail", GroupDetailEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "groupId", groupId);
    }

    /**
     * 群(班级)成员的积分排行: date 1 昨日, 2 本周, 3 上周, 4 本月, 5 本年
     */
    public static void getRankingList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String date,
                                      String groupType, long groupId, int offset, int limit, ResponseCallback callback) {
        // date is the period code as a String, and groupId is a long sent as decimal text. The
        // reply binds to RankEntity.
        post(presenter, requestCode, "getRankingList", RankEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "date", date, "groupType", groupType, "groupId", groupId, "offset", offset, "limit", limit);
    }

    /**
     * 学校的部门(学校、年级)
     */
    public static void getDepAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Sends only the identity triple. The reply binds to DepentEntity.
        post(presenter, requestCode, "getDepAction", DepentEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 部门下各班级的活跃度排行
     */
    public static void getClassActivityAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String depLevel,
                                              String date, String depId, int offset, int limit, ResponseCallback callback) {
        // depLevel and depId are Strings forwarded as given. The reply binds to ClassRankEntity.
        post(presenter, requestCode, "getClassActivityAction", ClassRankEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "depLevel", depLevel, "date", date, "depId", depId, "offset", offset, "limit", limit);
    }

    /**
     * 连续打卡勋章: 各天数(DAYS)达成的次数(TOTAL), actionId 为空时统计全部打卡
     */
    public static void getClockMedalAction(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String actionId,
                                           ResponseCallback callback) {
        // A null actionId is sent as "", which is the empty case described above.
        post(presenter, requestCode, "getClockMedalAction", FansBean.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "actionId", actionId);
    }

    /**
     * 一条班级圈
     */
    public static void getClassCircleDetail(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String actionId,
                                            ResponseCallback callback) {
        // Uses the list envelope ClassCircleEntity.ResponseEntity even though it fetches one item.
        post(presenter, requestCode, "getClassCircleDetail", ClassCircleEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "actionId", actionId);
    }

    /**
     * 班级相册, groupId 为班级(老师)或孩子(家长), 按发布日期分组
     */
    public static void getClassAlbumList(BasePresenter presenter, int requestCode, long groupId, int unitId, int offset, int limit,
                                         ResponseCallback callback) {
        // userId comes from AppUserCacheInfo.getUserId(), not from a parameter, so this call
        // always sends the cached user.
        post(presenter, requestCode, "getClassAlbumList", ChildGrowthRecordEntity.ResponseEntity.class, callback,
                "userId", AppUserCacheInfo.getUserId(), "groupId", groupId, "unitId", unitId, "offset", offset, "limit", limit);
    }

    /**
     * 删除班级相册(只能删除自己发布的)
     */
    public static void deleteClassAlbum(BasePresenter presenter, int requestCode, long groupId, String keyId,
                                        ResponseCallback callback) {
        // Also reads userId from the cache; keyId names the album entry to delete.
        post(presenter, requestCode, "deleteClassAlbum", String.class, callback,
                "userId", AppUserCacheInfo.getUserId(), "groupId", groupId, "keyId", keyId);
    }

    /**
     * 发布班级相册: 文字及图片
     */
    public static void publishClassAlbum(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long groupId,
                                         String content, String[] images, ResponseCallback callback) {
        // Images go up under "files", and the author's NAME is sent as userName. The reply is raw
        // text.
        upload(presenter, requestCode, "publishClassAlbum", String.class, "files", files(images), callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "userName", userInfo.getNAME(), "groupId", groupId, "content", content);
    }

    /**
     * 孩子的生长记录, 按发布日期分组
     */
    public static void getGrowthRecordList(BasePresenter presenter, int requestCode, long childId, int unitId, int offset, int limit,
                                           ResponseCallback callback) {
        // Reads userId from the cache, like getClassAlbumList, and shares its
        // ChildGrowthRecordEntity.ResponseEntity reply type.
        post(presenter, requestCode, "getGrowthRecordList", ChildGrowthRecordEntity.ResponseEntity.class, callback,
                "userId", AppUserCacheInfo.getUserId(), "childId", childId, "unitId", unitId, "offset", offset, "limit", limit);
    }

    /**
     * 删除生长记录(只能删除自己发布的)
     */
    public static void deleteChildGrowthRecord(BasePresenter presenter, int requestCode, long childId, String keyId,
                                               ResponseCallback callback) {
        // Sends the cached userId with childId and keyId. The reply is raw text.
        post(presenter, requestCode, "deleteChildGrowthRecord", String.class, callback,
                "userId", AppUserCacheInfo.getUserId(), "childId", childId, "keyId", keyId);
    }

    /**
     * 发布孩子的生长记录: 文字及图片
     */
    public static void publishChildGrowthRecord(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long childId,
                                                String content, String[] images, ResponseCallback callback) {
        // Same upload shape as publishClassAlbum, with childId in place of groupId.
        upload(presenter, requestCode, "publishChildGrowthRecord", String.class, "files", files(images), callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "userName", userInfo.getNAME(), "childId", childId, "content", content);
    }

    // ---------------------------------------------------------------- 消息、聊天 (F)

    /**
     * 消息中心: 用户的消息分类, 各带最新一条消息与未读数
     */
    public static void getListUserMessage(BasePresenter presenter, int requestCode, String userId, String unitId,
                                          ResponseCallback callback) {
        // The IDs are Strings. The reply binds to MessCenterListEntity.
        post(presenter, requestCode, "getListUserMessage", MessCenterListEntity.class, callback,
                "userId", userId, "unitId", unitId);
    }

    /**
     * 一个消息分类下的消息(新的在前), 取到的消息记为已读
     */
    public static void getUserMessageList(BasePresenter presenter, int requestCode, String userId, String unitId,
                                          String msgId, int offset, int limit, ResponseCallback callback) {
        // Paged with offset and limit, with msgId as a String. Same MessCenterListEntity reply as
        // the category list.
        post(presenter, requestCode, "getUserMessageList", MessCenterListEntity.class, callback,
                "userId", userId, "unitId", unitId, "msgId", msgId, "offset", offset, "limit", limit);
    }

    /**
     * 家校沟通消息对应的内容(附件)
     */
    public static void getHomeSchoolDetail(BasePresenter presenter, int requestCode, String busId, ResponseCallback callback) {
        // Sends only busId. The reply reuses HomeworkEntity.ResponseEntity.
        post(presenter, requestCode, "getHomeSchoolDetail", HomeworkEntity.ResponseEntity.class, callback, "busId", busId);
    }

    /**
     * 消息免打扰状态(1: 开启)
     */
    public static void getMessSetStatus(BasePresenter presenter, int requestCode, String userId, ResponseCallback callback) {
        // The reply binds to MessSetEntity, which all three do-not-disturb calls share.
        post(presenter, requestCode, "getMessSetStatus", MessSetEntity.class, callback, "userId", userId);
    }

    /**
     * 关闭消息提醒(开启免打扰)
     */
    public static void setMessSetOFF(BasePresenter presenter, int requestCode, String userId, ResponseCallback callback) {
        // Sends only userId. The reply binds to MessSetEntity.
        post(presenter, requestCode, "setMessSetOFF", MessSetEntity.class, callback, "userId", userId);
    }

    /**
     * 打开消息提醒(关闭免打扰)
     */
    public static void setMessSetOn(BasePresenter presenter, int requestCode, String userId, ResponseCallback callback) {
        // Counterpart of setMessSetOFF, with the same request shape and reply type.
        post(presenter, requestCode, "setMessSetOn", MessSetEntity.class, callback, "userId", userId);
    }

    /**
     * 清空用户的消息
     */
    public static void removeUserMessage(BasePresenter presenter, int requestCode, String userId, String unitId,
                                         ResponseCallback callback) {
        // The reply binds to MessSetEntity.
        post(presenter, requestCode, "removeUserMessage", MessSetEntity.class, callback, "userId", userId, "unitId", unitId);
    }

    /**
     * 用户所在的聊天群(班级群)
     */
    public static void getChatGroupList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        // Sends the identity triple. The reply binds to ChatConversationEntity.ResponseEntity.
        post(presenter, requestCode, "getChatGroupList", ChatConversationEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 聊天群的成员
     */
    public static void getChatGroupMemberList(BasePresenter presenter, int requestCode, long groupId, int groupType,
                                              ResponseCallback callback) {
        // groupType is an int here. The reply binds to ChatGroupMemberEntity.ResponseEntity.
        post(presenter, requestCode, "getChatGroupMemberList", ChatGroupMemberEntity.ResponseEntity.class, callback,
                "groupId", groupId, "groupType", groupType);
    }

    // ---------------------------------------------------------------- 通知、家校沟通 (G)

    /**
     * 通知公告(班级、学校、年级通知): 发给用户的及用户发布的, 新的在前
     */
    public static void getCampusPublicMessageList(BasePresenter presenter, int requestCode, long userId, int loginType, int unitId,
                                                  int lastId, int offset, int limit, ResponseCallback callback) {
        // lastId is an int here, whereas getHomeworkList takes a long. The reply binds to
        // MessageNotifyEntity.ResponseEntity.
        post(presenter, requestCode, "getCampusPublicMessageList", MessageNotifyEntity.ResponseEntity.class, callback,
                "userId", userId, "loginType", loginType, "unitId", unitId, "lastId", lastId, "offset", offset, "limit", limit);
    }

    /**
     * 校内通知(教师组)
     */
    public static void getCampusPrivateMessageList(BasePresenter presenter, int requestCode, long userId, int unitId, int lastId,
                                                   int offset, int limit, ResponseCallback callback) {
        // Same reply type as the public list, but sends no loginType.
        post(presenter, requestCode, "getCampusPrivateMessageList", MessageNotifyEntity.ResponseEntity.class, callback,
                "userId", userId, "unitId", unitId, "lastId", lastId, "offset", offset, "limit", limit);
    }

    /**
     * 个人通知
     */
    public static void getPersonalMessageList(BasePresenter presenter, int requestCode, long userId, int unitId, int offset,
                                              int limit, ResponseCallback callback) {
        // Pages by offset and limit only, with no lastId. Same reply type.
        post(presenter, requestCode, "getPersonalMessageList", MessageNotifyEntity.ResponseEntity.class, callback,
                "userId", userId, "unitId", unitId, "offset", offset, "limit", limit);
    }

    /**
     * 删除通知类的记录(通知、家校互联、作业), 不论其类型
     */
    public static void deleteMessageNotify(BasePresenter presenter, int requestCode, long id, ResponseCallback callback) {
        // Sends only the record id. The reply is raw text.
        post(presenter, requestCode, "deleteMessageNotify", String.class, callback, "id", id);
    }

    /**
     * 删除个人通知
     */
    public static void deletePersonalMessageNotify(BasePresenter presenter, int requestCode, long id, ResponseCallback callback) {
        // A separate endpoint from deleteMessageNotify that also takes only the id.
        post(presenter, requestCode, "deletePersonalMessageNotify", String.class, callback, "id", id);
    }

    /**
     * 通知详情: 网页地址与附件
     */
    public static void getloadClassNewsInfoAction(BasePresenter presenter, int requestCode, String msgId, ResponseCallback callback) {
        // The reply binds to MessageNotifyDetailEntity.
        post(presenter, requestCode, "getloadClassNewsInfoAction", MessageNotifyDetailEntity.class, callback, "msgId", msgId);
    }

    /**
     * 记录用户阅读了一条通知类的记录(通知、作业), 阅读统计由此计算
     */
    public static void addMessageInfoLookCount(BasePresenter presenter, int requestCode, long id, UserInfoEntity userInfo, int type,
                                               ResponseCallback callback) {
        // id and type go out as decimal text after the five identity fields.
        post(presenter, requestCode, "addMessageInfoLookCount", String.class, callback,
                user(userInfo, "id", id, "type", type));
    }

    /**
     * 发布通知(newsType 1 通知公告, 4 校内通知): 图片与附件随请求上传, linkIds 为关联的班级、组或人员(";"分隔)
     */
    public static void publishMessageNotify(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String content,
                                            int newsType, String linkIds, String[] images, List<File> files,
                                            ResponseCallback callback) {
        // Images go up under "files" and attachments under "attachs". A null attachment list is
        // replaced by an empty one so the List cast in uploadFields succeeds.
        uploadFields(presenter, requestCode, "publishMessageNotify", String.class,
                new Object[]{"files", files(images), "attachs", files == null ? new ArrayList<File>() : files},
                callback, user(userInfo, "content", content, "newsType", newsType, "linkIds", linkIds));
    }

    /**
     * 发布个人通知
     */
    public static void publishPersonalMessageNotify(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String content,
                                                    int newsType, String linkIds, String[] images, ResponseCallback callback) {
        // Sends only image files; there is no attachment field.
        uploadFields(presenter, requestCode, "publishPersonalMessageNotify", String.class,
                new Object[]{"files", files(images)},
                callback, user(userInfo, "content", content, "newsType", newsType, "linkIds", linkIds));
    }

    /**
     * 通知下发
     */
    public static void publishNoticeIssued(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String content,
                                           String linkIds, String[] images, List<File> files, ResponseCallback callback) {
        // Same file fields as publishMessageNotify, but with no newsType.
        uploadFields(presenter, requestCode, "publishNoticeIssued", String.class,
                new Object[]{"files", files(images), "attachs", files == null ? new ArrayList<File>() : files},
                callback, user(userInfo, "content", content, "linkIds", linkIds));
    }

    /**
     * 下发的通知列表
     */
    public static void getNoticeIssuedList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long lastId, int offset,
                                           int limit, ResponseCallback callback) {
        // Same MessageNotifyEntity reply as the other notice lists.
        post(presenter, requestCode, "getNoticeIssuedList", MessageNotifyEntity.ResponseEntity.class, callback,
                user(userInfo, "lastId", lastId, "offset", offset, "limit", limit));
    }

    /**
     * 通知下发可选的班级、教师组
     */
    public static void getNoticeIssuedGroupList(BasePresenter presenter, int requestCode, String unitId, String userId,
                                                ResponseCallback callback) {
        // The IDs are Strings. The reply binds to NoticeIssuedGroupEntity.ResponseEntity.
        post(presenter, requestCode, "getNoticeIssuedGroupList", NoticeIssuedGroupEntity.ResponseEntity.class, callback,
                "unitId", unitId, "userId", userId);
    }

    /**
     * 家校互联: 用户的全部通知类记录
     */
    public static void getHomeSchoolLinkList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long lastId, int offset,
                                             int limit, ResponseCallback callback) {
        // The reply reuses HomeworkEntity.ResponseEntity.
        post(presenter, requestCode, "getHomeSchoolLinkList", HomeworkEntity.ResponseEntity.class, callback,
                user(userInfo, "lastId", lastId, "offset", offset, "limit", limit));
    }

    /**
     * 一个学生的留言板(家长与班级老师的留言), 新的在前
     */
    public static void getMessageBoardList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long studentId,
                                           int offset, int limit, ResponseCallback callback) {
        // The reply binds to MessageBoardEntity.ResponseEntity.
        post(presenter, requestCode, "getMessageBoardList", MessageBoardEntity.ResponseEntity.class, callback,
                user(userInfo, "studentId", studentId, "offset", offset, "limit", limit));
    }

    /**
     * 在学生的留言板留言
     */
    public static void publishMessageBoard(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long studentId,
                                           String content, ResponseCallback callback) {
        // studentId goes out as decimal text. The reply is raw text.
        post(presenter, requestCode, "publishMessageBoard", String.class, callback,
                user(userInfo, "studentId", studentId, "content", content));
    }

    /**
     * 班级学生及其家长未读的留言数(教师留言板)
     */
    public static void getMessageBoardStudentList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long classId,
                                                  ResponseCallback callback) {
        // The reply binds to StudentMessageEntity.ResponseEntity.
        post(presenter, requestCode, "getMessageBoardStudentList", StudentMessageEntity.ResponseEntity.class, callback,
                user(userInfo, "classId", classId));
    }

    /**
     * 阳光服务列表(按标题、内容搜索)
     */
    public static void getSunshineServiceList(BasePresenter presenter, int requestCode, int unitId, long userId, String searchKey,
                                              int offset, int limit, ResponseCallback callback) {
        // A null searchKey is sent as "". The reply binds to SunshineServiceEntity.ResponseEntity.
        post(presenter, requestCode, "getSunshineServiceList", SunshineServiceEntity.ResponseEntity.class, callback,
                "unitId", unitId, "userId", userId, "searchKey", searchKey, "offset", offset, "limit", limit);
    }

    /**
     * 发布阳光服务, 图片随请求上传
     */
    public static void publishSunshineService(BasePresenter presenter, int requestCode, HashMap<String, String> params, String[] images,
                                              ResponseCallback callback) {
        // The whole form comes from params via pairs(), so the caller must put every needed field,
        // including identity, into the map. Images go under "files".
        upload(presenter, requestCode, "publishSunshineService", String.class, "files", files(images), callback, pairs(params));
    }

    /**
     * 阳光服务的评论, 新的在前
     */
    public static void getSunshineServiceCommentList(BasePresenter presenter, int requestCode, String topicId, int offset, int limit,
                                                     ResponseCallback callback) {
        // Paged with offset and limit. The reply binds to
        // SunshineServiceCommentEntity.ResponseEntity.
        post(presenter, requestCode, "getSunshineServiceCommentList", SunshineServiceCommentEntity.ResponseEntity.class, callback,
                "topicId", topicId, "offset", offset, "limit", limit);
    }

    /**
     * 评论阳光服务
     */
    public static void addSunshineServiceComment(BasePresenter presenter, int requestCode, HashMap<String, String> params,
                                                 ResponseCallback callback) {
        // Every form field comes from params. The reply is raw text.
        post(presenter, requestCode, "addSunshineServiceComment", String.class, callback, pairs(params));
    }

    /**
     * 问卷列表(教师: 本单位全部; 家长: 孩子班级已发布的)
     */
    public static void getQuestionnaireList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int offset, int limit,
                                            ResponseCallback callback) {
        // The reply binds to QuestionnaireEntity.ResponseEntity.
        post(presenter, requestCode, "getQuestionnaireList", QuestionnaireEntity.ResponseEntity.class, callback,
                user(userInfo, "offset", offset, "limit", limit));
    }

    /**
     * 问卷的题目及用户已填的答案
     */
    public static void getQuestionnaireDetail(BasePresenter presenter, int requestCode, String paperId, UserInfoEntity userInfo,
                                              ResponseCallback callback) {
        // Uses the nested DetailResponseEntity, not the list envelope.
        post(presenter, requestCode, "getQuestionnaireDetail", QuestionnaireEntity.DetailResponseEntity.class, callback,
                user(userInfo, "paperId", paperId));
    }

    /**
     * 提交问卷答案(answers: [{QUESTIONID, ANSWER}] 的JSON)
     */
    public static void submitQuestionnaireAnswer(BasePresenter presenter, int requestCode, String paperId, UserInfoEntity userInfo,
                                                 String answers, ResponseCallback callback) {
        // answers is JSON text that has already been serialized, and it is form-encoded as a
        // single field.
        post(presenter, requestCode, "submitQuestionnaireAnswer", String.class, callback,
                user(userInfo, "paperId", paperId, "answers", answers));
    }

    /**
     * 已填报问卷的人员
     */
    public static void getQuestionnaireAnswerList(BasePresenter presenter, int requestCode, String paperId, int offset, int limit,
                                                  ResponseCallback callback) {
        // Sends no identity fields. The reply binds to QuestionnaireAnswerEntity.ResponseEntity.
        post(presenter, requestCode, "getQuestionnaireAnswerList", QuestionnaireAnswerEntity.ResponseEntity.class, callback,
                "paperId", paperId, "offset", offset, "limit", limit);
    }

    /**
     * 校园新闻列表
     */
    public static void getCampusNewsList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int offset, int limit,
                                         ResponseCallback callback) {
        // The reply binds to CampusNewsEntity.ResponseEntity.
        post(presenter, requestCode, "getCampusNewsList", CampusNewsEntity.ResponseEntity.class, callback,
                user(userInfo, "offset", offset, "limit", limit));
    }

    /**
     * 打开校园新闻(阅读数加一), 返回新闻及用户是否点赞
     */
    public static void getCampusNewsInfo(BasePresenter presenter, int requestCode, long newsId, UserInfoEntity userInfo,
                                         ResponseCallback callback) {
        // The reply binds to CampusNewsEntity.InfoResponseEntity.
        post(presenter, requestCode, "getCampusNewsInfo", CampusNewsEntity.InfoResponseEntity.class, callback,
                user(userInfo, "newsId", newsId));
    }

    /**
     * 点赞校园新闻, 已点赞时取消
     */
    public static void handleUserUpVote(BasePresenter presenter, int requestCode, long newsId, UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        // Same request shape and reply type as getCampusNewsInfo.
        post(presenter, requestCode, "handleUserUpVote", CampusNewsEntity.InfoResponseEntity.class, callback,
                user(userInfo, "newsId", newsId));
    }

    /**
     * 参数表转为表单字段
     */
    private static Object[] pairs(Map<String, String> params) {
        // The same flattening as in getAppMenuResources. Field order follows the map's iteration
        // order, which for a HashMap is unspecified, and an empty map yields no fields.
        List<Object> list = new ArrayList<>();
        for (Map.Entry<String, String> e : params.entrySet()) {
            list.add(e.getKey());
            list.add(e.getValue());
        }
        return list.toArray();
    }

    // ---------------------------------------------------------------- 体温、门禁、一卡通、成绩、课表、体质、工资 (H, I)

    /**
     * 班级某日的体温概况: 人数、已测、未测、偏高、偏低人数及老师留言
     */
    public static void getClassTemperatureBasicFacts(BasePresenter presenter, int requestCode, long classId, String date,
                                                     ResponseCallback callback) {
        // Sends no user identity. The reply binds to TemperatureBasicFactsEntity.ResponseEntity.
        post(presenter, requestCode, "getClassTemperatureBasicFacts", TemperatureBasicFactsEntity.ResponseEntity.class, callback,
                "classId", classId, "date", date);
    }

    /**
     * 班级某日体温异常(偏高、偏低)的学生
     */
    public static void getTemperatureExceptionList(BasePresenter presenter, int requestCode, long classId, String date,
                                                   ResponseCallback callback) {
        // The reply binds to TemperatureMeasuredEntity.ResponseEntity, which the other measurement
        // lists share.
        post(presenter, requestCode, "getTemperatureExceptionList", TemperatureMeasuredEntity.ResponseEntity.class, callback,
                "classId", classId, "date", date);
    }

    /**
     * 班级某日已测(flag "y")或未测("n")体温的学生
     */
    public static void getStudentTemperatureList(BasePresenter presenter, int requestCode, long classId, String flag, String date,
                                                 ResponseCallback callback) {
        // flag is forwarded as text. Same reply type as the exception list.
        post(presenter, requestCode, "getStudentTemperatureList", TemperatureMeasuredEntity.ResponseEntity.class, callback,
                "classId", classId, "flag", flag, "date", date);
    }

    /**
     * 老师对班级某日体温的留言(应答的键为小写 success、desc)
     */
    public static void addTeacherRemark(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, long classId, String date,
                                        String remark, ResponseCallback callback) {
        // The reply is taken as raw text. Gson matches keys case-sensitively, so lowercase keys
        // would not fill uppercase SUCCESS or DESC fields like those in this package's entities.
        post(presenter, requestCode, "addTeacherRemark", String.class, callback,
                user(userInfo, "classId", classId, "date", date, "remark", remark));
    }

    /**
     * 孩子的体温测量, 新的在前
     */
    public static void getChildTemperature(BasePresenter presenter, int requestCode, long classId, long studentId,
                                           ResponseCallback callback) {
        // Both IDs go out as decimal text. The reply binds to
        // TemperatureMeasuredEntity.ResponseEntity.
        post(presenter, requestCode, "getChildTemperature", TemperatureMeasuredEntity.ResponseEntity.class, callback,
                "classId", classId, "studentId", studentId);
    }

    /**
     * 门禁记录: 老师看所带班级(classId 为空时全部), 家长看孩子; 按姓名、起止日期筛选, 新的在前
     */
    public static void getAccessControlList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String searchName,
                                            String startDate, String endDate, String classId, int offset, int limit,
                                            ResponseCallback callback) {
        // A null classId and other null filters are sent as "", which is the empty case described
        // above.
        post(presenter, requestCode, "getAccessControlList", AccessControlEntity.ResponseEntity.class, callback,
                user(userInfo, "searchName", searchName, "startDate", startDate, "endDate", endDate, "classId", classId,
                        "offset", offset, "limit", limit));
    }

    /**
     * 门禁统计: 班级某日入校(eType 1)或离校(eType 2)已刷卡(type 1)或未刷卡(type 0)的学生
     */
    public static void getAccessControlStatisticsList(BasePresenter presenter, int requestCode, long classId, int unitId, int eType,
                                                      int type, String date, ResponseCallback callback) {
        // eType and type are ints sent as decimal text.
        post(presenter, requestCode, "getAccessControlStatisticsList", AccessControlStatisticsEntity.ResponseEntity.class, callback,
                "classId", classId, "unitId", unitId, "eType", eType, "type", type, "date", date);
    }

    /**
     * 一卡通: 卡号、余额及刷卡记录(新的在前)
     */
    public static void getOneCardPassRecordInfo(BasePresenter presenter, int requestCode, long userId, int unitId,
                                                ResponseCallback callback) {
        // The reply binds to OneCardPassRecordEntity.ResponseEntity.
        post(presenter, requestCode, "getOneCardPassRecordInfo", OneCardPassRecordEntity.ResponseEntity.class, callback,
                "userId", userId, "unitId", unitId);
    }

    /**
     * 老师所带班级及一个班级(orgId, 为0时第一个班级)的学生
     */
    public static void getScoreRecordAnalysisList(BasePresenter presenter, int requestCode, long userId, long orgId, int unitId,
                                                  ResponseCallback callback) {
        // An orgId of 0 is sent as "0". The reply binds to ScoreAnalysisResponseEntity.
        post(presenter, requestCode, "getScoreRecordAnalysisList", ScoreAnalysisResponseEntity.class, callback,
                "userId", userId, "orgId", orgId, "unitId", unitId);
    }

    /**
     * 一个学生某次考试(batchId 为0时最近一次)的成绩分析, subjectId 为0时按总分
     */
    public static void getScoreRecordAnalysisInfo(BasePresenter presenter, int requestCode, long batchId, long subjectId, int unitId,
                                                  long orgId, long empId, ResponseCallback callback) {
        // All five IDs go out as decimal text. The reply binds to ScoreRecordAnalysisEntity.
        post(presenter, requestCode, "getScoreRecordAnalysisInfo", ScoreRecordAnalysisEntity.class, callback,
                "batchId", batchId, "subjectId", subjectId, "unitId", unitId, "orgId", orgId, "empId", empId);
    }

    /**
     * 老师点评一次成绩分析(actionId)
     */
    public static void publishSubjectScoreComment(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String actionId,
                                                  String comment, ResponseCallback callback) {
        // The reply is raw text.
        post(presenter, requestCode, "publishSubjectScoreComment", String.class, callback,
                user(userInfo, "actionId", actionId, "comment", comment));
    }

    /**
     * 提交孩子的身高、体重、视力
     */
    public static void addPhysicalHealth(BasePresenter presenter, int requestCode, Map<String, String> params,
                                         ResponseCallback callback) {
        // The whole form comes from params. The reply is a JsonObject.
        post(presenter, requestCode, "addPhysicalHealth", JsonObject.class, callback, pairs(params));
    }

    /**
     * 孩子最近一次的体质健康数据
     */
    public static void getPhysicalHealth(BasePresenter presenter, int requestCode, String studentId, String classId, String unitId,
                                         int limit, ResponseCallback callback) {
        // Sends limit without offset. The reply binds to PhysicalHealthEntity.ResponseEntity.
        post(presenter, requestCode, "getPhysicalHealth", PhysicalHealthEntity.ResponseEntity.class, callback,
                "studentId", studentId, "classId", classId, "unitId", unitId, "limit", limit);
    }

    /**
     * 孩子的体质健康记录, 新的在前; searchDate 为体测日期的开头(空为全部)
     */
    public static void getPhysicalHealthRecord(BasePresenter presenter, int requestCode, String studentId, String searchDate,
                                               int offset, int limit, ResponseCallback callback) {
        // Uses the nested PhysicalHealthRecordEntity as its reply type.
        post(presenter, requestCode, "getPhysicalHealthRecord", PhysicalHealthEntity.PhysicalHealthRecordEntity.class, callback,
                "studentId", studentId, "searchDate", searchDate, "offset", offset, "limit", limit);
    }

    /**
     * 学校的教室(及所在班级)
     */
    public static void getClassQueryList(BasePresenter presenter, int requestCode, String unitId, ResponseCallback callback) {
        // The reply binds to ClassRoomNameEntity.
        post(presenter, requestCode, "getClassQueryList", ClassRoomNameEntity.class, callback, "unitId", unitId);
    }

    /**
     * 教室课表
     */
    public static void getClassTableList(BasePresenter presenter, int requestCode, String code, ResponseCallback callback) {
        // The reply binds to ClassTableEntity.
        post(presenter, requestCode, "getClassTableList", ClassTableEntity.class, callback, "code", code);
    }

    /**
     * 老师课表: teacherId 为空时按姓名关键词查找
     */
    public static void getTeachTableList(BasePresenter presenter, int requestCode, String teacherId, String keyword, String unitId,
                                         ResponseCallback callback) {
        // A null teacherId or keyword is sent as "". The reply binds to TeacherTableEntity.
        post(presenter, requestCode, "getTeachTableList", TeacherTableEntity.class, callback,
                "teacherId", teacherId, "keyword", keyword, "unitId", unitId);
    }

    /**
     * 学生课表: studentId 为空时按姓名关键词查找
     */
    public static void getStudentTableList(BasePresenter presenter, int requestCode, String studentId, String keyword, String unitId,
                                           ResponseCallback callback) {
        // Reuses TeacherTableEntity as the reply type for the student timetable.
        post(presenter, requestCode, "getStudentTableList", TeacherTableEntity.class, callback,
                "studentId", studentId, "keyword", keyword, "unitId", unitId);
    }

    /**
     * 老师某月(month 为空时最近一个月)的工资单
     */
    public static void getSalaryInfo(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String month,
                                     ResponseCallback callback) {
        // A null month is sent as "", the empty case described above.
        post(presenter, requestCode, "getSalaryInfo", SalaryEntity.ResponseEntity.class, callback,
                user(userInfo, "month", month));
    }

    /**
     * 学校的班级: 已关联用户的(HavetoStudent)与未关联的(NottoStudent)
     */
    public static void getSchoolClassNameInfo(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                              ResponseCallback callback) {
        // Sends only the five identity fields.
        post(presenter, requestCode, "getSchoolClassNameInfo", SchoolClassNameEntity.ResponseEntity.class, callback,
                user(userInfo));
    }

    /**
     * 关联选中的班级(classIds、classNames 以";"分隔)
     */
    public static void submitClassName(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String classIds,
                                       String classNames, ResponseCallback callback) {
        // Both lists are pre-joined strings sent unchanged.
        post(presenter, requestCode, "submitClassName", String.class, callback,
                user(userInfo, "classIds", classIds, "classNames", classNames));
    }

    // ---------------------------------------------------------------- 积分、商城、收藏、订单、VIP、支付 (J, M)

    /**
     * 用户积分
     */
    public static void getUserPoints(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // The reply binds to UserPointsEntity.ResponseEntity.
        post(presenter, requestCode, "getUserPoints", UserPointsEntity.ResponseEntity.class, callback, "userId", userId);
    }

    /**
     * 用户积分按项目统计
     */
    public static void getUserPointsData(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // The reply binds to UserPointsStatisticsEntity.ResponseEntity.
        post(presenter, requestCode, "getUserPointsData", UserPointsStatisticsEntity.ResponseEntity.class, callback, "userId", userId);
    }

    /**
     * 用户某月的积分明细
     */
    public static void getUserPointsDetailList(BasePresenter presenter, int requestCode, long userId, String year, String month,
                                               int offset, int limit, ResponseCallback callback) {
        // year and month are Strings forwarded as given.
        post(presenter, requestCode, "getUserPointsDetailList", UserPointsDetailEntity.ResponseEntity.class, callback,
                "userId", userId, "year", year, "month", month, "offset", offset, "limit", limit);
    }

    /**
     * 积分兑换记录
     */
    public static void getUserPointsExchangeRecordList(BasePresenter presenter, int requestCode, long userId, int offset, int limit,
                                                       ResponseCallback callback) {
        // The reply binds to UserPointsExchangeEntity.ResponseEntity.
        post(presenter, requestCode, "getUserPointsExchangeRecordList", UserPointsExchangeEntity.ResponseEntity.class, callback,
                "userId", userId, "offset", offset, "limit", limit);
    }

    /**
     * 积分礼品(按类型分组, giftType 为0时所有类型)
     */
    public static void getPointsProductList(BasePresenter presenter, int requestCode, int giftType, int offset, int limit,
                                            ResponseCallback callback) {
        // A giftType of 0 is sent as "0".
        post(presenter, requestCode, "getPointsProductList", UserPointsProductEntity.ResponseEntity.class, callback,
                "giftType", giftType, "offset", offset, "limit", limit);
    }

    /**
     * 积分礼品详情
     */
    public static void getUserPointsProductById(BasePresenter presenter, int requestCode, String giftId, ResponseCallback callback) {
        // Uses the same ResponseEntity as the product list.
        post(presenter, requestCode, "getUserPointsProductById", UserPointsProductEntity.ResponseEntity.class, callback,
                "giftId", giftId);
    }

    /**
     * 积分兑换礼品
     */
    public static void userPointsExchangeGift(BasePresenter presenter, int requestCode, long userId, String giftId, ResponseCallback callback) {
        // The reply is raw text.
        post(presenter, requestCode, "userPointsExchangeGift", String.class, callback, "userId", userId, "giftId", giftId);
    }

    /**
     * 资源商城首页
     */
    public static void getBrandMallInfo(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // Goes through postBrand, so it carries the brand header. The reply binds to
        // BrandMallProductEntity.MallResponseEntity.
        postBrand(presenter, requestCode, "getBrandMallInfo", BrandMallProductEntity.MallResponseEntity.class, callback,
                "userId", userId);
    }

    /**
     * 商城分组的全部商品(shopId 不为空时只取该店铺的)
     */
    public static void getBrandMallMoreList(BasePresenter presenter, int requestCode, String groupId, String shopId, int offset,
                                            int limit, ResponseCallback callback) {
        // A null shopId is sent as "".
        postBrand(presenter, requestCode, "getBrandMallMoreList", BrandMallProductEntity.ResponseEntity.class, callback,
                "groupId", groupId, "shopId", shopId, "offset", offset, "limit", limit);
    }

    /**
     * 某一类型(班级、科目)的商品
     */
    public static void getBrandMallProductList(BasePresenter presenter, int requestCode, String searchId, String classId,
                                               String subjectId, int offset, int limit, ResponseCallback callback) {
        // searchId, classId and subjectId are Strings forwarded as given.
        postBrand(presenter, requestCode, "getBrandMallProductList", BrandMallProductEntity.ResponseEntity.class, callback,
                "searchId", searchId, "classId", classId, "subjectId", subjectId, "offset", offset, "limit", limit);
    }

    /**
     * 商品详情(含当前用户是否收藏)
     */
    public static void getBrandMallProductDetail(BasePresenter presenter, int requestCode, String productId, long userId,
                                                 ResponseCallback callback) {
        // The reply binds to BrandMallProductEntity.DetailResponseEntity.
        postBrand(presenter, requestCode, "getBrandMallProductDetail", BrandMallProductEntity.DetailResponseEntity.class, callback,
                "productId", productId, "userId", userId);
    }

    /**
     * 店铺首页: 概况、是否收藏、导航、商品分组
     */
    public static void getBrandMallShopHome(BasePresenter presenter, int requestCode, String shopId, long userId,
                                            ResponseCallback callback) {
        // The reply binds to BrandMallShopEntity.ShopHomeResponseEntity.
        postBrand(presenter, requestCode, "getBrandMallShopHome", BrandMallShopEntity.ShopHomeResponseEntity.class, callback,
                "shopId", shopId, "userId", userId);
    }

    /**
     * 店铺商品(isNew 为1时只取新品)
     */
    public static void getBrandMallShopProductList(BasePresenter presenter, int requestCode, String shopId, int isNew, int offset,
                                                   int limit, ResponseCallback callback) {
        // isNew goes out as decimal text.
        postBrand(presenter, requestCode, "getBrandMallShopProductList", BrandMallProductEntity.ResponseEntity.class, callback,
                "shopId", shopId, "isNew", isNew, "offset", offset, "limit", limit);
    }

    /**
     * 店铺动态
     */
    public static void getBrandMallShopActivityList(BasePresenter presenter, int requestCode, String shopId, int offset, int limit,
                                                    ResponseCallback callback) {
        // The reply type is nested two levels inside BrandMallShopEntity.
        postBrand(presenter, requestCode, "getBrandMallShopActivityList",
                BrandMallShopEntity.ShopActivityEntity.ResponseEntity.class, callback,
                "shopId", shopId, "offset", offset, "limit", limit);
    }

    /**
     * 收藏店铺(type 1)或商品(type 2)
     */
    public static void collectBrandMall(BasePresenter presenter, int requestCode, String userId, String type, String productId,
                                        String shopId, ResponseCallback callback) {
        // type, productId and shopId are all text, and whichever id is unused goes out as "" when
        // it is null.
        postBrand(presenter, requestCode, "collectBrandMall", String.class, callback,
                "userId", userId, "type", type, "productId", productId, "shopId", shopId);
    }

    /**
     * 取消收藏店铺(type 1)或商品(type 2)
     */
    public static void cancelCollectBrandMall(BasePresenter presenter, int requestCode, String userId, String type, String productId,
                                              String shopId, ResponseCallback callback) {
        // Sends the same fields as collectBrandMall.
        postBrand(presenter, requestCode, "cancelCollectBrandMall", String.class, callback,
                "userId", userId, "type", type, "productId", productId, "shopId", shopId);
    }

    /**
     * 用户收藏的店铺(type 1)或商品(type 2)
     */
    public static void getUserCollectList(BasePresenter presenter, int requestCode, long userId, int type, int offset, int limit,
                                          ResponseCallback callback) {
        // Uses postBrand and binds to UserCollectionEntity.ResponseEntity. Here type is an int,
        // whereas the collect calls take it as a String.
        postBrand(presenter, requestCode, "getUserCollectList", UserCollectionEntity.ResponseEntity.class, callback,
                "userId", userId, "type", type, "offset", offset, "limit", limit);
    }

    /**
     * 我的订单(orderType 1: 抢购的商品)
     */
    public static void getMyOrderList(BasePresenter presenter, int requestCode, int orderType, long userId, int offset, int limit,
                                      ResponseCallback callback) {
        // Uses plain post rather than postBrand, so it carries no brand header.
        post(presenter, requestCode, "getMyOrderList", MyOrderRecordEntity.ResponseEntity.class, callback,
                "orderType", orderType, "userId", userId, "offset", offset, "limit", limit);
    }

    /**
     * 删除订单
     */
    public static void deleteMyOrderRecord(BasePresenter presenter, int requestCode, String orderId, ResponseCallback callback) {
        // Sends only orderId. The reply is raw text.
        post(presenter, requestCode, "deleteMyOrderRecord", String.class, callback, "orderId", orderId);
    }

    /**
     * VIP套餐
     */
    public static void getVipPackage(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Sends the identity triple. The reply binds to UpgradeVipPackageEntity.ResponseEntity.
        post(presenter, requestCode, "getVipPackage", UpgradeVipPackageEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * VIP特权功能
     */
    public static void getUpgradeVipFunction(BasePresenter presenter, int requestCode, int unitId, ResponseCallback callback) {
        // The reply binds to UpgradeVipFunctionEntity.ResponseEntity.
        post(presenter, requestCode, "getUpgradeVipFunction", UpgradeVipFunctionEntity.ResponseEntity.class, callback,
                "unitId", unitId);
    }

    /**
     * VIP说明
     */
    public static void getUpgradeVipSummary(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // Sends no fields, and an empty reply ends in onFail.
        post(presenter, requestCode, "getUpgradeVipSummary", UpgradeVipSummaryEntity.ResponseEntity.class, callback);
    }

    /**
     * VIP套餐预支付: 计算数量(家长为孩子数)和应付金额
     */
    public static void prePayVipPackage(BasePresenter presenter, int requestCode, String packageId, String userId, String unitId,
                                        String version, ResponseCallback callback) {
        // All values are Strings. The reply binds to UpgradeVipPayEntity.ResponseEntity, whose
        // DATA is a single object.
        post(presenter, requestCode, "prePayVipPackage", UpgradeVipPayEntity.ResponseEntity.class, callback,
                "packageId", packageId, "userId", userId, "unitId", unitId, "version", version);
    }

    /**
     * 创建支付订单(payChannel 1 支付宝, 2 微信), 金额以分计
     */
    public static void createMoonBabaPayOrder(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String goodsId,
                                              String goodsName, String goodsDesc, int count, float totalFee, int discount,
                                              int payChannel, int operatorType, long operatorId, String operatorName,
                                              int orderType, String shareUserId, String kids, ResponseCallback callback) {
        // totalFee is a float converted by String.valueOf, so 1990f is sent as "1990.0" and
        // 12345678f as "1.2345678E7". kids and shareUserId are sent as given.
        post(presenter, requestCode, "createMoonBabaPayOrder", String.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE(),
                "goodsId", goodsId, "goodsName", goodsName, "goodsDesc", goodsDesc, "count", count, "totalFee", totalFee,
                "discount", discount, "payChannel", payChannel, "operatorType", operatorType, "operatorId", operatorId,
                "operatorName", operatorName, "orderType", orderType, "shareUserId", shareUserId, "kids", kids);
    }

    /**
     * 可购买的VIP
     */
    public static void getGenerationPay(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, ResponseCallback callback) {
        // Sends the identity triple. The reply binds to GenerationPayEntity.ResponseEntity.
        post(presenter, requestCode, "getGenerationPay", GenerationPayEntity.ResponseEntity.class, callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 代收款查询
     */
    public static void searchGenerationPay(BasePresenter presenter, int requestCode, String searchKey, int unitId,
                                           ResponseCallback callback) {
        // Reuses GenerationPayEntity.ResponseEntity for the search results.
        post(presenter, requestCode, "searchGenerationPay", GenerationPayEntity.ResponseEntity.class, callback,
                "searchKey", searchKey, "unitId", unitId);
    }

    /**
     * 分享返现收益及余额
     */
    public static void getMyProfitInfo(BasePresenter presenter, int requestCode, long userId, int offset, int limit,
                                       ResponseCallback callback) {
        // The reply binds to MyProfitEntity.ResponseEntity.
        post(presenter, requestCode, "getMyProfitInfo", MyProfitEntity.ResponseEntity.class, callback,
                "userId", userId, "offset", offset, "limit", limit);
    }

    /**
     * 余额提现申请
     */
    public static void userWithdrawCashMyProfit(BasePresenter presenter, int requestCode, long userId, int amount,
                                                ResponseCallback callback) {
        // amount is an int sent as decimal text. The reply is raw text.
        post(presenter, requestCode, "userWithdrawCashMyProfit", String.class, callback, "userId", userId, "amount", amount);
    }

    // ---------------------------------------------------------------- 通讯录、设置、账号 (K, L)

    /**
     * 教师所在的教师组(作为可选的关联对象)
     */
    public static void getTeacherGroupList(BasePresenter presenter, int requestCode, long userId, int unitId, ResponseCallback callback) {
        // Same LinkUserEntity.ResponseEntity reply as the long/int overload of
        // getTeacherClassList.
        post(presenter, requestCode, "getTeacherGroupList", LinkUserEntity.ResponseEntity.class, callback,
                "userId", userId, "unitId", unitId);
    }

    /**
     * 用户的分组: withLinks 为 true 时是可关联的班级(LinkUserEntity), 否则是班级组、教师组(UserGroupEntity)
     */
    public static void getUserGroupList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, boolean withLinks,
                                        ResponseCallback callback) {
        // The reply type is chosen from withLinks, and withLinks itself is sent as "true" or
        // "false". For example, false binds to UserGroupEntity.ResponseEntity, whose rows sit
        // under LIST.
        post(presenter, requestCode, "getUserGroupList",
                withLinks ? LinkUserEntity.ResponseEntity.class : UserGroupEntity.ResponseEntity.class, callback,
                user(userInfo, "withLinks", withLinks));
    }

    /**
     * 班级组下的家长(groupId 为 0 时是用户所有班级的家长), 按姓名查找
     */
    public static void getParentGroupUserList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String groupId,
                                              String searchKey, ResponseCallback callback) {
        // A null searchKey is sent as "". The reply binds to LinkUserEntity.ResponseEntity.
        post(presenter, requestCode, "getParentGroupUserList", LinkUserEntity.ResponseEntity.class, callback,
                user(userInfo, "groupId", groupId, "searchKey", searchKey));
    }

    /**
     * 教师组下的教师(groupId 为 0 时是用户所有教师组的教师), 按姓名查找
     */
    public static void getTeacherGroupUserList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String groupId,
                                               String searchKey, ResponseCallback callback) {
        // Same request shape and reply type as getParentGroupUserList.
        post(presenter, requestCode, "getTeacherGroupUserList", LinkUserEntity.ResponseEntity.class, callback,
                user(userInfo, "groupId", groupId, "searchKey", searchKey));
    }

    /**
     * 通讯录分组: 用户的班级、教师组
     */
    public static void getUserAddressBookGroupList(BasePresenter presenter, int requestCode, long userId, int unitId,
                                                   ResponseCallback callback) {
        // The reply binds to UserAddressBookGroupEntity.ResponseEntity.
        post(presenter, requestCode, "getUserAddressBookGroupList", cn.evnemex.model.UserAddressBookGroupEntity.ResponseEntity.class,
                callback, "userId", userId, "unitId", unitId);
    }

    /**
     * 通讯录分组的成员, 按姓名或手机号码查找, 分页
     */
    public static void getUserAddressBookList(BasePresenter presenter, int requestCode, int unitId, String groupId, String groupType,
                                              int offset, int limit, String searchKey, ResponseCallback callback) {
        // Paged with offset and limit, with searchKey sent last. The reply binds to
        // UserAddressBookEntity.ResponseEntity.
        post(presenter, requestCode, "getUserAddressBookList", cn.evnemex.model.UserAddressBookEntity.ResponseEntity.class,
                callback, "unitId", unitId, "groupId", groupId, "groupType", groupType, "offset", offset, "limit", limit,
                "searchKey", searchKey);
    }

    /**
     * 在用户的全部通讯录分组中查找联系人
     */
    public static void searchUserAddressBookList(BasePresenter presenter, int requestCode, int unitId, long userId, String searchKey,
                                                 ResponseCallback callback) {
        // Same reply type as getUserAddressBookList.
        post(presenter, requestCode, "searchUserAddressBookList", cn.evnemex.model.UserAddressBookEntity.ResponseEntity.class,
                callback, "unitId", unitId, "userId", userId, "searchKey", searchKey);
    }

    /**
     * 问题反馈(内容及图片)
     */
    public static void userFeedback(BasePresenter presenter, int requestCode, HashMap<String, String> params, String[] images,
                                    ResponseCallback callback) {
        // The form fields come from params, and images go up under "files".
        upload(presenter, requestCode, "userFeedback", String.class, "files", files(images), callback, pairs(params));
    }

    /**
     * 修改用户资料: 上传新头像, 返回头像地址 IMGPATH
     */
    public static void modifyUserInfo(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String avatarPath,
                                      ResponseCallback callback) {
        // The new picture is the only file, sent under "avatar", and an empty path sends the text
        // fields alone. The reply is raw text; nothing here calls setIMGPATH on the user.
        upload(presenter, requestCode, "modifyUserInfo", String.class, "avatar", files(new String[]{avatarPath}), callback,
                "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "loginType", userInfo.getLOGINTYPE());
    }

    /**
     * 用户邀请的亲属
     */
    public static void getUserInviteList(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // The reply binds to InviteFamilyEntity.ResponseEntity.
        post(presenter, requestCode, "getUserInviteList", cn.evnemex.model.InviteFamilyEntity.ResponseEntity.class, callback,
                "userId", userId);
    }

    /**
     * 删除邀请的亲属(及其账号)
     */
    public static void deleteInviteUser(BasePresenter presenter, int requestCode, String inviteId, UserInfoEntity userInfo,
                                        ResponseCallback callback) {
        // The reply is a JsonObject.
        post(presenter, requestCode, "deleteInviteUser", JsonObject.class, callback,
                "inviteId", inviteId, "userId", userInfo.getID(), "unitId", userInfo.getUNITID());
    }

    /**
     * 邀请亲属: 被邀请者手机号码及其验证码、身份, 返回分享给被邀请者的文字 SHARETEXT
     */
    public static void inviteFamily(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, String depName, String phone,
                                    String code, ResponseCallback callback) {
        // The reply is raw text.
        post(presenter, requestCode, "inviteFamily", String.class, callback,
                user(userInfo, "depName", depName, "phone", phone, "code", code));
    }

    /**
     * 按名称查找学校
     */
    public static void searchSchool(BasePresenter presenter, int requestCode, String schoolName, ResponseCallback callback) {
        // The reply binds to SchoolEntity.ResponseEntity.
        post(presenter, requestCode, "searchSchool", cn.evnemex.model.SchoolEntity.ResponseEntity.class, callback,
                "schoolName", schoolName);
    }

    /**
     * 学校或年级下的部门(年级、班级)
     */
    public static void getDepartList(BasePresenter presenter, int requestCode, String departId, ResponseCallback callback) {
        // The reply binds to SchoolClassEntity.ResponseEntity.
        post(presenter, requestCode, "getDepartList", cn.evnemex.model.SchoolClassEntity.ResponseEntity.class, callback,
                "departId", departId);
    }

    /**
     * 按姓名查找班级的学生
     */
    public static void searchStudent(BasePresenter presenter, int requestCode, String orgId, String classId, String studentName,
                                     ResponseCallback callback) {
        // Reuses ChildEntity.ResponseEntity as the reply type.
        post(presenter, requestCode, "searchStudent", ChildEntity.ResponseEntity.class, callback,
                "orgId", orgId, "classId", classId, "studentName", studentName);
    }

    /**
     * 家长绑定孩子, 返回更新后的用户信息
     */
    public static void bindChild(BasePresenter presenter, int requestCode, HashMap<String, String> params, ResponseCallback callback) {
        // The whole form comes from params. The reply binds to UserInfoEntity.ResponseEntity,
        // whose DATA is a single user.
        post(presenter, requestCode, "bindChild", UserInfoEntity.ResponseEntity.class, callback, pairs(params));
    }

    /**
     * 用户的学习能力分析(各项使用次数)
     */
    public static void getUserLearnAbilityAnalysis(BasePresenter presenter, int requestCode, long userId, ResponseCallback callback) {
        // The reply is raw text.
        post(presenter, requestCode, "getUserLearnAbilityAnalysis", String.class, callback, "userId", userId);
    }

    // ---------------------------------------------------------------- 网页、文档、媒体、更新 (N, O, P)

    /**
     * 检查App新版本: 服务器上最新的安卓版本
     */
    public static void getAppUpdateInfo(BasePresenter presenter, int requestCode, ResponseCallback callback) {
        // platform is fixed to "android".
        post(presenter, requestCode, "getAppUpdateInfo", cn.evnemex.model.AppUpdateEntity.ResponseEntity.class, callback,
                "platform", "android");
    }

    /**
     * 校园直播(视频)列表
     */
    public static void getCampusLiveList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int offset,
                                         int limit, ResponseCallback callback) {
        // Sends no loginType. The reply binds to HomeVideoContentEntity.ResponseEntity.
        post(presenter, requestCode, "getCampusLiveList", cn.evnemex.model.HomeVideoContentEntity.ResponseEntity.class,
                callback, "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "offset", offset, "limit", limit);
    }

    /**
     * 互动课堂列表
     */
    public static void getInteractiveClassList(BasePresenter presenter, int requestCode, UserInfoEntity userInfo, int offset,
                                               int limit, ResponseCallback callback) {
        // Same reply type as getCampusLiveList.
        post(presenter, requestCode, "getInteractiveClassList", cn.evnemex.model.HomeVideoContentEntity.ResponseEntity.class,
                callback, "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "offset", offset, "limit", limit);
    }

    /**
     * 互动课堂详情
     */
    public static void getInteractiveClassDetail(BasePresenter presenter, int requestCode, UserInfoEntity userInfo,
                                                 String classId, ResponseCallback callback) {
        // The reply binds to InteractiveClassEntity.ResponseEntity.
        post(presenter, requestCode, "getInteractiveClassDetail", cn.evnemex.model.InteractiveClassEntity.ResponseEntity.class,
                callback, "userId", userInfo.getID(), "unitId", userInfo.getUNITID(), "classId", classId);
    }
}
