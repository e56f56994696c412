package com.pririnex.client.pay;

/**
 * A service page opened with a {@code url} extra (ServerAPIUtils.openWebActivity, UserService's update page).
 */
public class AppConfigActivity extends WebActivity {
}
