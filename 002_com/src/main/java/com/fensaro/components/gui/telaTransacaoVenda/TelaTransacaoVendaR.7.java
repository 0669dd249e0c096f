/*
 * Puts the translated texts, number formats and links in place on the sale transaction screen and
 * its sub-panels. Each text is looked up by key through getConstantes().busca, and when the key is
 * missing the exception is swallowed, so that component keeps its previous text or the local
 * default. The coupon type, delivery type and payment form combos are filled from parallel
 * code/description arrays. The items table and the payments table each get column titles and a
 * queue of per-column formatting. The items panel, the totals panels, the payments panel and the
 * two tables are then wired to each other, and each table is initialized after its links are set.
 */
package com.fensaro.components.gui.telaTransacaoVenda;
import com.fensaro.info.parametrosFormatacao.FilaParametrosFormatacao;
import com.fensaro.info.parametrosFormatacao.ParametrosFormatacao;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.ExcecaoCodigoNaoEncontrado;
import com.fensaro.services.gui.dataInput.ExcecaoComboNaoInicializadoComCodigos;
import com.fensaro.services.gui.dataInput.ExcecaoListasInconsistentes;
import com.fensaro.services.gui.dataInput.ExcecaoOperacaoNaoRealizada;
import com.fensaro.services.gui.integratorBeans.InterfaceMostraMensagemErro;
import com.fensaro.services.gui.manutencaoCadastros.CSIManutencaoCadastro;
import com.fensaro.util.CSIDebug;
import java.awt.event.FocusListener;
import java.util.Vector;

// Sets up the translated texts, column titles, number formats and the links
// between the sub-panels of the sale transaction screen.
public class TelaTransacaoVendaR extends CSIManutencaoCadastro implements InterfaceInformacoesChequeTEF,InterfaceMostraMensagemErro,FocusListener
{
	/**
	 * Parallel arrays of payment form codes and descriptions, passed to the receipt form combo;
	 * the description at index i belongs to the code at index i. They are read but not assigned in
	 * inicializaInternacionalizacao, so they must be filled before that method is called.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	/**
	 * Parallel arrays of delivery type codes and descriptions; in inicializaInternacionalizacao
	 * they are read right after inicializaComboTiposEntrega() runs and are handed to the delivery
	 * combo.
	 */
	private String[] codigosTiposEntrega = null;
	private String[] descricoesTiposEntrega = null;
	
	//  INICIO PARAMETROS INTERNACIONALIZADOS POR CONFIGURACAO LOJA	////////
	
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada
	{
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");

		// Every lookup below follows the same rule: busca throws ExcecaoObjetoInexistente for an
		// unknown key, and the empty catch keeps going, so one missing translation never stops the
		// rest of the screen from being set up.
		try {getFrame().setTitle(getConstantes().busca("TRANS_VENDA_TIT_JANELA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		// The NSU label on the payments panel and on the items panel reuses the main screen's key,
		// so all three show the same text.
		try {getinfoPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		
		try {getbeanInfoItensVendidos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbNumeroSerial().setText(getConstantes().busca("TRANS_VENDA_LB_NUMERO_SERIAL"));} catch (ExcecaoObjetoInexistente e) {}
		
		try {getbeanInfoItensVendidos().getlbPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbValorTributado().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TRIBUTADO"));} catch (ExcecaoObjetoInexistente e) {}
		
		
		try {getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_VENDA_BOTAO_NOVO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_VENDA_BOTAO_BUSCA"));} catch (ExcecaoObjetoInexistente e) {}		
		
// 		abas
		try {getpastas().setTitleAt(0,getConstantes().busca("TRANS_VENDA_TAB_ITENS"));} catch (ExcecaoObjetoInexistente e) {}
		// Tab titles are set by position, so index 0, 1 and 2 must stay in the same order as the
		// items, payments and info tabs.
		try {getpastas().setTitleAt(1,getConstantes().busca("TRANS_VENDA_TAB_PAGAMENTOS"));} catch (ExcecaoObjetoInexistente e) {}
		try {getpastas().setTitleAt(2,getConstantes().busca("TRANS_VENDA_TAB_INFO"));} catch (ExcecaoObjetoInexistente e) {}
		
//		combo cupom fiscal/nao fiscal
		try {getlbTipoCupom().setText(getConstantes().busca("TRANS_VENDA_LB_TIPO_CUPOM"));} catch (ExcecaoObjetoInexistente e) {}
		try {getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));} catch (ExcecaoObjetoInexistente e) {}
		
		// Fallback texts for the coupon options, kept when the matching translation key is
		// missing.
		String fiscal = "FISCAL";
		String nao_fiscal = "NAO_FISCAL";
		String fiscal_e_nao_fiscal = "FISCAL_E_NAO_FISCAL";
		try  {fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		try  {nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_NAO_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		try  {fiscal_e_nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL_E_NAO_FISCAL");} catch (ExcecaoObjetoInexistente e) {}
		// The stored codes are fixed strings while the visible options are translated, so a chosen
		// coupon type keeps the code "fiscal" or "não-fiscal" whatever language is shown. Code i
		// pairs with option i.
		String codigosCupom[] = {"fiscal", "não-fiscal"};
		String opcoesCupom[] = {fiscal,nao_fiscal};
		try 
		{
			getcmbTipoCupom().atualizaListaOrdenado(opcoesCupom,codigosCupom);
		} 
		catch (ExcecaoListasInconsistentes e) {}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 20");
		
		inicializaComboTiposEntrega();
		
		try 
		{
			// The delivery arrays come from the call just above; if the combo raises
			// ExcecaoListasInconsistentes for them, the exception is ignored and setup goes on.
			getbeanInfoItensVendidos().getcmbFormaEntrega().atualizaListaOrdenado(descricoesTiposEntrega,codigosTiposEntrega);

		} 
		catch (ExcecaoListasInconsistentes e) {}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 21");
			try {
				
				// Finds the position of the delivery code "RL" in the delivery combo and makes it
				// the default. If the code is absent, or the combo holds no codes, both exceptions
				// are swallowed and no default is set.
				Integer val = new Integer(getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL", true));
				getbeanInfoItensVendidos().getcmbFormaEntrega().setValorDefault(val);
		
			} 		
			catch (ExcecaoCodigoNaoEncontrado e) {

			} 		
			catch (ExcecaoComboNaoInicializadoComCodigos e) {}
		
//		labels tela principal
		try {getbeanInfoItensVendidos().getlbProduto().setText(getConstantes().busca("TRANS_VENDA_LB_PRODUTO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbQuantidade().setText(getConstantes().busca("TRANS_VENDA_LB_QUANT"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbPreco().setText(getConstantes().busca("TRANS_VENDA_LB_PRECO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbTotalItem().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITEM"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getchkCancelado().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADO"));	} catch (ExcecaoObjetoInexistente e) {}		
		try {getbeanInfoItensVendidos().getlbMercadologico().setText(getConstantes().busca("TRANS_VENDA_LB_MERC"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getchkPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_VENDEDOR"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbComissaoVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_COMISSAO"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanInfoItensVendidos().getlbFormaEntrega().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_ENTREGA"));	} catch (ExcecaoObjetoInexistente e) {}

		try {getbeanValorTotal().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanValorTotal().getlbTotalItens().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITENS"));	} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanValorTotal().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_DESCONTOS"));	} catch (ExcecaoObjetoInexistente e) {}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> DEPOIS DO DESCONTO...");
		
		
		// The currency symbol from the client parameters is shown as a prefix beside the total,
		// items and discount values.
		getbeanValorTotal().getlbPrefixoDesconto().setText(getParamClient().getSimboloMoeda());
		getbeanValorTotal().getlbPrefixoItens().setText(getParamClient().getSimboloMoeda());
		getbeanValorTotal().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());

		// Default column titles "1" to "7" stay in place when a key is missing, so such a column
		// shows its own position number. The seven titles must keep the same order as the seven
		// formatting entries built below.
		Vector titulos = new Vector();
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		String tit4 = "4";
		String tit5 = "5";
		String tit6 = "6";

		String tit7 = "7";

		
		try {tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_PROD");} catch (ExcecaoObjetoInexistente e) {}
		try {tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_MERC");} catch (ExcecaoObjetoInexistente e) {}
		try {tit3 = getConstantes().busca("TRANS_VENDA_LB_TIT_QUANT");} catch (ExcecaoObjetoInexistente e) {}
		try {tit4 = getConstantes().busca("TRANS_VENDA_LB_TIT_PRECO");} catch (ExcecaoObjetoInexistente e) {}
		try {tit5 = getConstantes().busca("TRANS_VENDA_LB_TIT_DESCONTO");} catch (ExcecaoObjetoInexistente e) {}
		// The last two column titles reuse the keys of the percentage and cancelled checkboxes, so
		// the column and the checkbox always show the same wording.
		try {tit6 = getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL");} catch (ExcecaoObjetoInexistente e) {}
		try {tit7 = getConstantes().busca("TRANS_VENDA_LB_CANCELADO");} catch (ExcecaoObjetoInexistente e) {}
		
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		titulos.add(tit4);
		titulos.add(tit5);
		titulos.add(tit6);
		titulos.add(tit7);
				
		getbeanInfoItensVendidos().setTitulosColunas(titulos);

		// One formatting entry per items-table column. The widths 25+25+10+10+10+10+10 add up to
		// 100. The first two and the last two columns share one alignment value, and the quantity,
		// price and discount columns share the other.
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		ParametrosFormatacao p7 = new ParametrosFormatacao();
						
		try {p1.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setTituloColuna(tit1);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
				
		try {p2.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setTituloColuna(tit2);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
						
		try {p3.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p3.setTituloColuna(tit3);} catch (ExcecaoDadoInvalido e) {}
		try {p3.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
		// Only the quantity column gets a decimal count, three places.
		try {p3.setDecimais(3);} catch (ExcecaoDadoInvalido e) {}
				
		try {p4.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p4.setTituloColuna(tit4);} catch (ExcecaoDadoInvalido e) {}
		try {p4.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
						
		try {p5.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p5.setTituloColuna(tit5);} catch (ExcecaoDadoInvalido e) {}
		try {p5.setAlinhamento(2);} catch (ExcecaoDadoInvalido e) {}
		
		try {p6.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p6.setTituloColuna(tit6);} catch (ExcecaoDadoInvalido e) {}
		try {p6.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
		
		try {p7.setLarguraColuna(10);} catch (ExcecaoDadoInvalido e) {}
		try {p7.setTituloColuna(tit7);} catch (ExcecaoDadoInvalido e) {}
		try {p7.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {}

		// The queue's order is the column order, so the entries are added p1 to p7, matching the
		// titles vector. A rejected entry is skipped, which would shift every later column one
		// place left.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();
		try {fila.incluiParametros(p1);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p2);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p3);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p4);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p5);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p6);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p7);} catch (ExcecaoDadoInvalido e) {}

		getrelNNCompleto().setParametrosColunas(fila);
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 38");
		try 
		{
			// Unlike the other combos, this one is filled with atualizaLista, not
			// atualizaListaOrdenado, and a failure prints its stack trace instead of being
			// swallowed silently.
			getinfoPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);
		} 
		catch (ExcecaoListasInconsistentes e) {e.printStackTrace();}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 39");
		//campos pagamentos
		try {getinfoPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));} catch (ExcecaoObjetoInexistente e) {}
		try {getinfoPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));} catch (ExcecaoObjetoInexistente e) {}
		try {getinfoPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));} catch (ExcecaoObjetoInexistente e) {}

    CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");

		// tit1 and tit2 are reused here. If either payments key is missing, the column keeps the
		// items-table title already held. For example, without TRANS_VENDA_LB_TIT_VALOR_TOTAL the
		// first payments column shows the product column title, or "1" if that key was missing
		// too.
		try {tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");} catch (ExcecaoObjetoInexistente e) {}
		try {tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");} catch (ExcecaoObjetoInexistente e) {}

		titulos = new Vector();
		titulos.add(tit1);
		titulos.add(tit2);
		getinfoPagamentos().setTitulosColunas(titulos);

		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		
		try {p1.setLarguraColuna(25);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setTituloColuna(tit1);} catch (ExcecaoDadoInvalido e) {}
		try {p1.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 
				
		// The two payments columns have widths 25+75, adding up to 100 like the items table.
		try {p2.setLarguraColuna(75);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setTituloColuna(tit2);} catch (ExcecaoDadoInvalido e) {}
		try {p2.setAlinhamento(1);} catch (ExcecaoDadoInvalido e) {} 

		fila = new FilaParametrosFormatacao();
		try {fila.incluiParametros(p1);} catch (ExcecaoDadoInvalido e) {}
		try {fila.incluiParametros(p2);} catch (ExcecaoDadoInvalido e) {}

		getrelNNPagamentos().setParametrosColunas(fila);

		try {getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));} catch (ExcecaoObjetoInexistente e) {}
		try {getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));} catch (ExcecaoObjetoInexistente e) {}
		
		// Four prefixes here, one more than on the items totals panel, because this panel also
		// shows the change (troco) value.
		getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
		getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

		

		try{ getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));} catch (ExcecaoObjetoInexistente e) {}
		try{ getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));} catch (ExcecaoObjetoInexistente e) {}
		try{ getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));} catch (ExcecaoObjetoInexistente e) {}
		
		
		
		try {getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));} catch (ExcecaoObjetoInexistente e) {}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> formato numero:"+getParamClient().getFormatoNumero());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep decimal:"+getParamClient().getSeparadorDecimal());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep grupo:"+getParamClient().getSeparadorGrupo());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> simbolo moeda:"+getParamClient().getSimboloMoeda());

		//seta simbolos utilizados por paramClient
		getrelNNCompleto().setFormatoNumero(getParamClient().getFormatoNumero());
		// The items table receives the format, decimal separator and group separator.
		getrelNNCompleto().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(getParamClient().getSeparadorGrupo());

		// The items panel receives the two separators but not the number format string.
		getbeanInfoItensVendidos().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanInfoItensVendidos().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		
//		ValorTotal
		getbeanValorTotal().setFormatoNumero(getParamClient().getFormatoNumero());
		// The items totals panel receives all four client settings, including the currency symbol,
		// which it keeps besides the prefix labels set earlier.
		getbeanValorTotal().setSeparadorDecimal(getParamClient().getSeparadorDecimal());
		getbeanValorTotal().setSeparadorGrupo(getParamClient().getSeparadorGrupo());
		getbeanValorTotal().setSimboloMoeda(getParamClient().getSimboloMoeda());
		

		
		// Links for the items side. The table and the items panel point at each other, and the
		// table and the items totals panel point at each other. The items totals panel also points
		// at the paid/balance panel. The table is initialized only after all its links are set.
		getrelNNCompleto().setIntGeneric(getbeanInfoItensVendidos());
		getbeanInfoItensVendidos().setGenericRNNCompleto(getrelNNCompleto());

		getrelNNCompleto().setIntValorTotal(getbeanValorTotal());
		getbeanValorTotal().setBeanRNN(getrelNNCompleto());
		getbeanValorTotal().setIntBeanValorTotal(getbeanTotalPagoSaldo());
		getrelNNCompleto().inicializaTabela();
		
		
//		tela tabbed panel formas recebimento
		getrelNNPagamentos().setIntGeneric(getinfoPagamentos());
		getinfoPagamentos().setGenericRNNCompleto(getrelNNPagamentos());

		// The payments side is wired the same way, with the paid/balance panel as the payments
		// table's totals panel, and that table is initialized once its links exist.
		getrelNNPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
		getbeanTotalPagoSaldo().setBeanRNN(getrelNNPagamentos());
		getrelNNPagamentos().inicializaTabela();
		
		// Cross links: the items panel gets the payments table and the payments panel gets the
		// items table, so each side can reach the other's rows.
		getbeanInfoItensVendidos().setGenericRNNCompletoPagamento(getrelNNPagamentos());

		getinfoPagamentos().setGenericRNNCompletoItens(getrelNNCompleto());
		
		// The screen itself, which implements InterfaceInformacoesChequeTEF, is registered with
		// the payments panel as its cheque/TEF information handler.
		getinfoPagamentos().setIntInfoChequeTEF(this);
		
		try {getinfoPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));} catch (ExcecaoObjetoInexistente e) {}
		// The yes/no button texts are looked up first and then copied to the items panel. If a key
		// is missing, the items panel receives whatever getMsgSim or getMsgNao already held.
		try {setMsgSim(getConstantes().busca("MSG_BT_04"));} catch (ExcecaoObjetoInexistente e) {}		
		try {setMsgNao(getConstantes().busca("MSG_BT_05"));} catch (ExcecaoObjetoInexistente e) {}
		getbeanInfoItensVendidos().setMsgSim(getMsgSim());
		getbeanInfoItensVendidos().setMsgNao(getMsgNao());
		
		try {getlbStatus().setText(getConstantes().busca("TRANS_VENDA_LB_STATUS"));} catch (ExcecaoObjetoInexistente e) {}
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> FIM");

	}
	
}
