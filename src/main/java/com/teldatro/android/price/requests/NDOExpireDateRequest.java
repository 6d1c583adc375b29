/*
 * Posts the parameter to URL_NDO_HTTP and splits each row of "results" into two parallel string
 * lists, "date" and "day". The lists are put in a Bundle and sent with code 0 to the given
 * action's update target. Nothing is cached: the lists travel only in the message, and a failed
 * response arrives as two empty lists.
 */
package com.teldatro.android.price.requests;

import android.os.Bundle;

import com.teldatro.android.price.baseclass.PriceBasicAction;
import com.jalvirex.adf.core.CallBack;
import com.jalvirex.adf.core.MessageAction;
import com.jalvirex.adf.core.Parameter;
import com.jalvirex.android.invest.utils.HttpRequest;
import com.jalvirex.adf.tools.ConfigStore;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 认购认沽期权-到期时间请求类
 * 
 */
public class NDOExpireDateRequest implements CallBack.SchedulerCallBack
{

    private PriceBasicAction mAction = null;

    private Parameter        mParam  = null;

    public NDOExpireDateRequest(Parameter param, PriceBasicAction action)
    {
        mParam = param;
        mAction = action;
    }

    @Override
    public void handler(MessageAction messageAction)
    {
        String url = ConfigStore.getConfigValue("system", "URL_NDO_HTTP");
        // Both lists grow together, one entry per row, so index i of "date" and index i of "day"
        // come from the same row.
        ArrayList<CharSequence> dateList = new ArrayList<CharSequence>();
        ArrayList<CharSequence> dayList = new ArrayList<CharSequence>();
        try
        {
            HttpRequest request = new HttpRequest();
            byte[] buff = request.post(url, mParam);
            if (buff != null)
            {
                String result = new String(buff, ConfigStore.getConfigValue(
                    "system", "CHARSET"));
                JSONObject jsonObject = new JSONObject(result);
                int errorCode = jsonObject.getInt("errorNo");
                // The value is unused, but a response without errorInfo throws here and ends in
                // the catch.
                jsonObject.getString("errorInfo");

                if (errorCode == 0)
                {
                    JSONArray jsonArray = jsonObject.getJSONArray("results");
                    for (int i = 0; i < jsonArray.length(); i++)
                    {
                        JSONArray arr = jsonArray.getJSONArray(i);
                        // Column 0 goes to "date" and column 1 to "day"; a row with fewer than two
                        // entries throws, and the catch then sends empty lists.
                        dateList.add(arr.getString(0));
                        dayList.add(arr.getString(1));
                    }
                }
            }
            // A null buffer or a non-zero errorNo also reaches here, with both lists still empty.
            Bundle bundle = new Bundle();
            bundle.putCharSequenceArrayList("date", dateList);
            bundle.putCharSequenceArrayList("day", dayList);
            messageAction.transferAction(0, bundle, mAction.update());
        }
        catch (Exception e)
        {
            // An exception prints and sends code 0 with both lists empty, as a failed response does.
            e.printStackTrace();
            Bundle bundle = new Bundle();
            // Fresh lists are used because the locals may already hold rows parsed before the
            // exception.
            bundle.putCharSequenceArrayList("date", new ArrayList<CharSequence>());
            bundle.putCharSequenceArrayList("day", new ArrayList<CharSequence>());
            messageAction.transferAction(0, bundle, mAction.update());
        }
    }

}
