/*
 * Holds a name and a vale, both text, with direct accessors and no checks.
 */
package cn.elrevia.show.linkus.srsc.bean;

public class InfoBean {
    public String name;
    public String vale;

    public String getName() {
        return name;
    }

    public String getVale() {
        return vale;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setVale(String vale) {
        this.vale = vale;
    }
}
