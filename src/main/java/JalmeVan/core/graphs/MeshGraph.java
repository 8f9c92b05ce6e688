/*
 * Holds mesh coordinates, the undirected edge list and the Laplacian built from that list with
 * both directions added. reweight turns the weights into 3D lengths.
 */
package JalmeVan.core.graphs;

import JalmeVan.core.sparsematrices.CSR;

public class MeshGraph {
	public CSR matrix;
	public EdgeListGraph edges;
	final double[][] coordinates;

	public MeshGraph(double[][] coordinates, EdgeListGraph edges) {
		this.coordinates = coordinates;
		this.edges = edges;
		matrix = laplacian();
	}

	public double[][] getCoordinates() { return coordinates; }
	/**
	 * The Laplacian diagonal is each vertex's summed edge weight.
	 */
	public double[] getDegrees() { return matrix.diagonal(); }

	// Lengths as weights, in edges and, in place, in matrix
	public void reweight(String type) {
		for (EdgeListGraph.Edge e : edges.edges) {
			double[] a = coordinates[e.i], b = coordinates[e.j];
			// This is the 3D distance: (0,0,0) and (1,2,2) give 3.
			e.weight = Math.hypot(Math.hypot(a[0] - b[0], a[1] - b[1]), a[2] - b[2]);
		}
		double[] values = laplacian().values;
		// Only the weights changed, so the pattern is identical, and the values are copied into
		// the existing array that holders of matrix share.
		System.arraycopy(values, 0, matrix.values, 0, values.length);
	}

	private CSR laplacian() {
		// A copy keeps makeSymmetric from appending reversed edges to the shared list.
		EdgeListGraph both = new EdgeListGraph(edges.n);
		both.edges.addAll(edges.edges);
		both.makeSymmetric();
		return both.laplacian(null);
	}
}
