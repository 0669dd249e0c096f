/*
 * Works out how many gifts each buy-and-win campaign of types 12 and 13 earned in the last sale,
 * records them and shows them to the customer. processa gathers the triggered campaigns from the
 * CMOS map and calls criaListaObjetosCampanha12e13. That method has retornaQtdBrinde and
 * preecheMapQtdBrinde fill the mapCampanhasFiltradas field with per-campaign gift counts, and it
 * registers one campaign object per trigger in the CMOS. atualizaTransacaoCampanha12 then writes
 * the CMOS used-campaign list into the last sale record. Back in processa, the counts are split by
 * type, pincode campaigns get pincode items instead of a screen entry, the maps are saved to the
 * CMOS and TelaExibeBrindesCliente is played; the count step must run first because the split
 * reads its field map.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibeBrindesCliente;
import com.fensaro.components.pointOfSale.screens.TelaExibeBrindesCliente;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaAcionada;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.Gatilho;
import com.fensaro.info.campanhas.ItemTransPincodeCampanhaExtensivel;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedidoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * Micro-operation whose instance fields carry results between its helper methods and keep them
 * after processa returns.
 */
public class MicDistribuiCampanhaCompreGanheBrinde extends MicroOperacao {

	/**
	 * Last sale transaction loaded by atualizaTransacaoCampanha12, left here after that call.
	 */
	protected TransacaoVenda venda = null;
	/**
	 * Result of the gift screen, set only when the screen was built and played.
	 */
	RetornoTelaExibeBrindesCliente retornoTela = null;
	/**
	 * Campaign code to gift count, stored as decimal text and filled by preecheMapQtdBrinde;
	 * processa hides this name with a local map, so there only this.mapCampanhasFiltradas reaches
	 * the field.
	 */
	HashMap mapCampanhasFiltradas = new HashMap();
	/**
	 * Code to count for every type 13 campaign with a nonzero count, pincode or not; saved to the
	 * CMOS as the compre-concorra map.
	 */
	private final HashMap mapCampanhas13 = new HashMap();
	/**
	 * Code to count for type 12 campaigns with a nonzero count, passed to the screen.
	 */
	private final HashMap mapCampanhas12= new HashMap();
	/**
	 * Like mapCampanhas13 but only for campaigns that do not print a pincode, so only these reach
	 * the screen.
	 */
	private final HashMap mapCampanhas13Tela = new HashMap();
	
	/**
	 * Returns 2 if the CMOS cannot be obtained from the component's peripherals, and 0 when it
	 * runs to the end; most failures further on are logged or caught inside the helpers.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::processa - INICIO");

		GerenciadorCMOS cmos = null;
		try {
			cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
		} catch (Exception e) {
			CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::processa::erroOcorrido=" + e);
			e.printStackTrace();
			return 2;
		}
		
		CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::processa - INICIO");
	
		int retorno = 0;
		
		// Local map from campaign code to a Vector of the triggered campaigns with that code; it
		// hides the field of the same name, and every unqualified use below refers to this one.
		HashMap mapCampanhasFiltradas = new HashMap();
		List chavesCampanhas = null;		
		
		// The CMOS map is keyed by campaign type as text, so the types are looked up as "12" and
		// "13".
		String tipoCampanha12 = String.valueOf(12);
		String tipoCampanha13 = String.valueOf(13);
		HashMap mapCampanhas = cmos.getMapaCampanhasOnda5();
		if(mapCampanhas != null && mapCampanhas.containsKey(tipoCampanha12)){
			chavesCampanhas = (List)mapCampanhas.get(tipoCampanha12);
		}
		// When both types exist, the type 13 entries are added to the list object got for type 12,
		// so one list holds both types, type 12 first.
		if(mapCampanhas != null && mapCampanhas.containsKey(tipoCampanha13)){
			if(chavesCampanhas == null){
				chavesCampanhas = (List)mapCampanhas.get(tipoCampanha13);
			}else{
				chavesCampanhas.addAll((List)mapCampanhas.get(tipoCampanha13));
			}
		}
		
		if(chavesCampanhas != null && !chavesCampanhas.isEmpty()){
			CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::processa - chavesCampanhas != null");			
			for (Iterator iteratorCampanhas = chavesCampanhas.iterator(); iteratorCampanhas.hasNext();) {				
				CampanhaAcionada campanhaAcionada = (CampanhaAcionada)iteratorCampanhas.next();
				CampanhaExtensivel campanha = (CampanhaExtensivel)campanhaAcionada.getCampanha();
				
				// Grouping example: two triggered entries with code A end as A -> [campaign,
				// campaign]; the put on an existing key only stores the same Vector again.
				if(mapCampanhasFiltradas.containsKey(campanha.getCodigo())){									
						Vector vetorCampanha = (Vector)mapCampanhasFiltradas.get(campanha.getCodigo());
						vetorCampanha.add(campanha);
						mapCampanhasFiltradas.put(campanha.getCodigo(), vetorCampanha);
				}else{						
					Vector vetorCampanha = new Vector();
					vetorCampanha.add(campanha);
					mapCampanhasFiltradas.put(campanha.getCodigo(), vetorCampanha);					
				}
			}			
			
			
			// Fills this.mapCampanhasFiltradas with gift counts and registers campaign objects in
			// the CMOS; it has to run before the loop below, which reads those counts.
			this.criaListaObjetosCampanha12e13(chavesCampanhas, cmos, componente);			
			// Writes the CMOS used-campaign list, as it stands after the previous step, into the
			// last stored sale.
			this.atualizaTransacaoCampanha12(componente, cmos, cmos.getCampanhasUtilizadas());	
			
			
			// Keys come from a copy of the count map; counts are read from the field, while
			// removals and Vectors below use the local grouping map.
			Iterator iterator = ((HashMap)ObjetoClonavel.clone(this.mapCampanhasFiltradas)).keySet().iterator();
			String chaveCampanha = "";
			ChaveTransacao chaveTransacao = cmos.getChaveTransacao();
			int quantidade = 0;
			while(iterator.hasNext()){
				chaveCampanha = (String)iterator.next();
				// Counts are text, so a value that is not a plain integer makes parseInt throw out
				// of processa.
				quantidade = Integer.parseInt((String)this.mapCampanhasFiltradas.get(chaveCampanha));
				// A zero count drops the code from the local map, so it is neither saved to the
				// CMOS as triggered nor shown.
				if(quantidade == 0){
					mapCampanhasFiltradas.remove(chaveCampanha);
				}else{
					Vector vv = (Vector)mapCampanhasFiltradas.get(chaveCampanha);
					for (int f=0; f<vv.size(); f++) {						
						Campanha campanha = (Campanha)vv.get(f);
						// Each campaign in the code's Vector is classified; type 13 entries always
						// go into mapCampanhas13, and into mapCampanhas13Tela only when they do
						// not print a pincode.
						if(campanha.getTipo() == 13){
							if(campanha instanceof CampanhaExtensivel){
								boolean lImprimePincode = ((CampanhaExtensivel)campanha).isImprimePincode(); 
								if(!lImprimePincode){
									this.mapCampanhas13Tela.put(chaveCampanha,quantidade+"");
								}else{
									// Pincode campaigns are removed from the local map that the
									// screen and CMOS receive; when the sale has a transaction
									// key, one pincode item is built per gift with indexes 0 to
									// quantidade-1, e.g. a count of 3 asks for items 0, 1 and 2,
									// and null items are skipped.
									mapCampanhasFiltradas.remove(chaveCampanha); 								
									if(campanha != null && campanha.getTipo() == 13 && chaveTransacao !=  null){																							
										CSIVector lPincodes = new CSIVector();										
										for(int i=0; i<quantidade; i++){
											ItemTransPincodeCampanhaExtensivel itemPincode = 
												AnalisadorCampanhas.montaItemTransCamapanhaPincode(chaveTransacao, (CampanhaExtensivel)campanha, componente, i);																				
												if(itemPincode != null){
													lPincodes.add(itemPincode);
												} 
										}
										
										
										// The pincode list is attached to the first used-campaign
										// object in the CMOS whose code matches after trimming;
										// with no match the items are not kept anywhere.
										Vector vetorObjetosCampanhas = cmos.getCampanhasUtilizadas();
										if(vetorObjetosCampanhas != null)	{				
											for (int i = 0; i < vetorObjetosCampanhas.size(); i++) {
												ObjetoCampanha objetoCampanha = (ObjetoCampanha) vetorObjetosCampanhas.get(i);										
												if (objetoCampanha.getCodigoCampanha().trim().equals(campanha.getCodigo().trim())) {													
													objetoCampanha.setItemCampanhaPincode(lPincodes);
													break;
												}										
											}
										}	
								 }
								}
							}
							mapCampanhas13.put(chaveCampanha,quantidade+"");
						}
						else if(campanha.getTipo() == 12){
							mapCampanhas12.put(chaveCampanha,quantidade+"");
						}
					}
					
				}
			}			
			
			// Everything below runs only if some code survived the zero-count and pincode
			// removals.
			if(mapCampanhasFiltradas != null && !mapCampanhasFiltradas.isEmpty()){
				
				TelaExibeBrindesCliente tela = null;
				
				// The screen is built only when a type 12 campaign or a non-pincode type 13
				// campaign has gifts.
				if(!mapCampanhas12.isEmpty() || !mapCampanhas13Tela.isEmpty()){
					 tela = new TelaExibeBrindesCliente(componente.getGerenciadorFrames().getFrame(), componente, true, mapCampanhasFiltradas, mapCampanhas12, mapCampanhas13Tela);
				}
				
				// Stores the grouping map, the count map and the type 13 map in the CMOS; an
				// ExcecaoNaoLocal is only logged and the screen is still played.
				try{		
					cmos.setMapaCampanhasAcionadasUltimaVenda(mapCampanhasFiltradas);
					cmos.setMapaQtdBrindesCampanhaUltimaVenda(this.mapCampanhasFiltradas);
					cmos.setMapaQtdBrindesCampanhaCompreConcorraUltimaVenda(mapCampanhas13);
				}
				catch(ExcecaoNaoLocal ex){
					CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde:: ERRO AO SALVAR CAMPOS NA CMOS.");
				}
				
				if(tela != null){
					// Blocks on the gift screen and keeps its result in retornoTela.
					retornoTela = tela.play();
				}							
		}   				
	
	}
			
		CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::processa - FIM");		
		return retorno;
	}
	
	/**
	 * Sums the value of each receipt of the sale paid with the store-card payment form, reading
	 * receipts by index from 1 up to the CMOS receipt count; with no receipts it returns zero.
	 */
	private CSIBigDecimal obterValorRecebimentoCartaoPernambucanas(GerenciadorCMOS cmos) {
		CSIBigDecimal valorRecebimentoCartaoPernambucanas = CSIBigDecimal.ZERO;
		Recebimento rec = null;
		for(int indice = 1;indice <= cmos.getNumRecebimento();indice++){
			rec = cmos.getRecebimento(indice);
			int formaTemp;
			try {
				// The payment form code comes from the general parameter
				// FORMA_RECEBIMENTO_CARTAO_PROPRIO; if reading or parsing it fails, 998 is used.
				// It is read again for each receipt.
				formaTemp = Integer.parseInt(ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO"));
			} catch (Exception e) {
				formaTemp = 998;
			}

			// A receipt counts only when its associated form key, read as a ChaveInteira, equals
			// that code.
			if (formaTemp == ((ChaveInteira)rec.getFormaRecebimentoAssociada()).getValor()) {
				valorRecebimentoCartaoPernambucanas = valorRecebimentoCartaoPernambucanas.add(rec.getValorRecebimento());
			}
		}
		return valorRecebimentoCartaoPernambucanas;
	}
	
	/**
	 * Builds one ObjetoCampanha per trigger of each triggered campaign and registers new ones in
	 * the CMOS used-campaign list; any exception is logged and the objects built so far are
	 * returned.
	 */
	public List criaListaObjetosCampanha12e13(List listaCampanhasAcionadas, GerenciadorCMOS cmos, Componente componente){
		
		List listaObjetosCampanha = new ArrayList();
		
		try{
			if(listaCampanhasAcionadas != null && !listaCampanhasAcionadas.isEmpty()){
				

				CampanhaExtensivel campanha = null;
				CampanhaAcionada campanhaAcionada = null;
				Iterator itCampanhasAcionadas = listaCampanhasAcionadas.iterator();
				
				// Gift counts are computed once for all campaigns before the loop, since each
				// object below needs its campaign's total.
				HashMap mapBrinde = this.retornaQtdBrinde(listaCampanhasAcionadas, cmos);
				boolean isPagoValeTroca = AnalisadorCampanhas.possuiRecebimentoValeTroca(cmos);
				while(itCampanhasAcionadas.hasNext()){
					campanhaAcionada = (CampanhaAcionada)itCampanhasAcionadas.next();
					campanha = (CampanhaExtensivel)campanhaAcionada.getCampanha();
					
					boolean isImprimePincode = campanha.isImprimePincode();
					
					int tipoCampanha = ((Campanha)campanha).getTipo();
					ChaveTransacao chaveTransacao = cmos.getChaveTransacao();					
					
					// Type 13 campaigns that print a pincode get no objects when the sale has an
					// exchange-voucher receipt.
					if(tipoCampanha == 13 && isImprimePincode && isPagoValeTroca){						
						continue;
					} else {						
						trace("criaListaObjetosCampanha12e13 :: isImprimePincode = "+isImprimePincode);
						trace("criaListaObjetosCampanha12e13 :: chaveTransacao   = "+chaveTransacao);
						trace("criaListaObjetosCampanha12e13 :: tipoCampanha     = "+tipoCampanha);	
						
						List ativadoresCampanha = campanhaAcionada.getListaGatilhos();
						if(ativadoresCampanha != null && !ativadoresCampanha.isEmpty()){
							
							Iterator itAtivadores = ativadoresCampanha.iterator();
							
							// Card data for the objects: codCartao is the card code followed by
							// its check digit when present, and codCartaoBandeirado stays empty
							// unless the client has a band card code.
							DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
							String codCartao = null;
							String codCartaoBandeirado = "";
							
							if (dadosCliente != null){
								if(dadosCliente.getCodigoCartaoBand() != null){
									codCartaoBandeirado = dadosCliente.getCodigoCartaoBand();
								}
								
								if(dadosCliente.getCodCartao() != null){
									codCartao = dadosCliente.getCodCartao();
								}
								
								if(dadosCliente.getDigitoCartao() != null){
									codCartao = codCartao + dadosCliente.getDigitoCartao();
								}
								
							}
							
							
							while(itAtivadores.hasNext()){
								// A fresh object is made for each element of the trigger list
								// before the element is read, so elements that are not a Gatilho
								// are still added to the result, without item data.
								ObjetoCampanha objetoCampanhaGatilho = AnalisadorCampanhas.criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado, MicConsultaAutorizadorExterno.COD_USO_CUPOM_CAMPANHA);
								Object objItem = itAtivadores.next();
								
								if(objItem instanceof Gatilho){
									Gatilho gatilho = (Gatilho)objItem;
									
									// The trigger NSU is text; a non-numeric value throws and ends
									// the whole method through the outer catch.
									int nsuItem = Integer.parseInt(gatilho.getNsuEventoTransacao());
									objetoCampanhaGatilho.setNsuItem(nsuItem);
									objetoCampanhaGatilho.setCodigoItem(gatilho.getCodigoExterno());
									
									CSIBigDecimal descItem = gatilho.getDescontoUnitario();

									// With the quantity fixed at one the else branch runs, so the
									// object's discount is the trigger's unit discount and its
									// item count is one.
									CSIBigDecimal 	quantidade = CSIBigDecimal.UM;
									if(quantidade != null && quantidade.greater(CSIBigDecimal.UM)){
										CSIBigDecimal descTotal = descItem.multiply(quantidade, 2, 4);
										objetoCampanhaGatilho.setValorDescontoItem(descTotal);
									}else{
										objetoCampanhaGatilho.setValorDescontoItem(descItem);
									}
									
									objetoCampanhaGatilho.setNumeroItensVendidos(quantidade);
									
									objetoCampanhaGatilho.setTipoCondicionador("PG");
									
									// Reads the count retornaQtdBrinde stored under the object's
									// campaign code; a missing entry makes parseInt fail and ends
									// the method through the outer catch.
									int total = Integer.parseInt((String)mapBrinde.get(objetoCampanhaGatilho.getCodigoCampanha()));		
									objetoCampanhaGatilho.setQuantidadeBrindes(total);			
									
								    // An object equal to one already in the CMOS on campaign code,
								    // type, item count, NSU, gift count and condition type is
								    // skipped entirely: it is neither registered again nor
								    // returned.
								    Vector colecaoCampanhasUtilizadas = cmos.getCampanhasUtilizadas();
								    
								    if(colecaoCampanhasUtilizadas != null){
									    boolean gatilhoJaExistente = false;
									    ObjetoCampanha objetoCampanha;
									    Iterator iterator = colecaoCampanhasUtilizadas.iterator();
									    
									    while(iterator.hasNext()){
									        objetoCampanha = (ObjetoCampanha)iterator.next();
									        if(  (objetoCampanhaGatilho.getCodigoCampanha().equals(objetoCampanha.getCodigoCampanha()))
									                &&
									             (objetoCampanhaGatilho.getTipoCampanha() == objetoCampanha.getTipoCampanha())
									                &&
									             (objetoCampanhaGatilho.getNumeroItensVendidos().equals(objetoCampanha.getNumeroItensVendidos()))
									                &&
									             (objetoCampanhaGatilho.getNsuItem() == objetoCampanha.getNsuItem())
									                &&
									             (objetoCampanhaGatilho.getQuantidadeBrindes() == objetoCampanha.getQuantidadeBrindes())
									                &&							               
									             (objetoCampanhaGatilho.getTipoCondicionador().equals(objetoCampanha.getTipoCondicionador()))
									           ){
									            CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde :: criaListaObjetosCampanha12e13 :: objeto ja existente na cmos, ira despreza");
									            gatilhoJaExistente = true;
									            break;
									        }
									    }
									    if(gatilhoJaExistente){
									    	continue;
									    }
									}
									    	
								    // Only objects with at least one gift are registered in the
								    // CMOS; zero-gift objects are still returned.
								    if(total > 0)
								    {
								    	AnalisadorCampanhas.atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanhaGatilho);
								    }
								    							    	
								}
								
								listaObjetosCampanha.add(objetoCampanhaGatilho);
							}			
						}
					}		
				}
			}
		}catch(Exception e){
			CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::criaObjetoCampanha::erroOcorrido=" +e);
		}
		return listaObjetosCampanha;
	}
	
	/**
	 * Loads the last sale by its CMOS key inside a database transaction and, only when the given
	 * list is non-empty, copies it into the sale if it is a TransVendaComPedidoExtensivel and
	 * updates the record; always returns 0.
	 */
	protected int atualizaTransacaoCampanha12(Componente componente,GerenciadorCMOS cmos, Vector campanhaUtilizadas){
		// The concentrator is fetched outside the try, so a failure here reaches the caller.
		ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
				
		CADBancoTransacoes cadBanco = null;
		try {
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBanco.beginTransaction(7);
			TLogVenda tlogVenda = (TLogVenda)concentrador.getCadastroTransacoesVenda();
			venda = (TransacaoVenda)tlogVenda.busca(cmos.getChaveUltimaTransacaoVenda());
			if((campanhaUtilizadas != null) && (!campanhaUtilizadas.isEmpty()))
			{
				if(venda instanceof TransVendaComPedidoExtensivel)
				{
					((TransVendaComPedidoExtensivel)venda).setCampanhasUtilizadas(new CSIVector(campanhaUtilizadas));
				}
				
				CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::vou atualizar a transação de venda setando a lista de objetos campanha");
				tlogVenda.atualiza(venda);
			}
			// The transaction is committed even when nothing was updated.
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				// On any failure the transaction is rolled back and both errors are logged; if the
				// bank cadastre itself could not be obtained, cadBanco is null and the failed
				// rollback lands in the inner handler.
				cadBanco.rollbackTransaction();
			} catch (Exception e2) {
				CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::atualizaTransacaoCampanha12=" +e2);
				e2.printStackTrace();
			}
			CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::atualizaTransacaoCampanha12::erroOcorrido=" +e);
			e.printStackTrace();
		}		
		return 0;		
	}
	/**
	 * For each triggered campaign derives a gift count from its participation requirement, applies
	 * any store-card bonus and adds it to this.mapCampanhasFiltradas, which it returns; an
	 * exception is logged and the map is returned as filled so far.
	 */
	private HashMap retornaQtdBrinde(List listaCampanhasAcionadas, GerenciadorCMOS cmos){
		try{
			if(listaCampanhasAcionadas != null && !listaCampanhasAcionadas.isEmpty()){		
				
				Iterator itCampanhasAcionadas = listaCampanhasAcionadas.iterator();
				CampanhaAcionada campanhaAcionada = null;
				CampanhaExtensivel campanha = null;
				int requisitoParticipacao = 0;
				CSIBigDecimal valorGatilho = CSIBigDecimal.ZERO;
				CSIBigDecimal qtdGatilho = CSIBigDecimal.ZERO;
				CSIBigDecimal qtdValor = CSIBigDecimal.ZERO;
				CSIBigDecimal qtdQuantidade = CSIBigDecimal.ZERO;
				CSIBigDecimal quantidade = CSIBigDecimal.ZERO;
				
				while(itCampanhasAcionadas.hasNext())
				{
					campanhaAcionada = (CampanhaAcionada)itCampanhasAcionadas.next();
					campanha = (CampanhaExtensivel)campanhaAcionada.getCampanha();				
					requisitoParticipacao = campanha.getRequisitoParticipacao();
					valorGatilho = campanhaAcionada.somaGatilho();
					// The trigger count is the size of the trigger list, while their summed value
					// comes from somaGatilho.
					qtdGatilho = new CSIBigDecimal(campanhaAcionada.getListaGatilhos().size(), 0);
					// Gifts by value: summed value divided by the minimum purchase at scale 0,
					// capped at the maximum prizes; e.g. 300 with a minimum of 100 gives 3, cut to
					// 2 if the maximum is 2. With no positive minimum the maximum itself is used.
					if(campanha.getValorMinimoCompra() != null && campanha.getValorMinimoCompra().greater(CSIBigDecimal.ZERO))
					{						
						qtdValor = valorGatilho.divide(campanha.getValorMinimoCompra(), 0, 1);
						
						if(qtdValor.intValue() > campanha.getQtdeMaximaPremios())
						{
							qtdValor = new CSIBigDecimal(campanha.getQtdeMaximaPremios(), 0);
						}
					}
					else
					{
						qtdValor = new CSIBigDecimal(campanha.getQtdeMaximaPremios(), 0);
					}
					// Gifts by quantity: trigger count divided by the minimum product count,
					// capped at the maximum prizes in the same way.
					qtdQuantidade = (qtdGatilho).divide(campanha.getQtdeMinimaProdutos(), 0, 1);
					
					if(qtdQuantidade.intValue() > campanha.getQtdeMaximaPremios())
					{
						qtdQuantidade = new CSIBigDecimal(campanha.getQtdeMaximaPremios(), 0);
					}
					
					CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde :: retornaQtdBrinde :: Campanha :: " + campanha.getChaveString() + " :: qtdBrindesPorValor :: " + qtdValor + " :: qtdBrindesPorQuantidade :: " + qtdQuantidade);
			
					// Requirement 1 uses the value count, 2 the quantity count, 3 the smaller of
					// the two and 4 the larger; with value 3 and quantity 2, requirement 3 gives 2
					// and requirement 4 gives 3.
					if(1 == requisitoParticipacao)
					{
						CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::retornaQtdBrinde:: requisitoParticipacao :: " + requisitoParticipacao + " por Valor");
						quantidade = qtdValor;					
					}else if(2 == requisitoParticipacao){
							CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::retornaQtdBrinde:: requisitoParticipacao :: " + requisitoParticipacao + " por Quantidade");
							quantidade = qtdQuantidade;						
						}else if(3 == requisitoParticipacao)
						{
							CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::retornaQtdBrinde:: requisitoParticipacao :: " + requisitoParticipacao + " por Valor E Quantidade");
							if(qtdValor.greater(qtdQuantidade))
							{
								quantidade = qtdQuantidade;
							}
							else
							{
								quantidade = qtdValor;
							}
						}else if(4 == requisitoParticipacao)
						{
							CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::retornaQtdBrinde:: requisitoParticipacao :: " + requisitoParticipacao + " por Valor OU Quantidade");
							if(qtdValor.lesser(qtdQuantidade))
							{
								quantidade = qtdQuantidade;
							}
							else
							{
								quantidade = qtdValor;
							}
						}
					
					
					
						int tipoBonus = 0;
						int formaPagCartao = 0;
						int fatorBonus = 0;
						CSIBigDecimal valorMinCartao = null;
						CSIBigDecimal valorRecebimentoCartaoPernambucanas = null;
						
						// The card bonus is considered only when the CMOS holds no campaign
						// coupons.
						if(cmos.getCuponsCampanhas() == null || cmos.getCuponsCampanhas().size() == 0){
							boolean isCartaoBandeirado = false;
							boolean isCartaoPrivate = false;
							valorRecebimentoCartaoPernambucanas = obterValorRecebimentoCartaoPernambucanas(cmos);
							
						
						DadosClienteCrediario dados = cmos.getDadosClienteCrediario();
						// A band card takes precedence and needs a band code that is neither blank
						// nor equal to the literal tested here; only otherwise is the client
						// private-label, when a band code is present and the card code differs
						// from its own literal.
						if(dados != null && dados.getCodigoCartaoBand() != null && !dados.getCodigoCartaoBand().trim().equals("") && !dados.getCodigoCartaoBand().trim().equals("0000000000000000000"))
						{
							isCartaoBandeirado = true;
							
						}
						else
						{
							if(dados != null && dados.getCodigoCartaoBand() != null && !dados.getCodCartao().trim().equals("0000000000000"))
							{
								isCartaoPrivate = true;								
							}	
						}
						
						CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde:: isCartaoBandeirado, isCartaoBandeirado = " + isCartaoBandeirado + "|" + isCartaoPrivate);
						
						// Only type 12 and 13 campaigns that already earned at least one gift can
						// get a bonus.
						if((campanha.getTipo() == 13 || campanha.getTipo() == 12) && quantidade.intValue() > 0)
						{
							formaPagCartao = campanha.getBonusCartaoPernambucanas();
							valorMinCartao = campanha.getValorMinimoCartao();
							
							if (valorMinCartao == null){
								valorMinCartao = CSIBigDecimal.ZERO;
							}
							
							// Bonus form 1 needs a private-label card, 2 a band card and 3 any
							// client; in each case the store-card receipts must reach the
							// campaign's minimum card value, and a missing minimum counts as zero.
							boolean pode1 = (formaPagCartao == 1 && isCartaoPrivate);
							boolean pode2 = (formaPagCartao == 2 && isCartaoBandeirado);
							boolean pode3 = (formaPagCartao == 3);
							boolean pode4 = valorRecebimentoCartaoPernambucanas.greaterOrEquals(valorMinCartao);
																					
							if((pode1 || pode2 || pode3) && pode4)							
							{
								tipoBonus = ((CampanhaExtensivel)campanha).getTipoBonus();
								// A non-positive bonus type or factor becomes 1; type 1 adds the
								// factor and type 2 multiplies by it, so 2 gifts with factor 3
								// become 5 or 6. Other types leave the count as it is.
								if(tipoBonus <= 0){
									tipoBonus = 1;
								}
								fatorBonus = campanha.getFatorBonus();
								if(fatorBonus <= 0)
								{
									fatorBonus = 1;
								}
								// 1 = acrescimo, 2 = multiplicador
								if(tipoBonus == 1)
								{
									quantidade = quantidade.add(new CSIBigDecimal("" + fatorBonus));
								}
								else if(tipoBonus == 2)
								{
									quantidade = quantidade.multiply(new CSIBigDecimal("" + fatorBonus));
								}
							}
						}
						}
				
					// Runs for every campaign in the list, so repeated codes add up in the map.
					preecheMapQtdBrinde(campanha, quantidade);
				}		
			}
		}catch(Exception e){
			CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde::retornaQtdBrinde::erroOcorrido=" +e);
		}
		return this.mapCampanhasFiltradas;
	}
	
	/**
	 * A new code stores the count's text, while an existing one is parsed and summed, e.g. "2"
	 * plus 1 becomes "3". No method here clears the map, so counts from earlier calls on the same
	 * instance remain.
	 */
	private void preecheMapQtdBrinde(CampanhaExtensivel objCampanha, CSIBigDecimal quantidade){			
		int total = 0;
		
		if(!mapCampanhasFiltradas.containsKey(objCampanha.getCodigo())){
			mapCampanhasFiltradas.put(objCampanha.getCodigo(), String.valueOf(quantidade));						
		}
		else{
			String qtdCampanha = (String) mapCampanhasFiltradas.get(objCampanha.getCodigo());
			total = Integer.parseInt(qtdCampanha);			
			total += quantidade.intValue();			
			mapCampanhasFiltradas.put(objCampanha.getCodigo(), String.valueOf(total));
		}
	}
	
	/**
	 * Logs a message prefixed with the class name.
	 */
	private void trace(String msg){
		CSIDebug.println("MicDistribuiCampanhaCompreGanheBrinde :: " + msg);
	}
}
