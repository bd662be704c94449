/*
 * Interface constants are set once, when ApiUrls is first used, from AppContextHolder.baseUrl at
 * that moment; a later change to baseUrl does not reach them.
 */
package app.request;

import app.core.AppContextHolder;
import app.util2.StringUtils;

public interface ApiUrls {
    // 接口地址
    String touristLoginUrl = StringUtils.appendTwoStrings(new StringBuilder(), AppContextHolder.baseUrl, "/xyx_sdk/user/tourist_login");
    String refreshTokenUrl = StringUtils.appendTwoStrings(new StringBuilder(), AppContextHolder.baseUrl, "/xyx_sdk/user/refresh_token");
    String authLoginUrl = StringUtils.appendTwoStrings(new StringBuilder(), AppContextHolder.baseUrl, "/xyx_sdk/user/auth_login");
}
