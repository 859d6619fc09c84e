package com.ixsario.lcgk.alipay;

import android.text.TextUtils;

import java.util.Map;

/**
 * desc   : 支付宝授权结果。The SDK hands back a map with resultStatus, result and memo; result is a
 * "key=value&key=value" string that carries result_code, auth_code and user_id.
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;
    private String userID;

    /**
     * @param removeBrackets true at the only caller: the quotes the SDK may put around each value in result are stripped
     */
    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
        if (TextUtils.isEmpty(result)) {
            return;
        }
        for (String pair : result.split("&")) {
            int index = pair.indexOf('=');
            if (index <= 0) {
                continue;
            }
            String key = pair.substring(0, index);
            String value = removeBrackets(pair.substring(index + 1));
            if ("result_code".equals(key)) {
                resultCode = value;
            } else if ("auth_code".equals(key)) {
                authCode = value;
            } else if ("user_id".equals(key)) {
                userID = value;
            }
        }
    }

    /**
     * "\"200\"" → "200"; a value without quotes is returned as it is.
     */
    private String removeBrackets(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    /**
     * "9000" means the authorisation went through
     */
    public String getResultStatus() {
        return resultStatus;
    }

    /**
     * "200" means the authorisation succeeded
     */
    public String getResultCode() {
        return resultCode;
    }

    public String getUserID() {
        return userID;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }
}
