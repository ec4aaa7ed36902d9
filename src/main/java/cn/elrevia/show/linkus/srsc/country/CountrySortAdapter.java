/*
 * Binds a list of CountrySortModel rows to inflated item views, and shows a header above the first
 * row of each section. A row's section is the character code of its sortKey's first character.
 * getView asks getPositionForSection for that code and shows the header only when the first
 * matching row is the current one. Callers are expected to pass a list already ordered by sortKey,
 * so rows sharing a section stay together.
 */
package cn.elrevia.show.linkus.srsc.country;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.SectionIndexer;
import android.widget.TextView;

import cn.elrevia.show.linkus.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class CountrySortAdapter extends BaseAdapter implements SectionIndexer {

	public List<CountrySortModel> models = null;
	public Context context;

	public CountrySortAdapter(Context context, List<CountrySortModel> models) {
		this.context = context;
		// A null list becomes an empty list, so getCount and getItem never see null.
		if (models == null) {
			this.models = new ArrayList<CountrySortModel>();
		} else {
			this.models = models;
		}
	}

	public void setModels(List<CountrySortModel> models) {
		if (models == null) {
			this.models = new ArrayList<CountrySortModel>();
		} else {
			this.models = models;
		}
		// Without this the attached list view would keep drawing the old rows.
		this.notifyDataSetChanged();
	}

	public int getCount() {
		return this.models.size();
	}

	public Object getItem(int position) {
		return models.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View view, ViewGroup parent) {
		ViewHolder viewHolder = null;
		final CountrySortModel mContent = models.get(position);
		if (view == null) {
			viewHolder = new ViewHolder();

			LayoutInflater mInflater = LayoutInflater.from(context);

			// Inflating with a null parent means the row layout's own layout parameters are not
			// applied against the list.
			view = mInflater.inflate(R.layout.coogame_country_item, null);
			viewHolder.catalog = (TextView) view.findViewById(R.id.country_catalog);
			viewHolder.nameView = (TextView) view.findViewById(R.id.country_name);
			viewHolder.numberView = (TextView) view.findViewById(R.id.country_number);

			view.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) view.getTag();
		}

		// For example, with keys "A", "A", "B", rows 0 and 2 show their header and row 1 hides it.
		int section = getSectionForPosition(position);
		if (position == getPositionForSection(section)) {
			viewHolder.catalog.setVisibility(View.VISIBLE);
			viewHolder.catalog.setText(mContent.sortKey);
		} else {
			viewHolder.catalog.setVisibility(View.GONE);
		}
		viewHolder.nameView.setText(this.models.get(position).name);
		viewHolder.numberView.setText(this.models.get(position).number);
		return view;

	}

	/**
	 * Get the first letter of the sort key at the given position.
	 */
	public int getSectionForPosition(int position) {
		// Returns the code of the key's first character, for example 'A' gives 65.
		return models.get(position).sortKey.charAt(0);
	}

	/**
	 * Get the position index according to the first letter for sorting.
	 */
	public int getPositionForSection(int section) {
		// "*" always maps to the top of the list, whatever row 0 holds.
		if (section == '*') {
			return 0;
		}
		for (int i = 0; i < getCount(); i++) {
			// This is a linear scan from the start, and getView runs it once per bound row.
			char letter = models.get(i).sortKey.toUpperCase(Locale.CHINESE).charAt(0);
			if (letter == section) {
				return i;
			}
		}
		// -1 means no key starts with that character.
		return -1;
	}

	/**
	 * Stored in each row via setTag, so recycled rows skip the findViewById lookups.
	 */
	public static class ViewHolder {
		public TextView catalog;
		public TextView nameView;
		public TextView numberView;
	}

	@Override
	public Object[] getSections() {
		// Returns no section array, so callers get only the position and section lookups above.
		return null;
	}
}
