package com.fensaro.components.av.gui.telaFormasPagamento;

import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.event.TableModelEvent;
import javax.swing.table.AbstractTableModel;

/**
 * Modelo da tabela da tela de formas de pagamento.
 */
public class ModeloRecebimentos extends AbstractTableModel {


	private Vector titColunas = new Vector();

	private Hashtable recebimentos = new Hashtable();	
	
	private ParametrosInternacionalizacao internacionalizacao;
	
	private String lbSim;
	
	private String lbNao;
	
	public static final int ID_FORMA = 0;
	
	public static final int VALOR_REC = 1;

	public static final int PROCESSADO = 2;


	/**
	 * Construtor do modelo
	 */
	public ModeloRecebimentos (Vector tit, ParametrosInternacionalizacao param, String sim, String nao) {
		
		super();
		
		titColunas = tit;
		internacionalizacao = param;
		
		lbSim = sim;
		lbNao = nao;
	
		fireTableStructureChanged();
	}

	/**
	 * Adiciona uma linha
	 * 
	 * @param newRow				informacoes sobre uma linha
	 */
	public void addRow (InfoRecebimento newRow) {

		// The new key equals the current size, so adding only stays contiguous while no gaps
		// exist.
		getRecebimentos().put(new Integer(getRowCount()), newRow);
		newRowsAdded(new TableModelEvent(this, getRowCount()-1,
     	    	getRowCount()-1 ,-1, TableModelEvent.INSERT));		

	}

	/**
	 * Atualiza a tabela
	 */
	public void atualizar(){
		// A full-range INSERT event just makes listeners repaint every row.
		newRowsAdded(new TableModelEvent(this, 0, getRowCount()-1,-1, TableModelEvent.INSERT));
	}
	


	/**
	 * Retorna a lista de informações atualizadas
	 * 
	 * @return						lista de recebimentos atualizados
	 */
	public Enumeration elementos(){
		
		return getRecebimentos().elements();
		
	}


	/**
	 * Retorna a lista de elementos não nulos
	 * 
	 * @return					Lista de recebimentos atualizados
	 */
	public Vector elementosNaoNulos() {

		Vector retorno = new Vector();
    	
    	// Hashtable enumeration order is not row order; callers get the rows in no particular
    	// order.
    	Enumeration e = getRecebimentos().elements();
    	
    	while(e.hasMoreElements()) {

    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
    		// Only rows with a positive amount that are not yet processed are returned, so zero
    		// rows and rows already sent are skipped.
    		if(rec.getValor().greater(CSIBigDecimal.ZERO) && !rec.isProcessado()) {
				retorno.addElement(rec);	
    		}
    	}
    	
		return retorno;
	}


	static Class classeString;

	/**
	 * Recupera o tipo das colunas
	 * 
	 * @return						Classe
	 */
	public Class getColumnClass (int column) {
	
		// Every column reports String because getValueAt also returns the amount as formatted
		// text.
		Class c = classeString;
		if (c == null){
			try{
				c = Class.forName("java.lang.String");	
			} catch(ClassNotFoundException e){ throw new NoClassDefFoundError(e.getMessage()); }
			classeString = c;	
		}
		return c;	
	}

	/**
	 * Recupera o numero de colunas
	 * 
	 * @return						Numero de colunas
	 */
	public int getColumnCount () {
	
		return 3;	

	}

	/**
	 * Recupera o nome da coluna
	 * 
	 * @return						Nome da coluna
	 */
	public String getColumnName (int column) {

		String retorno = null;
		
		if(column < titColunas.size()){
			retorno = (String)titColunas.elementAt(column);
		}
		
		return retorno;
	}


	/**
	 * Recupera as informações sobre uma linha
	 * 
	 * @param linha					Índice da linha
	 * @return						Informações sobre a linha
	 */
	public InfoRecebimento getInfo(int linha){
		return (InfoRecebimento)getRecebimentos().get(new Integer(linha)); 
	}


	/**
	 * Recupera informações sobre uma Id de forma
	 * 
	 * @param id								Id da forma
	 * @return									Informações sobre a forma
	 */
	public InfoRecebimento getInfo(String id){

		InfoRecebimento retorno = null;

		boolean encontrou = false;
    	Enumeration e = getRecebimentos().elements();
    	while(e.hasMoreElements() && !encontrou){

    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
    		// Returns the first match in hash order, so duplicate form ids give either row.
    		if(rec.getIdForma().equals(id)){
				encontrou = true;
				retorno = rec;
    		} 
    	} 
		return retorno;

	}


	/**
	 * Retorna internacionalizacao.
	 * @return ParametrosInternacionalizacao
	 */
	private ParametrosInternacionalizacao getInternacionalizacao() {
		return internacionalizacao;
	}

	/**
	 * Retorna lbNao.
	 * @return String
	 */
	private String getLbNao() {
		return lbNao;
	}

	/**
	 * Retorna lbSim.
	 * @return String
	 */
	private String getLbSim() {
		return lbSim;
	}



	/**
	 * Retorna recebimentos.
	 * @return Hashtable
	 */
	private Hashtable getRecebimentos() {
		return recebimentos;
	}

	/**
	 * Recupera o numero de linhas
	 * 
	 * @return						Numero de linhas
	 */
	public int getRowCount () {

		return getRecebimentos().size();	
	
	}
	
	/**
	 * Recupera o valor na pisição row/column
	 * 
	 * @param row					Linha
	 * @param column				Coluna
	 * @return						Valor na posição row/column
	 */
	public Object getValueAt (int row, int column) {

		Object retorno = null;
		
		InfoRecebimento item = (InfoRecebimento)getRecebimentos().get(new Integer(row));
		
		if(item != null){
			switch (column){
				case ID_FORMA:
					retorno = item.getIdForma(); 
					break;
	
				case VALOR_REC:
					// The amount is shown as a text string in the configured locale format, not as
					// a number.
					retorno = getInternacionalizacao().numeroToString(item.getValor());
					break;
	
				case PROCESSADO:
					if(item.isProcessado()){
						retorno = getLbSim();
					} else {
						retorno = getLbNao();
					}
			} //case
		} //if item
		return retorno;
	} //metodo
	

	/**
	 * Limpa a lista de elementos
	 *
	 */
	public void limpar(){
		
		getRecebimentos().clear();
		// After clear the range is 0..-1; the event serves only to refresh listeners.
		newRowsAdded(new TableModelEvent(this, 0, getRowCount()-1, -1, TableModelEvent.INSERT));
	}
	

	/**
	 * Adiciona novas linhas
	 * 
	 * @param event				informacoes da linha a serem adicionadas
	 */
	public void newRowsAdded (TableModelEvent event) {
	
		int start = event.getFirstRow();

		int end = event.getLastRow();
	
		// start and end are clamped but never used; the event is fired as passed.
		if (start < 0) {

			start = 0;
		
		}

		if (end < 0) {

			end = getRowCount() - 1;

		}
	
		fireTableChanged (event);
	
	}
	

	/**
	 * Remove uma linha de recebimento
	 * 
	 * @param idForma					id da forma
	 */
	public void removeRec(String idForma){

		boolean encontrou = false;
		int index = 0;
    	// The counter follows hash enumeration order, not keys, so the removed key may not be the
    	// matched row, and the removal leaves a gap that removeRow would close.
    	Enumeration e = getRecebimentos().elements();
    	while(e.hasMoreElements() && !encontrou){

    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
    		if(rec.getIdForma().equals(idForma)){
				encontrou = true;
				getRecebimentos().remove(new Integer(index));
    		} 
			index++;
    	} 
		newRowsAdded(new TableModelEvent(this, 0, getRowCount()- 1, -1, TableModelEvent.DELETE));
	}

	/**
	 * Remove uma linha da tabela
	 * 
	 * @param rowIndex				indice da linha a ser removida
	 */
	public void removeRow(int rowIndex){
		
		getRecebimentos().remove(new Integer(rowIndex));
		
		//reordena a tabela para preencher o espaço da linha removida
		for(int i = rowIndex; i < getRowCount(); i++){
			Object obj = getRecebimentos().remove(new Integer(i + 1));
			getRecebimentos().put(new Integer(i), obj);
		}
		
		newRowsAdded(new TableModelEvent(this, 0, getRowCount() - 1, -1, TableModelEvent.DELETE));
	}


	/**
	 * Remove o ultimo recebimento
	 * 
	 */
	public void removeUltimoRec(){
		// Removes the highest key without firing an event, so the view refreshes only on the next
		// change.
		getRecebimentos().remove(new Integer(getRowCount()-1));
	}



	
	/**
	 * Verifica se o total somado não passa
	 * 
	 * @param novoValor							Valor a ser adicionado
	 * @param totalPedido						Valor Total do pedido
	 */	
	public boolean verificaConsistencia(CSIBigDecimal novoValor, CSIBigDecimal totalPedido){
		
		// Both amounts are rounded half-up to cents first, e.g. 10.005 becomes 10.01.
		novoValor = novoValor.setScale(2,BigDecimal.ROUND_HALF_UP);
		totalPedido = totalPedido.setScale(2, BigDecimal.ROUND_HALF_UP);
				
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
		//pegar o valor total dos recebimentos
		
		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->inicio");
		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->novo valor "+novoValor);
		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->total "+totalPedido);
		
    	Enumeration e = getRecebimentos().elements();
    	while(e.hasMoreElements()) {
    		
    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
    		valor = valor.add(rec.getValor());
    	}

		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->valor recebimentos "+valor);

		//novo total		
		CSIBigDecimal t = novoValor.add(valor);
		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->novo total "+t);
		
		String valorNovo  = getInternacionalizacao().numeroToString(novoValor.add(valor));
		String total = getInternacionalizacao().numeroToString(totalPedido);
		
		
		// True when the rows' sum plus the new amount, after locale rounding, does not exceed the
		// order total; e.g. rows 30.00 plus 20.00 against 50.00 passes.
		if(getInternacionalizacao().arredonda(t).lesserOrEquals(getInternacionalizacao().arredonda(totalPedido))){
			CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->true");
			return true;
		}
		
		CSIDebug.println("ModeloRecebimentos:verificaConsistencia"+"->false");
		return false;
	}	


	/**
	 * Verifica se o valor total dos recebimentos é igual ao valor pasado
	 * 
	 * @param total						total a ser comparado
	 */
	public boolean verificaTotal(CSIBigDecimal total){ 
 
		total = total.setScale(2,BigDecimal.ROUND_HALF_UP);
		
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
		//pegar o valor total dos recebimentos
		
    	Enumeration e = getRecebimentos().elements();
    	while(e.hasMoreElements()) {
    		
    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
    		valor = valor.add(rec.getValor());
    	}
    	
		CSIDebug.println("ModeloRecebimentos:varificaTotal"+"-> total "+total);
		CSIDebug.println("ModeloRecebimentos:varificaTotal"+"-> valor "+valor);
		
		// Uses the CSIBigDecimal equals after scaling only the total to cents; unscaled row sums
		// may fail to match.
		if(valor.equals(total)){
			return true;
		}
		
		return false;
	}	


	/**
	 * Verifica se o valor total dos recebimentos é igual ao valor pasado
	 * 
	 * @param totalStr					total a ser comparado
	 */
	public boolean verificaTotal(String totalStr){
		
		CSIBigDecimal valor = CSIBigDecimal.ZERO;
		//pegar o valor total dos recebimentos
		
    	Enumeration e = getRecebimentos().elements();
    	while(e.hasMoreElements()) {
    		
    		InfoRecebimento rec = (InfoRecebimento)e.nextElement();
    		
			valor = valor.add(rec.getValor());
    	}

		String valorStr = getInternacionalizacao().numeroToString(valor);
    	
		CSIDebug.println("ModeloRecebimentos:varificaTotal"+"-> total "+totalStr);
		CSIDebug.println("ModeloRecebimentos:varificaTotal"+"-> valor "+valorStr);
		
		
		// Compares formatted text, so totalStr must use the same locale formatting as
		// numeroToString.
		if(valorStr.equals(totalStr)){
			return true;
		}
		
		return false;
	}	
			
}
