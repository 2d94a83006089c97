// Stand-in for the RongCloud IMKit fragment ConversationFragment: shows whom the conversation set by
// setUri(Uri) is with; no RongCloud messages are exchanged here.
package io.rong.imkit.fragment;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

public class ConversationFragment extends Fragment {
    private Uri uri;
    private TextView targetView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        targetView = new TextView(inflater.getContext());
        targetView.setGravity(Gravity.CENTER);
        showTarget();
        return targetView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        targetView = null;
    }

    /**
     * @param uri rong://&lt;package&gt;/conversation/&lt;type&gt;?targetId=...
     */
    public void setUri(Uri uri) {
        this.uri = uri;
        showTarget();
    }

    private void showTarget() {
        if (targetView == null || uri == null) return;
        String targetId = uri.getQueryParameter("targetId");
        UserInfo userInfo = targetId == null ? null : RongIM.getInstance().getUserInfo(targetId);
        String name = userInfo != null && userInfo.getName() != null ? userInfo.getName() : targetId;
        targetView.setText(name == null ? "" : name);
    }
}
