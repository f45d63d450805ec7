// Stand-in for the closed Scoreloop SDK and server (see README).
package com.scoreloop.client.android.core.controller;

public abstract class RequestController {
}
