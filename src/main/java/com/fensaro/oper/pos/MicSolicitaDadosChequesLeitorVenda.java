/*
 * Captures a CMC7 code for the item just sold, read by the document reader or typed on the
 * keyboard, and stores it on the item's product. processa first resolves the CMOS manager and the
 * point of sale. It then fetches the latest transaction event from the CMOS and returns 1 unless
 * that event is a registered item whose product automation code matches the
 * COD_PROD_CHEQUE_PRESENTE parameter. A loop keeps prompting while status is -2; a reader read, a
 * typed code with a known bank, or a disabled reader ends the loop, and the code is written with
 * setCmc7 before returning 0. Cancelling with VOLTA returns 2, and so does any failed cast,
 * missing event or peripheral failure, each of which is reported through trataExcecaoMic.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.produtos.ProdutoTransacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemRegistrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

/**
 * Esta classe é utilizada para solicitar dados do cheque no caso dele ser lido
 * através do leitor de documentos. Quando omitidos são solicitados pelo teclado.
 */
public class MicSolicitaDadosChequesLeitorVenda extends MicDadosCheque {

    // Strings para recuperação de mensagens nos bancos de mensagens
    private static final String	NUMERO_BANCO     = "ENOP27";
    /**
     * Message key shown on both the customer and the operator display when the bank consulta
     * returns false; the keys here are resolved through MensagensPDV.getDescricao.
     */
    private static final String	BANCO_INVALIDO   = "ENOP28";
    private static final String	NUMERO_AGENCIA   = "ENOP29";
    private static final String	NUMERO_CONTA     = "ENOP30";
    private static final String	NUMERO_CHEQUE    = "ENOP31";
    private static final String	DATA_CHEQUE      = "ENOP32";
    
    /**
     * Operator message shown when the bank lookup throws, before the prompt is repeated.
     */
    private static final String	ERRO_ACESSO_BANCOS  = "PDV163";
    private static final String	CHEQUE_INVALIDO  = "ENOP73";

    /**
     * Check prompt, shown after the "1/1 " prefix held in textoPP.
     */
    private static final String	INSIRA_CHEQUE    = "PDV339";
    
    private static final String COMPENSACAO = "PDV444";
    
    private static final String PRACA_COMPENSACAO = "PRACA_COMPENSACAO";
    private static final String SOLICITA_COMPENSACAO = "SOLICITA_COMPENSACAO";

    /**
     * Name of the general parameter that turns the reader prompt on; its trimmed value must equal
     * "true", ignoring case.
     */
    private static final String USA_LEITOR_DOCUMENTOS = "USA_LEITOR_DOCUMENTOS";
    
    /**
     * Returns 0 once a CMC7 value, possibly empty, is stored on the product. Returns 1 when the
     * last event is not a matching item, when the reader reports an error, or when bank padding
     * throws NumberFormatException. Returns 2 on VOLTA or on any reported failure.
     */
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao p) {

	
        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos;
        PDV pdv;
        try {

            // Both casts sit in one try, so a CMOS or component of another type is reported with
            // ERRO18 and ends the step with 2 before anything is read.
            cmos = (GerenciadorCMOS)control.getCmos();
            pdv = (PDV)componente;

        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
	                ("Cast inválido", new ExcecaoObjetoInvalido(), 
	                        componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
	                        getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), 
					        componente.getConfiguracao().getCodigoLoja());
	            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }
        pdv.getConfiguracao().getParametroInternacionalizacao();

        String telefone = cmos.getTelefone();
        String rg = cmos.getIdentidade();
        // Null phone and identity values are normalised to empty strings.
        telefone = telefone == null ? "" : telefone;
        rg = rg == null ? "" : rg;

        int contEvento = cmos.getContadorEventoTransacao(); // representa um evento depois do atual
        EventoTransacao evTrx = null;
        try {
	
	        // The key is the counter minus one, which is the event just recorded; with a counter
	        // of 5 the lookup key is the string "4".
	        evTrx = cmos.buscaEventoTransacao(new ChaveString(String.valueOf(contEvento - 1)));

        } catch (ExcecaoObjetoInexistente e) {
	
	        TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao
	            ("Objeto inexistente", 
	              e,
	              componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
	              componente.getNumeroTransacao(), 
	              componente.getConfiguracao().getNumeroComponente(), 
	              componente.getConfiguracao().getCodigoLoja());
        
	        componente.trataExcecaoMic(transacaoErro, "ERRO18");

	        return 2;
            
        }

        // Any other kind of event, including a null result, returns 1 and leaves the product
        // untouched.
        if(!(evTrx instanceof ItemRegistrado))
            return 1;

        ItemRegistrado itemReg  = (ItemRegistrado) evTrx;
        ProdutoTransacao pt = itemReg.getItem().getProduto();

        // Only products whose automation code equals the configured COD_PROD_CHEQUE_PRESENTE value
        // go on to the check prompt.
        if(!pt.getCodigoAutomacao().equals(ParametrosGeraisPDV.getDescricao("COD_PROD_CHEQUE_PRESENTE")))
            return 1;

        String numeroConta = null;
        String numeroCheque = null;
        String numeroBanco = "";
        String numeroAgencia = null;
        String dataCheque = null;

        String cmc7 = "";
        
        String textoPP = "1/1 ";

        // -2 means ask again, and the loop runs only while it holds. Any branch that sets another
        // value ends it: 4 after a reader read, 0 after a known bank, or 0 when the reader is
        // disabled.
        int status = -2;

	    boolean usaLeitorDocumentos = false;
        try{
	        // Any exception while reading or comparing the parameter is printed and leaves the
	        // reader off. The first pass then sets status 0, and an empty CMC7 is stored.
	        usaLeitorDocumentos = (ParametrosGeraisPDV.getDescricao(USA_LEITOR_DOCUMENTOS).trim()).equalsIgnoreCase("true");
        }
        catch(Exception e){
            e.printStackTrace();
        }
	    while(status == -2) {
	        CSIDebug.println("MicSolicitaDadosCheques:: Inicio do laco");
	        
	        // Reset on each pass so that a consulta result from an earlier attempt cannot carry
	        // over.
	        boolean resp = false;

	        if (status == -2){
		        try{
		        	if(usaLeitorDocumentos)
		        	{
				        control.limpaDisplay("Operador");
				        // The operator display gets the prompt text, a second display argument and
				        // the ENTRA and VOLTA keys; leDados then waits for the next input event.
				        control.imprimeDisplayOperador(new StringBuffer(textoPP).append(MensagensPDV.getDescricao(INSIRA_CHEQUE)).toString(),"ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ",
				        										new String[]{"ENTRA","VOLTA"});
				        
	        
		        CSIDebug.println("MicSolicitaDadosCheques:: Esperando evento...");
		        EventoDispositivoEntrada ev = control.leDados(new long[]{1L, 16L});
		        CSIDebug.println("MicSolicitaDadosCheques:: Evento Ocorrido...");
		        if(ev instanceof EventoLeitorDocumento) {
		        	CSIDebug.println("MicSolicitaDadosCheques:: Usando leitor de Cheque");
		        	// Only an error-free reading with code type 0 is accepted. Status 4 ends the
		        	// loop, and the reader's code is stored as it came. Any other reading returns
		        	// 1.
		        	if(!((EventoLeitorDocumento)ev).getErro() && ((EventoLeitorDocumento)ev).getTipoCodigo() == 0) {
		        		cmc7 = ((EventoLeitorDocumento) ev).getCodigo();				        	
	        	
		        		status = 4;
		        	} else {
				        CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
				        return 1;
		        	}
		        } else {
		        		CSIDebug.println("MicSolicitaDadosCheques:: Usando teclado");
		        		// Any event that is not a reader event is handled as a keyboard event.
		        		EventoTeclado evt = (EventoTeclado)ev;
		        		// VOLTA clears every pending input queue, including the keyboard's, so the
		        		// next step starts without leftover events; the step then returns 2.
		        		if(evt.getTeclaFinalizadora().equals("VOLTA")){
		        			control.getEntradaDeDados().limpaTodasFilasEventos();
		        			control.getTeclado().limpaFilaEventos();
		        			return 2;
		        		}
		        		String strDig;
		        		cmc7 = strDig = ((EventoTeclado)ev).getStringLida();
		        		CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado "+strDig);
		        		
		        		// Null, empty or all-zero input keeps status at -2 and shows the prompt
		        		// again. For example, "0000" becomes four spaces, which trim to length 0.
		        		if(strDig == null || strDig.replace('0', ' ').trim().length() <= 0)
		        			status = -2;
		        		else {
			        		// Fields are cut from the text that follows the first 18 characters.
			        		// In that remainder, bank is 0-3, agency 3-7, date 8-11, check 11-17
			        		// and account 20-29, so the typed string needs at least 47 characters.
			        		strDig = strDig.substring(18);

		        			CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado limpa "+strDig);
			        		
			        		numeroBanco = strDig.substring(0,3);
			        		numeroAgencia = strDig.substring(3,7);
			        		numeroConta = strDig.substring(20,29);
			        		numeroCheque = strDig.substring(11, 17);
			        		dataCheque = strDig.substring(8, 11);
			        		
			        		CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod Antes"+cmc7);
  
				        	// The letters A, B and C are inserted after characters 26, 36 and 48,
				        	// and then the first 17 characters are dropped. A 48-character input
				        	// yields 34 characters: original characters 17-25, A, 26-35, B, 36-47,
				        	// C. This step needs at least 48 characters.
				        	cmc7 = cmc7.substring(0,26)+"A"+
				        			 cmc7.substring(26,36)+"B"+
				        			 cmc7.substring(36,48)+"C";
				        	cmc7 = cmc7.substring(17);
				        	CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod depois"+cmc7);
			        		
			        		// A blank bank field skips the lookup and leaves status at -2, so the
			        		// prompt is shown again.
			        		if(!numeroBanco.trim().equals("")) {
				                try {
	                                // A NumberFormatException while padding the bank number ends
	                                // the step with 1.
	                                numeroBanco = StringUtil.zerosEsquerda(numeroBanco);
		                	    } catch(NumberFormatException e) {
				                    CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro numerico.");
				                    return 1;
		                        }
			                    try {
				                    // The consulta runs inside a transaction opened with code 6 on
				                    // the bank-products registry and committed right after. resp
				                    // holds its result, which decides between the invalid-bank
				                    // message and leaving the loop.
				                    componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
    			                    resp = componente.getConcentradorCadastros().getCadastroBanco().consulta(new ChaveString(numeroBanco));
	    			                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();

                                } catch (ExcecaoLocal e) {

    	    		                // A rollback failure is ignored so that the original exception
    	    		                // is the one reported, with ERRO17.
    	    		                try{
		        	            	     componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
			                        } catch(ExcecaoLocal e1){};

				                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
	                                      ("Erro no acesso ao banco de bancos", 
	                                        e,
	                                        componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
	                                        getNumeroTransacao(componente),
	                                        componente.getConfiguracao().getNumeroComponente(),
	                                        componente.getConfiguracao().getCodigoLoja()); 

    	                            componente.trataExcecaoMic(transacaoErro, "ERRO17");
                                    try {
					        	        // After the access-error message is shown, one more input
					        	        // event is awaited and status -2 repeats the prompt. A
					        	        // failure of the display itself is reported as ERRO9 and
					        	        // returns 2.
					        	        control.limpaDisplay("Operador");
						                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[]{"VOLTA"});
                                        control.leDados(new long[]{1L});
                                        status = -2;

                                    } catch (ExcecaoNaoLocal e1) {
					                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao
		    		                        ("Erro ocorrido no Display ou Teclado", 
		    		                         e1,
    		                                 componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
        		                             getNumeroTransacao(componente),
            		                         componente.getConfiguracao().getNumeroComponente(),
                		                     componente.getConfiguracao().getCodigoLoja()); 
	    		            
    		                            componente.trataExcecaoMic(transacaoErro1, "ERRO9");
    		            
	    		                        return 2;
    		                        }

                                } catch (ExcecaoNaoLocal e) {
					                // Same rollback, ERRO17 report, message and retry as the
					                // ExcecaoLocal branch above.
					                try{
		        	            	     componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
					                } catch(ExcecaoLocal e1){};
				                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao
	                                      ("Erro no acesso ao banco de bancos", 
	                                        e,
	                                        componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
	                                        getNumeroTransacao(componente),
	                                        componente.getConfiguracao().getNumeroComponente(),
	                                        componente.getConfiguracao().getCodigoLoja()); 

    	                            componente.trataExcecaoMic(transacaoErro, "ERRO17");
                                    try {
					        	        control.limpaDisplay("Operador");
						                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "",new String[]{"VOLTA"});
                                        control.leDados(new long[]{1L});
                                        status = -2;

                                    } catch (ExcecaoNaoLocal e1) {
					                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao
		    		                        ("Erro ocorrido no Display ou Teclado", 
		    		                         e1,
    		                                 componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
        		                             getNumeroTransacao(componente),
            		                         componente.getConfiguracao().getNumeroComponente(),
                		                     componente.getConfiguracao().getCodigoLoja()); 
	    		            
    		                            componente.trataExcecaoMic(transacaoErro1, "ERRO9");
    		            
	    		                        return 2;
    		                        }
			                     } 

				                // An unknown bank is announced on both displays; one input event
				                // is awaited and the prompt repeats. A known bank sets status 0,
				                // which ends the loop with the rebuilt code.
				                if(!resp) {
					                try {
					        	        control.limpaDisplay("Ambos");
						                control.imprimeDisplay("Cliente",MensagensPDV.getDescricao(BANCO_INVALIDO));
						                control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO),"", new String[]{"VOLTA"});
                                        control.leDados(new long[]{1L});
                                        status = -2;
                                    
                                    } catch (ExcecaoNaoLocal e1) {
					                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
		    		                                ("Erro ocorrido no Display ou Teclado", 
		    		                                 e1,
    		                                         componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
        		                                     getNumeroTransacao(componente),
            		                                 componente.getConfiguracao().getNumeroComponente(),
                		                             componente.getConfiguracao().getCodigoLoja()); 
	    		            
    		                                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
    		            
	    		                                return 2;
    		                                } 
			    	            } else
			    	            	status = 0;
		        			}
		        		}
		        }
		        	} else
		        		status = 0;
		        } catch (ExcecaoNaoLocal e) {
		            // A display or input failure anywhere in the pass is reported as ERRO9 and
		            // ends the step with 2.
		            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao
	                                ("Erro ocorrido no Display ou Teclado", 
	                                 e,
                                     componente.getEstadoMacroOperacao(), new String[]{ this.getClass().getName() }, 
                                     getNumeroTransacao(componente),
                                     componente.getConfiguracao().getNumeroComponente(),
                                     componente.getConfiguracao().getCodigoLoja()); 
		            
                    componente.trataExcecaoMic(transacaoErro, "ERRO9");
        	    	return 2;
                }
	        }
	    }
	    // Reached only when the loop ends normally. cmc7 then holds the empty string when the
	    // reader is disabled, the reader's raw code, or the rebuilt typed code.
	    pt.setCmc7(cmc7);
        return 0;
    }
}
