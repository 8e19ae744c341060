/*
 * Declares only the id of the table the row belongs to.
 */
package net.runelite.api.dbtable;

public interface DBRowConfig
{
	int getTableID();
}
