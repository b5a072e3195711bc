/*
 * Stand-in for the Scoreloop SDK's RequestController (an online high-score service that is not
 * rebuilt here): one finished request, handed to its observer.
 */
package com.scoreloop.client.android.core.controller;

public class RequestController {
}
