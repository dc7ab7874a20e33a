/*
 * Acts as a pass-through entry point: it hands the incoming intent's data Uri to the router
 * library, then finishes itself.
 */
package com.jalberia.blackmarket.view.activity.router;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.github.mzule.activityrouter.router.Routers;
import com.jalberia.blackmarket.R;

public class RouterActivity extends AppCompatActivity {
    /**
     * finish() runs right after routing, so this activity does not stay on the back stack once the
     * routed screen opens.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.router_activity);
        Routers.open(this, getIntent().getData());
        finish();
    }
}
