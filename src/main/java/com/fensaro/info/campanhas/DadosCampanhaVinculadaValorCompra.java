package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.util.CSIBigDecimal;

import java.lang.reflect.Field;

/**
 * Campaign tied to a minimum purchase amount.
 */
public class DadosCampanhaVinculadaValorCompra extends DadosCampanha {

	/**
	 * Construtor padrão
	 */
	public DadosCampanhaVinculadaValorCompra() {
		super();
	}
	
	//  atributo usado para definir o valor de compra, qnd campanha é vinculada a um valor de compra
	private DadoCSIBigDecimal valorCompra = new DadoCSIBigDecimal();
	
	// Devolve o valor
	public DadoCSIBigDecimal getValorCompra () {
		return valorCompra;
	}	
	
	//quando chamado não atualiza o atributo ultimaAtualizacao.
	//caso for necessario definir a insercao desse atributo, utilizar o setAtualizaValor()
	public void resetAtualizaCampos() {			
		try {			 
			// Only valorCompra is declared here, so it is the only field this resets; errors are
			// swallowed.
			Field[] campos = this.getClass().getDeclaredFields();
			 
			 for ( int i = 0; i < campos.length; i++ )
				if ( (campos[i].get(this) instanceof Dado) && ( campos[i].get(this) != null)) {
					((Dado) campos[i].get(this)).resetAltera();						 
				}
							
		}catch ( Exception e) {
			
		}		
	}
		
	/**
	 * Altera o valor de compra, para que se defina a quantidade de itens por item d ecompra
	 */
	public void setValorCompra ( CSIBigDecimal novoValor ) throws ExcecaoCSIBigDecimalInvalido {	
		// Zero is allowed and negatives throw; a null value throws NullPointerException before any
		// field changes.
		if ( novoValor.signum() < 0 ) throw new ExcecaoCSIBigDecimalInvalido();
		valorCompra.setValor(novoValor);
	}

	/**
	 * @param nValorCompra valor de compra inicial
	 */
	public DadosCampanhaVinculadaValorCompra( CSIBigDecimal nValorCompra ) throws ExcecaoCSIBigDecimalInvalido {
		// The field initializer runs before this call, so setValor always has an object to write
		// into.
		this.setValorCompra(nValorCompra);		
	}

}
