/*
 * Lets the operator pick a payment transaction to cancel and, once it is confirmed, stores it in
 * the CMOS manager as the pending payment cancellation. processa runs the dialogue. Option 1 takes
 * the last transaction, read through recuperaTransacao from the CMOS key. Option 2 finds another
 * one, either by typed coupon number plus a matching amount or from a selection screen filled by
 * buscaTransacoes. The fields chaveTransacao and transacaoPagamento carry the chosen key and
 * transaction between these methods. listaMultiplasTransacoes must be loaded from the CMOS by
 * processa before buscaTransacoes or any group lookup reads it. When the CMOS counter is above
 * zero, the NSU at that position of the stored group is used without asking. processa returns 2 on
 * every abort or error path and 0 otherwise.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMultiplasTransacoes;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.components.pointOfSale.screens.RetornoTelaCancelamentoPagamento;
import com.fensaro.components.pointOfSale.screens.TelaCancelamentoPagamento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.ConstantesComponentes;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.EstadoMacroOperacao;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormaCheque;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.ConjuntoInformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamentoExtensivel;
import com.fensaro.info.transacoes.pagamento.TransacaoPagamento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;

/**
 * A micro-operation whose work all starts in processa, the only method reachable from outside the
 * class. The two private helpers read and write the instance fields below, so their results arrive
 * through those fields as well as through return values.
 */
public class MicSolicitaDadosCancelamentoPagamentoML extends MicroOperacao{

    /**
     * Key of the transaction being chosen. Each pass of the selection loop in processa resets it
     * to null, and whichever path picks the transaction sets it. recuperaTransacao uses it as the
     * lookup key, and it is finally written to the CMOS. During the cheque check it may briefly
     * point at the last NSU of a group; processa then restores it from a saved copy.
     */
    private ChaveTransacao chaveTransacao = null;
    
    /**
     * Transaction chosen for cancellation. It is filled by the coupon search, the selection screen
     * or recuperaTransacao. Its first payment info drives the type and amount checks, and its
     * events supply the cheques listed before the CMOS is updated.
     */
    private TransacaoPagamento transacaoPagamento = null;

	/**
	 * Groups of NSU strings read from the CMOS at the start of processa. buscaTransacoes and the
	 * three group lookups in processa read it, so it must be loaded first. A null list skips every
	 * group lookup.
	 */
	private ArrayList listaMultiplasTransacoes = null;
	
    /**
     * Message code whose description, rather than the code itself, is passed to trataExcecaoMic
     * when the transaction cadastro fails fatally in recuperaTransacao.
     */
    private static final String ERRO_ACESSO_TRANSACOES = "PDV168";
    /**
     * Message code shown on the operator display whenever no transaction matches.
     * recuperaTransacao also passes it as the error code when the key lookup finds no object.
     */
    private static final String TRANSACOES_NAO_ENCONTRADAS = "PDV227";    
    /**
     * Set to ERRO13 by buscaTransacoes when the transaction database fails, just before the
     * exception is rethrown.
     */
    private String mensagemErro = null;

    /**
     * Display-ready copy of one cheque. Every field is a string taken from a RecebimentoCheque,
     * and the amount is already formatted through the internationalization parameters, so the
     * cheque listing in processa only pads the values before showing them.
     */
    private class DadosCheque {
        private String banco;
        private String agencia;
        private String conta;
        private String numCheque;
        private String valor;
        
        DadosCheque() {
            
        }
        
        public String getBanco() {return banco;}
        public String getAgencia() {return agencia;}
        public String getConta() {return conta;}
        public String getNumCheque() {return numCheque;}
        public String getValor() {return valor;}

        public void setBanco(String newBanco) {banco = newBanco;}
        public void setAgencia(String newAgencia) {agencia = newAgencia;}
        public void setConta(String newConta) {conta = newConta;}
        public void setNumCheque(String newNumCheque) {numCheque = newNumCheque;}
        public void setValor(String newValor) {valor = newValor;}
    }

    /**
     * Loads the component's transactions for the movement date, from NSU 0 up to the last NSU, and
     * keeps those whose status is processada. It then drops group members that may not be offered
     * on their own. It returns null instead of an empty collection. On database failures it rolls
     * back, reports, sets mensagemErro and rethrows, so callers only need to abort.
     */
    private final Collection buscaTransacoes(Componente componente) throws Exception {
        CSIDebug.println("MicEmiteBordero :: buscaTransacoes() :: Inicio");

        // Store code, component number and movement date limit the query to this terminal's own
        // day of transactions.
        String loja 			= componente.getConfiguracao().getCodigoLoja();
        String numeroComponente = componente.getConfiguracao().getNumeroComponente();
        Data dataMovimento 	    = componente.getDataMovimento();
        GerenciadorCMOS cmos;
        DadosMultiplasTransacoes dadosMultiplasTransacoes = null;

        Collection transacoes = null;

        // A CMOS of another type is reported with ERRO18 and the ClassCastException is rethrown.
        // Both callers catch it, print it and return 2.
        try {
            cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
        }
        catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro;
            transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                     "Cast inválido", 
                                     new ExcecaoObjetoInvalido(),
                                     componente.getEstadoMacroOperacao(), 
                                     new String[] {getClass().getName()}, 
                                     componente.getNumeroTransacao(), 
                                     componente.getConfiguracao().getNumeroComponente (),
                                     componente.getConfiguracao().getCodigoLoja ());
            
            componente.trataExcecaoMic(transacaoErro, "ERRO18");            
            throw e;
        }

        // ultimoNSU stays 0, so the search range starts at NSU 0 and ends at whatever
        // buscaUltimoNsu returns into nsuAtual.
        CADBancoTransacoes cadBanco = null;
        			int ultimoNSU = 0;
        			int nsuAtual = 0;
        
        try {
            cadBanco = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
            // The last-NSU read and the range search both run between this begin and the commit
            // below. Each failure path rolls the transaction back before reporting.
            cadBanco.beginTransaction(6);

            // The same cadastro object is used for both reads, so it must be a TLog. Any other
            // type throws ClassCastException, which the catches below do not handle and which
            // reaches the caller directly.
            TLog cad = (TLog)componente.getConcentradorCadastros().getCadastroTransacoes ();
            nsuAtual = cad.buscaUltimoNsu(numeroComponente, dataMovimento);
            
            // The start and end dates are both the movement date, so only that day's transactions
            // from ultimoNSU to nsuAtual are requested. The last two arguments are fixed values.
            transacoes = cad.buscaTransacoesPorLojaComponenteEntreDatasNumero (
                    		loja,
                    		numeroComponente,
                    		dataMovimento,
                    		ultimoNSU,
                    		dataMovimento,
                    		nsuAtual,
                    		100000,
                            67);

            cadBanco.commitTransaction();
        }
        catch (ExcecaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            }
            catch (Exception e1){}
            
            TransacaoErroBd transacaoErro; 
            transacaoErro = TransacaoErroBd.getTransacao(
                             "Erro no acesso ao banco de transações", 
                             e,
                             componente.getEstadoMacroOperacao(), 
                             new String[] {getClass().getName()}, 
                             componente.getNumeroTransacao(), 
                             componente.getConfiguracao().getNumeroComponente (),
                             componente.getConfiguracao().getCodigoLoja ());

            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO13";
            throw e;
        }
        catch (ExcecaoNaoLocal e) {
            try {
                cadBanco.rollbackTransaction();
            }
            catch (Exception e1){}
            
            TransacaoErroBd transacaoErro; 
            transacaoErro = TransacaoErroBd.getTransacao(
                             "Erro no acesso ao banco de transações", 
                             e,
                             componente.getEstadoMacroOperacao(), 
                             new String[] {getClass().getName()}, 
                             componente.getNumeroTransacao(), 
                             componente.getConfiguracao().getNumeroComponente (),
                             componente.getConfiguracao().getCodigoLoja ());

            componente.trataExcecaoMic(transacaoErro);
            mensagemErro = "ERRO13";
            throw e;
        }
        CSIDebug.println(new StringBuffer("MicEmiteBordero :: buscaTransacoes() :: transacoes.size() = ").append(transacoes != null ? transacoes.size() : 0).toString());
        
        Iterator i;
        ArrayList transacoesProcessadas = new ArrayList();
        // Only transactions whose status is exactly processada survive. The cast requires every
        // returned transaction to be a TransacaoPagamento; any other object throws
        // ClassCastException to the caller.
        if(transacoes != null) {
            i = transacoes.iterator();
            while(i.hasNext()) {
                TransacaoPagamento trans = (TransacaoPagamento)i.next();
                if(((Transacao)trans).getStatus().equals("processada")) {
                    transacoesProcessadas.add(trans);
                }
            }
        }
        // An empty list is turned into null so that the group filter below is skipped.
        if(transacoesProcessadas.size() == 0) {
            transacoesProcessadas = null;
        }
        

        ArrayList transacoesValidas = new ArrayList();

        
        // For each processed transaction, decides whether it may be offered for cancellation,
        // based on its membership in the CMOS groups.
        if(transacoesProcessadas != null && listaMultiplasTransacoes != null) {
        	for(int i2 = 0; i2 < transacoesProcessadas.size(); i2++) {
        		Transacao transacao = (Transacao)transacoesProcessadas.get(i2);
        		// The NSU is turned into its plain decimal string, for example 120 becomes "120".
        		// Group entries are compared with equals, so they must be stored in that same form
        		// to match.
        		String nsu = new StringBuffer("").append(transacao.getNumero()).toString();
        		
        		boolean pertenceMultiplaTransacao = false;
        		boolean isPrimera = false;
        		boolean isCancelavel = false;
        		
        		//Verificar se a transacao faz parte da multipla transacao
        		for(int j2 = 0; j2 < listaMultiplasTransacoes.size(); j2++) {
        			dadosMultiplasTransacoes =(DadosMultiplasTransacoes)listaMultiplasTransacoes.get(j2);
        			ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
        			for(int k = 0; k < nsuTransacoes.size(); k++) {
        				String nsuTemp = (String)nsuTransacoes.get(k);
        				if(nsu.equals(nsuTemp)) {
        					pertenceMultiplaTransacao = true;
        					if(k == 0) {
        						isPrimera = true;
        					}
        					isCancelavel = dadosMultiplasTransacoes.isCancelavel();
        					break;
        				}
        			}
        			if(pertenceMultiplaTransacao) {
        				break;
        			}
        		}
        		
                // Keeps transactions outside every group, and the first member of a cancelable
                // group. For group ["120","121","122"] marked cancelable, 120 is kept and 121 and
                // 122 are dropped. If that group is not cancelable, all three are dropped. NSU
                // 130, which is in no group, is kept.
                if(!pertenceMultiplaTransacao || (pertenceMultiplaTransacao && isPrimera && isCancelavel)) {
                    transacoesValidas.add(transacao);
                }
        	}
        }
        
        // Null instead of an empty list; both callers in processa test for null to decide between
        // the not-found message and the search or screen.
        if(transacoesValidas.size() == 0) {
            transacoesValidas = null;
        }
        
        return transacoesValidas;
    }

    /** método processa()
    *
    * Execução de procedimentos definidos em descrição de microoperação
    *
    * @param componente - objeto do tipo Componente
    * @param eventoTransicao - evento que gerou a transacao
    * @param macroOperacao - objeto do tipo ParametroMacroOperacao
    *
    * @return int - Codigo indicando execução
    */

   public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
       // Returns only 0 or 2. An error, a VOLTA key or a not-found outcome that ends the dialogue
       // returns 2. 0 is returned after the chosen transaction has been written to the CMOS.
       CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - INICIO");  

       ControladorPerifericos control = componente.getPerifericos();
       ConcentradorCadastrosComponente concentrador = componente.getConcentradorCadastros();
       InformacoesPagamento infoPagamento;
       PDV pdv;
       
       // The component must be a PDV. Any other type is reported with ERRO18 and the operation
       // ends before anything is shown.
       try {
           pdv = (PDV)componente;
       }
       catch (ClassCastException e) {
           TransacaoErroDadoInvalido transacaoErro; 
           transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                    "Cast inválido", 
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, 
                                    componente.getNumeroTransacao(), 
                                    componente.getConfiguracao().getNumeroComponente (),
                                    componente.getConfiguracao().getCodigoLoja ());

           componente.trataExcecaoMic(transacaoErro, "ERRO18");
           return 2;
       }

       componente.getConfiguracao();
       ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
       GerenciadorCMOS cmos;
       // The CMOS holds the groups, counter, values and keys used throughout, so a wrong type ends
       // the operation at once with ERRO18.
       try {
           cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
       }
       catch (ClassCastException e) {
           TransacaoErroDadoInvalido transacaoErro;
           transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                                    "Cast inválido", 
                                    new ExcecaoObjetoInvalido(),
                                    componente.getEstadoMacroOperacao(), 
                                    new String[] {getClass().getName()}, 
                                    componente.getNumeroTransacao(), 
                                    componente.getConfiguracao().getNumeroComponente (),
                                    componente.getConfiguracao().getCodigoLoja ());

           componente.trataExcecaoMic(transacaoErro, "ERRO18");
           return 2;
       }

       // Starts as the payment value already in the CMOS. It is replaced by the sum of the payment
       // infos unless the first info has type 22, and it is written back only if it ends up
       // greater than zero.
       CSIBigDecimal valorTransacao = cmos.getValorPagamento();
       // Loaded before any call to buscaTransacoes, which filters against this field.
       listaMultiplasTransacoes = cmos.getListaMultiplasTransacoes();
       
       // Descriptions for the option menu, its entry field, the amount prompt and the coupon
       // prompt. They are read once and reused on every pass of the loops.
       String mensagem1 = MensagensPDV.getDescricao("PDV560");
       String mensagem2 = MensagensPDV.getDescricao("PDV561");
       String mensagem3 = MensagensPDV.getDescricao("PDV563");
       String mensagem4 = MensagensPDV.getDescricao("PDV562");
       String mensagem5 = MensagensPDV.getDescricao("PDV638");

       int retorno = 0;
       boolean ultimaTransacao = false;
       // Coupon number typed by the operator. A nonzero value starts a search by coupon number; 0
       // opens the selection screen instead.
       int nsu = 0;
       long segundos = 1;
       
       CSIBigDecimal valor = CSIBigDecimal.getZero();

       // True when the key came from the CMOS group at the counter position. This removes VOLTA
       // from the confirmation, chooses the group wording in the message, and skips the CMOS key
       // lookup in the last-transaction branch.
       boolean cancelamentoMultiplaTransacao = false;
       
       EventoTeclado ev = null;

       // Outer selection loop. Each pass clears the key and either takes it from the stored group
       // or asks for option 1 or 2. continue asks again; break leaves with retorno deciding
       // whether the confirmation and CMOS writes run.
       selecaoTransacao:
       do {
           String opcao = "";
           
           chaveTransacao = null;
           // With a positive counter and a stored group, the key is built for the NSU at the
           // counter's position. For group ["120","121","122"] and counter 1, the key uses NSU 121
           // with the movement date, component number and store code, and no menu is shown.
           if(cmos.getContadorAuxiliar() > 0) {
               if(cmos.getDadosMultiplasTransacoes() != null) {
                   chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
       				componente.getConfiguracao().getNumeroComponente(),
       				Integer.parseInt((String)cmos.getDadosMultiplasTransacoes().getTransacoes().get(cmos.getContadorAuxiliar())),
       				componente.getConfiguracao().getCodigoLoja());
                   cancelamentoMultiplaTransacao = true;
               }
           }
           
           // The menu is shown only when no group key was built on this pass.
           if(chaveTransacao == null) {
	           try {
	               control.limpaDisplay("Operador");
	               control.imprimeDisplayOperador(mensagem1, "",0,0);
	               // One-character entry field with mask Z that ends with ENTRA or VOLTA; the
	               // typed character becomes the option.
	               control.imprimeDisplayOperador (false, false, true, "Z", 1, 19, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, mensagem2, 1, 0, null, new String[] {"ENTRA", "VOLTA"}, false);
	           }
	           catch (ExcecaoNaoLocal e) {
	               TransacaoErroPerifericos transacaoErro; 
	               transacaoErro = TransacaoErroPerifericos.getTransacao(
	                        "Erro ocorrido no Display", 
	                        e,
	                        componente.getEstadoMacroOperacao(), 
	                        new String[] {getClass().getName()}, 
	                        getNumeroTransacao(componente), 
	                        componente.getConfiguracao().getNumeroComponente (),
	                        componente.getConfiguracao().getCodigoLoja ());
	                        
	               componente.trataExcecaoMic(transacaoErro, "ERRO2");
	               return 2;
	           }
	
	           try {
	               ev  = (EventoTeclado)control.leDados(new long[] {segundos});
	               control.limpaDisplay("Operador");
	           }
	           catch (ExcecaoNaoLocal e) {
	               TransacaoErroPerifericos transacaoErro; 
	               transacaoErro = TransacaoErroPerifericos.getTransacao(
	                            "Erro ocorrido no Display", 
	                            e,
	                            componente.getEstadoMacroOperacao(), 
	                            new String[] {getClass().getName()}, 
	                            getNumeroTransacao(componente),
	                            componente.getConfiguracao().getNumeroComponente (),
	                            componente.getConfiguracao().getCodigoLoja ());
	           
	               componente.trataExcecaoMic(transacaoErro, "ERRO8");	               
	               return 2;
	           }
	
	           // VOLTA at the option menu ends the operation with 2 and reports nothing.
	           if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	               return 2;
	           }
	           opcao = ev.getStringLida();
           }
           else {
        	   // A key taken from the group is always treated as option 1, so it goes through
        	   // recuperaTransacao.
        	   opcao = "1"; // Ultima transacao
           }

           // Option 1 takes the last transaction and option 2 lets the operator choose one. Any
           // other input shows the menu again through continue.
           if (opcao.equals("1")) {
               ultimaTransacao = true;
           } else if(opcao.equals("2")) {
               ultimaTransacao = false;
           } else {
               continue;
           }

           if(!ultimaTransacao) {
               // Coupon-number loop. It is repeated when no transaction matches, when the amount
               // prompt is left with VOLTA, or when the search fails to find the coupon.
               selecaoNsu:
               do {
	               try {
	                   control.limpaDisplay("Operador");
	                   control.imprimeDisplayOperador(mensagem5, "",0,0);
	                   // Ten-digit numeric field for the coupon number, again ending with ENTRA or
	                   // VOLTA.
	                   control.imprimeDisplayOperador (false, false, true,  "ZZZZZZZZZZ", 1, 10, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, null, new String[] {"ENTRA", "VOLTA"}, false);
	               }
	               catch (ExcecaoNaoLocal e) {
	                   TransacaoErroPerifericos transacaoErro; 
	                   transacaoErro = TransacaoErroPerifericos.getTransacao(
	                            "Erro ocorrido no Display", 
	                            e,
	                            componente.getEstadoMacroOperacao(), 
	                            new String[] {getClass().getName()}, 
	                            getNumeroTransacao(componente), 
	                            componente.getConfiguracao().getNumeroComponente (),
	                            componente.getConfiguracao().getCodigoLoja ());
	                            
	                   componente.trataExcecaoMic(transacaoErro, "ERRO2");
	                   return 2;
	               }
	
	               try {
		               ev  = (EventoTeclado)control.leDados(new long[] {segundos});
		               control.limpaDisplay("Operador");
	               }
	               catch (ExcecaoNaoLocal e) {
	                   TransacaoErroPerifericos transacaoErro; 
	                   transacaoErro = TransacaoErroPerifericos.getTransacao(
	                                           "Erro ocorrido no Display", 
	                                           e,
	                                           componente.getEstadoMacroOperacao(), 
	                                           new String[] {getClass().getName()}, 
	                                           getNumeroTransacao(componente), 
	                                           componente.getConfiguracao().getNumeroComponente (),
	                                           componente.getConfiguracao().getCodigoLoja ());
	                   
	                   componente.trataExcecaoMic(transacaoErro, "ERRO8");
	                   return 2;
	               }
	               
		           // VOLTA here goes back to the option menu rather than ending the operation.
		           if(ev.getTeclaFinalizadora().equals("VOLTA")) {
		               continue selecaoTransacao;
		           }
	               // The typed digits are parsed as an int. A value of 0 skips the search and
	               // opens the selection screen below.
	               nsu = Integer.parseInt(ev.getStringLida());
	               
	               if(nsu != 0) {
	                   retorno = 0;

                       Collection transacoes = null;
                       try {
                           // buscaTransacoes has already reported database failures itself, so
                           // here the exception is only printed and the operation ends with 2.
                           transacoes = buscaTransacoes(componente);
                       } catch (Exception e1) {
                           e1.printStackTrace();
                           return 2;
                       }

                       // procura a transacao cujo cupom corresponde ao nsu digitado
                       if(transacoes != null) {
                           CSIDebug.println(new StringBuffer("MicImprimeTrasacoesPagamento:: processa - transacoes.size() ").append(transacoes.size()).toString());
                           Iterator iterador = transacoes.iterator();
                           while(iterador.hasNext()) {
                               TransacaoPagamento trans = (TransacaoPagamento)iterador.next();
                               CSIDebug.println(new StringBuffer("MicImprimeTrasacoesPagamento:: processa - trans.getNumeroCupom() = ").append(trans.getNumeroCupom()).toString());
                               CSIDebug.println(new StringBuffer("MicImprimeTrasacoesPagamento:: processa - nsu = ").append(nsu).toString());
                               if(trans.getNumeroCupom() == nsu) {
                                   transacaoPagamento = trans;
                                   chaveTransacao = (ChaveTransacao)((Transacao)trans).getChave();
                                   break;
                               }
                           }
                       }

                       // No match: the not-found message is shown and retorno becomes 2, which
                       // sends control back to the coupon prompt below. A display failure is
                       // reported and takes the same way back.
                       if(transacaoPagamento == null) {
                           CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
                           try {
                               control.limpaDisplay("Operador");
                               control.imprimeDisplayOperador(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),"");
                               retorno = 2;
                           }
                           catch (ExcecaoNaoLocal e) {
                               TransacaoErroPerifericos transacaoErro; 
                               transacaoErro = TransacaoErroPerifericos.getTransacao(
                                       "Erro ocorrido em algum periferico", 
                                       e,
                                       componente.getEstadoMacroOperacao(), 
                                       new String[] {getClass().getName()}, 
                                       componente.getNumeroTransacao(), 
                                       componente.getConfiguracao().getNumeroComponente (),
                                       componente.getConfiguracao().getCodigoLoja ());
                               
                               componente.trataExcecaoMic(transacaoErro, "ERRO10");
                               retorno = 2;
                           }
                       }

                       // A transaction already cancelled shows PDV568, waits for VOLTA and ends
                       // the operation. This test runs before the payment-type test.
                       if(transacaoPagamento != null && ((Transacao)transacaoPagamento).getStatus().equals("cancelada")) {
                           try {
                               control.esperaVolta(MensagensPDV.getDescricao("PDV568"), "", "");
                           }
                           catch (ExcecaoNaoLocal e) {
                               TransacaoErroPerifericos transacaoErro;
                               transacaoErro = TransacaoErroPerifericos.getTransacao(
                                       "Erro ocorrido no Display ou Teclado", 
                                       e,
                                       componente.getEstadoMacroOperacao(), 
                                       new String[] {getClass().getName()}, 
                                       getNumeroTransacao(componente), 
                                       componente.getConfiguracao().getNumeroComponente (),
                                       componente.getConfiguracao().getCodigoLoja ());
                               
                               componente.trataExcecaoMic(transacaoErro, "ERRO9");
                           }
                           return 2;
                       }

                       if(transacaoPagamento != null) {
                           // Only the first payment info is examined. A first info of type 10 is
                           // refused with PDV614 and the operation ends with 2.
                           infoPagamento = (InformacoesPagamento)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
                           if(infoPagamento.getTipoPagamento() == 10) {
                               try {
                                   control.esperaVolta(MensagensPDV.getDescricao("PDV614"), "", "");
                               }
                               catch (ExcecaoNaoLocal e) {
                                   TransacaoErroPerifericos transacaoErro;
                                   transacaoErro = TransacaoErroPerifericos.getTransacao(
                                           "Erro ocorrido no Display ou Teclado", 
                                           e,
                                           componente.getEstadoMacroOperacao(), 
                                           new String[] {getClass().getName()}, 
                                           getNumeroTransacao(componente), 
                                           componente.getConfiguracao().getNumeroComponente (),
                                           componente.getConfiguracao().getCodigoLoja ());
                                   
                                   componente.trataExcecaoMic(transacaoErro, "ERRO9");
                               }
                               return 2;
                           }
                       }

                       // A failed search returns to the coupon prompt instead of going on to the
                       // amount check.
                       if(retorno != 0) {
                           continue selecaoNsu;
                       }

                       // solicita o valor do pagamento para confirmar a transacao
                       do {
                           try {
                               control.limpaDisplay("Operador");
                               control.imprimeDisplayOperador(mensagem4, "",0,0);
                               // Money entry field with mask Z.ZZZ.ZZ9,99 and the locale's decimal
                               // and group separators.
                               control.imprimeDisplayOperador (false, false, true, "Z.ZZZ.ZZ9,99", 1, 8, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, "", 1, 0, null, new String[] {"ENTRA", "VOLTA"}, false);
                           }
                           catch (ExcecaoNaoLocal e) {
                               TransacaoErroPerifericos transacaoErro; 
                               transacaoErro = TransacaoErroPerifericos.getTransacao(
                                       "Erro ocorrido no Display", 
                                       e,
                                       componente.getEstadoMacroOperacao(), 
                                       new String[] {getClass().getName()}, 
                                       getNumeroTransacao(componente), 
                                       componente.getConfiguracao().getNumeroComponente (),
                                       componente.getConfiguracao().getCodigoLoja ());
                               
                               componente.trataExcecaoMic(transacaoErro, "ERRO2");
                               return 2;
                           }

                           try {
                               ev  = (EventoTeclado)control.leDados(new long[] {segundos});
                               control.limpaDisplay("Operador");
                           }
                           catch (ExcecaoNaoLocal e) {
                               TransacaoErroPerifericos transacaoErro; 
                               transacaoErro = TransacaoErroPerifericos.getTransacao(
                                       "Erro ocorrido no Display", 
                                       e,
                                       componente.getEstadoMacroOperacao(), 
                                       new String[] {getClass().getName()}, 
                                       getNumeroTransacao(componente), 
                                       componente.getConfiguracao().getNumeroComponente (),
                                       componente.getConfiguracao().getCodigoLoja ());
                               
                               componente.trataExcecaoMic(transacaoErro, "ERRO8");
                               return 2;
                           }

                           // VOLTA on the amount prompt returns to the coupon prompt.
                           if(ev.getTeclaFinalizadora().equals("VOLTA")) {
                               continue selecaoNsu;
                           }
                           // The typed text is converted to a number through the
                           // internationalization parameters before the comparison.
                           valor = inter.reduzPotenciaNum(inter.stringToNumero(ev.getStringLida()));

                           // A zero amount simply asks again. Both branches below read the same
                           // first payment element; only the declared cast differs.
                           if(!valor.equals(CSIBigDecimal.getZero())) {
                               retorno = 0;
                               if(transacaoPagamento.getInfoPagamentos().elementos().nextElement() instanceof InformacoesPagamentoExtensivel) {
                                   infoPagamento = (InformacoesPagamentoExtensivel)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
                               }
                               else {
                                   infoPagamento = (InformacoesPagamento)transacaoPagamento.getInfoPagamentos().elementos().nextElement();
                               }

                               // A mismatch shows PDV564 and continue asks for the amount again.
                               // For example, if the first info holds 25,00 and the operator types
                               // 20,00, the prompt returns; typing 25,00 leaves the loop.
                               if(!valor.equals(infoPagamento.getValorPagamento())) {
                                   try {
                                       control.esperaVolta(MensagensPDV.getDescricao("PDV564"), "", "");
                                       continue;
                                   }
                                   catch (ExcecaoNaoLocal e) {
                                       TransacaoErroPerifericos transacaoErro;
                                       transacaoErro = TransacaoErroPerifericos.getTransacao(
                                               "Erro ocorrido no Display ou Teclado", 
                                               e,
                                               componente.getEstadoMacroOperacao(), 
                                               new String[] {getClass().getName()}, 
                                               getNumeroTransacao(componente), 
                                               componente.getConfiguracao().getNumeroComponente (),
                                               componente.getConfiguracao().getCodigoLoja ());
                                       
                                       componente.trataExcecaoMic(transacaoErro, "ERRO9");
                                       return 2;
                                   }
                               }
                               break;
                           }
                       } while(true);
	                   // A confirmed amount leaves the coupon loop with retorno still 0.
	                   break;
	               }
	               
		       	   // Saves the current state's display message and mask so they can be restored if
		       	   // the selection screen is cancelled.
		       	   EstadoMacroOperacao estadoMacro =  componente.getEstadoMacroOperacao();
		       	   EstadoPDV estadoAtual = null;
		       	   String mensagemDefault = "";
		       	   String mascaraDefault = "";
		       	   if (estadoMacro != null) {
		       	       estadoAtual = (EstadoPDV)estadoMacro.getEstadoAtual();
		       	       if (estadoAtual != null) {
		       	           mensagemDefault = estadoAtual.getMensagemDisplay();
		       	           mascaraDefault = estadoAtual.getMascaraDisplay();
		       	       }
		       	   }
		       	   

                   Collection transacoes = null;

		       	   
	               // The screen offers only what buscaTransacoes keeps: processed transactions
	               // that are either outside every group or the first member of a cancelable
	               // group.
	               try {
						transacoes = buscaTransacoes(componente);
					} catch (Exception e1) {
						e1.printStackTrace();
						return 2;
					}
		       	   if(transacoes != null) {
		       		   // The collection is copied into a typed array because the selection screen
		       		   // takes an array.
		       		   TransacaoPagamento[] transacoesArray = new TransacaoPagamento[transacoes.size()];
		       		   transacoesArray = (TransacaoPagamento[])transacoes.toArray(transacoesArray);

		           	   String titulo = "Cancelamento de Cupom";		       		   
			       	   // Modal selection screen that receives the transactions and the CMOS
			       	   // expense types.
			       	   TelaCancelamentoPagamento tela = new TelaCancelamentoPagamento (
			       			   									componente.getGerenciadorFrames().getFrame(),
			       			   									titulo,
			       			   									true,
			       			   									(ParametrosInternacionalizacao)componente.getConfiguracao().getParametroInternacionalizacao(),
			       			   									transacoesArray,
			       			   									cmos.getTiposDespesas() );
			       	   
			       	   RetornoTelaCancelamentoPagamento retornoTela = (RetornoTelaCancelamentoPagamento)tela.play();
			       	   
			       	   
			       	   // Return type 1 is the cancel button. The saved state message and mask are
			       	   // put back on the operator display, accepting every key, and the operation
			       	   // ends with 2.
			       	   if(retornoTela.getTipoRetorno() == 1) { //botão cancelar
			    	       try {
			                   control.limpaDisplay("Operador");
			                   control.imprimeDisplayOperador(mensagemDefault, mascaraDefault, ConstantesComponentes.TODAS_TECLAS);
			    	       }
			    	       catch (ExcecaoNaoLocal e) {
			    	           TransacaoErroPerifericos transacaoErro;
			    	           transacaoErro = TransacaoErroPerifericos.getTransacao(
			    	                   					"Erro ocorrido no Display ou Teclado", 
			    	                   					e,
			    	                   					componente.getEstadoMacroOperacao(), 
			    	                   					new String[] {getClass().getName()}, 
			    	                   					componente.getNumeroTransacao(), 
			    	                   					componente.getConfiguracao().getNumeroComponente (),
			    			                                componente.getConfiguracao().getCodigoLoja ());
			    	           
			    	           componente.trataExcecaoMic(transacaoErro, "ERRO9");
			    	       }		
			    	       
					       return 2;
			       	   }
			       	   else {
			       		   // Any other return supplies the chosen transaction, and its key becomes
			       		   // chaveTransacao.
			       		   transacaoPagamento = retornoTela.getTransacao();
			       		   chaveTransacao = (ChaveTransacao)((Transacao)transacaoPagamento).getChave();
			       	   }
		   		   }
		           else {
		    	       // With nothing to offer, the not-found and PDV16 messages are shown until
		    	       // VOLTA, and the operation ends with 2.
		    	       CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
		
		    	       try {
		    	           control.esperaVolta(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),MensagensPDV.getDescricao("PDV16"), "");
		    	       }
		    	       catch (ExcecaoNaoLocal e) {
		    	           TransacaoErroPerifericos transacaoErro;
		    	           transacaoErro = TransacaoErroPerifericos.getTransacao(
		    	                   "Erro ocorrido em algum periferico", 
		    	                   e,
		    	                   componente.getEstadoMacroOperacao(), 
		    	                   new String[] {getClass().getName()}, 
		    	                   componente.getNumeroTransacao(), 
		    	                   componente.getConfiguracao().getNumeroComponente (),
		    			           componente.getConfiguracao().getCodigoLoja ());
		    	           
		    	           componente.trataExcecaoMic(transacaoErro, "ERRO10");
		    	       }
		
		           return 2;
		       }
	               
		       // After a successful screen choice, leaves the coupon loop with retorno unchanged.
		       break;
               }
               while (true);
           }
           else {
        	   // Option 1 path. When the key was built from the group, the CMOS key is not
        	   // consulted.
        	   if(!cancelamentoMultiplaTransacao) {
        	       chaveTransacao = cmos.getChaveTransacao(); //Se nao for solicitado o nsu via tecla, presume-se que a transacao foi setada pela mic quando vai gravar a primeira transacao.
          
               // With counter 0, a CMOS key that belongs to a group is moved to the group's first
               // NSU. For key 121 in ["120","121","122"], a new key is built for 120 with the same
               // date, component number and store code.
               if(cmos.getContadorAuxiliar() == 0) {
	               if(listaMultiplasTransacoes != null) {
	            	   String nsuTransacao = new StringBuffer("").append(chaveTransacao.getNumero()).toString();
	            	   
	            	   buscaMultipla:
	            	   for(int i = 0; i < listaMultiplasTransacoes.size(); i++) {
	            		   DadosMultiplasTransacoes dadosMultiplasTransacoes = (DadosMultiplasTransacoes)listaMultiplasTransacoes.get(i);
	            		   ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
	            		   for(int j = 0; j < nsuTransacoes.size(); j++) {
	            			   String nsuTemp = (String)nsuTransacoes.get(j);
	            			   if(nsuTransacao.equals(nsuTemp)) {
		        					chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
		        							componente.getConfiguracao().getNumeroComponente(),
		        								Integer.parseInt((String)nsuTransacoes.get(0)),
		        								componente.getConfiguracao().getCodigoLoja());		            				   
	            				   break buscaMultipla;
	            			   }
	            		   }
	            	   }
	               }
               }
	        }	        	   

               // Loads transacaoPagamento for chaveTransacao. A nonzero result means the lookup
               // failed and has already been reported.
               retorno = recuperaTransacao(componente);

               // On failure the not-found message is shown, a key press is read, and the loop
               // returns to the top. A display failure is reported with ERRO10 and also returns
               // there, with retorno set to 2.
               if(retorno != 0) {
                   CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
		           try {
		               control.limpaDisplay("Operador");
		               control.imprimeDisplayOperador(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),"");
		               ev  = (EventoTeclado)control.leDados(new long[] {segundos});
		               continue;
		           }
		           catch (ExcecaoNaoLocal e) {
		               TransacaoErroPerifericos transacaoErro; 
		               transacaoErro = TransacaoErroPerifericos.getTransacao(
		                       "Erro ocorrido em algum periferico", 
		                       e,
		                       componente.getEstadoMacroOperacao(), 
		                       new String[] {getClass().getName()}, 
		                       componente.getNumeroTransacao(), 
		                       componente.getConfiguracao().getNumeroComponente (),
		                       componente.getConfiguracao().getCodigoLoja ());
		               
		               componente.trataExcecaoMic(transacaoErro, "ERRO10");
		               retorno = 2;
		               continue;
		           }
               }
           }
           
           break;
       } while (true);


       // Only a selection that ended with retorno 0 reaches the confirmation, the cheque checks
       // and the CMOS writes.
       if (retorno == 0) {
    	   // Copies are kept because the cheque check below may point the key and the transaction
    	   // at a group's last member. They are restored before the CMOS writes.
    	   TransacaoPagamento transacaoPagamentoTemp 	= transacaoPagamento;
    	   ChaveTransacao chaveTransacaoTemp 	= chaveTransacao;

    	   if(transacaoPagamento != null) {
    	       //recebe transacao a ser cancelada
    		   String[] teclas =  new String[]{"ENTRA", "VOLTA"};
    		   
    		   if(cancelamentoMultiplaTransacao) { //Se for cancelamento de multipla transacao, so poderah ser cancelada a ultima transacao. Portanto nao deixar a opcao de volta
    			   teclas =  new String[]{"ENTRA"};
    		   }
    		   
    	       try {
               		// A first payment info of type 22 skips both the total and the confirmation
               		// prompt, so valorTransacao keeps the CMOS value.
               		if(((InformacoesPagamento)transacaoPagamento.getInfoPagamentos().elementos ().nextElement ()).getTipoPagamento() != 22) {
	        	       // Sums every payment info. For example, infos of 30,00 and 20,00 give 50,00
	        	       // for the message and the CMOS.
	        	       valorTransacao = CSIBigDecimal.getZero();
	        	       ConjuntoInformacoesPagamento infoPagamentos = transacaoPagamento.getInfoPagamentos();
	        	       Enumeration enumeration = infoPagamentos.elementos();
	        	       while(enumeration.hasMoreElements()) {
	        	           valorTransacao = valorTransacao.add(((InformacoesPagamento)enumeration.nextElement()).getValorPagamento());
	        	       }
	                 
	    
	        	       // The coupon number is padded with zeros to width 6, so 57 becomes 000057.
	        	       // The total is padded with spaces to width 9. The group wording PDV656 or
	        	       // the single wording PDV629 is then appended.
	        	       String mensagem = MensagensPDV.getDescricao("PDV636") +StringUtil.completaString(new StringBuffer("").append(transacaoPagamento.getNumeroCupom()).toString(), 6, '0', true) + " ";
	                   mensagem += StringUtil.completaString(inter.numeroToString(valorTransacao), 9, ' ', true);
	                   if(cancelamentoMultiplaTransacao) {
	                	   mensagem += MensagensPDV.getDescricao("PDV656");
	                   }
	                   else {
	                	   mensagem += MensagensPDV.getDescricao("PDV629");
	                   }
	        	        	
	        	       control.limpaDisplay("Operador");
	                   control.imprimeDisplayOperador(mensagem,"", teclas);
	                   ev  = (EventoTeclado)control.leDados(new long[] {segundos});
	                   control.limpaDisplay("Operador");
	                   
	                   // VOLTA at the confirmation ends the operation with 2. It is not offered
	                   // when the key came from the group.
	                   if(ev.getTeclaFinalizadora().equals("VOLTA")) {
	                       return 2;
	                   }
               		}    
	        	    
	       	   }
	           catch (ExcecaoNaoLocal e) {
	               TransacaoErroPerifericos transacaoErro;
	               transacaoErro = TransacaoErroPerifericos.getTransacao(
	                                           "Erro ocorrido no Display", 
	                                           e,
	                                           componente.getEstadoMacroOperacao(), 
	                                           new String[] {getClass().getName()}, 
	                                           getNumeroTransacao(componente), 
	                                           componente.getConfiguracao().getNumeroComponente (),
	                                           componente.getConfiguracao().getCodigoLoja ());
	               
	               componente.trataExcecaoMic(transacaoErro, "ERRO2");
	               return 2;
	           }
	           
	           //A mensagem será impressa somente caso a transacao a ser cancelada tenha 
	           //algum cheque cadastrado para compensação
	           ArrayList cheques = new ArrayList();
	           // ultimaMultiplaTransacao is set only when the current NSU is already the last
	           // entry of its group. pertenceMultiplaTransacao records that a group contains it.
	           boolean ultimaMultiplaTransacao = false;
	           boolean pertenceMultiplaTransacao = false;
	           // With counter 0, a key in a group is moved to the group's last NSU and that
	           // transaction is reloaded into the field. For key 120 in ["120","121","122"], 122
	           // is loaded, pertence is true and ultima is false, so the cheque block is skipped.
	           // For key 122, ultima is true and the cheques of 122 are listed.
	           if(cmos.getContadorAuxiliar() == 0) {
	                   if(listaMultiplasTransacoes != null) {
	                 	   String nsuTransacao = new StringBuffer("").append(chaveTransacao.getNumero()).toString();
	                 	   
	                 	   buscaUltimaMultipla:
	                 	   for(int i = 0; i < listaMultiplasTransacoes.size(); i++) {
	                 		   DadosMultiplasTransacoes dadosMultiplasTransacoes = (DadosMultiplasTransacoes)listaMultiplasTransacoes.get(i);
	                 		   ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
	                 		   for(int j = 0; j < nsuTransacoes.size(); j++) {
	                 			   String nsuTemp = (String)nsuTransacoes.get(j);
	                 			   if(nsuTransacao.equals(nsuTemp)) {
									    chaveTransacao = new ChaveTransacao(componente.getDataMovimento(),
					    							componente.getConfiguracao().getNumeroComponente(),
					    							Integer.parseInt((String)nsuTransacoes.get(nsuTransacoes.size() - 1)),
					    							componente.getConfiguracao().getCodigoLoja());
					    				recuperaTransacao(componente);
		        						pertenceMultiplaTransacao = true;
		        						if(j == nsuTransacoes.size() - 1) {
		        							ultimaMultiplaTransacao = true;
		        						}
					    			    break buscaUltimaMultipla;
	                 			   }
	                 		   }
	                 	   }
	                   }
	           }
	           // Cheques are examined for a transaction outside every group, or for the last
	           // member of its group.
	           if(!pertenceMultiplaTransacao || (ultimaMultiplaTransacao && pertenceMultiplaTransacao)) {
		           ConjuntoEventoTransacao eventos = transacaoPagamento.getConjuntoEventoTransacoes();
		           Enumeration enumeration = eventos.elementos();
		           while(enumeration.hasMoreElements()) {
		               EventoTransacao evento = (EventoTransacao)enumeration.nextElement();
		               // Only payment items carry a receipt, so other events are ignored.
		               if(evento instanceof ItemPagamento) {
		                   Recebimento rec = ((ItemPagamento)evento).getRecebimento();
		        	       FormasRecebimento forma = null;
		                   try {
		                      	 // Each payment form is read inside its own begin and commit on
		                      	 // the product database.
		                      	 concentrador.getCadastroBancoProdutos().beginTransaction(6);
		                      	 forma = (FormasRecebimento)concentrador.getCadastroFormasRecebimento().busca((ChaveInteira)rec.getFormaRecebimentoAssociada());
		                         concentrador.getCadastroBancoProdutos().commitTransaction();
		                   }
		                   catch (ExcecaoP2k p2k) {
		                       // A rollback failure is ignored. The lookup failure is reported
		                       // with ERRO12 and the operation ends with 2.
		                       try {concentrador.getCadastroBancoProdutos().rollbackTransaction();} catch(ExcecaoLocal local) {}
		                       TransacaoErroBd transacaoErro; 
		                       transacaoErro = TransacaoErroBd.getTransacao(
		                                                "Erro no acesso ao banco de produtos", 
		                                                new ExcecaoObjetoInvalido(),
		                                                componente.getEstadoMacroOperacao(), 
		                                                new String[] {getClass().getName()}, 
		                                                getNumeroTransacao(componente), 
		                                                componente.getConfiguracao().getNumeroComponente (),
		                                                componente.getConfiguracao().getCodigoLoja ());
		                       
		                       componente.trataExcecaoMic(transacaoErro,"ERRO12");
		                       return 2;
		                   }
		                   
		                   // Only receipts whose payment form is a cheque form are collected. A
		                   // cash receipt yields one cheque; a deferred receipt yields one per
		                   // entry, each of which must be a RecebimentoCheque.
		                   if(forma instanceof FormaCheque) {
		                       if(rec instanceof RecebimentoAVista) {
		                           RecebimentoCheque dadoRecebimento = (RecebimentoCheque)((RecebimentoAVista)rec).getRecebimento();
		                           DadosCheque cheque = new DadosCheque();
		                           cheque.setBanco(dadoRecebimento.getBanco());
		                           cheque.setAgencia(dadoRecebimento.getAgencia());
		                           cheque.setConta(dadoRecebimento.getConta());
		                           cheque.setNumCheque(dadoRecebimento.getNumCheque());
		                           cheque.setValor(inter.numeroToString(((DadosRecebimento)dadoRecebimento).getValor()));
		                           cheques.add(cheque);
		                       } else if(rec instanceof RecebimentoAPrazo) {
		                           ConjuntoDadosRecebimento dadosRecebimento = ((RecebimentoAPrazo)rec).getRecebimentos();
		                           Enumeration enumRecebimentos = dadosRecebimento.elementos();
		                           while(enumRecebimentos.hasMoreElements()) {
		                               RecebimentoCheque dadoRecebimento = (RecebimentoCheque)enumRecebimentos.nextElement();
			                           DadosCheque cheque = new DadosCheque();
			                           cheque.setBanco(dadoRecebimento.getBanco());
			                           cheque.setAgencia(dadoRecebimento.getAgencia());
			                           cheque.setConta(dadoRecebimento.getConta());
			                           cheque.setNumCheque(dadoRecebimento.getNumCheque());
			                           cheque.setValor(inter.numeroToString(((DadosRecebimento)dadoRecebimento).getValor()));
			                           cheques.add(cheque);
		                           }
		                       }
		                   }
		               }
		           }
		           // Compares the key's NSU with the last bordero NSU kept in the CMOS. For a last
		           // bordero of 150, key 140 gets a single PDV630 warning if it has cheques, while
		           // key 160 gets one screen per cheque.
		           if(chaveTransacao.getNumero() < cmos.getUltimoBorderoCheques()) {
		               // borderô gerado -> mensagem
		               if(cheques.size() > 0) {
		        	       try {
		                	   String mensagem = MensagensPDV.getDescricao("PDV630");
		                	   
		        	           control.limpaDisplay("Operador");
		        	           control.imprimeDisplayOperador(mensagem,"", new String[]{"VOLTA"});
		        	           ev  = (EventoTeclado)control.leDados(new long[] {segundos});
		        	           control.limpaDisplay("Operador");
		        	           
		        	           // VOLTA at the bordero warning ends the operation with 2.
		        	           if(ev.getTeclaFinalizadora().equals("VOLTA")) {
		        	               return 2;
		        	           }
		        	       }
		        	       catch (ExcecaoNaoLocal e) {
		        	           TransacaoErroPerifericos transacaoErro; 
		        	           transacaoErro = TransacaoErroPerifericos.getTransacao(
		        	                                       "Erro ocorrido no Display", 
		        	                                       e,
		        	                                       componente.getEstadoMacroOperacao(), 
		        	                                       new String[] {getClass().getName()}, 
		        	                                       getNumeroTransacao(componente), 
		        	                                       componente.getConfiguracao().getNumeroComponente (),
		        	                                       componente.getConfiguracao().getCodigoLoja ());
		        	           
		        	           componente.trataExcecaoMic(transacaoErro, "ERRO2");
		        	           return 2;
		        	       }
		               }
		           }
		           else {
		    		   // borderô não gerado -> tela de cheques
		               for(int i = 0; i < cheques.size(); i++) {
		                   DadosCheque cheque = (DadosCheque)cheques.get(i);
		    
		        	       try {
		                           String mensagem = MensagensPDV.getDescricao("PDV631");
		                           // Builds one line per cheque. Bank, agency, account and cheque
		                           // number are zero-padded to widths 3, 4, 7 and 8, and the
		                           // formatted amount is space-padded to width 8.
		                           mensagem += StringUtil.completaString(cheque.getBanco(), 3, '0', true);
		                           mensagem += MensagensPDV.getDescricao("PDV632");
		                           mensagem += StringUtil.completaString(cheque.getAgencia(), 4, '0', true);
		                           mensagem += MensagensPDV.getDescricao("PDV633");
		                           mensagem += StringUtil.completaString(cheque.getConta(), 7, '0', true);
		                           mensagem += MensagensPDV.getDescricao("PDV634");
		                           mensagem += StringUtil.completaString(cheque.getNumCheque(), 8, '0', true);
		                           mensagem += MensagensPDV.getDescricao("PDV635");
		                           mensagem += StringUtil.completaString(cheque.getValor(), 8, ' ', true);
		        	                	
		        	           control.limpaDisplay("Operador");
		                           control.imprimeDisplayOperador(mensagem,"", new String[]{"ENTRA", "VOLTA"});
		                           ev  = (EventoTeclado)control.leDados(new long[] {segundos});
		                           control.limpaDisplay("Operador");
		        	           
		        	           // ENTRA moves on to the next cheque. VOLTA on any cheque ends the
		        	           // whole operation with 2.
		        	           if(ev.getTeclaFinalizadora().equals("VOLTA")) {
		        	               return 2;
		        	           }
		        	       }
		        	       catch (ExcecaoNaoLocal e) {
		        	           TransacaoErroPerifericos transacaoErro; 
		        	           transacaoErro = TransacaoErroPerifericos.getTransacao(
		        	                                       "Erro ocorrido no Display", 
		        	                                       e,
		        	                                       componente.getEstadoMacroOperacao(), 
		        	                                       new String[] {getClass().getName()}, 
		        	                                       getNumeroTransacao(componente), 
		        	                                       componente.getConfiguracao().getNumeroComponente (),
		        	                                       componente.getConfiguracao().getCodigoLoja ());
		        	           
		        	           componente.trataExcecaoMic(transacaoErro, "ERRO2");
		        	           return 2;
		        	       }
		               }
		           }
	           }
    	   }
           // Undoes the move to the group's last member, so the CMOS receives the transaction and
           // key chosen by the operator.
           transacaoPagamento = transacaoPagamentoTemp;
           chaveTransacao = chaveTransacaoTemp;

     	   try {
    		   // Only a positive total is stored, as both the current and the last payment value.
    		   if(valorTransacao != null && valorTransacao.greater(CSIBigDecimal.getZero())) {
	        	   cmos.setValorPagamento(valorTransacao);
	        	   cmos.setValorUltimoPagamento(valorTransacao);
    		   }

               // With counter 0, the group containing the key's NSU is stored in the CMOS. Key 120
               // in a group stores that group; key 130, in no group, leaves whatever was there.
               if(cmos.getContadorAuxiliar() == 0) {
	               if(listaMultiplasTransacoes != null) {
	            	   String nsuTransacao = new StringBuffer("").append(chaveTransacao.getNumero()).toString();

	            	   buscaDadosMultipla:
	            	   for(int i = 0; i < listaMultiplasTransacoes.size(); i++) {
	            		   DadosMultiplasTransacoes dadosMultiplasTransacoes = (DadosMultiplasTransacoes)listaMultiplasTransacoes.get(i);
	            		   ArrayList nsuTransacoes = dadosMultiplasTransacoes.getTransacoes();
	            		   for(int j = 0; j < nsuTransacoes.size(); j++) {
	            			   String nsuTemp = (String)nsuTransacoes.get(j);
	            			   if(nsuTransacao.equals(nsuTemp)) {
	            				   cmos.setDadosMultiplasTransacoes(dadosMultiplasTransacoes);
	            				   break buscaDadosMultipla;
	            			   }
	            		   }
	            	   }
	               }
               }
           
               // When no group is stored, a cancelable one-member group holding just this NSU is
               // created, so the CMOS always ends with a group for the cancellation.
               if(cmos.getDadosMultiplasTransacoes() == null) {
            	   DadosMultiplasTransacoes dadosMultiplasTransacoes = new DadosMultiplasTransacoes();

            	   dadosMultiplasTransacoes.setCancelavel(true);
   	          	   
            	   ArrayList transacoes = new ArrayList();
            	   transacoes.add(new StringBuffer("").append(chaveTransacao.getNumero()).toString());
            	   
            	   dadosMultiplasTransacoes.setTransacoes(transacoes);
            	   
            	   cmos.setDadosMultiplasTransacoes(dadosMultiplasTransacoes);
               }

    	       // The same key is stored as the transaction key, the general key and the last
    	       // payment transaction key. The cancellation flag is set and the payment list is
    	       // cleared.
    	       cmos.setChaveTransacao(chaveTransacao);
    	       cmos.setChave(chaveTransacao);
    	       cmos.setCancelamentoPagamento(true);
    		   cmos.setChaveUltimaTransacaoPagamento(chaveTransacao);
    		   cmos.setListaPagamentos(null);
    	   }
    	   catch (ExcecaoNaoLocal e) {
    	       TransacaoErroPerifericos transacaoErro;
    	       transacaoErro = TransacaoErroPerifericos.getTransacao(
    	               					"Erro ocorrido em algum periferico", 
    	               					e,
    	               					componente.getEstadoMacroOperacao(), 
    	               					new String[] {getClass().getName()}, 
    	               					componente.getNumeroTransacao(), 
    	               					componente.getConfiguracao().getNumeroComponente (),
    	               					componente.getConfiguracao().getCodigoLoja ());
    	       
    	       componente.trataExcecaoMic(transacaoErro, "ERRO10");
           
    	       return 2;
    	   }
       }
       return retorno;
   }

   /**
    * Looks up chaveTransacao in the transaction cadastro inside a database transaction and stores
    * the result in transacaoPagamento. It returns 2 after a failure, reported in every case except
    * a wrong object type. It returns 0 otherwise, including after showing the not-found message
    * for a null result, so callers that need the transaction also test the field.
    */
   private final int recuperaTransacao(Componente componente) {
       GerenciadorCMOS cmos = (GerenciadorCMOS)componente.getPerifericos().getCmos();
       ControladorPerifericos control = componente.getPerifericos();
       CADBancoTransacoes cadTransacoes = null;
       
       // Failure to obtain the transaction database is reported with ERRO13 before any transaction
       // is begun, so there is nothing to roll back.
       try {
           cadTransacoes = componente.getConcentradorCadastros().getCadastroBancoTransacoes();
       }
       catch (ExcecaoLocal e) {
           TransacaoErroBd transacaoErro; 
           transacaoErro = TransacaoErroBd.getTransacao(
        		   					   "Erro no acesso ao banco de transações", 
        		   					   e,
        		   					   componente.getEstadoMacroOperacao(), 
        		   					   new String[] {getClass().getName()}, 
        		   					   componente.getNumeroTransacao(), 
        		   					   componente.getConfiguracao().getNumeroComponente (),
			                           componente.getConfiguracao().getCodigoLoja ());
	            
           componente.trataExcecaoMic(transacaoErro, "ERRO13");
           return 2;
       }
   
       
       try {
		   cadTransacoes.beginTransaction(6);

		   try {
		       CSIDebug.println(new StringBuffer("MicImprimeTrasacoesPagamento:: processa - vai buscar  = ").append(chaveTransacao).toString());
		
		   	   // The key must identify a payment transaction. Any other type throws
		   	   // ClassCastException, which the outer catch handles by rolling back silently and
		   	   // returning 2.
		   	   transacaoPagamento = ((TransacaoPagamento)componente.getConcentradorCadastros().getCadastroTransacoes().busca(chaveTransacao));
			   CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - buscou");
		   }
		   catch (ExcecaoObjetoInexistente e) {
		       try {cadTransacoes.rollbackTransaction();} catch(ExcecaoLocal local) {}
		       TransacaoErroBd transacaoErro; 
		       transacaoErro = TransacaoErroBd.getTransacao(
		    		   		  MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS), 
		    		   		  e,
		    		   		  componente.getEstadoMacroOperacao(), 
		    		   		  new String[] {getClass().getName()}, 
		    		   		  componente.getNumeroTransacao(), 
		    		   		  componente.getConfiguracao().getNumeroComponente (),
		                      componente.getConfiguracao().getCodigoLoja ());
		       
		       componente.trataExcecaoMic(transacaoErro, TRANSACOES_NAO_ENCONTRADAS);
		       return	2;
		   }
		   catch (ExcecaoCADFatal e) {
		        try {cadTransacoes.rollbackTransaction();} catch(ExcecaoLocal local) {}
		        TransacaoErroBd transacaoErro; 
		        transacaoErro = TransacaoErroBd.getTransacao(
		        		   						  "Erro no acesso ao banco de transações", 
		        		   						  e,
		        		   						  componente.getEstadoMacroOperacao(), 
		        		   						  new String[] {getClass().getName()}, 
		        		   						  componente.getNumeroTransacao(), 
		        		   						  componente.getConfiguracao().getNumeroComponente (),
		                                          componente.getConfiguracao().getCodigoLoja ());
		   
            componente.trataExcecaoMic(transacaoErro, MensagensPDV.getDescricao(ERRO_ACESSO_TRANSACOES));
            return	2;
		   }
		   
			// The commit runs only after a lookup that threw nothing.
			cadTransacoes.commitTransaction();
		}
	    catch (ExcecaoLocal e) {
		       try {cadTransacoes.rollbackTransaction();} catch(ExcecaoLocal local) {}
		       TransacaoErroBd transacaoErro; 
		       transacaoErro = TransacaoErroBd.getTransacao(
		    		   					"Erro no acesso ao banco de transações", 
		    		   					e,
		    		   					componente.getEstadoMacroOperacao(), 
		    		   					new String[] {getClass().getName()}, 
		    		   					componente.getNumeroTransacao(), 
		    		   					componente.getConfiguracao().getNumeroComponente (),
                   	                    componente.getConfiguracao().getCodigoLoja ());
		   
		       componente.trataExcecaoMic(transacaoErro, "ERRO13");
		       return	2;
	   }
	   catch (ExcecaoNaoLocal e) {
		       try {cadTransacoes.rollbackTransaction();} catch(ExcecaoLocal local) {}
		       TransacaoErroBd transacaoErro; 
		       transacaoErro = TransacaoErroBd.getTransacao(
		    		   					"Erro no acesso ao banco de transações", 
		    		   					e,
		    		   					componente.getEstadoMacroOperacao(), 
		    		   					new String[] {getClass().getName()}, 
		    		   					componente.getNumeroTransacao(), 
		    		   					componente.getConfiguracao().getNumeroComponente (),
                                	    componente.getConfiguracao().getCodigoLoja ());
		   
		       componente.trataExcecaoMic(transacaoErro, "ERRO13");
		       return	2;
	   }
	   catch (ClassCastException e) {
		   try {cadTransacoes.rollbackTransaction();} catch(ExcecaoLocal local) {}
		   return 2;
	   }       
       
       // A null result is shown to the operator as not found. The loop ends after the first
       // display that succeeds, and a display failure is reported with ERRO10 and returns 2.
       if(transacaoPagamento == null) {
           CSIDebug.println("MicImprimeTrasacoesPagamento:: processa - conjunto vazio");
           do {
	           try {
	               control.limpaDisplay("Operador");
	               control.imprimeDisplayOperador(MensagensPDV.getDescricao(TRANSACOES_NAO_ENCONTRADAS),"");
	               break;
	           }
	           catch (ExcecaoNaoLocal e) {
	               TransacaoErroPerifericos transacaoErro; 
	               transacaoErro = TransacaoErroPerifericos.getTransacao(
	                       "Erro ocorrido em algum periferico", 
	                       e,
	                       componente.getEstadoMacroOperacao(), 
	                       new String[] {getClass().getName()}, 
	                       componente.getNumeroTransacao(), 
	                       componente.getConfiguracao().getNumeroComponente (),
	                       componente.getConfiguracao().getCodigoLoja ());
	               
	               componente.trataExcecaoMic(transacaoErro, "ERRO10");
	               return	2;
	           }
           } while(true);
       }
       return 0;
   }

}
