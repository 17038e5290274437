/*
 * Shows a checkable user list that can be filtered by user name and keeps the checked users across
 * filtering. Checked users are collected in the static tempHolder, which every instance shares and
 * getBox returns to callers. A shared preference, "fragment_list", links the checkbox listener and
 * getView: "fragment_in" makes getView clear every selection, while checking or unchecking a box
 * writes "fragment_out". The filter always searches the full list captured at construction, puts
 * the selected users back into its output, and replaces result with that output.
 */
package com.belrimex.active_activestation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belrimex.active_activestation.R;
import com.belrimex.active_activestation.commonmethods.CommonMethods;
import com.belrimex.active_activestation.pojo.UsersSubPojo;

import java.util.ArrayList;

public class UsersListAdpater extends BaseAdapter implements Filterable {

	/**
	 * Count of selected users, taken from tempHolder whenever a checkbox is clicked.
	 */
	public static String NumberOfUsers;
	ValueFilter valueFilter;
	private Context context;
	private static ArrayList<UsersSubPojo> result;
	/**
	 * The unfiltered list given to the constructor, which is what every filter pass searches.
	 */
	ArrayList<UsersSubPojo> mStringFilterList;
	static ArrayList<UsersSubPojo> tempHolder = new ArrayList<UsersSubPojo>();

	public UsersListAdpater(Context ctx,
			ArrayList<UsersSubPojo> result) {
		context = ctx;
		this.result = result;
		mStringFilterList = result;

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

	public static class MyViewHolder {
		private TextView etUsers;
		public CheckBox cbUserCheck;

		public MyViewHolder(View item) {
			etUsers = (TextView) item.findViewById(R.id.user_name);
			cbUserCheck = (CheckBox) item.findViewById(R.id.cb_user_name);
		}
	}

	/**
	 * Returns the index in tempHolder of the first entry whose id compares equal to the given one,
	 * as a string, or "-1" when there is none.
	 */
	private String IsTempHolderExist(String id) {
		for (int t = 0; t < tempHolder.size(); t++) {
			if (tempHolder.get(t).getId() == id) {
				return ("" + t);
			}
		}
		return ("-1");
	}

	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		MyViewHolder mViewHolder;

		// Defaults to "0" when the preference is unset, and in that case selections are left
		// alone.
		String status = CommonMethods.getPrefsData(context, "fragment_list", "0");

		if (status.equals("fragment_in")) {
			tempHolder.clear();
			// Unchecks every item in the current result, whether filtered or full.
			for (int i = 0; i < result.size(); i++) {	
				result.get(i).setBox(false);
				
			} 
		}

		// Check whether a view is being recycled  
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.userslist, parent, false);
			
			mViewHolder = new MyViewHolder(convertView);

			mViewHolder.cbUserCheck
					.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

						public void onCheckedChanged(
								CompoundButton buttonView, boolean isChecked) {
							CommonMethods.setPrefsData(context, "fragment_list", "fragment_out");
							// The position comes from the view's tag, so the listener updates
							// whichever item the recycled row currently shows.
							int position = (Integer) buttonView.getTag();
							result.get(position).setBox(
									buttonView.isChecked());

							String tempId = IsTempHolderExist(result.get(
									position).getId());

							if (buttonView.isChecked()) {
								if (tempId == "-1") {
									tempHolder.add(result.get(position));
								}

							} else {

								if (tempId != "-1") {
									tempHolder.remove(Integer.parseInt(tempId));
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
		// The tag must be set before setChecked, because setChecked on a recycled row fires the
		// listener, and that listener uses the tag to find the item it updates in result and
		// tempHolder.
		mViewHolder.cbUserCheck.setTag(pos);      
		
		
		   mViewHolder.cbUserCheck
		   .setChecked(result.get(pos).isBox());

		mViewHolder.etUsers.setText(result.get(pos).getUserName());
		
		// CompoundButton toggles its state before it dispatches the click, so tempHolder already
		// reflects this click when the count is read.
		mViewHolder.cbUserCheck.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				NumberOfUsers = String.valueOf(tempHolder.size());				
			}
		});

		return convertView;
	}

	public static ArrayList<UsersSubPojo> getBox() {
		System.out.println("Response == " + tempHolder.size());
		return tempHolder;
	}

	@Override
	public Filter getFilter() {
		if (valueFilter == null) {

			valueFilter = new ValueFilter();
		}

		return valueFilter;
	}

	private class ValueFilter extends Filter {

		// Invoked in a worker thread to filter the data according to the
		// constraint.
		@Override
		protected FilterResults performFiltering(CharSequence constraint) {
			FilterResults results = new FilterResults();

			ArrayList<UsersSubPojo> filterList = new ArrayList<UsersSubPojo>();
			int t;
			// A null or empty constraint matches no one, so the output then contains only the
			// users already in tempHolder.
			if (constraint != null && constraint.length() > 0) {
				for (int i = 0; i < mStringFilterList.size(); i++) {
					if ((mStringFilterList.get(i).getUserName().toUpperCase())
							.contains(constraint.toString().toUpperCase())) {

						// Matches are fresh UsersSubPojo objects built from the source fields.
						// Setting the box on them below does not change the objects in the source
						// list.
						UsersSubPojo copy = new UsersSubPojo(
								mStringFilterList.get(i).getId(),
								mStringFilterList.get(i).getUserName(),
								mStringFilterList.get(i).getFirstName(),
								mStringFilterList.get(i).getLastName(),
								mStringFilterList.get(i).getEmail(),
								mStringFilterList.get(i).getPhoneNumber(),
								mStringFilterList.get(i).getIsActive(),
								mStringFilterList.get(i).getRoleId());

						filterList.add(copy);
					}
				}

			}
			// Marks a match as checked when its id is found in tempHolder.
			for (int i = 0; i < filterList.size(); i++) {

				for (t = 0; t < tempHolder.size(); t++) {

					if(IsTempHolderExist(filterList.get(i).getId())!= "-1"){
						filterList.get(i).setBox(true);
					}
				}
			}

			// Appends each selected user that the name search did not return, so selections stay
			// visible. For example, with users Ann, Bob and Dan, Bob selected and constraint "an",
			// the output is Ann, Dan, then Bob.
			for (t = 0; t < tempHolder.size(); t++) {
				
				boolean isExist = false;
				for (int i = 0; i < filterList.size(); i++) {

					if (tempHolder.get(t).getId() == filterList.get(i).getId()) {
						isExist = true;
						break;
					}
				}

				if (isExist == false) {
					filterList.add(tempHolder.get(t));
				}

			} 
			
			 
			results.count = filterList.size();
			results.values = filterList;

			return results;
		}

		// Invoked in the UI thread to publish the filtering results in the
		// user interface.
		@Override
		protected void publishResults(CharSequence constraint,
				FilterResults results) {
			// Replaces the static result, which every instance shares, so getCount and getView
			// work from the filtered list after the refresh.
			result = (ArrayList<UsersSubPojo>) results.values;
			notifyDataSetChanged();
		}

	}

}
