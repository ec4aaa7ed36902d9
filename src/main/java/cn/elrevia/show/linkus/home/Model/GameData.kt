/*
 * Describes one playable game by id, display name, thumbnail image URL and game page URL, with a
 * companion that supplies a fixed built-in catalogue. getList builds four hardcoded entries in
 * order, with ids "1" to "4", and hands back a new mutable list on each call. Nothing is fetched
 * or cached, so every call rebuilds the same four objects.
 */
package cn.elrevia.show.linkus.home.Model

/**
 * Every field is nullable and defaults to an empty string, so GameData() builds an entry with all
 * four fields empty.
 */
data class GameData(
    val id: String?="",
    val game_name: String?="",
    val image_url: String?="",
    val game_url: String?=""
) {
    companion object {
        /**
         * A new list is created per call, so a caller can add, remove or reorder entries without
         * changing what later callers get.
         */
        fun getList(): MutableList<GameData> {
            val list = mutableListOf<GameData>()
            // Arguments are positional in the order id, game_name, image_url, game_url; swapping
            // the two URLs would show the game page as the thumbnail.
            list +=
                GameData("1",
                    "Archery World",
                    "https://img.cdn.famobi.com/portal/html5games/images/tmp/ArcheryWorldTourTeaser.jpg?v=0.2-1416fb27",
                    "https://games.cdn.famobi.com/html5games/a/archery-world-tour/v450/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=ebcb987a-3fd0-4b4a-bae6-f456fff9cac3&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=348&original_ref=https%3A%2F%2Fhtml5games.com%2FGame%2FArchery-World-Tour%2Febcb987a-3fd0-4b4a-bae6-f456fff9cac3")
            list +=
                GameData("2",
                    "Gin Rummy",
                    "https://img.cdn.famobi.com/portal/html5games/images/tmp/GinRummyPlusTeaser.jpg?v=0.2-1416fb27",
                    "https://games.cdn.famobi.com/html5games/g/gin-rummy-plus/v270/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=4f0b6ea7-7801-41a2-9117-53aae9295173&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=347&original_ref=https%3A%2F%2Fhtml5games.com%2FGame%2FGin-Rummy-Plus%2F4f0b6ea7-7801-41a2-9117-53aae9295173")
            list +=
                GameData("3",
                    "Candy Bubble",
                    "https://img.cdn.famobi.com/portal/html5games/images/tmp/CandyBubble_Teaser.jpg?v=0.2-1416fb27",
                    "https://games.cdn.famobi.com/html5games/c/candy-bubble/v710/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=c5e12171-a07f-4335-bd2a-8b7e4c3aa8ad&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=352&original_ref=https%3A%2F%2Fhtml5games.com%2FGame%2FCandy-Bubble%2Fc5e12171-a07f-4335-bd2a-8b7e4c3aa8ad")
            list +=
                GameData("4",
                    "perfect Piano",
                    "https://img.cdn.famobi.com/portal/html5games/images/tmp/PerfectPiano_Teaser.jpg?v=0.2-1416fb27",
                    "https://games.cdn.famobi.com/html5games/p/perfect-piano/v090/?fg_domain=play.famobi.com&fg_aid=A1000-1&fg_uid=24f835e0-d21a-47e1-a721-9f68beed83f3&fg_pid=4638e320-4444-4514-81c4-d80a8c662371&fg_beat=356&original_ref=https%3A%2F%2Fhtml5games.com%2FGame%2FPerfect-Piano%2F24f835e0-d21a-47e1-a721-9f68beed83f3")

            // The returned list always holds exactly these four entries in insertion order, so
            // list position 0 has id "1".
            return list
        }
    }
}
