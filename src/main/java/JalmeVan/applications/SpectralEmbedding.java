/*
 * Shows a graph in a modal window. Vertex i sits at entry i of the second and third eigenvectors,
 * and one line is drawn for each stored matrix entry, from row i to its column.
 */
package JalmeVan.applications;

import JalmeVan.core.eigenvalues.EigenDecomposition;
import JalmeVan.core.sparsematrices.CSR;

import java.awt.Graphics;
import java.util.*;
import javax.swing.*;

public class SpectralEmbedding {
	// Written at each vertex
	public static String STYLE = "";

	// Returns when the window is closed
	public static void draw2Dgraph(EigenDecomposition EIG) {
		CSR A = EIG.matrix;
		JDialog window = new JDialog(null, "Spectral embedding", JDialog.DEFAULT_MODALITY_TYPE);
		window.add(new JPanel() {
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				// Needs at least three eigenvectors. Scaling is redone on each paint, so resizing
				// the window refits the drawing.
				int[] x = scale(EIG.eigenvectors[1], getWidth()), y = scale(EIG.eigenvectors[2], getHeight());
				for (int i = 0; i < x.length; i++) {
					for (int k = A.rowStart[i]; k < A.rowStart[i + 1]; k++) g.drawLine(x[i], y[i], x[A.columns[k]], y[A.columns[k]]);
					g.drawString(STYLE, x[i], y[i]);
				}
			}
		});
		window.setSize(600, 600);
		window.setVisible(true);
		// setVisible blocks on this modal dialog, and dispose then frees the window's native
		// resources.
		window.dispose();
	}

	/**
	 * Maps min..max of u linearly onto 20..size-20. With size 600, the minimum goes to 20, the
	 * maximum to 580 and the midpoint to 300.
	 */
	private static int[] scale(double[] u, int size) {
		DoubleSummaryStatistics s = Arrays.stream(u).summaryStatistics();
		return Arrays.stream(u).mapToInt(v -> (int) (20 + (size - 40) * (v - s.getMin()) / (s.getMax() - s.getMin()))).toArray();
	}
}
