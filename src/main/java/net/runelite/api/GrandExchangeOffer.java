/*
 * An offer's item id, quantities sold and total, long price and spent, and state.
 */
package net.runelite.api;

public interface GrandExchangeOffer
{
	int getItemId();

	int getQuantitySold();

	int getTotalQuantity();

	long getPrice();

	long getSpent();

	GrandExchangeOfferState getState();
}
