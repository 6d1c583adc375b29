/*
 * Drives a single trading-account screen that swaps its whole content view between a login form, a
 * personal account page, a financing-account page and a recommendation form. initLogin builds the
 * form and requests a captcha; doLogin or doLoginTrade send the typed fields through startTask,
 * and clicks are handed to mController via registerListener. Results come back as mHandler
 * messages: 0 builds the personal page from cached user and asset JSON, 1 and 10 wipe cached login
 * data and rebuild the form, and 9 shows the financing page. State is shared through the singleton
 * MemberCache, preferences and many static fields, so other classes can reach the latest instance
 * and its widgets.
 */
package com.jalvirex.android.invest.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.teldatro.android.price.utils.GetUDIDUtil;
import com.jalvirex.adf.activitys.BasicActivity;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.adf.log.Logger;
import com.jalvirex.adf.tools.Utilities;
import com.jalvirex.android.invest.adapters.BankCardListViewAdapter;
import com.jalvirex.android.invest.beans.BankCard;
import com.jalvirex.android.invest.beans.User;
import com.jalvirex.android.invest.controllers.LoginController;
import com.jalvirex.android.invest.requests.LoginOutRequest;
import com.jalvirex.android.invest.requests.LoginRequest;
import com.jalvirex.android.invest.requests.LoginTradeRequest;
import com.jalvirex.android.invest.requests.RecommendRequest901922;
import com.jalvirex.android.invest.requests.RecommendRequest901923;
import com.jalvirex.android.invest.requests.RecommendRequest901927;
import com.jalvirex.android.invest.requests.ValidCodeRequest;
import com.jalvirex.android.invest.utils.FrameworkUtil;
import com.jalvirex.android.invest.utils.PreferenceUtil;
import com.jalvirex.android.invest.utils.RandomHelper;
import com.jalvirex.mobile.account_fz.R;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Never starts other activities for its pages; each init method calls setContentView and re-finds
 * its widgets, so any field bound to a view only points at the layout that was most recently
 * inflated.
 */
public class LoginActivity extends BasicActivity {

    // 登录类型
    public static int sLoginType = LoginActivity.LOGIN_TYPE_NATIVE;
    // 当前登录账户类型
    public String input_type = "5";// 默认普通交易
    // 当前登录步骤
    public static int sCurrentLoginStep = 0;
    // 本地化登录
    public final static int LOGIN_TYPE_NATIVE = 1;
    // 竞易宝登录
    public final static int LOGIN_TYPE_JYB = 2;
    // 普通交易或信用融资登录
    public final static int LOGIN_TYPE_TRADE = 3;
    // 投顾
    public final static int LOGIN_TYPE_INVEST = 4;
    // H5
    public final static int LOGIN_TYPE_H5 = 5;
    // 融资账户登录/注销
    public final static int LOGIN_FINANCING_ACCOUNT = 9;
    /**
     * Values 9 and 10 equal the mHandler message codes that show the financing-account page and
     * that log it out and return to the login form.
     */
    public final static int LOGOUT_FINANCING_ACCOUNT = 10;
    // 登录向我托管
    public final static int LOGIN_STEP_PLAT = 6;
    // 登录资产
    public final static int LOGIN_STEP_ASSERT = 7;
    // 登录交易初始化
    public final static int LOGIN_STEP_TRADE = 8;
    public TextView availAmount, availFunds;
    private TextView mVersionName;
    /**
     * Latest created instance, assigned in onCreate and returned by getInstance; it is null until
     * the first onCreate runs.
     */
    public static LoginActivity sActivity = null;

    public InputMethodManager iMManager;
    public String queryFlag = "";
    /**
     * These static button references are reassigned each time initPersonalView runs, so they
     * always point at the views of the most recently inflated personal layout.
     */
    public static TextView sBtnTGFW; // 资产托管
    public static TextView sBtnJYB; // 竞易宝
    public static TextView sBtnJXB; // 极星宝
    public static TextView sBtnHGT; // 港股通
    public static TextView sBtnJTL; // 绩套利
    public static TextView sBtnCJJY; // 场内基金
    public static TextView sBtnJSJY; // 深A/沪A
    /**
     * Cleared by doLogin and by logout message 1; checkProtocolSign reads it to mark the custody
     * button as signed.
     */
    public static boolean sStateOfTGFW = false; // 资产托管状态
    public static Button sLoginOut;

    public final static int PROTOCOL_INVEST = 1;
    public final static int PROTOCOL_JYB = 2;
    public final static int PROTOCOL_JYB_JXB = 3; // 竞易宝签约极星宝账号操作
    public final static int PROTOCOL_HGT = 4;
    public final static int PROTOCOL_JTL = 5;
    public EditText etAccount;
    public EditText etvPassword;
    public EditText etValidCode;
    public static ImageView sIvValidCode;
    /**
     * Regenerated by every getValidCode call; the same value goes into ValidCodeRequest and later
     * into the doLogin and doLoginTrade parameters, so asking for a new captcha replaces the key
     * that the next login sends.
     */
    public static String sMobileKey;
    /**
     * Filled by doLogin from the login_acount parameter, shown by initPersonal and emptied by
     * logout message 1.
     */
    private String mAccountId;

    public Button login;
    public Button btnOk;
    public ImageView imageView;
    public EditText etTel;
    public EditText etCustomerName;
    public TextView tvTjrPhone;
    private Button mOpenAccount, mFinancing, mOpenGGT, btnUpdateStockAccount;
    public TextView tvName, tvAuthId, tvVip, ccszValue, tvTGFW, tvJYB, tvJXB;
    public TextView value;
    public View tradeInfoView;
    private Button mBindQYL; // 绑定企业录
    public static LinearLayout linear_jxb, linear_qyl, linear_tgfw, linear_hgt, linear_jtl;
    public static ScrollView svContract;
    public static TextView tv_third, tv_four, total_asset_label, tv_second;
    private Spinner spinner;
    /**
     * Order matters: the spinner listener and doLoginTrade(JSONObject) translate positions 0, 1
     * and 2 into the codes "5", "b" and "c".
     */
    private String[] items = { "普通交易", "融资融券", "股票期权" };
    private ListView lvBankCard;
    private BankCardListViewAdapter bankCardAdapter;
    /**
     * Replaced by the cached "bankCardList" on message 9 before initFinancingAccountView builds
     * its adapter around it.
     */
    private List<BankCard> bankCardList = new ArrayList<BankCard>();

    private TextView mRecommend;

    public static LoginActivity getInstance() {
        return sActivity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned before initLogin so anything reached during form construction can already find
        // this instance through getInstance.
        sActivity = this;
        iMManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Builds the login form and fires the first captcha request.
        initLogin();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Must run before initPersonal touches any personal-page widget; initPersonal guarantees this
     * with ifFiristInitPersonalView.
     */
    public void initPersonalView() {
        // 进入个人信息界面
        setContentView(R.layout.personal);
        sLoginOut = (Button) findViewById(R.id.login_out);
        sBtnTGFW = (TextView) findViewById(R.id.tzgw_btn);
        sBtnJYB = (TextView) findViewById(R.id.gpqh_btn);
        sBtnJXB = (TextView) findViewById(R.id.jxb_btn);
        sBtnHGT = (TextView) findViewById(R.id.hgt_btn);
        sBtnJTL = (TextView) findViewById(R.id.jtl_btn);
        sBtnCJJY = (TextView) findViewById(R.id.cjjy_btn);
        sBtnJSJY = (TextView) findViewById(R.id.jsjy_btn);
        tvName = (TextView) findViewById(R.id.tv_personal_name);
        tvAuthId = (TextView) findViewById(R.id.tv_auth_id);

        // 交易信息
        tvVip = (TextView) findViewById(R.id.tv_vip);
        tradeInfoView = findViewById(R.id.ll_trade_info);
        value = (TextView) findViewById(R.id.tv_value);
        availAmount = (TextView) findViewById(R.id.tv_avail_amount);
        availFunds = (TextView) findViewById(R.id.tv_avail_funds);
        ccszValue = (TextView) findViewById(R.id.tv_ccsz);
        tvTGFW = (TextView) findViewById(R.id.tv_tgfw);
        tvJYB = (TextView) findViewById(R.id.tv_jyb);
        tvJXB = (TextView) findViewById(R.id.tv_jxb);

        // 企业录
        linear_qyl = (LinearLayout) findViewById(R.id.linear_qyl);
        linear_tgfw = (LinearLayout) findViewById(R.id.ll_tgfw);
        linear_jxb = (LinearLayout) findViewById(R.id.linear_jxb);
        linear_hgt = (LinearLayout) findViewById(R.id.linear_hgt);
        linear_jtl = (LinearLayout) findViewById(R.id.linear_jtl);
        tv_third = (TextView) findViewById(R.id.tv_third);
        tv_four = (TextView) findViewById(R.id.tv_four);
        total_asset_label = (TextView) findViewById(R.id.total_asset_label);
        tv_second = (TextView) findViewById(R.id.tv_second);
        svContract = (ScrollView) findViewById(R.id.sv_contract);
    }

    /**
     * Set back to true by messages 1 and 10, because initLogin replaces the content view and the
     * next login must rebind every personal-page widget.
     */
    private boolean ifFiristInitPersonalView = true;

    /**
     * Adjusts labels and visible sections by input_type, fills name and id, copies cached asset
     * figures into the four value views, and registers the page's click targets with mController.
     */
    public void initPersonal(User user) {
        if (ifFiristInitPersonalView) {
            ifFiristInitPersonalView = false;
            initPersonalView();
        }
        // 账户类型显示逻辑
        if (input_type.equals("b")) {
            tvVip.setText("融资融券");
            linear_qyl.setVisibility(View.GONE);
            total_asset_label.setText("总资产:");
        } else if (input_type.equals("5")) {
            tvVip.setText("普通交易");
            linear_qyl.setVisibility(View.VISIBLE);
            total_asset_label.setText("总资产:");
            tv_second.setText("可用资金:");
            tv_third.setText("可取金额:");
            tv_four.setText("证券市值:");
        } else if (input_type.equals("c")) {
            tvVip.setText("股票期权");
            linear_tgfw.setVisibility(View.GONE);
            linear_qyl.setVisibility(View.GONE);
            linear_jxb.setVisibility(View.GONE);
            linear_hgt.setVisibility(View.GONE);
            linear_jtl.setVisibility(View.GONE);

            total_asset_label.setText("现有资产:");
            tv_second.setText("保证金总额:");
            tv_third.setText("可用保证金:");
            tv_four.setText("实时风险度:");
        } else if (input_type.equals("c_test")) {
            tvVip.setText("股票期权(仿真)");
            linear_tgfw.setVisibility(View.GONE);
            linear_qyl.setVisibility(View.GONE);
            linear_jxb.setVisibility(View.GONE);
            linear_hgt.setVisibility(View.GONE);
            linear_jtl.setVisibility(View.GONE);

            total_asset_label.setText("现有资产:");
            tv_second.setText("保证金总额:");
            tv_third.setText("可用保证金:");
            tv_four.setText("实时风险度:");
        }

        // Any exception here, such as no cached "loginInfo" entry, is swallowed; because it aborts
        // the block early, the account id on the later line is then not shown either.
        try {
            if (user != null && !Utilities.isEmptyAsString(user.getRealName())) {
                // The name shown comes from the cache key "loginInfo"; the user argument only
                // decides whether the lookup happens at all.
                User userInfo = (User) mCache.getCacheItem("loginInfo");
                String allName = userInfo.getRealName();
                if (allName != null) {
                    tvName.setText(allName);
                }
            }
            tvAuthId.setText(mAccountId);
        } catch (Exception e) {
        }
        // 交易信息
        String userAssetInfo = mCache.getStringCacheItem("USER_ASSET_INFO");
        // An empty or missing USER_ASSET_INFO hides the whole trade-information block instead of
        // showing blank figures.
        if (!Utilities.isEmptyAsString(userAssetInfo)) {
            // Options accounts use a different set of JSON keys; each getString throws
            // JSONException on a missing key, which the catch below logs, leaving the remaining
            // views unchanged.
            if (input_type.equals("c")) {
                try {
                    JSONObject assetInfo = new JSONObject(userAssetInfo);
                    String strValue = assetInfo.getString("fund_asset");// 现有资产
                    String strAvailAmount = assetInfo.getString("enable_balance");// 保证金
                    String strAvailFunds = assetInfo.getString("enable_bail_balance");// 可用保证金

                    // The risk degree is a fraction turned into a floored percentage: 0.12345
                    // becomes 12.345, scaleNumberToStr with unit 1 and two digits floors it to
                    // "12.34", shown as "12.34%".
                    String strAssertVal = scaleNumberToStr(assetInfo.getDouble("real_risk_degree") * 100.00d, 1, 2)
                            + "%";// 风险度

                    if (!Utilities.isEmptyAsString(strValue)) {
                        value.setText(strValue);
                    }
                    if (!Utilities.isEmptyAsString(strAvailAmount)) {
                        availFunds.setText(strAvailAmount);
                    }

                    if (!Utilities.isEmptyAsString(strAvailFunds)) {
                        availAmount.setText(strAvailFunds);
                    }
                    if (!Utilities.isEmptyAsString(strAssertVal)) {
                        ccszValue.setText(strAssertVal);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    // For ordinary and margin accounts, value shows assert_val (total assets) and
                    // ccszValue shows market_val, so the JSON order differs from the view order.
                    JSONObject assetInfo = new JSONObject(userAssetInfo);
                    String strValue = assetInfo.getString("market_val");// 证券市值
                    String strAvailAmount = assetInfo.getString("fetch_balance");// 可取金额
                    String strAvailFunds = assetInfo.getString("enable_balance");// 可用资金
                    String strAssertVal = assetInfo.getString("assert_val");// 总资产

                    if (!Utilities.isEmptyAsString(strAssertVal)) {
                        value.setText(strAssertVal);
                    }
                    if (!Utilities.isEmptyAsString(strAvailFunds)) {
                        availFunds.setText(strAvailFunds);
                    }

                    if (!Utilities.isEmptyAsString(strAvailAmount)) {
                        availAmount.setText(strAvailAmount);
                    }
                    if (!Utilities.isEmptyAsString(strValue)) {
                        ccszValue.setText(strValue);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else {
            tradeInfoView.setVisibility(View.GONE);
        }

        Parameter qryParam = new Parameter();
        qryParam.addParameter("clientid", mAccountId);
        qryParam.addParameter("funcNo", "802300");

        registerListener(7974913, sBtnTGFW, mController);
        registerListener(7974913, sBtnJYB, mController);
        registerListener(7974913, sBtnJXB, mController);
        registerListener(7974913, sBtnHGT, mController);
        registerListener(7974913, sBtnJTL, mController);
        registerListener(7974913, sBtnCJJY, mController);
        registerListener(7974913, sBtnJSJY, mController);
        registerListener(7974913, sLoginOut, mController);
        registerListener(7974913, tvTGFW, mController);
        registerListener(7974913, tvJYB, mController);
    }

    /**
     * Switches to the recommendation layout; when a "recommInfo" bundle is cached, the form is
     * prefilled and locked, and the bundle is removed so the locked view appears only once.
     */
    @SuppressLint("NewApi")
    public void initRecommend() {
        setContentView(R.layout.activity_recommend);
        etCustomerName = (EditText) findViewById(R.id.et_cust_name);
        etTel = (EditText) findViewById(R.id.et_tel);
        tvTjrPhone = (TextView) findViewById(R.id.tv_tjr);
        btnOk = (Button) findViewById(R.id.btn_recommend_ok);
        imageView = (ImageView) findViewById(R.id.img_close);

        // Attached before the prefill below, so setting the phone text there already runs the
        // watcher.
        etTel.addTextChangedListener(new MyFindContactTextWatcher());

        if (mCache.getCacheItem("recommInfo") != null)// 配置推荐人的标识
        {
            Bundle bundle = (Bundle) mCache.getCacheItem("recommInfo");
            etCustomerName.setText(bundle.getString("client_id", ""));
            // Setting this text fires MyFindContactTextWatcher; an 11-character value starting
            // with "1" starts a RecommendRequest901927 lookup.
            etTel.setText(bundle.getString("mobile", ""));
            tvTjrPhone.setText(bundle.getString("recommander_name", ""));
            mCache.remove("recommInfo");
            etTel.setEnabled(false);
            etCustomerName.setEnabled(false);
            etTel.setBackgroundColor(0xff888888);
            etCustomerName.setBackgroundColor(0xff888888);
            btnOk.setVisibility(View.GONE);
            tvTjrPhone.setText("推荐人姓名：--");
        }

        registerListener(7974913, btnOk, mController);
        registerListener(7974913, imageView, mController);
    }

    /**
     * Applies the same disabled fields, grey backgrounds and hidden button as the prefilled path
     * in initRecommend.
     */
    public void recommemdSuccess() {
        // 推荐人成功设置不可编辑
        etTel.setEnabled(false);
        etCustomerName.setEnabled(false);
        etTel.setBackgroundColor(0xff888888);
        etCustomerName.setBackgroundColor(0xff888888);
        btnOk.setVisibility(View.GONE);
    }

    public Button getBtnOk() {
        return btnOk;
    }

    /**
     * Only when queryFlag is "2" are the numbers validated and the keyboard hidden; otherwise
     * whatever the fields hold is sent, or empty strings if the recommendation layout was never
     * inflated.
     */
    public void queryRecommend() {
        String clientPhone = "";
        String custName = "";
        custName = (etCustomerName == null) ? "" : etCustomerName.getText().toString();
        clientPhone = (etTel == null) ? "" : etTel.getText().toString();

        if (queryFlag.equals("2")) {
            if (!check(custName, clientPhone)) {
                return;
            }
            // 隐藏软键盘
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(btnOk.getWindowToken(), 0);
        }
        String udid = GetUDIDUtil.getUdid(this);
        Parameter requestParam = new Parameter();
        requestParam.addParameter("clientid", custName);
        requestParam.addParameter("mobile", clientPhone);
        requestParam.addParameter("hardsn", udid);
        requestParam.addParameter("op_station", getOpStation(this));
        startTask(new RecommendRequest901923(requestParam));
    }

    /**
     * The customer-name field's text is validated and sent as the recommender number, and the
     * phone field as the recommended number; check decides both before anything is sent.
     */
    public void recommendOk() {
        String clientPhone = etCustomerName.getText().toString();
        String tel = etTel.getText().toString();
        if (!check(clientPhone, tel))
            return;

        // 添加不可重复点击
        btnOk.setText("推荐中...");
        btnOk.setClickable(false);
        // 隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(btnOk.getWindowToken(), 0);

        String udid = GetUDIDUtil.getUdid(this);
        Parameter requestParam = new Parameter();
        requestParam.addParameter("clientid", etCustomerName.getText().toString());
        requestParam.addParameter("mobile", etTel.getText().toString());
        requestParam.addParameter("hardsn", udid);
        requestParam.addParameter("op_station", getOpStation(this));
        startTask(new RecommendRequest901922(requestParam));
    }

    /**
     * Passes only when both values are 11 characters long, start with "1" and differ; digits are
     * not checked, so a 10-character value starting with "1" fails at the first test, while two
     * identical valid values fail at the last.
     */
    private boolean check(String custName, String tel) {
        boolean flag = false;
        if (!(custName.startsWith("1") && custName.length() == 11)) {
            Toast toast = Toast.makeText(this, "推荐人手机号格式错误，请重新输入!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return flag;
        }

        if (!(tel.startsWith("1") && tel.length() == 11)) {
            Toast toast = Toast.makeText(this, "被推荐人手机号格式错误，请重新输入!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return flag;
        }

        if (tel.equals(custName)) {
            Toast toast = Toast.makeText(this, "推荐人和被推荐人手机号不能相同!", Toast.LENGTH_SHORT);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
            return flag;
        }

        return true;
    }

    /**
     * Runs from onCreate and after each logout, rebuilding the form from scratch with the spinner
     * on its first item and a fresh captcha.
     */
    public void initLogin() {
        setContentView(R.layout.activity_login);

        login = (Button) findViewById(R.id.login);
        mOpenAccount = (Button) findViewById(R.id.btn_open_acc);
        mFinancing = (Button) findViewById(R.id.btn_financing);
        mOpenGGT = (Button) findViewById(R.id.open_ggt);
        mVersionName = (TextView) findViewById(R.id.tv_version_name);
        etAccount = (EditText) findViewById(R.id.etv_name);
        etvPassword = (EditText) findViewById(R.id.etv_password);
        etValidCode = (EditText) findViewById(R.id.et_valid_code);
        sIvValidCode = (ImageView) findViewById(R.id.iv_valid_code);
        mRecommend = (TextView) findViewById(R.id.tv_recommend);
        mBindQYL = (Button) findViewById(R.id.btn_bind_qyl);
        spinner = (Spinner) findViewById(R.id.spin_account_type);
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, items);
        arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(arrayAdapter);

        spinner.setSelection(0);
        // Keeps input_type in step with the visible account type; any position other than 0, 1 or
        // 2 leaves the previous code unchanged.
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {
                    input_type = "5";
                } else if (position == 1) {
                    input_type = "b";
                } else if (position == 2) {
                    input_type = "c";
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        mVersionName.setText(getVersion());
        mRecommend.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); // 下划线
        mRecommend.getPaint().setAntiAlias(true);// 抗锯齿

        // Each form build requests a new captcha, which also replaces sMobileKey.
        getValidCode();
        // 初始化账号
        try {
            // The remembered-account preference holds JSON; the account is prefilled only when
            // isRemember is the string "true", and a parse failure is logged and leaves the field
            // empty.
            String acc = PreferenceUtil.readPreference(LoginActivity.this, "rememberAcc");
            JSONObject accc = new JSONObject(acc);
            String isRemember = accc.getString("isRemember");
            if (isRemember.equals("true")) {
                etAccount.setText(accc.getString("accountNo"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        registerListener(7974913, login, mController);
        registerListener(7974913, mOpenAccount, mController);
        registerListener(7974913, mFinancing, mController);
        registerListener(7974913, mOpenGGT, mController);
        registerListener(7974913, mBindQYL, mController);
        registerListener(7974913, sIvValidCode, mController);
        registerListener(7974913, mRecommend, mController);
        registerListener(1234, etAccount, mController);
        registerListener(1234, etvPassword, mController);

    }

    /**
     * 获取验证码
     */
    public void getValidCode() {
        // The 34-character random key replaces the previous one and is sent with the captcha
        // request.
        sMobileKey = RandomHelper.getRandomStr(34);
        Parameter params = new Parameter();
        params.addParameter("mobileKey", sMobileKey);
        startTask(new ValidCodeRequest(params));
    }

    /** 设置按钮背景 */
    private void setBtnBg(TextView btn) {
        // The button's text alone decides its state: the "signed" label greys it out and makes it
        // unclickable, and any other text makes it clickable with the red background.
        if ("已签约".equals(btn.getText().toString())) {
            btn.setBackgroundResource(R.drawable.qy_btn_gray);
            btn.setClickable(false);
        }
        else {
            btn.setClickable(true);
            btn.setBackgroundResource(R.drawable.qy_btn_red_check);
        }
    }

    /** 检查协议是否签订 */
    private void checkProtocolSign() {
        if (sStateOfTGFW) {
            sBtnTGFW.setText("已签约");
            setBtnBg(sBtnTGFW);
        }

        // 检查竞易宝是否签订
        String stockAccountStr = mCache.getStringCacheItem("StockAccount");
        if (!Utilities.isEmptyAsString(stockAccountStr)) {
            try {
                JSONObject stockAccount = new JSONObject(stockAccountStr);

                if (!stockAccount.isNull("stock20")) {
                    String str = stockAccount.getString("stock20");
                    JSONObject jb = new JSONObject(str);
                    if (jb.getString("holder_rights").contains("k")) {
                        sBtnJYB.setText("已签约");
                        setBtnBg(sBtnJYB);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    // 获取版本号
    private String getVersion() {
        PackageManager packageManager = this.getPackageManager();
        PackageInfo packInfo = null;
        try {
            packInfo = packageManager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.info(getClass(), "版本号获取失败", e);
        }
        return packInfo.versionName;
    }

    public Handler getmHandler() {
        return mHandler;
    }

    /**
     * The no-argument Handler binds to the looper of the thread creating the activity, so messages
     * sent from request callbacks run their UI changes on that thread.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 0: // 登录成功
                    // Reads the user from the key "LoginInfo" while initPersonal reads the name
                    // from "loginInfo"; logout removes both keys.
                    User user = (User) mCache.getCacheItem("LoginInfo");
                    initPersonal(user);

                    // The broadcast goes out only after the personal page is built, so receivers
                    // see a finished login.
                    Intent mIntent = new Intent("broadcast_loadserver");
                    LocalBroadcastManager mLocalBroadcastManager = LocalBroadcastManager.getInstance(LoginActivity.this);
                    // 发送广播
                    mLocalBroadcastManager.sendBroadcast(mIntent);
                    break;
                case 1: // 注销
                    Toast toast = Toast.makeText(LoginActivity.this, "注销成功！", Toast.LENGTH_SHORT);
                    toast.show();

                    Intent intent = new Intent("broadcast_zxgscreen");
                    LocalBroadcastManager mLocalBroadcastManager2 = LocalBroadcastManager.getInstance(LoginActivity.this);
                    // 发送广播
                    mLocalBroadcastManager2.sendBroadcast(intent);

                    // Resetting these before initLogin keeps a later login from reusing the
                    // previous account's custody state, id or cached figures.
                    sStateOfTGFW = false; // 清除资产托管状态
                    mAccountId = "";

                    mCache.remove("LoginInfo");
                    mCache.remove("loginInfo");
                    mCache.remove("userInfo");
                    mCache.remove("plat_userInfo");
                    mCache.remove("H5_LOGIN_PARAM");
                    mCache.remove("USER_ASSET_INFO");
                    mCache.remove("StockAccount");
                    mCache.remove("mAccountId");

                    String hardsn = GetUDIDUtil.getUdid(LoginActivity.this);
                    if (!Utilities.isEmptyAsString(hardsn)) {
                        Parameter qryParam = new Parameter();
                        qryParam.addParameter("hardsn", hardsn);
                        qryParam.addParameter("funcNo", "802307");
                    }

                    // 非H5发起的注销才通知首页
                    Bundle bundle = msg.getData();
                    // The home screen gets message 9 unless the logout came from H5, marked by
                    // isFromH5 equal to "true"; a missing bundle counts as not from H5.
                    if (bundle == null || !"true".equals(bundle.getString("isFromH5"))) {
                        IndexActivity.sHandler.sendEmptyMessage(9);
                    }
                    // Reset before initLogin so the next login rebinds the personal-page widgets.
                    ifFiristInitPersonalView = true;
                    initLogin();
                    break;
                case 9:
                    // The list must be replaced before initFinancingAccountView, which builds the
                    // adapter around bankCardList.
                    bankCardList = (List<BankCard>) mCache.getCacheItem("bankCardList");
                    String financingAccount = mCache.getStringCacheItem("financingAccount");
                    String accountName = mCache.getStringCacheItem("financingAccountName");
                    String totalAsset = mCache.getStringCacheItem("financingTotalAsset");
                    initFinancingAccountView();
                    tvName.setText(accountName);
                    tvAuthId.setText(financingAccount);
                    value.setText(totalAsset);
                    bankCardAdapter.notifyDataSetChanged();
                    break;
                case 10:
                    // Removes only the financing cache keys; the ordinary login keys cleared by
                    // message 1 stay untouched.
                    Toast toastb = Toast.makeText(LoginActivity.this, "注销成功！", Toast.LENGTH_SHORT);
                    toastb.show();
                    mCache.remove("bankCardList");
                    mCache.remove("financingAccount");
                    mCache.remove("financingTotalAsset");
                    mCache.remove("financingAccountName");
                    ifFiristInitPersonalView = true;
                    initLogin();
                    break;

                default:
                    break;
            }
        }
    };
    /**
     * Shared singleton cache; although declared after mHandler, instance initialisers finish
     * before onCreate, so every handler case can use it.
     */
    private MemberCache mCache = DataCache.getInstance().getCache();
    private LoginController mController = new LoginController();

    /**
     * 执行登录操作
     */
    public void doLogin() {
        // 保存上一次登录的账户类型
        PreferenceUtil.savePreference(LoginActivity.this, "KEY_TRADE_LOGIN_TYPE", input_type);
        sCurrentLoginStep = 0;
        sStateOfTGFW = false;
        Parameter requestParam = new Parameter();
        requestParam.addParameter("op_station", getOpStation(this));
        switch (sLoginType) {
            case LOGIN_TYPE_NATIVE: // 本地登录
                requestParam.addParameter("login_acount", etAccount.getText().toString());
                requestParam.addParameter("password", etvPassword.getText().toString());
                requestParam.addParameter("ticket", etValidCode.getText().toString());
                requestParam.addParameter("mobileKey", sMobileKey);
                requestParam.addParameter("ticketFlag", "0");
                break;
            case LOGIN_TYPE_H5: // H5登录
                // H5 credentials come from cached JSON; each key is read in its own try, so a
                // missing key drops only that parameter, and a missing object leaves all four out.
                JSONObject obj = (JSONObject) mCache.getCacheItem("H5_LOGIN_PARAM");
                if (obj != null) {
                    try {
                        requestParam.addParameter("login_acount", obj.getString("input_content"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        requestParam.addParameter("password", obj.getString("password"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    requestParam.addParameter("ticketFlag", "0");
                    try {
                        requestParam.addParameter("ticket", obj.getString("ticket"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    try {
                        requestParam.addParameter("mobileKey", obj.getString("mobileKey"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
        // The account id is stored both in the field shown by initPersonal and in the cache under
        // "mAccountId".
        mAccountId = requestParam.getString("login_acount");
        mCache.addCacheItem("mAccountId", mAccountId);
        // 账户类型
        requestParam.addParameter("input_type", input_type);

        startTask(new LoginRequest(requestParam));
    }

    /**
     * 执行登出操作
     */
    public void doLogout(String authId) {
        Parameter requestParam = new Parameter();
        requestParam.addParameter("op_station", getOpStation(this));
        requestParam.addParameter("auth_id", authId);
        startTask(new LoginOutRequest(requestParam));
    }

    /**
     * 执行登录交易请求
     */
    public void doLoginTrade() {
        Parameter requestParam = new Parameter();
        requestParam.addParameter("op_station", getOpStation(this));
        requestParam.addParameter("entrust_way", String.valueOf(5));
        requestParam.addParameter("branch_no", "");
        requestParam.addParameter("input_type", input_type);
        requestParam.addParameter("input_content", etAccount.getText().toString());
        requestParam.addParameter("password", etvPassword.getText().toString());
        requestParam.addParameter("ticket", etValidCode.getText().toString());
        requestParam.addParameter("mobileKey", sMobileKey);
        requestParam.addParameter("content_type", "");
        requestParam.addParameter("ticketFlag", "1");
        requestParam.addParameter("phone", "");
        requestParam.addParameter("code", "");
        startTask(new LoginTradeRequest(requestParam));
    }

    /**
     * Every key is read from the JSON before the request starts, so one missing key throws, is
     * logged, and nothing is sent; afterwards input_type, the spinner and the saved preference are
     * brought in line.
     */
    public void doLoginTrade(JSONObject obs) {
        try {
            Parameter requestParam = new Parameter();
            requestParam.addParameter("op_station", getOpStation(this));
            requestParam.addParameter("entrust_way", obs.getString("entrust_way"));
            requestParam.addParameter("branch_no", obs.getString("branch_no"));
            requestParam.addParameter("input_type", obs.getString("input_type"));
            requestParam.addParameter("input_content", obs.getString("input_content"));
            requestParam.addParameter("password", obs.getString("password"));
            requestParam.addParameter("ticket", obs.getString("ticket"));
            requestParam.addParameter("mobileKey", obs.getString("mobileKey"));
            requestParam.addParameter("content_type", obs.getString("content_type"));
            requestParam.addParameter("ticketFlag", obs.getString("ticketFlag"));
            startTask(new LoginTradeRequest(requestParam));
            input_type = obs.getString("input_type");

            // Only "5" and "b" move the spinner; for "c" or any other code the spinner keeps its
            // current item while input_type holds the new code.
            if("5".equals(input_type)){
                // 普通交易
                spinner.setSelection(0);
            }else if("b".equals(input_type)){
                // 融资融券
                spinner.setSelection(1);
            }

            PreferenceUtil.savePreference(this , "KEY_TRADE_LOGIN_TYPE",obs.getString("input_type"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查手机是否激活
     */
    public boolean checkIfPhoneActivated() {
        String phoneNum = PreferenceUtil.readPreference(this, "phoneNum");
        String isActived = PreferenceUtil.readPreference(this, "isActived");
        if (!Utilities.isEmptyAsString(phoneNum) && "true".equals(isActived)) {
            return true;
        }
        return false;
    }

    /**
     * 获取op_station参数
     */
    public static  String getOpStation(Context mContext) {
        char protocol = '1'; // 协议版本
        String udid = " ";
        String phoneNum = " ";
        String macAddr = " ";
        if (mContext != null) {
            macAddr = FrameworkUtil.getLocalMacFromBusyBox(mContext);
            phoneNum = PreferenceUtil.readPreference(mContext, "phoneNum"); // 手机号码
            udid = GetUDIDUtil.getUdid(mContext);
            if (Utilities.isEmptyAsString(macAddr)) {
                macAddr = " ";
            }
            if (Utilities.isEmptyAsString(phoneNum)) {
                phoneNum = " ";
            }
            if (Utilities.isEmptyAsString(udid)) {
                udid = " ";
            }
        }
        String realIp = FrameworkUtil.getRealIp();
        StringBuffer opStationBuffer = new StringBuffer();
        opStationBuffer.append(protocol);
        opStationBuffer.append("|").append(realIp);
        opStationBuffer.append("|").append(macAddr);
        opStationBuffer.append("|").append(" ");
        opStationBuffer.append("|").append(" ");
        opStationBuffer.append("|").append(phoneNum);
        opStationBuffer.append("|").append(udid);
        opStationBuffer.append("|").append(" ");
        return opStationBuffer.toString();
    }

    /**
     * Static, so the instance getter and setter below read and write one value shared by every
     * instance.
     */
    public static int currentSigning;

    public int getCurrentSigning() {
        return currentSigning;
    }

    public void setCurrentSigning(int currentSigning) {
        LoginActivity.currentSigning = currentSigning;
    }

    public TextView getTvTjrPhone() {
        return tvTjrPhone;
    }

    /**
     * Looks up the recommender as soon as the phone field holds a plausible number and resets the
     * recommender label otherwise.
     */
    class MyFindContactTextWatcher implements TextWatcher {

        String TAG = "TAG";

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            Log.d(TAG, "beforeTextChanged...");
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Log.d(TAG, "onTextChanged...");
        }

        @Override
        public void afterTextChanged(Editable s) {
            Log.d(TAG, "onTextChanged...");
            // Reads the field rather than the Editable argument; both hold the same text after a
            // change.
            String mEditContent = etTel.getText().toString();
            if (mEditContent.startsWith("1") && mEditContent.length() == 11) {
                loadData(mEditContent);
            } else {
                tvTjrPhone.setText("推荐人姓名：--");
            }

        }

        private void loadData(String phone) {
            Parameter param = new Parameter();
            param.addParameter("phone", phone);
            startTask(new RecommendRequest901927(param));
        }
    }

    /**
     * 按单位换算并保留指定位数小数（向下取整）
     */
    @SuppressLint("NewApi")
    public String scaleNumberToStr(double price, double unit, int num) {
        boolean negative = false;
        if (price < 0) {
            negative = true;
        }
        price = Math.abs(price);
        DecimalFormat nbf3 = (DecimalFormat) NumberFormat.getInstance();
        nbf3.setGroupingUsed(false); // 去掉千位分隔符
        nbf3.setRoundingMode(RoundingMode.FLOOR);
        nbf3.setMinimumFractionDigits(num);
        nbf3.setMaximumFractionDigits(num);
        String pricestr = nbf3.format(price / unit);
        if (negative) {
            pricestr = "-" + pricestr;
        }
        return pricestr;
    }

    // 初始化融资账户界面
    public void initFinancingAccountView() {
        setContentView(R.layout.financing_personal);
        sLoginOut = (Button) findViewById(R.id.financing_login_out);
        tvName = (TextView) findViewById(R.id.tv_personal_name);
        tvAuthId = (TextView) findViewById(R.id.tv_auth_id);
        value = (TextView) findViewById(R.id.tv_value);
        lvBankCard = (ListView) findViewById(R.id.lv_bank_card);
        bankCardAdapter = new BankCardListViewAdapter(this, bankCardList);
        btnUpdateStockAccount = (Button) findViewById(R.id.btn_update_stock_account);
        lvBankCard.setAdapter(bankCardAdapter);
        registerListener(7974913, sLoginOut, mController);
        registerListener(7974913, btnUpdateStockAccount, mController);
    }
}
