/*
 * Holds public static int ids that all share the 0x7f06 prefix, grouped in runs of consecutive
 * values. The fields are not final, so any code can reassign them at runtime.
 */
package unnamed;

public final class ResourceIds2 {
	/**
	 * A through G continue directly after z (0x7f060019), covering 0x7f06001a to 0x7f060020.
	 */
	public static int A = 0x7f06001a;
	public static int B = 0x7f06001b;
	public static int C = 0x7f06001c;
	public static int D = 0x7f06001d;
	public static int E = 0x7f06001e;
	public static int F = 0x7f06001f;
	public static int G = 0x7f060020;

	/**
	 * H through M start after a gap, at 0x7f060053 to 0x7f060058; N and O, then P through R, each
	 * follow after skipping two values.
	 */
	public static int H = 0x7f060053;
	public static int I = 0x7f060054;
	public static int J = 0x7f060055;
	public static int K = 0x7f060056;
	public static int L = 0x7f060057;
	public static int M = 0x7f060058;

	public static int N = 0x7f06005b;
	public static int O = 0x7f06005c;

	public static int P = 0x7f06005f;
	public static int Q = 0x7f060060;
	public static int R = 0x7f060061;

	/**
	 * Lowercase a through z form one unbroken run of 26 values starting at 0x7f060000.
	 */
	public static int a = 0x7f060000;
	public static int b = 0x7f060001;
	public static int c = 0x7f060002;
	public static int d = 0x7f060003;
	public static int e = 0x7f060004;
	public static int f = 0x7f060005;
	public static int g = 0x7f060006;
	public static int h = 0x7f060007;
	public static int i = 0x7f060008;
	public static int j = 0x7f060009;
	public static int k = 0x7f06000a;
	public static int l = 0x7f06000b;
	public static int m = 0x7f06000c;
	public static int n = 0x7f06000d;
	public static int o = 0x7f06000e;
	public static int p = 0x7f06000f;
	public static int q = 0x7f060010;
	public static int r = 0x7f060011;
	public static int s = 0x7f060012;
	public static int t = 0x7f060013;
	public static int u = 0x7f060014;
	public static int v = 0x7f060015;
	public static int w = 0x7f060016;
	public static int x = 0x7f060017;
	public static int y = 0x7f060018;
	public static int z = 0x7f060019;
}
