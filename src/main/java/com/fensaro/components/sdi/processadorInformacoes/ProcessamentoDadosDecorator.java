/*
 * A pass-through ProcessamentoDados: each interface method forwards unchanged to the processor
 * held in procDados. A subclass overrides just the calls it wants to intercept and reaches the
 * wrapped processor through getProcDados or super. setProcDados must be called before any other
 * method, since each forward dereferences procDados.
 */
package com.fensaro.components.sdi.processadorInformacoes;

import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.accessControl.SessaoComponente;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;

public abstract class ProcessamentoDadosDecorator implements ProcessamentoDados {

	/**
	 * The wrapped processor, which is null until setProcDados is called.
	 */
	private ProcessamentoDados procDados;

	public void cancelaLoteAtual() {
		procDados.cancelaLoteAtual();

	}

	public void finalizaInsersaoEntradas(boolean diaCorrente) throws ExcecaoErroCAD {
		procDados.finalizaInsersaoEntradas(diaCorrente);

	}

	public ChaveTransacao getChaveTransacao() {
		return procDados.getChaveTransacao();
	}

	public ProcessamentoDados getProcDados() {
		return procDados;
	}

	public int getTamanho() {
		return procDados.getTamanho();
	}

	/**
	 * A subclass overriding this can call super to hand an entry straight to the wrapped
	 * processor.
	 */
	public void insereEntrada(DadosGerais dado, int tipoOperacao,
			int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico,
			boolean verificaVersao) throws ExcecaoDadoInvalido,
			ExcecaoErroCAD, ExcecaoNaoLocal {

		procDados.insereEntrada(dado, tipoOperacao, tipoCadastro, sessao,
				diaCorrente, processamentoAutomatico, verificaVersao);
	}


	/**
	 * The Object overload forwards to the wrapped processor's Object overload, so it bypasses any
	 * subclass override of the DadosGerais version.
	 */
	public void insereEntrada(Object dado, int tipoOperacao, int tipoCadastro,
			SessaoComponente sessao, boolean diaCorrente,
			boolean processamentoAutomatico, boolean verificaVersao)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		procDados.insereEntrada(dado, tipoOperacao, tipoCadastro, sessao, diaCorrente, processamentoAutomatico, verificaVersao);
		
	}

	public void insereEntradaLoteProduto(DadosGerais dado, int tipoOperacao,
			int tipoCadastro, SessaoComponente sessao,
			boolean diaCorrente, boolean processamentoAutomatico,
			boolean verificaVersao) throws ExcecaoDadoInvalido,
			ExcecaoErroCAD, ExcecaoNaoLocal {
		procDados.insereEntradaLoteProduto(dado, tipoOperacao, tipoCadastro,
				sessao, diaCorrente, processamentoAutomatico,
				verificaVersao);

	}

	public void insereTransacao(Transacao transacao)
			throws ExcecaoErroCAD, ExcecaoObjetoJaExistente {
		procDados.insereTransacao(transacao);

	}

	public InfoLote[] processaLote(boolean diaCorrente, boolean processaEspelhos, boolean sincrono)
			throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoNaoLocal {
		// Returns whatever the wrapped processor returns, null included.
		return procDados.processaLote(diaCorrente, processaEspelhos, sincrono);
	}

	public void setChaveTransacao(ChaveTransacao chave) {
		procDados.setChaveTransacao(chave);

	}


	/**
	 * Any processor may be passed, including another decorator, so decorators can be chained;
	 * passing null makes each later forward throw NullPointerException.
	 */
	public void setProcDados(ProcessamentoDados procDados) {
		this.procDados = procDados;
	}

	public void setTamanho(int tamanho) {
		procDados.setTamanho(tamanho);

	}

}
