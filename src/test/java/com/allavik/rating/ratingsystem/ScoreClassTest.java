/*
 * Opens ScoreActivity for a fixed class built in scoreScreen and checks the score request it sends
 * to the test server. It also checks how the screen shows loading, success and error, and the rule
 * that limits the weight field to one decimal. The server keeps each received score as a map of
 * form fields. The first test compares the list length before and after to find the new entry. The
 * second test stops and restarts the server around the request and expects exactly one score
 * afterwards.
 */
package com.allavik.rating.ratingsystem;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.allavik.rating.ratingsystem.model.ClassInfoBean;
import com.allavik.rating.ratingsystem.ui.score.ScoreActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.Map;

import server.RecyclingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Give the scanned class a score.
 */
public class ScoreClassTest extends AppTest {

    @Test
    public void confirmSendsTheCheckedScoreAndShowsSuccess() throws Exception {
        login();
        ScoreActivity activity = scoreScreen();
        assertEquals("绿叶小学", ((TextView) activity.findViewById(R.id.tv_school)).getText().toString());
        assertEquals("三年级一班", ((TextView) activity.findViewById(R.id.tv_class)).getText().toString());
        ((RadioButton) activity.findViewById(R.id.rb_score_3)).setChecked(true);
        ((EditText) activity.findViewById(R.id.et_weight)).setText("12.5");
        // Counted first because the server's score list is shared and may already hold entries
        // from earlier tests.
        int before = server.scores().size();

        activity.findViewById(R.id.btn_confirm).performClick();
        // The loading view shows right after the click, before the asynchronous reply arrives.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.view_loading).getVisibility());
        waitUntil(() -> activity.findViewById(R.id.cl_score_success).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.ll_score).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());

        List<Map<String, String>> scores = server.scores();
        assertEquals(before + 1, scores.size());
        Map<String, String> sent = scores.get(before);
        // The three ids come from setSchool_id, setGrad_id and setId in scoreScreen, giving
        // 1/3/301.
        assertEquals("1/3/301", sent.get("school_id") + "/" + sent.get("grade_id") + "/" + sent.get("class_id"));
        assertEquals("3", sent.get("score"));
        assertEquals("12.5", sent.get("weight"));
    }

    /**
     * The score request has a fixed address, so the server is made unreachable by stopping the
     * shared stand-in and starting it again on the same port (it comes back with its seed state,
     * which no test may rely on having changed; a new session is needed).
     */
    @Test
    public void unreachableServerShowsTheErrorViewAndReloadResends() throws Exception {
        login();
        ScoreActivity activity = scoreScreen();
        // The port is saved so the server can be started again where the app's fixed address
        // points.
        int port = server.port();
        server.stop();
        try {
            activity.findViewById(R.id.btn_confirm).performClick();
            waitUntil(() -> activity.findViewById(R.id.group_error).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, activity.findViewById(R.id.fl_show).getVisibility());
            assertEquals(View.GONE, activity.findViewById(R.id.view_loading).getVisibility());
        } finally {
            // Restarted in finally so later tests still have a server if an assertion above fails.
            // The shared field is replaced by the new instance.
            server = RecyclingServer.start(port);
        }
        // Logs in again, because the restarted server knows no earlier session.
        login();

        activity.findViewById(R.id.btn_reload).performClick();
        // The error group hides at once on reload, before the resent request answers.
        assertEquals(View.GONE, activity.findViewById(R.id.group_error).getVisibility());
        waitUntil(() -> activity.findViewById(R.id.cl_score_success).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fl_show).getVisibility());
        List<Map<String, String>> scores = server.scores();
        // Exactly one entry is expected because the restarted server begins with an empty score
        // list.
        assertEquals(1, scores.size());
        // The score checked from the start, and an empty weight sent as 0.0.
        assertEquals("5", scores.get(0).get("score"));
        assertEquals("0.0", scores.get(0).get("weight"));
    }

    @Test
    public void weightKeepsOneDecimal() {
        EditText weight = scoreScreen().findViewById(R.id.et_weight);
        // Typed one key at a time through append so the field's input rule sees each character.
        // The second decimal 5 is refused, so 2.55 ends as 2.5.
        type(weight, "2.55");
        assertEquals("2.5", weight.getText().toString());

        weight.setText("");
        // The leading dot ends as 0.5. The minus sign and the letter are refused, and 7 would be a
        // second decimal, so it is refused too.
        type(weight, ".5-a7");
        assertEquals("0.5", weight.getText().toString());

        weight.setText("1234");
        // A dot after the first digit would give 1.234, with three decimals, so it is refused.
        // After the third digit it gives 123.4, one decimal, and is kept.
        weight.getText().insert(1, ".");
        assertEquals("1234", weight.getText().toString());
        weight.getText().insert(3, ".");
        assertEquals("123.4", weight.getText().toString());
        // A second dot is refused.
        type(weight, ".");
        assertEquals("123.4", weight.getText().toString());
    }

    private static void type(EditText editText, String keys) {
        for (char c : keys.toCharArray()) {
            editText.getText().append(c);
        }
    }

    private static ScoreActivity scoreScreen() {
        // The class data is built by hand in place of a scan. ScoreActivity.newIntent packs it
        // into the starting intent.
        ClassInfoBean.DataBeanX.DataBean data = new ClassInfoBean.DataBeanX.DataBean();
        data.setId("301");
        data.setSchool_id("1");
        data.setSchool_name("绿叶小学");
        data.setGrad_id("3");
        data.setClassname("三年级一班");
        return Robolectric.buildActivity(ScoreActivity.class,
                ScoreActivity.newIntent(RuntimeEnvironment.getApplication(), data)).setup().get();
    }
}
