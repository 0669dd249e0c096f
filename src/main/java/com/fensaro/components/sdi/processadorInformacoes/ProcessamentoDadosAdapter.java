/*
 * A no-op ProcessamentoDados: every void method does nothing and every getter returns null or
 * zero, so a subclass overrides only the calls it needs.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public class ProcessamentoDadosAdapter implements ProcessamentoDados {

	public void cancelaLoteAtual() {
	}

	public void finalizaInsersaoEntradas(boolean diaCorrente)
			throws ExcecaoErroCAD {
	}

	/**
	 * An accessor outside the interface; it returns null here.
	 */
	public ConcentradorCadastrosP2K getConcCadastros() {
		return null;
	}

	/**
	 * Zero is the interface's value for no size limit.
	 */
	public int getTamanho() {
		return 0;
	}

	/**
	 * Entries passed here are discarded, with no validation and no exception.
	 */
	public void insereEntrada(DadosGerais dado, int tipoOperacao,
			int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico,
			boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoNaoLocal {
	}

	public void insereEntrada(Object obj, int tipoOperacao, int tipoCadastro,
			SessaoComponente sessao, boolean diaCorrente,
			boolean processamentoAutomatico, boolean verificaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
	}

	public void insereEntradaLoteProduto(DadosGerais dado, int tipoOperacao,
			int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico,
			boolean verificaVersao) throws ExcecaoDadoInvalido, ExcecaoErroCAD,
			ExcecaoNaoLocal {
	}

	public void setTamanho(int tamanho) {
	}

	/**
	 * Returns null; setChaveTransacao below stores nothing, so the key stays null.
	 */
	public ChaveTransacao getChaveTransacao() {
		return null;
	}

	public void insereTransacao(Transacao transacao) throws ExcecaoErroCAD,
			ExcecaoObjetoJaExistente {
	}

	/**
	 * Returns null rather than an empty array, so callers must check for null before iterating.
	 */
	public InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		return null;
	}

	public void setChaveTransacao(ChaveTransacao chave) {
	}

	

}
