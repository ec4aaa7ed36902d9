/*
 * Carries one int network state, set at construction, public and mutable.
 */
package cn.elrevia.show.linkus.srsc.busevent;

public class NetworkEvent {

    public int networkState;

    public NetworkEvent(int networkState) {
        this.networkState = networkState;
    }
}
