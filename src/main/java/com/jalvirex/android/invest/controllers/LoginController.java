/*
 * Routes click, list-item and focus events from the login side menu to the LoginActivity returned
 * by getContext(), and to the static handlers of IndexActivity and LoginActivity. register
 * attaches this controller as a listener according to an event-type code. Each handler casts the
 * context to LoginActivity again before acting, so the controller has to be bound to that
 * activity. A login tap saves the typed account, then a worker thread waits on the phone-binding
 * query flag it shares with MainController. After that wait, the UI thread either shows a
 * not-activated dialog or starts the trade login.
 */
package com.jalvirex.android.invest.controllers;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.listeners.ListenerControllerAdapter;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.activities.IndexActivity;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.activities.MainActivity;
import com.jalvirex.android.invest.activities.TopActivity;
import com.jalvirex.mobile.account_fz.R;

public class LoginController extends ListenerControllerAdapter implements
		View.OnClickListener, AdapterView.OnItemClickListener, View.OnFocusChangeListener
{
	/**
	 * Event code defined by this class so that register can attach a focus listener. It must stay
	 * distinct from the other codes register accepts, 7974913 and 7974916.
	 */
	public static final int ON_FOCUS_CHANGE = 1234;
	/**
	 * Shared cache from the DataCache singleton. The login flow treats a non-null "ifQuerySuccess"
	 * item in it as the finished phone-binding query.
	 */
	private MemberCache mCache = DataCache.getInstance().getCache();
	private LoginActivity mActivity;
	
	@Override
	public void register(int eventType, View target)
	{
		// Unknown codes fall through to the empty default and attach nothing.
		switch (eventType)
		{
		case 7974913:
			target.setOnClickListener(this);
			break;
		case 7974916:
			// Only ListView and GridView targets get the item listener; any other view passed with
			// this code is skipped.
			if (target instanceof ListView)
			{
				((ListView) target).setOnItemClickListener(this);
			} else if (target instanceof GridView)
			{
				((GridView) target).setOnItemClickListener(this);
			}
			break;
		case ON_FOCUS_CHANGE:
			target.setOnFocusChangeListener(this);
			break;
		default:
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id)
	{
		mActivity = (LoginActivity) getContext();
		parent.getId();
	}
	
	@Override
	public void onClick(View v)
	{
		// The context is re-read on every click, so the cast throws ClassCastException if this
		// controller is bound to any other activity.
		mActivity = (LoginActivity) getContext();
		switch (v.getId())
		{
		case R.id.btn_update_stock_account:
			IndexActivity.sHandler.sendEmptyMessage(40);
			TopActivity.closeRightMenu();
			break;
		case R.id.btn_recommend_ok:
			// The flag is set before queryRecommend runs, so the call sees "2" from the OK button
			// and "1" from the recommend text.
			mActivity.queryFlag = "2";
			mActivity.queryRecommend();
			break;
		case R.id.img_close:
			mActivity.initLogin();
			break;
		case R.id.tv_recommend:
			mActivity.queryFlag = "1";
			mActivity.queryRecommend();
			break;
		case R.id.btn_bind_qyl:
			IndexActivity.sHandler.sendEmptyMessage(17);
			TopActivity.closeRightMenu();
			break;
		case R.id.open_ggt:
			TopActivity.closeRightMenu();
			IndexActivity.sHandler.sendEmptyMessage(31);
			break;
		case R.id.btn_financing:
			IndexActivity.sHandler.sendEmptyMessage(35);
			break;
		case R.id.login_out:
			LoginActivity.sActivity.mHandler.sendEmptyMessage(1);
			break;
		// In each signing case the product number is stored first, because setBtnTextBg reads it
		// back through getCurrentSigning. For example, hgt_btn stores 4, which leads to message
		// 31.
		case R.id.hgt_btn:
			mActivity.setCurrentSigning(4);
			setBtnTextBg(LoginActivity.sBtnHGT);
			break;
		case R.id.jtl_btn:
			mActivity.setCurrentSigning(5);
			setBtnTextBg(LoginActivity.sBtnJTL);
			break;
		case R.id.jxb_btn:
			mActivity.setCurrentSigning(3);
			setBtnTextBg(LoginActivity.sBtnJXB);
			break;
		case R.id.gpqh_btn:
			mActivity.setCurrentSigning(2);
			setBtnTextBg(LoginActivity.sBtnJYB);
			break;
		case R.id.tv_jyb:
			// Message 15 is sent only when the label already reads "已签约". arg1 is 1 here and 0 for
			// tv_tgfw, and arg2 is 1 in both cases.
			if (LoginActivity.sBtnJYB.getText().toString().equals("已签约"))
			{
				Message msg = new Message();
				msg.what = 15;
				msg.arg1 = 1;
				msg.arg2 = 1;
				IndexActivity.sHandler.sendMessage(msg);
				TopActivity.closeRightMenu();
			}
			break;
		case R.id.tzgw_btn:
			mActivity.setCurrentSigning(1);
			setBtnTextBg(LoginActivity.sBtnTGFW);
			break;
		case R.id.tv_tgfw:
			if (LoginActivity.sBtnTGFW.getText().toString().equals("已签约"))
			{
				Message msg = new Message();
				msg.what = 15;
				msg.arg1 = 0;
				msg.arg2 = 1;
				IndexActivity.sHandler.sendMessage(msg);
				TopActivity.closeRightMenu();
			}
			break;
		case R.id.financing_login_out:
			LoginActivity.getInstance().getmHandler().sendEmptyMessage(10);
			IndexActivity.sHandler.sendEmptyMessage(9);
			break;
		
		case R.id.btn_open_acc:
			IndexActivity.sHandler.sendEmptyMessage(14);
			break;
		case R.id.iv_valid_code:
			mActivity.getValidCode();
			break;
		

		case R.id.login:
			LoginActivity.sLoginType = 1;
			// The account is saved before the empty check, so an empty or mistyped account is
			// still stored as last_client_id. commit writes synchronously on the UI thread.
			SharedPreferences sharedPreferences = getContext()
					.getSharedPreferences("client_info",
							Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			editor.putString("last_client_id",
					mActivity.etAccount.getText().toString());
			editor.commit();
			// If either field is empty, a centred toast is shown and no query thread starts.
			if (Utilities.isEmptyAsString(mActivity.etAccount.getText()
					.toString())
					|| Utilities.isEmptyAsString(mActivity.etvPassword
							.getText().toString()))
			{
				Toast toast = Toast.makeText(mActivity, "账号密码不能为空!",
						Toast.LENGTH_SHORT);
				toast.setGravity(Gravity.CENTER, 0, 0);
				toast.show();
			} else
			{
				new Thread()
				{
					
					public void run()
					{
						// The shared flag is reset before polling, so a true value left by an
						// earlier query cannot end this wait. The loop ends when the flag turns
						// true or the cache item appears. ifContinueQuery makes sure
						// queryPhoneBind is issued once per login tap.
						MainController.ifQuerySuccess = false;
						boolean ifContinueQuery = true;
						// Busy-wait until the phone binding query has produced a result
						while (!MainController.ifQuerySuccess
								&& mCache.getCacheItem("ifQuerySuccess") == null)
						{
							if (ifContinueQuery)
							{
								mActivity.runOnUiThread(new Runnable()
								{
									public void run()
									{
									}
								});
								MainActivity.queryPhoneBind(mActivity);
								ifContinueQuery = false;
							}
						}
						// The result is handled on the UI thread. Nothing happens if the loop
						// ended only through the flag while the cache item is still null.
						mActivity.runOnUiThread(new Runnable()
						{
							public void run()
							{
								if (mCache.getCacheItem("ifQuerySuccess") != null)
								{
									// The OK button on the not-activated dialog closes the menu,
									// sends message 1 and clears the password and verification
									// code.
									if (!mActivity.checkIfPhoneActivated())
									{
										AlertDialog.Builder builder = new AlertDialog.Builder(
												mActivity);
										builder.setMessage("您的手机尚未激活，不能登录")
												.setTitle("提示")
												.setCancelable(false)
												.setPositiveButton(
														"确定",
														new DialogInterface.OnClickListener()
														{
															public void onClick(
																	DialogInterface dialog,
																	int id)
															{
																dialog.dismiss();
																TopActivity.closeRightMenu();
																IndexActivity.sHandler
																		.sendEmptyMessage(1);
																mActivity.etvPassword
																		.setText("");
																mActivity.etValidCode
																		.setText("");
															}
														});
										AlertDialog alert = builder.create();
										// Combined with setCancelable(false), the OK button is the
										// only way to dismiss the dialog.
										alert.setCanceledOnTouchOutside(false);
										alert.show();
									} else
									{
										// The window token comes from the focused view of the
										// parent activity's window, not from a field of this
										// activity.
										mActivity.iMManager.hideSoftInputFromWindow(
												mActivity.getParent()
														.getCurrentFocus()
														.getWindowToken(),
												0);

										mActivity.doLoginTrade();
										// The button is relabelled and made unclickable after
										// doLoginTrade is called, which blocks a second login tap.
										mActivity.login.setText("登录中...");
										mActivity.login.setClickable(false);
									}
								}
							}
						});
					}
					
				}.start();
			}
			break;
		default:
			break;
		}

	}

	// Opens the signing page for the current product if it is not signed yet
	private void setBtnTextBg(final TextView btn)
	{
		mActivity = (LoginActivity) getContext();
		// A label that already reads "已签约" sends nothing. Otherwise the slide menu closes and the
		// stored product number picks the message: 1→8, 2→11, 3→30, 4→31, 5→34. Any other number
		// closes the menu without sending a message.
		if (!"已签约".equals(btn.getText().toString()))
		{
			TopActivity.sSlideMenu.close(true);
			if (1 == mActivity.getCurrentSigning())
			{
				IndexActivity.sHandler.sendEmptyMessage(8);
			} else if (2 == mActivity.getCurrentSigning())
			{
				IndexActivity.sHandler.sendEmptyMessage(11);
			} else if (3 == mActivity.getCurrentSigning())
			{
				IndexActivity.sHandler.sendEmptyMessage(30);
			} else if (4 == mActivity.getCurrentSigning())
			{
				IndexActivity.sHandler.sendEmptyMessage(31);
			} else if (5 == mActivity.getCurrentSigning())
			{
				IndexActivity.sHandler.sendEmptyMessage(34);
			}
		}
	}
	
	@Override
	public void onFocusChange(View view, boolean hasFocus)
	{
		// Either field losing focus hides the keyboard for that field. Either field gaining focus
		// calls getValidCode.
		mActivity = (LoginActivity) getContext();
		switch (view.getId())
		{
		case R.id.etv_name:
			if (!hasFocus)
			{
				mActivity.iMManager.hideSoftInputFromWindow(
						mActivity.etAccount.getWindowToken(), 0);
			} else
			{
				mActivity.getValidCode();
			}
			break;
		case R.id.etv_password:
			if (!hasFocus)
			{
				mActivity.iMManager.hideSoftInputFromWindow(
						mActivity.etvPassword.getWindowToken(), 0);
			} else
			{
				mActivity.getValidCode();
			}
			break;
		default:
			break;
		}
	}
	
}
