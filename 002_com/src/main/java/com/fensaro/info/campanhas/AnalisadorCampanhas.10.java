/*
 * Applies campaign discounts to the items of a sale and builds the records of which campaigns were
 * used. processaDescontosCampanhas hands type 10 campaigns to
 * processaRateioDescontoParaCampTipoPremio. That method counts the activator and prize quantities
 * gathered by a preparation helper, works out how many prizes the sale earns, and calls the split
 * helper for each activator product. realizaDescontoEntreItensCampanha writes each Gatilho's and
 * Premio's unit discount onto the sold item found by its event NSU, marking it "PG" or "PP".
 * criaListaObjetosCampanha turns the same Gatilho and Premio lists into ObjetoCampanha records and
 * passes each filled one to the CMOS manager.
 */
package com.fensaro.info.campanhas;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.ItemTransacaoExtensivel;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Descrição : Responsável por realizar o rateio entre os itens triggers e prêmios
 * da campanha
 *
 */
public class AnalisadorCampanhas {

	/**
	 * public <code>void</code>
	 * realizaDescontoEntreItensCampanha (List listaCampanhasAcionadas,ConjuntoEventoTransacao conjuntoEventos)

	 * Realiza o desconto entre os triggers e os prêmios da campanha
	 * 
	 * @param listaCampanhasAcionadas
	 * @param conjuntoEventos
	 */
	public static void realizaDescontoEntreItensCampanha(List listaCampanhasAcionadas, ConjuntoEventoTransacao conjuntoEventos) {

		EventoTransacao eventoTrans = null;
		String nsuEvento = null; 
		// One try covers every campaign, so the first exception stops the rest. Discounts already
		// written to earlier items stay in place, and the error is only logged.
		try{
			/** Lê o parâmetro de valor mínimo do produto prêmio */
			getValorMinimoProdutoPremio();

			/** Percorre toda a lista de campanhas acionadas */
			for (Iterator iteratorCampanhasAcionadas = listaCampanhasAcionadas.iterator(); iteratorCampanhasAcionadas.hasNext();) {
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada) iteratorCampanhasAcionadas.next();
				CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
				Gatilho gatilho = null;
				Premio premio = null;
				Iterator itGatilhos = campanhaAcionada.getListaGatilhos().iterator();
				Iterator itPremios = campanhaAcionada.getListaPremios().iterator();
				// The campaign type is compared below with 10 and with
				// Campanha.TIPO_CUPOM_CONDICIONADO.
				int tipoDesconto = campanha.getTipo();
				CSIBigDecimal descontoGatilho = CSIBigDecimal.ZERO;
				CSIBigDecimal descontoPremio = CSIBigDecimal.ZERO;
				String descontoPDV  = campanha.getDescontoPDV(); // Retorna o tipo de desconto a ser usado no PDV
				if(descontoPDV == null || descontoPDV.equals("")) // Se for null ou vazio coloca como padrão o 9
					descontoPDV = "9"; 

				/** percorre todos os gatilhos da campanha */
				while (itGatilhos.hasNext()) {
					gatilho = (Gatilho) itGatilhos.next();
					nsuEvento = gatilho.getNsuEventoTransacao();
					descontoGatilho = gatilho.getDescontoUnitario();

					ChaveString chaveEvento = new ChaveString(nsuEvento);
					// The event is looked up by its NSU key. When nothing is found, or the event
					// is not an ItemRegistrado, the instanceof test fails and this trigger is
					// skipped without any message.
					eventoTrans = conjuntoEventos.busca(chaveEvento);

					if (eventoTrans instanceof ItemRegistrado) {

						ItemRegistrado itemRegistrado = (ItemRegistrado) eventoTrans;
						CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: itemRegistrado :: " + itemRegistrado);
						if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel) {
							ItemTransacaoExtensivel itemTransacaoExtensivel = (ItemTransacaoExtensivel) itemRegistrado.getItem();
							// The PDV discount code is only written for type 10 campaigns with a
							// positive unit discount, and only when the item has no code yet
							// (null, blank or "0"). For example, an item already carrying "5"
							// keeps "5", while one carrying "0" receives descontoPDV.
							if ((tipoDesconto == 10) && (descontoGatilho.greater(CSIBigDecimal.ZERO)) && // Atualiza o tipo de desconto quando o item ainda não tem um
									(itemTransacaoExtensivel.getTipoDesconto() == null || (itemTransacaoExtensivel.getTipoDesconto().trim()).equals("") || itemTransacaoExtensivel.getTipoDesconto().trim().equals("0")))
								itemTransacaoExtensivel.setTipoDesconto(descontoPDV); // Insere o tipo de desconto a ser usado no PDV
							// The item's discount and the product discount value both receive the
							// same unit discount from the trigger.
							itemRegistrado.getItem().setDesconto(descontoGatilho);
							itemTransacaoExtensivel.setValorDescontoProduto(descontoGatilho);
							// For conditioned-coupon campaigns an existing marker is kept and only
							// a null one becomes "PG". For every other campaign type the marker is
							// overwritten.
							if(itemTransacaoExtensivel.getTipoProdutoCondicionado() == null || (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ))
								itemTransacaoExtensivel.setTipoProdutoCondicionado("PG");
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: tipoCupomCondicionado == null ? " + (itemTransacaoExtensivel.getTipoProdutoCondicionado()==null));
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: GATILHO :: tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ? " + (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO));
						} else if (itemRegistrado.getItem() instanceof ItemTransacao) {
							// Plain ItemTransacao items get only the discount value, with no
							// discount code or marker.
							itemRegistrado.getItem().setDesconto(descontoGatilho);
						}
					}
				}
				/** percorre todos os prêmios da campanha */
				while (itPremios.hasNext()) {
					premio = (Premio) itPremios.next();
					nsuEvento = premio.getNsuEventoTransacao();
					descontoPremio = premio.getDescontoUnitario();

					ChaveString chaveEvento = new ChaveString(nsuEvento);
					eventoTrans = conjuntoEventos.busca(chaveEvento);
					if (eventoTrans instanceof ItemRegistrado) {
						ItemRegistrado itemRegistrado = (ItemRegistrado) eventoTrans;
						if (itemRegistrado.getItem() instanceof ItemTransacaoExtensivel) {
							ItemTransacaoExtensivel itemTransacaoExtensivel = (ItemTransacaoExtensivel) itemRegistrado.getItem();
							// Unlike triggers, prize items always get descontoPDV, whatever their
							// current code, the campaign type or the discount value.
							itemTransacaoExtensivel.setTipoDesconto(descontoPDV); // Insere o tipo de desconto a ser usado no PDV
							itemRegistrado.getItem().setDesconto(descontoPremio);
							itemTransacaoExtensivel.setValorDescontoProduto(descontoPremio);
							// Same marker rule as for triggers, but the value is "PP".
							if(itemTransacaoExtensivel.getTipoProdutoCondicionado() == null || (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ))
								itemTransacaoExtensivel.setTipoProdutoCondicionado("PP");
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: PREMIO :: tipoCupomCondicionado == null ? " + (itemTransacaoExtensivel.getTipoProdutoCondicionado()==null));
							CSIDebug.println("AnalisadorCampanhas :: realizaDescontoEntreItensCampanha :: PREMIO :: tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO ? " + (tipoDesconto != Campanha.TIPO_CUPOM_CONDICIONADO));
						} else if (itemRegistrado.getItem() instanceof ItemTransacao) {
							itemRegistrado.getItem().setDesconto(descontoPremio);
						}
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println("AnalisadorCampanhas::realizaDescontoEntreItensCampanha::erroOcorrido=" + e);
		}

	}

	/**
	 * Rateia o desconto de campanhas do tipo prêmio entre os itens ativadores e os prêmios.
	 */

	public static ConjuntoEventoTransacao processaRateioDescontoParaCampTipoPremio(CampanhaExtensivel campanha, ConjuntoEventoTransacao vendidos, Map mapaTotalDesconto, Map mapaProdutosCampanha) {

		// Both tables map a product code to its CSIBigDecimal quantity. They and the two lists
		// start empty and are filled by the preparation method chosen below.
		Hashtable hashProdAtivadosQtd = new Hashtable();
		Hashtable hashProdPremiosQtd = new Hashtable();
		List listaAtivadoresCampanha = new ArrayList();
		List listaPremiosCampanha = new ArrayList();
		
		String codProdutoPremio = null;
		Enumeration codProdAtivadores = null;
		Enumeration codProdPremio = null;

		Iterator itetarator = null;
		ItemRegistrado itemRegistrado = null;
		ItemTransacao itemTransacao = null;

		CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Inicio");
		CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha = " + campanha.getCodigo());

		// Campaigns of any other type fall through, and the received set is returned without being
		// touched here.
		if ((campanha.getTipo() == 10)) {

			// When existeConflitoGatilhoPremio reports a conflict, the concurrent preparation
			// fills the tables and lists instead of the plain one.
			if(existeConflitoGatilhoPremio(campanha)){
				preparaProcessoRateioDescontoCampanhaConcorrente(hashProdAtivadosQtd, hashProdPremiosQtd,listaAtivadoresCampanha, listaPremiosCampanha, campanha, vendidos);
			}else{
				preparaProcessoRateioDescontoCampanha(hashProdAtivadosQtd, hashProdPremiosQtd,listaAtivadoresCampanha, listaPremiosCampanha, campanha, vendidos);
			}//fim do preparo para rateio de desconto

			//crio listas de ativadores e premios
			List listaAtivadores = Arrays.asList(listaAtivadoresCampanha.toArray());
			// Both lists are fixed-size copies taken now. Items added to or removed from the
			// working lists later, during the split, do not show in the "PG" and "PP" entries of
			// mapaProdutosCampanha.
			List listaPremiacao = Arrays.asList(listaPremiosCampanha.toArray());

			mapaProdutosCampanha.put("PG", listaAtivadores);
			mapaProdutosCampanha.put("PP", listaPremiacao);

			CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha.getTipoQtdeMinima() = " + campanha.getTipoQtdeMinima());

			int qtdeVezes = 0;
			int qtdAtivadoresCampanha = 0;
			int qtdPremiosCampanha = 0;
			int qtdCadidatosPremiosCampanha = 0;
			int qtdPremiosCampanhaValor = 0;
			CSIBigDecimal qtdeMinimaProdutos = campanha.getQtdeMinimaProdutos();

			int qtdeMinimaCampanha = qtdeMinimaProdutos.intValue();
			// intValue drops any fraction, and a minimum of zero or less is raised to 1 so the
			// division below never divides by zero.
			if (qtdeMinimaCampanha <= 0) {
				qtdeMinimaCampanha = 1;
			}
			// Only minimum-quantity types 'C' and 'P' get a split. For other types the product map
			// is filled but no discount is distributed.
			if (campanha.getTipoQtdeMinima() == 'C' || campanha.getTipoQtdeMinima() == 'P') {

				short requisitoParticipacao = campanha.getRequisitoParticipacao();
				DadosProdutosCampanha dadosProdutosCampanha = obtemDadosPremiosCampanha(vendidos, campanha);
				CSIBigDecimal quantidadePremios = dadosProdutosCampanha.getQtdeVendida();

				if (quantidadePremios != null && quantidadePremios.greater(CSIBigDecimal.ZERO)) {
					qtdPremiosCampanha = quantidadePremios.intValue();
				}

				// This iterator over prize codes is created once. It is advanced at most once per
				// activator product in the merchandise branch, and because these are Hashtable
				// keys, their order does not follow insertion.
				Iterator itPremios = hashProdPremiosQtd.keySet().iterator();

				//recupera a quantidade de produtos ativadores
				codProdAtivadores = hashProdAtivadosQtd.keys();

				// Each product's quantity is truncated on its own before summing. For example, 1.5
				// and 2 units add up to 1 + 2 = 3 activators.
				while (codProdAtivadores.hasMoreElements()) {
					String cod = (String)codProdAtivadores.nextElement();
					CSIBigDecimal quantidade = (CSIBigDecimal)hashProdAtivadosQtd.get(cod);
					qtdAtivadoresCampanha += quantidade.intValue();
				}//fim do while para contagem de quantidade total de produtos ativadores

				//recupera a quantidade de produtos premiados
				codProdPremio = hashProdPremiosQtd.keys();

				while (codProdPremio.hasMoreElements()) {
					String cod = (String)codProdPremio.nextElement();
					CSIBigDecimal quantidade = (CSIBigDecimal)hashProdPremiosQtd.get(cod);
					qtdCadidatosPremiosCampanha += quantidade.intValue();
				}//fim do while para contagem de quantidade total de produtos premiados

				// Earned prizes come from integer division: 7 activators with a minimum of 3 give
				// 2 prizes. This replaces the count taken from obtemDadosPremiosCampanha.
				qtdPremiosCampanha = qtdAtivadoresCampanha / qtdeMinimaCampanha;
				
				// Participation requirement 4 also earns prizes by value, and the larger of the
				// two counts wins.
				if (campanha.getRequisitoParticipacao() == 4){
					itetarator = listaAtivadoresCampanha.iterator();
					CSIBigDecimal valorAtivadores = CSIBigDecimal.ZERO;
					while (itetarator.hasNext()) {
						itemRegistrado = (ItemRegistrado)itetarator.next();
						itemTransacao = itemRegistrado.getItem();
						if(itemTransacao != null){
							valorAtivadores = valorAtivadores.add(itemTransacao.getValorTotal());
						}//fim if itemTransacao != null						
					}//fim while de desconto					
					// The total value of the activators is divided by the minimum purchase value
					// and truncated. For example, 250.00 against 100.00 gives 2 prizes.
					qtdPremiosCampanhaValor = valorAtivadores.divide(campanha.getValorMinimoCompra(), 1).intValue();
					if(qtdPremiosCampanhaValor > qtdPremiosCampanha){
						qtdPremiosCampanha = qtdPremiosCampanhaValor; 
					}//fim if qtdPremiosCampanhaValor > qtdPremiosCampanha
				
				}//fim if quantidade de premio = valor
				
				
				
				// The earned count is capped by the prize units actually sold: 2 prizes earned but
				// only 1 prize unit present gives 1.
				if (qtdPremiosCampanha > qtdCadidatosPremiosCampanha) {
					qtdPremiosCampanha = qtdCadidatosPremiosCampanha;
				}//fim if qtdPremiosCampanha > qtdCadidatosPremiosCampanha

				// qtdeVezes keeps the capped count for the whole loop, while qtdPremiosCampanha is
				// reduced by what each split reports as processed.
				qtdeVezes = qtdPremiosCampanha;
				codProdAtivadores = hashProdAtivadosQtd.keys();

				// The loop runs once per activator product code, in Hashtable enumeration order,
				// which decides which activator is split first.
				while (codProdAtivadores.hasMoreElements()) {
					CSIBigDecimal qtdVendida;
					String codProduto = (String)codProdAtivadores.nextElement();
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Analisando produto = " + codProduto);

					qtdVendida = (CSIBigDecimal)hashProdAtivadosQtd.get(codProduto);
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Qtd vendida = " + qtdVendida);
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::Campanha para este produto ser" + "\u00e1" + " acionada " + qtdeVezes + " vez(es).");
					CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::requisitoParticipacao=" + requisitoParticipacao);

					// Without earned prizes or prize products, nothing is split for this
					// activator, and only the message is logged.
					if (qtdeVezes > 0 && hashProdPremiosQtd.size() > 0) {

						ConjuntoPremiacao produtosPremio = null;
						ConjuntoPremiacao mercadologicosPremio = null;

						// If either getter throws, the error is logged. A premiation set left null
						// matches neither branch below, so this activator gets no split.
						try {
							produtosPremio = campanha.getPremiacoesProdutos();
							mercadologicosPremio = campanha.getPremiacoesMercadologicos();
						} catch (Exception e) {
							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::erroOcorrido=" + e);
						}

						// Product premiations take precedence, and merchandise premiations are
						// used only when there are none.
						if (produtosPremio != null && !produtosPremio.vazio()) {

							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::vou ratear pelos produtos pr" + "\u00ea" + "mios");

							if (qtdPremiosCampanha > 0) {
								// This branch passes the fixed qtdeVezes and no prize code. The
								// decreasing remainder serves only to stop further calls once it
								// reaches zero.
								int qtdProcessada = realizaRateioDescontoCampanhasEmProdsPremios(campanha, hashProdPremiosQtd, listaAtivadoresCampanha, listaPremiosCampanha, produtosPremio, codProduto, qtdeVezes, mapaTotalDesconto, null);
								qtdPremiosCampanha -= qtdProcessada;
							}

						} else if (mercadologicosPremio != null && !mercadologicosPremio.vazio()) {

							CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::vou ratear pelos mercadologicos pr" + "\u00ea" + "mios");

							// The next prize code is paired with this activator. Once the codes
							// run out, codProdutoPremio keeps the last one taken.
							if (mercadologicosPremio != null && itPremios.hasNext()) {
								codProdutoPremio = (String) itPremios.next();
							}

							if (qtdPremiosCampanha > 0) {
								// This branch passes the remaining prize count instead of
								// qtdeVezes, so each activator can only use what earlier
								// activators left.
								int qtdProcessada = realizaRateioDescontoCampanhasEmProdsPremios(campanha, hashProdPremiosQtd, listaAtivadoresCampanha, listaPremiosCampanha, mercadologicosPremio, codProduto, qtdPremiosCampanha, mapaTotalDesconto, codProdutoPremio);
								qtdPremiosCampanha -= qtdProcessada;
							}

						}

					} else {
						CSIDebug.println("AnalisadorCampanhas::processaRateioDescontoParaCampTipoPremio::N" + "\u00e3" + "o existe produtos pr" + "\u00ea" + "mio para esta campanha. Rateio de desconto ocorrer" + "\u00e1" + " entre os itens ativadores.");
					}//fim else

				}//fim while de utilização de campanha

			}//fim if tipoQtdeMinima

		}//fim if de verificação do tipo de campanha

		CSIDebug.println("CampanhaVinculadaProdutos::processaRateioDescontoParaCampTipoPremio::Fim");
		// Returns the same set it received, with any changes the helpers made to its items.
		return vendidos;
	}

	/**
	 * public <code>List</code>
	 * criaListaObjetosCampanha (List listaCampanhasAcionadas, GerenciadorCMOS cmos)
	 *
	 * Cria os objetos de campanha dos gatilhos e prêmios das campanhas acionadas
	 * e atualiza as campanhas utilizadas no CMOS.
	 * 
	 * @param listaCampanhasAcionadas
	 * @param cmos
	 * @return List listaObjetosCampanha
	 */

	public static List criaListaObjetosCampanha(List listaCampanhasAcionadas, GerenciadorCMOS cmos) {
		// The list is returned even after an error, holding the objects built before the failure.
		List listaObjetosCampanha = new ArrayList();

		try {
			/** declaração do objetoCampanha*/
			ObjetoCampanha objetoCampanha = null;
			// A null or empty campaign list yields an empty result.
			if(listaCampanhasAcionadas != null && !listaCampanhasAcionadas.isEmpty()){
			/** Percorre toda a lista de campanhas acionadas */
			for (Iterator itCampanhasAcionadas = listaCampanhasAcionadas.iterator(); itCampanhasAcionadas.hasNext();) {

				CampanhaAcionada campanhaAcionada = (CampanhaAcionada) itCampanhasAcionadas.next();
				CampanhaExtensivel campanha = campanhaAcionada.getCampanha();
				List ativadoresCampanha = campanhaAcionada.getListaGatilhos();
				List premiacaoCampanha = campanhaAcionada.getListaPremios();
				// A campaign lacking either triggers or prizes produces no objects at all, not
				// even for the side it has.
				if(ativadoresCampanha != null && !ativadoresCampanha.isEmpty() && premiacaoCampanha != null && !premiacaoCampanha.isEmpty()){
				/** declaração dos iterator para os gatilhos e premios da campanha*/
				Iterator itAtivadores = ativadoresCampanha.iterator();
				Iterator itPremiacao = premiacaoCampanha.iterator();
				//verifica se o cliente é crediário
				String codCartao = null;
				// The branded card code defaults to an empty string, while the card code stays
				// null when the customer data gives none.
				String codCartaoBandeirado = "";
				DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
				if(dadosCliente != null){
					if(dadosCliente.getCodigoCartaoBand()!=null){
						codCartaoBandeirado = dadosCliente.getCodigoCartaoBand();
					}
					if(dadosCliente.getCodCartao() != null){
						codCartao = dadosCliente.getCodCartao();
					}
					if(dadosCliente.getDigitoCartao()!=null){
						// The check digit is appended to the card code by string concatenation.
						codCartao=codCartao+dadosCliente.getDigitoCartao();
					}
				}
				// Type 2 campaigns produce no trigger objects, but their prizes are still
				// processed below.
				if(campanha.getTipo() != 2){
					/** percorre todos os gatilhos */
					while (itAtivadores.hasNext()) {
						// The object is created before the element's type is checked, so the add
						// below also stores objects for elements that are not Gatilho, holding
						// only what criarObjetoCampanha set.
						objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado, "093");
						Object objItem = itAtivadores.next();
						if (objItem instanceof Gatilho) {
							Gatilho gatilho = (Gatilho) objItem;
							// A non-numeric NSU throws NumberFormatException, which ends the whole
							// method through the outer catch.
							int nsuItem = Integer.parseInt(gatilho.getNsuEventoTransacao());
							objetoCampanha.setNsuItem(nsuItem);
							objetoCampanha.setCodigoItem(gatilho.getCodigoExterno());
							//SETA O VALOR DO DESCONTO PARA O item
							CSIBigDecimal descItem = gatilho.getDescontoUnitario();
							// Each object records a quantity of one together with the trigger's
							// unit discount.
							CSIBigDecimal quantidade = CSIBigDecimal.UM;
							if (quantidade != null && (quantidade.greater(CSIBigDecimal.UM))) {
								CSIBigDecimal descTotal = descItem.multiply(quantidade, 2, 4);
								objetoCampanha.setValorDescontoItem(descTotal);
							} else {
								objetoCampanha.setValorDescontoItem(descItem);
							}
							objetoCampanha.setNumeroItensVendidos(quantidade);
							objetoCampanha.setTipoCondicionador("PG");
							// Only filled Gatilho objects are passed to the CMOS update.
							atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
						}
						listaObjetosCampanha.add(objetoCampanha);
					}
				
				}
				
				/** percorre todos os premios */
				while (itPremiacao.hasNext()) {
					objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado, "093");
					Object objItem = itPremiacao.next();
					if (objItem instanceof Premio) {
						Premio premio = (Premio) objItem;
						int nsuItem = Integer.parseInt(premio.getNsuEventoTransacao());
						objetoCampanha.setNsuItem(nsuItem);
						// Prize item codes are trimmed before being stored, which trigger codes
						// are not.
						objetoCampanha.setCodigoItem(premio.getCodigoExterno().trim());
						//SETA O VALOR DO DESCONTO PARA O Premio
						CSIBigDecimal descItem = premio.getDescontoUnitario();
						// A prize with a zero or negative unit discount is skipped completely: its
						// object is dropped, not listed, and not sent to CMOS. A null discount
						// does not skip and goes on.
						if (descItem != null && (!descItem.greater(CSIBigDecimal.ZERO))) {
							continue;
						}
						CSIBigDecimal quantidade = CSIBigDecimal.UM;
						if (quantidade != null && (quantidade.greater(CSIBigDecimal.UM))) {
							CSIBigDecimal descTotal = descItem.multiply(quantidade, 2, 4);
							objetoCampanha.setValorDescontoItem(descTotal);
						} else {
							objetoCampanha.setValorDescontoItem(descItem);	
						} 
						objetoCampanha.setValorDescontoItem(descItem);
						objetoCampanha.setNumeroItensVendidos(quantidade);
						objetoCampanha.setTipoCondicionador("PP");
						// Each filled Premio object is passed to the CMOS update, marked "PP".
						atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
					}
					listaObjetosCampanha.add(objetoCampanha);
				}
				}
			}
			}
		} catch (Exception e) {
			// The error is logged, and the method then returns whatever was collected so far.
			CSIDebug.println("AnalisadorCampanhas::criaObjetoCampanha::erroOcorrido=" + e);
		}
		return listaObjetosCampanha;
	}

	/**
	 * processaDescontosCampanhas
	 *
	 * Para campanhas do tipo 10, executa o rateio do desconto entre os produtos
	 * ativadores e os prêmios da campanha.
	 *
	 * @param campanha
	 * @param cjEventos
	 * @param valorCupom
	 * @param mapTotalDesconto
	 * @param mapaProdutosCampanha
	 */
	public final static ConjuntoEventoTransacao processaDescontosCampanhas
	(CampanhaExtensivel campanha, ConjuntoEventoTransacao cjEventos, CSIBigDecimal valorCupom, Map mapTotalDesconto, Map mapaProdutosCampanha) {
		/** Conjunto de eventos resultante do rateio */
		ConjuntoEventoTransacao eventoTrans = null;
		/** recupera o desconto da campanha */
		CSIBigDecimal desconto = campanha.getDesconto();
		// Only type 10 campaigns are processed. For any other type the method returns null.
		if (campanha.getTipo() == 10) {

			//processa o rateio de desconto para campanhas tipo premio
			eventoTrans = processaRateioDescontoParaCampTipoPremio(campanha, cjEventos, mapTotalDesconto, mapaProdutosCampanha);
		}
		// The campaign discount is read only for this log line and does not feed the split.
		CSIDebug.println("AnalisadorCampanhas.processaDescontosCampanhas - desconto = " + desconto);

		return eventoTrans;
	}

	/** Retorna o valor mínimo do produto prêmio configurado nos parâmetros gerais, ou zero */
	private static CSIBigDecimal getValorMinimoProdutoPremio(){

		CSIBigDecimal valorMinimoProdutoPremio = CSIBigDecimal.ZERO;

		// When the parameter is absent or its text is empty, the result stays ZERO. Otherwise the
		// text is parsed into a CSIBigDecimal.
		if(ParametrosGeraisPDV.existeConstante("VALOR_MINIMO_PRODUTO_PREMIO")){
			String valor = ParametrosGeraisPDV.getDescricao("VALOR_MINIMO_PRODUTO_PREMIO");
			if(!"".equals(valor)){
				valorMinimoProdutoPremio = new CSIBigDecimal(valor);
			}
		}
		return valorMinimoProdutoPremio;
	}


}
