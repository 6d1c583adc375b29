/*
 * Lets the user reorder, select and delete the current phone user's saved stocks in a drag-sort
 * list backed by ZXGDBManager. Each resume reloads mDataList and a new adapter from the database.
 * Drops and deletions rewrite every row's sort value from list order. saveEdit runs after a
 * confirmed delete and on every stop: it rebuilds the ZXGUtils memory copy, requests a server sync
 * when a PriceOptionStockFragment flag allows it, and sends a local broadcast. Notifications reach
 * mHandler only between onStart and onStop.
 */
package com.teldatro.android.price.activities;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cylelor.framework.data.DataObject;
import com.cylelor.framework.data.DataObjectCenter;
import com.cylelor.framework.notification.NotificationCenter;
import com.cylelor.xiaofang.function.MarketDataFunctions;
import com.cylelor.xiaofang.notification.Notifications;
import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;
import com.teldatro.android.price.adapters.DragSortListViewAdapter;
import com.teldatro.android.price.beans.PriceInfo;
import com.teldatro.android.price.controllers.EditZXGController;
import com.teldatro.android.price.db.ZXGDBManager;
import com.teldatro.android.price.fragments.PriceOptionStockFragment;
import com.teldatro.android.price.utils.DataParseUtils;
import com.teldatro.android.price.utils.ZXGUtils;
import com.teldatro.android.price.views.CustomDialog;
import com.teldatro.android.price.views.dragsortlist.DragSortListView;
import com.jalvirex.adf.activitys.BasicActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * zxg编辑页
 * 
 * 从数据库取出所有的自选股到集合，listview用adapter根据自定义的Item布局显示自选股
 * 
 * 长按并上下拖动可移动自选股顺序（sort会相应改变）
 * 
 * 点击“全部选择” 可以选取所有自选股 并可以移动顺序/删除
 * 
 * 点击“批量删除” 可以选择删除对多只个自选股
 * 
 * 删除操作需要刷新listView，并更新数据库（sort）
 * 
 * 离开页面时保存编辑结果，并更新sort
 * 
 */
public class EditZXGActivity extends BasicActivity{
	private LayoutInflater mInflater;
	/** 拖动移动listview */
	private DragSortListView mDragSortListView;
	/** 底部按钮的容器 */
	private LinearLayout mBottomBar;
	private LinearLayout mLinear;
	/** 完成编辑   */
	private ImageView mFinishEdit;
	/** 编辑下的搜索 */
	private ImageView mSearch;
	/**全选按钮*/
	private CheckBox mSelectAll;
	/**删除按钮*/
	private ImageView mDelete;
	private TextView mDeleteText;
	/**
	 * Header column labels; onThemeChanged recolours every slot, so findViews must fill all three
	 * before the theme is applied.
	 */
	private TextView[] mTextView=new TextView[3];
	/** 用来存放自选股item的集合 */
	private List<PriceInfo> mDataList;
	private View mLine;
	private DragSortListViewAdapter mAdapter;
	/** 显示提示对话框builder */
	private CustomDialog.Builder mAlertDialogBuilder;
	
	private ZXGDBManager mZXGDBManager;
	private AlertDialog mDialog; 
	private EditZXGController mController=new EditZXGController();
	/** 主题中心 */
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	private NotificationCenter mNotificationCenter	= NotificationCenter.getInstance();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_edit_zxg);// 加载背景 、 顶部 、 底部
		findViews();// 找到listview、底部布局、标题栏等控件
		setListeners();// 设置拖动、全选、删除等监听

		initViews();
		onThemeChanged();
		
	}

	@Override
	public void findViews() {

		mDragSortListView = (DragSortListView) findViewById(R.id.dslv_zxg_list);
		mBottomBar = (LinearLayout) findViewById(R.id.optional_foot);
		mFinishEdit = (ImageView) findViewById(R.id.btn_finish_edit);
		mSearch = (ImageView) findViewById(R.id.iv_search_zxgs);
		mSelectAll = (CheckBox) findViewById(R.id.check_all);
		mDelete = (ImageView) findViewById(R.id.delet_imageview);
		mTextView[0] = (TextView) findViewById(R.id.stock_name);
		mTextView[1] = (TextView) findViewById(R.id.zhiding);
		mTextView[2] = (TextView) findViewById(R.id.paixu);
		mLinear = (LinearLayout) findViewById(R.id.title_background);
		mDeleteText = (TextView) findViewById(R.id.check_all_textview);
		mLine = findViewById(R.id.line);
	}

	@Override
	public void setListeners() {

		/** 拖动事件监听 控件：mdragSortListView */
		mDragSortListView.setDropListener(new DragSortListView.DropListener() {
			@Override
			public void drop(int from, int to) {
				// A drop onto its own position changes nothing, so it is skipped without rewriting
				// sort values. Otherwise the item is removed and reinserted at the target index,
				// e.g. from 0 to 2 turns [A,B,C] into [B,C,A]. moveCheckState moves the check
				// marks the same way.
				if (from != to) {
					PriceInfo item = mAdapter.getItem(from);
					mAdapter.remove(item);
					mAdapter.insert(item, to);
					mDragSortListView.moveCheckState(from, to);
					// 更新sort
					updateSortValue();
				}
			}
		});
		/** 修改全选按钮的点击监听事件 */
		mSelectAll.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Copies the header checkbox state onto every row, so select-all followed by
				// delete covers every stock.
				for (int i = 0; i < mDataList.size(); i++) {
					mDataList.get(i).setCheckBoxBooean(((CheckBox) v).isChecked());
				}
				// Delete is enabled, with its active icon, only while select-all is checked;
				// notifyDataSetChanged then redraws each row's checkbox from the new flags.
				if (((CheckBox) v).isChecked()) {
					mDelete.setClickable(true);
					mDelete.setImageResource(R.drawable.btn_delete_optional_stock);
				} else {
					mDelete.setClickable(false);
					mDelete.setImageResource(R.drawable.btn_delete_optional_stock_inactive);
				}
				mAdapter.notifyDataSetChanged();
			}
		});
		/**
		 * 修改删除按钮的点击监听事件
		 */
		mDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mAlertDialogBuilder.create().show();
			}
		});
		// Must come after setOnClickListener, which makes a view clickable again; the button
		// starts disabled because nothing is selected yet.
		mDelete.setClickable(false);
		
		
		// The finish and search buttons share one event id and the list uses another; all three
		// events go to mController.
		registerListener(7974913, mFinishEdit, mController);
		registerListener(7974913, mSearch, mController);
		registerListener(7974916, mDragSortListView, mController);

		
	}

	@Override
	public void initData() {

		// Runs from onResume, so each return to the page replaces the manager, the list and the
		// adapter.
		mZXGDBManager = new ZXGDBManager(this);
		mDataList = new ArrayList<PriceInfo>();
		// Reads rows from offset 0 up to the table's row count for the current phone user id; the
		// empty ArrayList created above is replaced by this result.
		mDataList = mZXGDBManager.findAllDataForSort(0, mZXGDBManager.count(), DataParseUtils.getPhoneUserId(this));
		/*
		 * 数据库数据不为空就将全选按钮“未点击”
		 */
		if (!mDataList.isEmpty()) {
			for (int i = 0; i < mDataList.size(); i++) {
				mDataList.get(i).setCheckBoxBooean(false);
			}
		}
		mAdapter = new DragSortListViewAdapter(this, R.layout.ld_item_edit_zxg, mDataList, mSelectAll, mDelete);

	}

	@Override
	public void initViews() {

		mDragSortListView.setAdapter(mAdapter);
		mAlertDialogBuilder = new CustomDialog.Builder(this);
		mAlertDialogBuilder.setTitle("全部删除");
		mAlertDialogBuilder.setMessage("是否要删除所选自选股？");
		// After the checked rows are deleted, select-all is cleared and delete disabled, since no
		// checked rows remain.
		mAlertDialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				saveEdit(true);// 删除所选自选股并同步到服务器
				mSelectAll.setChecked(false);
				mDelete.setClickable(false);
				mDelete.setImageResource(R.drawable.btn_delete_optional_stock_inactive);

				dialog.dismiss();
			}
		});
		mAlertDialogBuilder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});

	}

	/**
	 * 每次回到页面时从数据库重新读取自选股并刷新列表
	 */
	@Override
	public void onResume() {
		super.onResume();
		initData();// 从数据库读取自选股
		mDragSortListView.setAdapter(mAdapter);// 第一次进来或者屏幕翻转后使用最新的自选股集合去更新界面
		
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Both ids are dispatched to mHandler below: 12289 reapplies theme colours, 536870914
		// reports the sync result. Removed again in onStop, so added on every start.
		mNotificationCenter.addListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.addListener(Notifications.MY_STOCK_CHANGE, mHandler);
	}

	@Override
	protected void onStop() {
		super.onStop();
		
		// 保存排序并同步
		saveEdit(false);
		mNotificationCenter.removeListener(Notifications.COLOR_CHANGED, mHandler);
		mNotificationCenter.removeListener(Notifications.MY_STOCK_CHANGE, mHandler);

	}

	/**
	 * 按当前列表顺序更新数据库中每一条记录的sort值
	 */
	public void updateSortValue() {

		int size = mDataList.size();// 获取集合大小用于sort排序
		// Numbers rows from size-1 at the top down to 0, e.g. three rows get "2", "1", "0". Each
		// row is matched by market, code and user id, so the stored order follows the list after
		// any drag or delete.
		int sort = size;
		for (int i = 0; i < size; i++) {
			mZXGDBManager.updateSort(mDataList.get(i).getMarket(), mDataList.get(i).getCode(), String.valueOf(--sort), mDataList.get(i).getUserid()); // sort由大到小，列表顶部的值最大
		}
	}

	/** 把本身集合中标记为已删除的删除掉 */
	public void saveEdit(boolean isDelete) {
		// With isDelete true, every checked row is deleted by id and user id. With false, the loop
		// body never acts, and the method only re-sorts, refreshes memory and syncs; onStop uses
		// it this way to save the current order.
		boolean haveDelete = false;
		for (int i = 0; i < mDataList.size(); i++) {
			if (isDelete) {// 保存编辑
				if (mDataList.get(i).isCheckBoxBooean()) {
					mZXGDBManager.delete(Integer.valueOf(mDataList.get(i).getId()), mDataList.get(i).getUserid());// 从数据库删除
					haveDelete = true;
				}
			}
		}
		// 从数据库取出自选股
		List<PriceInfo> zxgDataTemp = mZXGDBManager.findAllDataForSort(0, mZXGDBManager.count(), DataParseUtils.getPhoneUserId(this));
		// The list is replaced only after a deletion; otherwise the on-screen order is kept and
		// written back by updateSortValue.
		if (haveDelete) {
			// 数据库结果和原有结果不同则 替换，更新数据库，并更新UI界面
			mDataList.clear();
			mDataList.addAll(zxgDataTemp);
			mAdapter.notifyDataSetChanged();// 更新adapter
		}
		updateSortValue();
		// 更新本地自选股字符集合
		ZXGUtils.deleteAllData(); 
		ZXGUtils.localData2Memory(zxgDataTemp);
		
		DataParseUtils.getPhoneUserId(this);
		// A logged-in user with isSynServerUserZXG set syncs through doGetMyStockChanged.
		// Otherwise doGetHardSnStockChanged is used whenever isSynServerAnonyZXG is set, even for
		// a logged-in user. With neither flag, no request is made, but the broadcast below still
		// goes out.
		if (DataParseUtils.isLogin() && PriceOptionStockFragment.isSynServerUserZXG) {//登录用户
			MarketDataFunctions.getInstance().doGetMyStockChanged(DataParseUtils.getPhoneUserId(this), ZXGUtils.getAnonymityNetData(),"");
		} else if (PriceOptionStockFragment.isSynServerAnonyZXG) {//匿名的
			MarketDataFunctions.getInstance().doGetHardSnStockChanged(DataParseUtils.getPhoneUserId(this), ZXGUtils.getAnonymityNetData(),"");
		}
		//发本地广播通知服务器操作
		Intent intent = new Intent("broadcast_commitserver");
		LocalBroadcastManager lbm = LocalBroadcastManager.getInstance(this);
		lbm.sendBroadcast(intent);
	}

	public DragSortListView getDragSortListView() {
		return mDragSortListView;
	}
	
    /**
     * 按当前主题设置界面颜色。
     */
    private void onThemeChanged() {
    	// Colours come from ThemeCenter by index; this runs at creation and again on each
    	// colour-change notification.
    	findViewById(R.id.root_linear).setBackgroundColor(mThemeCenter.getColor(34));
    	mBottomBar.setBackgroundColor(mThemeCenter.getColor(46));
    	for (TextView tv : mTextView) {
			tv.setTextColor(mThemeCenter.getColor(4));
		}
    	mLinear.setBackgroundColor(mThemeCenter.getColor(5));
    	mDeleteText.setTextColor(mThemeCenter.getColor(8));
    	mDragSortListView.setDivider(new ColorDrawable(mThemeCenter.getColor(7)));
    	// setDivider takes the divider height from the drawable, and a ColorDrawable has none, so
    	// the 1 px height is set after it.
    	mDragSortListView.setDividerHeight(1);
    	mLine.setBackgroundColor(mThemeCenter.getColor(6));
    	
    }
    
    private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case Notifications.COLOR_CHANGED:
				onThemeChanged();
				break;
			case Notifications.MY_STOCK_CHANGE:
				onGetHardSnStockChanged(msg);
			default:
				break;
			}
		};

	};
    
    private void onGetHardSnStockChanged(Message msg) {
		// A non-zero arg1 is shown as a network error in hex, e.g. 255 as "ff". With arg1 zero,
		// the stored result object's error number decides the outcome, and 0 means the save
		// succeeded.
		if (msg.arg1 != 0) {
			Toast.makeText(this, "网络出错:"+Integer.toHexString(msg.arg1), Toast.LENGTH_SHORT).show();
		} else {
			DataObject dataObjectGet = (DataObject) DataObjectCenter.getInstance().getDataObject(Notifications.MY_STOCK_CHANGE);

			if (dataObjectGet.getErrorNo() == 0) {
				Toast.makeText(this, "自选股网络存储成功", Toast.LENGTH_SHORT).show();
			} else {
				Toast.makeText(this, "自选股网络存储失败:" + dataObjectGet.getErrorNo(), Toast.LENGTH_SHORT).show();
			}
		}
	}
}
