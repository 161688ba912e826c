/*
 * Carries an event message plus an optional value, extra and untyped payload; CouponHelper either
 * posts it on an EventBus or passes it to a CouponEventCallback.
 */
package app.coupon.common.model;

public class CouponMessage {

    protected String message;
    protected String value;
    protected String extra;

    public String getValue() {
        return value;
    }

    public String getExtra() {
        return extra;
    }

    public Object getPayload() {
        return payload;
    }

    private Object payload;

    public String getMessage() {
        return message;
    }

    /**
     * The only public setter, so payload can be attached after construction; message, value and
     * extra are fixed unless a subclass changes them.
     */
    public void setPayload(Object payload){
        this.payload = payload;
    }

    /**
     * Any field that a constructor does not take stays null.
     */
    public CouponMessage(String message){
        this.message = message;
    }

    public CouponMessage(String message, String value){
        this.message = message;
        this.value = value;
    }

    public CouponMessage(String message, Object payload, String value) {
        this.message = message;
        this.payload = payload;
        this.value = value;
    }

    public CouponMessage(String message, Object payload, String value, String extra) {
        this.message = message;
        this.payload = payload;
        this.value = value;
        this.extra = extra;
    }
}
