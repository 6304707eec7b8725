// Stand-in for the Bazaar client library's sign-in option (sign-in services are not rebuilt here).
package com.farsitel.bazaar.core.model;

public enum SignInOption { DEFAULT_SIGN_IN }
