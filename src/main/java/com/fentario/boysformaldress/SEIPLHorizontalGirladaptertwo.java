/*
 * Fills a horizontal RecyclerView with images for one category, fixed by the position constructor
 * argument (0 to 6), and turns a tap on an image into a single sticker on
 * SEIPLImageDressActivity's sticker view. onBindViewHolder parses the row's entry from the
 * category's dresses list into a drawable id, then sets a click listener that loads the same row
 * index from one of ICON7 to ICON13. Each tap clears existing stickers, adds the new one, and
 * stores the category in the static posi and imgposi. It also switches static views in
 * SEIPLHorizontalAdapter, SEIPLHorizontalgirlAdapter and SEIPLImageDressActivity, which must be
 * assigned before a tap.
 */
package com.fentario.boysformaldress;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.xiaopo.flying.sticker.BitmapStickerIcon;
import com.xiaopo.flying.sticker.ZoomIconEvent;

import java.util.ArrayList;

/**
 * One instance serves one category for its whole life; a different category needs a new adapter,
 * since the selector field is final.
 */
public class SEIPLHorizontalGirladaptertwo extends RecyclerView.Adapter<SEIPLHorizontalGirladaptertwo.HorizontalViewGirlholderTwo> {
    /**
     * Static and overwritten by every new holder through setGirlimg2, so it refers to the item
     * view built last; onBindViewHolder hides it with a local of the same name.
     */
    public static ImageView girlimg2;
    public final ArrayList<String> girlarraylist;
    public final Activity activity;
    /**
     * Each adapter builds its own dresses instance; its lists hold decimal strings parsed into
     * drawable ids, and the current category's list needs at least getItemCount() entries or get
     * throws IndexOutOfBoundsException.
     */
    public final dresses dress = new dresses();
    /**
     * icon2, posi and imgposi are static, shared by all instances of this adapter, and keep the
     * last tap's sticker and category; they are separate from the fields of the same names in
     * SEIPLHorizontalAdaptertwo.
     */
    public static BitmapStickerIcon icon2;
    public static int posi;
    public static Boolean imgposi = false;
    /**
     * Category 0 to 6, fixed for the adapter; it selects both the dresses list and the ICON list.
     * onBindViewHolder's row parameter shares the name, hence this.position there.
     */
    public final int position;

    /**
     * Keeps activity, girlarraylist and position; girlarraylist gives the row count, and the other
     * list arguments are not stored.
     */
    public SEIPLHorizontalGirladaptertwo(Activity activity, ArrayList<String> girlarraylist, ArrayList<String> girlsalwarsuit, ArrayList<String> girlcasual, ArrayList<String> girltshirt, ArrayList<String> girlshair, ArrayList<String> suit, ArrayList<String> boysh,int position) {
        this.activity = activity;
        this.girlarraylist = girlarraylist;
        this.position = position;
    }


    @NonNull
    @Override
    public HorizontalViewGirlholderTwo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view itself; parent is still
        // passed so the inflated root gets layout params from it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seiplgirlitemtwo, parent, false);
        return new HorizontalViewGirlholderTwo(itemView);
    }

    @Override
    public int getItemCount() {
        // Row count comes from girlarraylist while images come from a dresses list; with 5 entries
        // here and category 2, binding reads dress.girlcasual.get(0) to get(4).
        return girlarraylist.size();
    }

    /**
     * Binds into the holder's own image view. The checks are separate ifs, not else-ifs, but
     * this.position is fixed, so at most one of them runs. A category outside 0 to 6 sets no image.
     */
    @Override
    public void onBindViewHolder(@NonNull HorizontalViewGirlholderTwo holder, int position) {
        // This local hides the static girlimg2 of the same name.
        ImageView girlimg2 = holder.girlimg2;

        // Category to list: 0 girlsuit, 1 girlsalwarsuit, 2 girlcasual, 3 girlshirt, 4 girlshair,
        // 5 girlcap, 6 girljwellery. Integer.parseInt throws NumberFormatException on a
        // non-numeric entry, and each branch logs the parsed id under the tag hghgfh.
        if (this.position == 0) {
            int imageId = Integer.parseInt(dress.girlsuit.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId);
            girlimg2.setImageResource(imageId);
        }

        if (this.position == 1) {
            int imageId1 = Integer.parseInt(dress.girlsalwarsuit.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId1);
            girlimg2.setImageResource(imageId1);
        }

        if (this.position == 2) {
            int imageId2 = Integer.parseInt(dress.girlcasual.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId2);
            girlimg2.setImageResource(imageId2);
        }
        if (this.position == 3) {
            int imageId3 = Integer.parseInt(dress.girlshirt.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId3);
            girlimg2.setImageResource(imageId3);
        }

        if (this.position == 4) {
            int imageId4 = Integer.parseInt(dress.girlshair.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId4);
            girlimg2.setImageResource(imageId4);
        }

        if (this.position == 5) {
            int imageId5 = Integer.parseInt(dress.girlcap.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId5);
            girlimg2.setImageResource(imageId5);
        }

        if (this.position == 6) {
            int imageId6 = Integer.parseInt(dress.girljwellery.get(position));
            Log.d("hghgfh", "onBindViewHolder: " + imageId6);
            girlimg2.setImageResource(imageId6);
        }


        // Set anew on every bind, so a recycled view's old listener is replaced and a tap acts for
        // the row last bound. The lambda captures the row index position; the category chooses the
        // list, ICON7 for 0 up to ICON13 for 6, so category 4, row 1 loads ICON11.get(1).
        girlimg2.setOnClickListener(v -> {
            if (this.position == 0) {
                // posi takes the category, not the row, and being static it is overwritten by taps
                // from any instance.
                posi = this.position;
                imgposi = true;
                // Clearing before adding leaves only the new sticker after the tap, so each tap
                // replaces the previous item rather than stacking on it.
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                // ICON7 is also the list category 7 of SEIPLHorizontalAdaptertwo reads; it needs
                // an entry at every row index or get throws IndexOutOfBoundsException. The
                // activity is the Context that loads the drawable.
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON7.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                // Shows list1 and girllist1 and hides list2 and girllist2; all four are static
                // views of other adapters and must already be assigned, or this throws
                // NullPointerException.
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                // The screen switches from save and share to apply and cancel while the new
                // sticker is on the view.
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);
            } else if (this.position == 1) {
                // Category 1 repeats the category 0 steps with ICON8 in place of ICON7.
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON8.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);
            } else if (this.position == 2) {
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                // Category 2 reads ICON9, matched by row index to the images from
                // dress.girlcasual.
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON9.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);

            } else if (this.position == 3) {
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON10.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);

            } else if (this.position == 4) {
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                // Category 4 reads ICON11, matched by row index to the images from
                // dress.girlshair.
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON11.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);

            } else if (this.position == 5) {
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON12.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);

            } else if (this.position == 6) {
                posi = this.position;
                imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                // Category 6 reads ICON13; a category outside 0 to 6 matches no branch, so its tap
                // changes nothing.
                icon2 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON13.get(position)), 2);
                icon2.setIconEvent(new ZoomIconEvent());
                icon2.setIconEvent(icon2);
                SEIPLImageDressActivity.stickerView.addSticker(icon2);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist1.setVisibility(View.VISIBLE);
                SEIPLHorizontalgirlAdapter.girllist2.setVisibility(View.GONE);
                SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                SEIPLImageDressActivity.save.setVisibility(View.GONE);
                SEIPLImageDressActivity.share.setVisibility(View.GONE);

            }
        });
    }


    /**
     * An inner class, unlike the boy holder, so each holder also holds a reference to its adapter.
     * It keeps its image view and also publishes it through the static setter.
     */
    public class HorizontalViewGirlholderTwo extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView girlimg2;

        /**
         * findViewById must find R.id.girlimg2 in seiplgirlitemtwo, or girlimg2 is null and
         * binding throws NullPointerException.
         */
        public HorizontalViewGirlholderTwo(@NonNull View itemView) {
            super(itemView);
            // Each newly created holder overwrites the static girlimg2 as well.
            girlimg2 = setGirlimg2(itemView.findViewById(R.id.girlimg2));

        }

        @Override
        public void onClick(View view) {

        }
    }

    // Stores the image view of the most recently created item in the shared static field.
    public static ImageView setGirlimg2(ImageView imageView) {
        // Returning the argument lets the holder constructor assign its final field and the static
        // one in the same expression.
        girlimg2 = imageView;
        return imageView;
    }
}
