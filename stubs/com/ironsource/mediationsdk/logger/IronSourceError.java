// Stand-in for the IronSource SDK's error report (ad services are not rebuilt here).
package com.ironsource.mediationsdk.logger;

public class IronSourceError {
}
