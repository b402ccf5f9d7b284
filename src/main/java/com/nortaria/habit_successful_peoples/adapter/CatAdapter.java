/*
 * Binds a list of MyData to RecyclerView rows, each showing a title on one of five background
 * colours picked by position. A tap on a row passes its position and that same colour to the
 * Callback given at construction, so the receiver decides what to do with the choice.
 */
package com.nortaria.habit_successful_peoples.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.nortaria.habit_successful_peoples.R;
import com.nortaria.habit_successful_peoples.data.MyData;

import java.util.ArrayList;

public class CatAdapter extends RecyclerView.Adapter<CatAdapter.ViewHolder> {

    /**
     * Colours repeat every five rows: position 7 gives 7 % 5 = 2, the third colour.
     */
    private static final int[] COLORS = {0xFFE57373, 0xFF64B5F6, 0xFF81C784, 0xFFFFB74D, 0xFFBA68C8};
    /**
     * Kept by reference, so getItemCount and binding always read the caller's current list.
     */
    private ArrayList<MyData> myDataList;
    private Callback callback;

    public interface Callback {
        void onItemClick(int position, int color);
    }

    public CatAdapter(ArrayList<MyData> myDataList, Callback callback) {
        this.myDataList = myDataList;
        this.callback = callback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cat, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // Computed once and captured as final so the click below reports exactly the colour this
        // row was drawn in.
        final int color = COLORS[position % COLORS.length];
        holder.txtCatName.setText(myDataList.get(position).getCatname());
        holder.txtCatName.setBackgroundColor(color);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback must be non-null, since every tap calls it.
                callback.onItemClick(position, color);
            }
        });
    }

    @Override
    public int getItemCount() {
        return myDataList.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private TextView txtCatName;

        /**
         * Looks up the title view once per holder, so rebinding a recycled row skips findViewById.
         */
        ViewHolder(View itemView) {
            super(itemView);
            txtCatName = itemView.findViewById(R.id.txtCatName);
        }
    }
}
