package net.runelite.mp.account;

/** Starts the account stand-in, with the key store stand-in, for tests outside this package. */
public final class AccountStandInAccess
{
	private AccountStandInAccess()
	{
	}

	public static AutoCloseable start() throws Exception
	{
		KeyStoreStandIn.install();
		return new AccountStandIn("stubs/account");
	}
}
