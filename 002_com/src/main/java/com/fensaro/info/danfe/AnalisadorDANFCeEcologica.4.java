/*
 * Talks to a MIDeClientCore client to authorize, query and cancel NFC-e documents, and turns its
 * responses into changes in the CMOS state: the contingency flag, the option code and the stored
 * NFC-e number. The static fields componente and cmos are shared by every instance and by the
 * static helpers. The Componente overload of obtemRespostaConsultaNFCeStatus sets them, and
 * trataResposta, atualizaCMOS and the authorization path read them, so that overload must run
 * first. Authorization builds an EnviaNFCeRequest, saves it in the CMOS, sends it, and reprocesses
 * the items when the SAT returns compressed XML. The client is a singleton that obtemMiniMIDCore
 * initializes only when it is not yet active.
 */
package com.fensaro.info.danfe;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametros.ParametrosNFCE;
import com.fensaro.info.transacoes.venda.TLogVenda;
import com.fensaro.info.transacoes.venda.TransVendaComPedido;
import com.fensaro.info.transacoes.venda.TransacaoVenda;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.util.CSIDebug;
import com.belrelia.mid_e_client.MIDeClientCore;
import com.belrelia.mid_e_client.entities.ItemNFCe;
import com.belrelia.mid_e_client.entities.PagNFCe;
import com.belrelia.mid_e_client.entities.request.CancelaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.ConsultaNFCeRequest;
import com.belrelia.mid_e_client.entities.request.EnviaNFCeRequest;
import com.belrelia.mid_e_client.entities.response.NFCeResponse;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Properties;

import javax.swing.JOptionPane;

public class AnalisadorDANFCeEcologica 
{
  	/**
  	 * Codes passed to setTipoDANFE in getEnviaNFCeRequest, chosen from the configured number of
  	 * copies and from whether the CMOS asks for the reduced DANFE.
  	 */
  	private final static Integer IMPRESSAO_MODO_NORMAL_UMA_VIA = new Integer("1");
	private final static Integer IMPRESSAO_MODO_NORMAL_DUAS_VIAS = new Integer("2");
	private final static Integer IMPRESSAO_MODO_ECOLOGICO_UMA_VIA = new Integer("3");
	private final static Integer IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS = new Integer("4");
	
	/**
	 * Static, so one value serves every instance; set only in the Componente overload of
	 * obtemRespostaConsultaNFCeStatus and read by atualizaCMOS, consultaTransacao and
	 * obtemRespostaNFCeMiniMID.
	 */
	private static Componente componente;
    /**
     * Shared the same way as componente; it must be set before trataResposta, atualizaCMOS or
     * getEnviaNFCeRequest runs, since they call it without a null check.
     */
    private static GerenciadorCMOS cmos;
	private static TransacaoVenda transacao;
	
	/**
	 * Last number that trataResposta passes to atualizaCMOS in its action 5 and action 8 branches;
	 * being static, it keeps its value between calls.
	 */
	private static long numeroNFCeInutilizada = 0L;
	
	/**
	 * The cancellation is scheduled through scheduleTask, not sent at once; any exception from
	 * scheduling is logged and becomes a null return, so callers must check for null.
	 */
	public NFCeResponse cancelaDANFE( ParametrosNFCE parametroNfce, Integer cupom, Integer serie, String cnpj, String justificativa  )
	{
		MIDeClientCore mid = obtemMiniMIDCore(parametroNfce, cnpj);
		try
		{
			NFCeResponse resposta = mid.scheduleTask(cnpj, serie, cupom, justificativa);
			return resposta;
		}
		catch (Exception e)
		{
			CSIDebug.println("AnalisadorDANFCeEcologica :: cancelaDANFE :: NAO CONSEGUIU AGENDAR");
			return null;
		}		
	}
	
	/**
	 * Logs each field of a cancellation request; any Throwable, such as one from a null request,
	 * is caught and logged so tracing never stops the caller.
	 */
	private void imprimeTraceDadosCancelamento(CancelaNFCeRequest dadosEventoNFCe)
	{
		try
		{
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::ChNFe::"+dadosEventoNFCe.getChaveNFe());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::DhEvento::"+dadosEventoNFCe.getDhEvento());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::NProt::"+dadosEventoNFCe.getNumProt());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::XJust::"+dadosEventoNFCe.getJust());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::TpAmb::"+dadosEventoNFCe.getTipoAmb());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::TpEvento::"+dadosEventoNFCe.getTipoEvento());
			CSIDebug.println("AnalisadorDANFCeEcologica::dadosEventoNFCe::NSeqEvento::"+dadosEventoNFCe.getNumSeqEvento());
		}
		catch (Throwable e)
		{ 
			CSIDebug.println("AnalisadorDANFCeEcologica::ERRO::imprimeTraceDadosCancelamento::"+e.getMessage()); 
		}
	}
	
	/**
	 * Reads the sale stored under cmos.getChaveTransacao into the static transacao inside a
	 * database transaction opened with mode 6. On ExcecaoP2k it rolls back, discards any rollback
	 * error and rethrows the original exception.
	 */
	private void consultaTransacao() throws ExcecaoP2k
	{
		CADBancoTransacoes cadBancoTr = null;
		TLogVenda cadTr = null;

		try
		{
			cadBancoTr = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
			cadBancoTr.beginTransaction(6);

			cadTr = componente.getConcentradorCadastros().getCadastroTransacoesVenda();			
			transacao = (TransVendaComPedido) cadTr.busca(cmos.getChaveTransacao());
			
			cadBancoTr.commitTransaction();
		}
		catch (ExcecaoP2k e)
		{
			try
			{
				cadBancoTr.rollbackTransaction();
			}
			catch (Exception ex)
			{
			}
			throw e;
		}
	}	
	
	/**
	 * Maps resposta.getAcao() to the result: 1, 2 and 8 return true, while every other code and a
	 * null response return false. Codes 2, 3, 5 and unknown codes show the text from
	 * recuperaMensagemErro before touching the CMOS. Every branch except 1 and 8 sets option 1000.
	 */
	private static boolean trataResposta(NFCeResponse resposta)
	{
		boolean retorno = false;
		
		try
		{
			// Cleared before looking at the response, so only cases 4 and 5 leave the flag set; a
			// failure here is only printed.
			cmos.setEmiteNFCeEmContingencia("false");
		}
		catch (ExcecaoNaoLocal e1)
		{
			e1.printStackTrace();
		}
		
		if (resposta != null)
		{
			String mensagemErro = "";
			
			switch (resposta.getAcao())
			{
			   //Sucesso
			   case 1: 				   
				 retorno = true;
				 break;
				 
			   //Ja autorizada anteriormente
			   case 2: 
				 retorno = true;
				 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
	 	  		 
	 		  	try
	 		    { 
					cmos.setOpcao(1000);
	 		    }
	 		    catch (ExcecaoNaoLocal e2) 
	 		    {
	 			  CSIDebug.println(e2);
	 		    } 
	 		  
				 break;
			   
			   //SAT desligado na autorizacao
    		   case 3:
	 		     retorno = false;
	 			 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 			  
	 			 exibeMensagem(mensagemErro);
				
	 		     try
			     {
			    	// Advances the stored number by one; for example, a stored 120 is rewritten as
			    	// 121.
			    	atualizaCMOS((cmos.getNumeroNFCe() + 1), cmos);  
	 			    cmos.setOpcao(1000);
				 }
				 catch (ExcecaoNaoLocal e3) 
				 {
				   CSIDebug.println(e3);
				 }
	 		     
				 break;
				 
			   //Offline (SEFAZ off e SAT on) 
			   case 4:
				 retorno = false;
				 try
				 {
				   // Offline code: sets the contingency flag without showing any dialog to the
				   // operator.
				   cmos.setEmiteNFCeEmContingencia("true");
			       cmos.setOpcao(1000);
				 }
				 catch (ExcecaoNaoLocal e4) 
				 {
				   CSIDebug.println(e4);
				 }				 
			
				 break;
				 
			   case 5: //Data / hora
				 retorno = false;
	 		  	 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
				 CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta vai setar em Conting\u00eancia");
			     try
			     {
				  cmos.setEmiteNFCeEmContingencia("true");
				  // The current number is recorded as unusable before the stored number changes
				  // below.
				  cmos.incluirNumeroNFCeInutilizada(cmos.getNumeroNFCe()+"");
				  // With authorizer "mide_sat" (case-insensitive) the current number is written
				  // back unchanged; otherwise it advances by one, so 57 becomes 58.
				  if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
				  {
					  numeroNFCeInutilizada = cmos.getNumeroNFCe();
				  }
				  else
				  {
					  numeroNFCeInutilizada = (cmos.getNumeroNFCe() + 1);
				  }
				  atualizaCMOS(numeroNFCeInutilizada, cmos);
				  cmos.setOpcao(1000);
			     }
			     catch (ExcecaoNaoLocal e5) 
			     {
				  CSIDebug.println(e5);
			     }
			     CSIDebug.println("MicObtemDANFENFCeEcologica trataResposta setou em Conting\u00eancia");
			     break;
			     
			   case 8: //Sucesso
					 retorno = true;
					 // Atualiza o numero uma vez que utilizado
	    			 if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("sat"))
					 {
						 atualizaCMOS(resposta.getNumeroNotaAutorizada().intValue(), cmos);
					 }
					 // For "mide_sat" with option 0, the current number is rewritten and then
					 // lowered by one, so 200 ends as 199. With any other option it is only
					 // rewritten unchanged.
					 if(cmos.getOpcao()==0 && ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
					 {
						numeroNFCeInutilizada = cmos.getNumeroNFCe();

						atualizaCMOS(numeroNFCeInutilizada, cmos);
						atualizaCMOS((cmos.getNumeroNFCe() - 1), cmos);
					 }
					 else if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat"))
					 {
			    		 numeroNFCeInutilizada = cmos.getNumeroNFCe();
			    		 atualizaCMOS(numeroNFCeInutilizada, cmos);
					 }
					 break;					 

			   //Codigos desconhecidos
			   default:
				 retorno = false;
	 		  	 //Recupera a mensagem de erro para exibir no pop-up
	 	  		 mensagemErro = recuperaMensagemErro(resposta);				 
	 	  		 exibeMensagem(mensagemErro);
	 		  	 try
	 		     { 
					cmos.setOpcao(1000);
	 		     }
	 		     catch (ExcecaoNaoLocal e6) 
	 		     {
	 			   CSIDebug.println(e6);
	 		     } 
	 	  		 break;
			}
		}
		return retorno;
	}
	
	/**
	 * Writes the number inside a CMOS transaction, together with the store CGC from recuperarLoja
	 * and the component number from the static componente. An ExcecaoNaoLocal is only logged, and
	 * the input number is returned either way, so the return value does not confirm the write.
	 */
	public static long atualizaCMOS(long numeroNFCe, GerenciadorCMOS cmos )
	{
		try
		{
			cmos.beginTransaction();
			cmos.setNumeroNFCe(numeroNFCe, recuperarLoja().getCGC().toString() , componente.getConfiguracao().getNumeroComponente());
			cmos.commitTransaction();
		}
		catch (ExcecaoNaoLocal e)
		{
			CSIDebug.println(e);
		}
		return numeroNFCe;
	}
	
	/**
	 * showMessageDialog is modal, so trataResposta waits for the operator to close the warning
	 * before it updates the CMOS.
	 */
	private static void exibeMensagem(String msg)
	{
		JOptionPane.showMessageDialog(Componente.frame,  
		  		msg.toString()+" " ,
		  		MensagensPDV.getDescricao("TITULO_ATENCAO"), 
		  		JOptionPane.WARNING_MESSAGE );
	}	
	
	/**
	 * For operation type 2 the SAT message is used, with the code "1999" replaced by the
	 * SAT_COM_PROBLEMA_REINICIE text. For other types the motivo is used. A null or blank source
	 * keeps the generic default.
	 */
	private static String recuperaMensagemErro(NFCeResponse resposta)
	{
		String mensagemErro = "Erro desconhecido, Contate o administrador do sistema.";
		
			//Operacao de autorizacao: mensagem vem do SAT
			  if(resposta.getTipoOperacao()!=null && resposta.getTipoOperacao().intValue()==2)
			  { 
				 if(resposta.getMsgSat()!=null && !resposta.getMsgSat().trim().isEmpty())
				 {
					// 1999 erro conhecido do SAT, pede para reiniciar
					 if(!resposta.getMsgSat().trim().equals("1999"))
					 {
						 mensagemErro = resposta.getMsgSat();
					 }
					 else
					 {
						 mensagemErro = MensagensPDV.getDescricao("SAT_COM_PROBLEMA_REINICIE");
					 }
				 }	
			  }
			  else
			  {
					 if(resposta.getMotivo()!=null && !resposta.getMotivo().trim().isEmpty())
					 {
						 mensagemErro = resposta.getMotivo();
					 }

			  }	
			
			return mensagemErro;
	}	
	
	/**
	 * The request is saved in the CMOS before sending; a failure to save is only logged, and
	 * authNFCe is still called. A send exception returns null.
	 */
	private NFCeResponse obtemRespostaNFCeMiniMID()
	{
		NFCeResponse resposta = null;
		MIDeClientCore mid =  obtemMiniMIDCore(componente);
		EnviaNFCeRequest dadosPDV = getEnviaNFCeRequest();
		try 
		{
			 
			cmos.beginTransaction();
			cmos.setDadosRequestNFCe(dadosPDV);
			cmos.commitTransaction();

		}
		catch (Exception e)
		{
			CSIDebug.println(e);		 
		}
		
		try
		{
			resposta = mid.authNFCe(dadosPDV);					
		}
		catch (Exception e) 
		{
			CSIDebug.println(e);		 
			return null;
		}
		
		imprimeTraceResposta(resposta, "Autorizacao");

		//Dados retornados pelo SAT? Prioriza o numero retornado pelo SAT
		if (resposta.getCodSat()!=null && !resposta.getCodSat().equals("") && 
			!resposta.getCodSat().equals("0"))
		{
            if(resposta.getXmlCompactado()!=null && !resposta.getXmlCompactado().equals("") && resposta.getNumeroNotaAutorizada() != null )
            {
                // For "mide_sat" with action 2 the CMOS number is overwritten with the authorized
                // number; any exception from this write is discarded.
                if(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_AUTORIZADOR").equalsIgnoreCase("mide_sat") && resposta.getAcao() == Integer.valueOf(2)){
                    try{
                        cmos.beginTransaction();
                        cmos.setNumeroNFCe(resposta.getNumeroNotaAutorizada().intValue(), recuperarLoja().getCGC().toString() , componente.getConfiguracao().getNumeroComponente());
                        cmos.commitTransaction();
                    }catch (Exception e){
                    }
                }
                ArrayList conjItensDANF = null;
                // Items are rebuilt from the returned XML and passed to atualizaItensPisCofins.
                conjItensDANF = recuperaInformacoesXML(resposta.getXmlCompactado());	

                atualizaItensPisCofins(conjItensDANF);
            }
		}
		
		return resposta;
	}

	private EnviaNFCeRequest getEnviaNFCeRequest()
	{
		// Items are built first because the header is created from them.
		ItemNFCe[] lstItemNFCe = obtemItensNFCe();
		EnviaNFCeRequest dadosPDV = obtemCabecalhoNFCe(lstItemNFCe);

		// A fim de permitir a diferenciação do conjunto de tags do XML que será enviado para o SAT
		// o padrão "4.00" deve ser trafegado nos atributos de versão dos elementos NFe e infNFe.
		// Nesse caso, utiliza-se "3.10" para todo o cenário em que a versão não seja "4.00".
		if(cmos.getLojasFlags() != null && "4.00".equals(cmos.getLojasFlags().getVersaoNFCE())){
			dadosPDV.setVersao("4.00");
		} else{
			dadosPDV.setVersao("3.10");
		}

		// NSU - Autorizacao - Tipo de operacao
		String textoRodapeNSUAutorizacao = formataLinha_NSU_OPER_AUT();
		dadosPDV.setTextoRodapeInfPagamentos(textoRodapeNSUAutorizacao);

		PagNFCe[] lstPagNFCe = obtemPagamentosNFCe();

		dadosPDV.setListItemNFCe(lstItemNFCe);
		dadosPDV.setListPgtoNFCe(lstPagNFCe);

		/**
		 * Tipos de DANFE:
		 * IMPRESSAO_MODO_NORMAL_UMA_VIA = new Integer("1")
		 * IMPRESSAO_MODO_NORMAL_DUAS_VIAS = new Integer("2")
		 * IMPRESSAO_MODO_ECOLOGICO_UMA_VIA  = new Integer("3")
		 * IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS = new Integer("4")
		 *
		 */
		// Checa se a loja imprime apenas uma via ou duas
		int numVias = 1;

		// Defaults to one copy; the parameter, when present, is trimmed and parsed, and text that
		// is not a number throws NumberFormatException out of the method. Any value other than 1,
		// including 0 or 3, selects the two-copy codes.
		if (ParametrosGeraisPDV.existeConstante("NUMERO_VIAS_IMPRESSAS_CONTINGENCIA")){
			numVias = new Integer(ParametrosGeraisPDV.getDescricao("NUMERO_VIAS_IMPRESSAS_CONTINGENCIA").trim()).intValue();
		}

		if (numVias == 1){
			if (cmos.getImprimeDanfeReduzida())
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_ECOLOGICO_UMA_VIA);
			else
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_NORMAL_UMA_VIA);
		} else {
			if (cmos.getImprimeDanfeReduzida()) {
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_ECOLOGICO_DUAS_VIAS);
			} else {
				dadosPDV.setTipoDANFE(IMPRESSAO_MODO_NORMAL_DUAS_VIAS);
			}
		}

		// The end-to-end test code is sent only when the parameter exists and is not blank.
		if(ParametrosGeraisPDV.existeConstante("PARAM_NFCE_COD_TESTE_FIM_A_FIM") 
				&& !ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_TESTE_FIM_A_FIM").trim().isEmpty()  )
		{
			dadosPDV.setCodigoTesteFimAFim(ParametrosGeraisPDV.getDescricao("PARAM_NFCE_COD_TESTE_FIM_A_FIM").trim());
		}

		/** FCP e IPIDevol **/
		if(cmos.getLojasFlags() != null && "4.00".equals(cmos.getLojasFlags().getVersaoNFCE())){
			dadosPDV.setValFCP(new BigDecimal(0));
			dadosPDV.setValFCPST(new BigDecimal(0));
			dadosPDV.setValFCPSTRet(new BigDecimal(0));
			dadosPDV.setValIPIDevol(new BigDecimal(0));
		}

		imprimeTrace(dadosPDV, lstItemNFCe, lstPagNFCe);

		return dadosPDV;
	}
	
	/**
	 * Sets the shared cmos and componente from the given component and then queries the NFC-e
	 * status. If getCmos does not return a GerenciadorCMOS, the cast error is swallowed and cmos
	 * keeps its previous value. A query exception returns null.
	 */
	public NFCeResponse obtemRespostaConsultaNFCeStatus(Componente paramComponente, String cnpf, Integer numNF, Integer serie)
	{
		NFCeResponse resposta = null;
		try
		{
			ControladorPerifericos control = paramComponente.getPerifericos();
			cmos = (GerenciadorCMOS)control.getCmos();
		}
		catch (java.lang.ClassCastException e)
		{
		}
		
		// From here on atualizaCMOS and the authorization path use this component.
		componente = paramComponente;
		MIDeClientCore mid = obtemMiniMIDCore(paramComponente);
	    ConsultaNFCeRequest cons = new ConsultaNFCeRequest();
		ParametrosNFCE param = cmos.getParametrosNFCe();

		cons.setCnpj(cnpf);
		cons.setNumNF(numNF);
		cons.setSerie(serie);
		// The environment type is parsed from the trimmed parameter text, so text that is not a
		// number throws.
		cons.setTipoAmb(new Integer(param.getTipoAmbienteNFCE().trim()));
		
		try 
		{
			resposta = mid.queryNFCe(cons);
		}
		catch (Exception  e) 
		{
			CSIDebug.println( e ) ;
			return null;
		}
		imprimeTraceResposta(resposta, "Consulta");
		
		return resposta;
	}	
	
	public NFCeResponse obtemRespostaConsultaNFCeStatus(ParametrosNFCE parametroNfce, String cnpfCnpj, Integer numNF, Integer serie)
	{
		// Uses 2 as the original action.
		return obtemRespostaConsultaNFCeStatus(parametroNfce, cnpfCnpj, numNF, serie, Integer.valueOf(2));
	}

	/**
	 * Builds the same query from the given parameters without touching the shared static fields,
	 * and also sets the original action.
	 */
	public NFCeResponse obtemRespostaConsultaNFCeStatus(ParametrosNFCE parametroNfce, String cnpfCnpj, Integer numNF, Integer serie, Integer acaoMideClient)
	{
		NFCeResponse resposta = null;
		MIDeClientCore mid = obtemMiniMIDCore(parametroNfce, cnpfCnpj);
	    ConsultaNFCeRequest cons = new ConsultaNFCeRequest();
		ParametrosNFCE param = parametroNfce;

		cons.setCnpj(cnpfCnpj);
		cons.setNumNF(numNF);
		cons.setSerie(serie);
		cons.setAcaoOriginal(acaoMideClient);
		cons.setTipoAmb(new Integer(param.getTipoAmbienteNFCE().trim()));
		
		try 
		{
			resposta = mid.queryNFCe(cons);
		}
		catch (Exception  e) 
		{
			CSIDebug.println( e ) ;
			return null;
		}
		imprimeTraceResposta(resposta, "Consulta");
		
		return resposta;
	}
	
	public void finalizaClient()
	{
		try
		{
			// Shuts down the singleton client; any error is only printed.
			MIDeClientCore.getInstance().shutdown();
		}
		catch (Exception e) 
		{
			e.printStackTrace();
		}		
	}
	
	public static boolean isMIDClientActive()
	{
		try
		{
			// Any exception counts as inactive.
			return MIDeClientCore.getInstance().isActive();
		}
		catch (Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * An active singleton is returned at once; otherwise it is initialized from
	 * getParametrosMideClient. InstantiationException or any other Throwable during init is logged
	 * and gives null. An exception from getInstance or isActive is printed, and whatever
	 * miniMidCore holds is returned, which is null if getInstance failed.
	 */
	public static MIDeClientCore obtemMiniMIDCore(Componente paramComponente)
	{
	    MIDeClientCore miniMidCore = null;
		try 
		{
			miniMidCore =  MIDeClientCore.getInstance();    
			
			if (miniMidCore.isActive())
				return miniMidCore;
			
			try
			{
			    Properties prop = getParametrosMideClient(paramComponente);
			
			    miniMidCore.init(prop);			    
			    return miniMidCore;
		    }
			catch (InstantiationException e1) 
			{
			   CSIDebug.println(e1);
			   return null;
			}
			catch (Throwable e) 
			{
			   CSIDebug.println(e);
			   e.printStackTrace();
			}
		    return null;			
		}
		catch (Exception e2) 
		{
			e2.printStackTrace();
		}
		
		return miniMidCore;
	}	

}
