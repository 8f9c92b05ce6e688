/*
 * Approximates the smallest eigenpairs of a sparse matrix by an Arnoldi process. times grows an
 * orthonormal Krylov basis by one matrix product per step and recomputes Ritz pairs after each
 * step. It stops on small residuals, on breakdown or at the basis limit. The results stay in
 * public arrays, which printStatistics reads, so times must run first.
 */
package JalmeVan.core.eigenvalues;

import static JalmeVan.core.matrices.VectorOperations.*;

import JalmeVan.core.sparsematrices.CSR;

import java.util.Arrays;
import org.apache.commons.math3.linear.*;

public class EigenDecomposition {
	public final CSR matrix;
	final double precision;
	/**
	 * Kimax caps the basis size, and nbEigen is the number of eigenpairs wanted.
	 */
	final int Kimax, nbEigen;
	int verbosity, steps;
	// Ascending
	public double[] eigenvalues, residuals;
	public double[][] eigenvectors;

	public EigenDecomposition(CSR matrix, double precision, int Kimax, int nbEigen) {
		this.matrix = matrix;
		this.precision = precision;
		this.Kimax = Kimax;
		this.nbEigen = nbEigen;
	}

	public void setVerbosity(int v) { verbosity = v; }

	// Arnoldi from x, random when null
	public void times(double[] x) {
		// A basis cannot exceed n vectors, so m = min(Kimax, n). V holds m+1 vectors, and H is the
		// (m+1) by m Hessenberg matrix.
		int n = matrix.getHeight(), m = Math.min(Kimax, n);
		double[][] V = new double[m + 1][], H = new double[m + 1][m];
		V[0] = x == null ? new JalmeVan.core.matrices.VectorOperations().randomVector(n) : x.clone();
		normalize(V[0]);
		for (int k = 0; k < m; k++) {
			double[] w = V[k + 1] = matrix.times(V[k]);
			// A second Gram-Schmidt pass restores orthogonality lost to rounding, and H[j][k] sums
			// the projections of both passes.
			for (int pass = 0; pass < 2; pass++)
				for (int j = 0; j <= k; j++) {
					double h = dot(w, V[j]);
					H[j][k] += h;
					axpy(-h, V[j], w);
				}
			// beta, the norm left after orthogonalisation, is the subdiagonal entry and scales
			// every residual estimate.
			double beta = H[k + 1][k] = norm(w), largest = 0;
			// Ritz pairs of H symmetrised, in descending order
			RealMatrix h = new Array2DRowRealMatrix(H, false).getSubMatrix(0, k, 0, k);
			org.apache.commons.math3.linear.EigenDecomposition small = new org.apache.commons.math3.linear.EigenDecomposition(h.add(h.transpose()).scalarMultiply(.5));
			// Early steps have fewer Ritz values than wanted. With nbEigen 10, step 3 gives only
			// 3, so convergence cannot be declared yet.
			int nb = Math.min(nbEigen, k + 1);
			eigenvalues = new double[nb];
			residuals = new double[nb];
			for (int i = 0; i < nb; i++) {
				// Index k - i turns Commons Math's descending order into ascending arrays. The
				// arrays are rebuilt at every step.
				eigenvalues[i] = small.getRealEigenvalue(k - i);
				largest = Math.max(largest, residuals[i] = Math.abs(beta * small.getVT().getEntry(k - i, k)));
			}
			steps = k + 1;
			if (verbosity > 1) System.out.println("Arnoldi step " + steps + ": residual " + largest);
			if (nb == nbEigen && largest < precision || beta < 1e-10 || steps == m) {
				// VT times the first steps basis vectors gives the Ritz vectors in full space. The
				// unnormalised V[k+1] is excluded.
				double[][] U = small.getVT().multiply(new Array2DRowRealMatrix(Arrays.copyOf(V, steps))).getData();
				eigenvectors = new double[nb][];
				for (int i = 0; i < nb; i++) eigenvectors[i] = U[k - i];
				return;
			}
			normalize(w);
		}
	}

	public void printStatistics() {
		System.out.println("Arnoldi steps: " + steps);
		for (int i = 0; i < eigenvalues.length; i++) System.out.println("lambda_" + i + " = " + eigenvalues[i] + "\tresidual " + residuals[i]);
	}
}
