package com.fensaro.components.gui.telaProduto;

import com.fensaro.info.tiposGerais.DadoOpcaoVetorGenerico;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.gui.integratorBeans.CSIGenericRelacionamentoNN;
import com.fensaro.services.gui.integratorBeans.IntBeanGenericRelacionamentoNN;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * Implementação da interface IntBeanGenericRelacionamentoNN usada para validar
 * os dados incluídos no Relacionamento Genérico N-N.
 */

public class ClienteBeanProduto implements IntBeanGenericRelacionamentoNN{

	private CSIGenericRelacionamentoNN genRelNN = null;
	/**
	 * Construtor Padrão
	 */
	 private ClienteBeanProduto() {
		super();
	 } 
	 /**
	  * 
	  * @param rel - instância de CSIGenericRelacionamentoNN atribuída ao campo genRelNN
	  */
	 public ClienteBeanProduto(CSIGenericRelacionamentoNN rel) {
		super();
		genRelNN = rel;
	 }
	 /**
	  * 
	  * @return genRelNN - o campo criado será retornado
	  */
	 public CSIGenericRelacionamentoNN getGenRelNN() {
		return genRelNN;
	 }
	 /** implementação requerida pela interface
	  * 
	  * @return false
	  */
	 public boolean notificaInclusaoCodigoRepetido() {
		System.out.println("-> Entrei no notifica inclusao codigo");
		return false;
	 }
	 /**
	  * validação requerida pela interface.
	  *
	  * Lança ExcecaoDadoInvalido caso o código do dado já exista na tabela.
	  * 
	  * @param dado - parâmetro de validação oriundo da implementação da interface
	  * @return dado - o próprio dado, caso seja válido
	  */
	 public DadoOpcaoVetorGenerico validaValorRelacionamento(
			DadoOpcaoVetorGenerico dado) throws ExcecaoDadoInvalido {

		// This line calls trim on the key before any null check, so a null key fails here.
		CSIDebug.println("ClienteBeanProduto -> dado.getChave().trim():" + dado.getChave().trim());
		
		Vector vetorDadosTabela = getGenRelNN().getDadosTabela();
		Vector vetorLinha = null;
		// A single holder object is reused for every row, and its data is replaced on each
		// iteration.
		DadoOpcaoVetorGenerico linha = new DadoOpcaoVetorGenerico();
		
		int linhas = vetorDadosTabela.size();
		
		CSIDebug.println("ClienteBeanProduto -> linhas:" + linhas);
		
		for(int i = 0; i< linhas; i++){
			CSIDebug.println("ClienteBeanProduto -> entrou no for..");
			vetorLinha = (Vector) vetorDadosTabela.elementAt(i);
			
			linha.setDadosLinha(vetorLinha);	
			String cod = linha.getChave();
			CSIDebug.println("cod.trim():" + cod.trim());
			// Rows where either key is null are skipped instead of compared.
			if((cod != null) && (dado.getChave() != null)){
				// The candidate code is taken from the first column of the data, not from
				// getChave. Both sides are trimmed, so "12 " matches "12".
				if (((DadoString) dado.getDadosLinha().get(0)).getValor().trim().equals(cod.trim())){
					CSIDebug.println("ClienteBeanProduto -> vai levantar excecao...");
					throw new ExcecaoDadoInvalido();	
				}
			} else {
				CSIDebug.println("ClienteBeanProduto -> alguma chave eh NULA");
			}
		}
		CSIDebug.println("ClienteBeanProduto -> vai retornar dado");
		return dado;
	 }
}
