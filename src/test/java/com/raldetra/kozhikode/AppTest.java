/*
 * Robolectric tests that run the activities against a local HTTP server started fresh for each
 * test. Setup points AppController at that server and clears the cached menu, because those
 * statics outlive a single test. Every check polls with waitFor. start builds a screen with an
 * "id" extra of 7 and waits for its row count. view and text inflate a row to read its widgets.
 */
package com.raldetra.kozhikode;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldetra.kozhikode.app.AppController;
import com.raldetra.kozhikode.listener.CallUserListener;
import com.raldetra.kozhikode.model.ActiveModels;
import com.raldetra.kozhikode.utils.HtmlJSInterface;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import stubs.AppServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppTest {

    AppServer server;
    Activity activity;
    ListView list;

    @Before
    public void startServer() throws Exception {
        server = new AppServer();
        AppController.server_url = server.url;
        AppController.app_id = "1";
        // Without this, Home would reuse the menu a previous test cached and never query the new
        // server.
        ActiveModels.menu_items = null;
    }

    @After
    public void stopServer() {
        server.stop();
    }

    // Idles the main looper until the condition holds: answers come on other threads.
    void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 500 rounds of 10 ms, about five seconds, before the final assert fails.
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(condition.getAsBoolean());
    }

    void start(Class<? extends Activity> screen, int rows) throws InterruptedException {
        activity = Robolectric.buildActivity(screen, new Intent().putExtra("id", 7)).setup().get();
        list = activity.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
    }

    View view(int row, int id) {
        // getView with no convertView builds a new row on every call; its listeners still act,
        // which the click checks rely on.
        return list.getAdapter().getView(row, null, list).findViewById(id);
    }

    String text(int row, int id) {
        return ((TextView) view(row, id)).getText().toString();
    }

    void waitForToast(String text) throws InterruptedException {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void homeShowsTheMenuAndOpensTheScreensOfItsRows() throws Exception {
        start(Home.class, 3);
        assertEquals("Corporation", text(0, R.id.relation_to));
        assertEquals(View.VISIBLE, view(0, R.id.imageButton1).getVisibility());
        assertEquals(R.drawable.family, shadowOf(((ImageView) view(0, R.id.menu_icons)).getDrawable()).getCreatedFromResId());
        // The third menu row has no relation_to, so its label and call button are hidden.
        assertEquals(View.GONE, view(2, R.id.relation_to).getVisibility());
        assertEquals(View.GONE, view(2, R.id.imageButton1).getVisibility());
        // performItemClick reaches Home.onListItemClick: row 0 targets the special profile and row
        // 1 the messages screen.
        list.performItemClick(null, 0, 0);
        assertEquals(7, shadowOf(activity).getNextStartedActivity().getIntExtra("id", 0));
        list.performItemClick(null, 1, 0);
        assertEquals(Messages.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void homeCallButtonDialsTheFirstNumberOfTheProfile() throws Exception {
        start(Home.class, 3);
        view(0, R.id.imageButton1).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("tel:0495 2365040", shadowOf(activity).getNextStartedActivity().getDataString());
        // onClick never touches its view, so null works. Id 99 has no profile, and the server's
        // remark comes back as a toast.
        new CallUserListener(99, activity).onClick(null);
        waitForToast("No profile with id 99");
    }

    @Test
    public void specialProfileShowsTheImageAndEveryDetailAndSearchesThem() throws Exception {
        start(SpecialProfile.class, 5);
        ImageView image = (ImageView) view(0, R.id.profileImage);
        waitFor(() -> image.getDrawable() != null);
        assertEquals("Beach Road", text(4, R.id.tail));
        assertEquals(View.GONE, view(4, R.id.callbtn).getVisibility());
        // Asserted at once with no waitFor, unlike the Home call button, which fetches the profile
        // first.
        view(3, R.id.callbtn).performClick();
        assertEquals("tel:9447012345", shadowOf(activity).getNextStartedActivity().getDataString());

        TextView search = activity.findViewById(R.id.search);
        // An upper-case search still matches because both sides are lowercased, and the match
        // shows in row 1, after the image row.
        search.setText("BEACH");
        assertEquals("Address", text(1, R.id.head));
        // An empty search matches everything, restoring all five rows.
        search.setText("");
        assertEquals(5, list.getAdapter().getCount());
    }

    @Test
    public void messagesAreFetchedAndStoredOrTheRemarkIsToasted() throws Exception {
        start(Messages.class, 2);
        assertEquals("Festival\nAt 5 pm", list.getAdapter().getItem(1));
        AppController.app_id = "2";
        // With app id 2 the server refuses the request, yet two rows still show: Messages lists
        // the table saved by the first run before it fetches.
        start(Messages.class, 2);
        waitForToast("Unknown app id 2");
    }

    @Test
    public void aSentMessageShowsAfterTheRefetchAndAnEmptyOneIsNotSent() throws Exception {
        AppController.phoneNumber1 = "9847000000";
        start(Messages.class, 2);
        TextView text = activity.findViewById(R.id.messageText);
        text.setText("Road closed");
        activity.findViewById(R.id.send).performClick();
        // The send triggers a refetch, whose third message has the phone number as its heading and
        // the typed text as its description.
        waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals("9847000000\nRoad closed", list.getAdapter().getItem(2));
        assertEquals("", text.getText().toString());
        // The box was cleared, so this sends an empty message, which the server rejects.
        activity.findViewById(R.id.send).performClick();
        waitForToast("Message not sent");
    }

    @Test
    public void everyObserverOfThePageGetsEachHtml() {
        HtmlJSInterface page = new HtmlJSInterface();
        StringBuilder seen = new StringBuilder();
        // Both observers receive every html, in the order of the setHtml calls.
        page.addObserver((observable, html) -> seen.append(html));
        page.addObserver((observable, html) -> seen.append(html));
        page.setHtml("<a>");
        page.setHtml("<b>");
        assertEquals("<a><a><b><b>", seen.toString());
    }
}
