/*
 * Derives section letters from names and filters country lists. Filtering goes either by dialing
 * number or by name text, depending on how the filter string starts.
 */
package cn.elrevia.show.linkus.srsc.country;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class GetCountryNameSort {

	public String getSortLetter(String input) {

		// A null or all-whitespace input has no letter and gives null.
		if (input == null || "".equals(input.trim())) {
			return null;
		}

		String result = "";
		input = input.trim();
		String initial = input.substring(0, 1).toUpperCase(Locale.CHINESE);
		// "china" gives "C", while a first character outside A to Z, such as a digit or a Han
		// character, gives "#".
		if (initial.matches("[A-Z]")) {
			result = initial.toUpperCase(Locale.CHINESE);
		} else {
			result = "#";
		}

		return result;
	}

	public List<CountrySortModel> filterCountries(String filterStr, List<CountrySortModel> sortedList) {
		List<CountrySortModel> filteredList = new ArrayList<CountrySortModel>();
		// Keeps the filter as typed, so the name match below uses it before separators are
		// stripped.
		CharSequence str = filterStr;
		// Number mode applies when the filter starts with a digit, '+' or '/'.
		if (filterStr.matches("^([0-9]|[/+]).*")) {

			filterStr = filterStr.replaceAll("\\-|\\s", "");

			for (CountrySortModel sortModel : sortedList) {
				if (sortModel.name == null)
					continue;

				// The contains check drops repeated entries, at the cost of a linear scan of the
				// results for each candidate.
				if (((sortModel.digits != null && sortModel.digits.contains(filterStr)) || sortModel.name.contains(str)) && !filteredList.contains(sortModel)) {
					filteredList.add(sortModel);
				}
			}
		} else {
			for (CountrySortModel sortModel : sortedList) {
				// Text mode skips countries with no number, while number mode only skips those
				// with no name.
				if (sortModel.number == null)
					continue;
				if (sortModel.name == null)
					continue;
				// Matches case-insensitively against name, space-stripped pinyin, full pinyin or
				// initials. Here pinyin must be non-null.
				if ((sortModel.name.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
						|| sortModel.pinyin.toLowerCase(Locale.CHINESE).replace(" ", "").contains(filterStr.toLowerCase(Locale.CHINESE))
						|| sortModel.token.fullPinyin.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE))
						|| sortModel.token.initials.toLowerCase(Locale.CHINESE).contains(filterStr.toLowerCase(Locale.CHINESE)))
						&& !filteredList.contains(sortModel)) {
					filteredList.add(sortModel);
				}
			}
		}
		return filteredList;
	}
}
