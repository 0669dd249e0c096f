package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Holds the groups, mercadologicos and products tied to a campaign. Unlike the other classes here
 * it has no object store hooks, so its getters never fetch.
 */
public class DadosCampanhaVinculadaProdutos extends DadosCampanha{
	
	private DadoVetor grupos;
	private DadoVetor mercadologicos;
	private DadoVetor produtos;	
	/**
	 * The value is expected to be "E", meaning all groups, or "OU", meaning at least one group;
	 * the setter checks only that it is not null or empty.
	 */
	private DadoString tipoAssociacaoProdutosGrupos; // se vamos associar os produtos a todos( "E" ) os grupos, ou pelo menos a UM dos grupos ( "OU" )


	/**
	 * Construtor padrão
	 */	
	
	public DadosCampanhaVinculadaProdutos() {
		// All four fields start as empty holders, so the setters can write into them at once.
		inicializa();
	}
	
	/**
	 * Devolve o valor
	 */	
	public DadoVetor getGrupos(){
		return grupos;
	}
	
	/**
	 * Devolve o valor
	 */
	public DadoVetor getMercadologicos(){
		return mercadologicos;
	}
	
		
	/**
	 * Devolve o valor
	 */	
	public DadoVetor getProdutos(){
		return produtos;
	}
	
	/**
	 * Devolve o valor
	 */
	public DadoString getTipoAssociacaoProdutosGrupos () {
		return tipoAssociacaoProdutosGrupos;
	}
	
	

	/**
	 * Inicializa os atributos do objeto
	 */	
	private void inicializa() {		
		this.produtos = new DadoVetor();
		this.grupos = new DadoVetor();
		this.mercadologicos = new DadoVetor();
		this.tipoAssociacaoProdutosGrupos = new DadoString();
	}
	
	//quando chamado não atualiza o atributo ultimaAtualizacao.
	//caso for necessario definir a insercao desse atributo, utilizar o setAtualizaValor()
	public void resetAtualizaCampos() {			
		try {			 
			// Only the fields declared here are reset, and an exception ends the loop quietly.
			Field[] campos = this.getClass().getDeclaredFields();
			 
			 for ( int i = 0; i < campos.length; i++ )
				if ( (campos[i].get(this) instanceof Dado) && ( campos[i].get(this) != null)) {
					((Dado) campos[i].get(this)).resetAltera();						 
				}
							
		}catch ( Exception e) {
			
		}		
	}
	
	/**
	 * Seta o vetor de Dados grupo.
	 */	
	public void setGrupos ( Vector grupo ) {
		this.getGrupos().setValor(grupo);
	}	
	
	/**
	 * Seta o vetor de Dados mercadologicos.
	 */	
	public void setMercadologicos ( Vector merc ) {
		this.getMercadologicos().setValor(merc);
	}	
	
	
	/**
	 * Seta o vetor de Dados produto.
	 */	
	public void setProdutos ( Vector produto ) {
		this.getProdutos().setValor(produto);
	}
	
	
	/**
	 * Altera o tipo de associacao dos produtos. "E"/"OU" grupos
	 */
	public void setTipoAssociacaoProdutosGrupos ( String novoValor) throws ExcecaoStringInvalido {
		// Rejects null and empty text; any other text, not only "E" or "OU", is accepted.
		if ( ( novoValor == null) || ( novoValor.equals(""))) throw new ExcecaoStringInvalido();		
		tipoAssociacaoProdutosGrupos.setValor(novoValor);
	}
}
