/*
 * Receives a picked emoticon key, or a sticker picked by category and name.
 */
package cn.elrevia.show.linkus.uikit.session.emoji;

public interface IEmoticonSelectedListener {
    void onEmojiSelected(String key);

    void onStickerSelected(String categoryName, String stickerName);
}
