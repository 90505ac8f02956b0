/*
 * One entry of the countryList reply. It has getters only, so its two fields are filled from the
 * parsed reply by field name.
 */
package com.dalritro.blap.module.login.bean;

/**
 * 国家
 */
public class Country {

    private String country;
    private String countryCode;

    public String getCountry() {
        return country;
    }

    public String getCountryCode() {
        return countryCode;
    }
}
