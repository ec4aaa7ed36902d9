/*
 * Exposes a single shared Installer, built when this class first loads.
 */
package com.fm.openinstall.request;

public class ClientHolder {
    public static final Installer instance = new f();
}
