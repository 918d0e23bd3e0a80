// Stand-in for Google Play services' OnSuccessListener. Java, as in the SDK: Kotlin then sees the result as a
// platform type, so a Task<Void> listener can receive null.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
