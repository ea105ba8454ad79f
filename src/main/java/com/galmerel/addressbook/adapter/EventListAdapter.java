/*
 * Binds a list of event records to the rows of a RecyclerView. Each row shows a title, a formatted
 * date, a subtitle and a thumbnail grid chosen by how many images the event has. The constructor
 * copies the starting list and fetches the image loader. onCreateViewHolder inflates event_raw and
 * caches its views in ViewHolder, and onBindViewHolder fills the text, picks one of four grid
 * layouts, loads the images and attaches click handlers. Tapping a thumbnail opens EventDetails
 * with the event serialized to JSON by Gson, the tapped image's index and the admin id, while
 * addData appends further batches and redraws the whole list.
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
import com.galmerel.addressbook.EventDetails;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.GetEventResPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Row adapter whose items come from mDataset by position; every row uses the same view type and
 * layout.
 */
public class EventListAdapter extends RecyclerView.Adapter<EventListAdapter.ViewHolder>   {

    /**
     * The adapter's own copy of the events; rows map to it by index, and after construction only
     * addData changes it, by appending.
     */
    private ArrayList<GetEventResPojo.EventPojo> mDataset;
    private Activity activity;
    /**
     * Passed unchanged to EventDetails as the ADMINID extra on every thumbnail tap.
     */
    private String adminId;

    /**
     * Both come from AppUtill for the given activity; the options are built with R.drawable.logo.
     */
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Rebuilt by every thumbnail click handler from the tapped event's image URLs, replacing the
     * previous list.
     */
    private ArrayList<String> imageUtlList = new ArrayList<>();
    /**
     * Set by the click handlers to the image count of the most recently tapped event.
     */
    private int NUM_PAGES = 0;
    /**
     * Holds one row's views, looked up once when the row is inflated, so each rebind only sets
     * values. The row has four alternative grids, of one, two, three and four images; only the
     * four-image grid also has a text view for the count of images beyond four.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_eventTitle,eventSubTitle,eventDate;
        private View mainView,viewDivider;
        private LinearLayout lin4,lin3,lin2,lin1;
        private ImageView lin4_img1,lin4_img2,lin4_img3,lin4_img4,lin3_img1,lin3_img2,lin3_img3,lin2_img1,lin2_img2,lin1_img1;
        private TextView lin4_txtExtra;
        public ViewHolder(View mainViews) {
            super(mainViews);
            mainView = mainViews;
            viewDivider = mainView.findViewById(R.id.viewDivider);
            lin4 = (LinearLayout)mainView.findViewById(R.id.lin_fourlayout);
            lin4_img1 = (ImageView)mainView.findViewById(R.id.four_imgview1);
            lin4_img2 = (ImageView)mainView.findViewById(R.id.four_imgview2);
            lin4_img3 = (ImageView)mainView.findViewById(R.id.four_imgview3);
            lin4_img4 = (ImageView)mainView.findViewById(R.id.four_imgview4);
            lin4_txtExtra = (TextView)mainView.findViewById(R.id.four_text);

            lin3 = (LinearLayout)mainView.findViewById(R.id.lin_threelayout);
            lin3_img1 = (ImageView)mainView.findViewById(R.id.three_imgview1);
            lin3_img2 = (ImageView)mainView.findViewById(R.id.three_imgview2);
            lin3_img3 = (ImageView)mainView.findViewById(R.id.three_imgview3);

            lin2 = (LinearLayout)mainView.findViewById(R.id.lin_twolayout);
            lin2_img1 = (ImageView)mainView.findViewById(R.id.two_imgview1);
            lin2_img2 = (ImageView)mainView.findViewById(R.id.two_imgview2);

            lin1 = (LinearLayout)mainView.findViewById(R.id.lin_onelayout);
            lin1_img1 = (ImageView)mainView.findViewById(R.id.one_imgview1);

            tv_eventTitle = (TextView)mainView.findViewById(R.id.tv_eventTitle);
            eventDate = (TextView)mainView.findViewById(R.id.eventDate);
            eventSubTitle = (TextView)mainView.findViewById(R.id.eventSubTitle);
        }
    }
    /**
     * Copies myDataset into a new list, so later changes to the caller's list do not reach the
     * adapter. A null list makes the ArrayList copy constructor throw NullPointerException.
     */
    public EventListAdapter(Activity activity, ArrayList<GetEventResPojo.EventPojo> myDataset, String adminId) {

        this.mDataset = new ArrayList<>(myDataset);
        this.activity = activity;
        this.adminId = adminId;
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
    }
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with attachToRoot false because RecyclerView attaches the row itself; passing
        // parent still lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.event_raw, parent, false);
        ViewHolder viewHolder = new ViewHolder(itemView);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Text and image binding share one try block. Any exception, such as one from the date
        // conversion or a missing field, is printed and swallowed. Views after the failing step
        // keep what the recycled holder showed before, and binding still continues with the click
        // handlers below.
        try {
            holder.tv_eventTitle.setText(mDataset.get(position).getName());
            // ConstantUtil converts the raw event date, and the result is shown after the "Date :
            // " prefix.
            String formatedDate = "Date : "+ConstantUtil.dateFormatChangeForEvent(mDataset.get(position).getEventdate());
            holder.eventDate.setText(formatedDate);
            holder.eventSubTitle.setText(mDataset.get(position).getSubtitle());
            // The size of this list picks the grid. A null list falls to the final else branch,
            // and sizes of four and up share one branch.
            List<GetEventResPojo.EventPojo.ImageDataPojo> imageDataPojoList=mDataset.get(position).getImagedata();
            // Show only the image layout that matches the number of images
            if(imageDataPojoList != null) {
                // Every branch sets all four layouts, not just the one it shows, because a
                // recycled holder may still have another layout visible from an earlier row. A
                // null image list hides all four, as an empty one does.
                if (imageDataPojoList.size() == 0) {
                    holder.lin1.setVisibility(View.GONE);
                    holder.lin2.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);

                } else if (imageDataPojoList.size() == 1) {
                    holder.lin1.setVisibility(View.VISIBLE);

                    // A null or empty URL is still handed to the loader as an empty string with
                    // the same options, so every visible cell gets a load request on each bind.
                    String imgurl = imageDataPojoList.get(0).getImageurl();
                    // Each image builds its own options through AppUtill with R.drawable.logo, the
                    // same call the constructor uses for mOptions.
                    DisplayImageOptions options = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl != null && !imgurl.equals("")) {
                        mImageLoader.displayImage(imgurl, holder.lin1_img1, options);
                    } else {
                        mImageLoader.displayImage("", holder.lin1_img1, options);
                    }

                    holder.lin2.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);
                } else if (imageDataPojoList.size() == 2) {

                    holder.lin2.setVisibility(View.VISIBLE);

                    // Cells are filled from the list in order: index 0 goes into img1, index 1
                    // into img2, and so on, which matches the POS values the click handlers send.
                    String imgurl1 = imageDataPojoList.get(0).getImageurl();
                    DisplayImageOptions options1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl1 != null && !imgurl1.equals("")) {
                        mImageLoader.displayImage(imgurl1, holder.lin2_img1, options1);
                    } else {
                        mImageLoader.displayImage("", holder.lin2_img1, options1);
                    }

                    String imgurl2 = imageDataPojoList.get(1).getImageurl();
                    DisplayImageOptions options2 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl2 != null && !imgurl2.equals("")) {
                        mImageLoader.displayImage(imgurl2, holder.lin2_img2, options2);
                    } else {
                        mImageLoader.displayImage("", holder.lin2_img2, options2);
                    }
                    holder.lin1.setVisibility(View.GONE);
                    holder.lin3.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);
                } else if (imageDataPojoList.size() == 3) {

                    holder.lin3.setVisibility(View.VISIBLE);

                    String imgurl3 = imageDataPojoList.get(0).getImageurl();
                    DisplayImageOptions options3 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl3 != null && !imgurl3.equals("")) {
                        mImageLoader.displayImage(imgurl3, holder.lin3_img1, options3);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img1, options3);
                    }

                    String imgurl4 = imageDataPojoList.get(1).getImageurl();
                    DisplayImageOptions options4 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl4 != null && !imgurl4.equals("")) {
                        mImageLoader.displayImage(imgurl4, holder.lin3_img2, options4);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img2, options4);
                    }

                    String imgurl5 = imageDataPojoList.get(2).getImageurl();
                    DisplayImageOptions options5 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl5 != null && !imgurl5.equals("")) {
                        mImageLoader.displayImage(imgurl5, holder.lin3_img3, options5);
                    } else {
                        mImageLoader.displayImage("", holder.lin3_img3, options5);
                    }
                    holder.lin1.setVisibility(View.GONE);
                    holder.lin2.setVisibility(View.GONE);
                    holder.lin4.setVisibility(View.GONE);
                } else if (imageDataPojoList.size() >= 4) {
                    holder.lin4.setVisibility(View.VISIBLE);

                    // Images beyond the fourth are shown as a "+N" counter
                    if (imageDataPojoList.size() == 4) {
                        holder.lin4_txtExtra.setVisibility(View.GONE);
                    } else if (imageDataPojoList.size() > 4) {
                        holder.lin4_txtExtra.setVisibility(View.VISIBLE);
                        // For example, seven images give 7 - 4 = 3, and lin4_txtExtra shows "+3".
                        int totalExtra = imageDataPojoList.size()-4;
                        holder.lin4_txtExtra.setText("+"+totalExtra);
                    }

                    String imgurl6 = imageDataPojoList.get(0).getImageurl();
                    DisplayImageOptions options6 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl6 != null && !imgurl6.equals("")) {
                        mImageLoader.displayImage(imgurl6, holder.lin4_img1, options6);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img1, options6);
                    }

                    String imgurl7 = imageDataPojoList.get(1).getImageurl();
                    DisplayImageOptions options7 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl7 != null && !imgurl7.equals("")) {
                        mImageLoader.displayImage(imgurl7, holder.lin4_img2, options7);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img2, options7);
                    }

                    String imgurl8 = imageDataPojoList.get(2).getImageurl();
                    DisplayImageOptions options8 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl8 != null && !imgurl8.equals("")) {
                        mImageLoader.displayImage(imgurl8, holder.lin4_img3, options8);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img3, options8);
                    }

                    String imgurl9 = imageDataPojoList.get(3).getImageurl();
                    DisplayImageOptions options9 = AppUtill.getDisplayOptions(activity, R.drawable.logo);
                    if (imgurl9 != null && !imgurl9.equals("")) {
                        mImageLoader.displayImage(imgurl9, holder.lin4_img4, options9);
                    } else {
                        mImageLoader.displayImage("", holder.lin4_img4, options9);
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
            e.printStackTrace();
        } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Fetched outside the try block, so it is read even when binding above failed; every
        // handler below captures it to build its image list.
        final GetEventResPojo.EventPojo eventPojo=mDataset.get(position);
        // Listeners are set on every bind, replacing those from whatever row the holder showed
        // before. Each of the ten thumbnail views gets one. They differ only in the POS extra,
        // which is the tapped cell's index in its grid: first cells send 0, second cells 1, third
        // cells 2, and the fourth cell of the four-image grid sends 3.
        holder.lin1_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Records the image count and copies every image URL of the captured event
                    // into a fresh list. If the event's image list is null, the exception is
                    // printed and the activity still starts below.
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The event sent is read again from mDataset by the bound position at click time.
                // It is serialized to a JSON string with Gson for the EventPojo extra, with POS 0
                // for this first cell.
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity, EventDetails.class).putExtra("POS",0).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // Same behaviour as the handler above, for the first cell of the two-image grid, so it
        // also opens EventDetails at index 0.
        holder.lin2_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",0).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // First cell of the three-image grid; it also sends POS 0.
        holder.lin3_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",0).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });
        // First cell of the four-image grid; it sends POS 0 whatever the extra-image counter
        // shows.
        holder.lin4_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",0).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });


        // Second cells of the two-, three- and four-image grids send POS 1. For example, tapping
        // the second image of a two-image row opens EventDetails at index 1 of the serialized
        // image list.
        holder.lin2_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",1).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // Second cell of the three-image grid, with the same POS 1 as the other second cells.
        holder.lin3_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",1).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });
        // Second cell of the four-image grid, also POS 1.
        holder.lin4_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",1).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });


        // Third cells, present only in the three- and four-image grids, send POS 2.
        holder.lin3_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",2).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // Third cell of the four-image grid, matching the three-image grid's third cell with POS
        // 2.
        holder.lin4_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",2).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // Only the four-image grid has a fourth cell, and it sends POS 3 even when the counter
        // shows more images. For example, a seven-image event shows "+3", and tapping this cell
        // still opens index 3.
        holder.lin4_img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    NUM_PAGES=eventPojo.getImagedata().size();
                    imageUtlList = new ArrayList<>();

                    for (int i=0;i<eventPojo.getImagedata().size();i++){
                        imageUtlList.add(eventPojo.getImagedata().get(i).getImageurl());
                    }
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                GetEventResPojo.EventPojo eventPojo = mDataset.get(position);
                activity.startActivity(new Intent(activity,EventDetails.class).putExtra("POS",3).putExtra("EventPojo",new Gson().toJson(eventPojo)).putExtra("ADMINID",adminId));
            }
        });

        // The divider under a row is hidden only for the last position. Both branches set
        // visibility because holders are reused, and a holder that was last may later be bound to
        // a middle position.
        if (position == getItemCount() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        }else
        {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Appends a further batch and calls notifyDataSetChanged, which rebinds every row, so the
     * previous last row shows its divider again. A null or empty list changes nothing and triggers
     * no redraw.
     */
    public void addData(ArrayList<GetEventResPojo.EventPojo> list){
        if (list != null && list.size() > 0) {
            this.mDataset.addAll(list);
            notifyDataSetChanged();
        }
    }


    @Override
    public int getItemCount() {
        // Returns 0 when the list is null; the constructor always assigns a new list, so this
        // check only matters if mDataset is reset elsewhere.
        return mDataset == null ? 0:mDataset.size();
    }
}
