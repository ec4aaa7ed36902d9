/*
 * Pairs an id with a display name for one search suggestion. Both fields are public and can be
 * changed after construction.
 */
package cn.elrevia.show.linkus.srsc.fragmnet.tube.model;

public class AutoComplete {
    public String id;
    public String name;

    public AutoComplete(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
