/*
 * Runnable that ClipboardHelper.scheduleClear posts. When it runs, it rereads the first clipboard
 * item and replaces the clipboard only if that item still carries the marker.
 */
package com.fm.openinstall.request;

import android.content.ClipData;

import com.fm.openinstall.model.PasteData;

public class ClipboardClearTask implements Runnable {
    public final ClipboardHelper owner;

    public ClipboardClearTask(ClipboardHelper clipboardHelper) {
        owner = clipboardHelper;
    }

    @Override
    public void run() {
        ClipData clip = owner.clipboard.getPrimaryClip();
        if (clip != null && clip.getItemCount() > 0) {
            ClipData.Item item = clip.getItemAt(0);
            if (item != null) {
                PasteData pasteData = owner.buildPasteData(item.getHtmlText(), item.getText() == null ? null : item.getText().toString());
                // type stays 0 only when neither the HTML flag nor the text flag was set, so
                // clipboard content without the marker is left untouched.
                if (pasteData.type != 0) {
                    // The primary clip is overwritten with an HTML clip whose label, text and HTML
                    // are all null, rather than being removed.
                    owner.clipboard.setPrimaryClip(ClipData.newHtmlText(null, null, null));
                }
            }
        }
    }
}
