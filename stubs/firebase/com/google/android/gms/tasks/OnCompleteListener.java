// Stand-in for the Play services SDK's com.google.android.gms.tasks.OnCompleteListener, which is not served in the version the code calls.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
