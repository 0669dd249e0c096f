/*
 * Handles one received batch (lote) for the component: it takes the first InfoLote from the event
 * parameter and decides whether to discard the batch file, skip it, or run it through
 * ProcessadorLotes. Every outcome goes through analisaResultadoProcessamentoLotes, which records
 * the batch number and base in CMOS, sends a RespostaProcessamentoLote and clears the batch's CMOS
 * entries. Before a real run, processa reserves a transaction number for a journal key and writes
 * the batch number to a file. Afterwards it transmits the journal transaction, applies
 * configuration changes flagged by setaFlags, updates status and reloads the last operator.
 */
package com.fensaro.oper;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.RespostaProcessamentoLote;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroProcessamentoLote;
import com.fensaro.info.usuarios.ExcecaoUsuarioInexistente;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.info.usuarios.UsuarioFuncionario;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ExcecaoErroEnvioMensagem;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.ConcentradorCadastrosTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.exceptions.manager.ConjuntoInformeExcecao;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.processadorLotes.IntProcessadorLotes;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.services.processadorLotes.impl.ProcessadorLotes;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.Serializable;

public class MicProcessaLote extends MicroOperacao {

	/**
	 * Filled lazily by getBancoTransacoes from the static ConcentradorCadastrosTransacoes; only
	 * criaTransacaoErro uses it, while processa goes through the component's own concentrator.
	 */
	private CADBancoTransacoes bancoTransacoes = null;
	private TLog cadastroTransacoes = null;
	/**
	 * Assigned at the start of processa; analisaResultadoProcessamentoLotes and criaTransacaoErro
	 * read it, so they can only run after processa has set it.
	 */
	private Componente componente = null;
	/**
	 * Reset to false at the start of each processa call, set by setaFlags and read by
	 * finalizaProcessamentoLote.
	 */
	private boolean processouConfComponente;
	private boolean processouTela;
	/**
	 * Relative name, so the file is resolved against the process working directory.
	 */
	private static final String ARQUIVO_NUMERO_LOTE = "numlote.txt";

	/**
	 * Returns 0 on every path; results are reported through error transactions, the response
	 * message and CMOS state, not through the return value.
	 */
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		this.componente = componente;
		Serializable serial = evento.getParam();

		IntProcessadorLotes processadorLotes;
		ResultadoProcessamentoLotes resProcLote;
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();

		InfoLote[] infos = null;
		InfoLote info = null;

		this.setProcessouConfComponente(false);
		this.setProcessouTela(false);
		try {
			// A parameter that is not an InfoLote array throws ClassCastException, which is turned
			// into a TransacaoErroDadoInvalido below.
			infos = (InfoLote[]) serial;
			CSIDebug.println("** MicProcessaLote: processa(): infolotes -> "
					+ infos);

		} catch (ClassCastException e) {

			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Cast inválido",
							new ExcecaoObjetoInvalido(),
							componente.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							getNumeroTransacao(componente), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());

			// The error goes to the component and the method stops before the frame title is
			// changed or any file is touched.
			componente.trataExcecaoMic(transacaoErro);
			return 0;
		}

		// Indicando na frame o processamento do lote
		componente.ajustaTituloFrame(MensagensPDV.getConstante(
				"LBL_PROCESSANDO_LOTE").getDescricao());

		// na atual implementacao so eh processado um lote pelo componente
		// por isso pego apenas a primeira informacao dada
		processadorLotes = new ProcessadorLotes(componente.getGerenciadorDados());

		info = infos[0];

		// Built as directory, separator, file name; a directory "lotes" and file "a.dat" give
		// "lotes/a.dat" on a Unix separator.
		String arquivoLote = componente.getConfiguracao().getConfComunicacao()
				.getDiretorioLote()
				+ File.separator + info.getArquivo().getNomeArquivo();
		CSIDebug.println("** MicProcessaLote: processa(): arquivoLote -> "
				+ arquivoLote);

		String dirLote = componente.getConfiguracao().getConfComunicacao()
				.getDiretorioLote();
		CSIDebug.println("** MicProcessaLote: processa(): dirLote -> "
				+ dirLote);

		CSIDebug.println(
				"** MicProcessaLote: processa(): processou ultimo lote -> "
						+ cmos.getProcessouUltimoLote());
		// eh necessario olhar se o ultimo lote foi processo porque
		// se ele NAO foi processo entao deve-se apagar o arquivo do lote
		// da mesma maneira como se ele tivesse sido processo, apenas nao tentar
		// processa-lo
		if (cmos.getProcessouUltimoLote() == false) {
			CSIDebug
					.println("** MicProcessaLote: processa(): nao processou ultimo lote, apagando lote");
			processadorLotes.apagaArquivoLote(arquivoLote);
			CSIDebug
					.println("** MicProcessaLote: processa(): nao processou ultimo lote, vou gerar o resultado");

			// The result is marked not processed, so the analysis creates an error transaction,
			// sends a failed response and clears this batch's CMOS entries.
			resProcLote = new ResultadoProcessamentoLotes(info.getIdLote(),
					info.getNumLote(), info.getBanco(), info.getData());
			resProcLote.setLoteProcessado(false);
			this.analisaResultadoProcessamentoLotes(resProcLote);

			// jah mandou uma mensagem de erro
			return 0;
		}

		// variavei que vai receber o flag de lote processado ou nao
		boolean processouLote = false;
		String idLote = info.getIdLote();
		int numLote = info.getNumLote();
		Data dataLote = info.getData();
		int baseLote = info.getBanco();

		CSIDebug.println("** MicProcessaLote: processa(): idLote   -> "
				+ idLote);
		CSIDebug.println("** MicProcessaLote: processa(): numLote  -> "
				+ numLote);
		CSIDebug.println("** MicProcessaLote: processa(): dataLote -> "
				+ dataLote);
		CSIDebug.println("** MicProcessaLote: processa(): baseLote -> "
				+ baseLote);

		resProcLote = new ResultadoProcessamentoLotes(idLote, numLote,
				baseLote, dataLote);

		// lotes do banco de parametrizacoes nao sao processados, apenas apagados
		if (info.getBanco() == 1) {
			// The result keeps the processed state given by its constructor; the analysis still
			// counts it as processed when it reports zero entries.
			CSIDebug
					.println("** MicProcessaLote: processa(): banco de parametrizacoes, apagando lote");
			processadorLotes.apagaArquivoLote(arquivoLote);
			CSIDebug
					.println("** MicProcessaLote: processa(): banco de parametrizacoes, IGNORAR...");

			this.analisaResultadoProcessamentoLotes(resProcLote);
			this.componente.ajustaTituloFrame(null);
			return 0;
		}

		// lote ja carregado no componente: apenas apaga o arquivo e responde como processado
		if (info.getBanco() == cmos.getBancoComponente()
				&& info.getNumLote() == cmos.getUlgBaseComponente()) {
			// The batch's base and number match what CMOS last stored, so it counts as already
			// loaded and is only deleted and answered as processed.
			CSIDebug
					.println("** MicProcessaLote: processa(): Ulg do lote ja carregada, nao preciso processar o lote");
			processadorLotes.apagaArquivoLote(arquivoLote);

			resProcLote.setLoteProcessado(true);
			this.analisaResultadoProcessamentoLotes(resProcLote);
			this.componente.ajustaTituloFrame(null);
			return 0;
		}

		// If anything in the try below fails, loja stays empty, the number stays 0 and
		// chaveTransacao stays null, and processing continues with a null journal key.
		String loja = "";
		int numeroTransacao = 0;
		ChaveTransacao chaveTransacao = null;
		try {
			loja = componente.getConfiguracao().getCodigoLoja();
			CSIDebug
					.println("MicProcessaLote :: componente.getConcentradorCadastros() = "
							+ componente.getConcentradorCadastros());
			CSIDebug
					.println("MicProcessaLote :: componente.getConcentradorCadastros().getCadastroBancoTransacoes() = "
							+ componente.getConcentradorCadastros()
									.getCadastroBancoTransacoes());
			CSIDebug
					.println("MicProcessaLote :: componente.getConcentradorCadastros().getCadastroTransacoes() = "
							+ componente.getConcentradorCadastros()
									.getCadastroTransacoes());

			// The identifier read is wrapped in a transaction on the transactions bank; the catch
			// below rolls it back on failure.
			componente.getConcentradorCadastros().getCadastroBancoTransacoes()
					.beginTransaction(7);

			// The per-store identifier is a string; a non-numeric value throws
			// NumberFormatException, which the generic catch handles.
			numeroTransacao = Integer
					.parseInt(componente.getConcentradorCadastros()
							.getCadastroTransacoes()
							.getIdentificadorPorLoja(loja));

			componente.getConcentradorCadastros().getCadastroBancoTransacoes()
					.commitTransaction();

			chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
					componente.getConfiguracao().getNumeroComponente(),
					numeroTransacao, loja);
			CSIDebug
					.println("MicProcessaLote :: processa :: ChaveTransacao do Jornal:: "
							+ chaveTransacao);
		} catch (Exception e) {
			// Any failure is only logged; the rollback attempt tolerates the case where no
			// transaction was opened.
			CSIDebug.println(e);
			try {
				componente.getConcentradorCadastros()
						.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
				CSIDebug.println(e1);
			} catch (ExcecaoCADFatal e1) {
				CSIDebug.println(e1);
			}
		}

		// Grava em arquivo o numero do lote a ser processado
		criarArquivoNumeroLote(numLote);

		CSIDebug.println("** MicProcessaLote: processa(): vai processar o lote");

		// The processor's result replaces the placeholder built earlier and carries the journal
		// key so the batch run can reference it.
		resProcLote = processadorLotes.processaLote(idLote, numLote, baseLote,
				dataLote, arquivoLote, dirLote, chaveTransacao);
		// Runs whether or not the batch succeeded, as long as processing returned.
		transmiteTransacaoJornal(componente, chaveTransacao);

		CSIDebug.println("** MicProcessaLote: processa(): processou o lote ??? -> "
						+ resProcLote.isLoteProcessado());

		// Must run before finalizaProcessamentoLote, which reads the flags it sets.
		setaFlags(resProcLote);

		// Counts as processed when the processor says so or when the batch had zero entries.
		processouLote = this.analisaResultadoProcessamentoLotes(resProcLote);
		if (processouLote) {
			finalizaProcessamentoLote(componente);
			// Status is only advanced when the batch counted as processed.
			this.atualizaStatus(info.getNumLote());
			this.componente.ajustaTituloFrame(null);
		}


		CSIDebug.println("** MicProcessaLote: processa(): finalizaProcessamentoLote :: recarregando usuario ");
		// The operator reload runs on both success and failure; its exceptions are printed and do
		// not change the return value.
		try {
			this.buscaUsuarioBaseOO(componente);
			CSIDebug.println("** MicProcessaLote: processa(): finalizaProcessamentoLote :: recarga ok ");
		} catch (ExcecaoObjetoInexistente e) {
			e.printStackTrace();
		} catch (ExcecaoNaoLocal e) {
			e.printStackTrace();
		}

		return 0;

	}

	/**
	 * Turns a processing result into CMOS updates and a response message, and returns whether the
	 * batch counts as processed.
	 */
	private boolean analisaResultadoProcessamentoLotes(
			ResultadoProcessamentoLotes resProcLote) {
		GerenciadorCMOSComponente cmos = componente.getPerifericos().getCmos();
		ConjuntoInformeExcecao conjInfoEx = null;
		TransacaoErroProcessamentoLote transErroProcLote;
		RespostaProcessamentoLote respostaProcLote;

		String idLote;
		int numLote;
		Data dataLote;
		int baseLote;

		boolean processou = false;
		CSIDebug.println("** MicProcessaLote: analisaResultado(): inicio");

		transErroProcLote = null;

		if (resProcLote != null) {
			processou = resProcLote.isLoteProcessado();
			conjInfoEx = resProcLote.getConjuntoInformeExcecao();
			// Zero entries override a failed flag, so an empty batch is always answered as
			// processed.
			if (resProcLote.getNumEntradas() == 0) {
				CSIDebug
						.println("** MicProcessaLote: analisaResultado(): Numero de entradas eh ZERO -> devo dizer que processei o lote");
				processou = true;
			}
		}

		// Stores the number and base as the last loaded batch on both success and failure, so a
		// later batch with the same pair takes processa's already-loaded branch.
		try {
			componente.getPerifericos().getCmos()
					.setUlgBaseComponente(resProcLote.getNumLote());

			componente.getPerifericos().getCmos()
					.setBancoComponente(resProcLote.getBaseLote());

			componente.setMensagemPadrao(MensagensPDV.getDescricao("LBL_LOTE"));
			this.componente.ajustaTituloFrame(null);
		} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
		}

		if (processou) {
			CSIDebug
					.println("** MicProcessaLote: analisaResultado(): nao houve problemas durante o processamento do lote");
			transErroProcLote = null;
		} else {
			CSIDebug
					.println("** MicProcessaLote: analisaResultado(): houve problemas durante o processamento do lote");

			try {
				// Makes the next processa call take the branch that deletes the batch file without
				// processing it.
				cmos.setProcessouUltimoLote(false);
			} catch (ExcecaoNaoLocal e) {
			}

			// Creates and logs an error transaction from the last exception; it travels inside the
			// response below.
			transErroProcLote = criaTransacaoErro(resProcLote
					.getUltimaExcecao(), conjInfoEx);
		}

		idLote = resProcLote.getIdLote();
		numLote = resProcLote.getNumLote();
		baseLote = resProcLote.getBaseLote();
		dataLote = resProcLote.getDataLote();

		CSIDebug
				.println("** MicProcessaLote: analisaResultado(): criando mensagem de resposta");

		CSIDebug.println("=========> id do lote\t\t: " + idLote);
		CSIDebug.println("=========> numero do lote\t: " + numLote);
		CSIDebug.println("=========> data do lote\t: " + dataLote);
		CSIDebug.println("=========> lote processao\t: " + processou);

		respostaProcLote = new RespostaProcessamentoLote(idLote, numLote,
				baseLote, dataLote, transErroProcLote);
		respostaProcLote.setLoteProcessado(processou);

		// The service is looked up before the CMOS cleanup below removes it, so this order must be
		// kept.
		Servico servico = componente.getPerifericos().getCmos()
				.getServicoInfoLote(numLote, baseLote);
		CSIDebug
				.println("** MicProcessaLote: analisaResultado(): enviando mensagem de resposta");

		// Send failures are only logged; the CMOS cleanup still runs afterwards.
		try {
			componente.getControladorDeMensagens().enviaMensagem(
					respostaProcLote, servico);
		} catch (ExcecaoParametroInvalido e) {
			CSIDebug
					.println("** MicProcessaLote: analisaResultado(): erro parametro invalido");
		} catch (ExcecaoErroEnvioMensagem e) {
			CSIDebug
					.println("** MicProcessaLote: analisaResultado(): erro no envio da mensagem");
		}

		try {
			// Apaga as informacoes do lote jah processo de numero 'numLote'
			// que jah foi devidamente processado
			// OU POR GRAVIDADE FOI CANCELADO
			cmos.apagaInfoLote(resProcLote.getNumLote(), resProcLote.getBaseLote());
			cmos.apagaServicoInfoLote(resProcLote.getNumLote(), resProcLote.getBaseLote());
			cmos.apagaFtpInfoLote(resProcLote.getNumLote(), resProcLote.getBaseLote());
		} catch (ExcecaoNaoLocal e1) {
		}

		return processou;
	}

	/**
	 * Records the component's movement date, not the clock time, together with the batch number.
	 */
	private final void atualizaStatus(int ula) {
		CSIDebug.println("** MicProcessaLote: atualizaStatus(): atualizando status para ULA -> "+ ula);

		Status status = this.componente.getStatus();
		status.setDataHoraUltimoLoteProcessado(this.componente.getDataMovimento());
		status.setUltimoLoteProcessado(ula);
	}

	/**
	 * Uses two separate transactions, one to reserve an identifier and one to insert the error
	 * transaction; a failure in either is printed and rolled back, and the transaction is still
	 * returned.
	 */
	private TransacaoErroProcessamentoLote criaTransacaoErro(
			ExcecaoP2k excecao, ConjuntoInformeExcecao conjInforme) {
		// Stays 1 if the identifier cannot be read, so the error transaction then gets number 1.
		int numTrans = 1;
		String loja = "";
		String numComponente = "";

		loja = componente.getConfiguracao().getCodigoLoja();
		numComponente = componente.getConfiguracao().getNumeroComponente();

		CSIDebug
				.println("** ThreadProcessamentoLote: criaTransacaoErro(): buscando identificador de transacao");
		try {
			this.getBancoTransacoes().beginTransaction(7);
			numTrans = Integer.parseInt(this.getCadastroTransacoes().getIdentificadorPorLoja(loja));
			this.getBancoTransacoes().commitTransaction();
		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			try {
				this.getBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCAD ex) {
			}
		} catch (ExcecaoErroCAD e) {
			e.printStackTrace();
			try {
				this.getBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCAD ex) {
			}
		}

		TransacaoErroProcessamentoLote transErroProcLote = 
			TransacaoErroProcessamentoLote
			.getTransacao(excecao, numTrans, numComponente, loja, conjInforme);

		CSIDebug
				.println("** ThreadProcessamentoLote: criaTransacaoErro(): logando transacao");
		try {
			// The insert is committed on its own; a duplicate raises ExcecaoObjetoJaExistente and
			// is rolled back.
			this.getBancoTransacoes().beginTransaction(7);
			this.getCadastroTransacoes().inclui(transErroProcLote);
			this.getBancoTransacoes().commitTransaction();
		} catch (ExcecaoCAD e) {
			e.printStackTrace();
			try {
				this.getBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCAD ex) {
			}
		} catch (ExcecaoObjetoJaExistente e) {
			e.printStackTrace();
			try {
				this.getBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCAD ex) {
			}
		} catch (ExcecaoErroCAD e) {
			try {
				this.getBancoTransacoes().rollbackTransaction();
			} catch (ExcecaoCAD ex) {
			}
		}

		return transErroProcLote;
	}

	/**
	 * Recarrega a configuracao do componente caso ela tenha sido processada
	 * no lote.
	 * 
	 * @param componente
	 */
	private void finalizaProcessamentoLote(Componente componente) {
		// The configuration is reloaded only when setaFlags saw register 34 in the result; a
		// reload failure is printed and ignored.
		if (this.processouConfComponente == true) {
			try {
				componente.recarregaConfiguracao();
			} catch (com.fensaro.services.exceptions.ExcecaoNaoLocal e) {
				e.printStackTrace();
			}
		} else if (this.processouTela == true) {
		}
	}

	/**
	 * Returns null without any lookup when CMOS holds no last operator; the cast needs the
	 * component's CMOS to be a GerenciadorCMOS.
	 */
	private Usuario buscaUsuarioBaseOO(Componente componente) throws ExcecaoObjetoInexistente, ExcecaoNaoLocal {
		Usuario usuario = null;
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		if (cmos.getUltimoOperador() != null) {
			try {
				// The user lookup runs inside a transaction opened on the products bank, not the
				// transactions bank.
				componente.getConcentradorCadastros().getCadastroBancoProdutos()
					.beginTransaction(6);

				Usuario res = componente.getConcentradorCadastros().getCadastroUsuarios().busca((ChaveString) cmos.getUltimoOperador());
				// The commit happens before the type check, so a user that is not a
				// UsuarioFuncionario is rejected after the transaction has ended.
				componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
				if (!(res instanceof UsuarioFuncionario)) {
					throw new ExcecaoUsuarioInexistente();
				} else {
					usuario = (UsuarioFuncionario) res;
					// Only a UsuarioFuncionario is set back as the CMOS operator.
					cmos.setOperador(usuario);
				}
				return usuario;
			} catch (ExcecaoObjetoInexistente e) {
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (Exception ex) {
				}
				throw e;
			} catch (ExcecaoLocal e) {
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (Exception ex) {
				}
				throw new com.fensaro.services.exceptions.ExcecaoNaoLocal(e);
			} catch (ExcecaoNaoLocal e) {
				try {
					componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
				} catch (Exception ex) {
				}
				throw e;
			}
		}
		return null;
	}

	/**
	 * @return Returns the bancoTransacoes.
	 */
	private CADBancoTransacoes getBancoTransacoes() throws ExcecaoCADFatal {
		// Fetched once and kept for the life of this object.
		if (this.bancoTransacoes == null) {
			this.bancoTransacoes = ConcentradorCadastrosTransacoes
					.getCadastroBancoTransacoes();
		}
		return this.bancoTransacoes;
	}

	/**
	 * @return Returns the cadastroTransacoes.
	 */
	private TLog getCadastroTransacoes() throws ExcecaoCADFatal {
		// Cached the same way as the bank, on the first call.
		if (this.cadastroTransacoes == null) {
			this.cadastroTransacoes = ConcentradorCadastrosTransacoes
					.getCadastroTransacoes();
		}
		return this.cadastroTransacoes;
	}

	/**
	 * Setando os booleanos indicativos de que foi processado ou a nova
	 * configuracao do componente ou a Tela ou ambos. Assim apos o processamento
	 * do lote pode-se recarregar as novas configuracoes.
	 */
	private void setaFlags(ResultadoProcessamentoLotes resProcLote) {
		ResultadoProcessamento resultado = null;
		// Starts empty so the loop is skipped when nothing qualifies.
		ResultadoProcessamento[] resProc = new ResultadoProcessamento[0];

		if (resProcLote != null) {
			if (resProcLote.getResultadoProcessamento() != null) {
				// Only results of base 1 are examined; register 25 sets the screen flag and 34 the
				// configuration flag.
				if (resProcLote.getBaseLote() == 1) {
					resProc = resProcLote.getResultadoProcessamento();
					for (int i = 0; i < resProc.length; i++) {
						resultado = resProc[i];
						int cadastro = resultado.getCadastro();
						if (cadastro == 25) {
							this.setProcessouTela(true);
						} else if (cadastro == 34) {
							this.setProcessouConfComponente(true);
						}
						if (this.processouConfComponente == true
								&& this.processouTela == true) {
							// Setting i to the length ends the loop once both flags are set; for
							// registers 25, 34, 10 it stops after the second entry.
							i = resProc.length;
						}
					}
				}
			}
		}

	}

	private void setProcessouConfComponente(boolean novoValor) {
		this.processouConfComponente = novoValor;
	}

	private void setProcessouTela(boolean novoValor) {
		this.processouTela = novoValor;
	}

	/**
	 * Commits a read-only lookup of the journal transaction by key, then asks the component to
	 * transmit it only when the key is non-null and the record exists.
	 */
	private void transmiteTransacaoJornal(Componente componente,
			ChaveTransacao chaveTransacao) {
		try {
			componente.getConcentradorCadastros().getCadastroBancoTransacoes()
					.beginTransaction(6);
			boolean achouTransacao = componente.getConcentradorCadastros()
					.getCadastroTransacoes().consulta(chaveTransacao);
			componente.getConcentradorCadastros().getCadastroBancoTransacoes()
					.commitTransaction();

			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: Achou Transacao de Jornal ? "
							+ achouTransacao);

			// A missing record or null key skips transmission without any message beyond the debug
			// log.
			if (chaveTransacao != null && achouTransacao == true) {
				componente.transmiteTransacao(chaveTransacao);
			}
		} catch (ExcecaoCADTransacaoEmAndamento e) {
			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		} catch (ExcecaoCADOpcaoInvalida e) {
			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		} catch (ExcecaoCADFatal e) {
			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e) {
			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		} catch (NumberFormatException e) {
			CSIDebug
					.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		} catch (ExcecaoErroCAD e) {
			// Only this failure path attempts a rollback; the others just log.
			try {
				componente.getConcentradorCadastros().getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception ef) {
			}
			CSIDebug.println("MicProcessaLote:: transmiteTransacaoJornal:: PDV NAO CONSEGUIU TRANSMITIR A TRANSACAO DE JORNAL");
		}
	}

	/**
	 * Deletes any previous file and writes the number as decimal text with no newline, so 42 gives
	 * the content "42".
	 */
	public static void criarArquivoNumeroLote(int numLote) {
		try {
			if (ArquivoUtil.existeArquivo(ARQUIVO_NUMERO_LOTE)) {
				ArquivoUtil.deleteArquivo(ARQUIVO_NUMERO_LOTE);
			}
			FileWriter writer = new FileWriter(new File(ARQUIVO_NUMERO_LOTE));
			PrintWriter saida = new PrintWriter(writer);
			saida.print(numLote);
			CSIDebug.println("MicProcessaLote:: setando no arquivo o lote de número: " + numLote);

			// Closing the PrintWriter flushes the number to the file before the underlying writer
			// is closed.
			saida.close();
			writer.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
