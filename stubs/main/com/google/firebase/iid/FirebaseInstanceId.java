// Stand-in for Firebase's FirebaseInstanceId (no Firebase backend is served here): a locally generated instance id and token.
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
	private static FirebaseInstanceId instance;

	private final String id;
	private String token;

	private FirebaseInstanceId() {
		this.id = UUID.randomUUID().toString().replace("-", "").substring(0, 22);
		this.token = id + ":local-" + UUID.randomUUID().toString().replace("-", "");
	}

	public static synchronized FirebaseInstanceId getInstance() {
		if (instance == null) {
			instance = new FirebaseInstanceId();
		}
		return instance;
	}

	/** Test hook: the token getToken answers from now on (null for "not available yet"). */
	public static void setTokenForTesting(String token) {
		getInstance().setToken(token);
	}

	private synchronized void setToken(String token) {
		this.token = token;
	}

	public String getId() {
		return id;
	}

	public synchronized String getToken() {
		return token;
	}

	public synchronized void deleteInstanceId() {
		token = null;
	}
}
