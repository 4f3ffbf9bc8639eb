package com.alrotia.net.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;

import com.alrotia.net.R;

import unnamed.AppConstants;
import unnamed.MDealerBackClickListener;

/**
 * The master dealer's panel: the super dealer's panel (create users, credit/debit, the lists of
 * retailers, distributors and master distributors, by the same session flags) under its own title.
 */
public class MDealerPanelActivity extends SDealerPanelActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(AppConstants.masterDealerPanelTitle);
        toolbar.setNavigationOnClickListener(new MDealerBackClickListener(this));
    }
}
