// Stand-in for ShareSDK's Instagram platform name.
package cn.sharesdk.instagram;

public class Instagram {
    public static final String NAME = "Instagram";
}
