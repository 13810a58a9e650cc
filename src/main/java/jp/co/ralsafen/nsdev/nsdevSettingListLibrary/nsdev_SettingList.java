/*
 * Builds and drives a two-level radio-button sub-menu for a settings list, plus small helpers for
 * resources, orientation, strings, numbers and bitmaps. Menu choices come from getMenuRangeList as
 * NSDEV_MENU_RANGE_SELECT_INFO entries, either parsed from a string-array resource or generated
 * from a start, end and step. dispSubMenu fills the first radio group of an NSDEV_SETTING_INFO
 * from a row's NSDEV_SETTINGLIST_VIEW_INFO and checks the entry that matches the current value.
 * Clicking an entry goes to setRadioButtonCheck, which either reports one value through the row's
 * SettingListInfo callback or expands a range into the second radio group. RefreshList closes the
 * sub-menu, restores item colors and clears the adapter's selection. The screen views in
 * NSDEV_SETTING_INFO must be assigned before these calls, because its constructor leaves them
 * null.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Objects;

/**
 * Holder of static helpers and nested data classes; every method shown is static and none reads
 * the two instance fields.
 */
public class nsdev_SettingList {
    Activity _activity;
    Context _context;


    public static final String Key_StringInfo="sKeyInfo";
    public static final String Key_StringInfoCount="KeyInfoCount";
    /**
     * One list shared by every caller in the process, because it is static; release empties it,
     * and nothing else here adds to it or reads it.
     */
    public static ArrayList<Object> argumentList = new ArrayList<Object>();

    public static void release() {
        argumentList.clear();
    }

    /**
     * Makes the holder's card view clickable and routes its clicks to the given listener. The same
     * card is returned, so the caller can style it further.
     */
    public static CardView setCardViweClick(nsdev_SettingListRecyclerViewAdapter.ItemViewHolder holder, View.OnClickListener listener) {
        CardView cardView = holder.item_card_view();
        cardView.setClickable(true);
        cardView.setOnClickListener(listener);
        return cardView;
    }

    /**
     * Moves the ad view held in settingInfo into the layout lladView1 of the given activity. If
     * obj_AdsView is null, nothing happens. The ad view must be an android View.
     */
    public static void setAdsView(Activity activity,NSDEV_SETTING_INFO settingInfo) {
        if(settingInfo.obj_AdsView!=null){
            LinearLayout lladView1 = activity.findViewById(R.id.lladView1);
            // The ad view's current parent, if it has one, must be a LinearLayout, or this cast
            // throws. A view with no parent gives null here and skips the removal.
            LinearLayout parent2 = (LinearLayout) (((View) (settingInfo.obj_AdsView)).getParent());
            if(NSDObject.isNull(parent2)==false) {
                parent2.removeView(((View) (settingInfo.obj_AdsView)));
            }
            // A view can have only one parent, and addView throws if the child is still attached
            // elsewhere, so the removal above has to come first.
            lladView1.addView(((View)(settingInfo.obj_AdsView)));
        }
    }

    /**
     * Integer codes for value kinds, from 0 for unknown to 9 for string.
     */
    public static class FiledTypeInfo {
        public static final int Type_unknown=0;
        public static final int Type_boolean=1;
        public static final int Type_char=2;
        public static final int Type_byte=3;
        public static final int Type_short=4;
        public static final int Type_integer=5;
        public static final int Type_long=6;
        public static final int Type_float=7;
        public static final int Type_double=8;
        public static final int Type_string=9;

    }

    /**
     * Index codes accepted by getItemViewId. Each one stands for a view inside the settings-list
     * item layout.
     */
    public static class ITEM_VIEW_ID {
        public static final int Style_menu_item_card_view=0;
        public static final int Style_menu_item_image=1;
        public static final int Style_menu_ll=2;
        public static final int Style_menu_item_name=3;
        public static final int Style_menu_ll_item_value=4;
        public static final int Style_menu_item_value_right=5;
        public static final int Style_menu_item_image_right=6;
    }

    /**
     * Maps an ITEM_VIEW_ID code to its layout resource id. For example, 3 gives
     * R.id.menu_item_name.
     */
    public static int getItemViewId(int iStyle) {
        switch (iStyle) {
            case ITEM_VIEW_ID.Style_menu_item_card_view: {
                return R.id.menu_item_card_view;
            }
            case ITEM_VIEW_ID.Style_menu_item_image: {
                return R.id.menu_item_image;
            }
            case ITEM_VIEW_ID.Style_menu_ll: {
                return R.id.menu_ll;
            }
            case ITEM_VIEW_ID.Style_menu_item_name: {
                return R.id.menu_item_name;
            }
            case ITEM_VIEW_ID.Style_menu_ll_item_value: {
                return R.id.menu_ll_item_value;
            }
            case ITEM_VIEW_ID.Style_menu_item_value_right: {
                return R.id.menu_item_value_right;
            }
            case ITEM_VIEW_ID.Style_menu_item_image_right: {
                return R.id.menu_item_image_right;
            }
        }
        // A code outside 0 to 6 falls through the switch to 0. A caller has to check for 0 before
        // using the result as a view id.
        return 0;
    }

    /**
     * Index codes accepted by getDrawableId, one for each drawable resource in the library.
     */
    public static class DRAWABLE_ID {
        public static final int Style_ic_arrow_back_black_48dp=0;
        public static final int Style_ic_baseline_navigate_before_48=1;
        public static final int Style_ic_baseline_navigate_next_48=2;
        public static final int Style_ic_outline_chevron_right_48=3;
        public static final int Style_ic_outline_toggle_off_48=4;
        public static final int Style_ic_outline_toggle_on_48=5;
        public static final int Style_shape_rouded_corners_5dp_black=6;
        public static final int Style_shape_rouded_corners_5dp_cyan=7;
        public static final int Style_tpl_btn_bg=8;
    }

    /**
     * Maps a DRAWABLE_ID code to its drawable resource id. For example, 5 gives
     * R.drawable.ic_outline_toggle_on_48.
     */
    public static int getDrawableId(int iStyle){
        switch(iStyle) {
            case DRAWABLE_ID.Style_ic_arrow_back_black_48dp: {
                return R.drawable.ic_arrow_back_black_48dp;
            }
            case DRAWABLE_ID.Style_ic_baseline_navigate_before_48: {
                return R.drawable.ic_baseline_navigate_before_48;
            }
            case DRAWABLE_ID.Style_ic_baseline_navigate_next_48: {
                return R.drawable.ic_baseline_navigate_next_48;
            }
            case DRAWABLE_ID.Style_ic_outline_chevron_right_48: {
                return R.drawable.ic_outline_chevron_right_48;
            }
            case DRAWABLE_ID.Style_ic_outline_toggle_off_48: {
                return R.drawable.ic_outline_toggle_off_48;
            }
            case DRAWABLE_ID.Style_ic_outline_toggle_on_48: {
                return R.drawable.ic_outline_toggle_on_48;
            }
            case DRAWABLE_ID.Style_shape_rouded_corners_5dp_black: {
                return R.drawable.shape_rouded_corners_5dp_black;
            }
            case DRAWABLE_ID.Style_shape_rouded_corners_5dp_cyan: {
                return R.drawable.shape_rouded_corners_5dp_cyan;
            }
            case DRAWABLE_ID.Style_tpl_btn_bg: {
                return R.drawable.tpl_btn_bg;
            }
        }
        // A code outside 0 to 8 returns 0, which is not a valid drawable id.
        return 0;
    }

    /**
     * Applies an OrientationStyle code to the activity. Auto lets the system decide, Vertical
     * follows the sensor between the two portrait directions, and Horizontal fixes landscape. Any
     * other value, including OrientationStyle.Count, leaves the requested orientation unchanged.
     */
    public static void setOrientationStyle(Activity activity ,int iStyle) {
        switch(iStyle) {
            case nsdev_SettingList.OrientationStyle.Auto:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
                break;
            case nsdev_SettingList.OrientationStyle.Vertical:
                //センサーによる縦向き
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                break;
            case nsdev_SettingList.OrientationStyle.Horizontal:
                //横向き固定
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
        }
    }

    /**
     * Count is the number of valid styles (0 to 2), not a style itself.
     */
    public static class OrientationStyle {
        public static final int Auto=0;
        public static final int Vertical=1;
        public static final int Horizontal=2;
        public static final int Count=3;
    }

    /**
     * True only for landscape. Portrait and an undefined orientation both give false.
     */
    public static boolean isOrientationLandscape(View v) {
        //横画面判定
        return v.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isOrientationLandscape(Context context) {
        //横画面判定
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Groups the item's view holder with its activity and context. dispSubMenu reads context from
     * here to load the title string, and the same object is passed on to each radio button's click
     * handler.
     */
    public static class NSDEV_ADAPTER_INFO {
        public nsdev_SettingListRecyclerViewAdapter.ItemViewHolder itemViewHolder;
        public Activity activity;
        public Context context;
    }

    /**
     * Fills rg_sub[0] with the row's first-level choices, checks the one matching value, sets the
     * title, wires both cancel texts to RefreshList, and shows the sub-menu list. value must be an
     * Integer for integer styles or a Float for float styles; any other type, including Long or
     * Double, is read as 0.
     */
    public static void dispSubMenu(NSDEV_ADAPTER_INFO nsdevAdapterInfo,NSDEV_SETTING_INFO settingInfo, NSDEV_SETTINGLIST_VIEW_INFO viewInfo, int index_sub, final Object value) {
        //数値型の判定
        final int iValue = (value instanceof Integer?(int)value:0);
        final float fValue = (value instanceof Float?(float)value:0);

        // Both groups are emptied, with their checked-change listeners removed first. A group
        // still holding old buttons would show stale choices, and rg_sub[1] may still hold an
        // expanded range from an earlier visit.
        for(int i = 0; i< settingInfo.rg_sub.length; i++) {
            settingInfo.rg_sub[i].setOnCheckedChangeListener(null);
            settingInfo.rg_sub[i].removeAllViews();
        }

        // Tints the back arrow of the second level with the library's cyan color each time the
        // menu opens.
        settingInfo.iv_sub_before2.setColorFilter(NSDResource.getColor(settingInfo.iv_sub_before2.getContext(), R.color.SETLIST_cyan));//cyan

        // The net effect of these three lines is the first-level cancel area shown and the
        // second-level one hidden.
        settingInfo.ll_sub_cancel1.setVisibility(View.GONE);
        settingInfo.ll_sub_cancel1.setVisibility(View.VISIBLE);
        settingInfo.ll_sub_cancel2.setVisibility(View.GONE);

        // By default the row's own list is used. A valid index_sub switches to that sub-item's
        // list and title, and that list must not be null, because its size is read in the loop
        // below.
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo = viewInfo.menuRangeSelectInfo;
        int iTitleID = 0;
        if(index_sub!=-1 && NSDObject.isNull(viewInfo.menuSubItemInfo)==false && (index_sub >= 0 && index_sub < viewInfo.menuSubItemInfo.length)) {
            menuRangeSelectInfo = viewInfo.menuSubItemInfo[index_sub].RangeSelectInfo;
            iTitleID = viewInfo.menuSubItemInfo[index_sub].iTitleID;
        }

        // Title priority is the sub-item's title, then the row's iSubTitleID, then the row's
        // iTitleID. If all three are 0, the title text is left as it was.
        if(iTitleID==0){
            if(viewInfo.iSubTitleID!=0){
                iTitleID=viewInfo.iSubTitleID;
            } else if(viewInfo.iTitleID!=0) {
                iTitleID=viewInfo.iTitleID;
            }
        }

        RadioButton radioButton_Check = null;
        // Buttons are appended in list order. Only the first entry that matches value is
        // remembered, so overlapping ranges resolve to the earlier one.
        for (int i = 0; i < menuRangeSelectInfo.size(); i++) {
            // Each button carries its entry as a tag, and setRadioButtonCheck reads that tag back
            // when the button is clicked.
            final RadioButton radio = nsdev_SettingList.addRadioButton(menuRangeSelectInfo.get(i), settingInfo.rg_sub[0], false, viewInfo.iRangeSelectRadioButtonMinimumHeight);
            radio.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    nsdev_SettingList.setRadioButtonCheck((RadioButton) v, nsdevAdapterInfo, settingInfo,  viewInfo, value);
                }
            });
            //最初の値を保存
            if(NSDObject.isNull(radioButton_Check)==true) {
                NSDEV_MENU_RANGE_SELECT_INFO menu_range_select_info = menuRangeSelectInfo.get(i);
                switch(menu_range_select_info.iRage) {
                    case NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer: {
                        //INTEGER
                        if(iValue==menu_range_select_info.iRange_start_value){
                            radioButton_Check = radio;
                        }
                        break;
                    }
                    // A range matches whether it is written low to high or high to low. For
                    // example, start 50 and end 10 with value 20 takes the else branch, and 10 <=
                    // 20 <= 50 holds.
                    case NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:{
                        //INTEGER
                        if(menu_range_select_info.iRange_start_value <= menu_range_select_info.iRange_end_value) {
                            if (menu_range_select_info.iRange_start_value <= iValue && iValue <= menu_range_select_info.iRange_end_value) {
                                radioButton_Check = radio;
                            }
                        } else {
                            if (menu_range_select_info.iRange_end_value <= iValue && iValue <= menu_range_select_info.iRange_start_value) {
                                radioButton_Check = radio;
                            }
                        }
                        break;
                    }

                    // Matching here is exact float equality, so 1.5f matches only an entry whose
                    // start parsed to exactly 1.5f.
                    case NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float: {
                        //FLOAT
                        if(fValue==menu_range_select_info.fRange_start_value){
                            radioButton_Check = radio;
                        }
                        break;
                    }
                    case NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float: {
                        //FLOAT
                        if(menu_range_select_info.fRange_start_value <= menu_range_select_info.fRange_end_value) {
                            if(menu_range_select_info.fRange_start_value <= fValue && fValue <= menu_range_select_info.fRange_end_value) {
                                radioButton_Check = radio;
                            }
                        } else {
                            if(menu_range_select_info.fRange_end_value <= fValue && fValue <= menu_range_select_info.fRange_start_value) {
                                radioButton_Check = radio;
                            }
                        }
                        break;
                    }
                }
            }
        }
        // Checking the button in code does not fire its OnClickListener, so opening the menu never
        // reports a value by itself.
        if (NSDObject.isNull(radioButton_Check) == false) {
            radioButton_Check.setChecked(true);
        }

        if(iTitleID!=0) {
            settingInfo.tv_sub_title.setText(nsdevAdapterInfo.context.getString(iTitleID));
            settingInfo.tv_sub_title.setVisibility(View.GONE);
            settingInfo.tv_sub_title.setVisibility(View.VISIBLE);
        }

        // Both cancel areas close the menu the same way, so tapping outside at either level
        // discards the choice.
        settingInfo.tv_sub_cancel1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RefreshList(settingInfo);
            }
        });

        settingInfo.tv_sub_cancel2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                RefreshList(settingInfo);
            }
        });

        // The net effect is rg_sub[0] shown, rg_sub[1] hidden and the list visible.
        settingInfo.rg_sub[0].setVisibility(View.GONE);
        settingInfo.rg_sub[0].setVisibility(View.VISIBLE);
        settingInfo.rg_sub[1].setVisibility(View.GONE);
        settingInfo.ll_sub_list.setVisibility(View.GONE);
        settingInfo.ll_sub_list.setVisibility(View.VISIBLE);
        final RadioButton radio_Check_tmp = radioButton_Check;
                // The scroll is posted to the view's queue so that it runs later, after the
                // buttons just added have had a chance to be laid out; getTop then gives the
                // checked button's position. If nothing matched, no scroll is done.
                settingInfo.sv_command.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NSDObject.isNull(radio_Check_tmp) == false) {
                            settingInfo.sv_command.scrollTo(0, radio_Check_tmp.getTop());
                        }
                    }
                });
    }


    /**
     * Column positions in one comma-separated line of the string array read by getMenuRangeList:
     * name, style, step, magnification, start, end.
     */
    public static class NSDEV_MENU_RANGE_SELECT_INDEX {
        public static final int Index_DispName=0;
        public static final int Index_Rage=1;
        public static final int Index_AddCount=2;
        public static final int Index_AddMagnification=3;
        public static final int Index_Range_start_value=4;
        public static final int Index_Range_end_value=5;
    }

    /**
     * Parses a string-array resource into range entries. It returns null when the array is empty
     * or cannot be loaded. Any exception while parsing is swallowed and returns the entries built
     * so far; an empty line, for example, throws in substring and ends the parse there.
     */
    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(Context context, int data){
        String[] menu_range_List;
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> resultList = null;
        try {
            menu_range_List = context.getResources().getStringArray(data);
            if(NSDObject.isNull(menu_range_List)==false && menu_range_List.length>0) {
                resultList=new ArrayList<NSDEV_MENU_RANGE_SELECT_INFO>();
                for (int i = 0; i < menu_range_List.length; i++) {
                    String[] menu_range_select = null;
                    // A name that begins with a double quote may contain commas. For the line
                    // "A,B",1,5,1,10,50, splitting on quotes gives an empty string, A,B and
                    // ,1,5,1,10,50. Splitting the third part with limit -1 keeps a leading empty
                    // column at index 0, which is then replaced by the name, so the indexes line
                    // up with the unquoted form.
                    if(NSDStr.isEqual(menu_range_List[i].substring(0,1),"\"")==true){
                        //名前が引用符で囲まれている場合
                        String[] value= menu_range_List[i].split("\"");
                        menu_range_select = value[2].split(",",-1);
                        String[] value2= new String[menu_range_select.length];
                        value2[0]=value[1];
                        for(int j=1;j< value2.length;j++) {
                            value2[j]=menu_range_select[j];
                        }
                        menu_range_select=value2;
                    } else {
                        // Without the -1 limit, trailing empty columns are dropped. A line with
                        // fewer than six columns makes a later index throw, which ends the parse
                        // through the catch.
                        menu_range_select = menu_range_List[i].split(",");
                    }

                    NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();

                    info.sDispName=menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_DispName];
                    // For example, 10-50,1,5,1,10,50 gives the name 10-50, style 1
                    // (SelectValue_Integer), step 5, magnification 1 and the integer range 10 to
                    // 50. Non-numeric columns become 0 through NSDNumeric.
                    info.iRage=NSDNumeric.ToInt(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_Rage]);
                    info.iAddCount=NSDNumeric.ToInt(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_AddCount]);
                    info.iAddMagnification=NSDNumeric.ToInt(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_AddMagnification]);
                    // Only the integer or only the float range is filled, depending on the style.
                    // Direct styles and unknown codes leave both ranges at 0.
                    switch(info.iRage) {
                        case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer:
                        case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:
                            info.iRange_start_value=NSDNumeric.ToInt(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_Range_start_value]);
                            info.iRange_end_value=NSDNumeric.ToInt(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_Range_end_value]);
                        break;
                        case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float:
                        case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float:
                            info.fRange_start_value=NSDNumeric.ToFloat(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_Range_start_value]);
                            info.fRange_end_value=NSDNumeric.ToFloat(menu_range_select[NSDEV_MENU_RANGE_SELECT_INDEX.Index_Range_end_value]);
                        break;
                    }

                    // resultList is never null at this point, because it is created before the
                    // loop.
                    if (NSDObject.isNull(resultList) == false) {
                        resultList.add(info);
                    }
                }
            }
        } catch(Exception ex){
        }
        return resultList;
    }

    public static class NSDEV_MENU_RANGE_SELECT_INFO_LIST {
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo_list;
    }

    /**
     * One menu choice. iRage holds an NSDEV_MENU_LIST_VALUE_STYLE code that decides which pair of
     * range fields is meaningful. iAddCount is the step and iAddMagnification the scale, both
     * applied when a range is expanded.
     */
    public static class NSDEV_MENU_RANGE_SELECT_INFO {
        public String sDispName;
        public int iRage;
        public int iAddCount;
        public int iAddMagnification;
        public int iRange_start_value;
        public int iRange_end_value;
        public float fRange_start_value;
        public float fRange_end_value;
    }


    /**
     * OneValue styles are chosen directly. SelectValue styles open a second list spanning their
     * range. The Direct styles have no case in dispSubMenu or setRadioButtonCheck, so their
     * buttons neither match a value nor react to clicks.
     */
    public static class NSDEV_MENU_LIST_VALUE_STYLE {
        public static final int Style_OneValue_Integer = 0;
        public static final int Style_SelectValue_Integer = 1;
        public static final int Style_OneValue_Float = 10;
        public static final int Style_SelectValue_Float = 11;
        public static final int Style_SelectValue_DirectInteger = 20;
        public static final int Style_SelectValue_DirectFloat = 21;
    }

    /**
     * Generates one OneValue_Integer entry per step from iStartValue to iEndValue inclusive. For
     * example, 0, 10, 5 gives entries 0, 5 and 10, each showing its number as its name. A start
     * greater than the end gives an empty list.
     */
    public static ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> getMenuRangeList(int iStartValue, int iEndValue, int iAddStep) {
        ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> resultList = new ArrayList<NSDEV_MENU_RANGE_SELECT_INFO>();
        try {
            for (int iValue = iStartValue; iValue<= iEndValue; iValue += iAddStep) {
                NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();

                info.sDispName=String.valueOf(iValue);
                info.iRage= nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer;
                info.iAddCount= iAddStep;
                info.iAddMagnification=1;
                info.iRange_start_value=iValue;
                info.iRange_end_value=iValue;
                resultList.add(info);
            }
        } catch(Exception ex){
        }
        return resultList;
    }

    /**
     * Closes the sub-menu. It resets the remembered item views to the unselected color, clears the
     * adapter's selection and redraws it, then hides the list. A null argument does nothing. The
     * remembered list is not cleared, so a later call recolors the same views again.
     */
    public static void RefreshList(NSDEV_SETTING_INFO _settingInfo) {
        if (NSDObject.isNull(_settingInfo) == false) {
            //以前選択されていた色を戻す
            if (NSDObject.isNull(_settingInfo.NotSelectBackcolorList_ActivityResult) == false) {
                for (int i = 0; i < _settingInfo.NotSelectBackcolorList_ActivityResult.size(); i++) {
                    _settingInfo.NotSelectBackcolorList_ActivityResult.get(i).setBackgroundColor(_settingInfo.iChangeItemNotSelectBackColor);
                }
            }

            if (NSDObject.isNull(_settingInfo.settingListRecyclerViewAdapter) == false) {
                _settingInfo.settingListRecyclerViewAdapter.setSelectViewInfo(null);
                _settingInfo.settingListRecyclerViewAdapter.notifyDataSetChanged();
            }

            //リストを消す
            _settingInfo.ll_sub_list.setVisibility(View.GONE);
        }
    }

    /**
     * Settings for one row of the list: its titles, click style, the first-level choices and
     * optional sub-item lists, plus scroll state saved while the second level is open.
     */
    public static class NSDEV_SETTINGLIST_VIEW_INFO {
        public int index;
        public int index_sub;
        public int layoutId;
        public int layoutStyle;
        public int ViewType;
        public int iTitleID;
        public int iSubTitleID;
        public String sSubTitle;
        public int iViewClickStyle;//NSDEV_VIEW_CLICK_STYLEの値
        public Object obj;
        public int iRangeSelectRadioButtonMinimumHeight;
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> menuRangeSelectInfo;

        public SettingListInfo listInfo;
        public NSDEV_MENU_SUB_ITEM_INFO[] menuSubItemInfo;
        public int iScrollY;
        public boolean bCheckOnOff;
        public boolean bViewEnabled;

        public NSDEV_SETTINGLIST_VIEW_INFO() {
            index = 0;
            index_sub = 0;
            layoutId = 0;
            layoutStyle=0;
            ViewType = 0;
            iTitleID = 0;
            iSubTitleID=0;
            sSubTitle=null;
            iViewClickStyle = NSDEV_VIEW_CLICK_STYLE.Style_Normal;
            obj = null;
            // The list starts empty rather than null, so dispSubMenu can loop over a row that
            // never had choices added.
            menuRangeSelectInfo = new ArrayList<NSDEV_MENU_RANGE_SELECT_INFO>();
            listInfo = null;
            iRangeSelectRadioButtonMinimumHeight = 0;
            menuSubItemInfo = null;
            iScrollY=0;
            bCheckOnOff=false;
            bViewEnabled=true;
        }

        /**
         * Hooks a row supplies to the adapter and the menu. onMenuDialogClick receives the chosen
         * value boxed as an Integer or a Float, matching the style of the clicked entry.
         */
        public interface SettingListInfo {
            RecyclerView.ViewHolder getViewHolder(ViewGroup parent, View view);
            void onBindViewHolder_before(RecyclerView.ViewHolder holder, int position,final NSDEV_SETTINGLIST_VIEW_INFO viewInfo);
            void onBindViewHolder(RecyclerView.ViewHolder holder, int position, final NSDEV_ADAPTER_INFO adapterInfo);
            void onMenuDialogClick(final NSDEV_SETTINGLIST_VIEW_INFO viewInfo,Object obj);
        }
    }

    /**
     * An alternate choice list with its own title, selected in dispSubMenu through index_sub.
     * RangeSelectInfo starts null and must be set before that index is used.
     */
    public static class NSDEV_MENU_SUB_ITEM_INFO {
        public int iTitleID;
        public ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> RangeSelectInfo;

        public NSDEV_MENU_SUB_ITEM_INFO() {
            iTitleID = 0;
            RangeSelectInfo = null;
        }
    }

    public static class NSDEV_VIEW_CLICK_STYLE {
        public static final int Style_Normal = 0;
        public static final int Style_CheckOnOff = 1;
        public static final int Style_subItem = 2;
    }

    public static class NSDEV_RADIO_GROUP_STYLE {
        public static final int Style_1 = 0;
        public static final int Style_2 = 1;
        public static final int Count = 2;
    }
    public static class NSDEV_SETTING_VIEW_LAYOUT_STYLE {
        public static final int Style_01 = 0;
        public static final int Style_02 = 1;
    }

    public static class NSDEV_SETTING_VIEW_TYPE {
        public static final int Type_setData = 0;
        public static final int Type_ads = 1;
    }

    /**
     * State for one settings screen: title bar options, rows, selection, colors, the adapter, ad
     * objects and the sub-menu views. rg_sub must hold at least two groups, with index 0 for the
     * first level and index 1 for an expanded range.
     */
    public static class NSDEV_SETTING_INFO {
        public int index;
        public String _sTitle;
        public boolean _bTitle_backButton;
        public boolean _bTitle_Icon;
        public int _Title_IconId;
        public int int_OrientationStyle;
        public Activity activity;
        public Context context;
        public ArrayList<NSDEV_SETTINGLIST_VIEW_INFO> viewInfoArrayList;
        /**
         * Position of the selected row in viewInfoArrayList, or -1 when no row is selected.
         */
        public int iSelectViewInfoIndex;
        public ArrayList<View> NotSelectBackcolorList_ActivityResult;//色を戻すリストのアイテム
        public boolean bChangeItemBackColor;//リストのアイテムの色を変更する
        public int iChangeItemNotSelectBackColor;
        public int iChangeItemSelectBackColor;
        public int iSubMenuListCommandColor;

        //メニュー項目で、Onの場合＆有効になっている場合に適用する色。
        public int iSubMenuListCommandColor_On_enabledOn;
        //メニュー項目で、Onの場合＆無効になっている場合に適用する色。
        public int iSubMenuListCommandColor_On_enabledOff;
        //メニュー項目で、Offの場合＆有効になっている場合に適用する色。
        public int iSubMenuListCommandColor_Off_enabledOn;
        //メニュー項目で、Offの場合＆無効になっている場合に適用する色。
        public int iSubMenuListCommandColor_Off_enabledOff;

        public nsdev_SettingListRecyclerViewAdapter settingListRecyclerViewAdapter;
        public boolean bAds;//広告表示を行うかを設定
        public Object obj_AdsView;
        public boolean bViewClick;//タッチで選択

        //画面
        public ScrollView sv_command;//スクロールビュー
        public LinearLayout ll_sub_cancel1;//サブメニューリストの消去部
        public LinearLayout ll_sub_cancel2;//サブメニューリストの消去部
        public LinearLayout ll_sub_list;//サブメニューリスト部
        public TextView tv_sub_cancel1;//サブメニューTV
        public TextView tv_sub_cancel2;//サブメニューTV
        public RadioGroup rg_sub[];//サブメニュー
        public TextView tv_sub_title;//サブメニューTV
        public ImageView iv_sub_before2;
        public TextView tv_sub_kugiri2;

        public Object obj_InterstitialAd;
        public StateInfo stateInfo;

        /**
         * Defaults: rows empty, nothing selected, item recoloring on, ads on, touch selection off.
         * Every sub-menu view and rg_sub itself stay null until assigned.
         */
        public NSDEV_SETTING_INFO() {
            index = 0;
            _sTitle = "";
            _bTitle_backButton = false;
            _bTitle_Icon = false;
            _Title_IconId = 0;
            int_OrientationStyle = OrientationStyle.Auto;
            activity = null;
            context = null;

            viewInfoArrayList = new ArrayList<NSDEV_SETTINGLIST_VIEW_INFO>();
            iSelectViewInfoIndex = -1;
            NotSelectBackcolorList_ActivityResult = null;
            bChangeItemBackColor = true;//リストのアイテムの色を変更する
            iChangeItemNotSelectBackColor = Color.BLACK;
            iChangeItemSelectBackColor = 0xFF696969;
            //画面
            sv_command = null;
            iSubMenuListCommandColor = Color.CYAN;
            iSubMenuListCommandColor_On_enabledOn = Color.CYAN;
            iSubMenuListCommandColor_On_enabledOff = 0xFF7F7FFF;
            iSubMenuListCommandColor_Off_enabledOn = Color.WHITE;
            iSubMenuListCommandColor_Off_enabledOff = 0xFFAAAAAA;
            ll_sub_cancel1 = null;//サブメニューリストの消去部
            ll_sub_cancel2 = null;//サブメニューリストの消去部
            ll_sub_list = null;//サブメニューリスト部
            tv_sub_cancel1 = null;//サブメニューTV
            tv_sub_cancel2 = null;//サブメニューTV
            tv_sub_title = null;//サブメニューTV
            iv_sub_before2 = null;
            tv_sub_kugiri2 = null;
            settingListRecyclerViewAdapter = null;
            bAds = true;
            obj_AdsView = null;
            obj_InterstitialAd = null;//広告
            bViewClick = false;//タッチで選択
        }

        /**
         * Finds the row by indexOf. The view-info class does not override equals, so the same
         * instance must be passed. null, or a row not in the list, gives -1. The adapter gets the
         * row itself and is redrawn.
         */
        public void setSelectViewInfo(NSDEV_SETTINGLIST_VIEW_INFO viewInfo) {
            iSelectViewInfoIndex = -1;
            if(NSDObject.isNull(viewInfo)==false && NSDObject.isNull(viewInfoArrayList)==false) {
                iSelectViewInfoIndex = viewInfoArrayList.indexOf(viewInfo);
            }
            if (NSDObject.isNull(settingListRecyclerViewAdapter) == false) {
                settingListRecyclerViewAdapter.setSelectViewInfo(viewInfo);
                settingListRecyclerViewAdapter.notifyDataSetChanged();
            }
        }

        /**
         * Colors the view as selected and makes it the only view that RefreshList will reset,
         * because the list is replaced with a fresh one-element list rather than added to.
         */
        public void setChangeItemSelectViewBackColor(View itemView) {
            itemView.setBackgroundColor(iChangeItemSelectBackColor);
            NotSelectBackcolorList_ActivityResult= new ArrayList<View>();
            NotSelectBackcolorList_ActivityResult.add (itemView);
        }

        /**
         * Chooses among four colors by on/off state and enabled state. With the defaults, on and
         * disabled gives 0xFF7F7FFF, and off and enabled gives white.
         */
        public int getFilterColor(boolean bCheckOnOff,boolean bViewEnabled) {
            return bCheckOnOff?(bViewEnabled?iSubMenuListCommandColor_On_enabledOn:iSubMenuListCommandColor_On_enabledOff):(bViewEnabled?iSubMenuListCommandColor_Off_enabledOn:iSubMenuListCommandColor_Off_enabledOff);
        }

        public interface StateInfo{
            void onCreate(Activity activity,Context context);
            void onActivityResult(int requestCode, int resultCode, Intent data);
            void setInterstitialAd(Activity activity,Context context);
            void onResume();
            void onPause();
            void onDestroy();
            void finishActivity(Activity activity);

        }
    }

    public static class NSDObject {
        public static boolean isNull(final Object object) {
            // Both branches give the same answer. Objects.isNull is used only on API 24 and up,
            // where it exists.
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N?Objects.isNull(object):(object==null));
        }
    }

    public static class NSDStr {
        public static boolean isNull(String str) {
            // null チェック
            if (NSDObject.isNull(str)) {
                return true;
            }

            // 長さチェック
            if (str.length() == 0) {
                return true;
            }
            return false;
        }

        /**
         * Null and empty strings count as equal to each other. For example, isEqual(null, "") is
         * true, while isEqual("a", "") is false. Otherwise compareTo returns 0 only when the
         * characters are identical.
         */
        public static boolean isEqual(String str1, String str2) {
            boolean _return = false;
            if (NSDStr.isNull(str1) == true) {
                _return = NSDStr.isNull(str2);
            } else if (NSDStr.isNull(str2) == true) {
                _return = false;
            } else if (str1.compareTo(str2) == 0) {
                _return = true;
            }
            return _return;
        }
    }

    public static class NSDNumeric {
        public static int ToInt(String str) {
            return ToInt(str, 0);
        }

        /**
         * Returns defaultInt for null, empty, decimal or out-of-range text. For example, "1.5"
         * gives the default, while "-12" gives -12.
         */
        public static int ToInt(String str, int defaultInt) {
            int iRet = defaultInt;
            try {
                iRet = Integer.parseInt(str);
            } catch (Exception ex) {
                iRet = defaultInt;
            }
            return iRet;
        }

        public static float ToFloat(String str) {
            return ToFloat(str, 0);
        }

        /**
         * Float.parseFloat also accepts forms such as "1e3" or a trailing f; null or unparseable
         * text returns defaultFloat.
         */
        public static float ToFloat(String str, float defaultFloat) {
            float fRet = defaultFloat;
            try {
                fRet = Float.parseFloat(str);
            } catch (Exception ex) {
                fRet = defaultFloat;
            }
            return fRet;
        }
    }

    public static class NSDResource {
        /**
         * ContextCompat.getColor is used from API 23; older versions fall back to the older
         * Resources.getColor call.
         */
        public static int getColor(Context context, int id) {
            return (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M? ContextCompat.getColor(context, id):context.getResources().getColor(id));
        }

        public static int convertDpToPx(Context context, int dp) {
            // Adding 0.5 before truncating rounds to the nearest pixel. At density 2.625, 1 dp
            // gives 3.125, which becomes 3.
            return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5);
        }
    }

    public static RadioButton addRadioButton(NSDEV_MENU_RANGE_SELECT_INFO menu_range_select_info, RadioGroup rg, boolean bFirstPosition) {
        return addRadioButton(menu_range_select_info,rg,bFirstPosition,0);
    }
    /**
     * Creates a radio button showing the entry's name in white on black, and adds it to the group
     * either at the top or at the end. A minimum height of 0 keeps the default height.
     */
    public static RadioButton addRadioButton(NSDEV_MENU_RANGE_SELECT_INFO menu_range_select_info, RadioGroup rg, boolean bFirstPosition,int iRangeSelectRadioButtonMinimumHeight) {
        Context context=rg.getContext();
        RadioButton radioButton = new RadioButton(context);
        radioButton.setText(menu_range_select_info.sDispName);
        radioButton.setTextColor(NSDResource.getColor(context, R.color.SETLIST_white));
        radioButton.setBackgroundColor(NSDResource.getColor(context, R.color.SETLIST_black));
        // The entry is stored as the tag; setRadioButtonCheck casts the tag back, so every button
        // it handles must be created here.
        radioButton.setTag(menu_range_select_info);
        // Inserting each new button at index 0 reverses the creation order, so the button made
        // last ends up on top.
        if(bFirstPosition==true) {
            rg.addView(radioButton, 0); ////設定した順に上へ
        } else {
            rg.addView(radioButton); ////設定した順に下へ
        }

        // The layout params are set after addView, so the full-width, 1 dp bottom-margin params
        // replace the ones the group assigned when the button was added.
        RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, NSDResource.convertDpToPx(context,1));
        radioButton.setLayoutParams(layoutParams);

        if(iRangeSelectRadioButtonMinimumHeight!=0){
            radioButton.setMinimumHeight(iRangeSelectRadioButtonMinimumHeight);
        }

        return radioButton;
    }

    /**
     * Handles a click on any sub-menu button. A OneValue entry reports its start value through
     * onMenuDialogClick, if the row has a callback, and then closes the menu. A SelectValue entry
     * expands into rg_sub[1]. value is the row's current value, passed on unchanged so that the
     * expanded list can check it and its buttons can pass it along again.
     */
    private static void setRadioButtonCheck(RadioButton radioButton, final NSDEV_ADAPTER_INFO nsdevAdapterInfo, final NSDEV_SETTING_INFO settingInfo, final NSDEV_SETTINGLIST_VIEW_INFO viewInfo, final Object value) {
        NSDEV_MENU_RANGE_SELECT_INFO menu_range_select_info = (NSDEV_MENU_RANGE_SELECT_INFO) radioButton.getTag();
        switch(menu_range_select_info.iRage) {
            case NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer: {
                if (NSDObject.isNull(viewInfo.listInfo) == false) {
                    viewInfo.listInfo.onMenuDialogClick(viewInfo, menu_range_select_info.iRange_start_value);
                }
                RefreshList(settingInfo);
                break;
            }
            case NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float: {
                if (NSDObject.isNull(viewInfo.listInfo) == false) {
                    viewInfo.listInfo.onMenuDialogClick(viewInfo, menu_range_select_info.fRange_start_value);
                }
                RefreshList(settingInfo);
                break;
            }
            case NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:
            case NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float: {
                //範囲内の値を2段目のリストに展開する
                viewInfo.iScrollY = settingInfo.sv_command.getScrollY();
                final int iValue = (value instanceof Integer?(int)value:0);
                final float fValue = (value instanceof Float?(float)value:0);

                int iStart;
                int iEnd;
                boolean bPlus;
                // Both ends are scaled to integers by the magnification, so stepping works on
                // whole numbers. A float range 0.5 to 2.0 with magnification 10 becomes 5 to 20. A
                // step of 0 makes the division for iCount throw.
                if (menu_range_select_info.iRage == NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer) {
                    iStart = menu_range_select_info.iRange_start_value * menu_range_select_info.iAddMagnification;
                    iEnd = menu_range_select_info.iRange_end_value * menu_range_select_info.iAddMagnification;
                    // The sign is taken from the start value only; 0 counts as positive.
                    bPlus = menu_range_select_info.iRange_start_value >= 0;
                } else {
                    iStart = (int) (menu_range_select_info.fRange_start_value * menu_range_select_info.iAddMagnification);
                    iEnd = (int) (menu_range_select_info.fRange_end_value * menu_range_select_info.iAddMagnification);
                    bPlus = !(menu_range_select_info.fRange_start_value < 0);
                }
                int iSign = bPlus ? 1 : -1;
                //負の範囲は絶対値で数え、先頭に追加していく
                if (bPlus == false) {
                    // For a negative range, counting runs away from zero on absolute values, and
                    // the sign is applied again to each entry. With start -1.0, end -3.0 and
                    // magnification 10, iStart is 10 and iEnd is 30.
                    iStart = Math.abs(iStart);
                    iEnd = Math.abs(iEnd);
                }
                // The count is the scaled span in steps, plus one, and entry i holds (iAddCount * i +
                // iStart) / iAddMagnification. For a float range 1.0 to 3.0 with magnification 10
                // and step 1: iStart is 10, iEnd is 30, iCount is 21, giving 1.0, 1.1 … 3.0.
                int iCount = (iEnd - iStart) / menu_range_select_info.iAddCount + 1;

                // Old second-level buttons are removed before new ones are built, so reopening a
                // range never shows duplicate entries.
                settingInfo.rg_sub[1].setOnCheckedChangeListener(null);
                settingInfo.rg_sub[1].removeAllViews();
                RadioButton radioButton_First = null;
                RadioButton radioButton_Check = null;
                for (int i = 0; i < iCount; i++) {
                    NSDEV_MENU_RANGE_SELECT_INFO info = new NSDEV_MENU_RANGE_SELECT_INFO();
                    // In the integer case the division by magnification truncates toward zero.
                    // With magnification 1 and a step of 5 over 10 to 50, iCount is 9 and the
                    // entries are 10, 15 up to 50.
                    if (menu_range_select_info.iRage == NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer) {
                        //INTEGER
                        int iNum = (menu_range_select_info.iAddCount * i + iStart) / menu_range_select_info.iAddMagnification * iSign;
                        info.iRage = NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer;
                        info.iRange_start_value = iNum;
                        info.sDispName = String.valueOf(iNum);
                    } else {
                        //FLOAT
                        float fNum = (float) (menu_range_select_info.iAddCount * i + iStart) / menu_range_select_info.iAddMagnification * iSign;
                        // Entry i of a float range is (step * i + iStart) / magnification with the
                        // sign restored. Continuing the negative example, i = 0 gives -1.0 and i =
                        // 20 gives -3.0.
                        info.iRage = NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float;
                        info.fRange_start_value = fNum;
                        // The number of decimals is the power of ten of iAddMagnification.
                        // Magnification 10 gives "%1$.1f" and magnification 1 gives "%1$.0f". The
                        // default locale is used, so the decimal separator can be a comma.
                        info.sDispName = String.format("%1$." + String.valueOf((int) Math.log10(menu_range_select_info.iAddMagnification)) + "f", Float.valueOf(fNum));
                    }
                    // Negative ranges insert each button at the top, so -3.0 is shown above -1.0,
                    // and the list reads in ascending order either way.
                    final RadioButton radio = nsdev_SettingList.addRadioButton(info, settingInfo.rg_sub[1], !bPlus, viewInfo.iRangeSelectRadioButtonMinimumHeight);
                    // The button made first is the default selection. For a negative range it sits
                    // at the bottom of the group, because later buttons are inserted above it.
                    if (i == 0) {
                        radioButton_First = radio;
                    }
                    //現在の値と一致するボタンを保存
                    if (NSDObject.isNull(radioButton_Check) == true) {
                        // Only the first exact match is kept. An Integer value is compared with
                        // integer entries and a Float value with float entries; any other type was
                        // turned into 0 above.
                        if (info.iRage == NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer) {
                            if (iValue == info.iRange_start_value) {
                                radioButton_Check = radio;
                            }
                        } else if (info.iRage == NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float) {
                            if (fValue == info.fRange_start_value) {
                                radioButton_Check = radio;
                            }
                        }
                    }
                    radio.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            nsdev_SettingList.setRadioButtonCheck((RadioButton) v, nsdevAdapterInfo, settingInfo, viewInfo, value);
                        }
                    });
                }
                // If the current value is not in the range, the first generated entry is checked
                // instead, so the second level always shows a checked button when it has any
                // entries.
                if (NSDObject.isNull(radioButton_Check) == false) {
                    radioButton_Check.setChecked(true);
                } else if (NSDObject.isNull(radioButton_First) == false) {
                    radioButton_Check = radioButton_First;
                    radioButton_Check.setChecked(true);
                }

                // The net effect is the first level hidden and the second level shown.
                settingInfo.rg_sub[0].setVisibility(View.GONE);
                settingInfo.rg_sub[1].setVisibility(View.GONE);
                settingInfo.rg_sub[1].setVisibility(View.VISIBLE);

                //1段目のリストに戻る
                settingInfo.iv_sub_before2.setOnClickListener(new View.OnClickListener() {
                    // The back arrow shows the first level and its cancel area again, hides the
                    // second level, and restores the scroll position saved on entry. It is posted
                    // so that the scroll runs after the group switch takes effect.
                    public void onClick(View v) {
                        settingInfo.rg_sub[0].setVisibility(View.GONE);
                        settingInfo.rg_sub[0].setVisibility(View.VISIBLE);
                        settingInfo.rg_sub[1].setVisibility(View.GONE);
                        settingInfo.ll_sub_cancel1.setVisibility(View.GONE);
                        settingInfo.ll_sub_cancel1.setVisibility(View.VISIBLE);
                        settingInfo.ll_sub_cancel2.setVisibility(View.GONE);
                        settingInfo.sv_command.post(new Runnable() {
                            @Override
                            public void run() {
                                settingInfo.sv_command.scrollTo(0, viewInfo.iScrollY);
                            }
                        });
                    }
                });

                // The net effect is the second-level cancel area shown and the first-level one
                // hidden.
                settingInfo.ll_sub_cancel2.setVisibility(View.GONE);
                settingInfo.ll_sub_cancel2.setVisibility(View.VISIBLE);
                settingInfo.ll_sub_cancel1.setVisibility(View.GONE);
                final RadioButton radio_Check_tmp = radioButton_Check;
                // Scrolls to the checked second-level button once the new buttons have had a
                // chance to be laid out.
                settingInfo.sv_command.post(new Runnable() {
                    @Override
                    public void run() {
                        if (NSDObject.isNull(radio_Check_tmp) == false) {
                            settingInfo.sv_command.scrollTo(0, radio_Check_tmp.getTop());
                        }
                    }
                });
                break;
            }
        }
    }

    /**
     * Decodes a drawable resource scaled down toward rect's size, reading it twice: first for its
     * bounds only, then for the pixels. Any exception returns null.
     */
    public static Bitmap readBitmap(Context context, Rect rect, int imgIndex) {
        // 2度読みさせて1回目で画像サイズを調べ、2回目で読み込む
        BitmapFactory.Options imgOpts = new BitmapFactory.Options();
        Bitmap bmpSrc = null;
        try {
            // 画像位置
            imgOpts.inJustDecodeBounds = true; // サイズ調べるだけ
            BitmapFactory.decodeResource(context.getResources(), imgIndex, imgOpts);// 画像を取得
            // inSampleSizeの計算
            imgOpts.inSampleSize = calculateInSampleSize(imgOpts, rect.width(), rect.height());
            // Without turning this flag off, the second decode would again return only the bounds
            // and no bitmap.
            imgOpts.inJustDecodeBounds = false;
            bmpSrc = BitmapFactory.decodeResource(context.getResources(), imgIndex, imgOpts);
        }
        catch (Exception e)
        {
            bmpSrc = null;
        }
        return bmpSrc;
    }
    /**
     * Returns the larger of the two whole-number ratios between source and requested size. A
     * requested width or height of 0 contributes 0.
     */
    private static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        Float widthRatio=null;
        Float heightRatio=null;
        try {
            // The integer division happens before the cast. A 1000 by 600 image with a 300 by 300
            // rect gives 1000 / 300 = 3 and 600 / 300 = 2, so the result is 3.
            widthRatio = reqWidth!=0?(float)(options.outWidth / reqWidth):0;
            heightRatio = reqHeight!=0?(float)(options.outHeight / reqHeight):0;
        }
        catch (Exception e)
        {
        }
        // The result is at least 0, and both 0 and 1 decode at full size, because BitmapFactory
        // treats values below 1 as 1.
        Float inSampleSize=Float.valueOf(Math.max(widthRatio!=null?widthRatio:0,heightRatio!=null?heightRatio:0));
        inSampleSize=(float)Math.floor(inSampleSize);
        return (int)((double)inSampleSize);
    }
}
