/*
 * Shows uploaded correction images as a list of rows, each with a thumbnail and a delete icon. A
 * tap on either one sends the row position and a string to one registered listener, which decides
 * what to do: "look" for the thumbnail, "delete" for the icon. Replacing the data through setData
 * redraws the whole list, so the positions held by click handlers match the new items.
 */
package cn.evnemex.view.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.evnemex.R;
import cn.evnemex.model.FileListEntity;

import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;

import java.util.List;

/**
 * 批改图片列表: 显示已上传的批改图片, 点击预览, 点删除键删除
 */
public class CorrectImgItemAdapter extends BaseAdapter<FileListEntity.FILELISTBean> {

    /**
     * May stay null; every click handler checks it first and does nothing when it is unset.
     */
    private deleteimgListerner listerner;

    public CorrectImgItemAdapter(Context context, List<FileListEntity.FILELISTBean> data, int layoutId) {
        super(context, data, layoutId);
    }

    public void setdeleteimgListerner(deleteimgListerner listerner) {
        this.listerner = listerner;
    }

    @Override
    public void setData(List<FileListEntity.FILELISTBean> data) {
        super.setData(data);
        // Redraws every row after the base class takes the new list, so the positions held by the
        // click handlers are rebound to the new order.
        notifyDataSetChanged();
    }

    @Override
    public void onBind(BaseHolder holder, FileListEntity.FILELISTBean bean, final int position) {
        ImageView ivImg = holder.getView(R.id.iv_img);
        ImageView ivDelete = holder.getView(R.id.iv_delete);
        // Shows the default placeholder image until the image at the file path has loaded.
        GlideImageLoader.loadImage(Glide.with(context), bean.getFILEPATH(), R.mipmap.ic_default_load, ivImg);
        ivImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    listerner.setimgListerner(position, "look");
                }
            }
        });
        ivDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listerner != null) {
                    listerner.setimgListerner(position, "delete");
                }
            }
        });
    }

    public interface deleteimgListerner {
        /**
         * type is "look" when the thumbnail was tapped and "delete" when the delete icon was
         * tapped; position is the row index from the last bind.
         */
        void setimgListerner(int position, String type);
    }
}
