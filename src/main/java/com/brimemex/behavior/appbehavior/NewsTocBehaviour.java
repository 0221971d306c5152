package com.brimemex.behavior.appbehavior;

/**
 * Place of the news list settings among the behaviours that Constants.clearBehaviorStaticData
 * resets. The news list reads its settings through NewsToolBehaviour ("masterView"), which has its
 * own reset, so there is no cached state to drop here.
 */
public class NewsTocBehaviour {

	public static void reset() {
	}
}
