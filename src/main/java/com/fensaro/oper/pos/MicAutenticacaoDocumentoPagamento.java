package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposLayout;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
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
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Autenticação do documento de pagamento
 */
public class MicAutenticacaoDocumentoPagamento extends MicroOperacao {

	private static final String ERRO_IMP = "PDV152";
	private static final String ERRO_ACESSO_BANCOS = "PDV163";
	private static final String LAYOUT_AUTENTICACAO = "LAYOUT_AUTENTIC_DOCUMENTOS";
	private static final String AUT_DOCUMENTO = "ENOP71";
	private static final String OPERADOR = "OPER";
	private static final String RETIRE_DOCUMENTO = "ENOP72";
	private static final String NUMERO_VIAS = "NUM_VIAS_AUTENT_PAGTO_CREDIARIO";
	private static final String NUMERO_VIAS_CARNE = "NUM_VIAS_AUTENT_PAGTO_CREDIARIO_CARNE";
	private static final String AUTENT_EXCEDEU_LIMITE = "PDV460"; // Autenticacao Excedeu o Limite da Impressora
	private static final String DATA = "DATA";
	private static final String HORA = "HORA";
	private static final String NUM_LOJA = "NUM_LOJA";
	private static final String NUM_PDV = "NUM_PDV";
	private static final String VR_PAGO = "VR_PAGO";

	/** Creates new MicAutenticacaoDocumentoPagamento */
	public MicAutenticacaoDocumentoPagamento() {}

	/**
	 * Executa o Agente.<BR>
	 *
	 * @param componente
	 *            - o Componente tem que ser um PDV.
	 * @param evento
	 * @return 1 no pagamento de crediario, 2 em caso de erro, 0 nos demais casos.<BR>
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("##MicAutenticacaoDocumentoPagamento::processa - INICIO");
		// Acesso ao Cmos
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		PDV pdv = (PDV) componente;
		Layout layout = null;
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoProdutos cad = null;
		GerenciadorImpressoraPDV gerenciador = control.getGerenciadorImpressora();
		boolean suportaAutenticacao = gerenciador.getSuportaAutenticacao();
		String tipoOp = cmos.getTipoDeOperacao();
		int numeroVias = 1;
		CSIDebug.println("tipoOp = " + tipoOp);
		CSIDebug.println("cmos.getTipoDespesa() = " + cmos.getTipoDespesa());
		ChaveString chave = new ChaveString("" + cmos.getContadorEventoTransacao());
		InformacoesPagamento info = null;
		try {
			info = cmos.getInformacoesPagamento().busca(chave);
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println("### MicAutenticacaoDocumentoPagamento::cmos.getInformacoesPagamento().busca(chave)"
					+ "::ExcecaoObjetoInexistente ");
		}
		
		try {
			// When the operation is PAGAMENTO_CREDIARIO, this overrides the lookup by event
			// counter and uses the payment counter minus one. If the lookup fails, info keeps
			// whatever the first lookup found, or stays null. Any exception here is only logged.
			if (cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")) {
				info = cmos.getInformacoesPagamento().busca(new ChaveString("" + (cmos.getContadorPagamentos() - 1)));
			}
		} catch (Exception e) {
			CSIDebug.println("### MicAutenticacaoDocumentoPagamento::cmos.getInformacoesPagamento().busca(chave)"
					+ "::ExcecaoObjetoInexistente (CREDIARIO)");
		}
		
		if (tipoOp != null && tipoOp.equals("PAGAMENTO_CREDIARIO")) {
			try {
				// Define o numero de autenticacoes utilizando um parametro especifico das operacoes de pagamentos de crediario.
				CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: EH PAGAMENTO_CREDIARIO");
				// If info is null the number of copies stays at 1. The credit parameters are then
				// never read, even for PAGAMENTO_CREDIARIO.
				if (info != null) {
					// Payment type 7 reads its copy count from a separate parameter,
					// NUMERO_VIAS_CARNE. Every other type reads NUMERO_VIAS. The same type 7 also
					// selects its own display text inside the print loop.
					if (info.getTipoPagamento() == 7) {
						CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: EH PAGAMENTO_CREDIARIO_CARNE");
						// Integer.parseInt throws NumberFormatException on a null or non-numeric
						// parameter value. The catch below logs the error and falls back to one
						// copy, so the operation still goes on.
						numeroVias = Integer.parseInt(ParametrosGeraisPDV.getDescricao(NUMERO_VIAS_CARNE));
						CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: numeroVias->" + numeroVias);
					} else {
						CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: EH PAGAMENTO_CREDIARIO_NAO_CARNE");
						numeroVias = Integer.parseInt(ParametrosGeraisPDV.getDescricao(NUMERO_VIAS));
						CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: numeroVias->" + numeroVias);
					}
				}
			} catch (NumberFormatException e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Dado inválido - NUM_VIAS_AUTENT_PAGTO_CREDIARIO", new ExcecaoParametroInvalido(),
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente),	componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				numeroVias = 1;
			}
		}
		
		// Expense type "9999" is checked before the general advance rule. It takes its copy count
		// from a parameter and does not use the expense table.
		if (tipoOp != null && tipoOp.equals("PAGTO_ADIANTAMENTO") && cmos.getTipoDespesa() != null
				&& cmos.getTipoDespesa().equals("9999")) {
			try {
				// Define o numero de autenticacoes utilizando um parametro especifico para o tipo de despesa 9999.
				numeroVias = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUM_VIAS_AUTENT_PAGTO_LUIZA_CRED"));
			} catch (NumberFormatException e) {
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido - NUM_VIAS_AUTENT_PAGTO_LUIZA_CRED",
						new ExcecaoParametroInvalido(), 
						componente.getEstadoMacroOperacao(), 
						new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				numeroVias = 1;
			}
			
		} else if (tipoOp != null
				&& (tipoOp.equals("PAGTO_ADIANTAMENTO") || tipoOp.equals("PAGTO_DEVOLUCAO_ADIANTAMENTO"))
				&& cmos.getTipoDespesa() != null) {
			// Obtem o numero de autenticacoes a partir do tipo de despesa.
			numeroVias = ((TipoDespesa) cmos.getTiposDespesas().get(cmos.getTipoDespesa())).getNumeroAutenticacoes();
		}
		
		// A copy count of zero or less skips the print loop entirely. Setup still runs before the
		// loop, so the bank register is still opened and the layout is still loaded.
		CSIDebug.println("numeroVias = " + numeroVias);
		/*
		 * Se nao houver impressora que autentique nem impressora de cheques, ou se a operacao for televenda,
		 * pagamento de titulo, pre-pago ou net lock, nada eh feito.
		 */
		if ((tipoOp != null
				&& (tipoOp.equals("TELEVENDA") || tipoOp.equals("PAGAMENTO_TITULO")
						|| tipoOp.equals("PAGAMENTO_PRE_PAGO") || tipoOp.equals("PAGAMENTO_NET_LOCK")))
				|| (!suportaAutenticacao && !control.getTemImpressoraCheque()))
			{}
		else {
			CSIDebug.println("### MicAutenticacaoDocumentoPagamento :: impressoraCheque true");
			// Tenta abrir um cadastro
			try {
				// The register is obtained first so that its transaction can wrap the layout
				// lookup. On failure the operator must press VOLTA to acknowledge the message, and
				// then the method returns 2.
				cad = concentrador.getCadastroBancoProdutos();
			} catch (ExcecaoCADFatal e) {
				// Informa ao operador que nao foi possivel acessar o cadastro
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "",
							new String[] {"VOLTA"});
					// This blocks until the operator answers. Without it the error message would
					// be cleared before anyone could read it.
					control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal ex) {
					// Gera uma transacao de erro perifericos
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// Trata a transacao de erro
					componente.trataExcecaoMic(transacaoErro);
					// Sai da operacao
					return 2;
				}
				// Gera uma transacao de erro bd
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro);
				// Sai da operacao
				return 2;
			}
			// Inicia as operacoes no cadastro
			try {
				// Comeco do Transaction
				cad.beginTransaction(6);
				// Obtencao do layout
				layout = concentrador.getCadastroLayout().busca(new ChaveString(
						TiposLayout.getDescricao(LAYOUT_AUTENTICACAO)));
				// Termino do Transaction
				cad.commitTransaction();
			} catch (ExcecaoLocal e) {
				// Informa ao operador que nao foi possivel acessar o cadastro
				try {
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "",
							new String[] {"VOLTA"});
					control.leDados(new long[] {1L});
				} catch (ExcecaoNaoLocal ex) {
					// Gera uma transacao de erro perifericos
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", ex.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// Trata a transacao de erro
					componente.trataExcecaoMic(transacaoErro);
					// Sai da operacao
					return 2;
				}
				// The rollback happens only after the operator has acknowledged the message. A
				// rollback failure is ignored, so the database error below is still the one that
				// gets reported.
				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {}

				// Gera uma transacao de erro bd
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro);
				// Sai da operacao
				return 2;
			} catch (ExcecaoNaoLocal e) {
				// Unlike the ExcecaoLocal branch, no message is shown to the operator here. The
				// method rolls back and returns 2.
				try {
					cad.rollbackTransaction();
				} catch (ExcecaoLocal g) {}

				// Gera uma transacao de erro bd
				TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro);
				// Sai da operacao
				return 2;
			}
			// Pega o dicionario
			Dicionario dic = pdv.getDicionario();
			// Atualiza os campos do layout
			try {
				// The dictionary fields are filled once, before the loop. Every copy therefore
				// prints the same date, time and amount.
				atualizaCampos(pdv);
			} catch (ExcecaoNaoLocal e) {
				// Se apareceu a excecao nao local ela eh de impressora
				// Gera uma transacao de erro perifericos
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()}, getNumeroTransacao(componente),
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro, "ERRO4");
				// Sai da operacao
				return 2;
			} catch (ExcecaoCampoNaoEncontrado e) {
				// Gera uma transacao de erro de dado invalido
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(),
						new String[] {this.getClass().getName()}, getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(),
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				// Sai da operacao
				return 2;
			} catch (ExcecaoDadoInvalido e) {
				// Gera uma transacao de erro de dado invalido
				TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", e,
						componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, 
						getNumeroTransacao(componente), 
						componente.getConfiguracao().getNumeroComponente(), 
						componente.getConfiguracao().getCodigoLoja());
				// Trata a transacao de erro
				componente.trataExcecaoMic(transacaoErro, "ERRO18");
				// Sai da operacao
				return 2;
			}
			// Imprime o layout
			CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: ANTES DO FOR :: numeroVias->" + numeroVias);
			
			// Each iteration prompts the operator and prints one authentication. A copy count of 3
			// means three prompts and three prints.
			for (int i = 0; i < numeroVias; i++) {
				CSIDebug.println("### MicAutenticacaoDocumentoPagamento:: AUTENTICACOES:: numeroVias->" + i + "de"
						+ numeroVias);
				String msg;
				boolean teveErro;
				try {
					String linha1 = MensagensPDV.getDescricao(AUT_DOCUMENTO);
					String linha2 = MensagensPDV.getDescricao("PDV215");

					// This value is rebuilt on every iteration but is not read again within the
					// loop.
					chave = new ChaveString("" + cmos.getContadorEventoTransacao());
					// The default text (ENOP71 and PDV215) is kept for payment types other than 7,
					// 12 and 6, and also when info is null.
					if (info != null) {
						CSIDebug.println("info.getTipoPagamento() = " + info.getTipoPagamento());
						if (info.getTipoPagamento() == 7) {
							linha1 = MensagensPDV.getDescricao("PDV599") + " " + info.getNumeroCliente() + " "
									+ info.getAgArrecadadora();
							linha2 = inter.numeroToString(info.getValorPagamento()) + " "
									+ MensagensPDV.getDescricao("PDV602");
						} else if (info.getTipoPagamento() == 12) {
							linha1 = MensagensPDV.getDescricao("PDV600") + " "
									+ inter.numeroToString(info.getValorPagamento());
							linha2 = info.getEmpresaCreditada() + MensagensPDV.getDescricao("PDV602");
						} else if (info.getTipoPagamento() == 6) {
							linha1 = MensagensPDV.getDescricao("PDV601") + " "
									+ inter.numeroToString(info.getValorPagamento());
							linha2 = info.getEmpresaCreditada() + MensagensPDV.getDescricao("PDV602");
						}
					}
					control.limpaDisplay("Operador");
					control.imprimeDisplayOperador(linha1, "");
					// The prompt waits for ENTRA or VOLTA. The key pressed is not tested here, so
					// the print happens either way.
					control.imprimeDisplayOperador(linha2, "", new String[] {"ENTRA", "VOLTA"}, 1, 0);
					control.leDados(new long[] {1L});
					teveErro = false;
					msg = "";
				} catch (ExcecaoNaoLocal e) {
					// Gera uma transacao de erro periferico
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido no Display", e.getExcecaoOriginal(), componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					// Trata a transacao de erro
					componente.trataExcecaoMic(transacaoErro);
					// Sai da operacao
					return 2;
				}
				try {
					// The current display text is saved in msg. It is shown again below whenever
					// cheque authentication fails.
					msg = control.getDisplay().getTexto();
					CSIDebug.println("MicAutenticao" + msg);
				} catch (ExcecaoPerifericos e) {
					// Gera uma transacao de erro perifericos
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
							"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
							new String[] {this.getClass().getName()}, getNumeroTransacao(componente), 
							componente.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
					e.printStackTrace();
					// Trata a transacao de erro
					componente.trataExcecaoMic(transacaoErro, "ERRO4");
					// Sai da operacao
					return 2;
				}
				// Tenta autenticar o documento
				if (suportaAutenticacao) {
					CSIDebug.println(
							"MicAutenticacaoCheques :: processa() :: A impressora fiscal suporta autenticacao!!!", 3);
					try {
						gerenciador.imprimeAutenticacao(layout, dic);
					} catch (ExcecaoErroFiscal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						// Trata a transacao de erro
						componente.trataExcecaoMic(transacaoErro, AUTENT_EXCEDEU_LIMITE);
					} catch (ExcecaoP2k e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", e, componente.getEstadoMacroOperacao(),
								new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), 
								componente.getConfiguracao().getNumeroComponente(),
								componente.getConfiguracao().getCodigoLoja());
						// Trata a transacao de erro
						componente.trataExcecaoMic(transacaoErro, ERRO_IMP);

					}
				} else {
					// This retries until the printer succeeds, or until the failure is
					// ExcecaoErroFiscal. That case is treated as over the printer's limit and is
					// not retried. Any other error shows the message, waits for VOLTA, and tries
					// again, with no upper bound on attempts.
					do {
						try {
							CSIDebug.println("MICAutenticaco :: Dentro do Laco");
							control.autenticaCheque(layout, dic);
							teveErro = false;
							
						} catch (ExcecaoNaoLocal e) {
							e.printStackTrace();
							String msgErro = MensagensPDV.getDescricao(ERRO_IMP);
							if (e.getExcecaoOriginal() instanceof ExcecaoErroFiscal) {
								msgErro = MensagensPDV.getDescricao(AUTENT_EXCEDEU_LIMITE);
								teveErro = false;
							} else
								teveErro = true;

							try {
								// The pending printer error is cleared before the operator is
								// told. Errors raised during this step are ignored, so retrying
								// still goes ahead.
								control.getGerenciadorImpressoraCheque().limpaErroPendente();
								// Periferico do Operador
								control.esperaVolta(msgErro, msg, "");
							} catch (ExcecaoNaoLocal ex) {

							}
							try {
								// This short pause comes before the next print attempt.
								Thread.sleep(100);
							} catch (InterruptedException ie) {}
						}
					} while (teveErro);
				}
				// Limpa o visor do operador
				try {
					control.limpaDisplay("Operador");
				} catch (ExcecaoNaoLocal e) {}
			}
		}
		CSIDebug.println("MicAutenticacaoDocumentoPagamento::processa - FIM");
		// Callers use this return value. It is 1 for credit payments and 0 for everything else,
		// including when authentication was skipped. Errors returned 2 earlier.
		if ("PAGAMENTO_CREDIARIO".equals(cmos.getTipoDeOperacao()))
			return 1;
		else
			return 0;
	}

	/**
	 * Atualiza os campos dos layouts
	 *
	 * @param pdv
	 *            PDV para pegar alguns dados de negócio como operador data e hora
	 * @throws ExcecaoCampoNaoEncontrado
	 * @throws ExcecaoNaoLocal
	 */
	private final void atualizaCampos(PDV pdv) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido, ExcecaoNaoLocal {
		// Recupera o Gerenciador do CMOS
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();
		// Recupera o dicionario
		Dicionario dic = pdv.getDicionario();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		// Cria um objeto Data com a data de hoje
		Data data = new Data();
		Hora hora = data.getHora();
		// atualiza o dia
		String dia = "" + data.getDia();
		// Each part is left-padded with zeros to two digits, so day 5 becomes "05".
		dia = StringUtil.completaString(dia, 2, '0', true);
		// atualiza o mês
		String mes = "" + data.getMes();
		mes = StringUtil.completaString(mes, 2, '0', true);
		// atualiza o ano
		String ano = "" + data.getAno();
		// A four-digit year is already longer than two characters and is left as it is. The date
		// then reads as day, month, year, for example "0503" followed by the full year.
		ano = StringUtil.completaString(ano, 2, '0', true);
		String horas = "" + hora.getHoras();
		horas = StringUtil.completaString(horas, 2, '0', true);
		String min = "" + hora.getMinutos();
		min = StringUtil.completaString(min, 2, '0', true);
		// Seta o operador
		((CampoCompleto) dic.getConjuntoCampos().getCampo(OPERADOR)).setValorAtual(cmos.getOperador().getCodigo());
		// Seta o número da loja
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_LOJA)).setValorAtual(pdv.getConfiguracao()
				.getCodigoLoja());
		// Seta o número do PDV
		((CampoCompleto) dic.getConjuntoCampos().getCampo(NUM_PDV)).setValorAtual(pdv.getConfiguracao()
				.getNumeroComponente());
		// Seta a data
		((CampoCompleto) dic.getConjuntoCampos().getCampo(DATA)).setValorAtual(dia + mes + ano);
		// Seta a hora
		((CampoCompleto) dic.getConjuntoCampos().getCampo(HORA)).setValorAtual(horas + min);
		// Seta o valor pago
		((CampoCompleto) dic.getConjuntoCampos().getCampo(VR_PAGO)).setValorAtual(inter.numeroToString(cmos
				.getValorTotal()));
	}

}
