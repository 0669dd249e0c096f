/*
 * Chooses which special receipt event a payment key press should use and works out the largest
 * amount that event may take. processa reads the key from the incoming event and walks a queue of
 * receipt events held in the GerenciadorCMOS store, forward or backward. Each candidate is checked
 * for autonomy and limit through MicExibePlanosEvento, then valued by operation type or through
 * calculaValorMaximo. calculaValorMaximo copies the sale's read items and spreads cart and
 * campaign discounts over them via geraTabelasAuxiliares and the two distribuiDesconto methods. It
 * then builds a per-item amount map, stores it in the CMOS and passes it to AnalisadorPlanos. The
 * three Hashtable fields carry state from geraTabelasAuxiliares into the distribution methods, so
 * that method has to run before them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaVinculadaProduto;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.constantes.TiposOperacao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.mercadologicos.Mercadologico;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroPlanoRecMoeda;
import com.fensaro.info.planosPagamentos.AnalisadorPlanos;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.ExcecaoEventoRecebimentoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormaGenerica;
import com.fensaro.info.recebimentos.FormaTEF;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoChaveValorTrans;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ConjuntoItemLido;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementar;
import com.fensaro.info.transacoes.venda.ItemGarantiaComplementarExtensivel;
import com.fensaro.info.transacoes.venda.ItemLido;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemPedidoTransacaoEntregaFuturaExtensivel;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Micro-Operação que seleciona o evento de recebimento especial a ser usado no
 * pagamento e calcula o valor máximo que pode ser recebido por ele. <br>
 * Retornos: <br>
 * [ 0 ] Quando um evento foi selecionado (o valor máximo e o parcial são
 * devolvidos nos parâmetros do evento); <br> [ 2 ] Quando nenhum evento pôde
 * ser utilizado ou ocorreu uma exceção não local.
 */
public class MicInicioRecebimentoEventos extends MicroOperacao {

	protected static final String FORMATO_NUMERICO_RUIM = "CFPAPO03";
	/**
	 * Maps a product's string key to the ChaveCampanha of the product-linked campaign it belongs
	 * to. geraTabelasAuxiliares fills it, and distribuiDescontoItensComCampanha reads it to decide
	 * which items take a share of a campaign discount and which campaign total they are measured
	 * against.
	 */
	private Hashtable campPorProduto = new Hashtable();
	/**
	 * Running sum of getValorTotal of the processed items in each product-linked campaign, keyed
	 * by ChaveCampanha. It is the denominator for each item's share of that campaign's discount.
	 */
	private Hashtable valorPorCampanha = new Hashtable();
	/**
	 * Processed ItemRegistrado entries keyed by their 1-based position as a string ("1", "2",
	 * ...). The distribution loops walk them forward with cont = 1..size and backward from size to
	 * 1, so the keys have to stay contiguous from "1" for every lookup to find an item.
	 */
	private Hashtable vendidos = new Hashtable();

	/**
	 * Builds the per-item amounts that the event's plans are evaluated against and asks
	 * AnalisadorPlanos.maximoEvento for the largest amount. The item map is computed only when the
	 * CMOS holds none or an empty one; after setMapItemValorAReceber stores it, later calls reuse
	 * it unchanged. CMOS and plan failures are logged through trataExcecaoMic and rethrown. The
	 * exception is ExcecaoEventoRecebimentoInvalido, which is only logged and leaves the result at
	 * zero.
	 */
	public final CSIBigDecimal calculaValorMaximo(EventoRecebimento eventoRecebimento, EventoTransicaoEstado evento, ParametroMacroOperacao param, Componente componente) throws ExcecaoLocal, ExcecaoNaoLocal {
		// recupera os dados necessários para chamar o método maximoEvento
		ControladorPerifericos control = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
		// The component is cast to PDV to reach its plan analyser, so any other Componente type
		// fails here with a ClassCastException.
		AnalisadorPlanos anPlanos = ((PDV) componente).getAnalisadorPlanos();
		Data dtMov = componente.getDataMovimento();
		CSIBigDecimal maximoCalc = CSIBigDecimal.ZERO;
		Hashtable mapItensValorAReceber;
		EventoTransacao ev;
		ItemLido itemClonado;
		// prepara conjunto de itens para a análise
		ConjuntoItemLido conj = new ConjuntoItemLido();
		// varre eventos transacao do cliente atual
		for (int i = 0; i < cmos.getContadorEventoTransacao(); i++) {
			try {
				ev = cmos.getEventoTransacao(i);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO3");
				throw e;
			}
			// se item lido, faz uma copia e coloca no conj
			if (ev instanceof ItemLido) {
				// Only ItemLido events are cloned into conj, and every other event type stays out
				// of the analysis. A duplicate key makes ConjuntoItemLido throw
				// ExcecaoObjetoJaExistente, which is reported as invalid data (ERRO18) and
				// rethrown.
				itemClonado = (ItemLido) ObjetoClonavel.clone(ev);
				try {
					conj.inclui(itemClonado);
				} catch (ExcecaoObjetoJaExistente e) {
					TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro, "ERRO18");
					throw e;
				}
			}
		}
		// Identifica o descontoTotal (sem Campanhas promocionais)
		CSIBigDecimal descontoTotal = CSIBigDecimal.ZERO;
		CSIBigDecimal descontoCampanhas = CSIBigDecimal.ZERO;
		// USA_CAMPANHAS is read as text, trimmed and parsed with Boolean.valueOf. Only "true", in
		// any letter case, turns campaign handling on; any other text leaves it off, and then no
		// campaign discount is separated or spread.
		boolean usaCampanhas = Boolean.valueOf(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim()).booleanValue();
		if (usaCampanhas) {
			descontoCampanhas = this.calculaTotalDescontoCampanhas(cmos.getDescontosCampanhas(), cmos.getConjuntoCampanhas());
		}
		CSIBigDecimal valorCupom = cmos.getValorTotal();
		// The plain cart discount is the sale discount plus the total item discount, minus the
		// product-linked campaign part, which is spread separately below. Example: sale discount
		// 10.00, total discount 5.00 and campaign discount 3.00 give descontoAbsoluto 12.00.
		descontoTotal = cmos.getDescontoVenda().add(cmos.getTotalDesconto());
		CSIBigDecimal descontoAbsoluto = descontoTotal.subtract(descontoCampanhas);
		CSIDebug.println("MicInicioRecebimentoEventos :: DescontoVenda()-> " + cmos.getDescontoVenda() + " TotalDesconto=" + cmos.getTotalDesconto());
		CSIBigDecimal descontoPercentual = CSIBigDecimal.ZERO;
		// Turns the plain discount into a fraction of the coupon. It multiplies by 100, divides by
		// the coupon total keeping 4 decimals, then moves the point two places left. Example:
		// 12.00 on a 200.00 coupon gives 6.0000, then 0.06, which distribuiDescontoItens applies
		// to each item's net value.
		descontoPercentual = descontoAbsoluto.multiply(CSIBigDecimal.getCem()).divide(valorCupom, 4, 4);
		descontoPercentual = descontoPercentual.movePointLeft(2);
		CSIDebug.println("MicInicioRecebimentoEventos :: -> valor do cupom " + valorCupom);
		CSIDebug.println("MicInicioRecebimentoEventos :: -> desconto sem campanha de " + descontoPercentual + "% = " + descontoAbsoluto);
		// Redistribui o valor dos descontos. Os novos descontos podem ser
		// superiores aos originais dos itens
		this.geraTabelasAuxiliares(cmos, conj);
		this.distribuiDescontoItens(valorCupom, descontoAbsoluto, descontoPercentual, cmos);
		// Redistribui os descontos para os itens em campanhas
		if (usaCampanhas && descontoCampanhas.greater(CSIBigDecimal.ZERO)) {
			CSIBigDecimal descontoPercCamp = CSIBigDecimal.ZERO;
			// The campaign fraction is built the same way as the plain one, and is logged before
			// the campaign split runs. Example: 3.00 over a 200.00 coupon gives 1.5 and then
			// 0.015. The split only happens when campaigns are enabled and the linked campaign
			// total is above zero.
			descontoPercCamp = descontoCampanhas.multiply(CSIBigDecimal.getCem()).divide(valorCupom, 4);
			descontoPercCamp = descontoPercCamp.movePointLeft(2);
			CSIDebug.println("MicInicioRecebimentoEventos :: -> desconto com campanha de " + descontoPercCamp + "% = " + descontoCampanhas);
			this.distribuiDescontoItensComCampanha(valorCupom, descontoCampanhas, descontoPercCamp, cmos);
		}
		// If the CMOS already holds a non-empty map, that map is used as is and none of the
		// guarantee, freight or price work below runs again.
		mapItensValorAReceber = cmos.getMapItemValorAReceber();
		if (mapItensValorAReceber == null || (mapItensValorAReceber.size() == 0)) {
			mapItensValorAReceber = new Hashtable();
			// varre tudo para atualizar o valor a ser cobrado em cada item
			Enumeration enumeration = conj.elementos();
			Hashtable hashNsuValores = new Hashtable();
			while (enumeration.hasMoreElements()) {
				ItemLido item = (ItemLido) enumeration.nextElement();
				if (item instanceof ItemGarantiaComplementar) {
					if (!((ItemGarantiaComplementar) item).getStatus().equalsIgnoreCase("cancelada")) {
						// The quantity falls back to 1 when getQuantidade cannot be turned into a
						// CSIBigDecimal.
						CSIBigDecimal qtdGarCompl = CSIBigDecimal.UM;
						try {
							qtdGarCompl = new CSIBigDecimal(((ItemGarantiaComplementar) item).getQuantidade() + "");
						} catch (Exception e) {
							// mantém a quantidade 1
						}
						// An extensible guarantee whose type equals the CODIGOS_CASA_MOBILIADA
						// parameter is also multiplied by its number of months. Example: value
						// 10.00, quantity 2 and 12 months give 240.00.
						if (item instanceof ItemGarantiaComplementarExtensivel) {
							// Se a garantia for de Tipo Casa Mobiliada Avulsa deve ser levado em consideração o Tempo (meses)
							if (((ItemGarantiaComplementarExtensivel)item).getTipoGarantia().equals(ParametrosGeraisPDV.getDescricao("CODIGOS_CASA_MOBILIADA"))) {
								qtdGarCompl = qtdGarCompl.multiply(new CSIBigDecimal(((ItemGarantiaComplementarExtensivel)item).getQuantidadeMeses() + ""));
							}
						}
						CSIBigDecimal valGarComp = ((ItemGarantiaComplementar) item).getValorGarantia().multiply(qtdGarCompl);
						// acumula o valor das garantias por NSU do produto garantido
						if (hashNsuValores.containsKey(((ItemGarantiaComplementar) item).getNsuProdutoGarantia())) {
							valGarComp = valGarComp.add(((CSIBigDecimal) hashNsuValores.get((((ItemGarantiaComplementar) item).getNsuProdutoGarantia()))));
						}
						hashNsuValores.put(((ItemGarantiaComplementar) item).getNsuProdutoGarantia(), valGarComp);
					}
					// Garantia complementar não pode ser enviada para cálculo do plano:
					// remove o ItemGarantiaComplementar da coleção de itens
					conj.deleta(item.getChave());
				}
			}
			// Second pass: prices each remaining item and stores the amount in the map, keyed by
			// the item object itself.
			enumeration = conj.elementos();
			while (enumeration.hasMoreElements()) {
				ItemLido item = (ItemLido) enumeration.nextElement();
				CSIBigDecimal valorItem = CSIBigDecimal.ZERO;
				CSIBigDecimal valorGarantia = CSIBigDecimal.ZERO;
				// The item's guarantee total and the CMOS freight value are added on top of its
				// price. The freight is added in full to each non-cancelled item rather than
				// divided among them. Cancelled items are skipped just below, so they never enter
				// the map and their guarantees are left out.
				if (hashNsuValores.containsKey(item.getNsu())) {
					valorGarantia = valorGarantia.add(((CSIBigDecimal) hashNsuValores.get(item.getNsu())));
				}
				// Adição do valor do frete ao valor do item
				if(cmos.getValorFrete().greater(CSIBigDecimal.ZERO)) {
					valorGarantia = valorGarantia.add(cmos.getValorFrete());
				}
				if(item.getStatus().equalsIgnoreCase("cancelada")) {
					continue;
				}
				if (item instanceof ItemRegistrado) {
					ItemTransacao itemVenda = ((ItemRegistrado) item).getItem();
					// A registered item is worth quantity times practised price minus its absolute
					// discount, rounded to 2 decimals. Example: 3 x 19.90 - 5.00 = 54.70.
					valorItem = itemVenda.getQuantidade().multiply(itemVenda.getPrecoPraticado()).subtract(itemVenda.getDescontoAbsoluto());
					valorItem = valorItem.setScale(2, 4);
					// Para itens de entrega futura, a garantia complementar cadastrada para o item, se houver,
					// deve ser somada ao valorItem.
					if (cmos.getPedidoVenda() != null) {
						// Recupera o valor de garantia complementar para itens de entrega futura.
						if ((itemVenda instanceof ItemPedidoTransacaoEntregaFuturaExtensivel)){
							ItemPedidoTransacaoEntregaFuturaExtensivel itemEntregaFutura = (ItemPedidoTransacaoEntregaFuturaExtensivel)itemVenda;
							// Valida se existe garantia complementar para este item.
							if (itemEntregaFutura.getValorGarantiaComplementar() != null && itemEntregaFutura.getValorGarantiaComplementar().greater(CSIBigDecimal.ZERO) &&
									new CSIBigDecimal(Long.toString(itemEntregaFutura.getQtdeGarantiaComplementar())).greater(CSIBigDecimal.ZERO)){
								CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getValorGarantiaPedido()  " + 
										itemEntregaFutura.getValorGarantiaComplementar());
								CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getQtdeGarantiaComplementar()  " + 
										itemEntregaFutura.getQtdeGarantiaComplementar());
								valorItem = valorItem.add((itemEntregaFutura.getValorGarantiaComplementar()).multiply(new CSIBigDecimal(Long.toString(itemEntregaFutura.getQtdeGarantiaComplementar()))));
							}
						}
					}
					CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getDesconto()  " + itemVenda.getDesconto());
					CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getDescontoAbsoluto()  " + itemVenda.getDescontoAbsoluto());
					CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getPrecoPraticado()  " + itemVenda.getPrecoPraticado());
					CSIDebug.println("MicInicioRecebimentoEventos :: -> itemVenda.getQuantidade()  " + itemVenda.getQuantidade());
				} else if (item instanceof ItemNaoCadastrado) {
					// Unregistered items use quantity times practised price with no discount. Any
					// other ItemLido type keeps a zero price and receives only its guarantee and
					// freight.
					valorItem = ((ItemNaoCadastrado) item).getQuantidade().multiply(((ItemNaoCadastrado) item).getPrecoPraticado());
					valorItem = valorItem.setScale(2, 4);
				}
				valorItem = valorItem.add(valorGarantia);
				CSIDebug.println("MicInicioRecebimentoEventos :: -> item " + item.getNsu() + "% = " + valorItem);
				mapItensValorAReceber.put(item, valorItem);
			}
			// adiciona os valores de garantia da casa mobiliada avulsa no primeiro item do map
			if (hashNsuValores.containsKey("-1")) {
				CSIBigDecimal valorCasaMobiliada = (CSIBigDecimal) hashNsuValores.get("-1");
				Enumeration enumItem = mapItensValorAReceber.keys();
				ItemLido item = (ItemLido) enumItem.nextElement();
				CSIBigDecimal valor = (CSIBigDecimal) mapItensValorAReceber.get(item);
				valor = valor.add(valorCasaMobiliada);
				mapItensValorAReceber.put(item, valor);
			}
			try {
				// Storing the map in the CMOS is what lets later calls skip the work above. A
				// store failure is logged and rethrown.
				cmos.setMapItemValorAReceber(mapItensValorAReceber);
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				throw e;
			}
		}
		try {
			// The analyser's error message is cleared before the call, so a message left over from
			// an earlier evaluation is not attached to this one.
			anPlanos.resetMsgErro();
			// maximoEvento receives the event, the item-to-amount map, the movement date and the
			// operator with their role. Its result is the value this method returns.
			maximoCalc = anPlanos.maximoEvento(eventoRecebimento, mapItensValorAReceber, dtMov, cmos.getOperador().getFuncaoExercida(), cmos.getOperador());
			
			if(anPlanos.getMsgErro() !=null){
			}
		} catch (ExcecaoEventoRecebimentoInvalido e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
		} catch (ExcecaoObjetoInexistente e) {
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inv\u00e1lido", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO18");
			throw e;
		} catch (ExcecaoCAD e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			throw e;
		} catch (ExcecaoErroCAD e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO12");
			throw e;
		}
		// retorna o valor do evento calculado
		return maximoCalc;
	}

    /**
     Método principal.
     Seleciona, conforme a tecla do evento, o evento de recebimento especial
     e calcula o valor máximo que pode ser recebido por ele.
     @param componente Referência ao componente para ter acesso aos
     dispositivos físicos, sistemas de cadastros e para tratar as exceções.
     @param evento Referência ao evento desencadeado.
     @param macroOperacao Referência à macro-operação associada ao estado onde o
     evento foi gerado.
     @return 0 quando um evento foi selecionado; 2 quando nenhum evento pôde ser
     utilizado ou ocorreu uma exceção.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
    ParametroMacroOperacao macroOperacao) {
		GerenciadorCMOS cmos = null;
		ControladorPerifericos control = null;
		// The internationalization parameters are used later to parse amounts typed on the card
		// keys.
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		CSIBigDecimal valorParametro = CSIBigDecimal.ZERO;
		
		if(evento != null)
			CSIDebug.println("Valor do evento - " + evento.getParam());
		
		int posicao;
		EventoRecebimento eventoRecebimento;
		// Counts candidates rejected for exceeding their limit during this call. When the count
		// equals the queue size, every event has been rejected, and PDV940 is shown instead of
		// PDV923 at the end of the queue.
		int quantidadePlanosQueExecederamLimite = 0;
		// Set when the credit-card key finds nothing in the normal queue but a rotating-queue
		// entry at the same position. It later sets the receipt-event counter to 1 when the normal
		// queue is cleared.
		boolean ehSetarContadorEventoRecebimento = false;
		String teclaEvento = "";

		// A mensagem de falta de planos só é exibida para as teclas de navegação
		boolean exibirMsgEventos = false;
		// The parameter is either a plain key name or a String[] whose third element is the key.
		// Only the navigation keys X, LIMPA and PAGE_DOWN, given as a plain string, turn on the
		// no-plans message.
		if (evento.getParam() instanceof java.lang.String){
			teclaEvento = (String)evento.getParam();
			if(teclaEvento.equalsIgnoreCase("X") || teclaEvento.equalsIgnoreCase("LIMPA") || teclaEvento.equalsIgnoreCase("PAGE_DOWN"))
				exibirMsgEventos = true;
		} else {
			String[] valores = (String[])evento.getParam();
			teclaEvento = valores[2];
		}
		boolean formaRecTEF = false;
		String[] valores;

		try {
			// A store that is not a GerenciadorCMOS raises ClassCastException. That is reported as
			// an invalid cast with EX13 and answered with 2.
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
			control = componente.getPerifericos();
			formaRecTEF = false;
		} catch (java.lang.ClassCastException e) {
			// Houve problema em converter os argumentos.
			// Usa-se o erro genérico
			TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido", new ExcecaoObjetoInvalido("EX13"), componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro);
			return 2;
		}
		try {
			// Only a ParametroMacroPlanoRecMoeda carries a payment form. Its integer key is looked
			// up in the forms register, and a FormaTEF sets formaRecTEF. Any exception during the
			// lookup just leaves the flag false.
			if(macroOperacao instanceof ParametroMacroPlanoRecMoeda){
				// Rotina para descobrir se forma de recebimento (pagto) eh do tipo formaTEF
				ParametroMacroPlanoRecMoeda parametro = (ParametroMacroPlanoRecMoeda)macroOperacao;
				Chave chaveForma = parametro.getForma();
				FormasRecebimento forma = null;
				if(chaveForma instanceof ChaveInteira){
					forma = buscaFormaRecebimento(componente,(ChaveInteira) chaveForma);
					if (forma instanceof FormaGenerica){
						formaRecTEF = false;
					} else if(forma instanceof FormaTEF){
						formaRecTEF = true;
					}else
						formaRecTEF = false;
				}
			}
		} catch (Exception e){
			formaRecTEF = false;
		}
		CSIDebug.println("MicInicioRecebimentoEventos::processa::Tamanho eventos especiais - " + cmos.getQuantidadeEventoRecebimento());
		boolean ultimoEvEspecial = false;
		// Each pass tries one queue position. A continue moves on to another candidate, and the
		// loop only ends through a return. The position survives between passes and between calls
		// through the CMOS getPosicaoUltimaBuscaEventoRecebimento value.
		while (true) {
			eventoRecebimento = null;
			try {
				// ve se o proximo era o ultimo.
				posicao = cmos.getPosicaoUltimaBuscaEventoRecebimento();
				CSIDebug.println("MicInicioRecebimentoEventos::processa::Tecla selecionada - " + teclaEvento);
				// X steps forward from the last position and takes the partial amount from the
				// CMOS transition value. Example: with 3 queued events and last position 1, X
				// tries position 2.
				if (teclaEvento.equalsIgnoreCase("X")) {
					posicao++;
					valorParametro = cmos.getValorTransicao();
					// Past the end, the outcome depends on the rejection count. If not every event
					// was rejected for limit, PDV923 is shown, unless the rotating queue is
					// larger. If all were rejected and the queue is not empty, PDV940 is shown,
					// all queues and the transition value are cleared, and 2 is returned.
					// Otherwise, or if showing PDV940 throws, the position is clamped to the last
					// event and ultimoEvEspecial is set.
					if (posicao >= cmos.getQuantidadeEventoRecebimento()) {
						if (quantidadePlanosQueExecederamLimite != cmos.getQuantidadeEventoRecebimento()) {
							if (cmos.getQuantidadeEventoRecebimentoRotativo() <= cmos.getQuantidadeEventoRecebimento()) {
								try {
									control.limpaDisplay("Ambos");
									control.esperaVolta(MensagensPDV.getDescricao("PDV923"), MensagensPDV.getDescricao("PDV923"), "");
								} catch (java.lang.Exception e) {
									CSIDebug.println(e);
								}
							}
						} else if (cmos.getQuantidadeEventoRecebimento() > 0) {
							try {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("PDV940"), MensagensPDV.getDescricao("PDV940"), "");
								cmos.limpaFilaEventosRecebimento();
								cmos.limpaFilaEventosRecebimentoExcluidosNovoRotativo();
								cmos.limpaFilaEventosRecebimentoRotativo();
								cmos.setValorTransicao(CSIBigDecimal.ZERO);
								return 2;
							} catch (Exception e) {
								CSIDebug.println(e);
							}
						}
						ultimoEvEspecial = true;
						posicao = cmos.getQuantidadeEventoRecebimento() - 1;
					}
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Posicao do evento - " + posicao);
					// This reconciles the normal and rotating queues. When the normal queue is
					// longer and the rotating cursor is elsewhere, the chosen rotating event is
					// cleared. When the rotating queue is longer and its cursor differs, the
					// normal selection is cleared, the position saved and 0 returned without
					// touching the event parameter.
					if (cmos.getQuantidadeEventoRecebimento() > cmos.getQuantidadeEventoRecebimentoRotativo()) {
						if (cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() != posicao) {
							cmos.setEventoRecebimentoRotativo(null);
						}
					} else if (cmos.getQuantidadeEventoRecebimento() < cmos.getQuantidadeEventoRecebimentoRotativo()) {
						if(cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() != posicao) {
							cmos.setEventoRecebimento(null);
							cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
							return 0;
						}
					}
					eventoRecebimento = cmos.getElementoFilaEventosRecebimento(posicao);
				} else if (teclaEvento.equalsIgnoreCase("LIMPA") || teclaEvento.equalsIgnoreCase("PAGE_DOWN")) {
					// LIMPA and PAGE_DOWN step back. Going below 0 shows PDV923 when the rotating
					// queue is not longer, clamps to position 0 and marks the boundary. The queue
					// reconciliation that follows mirrors the X branch.
					posicao--;
					valorParametro = cmos.getValorTransicao();
					if (posicao < 0) {
						if (cmos.getQuantidadeEventoRecebimentoRotativo() < cmos.getQuantidadeEventoRecebimento() || cmos.getQuantidadeEventoRecebimentoRotativo() == cmos.getQuantidadeEventoRecebimento()) {
							try {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("PDV923"), MensagensPDV.getDescricao("PDV923"), "");
							} catch (Exception e) {
							}
						}
						posicao = 0;
						ultimoEvEspecial = true;
					}
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Posicao do evento - " + posicao);
					if (cmos.getQuantidadeEventoRecebimento() > cmos.getQuantidadeEventoRecebimentoRotativo()) {
						if (cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() != posicao) {
							cmos.setEventoRecebimentoRotativo(null);
						}
					} else if (cmos.getQuantidadeEventoRecebimento() < cmos.getQuantidadeEventoRecebimentoRotativo()) {
						if(cmos.getPosicaoUltimaBuscaEventoRecebimentoRotativo() != posicao) {
							cmos.setEventoRecebimento(null);
							cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
							return 0;
						}
					}
					eventoRecebimento = cmos.getElementoFilaEventosRecebimento(posicao);
				} else {
					// Card keys carry a typed amount in the key text. The parsed number is shifted
					// two decimal places, so a parsed 1500 becomes 15.00. A parse failure leaves
					// the partial amount at zero. The own-card key then reuses the current
					// position without moving it.
					if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO")) {
						try {
							valorParametro = inter.stringToNumero(teclaEvento).movePointLeft(2);
						} catch(Exception e) {}
						eventoRecebimento = cmos.getElementoFilaEventosRecebimento(posicao);
						CSIDebug.println("MicInicioRecebimentoEventos::processa::Posicao do evento - " + posicao);
						cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
						CSIDebug.println("MicInicioRecebimentoEventos::processa:: Eh forma Tef ? "+formaRecTEF);
					} else if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")) {
						try {
							valorParametro = inter.stringToNumero(teclaEvento).movePointLeft(2);
						} catch(Exception e) {}
						CSIDebug.println("MicInicioRecebimentoEventos::processa:: TECLA_PAGTO_CARTAO_CREDITO - inicio");
						// For the credit-card key, an entry in the normal queue at this position
						// is used, but an event already chosen in the CMOS takes precedence over
						// it. If the normal queue has nothing there, a rotating entry at that
						// position only raises ehSetarContadorEventoRecebimento, and
						// eventoRecebimento stays null.
						if(cmos.getElementoFilaEventosRecebimento(posicao) != null) {
							CSIDebug.println("MicInicioRecebimentoEventos::processa:: cmos.getElementoFilaEventosRecebimento(posicao) = " + cmos.getElementoFilaEventosRecebimento(posicao));
							if(cmos.getEventoRecebimento() == null) {
								CSIDebug.println("MicInicioRecebimentoEventos::processa::cmos.getEventoRecebimento() == null");
								CSIDebug.println("MicInicioRecebimentoEventos::processa::cmos.getEventoRecebimento() = " + cmos.getEventoRecebimento());
								CSIDebug.println("MicInicioRecebimentoEventos::processa::posicao = " + posicao);
								eventoRecebimento = cmos.getElementoFilaEventosRecebimento(posicao);
								cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
							} else {
								CSIDebug.println("MicInicioRecebimentoEventos::processa::cmos.getEventoRecebimento() != null");
								CSIDebug.println("MicInicioRecebimentoEventos::processa::cmos.getEventoRecebimento() = " + cmos.getEventoRecebimento());
								eventoRecebimento = cmos.getEventoRecebimento();
							}
						} else if(cmos.getElementoFilaEventosRecebimentoRotativo(posicao) != null) {
							ehSetarContadorEventoRecebimento = true;
						}
						CSIDebug.println("MicInicioRecebimentoEventos::processa:: TECLA_PAGTO_CARTAO_CREDITO - fim");
					} else {
						// Any other key takes the event at the current position and saves that
						// position again.
						eventoRecebimento = cmos.getElementoFilaEventosRecebimento(posicao);
						CSIDebug.println("MicInicioRecebimentoEventos::processa::Posicao do evento - " + posicao);
						cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
					}
				}
				CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento);
				if (eventoRecebimento != null) {
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento.getCodigo());
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento.getNome());
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento.getNumeroLojasAssociadas());
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento.getTipoEvento());
					CSIDebug.println("MicInicioRecebimentoEventos::processa::Evento buscado - " + eventoRecebimento.getTipoPessoa());

					// Método que verifica a questão da autonomia e limite.
					int resultadoAnalise = -1;
					// verificaAutonomiaLimiteEvento returns 0 when the event is usable, 1 when its
					// limit is exceeded and 2 when autonomy is exceeded. An ExcecaoP2k is logged
					// as a database error (ERRO20) and ends with 2.
					try {
						MicExibePlanosEvento micExibePlanosEvento = new MicExibePlanosEvento();
						resultadoAnalise = micExibePlanosEvento.verificaAutonomiaLimiteEvento(componente, evento, eventoRecebimento);
						if (resultadoAnalise == 0) {
							CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: O evento " + eventoRecebimento.getCodigo() + " pode ser utilizado");
						} else if (resultadoAnalise == 1) {
							CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: O evento " + eventoRecebimento.getCodigo() + " não pode ser utilizado, pois o limite foi ultrapassado");
						} else if (resultadoAnalise == 2) {
							CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: O evento " + eventoRecebimento.getCodigo() + " não pode ser utilizado, pois a autonomia foi ultrapassada");
						}
					} catch (ExcecaoP2k e) {
						TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro, "ERRO20");
						return 2;
					}

					// Limit exceeded: the position is saved and the rejection counted. The key is
					// then forced to X, unless it is PAGE_DOWN, so the next pass moves forward;
					// PAGE_DOWN keeps moving backward.
					if (resultadoAnalise == 1) {
						cmos.setPosicaoUltimaBuscaEventoRecebimento(posicao);
						// O evento não pode ser utilizado, pois o limite foi ultrapassado. Desconsiderar o evento.
						if(!teclaEvento.equalsIgnoreCase("PAGE_DOWN"))
							teclaEvento = "X";
						quantidadePlanosQueExecederamLimite ++;
						continue;
					} else if (resultadoAnalise == 2) {
						// O evento não pode ser utilizado, pois a autonomia foi ultrapassada.
						try {
							cmos.limpaFilaEventosRecebimento();
							cmos.limpaFilaEventosRecebimentoRotativo();
							cmos.setValorTransicao(CSIBigDecimal.ZERO);
							control.limpaDisplay("Ambos");
							control.esperaVolta(MensagensPDV.getDescricao("PDV939"), MensagensPDV.getDescricao("PDV939"), "");
							return 2;
						} catch (java.lang.Exception e) {
							CSIDebug.println(e);
						}
					}

					CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Vou processar o evento " + eventoRecebimento.getCodigo());
					CSIBigDecimal valor = null;
					try {
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Tipo de Operacao:: " + cmos.getTipoDeOperacao());
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Valor Total:: " + cmos.getValorTotal());
						// As operações CONTRATO_AVULSO, PAGAMENTO_PENDENTE e COMPRA_VALE/COMPRA_NOVO_VALE
						// podem receber o valor parcial digitado pelo operador
						if (cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("CONTRATO_AVULSO") && cmos.getValorTotal()!= null){
							valor = cmos.getTotalDivida();
						}
						else if ((cmos.getTipoDeOperacao()!= null) && (cmos.getTipoDeOperacao().equals("PAGAMENTO_PENDENTE")) && (cmos.getTotalDivida() != null)) {
							// For PAGAMENTO_PENDENTE the cap comes from the CMOS payment map: key
							// "998" for the own-card key and "11" for the credit-card key. Without
							// a matching key the cap stays zero. The amount is a positive
							// transition value, or else the debt, and either one is limited to the
							// cap. Example: debt 500.00 and cap 300.00 with no transition value
							// give 300.00.
							CSIBigDecimal valorMaximoPermitido = CSIBigDecimal.ZERO;
							
							if(evento!=null && evento.getIdEvento()!=null) {
								if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO")) {
									if(cmos!=null && cmos.getMapPagamentoValorAReceber() != null) {
										// Recupera o valor máximo permitido para esta forma
										Hashtable hash = cmos.getMapPagamentoValorAReceber();
										if(hash != null && hash.containsKey("998"))
											valorMaximoPermitido = (CSIBigDecimal)hash.get("998");
										// For an event restricted to some products and
										// mercadologicos, the cap first drops by the total of all
										// fiscal sales recorded in the CMOS. It then gains back
										// the part of those sales, with their guarantees, that the
										// event accepts. Example: cap 1000.00, sales 400.00 and
										// accepted part 250.00 give 850.00.
										if (eventoRecebimento!=null && eventoRecebimento.getAcessibilidade()!=null && 
											(!eventoRecebimento.getAcessibilidade().isTodosProdutos() && !eventoRecebimento.getAcessibilidade().isTodosMercadologicos())) {
											CSIBigDecimal valVendas =  recuperaValorVendasFiscais(cmos);
											// Desconsidera as vendas já realizadas que não tenham
											// o uso permitido para o evento selecionado.
											valorMaximoPermitido = valorMaximoPermitido.subtract(valVendas);
											valorMaximoPermitido = valorMaximoPermitido.add(getMaximoVendaEmCartaoProprio(componente, cmos, eventoRecebimento));
										} 
									}
								}
								else if(evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")) {
									if(cmos!=null && cmos.getMapPagamentoValorAReceber() != null) {
										// Recupera o valor máximo permitido para esta forma
										Hashtable hash = cmos.getMapPagamentoValorAReceber();
										if(hash != null && hash.containsKey("11"))
											valorMaximoPermitido = (CSIBigDecimal)hash.get("11");
									}
								}
							}
							if(cmos.getValorTransicao()!= null && cmos.getValorTransicao().greater(CSIBigDecimal.ZERO)) {
								if (!(cmos.getValorTransicao().greater(valorMaximoPermitido))) 
									valor = cmos.getValorTransicao();
								else
									valor = valorMaximoPermitido;
							}
							else {
								if(!(cmos.getTotalDivida().greater(valorMaximoPermitido))) 
									valor  = cmos.getTotalDivida();
								else
									valor = valorMaximoPermitido;
							}
						}
						else if(cmos.getTipoDeOperacao()!= null && cmos.getTipoDeOperacao().equals("GARANTIA_COMPLEMENTAR_AVULSA") && cmos.getTotalDivida() != null){
							valor = cmos.getTotalDivida();
						}
						else if ((cmos.getTipoDeOperacao()!= null) && (cmos.getTipoDeOperacao().equals("COMPRA_VALE") || cmos.getTipoDeOperacao().equals("COMPRA_NOVO_VALE")) && (cmos.getTotalDivida() != null)) {
							if(cmos.getValorTransicao()!= null && cmos.getValorTransicao().greater(CSIBigDecimal.ZERO)) 
								valor = cmos.getValorTransicao();
							else
								valor = cmos.getTotalDivida();
						} else {
							CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Vou calcular o valor maximo");
							valor = calculaValorMaximo(eventoRecebimento, evento, macroOperacao, componente);
							// The computed maximum can exceed what is owed, so the total debt caps
							// it. Example: maximum 800.00 and debt 650.00 give 650.00.
							if ((valor != null) && (cmos.getTotalDivida() != null) && (valor.greater(cmos.getTotalDivida()))) {
								valor = cmos.getTotalDivida();
							}
						}
						
						// A positive partial amount, from the card key or the transition value,
						// caps the amount further and is written back as the transition value.
						if( valorParametro != null && valorParametro.greater(CSIBigDecimal.ZERO) && valor.greater(valorParametro) ) {
							valor = valorParametro;
							cmos.setValorTransicao(valor);
						}
						
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Valor Maximo Calculado -- 1 " + valor);
					} catch (ExcecaoVolta e) {
						// Foi apertado o voltar no valor(Máximo ou Mínimo), pode haver mais eventos.
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Nao foi possivel processar o evento " + eventoRecebimento.getCodigo());
						// Avança a leitura dos eventos quando a tecla não for "X"
						if (!teclaEvento.equalsIgnoreCase("X")&&!teclaEvento.equalsIgnoreCase("X"))
							cmos.setPosicaoUltimaBuscaEventoRecebimento(cmos.getPosicaoUltimaBuscaEventoRecebimento() + 1);
						continue;
					} catch (ExcecaoP2k e) {
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Nao foi possivel processar o evento " + eventoRecebimento.getCodigo());
						return 2;
					}
					// A zero amount makes the event useless. For keys other than X, PAGE_DOWN and
					// LIMPA, the saved position advances by one. At a queue boundary
					// (ultimoEvEspecial) the chosen event is cleared and 0 is returned; otherwise
					// the loop tries again.
					if (valor.equals(CSIBigDecimal.ZERO)) {
						// Avança a leitura dos eventos quando a tecla não for de navegação
						if (!teclaEvento.equalsIgnoreCase("X")&&!teclaEvento.equalsIgnoreCase("PAGE_DOWN")&&!teclaEvento.equalsIgnoreCase("LIMPA"))
							cmos.setPosicaoUltimaBuscaEventoRecebimento(cmos.getPosicaoUltimaBuscaEventoRecebimento() + 1);
						// Se valor for 0 então não adianta selecionar a forma de pagamento.
						if (ultimoEvEspecial) {
							try {
								cmos.setEventoRecebimento(null);
								return 0;
							} catch (ExcecaoNaoLocal e) {
								TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
								componente.trataExcecaoMic(transacaoErro);
								return 2;
							}
						} else {
							continue;
						}
					}
					// When the credit customer has a CPF/CGC, its shape decides whether the event
					// fits. A CPF is rejected by tipoPessoa 1 and a CGC by tipoPessoa 0, and other
					// tipoPessoa values accept both. A mismatch skips the event, advancing the
					// saved position for keys other than X.
					if (cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCpfCgc() != null) {
						CodigoPessoa codigoPessoa = verificaTipoPessoa(cmos.getDadosClienteCrediario().getCpfCgc().trim());
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Codigo Pessoa = " + codigoPessoa);
						CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Tipo Pessoa (0 PF / 1 PJ) = " + eventoRecebimento.getTipoPessoa());
						if (codigoPessoa != null) {
							if ((codigoPessoa instanceof CPF && eventoRecebimento.getTipoPessoa() == 1) || (codigoPessoa instanceof CGC && eventoRecebimento.getTipoPessoa() == 0)) {
								CSIDebug.println("MicInicioRecebimentoEventos :: processa() :: Evento n\u00e3o habilitado para tipo de pessoa... ");
								// Avança a leitura dos eventos quando a tecla não for "X"
								if (!teclaEvento.equalsIgnoreCase("X")&&!teclaEvento.equalsIgnoreCase("X"))
									cmos.setPosicaoUltimaBuscaEventoRecebimento(cmos.getPosicaoUltimaBuscaEventoRecebimento() + 1);
								continue;
							}
						}
					}

					try {
						cmos.setEventoRecebimento(eventoRecebimento);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
					
					// Fora das teclas de cartão, se o valor for o total do cupom usa o total da dívida
					if (valor.equals(cmos.getValorTotal()) && evento != null && evento.getIdEvento() != null && !evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_PROPRIO") && 
					   !evento.getIdEvento().equalsIgnoreCase("TECLA_PAGTO_CARTAO_CREDITO")) { 
						valor = cmos.getTotalDivida();
					}
					
					// Retorna o valor máximo e parcial (se houver)
					valores = new String[3];
					valores[0] = valor.movePointRight(2).longValue() + "";
					valores[1] = valorParametro.movePointRight(2).longValue() + "";
					if (evento.getParam() instanceof String[]) {
						String[] temp = (String[])evento.getParam();
						valores[1] = temp[1];	
					}
					evento.setParam(valores);
					return 0;
				}
				// No event at this position. When getRecebimentoEvento is false, the chosen event,
				// the card flag and the normal queue are cleared. A CMOS failure here is logged
				// and ends with 2.
				CSIDebug.println("micIncioRecebimentoEventos::Evento recebimento eh nulo");
				CSIDebug.println("micIncioRecebimentoEventos::cmos.getRecebimentoEvento() :: " + cmos.getRecebimentoEvento());
				if (!cmos.getRecebimentoEvento()) {
					try {
						cmos.setEventoRecebimento(null);
						cmos.setCartaoFacilita(false);
						cmos.setRecebimentoEvento(false);
						// Remove todos os eventos do fluxo normal
						cmos.limpaFilaEventosRecebimento();
						if(ehSetarContadorEventoRecebimento) cmos.setContadorEventoRecebimento(1);
					} catch (ExcecaoNaoLocal e) {
						CSIDebug.println(e);
						TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
						componente.trataExcecaoMic(transacaoErro);
						return 2;
					}
					CSIDebug.println("micIncioRecebimentoEventos::cmos.getEventoRecebimentoRotativo() :: " + cmos.getEventoRecebimentoRotativo());
					// Without a rotating event, PDV708 is shown (and queues and transition value
					// cleared) only when the key was a plain navigation key, and 2 is returned
					// either way.
					if (cmos.getEventoRecebimentoRotativo() == null) {
						if(exibirMsgEventos) {						
							try {
								control.limpaDisplay("Ambos");
								control.esperaVolta(MensagensPDV.getDescricao("PDV708"), MensagensPDV.getDescricao("PDV708"), "");
								cmos.limpaFilaEventosRecebimento();
								cmos.limpaFilaEventosRecebimentoRotativo();
								cmos.setValorTransicao(CSIBigDecimal.ZERO);
							} catch (Exception e) {
								// foi apertado o voltar. Finaliza a operação.
							}
						}							
						return 2;
					} else {
						// With a rotating event, the partial amount comes from the card key value,
						// else the transition value, else the second element of an array
						// parameter. Unparsable text counts as zero. The reply reports a maximum
						// of "0" and carries the partial, and the incoming key when the parameter
						// was an array.
						CSIBigDecimal valor = CSIBigDecimal.ZERO;
						try{
							if(valorParametro != null && valorParametro.greater(CSIBigDecimal.ZERO))
								valor = valorParametro;
							else if(cmos.getValorTransicao()!=null && cmos.getValorTransicao().greater(CSIBigDecimal.ZERO))
								valor = cmos.getValorTransicao();
							else if(evento.getParam() instanceof String[]){
								String[] temp = (String[])evento.getParam();
								try {
									valor = new CSIBigDecimal(temp[1]);
								}catch(Exception e) {
									CSIDebug.println(e);
									valor = CSIBigDecimal.ZERO;
								}
							}
						}
						catch(Exception ex){
							CSIDebug.println(ex);
							return 2;
						}
						if (cmos.getEventoRecebimentoRotativo() != null) {
							// Retorna o valor máximo e parcial (se houver)
							valores = new String[3];
							valores[0] = CSIBigDecimal.ZERO.movePointRight(2).longValue() + "";
							valores[1] = valor.movePointRight(2).longValue() + "";
							if (evento.getParam() instanceof String[]) {
								String[] temp = (String[])evento.getParam();
								valores[1] = temp[1];
								valores[2] = temp[2];
							}
							evento.setParam(valores);
							return 0;
						}
						continue;
					}
				}
				// The CMOS is in event-receipt mode, yet no event was found. The selection is
				// cleared and the transition value reset, and 2 is returned even if clearing
				// fails.
				try {
					cmos.setEventoRecebimento(null);
					cmos.setCartaoFacilita(false);
					cmos.setRecebimentoEvento(false);
					// remove todos os eventos do fluxo normal
					cmos.limpaFilaEventosRecebimento();
					cmos.setValorTransicao(CSIBigDecimal.ZERO);
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
					TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
					componente.trataExcecaoMic(transacaoErro);
				}
				return 2;
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro);
				return 2;
			}
		}
	}

	/**
	 * Sums the values in the discount table whose campaign, looked up by key in conjCamp, is a
	 * CampanhaVinculadaProduto linked to products. Null values, other campaign kinds and keys
	 * missing from conjCamp are ignored. A null or empty table gives zero. Example: {A: 5.00
	 * linked, B: 2.00 not linked} gives 5.00.
	 */
	public CSIBigDecimal calculaTotalDescontoCampanhas(Hashtable tabela, ConjuntoCampanha conjCamp) {
		CSIBigDecimal retorno = CSIBigDecimal.ZERO;
		ChaveCampanha chCamp;
		Campanha camp;
		CampanhaVinculadaProduto campVinc;

		if (tabela != null && tabela.size() > 0) {
			Enumeration enumeration = tabela.keys();

			CSIBigDecimal valor = CSIBigDecimal.ZERO;

			while (enumeration.hasMoreElements()) {
				try{
					chCamp = (ChaveCampanha) enumeration.nextElement();
					valor = (CSIBigDecimal) tabela.get(chCamp);
					camp = conjCamp.busca(chCamp);
					if (camp instanceof CampanhaVinculadaProduto) {
						campVinc = (CampanhaVinculadaProduto) camp;
						if (valor != null && campVinc.isVinculadaProdutos()) {
							retorno = retorno.add(valor);
						}
					}
				}catch(ExcecaoObjetoInexistente e ){
					
				}
			}
		}
		CSIDebug.println("MicInicioRecebimentoEventos.calculaTotalDescontoCampanhas - retorno = " + retorno);
		return retorno;
	}

	/**
	 * Spreads the plain cart discount over the items in vendidos. Each item's net value, total
	 * minus its absolute discount, is multiplied by the cart fraction to 2 decimals. The item's
	 * discount becomes that share plus its prior absolute discount, flagged ABSOLUTO. Rounding can
	 * make the shares miss the cart total, so a second pass pushes the difference onto items from
	 * last to first. A discount that is not positive changes nothing.
	 */
	public void distribuiDescontoItens(CSIBigDecimal valorCupom, CSIBigDecimal descontoAbsolutoCupom, CSIBigDecimal descontoPercentualCupom, GerenciadorCMOS cmos) {
		if (descontoAbsolutoCupom.greater(CSIBigDecimal.ZERO)) {
			ItemRegistrado item = null;
			CSIBigDecimal desconto;
			CSIBigDecimal diferenca;
			CSIBigDecimal valor;
			CSIBigDecimal valorBruto;
			CSIBigDecimal valorSomatorioDesconto = CSIBigDecimal.ZERO;
			CSIBigDecimal precoPraticadoComDesconto;
			CSIBigDecimal descontoLocal;
			CSIBigDecimal descontoAbsoluto;
			int cont, quantVendidos;
			boolean rateio;
			quantVendidos = vendidos.size();
			CSIDebug.println("MicInicioRecebimentoEventos :: rateio -> itens vendidos " + quantVendidos);
			for (cont = 1; cont <= quantVendidos; cont++) {
				CSIDebug.println("			:: rateio -> " + (cont));
				item = (ItemRegistrado) vendidos.get((cont) + "");
				CSIDebug.println("************************************************************************");
				if(item instanceof ItemRegistrado && ((ItemRegistrado)item).getStatus().equalsIgnoreCase("cancelada")){
			    	continue;
			    }	
				valorBruto = item.getItem().getValorTotal();
				descontoAbsoluto = item.getItem().getDescontoAbsoluto();
				valor = valorBruto.subtract(descontoAbsoluto);
				CSIDebug.println("MicInicioRecebimentoEventos :: rateio -> (item )          " + valorBruto);
				CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> ( - desconto)   -" + descontoAbsoluto + " = " + valor);
				// Assume que o valor percentual e calculado a partir do valor com os descontos absolutos
				desconto = valor.multiply(descontoPercentualCupom, 2, 1);
				valor = valor.subtract(desconto);
				CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> (- desc.propr.) -" + desconto + " = " + valor);
				valorSomatorioDesconto = valorSomatorioDesconto.add(desconto);
				CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> somatorioDesconto + " + desconto + "=" + valorSomatorioDesconto);
				desconto = desconto.add(descontoAbsoluto);
				item.getItem().setDesconto(desconto);
				item.getItem().setIndicadorDesconto("ABSOLUTO");
				CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> desconto nesse item " + desconto);
				CSIDebug.println("************************************************************************");
			}
			// Example: a 10.00 discount split as 3.33 three times leaves a diferenca of 0.01 to
			// place. For each item, descontoLocal is its getDescontoAbsoluto plus the remaining
			// diferenca.
			if (!valorSomatorioDesconto.equals(descontoAbsolutoCupom)) {
				diferenca = descontoAbsolutoCupom.subtract(valorSomatorioDesconto);
				CSIDebug.println("			:: diferenca de " + diferenca);
				rateio = true;
				for (cont = quantVendidos; rateio && cont > 0; cont--) {
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> " + (cont));
					item = (ItemRegistrado) vendidos.get((cont) + "");
					descontoLocal = item.getItem().getDescontoAbsoluto().add(diferenca);
					CSIDebug.println("MicInicioRecebimentoEventos:: diferenca = " + diferenca);
					CSIDebug.println("MicInicioRecebimentoEventos:: desconto  = " + descontoLocal);
					
					if(item instanceof ItemRegistrado && ((ItemRegistrado)item).getStatus().equalsIgnoreCase("cancelada")){
				    	continue;
				    }	
					// Below the item total and above zero, the adjusted discount is applied and
					// the loop stops. At zero or below, the item's discount is zeroed and
					// diferenca absorbs its absolute discount. At or above the total, the item is
					// discounted to its full value and diferenca drops by what it still had.
					if (descontoLocal.lesser(item.getItem().getValorTotal())) {
						if (descontoLocal.greater(CSIBigDecimal.ZERO)) {
							CSIDebug.println("			:: Ok");
							diferenca = CSIBigDecimal.ZERO;
							item.getItem().setDesconto(descontoLocal);
						} else {
							CSIDebug.println("MicInicioRecebimentoEventos:: Zerando desconto");
							diferenca = diferenca.add(item.getItem().getDescontoAbsoluto());
							item.getItem().setDesconto(CSIBigDecimal.ZERO);
						}
					} else {
						CSIDebug.println("MicInicioRecebimentoEventos:: Aumentando desconto");
						precoPraticadoComDesconto = item.getItem().getValorTotal().subtract(item.getItem().getDescontoAbsoluto());
						diferenca = diferenca.subtract(precoPraticadoComDesconto);
						item.getItem().setDesconto(item.getItem().getValorTotal());
					}
					CSIDebug.println("MicInicioRecebimentoEventos:: diferenca = " + diferenca);
					if (diferenca.equals(CSIBigDecimal.ZERO)) {
						rateio = false;
					}
					CSIDebug.println("************************************************************************");
				}
			}
		}
	}

	/**
	 * Gives each item in vendidos whose product is in campPorProduto a share of its campaign's
	 * discount. The share is proportional to the item's value within the campaign total in
	 * valorPorCampanha. The item keeps its absolute discount on top and is flagged ABSOLUTO.
	 * Rounding leftovers are then settled from the last campaign item backward, with the same
	 * three cases as distribuiDescontoItens. Items outside campaigns are untouched.
	 */
	public void distribuiDescontoItensComCampanha(CSIBigDecimal valorCupom, CSIBigDecimal descontoAbsolutoCupom, CSIBigDecimal descontoPercentualCupom, GerenciadorCMOS cmos) {
		if (descontoAbsolutoCupom.greater(CSIBigDecimal.ZERO)) {
			ItemRegistrado item = null;
			CSIBigDecimal desconto;
			CSIBigDecimal diferenca;
			CSIBigDecimal valor;
			CSIBigDecimal valorBruto;
			CSIBigDecimal valorSomatorioDesconto = CSIBigDecimal.ZERO;
			CSIBigDecimal precoPraticadoComDesconto;
			CSIBigDecimal descontoLocal;
			CSIBigDecimal descontoAbsoluto;
			int cont;
			boolean rateio;
			ChaveCampanha camp;
			CSIBigDecimal descCamp;
			CSIBigDecimal percVendido;
			CSIBigDecimal valorCamp;
			Hashtable descPorCampanha = cmos.getDescontosCampanhas();
			for (cont = 1; cont <= vendidos.size(); cont++) {
				CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> " + (cont));
				item = (ItemRegistrado) vendidos.get((cont) + "");
				CSIDebug.println("************************************************************************");
				if (campPorProduto.containsKey(item.getItem().getProduto().getChaveString())) {
					valorBruto = item.getItem().getValorTotal();
					descontoAbsoluto = item.getItem().getDescontoAbsoluto();
					valor = valorBruto;
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> (item )          " + valorBruto);

					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> ( - descontoAbsoluto) -" + descontoAbsoluto + " = " + valor);
					camp = (ChaveCampanha) campPorProduto.get(item.getItem().getProduto().getChaveString());
					descCamp = (CSIBigDecimal) descPorCampanha.get(camp);
					valorCamp = (CSIBigDecimal) valorPorCampanha.get(camp);
					// Example: an item of 60.00 in a campaign totalling 200.00 with a 20.00
					// discount gives percVendido 30.0000, then 0.30, so a 6.00 share.
					percVendido = valor.multiply(CSIBigDecimal.getCem()).divide(valorCamp, 4);
					percVendido = percVendido.movePointLeft(2);
					desconto = percVendido.multiply(descCamp, 2, 1);

					valor = valor.subtract(descontoAbsoluto).subtract(desconto);
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> descCamp = " + descCamp);
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> valorCamp = " + valorCamp);
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> percVendido = " + percVendido);
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> (- desc.propr.) -" + desconto + " = " + valor);
					valorSomatorioDesconto = valorSomatorioDesconto.add(desconto);
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> somatorioDesconto + " + desconto + "=" + valorSomatorioDesconto);
					desconto = desconto.add(descontoAbsoluto);
					item.getItem().setDesconto(desconto);
					item.getItem().setIndicadorDesconto("ABSOLUTO");
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> desconto nesse item " + desconto);
					CSIDebug.println("************************************************************************");
				}
			}
			if (!valorSomatorioDesconto.equals(descontoAbsolutoCupom)) {
				diferenca = descontoAbsolutoCupom.subtract(valorSomatorioDesconto);
				CSIDebug.println("MicInicioRecebimentoEventos:: diferenca de " + diferenca);
				rateio = true;
				for (cont = vendidos.size(); rateio && cont > 0; cont--) {
					CSIDebug.println("MicInicioRecebimentoEventos:: rateio -> " + (cont));
					item = (ItemRegistrado) vendidos.get((cont) + "");
					if (campPorProduto.containsKey(item.getItem().getProduto().getChaveString())) {
						descontoLocal = item.getItem().getDescontoAbsoluto().add(diferenca);
						CSIDebug.println("MicInicioRecebimentoEventos:: diferenca = " + diferenca);
						CSIDebug.println("MicInicioRecebimentoEventos:: desconto  = " + descontoLocal);
						if (descontoLocal.lesser(item.getItem().getValorTotal())) {
							if (descontoLocal.greater(CSIBigDecimal.ZERO)) {
								CSIDebug.println("MicInicioRecebimentoEventos:: Ok");
								diferenca = CSIBigDecimal.ZERO;
								item.getItem().setDesconto(descontoLocal);
							} else {
								CSIDebug.println("MicInicioRecebimentoEventos:: Zerando desconto");
								diferenca = diferenca.add(item.getItem().getDescontoAbsoluto());
								item.getItem().setDesconto(CSIBigDecimal.ZERO);
							}
						} else {
							CSIDebug.println("MicInicioRecebimentoEventos:: Aumentando desconto");
							precoPraticadoComDesconto = item.getItem().getValorTotal().subtract(item.getItem().getDescontoAbsoluto());
							diferenca = diferenca.subtract(precoPraticadoComDesconto);
							item.getItem().setDesconto(item.getItem().getValorTotal());
						}
						CSIDebug.println("MicInicioRecebimentoEventos:: diferenca = " + diferenca);
						if (diferenca.equals(CSIBigDecimal.ZERO)) {
							rateio = false;
						}
					}
					CSIDebug.println("************************************************************************");
				}
			}
		}
	}

	/**
	 * Numbers the processed registered items from 1 in vendidos; only status "processada", matched
	 * case-sensitively, counts. When the CMOS has both campaign discounts and products-in-campaign
	 * entries, each such item's product is linked to its campaign, and item totals are accumulated
	 * per campaign. A campaign key missing from conjCamp is skipped.
	 */
	public void geraTabelasAuxiliares(GerenciadorCMOS cmos, ConjuntoItemLido conj) {
		// Monta vendidos com os itens processados e campPorProduto, que guarda o
		// codigo do produto x a ChaveCampanha associada a ele
		if (conj != null) {
			ConjuntoCampanha conjCamp = cmos.getConjuntoCampanhas();
			Enumeration eventos = conj.elementos();
			ChaveCampanha chCamp;
			Campanha camp;
			CampanhaVinculadaProduto campVin;
			ItemLido evento = null;
			Hashtable descCampanhas = cmos.getDescontosCampanhas();
			Hashtable pCamp = cmos.getProdutosEmCampanhas();
			CSIBigDecimal valor;
			ItemRegistrado itemReg;
			String codProduto;
			int quantVendidos = 0;
			while (eventos.hasMoreElements()) {
				evento = (ItemLido) eventos.nextElement();
				if(evento instanceof ItemRegistrado){
					itemReg = (ItemRegistrado)evento;
					if(itemReg.getStatus().equals("processada")){
						// preenche a Hashtable dos itens vendidos
						quantVendidos++;
						vendidos.put(quantVendidos + "", evento);
						// se a lista de campanhas em vigor não foi preenchida
						// ou nao esta em uso, continua para o proximo elemento,
						// sem atualizar as hashtables campPorProduto e valorPorCampanha
						if (descCampanhas != null && descCampanhas.size() > 0 && pCamp != null && pCamp.size() > 0) {
							try {
								codProduto = ((ItemRegistrado) evento).getItem().getProduto().getChaveString();
								CSIDebug.println("MicInicioRecebimentoEventos :: rateio -> codProduto = " + codProduto);
								if (pCamp.containsKey(codProduto)) {
									// se a campanha em vigor esta associada a este
									// evento, adiciona
									chCamp = (ChaveCampanha) pCamp.get(codProduto);
									camp = conjCamp.busca(chCamp);
									if (camp instanceof CampanhaVinculadaProduto) {
										campVin = (CampanhaVinculadaProduto) camp;
										CSIDebug.println("MicInicioRecebimentoEventos :: rateio -> campanha = " + chCamp);
										valor = ((ItemRegistrado) evento).getItem().getValorTotal();
										// Only campaigns flagged as linked to products feed the
										// two campaign tables, the same filter
										// calculaTotalDescontoCampanhas applies, so the separated
										// discount and its split cover the same campaigns.
										if (campVin.isVinculadaProdutos()) {
											// totaliza os valores dos itens em campanha
											if (valorPorCampanha.containsKey(chCamp)) {
												valor = valor.add((CSIBigDecimal) valorPorCampanha.get(chCamp));
											}
											valorPorCampanha.put(chCamp, valor);
											campPorProduto.put(codProduto, chCamp);
										}
									}
								}
							}catch(ExcecaoObjetoInexistente e) {
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Looks up a payment form by integer key between beginTransaction(6) and a commit on the
	 * products bank. A missing form rolls back and is rethrown without logging. Other ExcecaoP2k
	 * failures roll back, are logged as ERRO20 and rethrown. Rollback errors are swallowed, so the
	 * original exception is the one the caller sees.
	 */
	protected final FormasRecebimento buscaFormaRecebimento(Componente componente, ChaveInteira forma) throws ExcecaoP2k {
		FormasRecebimento formaRecebimento = null;
		CADBancoProdutos banco;
		CadastroFormasRecebimento cadastro;
		try {
			banco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
			cadastro = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
		} catch (ExcecaoP2k e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}
		try {
			banco.beginTransaction(6);
			formaRecebimento = cadastro.busca(forma);
			banco.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception ex) {
			}
			throw e;
		} catch (ExcecaoP2k e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
			throw e;
		}
		CSIDebug.println("MicInicioRecebimentoEventos :: buscaFormasRecebimento() :: " + formaRecebimento);
		return formaRecebimento;
	}
	
	/**
	 * Verifica o código passado e devolve um CodigoPessoa indicando o tipo de
	 * pessoa associado.
	 * 
	 * @param codigo
	 *            Codigo associado ao tipo de pessoa.
	 * @return CodigoPessoa com o tipo da pessoa identificado no código ou null
	 *         caso a pessoa não possua um tipo válido (CPF ou CGC)
	 */
	public CodigoPessoa verificaTipoPessoa(String codigo) {
		int tamnhoDigito = 2; // 2 digitos do CPF e do CGC
		// The code is normalized with zerosEsquerda, then filled with '0' to 11 and to 14
		// characters. In each form the last two characters are taken as check digits. A CPF is
		// tried first, so any code the CPF constructor accepts is never classed as CGC. A CGC is
		// tried only when building the CPF throws, and null comes back when both fail.
		String cod = StringUtil.zerosEsquerda(codigo);
		String cpf = StringUtil.completaString(cod, 11, '0', true);
		String cgc = StringUtil.completaString(cod, 14, '0', true);
		String digito;
		try {
			cod = cpf.substring(0, 11 - tamnhoDigito);
			digito = cpf.substring(11 - tamnhoDigito);
			CPF codigoPessoa = new CPF(cod, digito);
			CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::CPF");
			return codigoPessoa;
		} catch (Exception e) { // não conseguiu criar um CPF. Verificar se o
								// código é um CGC
			try {
				cod = cgc.substring(0, 14 - tamnhoDigito);
				digito = cgc.substring(14 - tamnhoDigito);
				CGC codigoPessoa = new CGC(cod, digito);
				CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::CNPJ");
				return codigoPessoa;
			} catch (Exception e1) {
				CSIDebug.println("MicInicioRecebimentosEventos::verificaTipoPessoa::Erro");
				return null;
			}
		}
	}
	
	/**
	 * Solicita um valor ao operador (entre Min e Max) e o retorna.
	 * 
	 * @param componente
	 *            Componente para ter acesso aos dispositivos físicos.
	 * @param valorMinimo
	 *            Valor mínimo permitido pelo sistema.
	 * @param valorMaximo
	 *            Valor máximo permitido pelo sistema.
	 * @return Valor digitado.
	 * @exception ExcecaoVolta
	 * @exception ExcecaoNaoLocal
	 *                Se houver problemas com algum dispositivo.
	 */
	public CSIBigDecimal solicitaValor(Componente componente, CSIBigDecimal valorMinimo, CSIBigDecimal valorMaximo) throws ExcecaoLocal, ExcecaoNaoLocal {
		String mensagem1 = MensagensPDV.getDescricao("PDV527");
		EventoTeclado ev = null;
		ControladorPerifericos control = componente.getPerifericos();
		String opcao;
		CSIBigDecimal valorLido;
		ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
		String valorString;
		// Each round shows PDV527, prefills the entry with valorMaximo and reads one keyboard
		// event. Display or read failures are logged (ERRO2, ERRO8) and rethrown. VOLTA throws
		// ExcecaoVolta to the caller.
		while (true) { // repete até receber um valor válido ou cancelar
			valorString = inter.numeroToStringSemSeparador(valorMaximo);
			try {
				// Mostra a mensagem e pede o valor
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(mensagem1, "", 0, 0);
				control.imprimeDisplayOperador(false, false, true, "Z.ZZZ.ZZ9,99", 1, 8, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, valorString, new String[] { "ENTRA", "VOLTA" }, false);
				ev = null;
				opcao = "";
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO2");
				throw e;
			}
			try {
				ev = (EventoTeclado) control.leDados(new long[] { 1L });
				control.limpaDisplay("Operador");
			} catch (ExcecaoNaoLocal e) {
				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
				componente.trataExcecaoMic(transacaoErro, "ERRO8");
				throw e;
			}
			if (ev.getTeclaFinalizadora().equals("VOLTA")) {
				throw new ExcecaoVolta();
			}
			opcao = ev.getStringLida();
			// The typed text is parsed and reduced with reduzPotenciaNum before the range check.
			// Zero and anything outside [valorMinimo, valorMaximo] shows PDV528 and asks again.
			// Example: with min 10.00 and max 50.00, 60.00 and 0 are refused and 25.00 is
			// accepted.
			valorLido = inter.reduzPotenciaNum(inter.stringToNumero(opcao));
			if (valorLido.lesser(valorMinimo) || valorLido.greater(valorMaximo) || valorLido.equals(CSIBigDecimal.ZERO)) {
				control.esperaVolta(MensagensPDV.getDescricao("PDV528"), "", "");
				continue;
			}
			break;
		}
		return valorLido;
	}
	
	/**
	 * Loads a stored transaction by key between beginTransaction(6) and a commit. It returns two
	 * vectors: the non-cancelled registered items at index 0 and the non-cancelled complementary
	 * guarantees at index 1. A missing transaction or an ExcecaoP2k from the lookup rolls back and
	 * yields empty vectors. Errors are logged as ERRO20, not thrown.
	 */
	protected final Vector[] buscaTransacaoVendaPendente(Componente componente, ChaveTransacao chave) {
		CADBancoTransacoes banco = null;
		TLog cadastro = null;
		Transacao trans = null;
		Vector produtos = new Vector();
		Vector garantia = new Vector();
		// Busca a transação
		try {
			banco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadastro = componente.getConcentradorCadastros().getCadastroTransacoes();
		} catch (ExcecaoP2k e) {
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
		}
		try {
			banco.beginTransaction(6);
			trans = (Transacao) cadastro.busca(chave);
			banco.commitTransaction();
		} catch (ExcecaoObjetoInexistente e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception ex) {
			}
		} catch (ExcecaoP2k e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception ex) {
			}
			TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de dados", e, componente.getEstadoMacroOperacao(), new String[] { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO20");
		}
		if (trans != null) {
			// Only a TransVendaComPedido is split into items and guarantees; any other transaction
			// type yields two empty vectors.
			if (trans instanceof TransVendaComPedido) {
				TransVendaComPedido transVenda = (TransVendaComPedido) trans;
				ConjuntoEventoTransacao cj = transVenda.getConjuntoEventoTransacoes();
				Enumeration enumeration = cj.elementos();
				while (enumeration.hasMoreElements()) {
					EventoTransacao evTrans = (EventoTransacao) enumeration.nextElement();
					if ((evTrans instanceof ItemRegistrado)&&!((ItemRegistrado)evTrans).getStatus().equalsIgnoreCase("cancelada")) {
						produtos.add(evTrans);
					}else if ((evTrans instanceof ItemGarantiaComplementar)&&!((ItemGarantiaComplementar)evTrans).getStatus().equalsIgnoreCase("cancelada")){
						garantia.add(evTrans);
					}
				}
			}
		} 
		CSIDebug.println("MicInicioRecebimentoEventos :: buscaTransacaoVendaPendente() :: Elementos" + produtos.size());
		return new Vector[] {produtos, garantia};
	}
	
	/**
	 * Adds up, across the fiscal-sale transactions filed in the CMOS operation map, the value of
	 * the items the event accepts. Each sale is reloaded through buscaTransacaoVendaPendente. Each
	 * item is tested with temAcessoProduto on a Produto rebuilt from its code and mercadologico.
	 * For each accepted item, the first guarantee matching its NSU is added as well.
	 */
	protected CSIBigDecimal getMaximoVendaEmCartaoProprio(Componente componente, GerenciadorCMOS cmos, EventoRecebimento eventoEspecial) {
		Hashtable hash = cmos.getMapOperacaoValor();
		String operVendaFiscal = TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL");
		
		ObjetoChaveValorTrans obj;
		CSIBigDecimal valorVendas = CSIBigDecimal.ZERO;
		CSIBigDecimal valorAcumuladoGarantiaVenda	  = CSIBigDecimal.ZERO;
		Vector vetor;
		if(hash!=null) {
			vetor = (Vector)hash.get(operVendaFiscal);
			if(vetor != null) {
				CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Qtd vendas: " + vetor.size());
				for(int i=0; i<vetor.size(); i++) {
					obj = (ObjetoChaveValorTrans)vetor.elementAt(i);
					if(obj != null) {
						CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Chave Venda: " + obj.getChaveTransacao());
						if(obj.getChaveTransacao() != null) {
							Vector[] retorno 		= buscaTransacaoVendaPendente(componente, obj.getChaveTransacao());
							Vector produtos 		= retorno[0];
							Vector garantias		= retorno[1];
							ItemTransacao itemTransacao;
							EventoTransacao item;
							for (int k=0; k<produtos.size(); k++) {
								item = (EventoTransacao)produtos.elementAt(k);
								itemTransacao = null;
								if(item instanceof ItemRegistrado) {
									itemTransacao = ((ItemRegistrado)item).getItem();
									ProdutoTransacao prod = itemTransacao.getProduto();
									if (prod!=null && prod.getCodigo()!=null && prod.getMercadologico()!=null) {
											try {
												Produto pr = new Produto(new CodGeral ( prod.getCodigo()));
												// The mercadologico key is cast to ChaveString; any
												// other kind throws, is caught below and only
												// logged, and that item adds nothing.
												pr.setMercadologico(new Mercadologico(((ChaveString)prod.getMercadologico()).getValor() ) );
												if(eventoEspecial.temAcessoProduto(pr)) {
													valorVendas = valorVendas.add(itemTransacao.getValorTotal());
													if (garantias != null && garantias.isEmpty() == false) {
														ItemGarantiaComplementar itemGar;
														for (int j=0; j<garantias.size(); j++) {
															itemGar	= (ItemGarantiaComplementar)garantias.get(j);
															if (item.getNsu().equalsIgnoreCase(itemGar.getNsuProdutoGarantia())) {
																CSIBigDecimal tempValGarantia = itemGar.getValorGarantia();
																// A positive guarantee quantity multiplies the
																// guarantee value, and a conversion failure falls
																// back to the unit value. Example: 25.00 with
																// quantity 2 adds 50.00. The break keeps one
																// guarantee per item.
																if (itemGar.getQuantidade()>0) {
																	try {
																		tempValGarantia = tempValGarantia.multiply(new CSIBigDecimal(itemGar.getQuantidade()+""));
																	} catch (Exception e) {
																		tempValGarantia = itemGar.getValorGarantia();																	
																	}
																}
																valorAcumuladoGarantiaVenda = valorAcumuladoGarantiaVenda.add(tempValGarantia);
																break;									
															}
														}															
													}												
												}
											}catch(Exception e) {
												CSIDebug.println(e);
												CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Erro na manipula\u00e7\u00e3o do prod: " + prod.getCodigo());
											}
									}
								}
							}
						}
					}
				}
			}
		}
		CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Valor retornado: " + valorVendas);
		CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Acumulado das Garantias nas vendas pendente: " + valorAcumuladoGarantiaVenda);
		valorVendas = valorVendas.add(valorAcumuladoGarantiaVenda);
		return valorVendas;
	}
	
	/**
	 * Sums getValorTransacao over every non-null entry filed under the VENDA_CUPOM_FISCAL
	 * operation in the CMOS operation map; no map or no entry gives zero. Unlike
	 * getMaximoVendaEmCartaoProprio it neither reloads the sales nor filters by product, so it is
	 * the gross amount processa subtracts before adding back the accepted part.
	 */
	protected CSIBigDecimal recuperaValorVendasFiscais(GerenciadorCMOS cmos) {
		Hashtable hash = cmos.getMapOperacaoValor();
		String operVendaFiscal = TiposOperacao.getDescricao("VENDA_CUPOM_FISCAL");
		
		ObjetoChaveValorTrans obj;
		CSIBigDecimal valorVendas = CSIBigDecimal.ZERO;
		Vector vetor;
		if(hash!=null) {
			vetor = (Vector)hash.get(operVendaFiscal);
			if(vetor != null) {
				CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Qtd vendas: " + vetor.size());
				for(int i=0; i<vetor.size(); i++) {
					obj = (ObjetoChaveValorTrans)vetor.elementAt(i);
					if(obj != null) {
						CSIDebug.println("MicInicioRecebimentoEventos::getMaximoVendaEmCartaoProprio - Valor Venda: " + obj.getValorTransacao());
						valorVendas = valorVendas.add(obj.getValorTransacao());
					}
				}
			}
		}
		return valorVendas;
	}
	
}
