/*
 * Swipeable RecyclerView adapter for a person's relatives, built on the daimajia
 * RecyclerSwipeAdapter. Each row shows name, city, relation and, when present, a phone number.
 * Swiping a row reveals edit and delete buttons. Edit opens a dialog that changes the Relation
 * object in place and records it in mEditedData. Delete asks for confirmation, then moves the item
 * from mDataset to mdeletedData. The caller reads both lists back through the getters, and the
 * swipe library's mItemManger tracks which row is open by position.
 */
package com.galmerel.addressbook.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galmerel.addressbook.AppUtill;
import com.galmerel.addressbook.R;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class SwipeRelativeRecyclerViewAdapter extends RecyclerSwipeAdapter<SwipeRelativeRecyclerViewAdapter.SimpleViewHolder> {

    private String MODULE = "SwipeIRRecyclerAdapter";
    private String TAG = "";


    private ArrayList<MatrimonialPojo.Result.Relation> mDataset;
    private Activity mActivity;
    /**
     * Created the first time an edit dialog opens, so getEditedDataList returns null until then.
     * An object edited several times is added once per confirmed edit.
     */
    private ArrayList<MatrimonialPojo.Result.Relation> mEditedData;
    /**
     * Created on the first removal, so getDeletedDataList returns null until something is deleted.
     */
    private ArrayList<MatrimonialPojo.Result.Relation> mdeletedData;
    private DisplayImageOptions mOptions;
    private ImageLoader mImageLoader;

    public static class SimpleViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_relName, tv_relCity, tvRelRelation, tvRelNum;
        public ImageView iv_eventPic;
        private View mainView;
        private LinearLayout linMobile;
        protected ImageView imgEditBtn, imgDltBtn;
        protected SwipeLayout swipeLayout;

        public SimpleViewHolder(View v) {
            super(v);
            mainView = v;
            swipeLayout = (SwipeLayout) v.findViewById(R.id.swipeRIRelative);
            tv_relName = (TextView) v.findViewById(R.id.tv_rel_title);
            tv_relCity = (TextView) v.findViewById(R.id.tv_rel_city);
            tvRelRelation = (TextView) v.findViewById(R.id.tv_rel_raltion);
            tvRelNum = (TextView) v.findViewById(R.id.tv_rel_mobile);
            linMobile = (LinearLayout) v.findViewById(R.id.lin_member_phone);
            imgEditBtn = (ImageView) v.findViewById(R.id.img_room_editBtn);
            imgDltBtn = (ImageView) v.findViewById(R.id.img_room_dltBtn);
        }
    }

    public SwipeRelativeRecyclerViewAdapter(Activity activity, ArrayList<MatrimonialPojo.Result.Relation> myDataset) {
        mDataset = new ArrayList(myDataset);
        this.mActivity = activity;
        // The loader and display options come from AppUtill, with R.drawable.logo passed as the
        // image; neither is read elsewhere in this adapter.
        mImageLoader = AppUtill.getImageLoader(mActivity);
        mOptions = AppUtill.getDisplayOptions(mActivity, R.drawable.logo);
    }


    // Create new views (invoked by the layout manager)
    @Override
    public SimpleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // create a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.swipe_row_relative_item, parent, false);
        SimpleViewHolder vh = new SimpleViewHolder(v);
        return vh;
    }

    // Replace the contents of a view (invoked by the layout manager)
    @Override
    public void onBindViewHolder(final SimpleViewHolder holder, final int position) {

        TAG = "onBindViewHolder";
        Log.d(MODULE, TAG + " called.");

        // Any exception while binding is only logged, which can leave the row partly filled.
        try {
            holder.tv_relName.setText(mDataset.get(position).getName());
            holder.tv_relCity.setText(mDataset.get(position).getCity());
            holder.tvRelRelation.setText(mDataset.get(position).getRelation());

            String mobileNum = mDataset.get(position).getContactno();
            // The phone row is hidden for null, for "0" (also with surrounding spaces such as " 0
            // "), and for an empty string; any other value is shown as is.
            if (mobileNum != null && !mobileNum.trim().equals("0") && !mobileNum.equals("")) {
                holder.linMobile.setVisibility(View.VISIBLE);
                holder.tvRelNum.setText(mDataset.get(position).getContactno());
            } else {
                holder.linMobile.setVisibility(View.GONE);
            }

            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });

            holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);

            holder.swipeLayout.addSwipeListener(new SwipeLayout.SwipeListener() {

                @Override
                public void onUpdate(SwipeLayout layout, int leftOffset, int topOffset) {
                    //you are swiping.
                }

                @Override
                public void onStartOpen(SwipeLayout layout) {
                }

                @Override
                public void onOpen(SwipeLayout layout) {
                    //when the BottomView totally show.
                }

                @Override
                public void onStartClose(SwipeLayout layout) {
                }

                @Override
                public void onClose(SwipeLayout layout) {
                    //when the BottomView totally ban.
                }

                @Override
                public void onHandRelease(SwipeLayout layout, float xvel, float yvel) {
                    //when user's hand released.
                }
            });


            holder.swipeLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final SwipeLayout sl = (SwipeLayout) v;
                    SwipeLayout.Status st = sl.getOpenStatus();
                    if (st == SwipeLayout.Status.Close) {
                    }
                }
            });

            holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {


                }
            });

            holder.imgEditBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Closes the swiped row before the dialog opens so the buttons are not left
                    // showing behind it.
                    holder.swipeLayout.close();

                    // position is the one captured at bind time. Removals call
                    // notifyDataSetChanged, which rebinds rows so later taps get updated
                    // positions.
                    showEditRelativeDialog(position);
                }
            });

            holder.imgDltBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    showRemoveConfirmAlert(position, holder.swipeLayout);

                }
            });

            // Lets the swipe item manager restore or close this row's open state for the given
            // position when the holder is reused.
            mItemManger.bindView(holder.itemView, position);

        } catch (Exception ex) {
            Log.e(MODULE, TAG + ", Exception occurs " + ex);
        }
    }

    public void removeRelative(int position) {

        if (mdeletedData == null) {
            mdeletedData = new ArrayList<MatrimonialPojo.Result.Relation>();
        }

        // The removed object is kept in mdeletedData before it leaves mDataset, so the caller can
        // act on deletions later.
        mdeletedData.add(mDataset.get(position));
        mDataset.remove(position);

        // Closes every open row first, so no row keeps its open state by position after the
        // indexes shift.
        mItemManger.closeAllItems();
        notifyDataSetChanged();
    }

    public ArrayList<MatrimonialPojo.Result.Relation> getEditedDataList() {
        return mEditedData;
    }

    public ArrayList<MatrimonialPojo.Result.Relation> getDeletedDataList() {
        return mdeletedData;
    }

    @Override
    public int getItemCount() {
        return mDataset == null ? 0 : mDataset.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {


        return R.id.swipeRIRelative;
    }

    public void addData(ArrayList<MatrimonialPojo.Result.Relation> data) {

        // Null or empty input is ignored, so no refresh is triggered for nothing.
        if (data != null && data.size() > 0) {
            mDataset.addAll(data);
            notifyDataSetChanged();
        }
    }

    public void addObjData(MatrimonialPojo.Result.Relation data) {

        if (data != null) {
            mDataset.add(data);
            notifyDataSetChanged();
        }
    }

    private void showRemoveConfirmAlert(final int pos, final SwipeLayout view) {

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setMessage("Do you really want to remove this Relative?");
        builder.setTitle("");
        builder.setNegativeButton("No", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Declining only closes the swiped row; the data is untouched.
                view.close();
            }
        });
        builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes first and then closes the row view that was captured when the dialog was
                // built.
                removeRelative(pos);
                view.close();
            }
        });
        builder.show();
    }

    private void showEditRelativeDialog(final int pos) {

        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View view = inflater.inflate(R.layout.dialog_relative, null);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
        builder.setView(view);
        builder.setTitle("Relative");
        final EditText edtRelName, edtRelCity, edtRelMobileNum, edtRelation;


        edtRelName = (EditText) view.findViewById(R.id.ed_relation_nm);
        edtRelCity = (EditText) view.findViewById(R.id.ed_relation_city);
        edtRelMobileNum = (EditText) view.findViewById(R.id.ed_relation_mobile);
        edtRelation = (EditText) view.findViewById(R.id.ed_relation);

        // Only non-null fields are prefilled, so missing values leave the EditText empty.
        MatrimonialPojo.Result.Relation relation = mDataset.get(pos);

        if (relation.getName() != null)
            edtRelName.setText(relation.getName());
        if (relation.getCity() != null)
            edtRelCity.setText(relation.getCity());
        if (relation.getContactno() != null)
            edtRelMobileNum.setText(relation.getContactno());
        if (relation.getRelation() != null)
            edtRelation.setText(relation.getRelation());

        if (mEditedData == null)
            mEditedData = new ArrayList<MatrimonialPojo.Result.Relation>();


        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                String strRelName = edtRelName.getText().toString().trim();
                String strRelCity = edtRelCity.getText().toString().trim();
                String strRelMobileNum = edtRelMobileNum.getText().toString().trim();
                String strRelation = edtRelation.getText().toString().trim();

                // Name and relation are required. A missing one shows an alert and returns before
                // any field is set, so the row stays unchanged. City and mobile may be empty.
                if (strRelName.isEmpty()) {
                    AppUtill.alertWithOk(mActivity, "Name Required...");
                    return;
                }
                if (strRelation.isEmpty()) {
                    AppUtill.alertWithOk(mActivity, "Relation Required...");
                    return;
                }

                // Edits are written into the same Relation object held in mDataset, so the list
                // shown and mEditedData refer to one instance.
                mDataset.get(pos).setName(strRelName);
                mDataset.get(pos).setCity(strRelCity);
                mDataset.get(pos).setContactno(strRelMobileNum);
                mDataset.get(pos).setRelation(strRelation);
                mEditedData.add(mDataset.get(pos));
                SwipeRelativeRecyclerViewAdapter.this.notifyDataSetChanged();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
        // Called after show, so the dialog cannot be dismissed with the back button and closes
        // only through its Cancel or Ok buttons.
        alert.setCancelable(false);
    }
}
