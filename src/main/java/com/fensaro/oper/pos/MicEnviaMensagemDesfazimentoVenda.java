/*
 * Sends a sale-undo request to the external authorizer for each deferred-payment receipt paid with
 * the store's own card, and only when the USA_CARTAO_BANDEIRADO parameter is true. It walks the
 * receipts held by the CMOS manager and keeps those of type RecebimentoAPrazo whose integer form
 * code equals FORMA_RECEBIMENTO_CARTAO_PROPRIO. For each one it reads the generic data of the
 * nested receipt stored under key 0. Any authorizer NSU, authorizer date and PDV NSU found there
 * are written to the CMOS before processaMensagemDesfazimento is called. The method returns 0 to
 * continue and 2 on error; lookup errors first go through terminaProcessaComErro.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosGenericos;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

public class MicEnviaMensagemDesfazimentoVenda extends MicConsultaAutorizadorExterno {

    /**<b>Interface:</b> 	Microoperação<br>
     *<br><b>Descrição : </b>	Envia solicitação de desfazimento da transação de venda ao autorizador externo.
     *
	 *@param component objeto do tipo Componente
     *@param evento EventoTransicaoEstado
     *@param macroOp ParametroMacroOperacao
     *
     *@see com.fensaro.oper.MicroOperacao
     *@see com.fensaro.components.Componente
     *@see com.fensaro.info.tiposGerais.EventoTransicaoEstado
     *@see com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao
	 */   
    public int processa(Componente component, EventoTransicaoEstado evento, ParametroMacroOperacao macroOp) {
    	
    	CSIDebug.println(getClass().getName()+" :: processa :: Iniciou");
		
		// Verifica se deve usar o código bandeirado do cartão
    	boolean usarBandeirado = false;
		try{
			// new Boolean(text) is true only for "true" in any letter case. A missing parameter, a
			// null description or any other text leaves the flag false, and then processa does
			// nothing and returns 0.
			usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();
		} catch (Exception ex){
			usarBandeirado = false;
		}
		CSIDebug.println(getClass().getName()+" :: processa :: Eh pra usar cartao bandeirado ? "+ usarBandeirado);
		
		if (usarBandeirado){
	    	ControladorPerifericos control = component.getPerifericos();
	    	GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos();
			
			try{
				control.limpaDisplay("Operador");
				// A display failure returns 2 straight away, without the CMOS reset that
				// terminaProcessaComErro performs.
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"),"");
			}
			catch(ExcecaoNaoLocal e){
				return 2;
			}
			
			int formaRecCartoProprio = 0;
			try{
				String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
				// If the parameter is missing, the code stays 0. Then a receipt whose form key is
				// not a ChaveInteira, which also yields 0, still matches at the comparison below.
				// A non-numeric value raises NumberFormatException, which this catch does not
				// handle.
				formaRecCartoProprio = Integer.parseInt(formaCartaoProprio);
			} catch (ExcecaoObjetoInexistente ex){
				CSIDebug.println(getClass().getName()+"  :: processa :: ExcecaoObjetoInexistente -> "+ ex);
			} 
			
			Recebimento recebimento = null;
			int codFormaRecebimento = 0;
			Chave chave = null;
			RecebimentoGenerico recebimentoGenerico = null;
			RecebimentoAPrazo recebimentoAprazo = null;
			
			int numeroRecebimentos = cmos.getNumRecebimento();
			// Receipts are indexed from 1 up to and including getNumRecebimento. With a count of 0
			// the loop is skipped and the method returns 0.
			for(int i=1; i<=numeroRecebimentos; i++){
				recebimento = cmos.getRecebimento(i);
				if ((recebimento != null) && (recebimento instanceof RecebimentoAPrazo)){
					
					// Reset for each receipt so that a receipt with a non-integer key does not
					// inherit the previous receipt's code.
					codFormaRecebimento = 0;
					if (recebimento != null){
						chave = recebimento.getFormaRecebimentoAssociada();
						if (chave instanceof ChaveInteira) {
							codFormaRecebimento = ((ChaveInteira) chave).getValor();
						}
					}
					
					recebimentoAprazo = (RecebimentoAPrazo) recebimento;
					if(formaRecCartoProprio == codFormaRecebimento){
						try{
							// Card data sits in the nested receipt under integer key 0. If it is
							// absent, the method stops with the error return 2.
							recebimentoGenerico = (RecebimentoGenerico) recebimentoAprazo.getRecebimentos().busca(new ChaveInteira(0));
						}
						catch (ExcecaoObjetoInexistente ex){
							return terminaProcessaComErro(cmos, getClass().getName() +" :: processa :: ExcecaoObjetoInexistente (recebimento.getRecebimentos().busca( new ChaveInteira(0) )) -> "+ ex);
						}
						if ((recebimentoGenerico != null) && (recebimentoGenerico.getDadosGenericos() != null)){
							
							ConjuntoDadosGenericos dadosGenericos = recebimentoGenerico.getDadosGenericos();
							
							try{
								
								//***Inicio - Código da Bandeira
								String CRED_CODIGO_BAND = ParametrosGerais.getDescricao("CRED_CARTAO_BANDEIRADO").trim();
								// The brand code is required. If its key is missing, busca throws
								// ExcecaoObjetoInexistente, which reaches the outer catch, and no
								// undo is sent for any remaining receipt.
								DadoGenerico dadoCodigoBand = dadosGenericos.busca(new ChaveString(CRED_CODIGO_BAND));
								String codBand = ((DadoString)dadoCodigoBand.getConteudo()).getValor();
								
								//***Inicio - Nsu Autorizador
								try{
									// Each of these three optional fields has its own catch-all
									// block, so a missing or unreadable entry is only logged. Only
									// a non-empty value overwrites the matching CMOS field.
									String NSU_AUTORIZADOR = ParametrosGerais.getDescricao("NSU_AUTORIZADOR").trim();
									DadoGenerico dadoNsuAutorizador = dadosGenericos.busca(new ChaveString(NSU_AUTORIZADOR));
									String nsuAutorizador = ((DadoString)dadoNsuAutorizador.getConteudo()).getValor();								
									if (nsuAutorizador != null   &&   !nsuAutorizador.equals("")){
										cmos.setNsuAutorizadorExterno(nsuAutorizador);
										CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: Nsu Autorizador " + nsuAutorizador);
									} 
								} catch (Exception ex){
									CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: Exception:: " + ex);
								}
								//Fim - Nsu Autorizador
								
								//***Inicio - Data Autorizador
								try{
									String DATA_AUTORIZADOR = ParametrosGerais.getDescricao("DATA_AUTORIZADOR").trim();
									DadoGenerico dadoDataAutorizador = dadosGenericos.busca(new ChaveString(DATA_AUTORIZADOR));
									String dataAutorizador = ((DadoString)dadoDataAutorizador.getConteudo()).getValor();
									if (dataAutorizador != null   &&   !dataAutorizador.equals("")){
										cmos.setDataAutorizadorExterno(dataAutorizador);
										CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: Data Autorizador " + dataAutorizador);
									}
								} catch (Exception ex){
									CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: Exception:: " + ex);
								}
								// Fim - Data Autorizador
		
								//***Inicio - NSU PDV
								try{
									String NSU_PDV = ParametrosGerais.getDescricao("NSU_PDV").trim();
									DadoGenerico dadoDataAutorizador = dadosGenericos.busca(new ChaveString(NSU_PDV));
									String nsuPdv = ((DadoString)dadoDataAutorizador.getConteudo()).getValor();
									if (nsuPdv != null   &&   !nsuPdv.equals("")){
										cmos.setNsuPdvAutorizadorExterno(nsuPdv);
										CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: nsu pdv " + nsuPdv);
									}
								} catch (Exception ex){
									CSIDebug.println("MicEnviaMensagemPagtoCrediario :: processa :: Exception:: " + ex);
								}
								// Fim - NSU PDV
								//Fim - Código da Bandeira
								
								if (codBand != null   &&   !codBand.equals("")){
									processaMensagemDesfazimento(component, COD_MENSAGEM_DESFAZIMENTO_VENDA);
								}	
								else{									
									String param = ParametrosGeraisPDV.getDescricao("MODO_DESFAZIMENTO_TRANSACAO_AUTORIZADOR");
									if ((new Boolean(param)).booleanValue()){
										processaMensagemDesfazimento( component, COD_MENSAGEM_DESFAZIMENTO_VENDA);
									} 
								}
								
							} catch (ExcecaoObjetoInexistente ex){
								return terminaProcessaComErro(cmos, getClass().getName() +" :: processa :: ExcecaoObjetoInexistente  -> "+ ex);
							} 
						}
					}
				}
			}
    	}
		// Also reached when no receipt matched, which means no undo was sent.
		return 0;
    }
    
    /**
     * Logs the trace, sets the own-card receipt count to zero and clears the contract/insurance
     * hash in the CMOS. A failure of these setters is only logged, and the method returns 2 in
     * every case.
     */
    private int terminaProcessaComErro(GerenciadorCMOS cmos, String mensagemTrace){
		CSIDebug.println(mensagemTrace);
		
		try{
			cmos.setQuantidadeRecCartaoProprio(0);
			cmos.setHashContratosDadosSeguro(null);
		} catch (ExcecaoNaoLocal ex2){
			CSIDebug.println(ex2);
		}
		
		return 2;
	}
    
}
