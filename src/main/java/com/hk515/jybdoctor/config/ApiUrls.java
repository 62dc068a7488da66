/*
 * Holds API page addresses as constants. The login page points to the test host unless
 * AppConfig.environment is 2, and the value is fixed when the interface is first initialized.
 */
package com.hk515.jybdoctor.config;

public interface ApiUrls {
    String loginPageUrl = AppConfig.environment != 2 ? "http://test.doctorapp.example:1239/qybbx/index.do?hk-healer-need-login=true"
            : "http://hd.doctorapp.example/qybbx/index.do?hk-healer-need-login=true";

    static String buildAppInfoUrl() {
        String url = "http://doctorapi.doctorapp.example/Activity/StaticPage/AppInfo";
        return url;
    }

    /**
     * Computed once when the interface is initialized.
     */
    String appInfoUrl = buildAppInfoUrl();
}
