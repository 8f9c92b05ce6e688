/*
 * Solvers expose their matrix, and times multiplies by it.
 */
package JalmeVan.core.iterativesolvers;

import JalmeVan.core.sparsematrices.CSR;

public interface Solver {
	CSR getMatrix();

	double[] solve(double[] b);

	default double[] times(double[] y) { return getMatrix().times(y); }
}
