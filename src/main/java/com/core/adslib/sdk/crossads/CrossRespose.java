package com.core.adslib.sdk.crossads;

import java.util.ArrayList;

/**
 * Cross-promotion response. pageIndex, pageSize and totalCount hold entity ids (native, banner
 * and popup slot); the id lists pick the entities of the icon strip (popupEntities), the exit
 * dialog (iconEntities, first id only) and the more list (moreEntities).
 */
public class CrossRespose {
    // The element types let Gson build CrossEntity and Integer elements; a raw list would hold
    // maps and doubles.
    public ArrayList<CrossEntity> entities;
    /**
     * Matched against CrossEntity.id in entities. The value is 0 when the JSON omits the field.
     */
    public int pageIndex;
    public int pageSize;
    public int totalCount;
    /**
     * This list is null when the JSON omits it.
     */
    public ArrayList<Integer> popupEntities;
    public ArrayList<Integer> iconEntities;
    public ArrayList<Integer> moreEntities;
}
