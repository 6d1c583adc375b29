/*
 * Builds the login request and queues it as an HTTPS POST. The URL starts from the configured
 * "system"/"URL_HTTP_JY" address and fixed query parameters, then adds the URL-encoded user name
 * and password. The shared task factory sends it, reporting under LOGIN and reading the reply as
 * LoginData.
 */
package com.cylelor.xiaofang.function;

import com.jalvirex.adf.tools.ConfigStore;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import com.cylelor.framework.task.TaskFactory;
import com.cylelor.xiaofang.data.LoginData;
import com.cylelor.xiaofang.notification.Notifications;

/**
 * 用户鉴权相关的操作，如登录
 */
public final class AuthorizeFunctions {
    private static AuthorizeFunctions ourInstance = new AuthorizeFunctions();

    public static AuthorizeFunctions getInstance() {
        return ourInstance;
    }

    private AuthorizeFunctions() {
    }

    private TaskFactory mTaskFactory = TaskFactory.getInstance();

    public void doLogin(String userName, String password) {
        // The fixed part ends with "&" so the input_content pair can be appended directly.
        String url = ConfigStore.getConfigValue("system", "URL_HTTP_JY") + "?entrust_way=5&funcNo=300100&input_type=5&op_station=192.168.1.1&ticket=9877&ticketFlag=0&";
        url += "input_content=" + encodeQueryValue(userName) + "&";
        url += "password=" + encodeQueryValue(password);

        mTaskFactory.newHttpsPostRequestTask(url, Notifications.LOGIN, LoginData.class);
    }

    private static String encodeQueryValue(String value) {
        // A null value becomes an empty parameter rather than the text "null".
        if (value == null) {
            return "";
        }
        try {
            // For example, "a b&c" becomes "a+b%26c", so spaces and ampersands cannot split the
            // query.
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java runtime must support, so this only wraps the checked
            // exception.
            throw new IllegalStateException(e);
        }
    }
}
