/*
 * Binds per-child homework submission entries through the project's BaseAdapter, showing the
 * child's name, a grade icon once an entry is corrected, and a marker when SUBSTATUS is 2. Tapping
 * a submitted entry opens either the homework correction screen or the correction result screen.
 * The screen and its mode string are chosen from the cached user's LOGINTYPE, the checkway set by
 * setData, CORSTATUS, and whether the current child or user matches the entry. setData must run
 * before any row is tapped, because the click handler reads year, subdata, childId, publishid and
 * course from the fields it fills.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.app.AppUserCacheInfo;
import cn.evnemex.model.HomeworkSubDetail;
import cn.evnemex.view.activity.CorrectionResultActivity;
import cn.evnemex.view.activity.HomeworkCorrectionActivity;

import com.bumptech.glide.Glide;

import java.util.List;

public class PigaiNumAdapter extends BaseAdapter{

    private                           int                               layoutPosition =-1;
    private                           boolean                           isfirst        =true;
    private List<HomeworkSubDetail.DATABean.UNSUBLISTBean> mlist ;
    String subdata=null;
    int    checkway=0;
    String publishdata;
    String year=null;
    String publishid;
    String childId;
    String course;

    public PigaiNumAdapter(Context context, List list, int layoutId) {
        super(context, list, layoutId);
        mlist = list;
    }

    /**
     * year is set only when publishdata is non-empty and is then its first four characters, so a
     * non-empty value shorter than four characters throws StringIndexOutOfBoundsException.
     */
    public void setData(String subdata,int checkway,String publishdata,String publishid,String childId,String course){
        this.subdata = subdata;
        this.checkway = checkway;
        this.publishdata = publishdata;
        this.publishid = publishid;
        this.childId = childId;
        this.course = course;

        if(!TextUtils.isEmpty(publishdata)){
            this.year = publishdata.substring(0, 4);
        }


    }

    public void setSelectedPosition(int position) {
        layoutPosition = position;
    }

    @Override
    public void onBind(BaseHolder holder, final Object o, final int position) {
        // Re-reads the list from the base adapter on every bind, so positions index the data it
        // holds now rather than the list passed to the constructor.
        mlist = getData();
        final HomeworkSubDetail.DATABean.UNSUBLISTBean enty = mlist.get(position);

        TextView tvNum       = (TextView) holder.getView(R.id.tv_name);
        FrameLayout item_root =(FrameLayout) holder.getView(R.id.item_root);
        TextView ins =(TextView) holder.getView(R.id.tv_card);
        ImageView iv_level =(ImageView) holder.getView(R.id.iv_level);

        // The grade icon shows only when CORSTATUS is 1. AGENCIES 1 to 5 each load their own
        // mipmap through Glide, and any other value leaves whatever drawable the view already
        // holds.
        if (enty.getCORSTATUS()==1){
            iv_level.setVisibility(View.VISIBLE);
            int agencies = enty.getAGENCIES();
            if(agencies==1){
                Glide.with(context).load(R.mipmap.youxiu_icon).into(iv_level);
            }else if(agencies==2){
                Glide.with(context).load(R.mipmap.liang_icon).into(iv_level);

            }else if(agencies==3){
                Glide.with(context).load(R.mipmap.yiban_icon).into(iv_level);

            }else if(agencies==4){
                Glide.with(context).load(R.mipmap.jiao_cha_icon).into(iv_level);

            }else if(agencies==5){
                Glide.with(context).load(R.mipmap.cha_icon).into(iv_level);

            }
        }else {
            iv_level.setVisibility(View.GONE);
        }

        // The tv_card marker shows only for SUBSTATUS 2 and is hidden for every other status.
        if (enty.getSUBSTATUS()==2){
            ins.setVisibility(View.VISIBLE);
        }else {
            ins.setVisibility(View.GONE);
        }


        // Each bind attaches a new listener that captures this row's entry. It replaces the
        // listener set for whichever entry the recycled view showed before.
        item_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Entries with SUBSTATUS 0 do nothing on tap.
                if(enty.getSUBSTATUS()!=0) {

                    // For LOGINTYPE 3 with checkway 2, only the child whose id equals childId gets
                    // the "onlycorrect" mode on an uncorrected entry. All other children see
                    // entries read-only.
                    if (AppUserCacheInfo.getUserInfo().getLOGINTYPE() == 3) {
                        if (checkway == 2) {
                            int s = enty.getCORSTATUS();
                            // childId is compared as a string with the entry's numeric CHILDID, so
                            // setData must have received a non-null childId for this login type.
                            if (childId.equals("" + enty.getCHILDID())) {
                                if (s == 0) {
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlycorrect");

                                } else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                                }
                            } else {
                                if (s == 0) {
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook");
                                } else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                                }
                            }
                        }else if(checkway == 1){
                            // With checkway 1 this login type opens uncorrected entries in the
                            // "repeaceCommitonlylook" mode, which no other branch passes.
                            if(enty.getCORSTATUS()==0) {
                                HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "repeaceCommitonlylook");
                            }else {
                                CorrectionResultActivity.startCorrectionResultActivity(context, "" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                            }
                        }else {
                            // Any checkway other than 1 or 2 opens the correction screen
                            // read-only, whatever CORSTATUS is.
                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook");
                        }

                    } else {
                        // For every LOGINTYPE other than 3, checkway 2 is read-only: CORSTATUS 0
                        // opens the correction screen and any other status opens the result
                        // screen.
                        if (checkway == 2) {
                            if (enty.getCORSTATUS() == 0) {
                                HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook");
                            } else {
                                CorrectionResultActivity.startCorrectionResultActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                            }
                        } else if (checkway == 1) {
                            // The cached user's numeric ID is turned into a string before the
                            // comparison, so ID 42 matches only a publishid of "42"; publishid
                            // must be non-null here.
                            long id = AppUserCacheInfo.getUserInfo().getID();
                            int s = enty.getCORSTATUS();
                            // 发布者本人可批阅，其他人只能查看
                            if (publishid.equals("" + id)) {
                                if (s == 0) {
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlycorrect");

                                } else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                                }
                            } else {
                                if (s == 0) {
                                    HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook");
                                } else {
                                    CorrectionResultActivity.startCorrectionResultActivity(context,"" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook", course, checkway + "");
                                }
                            }
                        } else {
                            HomeworkCorrectionActivity.startHomeworkCorrectionLookActivity(context, "" + enty.getSANSID(), "" + enty.getCHILDID(), year, subdata, "onlylook");
                        }
                    }
                }
            }
        });



        tvNum.setText(enty.getCHILDNAME());
    }


}
