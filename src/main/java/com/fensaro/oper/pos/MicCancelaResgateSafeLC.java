package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.GerenciadorImpressoraPDV;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.listaCasamento.PedidoListaCasamento;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsCreditoPendenteLC;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Essa Micro ira efetuar o cancelamento de um crédito resgatado de pendente
 * para disponível! Ela irá processar os dados gravados na cmos e executar 
 * com o SAFE o pedido de cancelamento do envio desse crédito!. 
 */
public class MicCancelaResgateSafeLC extends MicInicioTransacaoTEF
{ 
	
	/**
	 * Cancels a wedding-list credit release through the TEF client, using the order saved in the
	 * CMOS. Returns 0 when the reply carries a non-empty Bit62 and 2 on any failure or when no
	 * order is stored.
	 */
	public final int processa(Componente componente, 
				EventoTransicaoEstado evento, 
					  ParametroMacroOperacao parametro)
	{	

		//Recebe o controlador de periféricos do componente!
		control = componente.getPerifericos();
		
		//Pega a referencia para a CMOS!
		GerenciadorCMOS cmos = (GerenciadorCMOS) control.getCmos(); 

		// Both stay null until the TEF call returns. If the send throws, the CMOS return is left
		// as it was.
		RetornoCTF  retorno = null;
		RespostaCTF resposta = null;

        //Instancia um objeto para o PDV!
        pdv = (PDV)componente; 
        
        //Referencia do PedidoListaCasamento que será lido da cmos!
        //é esse objeto que contem todas as informações sobre o pedido
        PedidoListaCasamento pedidoLc = null;

        //Pega a referencia da impressora do sistema!
 		GerenciadorImpressoraPDV imp = 
 			componente.getPerifericos().getGerenciadorImpressora();
		
 		
        // Repeats the two casts made above, so a ClassCastException from the earlier unguarded
        // casts never reaches this handler.
        try{
            pdv = (PDV)componente;
            cmos = (GerenciadorCMOS)control.getCmos();
            
        }
        catch(ClassCastException e)
        {
            // Cast failures are reported as invalid data with code ERRO18, and the micro ends on
            // path 2.
            TransacaoErroDadoInvalido transacaoErro =
                  TransacaoErroDadoInvalido.getTransacao (
                "Cast inválido",
                new ExcecaoObjetoInvalido(),
                componente.getEstadoMacroOperacao(),
                new String[]
                {getClass().getName()},
                getNumeroTransacao
                (componente),
                componente.getConfiguracao().
                getNumeroComponente(),componente.getConfiguracao().getCodigoLoja());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
            
        }        
		//bloco que pega pedido lista casamento
			try
			{
		        //Pega o pedido da CMOS!
		        pedidoLc = cmos.getPedidoListaCasamento();
		        
		        //Verifica se o pedido está nulo. Se estiver, 
		        //apenas fecharemos a micro!
		        if(pedidoLc == null)
		        {
		            // A missing order is not an error here: nothing is sent, no error is reported,
		            // and the micro simply exits on path 2.
		            return 2;
		        }
		        
		        //Seta o numero da transação como 1!
		        int numTrans = 1; 

		        //Seta o tipo de operação!

		        String tipoOperacao = "128"; 
		        //Pega o numero de cupom da impressora!
				int numeroCupom = imp.getLeituraNumeroCupom() + 2;

		        //Seta o numero do documento! 
		        String numDoc = pedidoLc.getNsuCTF().getValor(); 

		        //Seta o codigo da moeda!
		        int codMoeda = 986;

		        //pega o valor de credito a ser feito para o pedido!
		        CSIBigDecimal valorCredito = 
		        	pedidoLc.getValorCreditoLiberado().getValor();

		        //Seta o parametro do CTF (estarão nulos nesse momento)
		        ParametrosInternosCTF paramsCTF = null;  

		        //Pega a matricula do operador do caixa
		        int matOperador = Integer.parseInt(cmos.getOperador().getCodigo());
		        
		        //pega a matricula do fiscal/supervisor para a nova transação
		        int matDoFiscal = 
		        	(cmos.getAutorizacaoUsuario().getAutorizador()).getCodigo(); 

		        //inicia os demais parametros que não precisa c/ Crédito
		        int codigoInternoProduto = 0;
		        // Product fields are zeroed because a credit cancellation carries no item.
		        int codAutoProduto = 0;
		        int precoProduto = 0;
		        int numeroUnidade = 0;

		        //Seta o cpf do cliente como zero (são os creditos da lista de casamento)
		        String cpfCliente = "0"; 

		        //seta o numero da transação
		        int numeroTransacao = cmos.getNumeroTransacao();  

		        //Cria um objeto de beanParams e seta todos os parametros necessários para essa 
		        //transação!.
		        ParamsCreditoPendenteLC paramsListaCasamento = 
		                        new ParamsCreditoPendenteLC( 
		                                       numTrans, 
		                                       tipoOperacao, 
		                                       numDoc, 
		                                       codMoeda, 
		                                       valorCredito, 
		                                       paramsCTF, 
		                                       numeroCupom,
		                                       matOperador, 
		                                       matDoFiscal, 
		                                       codigoInternoProduto, 
		                                       codAutoProduto, 
		                                       precoProduto,
		                                       numeroUnidade, 
		                                       Integer.parseInt(
		                                       pedidoLc.getIdLista().toString()),
		                                       cpfCliente,
		                                       numeroTransacao);
		        
				//INCREMENTA O CONTADOR DE TRANSAÇÕES TEF
				cmos.incrementaContadorTransTEF();
				
				//Envia o objeto params para o metodo enviaTransacao que terá a
				//função de encapsular para o metodo de enviar as transações
				//chamadas do pdv!
				retorno = this.enviaTransacao(paramsListaCasamento);
		        
		        //Pega o retorno que contem a resposta TEF!
		        resposta = (RespostaCTF)retorno.getRetornoOperacaoTEF();
				
            	//Seta o retorno TEF na memória
                cmos.setRetornoTEF(resposta);
                
				//válida o retorno e verifica se ele está correto!
				if( ( cmos.getRetornoTEF() != null	   ) &&
					( cmos.getRetornoTEF().getBit62() != null ) &&
					(!cmos.getRetornoTEF().getBit62().equals("")) )
				{
                    //seta o NsuCTF no pedidoListaCasamento
                    //isso fará com que no momento que o pdv chamar o
                    //metodo gravaNsu ele tenha a referencia!
                    DadoString  nsuCTF = new DadoString();
                    // The NSU from the reply replaces the one read into numDoc, so the stored
                    // order now points at the cancellation.
                    nsuCTF.setValor(resposta.getNsuCTF());
                    
                    //Seta p nsuCTF na entidade!
                    pedidoLc.setNsuCTF(nsuCTF);
					
					// Path 0 is reached only after the reply is saved in the CMOS and the order's
					// NSU is replaced.
					return 0; 
					
				}
				else
				{
                    //Debuga ...
                    CSIDebug.println(
			    		"MicCancelaResgateSafeLC :: processa :: " +
			    		"VALOR RETORNADO PELO SAFE INVALIDO");			
					//retorna falha 
					return 2; 
				}                
			}
	        catch(ExcecaoNaoLocal e)
	        {
	           
	            // Peripheral or CMOS failures are reported with code ERRO10. The TEF counter is
	            // not decremented on this path, even if it was already incremented.
	            TransacaoErroPerifericos transacaoErro =
	               TransacaoErroPerifericos.getTransacao (
	                  "Erro ocorrido em algum periferico",
	                  e,
					  componente.getEstadoMacroOperacao(),
							  new String[]
							  {getClass().getName()},
				 			  getNumeroTransacao
				 			  (componente),
				 			  componente.getConfiguracao().getNumeroComponente(),
				 			  componente.getConfiguracao().getCodigoLoja());
	              
	            // The error is handed to the component before the micro returns failure.
	            componente.trataExcecaoMic(transacaoErro, "ERRO10");
                    
	            return 2;	
				
	        }
			catch(ExcecaoTEF exc)
			{	
				//Desfaz o incremento do contador de transações TEF
				try
				{
					// Undoes the increment made just before sending, so a failed TEF call does not
					// consume a transaction number.
					cmos.decrementaContadorTransTEF();
				}
				catch(ExcecaoNaoLocal excNaoLocal)
				{
    				// A failure to decrement is only logged. The micro still returns 2, so the
    				// counter may stay one higher.
    				CSIDebug.println("MicEnviaCreditosPendenteSafeLC :: processa :: " + excNaoLocal);
				}
    				// Path 2 is returned whether or not the decrement succeeded.
    				return 2;  //ESTADO SE FALHAR
			}
	}
	
	/**
	 * Shows the waiting message, runs the TEF start of day if needed, then sends the cancellation.
	 * A TEF error is reported here and then rethrown to processa.
	 */
	private final RetornoCTF enviaTransacao(ParamsCreditoPendenteLC params) 
	throws ExcecaoNaoLocal, ExcecaoTEF
	{
	    
        //Cria um objeto retorno e retorna como nulo para fazer o 
        //controle de retorno correto!
	    RetornoCTF retorno = null;
	    
		// The operator display is cleared again only on success; after an exception the ENOP19
		// message stays on screen.
		try	
		{
	        //Apaga o display do operador
	        control.limpaDisplay("Operador");
	        
	        //Imprime a mensagem ENOP19 no display do operador
	        control.imprimeDisplayOperador(
                    MensagensPDV.getDescricao("ENOP19"),""
                                   );
	        
			// Fetched again here because processa's local cmos variable is not visible in this
			// method.
			GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
			
		//Faz o inicio de dia TEF caso ainda não tenha sido feito
		if(!cmos.getInicioDiaTEF())
		{
			// Start of day must come before any transaction. The flag is set only after inicioDia
			// returns, so a failed start of day is retried on the next call.
			pdv.getCxTef().inicioDia(
				pdv.getConfiguracao().getCodigoLoja(),
				pdv.getConfiguracao().getNumeroComponente(),
				pdv.getDataMovimento());
            
			// Persisting the flag in the CMOS keeps the start of day from being repeated for later
			// transactions.
			cmos.setInicioDiaTEF(true);
		}
			//envia a transação de cancelamento de lista de casamento!
			retorno = pdv.getCxTef().
                              enviaTransCancelamentoResgateLC(params);
			
	        //Apaga novamente o display do operador
	        control.limpaDisplay("Operador");
            
			// May return null if the TEF client does; processa would then fail with a
			// NullPointerException when reading the reply.
			return retorno; 
		}
		catch (ExcecaoTEF e)
		{
            
			// The error is logged against the PDV's transaction number, not the one sent in
			// params.
			TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(
												e.getMensagemCTF(), e,
												pdv.getEstadoMacroOperacao(),
												new String[]{getClass().getName()},
												pdv.getNumeroTransacao(),
												pdv.getConfiguracao().getNumeroComponente(),
												pdv.getConfiguracao().getCodigoLoja());

			// Reported first, then processaErro shows the message, so the error is recorded even
			// if showing it fails.
			pdv.trataExcecaoMic(transacaoErro);
			
			try
			{
				// The false flag is passed unchanged; its effect lives in processaErro.
				processaErro(getMensagemExcecao(e),false,e);
			}
            catch(ExcecaoNaoLocal exc)
            {
                // If showing the TEF error fails, the peripheral error is reported with code
                // ERRO10 and that error is thrown instead of the TEF one. processa then takes its
                // ExcecaoNaoLocal path.
                TransacaoErroPerifericos transacaoErro1 =
                    TransacaoErroPerifericos.getTransacao (
                            "Erro ocorrido em algum periferico",
                            exc,
                            pdv.getEstadoMacroOperacao(),
                            new String[]
                            {getClass().getName()},
                            pdv.getNumeroTransacao(),
                            pdv.getConfiguracao().getNumeroComponente(),
                            pdv.getConfiguracao().getCodigoLoja());
                	            
                // Reported before rethrowing, so processa reports this failure a second time.
                pdv.trataExcecaoMic(transacaoErro1, "ERRO10");
                
                //levanta a exceção não local
                throw exc;
            }
        //LEVANTA A EXCECAO TEF
		throw e;
		}
	}
}
