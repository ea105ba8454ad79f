/*
 * Covers the push-message service, the settings screen's entries and two screens that need no
 * server. Push messages go straight to the messaging service as intent extras, and the
 * notification it posts is read back. The settings test signs in twice to see the admin section
 * appear, then taps each entry and reads the intent it starts. The accordion test clicks section
 * headers, runs the main looper past each animation, and compares which section is open and the
 * header colours.
 */
package com.galmerel.addressbook;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

import com.galmerel.addressbook.activity.DownloadedDataList;
import com.galmerel.addressbook.activity.EncryptDecryptActivity;
import com.galmerel.addressbook.activity.NewDashBoard;
import com.galmerel.addressbook.activity.StateSelectActivity;
import com.galmerel.addressbook.activity.UserJobListPagerActivity;
import com.galmerel.addressbook.expandablelayout.library.ExpandableLayout;
import com.galmerel.addressbook.fcm.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Push messages, settings, and the two standalone screens. */
public class SettingsAndToolsTest extends ServerTestBase {

    /**
     * A push of type E is expected to open the dashboard, and a push of type U the store page for
     * this package.
     */
    @Test
    public void pushMessageShowsANotificationThatOpensTheDashboardOrTheStore() {
        Context app = RuntimeEnvironment.getApplication();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        push("New event in your city", "E");
        // Both pushes post under id 0, so the second replaces the first and is read back from the
        // same id.
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("New event in your city", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(NewDashBoard.class.getName(), shadowOf(shown.contentIntent).getSavedIntent().getComponent().getClassName());

        push("A new version is out", "U");
        Intent store = shadowOf(shadowOf(manager).getNotification(0).contentIntent).getSavedIntent();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=" + app.getPackageName(), store.getData().toString()); // no store app here
    }

    @Test
    public void settingsOpenEachScreenAndAdminEntriesOnlyForAnAdmin() throws Exception {
        // A regular user's settings screen hides the admin section.
        storeUser("user@example.com", "1111");
        assertEquals(View.GONE, launch(SettingActivity.class).findViewById(R.id.lin_admin).getVisibility());

        // Signing in as the admin replaces the stored user, so the next launch shows the admin
        // entries.
        storeUser("admin@example.com", "1234");
        SettingActivity settings = launch(SettingActivity.class);
        assertEquals(View.VISIBLE, settings.findViewById(R.id.lin_admin).getVisibility());
        assertEquals(DownloadedDataList.class.getName(), open(settings, R.id.tv_offline_contacts).getComponent().getClassName());
        assertEquals(StateSelectActivity.class.getName(), open(settings, R.id.tv_change_city).getComponent().getClassName());
        assertEquals(UserJobListPagerActivity.class.getName(), open(settings, R.id.tv_my_jobs).getComponent().getClassName());
        // In-review and rejected open the same list, told apart by TYPE 0 and 2, and both carry
        // ADMINID 1 for this admin.
        Intent inReview = open(settings, R.id.tv_in_review);
        assertEquals(UnApprovedAddresList.class.getName(), inReview.getComponent().getClassName());
        assertEquals("1", inReview.getStringExtra("ADMINID"));
        assertEquals("0", inReview.getStringExtra("TYPE"));
        assertEquals("2", open(settings, R.id.tv_rejected).getStringExtra("TYPE"));
        Intent events = open(settings, R.id.tv_events);
        assertEquals(EventListActivity.class.getName(), events.getComponent().getClassName());
        assertEquals("1", events.getStringExtra("ADMINID"));
    }

    @Test
    public void encryptDecryptShowsTheSampleBackUnchanged() {
        EncryptDecryptActivity screen = launch(EncryptDecryptActivity.class);
        // Each value is shown after a label, so the labels are stripped before comparing the bare
        // values.
        String original = text(screen, R.id.tvorig).replace("[ORIGINAL]:", "").trim();
        String encrypted = text(screen, R.id.tvencoded).replace("[Encrypted]:", "").trim();
        assertFalse(original.isEmpty());
        // The encrypted text must differ from the sample, and decrypting must give the sample back
        // exactly.
        assertNotEquals(original, encrypted);
        assertEquals("[DECRYPTED]:\n" + original, text(screen, R.id.tvdecoded));
    }

    @Test
    public void openingASectionClosesTheOthersAndHighlightsItsHeader() {
        MaltiExpandableActivity screen = launch(MaltiExpandableActivity.class);
        ExpandableLayout first = (ExpandableLayout) screen.findViewById(R.id.first);
        ExpandableLayout second = (ExpandableLayout) screen.findViewById(R.id.second);

        // Opening the second section after the first is expected to close the first, so only one
        // section is open at a time.
        first.getHeaderLayout().performClick();
        settle(first);
        second.getHeaderLayout().performClick();
        settle(first);
        assertFalse(first.isOpened());
        assertTrue(second.isOpened());
        // The closed header and the open header use different backgrounds, and the open header's
        // title turns blue.
        assertEquals(color(screen, R.color.color_bg_1), background(first));
        assertEquals(color(screen, R.color.textGRAYJD), background(second));
        assertEquals(color(screen, R.color.textBlueJD), title(second).getCurrentTextColor());

        // Closing the open section restores its closed colours and hides its header image.
        second.getHeaderLayout().performClick();
        settle(first);
        assertFalse(second.isOpened());
        assertEquals(color(screen, R.color.color_bg_2), background(second));
        assertEquals(color(screen, R.color.textWhiteJD), title(second).getCurrentTextColor());
        assertEquals(View.INVISIBLE, second.findViewById(R.id.headerImage).getVisibility());
    }

    /**
     * Builds the messaging service and gives it one start command, whose intent carries the
     * sender, the message text and the type.
     */
    private static void push(String message, String type) {
        Robolectric.buildService(MyFirebaseMessagingService.class,
                new Intent().putExtra("from", "server").putExtra("message", message).putExtra("type", type))
                .create().startCommand(0, 1);
    }

    /**
     * Each tap starts one activity and next() takes that intent from the queue, so each call reads
     * the intent of its own entry.
     */
    private static Intent open(SettingActivity settings, int id) {
        tap(settings, id);
        return next(settings);
    }

    /** Runs the animations and the delayed header updates. */
    private static void settle(ExpandableLayout layout) {
        // The extra 100 ms past the animation duration lets the header updates posted after the
        // animation run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(layout.getAnimationDuration() + 100));
    }

    private static int color(Context context, int id) {
        return ContextCompat.getColor(context, id);
    }

    /**
     * The header background is expected to be a plain ColorDrawable and is compared by its colour
     * value.
     */
    private static int background(ExpandableLayout layout) {
        return ((ColorDrawable) layout.findViewById(R.id.headerMain).getBackground()).getColor();
    }

    private static TextView title(ExpandableLayout layout) {
        return (TextView) layout.findViewById(R.id.headerTitle);
    }
}
