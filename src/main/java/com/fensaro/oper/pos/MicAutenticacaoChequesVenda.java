/*
 * Authenticates a gift cheque when it is the most recent item of a sale, as one step of a larger
 * operation. processa checks the enabling parameter and fetches the latest transaction event from
 * CMOS. If that event is a registered item with the configured gift-cheque product code, processa
 * splits the product's CMC-7 text into bank, agency, account, cheque and compensation values kept
 * in instance fields. It then loads print layout 1011, shows the bank and value to the operator,
 * and calls atualizaCampos to copy those values, plus store, terminal, coupon, operator,
 * authorizer and dates, into the dictionary. The layout and dictionary then go either to the
 * fiscal printer's authentication or to the peripheral cheque authentication, and only the latter
 * retries on failure.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

public class MicAutenticacaoChequesVenda extends MicroOperacao {
	
	/**
	 * Message keys whose descriptions are prefixed to the bank number and to the formatted value
	 * on the operator display.
	 */
	private static final String BANCO = "ENOP40";
	private static final String VALOR = "ENOP41";
	
	public static final String MNEMONICO = "AUTENTICACAO12";
	
    private static final String RETIRE_CHEQUE = "ENOP42";
    
	/**
	 * Message key shown on the operator display while the layout is loaded and again during the
	 * bank/value prompt.
	 */
	private static final String AUT_CHEQUE = "ENOP50";
	/**
	 * Message key passed to trataExcecaoMic when fiscal-printer authentication fails with an
	 * ExcecaoP2k that is not caught as ExcecaoErroFiscal.
	 */
	private static final String ERRO_IMP = "PDV152";
	
    /**
     * Shown with the VOLTA key when the bank catalog or the layout cannot be read.
     */
    private static final String ERRO_ACESSO_BANCOS = "PDV163";

	/**
	 * Cheque data set by processa from the CMC-7 text and read by atualizaCampos, so processa must
	 * parse before the dictionary is filled; the values stay on the instance between calls.
	 */
	private String numBanco = "";
	private String agencia = "";
	private String conta = "";
	private String cheque = "";
	private String compensacao = "";
	private com.fensaro.util.CSIBigDecimal valorCheque = com.fensaro.util.CSIBigDecimal.getZero();

	/**
	 * Dictionary field names that atualizaCampos fills for the authentication layout.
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
	private static final String LAYOUT_AUTENTICACAO = "LAYOUT_AUTENTICACAO";
	private static final char ZERO = '0';
	private static final char ASTERISCO = '*';
	/**
	 * Passed to trataExcecaoMic when the fiscal printer raises ExcecaoErroFiscal; the
	 * cheque-printer path looks up the same key by its literal text.
	 */
	private static final String AUTENT_EXCEDEU_LIMITE = "PDV460";

	/**
	 * Each getCampo result is cast to CampoCompleto and its current value set; an unknown field
	 * name raises ExcecaoCampoNaoEncontrado, which processa reports with ERRO18. Store, terminal,
	 * coupon, operator, authorizer, bank and cheque numbers are passed to completaString with
	 * widths 4, 3, 6, 6, 6, 3 and 6 and the fill character '0'; the value uses width 9 and '*'.
	 */
	private final void atualizaCampos(PDV term)
			throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido,
			ExcecaoNaoLocal {
		ConfComponente conf = term.getConfiguracao();
		GerenciadorCMOS cmos = (GerenciadorCMOS) term.getPerifericos().getCmos();
		Dicionario dic = term.getDicionario();
		term.getPerifericos().getGerenciadorImpressora();
		ParametrosInternacionalizacao param = term.getConfiguracao()
				.getParametroInternacionalizacao();

		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_LOJA))
				.setValorAtual(StringUtil.completaString(conf.getCodigoLoja(),
						4, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PDV))
				.setValorAtual(StringUtil.completaString(term.getConfiguracao().getNumeroComponente(),
						3, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CUPOM))
				.setValorAtual(StringUtil.completaString(""
						+ cmos.getNumeroCupom(), 6, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(STATUS_AUT))
				.setValorAtual("");

		// The current CMOS operator; besides filling OPER, it is the fallback for the authorizer.
		String codOperador = cmos.getOperador().getCodigo();

		CSIDebug.println("MicAutenticacaoCheques :: atualizaCampos -> Operador ="
				+ codOperador + ".");

		String codAutorizador;
		// When the current macro-operation needs authorization, the authorizer comes from the user
		// authorization held in CMOS; otherwise it comes from the authorization captured at
		// operator entry. In both branches, a null authorization or a null authorizer falls back
		// to the operator code, so AUT always receives a code.
		if (term.getEstadoMacroOperacao().isPrecisaAutorizar()) {
			if (cmos.getAutorizacaoUsuario() == null) {
				codAutorizador = codOperador;
			} else {
				if (cmos.getAutorizacaoUsuario().getAutorizador() != null) {
					codAutorizador = cmos.getAutorizacaoUsuario()
							.getAutorizador().getChaveString();
				} else {
					codAutorizador = codOperador;
				}
			}
		} else {
			if (cmos.getAutorizacaoUsuarioEntradaOperador() == null) {
				codAutorizador = codOperador;
			} else {
				if (cmos.getAutorizacaoUsuarioEntradaOperador()
						.getAutorizador() != null) {
					codAutorizador = cmos.getAutorizacaoUsuarioEntradaOperador()
							.getAutorizador().getChaveString();
				} else {
					codAutorizador = codOperador;
				}
			}
		}
		CSIDebug.println("MicAutenticacaoCheques :: atualizaCampos -> autorizador ="
				+ codAutorizador + ".");

		((CampoCompleto) dic.getConjuntoCampos().getCampo("OPER"))
				.setValorAtual(StringUtil.completaString(codOperador, 6, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo("AUT"))
				.setValorAtual(StringUtil.completaString(codAutorizador, 6, ZERO, true));

		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_BANCO))
				.setValorAtual(StringUtil.completaString(numBanco, 3, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CHEQUE))
				.setValorAtual(StringUtil.completaString(cheque, 6, ZERO, true));
		((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_CHEQUE))
				.setValorAtual(StringUtil.completaString(
						param.numeroToString(valorCheque), 9, ASTERISCO, true));


		// CPF/CGC and telephone are written as empty strings, so the layout receives no value for
		// them.
		String CPF = "";
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_CPFCGC))
				.setValorAtual(CPF);

		String telefone = "";
		if (telefone == null)
			telefone = "";
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_TEL))
				.setValorAtual(telefone);

		// DATA uses the local DDMMYY formatter, while DT_CHEQUE uses the internationalization
		// parameters, so the two fields can differ in format.
		Data data = new Data();
		((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA))
				.setValorAtual(dataToString(data));
		// somaDias returns the new date, which replaces data; DATA was already written from
		// today's value, and DT_CHEQUE gets the date 90 days later.
		data = data.somaDias(90);
		((CampoCompleto) dic.getConjuntoCampos().getCampo("DT_CHEQUE"))
				.setValorAtual(param.dataToString(data));
	}
	
	/**
	 * Builds DDMMYY: day and month are left-padded with '0' to two digits (month 3 becomes "03"),
	 * and the year keeps everything after its first two characters, so a four-digit year yields
	 * two digits.
	 */
	private String dataToString(Data data){
		String ano = (data.getAno() + "");
		ano = ano.substring(2);
		String mes = (data.getMes() + "");
		String dia = (data.getDia() + "");
		while(mes.length() < 2) {
			mes = '0' + mes;
		}
		while(dia.length() < 2) {
			dia = '0' + dia;
		}
		
		return dia + mes + ano;
	}

	/**
	 * Returns 2 after an error has been passed to trataExcecaoMic, 1 when the latest event is not
	 * a registered item or not a gift cheque, and 0 otherwise. The 0 covers authentication
	 * disabled, no capable printer, and fiscal-printer failures that were only reported.
	 */
	public final int processa(Componente term, EventoTransicaoEstado evt,
			ParametroMacroOperacao macro) {

		ControladorPerifericos per = term.getPerifericos();
		GerenciadorCMOSComponente cmos = per.getCmos();

		ParametrosInternacionalizacao param = term.getConfiguracao()
				.getParametroInternacionalizacao();
		
		PDV pdv = (PDV)term;
		
		per.getImpressoraFiscal();
		GerenciadorImpressoraPDV impPDV = per.getGerenciadorImpressora();
		
		boolean suportaAutenticacao = impPDV.getSuportaAutenticacao();
		
		// Both flags use Boolean string parsing after trim, so only "true" in any letter case
		// enables them; any other text means false.
		boolean autenticaCheque = new Boolean(ParametrosGeraisPDV.getDescricao("AUTENTICA_CHEQUES_PRESENTE").trim()).booleanValue();
		boolean autenticaChequeImpCheque = new Boolean(ParametrosGeraisPDV.getDescricao("AUTENTICA_CHEQUE_PRESENTE_IMPRESSORA_CHEQUE").trim()).booleanValue();
		
		CSIDebug.println("autenticaCheques = " + autenticaCheque);
		CSIDebug.println("autenticaComImpCheque = " + autenticaChequeImpCheque);
		CSIDebug.println("control.getTemImpressoraCheque() = " + per.getTemImpressoraCheque());
		// The cheque-printer preference counts only when a cheque printer is present.
		autenticaChequeImpCheque = autenticaChequeImpCheque && per.getTemImpressoraCheque();
		
		// Disabled by parameter: nothing is displayed or printed.
		if (autenticaCheque == false) {
			return 0;
		}

		// The event key is the counter minus one as a string: a counter of 5 looks up key "4".
		int pos = cmos.getContadorEventoTransacao() - 1;
		ItemRegistrado item = null;
		EventoTransacao eventoTransacao = null;
		try {
			eventoTransacao = cmos.buscaEventoTransacao(new ChaveString(""
					+ pos));
		} catch (ExcecaoObjetoInexistente e) {
			// A missing event is reported as invalid data with ERRO18.
			TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido
					.getTransacao("Objeto inexistente", e, term
							.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, term
									.getNumeroTransacao(), term
									.getConfiguracao().getNumeroComponente(),
							term.getConfiguracao().getCodigoLoja());
			term.trataExcecaoMic(trans, "ERRO18");
			return 2;
		}

		// Other event kinds are not handled here.
		if (!(eventoTransacao instanceof ItemRegistrado)) {
			return 1;
		}

		item = (ItemRegistrado) eventoTransacao;

		ProdutoTransacao prod = item.getItem().getProduto();
		// Only the product whose automation code equals the COD_PROD_CHEQUE_PRESENTE parameter is
		// authenticated; other products return 1.
		if (prod.getCodigoAutomacao().equals(ParametrosGeraisPDV.getDescricao("COD_PROD_CHEQUE_PRESENTE"))) {
			// Extrai banco, agência, conta, cheque e compensação da linha CMC-7
			String fimBand = prod.getCmc7();
			// Offsets in the CMC-7 text are indices 1–3 bank, 4–7 agency, 10–12 compensation,
			// 13–18 cheque and 22–31 account, each passed through zerosEsquerda. The text must
			// have at least 32 characters, or substring throws StringIndexOutOfBoundsException,
			// which is not caught here.
			numBanco = fimBand.substring(1, 4);
			numBanco = StringUtil.zerosEsquerda(numBanco);
			agencia = fimBand.substring(4, 8);
			agencia = StringUtil.zerosEsquerda(agencia);
			conta = fimBand.substring(22, 32);
			conta = StringUtil.zerosEsquerda(conta);
			cheque = fimBand.substring(13, 19);
			cheque = StringUtil.zerosEsquerda(cheque);
			compensacao = fimBand.substring(10, 13);
			compensacao = StringUtil.zerosEsquerda(compensacao);
			// The item's sale price becomes the cheque value shown on the display and written to
			// VR_CHEQUE.
			valorCheque = prod.getPrecoVenda();

			Layout layout = null;

			// Without authentication support on the fiscal printer or a cheque printer, nothing is
			// printed and the method returns 0.
			if (suportaAutenticacao || per.getTemImpressoraCheque()) {

				try {
					// A display failure here aborts with 2 before any catalog access.
					per.limpaDisplay("Operador");
					per.imprimeDisplayOperador(MensagensPDV
							.getDescricao(AUT_CHEQUE), "");
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos trans = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display", e
									.getExcecaoOriginal(), term
									.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(term), term
											.getConfiguracao()
											.getNumeroComponente(), term
											.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans);
					return 2;
				}

				ConcentradorCadastrosComponente conc = term
						.getConcentradorCadastros();
				CADBancoProdutos cadBanco = null;
				// ExcecaoCADFatal means the catalog was not obtained; no transaction is open yet,
				// so there is no rollback. The operator sees the error message with VOLTA, and
				// leDados is called before the database error is recorded.
				try {
					cadBanco = conc.getCadastroBancoProdutos();
				} catch (ExcecaoCADFatal e) {
					try {
						per
								.limpaDisplay("Operador");
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(ERRO_ACESSO_BANCOS), "",
								new String[] { "VOLTA" });
						per.leDados(new long[] { 1L });
					} catch (ExcecaoNaoLocal e1) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display", e1
										.getExcecaoOriginal(), term
										.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() }, this
												.getNumeroTransacao(term), term
												.getConfiguracao()
												.getNumeroComponente(), term
												.getConfiguracao()
												.getCodigoLoja());
						term.trataExcecaoMic(trans);
						return 2;
					}
					TransacaoErroBd trans = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de bancos",
							e, term.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(term), term
									.getConfiguracao().getNumeroComponente(),
							term.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans);
					return 2;
				}
				try {
					// Layout 1011 is read inside a transaction opened on the bank catalog, which
					// is committed right after the read.
					cadBanco
							.beginTransaction(6);
					layout = conc.getCadastroLayout().busca(
							new ChaveString("1011"));

					cadBanco.commitTransaction();
				} catch (ExcecaoLocal e) {
					try {
						per
								.limpaDisplay("Operador");
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(ERRO_ACESSO_BANCOS), "",
								new String[] { "VOLTA" });
						per.leDados(new long[] { 1L });
					} catch (ExcecaoNaoLocal e1) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display", e1
										.getExcecaoOriginal(), term
										.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() }, this
												.getNumeroTransacao(term), term
												.getConfiguracao()
												.getNumeroComponente(), term
												.getConfiguracao()
												.getCodigoLoja());
						term.trataExcecaoMic(trans);
						return 2;
					}
					try {
						cadBanco.rollbackTransaction();
					} catch (ExcecaoLocal e2) {
					}
					TransacaoErroBd trans = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de bancos",
							e, term.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() },
							this.getNumeroTransacao(term), term
									.getConfiguracao().getNumeroComponente(),
							term.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans);
					return 2;
				} catch (ExcecaoNaoLocal e) {
					try {
						cadBanco.rollbackTransaction();
					} catch (ExcecaoLocal e2) {
					}
					TransacaoErroBd trans = TransacaoErroBd.getTransacao(
							"Erro no acesso ao banco de bancos", e, term
									.getEstadoMacroOperacao(),
							new String[] { this.getClass().getName() }, this
									.getNumeroTransacao(term), term
									.getConfiguracao().getNumeroComponente(),
							term.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans);
					return 2;
				}

				// Formatted once and reused in every prompt line.
				String valChq = param.numeroToString(valorCheque);
				boolean continuaTentando = true;
				String textoDisplay = "";
				// The loop ends after the first pass in which the display calls and leDados
				// finish; a display failure leaves through return 2 instead. The display text read
				// afterwards becomes the second argument of esperaVolta in the cheque-printer
				// retry loop, and it stays empty if reading it fails.
				while (continuaTentando) {
					try {
						per.limpaDisplay("Operador");
						per.imprimeDisplayOperador(MensagensPDV.getDescricao(AUT_CHEQUE),
								"", new String[] { "ENTRA", "VOLTA" });
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(BANCO)
								+ numBanco, "", 0, 11);
						per.imprimeDisplayOperador(MensagensPDV
								.getDescricao(VALOR)
								+ valChq, "", new String[] { "ENTRA",
								"VOLTA" }, 1, 0);
						per.leDados(new long[] { 1L });
						continuaTentando = false;
						textoDisplay = "";
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos
								.getTransacao("Erro ocorrido no Display", e
										.getExcecaoOriginal(), term
										.getEstadoMacroOperacao(),
										new String[] { this.getClass()
												.getName() }, this
												.getNumeroTransacao(term), term
												.getConfiguracao()
												.getNumeroComponente(), term
												.getConfiguracao()
												.getCodigoLoja());
						term.trataExcecaoMic(trans);
						return 2;
					}
					try {
						textoDisplay = per.getDisplay().getTexto();
					} catch (ExcecaoPerifericos e) {
					}
				}

				Dicionario dic = pdv.getDicionario();

				// Runs only after the CMC-7 fields are parsed. ExcecaoNaoLocal maps to ERRO4;
				// field and data errors map to ERRO18.
				try {
					atualizaCampos(pdv);
				} catch (ExcecaoNaoLocal e) {
					TransacaoErroPerifericos trans = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido na Impressora Fiscal",
									e, term.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(term), term
											.getConfiguracao()
											.getNumeroComponente(), term
											.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans, "ERRO4");
					return 2;
				} catch (ExcecaoCampoNaoEncontrado e) {
					TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido
							.getTransacao(
									"Campo do dicionário não encontrado", e,
									term.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(term), term
											.getConfiguracao()
											.getNumeroComponente(), term
											.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans, "ERRO18");
					return 2;
				} catch (ExcecaoDadoInvalido e) {
					TransacaoErroDadoInvalido trans = TransacaoErroDadoInvalido
							.getTransacao("Dado inválido", e, term
									.getEstadoMacroOperacao(),
									new String[] { this.getClass().getName() },
									this.getNumeroTransacao(term), term
											.getConfiguracao()
											.getNumeroComponente(), term
											.getConfiguracao().getCodigoLoja());
					term.trataExcecaoMic(trans, "ERRO18");
					return 2; 
				}
				
				// The fiscal printer is used only when it supports authentication and the
				// cheque-printer preference is off or no cheque printer exists. Every other case
				// reaching this point uses peripheral cheque authentication.
				if (suportaAutenticacao && !autenticaChequeImpCheque) {

					CSIDebug.println(
							"MicAutenticacaoChequesVenda :: processa() :: A impressora fiscal suporta autenticacao!!!",
							3);
					
					// Failures here are reported with PDV460 for ExcecaoErroFiscal and with
					// ERRO_IMP for other ExcecaoP2k. They are not retried and do not change the
					// return value.
					try {
						impPDV.imprimeAutenticacao(layout, dic);
					} catch (ExcecaoErroFiscal e) {

						TransacaoErroPerifericos trans = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido na Impressora Fiscal", e,
										term.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										term.getNumeroTransacao(), term
												.getConfiguracao()
												.getNumeroComponente(), term
												.getConfiguracao().getCodigoLoja());
						term.trataExcecaoMic(trans, AUTENT_EXCEDEU_LIMITE);
					} catch (ExcecaoP2k e) {
						TransacaoErroPerifericos trans = TransacaoErroPerifericos
								.getTransacao(
										"Erro ocorrido na Impressora Fiscal", e,
										term.getEstadoMacroOperacao(),
										new String[] { this.getClass().getName() },
										term.getNumeroTransacao(), term
												.getConfiguracao()
												.getNumeroComponente(), term
												.getConfiguracao().getCodigoLoja());
						term.trataExcecaoMic(trans, ERRO_IMP);
					}
				} else {

					CSIDebug.println(
							"MicAutenticacaoChequesVenda :: processa() :: A impressora fiscal NAO suporta autenticacao!!!",
							3);
					
					// A failure whose original cause is ExcecaoErroFiscal shows PDV460 and ends
					// the loop; any other failure shows PDV152 and repeats authentication until it
					// succeeds. After each failure, the cheque printer's pending error is cleared
					// and esperaVolta shows the message with the saved display text; errors from
					// these two calls are ignored.
					boolean erro = false;
					do {
						try {
							per.autenticaCheque(layout, dic);
							erro = false;
						} catch (ExcecaoNaoLocal e) {
							String mens = MensagensPDV.getDescricao("PDV152");
							Throwable exOriginal = e.getExcecaoOriginal();
							if (exOriginal instanceof ExcecaoErroFiscal){
								mens = MensagensPDV.getDescricao("PDV460");
								erro = false;
							}
							else {
								erro = true;
							}
							
							try {
								per.getGerenciadorImpressoraCheque().limpaErroPendente();
								per.esperaVolta(mens, textoDisplay, "");
							} catch (ExcecaoNaoLocal e1) {
							}
							try {
								// A short pause before the next attempt or the exit; an interrupt
								// is swallowed.
								Thread.sleep(100);
							} catch (InterruptedException e1) {
							}
						}
					} while (erro == true);
				}
				// Authentication is already finished, so a failure to clear the display is
				// ignored.
				try {
					per.limpaDisplay("Operador");
				} catch (ExcecaoNaoLocal e) {
				}
			}
		} else {
			// Registered item that is not a gift cheque.
			return 1;
		}
		return 0;
	}
}
