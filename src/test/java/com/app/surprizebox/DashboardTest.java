/*
 * Tests the dashboard activity, which fills its sections from three stub endpoints: slider.php for
 * the header pager and the recent-image strip, dashboard-occ.php for the user's upcoming occasions
 * and dashboard.php for the festival pages. Slides and recent images are kept in static
 * appconstant lists that a later start reuses. A tapped occasion is written into
 * appconstant.arrayconatct1 for the booking screen, so all three lists are cleared before each
 * test. Other tests cover a failing slider URL, the step pager's timer after destroy, DateUtils on
 * text that is not a date, the empty and offline states, and the three navigation buttons.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.app.surprizebox.constatant.DateUtils;
import com.app.surprizebox.constatant.appconstant;
import com.app.surprizebox.Model.upcoming_model;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

/** The dashboard's sections from slider.php, dashboard-occ.php and dashboard.php, and its buttons. */
public class DashboardTest extends ScreenTestBase {

    @Before
    public void resetLists() {
        // MainActivity reuses these static lists when they are already filled, so leftovers from
        // another test would skip the slider request.
        appconstant.arrayslider.clear();
        appconstant.gridaarrary.clear();
        appconstant.arrayconatct1.clear();
    }

    @Test
    public void showsTheSectionsAndBooksForATappedOccasion() throws Exception {
        LocalDate today = LocalDate.now();
        String user = newUser();
        String rec = addRecipient(user, "Ravi", "Brother");
        // There are three occasions: 20 days ahead, 3 days ahead and 2 days past. Only the first
        // two are expected, with the 3-day one on top.
        addOccasion(rec, "Birthday", today.plusDays(20).toString());
        String soonest = addOccasion(rec, "Anniversary", today.plusDays(3).toString());
        addOccasion(rec, "Farewell", today.minusDays(2).toString());
        storeLogin(user, "Asha", "asha@example.com");

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager header = main.findViewById(R.id.mViewPager);
        RecyclerView recent = main.findViewById(R.id.Listview1);
        RecyclerView occasions = main.findViewById(R.id.Listview);
        ViewPager festivals = main.findViewById(R.id.upcomingViewPager);
        // Each section comes from its own request, so the wait covers all four before any
        // assertion.
        waitFor(() -> header.getAdapter() != null && occasions.getChildCount() == 2 && festivals.getAdapter() != null
                && recent.getChildCount() > 0);

        // slider.php: one header page per slide with its indicator, one strip cell per recent image
        assertEquals(3, header.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.indicator_slide)).getChildCount());
        assertEquals(4, recent.getAdapter().getItemCount());
        // dashboard-occ.php: the two still to come, soonest first, with day and month
        assertEquals(View.VISIBLE, occasions.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.txt_upcomingtext).getVisibility());
        View first = occasions.getChildAt(0);
        LocalDate day = today.plusDays(3);
        // The day is zero-padded, so a date on the 5th shows 05, and the month is the short name
        // in the default locale.
        assertEquals(String.format("%02d", day.getDayOfMonth()), text(first, R.id.txt_date));
        assertEquals(day.format(DateTimeFormatter.ofPattern("MMM", Locale.getDefault())), text(first, R.id.txt_monthname));
        assertEquals("Ravi\nAnniversary", text(first, R.id.txt_eventname));
        assertEquals("Ravi\nBirthday", text(occasions.getChildAt(1), R.id.txt_eventname));
        // dashboard.php: one festival page per row; the first shows name, description and dd-MMM-yyyy
        JSONArray fest = api("dashboard.php", "customer_id", user).getJSONArray("data");
        assertEquals(fest.length(), festivals.getAdapter().getCount());
        assertEquals(fest.length(), ((ViewGroup) main.findViewById(R.id.upcomingindicator_slide)).getChildCount());
        View page = festivals.getChildAt(0);
        JSONObject f = fest.getJSONObject(0);
        assertEquals(f.getString("oc_name"), text(page, R.id.txt_festivalname));
        assertEquals(f.getString("description"), text(page, R.id.txt_festival_desc));
        // oc_date is parsed as an ISO date and reformatted, so 2030-11-12 would read 12-Nov-2030.
        assertEquals(LocalDate.parse(f.getString("oc_date")).format(DateTimeFormatter.ofPattern("dd-MMM-yyyy", Locale.getDefault())),
                text(page, R.id.txt_date));
        // the step pager and its indicator
        assertEquals(4, ((ViewPager) main.findViewById(R.id.stappager)).getAdapter().getCount());
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.stapslider)).getChildCount());

        // a tapped occasion books for that contact
        first.performClick();
        Intent next = waitForNext(main);
        assertEquals(book_surprises_activity.class.getName(), next.getComponent().getClassName());
        // A tapped occasion sends isfrom "p", unlike the "t" that the dashboard's book buttons
        // send.
        assertEquals("p", next.getStringExtra("isfrom"));
        upcoming_model picked = appconstant.arrayconatct1.get(0);
        assertEquals("Ravi", picked.getStr_name());
        assertEquals("Anniversary", picked.getRec_occassion());
        // The picked entry holds the soonest occasion's id and the recipient id.
        assertEquals(soonest, picked.getcontact_occ_id());
        assertEquals(rec, picked.getRec_id());
    }

    @Test
    public void laterStartReusesTheStoredSlides() throws Exception {
        storeLogin(newUser(), "Asha", "asha@example.com");
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first start fills the static lists with 3 slides and 4 recent images.
        waitFor(() -> appconstant.arrayslider.size() == 3 && appconstant.gridaarrary.size() == 4);
        first.finish();

        // no slider.php this time: both sections are built at once from the stored lists
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        // These are read without waiting, because the stored lists are enough to build both
        // sections during setup.
        assertEquals(3, ((ViewPager) again.findViewById(R.id.mViewPager)).getAdapter().getCount());
        assertEquals(4, ((RecyclerView) again.findViewById(R.id.Listview1)).getAdapter().getItemCount());
        ViewPager festivals = again.findViewById(R.id.upcomingViewPager);
        waitFor(() -> festivals.getAdapter() != null);
        // There are still 3 slides, so the second start did not append to the stored list.
        assertEquals(3, appconstant.arrayslider.size());
    }

    @Test
    public void failedSliderRequestHidesTheProgressAndBuildsTheSections() {
        storeLogin("1", "Asha", "asha@example.com");
        String sliderimg = appconstant.sliderimg;
        // The stub does not serve this path, so slider.php fails; the header adapter is still set,
        // the progress is hidden and the strip is left empty.
        appconstant.sliderimg = stub.baseUrl() + "android_login_api/missing.php";
        try {
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            ViewPager header = main.findViewById(R.id.mViewPager);
            waitFor(() -> header.getAdapter() != null);
            assertEquals(View.GONE, main.findViewById(R.id.progressBar1).getVisibility());
            assertEquals(0, ((RecyclerView) main.findViewById(R.id.Listview1)).getAdapter().getItemCount());
        } finally {
            appconstant.sliderimg = sliderimg;
        }
    }

    @Test
    public void destroyedDashboardStopsTurningItsStepPager() throws Exception {
        storeLogin("1", "Asha", "asha@example.com");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The activity is destroyed right after setup, before the step timer's first turn.
        controller.pause().stop().destroy();
        // the step timer's first turn would come 2000 ms after the start
        Thread.sleep(2500);
        // Running everything queued on the main looper after the 2000 ms mark would have advanced
        // currentPage if the timer were still running.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, controller.get().currentPage);
    }

    @Test
    public void dayAndMonthOfTextThatIsNoDateAreEmpty() {
        assertEquals("", DateUtils.getDay(""));
        // Text that does not parse as a date gives an empty string for both the day and the month.
        assertEquals("", DateUtils.getmonth("5 March"));
    }

    @Test
    public void noOccasionsToComeHidesTheListAndItsHeading() throws Exception {
        String user = newUser();
        // The only occasion was yesterday, so nothing is upcoming.
        addOccasion(addRecipient(user, "Meena", "Mother"), "Birthday", LocalDate.now().minusDays(1).toString());
        storeLogin(user, "Asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        View heading = main.findViewById(R.id.txt_upcomingtext);
        // The heading going to GONE marks the end of the request, and the list and the alert text
        // are hidden as well.
        waitFor(() -> heading.getVisibility() == View.GONE);
        assertEquals(View.GONE, main.findViewById(R.id.Listview).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.txt_upcomingalert).getVisibility());
    }

    @Test
    public void tappedOccasionReplacesAContactPickedEarlier() throws Exception {
        String user = newUser();
        String rec = addRecipient(user, "Kiran", "Friend");
        String occ = addOccasion(rec, "Wedding", LocalDate.now().plusDays(5).toString());
        storeLogin(user, "Asha", "asha@example.com");
        // what the booking screen's contact sheet leaves behind when the user comes home from it
        upcoming_model earlier = new upcoming_model();
        earlier.setStr_name("Someone else");
        earlier.setcontact_occ_id("0");
        // This earlier entry sits at index 0 and must not survive the tap.
        appconstant.arrayconatct1.add(earlier);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView occasions = main.findViewById(R.id.Listview);
        waitFor(() -> occasions.getChildCount() == 1);
        // This is the single upcoming Wedding row.
        occasions.getChildAt(0).performClick();
        assertEquals("p", waitForNext(main).getStringExtra("isfrom"));
        assertEquals(occ, appconstant.arrayconatct1.get(0).getcontact_occ_id());
    }

    @Test
    public void buttonsOpenTheirScreens() throws Exception {
        storeLogin(newUser(), "Asha", "asha@example.com");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Both book buttons send isfrom "t", and the add-occasion button opens the add-contact
        // screen with "no".
        int[] buttons = {R.id.btn_book_surprise, R.id.btn_start, R.id.btn_add_occasion};
        String[][] expected = {{book_surprises_activity.class.getName(), "t"},
                {book_surprises_activity.class.getName(), "t"}, {Add_new_contact_activity.class.getName(), "no"}};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            Intent next = waitForNext(main);
            assertEquals(expected[i][0], next.getComponent().getClassName());
            assertEquals(expected[i][1], next.getStringExtra("isfrom"));
        }
    }

    @Test
    public void offlineShowsTheNoConnectionMessage() {
        storeLogin("1", "Asha", "asha@example.com");
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, setup shows the toast and no request runs, so the header has no
        // adapter and the slide list stays empty.
        shadowOf(cm).setActiveNetworkInfo(null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
        assertEquals(null, ((ViewPager) main.findViewById(R.id.mViewPager)).getAdapter());
        assertTrue(appconstant.arrayslider.isEmpty());
    }
}
