/*
 * Fills a coupon card inflated from layout v with a CouponEntity. bindCoupon sets type, value,
 * availability, dates and scope, toggles the sell and share markers, then colours the card. The
 * value reaches CouponValueView either as plain text it splits and draws itself, or, for face
 * types 1 to 5, as text or spans drawn by TextView. Colouring runs in two passes:
 * applyIconAndColor applies a given background icon and badge colour, then applyTypeStyle fills
 * built-in defaults by coupon type for whichever value was empty.
 */
package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.model.CouponViewUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.facebook.drawee.view.SimpleDraweeView;
import com.weltetia.common.unification.uniconfig.UnIconConfigHelper;
import com.weltetia.global.bundles.mycoupon.feature.R;
import com.lib.mycoupon.core.mvp.model.entity.BaseCouponEntity;
import com.lib.mycoupon.core.mvp.model.entity.CouponEntity;

public class CouponView extends LinearLayout
{
    /**
     * Child views found by id in initView; public so callers and subclasses change them directly.
     */
    public TextView typeView;
    public CouponValueView valueView;
    public TextView availableView;
    public TextView timeView;
    public TextView scopeView;

    public TextView extraView;

    public TextView startDayView;

    public TextView endDayView;
    
    public View backgroundView;
    public View sellView;
    public View shareView;

    public View footerView;

    public View dividerView;

    public SimpleDraweeView leftImage;
    public SimpleDraweeView rightImage;

    public TextView timeSeparatorView;

    /**
     * Run of spaces, at least as wide as dimension p in the scope view's font, put in front of the
     * scope text; each instance builds its own in initView.
     */
    protected StringBuilder paddingBuilder = new StringBuilder();
    
    public ImageView iconView;

    public CouponView( Context context, AttributeSet attrs, int defStyleAttr )
    {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView()
    {
        LayoutInflater.from( getContext() ).inflate( R.layout.v, this, true );
        typeView = findViewById( R.id.cj );
        valueView = findViewById( R.id.cw );
        availableView = findViewById( R.id.c5 );
        timeView = findViewById( R.id.cc );
        backgroundView = findViewById( R.id.cy );
        scopeView = findViewById( R.id.cr );
        sellView = findViewById( R.id.j );
        shareView = findViewById( R.id.l );
        iconView = findViewById( R.id.b0 );
        extraView = findViewById( R.id.cs );
        startDayView = findViewById( R.id.al );
        endDayView = findViewById( R.id.ak );
        dividerView = findViewById( R.id.aa );
        timeSeparatorView = findViewById( R.id.am );
        leftImage = findViewById( R.id.ax );
        rightImage = findViewById( R.id.ay );
        footerView = findViewById( R.id.d );

        if (TextUtils.isEmpty(paddingBuilder.toString())) {

            TextPaint paint = scopeView.getPaint();
            float spaceWidth = paint.measureText(getResources().getString(R.string.c5));
            // Count is width p divided by the width of string c5, plus one so the run is not
            // narrower: 40 px over 6 px gives 6 + 1 = 7.
            int needCount = (int) (getResources().getDimension(R.dimen.p) / spaceWidth) + 1;
            for (int i = 0; i < needCount; i++) {
                paddingBuilder.append(" ");
            }
        }
    }


    /**
     * Types 0, 1 and 2 each choose a background drawable and badge colour; any other type changes
     * nothing.
     */
    protected void applyTypeStyle( int type, String backgroundColor, String buttonColor ) {
        switch ( type )
        {
            case 0:
                applyStyleZero( backgroundColor, buttonColor );
                break;
            case 1:
                applyStyleOne(  backgroundColor, buttonColor );
                break;
            case 2:
                applyStyleTwo(  backgroundColor, buttonColor );
                break;
        }
    }

    /**
     * Each style fills in only the values the entity left empty, so it never overrides what
     * applyIconAndColor set.
     */
    protected void applyStyleOne( String backgroundColor, String iconButtonColor ) {
        if ( TextUtils.isEmpty( backgroundColor ) ) {
            backgroundView.setBackgroundResource( R.drawable.bd );
        }
        if ( TextUtils.isEmpty( iconButtonColor ) ) {
            applyBadgeColor( ContextCompat.getColor( getContext(), R.color.t ) );
        }
    }

    protected void applyStyleTwo(  String backgroundColor, String iconButtonColor ) {
        if ( TextUtils.isEmpty( backgroundColor ) ) {
            backgroundView.setBackgroundResource( R.drawable.bg );
        }
        if ( TextUtils.isEmpty( iconButtonColor ) ) {
            applyBadgeColor( ContextCompat.getColor( getContext(), R.color.s ) );
        }
    }

    protected void applyStyleZero( String backgroundColor , String iconButtonColor ) {
        if ( TextUtils.isEmpty( backgroundColor ) ) {
            backgroundView.setBackgroundResource( R.drawable.bf );
        }
        if ( TextUtils.isEmpty( iconButtonColor ) ) {
            applyBadgeColor( ContextCompat.getColor( getContext(), R.color.u ) );
        }

    }
    /**
     * Treats the background value as an icon name. A drawable from UnIconConfigHelper is used if
     * it returns one; otherwise the resource id that CouponViewUtils maps the name to is used.
     */
    protected void applyIconAndColor( String iconName , String buttonColor )
    {
      if ( ! TextUtils.isEmpty( iconName ) )
      {
          //back ground icon
          Drawable drawable = UnIconConfigHelper.getDrawable( iconName );
          if ( drawable != null ) {
              backgroundView.setBackgroundDrawable( drawable );
          } else {
              int resId = CouponViewUtils.getCouponIconRes( iconName );
              backgroundView.setBackgroundResource( resId );
          }

      }

      // The colour must be a string Color.parseColor accepts, such as "#FF5500". A bad string
      // throws, is printed and leaves the badge unchanged, and because the string is non-empty the
      // type style adds no default either.
      if ( ! TextUtils.isEmpty( buttonColor ) )
      {
          try {
              int color = Color.parseColor( buttonColor );
              applyBadgeColor( color );
          } catch ( Exception e ) {
              e.printStackTrace();
          }
      }
    }


    public void bindTimeRange( BaseCouponEntity coupon ) {
      // Hour coupons with all four of start day, start minute, end day and end minute show two
      // stacked day and minute labels with a separator in place of timeView. If any of the four is
      // empty, or for any other coupon, only timeView shows.
      if ( coupon.isHourCoupon ) {
          if ( TextUtils.isEmpty( coupon.startDay ) || TextUtils.isEmpty( coupon.startMinute ) 
                  || TextUtils.isEmpty( coupon.endDay ) || TextUtils.isEmpty( coupon.endMinute ) ) {
              startDayView.setVisibility( GONE );
              endDayView.setVisibility( GONE );
              timeSeparatorView.setVisibility( GONE );
              timeView.setVisibility( VISIBLE );
          } else {
              startDayView.setVisibility( VISIBLE );
              endDayView.setVisibility( VISIBLE );
              timeSeparatorView.setVisibility( VISIBLE );
              timeView.setVisibility( GONE );
              startDayView.setText( coupon.startDay + "\n" + coupon.startMinute );
              endDayView.setText( coupon.endDay + "\n" + coupon.endMinute );
          }
      } else {
            startDayView.setVisibility( GONE );
            endDayView.setVisibility( GONE );
            timeSeparatorView.setVisibility( GONE );
            timeView.setVisibility( VISIBLE );
        }
    }

    /**
     * 绑定优惠券，将自定义Coupon实体绑定到view
     * @param coupon
     */
    public void bindCoupon( CouponEntity coupon )
    {
        typeView.setText( coupon.getTypeDescription() );
        // invalidate makes the custom-drawn view re-split the new value; the face type handling
        // below may replace it.
        valueView.setText( coupon.getFaceValue() );
        valueView.invalidate();
        // Type 1 shows withAvailable only when it is present and type 2 shows the coupon rule; any
        // other case keeps the current text.
        if ( 1 == coupon.getTypeCoupon() && !TextUtils.isEmpty( coupon.withAvailable )) {
            availableView.setText( coupon.withAvailable );
        } else if ( 2 ==  coupon.getTypeCoupon() ) {
            availableView.setText( coupon.getCouponRule() );
        }
        
        timeView.setText( coupon.startAndEndTime );
        bindTimeRange( coupon );
        // Padding spaces go first so the scope text starts past width p.
        scopeView.setText( paddingBuilder.toString() + coupon.getScope() );

        // A non-empty faceType overrides the availability set above: visible with withAvailable,
        // gone without it.
        if ( !TextUtils.isEmpty( coupon.faceType )) {
            String available = coupon.withAvailable;
            if ( !TextUtils.isEmpty( available ) ) {
                availableView.setVisibility( VISIBLE );
                availableView.setText( available );
            } else {
                availableView.setVisibility( GONE );
            }

            // TextView's own paint, used only while systemDraw is on; CouponValueView's custom
            // paints are always bold.
            TextPaint paint = valueView.getPaint();
            switch ( coupon.faceType ) {
                case "1":
                    // Types 1 to 5 switch to TextView drawing with a base size in sp. The span
                    // ratios are written as a size over that base, as 44 / 15f beside 15.
                    valueView.setSystemDraw( true );
                    paint.setFakeBoldText( true );
                    valueView.setTextSize( 15 );
                    valueView.setText( CouponViewUtils.buildPriceSpan( coupon.getFaceValue(), 44 / 15f, 1.5f ) );
                    break;
                case "2":
                    valueView.setSystemDraw( true );
                    paint.setFakeBoldText( true );
                    valueView.setTextSize( 12 );
                    valueView.setText( CouponViewUtils.buildPriceSpan( coupon.getFaceValue(), 35 / 12f, 1.5f ));
                    break;
                case "3":
                    valueView.setSystemDraw( true );
                    paint.setFakeBoldText( true );
                    valueView.setTextSize(30);
                    valueView.setText( coupon.getFaceValue() );
                    break;
                case "4":
                    valueView.setSystemDraw( true );
                    paint.setFakeBoldText( true );
                    valueView.setTextSize( 15 );
                    valueView.setText( CouponViewUtils.buildUnitSpan( coupon.getFaceValue(), 28 / 12f ) );
                    break;
                case "5":
                    valueView.setSystemDraw( true );
                    paint.setFakeBoldText( true );
                    valueView.setTextSize( 15 );
                    valueView.setText( CouponViewUtils.buildUnitSpan( coupon.getFaceValue(), 44 / 15f ) );
                    break;
                case "0":
                    // Type 0 returns to split drawing. An unknown faceType leaves the drawing mode
                    // from the previous bind.
                    valueView.setSystemDraw( false );
                    paint.setFakeBoldText( false );
                    valueView.setText( coupon.getFaceValue() );
                    break;
            }
        }
        if ( coupon.canSell )
        {
            sellView.setVisibility( VISIBLE );
        }else
            sellView.setVisibility( GONE );

        if ( coupon.canShare )
        {
            shareView.setVisibility( VISIBLE );
        }else
            shareView.setVisibility( GONE );

        // Explicit icon and colour come first; the type defaults then fill only the values that
        // were empty.
        applyIconAndColor( coupon.couponBgColorNum, coupon.iconButtonColor );
        applyTypeStyle( coupon.getTypeCoupon(), coupon.couponBgColorNum, coupon.iconButtonColor );
    }

    /**
     * Colours the type badge by filling its own mutated copy of the shape drawable t.
     */
    protected void applyBadgeColor(int color) {
        GradientDrawable drawable = (GradientDrawable) getContext().getResources().getDrawable(R.drawable.t).mutate();
        drawable.setColor(color);
        typeView.setBackgroundDrawable(drawable);
    }

    public CouponView( Context context, AttributeSet attrs )
    {
        super( context, attrs );
        initView();
    }
}
