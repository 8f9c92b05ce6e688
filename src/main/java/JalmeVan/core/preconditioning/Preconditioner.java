/*
 * Applies an approximate inverse to residual r and returns the result.
 */
package JalmeVan.core.preconditioning;

public interface Preconditioner {
	double[] solve(double[] r);
}
