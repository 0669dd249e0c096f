package com.fensaro.info.transacoes.av;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;

/** A classe TransacaoOperacaoVendaPrazo eh uma classe concreta que representa as
 *  operacoes de venda a prazo. Ela estende a classe TransacaoOperacaoVenda.
 */
public class TransacaoOperacaoVendaPrazo extends TransacaoOperacaoVenda {

  	// Chave para o registro do plano
  	Chave chavePlano = null;
  	
	public TransacaoOperacaoVendaPrazo() {
		super();
	}

	/** Construtor da classe. Inicia o numero, o componente, o momento,
	 *  o operador, o codigo do plano, a loja e o tipo da venda.
	 */
	public TransacaoOperacaoVendaPrazo(	int numero,
														String componente, 
														Data novaData, 
														Chave operador, 
														Chave planoPrazo,
														String loja)	throws ExcecaoDadoInvalido, ExcecaoDataInvalida, ExcecaoStringInvalido {
		// The sale type is always VENDA_PRAZO, so the parent's validation always passes for this
		// class.
		super(numero, componente, novaData, operador, loja, TransacaoOperacaoVenda.VENDA_PRAZO);
		chavePlano = planoPrazo;
	}
	
	/**
	 * Returns the field directly without a store fetch, unlike getTipoVenda.
	 */
	public Chave getChavePlano() { return chavePlano;	}
}
