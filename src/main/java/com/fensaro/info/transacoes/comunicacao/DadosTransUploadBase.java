/*
 * Carries an upload transaction's sent base number and remote flag as Dado wrappers, next to the
 * fields inherited from DadosTransacao.
 */
package com.fensaro.info.transacoes.comunicacao;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.DadosTransacao;

import java.lang.reflect.Field;

public class DadosTransUploadBase extends DadosTransacao {
	private DadoInt baseEnviada;
	private DadoBoolean baseRemota;
	public DadoInt getBaseEnviada() {
		return baseEnviada;
	}
	public DadoBoolean getBaseRemota() {
		return baseRemota;
	}
	/**
	 * Reflects only over fields declared by the runtime class, not inherited ones. It calls
	 * resetAltera on each field holding a Dado and skips unset fields. Any exception silently ends
	 * the pass.
	 */
	public void resetAtualizaCampos() {
		try {
		    Field[] campos = this.getClass().getDeclaredFields();
		    for (int i = 0; i < campos.length; i++) {  
				if(campos[i].get(this) instanceof Dado && (campos[i].get(this) != null)) {
					((Dado)campos[i].get(this)).resetAltera();
				}  
		    }
		} catch (Exception e) {
		}
	}
	public void setBaseEnviada(DadoInt novoValor) {
		baseEnviada = novoValor;
	}
	public void setBaseRemota(DadoBoolean novoValor) {
		baseRemota = novoValor;
	}
}
