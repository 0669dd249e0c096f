package com.fensaro.info.campanhas;

import com.fensaro.info.produtos.ExcecaoProdutoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;

public class ProdutoValor implements Persistente {

private Produto produto;
/**
 * Starts at zero, though both constructor setters always overwrite it.
 */
private CSIBigDecimal valor = CSIBigDecimal.getZero();

/**
 * Construtor
 * @param novoProduto produto que esteja acessível na Pool de Dados Persistentes.
 * @param novoValor  CSIBigDecimal
 */
public ProdutoValor(Produto novoProduto, CSIBigDecimal novoValor)
	 throws	ExcecaoCSIBigDecimalInvalido, ExcecaoProdutoInvalido{
				
	this.setProduto(novoProduto);
	this.setValor(novoValor);
	
}

/**
 * Compara os campos da classe de dois objetos
 */
public boolean equals(Object obj) {
	
	// Verifica se o objeto é uma instancia de ProdutoValor
	if (!(obj instanceof ProdutoValor)) {
		return false;
	}
	
	ProdutoValor aux = (ProdutoValor)obj;
	
	// Compara se os objetos são iguais através dos atributos
	if (Procedimentos.compara(this.getValor(),aux.getValor()) &&
	    Procedimentos.compara(this.getProduto(),aux.getProduto())) {
		return true;
	}
	return false;
}

/*
* (non-Javadoc)
* @see com.fensaro.info.tiposGerais.Persistente#getChave()
*/
public Chave getChave(){
	// The key is the product's key, so two values for the same product share a key.
	return this.getProduto().getChave();
}

/*
* (non-Javadoc)
* @see com.fensaro.info.tiposGerais.Persistente#getChaveString()
*/
public String getChaveString(){
	return this.getChave().toString();
}
	/**
	 * @return Returns the produto.
	 */
	public Produto getProduto() {
		return produto;
	}
	/**
	 * @return Returns the valor.
	 */
	public CSIBigDecimal getValor() {
		return valor;
	}
	/**
	 * @param novoProduto The produto to set.
	 */
	public void setProduto(Produto novoProduto)
								throws ExcecaoProdutoInvalido{
		// Null product is rejected; any other product is kept as given.
		if (novoProduto == null){
			throw new ExcecaoProdutoInvalido();
		} else {
			this.produto = novoProduto;			
		}
	}
	
	/**
	 * @param novoValor The valor to set.
	 */
	public void setValor(CSIBigDecimal novoValor)
										throws ExcecaoCSIBigDecimalInvalido{
		// Zero is allowed, negatives are rejected; a null value throws NullPointerException from
		// signum rather than the declared exception.
		if (novoValor.signum() < 0){
			throw new ExcecaoCSIBigDecimalInvalido();
		} else {
			this.valor = novoValor;			
		}		
	}
	
	public static void main(String[] args) {
		
	}
}
