package com.fensaro.info.produtos;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;

import java.lang.reflect.Field;

/**
 * @cdkpopularidade 1
 * @taglib <!-- PERSISTENTCLASS = INFO -->
 * @taglib <!-- DATAFILE = infoDados2 -->
 */

public class DadosAdministracaoPrecos extends DadosGerais {

	/**
	 * <!-- DATA(Tipo de preco de venda do produto em atualizacao) = PersistentFields -->
	 */
	private DadoString tipoPrecoVenda;
	
	/**
	 * <!-- DATA(preco do produto) = PersistentFields -->
	 */
	private DadoPrecoVenda precoVenda;
	
	/**
	 * <!-- DATA(representa o codigo do produto agendado para troca de preco) = PersistentFields -->
	 */
	private DadoString produtoAgendado;

	/**
	 * <!-- DATA(representa o codigo do produto agendado para troca de preco) = PersistentFields -->
	 */
	private DadoString codigo;

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_getCodigo
	 * @cdknotes retorna o codigo do produto é um DadoString
	 */
	public DadoString getCodigo(){ return codigo; }

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_getPrecoVenda
	 * @cdknotes retorna o preço do produto é um DadoPrecoVenda
	 */
	public DadoPrecoVenda getPrecoVenda(){ return precoVenda; }

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_getProdutoAgendado
	 * @cdknotes retorna o produto agendado (ele possui mercadoria com o mesmo codigo atribuido pelo supermercado, por isso a diferencia).
	 * É um  DadoString
	 */
	public DadoString getProdutoAgendado(){ return produtoAgendado; }

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_getTipoPrecoVenda
	 * @cdknotes recupera o tipo de preco de venda
	 */
	public DadoString getTipoPrecoVenda(){ return tipoPrecoVenda; }

	public void resetAtualizaCampos(){      
		//Reseta a marca de alteracao de cada campo Dado nao nulo; erros sao ignorados
		Field campos[];
		// Any exception, such as an inaccessible private field, ends the loop silently and leaves
		// the remaining fields unreset.
		try{
			campos = this.getClass().getDeclaredFields();
			for (int i=0; i < campos.length; i++){
				// The instanceof test already yields false for null, so only non-null Dado fields
				// reach resetAltera.
				if((campos[i].get(this) instanceof Dado) && (campos[i].get(this) != null)){
					((Dado)campos[i].get(this)).resetAltera();  
				}
			}
		}catch( Exception e ){
		}
	}

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_setCodigo
	 * @cdknotes Insere o codigo do produto agendado. O campo codigo é um DadoString
	 */
	public void setCodigo(String nCodigo){
		// Throws NullPointerException if codigo was never assigned, since nothing in this class
		// creates the field.
		codigo.setValor(nCodigo);
	}

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_setPrecoVenda
	 * @cdknotes Insere o preço de venda
	 */
	public void setPrecoVenda(PrecoVenda novoPreco){
		// Assumes precoVenda already holds an instance; this method never allocates one.
		precoVenda.setValor(novoPreco);
	}

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_setProdutoAgendado
	 * @cdknotes Insere o produto agendado. É um DadoString
	 */
	public void setProdutoAgendado(String produto){
		// Writes into the existing DadoString rather than replacing it, so a null field fails
		// here.
		produtoAgendado.setValor(produto);
	}

	/**
	 * @cdkclassname nomeDado_DadosAdministracaoPrecos_setTipoPrecoVenda
	 * @cdknotes Insere o tipo de preço de venda
	 */
	public void setTipoPrecoVenda(String tipo){
		// Same precondition as the other setters: tipoPrecoVenda must already be non-null.
		tipoPrecoVenda.setValor(tipo);
	}

}
