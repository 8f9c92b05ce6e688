/*
 * A compressed sparse row matrix. Entries rowStart[i] to rowStart[i+1]-1 of columns and values
 * form row i, built from one map per row.
 */
package JalmeVan.core.sparsematrices;

import java.util.*;

public class CSR {
	public final int[] rowStart, columns;
	public final double[] values;

	public CSR(List<? extends Map<Integer, Double>> rows) {
		int n = rows.size(), k = 0;
		rowStart = new int[n + 1];
		// These are prefix sums: row sizes 2, 3, 1 give rowStart 0, 2, 5, 6.
		for (int i = 0; i < n; i++) rowStart[i + 1] = rowStart[i] + rows.get(i).size();
		columns = new int[rowStart[n]];
		values = new double[rowStart[n]];
		for (Map<Integer, Double> row : rows)
			for (int j : row.keySet()) {
				columns[k] = j;
				values[k++] = row.get(j);
			}
	}

	public int getHeight() { return rowStart.length - 1; }

	public double[] times(double[] x) {
		double[] y = new double[getHeight()];
		for (int i = 0; i < y.length; i++)
			for (int k = rowStart[i]; k < rowStart[i + 1]; k++) y[i] += values[k] * x[columns[k]];
		return y;
	}

	public double[] diagonal() {
		double[] d = new double[getHeight()];
		for (int i = 0; i < d.length; i++)
			for (int k = rowStart[i]; k < rowStart[i + 1]; k++) if (columns[k] == i) d[i] = values[k];
		return d;
	}
}
