/*
 * Tests the order-status screen, which takes its order id from the static
 * order_status_activity.orderid field and loads the details from the stub. openStatus sets that
 * field, builds the screen and waits for the progress bar to hide, which marks the load as done.
 * The tests cover details of an order opened from history, the labels of set statuses, an order
 * viewed by another user, and the back button.
 */
package com.app.surprizebox;

import static com.app.surprizebox.OrderHistoryTest.openHistory;
import static com.app.surprizebox.OrderHistoryTest.order;
import static com.app.surprizebox.OrderHistoryTest.setStatus;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.LocalDate;

/** The order's details, its status label, and back. */
public class OrderStatusTest extends ScreenTestBase {

    static order_status_activity openStatus(String orderId) {
        // Set before setup, so the screen is built with this order's id already in place.
        order_status_activity.orderid = orderId;
        order_status_activity status = Robolectric.buildActivity(order_status_activity.class).setup().get();
        waitFor(() -> status.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        return status;
    }

    @Test
    public void tappedOrderShowsItsDetails() throws Exception {
        String user = newUser();
        String id = order(user, addContact(user, "Meera", "Sister", "Birthday", LocalDate.of(2031, 3, 5)),
                "2199", "Wrap it in blue", "1");
        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        row(openHistory(history, 1), 0).performClick();

        order_status_activity status = openNext(history, order_status_activity.class);
        // Reading through the decor view lets text look up every field in the window.
        View screen = status.getWindow().getDecorView();
        waitFor(() -> status.findViewById(R.id.progressBar1).getVisibility() == View.GONE);
        // The delivery address joins line1, city, state and country with commas, then adds " - "
        // and the pincode, as stored by addContact. The empty line2 leaves no gap.
        assertEquals(id + "|Meera|Sister|Birthday|05-Mar-2031|Pending|Rs. 2199.00|12 Lake Road, Pune, MH, India - 411001|Wrap it in blue",
                text(screen, R.id.txt_orderid) + "|" + text(screen, R.id.txt_contact_name) + "|" + text(screen, R.id.txt_relation) + "|"
                + text(screen, R.id.txt_birthtxt) + "|" + text(screen, R.id.txt_birthdate) + "|"
                + text(screen, R.id.txt_status) + "|" + text(screen, R.id.txt_price) + "|"
                + text(screen, R.id.txt_del_address) + "|" + text(screen, R.id.txt_notedesc));
        assertTrue(text(screen, R.id.txt_orderplaceddate).matches(LocalDate.now() + " \\| \\d\\d:\\d\\d"));
    }

    @Test
    public void statusLabelsAnotherUsersOrderAndBack() throws Exception {
        String user = newUser();
        String[] contact = addContact(user, "Meera", "Sister", "Birthday", LocalDate.of(2031, 3, 5));
        String failed = order(user, contact, "500", "", "");
        String paid = order(user, contact, "500", "", "");
        setStatus(failed, "0");
        setStatus(paid, "1");
        // Here status "0" reads "Payment Failed" with a capital F, unlike the history list's
        // label.
        assertEquals("Payment Failed", text(openStatus(failed).getWindow().getDecorView(), R.id.txt_status));
        assertEquals("Payment Successful", text(openStatus(paid).getWindow().getDecorView(), R.id.txt_status));

        // After switching to a fresh user, the paid order belongs to someone else. Its id and
        // contact name stay empty, so the joined string is a lone "|".
        newUser();
        order_status_activity other = openStatus(paid);
        assertEquals("|", text(other.getWindow().getDecorView(), R.id.txt_orderid) + "|"
                + text(other.getWindow().getDecorView(), R.id.txt_contact_name));
        other.findViewById(R.id.btn_back).performClick();
        assertTrue(other.isFinishing());
    }
}
