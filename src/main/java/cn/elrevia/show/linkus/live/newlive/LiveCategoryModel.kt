/*
 * A data class for one live category with a selection flag, and a companion that supplies the
 * fixed set of categories.
 */
package cn.elrevia.show.linkus.live.newlive

import androidx.annotation.Keep

@Keep
data class LiveCategoryModel(
    var id: String = "",
    var name: String = "",
    var index:String ="0",
    var isSelected:Boolean=false
) {
    companion object {
        val list: List<LiveCategoryModel>
            get(){
                val list= arrayListOf<LiveCategoryModel>()
                list.apply {
                    add(LiveCategoryModel("2","Celeb","2"))
                    add(LiveCategoryModel("3","Chit-Chat","3"))
                    add(LiveCategoryModel("4","Pro","4"))
                    add(LiveCategoryModel("5","Events","5"))
                    add(LiveCategoryModel("10","PK","10"))
                }
                return list
            }
    }
}
