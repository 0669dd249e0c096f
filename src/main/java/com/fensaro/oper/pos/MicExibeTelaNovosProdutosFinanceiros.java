/*
 * Offers complementary warranties and other financial products for the product held in the
 * register's shared CMOS state, shows them on a screen and records the ones the operator confirms.
 * processa first prunes the client's financial product list. It then takes candidates from the
 * warranty database in a plain item sale, or from that list in the list-based states. It keeps
 * candidates that match a list entry with an allowed offer indicator and carry a non-zero value,
 * and groups and sorts them for display. Confirmed items become DadosGarantiaComplementar rows
 * added to CMOS with a coupon number, and processa returns 0 or 1 after a confirmation and 2 on
 * the cancel, empty and display-error paths. The helpers query the warranty catalogue inside a
 * begin/commit transaction, sort candidates by value and look up a registered item's price.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeGarantiaComplementar;
import com.fensaro.components.pointOfSale.screens.TelaExibeGarantiaComplementar;
import com.fensaro.components.pointOfSale.screens.TelaExibeProdutosFinanceiros;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.garantiaComplementar.CadastroGarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementar;
import com.fensaro.info.produtos.garantiaComplementar.GarantiaComplementarExtensivel;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.List;
import java.util.Vector;

public class MicExibeTelaNovosProdutosFinanceiros extends MicroOperacao {
	/**
	 * Despite its name this orders by ascending valorGarantia: compare returns c1 minus c2
	 * converted with intValue, so with values 50.00 and 30.00 the difference is 20 and the 30.00
	 * item comes first.
	 */
	class GarantiaComplementarDecrescente implements Comparator {
		public int compare(final Object obj1, final Object obj2) {
			final GarantiaComplementarExtensivel c1 = (GarantiaComplementarExtensivel) obj1;
			final GarantiaComplementarExtensivel c2 = (GarantiaComplementarExtensivel) obj2;
			return c1.getValorGarantia().subtract(c2.getValorGarantia()).intValue();
		}
	}

	/**
	 * Event id for totalling; wherever it appears, the step treats the sale like the list-based
	 * states rather than a plain item sale.
	 */
	private static final String EVENTO_TOTALIZACAO = "TOTAL";
	/**
	 * MensagensPDV keys for the two display lines shown when nothing can be offered in a
	 * standalone financial-product sale, or when no candidate falls into a display group.
	 */
	private static final String MENSAGEM_PARTE_1 = "PDV1397";
	private static final String MENSAGEM_PARTE_2 = "PDV1398";
	/**
	 * Message pair shown when the candidate list ends up empty outside a standalone
	 * financial-product sale.
	 */
	private static final String MENSAGEM_PARTE_1_SEM_PRODUTO = "PDV1400";
	private static final String MENSAGEM_PARTE_2_SEM_PRODUTO = "PDV1401";
	/**
	 * Parsed as decimal numbers, so the leading zeros drop and these hold 10000, 8000 and 1090;
	 * product codes are compared with them numerically, not as strings.
	 */
	private static final Long CODIGO_INSTALA = new Long("010000");
	private static final Long CODIGO_ASSISTENCIA = new Long("008000");
	private static final Long CODIGO_SEGURO_PROTECAO = new Long("001090");
	/**
	 * Comma-separated type codes read when the instance is built; split does not trim, so
	 * contains() only matches entries written exactly. processa reads the same parameter again
	 * into a local of the same name.
	 */
	String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
	List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));

	/**
	 * Exibe a tela de produtos financeiros
	 *
	 */
	public int processa(final Componente componente, final EventoTransicaoEstado evento,
			final ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {

		// CMOS carries the sale state shared between steps: state name, product, quantity,
		// operator, the client's financial products and the warranties already included.
		final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		final PDV pdv = (PDV) componente;
		final ControladorPerifericos control = componente.getPerifericos();
		final int qtdOuvinte = control.getGerenciadorImpressora().getQtdOuvinteTextImpressao();
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		// Registers the PDV as print-text listener only when none is registered yet, so repeated
		// runs do not add it twice; new Boolean gives true only for the text "true" in any case,
		// and false for null.
		if ((qtdOuvinte == 0) && (new Boolean(param).booleanValue())) {
			control.getGerenciadorImpressora().adicionaOuvinteTextoImpressao(pdv);
		}
		// Except in a standalone computer-assistance operation, entries whose product code equals
		// 1090 are removed from the client's list before anything else reads it.
		if ((cmos.getTipoDeOperacao() == null)
				|| !cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO")) {
			for (int i = 0; i < cmos.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros()
					.size(); i++) {
				long codigo = Long
						.parseLong(((DadosGarantiaComplementar) cmos
								.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros().get(i))
								.getGarantiaComplementar().getCodigoProduto());
				if (codigo == CODIGO_SEGURO_PROTECAO.longValue()) {
					cmos.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros().remove(i);
					// Steps back after remove because the following entries shift down one index;
					// without it the entry right after a removed one would be skipped.
					i--;
				}
			}
		}
		Vector vetor = null;
		Vector vetorGarantia = new Vector();
		// In a plain item sale the warranty database supplies GarantiaComplementar objects for the
		// current product. In the list-based states the client's list of DadosGarantiaComplementar
		// is reused instead. In any other state vetor stays null and the step goes straight to the
		// no-product message.
		if (cmos.getEstado().getEstado().equals("VENDA") && !evento.getIdEvento().equals(EVENTO_TOTALIZACAO)) {
			vetor = buscarGarantiaComlementar(componente);
		} else if (cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")
				|| cmos.getEstado().getEstado().equals("DISPONIVEL")
				|| evento.getIdEvento().equals(EVENTO_TOTALIZACAO)
				|| ((cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")) && (cmos.getNumeroPedidoOff() != null) && (!cmos
						.getNumeroPedidoOff().equalsIgnoreCase("")))) {
			vetor = cmos.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros();
		}
		TelaExibeProdutosFinanceiros telaCadastro = null;
		RetornoTelaExibeGarantiaComplementar retornoTela = null;
		Produto produto = cmos.getProduto();
		// Set only when the standalone-sale screen is used; it later sends each selected item down
		// the type "2" recording path.
		boolean verificaGarantiaAvulsa = false;
		String codigoProduto = "";
		String descricao = "";
		// Reference list against which each candidate's code and offer indicator are matched in
		// the loop below.
		Vector produtosFinanceiros = cmos.getDadosClienteProdutoFinanceiro().getProdutosFinanceiros();
		DadosGarantiaComplementar dadosGarantiaComplementar = null;
		GarantiaComplementar garantiaComplementar = null;
		String codigoProdFinan = "";
		boolean achou = false;
		String constantesAssistencia = ParametrosGeraisPDV.getDescricao("CODIGOS_ASSISTENCIA_COMPUTADOR");
		List colecaoAssistencia = Arrays.asList(constantesAssistencia.split(","));
		String constantesInstalaBem = ParametrosGeraisPDV.getDescricao("CODIGOS_INSTALA_BEM");
		List colecaoInstalaBem = Arrays.asList(constantesInstalaBem.split(","));
		String constantesCasaMobiliada = ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA");
		List colecaoCasaMobiliada = Arrays.asList(constantesCasaMobiliada.split(","));
		String constantesProtecaoMais = ParametrosGeraisPDV.getDescricao("CODIGOS_PROTECAO_MAIS");
		List colecaoProtecaoMais = Arrays.asList(constantesProtecaoMais.split(","));
		String constantesSeguroPortateis = ParametrosGeraisPDV.getDescricao("CODIGOS_SEGURO_PORTATEIS");
		List colecaoSeguroPortateis = Arrays.asList(constantesSeguroPortateis.split(","));
		// Offer indicators a candidate may carry to be kept: "3" always, plus "2" in the
		// list-based states or "1" in a plain item sale. The list-based branches set indicator 2
		// on each candidate they prepare, so those candidates pass this test.
		ArrayList colecaoIndicadoresPermitidos = new ArrayList();
		colecaoIndicadoresPermitidos.add("3");
		if (cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")
				|| cmos.getEstado().getEstado().equals("DISPONIVEL")
				|| evento.getIdEvento().equals(EVENTO_TOTALIZACAO)
				|| ((cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")) && (cmos.getNumeroPedidoOff() != null) && (!cmos
						.getNumeroPedidoOff().equalsIgnoreCase(""))))
			colecaoIndicadoresPermitidos.add("2");
		else if (cmos.getEstado().getEstado().equals("VENDA")
				&& !evento.getIdEvento().equals(EVENTO_TOTALIZACAO))
			colecaoIndicadoresPermitidos.add("1");
		// quantGarantia advances only past kept elements; a rejected element is removed in place,
		// so the same index then holds the next one.
		int quantGarantia = 0;
		while ((vetor != null) && (quantGarantia < vetor.size())) {
			if (cmos.getEstado().getEstado().equals("VENDA") && !evento.getIdEvento().equals(EVENTO_TOTALIZACAO))
				garantiaComplementar = (GarantiaComplementar) vetor.get(quantGarantia);
			else if ((((DadosGarantiaComplementar) vetor.get(quantGarantia)).getGarantiaComplementar() != null)
					&& cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")) {
				// Prepares a listed product for display: indicator 2, trimmed description, store
				// code, and sequencial equal to the numeric product code, e.g. "008500" gives
				// 8500.
				garantiaComplementar = (GarantiaComplementar) ((DadosGarantiaComplementar) vetor
						.get(quantGarantia)).getGarantiaComplementar();
				((GarantiaComplementarExtensivel) garantiaComplementar).setIndicadorOferta(2);
				String desc = ((GarantiaComplementarExtensivel) garantiaComplementar).getDescricaoGarantia().trim();
				((GarantiaComplementarExtensivel) garantiaComplementar).setDescricaoGarantia(desc);
				((GarantiaComplementarExtensivel) garantiaComplementar).setCodigoLoja(componente
						.getConfiguracao().getCodigoLoja());
				((GarantiaComplementarExtensivel) garantiaComplementar).setSequencial(Integer
						.parseInt(garantiaComplementar.getCodigoProduto().trim()));
				// Derives the warranty type from the code, tested in this order: above 10000 gives
				// "10000"; at or above the CODIGOS_CASA_MOBILIADA parameter read as a number gives
				// that parameter; above 8000 gives "8000"; exactly 1090 gives "1090". For example
				// code "010500" is 10500 and gets "10000", and a code matching none keeps its
				// current type.
				if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) > CODIGO_INSTALA
								.longValue())) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia("10000");
				} else if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) >= Long
								.parseLong(ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA")))) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia(ParametrosGeraisPDV
							.getDescricao("CODIGOS_CASA_MOBILIADA"));
				} else if (garantiaComplementar.getCodigoProduto() != null
						&& Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) > CODIGO_ASSISTENCIA
								.longValue()) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia("8000");
				} else if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) == CODIGO_SEGURO_PROTECAO
								.longValue())) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia("1090");
				}
				// In this state each prepared candidate is added whatever type it ended with.
				vetorGarantia.add(garantiaComplementar);
			} else if (((DadosGarantiaComplementar) vetor.get(quantGarantia)).getGarantiaComplementar() != null
					&& (cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")
							&& cmos.getNumeroPedidoOff() != null
							&& !cmos.getNumeroPedidoOff().equalsIgnoreCase("")
							|| evento.getIdEvento().equals(EVENTO_TOTALIZACAO) || cmos.getEstado()
							.getEstado().equals("DISPONIVEL"))) {
				// Same preparation for order recovery, totalling and the available state. Only the
				// casa mobiliada range and code 1090 receive a type here, so other codes keep the
				// type already stored on the object.
				garantiaComplementar = (GarantiaComplementar) ((DadosGarantiaComplementar) vetor
						.get(quantGarantia)).getGarantiaComplementar();
				((GarantiaComplementarExtensivel) garantiaComplementar).setIndicadorOferta(2);
				String desc = ((GarantiaComplementarExtensivel) garantiaComplementar).getDescricaoGarantia().trim();
				((GarantiaComplementarExtensivel) garantiaComplementar).setDescricaoGarantia(desc);
				((GarantiaComplementarExtensivel) garantiaComplementar).setCodigoLoja(componente
						.getConfiguracao().getCodigoLoja());
				((GarantiaComplementarExtensivel) garantiaComplementar).setSequencial(Integer
						.parseInt(garantiaComplementar.getCodigoProduto().trim()));
				if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) > CODIGO_INSTALA
								.longValue())) {
					// nesta faixa o tipo de garantia nao e definido aqui
				} else if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) >= Long
								.parseLong(ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA")))) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia(ParametrosGeraisPDV
							.getDescricao("CODIGOS_CASA_MOBILIADA"));
				} else if (((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) > CODIGO_ASSISTENCIA
								.longValue()))) {
					// nesta faixa o tipo de garantia nao e definido aqui
				} else if ((garantiaComplementar.getCodigoProduto() != null)
						&& (Long.parseLong(garantiaComplementar.getCodigoProduto().trim()) == CODIGO_SEGURO_PROTECAO
								.longValue())) {
					((GarantiaComplementarExtensivel) garantiaComplementar).setTipoGarantia("1090");
				}
				// Only candidates that end up with some type are added to the prepared list in
				// these states.
				if ((((GarantiaComplementarExtensivel) garantiaComplementar).getTipoGarantia() != null)) {
					vetorGarantia.add(garantiaComplementar);
				}
			}
			achou = false;
			// Only candidates whose type is in one of the four parameter lists are matched against
			// the client's list; any other type leaves achou false, so the candidate is removed.
			if ((colecaoAssistencia != null
					&& (colecaoInstalaBem != null) && (colecaoAssistencia.contains(garantiaComplementar
					.getTipoGarantia())
					|| colecaoInstalaBem.contains(garantiaComplementar.getTipoGarantia())
					|| colecaoCasaMobiliada.contains(garantiaComplementar.getTipoGarantia())))
					|| colecaoProtecaoMais.contains(garantiaComplementar.getTipoGarantia())) {
				for (int quantProdFinan = 0; (produtosFinanceiros != null)
						&& (quantProdFinan < produtosFinanceiros.size()); quantProdFinan++) {
					dadosGarantiaComplementar = (DadosGarantiaComplementar) produtosFinanceiros
							.get(quantProdFinan);
					codigoProdFinan = dadosGarantiaComplementar.getGarantiaComplementar()
							.getCodigoProduto();
					// Both codes go through the StringUtil six-position helpers before the string
					// comparison, and the candidate's indicator is turned into text to test it
					// against the allowed set. On a match dadosGarantiaComplementar keeps the
					// matching list entry for the copy below.
					if (StringUtil.completeStringZERO(codigoProdFinan, 6).equals(
							StringUtil.completeNumberZERO(garantiaComplementar.getSequencial(), 6))
							&& (garantiaComplementar instanceof GarantiaComplementarExtensivel)
							&& (colecaoIndicadoresPermitidos
									.contains((new StringBuffer())
											.append(
													((GarantiaComplementarExtensivel) garantiaComplementar)
															.getIndicadorOferta()).append("")
											.toString()) == true)) {
						achou = true;
						break;
					}
				}
			}
			if (achou) {
				// The kept candidate takes its warranty period from the matched list entry.
				garantiaComplementar.setTempoGarantia(dadosGarantiaComplementar
						.getGarantiaComplementar().getTempoGarantia());
				quantGarantia++;
			} else
				vetor.remove(quantGarantia);
		}
		// In the list-based states the displayed collection becomes the prepared
		// GarantiaComplementar list, because the code below casts each element to
		// GarantiaComplementar. If filtering emptied vetor, it stays as that empty list and the
		// no-product path runs.
		if ((vetor != null) && (vetor.size() > 0)
				&& (cmos.getEstado().getEstado().equals("VENDA_PRODUTO_FINANCEIRO")
						|| cmos.getEstado().getEstado().equals("DISPONIVEL") || evento.getIdEvento()
						.equals(EVENTO_TOTALIZACAO)
						|| ((cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")) && (cmos.getNumeroPedidoOff() != null) && (!cmos
								.getNumeroPedidoOff().equalsIgnoreCase(""))))) {
			vetor = vetorGarantia;
		}
		GarantiaComplementar removeGarantia = null;
		int n = 0;
		// Drops extended warranties whose value is null or equals CSIBigDecimal.ZERO; n advances
		// only past kept elements, as in the loop above.
		while ((vetor != null) && (n < vetor.size())) {
			removeGarantia = (GarantiaComplementar) vetor.get(n);
			if ((removeGarantia instanceof GarantiaComplementarExtensivel)) {
				if (((removeGarantia.getValorGarantia() == null) || (removeGarantia.getValorGarantia()
						.equals(CSIBigDecimal.ZERO)))) {
					vetor.remove(n);
				}else
					n++;
			}else
				n++;
		}
		if ((vetor != null) && (vetor.size() >= 1)) {
			CSIDebug.println(new StringBuffer()
					.append("MicExibeTelaNovosProdutosFinanceiros:: processa :: qtd pfin :: ").append(
							vetor.size()).toString());
			// In the available, totalling or order-recovery cases, a lone casa mobiliada candidate
			// becomes the selection directly, without opening the screen.
			if ((vetor.size() == 1)
					&& (cmos.getEstado() != null)
					&& ((cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL")
							|| evento.getIdEvento().equals(EVENTO_TOTALIZACAO) || (cmos.getEstado()
							.getEstado().equalsIgnoreCase("RESGATE_PEDIDO")) && cmos.getNumeroPedidoOff() != null && !cmos
							.getNumeroPedidoOff().equalsIgnoreCase("")))
					&& (colecaoCasaMobiliada != null)
					&& (colecaoCasaMobiliada.contains(((GarantiaComplementarExtensivel) vetor.get(0))
							.getTipoGarantia()))) {
				retornoTela = new RetornoTelaExibeGarantiaComplementar();
				Vector vetorGarantiaComplementarExtensivel = new Vector();
				vetorGarantiaComplementarExtensivel.add(vetor.get(0));
				retornoTela.setColecaoProdutosFinanceiros(vetorGarantiaComplementarExtensivel);
			} else {
				// Puts each candidate in the first group whose parameter list holds its type,
				// checked in the order assistance, installation, casa mobiliada, protecao mais. A
				// candidate in none of them is not shown. Each group is sorted by ordenarVetorPFin
				// and appended in that same order, so the screen lists the groups in this fixed
				// sequence.
				Vector descartavelInst = new Vector();
				Vector descartavelAssi = new Vector();
				Vector descartavelCasaMob = new Vector();
				Vector descartavelProtecaoMais = new Vector();
				for (int i = 0; i < vetor.size(); i++) {
					if (colecaoAssistencia != null
							&& colecaoAssistencia
									.contains(((GarantiaComplementarExtensivel) vetor.get(i))
											.getTipoGarantia())) {
						descartavelAssi.add(vetor.get(i));
					} else if (colecaoInstalaBem != null
							&& colecaoInstalaBem.contains(((GarantiaComplementarExtensivel) vetor.get(i))
									.getTipoGarantia())) {
						descartavelInst.add(vetor.get(i));
					} else if (colecaoCasaMobiliada != null
							&& colecaoCasaMobiliada
									.contains(((GarantiaComplementarExtensivel) vetor.get(i))
											.getTipoGarantia())) {
						descartavelCasaMob.add(vetor.get(i));
					} else if (colecaoProtecaoMais != null
							&& colecaoProtecaoMais
									.contains(((GarantiaComplementarExtensivel) vetor.get(i))
											.getTipoGarantia())) {
						descartavelProtecaoMais.add(vetor.get(i));
					}
				}
				Vector ordenado = new Vector();
				Object[] tempOrdenado = ordenarVetorPFin(descartavelAssi.toArray());
				Object[] tempOrdenado2 = ordenarVetorPFin(descartavelInst.toArray());
				Object[] tempOrdenado3 = ordenarVetorPFin(descartavelCasaMob.toArray());
				Object[] tempOrdenado4 = ordenarVetorPFin(descartavelProtecaoMais.toArray());
				for (int i = 0; i < tempOrdenado.length; i++) {
					ordenado.add(tempOrdenado[i]);
				}
				for (int i = 0; i < tempOrdenado2.length; i++) {
					ordenado.add(tempOrdenado2[i]);
				}
				for (int i = 0; i < tempOrdenado3.length; i++) {
					ordenado.add(tempOrdenado3[i]);
				}
				for (int i = 0; i < tempOrdenado4.length; i++) {
					ordenado.add(tempOrdenado4[i]);
				}
				// Quantity passed to the standalone-sale screen; zero when CMOS has none.
				CSIBigDecimal quant = CSIBigDecimal.getZero();
				if (cmos.getQuantidade() != null) {
					quant = cmos.getQuantidade();
				}
				if ((produto != null) && (produto.getDescricaoCompacta() != null)) {
					descricao = produto.getDescricaoCompacta();
				}					
				// When no candidate fell into any group, the operator sees the PDV1397/PDV1398
				// message until pressing VOLTA, and the step ends with 2.
				if(ordenado!=null && ordenado.isEmpty()) {						
					boolean continua = true;
					EventoTeclado ev = null;
					while (continua == true) {
						try {							
							control.limpaDisplay("Operador");
							control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(MENSAGEM_PARTE_1), "", 0, 0);
							control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(MENSAGEM_PARTE_2), "", 1, 0);
							// Reads keyboard input; any key other than VOLTA redraws the message
							// and waits again.
							ev = (EventoTeclado) control.leDados(new long[] { 1 });
							if (ev.getTeclaFinalizadora().equals("VOLTA")) {
								continua = false;
								control.limpaDisplay("Operador");
							}
						} catch (ExcecaoNaoLocal e) {
							final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
											.getEstadoMacroOperacao(), new String[] { this.getClass()
											.getName() }, this.getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					}
					return 2;
				}				
				// Automation code used as the product code when an item is recorded with sale type
				// "2".
				if (cmos.getInformacoesProduto() != null) {
					if (cmos.getInformacoesProduto().getCodigoAutomacao() != null) {
						codigoProduto = cmos.getInformacoesProduto().getCodigoAutomacao();
					}
				}
				CSIDebug.println(new StringBuffer().append(
						"MicExibeTelaNovosProdutosFinanceiros:: processa :: qtd pfin ordenado:: ")
						.append(ordenado.size()).toString());
				// A standalone financial-product sale uses the constructor that also takes the
				// quantity and compact description, and sets verificaGarantiaAvulsa; other states
				// use the short constructor.
				if (cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO")) {
					telaCadastro = new TelaExibeProdutosFinanceiros(componente.getGerenciadorFrames()
							.getFrame(), true, ordenado, componente, quant.intValue(), descricao, true);
					retornoTela = telaCadastro.play();
					verificaGarantiaAvulsa = true;
				} else {
					telaCadastro = new TelaExibeProdutosFinanceiros(componente.getGerenciadorFrames()
							.getFrame(), true, ordenado, componente);
					retornoTela = telaCadastro.play();
				}
			}
			// Records the selection only when the screen returned OK with at least one product.
			if (((retornoTela != null)
					&& (retornoTela.getColecaoProdutosFinanceiros() != null)
					&& (!retornoTela.getColecaoProdutosFinanceiros().isEmpty()) && (retornoTela
					.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_OK))) {
				for (int quantProdFinan = 0; quantProdFinan < retornoTela
						.getColecaoProdutosFinanceiros().size(); quantProdFinan++) {
					GarantiaComplementarExtensivel garantia = (GarantiaComplementarExtensivel) retornoTela
							.getColecaoProdutosFinanceiros().get(quantProdFinan);
					// Rounds the value to two decimals by building a new CSIBigDecimal from its
					// text; any failure leaves the value unchanged.
					try {
						garantia.setValorGarantia(new CSIBigDecimal(garantia.getValorGarantia()
								.toString(), 2));
					} catch (final Exception e) {
					}
					// Quantity defaults to 1 when CMOS holds none.
					int quantidadeVendida = 1;
					if (cmos.getQuantidade() != null) {
						quantidadeVendida = cmos.getQuantidade().intValue();
					}
					CSIDebug.println(new StringBuffer()  
							.append("MicExibeTelaNovosProdutosFinanceiros:: processa :: Valor da garantia para ser adicionado::").append(garantia.getValorGarantia()).toString());
					CSIDebug
							.println(new StringBuffer().append("MicExibeTelaNovosProdutosFinanceiros :: processa :: Quantidade Vendida").append(quantidadeVendida).toString());
					String codigoVendedor = "";
					if ((cmos.getOperador() != null) && (cmos.getOperador().getChaveString() != null)) {
						codigoVendedor = cmos.getOperador().getChaveString();
					}
					DadosGarantiaComplementar dados = null;
					// Ties the warranty to the last registered item only in a plain item sale (not
					// standalone, available, totalling or order recovery) and only for types
					// outside casa mobiliada. That path stores the item's practiced price, product
					// code, fiscal coupon number and first automation code, and marks sale type
					// "1". Every other case records the row against the CMOS automation code with
					// type "2".
					if ((!verificaGarantiaAvulsa && !cmos.getEstado().getEstado().equals("DISPONIVEL") && !evento
							.getIdEvento().equals(EVENTO_TOTALIZACAO)
							&& !cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") && (garantia != null))
							&& (garantia.getTipoGarantia() != null)
							&& (!colecaoCasaMobiliada.contains(garantia.getTipoGarantia()))) {
						CSIBigDecimal valorPraticadoProduto = CSIBigDecimal.ZERO;
						try {
							// Looks for the item whose NSU is the event counter minus one, e.g.
							// counter 5 looks for "4"; if the lookup throws, the price stays zero.
							valorPraticadoProduto = this.buscaValorProduto(cmos
									.getContadorEventoTransacao() - 1,
									cmos.getConjuntoEventoTransacao());
						} catch (final Exception e) {
						}
						dados = new DadosGarantiaComplementar(garantia, codigoVendedor, descricao, produto
								.getCodigo(), quantidadeVendida);
						int numCupom = 0;
						try {
							numCupom = componente.getPerifericos().getGerenciadorImpressora()
									.getLeituraNumeroCupom();
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido na Impressora Fiscal", e, componente
											.getEstadoMacroOperacao(), new String[] { this.getClass()
											.getName() }, componente.getNumeroTransacao(), componente
											.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO4");
						}
						dados.setNumeroCupom(numCupom);
						dados.setTipoVendaFinanciada("1");
						dados.setValorProdutoGarantia(valorPraticadoProduto);
						if ((produto != null) && (produto.getCodigosAutomacao() != null)
								&& (produto.getCodigosAutomacao().elementos().hasMoreElements())) {
							dados.setCodigoAutomacaoProduto(((CodAutomacao) produto
									.getCodigosAutomacao().elementos().nextElement()).getCodigo());
						}
					} else {
						dados = new DadosGarantiaComplementar(garantia, codigoVendedor, descricao,
								codigoProduto, quantidadeVendida);
						dados.setTipoVendaFinanciada("2");
					}
					dados.setIndicadorOferta(garantia.getIndicadorOferta());
					// Marks in CMOS that the last registered product got a warranty, for later
					// steps to read.
					cmos.setVendeuGarantiaUltimoProdutoRegist(true);
					int numCupom = 0;
					try {
						numCupom = componente.getPerifericos().getGerenciadorImpressora()
								.getLeituraNumeroCupom();
					} catch (ExcecaoNaoLocal e) {
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
								"Erro ocorrido na Impressora Fiscal", e, componente
										.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
								componente.getNumeroTransacao(), componente.getConfiguracao()
										.getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO4");
					}
					// Coupon number for the row: the read value plus 2 in emulated fiscal mode;
					// unchanged for assistance types during a fiscal-coupon sale; plus 1 for casa
					// mobiliada; plus 2 otherwise. For example, a read of 150 gives 152 when
					// emulated.
					if (componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
						dados.setNumeroCupom(numCupom + 2);
					} else if ((colecaoAssistencia.contains(dados.getGarantiaComplementar()
							.getTipoGarantia()))
							&& (cmos.getTipoDeOperacao() != null)
							&& (cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL"))) {
						dados.setNumeroCupom(numCupom);
					} else if (colecaoCasaMobiliada.contains(dados.getGarantiaComplementar()
							.getTipoGarantia())
							&& !componente.getPerifericos().getGerenciadorImpressora()
									.isModoFiscalEmulada()) {
						dados.setNumeroCupom(numCupom + 1);
					} else
						dados.setNumeroCupom(numCupom + 2);
					// The sequencial is copied onto the row's warranty before inclusion. An
					// inclusion failure is only logged, so the loop carries on with the next
					// selected item.
					try {
						dados.getGarantiaComplementar().setSequencial(garantia.getSequencial());
						cmos.incluiLinhaGarantiasComplementares(dados);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(new StringBuffer()
								.append("MicExibeGarantiaComplementar :: processa :: ExcecacaoNaoLocal ::")
								.append(e).toString());
					}
				}
				// Adds the number of confirmed items to the count kept for the last registered
				// product, e.g. 1 stored earlier plus 2 now stores 3.
				int qtdProdAnt = cmos.getQtdProdutoFinanceiroUltimoProdutoRegist();
				cmos.setQtdProdutoFinanceiroUltimoProdutoRegist(((qtdProdAnt + retornoTela
						.getColecaoProdutosFinanceiros().size())));
				// Returns 0 only when SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO exists and equals
				// "true" exactly (case-sensitive), and 1 otherwise.
				if (ParametrosGeraisPDV.existeConstante("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO")) {
					if (ParametrosGeraisPDV.getDescricao("SOLICITA_VENDEDOR_PRODUTO_FINANCEIRO")
							.equals("true")) {
						return 0;
					} else {
						return 1;
					}
				} else {
					return 1;
				}
			} else if (retornoTela.getTipoRetorno() == TelaExibeGarantiaComplementar.RETORNO_BUTTON_CANCEL) {
				CSIDebug.println("------  Cancelou a tela que exibe as garantias de compra garantia -----");
				// Cancelling a standalone financial-product sale clears the CMOS product and
				// product code; a failure while clearing is ignored.
				if (cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO")) {
					try {
						cmos.setProduto(null);
						cmos.setCodigoProduto(null);
					} catch (ExcecaoNaoLocal e) {
					}					
				}
				return 2;
			}
			// Any other screen return type records nothing and ends with 2.
			return 2;
		} else {						
			// With no candidate left, a standalone financial-product sale clears the product
			// first, then shows the PDV1397/PDV1398 pair until VOLTA.
			if (cmos.getEstado() != null && cmos.getEstado().getEstado().equalsIgnoreCase("VENDA_PRODUTO_FINANCEIRO")) {
				try {
					cmos.setProduto(null);
					cmos.setCodigoProduto(null);
					boolean continua = true;
					EventoTeclado ev = null;
					while (continua == true) {
						try {							
								control.limpaDisplay("Operador");
								control.imprimeDisplayOperador(
										MensagensPDV.getDescricao(MENSAGEM_PARTE_1), "", 0, 0);
								control.imprimeDisplayOperador(
									MensagensPDV.getDescricao(MENSAGEM_PARTE_2), "", 1, 0);
								ev = (EventoTeclado) control.leDados(new long[] { 1 });
								if (ev.getTeclaFinalizadora().equals("VOLTA")) {
									continua = false;
									control.limpaDisplay("Operador");
								}
						} catch (ExcecaoNaoLocal e) {
							final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
									.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
											.getEstadoMacroOperacao(), new String[] { this.getClass()
											.getName() }, this.getNumeroTransacao(componente), componente
											.getConfiguracao().getNumeroComponente(), componente
											.getConfiguracao().getCodigoLoja());
							componente.trataExcecaoMic(transacaoErro, "ERRO9");
							return 2;
						}
					}
					return 2;					
				} catch (ExcecaoNaoLocal e) {
					return 2;					
				}
			}
			// Other states show the PDV1400/PDV1401 pair and leave on either VOLTA or ENTRA.
			boolean continua = true;
			EventoTeclado ev = null;
			while (continua == true) {
				try {
					
						control.limpaDisplay("Operador");
						control.imprimeDisplayOperador(
								MensagensPDV.getDescricao(MENSAGEM_PARTE_1_SEM_PRODUTO), "", 0, 0);
						control.imprimeDisplayOperador(
							MensagensPDV.getDescricao(MENSAGEM_PARTE_2_SEM_PRODUTO), "", 1, 0);
						ev = (EventoTeclado) control.leDados(new long[] { 1 });
						if (ev.getTeclaFinalizadora().equals("VOLTA")
								|| ev.getTeclaFinalizadora().equals("ENTRA")) {
							continua = false;
							control.limpaDisplay("Operador");
						}						
				} catch (ExcecaoNaoLocal e) {
					final TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
							.getTransacao("Erro ocorrido no Display ou Teclado", e, componente
									.getEstadoMacroOperacao(), new String[] { this.getClass().getName() },
									this.getNumeroTransacao(componente), componente.getConfiguracao()
											.getNumeroComponente(), componente.getConfiguracao()
											.getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO9");
					return 2;
				}
			}
			return 2;
		}
	}

	/**
	 * Sorts the array in place and returns the same array; each element must be a
	 * GarantiaComplementarExtensivel, or the comparator's cast fails.
	 */
	public Object[] ordenarVetorPFin(final Object[] pFin) {
		final Comparator comparador = new GarantiaComplementarDecrescente();
		Arrays.sort(pFin, comparador);
		return pFin;
	}

	public Vector buscarGarantiaComlementar(final Componente componente) {
		final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		// An order action of "L" returns null without querying, which leaves processa with no
		// candidates.
		if ((cmos.getAcaoPedido() != null) && (cmos.getAcaoPedido().equals("L"))) {
			return null;
		}
		Produto produto = cmos.getProduto();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try {
			cadBanGarantiaComplementar = componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			final CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();
			CSIDebug.println(new StringBuffer().append(
					"MicExibeGarantiaComplementar:: buscaGarantiaComplementar:: ChaveString: ").append(
					produto.getChaveString()).toString());
			Data data = cmos.getChaveTransacao().getData();
			// The query for warranties in force on the transaction date runs between
			// beginTransaction and commitTransaction on the bank catalogue.
			cadBanGarantiaComplementar.beginTransaction(6);
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorProduto(produto.getNscu()
					.getCodigo(), data);
			cadBanGarantiaComplementar.commitTransaction();
		} catch (Exception e) {
			CSIDebug
					.println(new StringBuffer().append(
							"MicExibeGarantiaComplementar:: Excecao:: buscaGarantiaComplementar ::")
							.append(e).toString());
			// On any exception the failure is logged and a rollback is attempted, with its own
			// errors ignored. The method then returns what was assigned, which is null if the
			// query itself threw.
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return vetorGarantiaComplementar;
	}

	/**
	 * Follows the same transaction pattern, but queries warranties in force by type, using the
	 * CODIGOS_CASA_MOBILIADA parameter parsed as an int. A non-numeric parameter throws inside the
	 * try and yields null after the rollback attempt.
	 */
	public Vector buscarCasaMobiliada(final Componente componente) {
		final GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		Vector vetorGarantiaComplementar = null;
		CADBancoGarantiaComplementar cadBanGarantiaComplementar = null;
		try {
			cadBanGarantiaComplementar = componente.getConcentradorCadastros()
					.getCadastroBancoGarantiaComplementar();
			final CadastroGarantiaComplementar cadGarCompl = componente.getConcentradorCadastros()
					.getCadastroGarantiaComplementar();
			Data data = cmos.getChaveTransacao().getData();
			cadBanGarantiaComplementar.beginTransaction(6);
			vetorGarantiaComplementar = cadGarCompl.buscaVigentesPorTipo(Integer.parseInt(ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA")), data);
			cadBanGarantiaComplementar.commitTransaction();
			
		} catch (Exception e) {
			CSIDebug.println(new StringBuffer().append(
					"MicExibeGarantiaComplementar:: Excecao:: buscarCasaMobiliada ::").append(e) .toString());
			try {
				cadBanGarantiaComplementar.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return vetorGarantiaComplementar;
	}

	/**
	 * Scans every transaction event and returns the practiced price of the registered item whose
	 * NSU text equals nsu, e.g. nsu 4 matches "4". Without a break the last match wins, and zero
	 * is returned when none matches.
	 */
	private CSIBigDecimal buscaValorProduto(final int nsu, final ConjuntoEventoTransacao conjuntoEventoTransacao) {
		CSIBigDecimal valor = CSIBigDecimal.getZero();
		final Enumeration enumerationConjuntoEvento = conjuntoEventoTransacao.elementos();
		while (enumerationConjuntoEvento.hasMoreElements()) {
			final EventoTransacao ev = (EventoTransacao) enumerationConjuntoEvento.nextElement();
			if (ev instanceof ItemRegistrado) {
				final ItemRegistrado itemRegistrado = (ItemRegistrado) ev;
				if (itemRegistrado.getNsu().equals((new StringBuffer()).append("").append(nsu).toString())) {
					valor = itemRegistrado.getItem().getPrecoPraticado();
				}
			}
		}
		return valor;
	}
}
