/*
 * Top-level reply of the game list: a status code and the game items; code is boxed, so it stays
 * null when absent.
 */
package cn.elrevia.show.linkus.games.beans;

import java.util.List;

public class GameListMainBean {
    public Integer code;
    public List<GameListItemBean> data;

    public Integer getCode() {
        return code;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public List<GameListItemBean> getData() {
        return data;
    }

    public void setData(List<GameListItemBean> data) {
        this.data = data;
    }
}
