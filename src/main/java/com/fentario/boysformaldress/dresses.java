/*
 * Holds fourteen lists of ten drawable resource ids each, seven for boys and seven for girls, each
 * built by the list helper. Each first-row adapter creates its own instance, picks a list by the
 * position of the tapped category thumbnail, and hands that list and some others to its second-row
 * adapter.
 */
package com.fentario.boysformaldress;

import java.util.ArrayList;

/**
 * The clothes lists of the second row. Each entry is a drawable resource id stored as text, in
 * the same order as the matching ICON list of SEIPLImageDressActivity, so that a thumbnail and
 * the sticker it places agree.
 */
public class dresses {
    /**
     * SEIPLHorizontalAdapter uses the seven boys' lists, suit through cap in this order, as its
     * categories 0 to 6. So the position of a first-row thumbnail selects the field, and a new
     * boys' category needs an entry there as well as here.
     */
    public final ArrayList<String> suit = list(R.drawable.suit1, R.drawable.suit2, R.drawable.suit3, R.drawable.suit4, R.drawable.suit5,
            R.drawable.suit6, R.drawable.suit7, R.drawable.suit8, R.drawable.suit9, R.drawable.suit10);
    public final ArrayList<String> tshirt = list(R.drawable.tshrt1, R.drawable.tshirt2, R.drawable.tshrt3, R.drawable.tshrt4, R.drawable.tshrt5,
            R.drawable.tshrt6, R.drawable.tshrt7, R.drawable.tshrt8, R.drawable.tshrt9, R.drawable.tshrt10);
    /**
     * Entries keep the order written, not the numbers in the names: position 0 is shirt3 and
     * position 1 is shirt8. The same holds for girlsuit, girlcasual and girlshirt, so a list
     * cannot be rebuilt by counting up the names.
     */
    public final ArrayList<String> shirt = list(R.drawable.shirt3, R.drawable.shirt8, R.drawable.shirt9, R.drawable.shirt4, R.drawable.shirt5,
            R.drawable.shirt10, R.drawable.shirt6, R.drawable.shirt2, R.drawable.shirt1, R.drawable.shirt7);
    public final ArrayList<String> boysh = list(R.drawable.boysh1, R.drawable.boysh2, R.drawable.boysh3, R.drawable.boysh4, R.drawable.boysh5,
            R.drawable.boysh6, R.drawable.boysh7, R.drawable.boysh8, R.drawable.boysh9, R.drawable.boysh10);
    public final ArrayList<String> goggles = list(R.drawable.g1, R.drawable.g2, R.drawable.g3, R.drawable.g4, R.drawable.g5,
            R.drawable.g6, R.drawable.g7, R.drawable.g8, R.drawable.g9, R.drawable.g10);
    public final ArrayList<String> boysm = list(R.drawable.boysm1, R.drawable.boysm2, R.drawable.boysm3, R.drawable.boysm4, R.drawable.boysm5,
            R.drawable.boysm6, R.drawable.boysm7, R.drawable.boysm8, R.drawable.boysm9, R.drawable.boysm10);
    public final ArrayList<String> cap = list(R.drawable.cap1, R.drawable.cap2, R.drawable.cap3, R.drawable.cap4, R.drawable.cap5,
            R.drawable.cap6, R.drawable.cap7, R.drawable.cap8, R.drawable.cap9, R.drawable.cap10);

    /**
     * SEIPLHorizontalgirlAdapter takes the seven girls' lists, girlsuit through girljwellery, as
     * its categories 0 to 6. It also passes the boys' suit and boysh lists to its second-row
     * adapter.
     */
    public final ArrayList<String> girlsuit = list(R.drawable.girlsuit2, R.drawable.girlsuit5, R.drawable.girlssuit6, R.drawable.girlsuit4, R.drawable.girlsuit7,
            R.drawable.girlsuit8, R.drawable.girlsuit10, R.drawable.girlsuit9, R.drawable.girlsuit1, R.drawable.girlsuit3);
    public final ArrayList<String> girlsalwarsuit = list(R.drawable.salwarsuit1, R.drawable.salwarsuit2, R.drawable.salwarsuit3, R.drawable.salwarsuit4, R.drawable.salwarsuit5,
            R.drawable.salawarsuit6, R.drawable.salwarsuit7, R.drawable.salwarsuit8, R.drawable.salwarsuit9, R.drawable.salwarsuit10);
    public final ArrayList<String> girlcasual = list(R.drawable.casual3, R.drawable.casual6, R.drawable.casual10, R.drawable.casual4, R.drawable.casual7,
            R.drawable.casual1, R.drawable.casual9, R.drawable.casual8, R.drawable.casual5, R.drawable.casual2);
    public final ArrayList<String> girlshirt = list(R.drawable.girlshirt1, R.drawable.girlshirt4, R.drawable.girlshirt7, R.drawable.girlshirt2, R.drawable.girlshirt3,
            R.drawable.girlshirt6, R.drawable.girlshirt5, R.drawable.girlshirt8, R.drawable.girlshirt9, R.drawable.girlshirt10);
    public final ArrayList<String> girlshair = list(R.drawable.girlhair1, R.drawable.girlhair2, R.drawable.girlhair3, R.drawable.girlhair4, R.drawable.girlhair5,
            R.drawable.girlhair6, R.drawable.girlhair7, R.drawable.girlhair8, R.drawable.girlhair9, R.drawable.girlhair10);
    public final ArrayList<String> girlcap = list(R.drawable.girlcap1, R.drawable.girlcap2, R.drawable.girlcap3, R.drawable.girlcap4, R.drawable.girlcap5,
            R.drawable.girlcap6, R.drawable.girlcap7, R.drawable.girlcap8, R.drawable.girlcap9, R.drawable.girlcap10);
    public final ArrayList<String> girljwellery = list(R.drawable.girlj1, R.drawable.girlj2, R.drawable.girlj3, R.drawable.girlj4, R.drawable.girlj5,
            R.drawable.girlj6, R.drawable.girlj7, R.drawable.girlj8, R.drawable.girlj9, R.drawable.girlj10);

    /**
     * Turns each id into its decimal text with String.valueOf, so a reader has to parse the text
     * back to an int before using it as a resource id. A call with no ids returns an empty list.
     * Each call builds a new ArrayList, so no two fields share a list.
     */
    private static ArrayList<String> list(int... ids) {
        ArrayList<String> arrayList = new ArrayList<>();
        for (int id : ids) {
            arrayList.add(String.valueOf(id));
        }
        return arrayList;
    }
}
