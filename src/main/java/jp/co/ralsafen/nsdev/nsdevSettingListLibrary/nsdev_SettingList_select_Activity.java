/*
 * Presents a choice list for one setting and hands the picked value back through the setting's
 * listInfo callback. onCreate reads three values from the Intent: an index into
 * nsdev_SettingList.argumentList, an optional sub-item index, and the current value, read as an
 * int or a float by field type. initView fills rg_list with one RadioButton per
 * NSDEV_MENU_RANGE_SELECT_INFO and checks the entry matching the current value. Clicking a
 * single-value entry reports it and finishes. Clicking a range entry expands it into single-value
 * buttons in rg_list2 behind a return button, and those buttons re-enter the same
 * setRadioButtonCheck path.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import static jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDObject.isNull;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

import jp.co.ralsafen.nsdev.nsdevSettingListLibrary.nsdev_SettingList.NSDEV_MENU_RANGE_SELECT_INFO;

public class nsdev_SettingList_select_Activity extends Activity
{
	//レイアウト関係の変数
	private LinearLayout ll_title;
	private TextView tv_title;
	private ScrollView sv_list;
	private RadioGroup rg_list;
	private RadioGroup rg_list2;			//範囲内の値選択RadioButton
	private LinearLayout ll_button;
	private Button btn_return;	//戻るボタン

	private nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo = null;
	/**
	 * Left null when the setting's iSelectViewInfoIndex is -1; otherwise it is the view info whose
	 * list this screen shows.
	 */
	private nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO settinglistViewInfo = null;

	/**
	 * A negative value means the view info's own menuRangeSelectInfo list is used instead of a
	 * sub-item's list.
	 */
	private int index_menuSubItemRangeSelectInfo = -1;		//indexMenuSubItem設定時の選択インデックス

	/**
	 * Only one of iCheckValue and fCheckValue is read from the Intent, chosen by the field type;
	 * the other stays 0.
	 */
	private int iCheckValue;
	private float fCheckValue;
	/**
	 * Scroll position of the first-level list, saved when a range is expanded and restored by the
	 * return button.
	 */
	private int iScrollY;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		//いま表示しているレイアウトをセット
		setContentView(R.layout.nsdev_settinglist_select);

		Intent activityIntent = getIntent();
		// Defaults: setting index 0, sub-item index -1 (no sub-item), and integer field type.
		int index = activityIntent.getIntExtra("index" , 0);
		index_menuSubItemRangeSelectInfo = activityIntent.getIntExtra("index_menuSubItemRangeSelectInfo" , -1);
		int iSetValueFiledType = activityIntent.getIntExtra("iSetValueFiledType" , nsdev_SettingList.FiledTypeInfo.Type_integer);
		//7:浮動小数点型
		if(iSetValueFiledType != nsdev_SettingList.FiledTypeInfo.Type_float)
			iCheckValue = activityIntent.getIntExtra("CheckValue" , 0);
		else
			fCheckValue = activityIntent.getFloatExtra("CheckValue" , 0);

		// The setting is looked up in the shared static argumentList by the passed index.
		nsdevSettingInfo = (nsdev_SettingList.NSDEV_SETTING_INFO)nsdev_SettingList.argumentList.get(index);
		if(nsdevSettingInfo.iSelectViewInfoIndex != -1)
		{
			settinglistViewInfo = nsdevSettingInfo.viewInfoArrayList.get(nsdevSettingInfo.iSelectViewInfoIndex);
		}

		//設定情報初期化
		initView();

		//広告表示
		nsdev_SettingList.setAdsView(this , nsdevSettingInfo);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
	}

	/**
	 * 処理戻り時処理
	 * @param requestCode	要求コード
	 * @param resultCode	実行結果コード
	 * @param data			引き渡しデータ
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// Whenever a child activity returns, the setting's selected view info is cleared so it can
		// be opened again.
		if(!isNull(nsdevSettingInfo))
		{
			nsdevSettingInfo.setSelectViewInfo(null);	//２重オープン禁止を解除
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 設定情報初期化
	 */
	private void initView()
	{
		//タイトル表示
		ll_title = findViewById(R.id.ll_title);
		tv_title = findViewById(R.id.tv_title);
		// The title takes the literal sSubTitle first, then iSubTitleID, then iTitleID; a resource
		// ID of 0 counts as unset, and with none set the layout's own text stays.
		if(!isNull(settinglistViewInfo.sSubTitle))
			tv_title.setText(settinglistViewInfo.sSubTitle);
		else if(settinglistViewInfo.iSubTitleID != 0)
			tv_title.setText(getString(settinglistViewInfo.iSubTitleID));
		else if(settinglistViewInfo.iTitleID != 0)
			tv_title.setText(getString(settinglistViewInfo.iTitleID));

		//選択項目リスト
		sv_list = findViewById(R.id.sv_list);
		rg_list = findViewById(R.id.rg_list);
		rg_list2 = findViewById(R.id.rg_list2);
		ll_button = findViewById(R.id.ll_button);
		// The return bar stays hidden until a range entry is expanded.
		ll_button.setVisibility(View.GONE);
		btn_return = findViewById(R.id.btn_return);

		// The sub-item's list is used only when the sub-item index is within menuSubItemInfo and
		// that entry is non-null; any other case falls back to menuRangeSelectInfo.
		@SuppressWarnings("unchecked")		//警告抑止
		ArrayList<NSDEV_MENU_RANGE_SELECT_INFO> RangeSelectInfo = 
		(index_menuSubItemRangeSelectInfo >= 0 && !isNull(settinglistViewInfo.menuSubItemInfo) && 
		index_menuSubItemRangeSelectInfo < settinglistViewInfo.menuSubItemInfo.length && 
		!isNull(settinglistViewInfo.menuSubItemInfo[index_menuSubItemRangeSelectInfo])) ? 
		settinglistViewInfo.menuSubItemInfo[index_menuSubItemRangeSelectInfo].RangeSelectInfo : settinglistViewInfo.menuRangeSelectInfo;

		RadioButton radioButton_Check = null;
		for(int iLoop = 0;iLoop < RangeSelectInfo.size();iLoop++)
		{
			NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = RangeSelectInfo.get(iLoop);
			//選択リスト追加
			RadioButton radioButton = nsdev_SettingList.addRadioButton(menuRangeSelectInfo , rg_list , false , settinglistViewInfo.iRangeSelectRadioButtonMinimumHeight);

			boolean bCheck = false;
			// Entries whose iRage is none of the four styles are never pre-checked.
			switch(menuRangeSelectInfo.iRage)
			{
				case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer:	//１値
					if(iCheckValue == menuRangeSelectInfo.iRange_start_value)
						bCheck = true;
					break;

				case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:	//整数範囲
					// Range ends may be given in either order: start 10 and end 1 still match a
					// current value of 5.
					if(menuRangeSelectInfo.iRange_start_value <= menuRangeSelectInfo.iRange_end_value)
					{
						if(menuRangeSelectInfo.iRange_start_value <= iCheckValue && iCheckValue <= menuRangeSelectInfo.iRange_end_value)
							bCheck = true;
					}
					else
					{
						if(menuRangeSelectInfo.iRange_end_value <= iCheckValue && iCheckValue <= menuRangeSelectInfo.iRange_start_value)
							bCheck = true;
					}
					break;

				case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float:	//浮動小数点１値
					if(fCheckValue == menuRangeSelectInfo.fRange_start_value)
						bCheck = true;
					break;

				case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float:	//浮動小数点範囲
					if(menuRangeSelectInfo.fRange_start_value <= menuRangeSelectInfo.fRange_end_value)
					{
						if(menuRangeSelectInfo.fRange_start_value <= fCheckValue && fCheckValue <= menuRangeSelectInfo.fRange_end_value)
							bCheck = true;
					}
					else
					{
						if(menuRangeSelectInfo.fRange_end_value <= fCheckValue && fCheckValue <= menuRangeSelectInfo.fRange_start_value)
							bCheck = true;
					}
					break;
			}
			// Each later match overwrites the earlier one, so the last matching entry ends up
			// checked.
			if(bCheck)
				radioButton_Check = radioButton;

			//リスナーを登録
			radioButton.setOnClickListener(new View.OnClickListener()
			{
				public void onClick(View v)
				{
					RadioButton Button = (RadioButton)v;

					//選択値保存処理
					setRadioButtonCheck(Button);
				}
			});
		}

		//選択済みの項目があった場合
		if(!isNull(radioButton_Check))
		{
			//チェックを付ける
			radioButton_Check.setChecked(true);
		}
		//スクロールを選択済みの位置にする
		final RadioButton radioButton_Check_tmp1 = radioButton_Check;
		// Posted so the scroll runs later on the UI thread, once the buttons are laid out and
		// getTop holds their position.
		sv_list.post(new Runnable()
		{
			public void run()
			{
				if(radioButton_Check_tmp1 != null)
					sv_list.scrollTo(0, radioButton_Check_tmp1.getTop());
			}
		});

		//リターンボタン
		btn_return.setOnClickListener(new View.OnClickListener()
		{
			// Returns from the expanded range view to the first-level list and restores its saved
			// scroll position.
			public void onClick(View v)
			{
				rg_list.setVisibility(View.GONE);
				rg_list.setVisibility(View.VISIBLE);
				rg_list2.setVisibility(View.GONE);
				ll_button.setVisibility(View.GONE);
				//スクロールを選択済みの位置にする
				sv_list.scrollTo(0, iScrollY);
			}
		});

		//スクリーンスタイル設定
		nsdev_SettingList.setOrientationStyle(this , nsdevSettingInfo.int_OrientationStyle);
	}

	/**
	 * 選択値保存処理
	 * @param Button	選択ボタン
	 */
	private void setRadioButtonCheck(RadioButton Button)
	{
		// The button's tag is read back as the NSDEV_MENU_RANGE_SELECT_INFO it was added with.
		NSDEV_MENU_RANGE_SELECT_INFO menuRangeSelectInfo = (NSDEV_MENU_RANGE_SELECT_INFO)Button.getTag();

		switch(menuRangeSelectInfo.iRage)
		{
			case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer:	//１値
			case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float:	//浮動小数点１値
				// With no listInfo callback, a single-value click reports nothing and the screen
				// stays open.
				if(!isNull(settinglistViewInfo.listInfo))
				{
					switch(menuRangeSelectInfo.iRage)
					{
						case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer:	//１値
							settinglistViewInfo.listInfo.onMenuDialogClick(settinglistViewInfo , menuRangeSelectInfo.iRange_start_value);
							break;

						case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float:	//浮動小数点１値
							settinglistViewInfo.listInfo.onMenuDialogClick(settinglistViewInfo , menuRangeSelectInfo.fRange_start_value);
							break;
					}
					// The activity closes only after the callback has received the value.
					finish();
				}
				break;

			case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:	//整数範囲
			case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float:	//浮動小数点範囲
				// Saved before rg_list is hidden so the return button can put the list back where
				// it was.
				iScrollY = sv_list.getScrollY();
				int iRange_start = 0;
				int iRange_end = 0;
				int iWk_addi = 1;
				boolean bPlus_val = true;
				switch(menuRangeSelectInfo.iRage)
				{
					case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:	//整数型範囲確保
						// Both ends are scaled by iAddMagnification so the stepping works in
						// integers, and iAddCount is the step in those scaled units.
						iRange_start = menuRangeSelectInfo.iRange_start_value * menuRangeSelectInfo.iAddMagnification;
						iRange_end = menuRangeSelectInfo.iRange_end_value * menuRangeSelectInfo.iAddMagnification;
						iWk_addi = menuRangeSelectInfo.iAddCount;
						if(menuRangeSelectInfo.iRange_start_value >= 0)
							bPlus_val = true;
						else
							bPlus_val = false;
						break;

					case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float:	//浮動小数点範囲確保
						// The (int) cast truncates: 0.55 times 10 gives 5.5, which becomes 5.
						iRange_start = (int)(menuRangeSelectInfo.fRange_start_value * menuRangeSelectInfo.iAddMagnification);
						iRange_end = (int)(menuRangeSelectInfo.fRange_end_value * menuRangeSelectInfo.iAddMagnification);
						iWk_addi = menuRangeSelectInfo.iAddCount;
						if(menuRangeSelectInfo.fRange_start_value < 0.0f)
							bPlus_val = false;
						else
							bPlus_val = true;
						break;
				}
				// For a negative start, both ends are turned into magnitudes so the loop counts
				// upward. For example, start -1 and end -5 become 1 and 5, giving 5 entries, and
				// the sign is put back on each entry below.
				if(!bPlus_val)
				{
					iRange_start = Math.abs(iRange_start);
					iRange_end = Math.abs(iRange_end);
				}
				// Number of generated entries. For a float range 0.5 to 1.0 with iAddMagnification
				// 10 and iAddCount 1, the ends become 5 and 10, so (10 - 5) / 1 + 1 = 6 entries: 0.5,
				// 0.6 … 1.0.
				int iRangeSet_cnt = ((iRange_end - iRange_start) / iWk_addi + 1);

				RadioButton radioButton_Check = null;
				RadioButton radioButton_first = null;
				// The listener is cleared and old buttons removed so each expansion rebuilds
				// rg_list2 from scratch.
				rg_list2.setOnCheckedChangeListener(null);
				rg_list2.removeAllViews();
				for(int iLoop2 = 0;iLoop2 < iRangeSet_cnt;iLoop2++)
				{
					NSDEV_MENU_RANGE_SELECT_INFO RangeSelectInfo_add = new NSDEV_MENU_RANGE_SELECT_INFO();

					switch(menuRangeSelectInfo.iRage)
					{
						case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Integer:	//整数型範囲確保
							int int_Wk = 1;
							if(menuRangeSelectInfo.iRange_start_value >= 0)
								int_Wk = 1;
							else
								int_Wk = -1;
							// Integer division by iAddMagnification truncates, and int_Wk restores
							// the sign: with magnitudes 1 to 5 this yields -1, -2 … -5.
							int iDispValue = (((iRange_start + (menuRangeSelectInfo.iAddCount * iLoop2)) / menuRangeSelectInfo.iAddMagnification) * int_Wk);

							RangeSelectInfo_add.iRage = nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer;
							RangeSelectInfo_add.iRange_start_value = iDispValue;
							RangeSelectInfo_add.sDispName = String.valueOf(iDispValue);
							break;

						case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_SelectValue_Float:	//浮動小数点範囲確保
							float float_Wk = 1;
							if(menuRangeSelectInfo.fRange_start_value < 0.0f)
								float_Wk = -1;
							else
								float_Wk = 1;
							// Float version of the same step: for start -0.5, end -1.0,
							// magnification 10 and step 1, the magnitudes 5 to 10 give -0.5, -0.6
							// … -1.0.
							float float_DispValue = (((float)(iRange_start + (menuRangeSelectInfo.iAddCount * iLoop2)) / menuRangeSelectInfo.iAddMagnification) * float_Wk);

							RangeSelectInfo_add.iRage = nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float;
							RangeSelectInfo_add.fRange_start_value = float_DispValue;
							// The number of decimals is the power of ten of iAddMagnification, so a
							// magnification of 10 formats as "%1$.1f", for example "0.5".
							RangeSelectInfo_add.sDispName = String.format("%1$." + String.valueOf((int) Math.log10(menuRangeSelectInfo.iAddMagnification)) + "f" , float_DispValue);	//小数点を表示
							break;
					}
					//選択リスト追加
					RadioButton radioButton = nsdev_SettingList.addRadioButton(RangeSelectInfo_add , rg_list2 , !bPlus_val);
					if(iLoop2 == 0)
						radioButton_first = radioButton;

					// Only the first entry equal to the current value is checked, unlike the
					// first-level list, where the last match wins; floats are compared with exact
					// equality.
					if(isNull(radioButton_Check))
					{
						boolean bCheck = false;
						switch(RangeSelectInfo_add.iRage)
						{
							case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Integer:	//１値
								if(iCheckValue == RangeSelectInfo_add.iRange_start_value)
									bCheck = true;
								break;

							case nsdev_SettingList.NSDEV_MENU_LIST_VALUE_STYLE.Style_OneValue_Float:	//浮動小数点１値
								if(fCheckValue == RangeSelectInfo_add.fRange_start_value)
									bCheck = true;
								break;
						}
						if(bCheck)
						{
							radioButton_Check = radioButton;
						}
					}

					//リスナーを登録
					radioButton.setOnClickListener(new View.OnClickListener()
					{
						public void onClick(View v)
						{
							RadioButton Button = (RadioButton)v;

							//選択値保存処理
							setRadioButtonCheck(Button);
						}
					});
				}

				//選択済みの項目があった場合
				if(!isNull(radioButton_Check))
				{
					radioButton_Check.setChecked(true);
				}
				else
				{
					// When no generated entry equals the current value, the first one is checked
					// so the list always shows a selection.
					if(!isNull(radioButton_first))
					{
						radioButton_Check = radioButton_first;
						radioButton_Check.setChecked(true);
					}
				}

				//選択リストの表示切替
				rg_list.setVisibility(View.GONE);
				rg_list2.setVisibility(View.GONE);
				rg_list2.setVisibility(View.VISIBLE);
				ll_button.setVisibility(View.GONE);
				ll_button.setVisibility(View.VISIBLE);

				//スクロールを選択済みの位置にする
				final RadioButton radioButton_Check_tmp1 = radioButton_Check;
				// Deferred like the first-level scroll so getTop is read after rg_list2 has been
				// laid out.
				sv_list.post(new Runnable()
				{
					public void run()
					{
						if(radioButton_Check_tmp1 != null)
							sv_list.scrollTo(0, radioButton_Check_tmp1.getTop());
					}
				});
				break;
		}
	}
}
