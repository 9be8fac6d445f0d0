/* Stand-in for the push client's success callback (Firebase Cloud Messaging can't be had here). */
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
