/*
 * Draws a coupon's face value as two or three text parts at different sizes, each with its own
 * paint, unless setSystemDraw(true) hands drawing back to TextView. The constructor reads two
 * sizes, two minimums and a spacing from styled attributes. setPrefixed inserts a 13 sp paint and
 * size at the front and setSuffixed appends one at the end; the paint and size lists must stay
 * index-aligned, so those calls come before drawing. Each onDraw resets the paints to the stored
 * sizes, splits the text by mode, shrinks the paints in 10% steps until the parts fit, and draws
 * them left to right, centred.
 */
package com.lib.mycoupon.core.mvp.view.view;

import app.coupon.common.CouponIds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.weltetia.jdsdk.utils.DPIUtil;

import java.util.ArrayList;
import java.util.List;

public class CouponValueView extends TextView
{
    /**
     * Text read by the latest onDraw; the plain branch checks it for emptiness before measuring.
     */
    private String text;

    /**
     * One paint per entry of textSizes, at the same index. Because setPrefixed inserts at 0 and
     * setSuffixed appends, which part an index means depends on which of them was called.
     */
    private List<Paint> paints;
    /**
     * When true, onDraw and onMeasure defer to TextView, so spans and TextView's own text size
     * take effect.
     */
    private boolean systemDraw = false;
    private boolean prefixed = false;

    /**
     * Parts of the current text, rebuilt on every draw; null until the first draw.
     */
    private List<String> textParts;
    private List<Integer> textSizes;

    /**
     * Pixel floors applied only in the plain split, after shrinking; a value of 0 means no floor.
     */
    private Integer minFirstSize;
    private Integer minSecondSize;
    /**
     * Pixel gap after part 0 in the plain and suffixed layouts and after part 1 in the prefixed
     * one. setPrefixed and setSuffixed replace the attribute value with 2 dp.
     */
    private Integer spacing;

    private boolean suffixed = false;
    /**
     * Pixel widths of the parts, set by the fit methods and the plain branch and then used for
     * centring. In the prefixed layout, thirdWidth holds part 0, firstWidth part 1 and secondWidth
     * part 2. A width that is not re-measured keeps its value from an earlier draw.
     */
    private int firstWidth;
    private int secondWidth;
    private int thirdWidth;

    /**
     * Extra space after the middle part in the suffixed layout only: 2 dp converted to pixels when
     * the field is initialised.
     */
    private int gap = DPIUtil.dip2px(2);

    public CouponValueView(Context context, AttributeSet attrs)
    {
        super( context , attrs );
        // Attribute indexes are positions in CouponIds.primaryIds, not resource ids.
        TypedArray types =  context.obtainStyledAttributes( attrs, CouponIds.primaryIds );

        // Index 0 holds the first part's size from attribute 3, and index 1 holds the second
        // part's size from attribute 0. Both default to the text size the layout gives.
        textSizes = new ArrayList<>();
        textSizes.add( types.getDimensionPixelSize( 3 , (int) getTextSize() ) );
        textSizes.add( types.getDimensionPixelSize( 0 , (int) getTextSize() ) );

        // With these defaults of 0 there are no minimum sizes and no spacing until a setter or an
        // attribute supplies them.
        minFirstSize = types.getDimensionPixelSize( 4 , 0 );
        minSecondSize = types.getDimensionPixelSize( 1 , 0 );
        spacing = types.getDimensionPixelSize( 2 , 0 );

        // Each paint is bold and takes the text colour current at construction. onDraw never
        // updates that colour, so a later setTextColor does not reach these paints.
        paints = new ArrayList<>();
        int count = textSizes.size();
        for ( int i = 0 ; i < count; i++ )
        {
            Paint paint = new TextPaint();
            paint.setAntiAlias( true );
            paint.setTextSize( textSizes.get( i ) );
            paint.setColor( getCurrentTextColor() );
            paint.setFakeBoldText( true );
            paints.add( paint );
        }
        types.recycle();
    }

    /**
     * Paint for the part that setPrefixed or setSuffixed adds. Its 13 sp is overwritten on each
     * draw by the matching textSizes entry, which those setters also set to 13 sp.
     */
    private Paint createPaint()
    {
        Paint paint = new TextPaint();
        paint.setAntiAlias( true );
        paint.setTextSize( DPIUtil.sp2px( getContext() , 13 ) );
        paint.setColor( getCurrentTextColor() );
        paint.setFakeBoldText( true );
        return paint;
    }

    // Shrinks all paints by 10% until the parts fit into the given width.
    private void fitTwoParts( int width )
    {
        firstWidth = (int) paints.get( 0 ).measureText( textParts.get( 0 ) );
        if ( 1 < textParts.size() )
            secondWidth = (int) paints.get( 1 ).measureText( textParts.get( 1 ) );
        // Only half the second width counts. Example: first 20 px, second 60 px gives 50; with
        // spacing 4 that is 54, so the parts shrink only when width is below 54.
        int fit = firstWidth + (secondWidth / 2);
        // Text shrunk to nothing cannot fit a width below the spacing, so shrinking stops there.
        if ( fit > 0 && fit + spacing > width )
        {
            for ( Paint pt : paints )
            {
                // Each pass cuts 10% of the current size, so 40 px becomes 36 and then 32.4. The
                // recursion goes one level deeper for every pass.
                float shrink = (float)( pt.getTextSize() * 0.1 );
                pt.setTextSize( pt.getTextSize() - shrink );
            }
            fitTwoParts( width );
        }
    }

    private void fitSuffixedParts( int width )
    {
        firstWidth = (int) paints.get( 0 ).measureText( textParts.get( 0 ) );
        if ( 1 < textParts.size() )
            secondWidth = (int) paints.get( 1 ).measureText( textParts.get( 1 ) );
        if ( 2 < textParts.size() )
            thirdWidth = (int) paints.get( 2 ).measureText( textParts.get( 2 ) );
        // All three widths plus gap are compared with the width. The fit > gap check stops the
        // recursion once every part measures zero, since further shrinking cannot help.
        int fit = secondWidth + thirdWidth + firstWidth + gap;
        if ( fit > gap && fit + spacing > width)
        {
            for ( Paint pt : paints )
            {
                float shrink = (float)( pt.getTextSize() * 0.1 );
                pt.setTextSize( pt.getTextSize() - shrink );
            }
           fitSuffixedParts( width );
        }
    }


    private void fitPrefixedParts( int width )
    {
        // Part 0 is stored in thirdWidth here and parts 1 and 2 in firstWidth and secondWidth;
        // their sum has no gap term. After one shrink pass, the loop continues in
        // fitSuffixedParts, which re-measures by index and adds gap.
        thirdWidth = ( int ) paints.get( 0 ).measureText( textParts.get( 0 ) );
        if ( 1 < textParts.size() )
            firstWidth = ( int ) paints.get( 1 ).measureText( textParts.get( 1 ) );
        if ( 2 < textParts.size() )
            secondWidth = ( int ) paints.get( 2 ).measureText( textParts.get( 2 ) );
        int fit = secondWidth + thirdWidth + firstWidth;
        if ( fit + spacing > width )
        {
            for ( Paint pt : paints )
            {
                float shrink = (float)( pt.getTextSize() * 0.1 );
                pt.setTextSize( pt.getTextSize() - shrink );
            }
            fitSuffixedParts( width );
        }
    }

    /**
     * Appends a 13 sp paint and size, so index 2 becomes the small trailing part. Every call
     * appends another entry whatever the argument is. It also sets spacing to 2 dp, replacing the
     * attribute value.
     */
    public void setSuffixed( boolean suffixed ) {
        this.suffixed = suffixed;

        paints.add( paints.size() , createPaint() );
        textSizes.add( textSizes.size() , DPIUtil.sp2px( getContext() , 13 ) );
        spacing = DPIUtil.dip2px( 2 );
    }
    /**
     * Stores the flag only; the caller's next setText or invalidate triggers the redraw in the
     * chosen mode.
     */
    public void setSystemDraw( boolean systemDraw )
    {
        this.systemDraw = systemDraw;
    }

    /**
     * Takes effect on the next draw, because onDraw copies textSizes into the paints. After
     * setPrefixed, index 0 is the inserted prefix part.
     */
    public void setFirstTextSize(int px)
    {
        textSizes.set( 0 , px );
    }

    /**
     * Size of the amount, the part after the currency sign: index 1 in the plain and suffixed
     * splits. Set it before setPrefixed, which moves it to index 2, where that split draws the
     * amount.
     */
    public void setAmountTextSize( int px )
    {
        textSizes.set( 1 , px );
    }

    /**
     * Thai values are the baht sign and the amount ("฿50"): the same plain split as
     * setDefaultStyle.
     */
    public void setThaiStyle( boolean thaiStyle )
    {
        setDefaultStyle( thaiStyle );
    }

    /**
     * Keeps the plain split, the only one that draws every value whole at its size: the suffixed
     * split sets the last three characters small, as cents ("฿1500" gives "1" and "500"), and the
     * prefixed one draws nothing below four. The sign gets half the amount size (13 sp beside
     * 26 sp, the size of the parts the other splits add), so set the amount size first.
     */
    public void setDefaultStyle( boolean defaultStyle )
    {
        // false leaves every size unchanged. Example: an amount size of 52 px gives the sign 26
        // px.
        if ( defaultStyle )
            setFirstTextSize( textSizes.get( 1 ) / 2 );
    }

    /**
     * Inserts a 13 sp paint and size at index 0 whatever the argument is, which shifts the earlier
     * entries up one. Index-based setters called afterwards therefore reach different parts.
     * Spacing becomes 2 dp.
     */
    public void setPrefixed( boolean prefixed )
    {
        this.prefixed = prefixed;
        paints.add( 0 , createPaint() );
        textSizes.add( 0 , DPIUtil.sp2px( getContext() , 13 ) );
        spacing = DPIUtil.dip2px( 2 );
    }

    @Override
    protected void onDraw( Canvas canvas )
    {
        if ( systemDraw )
        {
            super.onDraw( canvas );
            return;
        }

        // Restores every paint to its configured size, undoing the previous draw's shrinking, so
        // each draw fits from scratch.
        int count = textSizes.size();
        for ( int i = 0 ; i < count ; i++ )
        {
            paints.get( i ).setTextSize( textSizes.get( i ) );
        }

        text = getText().toString();

        if ( textParts == null )
        {
            textParts = new ArrayList<>();
        }else
        {
            textParts.clear();
        }

        if ( ! TextUtils.isEmpty( text ) )
        {
             int total = text.length();
             // Suffixed text splits into the first char, a middle and the last three chars. For
             // example, "$12.50" gives "$", "12" and ".50"; "$50" gives "$" and "50".
             if ( suffixed )
             {
                 textParts.add( text.substring( 0 , 1 ) );
                 if ( 3 < total )
                 {
                     textParts.add(  text.substring( 1 , total - 3 ) );
                     textParts.add( text.substring( total - 3 , total ) );
                 } else
                     textParts.add(  text.substring( 1 , total ) );
             }
             else
             {
                 if ( prefixed )
                 {
                     // Text of four or more chars splits into the first two, the third and the
                     // rest: "abcdef" gives "ab", "c" and "def". Shorter text yields one part,
                     // which the size check below does not draw.
                     if ( 3 < total )
                     {
                         textParts.add(  text.substring( 0 , 2 ) );
                         textParts.add(  text.substring( 2 , 3 ) );
                         textParts.add(  text.substring( 3 , total ) );
                     }
                     else
                         textParts.add(  text.substring( 1 , total ) );
                 }
                 else
                 {
                     // First char and the rest: "$50" gives "$" and "50", and a single char gives
                     // it plus an empty part.
                     textParts.add(  text.substring( 0 , 1 ) );
                     if ( 1 <= total )
                         textParts.add(  text.substring( 1 , total ) );
                 }
             }

        }

        // Empty text and a short prefixed text both end here with nothing drawn.
        if ( textParts.size() < 2 )
            return;

        try {
            if ( suffixed || prefixed )
            {
                if ( suffixed )
                {
                    fitSuffixedParts( getMeasuredWidth() );
                   // Start x is half the space left after all widths, spacing and gap, in integer
                   // arithmetic. Width 300, widths 20+100+40, spacing 4 and gap 6 give (300 - 170)
                   // / 2 = 65.
                   float x = (getWidth() - (spacing + secondWidth + thirdWidth + firstWidth + gap)) / 2;
                    for ( int i = 0 ; i < textSizes.size() ; i++ )
                    {
                        // Baseline lies below the vertical centre by 2/5 of the configured size at
                        // index 1, not the shrunk one: height 100 and size 40 give 50 + 16 = 66.
                        canvas.drawText(textParts.get(i), x, getHeight() / 2 + ((textSizes.get(1) * 2) / 5), paints.get(i));
                        // Advances by the width measured with the possibly shrunk paint. Spacing
                        // follows part 0 and gap follows part 1.
                        x += paints.get(i).measureText(textParts.get(i));
                        if ( i == 0 )
                            x += spacing;
                        else if ( 1 == i )
                            x += gap;
                    }
                }
                else
                {
                    fitPrefixedParts( getMeasuredWidth() );
                    float x = (getWidth() - (spacing + secondWidth + thirdWidth + firstWidth )) / 2;
                    for ( int i = 0 ; i < textSizes.size() ; i++ )
                    {
                        // Prefixed baseline uses 3/5 of the index-1 size, lower than the 2/5 of
                        // the other layouts; spacing follows part 1.
                        canvas.drawText(textParts.get(i), x, getHeight() / 2 + ((textSizes.get(1) * 3) / 5), paints.get(i));
                        x += paints.get(i).measureText(textParts.get(i));
                        if ( 1 == i )
                            x += spacing;
                    }
                }
            }
            else
            {
                if ( ! TextUtils.isEmpty( text ) )
                    firstWidth = ( int ) paints.get( 0 ).measureText( textParts.get( 0 ) );
                if ( 1 < textParts.size() )
                    secondWidth = ( int ) paints.get( 1 ).measureText( textParts.get( 1 ) );

                // Fits against half the measured width. Width 400, first 30, second 200, spacing 4
                // give 30 + 100 + 4 = 134, which is not above 200, so nothing shrinks.
                int compareWidth = firstWidth + (secondWidth / 2);
                if ( compareWidth + spacing > getMeasuredWidth() / 2 )
                {
                    fitTwoParts( getMeasuredWidth() / 2 );
                }

                // Minimums apply after shrinking and can undo it. The widths used for centring
                // below stay as measured before this clamp.
                if ( paints.get( 0 ).getTextSize() < minFirstSize )
                    paints.get( 0 ).setTextSize( minFirstSize );
                if ( paints.get( 1 ).getTextSize() < minSecondSize )
                    paints.get( 1 ).setTextSize( minSecondSize );

                // Centres the second part on the middle, with the first part and spacing to its
                // left. Width 400, second 120, first 30, spacing 4 give 140 - 34 = 106.
                float x = ( getWidth() - secondWidth ) / 2.0F - firstWidth - spacing;

                for ( int i = 0 ; i < textSizes.size() ; i++ )
                {
                    canvas.drawText(textParts.get(i), x, getHeight() / 2 + ((textSizes.get(1) * 2) / 5), paints.get(i));
                    x += paints.get(i).measureText(textParts.get(i));
                    if (i == 0)
                        x += spacing;
                }
            }
        }catch ( Exception e )
        {
            // Any exception in fitting or drawing is printed and ends this draw; parts already
            // drawn stay on the canvas.
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        if ( systemDraw )
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // The view takes the sizes from the specs whatever their mode, since the parts are fitted
        // to the measured width rather than sized from the text.
        int measureWidth = MeasureSpec.getSize(widthMeasureSpec);
        int measureHeight = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    @Override
    public void setTypeface(Typeface font)
    {
        // Only the paint at index 1 gets the font, and TextView's own typeface is left as it was.
        // The null check covers calls made before the constructor body has built the list.
        if ( paints != null )
            paints.get( 1 ).setTypeface( font );
    }
}
