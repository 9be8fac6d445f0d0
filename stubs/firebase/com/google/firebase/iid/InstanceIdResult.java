/* Stand-in for the push client's instance id result (Firebase Cloud Messaging can't be had here). */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
