// Stand-in for the AdColony mediation adapter; names the network's extras only.
package com.jirbo.adcolony;

import com.google.android.gms.ads.mediation.MediationExtrasReceiver;

public class AdColonyAdapter implements MediationExtrasReceiver {
}
