/*
 * Lists users with their assignment status, showing "pending" for code "0", "declined" for "2" and
 * "Accepted" for any other code.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.pojo.ShowStatusSubPojo;

import java.util.ArrayList;

public class ShowStatusAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ShowStatusSubPojo> result;
    String mCurrentUSerID;
    TextView Name, Status;

    public static class Holder {
    }

    public ShowStatusAdapter(Context ctx, ArrayList<ShowStatusSubPojo> result) {
        context = ctx;
        this.result = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // A fresh row is inflated on each call and convertView goes unused, so the Name and Status
        // fields end up holding the last bound row's views.
        View rowView = inflater.inflate(R.layout.list_status, parent, false);

        Name = (TextView) rowView.findViewById(R.id.tv_name);
        Status = (TextView) rowView.findViewById(R.id.tv_status);


        Name.setText(result.get(pos).getAssignUser());
        // Status codes are compared as strings, so any value other than "0" or "2", including "1",
        // falls through to Accepted.
        if (result.get(pos).getStatus().equals("0")) {

            Status.setText("pending");

        } else if (result.get(pos).getStatus().equals("2")) {
            Status.setText("declined");
        } else {
            Status.setText("Accepted");
        }
        return rowView;

    }
}
