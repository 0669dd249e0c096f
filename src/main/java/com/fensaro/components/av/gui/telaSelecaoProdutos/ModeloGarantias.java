package com.fensaro.components.av.gui.telaSelecaoProdutos;

import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Classe onde armazenaremos todos os itens de garantia a serem mostrados na
 * tabela.
 */
public class ModeloGarantias extends AbstractTableModel {
	/**
	 * Titulos das colunas.
	 */
	private Vector titColunas = new Vector();
	/**
	 * Variavel que contem os itens da lista.
	 */
	private Hashtable itensPedido = new Hashtable();
	/**
	 * Parametros de internacionalizacao da tabela
	 */
	private ParametrosInternacionalizacao internacionalizacao;

	//CONSTANTE NUMERO DE CAMPOS
	public static final int NUM_CAMPOS = 7;

	//CONSTANTES PARA ACESSO AO VETOR DE ELEMENTOS
	public static final int CODIGO_ITEM = 0;
	public static final int DESCRICAO_ITEM = 1;
	public static final int QTDE_MESES = 2;
	public static final int PRECOVENDA_ITEM = 3;
	public static final int PERCDESC_ITEM = 4;
	public static final int VALORDESC_ITEM = 5;
	public static final int VENDEDOR_ITEM = 6;
	static Class classeString;
	/**
	 * Cria um modelo vazio.
	 */
	public ModeloGarantias() {
	}
	/**
	 * Cria o modelo com os titulos das colunas e os parametros de
	 * internacionalizacao.
	 * 
	 * @param tit
	 *            titulos das colunas.
	 * @param param
	 *            parametros de internacionalizacao.
	 */
	public ModeloGarantias(
		Vector tit,
		ParametrosInternacionalizacao param) {
		titColunas = tit;
		this.internacionalizacao = param;
		fireTableStructureChanged();
	}
	/**
	 * funcao utilizada para adiconar valores ao model.
	 * <p>
	 * 
	 * @param newRow
	 *            Objeto ItemGarantiaInfo a ser adicionado na tabela.
	 */
	public void addRow(ItemGarantiaInfo newRow) {

		// The row index is the key, so keys must stay contiguous from 0 to size-1; removeRow
		// shifts keys down to keep it that way.
		getItensPedido().put(new Integer(getRowCount()), newRow);

		atualizar();
	}
	/**
	 * Notifica a tabela da alteracao de todos os itens.
	 */
	public void atualizar() {
		// An empty model fires a DELETE event for row 0 so the table still refreshes after limpar.
		if (getRowCount() > 0) {
			newRowsAdded(
				new TableModelEvent(
					this,
					0,
					getRowCount() - 1,
					TableModelEvent.ALL_COLUMNS,
					TableModelEvent.INSERT));
		} else {
			newRowsAdded(
				new TableModelEvent(
					this,
					0,
					0,
					TableModelEvent.ALL_COLUMNS,
					TableModelEvent.DELETE));
		}
	}
	/**
	 * Retorna enumerador da lista de itens.
	 * 
	 * @return Enumeration
	 */
	public Enumeration elementos() {
		// Hashtable order is not row order, so callers must not rely on this enumeration following
		// the rows.
		return getItensPedido().elements();
	}
	/**
	 * @return Class
	 */
	public Class getColumnClass(int column) {
		// Every column is reported as String, because getValueAt formats numbers through the
		// internationalization parameters.
		Class c = classeString;
		if (c == null) {
			try {
				classeString = c = Class.forName("java.lang.String");
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
		}
		return c;
	}
	/**
	 * Indica o numero de colunas.
	 * 
	 * @return int
	 */
	public int getColumnCount() {
		return NUM_CAMPOS;
	}
	/**
	 * Retorna o titulo da coluna.
	 * <p>
	 * 
	 * @param column
	 *            int
	 */
	public String getColumnName(int column) {
		// A column beyond the titles given returns a null name rather than throwing.
		if (column < titColunas.size())
			return (String) titColunas.elementAt(column);
		else
			return null;
	}
	/**
	 * Retorna os parmetros de internacionalizacao desse modelo.
	 * 
	 * @return ParametrosInternacionalizacao
	 */
	private ParametrosInternacionalizacao getInternacionalizacao() {
		return internacionalizacao;
	}
	/**
	 * Retorna o item da linha informada.
	 * 
	 * @return ItemGarantiaInfo
	 */
	public ItemGarantiaInfo getItem(int linha) {
		return (
			ItemGarantiaInfo) getItensPedido().get(
				new Integer(linha));
	}
	/**
	 * Retorna a lista de itens.
	 * 
	 * @return Hashtable
	 */
	protected Hashtable getItensPedido() {
		return itensPedido;
	}
	/**
	 * Informa quantas linhas o modelo tem.
	 * 
	 * @return int
	 */
	public int getRowCount() {
		return getItensPedido().size();
	}
	/*
	* Retorna o valor de acordo com linha/coluna
	**/
	public Object getValueAt(int row, int column) {
		Object retorno = null;

		// A row with no entry yields null in every column instead of an exception.
		ItemGarantiaInfo item =
			(
				ItemGarantiaInfo) getItensPedido().get(
						new Integer(row));
		//Trata se as referencias estiverem nulas
		if (item != null) {

			switch (column) {
				case (CODIGO_ITEM) :
					retorno = item.getCodigo();
					break;
				case (DESCRICAO_ITEM) :
					retorno = item.getDescricao();
					break;
				case (QTDE_MESES) :
					retorno = Integer.toString(item.getQtdeMeses()) ;
					break;
				case (PRECOVENDA_ITEM) :
					// This column shows the discounted total from getPrcTotal, not the
					// undiscounted price.
					retorno =
						getInternacionalizacao().numeroToString(
							item.getPrcTotal());
					break;
				case (PERCDESC_ITEM) :
					retorno =
						getInternacionalizacao().numeroToString(
							item.getPercDesc());
					break;
				case (VALORDESC_ITEM) :
					retorno =
						getInternacionalizacao().numeroToString(
							item.getValorDesc());
					break;
				case (VENDEDOR_ITEM) :
					retorno = item.getVendedor();
					break;
			}
		}
		return retorno;
	}
	/**
	 * Limpa a lista de itens a serem mostrados na tabela.
	 */
	public void limpar() {
		getItensPedido().clear();
		atualizar();
	}
	/**
	 * funcao utilizada para notificar a tabela de itens adicionados ao model.
	 */
	public void newRowsAdded(TableModelEvent e) {
		// start and end are adjusted but never used; the event is fired unchanged.
		int start = e.getFirstRow();
		int end = e.getLastRow();
		if (start < 0) {
			start = 0;
		}
		if (end < 0) {
			end = getRowCount() - 1;
		}
		fireTableChanged(e);
	}
	/**
	 * Remove o item informado.
	 * 
	 * @param rowIndex
	 */
	public void removeRow(int rowIndex) {
		getItensPedido().remove(new Integer(rowIndex));
		Object obj;
		//Deixa a lista indexada.
		for (int i = rowIndex; i < getRowCount(); i++) {
			obj = getItensPedido().remove(new Integer(i + 1));
			getItensPedido().put(new Integer(i), obj);
		}
		atualizar();
	}
}
