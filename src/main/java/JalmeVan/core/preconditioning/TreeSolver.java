package JalmeVan.core.preconditioning;

import JalmeVan.core.graphs.EdgeListGraph;
import JalmeVan.core.sparsematrices.CSR;

// Direct solver for the Laplacian of a tree given as a symmetric edge list
public class TreeSolver implements Preconditioner, JalmeVan.core.iterativesolvers.Solver {
	final CSR L;
	// From the root 0 on: vertices, parents, weights of the edges to these
	final int[] order, parent;
	final double[] weight;

	public TreeSolver(EdgeListGraph tree) { this(tree, null); }

	protected TreeSolver(EdgeListGraph tree, double[] diagonal) {
		L = tree.laplacian(diagonal);
		order = new int[tree.n];
		parent = new int[tree.n];
		weight = new double[tree.n];
		java.util.Arrays.fill(parent, -1);
		// Breadth-first from vertex 0, which order[0] holds by default; the tree must be connected
		// for order to list every vertex.
		for (int head = 0, k = 1; head < k; head++)
			for (int v = order[head], e = L.rowStart[v]; e < L.rowStart[v + 1]; e++) {
				int u = L.columns[e];
				// Diagonal entries are skipped, because the vertex itself is 0 or already has a
				// parent.
				if (u != 0 && parent[u] < 0) {
					parent[u] = v;
					// Off-diagonal entries hold minus the weight, so this stores the positive edge
					// weight.
					weight[u] = -L.values[e];
					order[k++] = u;
				}
			}
	}

	public CSR getMatrix() { return L; }

	// Eliminates leaves towards the root, substitutes back; the root is 0 if its pivot vanishes
	public double[] solve(double[] b) {
		double[] x = b.clone(), pivot = L.diagonal();
		double root = pivot[0];
		for (int k = order.length - 1, v; k > 0; k--) {
			// Eliminating leaf v: the parent's pivot loses w^2 / pivot[v], and its right-hand side
			// gains w * x[v] / pivot[v].
			pivot[parent[v = order[k]]] -= weight[v] * weight[v] / pivot[v];
			x[parent[v]] += weight[v] * x[v] / pivot[v];
		}
		// For a plain Laplacian the root pivot cancels to about 0; x[0] = 0 then fixes the free
		// constant.
		x[0] = Math.abs(pivot[0]) <= 1e-10 * root ? 0 : x[0] / pivot[0];
		// Parents come before children in order, so each parent is already solved.
		for (int k = 1, v; k < order.length; k++) x[v = order[k]] = (x[v] + weight[v] * x[parent[v]]) / pivot[v];
		return x;
	}
}
