/*
 * Authenticates a received cheque by printing an authentication layout on either the fiscal
 * printer or the check printer. Configuration parameters decide whether anything happens at all.
 * The cheque to authenticate is the one at the CMOS index getNumRecebimentoCheque. The layout is
 * read from the layout register inside a transaction, and the operator confirms bank and value on
 * the display. atualizaCampos then writes every value the layout prints into the PDV dictionary,
 * which the printer call reads. Failures become error transactions passed to trataExcecaoMic, and
 * processa then returns 2. Otherwise it returns 0, including when nothing is printed.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

//******************************************************************************
/**
 * Micro operação responsável pela autenticação de cheques, feita na
 * impressora fiscal ou na impressora de cheques.
 * 
 */
public class MicAutenticacaoCheques extends MicroOperacao {

	/* Mensagem pedindo o banco */
	private static final String BANCO = "ENOP40";

	/* Mensagem pedindo o valor de recebimento */
	private static final String VALOR = "ENOP41";

	/* Nome deste operacao */
	public static final String MNEMONICO = "AUTENTICACAO12";

	/* Mensagem solicitando a retirada do cheque */
	private static final String RETIRE_CHEQUE = "ENOP42";

	/**
	 * Message key shown on the operator display while authenticating, and again above the bank and
	 * value lines.
	 */
	private static final String AUT_CHEQUE = "ENOP50";

	/**
	 * Message key for printing failures: passed to trataExcecaoMic on a fiscal printer error, and
	 * shown in the check printer retry loop.
	 */
	private static final String ERRO_IMP = "PDV152";

	/**
	 * Message key shown when the product bank register or the layout cannot be read; the operator
	 * must press a key before the error is reported.
	 */
	private static final String ERRO_ACESSO_BANCOS = "PDV163";

	/**
	 * This constant and the ones below it up to STATUS_AUT name dictionary fields that
	 * atualizaCampos fills and the authentication layout reads.
	 */
	private static final String NUM_LOJA = "NUM_LOJA";

	private static final String NUM_PDV = "NUM_PDV";

	private static final String NUM_CUPOM = "NUM_CUPOM";

	private static final String NUM_CHEQUE = "NUM_CHEQUE";

	private static final String VR_CHEQUE = "VR_CHEQUE";

	private static final String NUM_BANCO = "NUM_BANCO";

	private static final String NUM_CPFCGC = "NUM_CPFCGC";

	private static final String NUM_TEL = "NUM_TEL";

	private static final String DATA = "DATA";

	private static final String STATUS_AUT = "STATUS_AUT";
	
	/* Opção legenda */
	private static final String AUT_LEGENDA = "AUT_LEGENDA";
	
	/* Opção Cod Loja */
	private static final String AUT_COD_LOJA = "AUT_COD_LOJA";
	
	/* Opção Codigo cliente */
	private static final String AUT_COD_CLIENTE = "AUT_COD_CLIENTE";
	
	/* Opção telefone cliente */
	private static final String AUT_FONE_CLIENTE = "AUT_FONE_CLIENTE";
	
	/* Opção valor cheque */
	private static final String AUT_VAL_CHQ = "AUT_VAL_CHQ";
	
	/* Opção autorizado */
	private static final String AUT_IND_AUTORIZA = "AUT_IND_AUTORIZA";
	
	/**
	 * Key translated through TiposLayout into the register key of the authentication layout.
	 */
	private static final String LAYOUT_AUTENTICACAO = "LAYOUT_AUTENTICACAO";

	/**
	 * Filler for the numeric fields completed by completaString with the true flag.
	 */
	private static final char ZERO = '0';

	/**
	 * Filler used only for VR_CHEQUE.
	 */
	private static final char ASTERISCO = '*';
	
	/**
	 * Message key used when the printer raises ExcecaoErroFiscal; on the check printer it also
	 * ends the retry loop.
	 */
	private static final String AUTENT_EXCEDEU_LIMITE = "PDV460";
	
	/**
	 * Parameter name; the flag it holds only counts when a check printer is present.
	 */
	private static final String AUTENTICA_CHEQUE_IMPRESSORA_CHEQUE = "AUTENTICA_CHEQUE_IMPRESSORA_CHEQUE";


//*********************************************************************
	public final int processa(Componente componente,
			EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		// Gathers peripherals, CMOS and formatting settings up front, because the early returns
		// below depend on configuration alone.
		ControladorPerifericos control = componente.getPerifericos();

		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();

		ParametrosInternacionalizacao inter = componente.getConfiguracao()
		.getParametroInternacionalizacao();
		
		PDV pdv = (PDV) componente;

		control.getImpressoraFiscal();

		GerenciadorImpressoraPDV gerenciador = control
				.getGerenciadorImpressora();

		// Together with getTemImpressoraCheque, this decides both whether any printing happens and
		// which printer is used.
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
		
		// Boolean.valueOf yields true only for the text "true" in any case, so any other parameter
		// value disables authentication.
		boolean autenticaCheques = Boolean.valueOf(ParametrosGeraisPDV
				.getDescricao("AUTENTICA_CHEQUES")
				.trim()).booleanValue();
		
		boolean autenticaComImpCheque = Boolean.valueOf(ParametrosGeraisPDV
				.getDescricao(AUTENTICA_CHEQUE_IMPRESSORA_CHEQUE)
				.trim()).booleanValue();
		
		// Forcing this false without a check printer means the else branch further down is reached
		// only when a check printer exists.
		autenticaComImpCheque = ((autenticaComImpCheque) && (control.getTemImpressoraCheque()));
		
		// With authentication disabled, return 0 before touching the display or the cheque.
		if (!autenticaCheques) {
			return 0;
		}

		String autenticaFrente =  ParametrosGeraisPDV
		.getDescricao("IMPRIME_INFO_ADIC_CHEQUE").trim();
		// When IMPRIME_INFO_ADIC_CHEQUE is "TRUE" (any case), authentication runs only for an
		// event whose parameter is "VOLTA"; every other event returns 0.
		if (((autenticaFrente.toUpperCase().equals("TRUE")) && (!evento.getParam().equals("VOLTA")))){
			return 0;
		}
		
		// The cheque comes from the CMOS receipt list, at the index CMOS keeps as the current
		// cheque receipt.
		RecebimentoCheque rec = null;
		/*
		 * Informação: Busca o cheque a autenticar.
		 */
		rec = cmos.getRecebimentosCheque().buscaEm(
				cmos.getNumRecebimentoCheque());

		Layout layout = null;
		// With neither an authenticating fiscal printer nor a check printer, everything is skipped
		// and 0 is returned.
		if ((suportaAutenticacao) || (control.getTemImpressoraCheque())) {
			try {
				// Limpa display do operador.
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(
						MensagensPDV.getDescricao(AUT_CHEQUE), "");
			} catch (ExcecaoNaoLocal e) {
				// Display errors are wrapped with their original exception and abort with 2.
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido no Display", e
										.getExcecaoOriginal(), componente
										.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao()
										.getNumeroComponente(), componente
										.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				// A return of 2 follows every error already handed to trataExcecaoMic in this
				// method.
				return 2;
			}
	
			
			/*
			 * BUSCA LAYOUT
			 */

			ConcentradorCadastrosComponente concentrador = componente
					.getConcentradorCadastros();
			// The product bank register is taken first, because its transaction wraps the layout
			// lookup below.
			CADBancoProdutos cad = null;
			try {
				cad = concentrador.getCadastroBancoProdutos();
			} catch (ExcecaoCADFatal e) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] { "VOLTA" });
					// Blocks until the operator presses a key, so the access error stays on screen
					// before the database error is reported.
					control.leDados(new long[] { 1L });
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display",
									ex.getExcecaoOriginal(), componente
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de bancos",
						e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}

			try {
				// The layout is read inside this register's transaction and committed at once; any
				// failure rolls it back.
				cad.beginTransaction(6);
				layout = concentrador.getCadastroLayout().busca(
						new ChaveString(TiposLayout.getDescricao(LAYOUT_AUTENTICACAO)));
				cad.commitTransaction();
			} catch (ExcecaoLocal e) {
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] { "VOLTA" });
					control.leDados(new long[] { 1L });
				} catch (ExcecaoNaoLocal ex) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display",
									ex.getExcecaoOriginal(), componente
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
				try {
					// Rollback failures are ignored so the original database error is still
					// reported.
					cad.rollbackTransaction();

				} catch (ExcecaoLocal g) {
					/* Não trata */
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de bancos",
						e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			} catch (ExcecaoNaoLocal e) {
				try {
					cad.rollbackTransaction();

				} catch (ExcecaoLocal g) {
					/* Não trata */
				}

				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
						"Erro no acesso ao banco de bancos",
						e, componente.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(componente), componente
								.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}

			/*
			 * FIM BUSCA LAYOUT
			 */

			/*
			 * Informação: Monta mensagem com banco e valor do cheque no
			 * display do operador.
			 */
			try {
				// A formatting failure here throws ExcecaoLocal, which the outer catch reports as
				// invalid data.
				String valor = inter.numeroToString(rec.getValor());
				// A bank of "0" is shown as "000" instead of being formatted with the "ZZZ" mask.
				String banco = "000";
				if (!rec.getBanco().equals("0")) {
					banco = inter.numeroToString(rec.getBanco(), "ZZZ");
				}
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(AUT_CHEQUE), "", new String[] {
							"ENTRA",
							"VOLTA" });
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(BANCO)
							+ banco, "", 0,
							11);
					control.imprimeDisplayOperador(MensagensPDV
							.getDescricao(VALOR)
							+ valor, "", new String[] {
							"ENTRA",
							"VOLTA" },
							1,
							0);

					// Waits for the operator's key: "VOLTA" cancels with 0, and any other
					// finishing key goes on to authentication.
					EventoTeclado evTeclado = (EventoTeclado) control.leDados(new long[] { 1L });
					String tecla = evTeclado.getTeclaFinalizadora();

					if (tecla.equalsIgnoreCase("VOLTA")) {
						return 0;
					}
					// Only in a fiscal receipt sale with a non-empty list of complementary
					// guarantees, MicImprimeCNFGenerico prints first; a non-zero result from it is
					// returned unchanged, so nothing is authenticated.
					if (cmos.getTipoDeOperacao() != null) {
						if (cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL")){
							if (cmos.getGarantiasComplementares() != null) {
								if (!cmos.getGarantiasComplementares().isEmpty()){
									MicImprimeCNFGenerico micro = new MicImprimeCNFGenerico();
									int retorno = micro.processa(componente, evento,
											macroOperacao);
									if (retorno != 0){
										CSIDebug.println("MicAutenticacaoCheques :: processa"+
												" :: MicImprimeCNFGenerico.processa -> (retorno) "+retorno);
										return retorno;
									}
								}
							}
						}
					}
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao(
									"Erro ocorrido no Display",
									e.getExcecaoOriginal(), componente
											.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									getNumeroTransacao(componente), componente
											.getConfiguracao()
											.getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
					return 2;
				}
	
			} catch (ExcecaoLocal e) {
				// Reached from numeroToString failures in the block above.
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inv\u00e1lido",
								e, componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
	
			}
	

			// Controls the check printer retry loop below.
			boolean teveErro = false;
			String msg = "";
			try {
				// Saves the current display text so the retry loop can pass it to esperaVolta; if
				// reading it fails, an empty string is used.
				msg = control.getDisplay().getTexto();
			} catch (ExcecaoPerifericos e) {
				// Do nothing
			}
			
			Dicionario dic = pdv.getDicionario();
			try {
				// Must run before printing, because both printer calls take the layout together
				// with the dictionary these fields are written into.
				atualizaCampos(pdv, rec);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
						.getTransacao(
								"Erro ocorrido na Impressora Fiscal", e,
								componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				// Each kind of failure passes its own error code to trataExcecaoMic.
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				return 2;
			} catch (ExcecaoCampoNaoEncontrado e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao(
								"Campo do dicion\u00e1rio n\u00e3o encontrado",
								e, componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			} catch (ExcecaoDadoInvalido e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
						.getTransacao("Dado inv\u00e1lido",
								e, componente.getEstadoMacroOperacao(),
								new String[] { this.getClass().getName() },
								getNumeroTransacao(componente), componente
										.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				return 2;
			}
				/*
				 * Autentica na impressora fiscal, se ela suportar e não for
				 * configurado o uso da impressora de cheques; senão, na
				 * impressora de cheques.
				 */
				if ((suportaAutenticacao) && (!autenticaComImpCheque)) {
					// Fiscal printer path: on a printer error it is reported but not returned, so
					// execution still clears the display and returns 0.
					CSIDebug.println("MicAutenticacaoCheques :: processa() :: A impressora fiscal suporta autenticacao!!!", 3);
					try {
						gerenciador.imprimeAutenticacao(layout, dic);
					} catch (ExcecaoErroFiscal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido na Impressora Fiscal",
										e, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(), componente
												.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao()
												.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro,
								AUTENT_EXCEDEU_LIMITE);
					} catch (ExcecaoP2k e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido na Impressora Fiscal",
										e, componente.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										componente.getNumeroTransacao(), componente
												.getConfiguracao()
												.getNumeroComponente(), componente
												.getConfiguracao()
												.getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, ERRO_IMP);
					}
				} else {
					// Check printer path; a check printer is always present here, as set up when
					// autenticaComImpCheque was computed.
					CSIDebug.println("MicAutenticacaoCheques :: processa() :: A impressora fiscal NAO suporta autenticacao!!!", 3);

					// Retries until the print succeeds or fails with an ExcecaoErroFiscal
					// original; other failures show ERRO_IMP, clear the printer's pending error,
					// wait for VOLTA, pause 100 ms and try again.
					do {
						try {
							
							control.autenticaCheque(layout, dic);
							teveErro = false;
							
						} catch (ExcecaoNaoLocal e) {
							
							String msgErro = MensagensPDV.getDescricao(ERRO_IMP);
							// A fiscal error shows the limit message and stops retrying, because
							// teveErro is false.
							if (e.getExcecaoOriginal() instanceof ExcecaoErroFiscal){
								msgErro = MensagensPDV.getDescricao(AUTENT_EXCEDEU_LIMITE);
								teveErro = false;
							} else {
								teveErro = true;
							}

							// Errors while clearing or waiting are ignored so the loop can still
							// retry.
							try{
								control.getGerenciadorImpressoraCheque().limpaErroPendente();
								control.esperaVolta(msgErro, msg, "");
							} catch (ExcecaoNaoLocal ex){
							}
							
							try {
								Thread.sleep(100);
							} catch (InterruptedException e1) {
							}
						}
					}
					while (teveErro);

				}

			try {
				// Returns 0 whether or not clearing the display fails.
				control.limpaDisplay("Operador");
			} catch (ExcecaoNaoLocal e) {
				return 0;
			}
		}

		return 0;
	}

	
	
	
//*********************************************************************
	/**
	 * Método privado utilizado para atualizar campos no dicionário usados
	 * no layout de autenticação.
	 *  
	 * @param pdv - PDV, 
	 * @param rec - recebimento de cheque.
	 *  
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoNaoLocal
	 */
	private final void atualizaCampos(PDV pdv, RecebimentoCheque rec)
			throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido,
			ExcecaoNaoLocal {
		// Fills the dictionary fields read by the authentication layout, from configuration, CMOS
		// state and the cheque receipt. Missing fields raise ExcecaoCampoNaoEncontrado.
		ConfComponente conf = pdv.getConfiguracao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		Dicionario dic = pdv.getDicionario();
		pdv.getPerifericos()
				.getGerenciadorImpressora();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao()
				.getParametroInternacionalizacao();
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_LOJA))
				.setValorAtual(StringUtil.completaString(conf.getCodigoLoja(),
						4, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PDV))
				.setValorAtual(StringUtil.completaString(pdv.getConfiguracao()
						.getNumeroComponente(), 3, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CUPOM))
				.setValorAtual(StringUtil.completaString(rec.getAutenticacao()[1],
						6, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(STATUS_AUT))
				.setValorAtual(rec.getAutenticacao()[0]);

		// The operator code goes into OPER, and into AUT when no authorizer is recorded.
		String operador = cmos.getOperador().getCodigo();
		CSIDebug.println("MicAutenticacaoCheques :: atualizaCampos -> Operador =" + operador + ".");
		
		// If the macro state needs authorization, the authorizer comes from getAutorizacaoUsuario;
		// otherwise it comes from the operator entry authorization. In both cases the operator is
		// used when the authorization or its authorizer is null.
		String autorizador;

		/* Sem autorizador registrado, o próprio operador é usado */
		if (pdv.getEstadoMacroOperacao().isPrecisaAutorizar()) {
			if (cmos.getAutorizacaoUsuario() != null) {
				if (cmos.getAutorizacaoUsuario().getAutorizador() != null) {
					autorizador = cmos.getAutorizacaoUsuario().getAutorizador().getChaveString();
				} else {
					autorizador = operador;
				}
			} else {
				autorizador = operador;
			}
		} else {
			if(cmos.getAutorizacaoUsuarioEntradaOperador()!=null){
				if (cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador() != null) {
					autorizador = cmos.getAutorizacaoUsuarioEntradaOperador().getAutorizador().getChaveString();
				} else {
					autorizador = operador;
				}				
			} else {
				autorizador = operador;
			}
		}
		CSIDebug.println("MicAutenticacaoCheques :: atualizaCampos -> autorizador =" + autorizador + ".");

		((CampoCompleto) dic.getConjuntoCampos().getCampo("OPER"))
				.setValorAtual(StringUtil.completaString(operador, 6, ZERO,
						true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo("AUT"))
				.setValorAtual(StringUtil.completaString(autorizador, 6, ZERO,
						true));

		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_BANCO))
				.setValorAtual(StringUtil.completaString(rec.getBanco(), 3,
						ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CHEQUE))
				.setValorAtual(StringUtil.completaString(rec.getNumCheque(), 6,
						ZERO, true));

		((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_CHEQUE))
				.setValorAtual(StringUtil.completaString(inter.numeroToString(rec.getValor()), 9,
						ASTERISCO, true));

		// CPF/CGC is the code followed directly by its check digit, or empty with no
		// identification.
		CodigoPessoa cpfCgc = rec.getIdentificacaoPessoa();
		String id = "";
		if (cpfCgc != null) {
			id = cpfCgc.getCodigo() + cpfCgc.getDigitoVerificador();
		}
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC))
				.setValorAtual(id);

		// A null phone is stored as an empty string.
		String telefone = rec.getFone();
		if (telefone == null) {
			telefone = "";
		}

		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_TEL))
				.setValorAtual(telefone);
		// Date and time are read once, at the moment the fields are filled.
		Data data = new Data();
		String hora = data.getHora().horaToString();
		// Drops the last two characters of the time text; for an eight-character time string the
		// first six are kept.
		hora = hora.substring(0, hora.length() - 2);
		((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA))
				.setValorAtual(data.dataToString() + "-" + hora);
		
		/* Legenda conforme o tipo de operação/transação */
		if (cmos.getTipoDeOperacao().equals("IMPRESSAO_CHEQUE_AVULSO")) {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_LEGENDA)).setValorAtual("A");
		} else {
			/* Informaçao de TRANSAÇÃO */
			Transacao transacao = null;
			// The transaction type is looked up by the CMOS transaction key inside a transaction
			// on the transactions bank. On failure the error is reported but filling continues; if
			// busca did not return, transacao stays null and the legend becomes "A".
			CADBancoTransacoes cad = null;
			try {
				cad = pdv.getConcentradorCadastros().getCadastroBancoTransacoes();
				cad.beginTransaction(6);
				ChaveTransacao chave = cmos.getChaveTransacao();
				transacao = pdv.getConcentradorCadastros().getCadastroTransacoes().busca(chave);
				cad.commitTransaction();
			}catch (ExcecaoP2k e){
				try{
					cad.rollbackTransaction();
				} catch (Exception  el){
					//do nothing
				}
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados",
						e, pdv.getEstadoMacroOperacao(),
						new String[] { this.getClass().getName() },
						getNumeroTransacao(pdv), pdv.getConfiguracao()
								.getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
				pdv.trataExcecaoMic(transacaoErro);
			}
			// Types 10 or 9 give "C" and type 67 gives "R". Any other type leaves AUT_LEGENDA with
			// the value it already held.
			if (transacao != null){
				if (transacao.getTipoTransacao() == 10 ||
					transacao.getTipoTransacao() == 9){
					((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_LEGENDA)).setValorAtual("C");
				}
				if (transacao.getTipoTransacao() == 67){
					((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_LEGENDA)).setValorAtual("R");
				}
			} else {
				((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_LEGENDA)).setValorAtual("A");
			}
		}

		/* Informaçao de LOJA */
		String codigoLoja = null;
		codigoLoja = pdv.getConfiguracao().getCodigoLoja();
		// Store code completed to width 3 with spaces.
		codigoLoja = StringUtil.completaString(codigoLoja, 3, ' ', false);
		((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_COD_LOJA)).setValorAtual(codigoLoja);
		
		/* Informação do cliente */
		String codCliente = null;
		// Client code is the credit card code plus digit. Failing that, the client identification
		// is used when the identification mode is "5", "0" or "1", both completed to width 14 with
		// spaces; otherwise a fixed dashed placeholder is used.
		if (cmos.getDadosClienteCrediario() != null) {
			codCliente = cmos.getDadosClienteCrediario().getCodCartao() + cmos.getDadosClienteCrediario().getDigitoCartao(); 
			codCliente = StringUtil.completaString(codCliente, 14, ' ', false);
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_COD_CLIENTE)).setValorAtual(codCliente);
		} else if ((cmos.getIdentificacaoCliente() != null) && (cmos.getModoIdentificacaoCliente() != null) && 
			(cmos.getModoIdentificacaoCliente().equals("5") || cmos.getModoIdentificacaoCliente().equals("0") || 
		     cmos.getModoIdentificacaoCliente().equals("1"))) {
			codCliente = cmos.getIdentificacaoCliente();
			codCliente = StringUtil.completaString(codCliente, 14, ' ', false);
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_COD_CLIENTE)).setValorAtual(codCliente);
		} else {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_COD_CLIENTE)).setValorAtual("       -      ");
		}
		
		/* Telefone do cliente */
		String telefoneCliente = "";
		// With no phone in CMOS, ten zeros are printed; otherwise the phone is completed to width
		// 10 with spaces.
		if(cmos.getTelefone() == null){
			telefoneCliente = "0000000000";
		}else{
			telefoneCliente = cmos.getTelefone();
			telefoneCliente = StringUtil.completaString(telefoneCliente, 10, ' ', false);
		}
		((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_FONE_CLIENTE)).setValorAtual(telefoneCliente);
		
		/* Valor DO cheque */
		String valorCheque = rec.getValor().toString();
		// Uses the value's toString, not numeroToString as VR_CHEQUE does, and prints it after a
		// "$" sign.
		valorCheque = StringUtil.completaString(valorCheque, 10, ' ', false);
		((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_VAL_CHQ)).setValorAtual("$" + valorCheque);
		
		/* Cheque ON LINE ? */
		RecebimentoChequeOnLine recCheque = null;
		// rec must be a RecebimentoChequeOnLine at runtime, or the cast throws ClassCastException.
		recCheque=(RecebimentoChequeOnLine)rec;
		// "T" marks a cheque processed online, and "S" marks any other cheque.
		if (recCheque.isEfetuadoOnLine()) {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_IND_AUTORIZA)).setValorAtual("T");
		} else {
			((CampoCompleto) dic.getConjuntoCampos().getCampo(AUT_IND_AUTORIZA)).setValorAtual("S");
		}

	}
}
