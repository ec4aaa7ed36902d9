/*
 * Holds one country's display name, dialing number and pinyin, plus a copy of the number with its
 * separators removed.
 */
package cn.elrevia.show.linkus.srsc.country;

public class CountryModel {

	public String name;

	public String number;

	public String digits;

	public String pinyin;

	public CountryModel(String name, String number, String pinyin) {
		this.name = name;
		this.number = number;
		this.pinyin = pinyin;
		if (number != null) {
			// For example, "+86 10" becomes "+8610". When number is null, digits stays null.
			this.digits = number.replaceAll("\\-|\\s", "");
		}
	}
}
