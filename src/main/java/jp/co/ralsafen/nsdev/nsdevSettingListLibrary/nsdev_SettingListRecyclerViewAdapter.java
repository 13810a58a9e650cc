/*
 * Shows setting rows in a RecyclerView, one row per entry of a view-info list that is shared with
 * the settings object. Each position is its own view type, so onCreateViewHolder finds the entry
 * by that type, inflates either a built-in layout or the entry's own layout, and asks the entry's
 * listInfo to build the holder. onBindViewHolder calls listInfo's before-hook, then applies the
 * adapter's own icon and card colors, then calls listInfo's bind with one adapter-info object that
 * the constructor builds. setSelectViewInfo stores the entry whose card is highlighted the next
 * time rows are bound.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.util.ObjectsCompat;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class nsdev_SettingListRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Built once in the constructor and passed to every listInfo bind call. Its itemViewHolder is
     * overwritten on each bind of a built-in-layout row.
     */
    private nsdev_SettingList.NSDEV_ADAPTER_INFO nsdevAdapterInfo;
    private final nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo;

    private final ArrayList<nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO> settinglistViewInfoArrayList;

    private final Context context;

    /**
     * When this is null, no row is highlighted.
     */
    private nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO selectSettingListViewInfo;

    /**
     * コンストラクタ
     *
     * @param context
     * @param settinglistViewInfoArrayList
     */
	public nsdev_SettingListRecyclerViewAdapter(Activity activity, Context context,
                                                ArrayList<nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO> settinglistViewInfoArrayList,
                                                nsdev_SettingList.NSDEV_SETTING_INFO _nsdevSettingInfo) {
		this.context = context;
        this.settinglistViewInfoArrayList = settinglistViewInfoArrayList;
        nsdevSettingInfo = _nsdevSettingInfo;
        // Puts a reference to this adapter on the settings object, so code that holds only the
        // settings object can reach the adapter.
        nsdevSettingInfo.settingListRecyclerViewAdapter = this;

        nsdevAdapterInfo = new nsdev_SettingList.NSDEV_ADAPTER_INFO();
        nsdevAdapterInfo.activity = activity;
        nsdevAdapterInfo.context = context;

	}

	/**
	 * リストのアイテム数を返します。
	 *
     * @return
	 */
	@Override
	public int getItemCount() {
		return this.settinglistViewInfoArrayList.size();
	}

	/**
	 * アイテムの(レイアウト)Viewタイプを返します。
	 * ※0始まりの連番（位置）をそのまま返します。
     * @param position
	 * @return (レイアウト)Viewタイプを返します。
	 */
	@Override
	public int getItemViewType(int position) {
		// Because the type equals the position, RecyclerView reuses a holder only for the same
		// row, and onCreateViewHolder can use the type as a list index. For example, row 3 has
		// type 3, which reads entry 3.
		return position;
	}

	/**
	 * Viewを生成して、ViewHolderを返します。
     * @param parent
     * @param viewType
	 * @return
	 */
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is the position (see getItemViewType), so this is the entry for the row being
        // created.
        nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = this.settinglistViewInfoArrayList.get(viewType);
        if (nsdev_SettingList.NSDObject.isNull(viewInfo) || nsdev_SettingList.NSDObject.isNull(viewInfo.listInfo)) {
            // An empty row; onBindViewHolder skips it.
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

		int iResourceID = R.layout.nsdev_settinglist_item_list01;
        // layoutStyle Style_02 uses list02; Style_01 and any other value use list01.
        switch (viewInfo.layoutStyle) {
            case nsdev_SettingList.NSDEV_SETTING_VIEW_LAYOUT_STYLE.Style_01:
                iResourceID = R.layout.nsdev_settinglist_item_list01;
                break;
            case nsdev_SettingList.NSDEV_SETTING_VIEW_LAYOUT_STYLE.Style_02:
                iResourceID = R.layout.nsdev_settinglist_item_list02;
                break;
        }

        // A non-zero layoutId overrides the style. Such rows also skip the adapter's own styling
        // in onBindViewHolder, which runs only when layoutId is 0.
        if (viewInfo.layoutId != 0) {
            iResourceID = viewInfo.layoutId;
        }
		View view = LayoutInflater.from(parent.getContext()).inflate(iResourceID, parent, false);

        // For rows with layoutId 0, listInfo must return an ItemViewHolder, because
        // onBindViewHolder casts the holder to that type.
        return viewInfo.listInfo.getViewHolder(parent, view);
	}

	/**
	 * Viewに表示するデータをセットします。
     * @param holder
     * @param position
	 */
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	    nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO viewInfo = this.settinglistViewInfoArrayList.get(position);
        if (nsdev_SettingList.NSDObject.isNull(viewInfo) || nsdev_SettingList.NSDObject.isNull(viewInfo.listInfo)) {
            return;
        }
        // The before-hook runs ahead of the adapter's styling, so any icon or card color it sets
        // on a built-in-layout row may be overwritten below.
        viewInfo.listInfo.onBindViewHolder_before(holder, position, viewInfo);


        if (viewInfo.layoutId == 0) {
            ItemViewHolder viewHolder = (ItemViewHolder) holder;
            // Starts from the global flag. The click styles below can only turn it off, never on.
            boolean bUseChangeBackColor = this.nsdevSettingInfo.bChangeItemBackColor;
            // Style_CheckOnOff is the on/off switch icon, Style_subItem has no right icon and no
            // highlight, and Style_Normal is the chevron. Other values leave the icon unchanged but
            // keep the highlight setting.
            switch (viewInfo.iViewClickStyle) {
                case nsdev_SettingList.NSDEV_VIEW_CLICK_STYLE.Style_CheckOnOff:     // ONOFFスイッチの場合
                    bUseChangeBackColor = false;
                    // ※ONOFFスイッチは選択状態にならないので、背景色を変えない
                    if (viewInfo.bCheckOnOff == true) {
                        // ONの場合
                        viewHolder.item_Image_right().setImageResource(R.drawable.ic_outline_toggle_on_48);
                        if (viewInfo.bViewEnabled == true) {
                            viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_On_enabledOn);
                        } else {
                            viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_On_enabledOff);
                        }
                    } else {
                        // OFFの場合
                        viewHolder.item_Image_right().setImageResource(R.drawable.ic_outline_toggle_off_48);
                        if (viewInfo.bViewEnabled == true) {
                            viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_Off_enabledOn);
                        } else {
                            viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_Off_enabledOff);
                        }
                    }
                    break;
                case nsdev_SettingList.NSDEV_VIEW_CLICK_STYLE.Style_subItem:     // メニュー共通選択ボタンなし
                    bUseChangeBackColor = false;
                    break;
                case nsdev_SettingList.NSDEV_VIEW_CLICK_STYLE.Style_Normal:     // 通常
                    viewHolder.item_Image_right().setImageResource(R.drawable.ic_outline_chevron_right_48);
                    if (viewInfo.bViewEnabled == true) {
                        viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_Off_enabledOn);
                    } else {
                        viewHolder.item_Image_right().setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor_Off_enabledOff);
                    }
                    break;
            }

            if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo)) {
				// 選択中の項目かどうかで背景色を設定
				if (bUseChangeBackColor && !nsdev_SettingList.NSDObject.isNull(this.selectSettingListViewInfo)) {
					// Entries are compared with equals, and the comparison is null-safe. For
					// example, if the selection is entry 2, binding row 2 gives the select color
					// and row 1 the not-select color. Rows with highlighting turned off always get
					// the not-select color.
					if (ObjectsCompat.equals(this.selectSettingListViewInfo, viewInfo)) {
						viewHolder.item_card_view().setCardBackgroundColor(this.nsdevSettingInfo.iChangeItemSelectBackColor);
					} else {
						viewHolder.item_card_view().setCardBackgroundColor(this.nsdevSettingInfo.iChangeItemNotSelectBackColor);
					}
				} else {
					viewHolder.item_card_view().setCardBackgroundColor(this.nsdevSettingInfo.iChangeItemNotSelectBackColor);
				}
            }

            // Only the holder bound most recently is kept, so listInfo should read it during the
            // bind call that follows.
            this.nsdevAdapterInfo.itemViewHolder = viewHolder;
        }

        // The final hook gets the shared adapter info, not the view entry. For empty rows it is
        // never reached.
        viewInfo.listInfo.onBindViewHolder(holder, position, this.nsdevAdapterInfo);
	}


    /**
     * The value is read only in onBindViewHolder, so the highlight changes only on rows that are
     * bound again.
     */
    public void setSelectViewInfo(nsdev_SettingList.NSDEV_SETTINGLIST_VIEW_INFO _selectSettingListViewInfo) {
        this.selectSettingListViewInfo = _selectSettingListViewInfo;
    }

	/**
	 * 項目表示用のViewHolderです。
	 */
	public static class ItemViewHolder extends RecyclerView.ViewHolder {
		/**
         * 一番外側のView
		 */
		private CardView menu_item_card_view;

        private LinearLayout menu_ll;

        private ImageView menu_item_image;

        private TextView menu_item_name;

        private LinearLayout menu_ll_item_value;

        private TextView menu_item_value_right;

        private ImageView menu_item_image_right;

        /**
         * Replaced in init by the list passed to the constructor. The one-argument constructor
         * leaves it null.
         */
        private ArrayList<ItemSubView> itemSubViewArrayList = new ArrayList<ItemSubView>();

        /**
         * コンストラクタ
		 */
		public ItemViewHolder(View itemView) {
			super(itemView);
            this.init(itemView, null);
		}

		public ItemViewHolder(View itemView, ArrayList<ItemSubView> itemSubViewArrayList) {
            super(itemView);
			this.init(itemView, itemSubViewArrayList);
        }

        private void init(View itemView, ArrayList<ItemSubView> itemSubViewList) {
            this.menu_item_card_view = itemView.findViewById(R.id.menu_item_card_view);

            this.menu_ll = itemView.findViewById(R.id.menu_ll);
            this.menu_item_image = itemView.findViewById(R.id.menu_item_image);
            this.menu_item_name = itemView.findViewById(R.id.menu_item_name);

            // The caller's list is stored as is, so item_sub_ViewList returns that same list.
            this.itemSubViewArrayList = itemSubViewList;

            this.menu_ll_item_value = itemView.findViewById(R.id.menu_ll_item_value);

            // サブViewを生成して値表示エリアに追加
            if (!nsdev_SettingList.NSDObject.isNull(this.itemSubViewArrayList)) {
                for (int iCounter = 0; iCounter < this.itemSubViewArrayList.size(); iCounter++) {
                    ItemSubView item = this.itemSubViewArrayList.get(iCounter);
                    // Writes the freshly inflated view back into the caller's ItemSubView. If one
                    // list is passed to several holders, each item's view points to the last
                    // holder's view.
                    item.view = View.inflate(itemView.getContext(), item.iLayoutID, null);
                    // The sub views are added in list order, after anything the layout already
                    // places in the value area.
                    this.menu_ll_item_value.addView(item.view);
                }
            }

            this.menu_item_value_right = itemView.findViewById(R.id.menu_item_value_right);
            this.menu_item_image_right = itemView.findViewById(R.id.menu_item_image_right);
        }

		/**
		 * 一番外側のViewを返します。
         * @return
		 */
		public CardView item_card_view() {
			return this.menu_item_card_view;
		}

        /**
		 * LinearLayout
         * @return
         */
        public LinearLayout ll_item() {
            return this.menu_ll;
        }

		public ImageView item_image_left() {
			return this.menu_item_image;
		}

		public TextView item_name() {
			return this.menu_item_name;
		}

        public TextView item_value_right() {
            return this.menu_item_value_right;
        }

        public ImageView item_Image_right() {
            return this.menu_item_image_right;
        }

		public LinearLayout ll_item_value() {
			return this.menu_ll_item_value;
		}

		public ArrayList<ItemSubView> item_sub_ViewList() {
			return this.itemSubViewArrayList;
		}
	}

	/**
	 * Describes one extra view for the value area. iLayoutID must be set before the holder is
	 * built, because init inflates it; view is filled in by init.
	 */
	public static class ItemSubView {
		public int index = -1;
		public int iLayoutID = 0;
		public View view = null;
		public Object obj = null;
	}

}
