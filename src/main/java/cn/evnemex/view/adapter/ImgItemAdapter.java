/*
 * Shows the images attached to a homework item and decides what a tap does. In look-only mode, or
 * when no listener is set, a tap opens the gallery over every image in the list. In correction
 * mode with a listener, a tap hands only that image's path to the page. The correction label is
 * hidden whenever the adapter is look-only.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

import cn.evnemex.R;
import cn.evnemex.model.NewHomeworkDetailEntity;
import cn.evnemex.view.activity.ImageGalleryActivity;

/**
 * 作业的图片列表: 只看时点击看大图; 批改时(isLookOnly 为 false)点击图片交给 imgListerner 去批改
 */
public class ImgItemAdapter extends BaseAdapter<NewHomeworkDetailEntity.DATABean.QUESFILESBean> {

    /**
     * Fixed at construction. It controls both the tv_correct label and the click branch taken in
     * onBind.
     */
    private final boolean isLookOnly;
    private imgListerner imgListerner;

    public interface imgListerner {
        void setimgListerner(String url);
    }

    public ImgItemAdapter(Context context, List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> data, int layoutId,
                          boolean isLookOnly) {
        super(context, data, layoutId);
        this.isLookOnly = isLookOnly;
    }

    public void setImgListerner(imgListerner imgListerner) {
        this.imgListerner = imgListerner;
    }

    @Override
    public void onBind(BaseHolder holder, final NewHomeworkDetailEntity.DATABean.QUESFILESBean bean, final int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        GlideImageLoader.loadImage(Glide.with(ivImg), bean.getFILEPATH(), R.mipmap.ic_default_load, ivImg);
        TextView tvCorrect = holder.getView(R.id.tv_correct);
        // A layout without tv_correct skips the label step.
        if (tvCorrect != null) {
            tvCorrect.setVisibility(isLookOnly ? View.GONE : View.VISIBLE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both conditions must hold. If correction mode has no listener, the tap falls
                // through and opens the gallery instead.
                if (!isLookOnly && imgListerner != null) {
                    imgListerner.setimgListerner(bean.getFILEPATH());
                    return;
                }
                // The path array is rebuilt from the current list on each tap, so the gallery can
                // page through every image. For example, with 3 images and a tap on the second,
                // the array holds 3 paths and the gallery opens at index 1.
                List<NewHomeworkDetailEntity.DATABean.QUESFILESBean> data = getData();
                String[] images = new String[data.size()];
                for (int i = 0; i < images.length; i++) {
                    images[i] = data.get(i).getFILEPATH();
                }
                ImageGalleryActivity.startImageGallery(v.getContext(), images, position, true);
            }
        });
    }
}
