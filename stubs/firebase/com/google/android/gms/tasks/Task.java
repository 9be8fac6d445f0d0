/*
 * Stand-in for the push client's Task (Firebase Cloud Messaging can't be had here): holds a
 * result that is ready and hands it to each success listener.
 */
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        listener.onSuccess(result);
        return this;
    }
}
