/*
 * Data holder for a layout and data file transaction, adding two DadoString wrappers for the file
 * names to the fields inherited from DadosTransacao.
 */
package com.fensaro.info.transacoes.sdi;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacao;

import java.lang.reflect.Field;

public class DadosTransProcessamentoLayoutEntrada extends DadosTransacao {
	private DadoString arquivoLayout;
	private DadoString arquivoDados;
	public DadoString getArquivoDados() {
		return arquivoDados;
	}
	public DadoString getArquivoLayout() {
		return arquivoLayout;
	}
	/**
	 * Clears the change flag of arquivoLayout and arquivoDados by reflection over the runtime
	 * class's declared fields. Inherited fields keep their state, null fields are skipped, and an
	 * exception ends the loop silently.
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
	public void setArquivoDados(DadoString novoValor) {
		this.arquivoDados = novoValor;
	}
	public void setArquivoLayout(DadoString novoValor) {
		this.arquivoLayout = novoValor;
	}
}
