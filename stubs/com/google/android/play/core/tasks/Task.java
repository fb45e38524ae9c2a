// Stand-in for Play Core 1.x's Task (not served here): a task that is already complete. The Play
// Core stand-ins only hand out ones that succeeded, so a listener added to it runs at once, on the
// thread that adds it.
package com.google.android.play.core.tasks;

public class Task<ResultT> {

    private final ResultT mResult;

    private Task(ResultT result) {
        mResult = result;
    }

    public static <ResultT> Task<ResultT> forResult(ResultT result) {
        return new Task<>(result);
    }

    public boolean isSuccessful() {
        return true;
    }

    public ResultT getResult() {
        return mResult;
    }

    public Task<ResultT> addOnSuccessListener(OnSuccessListener<? super ResultT> listener) {
        listener.onSuccess(mResult);
        return this;
    }

    /**
     * The task has succeeded, so the listener is never called.
     */
    public Task<ResultT> addOnFailureListener(OnFailureListener listener) {
        return this;
    }

    public Task<ResultT> addOnCompleteListener(OnCompleteListener<ResultT> listener) {
        listener.onComplete(this);
        return this;
    }
}
