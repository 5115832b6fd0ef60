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
 * First row of the girls' dress picker: one thumbnail for each category. A tap on category N hides
 * this row and fills the second row with SEIPLHorizontalGirladaptertwo for category N.
 */
public class SEIPLHorizontalgirlAdapter extends RecyclerView.Adapter<SEIPLHorizontalgirlAdapter.HorizontalViewGirlholder> {

    /**
     * Static, so the second-row adapter can switch the rows back after an item is picked.
     */
    public static RecyclerView girllist1, girllist2;
    public final Activity activity;
    public final int[] gimages;
    public final dresses dress = new dresses();
    // Category N of the first row, in the order of SEIPLHorizontalGirladaptertwo's categories.
    public final List<ArrayList<String>> categories = Arrays.asList(dress.girlsuit, dress.girlsalwarsuit,
            dress.girlcasual, dress.girlshirt, dress.girlshair, dress.girlcap, dress.girljwellery);

    public SEIPLHorizontalgirlAdapter(Activity activity, int[] gimages, RecyclerView girllist1, RecyclerView girllist2) {
        this.activity = activity;
        this.gimages = gimages;
        SEIPLHorizontalgirlAdapter.girllist1 = girllist1;
        SEIPLHorizontalgirlAdapter.girllist2 = girllist2;
    }

    @NonNull
    @Override
    public HorizontalViewGirlholder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seiplitemone, parent, false);
        return new HorizontalViewGirlholder(itemView);
    }

    @Override
    public int getItemCount() {
        return gimages.length;
    }

    @Override
    public void onBindViewHolder(@NonNull HorizontalViewGirlholder holder, int position) {
        holder.img.setImageResource(gimages[position]);
        holder.img.setOnClickListener(v -> {
            // The second-row adapter counts its items by its girlarraylist argument, so it gets
            // the list of the tapped category there.
            ArrayList<String> items = categories.get(position);
            girllist1.setVisibility(View.GONE);
            girllist2.setVisibility(View.VISIBLE);
            girllist2.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
            girllist2.setAdapter(new SEIPLHorizontalGirladaptertwo(activity, items, dress.girlsalwarsuit,
                    dress.girlcasual, dress.girlshirt, dress.girlshair, dress.suit, dress.boysh, position));
        });
    }

    public static class HorizontalViewGirlholder extends RecyclerView.ViewHolder {
        public final ImageView img;

        public HorizontalViewGirlholder(@NonNull View itemView) {
            super(itemView);
            img = itemView.findViewById(R.id.categoryimg);
        }
    }
}
