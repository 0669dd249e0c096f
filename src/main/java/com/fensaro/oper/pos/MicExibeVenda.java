/*
 * Shows the sale of the current item on the point-of-sale screen. processa copies the product, its
 * price data, quantity, running debt, state and sale discount out of the CMOS manager into fields,
 * records the last screen used, and starts a thread on this object. run then chooses how to
 * present the item. A plain product, or a basket that does not detail its units, is shown with one
 * call. A basket that details its units during PRE_VENDA_ATIVA gets one call per component, each
 * with its own derived discount. Every path goes through exibeItemTela, which formats the
 * dictionary fields, fills the converted-currency arrays through atualizaValoresMoedas and shows
 * the screen; its errors travel back in transacaoErroGenerico and codigoMensagemGenerico, which
 * run hands to trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.moeda.Moeda;
import com.fensaro.info.parametrizacoes.ConfPDV;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.InformacoesProduto;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.Cesta;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoDescontoAcrescimo;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ListaCSIBigDecimal;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.dictionaries.Campo;
import com.fensaro.services.dictionaries.CampoArray;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.ConjuntoCampo;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Micro da operação implementada para exibição dos dados da venda
 * de uma unidade de produto na tela de perguntas.
 *  
 */

public class MicExibeVenda extends MicVendaProduto implements Runnable {

	//--------------------------------------------
	//
	//		 DECLARAÇOES
	//
	//--------------------------------------------

	protected PDV pdv;
	/**
	 * Product, price data, quantity and running debt copied from CMOS in processa and read later
	 * by the thread in run; each call to processa overwrites them.
	 */
	private Produto prod;
	private InformacoesProduto info;
	private CSIBigDecimal qtde = CSIBigDecimal.getZero();
	private CSIBigDecimal totalDivida = CSIBigDecimal.getZero();
	/**
	 * Item total after the sale discount, derived in processa and shown by run as the line total
	 * for non-basket products.
	 */
	private CSIBigDecimal totalItem = CSIBigDecimal.getZero();
	/**
	 * Sale state from CMOS, tested in run against PRE_VENDA_ATIVA.
	 */
	private Estado estado;
	//constantes
	protected final static String DESC_COMP = "DESCR_COMP";
	/**
	 * Names of fields looked up in the screen dictionary by exibeItemTela; PATH is also the
	 * default screen name.
	 */
	protected final static String DESC_PAR = "DESCR_PAR";
	protected final static String PATH = "vendaItem";
	protected final static String QUANT = "QUANTIDADE";
	protected final static String UNITARIO = "VAL_UNIT";
	protected final static String TOTAL = "VAL_TOTAL";
	protected final static String SUB_TOTAL = "SUB_TOTAL";
	protected final static String MENSAGEM1 = "ENVRP11";
	/* Constantes para gerar as mensagens com os valores
	 * convertidos para as demais moedas.
	 * */
	protected final static String VALS_UNITS_MOEDAS = "VALS_UNITS_MOEDAS";
	/**
	 * The plural names are array fields; the singular ones are the template names an entry must
	 * carry to receive a converted value.
	 */
	protected final static String VAL_UNIT_MOEDA = "VAL_UNIT_MOEDA";
	protected final static String SUBTOTAIS_MOEDAS = "SUBTOTAIS_MOEDAS";
	protected final static String SUBTOTAL_MOEDA = "SUBTOTAL_MOEDA";
	protected final static String TOTAIS_MOEDAS = "TOTAIS_MOEDAS";
	protected final static String TOTAL_MOEDA = "TOTAL_MOEDA";

	//--------------------------------------------
	//
	//		 MÉTODOS
	//
	//--------------------------------------------

	//DOC: MÉTODO PÚBLICO: Método de atualização das moedas

	/* DOC: Método de atualização das moedas. 
	 * Método implementado para permitir que o valTotal, o valUnitario
	 * e o subTotal sejam convertidos para todas as moedas configuradas
	 * no PDV, preenchendo os campos [ VALS_UNITS_MOEDAS ].[ SUBTOTAIS_MOEDAS ].[ TOTAIS_MOEDAS ]
	 * do dicionário para exibir os totais em outras moedas.
	 */
	public final void atualizaValoresMoedas(
		PDV pdv,
		CSIBigDecimal valUnit,
		CSIBigDecimal subTotal,
		CSIBigDecimal valTotal)
		throws ExcecaoCampoNaoEncontrado {
		// Codes, rates and symbols are used as parallel lists, so entry ind of each belongs to the
		// same currency, and the number of codes sets how many entries each array gets.
		VetorString codigos = ((ConfPDV) pdv.getConfiguracao()).getCodigosMoedas();
		ListaCSIBigDecimal valoresConversao = pdv.getValoresConversaoMoedas();
		// Without codes or rates the three array fields are left as they were rather than cleared.
		if ((codigos == null) || (valoresConversao == null))
			return;

		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		//Obtem o dicionário utilizado na tela.
		Dicionario dic = pdv.getDicionario();
		//Recupera o campo CampoArray a ser alterado
		CampoArray arrayValsUnits = (CampoArray) dic.getConjuntoCampos().getCampo(VALS_UNITS_MOEDAS);
		//Obtem a estrutura a ser preenchida
		Campo estrutura = arrayValsUnits.getEstrutura();
		//Cria o conjunto de campos a ser utilizado
		//para preencher o CampoArray em atualização
		ConjuntoCampo valores = new ConjuntoCampo();
		// Entries are built only from a CampoCompleto template; otherwise the empty set created
		// above still replaces the array's contents.
		if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
			CampoCompleto cpCompleto = null;
			CampoCompleto campo = (CampoCompleto) estrutura;
			VetorString simbolos = pdv.getSimbolosMoedas();
			// Example with two codes and rates r0 and r1: entry 1 gets the symbol at index 1 plus
			// a space, followed by valUnit converted with r1 and formatted with the current number
			// pattern.
			for (int ind = 0; ind < codigos.tamanho(); ind++) {
				cpCompleto = new CampoCompleto();
				cpCompleto.setNome(campo.getNome());
				cpCompleto.setDescricao(campo.getDescricao());
				cpCompleto.setCategoria(campo.getCategoria());
				// A missing symbol gives no prefix; a present one is separated from the number by
				// one space.
				String simbolo = simbolos.buscaEm(ind);
				if (simbolo == null)
					simbolo = "";
				else
					simbolo += " ";
				// Only a template named VAL_UNIT_MOEDA gets a value; a template with another name
				// still yields entries copying its name, description and category, with no current
				// value set.
				if (cpCompleto.getNome().equals(VAL_UNIT_MOEDA))
					cpCompleto.setValorAtual(
						simbolo
							+ inter.numeroToString(
								Moeda.converteCotacao(valUnit, valoresConversao.elementAt(ind))));
				valores.inclui(cpCompleto);
			}
		}
		// The new set replaces the array's contents on each call, so entries built for the
		// previous item do not remain.
		arrayValsUnits.setConjuntoDeCampos(valores);

		//Recupera o campo CampoArray a ser alterado
		CampoArray arraySubtotais = (CampoArray) dic.getConjuntoCampos().getCampo(SUBTOTAIS_MOEDAS);
		//Obtem a estrutura a ser preenchida
		estrutura = arraySubtotais.getEstrutura();
		//Cria o conjunto de campos a ser utilizado
		//para preencher o CampoArray em atualização
		valores = new ConjuntoCampo();
		// Same construction for the subtotal array, converting subTotal, which exibeItemTela
		// passes as the sale's running debt.
		if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
			CampoCompleto cpCompleto = null;
			CampoCompleto campo = (CampoCompleto) estrutura;
			VetorString simbolos = pdv.getSimbolosMoedas();
			for (int ind = 0; ind < codigos.tamanho(); ind++) {
				cpCompleto = new CampoCompleto();
				cpCompleto.setNome(campo.getNome());
				cpCompleto.setDescricao(campo.getDescricao());
				cpCompleto.setCategoria(campo.getCategoria());
				String simbolo = simbolos.buscaEm(ind);
				if (simbolo == null)
					simbolo = "";
				else
					simbolo += " ";
				if (cpCompleto.getNome().equals(SUBTOTAL_MOEDA))
					cpCompleto.setValorAtual(
						simbolo
							+ inter.numeroToString(
								Moeda.converteCotacao(subTotal, valoresConversao.elementAt(ind))));
				valores.inclui(cpCompleto);
			}
		}
		arraySubtotais.setConjuntoDeCampos(valores);

		//Recupera o campo CampoArray a ser alterado
		CampoArray arrayTotais = (CampoArray) dic.getConjuntoCampos().getCampo(TOTAIS_MOEDAS);
		//Obtem a estrutura a ser preenchida
		estrutura = arrayTotais.getEstrutura();
		//Cria o conjunto de campos a ser utilizado
		//para preencher o CampoArray em atualização
		valores = new ConjuntoCampo();
		// Same again for the totals array, converting valTotal, which exibeItemTela passes as the
		// item's total price.
		if ((estrutura != null) && (estrutura instanceof CampoCompleto)) {
			CampoCompleto cpCompleto = null;
			CampoCompleto campo = (CampoCompleto) estrutura;
			VetorString simbolos = pdv.getSimbolosMoedas();
			for (int ind = 0; ind < codigos.tamanho(); ind++) {
				cpCompleto = new CampoCompleto();
				cpCompleto.setNome(campo.getNome());
				cpCompleto.setDescricao(campo.getDescricao());
				cpCompleto.setCategoria(campo.getCategoria());
				String simbolo = simbolos.buscaEm(ind);
				if (simbolo == null)
					simbolo = "";
				else
					simbolo += " ";
				if (cpCompleto.getNome().equals(TOTAL_MOEDA))
					cpCompleto.setValorAtual(
						simbolo
							+ inter.numeroToString(
								Moeda.converteCotacao(valTotal, valoresConversao.elementAt(ind))));
				valores.inclui(cpCompleto);
			}
		}
		arrayTotais.setConjuntoDeCampos(valores);

	} //------ atualizaValoresMoedas

	//DOC: MÉTODO PÚBLICO: Processamento do mic

	/**
	 * Método de processamento.
	 * Não altera estado do componente.
	 */

	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

		//Variaveis para tratamento de erros
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = null;
		//Tenta fazer o cast para o componente
		try {
			// Both casts sit in one try, so a component that is not a PDV or a CMOS that is not a
			// GerenciadorCMOS is reported with ERRO18 and no thread is started.
			pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) control.getCmos();
		} catch (ClassCastException e) {
			//trata com mensagem padrão
			TransacaoErroDadoInvalido transacaoErro =
				TransacaoErroDadoInvalido.getTransacao(
					"Cast inválido",
					new ExcecaoObjetoInvalido(),
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					componente.getNumeroTransacao(),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());

			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			return 0;
		}
		// Snapshot of the sale taken before the thread starts; the item data that run shows comes
		// from these fields.
		prod = cmos.getProduto();
		info = cmos.getInformacoesProduto();
		qtde = cmos.getQuantidade();
		totalDivida = cmos.getTotalDivida();
		estado = cmos.getEstado();
		desconto = cmos.getDescontoVenda();

		String procedenciaVenda = cmos.getProcedenciaVenda();   
		// Origin code "05" marks the sale as AV; a null origin counts as not AV.
		procedenciaVendaAV = (procedenciaVenda!=null && procedenciaVenda.equals("05"))? true : false;
		
		// An AV sale with a positive discount keeps the CMOS total as it is; otherwise the
		// per-unit discount times the quantity is subtracted. Example: total 30.00, discount 0.50
		// and quantity 3 give 28.50.
		if(procedenciaVendaAV && desconto!=null && desconto.greater(CSIBigDecimal.getZero())){
			totalItem = info.getPrecoTotal();
		}else{
			totalItem = info.getPrecoTotal().subtract(cmos.getDescontoVenda().multiply(qtde));
		}
		   
		CSIDebug.println("micExibeVenda 333 totalItem " +totalItem);
		CSIDebug.println("micExibeVenda 333 cmos.getDescontoVenda() " +cmos.getDescontoVenda());
		CSIDebug.println("micExibeVenda 333 qtde " +qtde);
		CSIDebug.println("micExibeVenda 333 info.getPrecoTotal() " +info.getPrecoTotal());
		CSIDebug.println("micExibeVenda 333 info.desconto() " +info.getDesconto());		

		try {
			// The parameter is read as a boolean, so only the text true in any letter case turns
			// it on, and a null parameter means off.
			String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
			String tela = "vendaItem";

			// Here the choice depends only on the parameter and the cancel-order flag;
			// exibeItemTela adds the state and operation-type tests before it shows the mirror
			// screen.
			if (new Boolean(param).booleanValue() && !cmos.getEmCancPedido()) {
				tela = "vendaItemComCupom";
			}
			// Stores the screen name in CMOS together with the codes of the fields in use and the
			// dictionary's field set.
			cmos.setUltimaTela(tela, pdv.getGerenciadorFrames().getCodigoCamposUsados(), pdv.getDicionario().getConjuntoCampos());
		} catch (ExcecaoNaoLocal e) {
			// A CMOS failure here is reported with ERRO3 but does not stop the display; the thread
			// below still starts.
			transacaoErroGenerico =
				TransacaoErroPerifericos.getTransacao(
						"Erro ocorrido na CMOS",
						e,
						pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());

					codigoMensagemGenerico = "ERRO3";

					pdv.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
		}
		// The display runs on its own thread, so processa returns 0 at once; Thread.start makes
		// the fields assigned above visible to run.
		Thread t = new Thread(this);
		t.start();
		return 0;
	} //------ Processa

	public final void run() {
		//====================
		//Declaração de variaves utilizadas
		//====================

		//componente
		ControladorPerifericos control = pdv.getPerifericos();
		// Symbol of the default currency and the configuration's number formatter, which
		// exibeItemTela shares and temporarily changes.
		String simbMoeda = pdv.getConfiguracao().getMoedaPadrao().getSimbolo();
		ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();
		//serviço de produto
		CSIBigDecimal prUnitario = CSIBigDecimal.getZero();
		CSIBigDecimal quant = CSIBigDecimal.getZero();
		CSIBigDecimal precoTotal = CSIBigDecimal.getZero();
		ProdutoDescontoAcrescimo itemCesta = null;

		Dicionario dic = pdv.getDicionario();
		ConjuntoCampo conj = dic.getConjuntoCampos();

		//Sem informações do produto exibe a tela zerada
		if (info == null) {
			try {
				// With the three numbers at zero, exibeItemTela blanks the quantity, unit price
				// and total texts, so only the running debt and the empty descriptions are
				// written.
				exibeItemTela(
					CSIBigDecimal.getZero(),
					CSIBigDecimal.getZero(),
					CSIBigDecimal.getZero(),
					CSIBigDecimal.getZero(),
					"",
					"",
					"",
					totalDivida,
					dic,
					control,
					conj,
					inter);
			} catch (ExcecaoNaoLocal e) {
				// The error fields were filled by exibeItemTela before it threw.
				pdv.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
				return;
			}

		} else {
			//Teste de Cesta
			if ((prod instanceof Cesta)
				&& ((Cesta) prod).getDetalharUnidadesCupom()
				&& (estado.getEstado().equals("PRE_VENDA_ATIVA"))) {

				//exibe detalhe das cestas

				CSIBigDecimal precoCesta = prod.getPrecoVenda().getValor();
				// Basket-level adjustment as a fixed amount or a percentage; below, a non-zero
				// fixed amount takes precedence.
				CSIBigDecimal descontoPerCesta = ((Cesta) prod).getDescontoAcrescimoPercentual();
				CSIBigDecimal descontoValCesta = ((Cesta) prod).getDescontoAcrescimo();
				// Basket price minus its fixed amount, the base used to turn that amount into a
				// percentage.
				CSIBigDecimal precoSemDescVal = precoCesta.subtract(descontoValCesta);

				// Each component is shown with its own call to exibeItemTela, so the screen ends
				// on the last component.
				Enumeration prodsDescAcresc = ((Cesta) prod).getProdutos().elementos();
				while (prodsDescAcresc.hasMoreElements()) {

					itemCesta = (ProdutoDescontoAcrescimo) prodsDescAcresc.nextElement();

					String descComp = itemCesta.getProduto().getDescricaoCompleta();
					String descPar = itemCesta.getProduto().getDescricaoCompacta();

					// The component's own sale price; its quantity below is the number of baskets
					// sold times the component count per basket.
					CSIBigDecimal precoItem = itemCesta.getProduto().getPrecoVenda().getValor();

					//quantidade do item dentro da cesta
					quant = qtde.multiply(itemCesta.getQtde());

					// Component adjustment: its fixed value when non-zero, else its percentage of
					// the component price, else zero. Example: price 20.00 and 10 percent give
					// 0.10 times 20.00, which is 2.00.
					CSIBigDecimal descAcresc = CSIBigDecimal.getZero();
					CSIBigDecimal aux = CSIBigDecimal.getZero();

					if (!itemCesta.getDesconto().getValor().equals(CSIBigDecimal.getZero())) {
						descAcresc = itemCesta.getDesconto().getValor();
					} else {
						if (!itemCesta.getDesconto().getValorPercentual().equals(CSIBigDecimal.getZero())) {
							aux = itemCesta.getDesconto().getValorPercentual().movePointLeft(2);
							descAcresc = aux.multiply(precoItem, 2, 4);
						}
					}

					// A fixed basket amount is first turned into a percentage of the basket price
					// without it. Example: basket 50.00 with amount 10.00 gives base 40.00, then
					// 10.00 times 100 divided by 40.00 is 25.00 percent, so aux is 0.25.
					if (!descontoValCesta.equals(CSIBigDecimal.getZero())) {
						CSIBigDecimal descValPerc =
							descontoValCesta.multiply(CSIBigDecimal.getCem()).divide(precoSemDescVal, 2);

						aux = descValPerc.movePointLeft(2);

						// When the component already has an adjustment, the basket percentage
						// applies to price plus that adjustment; otherwise it applies to the bare
						// price.
						if (!descAcresc.equals(CSIBigDecimal.getZero())) {
							CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
							descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						} else {
							descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
						}

					} else if (!descontoPerCesta.equals(CSIBigDecimal.getZero())) {
						// Percentage basket adjustment, applied the same way. Example: component
						// 20.00 with its own 2.00 and a basket 5 percent gives 2.00 plus 0.05
						// times 22.00, which is 3.10.
						aux = descontoPerCesta.movePointLeft(2);
						CSIDebug.println("descAcresc " + descAcresc);
						if (!descAcresc.equals(CSIBigDecimal.getZero())) {
							CSIBigDecimal precoItemTemp = precoItem.add(descAcresc);
							descAcresc = descAcresc.add(aux.multiply(precoItemTemp, 2, 4));
						} else {
							descAcresc = descAcresc.add(aux.multiply(precoItem, 2, 4));
						}

					}
					prUnitario = prUnitario.add(descAcresc);
					// Each component is shown with the whole item's total price from the product
					// information, not with a per-component total.
					precoTotal = info.getPrecoTotal();

					try {

						CSIDebug.println("MicExiberVenda::descComp 11" + descComp);
						CSIDebug.println("MicExiberVenda::descPar" + descPar);
						CSIDebug.println("MicExiberVenda::qtde" + qtde);
						CSIDebug.println("MicExiberVenda::prUnitario" + prUnitario);
						CSIDebug.println("MicExiberVenda::precoTotal" + precoTotal);
						CSIDebug.println("MicExiberVenda::descAcresc" + descAcresc);
						CSIDebug.println("MicExiberVenda::quant" + quant);

						// descAcresc is passed as the unit discount, so the discount fields appear
						// only when it is positive.
						exibeItemTela(
							prUnitario,
							precoTotal,
							descAcresc,
							quant,
							descPar,
							descComp,
							simbMoeda,
							totalDivida,
							dic,
							control,
							conj,
							inter);

					} catch (ExcecaoNaoLocal e) {
						pdv.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
						return;
					}

				}

			} else {

				if (!(prod instanceof Cesta)
					|| 
					(prod instanceof Cesta
						&& !((Cesta) prod).getDetalharUnidadesCupom())) {

					//exibe produtos normais, não cestas

					String descComp = prod.getDescricaoCompleta();
					String descPar = prod.getDescricaoCompacta();

					// Unit price comes from the product information and the line total from
					// totalItem, computed in processa.
					prUnitario = info.getPrecoUnitario();
					precoTotal = totalItem;
					try {

						CSIDebug.println("MicExiberVenda::descComp 22" + descComp);
						CSIDebug.println("MicExiberVenda::descPar" + descPar);
						CSIDebug.println("MicExiberVenda::qtde" + qtde);
						CSIDebug.println("MicExiberVenda::prUnitario" + prUnitario);
						CSIDebug.println("MicExiberVenda::precoTotal" + precoTotal);
						CSIDebug.println("MicExiberVenda::desconto" + desconto);
						CSIDebug.println("MicExiberVenda::quant" + quant);
						
						// The sold quantity is shown directly, with desconto, the per-unit sale
						// discount from CMOS, as the unit discount.
						quant = qtde;
						exibeItemTela(
							prUnitario,
							precoTotal,
							desconto,
							quant,
							descPar,
							descComp,
							simbMoeda,
							totalDivida,
							dic,
							control,
							conj,
							inter);

					} catch (ExcecaoNaoLocal e) {
						pdv.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
						return;
					}

				}
			}
		}
	}

	/**
	 * Per-unit sale discount and AV-origin flag, both set in processa.
	 */
	private CSIBigDecimal desconto = CSIBigDecimal.getZero();
	private boolean procedenciaVendaAV=false;

	/**
	 * Fills the item fields, the discount fields and the currency arrays, then shows the screen. A
	 * missing field or a display failure fills transacaoErroGenerico and codigoMensagemGenerico
	 * with ERRO18 and then throws ExcecaoNaoLocal for the caller to report.
	 */
	public final void exibeItemTela(
			CSIBigDecimal prUnitario,
			CSIBigDecimal precoTotal,
			CSIBigDecimal descontoUnitario,
			CSIBigDecimal qtde,
			String descPar,
			String descComp,
			String simbMoeda,
			CSIBigDecimal totalDivida,
			Dicionario dic,
			ControladorPerifericos control,
			ConjuntoCampo conj,
			ParametrosInternacionalizacao inter)
	throws ExcecaoNaoLocal {
		GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();

		// CMOS is read again here because the mirror test needs its current cancel flag, state and
		// operation type.
		GerenciadorCMOS cmos = (GerenciadorCMOS) pdv.getPerifericos().getCmos();

		// Saved so the default pattern can be restored after the quantity is formatted with its
		// own mask.
		String mascaraDefault = inter.getPadraoNumero();

		//==============
		String param = ParametrosGeraisPDV.getDescricao("EXIBE_ESPELHO_CUPOM_VENDA");
		// vendaItemComCupom is used only when the parameter is true, no order cancel is under way,
		// the state is VENDA or RESGATE_VENDA and the operation type is VENDA_CUPOM_FISCAL in any
		// letter case; otherwise PATH is used.
		String tela = PATH;
		boolean ehEspelhoCupom = false;

		//verifica se é uma venda de cupom fiscal
		if (new Boolean(param).booleanValue() && !cmos.getEmCancPedido()
				&& cmos.getEstado() != null
				&& (cmos.getEstado().getEstado().equals("VENDA") || cmos.getEstado().getEstado().equals("RESGATE_VENDA"))
				
				&& cmos.getTipoDeOperacao()!=null
				&& cmos.getTipoDeOperacao().equalsIgnoreCase("VENDA_CUPOM_FISCAL")) {
			tela = "vendaItemComCupom";
			ehEspelhoCupom = true;
		}
		//==============

		//igualando os campos
		inter.setPadraoNumero("Z.ZZ9,999");
		String sQuant = inter.numeroToString(qtde);
		// Restoring the pattern before the prices keeps them, and later users of the shared
		// formatter, on the default pattern.
		inter.setPadraoNumero(mascaraDefault);
		String sPrecoUnitario = inter.numeroToString(prUnitario);

		// The unit price text is prUnitario plus descontoUnitario and replaces the text formatted
		// just above. Example: 9.50 and 0.50 give 10.00 in the current pattern.
		sPrecoUnitario = inter.numeroToString(prUnitario.add(descontoUnitario));

		String sPrecoTotal = inter.numeroToString(precoTotal);

		// Three zeros mean there is no item, as on run's empty screen, so the texts are blanked
		// instead of showing zeros.
		if (prUnitario.equals(CSIBigDecimal.getZero()) && qtde.equals(CSIBigDecimal.getZero()) && precoTotal.equals(CSIBigDecimal.getZero())) {
			sQuant = "";
			sPrecoUnitario = "";
			sPrecoTotal = "";
		}

		CampoCompleto cQuant = null, cDescComp = null, cDescPar = null, cUni = null, cTotal = null, cSubTotal =
			null;
		CampoCompleto lbDesconto = null, vlDesconto = null;

		// All eight fields are looked up before any is written, so a missing field leaves them
		// untouched by this call.
		try {
			cQuant = (CampoCompleto) conj.getCampo(QUANT);
			cDescComp = (CampoCompleto) conj.getCampo(DESC_COMP);
			cDescPar = (CampoCompleto) conj.getCampo(DESC_PAR);

			cUni = (CampoCompleto) conj.getCampo(UNITARIO);
			cTotal = (CampoCompleto) conj.getCampo(TOTAL);
			cSubTotal = (CampoCompleto) conj.getCampo(SUB_TOTAL);

			vlDesconto = (CampoCompleto) conj.getCampo("VR_DESCONTO");
			lbDesconto = (CampoCompleto) conj.getCampo("LABEL_DESCONTO");

		} catch (ExcecaoLocal e) {

			transacaoErroGenerico =
				TransacaoErroDadoInvalido.getTransacao(
					"Campo do dicionário não encontrado",
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";

			throw new ExcecaoNaoLocal(e);
		}

		cDescPar.setValorAtual(descPar);
		cQuant.setValorAtual(sQuant);

		//============================
		if(ehEspelhoCupom){
			// The mirror layout pads to fixed widths: description 28, unit and total 11, subtotal
			// 13 after the symbol with no space, and the label from message PDV279 to 13.
			cDescComp.setValorAtual(StringUtil.completeStringCHAR(descComp, 28));
			cUni.setValorAtual(StringUtil.completaString(sPrecoUnitario, 11, ' ', true));
			cTotal.setValorAtual(StringUtil.completaString(sPrecoTotal, 11, ' ', true));
			cSubTotal.setValorAtual(simbMoeda + StringUtil.completaString(inter.numeroToString(totalDivida), 13, ' ', true));

			lbDesconto.setValorDefault(StringUtil.completeStringCHAR(MensagensPDV.getDescricao("PDV279"), 13));
		}else{
			// The plain layout puts the currency symbol and a space before each amount.
			cDescComp.setValorAtual(descComp);
			cUni.setValorAtual(simbMoeda + " " + sPrecoUnitario);
			cTotal.setValorAtual(simbMoeda + " " + sPrecoTotal);
			cSubTotal.setValorAtual(simbMoeda + " " + inter.numeroToString(totalDivida));
		}

		// The discount fields appear only for a positive discount; zero or negative hides both.
		if(descontoUnitario.greater(CSIBigDecimal.getZero())) {
			vlDesconto.setVisivel(true);
			lbDesconto.setVisivel(true);
			CSIDebug.println("descontoUnitario "+descontoUnitario );
			if(ehEspelhoCupom){
				// The mirror screen shows the discount for the whole line. Example: 0.50 per unit
				// times quantity 3 gives 1.50, padded to 8 characters.
				descontoUnitario = descontoUnitario.multiply(qtde);
				vlDesconto.setValorAtual(StringUtil.completaString(inter.numeroToString(descontoUnitario), 8, ' ', true));
			}else{
				vlDesconto.setValorAtual(simbMoeda +" "+  inter.numeroToString(descontoUnitario));
			}
		}else {
			lbDesconto.setVisivel(false);
			vlDesconto.setVisivel(false);
		}
		//============================
		//fim do if espelho cupom
		//============================

			try {
				// The subtotal array gets the running debt and the totals array gets the item's
				// total price.
				atualizaValoresMoedas(pdv, prUnitario, totalDivida, precoTotal);
			} catch (ExcecaoLocal e) {

				transacaoErroGenerico =
					TransacaoErroDadoInvalido.getTransacao(
						"Campo do dicionário não encontrado",
						e,
						pdv.getEstadoMacroOperacao(),
						new String[] { getClass().getName()},
						pdv.getNumeroTransacao(),
						pdv.getConfiguracao().getNumeroComponente(),
						pdv.getConfiguracao().getCodigoLoja());
				codigoMensagemGenerico = "ERRO18";

				throw new ExcecaoNaoLocal(e);
			}

		// The screen is shown last, after every field and array has been filled, so it draws the
		// new values.
		try {

			//exibe Campo
			gerFrame.exibeTela(tela, dic);

		} catch (ExcecaoLocal e) {
			transacaoErroGenerico =
				TransacaoErroDadoInvalido.getTransacao(
					"Dado inválido",
					e,
					pdv.getEstadoMacroOperacao(),
					new String[] { getClass().getName()},
					pdv.getNumeroTransacao(),
					pdv.getConfiguracao().getNumeroComponente(),
					pdv.getConfiguracao().getCodigoLoja());
			codigoMensagemGenerico = "ERRO18";

			throw new ExcecaoNaoLocal(e);
		}

		inter.numeroToString(prUnitario);

	}

}
