/*
 * Parses a whitespace-separated mesh file. It skips the first word, then reads the vertex count,
 * the face count, one skipped number and the coordinate triples. Each face is a size followed by
 * vertex indices, and each polygon side becomes one weight-1 edge of a MeshGraph.
 */
package JalmeVan.io;

import JalmeVan.core.graphs.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;

public class MeshReader {
	public static int readMeshSize(String file) { return Integer.parseInt(words(file)[1]); }

	// Each side of a face is an edge, once
	public static MeshGraph readMeshGraph(String file) {
		double[] w = Arrays.stream(words(file)).skip(1).mapToDouble(Double::parseDouble).toArray();
		// Vertex i has coordinates w[3+3i] to w[5+3i], and faces start at k = 3 + 3n.
		int n = (int) w[0], k = 3 + 3 * n;
		double[][] coordinates = new double[n][];
		for (int i = 0; i < n; i++) coordinates[i] = Arrays.copyOfRange(w, 3 + 3 * i, 6 + 3 * i);
		EdgeListGraph g = new EdgeListGraph(n);
		Set<Long> seen = new HashSet<>();
		// k skips the size word and its indices, so a triangle advances k by 4.
		for (int f = 0; f < w[1]; f++, k += w[k] + 1)
			for (int s = 0, size = (int) w[k]; s < size; s++) {
				// The modulo closes the polygon: face 4 5 6 gives sides 4-5, 5-6 and 6-4.
				int a = (int) w[k + 1 + s], b = (int) w[k + 1 + (s + 1) % size];
				// min*n+max is unique per unordered pair, so a side shared by two faces is added
				// once.
				if (seen.add((long) Math.min(a, b) * n + Math.max(a, b))) g.edges.add(new EdgeListGraph.Edge(a, b, 1));
			}
		return new MeshGraph(coordinates, g);
	}

	private static String[] words(String file) {
		try {
			return Files.readString(Path.of(file)).trim().split("\\s+");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
