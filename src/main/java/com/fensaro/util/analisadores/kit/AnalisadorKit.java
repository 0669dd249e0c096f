/*
 * Finds which product kits a sale fully contains, then applies kit tax data to the matched items.
 * Each kit is stored as rows pairing a kit code with an NCM code and an optional origin code.
 * recuperaKitsElegiveis goes through vendaPossuiKits, which groups the kit rows by kit code,
 * orders the kits by size and asks buscaKitsNaVenda for complete matches over parallel arrays of
 * sale NCMs and origins. The result maps each kit code to a Vector of Integer sale-item indices.
 * ajustarAliquotaProdutoKit and validaKitsElegiveisValorReferencia take that map and reload the
 * kit rows. getMyInstance must run first, because the no-argument buscaKitsNCM reads the static
 * componente it sets.
 */
package com.fensaro.util.analisadores.kit;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.produtos.ProdutoTransacaoExtensivel;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.info.tiposGerais.ObjetoClonavel;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Single shared instance; because componente is static, every caller works with the Componente
 * passed by the most recent getMyInstance call.
 */
public class AnalisadorKit {
	
	private static AnalisadorKit myInstance = null;
	/**
	 * Read by the no-argument buscaKitsNCM; it stays null until getMyInstance has been called
	 * once.
	 */
	private static Componente componente;
	
	/**
	 * Synchronized so that only one instance is ever created. componente is replaced on every
	 * call, even when the instance already exists.
	 */
	public static synchronized AnalisadorKit getMyInstance(Componente comp){		
		if (myInstance == null){
			myInstance = new AnalisadorKit();						
		}
		componente = comp;
		return myInstance;
	}
	/**
	 * Metodo responsavel por verificar quais kits estão elegíveis para uma venda.
	 * @param codigosNCMsVendidos
	 * @param codigosOrigemVenda
	 * @return Map kitsElegiveis
	 */
	public Map recuperaKitsElegiveis(Object[] codigosNCMsVendidos, Object[] codigosOrigemVenda){
		// Returns null when either array is null. Otherwise it returns the map from
		// vendaPossuiKits, which may be empty.
		trace("recuperaKitsElegiveis :: INICIO");

		Map kitsElegiveis = null;
		// Both arrays are parallel: index i of each describes the same sale item, so they must
		// have at least the same length.
		if (codigosNCMsVendidos != null && codigosOrigemVenda != null){
			kitsElegiveis = vendaPossuiKits(codigosNCMsVendidos, codigosOrigemVenda);
			
			if(kitsElegiveis != null && !kitsElegiveis.isEmpty()){
				return kitsElegiveis;
			}
		}

		return kitsElegiveis;
	}
	/**
	 * Metodo que estrutura os Kits da base
	 * @return mapKitNCMs
	 * @throws ExcecaoP2k 
	 */
	private Map recuperaEstruturaKitNCM() throws ExcecaoP2k {		
		// Reads through the static componente, so getMyInstance must already have been called.
		Collection kitsNCM = AnalisadorKit.buscaKitsNCM();
		// Groups rows by kit code, e.g. rows (10,A), (10,B), (20,C) become {10:[A,B], 20:[C]}.
		// Each list is an ArrayList, which later casts depend on; an empty map means no kit rows.
		Map mapKitNCMs = new HashMap();
		if(kitsNCM != null && !kitsNCM.isEmpty()){
			Iterator iterator = kitsNCM.iterator();		
			while (iterator.hasNext()) {
				ItemKitNCM item = (ItemKitNCM)iterator.next();			
				Long codigoKit = new Long(item.getCodigoKit());
				if(mapKitNCMs.containsKey(codigoKit)){
					List items = (ArrayList)mapKitNCMs.get(codigoKit);
					items.add(item);
					mapKitNCMs.put(codigoKit, items);
				}else{
					List items = new ArrayList();
					items.add(item);
					mapKitNCMs.put(codigoKit, items);
				}
			}	
		}
		return mapKitNCMs;
	}
	/**
	 * Metodo que tras todos os kitsItems da base
	 * @return Collection com kits da base
	 * @throws ExcecaoP2k
	 */
	public static Collection buscaKitsNCM() throws ExcecaoP2k {		
		trace("buscaKitsNCM :: INICIO");
		Collection kitsNCM = null;
		CADBancoItemKitNCM banco;
		CadastroItemKitNCM cadastro; 

		try {
			// Both the transaction handle and the query object come from the componente's registry
			// of stores.
			banco = (CADBancoItemKitNCM)componente.getConcentradorCadastros().getCadastroBancoItemKitNCM();
			cadastro = (CadastroItemKitNCM)componente.getConcentradorCadastros().getCadastroItemKitNCM();
		} catch (ExcecaoP2k e) {
			throw e;
		}

		try {
			// The read runs inside a transaction. If it fails, it is rolled back and any error
			// from the rollback is swallowed, so the caller sees the original ExcecaoP2k.
			banco.beginTransaction(6);

			kitsNCM = cadastro.busca();

			banco.commitTransaction();
		} catch (ExcecaoP2k e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception el) {
			}
			throw e;
		}
		return kitsNCM;
	}
	
	/**
	 * Metodo que tras todos os kitsItems da base
	 * @return Collection com kits da base
	 * @throws ExcecaoP2k
	 */
	public static Collection buscaKitsNCM(Componente componente) throws ExcecaoP2k {		
		trace("buscaKitsNCM :: INICIO");
		Collection kitsNCM = null;
		CADBancoItemKitNCM banco;
		CadastroItemKitNCM cadastro; 

		try {
			banco = (CADBancoItemKitNCM)componente.getConcentradorCadastros().getCadastroBancoItemKitNCM();
			cadastro = (CadastroItemKitNCM)componente.getConcentradorCadastros().getCadastroItemKitNCM();
		} catch (ExcecaoP2k e) {
			throw e;
		}

		try {
			banco.beginTransaction(6);

			kitsNCM = cadastro.busca();

			banco.commitTransaction();
		} catch (ExcecaoP2k e) {
			try {
				banco.rollbackTransaction();
			} catch (Exception el) {
			}
			throw e;
		}
		return kitsNCM;
	}
	/**
	 * @param arrayNcmsItensVenda
	 * @param arrayOrigemItensVenda
	 * @return
	 */
	private Map vendaPossuiKits(Object[] arrayNcmsItensVenda, Object[] arrayOrigemItensVenda) {
		trace("vendaPossuiKits :: INICIO");
		// Result: kit code -> Vector of Integer sale indices claimed by that kit. It stays empty
		// when loading fails or nothing matches.
		Map mapKitProduto = new HashMap();
		Map mapKitNCMs = null;
		try {
			if(arrayNcmsItensVenda != null && arrayNcmsItensVenda.length > 0){
				mapKitNCMs = this.recuperaEstruturaKitNCM();

				if (mapKitNCMs != null && !mapKitNCMs.isEmpty()) {
					// Largest kits come first, so they claim sale items before smaller kits can
					// take them.
					Long[] codigoKitsOrdenados = this.ordenaKitPorQtdItems(mapKitNCMs);
					// Indices already claimed by any kit; passed to buscaKitsNaVenda so that one
					// sale item counts toward at most one kit match.
					Vector indicesUtilizados = new Vector();

					for(int i=0;i<codigoKitsOrdenados.length;i++){
						Long codigoKit = codigoKitsOrdenados[i];
						Vector produtosUtilizadosPorKit = new Vector();
						ArrayList listaItemKitNCM = (ArrayList)mapKitNCMs.get(codigoKit);

						if(listaItemKitNCM != null && !listaItemKitNCM.isEmpty()){
							Vector produtosAcionamKit = null;
							// The same kit is matched again and again until no complete unused set
							// remains. Example: sale NCMs [A,B,A,B] and kit {A,B}: the first call
							// yields [0,1], the second yields [2,3].
							while((produtosAcionamKit = buscaKitsNaVenda(indicesUtilizados, listaItemKitNCM, arrayNcmsItensVenda, arrayOrigemItensVenda, codigoKit)) != null &&
									!produtosAcionamKit.isEmpty()){
								for(Iterator iterator = produtosAcionamKit.iterator();iterator.hasNext();){
									Integer indiceProduto = (Integer)iterator.next();
									if(!produtosUtilizadosPorKit.contains(indiceProduto)){
										produtosUtilizadosPorKit.add(indiceProduto);
										indicesUtilizados.add(indiceProduto);
									}
								}
								// Once every sale item is claimed (4 of 4 in the example), no
								// other kit can match, so this kit is recorded and the map returns
								// at once.
								if(indicesUtilizados.size() < arrayNcmsItensVenda.length){
									continue;
								}
								if(produtosUtilizadosPorKit != null && !produtosUtilizadosPorKit.isEmpty()){
									mapKitProduto.put(codigoKit, produtosUtilizadosPorKit);
								}
								return mapKitProduto;
							}
						}

						if(produtosUtilizadosPorKit != null && !produtosUtilizadosPorKit.isEmpty()){
							mapKitProduto.put(codigoKit, produtosUtilizadosPorKit);
						}
					}
				}
			}
		} catch (ExcecaoP2k e1) {
			e1.printStackTrace();
		} finally {
			if(mapKitNCMs != null) {
				mapKitNCMs.clear();
				mapKitNCMs = null;
			}
		}
		return mapKitProduto;
	}

	
	/**
	 * @param indicesJaUtilizados
	 * @param ncmsKit
	 * @param arrayNcmsItensVenda
	 * @param arrayOrigemItensVenda
	 * @param codigoKit
	 * @return
	 */
	private Vector buscaKitsNaVenda(Vector indicesJaUtilizados, ArrayList ncmsKit, Object[] arrayNcmsItensVenda, Object[] arrayOrigemItensVenda, Long codigoKit) {
		Vector retorno = new Vector();
		
		//Variavel para Criticar se uma determinada, Venda é considerada um KIT Completo.
		boolean flagKitCompleto = false;
		int contProd = 0;
		
		// For each kit row, the first sale index with an equal NCM, an accepted origin and no
		// prior claim is taken, and the search moves to the next row. Each row contributes at most
		// one index.
		for (Iterator iterator = ncmsKit.iterator(); iterator.hasNext();) {
			ItemKitNCM itemKitNcm = (ItemKitNCM)iterator.next();
			// A null row counts toward ncmsKit.size() but can never add an index, so a kit
			// containing one never completes.
			if(itemKitNcm != null){
				Long codigoNCMKit = new Long(itemKitNcm.getNcm());
				for(int i=0;i<arrayNcmsItensVenda.length;i++){
					Long ncmProdutoVenda = (Long)arrayNcmsItensVenda[i];
					Long codigoOrigemProduto = (Long)arrayOrigemItensVenda[i];
					boolean codOrigemValido = this.verificaCodigoOrigem(itemKitNcm.getCodigoOrigemProduto(), codigoOrigemProduto);
					if(codigoNCMKit.equals(ncmProdutoVenda) && !codOrigemValido){
						trace("Validando o produto de indice " + i + " com NCM: " + ncmProdutoVenda);
						trace("O codigo de origem(" + itemKitNcm.getCodigoOrigemProduto() + ") do KIT " + codigoKit + " não e igual ao codigo de origem do produto (" + codigoOrigemProduto+")");
					}
					// Only indices claimed in earlier calls are excluded; indices picked within
					// this same call are not checked against each other.
					if(codigoNCMKit.equals(ncmProdutoVenda) && codOrigemValido && !indicesJaUtilizados.contains(new Integer(i))){
						retorno.add(new Integer(i));
						contProd++;
						// contProd reaches the kit size only when every row found an index, which
						// marks the kit as complete.
						if(contProd > 0 && contProd == ncmsKit.size()){
							flagKitCompleto = true;
							break;
						}
						break;
					}
				}
			}
		}
		
		//Se essa Variavel estiver 'TRUE', é considerado um KIT Completo.
		if(flagKitCompleto) {
			return retorno;
		}else{
			return null;
		}
	}
	/**
	 * @param codigoOrigemKit
	 * @param codigoOrigemProduto
	 * @return
	 */
	private boolean verificaCodigoOrigem(String codigoOrigemKit, Long codigoOrigemProduto){
		// A null kit origin acts as a wildcard. Otherwise the product origin's decimal text must
		// equal the kit text exactly, e.g. kit "2" and product 2L match, but kit "02" and product
		// 2L do not.
		boolean codigoOrigemValido = false;
		String codigoOrigemProdutoString = "";
		
		//Convertendo o o 'codigoOrigemProduto' (Long) para String, para efetuar a comparacao.
		if(codigoOrigemProduto != null) {
			codigoOrigemProdutoString = String.valueOf(codigoOrigemProduto);
		}
		
		if(codigoOrigemKit == null) {
			codigoOrigemValido = true;
		}else if (codigoOrigemKit.equals(codigoOrigemProdutoString)) {
			codigoOrigemValido = true;
		}
		return codigoOrigemValido;
	}
	/**
	 * @param mapKitIndiceProduto
	 * @param mapProdutos
	 * @param cmos
	 * @return
	 */
	public boolean ajustarAliquotaProdutoKit(Map mapKitIndiceProduto, Map mapProdutos, GerenciadorCMOS cmos) {
		// Turns false only when the kit rows cannot be loaded; a CMOS write failure still returns
		// true.
		boolean retorno = true;
		ProdutoTransacaoExtensivel produtoExt;
		Map mapKitBaseOO = new HashMap();
		// Ordinance messages collected from matched kits; they are handed to cmos at the end, even
		// when empty.
		ArrayList arrayKitNCM = new ArrayList();
		try {
			mapKitBaseOO = this.recuperaEstruturaKitNCM();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
			return false;
		}
		if(mapKitIndiceProduto != null && !mapKitIndiceProduto.isEmpty()){

			for (Iterator iteratorKit = mapKitIndiceProduto.keySet().iterator(); iteratorKit.hasNext();) {
				Long codigoKit = (Long)iteratorKit.next();
				Vector produtosUtilizadosPorKit = (Vector)mapKitIndiceProduto.get(codigoKit);
				int cont = 0;

				for(Iterator iterator = produtosUtilizadosPorKit.iterator();iterator.hasNext();){
					Integer indice = (Integer)iterator.next();
					// mapProdutos must be keyed by the same Integer sale indices as those stored
					// in mapKitIndiceProduto.
					produtoExt = (ProdutoTransacaoExtensivel)mapProdutos.get(indice);
					List itemsKitNcmBaseOO = (ArrayList)mapKitBaseOO.get(codigoKit);

					if(itemsKitNcmBaseOO != null && !itemsKitNcmBaseOO.isEmpty()){
						// The first kit row whose NCM equals the product's NCM supplies that
						// product's new PIS/COFINS rates and CSTs; the break below ends the
						// search.
						for(Iterator iterator2 = itemsKitNcmBaseOO.iterator();iterator2.hasNext();){
							ItemKitNCM itemKitNCM = (ItemKitNCM)iterator2.next();
							if(itemKitNCM != null){
								long ncm = produtoExt.getNCM();
								long ncmKit = itemKitNCM.getNcm();
								if(ncm == ncmKit){
									trace("Kit Acionado: " + itemKitNCM.getCodigoKit() + " - " + itemKitNCM.getDescricaoKit() + " NCM: " + itemKitNCM.getNcm());
									trace("Produto: " + produtoExt.getCodigoAutomacao() + " NCM Produto: " + produtoExt.getNCM());

									//Captura a tributacao padrao do produto.
									CSIBigDecimal aliqCOFINSAnt = produtoExt.getAliquotaCofins();
									CSIBigDecimal aliqPISAnt = produtoExt.getAliquotaPis();
									String cstCOFINSAnt = produtoExt.getCstCofins();
									String cstPISAnt = produtoExt.getCstPis();

									trace("ajustarAliquotaProdutoKit :: TRIBUTACAO ATUAL ***");
									trace("ajustarAliquotaProdutoKit :: ALIQUOTA COFINS = " + aliqCOFINSAnt);
									trace("ajustarAliquotaProdutoKit :: ALIQUOTA PIS    = " + aliqPISAnt);
									trace("ajustarAliquotaProdutoKit :: CST COFINS      = " + cstCOFINSAnt);
									trace("ajustarAliquotaProdutoKit :: CST PIS         = " + cstPISAnt);

									//Atualiza a tributacao com base na informada pelo kit na base OO.
									CSIBigDecimal aliqCOFINS = itemKitNCM.getAliquotaCOFINS();
									CSIBigDecimal aliqPIS = itemKitNCM.getAliquotaPIS();
									String cstCOFINS = itemKitNCM.getCstCOFINS();
									String cstPIS = itemKitNCM.getCstPIS();

									trace("ajustarAliquotaProdutoKit :: TRIBUTACAO ALTERADA POR KIT ***");
									trace("ajustarAliquotaProdutoKit :: ALIQUOTA COFINS = " + aliqCOFINS);
									trace("ajustarAliquotaProdutoKit :: ALIQUOTA PIS    = " + aliqPIS);
									trace("ajustarAliquotaProdutoKit :: CST COFINS      = " + cstCOFINS);
									trace("ajustarAliquotaProdutoKit :: CST PIS         = " + cstPIS);

									produtoExt.setAliquotaCofins(aliqCOFINS);
									produtoExt.setAliquotaPis(aliqPIS);
									produtoExt.setCstCofins(cstCOFINS);
									produtoExt.setCstPis(cstPIS);
									// Counts the products of this kit that found a matching row.
									cont++;
									// The messages are read only when the last product of the kit
									// matches, and they come from that product's row. Example:
									// with indices [0,1,2,3], they are added once, at cont 4; if
									// any product finds no row, none are added.
									if(cont == produtosUtilizadosPorKit.size()){
										
										//Chama a Mensagem de Portaria PPB que compoe os KITS acionados.
										//Regra: esta mensagem sera impressa somente quando a venda e acionada por KITS
										if(itemKitNCM.getFlagMensagemPortariaPPB() != null && itemKitNCM.getFlagMensagemPortariaPPB().equalsIgnoreCase("S")){
											if(itemKitNCM.getMensagemPortariaPPB() != null && !itemKitNCM.getMensagemPortariaPPB().equals("")){
												arrayKitNCM.add(itemKitNCM.getMensagemPortariaPPB());
											}else{
												trace("Mensagem PortariaPPB nula ou em branco no kit " + itemKitNCM.getCodigoKit());
											}
										}
										if(itemKitNCM.getFlagMensagemCodigoPortaria() != null && itemKitNCM.getFlagMensagemCodigoPortaria().equalsIgnoreCase("S")){
											if(itemKitNCM.getMensagemCodigoPortaria() != null && !itemKitNCM.getMensagemCodigoPortaria().equals("")){
												arrayKitNCM.add(itemKitNCM.getMensagemCodigoPortaria());
											}else{
												trace("Mensagem Codigo Portaria nula ou em branco no kit " + itemKitNCM.getCodigoKit());
											}
											break;
										}
									}
									break;
								}
							}
						}
					}
				}
			}
		}
		try {
			// Stores the collected messages on the CMOS manager; on failure the error is only
			// traced.
			cmos.setItensKitNCM(arrayKitNCM);
		} catch (ExcecaoNaoLocal e) {
			trace("Erro ao gravar Kits acionados na CMOS " + e);
			e.printStackTrace();
			return retorno;			
		}finally{
			// Runs on both paths, so the loaded kit structure is dropped before returning.
			mapKitBaseOO.clear();
			mapKitBaseOO = null;
		}
		return retorno;
	}
	/**
	 * @param mapKitNCMs
	 * @return
	 */
	public Long[] ordenaKitPorQtdItems(Map mapKitNCMs) {
		// Returns null for a null or empty map.
		Long[] retorno = null;
		if(mapKitNCMs != null && !mapKitNCMs.isEmpty()){
			int qtdItem;
			Long codigoKit;
			ArrayList listaItemKitNCM;
			int tamArray = mapKitNCMs.size();
			retorno = new Long[tamArray];
			Vector kitsUtilizados = new Vector();

			// Selection by repeated scans: each pass picks the unclaimed kit with the most rows.
			// Example: {10:[A,B], 20:[C], 30:[D,E,F]} gives [30,10,20].
			for(int i=0;i<tamArray;i++){
				int qtdTemp = 0;
				Long codigoKitTemp = null;
				for (Iterator iteratorKit = mapKitNCMs.keySet().iterator(); iteratorKit.hasNext();) {
					codigoKit = (Long)iteratorKit.next();

					listaItemKitNCM = (ArrayList)mapKitNCMs.get(codigoKit);

					if(!kitsUtilizados.contains(codigoKit)){
						if(listaItemKitNCM != null && !listaItemKitNCM.isEmpty()){
							qtdItem = listaItemKitNCM.size();
							// The strict > keeps the first kit seen among equal sizes, so ties
							// follow the HashMap iteration order.
							if(qtdItem > qtdTemp){
								qtdTemp = qtdItem;
								codigoKitTemp = codigoKit;
							}
						}
					}
				}

				// Kits with null or empty lists are never picked, which leaves trailing null
				// slots.
				if(codigoKitTemp != null){
					kitsUtilizados.add(codigoKitTemp);
					retorno[i] = codigoKitTemp;
				}
			}
		}
		return retorno;
	}
	/**
	 * @param msg
	 */
	private static void trace(String msg) {
		// Prefixes the class name so the debug output can be attributed to this class.
		String classe = "AnalisadorKit :: ";
		CSIDebug.println(classe + msg);		
	}
	
	/**
	 * Metodo que recebe a lista de itens e o kit correspondente de cada item dentro da lista. 
	 * E valida os valores dos itens contra o valor de referencia definido como base.
	 * Caso passe a soma total da lista seja maior que o valor de referencia, esse kit nao estara elegivel.
	 * @param Map mapa de itens da venda
	 * @return O Map, sem os itens que ferem a regra do valor de referencia
	 */
	public Map validaKitsElegiveisValorReferencia(Map mapKitIndiceProduto, Map mapValores) {
		
		Map mapKitBaseOO = new HashMap();
		Map mapKitElegivel = new HashMap();
		
		// Kits are removed from a clone, so the caller's map is left untouched while it is
		// iterated below.
		mapKitElegivel = (Map) ObjetoClonavel.clone(mapKitIndiceProduto);
		
		try {
			// On failure, mapKitBaseOO stays the empty map from above, so no kit is removed and
			// the clone is returned as is.
			mapKitBaseOO = this.recuperaEstruturaKitNCM();
		} catch (ExcecaoP2k e) {
			e.printStackTrace();
		}
		
		if(mapKitIndiceProduto != null && !mapKitIndiceProduto.isEmpty()){
			
			for (Iterator iteratorKit = mapKitIndiceProduto.keySet().iterator(); iteratorKit.hasNext();) {
				
				Long codigoKit = (Long)iteratorKit.next();
				trace("Validando o valor de referência do kit " + codigoKit);				
				Vector itensUtilizadosPorKit = (Vector)mapKitIndiceProduto.get(codigoKit);
				
				// Holds the net value of the kit's items, each being total minus any positive
				// discount.
				CSIBigDecimal somaValorReferenciaProdutos = CSIBigDecimal.ZERO;
				CSIBigDecimal valorReferencia;
				ItemTransacao item;
				String produto;
				ArrayList itensUtilizados = new ArrayList();
				
				for(Iterator iterator = itensUtilizadosPorKit.iterator();iterator.hasNext();){
					Integer indice = (Integer)iterator.next();
					item = (ItemTransacao)mapValores.get(indice);
					valorReferencia = item.getValorTotal();
					trace("validaKitsElegiveisValorReferencia:: Valor total do item: " + valorReferencia);
					
					produto = item.getProduto().getCodigoAutomacao();
										
					if(item.getDesconto() != null && item.getDesconto().greater(CSIBigDecimal.ZERO)){
						valorReferencia = valorReferencia.subtract(item.getDesconto());
						trace("validaKitsElegiveisValorReferencia:: Valor do desconto aplicado: " + item.getDesconto());
						trace("validaKitsElegiveisValorReferencia:: Valor total do item apos descontos: " + valorReferencia);
					}
					// The new value is compared with the first earlier item. A different product
					// adds the value, e.g. P1 100 then P2 50 gives 150. The same product replaces
					// the sum when the new value is smaller, e.g. P1 100 then P1 80 gives 80.
					if(itensUtilizados != null && !itensUtilizados.isEmpty()){
						Iterator iteratorItensUtilizados = itensUtilizados.iterator();
						while(iteratorItensUtilizados.hasNext()){
							ItemTransacao itemUtilizado = (ItemTransacao)iteratorItensUtilizados.next();
							String produtoUtilizado = itemUtilizado.getProduto().getCodigoAutomacao();
							
							if(!produtoUtilizado.equals(produto)){
								somaValorReferenciaProdutos = somaValorReferenciaProdutos.add(valorReferencia);
								break;
							} else if(valorReferencia.lesser(somaValorReferenciaProdutos)){
								somaValorReferenciaProdutos = valorReferencia;
							}
						}
					} else {
						somaValorReferenciaProdutos = somaValorReferenciaProdutos.add(valorReferencia);					
					}
					
					// Added after the comparison, so each item is compared only with the items
					// before it.
					itensUtilizados.add(item);
				}
				
				List itemsKitNcmBaseOO = (ArrayList)mapKitBaseOO.get(codigoKit);

				if(itemsKitNcmBaseOO != null && !itemsKitNcmBaseOO.isEmpty()){
					ItemKitNCM itemKitNCM;
					
					// Every row with a reference value is checked, so the smallest reference among
					// the kit's rows effectively decides eligibility.
					for(Iterator iterator2 = itemsKitNcmBaseOO.iterator();iterator2.hasNext();){
						itemKitNCM = (ItemKitNCM)iterator2.next();
						
						if(itemKitNCM.getValorReferencia() != null){
							// The containsKey check removes and traces a kit only once, even when
							// several rows exceed the limit.
							if(mapKitElegivel.containsKey(codigoKit) && somaValorReferenciaProdutos.greater(itemKitNCM.getValorReferencia())){
								mapKitElegivel.remove(codigoKit);
								trace("O Kit " + codigoKit + " nao esta elegivel. O valor da soma dos produtos(" + somaValorReferenciaProdutos + ") "
									 +"e maior do que o valor de referencia kit(" + itemKitNCM.getValorReferencia() + ")");
							}
						}
					}
				}
			}
			
		}
		
		mapKitBaseOO.clear();
		mapKitBaseOO = null;
		
		return mapKitElegivel;
	}
}
