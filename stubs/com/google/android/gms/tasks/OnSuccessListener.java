// Stand-in for Google Play services tasks (they need the Play services app, absent under Robolectric).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
