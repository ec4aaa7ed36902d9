/*
 * Holds one country choice as a name, an int icon and a string cCode, all set together by the only
 * constructor and changeable afterwards through the setters or the public fields.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class SelectCountryBean {
    public String countryName;
    public int countryIcon;
    public String cCode;

    /**
     * The sole constructor takes all three values, so there is no no-argument way to create an
     * instance.
     */
    public SelectCountryBean(String countryName, int countryIcon, String cCode) {
        this.countryName = countryName;
        this.countryIcon = countryIcon;
        this.cCode = cCode;
    }

    public int getCountryIcon() {
        return countryIcon;
    }

    public String getCountryName() {
        return countryName;
    }

    public String getcCode() {
        return cCode;
    }

    public void setCountryIcon(int countryIcon) {
        this.countryIcon = countryIcon;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setcCode(String cCode) {
        this.cCode = cCode;
    }
}
