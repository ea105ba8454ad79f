package com.galmerel.addressbook.activity;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galmerel.addressbook.adapter.BusinessListAdapter;
import com.galmerel.addressbook.model.pojo.BusinessRespoPojo;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the businesses of the user passed under "UserID". On the stored user's own list an add
 * button opens AddBusinessActivity, and the list reloads when it comes back.
 */
public class UserBusinessListActivity extends JobListActivity {

    @Override
    protected String listTitle() {
        return isOwnList() ? "My Businesses" : "Businesses";
    }

    @Override
    protected JSONObject listRequest() throws JSONException {
        return new JSONObject().put("userid", userId);
    }

    @Override
    protected String listUrl() {
        return "https://directory.example/api/V2/service.php?action=getbusinessbyuser";
    }

    @Override
    protected RecyclerView.Adapter listAdapter(JSONObject jsonObject) {
        ArrayList<BusinessRespoPojo.Result> list = (ArrayList<BusinessRespoPojo.Result>) new Gson().fromJson(jsonObject.toString(), BusinessRespoPojo.class).getResult();
        return list == null || list.isEmpty() ? null : new BusinessListAdapter(this, list);
    }

    @Override
    protected Intent addIntent() {
        return new Intent(this, AddBusinessActivity.class).putExtra("UserId", userId);
    }
}
