/*
 * Starts the settings library's value picker directly, with an index and optional CheckValue
 * extras, after registerSetting puts one map-type setting into nsdev_SettingList.argumentList. The
 * picker's first list shows every range entry. A single-value entry reports through the setting's
 * onMenuDialogClick and closes the picker. A range entry hides the first list and shows its values
 * in a second list with a return button. Reported values land in the reported list, and their
 * element type, Integer or Float, is part of what the tests compare.
 */
package jp.co.ralsafen.nsdev.antipodesmapfree;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_ADAPTER_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_SETTING_INFO;
import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList_select_Activity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The settings-list library's value picker, started by a caller with the extras it reads. */
public class ValuePickerTest extends AppTestBase {
    /**
     * Holds each object the picker passes to onMenuDialogClick, in order; List.of(1) and
     * List.of(0.7f) only match an Integer and a Float.
     */
    private final List<Object> reported = new ArrayList<Object>();

    /**
     * Builds a range entry with a step count of 1; start and end go into both the int and float
     * fields, the int ones cut toward zero, so 0.5 and 1.0 store 0 and 1.
     */
    private static NSDEV_MENU_RANGE_SELECT_INFO range(String name, int style, int magnification, float start, float end) {
        NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();
        info.sDispName = name;
        info.iRage = style;
        info.iAddCount = 1;
        info.iAddMagnification = magnification;
        info.iRange_start_value = (int) start;
        info.iRange_end_value = (int) end;
        info.fRange_start_value = start;
        info.fRange_end_value = end;
        return info;
    }

    @Before
    public void registerSetting() {
        NSDEV_SETTINGLIST_VIEW_INFO viewInfo = new NSDEV_SETTINGLIST_VIEW_INFO();
        viewInfo.iTitleID = R.string.menu_maptype;
        viewInfo.menuRangeSelectInfo = nsdev_SettingList.getMenuRangeList(app, R.array.menu_maptype_list); // 0 to 4
        viewInfo.menuRangeSelectInfo.addAll(nsdev_SettingList.getMenuRangeList(10, 20, 5));                 // 10, 15, 20
        // The first list holds the five map types at 0–4, then 10, 15 and 20 at 5–7, this integer
        // range at 8 and the float range below at 9: ten in all.
        viewInfo.menuRangeSelectInfo.add(range("30-35", 1, 1, 30, 35));
        // With magnification 10 the float test expects this range to run from 0.5 to 1.0 in steps
        // of 0.1.
        viewInfo.menuRangeSelectInfo.add(range("0.5-1.0", 11, 10, 0.5f, 1.0f));
        // Only onMenuDialogClick matters to these tests; the view-holder hooks are left empty.
        viewInfo.listInfo = new NSDEV_SETTINGLIST_VIEW_INFO.SettingListInfo() {
            public RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view) { return null; }

            public void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position, NSDEV_SETTINGLIST_VIEW_INFO viewInfo) { }

            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, NSDEV_ADAPTER_INFO adapterInfo) { }

            public void onMenuDialogClick(NSDEV_SETTINGLIST_VIEW_INFO viewInfo, Object obj) { reported.add(obj); }
        };
        NSDEV_SETTING_INFO info = new NSDEV_SETTING_INFO();
        info.viewInfoArrayList.add(viewInfo);
        info.iSelectViewInfoIndex = 0;
        // The picker reads its setting from this shared static list, and open passes index 0 for
        // it.
        nsdev_SettingList.argumentList.add(info);
    }

    private static nsdev_SettingList_select_Activity open(Intent extras) {
        Intent intent = extras.putExtra("index", 0);
        nsdev_SettingList_select_Activity picker = Robolectric.buildActivity(nsdev_SettingList_select_Activity.class, intent).setup().get();
        idle();
        return picker;
    }

    private static RadioGroup group(nsdev_SettingList_select_Activity picker, int id) {
        return picker.findViewById(id);
    }

    private static String checkedText(RadioGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            RadioButton button = (RadioButton) group.getChildAt(i);
            if (button.isChecked()) return button.getText().toString();
        }
        // Returns null when no button is checked.
        return null;
    }

    @Test
    public void showsTitleAndValuesWithCurrentCheckedAndASingleValueReportsAndCloses() {
        nsdev_SettingList_select_Activity picker = open(new Intent().putExtra("CheckValue", 15));

        assertEquals(app.getString(R.string.menu_maptype), text(picker, R.id.tv_title));
        // The ten entries are 5 + 3 + 1 + 1 as listed in registerSetting; CheckValue 15 checks the
        // entry for 15.
        assertEquals(10, group(picker, R.id.rg_list).getChildCount());
        assertEquals("15", checkedText(group(picker, R.id.rg_list)));
        // The button row stays hidden while the first list shows.
        assertEquals(View.GONE, picker.findViewById(R.id.ll_button).getVisibility());

        ((RadioButton) group(picker, R.id.rg_list).getChildAt(1)).performClick(); // Terrain, value 1
        // Child 1 reports the Integer 1, and the picker finishes at once.
        assertEquals(List.of(1), reported);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void integerRangeOpensSecondListAndReturnButtonGoesBack() {
        nsdev_SettingList_select_Activity picker = open(new Intent().putExtra("CheckValue", 32));
        RadioGroup first = group(picker, R.id.rg_list), second = group(picker, R.id.rg_list2);
        // A CheckValue inside a range checks that range's entry, here 32 in 30-35.
        assertEquals("30-35", checkedText(first));

        // Child 8 is the 30-35 range.
        first.getChildAt(8).performClick();

        assertEquals(View.GONE, first.getVisibility());
        assertEquals(View.VISIBLE, second.getVisibility());
        // 30 to 35 with a step of 1 gives six values, and 32 is checked again in the second list.
        assertEquals(6, second.getChildCount());
        assertEquals("30", ((RadioButton) second.getChildAt(0)).getText().toString());
        assertEquals("35", ((RadioButton) second.getChildAt(5)).getText().toString());
        assertEquals("32", checkedText(second));
        assertFalse(picker.isFinishing());

        // Return swaps back to the first list and hides the button row again; the picker stays
        // open.
        picker.findViewById(R.id.btn_return).performClick();
        assertEquals(View.VISIBLE, first.getVisibility());
        assertEquals(View.GONE, second.getVisibility());
        assertEquals(View.GONE, picker.findViewById(R.id.ll_button).getVisibility());

        first.getChildAt(8).performClick();
        second.getChildAt(4).performClick();
        // Child 4 of 30, 31, …, 35 is 34, reported as an Integer.
        assertEquals(List.of(34), reported);
        assertTrue(picker.isFinishing());
    }

    @Test
    public void floatRangeListsStepsOfTheMagnificationAndReportsAFloat() {
        // This test passes iSetValueFiledType 7 with a Float CheckValue, and the float range then
        // checks 0.7.
        nsdev_SettingList_select_Activity picker = open(new Intent().putExtra("iSetValueFiledType", 7).putExtra("CheckValue", 0.7f));
        RadioGroup second = group(picker, R.id.rg_list2);
        assertEquals("0.5-1.0", checkedText(group(picker, R.id.rg_list)));

        group(picker, R.id.rg_list).getChildAt(9).performClick();

        // 0.5 to 1.0 in steps of 0.1 gives six values.
        assertEquals(6, second.getChildCount());
        assertEquals("0.5", ((RadioButton) second.getChildAt(0)).getText().toString());
        assertEquals("1.0", ((RadioButton) second.getChildAt(5)).getText().toString());
        assertEquals("0.7", checkedText(second));
        second.getChildAt(2).performClick();
        // Child 2 is 0.7, reported as a Float.
        assertEquals(List.of(0.7f), reported);
    }

    @Test
    public void aRangeWithAStepOfTwoListsOnlyTheValuesUpToItsEnd() {
        ((NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(0)).viewInfoArrayList.get(0).menuRangeSelectInfo.get(8).iAddCount = 2;
        // Entry 8 (30-35) now has a step of 2, and no CheckValue is passed.
        nsdev_SettingList_select_Activity picker = open(new Intent());
        RadioGroup second = group(picker, R.id.rg_list2);

        group(picker, R.id.rg_list).getChildAt(8).performClick();

        // The values are 30, 32 and 34; the next step, 36, passes the end 35 and is left out.
        assertEquals(3, second.getChildCount());
        assertEquals("34", ((RadioButton) second.getChildAt(2)).getText().toString());
    }
}
