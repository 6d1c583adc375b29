/*
 * Builds a pop-up on-screen keyboard with a numeric board and a letter board, each in its own
 * PopupWindow that is inflated from a layout id supplied by ThemeCenter and docked at the bottom
 * of the screen. Key clicks on either board call the outer class's private on* methods, which
 * forward to whichever listener the caller has registered and do nothing when none is set. mType
 * records which board is active (1 numeric, 2 letters). The switch key and switchBoard show one
 * board and dismiss the other. Both boards must exist before show, hide or switchBoard is called,
 * which the constructor guarantees.
 */
package com.teldatro.android.price.utils;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.cylelor.xiaofang.theme.ThemeCenter;
import com.teldatro.android.price.R;

public class SoftKeyBoardPPW {

	/**
	 * Read by both inner constructors to inflate their layouts and size their popups, so it must
	 * be assigned before initSoftBoardLayout runs.
	 */
	private Activity mActivity = null;
	private Number mNumber = null;
	private English mEnglish = null;
	private OnInputKeyWordsListener onInputKeyWordsListener = null;
	private OnDeleteWordsListener onDeleteWordsListener = null;
	private OnSwitchUpperCaseListener onSwitchUpperCaseListener = null;
	private OnEnterListener onEnterListener = null;
	private OnHideBoardListener onHideBoardListener = null;
	private OnCleanListener onCleanListener = null;
	/**
	 * 1 selects the numeric board and 2 the letter board; show() opens nothing for any other
	 * value, while switchBoard resets unknown values to 1.
	 */
	private int mType = 1;
	/**
	 * Set only by the outer show() and hide(); switchBoard leaves it unchanged, and it is kept
	 * apart from the popups' own isShowing state.
	 */
	private boolean isShow = false;
	private ThemeCenter mThemeCenter = ThemeCenter.getInstance();
	/**
	 * Anchor passed to showAtLocation; PopupWindow takes the window token from it, so it must be
	 * attached to a window when a board is shown.
	 */
	private View mView;

	public static interface OnCleanListener {
		void onClean();
	}

	public static interface OnEnterListener {
		void onEnter();
	}

	public static interface OnSwitchUpperCaseListener {
		void onSwitchUpperCase(boolean upper);
	}

	public static interface OnDeleteWordsListener {
		void onDelete();
	}

	public static interface OnInputKeyWordsListener {
		void onInput(String input);
	}
	
	public static interface OnHideBoardListener {
		void onHide();
	}
	
	/**
	 * Numeric board: ten digit keys plus five further text keys, along with enter, hide, clean,
	 * delete and a switch to the letter board.
	 */
	public class Number {
		private TextView m1 = null;
		private TextView m2 = null;
		private TextView m3 = null;
		private TextView m4 = null;
		private TextView m5 = null;
		private TextView m6 = null;
		private TextView m7 = null;
		private TextView m8 = null;
		private TextView m9 = null;
		private TextView m0 = null;
		private TextView m600 = null;
		private TextView m601 = null;
		private TextView m000 = null;
		private TextView m300 = null;
		private TextView m002 = null;
		private TextView mEnter = null;
		private TextView mHide = null;
		private ImageView mDelete = null;
		private TextView mClean = null;
		private TextView mSwitch = null;
		private PopupWindow mPopupWindow;
		private View mPopupWindowView;
		/**
		 * Holds every key whose click sends its label text; its order fixes nothing beyond which
		 * listener is attached, and each slot must be filled before setListener runs.
		 */
		private TextView mWordKeyGroup[] = new TextView[15];

		public Number() {
			findViewById();
			initPopupWindow();
			setListener();
		}

		private void findViewById() {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			// The layout comes from the theme at construction time, so a later theme change does
			// not re-inflate an existing board.
			mPopupWindowView = inflater.inflate(
					mThemeCenter.getResourceId(21), null);
			m0 = (TextView) mPopupWindowView.findViewById(R.id.softboard_0);
			m1 = (TextView) mPopupWindowView.findViewById(R.id.softboard_1);
			m2 = (TextView) mPopupWindowView.findViewById(R.id.softboard_2);
			m3 = (TextView) mPopupWindowView.findViewById(R.id.softboard_3);
			m4 = (TextView) mPopupWindowView.findViewById(R.id.softboard_4);
			m5 = (TextView) mPopupWindowView.findViewById(R.id.softboard_5);
			m6 = (TextView) mPopupWindowView.findViewById(R.id.softboard_6);
			m7 = (TextView) mPopupWindowView.findViewById(R.id.softboard_7);
			m8 = (TextView) mPopupWindowView.findViewById(R.id.softboard_8);
			m9 = (TextView) mPopupWindowView.findViewById(R.id.softboard_9);
			m600 = (TextView) mPopupWindowView.findViewById(R.id.softboard_600);
			m601 = (TextView) mPopupWindowView.findViewById(R.id.softboard_601);
			m000 = (TextView) mPopupWindowView.findViewById(R.id.softboard_000);
			m300 = (TextView) mPopupWindowView.findViewById(R.id.softboard_300);
			m002 = (TextView) mPopupWindowView.findViewById(R.id.softboard_002);
			mEnter = (TextView) mPopupWindowView.findViewById(R.id.softboard_enter);
			mHide = (TextView) mPopupWindowView.findViewById(R.id.softboard_hide);
			mClean = (TextView) mPopupWindowView.findViewById(R.id.softboard_clean);
			mSwitch = (TextView) mPopupWindowView
					.findViewById(R.id.softboard_switchabc);
			mDelete = (ImageView) mPopupWindowView
					.findViewById(R.id.softboard_delete);
			mWordKeyGroup[0] = m1;
			mWordKeyGroup[1] = m2;
			mWordKeyGroup[2] = m3;
			mWordKeyGroup[3] = m4;
			mWordKeyGroup[4] = m5;
			mWordKeyGroup[5] = m6;
			mWordKeyGroup[6] = m7;
			mWordKeyGroup[7] = m8;
			mWordKeyGroup[8] = m9;
			mWordKeyGroup[9] = m0;
			mWordKeyGroup[10] = m600;
			mWordKeyGroup[11] = m601;
			mWordKeyGroup[12] = m000;
			mWordKeyGroup[13] = m300;
			mWordKeyGroup[14] = m002;
		}

		private void initPopupWindow() {
			// A clickable root keeps taps that miss every key inside the popup instead of passing
			// them through its background.
			mPopupWindowView.setClickable(true);
			// Full screen width and a fixed height; the false argument makes the popup
			// non-focusable, so the input field underneath keeps focus while keys are tapped.
			mPopupWindow = new PopupWindow(mPopupWindowView,
					LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
							mActivity, 240),false);
		}

		/**
		 * Sends the label unchanged; the cast needs getText to return a plain String, so key
		 * labels must not be styled text.
		 */
		public String getKey(TextView view) {
			return (String) view.getText();
		}

		public void show() {
			// Places the popup's top edge so that its bottom meets the bottom of the display: for
			// example, a display height of 1920 and a dip2px result of 720 give y = 1200, and 1200
			// + 720 reaches the edge.
			int y = mActivity.getWindowManager().getDefaultDisplay()
					.getHeight()
					- DisplayUtil.dip2px(mActivity, 240);
			mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY,0, y);
		}

		public void hide() {
			mPopupWindow.dismiss();
		}

		/**
		 * Identical to hide on this board; the two differ only on the letter board.
		 */
		public void disappear() {
			mPopupWindow.dismiss();
		}

		public boolean isShow() {
			return mPopupWindow.isShowing();
		}

		private void setListener() {
			// Every digit and text key shares one listener shape that reads the label of whichever
			// view was clicked.
			for (TextView tv : mWordKeyGroup) {
				tv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						TextView textview = (TextView) v;
						onInput(getKey(textview));
					}
				});
			}
			mDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onDelete();
				}
			});
			mEnter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onEnter();
				}
			});
			mSwitch.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onSwitch();
				}
			});
			// Notifies the hide listener, then closes every board through the outer hide, which
			// also resets the letter board's case.
			mHide.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					onHideBoard();
					SoftKeyBoardPPW.this.hide();
				}
			});
			// The clean key exists only on the numeric board.
			mClean.setOnClickListener(new OnClickListener() {
				
				public void onClick(View v) {
					onClean();
				}
			});
		}

		public TextView getM1() {
			return m1;
		}

		public TextView getM2() {
			return m2;
		}

		public TextView getM3() {
			return m3;
		}

		public TextView getM4() {
			return m4;
		}

		public TextView getM5() {
			return m5;
		}

		public TextView getM6() {
			return m6;
		}

		public TextView getM7() {
			return m7;
		}

		public TextView getM8() {
			return m8;
		}

		public TextView getM9() {
			return m9;
		}

		public TextView getM0() {
			return m0;
		}

		public TextView getM600() {
			return m600;
		}

		public TextView getM601() {
			return m601;
		}

		public TextView getM000() {
			return m000;
		}

		public TextView getM300() {
			return m300;
		}

		public TextView getM002() {
			return m002;
		}

		public TextView getmEnter() {
			return mEnter;
		}

		public TextView getmHide() {
			return mHide;
		}

		public ImageView getmDelete() {
			return mDelete;
		}

		public TextView getmClean() {
			return mClean;
		}

		public TextView getmSwitch() {
			return mSwitch;
		}

	}

	/**
	 * Letter board: 26 letter keys with a case toggle, space, delete, enter and a switch to the
	 * numeric board.
	 */
	public class English {
		/**
		 * Never assigned in this class, so getRootView returns null.
		 */
		private LinearLayout mContentLayout = null;
		private TextView mA = null;
		private TextView mB = null;
		private TextView mC = null;
		private TextView mD = null;
		private TextView mE = null;
		private TextView mF = null;
		private TextView mG = null;
		private TextView mH = null;
		private TextView mI = null;
		private TextView mJ = null;
		private TextView mK = null;
		private TextView mL = null;
		private TextView mM = null;
		private TextView mN = null;
		private TextView mO = null;
		private TextView mP = null;
		private TextView mQ = null;
		private TextView mR = null;
		private TextView mS = null;
		private TextView mT = null;
		private TextView mU = null;
		private TextView mV = null;
		private TextView mW = null;
		private TextView mX = null;
		private TextView mY = null;
		private TextView mZ = null;
		private ImageView mUpper = null;
		private ImageView mDelete = null;
		private TextView mSpace = null;
		private TextView mSwitch = null;
		private TextView mEnter = null;
		private PopupWindow mPopupWindow;
		private View mPopupWindowView;
		private TextView mWordKeyGroup[] = new TextView[26];
		/**
		 * Case state that getKey consults, so the input's case follows this flag even if a label
		 * was never rewritten.
		 */
		private boolean isUpper = false;

		public English() {
			findViewById();
			initPopupWindow();
			setListener();
		}

		/**
		 * Forces the label to the current case; for example, label "a" with isUpper true sends
		 * "A", and label "A" with isUpper false sends "a".
		 */
		public String getKey(TextView view) {
			String text = (String) view.getText();
			if (isUpperCase()) {
				text = text.toUpperCase();
			} else {
				text = text.toLowerCase();
			}
			return text;
		}

		/**
		 * Rewrites each letter label and swaps the case-key icon for theme 0 or theme 1 only;
		 * under any other theme the labels and icon stay as they were, but isUpper is still
		 * updated, so getKey still sends the chosen case.
		 */
		public void setUpperCase(boolean upper) {
			for (TextView tv : mWordKeyGroup) {
				String tempStr = (String) tv.getText();
				int theme = mThemeCenter.getTheme();
				switch (theme) {
				case 0:
					if (upper) {
						tv.setText(tempStr.toUpperCase());
						mUpper
								.setImageResource(R.drawable.lowercase_day_pressed);
					} else {
						tv.setText(tempStr.toLowerCase());
						mUpper.setImageResource(R.drawable.lowercase_day);
					}
					break;
				case 1:
					if (upper) {
						tv.setText(tempStr.toUpperCase());
						mUpper
								.setImageResource(R.drawable.lowercase_night_pressed);
					} else {
						tv.setText(tempStr.toLowerCase());
						mUpper.setImageResource(R.drawable.lowercase_night);
					}
					break;
				}
			}
			isUpper = upper;
		}

		public boolean isUpperCase() {
			return isUpper;
		}

		/**
		 * Uses the same bottom-docking offset as the numeric board; any exception from
		 * showAtLocation, such as an anchor with no attached window, is printed and not rethrown.
		 */
		public void show() {
			int y =mActivity.getWindowManager().getDefaultDisplay().getHeight()- DisplayUtil.dip2px(mActivity, 240);
			try
			{
				mPopupWindow.showAtLocation(mView, Gravity.NO_GRAVITY,0, y);
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}

		/**
		 * Resets to lower case before dismissing, so the board always reopens in lower case after
		 * a hide or after switching to the numeric board.
		 */
		public void hide() {
			setUpperCase(false);
			mPopupWindow.dismiss();
		}

		/**
		 * Dismisses without touching the case, so the next show keeps the current upper or lower
		 * state.
		 */
		public void disappear() {
			mPopupWindow.dismiss();
		}
		public boolean isShow() {
			return mPopupWindow.isShowing();
		}
		private void findViewById() {
			LayoutInflater inflater = mActivity.getLayoutInflater();
			mPopupWindowView = inflater.inflate(
					mThemeCenter.getResourceId(22), null);
			mA = (TextView) mPopupWindowView.findViewById(R.id.softboard_a);
			mB = (TextView) mPopupWindowView.findViewById(R.id.softboard_b);
			mC = (TextView) mPopupWindowView.findViewById(R.id.softboard_c);
			mD = (TextView) mPopupWindowView.findViewById(R.id.softboard_d);
			mE = (TextView) mPopupWindowView.findViewById(R.id.softboard_e);
			mF = (TextView) mPopupWindowView.findViewById(R.id.softboard_f);
			mG = (TextView) mPopupWindowView.findViewById(R.id.softboard_g);
			mH = (TextView) mPopupWindowView.findViewById(R.id.softboard_h);
			mI = (TextView) mPopupWindowView.findViewById(R.id.softboard_i);
			mJ = (TextView) mPopupWindowView.findViewById(R.id.softboard_j);
			mK = (TextView) mPopupWindowView.findViewById(R.id.softboard_k);
			mL = (TextView) mPopupWindowView.findViewById(R.id.softboard_l);
			mM = (TextView) mPopupWindowView.findViewById(R.id.softboard_m);
			mN = (TextView) mPopupWindowView.findViewById(R.id.softboard_n);
			mO = (TextView) mPopupWindowView.findViewById(R.id.softboard_o);
			mP = (TextView) mPopupWindowView.findViewById(R.id.softboard_p);
			mQ = (TextView) mPopupWindowView.findViewById(R.id.softboard_q);
			mR = (TextView) mPopupWindowView.findViewById(R.id.softboard_r);
			mS = (TextView) mPopupWindowView.findViewById(R.id.softboard_s);
			mT = (TextView) mPopupWindowView.findViewById(R.id.softboard_t);
			mU = (TextView) mPopupWindowView.findViewById(R.id.softboard_u);
			mV = (TextView) mPopupWindowView.findViewById(R.id.softboard_v);
			mW = (TextView) mPopupWindowView.findViewById(R.id.softboard_w);
			mX = (TextView) mPopupWindowView.findViewById(R.id.softboard_x);
			mY = (TextView) mPopupWindowView.findViewById(R.id.softboard_y);
			mZ = (TextView) mPopupWindowView.findViewById(R.id.softboard_z);
			mUpper = (ImageView) mPopupWindowView
					.findViewById(R.id.softboard_uppercase);
			mDelete = (ImageView) mPopupWindowView
					.findViewById(R.id.softboard_delete);
			mSpace = (TextView) mPopupWindowView
					.findViewById(R.id.softboard_space);
			mSwitch = (TextView) mPopupWindowView
					.findViewById(R.id.softboard_switch123);
			mEnter = (TextView) mPopupWindowView
					.findViewById(R.id.softboard_enter);
			mWordKeyGroup[0] = mA;
			mWordKeyGroup[1] = mB;
			mWordKeyGroup[2] = mC;
			mWordKeyGroup[3] = mD;
			mWordKeyGroup[4] = mE;
			mWordKeyGroup[5] = mF;
			mWordKeyGroup[6] = mG;
			mWordKeyGroup[7] = mH;
			mWordKeyGroup[8] = mI;
			mWordKeyGroup[9] = mJ;
			mWordKeyGroup[10] = mK;
			mWordKeyGroup[11] = mL;
			mWordKeyGroup[12] = mM;
			mWordKeyGroup[13] = mN;
			mWordKeyGroup[14] = mO;
			mWordKeyGroup[15] = mP;
			mWordKeyGroup[16] = mQ;
			mWordKeyGroup[17] = mR;
			mWordKeyGroup[18] = mS;
			mWordKeyGroup[19] = mT;
			mWordKeyGroup[20] = mU;
			mWordKeyGroup[21] = mV;
			mWordKeyGroup[22] = mW;
			mWordKeyGroup[23] = mX;
			mWordKeyGroup[24] = mY;
			mWordKeyGroup[25] = mZ;
		}

		private void initPopupWindow() {

			mPopupWindowView.setClickable(true);
			mPopupWindow = new PopupWindow(mPopupWindowView,
					LayoutParams.MATCH_PARENT, DisplayUtil.dip2px(
							mActivity, 240),false);
		}

		private void setListener() {
			for (TextView tv : mWordKeyGroup) {
				tv.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						TextView textview = (TextView) v;
						onInput(getKey(textview));
					}
				});
			}
			// Toggles the case first and then reports the new state, so the listener receives the
			// value that is now in effect.
			mUpper.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					setUpperCase(!isUpperCase());
					onSwitchUpperCase(isUpperCase());
				}
			});
			mDelete.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onDelete();
				}
			});
			mEnter.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onEnter();
				}
			});
			// Space goes straight to the input listener and bypasses getKey, so case has no effect
			// on it.
			mSpace.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onInput(" ");
				}
			});
			mSwitch.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					onSwitch();
				}
			});
		}

		public LinearLayout getRootView() {
			return mContentLayout;
		}

		public TextView getmA() {
			return mA;
		}

		public TextView getmB() {
			return mB;
		}

		public TextView getmC() {
			return mC;
		}

		public TextView getmD() {
			return mD;
		}

		public TextView getmE() {
			return mE;
		}

		public TextView getmF() {
			return mF;
		}

		public TextView getmG() {
			return mG;
		}

		public TextView getmH() {
			return mH;
		}

		public TextView getmI() {
			return mI;
		}

		public TextView getmJ() {
			return mJ;
		}

		public TextView getmK() {
			return mK;
		}

		public TextView getmL() {
			return mL;
		}

		public TextView getmM() {
			return mM;
		}

		public TextView getmN() {
			return mN;
		}

		public TextView getmO() {
			return mO;
		}

		public TextView getmP() {
			return mP;
		}

		public TextView getmQ() {
			return mQ;
		}

		public TextView getmR() {
			return mR;
		}

		public TextView getmS() {
			return mS;
		}

		public TextView getmT() {
			return mT;
		}

		public TextView getmU() {
			return mU;
		}

		public TextView getmV() {
			return mV;
		}

		public TextView getmW() {
			return mW;
		}

		public TextView getmX() {
			return mX;
		}

		public TextView getmY() {
			return mY;
		}

		public TextView getmZ() {
			return mZ;
		}

		public ImageView getmUpper() {
			return mUpper;
		}

		public ImageView getmDelete() {
			return mDelete;
		}

		public TextView getmSpace() {
			return mSpace;
		}

		public TextView getmSwitch() {
			return mSwitch;
		}

		public TextView getmEnter() {
			return mEnter;
		}

	}

	/**
	 * 
	 * @param view
	 *            --输入框所在的容器
	 */
	public SoftKeyBoardPPW(Activity activity, int type, View view) {
		// The activity and anchor must be set before initSoftBoardLayout, because the inner
		// constructors inflate layouts and measure sizes through mActivity.
		this.mActivity = activity;
		this.mView = view;
		this.mType = type;
		// Both boards are built at once; the first show() opens the board that type names.
		initSoftBoardLayout();
	}

	/**
	 * The null checks make this idempotent: a second call reuses the boards and their listeners
	 * instead of inflating new popups.
	 */
	private void initSoftBoardLayout() {
		if (mNumber == null) {
			mNumber = new Number();
		}
		if (mEnglish == null) {
			mEnglish = new English();
		}
	}

	/**
	 * Only dismisses the boards and fires the hide listener; the popups and their views stay
	 * allocated and can be shown again.
	 */
	public void distorySoftBoard() {
		hide();
	}

	/**
	 * Opens only the board that mType names and leaves the other one as it is.
	 */
	public void show() {
		isShow = true;
		if (mType == 1) {
			mNumber.show();
		} else if (mType == 2) {
			mEnglish.show();
		}
	}

	/**
	 * Each board is dismissed only if its popup is showing, and the hide listener fires even when
	 * neither board was open.
	 */
	public void hide() {
		isShow = false;
		if (mNumber != null && mNumber.isShow())
			mNumber.hide();
		if (mEnglish != null && mEnglish.isShow())
			mEnglish.hide();
		onHideBoard();
	}

	public int getShowType() {
		return mType;
	}

	public boolean isShow() {
		return isShow;
	}

	/**
	 * Sets mType first so that onSwitch and getShowType see the new board; any value other than 1
	 * or 2 falls back to the numeric board and stores 1.
	 */
	public void switchBoard(int type) {
		mType = type;
		switch (mType) {
		case 1:
			mNumber.show();
			// Dismissing the letter board here also resets it to lower case through English.hide.
			mEnglish.hide();
			break;
		case 2:
			mEnglish.show();
			mNumber.hide();
			break;
		default:
			mType = 1;
			mNumber.show();
			mEnglish.hide();
			break;
		}
	}

	public void setOnInputKeyWordsListener(OnInputKeyWordsListener listener) {
		this.onInputKeyWordsListener = listener;
	}

	public void setOnDeleteWordsListener(OnDeleteWordsListener listener) {
		this.onDeleteWordsListener = listener;
	}

	public void setOnSwitchUpperCaseListener(
			OnSwitchUpperCaseListener listener) {
		this.onSwitchUpperCaseListener = listener;
	}

	public void setOnEnterListener(OnEnterListener listener) {
		this.onEnterListener = listener;
	}
	
	public void setOnHideBoardListener(OnHideBoardListener listener){
		this.onHideBoardListener = listener;
	}
	public void setOnCleanListener(OnCleanListener listener){
		this.onCleanListener = listener;
	}
	/**
	 * Every key path reaches the caller through these forwarders, which silently drop events while
	 * the matching listener is null.
	 */
	private void onInput(String text) {
		if (onInputKeyWordsListener != null)
			onInputKeyWordsListener.onInput(text);
	}

	private void onDelete() {
		if (onDeleteWordsListener != null)
			onDeleteWordsListener.onDelete();
	}

	private void onSwitchUpperCase(boolean upper) {
		if (onSwitchUpperCaseListener != null)
			onSwitchUpperCaseListener.onSwitchUpperCase(upper);
	}

	private void onEnter() {
		if (onEnterListener != null)
			onEnterListener.onEnter();
	}
	
	private void onHideBoard(){
		if(onHideBoardListener != null)
			onHideBoardListener.onHide();
	}
	private void onClean(){
		if(onCleanListener != null)
			onCleanListener.onClean();
	}
	/**
	 * Any mType other than 1 leads to the numeric board, though switchBoard keeps mType at 1 or 2.
	 */
	private void onSwitch() {
		if (mType == 1) {
			switchBoard(2);
		} else {
			switchBoard(1);
		}
	}

	/**
	 * Never null after construction, because the constructor always builds both boards.
	 */
	public Number getNumber() {
		return mNumber;
	}

	public English getEnglish() {
		return mEnglish;
	}

}
