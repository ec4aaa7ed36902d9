/*
 * Adds the sortKey used for ordering and section headers, plus a search token created empty for
 * each instance.
 */
package cn.elrevia.show.linkus.srsc.country;

public class CountrySortModel extends CountryModel {

	public String sortKey;
	public CountrySortToken token;

	public CountrySortModel(String name, String number, String pinyin) {
		super(name, number, pinyin);
		token=new CountrySortToken();
	}

}
