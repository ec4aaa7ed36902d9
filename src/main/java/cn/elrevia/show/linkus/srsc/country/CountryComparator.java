/*
 * Sorts CountrySortModel entries by sortKey. "@" is placed before every other key and "#" after
 * every other key, and all remaining keys are compared as plain strings.
 */
package cn.elrevia.show.linkus.srsc.country;

import java.util.Comparator;

public class CountryComparator implements Comparator {
	@Override
	public int compare(Object o1, Object o2) {
		CountrySortModel a = (CountrySortModel) o1;
		CountrySortModel b = (CountrySortModel) o2;
		int flag;

		if (a.sortKey.equals(b.sortKey)) {
			flag = 0;
		} else if (a.sortKey.equals("@") || b.sortKey.equals("#")) {
			flag = -1;
		} else if (a.sortKey.equals("#") || b.sortKey.equals("@")) {
			flag = 1;
		} else {
			flag = a.sortKey.compareTo(b.sortKey);
		}
		return flag;
	}
}
