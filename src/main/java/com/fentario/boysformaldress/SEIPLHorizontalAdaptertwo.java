/*
 * Fills a horizontal RecyclerView with images for one category, fixed by the position constructor
 * argument (0 to 7), and turns a tap on an image into a single sticker on
 * SEIPLImageDressActivity's sticker view. onBindViewHolder picks a dresses list by category,
 * parses the row's entry as a drawable resource id and sets it on the row's image view. It then
 * installs a click listener that reads the same row index from the matching ICON list. Taps write
 * static state shared by all instances (posi, imgposi, icon1) and switch visibility of static
 * views held by SEIPLHorizontalAdapter and SEIPLImageDressActivity, so those views must be
 * assigned before any tap.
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
 * One instance serves one category for its whole life; showing another category needs a new
 * adapter, since the selector field is final.
 */
public class SEIPLHorizontalAdaptertwo extends RecyclerView.Adapter<SEIPLHorizontalAdaptertwo.HorizontalViewHandlerTwo> {

    /**
     * onBindViewHolder declares a local of the same name that hides this field, so binding never
     * reads or writes it.
     */
    public static ImageView imgtwo;
    public final ArrayList<String> arrayList;
    public final Activity activity;
    /**
     * Each adapter builds its own dresses instance. Its lists hold decimal strings that
     * onBindViewHolder parses into drawable ids, and the list for the current category needs at
     * least getItemCount() entries, or get throws IndexOutOfBoundsException.
     */
    public final dresses dress = new dresses();
    public static String IMG = "";
    /**
     * Category selector, final for the adapter's life; it chooses both the dresses list for images
     * and the ICON list for taps. Inside onBindViewHolder the row index parameter has the same
     * name, so the field is always written as this.position there.
     */
    public final int position;
    /**
     * imgposi, posi and icon1 are static, so every instance of this adapter shares them and they
     * hold the result of the last tap from any of them; imgposi starts false and is only set to
     * true in this class.
     */
    public static Boolean imgposi = false;
    public static int posi;
    public static BitmapStickerIcon icon1;
    public ArrayList<String> items;

   /**
    * Only activity, boysm and position are stored: boysm becomes arrayList and sets the row count,
    * while the arrayList, suit, boysh, girlsuit, goggles and cap arguments are not kept.
    */
   public SEIPLHorizontalAdaptertwo(Activity activity, ArrayList<String> arrayList, ArrayList<String> boysm, ArrayList<String> suit, ArrayList<String> boysh, ArrayList<String> girlsuit, ArrayList<String> goggles, ArrayList<String> cap,int position) {
        this.activity = activity;
        this.arrayList = boysm;
        this.position = position;

    }


    @NonNull
    @Override
    public HorizontalViewHandlerTwo onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself;
        // passing parent still lets the inflated root take its layout params from it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.seiplitmetwolayout, parent, false);
        return new HorizontalViewHandlerTwo(itemView);
    }

    @Override
    public int getItemCount() {
        // Row count comes from the boysm list given to the constructor, not from the dresses list
        // the images come from; with 10 entries in boysm and category 0, binding reads
        // dress.suit.get(0) through get(9).
        return arrayList.size();
    }


    /**
     * Writes into the bound holder's own image view, so each row gets its image and click
     * listener. For a category outside 0 to 7, nothing is set.
     */
    @Override
    public void onBindViewHolder(@NonNull HorizontalViewHandlerTwo holder, int position) {
        // This local hides the static field imgtwo of the same name.
        ImageView imgtwo = holder.imgtwo;

        // Category picks the list: 0 suit, 1 tshirt, 2 shirt, 3 boysh, 4 goggles, 5 boysm, 6 cap,
        // 7 girlsuit. Integer.parseInt throws NumberFormatException on a non-numeric entry.
        // Example: category 2, row 3 shows the id parsed from dress.shirt.get(3).
        if(this.position == 0){
            int imageId1 = Integer.parseInt(dress.suit.get(position));
            Log.d("hghgfh", "onBindViewHolder: "+imageId1);
            imgtwo.setImageResource(imageId1);
        }
        else if (this.position == 1) {
            int imageId2 = Integer.parseInt(dress.tshirt.get(position));
            imgtwo.setImageResource(imageId2);
        }
        else if (this.position == 2) {
            int imageId3 = Integer.parseInt(dress.shirt.get(position));
            imgtwo.setImageResource(imageId3);
        }
        else if(this.position == 3){
            int imageId4 = Integer.parseInt(dress.boysh.get(position));
            imgtwo.setImageResource(imageId4);
        }

        else if (this.position == 4) {
            int imageId5 = Integer.parseInt(dress.goggles.get(position));
            imgtwo.setImageResource(imageId5);
        }
        else if (this.position == 5) {
            int imageId6 = Integer.parseInt(dress.boysm.get(position));
            imgtwo.setImageResource(imageId6);
        }
        else if (this.position == 6) {
            int imageId7 = Integer.parseInt(dress.cap.get(position));
            imgtwo.setImageResource(imageId7);
        }
        else if (this.position == 7) {
            int imageId8 = Integer.parseInt(dress.girlsuit.get(position));
            imgtwo.setImageResource(imageId8);
        }

        // A fresh listener is set on every bind, replacing the one a recycled view carried, so a
        // tap acts for the row last bound to that view. The lambda captures the row index
        // parameter position, while this.position still selects the category; category 2, row 3
        // reads SEIPLImageDressActivity.ICON2.get(3).
        imgtwo.setOnClickListener(v->{
             if (this.position == 0) {
                 // posi takes the category, not the row, and being static it is overwritten by
                 // taps from any instance.
                 posi = this.position;
                imgposi = true;
                // Clearing first leaves only the new sticker after the tap, so each tap replaces
                // the previous item instead of stacking on it.
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                // ICON holds drawable resource ids indexed like the rows, so it needs an entry at
                // every row index or get throws IndexOutOfBoundsException; the activity serves as
                // the Context for loading the drawable.
                icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON.get(position)), 2);
                icon1.setIconEvent(new ZoomIconEvent());
                SEIPLImageDressActivity.stickerView.addSticker(icon1);
                // list2 and list1 are static views of SEIPLHorizontalAdapter and must already be
                // assigned, or this throws NullPointerException.
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 // The screen switches from save and share to apply and cancel while the new
                 // sticker is on the view.
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }

            else if (this.position == 1) {
                 // Same sequence as category 0 but with ICON1; each category n from 1 to 7 reads
                 // the list ICONn.
                 posi = this.position;
                 imgposi = true;
                SEIPLImageDressActivity.stickerView.removeAllStickers();
                icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON1.get(position)), 2);
                icon1.setIconEvent(new ZoomIconEvent());
                SEIPLImageDressActivity.stickerView.addSticker(icon1);
                SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
             else if (this.position == 2) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON2.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 // Here save and share are hidden before apply and cancel are shown; all four
                 // calls run in the same click, so the order has no visible effect.
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
            }
             else if (this.position == 3) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON3.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 icon1.setIconEvent(icon1);
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
             else if (this.position == 4) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 // Category 4 reads ICON4 while its image came from dress.goggles, so both lists
                 // must be indexed by the same row order.
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON4.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
             else if (this.position == 5) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON5.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
             else if (this.position == 6) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 // Category 6 reads ICON6, matched by row index to the images from dress.cap.
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON6.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
             else if (this.position == 7) {
                 posi = this.position;
                 imgposi = true;
                 SEIPLImageDressActivity.stickerView.removeAllStickers();
                 // A category outside 0 to 7 matches none of these branches, so its tap changes
                 // nothing.
                 icon1 = new BitmapStickerIcon(ContextCompat.getDrawable(activity, SEIPLImageDressActivity.ICON7.get(position)), 2);
                 icon1.setIconEvent(new ZoomIconEvent());
                 SEIPLImageDressActivity.stickerView.addSticker(icon1);
                 SEIPLHorizontalAdapter.list2.setVisibility(View.GONE);
                 SEIPLHorizontalAdapter.list1.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickerapply.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.stickercancle.setVisibility(View.VISIBLE);
                 SEIPLImageDressActivity.save.setVisibility(View.GONE);
                 SEIPLImageDressActivity.share.setVisibility(View.GONE);
            }
        });


    }
    /**
     * The holder keeps its image view and also publishes it to the static imgtwo when it is built.
     */
    public static class HorizontalViewHandlerTwo extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final ImageView imgtwo;

        /**
         * findViewById must find R.id.taxtagtwo in seiplitmetwolayout; if it returns null, imgtwo
         * is null and setImageResource in onBindViewHolder throws NullPointerException.
         */
        public HorizontalViewHandlerTwo(@NonNull View itemView) {
            super(itemView);
            imgtwo = setImgtwo(itemView.findViewById(R.id.taxtagtwo));
        }


        @Override
        public void onClick(View view) {
        }
    }

    // Stores the image view of the most recently created item in the shared static field.
    public static ImageView setImgtwo(ImageView imageView) {
        // Returning the argument lets the holder constructor assign its final field and publish
        // the static one in a single expression.
        imgtwo = imageView;
        return imageView;
    }
}
