/*
 * Binds news results into RecyclerView rows, each showing a title, a converted creation date, a
 * description and up to four image thumbnails. The adapter keeps its own list, which the
 * constructor fills and addData extends, and onBindViewHolder reads it by position. Each bind
 * picks one of four image layouts in the row by image count and loads each URL through the image
 * loader obtained from AppUtill. Tapping the row opens NewsDetails with the item as JSON. Tapping
 * a thumbnail opens FullScreenActivity with all of that item's image URLs and the index of the
 * tapped slot.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.ConstantUtil;
import com.galmerel.addressbook.FullScreenActivity;
import com.galmerel.addressbook.NewsDetails;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.NewsPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are recycled, so every bind sets the visibility of all four layouts and every listener, not
 * only the ones the current item needs; otherwise a row would keep views from the item it showed
 * before.
 */
public class NewsListAdapter extends RecyclerView.Adapter<NewsListAdapter.ViewHolder> {
    /**
     * The adapter's own copy of the results; the positions RecyclerView passes index into it, and
     * addData appends to it.
     */
    private ArrayList<NewsPojo.Result> mDataset;
    /**
     * Used as the Context for the image options and to start both detail activities from the click
     * listeners.
     */
    private Activity activity;
    /**
     * One loader shared by every row, obtained once from AppUtill when the adapter is built.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Rebuilt from the tapped item's URLs on each thumbnail tap and sent as the IMAGLIST extra; it
     * is shared by all rows, so it only ever holds the list from the latest tap.
     */
    private ArrayList<String> imageUtlList = new ArrayList<>();
    /**
     * Set to the tapped item's image count on each thumbnail tap; it starts at zero.
     */
    private int NUM_PAGES = 0;

    public NewsListAdapter(Activity c, ArrayList<NewsPojo.Result> dataset) {
        // The caller's list is copied into a new ArrayList, so later changes to that list do not
        // reach the adapter; only addData grows this one.
        mDataset = new ArrayList<>(dataset);
        activity = c;
        mImageLoader = AppUtill.getImageLoader(c);
        mOptions = AppUtill.getDisplayOptions(c);
    }

    // Create new views (invoked by the layout manager)
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_raw, parent, false);

        // The ViewHolder constructor does all the findViewById lookups here, once per inflated
        // row, not once per bind.
        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    /**
     * Fills the row at the given position in two phases: the text and image layout inside the try
     * block, then the click listeners and the divider after it. A failure while binding content
     * therefore still leaves the row clickable.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        try {
            holder.tv_newsTitle.setText(mDataset.get(position).getTitle());
            // The creation date is converted by ConstantUtil and then prefixed with the literal
            // label.
            holder.newsDate.setText("Date : " + ConstantUtil.dateFormatChangeForEvent(mDataset.get(position).getCreateddate()));
            holder.newsSubTitle.setText(mDataset.get(position).getDescription());

            List<NewsPojo.Result.Imagedatum> items = mDataset.get(position).getImagedata();
            // A null image list hides all four layouts, as an empty one does.
            if (items != null) {
                // With an empty list all four layouts are hidden and the row shows text only.
                if (items.size() == 0) {
                    holder.lin1.setVisibility(View.GONE);
                    holder.lin2.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);


                } else if (items.size() == 1) {
                    // One image: lin1 shows it, and the other three layouts are hidden below
                    // because a recycled holder may still show a layout from its previous item.
                    holder.lin1.setVisibility(View.VISIBLE);
                    String url = items.get(0).getImageurl();
                    DisplayImageOptions displayImageOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    // A null or empty URL still calls displayImage, with an empty string and the
                    // same logo-based options, so the view is handed to the loader on every bind.
                    if (url != null && !url.equals("")) {
                        mImageLoader.displayImage(url, holder.lin1_img1, displayImageOptions);
                    } else {
                        mImageLoader.displayImage("", holder.lin1_img1, displayImageOptions);
                    }


                    holder.lin2.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);


                } else if (items.size() == 2) {
                    // Two images: the first URL goes to lin2_img1 and the second to lin2_img2,
                    // each under the same null-or-empty URL rule.
                    holder.lin2.setVisibility(View.VISIBLE);
                    String url = items.get(0).getImageurl();
                    DisplayImageOptions displayImageOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url != null && !url.equals("")) {
                        mImageLoader.displayImage(url, holder.lin2_img1, displayImageOptions);
                    } else {
                        mImageLoader.displayImage("", holder.lin2_img1, displayImageOptions);
                    }


                    String url1 = items.get(1).getImageurl();
                    DisplayImageOptions displayImageOptions1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url1 != null && !url1.equals("")) {
                        mImageLoader.displayImage(url1, holder.lin2_img2, displayImageOptions1);
                    } else {
                        mImageLoader.displayImage("", holder.lin2_img2, displayImageOptions1);
                    }

                    holder.lin1.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);


                } else if (items.size() == 3) {
                    // Three images: indexes 0, 1 and 2 map to lin3_img1 to lin3_img3, and lin1,
                    // lin2 and lin4 are hidden afterwards.
                    holder.lin3.setVisibility(View.VISIBLE);
                    String url = items.get(0).getImageurl();
                    DisplayImageOptions displayImageOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url != null && !url.equals("")) {
                        mImageLoader.displayImage(url, holder.lin3_img1, displayImageOptions);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img1, displayImageOptions);
                    }


                    String url1 = items.get(1).getImageurl();
                    DisplayImageOptions displayImageOptions1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url1 != null && !url1.equals("")) {
                        mImageLoader.displayImage(url1, holder.lin3_img2, displayImageOptions1);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img2, displayImageOptions1);
                    }


                    String url2 = items.get(2).getImageurl();
                    DisplayImageOptions displayImageOptions2 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url2 != null && !url2.equals("")) {
                        mImageLoader.displayImage(url2, holder.lin3_img3, displayImageOptions2);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img3, displayImageOptions2);
                    }


                    holder.lin1.setVisibility(View.GONE);
                    holder.lin2.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);

                } else if (items.size() >= 4) {
                    // Four or more images: only the first four are drawn, in lin4_img1 to
                    // lin4_img4; any further images are shown only as a count.
                    holder.lin4.setVisibility(View.VISIBLE);
                    // The counter is set in both cases because holders are recycled: with exactly
                    // four images it is hidden, and it must not keep a count from an earlier item.
                    if (items.size() == 4) {
                        holder.lin4_txtExtra.setVisibility(View.GONE);
                    } else if (items.size() > 4) {
                        holder.lin4_txtExtra.setVisibility(View.VISIBLE);
                        // This is the number of images beyond the four shown; for 7 images it is 3
                        // and the label reads "+3".
                        int extraCount = items.size() - 4;

                        holder.lin4_txtExtra.setText("+" + extraCount);
                    }
                    String url = items.get(0).getImageurl();
                    DisplayImageOptions displayImageOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url != null && !url.equals("")) {
                        mImageLoader.displayImage(url, holder.lin4_img1, displayImageOptions);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img1, displayImageOptions);
                    }


                    String url1 = items.get(1).getImageurl();
                    DisplayImageOptions displayImageOptions1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url1 != null && !url1.equals("")) {
                        mImageLoader.displayImage(url1, holder.lin4_img2, displayImageOptions1);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img2, displayImageOptions1);
                    }


                    String url2 = items.get(2).getImageurl();
                    DisplayImageOptions displayImageOptions2 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url2 != null && !url2.equals("")) {
                        mImageLoader.displayImage(url2, holder.lin4_img3, displayImageOptions2);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img3, displayImageOptions2);
                    }


                    String url3 = items.get(3).getImageurl();
                    DisplayImageOptions displayImageOptions3 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (url3 != null && !url3.equals("")) {
                        mImageLoader.displayImage(url3, holder.lin4_img4, displayImageOptions3);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img4, displayImageOptions3);
                    }



                    holder.lin1.setVisibility(View.GONE);
                    holder.lin2.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);

                }

            } else {
                holder.lin1.setVisibility(View.GONE);
                holder.lin2.setVisibility(View.GONE);
                holder.lin3.setVisibility(View.GONE);
                holder.lin4.setVisibility(View.GONE);
            }
        } catch (NullPointerException e) {
            // Any exception while binding text or images is only printed. Binding then goes on to
            // the listeners below, so the row may be left partly filled, with some layouts
            // unchanged from its previous item.
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Captured as final so the anonymous listeners refer to the item bound now; because the
        // listeners are replaced on every bind, a recycled row never opens its old item.
        final NewsPojo.Result item = mDataset.get(position);
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole item to NewsDetails as a Gson JSON string under the NewsPojo
                // key.
                activity.startActivity(new Intent(activity, NewsDetails.class).putExtra("NewsPojo", new Gson().toJson(item)));
            }
        });


        // Each thumbnail listener sends the item's full URL list, not just its own image, with POS
        // set to the slot's index. First slots send 0, and the later slots send 1, 2 or 3; for
        // example, tapping lin4_img3 opens at index 2.
        holder.lin1_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    // A fresh list is assigned before the item is read, so if getImagedata()
                    // returns null the NullPointerException is caught and FullScreenActivity still
                    // starts, with an empty list.
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    // URLs are kept in image order, null or empty ones included, so POS points at
                    // the same image the tapped slot shows.
                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The NewsTitle extra carries the item's description, not its title.
                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 0).putExtra("NewsTitle",item.getDescription()));


            }
        });

        // Same as the lin1_img1 listener: it opens FullScreenActivity at index 0 with every URL of
        // the item.
        holder.lin2_img1.setOnClickListener((new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();
                    NUM_PAGES = item.getImagedata().size();
                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 0).putExtra("NewsTitle",item.getDescription()));

            }
        }));

        holder.lin3_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 0).putExtra("NewsTitle",item.getDescription()));

            }
        });
        holder.lin4_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 0).putExtra("NewsTitle",item.getDescription()));

            }
        });


        // The second slots of the two-, three- and four-image layouts open at index 1.
        holder.lin2_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 1).putExtra("NewsTitle",item.getDescription()));

            }
        });
        holder.lin3_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 1).putExtra("NewsTitle",item.getDescription()));

            }
        });
        holder.lin4_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 1).putExtra("NewsTitle",item.getDescription()));

            }
        });
        // The third slots of the three- and four-image layouts open at index 2.
        holder.lin3_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 2).putExtra("NewsTitle",item.getDescription()));

            }
        });
        holder.lin4_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 2).putExtra("NewsTitle",item.getDescription()));

            }
        });

        // The fourth slot exists only in lin4 and opens at index 3. With more than four images the
        // list still holds every URL; for example, 6 images are sent as 6 URLs with POS 3.
        holder.lin4_img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    imageUtlList = new ArrayList<>();

                    NUM_PAGES = item.getImagedata().size();

                    for (int i = 0; i < item.getImagedata().size(); i++) {
                        imageUtlList.add(item.getImagedata().get(i).getImageurl());
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                activity.startActivity(new Intent(activity, FullScreenActivity.class).putExtra("IMAGLIST", imageUtlList).putExtra("POS", 3).putExtra("NewsTitle",item.getDescription()));


            }
        });
        // Only the last row hides its divider; every other row shows it, and both branches are
        // needed because holders move between positions.
        if (position == getItemCount() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Appends a further page of results. Null or empty input is ignored and triggers no refresh.
     */
    public void addData(ArrayList<NewsPojo.Result> dataset) {
        if (dataset != null && dataset.size() > 0) {
            mDataset.addAll(dataset);
            // Refreshes every row rather than only the inserted range, so the old last row is
            // rebound and gets its divider back.
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Reports the size of the adapter's own list, so new rows appear only after addData.
        return mDataset == null ? 0 : mDataset.size();
    }

    // View Holder
    public static class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Root of the inflated row; it receives the tap that opens NewsDetails.
         */
        private View mainView;

        /**
         * Shows the "+N" count of images beyond four in the four-image layout.
         */
        private TextView lin4_txtExtra;
        private ImageView lin4_img1, lin4_img2, lin4_img3, lin4_img4;
        /**
         * These are four containers, one for each image count from 1 to 4; when binding completes,
         * at most one of them is visible.
         */
        private LinearLayout lin4;

        private ImageView lin3_img1, lin3_img2, lin3_img3;
        private LinearLayout lin3;

        private ImageView lin2_img1, lin2_img2;
        private LinearLayout lin2;

        private ImageView lin1_img1;
        private LinearLayout lin1;
        public TextView tv_newsTitle, newsDate, newsSubTitle;
        private View viewDivider;

        /**
         * Looks up every child view once. The casts require news_raw to declare each id with that
         * view type; otherwise a ClassCastException is thrown while the row is created.
         */
        public ViewHolder(View v) {
            super(v);
            mainView = v;
            viewDivider = mainView.findViewById(R.id.viewDivider);

            lin4 = (LinearLayout) mainView.findViewById(R.id.lin_fourlayout);
            lin4_img1 = (ImageView) mainView.findViewById(R.id.four_imgview1);
            lin4_img2 = (ImageView) mainView.findViewById(R.id.four_imgview2);
            lin4_img3 = (ImageView) mainView.findViewById(R.id.four_imgview3);
            lin4_img4 = (ImageView) mainView.findViewById(R.id.four_imgview4);
            lin4_txtExtra = (TextView) mainView.findViewById(R.id.four_text);

            lin3 = (LinearLayout) mainView.findViewById(R.id.lin_threelayout);
            lin3_img1 = (ImageView) mainView.findViewById(R.id.three_imgview1);
            lin3_img2 = (ImageView) mainView.findViewById(R.id.three_imgview2);
            lin3_img3 = (ImageView) mainView.findViewById(R.id.three_imgview3);

            lin2 = (LinearLayout) mainView.findViewById(R.id.lin_twolayout);
            lin2_img1 = (ImageView) mainView.findViewById(R.id.two_imgview1);
            lin2_img2 = (ImageView) mainView.findViewById(R.id.two_imgview2);

            lin1 = (LinearLayout) mainView.findViewById(R.id.lin_onelayout);
            lin1_img1 = (ImageView) mainView.findViewById(R.id.one_imgview1);


            tv_newsTitle = (TextView) mainView.findViewById(R.id.tv_newsTitle);
            newsDate = (TextView) mainView.findViewById(R.id.newsDate);
            newsSubTitle = (TextView) mainView.findViewById(R.id.newsSubTitle);

        }


    }
}
