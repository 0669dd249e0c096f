/*
 * Reads and checks a customer identification at a point-of-sale terminal, then records it with a
 * mode code in the GerenciadorCMOS taken from the component's peripherals. processa is the entry
 * point. It applies campaign, warranty, insurance and PedidoPapaFila shortcuts, then prompts for a
 * code that may come from the scanner, the card reader or the keyboard. It checks that code with
 * module 11, with EAN13 for codes starting with "99", with BIN and expiry for 16-digit cards, or
 * with the last four digits for private cards. On the CLIENTE_CREDIARIO key it hands over to
 * option menus for CPF/CNPJ, RG with birth date, proposal, contract or voucher; these share the
 * lower-level readers, write the same CMOS fields and expect usarBandeirado and emLiberacaoLimite
 * to have been set by processa first.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.DadosGarantiaComplementar;
import com.fensaro.components.cmos.pos.DadosSeguroPerdaRoubo;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.CalcListener;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorCartao;
import com.fensaro.devices.EventoScanner;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.Teclado;
import com.fensaro.info.campanhas.ObjetoCampanha;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoAnoInvalido;
import com.fensaro.info.datas.ExcecaoDiaInvalido;
import com.fensaro.info.datas.ExcecaoMesInvalido;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.identificacoes.CPF;
import com.fensaro.info.identificacoes.CalculadorDigito;
import com.fensaro.info.identificacoes.CodigoBarras;
import com.fensaro.info.identificacoes.CodigoPessoa;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.parametros.GerenciadorParametros;
import com.fensaro.info.pedido.PagamentoPedido;
import com.fensaro.info.pedido.PedidoPapaFila;
import com.fensaro.info.pedido.PedidoVenda;
import com.fensaro.info.recebimentos.DadoGenerico;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoGenerico;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.gui.dataInput.CSIDate;
import com.fensaro.services.validacao.AlgoritmoValidacaoModulo11;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;
import com.fensaro.util.analisadores.binCartaoAltsa.AnalisadorBinCartaoAltsa;

import java.awt.Frame;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Uses leCodigoCliente, getNumeroTransacao and the fields transacaoErroGenerico and
 * codigoMensagemGenerico without declaring them here; the voucher loops fill those two fields just
 * before rethrowing a peripheral error.
 */
public class MicLeituraIdClienteAutorizacaoExterna extends MicSolicitaIdCliente {
	/**
	 * Mode codes written with setModoIdentificacaoCliente to record how the customer was
	 * identified. processa and the menus compare the stored CMOS mode against these strings (for
	 * example the CPF and RG codes in the limit-release replay), so each value must stay distinct.
	 */
	public static final String ID_CLIENTE_POR_CARTAO            = "0";
    public static final String ID_CLIENTE_POR_SCANNER           = "1";
    public static final String ID_CLIENTE_POR_TECLADO_RG        = "2";
    public static final String ID_CLIENTE_POR_TECLADO_CPF       = "3";
    public static final String ID_CLIENTE_POR_TECLADO_CNPJ      = "4";
    public static final String ID_CLIENTE_POR_TECLADO_COD_CLIENTE = "5";
    public static final String ID_CLIENTE_POR_PROPOSTA          = "6";
    public static final String ID_CLIENTE_POR_CONTRATO          = "7";
    public static final String ID_CLIENTE_POR_CHIPRAS			= "8";
    public static final String ID_CLIENTE_POR_VOUCHER			= "9";
    /**
     * Message keys looked up through MensagensPDV.getDescricao; CODIGO_PAPA_FILA_INVALIDO is the
     * one shown when a "99" order code fails its length or EAN13 check digit.
     */
    protected static final String VALOR               = "ENOP21";
    protected static final String DIGITO_INVALIDO     = "ENOP23";
    protected static final String FORMATO_INVALIDO    = "ENOP24";
    protected static final String CODIGO_INVALIDO     = "PDV672";
    protected static final String CODIGO_PAPA_FILA_INVALIDO = "PDV1123"; 
    /**
     * Set to true by processa only for the TECLA_LIBERA_LIMITE event when an identification and
     * mode already sit in CMOS. obtemIdentificacaoCliente then replays the stored mode instead of
     * showing its menu, and leClientePorRG and the CPF prompt prefill the stored identification.
     * No code here sets it back to false, so it stays true for later calls on the same instance.
     */
    private boolean emLiberacaoLimite = false;
    /**
     * Holds the CodigoBarras built from the last voucher code, scanned or typed; validaDigito and
     * getChave are read from it straight after it is built.
     */
    private CodigoBarras codBarras = null;
	/**
	 * Message key appended to the second line of the invalid-voucher warning.
	 */
	private static final String VOLTA = "PDV316";
    /**
     * Taken from the USA_CARTAO_BANDEIRADO parameter at the start of every processa call. When
     * true it turns on 16-character card numbers (longer input mask, track-2 card path, BIN check,
     * expiry prompt) and option 4 in the PAGTO_CREDIARIO menu. If reading the parameter throws,
     * the value from the previous call is kept.
     */
    private boolean usarBandeirado = false;
    
	/**
	 * Returns 0 once an identification, a PedidoPapaFila order or a voucher has been stored. It
	 * also returns 0 at once when another PedidoPapaFila order is already pending. It returns 1 on
	 * a failed check, on cancel or on a peripheral error, and 2 when the operator leaves with
	 * VOLTA or a campaign or financial-product block is shown. When a contract menu answers 1, the
	 * method calls itself to start over.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Início");
		try {
               // Boolean(String) yields true only for "true" in any letter case; any other text
               // gives false. A missing parameter makes trim throw, and the catch keeps the old
               // field value.
               usarBandeirado = new Boolean(ParametrosGerais.getDescricao("USA_CARTAO_BANDEIRADO").trim()).booleanValue();
 	    }catch (Exception ex){
 	    }
        CSIDebug.println(getClass().getName() + " :: processa :: Eh pra usar cartao bandeirado ? " + usarBandeirado);
		EventoTeclado ev = null;
        String     idCliente      = null;
        boolean    contrIdentClientePapaFial = false;
        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Depois da recuperação do PDV");
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
		// The campaign flag is cleared here and written again further down, once utilizouCampanha
		// has been worked out from the current campaigns.
		try {
			cmos.setUtilizouCampanhaRecebimento(false);
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println(e2);
		}
        // Calculator hot keys are removed only in the DISPONIVEL state with no operation type; the
        // VOLTA path registers them again outside the "Inicio Venda" macro operation.
        if(cmos.getTipoDeOperacao() == null && cmos.getEstado().getEstado().equals("DISPONIVEL")){
        	removeHotKeys(per.getTeclado(),Componente.frame);
        }
        // A second PedidoPapaFila receipt already pending stops this identification without
        // touching the display.
        if(cmos.isExisteOutroPedidoPapaFilaRecebimento()){
        	return 0;
        }
        boolean ehProdutoFinanceiro = false;
        String modoIdentificacaoClienteInicial = "";
        try{
        // Clearing the voucher number and the PedidoPapaFila key on every call stops values from
        // an earlier identification from reaching this one.
        cmos.setNumeroVoucher(null);
        cmos.setChavePedidoPapaFila(null);
        // In DISPONIVEL or DISPONIVEL_PENDENTE with a PedidoPapaFila already loaded, the customer
        // code carried by that order is used further down instead of prompting the operator.
        if((cmos.getEstado().getEstado().equals("DISPONIVEL") ||
    		cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")) 
    	&& (cmos.getPedidoPapaFila() != null)){
        	contrIdentClientePapaFial = true;
        }
        }catch(Exception e){
        	CSIDebug.println(e);
        }
        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Antes da leitura da identificação do cliente");
        // A campaign counts as used when any used campaign is private (see existeCampanhaPrivada)
        // or the crediario customer data carries a non-empty campaign list.
        boolean utilizouCampanha = existeCampanhaPrivada(cmos.getCampanhasUtilizadas()) || 
			(cmos.getDadosClienteCrediario() != null   && 
			cmos.getDadosClienteCrediario().getCampanhas() != null && 
			!cmos.getDadosClienteCrediario().getCampanhas().isEmpty());
        
        try {
			cmos.setUtilizouCampanhaRecebimento(utilizouCampanha);
		} catch (ExcecaoNaoLocal e2) {
			CSIDebug.println(e2);
		}
        
        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: Utilizou Campanha :: " + utilizouCampanha);
       
        // Outside RECEBIMENTO_GARANTIA, once a campaign is used and no warranty was sold for the
        // last product, a new identification is blocked. The exception is a customer already
        // identified by CPF with crediario data. The operator reads IMP_CAMPANHA_3/5 and presses
        // VOLTA; display errors are ignored and 2 is returned either way.
        if(!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") && 
        	utilizouCampanha && 
			!cmos.getVendeuGarantiaUltimoProdutoRegist() &&
        	(cmos.getDadosClienteCrediario() == null || cmos.getModoIdentificacaoCliente() == null 
        	|| !cmos.getModoIdentificacaoCliente().equals(ID_CLIENTE_POR_TECLADO_CPF))){
            try{
           	 per.limpaDisplay("Ambos");
           	 per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_3"),"", 0, 0);
           	 per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_5"),"",
           	 new String[]{"VOLTA"}, 1, 0);
           	 per.leDados(new long[]{1L});
            }catch(Exception ex){
            }
            return 2;
        }
        // A financial-product customer who already has crediario data and registered complementary
        // warranties cannot be identified again; ID_CLIENTE_PFIN_ERRO1/2 is shown and 2 returned.
        if(cmos.getDadosClienteProdutoFinanceiro() != null && cmos.getDadosClienteCrediario() != null
        	  && cmos.getGarantiasComplementares()!=null && !cmos.getGarantiasComplementares().isEmpty()){
            try{
           	 per.limpaDisplay("Ambos");
           	 per.imprimeDisplayOperador(MensagensPDV.getDescricao("ID_CLIENTE_PFIN_ERRO1"),"", 0, 0);
           	 per.imprimeDisplayOperador(MensagensPDV.getDescricao("ID_CLIENTE_PFIN_ERRO2"),"",
           	 new String[]{"VOLTA"}, 1, 0);
           	 per.leDados(new long[]{1L});
            }catch(Exception ex){
            }
            return 2;
        }
    	// A failed display clear is logged as a peripheral error transaction with code ERRO2, and
    	// the method stops with 1 before any device is enabled.
    	try{
        	per.limpaDisplay("Ambos");
        }catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                												"Erro ocorrido no Display",
                                                                e,
                                                                componente.getEstadoMacroOperacao(),
                                                                new String [] {getClass().getName()},
                                                                getNumeroTransacao(componente),
                                                                componente.getConfiguracao().getNumeroComponente(),
                                                                componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;

        }
    	CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Depois da leitura da identificação do cliente");

    	 
        // Limit release reuses the identification already stored. obtemIdentificacaoCliente is
        // called with emLiberacaoLimite set, so it replays the stored CPF or RG mode instead of
        // asking for an option.
        if(cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("TECLA_LIBERA_LIMITE") && 
            cmos.getIdentificacaoCliente() != null && cmos.getModoIdentificacaoCliente() != null){
       	 	emLiberacaoLimite = true;
       	 	boolean identificouCliente = obtemIdentificacaoCliente(componente, macroOperacao,eventoTransicao);
     	 	if (!identificouCliente)
     	 		return 1;
     	 	else
     	 		return 0;
     	}else if(cmos.getDadosSeguroPerdaRoubo() != null && 
        		(cmos.getPagarSeguroPerdaRoubo() == true)){
        	
        	  DadosSeguroPerdaRoubo dados = cmos.getDadosSeguroPerdaRoubo();
        	  
        	   if(dados != null && 
        	   	  dados.getCodCartaoCliente() != null && 
        	   	  dados.getDigitoCartao() != null){
        		   try{
	                 String codigoCliente = dados.getCodCartaoCliente().toString() + dados.getDigitoCartao().toString();               
	                 cmos.setIdentificacaoCliente(codigoCliente);
	                 cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
			         CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
			         
			         // The insurance data, the pay flag and the seller are cleared so this
			         // shortcut runs only once. If any step throws, flow continues to the normal
			         // prompt.
			         cmos.setDadosSeguroPerdaRoubo(null);
			         cmos.setPagarSeguroPerdaRoubo(false);
			         cmos.setVendedor(null);
			         return 0;
        		   }catch(Exception ex){
        			   CSIDebug.println(ex);
        		   }
		    }
     	}
        // A loaded PedidoPapaFila with no customer card code is dropped and 1 returned. A code of
        // "0" falls through to the normal prompt. Any other code goes through
        // iniciaIdentificacaoClientePapaFila; on its failure the identification, mode and order
        // are all cleared so the next call starts fresh.
        if(contrIdentClientePapaFial) {
     	 	try{
                if(cmos.getPedidoPapaFila().getClienteCodCartPernambucanas() == null){
                	cmos.setIdentificacaoCliente(null);
                	cmos.setModoIdentificacaoCliente(null);
                	cmos.setPedidoPapaFila(null);
                	return 1;		 	
                }else{
                	idCliente = cmos.getPedidoPapaFila().getClienteCodCartPernambucanas();
                	if(!idCliente.trim().equals("0")){
                		int retorno = iniciaIdentificacaoClientePapaFila(idCliente,cmos,per,componente,eventoTransicao);
                		if(retorno == 1){
            				cmos.setIdentificacaoCliente(null);
            	        	cmos.setModoIdentificacaoCliente(null);
            	        	cmos.setPedidoPapaFila(null);     			
            			}
                		return retorno;
                	}
                }
            }catch(ExcecaoNaoLocal e){
            	// A CMOS failure while reading the order clears the identification, mode and order
            	// as far as possible, then reports 1.
            	try{
					cmos.setIdentificacaoCliente(null);
            		cmos.setModoIdentificacaoCliente(null);
            		cmos.setPedidoPapaFila(null);
            	}catch(Exception ex){}
            	return 1;
            }            
        }
        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Antes da impressão da mensagem Cliente:");

	    try {
        	// Scanner and card reader are enabled before the prompt so one leDados call can return
        	// an event from either. The finally below disables the card reader and flushes queued
        	// events on every exit from this block.
        	habilitarScanner(componente, eventoTransicao, macroOperacao);
        	try{
        		MicHabilitaLeitorCartao habilitaLeitorCartao = new MicHabilitaLeitorCartao();
        		habilitaLeitorCartao.processa(componente, eventoTransicao, macroOperacao);
        	}catch (Exception ex){
        		CSIDebug.println(ex);
			}
        	final String mascaraIdCliente;
        	// With 16-character cards enabled the input mask allows 16 characters; otherwise it
        	// allows 14, the length of a normalized customer code.
        	if(usarBandeirado){
        		mascaraIdCliente = "ZZZZZZZZZZZZZZZZ";
        	}else{
        		mascaraIdCliente = "ZZZZZZZZZZZZZZ";
        	}
        	
        	String utilizaPapaFila = GerenciadorParametros.getMyInstance().getUtilizaPapaFila();
        	
        	// Java precedence groups this as (not casa mobiliada and not financial product) or
        	// RECEBIMENTO_GARANTIA. That group gets the ordinary prompt; the rest take the
        	// financial-product prompt.
        	if(!ehCasaMobiliada(eventoTransicao, cmos) && !ehProdutoFinanceiro(cmos) || 
        	cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")){
        		// PDV195 is the usual prompt. PDV1121 is used only when idle (DISPONIVEL or
        		// DISPONIVEL_PENDENTE), the event is ENTRA and the UtilizaPapaFila parameter is
        		// exactly "S".
        		if((!(cmos.getEstado().getEstado().equals("DISPONIVEL") ||
        			cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE"))) || 
        				!eventoTransicao.getIdEvento().equalsIgnoreCase("ENTRA") ||
        				utilizaPapaFila == null || !utilizaPapaFila.equals("S")){
	                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV195"), 
	                							mascaraIdCliente, new String[]{"ENTRA", "VOLTA",
	                							"CLIENTE_CREDIARIO"});
        		}else{
	                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1121"), 
	                						mascaraIdCliente, new String[]{"ENTRA", "VOLTA",
	                						"CLIENTE_CREDIARIO"});
        		}
        	}else{
        		// The mode already in CMOS is saved so it can be restored once the new code is
        		// stored; the new mode then goes to the PFIN field instead.
        		ehProdutoFinanceiro = true;
        		modoIdentificacaoClienteInicial = cmos.getModoIdentificacaoCliente();
        		per.imprimeDisplayOperador(MensagensPDV.getDescricao("MENSAGEM_CLIENTE_PROD_FINANC"), 
						mascaraIdCliente, new String[]{"ENTRA", "VOLTA",
						"CLIENTE_CREDIARIO"});
        	}
        	
            CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::processa::Depois da impressão da mensagem Cliente:");
        	
        	// Both card tracks are cleared before reading so a keyboard or scanner identification
        	// never keeps the tracks of an earlier card.
        	cmos.setTrilha1CartaoBand(null);
            cmos.setTrilha2CartaoBand(null);
            EventoDispositivoEntrada evGeral = 
				per.leDados(new long[]{1L, 
									   2L, 
									   8L});
			// Reset before every read; validaDadosCartao sets it to 0 when the operator backs out
			// of the last-digits prompt.
			cmos.setDefinicaoFluxoIdClienteCrediario(-1);
			if (evGeral instanceof EventoScanner){
            	CSIDebug.println("MicLeituraIdCliente::processa::Identificacao do cliente por Scanner.");
            	EventoScanner evScanner = (EventoScanner) evGeral;
               // A scanned code starting with "99" is a PedidoPapaFila number. Its last character
               // must equal the EAN13 digit computed over the rest: a 13-character code feeds its
               // first 12 characters to CalculadorDigito and compares the 13th.
               if (evScanner.getCodigo().trim().startsWith("99")){
                   String digitoScanner = evScanner.getCodigo().trim().substring(evScanner.getCodigo().trim().length()-1, evScanner.getCodigo().trim().length()); 
                   String papaFilaSemDigito = evScanner.getCodigo().trim().substring(0, evScanner.getCodigo().trim().length()-1);
                   String digito = CalculadorDigito.calculaDigito(papaFilaSemDigito, "EAN13");
                    
                   if (!digitoScanner.equals(digito)){
                   		cmos.setIdentificacaoCliente(null);
            			cmos.setModoIdentificacaoCliente(null);
            			
            			per.limpaDisplay("Ambos");
                   		exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(CODIGO_PAPA_FILA_INVALIDO),
                   		"");
                   		CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto EAN13 com problemas.");
                   		return 1;
                   }
                   
                   
	               idCliente = evScanner.getCodigo().trim();
                    
                   // The identification is cleared, not filled, because the order number is
                   // carried by the PedidoPapaFila of type 1 put into CMOS. If setNumeroPedido
                   // rejects the number, execution falls through and the "99" code is stored as a
                   // COD_CLIENTE identification.
                   PedidoPapaFila papaFila = new PedidoPapaFila();
                   try {
                	   		cmos.setIdentificacaoCliente(null);
                	   		cmos.setModoIdentificacaoCliente(null);
						
	                        papaFila.setNumeroPedido(idCliente);
	                        papaFila.setTipoPedidoPapaFila(1);
	                        cmos.setPedidoPapaFila(papaFila);
	                        return 0;
                    } catch (ExcecaoDadoInvalido e) {
                        
                    } 
                    
               } else {
                	
                	// Other scanned codes are normalized to 14 characters with StringUtil (leading
                	// zeros removed, then zero-filled). The module-11 result 1, or a code of
                	// fourteen zeros, is rejected with PDV672 and 1 is returned.
                	idCliente = StringUtil.completeStringZERO(StringUtil.zerosEsquerda(evScanner.getCodigo().trim()), 14);
                    
                	AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
                	int resposta = algoritmo.validaDigitoVerificador(idCliente);
                    
                	if (resposta==1 || 
										idCliente.equalsIgnoreCase(StringUtil.completaString("0",14,'0',true))){
                    	cmos.setIdentificacaoCliente(null);
                    	cmos.setModoIdentificacaoCliente(null);
                    	per.limpaDisplay("Ambos");
                    	per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV672"), "");
                    	per.leDados(new long[]{1L});
                    	CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto 11 com problemas.");
                    	return 1;
                   }
                }
                
                cmos.setIdentificacaoCliente(idCliente);
                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);

                
                // The condition reduces to: no operation type, or a state other than
                // RECEBIMENTO_GARANTIA. Only financial-product identifications get the literal "0"
                // in the PFIN mode field.
                if(ehProdutoFinanceiro && 
                 	(cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
                 	&& cmos.getTipoDeOperacao() != null))){
                	try{
                		cmos.setModoIdentificacaoClientePFIN("0");
                	}catch(Exception ex){
                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
                	}
                }

                
                desabilitaScanner(componente, eventoTransicao, macroOperacao);
                
                // PO02 is shown on both displays after a successful scan; a failure here is
                // reported as ERRO2, and 1 is returned even though the identification is already
                // stored.
                try{
                	per.limpaDisplay("Ambos");
	                per.imprimeDisplay(MensagensPDV.getDescricao("PO02"), "Ambos");
                }catch (ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                													"Erro ocorrido no Display",
                                                                    e,
                                                                    componente.getEstadoMacroOperacao(),
                                                                    new String [] {getClass().getName()},
                                                                    getNumeroTransacao(componente),
                                                                    componente.getConfiguracao().getNumeroComponente(),
                                                                    componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro, "ERRO2");
                    return 1;

                }
                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
                return 0;
            }
            else {
	            // The scanner is disabled on the card path too, so only the reader's event is
	            // used.
	            if(evGeral instanceof EventoLeitorCartao){
            		desabilitaScanner(componente, eventoTransicao, macroOperacao);
	                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao do cliente por Leitor cartao.");
	                EventoLeitorCartao evLeitorCartao = (EventoLeitorCartao) evGeral;
	                String cartaoBandeirado = null;
	            	// The 16-character check in verificaCartaoBandeirado only runs when
	            	// usarBandeirado is on; otherwise every swipe goes through the private-card
	            	// check.
	            	if(usarBandeirado){
	            	   cartaoBandeirado = verificaCartaoBandeirado(evLeitorCartao);
            		}
	                if(cartaoBandeirado != null){
	                	
	                	// The 16-digit number must pass the BIN check, or the identification is
	                	// cleared, PDV198 is shown and 1 is returned.
	                	boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(cartaoBandeirado);
	                	
	                	if (!retornoValidacaoBin) {
	            			
	                		cmos.setIdentificacaoCliente(null);
	            			cmos.setModoIdentificacaoCliente(null);
	            			
	                		exibeMensagemErro(per);
	            			
	            			return 1;
	            		}
	                	
	            		cmos.setIdentificacaoCliente(cartaoBandeirado);
		                cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CARTAO);
		                
		                
		                // Tracks are stored padded with completeStringCHAR, track 1 to 76 and
		                // track 2 to 37 characters, so later readers get fixed-length values.
		                String trilha1 = evLeitorCartao.getTrilha1();
				        if(trilha1 != null){
				           trilha1 = StringUtil.completeStringCHAR(trilha1, 76);
				        }
				        cmos.setTrilha1CartaoBand(trilha1);
				        
				        String trilha2 = evLeitorCartao.getTrilha2();
				        if(trilha2 != null){
				           trilha2 = StringUtil.completeStringCHAR(trilha2, 37);
				        }
				        cmos.setTrilha2CartaoBand(trilha2);

					    // The four characters after '=' in track 2 are kept as the card expiry;
					    // "1234567812345678=2612..." gives "2612". A missing or short track leaves
					    // the expiry unchanged.
					    try{
					    	int pos = evLeitorCartao.getTrilha2().indexOf("=");
							String dtVenctoBand = evLeitorCartao.getTrilha2().substring(pos + 1,pos + 5);
						    cmos.setDtVenctoBand(dtVenctoBand);
						    CSIDebug.println("MicLeituraIdCliente::processa::Data Vencto Bandeirado: " + dtVenctoBand);
					    }catch (Exception e){
					        
					    }
		                
		                if(ehProdutoFinanceiro && 
			                 	(cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
			                 	&& cmos.getTipoDeOperacao() != null))){
			                	try{
			                		cmos.setModoIdentificacaoClientePFIN("0");
			                	}catch(Exception ex){
			                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
			                	}
			            }

		                CSIDebug.println("MicLeituraIdCliente::processa::Cartao Bandeirado Lido: " + mascaraCartao(cartaoBandeirado));
		                return 0;
	                }else{
	   			        CSIDebug.println("cartao private teste 2.");
	                	boolean digitosValidos = validaDadosCartao(evLeitorCartao, componente);
		        	    if(digitosValidos){
		        	    	
		        	    	if(ehProdutoFinanceiro && 
		        	    	   (cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
		        	    	   && cmos.getTipoDeOperacao() != null))){
				                	try{
				                		cmos.setModoIdentificacaoClientePFIN("0");
				                	}catch(Exception ex){
				                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
				                	}
				            }
		        	    	
				            return 0;
		        	    }else{
					        cmos.setIdentificacaoCliente(null);
					        cmos.setModoIdentificacaoCliente(null);
					        return 1;
				        }
	                }
		        } 
	            
                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao do cliente por teclado.");
                // Any event other than scanner or card reader is handled as a keyboard event.
                ev = (EventoTeclado) evGeral;
                desabilitaScanner(componente, eventoTransicao, macroOperacao);
            }
	                
        } catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            												"Erro ocorrido no Display ou Teclado",
                                                            e,
                                                            componente.getEstadoMacroOperacao(),
                                                            new String [] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao().getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            return 1;

        }finally{
        	// The card reader is disabled and pending events flushed on every exit, so a late
        	// swipe is not delivered to the next prompt.
        	try{
        		MicDesabilitaLeitorCartao desabilitaLeitorCartao = new MicDesabilitaLeitorCartao();
        		desabilitaLeitorCartao.processa(componente, eventoTransicao, macroOperacao);
        		per.getGerenciadorEventos().limpaListaEventos();	
        	}catch (Exception ex){
        		CSIDebug.println(ex);
			}
        }
        try{
	         // VOLTA leaves the identification, returning 2. Hot keys are removed before being
	         // added again so the calculator listener is not registered twice.
	         if(ev.getTeclaFinalizadora().equals("VOLTA")){
	        	 if(!macroOperacao.getDescricao().equals("Inicio Venda")){
	        		 removeHotKeys(per.getTeclado(),Componente.frame);
	        		 addHotKeys(per.getTeclado(),Componente.frame);
	        	 }
	        	 per.limpaDisplay("Ambos");
	             per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV83"), "");
	             // When the flow was financial or casa mobiliada and no complementary warranty
	             // with an NSU exists, the warranty flag of the last product is cleared.
	             if(!vendeuGarantiaComplementar(cmos) && (ehCasaMobiliada(eventoTransicao, cmos)
           				|| ehProdutoFinanceiro(cmos))){
	           			cmos.setVendeuGarantiaUltimoProdutoRegist(false);
           		  }
	             return 2;
	                    
	         }else if(ev.getTeclaFinalizadora().equals("ENTRA")){
	        	 
	        	 // Exactly 16 typed characters, with 16-character cards enabled and no "99"
	        	 // prefix, are taken as a card number typed by hand. The BIN is checked first,
	        	 // then the expiry is asked unless the operation is PAGAMENTO_CREDIARIO, and the
	        	 // raw text is stored in COD_CLIENTE mode.
	        	 if(ev.getNumCaracteresDigitados()==16 && usarBandeirado && !ev.getStringLida().startsWith("99")){
	        		 
	        		 CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: O Cartao lido eh bandeirado!!");
	        		 
	        		 String codigoLeitura = "";
	        		 
	            	 codigoLeitura = ev.getStringLida();
	        		 
	        		 boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(codigoLeitura);
	             	
	         		 if (!retornoValidacaoBin) {
	         			 
	         			 cmos.setIdentificacaoCliente(null);
	         			 cmos.setModoIdentificacaoCliente(null);
	         			 
	         			 exibeMensagemErro(per);
	         			
	         			 return 1;
	         		 }
	         		 
	         		 boolean isPagamentoCrediario = false;
	         		 
	        		 if(cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
	        			 isPagamentoCrediario = true;
	        		 }
	        		 
	        		 if (!isPagamentoCrediario) {
	        			 boolean retornoDtValidade = leDataValidadeBandeirado(componente, cmos);
	        			 if(!retornoDtValidade){
	        				 cmos.setIdentificacaoCliente(null);
	        				 cmos.setModoIdentificacaoCliente(null);
	        				 return 1;
		            	 }
		             }
	        		 
	        		 cmos.setIdentificacaoCliente(ev.getStringLida());
	                 cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
	                 
	                 if(ehProdutoFinanceiro && 
	                 	(cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA") 
	                 	&& cmos.getTipoDeOperacao() != null))){
	                	try{
	                		// modoTemp holds the COD_CLIENTE mode just set. The mode saved before
	                		// the prompt is put back when it is not blank, and the new mode is
	                		// recorded in the PFIN field instead. modoIdentificacaoClienteInicial
	                		// stays empty outside the financial-product prompt.
	                		String modoTemp = cmos.getModoIdentificacaoCliente();
	                		if(modoIdentificacaoClienteInicial != null && !modoIdentificacaoClienteInicial.trim().equals("")){
	                			cmos.setModoIdentificacaoCliente(modoIdentificacaoClienteInicial);
	                		}
	                		cmos.setModoIdentificacaoClientePFIN(modoTemp);
	                	}catch(Exception ex){
	                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
	                	}
	                }
	                
	                
			        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa::Identificacao lida: " + idCliente);
			        return 0;
	        	 }
	        	 
	        	 idCliente = ev.getStringLida();
	        	 String codPapaFila = StringUtil.zerosEsquerda(idCliente);
	        	 // Thirteen leading zeros followed by a non-zero digit, such as "00000000000007",
	        	 // is refused with PDV198; fourteen zeros go on to the module-11 check, which
	        	 // refuses them too.
	        	 if(idCliente.startsWith("0000000000000") && !idCliente.equalsIgnoreCase("00000000000000")){
	        		cmos.setIdentificacaoCliente(null);
	        	 	cmos.setModoIdentificacaoCliente(null);
	        	 	
	        	 	exibeMensagemErro(per);

	         		return 1;
	        	 }else if(codPapaFila.startsWith("99") && eventoTransicao.getIdEvento().equalsIgnoreCase("ENTRA")){
	        		
		            		if(codPapaFila.length()!= 13){
		    	        		  
		                		  cmos.setIdentificacaoCliente(null);
		                		  cmos.setModoIdentificacaoCliente(null);
                        
		                		  per.limpaDisplay("Ambos");
                             
		                		  exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(CODIGO_PAPA_FILA_INVALIDO),
		                				  "");
		                		  CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto EAN13 com problemas.");
                         
		                		  return 1;
		    	        		   
		    	        	}
		            		
		            		String digitoTeclado = codPapaFila.substring(codPapaFila.trim().length() - 1, codPapaFila.trim().length()); 
		                	String papaFilaSemDigito = codPapaFila.trim().substring(0, codPapaFila.trim().length()-1);
		                	String digito = CalculadorDigito.calculaDigito(papaFilaSemDigito, "EAN13");
		                	
		                	if (!digitoTeclado.equals(digito)){
		                		  
		                		  cmos.setIdentificacaoCliente(null);
		                		  cmos.setModoIdentificacaoCliente(null);
                            
		                		  per.limpaDisplay("Ambos");
                             
		                		  exibeMensagemDisplayVoltaDuasLinhas(componente, MensagensPDV.getDescricao(CODIGO_PAPA_FILA_INVALIDO),
		                				  "");
		                		  CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto EAN13 com problemas.");
                         
		                		  return 1;
		    	        	}
		                    
		                	// As with the scanner path, the order replaces the identification; if
		                	// setNumeroPedido throws ExcecaoDadoInvalido the code continues as an
		                	// ordinary customer code below.
		                	PedidoPapaFila papaFila = new PedidoPapaFila();
		                	try {
		                		
		                		cmos.setIdentificacaoCliente(null);
		                		cmos.setModoIdentificacaoCliente(null);
							 
		                		papaFila.setNumeroPedido(codPapaFila);
		                		papaFila.setTipoPedidoPapaFila(1);
		                		cmos.setPedidoPapaFila(papaFila);
	                        
		                        return 0;
		                	} catch (ExcecaoDadoInvalido e) {
	                        
		                	} 
		       }
		       // The module-11 result is worked out now but only acted on after the crediario
		       // campaign check, so a campaign conflict is reported before a check-digit error.
		       AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
		       int resposta = algoritmo.validaDigitoVerificador(idCliente);
		       
	        	 
	        	 // When crediario data exists, the typed code must match the stored card code plus
	        	 // digit, compared without leading zeros. It must also match the bandeirado card
	        	 // code whenever that code is not all zeros.
	        	 if(cmos.getDadosClienteCrediario() != null){
	        		
	        		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
	        		
	        		// A mismatch while a campaign is in use and no warranty was sold shows
	        		// IMP_CAMPANHA_3/5 and returns 1.
	        		if(dadosClienteCrediario.getCodCartao() != null	 && 
	        		   dadosClienteCrediario.getDigitoCartao() != null &&
	        		   idCliente != null	&& 
	        		   (
	        		   !(StringUtil.zerosEsquerda(dadosClienteCrediario.getCodCartao().toString() +
	        		   dadosClienteCrediario.getDigitoCartao().toString()).equals(StringUtil.zerosEsquerda(idCliente))) ||  
	        		   (!dadosClienteCrediario.getCodigoCartaoBand().equals("0000000000000000000") &&
	        		   ! StringUtil.zerosEsquerda(dadosClienteCrediario.getCodigoCartaoBand()).equals(StringUtil.zerosEsquerda(idCliente)))) && 
	        		   utilizouCampanha && !cmos.getVendeuGarantiaUltimoProdutoRegist()){
	        			 
	        			 try{
		                  	 per.limpaDisplay("Ambos");
			                 per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_3"), "",0,0);
			                 per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_5"), "",
			                		 new String[]{"VOLTA"}, 1, 0);
			                 per.leDados(new long[]{1L});                         
			                 return 1;
	        			 }catch(Exception ex){
	        					return 1;
	        			 }
				    }
			   }
	        	 
		         if (resposta==1 || 
										idCliente.equalsIgnoreCase(StringUtil.completaString("0",14,'0',true))){
		            	cmos.setIdentificacaoCliente(null);
		            	cmos.setModoIdentificacaoCliente(null);
		            	per.limpaDisplay("Ambos");
		            	per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV672"), "");
		            	per.leDados(new long[]{1L});
		            	CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto 11 com problemas.");
		            	return 1;
		         } else{
	            	
	            	// The stored identification is the typed text trimmed, stripped of leading
	            	// zeros and zero-filled to 14, e.g. "123456789" becomes a 14-character code,
	            	// so all keyboard and scanner codes share one length.
	            	cmos.setIdentificacaoCliente(StringUtil.completeStringZERO(StringUtil.zerosEsquerda(ev.getStringLida().trim()), 14));
	            	cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
	                if(ehProdutoFinanceiro && 
		                 	(cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")
		                 	&& cmos.getTipoDeOperacao() != null))){
		                	try{
		                		String modoTemp = cmos.getModoIdentificacaoCliente();
		                		if(modoIdentificacaoClienteInicial != null && !modoIdentificacaoClienteInicial.trim().equals("")){
		                			cmos.setModoIdentificacaoCliente(modoIdentificacaoClienteInicial);
		                		}
		                		cmos.setModoIdentificacaoClientePFIN(modoTemp);
		                	}catch(Exception ex){
		                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
		                	}
		            }
	                
	            	CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
		            return 0;
		         }
	         }
        }catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            												"Erro ocorrido na CMOS",
                                                            e,
                                                            componente.getEstadoMacroOperacao(),
                                                            new String [] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao().getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
        }
        // The CLIENTE_CREDIARIO key opens the alternative identifications. Two PDV parameters turn
        // the CPF/CNPJ and RG-with-birth-date options on; each is on only when its value is "true"
        // in any letter case.
        if(ev.getTeclaFinalizadora().equalsIgnoreCase("CLIENTE_CREDIARIO")){
        	 String identificacaoPorCPF = ParametrosGeraisPDV.getDescricao("CONS_EXTERNA_CLIENTE_POR_CPF_CNPJ");
        	 String identificacaoPorRG = ParametrosGeraisPDV.getDescricao("CONS_EXTERNA_CLIENTE_POR_RG_DATA_NASCIMENTO");
        	 boolean idPorCPF = false;
        	 boolean idPorRG = false;
        	 
        	 if(identificacaoPorCPF.equalsIgnoreCase("true")){
        		 idPorCPF = true;
        	 }

        	 if(identificacaoPorRG.equalsIgnoreCase("true")){
        		 idPorRG = true;
        	 }
        	 
        	 // IMPRESSAO_PAGAMENTOS with CMOS option 2 turns the RG option off whatever the
        	 // parameter says.
        	 if(eventoTransicao.getIdEvento().equals("IMPRESSAO_PAGAMENTOS") && cmos.getOpcao() == 2){
        		 idPorRG = false;
        	 }
        	
        	 CSIDebug.println("MicLeituraIdCliente::processa::vai identificar por CPF? - " + idPorCPF);
        	 CSIDebug.println("MicLeituraIdCliente::processa::vai identificar por RG? - " + idPorRG);
        	 CSIDebug.println("MicLeituraIdCliente::processa::id do evento de transicao de estado - " + cmos.getEventoTransicaoEstado().getIdEvento());
        	 // For the extract and crediario events outside RECEBIMENTO, the contract-aware menus
        	 // decide. verificaPorContrato answers 0 when done, and 1 makes processa start again
        	 // from the top so the operator sees the identification prompt again.
        	 if(cmos.getEventoTransicaoEstado() != null && 
    	 	   (cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("TECLA_EMISSAO_EXTRATO") || 
    	 	    cmos.getEventoTransicaoEstado().getIdEvento().equalsIgnoreCase("CLIENTE_CREDIARIO")) && 
    	 	   cmos.getEstado() != null && cmos.getEstado().getEstado() != null && 
    	 	   !cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO")){
        		 int caminho = verificaPorContrato(per, cmos, componente, eventoTransicao,idCliente,idPorCPF,idPorRG,macroOperacao);
        		 if(caminho == 0){
        			 return 0;
        		 }else if(caminho == 1){
        			 return processa(componente, eventoTransicao, macroOperacao);
        		 }
        	 }

        	 // With both options on, the general menu is used; a success falls through to the CPF
        	 // campaign check and the financial-mode swap at the end.
        	 if(idPorCPF && idPorRG){
        		 boolean identificouCliente = obtemIdentificacaoCliente(componente, macroOperacao,eventoTransicao);
	     	 	if (!identificouCliente){
	     	 		return 1;
	     	 	}

        	 }else if(idPorCPF && !idPorRG){
        		 // CPF only: RECEBIMENTO offers CPF or proposal, PAGTO_CREDIARIO offers CPF or
        		 // contract, and other states ask for the CPF directly.
        		 if(componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && 
        				 componente.getStatus().getEstadoAtual().getEstado() != null && componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO")){
        			 boolean resposta = leClientePorCPFProposta(componente, cmos, per); 
        			 if(resposta){
        				 return 0;
        			 }else
                   		 return 1;
        		 }else if(componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && 
        				 componente.getStatus().getEstadoAtual().getEstado() != null && componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
        			 boolean resposta = leClientePorCPFContrato(componente, cmos, per,macroOperacao,eventoTransicao); 
        			 if(resposta){
        				 return 0;
        			 }else
                   		 return 1;
        		 }else{
        			 try { 
			                CodigoPessoa codigoPessoa;
			                // The CPF prompt repeats until leClientePorCPF accepts a code. VOLTA
			                // clears the identification and returns 1, and a non-keyboard event
			                // returns 1.
			                do {
			                    CSIDebug.println("MicLeituraIdCliente::processa::Identificacao por CPF");
			                    
			                    per.limpaDisplay("Ambos");
			                    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
										"PDV603"), "ZZZZZZZZZZZZZZ",
			                                            new String [] {"VOLTA", "ENTRA"});
			                    EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1L});
			                    
			                    if (evGenerico instanceof EventoTeclado){
			                    	EventoTeclado evTemp = (EventoTeclado) evGenerico;
			                    	if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
			                    		cmos.setIdentificacaoCliente(null);
			                    		return 1;
			                    	}else
			                    		codigoPessoa = leClientePorCPF(evTemp, componente);
			                    } else {
			                    	return 1;
			                    }
			                } while(codigoPessoa == null);
			                
			                // The identification is the code followed by its check digit. The mode
			                // becomes CPF or CNPJ from the subtype of CodigoPessoa, and the object
			                // itself is kept with setCpfCgc.
			                cmos.setIdentificacaoCliente("" + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
			                cmos.setCpfCgc(codigoPessoa);
			                if(codigoPessoa instanceof CPF) {
			                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
			                } else if(codigoPessoa instanceof CGC) {
			                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
			                }
			                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
			                return 0;
			            } catch(Exception e) {
			            	CSIDebug.println(e);
			            	return 1;
					}
	         	} 
        	 }else if(!idPorCPF && idPorRG){
        		 try {  
        			// RG only: in RECEBIMENTO and PAGTO_CREDIARIO an option menu is shown (PDV759
        			// or PDV800). In other states the RG with birth date is read directly.
        			if(	componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && 
        					componente.getStatus().getEstadoAtual().getEstado() != null && 
        					( componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO") || 
        					  componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO"))){
        				
        				String mensagemExibicao = MensagensPDV.getDescricao("PDV759");
        				if(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
        					mensagemExibicao = MensagensPDV.getDescricao("PDV800");
        				} else if(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO")){
        					mensagemExibicao = MensagensPDV.getDescricao("PDV759");
        				}

        				per.imprimeDisplayOperador(mensagemExibicao,"Z", 0, 0, 1, 19);
                        EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1L});
                        
                        if (evGenerico instanceof EventoTeclado){
                        	EventoTeclado evTeclado = (EventoTeclado) evGenerico;
                            if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                                return 1;
                            }else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
                               String valorDigitado = evTeclado.getStringLida();
                               // Option "1" reads RG and birth date. Option "2" reads a contract
                               // in PAGTO_CREDIARIO or a proposal in RECEBIMENTO, and each stores
                               // its own mode.
                               if(valorDigitado != null && valorDigitado.equalsIgnoreCase("1")){
                            	   idCliente = leClientePorRG(componente);
	                               if (idCliente != null){
	                                	cmos.setIdentificacaoCliente(idCliente);
	                                	cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_RG);
	                                	CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
	                                    return 0;
	                               }else{
	                            	    return 1;
	                               }
                               }else if(valorDigitado != null && valorDigitado.equalsIgnoreCase("2")){
                            	   if(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
                            		   	idCliente = leClientePorContrato(per,componente,macroOperacao,eventoTransicao);
				                        if (idCliente != null){
				                            cmos.setIdentificacaoCliente(idCliente);
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
				                            CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
				                            return 0;
				                        }else{
				                            return 1;
				                        }
                            	   }else if(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO")){
                            		    idCliente = leClientePorProposta(per);
				                        if (idCliente != null){
				                            cmos.setIdentificacaoCliente(idCliente);
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_PROPOSTA);
				                            CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
				                            return 0;
				                        }
                            	   }
                            	   return 1;
                               }
                            }
                        }
        			} else {
        				idCliente = leClientePorRG(componente);
        				if (idCliente == null){
        					return 1;
        				}
        				cmos.setIdentificacaoCliente(idCliente);
        				cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_RG);
        				CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
        				return 0;
        			}
				 } catch (Exception e) {
					CSIDebug.println(e);
					return 1;
				 }	
        	 }else{
        		 return 1;
        	 }
        }
      	// Last campaign guard: a CPF identification that differs from the crediario CPF, compared
      	// without leading zeros, is refused while a campaign is in use and no warranty was sold
      	// for the last product.
      	if(cmos.getDadosClienteCrediario() != null	 && 
       	   cmos.getModoIdentificacaoCliente().equals(ID_CLIENTE_POR_TECLADO_CPF)){
       		DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
      		if(dadosClienteCrediario.getCpfCgc() != null &&
      		   cmos.getIdentificacaoCliente() != null &&
      		  !(StringUtil.zerosEsquerda(dadosClienteCrediario.getCpfCgc()).equals(
      				     StringUtil.zerosEsquerda(cmos.getIdentificacaoCliente()))) && 
      		  utilizouCampanha && !cmos.getVendeuGarantiaUltimoProdutoRegist() ){
      				 try{
          				 per.limpaDisplay("Ambos");
	                     per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_3"), "",0,0);
	                     per.imprimeDisplayOperador(MensagensPDV.getDescricao("IMP_CAMPANHA_5"), "",
	                    		 new String[]{"VOLTA"}, 1, 0);
	                     per.leDados(new long[]{1L});                         
	                 }catch(Exception ex){
	                	 
	                 }
	                 return 1;
      		 }
      	}
        // Same mode swap as on the keyboard path: the new mode goes to the PFIN field and the mode
        // saved before the prompt is put back when it is not blank.
        if(ehProdutoFinanceiro && 
                 	(cmos.getTipoDeOperacao() == null || (!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")
                 	&& cmos.getTipoDeOperacao() != null))){
                	try{
                		String modoTemp = cmos.getModoIdentificacaoCliente();
                		if(modoIdentificacaoClienteInicial != null && !modoIdentificacaoClienteInicial.trim().equals("")){
                			cmos.setModoIdentificacaoCliente(modoIdentificacaoClienteInicial);
                		}
                		cmos.setModoIdentificacaoClientePFIN(modoTemp);
                	}catch(Exception ex){
                		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : " + ex);
                	}
         }
       
        return 0;
    }
	/**
	 * True only when the last product's warranty flag is set and at least one complementary
	 * warranty has a non-blank NSU. A null list or any other exception is logged and gives false.
	 */
	private boolean vendeuGarantiaComplementar(GerenciadorCMOS cmos) {
		boolean retorno = false;
		if (cmos.getVendeuGarantiaUltimoProdutoRegist()) {
			try {
				Iterator iterator = cmos.getGarantiasComplementares()
						.iterator();
				DadosGarantiaComplementar dadosGarantiaComplementar = null;

				while (iterator.hasNext()) {
					dadosGarantiaComplementar = (DadosGarantiaComplementar) iterator
							.next();
					if (!(dadosGarantiaComplementar.getNsuItem().trim().equals(
							""))) {

						retorno = true;
						break;
					}
				}

			} catch (Exception e) {
				CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: processa :: ERRO : "
								+ e);
			}
		}

		return retorno;
	}
	
	/**
	 * By Java precedence this is four alternatives: a GARANTIA_COMPLEMENTAR_AVULSA operation; a
	 * warranty sold in VENDA; an ASSISTENCIA_COMPUTADOR_AVULSO operation outside
	 * RECEBIMENTO_GARANTIA; or a warranty sold in ESTADO_LISTA_CASAMENTO.
	 */
	private boolean ehProdutoFinanceiro(GerenciadorCMOS cmos) {
		return (cmos.getTipoDeOperacao() != null && 
				cmos.getTipoDeOperacao().equalsIgnoreCase("GARANTIA_COMPLEMENTAR_AVULSA")) || 
				(cmos.getVendeuGarantiaUltimoProdutoRegist() && cmos.getEstado().getEstado().equals("VENDA")) ||
				((!cmos.getEstado().getEstado().equals("RECEBIMENTO_GARANTIA")) && 
				cmos.getTipoDeOperacao() != null) && cmos.getTipoDeOperacao().equals("ASSISTENCIA_COMPUTADOR_AVULSO") ||
				(cmos.getVendeuGarantiaUltimoProdutoRegist() && cmos.getEstado().getEstado().equals("ESTADO_LISTA_CASAMENTO"));
	}
	
	/**
	 * True only in DISPONIVEL, DISPONIVEL_PENDENTE or RESGATE_PEDIDO, for an ENTRA or
	 * RESGATE_PEDIDO event, after a warranty was sold for the last product.
	 */
	private boolean ehCasaMobiliada(EventoTransicaoEstado eventoTransicao, GerenciadorCMOS cmos) {
		return ((cmos.getEstado().getEstado().equals("DISPONIVEL") || 
		   cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE")|| cmos.getEstado().getEstado().equals("RESGATE_PEDIDO")) && 
		   (eventoTransicao.getIdEvento().equalsIgnoreCase("ENTRA") || eventoTransicao.getIdEvento().equalsIgnoreCase("RESGATE_PEDIDO")) &&
		   cmos.getVendeuGarantiaUltimoProdutoRegist());
	}
	/**
	 * Shows the option menu and returns true once an identification, voucher or CHIPRAS mode is
	 * stored. The message text depends on the component status state, while the branches below
	 * read the CMOS state. Option 5 is offered only when a second message line exists. Peripheral
	 * failures are logged with ERRO2 and the method returns false.
	 */
	protected boolean obtemIdentificacaoCliente(Componente componente, ParametroMacroOperacao macroOperacao,EventoTransicaoEstado eventoTransicaoEstado) {
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
        boolean resposta = false;
        boolean habilitarOpcao4 = false;
        String mensagemExibicao = MensagensPDV.getDescricao("PDV673");
        String mensagemExibicao2 = "";
		if(componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && 
				componente.getStatus().getEstadoAtual().getEstado() != null && 
				(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO") || 
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO_OPERACAO_AVULSA") || 
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO_PAGTO_PENDENTE") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("REC_COMPRA_VALE") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RESGATE_PEDIDO") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO_GARANTIA") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("ESTADO_REC_LISTA_CASAMENTO") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("VENDA") ||
				 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE"))){
			    
				// PDV760 replaces the default PDV673 in the listed states.
				mensagemExibicao = MensagensPDV.getDescricao("PDV760");
			 // The second line PDV761, which also enables option 5, appears when idle without an
			 // operation type, when VENDA_CUPOM_FISCAL is used in RECEBIMENTO, or when
			 // validaConversaoAtivada matches the operation or state.
			 if(cmos.getTipoDeOperacao() == null && componente.getStatus().getEstadoAtual().getEstado() != null && 
					 (componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL") || 
					 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("DISPONIVEL_PENDENTE")) ||
					 ((cmos.getTipoDeOperacao() != null && cmos.getTipoDeOperacao().equals("VENDA_CUPOM_FISCAL") &&
					 componente.getStatus().getEstadoAtual().getEstado() != null && 
					 componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("RECEBIMENTO")))){
				 
				 mensagemExibicao2 = MensagensPDV.getDescricao("PDV761");
			 }
			 if(validaConversaoAtivada(componente, cmos)){
				 mensagemExibicao2 = MensagensPDV.getDescricao("PDV761");
			}
		}else if(componente != null && componente.getStatus() != null && componente.getStatus().getEstadoAtual() != null && 
				 componente.getStatus().getEstadoAtual().getEstado() != null && componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
			// PAGTO_CREDIARIO gets PDV1041, extended with PDV1043 and option 4 when 16-character
			// cards are enabled.
			mensagemExibicao = MensagensPDV.getDescricao("PDV1041");
			if(usarBandeirado){
				habilitarOpcao4 = true;
				mensagemExibicao += MensagensPDV.getDescricao("PDV1043");
			}
		}
        try {
            EventoDispositivoEntrada evTemp  = null;     
        	if( !emLiberacaoLimite){
	            // Grouped as (not RESGATE_PEDIDO and not ESTADO_CANCELAMENTO_PEDIDO) or the order
	            // is not bandeirado. So only a bandeirado order in those two states skips the full
	            // menu and shows just the PDV761 line.
	            if(!cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") 
						&& !cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")
								|| !retornaPedidoBandeirado(cmos.getPedidoVenda())){
	            	per.limpaDisplay("Ambos");
	            	per.imprimeDisplayOperador(mensagemExibicao,"Z", 0, 0, 1, 19);
					if(!mensagemExibicao2.equals("")){
	            		per.imprimeDisplayOperador(mensagemExibicao2,"Z", 1, 0, 1, 25);
					}
	           	} else{
	    			mensagemExibicao2 = MensagensPDV.getDescricao("PDV761");
	    			if(!mensagemExibicao2.equals("")){
	    				per.imprimeDisplayOperador(mensagemExibicao2,"Z", 0, 0, 1, 25);
					}
	    		}
	            evTemp = per.leDados(new long[]{1L});
        	}else{
        		// Limit release replays the stored mode as a keyboard event: "1" with ENTRA for
        		// CPF, "2" with ENTRA for RG. Any other stored mode leaves evTemp null and the
        		// method returns false.
        		if(cmos.getModoIdentificacaoCliente().equalsIgnoreCase(ID_CLIENTE_POR_TECLADO_CPF)){
        			evTemp = new EventoTeclado(per.getTeclado(),"1","ENTRA",1);
        		}else if(cmos.getModoIdentificacaoCliente().equalsIgnoreCase(ID_CLIENTE_POR_TECLADO_RG)){
        			evTemp = new EventoTeclado(per.getTeclado(),"2","ENTRA",1);
        		}
        	}
            per.limpaDisplay("Ambos");
            if (evTemp!=null && evTemp instanceof EventoTeclado) {
            	EventoTeclado evTeclado = (EventoTeclado) evTemp;
            
            if (evTeclado.getTeclaFinalizadora().equals("VOLTA")){
                cmos.setIdentificacaoCliente(null);
                resposta = false;
            }else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")){
                String opcao = evTeclado.getStringLida();
                
                // For a bandeirado order in RESGATE_PEDIDO or ESTADO_CANCELAMENTO_PEDIDO, every
                // choice except "5" becomes "0", which lands in the invalid-option branch.
                if((cmos.getEstado().getEstado().equals("RESGATE_PEDIDO") 
		   				|| cmos.getEstado().getEstado().equals("ESTADO_CANCELAMENTO_PEDIDO")) 
   						&& retornaPedidoBandeirado(cmos.getPedidoVenda())){
                	if(!opcao.equals("5")){
		                opcao = "0";
                	}
   		     	}
                
                if (opcao.equalsIgnoreCase("1")) {
                    
                	// The CPF prompt repeats until a valid code is read; VOLTA clears the
                	// identification and returns false, and other events simply prompt again.
                	while(true) {
                        
	                	CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao por (CPF)");
	                	
	                	if(!emLiberacaoLimite){
                    
		                    per.limpaDisplay("Ambos");
		                    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
						"PDV603"), "ZZZZZZZZZZZZZZ",
	                                                new String [] {"VOLTA", "ENTRA"});
		                    EventoDispositivoEntrada evTecladoCPF = per.leDados(new long[]{1L});
		                    
		                    if (evTecladoCPF instanceof EventoTeclado){
		                    	evTeclado = (EventoTeclado) evTecladoCPF;
		                    	if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
		                    		cmos.setIdentificacaoCliente(null);
		                    		return false;
		                    	}else{
		                    		CodigoPessoa cod = leClientePorCPF(evTeclado, componente);
				                    if (cod!=null) {
				                        cmos.setIdentificacaoCliente("" + cod.getCodigo() + cod.getDigitoVerificador());
				                        cmos.setCpfCgc(cod);
				                        if(cod instanceof CPF) {
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
				                        } else if(cod instanceof CGC) {
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
				                        }
				                        // Only the normal path copies the new mode into the PFIN
				                        // field; the limit-release branch below leaves that field
				                        // unchanged.
				                        cmos.setModoIdentificacaoClientePFIN(cmos.getModoIdentificacaoCliente());
				                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao lida (CPF): " + cod.getCodigo() + cod.getDigitoVerificador());
				                        resposta = true;
				                        break;
				                    }
		                    	}
		                    }
		                } else {
        					// During limit release the stored identification is passed to the
        					// prompt so the operator confirms or edits it.
        					per.limpaDisplay("Ambos");
		                    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
									"PDV603"), "ZZZZZZZZZZZZZZ",cmos.getIdentificacaoCliente());
		                    EventoDispositivoEntrada evTecladoCPF = per.leDados(new long[]{1L});
		                    
		                    if (evTecladoCPF instanceof EventoTeclado){
		                    	evTeclado = (EventoTeclado) evTecladoCPF;
		                    	if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
		                    		cmos.setIdentificacaoCliente(null);
		                    		return false;
		                    	}else{
		                    		CodigoPessoa cod = leClientePorCPF(evTeclado, componente);
				                    if (cod!=null) {
				                        cmos.setIdentificacaoCliente("" + cod.getCodigo() + cod.getDigitoVerificador());
				                        cmos.setCpfCgc(cod);
				                        if(cod instanceof CPF) {
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
				                        } else if(cod instanceof CGC) {
				                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
				                        } 
				                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao lida (CPF): " + cod.getCodigo() + cod.getDigitoVerificador());
				                        resposta = true;
				                        break;
				                    }
		                    	} 
		                    }
		                }
	                }
                } else if (opcao.equalsIgnoreCase("2")) {
                    CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::opção selecionada 2");
                    boolean flag = true;
                    String codigo = "";
                    // The RG reader returns "rg date"; the part after the first space is read as
                    // ddmmyyyy. "12345678 01021990" gives dia 1, mes 2, ano 1990.
                    while (flag) {
                    	codigo = leClientePorRG(componente);
                    	CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::opção selecionada 2 - codigo = "+codigo);
                    	if (codigo != null){
                    		String data = "000000";
                    		int pos = -1;
                    		data = new String();
                    		data = codigo;
                        if (data != null) {
                            pos = data.indexOf(" ");
                            data = data.substring(pos +1);
                            // The two substrings join back the first eight characters after the
                            // space, so any extra characters are dropped before parsing.
                            data = data.substring(0, 4) + data.substring(4, 8);
                        } 
                            int dia = Integer.parseInt(data.substring(0, 2));
                            int mes = Integer.parseInt(data.substring(2, 4));
                            int ano = Integer.parseInt(data.substring(4, 8));
                            
                            CSIDate date = new CSIDate();
                            
                            // A date that Data rejects, or that CSIDate does not accept, shows
                            // MSG_DATA_INVALIDA and reads the RG again; a null code from VOLTA
                            // ends the loop.
                            try {
                                Data newData = new Data(dia, mes, ano);
                                date.setValor(newData);
                                
                                if (!date.isDataValida()) {
                                    flag = true;
                                    
                                    try {
                                        per.limpaDisplay("Ambos");
                                        per.esperaVolta(MensagensPDV.getDescricao("MSG_DATA_INVALIDA"),"","");
                                        per.limpaDisplay("Ambos");
                                        continue;
                                    } catch (Exception ex) {
                                        
                                    }
                                } else {
                                    flag = false;
                                }     
                            } catch (Exception e) {
                                flag = true;
                                
                                try {
                                    per.limpaDisplay("Ambos");
                                    per.esperaVolta(MensagensPDV.getDescricao("MSG_DATA_INVALIDA"),"","");
                                    per.limpaDisplay("Ambos");
                                    continue;
                                } catch (Exception ex) {
                                   
                                }
                            }
                        } else {
                            flag = false;
                        }
                    }
                
                   
                   if (codigo!=null) {
                        cmos.setIdentificacaoCliente(codigo);
                        cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_RG);
                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao lida (RG): " + codigo);	
                        resposta = true;
                    }else{
                        cmos.setIdentificacaoCliente(null);
                        resposta = false;
                    }
               } else if (opcao.equalsIgnoreCase("3")) {
       	 
                	// Outside RECEBIMENTO and DISPONIVEL, option 3 means a contract, allowed only
                	// in PAGTO_CREDIARIO, and other states get PDV37. In RECEBIMENTO or DISPONIVEL
                	// it asks for a proposal.
                	if(!cmos.getEstado().getEstado().equalsIgnoreCase("RECEBIMENTO") && 
                		!cmos.getEstado().getEstado().equalsIgnoreCase("DISPONIVEL")){
                		if(!cmos.getEstado().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
		                	per.limpaDisplay("Ambos");
		                    per.esperaVolta(MensagensPDV.getDescricao(
									"PDV37"),"","");
		                    cmos.setIdentificacaoCliente(null);
		                    resposta = false;
                		} else {
                			String contrato = leClientePorContrato(per,componente,macroOperacao,eventoTransicaoEstado);
	                        if (contrato!=null) {
	                            cmos.setIdentificacaoCliente(contrato);
	                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
	                            CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao lida (CONTRATO): " + contrato);
	                            resposta = true;
	                        }
                		}	
                	} else {
                        String proposta = leClientePorProposta(per);
                        if (proposta!=null) {
                            cmos.setIdentificacaoCliente(proposta);
                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_PROPOSTA);
                            CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Identificacao lida (PROPOSTA): " + proposta);
                            resposta = true;
                        }  
                	}
               }else if(opcao.equalsIgnoreCase("4") && usarBandeirado && habilitarOpcao4){
            	   cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CHIPRAS);
            	   resposta = true;
               }else if(opcao.equalsIgnoreCase("5")&& !mensagemExibicao2.equals("")){
            	   
           			CSIDebug.println("MicLeituraIdCliente::obtemIdentificacao"
   							+ "Cliente::Identificacao: lida Conversao"
   							+ opcao);
           			 
           			EventoDispositivoEntrada ev = null;
           			habilitarScanner(componente, eventoTransicaoEstado, macroOperacao);
           		try {
					while(true){
				    	per.limpaDisplay("Operador");
	       	    	    String [] teclasFinalizadoras = {"ENTRA","VOLTA"};
	       	    	    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
	       	    	    		"MSG_TECLADO_VOUCHER"),"ZZZZZZZZZZZZZ",
	       	    	    		teclasFinalizadoras);
	       				ev = per.leDados(new long []{1L, 2L});
           			    
           				if(ev instanceof EventoScanner){
           					
           					EventoScanner evScanner = (EventoScanner) ev;
           					codBarras = new CodigoBarras(evScanner.getCodigo());
		           			CSIDebug.println("MicLeituraVoucherCliente :: processa :: Numero Voucher :: " +
		           					" "+evScanner.getCodigo());
		           			if (evScanner.getCodigo().length()>0 && codBarras.validaDigito()) {
		           				
		           				cmos.setNumeroVoucher(StringUtil.completaString(""+codBarras.getChave(),13,'0',true));
		           				cmos.setCpfCgc(null);
		           				cmos.setIdentificacaoCliente(StringUtil.completaString(""+codBarras.getChave(),13,'0',true));
		           				cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_VOUCHER);
		           				resposta = true;
		           				break;
		           		    }else{
		           		    	// Before the warning, the power-off message fields are cleared. A
		           		    	// display failure fills the inherited error transaction with
		           		    	// ERRO10 and rethrows, and the catch below disables the scanner
		           		    	// and returns false.
		           		    	try{
		           		    	   	cmos.setMsgDiplayPowerOff(null);
		                 	     	cmos.setTipoMsgDiplayPowerOff(null);
		                 	     	cmos.setMascaraDiplayPowerOff(null);
		                 	     	
		           		    		per.limpaDisplay("Operador");
		           		    		exibeMensagemDisplayVoltaDuasLinhas(componente, 
		           		    				MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO1"), 
		           		    				MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO2") + MensagensPDV.getDescricao(VOLTA) );
		           		    	}catch(ExcecaoNaoLocal c){
		           		    		transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
			       	                        "Erro ocorrido em algum periferico",
			       	                        c.getExcecaoOriginal(),
			       	                        componente.getEstadoMacroOperacao(),
			       	                        new String [] {getClass().getName()},
			       	                        getNumeroTransacao(componente),
			       					    	componente.getConfiguracao().getNumeroComponente(),
			       	                        componente.getConfiguracao().getCodigoLoja());
			           				codigoMensagemGenerico = "ERRO10";
			           				throw c;
		           		    	}
		           			}
           				} else if((ev instanceof EventoTeclado))  {
           					
           					EventoTeclado evTec = (EventoTeclado) ev;
           					// VOLTA on the voucher prompt disables the scanner and returns false
           					// without storing anything.
           					if(evTec.getTeclaFinalizadora().equals("VOLTA")){
           						desabilitaScanner(componente, eventoTransicaoEstado, macroOperacao);
           						return false;
           					} else if(evTec.getTeclaFinalizadora().equals("ENTRA")){
           						
           						codBarras = new CodigoBarras(evTec.getStringLida());
           						
           						if(evTec.getNumCaracteresDigitados() > 0 && codBarras.validaDigito()) {
	           						
	           						cmos.setNumeroVoucher(StringUtil.completaString(evTec.getStringLida(),13,'0',true));
	           						cmos.setCpfCgc(null);
	           						cmos.setIdentificacaoCliente(StringUtil.completaString(evTec.getStringLida(),13,'0',true));
	           						cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_VOUCHER);
	           						CSIDebug.println("MicLeituraVoucherCliente :: processa :: Numero Voucher :: " +
           							" "+evTec.getStringLida());
	           						resposta = true;
	           						break;
	                 		    } else{
	               		    		try{
	               		    		   	cmos.setMsgDiplayPowerOff(null);
	                     	     		cmos.setTipoMsgDiplayPowerOff(null);
	                     	     		cmos.setMascaraDiplayPowerOff(null);
	                     	     		
	               		    			per.limpaDisplay("Operador");
	               		    			exibeMensagemDisplayVoltaDuasLinhas(componente, 
	               		    					MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO1"), 
	               		    					MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO2") + MensagensPDV.getDescricao(VOLTA) );
	               		    		}catch(ExcecaoNaoLocal c){
	               		    			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
	       		       	                        "Erro ocorrido em algum periferico",
	       		       	                        c.getExcecaoOriginal(),
	       		       	                        componente.getEstadoMacroOperacao(),
	       		       	                        new String [] {getClass().getName()},
	       		       	                        getNumeroTransacao(componente),
	       		       					    	componente.getConfiguracao().getNumeroComponente(),
	       		       	                        componente.getConfiguracao().getCodigoLoja());
	       		           				codigoMensagemGenerico = "ERRO10";
	       		           				throw c;
	               		    		}
	                 		    }
           					}
           				}
					}
       				resposta = true;
				} catch (ExcecaoNaoLocal e) {
					desabilitaScanner(componente, eventoTransicaoEstado, macroOperacao);
					return false;
				}
               } else {
                    // Any other option shows PDV37, waits for VOLTA, clears the identification and
                    // returns false.
                    per.limpaDisplay("Ambos");
                    per.esperaVolta(MensagensPDV.getDescricao(
							"PDV37"),"","");
                    cmos.setIdentificacaoCliente(null);
                    resposta = false;
                }
            }
            }
            
        } catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
            												"Erro ocorrido no Display ou Teclado",
                                                            e,
                                                            componente.getEstadoMacroOperacao(),
                                                            new String [] {getClass().getName()},
                                                            getNumeroTransacao(componente),
                                                            componente.getConfiguracao().getNumeroComponente(),
                                                            componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
        }
        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente::Retorno " + resposta);
        return resposta;
    }
	 
   /**
    * Parses the typed text with leCodigoCliente and stores the CPF/CNPJ in CMOS. It returns null
    * after showing ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO when the code is rejected, when parsing
    * throws ExcecaoLocal or when saving fails, so callers can loop until they get a non-null
    * result.
    */
   protected CodigoPessoa leClientePorCPF(EventoTeclado ev, Componente componente){
        
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
        
        CodigoPessoa cpfCgc;
        try {
        	
            cpfCgc = leCodigoCliente(ev);
            
            if(cpfCgc != null) {
            	try{
	                cmos.setCpfCgcCliente(cpfCgc);
            	} catch (ExcecaoNaoLocal e){
		            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
		            												"Erro ocorrido na CMOS",
		                                                            e,
		                                                            componente.getEstadoMacroOperacao(),
		                                                            new String [] {getClass().getName()},
		                                                            getNumeroTransacao(componente),
		                                                            componente.getConfiguracao().getNumeroComponente(),
		                                                            componente.getConfiguracao().getCodigoLoja());
		            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            		cpfCgc = null;
	            }
            } else {
            	try {
                    per.limpaDisplay("Ambos");
                    per.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO"), "", new String[]{"VOLTA"});
                    per.leDados(new long[] {1L});
                    cpfCgc = null;
                } catch (ExcecaoNaoLocal e){
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                				    "Erro ocorrido no Display ou Teclado",
                				    e,
                				    componente.getEstadoMacroOperacao(),
                				    new String [] {getClass().getName()},
                				    getNumeroTransacao(componente),
                				    componente.getConfiguracao().getNumeroComponente(),
                				    componente.getConfiguracao().getCodigoLoja());
                				componente.trataExcecaoMic(transacaoErro, "ERRO9");
                				cpfCgc = null;
                }
            }
        }catch (ExcecaoLocal e){
            try {
                per.limpaDisplay("Ambos");
                per.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO_CAIXA_FINANCEIRO_CPF_INVALIDO"), "", new String[]{"VOLTA"});
                per.leDados(new long[] {1L});
                cpfCgc = null;
            } catch (ExcecaoNaoLocal exc){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                				    "Erro ocorrido no Display ou Teclado",
                				    exc,
                				    componente.getEstadoMacroOperacao(),
                				    new String [] {getClass().getName()},
                				    getNumeroTransacao(componente),
                				    componente.getConfiguracao().getNumeroComponente(),
                				    componente.getConfiguracao().getCodigoLoja());
                				componente.trataExcecaoMic(transacaoErro, "ERRO9");
                				cpfCgc = null;
            }
        }
        
        CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::leClientePorCPF::Retorno - " + cpfCgc);
        return cpfCgc;
   }
   
   /**
    * Reads an RG followed by an eight-digit birth date and returns "rg date", or null on VOLTA, on
    * error or when the option is blocked.
    */
   protected String leClientePorRG(Componente componente){
      
       ControladorPerifericos per = componente.getPerifericos();
       GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
       
       String resposta = null;
       boolean ehConsultarRG = false;
       
       // With ehConsultarRG false, any operation type other than TROCA or DEVOLUCAO_MERCADORIAS
       // blocks the option with a message and null. No operation type lets it through.
       if(!ehConsultarRG && cmos.getTipoDeOperacao() != null && !cmos.getTipoDeOperacao().equalsIgnoreCase("TROCA")
   		&& !cmos.getTipoDeOperacao().equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")){
    	  	try {
                per.limpaDisplay("Ambos");
                per.esperaVolta("Opcao Desabilitada Tecle [VOLTA]","","");
                per.limpaDisplay("Ambos");
            } catch (Exception e) {
            }

            return null;
       }
       
       try {
           String identidadeDigitada = "";
           String[] teclasFinalizadoras = {"ENTRA",
        		   							"VOLTA"};
           
    	   while(true) {
    		   per.limpaDisplay("Operador");
                // Limit release prefills the stored identification. Otherwise the prompt reuses
                // identidadeDigitada, the last text typed, with a 19-character mask and
                // ENTRA/VOLTA as finalizers.
                if(emLiberacaoLimite) {
                   per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV686"),
        				   	    "ZZZZZZZZZZZZZZ",
        				   	    cmos.getIdentificacaoCliente());
               }else {
                   per.imprimeDisplayOperador(false,
                		   false,
                		   true,
        				   "ZZZZZZZZZZZZZZZZZZZ",
        				   1,
                		   0,
                		   "",
                		   "",
                		   false,
                		   MensagensPDV.getDescricao("PDV686"),
                 		   0,
                		   0,
                		   identidadeDigitada,
        				   teclasFinalizadoras,
        			       false);              
               }
                
               EventoDispositivoEntrada evTemp = per.leDados(new long[]{1L});
               
               if (evTemp instanceof EventoTeclado){
                   EventoTeclado evTeclado = (EventoTeclado) evTemp;
                   if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
                      CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::leClientePorRG::TECLA_ENTRA");
                      resposta = evTeclado.getStringLida();
                      identidadeDigitada = resposta;
                      
                    
                      // The last eight characters are taken as the date and the rest as the RG.
                      // "1234567801021990" becomes "12345678 01021990", the form
                      // obtemIdentificacaoCliente splits on the space.
                      int tamanhoData = 8;
                      String data = resposta.substring(resposta.length() - tamanhoData);
                      String rg = resposta.substring(0, resposta.length() - tamanhoData);
                      
                      CSIDebug.println(data);
                      CSIDebug.println(rg);
                      
                      resposta = rg + " " + data;
                      
                      break;
                   } else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                      CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::leClientePorRG::TECLA_VOLTA");
                       resposta = null;
                       break;
                    }
               }
           }
   	} catch (ExcecaoNaoLocal e){
   		CSIDebug.println(e);
   	}
        
       CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::leClientePorRG::Retorno - "+ resposta);
       return resposta;
   }
   
   /**
    * Asks for a birth date until validaData accepts it or VOLTA is pressed; a rejected date shows
    * PDV43 and prompts again. Returns the typed text, or null.
    */
   protected String solicitaDataNascimento(Componente componente) {
		
	   ControladorPerifericos per = componente.getPerifericos();
       String resposta = null;
        
       try {
               while(true) {
	            	per.limpaDisplay("Ambos");
	                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV674"),
	        				    "99//99//9999");
	                EventoDispositivoEntrada evTemp = per.leDados(new long[] {1L});
	                
	                if (evTemp instanceof EventoTeclado){
                        EventoTeclado evTeclado = (EventoTeclado) evTemp;
                        if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
                            resposta = evTeclado.getStringLida();
                            
                            if (!validaData(resposta)){
                                resposta = null;
                                per.limpaDisplay("Ambos");
                                per.esperaVolta(MensagensPDV.getDescricao("PDV43"),"","");
                                per.limpaDisplay("Ambos");
                            } else {
                               resposta = evTeclado.getStringLida();
                               break;
                            }
                        } else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                            resposta = null;
                            break;
                        }
                    }
	            }
       } catch (ExcecaoNaoLocal e){
	    	   CSIDebug.println(e);
       }
    
       CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna::solicitaDataNascimento::Retorno - " + resposta);
       return resposta;
    }
   
   /**
    * Parses ddmmyyyy, e.g. "25121990" as dia 25, mes 12, ano 1990. Returns true only when new
    * Data().antesSemHora(dt) holds. A non-numeric or short text, or a date Data rejects, returns
    * false.
    */
   protected boolean validaData(String data) {
       
	   boolean dataValida = false;
       
       try {
    	   int dia = Integer.parseInt( data.substring(0, 2) );
           int mes = Integer.parseInt( data.substring(2, 4) );
           int ano = Integer.parseInt( data.substring(4) );
           
           Data dt = new Data(dia,mes,ano);
           dataValida = true;
           
           if( (new Data()).antesSemHora( dt ) ) {
        	   return dataValida;
           } else {
        	   CSIDebug.println("MicLeituraIdClienteAutorizadorExterno::validaData::Data informada é menor do que a atual.");
        	   return false;
           }
       } catch (Exception e){
    	   CSIDebug.println("MicLeituraIdClienteAutorizadorExterno::validaData::Data Inválida!");
    	   CSIDebug.println(e);
           dataValida = false;
           return dataValida;
       }  
   }
   
   
   /**
    * Checks a private card by asking for its last four digits. Track 2 is read around '=':
    * "1234567890123405=..." has '=' at 16, so the card number is "12345678901234", its last four
    * are "1234" and the first-installment day is 5.
    */
   protected boolean validaDadosCartao(EventoLeitorCartao evento, Componente componente){
	   	   
	   ControladorPerifericos per = componente.getPerifericos();
	   GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
	   
	   String trilha2 = evento.getTrilha2();
	   String numeroCartao, ultimos4Digitos, diaVencimento;
	   
	   try{
	   		int pos = trilha2.indexOf("="); 
	   		numeroCartao =  trilha2.substring(pos-16, pos-2);
	   		ultimos4Digitos =  numeroCartao.substring(10);
	   		diaVencimento = trilha2.substring(pos-2, pos);
	   }
	   catch(Exception e){
	   		return false;
	   }
	   
	   int tamanho = trilha2.length();
	   CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: tamanho numero cartao :: " + tamanho);
	   
	   if(evento != null) {
		   CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: trilha 1 lida :: " + (evento.getTrilha1() != null));
		   CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: trilha 2 lida :: " + (evento.getTrilha2() != null));
	   }	   	   	   
	   CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: numeroCartao :: " + mascaraCartao(numeroCartao));
	   CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: ultimosDigitos :: " + ultimos4Digitos);
	   
	   
	   EventoDispositivoEntrada ev;		
		try {
			
			per.limpaDisplay("Operador");
			per.imprimeDisplayOperador(MensagensPDV.getDescricao("TEF04"), "ZZZZ", new String [] {"VOLTA", "ENTRA"});
			ev = per.leDados(new long []{1L});
		} catch (ExcecaoNaoLocal e) {
			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
					"Erro ocorrido no Display ou Teclado",
					e,
					componente.getEstadoMacroOperacao(),
					new String[] { getClass().getName() },
					getNumeroTransacao(componente),
					componente.getConfiguracao().getNumeroComponente(),
					componente.getConfiguracao().getCodigoLoja());
			componente.trataExcecaoMic(transacaoErro, "ERRO9");
			return false;
		}

		if (ev instanceof EventoTeclado) {
			EventoTeclado evTeclado = (EventoTeclado) ev;

			// VOLTA sets the crediario flow definition to 0 and refuses the card.
			if (evTeclado.getTeclaFinalizadora().equals("VOLTA")) {
				cmos.setDefinicaoFluxoIdClienteCrediario(0);
				return false;
			} else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) {

					// Only the characters actually typed are compared. If getStringLida returns 7
					// characters and 4 were typed, num is 3 and the last 4 are kept; any length
					// other than 4 is refused.
					int num = evTeclado.getStringLida().length()- evTeclado.getNumCaracteresDigitados();
					String digitos = evTeclado.getStringLida().substring(num);
					
					if(digitos.equals("") || digitos.length() != 4){
						CSIDebug.println("MicLeituraIdClienteAutorizador::validaDadosCartao::Digitos Invalidos");
						return  false ;
					}
					
					// Digits that differ from the card's last four show TEF35 and wait for VOLTA
					// before the card is refused.
					if(!digitos.equals(ultimos4Digitos)){
						try {
							per.esperaVolta(MensagensPDV.getDescricao("TEF35"), "", "");
						} catch (ExcecaoNaoLocal e) {
							TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",e,
								componente.getEstadoMacroOperacao(),
									new String[] { getClass().getName() },
									getNumeroTransacao(componente),
									componente.getConfiguracao().getNumeroComponente(),
									componente.getConfiguracao().getCodigoLoja());
							    componente.trataExcecaoMic(transacaoErro,
														"ERRO9");
						}
					CSIDebug.println("MicLeituraIdClienteAutorizador::validaDadosCartao::4 ultmos Digitos diferentes");
					return  false ;
			    }
						
			// A successful check stores the 14-digit number in CARTAO mode and the
			// first-installment day; if the day is not numeric the catch returns false with the
			// identification already written.
			try{
				cmos.setIdentificacaoCliente(numeroCartao);
        	    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CARTAO);
        	    cmos.setDiaPrimeiraParcela(Integer.parseInt(diaVencimento));
			    CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + mascaraCartao(numeroCartao));
		        return true;
			}catch(Exception ex){
				CSIDebug.println(ex);
			}
			return false;
			}
		}
		return false;
	   }
	/**
	 * Validates the customer code carried by a PedidoPapaFila and stores it. Returns 0 on success
	 * and 1 on rejection; a 16-character code is accepted only when usarBandeirado is on.
	 */
	private int iniciaIdentificacaoClientePapaFila(String idCliente,GerenciadorCMOS cmos,ControladorPerifericos per,Componente componente, EventoTransicaoEstado evento) throws ExcecaoNaoLocal{
    	// Codes of any length other than 16 take the module-11 path and are stored zero-filled to
    	// 14 in COD_CLIENTE mode; casa mobiliada and financial flows also get that mode in the
    	// PFIN field.
    	if(idCliente.length() != 16){
         	AlgoritmoValidacaoModulo11 algoritmo = new AlgoritmoValidacaoModulo11();
        	int resposta = algoritmo.validaDigitoVerificador(idCliente);
           	if(resposta==1 || 
						idCliente.equalsIgnoreCase(StringUtil.completaString("0",14,'0',true))){
           		cmos.setIdentificacaoCliente(null);
           		cmos.setModoIdentificacaoCliente(null);
           		per.limpaDisplay("Ambos");
           		per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV672"), "");
           		per.leDados(new long[]{1L});
            	CSIDebug.println("MicLeituraIdCliente::processa::Validação algorimto 11 com problemas.");
            	return 1;
			}else{
            	cmos.setIdentificacaoCliente(StringUtil.completeStringZERO(StringUtil.zerosEsquerda(idCliente), 14));
            	cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
            	
                if(ehCasaMobiliada(evento, cmos) || ehProdutoFinanceiro(cmos)){
                	cmos.setModoIdentificacaoClientePFIN(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
                }
                
                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
                
	           return 0;
    		}
    	}else if(idCliente.length()==16 && usarBandeirado){
   		 	
    		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: O Cartao lido eh bandeirado!!");
       	
    		String codigoLeitura = "";
       	
    		codigoLeitura = idCliente;
       		 
    		boolean retornoValidacaoBin = AnalisadorBinCartaoAltsa.getMyInstance().validaBinAltsa(codigoLeitura);
    		 	
        	if (!retornoValidacaoBin) {
        			 
        		cmos.setIdentificacaoCliente(null);
        		cmos.setModoIdentificacaoCliente(null);
        			 
        		exibeMensagemErro(per);
        			
        		return 1;
        	}
        		 
        	boolean isPagamentoCrediario = false;
        		 
       		if(cmos.getTipoDeOperacao() != null && 
       			cmos.getTipoDeOperacao().equalsIgnoreCase("PAGAMENTO_CREDIARIO")){
       			isPagamentoCrediario = true;
       		}
        		 
       		if (!isPagamentoCrediario) {
	       			 boolean retornoDtValidade = leDataValidadeBandeirado(componente, cmos);
	       			 if(!retornoDtValidade){
	       				 cmos.setIdentificacaoCliente(null);
	       				 cmos.setModoIdentificacaoCliente(null);
	       				 return 1;
	           		 }
       		 }
		       	
       		cmos.setIdentificacaoCliente(codigoLeitura);
       		cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
		        
       		if(ehCasaMobiliada(evento, cmos) || ehProdutoFinanceiro(cmos)){
        		cmos.setModoIdentificacaoClientePFIN(ID_CLIENTE_POR_TECLADO_COD_CLIENTE);
        	} 
		        
       		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: " +
       				"processa::iniciaIdentificacaoClientePapaFila() Identificacao lida: " + mascaraCartao(idCliente));
            return 0;
    		}
    	return 1;
	}

	/**
	 * Reads a proposal number once, keeping only the characters typed: a 19-character read string
	 * with 6 typed gives num 13. VOLTA, any non-keyboard event or a peripheral error returns null.
	 */
	protected String leClientePorProposta(ControladorPerifericos per) {
		String proposta = null;
		try{
			per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV756"),
					    "ZZZZZZZZZZZZZZZZZZZ");

			EventoDispositivoEntrada evento = per.leDados(new long[]{1L});
			
			if (evento instanceof EventoTeclado){
                EventoTeclado ev = (EventoTeclado) evento;
                if (ev.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
                	int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
					proposta = ev.getStringLida().substring(num);
					CSIDebug.println("MicLeituraIdClienteAutorizadorExterna::leClientePorProposta::proposta = " + proposta);
                } else if (ev.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                    proposta = null;
                }
			}
		} catch (ExcecaoNaoLocal e) {
			
		}
		return proposta;
	}
	
	/**
	 * Reads a contract from scanner or keyboard until it passes module 11 or VOLTA is pressed.
	 * Here any result other than 0 is refused with PDV358, and an empty typed value asks again.
	 */
	protected String leClientePorContrato(ControladorPerifericos per,Componente componente,
			ParametroMacroOperacao macroOperacao, EventoTransicaoEstado eventoTransicaoEstado){
		String contrato = null;
		habilitarScanner(componente, eventoTransicaoEstado, macroOperacao);
		try {
			while(true){
				per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV357"),
					    "ZZZZZZZZZZZZZZZZZZZ");
		
				EventoDispositivoEntrada evento = per.leDados(new long []{1L, 2L});
				// A scanned contract is trimmed and PO02 is shown before the check; the scanner is
				// disabled only when a scanned contract is valid.
				if (evento instanceof EventoScanner){
					CSIDebug.println("MicLeituraIdCliente::processa::Identificacao do cliente por Scanner.");
					EventoScanner evScanner = (EventoScanner) evento;
					contrato = evScanner.getCodigo().trim();
					try{
						per.limpaDisplay("Ambos");
						per.imprimeDisplay(MensagensPDV.getDescricao("PO02"), "Ambos");
					}catch(Exception ex){
					}
					CSIDebug.println("MicLeituraIdCliente::processa::Contrato Lido: " + contrato);
					
					AlgoritmoValidacaoModulo11 alg = new AlgoritmoValidacaoModulo11();
					int resposta = alg.validaDigitoVerificador(contrato);
					
					if(resposta != 0){
						per.limpaDisplay("Ambos");
						per.esperaVolta(MensagensPDV.getDescricao("PDV358"), "", "");
						contrato = null;
					}else{
						desabilitaScanner(componente, eventoTransicaoEstado, macroOperacao);
						break;
					}
				} else {
					EventoTeclado ev = (EventoTeclado) evento;
					if (ev.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")) {	
						int num = ev.getStringLida().length() - ev.getNumCaracteresDigitados();
						contrato = ev.getStringLida().substring(num);
						
						if(contrato != null && contrato.equalsIgnoreCase("")){
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV358"), "", "");
							contrato = null;
							continue;
						}
						
						AlgoritmoValidacaoModulo11 alg = new AlgoritmoValidacaoModulo11();
						int resposta = alg.validaDigitoVerificador(contrato);
					
						if(resposta != 0){
							per.limpaDisplay("Ambos");
							per.esperaVolta(MensagensPDV.getDescricao("PDV358"), "", "");
							contrato = null;
						}else{
							break;
						}
                	} else if (ev.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")) {
						contrato = null;
						break;
					}
				}
			}
		} catch (ExcecaoNaoLocal e) {
			
		}
		return contrato;
	}
	
	/**
	 * Menu PDV758: "1" reads a CPF/CNPJ once through obtemClientePorCPF, "2" reads a proposal and
	 * stores it in PROPOSTA mode. Any other answer, VOLTA or a failure returns false.
	 */
	protected boolean leClientePorCPFProposta(Componente componente, GerenciadorCMOS cmos,
			ControladorPerifericos per){
		EventoDispositivoEntrada evGenerico= null;
		try {
			per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV758"), "Z", 0, 0, 1, 19);
	        evGenerico = per.leDados(new long[]{1L});
		} catch (ExcecaoNaoLocal e) {
			
		}
		if (evGenerico instanceof EventoTeclado){
        	EventoTeclado evTeclado = (EventoTeclado) evGenerico;
            if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                return false;
            }else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
               String valorDigitado = evTeclado.getStringLida();
               if(valorDigitado != null && valorDigitado.equalsIgnoreCase("1")){
            	   try {
						return obtemClientePorCPF(componente);
				   } catch (Exception e) {
						CSIDebug.println(e);
						return false;
				   }
               } else if(valorDigitado != null && valorDigitado.equalsIgnoreCase("2")){
            	  String idCliente = leClientePorProposta(per);
                  if (idCliente!=null) {
                	  try {
                		  cmos.setIdentificacaoCliente(idCliente);
                		  cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_PROPOSTA);
                	  } catch (ExcecaoNaoLocal e) {
						return false;
                	  }
                      CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
                      return true;
                  } else {
                	  return false;
                  }
               }
            }
        }
		return false;
	}
	
	/**
	 * Single CPF/CNPJ attempt, with no retry loop. VOLTA clears the identification; a valid code
	 * is stored with its check digit and a CPF or CNPJ mode. Display and keyboard failures go to
	 * the caller.
	 */
	private boolean obtemClientePorCPF(Componente componente) throws ExcecaoNaoLocal {
		ControladorPerifericos per = componente.getPerifericos();
		GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
		per.limpaDisplay("Ambos");
		per.imprimeDisplayOperador(MensagensPDV.getDescricao(
						"PDV603"), "ZZZZZZZZZZZZZZ", new String [] {"VOLTA", "ENTRA"});
       	EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1L});
       	
       	if (evGenerico instanceof EventoTeclado){
        	EventoTeclado evTemp = (EventoTeclado) evGenerico;
        	if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
        		cmos.setIdentificacaoCliente(null);
        		return false;
        	}else{
        		CodigoPessoa codigoPessoa = leClientePorCPF(evTemp, componente);
                if(codigoPessoa != null) {
	                cmos.setIdentificacaoCliente("" + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
	                
	                cmos.setCpfCgc(codigoPessoa);
	
	                
	                if(codigoPessoa instanceof CPF) {
	                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
	                } else if(codigoPessoa instanceof CGC) {
	                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
	                }
	                
	               
	                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
	                return true;
	            }
        	} 
        }
       	return false;
	}
	
	/**
	 * Same as leClientePorCPFProposta but with menu PDV799, and option "2" reads a contract stored
	 * in CONTRATO mode.
	 */
	protected boolean leClientePorCPFContrato(Componente componente, GerenciadorCMOS cmos,
			ControladorPerifericos per, ParametroMacroOperacao macroOperacao, EventoTransicaoEstado eventoTransicaoEstado){
		EventoDispositivoEntrada evGenerico= null;
		try {
			per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV799"), "Z", 0, 0, 1, 19);
	        evGenerico = per.leDados(new long[]{1L});
		} catch (ExcecaoNaoLocal e) {
			
		}
		if (evGenerico instanceof EventoTeclado){
        	EventoTeclado evTeclado = (EventoTeclado) evGenerico;
            if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                return false;
            }else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
               String valorDigitado = evTeclado.getStringLida();
               if(valorDigitado != null && valorDigitado.equalsIgnoreCase("1")){
            	   	try {
						return obtemClientePorCPF(componente);
					} catch (Exception e) {
						CSIDebug.println(e);
						return false;
					}
               } else if(valorDigitado != null && valorDigitado.equalsIgnoreCase("2")){
            	  String idCliente = leClientePorContrato(per,componente,macroOperacao,eventoTransicaoEstado);
                  if (idCliente!=null) {
                	  
                	  try {
                		  cmos.setIdentificacaoCliente(idCliente);
                		  cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
                	  } catch (ExcecaoNaoLocal e) {
						return false;
                	  }
                	  CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
                      return true;
                  } else {
                	  return false;
                  }
               }
            }
        }
		return false;
	}
	
	/**
	 * Returns 0 when the contract-aware menus have finished and 1 when processa should start over.
	 * With both options on, a null from obtemIdentificacaoClienteComContrato maps to 1, a
	 * non-empty answer to 0, and an empty answer, meaning an invalid option, shows PDV37.
	 */
	protected int verificaPorContrato(ControladorPerifericos per, GerenciadorCMOS cmos, Componente componente, 
				EventoTransicaoEstado eventoTransicao, String idCliente,boolean idPorCPF, boolean idPorRG,
				ParametroMacroOperacao macroOperacao){
		if(idPorCPF && idPorRG){
       		 String identificouCliente = obtemIdentificacaoClienteComContrato(componente, macroOperacao,eventoTransicao);
       		 CSIDebug.println("MicLeituraIdCliente::verificaPorContrato::identificouCliente - " + identificouCliente);
    	 	 if (identificouCliente == null){
    	 		 return 1;
    	 	 }
    	 	 if(!identificouCliente.equals("")){
    	 		 return 0;
    	 	 }
    	 	 // opcao invalida: exibe o aviso e volta a perguntar
    	 	 try {
    	 		 per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV37"), "Z", 0, 0, 1, 19);
    	 		 EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1L});
    	 		 if (evGenerico instanceof EventoTeclado){
    	 			 verificaPorContrato(per, cmos, componente, eventoTransicao, idCliente, idPorCPF, idPorRG, macroOperacao);
    	 		 }
    	 		 return 0;
    	 	 } catch (ExcecaoNaoLocal e) {
    	 		 CSIDebug.println(e);
    	 		 return 1;
    	 	 }
    	 	} else if(idPorCPF && !idPorRG){
    		 	// CPF only: leClientePorCPFCNPJContrato decides, and a false answer sends processa
    		 	// back to its first prompt.
    		 	boolean resposta = leClientePorCPFCNPJContrato(componente, cmos, per,macroOperacao,eventoTransicao);
    		 	if(resposta){
    			 	 return 0;
    		 	}else{
               		 return 1;
    		 	}
    	 	} else if(idPorRG && !idPorCPF){
    	 		try {  
		                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV800"), "Z", 0, 0, 1, 19);
		                EventoDispositivoEntrada evGenerico = per.leDados(new long[]{1L});
		                
		                if (evGenerico instanceof EventoTeclado){
		                	EventoTeclado evTeclado = (EventoTeclado) evGenerico;
		                    if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
		                        return 1;
		                    }else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
		                       String valorDigitado = evTeclado.getStringLida();
		                       if(valorDigitado != null && valorDigitado.equalsIgnoreCase("1")){
		                    	   idCliente = leClientePorRG(componente);
			                       if (idCliente!=null) {
			                            cmos.setIdentificacaoCliente(idCliente);
			                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_RG);
			                            CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
			                            return 0;
			                       }else{
			                    	   return 1;
			                       }
		                       }else if(valorDigitado != null && valorDigitado.equalsIgnoreCase("2")){
		                    	   idCliente = leClientePorContrato(per,componente,macroOperacao,eventoTransicao);
				                   if (idCliente!=null) {
				                        cmos.setIdentificacaoCliente(idCliente);
				                        cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
				                        CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
				                        return 0;
				                   }else{
				                       return 1;
				                   }
		                       } else {
		                    	    return 0;
		                       }
		                    }
		                }
						return 0;
					 } catch (Exception e) {
						CSIDebug.println(e);
						return 1;
					 }
    	 	}
    	 	return 1;
	}
	
	/**
	 * Menu returning the chosen option once it succeeded: "1" CPF/CNPJ, "2" RG, "3" contract, "5"
	 * voucher. It returns "" for an unknown option and null after VOLTA or a failure. Some
	 * branches show the menu again through a nested call when their reader returns null.
	 */
	protected String obtemIdentificacaoClienteComContrato(Componente componente, ParametroMacroOperacao macroOperacao,EventoTransicaoEstado eventoTransicaoEstado) {
        ControladorPerifericos per = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)per.getCmos();
        String resposta = null;
        String mensagemExibicao2 = "";
        try {
        	per.limpaDisplay("Ambos");
        	// PDV1030 is the PAGTO_CREDIARIO version of the menu and PDV798 the one for other
        	// states; the second line PDV761, and with it option 5, needs validaConversaoAtivada.
        	if(componente.getStatus().getEstadoAtual().getEstado().equalsIgnoreCase("PAGTO_CREDIARIO")){
                per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1030"), "Z", 0, 0, 1, 19);
        	} else {
        		per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV798"), "Z", 0, 0, 1, 19);
        	}
        	if(validaConversaoAtivada(componente, cmos)){
        		mensagemExibicao2 = MensagensPDV.getDescricao("PDV761");
        	}
        	if(!mensagemExibicao2.equals("")){
        		per.imprimeDisplayOperador(mensagemExibicao2,"Z", 1, 0, 1, 25);
			}
            EventoDispositivoEntrada evTemp = per.leDados(new long[]{1L});
            per.limpaDisplay("Ambos");
            if (evTemp instanceof EventoTeclado) {
            	EventoTeclado evTeclado = (EventoTeclado) evTemp;
            
            if (evTeclado.getTeclaFinalizadora().equals("VOLTA")){
                cmos.setIdentificacaoCliente(null);
                resposta = null;
            }else if (evTeclado.getTeclaFinalizadora().equals("ENTRA")){
                String opcao = evTeclado.getStringLida();
                if (opcao.equalsIgnoreCase("1")) {
                	while(true) {
	                	CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoClienteComContrato::Identificacao por (CPF)");
		                per.limpaDisplay("Ambos");
		                per.imprimeDisplayOperador(MensagensPDV.getDescricao(
									"PDV603"), "ZZZZZZZZZZZZZZ",
		                                            new String [] {"VOLTA", "ENTRA"});
		                EventoDispositivoEntrada evTecladoCPF = per.leDados(new long[]{1L});
		                
		                if (evTecladoCPF instanceof EventoTeclado){
		                	// VOLTA on the CPF prompt opens the menu again through a nested call
		                	// and then leaves this loop.
		                	evTeclado = (EventoTeclado) evTecladoCPF;
		                	if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
		                		obtemIdentificacaoClienteComContrato(componente,macroOperacao,eventoTransicaoEstado);
		                		break;
		                	}else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
		                		CodigoPessoa cod = leClientePorCPF(evTeclado, componente);
			                    if (cod!=null) {
			                        cmos.setIdentificacaoCliente("" + cod.getCodigo() + cod.getDigitoVerificador());
			                        cmos.setCpfCgc(cod);
			                        if(cod instanceof CPF) {
			                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
			                        } else if(cod instanceof CGC) {
			                            cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
			                        }
			                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoClienteComContrato::Identificacao lida (CPF): " + cod.getCodigo() + cod.getDigitoVerificador());
			                        resposta = "1";
			                        break;
			                    }
		                	}
		                }
	                }
               } else if (opcao.equalsIgnoreCase("2")) {
               	   String codigo = leClientePorRG(componente);
                   if (codigo!=null) {
                        cmos.setIdentificacaoCliente(codigo);
                        cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_RG);
                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoClienteComContrato::Identificacao lida (RG): " + codigo);	
                        resposta = "2";
                    }else{
                    	obtemIdentificacaoClienteComContrato(componente,macroOperacao,eventoTransicaoEstado);
                    } 
               } else if (opcao.equalsIgnoreCase("3")) {
                    String contrato = leClientePorContrato(per,componente,macroOperacao,eventoTransicaoEstado);
                    if (contrato!=null) {
                        cmos.setIdentificacaoCliente(contrato);
                        cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
                        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoClienteComContrato::Identificacao lida (CONTRATO): " + contrato);
                        resposta = "3";
                    }else{    
                    	obtemIdentificacaoClienteComContrato(componente,macroOperacao,eventoTransicaoEstado);
                    }
               }else if(opcao.equalsIgnoreCase("5")&& !mensagemExibicao2.equals("")){
            	   
           			CSIDebug.println("MicLeituraIdCliente::obtemIdentificacao"
   							+ "Cliente::Identificacao: lida Conversao"
   							+ opcao);
           			 
           			EventoDispositivoEntrada ev = null;
           			habilitarScanner(componente, eventoTransicaoEstado, macroOperacao);
           		while(true){
           		try {
					while(true){
				    	per.limpaDisplay("Operador");
	       	    	    String [] teclasFinalizadoras = {"ENTRA","VOLTA"};
	       	    	    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
	       	    	    		"MSG_TECLADO_VOUCHER"),"ZZZZZZZZZZZZZ",
	       	    	    		teclasFinalizadoras);
	       				ev = per.leDados(new long []{1L, 2L});
					    
					    // A read whose text form is "VOLTA" reopens the menu through a nested call
					    // and leaves the voucher loop.
					    if(ev.getRepresentacaoString().equalsIgnoreCase("VOLTA")){
           	    			obtemIdentificacaoClienteComContrato(componente, macroOperacao,eventoTransicaoEstado);
           	    			break;
           	    		}
           			    
           				if(ev instanceof EventoScanner){
           					
           					EventoScanner evScanner = (EventoScanner) ev;
           					codBarras = new CodigoBarras(evScanner.getCodigo());
		           			CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente :: processa :: Numero Voucher ::  " +
		           					evScanner.getCodigo());
		           			if (evScanner.getCodigo().length()>0 && codBarras.validaDigito()) {
		           				
		           				// Unlike the general menu, a valid voucher here is stored only as
		           				// voucher number, completed to 13 characters with '0'; the
		           				// identification and CPF/CNPJ are cleared.
		           				cmos.setNumeroVoucher(StringUtil.completaString(""+codBarras.getChave(),13,'0',true));
		           				cmos.setCpfCgc(null);
		           				cmos.setIdentificacaoCliente(null);
		           				resposta = "5";
		           				break;
		           		    }else{
		           		    	try{
		           		    	   	cmos.setMsgDiplayPowerOff(null);
		                 	     	cmos.setTipoMsgDiplayPowerOff(null);
		                 	     	cmos.setMascaraDiplayPowerOff(null);
		                 	     	
		           		    		per.limpaDisplay("Operador");
		           		    		exibeMensagemDisplayVoltaDuasLinhas(componente, 
		           		    				MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO1"), 
		           		    				MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO2") +  MensagensPDV.getDescricao(VOLTA) );
		           		    	}catch(ExcecaoNaoLocal c){
		           		    		transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
			       	                        "Erro ocorrido em algum periferico",
			       	                        c.getExcecaoOriginal(),
			       	                        componente.getEstadoMacroOperacao(),
			       	                        new String [] {getClass().getName()},
			       	                        getNumeroTransacao(componente),
			       					    	componente.getConfiguracao().getNumeroComponente(),
			       	                        componente.getConfiguracao().getCodigoLoja());
			           				codigoMensagemGenerico = "ERRO10";
			           				throw c;
		           		    	}
		           			}
           				} else if((ev instanceof EventoTeclado))  {
           					
           					EventoTeclado evTec = (EventoTeclado) ev;
           					if(evTec.getTeclaFinalizadora().equals("VOLTA")){
           						desabilitaScanner(componente, eventoTransicaoEstado, macroOperacao);
           					} else if(evTec.getTeclaFinalizadora().equals("ENTRA")){
           						
           						codBarras = new CodigoBarras(evTec.getStringLida());
           						
           						if(evTec.getNumCaracteresDigitados() > 0 && codBarras.validaDigito()) {
	           						cmos.setNumeroVoucher(StringUtil.completaString(evTec.getStringLida(),13,'0',true));
	           						cmos.setCpfCgc(null);
	           						cmos.setIdentificacaoCliente(null);
	           						resposta = "5";
	           						CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoCliente:: Numero Voucher ::  " +
           							evTec.getStringLida());
	           						break;
	                 		    }else{
	               		    		try{
	               		    		   	cmos.setMsgDiplayPowerOff(null);
	                     	     		cmos.setTipoMsgDiplayPowerOff(null);
	                     	     		cmos.setMascaraDiplayPowerOff(null);
	                     	     		
	               		    			per.limpaDisplay("Operador");
	               		    			exibeMensagemDisplayVoltaDuasLinhas(componente, 
	               		    					MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO1"), 
	               		    					MensagensPDV.getDescricao("MSG_VOUCHER_INVALIDO2") +  MensagensPDV.getDescricao(VOLTA) );
	               		    		}catch(ExcecaoNaoLocal c){
	               		    			transacaoErroGenerico = TransacaoErroPerifericos.getTransacao(
	       		       	                        "Erro ocorrido em algum periferico",
	       		       	                        c.getExcecaoOriginal(),
	       		       	                        componente.getEstadoMacroOperacao(),
	       		       	                        new String [] {getClass().getName()},
	       		       	                        getNumeroTransacao(componente),
	       		       					    	componente.getConfiguracao().getNumeroComponente(),
	       		       	                        componente.getConfiguracao().getCodigoLoja());
	       		           				codigoMensagemGenerico = "ERRO10";
	       		           				throw c;
	               		    		}
	                 		    }
           					}
           				}
					}
				} catch (ExcecaoNaoLocal e) {
					desabilitaScanner(componente, eventoTransicaoEstado, macroOperacao);
					continue;
				}
           		// After the voucher loop ends, the mode is set to the literal "1".
           		cmos.setModoIdentificacaoCliente("1");
           		break;
           		}
               }else {
               	 resposta = "";
               }
        	}
            }
        }catch (ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
	            												"Erro ocorrido no Display ou Teclado",
	                                                            e,
	                                                            componente.getEstadoMacroOperacao(),
	                                                            new String [] {getClass().getName()},
	                                                            getNumeroTransacao(componente),
	                                                            componente.getConfiguracao().getNumeroComponente(),
	                                                            componente.getConfiguracao().getCodigoLoja());
           componente.trataExcecaoMic(transacaoErro, "ERRO2");
        }
        CSIDebug.println("MicLeituraIdCliente::obtemIdentificacaoClienteComContrato::Retorno " + resposta);
        return resposta;
	}

	/**
	 * The OPERACOES_HABILITADOS_CONVERSAO_ATIVADA parameter is a comma list compared item by item
	 * after trimming. "VENDA, RECEBIMENTO" matches a VENDA operation type, or the RECEBIMENTO
	 * state when no operation type is set. Without the parameter the answer is false.
	 */
	private boolean validaConversaoAtivada(Componente componente, GerenciadorCMOS cmos) {
		String[] operacoesHabilitadas = null;
		if(ParametrosGeraisPDV.existeConstante("OPERACOES_HABILITADOS_CONVERSAO_ATIVADA")){
			operacoesHabilitadas = ParametrosGeraisPDV.getDescricao("OPERACOES_HABILITADOS_CONVERSAO_ATIVADA").split(",");
		}
		
		boolean isOperacaoHabilitada = false; 
		if(cmos.getTipoDeOperacao() != null && operacoesHabilitadas != null){
			
			String codigoOperacao = cmos.getTipoDeOperacao();
			
			for(int i = 0; i < operacoesHabilitadas.length; i++){
				String operacaoAux = operacoesHabilitadas[i];
				if(codigoOperacao.trim().equals(operacaoAux.trim())){
					isOperacaoHabilitada = true;
					break;
				}
			}
		}else if(componente.getStatus().getEstadoAtual().getEstado() != null && operacoesHabilitadas != null){
			
			String codigoEstado = componente.getStatus().getEstadoAtual().getEstado();
			
			for(int i = 0; i < operacoesHabilitadas.length; i++){
				String estadoAux = operacoesHabilitadas[i];
				if(codigoEstado.trim().equals(estadoAux.trim())){
					isOperacaoHabilitada = true;
					break;
				}
			}
		}
			
		return isOperacaoHabilitada;
	}
	
	/**
	 * Menu PDV799: "1" repeats the CPF prompt until a valid CPF/CNPJ is read, and VOLTA there
	 * returns false. "2" reads a contract stored in CONTRATO mode. True only when something was
	 * stored.
	 */
	protected boolean leClientePorCPFCNPJContrato(Componente componente, GerenciadorCMOS cmos,
			ControladorPerifericos per, ParametroMacroOperacao macroOperacao,EventoTransicaoEstado eventoTransicaoEstado){
		EventoDispositivoEntrada evGenerico= null;
		try {
			per.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV799"),"Z", 0, 0, 1, 19);
	        evGenerico = per.leDados(new long[]{1L});
		} catch (ExcecaoNaoLocal e) {
			
		}
		if (evGenerico instanceof EventoTeclado){
        	EventoTeclado evTeclado = (EventoTeclado) evGenerico;
            if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
                return false;
            }else if (evTeclado.getTeclaFinalizadora().equalsIgnoreCase("ENTRA")){
               String valorDigitado = evTeclado.getStringLida();
               if(valorDigitado != null && valorDigitado.equalsIgnoreCase("1")){
                    try {
		                CodigoPessoa codigoPessoa;
		                do {
		                    CSIDebug.println("MicLeituraIdCliente::processa::Identificacao por CPF");
		                    per.limpaDisplay("Ambos");
		                    per.imprimeDisplayOperador(MensagensPDV.getDescricao(
										"PDV603"), "ZZZZZZZZZZZZZZ",
		                                            new String [] {"VOLTA", "ENTRA"});
		                    evGenerico = per.leDados(new long[]{1L});
		                    
		                    if (evGenerico instanceof EventoTeclado){
		                    	EventoTeclado evTemp = (EventoTeclado) evGenerico;
		                    	if (evTemp.getTeclaFinalizadora().equalsIgnoreCase("VOLTA")){
			                    		cmos.setIdentificacaoCliente(null);
			                    		return false;
		                    	}else{
		                    		codigoPessoa = leClientePorCPF(evTemp, componente);
		                    	}
		                    } else {
		                    	return false;
		                    }
		                } while(codigoPessoa == null);
		                
		                cmos.setIdentificacaoCliente("" + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
		                cmos.setCpfCgc(codigoPessoa);
		                if(codigoPessoa instanceof CPF) {
		                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CPF);
		                } else if(codigoPessoa instanceof CGC) {
		                    cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_TECLADO_CNPJ);
		                }
		                CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + codigoPessoa.getCodigo() + codigoPessoa.getDigitoVerificador());
		                return true;
		            } catch(Exception e) {
		            	CSIDebug.println(e);
		            	return false;
		            } 
               } else if(valorDigitado != null && valorDigitado.equalsIgnoreCase("2")){
            	  String idCliente = leClientePorContrato(per,componente,macroOperacao,eventoTransicaoEstado);
                  if (idCliente!=null) {
                	  try {
                		  cmos.setIdentificacaoCliente(idCliente);
                		  cmos.setModoIdentificacaoCliente(ID_CLIENTE_POR_CONTRATO);
                	  } catch (ExcecaoNaoLocal e) {
						return false;
                	  }
                      CSIDebug.println("MicLeituraIdCliente::processa::Identificacao lida: " + idCliente);
                      return true;
                  } else {
                	  return false;
                  }
               }
            }
        }
		return false;
	}
	
	/**
	 * Runs a new MicHabilitaScanner with the same arguments and returns its result.
	 */
	private int habilitarScanner(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente, eventoTransicao, macroOperacao);
	}
	
	private int desabilitaScanner(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
		MicHabilitaScanner mic = new MicHabilitaScanner();
		return mic.processa(componente, eventoTransicao, macroOperacao);
	}
	
	/**
	 * Asks for the card expiry as MMYY with mask "99//99" until validaDataCartaoBandeirado returns
	 * no message or VOLTA is pressed. A valid date is stored with setDtVenctoBand and true
	 * returned; an empty entry just prompts again.
	 */
	protected boolean leDataValidadeBandeirado(Componente componente,GerenciadorCMOS cmos){
		ControladorPerifericos control = componente.getPerifericos();
		boolean retorno = true;
		String dataString = "";
		EventoTeclado ev = null;
		while(true){
			try{
				control.limpaDisplay("Operador");
				control.imprimeDisplayOperador(MensagensPDV.getDescricao("MSG_CARTAO_BAND_2"),"99//99",0, 0, 1, 15);
			}catch(ExcecaoNaoLocal exc){}
			
			
			try{
				ev = (EventoTeclado)control.leDados(new long []{1L});
			}catch(ExcecaoNaoLocal exc){}
			
			if(ev.getTeclaFinalizadora().equals("ENTRA")){
				
				dataString = ev.getStringLida();
				
				if (dataString!=null && dataString.length() > 0) {
					
					CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna :: leDataValidadeBandeirado() :: data = " + dataString,3);
					
					String msg = validaDataCartaoBandeirado(dataString, componente);
					
					if(msg != null){
						try{
							control.esperaVolta(msg, "", "");
						}catch(ExcecaoNaoLocal exc){}
						
					}else{
						try{
							cmos.setDtVenctoBand(dataString);
						}catch(Exception exc){}
						
						retorno=true;
						break;
					}
				}
				
				
			}else if(ev.getTeclaFinalizadora().equals("VOLTA")){
				retorno=false;
				break;
			}	
		}
		return retorno;
	}
	
	/**
	 * Returns null for a usable expiry, or the message to show. "1330" has mes 13 and returns
	 * MSG_CARTAO_BAND_1 at once. For a valid month the last day of that month is built into a
	 * Data, and PDV435 is returned when the movement date antesSemHora that day holds.
	 */
	protected String validaDataCartaoBandeirado(String data,Componente componente){
		
		String msg = null;
		int quantidadeDiasMes;
		
		if(data==null || data.length()!=4){
			msg =  MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
		}
		
		int mes = Integer.parseInt( data.substring(0, 2) );
		int ano = Integer.parseInt( data.substring(2, data.length()) );
		
		quantidadeDiasMes = 1;
		
		if(mes > 0 && mes <= 12){
			int mesTmp = mes-1;

			// GregorianCalendar months start at 0, so mes 2 becomes index 1. getActualMaximum then
			// gives that month's last day for the year exactly as typed.
			Calendar x = new GregorianCalendar(ano,mesTmp,1);
			
			quantidadeDiasMes = x.getActualMaximum(Calendar.DAY_OF_MONTH);
			
			
			try{
				Data d =  new Data(quantidadeDiasMes,mes,ano);
				if(componente.getDataMovimento().antesSemHora(d)){
					msg = MensagensPDV.getDescricao("PDV435");				
				}
			}catch(ExcecaoDiaInvalido exc){
				msg = MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
			
			}catch(ExcecaoMesInvalido exc){
				msg = MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
			
			}catch(ExcecaoAnoInvalido exc){
				msg = MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
				
			}catch(Exception exc){
				msg = MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
			}
		}else{
			return MensagensPDV.getDescricao("MSG_CARTAO_BAND_1");
		}
		
		return msg;
	}
	
	
	/**
	 * Shows PDV198 and waits for VOLTA; display failures are ignored.
	 */
	protected void exibeMensagemErro(ControladorPerifericos per){
		try {
        	per.limpaDisplay("Ambos");
			per.esperaVolta(MensagensPDV.getDescricao("PDV198"),"","");
			per.limpaDisplay("Ambos");
		} catch (ExcecaoNaoLocal e) {}
	}
	
	
	/**
	 * Returns the part of track 2 before '=' when it has exactly 16 characters, else null.
	 * "1234567812345678=2612..." returns "1234567812345678". A track without '=' makes the
	 * substring throw and also gives null.
	 */
	protected String verificaCartaoBandeirado(EventoLeitorCartao evento){
		
		String retorno = null;
		int pos;
		
		String trilha2 = evento.getTrilha2();
		
		pos = trilha2.indexOf("=");
		
		try{
		
			if(trilha2.substring(0,pos).length()==16){
				
				retorno = trilha2.substring(0,pos);
			}
			
		}catch(Exception ex){}
		
		return retorno;
	}
	
	/**
	 * Keeps the last four characters and stars the rest, for logging: "1234567812345678" becomes
	 * twelve '*' followed by "3456". Null or four characters or fewer come back unchanged.
	 */
	private String mascaraCartao(String numero){
		if(numero == null || numero.length() <= 4){
			return numero;
		}
		StringBuffer sb = new StringBuffer();
		for(int i = 0; i < numero.length() - 4; i++){
			sb.append('*');
		}
		return sb.append(numero.substring(numero.length() - 4)).toString();
	}
	
	/**
	 * Shows two lines and loops until VOLTA is read. A peripheral failure is reported as ERRO9 and
	 * sets the result to false, but the loop still ends only on VOLTA.
	 */
	private boolean exibeMensagemDisplayVoltaDuasLinhas(Componente componente,String msg1,String msg2){
		
		ControladorPerifericos control = componente.getPerifericos();	
		
		boolean retorno = true;
		boolean continua = true;
        
		EventoTeclado ev = null;
        
		while(continua){
			try{
    	            control.limpaDisplay("Operador");
    	            control.imprimeDisplayOperador(msg1,"",0, 0);
    	            control.imprimeDisplayOperador(msg2,"",1, 0);
    	            
    	            ev = (EventoTeclado) control.leDados(new long [] {1L});
    	            
    	            if (ev.getTeclaFinalizadora().equals("VOLTA")){
    	            	continua = false;
                        control.limpaDisplay("Operador");
                    }
			}catch (ExcecaoNaoLocal e){
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao(
                												"Erro ocorrido no Display ou Teclado",
                                                                e,
                                                                componente.getEstadoMacroOperacao(),
                                                                new String [] {getClass().getName()},
                                                                getNumeroTransacao(componente),
                                                                componente.getConfiguracao().getNumeroComponente(),
                                                                componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                retorno = false; 
			}
		}
		
        return retorno;
	}
    

	/**
	 * True when any element is an ObjetoCampanha whose customer-card flag is "S" in any letter
	 * case; other element types and null flags are skipped, and a null or empty vector gives
	 * false.
	 */
	private boolean existeCampanhaPrivada(Vector vetorCampanhas){
		
		if(vetorCampanhas != null && !vetorCampanhas.isEmpty()){
			
			for(int i = 0; i < vetorCampanhas.size(); i++){
				
				if(vetorCampanhas.get(i) instanceof ObjetoCampanha){
					ObjetoCampanha campanha = (ObjetoCampanha)vetorCampanhas.get(i);
					if(campanha.getClienteCartaoPernamb() != null &&
					   campanha.getClienteCartaoPernamb().equalsIgnoreCase("S")){
						return true;
					}
				}
				
			}
			
		}
		return false;
	}
	
	/**
	 * Collects the description of the generic data whose key matches the CRED_SOLICITA_CARTAO
	 * parameter, trimmed; the first match wins, so the map holds at most one entry.
	 */
	private Hashtable buscaDadoGenerico(RecebimentoGenerico recebimento) throws ExcecaoObjetoInexistente {
        String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO").trim();

		Hashtable retorno = new Hashtable();
		
		Enumeration enumerarionRecebimento = recebimento.getDadosGenericos().elementos();
		
		while(enumerarionRecebimento.hasMoreElements()){
			
			DadoGenerico dadosGenerico = (DadoGenerico)enumerarionRecebimento.nextElement();
			
			if(dadosGenerico != null && dadosGenerico.getChaveString().equalsIgnoreCase(CRED_SOLICITA_CARTAO)){
				if(!retorno.containsKey(CRED_SOLICITA_CARTAO))
				retorno.put(CRED_SOLICITA_CARTAO, dadosGenerico.getDescricao());
			}
		}
		
		return retorno;
	}


	
	/**
	 * Default answer is true. False is returned only when a RecebimentoAPrazo payment uses the
	 * form in FORMA_RECEBIMENTO_CARTAO_PROPRIO and its first receipt data has a
	 * CRED_SOLICITA_CARTAO value other than "S". Any exception, including a missing value, ends
	 * the search with true.
	 */
	private boolean retornaPedidoBandeirado(PedidoVenda pedidoVenda){
		
		Vector recebimentos = null;
		
		try{
			
			if(pedidoVenda != null && pedidoVenda.getPagamentos() != null){
				Vector pagamentosPedido = pedidoVenda.getPagamentos();
				
				for(int i = 0;i < pagamentosPedido.size();i++){
					
					PagamentoPedido pagamentoPedido = (PagamentoPedido)pagamentosPedido.get(i);
					
					if(pagamentoPedido != null && pagamentoPedido.getRecebimento() != null && pagamentoPedido.getRecebimento() instanceof RecebimentoAPrazo  ){
						
						RecebimentoAPrazo recebimento = (RecebimentoAPrazo)pagamentoPedido.getRecebimento();
						   
						String formaCartaoProprio = ParametrosGerais.getDescricao("FORMA_RECEBIMENTO_CARTAO_PROPRIO");
						
						// A parameter that is not an integer leaves -1, which matches no form code
						// read here, so no receipt is collected.
						int formaParametrizada = -1;
						
						try{
							formaParametrizada = Integer.parseInt(formaCartaoProprio);
						}catch(Exception ex){
							CSIDebug.println(ex);
						}
				        	
						int codFormaRecebimento = 0;
						
						if (recebimento != null){
							Chave chave = recebimento.getFormaRecebimentoAssociada();
							if (chave instanceof ChaveInteira){
								codFormaRecebimento = ((ChaveInteira)chave).getValor();
							}
						}
						
						if(formaParametrizada == codFormaRecebimento){
				        	if (recebimentos == null)
				        		recebimentos = new Vector();
		
				        	recebimentos.add(recebimento);
						}
						
						if (recebimentos != null){
				        	for (int n=0; n<recebimentos.size(); n++){
				        	
					        	String solicitaCartao = null;
					        	Recebimento recebimento2 = (Recebimento)recebimentos.get(n);
		                        
					        	if (recebimento2 instanceof RecebimentoAPrazo){
					        		
					        		DadosRecebimento dados = recebimento.getRecebimentos().busca(new ChaveInteira(0));
					        		
					        		Hashtable hash = buscaDadoGenerico(((RecebimentoGenerico)dados));
					        		
					        		String CRED_SOLICITA_CARTAO = ParametrosGerais.getDescricao("CRED_SOLICITA_CARTAO");
					        		
					        		solicitaCartao = (String)hash.get(CRED_SOLICITA_CARTAO);
					        		
					        		if(!solicitaCartao.equals("S")){
					        			return false;						        		
					        		}
					        		
					        	}
				        	}
						}
					}
				}
				
			} 
		}catch(Exception ex){}
		
		return true;                           
	}
	
	/**
	 * Registers a calculator listener for each parameter HOTKEY1 to HOTKEY9 whose value has the
	 * form mnemonic,application with application CALCULADORA; "F5,CALCULADORA" gives mnemonic
	 * "F5". Missing parameters are only logged.
	 */
	private void addHotKeys(Teclado teclado, Frame frame) {
		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna ::add HotKeys Hotkey calculadora");
		for(int i=1; i<10;i++){
			if(ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				if(idx>0||s.length()<idx+1){
					String mnemonico = s.substring(0,idx);
					String aplicacao = s.substring(idx+1);
					if(aplicacao.equalsIgnoreCase("CALCULADORA")){
					
						CalcListener c = new CalcListener(frame, mnemonico);
						teclado.addListenerHotKey(c);
					}
				}
			}else{
				CSIDebug.println(new StringBuffer().append("Nao existe parametro HOTKEY").append(i).toString());
			}
		}
	}

	/**
	 * Parses the same HOTKEY parameters as addHotKeys and builds a CalcListener only to obtain its
	 * hot key, which is then removed as listener descriptor and as hot key.
	 */
	private void removeHotKeys(Teclado teclado, Frame frame) {
		CSIDebug.println("MicLeituraIdClienteAutorizacaoExterna ::remove Hotkey calculadora");
		for(int i=1; i<10;i++){
			if(ParametrosGeraisPDV.existeConstante("HOTKEY"+i)){
				String s = ParametrosGeraisPDV.getDescricao("HOTKEY"+i);
				int idx = s.indexOf(',');
				if(idx>0||s.length()<idx+1){
					String mnemonico = s.substring(0,idx);
					String aplicacao = s.substring(idx+1);
					if(aplicacao.equalsIgnoreCase("CALCULADORA")){
						CalcListener c = new CalcListener(frame, mnemonico);
						teclado.removeListenerHotKeyDesc(c.getHotKey());
						teclado.removeHotKey(c.getHotKey());
					}
				}
			}else{
				CSIDebug.println(new StringBuffer().append("Nao existe parametro HOTKEY").append(i).toString());
			}
		}
	}
}
