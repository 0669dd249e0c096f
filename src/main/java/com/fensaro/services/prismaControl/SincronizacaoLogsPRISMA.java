package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.IntEnvioTransacao;
import com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoErroInstanciacaoControlador;
import com.fensaro.services.communication.messaging.ExcecaoMensagemJaPossuiTratador;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.sdi.ExcecaoEnvioTransacao;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;

/**
 * 
 * Esta classe faz o papel de receber uma transacao do SDI,
 * persistir esta transacao e envia-la pelo
 * controlador de mensagens.
 */
public class SincronizacaoLogsPRISMA implements IntEnvioTransacao {

	ControladorDeMensagens controlador;
	Host host;
	private TLog cadTransacao = null;
	private CADBancoTransacoes bancoTransacoes = null;

	/**
	 * Creates a new instance of SincronizacaoLogsPRISMA.
	 * <p>
	 * @throws ExcecaoInicializacaoServico
	 * 
	 * @param numComponente Numero do componente.
	 * @param conf Configuracoes de comunicacao com o CRN.
	 */
	public SincronizacaoLogsPRISMA(String numComponente, ConfComunicacao conf) throws ExcecaoInicializacaoServico {

		try {
			host = new Host(conf.getNomeCRN());
		} catch (ExcecaoParametroInvalido e) {
			throw new ExcecaoInicializacaoServico("GWPR0135", e);
		}

		// The error handler is built with this component's number, so errors from the controller
		// can be attributed to it.
		TratadorMensagensErroGP[] tratErro = { (new TratadorMensagensErroGP(LogErroFactory.getInstance().getErrorListener(), numComponente)) };

		try {
			// If instantiation throws, controlador stays null, and every later send in
			// recebeTransacao is recorded as a failure.
			controlador = ControladorDeMensagens.getInstanciaControladorDeMensagens(null, tratErro);
		} catch (ExcecaoErroInstanciacaoControlador e) {}
			catch (ExcecaoMensagemJaPossuiTratador etc) {}

		try {
			this.bancoTransacoes = new CADBancoTransacoes();
			this.cadTransacao = new TLog(new CADTransacoes(this.bancoTransacoes));
		} catch (ExcecaoCADFatal ecf) {
			throw new ExcecaoInicializacaoServico("GWPR0005", ecf);
		}

	}

	/**
	 * Pega uma transação do SDI, persiste e envia pelo controlador de
	 * mensagens.
	 * <p>
	 * @param transacao Transacao enviada pelo SDI.
	 * @throws ExcecaoEnvioTransacao Falha tanto na persistencia quanto no envio da transacao.
	 */
	public void recebeTransacao(Transacao transacao) throws ExcecaoEnvioTransacao {
		// Persisting and sending are attempted independently, and each keeps its own failure.
		Exception exInc = null;
		Exception exTr = null;
		try {
			// The include runs inside its own transaction. Any exception, including a failed
			// commit, is only stored in exInc and logged.
			this.bancoTransacoes.beginTransaction(7);
			this.cadTransacao.inclui(transacao);
			this.bancoTransacoes.commitTransaction();
		} catch (Exception ee) {
			exInc = ee;
			CSIDebug.println("** SincronizacaoLogsPRISMA: recebeTransacao: ERRO : "+ee, Integer.MAX_VALUE);
		}
		try {
			MensagemTransacaoOperacional msg = new MensagemTransacaoOperacional(transacao);
			// The send is attempted even when persistence failed.
			controlador.enviaMensagem(msg, host);
		} catch (Exception ee) {
			exTr = ee;
		}
		// An exception is raised only when both steps fail, and it carries the send error as its
		// cause. If only one step fails, the method returns normally.
		if(exTr != null && exInc != null) {
			throw new ExcecaoEnvioTransacao("GWPR0012", exTr);
		}
	}

} /* Fim da SincronizacaoLogsPRISMA */
