/*
 * Prepares a database upload. It saves the current display text in the CMOS, shows the sending
 * message and clears the upload schedule. It then checks whether bank 103 is a local physical
 * bank. If it is, only the CMOS target is set and 0 is returned. Otherwise it builds a remote
 * TransUploadBase, numbered from the store's transaction registry, adds it to the registry, saves
 * its key in the CMOS, calls enviaStatusSP and returns 1. Each failure is wrapped in an error
 * transaction, handed to trataExcecaoMic and answered with 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.comunicacao.TransUploadBase;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;

public class MicInicioUploadBase extends MicroOperacao {
	/**
	 * Key looked up through MensagensPDV.getDescricao for the text shown to the operator during
	 * the upload.
	 */
	private static final String MSG_ENVIANDO = "PDV59";

	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		ConfComunicacao confcom = componente.getConfComunicacao();
		String ultBaixar = confcom.getBaseArquivosBackup();
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		String loja = componente.getConfiguracao().getCodigoLoja();

		CSIDebug.println("** MicInicioUploadBase: processa(): carregando cmos");

		String msg = "";

		// A CMOS of any other type is reported as an invalid cast before any display change is
		// made.
		try {
			cmos = (GerenciadorCMOS)control.getCmos();
		} catch (ClassCastException e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}

		// recupera a mensagem atual do display
		try {
			// Without a display, msg stays an empty string and the display steps below are
			// skipped.
			if (control.getDisplay() != null)
				msg = control.getDisplay().getTexto();
		} catch (ExcecaoPerifericos e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// limpa o display e imprime a mensagem de enviando
		try {
			// The previous text is stored in the CMOS before the display is cleared, since
			// clearing would lose it.
			if (control.getDisplay() != null) {
				cmos.setMensagemDisplay(msg);
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG_ENVIANDO), "");
			}
			
			// limpa a agenda de upload
			cmos.setAgendaUploadBase(null);
			
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,
					componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		// The same bank number is used for the local check and for the remote transaction.
		int banco = 103;
		// verifica se é para enviar base local ou remota
		if (ConfComunicacao.verificaBancoFisicoLocal(banco)) {
			try {
				// The local path neither creates a transaction nor calls enviaStatusSP, and
				// returns 0 instead of 1.
				cmos.setTarget(banco);
				return 0;
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e,
						componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
		} else {// base remota

			// cria uma transação e incluir no concentrador
			TransUploadBase trans;
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			try {
				int numTrans;
				// The store's next identifier comes back as text and is parsed into the
				// transaction number.
				numTrans = Integer.valueOf(concentrador.getCadastroTransacoes().getIdentificadorPorLoja(loja));
				Data dataTrans = new Data();
				// The transaction carries the movement date but the current clock time, so a
				// movement dated the previous day gets that date with the present hour.
				Data dataMov = componente.getDataMovimento();
				dataMov.setHora(dataTrans.getHora());
				try {
					trans = new TransUploadBase(numTrans, componente.getConfiguracao().getChaveString(), dataMov, banco, loja);
					// The flag marks the upload as remote, matching the branch taken above.
					trans.setBaseRemota(true);
				} catch (ExcecaoLocal e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				// The transaction is added to the registry first, and only then is its key
				// recorded in the CMOS.
				concentrador.getCadastroTransacoes().inclui(trans);
				try {
					// The key is cast to ChaveTransacao because the CMOS stores that type.
					cmos.setChaveTransacao((ChaveTransacao) ((Transacao) trans).getChave());
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
			} catch (ExcecaoP2k e) {
				// Any ExcecaoP2k raised while reading the identifier or adding the transaction is
				// reported as a database error.
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() }, this.getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}

		}

		// Only the remote path reaches this point, after the transaction and its key are both
		// saved.
		componente.enviaStatusSP();

		return 1;
	}

}
