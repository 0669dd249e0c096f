/*
 * Reads a sale's transaction events, skips items whose status is "cancelada", and builds the
 * totals that campaign discount rules use. obtemDadosPremiosCampanha gathers quantities, gross
 * values and discounts of prize-linked registered items into DadosProdutosCampanha, keyed by
 * product and by merchandise group. itensVendidos merges undiscounted registered items by product
 * key and non-registered items by their code plus "M" into one Hashtable. That is the kind of
 * table calculaValorDescontoBonificacao walks when it picks a CampanhaVinculadaProduto discount
 * method by campaign type and criterion, sorting items with Comparador for the cheapest-items
 * rule. Each call builds its own maps, and no state is kept between calls.
 */
package com.fensaro.info.campanhas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.mercadologicos.MercadologicoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Hashtable;

/**
 * Static helpers that total the sold items for a campaign, work out quantities and
 * discounts per product and merchandise group, and order items by their charged price.
 */
public class AnalisadorCampanhas
{
	/**
	 * @param cjEventos
	 * @param campanha
	 * @return
	 * 		Retorna o objeto com os dados consolidados dos produtos
	 * 	que fazem parte da premiação da campanha.
	 */
	public static DadosProdutosCampanha obtemDadosPremiosCampanha(ConjuntoEventoTransacao cjEventos
		,CampanhaExtensivel campanha)
	{
		// Created before the try so that something is always returned. An exception anywhere in
		// the loop is only logged, so none of the setters below run and the caller gets the object
		// as its constructor left it.
		DadosProdutosCampanha dadosCampanha = new DadosProdutosCampanha();
		try
		{
			/** variaveis de totalizacao do valor de vendas e de quantidade de vendas */
			CSIBigDecimal valorVenda = CSIBigDecimal.ZERO;    
			CSIBigDecimal valorVendaProdAtiv = CSIBigDecimal.ZERO;
			CSIBigDecimal qtdeVendida = CSIBigDecimal.ZERO;
			CSIBigDecimal qtdeVendidaProdAtiv = CSIBigDecimal.ZERO;
	
			EventoTransacao eventoTransacao = null;
			// Events are read in the order the ConjuntoEventoTransacao enumeration gives them;
			// only ItemRegistrado events are used here, so non-registered items never reach these
			// totals.
			Enumeration eventos = cjEventos.elementos();
			// tera um Map de produto.quantidade e um Map de mercadologico.quantidade
			HashMap mapProdutosVendidos = new HashMap();
			// Every map below holds running CSIBigDecimal sums keyed either by trimmed product
			// code (the product and QTDItens maps) or by trimmed merchandise-group code (the Merc
			// maps).
			HashMap mapValorProdutosVendidos = new HashMap();
			HashMap mapMercadologicosVendido = new HashMap();
			HashMap mapValoresVendidosMerc = new HashMap();
			HashMap mapQTDItensVendidos = new HashMap();
			HashMap mapQTDMercVendidos = new HashMap();    
			HashMap mapDescontosProdutos = new HashMap();
			HashMap mapDescontosMercadologicos = new HashMap();
			HashMap mapProdutoMercadologico = new HashMap(); // para relacionar um produto ao codigo do mercadologico
			HashMap mapMercadologicoProduto = new HashMap(); // para relacionar um mercadologico a um produto

			while(eventos.hasMoreElements())
			{
				eventoTransacao = (EventoTransacao)eventos.nextElement();
				if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
				{
					ItemRegistrado item = (ItemRegistrado)eventoTransacao;

					// The status must equal "cancelada" exactly to be skipped, so any other value,
					// including a different case, counts as sold; a null status throws here and
					// lands in the outer catch.
					if(!item.getStatus().equals("cancelada")) 
					{
						ItemTransacao itemTransacao = item.getItem();
						String codProduto = itemTransacao.getProduto().getCodigoExterno();
						String codMerc = ((ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();
						// Codes are trimmed before both the campaign check and their use as keys,
						// so "123 " and "123" fall under one key.
						codProduto = codProduto.trim();
						codMerc = codMerc.trim();
						// Only items whose product or merchandise group is linked to the campaign
						// prize are accumulated; all others leave every total untouched.
						if (campanha.isVinculadaProdOuMercPremio(codProduto,codMerc)) {
							CSIBigDecimal desconto = itemTransacao.getDesconto();							
							// valorVenda is kept net of discount: a total of 10.00 with a discount
							// of 1.50 adds 8.50, while a null or zero discount adds the full
							// 10.00. The per-product and per-group value maps below use the gross
							// getValorTotal, and discounts go to their own maps.
							if (desconto != null && desconto.greater(CSIBigDecimal.ZERO))							
								valorVenda = valorVenda.add((itemTransacao.getValorTotal()).subtract(desconto));
							else
								valorVenda = valorVenda.add(itemTransacao.getValorTotal());
							// qtdeVendida uses getQtdeComMultEmbalagem, while the per-product and
							// per-group quantity maps below use getQuantidade, so the two can
							// differ whenever those two getters differ for an item.
							qtdeVendida = qtdeVendida.add(itemTransacao.getQtdeComMultEmbalagem()); // com multiplicador de embalagem
							// calculo para pegar a variavel que vai possuir o consolidado dos produtos vendidos
							CSIBigDecimal valorProdutosVendidos = itemTransacao.getValorTotal();
							// Each accumulation adds the item to any earlier sum under the same
							// key: product "A" sold twice with totals 5 and 7 leaves 12 under "A".
							if (mapValorProdutosVendidos.containsKey(codProduto)) // ja existia antes
							{
								valorProdutosVendidos = valorProdutosVendidos.add((CSIBigDecimal)mapValorProdutosVendidos.get(codProduto));
							}
							mapValorProdutosVendidos.put(codProduto,valorProdutosVendidos);
							// calculo para pegar a variavel que vai possuir o consolidado dos produtos vendidos
							CSIBigDecimal produtoVendidos = itemTransacao.getQuantidade();
							if (mapQTDItensVendidos.containsKey(codProduto)) // ja existia antes
							{
								produtoVendidos = produtoVendidos.add((CSIBigDecimal)mapQTDItensVendidos.get(codProduto));
							}
							mapQTDItensVendidos.put(codProduto,produtoVendidos);
							// calculo para pegar a variavel que vai possuir o consolidado de cada mercadologico vendido
							CSIBigDecimal valoresVendidosMerc = itemTransacao.getValorTotal();							
							if (mapValoresVendidosMerc.containsKey(codMerc)) // ja existia antes
							{
								valoresVendidosMerc = valoresVendidosMerc.add((CSIBigDecimal)mapValoresVendidosMerc.get(codMerc));
							}
							mapValoresVendidosMerc.put(codMerc,valoresVendidosMerc);
							// calculo para pegar a variavel que vai possuir o consolidado de cada mercadologico vendido
							CSIBigDecimal qtdMercadologicosVendidos = itemTransacao.getQuantidade();
							if (mapQTDMercVendidos.containsKey(codMerc)) // ja existia antes
							{
								qtdMercadologicosVendidos = qtdMercadologicosVendidos.add((CSIBigDecimal)mapQTDMercVendidos.get(codMerc));
							}
							mapQTDMercVendidos.put(codMerc,qtdMercadologicosVendidos);
							// calculo para mapear os descontos de produtos
							mapProdutoMercadologico.put(codProduto,codMerc);
							// Both relation maps keep only the last pairing seen; when several
							// products share a group, mapMercadologicoProduto holds just the last
							// of them.
							mapMercadologicoProduto.put(codMerc, codProduto);	
							// Discount maps only get entries for items with a positive discount,
							// so an undiscounted product or group is missing from them rather than
							// mapped to zero.
							if (desconto != null && desconto.greater(CSIBigDecimal.ZERO))								
							{
								CSIBigDecimal descontoProduto = desconto;
								CSIBigDecimal descontoMerc = desconto;

								if (mapDescontosProdutos.containsKey(codProduto)) // ja existia antes
									descontoProduto = descontoProduto.add((CSIBigDecimal)mapDescontosProdutos.get(codProduto));
								mapDescontosProdutos.put(codProduto,descontoProduto);
								// calculo para mapear os descontos de mercadologicos
								if (mapDescontosMercadologicos.containsKey(codMerc)) // ja existia antes
									descontoMerc = descontoMerc.add((CSIBigDecimal)mapDescontosMercadologicos.get(codMerc));
								mapDescontosMercadologicos.put(codMerc,descontoMerc);
							}
						}
					}
				}
			}
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha - qtdeVendidaProdAtiv = " + qtdeVendidaProdAtiv);
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha - valorVendaProdAtiv = " + valorVendaProdAtiv);
			dadosCampanha.setMapProdutosVendidos(mapProdutosVendidos);
			dadosCampanha.setMapMercadologicosVendido(mapMercadologicosVendido);
			dadosCampanha.setQtdeVendida(qtdeVendida);
			dadosCampanha.setMapValorProdutosVendidos(mapValorProdutosVendidos);
			dadosCampanha.setMapValorMercadVendidos(mapValoresVendidosMerc);
			dadosCampanha.setValorVenda(valorVenda);
			dadosCampanha.setMapQTDItensVendidos(mapQTDItensVendidos);
			dadosCampanha.setMapQTDMercVendidos(mapQTDMercVendidos);
			dadosCampanha.setMapDescontosProdutos(mapDescontosProdutos);
			dadosCampanha.setMapDescontosMercadologicos(mapDescontosMercadologicos);    
			dadosCampanha.setMapProdutoMercadologico(mapProdutoMercadologico);
			dadosCampanha.setMapMercadologicoProduto(mapMercadologicoProduto);
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha");
			CSIDebug.println(dadosCampanha);
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorCampanhas::obtemDadosPremiosCampanha::erroOcorrido="+e);
		}
		return dadosCampanha;
	}		
	//***********************************************************************
	//*  Classe para implementar uma ordenação dos itens para regra de premiacao
	//*********************************************************************
	static private class Comparador implements Comparator
	{
		/**
		 * Sorts ascending by charged price, taken from the inner ItemTransacao for ItemRegistrado;
		 * any other object is cast to ItemNaoCadastrado, so other types throw ClassCastException.
		 * Prices 3.00 and 5.00 give -1, so Arrays.sort puts the cheaper item first.
		 */
		public int compare(Object item1, Object item2)
		{
			CSIBigDecimal v1 = CSIBigDecimal.getZero();
			CSIBigDecimal v2 = CSIBigDecimal.getZero();

			if(item1 instanceof ItemRegistrado)
				v1 = ((ItemRegistrado)item1).getItem().getPrecoPraticado();
			else
				v1 = ((ItemNaoCadastrado)item1).getPrecoPraticado();

			if(item2 instanceof ItemRegistrado)
				v2 = ((ItemRegistrado)item2).getItem().getPrecoPraticado();
			else
				v2 = ((ItemNaoCadastrado)item2).getPrecoPraticado();

			if (v1.lesser(v2)) return -1;
			else if (v1.greater(v2)) return 1;
			else return 0;
		}

		/**
		 * This overloads rather than overrides equals(Object); through Object's identity check it
		 * is true only when dados is this same object.
		 */
		public boolean equals(ItemRegistrado dados)
		{
			return super.equals(dados);
		}
	}    
	
	/**
	 * @param tabela tabela a ser verificada
	 * @param codMerc codigo do mercadologico para ser achado na tabela
	 * @return sempre NULL; a tabela e apenas percorrida ate achar o codMerc.
	 */
	public static ChaveCampanha buscaCampanhaDeMercadologico(Hashtable tabela, String codMerc)
	{
	    ChaveCampanha retorno = null;
	    boolean achou = false;
	    // A null table skips the search entirely.
	    if (tabela != null)
	    {
		Enumeration enumeration = tabela.elements();    
		String codMercTemp;
		while(!achou && enumeration.hasMoreElements())
		{
			codMercTemp = (String)enumeration.nextElement();
			// Table values are cast to String and the search stops at the first match. A match is
			// either a case-insensitive equal code, or codMerc starting with the value plus a dot,
			// which is case-sensitive: "10.20" matches a stored "10", but "1020" does not.
			achou = (codMerc.equalsIgnoreCase(codMercTemp)) || codMerc.startsWith(codMercTemp + ".");
		}
	    } 
	    return retorno;
	}	

	/**
	 * @param campanha
	 * @param cjEventos
	 * @return quantidade de itens de produtos ativos vendida
	 */
	private static CSIBigDecimal calculaQtdeItensProdAtiv(Campanha campanha
			,ConjuntoEventoTransacao cjEventos)
	{
		// Only types 4 and 1 add to the result, and both cast the campaign to
		// CampanhaVinculadaProduto; for any other type the result stays zero.
		int tipo = campanha.getTipo();
		CampanhaVinculadaProduto camp = null;

		CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();
		CSIBigDecimal qtdeVendidaProdAtiv = CSIBigDecimal.getZero();

		EventoTransacao eventoTransacao = null;

		// Se não houver conjunto de itens(eventos), retorna 0 (zero).
		if (cjEventos == null) 
			return qtdeVendidaProdAtiv;
		
		// recupera os itens	
		Enumeration eventos = cjEventos.elementos();

		while(eventos.hasMoreElements())
		{
			eventoTransacao = (EventoTransacao)eventos.nextElement();
			
			if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
			{
				ItemRegistrado item = (ItemRegistrado)eventoTransacao;
				// This sum is taken before the status check, so it includes cancelled and
				// discounted items.
				qtdeVendida = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem()); 
				if(!item.getStatus().equals("cancelada"))
				{
					// Only registered items with a null or zero discount can count toward the
					// result.
					if((item.getItem().getDesconto() == null) || 
					   (item.getItem().getDesconto().equals(CSIBigDecimal.getZero())))
					{
						if (tipo == 4)
						{
							camp = (CampanhaVinculadaProduto)campanha;
							// Type 4 matches by product key or by group, with the group taken from
							// ChaveString.toString() here but from getValor() in the type 1
							// branch.
							if (camp.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getChaveString(),
								((ChaveString)item.getItem().getProduto().getMercadologico()).toString()))
							{
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
							}
						}						
						if (tipo == 1)
						{
							camp = (CampanhaVinculadaProduto)campanha;
							// Type 1 with group prizes counts only items in a linked group; with
							// no group prizes every undiscounted, non-cancelled item counts, so
							// three such items of quantity 1 give 3.
							if (camp.getPremiacoesMercadologicos().hasMoreElements())
							{
								if (camp.isVinculadaMercadologico(((ChaveString)item.getItem().getProduto().getMercadologico()).getValor()))
								{
									qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
								}
							}
							else
							{	
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(item.getItem().getQtdeComMultEmbalagem());
							}
						} 
					}
				}
			}
			else if ((eventoTransacao instanceof ItemNaoCadastrado))
			{
				// Non-registered items are matched only by their section key and have no discount
				// check.
				ItemNaoCadastrado itemNC = (ItemNaoCadastrado)eventoTransacao;
				CSIBigDecimal qtdeItemNC = itemNC.getQuantidade();
				qtdeVendida = qtdeVendida.add(itemNC.getQuantidade()); 
				if(!itemNC.getStatus().equals("cancelada"))
				{
					if (tipo == 4)
					{
						camp = (CampanhaVinculadaProduto)campanha;
						if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString()))
						{
							qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
						}
					}
					if (tipo == 1)
					{
						camp = (CampanhaVinculadaProduto)campanha;
						// verifica se existe produto vinculado para este mercadologico
						if (camp.getPremiacoesMercadologicos().hasMoreElements())
						{
							if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString()))
							{	
								qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
							}
						}
						else
						{	
							qtdeVendidaProdAtiv = qtdeVendidaProdAtiv.add(qtdeItemNC);
						}
					}					
				}
			} 
		}
		CSIDebug.println("AnalisadorCampanhas::calculaQtdeItensProdAtiv - retorno = "+qtdeVendidaProdAtiv);
		return qtdeVendidaProdAtiv;
	}
	
	/**
	 * Calcula o valor do desconto de bonificacao.
	 * 
	 * @param campanha Campanha a ser verificada.
	 * @param valorCupom Valor total da venda, isto é, cupom não promocional.
	 * @param inter Objeto de internacionalização.
	 * @param vendidos Itens vendidos, incluindo itens não cadastrados.
	 * @return Desconto global da campanha.
	 */
	public static final CSIBigDecimal calculaValorDescontoBonificacao(Campanha campanha,
		CSIBigDecimal valorCupom,           
		ParametrosInternacionalizacao inter, 
		Hashtable vendidos)
	{
		// Starts from the campaign's own discount, which is returned unchanged when no branch
		// below replaces it.
		CSIBigDecimal desconto = campanha.getDesconto();
		CampanhaVinculadaProduto camp = null;
		short criterio = 0;
		CSIBigDecimal descAux = CSIBigDecimal.getZero();

		// Every type except 3 is cast to CampanhaVinculadaProduto, so a campaign of another type
		// that is not that subclass throws ClassCastException here.
		if (campanha.getTipo() != 3)
		{
			camp = (CampanhaVinculadaProduto)campanha;
		}
		
		// criterio is read only inside this branch; for type 1 it stays 0, so the no-criterion
		// calculation there always runs.
		if (campanha.getTipo() == 4)
		{
			criterio = camp.getCriterio();
			// With 'C', criteria 1 and 2 sum a per-item discount over registered items only;
			// non-registered items add nothing, and the sum replaces the campaign discount even
			// when it is zero.
			if (campanha.getTipoQtdeMinima() == 'C') // UM_PRODUTO
			{
                CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - UM_PRODUTO");

				if ((criterio == 2) 
				|| (criterio == 1))
				{
					CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_EM_VALOR/QTDE para UM_PRODUTO");
					
					Enumeration itens = vendidos.elements();

					while(itens.hasMoreElements())
					{
						Object obj = itens.nextElement();
						
						if(obj instanceof ItemRegistrado)
						{
							ItemRegistrado item = (ItemRegistrado)obj;

							CSIBigDecimal descCalculado = camp.calculaDescontoParaProduto(item.getItem().getProduto().getChaveString(),
								item.getItem().getQtdeComMultEmbalagem(),
								item.getItem().getProduto().getPrecoVenda(),
								item.getItem().getValorTotal());
							descAux = descAux.add(descCalculado);
						}
					}
					
					desconto = descAux;
				}
			}
			else // por PRODUTO
			{
                CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - PRODUTOS");

				// Criteria 0, 3 and 1 are checked by separate ifs; any other criterion, such as 2,
				// leaves the campaign's own discount in place.
				if (criterio == 0)
				{
					desconto = camp.calculaDescontoParaSemCriterio(valorCupom,
						inter,
						vendidos);
				}
				if (criterio == 3)
				{
                    CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_MAIS_BARATOS");
					
					// The values are copied into an array in Hashtable enumeration order and then
					// sorted by Comparador, so calculaDescontoParaMaisBaratos receives the
					// cheapest items first.
					Object[] dadosArray = Procedimentos.toArray(vendidos.elements(), vendidos.size());
					Arrays.sort(dadosArray, new Comparador());
					desconto = camp.calculaDescontoParaMaisBaratos(dadosArray);
				}
				if (criterio == 1)
				{
                    CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - DESC_EM_VALOR para PRODUTOS");

                    Enumeration itens = vendidos.elements();

					//valor dos itens vendidos que fazem parte desta campanha
					CSIBigDecimal valorVendido = CSIBigDecimal.getZero();
					//quantidade dos itens vendidos que fazem parte desta campanha
					CSIBigDecimal qtdeVendida = CSIBigDecimal.getZero();

					// Sums only linked items: registered ones by product or group with
					// getQtdeComMultEmbalagem, non-registered ones by section with getQuantidade.
					// Linked items worth 4.00 and 6.00 give valorVendido 10.00.
					while(itens.hasMoreElements())
					{
						Object obj = itens.nextElement();
						if(obj instanceof ItemRegistrado)
						{
							ItemRegistrado item = (ItemRegistrado)obj;
							String codProduto =  item.getItem().getProduto().getChaveString();
						    String codMerc = ((ChaveString)item.getItem().getProduto().getMercadologico()).getValor();
							if (camp.isVinculadaProdutoOuMercadologico(codProduto, codMerc))
							{
								valorVendido = valorVendido.add(item.getItem().getValorTotal());
								qtdeVendida = qtdeVendida.add(item.getItem().getQtdeComMultEmbalagem());
							}
						}
						else if(obj instanceof ItemNaoCadastrado)
						{
							ItemNaoCadastrado itemNC = (ItemNaoCadastrado)obj;
							String codItem =  itemNC.getSecao().getChaveString();
							if (camp.isVinculadaMercadologico(codItem))
							{
								// For non-registered entries built by itensVendidos,
								// getPrecoPraticado holds the summed value of all merged
								// occurrences.
								valorVendido = valorVendido.add(itemNC.getPrecoPraticado());
								qtdeVendida = qtdeVendida.add(itemNC.getQuantidade());
							}
						}

					}
					desconto = camp.calculaDescontoParaProdutos(qtdeVendida, valorVendido);
				}
			}
		}
		else if(campanha.getTipo() == 4)
		{
			if(camp.getCriterio() == 6)
			{
				desconto = camp.calculaDescontoParaBonifEmProduto(vendidos);
			}
		}
		else if(campanha.getTipo() == 1)
		{
            CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - SEM_CRITERIO");
			if (criterio == 0)
			{
				desconto = camp.calculaDescontoParaSemCriterio(valorCupom,
					inter,
					vendidos);
			}
		}			
        CSIDebug.println("AnalisadorCampanhas.calculaValorDescontoBonificacao - desconto = "+desconto);
		return desconto;
	}

	/**
	 * Obtem a relacao dos itens registrados e não cadastrados vendidos
	 * para calculo de campanhas de bonificacao.
	 * 
	 * @param cjEventos Itens vendidos e não cadastrados
	 * @param desctosSobreposicao Lista de descontos
	 * @return Lista com todos os itens vendidos
	 */
	public static Hashtable itensVendidos(ConjuntoEventoTransacao cjEventos, Hashtable desctosSobreposicao)
	{
		// o conteudo dessa tabela serao itens de interface ou de nao cadastrado
		Hashtable vendidos = new Hashtable();
		EventoTransacao eventoTransacao = null;

		// recupera os itens	
		Enumeration eventos = cjEventos.elementos();

		while(eventos.hasMoreElements())
		{
			eventoTransacao = (EventoTransacao)eventos.nextElement();

			if ((eventoTransacao instanceof ItemRegistrado)) // so avalia item de interface
			{
				ItemRegistrado item = (ItemRegistrado)eventoTransacao;

				if(!item.getStatus().equals("cancelada"))
				{
					// Registered items with a positive discount are left out of the table
					// entirely.
					if((item.getItem().getDesconto() == null) || 
						(item.getItem().getDesconto().equals(
						CSIBigDecimal.getZero())))
					{
						//soma o item se ja existir na hastable e nao haver desconto
						String codItem = item.getItem().getProduto().getChaveString();					
						CSIBigDecimal qtde = item.getItem().getQuantidade();
						CSIBigDecimal valor = item.getItem().getValorTotal();
	
						// A ClassCastException, such as when the entry under codItem is not an
						// ItemRegistrado, or an ExcecaoLocal is swallowed, and this occurrence is
						// then not merged.
						try
						{
							ItemRegistrado novoItem = null;
							// A repeated product adds its quantity and value to the stored entry:
							// two scans of quantity 1 at 2.50 each leave quantity 2 and value
							// 5.00.
							if(vendidos.containsKey(codItem))
							{
								novoItem = (ItemRegistrado)vendidos.get(
									codItem);
								qtde = qtde.add(novoItem.getItem().getQuantidade());
								valor = valor.add(novoItem.getItem().getValorTotal());
							}
							else
							{
				                CSIDebug.println("AnalisadorCampanhas.itensVendidos - preco praticado = "+item.getItem().getPrecoPraticado());
				                // The first occurrence is stored as a new ItemRegistrado built
				                // from string-converted copies of the numeric fields, not as the
				                // event taken from cjEventos.
				                ItemTransacao itemTr =  new ItemTransacao(item.getItem().getProduto(),
								  new CSIBigDecimal(item.getItem().getQuantidade()+""),
								  new CSIBigDecimal(item.getItem().getPrecoPraticado()+""),
								  new CSIBigDecimal(item.getItem().getValorTotal()+""));
				                novoItem =  new ItemRegistrado(
			                		new String(item.getNsu()),
									new Hora(item.getHora()),
									new String(item.getFormaLeitura()),
									new String(item.getFormaEntrega()),				
									new String(item.getFonteQuantidade()), 
									new CSIBigDecimal(item.getTotalPontos()+""),
								  	new CSIBigDecimal(item.getValorTributado()+""),
								    new CSIBigDecimal(item.getPercentualUtilizado()+""),
								    itemTr, item.getIndReescritaPreco() );
							}
							
							// Overlap discounts are keyed by the NSU parsed with new Integer; a
							// non-numeric NSU throws NumberFormatException, which these catches do
							// not handle. A value of 5.00 with an overlap of 0.50 is stored as
							// 4.50, and the subtraction repeats for each occurrence whose NSU is
							// present.
							if(desctosSobreposicao != null && 
									desctosSobreposicao.containsKey(new Integer(item.getNsu())))
							{
								valor = valor.subtract((CSIBigDecimal)desctosSobreposicao.get(new Integer(item.getNsu())));
								
								CSIDebug.println("AnalisadorCampanhas.itensVendidos - descto em sobreposicao para item "+item.getNsu());
							}
							
							novoItem.getItem().setQuantidade(qtde);
							novoItem.getItem().setValorTotal(valor);						
															
							vendidos.put(codItem,novoItem);				
						}
						catch(ClassCastException e)
						{
						}
						catch(ExcecaoLocal e)
						{
						}
	
					}
				}
			}
			if ((eventoTransacao instanceof ItemNaoCadastrado))
			{
				ItemNaoCadastrado item = (ItemNaoCadastrado)eventoTransacao;

				// Non-registered items have no discount filter and no overlap subtraction.
				if(!item.getStatus().equals("cancelada"))
				{
					//soma o item se ja existir na hastable
					String codItem = item.getCodigoItem();
					CSIBigDecimal qtde = item.getQuantidade();
					CSIBigDecimal valor = item.getPrecoPraticado();

					try
					{
						ItemNaoCadastrado novoItem = null;
						// The "M" suffix keeps non-registered codes apart from product keys in the
						// same table: code "77" is stored as "77M", and two occurrences at 3.00
						// each leave precoPraticado 6.00.
						if(vendidos.containsKey(codItem + "M"))
						{
							novoItem = (ItemNaoCadastrado)vendidos.get(
									codItem + "M");
							if (novoItem == null)
								CSIDebug.println("AnalisadorCampanhas.itensVendidos - Nao encontrou chave:"+codItem);
							else
							{							
								qtde = qtde.add(novoItem.getQuantidade());
								valor = valor.add(novoItem.getPrecoPraticado());
							}
						}
						else
						{
							// The first occurrence is stored as a new ItemNaoCadastrado built from
							// the event's fields.
							novoItem =  new ItemNaoCadastrado(new String(item.getNsu()),
								new Hora(item.getHora()),
								new String(item.getFormaLeitura()),
								new String(item.getFonteQuantidade()),
								new CSIBigDecimal(item.getTotalPontos()+""),
								new CSIBigDecimal(item.getValorTributado()+""),
								item.getCodigoItem(),
								new MercadologicoTransacao(
								item.getSecao()),
								item.getQuantidade(),
								item.getPrecoPraticado());
						}

						novoItem.setQuantidade(qtde);
						novoItem.setPrecoPraticado(valor);						

						vendidos.put(codItem + "M", novoItem);	

						CSIDebug.println("AnalisadorCampanhas.itensVendidos - put:"+codItem);
					}
					catch(ClassCastException e)
					{
					}
					catch(ExcecaoLocal e)
					{
					}
				}
			}
		}

		// Values are mixed: ItemRegistrado under the product key and ItemNaoCadastrado under the
		// code plus "M", the two types Comparador and calculaValorDescontoBonificacao handle.
		return vendidos;			
	}
}
