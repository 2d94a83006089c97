/*
 * Shows the images of a correction result as thumbnails, each loaded from its item's file path
 * with a placeholder while it loads. A tap passes that same file path, not the row position, to
 * the registered listener, so the listener needs no access to the list. Taps do nothing while no
 * listener is set.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.evnemex.R;
import cn.evnemex.model.NewHomeworkDetailEntity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 批改结果里的图片(学生作业图片或老师批改图片), 点击回调图片地址
 */
public class CorrectionResultImgAdapter extends BaseAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> {

    private listerner listerner;

    public CorrectionResultImgAdapter(Context context, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setListerner(listerner listerner) {
        this.listerner = listerner;
    }

    @Override
    public void onBind(BaseHolder holder, final NewHomeworkDetailEntity.DATABean.QUESFILESBean bean, int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        GlideImageLoader.loadImage(Glide.with(context), bean.getFILEPATH(), R.mipmap.ic_default_load, ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    // The bean is fixed at bind time, so the path reported is the one this row's
                    // image was loaded from.
                    listerner.setlisterner(bean.getFILEPATH());
                }
            }
        });
    }

    public interface listerner {
        /**
         * Receives the tapped image's file path exactly as the bean returns it.
         */
        void setlisterner(String fileurl);
    }
}
