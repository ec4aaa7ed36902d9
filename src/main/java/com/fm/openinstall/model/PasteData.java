/*
 * Plain holder; the strings start as null and type starts at 0.
 */
package com.fm.openinstall.model;

/**
 * Clipboard content that carries the install marker; type has bit 1 for text and bit 2 for html.
 */
public class PasteData {
    public String text;
    public String html;
    public int type;
}
