/*
 * Carries a message and a success flag, each wrapped in a Dado type, on top of the operator data
 * of DadosTransacaoComOperador. resetAtualizaCampos calls resetAltera on whichever of mensagem and
 * sucesso is non-null.
 */
package com.fensaro.info.transacoes.av;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.transacoes.DadosTransacaoComOperador;

import java.lang.reflect.Field;

public class DadosTransacaoAcatamentoCTF extends DadosTransacaoComOperador {
	private DadoString mensagem;
	private DadoBoolean sucesso;

	public DadosTransacaoAcatamentoCTF() {

	}

	public DadoString getMensagem() {
		return mensagem;
	}

	public DadoBoolean getSucesso() {
		return sucesso;
	}

	public void resetAtualizaCampos() {
		try {
			Field[] campos = this.getClass().getDeclaredFields();
			for (int i = 0; i < campos.length; i++) {
				// A null field fails the instanceof test and is skipped; an exception ends the
				// scan and is discarded.
				if (campos[i].get(this) instanceof Dado && campos[i].get(this) != null)
					((Dado) campos[i].get(this)).resetAltera();
			}
		} catch (Exception e) {
		}
	}

	public void setMensagem(DadoString mensagem) {
		this.mensagem = mensagem;
	}

	public void setSucesso(DadoBoolean sucesso) {
		this.sucesso = sucesso;
	}

}
