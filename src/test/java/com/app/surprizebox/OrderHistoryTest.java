/*
 * Tests the order-history list. Orders are placed directly on the API stub, and their stored
 * status is overwritten through reflection. The screen must list them newest first, showing
 * customer, occasion, dates, id and status label. openHistory waits until the adapter holds the
 * expected row count, since loading needs a server reply, and OrderStatusTest reuses order and
 * setStatus. The second test also covers a user with no orders, where the error text replaces the
 * list, and a missing network, which toasts.
 */
package com.app.surprizebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.Map;

/** The user's orders, newest first, or the empty text; a tap opens the order's status. */
public class OrderHistoryTest extends ScreenTestBase {

    /** Places an order for the contact ({rec_id, contact_occ_id}) on the stub and returns its id. */
    static String order(String user, String[] contact, String amount, String notes, String addons) throws Exception {
        // address_id is sent empty and count as 1. The reply's "data" field carries the new order
        // id as a string.
        return api("book-suprisingbox.php", "user_id", user, "rec_id", contact[0], "contact_occ_id", contact[1],
                "address_id", "", "count", "1", "amount", amount, "notes", notes, "addons", addons).getString("data");
    }

    /** Sets the status the stub holds for an order, as payment would. */
    static void setStatus(String orderId, String status) throws Exception {
        // Reflection reaches the stub's orders map and sets the status field on the stored order,
        // so it depends on those field names.
        Field orders = stub.getClass().getDeclaredField("orders");
        orders.setAccessible(true);
        // The write happens while holding the stub's monitor, which orders it against any stub
        // code that synchronizes on the same object.
        synchronized (stub) {
            Object order = ((Map<?, ?>) orders.get(stub)).get(orderId);
            Field field = order.getClass().getDeclaredField("status");
            field.setAccessible(true);
            field.set(order, status);
        }
    }

    static RecyclerView openHistory(OrderHistory history, int rows) {
        RecyclerView list = history.findViewById(R.id.Listview);
        // The adapter is null until it is set, so the null check must come before getItemCount.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == rows);
        return list;
    }

    @Test
    public void listsTheOrdersNewestFirstAndOpensTheirStatus() throws Exception {
        String user = newUser();
        // The first order has amount 700 and addon "1". The second, placed later, must appear at
        // row 0.
        String first = order(user, addContact(user, "Meera", "Sister", "Birthday", LocalDate.of(2031, 3, 5)), "700", "", "1");
        String second = order(user, addContact(user, "Ravi", "Brother", "Diwali", LocalDate.of(2031, 11, 12)), "1000", "", "");

        OrderHistory history = Robolectric.buildActivity(OrderHistory.class).setup().get();
        RecyclerView list = openHistory(history, 2);
        View top = row(list, 0);
        // Fields are joined with "|" into one string, so a single assertion shows every mismatch.
        // Occasion dates show as a two-digit day, a three-letter month and a four-digit year,
        // separated by dashes.
        assertEquals("Ravi|Diwali|12-Nov-2031|" + second, text(top, R.id.txt_customer_name) + "|" + text(top, R.id.txt_occasion)
                + "|" + text(top, R.id.txt_occasion_date) + "|" + text(top, R.id.txt_orderid));
        // The order date is today's ISO date, a space, a bar, a space and hh:mm, hence the escaped
        // pipe in the pattern.
        assertTrue(text(top, R.id.txt_order_date).matches(LocalDate.now() + " \\| \\d\\d:\\d\\d"));
        // An order whose status was never set shows as Pending.
        assertEquals("Pending", text(top, R.id.txt_order_status));
        assertEquals("Meera|Birthday|05-Mar-2031|" + first, text(row(list, 1), R.id.txt_customer_name) + "|"
                + text(row(list, 1), R.id.txt_occasion) + "|" + text(row(list, 1), R.id.txt_occasion_date) + "|"
                + text(row(list, 1), R.id.txt_orderid));
        assertEquals(View.GONE, history.findViewById(R.id.txt_error).getVisibility());
        assertEquals(View.GONE, history.findViewById(R.id.progressBar1).getVisibility());

        row(list, 1).performClick();
        Intent next = waitForNext(history);
        assertEquals(order_status_activity.class.getName(), next.getComponent().getClassName());
        // The tapped order's id is read from the static orderid field, not from an intent extra.
        assertEquals(first, order_status_activity.orderid);
    }

    @Test
    public void statusLabelsEmptyTextAndOfflineMessage() throws Exception {
        String user = newUser();
        String[] contact = addContact(user, "Meera", "Sister", "Birthday", LocalDate.of(2031, 3, 5));
        // Newest first, the order set to "1" is row 0 and reads "Payment Successful". The one set
        // to "0" reads "Payment failed", with a lower-case f.
        setStatus(order(user, contact, "500", "", ""), "0");
        setStatus(order(user, contact, "500", "", ""), "1");
        RecyclerView list = openHistory(Robolectric.buildActivity(OrderHistory.class).setup().get(), 2);
        assertEquals("Payment Successful|Payment failed", text(row(list, 0), R.id.txt_order_status) + "|"
                + text(row(list, 1), R.id.txt_order_status));

        // Registering another user replaces the stored login, so the next screen loads a user with
        // no orders.
        newUser();
        OrderHistory empty = Robolectric.buildActivity(OrderHistory.class).setup().get();
        waitFor(() -> empty.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, empty.findViewById(R.id.Listview).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.progressBar1).getVisibility());

        // With no active network, the toast is already shown once setup returns, so no wait is
        // needed.
        shadowOf((ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Robolectric.buildActivity(OrderHistory.class).setup();
        assertEquals("No Internet Connection, You don't have Internet connection.", toastText());
    }
}
