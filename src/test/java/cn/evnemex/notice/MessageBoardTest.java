/*
 * Tests the message board tile as a parent and as a teacher. The parent writes through the input
 * bar, and the teacher's class view shows that student's unread count. The teacher opens the
 * student's board from the class view and replies, and the reply is stored against the student.
 * Reading the board then hides the count in the still-open class view. A parent with no bound
 * child gets a toast, an empty list and no stored row. send drives the input bar and is shared by
 * both roles.
 */
package cn.evnemex.notice;

import static cn.evnemex.notice.NoticeScreens.*;
import static cn.evnemex.testing.TestBackend.layout;
import static cn.evnemex.testing.TestBackend.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import cn.evnemex.R;
import cn.evnemex.backend.BackendServer;
import cn.evnemex.testing.TestBackend;
import cn.evnemex.view.activity.MessageBoardActivity;
import cn.evnemex.view.activity.MessageBoardTeacherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * G8/G9: the message board (tile 10020413) of a parent's child and the teacher's class view with
 * the students' unread counts.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageBoardTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Writes a message through the board's input bar. */
    private static void send(MessageBoardActivity board, String text) {
        // The input bar is expected to hold the EditText as its first child and the send button as
        // its second.
        board.findViewById(R.id.layout_comment).performClick();
        ViewGroup input = board.findViewById(R.id.comment_input);
        assertEquals(View.VISIBLE, input.getVisibility());
        ((EditText) input.getChildAt(0)).setText(text);
        input.getChildAt(1).performClick();
    }

    @Test
    public void parentMessageIsSeenByTheTeacherWhoReplies() {
        TestBackend.login(server, TestBackend.PARENT);
        MessageBoardActivity board = openTile("10020413", MessageBoardActivity.class);
        // the child's tab, then the seeded message
        RecyclerView list = waitForRows(board.getWindow().getDecorView(), 2);
        assertEquals("王老师您好，孩子这两天有点咳嗽，麻烦多关注一下。", text(row(list, 1), R.id.tv_content));
        send(board, "明天请假一天");
        // The new message appears at position 1, above the seeded one. layout(list) lays the rows
        // out again before the row at 1 is read.
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 3);
        layout(list);
        assertEquals("明天请假一天", text(row(list, 1), R.id.tv_content));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());

        TestBackend.login(server, TestBackend.TEACHER);
        MessageBoardTeacherActivity teacher = openTile("10020413", MessageBoardTeacherActivity.class);
        // the class tab, then the class's two students
        RecyclerView students = waitForRows(teacher.getWindow().getDecorView(), 3);
        assertEquals("李小明", text(row(students, 1), R.id.tv_name));
        // The count of 2 covers the seeded message and the one the parent just sent.
        assertEquals("2", text(row(students, 1), R.id.tv_count));

        row(students, 1).performClick();
        MessageBoardActivity studentBoard = openNext(MessageBoardActivity.class);
        RecyclerView messages = waitForRows(studentBoard.getWindow().getDecorView(), 3);
        send(studentBoard, "好的，已知悉");
        TestBackend.waitFor(() -> messages.getAdapter().getItemCount() == 4);
        List<Map<String, Object>> reply = records(server, "message_boards", "CONTENT", "好的，已知悉");
        // The teacher's reply is stored with the opened student's id, 4001, and LOGINTYPE 2.
        assertEquals(4001L, ((Number) reply.get(0).get("STUDENTID")).longValue());
        assertEquals(2, ((Number) reply.get(0).get("LOGINTYPE")).intValue());
        // reading the board cleared the student's unread count in the class view
        TestBackend.waitFor(() -> {
            layout(students);
            return row(students, 1).findViewById(R.id.tv_count).getVisibility() == View.GONE;
        });
    }

    @Test
    public void parentWithoutABoundChildIsTold() {
        // User 3103 is logged in by raw id; this parent has no bound child.
        TestBackend.login(server, 3103);
        MessageBoardActivity board = openTile("10020413", MessageBoardActivity.class);
        TestBackend.waitFor(() -> "您还没有绑定孩子".equals(ShadowToast.getTextOfLatestToast()));
        RecyclerView list = ((cn.evnemex.view.widget.RefreshRecyclerView) board.findViewById(R.id.refresh_recycler_view)).getRecyclerView();
        assertEquals(0, list.getAdapter().getItemCount());
        // Nothing is written to the board for a user without a child.
        assertTrue(records(server, "message_boards", "USERID", 3103).isEmpty());
    }
}
