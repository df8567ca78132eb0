/*
 * Holds one read-only set of app details: nine Strings set once in the constructor and exposed
 * only through getters. Being Serializable, the whole object can travel in an Intent or Bundle.
 */
package core.base.items;

import java.io.Serializable;

/**
 * The app details the server sends (name, logo, description, version, company, contact, email, website, privacy policy), shown on the About and Settings screens.
 */
public class AppConfigItem implements Serializable {

    private String appName;
    private String appLogo;
    private String appDescription;
    private String appVersion;
    private String company;
    private String contact;
    private String email;
    private String website;
    private String privacyPolicy;

    /**
     * All nine parameters are Strings, so the compiler cannot catch two swapped arguments. Pass
     * them in field order: name, logo, description, version, company, contact, email, website,
     * privacy policy.
     */
    public AppConfigItem(String appName, String appLogo, String appDescription, String appVersion, String company, String contact, String email, String website, String privacyPolicy) {
        this.appName = appName;
        this.appLogo = appLogo;
        this.appDescription = appDescription;
        this.appVersion = appVersion;
        this.company = company;
        this.contact = contact;
        this.email = email;
        this.website = website;
        this.privacyPolicy = privacyPolicy;
    }

    public String getAppName() {
        return appName;
    }

    public String getAppLogo() {
        return appLogo;
    }

    public String getAppDescription() {
        return appDescription;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getCompany() {
        return company;
    }

    public String getContact() {
        return contact;
    }

    public String getEmail() {
        return email;
    }

    public String getWebsite() {
        return website;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }
}
