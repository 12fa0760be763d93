package com.ralrotro.beautify.center.bean;

/**
 * One tab of the store's tab config; titleKey is the key of its title in the config's i18n table.
 */
public class BTCTitleBeanResp {
    public String titleKey;
}
