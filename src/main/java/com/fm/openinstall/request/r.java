package com.fm.openinstall.request;

/**
 * The shared install client under its short name.
 */
public class r {
    public static final f a = (f) ClientHolder.instance;
}
