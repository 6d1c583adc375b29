/*
 * Handles logout from the page by sending message 10 to LoginActivity's handler and then reporting
 * success; the action and arguments are not read. It also carries the same JSON-to-BankCard
 * conversion helper as the login plugin.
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
 * 第三方注销登录后的处理
 * 
 */

public class LogoutFinancingAccountPlugin  extends CordovaPlugin{
    
    
    private MemberCache mCache = DataCache.getInstance().getCache();
    

    @Override
    public boolean execute(String action, CordovaArgs args,
            CallbackContext callbackContext) {
        
        try {
            
//            注销成功处理
            LoginActivity.getInstance().getmHandler()
                    .sendEmptyMessage(10);
            
            // Success means only that the message was queued, not that its handling has finished.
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
        // Each array element with both "bank_name" and "bank_account" becomes a BankCard. An
        // element lacking either field is logged and skipped, so the result can be shorter than
        // the array.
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
