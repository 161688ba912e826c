/*
 * Inflates layout l into this LinearLayout as its own children and keeps its a7 text view in
 * ruleText. Both constructors run the same setup after the superclass has applied the XML
 * attributes.
 */
package com.lib.mycoupon.core.mvp.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.weltetia.global.bundles.mycoupon.feature.R;

public class CouponRuleView extends LinearLayout
{
    private TextView ruleText;

    public CouponRuleView(Context context, AttributeSet attrs) {
        super( context, attrs );
        initView();
    }

    private void initView()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.l, this , true );
        ruleText = findViewById( R.id.a7 );
    }

    public CouponRuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super( context, attrs, defStyleAttr );
        initView();
    }
}
