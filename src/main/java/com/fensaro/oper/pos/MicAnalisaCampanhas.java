/*
 * Builds, for the current sale, a map from campaign type key to the list of campaigns that apply,
 * and stores it in the CMOS manager, where MicAnalisaCampanhasPorProduto later reads it. processa
 * first decides whether there is anything to analyse. It then takes campaign keys from the order's
 * unused campaigns or from the customer credit data and groups them by type with
 * obtemListaCampanhasTotalizacao. Next it merges in the CMOS campaign collection with
 * adicionarCampanhasNoMapa. Finally the type 9 and type 10 lists are replaced by what
 * RanqueadorCampanhas.simularCampanhas returns for them.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.Teclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.RanqueadorCampanhas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoExtensivel;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class MicAnalisaCampanhas extends MicroOperacao {
	/**
	 * Map keys for each campaign group, equal to the String form of campanha.getTipo(), except
	 * that type 2 campaigns are filed under tipoProdMerc and type 15 campaigns under
	 * tipoImprCupomValeDescto.
	 */
	private final String tipoCC = String.valueOf(9), 
			             tipoProdMerc = String.valueOf(10),
			             tipoGanheBrinde = String.valueOf(12),
			             tipoCompreConcorra = String.valueOf(13),
			             tipoPrimeiraCompra = String.valueOf(11),
			             tipoImprCupomValeDescto = String.valueOf(14);

	/**
	 * Returns 2 when CMOS can't be read, when the early checks find nothing to analyse, or when
	 * the map ends up empty. Otherwise it returns 0, even after an exception was caught while
	 * building the map; in that case the map kept in CMOS stays null.
	 */
	public final int processa(Componente componente, EventoTransicaoEstado evento,
	        ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicAnalisaCampanhas::processa - INICIO");
		GerenciadorCMOS cmos = null;
		
		ControladorPerifericos control = componente.getPerifericos();
		try {
			cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
		}
		catch (Exception e) {
		    CSIDebug.println("MicAnalisaCampanhas::processa::erroOcorrido="+e);
		    e.printStackTrace();
			return 2;
		}
		//teste inicial para saber se esta na operacao de vendas e, portanto,
		//ja temos o pedido criado em algum formato, ou se esta na operacao de pedido de fila (PapaFila).
		if ((cmos.getPedidoVenda() == null) && (cmos.getPedidoPapaFila() == null)
				&& (cmos.getColecaoCampanhas() == null)
				&& ((cmos.getDadosClienteCrediario() == null)
						|| (cmos.getDadosClienteCrediario() != null
								&& cmos.getDadosClienteCrediario()
										.getCampanhas() == null)
						|| (cmos.getDadosClienteCrediario() != null
								&& cmos.getDadosClienteCrediario()
										.getCampanhas() != null
								&& cmos.getDadosClienteCrediario()
										.getCampanhas().isEmpty()))) {
			// This block is reached only when there is no sale order, no queue order, no CMOS
			// campaign collection and no non-empty customer campaign list. A keyboard event is put
			// back into data entry as a generic event with an empty string, and the step ends with
			// 2.
			if ((evento.getSource()) instanceof Teclado) {
				control.getEntradaDeDados().insereEventoComoGenerico(control.getGerenciadorEventos().getEvento(), "");
				return 2;
			}
			// Pending scanner events also end the step with 2.
			if (control.getEntradaDeDados().getNumEventosScanner() > 0)
				return 2;
			// With no keyboard or scanner input waiting, analysis goes on only while the total
			// debt is above zero.
			CSIBigDecimal total = cmos.getTotalDivida();
			if(total.lesserOrEquals(CSIBigDecimal.getZero())) {
				return 2;
			}
		}
		HashMap mapaCampanhasValidas = null;
		try {
			// Reset on every run that gets past the checks above.
			cmos.setUtilizouCupomCampanha15(false);
			Collection colecaoCampanhas = null;
			// Keys come from the order's unused campaigns when the order is a PedidoExtensivel
			// with a non-null list, and otherwise from the customer credit data, if any; the two
			// sources are never combined.
			PedidoVenda pedidoVenda = cmos.getPedidoVenda();
			if (pedidoVenda != null && pedidoVenda instanceof PedidoExtensivel
					&& ((PedidoExtensivel)pedidoVenda).getCampanhasNaoUtilizadas()!=null){
				colecaoCampanhas = ((PedidoExtensivel)pedidoVenda).getCampanhasNaoUtilizadas();
			} else if(cmos.getDadosClienteCrediario()!= null){
				DadosClienteCrediario dadosCliente = cmos.getDadosClienteCrediario();
				if(dadosCliente.getCampanhas()!=null){
					colecaoCampanhas = dadosCliente.getCampanhas(); 
				}
			}
			// Cleared before rebuilding, so an early return or a caught exception leaves no map
			// from a previous run in CMOS.
			cmos.setMapaCampanhasOnda5(null);
			if (colecaoCampanhas != null && !colecaoCampanhas.isEmpty()) {
				mapaCampanhasValidas = obtemListaCampanhasTotalizacao(componente, colecaoCampanhas);
			}
			
			// The CMOS campaign collection is merged into the same map, which is created if the
			// first source gave nothing; campaigns already in a group are not added twice.
			if (cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty()){
				if (mapaCampanhasValidas == null){
					mapaCampanhasValidas = new HashMap();
				}
				adicionarCampanhasNoMapa(componente, mapaCampanhasValidas,cmos.getColecaoCampanhas());
			}
			
			// CMOS keeps the null set above in this case.
			if(mapaCampanhasValidas == null || mapaCampanhasValidas.isEmpty()) return 2;			
			
			/*Para cada tipo presente no mapa, regrava a lista de campanhas desse tipo;
			as listas dos tipos 9 e 10 passam antes pela simulacao do RanqueadorCampanhas. */
			
		    if (mapaCampanhasValidas.containsKey(String.valueOf(9))){
	    		List listaCampanhas = (List)mapaCampanhasValidas.get(String.valueOf(9));
	            listaCampanhas = (List)RanqueadorCampanhas.simularCampanhas(listaCampanhas,
	            		cmos.getConjuntoEventoTransacao(), componente, 9);
	            mapaCampanhasValidas.put(String.valueOf(9),listaCampanhas);    		
		    }
		    if (mapaCampanhasValidas.containsKey(String.valueOf(10))){
	    		List listaCampanhas = (List)mapaCampanhasValidas.get(String.valueOf(10));
	            listaCampanhas = (List)RanqueadorCampanhas.simularCampanhas(listaCampanhas,
	            		cmos.getConjuntoEventoTransacao(), componente, 10);
	            mapaCampanhasValidas.put(String.valueOf(10),listaCampanhas);    		
		    }
		    if (mapaCampanhasValidas.containsKey(String.valueOf(12))){
	    		List listaCampanhas = (List)mapaCampanhasValidas.get(String.valueOf(12));
	    		mapaCampanhasValidas.put(String.valueOf(12),listaCampanhas);    		
		    }
		    if (mapaCampanhasValidas.containsKey(String.valueOf(13))){
	    		List listaCampanhas = (List)mapaCampanhasValidas.get(String.valueOf(13));
	    		mapaCampanhasValidas.put(String.valueOf(13),listaCampanhas);    		
		    }
		    if (mapaCampanhasValidas.containsKey(String.valueOf(14))){
	    		List listaCampanhas = (List)mapaCampanhasValidas.get(String.valueOf(14));
	    		mapaCampanhasValidas.put(String.valueOf(14),listaCampanhas);    		
		    }
		    
	       // Stored only once every step above has finished without an exception.
	       cmos.setMapaCampanhasOnda5(mapaCampanhasValidas);
		}
		catch(Exception e){
			e.printStackTrace();
		}
		
		CSIDebug.println("MicAnalisaCampanhas::processa - FIM");
		return 0;
	}    
	
	/**
	 * Each group starts from the list already in the map, so new campaigns are appended to those
	 * same list objects. A campaign goes only to the first group its type matches, and only if
	 * that group does not already contain it by equals; types outside the groups are ignored. Only
	 * non-empty groups are written back, and the map must not be null.
	 */
	private void adicionarCampanhasNoMapa(Componente componente, HashMap mapaCampanhasValidas, Vector colecaoCampanhas) {
		List listaCampanhasCC = new ArrayList();
		List listaCampanhasProdMerc = new ArrayList();
		List listaCampanhasGanheBrinde = new ArrayList();
		List listaCampanhasCompreConcorra = new ArrayList();
		List listaCampanhasPrimeiraCompra = new ArrayList();
		List listaCampanhasImprCupomValeDescto = new ArrayList();
		if (mapaCampanhasValidas != null && !mapaCampanhasValidas.isEmpty()){
			if (mapaCampanhasValidas.containsKey(tipoCC)){
				listaCampanhasCC = (List)mapaCampanhasValidas.get(tipoCC);
			}
			if (mapaCampanhasValidas.containsKey(tipoProdMerc)){
				listaCampanhasProdMerc = (List)mapaCampanhasValidas.get(tipoProdMerc);
			}
			if (mapaCampanhasValidas.containsKey(tipoGanheBrinde)){
				listaCampanhasGanheBrinde = (List)mapaCampanhasValidas.get(tipoGanheBrinde);
			}
			if (mapaCampanhasValidas.containsKey(tipoCompreConcorra)){
				listaCampanhasCompreConcorra = (List)mapaCampanhasValidas.get(tipoCompreConcorra);
			}	
			if (mapaCampanhasValidas.containsKey(tipoPrimeiraCompra)){
				listaCampanhasPrimeiraCompra = (List)mapaCampanhasValidas.get(tipoPrimeiraCompra);
			}
			if (mapaCampanhasValidas.containsKey(tipoImprCupomValeDescto)){
				listaCampanhasImprCupomValeDescto = (List)mapaCampanhasValidas.get(tipoImprCupomValeDescto);
			}
		} 
		// Unlike obtemListaCampanhasTotalizacao, campaigns here need not be CampanhaExtensivel.
		Collection colecao = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente,colecaoCampanhas);
		Iterator iterator = colecao.iterator();
		while (iterator.hasNext()) {
			Campanha campanha = (Campanha) iterator.next();
			if (campanha.getTipo() == 9
					&& ! listaCampanhasCC.contains(campanha)) {
				listaCampanhasCC.add(campanha);
			} else if ((campanha.getTipo() == 10 || campanha.getTipo() == 2) 
					&& ! listaCampanhasProdMerc.contains(campanha)){
				listaCampanhasProdMerc.add(campanha);
			}else if (campanha.getTipo() == 12
					&& ! listaCampanhasGanheBrinde.contains(campanha)) {
				listaCampanhasGanheBrinde.add(campanha);
			}else if  (campanha.getTipo() == 13
					&& ! listaCampanhasCompreConcorra.contains(campanha)){
				listaCampanhasCompreConcorra.add(campanha);
			}else if (campanha.getTipo() == 11
					&& ! listaCampanhasPrimeiraCompra.contains(campanha)){
				listaCampanhasPrimeiraCompra.add(campanha);
			}else if ((campanha.getTipo() == 14 || 
					campanha.getTipo() == 15)
					&& ! listaCampanhasImprCupomValeDescto.contains(campanha)){
				listaCampanhasImprCupomValeDescto.add(campanha);
			}
		}
		if (listaCampanhasCC.size()>0)
			mapaCampanhasValidas.put(tipoCC, listaCampanhasCC);
		if (listaCampanhasProdMerc.size()>0)
			mapaCampanhasValidas.put(tipoProdMerc, listaCampanhasProdMerc);
		if (listaCampanhasGanheBrinde.size()>0)
			mapaCampanhasValidas.put(tipoGanheBrinde, listaCampanhasGanheBrinde);
		if (listaCampanhasCompreConcorra.size()>0)
			mapaCampanhasValidas.put(tipoCompreConcorra, listaCampanhasCompreConcorra);
		if (listaCampanhasPrimeiraCompra.size()>0)
			mapaCampanhasValidas.put(tipoPrimeiraCompra, listaCampanhasPrimeiraCompra);
		// The pairing filter sees the merged group, so it also covers type 14 and 15 campaigns
		// that came from the first source.
		if (listaCampanhasImprCupomValeDescto.size()>0){
			listaCampanhasImprCupomValeDescto = obterCampanhasEmPar(listaCampanhasImprCupomValeDescto, componente);
			mapaCampanhasValidas.put(tipoImprCupomValeDescto, listaCampanhasImprCupomValeDescto);
		}	
	}
/**
 * Verifica se na colecao de chavesCampanhas eh de algum tipo valido, e retorna um HashMap com as chaves de 
 * tipo e o valor uma lista de campanhas (CampanhaExtensivel) valida.
 * 
 * @return HashMap
 */
	private HashMap obtemListaCampanhasTotalizacao(Componente componente,Collection colecaoChavesCampanha) {
		List listaCampanhasCC = new ArrayList();
		List listaCampanhasProdMerc = new ArrayList();
		List listaCampanhasGanheBrinde = new ArrayList();
		List listaCampanhasCompreConcorra = new ArrayList();
		List listaPrimeiraCompraBandeirado = new ArrayList();
		List listaCampanhasImprCupomValeDescto = new ArrayList();
		
		HashMap mapaCampanhas = new HashMap();
		
		// A null key collection yields an empty map, never null.
		if(colecaoChavesCampanha != null){
			Collection colecao = AnalisadorCampanhas.buscaCampanhasPorColecaoChavesCampanha(componente,colecaoChavesCampanha);

			CampanhaExtensivel campanhaExtensivel = null;
			Iterator itCampanhas = colecao.iterator();
			while (itCampanhas.hasNext()) {
				Campanha campanha = (Campanha) itCampanhas.next();
				int tipoCamp = campanha.getTipo();
				
				// Types 2 and 15 are accepted and filed under the keys of types 10 and 14. Other
				// types, and campaigns that are not CampanhaExtensivel, are dropped; duplicates
				// are not filtered here.
				boolean isCampanhaValida = tipoCamp == 9
										|| tipoCamp == 10
										|| tipoCamp == 12
										|| tipoCamp == 13
										|| tipoCamp == 14
										|| tipoCamp == 15 
										|| tipoCamp == 11
										|| tipoCamp == 2;
				
				if (isCampanhaValida){
					if(campanha != null && campanha instanceof CampanhaExtensivel){
						campanhaExtensivel = (CampanhaExtensivel) campanha;
			
						if (tipoCamp == 9){
							listaCampanhasCC.add(campanhaExtensivel);
						}
						if (tipoCamp == 10 || tipoCamp == 2){
							listaCampanhasProdMerc.add(campanhaExtensivel);
						}
						if (tipoCamp == 12){
							listaCampanhasGanheBrinde.add(campanhaExtensivel);
						}
						if (tipoCamp == 13){
							listaCampanhasCompreConcorra.add(campanhaExtensivel);
						}
						if (tipoCamp == 11){
							listaPrimeiraCompraBandeirado.add(campanhaExtensivel);
						}
						if (tipoCamp == 14
						|| tipoCamp == 15){
							listaCampanhasImprCupomValeDescto.add(campanhaExtensivel); 
						}
					}
				}
			}
			
			if (listaCampanhasCC.size()>0)
				mapaCampanhas.put(tipoCC,listaCampanhasCC);
			if (listaCampanhasProdMerc.size()>0)
				mapaCampanhas.put(tipoProdMerc,listaCampanhasProdMerc);		
			if (listaCampanhasGanheBrinde.size()>0)
				mapaCampanhas.put(tipoGanheBrinde,listaCampanhasGanheBrinde);		
			if (listaCampanhasCompreConcorra.size()>0)
				mapaCampanhas.put(tipoCompreConcorra, listaCampanhasCompreConcorra);
			if (listaPrimeiraCompraBandeirado.size()>0)
				mapaCampanhas.put(tipoPrimeiraCompra, listaPrimeiraCompraBandeirado);		
			// This group is stored without the pairing filter that adicionarCampanhasNoMapa
			// applies.
			if (listaCampanhasImprCupomValeDescto.size()>0)
				mapaCampanhas.put(tipoImprCupomValeDescto,listaCampanhasImprCupomValeDescto);		
		}
		return mapaCampanhas;
	}
/*
 * Recebe uma lista de campanhas dos tipos 14 e 15 e retorna as que formam par (mesmo codigo) na lista.
 * Uma campanha sem par na lista so e mantida se existir a campanha do tipo 15 com o mesmo codigo.
 */
	private List obterCampanhasEmPar(List listaCampanhasImprCupomValeDescto,Componente componente) {
		List listaParCampanhas = new ArrayList();
		Map codCampanhas = new HashMap();
		// The first pass maps each code to the types seen for it, joined by ';'. Since the caller
		// passes only types 14 and 15, every repeat of a code is appended, so any code seen twice
		// counts as a pair, even as "14;14".
		for (int i = 0; i < listaCampanhasImprCupomValeDescto.size(); i++) {
			Campanha c = (Campanha)listaCampanhasImprCupomValeDescto.get(i);
			String cod = c.getCodigo();
			if (codCampanhas.containsKey(cod)){
				String tipo = (String)codCampanhas.get(cod);
				if (tipo.indexOf("14") != -1){
					codCampanhas.put(cod, String.valueOf(tipo+";"+c.getTipo()));
				} else if (tipo.indexOf("15") != -1){
					codCampanhas.put(cod, String.valueOf(tipo+";"+c.getTipo()));
				}
			} else {
				codCampanhas.put(cod, String.valueOf(c.getTipo()));
			}
		}
		// The second pass keeps campaigns in list order. Example: A/14, A/15 and B/14 give
		// A→"14;15" and B→"14"; both A campaigns are kept, while B/14 is kept only if a type 15
		// campaign with code B is found.
		for (int i = 0; i < listaCampanhasImprCupomValeDescto.size(); i++) {
			Campanha c = (Campanha)listaCampanhasImprCupomValeDescto.get(i);
			String cod = c.getCodigo();
			if (codCampanhas.containsKey(cod)){
				String tipos = (String)codCampanhas.get(cod);
				if (tipos.indexOf(";") != -1){
					listaParCampanhas.add(c);
				} else {
					// One lookup per unpaired campaign; a null result drops it.
					Campanha campanha = consultaCampanha15(componente,new ChaveCampanha(cod,15));
					if (campanha != null)
						listaParCampanhas.add(c);
				}
			}
		}
		return listaParCampanhas;
	}
	/**
	 * Looks up one campaign by code and type through AnalisadorCampanhas and returns its result,
	 * including null.
	 */
	private Campanha consultaCampanha15(Componente componente,ChaveCampanha chaveCampanha) {
		Campanha campanha = null;
		campanha = AnalisadorCampanhas.buscaCampanha(componente,chaveCampanha);
		return campanha;
	}
}
