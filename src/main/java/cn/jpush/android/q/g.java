/*
 * Turns touches on an in-app message view into a swipe-to-dismiss gesture. onTouch starts tracking
 * on ACTION_DOWN if the callback allows it, moves and fades the view on ACTION_MOVE once the drag
 * passes the touch slop, and on ACTION_UP either slides the view out or animates it back. After
 * the slide-out, performDismiss shrinks one layout dimension and then calls the callback and
 * restores the view. The constructor sets mDismissLeftRight to false, so the vertical (Y) branch
 * is the one selected wherever the flag is tested, and mShowAtBottom decides which drag direction
 * may start a swipe.
 */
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
    /**
     * Duration in milliseconds for both the slide animation and the shrink animation.
     */
    private long mAnimationTime;
    private View mView;
    /**
     * Opaque value handed back unchanged to both callback methods.
     */
    private Object mToken;
    private a mCallback;
    /**
     * Starts at 1 and is replaced by the real size on the first touch where it is still below 2;
     * this gives the later divisions a non-zero divisor until then.
     */
    private int mViewWidth = 1;
    private int mViewHeight = 1;
    private boolean mDismissLeftRight = false;
    private int mMinFlingVelocity;
    private int mMaxFlingVelocity;
    private int mSlop;
    private float mDownX;
    private float mDownY;
    /**
     * Set once a move passes the slop in an allowed direction; cleared at the end of onTouch after
     * ACTION_UP or ACTION_CANCEL.
     */
    private boolean mSwiping;
    /**
     * Signed slop, subtracted from the drag so the view starts moving from where the slop was
     * crossed instead of jumping by the slop distance.
     */
    private int mSwipingSlop;
    private boolean mShowAtBottom = true;
    private VelocityTracker mVelocityTracker;
    /**
     * Last drag delta, added to each incoming event's location before it is handled; reset to 0
     * when a gesture ends.
     */
    private float mTranslationX;
    private float mTranslationY;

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
        // The view and its gravity both come from inAppView; the view's context supplies the
        // scaled slop and fling limits.
        View view = inAppView.c();
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        mSlop = vc.getScaledTouchSlop();
        // The fling limits are only read in the horizontal ACTION_UP branch.
        mMinFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        mMaxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        mAnimationTime = 1000;
        this.mView = view;
        this.mToken = token;
        this.mCallback = callback;

        mDismissLeftRight = false;
        // Exact equality: only a gravity equal to Gravity.BOTTOM counts as bottom-anchored, and
        // any other value is treated as shown at top.
        mShowAtBottom = inAppView.d().c() == Gravity.BOTTOM;
        Logger.d("InAppSwipeDismissTouchListener", "[InAppSwipeDismissTouchListener] in-app show at top: "+ !mShowAtBottom+", dismiss top_bottom: "+!mDismissLeftRight);
    }

    /**
     * Animates the translation and alpha of the view to the given values.
     */
    private void animateTo(final float targetDistance, float targetAlpha, AnimatorListenerAdapter animatorListenerAdapter) {
        // Interpolates linearly from the current translation and alpha toward the targets, so one
        // animator drives both values.
        try {
            // The start position is the translation on the active axis, so an animation begun
            // mid-drag continues from where the finger left the view.
            final float startDistance = this.mDismissLeftRight? a() : b();
            final float diffDistance = targetDistance - startDistance;
            final float startAlpha = this.mView.getAlpha();
            final float diffAlpha = targetAlpha - startAlpha;
            // Animating 0 to 1 and scaling by the fraction gives, for example, start 30 and target
            // -200 at fraction 0.5: 30 + 0.5 * (-230) = -85.
            ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, 1);
            if (valueAnimator == null) return;
            valueAnimator.setDuration(mAnimationTime);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animator) {
                    float newDistance = startDistance + animator.getAnimatedFraction() * diffDistance;
                    float newAlpha = startAlpha + animator.getAnimatedFraction() * diffAlpha;
                    if(mDismissLeftRight){
                        a(newDistance);
                    } else {
                        b(newDistance);
                    }
                    c(newAlpha);
                }
            });
            // c() passes null because snapping back needs no end action; the dismiss paths pass a
            // listener that chains performDismiss.
            if (animatorListenerAdapter != null) {
                valueAnimator.addListener(animatorListenerAdapter);
            }
            valueAnimator.start();
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "[animateTo] failed"+throwable.getMessage());
        }

    }

    /**
     * Runs after a slide-out ends, shrinking a layout dimension from its current size down to 1
     * and then restoring the view so the same instance can be shown again.
     */
    private void performDismiss() {
        try {
            if (mView == null) return;

            final ViewGroup.LayoutParams lp = mView.getLayoutParams();
            final int originalHeight = mView.getHeight();
            final int originalWidth = mView.getWidth();
            // In vertical mode the width is the dimension that shrinks, and in horizontal mode the
            // height.
            int startSize = mDismissLeftRight ? originalHeight : originalWidth;

            ValueAnimator valueAnimator = ValueAnimator.ofInt(startSize, 1).setDuration(mAnimationTime);
            valueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    Logger.d("InAppSwipeDismissTouchListener", "[onAnimationEnd] ...");
                    // The callback runs before the reset, so it still sees the view faded and
                    // translated.
                    if (mCallback != null) {
                        mCallback.a(mView, mToken);
                    }

                    // Reset view presentation
                    mView.setAlpha(1f);
                    // Restoring the captured original size and zero translation undoes both
                    // animations.
                    if(mDismissLeftRight){
                        mView.setTranslationX(0);
                        lp.height = originalHeight;
                    } else {
                        mView.setTranslationY(0);
                        lp.width = originalWidth;
                    }
                    mView.setLayoutParams(lp);
                }
            });
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    // ofInt yields Integer values, and each frame writes one into the layout
                    // params and reapplies them to trigger a relayout.
                    int size = (Integer) valueAnimator.getAnimatedValue();
                    if(mDismissLeftRight){
                        lp.height =size;
                    } else {
                        lp.width =size;
                    }
                    mView.setLayoutParams(lp);
                }
            });
            valueAnimator.start();
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "[performDismiss] failed."+ throwable.getMessage());
        }
    }

    protected float a(){
        return mView.getTranslationX();
    }

    protected void a(float translationX) {
        mView.setTranslationX(translationX);
    }

    /**
     * Slides the view up by its full cached height when dismissTop is true and down otherwise,
     * while fading it to 0, then chains performDismiss.
     */
    protected void a(final boolean dismissTop){
        // mViewHeight has already been read by onTouch before ACTION_UP reaches this call, so the
        // target is the real height, e.g. -200 for a 200-pixel view.
        float actualDistance = dismissTop ? -mViewHeight : mViewHeight;
        Logger.d("InAppSwipeDismissTouchListener", "[startDismissAnimationY] dismissTop: "+dismissTop);
        animateTo(actualDistance, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                performDismiss();
            }
        });
    }

    protected float b(){
        return mView.getTranslationY();
    }

    protected void b(float translationY) {
        mView.setTranslationY(translationY);
    }

    /**
     * Horizontal counterpart: slides the view right by its cached width when dismissRight is true
     * and left otherwise, then chains performDismiss.
     */
    protected void b(final boolean dismissRight){
        float actualDistance = dismissRight ? mViewWidth : -mViewWidth;
        animateTo(actualDistance, 0, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                performDismiss();
            }
        });
    }

    /**
     * Returns the view to rest, with translation 0 and full alpha, without dismissing it.
     */
    protected void c(){
        animateTo(0,1,null);
    }

    protected void c(float newAlpha) {
        mView.setAlpha(newAlpha);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Shifts the event by the current drag translation before any other handling.
            if (mDismissLeftRight){
                event.offsetLocation(mTranslationX, 0);
            } else {
                event.offsetLocation(0, mTranslationY);
            }
            // The size is read lazily here because it is still 0 before layout; the check below 2
            // repeats the read until a real size is seen.
            if(mDismissLeftRight){
                if (mViewWidth < 2) {
                    mViewWidth = mView.getWidth();
                }
            } else {
                if(mViewHeight <2) {
                    mViewHeight = mView.getHeight();
                }
            }
            switch (event.getActionMasked()){
                // Returns false so the view still receives the down event. A velocity tracker
                // exists only if the callback allows swiping, and later MOVE and UP events return
                // false early without one.
                case MotionEvent.ACTION_DOWN: {
                    // Record start position.
                    mDownX = event.getRawX();
                    mDownY = event.getRawY();

                    // Start capturing movements if desired.
                    if (mCallback != null && mCallback.a(mToken)) {
                        mVelocityTracker = VelocityTracker.obtain();
                        mVelocityTracker.addMovement(event);
                    }
                    return false;
                }

                case MotionEvent.ACTION_UP: {
                    // Stop tracking movements.
                    if (mVelocityTracker == null) {
                        return false;
                    }
                    Logger.d("InAppSwipeDismissTouchListener", "[onTouch] ACTION_UP ");
                    // Deltas are measured from the down position; for a vertical dismiss, |deltaY|
                    // must exceed half the height, e.g. more than 100 for a 200-pixel view.
                    float deltaX = event.getRawX() - mDownX;
                    float deltaY = event.getRawY() - mDownY;
                    mVelocityTracker.addMovement(event);
                    // Velocity is in pixels per second.
                    mVelocityTracker.computeCurrentVelocity(1000);
                    float velocityX = mVelocityTracker.getXVelocity();
                    float velocityY = mVelocityTracker.getYVelocity();

                    float absVelocityX = Math.abs(velocityX);
                    float absVelocityY = Math.abs(velocityY);
                    boolean dismiss = false;
                    boolean dismissRight = true;
                    boolean dismissTop = false;
                    if(mDismissLeftRight) {
                        if (Math.abs(deltaX) > mViewWidth / 2 && mSwiping) {
                            dismiss = true;
                            dismissRight = deltaX > 0;
                        } else if (mMinFlingVelocity <=  absVelocityX  && absVelocityX <= mMaxFlingVelocity && absVelocityY < absVelocityX && mSwiping) {
                            // A fling dismisses only if its direction matches the drag direction,
                            // so a flick back toward the start keeps the view.
                            dismiss = (velocityX < 0) == (deltaX < 0);
                            dismissRight = mVelocityTracker.getXVelocity() > 0;
                        }
                    } else {
                        // Vertical dismissal looks only at distance; velocity plays no part here.
                        if (Math.abs(deltaY) > mViewHeight / 2 && mSwiping) {
                            dismiss = true;
                            // A negative delta is an upward drag, which slides the view out
                            // through the top.
                            dismissTop = deltaY < 0;
                        }
                    }

                    if (dismiss) {
                        if(mDismissLeftRight) {
                            b(dismissRight);
                        } else {
                            a(dismissTop);
                        }
                    } else if (mSwiping) {
                        c();
                    }

                    if (mVelocityTracker != null) {
                        mVelocityTracker.recycle();
                    }
                    mVelocityTracker = null;
                    // Clears per-gesture state so the next ACTION_DOWN starts fresh.
                    mTranslationX = mTranslationY = mDownX = mDownY = 0;
                    break;
                }

                case MotionEvent.ACTION_MOVE: {
                    if (mVelocityTracker == null) {
                        return false;
                    }
                    mVelocityTracker.addMovement(event);
                    float deltaX = event.getRawX() - mDownX;
                    float deltaY = event.getRawY() - mDownY;

                    if(mDismissLeftRight){
                        // A drag counts as horizontal only when its vertical part is under half
                        // its horizontal part, e.g. dx 40 with dy 15.
                        if (Math.abs(deltaX) > mSlop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                            mSwiping = true;
                            mSwipingSlop = (deltaX > 0 ? mSlop : -mSlop);
                            // Stops a scrolling parent from taking over the gesture once this
                            // swipe has begun.
                            mView.getParent().requestDisallowInterceptTouchEvent(true);

                            // Cancel the view's own touch handling
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            mView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                    } else {
                        if (Math.abs(deltaY) > mSlop && Math.abs(deltaX) < Math.abs(deltaY)  / 2) {
                            // Leaves without swiping when the drag points away from the anchored
                            // edge: downward for a top view, upward for a bottom view.
                            if(deltaY > 0 && (!mShowAtBottom) || (mShowAtBottom && event.getRawY() < mDownY)){
                                return false;
                            }
                            mSwiping = true;
                            // With slop 16 and deltaY 40, the view is moved to 24, so motion
                            // begins from the point where the slop was crossed.
                            mSwipingSlop = (deltaY > 0 ? mSlop : -mSlop);
                            mView.getParent().requestDisallowInterceptTouchEvent(true);

                            // Cancel the view's own touch handling
                            MotionEvent cancelEvent = MotionEvent.obtain(event);
                            cancelEvent.setAction(MotionEvent.ACTION_CANCEL |
                                    (event.getActionIndex()
                                            << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                            mView.onTouchEvent(cancelEvent);
                            cancelEvent.recycle();
                        }
                    }

                    // Each move updates translation and alpha and returns true to consume the
                    // event.
                    if (mSwiping) {
                        float newAlphaScale = 0;
                        if(mDismissLeftRight) {
                            mTranslationX = deltaX;
                            a(deltaX - mSwipingSlop);
                            newAlphaScale = 1 - 2 * Math.abs(deltaX) / mViewWidth;
                        } else {
                            mTranslationY = deltaY;
                            b(deltaY - mSwipingSlop);
                            // Alpha falls twice as fast as the drag: with height 200, deltaY 60
                            // gives 1 - 120/200 = 0.4, and deltaY 100 or more gives 0 after
                            // clamping.
                            newAlphaScale = 1 - 2 * Math.abs(deltaY) / mViewHeight;
                        }

                        // Fade out as the view is dragged, clamped to [0, 1].
                        float newAlpha = Math.max(0, Math.min(1, newAlphaScale));
                        c(newAlpha);
                        return true;
                    }
                    return false;
                }

                // Cancels end tracking without any animation.
                case MotionEvent.ACTION_CANCEL: {
                    // Stop tracking movements.
                    if (mVelocityTracker == null) {
                        return false;
                    }
                    mVelocityTracker.recycle();
                    mVelocityTracker = null;
                    mTranslationX = mTranslationY = mDownX = mDownY = 0;
                    break;
                }

                default:
                    return false;
            }
            // Reached only after ACTION_UP or ACTION_CANCEL break out of the switch, so swiping
            // state ends with the gesture.
            mSwiping = false;
        } catch (Throwable throwable){
            Logger.w("InAppSwipeDismissTouchListener", "onTouch error." + throwable.getMessage());
        }
        // Also reached after a caught error; returning false leaves the event to the view's own
        // handling.
        return false;
    }
}
