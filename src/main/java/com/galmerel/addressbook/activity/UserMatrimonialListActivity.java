package com.galmerel.addressbook.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galmerel.addressbook.adapter.MatrimonialListAdapter;
import com.galmerel.addressbook.model.pojo.MatrimonialPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the matrimonial profiles of the user passed under "UserID", whatever their review state.
 * On the stored user's own list an add button opens AddMatrimonialActivity. The list reloads each
 * time the screen is shown again.
 */
public class UserMatrimonialListActivity extends JobListActivity {

    @Override
    protected String listTitle() {
        return isOwnList() ? "My Matrimonial" : "Matrimonial";
    }

    @Override
    protected JSONObject listRequest() throws JSONException {
        return new JSONObject().put("userid", userId);
    }

    @Override
    protected String listUrl() {
        return "https://api.addressbook.example/V2/service.php?action=getmatrimonialbyuser";
    }

    @Override
    protected RecyclerView.Adapter listAdapter(JSONObject jsonObject) {
        ArrayList<MatrimonialPojo.Result> list = (ArrayList<MatrimonialPojo.Result>) new Gson().fromJson(jsonObject.toString(), MatrimonialPojo.class).getResult();
        return list == null || list.isEmpty() ? null : new MatrimonialListAdapter(this, list, userId);
    }

    @Override
    protected Intent addIntent() {
        return new Intent(this, AddMatrimonialActivity.class).putExtra("UserId", userId);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        getList(true);
    }

    /** The list already reloads in onRestart when the form comes back. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
