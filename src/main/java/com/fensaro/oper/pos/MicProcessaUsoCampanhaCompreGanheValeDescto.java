/*
 * Lets the point-of-sale operator apply a type-15 campaign discount coupon to the current sale.
 * processa first checks the sale state: no sales order, no payment received yet, and at least one
 * type-15 campaign registered. It then asks for the 4-digit MAC number, enables the scanner and
 * loops reading a coupon code by scan or keyboard. Each code is mapped to a campaign code and
 * validated by existeCampanha15; an accepted coupon is recorded by the inherited helpers, and
 * finalizaUtilizacaoCampanha writes the discount into the CMOS totals. Validation and finalization
 * share the campaign cached through getCampanha and setCampanha.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.CupomCampanha;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.campanhas.AnalisadorCampanhas;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.campanhas.CampanhaExtensivel;
import com.fensaro.info.campanhas.ChaveCampanha;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Relies on methods not declared here, reached through MicProcessaUsoCupomCampanha: buscaValorMac,
 * verificaUtilizacaoCampanha, enviaMensagemCampanha, atualizaCmos, the scanner helpers,
 * imprimeDisplayEsperaVolta and the cached campaign accessors.
 */
public class MicProcessaUsoCampanhaCompreGanheValeDescto extends MicProcessaUsoCupomCampanha {
	/**
	 * Message keys resolved through MensagensPDV.getDescricao; existeCampanha15 picks one of them
	 * to tell the operator why a coupon was rejected.
	 */
	private static final String MSG_NAO_EXISTE_CAMPANHA = "MSG_NAO_EXISTE_CAMPANHA";
	private static final String MSG_CAMPANHA_NAO_ATENDE_REQUISITO = "MSG_CAMPANHA_NAO_ATENDE_REQUISITO";
	private static final String MSG_CUPOM_JA_IDENTIFICADO = "MSG_CUPOM_JA_IDENTIFICADO";
	private static final String MSG_ITEM_INVALIDO = "MSG_ITEM_INVALIDO";

    /**
     * Returns 0 on every path, so the outcome is seen only in the CMOS state and on the display,
     * not in the return value.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao){
  	  GerenciadorCMOS cmos            = null;
  	  ControladorPerifericos control  = null;
  	  EventoDispositivoEntrada ev     = null;
  	  DadosClienteCrediario dados     = null;
  	  String numeroMac 			 	  = "";
 	  String codigoCampanha 		  = "";
  	  String valorCodigoBarras 		  = "";
	  boolean validarCampanhaLida 	  = false;
	  ParametrosInternacionalizacao inter     = 
		  componente.getConfiguracao().getParametroInternacionalizacao();

    	// If the CMOS is not a GerenciadorCMOS, the operation ends here before anything is shown
    	// to the operator.
    	try {
            cmos    = (GerenciadorCMOS)       componente.getPerifericos().getCmos();
            control = componente.getPerifericos();
        } catch (ClassCastException e) {
            return 0;
        }


        dados = cmos.getDadosClienteCrediario();
  	    CSIDebug.println("MicVerificaIdClienteCrediario :: processa :: Dados cliente crediario - "+dados);
		// podeUtilizarCampanha shows its own message where one applies, so a refusal here just
		// ends the operation.
		if (!podeUtilizarCampanha(cmos, control, dados, componente)) {
			return 0;		
		}
		
  	  	// A null result means the operator pressed VOLTA at the MAC prompt. The scanner has not
  	  	// been enabled yet, so there is nothing to disable.
  	  	numeroMac = solicitaNumeroMac(control);
		if (numeroMac == null) {
			return 0;
		}
		
  		/* Habilita o scanner para a leitura do cupom */
		habilitarScanner(componente, evento, macroOperacao);
		
		// Repeats the coupon prompt until a coupon is accepted (break) or a path returns. Rejected
		// or unreadable codes use continue to prompt again.
		while (true) {
			try {
				control.limpaDisplay("Operador");
				
				String[] teclasFinalizadoras = {"ENTRA", "VOLTA"};
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1044"), "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", teclasFinalizadoras);

				// The event is handled below only as a scanner or keyboard event; any other type
				// falls through without changing validarCampanhaLida.
				ev = control.leDados(new long[] {1, 2});				
				
				if (ev instanceof EventoScanner) {
					EventoScanner evScanner = (EventoScanner) ev;
					
					if (evScanner.getCodigo().length() > 0) {
						// Scanned codes get the same zerosEsquerda and completeStringZERO(…, 29)
						// treatment as typed codes, so both input paths yield comparable values.
						valorCodigoBarras = StringUtil.completeStringZERO(
							StringUtil.zerosEsquerda(evScanner.getCodigo()), 29);
						CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: processa :: Valor codigo de barras :: "+valorCodigoBarras);
						validarCampanhaLida = true;
					}
				} else if (ev instanceof EventoTeclado) {
					EventoTeclado evTeclado = (EventoTeclado) ev;

					// VOLTA cancels the whole operation. ENTRA with nothing typed changes nothing
					// and the prompt is shown again.
					if(evTeclado.getTeclaFinalizadora().equals("VOLTA")){
						desabilitaScanner(componente, evento, macroOperacao);
						return 0;
					}

					if(evTeclado.getTeclaFinalizadora().equals("ENTRA") && evTeclado.getNumCaracteresDigitados() > 0){
						valorCodigoBarras = StringUtil.completeStringZERO(
							StringUtil.zerosEsquerda(evTeclado.getStringLida()), 29);
						CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: processa :: Valor codigo de barras :: "+valorCodigoBarras);
						validarCampanhaLida = true;
					}
				}				
				
				if (validarCampanhaLida) {
					try {
						// buscaValorMac turns the barcode and MAC number into a campaign code. The
						// barcode joined with the 4-digit MAC is the coupon identity that
						// existeCampanha15 compares against existing coupons. existeCampanha15
						// displays its own rejection message, so a false result only loops.
						codigoCampanha = buscaValorMac(valorCodigoBarras, inter, numeroMac);
				
						if (!existeCampanha15(componente, codigoCampanha, cmos, control, valorCodigoBarras + 
								StringUtil.completeStringZERO(numeroMac, 4))) {
							continue;
						}
					} catch (Exception e) {
						// Any exception from the lookup or the validation shows PDV1045 and
						// re-prompts instead of ending the operation.
						imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao("PDV1045"));
						validarCampanhaLida = false;
						continue;
					}
										
					// Needed because existeCampanha15 treats a null code as "does any type-15
					// campaign exist" and can return true for it; a null code must therefore be
					// rejected here.
					if (codigoCampanha == null) {
						imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao("PDV1045"));
						validarCampanhaLida = false;
						continue;
					}
					
				    // Takes the client's campaign vector and the CMOS campaign collection before
				    // verificaUtilizacaoCampanha and sets them back afterwards. The CMOS then
				    // refers again to the vectors held before the call. An empty CMOS collection
				    // is not captured, so it is not restored.
				    Vector colecaoCampanhasDadosClienteCrediario = null;
				    if(cmos.getDadosClienteCrediario() != null && cmos.getDadosClienteCrediario().getCampanhas() != null)
				        colecaoCampanhasDadosClienteCrediario = cmos.getDadosClienteCrediario().getCampanhas();
				     
				        Vector colecaoCampanhas = null;   
				        if(cmos.getColecaoCampanhas() != null && !cmos.getColecaoCampanhas().isEmpty())
				            colecaoCampanhas = cmos.getColecaoCampanhas();				        
			     
					
					boolean resultado = verificaUtilizacaoCampanha(cmos, codigoCampanha, valorCodigoBarras + numeroMac, componente, 15);
					
					if(colecaoCampanhasDadosClienteCrediario != null){
					    DadosClienteCrediario  dadosClienteCrediario = cmos.getDadosClienteCrediario();
					    dadosClienteCrediario.setCampanhas(colecaoCampanhasDadosClienteCrediario);
					    cmos.setDadosClienteCrediario(dadosClienteCrediario);
					}
					    
					if(colecaoCampanhas != null)
					     cmos.setColecaoCampanhas(colecaoCampanhas);
				
					/*
					 * Se a campanha nao for valida, encerra;
					 * Senao, envia a mensagem da campanha.
					 */
					if (!resultado) {
						desabilitaScanner(componente, evento, macroOperacao);						
						return 0;
					} else {
						try {
							enviaMensagemCampanha(componente, valorCodigoBarras + numeroMac, cmos);
						} catch (Exception e) {
							CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: processa :: Exception :: "+e);
							
							/* Exibe mensagem de erro */
							exibeMensagemErro(control, e);
							
							desabilitaScanner(componente, evento, macroOperacao);
							
							return 0;
						}
					}
					
					/*
					 * Atualiza Cmos com o valor da Campanha
					 */
					atualizaCmos(cmos, codigoCampanha, valorCodigoBarras + numeroMac, componente, 15);
	
					// Finaliza o uso da campanha de cupom de desconto
					
					finalizaUtilizacaoCampanha(componente, cmos, codigoCampanha);
					CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: processa :: Valor do Desconto ::  "+codigoCampanha);
					break;
				}
			} catch (ExcecaoNaoLocal e) {
				desabilitaScanner(componente, evento, macroOperacao);
				return 0;
			}
		}
		
    	desabilitaScanner(componente, evento, macroOperacao);
    	
        return 0;
    }

	/**
	 * Works in two modes. With a null code it only checks that some registered campaign has type
	 * 15; podeUtilizarCampanha uses this mode. With a code it loads campaign (code, 15) and runs
	 * the minimum-purchase, trigger, discount-size, better-than-previous and duplicate checks.
	 * tipoRestricao selects the closing message: 1 means none found, 2 means a requirement was not
	 * met, 3 means the coupon was already identified. When several checks fail, the last one sets
	 * it, so a duplicate reports MSG_CUPOM_JA_IDENTIFICADO.
	 */
	private boolean existeCampanha15(Componente componente, String codigoCampanha, GerenciadorCMOS cmos, 
			ControladorPerifericos control, String cupomIdentificado) {
    	boolean retorno = false;   
    	int tipoRestricao = 1;
    	Collection retornoBusca = null;
    	
    	try {
    			// The transaction covers only the lookup and is committed before validation. The
    			// catch blocks below roll it back and skip the remaining checks.
    			componente.getConcentradorCadastros().getCadastroBancoCampanha().beginTransaction(6);
    			
	    		if (codigoCampanha == null) {
	    			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::existeCampanha15:: --> buscando todas as campanhas");
		    		retornoBusca = componente.getConcentradorCadastros().getCadastroCampanha().busca();
	    		} else {
	    			try {
		    			// If zerosEsquerda throws, the code is kept as received.
		    			codigoCampanha = StringUtil.zerosEsquerda(codigoCampanha);
					} catch (Exception e) { }
	    			
	    			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::existeCampanha15:: --> buscando campanha "+codigoCampanha+","+15);
	    			Campanha c = componente.getConcentradorCadastros().getCadastroCampanha().
							busca(new ChaveCampanha(codigoCampanha, 15));
	    			// The single result is wrapped in a list so that one loop serves both modes.
	    			retornoBusca = new ArrayList();
	    			retornoBusca.add(c);
	    		}
	    		
				componente.getConcentradorCadastros().getCadastroBancoCampanha().commitTransaction();
    		
    		Iterator it = retornoBusca.iterator();		
    		Campanha campanha = null;
    		// Stops at the first type-15 campaign. campanha is left holding the last element
    		// examined, which in code mode is the single loaded campaign.
    		while (it.hasNext()) {
    			campanha = (Campanha) it.next();
    			
    			if (campanha.getTipo() == 15) {
    				retorno = true;
					tipoRestricao = 0;
    				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::existeCampanha15:: existe campanha 15");
    				break;
    			}
    		}
			
    		if (codigoCampanha != null) {
				// The base is totalDivida + descontoVenda - totalNaoFiscal, which adds the current
				// discount back. Example: debt 90, discount 10, non-fiscal 5 gives a base of 95. A
				// minimum of 100 is greater, so the coupon is rejected with tipoRestricao 2.
				if (campanha.getValorMinimoCompra().greater(cmos.getTotalDivida().add(cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal()))) {
					CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: existeCampanha15 :: NAO PASSOU PELO VALOR MINIMO DE COMPRA DA CAMPANHA :: "+campanha.getValorMinimoCompra()+" < "+
											cmos.getTotalDivida().add(cmos.getDescontoVenda()).subtract(cmos.getTotalNaoFiscal()));
					retorno = false;
					tipoRestricao = 2;
				}
			}
			
			/*
			 * Realiza a validacao dos gatilhos caso a campanha exista e seja do tipo 15
			 */
			if (retorno && campanha != null && codigoCampanha != null && campanha.getTipo() == 15) { 
				// A positive result fails the coupon. Result 2 shows the requirement message,
				// result 4 shows the invalid-item message, and other positive values return with
				// no message. These returns bypass the message selection at the end.
				int resposta = AnalisadorCampanhas.validaGatilhosCampanhaTipo15(campanha, cmos.getConjuntoEventoTransacao());
				
				if (resposta > 0) { 
					CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: existeCampanha15 :: NAO PASSOU PELOS GATILHOS DA CAMPANHA. "+campanha.getCodigo());
					
					if (resposta == 2) {
						imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_CAMPANHA_NAO_ATENDE_REQUISITO));
						return false;
					} else if (resposta == 4) {
						imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_ITEM_INVALIDO));
					}
					return false;
				}
			}
						
			// Rejects a discount larger than the same base used for the minimum-purchase check.
			if (codigoCampanha != null && !verificaValorDescontoCampanha(componente, cmos, codigoCampanha)) {
				retorno = false;			
				tipoRestricao = 2;
			}
			
			if (campanha != null && codigoCampanha != null) {
				// campanha15SeraDespresada can already remove earlier type-15 entries from the
				// CMOS while this validation is still running.
				if (campanha15SeraDespresada(componente, cmos, campanha)) {
					CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: existeCampanha15 :: CUPOM COM DESCONTO PIOR DO QUE IDENTIFICADO ANTERIORMENTE :: ");
					retorno = false;			
					tipoRestricao = 2;
				}
			}
			
			// cupomIdentificado is matched exactly against each stored coupon's getCodMac.
			if (codigoCampanha != null && existeCupomCampanha(cmos, cupomIdentificado)) {
				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: existeCampanha15 :: CUPOM JA IDENTIFICADO ANTERIORMENTE :: ");
				retorno = false;
				tipoRestricao = 3;
			}
    	} catch (ExcecaoLocal e) {
    		CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoLocal :: "+e);
			e.printStackTrace();
			try {
				componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
			} catch (ExcecaoLocal ex) { }
		} catch (ExcecaoNaoLocal e) {
			CSIDebug.println("AnalisadorCampanhas :: buscaCampanha :: ExcecaoNaoLocal :: "+e);
			e.printStackTrace();
			try {
				componente.getConcentradorCadastros().getCadastroBancoCampanha().rollbackTransaction();
			} catch (ExcecaoLocal ex) { }
		}
    	
    	// Only runs on a false result that did not return early. An exception leaves tipoRestricao
    	// as it was when the exception occurred.
    	if (!retorno) {
			if (tipoRestricao == 1) {
				imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_NAO_EXISTE_CAMPANHA));
			} else if (tipoRestricao == 2) {
				imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_CAMPANHA_NAO_ATENDE_REQUISITO));
			} else if (tipoRestricao == 3) {
				imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_CUPOM_JA_IDENTIFICADO));
			} else if (tipoRestricao == 4) {
				imprimeDisplayEsperaVolta(control, MensagensPDV.getDescricao(MSG_ITEM_INVALIDO));
			}
		}
    	
    	return retorno;
    }

	/**
	 * Compares the new campaign's discount with each stored type-15 coupon's campaign, fetched by
	 * its code. A larger new discount removes that coupon and stops; otherwise the method returns
	 * true, meaning the new coupon is the worse one. Example: stored 10 and new 15 removes the
	 * stored coupon and returns false, while stored 10 and new 10 returns true. Whatever the
	 * outcome, every type-15 entry is also taken out of campanhasUtilizadas, and both vectors are
	 * written back.
	 */
	private boolean campanha15SeraDespresada(Componente componente, GerenciadorCMOS cmos, Campanha campanha) {
		boolean retorno = false;
		CupomCampanha cupom = null;
		Campanha campanhaConsultada = null;
		
		if (campanha != null) {
			Vector vector = cmos.getCuponsCampanhas();
			
			for (int i = 0; vector != null && i < vector.size(); i++) {
				cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);
				
				if (cupom.getTipoCampanha() == 15) {
					campanhaConsultada = AnalisadorCampanhas.buscaCampanha(componente, new ChaveCampanha(
						StringUtil.zerosEsquerda(cupom.getCodigoCampanha()), cupom.getTipoCampanha()));
					
					if (campanha.getDesconto().greater(campanhaConsultada.getDesconto())) {
						vector.remove(i);
						break;
					} else {
						retorno = true;
					}
				}
			}	
			
			if(cmos.getCampanhasUtilizadas() != null) {
				ObjetoCampanha objetoCampanha = null;
				Vector colecaoCampanhasUtilizadas = cmos.getCampanhasUtilizadas();
				int quantCampUtilizadas = 0;
				
				// The index advances only when nothing is removed, so adjacent type-15 entries are
				// all removed.
				while(quantCampUtilizadas < colecaoCampanhasUtilizadas.size()) {					
					objetoCampanha = (ObjetoCampanha) colecaoCampanhasUtilizadas.get(quantCampUtilizadas);
					
					if (objetoCampanha.getTipoCampanha() == 15) {
						colecaoCampanhasUtilizadas.remove(quantCampUtilizadas);
					} else {
						quantCampUtilizadas++;
					}
				}
				
				try {
					cmos.setCampanhasUtilizadas(colecaoCampanhasUtilizadas);
				} catch (ExcecaoNaoLocal e) {
					CSIDebug.println(e);
				}
			}
			
			try {
				cmos.setCuponsCampanhas(vector);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println(e);
			}
		}
		
		return retorno;
	}

	/**
	 * Returns false for a null or empty identity, as passed by podeUtilizarCampanha. Stored
	 * coupons without a MAC code are skipped.
	 */
	private boolean existeCupomCampanha(GerenciadorCMOS cmos, String cupomIdentificado) {
		boolean retorno = false;
		CupomCampanha cupom = null;
		
		if (cupomIdentificado == null || cupomIdentificado.equals("")) {
			return retorno;
		}
		
		for (int i = 0; cmos.getCuponsCampanhas() != null && i < cmos.getCuponsCampanhas().size(); i++) {
			cupom = (CupomCampanha) cmos.getCuponsCampanhas().get(i);
			
			if (cupom.getCodMac() == null) {
				continue;
			}

			if (cupom.getCodMac().equals(cupomIdentificado)) {
				retorno = true;
				break;
			}
		}
		
		return retorno;
	}
    
    /**
     * Uses the cached campaign if there is one; otherwise it loads (code, 15) and caches it for
     * finalizaUtilizacaoCampanha. Example: discount 20 against a base of 15 returns false. A
     * missing campaign passes.
     */
    private boolean verificaValorDescontoCampanha(Componente componente, GerenciadorCMOS cmos, String codigoCampanha) throws ExcecaoNaoLocal {	
		CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: verificaValorDescontoCampanha :: cod campanha =  "+ codigoCampanha);
		ChaveCampanha chave           = new ChaveCampanha(StringUtil.zerosEsquerda(codigoCampanha),15);
		Campanha campanha             = getCampanha();
	
		if (campanha == null) {
			campanha = AnalisadorCampanhas.buscaCampanha(componente, chave);
			setCampanha(campanha);
		}
		
		
		if(campanha != null){		
			CSIBigDecimal valorDesconto = campanha.getDesconto();
			CSIBigDecimal valorCupom    = (cmos.getTotalDivida().add(cmos.getDescontoVenda())).subtract(cmos.getTotalNaoFiscal());
			
			if(valorDesconto.greater(valorCupom)) {
				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: verificaValorDescontoCampanha :: valorDesconto > valorCupom :: "+ valorDesconto +" > " + valorCupom);
				return false;
			}
	
		}
		
		return true;
		
	}
    
    /**
     * Replaces the sale discount with the campaign discount and lowers totalDivida by the
     * difference. Example: previous discount 5, debt 95 and campaign discount 20 give a difference
     * of 15, so the debt becomes 80 and the discount 20. It then increments the used-coupon
     * counter and sets the type-15 flag.
     */
    private void finalizaUtilizacaoCampanha(Componente componente, GerenciadorCMOS cmos, String codigoCampanha) throws ExcecaoNaoLocal {	
		CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: finalizaUtilizacaoCampanha :: cod campanha =  "+ codigoCampanha);
		ChaveCampanha chave           = new ChaveCampanha(StringUtil.zerosEsquerda(codigoCampanha),15);
		Campanha campanha             = getCampanha();
	
		if (campanha == null) {
			campanha = AnalisadorCampanhas.buscaCampanha(componente, chave);
			setCampanha(campanha);
		}
		
		if(campanha != null){		
			CSIBigDecimal valorDesconto = campanha.getDesconto();
			CSIBigDecimal valorDiferencaDesconto = valorDesconto.subtract(cmos.getDescontoVenda());
	
			// Runs while the CMOS still holds the previous descontoVenda, before the new discount
			// is set.
			AnalisadorCampanhas.atualizaCampanhaCMOS(campanha, cmos, valorDesconto);
			cmos.setDescontoVenda(valorDesconto);
			cmos.setTipoDesconto( ((CampanhaExtensivel) campanha).getDescontoPDV());
			cmos.setTotalDivida(cmos.getTotalDivida().subtract(valorDiferencaDesconto));
			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto :: finalizaUtilizacaoCampanha :: valorDesconto =  "+ valorDesconto);
			
			try {
				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::finalizaUtilizacaoCampanha:: QUANTIDADE CUPONS Usados - ANTES--> "+cmos.getQuantidadeCuponsDescontosUsados());
				cmos.setQuantidadeCuponsDescontosUsados(cmos.getQuantidadeCuponsDescontosUsados()+1);
				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::finalizaUtilizacaoCampanha:: QUANTIDADE CUPONS Usados - DEPOIS--> "+cmos.getQuantidadeCuponsDescontosUsados());
				cmos.setUtilizouCupomCampanha15(true);
			} catch (ExcecaoNaoLocal e) {
				CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::finalizaUtilizacaoCampanha:: --> ERRO ----->>> "+e);
				e.printStackTrace();
			}
		}
		
	}
    
    /**
     * Cada impressao do mac tem associado um valor de 4 digitos. Este metodo solicita
     * ao operador que informe este valor associado a impressao.
     * @param control Controlador de Periféricos
     * @return Conjunto de 4 (quatro) digitos com o mac associado.
     */
  	private String solicitaNumeroMac(ControladorPerifericos control) {

        // Keeps prompting until VOLTA (null) or ENTRA with at least one digit.
        String numeroMac = "";
        EventoTeclado evMac = null;

        while (true) {
	        try {
	        	control.limpaDisplay("Operador");
	        	control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_MAC"), "ZZZZ", new String[]{"ENTRA", "VOLTA"});
	        	
				// On ExcecaoNaoLocal the exception is printed and evMac keeps the value of the
				// previous pass (null on the first pass), so the checks below run on that value.
				evMac = (EventoTeclado)control.leDados(new long[] {1});				
			} catch (ExcecaoNaoLocal e) {				
				e.printStackTrace();
			}
			if(evMac instanceof EventoTeclado) {
		        EventoTeclado evTeclado = (EventoTeclado) evMac;

		        if(evTeclado.getTeclaFinalizadora().equals("VOLTA")){
		        	return null;
		        }

		        if(evTeclado.getTeclaFinalizadora().equals("ENTRA") && evTeclado.getNumCaracteresDigitados() > 0){
		        	// The typed digits go through completeStringZERO with length 4, the MAC size
		        	// the prompt asks for.
		        	numeroMac = StringUtil.completeStringZERO(evTeclado.getStringLida(),4);
		        	return numeroMac;
		        }
			}
        }        
	}

	/**
	 * Applies three gates in order: a sales order in progress refuses silently, a recorded payment
	 * shows a notice and waits for a key, and a missing type-15 campaign is reported by
	 * existeCampanha15.
	 */
	private boolean podeUtilizarCampanha(GerenciadorCMOS cmos, ControladorPerifericos control,
			DadosClienteCrediario dados, Componente componente) {
		if (cmos.getPedidoVenda() != null) {
			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto:: Operacao de pedido de venda, nao pode prosseguir.");
			return false;
		}
		
		if(cmos.getNumRecebimento() > 0) {
			try {
				control.limpaDisplay("Ambos");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("USO_CUPOM_NAO_PERMITIDO_1"), "", 0, 0);
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV150"), "", new String[] {"VOLTA"}, 1, 0);
				control.leDados(new long[] {1});
			} catch (Exception e) {
				CSIDebug.println(e);
			}
			
			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto:: Cliente já efetuou pagamento e não pode utilizar cupom de desconto."); 
			return false;
		}
		
		// With a null code and an empty identity, only the "any type-15 campaign exists" check
		// applies, and its failure shows MSG_NAO_EXISTE_CAMPANHA.
		if (!existeCampanha15(componente, null, cmos, control, "")) {
			CSIDebug.println("MicProcessaUsoCampanhaCompreGanheValeDescto::podeUtilizarCampanha:: --> nao tem campanha 15.");
			return false;
		}
		
		return true;
	}
    
}
