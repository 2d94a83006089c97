/*
 * Binds etContent and publishPicturePreviewer from the layout on construction and sets both to
 * null on unbind. The single-argument constructor searches the decor view. findRequiredViewAsType
 * fails if a view is missing or has the wrong type. After the first unbind, target is null, so a
 * second call throws.
 */
package cn.evnemex.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.evnemex.R;
import cn.evnemex.view.publishview.PublishPicturePreviewer;

public class ClassAlbumPublishActivity_ViewBinding implements Unbinder {
  private ClassAlbumPublishActivity target;

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ClassAlbumPublishActivity_ViewBinding(ClassAlbumPublishActivity target, View source) {
    this.target = target;

    target.etContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'etContent'", EditText.class);
    target.publishPicturePreviewer = Utils.findRequiredViewAsType(source, R.id.picture_preview, "field 'publishPicturePreviewer'", PublishPicturePreviewer.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClassAlbumPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etContent = null;
    target.publishPicturePreviewer = null;
  }
}
