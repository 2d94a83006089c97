/*
 * Builds one section of the home screen for an Alibaba vlayout DelegateAdapter. Each instance
 * holds a single section kind (viewType), an item count, a LayoutHelper and an untyped data
 * payload whose element type depends on the kind and, for column sections, on colType.
 * onCreateViewHolder inflates the layout for that kind, MainHomeViewHolder looks up only the views
 * that kind uses, and onBindViewHolder hands each position to one set... method, which casts data
 * and fills the views. Click handlers open detail screens, web pages, a full-screen video player
 * or a mini program launch. colType, isExtra, the classify list and the presenter are read at
 * create, bind or click time, so callers set them before the section is shown.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import cn.evnemex.R;
import cn.evnemex.app.AppFuncMenuHandler;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.BrandMallShopEntity;
import cn.evnemex.model.CampusNewsEntity;
import cn.evnemex.model.HomeColumnEntity;
import cn.evnemex.model.HomeMessagentity;
import cn.evnemex.model.HomeVideoContentEntity;
import cn.evnemex.model.InteractiveClassEntity;
import cn.evnemex.model.MenuBannerEntity;
import cn.evnemex.model.MenuFunctionEntity;
import cn.evnemex.model.UserInfoEntity;
import cn.evnemex.model.classifyEntity;
import cn.evnemex.util.RxClickUtil;
import cn.evnemex.util.UIUtils;
import cn.evnemex.util.WeiXinUtil;
import cn.evnemex.view.activity.BrandMallShopActivity;
import cn.evnemex.view.activity.CampusLiveActivity;
import cn.evnemex.view.activity.CampusNewsActivity;
import cn.evnemex.view.activity.CampusNewsDetailActivity;
import cn.evnemex.view.activity.HomeMoreFunctionActivity;
import cn.evnemex.view.activity.InteractiveClassDetailActivity;
import cn.evnemex.view.activity.InteractiveClassHomeActivity;
import cn.evnemex.view.activity.MessageCenterActivity;
import cn.evnemex.view.activity.WebViewActivity;
import cn.evnemex.view.dialog.ShareDialog;
import cn.evnemex.view.widget.AppVideoPlayer;
import cn.evnemex.view.widget.CustomRoundImageView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.htt.framelibrary.mvp.BasePresenter;
import com.stx.xhb.xbanner.XBanner;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Every item in one instance shares the same view type, so a home screen is assembled from several
 * instances of this adapter, one per section. The unchecked-cast suppression covers the casts of
 * the untyped data field to the list type each section expects.
 */
@SuppressWarnings("unchecked")
public class MainHomeAdapter extends DelegateAdapter.Adapter<MainHomeAdapter.MainHomeViewHolder> {

  /**
   * Section kinds. The viewType field holds one of these, and that value drives view creation,
   * binding and recycling. TYPE_DIVIDER_LINE and TYPE_DIVIDER_LINE_NOTICE inflate the same layout
   * and have no bind step.
   */
  public static final int TYPE_BANNER = 1;
  public static final int TYPE_MENU_FUNCTION = 2;
  public static final int TYPE_GROUP_TITLE = 3;
  public static final int TYPE_NEWS = 4;
    public static final int TYPE_NEWS_BANNER_COPY = 9;
    public static final int TYPE_NEWS_BANNER=7;
  public static final int TYPE_NOTICE = 6;
  public static final int TYPE_DIVIDER_LINE = 5;

  public static final int TYPE_DIVIDER_LINE_NOTICE = 8;
  /**
   * Column type code. It picks the entity type that data is cast to in the column bind methods
   * ("11" selects CampusNewsEntity, anything else HomeVideoContentEntity). For TYPE_NEWS it also
   * fixes the visibility of layoutNews when the holder is created.
   */
  private String colType = "";
  /**
   * When true, setColumnGroupTitle hides the "more" text. Nothing in this class sets it back to
   * visible.
   */
  private boolean hideMoreHint = false;

  /**
   * Section payload, cast per viewType: a MenuBannerEntity list for banners, a MenuFunctionEntity
   * list for menus, a HomeColumnEntity for group titles, a notice list, or a news or video list. A
   * null payload makes every bind method return early, except setNotice, which collapses its row
   * instead.
   */
  private Object data;
  /**
   * The one section kind this instance renders. It is returned for every position and checked
   * again in the bind and recycle steps.
   */
  private int viewType;
  /**
   * Number of items the section reports. Bind methods that index into data need this to be no
   * larger than the list size.
   */
  private int viewCount;
  /**
   * Helper handed back to vlayout from onCreateLayoutHelper; it decides how this section's items
   * are arranged.
   */
  private LayoutHelper layoutHelper;
  /**
   * Enables the "all functions" tile at position 11 when the menu list has more than 12 entries.
   */
  private boolean isExtra=false;
  /**
   * Passed through to AppFuncMenuHandler when a menu item is clicked. It may still be null if
   * setPresenter was never called.
   */
  private BasePresenter presenter;
    /**
     * Replaces the notice list that setNotice renders. A non-empty list set here takes priority
     * over data, because setNotice copies from data only when this list is empty.
     */
    public void setNoticeDatas(List<HomeMessagentity.DATABean> datas) {

        this.NoticeDatas = datas;
    }

    /**
     * Never returns null. A null or empty list is replaced by a new empty ArrayList, which is
     * stored and returned, so items the caller adds to the result become the adapter's notice
     * list.
     */
    public List<HomeMessagentity.DATABean> getNoticeDatas() {
        if (UIUtils.isListEmpty(NoticeDatas)) {
            NoticeDatas = new ArrayList<>();
            return NoticeDatas;
        } else {

            return NoticeDatas;
        }

    }

    /**
     * Notice list shown by setNotice. It is filled lazily from data on the first bind where it is
     * empty, then kept across later binds.
     */
    List<HomeMessagentity.DATABean> NoticeDatas;
    private String ishidemenu = "0";

  /**
   * Leaves data null, so banner, menu and column sections bind nothing and the notice row
   * collapses to zero height. Divider sections, which have no bind step, are the natural users of
   * this form.
   */
  public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper) {
    this.viewType = viewType;
    this.viewCount = viewCount;
    this.layoutHelper = layoutHelper;
  }

  /**
   * data must match the element type the chosen viewType (and colType) casts it to; a mismatch
   * only shows up later as a ClassCastException during bind.
   */
  public MainHomeAdapter(int viewType, int viewCount, LayoutHelper layoutHelper, Object data) {
    this.viewType = viewType;
    this.viewCount = viewCount;
    this.layoutHelper = layoutHelper;
    this.data = data;
  }
  public void setExtra(boolean b)
  {
    this.isExtra=b;
  }

  /**
   * Categories forwarded to HomeMoreFunctionActivity when the "all" tile is clicked. They are
   * copied into a new list at click time, so changes made before the click are picked up.
   */
  private List<classifyEntity> classifyEntityList;
  public void setclassifyEntities(List<classifyEntity> list)
  {
      this.classifyEntityList=list;
  }
  public void setPresenter(BasePresenter presenter)
  {
      this.presenter=presenter;
  }
  /**
   * Returns the helper given to the constructor unchanged.
   */
  @Override
  public LayoutHelper onCreateLayoutHelper() {
    return layoutHelper;
  }

  /**
   * Inflates one layout per section kind and builds a holder that caches only that kind's views.
   * The viewType parameter always equals this.viewType, because getItemViewType returns the field
   * for every position.
   */
  @NonNull
  @Override public MainHomeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    View view;
    MainHomeViewHolder holder = null;
    if (this.viewType == TYPE_BANNER) {
      // Banner height keeps a 750:272 width-to-height ratio. For a 1080 px screen, 272 * 1080 /
      // 750 = 391 px in integer division, since the .68 is dropped. The layout params then force
      // full screen width.
      int screenWidthPx = ScreenUtils.getScreenWidth();
      int height = (int) (272 * screenWidthPx / 750);
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_item, parent, false);
      view.setLayoutParams(new ViewGroup.LayoutParams(screenWidthPx,height));
      holder = new MainHomeViewHolder(view, viewType);
    } else if (this.viewType == TYPE_MENU_FUNCTION) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_meun_function_item, parent, false);
      holder = new MainHomeViewHolder(view, viewType);
    }else if (this.viewType == TYPE_NOTICE) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_notice_flper_item, parent, false);
        holder = new MainHomeViewHolder(view, viewType);
    } else if (this.viewType == TYPE_GROUP_TITLE) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_group_title_item, parent, false);
      holder = new MainHomeViewHolder(view, viewType);
    } else if (this.viewType == TYPE_NEWS) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_news_item, parent, false);
      holder = new MainHomeViewHolder(view, viewType);

        // The visibility of layoutNews is set once, here, from colType. Changing colType
        // afterwards does not update holders that already exist.
        if ("11".equals(colType)) {
          holder.layoutNews.setVisibility(View.VISIBLE);
        } else {
            holder.layoutNews.setVisibility(View.GONE);
        }
    } else if (this.viewType == TYPE_NEWS_BANNER) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_news, parent, false);
      holder = new MainHomeViewHolder(view, viewType);
    }else if (this.viewType == TYPE_NEWS_BANNER_COPY) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_banner_news_copy, parent, false);
        holder = new MainHomeViewHolder(view, viewType);
    } else if (viewType == TYPE_DIVIDER_LINE) {
      view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
      holder = new MainHomeViewHolder(view, viewType);
    }else if (viewType == TYPE_DIVIDER_LINE_NOTICE) {
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_home_divider_line, parent, false);
        holder = new MainHomeViewHolder(view, viewType);
    }
    return holder;
  }

  /**
   * Dispatches on the field, not on holder state. Divider kinds fall through with nothing to bind.
   */
  @Override public void onBindViewHolder(@NonNull MainHomeViewHolder holder, int position) {
    if (viewType == TYPE_BANNER) {
      setHomeBanner(holder);
    } else if (viewType == TYPE_MENU_FUNCTION) {
      setMenuFunction(holder, position);
    } else if (viewType == TYPE_NOTICE) {
        setNotice(holder, position);
    }else if (viewType == TYPE_GROUP_TITLE) {
      setColumnGroupTitle(holder);
    } else if (viewType == TYPE_NEWS) {
      setColumnContent(holder, position);
    }else if (viewType == TYPE_NEWS_BANNER) {
      setBannerColumnContent(holder, position);
    }else if (viewType == TYPE_NEWS_BANNER_COPY) {
        setBannerColumnContentCopy(holder, position);
    }
  }

  /**
   * Count comes from the constructor, not from the size of data. Bind methods that call
   * data.get(position) therefore need viewCount to be no larger than the list size.
   */
  @Override public int getItemCount() {
    return viewCount;
  }

  /**
   * A single type for the whole section, so RecyclerView reuses holders only between items of this
   * same section kind.
   */
  @Override
  public int getItemViewType(int position) {
    return viewType;
  }

  /**
   * News covers have their Glide request cleared, so a recycled image view does not keep loading
   * an old picture. Banner holders release their Banner. Other kinds need no cleanup.
   */
  @Override
  public void onViewRecycled(@NonNull MainHomeViewHolder holder) {
    if (holder.itemView != null) {
      if (viewType == TYPE_NEWS) {
        if (holder.ivContentCover != null) {
          Glide.with(holder.itemView).clear(holder.ivContentCover);
        }
      } else if (viewType == TYPE_BANNER) {
        if (holder.banner != null) {
          holder.banner.releaseBanner();
        }
      }
    }
    super.onViewRecycled(holder);
  }

  /**
   * Caches view references for one section kind. Fields that belong to other kinds stay null, so
   * each bind method reads only the fields its own kind fills.
   */
  public static final class MainHomeViewHolder extends RecyclerView.ViewHolder {

    Banner banner;
    ImageView ivFunctionIcon;
    TextView tvFunctionName;
    TextView tvColumnTitle, tvMore;
    ImageView ivContentCover;
    TextView tvContentTitle, tvRead, tvCreateTime;
    TextView tvNoticeName;
    LinearLayout layoutNews;
    RelativeLayout relativeLayout;
    ViewFlipper lFlip;
    RelativeLayout rl_root_notice;
    TextView tv_live_time;
    XBanner xbanner;
    XBanner xbannerCopy;
    ImageView iv_sao;
      ImageView iv_change;
    RecyclerView rv_item;
    /**
     * The lookup branch is chosen by the viewType argument. The two news banner kinds share
     * rv_item and xbanner, and only the copy kind also finds xbanner_copy.
     */
    public MainHomeViewHolder(View itemView, int viewType) {
      super(itemView);
      if (viewType == TYPE_MENU_FUNCTION) {
        ivFunctionIcon = (ImageView) itemView.findViewById(R.id.iv_function_icon);
        tvFunctionName = (TextView) itemView.findViewById(R.id.tv_function_name);
      } else if (viewType == TYPE_BANNER) {
        banner = (Banner) itemView.findViewById(R.id.banner);
      } else if (viewType == TYPE_GROUP_TITLE) {
        tvColumnTitle = (TextView) itemView.findViewById(R.id.tv_title);
        tvMore = (TextView) itemView.findViewById(R.id.tv_more);
      } else if (viewType == TYPE_NEWS) {
        ivContentCover = (ImageView) itemView.findViewById(R.id.iv_video_cover);
        tvContentTitle = (TextView) itemView.findViewById(R.id.tv_video_title);
        tvRead = (TextView) itemView.findViewById(R.id.tv_read);
        tvCreateTime = (TextView) itemView.findViewById(R.id.tv_time);
        layoutNews = (LinearLayout) itemView.findViewById(R.id.layout_news);
        tv_live_time = (TextView) itemView.findViewById(R.id.tv_live_time);
      }else if (viewType == TYPE_NOTICE) {
        lFlip = (ViewFlipper) itemView.findViewById(R.id.v_fliper);
        rl_root_notice = (RelativeLayout) itemView.findViewById(R.id.rl_root_notice);

      }else if (viewType == TYPE_NEWS_BANNER) {
          rv_item = (RecyclerView) itemView.findViewById(R.id.rv_item);
          xbanner = (XBanner) itemView.findViewById(R.id.xbanner);
      } else if (viewType == TYPE_NEWS_BANNER_COPY) {
          rv_item = (RecyclerView) itemView.findViewById(R.id.rv_item);
          xbanner = (XBanner) itemView.findViewById(R.id.xbanner);
          xbannerCopy = (XBanner) itemView.findViewById(R.id.xbanner_copy);
      }

    }
  }

  /**
   * Set this before the section's holders are created and bound. onCreateViewHolder, the column
   * bind methods and the banner click handlers all read the field directly.
   */
  public void setColType(String colType) {
    this.colType = colType;
  }

  public String getColType() {
    return colType;
  }

  /**
   * Takes effect on the next setColumnGroupTitle bind.
   */
  public void setHideMoreHint(boolean hide) {
    this.hideMoreHint = hide;
  }

  public int getViewType() {
    return viewType;
  }

  /**
   * Holds the URL built by the banner click handler on its default branch. That branch assigns
   * this field, while the "2" branch declares its own local of the same name.
   */
  String linkUrl;
  /**
   * Rebinds the top image carousel from a MenuBannerEntity list. It configures images, loader,
   * auto-play and click routing, then calls start().
   */
  private void setHomeBanner(MainHomeViewHolder holder) {
    // Released before the null check, so a rebind with null data still leaves the previous banner
    // released.
    holder.banner.releaseBanner();
    if (data == null) {
      return;
    }
    // The list is captured by the click listener below, and clicks index into it by page position.
    List<MenuBannerEntity> bannerList = (List<MenuBannerEntity>) data;
    holder.banner.setImages(bannerList);
    holder.banner.isAutoPlay(true);
    // Auto-play interval in milliseconds: one page every 3 seconds.
    holder.banner.setDelayTime(3000);
    // Loads only MenuBannerEntity items by their image URL, showing ic_default_load as the
    // placeholder; objects of any other type leave the ImageView untouched.
    holder.banner.setImageLoader(new ImageLoader() {
      @Override public void displayImage(Context context, Object o, ImageView imageView) {
        if (o instanceof MenuBannerEntity) {
          GlideImageLoader.loadImage(Glide.with(context),
                  ((MenuBannerEntity) o).getImgUrl(), R.mipmap.ic_default_load, imageView);
        }
      }
    });
    // Routes a click by the item's states value: "3" launches a mini program, "2" opens a brand
    // shop, and anything else opens the link in the web view or an external browser.
    holder.banner.setOnBannerListener(new OnBannerListener() {
                                        @Override public void OnBannerClick(int position) {
                                            // position indexes the same list passed to setImages,
                                            // so each page maps to its own entity.
                                            MenuBannerEntity info = bannerList.get(position);
                                                // Nothing happens for an empty eaval value.
                                                if("3".equals(info.getStates())){
                                                   String strwechat= info.getEaval();
                                                    if (!TextUtils.isEmpty(strwechat)) {
                                                        // Mini program id, optionally followed by "#YG#" and a page path
                                                        if (strwechat.contains("#YG#")){
                                                            // A limit of -1 keeps trailing empty strings. For
                                                            // example, "abc#YG#" splits to ["abc", ""], so
                                                            // split[1] exists and the path is empty. With more
                                                            // than one separator, only the first two parts are
                                                            // used.
                                                            String[] split = strwechat.split("#YG#", -1);
                                                            String oriId = split[0];
                                                            String path = split[1];
                                                            IWXAPI api =  WeiXinUtil.getWxapi();
                                                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                            req.userName = oriId;
                                                            req.path = path;
                                                            // Targets the release build of the mini program.
                                                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                                            api.sendReq(req);
                                                        }else{
                                                            IWXAPI api =  WeiXinUtil.getWxapi();
                                                            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                                                            req.userName = strwechat;
                                                            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
                                                            api.sendReq(req);
                                                        }

                                                    }
                                                }else if("2".equals(info.getStates())){
                                                    String linkUrl = info.getLinkUrl();
                                                    if (!TextUtils.isEmpty(linkUrl)) {
                                                        BrandMallShopEntity entity = new BrandMallShopEntity();
                                                        entity.setShopId(linkUrl);
                                                        BrandMallShopActivity.startBrandMallShopActivity(UIUtils.getContext(), entity);
                                                    }
                                                }else {
                                                    // The user info read here comes from
                                                    // AppUserCacheInfo and must be available, since
                                                    // getUNITID and getID are called on it directly.
                                                    if (!TextUtils.isEmpty(info.getLinkUrl())) {
                                                        int unitId = AppUserCacheInfo.getUserInfo().getUNITID();
                                                        long id = AppUserCacheInfo.getUserInfo().getID();
                                                        String s = info.getLinkUrl();
                                                        // How the query is joined depends on the link's last
                                                        // character. "page?" and "page?a=1&" get
                                                        // "orgId=..&userId=.." appended directly, while
                                                        // "page?a=1" gets "&orgId=..&userId=..". The link is
                                                        // non-empty here, so taking its last character is
                                                        // safe.
                                                        if (s.contains("?")) {
                                                            UserInfoEntity user = AppUserCacheInfo.getUserInfo();
                                                            int length = s.length();
                                                            String substring = s.substring(length - 1, length);
                                                            if ("?".equals(substring)) {
                                                                linkUrl = s + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "";
                                                            } else if ("&".equals(substring)) {
                                                                linkUrl = s + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "";
                                                            } else {
                                                                linkUrl = s + "&orgId=" + user.getUNITID() + "&userId=" + user.getID() + "";
                                                            }
                                                        } else {
                                                            // Without a "?", a new query is started. Here userId
                                                            // comes before orgId, the reverse of the branches
                                                            // above.
                                                            linkUrl = info.getLinkUrl() + "?userId=" + id + "&orgId=" + unitId + "";
                                                        }

                                                        // Links containing this marker open the unmodified
                                                        // link with ACTION_VIEW, and the parameters built
                                                        // above are not used.
                                                        if (info.getLinkUrl().contains("openInAppBrowser")) {
                                                            Intent link = new Intent();
                                                            link.setAction(Intent.ACTION_VIEW);
                                                            link.setData(Uri.parse(info.getLinkUrl()));
                                                            ActivityUtils.startActivity(link);
                                                        } else {
                                                            // Opens the built link with an empty title.
                                                            WebViewActivity.startWebViewActivity(holder.itemView.getContext(), "", linkUrl);
                                                        }
                                                    }
                                                }

                                        }
                                      }
    );
    // Starts the banner only after images, loader and listener are set, so the first page it shows
    // uses this configuration.
    holder.banner.start();
  }
  /**
   * Fills the notice flipper with one child per notice, or collapses the row to zero height when
   * there is nothing to show. position is not used, because the whole list goes into a single row.
   */
  private void setNotice(final MainHomeViewHolder holder, final int position) {
      if (data != null ) {
          // Copies from data only while the list is empty, so a list provided through
          // setNoticeDatas is kept.
          if (UIUtils.isListEmpty(NoticeDatas)) {
              NoticeDatas = (List<HomeMessagentity.DATABean>)data;
          }
          // data was non-null but held no notices, so the row is hidden by setting its height to
          // 0.
          if (UIUtils.isListEmpty(NoticeDatas)){
              ViewGroup.LayoutParams layoutParams = holder.rl_root_notice.getLayoutParams();
              layoutParams.height=0;
              holder.rl_root_notice.setLayoutParams(layoutParams);
          }else{
              ViewGroup.LayoutParams layoutParams = holder.rl_root_notice.getLayoutParams();
              // Height is in pixels, so the row is 120 px tall whatever the screen density.
              layoutParams.height=120;
              holder.rl_root_notice.setLayoutParams(layoutParams);
              // Old children are removed first; otherwise each rebind would add another full set
              // of notices to the flipper.
              holder.lFlip.removeAllViews();
              // With exactly one notice, flipping is stopped so the single child stays in place.
              // With two or more, it auto-starts.
              if (NoticeDatas.size() == 1) {
                  holder.lFlip.stopFlipping();
                  holder.lFlip.setAutoStart(false);
              } else {
                  holder.lFlip.setAutoStart(true);
                  holder.lFlip.startFlipping();
              }
              // Each notice gets its own inflated child view; its text comes from getMSG_VAL and
              // its relative time from getCREATE_TIME.
              for (int i=0;i<NoticeDatas.size();i++){
                  View view = View.inflate(UIUtils.getContext(), R.layout.layout_notice_item, null);
                  RelativeLayout rl=view.findViewById(R.id.ll_flip);
                  TextView tv_notice_name = (TextView) view.findViewById(R.id.tv_notice_name);
                  TextView tv_time = (TextView) view.findViewById(R.id.tv_time);
                  tv_notice_name.setText(NoticeDatas.get(i).getMSG_VAL());
                  String cREATETIME = NoticeDatas.get(i).getCREATE_TIME();
                  // Without a create time, the time view keeps its layout default.
                  if (!TextUtils.isEmpty(cREATETIME)){
                      tv_time.setText( TimeUtils.getFriendlyTimeSpanByNow(cREATETIME));
                  }
                  holder.lFlip.addView(view);
                  // Every notice opens the same message center screen; which notice was tapped is
                  // not passed on.
                  rl.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          ActivityUtils.startActivity(MessageCenterActivity.class);
                      }
                  });
              }
          }

      }else{
          // A null payload hides the row the same way an empty list does.
          ViewGroup.LayoutParams layoutParams = holder.rl_root_notice.getLayoutParams();
          layoutParams.height=0;
          holder.rl_root_notice.setLayoutParams(layoutParams);
      }


  }

  /**
   * Binds one menu tile per position from a MenuFunctionEntity list. On click it either opens the
   * full function list or resolves the item into an in-app handler, a web view or an external
   * browser.
   */
  private void setMenuFunction(MainHomeViewHolder holder, int position) {
    if (data == null) {
      return;
    }
    boolean isOpenMore = false;
    final List<MenuFunctionEntity> functions = (List<MenuFunctionEntity>) data;
      // position must be below functions.size(), otherwise get throws IndexOutOfBoundsException.
      final MenuFunctionEntity info = functions.get(position);
      // Up to 12 functions, every tile shows its own icon and name, with ic_user_head_normal as
      // the icon placeholder.
      if (functions.size() <= 12) {
          GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                  R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
          holder.tvFunctionName.setText(info.getName());
      } else {
          // With more than 12 functions and isExtra set, the twelfth tile (index 11) becomes the
          // "all" entry in place of that function. For example, with 15 functions, tiles 0 to 10
          // show functions and tile 11 shows the more icon.
          if (position == 11 && isExtra) {
              holder.ivFunctionIcon.setImageResource(R.mipmap.home_more);
              holder.tvFunctionName.setText("全部");
              isOpenMore = true;
          } else {
              GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
                      R.mipmap.ic_user_head_normal, holder.ivFunctionIcon);
              holder.tvFunctionName.setText(info.getName());
          }
      }
    // Copied into a final local so the anonymous listener can read it.
    final boolean finalIsOpenMore = isOpenMore;
    RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // The "all" tile passes the complete function list and the categories to
        // HomeMoreFunctionActivity, each copied into a new ArrayList.
        if (finalIsOpenMore) {
          ArrayList<MenuFunctionEntity> list=new ArrayList<>();
          int size = functions.size();
          for (int i=0;i<size;i++){
              list.add(functions.get(i));
          }
          ArrayList<classifyEntity>classiflist=new ArrayList<>();
          if (!UIUtils.isListEmpty(classifyEntityList)){
              int size1 = classifyEntityList.size();
              for (int i=0;i<size1;i++){
                  classiflist.add(classifyEntityList.get(i));
              }
          }

          HomeMoreFunctionActivity.startHomeMoreFunctionActivity(v.getContext(), list,classiflist);
        } else {
            // The handler gets the first chance at the click. Only when it returns false is the
            // page URL built and opened here.
            if (!AppFuncMenuHandler.handleAppFuncMenu(v.getContext(), presenter, info, info.getPageUrl())) {
                String linkUrl = null;
                UserInfoEntity user = AppUserCacheInfo.getUserInfo();
                String isShowMenu = info.getIsShowMenu();
                String pageUrl = info.getPageUrl();


                // Both branches append the same parameters, including isShowMenu as it stands.
                // pageUrl must be non-null, because contains is called on it.
                if (!TextUtils.isEmpty(isShowMenu)) {
                    // Same joining rule as the banner: "page?" and "page?a=1&" are extended
                    // directly, "page?a=1" gets a leading "&", and "page" gets a leading "?". The
                    // appended order is orgId, userId, loginName, loginType, isShowMenu.
                    if (pageUrl.contains("?")) {
                        int length = pageUrl.length();
                        String substring = pageUrl.substring(length - 1, length);
                        if ("?".equals(substring)) {
                            linkUrl = pageUrl + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        } else if ("&".equals(substring)) {
                            linkUrl = pageUrl + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        } else {
                            linkUrl = pageUrl + "&orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        }
                    } else {

                        linkUrl = pageUrl + "?orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                    }
                } else {
                    if (pageUrl.contains("?")) {
                        int length = pageUrl.length();
                        String substring = pageUrl.substring(length - 1, length);
                        if ("?".equals(substring)) {
                            linkUrl = pageUrl + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        } else if ("&".equals(substring)) {
                            linkUrl = pageUrl + "orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        } else {
                            linkUrl = pageUrl + "&orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;

                        }
                    } else {

                        linkUrl = pageUrl + "?orgId=" + user.getUNITID() + "&userId=" + user.getID() + "&loginName=" + user.getLOGINNAME() + "&loginType=" + user.getLOGINTYPE() + "&isShowMenu=" + isShowMenu;
                    }
                }

                // The marker check is made on the raw pageUrl, which is also what the browser
                // receives, so the built parameters are not sent on this path.
                if (pageUrl.contains("openInAppBrowser")) {

                    Intent link = new Intent();
                    link.setAction(Intent.ACTION_VIEW);
                    link.setData(Uri.parse(pageUrl));

                    ActivityUtils.startActivity(link);

                } else {
                    // The item name becomes the web view title, and the isShowMenu value is passed
                    // along with the built URL.
                    WebViewActivity.startWebViewActivity(v.getContext(), info.getName(), linkUrl,info.getIsShowMenu(),"");
                }
            }
        }
      }
    });
  }

  /**
   * Binds a column header. data must be a HomeColumnEntity; otherwise nothing is set.
   */
  private void setColumnGroupTitle(MainHomeViewHolder holder) {
    if (data == null) {
      return;
    }
    if (!(data instanceof HomeColumnEntity)) {
      return;
    }
    // Only hides the "more" text. When the flag is false, the text keeps whatever visibility the
    // view already has.
    if (hideMoreHint) {
      holder.tvMore.setVisibility(View.GONE);
    }
    final HomeColumnEntity info = (HomeColumnEntity) data;
    holder.tvColumnTitle.setText(info.getName());
    // Only tvMore is clickable, not the whole header.
    RxClickUtil.handleViewClick(holder.tvMore, new View.OnClickListener() {
      @Override public void onClick(View v) {
        // Reads the column type from the entity, not from this adapter's colType field. Codes
        // other than "10", "13" and "11" make the click do nothing.
        String colType = info.getColType();
        if ("10".equals(colType)) {
          ActivityUtils.startActivity(CampusLiveActivity.class);
        } else if ("13".equals(colType)) {
          ActivityUtils.startActivity(InteractiveClassHomeActivity.class);
        } else if ("11".equals(colType)) {
          ActivityUtils.startActivity(CampusNewsActivity.class);
        }
      }
    });
  }

  /**
   * Binds one list row. data is a CampusNewsEntity list when colType is "11" and a
   * HomeVideoContentEntity list otherwise, indexed by position.
   */
  private void setColumnContent(MainHomeViewHolder holder, int position) {
    if (data == null) {
      return;
    }
    // News rows show a two-line title, read count, publish date and icon, and open the news detail
    // screen on click.
    if ("11".equals(colType)) {
      final CampusNewsEntity info = ((List<CampusNewsEntity>) data).get(position);
      // Line count is set on every bind because holders are reused, so a row keeps the count its
      // own branch sets.
      holder.tvContentTitle.setLines(2);
      holder.tvContentTitle.setText(info.getTITLE());
      holder.tvRead.setText(String.valueOf(info.getREADCOUNT()));
      holder.tvCreateTime.setText(info.getPUBLISHDATE());
      GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getICON(),
              R.mipmap.ic_default_load, holder.ivContentCover);
      RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
        @Override public void onClick(View v) {
          CampusNewsDetailActivity.startCampusNewsDetailActivity(v.getContext(), 0, "新闻详情", info);
        }
      });
    } else {

      // Video rows use a single-line title. The read count and time views are not set on this
      // path.
      holder.tvContentTitle.setLines(1);
      final HomeVideoContentEntity info = ((List<HomeVideoContentEntity>) data).get(position);
      holder.tvContentTitle.setText(info.getName());
      GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), info.getImgUrl(),
              R.mipmap.ic_default_load, holder.ivContentCover);
      // "13" rows open the interactive class detail, built from the item's id and image, plus its
      // VOD type.
      if ("13".equals(colType)) {
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
          @Override public void onClick(View v) {
            InteractiveClassEntity interactiveClassEntity = new InteractiveClassEntity();
            interactiveClassEntity.setId(info.getId());
            interactiveClassEntity.setImgUrl(info.getImgUrl());
            InteractiveClassDetailActivity.startInteractiveClassDetail(v.getContext(),
                    interactiveClassEntity, info.getVodType());
          }
        });
      } else {
        // Other video rows play full screen. The share button in the player opens a ShareDialog
        // built from the current user's unit name and the video name.
        RxClickUtil.handleViewClick(holder.itemView, new View.OnClickListener() {
          @Override public void onClick(View v) {
            AppVideoPlayer.startFullScreenPlayVideo(v.getContext(), info.getLinkUrl(), true,
                    new AppVideoPlayer.OnClickShareListener() {
                      @Override public void onClickShare() {
                        // A new dialog is built on each share tap, so the unit name is read again
                        // at that moment.
                        ShareDialog shareDialog = new ShareDialog(v.getContext());
                        String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + info.getName() + "视频，赶紧下载注册进来观看";
                        shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                .setContent(content)
                                .setIcon(info.getImgUrl())
                                .setLink("http://download.example/app/index.html");
                        shareDialog.show();
                      }
                    }, info.getName());
          }
        });
      }
    }
  }
  /**
   * Binds an XBanner carousel with the whole data list, one page per item. Like setColumnContent,
   * "11" selects news entities and everything else selects video entities.
   */
  private void setBannerColumnContent(MainHomeViewHolder holder, int position) {
    if (data == null) {
      return;
    }
    if ("11".equals(colType)) {
        List<CampusNewsEntity>bannerlist=(List<CampusNewsEntity>) data;
          // Page indicator points are hidden. Auto-play is left at the XBanner's own setting.
          holder.xbanner.setPointsIsVisible(false);
        holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlist);
        // XBanner calls this for each page with that page's model, so every view lookup below is
        // per page.
        holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object bm, View view, int i) {
                final CampusNewsEntity model = (CampusNewsEntity) bm;
                CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                TextView tv_time = view.findViewById(R.id.tv_time);
                TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                LinearLayout layout_news = view.findViewById(R.id.layout_news);
                layout_news.setVisibility(View.VISIBLE);
                tv_live_time.setVisibility(View.GONE);
                tv_video_title.setText(model.getTITLE());
                tv_read.setText(model.getREADCOUNT()+"");
                tv_time.setText(model.getPUBLISHDATE());
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                        R.mipmap.ic_default_load,ivImage);
            }
        });
        // A page click opens the news detail screen with the tapped entity.
        holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int i) {
                final CampusNewsEntity info =(CampusNewsEntity) model;
                CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);


            }
        });

    } else {
        // Video pages reuse the news page layout, hide its news block and show the live-time view,
        // which is given fixed blank text.
        List<HomeVideoContentEntity>bannerlist=(List<HomeVideoContentEntity>) data;
        holder.xbanner.setPointsIsVisible(false);
        holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlist);
        holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object bm, View view, int i) {
                CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                TextView tv_time =  view.findViewById(R.id.tv_time);
                TextView tv_live_time =  view.findViewById(R.id.tv_live_time);
                LinearLayout layout_news =  view.findViewById(R.id.layout_news);
                layout_news.setVisibility(View.GONE);
                tv_live_time.setVisibility(View.VISIBLE);
                final HomeVideoContentEntity model = (HomeVideoContentEntity) bm;
                tv_video_title.setText(model.getName());
                tv_live_time.setText("  ");
                GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getImgUrl(),
                        R.mipmap.ic_default_load,ivImage);

            }
        });
        holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int i) {
                final HomeVideoContentEntity info =(HomeVideoContentEntity) model;
                // colType is read from the field when the click happens, not when the banner is
                // bound.
                if ("13".equals(colType)) {
                    InteractiveClassEntity interactiveClassEntity = new InteractiveClassEntity();
                    interactiveClassEntity.setId(info.getId());
                    interactiveClassEntity.setImgUrl(info.getImgUrl());
                    InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(),
                            interactiveClassEntity, info.getVodType());
                } else {
                    AppVideoPlayer.startFullScreenPlayVideo(view.getContext(), info.getLinkUrl(), true,
                            new AppVideoPlayer.OnClickShareListener() {
                                @Override public void onClickShare() {
                                    ShareDialog shareDialog = new ShareDialog(view.getContext());
                                    String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + info.getName() + "视频，赶紧下载注册进来观看";
                                    shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                            .setContent(content)
                                            .setIcon(info.getImgUrl())
                                            .setLink("http://download.example/app/index.html");
                                    shareDialog.show();
                                }
                            }, info.getName());
                    }



            }

        });

    }

  }

    /**
     * Changes the entity objects held in data in place. The news banner copy type fills its two
     * carousels with these same objects, so the detail screen sees the new counts.
     */
    public void updateNewsThumbUp(long id, int thumbUpCount) {
        // Only "11" news items of the news banner types carry thumb-up counts; every other section
        // ignores the call.
        if (data == null || (viewType != TYPE_NEWS_BANNER && viewType != TYPE_NEWS_BANNER_COPY)) {
            return;
        }
        if (!"11".equals(colType)) {
            return;
        }
        List<CampusNewsEntity> dataList = (List<CampusNewsEntity>) data;
        if (dataList.isEmpty()) {
            return;
        }
        // The banner shows no counts, so nothing is rebound; the entity carries the new state to
        // the detail screen. Only the first entity with this id changes, and an unknown id changes
        // nothing. The same delta is added to ISUP and UPCOUNT, so a negative count reverses a
        // thumb-up.
        for (CampusNewsEntity entity : dataList) {
            if (entity.getID() == id) {
                entity.setISUP(entity.getISUP() + thumbUpCount);
                entity.setUPCOUNT(entity.getUPCOUNT() + thumbUpCount);
                return;
            }
        }
    }

    /**
     * Splits news items across two carousels, xbanner and xbannerCopy. Video data fills only
     * xbanner. Disabling auto-play for small lists keeps a lone page still.
     */
    private void setBannerColumnContentCopy(MainHomeViewHolder holder, int position) {
        if (data == null) {
            return;
        }
        final List<CampusNewsEntity> bannerlists;
        final List<CampusNewsEntity> bannerlists_copy;
        if ("11".equals(colType)) {
            List<CampusNewsEntity>bannerlist=(List<CampusNewsEntity>) data;
            // An empty news list returns before any carousel is configured.
            if (UIUtils.isListEmpty(bannerlist)){
                return;
            }
            int size = bannerlist.size();

            // Three or more items: indexes 0 and 1 go to xbanner and index 2 to xbannerCopy. With
            // 5 or more, items from index 3 on appear in neither carousel.
            if (size > 2) {
                bannerlists = new ArrayList<>();
                bannerlists_copy = new ArrayList<>();
                bannerlists.add(bannerlist.get(0));
                bannerlists.add(bannerlist.get(1));
                bannerlists_copy.add(bannerlist.get(2));
                // Exactly 4 items: index 3 also goes to the copy carousel, so each carousel has
                // two pages.
                if (size == 4) {
                    bannerlists_copy.add(bannerlist.get(3));
                }
                holder.xbanner.setPointsIsVisible(false);
                holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlists);
                holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object bm, View view, int i) {
                        final CampusNewsEntity model = (CampusNewsEntity) bm;
                        CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                        TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                        TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                        TextView tv_time = view.findViewById(R.id.tv_time);
                        TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                        LinearLayout layout_news = view.findViewById(R.id.layout_news);
                        layout_news.setVisibility(View.VISIBLE);
                        tv_live_time.setVisibility(View.GONE);
                        tv_video_title.setText(model.getTITLE());
                        tv_read.setText(model.getREADCOUNT()+"");
                        tv_time.setText(model.getPUBLISHDATE());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                                R.mipmap.ic_default_load,ivImage);
                    }
                });
                holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int i) {
                        final CampusNewsEntity info =(CampusNewsEntity) model;
                        CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);
                    }
                });

                holder.xbannerCopy.setPointsIsVisible(false);
                // With only one page, the copy carousel does not auto-play; with two it keeps
                // XBanner's own setting.
                if (bannerlists_copy.size() < 2) {
                    holder.xbannerCopy.setAutoPlayAble(false);
                }
                holder.xbannerCopy.setBannerData(R.layout.layout_home_banner_news_item, bannerlists_copy);
                holder.xbannerCopy.loadImage(new XBanner.XBannerAdapter() {
                    @Override
                    public void loadBanner(XBanner banner, Object bm, View view, int i) {
                        final CampusNewsEntity model = (CampusNewsEntity) bm;
                        CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                        TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                        TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                        TextView tv_time = view.findViewById(R.id.tv_time);
                        TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                        LinearLayout layout_news = view.findViewById(R.id.layout_news);
                        layout_news.setVisibility(View.VISIBLE);
                        tv_live_time.setVisibility(View.GONE);
                        tv_video_title.setText(model.getTITLE());
                        tv_read.setText(model.getREADCOUNT()+"");
                        tv_time.setText(model.getPUBLISHDATE());
                        GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                                R.mipmap.ic_default_load,ivImage);
                    }
                });
                holder.xbannerCopy.setOnItemClickListener(new XBanner.OnItemClickListener() {
                    @Override
                    public void onItemClick(XBanner banner, Object model, View view, int i) {
                        final CampusNewsEntity info =(CampusNewsEntity) model;
                        CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);
                    }
                });

            }else{
                // One item fills only xbanner, with auto-play off. xbannerCopy is not configured
                // on this path.
                if (size==1){
                    holder.xbanner.setPointsIsVisible(false);
                    holder.xbanner.setAutoPlayAble(false);
                    holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlist);
                    holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object bm, View view, int i) {
                            final CampusNewsEntity model = (CampusNewsEntity) bm;
                            CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                            TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                            TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                            TextView tv_time = view.findViewById(R.id.tv_time);
                            TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout_news = view.findViewById(R.id.layout_news);
                            layout_news.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            tv_video_title.setText(model.getTITLE());
                            tv_read.setText(model.getREADCOUNT()+"");
                            tv_time.setText(model.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                                    R.mipmap.ic_default_load,ivImage);
                        }
                    });
                    holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int i) {
                            final CampusNewsEntity info =(CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);
                        }
                    });
                }else{
                    // Two items: one in each carousel, and neither auto-plays, since each has a
                    // single page.
                    bannerlists = new ArrayList<>();
                    bannerlists_copy = new ArrayList<>();
                    bannerlists.add(bannerlist.get(0));
                    bannerlists_copy.add(bannerlist.get(1));
                    holder.xbanner.setPointsIsVisible(false);
                    holder.xbanner.setAutoPlayAble(false);
                    holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlists);
                    holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object bm, View view, int i) {
                            final CampusNewsEntity model = (CampusNewsEntity) bm;
                            CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                            TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                            TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                            TextView tv_time = view.findViewById(R.id.tv_time);
                            TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout_news = view.findViewById(R.id.layout_news);
                            layout_news.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            tv_video_title.setText(model.getTITLE());
                            tv_read.setText(model.getREADCOUNT()+"");
                            tv_time.setText(model.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                                    R.mipmap.ic_default_load,ivImage);
                        }
                    });
                    holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int i) {
                            final CampusNewsEntity info =(CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);
                        }
                    });

                    holder.xbannerCopy.setPointsIsVisible(false);
                    holder.xbannerCopy.setAutoPlayAble(false);
                    holder.xbannerCopy.setBannerData(R.layout.layout_home_banner_news_item, bannerlists_copy);
                    holder.xbannerCopy.loadImage(new XBanner.XBannerAdapter() {
                        @Override
                        public void loadBanner(XBanner banner, Object bm, View view, int i) {
                            final CampusNewsEntity model = (CampusNewsEntity) bm;
                            CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                            TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                            TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                            TextView tv_time = view.findViewById(R.id.tv_time);
                            TextView tv_live_time = view.findViewById(R.id.tv_live_time);
                            LinearLayout layout_news = view.findViewById(R.id.layout_news);
                            layout_news.setVisibility(View.VISIBLE);
                            tv_live_time.setVisibility(View.GONE);
                            tv_video_title.setText(model.getTITLE());
                            tv_read.setText(model.getREADCOUNT()+"");
                            tv_time.setText(model.getPUBLISHDATE());
                            GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getICON(),
                                    R.mipmap.ic_default_load,ivImage);
                        }
                    });
                    holder.xbannerCopy.setOnItemClickListener(new XBanner.OnItemClickListener() {
                        @Override
                        public void onItemClick(XBanner banner, Object model, View view, int i) {
                            final CampusNewsEntity info =(CampusNewsEntity) model;
                            CampusNewsDetailActivity.startCampusNewsDetailActivity(view.getContext(), 0, "新闻详情", info);
                        }
                    });
                }
            }

        } else {
            // Video or class columns use only xbanner, with the full list. The click routing
            // matches setBannerColumnContent: "13" opens the class detail, and anything else plays
            // the video with a share option.
            List<HomeVideoContentEntity>bannerlist=(List<HomeVideoContentEntity>) data;

            holder.xbanner.setPointsIsVisible(false);
            holder.xbanner.setBannerData(R.layout.layout_home_banner_news_item, bannerlist);
            holder.xbanner.loadImage(new XBanner.XBannerAdapter() {
                @Override
                public void loadBanner(XBanner banner, Object bm, View view, int i) {
                    CustomRoundImageView ivImage = (CustomRoundImageView) view.findViewById(R.id.iv_video_cover);
                    TextView tv_video_title = (TextView) view.findViewById(R.id.tv_video_title);
                    TextView tv_read = (TextView) view.findViewById(R.id.tv_read);
                    TextView tv_time =  view.findViewById(R.id.tv_time);
                    TextView tv_live_time =  view.findViewById(R.id.tv_live_time);
                    LinearLayout layout_news =  view.findViewById(R.id.layout_news);
                    layout_news.setVisibility(View.GONE);
                    tv_live_time.setVisibility(View.VISIBLE);
                    final HomeVideoContentEntity model = (HomeVideoContentEntity) bm;
                    tv_video_title.setText(model.getName());
                    tv_live_time.setText("  ");
                    GlideImageLoader.loadImage(Glide.with(holder.itemView.getContext()), model.getImgUrl(),
                            R.mipmap.ic_default_load,ivImage);

                }
            });
            holder.xbanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
                @Override
                public void onItemClick(XBanner banner, Object model, View view, int i) {
                    final HomeVideoContentEntity info =(HomeVideoContentEntity) model;
                    if ("13".equals(colType)) {
                        InteractiveClassEntity interactiveClassEntity = new InteractiveClassEntity();
                        interactiveClassEntity.setId(info.getId());
                        interactiveClassEntity.setImgUrl(info.getImgUrl());
                        InteractiveClassDetailActivity.startInteractiveClassDetail(holder.itemView.getContext(),
                                interactiveClassEntity, info.getVodType());
                    } else {
                        AppVideoPlayer.startFullScreenPlayVideo(view.getContext(), info.getLinkUrl(), true,
                                new AppVideoPlayer.OnClickShareListener() {
                                    @Override public void onClickShare() {
                                        ShareDialog shareDialog = new ShareDialog(view.getContext());
                                        String content = "我正在" + AppUserCacheInfo.getUserInfo().getUNITNAME() + "里面看" + info.getName() + "视频，赶紧下载注册进来观看";
                                        shareDialog.setTitle("邀请您使用智慧教育APP观看校园视频")
                                                .setContent(content)
                                                .setIcon(info.getImgUrl())
                                                .setLink("http://download.example/app/index.html");
                                        shareDialog.show();
                                    }
                                }, info.getName());
                    }



                }

            });

        }

    }

}
