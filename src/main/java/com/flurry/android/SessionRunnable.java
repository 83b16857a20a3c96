/*
 * Deferred call on a FlurryAgent: run invokes one accessor with the context only while agent.w is
 * false, then always invokes a second with the flag.
 */
package com.flurry.android;

import android.content.Context;

final class SessionRunnable implements Runnable {
  SessionRunnable(FlurryAgent paramFlurryAgent, Context paramContext, boolean paramBoolean) {
    agent = paramFlurryAgent;
    context = paramContext;
    flag = paramBoolean;
  }

  public final void run() {
    if (!agent.w) {
      FlurryAgent.access$3200(agent, context);
    }
    FlurryAgent.access$3400(agent, context, flag);
  }

  private FlurryAgent agent;
  private Context context;
  private boolean flag;
}
