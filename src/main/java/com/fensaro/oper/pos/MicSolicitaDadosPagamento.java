/*
 * Collects payment data for a point-of-sale operation from a dialog, stores it in the CMOS manager
 * and, when the chosen expense type requires it, checks the document against an external ERP host
 * over TCP/IP. processa drives the flow and returns 0 on success, 1 on cancel and 2 on error. When
 * an online check is needed, realizaConsultaOnline opens the connection, enviaMensagemConsulta
 * writes a fixed-width request and recebeRetornoConsulta parses the reply and shows the invoice
 * screen through exibeTela. The static receberValores flag is set by the reply parsing and by
 * connection failures, and processa reads it to decide whether a failed check may fall back to
 * manual entry through leValorRecebimentoOffLine.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.screens.RetornoTelaSolicitacaoDadosPagamento;
import com.fensaro.components.screens.TelaSolicitacaoDadosPagamento;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mensagens.cf.TipoDespesa;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroComunicacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ExcecaoContaInvalida;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.communication.access.ExcecaoConexaoNaoEstabelecida;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Classe MicSolicitaDadosPagamento
 */
public class MicSolicitaDadosPagamento extends MicroOperacao {
	/**
	 * Solicita os dados do pagamento e os grava na CMOS
	 * @return 0 em caso de sucesso, 1 se cancelado, 2 em caso de erro
	 */
	public final int processa(											Componente componente,
																		EventoTransicaoEstado estadoEvento,
																		ParametroMacroOperacao parametroMacro) {
		// Starts as success. Only the cancel paths change it to 1, and the normal path sets it to
		// 0 again before returning.
		int retornoFuncao = 0;
		CSIDebug.println("####### Solicitando Dados do Cliente #######");
		// The CMOS manager supplies the store list and the expense type map used to build the
		// dialog, and it receives every value captured below.
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		CSIDebug.println("cmos.getLojas() " + cmos.getLojas());
		ControladorPerifericos control = componente.getPerifericos();
		/* limpa o display de operador */
		try {
			// The operator display is cleared before anything else. If this fails, the method
			// returns 2 before showing any screen, so CMOS is left untouched.
			control.limpaDisplay("Operador");
		} catch (ExcecaoNaoLocal ex) {
    		// A display failure is wrapped in a peripheral error transaction tagged with this
    		// class name, transaction number, terminal and store code, then passed to
    		// trataExcecaoMic under ERRO2.
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
    				ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
    				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    		componente.trataExcecaoMic(transacaoErro, "ERRO2");
			return 2;
		}
		// The operation type is passed to the dialog. It stays 0 unless the current state key is
		// exactly PAGAMENTO_TITULO_MT, in which case it becomes 2.
		int tipoOperacao = 0;
		CSIDebug.println("MicCriaEventosPedido.processa - componente = " +	componente);
		CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus() = " +	componente.getStatus());
		CSIDebug.println("MicCriaEventosPedido.processa - ccomponente.getStatus().getEstadoAtual() = " +	componente.getStatus().getEstadoAtual());
		CSIDebug.println("MicCriaEventosPedido.processa - componente.getStatus().getEstadoAtual().\tgetChaveString() = " +	componente.getStatus().getEstadoAtual().getChaveString());
		if (componente.getStatus().getEstadoAtual().getChaveString().equals("PAGAMENTO_TITULO_MT")) {
			tipoOperacao = 2;		
		}
		// The dialog is built on the main frame with the store list and expense types from CMOS.
		// play blocks until the operator closes it and returns the captured values together with a
		// return type.
		TelaSolicitacaoDadosPagamento telaCadastro = new TelaSolicitacaoDadosPagamento(componente.getGerenciadorFrames().getFrame(), true, 
				cmos.getLojas(), cmos.getTiposDespesas(), tipoOperacao);
		RetornoTelaSolicitacaoDadosPagamento retornoTela = null;
		retornoTela = telaCadastro.play();
		CSIDebug.println("retornoTela.getTipoRetorno() " + retornoTela.getTipoRetorno());

		// Only return type 0 counts as confirmation. Any other value skips every CMOS write and
		// returns 1.
		if(retornoTela.getTipoRetorno() == 0) {
			String nomeCliente = retornoTela.getNome();
			CodigoPessoa codigoPessoa = retornoTela.getCpf_cgc();
			// Concatenating with an empty string turns the dialog's document number into text
			// before it is stored.
			String numeroDocumento = "" + retornoTela.getNumeroDocumento();
			String tipoDespesa = retornoTela.getTipoDespesa();
			String[] centrosCusto = retornoTela.getCentroCusto();
			CSIBigDecimal valorDocumento = retornoTela.getValorDocumento();
			Data dataDocumento = retornoTela.getDataDocumento();
			String operacao = retornoTela.getTipoOperacao();
			retornoTela.getNotaFiscal();
			retornoTela.getSerieNotaFiscal();
			
			try {
				// Each CMOS setter runs only for a non-null value, so a field the dialog left
				// empty keeps whatever CMOS already held for it.
				if (nomeCliente != null) {
					cmos.setNomeCliente(nomeCliente);
				}
				if (codigoPessoa != null) {
					cmos.setCpfCgcCliente(codigoPessoa);
				}
				if (numeroDocumento != null) {
					cmos.setNumDoctoPagamento(numeroDocumento);
				}
				if ((tipoDespesa != null)) {
					cmos.setTipoDespesa(tipoDespesa);
				}
				if ((centrosCusto != null)) {
					cmos.setCentrosCusto(centrosCusto);
				}
				if ((valorDocumento != null)) {
					cmos.setValorPagamento(valorDocumento);
				}
				if ((dataDocumento != null)) {
					cmos.setDataVencimento(dataDocumento);
				}
	
				// Only the exact text Pagamento selects PAGTO_ADIANTAMENTO. Any other text,
				// including a different letter case, selects PAGTO_DEVOLUCAO_ADIANTAMENTO.
				if (operacao.equals("Pagamento")) {
					cmos.setTipoDeOperacao("PAGTO_ADIANTAMENTO");
				} else {
					cmos.setTipoDeOperacao("PAGTO_DEVOLUCAO_ADIANTAMENTO");
				}
	
				// The expense type object is looked up in the CMOS map by the code chosen on the
				// dialog. Its online-check flag decides whether the host is contacted at all.
				TipoDespesa tpDespesa = (TipoDespesa) cmos.getTiposDespesas().get(tipoDespesa);
				int opcaoEscolhida = 0;
				// Without an online check, control falls through to the success path and returns
				// 0, leaving only the dialog values in CMOS.
				if (tpDespesa.getConsultaOnline()) {
					// The result is TECLA_VOLTA (0) both when the operator backs out of the
					// invoice screen and on any connection or reply failure, because
					// realizaConsultaOnline starts its result at 0. TECLA_ENTRA (1) means
					// recebeRetornoConsulta has already written the host data to CMOS.
					opcaoEscolhida = realizaConsultaOnline(componente, tpDespesa, retornoTela);
					CSIDebug.println("MicSolicitaDadosPagamento :: processa :: Retorno da consulta = " + opcaoEscolhida);
					if (opcaoEscolhida == TECLA_VOLTA) {
						// By this point the online check has set receberValores. If it is false
						// (the host rejected the document, or the operator backed out), processa
						// cancels with 1. If it is true, the operator may type the amount by hand
						// instead.
						if (!receberValores) {
							return 1;
						} 
						// The manual prompt keeps asking until the operator confirms a positive
						// amount or presses VOLTA, in which case it returns null.
						CSIBigDecimal bigDecimal = leValorRecebimentoOffLine((PDV)componente);
						// A null or non-positive amount clears any stored crediario data and
						// cancels with 1. This check also covers the null returned when the
						// operator gives up.
						if((bigDecimal == null) || (bigDecimal.lesserOrEquals(CSIBigDecimal.ZERO))) {
							CSIDebug.println("MicSolicitaDadosPagamento :: processa :: Erro no Retorno da consulta!");
							cmos.setDadosPagamentoCrediario(null);
							retornoFuncao = 1;
							return retornoFuncao;
						} else {
							CSIDebug.println("MicSolicitaDadosPagamento :: processa :: Consulta off!");
							CSIDebug.println("MicSolicitaDadosPagamento :: processa :: Valor off :: " + bigDecimal);

							/* informa o valor da negociacao */
							cmos.setValorPagamento(bigDecimal);

							/* informa os dados do crediario na CMOS */
							DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();
							// If CMOS holds no crediario record yet, a new one is created.
							// Otherwise the existing record is overwritten field by field.
							if (dados == null) {
								dados = new DadosPagamentoCrediario();
							}
							// In manual mode the dialog's invoice number and series are stored as
							// note and installment, and the typed amount as capital. Interest and
							// discount are zero, and the payment type comes from the expense type.
							dados.setNumNota(retornoTela.getNotaFiscal());
							dados.setNumParcela(retornoTela.getSerieNotaFiscal());
							dados.setValorCapital(bigDecimal);
							dados.setJuros(CSIBigDecimal.ZERO);
							dados.setDesconto(CSIBigDecimal.ZERO);
							dados.setTipoPagamento(tpDespesa.getTipoTransacao());
							cmos.setDadosPagamentoCrediario(dados);
							/* exibe tela com os dados da fatura */
							try {
								// The invoice screen gets an empty name, the typed amount and zero
								// interest and discount, so the amount to receive equals the
								// amount typed, for example 150,00 + 0 - 0 = 150,00.
								opcaoEscolhida = exibeTela(componente, "", bigDecimal, CSIBigDecimal.ZERO, CSIBigDecimal
										.ZERO, tpDespesa, retornoTela);
								// Backing out drops the crediario record stored just above. The
								// payment value set earlier stays in CMOS.
								if (opcaoEscolhida == TECLA_VOLTA) {
									/* limpa os dados da negociacao */
									cmos.setDadosPagamentoCrediario(null);
									return 1;
								} 
							} catch(Exception e) {
									// Any exception raised while showing the screen is logged and
									// treated as a cancel, and the crediario record is discarded
									// the same way.
									CSIDebug.println(e);
									cmos.setDadosPagamentoCrediario(null);
									return 1;
							}
						}
					}
				}
			}  catch (ExcecaoNaoLocal ex) {
	    		// A peripheral failure from the CMOS writes or from the manual amount prompt is
	    		// reported under ERRO3, and the method returns 2.
	    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS",
	    				ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
	    				componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
	    		componente.trataExcecaoMic(transacaoErro, "ERRO3");
	    		return 2;
			}
			
			CSIDebug.println("Dados colocados na CMOS");
			retornoFuncao = 0;
		} else {
			// Any dialog result other than a confirmation counts as a cancel.
			retornoFuncao = 1;
		}
		return retornoFuncao;
	}

	/** Indica se o valor pode ser informado manualmente quando a consulta online nao retorna os dados */
	private static boolean receberValores = true;

	/** Constante para indica a tecla ENTRA */
	private static final int TECLA_ENTRA = 1;

	/** Constante para indica a tecla VOLTA */
	private static final int TECLA_VOLTA = 0;

	/**
	 * Monta e envia a mensagem de consulta ao ERP
	 * @param componente
	 * @param tD
	 * @param retornoTela
	 * @param saida
	 */
	private void enviaMensagemConsulta(Componente componente, TipoDespesa tD, RetornoTelaSolicitacaoDadosPagamento retornoTela, OutputStream saida)
			throws IOException {
		// The request is plain text built from fixed-width fields, each padded with '0' to its
		// width. The widths add up to 2047: 3+5+2+162+3+37+12+5+8+5+3+4+6+3+3+1786. A one-digit
		// transaction type brings the total to 2048, the length announced in the header, provided
		// each padded field comes out at exactly its width.
		StringBuffer mensagem = new StringBuffer();

		/** Mnemonico */
		String mnemonico = "*$&";
		mensagem.append(mnemonico);

		/** NSU */
		String nsu = "00001";
		mensagem.append(nsu);

		/** Retorno */
		String retorno = "00";
		mensagem.append(retorno);

		/** Parte reservada */
		String reservado = "";
		mensagem.append(StringUtil.completaString(reservado, 162, '0', true));

		/** Status */
		String status = "000";
		mensagem.append(status);

		/** Mensagem de erro */
		String mensagemErro = "";
		mensagem.append(StringUtil.completaString(mensagemErro, 37, '0', true));

		/** Reservado */
		String reservado2 = "";
		mensagem.append(StringUtil.completaString(reservado2, 12, '0', true));

		/** Codigo da loja */
		String codigoLoja = componente.getConfiguracao().getCodigoLoja();
		// The store code is padded to 5 positions here and sent again at 4 positions after the
		// operation code.
		mensagem.append(StringUtil.completaString(codigoLoja, 5, '0', true));

		/** Data da transacao */
		String dataTransacao = new Data().toString().substring(0, 8);
		mensagem.append(dataTransacao);

		/** Caixa do acesso */
		String comp = componente.getConfiguracao().getNumeroComponente();
		// The terminal number is padded to 5 positions. recebeRetornoConsulta skips past it using
		// its fixed offset.
		mensagem.append(StringUtil.completaString(comp, 5, '0', true));

		/** Codigo da operacao */
		String codigo = "001";
		mensagem.append(codigo);

		/** Codigo da loja com 4 posicoes */
		componente.getConfiguracao().getCodigoLoja();
		mensagem.append(StringUtil.completaString(codigoLoja, 4, '0', true));

		/** Numero da nota */
		if (retornoTela != null) {
			String cupom = retornoTela.getNotaFiscal();
			// The invoice number is trimmed before it is sized. Up to 6 characters are padded with
			// '0' to width 6, and anything longer is cut to its first 6 characters, for example
			// 1234567 becomes 123456. Without screen data, 6 zero characters are sent instead.
			cupom = cupom.trim();
			if (cupom.length() <= 6) {
				mensagem.append(StringUtil.completaString(cupom, 6, '0', true));
			} else {
				mensagem.append(cupom.substring(0, 6));
			}
		} else {
			mensagem.append(StringUtil.completaString("", 6, '0', true));
		}

		/** Serie Cupom Fiscal */
		mensagem.append(StringUtil.completaString("", 3, '0', true));
		if (retornoTela != null) {
			String serie = retornoTela.getSerieNotaFiscal();
			// Unlike the invoice number, the series is not trimmed. Up to 3 characters are padded
			// with spaces to width 3, and longer text is cut to its first 3 characters.
			if (serie.length() <= 3) {
				mensagem.append(StringUtil.completaString(serie, 3, ' ', false));
			} else {
				mensagem.append(serie.substring(0, 3));
			}
		} else {
			mensagem.append(StringUtil.completaString("", 3, ' ', false));
		}

		/** Tipo Transacao */
		mensagem.append(tD.getTipoTransacao());
		
		/** Filler */
		String filler = "";
		// The filler fills the body out to the 2048 characters announced in the header.
		mensagem.append(StringUtil.completaString(filler, 1786, '0', true));

		/** Constroi o cabecalho da mensagem */
		byte stx = 0x02;
		byte etx = 0x03;
		int tamanhoMensagem = mensagem.toString().getBytes().length;
		// The header is six bytes: STX (0x02), the fixed ASCII text 2048 and ETX (0x03).
		// recebeRetornoConsulta reads the reply into a buffer of this header size plus 2048.
		byte[] tamanhoEmBytes = "2048".getBytes();
		byte[] cabecalhoMensagem = new byte[]{stx, tamanhoEmBytes[0], tamanhoEmBytes[1], tamanhoEmBytes[2], tamanhoEmBytes[3], etx};
		CSIDebug.println("MicConsultaERPArno :: enviaMensagem() :: cabecalho da mensagem = " + new String(cabecalhoMensagem));

		/** Escreve o cabecalho */
		saida.write(cabecalhoMensagem);

		CSIDebug.println(".MicConsultaERPArno :: enviaMensagem() :: mensagem enviada = " + mensagem.toString());
		CSIDebug.println(".MicConsultaERPArno :: enviaMensagem() :: tamanho da mensagem enviada = "	+ mensagem.toString().length());

		/** Escreve a mensagem */
		saida.write(mensagem.toString().getBytes());
	}

	/**
	 * Exibe a tela da fatura e aguarda a confirmacao do operador
	 * @param componente
	 * @param nome
	 * @param valorPagamento
	 * @param juros
	 * @param desconto
	 * @param tD
	 * @param retornotela
	 * @return tecla apertada
	 */
	private final int exibeTela(	Componente componente,
									String nome,
									CSIBigDecimal valorPagamento,
									CSIBigDecimal juros,
									CSIBigDecimal desconto, TipoDespesa tD,
									RetornoTelaSolicitacaoDadosPagamento retornotela) throws ExcecaoCampoNaoEncontrado, 
																ExcecaoArquivoInvalido, 
																ExcecaoConjuntoArquivoInvalido, 
																ExcecaoNaoLocal {
		/** recupera o dicionario da tela */
		Dicionario dic = ((PDV) componente).getDicionario();

		/** le a CMOS */
		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().
			getCmos();

		/** Recupera o objeto "ParametrosInternacionalizacao" */
		ParametrosInternacionalizacao inter =
			((PDV) componente).getConfiguracao().
				getParametroInternacionalizacao();

		// The dictionary, frame manager, internationalization settings and peripherals all come
		// from the component cast to PDV, so this method works only when it is given a PDV.
		GerenciadorFramesCSI frames = ((PDV) componente).getGerenciadorFrames();
		ControladorPerifericos control =
			((PDV) componente).getPerifericos();

		/** Label Descricao da Tela */
		CampoCompleto clbFatura = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("LB_01_TELA_FATURA");
		// Each named screen field is filled only when the dictionary lookup yields it, so fields
		// missing from the layout are skipped.
		if (clbFatura != null) {
			clbFatura.setValorAtual(MensagensPDV.getDescricao("PDV639"));
		}

		/** Numero da fatura */
		CampoCompleto cNumFatura = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("NUMERO_FATURA");
		if (cNumFatura != null) {
			// The invoice number and series are joined with " - ", for example 123456 - 001.
			String numNotaSerie = String.valueOf(retornotela.getNotaFiscal()) + " - " +
				retornotela.getSerieNotaFiscal();
			cNumFatura.setValorAtual(numNotaSerie);
		}

		/** nome do cliente */
		CampoCompleto cNomeCliente = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("NOME_DO_CLIENTE");
		if (cNomeCliente != null) {
			cNomeCliente.setValorAtual(nome);
		}

		/** Valor do capital */
		CampoCompleto cValorCapital = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("VALOR_CAPITAL");
		if (cValorCapital != null) {
			// Money values are turned into display text by the internationalization parameters, so
			// separators follow the terminal's configured locale.
			String valorCapital = inter.numeroToString(valorPagamento);
			cValorCapital.setValorAtual(valorCapital);
		}

		/** Valor dos juros */
		CampoCompleto cValorJuros = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("VALOR_JUROS");
		if (cValorJuros != null) {
			String valorJuros = inter.numeroToString(juros);
			cValorJuros.setValorAtual(valorJuros);
		}

		/** Valor dos descontos */
		CampoCompleto cValorDescontos = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("VALOR_DESCONTOS");
		if (cValorDescontos != null) {
			String valorDescontos = inter.numeroToString(desconto);
			cValorDescontos.setValorAtual(valorDescontos);
		}

		ConjuntoCampo campos = dic.getConjuntoCampos();

		// The payment-forms list is given a new set of five composite items, each holding one
		// empty DESCR_FORMAS field. This replaces whatever the list held before, so the screen
		// shows five blank rows.
		CampoArray cItens = (CampoArray) campos.getCampo(
				"ITENS_FORMAS_DISPONIVEIS");

		ConjuntoCampo itens = new ConjuntoCampo();

		CampoComposto cComposto = new CampoComposto();

		cComposto.setNome("ITEM_FORMAS_DISPONIVEIS");

		CampoCompleto descrFormas = new CampoCompleto();
		descrFormas.setValorAtual("");
		descrFormas.setNome("DESCR_FORMAS");

		cComposto.getConjuntoCamposUnitarios().inclui(descrFormas);

		itens.inclui(cComposto);

		cComposto = new CampoComposto();

		cComposto.setNome("ITEM_FORMAS_DISPONIVEIS");

		descrFormas = new CampoCompleto();
		descrFormas.setValorAtual("");
		descrFormas.setNome("DESCR_FORMAS");

		cComposto.getConjuntoCamposUnitarios().inclui(descrFormas);

		itens.inclui(cComposto);

		cComposto = new CampoComposto();

		cComposto.setNome("ITEM_FORMAS_DISPONIVEIS");

		descrFormas = new CampoCompleto();
		descrFormas.setValorAtual("");
		descrFormas.setNome("DESCR_FORMAS");

		cComposto.getConjuntoCamposUnitarios().inclui(descrFormas);

		itens.inclui(cComposto);

		cComposto = new CampoComposto();

		cComposto.setNome("ITEM_FORMAS_DISPONIVEIS");

		descrFormas = new CampoCompleto();
		descrFormas.setValorAtual("");
		descrFormas.setNome("DESCR_FORMAS");

		cComposto.getConjuntoCamposUnitarios().inclui(descrFormas);

		itens.inclui(cComposto);

		cComposto = new CampoComposto();

		cComposto.setNome("ITEM_FORMAS_DISPONIVEIS");

		descrFormas = new CampoCompleto();
		descrFormas.setValorAtual("");
		descrFormas.setNome("DESCR_FORMAS");

		cComposto.getConjuntoCamposUnitarios().inclui(descrFormas);

		itens.inclui(cComposto);

		cItens.setConjuntoDeCampos(itens);

		/** Valor a ser recebido ou devolvido */
		CSIBigDecimal valorFinal = valorPagamento.add(juros).subtract(desconto);
		CampoCompleto cTrocoReceber = (CampoCompleto)
			dic.getConjuntoCampos().getCampo("A_RECEBER_OU_TROCO");
		cTrocoReceber.setValorAtual(inter.numeroToString(valorFinal));

		/** exibe a tela */
		frames.exibeTela("fatura", dic);

		/** Alimenta a CMOS com a tela de negociacao */
		cmos.setUltimaTela("fatura", frames.getCodigoCamposUsados(),
			dic.getConjuntoCampos());

		/** Mostra a mensagem no display do operador */
		EventoTeclado ev = null;
		try {
			control.limpaDisplay("Operador");
			// The operator display shows two concatenated messages and offers ENTRA and VOLTA as
			// finishing keys. leDados then waits for the operator's input.
			control.imprimeDisplayOperador(
				MensagensPDV.getDescricao("ENVRP22") +
				MensagensPDV.getDescricao("ENVRP23"), "",
				new String[] { "ENTRA", "VOLTA" });
			ev = (EventoTeclado)
				control.leDados(new long[] { 1L });
		} catch(ExcecaoNaoLocal ex) {
			// A display or keyboard failure is reported under ERRO9 through trataExcecaoMic.
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
																	"Erro ocorrido no Display ou Teclado",
																	ex, 
																	componente.getEstadoMacroOperacao(),
																	new String[] { getClass().getName() },
																	componente.getNumeroTransacao(),
																	componente.getConfiguracao().getNumeroComponente(),
																	componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
		}
		// A VOLTA key returns TECLA_VOLTA (0). Any other finishing key returns TECLA_ENTRA (1).
		String tecla = ev.getTeclaFinalizadora();

		if (tecla.equals("VOLTA")) {
			return TECLA_VOLTA;
		} else {
			return TECLA_ENTRA;
		}

	}

	/**
	 * Recebe o valor para recebimento no off-line
	 * @param pdv
	 * @return valor digitado, ou null se o operador desistir
	 */
	protected CSIBigDecimal leValorRecebimentoOffLine(PDV pdv) throws ExcecaoNaoLocal {
		// Typed text is converted into an amount using the terminal's internationalization
		// settings.
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().
			getParametroInternacionalizacao();
		ControladorPerifericos control = pdv.getPerifericos();
		/* recebe o valor digitado pelo usuario */
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		EventoDispositivoEntrada ev = null;
		// The loop re-prompts on every pass: for input events that are not keyboard events, and
		// when ENTRA is pressed with an amount that is not above zero. Each pass clears both
		// displays before showing the prompt again.
		while(true) {
			/* limpa o Display do Cliente e Operador */
			control.limpaDisplay("Ambos");
			/* imprime a mensagem de solicitacao do valor */
			control.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF36"),
				"Z.ZZZ.ZZ9,99", new String[] {"ENTRA", "VOLTA"});
			/* espera o valor ser digitado */
			ev = control.leDados(new long[] {1L});
			/* se foi digitado um valor */
			if(ev instanceof EventoTeclado) {
				/* se a opcao foi ENTRA */
				if(((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA")) {
					// The typed string is parsed with stringToNumero and then adjusted with
					// reduzPotenciaNum before it is compared with zero.
					valor = inter.reduzPotenciaNum(
						inter.stringToNumero(((EventoTeclado)ev).getStringLida()));
					if(valor.greater(CSIBigDecimal.getZero())) {
						break;
					}
				} else {
					// Any finishing key other than ENTRA ends the prompt and returns null.
					return null;
				}
			}
		}
		// This line is reached only after ENTRA with an amount greater than zero.
		return valor;
	}

	/**
	 * Realiza a consulta online dos dados do pagamento no ERP
	 * @param componente
	 * @param tD
	 * @param retornoTela
	 * @return tecla escolhida na tela de confirmacao
	 */
	private int realizaConsultaOnline(Componente componente, TipoDespesa tD, RetornoTelaSolicitacaoDadosPagamento retornoTela) {
		Host host = null;
		Servico servico = null;
		ConectorTCPIP conexao = null;

		/** Time out padrao do ERP */
		int time_erp_arno = 5000;

		/** Flag que indica se a conexao foi fechada */
		boolean conexaoFechada = false;

		/** Controlador de perifericos */
		ControladorPerifericos control = componente.getPerifericos();

		/** Tecla que foi pressionada na tela de confirmacao */
		int opcaoEscolhida = 0;

		/** Le o valor do time out para o ERP */
		try {
			// The timeout is read from the general parameters. If the value is missing or not an
			// integer, any exception is caught and the default of 5000 is kept.
			time_erp_arno = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIMEOUT_ERP_ARNO"));
		} catch(Exception ex) {
			CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline() :: Parametro de timeout invalido," + " assumindo 5000");
			CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline() :: time_erp_arno = " + time_erp_arno);
		}
		try {
			/** Recupera os parametros gerais de conexao com o ERP */
			String ip_erp_arno =	ParametrosGeraisPDV.getDescricao("IP_ERP_ARNO");
			String porta_erp_arno = ParametrosGeraisPDV.getDescricao("PORTA_ERP_ARNO");

			CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline() :: ip_erp_arno = " + ip_erp_arno);
			CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline() :: porta_erp_arno = " + porta_erp_arno);
			CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline() :: time_erp_arno = " + time_erp_arno);

			/** Cria o host server onde o acesso ira se conectar */
			host = new Host(ip_erp_arno);

			/** Cria o servico onde o host fica aguardando a conexao */
			servico = new Servico(host, porta_erp_arno);

			/** Cria a conexao utilizada pelo acesso do ERP */
			conexao = new ConectorTCPIP(servico);

			/** Seta o time out na conexao */
			conexao.setTimeout(time_erp_arno);
		} catch(ExcecaoParametroInvalido ex) {
			// An invalid connection parameter is reported under ERRO18, and the method returns 0
			// without touching receberValores. Whether processa then offers manual entry depends
			// on the flag's value left over from an earlier run, since the field is static.
			TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.getTransacao(
																				"Dado inválido",
																				ex, 
																				componente.getEstadoMacroOperacao(),
																				new String[] { getClass().getName() },
																				getNumeroTransacao(componente),
																				componente.getConfiguracao().getNumeroComponente(),
																				componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO18");
			return opcaoEscolhida;
		}
		/** tenta se conectar ao servidor */
		try {
			// If the connection cannot be opened, the error is reported under ERRO28 and
			// receberValores is set to true. This returns 0, so processa falls back to manual
			// entry.
			conexao.abreConexao();
		} catch(ExcecaoLocal ex) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação",
																			ex, componente.getEstadoMacroOperacao(),
																			new String[] { getClass().getName() },
																			getNumeroTransacao(componente),
																			componente.getConfiguracao().getNumeroComponente(),
																			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			receberValores = true;
			return opcaoEscolhida;
		}

		/** estabelece o fluxo de saida e entrada de informacoes entre o POS e o ERP */
		InputStream entrada;
		OutputStream saida;
		try {
			/** Tenta configurar o display */
			try {
				// A failure while writing the waiting message to the display is only logged, and
				// stream setup continues.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0);
			} catch(Exception ex) {
				CSIDebug.println(ex);
			}
			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();
		} catch(ExcecaoConexaoNaoEstabelecida ex) {
			// Errors while closing are swallowed so that the original communication error is the
			// one reported.
			try {
				conexao.fechaConexao();
			} catch(Throwable excecao) {}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", ex,
																			componente.getEstadoMacroOperacao(),
																			new String[] { getClass().getName() },
																			getNumeroTransacao(componente),
																			componente.getConfiguracao().getNumeroComponente(),
																			componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
			receberValores = true;
			return opcaoEscolhida;
		}

		// If the connector says it is not established, no error is reported and manual entry is
		// allowed.
		if (!conexao.estabelecida()) {
			receberValores = true;
			return opcaoEscolhida;
		}

		// Resetting to 0 means any exception below leaves the result at TECLA_VOLTA.
		opcaoEscolhida = 0;
		try {
			/** Envia a mensagem */
			enviaMensagemConsulta(componente, tD, retornoTela, saida);

			/** Recebe o retorno */
			opcaoEscolhida = recebeRetornoConsulta(componente, entrada, tD, retornoTela);
		} catch(ExcecaoParametroInvalido ex) {
			/** fecha a conexao */
			try {
				// Reply codes 1 and 6 to 17 arrive here. The connection is closed first, then the
				// message for the exception's code is shown until VOLTA is pressed. receberValores
				// keeps the value recebeRetornoConsulta gave it.
				conexao.fechaConexao();
				conexaoFechada = true;
			} catch(Throwable excecao) {}
			try {
				control.esperaVolta(MensagensPDV.getDescricao(ex.getCodigo()), "", "");
			} catch(ExcecaoNaoLocal enl) {
				TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", 
																				enl,
																				componente.getEstadoMacroOperacao(),
																				new String[] { getClass().getName() },
																				getNumeroTransacao(componente),
																				componente.getConfiguracao().getNumeroComponente(),
																				componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErroUm, "ERRO9");
			}
		} catch(ExcecaoContaInvalida excContaInvalida) {
			/**
			 * Erro na conta
			 */
			try {
				// Reply codes 2 to 5 arrive here. They only close the connection, and because
				// receberValores was set to false, processa returns 1 with no manual entry.
				conexao.fechaConexao();
				conexaoFechada = true;
			} catch(Throwable excecao) {}
		} catch(IOException ex) {
			/** fecha a conexao */
			try {
				// For a read or write failure, the error is reported under ERRO28 after closing,
				// and receberValores is left unchanged.
				conexao.fechaConexao();
				conexaoFechada = true;
			} catch(Throwable excecao) {}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal(
						"", ex), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(
						componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao()
						.getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");			
		} catch(Throwable th) {
			try {
				// For any other failure, including a non-numeric status code in the reply, manual
				// entry is enabled only if fechaConexao returns without throwing.
				conexao.fechaConexao();
				conexaoFechada = true;
				receberValores = true;
			} catch(Throwable ex) {}
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", new ExcecaoLocal("",
					th), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(
					componente), componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
		}

		try {
			// conexaoFechada prevents a second close. A close that threw inside a catch block left
			// the flag false, so that close is retried here.
			if (!conexaoFechada) {
				conexao.fechaConexao();
				conexaoFechada = true;
			}
		} catch(ExcecaoConexaoNaoEstabelecida endException) {
			TransacaoErroComunicacao transacaoErroUm = TransacaoErroComunicacao.getTransacao("Erro de comunicação", endException,
					componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErroUm, "ERRO28");
		}

		CSIDebug.println("MicSolicitaDadosPagamento :: realizaConsultaOnline :: Opção escolhida :: " + opcaoEscolhida);
		return opcaoEscolhida;

	}

	/**
	 * Le e interpreta o retorno da consulta ao ERP
	 * @param componente
	 * @param entrada
	 * @param tD
	 * @param retornoTela
	 * @return tecla escolhida na tela de confirmacao
	 * @throws IOException
	 * @throws ExcecaoParametroInvalido
	 * @throws ExcecaoContaInvalida
	 */
	private int recebeRetornoConsulta(	Componente componente, InputStream entrada, TipoDespesa tD, RetornoTelaSolicitacaoDadosPagamento retornoTela)
			throws	IOException, 
					ExcecaoParametroInvalido, 
					ExcecaoContaInvalida {
		/** resposta digitada pelo usuario */
		int respostaTela = 0;

		// Amounts start at zero and the name starts empty. A status outside 0 to 17 therefore
		// leaves the switch with these defaults, and the invoice screen shows zeros.
		CSIBigDecimal valorPagamento = CSIBigDecimal.ZERO;
		CSIBigDecimal valorJuros = CSIBigDecimal.ZERO;
		CSIBigDecimal valorDesconto = CSIBigDecimal.ZERO;

		CSIBigDecimal valorTotal = CSIBigDecimal.ZERO;
		String nome = "";

		GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().
			getCmos();

		/* le os dados do crediario na CMOS, se existirem */
		DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();
		// An existing crediario record in CMOS is updated in place. Otherwise a new record is
		// filled.
		if (dados == null) {
			dados = new DadosPagamentoCrediario();
		}

		/** vetor com a mensagem recebida do ERP */
		byte[] msg = new byte[2054];
		// The buffer holds the 6-byte header plus a 2048-character body.
		entrada.read(msg);

		/** Le a mensagem recebida */
		String mensagem = new String(msg);

		CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: mensagem recebida = " + mensagem);
		CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: tamanho da mensagem recebida = "
				+ mensagem.length());

		/* descarta parte reservada */
		mensagem = mensagem.substring(248);
		mensagem = mensagem.substring(3);
		// After the 3-character operation code, the 4-character store code is skipped and the note
		// is read from positions 4 to 9. Skipping 13 then passes store (4), note (6) and 3 more
		// characters, so the 2-digit status comes next.
		String numeroNota = mensagem.substring(4, 10);
		CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: numeroNota = " + numeroNota);
		mensagem = mensagem.substring(13);
		dados.setNumNota(numeroNota);

		/** Indica a situacao da consulta feita no ERP */
		String situacaoConsulta = mensagem.substring(0, 2);
		mensagem = mensagem.substring(2);
		// A non-numeric status throws NumberFormatException, which realizaConsultaOnline catches
		// under its Throwable branch.
		int retorno = Integer.parseInt(situacaoConsulta);
		CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: situacao da consulta = " + retorno);
		String serieNota, tipoPagamento;
		switch(retorno) {
			case 0: /** consulta realizada com sucesso */
			{
				/** Numero da nota */
				dados.setNumNota(retornoTela.getNotaFiscal());

				/** Nome do cliente */
				nome = mensagem.substring(0, 45);
				mensagem = mensagem.substring(45);
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: Nome = " + nome);

				/** Valor do capital */
				valorPagamento = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);
				dados.setValorCapital(valorPagamento);
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: valorPagamento = " + valorPagamento);

				/** Valor dos juros */
				valorJuros = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);
				dados.setJuros(valorJuros);
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: valorJuros = " + valorJuros);

				/** Valor dos descontos */
				valorDesconto = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);
				dados.setDesconto(valorDesconto);
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: valorJuros = " + valorDesconto);

				/** Valor total da divida */
				valorTotal = valorPagamento.add(valorJuros).subtract(valorDesconto);
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: valorTotal = " + valorTotal);

				/** Serie da nota */
				serieNota = mensagem.substring(0, 3);
				mensagem = mensagem.substring(3);
				dados.setNumParcela(serieNota);
				
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: serieNota = " + serieNota);

				/** Tipo de pagamento */
				tipoPagamento = mensagem.substring(0, 1);
				mensagem = mensagem.substring(1);
				// The payment type is a single digit parsed as an int.
				dados.setTipoPagamento(Integer.parseInt(tipoPagamento));
				CSIDebug.println("MicSolicitaDadosPagamento :: recebeMensagem() :: tipoPagamento = " + tipoPagamento);

			}
				break;

			case 1: /** Numero do cartao invalido */
				// Codes 1, 6 and 7 set receberValores to true, so processa offers manual entry.
				// Codes 2 to 5 and 8 to 17 set it to false, so processa cancels.
				receberValores = true;
				throw new ExcecaoParametroInvalido("PDV585");

			case 2: /** Divida nao encontrada */
				receberValores = false;
				throw new ExcecaoContaInvalida("PDV586");

			case 3: /** Documento para recebimento / devolucao */
				receberValores = false;
				throw new ExcecaoContaInvalida("PDV587");

			case 4: /** Baixa nao encontrada */
				receberValores = false;
				throw new ExcecaoContaInvalida("PDV588");

			case 5: /** Sem baixa para devolucao */
				receberValores = false;
				throw new ExcecaoContaInvalida("PDV589");

			case 6: /** Documento totalmente quitado */
				/** Nome do cliente */
				nome = mensagem.substring(0, 45);
				mensagem = mensagem.substring(45);

				/** Valor do capital */
				valorPagamento = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);

				/** Valor dos juros */
				valorJuros = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);

				/** Valor dos descontos */
				valorDesconto = new CSIBigDecimal(mensagem.substring(0, 13)).movePointLeft(2);
				mensagem = mensagem.substring(13);

				/** Valor total da divida */
				valorTotal = valorPagamento.add(valorJuros).subtract(valorDesconto);

				/** Serie da nota */
				serieNota = mensagem.substring(0, 3);
				mensagem = mensagem.substring(3);

				/** Tipo de pagamento */
				tipoPagamento = mensagem.substring(0, 1);
				mensagem = mensagem.substring(1);

				// The fully-paid case reads the same fields as success but then throws PDV590 with
				// manual entry allowed. Nothing is written to CMOS.
				receberValores = true;
				throw new ExcecaoParametroInvalido("PDV590");

			case 7: /** Conta apenas para recebimento */
				receberValores = true;
				throw new ExcecaoParametroInvalido("PDV591");

			case 8: /** Erro de estrutura da mensagem */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV645");

			case 9: /** Erro na tabela de codigos de barra */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV646");

			case 10: /** O cabecalho esta incorreto */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV647");

			case 11: /** Numero da caixa invalido */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV648");

			case 12: /** Sistema em transicao */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV649");

			case 13: /** Nao esta aberto */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV650");

			case 14: /** Caixa bloqueado */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV651");

			case 15: /** Caixa fechado */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV652");

			case 16: /** Nao logado */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV653");

			case 17: /** Operador sem permissao */
				receberValores = false;
				throw new ExcecaoParametroInvalido("PDV654");
		}

		try {
			respostaTela = exibeTela(componente, nome, valorPagamento,
				valorJuros, valorDesconto, tD, retornoTela);
			// Backing out of the invoice screen blocks manual entry, so processa returns 1.
			if(respostaTela == TECLA_VOLTA) {
				receberValores = false;
			}
			if (valorTotal != null) {
				// The total and the crediario record are stored whichever key was pressed, so a
				// VOLTA still leaves them in CMOS.
				cmos.setValorPagamento(valorTotal);
			}
			cmos.setDadosPagamentoCrediario(dados);
		} catch(Exception e) {
			CSIDebug.println(e);
			// Any exception from the screen yields 0 with manual entry blocked, and CMOS is not
			// updated past the point of failure.
			respostaTela = 0;
			receberValores = false;
		}
		return respostaTela;
	}
}
