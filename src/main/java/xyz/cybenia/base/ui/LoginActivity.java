/*
 * Target of the login redirects. It only inherits BasicActivity's behavior.
 */
package xyz.cybenia.base.ui;

import android.os.Bundle;

public class LoginActivity extends BasicActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
