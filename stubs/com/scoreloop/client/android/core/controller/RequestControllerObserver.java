// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.controller;

public interface RequestControllerObserver {
	void requestControllerDidReceiveResponse(RequestController requestController);

	void requestControllerDidFail(RequestController requestController, Exception exception);
}
