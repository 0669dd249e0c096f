/*
 * Prints installment-credit receipts at a PDV and holds helpers for an external authorizer.
 * processa collects the receivables whose form matches FORMA_RECEBIMENTO_CARTAO_PROPRIO, loads
 * layout 7001 or 7002 via recuperaLayout, fills the shared Dicionario through preencheLayout,
 * atualizaCamposCrediario and atualizaCamposNumerosValores or atualizaCamposPedido, then prints
 * one or two copies and an optional limit block. Fields carry state between these steps: imp and
 * layout must be set first, and numCupomTransVenda comes from buscaRecebimentosCrediarioTransacao.
 * The authorizer helpers build headers, keep a sequence number in nsuAutorizador.txt, test the
 * link, parse a limit from a reply and check a reply against loja, pdv and codSolicitacao.
 */
package com.fensaro.oper.pos;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Comparator;
import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.layoutsImpressao.ConjuntoComponentesLayout;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.EventoRecebimentoExtensivel;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.Telefone;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.CampoComposto;
import com.fensaro.services.dictionaries.CampoUnitario;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.ConjuntoCampoUnitario;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.StringUtil;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosSeguro;
import com.fensaro.devices.ExcecaoErroFiscal;
import com.fensaro.devices.ExcecaoErroImpressora;
import com.fensaro.devices.managers.LayoutCupom;
import com.fensaro.info.constantes.AcumuladoresNaoFiscais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroRN;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIVector;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import java.util.StringTokenizer;
import com.fensaro.info.identificacoes.ExcecaoDigitoInvalido;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.info.transacoes.venda.ItemPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemServico;
import java.util.List;
import com.fensaro.services.communication.access.ConectorTCPIP;
import com.fensaro.services.exceptions.ExcecaoAutorizadorExternoOff;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.communication.Host;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.exceptions.ExcecaoParametroInvalido;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.PrintWriter;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.util.ParseTransaction.TraceLayoutTransaction;

/**
 * Extends MicImpComprovantes, whose atualizaCamposGerais, atualizaCamposCliente, validaANF and
 * getNumeroTransacao are called here. One instance keeps per-print state in its fields, so a
 * reused instance sees values left by earlier prints unless a step overwrites them.
 */
public class MicImpComprovantesCrediario extends MicImpComprovantes {

	private static final int EVENTO_ROTATIVO = 1;
	private static final int EVENTO_ESPECIAL = 2;
	private static final int EVENTO_NOVO_ROTATIVO = 3;
	/**
	 * Set by atualizaCamposNumerosValores for CREDITO_DIGITAL operations to the CMOS coupon number
	 * plus one as text; for example, coupon 41 gives "42".
	 */
	String numeroCupomCreditoDigital = "";
	/**
	 * Assigned by the three-argument montaCabecalhoALTSA or by the setters, and compared by
	 * validaConsistenciaRespostaAutorizador against a reply header; they stay null until one of
	 * those runs.
	 */
	private String pdv, loja, codSolicitacao;
	/**
	 * Timeout handed to ConectorTCPIP.setTimeout; inicializaConexao replaces it from
	 * TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO and keeps the previous value when that parameter does
	 * not parse.
	 */
	protected int time_out_consulta = 5000;
	/**
	 * Coupon number as text, written by buscaRecebimentosCrediarioTransacao and read by
	 * geraNumeroContrato and by the footer lines of preencheLinhasAdicionais; it holds whatever
	 * the most recent search left.
	 */
	private String numCupomTransVenda = "";
	
	private static final String NOME_CLIENTE = "NOME_CLIENTE";
	private static final String ELEMENTO = "ELEMENTO";
	private static final String ELEMENTOS = "ELEMENTOS";
	private static final String TITULO_COMPROVANTE = "TITULO_COMPROVANTE";
	private static final String NSU = "NSU";
	private static final String NUM_DOCUMENTO = "NUM_DOCUMENTO";
	private static final String QUANTIDADE = "QUANTIDADE";
	private static final String DT_VENCIMENTO = "DT_VENCIMENTO";
	private static final String PERC_JUROS = "PERC_JUROS";
	private static final String NUM_TELEFONE = "NUM_TELEFONE";
	private static final String LB_LIMITE_CRED = "LB_LIMITE_CRED";
	private static final String LB_LIMITE_CRED_01 = "LB_LIMITE_CRED_01";
	private static final String LB_LIMITE_CRED_02 = "LB_LIMITE_CRED_02";
	private static final String VR_LIMITE_CRED = "VR_LIMITE_CRED";
	
	/**
	 * Set by recuperaLayout and read by processa right after the lookup; processa clears it before
	 * each lookup in the path that counts card receivables.
	 */
	private Layout layout = null;
	private static final String LAYOUT_NAO_ENCONTRADO = "PDV160";
	/**
	 * Sum of getValorGarantia over the order's financial products; processa adds onto its current
	 * value, and atualizaCamposCrediario and atualizaCamposNumerosValores add it to the order or
	 * coupon total.
	 */
	private CSIBigDecimal valorTotalPedidoPFIN = CSIBigDecimal.getZero();
	/**
	 * Zero amount passed as the value to the comprovante calls in the count-zero path of processa
	 * when getEmiteLXEmGerencial is true.
	 */
	private final CSIBigDecimal valor = CSIBigDecimal.getZero();
	/**
	 * Amount printed in LINHA_VENCIMENTO_E_TOTAL_ROT; atualizaCamposCrediario recomputes it on
	 * each fill from the order, the receivable or the CMOS total.
	 */
	CSIBigDecimal valorLiquido = CSIBigDecimal.getZero();
	
	/**
	 * Printer manager set by processa; montaLinhaVencimentoETotalRotativo reads its line width, so
	 * processa must set it before any fill that reaches that method.
	 */
	private GerenciadorImpressoraPDV imp;
	
	// Orders receipts by their code, ascending
	class ComparadorRecebimentosPedido implements Comparator{
		/**
		 * Casts both arguments to Recebimento and compares getCodigo; any failure, such as an
		 * element of another type, is logged and reported as equal instead of thrown, so a sort
		 * using it keeps running.
		 */
		public int compare(Object ipe1, Object ipe2) {
			try {
				int numeroRecebimento1 = ((Recebimento)ipe1).getCodigo();
				int numeroRecebimento2 = ((Recebimento)ipe2).getCodigo();
				if(numeroRecebimento1 < numeroRecebimento2 ) {
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador -> -1");
					return -1;
				}else if( numeroRecebimento1 == numeroRecebimento2 ){
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador ->  0");
					return 0;
				}else{
					CSIDebug.println("MicImpComprovantesCrediario:: Comparador ->  1");
					return 1;
				}	
			} catch (Throwable e) {
				CSIDebug.println("MicImpComprovantesCrediario:: Comparador -> 0 (Exception)");
				CSIDebug.println(e);
				return 0;
			}
		}
		/**
		 * The parameter type is Recebimento, so this overloads rather than overrides
		 * equals(Object); callers going through the Comparator interface reach Object's equals.
		 */
		public boolean equals( Recebimento ipe ) {
			return super.equals( ipe );
		}
	}
	

	/**
	 * Fills the credit part of the receipt: title, NSU, due date, installment text, rates, event
	 * code, client name and phone, document number and the ELEMENTOS message rows, and delegates
	 * the value grid to atualizaCamposNumerosValores. Most fields are written only when the layout
	 * components contain them, a few regardless. Every exception inside is caught and logged at
	 * the end, so a missing dictionary field silently skips all later fills and never reaches
	 * preencheLayout's handlers despite the throws clause.
	 */
	public final void atualizaCamposCrediario(ConjuntoComponentesLayout comps, Dicionario dic, Componente componente, Recebimento recebimentoCartaoProprio, PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido, CSIBigDecimal diferencaTotalPedido)
		throws ExcecaoCampoNaoEncontrado, ExcecaoNaoLocal
	{
		CSIDebug.println("***** atualizaCamposCrediario:: atualizaCamposPagamento -> INICIO");

		try
		{
			// These parameter values are the keys into the map from buscaDadoGenerico, which
			// stores trimmed values; lookups with these untrimmed values match only when the
			// parameters carry no surrounding blanks.
			String CODIGO_CLIENTE = ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE");
			String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
			String CRED_PRI_VENCIMENTO = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO");
			String CRED_QUTDE_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS");
			String CRED_TX_JUROS_ANUAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL");
			String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL");
			String CRED_TX_IOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
			String CRED_CODIGO_EVENTO = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO");
			String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
			String CRED_CARTAO_BANDEIRADO = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO");
			String VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET");

			ControladorPerifericos control = componente.getPerifericos();
			GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			// Used below to append a hyphen and a check digit to contract numbers from the
			// recorded data or the CMOS client data.
			AlgoritmoValidacaoModulo11 algoritmoValidacao11 = new AlgoritmoValidacaoModulo11();

			ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

			DadosRecebimento dadosRec = null;
			CSIBigDecimal entrada = CSIBigDecimal.ZERO;

			// Blanked first because the Dicionario comes from the PDV and is reused across prints,
			// so a phone from an earlier receipt would otherwise print when none is found now.
			CampoCompleto campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NUM_TELEFONE"));
			campoCompleto.setValorAtual(" ");

			// Picks the generic data record: for a cash receivable its record when generic, for a
			// term receivable the record under key 0, along with the entry's gross. Any other
			// receivable type leaves dadosRec null, and then no map is built.
			if(recebimentoCartaoProprio instanceof RecebimentoAVista)
			{
				RecebimentoAVista rec = (RecebimentoAVista) recebimentoCartaoProprio;

				DadosRecebimento dadoRecebimento = rec.getRecebimento();
				if(dadoRecebimento instanceof RecebimentoGenerico)
				{
					dadosRec = dadoRecebimento;
				}
			}
			else
			if(recebimentoCartaoProprio instanceof RecebimentoAPrazo)
			{
				RecebimentoAPrazo rec = (RecebimentoAPrazo) recebimentoCartaoProprio;

				if(rec.getEntrada() != null && rec.getEntrada().getValorBruto() != null)
				{
					entrada = rec.getEntrada().getValorBruto();
				}

				// A term receivable without a record at key 0 is tolerated; dadosRec stays null
				// and the map stays unset.
				try
				{
					DadosRecebimento dadoRecebimento = rec.getRecebimentos().busca(new ChaveInteira(0));
					if(dadoRecebimento instanceof RecebimentoGenerico)
					{
						dadosRec = dadoRecebimento;
					}
				}
				catch(ExcecaoObjetoInexistente erro)
				{
				}
			}

			// Map from parameter name to text value, built once per fill; it stays null when there
			// is no generic record or the build throws, and most later lookups test for null
			// first.
			Hashtable hashDadoGenerico = null;
			if(dadosRec != null && dadosRec instanceof RecebimentoGenerico)
			{
				try
				{
					hashDadoGenerico = buscaDadoGenerico((RecebimentoGenerico) dadosRec);
				}
				catch(Exception e)
				{
				}
			}

			// Without layout components nothing beyond the phone blanking is filled.
			if(comps != null)
			{
				PlanoPagamento plano = cmos.getPlanoPagamento();

				// Interest grace days of a fixed-installment plan, added to the movement date when
				// no first due date is recorded; other plan types add zero days.
				int carenciaPlano = 0;
				if(plano instanceof PlanoNumeroParcelasFixas)
				{
					carenciaPlano = ((PlanoNumeroParcelasFixas) plano).getCarenciaJuros();
				}

				// With an order: order total plus the financial products sum minus the summed
				// order entries, e.g. 1000 + 50 − 100 = 950. Without one: the receivable's gross
				// when positive, else the CMOS total.
				if(pedidoVenda != null)
				{
					valorLiquido = pedidoVenda.getTotalPedido().add(valorTotalPedidoPFIN).subtract(valorEntradaPedido);
				}
				else
				{
					if(recebimentoCartaoProprio.getValorBruto() != null && (recebimentoCartaoProprio.getValorBruto()).greater(CSIBigDecimal.ZERO))
					{
						valorLiquido = recebimentoCartaoProprio.getValorBruto();
					}
					else
					{
						valorLiquido = cmos.getValorTotal();
					}
				}

				// Non-blank CRED_CARTAO_BANDEIRADO text changes the title to PDV701 followed by
				// PDV1040 in both the order and plan-type-1 cases.
				String codBand = "";

				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_CARTAO_BANDEIRADO))
				{
					codBand = (String) hashDadoGenerico.get(CRED_CARTAO_BANDEIRADO);
				}

				// tipo is derived only inside the TITULO_COMPROVANTE block; when the layout lacks
				// that component it stays 0, which turns off the CET row below and the type 2 and
				// 3 financing lines in atualizaCamposNumerosValores and atualizaCamposPedido.
				int tipo = 0;

				if(comps.consulta(new ChaveString("TITULO_COMPROVANTE")))
				{
					String titulo = "";

					// Order case: tipo starts at 2 with title PDV702; a recorded plan type other
					// than 2 switches to PDV701, and a non-blank CRED_CARTAO_BANDEIRADO value
					// always ends with PDV701 plus PDV1040.
					if(pedidoVenda != null)
					{
						tipo = 2;

						titulo = MensagensPDV.getDescricao("PDV702");

						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TIPO_PLANO))
						{
							try
							{
								// Non-numeric plan text is ignored, so tipo keeps 2 and the title
								// is then chosen by the != 2 test on that default.
								tipo = Integer.parseInt(((String) hashDadoGenerico.get(CRED_TIPO_PLANO)).trim());
							}
							catch(Exception e)
							{
							}
							if(tipo != 2)
							{
								titulo = MensagensPDV.getDescricao("PDV701");
							}
						}
						if(codBand != null && !codBand.trim().equals(""))
						{
							titulo = MensagensPDV.getDescricao("PDV701") + " " +
									MensagensPDV.getDescricao("PDV1040");
						}
					}
					else
					{
						// Without an order the title comes only from a recorded plan type: 2 gives
						// PDV702, anything else PDV701; with no recorded type, tipo stays 0 and
						// the title stays empty.
						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TIPO_PLANO))
						{
							try
							{
								tipo = Integer.parseInt(((String) hashDadoGenerico.get(CRED_TIPO_PLANO)).trim());
							}
							catch(Exception e)
							{
							}
							if(tipo == 2)
							{
								titulo = MensagensPDV.getDescricao("PDV702");
							}
							else
							{
								titulo = MensagensPDV.getDescricao("PDV701");
							}
						}
					}

					// Runs after both branches, so plan type 1 always ends with PDV701, plus
					// PDV1040 when a CRED_CARTAO_BANDEIRADO value is present.
					if(tipo == 1)
					{
						titulo = MensagensPDV.getDescricao("PDV701");
						if(codBand != null && !codBand.trim().equals(""))
						{
							titulo = MensagensPDV.getDescricao("PDV701") + " " +
									MensagensPDV.getDescricao("PDV1040");
						}
					}

					campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("TITULO_COMPROVANTE");
					campoCompleto.setValorAtual(titulo);
				}

				// Starts from the recorded event code; the order loop below can overwrite it with
				// each payment's codoper before VR_TP is written.
				String codEvento = "";
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_CODIGO_EVENTO))
				{
					codEvento = (String) hashDadoGenerico.get(CRED_CODIGO_EVENTO);
				}

				if(comps.consulta(new ChaveString("NSU")))
				{
					campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NSU");
					// Left-padded with zeros to ten characters, e.g. transaction 123 prints as
					// 0000000123.
					campoCompleto.setValorAtual(StringUtil.completaString(cmos.getNumeroTransacao() + "", 10, '0', true));
				}

				CSIDebug.println("MicImpComprovantesCrediario :: cmos.getInformacoesPagamento::" + cmos.getInformacoesPagamento());

				// Failures in the value grid are only logged, so the grid may stay partly built
				// while the due date, rates and names below are still filled.
				try
				{
					atualizaCamposNumerosValores(dic, componente, cmos, comps, hashDadoGenerico, tipo, entrada, pedidoVenda, valorEntradaPedido, diferencaTotalPedido, recebimentoCartaoProprio);
				}
				catch(Exception e)
				{
					CSIDebug.println("MicImpComprovantesCrediario :: ERRO :: " + e);
				}

				// The total text exists only when the layout has that line; otherwise only the due
				// date part reaches montaLinhaVencimentoETotalRotativo.
				String stringTotalRotativo = null;
				if(comps.consulta(new ChaveString("LINHA_VENCIMENTO_E_TOTAL_ROT")))
				{
					stringTotalRotativo = inter.numeroToString(valorLiquido);
				}

				String stringVencimento = "";

				String data = "";
				String diaVenc = "";
				String mesVenc = "";
				String anoVenc = "";
				// Recorded first due date: padded with zeros to eight characters, then characters
				// 6–7, 4–5 and 0–3 are joined with slashes, so a year-month-day string prints as
				// day/month/year.
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_PRI_VENCIMENTO) && hashDadoGenerico.get(CRED_PRI_VENCIMENTO) != null)
				{
					data = StringUtil.completaString((String) hashDadoGenerico.get(CRED_PRI_VENCIMENTO), 8, '0', true);
					diaVenc = data.substring(6, 8);
					mesVenc = data.substring(4, 6);
					anoVenc = data.substring(0, 4);
					stringVencimento = diaVenc + "/" + mesVenc + "/" + anoVenc;

					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
					campoCompleto.setValorAtual(stringVencimento);
				}
				else
				{
					// No recorded date: a rotating event with code 36 or 28, or a rotating event
					// with the CMOS flag from getFlagBandeirado set, leaves the date blank; any
					// other case prints the movement date plus the plan's grace days.
					boolean isEventoRecebimentoRotativo = MicIncluiRecGenericoCrediario.isEventoRecebimentoRotativo(cmos);
					int codigoEventoRecebimento;
					if(isEventoRecebimentoRotativo)
					{
						EventoRecebimento evento = cmos.getEventoRecebimentoRotativo();
						if(evento instanceof EventoRecebimentoExtensivel)
						{
							// Extensible events carry a manually set code, which is used instead
							// of getCodigo.
							codigoEventoRecebimento = (((EventoRecebimentoExtensivel) evento).getCodigoManual());
						}
						else
						{
							codigoEventoRecebimento = evento.getCodigo();
						}
					}
					else
					{
						codigoEventoRecebimento = -1;
					}

					boolean isRotativoBandeirado = isEventoRecebimentoRotativo && cmos.getFlagBandeirado();

					if(isEventoRecebimentoRotativo && (codigoEventoRecebimento == 36 || codigoEventoRecebimento == 28) || isRotativoBandeirado)
					{
						stringVencimento = "";
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
						campoCompleto.setValorAtual(stringVencimento);
					}
					else
					{

						Data dataParaImpressao = componente.getDataMovimento();
						dataParaImpressao = dataParaImpressao.somaDias(carenciaPlano);
						stringVencimento = inter.dataToString(dataParaImpressao);
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("DT_VENCIMENTO"));
						campoCompleto.setValorAtual(stringVencimento);
					}
				}
				// montaLinhaVencimentoETotalRotativo always returns a string, so the null test
				// always passes and this dictionary field is written on every pass that gets here.
				String linhaVencimentoETotalRotativo = montaLinhaVencimentoETotalRotativo(stringTotalRotativo, stringVencimento);
				if(linhaVencimentoETotalRotativo != null)
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("LINHA_VENCIMENTO_E_TOTAL_ROT"));
					campoCompleto.setValorAtual(linhaVencimentoETotalRotativo);
				}

				int quantidadeParcelas = 0;

				// Text is the installment count, the IMP73 label and the generic record's value in
				// locale format, e.g. "3  <IMP73>   100,00"; an unparsable count prints 0, and the
				// layout lacking QUANTIDADE also prints 0.
				if(comps.consulta(new ChaveString("QUANTIDADE")) && hashDadoGenerico.containsKey(CRED_QUTDE_PARCELAS))
				{
					try
					{
						quantidadeParcelas = Integer.parseInt(((String) hashDadoGenerico.get(CRED_QUTDE_PARCELAS)).trim());
					}
					catch(Exception e)
					{}
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("QUANTIDADE"));
					campoCompleto.setValorAtual(quantidadeParcelas + "  " + MensagensPDV.getDescricao("IMP73") + "   " + inter.numeroToString(dadosRec.getValor()));
				}
				else
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("QUANTIDADE"));
					campoCompleto.setValorAtual("0  " + MensagensPDV.getDescricao("IMP73") + "   " + inter.numeroToString(dadosRec.getValor()));
				}

				// Appended to every PERC_JUROS variant below; empty when no IOC rate is recorded.
				String ioc = "";
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CRED_TX_IOC))
				{
					ioc = MensagensPDV.getDescricao("LB_IOC") + "  " + (String) hashDadoGenerico.get(CRED_TX_IOC);
				}

				CSIBigDecimal taxaAoMes = CSIBigDecimal.ZERO;
				CSIBigDecimal taxaAoAno = CSIBigDecimal.ZERO;

				// Order path: each payment's term receivable supplies taxaaomes, taxaaoano and
				// codoper from its first generic record, each divided by CEM where shown. Every
				// complete payment overwrites PERC_JUROS and codEvento, so the last complete one
				// wins; a missing key skips that payment and leaves earlier values.
				if(pedidoVenda != null && pedidoVenda.getPagamentos() != null)
				{
					Vector pagamentosPedido = pedidoVenda.getPagamentos();

					for(int i = 0; i < pagamentosPedido.size(); i++)
					{
						PagamentoPedido pagamentoPedido = (PagamentoPedido) pagamentosPedido.get(i);

						if(pagamentoPedido != null && pagamentoPedido.getRecebimento() != null)
						{
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo) pagamentoPedido.getRecebimento();

							if(recebimento.getRecebimentos() != null)
							{
								ConjuntoDadosRecebimento dadosRecebimento = recebimento.getRecebimentos();
								Enumeration itensRecebimentos = dadosRecebimento.elementos();

								if(itensRecebimentos.hasMoreElements())
								{
									RecebimentoGenerico recebimentoGenerico = (RecebimentoGenerico) itensRecebimentos.nextElement();

									if(recebimentoGenerico != null && recebimentoGenerico.getDadosGenericos() != null)
									{
										ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();

										try
										{
											DadoGenerico dadoTaxaAoMes = dadosGenericos.busca(new ChaveString("taxaaomes"));

											taxaAoMes = new CSIBigDecimal(((DadoString) dadoTaxaAoMes.getConteudo()).getValor());
											taxaAoMes = taxaAoMes.divide(CSIBigDecimal.CEM, 2, 4);

											DadoGenerico dadoTaxaAoAno = dadosGenericos.busca(new ChaveString("taxaaoano"));

											taxaAoAno = new CSIBigDecimal(((DadoString) dadoTaxaAoAno.getConteudo()).getValor());
											taxaAoAno = taxaAoAno.divide(CSIBigDecimal.CEM, 2, 4);

											DadoGenerico dadoCodOper = dadosGenericos.busca(new ChaveString("codoper"));

											codEvento = ((DadoString) dadoCodOper.getConteudo()).getValor();

											campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
											campoCompleto.setValorAtual(taxaAoMes + "%a.m. - " + taxaAoAno + "%a.a. " + ioc);
										}
										catch(ExcecaoObjetoInexistente erroExcecaoObjetoInexistente)
										{
										}
									}
								}
							}
						}
					}
				}
				else
				if(comps.consulta(new ChaveString("PERC_JUROS")) && hashDadoGenerico.containsKey(CRED_TX_JUROS_ANUAL) && hashDadoGenerico.containsKey(CRED_TX_JUROS_MENSAL))
				{
					// Without an order the rates come from the map and movePointLeft(2) shifts the
					// decimal, e.g. a parsed 250 becomes 2.50; a parse failure leaves zero for
					// both.
					CSIBigDecimal taxaJurosAnual = CSIBigDecimal.ZERO;
					CSIBigDecimal taxaJurosMensal = CSIBigDecimal.ZERO;
					try
					{
						taxaJurosAnual = (inter.stringToNumero((String) hashDadoGenerico.get(CRED_TX_JUROS_ANUAL))).movePointLeft(2);
						taxaJurosMensal = (inter.stringToNumero((String) hashDadoGenerico.get(CRED_TX_JUROS_MENSAL))).movePointLeft(2);
					}
					catch(Exception e)
					{}
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
					campoCompleto.setValorAtual(taxaJurosMensal + "%a.m. - " + taxaJurosAnual + "%a.a. " + ioc);
				}
				else
				{
					// Fallback when the layout lacks PERC_JUROS or either rate is unrecorded: zero
					// rates followed by the IOC text.
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("PERC_JUROS"));
					campoCompleto.setValorAtual(CSIBigDecimal.ZERO + "%a.m. - " + CSIBigDecimal.ZERO + "%a.a. " + ioc);
				}

				// VR_TP shows the event code, either the recorded one or the last order payment's
				// codoper.
				if(comps.consulta(new ChaveString("VR_TP")))
				{
					campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("VR_TP"));
					campoCompleto.setValorAtual(codEvento);
				}
				// Card number: the CMOS client card code plus its digit when known, else the
				// recorded CRED_CODIGO_CLIENTE value; it prefixes the client name below.
				String numeroCartao = "";
				if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCodCartao() != null)
				{
					numeroCartao = cmos.getDadosClienteCrediario().getCodCartao();
					if(cmos.getDadosClienteCrediario().getDigitoCartao() != null)
					{
						numeroCartao += cmos.getDadosClienteCrediario().getDigitoCartao();
					}
				}
				else
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CODIGO_CLIENTE))
				{
					numeroCartao = (String) hashDadoGenerico.get(CODIGO_CLIENTE);
				}

				// With an order the name and phone come from the order and are written even when
				// the layout lacks those components; the CMOS client data is used only without an
				// order.
				boolean ehPedido = false;

				if(pedidoVenda != null)
				{
					ehPedido = true;

					if(pedidoVenda.getNomeCliente() != null)
					{
						campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
						campoCompleto.setValorAtual(numeroCartao + "  " + pedidoVenda.getNomeCliente());
						CSIDebug.println(numeroCartao + "  " + pedidoVenda.getNomeCliente());
					}
					if(pedidoVenda.getClientePedido() != null)
					{
						// The first phone present wins; the field gets DDD and number joined with
						// no separator.
						if(pedidoVenda.getClientePedido().getTelefone1() != null || pedidoVenda.getClientePedido().getTelefone2() != null)
						{
							Telefone telefone = null;
							if(pedidoVenda.getClientePedido().getTelefone1() != null)
							{
								telefone = pedidoVenda.getClientePedido().getTelefone1();
							}
							else
							if(pedidoVenda.getClientePedido().getTelefone2() != null)
							{
								telefone = pedidoVenda.getClientePedido().getTelefone2();
							}
							if(telefone != null)
							{
								campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_TELEFONE");
								campoCompleto.setValorAtual(telefone.getDDD() + telefone.getNumero());
								CSIDebug.println(telefone.getDDD() + telefone.getNumero());
							}
						}
					}
				}
				if(!ehPedido)
				{
					if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null)
					{
						if(comps.consulta(new ChaveString("NOME_CLIENTE")))
						{
							campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
							campoCompleto.setValorAtual(numeroCartao + "  " + cmos.getDadosClienteCrediario().getNomeCliente());
							CSIDebug.println(numeroCartao + "  " + cmos.getDadosClienteCrediario().getNomeCliente());
						}
					}
					else
					{
						// No CMOS client name: the name field shows only the card or client code,
						// and only when the map recorded CRED_CODIGO_CLIENTE.
						if(hashDadoGenerico != null && hashDadoGenerico.containsKey(CODIGO_CLIENTE))
						{
							if(comps.consulta(new ChaveString("NOME_CLIENTE")))
							{
								campoCompleto = (CampoCompleto) ((dic.getConjuntoCampos()).getCampo("NOME_CLIENTE"));
								campoCompleto.setValorAtual(numeroCartao);
							}
						}
					}
				}

				if(!ehPedido)
				{
					if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getTelefone() != null)
					{
						if(comps.consulta(new ChaveString("NUM_TELEFONE")))
						{
							campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_TELEFONE");
							campoCompleto.setValorAtual(cmos.getDadosClienteCrediario().getTelefone() + "");
							CSIDebug.println(cmos.getDadosClienteCrediario().getTelefone());
						}
					}
				}
				// Document number priority: the recorded contract, then the CMOS client contract,
				// each followed by "-" and the modulo-11 digit, e.g. contract 12345 prints as
				// 12345-d; otherwise geraNumeroContrato builds one, and a failure there leaves the
				// field with its previous value.
				String contrato;
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(NUMERO_CONTRATO))
				{

					if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
					{
						contrato = (String) hashDadoGenerico.get(NUMERO_CONTRATO);
						String digito = "-" + algoritmoValidacao11.criaDigitoVerificador(contrato);
						campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
						campoCompleto.setValorAtual(contrato + digito);
						CSIDebug.println("MicImpComprovantesCrediario :: CONTRATO - " + contrato);
					}
				}
				else
				if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getNumeroContrato() != null)
				{
					if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
					{
						contrato = cmos.getDadosClienteCrediario().getNumeroContrato();
						String digito = "-" + algoritmoValidacao11.criaDigitoVerificador(contrato);
						campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
						campoCompleto.setValorAtual(contrato + digito);
						CSIDebug.println("MicImpComprovantesCrediario :: CONTRATO - " + cmos.getDadosClienteCrediario().getNumeroContrato());
					}
				}
				else
				{
					String numeroDocumento;
					try
					{
						if(comps.consulta(new ChaveString("NUM_DOCUMENTO")))
						{
							numeroDocumento = this.geraNumeroContrato((PDV) componente);
							campoCompleto = (CampoCompleto) (dic.getConjuntoCampos()).getCampo("NUM_DOCUMENTO");
							campoCompleto.setValorAtual(numeroDocumento);
						}
					}
					catch(ExcecaoP2k e)
					{}
				}

				// ELEMENTOS gets one composite row per message CUPOM_CREDIARIO_0, _1 and so on,
				// read until the lookup returns text starting with MsgNotFound; each row copies
				// the array structure's unit fields and puts the message into ELEMENTO.
				if(comps.consulta(new ChaveString("ELEMENTOS")))
				{
					CampoArray arrayRecs = (CampoArray) (dic.getConjuntoCampos()).getCampo("ELEMENTOS");

					Campo estrutura = arrayRecs.getEstrutura();

					ConjuntoCampo conjuntoCampo = new ConjuntoCampo();

					CampoComposto itemCampo = null;

					// Marks the first row, which may carry the CET line instead of a message.
					boolean flagPrimeiraVez = true;

					if(estrutura != null && estrutura instanceof CampoComposto)
					{
						int i = 0;
						while(true)
						{
							String elemento = MensagensPDV.getDescricao("CUPOM_CREDIARIO_" + i);
							i++;

							// The stop test runs before a row is added, so when CUPOM_CREDIARIO_0
							// is absent the array is set with no rows.
							if(elemento.startsWith("MsgNotFound"))
							{
								arrayRecs.setConjuntoDeCampos(conjuntoCampo);
								break;
							}


							itemCampo = null;

							// Fresh field objects per row keep rows from sharing values; only
							// name, description and category are copied from the structure.
							ConjuntoCampoUnitario composto = ((CampoComposto) estrutura).getConjuntoCamposUnitarios();
							ConjuntoCampoUnitario valoresUnitarios = new ConjuntoCampoUnitario();

							Enumeration campos = composto.elementos();
							CampoUnitario cpUnitario = null;
							CampoCompleto cpCompleto = null;
							while(campos.hasMoreElements())
							{
								Campo campo = (Campo) campos.nextElement();

								if(campo instanceof CampoUnitario)
								{
									cpUnitario = (CampoUnitario) campo;
									CSIDebug.println("  " + cpUnitario.getNome());

									cpCompleto = new CampoCompleto();
									cpCompleto.setNome(cpUnitario.getNome());
									cpCompleto.setDescricao(cpUnitario.getDescricao());
									cpCompleto.setCategoria(cpUnitario.getCategoria());

									if(cpCompleto.getNome().equals("ELEMENTO"))
									{
										// For tipo 2 or 3 with a recorded CET, the first row shows
										// "CET x%a.a." after movePointLeft(2); with messages 0 and
										// 1 present the rows become CET, message 0, message 1. A
										// CET that is not positive or fails to parse still
										// consumes the first row, which is then added with no
										// value.
										if(flagPrimeiraVez && (tipo == 2 || tipo == 3) && hashDadoGenerico.containsKey(VALOR_CET))
										{
											CSIBigDecimal valorCet = CSIBigDecimal.ZERO;

											try
											{
												valorCet = (inter.stringToNumero((String) hashDadoGenerico.get(VALOR_CET))).movePointLeft(2);
												if(valorCet.greater(CSIBigDecimal.ZERO))
												{
													cpCompleto.setValorAtual("CET " + inter.numeroToString(valorCet) + "%a.a. ");
												}
											}
											catch(Exception e)
											{}

											// a linha do CET entra antes, sem consumir a mensagem atual
											i--;
											flagPrimeiraVez = false;
										}
										else
										{
											cpCompleto.setValorAtual(elemento);
										}
									}
								}

								valoresUnitarios.inclui(cpCompleto);

							}

							itemCampo = new CampoComposto();
							itemCampo.setNome(estrutura.getNome());
							itemCampo.setDescricao(estrutura.getDescricao());
							itemCampo.setConjuntoCamposUnitarios(valoresUnitarios);

							if(itemCampo != null)
							{
								conjuntoCampo.inclui(itemCampo);
							}
						}
					}
				}
			}

			CSIDebug.println("MicImpComprovantePagamentoCrediario::atualizaCamposCrediario:: depois da verifica\u00e7\u00e3o se o PDV estava em recebimento");
		}
		catch(Exception e)
		{
			CSIDebug.println("***** atualizaCamposCrediario:: atualizaCamposPagamento -> EXCE\u00c7\u00c3O: " + e.toString());
		}

		CSIDebug.println("***** atualizaCamposCrediario :: atualizaCamposPagamento -> FIM");
	}

	/*
	 * Builds a line with the due date on the left and the revolving total on the
	 * right, padded with blanks up to the printer's maximum line width.
	 */
	private String montaLinhaVencimentoETotalRotativo(String stringTotalRotativo,
			String stringVencimento) {

		// Either part may be empty: a blank date drops the IMP46 label, and a null or empty total
		// drops the PDV230 and IMP73 labels, leaving the other part alone on its side.
		String textoVencimento = "";
		if (stringVencimento != null && stringVencimento.length() > 0) {
			String lbVencimento = MensagensPDV.getDescricao("IMP46") + ":";
			textoVencimento = lbVencimento + " " + stringVencimento + " ";

		}

		String textoValor = "";
		if (stringTotalRotativo != null && stringTotalRotativo.length() > 0) {
			String lbValorRotativo = MensagensPDV.getDescricao("PDV230")
					+ " " + MensagensPDV.getDescricao("IMP73");
			textoValor = lbValorRotativo + " " + stringTotalRotativo + "      ";

		}

		// Blank count is the printer width minus both texts, e.g. width 48 with 20 and 18
		// characters gives 10 blanks; a negative count adds none, so an overlong line comes back
		// unpadded. Reads imp, which processa must have set.
		int max = imp.getTamanhoMaximoLinhaTexto();
		int tamanhoTexto = textoVencimento.length() + textoValor.length();
		int tamanhoBrancos = max - tamanhoTexto;

		StringBuffer brancos = new StringBuffer("");

		for (int i = 0; i < tamanhoBrancos; i++) {
			brancos.append(" ");
		}

		return textoVencimento + brancos.toString() + textoValor;
	}

	/**
	 * Fills the dictionary in a fixed order: general fields, then client fields from the CMOS,
	 * then the credit fields, so the credit fill can overwrite earlier values. Returns 0 on
	 * success, and 2 after reporting a missing field as ERRO18 or an ExcecaoNaoLocal as ERRO4;
	 * since atualizaCamposCrediario catches its own exceptions, these handlers only see failures
	 * from the first two calls.
	 */
	public final int preencheLayout(Componente componente,
			GerenciadorImpressoraPDV imp, ConjuntoComponentesLayout comps,
			Dicionario dic, Recebimento dadosRecebimento, PDV pdv,
			PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido,
			CSIBigDecimal diferencaTotalPedido) {
		try {
			atualizaCamposGerais(comps, dic, imp, componente.getDataAtual(),
					componente.getConfiguracao());
			atualizaCamposCliente(
					comps,
					dic,
					(GerenciadorCMOS) componente.getPerifericos().getCmos(),
					componente.getConfiguracao()
							.getParametroInternacionalizacao());
			atualizaCamposCrediario(comps, dic, componente, dadosRecebimento,
					pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
			return 0;
		} catch (ExcecaoCampoNaoEncontrado e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
					.getTransacao("Campo do dicionário não encontrado", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 2;
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
					.getTransacao("Erro ocorrido na Impressora Fiscal", e,
							componente.getEstadoMacroOperacao(),
							new String[] { getClass().getName() },
							componente.getNumeroTransacao(), componente
									.getConfiguracao().getNumeroComponente(),
							componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO4");
			return 2;
		}
	}

	/**
	 * Prints the credit receipts for the current CMOS operation. Returns 0 on completion, on a
	 * missing layout or on a missing dictionary field; 1 on a non-fiscal printing error or another
	 * ExcecaoP2k, the latter also zeroing the CMOS card-receivable count; 2 on a non-PDV
	 * component, a missing ANF02 accumulator, a layout database error, a missing receivable list
	 * or ExcecaoErroFiscal. It branches on whether the CMOS counts card receivables.
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
		GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();

		if(!(componente instanceof PDV))
		{
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",new ExcecaoObjetoInvalido(),componente.getEstadoMacroOperacao(),new String[]{getClass().getName()},componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro,"ERRO18");
			return 2;
		}

		PDV pdv = (PDV)componente;
				
		ControladorPerifericos control = componente.getPerifericos();
		// Set before any fill because montaLinhaVencimentoETotalRotativo reads the printer width
		// from this field.
		imp = control.getGerenciadorImpressora();

		Dicionario dic = pdv.getDicionario();
		ConjuntoComponentesLayout comps = null;

		PedidoExtensivel pedidoVenda = (PedidoExtensivel)cmos.getPedidoVenda();
		
		CSIBigDecimal valorEntradaPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal valorTotalPedido = CSIBigDecimal.ZERO;
		CSIBigDecimal diferencaTotalPedido = CSIBigDecimal.ZERO;

		// Financial products of the order are summed into valorTotalPedidoPFIN, adding onto what
		// the field already holds; the sum later enters the order total, the net value and the
		// coupon total.
		CSIVector produtosFinanceiros = null ;
		if(pedidoVenda instanceof PedidoExtensivel)
			produtosFinanceiros = ((PedidoExtensivel)pedidoVenda).getProdutosFinanceiros();
		
		

		if(produtosFinanceiros!=null){
			for(int i=0;i<produtosFinanceiros.size();i++)
			{
				ItemGarantiaComplementarExtensivel prodFinanc = (ItemGarantiaComplementarExtensivel)produtosFinanceiros.elementAt(i);
				
				valorTotalPedidoPFIN = valorTotalPedidoPFIN.add(prodFinanc.getValorGarantia());
			}
		}
			

		// Quantidade de vias; reduzida a uma quando o comprovante ja foi impresso no cupom fiscal
		int quantidade = 2;
		
		
		// Any exception while reading the parameter or the client data keeps two copies.
		try {
			String impCupomReduzido = ParametrosGeraisPDV.getDescricao("IMPRIME_TEF_REDUZIDO");
			boolean reduzirNroVia = false;
			if(impCupomReduzido.equalsIgnoreCase("true") && cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().isImprimiuEmCupomFiscal())
				reduzirNroVia = true;  
			if(reduzirNroVia)
				quantidade--;
		} catch (Exception ex) { }
		
		CSIDebug.println("MicImpComprovantesCrediario :: processa :: Qtd de vias de crediario - " + quantidade);
		
		// The receipt is printed against the ANF02 accumulator; if the printer does not list it as
		// valid, the error goes through trataExcecaoMic and processa stops with 2 before anything
		// prints.
		String ANF = AcumuladoresNaoFiscais.getDescricao("ANF02");
		String[] anfs = cmos.getAcumuladoresValidos();
		if (!validaANF(ANF, anfs)) {
			// Transica nao pode ser executada, erro de dados (ANF nao incluido na impressora).
			TransacaoErroRN transacaoErro = TransacaoErroRN.getTransacao(
					"ANF nao incluido na impressora", new ExcecaoDadoInvalido(),
					componente.getEstadoMacroOperacao(), 
					new String[] { getClass().getName() }, 
					componente.getNumeroTransacao(), 
					componente.getConfiguracao().getNumeroComponente(), 
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		
		try
		{
			
			Vector recebimentos = null;
			// Order path: keeps term payments whose associated form key equals the
			// FORMA_RECEBIMENTO_CARTAO_PROPRIO parameter and sums their entries into
			// valorEntradaPedido. An unparsable parameter leaves -1, and a key that is not a
			// ChaveInteira counts as 0.
			if (pedidoVenda != null)
			{
				valorTotalPedido = pedidoVenda.getTotalPedido().add(this.valorTotalPedidoPFIN);
				
				if(pedidoVenda.getPagamentos() != null)
				{
					Vector pagamentosPedido = pedidoVenda.getPagamentos();
					for ( int i = 0; i < pagamentosPedido.size(); i++)
					{
						PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(i);
						if ((pagamentoPedido != null) && (pagamentoPedido.getRecebimento() != null) && pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo)
						{
							RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
							String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
							int formaParametrizada = -1;
							try
							{
							    formaParametrizada = (Integer.parseInt(formaCartaoProprio));
							}
							catch(Exception e){ CSIDebug.println(e); }
							int codFormaRecebimento = 0;
							if(recebimento != null)
							{
								Chave chave = recebimento.getFormaRecebimentoAssociada();
								
								if(chave instanceof ChaveInteira)
									codFormaRecebimento = ((ChaveInteira) chave).getValor();
							}
							if(formaParametrizada == codFormaRecebimento)
							{
								if(recebimentos == null)
									recebimentos = new Vector();
								
								if(recebimento.getEntrada() != null && recebimento.getEntrada().getValorBruto() != null)
									valorEntradaPedido = valorEntradaPedido.add(recebimento.getEntrada().getValorBruto());
								
								recebimentos.add(recebimento);
							}
						}
					}
				}
				
				// Sorted with Comparador, highest contract number first, so the index taken below
				// from the CMOS count refers to this order.
				if(recebimentos != null && recebimentos.size() > 0)
				{
					Object[] arrayRecebimentosPedido = recebimentos.toArray();
					Arrays.sort(arrayRecebimentosPedido,new Comparador());
					recebimentos.clear();
					for(int i=0;i<arrayRecebimentosPedido.length;i++){
						recebimentos.add(arrayRecebimentosPedido[i]);					
					}
				}
				
			}
			else
			{
				// Without an order the list comes from the stored transaction, already sorted the
				// same way; this call also sets numCupomTransVenda used in the footer and document
				// number.
				recebimentos = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());
			}
			// Form label passed to every comprovante call in this method.
			String formaUsada = MensagensPDV.getDescricao("COMPROVANTE");
			String numeroContrato = "";
			if(cmos.getQuantidadeRecCartaoProprio() != 0)	
			{
				// contador is the starting index of the inner copy loop, which runs while it is
				// below 2: starting at 1 prints one copy, at 0 prints two. It starts at 1 when two
				// copies are wanted and at 0 for one copy.
				int contador = 0;
				if(quantidade==2)
					contador=1;
								
				// COMPRA_VALE, COMPRA_NOVO_VALE, PAGAMENTO_PENDENTE, VENDA_CUPOM_NAO_FISCAL,
				// CONTRATO_AVULSO and VENDA_CRED_LISTA_CASAMENTO force a start at 0, meaning two
				// copies in the first pass unless the tests further down set it back to 1.
				if(cmos.getTipoDeOperacao()!=null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))
				{
					contador=0;
				}
				if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE"))
					contador=0;
				if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_NAO_FISCAL"))
					contador=0;
				if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))
				{
					contador=0;
				}
				
				if(cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("VENDA_CRED_LISTA_CASAMENTO"))
				{
					contador=0;
				}
				if(recebimentos != null)
				{
					// Every pass handles the same receivable, the one at index count − 1 in the
					// sorted list; e.g. a count of 2 with contracts 900 and 500 picks the one with
					// 500.
					for ( int i = 0; i < quantidade; i++)
					{
						String tipoPlano = null;
						String codEventoPlano = null;
						Recebimento recebimento = (Recebimento)recebimentos.get(cmos.getQuantidadeRecCartaoProprio() - 1);
						
						int tipoRecebimento = 0;
						DadosRecebimento dados = null;
						if (recebimento instanceof RecebimentoAPrazo)
						{
							// Plan type, the COD_EVENTO entry and the contract come from the map
							// of the record at key 0; plan types 2 and 3 set tipoRecebimento to 2,
							// which selects layout 7001.
							dados = ((RecebimentoAPrazo)recebimento).getRecebimentos().busca(new ChaveInteira(0));
							Hashtable hash = buscaDadoGenerico((RecebimentoGenerico)dados);
							String CRED_TIPO_PLANO = ParametrosGerais.getDescricao("CRED_TIPO_PLANO");
							tipoPlano = (String) hash.get(CRED_TIPO_PLANO);
							codEventoPlano = (String) hash.get("COD_EVENTO");
							String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
							numeroContrato = (String) hash.get(NUMERO_CONTRATO);
							if (tipoPlano != null && (tipoPlano.equalsIgnoreCase("2") || tipoPlano.equalsIgnoreCase("3")))
								tipoRecebimento = 2;
							// Without an order the recorded contract is copied into the CMOS
							// client data, where atualizaCamposCrediario and
							// preencheLinhasAdicionais read it.
							if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
							{
								cmos.getDadosClienteCrediario().setNumeroContrato(numeroContrato);
							}
							
							// Verifica se o contrato foi aberto em compra protegida
							if (cmos.getHashContratosDadosSeguro() != null && !cmos.getHashContratosDadosSeguro().isEmpty()
											&& numeroContrato != null && !numeroContrato.trim().equalsIgnoreCase("") && cmos.getHashContratosDadosSeguro().containsKey(numeroContrato))
							{

								// The CMOS maps contract numbers to insurance data; a DadosSeguro
								// hit sets the protected-purchase flag and data that
								// atualizaCamposNumerosValores and atualizaCamposPedido turn into
								// an added insurance row. When the contract is not in the map only
								// the flag is cleared, and both consumers test the flag.
								Object dadosSeguroTemp = cmos.getHashContratosDadosSeguro().get(numeroContrato);

								if (dadosSeguroTemp != null && dadosSeguroTemp instanceof DadosSeguro)
								{
									// Indica esta em compra protegida.
									cmos.setEmCompraProtegida(true);
									cmos.setDadosSeguro((DadosSeguro) dadosSeguroTemp);
								} else
								{
									// Nao foi aberto em compra protegida.
									cmos.setEmCompraProtegida(false);
									cmos.setDadosSeguro(null);
								}
							}else
							{
								// Nao foi aberto em compra protegida.
								cmos.setEmCompraProtegida(false);
							}
						}
						
						// Amount left after this receivable: order total with financial products,
						// minus entries, minus this receivable's gross, e.g. 1050 − 100 − 600 =
						// 350.
						if (pedidoVenda != null)
						{
							diferencaTotalPedido =	valorTotalPedido.subtract(valorEntradaPedido).subtract(recebimento.getValorBruto());
						}
						String cupom = null;
						String codBand = null;
						
						String[] linhas = new String[]{};
						String[] linhasAux = new String[]{};
						
						if(cmos.getDadosClienteCrediario() != null)
						{
							cupom = cmos.getDadosClienteCrediario().getCupom();
							codBand = cmos.getDadosClienteCrediario().getCodigoCartaoBand();
						}
						// With the authorizer off, a client identification that passes the BIN
						// check replaces the card code, so the branches below still see a code in
						// codBand.
						if (!cmos.isAutorizadorOn())
						{
							String identificacaoCliente = cmos.getIdentificacaoCliente();
							if (identificacaoCliente != null)
								if (AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(identificacaoCliente))
									codBand = identificacaoCliente;
						}
						// Authorizer on, stored coupon text, a card code passing the checks and
						// plan type 1: the stored coupon lines plus the footer lines are printed
						// and processa returns 0 inside the first pass, so the copy loop does not
						// repeat.
						if(cupom!=null && !cupom.trim().equals("") && cmos.isAutorizadorOn() && codBand!=null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1"))
						{
							
							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
							
							// The stored coupon text is split by formataLinhasCupom and the footer
							// lines from preencheLinhasAdicionais are appended after it.
							linhas = this.formataLinhasCupom(imp,cupom);
							linhasAux = preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,componente);
							int tamanho = linhas.length;
							int tamanhoAux = linhasAux.length;
							
							String[] totalLinhas = new String[tamanho+tamanhoAux];
							for(int m=0;m<tamanho;m++)
								totalLinhas[m] = linhas[m];
							for(int m=0;m<linhasAux.length;m++)
								totalLinhas[tamanho+m] = linhasAux[m];
							
							// When getEmiteLXEmGerencial is false the text prints once, and a
							// second time unless this contract is the one already printed on the
							// fiscal coupon.
							if(!imp.getEmiteLXEmGerencial())
							{
								imp.imprimeCupomTexto(totalLinhas);
								if(cmos.getContratoCredCupomFiscal() != null &&  cmos.getContratoCredCupomFiscal().equals(numeroContrato))
									return 0;
								imp.imprimeCupomTexto(totalLinhas);
								
							}
							else
							{
								// Otherwise one comprovante is opened, printed and finalized
								// against ANF02 with the receivable's gross.
								imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
								imp.imprimeLinhasComprovante(totalLinhas,false,true,recebimento.getValorBruto(), formaUsada, ANF);
								imp.finalizaComprovante(false,true);
							}
							return 0;
						}
						else if(cupom!=null && !cupom.trim().equals("") && (!cmos.isAutorizadorOn() && codBand!=null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1")))
						{
							// Same test with the authorizer off: the combined lines are built, but
							// this branch does not return, and the layout path below prints the
							// receipt.
							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
							
							linhas = this.formataLinhasCupom(imp,cupom);
							linhasAux = preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,componente);
							int tamanho = linhas.length;
							int tamanhoAux = linhasAux.length;
							
							String[] totalLinhas = new String[tamanho+tamanhoAux];
							for(int m=0;m<tamanho;m++)
								totalLinhas[m] = linhas[m];
							for(int m=0;m<linhasAux.length;m++)
								totalLinhas[tamanho+m] = linhasAux[m];
						}

						// Cleared so a layout from the previous pass cannot be reused if the
						// lookup fails.
						layout = null;

						
						// recuperaLayout returning 1 (database error) zeroes the CMOS count and
						// stops with 2; returning 2 (layout missing) ends with 0 after the error
						// was already reported.
						int result = recuperaLayout(componente,tipoRecebimento);
						if(result == 1)
						{
							cmos.setQuantidadeRecCartaoProprio(0);
							return 2;
						}
						else if(result == 2)
						{
							return 0;
						}
						// The dictionary is filled after the layout is loaded, so the layout's
						// components decide which fields atualizaCamposCrediario writes.
						comps = layout.getComponentes();
						result = preencheLayout(componente, imp, comps, dic, recebimento, pdv, pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
						
						// Blank coupon text with a card code passing the checks and plan type 1:
						// the footer lines are built for splicing into the layout. The two
						// alternatives differ only in the authorizer state, so together they apply
						// in either state. The limit fields cleared next are emptied after the
						// fill, so they print blank here.
						if ((((cupom == null || cupom.trim().equals("")) && cmos.isAutorizadorOn() && codBand != null && !codBand.trim().equals("") && !codBand.equals("0000000000000000000") && tipoPlano.equals("1")) || (
										(cupom == null || cupom.trim().equals("")) && !cmos.isAutorizadorOn() && codBand != null && !codBand.trim().equals("")
														&& !codBand.equals("0000000000000000000") && tipoPlano.equals("1"))))
						{

							int nsu = cmos.getNumeroTransacao();
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();

							linhasAux =
											preencheLinhasAdicionais(dadosCliente, numCupomTransVenda, nsu, codEventoPlano, cmos, recebimento, dados, inter,
															componente);

						}
						
						// Limpa os campos de limite de credito do dicionario
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED")).setValorAtual("");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("VR_LIMITE_CRED")).setValorAtual("");
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_01")).setValorAtual("");
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_LIMITE_CRED_02")).setValorAtual("");
						
						// contador survives the outer loop: after the inner loop it is 2, so a
						// later pass prints again only if one of these tests resets it to 1. They
						// hold for the last card receivable outside PAGAMENTO_PENDENTE, or when no
						// fiscal-coupon contract is stored or it equals this contract.
						if(cmos.getQuantidadeRecCartaoProprio() - 1==0 && (cmos.getTipoDeOperacao() == null || !cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")))
							contador=1;
						if(cmos.getContratoCredCupomFiscal() == null || cmos.getContratoCredCupomFiscal().equals(numeroContrato)  )
							contador=1;
						
						for(;contador<2;contador++)
						{
							try {
								if(!imp.getEmiteLXEmGerencial())
								{
									// The layout is rendered to text lines with scale factors of
									// one over the printer's vertical and horizontal densities.
									LayoutCupom lc = new LayoutCupom(layout, dic, 1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeVerticalCupom(), 1.0/componente.getPerifericos().getGerenciadorImpressora().getDensidadeHorizontalCupom());
									linhas = lc.retornaComoLinhas();
									ArrayList colecaoLinhas = new ArrayList();
									ArrayList arrayTemp = new ArrayList(Arrays.asList(linhas));
									// Em modo fiscal emulado descarta a primeira linha do layout
									if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
										arrayTemp.remove(0);
									
									// Non-blank lines are trimmed; the footer lines are inserted
									// before the line equal to the CUPOM_CREDIARIO_0 message,
									// which is one of the ELEMENTOS rows, and lines starting with
									// the IMP46 label, the due-date prefix built by
									// montaLinhaVencimentoETotalRotativo, are left out.
									Iterator iterator = arrayTemp.iterator();
									
									String linhaCupom = "";
									while (iterator.hasNext())
									{
										linhaCupom = (String) iterator.next();
										
										if(!linhaCupom.trim().equals(""))
											linhaCupom = linhaCupom.trim();
										
										if(MensagensPDV.getDescricao("CUPOM_CREDIARIO_0").equals(linhaCupom))
											colecaoLinhas.addAll(new ArrayList(Arrays.asList(linhasAux)));
										
										if(linhaCupom.startsWith(MensagensPDV.getDescricao("IMP46")))
										{
											continue;
										}
										
										colecaoLinhas.add(linhaCupom);
									}
									imp.imprimeCupomTexto((String[])colecaoLinhas.toArray(new String[colecaoLinhas.size()]));
								}
								else
								{
									// With getEmiteLXEmGerencial the layout and dictionary are
									// printed as a comprovante against ANF02 with the receivable's
									// gross.
									imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
									imp.imprimeLinhasComprovante(layout, dic,false,true,recebimento.getValorBruto(),formaUsada,ANF);
									imp.finalizaComprovante(false,true);
								}
							}
							catch (Exception e)
							{
								// An exception that is both ExcecaoErroImpressora and
								// ExcecaoErroFiscal returns 2, any other returns 1; in both cases
								// the remaining copies are not printed.
								if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
								{
									CSIDebug.println(e);
									return 2;
								}
								CSIDebug.println(e);
								return 1;
							}
						}

						
						// The limit block prints only when
						// REDUCAO_PAPEL_PEDIDO_EXTRATO_PARCELA_FACIL is not "true" (an unreadable
						// value counts as false), on the last outer pass, and when tipoRecebimento
						// is not 2 or the plan type is 3.
						boolean reduzPapelCupomParcelaFacil = false;									
						try
						{
							reduzPapelCupomParcelaFacil = new Boolean(ParametrosGeraisPDV.getDescricao("REDUCAO_PAPEL_PEDIDO_EXTRATO_PARCELA_FACIL")).booleanValue();
						}
						catch (Exception e) 
						{
							reduzPapelCupomParcelaFacil = false;
							CSIDebug.println(e);
						}
						// Só deverá imprimir a parcela facil se for última via do comprovante TEF
						if (!reduzPapelCupomParcelaFacil && i == (quantidade -1) && (tipoRecebimento != 2 || tipoPlano.equalsIgnoreCase("3")))
						{
							//verifica se eh parcela facil, se for imprime limite disponivel
							String[] linhasParcelaFacil = null;
							// Only without an order and with CMOS client data; limits are read
							// only when ENVIA_IMPRIME_LIMITE is "true", otherwise limite stays
							// zero and nothing is built.
							if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
							{
								CSIBigDecimal limite = CSIBigDecimal.ZERO;
								CSIBigDecimal limiteNovoRotativo = CSIBigDecimal.ZERO;
								try 
								{
									String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
									if(new Boolean(param).booleanValue())
									{
										limite = cmos.getDadosClienteCrediario().getValorParcelaFacil();
										limiteNovoRotativo =cmos.getDadosClienteCrediario().getLimiteCredLiquidoNovoRotativo();
									}
									if(limite!=null && limite.greater(CSIBigDecimal.ZERO))
									{
										// Five slots when a positive rotating limit exists, four
										// otherwise: card and name, the optional LIMITE_ROTATIVO
										// line, the PDV1048 line with getValorParcelaFacil,
										// PDV1054 and PDV1055. The block exists only when
										// getValorParcelaFacil is positive.
										if(limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO) && limite!=null && limite.greater(CSIBigDecimal.ZERO)){
											linhasParcelaFacil = new String [5];
										}
										else
										{
											linhasParcelaFacil = new String [4];
										}
										int linha = 0;
										linhasParcelaFacil[linha] = "";
										
										// The first line stays empty unless card code, digit and
										// name are all known.
										if(cmos.getDadosClienteCrediario().getCodCartao() != null && cmos.getDadosClienteCrediario().getDigitoCartao() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null )
											linhasParcelaFacil[linha] = (new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao())
											.append(" ").append(cmos.getDadosClienteCrediario().getNomeCliente())).toString();
										linha++;
										
										if(limiteNovoRotativo != null && limiteNovoRotativo.greater(CSIBigDecimal.ZERO))
										{
											// Amounts are formatted by the locale settings and
											// padded to eleven characters with blanks by
											// completaString.
											linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("LIMITE_ROTATIVO")).append(StringUtil.completaString(inter.numeroToString(limiteNovoRotativo),11,' ', true)).append("")).toString();
											linha++;
										}
										if(limite!=null && limite.greater(CSIBigDecimal.ZERO)){
											linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1048")).append(" ").append("R$ ").append(StringUtil.completaString(inter.numeroToString(limite),11,' ', true)).append("")).toString();
											linha++;
										}
										linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1054")).append("")).toString();
										linha++;
										
										linhasParcelaFacil[linha] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1055")).append("")).toString();
										linha++;
										
									}
								} 
								catch (Exception e)
								{
									CSIDebug.println("MicImpComprovantesCrediario :: processa :: Exception "+e);
								}
								
								// Without getEmiteLXEmGerencial the block is printed between
								// MicIniciaCNFOuComprovante and MicFinalizaCNFOuComprovante,
								// framed by blank lines one character shorter than the printer
								// width, with null slots skipped; in either mode processa then
								// returns 0.
								if(linhasParcelaFacil != null)
								{
									try 
									{
										if(!imp.getEmiteLXEmGerencial())
										{
											MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
											micInicia.processa(componente,evento,macroOperacao);
											
											imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
											
											for(int e=0;e<linhasParcelaFacil.length;e++)
											{
												
												if(linhasParcelaFacil[e] != null)
													imp.imprimeTexto(StringUtil.completaString(linhasParcelaFacil[e],imp.getTamanhoMaximoLinhaTexto()-1,' ', false),1);
											}
											imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
											
											MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
											micFinal.processa(componente,evento,macroOperacao);
											
											return 0;
										}
										else
										{
											imp.abreComprovante(false,true,recebimento.getValorBruto(), formaUsada, ANF);
											imp.imprimeLinhasComprovante(linhasParcelaFacil,false,true,recebimento.getValorBruto(),formaUsada,ANF);
											imp.finalizaComprovante(false,true);
											
											return 0;
										}
									}
									catch (Exception e)
									{
										if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
										{
											CSIDebug.println(e);
											return 2;
										}
										CSIDebug.println(e);
										return 1;
									}
								}
							}
						}
					}
				}
				else
				{
					// A non-zero count with no receivable list zeroes the count and returns 2.
					cmos.setQuantidadeRecCartaoProprio(0);
					return 2;
				}

			}
			else 
			{
				// Count-zero path: the first Recebimento in the list is printed once per copy,
				// with layout 7001 when the CMOS selected event type is 1 and 7002 otherwise.
				Recebimento dados = null;
				for(int j = 0; j < recebimentos.size(); j++)
				{
					Object rec = recebimentos.get(j);
					if(rec instanceof Recebimento)
					{
						dados = (Recebimento)rec;
						break;
					}
				}
				
				if(dados != null)
				{
					int tipoEvento = 1;
					for ( int i = 0; i < quantidade; i++)
					{
						if(cmos.getTipoEventoSelecionado() != 1)
							tipoEvento = 1;
						else
							tipoEvento = 2;
						
						
						int result = recuperaLayout(componente,tipoEvento);
						comps = layout.getComponentes();
						
						// The filled layout prints directly, or as a comprovante carrying the zero
						// field valor when getEmiteLXEmGerencial is true.
						result = preencheLayout(componente, imp, comps, dic, dados, pdv, pedidoVenda, valorEntradaPedido, diferencaTotalPedido);
						
						CSIDebug.println(result);
						
						if(!imp.getEmiteLXEmGerencial())
							imp.imprimeCupomTexto(layout, dic);
						else
						{
							imp.abreComprovante(false,true,valor, formaUsada, ANF);
							imp.imprimeLinhasComprovante(layout, dic,false,true,valor,formaUsada,ANF);
							imp.finalizaComprovante(false,true);
						}
					}
					// The limit block follows only for tipoEvento 1, using getValLimiteDisponivel
					// and always four lines: card and name, PDV1048 with the limit, PDV1054,
					// PDV1055.
					if(tipoEvento != 2)
					{
						
						//verifica se eh parcela facil, se for imprime limite disponivel
						String[] linhasParcelaFacil = null;
						if(pedidoVenda == null && cmos.getDadosClienteCrediario() != null)
						{
							CSIBigDecimal limite = CSIBigDecimal.ZERO;
							try 
							{
								String param = ParametrosGeraisPDV.getDescricao("ENVIA_IMPRIME_LIMITE");
								if(new Boolean(param).booleanValue())
								{
									limite = cmos.getDadosClienteCrediario().getValLimiteDisponivel();
								}
								if(limite!=null && limite.greater(CSIBigDecimal.ZERO))
								{
									linhasParcelaFacil = new String [4];
									
									linhasParcelaFacil[0] = "";
									if(cmos.getDadosClienteCrediario().getCodCartao() != null && cmos.getDadosClienteCrediario().getDigitoCartao() != null && cmos.getDadosClienteCrediario().getNomeCliente() != null)
										linhasParcelaFacil[0] = new StringBuffer().append(cmos.getDadosClienteCrediario().getCodCartao()).append(cmos.getDadosClienteCrediario().getDigitoCartao()).append(" ").append(cmos.getDadosClienteCrediario().getNomeCliente()).toString();
									
									linhasParcelaFacil[1] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1048")).append(" ").append("R$ ").append(StringUtil.completaString(inter.numeroToString(limite),11,' ', true)).append("")).toString();
									
									linhasParcelaFacil[2] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1054")).append("")).toString();
									
									linhasParcelaFacil[3] = (new StringBuffer().append(MensagensPDV.getDescricao("PDV1055")).append("")).toString();
								}
							} 
							catch (Exception e)
							{
								CSIDebug.println("MicImpComprovantesCrediario :: processa :: Exception "+e);
							}
							
							if(linhasParcelaFacil != null)
							{
								try 
								{
									// Printing mirrors the block above: wrapped by the CNF start
									// and finish steps, or sent as a comprovante with the zero
									// valor; either way processa returns 0.
									if(!imp.getEmiteLXEmGerencial())
									{
										MicIniciaCNFOuComprovante micInicia = new MicIniciaCNFOuComprovante();
										micInicia.processa(componente,evento,macroOperacao);
										
										imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
										
										for(int e=0;e<linhasParcelaFacil.length;e++)
										{
											
											if(linhasParcelaFacil[e] != null)
												imp.imprimeTexto(StringUtil.completaString(linhasParcelaFacil[e],imp.getTamanhoMaximoLinhaTexto()-1,' ', false),1);
										}
										imp.imprimeTexto(StringUtil.completaString("",imp.getTamanhoMaximoLinhaTexto()-1,' ', true));
										
										MicFinalizaCNFOuComprovante micFinal = new MicFinalizaCNFOuComprovante();
										micFinal.processa(componente,evento,macroOperacao);
										
										return 0;
									}
									else
									{
										imp.abreComprovante(false,true,valor, formaUsada, ANF);
										imp.imprimeLinhasComprovante(linhasParcelaFacil,false,true,valor,formaUsada,ANF);
										imp.finalizaComprovante(false,true);
										
										return 0;
									}
								}
								catch (Exception e)
								{
									if(e instanceof ExcecaoErroImpressora && e instanceof ExcecaoErroFiscal)
									{
										CSIDebug.println(e);
										return 2;
									}
									CSIDebug.println(e);
									return 1;
								}
							}
						}
					}
				}
				else
				{
					cmos.setQuantidadeRecCartaoProprio(0);
					return 2;
				}
			}
			
		}
		catch (ExcecaoErroFiscal e)
		{
			// A fiscal error not handled earlier ends with 2 and leaves the CMOS count as it is.
			CSIDebug.println(e);
			return 2;
		}
		catch(ExcecaoP2k e)
		{
			// A missing dictionary field is treated as done with 0; any other framework error
			// zeroes the CMOS count and returns 1.
			if(e instanceof ExcecaoCampoNaoEncontrado)
				return 0;
			
			CSIDebug.println(e);
			cmos.setQuantidadeRecCartaoProprio(0);
			return 1;
		}

		// Reached when every pass printed without an earlier return.
		return 0;
	}

    /**
     * Splits stored coupon text on '@' into lines and drops the first three characters of the
     * first line, e.g. "abcTOTAL@ITEM" gives TOTAL and ITEM. StringTokenizer skips empty tokens,
     * so "@@" yields no blank line, and a first token shorter than three characters throws
     * StringIndexOutOfBoundsException.
     */
    protected String[] formataLinhasCupom( GerenciadorImpressoraPDV imp ,String resposta)
    {
        Vector linhas = new Vector();
        
        // Linhas do elemento textoImpresso
        String quebraLinha = "@"; 
        StringTokenizer quebraLinhas = new StringTokenizer( resposta, quebraLinha );
        
        int b = 0;
        while ( quebraLinhas.hasMoreTokens() ) 
        {
            String line = quebraLinhas.nextToken();
            
            if ( b == 0 )
            	line = line.substring( 3 ); // LIXO NA PRIMEIRA LINHA
            
            linhas.add(line);
            b++;
        }
        
        String auxLinhas = null;
        String[] totalLinhas = new String[b];
        
        for (int i=0;i<linhas.size();i++)
        {
            auxLinhas = linhas.elementAt( i ).toString();            
            totalLinhas[i] = auxLinhas;
        }
        return totalLinhas;
    }

    /**
     * Builds footer lines. By default three: card code with digit and client name; the coupon
     * label (PDV706_NFCE in emulated fiscal mode, PDV706 otherwise) with numCupom, IMP267 and the
     * transaction number; the contract with its modulo-11 digit and "TP: " plus the fourth
     * argument, which processa fills from the COD_EVENTO entry. With the authorizer off and a
     * record given, up to ten financing lines replace them.
     */
    private String[] preencheLinhasAdicionais( DadosClienteCrediario dadosCliente
                                              , String numCupom
                                              , int nsu
                                              , String tipoPlano
                                              , GerenciadorCMOS cmos
                                              , Recebimento recebimento 
                                              , DadosRecebimento dados
                                              , ParametrosInternacionalizacao inter
                                              , Componente componente )
    {
        String linhasRodaPe[] = new String[3];
        
        String numeroContrato = "";
        if (dadosCliente.getNumeroContrato() != null)
            numeroContrato = dadosCliente.getNumeroContrato();
        
        AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
        // A missing contract counts as empty and still gets a digit appended.
        int digito = alg11.criaDigitoVerificador( numeroContrato );
        
        String codCartao = "";
        if (dadosCliente.getCodCartao() != null)
        {
            codCartao = dadosCliente.getCodCartao();
            if (dadosCliente.getDigitoCartao() != null)
                codCartao = codCartao + dadosCliente.getDigitoCartao();
        }
        
        String nomeCliente = "";
        if (dadosCliente.getNomeCliente() != null)
            nomeCliente = dadosCliente.getNomeCliente();
            
        linhasRodaPe[0] = codCartao + " " + nomeCliente;
        
        if ( componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada() )
        {
            linhasRodaPe[1] = MensagensPDV.getDescricao( "PDV706_NFCE" ) + ": " + numCupom + "  " +
                              MensagensPDV.getDescricao( "IMP267" ) + " " + nsu;
        }
        else
        {
            linhasRodaPe[1] = MensagensPDV.getDescricao( "PDV706" ) + ": " + numCupom + "  " +
                              MensagensPDV.getDescricao( "IMP267" ) + " " + nsu;
        }
        linhasRodaPe[2] = MensagensPDV.getDescricao( "PDV690" ) + "" + " " + 
                                numeroContrato + "-" + digito + "  " +
                          "TP: " + tipoPlano ;
        
        boolean isOn = cmos.isAutorizadorOn();
        
        CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: cmos.isAutorizadorOn() --> "+ isOn );
        // When the record is not RecebimentoGenerico, conj stays null and the three default lines
        // are returned unchanged.
        if ( !isOn && dados != null )
        {
        	CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: dados cliente crediario" );
        	
            
            ConjuntoDadosGenericos conj = null;
            RecebimentoGenerico dadoRec = null;
            
            DadosRecebimento d = dados;
            if ( d instanceof RecebimentoGenerico )
            {
                dadoRec = (RecebimentoGenerico)d;                                        
                conj = dadoRec.getDadosGenericos();
            }    
            
            Vector novasLinhas = new Vector();
            
            if ( conj != null )
	        {
            	// Each lookup must succeed; the first missing key or wrong content type is logged
            	// and only the lines gathered so far are returned, so a failure before the due
            	// date line yields an empty array.
            	try
        		{
	            	String TX_JUR_A = ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
	            	String TX_JUR_M = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
	            	String DT_PRIM_VENCTO = ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
	            	String IOF = ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
	            	String QTD_PARCELAS = ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
	            	
	            	DadoGenerico dadoTaxaAoMes = (DadoGenerico) conj.busca(new ChaveString(TX_JUR_M));
	                CSIBigDecimal taxaAoMes = new CSIBigDecimal(((DadoString) (dadoTaxaAoMes.getConteudo())).getValor());
	                taxaAoMes = taxaAoMes.divide(CSIBigDecimal.CEM,2,4);
	                
	                DadoGenerico dadoTaxaAoAno = (DadoGenerico) conj.busca(new ChaveString(TX_JUR_A));
	                CSIBigDecimal taxaAoAno = new CSIBigDecimal(((DadoString) (dadoTaxaAoAno.getConteudo())).getValor());
	                taxaAoAno = taxaAoAno.divide(CSIBigDecimal.CEM,2,4);
	                
	                DadoGenerico dadoPrimV = (DadoGenerico) conj.busca(new ChaveString(DT_PRIM_VENCTO));
	                // Characters 0–7 of the date's string form are read as year, month and day and
	                // printed as day/month/year.
	                Data primeiroVenc = ((DadoData) (dadoPrimV.getConteudo())).getValor();
	                String data = primeiroVenc.toString();
		                
	                DadoGenerico dadoNumParc = (DadoGenerico) conj.busca(new ChaveString(QTD_PARCELAS));
	                int numPar = ((DadoInt) (dadoNumParc.getConteudo())).getValor();
	                
	                DadoGenerico dadoIOF = (DadoGenerico) conj.busca(new ChaveString( IOF ));
	                CSIBigDecimal iof = new CSIBigDecimal(((DadoString) (dadoIOF.getConteudo())).getValor());
	                iof = iof.divide(CSIBigDecimal.CEM,2,4);
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_1") +
	                		data.substring(6, 8) + "/" + data.substring(4, 6) + "/" + data.substring(0, 4));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_2") +
	                		inter.numeroToString(recebimento.getValorCompra()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_3") +
	                		inter.numeroToString(recebimento.getEncargo()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_4") +
	                		inter.numeroToString(recebimento.getValorLiquido()));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_5") +
	                		inter.numeroToString(iof));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                // Annual IOF is the monthly figure times 12, e.g. 0.38 becomes 4.56.
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_6") +
	                		iof.multiply(new CSIBigDecimal("12")) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_7") +
	                		numPar);
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                // Installment value is the receivable's net value divided by the installment
	                // count, e.g. 300.00 over 3 gives 100.00.
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_8") +
	                		inter.numeroToString(recebimento.getValorLiquido().divide(new CSIBigDecimal(String.valueOf(numPar)),7)));
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
	                
	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_9") +
	                		inter.numeroToString(taxaAoMes) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));

	                novasLinhas.add(MensagensPDV.getDescricao("MSG_CART_BANDEIRADO_ON_OFF_10") +
	                		inter.numeroToString(taxaAoAno) + "%");
	                CSIDebug.println("MicImpComprovantesCrediario::preencheLinhasAdicionais:: --> " + novasLinhas.get(novasLinhas.size()-1));
        		}
            	catch ( Throwable t )
		        {
            		CSIDebug.println( "MicImpComprovantesCrediario::preencheLinhasAdicionais:: ERRO--> " + t);
		        }		        
            linhasRodaPe = (String[])novasLinhas.toArray(new String[novasLinhas.size()]);
            }
        }
        
        return linhasRodaPe;
    }

    /**
     * Loads the receipt layout into the layout field inside a product-database transaction: key
     * 7001 for tipoEvento 2, 7002 otherwise. Returns 0 when found, 1 after a database error
     * reported as ERRO12, and 2 when the key has no layout, reported with PDV160; each failure
     * after the transaction starts rolls it back, ignoring rollback errors.
     */
    private final int recuperaLayout( Componente componente, int tipoEvento )
    {
    	CSIDebug.println( "MicImpComprovantesPagamento:: recuperaLayout - INICIO" );
    	ChaveString chaveLayout = null;
	    
	    // Busca o layout no BD.
	    CADBancoProdutos cadLayout;
	    try
	    {
	        // Failing to obtain the product register returns 1 before any transaction is opened,
	        // so nothing needs rolling back.
	        cadLayout = componente.getConcentradorCadastros().getCadastroBancoProdutos();
	    }
	    catch ( ExcecaoLocal e )
	    {
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    try
	    {
	        cadLayout.beginTransaction( 6 );
	        
	        // O layout depende do tipo de evento
	        if( tipoEvento == 2 )
	        	chaveLayout = new ChaveString( "7001" );
	        else
	        	chaveLayout = new ChaveString( "7002" );
	        
	        CSIDebug.println("MicImpComprovantesPagamentoCrediario :: recuperaLayout :: Codigo do Layout Buscado :: " + chaveLayout);
	        
	        try
	        {
	            // The layout comes from the layout register while the product-database transaction
	            // is open; commit follows only after a successful lookup.
	            layout = componente.getConcentradorCadastros().getCadastroLayout().busca( chaveLayout );
	        }
	        
	        catch ( ExcecaoCADFatal e )
	        {
	            try{ cadLayout.rollbackTransaction(); }catch ( ExcecaoLocal g ){}
	            TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                    componente.getConfiguracao().getCodigoLoja() );
	            componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	            return 1;
	        }
	        catch ( ExcecaoObjetoInexistente e )
	        {
	            try { cadLayout.rollbackTransaction(); }catch ( ExcecaoLocal g ){}
	            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Objeto inexistente",
	                    e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                    componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                    componente.getConfiguracao().getCodigoLoja() );
	            componente.trataExcecaoMic( transacaoErro, "PDV160" );
	            return 2;
	        }
	        
	        cadLayout.commitTransaction();
	    }
	    catch ( ExcecaoLocal e )
	    {
	        try{cadLayout.rollbackTransaction();}catch ( ExcecaoLocal g ){}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    catch ( ExcecaoNaoLocal e )
	    {
	        try{cadLayout.rollbackTransaction();}catch ( ExcecaoLocal g ){}
	        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao( "Erro no acesso ao banco de produtos",
	                e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, 
	                componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), 
	                componente.getConfiguracao().getCodigoLoja() );
	        componente.trataExcecaoMic( transacaoErro, "ERRO12" );
	        return 1;
	    }
	    CSIDebug.println( "MicImpComprovantesPagamento:: recuperaLayout - FIM" );
        return 0;
    }

////////////////////////////////////////////////////////////////////////////////
/*
    Efetua a busca dos recebimentos com forma de recebimento CARTAO PROPRIO,
  para enviar as informações necessário para a impressão do comprovante.
*/
    private Vector buscaRecebimentosCrediarioTransacao( Componente componente, ChaveTransacao chaveTransacao )
        throws ExcecaoP2k
    {
        // Returns the matching receivables of the transaction, sorted by Comparador, and sets
        // numCupomTransVenda as a side effect. Database errors are rolled back and reported, not
        // thrown, so the caller gets whatever was collected before the failure, possibly nothing.
        ControladorPerifericos  control                 = componente.getPerifericos();
        GerenciadorCMOS         cmos                    = null;
        CADBancoTransacoes      cadBancoTr              = null;
        TLog                    cadTr                   = null;
        Vector                  retorno                 = new Vector();

        try
        {
            cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            cadBancoTr.beginTransaction( 6 );

            //Busca CAD's
            cadTr      = componente.getConcentradorCadastros().getCadastroTransacoes();
            cmos       = (GerenciadorCMOS)control.getCmos();

            Object          transacao       = null;
            Enumeration     enumeration     = null;

            CSIDebug.println( "MicImpComprovantesCrediario :: chaveTrans - " + chaveTransacao );

            //Pega o objeto Transação
            Object o = cadTr.busca( chaveTransacao );

            // The event source depends on what the key finds: payment items of a
            // TransacaoPagamento, events of a TransVendaComPedido, or the CMOS's current events
            // with an empty coupon number when neither.
            if(o instanceof TransacaoPagamento)
            {
                CSIDebug.println( "MicImpComprovantesCrediario :: TransacaoPagamento" );
                transacao = (TransacaoPagamento) o;
                enumeration = ((TransacaoPagamento)transacao).elementosItensPagamento();

                //Salva o numero do cupom para a impressão do numero do contrato.
                numCupomTransVenda = "" + ((TransacaoPagamento)transacao).getNumeroCupom() + "";

            }
            else if(o instanceof TransVendaComPedido)
            {
                CSIDebug.println( "MicImpComprovantesCrediario :: TransacaoVendaComPedido" );

                transacao       = (TransVendaComPedido) o;
                enumeration     = ((TransVendaComPedido)transacao).getConjuntoEventoTransacoes().elementos();

                //Salva o numero do cupom para a impressão do numero do contrato.
                numCupomTransVenda = "" + ((TransVendaComPedido)transacao).getNumeroCupom() + "";
            }
            else
            {
                enumeration = cmos.getEventosTransacao();
                numCupomTransVenda = "";
            }

            //O tipo de operação pode substituir o numero do cupom
            if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO"))
            {
                 // For CONTRATO_AVULSO and the COMPRA_VALE types the number is read from the
                 // printer's coupon counter, and PAGAMENTO_PENDENTE empties it, overriding the
                 // transaction's number.
                 numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + "";
            }
            else if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE"))
            {
                 numCupomTransVenda = "";
            }
            else if(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")))
            {
                numCupomTransVenda = "" + componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom() + "";
            }

            //Percorre os eventos
            while( enumeration.hasMoreElements() )
            {
                //Seleciona o evento
                EventoTransacao                 evento      = (EventoTransacao)enumeration.nextElement();
                CSIDebug.println( "MicImpComprovantesCrediario :: EventoTransacao - " + evento );
                // Only ItemPagamento events are examined; other event types are passed over.
                ItemPagamento item = null;
                //Verifica o tipo, faz o cast apropriado e busca dados
                if( evento instanceof ItemPagamento)
                {
                    if(evento instanceof ItemPagamentoExtensivel)
                    {
                        item =(ItemPagamentoExtensivel) evento;
                    }
                    else
                    {
                        item =(ItemPagamento) evento;
                    }

                    // Pega o recebimento associado a parcela desta transacao
                    Recebimento                     recebimento                 = item.getRecebimento();

                    //Verifica se é cartão próprio
                    String val;
                    val = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
                    // An unparsable parameter leaves -1, and a receivable without an integer form
                    // key counts as 0; a receivable is kept only when the two values are equal.
                    int formaParametrizada = -1;
                    try
                    {
                        formaParametrizada = Integer.parseInt(val);
                    }
                    catch (Exception e)
                    {
                        CSIDebug.println(e);
                    }

                    int codFormaRecebimento = 0;

                    if (recebimento != null)
                    {
                        Chave chave = recebimento.getFormaRecebimentoAssociada();
                        if((chave != null) && (chave instanceof ChaveInteira))
                        {
                            ChaveInteira aux = (ChaveInteira) chave;
                            codFormaRecebimento = aux.getValor();
                        }
                    }

                    CSIDebug.println( "MicImpComprovantesCrediario :: formaParametrizada - " + formaParametrizada);
                    CSIDebug.println( "MicImpComprovantesCrediario :: codFormaRecebimento - " + codFormaRecebimento);
                    if (formaParametrizada == codFormaRecebimento)
                    {
                        retorno.add(recebimento);
                    }

                }
            }

            cadBancoTr.commitTransaction();
        }
        catch( ExcecaoP2k e )
        {
            try
            {
                cadBancoTr.rollbackTransaction();
            }
            catch( Exception ex )
            {
            }

            TransacaoErroBd                             transacaoErro;

            transacaoErro = TransacaoErroBd.getTransacao
            (
                "Erro no acesso ao banco de transações", e, componente.getEstadoMacroOperacao(),
                new String[] { this.getClass().getName() }, getNumeroTransacao( componente ),
                componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja()
            );
            componente.trataExcecaoMic( transacaoErro );
        } //catch( ExcecaoP2k e )
        //Coloca a lista em ordem
        Object[] arrayRecebimentos = retorno.toArray();
        // Sorting runs even after a failure, highest contract first; e.g. contracts 123 and 4567
        // come out as 4567, then 123.
        Arrays.sort(arrayRecebimentos, new Comparador());
        retorno.clear();
        for(int i = 0; i < arrayRecebimentos.length; i++)
        {
            retorno.add(arrayRecebimentos[i]);
        }

        CSIDebug.println( "MicImpComprovantesCrediario :: Quantidade de recebimentos de cartão próprio = " + retorno.size());
        //Retorna a lista de recebimentos
        return retorno;

    }

////////////////////////////////////////////////////////////////////////////////
	/**
    *	Gera um número de contrato com um digito verificador.
    * @throws ExcecaoP2k
    */

    private String geraNumeroContrato(PDV componente)
        throws ExcecaoP2k
    {
       // Concatenates the store code padded to 4, the component number padded to 2 and
       // numCupomTransVenda padded to 4, then appends the modulo-11 digit without a separator;
       // e.g. store 12, component 3 and coupon 45 give 0012030045 followed by the digit. A digit
       // of -1 raises ExcecaoDigitoInvalido.
       AlgoritmoValidacaoModulo11 alg11 = new AlgoritmoValidacaoModulo11();
       String valor = StringUtil.completaString(componente.getConfiguracao().getLoja().getCodigo(),4,'0',true) +
                      StringUtil.completaString(componente.getConfiguracao().getNumeroComponente(),2,'0',true) +
                      StringUtil.completaString(numCupomTransVenda,4,'0',true);

       int digito = alg11.criaDigitoVerificador(valor);

       if(digito != -1)
       {
            return valor + digito;
       }
       else
       {
           throw new ExcecaoDigitoInvalido();
       }
    }

	/**
	 * One row of the NUMEROS_E_VALORES_CONTRA_AVULSO grid: labelCampo goes to NUM_CUPOM and
	 * labelValor, padded to 18 characters, to VAL_TOTAL_CONTRATO_AVULSO. Value texts end in " +",
	 * " -" or " =" to show how the rows add up.
	 */
	class CamposValores{
		private String labelCampo = "";
		private String labelValor = "";
	
		public CamposValores(String labelCampo, String labelValor){
			this.labelCampo = labelCampo;
			this.labelValor = labelValor;
		}
		
		public String getLabelCampo() {
			return labelCampo;
		}
		public void setLabelCampo(String labelCampo) {
			this.labelCampo = labelCampo;
		}
		public String getLabelValor() {
			return labelValor;
		}
		public void setLabelValor(String labelValor) {
			this.labelValor = labelValor;
		}
	}

	/**
	 * Atualiza no dicionário informado os campos que imprimem os números e valores (Ex.: VALOR TOTAL, NUMERO CUPOM etc).
	 * 
	 * @param dic Dicionário a ser setado com no novo valor
	 * @param componente Componente
	 * @param cmos Gerenciador de CMOS
	 * @param comps Componentes do layout
	 * @param hashDadoGenerico Dados genéricos do recebimento
	 * @param tipoRec Tipo do recebimento
	 * @param entrada Entrada
	 * @param pedidoVenda Pedido de venda
	 * @param valorEntradaPedido valor de entrada do PFIN de pedido
	 * @param diferencaTotalPedido valor da diferença do total de pedido
	 * @param recebimentoAtualCartaoProprio Recebimento atual do cartão próprio
	 * @return true
	 * @throws ExcecaoCampoNaoEncontrado caso algum campo não seja encontrado
	 * @throws ExcecaoDadoInvalido Exceção lançada caso dado seja nulo ou inválido
	 */
	private boolean atualizaCamposNumerosValores(Dicionario dic, Componente componente, GerenciadorCMOS cmos,ConjuntoComponentesLayout comps, Hashtable hashDadoGenerico, int tipoRec, CSIBigDecimal entrada, PedidoExtensivel pedidoVenda, CSIBigDecimal valorEntradaPedido, CSIBigDecimal diferencaTotalPedido, Recebimento recebimentoAtualCartaoProprio) throws ExcecaoCampoNaoEncontrado, ExcecaoDadoInvalido{
		// Builds rows in a fixed order: source rows chosen by the operation (CONTRATO_AVULSO,
		// pending payment, order or CREDITO_DIGITAL), then, without an order, the payment totals
		// and financing lines, and finally writes them into the grid and sets LB_VENDA. Always
		// returns true; a CONTRATO_AVULSO payment info that is null or not type 23 throws
		// ExcecaoDadoInvalido, which atualizaCamposCrediario only logs.
		CSIDebug.println("MicImpComprovantesCrediario::atualizaCamposNumerosValores - INICIO");
		CSIDebug.println("MicImpComprovanteCrediario :: Tipo de Operacao :: atualizaCamposNumerosValores::"+cmos.getTipoDeOperacao());
		
		//Pegando os componentes do dicionário e os valores para pagamento
		ConjuntoInformacoesPagamento conjunto = cmos.getInformacoesPagamento();
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String numeroCupom = "";
		String valor = "";
		String nomeCupom ="" ;
		boolean ehContratoAvulso = false;
		
		ConjuntoCampo campos = dic.getConjuntoCampos();
		// getCampo throws when the dictionary lacks this array, before any row is built.
		CampoArray cItens = (CampoArray) campos.getCampo("NUMEROS_E_VALORES_CONTRA_AVULSO");
		ConjuntoCampo itens = new ConjuntoCampo();
		Vector camposValores = new Vector();
		CamposValores camposLabel = null;
		CSIBigDecimal valorAcumDasGarantias = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasAssistencia = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasInstala = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasCasa = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumDasSeguro = CSIBigDecimal.ZERO;
	
		CSIBigDecimal valorAcumDasFrete = CSIBigDecimal.ZERO;
		
		// Comma-separated guarantee type codes that route a guarantee's value into its own
		// category; any type not listed falls into the plain guarantees total.
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		
		//ATUALIZA O VALOR DO CONTRATO AVULSO
		if(conjunto != null && cmos.getTipoDeOperacao()!=null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO")){			
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposNumerosValores :: Vai ser impresso cupom de contrato avulso");
			Enumeration enumerationConjunto = conjunto.elementos();
			while(enumerationConjunto.hasMoreElements()){
				InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumerationConjunto.nextElement();
								
				if((infoPagamento==null) || (infoPagamento.getTipoPagamento() != 23)){
					throw new ExcecaoDadoInvalido();
				}
				if(infoPagamento.getNumeroDoc()!= null){
					numeroCupom = infoPagamento.getNumeroDoc();
				}
				if(infoPagamento.getValorPagamento()!=null){
					valor = inter.numeroToString(infoPagamento.getValorPagamento());
				}
				camposLabel = new CamposValores(numeroCupom,valor+" +");
				camposValores.add(camposLabel);
				ehContratoAvulso = true;
			}
		}
		else if(cmos.emPagtoPendente() && cmos.getMapOperacaoValor()!=null && !cmos.getMapOperacaoValor().isEmpty()){
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposNumerosValores :: Impressao de Pagto Pendente");
				Enumeration enumeratioMapOperacaoValor = cmos.getMapOperacaoValor().keys();
				Vector vetorOperacoes;
				Transacao transacao = null;
				ConjuntoInformacoesPagamento conjInfoPag = null;
				while(enumeratioMapOperacaoValor.hasMoreElements()){
					String tipoOperacao = (String)enumeratioMapOperacaoValor.nextElement();
					vetorOperacoes =(Vector) cmos.getMapOperacaoValor().get(tipoOperacao);
	
					// Sale coupons: only TransVendaComPedido entries add a row, labeled with the
					// coupon number. Non-cancelled guarantee items are summed by category as value
					// times quantity, with months times quantity for CODIGOS_CASA_MOBILIADA types.
					if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL"))){
						ObjetoChaveValorTrans objChaveValor = null;
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								
								CSIBigDecimal valorLiqVenPend = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempGar = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempAssistencia = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempInstala = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempCasaMobiliada = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempSeguro = CSIBigDecimal.ZERO;
	
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
		
									if(transacao != null){
										if(transacao instanceof TransVendaComPedido){
											tipoOperacao = ((TransVendaComPedido)transacao).getNumeroCupom()+"";
											
											Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
											while(enumConjuEv.hasMoreElements()){
												EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
												if(evento instanceof ItemGarantiaComplementar){
													if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
														ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
														
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
															&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempAssistencia = valorTempAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}												
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempInstala = valorTempInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}	
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");
															valorTempCasaMobiliada = valorTempCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
															continue;															
														}
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
															valorTempSeguro = valorTempSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
															continue;															
														}		
																							
														valorTempGar = valorTempGar.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
													}
												}
											}
										
										// The test compares the transaction value with plain
										// guarantees only, while the subtraction removes every
										// category: 500 with guarantees 50 and assistance 30 gives
										// 420; when the value does not exceed the guarantees the
										// full value is shown.
										if(objChaveValor.getValorTransacao().greater(valorTempGar)){
											valorLiqVenPend =  objChaveValor.getValorTransacao().subtract(valorTempGar).subtract(valorTempAssistencia).subtract(valorTempInstala).subtract(valorTempCasaMobiliada).subtract(valorTempSeguro);
										}else{
											valorLiqVenPend =  objChaveValor.getValorTransacao();
										}
										camposLabel = new CamposValores(tipoOperacao,inter.numeroToString(valorLiqVenPend)+" +");
										camposValores.add(camposLabel);
										valorAcumDasGarantias = valorAcumDasGarantias.add(valorTempGar);
										valorAcumDasAssistencia = valorAcumDasAssistencia.add(valorTempAssistencia);
										valorAcumDasInstala = valorAcumDasInstala.add(valorTempInstala);
										valorAcumDasCasa = valorAcumDasCasa.add(valorTempCasaMobiliada);
										valorAcumDasSeguro = valorAcumDasSeguro.add(valorTempSeguro);
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
						}
					}
					else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("CONTRATO_AVULSO"))){
						ObjetoChaveValorTrans objChaveValor = null;
						camposLabel = new CamposValores("Contrato Avulso","");
						camposValores.add(camposLabel);
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
								if(transacao != null){
									if(transacao instanceof TransacaoPagamento){
										conjInfoPag = ((TransacaoPagamento)transacao).getInfoPagamentos();
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
							
							if(conjInfoPag != null){
								Enumeration enumConjInfoPag = conjInfoPag.elementos();
								while(enumConjInfoPag.hasMoreElements()){
									InformacoesPagamentoExtensivel infoPagamento = (InformacoesPagamentoExtensivel) enumConjInfoPag.nextElement();
									
									if((infoPagamento==null) || (infoPagamento.getTipoPagamento() != 23)){
										throw new ExcecaoDadoInvalido();
									}
									if(infoPagamento.getNumeroDoc()!= null){
										numeroCupom = infoPagamento.getNumeroDoc();
									}
									if(infoPagamento.getValorPagamento()!=null){
										valor = inter.numeroToString(infoPagamento.getValorPagamento());
									}
									camposLabel = new CamposValores(numeroCupom,valor+" +"); 
									camposValores.add(camposLabel);
								}
							}
						}
					}
					
					else if(tipoOperacao.equalsIgnoreCase(TiposOperacao.getDescricao("GARANTIA_COMPLEMENTAR_AVULSA"))){
						ObjetoChaveValorTrans objChaveValor = null;
						for(int i = 0; i < vetorOperacoes.size(); i++){
							objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							try {
								CSIBigDecimal valorTempGar = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempAssistencia = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempInstala = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempCasaMobiliada = CSIBigDecimal.ZERO;
								CSIBigDecimal valorTempSeguro = CSIBigDecimal.ZERO;
								
								CSIBigDecimal valorTempFrete = CSIBigDecimal.ZERO;
								
								transacao = buscaTransacaoLocal(componente, objChaveValor.getChaveTransacao());
		
									if(transacao != null){
										if(transacao instanceof TransVendaComPedido){
											tipoOperacao = ((TransVendaComPedido)transacao).getNumeroCupom()+"";
											
											Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
											while(enumConjuEv.hasMoreElements()){
												EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
												if(evento instanceof ItemGarantiaComplementar){
													if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
														ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
														
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempAssistencia = valorTempAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}												
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempInstala = valorTempInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}	
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");																
																valorTempCasaMobiliada = valorTempCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
																continue;															
														}
														if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
																&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
																valorTempSeguro = valorTempSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
																continue;															
														}												
														valorTempGar = valorTempGar.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));														
													}
												}
												else if (evento instanceof ItemServico) {
													if (!((ItemGarantiaComplementar) evento).getStatus()
															.equalsIgnoreCase("cancelada")) {
														ItemServico itemServico = (ItemServico) evento;
														valorTempFrete = valorTempFrete
																.add(itemServico.getValorItemServico()
																		.multiply(new CSIBigDecimal(itemServico.getQtd()
																				+ "")));
													}
												}
											}
										valorAcumDasGarantias = valorAcumDasGarantias.add(valorTempGar);
										valorAcumDasAssistencia = valorAcumDasAssistencia.add(valorTempAssistencia);
										valorAcumDasInstala = valorAcumDasInstala.add(valorTempInstala);
										valorAcumDasCasa = valorAcumDasCasa.add(valorTempCasaMobiliada);
										valorAcumDasSeguro = valorAcumDasSeguro.add(valorTempSeguro);
										valorAcumDasFrete = valorAcumDasFrete.add(valorTempFrete);
									}
								}
							} catch (ExcecaoObjetoInexistente e) {
								CSIDebug.println(e);
							} catch (ExcecaoNaoLocal e) {
								CSIDebug.println(e);
							}
						}
					}
					
					else{
						for(int i = 0; i < vetorOperacoes.size(); i++){
							ObjetoChaveValorTrans objChaveValor = (ObjetoChaveValorTrans)vetorOperacoes.get(i);
							camposLabel = new CamposValores(tipoOperacao,inter.numeroToString(objChaveValor.getValorTransacao())+" +");
							camposValores.add(camposLabel);
						}	
					}
					
				}
				
				// Category summary rows appear only for positive totals, in fixed order: plain
				// guarantees, the four listed categories, then the ItemServico total.
				if(valorAcumDasGarantias.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorAcumDasGarantias)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasAssistencia.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"),inter.numeroToString(valorAcumDasAssistencia)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasInstala.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"),inter.numeroToString(valorAcumDasInstala)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasCasa.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"),inter.numeroToString(valorAcumDasCasa)+" +");
					camposValores.add(camposLabel);
				}
				if(valorAcumDasSeguro.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"),inter.numeroToString(valorAcumDasSeguro)+" +");
					camposValores.add(camposLabel);
				}
				
				//Tratamento Frete
				if(valorAcumDasFrete.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"),inter.numeroToString(valorAcumDasFrete)+" +");
					camposValores.add(camposLabel);
				}
		}
		else if (cmos.getPedidoVenda() != null){
			//OPERAÇÃO DE PEDIDOS
			camposValores = atualizaCamposPedido(cmos, recebimentoAtualCartaoProprio, componente, inter, tipoRec, hashDadoGenerico);
		}else if (cmos.getTipoDeOperacao().equals("CREDITO_DIGITAL")){
			
			// CREDITO_DIGITAL: one row with the next coupon number and the term receivable's
			// gross; other receivable types show zero.
			CSIBigDecimal valorCreditoDigital = CSIBigDecimal.ZERO;
		
			if (recebimentoAtualCartaoProprio instanceof RecebimentoAPrazo)
				valorCreditoDigital = ((RecebimentoAPrazo)recebimentoAtualCartaoProprio).getValorBruto();		
			
			numeroCupomCreditoDigital = String.valueOf(cmos.getNumeroCupom()+1);
			
			camposLabel = new CamposValores(numeroCupomCreditoDigital,inter.numeroToString(valorCreditoDigital)+" +");
			camposValores.add(camposLabel);
		}
		
		//Os campos de valores de pagamento só são incluídos quando não há pedido de venda
	if(pedidoVenda == null){
		
		//BUSCANDO A TRANSAÇÃO DE PAGAMENTO
		Transacao transacao=null;
		// Without an order the payment total comes from the stored transaction: for
		// TransacaoPagamento each item's gross minus a positive term entry, less change; e.g.
		// items 300 and 200 with a 50 entry on the second and change 10 give 440.
		try {
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println(e);
		}
		//PEGANDO VALORES DA TRANSACAO DE PAGAMENTO PARA IMPRESSAO
		CSIBigDecimal valorTotalPagamento = CSIBigDecimal.ZERO;
		if(transacao != null && transacao instanceof TransacaoPagamento){
			Enumeration enumItemPagamento = ((TransacaoPagamento)transacao).elementosItensPagamento();
			while(enumItemPagamento.hasMoreElements()){
				CSIBigDecimal valEntradaCartaoProprio = CSIBigDecimal.ZERO;

				EventoTransacao evento = (EventoTransacao)enumItemPagamento.nextElement();
				if(evento instanceof ItemPagamento){
					ItemPagamento item = (ItemPagamento)evento;
					Recebimento rec = item.getRecebimento(); 
					if(rec instanceof RecebimentoAPrazo){
						RecebimentoAPrazo recAPrazo = (RecebimentoAPrazo)rec;
						if (recAPrazo.getEntrada() != null && recAPrazo.getEntrada().getValorBruto() != null && recAPrazo.getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO)){
							valEntradaCartaoProprio = recAPrazo.getEntrada().getValorBruto();							
						}
					}					
					valorTotalPagamento = valorTotalPagamento.add(rec.getValorBruto() .subtract(valEntradaCartaoProprio));
				}
				
			}
			
			if(((TransacaoPagamento)transacao).getTroco() != null){
				valorTotalPagamento=valorTotalPagamento.subtract(((TransacaoPagamento)transacao).getTroco().getValor());
			}
		}
		//VALOR DA VENDA: TOTAL DO CUPOM + PFIN, SEPARANDO GARANTIAS, SERVIÇOS E FRETE
		else if(transacao!=null && transacao instanceof TransVendaComPedido){
			
			// Sale with a stored coupon: coupon total plus financial products. The coupon row
			// shows that total less every category and the CMOS freight when larger than their
			// sum, else the full total, labeled with the coupon number zero-padded to 6; the row
			// is skipped for GARANTIA_COMPLEMENTAR_AVULSA, ASSISTENCIA_COMPUTADOR_AVULSO or a null
			// operation type.
			valorTotalPagamento = ((TransVendaComPedido) transacao).getValorTotalCupom();
			valorTotalPagamento = valorTotalPagamento.add(valorTotalPedidoPFIN);
			CSIBigDecimal valorGarantias = CSIBigDecimal.ZERO;
			CSIBigDecimal valorAssistencia = CSIBigDecimal.ZERO;
			CSIBigDecimal valorInstala = CSIBigDecimal.ZERO;
			CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
			CSIBigDecimal valorSeguro = CSIBigDecimal.ZERO;
			
			//Tratamento Frete
			CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;
			
			if (cmos.getValorFrete() != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO)) {
								
				valorFrete = cmos.getValorFrete();
			}
						
			Enumeration enumConjuEv = ((TransVendaComPedido) transacao).getConjuntoEventoTransacoes().elementos(); 
			while(enumConjuEv.hasMoreElements()){
				EventoTransacao evento = (EventoTransacao) enumConjuEv.nextElement(); 
				if(evento instanceof ItemGarantiaComplementar){
					if(!((ItemGarantiaComplementar) evento).getStatus().equalsIgnoreCase("cancelada")){
						ItemGarantiaComplementar itemGarComp = (ItemGarantiaComplementar) evento;
						
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
							&& colecaoAssistencia.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorAssistencia = valorAssistencia.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}												
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoInstalaBem.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorInstala = valorInstala.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}	
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoCasaMobiliada.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							CSIBigDecimal quantidade = new CSIBigDecimal((((ItemGarantiaComplementarExtensivel)itemGarComp).getQuantidadeMeses() * itemGarComp.getQuantidade()) + "");								
							valorCasaMobiliada = valorCasaMobiliada.add(itemGarComp.getValorGarantia().multiply(quantidade));
							continue;															
						}
						if (itemGarComp instanceof ItemGarantiaComplementarExtensivel 
								&& colecaoSeguroPortateis.contains(((ItemGarantiaComplementarExtensivel)itemGarComp).getTipoGarantia())){
							valorSeguro = valorSeguro.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));
							continue;															
						}												
						valorGarantias = valorGarantias.add(itemGarComp.getValorGarantia().multiply(new CSIBigDecimal((itemGarComp.getQuantidade() + ""))));	
					}
				}
			}
			CSIBigDecimal valorNumCupom = CSIBigDecimal.ZERO;
			if(valorTotalPagamento.greater(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguro).add(valorFrete))){
				valorNumCupom = valorTotalPagamento.subtract(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguro).add(valorFrete));
			}else{
				valorNumCupom = valorTotalPagamento;
			}
			if (cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA") && !cmos.getTipoDeOperacao().equalsIgnoreCase("ASSISTENCIA_COMPUTADOR_AVULSO")) {
				camposLabel = new CamposValores(StringUtil.completaString(((TransVendaComPedido)transacao).getNumeroCupom()+"",6,'0',true),inter.numeroToString(valorNumCupom)+" +");
				camposValores.add(camposLabel);
			}
			if(valorGarantias.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorGarantias)+" +");
				camposValores.add(camposLabel);
			}
			if(valorAssistencia.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"),inter.numeroToString(valorAssistencia)+" +");
				camposValores.add(camposLabel);
			}
			if(valorInstala.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"),inter.numeroToString(valorInstala)+" +");
				camposValores.add(camposLabel);
			}
			if(valorCasaMobiliada.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"),inter.numeroToString(valorCasaMobiliada)+" +");
				camposValores.add(camposLabel);
			}
			if(valorSeguro.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"),inter.numeroToString(valorSeguro)+" +");
				camposValores.add(camposLabel);
			}
			
			//Tratamento Frete
			if(valorFrete.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"),inter.numeroToString(valorFrete)+" +");
				camposValores.add(camposLabel);
			}
		}else{
			// No transaction found, or another type: the CMOS total is used and no source rows are
			// added here.
			valorTotalPagamento = cmos.getValorTotal();
		}

			
			// Blank spacer row between the source rows and the totals.
			camposLabel = new CamposValores(" ","");
			camposValores.add(camposLabel);
			
			if(valorTotalPagamento.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_1"),inter.numeroToString(valorTotalPagamento)+" =");
				camposValores.add(camposLabel);
			}
			
			//CALCULA O VALOR TOTAL DA LISTA QUE SOMA TODOS OS VALORES ANTERIORES AO VALOR DO CARTAO
			CSIBigDecimal valoTotVetor = CSIBigDecimal.ZERO;
			// Other matching receivables row: the sum of the gross of every matching receivable in
			// the transaction minus the current one, shown only if positive; e.g. 600 and 400 with
			// the current at 600 give 400.
			if (recebimentoAtualCartaoProprio != null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				
				Vector vetor = null;
				try {
					vetor = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());

				} catch (ExcecaoP2k e1) {
					CSIDebug.println(e1);
					
				}
		
				if(vetor!=null && !vetor.isEmpty()){
					for(int i = 0; i < vetor.size(); i++){
						valoTotVetor = valoTotVetor.add(((Recebimento) vetor.get(i)).getValorBruto());	
					}
				}
			
				CSIBigDecimal valorTemp = valoTotVetor.subtract(recebimentoAtualCartaoProprio.getValorBruto());
				if(valorTemp.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_2"),inter.numeroToString(valorTemp)+" -");
					camposValores.add(camposLabel);
				}
			}
			// Other payments row: payment total minus the sum of matching receivables, shown only
			// if positive; when the current receivable has no positive gross the sum stays zero
			// and the whole total appears here.
			CSIBigDecimal valorTemp1 = valorTotalPagamento.subtract(valoTotVetor);
			if(valorTemp1.greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_3"),inter.numeroToString(valorTemp1)+" -");
				camposValores.add(camposLabel);
			}
			
			//VALOR TOTAL DO CARTAO
			if (recebimentoAtualCartaoProprio != null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP317"),inter.numeroToString(recebimentoAtualCartaoProprio.getValorBruto())+" =");
				camposValores.add(camposLabel);
			}
			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);
	
			// Insurance becomes a row and is added to the sale and subtotal amounts only when the
			// CMOS protected-purchase flag is set and the insurance value is positive.
			boolean temSeguroCompraProtegida = false;
			
			// Se houver Compra Protegida
			if (cmos.getDadosSeguro() != null && cmos.getEmCompraProtegida() &&
				cmos.getDadosSeguro().getValorSeguro().greater(CSIBigDecimal.ZERO)){
				camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA"), inter.numeroToString(cmos.getDadosSeguro().getValorSeguro())+" +");
				camposValores.add(camposLabel);
				temSeguroCompraProtegida = true;
			}
			
			// IMP315 shows the current gross plus insurance with " ="; without a positive gross it
			// shows the CMOS total plus insurance with no sign.
			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;
			
			if (recebimentoAtualCartaoProprio!= null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				valorVenda = recebimentoAtualCartaoProprio.getValorBruto();
				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());
					
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"),inter.numeroToString(valorVenda)+" =");
				camposValores.add(camposLabel);
			}else{
				valorVenda = cmos.getValorTotal();
				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());
				
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"),inter.numeroToString(valorVenda));
				camposValores.add(camposLabel);
			}
	
			CSIBigDecimal valorSubTotal = CSIBigDecimal.getZero();
			if (recebimentoAtualCartaoProprio!= null && recebimentoAtualCartaoProprio.getValorBruto() != null && recebimentoAtualCartaoProprio.getValorBruto().greater(CSIBigDecimal.ZERO)){
				valorSubTotal = recebimentoAtualCartaoProprio.getValorBruto();
				if (temSeguroCompraProtegida)
					valorSubTotal = valorSubTotal.add(cmos.getDadosSeguro().getValorSeguro());
			}
			// Financing section for tipo 2 or 3: subtotal is current gross plus insurance, minus
			// the entry, plus IOC unless tipo 3, shown under MSG_IMP_PAGTO_CARTAO_4, plus the
			// financing value, shown under IMP318. E.g. 600 + 20 − 100 = 520, IOC 5 gives 525,
			// financing 30 gives 555.
			if(tipoRec==2 || tipoRec==3){
				if (entrada!=null && entrada.greater(CSIBigDecimal.ZERO)){
					valorSubTotal = valorSubTotal.subtract(entrada);
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP314"),inter.numeroToString(entrada)+" -");
					camposValores.add(camposLabel);
				}
				
				if (valorSubTotal!=null && valorSubTotal.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP317"),inter.numeroToString(valorSubTotal)+" =");
					camposValores.add(camposLabel);
				}
				String valorIOC ="";
				try{
					valorIOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
				}catch (Exception e) {
				}
				
				// IOC is looked up under the untrimmed CRED_TX_IOC value; for tipo 3 it is shown
				// with two blanks instead of a sign and left out of the subtotal.
				if (hashDadoGenerico!=null && hashDadoGenerico.containsKey(valorIOC)){
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try{
					valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorIOC));
					}catch (Exception e) {
					}
					
					if(valorTemp.greater(CSIBigDecimal.ZERO)){
						String label = inter.numeroToString(valorTemp);
						// No recebimento 3 o IOC é apenas informado, sem somar ao subtotal
						if(tipoRec!=3){
							valorSubTotal = valorSubTotal.add(valorTemp);
							label += " +";
						}else{
							label += "  ";
						}
						camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_IOC"),label);
						camposValores.add(camposLabel);	
					}
					
				}
				if (valorSubTotal.greater(CSIBigDecimal.ZERO)){
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_4"),inter.numeroToString(valorSubTotal)+" =");
					camposValores.add(camposLabel);
				}
				String valorFinanciamento ="";
				try{
					valorFinanciamento = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO");
				}catch (Exception e) {
				}
				
				if (hashDadoGenerico!=null && hashDadoGenerico.containsKey(valorFinanciamento)){
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try{
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorFinanciamento));
					}catch (Exception e) {
					}
					
					if(valorTemp.greater(CSIBigDecimal.ZERO)){
						valorSubTotal=valorSubTotal.add(valorTemp);
						camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP316"),inter.numeroToString(valorTemp)+" +");
						camposValores.add(camposLabel);	
					}
					
				}
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP318"),inter.numeroToString(valorSubTotal)+" =");
				camposValores.add(camposLabel);	
			}
		}
		
			//CAMPOS DE VALORES PARA GRADE DE ITENS
			Enumeration enumeratio = camposValores.elements();
				
			// Each row becomes a NUM_CUPOM_E_VALOR_CONTRA_AVULSO composite with the value padded
			// to 18 characters by completaString and the label as NUM_CUPOM; setConjuntoDeCampos
			// then replaces the grid's previous rows.
			while(enumeratio.hasMoreElements()){
				CamposValores enumCamposValores = (CamposValores)enumeratio.nextElement();
				CampoComposto cComposto = new CampoComposto();
				cComposto.setNome("NUM_CUPOM_E_VALOR_CONTRA_AVULSO");
				
				CampoCompleto campoNumCupom = new CampoCompleto();
				campoNumCupom.setNome("NUM_CUPOM");
				
				CampoCompleto campoValor = new CampoCompleto();
				campoValor.setNome("VAL_TOTAL_CONTRATO_AVULSO");
				
				campoNumCupom.setValorAtual(enumCamposValores.getLabelCampo());
				campoValor.setValorAtual(StringUtil.completaString(enumCamposValores.getLabelValor(), 18, ' ', true));
				
				cComposto.getConjuntoCamposUnitarios().inclui(campoValor);
				cComposto.getConjuntoCamposUnitarios().inclui(campoNumCupom);
				itens.inclui(cComposto);
			}
			cItens.setConjuntoDeCampos(itens);
			
				//atualizando label de venda
			if(ehContratoAvulso){
				// LB_VENDA reads LB_NUMERO_CUPOM when CONTRATO_AVULSO rows were built, else
				// PDV706; written only when the layout has that component.
				nomeCupom = MensagensPDV.getDescricao("LB_NUMERO_CUPOM");
			}else{
				nomeCupom = MensagensPDV.getDescricao("PDV706");
			}
			if(comps.consulta(new ChaveString("LB_VENDA"))){
				((CampoCompleto)dic.getConjuntoCampos().getCampo("LB_VENDA")).setValorAtual(nomeCupom);
			}

		
		CSIDebug.println("MicImpComprovantesCrediario::atualizaCamposNumerosValores - FIM");
		return true;
	}

	/**
	 * Builds the rows for an order receipt from the stored TransVendaComPedido and CMOS category
	 * totals; any other transaction type or a failed lookup returns an empty list. Its only caller
	 * runs it when the CMOS holds an order, so the first row's label is always "Pedido de Venda".
	 */
	private Vector atualizaCamposPedido (GerenciadorCMOS cmos,Recebimento recebimentoPedido, Componente componente, ParametrosInternacionalizacao inter,int tipoRec, Hashtable hashDadoGenerico)
	{
		Transacao transacao = null;
		try {
			transacao = buscaTransacaoLocal(componente, cmos.getChaveTransacao());
		} catch (ExcecaoObjetoInexistente e1) {
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoObjetoInexistente:: " + e1);
		} catch (ExcecaoNaoLocal e1) {
			CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoNaoLocal:: " + e1);
		}

		Vector camposValores = new Vector();
		CamposValores camposLabel = null;

		if(transacao instanceof TransVendaComPedido)
		{
			CSIBigDecimal valorTotalPagamento = ((TransVendaComPedido)transacao).getValorTotalCupom();

			CSIBigDecimal valorGarantias = CSIBigDecimal.ZERO;
			CSIBigDecimal valorAssistencia = CSIBigDecimal.ZERO;
			CSIBigDecimal valorInstala = CSIBigDecimal.ZERO;
			CSIBigDecimal valorCasaMobiliada = CSIBigDecimal.ZERO;
			CSIBigDecimal valorSeguroPortateis = CSIBigDecimal.ZERO;
			CSIBigDecimal valorFrete = CSIBigDecimal.ZERO;

			// Category amounts come from CMOS totals rather than from the transaction's items,
			// each used only when positive.
			if(cmos.getValorGarantiaComplementar() != null && cmos.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO))
				valorGarantias = cmos.getValorGarantiaComplementar();

			if(cmos.getValorAssistenciaComputador() != null && cmos.getValorAssistenciaComputador().greater(CSIBigDecimal.ZERO))
				valorAssistencia = cmos.getValorAssistenciaComputador();

			if(cmos.getValorInstalaBem() != null && cmos.getValorInstalaBem().greater(CSIBigDecimal.ZERO))
				valorInstala = cmos.getValorInstalaBem();

			if(cmos.getValorCasaMobiliada() != null && cmos.getValorCasaMobiliada().greater(CSIBigDecimal.ZERO))
				valorCasaMobiliada = cmos.getValorCasaMobiliada();

			if(cmos.getValorSeguroRouboPortateis() != null && cmos.getValorSeguroRouboPortateis().greater(CSIBigDecimal.ZERO))
				valorSeguroPortateis = cmos.getValorSeguroRouboPortateis();

			if(cmos.getValorFrete()  != null && cmos.getValorFrete().greater(CSIBigDecimal.ZERO))
				valorFrete = cmos.getValorFrete();

			CSIBigDecimal valorNumCupom = CSIBigDecimal.ZERO;

			// Order row: coupon total minus all categories when it exceeds their sum, else the
			// full total; e.g. 1000 with guarantees 100 and freight 50 gives 850.
			if(valorTotalPagamento.greater(valorGarantias.add(valorAssistencia).add(valorInstala).add(valorCasaMobiliada).add(valorSeguroPortateis).add(valorFrete)))
				valorNumCupom = valorTotalPagamento.subtract(valorGarantias).subtract(valorAssistencia).subtract(valorInstala).subtract(valorCasaMobiliada).subtract(valorSeguroPortateis).subtract(valorFrete);
			else
				valorNumCupom = valorTotalPagamento;

			if(cmos.getPedidoVenda() != null)
				camposLabel = new CamposValores(StringUtil.completaString("Pedido de Venda", 6, ' ', true), inter.numeroToString(valorNumCupom) + " +");
			else
				camposLabel = new CamposValores(StringUtil.completaString(((TransVendaComPedido)transacao).getNumeroCupom()+"", 6, '0', true), inter.numeroToString(valorNumCupom) + " +");

			//Valor Num Cupom eh sempre o 1
			camposValores.add(camposLabel);

			if(valorGarantias.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_5"),inter.numeroToString(valorGarantias) + " +");
				camposValores.add(camposLabel);
			}

			if(valorAssistencia.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_6"), inter.numeroToString(valorAssistencia) + " +");
				camposValores.add(camposLabel);
			}

			if(valorInstala.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_7"), inter.numeroToString(valorInstala) + " +");
				camposValores.add(camposLabel);
			}

			if(valorCasaMobiliada.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_8"), inter.numeroToString(valorCasaMobiliada) + " +");
				camposValores.add(camposLabel);
			}

			if(valorSeguroPortateis.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_9"), inter.numeroToString(valorSeguroPortateis) + " +");
				camposValores.add(camposLabel);
			}

			if(valorFrete.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_10"), inter.numeroToString(valorFrete) + " +");
				camposValores.add(camposLabel);
			}

			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);

			//Total
			camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_1"), inter.numeroToString(valorTotalPagamento) + " =");
			camposValores.add(camposLabel);

			//Retorna todos os recebimentos a prazo que tenham uma determinada transacao
			Vector vetor = null;
			// Sum over all matching receivables of gross plus entry, with each element cast to
			// RecebimentoAPrazo; e.g. one at 400 with entry 100 and one at 300 with none give 800.
			CSIBigDecimal valorTotVetor = CSIBigDecimal.ZERO;
			try {
				vetor = buscaRecebimentosCrediarioTransacao(componente, cmos.getChaveTransacao());
			} catch (ExcecaoP2k e) {
				CSIDebug.println("MicImpComprovantesCrediario :: atualizaCamposPedido :: ExcecaoP2k:: " + e);
			}

			if(vetor != null && !vetor.isEmpty()){
				for (int i = 0; i < vetor.size(); i++) {
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					//Soma o valor da entrada do recebimento
					RecebimentoAPrazo rec = (RecebimentoAPrazo) vetor.get(i);
					if(rec != null && rec.getEntrada() != null){
						valorTemp = valorTemp.add(rec.getEntrada().getValorBruto());
					}
					valorTotVetor = valorTotVetor.add(((Recebimento)vetor.get(i)).getValorBruto().add(valorTemp));
				}
			}

			//Valor de venda
			CSIBigDecimal valorBruto = CSIBigDecimal.ZERO;
			// valorBruto is the current receivable's gross plus its entry, or the whole sum when
			// it has no entry object; the difference to the sum becomes the other-receivables row,
			// e.g. 800 − 500 = 300.
			if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null)
				valorBruto = recebimentoPedido.getValorBruto().add(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
			else
				valorBruto = valorTotVetor;

			CSIBigDecimal valorTemp1 = valorTotVetor.subtract(valorBruto);

			//Recebimentos a prazo
			if(valorTemp1.greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_2"),inter.numeroToString(valorTemp1) + " -");
				camposValores.add(camposLabel);
			}

			camposLabel = new CamposValores(	MensagensPDV.getDescricao("IMP317"),inter.numeroToString(valorBruto) + " =");
			camposValores.add(camposLabel);

			camposLabel = new CamposValores(" "," ");
			camposValores.add(camposLabel);

			//Se tiver, escreve o valor do seguro na primeira coluna
			boolean temSeguroCompraProtegida = false;

			if (cmos.getDadosSeguro() != null && cmos.getEmCompraProtegida() && cmos.getDadosSeguro().getValorSeguro().greater(CSIBigDecimal.ZERO))
			{
				camposLabel = new CamposValores(	MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA"),inter.numeroToString(cmos.getDadosSeguro().getValorSeguro()) + " +");
				camposValores.add(camposLabel);
				temSeguroCompraProtegida = true;
			}

			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;

			if (valorBruto.greater(CSIBigDecimal.ZERO)) {
				valorVenda = valorBruto;

				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());

				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"), inter.numeroToString(valorVenda) + " =");
				camposValores.add(camposLabel);
			}
			else {
				valorVenda = cmos.getValorTotal();

				if (temSeguroCompraProtegida)
					valorVenda = valorVenda.add(cmos.getDadosSeguro().getValorSeguro());

				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP315"), inter.numeroToString(valorVenda));
				camposValores.add(camposLabel);
			}

			CSIBigDecimal valorSubTotal = CSIBigDecimal.getZero();
			if(valorBruto.greater(CSIBigDecimal.ZERO))
			{
				valorSubTotal = valorBruto;

				if (temSeguroCompraProtegida)
					valorSubTotal = valorSubTotal.add(cmos.getDadosSeguro().getValorSeguro());
			}


			// Plan type 1 only subtracts a positive entry with an IMP314 row; types 2 and 3 also
			// add the IMP317 subtotal, IOC (not added for 3), financing and the IMP318 total,
			// following the same rules as atualizaCamposNumerosValores.
			if(tipoRec == 1)
			{
				if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null && ((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
				{
					valorSubTotal = valorSubTotal.subtract(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
					camposLabel = new CamposValores(	MensagensPDV.getDescricao("IMP314"), inter.numeroToString(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto()) + " -");
					camposValores.add(camposLabel);
				}
			}

			if(tipoRec == 2 || tipoRec == 3)
			{
				if(((RecebimentoAPrazo) recebimentoPedido).getEntrada() != null && ((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto().greater(CSIBigDecimal.ZERO))
				{
					valorSubTotal = valorSubTotal.subtract(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto());
					camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP314"), inter.numeroToString(((RecebimentoAPrazo) recebimentoPedido).getEntrada().getValorBruto()) + " -");
					camposValores.add(camposLabel);
				}

				if (valorSubTotal != null && valorSubTotal.greater(CSIBigDecimal.ZERO))
				{
					camposLabel = new CamposValores( MensagensPDV.getDescricao("IMP317"), inter.numeroToString(valorSubTotal) + " =");
					camposValores.add(camposLabel);
				}

				String valorIOC = "";

				//Busca a tag do parametrosGerais
				try {
					valorIOC = ParametrosGerais.getDescricao("CRED_TX_IOC");
				} catch (Exception e) {
				}

				//Test se o parametro esta preenchito na hashtable
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(valorIOC))
				{
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try {
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorIOC));
					} catch (Exception e) {
					}

					if(valorTemp.greater(CSIBigDecimal.ZERO))
					{
						String label = inter.numeroToString(valorTemp);

						if(tipoRec !=3)
						{
							valorSubTotal = valorSubTotal.add(valorTemp);
							label = label + " +";
						}
						else
							label = label + "  ";

						camposLabel = new CamposValores(MensagensPDV.getDescricao("LB_IOC"),label);
						camposValores.add(camposLabel);
					}
				}

				//Imprime subTotal
				if(valorSubTotal.greater(CSIBigDecimal.ZERO))
				{
					camposLabel = new CamposValores(MensagensPDV.getDescricao("MSG_IMP_PAGTO_CARTAO_4"),inter.numeroToString(valorSubTotal) + " =");
					camposValores.add(camposLabel);
				}

				String valorFinanciamento = "";

				//Busca a tag do parametrosGerais
				try {
					valorFinanciamento = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO");
				} catch (Exception e) {
				}

				//Test se o parametro esta preenchito na hashtable
				if(hashDadoGenerico != null && hashDadoGenerico.containsKey(valorFinanciamento))
				{
					CSIBigDecimal valorTemp = CSIBigDecimal.ZERO;
					try {
						valorTemp = inter.stringToNumero((String)hashDadoGenerico.get(valorFinanciamento));
					} catch (Exception e) {
					}

					if(valorTemp.greater(CSIBigDecimal.ZERO))
					{
						valorSubTotal = valorSubTotal.add(valorTemp);
						camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP316"), inter.numeroToString(valorTemp) + " +");
						camposValores.add(camposLabel);
					}
				}

				//total
				camposLabel = new CamposValores(MensagensPDV.getDescricao("IMP318"),inter.numeroToString(valorSubTotal)+ " =");
				camposValores.add(camposLabel);
			}
		}
		return camposValores;
	}

	/**
	 * Metodo que verifica se  valido se a conexao com o autorizador externo
	 * estah operacional.
	 *
	 * @param componente - Componente para outros servicos
	 * @return boolean - true - se estiver ON
	 * 				   - false - se estiver OFF
	 */
	public boolean verificaConexaoComAutorizador(Componente componente) throws ExcecaoAutorizadorExternoOff
	{
		// Tests the link by opening a connection, sending a header-only request (code 000, length
		// 80, message type 00, zero authorization) and reading up to 256 bytes; any throwable, a
		// read timeout included, counts as off. A null connector from inicializaConexao returns
		// false. Because message type 00 is used, every test also advances the sequence file.
		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoAutorizador - INICIO");
		boolean resposta = false;
		InputStream entrada = null;
		OutputStream		 saida = null;

		ConectorTCPIP conexao = inicializaConexao(componente);
		if (conexao == null) return false;

		try
		{
			//Consultando o Autorizador Externo. Executando ONLINE!
			int timeOutAuxiliar = 5000;
			// The open uses TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO, default 5000, while the
			// connector's own timeout came from time_out_consulta; the log line below prints the
			// latter.
			try{
				timeOutAuxiliar = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_PING_AUTORIZADOR_EXTERNO"));
			}
			catch(Exception e){
				CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Parametro de timeout invalido, assumindo 5000");
			}
			CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: time_out = " + time_out_consulta);

			//caso seja recuperada uma conexao, serah testada apenas a leitura/gravacao. NAO
			//TEM TRATAMENTO DE REPICACAO!
			conexao.abreConexao(timeOutAuxiliar);

			entrada = conexao.getFluxoEntrada();
			saida = conexao.getFluxoSaida();

			//montando o cabecalho, limpando os tres campos de dignas. Executando ONLINE! Restante dos campos vai em branco
			byte[] msgEnvio = montaCabecalhoALTSA(componente, "000", 80, "00", "000000000");

			ByteArrayOutputStream envio = new ByteArrayOutputStream();
			envio.write(msgEnvio);

			saida.write(envio.toByteArray());

			//como estah fazendo um teste para saber se estah ON ou OFF, NAO HA LEITURA
			//DA RESPOSTA! Fara a leitura com o mecanismo do SO (Sockets), caso ocorra algum
			//erro de alguma facha, a Excecao serah jogada!!!
			byte[] msgResposta = new byte[256];
			entrada.read(msgResposta);

			// The reply content is not examined; only the absence of an exception marks the
			// authorizer as on.
			resposta = true;
		}
		catch (Throwable t)
		{
			CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador OFF");
			CSIDebug.println(t);
			resposta = false;
		}
		finally
		{
			// The connection is closed only when it was established, ignoring errors from closing.
			if (conexao.estabelecida())
			{
				try{conexao.fechaConexao();}catch(Exception e){}
			}
		}

		CSIDebug.println("MicImpComprovantesCrediario :: verificaConexaoComAutorizador() :: Autorizador estah ON? - " + resposta);
		return resposta;
	}

    /**
     * Builds a request header: two length bytes, low byte first (80 gives 80, 0; 300 gives 44, 1),
     * then a text block of "0001", message version, store code (4), terminal (3), channel, message
     * type, request code (3), sequence (6), date and time, zero fields and authorization (9).
     * Store, terminal and request code are locals here, so the fields read by
     * validaConsistenciaRespostaAutorizador are left untouched.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta,int tamanho, String tipoDeMensagem, String nsuAutorizador){
  	      ControladorPerifericos control = componente.getPerifericos();
  	      GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
          ByteArrayOutputStream bytes = new ByteArrayOutputStream();
          
          //Parte 1 - Tamanho do cabecalho (SOH: Start of Heading) - 2 bytes
          int pos1 = tamanho%256;
          int pos2 = tamanho/256;
          bytes.write(pos1);
          bytes.write(pos2);
          
          //Parte 2 - Cabecalho JETTA
          StringBuffer resposta = new StringBuffer();
          // 2.1 - Versao do cabecalho - fixo 0001
          String versaoCabecalho = "0001";
          resposta.append(versaoCabecalho);
          
          // 2.2 - Versao das mensagens
          String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
          resposta.append(versaoMensagens);
          
          // 2.3 - Codigo da loja.
          String loja = "0000";
          if (componente != null)
             loja = componente.getConfiguracao().getLoja().getCodigo();
          loja = StringUtil.completaString(loja, 4, '0', true);
          resposta.append(loja);
          
          // 2.4 - Codigo do terminal.
          String pdv = "000";
          // Terminal number: longer than two characters keeps the last three, e.g. 12345 gives
          // 345; shorter ones are zero-padded, e.g. 7 gives 007.
          if (componente != null){
             pdv = componente.getConfiguracao().getNumeroComponente();
             //Se o codigo do PDV possuir mais de 2 digitos, usa os 3 ultimos
             if (pdv.length() > 2)
                pdv = pdv.substring(pdv.length()-3);
             pdv = StringUtil.completaString(pdv, 3, '0', true);
          }
          resposta.append(StringUtil.completaString(pdv, 3, '0', true));
          
          // 2.5 - Tipo de canal utilizado
          String canal = "01";
          // Channel 04 for request 036 always, for 011 under CREDITO_PESSOAL, and for 13 or 003
          // under ESTORNO_CREDITO_PESSOAL; 01 otherwise.
          if (tipoConsulta != null && (tipoConsulta.equals("036")||
        		  tipoConsulta.equals("011") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") ||
        		  tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL") ||
        		  tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))){
        	  canal = "04";
          }
          resposta.append(canal);
          // 2.6 - Tipo da mensagem
          String tipoMsg = "00";
          // A null or empty type falls back to 00, which also triggers the sequence increment.
          if (tipoDeMensagem != null && !tipoDeMensagem.equalsIgnoreCase(""))
             tipoMsg = tipoDeMensagem;

          //Se a mensagem nao for de repeticao, deve gerar um novo NSU
          if (tipoMsg.equals("00"))
             adicionaSequencialPDV();
          resposta.append(tipoMsg);

          // 2.7 - Codigo da solicitacao
          String codSolicitacao = "035";
          if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase(""))
             codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
          resposta.append(codSolicitacao);

          // 2.8 - Sequencial do documento no PDV
          String seqPDV = "000000";
          // Read after the increment above, so a type 00 header carries the new value, e.g. 41 in
          // the file becomes 42 and is sent as 000042.
          try{
             seqPDV = getSequencialPDV(componente);
          }catch (Exception e) {};
          seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
          resposta.append(seqPDV);

          // 2.9 - Data e hora do documento.
          Data data = new Data();
          Hora hora = new Hora();
          // Date and time come from new Data and Hora objects; the year is appended unpadded and
          // the other parts padded to two digits, giving 14 characters for a four-digit year.
          String anoString = data.getAno() + "";
          String mesString = StringUtil.completaString(data.getMes() + "", 2, '0', true);
          String diaString = StringUtil.completaString(data.getDia() + "", 2, '0', true);
          String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
          String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
          String seguString = StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
          resposta.append(anoString + mesString + diaString + horaString + minuString + seguString);
          
          // 2.10 - Tempo de resposta do servidor de autorizacao
          String tempoResposta = "00000";
          resposta.append(tempoResposta);
          
          // 2.11 - Tempo de resposta do PDV
          String tempoRespostaPDV = "00000";
          resposta.append(tempoRespostaPDV);
          
          // 2.12 - Resultado Concentrador
          String resultadoConcentrador = "00";
          resposta.append(resultadoConcentrador);
          
          // 2.13 - Resultado Requisicao
          String resultadoReq = "00";
          resposta.append(resultadoReq);
          
          // 2.14 - Acao PDV
          String acaoPDV = "0";
          resposta.append(acaoPDV);
    
          // 2.15 - Autorizacao
          String autorizacao = "000000000";
                if (nsuAutorizador != null && !nsuAutorizador.equalsIgnoreCase(""))
             autorizacao = StringUtil.completaString(nsuAutorizador, 9, '0', true);
          resposta.append(autorizacao);
          
          // 2.16 - Data/hora da autorizacao
          String dataHoraAutorizador = "00000000000000";
          resposta.append(dataHoraAutorizador);
          
          CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());

          // Acrescenta o cabecalho JETTA apos os bytes de tamanho
          try{
        	  // The text block follows the two length bytes; getBytes() uses the platform default
        	  // charset.
        	  bytes.write(resposta.toString().getBytes());
          }catch(Exception e){}
          return bytes.toByteArray();
    }

    /**
     * Raises the number on the first line of nsuAutorizador.txt by one by rewriting the file, e.g.
     * 41 becomes 42; an empty first line writes 1. Errors, a non-numeric line included, are only
     * logged.
     */
    protected void adicionaSequencialPDV(){
        File arquivo = getArquivoNsu(); 
        try{
           FileReader reader = new FileReader(arquivo); 
           BufferedReader buffReader = new BufferedReader(reader); 
           String linha = buffReader.readLine(); 
           buffReader.close(); 
           FileWriter fw = new FileWriter(arquivo);
           PrintWriter pw = new PrintWriter(fw,true);
           if (linha != null && !linha.trim().equals("")){
              pw.write("" + (Integer.parseInt(linha) + 1));
           }else{
              pw.write("1");
           }
           fw.close(); 
       }catch (Exception e){
    	   CSIDebug.println(e); 
       } 
    }

    /**
     * Creates, without opening, a ConectorTCPIP for IP_CONSULTA_AUTORIZADOR_EXTERNO and
     * PORTA_CONSULTA_AUTORIZADOR_EXTERNO, with the timeout from
     * TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO stored in time_out_consulta. An invalid host or
     * service parameter is reported as ERRO18 and returns null, which callers must test.
     */
    protected ConectorTCPIP inicializaConexao(Componente componente){
        Host host = null;
        Servico servico = null;
        ConectorTCPIP conexao = null;

        try{
           time_out_consulta = Integer.parseInt(ParametrosGeraisPDV.getDescricao("TIME_OUT_CONSULTA_AUTORIZADOR_EXTERNO"));
        }catch (Exception e){
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: Parametro de timeout invalido, assumindo 5000");
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_out = " + time_out_consulta);
        }

        try{
           String ip_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("IP_CONSULTA_AUTORIZADOR_EXTERNO");
           String porta_aut_consulta_ext = ParametrosGeraisPDV.getDescricao("PORTA_CONSULTA_AUTORIZADOR_EXTERNO");
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: ip_autorizador_externo = " + ip_aut_consulta_ext);
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: porta_autorizador_externo = " + porta_aut_consulta_ext);
           CSIDebug.println("MicConsultaAutorizadorExterno :: processa() :: time_autorizador_externo = " + time_out_consulta);
           host = new Host(ip_aut_consulta_ext);
           servico = new Servico(host, porta_aut_consulta_ext);
           conexao = new ConectorTCPIP(servico);
           conexao.setTimeout(time_out_consulta);
        }catch (ExcecaoParametroInvalido e2){
           TransacaoErroDadoInvalido transacaoErroUm = TransacaoErroDadoInvalido.
              getTransacao(
                 "Dado inválido",
                 e2,
                 componente.getEstadoMacroOperacao(),
                 new String[]{this.getClass().getName()},
                 this.getNumeroTransacao(componente),
                 componente.getConfiguracao().getNumeroComponente(),
                 (componente.getConfiguracao().getCodigoLoja())
              );
           componente.trataExcecaoMic(transacaoErroUm,"ERRO18");
           return null;
        }
        return conexao;
    }

    /**
     * Returns the byte as 0–255: the shifted zero adds nothing and the mask drops sign extension,
     * e.g. (byte) -1 gives 255 and (byte) 80 gives 80.
     */
    protected static int byteToUnsignedInt(byte b){
       return 0x00 << 24 | b & 0xff;
    }

    /**
     * Reads the available credit from an authorizer reply by skipping fixed-width fields. Counting
     * from the start, characters 121–130 hold the available value and 131–140 the sale autonomy,
     * each with two implied decimals (0000012345 means 123.45). Variable groups follow: campaigns
     * (2-digit count, 18 each), keyboard messages (3-digit count, 43 each), screen messages
     * (3-digit count, 53 each) and overlimit entries (2-digit count, 20 each). A reply too short
     * for the fixed skips throws.
     */
    protected CSIBigDecimal preencheDadosLimite(DadosClienteCrediario dados, String mensagem){
       //PULAR O CABEÇALHO
       mensagem = mensagem.substring(80);

       //LOJA
       CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: mensagem " + mensagem);
       mensagem = mensagem.substring(13);
       //CODIGO PDV
       mensagem = mensagem.substring(1);
       //SEQUENCIAL
       mensagem = mensagem.substring(25);
       //CODIGO RETORNO AUTORIZADOR EXTERNO
       mensagem = mensagem.substring(2);
       //VALOR DISPONIVEL
       String valorDisponivel = mensagem.substring(0,10);
       mensagem = mensagem.substring(10);
       //VALOR AUTONOMIA VENDA
       String valorAutonomiaVenda = mensagem.substring(0,10);
       mensagem = mensagem.substring(10);
       //RESERVADO
       mensagem = mensagem.substring(2);
       //RESERVADO
       mensagem = mensagem.substring(1);
       //RESERVADO
       mensagem = mensagem.substring(2);
       //TIPO DE CONSULTA1
       mensagem = mensagem.substring(3);
       //CODIGO PRIVILEGIO
       mensagem = mensagem.substring(14);
       //CODIGO DIA LIMITE FOTO
       mensagem = mensagem.substring(12);
       //RESERVERADO
       mensagem = mensagem.substring(2);

       //CAMPOS IGNORADOS
       mensagem = mensagem.substring(40);
       //EMISSAO LIMITE
       mensagem = mensagem.substring(15);
       //CAMPOS IGNORADOS
       mensagem = mensagem.substring(40);
       mensagem = mensagem.substring(8);
       mensagem = mensagem.substring(2);
       mensagem = mensagem.substring(13);
       mensagem = mensagem.substring(1);
       mensagem = mensagem.substring(1);
       mensagem = mensagem.substring(13);
       mensagem = mensagem.substring(40);
       mensagem = mensagem.substring(10);
       mensagem = mensagem.substring(10);

       // The campaign count sits at offset 370 of the full reply; an unparsable count is logged,
       // treated as zero and its two characters are not skipped.
       int quantidadeDeCampanhas = 0;
       try{
          quantidadeDeCampanhas = Integer.parseInt(mensagem.substring(0,2));
          mensagem = mensagem.substring(2);
       }catch (Exception e){CSIDebug.println(e);};

       if (quantidadeDeCampanhas > 0)
          for (int i=0; i < quantidadeDeCampanhas; i++){
             mensagem = mensagem.substring(8);
             mensagem = mensagem.substring(10);
          }

       //STATUS ESTABELECIMENTO
       mensagem = mensagem.substring(19);
       //POSSUI AUTONOMIA
       mensagem = mensagem.substring(1);
       //CNPJ
       mensagem = mensagem.substring(7);
       //MENSAGENS DO TECLADO
       int qtdMsgTeclado = 0;
       try{
          qtdMsgTeclado = Integer.parseInt(mensagem.substring(0,3));
          mensagem = mensagem.substring(3);
       }catch (Exception e){CSIDebug.println(e);};

       try{
          if (qtdMsgTeclado != 0){
             for (int i=0; i < qtdMsgTeclado; i++){
                mensagem = mensagem.substring(43);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};


       //MENSAGENS DE TELA
       int qtdMsgTela = 0;
       try{
          qtdMsgTela = Integer.parseInt(mensagem.substring(0,3));
          mensagem = mensagem.substring(3);
       }catch (Exception e){CSIDebug.println(e);};

       try{
          if (qtdMsgTela != 0){
             for (int i=0; i < qtdMsgTela; i++){
                mensagem = mensagem.substring(53);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};


       //DIGITO VERIFICADOR
       mensagem = mensagem.substring(14);
       //OVERLIMITE
       int qtdOverLimite = 0;
       try{
          qtdOverLimite = Integer.parseInt(mensagem.substring(0,2));
          mensagem = mensagem.substring(2);
       }catch (Exception e){CSIDebug.println(e);};


       // Each overlimit entry takes 3 + 2 + 3 + 2 + 10 = 20 characters.
       try{
          if (qtdOverLimite != 0){
             for (int i=0; i < qtdOverLimite; i++){
                //CODIGO EMISSAO
                mensagem = mensagem.substring(3);
                //RESERVADO
                mensagem = mensagem.substring(2);
                //PERCENTUAL OVERLIMITE (TAXA INCIAL)
                String spercent = mensagem.substring(0,3);
                mensagem = mensagem.substring(3);
                spercent = spercent + "." + mensagem.substring(0,2);
                mensagem = mensagem.substring(2);
                //CODIGO PRIVILEGIO OPCIONAL
                mensagem = mensagem.substring(10);
             }
          }
       }catch (Exception e){CSIDebug.println(e);};

       //VALORES MINIMOS DE AUTONOMIA E DE LIMITE
       CSIBigDecimal limite = new CSIBigDecimal("0");
       // The two minimums are the next 10-character values with two implied decimals, autonomy
       // minimum first. Both comparisons are strict, so available 500.00 against a minimum of
       // 500.00 returns 0; any parse error in this block also returns 0.
       try{ 
    	   String svalMinImpAutonomia = mensagem.substring(0,10);
    	   svalMinImpAutonomia = svalMinImpAutonomia.substring(0,8) + "." + svalMinImpAutonomia.substring(8);
    	   mensagem = mensagem.substring(10);
    	   String svalMinImpLimite = mensagem.substring(0,10);
    	   svalMinImpLimite = svalMinImpLimite.substring(0,8) + "." + svalMinImpLimite.substring(8);
    	   mensagem = mensagem.substring(10);
    	   String saldoAutonomiaFormatado = valorAutonomiaVenda.substring(0,8) + "." + valorAutonomiaVenda.substring(8);
    	   CSIBigDecimal valAutonomia = new CSIBigDecimal(saldoAutonomiaFormatado);
    	   String saldoDisponivelFormatado = valorDisponivel.substring(0,8) + "." + valorDisponivel.substring(8);
    	   CSIBigDecimal valDisponivel = new CSIBigDecimal(saldoDisponivelFormatado);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Diponivel " + valDisponivel);
    	   CSIBigDecimal valMinImpAutonomia = new CSIBigDecimal(svalMinImpAutonomia);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Autonomia Mínima " + valMinImpAutonomia);
    	   CSIBigDecimal valMinImpLimite = new CSIBigDecimal(svalMinImpLimite);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Limite Minimo " + valMinImpLimite);
    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Autonomia " + valAutonomia);

    	   boolean temValor = false;

    	   if (valAutonomia.greater(valMinImpAutonomia))
    		   temValor = true;

    	   if (valDisponivel.greater(valMinImpLimite)){
    		   if (temValor)
    			   limite = valDisponivel;
    	   }

    	   CSIDebug.println(this.getClass().getName() + " preencheDadosLimite :: Limite Retornado " + limite);

       }catch (Exception e){};

       return limite;
    }

    /**
     * Variant that stores loja, pdv and codSolicitacao on the instance for
     * validaConsistenciaRespostaAutorizador, always sends message type 00 without advancing the
     * sequence file, and for CREDITO_PESSOAL takes the authorization from getDadosCreditoPessoal's
     * NSU. Length bytes and the other parts follow the five-argument version.
     */
    protected byte[] montaCabecalhoALTSA(Componente componente, String tipoConsulta,int tamanho) {
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        
        // Parte 1 - Tamanho do cabecalho (SOH: Start of Heading) - 2 bytes
        int pos1 = tamanho % 256;
        int pos2 = tamanho / 256;
        bytes.write(pos1);
        bytes.write(pos2);
        
        // Parte 2 - Cabecalho JETTA
        StringBuffer resposta = new StringBuffer();
        // 2.1 - Versao do cabecalho - fixo 0001
        String versaoCabecalho = "0001";
        resposta.append(versaoCabecalho);

        // 2.2 - Versao das mensagens
        String versaoMensagens = MicConsultaAutorizadorExterno.getVersaoMensagem(tipoConsulta);
        resposta.append(versaoMensagens);
        
        // 2.3 - Codigo da loja.
        loja = "0000";
        if (componente != null)
           loja = componente.getConfiguracao().getLoja().getCodigo();
        resposta.append(StringUtil.completaString(loja, 4, '0', true));
        
        // 2.4 - Codigo do terminal.
        pdv = "000";
        if (componente != null) {
            pdv = componente.getConfiguracao().getNumeroComponente();
            //Se o codigo do PDV possuir mais de 2 digitos, usa os 3 ultimos
            if (pdv.length() > 2)
               pdv = pdv.substring(pdv.length()-3);
            pdv = StringUtil.completaString(pdv, 3, '0', true);
         }
         resposta.append(StringUtil.completaString(pdv, 3, '0', true));
         String canal = "01";
         // Given the grouping, 04 results only for request 036 or 011 under CREDITO_PESSOAL; the
         // two ESTORNO alternatives need codes 13 or 003, which the first test has already
         // excluded.
         if (tipoConsulta != null && (tipoConsulta.equals("036")|| tipoConsulta.equals("011")) &&
       		  (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") ||
       		  tipoConsulta.equals("13") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL") ||
       		  tipoConsulta.equals("003") && cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("ESTORNO_CREDITO_PESSOAL"))){
       	  canal = "04";
         }
         resposta.append(canal);
         CSIDebug.println("XX");
         
         // 2.6 - Tipo da mensagem
        String tipoMsg = "00";
       resposta.append(tipoMsg);
       
       // 2.7 - Codigo da solicitacao
       codSolicitacao = "035";
         if (tipoConsulta != null && !tipoConsulta.equalsIgnoreCase(""))
             codSolicitacao = StringUtil.completaString(tipoConsulta, 3, '0', true);
         resposta.append(codSolicitacao);
         
        // 2.8 - Sequencial do documento no PDV
        String seqPDV = "000000";
        try{
           seqPDV = getSequencialPDV(componente);
        }catch (Exception e) {};
        seqPDV = StringUtil.completaString(seqPDV, 6, '0', true);
        resposta.append(seqPDV);
        
        // 2.9 - Data e hora do documento.
         Data data = new Data();
         Hora hora = new Hora();
         String anoString = data.getAno() + "";
         String mesString = StringUtil.completaString(data.getMes() + "", 2, '0', true);
         String diaString = StringUtil.completaString(data.getDia() + "", 2, '0', true);
         String horaString = StringUtil.completaString(hora.getHoras() + "", 2, '0', true);
         String minuString = StringUtil.completaString(hora.getMinutos() + "", 2, '0', true);
         String seguString = StringUtil.completaString(hora.getSegundos() + "", 2, '0', true);
         resposta.append(anoString + mesString + diaString + horaString + minuString + seguString );
         
         // 2.10 - Tempo de resposta do servidor de autorizacao
        String tempoResposta = "00000";
        resposta.append(tempoResposta);
        
        // 2.11 - Tempo de resposta do PDV
        String tempoRespostaPDV = "00000";
        resposta.append(tempoRespostaPDV);
        
        // 2.12 - Resultado Concentrador
        String resultadoConcentrador = "00";
        resposta.append(resultadoConcentrador);
        
        // 2.13 - Resultado Requisicao
        String resultadoReq = "00";
        resposta.append(resultadoReq);
        
        // 2.14 - Acao PDV
        String acaoPDV = "0";
        resposta.append(acaoPDV);
        
        // 2.15 - Autorizacao
        String autorizacao = "000000000";
        // Copied as is from getNsuAutorizador when present, whereas the five-argument version pads
        // its value to nine characters.
        if (cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("CREDITO_PESSOAL") && cmos.getDadosCreditoPessoal() != null)
          if (cmos.getDadosCreditoPessoal().getNsuAutorizador() != null)
            autorizacao = cmos.getDadosCreditoPessoal().getNsuAutorizador();
        resposta.append(autorizacao);
        
        // 2.16 - Data/hora da autorizacao
        String dataHoraAutorizador = "00000000000000";
        resposta.append(dataHoraAutorizador);
        
        CSIDebug.println("MicConsultaAutorizadorExterno :: montaCabecalho (1) :: " + resposta.toString());
        // Acrescenta o cabecalho JETTA apos os bytes de tamanho
        try{
           bytes.write(resposta.toString().getBytes());
        }catch(Exception e){}
        return bytes.toByteArray();
     }

	/**
	 * Forwards to TraceLayoutTransaction's shared instance; any throwable is logged with its stack
	 * trace and never rethrown.
	 */
	protected void gerarTrace(String idlayout, String type, String mensagem)
	{
		try
		{
			TraceLayoutTransaction.getInstace().printTraceLayout(idlayout, type, mensagem);
		} 
		catch (Throwable e)
		{
			CSIDebug.println("MicImpComprovantesCrediario :: Erro na geração do trce de layout");
			e.printStackTrace();
		}
	}

	/**
	 * Returns the first line of nsuAutorizador.txt as text, or "0" when opening or reading fails;
	 * ARQUIVO_NSU_AUTORIZADOR is read only for the log, and the path always comes from
	 * getArquivoNsu.
	 */
	protected String getSequencialPDV(Componente componente)
	{
		String resposta = "0";
		File arquivo = getArquivoNsu();
		
		try 
		{
			FileReader reader = new FileReader(arquivo);  
			BufferedReader buffReader = new BufferedReader(reader);
			
			String nomeArquivo = ParametrosGeraisPDV.getDescricao("ARQUIVO_NSU_AUTORIZADOR");
			
			CSIDebug.println(nomeArquivo);
			
			resposta = buffReader.readLine();
			buffReader.close();
		}
		catch (Exception e) 
		{
			CSIDebug.println( e);
		}

		CSIDebug.println("MicImpComprovantesCrediario :: getSequencialPDV :: "+resposta);
		return resposta;
	}

	/**
	 * Points at nsuAutorizador.txt in the working directory (user.dir) and creates it holding 1
	 * when missing; a creation failure is logged and the File is still returned.
	 */
	protected File getArquivoNsu()
	{
		File retorno = null;
		try
		{
			retorno = new File(System.getProperty("user.dir")+File.separator+"nsuAutorizador.txt");

			if (!retorno.exists())
			{
				retorno.createNewFile(); 
				FileWriter fw = new FileWriter(retorno);
				PrintWriter pw = new PrintWriter(fw, true);

				pw.write("1");
				fw.close();
			}
		}
		catch (Exception e)
		{
			CSIDebug.println(e);
		}
		return retorno;
	}

	/**
	 * Maps each configured parameter value, trimmed, to the description of the first generic data
	 * entry whose key matches it ignoring case; later entries with the same key are ignored.
	 * Entries for CRED_CODIGO_CLIENTE, CRED_CARTAO_BANDEIRADO and CRED_VALOR_CET are stored only
	 * with a non-null description. Callers must look up with the same trimmed values.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente
	{
		String CODIGO_CLIENTE		= ParametrosGerais.getDescricao("CRED_CODIGO_CLIENTE").trim();
		String NUMERO_CONTRATO		= ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO").trim();
		String CRED_PRI_VENCIMENTO	= ParametrosGerais.getDescricao("CRED_PRI_VENCIMENTO").trim();
		String CRED_QUTDE_PARCELAS	= ParametrosGerais.getDescricao("CRED_QUTDE_PARCELAS").trim();
		String CRED_TX_JUROS_ANUAL 	= ParametrosGerais.getDescricao("CRED_TX_JUROS_ANUAL").trim();
		String CRED_TX_JUROS_MENSAL = ParametrosGerais.getDescricao("CRED_TX_JUROS_MENSAL").trim();
		String CRED_TX_IOC			= ParametrosGerais.getDescricao("CRED_TX_IOC").trim();
		String CRED_VALOR_FINANCIAMENTO = ParametrosGerais.getDescricao("CRED_VALOR_FINANCIAMENTO").trim();
		String CRED_CODIGO_EVENTO = ParametrosGerais.getDescricao("CRED_CODIGO_EVENTO").trim();
		String CRED_TIPO_PLANO	    = ParametrosGerais.getDescricao("CRED_TIPO_PLANO").trim();
		String CARTAO_BANDEIRADO    = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
		String VALOR_CET = ParametrosGerais.getDescricao("CRED_VALOR_CET").trim();

		Hashtable retorno = new Hashtable();

		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();
		while (enumerarionRecebimento.hasMoreElements()) 
		{
			DadoGenerico dadosGenerico = (DadoGenerico) enumerarionRecebimento.nextElement();
		
			if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_PRI_VENCIMENTO)
				&& !retorno.containsKey(CRED_PRI_VENCIMENTO))
			{
				retorno.put(CRED_PRI_VENCIMENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CODIGO_CLIENTE)
				&& !retorno.containsKey(CODIGO_CLIENTE) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(CODIGO_CLIENTE, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(NUMERO_CONTRATO)
				&& !retorno.containsKey(NUMERO_CONTRATO))
			{
				retorno.put(NUMERO_CONTRATO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_QUTDE_PARCELAS)
				&& !retorno.containsKey(CRED_QUTDE_PARCELAS))
			{
				retorno.put(CRED_QUTDE_PARCELAS, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_MENSAL)
				&& !retorno.containsKey(CRED_TX_JUROS_MENSAL))
			{
				retorno.put(CRED_TX_JUROS_MENSAL, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_IOC)
				&& !retorno.containsKey(CRED_TX_IOC))
			{
				retorno.put(CRED_TX_IOC, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
				&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_VALOR_FINANCIAMENTO)
				&& !retorno.containsKey(CRED_VALOR_FINANCIAMENTO))
			{
				retorno.put(CRED_VALOR_FINANCIAMENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TIPO_PLANO)
					&& !retorno.containsKey(CRED_TIPO_PLANO))
			{
				retorno.put(CRED_TIPO_PLANO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_CODIGO_EVENTO)
					&& !retorno.containsKey(CRED_CODIGO_EVENTO))
			{
				retorno.put(CRED_CODIGO_EVENTO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CRED_TX_JUROS_ANUAL)
					&& !retorno.containsKey(CRED_TX_JUROS_ANUAL))
			{
				retorno.put(CRED_TX_JUROS_ANUAL, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(CARTAO_BANDEIRADO)
					&& !retorno.containsKey(CARTAO_BANDEIRADO) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(CARTAO_BANDEIRADO, dadosGenerico.getDescricao());
			}
			else if (dadosGenerico != null
					&& dadosGenerico.getChaveString().equalsIgnoreCase(VALOR_CET)
					&& !retorno.containsKey(VALOR_CET) && dadosGenerico.getDescricao() != null)
			{
				retorno.put(VALOR_CET, dadosGenerico.getDescricao());
			}
		}

		return retorno;
	}

	/**
	 * Metodo para recuperar uma transacao local.
	 * @param componente
	 * @param chavetransacao
	 * @return Transacao
	 * @throws ExcecaoObjetoInexistente,
	 *            ExcecaoNaoLocal
	 */
	private Transacao buscaTransacaoLocal(Componente componente, ChaveTransacao chavetransacao)
		throws ExcecaoObjetoInexistente, ExcecaoNaoLocal
	{
		// Fetches a transaction from the TLog inside a transaction on the transaction database and
		// commits before returning. A missing key is logged with its stack trace, rolled back and
		// rethrown; an ExcecaoLocal is rolled back and wrapped in ExcecaoNaoLocal; an
		// ExcecaoNaoLocal is rolled back and rethrown.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try
		{
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> tlog.busca()");
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> Chave Transacao :: "+chavetransacao);
			
			transacao = tlog.busca(chavetransacao);
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> cadBanco.commitTransaction()");
			cadBanco.commitTransaction();
			return transacao;
		}
		catch(ExcecaoObjetoInexistente e)
		{
			String[] stackTrace = ExcecaoP2k.getStackTraceComoString(e);
			for(int i=0;i<stackTrace.length;i++)
			{
				CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> StackTrace -> "+stackTrace[i]);
			}

			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoObjetoInexistente -> Transacao com chave - "+chavetransacao.toString()+" nao existe");
			throw e;
		}
		catch (ExcecaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoLocal");
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			try
			{
				cadBanco.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			CSIDebug.println("MicImpComprovantesCrediario :: buscaTransacaoLocal -> ExcecaoNaoLocal");
			throw e;
		}
	}

/**
 * Ordena recebimentos a prazo pelo numero do contrato, do maior para o menor.
 */
private class Comparador implements Comparator
{
    /**
     * Reads each argument's contract from the first generic record holding a non-empty
     * CRED_NUMERO_CONTRATO string, zero-pads it to 11 and compares the last ten digits as longs,
     * larger first: 123 becomes 0000000123, 98765432101 becomes 8765432101. If either argument is
     * null, not RecebimentoAPrazo or without a contract, both values stay 0 and the pair compares
     * equal; a non-numeric contract makes parseLong throw out of the sort.
     */
    public int compare(Object recebimento1, Object recebimento2) 
    {
        long v1 = 0;
        long v2 = 0;
        String numDoc1 = "";
        String numDoc2 = "";
        
        String contrato1 = "";
        String contrato2 = "";
        
        if (recebimento1 != null && recebimento2 != null)
        {
            if (recebimento1 instanceof RecebimentoAPrazo && recebimento2 instanceof RecebimentoAPrazo) 
            {
                ConjuntoDadosRecebimento conjunto = ((RecebimentoAPrazo)recebimento1).getRecebimentos();
                
				Enumeration enumeration = conjunto.elementos();
			
				while (enumeration.hasMoreElements())
				{
					DadosRecebimento dadoRec = (DadosRecebimento)enumeration.nextElement();
				
					try
					{
						String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
					
						if(dadoRec instanceof RecebimentoGenerico)
						{
							ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
							DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
				
							String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
							
							if(!contrato.equalsIgnoreCase(""))
							{
								contrato1 = contrato;
								break;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
                ConjuntoDadosRecebimento conjunto2 = ((RecebimentoAPrazo)recebimento2).getRecebimentos();
                
				Enumeration enumeration2 = conjunto2.elementos();
			
				while (enumeration2.hasMoreElements())
				{
					DadosRecebimento dadoRec = (DadosRecebimento)enumeration2.nextElement();
				
					try
					{
						String NUMERO_CONTRATO = ParametrosGerais.getDescricao("CRED_NUMERO_CONTRATO");
					
						if(dadoRec instanceof RecebimentoGenerico)
						{
							ConjuntoDadosGenericos cj = ((RecebimentoGenerico)dadoRec).getDadosGenericos();
							DadoGenerico contratoDadoGenerico = cj.busca(new ChaveString(NUMERO_CONTRATO));
				
							String contrato = ((DadoString)contratoDadoGenerico.getConteudo()).getValor();
							
							if(!contrato.equalsIgnoreCase(""))
							{
								contrato2 = contrato;
								break;
							}
						}
					}
					catch (Exception e)
					{
					}
				}
            }
            
            numDoc1 = contrato1;
            numDoc2 = contrato2;
            
            if (numDoc1 != null && !numDoc1.equalsIgnoreCase("")
                    && numDoc2 != null && !numDoc2.equalsIgnoreCase("")
            )
            {
                numDoc1 = StringUtil.completaString(numDoc1, 11, '0', true);
                numDoc2 = StringUtil.completaString(numDoc2, 11, '0', true);
                
                v1 = Long.parseLong(numDoc1.substring(numDoc1.length()-10));
                v2 = Long.parseLong(numDoc2.substring(numDoc2.length()-10));
            }
        }

        if (v1 < v2)
        {
            return 1;
        }
        else if (v1 > v2)
        {
            return -1;
        }
        
        return 0;
    }
}

/**
 * Accessors for the values validaConsistenciaRespostaAutorizador compares; the three-argument
 * montaCabecalhoALTSA also assigns them.
 */
public String getCodSolicitacao()
{
	return codSolicitacao;
}

public void setCodSolicitacao(String codSolicitacao)
{
	this.codSolicitacao = codSolicitacao;
}

public String getLoja()
{
	return loja;
}

public void setLoja(String loja)
{
	this.loja = loja;
}

public String getPdv()
{
	return pdv;
}

public void setPdv(String pdv)
{
	this.pdv = pdv;
}

	/**
	 * Checks a reply header against the fields: characters 8–11 must equal loja exactly as stored,
	 * 12–14 the zero-padded pdv, 19–21 codSolicitacao. A header too short for a field, or any
	 * mismatch, throws ExcecaoDadoInvalido. These are the positions where montaCabecalhoALTSA's
	 * text block puts store, terminal and request code when the message version is four
	 * characters.
	 */
	public void validaConsistenciaRespostaAutorizador(String cabecalho)
	  throws ExcecaoDadoInvalido {
    String lojaRecebida		= "";
	String pdvRecebido		= "";
	String transacaoRecebida= "";
		
	if(cabecalho.length()<12) {
		throw new ExcecaoDadoInvalido();
	}
	lojaRecebida	= cabecalho.substring(8,12);

	if(cabecalho.length()<15) {
		throw new ExcecaoDadoInvalido();
	}
	pdvRecebido		= cabecalho.substring(12,15);

	if(cabecalho.length()<22) {
		throw new ExcecaoDadoInvalido();
	}
	transacaoRecebida= cabecalho.substring(19,22);
	
	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a loja "+loja+" e recebi a loja "+lojaRecebida);
	if(!loja.equals(lojaRecebida)) {
		throw new ExcecaoDadoInvalido();
	}
	
	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei o pdv "+pdv+" e recebi o pdv "+pdvRecebido);
	if(!StringUtil.completaString(pdv,3,'0',true).equals(pdvRecebido)) {
		throw new ExcecaoDadoInvalido();
	}
	

	CSIDebug.println("MicConsultaAutorizadorExterno :: validaConsistenciaRespostaAutorizador :: Enviei a transação "+codSolicitacao+" e recebi a transação "+transacaoRecebida);
	if(!codSolicitacao.equals(transacaoRecebida)) {
		throw new ExcecaoDadoInvalido();
	}
}
}
