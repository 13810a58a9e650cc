/*
 * Screen that hosts a settings list. onCreate reads an index from the launching intent and takes
 * the settings object at that index from nsdev_SettingList.argumentList. It points that object at
 * this activity and lets its optional stateInfo attach, then initView builds the title bar, the
 * list and the sub-menu and stores those views back on the settings object. Lifecycle calls and
 * activity results are passed on to stateInfo when it exists. restorePosition, run on each
 * activity result, reapplies the scroll state that savePosition stored.
 */
package jp.co.ralsafen.nsdev.nsdevSettingListLibrary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class nsdev_SettingList_Activity extends Activity {
    private nsdev_SettingList.NSDEV_SETTING_INFO nsdevSettingInfo;

    private ImageView iv_title;

    private TextView tv_title;

    private RecyclerView recyclerView;
    /**
     * Holds the layout manager state from savePosition. It is null until the first save, and it
     * lives only as long as this activity instance.
     */
    private Parcelable parcelable = null;

    /**
     * onCreate関数
     * @param savedInstanceState
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

	    // 共通：キーボードを開く時のレイオットの設定です。
        this.getWindow().setSoftInputMode(android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        setContentView(R.layout.nsdev_settinglist_main);

        // With no "index" extra this is 0. If that slot holds some other type, the cast throws a
        // ClassCastException.
        int intIndex = getIntent().getIntExtra("index", 0);
        this.nsdevSettingInfo = (nsdev_SettingList.NSDEV_SETTING_INFO) nsdev_SettingList.argumentList.get(intIndex);
		// Must be set before stateInfo.onCreate and initView, because the title-icon layout
		// listener reads nsdevSettingInfo.context.
		this.nsdevSettingInfo.activity = this;
		this.nsdevSettingInfo.context = this;

        if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
            this.nsdevSettingInfo.stateInfo.onCreate(this, this);
			this.nsdevSettingInfo.stateInfo.setInterstitialAd(this, this);
        }

        initView();

    }

	@Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
    }

    /**
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The ads view is refreshed on every result, before the null check below.
		nsdev_SettingList.setAdsView(this, this.nsdevSettingInfo);

		if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo)) {
            // Clears the stored selection and repaints any views that were recorded with the
            // default color, so the card chosen before opening the child screen no longer looks
            // selected.
            this.nsdevSettingInfo.setSelectViewInfo(null);
            // 選択していたカードの背景色 ※デフォルト色に戻す
            if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.NotSelectBackcolorList_ActivityResult)) {
                for (int iCountor = 0; iCountor < this.nsdevSettingInfo.NotSelectBackcolorList_ActivityResult.size(); iCountor++) {
                    View viewBackColor = this.nsdevSettingInfo.NotSelectBackcolorList_ActivityResult.get(iCountor);
                    viewBackColor.setBackgroundColor(this.nsdevSettingInfo.iChangeItemNotSelectBackColor);
                }
            }

            if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
                this.nsdevSettingInfo.stateInfo.onActivityResult(requestCode, resultCode, data);
            }
        }

		// Reapplies the saved scroll position. Nothing happens if savePosition never ran.
		this.restorePosition();

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();

        if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo) && !nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
            this.nsdevSettingInfo.stateInfo.onResume();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();

        if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo) && !nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
            this.nsdevSettingInfo.stateInfo.onPause();
        }

    }

    @Override
    protected void onDestroy() {
  		super.onDestroy();

	    if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo) && !nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
			this.nsdevSettingInfo.stateInfo.onDestroy();
	    }
	    // Leaving the screen lets go of the settings object, which holds this activity and its
	    // views; a recreated screen (isFinishing false) still finds it.
	    if (isFinishing()) {
	        nsdev_SettingList.release();
	    }

    }

    /**
     *
     * @param event
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {

        // バックボタンが押されたかを判定します
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {

            // With an interstitial ad and a stateInfo, stateInfo closes the screen, possibly after
            // showing the ad, instead of this method calling finish.
            boolean bUseFinish = true;

            // インタースティシャル広告がある場合は、stateInfo側で終了処理を行います。
            if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.obj_InterstitialAd) && !nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo.stateInfo)) {
			this.nsdevSettingInfo.stateInfo.finishActivity(this);
				bUseFinish = false;
	        }

            // アプリを終了します。
            if (bUseFinish) {
                finish();
            }
            // For a back-key down, super is never called, so the framework's own back handling
            // does not run. The key-up event still goes through super below.
            return false;
        }
        try {
            // Any exception from the default dispatch is swallowed and reported as not handled
            // (false).
            return super.dispatchKeyEvent(event);
        } catch (Exception ex) {
        }
        return false;
    }


    public void savePosition() {
        if (!nsdev_SettingList.NSDObject.isNull(this.recyclerView)) {
			try {
				// An exception, for example when no layout manager is set yet, leaves the
				// previously saved state in place.
				this.parcelable = this.recyclerView.getLayoutManager().onSaveInstanceState();
			} catch (Exception ex) {
			}
        }
    }

    public void restorePosition() {
        if (!nsdev_SettingList.NSDObject.isNull(this.parcelable) && !nsdev_SettingList.NSDObject.isNull(this.recyclerView)) {
			try {
				this.recyclerView.getLayoutManager().onRestoreInstanceState(this.parcelable);
			} catch (Exception ex) {
			}
        }
    }

    /**
     * タイトルバーメニューを設定します。
     */
    private void initView() {
        this.iv_title = findViewById(R.id.iv_title);
        this.tv_title = findViewById(R.id.tv_title);

        // The icon stays hidden unless a bitmap is read. When the back button is shown, this
        // branch is skipped entirely.
        int iIconVisible = View.GONE;
        if (!nsdev_SettingList.NSDObject.isNull(this.nsdevSettingInfo)) {
            if (this.nsdevSettingInfo._bTitle_backButton) {
                // タイトルバーの戻るボタンを表示＆イベント
                this.iv_title.setVisibility(View.VISIBLE);

                this.iv_title.setClickable(true);
                this.iv_title.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else {
                if (this.nsdevSettingInfo._bTitle_Icon && this.nsdevSettingInfo._Title_IconId != 0) {
                    // The same 48 dp value bounds the bitmap read here and fixes the final icon
                    // size in the layout listener.
                    int dp48 = nsdev_SettingList.NSDResource.convertDpToPx(this, 48);
                    Rect iconSize = new Rect(0, 0, dp48, dp48);

                    Bitmap bitmap = nsdev_SettingList.readBitmap(this, iconSize, this.nsdevSettingInfo._Title_IconId);
                    if (bitmap != null) {
                        iIconVisible = View.VISIBLE;

                        this.iv_title.setImageBitmap(bitmap);

                        LinearLayout.LayoutParams Ic_params = (LinearLayout.LayoutParams) iv_title.getLayoutParams();
                        // The icon is first laid out at its natural size. The listener below then
                        // switches it to a fixed 48 dp square with FIT_START scaling.
                        Ic_params.width = Ic_params.height = LinearLayout.LayoutParams.WRAP_CONTENT;

                    }
                }
                if (iIconVisible == View.VISIBLE) {
                    this.iv_title.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            iv_title.setScaleType(ImageView.ScaleType.FIT_START);

                            LinearLayout.LayoutParams Ic_params = (LinearLayout.LayoutParams) iv_title.getLayoutParams();
                            Ic_params.width = Ic_params.height = nsdev_SettingList.NSDResource.convertDpToPx(nsdevSettingInfo.context, 48);

                            // The listener removes itself, so the resize runs only after the first
                            // global layout.
                            iv_title.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        }
                    });
                }
                this.iv_title.setVisibility(iIconVisible);
            }

            if (nsdev_SettingList.NSDStr.isNull(this.nsdevSettingInfo._sTitle)) {
				// An empty title falls back to the resource string. It is written back to the
				// settings object, so later reads see the same text.
				this.nsdevSettingInfo._sTitle = getString(R.string.SETLIST_main_title);
            }
            this.tv_title.setText(this.nsdevSettingInfo._sTitle);

            nsdev_SettingList.setOrientationStyle(this, nsdevSettingInfo.int_OrientationStyle);
        }


        // RecyclerViewの設定
        this.recyclerView = findViewById(R.id.recycler_view);
        this.recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        this.recyclerView.setLayoutManager(layoutManager);

        // The adapter gets the settings object's own viewInfoArrayList reference, so later changes
        // to that list are seen by the adapter once it is notified.
        nsdev_SettingListRecyclerViewAdapter recyclerViewAdapter = new nsdev_SettingListRecyclerViewAdapter(this,this, this.nsdevSettingInfo.viewInfoArrayList, this.nsdevSettingInfo);
        this.recyclerView.setAdapter(recyclerViewAdapter);

        // These sub-menu views are stored on the settings object so that code holding that object
        // can drive the sub-menu. rg_sub holds exactly two radio groups.
        this.nsdevSettingInfo.ll_sub_list = findViewById(R.id.ll_sub_list);
        this.nsdevSettingInfo.rg_sub = new RadioGroup[2];
        this.nsdevSettingInfo.rg_sub[0] = findViewById(R.id.rg_sub);
        this.nsdevSettingInfo.rg_sub[1] = findViewById(R.id.rg_sub2);
        this.nsdevSettingInfo.tv_sub_title = findViewById(R.id.tv_sub_title);
        this.nsdevSettingInfo.ll_sub_cancel1 = findViewById(R.id.ll_sub_cancel1);
        this.nsdevSettingInfo.tv_sub_cancel1 = findViewById(R.id.tv_sub_cancel1);
        this.nsdevSettingInfo.ll_sub_cancel2 = findViewById(R.id.ll_sub_cancel2);
        this.nsdevSettingInfo.iv_sub_before2 = findViewById(R.id.iv_sub_before2);
        this.nsdevSettingInfo.tv_sub_kugiri2 = findViewById(R.id.tv_sub_kugiri2);
        this.nsdevSettingInfo.tv_sub_cancel2 = findViewById(R.id.tv_sub_cancel2);
        this.nsdevSettingInfo.sv_command = findViewById(R.id.sv_command);

        // Runs after the views above are in place. onActivityResult runs it again later.
        nsdev_SettingList.setAdsView(this, this.nsdevSettingInfo);

		// The title underline, the cancel upline, both cancel labels and the back icon all take
		// iSubMenuListCommandColor.
		TextView tv = findViewById(R.id.tv_sub_title_underline);
		tv.setBackgroundColor(this.nsdevSettingInfo.iSubMenuListCommandColor);
		tv = findViewById(R.id.tv_sub_cancel_upline);
		tv.setBackgroundColor(this.nsdevSettingInfo.iSubMenuListCommandColor);

		tv = findViewById(R.id.tv_sub_cancel1);
		tv.setTextColor(this.nsdevSettingInfo.iSubMenuListCommandColor);
		tv = findViewById(R.id.tv_sub_cancel2);
		tv.setTextColor(this.nsdevSettingInfo.iSubMenuListCommandColor);

		ImageView iv = findViewById(R.id.iv_sub_before2);
		iv.setColorFilter(this.nsdevSettingInfo.iSubMenuListCommandColor);

	}

}
