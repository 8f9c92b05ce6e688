/*
 * Dense vector helpers. The static mutators change their last array argument in place, and an
 * instance supplies random vectors, seeded or not.
 */
package JalmeVan.core.matrices;

import java.util.Random;
import java.util.stream.IntStream;

public class VectorOperations {
	final Random random;

	public VectorOperations(long seed) { random = new Random(seed); }
	public VectorOperations() { random = new Random(); }
	/**
	 * Entries are uniform in [-1, 1).
	 */
	public double[] randomVector(int n) { return random.doubles(n, -1, 1).toArray(); }
	/**
	 * Iterates over a's length, so b must be at least as long.
	 */
	public static double dot(double[] a, double[] b) { return IntStream.range(0, a.length).mapToDouble(i -> a[i] * b[i]).sum(); }
	public static double norm(double[] a) { return Math.sqrt(dot(a, a)); }

	public static void axpy(double a, double[] x, double[] y) {
		for (int i = 0; i < y.length; i++) y[i] += a * x[i];
	}

	/**
	 * A zero vector gives NaN entries.
	 */
	public static void normalize(double[] v) {
		double s = norm(v);
		for (int i = 0; i < v.length; i++) v[i] /= s;
	}

	/**
	 * Removes from b its component along u. The result is a true projection only when u has norm
	 * 1.
	 */
	public static void orthoProj(double[] b, double[] u) { axpy(-dot(b, u), u, b); }
}
