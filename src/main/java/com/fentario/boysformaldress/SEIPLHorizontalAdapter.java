package com.fentario.boysformaldress;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * First row of the boys' dress picker: one thumbnail for each category. A tap on category N hides
 * this row and fills the second row with SEIPLHorizontalAdaptertwo for category N.
 */
public class SEIPLHorizontalAdapter extends RecyclerView.Adapter<SEIPLHorizontalAdapter.HorizontalViewHandler> {

    /**
     * Static, so the second-row adapters can switch the rows back after an item is picked.
     */
    public static RecyclerView list1, list2;
    public final Activity activity;
    public final int[] images;
    public final dresses dress = new dresses();
    // Category N of the first row, in the order of SEIPLHorizontalAdaptertwo's categories.
    public final List<ArrayList<String>> categories = Arrays.asList(dress.suit, dress.tshirt, dress.shirt,
            dress.boysh, dress.goggles, dress.boysm, dress.cap);

    public SEIPLHorizontalAdapter(Activity activity, int[] images, RecyclerView list1, RecyclerView list2) {
        this.activity = activity;
        this.images = images;
        SEIPLHorizontalAdapter.list1 = list1;
        SEIPLHorizontalAdapter.list2 = list2;
    }

    @NonNull
    @Override
    public HorizontalViewHandler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seiplitemone, parent, false);
        return new HorizontalViewHandler(itemView);
    }

    @Override
    public int getItemCount() {
        return images.length;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHandler holder, int position) {
        holder.img.setImageResource(images[position]);
        holder.img.setOnClickListener(v -> {
            // The second-row adapter counts its items by its boysm argument, so it gets the list
            // of the tapped category there.
            ArrayList<String> items = categories.get(position);
            list1.setVisibility(View.GONE);
            list2.setVisibility(View.VISIBLE);
            list2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            list2.setAdapter(new SEIPLHorizontalAdaptertwo(activity, items, items, dress.suit, dress.boysh,
                    dress.girlsuit, dress.goggles, dress.cap, position));
        });
    }

    public static class HorizontalViewHandler extends RecyclerView.ViewHolder {
        public final ImageView img;

        public HorizontalViewHandler(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.categoryimg);
        }
    }
}
