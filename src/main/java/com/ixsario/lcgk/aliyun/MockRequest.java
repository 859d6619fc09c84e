package com.ixsario.lcgk.aliyun;

import com.ixsario.lcgk.util.StringUtils;

/**
 * desc   : 一键登录的换号步骤。The token is exchanged for the phone number by the app's own server
 * inside the API_ALI_ONEKEY login request, and a token can be used only once, so nothing is sent
 * from here: this only checks the token before that request.
 */
public class MockRequest {

    /**
     * @return the token, trimmed, or null when there is none
     */
    public static String getPhoneNumber(String token) {
        if (StringUtils.isEmpty(token)) {
            return null;
        }
        return token.trim();
    }
}
