package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

/**
 * Contem as informações de uma entrada de operador no sistema
 */
public class DadosTransEntradaOperador extends DadosTransacaoComOperador {

	// Fundo de troco
	private DadoCSIBigDecimal fundoTroco;

	/**
	 * Permite obter o fundo de troco
	 * @return o fundo de troco
	 */
	public DadoCSIBigDecimal getFundoTroco(){
		return fundoTroco;
	}


	public void resetAtualizaCampos() {
		try {
			// Visits only fields declared in the runtime class; inherited fields are left as they
			// are.
			Field campos[] = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// Clears the change flag on each non-null Dado field; any exception ends the loop
				// silently.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null) {
					((Dado)campos[i].get(this)).resetAltera();
				}
			}
		}
		catch (Exception e) {
		}
	}
	
	/**
	 * Ajusta o fundo de troco
	 * @param novoValor Novo valor do fundo de troco
	 */
	public void setFundoTroco(DadoCSIBigDecimal novoValor){
		this.fundoTroco = novoValor;
	}

}
