/*
 * Offer states: empty, or buying or selling, each ongoing, done or cancelled.
 */
package net.runelite.api;

public enum GrandExchangeOfferState
{
	EMPTY,
	BUYING,
	BOUGHT,
	CANCELLED_BUY,
	SELLING,
	SOLD,
	CANCELLED_SELL
}
