/*
 * Handles login data sent by the page: it reads a bank card list and user info from the first
 * argument, stores them in the shared member cache, then notifies LoginActivity through its
 * handler. The helper method turns bank cards into BankCard objects and skips malformed entries
 * instead of failing. A missing "bankList" or "userInfo", or a missing field inside userInfo,
 * throws before anything is cached, and the page gets an error.
 */
package com.jalvirex.android.invest.plugins;

import com.jalvirex.adf.core.cache.DataCache;
import com.jalvirex.adf.core.cache.MemberCache;
import com.jalvirex.android.invest.activities.LoginActivity;
import com.jalvirex.android.invest.beans.BankCard;

import java.util.ArrayList;
import java.util.List;

import org.apache.cordova.CordovaArgs;
import org.apache.cordova.api.CallbackContext;
import org.apache.cordova.api.CordovaPlugin;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 第三方登录成功后的处理
 * 
 */

public class LoginFinancingAccountPlugin  extends CordovaPlugin{
    
    
    private MemberCache mCache = DataCache.getInstance().getCache();
    

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) {
        
        try {
            JSONObject data = args.getJSONObject(0);
            
//            第三方绑定的银行卡信息
            JSONArray bank_array = data.getJSONArray("bankList");
            List<BankCard> bankCardList = this.getBankCardListFromJsonArray(bank_array);
            
            JSONObject userInfo = data.getJSONObject("userInfo");
            String client_name = userInfo.getString("client_name");
            String cust_code = userInfo.getString("cust_code");
            String assert_val = userInfo.getString("assert_val");
            
//            保存银行卡信息
            mCache.addCacheItem("bankCardList", bankCardList);
            
//            缓存资金账号信息
            mCache.addCacheItem("financingAccount", cust_code);
//            缓存资金账户名称信息
            mCache.addCacheItem("financingAccountName", client_name);
//            缓存总资产信息
            mCache.addCacheItem("financingTotalAsset", assert_val);
            
//            登录成功处理
            LoginActivity.getInstance().getmHandler()
                    .sendEmptyMessage(9);
            
            // The handler message is sent only after all four cache writes, so its receiver can
            // read them. Success is reported right after sending, not after the message has been
            // handled.
            callbackContext.success();
            return true;
        
        } catch (Exception e) {
            callbackContext.error(e.getLocalizedMessage());
            return false;
        }
    }
    
    /**
     * 将帐号绑定的银行卡信息转换为BankCard 对象 并返回
     * 
     * @param jSONArray
     * @return
     */
    public List<BankCard> getBankCardListFromJsonArray(JSONArray jSONArray) {
        // An entry that is not an object or lacks "bank_name" or "bank_account" is logged and
        // dropped. For example, three entries with one bad give a list of two, and an empty array
        // gives an empty list.
        List<BankCard> bankCardList = new ArrayList<BankCard>();
        for (int index = 0; index < jSONArray.length(); index++) {
            try {
                JSONObject jSONObject = jSONArray.getJSONObject(index);
                BankCard bankCard = new BankCard();
                bankCard.setBankName(jSONObject.getString("bank_name"));
                bankCard.setBankAccount(jSONObject.getString("bank_account"));
                
                bankCardList.add(bankCard);
                
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        
        return bankCardList;
    }

}
