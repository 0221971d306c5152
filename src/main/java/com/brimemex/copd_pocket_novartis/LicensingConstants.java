package com.brimemex.copd_pocket_novartis;

/**
 * Values of the licence check.
 */
public class LicensingConstants {
    /** Salt of the obfuscator that stores the licence server's answer on the device. */
    public static final byte[] SALT = new byte[]{
            -59, 123, -114, 55, 47, -104, 25, -117, 91, 24, 42, 29, -36, -48, -110, 63, -34, 95, -76, -12};

    /** Key of the SecuredSharedPreferences entry that is set once the licence was granted. */
    public final String isLicenseChecked = "isLicenseChecked";
}
