/*
 * Marks a minimum or maximum spanning forest in an edge list, using a union-find parent array
 * built afresh for each call.
 */
package JalmeVan.core.graphs;

import java.util.*;

public class Kruskal {
	public void markMinimumSpanningTree(EdgeListGraph g) { mark(g, 1); }
	public void markMaximumSpanningTree(EdgeListGraph g) { mark(g, -1); }

	// Marks, by increasing sign * weight, each edge joining two trees
	private static void mark(EdgeListGraph g, int sign) {
		int[] parent = java.util.stream.IntStream.range(0, g.n).toArray();
		// Sign -1 sorts by decreasing weight, which gives a maximum tree. Every edge's mark is
		// rewritten, so earlier marks are lost.
		for (EdgeListGraph.Edge e : g.edges.stream().sorted(Comparator.comparingDouble(e -> sign * e.weight)).toList()) {
			int a = root(parent, e.i), b = root(parent, e.j);
			e.marked = a != b;
			parent[a] = b;
		}
	}

	private static int root(int[] parent, int i) {
		while (parent[i] != i) i = parent[i] = parent[parent[i]];
		return i;
	}
}
