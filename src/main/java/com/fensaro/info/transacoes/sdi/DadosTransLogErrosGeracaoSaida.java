/*
 * Data holder for a layout-file transaction, adding a DadoString layout file wrapper to the fields
 * inherited from DadosTransacao.
 */
package com.fensaro.info.transacoes.sdi;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;

import java.lang.reflect.Field;

public class DadosTransLogErrosGeracaoSaida extends DadosTransacao
{
	private DadoString arquivoLayout;
	
	public DadosTransLogErrosGeracaoSaida() 
	{
	}
	public DadoString getArquivoLayout() {
		return arquivoLayout;
	}
	/**
	 * Visits only the fields declared by the runtime class, not inherited ones. Null fields fail
	 * the instanceof test and are skipped. Any exception silently stops the loop.
	 */
	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				if (campos[i].get(this) instanceof Dado) {
					if (campos[i].get(this) != null)
						((Dado)campos[i].get(this)).resetAltera();
				}
			}
		} catch (Exception e) {}
	}
	public void setArquivoLayout(DadoString novoValor) {
		this.arquivoLayout = novoValor;
	}
}
