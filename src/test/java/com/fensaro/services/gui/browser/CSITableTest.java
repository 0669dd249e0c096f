package com.fensaro.services.gui.browser;

import static org.junit.Assert.assertEquals;

import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.table.DefaultTableModel;

import org.junit.Test;

public class CSITableTest
{
	private CSITable tabela(String[][] linhas)
	{
		CSITable t = new CSITable();
		t.setModel(new DefaultTableModel(new Vector(), new Vector(java.util.Arrays.asList("codigo", "nome"))));
		for (int i = 0; i < linhas.length; i++)
			t.addRow(linhas[i]);
		// posicionar needs the table inside a viewport
		new JScrollPane(t);
		return t;
	}

	@Test
	public void ordenaPorColunaEBuscaNaOrdemApresentada() throws Exception
	{
		CSITable t = tabela(new String[][] {{"3", "PERA"}, {"1", "UVA"}, {"2", "ABACATE"}});

		t.ordenarPorColuna(1);
		assertEquals("ABACATE", t.getValueAt(0, 1));
		assertEquals("PERA", t.getValueAt(1, 1));
		assertEquals("UVA", t.getValueAt(2, 1));

		// the typed start of a name positions and selects its row in the sorted order
		assertEquals(1, t.buscarPorColuna(1, "PE"));
		assertEquals(1, t.getSelectedRow());
		assertEquals(-1, t.getSorterModel().find(1, "KIWI"));

		// the data model keeps the order the rows were added in
		assertEquals("3", ((DefaultTableModel) ((TableSorter) t.getModel()).getModel()).getValueAt(0, 0));
	}

	@Test
	public void removeALinhaApresentadaEOLimpaTudoEsvazia() throws Exception
	{
		CSITable t = tabela(new String[][] {{"3", "PERA"}, {"1", "UVA"}, {"2", "ABACATE"}});
		t.ordenarPorColuna(0);

		t.removeRow(0); // "1" after sorting, the second row added
		assertEquals(2, t.getRowCount());
		assertEquals("2", t.getValueAt(0, 0));
		assertEquals("3", t.getValueAt(1, 0));

		t.addRow(new String[] {"0", "KIWI"});
		assertEquals("0", t.getValueAt(0, 0)); // a new row takes its sorted place

		t.limpaTudo();
		assertEquals(0, t.getRowCount());
	}
}
