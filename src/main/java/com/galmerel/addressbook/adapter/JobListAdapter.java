/*
 * Binds a list of job results to RecyclerView rows: each row shows a title, type-dependent
 * company, label and category text, a description, and up to four image thumbnails placed in one
 * of four containers chosen by image count. The adapter keeps its own list of results. addData,
 * addItem, removeItem and moveItem change that list and send the matching RecyclerView
 * notification, and animateTo brings it in line with a new list by running removals, then
 * additions, then moves. Tapping a row or a thumbnail opens JobDetailsActivity with the job
 * serialized to JSON under "JobData" and an integer "POS". Images are loaded through the
 * ImageLoader obtained from AppUtill.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.activity.JobDetailsActivity;
import com.galmerel.addressbook.model.pojo.JobListRespoPojo;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class JobListAdapter extends RecyclerView.Adapter<JobListAdapter.ViewHolder> {

    /**
     * Backing list for every row. Adapter positions index it directly, and all mutators below
     * change it before sending their notification, so list and RecyclerView stay in step.
     */
    private ArrayList<JobListRespoPojo.Result> mDataset;
    private boolean isForLoginedUser;
    private ImageLoader mImageLoader;
    private DisplayImageOptions mOptions;
    /**
     * Serves as the context for image display options and as the launcher for every
     * JobDetailsActivity intent.
     */
    private Activity activity;
    /**
     * Rewritten by every thumbnail click with the tapped job's image count. It is one adapter-wide
     * value, so it holds whatever job was tapped last, whichever row that was.
     */
    private int NUM_PAGES = 0;
    /**
     * Rebuilt on each thumbnail click from the tapped job's image paths, in list order. Like
     * NUM_PAGES, it is shared by all rows.
     */
    private ArrayList<String> imageUtlList = new ArrayList<>();

    // Adapter's constructor, copies the given list of job results
    public JobListAdapter(Activity activity, ArrayList<JobListRespoPojo.Result> jobs, boolean isForLoginedUser) {
        // A null jobs list makes the ArrayList copy constructor throw NullPointerException.
        // Because the list is copied, later changes to the caller's list do not reach the adapter.
        mDataset = new ArrayList<>(jobs);
        this.isForLoginedUser = isForLoginedUser;
        this.activity = activity;
        // A single loader is kept for all rows, while onBindViewHolder builds fresh
        // DisplayImageOptions for each thumbnail it loads.
        mImageLoader = AppUtill.getImageLoader(activity);
        mOptions = AppUtill.getDisplayOptions(activity, R.drawable.logo);
    }

    // Used to inflate the layouts from the XML to View objects
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView attaches the row itself. Passing parent still
        // lets the inflated root get layout params for that parent type.
        View adView = inflater.inflate(R.layout.list_job, parent, false);
        return new ViewHolder(adView);
    }

    // Used to set the data in the layout
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Declared final so the click listeners below capture this exact Result. They serialize it
        // at click time rather than reading by position, and rebinding the holder replaces them.
        final JobListRespoPojo.Result data = mDataset.get(position);

        // Set title text for each view
        holder.tv_jobTitle.setText(data.getJobtitle());

        // The match ignores case, so "Vacancy" also takes this branch. A type that is neither
        // value leaves the company view, label and category as this recycled holder last set them.
        if (data.getJobtype().equalsIgnoreCase("vacancy")) {
            holder.tv_compname.setVisibility(View.VISIBLE);
            holder.tv_compname.setText(data.getCompanyname());
            holder.tv_requiredlabel.setText("Required ");
            holder.tv_jobCategory.setText(data.getCategoryname());
        } else if (data.getJobtype().equalsIgnoreCase("resume")) {
            // GONE rather than INVISIBLE, so the company line takes no space in resume rows.
            holder.tv_compname.setVisibility(View.GONE);
            holder.tv_requiredlabel.setText("Applied for ");
            holder.tv_jobCategory.setText(data.getCategoryname());
        }

        holder.tv_jobdescription.setText(data.getDescription());

        // The layout is chosen by image count. 0 or a null list hides all four containers, and 1
        // to 3 use the container with that many slots. 4 or more uses the four-slot container plus
        // a "+n" badge.
        List<JobListRespoPojo.Result.Imagedatum> userImageList = mDataset.get(position).getImagedata();

        //layout for images
        if (userImageList != null) {
            // Every branch shows exactly one container and hides the other three. Holders are
            // recycled, so a holder last bound to a three-image job would otherwise keep showing
            // lin3 next to the new container.
            if (userImageList.size() == 0) {
                holder.lin1.setVisibility(View.GONE);
                holder.lin2.setVisibility(View.GONE);
                holder.lin3.setVisibility(View.GONE);
                holder.lin4.setVisibility(View.GONE);
            } else if (userImageList.size() == 1) {
                holder.lin1.setVisibility(View.VISIBLE);

                String path1 = userImageList.get(0).getImage();
                DisplayImageOptions options = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                // The slot gets a displayImage call in both branches, so every visible slot is
                // given a load request for this row's data rather than being left alone.
                if (path1 != null && !(path1.equals(""))) {
                    mImageLoader.displayImage(path1, holder.lin1_img1, options);
                } else {
                    mImageLoader.displayImage("", holder.lin1_img1, options);
                }

                holder.lin2.setVisibility(View.GONE);
                holder.lin3.setVisibility(View.GONE);
                holder.lin4.setVisibility(View.GONE);
            } else if (userImageList.size() == 2) {
                holder.lin2.setVisibility(View.VISIBLE);

                String path1 = userImageList.get(0).getImage();
                DisplayImageOptions options = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path1 != null && !(path1.equals(""))) {
                    mImageLoader.displayImage(path1, holder.lin2_img1, options);
                } else {
                    mImageLoader.displayImage("", holder.lin2_img1, options);
                }

                String path2 = userImageList.get(1).getImage();
                DisplayImageOptions options1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path2 != null && !(path2.equals(""))) {
                    mImageLoader.displayImage(path2, holder.lin2_img2, options1);
                } else {
                    mImageLoader.displayImage("", holder.lin2_img2, options1);
                }

                holder.lin1.setVisibility(View.GONE);
                holder.lin3.setVisibility(View.GONE);
                holder.lin4.setVisibility(View.GONE);
            } else if (userImageList.size() == 3) {
                holder.lin3.setVisibility(View.VISIBLE);

                String path1 = userImageList.get(0).getImage();
                DisplayImageOptions options = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path1 != null && !(path1.equals(""))) {
                    mImageLoader.displayImage(path1, holder.lin3_img1, options);
                } else {
                    mImageLoader.displayImage("", holder.lin3_img1, options);
                }
                String path2 = userImageList.get(1).getImage();
                DisplayImageOptions options1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path2 != null && !(path2.equals(""))) {
                    mImageLoader.displayImage(path2, holder.lin3_img2, options1);
                } else {
                    mImageLoader.displayImage("", holder.lin3_img2, options1);
                }
                String path3 = userImageList.get(2).getImage();
                DisplayImageOptions options2 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path3 != null && !(path3.equals(""))) {
                    mImageLoader.displayImage(path3, holder.lin3_img3, options2);
                } else {
                    mImageLoader.displayImage("", holder.lin3_img3, options2);
                }

                holder.lin1.setVisibility(View.GONE);
                holder.lin2.setVisibility(View.GONE);
                holder.lin4.setVisibility(View.GONE);
            } else if (userImageList.size() >= 4) {
                // Only the first four images are drawn. Any images past index 3 are shown only as
                // the count on the badge.
                holder.lin4.setVisibility(View.VISIBLE);
                // Worked values: 4 images hide the badge, and 7 images show it as "+3" (7 - 4).
                // The badge visibility is set in both cases because the view may come from a
                // recycled holder.
                if (userImageList.size() == 4) {
                    holder.lin4_txtExtra.setVisibility(View.GONE);

                } else if (userImageList.size() > 4) {
                    holder.lin4_txtExtra.setVisibility(View.VISIBLE);
                    int remaining = userImageList.size() - 4;
                    holder.lin4_txtExtra.setText("+" + remaining);
                }

                String path1 = userImageList.get(0).getImage();
                DisplayImageOptions options = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path1 != null && !(path1.equals(""))) {
                    mImageLoader.displayImage(path1, holder.lin4_img1, options);
                } else {
                    mImageLoader.displayImage("", holder.lin4_img1, options);
                }
                String path2 = userImageList.get(1).getImage();
                DisplayImageOptions options1 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path2 != null && !(path2.equals(""))) {
                    mImageLoader.displayImage(path2, holder.lin4_img2, options1);
                } else {
                    mImageLoader.displayImage("", holder.lin4_img2, options1);
                }
                String path3 = userImageList.get(2).getImage();
                DisplayImageOptions options2 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path3 != null && !(path3.equals(""))) {
                    mImageLoader.displayImage(path3, holder.lin4_img3, options2);
                } else {
                    mImageLoader.displayImage("", holder.lin4_img3, options2);
                }

                String path4 = userImageList.get(3).getImage();
                DisplayImageOptions options3 = AppUtill.getDisplayOptions(activity, R.drawable.logo);

                if (path4 != null && !(path4.equals(""))) {
                    mImageLoader.displayImage(path4, holder.lin4_img4, options3);
                } else {
                    mImageLoader.displayImage("", holder.lin4_img4, options3);
                }

                holder.lin1.setVisibility(View.GONE);
                holder.lin2.setVisibility(View.GONE);
                holder.lin3.setVisibility(View.GONE);

            }
        } else {
            // A null image list is handled the same way as an empty one: all four containers
            // hidden.
            holder.lin1.setVisibility(View.GONE);
            holder.lin2.setVisibility(View.GONE);
            holder.lin3.setVisibility(View.GONE);
            holder.lin4.setVisibility(View.GONE);
        }

        // A row tap uses startActivityForResult with request code 700, so the hosting activity can
        // match the result in onActivityResult. POS is fixed at 0 for this path.
        holder.mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, JobDetailsActivity.class);
                intent.putExtra("JobData", new Gson().toJson(data));
                intent.putExtra("POS", 0);
                activity.startActivityForResult(intent, 700);

            }
        });

        // Thumbnail listeners are set on all ten image views on every bind, including those in
        // hidden containers. Only the visible container's views can receive taps.
        holder.lin1_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // If the job's image list is null, getImagedata().size() throws
                    // NullPointerException. It is caught and printed, and execution continues to
                    // startActivity below, so the details screen still opens.
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                // Unlike the row tap, this uses plain startActivity, so the host activity gets no
                // result back. POS 0 is the first slot's index in the image list.
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 0));

            }
        });

        // The first slot of each container sends POS 0. Each listener body repeats the same list
        // rebuild and differs only in the POS value.
        holder.lin2_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 0));
            }
        });

        holder.lin3_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 0));
            }
        });

        holder.lin4_img1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 0));

            }
        });

        holder.lin2_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                // Second slot of the two-image container, so POS is 1, the index of the image it
                // shows.
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 1));

            }
        });

        holder.lin3_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                // Second slot of the three-image container also maps to image index 1.
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 1));
            }
        });

        holder.lin4_img2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 1));
            }
        });

        holder.lin3_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                // Third slot sends 2, matching userImageList.get(2) used when binding it.
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 2));
            }
        });

        holder.lin4_img3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 2));
            }
        });

        holder.lin4_img4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    NUM_PAGES = data.getImagedata().size();
                    imageUtlList = new ArrayList<>();
                    for (int i = 0; i < data.getImagedata().size(); i++) {
                        imageUtlList.add(data.getImagedata().get(i).getImage());
                    }

                } catch (NullPointerException ex ) {
                    ex.printStackTrace();
                }catch(Exception ex ){
                    ex.printStackTrace();
                }

                // Fourth slot sends 3. This holds even when the "+n" badge is visible, since the
                // slot always shows image index 3.
                activity.startActivity(new Intent(activity, JobDetailsActivity.class).putExtra("JobData", new Gson().toJson(data)).putExtra("POS", 3));
            }
        });

        // Hides the separator under the last row only. addData calls notifyDataSetChanged, so the
        // row that used to be last is rebound and its divider shows again. addItem and removeItem
        // notify only the changed position.
        if (position == getItemCount() - 1) {
            holder.viewDivider.setVisibility(View.GONE);
        } else {
            holder.viewDivider.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        // The null check returns 0 rows. The constructor always assigns mDataset, either a copy or
        // an exception.
        return mDataset == null ? 0 : mDataset.size();
    }

    /**
     * Custom view holder class used by this adapter.
     * It retains a reference to each of the views inside each row of the RecyclerView.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_jobTitle, tv_compname, tv_jobCategory, tv_jobdescription, tv_requiredlabel;
        private View mainView;
        private View viewDivider;
        private LinearLayout lin4, lin3, lin2, lin1;
        private ImageView lin1_img1, lin2_img1, lin2_img2, lin3_img1, lin3_img2, lin3_img3,
                lin4_img1, lin4_img2, lin4_img3, lin4_img4;
        private TextView lin4_txtExtra;

        /**
         * Looks up every child view once per inflated row, so onBindViewHolder only sets values.
         * Each cast assumes the id in list_job has that widget type; otherwise a
         * ClassCastException is thrown here.
         */
        public ViewHolder(View view) {
            super(view);
            mainView = view;
            viewDivider = view.findViewById(R.id.viewDivider);
            lin4 = (LinearLayout) view.findViewById(R.id.lin_fourlayout);
            lin4_img1 = (ImageView) view.findViewById(R.id.four_imgview1);
            lin4_img2 = (ImageView) view.findViewById(R.id.four_imgview2);
            lin4_img3 = (ImageView) view.findViewById(R.id.four_imgview3);
            lin4_img4 = (ImageView) view.findViewById(R.id.four_imgview4);
            lin4_txtExtra = (TextView) view.findViewById(R.id.four_text);
            lin3 = (LinearLayout) view.findViewById(R.id.lin_threelayout);
            lin3_img1 = (ImageView) view.findViewById(R.id.three_imgview1);
            lin3_img2 = (ImageView) view.findViewById(R.id.three_imgview2);
            lin3_img3 = (ImageView) view.findViewById(R.id.three_imgview3);
            lin2 = (LinearLayout) view.findViewById(R.id.lin_twolayout);
            lin2_img1 = (ImageView) view.findViewById(R.id.two_imgview1);
            lin2_img2 = (ImageView) view.findViewById(R.id.two_imgview2);
            lin1 = (LinearLayout) view.findViewById(R.id.lin_onelayout);
            lin1_img1 = (ImageView) view.findViewById(R.id.one_imgview1);
            tv_jobTitle = (TextView) view.findViewById(R.id.tv_job_title);
            tv_compname = (TextView) view.findViewById(R.id.tv_company);
            tv_jobCategory = (TextView) view.findViewById(R.id.tv_category);
            tv_jobdescription = (TextView) view.findViewById(R.id.txt_jobdescr);
            tv_requiredlabel = (TextView) view.findViewById(R.id.tv_requiredlabel);

        }
    }

    // Append the given items to the end of the list
    public void addData(ArrayList<JobListRespoPojo.Result> jobs) {
        // A null or empty list is ignored and sends no notification. Otherwise the items are
        // appended in order, and every row is rebound, not just the new range.
        if (jobs != null && jobs.size() > 0) {
            mDataset.addAll(jobs);
            notifyDataSetChanged();
        }
    }

    // Remove a RecyclerView item containing a specified Data object
    public JobListRespoPojo.Result removeItem(int position) {
        // ArrayList.remove shifts later items down one index, which notifyItemRemoved mirrors. An
        // out-of-range position throws IndexOutOfBoundsException before any notification is sent.
        final JobListRespoPojo.Result model = mDataset.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    // Add a RecyclerView item containing a specified Data object
    public void addItem(int position, JobListRespoPojo.Result model) {
        // Valid positions run from 0 to the current size inclusive. Inserting at size appends, and
        // items at or after position shift up by one.
        mDataset.add(position, model);
        notifyItemInserted(position);
    }

    // Move a RecyclerView item from one position to another
    public void moveItem(int fromPosition, int toPosition) {
        // toPosition counts in the list after the removal. Example: moveItem(0, 2) on [A, B, C]
        // removes A to give [B, C], then inserts it at 2, giving [B, C, A].
        final JobListRespoPojo.Result model = mDataset.remove(fromPosition);
        mDataset.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * Order matters: removals first make every remaining item one that appears in models,
     * additions then insert the missing ones, and moves fix the order. Example: current [A, B, C],
     * models [C, A, D]. Removal gives [A, C], addition gives [A, C, D], and moving A from 0 to 1
     * gives [C, A, D].
     */
    public void animateTo(List<JobListRespoPojo.Result> models) {
        applyAndAnimateRemovals(models);
        applyAndAnimateAdditions(models);
        applyAndAnimateMovedItems(models);
    }

    private void applyAndAnimateRemovals(List<JobListRespoPojo.Result> newModels) {
        // Walks backwards so that removing index i shifts only items already visited. The
        // membership test uses Result.equals through List.contains.
        for (int i = mDataset.size() - 1; i >= 0; i--) {
            final JobListRespoPojo.Result model = mDataset.get(i);
            if (!newModels.contains(model)) {
                removeItem(i);
            }
        }
    }

    private void applyAndAnimateAdditions(List<JobListRespoPojo.Result> newModels) {
        // Inserts each missing item at its index in the new list. Walking upward means items
        // before index i are already placed, so i is a valid insert position for the lists traced
        // in the example above.
        for (int i = 0, count = newModels.size(); i < count; i++) {
            final JobListRespoPojo.Result model = newModels.get(i);
            if (!mDataset.contains(model)) {
                addItem(i, model);
            }
        }
    }

    private void applyAndAnimateMovedItems(List<JobListRespoPojo.Result> newModels) {
        // Places items from the last target position down to 0. indexOf returns the first equal
        // item, so when items repeat, the earliest copy is the one moved. An item not found (-1)
        // is skipped.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
            final JobListRespoPojo.Result model = newModels.get(toPosition);
            final int fromPosition = mDataset.indexOf(model);
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition);
            }
        }
    }

}
