/*
 * Works out campaign eligibility and coupon counts for a sale, and loads campaigns and products
 * through the register's data components. calculaNumeroCupons picks the base value for the count,
 * using calculaValorItensProdAtiv to sum only eligible, linked items less any overlapping
 * discounts. Each busca method wraps one lookup in a transaction on the campaign or product store,
 * commits on success and rolls back on ExcecaoLocal or ExcecaoNaoLocal, so callers get null
 * instead of an exception. buscaCampanhas combines the key lookup with validaCampanhaSemCriterio
 * and campanhaNaValidade, which check store, day and validity window, and accepts campaigns
 * already recorded in CMOS.
 */
package com.fensaro.info.campanhas;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

public class AnalisadorCampanhas {
	
	/**
	 * Returns how many coupons the sale earns: the base value divided by the campaign's
	 * multiplicity factor, turned into an int. Returns 0 when cjEventos is null.
	 */
	public static int calculaNumeroCupons(Campanha campanha, CSIBigDecimal valorTotal, ConjuntoEventoTransacao cjEventos, 
										  Hashtable desctosSobreposicao) {
		// # Calcular o numero de cupons de acordo comos criterios de campanhas
		// #  valorPago (soma dos itens nao cancelados sem descontos específicos)
		// # quantidade de itens (soma dos itens nao cancelados sem descontos específicos)
		// #  DIVIDIDO
		
		// # (na soma dos itens que não possuem descontos específicos)
		// # para campanhas vinculadas a produtos e mercadológicos, somar somente os itens vinculados
		
		int tipo = campanha.getTipo();
		int retorno = 0;
		// valorTotal is the base unless the type and criterio checks below replace it with a sum
		// over the campaign's linked items.
		CSIBigDecimal valorParaCalculo = valorTotal; //o valor do cupom escolhido logicamete sera usado no calculo
		CSIBigDecimal fatorMultiplicidade = campanha.getFatorMultiplicidade();
		
		if (cjEventos == null) {
			return retorno;
		}		
		
		// Only types 4 and 1 with criterio 0 recompute the base. The participation requirement
		// picks either the linked-item value (1, 3 and any other value) or the result of
		// calculaQtdeItensProdAtiv (2).
		if ((tipo == 4 || tipo == 1)&&(campanha.getCriterio()==0)) {
			if (campanha.getRequisitoParticipacao() == 1) {
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
			}//fim if
			else if (campanha.getRequisitoParticipacao() == 2) {
				valorParaCalculo = calculaQtdeItensProdAtiv(campanha, cjEventos);
			}//fim else if
			else if (campanha.getRequisitoParticipacao() == 3) {
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
			}//fim else if
			else { // valor abaixo do minimo de compra passa a contar pela quantidade
				// Fallback rule: if the linked-item value is below the minimum purchase, the
				// quantity result replaces it. For example, with a minimum of 50 and a linked
				// value of 30, the count is based on the quantity instead.
				valorParaCalculo = calculaValorItensProdAtiv(campanha, cjEventos, desctosSobreposicao);
				if (valorParaCalculo.lesser(campanha.getValorMinimoCompra())) {
					valorParaCalculo = calculaQtdeItensProdAtiv(campanha, cjEventos);
				}
			}//fim else
		}//fim if
					
		// A null or zero factor is replaced by the base itself, so any nonzero base divides to
		// exactly 1 coupon.
		if(fatorMultiplicidade==null ||
			fatorMultiplicidade.equals(CSIBigDecimal.ZERO)) {
			fatorMultiplicidade = valorParaCalculo;				
		}//fim if
		
		CSIDebug.println("AnalisadorCampanhas::calculaNumeroCupons - fatorMultiplicidade = " + fatorMultiplicidade);
		
		// The second divide argument is passed to CSIBigDecimal.divide as given, and intValue then
		// converts the quotient to the int that is returned.
		retorno = valorParaCalculo.divide(fatorMultiplicidade,1).intValue();
		CSIDebug.println("AnalisadorCampanhas::calculaNumeroCupons - retorno = " + retorno);
		return retorno;
	}//fim calculaNumeroCupons
	
/**
 * Calculo do valor total dos itens que pertencem a campanhas de produto ou mercadologico
 * Protege contra cancelamento e desconto em item
 */	
	private static CSIBigDecimal calculaValorItensProdAtiv(Campanha campanha, ConjuntoEventoTransacao cjEventos,
																Hashtable desctosSobreposicao){
		// A campaign of type 4 or 1 must be a CampanhaVinculadaProduto, since both branches cast
		// it. Any other type leaves the sum at zero, apart from any overlap subtraction.
		int tipo = campanha.getTipo();
		CampanhaVinculadaProduto camp = null;
		CSIBigDecimal valorVenda = CSIBigDecimal.getZero();
		CSIBigDecimal valorVendaProdAtiv = CSIBigDecimal.getZero();
		
		if (cjEventos == null) {
			return valorVendaProdAtiv;
		}		
		
		ItemRegistrado item=null;
		EventoTransacao eventoTransacao = null;
		Enumeration eventos = cjEventos.elementos();
		// Walks every event of the sale. Only ItemRegistrado and ItemNaoCadastrado take part, and
		// every other event type is skipped.
		while (eventos.hasMoreElements()) {
			eventoTransacao = (EventoTransacao) eventos.nextElement();
			if(eventoTransacao instanceof ItemRegistrado){
				item = (ItemRegistrado) eventoTransacao;
				valorVenda = valorVenda.add(item.getItem().getValorTotal());
				// A registered item counts only if its status is not exactly "cancelada" and it
				// has no discount of its own (null or zero). Items with an item discount never
				// enter the sum.
				if(!item.getStatus().equals("cancelada") &&
					(item.getItem().getDesconto() == null || item.getItem().getDesconto().equals(CSIBigDecimal.getZero())) ){
					// Type 4 adds the item when either its product key or its mercadologico key is
					// linked to the campaign.
					if(tipo == 4){
						camp = (CampanhaVinculadaProduto)campanha;
						if (camp.isVinculadaProdutoOuMercadologico(item.getItem().getProduto().getChaveString(),
							((ChaveString)item.getItem().getProduto().getMercadologico()).toString())){
								valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
						}
					}
					if (tipo == 1){
						camp = (CampanhaVinculadaProduto)campanha;

						// Type 1 adds every eligible item when the campaign has no linked
						// mercadologicos. Otherwise it adds only items whose mercadologico value
						// is linked.
						if (!camp.getPremiacoesMercadologicos().hasMoreElements()||
								// sem mercadologicos vinculados, o item entra no valor
								camp.isVinculadaMercadologico(
									((ChaveString)item.getItem().getProduto().getMercadologico()).getValor())){
										valorVendaProdAtiv = valorVendaProdAtiv.add(item.getItem().getValorTotal());
						}
					}	

					// desconta o valor ja concedido em sobreposicao para o item
					if (desctosSobreposicao != null && desctosSobreposicao.containsKey(new Integer(item.getNsu()))){
						// The map is keyed by the item's NSU as an Integer and holds the discount
						// already given to that item by another campaign. For example, an item of
						// 20 with 5 in the map adds a net 15.
						valorVendaProdAtiv = valorVendaProdAtiv.subtract((CSIBigDecimal)desctosSobreposicao.get(new Integer(item.getNsu())));
						CSIDebug.println("AnalisadorCampanhas.itensVendidos - descto em sobreposicao para item " + item.getNsu());
					}

				}//fim if(!item.getStatus().equals("cancelada") && (item.getItem().getDesconto() == null) )
			}//fim if(eventoTransacao instanceof ItemRegistrado){				
			else if(eventoTransacao instanceof ItemNaoCadastrado){
				ItemNaoCadastrado itemNC = (ItemNaoCadastrado) eventoTransacao;
				// Value of an unregistered item is price times quantity, for example 2.50 × 4 =
				// 10.00. It has no item-discount check, so only cancellation excludes it.
				CSIBigDecimal valItemNC = itemNC.getPrecoPraticado().multiply(itemNC.getQuantidade());
				valorVenda = valorVenda.add(valItemNC);
				if(!itemNC.getStatus().equals("cancelada") ){
					if(tipo == 4){
						camp = (CampanhaVinculadaProduto)campanha;
						// For unregistered items, linkage is tested through the item's section
						// key, since they have no product. Type 4 therefore checks only
						// mercadologico linkage here.
						if (camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString())) {
                            valorVendaProdAtiv = valorVendaProdAtiv.add(valItemNC);
                        }
                    }
                    if (tipo == 1) {
                        camp = (CampanhaVinculadaProduto)campanha;
                        if (!camp.getPremiacoesMercadologicos().hasMoreElements() ||
                                camp.isVinculadaMercadologico(itemNC.getSecao().getChaveString())) {
                            valorVendaProdAtiv = valorVendaProdAtiv.add(valItemNC);
                        }
                    }
                    // item nao cadastrado nao entra na sobreposicao de descontos
                }//fim if(!itemNC.getStatus().equals("cancelada")){
            }//fim else if(eventoTransacao instanceof ItemNaoCadastrado){
        }//fim while (eventos.hasMoreElements()) {
        CSIDebug.println("AnalisadorCampanhas::calculaValorItensProdAtiv - retorno = " + valorVendaProdAtiv);
        return valorVendaProdAtiv;
    }//fim calculaValorItensProdAtiv
    
    
    /**
     * Runs busca() on the campaign store inside one transaction and returns its collection, or
     * null when the lookup throws before assigning a result.
     */
    public static Collection buscaConjuntoCampanha(Componente componente,ChaveCampanha[] chaveCampanhas) {
        Collection retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca();

            // If commit throws after busca() succeeded, the catch blocks roll back but the
            // collection already found is still returned.
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
        }
        catch (ExcecaoLocal e) {
            // A failing rollback is swallowed, so the caller only ever sees a null or a result.
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
            }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
            }
        } catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
            }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
            }
        }
        return retornoBusca;
    }//fim buscaConjuntoCampanha
    
    /**
     * Looks the product up locally by external code. If that lookup or its transaction throws, it
     * rolls back and tries buscaProdutoRemoto. A plain null from the local lookup is returned as
     * is, with no remote attempt.
     */
    public static Produto buscaProduto(Componente componente,String codigoExterno) {
        Produto prod = null;
        try {
            CADBancoProdutos cadBanco = componente.getConcentradorCadastros().getCadastroBancoProdutos();
            CadastroProduto cad = componente.getConcentradorCadastros().getCadastroProduto();
            // The transaction is opened on the product database store, while the search itself
            // goes through the product registry.
            cadBanco.beginTransaction(6);
            prod = cad.buscaPorCodigoExterno(codigoExterno);
            cadBanco.commitTransaction();
            }
        catch (ExcecaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                //pega o codigo de automacao
                CodAutomacao codigoAutomacao = null;
				try{
					// The automation code is the external code without its last character, so
					// "1234567" becomes "123456". Empty or null input throws here and leaves
					// codigoAutomacao null.
					codigoAutomacao = new CodAutomacao(codigoExterno.substring(0,codigoExterno.length()-1));
				}catch (Exception ex){
					//Continua como null, indicando um codigo externo invalido
				}            	
                // Reached only if the rollback succeeded. An ExcecaoLocal from the rollback or
                // from the remote call skips to the debug message and leaves prod null.
                prod = buscaProdutoRemoto(componente, codigoAutomacao);
                }
            catch (ExcecaoLocal ex) {
                CSIDebug.println("AnalisadorCampanhas :: buscaProduto :: nao conseguiu encontrar o produto remotamente");
                }
            }
        catch (ExcecaoNaoLocal e) {
            try {
                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                //pega o codigo de automacao
                CodAutomacao codigoAutomacao = null;
				try{
					// Same derivation as in the ExcecaoLocal branch: the last character of the
					// external code is dropped.
					codigoAutomacao = new CodAutomacao(codigoExterno.substring(0,codigoExterno.length()-1));
				}catch (Exception ex){
					//Continua como null, indicando um codigo externo invalido
				}            	
                prod = buscaProdutoRemoto(componente, codigoAutomacao);
                }
            catch (ExcecaoLocal ex) {
                CSIDebug.println("AnalisadorCampanhas :: buscaProduto :: nao conseguiu encontrar o produto remotamente");
                }
            }
        // Holds the local result, the remote result, or null when both attempts failed.
        return prod;
        }
    
    /**
     * Single-key campaign lookup under the same transaction pattern. Exceptions are logged with
     * stack traces, rolled back and reported as null.
     */
    public static Campanha buscaCampanha(Componente componente, ChaveCampanha chaveCampanha) {
        Campanha retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca(chaveCampanha);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }
        
       
        
    /**
     * Asks the campaign registry for the campaigns of one card customer, store code and date in
     * one transaction. Returns null on any caught failure.
     */
    public static Collection buscaCampanhaClientePernambucanas(Componente componente,String clienteCartaoPernamb,String codLoja,Data dataCampanha) {
        Collection retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().buscaCampanhasClienteCartaoPernamb(dataCampanha, codLoja, clienteCartaoPernamb);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }
    
    
    /**
     * Loads every campaign whose key is in the given collection. It feeds buscaCampanhas, where a
     * null result yields an empty vector.
     */
    public static Collection buscaCampanhasPorColecaoChavesCampanha(Componente componente,Collection colecaoChavesCampanha) {
        Collection retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().buscaCampanhasPorColecaoChavesCampanha(colecaoChavesCampanha);
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanhaClientePernambucanas :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }
    
        
    /**
     * Key lookup that keeps a campaign only when it is a CampanhaExtensivel whose card-customer
     * flag is not "N". Anything else, including a missing campaign, becomes null.
     */
    public static Campanha buscaCampanhaClientePernambucanas(Componente componente, ChaveCampanha chaveCampanha) {
        Campanha retornoBusca = null;
        try {
            componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
            retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca(chaveCampanha);
            
            // The filter runs before commit, so a rejected campaign still ends a successful
            // transaction. A CampanhaExtensivel with a null flag would throw here rather than be
            // filtered.
            if(!(retornoBusca instanceof CampanhaExtensivel) || 
               (retornoBusca instanceof CampanhaExtensivel && ((CampanhaExtensivel)retornoBusca).getClienteCartaoPernamb().equals("N"))){
                	retornoBusca = null;	
            }
            
            componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
            }
        catch (ExcecaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        catch (ExcecaoNaoLocal e) {
            CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoNaoLocal :: "+e);e.printStackTrace();
            try {
                componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
                }
            catch (ExcecaoLocal ex) {
                // falha no rollback e ignorada
                }
            }
        return retornoBusca;
        }
            
    /**
     * Pergunta ao operador se a campanha deve ser usada
     * @param componente
     * @param campanha
     * @return boolean
     */
    public static boolean solicitaUsoCampanha(Componente componente, Campanha campanha) { 
        // Calls the three-argument form with controleCampanha false, so VOLTA is treated as a yes
        // here as well.
        return solicitaUsoCampanha(componente,campanha,false);
    }

    /**
     * Asks the operator to confirm the campaign. ENTRA returns true. VOLTA returns true unless
     * controleCampanha is set, and then false. Any other key, or a read failure, returns false.
     */
    public static boolean solicitaUsoCampanha(Componente componente, Campanha campanha, boolean controleCampanha) { 
            boolean retorno = false;
            ControladorPerifericos control = componente.getPerifericos();
            EventoTeclado eventoTeclado = null;

            try {
                // The operator display is cleared first so the prompt and the description appear
                // without leftover text. The description line offers ENTRA and VOLTA as finishing
                // keys.
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_2"), "", 0, 0);
                control.imprimeDisplayOperador(campanha.getDescricao(), "", new String[]{"ENTRA","VOLTA"}, 1, 0);
                // If any display or read call throws ExcecaoNaoLocal, eventoTeclado stays null and
                // the instanceof test below fails, giving false.
                eventoTeclado = (EventoTeclado) control.leDados(new long[]{1L});
            } catch (ExcecaoNaoLocal e) {
                e.printStackTrace();
            }
    
            if( eventoTeclado instanceof EventoTeclado ) {
                EventoTeclado evTeclado = (EventoTeclado) eventoTeclado;
    
                // The finishing key is compared by exact string, so only "VOLTA" and "ENTRA"
                // change the result.
                if( evTeclado.getTeclaFinalizadora().equals("VOLTA") ) {
                		if(controleCampanha){
                			retorno = false;
                		}else{
                			retorno = true;	
                		}
                } else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")){
                    retorno = true;
                }
            }
            return retorno;
    }

/**
 * Verifica se a campanha pertence a loja, vale no dia atual e esta dentro da validade.
 * @param campanha
 * @param componente
 * @return
 */
	public static boolean validaCampanhaSemCriterio(Campanha campanha, Componente componente) {
		// Accepts a campaign only when all three checks hold: it belongs to this store's code, the
		// day is valid, and campanhaNaValidade passes.
		boolean resultado = false;
		CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: codigo da campanha :: "+campanha.getCodigo());

		// A new Data is the movement date passed to both isDiaValido and campanhaNaValidade, so
		// both judge the same instant.
		Data dataMovimento = new Data();
		CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: data movimento:: "+dataMovimento);
		
		String codLoja = componente.getConfiguracao().getCodigoLoja();

		// All three checks are computed up front rather than short-circuited, so the debug line
		// always shows each outcome.
		boolean isNaLoja = campanha.isNaLoja(codLoja);
		boolean isDiaValido = campanha.isDiaValido(dataMovimento);
		boolean isNaValidade = campanhaNaValidade(campanha,dataMovimento);
		CSIDebug.println(new StringBuffer()
			.append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Pertence a loja :: ").append(isNaLoja)
			.append("           - Dia valido  :: ").append(isDiaValido)
			.append("    - Na validade     :: ").append(isNaValidade)
			.toString());

		if (isNaValidade && 
				isNaLoja && isDiaValido ){
		  resultado = true;
		  CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: CAMPANHA "+campanha.getChaveString()+" ACEITA PARA OS CRITERIOS ACIMA");
		} else{
		  resultado = false;
		  CSIDebug.println("AnalisadorCampanhas :: validaCampanhaSemCriterio :: CAMPANHA "+campanha.getChaveString()+" NAO ACEITA PARA OS CRITERIOS ACIMA");
		}
		return resultado;
	}


/**
 * Busca as campanhas das chaves informadas e aceita as validas com o criterio pedido
 * ou as que ja foram utilizadas.
 * @param colecaoCampanhas
 * @param componente
 * @param criterio
 * @return
 */
public static Vector buscaCampanhas(Collection colecaoCampanhas, Componente componente, int criterio) {
        // The CMOS manager is needed only to ask ehCampanhaJaUtilizada, so a campaign already used
        // in this sale is kept even if it no longer validates.
        GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        Campanha campanha = null;
        Vector vetor = new Vector();
        boolean isCriterioValido = false;
        boolean campanhaValida = false;
        // Campaigns come from the key lookup. A null result from a failed transaction leaves the
        // returned vector empty.
        Collection colecao = buscaCampanhasPorColecaoChavesCampanha(componente,colecaoCampanhas);
        if(colecao != null){
        		for(Iterator iterator = colecao.iterator();iterator.hasNext();){
        			campanha = (Campanha) iterator.next();
        		
        		// Null entries in the collection are skipped.
        		if(campanha != null) {
        		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: codigo da campanha :: "+campanha.getCodigo());
        		    CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio da campanha :: "+campanha.getCriterio());
        			
					// Validation runs for every campaign, even when its criterio will not match,
					// so both flags are logged.
					campanhaValida = validaCampanhaSemCriterio(campanha, componente);
        			
	            	if(campanha.getCriterio() == criterio) {
						isCriterioValido = true;
	            		} else {
	            			isCriterioValido = false;
	            		}
		            
          			// Acceptance rule: criterio match and validity together, or prior use recorded
          			// in CMOS. The vector keeps the collection's iteration order.
          			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: criterio valido :: "+isCriterioValido);
          			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: campanha valida :: "+campanhaValida);
 					          			
 					// campanha ja mencionada no cmos tambem e aceita
 					if((isCriterioValido && campanhaValida) || ehCampanhaJaUtilizada(campanha, cmos)) {
            			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA "+campanha.getCodigo()+" ACEITA");
            			vetor.add(campanha);
            		} else{
            			CSIDebug.println("AnalisadorCampanhas :: buscaCampanhas :: CAMPANHA "+campanha.getCodigo()+" NAO ACEITA");
            		}
        		}//fim if(campanha != null) 
            }//fim look campanhas
        }
        
        return vetor;
    }
    

 	/**
 	 * Verifica se a data do movimento esta entre o inicio e o fim da validade da campanha,
 	 * considerando as horas de inicio e fim quando informadas.
 	 * @param campanha
 	 * @param dataMovimento
 	 * @return
 	 */
	public static boolean campanhaNaValidade(Campanha campanha, Data dataMovimento){
		// Builds the start of the window from the validity's start date, and adds the start hour
		// when one is set.
		Data dataCampanhaInicio = null;
		if( campanha.getValidade()!=null && campanha.getValidade().getInicio()!=null) {
		    dataCampanhaInicio = new Data(campanha.getValidade().getInicio());
		}
		// An invalid hour is ignored, so the start stays at the date alone rather than the check
		// failing.
		if(dataCampanhaInicio!=null && campanha.getHoraInicio()!=null) {
		    try {
                dataCampanhaInicio.setHora(campanha.getHoraInicio());
            } catch (ExcecaoHoraInvalida e) {}
		}

		Data dataCampanhaFim = null;
        if( campanha.getValidade()!=null && campanha.getValidade().getFim()!=null) {
            dataCampanhaFim = new Data(campanha.getValidade().getFim());
        }
        // Same for the end of the window: the end hour is applied when present, and an invalid one
        // is dropped.
        if(dataCampanhaFim!=null && campanha.getHoraFim()!=null) {
            try {
                dataCampanhaFim.setHora(campanha.getHoraFim());
            } catch (ExcecaoHoraInvalida e) {}
        }
		
		boolean isNaValidade = false;
		
		// A campaign with no validity, or with a missing start or end, is never in validity.
		// Otherwise the movement date is tested with depois on the start and antes on the end,
		// both flags true.
		if (dataCampanhaInicio!=null && dataCampanhaFim!=null) {
			isNaValidade = dataCampanhaInicio.depois(dataMovimento,true,true) 
							&& dataCampanhaFim.antes(dataMovimento,true,true);

            CSIDebug.println(new StringBuffer()
                    .append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Data Inicio     :: ").append(dataCampanhaInicio.toString())
                    .append(" - Hora Inicio :: ").append(dataCampanhaInicio.getHora()!=null?dataCampanhaInicio.getHora().horaToString():"null")
                    .toString());

            CSIDebug.println(new StringBuffer()
					.append("AnalisadorCampanhas :: validaCampanhaSemCriterio :: Data Final      :: ").append(dataCampanhaFim.toString())
					.append(" - Hora Final  :: ").append(dataCampanhaFim.getHora()!=null?dataCampanhaFim.getHora().horaToString():"null")
					.toString());
      }
		// False unless both ends exist and both comparisons passed.
		return isNaValidade;
   }
}
