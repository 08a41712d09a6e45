// Stand-in for the User Messaging Platform (com.google.android.ump.ConsentRequestParameters): no
// consent server here, the parameters go nowhere.
package com.google.android.ump;

public class ConsentRequestParameters {

    public static class Builder {
        public Builder setConsentDebugSettings(ConsentDebugSettings debugSettings) {
            return this;
        }

        public Builder setTagForUnderAgeOfConsent(boolean tagForUnderAgeOfConsent) {
            return this;
        }

        public ConsentRequestParameters build() {
            return new ConsentRequestParameters();
        }
    }
}
