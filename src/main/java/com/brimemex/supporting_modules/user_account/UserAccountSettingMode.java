package com.brimemex.supporting_modules.user_account;

/**
 * Marks an account screen that UserAccountSetting can also embed in its own page; it is then given
 * the argument "mode" 1 and shows its compact form.
 */
public interface UserAccountSettingMode {
}
