package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;

/**
 * Encapsulates swipe gestures and movements on a RecyclerView's items,
 * interpreting user movements and calling the appropriate listener
 * methods to reflect the changes.
 */
public class SwipeCallback extends ItemTouchHelper.Callback {

    /**
     * The listener is kept for the callback's lifetime and receives every move, swipe and state
     * change.
     */
    private SwipeActionListener listener;

    public SwipeCallback(SwipeActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // up and down for both dragging and swiping
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    /**
     * Accepts every move: the listener gets both positions and true is returned without checking
     * them.
     */
    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        listener.onItemMoved(viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * The swipe direction is ignored; every swipe reaches the listener as onItemSwiped with the
     * holder's position.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
        listener.onItemSwiped(viewHolder.getAdapterPosition());
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        listener.onItemSelected(viewHolder, actionState);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // fade the item out while it is being swiped
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float height = recyclerView.getHeight();
            // Swipes run up and down, so alpha falls linearly with swipe distance across the list
            // height: height 1000 and dY -250 give 1 - 250/1000 = 0.75, and a full-height swipe
            // gives 0.
            float alpha = 1.0f - Math.abs(dY) / height;
            viewHolder.itemView.setAlpha(alpha);
        }
        // The base class is still called after the alpha is set, for every action state.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return false;
    }

    /**
     * Classes registering for the "drag and drop" and "swipe" events
     * in the RecyclerView user interface implement this interface, for
     * state changes to be communicated to them.
     */
    public interface SwipeActionListener {

        /**
         * Called when the user moves an item in the RecyclerView.
         *
         * @param fromPosition The adapter position the item moved from.
         * @param toPosition   The adapter position where the item moved to.
         */
        void onItemMoved(int fromPosition, int toPosition);

        /**
         * Called when the user swipes an item from the RecyclerView.
         *
         * @param adapterPosition The adapter position of the swiped item.
         */
        void onItemSwiped(int adapterPosition);

        /**
         * Called when the state of a RecyclerView item changes. The type of
         * change is included.
         *
         * @param viewHolder The ViewHolder of the affected item.
         * @param actionState The type of change.
         */
        void onItemSelected(RecyclerView.ViewHolder viewHolder, int actionState);

    }

}
