/*
 * Fills the sales-transaction screen with localized texts, table layouts and currency formats,
 * then links its tables and detail beans to each other. Every text comes from
 * getConstantes().busca by key. Each lookup has its own try, so a missing key leaves that one text
 * unchanged and the rest still runs. Combo lists are built from pairs of arrays, one of fixed
 * codes and one of display texts. inicializaInternacionalizacao must run after the delivery-type
 * and payment-form arrays can be filled, because it reads them as they stand when it is called.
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

/**
 * Maintenance screen for one sale. It also serves as the cheque/TEF information source for its
 * payments bean, which receives this object in inicializaInternacionalizacao.
 */
public class TelaTransacaoVenda extends CSIManutencaoCadastro 
											implements InterfaceInformacoesChequeTEF,
														 InterfaceMostraMensagemErro,FocusListener{
	/**
	 * Passed together with descricoesFormas to the payment-form combo as a code list and a
	 * description list, so entry i of one must pair with entry i of the other.
	 */
	private String[] codigosFormas = null;
	private String[] descricoesFormas = null;
	
	/**
	 * Codigos dos tipos de entrega
	 */
	private String[] codigosTiposEntrega = null;
	
	/**
	 * Descrições (internacionalizadas) dos tipos de entrega
	 */
	private String[] descricoesTiposEntrega	= null;
	
	/**
	 * Inicializa os textos internacionalizados da tela 
	 */
	public void inicializaInternacionalizacao() throws ExcecaoOperacaoNaoRealizada{
		// A failed lookup throws ExcecaoObjetoInexistente and is swallowed locally, so one missing
		// key never aborts the whole initialization.
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");
		//Titulo
		try{this.getFrame().setTitle(getConstantes().busca("TRANS_VENDA_TIT_JANELA"));
		}catch(ExcecaoObjetoInexistente c){}
		//Labels
		try{this.getlbLoja().setText(getConstantes().busca("TRANS_VENDA_LB_LOJA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbData().setText(getConstantes().busca("TRANS_VENDA_LB_DATA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbDataUltimaAlteracao().setText(getConstantes().busca("LB_ULTIMA_ALTERACAO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbTransacaoAlterada().setText(getConstantes().busca("TRANS_ALTERADA_RETAGUARDA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbPDV().setText(getConstantes().busca("TRANS_VENDA_LB_PDV"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		// The same NSU key labels the screen header, the payments bean and the items bean, so
		// changing that one constant changes all three.
		try{this.getinfoPagamentos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		try{this.getbeanInfoItensVendidos().getlbNSU().setText(getConstantes().busca("TRANS_VENDA_LB_NSU"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbNumeroSerial().setText(getConstantes().busca("TRANS_VENDA_LB_NUMERO_SERIAL"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL_TRIBUTADO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getbeanInfoItensVendidos().getlbValorTributado().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TRIBUTADO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getaccessButtons().setToolTipNovo(getConstantes().busca("TRANS_VENDA_BOTAO_NOVO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getaccessButtons().setToolTipBusca(getConstantes().busca("TRANS_VENDA_BOTAO_BUSCA"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			// The indexes 0, 1 and 2 take the items, payments and info titles in that order, so
			// the tab order of getpastas() must match.
			getpastas().setTitleAt(0, getConstantes().busca("TRANS_VENDA_TAB_ITENS"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			getpastas().setTitleAt(1, getConstantes().busca("TRANS_VENDA_TAB_PAGAMENTOS"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			getpastas().setTitleAt(2, getConstantes().busca("TRANS_VENDA_TAB_INFO"));
		}catch(ExcecaoObjetoInexistente c){}
		try{
			this.getlbTipoCupom().setText(getConstantes().busca("TRANS_VENDA_LB_TIPO_CUPOM"));
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			this.getlbNumeroCupom().setText(getConstantes().busca("TRANS_VENDA_LB_NUM_CUPOM"));
		} catch (ExcecaoObjetoInexistente eoie){}
		
		
		// Defaults shown when a key is missing: with no TRANS_VENDA_CUPOM_FISCAL constant, the
		// combo shows "FISCAL".
		String fiscal = "FISCAL";
		String nao_fiscal = "NAO_FISCAL";
		String fiscal_e_nao_fiscal = "FISCAL_E_NAO_FISCAL";
		try{
			fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_NAO_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		try{
			fiscal_e_nao_fiscal = getConstantes().busca("TRANS_VENDA_CUPOM_FISCAL_E_NAO_FISCAL");
		} catch (ExcecaoObjetoInexistente eoie){}
		
		// Codes stay fixed whatever the language and only the visible texts are translated.
		// Position pairs them: code "fiscal" shows the text in fiscal, and "não-fiscal" shows
		// nao_fiscal.
		String[] codigosCupom = {"fiscal","não-fiscal"};
		String[] opcoesCupom = {fiscal,nao_fiscal};
		try{
			this.getcmbTipoCupom().atualizaListaOrdenado(opcoesCupom, codigosCupom);
		} catch (ExcecaoListasInconsistentes eoie){}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 20");

		// Called right before the delivery-type arrays are read, so the combo gets whatever this
		// call left in codigosTiposEntrega and descricoesTiposEntrega.
		inicializaComboTiposEntrega();
		try{
			getbeanInfoItensVendidos().getcmbFormaEntrega().atualizaListaOrdenado(this.descricoesTiposEntrega ,this.codigosTiposEntrega);
		}catch(ExcecaoListasInconsistentes e){}

		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 21");
		try{
			// Takes what localizaCodigo returns for code "RL" as the combo's default. If RL is
			// absent, or the combo was never loaded with codes, no default is set and the screen
			// goes on.
			Integer val = new Integer(getbeanInfoItensVendidos().getcmbFormaEntrega().localizaCodigo("RL",true));
			getbeanInfoItensVendidos().getcmbFormaEntrega().setValorDefault(val);
		}catch(ExcecaoCodigoNaoEncontrado e){}
		catch(ExcecaoComboNaoInicializadoComCodigos ec){}
		
		
		/*
		 * Internacionalização do bean de tabela de itens
		 */
		try{
			this.getbeanInfoItensVendidos().getlbProduto().setText(getConstantes().busca("TRANS_VENDA_LB_PRODUTO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbQuantidade().setText(getConstantes().busca("TRANS_VENDA_LB_QUANT"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbPreco().setText(getConstantes().busca("TRANS_VENDA_LB_PRECO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbTotalItem().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITEM"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getchkCancelado().setText(getConstantes().busca("TRANS_VENDA_LB_CANCELADO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbMercadologico().setText(getConstantes().busca("TRANS_VENDA_LB_MERC"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_DESCONTO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getchkPercentual().setText(getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_VENDEDOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbComissaoVendedor().setText(getConstantes().busca("TRANS_VENDA_LB_COMISSAO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanInfoItensVendidos().getlbFormaEntrega().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_ENTREGA"));
		}catch(ExcecaoObjetoInexistente e){}
		
		/*
		 * Internacionalização do bean de totalizacao
		 */
		try{
			this.getbeanValorTotal().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanValorTotal().getlbTotalItens().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_ITENS"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanValorTotal().getlbDesconto().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_DESCONTOS"));
		}catch(ExcecaoObjetoInexistente e){}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> DEPOIS DO DESCONTO...");
		// Currency prefixes come from client parameters, not from the constants, so they have no
		// fallback text and no local catch.
		this.getbeanValorTotal().getlbPrefixoDesconto().setText(getParamClient().getSimboloMoeda());
		this.getbeanValorTotal().getlbPrefixoItens().setText(getParamClient().getSimboloMoeda());
		this.getbeanValorTotal().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		
		//Inicializa titulos das colunas
		Vector<String> titulos = new Vector<String>();
		// Placeholder titles: if TRANS_VENDA_LB_TIT_QUANT is missing, the third column header
		// reads "3".
		String tit1 = "1";
		String tit2 = "2";
		String tit3 = "3";
		String tit4 = "4";
		String tit5 = "5";
		String tit6 = "6";
		String tit7 = "7";
		
		try{
			tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_PROD");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_MERC");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit3 = getConstantes().busca("TRANS_VENDA_LB_TIT_QUANT");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit4 = getConstantes().busca("TRANS_VENDA_LB_TIT_PRECO");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit5 = getConstantes().busca("TRANS_VENDA_LB_TIT_DESCONTO");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			// Column six reuses the percent checkbox key and column seven reuses the cancelled
			// checkbox key, so the headers match those checkbox captions.
			tit6 = getConstantes().busca("TRANS_VENDA_LB_PERCENTUAL");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit7 = getConstantes().busca("TRANS_VENDA_LB_CANCELADO");
		}catch(ExcecaoObjetoInexistente e){}
	
		// This vector's order sets the header order and must match p1..p7 below.
		titulos.add(tit1);
		titulos.add(tit2);
		titulos.add(tit3);
		titulos.add(tit4);
		titulos.add(tit5);
		titulos.add(tit6);
		titulos.add(tit7);
		this.getbeanInfoItensVendidos().setTitulosColunas(titulos);
		
		// One formatting object per items-table column, in the same order as the titles. Widths
		// are 25, 25 and then 10 for the other five, 100 in all. Product and mercadologico share
		// alignment code 1 with the percent and cancelled columns. Quantity, price and discount
		// share code 2.
		ParametrosFormatacao p1 = new ParametrosFormatacao();
		ParametrosFormatacao p2 = new ParametrosFormatacao();
		ParametrosFormatacao p3 = new ParametrosFormatacao();
		ParametrosFormatacao p4 = new ParametrosFormatacao();
		ParametrosFormatacao p5 = new ParametrosFormatacao();
		ParametrosFormatacao p6 = new ParametrosFormatacao();
		ParametrosFormatacao p7 = new ParametrosFormatacao();
		
		try{
			p1.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setTituloColuna(tit1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p2.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setTituloColuna(tit2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p3.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p3.setTituloColuna(tit3);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p3.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p4.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p4.setTituloColuna(tit4);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p4.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p5.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p5.setTituloColuna(tit5);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p5.setAlinhamento(2);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p6.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p6.setTituloColuna(tit6);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p6.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			p7.setLarguraColuna(10);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p7.setTituloColuna(tit7);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p7.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}

		// The queue order is the column order: p1 is queued first and p7 last.
		FilaParametrosFormatacao fila = new FilaParametrosFormatacao();

		try{
			fila.incluiParametros(p1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p3);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p4);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p5);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p6);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p7);
		}catch(ExcecaoDadoInvalido e){}
		
		// Hands the seven-column layout to the items table. The payment table gets its own layout
		// further below.
		this.getrelNNCompleto().setParametrosColunas(fila);
		

		
		
		/*
		 * Internacionalização do bean de pagamentos
		 */
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 38");
		try{
			// The payment-form combo uses atualizaLista rather than the ordered variant used for
			// the other combos. It is the only failure here that prints a stack trace instead of
			// being silently ignored.
			this.getinfoPagamentos().getcmbFormaRecebimento().atualizaLista(descricoesFormas,codigosFormas);
		}catch(ExcecaoListasInconsistentes e){
			e.printStackTrace();
		}
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> 39");
		
		try{
			this.getinfoPagamentos().getlbValorForma().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getinfoPagamentos().getlbFormaRecebimento().setText(getConstantes().busca("TRANS_VENDA_LB_FORMA_REC"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getinfoPagamentos().getbtDetalhesForma().setText(getConstantes().busca("TRANS_VENDA_LB_DETALHES"));
		}catch(ExcecaoObjetoInexistente e){}
		
		
		//Pagamentos
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> INICIO");
				
		// tit1 and tit2 are reused from the items table. If these payment keys are missing, the
		// payment headers keep the item titles found above (product and mercadologico), not "1"
		// and "2".
		try{
			tit1 = getConstantes().busca("TRANS_VENDA_LB_TIT_VALOR_TOTAL");
		}catch(ExcecaoObjetoInexistente e){}
		try{
			tit2 = getConstantes().busca("TRANS_VENDA_LB_TIT_FORMA_REC");
		}catch(ExcecaoObjetoInexistente e){}
		// A new vector keeps the one already given to the items bean unchanged. Clearing the old
		// one would have changed the item column titles too.
		titulos = new Vector<String>();
		titulos.add(tit1);
		titulos.add(tit2);
		this.getinfoPagamentos().setTitulosColunas(titulos);
		// New objects are needed because the old p1 and p2 already sit in the items-table queue,
		// and changing them would alter those columns.
		p1 = new ParametrosFormatacao();
		p2 = new ParametrosFormatacao();
		try{
			p1.setLarguraColuna(25);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setTituloColuna(tit1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p1.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		try{
			// Payment columns are 25 and 75 wide, again 100 in all, with value first and form of
			// receipt second.
			p2.setLarguraColuna(75);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setTituloColuna(tit2);
		}catch(ExcecaoDadoInvalido e){}
		try{
			p2.setAlinhamento(1);
		}catch(ExcecaoDadoInvalido e){}
		
		// A fresh queue, so the items-table layout already handed over keeps its seven entries.
		fila = new FilaParametrosFormatacao();
		try{
			fila.incluiParametros(p1);
		}catch(ExcecaoDadoInvalido e){}
		try{
			fila.incluiParametros(p2);
		}catch(ExcecaoDadoInvalido e){}
		this.getrelNNPagamentos().setParametrosColunas(fila);

		/*
		 * Internacionalização do bean de totalização/saldo
		 */
		try{
			this.getbeanTotalPagoSaldo().getlbValorTotal().setText(getConstantes().busca("TRANS_VENDA_LB_VALOR_TOTAL"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbTotalPago().setText(getConstantes().busca("TRANS_VENDA_LB_TOTAL_PAGO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbSaldo().setText(getConstantes().busca("TRANS_VENDA_LB_SALDO"));
		}catch(ExcecaoObjetoInexistente e){}
		// The paid/balance bean gets the currency symbol on all four of its prefixes, including
		// change (troco).
		this.getbeanTotalPagoSaldo().getlbPrefixoPago().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoTotal().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoSaldo().setText(getParamClient().getSimboloMoeda());
		this.getbeanTotalPagoSaldo().getlbPrefixoTroco().setText(getParamClient().getSimboloMoeda());

		
		
		
		/*
		 * Outros
		 */
		
		try{
			this.getlbHora().setText(getConstantes().busca("TRANS_VENDA_LB_HORA"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getlbOperador().setText(getConstantes().busca("TRANS_VENDA_LB_OPERADOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getlbAutorizador().setText(getConstantes().busca("TRANS_VENDA_LB_AUTORIZADOR"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.getbeanTotalPagoSaldo().getlbTroco().setText(getConstantes().busca("TRANS_VENDA_LB_TROCO"));
		}catch(ExcecaoObjetoInexistente e){}
		
		
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> formato numero:" + this.getParamClient().getFormatoNumero());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep decimal:" + this.getParamClient().getSeparadorDecimal());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> sep grupo:" + this.getParamClient().getSeparadorGrupo());
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> simbolo moeda:" + this.getParamClient().getSimboloMoeda());
		
		// The items table gets format, decimal and group separators. The items bean gets only the
		// two separators. The value-total bean also gets the currency symbol.
		getrelNNCompleto().setFormatoNumero(this.getParamClient().getFormatoNumero());
		getrelNNCompleto().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getrelNNCompleto().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		
		getbeanInfoItensVendidos().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanInfoItensVendidos().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		
		getbeanValorTotal().setFormatoNumero(this.getParamClient().getFormatoNumero());
		getbeanValorTotal().setSeparadorDecimal(this.getParamClient().getSeparadorDecimal());
		getbeanValorTotal().setSeparadorGrupo(this.getParamClient().getSeparadorGrupo());
		getbeanValorTotal().setSimboloMoeda(this.getParamClient().getSimboloMoeda());
		
		//Liga a tabela de itens ao bean de detalhamento de itens
		getrelNNCompleto().setIntGeneric(getbeanInfoItensVendidos());
		getbeanInfoItensVendidos().setGenericRNNCompleto(getrelNNCompleto());
		//liga a tabela de detalhamento de itens ao componente de totalização
		getrelNNCompleto().setIntValorTotal(getbeanValorTotal());
		getbeanValorTotal().setBeanRNN(getrelNNCompleto());
		getbeanValorTotal().setIntBeanValorTotal(getbeanTotalPagoSaldo());
		// inicializaTabela runs only after the table's detail and total partners are set.
		getrelNNCompleto().inicializaTabela();
		
		
		//Liga a tabela de pagamentos ao bean de infos de pagamento
		getrelNNPagamentos().setIntGeneric(getinfoPagamentos());
		getinfoPagamentos().setGenericRNNCompleto(getrelNNPagamentos());
		//Liga a tabela de detalhamento de pagamentos a tabela de totalização e saldo
		getrelNNPagamentos().setIntValorTotal(getbeanTotalPagoSaldo());
		getbeanTotalPagoSaldo().setBeanRNN(getrelNNPagamentos());
		getrelNNPagamentos().inicializaTabela();
		//Liga a tabela de pagamentos ao bean de infos de itens
		getbeanInfoItensVendidos().setGenericRNNCompletoPagamento(getrelNNPagamentos());
		
		//Liga a tabela de itens ao bean de infos de pagamento
		getinfoPagamentos().setGenericRNNCompletoItens(getrelNNCompleto());
		
		// The screen passes itself as the payments bean's InterfaceInformacoesChequeTEF.
		getinfoPagamentos().setIntInfoChequeTEF(this);
		try{
			this.getinfoPagamentos().getlbPlano().setText(getConstantes().busca("TRANS_VENDA_LB_PLANO"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			// The yes/no texts are looked up before being copied to the items bean. If a key is
			// missing, the bean receives whatever getMsgSim or getMsgNao held before.
			this.setMsgSim(getConstantes().busca("MSG_BT_04"));
		}catch(ExcecaoObjetoInexistente e){}
		try{
			this.setMsgNao(getConstantes().busca("MSG_BT_05"));
		}catch(ExcecaoObjetoInexistente e){}
		this.getbeanInfoItensVendidos().setMsgSim(getMsgSim());
		this.getbeanInfoItensVendidos().setMsgNao(getMsgNao());
		try{
			this.getlbStatus().setText(getConstantes().busca("TRANS_VENDA_LB_STATUS"));
		}catch(ExcecaoObjetoInexistente e){}
						
		// Reached only if no unchecked exception escaped the steps above, since only the listed
		// checked exceptions are caught.
		CSIDebug.println("TelaTransacaoVenda -> inicializaInternacionalizacao -> FIM");
	}








}
