// Stand-in for the IronSource SDK's placement of a rewarded video (ad services are not rebuilt here).
package com.ironsource.mediationsdk.model;

public class Placement {
}
