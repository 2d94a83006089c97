package com.calvemex;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.evnemex.R;

import com.NewsAdapter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.bigkoo.convenientbanner.ConvenientBanner;
import com.bigkoo.convenientbanner.holder.CBViewHolderCreator;
import com.github.jdsjlzx.interfaces.OnItemClickListener;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.info.HomeTopImg;
import com.info.NewsInfo;
import com.util.HttpService;
import com.util.ImgBannerHolderView;
import com.util.JsonConverterFactory;
import com.util.PreferencesUtils;
import com.util.Utils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import q.rorbin.badgeview.Badge;
import q.rorbin.badgeview.QBadgeView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class HomeActivity extends BaseActivity implements View.OnClickListener {
    private LRecyclerView rvView;
    private NewsAdapter adapter;
    private LRecyclerViewAdapter mLRecyclerViewAdapter;
    private List<NewsInfo.DatalistBean> newsList;
    private int start = 0;
    private static final int limit = 5;
    private int type = 1;
    private LinearLayout zyBt;
    private LinearLayout dtBt;
    private LinearLayout tzBt;
    private LinearLayout kqBt;
    private LinearLayout imgDt;
    private LinearLayout imgZy;
    private LinearLayout imgTz;
    private LinearLayout imgKq;
    private List<HomeTopImg.DatalistBean> topimglist;
    private List imgList;
    private ConvenientBanner cb;
    private QBadgeView badgeView0;
    private QBadgeView badgeView1;
    private QBadgeView badgeView2;
    private QBadgeView badgeView3;
    private View header;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        init();
        isHomeAlive = true;
    }

    public void init() {
        header = LayoutInflater.from(this).inflate(R.layout.home_header_layout, null);
        dtBt = (LinearLayout) header.findViewById(R.id.dt_bt);
        zyBt = (LinearLayout) header.findViewById(R.id.zy_bt);
        tzBt = (LinearLayout) header.findViewById(R.id.tz_bt);
        kqBt = (LinearLayout) header.findViewById(R.id.kq_bt);
        LinearLayout myway = (LinearLayout) header.findViewById(R.id.myWay);
        LinearLayout addmessage = (LinearLayout) header.findViewById(R.id.add_message);
        LinearLayout membercenter = (LinearLayout) header.findViewById(R.id.member_center);
        LinearLayout lessontable = (LinearLayout) header.findViewById(R.id.lesson_table);
        cb = (ConvenientBanner) header.findViewById(R.id.convenientBanner);
        adapter = new NewsAdapter(this);
        rvView = (LRecyclerView) findViewById(R.id.rv_view);
        rvView.setLayoutManager(new LinearLayoutManager(this));
        mLRecyclerViewAdapter = new LRecyclerViewAdapter(adapter);
        mLRecyclerViewAdapter.addHeaderView(header);
        rvView.setAdapter(mLRecyclerViewAdapter);


        rvView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                start = 0;
                type = 1;
                getNews();
                getImg();
                getNewNum();

            }
        });
        rvView.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                start = start + 5;
                type = 2;
                getNews();
            }
        });

        mLRecyclerViewAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(HomeActivity.this, NewsShowActivity.class);
                intent.putExtra("newUrl", newsList.get(position).getDetail_url());
                intent.putExtra("newsTitle","推荐文章");
                startActivity(intent);
            }
        });

        dtBt.setOnClickListener(this);
        zyBt.setOnClickListener(this);
        tzBt.setOnClickListener(this);
        kqBt.setOnClickListener(this);
        myway.setOnClickListener(this);
        addmessage.setOnClickListener(this);
        membercenter.setOnClickListener(this);
        lessontable.setOnClickListener(this);
        initBadgeView();
        getImg();
        getNews();
        getNewNum();

    }

    //获取推荐文章列表
    public void getNews() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.serverUrl("http://edu.schoolapp.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            HttpService httpService = retrofit.create(HttpService.class);
            JSONObject data = new JSONObject();
            data.put("start", start);
            data.put("perpage", limit);
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data.toString());
            Call<NewsInfo> call = httpService.getNewsList(body);
            call.enqueue(new Callback<NewsInfo>() {
                @Override
                public void onResponse(Call<NewsInfo> call, Response<NewsInfo> response) {
                    if (type == 1) {
                        newsList = response.body().getDatalist();
                        adapter.setData(newsList);
                    }
                    if (type == 2) {
                        List<NewsInfo.DatalistBean> addlist = response.body().getDatalist();

                        if (addlist.size() > 0) {
                            adapter.addList(addlist);
                        } else {
                            rvView.setNoMore(true);
                        }


                    }
                    rvView.refreshComplete(5);
                }

                @Override
                public void onFailure(Call<NewsInfo> call, Throwable t) {

                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    //获取首页图片
    public void getImg() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.serverUrl("http://edu.schoolapp.example"))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            HttpService httpService = retrofit.create(HttpService.class);
            Call<HomeTopImg> call = httpService.getImgList();
            call.enqueue(new Callback<HomeTopImg>() {
                @Override
                public void onResponse(Call<HomeTopImg> call, Response<HomeTopImg> response) {
                    int statusCode = response.body().getStatusCode();
                    if (statusCode == 0) {
                        topimglist = response.body().getDatalist();
                        imgList = new ArrayList();
                        for (int i = 0; i < topimglist.size(); i++) {
                            imgList.add(topimglist.get(i).getAdvert_thumb());
                        }

                        if (imgList.size() <= 1) {
                            cb.setCanLoop(false);
                        } else {
                            cb.setCanLoop(true);
                        }

                        cb.setPages(new CBViewHolderCreator<ImgBannerHolderView>() {
                            @Override
                            public ImgBannerHolderView createHolder() {
                                return new ImgBannerHolderView();
                            }
                        }, imgList)
                                .setPageIndicator(new int[]{R.drawable.ic_page_indicator, R.drawable.ic_page_indicator_focused})
                                .setPageIndicatorAlign(ConvenientBanner.PageIndicatorAlign.ALIGN_PARENT_RIGHT)
                                .setOnItemClickListener(new com.bigkoo.convenientbanner.listener.OnItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                        Intent intent = new Intent(HomeActivity.this, NewsShowActivity.class);
                                        intent.putExtra("newUrl", topimglist.get(position).getAdvert_url());
                                        startActivity(intent);
                                    }
                                });
                    }
                }

                @Override
                public void onFailure(Call<HomeTopImg> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    //获取各栏目新消息个数
    public void getNewNum() {
        try {
            Retrofit retrofit = new Retrofit.Builder()
                    .baseUrl(Utils.serverUrl("http://edu.schoolapp.example"))
                    .addConverterFactory(JsonConverterFactory.create())
                    .build();
            HttpService httpService = retrofit.create(HttpService.class);
            JSONObject data = new JSONObject();
            data.put("id", PreferencesUtils.getString(this, "userId"));
            RequestBody body = RequestBody.create(MediaType.parse("application/json;charset=utf-8"), data.toString());
            Call<JSONObject> call = httpService.getNewNum(body);
            call.enqueue(new Callback<JSONObject>() {
                @Override
                public void onResponse(Call<JSONObject> call, Response<JSONObject> response) {
                    int statusCode = response.body().optInt("statusCode");
                    if (statusCode == 0) {
                        int dongtai_number = response.body().optInt("dongtai_number");
                        int zuoye_number = response.body().optInt("zuoye_number");
                        int tongzhi_number = response.body().optInt("tongzhi_number");
                        int kaoqin_number = response.body().optInt("kaoqin_number");
                        badgeView0.setBadgeNumber(dongtai_number);
                        badgeView1.setBadgeNumber(zuoye_number);
                        badgeView2.setBadgeNumber(tongzhi_number);
                        badgeView3.setBadgeNumber(kaoqin_number);
                    }
                }

                @Override
                public void onFailure(Call<JSONObject> call, Throwable t) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initBadgeView() {
        badgeView0 = new QBadgeView(this);
        badgeView0.bindTarget(dtBt);
        badgeView0.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView0.setBadgeBackgroundColor(this.getResources().getColor(R.color.red));
        badgeView0.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
            }
        });

        badgeView1 = new QBadgeView(this);
        badgeView1.bindTarget(zyBt);
        badgeView1.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView1.setBadgeBackgroundColor(this.getResources().getColor(R.color.red));
        badgeView1.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
            }
        });

        badgeView2 = new QBadgeView(this);
        badgeView2.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView2.setBadgeBackgroundColor(this.getResources().getColor(R.color.red));
        badgeView2.bindTarget(tzBt);
        badgeView2.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
            }
        });

        badgeView3 = new QBadgeView(this);
        badgeView3.setBadgeGravity(Gravity.TOP | Gravity.END);
        badgeView3.setBadgeBackgroundColor(this.getResources().getColor(R.color.red));
        badgeView3.bindTarget(kqBt);
        badgeView3.setOnDragStateChangedListener(new Badge.OnDragStateChangedListener() {
            @Override
            public void onDragStateChanged(int dragState, Badge badge, View targetView) {
            }
        });

    }

    long exitTime = 0;

    public void exitApp() {
        //判断2次点击事件时间
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次退出 应用", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exitApp();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 开始自动翻页
        cb.startTurning(2000);
    }

    @Override
    public void onPause() {
        super.onPause();
        // 停止自动翻页
        cb.stopTurning();
    }

    @Override
    public void onClick(android.view.View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.dt_bt:
                intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("showType", 0);
                startActivityForResult(intent, 0);
                break;
            case R.id.zy_bt:
                intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("showType", 1);
                startActivityForResult(intent, 1);
                break;
            case R.id.tz_bt:
                intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("showType", 2);
                startActivityForResult(intent, 2);
                break;
            case R.id.kq_bt:
                intent = new Intent(this, MainPageActivity.class);
                intent.putExtra("showType", 3);
                startActivityForResult(intent, 3);
                break;
            case R.id.myWay:
                intent = new Intent(this, UserDisActivity.class);
                intent.putExtra("userId", PreferencesUtils.getString(this, "userId"));
                startActivity(intent);
                break;
            case R.id.lesson_table:
                JSONArray classes = JSON.parseArray(PreferencesUtils.getString(this, "classes"));
                if (classes.size() == 1) {
                    com.alibaba.fastjson.JSONObject item = classes.getJSONObject(0);
                    String name = item.getString("class_alias");
                    if (name == null || name.length() == 0)
                        name = item.getString("school_name")
                                + item.getString("class_name");

                    intent = new Intent(this, CourseActivity.class);
                    intent.putExtra("id", item.getString("id"));
                    intent.putExtra("name", name);
                    startActivity(intent);
                } else
                    startActivity(new Intent(this, ChildrenActivity.class));
                break;
            case R.id.member_center:
                startActivity(new Intent(this, MemberCenterActivity.class));
                break;

            case R.id.add_message:
                intent = new Intent(this, DistributeActivity.class);
                startActivity(intent);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        isHomeAlive = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Bundle b;
        switch (resultCode) {
            case 0:
                b = data.getExtras();
                Log.i("num0", b.getInt("num0") + "");
                badgeView0.setBadgeNumber(b.getInt("num0"));
                break;
            case 1:
                b = data.getExtras();
                Log.i("num1", b.getInt("num1") + "");
                badgeView1.setBadgeNumber(b.getInt("num1"));
                break;
            case 2:
                b = data.getExtras();
                Log.i("num2", b.getInt("num2") + "");
                badgeView2.setBadgeNumber(b.getInt("num2"));
                break;
            case 3:
                b = data.getExtras();
                Log.i("num3", b.getInt("num3") + "");
                badgeView3.setBadgeNumber(b.getInt("num3"));
                break;
        }
    }
}
