// Stand-in for StackCardsView (com.beyondsw.lib.widget.StackCardsView). Not the real library:
// own code written from the app's calls. A FrameLayout that shows the adapter's first cards as a
// stack (the first on top). The top card can be dragged in the directions its adapter allows and
// is thrown out when dragged far enough in a direction that dismisses it; removeCover(direction)
// throws it out in code. Listeners hear onCardScrolled(view, progress, direction) while it moves
// and onCardDismiss(direction) once it is gone (the app then removes the item from its adapter).
// Directions: 1 left, 2 right, 4 up, 8 down (masks combine them).
package com.beyondsw.lib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class StackCardsView extends FrameLayout {

    public static final int SWIPE_LEFT = 1;
    public static final int SWIPE_RIGHT = 1 << 1;
    public static final int SWIPE_UP = 1 << 2;
    public static final int SWIPE_DOWN = 1 << 3;

    /** How many cards are shown stacked. */
    private static final int VISIBLE_CARDS = 3;
    private static final float SCALE_STEP = 0.05f;
    private static final long DISMISS_MS = 200;

    /** Notified while the top card moves and when it has been thrown out. */
    public interface OnCardSwipedListener {

        void onCardScrolled(View view, float progress, int direction);

        void onCardDismiss(int direction);
    }

    /** Supplies the cards. */
    public abstract static class Adapter {

        private final List<StackCardsView> observers = new ArrayList<>();

        public abstract int getCount();

        public abstract View getView(int position, View convertView, ViewGroup parent);

        /** Directions in which the card at position is thrown out when dragged far enough. */
        public abstract int getDismissDirection(int position);

        /** Largest rotation, in degrees, of the card at position while dragged sideways. */
        public abstract int getMaxRotation(int position);

        /** Directions in which the card at position can be dragged. */
        public abstract int getSwipeDirection(int position);

        /** Whether a quick fling may throw the card out before it is dragged far enough. */
        public abstract boolean isFastDismissAllowed(int position);

        /** Tells the views that the whole data set changed. */
        public final void notifyDataSetChanged() {
            for (StackCardsView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }

        /** Tells the views that the item at position was removed. */
        public final void notifyItemRemoved(int position) {
            for (StackCardsView view : new ArrayList<>(observers)) {
                view.rebuild();
            }
        }
    }

    private final List<OnCardSwipedListener> listeners = new ArrayList<>();
    private final List<View> cards = new ArrayList<>();
    private Adapter adapter;
    private final int touchSlop;
    private final int minFlingVelocity;
    private boolean dismissing;

    private float downX;
    private float downY;
    private long downTime;
    private boolean dragging;

    public StackCardsView(Context context) {
        this(context, null);
    }

    public StackCardsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StackCardsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        setClipChildren(false);
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.observers.remove(this);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.observers.add(this);
        }
        rebuild();
    }

    public void addOnCardSwipedListener(OnCardSwipedListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeOnCardSwipedListener(OnCardSwipedListener listener) {
        listeners.remove(listener);
    }

    /** Throws the top card out in direction, as if swiped. */
    public void removeCover(int direction) {
        View top = topCard();
        if (top != null && !dismissing) {
            dismiss(top, direction);
        }
    }

    private View topCard() {
        return cards.isEmpty() ? null : cards.get(0);
    }

    private void rebuild() {
        dismissing = false;
        List<View> old = new ArrayList<>(cards);
        removeAllViews();
        cards.clear();
        if (adapter == null) {
            return;
        }
        int count = Math.min(adapter.getCount(), VISIBLE_CARDS);
        for (int i = 0; i < count; i++) {
            View convertView = i < old.size() ? old.get(i) : null;
            View card = adapter.getView(i, convertView, this);
            if (card == null) {
                continue;
            }
            if (card.getParent() instanceof ViewGroup) {
                ((ViewGroup) card.getParent()).removeView(card);
            }
            resetCard(card);
            cards.add(card);
        }
        // Added bottom first so the first card is drawn on top.
        for (int i = cards.size() - 1; i >= 0; i--) {
            View card = cards.get(i);
            LayoutParams lp = card.getLayoutParams() instanceof LayoutParams
                    ? (LayoutParams) card.getLayoutParams()
                    : new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
            addView(card, lp);
            placeInStack(card, i);
        }
    }

    private static void resetCard(View card) {
        card.animate().cancel();
        card.setTranslationX(0);
        card.setTranslationY(0);
        card.setRotation(0);
        card.setAlpha(1f);
    }

    private void placeInStack(View card, int depth) {
        float scale = 1f - depth * SCALE_STEP;
        card.setScaleX(scale);
        card.setScaleY(scale);
        card.setTranslationY(depth * 8 * getResources().getDisplayMetrics().density);
    }

    private void dismiss(final View card, final int direction) {
        dismissing = true;
        float distance = Math.max(getWidth(), getHeight()) * 1.5f + 1;
        float tx = 0;
        float ty = 0;
        if ((direction & SWIPE_LEFT) != 0) {
            tx = -distance;
        } else if ((direction & SWIPE_RIGHT) != 0) {
            tx = distance;
        } else if ((direction & SWIPE_UP) != 0) {
            ty = -distance;
        } else {
            ty = distance;
        }
        card.animate().translationX(tx).translationY(ty).setDuration(DISMISS_MS).withEndAction(new Runnable() {
            @Override
            public void run() {
                removeView(card);
                cards.remove(card);
                dismissing = false;
                for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                    listener.onCardDismiss(direction);
                }
            }
        }).start();
    }

    // ---- dragging ----------------------------------------------------------------------------

    private static int directionOf(float dx, float dy) {
        if (Math.abs(dx) >= Math.abs(dy)) {
            return dx < 0 ? SWIPE_LEFT : SWIPE_RIGHT;
        }
        return dy < 0 ? SWIPE_UP : SWIPE_DOWN;
    }

    private float dismissDistance() {
        return Math.max(getWidth(), 1) / 3f;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev == null || adapter == null || cards.isEmpty() || dismissing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (Math.hypot(dx, dy) > touchSlop && (adapter.getSwipeDirection(0) & directionOf(dx, dy)) != 0) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View top = topCard();
        if (ev == null || adapter == null || top == null || dismissing) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                downTime = ev.getEventTime();
                return true;
            case MotionEvent.ACTION_MOVE: {
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                if (!dragging && Math.hypot(dx, dy) > touchSlop && (adapter.getSwipeDirection(0) & directionOf(dx, dy)) != 0) {
                    dragging = true;
                }
                if (dragging) {
                    int direction = directionOf(dx, dy);
                    int swipe = adapter.getSwipeDirection(0);
                    top.setTranslationX((swipe & (SWIPE_LEFT | SWIPE_RIGHT)) != 0 ? dx : 0);
                    top.setTranslationY((swipe & (SWIPE_UP | SWIPE_DOWN)) != 0 ? dy : 0);
                    float progress = Math.min(1f, (float) Math.hypot(dx, dy) / dismissDistance());
                    top.setRotation(adapter.getMaxRotation(0) * Math.max(-1f, Math.min(1f, dx / Math.max(getWidth(), 1))));
                    for (OnCardSwipedListener listener : new ArrayList<>(listeners)) {
                        listener.onCardScrolled(top, progress, direction);
                    }
                    return true;
                }
                return false;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (!dragging) {
                    return false;
                }
                dragging = false;
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                int direction = directionOf(dx, dy);
                float distance = (float) Math.hypot(dx, dy);
                long duration = Math.max(1, ev.getEventTime() - downTime);
                boolean fast = adapter.isFastDismissAllowed(0) && distance * 1000f / duration > minFlingVelocity * 4;
                boolean dismissible = (adapter.getDismissDirection(0) & direction) != 0;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP && dismissible
                        && (distance >= dismissDistance() || fast)) {
                    dismiss(top, direction);
                } else {
                    top.animate().translationX(0).translationY(0).rotation(0).setDuration(DISMISS_MS).start();
                }
                return true;
            }
            default:
                return false;
        }
    }
}
