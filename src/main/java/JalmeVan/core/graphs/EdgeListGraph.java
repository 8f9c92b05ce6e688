/*
 * Keeps a weighted graph as directed edges over n vertices. Kruskal sets the marked flags,
 * extractMarkedEdges copies the marked edges, and laplacian assembles the CSR matrix.
 */
package JalmeVan.core.graphs;

import JalmeVan.core.sparsematrices.CSR;

import java.util.*;

public class EdgeListGraph {
	public static class Edge {
		public final int i, j;
		public double weight;
		public boolean marked;

		public Edge(int i, int j, double weight) { this.i = i; this.j = j; this.weight = weight; }
	}

	public final int n;
	public final List<Edge> edges = new ArrayList<>();

	public EdgeListGraph(int n) { this.n = n; }

	public EdgeListGraph extractMarkedEdges() {
		EdgeListGraph g = new EdgeListGraph(n);
		for (Edge e : edges) if (e.marked) g.edges.add(new Edge(e.i, e.j, e.weight));
		return g;
	}

	public void makeSymmetric() {
		// m is fixed before the loop, so the appended reversed copies are not reversed again.
		// Calling this twice doubles every edge.
		for (int k = 0, m = edges.size(); k < m; k++) edges.add(new Edge(edges.get(k).j, edges.get(k).i, edges.get(k).weight));
	}

	// Each edge (i,j) adds to row i; diagonal, if set, is the diagonal
	public CSR laplacian(double[] diagonal) {
		List<TreeMap<Integer, Double>> rows = new ArrayList<>();
		// Each row gets a diagonal key, so every row, even an isolated vertex's, stores a diagonal
		// entry.
		for (int i = 0; i < n; i++) rows.add(new TreeMap<>(Map.of(i, diagonal == null ? 0 : diagonal[i])));
		for (Edge e : edges) {
			if (diagonal == null) rows.get(e.i).merge(e.i, e.weight, Double::sum);
			// Duplicates add up. Edge (0,1) of weight 2 listed twice, with diagonal null, gives
			// row 0 the entry 4 at column 0 and -4 at column 1.
			rows.get(e.i).merge(e.j, -e.weight, Double::sum);
		}
		return new CSR(rows);
	}
}
