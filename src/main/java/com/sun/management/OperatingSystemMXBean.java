package com.sun.management;

import unnamed.SystemInfo;

/**
 * getAvailableProcessors and getSystemLoadAverage are overrides, so SystemInfo declares them too;
 * the other getters belong only to this interface.
 */
public interface OperatingSystemMXBean extends SystemInfo
{
	/**
	 * Returns the operating system architecture.
	 */
	String getArch();

	/**
	 * Returns the number of processors available to the Java virtual machine.
	 */
	@Override
	int getAvailableProcessors();

	/**
	 * Returns the committed virtual memory size in bytes, or -1 if this operation is not supported.
	 */
	default long getCommittedVirtualMemorySize()
	{
		// Every default getter returns a negative sentinel, -1 or -1.0, so callers must check for
		// a negative value before using the figure.
		return -1L;
	}

	/**
	 * Returns the "recent cpu usage" for the whole system.
	 */
	default double getCpuLoad()
	{
		// The same -1.0 sentinel as getSystemCpuLoad, so an implementation should override both to
		// report a real load.
		return -1.0;
	}

	/**
	 * Returns the amount of free memory in bytes, or -1 if this operation is not supported.
	 */
	default long getFreeMemorySize()
	{
		return -1L;
	}

	/**
	 * Returns the amount of free physical memory in bytes, or -1 if this operation is not supported.
	 */
	default long getFreePhysicalMemorySize()
	{
		return -1L;
	}

	/**
	 * Returns the amount of free swap space in bytes, or -1 if this operation is not supported.
	 */
	default long getFreeSwapSpaceSize()
	{
		return -1L;
	}

	/**
	 * Returns the operating system name.
	 */
	String getName();

	/**
	 * Returns the "recent cpu usage" for the Java Virtual Machine process.
	 */
	default double getProcessCpuLoad()
	{
		return -1.0;
	}

	/**
	 * Returns the CPU time used by the process, or -1 if this operation is not supported.
	 */
	default long getProcessCpuTime()
	{
		return -1L;
	}

	/**
	 * Returns the "recent cpu usage" for the whole system.
	 */
	default double getSystemCpuLoad()
	{
		return -1.0;
	}

	/**
	 * Returns the system load average.
	 */
	@Override
	double getSystemLoadAverage();

	/**
	 * Returns the total amount of memory in bytes, or -1 if this operation is not supported.
	 */
	default long getTotalMemorySize()
	{
		return -1L;
	}

	/**
	 * Returns the total amount of physical memory in bytes, or -1 if this operation is not supported.
	 */
	default long getTotalPhysicalMemorySize()
	{
		return -1L;
	}

	/**
	 * Returns the total amount of swap space in bytes, or -1 if this operation is not supported.
	 */
	default long getTotalSwapSpaceSize()
	{
		return -1L;
	}

	/**
	 * Returns the operating system version.
	 */
	String getVersion();
}
