/*
 * Drives the address screens under Robolectric against the test server. Addresses are saved and
 * read back over the server API. Each screen is built from the intent the previous screen started,
 * and results are checked both on screen and on the server. The picker tests open the province,
 * city and district dialog and move its three wheels with helpers that call the wheels' listeners
 * as a user's scroll or tap would, then check the address text the form shows and saves. Each test
 * signs in with its own phone number before opening any screen.
 */
package com.jalberia.blackmarket;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jalberia.blackmarket.address.picker.AddressPickerDialog;
import com.jalberia.blackmarket.view.activity.addAddress.AddAddressActivity;
import com.jalberia.blackmarket.view.activity.managerAddress.ManagerAddressActivity;
import com.jalberia.blackmarket.view.activity.myAddress.MyAddressActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;

import static com.jalberia.blackmarket.WalletTest.api;
import static com.jalberia.blackmarket.WalletTest.open;
import static com.jalberia.blackmarket.WalletTest.row;
import static com.jalberia.blackmarket.WalletTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Managing addresses, adding or editing one and its province / city / district picker, against the
 * stand-in server.
 */
public class AddressTest extends ServerTest {

    @Test
    public void manageAddressesFromTheAddressPicker() throws IOException {
        String token = signInApp("13900000074");
        // Saved in this order, so the server lists 张三 at index 0 and 李四 at index 1, which the
        // index-based checks below rely on.
        save(token, "{\"name\":\"张三\",\"phone\":\"13900000001\",\"address\":\"上海市上海市徐汇区\",\"addressDetail\":\"一号\"}");
        save(token, "{\"name\":\"李四\",\"phone\":\"13900000002\",\"address\":\"北京市北京市东城区\",\"addressDetail\":\"二号\"}");
        MyAddressActivity pick = Robolectric.buildActivity(MyAddressActivity.class).setup().get();
        RecyclerView choices = pick.findViewById(R.id.rv_list);
        // The list fills from the server after setup, so the test polls until both saved addresses
        // are bound.
        waitFor(() -> choices.getAdapter().getItemCount() == 2);
        // In this picking screen rows show the tip line and hide the manage controls; the manager
        // screen below shows the reverse.
        assertEquals(View.VISIBLE, row(choices, 0).findViewById(R.id.tv_address_tips).getVisibility());
        assertEquals(View.GONE, row(choices, 0).findViewById(R.id.ll_manage).getVisibility());

        pick.findViewById(R.id.textView6).performClick();
        // The manager is built from the intent the picker started.
        ManagerAddressActivity manage = open(ManagerAddressActivity.class, shadowOf(pick).getNextStartedActivity());
        RecyclerView list = manage.findViewById(R.id.rv_list);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("李四", text(row(list, 1), R.id.tv_name));
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.tv_address_tips).getVisibility());
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.ll_manage).getVisibility());

        // Marking 李四 as default is checked on the server: the wait ends once the second listed
        // address reports isDefault true.
        row(list, 1).findViewById(R.id.iv_select).performClick();
        waitFor(() -> addresses(token).get(1).getAsJsonObject().get("isDefault").getAsBoolean());
        // Deleting row 0 removes 张三; both the list and the server must drop to one address.
        row(list, 0).findViewById(R.id.tv_delete).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals(1, addresses(token).size());

        // The only row left is 李四, and its edit button opens the form already filled with that
        // address.
        row(list, 0).findViewById(R.id.tv_edit).performClick();
        AddAddressActivity edit = open(AddAddressActivity.class, shadowOf(manage).getNextStartedActivity());
        assertEquals("李四", text(edit, R.id.et_name));
        ((EditText) edit.findViewById(R.id.et_name)).setText("李四四");
        // Saving finishes the form; the server must then hold the new name in its single entry, so
        // an edit updates rather than adds.
        edit.findViewById(R.id.tv_ok).performClick();
        waitFor(edit::isFinishing);
        assertEquals("李四四", addresses(token).get(0).getAsJsonObject().get("name").getAsString());
        assertEquals(1, addresses(token).size());
    }

    @Test
    public void addAddressWithThePicker() throws IOException {
        String token = signInApp("13900000075");
        ManagerAddressActivity manage = Robolectric.buildActivity(ManagerAddressActivity.class).setup().get();
        manage.findViewById(R.id.tv_address).performClick();
        AddAddressActivity add = open(AddAddressActivity.class, shadowOf(manage).getNextStartedActivity());
        ((EditText) add.findViewById(R.id.et_name)).setText("王五");
        ((EditText) add.findViewById(R.id.et_phone)).setText("13900000003");
        ((EditText) add.findViewById(R.id.et_detail_address)).setText("科技园1号");

        AddressPickerDialog picker = openPicker(add);
        // Indices 2, 1, 1 on the province, city and district wheels give 广东省深圳市南山区, saved with
        // area code 440305.
        choose(picker, 2, 1, 1);
        picker.getDialog().findViewById(R.id.fabTick).performClick();
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_address));
        add.findViewById(R.id.tv_ok).performClick();
        waitFor(add::isFinishing);
        JsonObject saved = addresses(token).get(0).getAsJsonObject();
        assertEquals("王五", saved.get("name").getAsString());
        assertEquals("440305", saved.get("areaCode").getAsString());
        assertEquals("广东省深圳市南山区", saved.get("address").getAsString());
    }

    @Test
    public void changingProvinceOrCityResetsTheLowerChoices() throws IOException {
        signInApp("13900000076");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        AddressPickerDialog picker = openPicker(add);
        // From 广东省深圳市南山区, only the city wheel moves to row 0; the district must fall back to its
        // first row, giving 广州市荔湾区.
        choose(picker, 2, 1, 1);
        scroll(picker.getDialog().findViewById(R.id.hourpicker), 0);
        picker.getDialog().findViewById(R.id.fabTick).performClick();
        assertEquals("广东省广州市荔湾区", text(add, R.id.tv_address));

        picker = openPicker(add);
        choose(picker, 2, 1, 1);
        // Moving the province to row 0 must reset both city and district to their first rows,
        // giving 北京市北京市东城区.
        scroll(picker.getDialog().findViewById(R.id.monthpicker), 0);
        picker.getDialog().findViewById(R.id.fabTick).performClick();
        assertEquals("北京市北京市东城区", text(add, R.id.tv_address));
    }

    @Test
    public void tappingTheWheelsPicksTheProvinceAndCityToo() throws IOException {
        signInApp("13900000077");
        AddAddressActivity add = Robolectric.buildActivity(AddAddressActivity.class).setup().get();
        AddressPickerDialog picker = openPicker(add);
        // With no scroll events, two taps take the province wheel from row 0 to 2, and one tap
        // each takes city and district to 1. This is the same choice as choose(picker, 2, 1, 1),
        // so the value listener alone must update the picker.
        tap(picker.getDialog().findViewById(R.id.monthpicker));
        tap(picker.getDialog().findViewById(R.id.monthpicker));
        tap(picker.getDialog().findViewById(R.id.hourpicker));
        tap(picker.getDialog().findViewById(R.id.minuteicker));
        picker.getDialog().findViewById(R.id.fabTick).performClick();
        assertEquals("广东省深圳市南山区", text(add, R.id.tv_address));
    }

    private static AddressPickerDialog openPicker(AddAddressActivity add) {
        // Clicking before the presenter holds provinces would open the picker with no data.
        waitFor(() -> add.presenter.getProvinces().size() > 0);
        add.findViewById(R.id.tv_address).performClick();
        // The dialog fragment is shown through a queued transaction, which idling commits so the
        // lookup below finds it.
        shadowOf(Looper.getMainLooper()).idle();
        // Only an added AddressPickerDialog counts; get() throws if there is none, failing the
        // test.
        AddressPickerDialog picker = (AddressPickerDialog) add.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AddressPickerDialog && f.isAdded()).findFirst().get();
        assertTrue(picker.getDialog().isShowing());
        return picker;
    }

    /**
     * Wheels are set top-down because a province or city change resets the wheels under it, which
     * would undo a lower wheel set first.
     */
    private static void choose(AddressPickerDialog picker, int province, int city, int district) {
        scroll(picker.getDialog().findViewById(R.id.monthpicker), province);
        scroll(picker.getDialog().findViewById(R.id.hourpicker), city);
        scroll(picker.getDialog().findViewById(R.id.minuteicker), district);
    }

    /** A user's scroll of the wheel: it comes to rest on a value, and the picker tells its listeners as it does. */
    private static void scroll(NumberPicker wheel, int value) {
        int old = wheel.getValue();
        // NumberPicker.setValue does not notify the value listener, so the listener is read from
        // the framework field by reflection and called with the old and new values.
        wheel.setValue(value);
        NumberPicker.OnValueChangeListener change = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        if (change != null) change.onValueChange(wheel, old, value);
        NumberPicker.OnScrollListener scroll = ReflectionHelpers.getField(wheel, "mOnScrollListener");
        // Reporting SCROLL_STATE_IDLE to the scroll listener, if one is set, completes a scroll
        // coming to rest.
        if (scroll != null) scroll.onScrollStateChange(wheel, NumberPicker.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /** A tap on the wheel's next row: the value moves by one and the picker tells its value listener, with no scroll. */
    private static void tap(NumberPicker wheel) {
        int old = wheel.getValue();
        // Only the value listener runs here; no scroll-state callback follows.
        wheel.setValue(old + 1);
        NumberPicker.OnValueChangeListener change = ReflectionHelpers.getField(wheel, "mOnValueChangeListener");
        if (change != null) change.onValueChange(wheel, old, old + 1);
    }

    private static void save(String token, String json) {
        // Passing a body saves the address for this token's user.
        api(token, "api/user/address", json);
    }

    private static JsonArray addresses(String token) {
        // A null body reads the user's addresses back, in the server's order, from the response's
        // list array.
        return api(token, "api/user/address", null).getAsJsonObject().getAsJsonArray("list");
    }
}
