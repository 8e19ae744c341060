/*
 * Unlike the Android Keystore, whose keys never reveal their bytes and can only be used for the
 * purposes, block modes and padding in their spec, keys here are plain JDK AES keys with readable
 * bytes that any cipher operation accepts.
 */
package net.runelite.mp.account;

import android.security.keystore.KeyGenParameterSpec;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Android Keystore, a device part that Robolectric lacks: a provider named
 * "AndroidKeyStore" whose key store keeps secret keys in memory, and whose AES key generator makes a key
 * of the KeyGenParameterSpec's size and stores it under the spec's alias. Ciphers come from the JDK.
 */
public final class KeyStoreStandIn extends Provider
{
	private static final Map<String, SecretKey> KEYS = new ConcurrentHashMap<>();

	private KeyStoreStandIn()
	{
		super("AndroidKeyStore", "1.0", "in-memory stand-in for the Android Keystore");
		putService(new Service(this, "KeyStore", "AndroidKeyStore", Store.class.getName(), null, null));
		putService(new Service(this, "KeyGenerator", "AES", Generator.class.getName(), null, null));
	}

	/**
	 * Puts a fresh stand-in in place of any earlier one, which may come from another test sandbox's class
	 * loader.
	 */
	public static void install()
	{
		Security.removeProvider("AndroidKeyStore");
		Security.addProvider(new KeyStoreStandIn());
	}

	public static final class Store extends KeyStoreSpi
	{
		@Override
		public Key engineGetKey(String alias, char[] password)
		{
			return KEYS.get(alias);
		}

		@Override
		public Certificate[] engineGetCertificateChain(String alias)
		{
			return null;
		}

		@Override
		public Certificate engineGetCertificate(String alias)
		{
			return null;
		}

		@Override
		public Date engineGetCreationDate(String alias)
		{
			// Gives null for every alias, unlike the Android Keystore, which reports a date for an
			// entry it holds.
			return null;
		}

		@Override
		public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain)
		{
			KEYS.put(alias, (SecretKey) key);
		}

		@Override
		public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineSetCertificateEntry(String alias, Certificate cert)
		{
			throw new UnsupportedOperationException();
		}

		@Override
		public void engineDeleteEntry(String alias)
		{
			KEYS.remove(alias);
		}

		@Override
		public Enumeration<String> engineAliases()
		{
			return Collections.enumeration(KEYS.keySet());
		}

		@Override
		public boolean engineContainsAlias(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public int engineSize()
		{
			return KEYS.size();
		}

		@Override
		public boolean engineIsKeyEntry(String alias)
		{
			return KEYS.containsKey(alias);
		}

		@Override
		public boolean engineIsCertificateEntry(String alias)
		{
			return false;
		}

		@Override
		public String engineGetCertificateAlias(Certificate cert)
		{
			return null;
		}

		@Override
		public void engineStore(OutputStream stream, char[] password)
		{
		}

		@Override
		public void engineLoad(InputStream stream, char[] password)
		{
		}
	}

	public static final class Generator extends KeyGeneratorSpi
	{
		private KeyGenParameterSpec spec;
		private SecureRandom random = new SecureRandom();

		@Override
		protected void engineInit(SecureRandom random)
		{
			throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
		}

		@Override
		protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
		{
			spec = (KeyGenParameterSpec) params;
			if (random != null)
			{
				this.random = random;
			}
		}

		@Override
		protected void engineInit(int keysize, SecureRandom random)
		{
			throw new UnsupportedOperationException("a KeyGenParameterSpec is needed");
		}

		@Override
		protected SecretKey engineGenerateKey()
		{
			byte[] bytes = new byte[spec.getKeySize() / 8];
			random.nextBytes(bytes);
			SecretKey key = new SecretKeySpec(bytes, "AES");
			KEYS.put(spec.getKeystoreAlias(), key);
			return key;
		}
	}
}
