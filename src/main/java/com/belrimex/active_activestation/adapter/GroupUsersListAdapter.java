/*
 * Backs a checkable, searchable list of group users and keeps a selection that survives filtering.
 * Each row shows a user name with a checkbox. Ticking or unticking sets the item's box flag and
 * adds it to or removes it from the static tempHolderGrp, matched by getId; getBox hands that list
 * to callers. Filtering builds fresh copies from the unfiltered list and ticks the ones already
 * selected, so the shown tick state is rebuilt from tempHolderGrp. All three list fields are
 * static, so every instance shares them and they hold the data of the most recently constructed
 * adapter.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.pojo.GroupUserSubPojo;

import java.util.ArrayList;

public class GroupUsersListAdapter extends BaseAdapter implements Filterable {
    /**
     * Selected users, static so it outlasts filter passes and adapter instances; it holds
     * whichever object was ticked, which after a search is a copy, not the source entry.
     */
    private static ArrayList<GroupUserSubPojo> tempHolderGrp = new ArrayList<>();

    /**
     * Rows currently shown, replaced by each filter result; being static, a new adapter's
     * constructor swaps it for every instance.
     */
    private static ArrayList<GroupUserSubPojo> result;
    /**
     * Unfiltered source list; every search scans this rather than the shown list, so narrowing and
     * widening a search both start from the full data.
     */
    private static ArrayList<GroupUserSubPojo> mStringFilterList;
    private Context context;
    /**
     * Caches a row's views in the row's tag so recycled rows skip the findViewById lookups.
     */
    public static class MyViewHolder {

        public TextView etUsers;
        public CheckBox cbUserCheck;
        public LinearLayout ll_update;

        public MyViewHolder(View item) {

            etUsers = (TextView) item.findViewById(R.id.user_name);
            cbUserCheck = (CheckBox) item.findViewById(R.id.cb_user_name);
            ll_update = (LinearLayout) item.findViewById(R.id.ll_update);

        }
    }

    public GroupUsersListAdapter(Context ctx, ArrayList<GroupUserSubPojo> result) {
        context = ctx;
        this.result = result;
        this.mStringFilterList = result;
    }

    @Override
    public int getCount() {
        return result.size();
    }

    @Override
    public Object getItem(int position) {
        return result.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Linear search by getId. It returns the index as text, or the literal "-1" when absent;
     * callers test == against that same literal, which matches only because both refer to one
     * interned constant.
     */
    private String IsTempHolderExist(String id) {
        int t;
        for (t = 0; t < tempHolderGrp.size(); t++) {
            if (TextUtils.equals(tempHolderGrp.get(t).getId(), id)) {
                return "" + t;
            }
        }
        return "-1";
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {


        MyViewHolder mViewHolder = null;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Only newly inflated rows get a listener; recycled rows keep theirs, which finds its item
        // through the checkbox tag rather than a captured position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.groupuserslist, parent, false);
            mViewHolder = new MyViewHolder(convertView);
            mViewHolder.cbUserCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    int position = (Integer) buttonView.getTag();
                    result.get(position).setBox(buttonView.isChecked());
                    String tempId = IsTempHolderExist(result.get(position).getId());
                    if (buttonView.isChecked()) {
                        // Adds only when absent, so a repeated tick never creates a duplicate
                        // entry.
                        if (tempId == "-1") {
                            tempHolderGrp.add(result.get(position));
                        }
                    } else {
                        if (tempId != "-1") {
                            // parseInt turns the found index back into an int, so remove(int)
                            // drops by position rather than by object.
                            tempHolderGrp.remove(Integer.parseInt(tempId));
                        }
                    }
                }
            });
            convertView.setTag(mViewHolder);
            convertView.setTag(R.id.user_name, mViewHolder.etUsers);
            convertView.setTag(R.id.cb_user_name, mViewHolder.cbUserCheck);
        } else {
            mViewHolder = (MyViewHolder) convertView.getTag();
        }

        // The tag must be set before setChecked: setChecked fires the listener whenever the state
        // changes, and the listener reads the tag to find the item.
        mViewHolder.cbUserCheck.setTag(pos);
        mViewHolder.cbUserCheck.setChecked(result.get(pos).isBox());
        mViewHolder.etUsers.setText(result.get(pos).getUserName());
        return convertView;

    }

    /**
     * Returns the live selection list itself, so callers see later ticks, and any edit a caller
     * makes changes the adapter's selection.
     */
    public static ArrayList<GroupUserSubPojo> getBox() {
        System.out.println("Response == " + tempHolderGrp.size());
        return tempHolderGrp;
    }

    ValueFilter valueFilter;

    @Override
    public Filter getFilter() {
        if (valueFilter == null) {

            valueFilter = new ValueFilter();
        }

        return valueFilter;
    }

    private class ValueFilter extends Filter {

        //Invoked in a worker thread to filter the data according to the constraint.
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            ArrayList<GroupUserSubPojo> filterList = new ArrayList<>();

            // A null or empty constraint leaves filterList empty, so clearing the search shows no
            // rows. Example: "an" matches "Anna" and "Dan", since both sides are upper-cased to
            // "AN".
            if (constraint != null && constraint.length() > 0) {
                for (int i = 0; i < mStringFilterList.size(); i++) {

                    if (mStringFilterList.get(i).getUserName().toUpperCase()
                            .contains(constraint.toString().toUpperCase())) {

                        // Matches are new objects, ticked when they are in the selection. Check
                        // state set on them later changes these copies, not the entries in
                        // mStringFilterList.
                        GroupUserSubPojo copy = new GroupUserSubPojo(mStringFilterList.get(i).getId(), mStringFilterList.get(i).getGroupId(),
                                mStringFilterList.get(i).getUserId(), mStringFilterList.get(i).getUserName(),
                                mStringFilterList.get(i).getEmail(),
                                mStringFilterList.get(i).getFirstName(),
                                mStringFilterList.get(i).getLastName()
                        );

                        // Ticked exactly when an entry with the same id is already in the
                        // selection.
                        copy.setBox(!"-1".equals(IsTempHolderExist(copy.getId())));
                        filterList.add(copy);
                    }
                }

            }

            results.count = filterList.size();
            results.values = filterList;

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Only the shown list changes; mStringFilterList keeps the full data for the next
            // search.
            result = (ArrayList<GroupUserSubPojo>) results.values;
            notifyDataSetChanged();
        }

    }
}
