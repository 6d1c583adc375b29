/*
 * Runs a custom on-screen keyboard, placed inside a given layout, that types into one EditText.
 * The constructor finds the KeyboardView, a row of prefix buttons and that row's container in the
 * layout. It loads an English and a number Keyboard and starts on the number one. Key presses
 * reach onKey, which edits the text at the cursor, switches keyboards or hides the view. Shift
 * flips letter case by rewriting the English keys in place, and showKeyboard and hideKeyboard
 * toggle the view together with the prefix row.
 */
package com.jalvirex.android.invest.utils;

import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.Keyboard.Key;
import android.inputmethodservice.KeyboardView;
import android.inputmethodservice.KeyboardView.OnKeyboardActionListener;
import android.text.Editable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.jalvirex.mobile.account_fz.R;

import java.util.List;

/**
 * 软键盘工具类
 * 
 */
public class KeyboardUtil {
	private Keyboard mKeyEnglish;
	private Keyboard mKeyNumber;
	private KeyboardView mKeyboardView;
	private LinearLayout mInputLayout;
	private LinearLayout mNumlL;
	private Button btn600;
	private Button btn601;
	private Button btn000;
	private Button btn002;
	private Button btn300;
	private EditText mEditText;
	/**
	 * True while the English keyboard is shown. It starts false to match the number keyboard set
	 * in the constructor, and the mode-change branch of onKey flips it.
	 */
	public boolean isnun = false;// 数字键盘切换，默认false 切换英文 true
	public boolean isupper = false;// 小写切换成大写，默认false
	/**
	 * Only hideKeyboard changes this inside the class, and it only clears it; showKeyboard leaves
	 * it alone, so callers set it through setKeyShow.
	 */
	private boolean isKeyShow = false;// 是否展开默认false

	private Context mContext;// 上下文环境
	private String mActivityName;// 当前所在Activity的类名

	/**
	 * Each prefix button appends its digits to the end of the text, wherever the cursor is.
	 * Keyboard codes 1 to 5 instead insert the same digits at the cursor.
	 */
	private OnClickListener btnListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btn_600:
				mEditText.getText().append("600");
				break;
			case R.id.btn_601:
				mEditText.getText().append("601");
				break;
			case R.id.btn_000:
				mEditText.getText().append("000");
				break;
			case R.id.btn_002:
				mEditText.getText().append("002");
				break;
			case R.id.btn_300:
				mEditText.getText().append("300");
				break;
			}
		}
	};

	// 自定义按键监听
	private OnKeyboardActionListener listener = new OnKeyboardActionListener() {
		@Override
		public void swipeUp() {
		}

		@Override
		public void swipeRight() {
		}

		@Override
		public void swipeLeft() {
		}

		@Override
		public void swipeDown() {
		}

		@Override
		public void onText(CharSequence text) {
		}

		@Override
		public void onRelease(int primaryCode) {
		}

		@Override
		public void onPress(int primaryCode) {
		}

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {
			// Every edit below uses the selection start as its insertion point; if text is
			// selected, the new text goes before it and the selection is kept.
			Editable editable = mEditText.getText();
			// 最后光标位置
			int start = mEditText.getSelectionStart();
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {// 完成按钮
				hideKeyboard();
			} else if (primaryCode == Keyboard.KEYCODE_DELETE) {// 回退按钮
				if (editable != null && editable.length() > 0) {
					// Removes the single character before the cursor, and does nothing when the
					// cursor is at 0. For example, text "6001" with the cursor at 4 becomes "600".
					if (start > 0) {
						editable.delete(start - 1, start);
					}
				}
			} else if (primaryCode == Keyboard.KEYCODE_SHIFT) {// 切换为字母键盘
				// changeKey rewrites the English keys, and setting that keyboard again shows it
				// with the new labels.
				changeKey();
				mKeyboardView.setKeyboard(mKeyEnglish);
			} else if (primaryCode == Keyboard.KEYCODE_MODE_CHANGE) {// 切换数字键盘
				// When isnun is true, English is up, so this branch returns to numbers and shows
				// the prefix row; otherwise it switches to English and hides the row.
				if (isnun) {
					isnun = false;
					mNumlL.setVisibility(View.VISIBLE);
					mKeyboardView.setKeyboard(mKeyNumber);
				} else {
					isnun = true;
					mNumlL.setVisibility(View.GONE);
					mKeyboardView.setKeyboard(mKeyEnglish);
				}
			} else if (primaryCode == 1) {// 600 输入
				editable.insert(start, "600");
			} else if (primaryCode == 2) {// 300 输入
				editable.insert(start, "300");
			} else if (primaryCode == 3) {// 000 输入
				editable.insert(start, "000");
			} else if (primaryCode == 4) {// 002 输入
				editable.insert(start, "002");
			} else if (primaryCode == 5) {// 601 输入
				editable.insert(start, "601");
			} else if (primaryCode == 6) {// 清除所有输入

				editable.clear();
			} else if (primaryCode == 7) {// 搜索
				if (mActivityName.equals("SearchStockActivity")) {
			
				}
			} else {
				// Any other code is treated as a character code: 97 inserts "a", and after shift
				// the same key sends 65 and inserts "A".
				editable.insert(start, Character.toString((char) primaryCode));
				Log.i("YUNCUNCHU", (char) primaryCode + "|||" + Character.toString((char) primaryCode));
			}
		}
	};

	/**
	 * 构造函数（带当前场景activity的类名）
	 * 
	 * @param context
	 * @param edit
	 */
	public KeyboardUtil(Context context, EditText edit, LinearLayout inputLayout, String actityName) {
		mActivityName = actityName;
		this.mContext = context;
		this.mEditText = edit;
		this.mInputLayout = inputLayout;
		mKeyEnglish = new Keyboard(mContext, R.xml.english);
		mKeyNumber = new Keyboard(mContext, R.xml.number);
		mKeyboardView = (KeyboardView) mInputLayout.findViewById(R.id.keyboard_view);
		mNumlL = (LinearLayout) mInputLayout.findViewById(R.id.num_ll);
		btn600 = (Button) mInputLayout.findViewById(R.id.btn_600);
		btn601 = (Button) mInputLayout.findViewById(R.id.btn_601);
		btn000 = (Button) mInputLayout.findViewById(R.id.btn_000);
		btn002 = (Button) mInputLayout.findViewById(R.id.btn_002);
		btn300 = (Button) mInputLayout.findViewById(R.id.btn_300);
		btn600.setOnClickListener(btnListener);
		btn601.setOnClickListener(btnListener);
		btn000.setOnClickListener(btnListener);
		btn002.setOnClickListener(btnListener);
		btn300.setOnClickListener(btnListener);
		mKeyboardView.setKeyboard(mKeyNumber);
		mKeyboardView.setEnabled(true);
		mKeyboardView.setPreviewEnabled(true);
		mKeyboardView.setOnKeyboardActionListener(listener);
	}

	/**
	 * 切换英文键盘大小写
	 */
	private void changeKey() {
		List<Key> keylist = mKeyEnglish.getKeys();
		if (isupper) {// 大写切换小写
			isupper = false;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toLowerCase();
					// Lower and upper case letters are 32 codes apart: 'A' (65) plus 32 gives 'a'
					// (97), and the upper-case branch subtracts 32.
					key.codes[0] = key.codes[0] + 32;
				}
			}
		} else {// 小写切换大写
			isupper = true;
			for (Key key : keylist) {
				if (key.label != null && isword(key.label.toString())) {
					key.label = key.label.toString().toUpperCase();
					key.codes[0] = key.codes[0] - 32;
				}
			}
		}
	}

	/**
	 * 动态显示软键盘
	 */
	public void showKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		if (visibility == View.GONE || visibility == View.GONE) {
			// The prefix row follows whichever keyboard is current: it is hidden beside English
			// and shown beside numbers.
			if (mKeyboardView.getKeyboard().equals(mKeyEnglish)) {
				mNumlL.setVisibility(View.GONE);
			} else if (mKeyboardView.getKeyboard().equals(mKeyNumber)) {
				mNumlL.setVisibility(View.VISIBLE);
			}
			mKeyboardView.setVisibility(View.VISIBLE);

		}
	}

	/**
	 * 隐藏软键盘
	 */

	public void hideKeyboard() {
		int visibility = mKeyboardView.getVisibility();
		// Acts only when the view is visible; it then hides the prefix row together with the view.
		if (visibility == View.VISIBLE) {
			isKeyShow = false;
			mNumlL.setVisibility(View.GONE);
			mKeyboardView.setVisibility(View.GONE);
		}
	}

	/**
	 * 判断是否是字母
	 */

	private boolean isword(String str) {
		String wordstr = "abcdefghijklmnopqrstuvwxyz";
		// Returns true when the lower-cased text occurs anywhere in the alphabet string. A single
		// letter such as "Q" qualifies, and so does a run of consecutive letters such as "abc".
		if (wordstr.indexOf(str.toLowerCase()) > -1) {
			return true;
		}
		return false;
	}
	
	public boolean isKeyShow() {
		return isKeyShow;
	}
	
	public void setKeyShow(boolean isKeyShow) {
		this.isKeyShow = isKeyShow;
	}
}
