// Stand-in for Google's Facebook Audience Network mediation adapter; names the network's extras only.
package com.google.ads.mediation.facebook;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class FacebookAdapter implements MediationExtrasReceiver {
}
