/*
 * Lists the members of a group, filling one getuserbygroup row per GroupUserSubPojo with the user
 * name, email, first name and last name.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.pojo.GroupUserSubPojo;

import java.util.ArrayList;

public class GetUsersByGroupAdapter extends BaseAdapter {
    private Context context;
    /**
     * Static, so every instance of this adapter shares one list. Constructing another adapter
     * replaces the data that any existing instance displays.
     */
    static ArrayList<GroupUserSubPojo> result;
    private TextView etUsers;
    private TextView etemail;
    private TextView etFirstName;
    private TextView etLastName;

    public GetUsersByGroupAdapter(Context ctx,
                                  ArrayList<GroupUserSubPojo> result) {
        context = ctx;
        GetUsersByGroupAdapter.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the member object itself, while getItemId returns only the position.
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {

        View rowView;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A new row is inflated on each call, and the four text views are looked up and filled
        // from the member at pos.
        rowView = inflater.inflate(R.layout.getuserbygroup, parent,
                false);
        etUsers = (TextView) rowView.findViewById(R.id.tv_username);
        etemail = (TextView) rowView.findViewById(R.id.tv_emailid);
        etFirstName = (TextView) rowView.findViewById(R.id.tv_firstname);
        etLastName=(TextView)rowView.findViewById(R.id.tv_lastname);
        etUsers.setText(result.get(pos).getUserName());
        etemail.setText(result.get(pos).getEmail());
        etFirstName.setText(result.get(pos).getFirstName());
        etLastName.setText(result.get(pos).getLastName());
        return rowView;
    }

}
