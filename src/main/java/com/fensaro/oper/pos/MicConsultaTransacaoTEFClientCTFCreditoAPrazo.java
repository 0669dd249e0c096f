package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.math.BigDecimal;

/**
 * Queries a deferred-payment (operation 112) credit transaction through the CTF client; returns 0
 * when approved, 1 when the TEF limit is reached, 2 on any failure.
 */
public class MicConsultaTransacaoTEFClientCTFCreditoAPrazo extends MicClientCTFJava
{	
	public static final String ERRO_BANCO 		= "PDV371";
	
	/**
	 * Metodo processa. Nele sera feito:
	 * - Instanciar controle de periferico, pdv e cmos;
	 * - Obter o numero Maximo de Transacoes para o TEF;
	 * - Se o numero de Transacoes for maior ou igual ao numero maximo 
	 *   de transacoes ir para o ESPERA_VOLTA [1]
	 * - Caso contrario:
	 *   - tipoOperacao = "112" (pagamento a prazo)
	 *   - Montar entrada do CTF Client
	 *   - Incrementar o Contador de Transacoes TEF     
	 *   - Setar a operacao, o valor e o numero da transacao
	 *   - Acessar o CTF Java
	 *   - Ao acessar o CTF Java:
	 *       - Se a transacao programada for aprovada:
	 *           - Criar parametros do CTF Java [3]
	 *           - Setar os parametros do CTF Java no CMOS [4]
	 *           - Retornar transacao aprovada [5]
	 *        - Ocorrendo algum outro retorno:
	 *           - Chamar o TratamentoErroCTFClient [6]  
	 * 
	 * [1]
	 * <br>		- Exibir a mensagem TEF40 e aguardar; 
	 *                     
	 * [3] Criar 
	 * <br>		- Criar um com.fensaro.info.paramsCTF.ParamsTransFinanceiraCartaoCredito2 
	 *            com os parametros
     *               
     * [4]  Setar os parametros do CTF Java no CMOS. 
     * 
  *  [6] Passar a saida do CTF Client como parametro 
	 */
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
			throws ExcecaoNaoLocal  
	{
		   
		// control is an inherited field, so later steps and the error handlers read the
		// peripherals through it rather than through a local.
		control = componente.getPerifericos();
		
		ParametrosInternacionalizacao parametrosInternacionalizacao = componente.getConfiguracao().getParametroInternacionalizacao();
		GerenciadorCMOS cmos = null;
		
		 try
		 {
		    /* Instaciando o PDV */
		    this.pdv = (PDV)componente;
		    
		    /* Instaciando o CMOS */
			cmos = (GerenciadorCMOS)control.getCmos();	
		 }
		 catch (ClassCastException e)
		 {
			 // Reached when the component is not a PDV or the CMOS manager is of another type;
			 // both casts share this handler, so pdv may already be set when cmos is still null.
			 TransacaoErroDadoInvalido transacaoErro = 
		    	TransacaoErroDadoInvalido.getTransacao("Cast inv\u00e1lido",
		    	   new ExcecaoObjetoInvalido(),
		    	   componente.getEstadoMacroOperacao(),
		    	   new String[] {getClass().getName()},
		    	   getNumeroTransacao(componente),
		    	   componente.getConfiguracao().getNumeroComponente(),
		    	   componente.getConfiguracao().getCodigoLoja());
		       		componente.trataExcecaoMic(transacaoErro,"ERRO18");
		       	return 2;
		 }

		 /* FIM - Instaciando o PDV */

		 
		 /* Obtendo o Numero Maximo de Transacoes para o TEF */	
		
		int numMaxTrans = Integer.parseInt(ParametrosGeraisPDV.getDescricao("NUMERO_MAXIMO_TRANSACOES_TEF"));
		

				/* [1] - Verificando o Numero de Transacoes Maximo */
			
		   CSIDebug.println(new StringBuffer ("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - ").append("Qtd. Transacoes TEF = ").append(cmos.getContTransTEF()).toString());
		   
		   CSIDebug.println(new StringBuffer ("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - ").append("Num. Maximo Transacoes TEF = ").append(numMaxTrans).toString());
		   
		   
		   // Checked before the counter is incremented, so with a limit of 5 and 5 transactions
		   // already counted the operator only sees TEF40 and no new transaction starts.
		   if (cmos.getContTransTEF() >= numMaxTrans) 
		   {		
		     	try
		     	{
		     		control.esperaVolta(MensagensPDV.getDescricao("TEF40"), "", "");
		     		
		     		return 1;
				}
				catch (ExcecaoNaoLocal se)
				{
					TransacaoErroPerifericos transacaoErro = 
		    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
		   		    	se, 
		   		    	componente.getEstadoMacroOperacao(),
		   		    	new String[] {getClass().getName()},
		   		    	componente.getNumeroTransacao(),
		   		    	componente.getConfiguracao().getNumeroComponente(),
		   		    	componente.getConfiguracao().getCodigoLoja());		
		     		
					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					
					
					// A display or keyboard error still exits through 1, the same exit as the
					// limit message.
					return 1;				
				}
		   }
		   
		   /* [1] - Fim - Verificando o Numero de Transacoes Maximo */
		   

		   /* Declarando as variaveis */
		   
		   String tipoOperacao = "112";
		   int tipoOperacaoClient = 112;
		   EntradaCTFClient entradaCTFClient = new EntradaCTFClient();
		   CSIBigDecimal valor = CSIBigDecimal.ZERO;
		   String param = "";
		   
		   // The amount may arrive as text in the event parameter; any other type leaves valor at
		   // zero.
		   if (evento.getParam() instanceof String)
		   {
			   param = (String)evento.getParam();
			   
	           try
				{
		        	   if(!param.equals(""))
		        	   {
		        		   // A parse failure is only logged, so a malformed amount falls through
		        		   // as zero and the total debt is used instead.
		        		   valor = parametrosInternacionalizacao.reduzPotenciaNum(parametrosInternacionalizacao.stringToNumero(param));
		        	   }

				}catch(Exception e)
				{
					CSIDebug.println(e);
				}
		   }

		   /* Sem valor informado, usa o total da divida */
		   if (valor.equals(CSIBigDecimal.getZero()))
		   {
			   valor =cmos.getTotalDivida();
		   }
		   
		   entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
		   
		   // From here on the counter has been advanced; every failure path below must decrement
		   // it again, or the limit check above will trip early.
		   int numTrans = cmos.incrementaContadorTransTEF();
		   
		   entradaCTFClient.setOperacao(tipoOperacaoClient);	      
		   // Repeats the amount set a few lines earlier with the same value.
		   entradaCTFClient.setValorTransacao(new BigDecimal(valor.toString()));
		   entradaCTFClient.setNumeroTransacao(numTrans);
		   entradaCTFClient.setDataAbertura(componente.getDataMovimento().toDate());
		   entradaCTFClient.setVersaoAc(this.getVersaoPDV());
		   
		   int numeroCupom =0;
		           
			numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();  
			
			String tipoOper = cmos.getTipoDeOperacao();
			if (tipoOper != null)
			{
				// Outside a fiscal receipt sale the next receipt number is sent, e.g. a printer
				// reading of 41 becomes 42.
				if (!tipoOper.equals("VENDA_CUPOM_FISCAL"))
					numeroCupom ++;
			}
			
		   entradaCTFClient.setNumeroCupom(numeroCupom);
		   
		   CSIDebug.println(new StringBuffer ("MicInicioTransacaoTEFClientCTFDebito :: processa - ").append("Numero Cupom = ").append(numeroCupom).toString());
		   
		   IdentTerminal idTerminal = componente.getIdTerminal();
		   
		     try
		     {
		     		CTFClient client = CTFClient.getInstancia();		     		
			  		
		     		SaidaCTFClient saidaCTFClient = client.efetuarConsulta(idTerminal, entradaCTFClient);
										
		     		/* [5] */ 
					
					cmos.setSaidaCTFClient(true,saidaCTFClient);
					
					// Only return code 0 counts as approval; any other code goes to the common CTF
					// error handling.
					if (saidaCTFClient.getCodigoRetorno() == 0)
		     		{					
	     				CSIDebug.println("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - Trans. TEF aprovada ");
	     				
						int codMoeda = 0;
						String trilha2 = "";
						int wflags = 0;
						// Fixed card data for this flow: currency 0, no track 2, no flags and card
						// type 5.
						int tipoCartao = 5;
						
	     				/* [3] - Criando a estrutura de parametros para CTF Java */	

						String vencimentoCartao = saidaCTFClient.getDataVencimentoCartao();
						String nomeCliente = saidaCTFClient.getNomeCliente(); 
						String numeroCartaoExterno = saidaCTFClient.getNumeroCartao();
						
						// The receipt number is read from the printer again and gets the same
						// non-fiscal adjustment as numeroCupom above.
						int nCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
						
						String numCupom = Integer.toString(nCupom);
						
						if (tipoOper != null)
						{
							if (!tipoOper.equals("VENDA_CUPOM_FISCAL"))
							{
								nCupom = nCupom + 1;
								numCupom = Integer.toString(nCupom);
							}
						}
						
						CSIDebug.println("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - Criando parametros do CTF ");
						
						ParamsTransFinanceiraCartaoCredito2 paramsTransCartao = new ParamsTransFinanceiraCartaoCredito2(
								numTrans, tipoOperacao, numCupom, codMoeda, valor, null, trilha2,
							    vencimentoCartao, nomeCliente,
								"", false, "", 0, false, CSIBigDecimal.getZero(), pdv.getDataMovimento(),
								1, wflags, tipoCartao, numeroCartaoExterno,
								CSIBigDecimal.getZero(), "", cmos.getTrilha1Cartao());

						// Internal parameters are copied from the PDV TEF box so the stored
						// parameters carry them along.
						paramsTransCartao.setParametrosInternos(pdv.getCxTef().getParametrosInternos());
						
						cmos.setSaidaCTFClient(true,saidaCTFClient);
						
						/* [4] - Metodo set dentro de cmos */
						cmos.setParamsTransCTF(paramsTransCartao);
						
						/* [5] - Retornando transacao aprovada */
	     				return  0;	
		     		}
		     		else
		     		{
		     			CSIDebug.println("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - Transacao TEF reprovada");
		     			
		     			try
						{			    		   
		     				/** Decrementando o contador de transacoes TEF */
							cmos.decrementaContadorTransTEF();							
						}
						catch (ExcecaoNaoLocal se)
						{
							TransacaoErroPerifericos transacaoErro = 
				    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
				   		    	se, 
				   		    	componente.getEstadoMacroOperacao(),
				   		    	new String[] {getClass().getName()},
				   		    	this.getNumeroTransacao(componente),
				   		    	componente.getConfiguracao().getNumeroComponente(),
				   		    	componente.getConfiguracao().getCodigoLoja());		
			     		
							componente.trataExcecaoMic(transacaoErro,"ERRO9");
							
							
							return 2;				
						}
		     			
		     			/* [6] - Passando a saida do Client CTF para o tratamento de erro */
		     			
		     			return tratamentoErroClientCTF(saidaCTFClient);
		     		}
		            
		     }
		     catch (ExcecaoApiAc e)
		     {
		     	
             	// The client threw before returning a result, so the increment is undone here as
             	// well before reporting failure.
             	try
 				{			    		   
					cmos.decrementaContadorTransTEF();		
				}
 				catch (ExcecaoNaoLocal se)
 				{
 				
 					TransacaoErroPerifericos transacaoErro = 
		    		TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
		   		    	se, 
		   		    	componente.getEstadoMacroOperacao(),
		   		    	new String[] {getClass().getName()},
		   		    	this.getNumeroTransacao(componente),
		   		    	componente.getConfiguracao().getNumeroComponente(),
		   		    	componente.getConfiguracao().getCodigoLoja());		
	     		
 					componente.trataExcecaoMic(transacaoErro,"ERRO9");
					
					return 2;				
 				}
                		
				/* Retornando falha */
				
		     	CSIDebug.println("MicConsultaTransacaoTEFClientCTFCreditoAPrazo::processa - Erro ao tentar instanciar o Client CTF Java");
		     	CSIDebug.println(e);
		     	
		     	return 2;		
		     }				   
			
		}//Fim do metodo processa

}
