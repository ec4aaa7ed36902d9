/*
 * Holds the full pinyin and the initials that the text filter searches. Both start empty rather
 * than null.
 */
package cn.elrevia.show.linkus.srsc.country;

public class CountrySortToken {

	public String fullPinyin = "";
	public String initials = "";
}
