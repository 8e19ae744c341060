/*
 * Finds or builds cached entries, counts matching elements in typed arrays, and, in initCache,
 * finds and opens the on-disk file cache. initCache resolves a home directory, then reads a small
 * pointer file that may record an earlier cache directory. If that fails, it searches fixed root
 * locations or builds a path under the home directory, may move files from an old location, and
 * rewrites the pointer file. It then opens the main data file and the index files into shared
 * statics. Several methods take an extra argument checked against a fixed bound that throws or
 * returns early when out of range, and most rethrow runtime failures through
 * MapRegion3.wrapException with a short tag.
 */
package unnamed;

import java.io.File;
import java.io.IOException;

public class AuthScheme {

	static final float EPSILON = 1.0E-6f;
	static final int LEVEL = 2;
	static final int LIMIT = 107;
	static final AuthScheme BASIC = new AuthScheme("Basic");
	static final AuthScheme BEARER = new AuthScheme("Bearer");
	final String scheme;

	/**
	 * On a cache hit, returns the stored BitUtil, but throws if a is at or below 1421542077. On a
	 * miss, reads the block for id from CollisionMap.sharedInstance, decodes it into a new
	 * BitUtil, and stores it in BitUtil.cache under id so the next call hits; a is ignored on this
	 * path.
	 */
	public static BitUtil lookupEntry(int id, int a) {
		try {
			BitUtil entry = (BitUtil) BitUtil.cache.get(id);

			if (entry != null) {
				if (a <= 1421542077) {
					throw new IllegalStateException();
				} else {
					return entry;
				}
			} else {
				byte[] encoded = CollisionMap.sharedInstance.readBlock(33, id, 732869724);

				entry = new BitUtil(new PacketBuffer4(encoded), id);
				CacheUtil.store(BitUtil.cache, entry, id);
				return entry;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rc.ax()");
		}
	}

	/**
	 * guard is ignored; the name is returned as stored.
	 */
	String describe(byte guard) {
		try {
			return this.scheme;
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rc.ax()");
		}
	}

	AuthScheme(String str) {
		this.scheme = str;
	}

	/**
	 * Counts elements equal to target in the half-open range [i, j). A negative i starts at 0, and
	 * a negative j or one past the size ends at the size. guard must be above 4, or the first check
	 * reached throws.
	 */
	public static int countMatches(TypedArray2 array, Object target, int i, int j, byte guard) {
		int count = 0;

		try {
			if (i < 0) {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				i = 0;
			}

			// An i at or past j skips the loops and returns zero, since no bound check ties i to
			// the size.
			if (j < 0) {
				j = array.getSize(590788548);
			} else {
				if (guard <= 4) {
					throw new IllegalStateException();
				}

				if (j > array.getSize(1052045033)) {
					j = array.getSize(590788548);
				}
			}

			// Integer and long arrays compare unboxed values, so target must be an Integer or Long
			// here or the cast fails and is rethrown wrapped.
			if (array.type == FieldType2.INTEGER) {
				int[] ints = array.getIntValuesChecked((byte) 101);
				int intValue = ((Integer) target).intValue();

				for (int k = i; k < j; ++k) {
					if (guard <= 4) {
						throw new IllegalStateException();
					}

					if (ints[k] == intValue) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						count++;
					}
				}

				return count;
			} else {
				if (array.type == FieldType2.LONG) {
					long[] longs = array.getLongValuesChecked(-1538376130);
					long longValue = ((Long) target).longValue();

					for (int l = i; l < j; ++l) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						if (longs[l] == longValue) {
							if (guard <= 4) {
								throw new IllegalStateException();
							}

							count++;
						}
					}

					return count;
				} else {
					// Other types match by identity first and then by element.equals(target), so a
					// null target counts only null elements. For example, {"a", null, "a"} with
					// target "a" over [0, 3) gives 2, and with target null gives 1.
					Object[] objects = TypedArray2.getObjectsOf(array, (short) -25653);

					for (int k = i; k < j; ++k) {
						if (guard <= 4) {
							throw new IllegalStateException();
						}

						Object element = objects[k];

						if (target != element) {
							if (guard <= 4) {
								throw new IllegalStateException();
							}

							if (element == null) {
								continue;
							}

							if (guard <= 4) {
								throw new IllegalStateException();
							}

							if (!element.equals(target)) {
								continue;
							}

							if (guard <= 4) {
								throw new IllegalStateException();
							}
						}

						++count;
					}

					return count;
				}
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rc.ag()");
		}
	}

	public static void initCache(String gameName, String revision, String subdirectory, int cacheInstespond, int pageSize, int a) throws IOException {
		try {
			// The cache name is gameName, suffixed with "-" and the revision when the revision is
			// non-empty; "g" with revision "7" gives "g-7". a must stay below -142469223, or many
			// branches throw or return before the cache is opened.
			String cacheName = gameName;

			if (revision != null && !revision.isEmpty()) {
				if (a >= -142469223) {
					throw new IllegalStateException();
				}

				cacheName = gameName + "-" + revision;
			}

			// Both sizes are kept in statics in scaled form and read back later in this method:
			// one for the folder-name suffixes, the other for the number of index files to open.
			TextFormatter.instanceCount = pageSize * -510340107;
			TileGrid.instanceCount = cacheInstespond * 96872497;

			try {
				// Reading a system property can throw a SecurityException, so the fallback keeps
				// osName, and the osKey derived from it, non-null.
				Constants4.osName = System.getProperty("os.name");
			} catch (Exception exception) {
				Constants4.osName = "Unknown";
			}

			FileSystemConfig.osKey = Constants4.osName.toLowerCase();

			// The home directory is taken from the first source that gives a value: a custom
			// property, then user.home, then USERPROFILE on Windows or HOME elsewhere, and finally
			// "~/".
			FileSystemConfig.userHome = null;

			try {
				FileSystemConfig.userHome = System.getProperty("jagex.userhome");
			} catch (Exception ignored) {
				;
			}

			if (FileSystemConfig.userHome == null) {
				if (a >= -142469223) {
					throw new IllegalStateException();
				}

				try {
					FileSystemConfig.userHome = System.getProperty("user.home");
				} catch (Exception ignored) {
					;
				}
			}

			if (FileSystemConfig.userHome != null) {
				FileSystemConfig.userHome += "/";
			}

			try {
				if (FileSystemConfig.osKey.startsWith("win")) {
					if (a >= -142469223) {
						throw new IllegalStateException();
					}

					if (FileSystemConfig.userHome == null) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						FileSystemConfig.userHome = client.getEnvVar("USERPROFILE");
					}
				} else if (FileSystemConfig.userHome == null) {
					if (a >= -142469223) {
						throw new IllegalStateException();
					}

					FileSystemConfig.userHome = client.getEnvVar("HOME");
				}

				if (FileSystemConfig.userHome != null) {
					FileSystemConfig.userHome += "/";
				}
			} catch (Exception ignored) {
				;
			}

			if (FileSystemConfig.userHome == null) {
				if (a >= -142469223) {
					return;
				}

				FileSystemConfig.userHome = "~/";
			}

			// These roots are searched only on the first attempt, each paired with both folder
			// names below, with the folder name as the outer loop.
			StartSongTask.names = new String[]{"c:/rscache/", "/rscache/", "c:/windows/", "c:/winnt/", "c:/", FileSystemConfig.userHome, "/tmp/", ""};
			FileSystemConfig.cacheNames = new String[]{".jagex_cache_" + TileGrid.instanceCount * -2135936815, ".file_store_" + TileGrid.instanceCount * -2135936815};
			// Up to four attempts are made. Attempt n uses its own pointer file and fallback
			// folder, suffixed with n except for attempt 0. An attempt is abandoned when an
			// existing file in its directory is not writable. After the fourth, the loop falls
			// through with the last directory chosen.
			int attempt = 0;

			attemptLoop:
			while (true) {
				attemptBody:
				{
					if (attempt >= 4) {
						break attemptBody;
					}

					if (a >= -142469223) {
						return;
					}

					String attemptSuffix;

					if (attempt == 0) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						attemptSuffix = "";
					} else {
						attemptSuffix = "" + attempt;
					}

					// The pointer file sits in the home directory and is named from the cache
					// name, subdirectory and attempt suffix; attempt 2 puts "2" just before
					// ".dat".
					ClientHelper.cacheFile = new File(FileSystemConfig.userHome, "jagex_cl_" + cacheName + "_" + subdirectory + attemptSuffix + ".dat");
					String cachePath = null;
					String oldCachePath = null;

					if (ClientHelper.cacheFile.exists()) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						CacheFile file = null;

						// Read the cache location recorded by an earlier run
						closeFile:
						{
							readFailed:
							{
								try {
									try {
										// The whole file is read into a buffer sized to its
										// length. The loop repeats because a read may return fewer
										// bytes than asked, and a -1 before the buffer is full
										// means the file is short, so an IOException is raised.
										file = new CacheFile(ClientHelper.cacheFile, "rw", 10000L);
										PacketBuffer4 buffer = new PacketBuffer4((int) file.getLength(-1248690629));

										while (true) {
											final int position = buffer.position;
											final byte[] data = buffer.data;

											if (position * -2108739579 >= data.length) {
												break;
											}

											if (a >= -142469223) {
												return;
											}

											int read = file.readCount(data, position * -2108739579, data.length - position * -2108739579, (byte) -112);
											if (-1 == read) {
												if (a >= -142469223) {
													throw new IllegalStateException();
												}

												throw new IOException();
											}

											buffer.position += read * 1172184269;
										}

										buffer.position = 0;
										// Version must be 1 to 3. Versions 2 and 3 add a flag byte
										// where 1 means an old path follows. Versions 1 and 2
										// store paths as terminated strings, and version 3 stores
										// them in the length-read form.
										int version = buffer.readUnsignedByteRaw(1499133962);

										if (version < 1) {
											throw new IOException("" + version);
										}

										if (a >= -142469223) {
											return;
										}

										if (version > 3) {
											if (a >= -142469223) {
												throw new IllegalStateException();
											}

											throw new IOException("" + version);
										}

										int hasOldPath;

										if (version > 1) {
											if (a >= -142469223) {
												throw new IllegalStateException();
											}

											hasOldPath = buffer.readUnsignedByteRaw(2119320813);
										} else {
											hasOldPath = 0;
										}

										if (version <= 2) {
											if (a >= -142469223) {
												return;
											}

											cachePath = buffer.readCStringChecked((byte) 27);
											if (hasOldPath == 1) {
												if (a >= -142469223) {
													throw new IllegalStateException();
												}

												oldCachePath = buffer.readCStringChecked((byte) -68);
											}
										} else {
											cachePath = buffer.readStringLength(-157995609);
											if (1 == hasOldPath) {
												if (a >= -142469223) {
													return;
												}

												oldCachePath = buffer.readStringLength(-157995609);
											}
										}
									} catch (Exception exception) {
										exception.printStackTrace();
										// Any exception here drops oldCachePath and closes the
										// file, but keeps whatever cachePath was read before the
										// failure.
										break readFailed;
									}
								} catch (Throwable throwable) {
									// Errors that are not Exceptions still close the file before
									// they propagate.
									if (file != null) {
										try {
											if (a >= -142469223) {
												throw new IllegalStateException();
											}

											file.closeWithFlush(884790623);
										} catch (IOException ignored) {
											;
										}
									}

									throw throwable;
								}

								try {
									if (a >= -142469223) {
										throw new IllegalStateException();
									}

									file.closeWithFlush(872552168);
								} catch (IOException ignored) {
									;
								}

								break closeFile;
							}

							oldCachePath = null;

							if (file != null) {
								try {
									if (a >= -142469223) {
										throw new IllegalStateException();
									}

									file.closeWithFlush(1980601096);
								} catch (IOException ignored) {
									;
								}
							}
						}

						// A recorded path is discarded if the directory is gone or a test write
						// inside it fails, which sends this attempt to the search or fallback
						// below.
						if (cachePath != null && !(new File(cachePath)).exists()) {
							if (a >= -142469223) {
								throw new IllegalStateException();
							}

							cachePath = null;
						}

						if (cachePath != null) {
							if (a >= -142469223) {
								return;
							}

							if (!FileWriteCheck.isFileWritable(new File(cachePath, "test.dat"), true, (byte) 33)) {
								cachePath = null;
							}
						}
					}

					boolean doWrite;

					// On the first attempt, look for an existing writable cache in the known locations
					searchCacheDirs:
					{
						// A path kept from the pointer file leaves doWrite false, so the pointer
						// is not rewritten. A directory found by the search sets it true so the
						// pointer records it.
						if (cachePath == null) {
							if (a >= -142469223) {
								return;
							}

							if (attempt == 0) {
								if (a >= -142469223) {
									throw new IllegalStateException();
								}

								for (int j = 0; j < FileSystemConfig.cacheNames.length; ++j) {
									if (a >= -142469223) {
										return;
									}

									for (int k = 0; k < StartSongTask.names.length; ++k) {
										if (a >= -142469223) {
											throw new IllegalStateException();
										}

										File candidate = new File(StartSongTask.names[k] + FileSystemConfig.cacheNames[j] + File.separatorChar + cacheName + File.separatorChar);

										if (candidate.exists()) {
											if (a >= -142469223) {
												throw new IllegalStateException();
											}

											if (FileWriteCheck.isFileWritable(new File(candidate, "test.dat"), true, (byte) 53)) {
												if (a >= -142469223) {
													throw new IllegalStateException();
												}

												cachePath = candidate.toString();
												doWrite = true;
												break searchCacheDirs;
											}
										}
									}
								}
							}
						}

						doWrite = false;
					}

					if (cachePath == null) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						// The fallback places the cache under the home directory, in a folder
						// carrying the attempt suffix, then cacheName, then subdirectory. A new
						// pointer is always written for it.
						cachePath = FileSystemConfig.userHome + File.separatorChar + "jagexcache" + attemptSuffix + File.separatorChar + cacheName + File.separatorChar + subdirectory + File.separatorChar;
						doWrite = true;
					}

					// Move the files from the previous cache location
					if (oldCachePath != null) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						File oldDir = new File(oldCachePath);
						File newDir = new File(cachePath);

						// A missing old directory makes listFiles return null, and a failed rename
						// raises an IOException. Both are caught here, so moving stops at the
						// first failure while the new path is still recorded.
						try {
							File[] oldFiles = oldDir.listFiles();

							for (int j = 0; j < oldFiles.length; ++j) {
								if (a >= -142469223) {
									throw new IllegalStateException();
								}

								File oldFile = oldFiles[j];
								boolean moved = oldFile.renameTo(new File(newDir, oldFile.getName()));

								if (!moved) {
									throw new IOException();
								}
							}
						} catch (Exception exception) {
							exception.printStackTrace();
						}

						doWrite = true;
					}

					if (doWrite) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						File cacheDir = new File(cachePath);

						try {
							// The pointer is always rewritten as version 3 with flag 0, so no old
							// path is recorded again, followed by the directory path. Write errors
							// are printed and otherwise ignored.
							CacheFile writer = new CacheFile(ClientHelper.cacheFile, "rw", 10000L);
							PacketBuffer4 buffer = new PacketBuffer4(500);
							buffer.writeByteRaw(3, -820531196);
							buffer.writeByteRaw(0, -1186494012);
							buffer.writeUtf8Checked(cacheDir.getPath(), (byte) -89);
							writer.writeChecked(buffer.data, 0, buffer.position * -2108739579, -745849826);
							writer.closeWithFlush(970978291);
						} catch (IOException ioexception) {
							ioexception.printStackTrace();
						}
					}

					// The directory is created if missing. If it cannot be listed, the loop ends
					// and this directory is used as is.
					CacheDirs.dir = new File(cachePath);
					if (!CacheDirs.dir.exists()) {
						CacheDirs.dir.mkdirs();
					}

					File[] files = CacheDirs.dir.listFiles();
					if (null == files) {
						break attemptBody;
					}

					for (int j = 0; j < files.length; ++j) {
						if (a >= -142469223) {
							throw new IllegalStateException();
						}

						// Each existing file must pass a write check, or the next attempt is tried
						// with a new suffix.
						if (!FileWriteCheck.isFileWritable(files[j], false, (byte) 28)) {
							if (a >= -142469223) {
								throw new IllegalStateException();
							}

							++attempt;
							continue attemptLoop;
						}
					}
				}

				// The chosen directory must exist by now, or a RuntimeException is thrown and then
				// wrapped.
				FileCache.cacheDirectory = CacheDirs.dir;
				if (!FileCache.cacheDirectory.exists()) {
					throw new RuntimeException("");
				}

				FileCache.enabled = true;
				WavLoadThreadFactory.loadRandomDat(1028546043);
				// The data file and the idx255 file are opened first, then one idxN file for each
				// N from zero up to the count stored from pageSize.
				FileSystemConfig.mainFile = new CachedFile(new CacheFile(Input.resolvePath("main_file_cache.dat2", 99134701), "rw", 1048576000L), 5200, 0);
				FileSystemConfig.indexFile = new CachedFile(new CacheFile(Input.resolvePath("main_file_cache.idx255", 102402514), "rw", 1048576L), 6000, 0);
				PacketType.values = new CachedFile[TextFormatter.instanceCount * -1294794659];

				for (int j = 0; j < TextFormatter.instanceCount * -1294794659; ++j) {
					if (a >= -142469223) {
						return;
					}

					PacketType.values[j] = new CachedFile(new CacheFile(Input.resolvePath("main_file_cache.idx" + j, -1015472250), "rw", 1048576L), 6000, 0);
				}

				return;
			}
		} catch (RuntimeException e) {
			throw MapRegion3.wrapException(e, "rc.ax()");
		}
	}

	public static String schemeNameOf(AuthScheme scheme, byte guard) {
		if (scheme == null) {
			return scheme.describe(guard);
		} else {
			try {
				return scheme.scheme;
			} catch (RuntimeException e) {
				throw MapRegion3.wrapException(e, "rc.ax()");
			}
		}
	}

	/**
	 * For a non-null position, localX is scaled and then shifted right by 7, which divides by 128
	 * rounding toward negative infinity.
	 */
	public static int getUnits(Position2 position) {
		return position == null ? position.getZValue() : position.localX * -442347601 >> 7;
	}

	String getScheme() {
		return this.scheme;
	}

	String getSchemeName() {
		return this.scheme;
	}
}
