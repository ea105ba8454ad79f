package com.galmerel.addressbook.adapter;

import com.galmerel.addressbook.model.NewsPojo;

import java.util.ArrayList;
import java.util.List;

final class DemoUtils {
    private List<NewsPojo.Result.Imagedatum> mDataList;
    int currentOffset;


    // Data Generator
    public List<NewsPojo.Result.Imagedatum> moarItems(int howMany) {
        // The type is 2 with probability about 0.2, else 1. Offsets continue across calls: with
        // currentOffset 10 and howMany 5, the items get 10 to 14.
        final List<NewsPojo.Result.Imagedatum> items = new ArrayList<>();
        for (int i = 0; i < howMany; i++) {
            final boolean small = Math.random() < 0.2f; /* magic decides if smol or not */
            final int itemType = small ? 2 : 1;

            items.add(new NewsPojo.Result.Imagedatum(itemType, itemType, currentOffset + i));
        }

        currentOffset += howMany;
        return items;
    }

    public List<NewsPojo.Result.Imagedatum> moarItems(List<NewsPojo.Result.Imagedatum> list) {
        final List<NewsPojo.Result.Imagedatum> items = new ArrayList<>();
        mDataList = list;
        for (int i = 0; i < mDataList.size(); i++) {
            final boolean small = Math.random() < 0.2f; /* magic decides if smol or not */
            final int itemType = small ? 2 : 1;

            NewsPojo.Result.Imagedatum model = new NewsPojo.Result.Imagedatum(itemType, itemType, currentOffset + i);
            model.setImageurl(mDataList.get(i).getImageurl());
            model.setId(mDataList.get(i).getId());
            items.add(model);
        }

        // Advances by the list size, as the other overload does: 3 items at offset 0 get 0 to 2,
        // and the next call starts at 3.
        currentOffset = currentOffset + mDataList.size();
        return items;
    }
}
