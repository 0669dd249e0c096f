package com.fensaro.services.gui.browser;

import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

/**
 * Modelo que fica entre a tabela e o modelo de dados e apresenta as linhas
 * deste ordenadas por uma coluna, sem alterar a ordem do modelo de dados.
 * Os indices de linha recebidos e devolvidos sao os da ordem apresentada.
 */
public class TableSorter extends AbstractTableModel implements TableModelListener {

	private TableModel model;
	/** indices[linha apresentada] = linha do modelo de dados */
	private int[] indices = new int[0];
	/** coluna da ultima ordenacao, -1 enquanto nao ordenado */
	private int colunaOrdenada = -1;

public TableSorter(TableModel model) {
	setModel(model);
}

/**
 * Inclui uma linha no modelo de dados, que deve ser um DefaultTableModel.
 */
public void addRow(Vector linha) {
	((DefaultTableModel) model).addRow(linha);
}

private int compara(int linha1, int linha2, int coluna) {
	Object o1 = model.getValueAt(linha1, coluna);
	Object o2 = model.getValueAt(linha2, coluna);
	if (o1 == null && o2 == null) {
		return 0;
	}
	if (o1 == null) {
		return -1;
	}
	if (o2 == null) {
		return 1;
	}
	if (o1 instanceof Number && o2 instanceof Number) {
		return Double.compare(((Number) o1).doubleValue(), ((Number) o2).doubleValue());
	}
	if (o1 instanceof Comparable && o1.getClass().isInstance(o2)) {
		return ((Comparable) o1).compareTo(o2);
	}
	return o1.toString().compareTo(o2.toString());
}

/**
 * Procura, na ordem apresentada, a primeira linha cujo valor na coluna
 * comeca pelo texto do objeto informado.
 * @return a linha encontrada ou -1
 */
public int find(int coluna, Object obj) {
	String procurado = (obj == null) ? "" : obj.toString();
	for (int i = 0; i < getRowCount(); i++) {
		Object valor = getValueAt(i, coluna);
		if (valor != null && valor.toString().startsWith(procurado)) {
			return i;
		}
	}
	return -1;
}

public Class getColumnClass(int coluna) {
	return model.getColumnClass(coluna);
}

public int getColumnCount() {
	return (model == null) ? 0 : model.getColumnCount();
}

public String getColumnName(int coluna) {
	return model.getColumnName(coluna);
}

/**
 * Modelo de dados, na ordem em que as linhas foram incluidas.
 */
public TableModel getModel() {
	return model;
}

public int getRowCount() {
	return (model == null) ? 0 : model.getRowCount();
}

public Object getValueAt(int linha, int coluna) {
	return model.getValueAt(indices[linha], coluna);
}

public boolean isCellEditable(int linha, int coluna) {
	return model.isCellEditable(indices[linha], coluna);
}

/**
 * Refaz os indices na ordem do modelo de dados e, se ja houve ordenacao,
 * ordena de novo pela mesma coluna.
 */
private void reordena() {
	indices = new int[getRowCount()];
	for (int i = 0; i < indices.length; i++) {
		indices[i] = i;
	}
	if (colunaOrdenada >= 0 && colunaOrdenada < getColumnCount()) {
		ordena(colunaOrdenada);
	}
}

private void ordena(int coluna) {
	// insercao: estavel, as linhas de valor igual mantem a ordem do modelo
	for (int i = 1; i < indices.length; i++) {
		int atual = indices[i];
		int j = i - 1;
		while (j >= 0 && compara(indices[j], atual, coluna) > 0) {
			indices[j + 1] = indices[j];
			j--;
		}
		indices[j + 1] = atual;
	}
}

/**
 * Exclui do modelo de dados a linha que esta na posicao informada da
 * ordem apresentada.
 */
public void removeRow(int linha) {
	((DefaultTableModel) model).removeRow(indices[linha]);
}

public void setModel(TableModel novoModelo) {
	if (model != null) {
		model.removeTableModelListener(this);
	}
	model = novoModelo;
	colunaOrdenada = -1;
	if (model != null) {
		model.addTableModelListener(this);
	}
	reordena();
	fireTableStructureChanged();
}

public void setValueAt(Object valor, int linha, int coluna) {
	model.setValueAt(valor, indices[linha], coluna);
}

/**
 * Ordena as linhas apresentadas pelos valores da coluna, em ordem crescente.
 */
public void sortByColumn(int coluna) {
	colunaOrdenada = coluna;
	reordena();
	fireTableDataChanged();
}

/**
 * O modelo de dados mudou: os indices sao refeitos e a tabela avisada.
 */
public void tableChanged(TableModelEvent e) {
	reordena();
	if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
		fireTableStructureChanged();
	} else if (colunaOrdenada < 0) {
		fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e.getType()));
	} else {
		fireTableDataChanged();
	}
}
}
