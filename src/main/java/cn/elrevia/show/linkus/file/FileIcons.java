/*
 * Maps lowercase file extensions to drawable resource ids in two tables, both filled once by the
 * static initializer: one holds session icons and the other detail icons, with the same keys.
 * getFileIcon reads only the session table and falls back to an unknown-file icon, so a new
 * extension has to be added to both tables to keep them matching.
 */
package cn.elrevia.show.linkus.file;

import cn.elrevia.show.linkus.R;
import cn.elrevia.show.linkus.uikit.common.util.file.FileUtil;

import java.util.HashMap;
import java.util.Map;

public class FileIcons {

    /**
     * Keys must be lowercase because getFileIcon lowercases the extension before lookup; several
     * keys share one icon, e.g. xls and xlsx both give the Excel icon.
     */
    public final static Map<String, Integer> sessionIcons = new HashMap<>();

    /**
     * Declared without an initializer, so as a final static field it must be assigned exactly
     * once, which the static block does before filling it.
     */
    public final static Map<String, Integer> detailIcons;

    static {
        sessionIcons.put("xls", R.drawable.file_ic_session_excel);
        sessionIcons.put("ppt", R.drawable.file_ic_session_ppt);
        sessionIcons.put("doc", R.drawable.file_ic_session_word);
        sessionIcons.put("xlsx",R.drawable.file_ic_session_excel);
        sessionIcons.put("pptx",R.drawable.file_ic_session_ppt);
        sessionIcons.put("docx",R.drawable.file_ic_session_word);
        sessionIcons.put("pdf", R.drawable.file_ic_session_pdf);
        sessionIcons.put("html",R.drawable.file_ic_session_html);
        sessionIcons.put("htm",R.drawable.file_ic_session_html);
        sessionIcons.put("txt", R.drawable.file_ic_session_txt);
        sessionIcons.put("rar", R.drawable.file_ic_session_rar);
        sessionIcons.put("zip", R.drawable.file_ic_session_zip);
        sessionIcons.put("7z",R.drawable.file_ic_session_zip);
        sessionIcons.put("mp4",R.drawable.file_ic_session_mp4);
        sessionIcons.put("mp3",R.drawable.file_ic_session_mp3);
        sessionIcons.put("png", R.drawable.file_ic_session_png);
        sessionIcons.put("gif", R.drawable.file_ic_session_gif);
        sessionIcons.put("jpg", R.drawable.file_ic_session_jpg);
        sessionIcons.put("jpeg", R.drawable.file_ic_session_jpg);

        detailIcons = new HashMap<>();
        detailIcons.put("xls", R.drawable.file_ic_detail_excel);
        detailIcons.put("ppt", R.drawable.file_ic_detail_ppt);
        detailIcons.put("doc", R.drawable.file_ic_detail_word);
        detailIcons.put("xlsx",R.drawable.file_ic_detail_excel);
        detailIcons.put("pptx",R.drawable.file_ic_detail_ppt);
        detailIcons.put("docx",R.drawable.file_ic_detail_word);
        detailIcons.put("pdf", R.drawable.file_ic_detail_pdf);
        detailIcons.put("html", R.drawable.file_ic_detail_html);
        detailIcons.put("htm", R.drawable.file_ic_detail_html);
        detailIcons.put("txt", R.drawable.file_ic_detail_txt);
        detailIcons.put("rar", R.drawable.file_ic_detail_rar);
        detailIcons.put("zip", R.drawable.file_ic_detail_zip);
        detailIcons.put("7z", R.drawable.file_ic_detail_zip);
        detailIcons.put("mp4", R.drawable.file_ic_detail_mp4);
        detailIcons.put("mp3", R.drawable.file_ic_detail_mp3);
        detailIcons.put("png", R.drawable.file_ic_detail_png);
        detailIcons.put("gif", R.drawable.file_ic_detail_gif);
        detailIcons.put("jpg", R.drawable.file_ic_detail_jpg);
        detailIcons.put("jpeg", R.drawable.file_ic_detail_jpg);
    }

    public static int getFileIcon(String filename) {
        // An extension such as "JPEG" becomes "jpeg" and matches; no key has a leading dot, so
        // FileUtil.getExtensionName must return the bare extension for a lookup to hit.
        String extension = FileUtil.getExtensionName(filename).toLowerCase();
        Integer res = sessionIcons.get(extension);
        // Any extension not in the table, including an empty one, yields file_ic_session_unknow;
        // e.g. "csv" has no entry and gets that fallback.
        return res == null ? R.drawable.file_ic_session_unknow : res;
    }
}
