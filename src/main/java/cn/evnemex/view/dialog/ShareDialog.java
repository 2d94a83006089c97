/*
 * Bottom dialog that previews a share and sends it. Setters, chained before show, store the title,
 * content, link and icon, and each turns null into "". onCreate sets the layout, pins the window
 * full width to the bottom and wires four buttons. show fills the preview only after super.show(),
 * because the views exist only once onCreate has run. A click shares the link as a webpage to a
 * WeChat chat or Moments, copies it to the clipboard, or cancels; any click then closes the
 * dialog.
 */
package cn.evnemex.view.dialog;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evnemex.R;
import cn.evnemex.util.WeiXinUtil;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.htt.framelibrary.imageloader.GlideImageLoader;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;

/**
 * 分享: 显示要分享的标题、内容和图片, 分享链接到微信好友、朋友圈, 或复制链接
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    /**
     * Default to "" so the views and the WeChat message never get null.
     */
    private String title = "";
    private String content = "";
    private String link = "";
    private String icon = "";

    public ShareDialog(Context context) {
        super(context);
    }

    /**
     * A String argument picks this overload, which stores the preview title instead of setting the
     * dialog window title; it returns this for chaining.
     */
    public ShareDialog setTitle(String title) {
        this.title = title == null ? "" : title;
        return this;
    }

    public ShareDialog setContent(String content) {
        this.content = content == null ? "" : content;
        return this;
    }

    public ShareDialog setLink(String link) {
        this.link = link == null ? "" : link;
        return this;
    }

    public ShareDialog setIcon(String icon) {
        this.icon = icon == null ? "" : icon;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_share);
        Window window = getWindow();
        if (window != null) {
            // Full width at the bottom of the screen, with height fitting the content.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        findViewById(R.id.tv_share_wechat).setOnClickListener(this);
        findViewById(R.id.tv_share_moments).setOnClickListener(this);
        findViewById(R.id.tv_share_copy).setOnClickListener(this);
        findViewById(R.id.tv_share_cancel).setOnClickListener(this);
    }

    @Override
    public void show() {
        // On the first call super.show() runs onCreate, so findViewById below returns views only
        // after it.
        super.show();
        ((TextView) findViewById(R.id.tv_share_title)).setText(title);
        ((TextView) findViewById(R.id.tv_share_content)).setText(content);
        ImageView ivIcon = findViewById(R.id.iv_share_icon);
        // The icon view is hidden when no icon URL was set.
        ivIcon.setVisibility(TextUtils.isEmpty(icon) ? View.GONE : View.VISIBLE);
        if (!TextUtils.isEmpty(icon)) {
            GlideImageLoader.loadImage(Glide.with(getContext()), icon, R.mipmap.ic_default_load, ivIcon);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_share_wechat) {
            // Session sends to a chat; Timeline sends to Moments.
            shareToWeChat(SendMessageToWX.Req.WXSceneSession);
        } else if (id == R.id.tv_share_moments) {
            shareToWeChat(SendMessageToWX.Req.WXSceneTimeline);
        } else if (id == R.id.tv_share_copy) {
            ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // The clip label is the title and the text is the link, which may be "".
            clipboard.setPrimaryClip(ClipData.newPlainText(title, link));
            ToastUtils.showShort("链接已复制");
        }
        // Runs after every click, including cancel and the case where WeChat is missing.
        dismiss();
    }

    private void shareToWeChat(int scene) {
        IWXAPI api = WeiXinUtil.getWxapi();
        // With no API or no WeChat installed, only a toast is shown; the dialog still closes.
        if (api == null || !api.isWXAppInstalled()) {
            ToastUtils.showShort("您还没有安装微信");
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = link;
        WXMediaMessage message = new WXMediaMessage(webpage);
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = "share" + System.currentTimeMillis();
        req.message = message;
        req.scene = scene;
        api.sendReq(req);
    }
}
