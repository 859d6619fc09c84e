package cn.jpush.android.q;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import cn.jpush.android.helper.Logger;

public class g implements View.OnTouchListener {
    private long d;
    private View e;
    private Object m;
    private a f;
    private int g_5 = 1;
    private int h = 1;
    private boolean q = false;
    private int b;
    private int c;
    private int a;
    private float i;
    private float j;
    private boolean k;
    private int l;
    private boolean r = true;
    private VelocityTracker n;
    private float o;
    private float p;

    /**
     * The callback interface used by {@link g} to inform its client
     * about the dismissal of the view for which it was created.
     */
    public interface a {
        /**
         * Called to determine whether the view can be swiped.
         */
        boolean a(Object token);

        /**
         * Called when the view has been dismissed.
         *
         * @param view  The originating view.
         * @param token The token passed to this object's constructor.
         */
        void a(View view, Object token);
    }

    /**
     * Constructs a new swipe-to-dismiss touch listener for the given view.
     *
     * @param inAppView view container.
     * @param token     A token object that will be passed to the {@link a} methods.
     * @param callback  The callback to trigger when the view is swiped or dismissed.
     */
    public g(cn.jpush.android.r.b inAppView, Object token, a callback) {
        View view = inAppView.c();
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        a = vc.getScaledTouchSlop();
        b = vc.getScaledMinimumFlingVelocity() * 16;
        c = vc.getScaledMaximumFlingVelocity();
        d = 1000;
        this.e = view;
        this.m = token;
        this.f = callback;

        q = false;
        r = inAppView.d().c() == Gravity.BOTTOM;
        Logger.d("InAppSwipeDismissTouchListener", "[InAppSwipeDismissTouchListener] in-app show at top: "+ !r+", dismiss top_bottom: "+!q);
    }

    /**
     * Animates the translation and alpha of the view to the given values.
     */
    private void a(final float targetDistance, float targetAlpha, AnimatorListenerAdapter animatorListenerAdapter) {
        try {
            final float startDistance = this.q? a() : b();
            final float diffDistance = targetDistance - startDistance;
            final float startAlpha = this.e.getAlpha();
            final float diffAlpha = targetAlpha - startAlpha;
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            if (valueAnimator == null) return;
            valueAnimator.setDuration(d);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float newDistance = startDistance + animator.getAnimatedFraction() * diffDistance;
                    float newAlpha = startAlpha + animator.getAnimatedFraction() * diffAlpha;
                    if(q){
                        a(newDistance);
                    } else {
                        b(newDistance);
                    }
                    c(newAlpha);
                }
            });
            if (animatorListenerAdapter != null) {
                valueAnimator.addListener(animatorListenerAdapter);
            }
            valueAnimator.start();
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "[animateTo] failed"+throwable.getMessage());
        }

    }

    private void d() {
        try {
            if (e == null) return;

            final ViewGroup.LayoutParams lp = e.getLayoutParams();
            final int originalHeight = e.getHeight();
            final int originalWidth = e.getWidth();
            int startSize = q ? originalHeight : originalWidth;

            ValueAnimator valueAnimator = ValueAnimator.ofInt(startSize, 1).setDuration(d);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.d("InAppSwipeDismissTouchListener", "[onAnimationEnd] ...");
                    if (f != null) {
                        f.a(e, m);
                    }

                    // Reset view presentation
                    e.setAlpha(1f);
                    if(q){
                        e.setTranslationX(0);
                        lp.height = originalHeight;
                    } else {
                        e.setTranslationY(0);
                        lp.width = originalWidth;
                    }
                    e.setLayoutParams(lp);
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    int size = (Integer) valueAnimator.getAnimatedValue();
                    if(q){
                        lp.height =size;
                    } else {
                        lp.width =size;
                    }
                    e.setLayoutParams(lp);
                }
            });
            valueAnimator.start();
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "[performDismiss] failed."+ throwable.getMessage());
        }
    }

    protected float a(){
        return e.getTranslationX();
    }

    protected void a(float translationX) {
        e.setTranslationX(translationX);
    }

    protected void a(final boolean dismissTop){
        float actualDistance = dismissTop ? -h : h;
        Logger.d("InAppSwipeDismissTouchListener", "[startDismissAnimationY] dismissTop: "+dismissTop);
        a(actualDistance, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                d();
            }
        });
    }

    protected float b(){
        return e.getTranslationY();
    }

    protected void b(float translationY) {
        e.setTranslationY(translationY);
    }

    protected void b(final boolean dismissRight){
        float actualDistance = dismissRight ? g_5 : -g_5;
        a(actualDistance, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                d();
            }
        });
    }

    protected void c(){
        a(0,1,null);
    }

    protected void c(float newAlpha) {
        e.setAlpha(newAlpha);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            if (q){
                event.offsetLocation(o, 0);
            } else {
                event.offsetLocation(0, p);
            }
            if(q){
                if (g_5 < 2) {
                    g_5 = e.getWidth();
                }
            } else {
                if(h <2) {
                    h = e.getHeight();
                }
            }
            switch (event.getActionMasked()){
                case MotionEvent.ACTION_DOWN: {
                    // Record start position.
                    i = event.getRawX();
                    j = event.getRawY();

                    // Start capturing movements if desired.
                    if (f != null && f.a(m)) {
                        n = VelocityTracker.obtain();
                        n.addMovement(event);
                    }
                    return false;
                }

                case MotionEvent.ACTION_UP: {
                    // Stop tracking movements.
                    if (n == null) {
                        return false;
                    }
                    Logger.d("InAppSwipeDismissTouchListener", "[onTouch] ACTION_UP ");
                    float deltaX = event.getRawX() - i;
                    float deltaY = event.getRawY() - j;
                    n.addMovement(event);
                    n.computeCurrentVelocity(1000);
                    float velocityX = n.getXVelocity();
                    float velocityY = n.getYVelocity();

                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityY);
                    boolean dismiss = false;
                    boolean dismissRight = true;
                    boolean dismissTop = false;
                    if(q) {
                        if (Math.abs(deltaX) > g_5 / 2 && k) {
                            dismiss = true;
                            dismissRight = deltaX > 0;
                        } else if (b <=  absVelocityX  && absVelocityX <= c && absVelocityY < absVelocityX && k) {
                            dismiss = (velocityX < 0) == (deltaX < 0);
                            dismissRight = n.getXVelocity() > 0;
                        }
                    } else {
                        if (Math.abs(deltaY) > h / 2 && k) {
                            dismiss = true;
                            dismissTop = deltaY < 0;
                        }
                    }

                    if (dismiss) {
                        if(q) {
                            b(dismissRight);
                        } else {
                            a(dismissTop);
                        }
                    } else if (k) {
                        c();
                    }

                    if (n != null) {
                        n.recycle();
                    }
                    n = null;
                    o = p = i = j = 0;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (n == null) {
                        return false;
                    }
                    n.addMovement(event);
                    float deltaX = event.getRawX() - i;
                    float deltaY = event.getRawY() - j;

                    if(q){
                        if (Math.abs(deltaX) > a && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                            k = true;
                            l = (deltaX > 0 ? a : -a);
                            e.getParent().requestDisallowInterceptTouchEvent(true);

                            // Cancel the view's own touch handling
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            e.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                    } else {
                        if (Math.abs(deltaY) > a && Math.abs(deltaX) < Math.abs(deltaY)  / 2) {
                            if(deltaY > 0 && (!r) || (r && event.getRawY() < j)){
                                return false;
                            }
                            k = true;
                            l = (deltaY > 0 ? a : -a);
                            e.getParent().requestDisallowInterceptTouchEvent(true);

                            // Cancel the view's own touch handling
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            e.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                    }

                    if (k) {
                        float newAlphaScale = 0;
                        if(q) {
                            o = deltaX;
                            a(deltaX - l);
                            newAlphaScale = 1 - 2 * Math.abs(deltaX) / g_5;
                        } else {
                            p = deltaY;
                            b(deltaY - l);
                            newAlphaScale = 1 - 2 * Math.abs(deltaY) / h;
                        }

                        // Fade out as the view is dragged, clamped to [0, 1].
                        float newAlpha = Math.max(0, Math.min(1, newAlphaScale));
                        c(newAlpha);
                        return true;
                    }
                    return false;
                }

                case MotionEvent.ACTION_CANCEL: {
                    // Stop tracking movements.
                    if (n == null) {
                        return false;
                    }
                    n.recycle();
                    n = null;
                    o = p = i = j = 0;
                    break;
                }

                default:
                    return false;
            }
            k = false;
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "onTouch error." + throwable.getMessage());
        }
        return false;
    }
}
