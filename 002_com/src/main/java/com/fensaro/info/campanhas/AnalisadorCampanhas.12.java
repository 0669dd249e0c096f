package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.info.transacoes.venda.ItemTransacao;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.oper.pos.MicConsultaAutorizadorExterno;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.pincode.PinCode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;

public class AnalisadorCampanhas {

	
	/**
	 * Verifica se há conflito entre os produtos GATILHOS e PRÊMIOS e se há conflito entre os MERCADOLOGICOS GATILHOS e PRÊMIOS.
	 * 
	 * @param campanha
	 * @return true SE EXISTIR CONFLITO, E false CASO CONTRARIO.
	 */
	public static boolean existeConflitoGatilhoPremio(CampanhaExtensivel campanha) {
		
		boolean retorno = false;
		
		if (campanha != null) {
		
			ConjuntoString produtosGatilho = campanha.getProdutosGatilho();
			ConjuntoString produtosPremio = campanha.getProdutosPremio();
			
			ConjuntoString mercadologicosGatilho = campanha.getMercadologicosGatilho();
			ConjuntoString mercadologicosPremios = campanha.getMercadologicosPremio();
			
			// Both sets must be non-null and non-empty; otherwise that category cannot conflict.
			if ((produtosGatilho != null && !produtosGatilho.estaVazio()) 
					&& (produtosPremio != null && !produtosPremio.estaVazio())) {
	
				for (Enumeration enumGatilho = produtosGatilho.elementos(); enumGatilho.hasMoreElements();) {
					String gatilho = (String) enumGatilho.nextElement();
					
					if (campanha.isProdPremio(gatilho)) {
						retorno = true;
						break;
					}
				}
			}
			
			// Market segments are checked only when no product conflict was found, since either
			// one alone is enough to report a conflict.
			if (!retorno) {
				if ((mercadologicosGatilho != null && !mercadologicosGatilho.estaVazio())
						&& (mercadologicosPremios != null && !mercadologicosPremios.estaVazio())) {
				
					for (Enumeration enumGatilho = mercadologicosGatilho.elementos(); enumGatilho.hasMoreElements();) {
						String gatilho = (String) enumGatilho.nextElement();
						
						if (campanha.isMercadologicoPremio(gatilho)) {
							retorno = true;
							break;
						}
					}
				}
			}
		}
		
		return retorno;
	}
	
	/**
	 * Retorna apenas uma lista dos items registrados
	 * 
	 * @param conjuntoEventoTransacao
	 * @return List lista com Itens Registrados.
	 */
	private static List preparaListaItemRegistradoCampanha(ConjuntoEventoTransacao conjuntoEventoTransacao) {
		
		List listaItemRegistrado = new ArrayList();
		
		try {
			if (conjuntoEventoTransacao != null) {
				for (Enumeration enumeration = conjuntoEventoTransacao.elementos(); enumeration.hasMoreElements();) {
					EventoTransacao eventoTransacao = (EventoTransacao) enumeration.nextElement();
					if (eventoTransacao instanceof ItemRegistrado) {
						ItemRegistrado itemRegistrado = (ItemRegistrado)eventoTransacao;
						// Items whose status is "cancelada" are excluded. A null status throws,
						// which is caught, and the items gathered so far are returned.
						if (!itemRegistrado.getStatus().equals("cancelada")) {
							listaItemRegistrado.add(itemRegistrado);
						}
					}
				}
			}
		} catch (Exception e) {
			CSIDebug.println(e);
		}
		return listaItemRegistrado;
	}
	

	protected static void esperaVolta(Componente sup,String msg) throws ExcecaoNaoLocal {
		try {
			sup.getPerifericos().esperaVolta(msg,"","");
		} catch(ExcecaoNaoLocal e) {
			throw e;
		}
	}
	

	/**
	 * Return codes: 0 when triggers are met, 2 when they are not or when input is null, empty or
	 * not extensible (also after an exception), and 4 when any registered item is not linked to
	 * the campaign.
	 */
	public static int validaGatilhosCampanhaTipo15(Campanha campanha, ConjuntoEventoTransacao eventoTransacao){
		int retorno = 2;
		try { 
			CSIDebug.println("Entrei no método validaGatilhosCampanhaTipo15.");
			if(campanha != null && (campanha instanceof CampanhaExtensivel)) { 
				CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel)campanha;

				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
				//Testa se aconteceu todos os itens que fazem parte do seus produtos gatilhos da campanha. 
				if(listaItemRegistrado != null && listaItemRegistrado.size() > 0) {
					CampanhaAcionada campanhaAcionada = new CampanhaAcionada();
					campanhaAcionada.setListaGatilhos(new ArrayList());
					for (int i = 0; i < listaItemRegistrado.size(); i++) {
						ItemRegistrado itemRegistrado = (ItemRegistrado) listaItemRegistrado.get(i);
						ItemTransacao itemTransacao = itemRegistrado.getItem();
						
				    	String codProduto = itemTransacao.getProduto().getCodigoExterno();
				    	String codMerc = ((ChaveString)itemTransacao.getProduto().getMercadologico()).getValor();
						codProduto = codProduto.trim();
						codMerc = codMerc.trim();
						
				    	// A single non-linked item rejects the whole coupon, so every
				    	// non-cancelled item must belong to the campaign's trigger products or
				    	// market segments.
				    	if (!campanhaExtensivel.isVinculadaProdOuMercAtivador(codProduto, codMerc)) {
				    		CSIDebug.println("--> Cupom nao pode ser utilizado. Item não pertence a campanha.");
				    		CSIDebug.println("--> codProduto:: "+codProduto+" - codMerc:: "+codMerc);
							return 4;
						}
				    	//adiciona todos os itens que fazem parte da campanha para os gatilhos.
				    	Gatilho gatilho = Gatilho.obterGatilho(itemRegistrado);
				    	campanhaAcionada.incluiGatilho(gatilho);				    	
				    	campanhaAcionada.somaGatilho(gatilho);
					}
					CSIDebug.println("Todos os itens fazem parte do gatilho. Vou checar se posso acionar.");
					// This may trim the trigger list; an empty list afterwards means the
					// campaign's trigger requirement was not reached.
					selecionaGatilhosNecessarios(campanhaExtensivel,campanhaAcionada);
					//Se adicionou gatilho, então a campanha foi validada com sucesso.
					if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {
						CSIDebug.println("Os gatilhos da campanha "+campanhaExtensivel.getCodigo()+" tipo 15 foram atendidos.");
						return 0;
					} else {
						CSIDebug.println("Os gatilhos da campanha "+campanhaExtensivel.getCodigo()+" tipo 15 não foram atendidos.");
						return 2;
					}
				} else {
					return 2;
				}
			} else {
				return 2;
			}
		} catch(Exception e) {
			CSIDebug.println(e);
		}
		return retorno;
	}
	
	/**
	 * Processa as campanhas do tipo 14 da lista recebida.
	 */
	public static List processaCampanhaTipo14(List listaCampanhas , ConjuntoEventoTransacao eventoTransacao, Componente sup){
		List listaCampanhasAcionadas = new ArrayList();
		List retorno = new ArrayList();
		
		try {
			if(listaCampanhas != null && !listaCampanhas.isEmpty()) {
				
				Object[] arrCamp = listaCampanhas.toArray();
							
	    		//ordena do maior para o menor de modo que ao ser comparado erá dado sempre prioridade para concessao da campanha que oferta o maior valor monetário... 
				//Evitando que um cliente seja indiretamente premiado por campanhas da classe 14... que, contudo, ofertam valores menores...
				Arrays.sort(arrCamp, new ComparadorCampanhasCompraGanheValeDescDecrescente());
				
				//repassa ordenação para a lista de campanhas
				listaCampanhas.clear();
				for (int i=0; i < arrCamp.length; i++){
					listaCampanhas.add(arrCamp[i]);
				}	
				
				List listaItemRegistrado = preparaListaItemRegistradoCampanha(eventoTransacao);
	    		
				Iterator itCampanhas = listaCampanhas.iterator();
			    while(itCampanhas.hasNext()){
			    	Object objCampanha = itCampanhas.next();
				    if(objCampanha instanceof CampanhaExtensivel) {
				    	CampanhaExtensivel campanhaExtensivel = (CampanhaExtensivel) objCampanha; 
				    	if(campanhaExtensivel.getTipo() == 14) {
				    		if(!validaCampanhaSemCriterio(campanhaExtensivel, sup)){
				    			continue;
				    		}
				    		//Chama o método para separar os itens que compõe a campanha.
				    		CampanhaAcionada campanhaAcionada = new CampanhaAcionada(); 
				    		separarGatilhosCampanha(listaCampanhasAcionadas, listaItemRegistrado, campanhaExtensivel, campanhaAcionada, true);
				    		
				    		// The summed trigger value is only logged here; it is not compared
				    		// with valorMinCompra.
				    		CSIBigDecimal valorTotalGatilhos = CSIBigDecimal.ZERO; 
				    		if(campanhaAcionada.getListaGatilhos() != null) {
			    				Gatilho gatilho = null;
					    		//FAZ A SOMA DO TOTAL DE VALORES DOS PRODUTOS QUE COMPÕE A CAMPANHA.
					    		for (Iterator iterator = campanhaAcionada.getListaGatilhos().iterator(); iterator.hasNext();) {
					    			gatilho = (Gatilho) iterator.next();
					    			valorTotalGatilhos = valorTotalGatilhos.add(gatilho.getPrecoPraticado());
								}
				    		}
				    		
				    		int qtdAtivacoesDaCampanha = campanhaExtensivel.getQtdeMaximaPremios();
				    		CSIBigDecimal valorMinCompra = campanhaExtensivel.getValorMinimoCompra();
				    		
				    		CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: qtdAtivacoesDaCampanha = "+ qtdAtivacoesDaCampanha+ " :: valorMinCompra = "+valorMinCompra + " :: cmos.getTotalDivida() = "+valorTotalGatilhos);
				    		if(campanhaAcionada.getListaGatilhos() != null && !campanhaAcionada.getListaGatilhos().isEmpty()) {

				    			// verificar a quantidade de ativaçoes da campanha...
				    			int qtdCampanhasExistentes = contaCampanhasInseridas(retorno, campanhaExtensivel);
				    			
				    			// Limits how many times the same campaign appears in the result to
				    			// getQtdeMaximaPremios(); once it is reached, further activations
				    			// are skipped.
				    			if(qtdCampanhasExistentes >= qtdAtivacoesDaCampanha) {
				    				CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: ja atingiu qunatidade dessa campanha :: qtdCampanhasExistentes | qtdAtivacoesDaCampanha "+ qtdCampanhasExistentes + "|"+qtdAtivacoesDaCampanha);
				    				continue;
				    			}
				    			
					    		campanhaAcionada.setCampanha(campanhaExtensivel);					    		
					    		retorno.add(campanhaAcionada);
				    		}
				    		CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: campanha "+campanhaExtensivel.getCodigo()+" :: tipo="+ campanhaExtensivel.getTipo() +
				    				" :: DescontoValor="+campanhaExtensivel.getDesconto()+
				    				" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+
				    				" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
				    	} else {
							CSIDebug.println("AnalisadorCampanhas :: processaCampanhaTipo14 :: campanha "+campanhaExtensivel.getCodigo()+" :: tipo="+ campanhaExtensivel.getTipo() +
									" :: requisitoParticipacao="+campanhaExtensivel.getRequisitoParticipacao()+
									" :: tipoAcionamento="+campanhaExtensivel.getTipoAcionamento());
			 			}				    	
				    }	
				}
			}
		} catch(Exception e){
    		CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14::erroOcorrido="+e);
    		CSIDebug.println(e);
    	}
		
		// Mantém apenas as campanhas acionadas com o mesmo código da primeira.
		ArrayList listaAux = new ArrayList();
		String codig = null;
		try {
			for(int i = 0; i < retorno.size(); i++) {
				CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14:: retorno.get(i).getClass()--> "+retorno.get(i).getClass());
				CampanhaAcionada ca = (CampanhaAcionada)retorno.get(i);
				Campanha c = ca.getCampanha();
				if(codig == null) {
					codig = c.getCodigo();
					listaAux.add(ca);
				} else {
					if(c.getCodigo().equals(codig))
						listaAux.add(ca);
				}
			}
		} catch(Exception e) {
			CSIDebug.println("AnalisadorCampanhas::processaCampanhaTipo14:: ERRO CAMPANHA 14 --> "+e);
		}
		retorno = listaAux;
		return retorno;
	}


	/**
	 * Verifica se a campanha ja foi inserida em campanhas acionadas e conta a quantidade de vezes que uma mesma campanha foi acionada
	 * 
	 * @param campanhasInseridas
	 * @param campanhaExtensivel
	 * @return qtd numero de vezes que a campanha foi acionada
	 */
	private static int contaCampanhasInseridas(List campanhasInseridas,CampanhaExtensivel campanhaExtensivel) {
		int retorno = 0;
		
		for (int i=0; i < campanhasInseridas.size(); i++){
				CampanhaAcionada ca = (CampanhaAcionada)campanhasInseridas.get(i);
				// Activations are matched with equals on the campaign object, not by code.
				if (ca.getCampanha().equals(campanhaExtensivel)){
					retorno++;
				}
		}
		return retorno;
	}


    /**
     * Comparador que ordena as campanhas 
     * pelo desconto, do maior para o menor.
     *
     */
	private static class ComparadorCampanhasCompraGanheValeDescDecrescente implements Comparator{

		/**
		 * Objects that are not CampanhaExtensivel count as zero discount. The result is negative
		 * when item1 has the larger discount, which gives descending order.
		 */
		public int compare(Object item1, Object item2) {
			CSIBigDecimal v1 = CSIBigDecimal.getZero();
			CSIBigDecimal v2 = CSIBigDecimal.getZero();
			
			if (item1 instanceof CampanhaExtensivel) {
				v1 = ((CampanhaExtensivel) item1).getDesconto();
			}
			
			if (item2 instanceof CampanhaExtensivel) {
				v2 = ((CampanhaExtensivel) item2).getDesconto();
			}
			
			if (v1.lesser(v2)) {
				return 1;
			} else if (v1.greater(v2)) {
				return -1;
			} else {
				return 0;
			}
		}
	}


	/**
	 * Atualiza campanha inserida no cmos
	 * 
	 * @param campanha
	 * @param cmos
	 * @param valorDesconto
	 */
	public static void atualizaCampanhaCMOS(Campanha campanha, GerenciadorCMOS cmos, CSIBigDecimal valorDesconto) {

		DadosClienteCrediario infoCliente = cmos.getDadosClienteCrediario();
		String codCartao = null;
		String codCartaoBandeirado = "";
		
		if (infoCliente != null) {
			if (infoCliente.getCodigoCartaoBand() != null) {
			  codCartaoBandeirado = infoCliente.getCodigoCartaoBand();
			}

			if (infoCliente.getCodCartao() != null) {
			  codCartao = infoCliente.getCodCartao();
			}

			if (infoCliente.getDigitoCartao() != null) {
			  // When there is a check digit but no card code, this concatenation produces the text
			  // "null" followed by the digit.
			  codCartao = codCartao + infoCliente.getDigitoCartao();
			}
		}
		
		ObjetoCampanha objetoCampanha = criarObjetoCampanha(campanha, codCartao, codCartaoBandeirado,
		    MicConsultaAutorizadorExterno.COD_USO_CUPOM_CAMPANHA);
		
		objetoCampanha.setNsuItem(cmos.getContadorEventoTransacao());
		objetoCampanha.setCodigoItem(cmos.getProduto().getCodigoExterno());
		objetoCampanha.setValorDescontoItem(valorDesconto);
		objetoCampanha.setNumeroItensVendidos(cmos.getQuantidade());
		
		CupomCampanha cupom = buscaCupomCampanha(cmos, campanha);
		if (cupom != null) {
		  CSIDebug.println("AnalisadorCampanhas::atualizaCampanhaCMOS:: --> CUPOM DA CAMPANHA NAO É NULO");
		  objetoCampanha.setNsuAutorizador(cupom.getNsuAutorizador());
		  objetoCampanha.setDataAutorizador(cupom.getDataAutorizador());
		  objetoCampanha.setCupomCampanha(cupom.isCupomCampanha());
		  objetoCampanha.setCodigoMac(cupom.getCodMac());
		} else {
		  CSIDebug.println("AnalisadorCampanhas::atualizaCampanhaCMOS:: --> CUPOM DA CAMPANHA É NULO");
		}
		
		atualizaCampanhaUtilizadaCMOS(cmos, objetoCampanha);
	}
  
	/**
	 * Busca cupom da campanha que esta associada a campanha passada.
	 * @param cmos
	 * @param campanha
	 * @return cupom associado a campanha, ou null se nenhum estiver associado
	 */
	private static CupomCampanha buscaCupomCampanha(GerenciadorCMOS cmos, Campanha campanha) {		
		CupomCampanha cupom = null;
		// Matching requires the same code, ignoring case, and the same campaign type. The first
		// match wins.
		for(int i = 0; cmos.getCuponsCampanhas() != null && i < cmos.getCuponsCampanhas().size(); i++) {
		  cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);		  
		  if (cupom.getCodigoCampanha().equalsIgnoreCase(campanha.getCodigo()) && cupom.getTipoCampanha() == campanha.getTipo())
		    return cupom;
		}
		return null;
	}


  public static void resetCashListaCampanhaCargaBase(Componente sup) {
    CSIDebug.println("CadastroCampanha - resetCashListaCampanha - Reset de cache");
    try {
      // Resetting the campaign cache runs inside a transaction that is rolled back on failure;
      // errors from the rollback are ignored.
      sup.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction( 6 );
      sup.getConcentradorCadastros().getCadastroCampanha().resetCashListaCampanha();
      sup.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
    } catch (ExcecaoLocal e) {
      CSIDebug.println(e);
      try {
        sup.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
      } catch (ExcecaoLocal e2) {
      }
    } catch (ExcecaoNaoLocal e) {
      CSIDebug.println(e);
      try {
        sup.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
      } catch (ExcecaoLocal e2) {
      }
    }
  }


	/**
	 * Busca a transação da chave informada no cadastro de transações.
	 * 
	 * @param componente
	 * @param chavetransacao
	 * @return transação encontrada, ou null em caso de erro
	 */
	public static Transacao buscaTransacao(Componente componente, ChaveTransacao chavetransacao) {
		CADBancoTransacoes cadBanco = null;
		Transacao transacao = null;
		try {
			ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
			cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			// If getting the store throws before cadBanco is set, the rollback call fails on null
			// and is silently ignored; the method returns null either way.
			cadBanco.beginTransaction(6);
			TLog tlog = concentrador.getCadastroTransacoes();
			transacao = tlog.busca(chavetransacao);
			cadBanco.commitTransaction();
		} catch (Exception e) {
			try {
				cadBanco.rollbackTransaction();
			} catch (Exception ex) {
			}
		}
		return transacao;
	}


	/**
	 * Monta o item de pincode de uma campanha do tipo 13 a partir da chave da transação.
	 * 
	 * @param chave
	 * @param campanha
	 * @param componente
	 * @param seq
	 * @return item de pincode, ou null se a campanha não for do tipo 13 ou se houver erro ao gerar o pincode
	 */
	public static ItemTransPincodeCampanhaExtensivel montaItemTransCamapanhaPincode(ChaveTransacao chave,
			CampanhaExtensivel campanha, Componente componente, int seq) {
		ItemTransPincodeCampanhaExtensivel itemPincode = null;
		String numeroLoja 		= null;
		Data dataTransacao 		= null;
		String numeroPDV 		= null;
		int nsuTransacao 		= 0;
		int tipoCampanha 		= 0;
		int coo 				= 0;
		
		// The transaction lookup runs before the type check, so even non-type-13 campaigns hit the
		// transaction store. When the lookup fails or the transaction is not a sale, the coupon
		// number stays 0.
		Transacao transacao = buscaTransacao(componente, chave);
		if (transacao != null && transacao instanceof TransacaoVenda) {
			coo = ((TransacaoVenda) transacao).getNumeroCupom();
		}
		
		if (campanha == null || campanha.getTipo() != 13) {
			return itemPincode;
		}
		
		numeroLoja = chave.getCodigoLoja();
		dataTransacao = chave.getData();
		numeroPDV = chave.getCodigoPdv();
		nsuTransacao = chave.getNumero();
		tipoCampanha = campanha.getTipo();
		
		itemPincode = new ItemTransPincodeCampanhaExtensivel();
		itemPincode.setNumeroLoja(numeroLoja);
		itemPincode.setDataTransacao(dataTransacao);
		// Integer.parseInt throws on a non-numeric PDV code; that is outside the try below, so it
		// propagates to the caller instead of returning null.
		itemPincode.setNumeroComponente(Integer.parseInt(numeroPDV));
		itemPincode.setNsuTransacao(nsuTransacao);
		itemPincode.setTipoCampanha(tipoCampanha);
		itemPincode.setNumeroCupom(coo);
		itemPincode.setNumSeqPincode(seq);
		itemPincode.setCodigoCampanha(campanha.getCodigo());
		
		// Any Throwable while building the pincode yields null. A pincode that comes back null or
		// blank still returns the item, just without a pincode number.
		try {
			String pincode = montaPincode(itemPincode, campanha.getCodigo());
			if (pincode != null && !pincode.trim().equals("")) {
				itemPincode.setNumeroPincode(pincode);
			}
			return itemPincode;
		} catch (Throwable e) {
			return null;
		}
	}


	/** Função que monta a string de pincode, recebe o objeto itemPincode e também o codigo da campanha...
	 * @param itemPincode
	 * @param codigoCampanha 
	 * @return pincode 
	 */
	public static String montaPincode(ItemTransPincodeCampanhaExtensivel itemPincode, String codigoCampanha) {
		String entrada 			= null; 
		String numeroLoja 		= null; 
		String dataTransacao 	= null; 
		String numeroPDV 		= null;
		String nsuTransacao 	= null;
		
		if(itemPincode == null) 
			return entrada;
		
		// Each required field that is missing or blank makes the whole pincode null; callers treat
		// null as "no pincode" and leave the item without one.
		if(itemPincode.getNumeroLoja() != null && !(itemPincode.getNumeroLoja().trim().equals(""))) {
			numeroLoja = StringUtil.completaString(itemPincode.getNumeroLoja(),4, '0',true);
		} else {
			return null;
		}
		
		if(itemPincode.getDataTransacao() != null) {
			dataTransacao = formatarData(itemPincode.getDataTransacao());			
		}	else {
			return null;
		}
		
		// Component number and NSU must be positive; zero or negative returns null rather than a
		// padded "000"/"0000".
		if(itemPincode.getNumeroComponente() > 0) {
			numeroPDV = StringUtil.completaString((itemPincode.getNumeroComponente()+""),3, '0',true);
		}	else {
			return null;
		}
		
		if(itemPincode.getNsuTransacao() > 0) {
			nsuTransacao = StringUtil.completaString((itemPincode.getNsuTransacao()+""),4, '0',true);
		}	else {
			return null;
		}

		trace("montaPincode::codigoCampanha = " + codigoCampanha);
		if(codigoCampanha != null && !(codigoCampanha.trim().equals(""))) {
			
			// Codes of up to 5 characters are left-padded with '0'; longer codes keep only their
			// last 5 characters, so "1234567" becomes "34567" and two codes sharing those digits
			// produce the same input.
			if(codigoCampanha.length() <= 5) {
				codigoCampanha = ""+StringUtil.completaString((codigoCampanha+""),5, '0',true);				
			} else {
				int tam = codigoCampanha.length();
				codigoCampanha = codigoCampanha.substring(tam - 5);
			}
		}	
		else {
			return null;
		}
		
		String seqPincode = "00";
		// Any sequence from 0 up is accepted; 7 becomes "07". A negative sequence aborts with
		// null, so the "00" default is never used.
		if(itemPincode.getNumSeqPincode() > -1) {
			seqPincode = ""+StringUtil.completaString((itemPincode.getNumSeqPincode()+""),2, '0',true);
		} else {
			return null;
		}

			if(itemPincode.getTipoCampanha() == 13) {
				
				// Pincode input is the fixed-width fields in this order: store (4), date, PDV (3),
				// sequence (2), NSU (4), campaign code (5). Reordering or resizing any field
				// changes every pincode generated from the same transaction.
				entrada = numeroLoja + dataTransacao + numeroPDV + seqPincode + nsuTransacao + codigoCampanha;
				
				trace("montaPincode::STRING ENTRADA = " + entrada);
				
				String pincode = null;
				
				try {
					pincode = PinCode.toPinCode(entrada);				
				} catch (Exception e) {
					e.printStackTrace();
					trace("montaPincode::ERRO NO PINCODE GERADO = " + pincode);
					return null;
				}
				
				trace("montaPincode::PINCODE GERADO = " + pincode);
				return pincode;
			} else {
				return null;
			}
		}

}
