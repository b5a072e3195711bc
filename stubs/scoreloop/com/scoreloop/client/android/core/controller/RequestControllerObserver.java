/*
 * Stand-in for the Scoreloop SDK's RequestControllerObserver (an online high-score service that is
 * not rebuilt here): told when a request has an answer.
 */
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidFail(RequestController requestController, Exception exception);

	void requestControllerDidReceiveResponse(RequestController requestController);
}
