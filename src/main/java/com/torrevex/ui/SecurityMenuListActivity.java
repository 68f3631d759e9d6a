/*
 * Security menu whose five entries open the listed screens by position, so the order must match
 * SecuritiesMenus.
 */
package com.torrevex.ui;

public class SecurityMenuListActivity extends MenuListActivity {

	public SecurityMenuListActivity() {
		super(R.string.security_heading, R.array.SecuritiesMenus, ESAIdentifyActivity.class,
				ESAAuthorizeActivity.class, ESA4atmActivity.class, EnableDisableActivity.class,
				SettingsActivity.class);
	}
}
