// Stand-in for Google Play services' Task (Play services is not here): a result that completes once; its listeners are called on the main looper.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public abstract class Task<TResult> {
	private final Object lock = new Object();
	private final List<Runnable> pending = new ArrayList<>();
	private boolean complete;
	private boolean canceled;
	private TResult result;
	private Exception exception;

	protected Task() {
	}

	public boolean isComplete() {
		synchronized (lock) {
			return complete;
		}
	}

	public boolean isSuccessful() {
		synchronized (lock) {
			return complete && !canceled && exception == null;
		}
	}

	public boolean isCanceled() {
		synchronized (lock) {
			return canceled;
		}
	}

	public TResult getResult() {
		synchronized (lock) {
			if (!complete) {
				throw new IllegalStateException("Task is not yet complete");
			}
			if (canceled) {
				throw new IllegalStateException("Task was canceled");
			}
			if (exception != null) {
				throw new RuntimeException(exception);
			}
			return result;
		}
	}

	public Exception getException() {
		synchronized (lock) {
			return exception;
		}
	}

	public Task<TResult> addOnCompleteListener(final OnCompleteListener<TResult> listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				listener.onComplete(Task.this);
			}
		});
		return this;
	}

	public Task<TResult> addOnCompleteListener(Activity activity, OnCompleteListener<TResult> listener) {
		return addOnCompleteListener(listener);
	}

	public Task<TResult> addOnSuccessListener(final OnSuccessListener<? super TResult> listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				if (isSuccessful()) {
					listener.onSuccess(result);
				}
			}
		});
		return this;
	}

	public Task<TResult> addOnSuccessListener(Activity activity, OnSuccessListener<? super TResult> listener) {
		return addOnSuccessListener(listener);
	}

	public Task<TResult> addOnFailureListener(final OnFailureListener listener) {
		whenComplete(new Runnable() {
			@Override
			public void run() {
				if (getException() != null) {
					listener.onFailure(getException());
				}
			}
		});
		return this;
	}

	public Task<TResult> addOnFailureListener(Activity activity, OnFailureListener listener) {
		return addOnFailureListener(listener);
	}

	boolean finish(TResult result, Exception exception, boolean canceled) {
		List<Runnable> toRun;
		synchronized (lock) {
			if (complete) {
				return false;
			}
			this.complete = true;
			this.result = result;
			this.exception = exception;
			this.canceled = canceled;
			toRun = new ArrayList<>(pending);
			pending.clear();
		}
		for (Runnable runnable : toRun) {
			postToMain(runnable);
		}
		return true;
	}

	private void whenComplete(Runnable runnable) {
		synchronized (lock) {
			if (!complete) {
				pending.add(runnable);
				return;
			}
		}
		postToMain(runnable);
	}

	private static void postToMain(Runnable runnable) {
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
