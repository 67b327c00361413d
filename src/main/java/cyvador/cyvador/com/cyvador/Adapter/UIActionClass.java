package cyvador.cyvador.com.cyvador.Adapter;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Swipe callback for list rows: rows can be swiped left or right but not dragged. The caller
 * subclasses it and decides in onSwiped what a swipe does.
 */
public abstract class UIActionClass extends ItemTouchHelper.Callback {

    Context mContext;

    public UIActionClass(Context context) {
        this.mContext = context;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        return makeMovementFlags(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder viewHolder1) {
        // Rows cannot be reordered.
        return false;
    }

}
