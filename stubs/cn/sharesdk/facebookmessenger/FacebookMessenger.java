// Stand-in for ShareSDK's FacebookMessenger platform name.
package cn.sharesdk.facebookmessenger;

public class FacebookMessenger {
    public static final String NAME = "FacebookMessenger";
}
