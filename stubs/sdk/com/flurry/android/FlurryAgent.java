package com.flurry.android;

import android.content.Context;

/**
 * Stand-in for the Flurry analytics SDK, which can't be had here: a session starts and ends
 * through SessionRunnable and sends nothing.
 */
public final class FlurryAgent {

	private static final FlurryAgent agent = new FlurryAgent();

	/** true once the agent has been set up by the first session. */
	boolean w;
	private boolean sessionActive;
	private boolean logEnabled;

	public static void onStartSession(Context context, String apiKey) {
		new SessionRunnable(agent, context, true).run();
	}

	public static void onEndSession(Context context) {
		new SessionRunnable(agent, context, false).run();
	}

	public static void setLogEnabled(boolean enabled) {
		agent.logEnabled = enabled;
	}

	public static boolean isSessionActive() {
		return agent.sessionActive;
	}

	static void access$3200(FlurryAgent flurryAgent, Context context) {
		flurryAgent.w = true;
	}

	static void access$3400(FlurryAgent flurryAgent, Context context, boolean active) {
		flurryAgent.sessionActive = active;
	}
}
