/*
 * Issues an exchange voucher ("vale troca") over TEF for the exchange currently selected in the
 * CMOS manager. `processa` casts the component, resets the TEF transaction counter and may run the
 * CTF client's start-of-day operation in `zeraTEF`. It then picks one [transaction, items] pair
 * from the multiple-transaction list and totals the processed items net of discounts. Next it
 * builds a `ParamsTransSensCupomTroca` with operation "9C" and sends it through `enviaTransacao`,
 * then stores the response and the customer in CMOS. The `control` and `pdv` fields set at the
 * start of `processa` are read later by `enviaTransacao` and `exibeMensagem`. `processa` returns 0
 * on success, 1 when there is nothing to issue or the coupon lines are blank, and 2 on errors.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.ctfclient.excecoes.ExcecaoApiAc;
import com.fensaro.ctfclient.servicos.CTFClient;
import com.fensaro.ctfclient.servicos.EntradaCTFClient;
import com.fensaro.ctfclient.servicos.IdentTerminal;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.clientes.ClienteTrocaExtensivel;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.paramsCTF.ParametrosInternosCTF;
import com.fensaro.info.paramsCTF.ParamsTransSensCupomTroca;
import com.fensaro.info.paramsCTF.RespostaCTF;
import com.fensaro.info.paramsCTF.RetornoCTF;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.erro.TransacaoErroTEF;
import com.fensaro.info.transacoes.venda.ItemRegistradoExtensivel;
import com.fensaro.info.transacoes.venda.TransacaoCancAnulaDevTrocaExtensivel;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.GeradorMAC;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Vector;

/**
 * Classe referente a microfuncao de Cadastrar o cupom de Vale Troca para operacoes safe.
 */
public class MicCadastraCupomValeTrocaSafe extends MicInicioTransacaoTEF

{
    
	public static final String ERRO_BANCO = "PDV371";

	/**
	 * Printer coupon number read in `processa`; the customer coupon number, the voucher coupon
	 * number and the document number are derived from it.
	 */
	private int numeroCupom                 = 0;                    /* Numero do Cupom Fiscal    */
	/**
	 * Net voucher value: it holds the item sum until the discount total is subtracted just before
	 * the parameters are built.
	 */
	private CSIBigDecimal totalCupom        = CSIBigDecimal.ZERO;   /* Valor total do cupom      */
	/**
	 * Sum of item discounts; like `totalCupom`, it is restarted from the first item's value when
	 * that item is processed, and otherwise added to.
	 */
	private CSIBigDecimal totalDescontoCupom= CSIBigDecimal.ZERO;   /* Valor total de desconto do cupom */
	/**
	 * After the item loop this holds only the status of the last item in the list, and that alone
	 * decides whether the voucher is sent.
	 */
	private boolean statusItem              = false;

	/**
	 * Return code of `SaidaCTFClient` that counts as approved in `zeraTEF`; any other value goes
	 * to `tratamentoErroClientCTF`.
	 */
	protected static final int TRANSACAO_APROVADA=0;
	/**
	 * Version file name, looked up in the JVM working directory by `getVersaoPDV`.
	 */
	private static final String ARQ_VERSAO = "versaoPDV.dat";


	/**
	* Executa esta microfuncao (METODO PRINCIPAL)
	*                           <br>
	*/
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal
	{

	    // Set before anything else so that `enviaTransacao` and `exibeMensagem` can use the same
	    // peripherals later in this call.
	    this.control = componente.getPerifericos();

	    RetornoCTF retorno                          = null;
	    GerenciadorCMOS cmos                        = null;
	    ClienteTrocaExtensivel dadosCliente         = null;
	    ArrayList listTrans                         = new ArrayList();
	    ArrayList divide                            = new ArrayList();
	    

        /* Trata as transacoes referentes ao Tipo de Operacao Troca dessa Macrofuncao */
		ArrayList listTransItens                        ;
		TransacaoCancAnulaDevTrocaExtensivel transCancAnulaDevTroca =null ;

		// Faz cast e inicializacoes
		try
		{
			// Both casts here, to `PDV` and to `GerenciadorCMOS`, can throw `ClassCastException`,
			// which is answered with ERRO18 and return 2.
			this.pdv = (PDV) componente;
			cmos = (GerenciadorCMOS) this.control.getCmos();
	        dadosCliente = cmos.getClienteTrocaExtensivel();

	        // The counter is zeroed before `zeraTEF` and then incremented once just before the
	        // voucher is sent.
	        cmos.zeraContadorTransTEF();

		    listTrans = cmos.getListaMultiplasTransacoes();

		}
		catch (ClassCastException ex)
		{
	        // Builds an invalid-data error record with the component's state, store and
	        // transaction number for the component's own handler.
	        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", 
        	        new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
        	        new String[]{getClass().getName()}, getNumeroTransacao(componente), 
        	        componente.getConfiguracao().getNumeroComponente(), 
        	        componente.getConfiguracao().getCodigoLoja());

        	componente.trataExcecaoMic(transacaoErro, "ERRO18");

            // Return 2 is the error outcome of this micro-function, used for every failure path
            // below as well.
            return 2;
		}
		
		try
		{
			CSIDebug.println("Vai zerar as transacoes TEF que possam estar pendentes.");
			// Failures in the CTF start-of-day step are only logged, so voucher issuance goes on
			// even if that step fails.
			zeraTEF (cmos, componente);
		}
		catch(Exception ex)
		{
			CSIDebug.println(ex);
		}

		try
		{
			// Shows message PDV83 on the operator display; a display failure is logged and does
			// not stop processing.
			this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "", 0, 0 );
		}
		catch(Exception ex2)
		{
			CSIDebug.println(ex2);
		}

		// -------------------------------------------------------------
		// Verifica se existem dados na lista de transacoes de troca... |
		// -------------------------------------------------------------

        if (listTrans.isEmpty())
            return 2;

        // -------------------------------------------------------------------------------------------------------
        // Instancia a TransacaoCancAnulaDevTrocaExtensivel de acordo com o numero de cupons de vale troca emitidos |
        // -------------------------------------------------------------------------------------------------------

        try {
            // The print counter is 1-based, so a counter of 2 selects index 1, the second pair. A
            // counter of 0 or beyond the list size throws, and the catch below ends with ERRO18.
            divide = (ArrayList) listTrans.get(cmos.getContadorTrocaImpressao()-1);
            transCancAnulaDevTroca = (TransacaoCancAnulaDevTrocaExtensivel) divide.get(0);
            listTransItens = (ArrayList)divide.get(1);

            

    	}
    	catch(Exception ex)
    	{
            // Catches any failure from the lookup above, including a malformed pair whose elements
            // are not of the expected types.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido", 
                 new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), 
                 new String[]{getClass().getName()}, componente.getNumeroTransacao(), 
                 componente.getConfiguracao().getNumeroComponente(), 
                 componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO18");

            return 2;
    	}

    	// Number of exchange pairs; when it is 1, clearing the list removes the only pending
    	// exchange.
    	int totaltrnasTroca = listTrans.size();

	    // An empty item list means the items were cancelled. The method returns 1 without sending
	    // anything, and clears the CMOS list when this was the only pair.
	    if (listTransItens.isEmpty()) { // cancelamento de ITEM na troca ...
	           if (totaltrnasTroca == 1)
               cmos.setListaMultiplasTransacoes((ArrayList)null);
	           return 1;
	    }

		ItemRegistradoExtensivel item;

        // Only items whose status is "processada" (case ignored) are added to the totals.
        for (int i=0; i < listTransItens.size(); i++) {

			item = (ItemRegistradoExtensivel) listTransItens.get(i);

			if(!item.getStatus().equalsIgnoreCase("processada")){
				statusItem = false;
			}
			else{
				statusItem = true;
				if(i==0){
					// The first item's value is copied through its string form, so later `add`
					// calls do not start from the item's own object.
					totalCupom = new CSIBigDecimal(item.getItem().getValorTotal().toString());
					totalDescontoCupom = item.getItem().getDesconto();
				}
				else{
					// Example: items of 10.00 (discount 1.00) and 5.00 (discount 0.50) give a
					// total of 15.00 and discounts of 1.50, so the voucher value becomes 13.50.
					totalCupom = totalCupom.add(item.getItem().getValorTotal());
					totalDescontoCupom = totalDescontoCupom.add(item.getItem().getDesconto());
				}
			}
		}

		try {

		    // Return 1 skips sending when the last item was not processed, even if earlier items
		    // were.
		    if (!statusItem)
		        return 1;

		    /**Calcula o valor total do cupom. (A soma menos o desconto) */
		    totalCupom = totalCupom.subtract(totalDescontoCupom);

            //-----------------------------------------------------
		    		/**
		    		 * 2 - Código de operação 
		    		 * Definido como "transação 9C" pois será uma transação de emissão de Vale Troca.
		    		 * */
		    					      String tipoOperacao = "9C";
             //------------------------------------------------------
		    		
		    /**1 - Número da transação*/
		    				  int numTrans = 1;
		    		
		    /**3 - Número do cupom */
		    	      numeroCupom = componente.getPerifericos().getGerenciadorImpressora().getLeituraNumeroCupom();
		    
		    /** 4 - Número do Documento */    
		    	String numDoc = Integer.toString(numeroCupom+2); 
		    					               
		    /**5 - Código da Moeda*/
		                   		   	
		    				      int codMoeda = 986;
		    
		    /**6 - Valor*/
		    					  		CSIBigDecimal valor = totalCupom;
		    					  		
		    /**7 - Parâmetros Internos do CTF Client */				   		
					  	  ParametrosInternosCTF paramsCTF = null; 
					  	  					   
		    /**8 - CPF do Cliente */
		    					  String cpf = dadosCliente.getCpfCnpjCliente().toString();
		    
		    /**9 - Data de nascimento */
				  					Data dataNascimentoCliente = dadosCliente.getDataNascimento().getValor();  
		    
		    /**10 - Data da transacao atual (sensibilizacao do vale troca) */
		      								Data dataSensibilizacaoTroca = transCancAnulaDevTroca.getData();
		      			   
		    /**11 - Data da venda */
		                        Data dataVendaOriginal;
												// The original sale date comes from the original
												// transaction key when both the key and its date
												// exist.
												if ((transCancAnulaDevTroca.getChaveTransacaoOriginal() != null) && (transCancAnulaDevTroca.getChaveTransacaoOriginal().getData() !=null))
													dataVendaOriginal = transCancAnulaDevTroca.getChaveTransacaoOriginal().getData();
												else 
											   		dataVendaOriginal = null;
												 
												// With no original sale date, operation types
												// EMISSAO, TROCA and TROCA_SEM_CUPOM_VENDA (case
												// ignored) reuse the current exchange date. Any
												// other type sends a null date.
												if (dataVendaOriginal == null &&
													(cmos.getTipoDeOperacao() != null && (cmos.getTipoDeOperacao().equalsIgnoreCase("EMISSAO") ||
														(cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA") || cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA"))))){
													dataVendaOriginal = dataSensibilizacaoTroca;
												}	
		    
		    /**12 - Código da loja de origem do Vale Troca */
		  	           			       String lojaSensibilizacaoTroca = transCancAnulaDevTroca.getCodigoLoja();
		  	                               // This stays null when the exchange has no original
		  	                               // transaction key or the key has no store code.
		  	                               String lojaVendaOriginal;
		                                
		  	    	    if ((transCancAnulaDevTroca.getChaveTransacaoOriginal() != null) && (transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoLoja() !=null))
		  	    				   lojaVendaOriginal = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoLoja();
		  	    	    else 
		  		        		   lojaVendaOriginal = null;
					  	   
		    /**13 - Nome do Cliente */
							  String nomeCliente = cmos.getClienteTrocaExtensivel().getNomeCliente().toString();
		                      
			/**14 - Número da transação no PDV (NSU) */
			                        			   // ( pdv e numero transação atual)
												   int nsuSensibilizacaoTroca = transCancAnulaDevTroca.getNumero();
												   // Without an original transaction key, the original
												   // sale's NSU is sent as 0.
												   int nsuVendaOrigem;
												   if(transCancAnulaDevTroca.getChaveTransacaoOriginal() == null)
													   nsuVendaOrigem = 0;
												   else
													   nsuVendaOrigem = transCancAnulaDevTroca.getChaveTransacaoOriginal().getNumero();
												   
			/**15 - Código do PDV da operação atual */
			                        				String pdvSensibilizacaoTroca = transCancAnulaDevTroca.getNumeroPDV();
			                        				// This stays null unless the original key exists and
			                        				// has a PDV code.
			                        				String pdvVendaOrigem;
			                        				                        				
		    if ((transCancAnulaDevTroca.getChaveTransacaoOriginal() != null) && (transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoPdv() !=null))
		    	pdvVendaOrigem = transCancAnulaDevTroca.getChaveTransacaoOriginal().getCodigoPdv();
		    else 
 		   		pdvVendaOrigem = null;		        				
			                        				
					  	
		    /**16 - Valor total do Vale Troca */
	        					      	String valorTotalTroca = totalCupom.toString();
		    					      	
		    /**17 - Número da transação TEF */
                                   		int numTransacaoTEF = 0;
		    		
		    			     						   		
		    /**18 - Chave String de Autorizado da Emissao */ 
		    /**chave String de Autorizacao do operador  */
		                      String numeroAutorizadorEmissao = cmos.getAutorizacaoUsuario().getChaveString();
		            
		    /**19 - código do Cupom do Cliente */
		    				  int numeroCupomTroca = numeroCupom + 1;
		    
		    /**20 - número do Cupom do Vale Troca */
	      									int numeroCupomValeTroca = numeroCupom + 2;
		    
		    /**21 - número do Cupom Fiscal vinculado ao Vale Troca */
	      									int numeroCupomVendaOrigem = 0;
	      										// A zero sale coupon number leaves the field at 0.
	      										// Coupon numbers above come from the printer
	      										// reading, e.g. 1000 gives customer coupon 1001 and
	      										// voucher coupon 1002, with numDoc "1002".
	      										if (transCancAnulaDevTroca.getNumeroCupomVenda() != 0)
		    										numeroCupomVendaOrigem = transCancAnulaDevTroca.getNumeroCupomVenda();
		      			     							
		    /**22 - número do MAC da operação atual */
						
							  					int mac = GeradorMAC.geraMACSAFE(dataSensibilizacaoTroca, lojaSensibilizacaoTroca, pdvSensibilizacaoTroca, nsuSensibilizacaoTroca, totalCupom);
	      						
		    
		    /**23 - Numero do operador que autorizou a operacao atual */
	                             String numeroOperadorAutorizadorSensibilizacaoTroca = transCancAnulaDevTroca.getUsuarioAutorizacao().toString();
		    
		    /**24 - Numero do operador da emissão do vale troca*/
					              String numeroOperadorEmissao = cmos.getOperador().getChaveString();
		    
		    /**25 - Numero do operador que realizou a operacao atual */
								  String numeroOperadorSensibilizacaoTroca = transCancAnulaDevTroca.getChaveOperador().toString();
		    
		    /**26 - Numero do operador que realizou a venda original */
								  String numeroOperadorVendaOrigem = "";                  
		    
								  // The original sale operator stays an empty string when the
								  // exchange has no sale operator key.
								  if (transCancAnulaDevTroca.getChaveOperadorVenda() != null && transCancAnulaDevTroca.getChaveOperadorVenda().toString()!= null) 
									  numeroOperadorVendaOrigem = transCancAnulaDevTroca.getChaveOperadorVenda().toString();
					
		    /**27 - Número do RG do Cliente */
		    			  long numeroRG = Long.parseLong(cmos.getClienteTrocaExtensivel().getRg().toString());
		    
		    /**28 - Número do Telefone do Cliente */
     						  String numeroTelefoneCliente = cmos.getClienteTrocaExtensivel().getTelefone().toString();
		    
		    /**29 - Orgao do Cliente */
	  						  String orgaoRG = cmos.getClienteTrocaExtensivel().getOrgao().toString();	      
		    
		    	
		    /** Cria a instancia de ParametrosTransSensCupomTroca com todos os parametros */				    					  	 
		    /** de chamada do CTF Client 																  */
		    
					  	ParamsTransSensCupomTroca paramsTrnas = new ParamsTransSensCupomTroca(numTrans, tipoOperacao, numDoc, codMoeda, valor, paramsCTF, cpf,
					  			dataNascimentoCliente, dataSensibilizacaoTroca,dataVendaOriginal, lojaSensibilizacaoTroca, lojaVendaOriginal, mac+"", nomeCliente, nsuSensibilizacaoTroca, 
					  			nsuVendaOrigem, numTransacaoTEF, numeroAutorizadorEmissao, numeroCupomTroca,numeroCupomValeTroca,numeroCupomVendaOrigem,
					  			numeroOperadorAutorizadorSensibilizacaoTroca, numeroOperadorEmissao,numeroOperadorSensibilizacaoTroca, numeroOperadorVendaOrigem,
					  			numeroRG, numeroTelefoneCliente, orgaoRG, pdvSensibilizacaoTroca, pdvVendaOrigem, valorTotalTroca);

		    // The counter is raised before sending and lowered again on the blank-coupon path and
		    // on `ExcecaoTEF`. The `ExcecaoNaoLocal` and `ExcecaoP2k` paths leave it raised.
		    cmos.incrementaContadorTransTEF();
		    		
		    /**
		     * Chama metodo que enviará os parametros 
		     */
				    				  retorno = enviaTransacao(paramsTrnas);
	
		    RespostaCTF resposta = null;
		    // The TEF result is expected to be a `RespostaCTF`; its customer coupon lines decide
		    // whether the issue counts as done.
		    resposta = (RespostaCTF) retorno.getRetornoOperacaoTEF();
			
	        // A missing customer coupon or missing coupon lines is treated as "nothing issued":
	        // the counter is lowered and 1 is returned.
	        if (resposta.getCupomCliente() == null || resposta.getCupomCliente().getLinhasCupom() == null) 			
	        {
	            CSIDebug.println("MicCadastraCupomValeTrocaSafe::processa :: PROBLEMA :: linhas do cupom em branco");
	        	try
				{
					cmos.decrementaContadorTransTEF();
				}
				catch (ExcecaoNaoLocal e1)
				{
				    CSIDebug.println("MicCadastraCupomValeTrocaSafe :: processa :: " + e1);
				}
		        return 1;
	        }


			// The response is kept in CMOS for later steps of the operation.
			cmos.setRetornoTEF(resposta);

			// The current customer is appended to the exchange customer collection, which is
			// created if CMOS has none yet.
			VetorCSI colecaoClienteTroca = cmos.getColecaoClienteTroca();
			if (colecaoClienteTroca==null)
				colecaoClienteTroca = new VetorCSI();
			colecaoClienteTroca.incluiElemento(cmos.getClienteTrocaExtensivel());
			cmos.setColecaoClienteTroca(colecaoClienteTroca);
			// Puts back the customer object read at the start of `processa`.
			cmos.setClienteTrocaExtensivel(dadosCliente);

			// Return 0 reports that the voucher was registered and its response stored.
			return 0;

		}  catch (ExcecaoNaoLocal ex) {
    		// Peripheral failures (printer reading, display, CMOS) are reported as ERRO10.
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", 
    		        ex, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), 
    		        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO10");

            return 2;
    		
		}  catch (ExcecaoTEF ex) {
			
			// Reporting and showing the TEF error already happened inside `enviaTransacao`, so
			// this path only undoes the counter increment.
			try {
				cmos.decrementaContadorTransTEF();
			} catch (ExcecaoNaoLocal exc) {
			    CSIDebug.println("MicCadastraCupomValeTrocaSafe :: processa :: " + exc);
			}

            return 2;

		} catch(ExcecaoP2k e) {
                
			// `ExcecaoP2k` is reported as a fiscal printer error with code ERRO4.
			CSIDebug.println("MicCadastraCupomValeTrocaSafe :: imprimeCupomValetroca :: - ExcecaoP2k - " + e.toString());
                
    		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na Impressora Fiscal", 
    		        e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(),
    		        componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());

            componente.trataExcecaoMic(transacaoErro, "ERRO4");

			return 	2;	
		}
	}	// processa


	/**
	 *
	 *
	 * Metodo zeraTEF
	 *
	 *  Rotina de Inicio de Dia - Zera as Transacoes do TEF
	 */
	private void zeraTEF (GerenciadorCMOS cmos, Componente componente) {

	    // Runs the CTF client start-of-day only when CMOS flags it. Every failure is logged and
	    // swallowed, so callers never see an exception.
	    int numTrans;

		try {
			if (cmos.getInicioDiaCTFClient() == true) {

		          numTrans  = 0;           /* Numero da transacao               */

				try {
					
					/* Data para qualquer operacao do CTFClient */
		            Date dataMov  = componente.getDataMovimento().toDate();

					// `CTFClient` is taken as a shared instance; the terminal identity comes from
					// the component.
					CTFClient client = CTFClient.getInstancia();
	
					IdentTerminal idTerminal = componente.getIdTerminal();  
	                
					EntradaCTFClient entrada = new EntradaCTFClient();
	
					// Operation 191 is sent with transaction number 0 and the movement date as
					// both reference and opening dates.
					entrada.setOperacao(191);
					entrada.setNumeroTransacao(numTrans);
					entrada.setDataReferencia(dataMov);
					entrada.setDataAbertura(dataMov);
	
					// The application version sent to the client comes from the version file, or
					// "" when it cannot be read.
					entrada.setVersaoAc(getVersaoPDV());
					CSIDebug.println("Versão ===> "+entrada.getVersaoAc());
	
					SaidaCTFClient saida = client.efetuarTransacao(idTerminal, entrada);
					
					CSIDebug.println("SaidaCTFClient codigo de retorno zeraTEF: " + saida.getCodigoRetorno());
					
					// Any non-approved code is only logged and shown to the operator; the int
					// returned by the error handler is ignored.
					if (saida.getCodigoRetorno() != TRANSACAO_APROVADA){
						// Transacao REPROVADA
						    tratamentoErroClientCTF(saida);
					}
				}
				catch (ExcecaoApiAc e1)
				{
					// A client API failure is only logged; the TEF counter is still zeroed
					// afterwards.
					CSIDebug.println(e1);
				}

		        // Zeroed only inside the start-of-day branch, after the client call whatever its
		        // outcome.
		        cmos.zeraContadorTransTEF(); 
			}// if(cmos.getInicioDiaCTFClient() == true)

		}catch(Exception ex){
			// Catches anything else, such as errors reading the CMOS flag or the movement date.
			CSIDebug.println(ex);
		}
	} // zeraTEF


	/**
	 * Trata Erros do Client CTF
	 * @param saidaCTFClient
	 * @return int
	 */
	protected int tratamentoErroClientCTF(SaidaCTFClient saidaCTFClient){

		// Logs the rejected operation's codes and then shows each CTF message in turn; 2 is
		// returned on every path.
		CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - TRANSACAO REPROVADA!!! Iniciando Tratamento de Mensagem");
		//Exibindo informacoes sobre a operacao
		CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Operacao = " + saidaCTFClient.getOperacao());
		CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Cod. Retorno = " + saidaCTFClient.getCodigoRetorno());
		CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Cod./Nome Autorizadora = " + saidaCTFClient.getCodigoAutorizadora() + " / " + saidaCTFClient.getNomeAutorizadora());
		CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - Codigo Erro = " + saidaCTFClient.getCodigoErro());

		// With no message array, nothing is shown and only the log lines remain.
		if (saidaCTFClient.getMensagemCTF() != null)  {
			CSIDebug.println("MicClientCTFJava::tratamentoErroClientCTF - MENSAGENS RETORNADAS PELO CLIENT CTF :");

			String msg[] = saidaCTFClient.getMensagemCTF();
			// Each message must be acknowledged with the VOLTA key before the next one appears.
			for (int i = 0; i < msg.length ; i++)  {
				CSIDebug.println("                      " + msg[i]);

				try {
					//Forca a exibicao e t.a de toda mensagem vinda do Client CTF
					exibeMensagem("VOLTA",msg[i]);
				}catch(ExcecaoNaoLocal ex){
					CSIDebug.println(ex);
					// A display failure stops showing the remaining messages.
					return 2; 
				}
			}
		}
		return 2;
	}



    /**
     * Metodo exibeMensagem 
     * @param teclaFinalizadora
     * @param msg
     * @throws ExcecaoNaoLocal
     */
    protected void exibeMensagem(String teclaFinalizadora, String msg) throws ExcecaoNaoLocal {

		// Waits until the operator presses the given finishing key.
		EventoDispositivoEntrada ev = null;

		// Falls back to the PDV's peripherals when `control` was never set, which needs `pdv` to
		// be set.
		if (this.control == null)  {
			this.control = this.pdv.getPerifericos();
		}

		// Each pass clears both displays and shows the message again, so any other input event
		// just redisplays it.
		do {
			// Limpa a tela
			this.control.limpaDisplay("Ambos");
			this.control.imprimeDisplayOperador(msg, "", new String[]{teclaFinalizadora});
			// Reads input with parameter 1L; only an `EventoTeclado` whose finishing key equals
			// the requested one ends the loop.
			ev = this.control.leDados(new long[] {1L});	

		}while(!((ev instanceof EventoTeclado) && ((EventoTeclado)ev).getTeclaFinalizadora().equals(teclaFinalizadora)));
	}


    /**
     * Metodo leArquivo
     * @param arq
     * @return String[]
     * @throws FileNotFoundException
     * @throws IOException
     // Faz a leitura das linhas do arquivo informado caso ele exista
     */
    protected String[] leArquivo(String arq) throws FileNotFoundException, IOException {
    	
		// Returns null when the file does not exist, a zero-length array for an empty file, and
		// otherwise every line in file order.
		String [] linhas 		= null;
		File f 					= new File(arq);
		
		if (f.exists()) {    				
			FileReader reader 		= new FileReader(arq);
			BufferedReader buffReader = new BufferedReader(reader);
			String linha 			= "";
			Vector vecLinhas 		= new Vector();
			// The loop ends at the first null from `readLine`, so the null is never stored.
			while (linha != null){
				linha = buffReader.readLine();
				if (linha != null){
					vecLinhas.add(linha);
				}
			}
			buffReader.close();

    		// Transforma o vector em um array de String para uma melhor manipulacao
			linhas = new String[vecLinhas.size()];
			// Converts the `Vector` to the typed array sized above, so the cast is to `String[]`.
			linhas = (String[]) vecLinhas.toArray(linhas);
			
       }
       else {
          	   // A missing file is logged, not thrown; the caller gets null.
          	   CSIDebug.println("MicClientCTFJava :: leArquivo - Arquivo "+arq+" não encontrado ");
       }
		return linhas;
	}


    /**
     * Metodo getVersaoPDV
     * @return String
     *
	 // Recupera a versao do PDV que vai para o Client CTF
	 // caso exista um arquivo de versao "versaoPDV.dat" no diretorio de trabalho
	 */
	protected String getVersaoPDV(){
		// Produces the version string for the CTF client from the first non-blank line of the
		// version file.
		String linhas[];
		String versaoPDV = "";
		int i;

		CSIDebug.println("MicClientCTFJava::getVersaoPDV - INICIO");

		if (versaoPDV == null || versaoPDV.trim().equals("")) {

			versaoPDV = "";

			// The file is looked up in the JVM working directory (`user.dir`).
			String arq = System.getProperty("user.dir") + File.separator + ARQ_VERSAO;

    		try {
      			
    			linhas = leArquivo(arq);    
    		   	
    			if (linhas != null){
    				// Takes the first non-blank line and keeps the text before its first
    				// underscore, e.g. "3.2.1_b07" gives "3.2.1"; a line without an underscore is
    				// used whole.
    				for (i = 0; i < linhas.length; i++){
    					if (linhas[i] != null && !linhas[i].trim().equals("")){
        	    			int ind = linhas[i].indexOf("_");
        	    			if (ind != -1){
        	    				versaoPDV = linhas[i].substring(0, ind);
        	    				break;
        	    			}else{
        	    				versaoPDV = linhas[i];
        	    				break;
        	    			}
			    		}
			    	}
				}

			}catch(Exception ex_){
				// Any read failure leaves the version as "".
				CSIDebug.println("MicClientCTFJava::getVersaoPDV - Erro ao Tentar ler o arquivo " + arq);
			}
		}

		CSIDebug.println("MicClientCTFJava::getVersaoPDV - Versão = " + versaoPDV);
		CSIDebug.println("MicClientCTFJava::getVersaoPDV - FIM ");

		// An empty string here means no readable version line was found.
		return versaoPDV;
	}

    /**
     * Método enviaTransacao inicio processo envio de transação
     * Parâmetros Recebidos por ParamsTransSensCupomTroca
     * @param params
     * @return RetornoCTF
     * @throws ExcecaoNaoLocal
     * @throws ExcecaoTEF
     * 
     */
    private final RetornoCTF enviaTransacao(ParamsTransSensCupomTroca params)
		throws ExcecaoNaoLocal, ExcecaoTEF
	{
	    // Sends the voucher parameters through the PDV's TEF box, starting the TEF day first if
	    // CMOS says it has not started.
	    RetornoCTF retorno                  = null;

		try
		{
			this.control.limpaDisplay("Operador");
			this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("ENOP19"), "");

			GerenciadorCMOS cmos = (GerenciadorCMOS) this.control.getCmos();

			// Start-of-day runs with the store code, component number and movement date, and the
			// CMOS flag keeps it to once until the flag is reset.
			if (cmos.getInicioDiaTEF() == false)  {

				pdv.getCxTef().inicioDia(pdv.getConfiguracao().getCodigoLoja(), 
				                         pdv.getConfiguracao().getNumeroComponente(),
				                         pdv.getDataMovimento());

				// The flag is set only after `inicioDia` returns without throwing.
				cmos.setInicioDiaTEF(true);
			}

			// The TEF box's result is returned unchanged; `processa` reads a `RespostaCTF` from
			// it.
			retorno = pdv.getCxTef().enviaTransSensTrocaCupom(params);

			this.control.limpaDisplay("Operador");
			return retorno;  

		} catch (ExcecaoTEF ex) {
    		// A TEF failure is recorded with the CTF message, then shown through `processaErro`,
    		// then rethrown to `processa`.
    		TransacaoErroTEF transacaoErro = TransacaoErroTEF.getTransacao(ex.getMensagemCTF(), ex, pdv.getEstadoMacroOperacao(), 
    		        new String[]{getClass().getName()}, pdv.getNumeroTransacao(),
    		        pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
    		
    		pdv.trataExcecaoMic(transacaoErro);
    		
		    try {
				// If showing the error itself fails, that `ExcecaoNaoLocal` is reported as ERRO10
				// and thrown instead of the TEF exception.
				processaErro(getMensagemExcecao(ex), false, ex);

			} catch (ExcecaoNaoLocal ex1) {
	    		TransacaoErroPerifericos transacaoErroUm = TransacaoErroPerifericos.getTransacao("Erro ocorrido em algum periferico", 
	    		        ex1, pdv.getEstadoMacroOperacao(), new String[]{getClass().getName()}, pdv.getNumeroTransacao(), 
	    		        pdv.getConfiguracao().getNumeroComponente(), pdv.getConfiguracao().getCodigoLoja());
	    		
	            pdv.trataExcecaoMic(transacaoErroUm, "ERRO10");
				
				throw ex1;
			}
			// Rethrows so that `processa` undoes its counter increment and returns 2.
			throw ex;
		}
	}


} // public class MicCadastraCupomValeTrocaSafe extends MicInicioTransacaoTEF

/* Fim do Arquivo */
/*  MicCadastraCupomValeTrocaSafe.java */
