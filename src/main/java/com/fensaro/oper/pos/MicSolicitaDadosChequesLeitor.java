/*
 * Collects a cheque's clearing code, bank, branch, account and cheque number and attaches them to
 * the payment being filled in the CMOS manager, as a RecebimentoChequeOnLine. The data comes from
 * a document-reader read or from keyboard prompts. processa runs a loop over numbered states (-2
 * menu, -1 clearing code, 0 bank, 1 branch, 2 account, 3 cheque number, 4 split a read string into
 * fields, 5 duplicate check). The ControladorPerifericos handles every display, keyboard and
 * reader call, and the GerenciadorCMOS is read at the start and written at the end. habDesabLeitor
 * switches the reader on and off around a read, and validaCMC7 wraps the CMC7 check. The result
 * follows the documented codes: 0 ok, 1 error, 2 abort.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoLeitorDocumento;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoCheque;
import com.fensaro.info.recebimentos.RecebimentoChequeOnLine;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.validacao.AlgoritmoValidacaoCMC7;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.util.Enumeration;

/**
 * Extends MicDadosCheque, which supplies getParcela, getNumeroTransacao and the
 * transacaoErroGenerico/codigoMensagemGenerico pair used below without being declared here. This
 * class adds the cheque capture step and two private helpers.
 */
public class MicSolicitaDadosChequesLeitor extends MicDadosCheque {

    /**
     * The ENOP and PDV constants are message keys. Each one is resolved through
     * MensagensPDV.getDescricao just before it is printed, so changing a key changes which text
     * the operator or customer display shows, not the flow of the step.
     */
    private static final String NUMERO_BANCO = "ENOP27";
    
    private static final String BANCO_INVALIDO = "ENOP28";
    
        private static final String CMC7_INVALIDO = "ENOP78";
    
    private static final String NUMERO_AGENCIA = "ENOP29";
    
    private static final String NUMERO_CONTA = "ENOP30";
    
    private static final String NUMERO_CHEQUE = "ENOP31";
    
    private static final String DATA_CHEQUE = "ENOP32";
    
    /**
     * Shown when the bank lookup itself throws. BANCO_INVALIDO is shown instead when the lookup
     * runs but consulta answers false.
     */
    private static final String ERRO_ACESSO_BANCOS = "PDV163";
    
    /**
     * INSERE_CHEQUE and DIGITA_DADOS form the first menu. The answer "1" asks for a reader read
     * and "2" asks for manual entry.
     */
    private static final String INSERE_CHEQUE = "PDV1064";

    private static final String DIGITA_DADOS = "PDV1065";
    
    /**
     * Both ERRO_LEITOR_DOC texts are printed together after a failed or blank read. The operator
     * acknowledges them with a key before the menu is drawn again.
     */
    private static final String ERRO_LEITOR_DOC = "PDV1066";
    
    private static final String ERRO_LEITOR_DOC_2 = "PDV1067";
    
    /**
     * Shown on both displays when the captured cheque matches one already attached to a payment in
     * the CMOS.
     */
    private static final String CHEQUE_INVALIDO = "ENOP73";
    
    private static final String NO_LEITOR = "PDV339A";
    
    private static final String INSIRA_CHEQUE = "PDV339";
    
    private static final String COMPENSACAO = "PDV444";
    
    /**
     * Unlike the message keys, this is a parameter name read through
     * ParametrosGeraisPDV.getDescricao. Its value becomes the clearing code whenever the operator
     * is not asked for one.
     */
    private static final String PRACA_COMPENSACAO = "PRACA_COMPENSACAO";
    
    private static final String SOLICITA_COMPENSACAO = "SOLICITA_COMPENSACAO";
    
    /**
     * Parameter name whose value, compared case-insensitively with "true", decides whether the
     * reader menu is shown at all.
     */
    private static final String USA_LEITOR_DOCUMENTOS = "USA_LEITOR_DOCUMENTOS";
    
//-------------------------------------------------------------------- 
// Inicio da declaracao de metodos    
//--------------------------------------------------------------------
    
    /**
     * Obtem os dados do cheque (pelo leitor de documentos ou digitados) e os inclui no recebimento corrente.
    * @param  componente
     * @param  eventoTransicao
    * @return int (0 - transacao ok,;1 - transacao erro ;2 - abort)
     */
    public final int processa(Componente componente, EventoTransicaoEstado eventoTransicao, ParametroMacroOperacao macroOperacao) {
        // State of the capture loop. The loop repeats while the state is below 4, and states 4 and
        // 5 are handled in the same pass that reaches them.
        int situacao;
        ControladorPerifericos control = componente.getPerifericos();
        // Chooses the return code on late failures: a keyboard capture returns 2 and a reader
        // capture returns 1. It starts true and turns false once an EventoLeitorDocumento is
        // accepted.
        boolean usandoTeclado = true;
        // Holds the raw read string, or the 48-zero placeholder used for manual entry, and is
        // later stored on the cheque record through setNomeCliente. It stays empty when the
        // capture loop does not run.
        String codigoLeitorDocumento = "";
        GerenciadorCMOS cmos;
        PDV pdv;
        // Both casts share one try. A component that is not a PDV, or a CMOS that is not a
        // GerenciadorCMOS, is reported as invalid data with ERRO18 and ends the step with 2 before
        // anything is displayed.
        try {
            cmos = (GerenciadorCMOS) control.getCmos();
            pdv = (PDV) componente;
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido",
                    new ExcecaoObjetoInvalido(),
                    componente.getEstadoMacroOperacao(), new String[]
                            { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                            .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2; 
        }
         
        // These five values are what gets copied into the new cheque record after the loop. They
        // are filled by the prompts or by splitting the reader string.
        String numBanco;
        String agencia ;
        String conta ;
        String cheque;
        String compensacao; 
        
        pdv.getConfiguracao().getParametroInternacionalizacao();
        
        boolean solictaDadosCheque = false;
        // SOLICITA_DADOS_CHEQUE turns the capture loop on. Because the comparison ignores case,
        // "TRUE" and "True" both enable it, and any other text leaves it off.
        String indicador = ParametrosGeraisPDV.getDescricao("SOLICITA_DADOS_CHEQUE");
        
        if(indicador.toLowerCase().equalsIgnoreCase("true")) {
            solictaDadosCheque = true;
        } else {
        	solictaDadosCheque = false;
        }
        
        // When cmos.existeDadosRecebimento() is true, all of the work below is skipped and the
        // method returns 0 without touching the displays.
        if (!cmos.existeDadosRecebimento()) {
            // The payment being filled sits in the slot after the stored count,
            // getNumRecebimento()+1. The duplicate search starts from this same index, and the
            // final write goes back to it.
            Recebimento rec = cmos.getRecebimento(cmos.getNumRecebimento()+1);
            String telefone = cmos.getTelefone();
            String rg = cmos.getIdentidade();
            
            // Phone and identity are copied into the cheque record, so null values are turned into
            // empty strings first.
            if (telefone == null) {
                telefone = "";
            }
            if (rg == null) {
                rg = "";
            }            

            numBanco = "";
            agencia = "";
            conta = "";
            cheque = "";
            compensacao = "";
            
            // The ultimo* values are the defaults pre-filled in each prompt. They are seeded from
            // the last cheque of an instalment payment and updated as fields are accepted, so
            // going back with VOLTA shows what was typed before. ultimoNumeroCheque starts as "",
            // which the cheque prompt turns into an empty field.
            String ultimoBanco = null, ultimoNumeroAgencia = null, ultimoNumeroConta = null, ultimoNumeroCheque = "", ultimaCompensacao = null;
            
            // É para solicitar a compensação neste recebimento?
            boolean pedeCompensacao = false;
            // Sim, somente se for pagamento de títulos.
            if (cmos.getTipoDeOperacao().equals("PAGAMENTO_TITULO")) {pedeCompensacao = true;}
            
            // Se não é para pedir compensação...
            if (!pedeCompensacao) {
                CSIDebug.println("MicSolicitaDadosCheques:: Nao pede compensacao");
                // ...pega compensação do parâmetro.
                compensacao = ParametrosGeraisPDV.getDescricao(PRACA_COMPENSACAO).trim();
                
                // Valida compensação do parâmetro
                try {
                    // Only whether the parse succeeds matters here. A parameter such as "12" is
                    // kept as "12", while an empty or non-numeric value is replaced by "000".
                    Integer.parseInt(compensacao);
                } catch (NumberFormatException e) {
                    // Se compensação for inválida, assume como zero.
                    compensacao = "000";
                }
                
                CSIDebug.println("MicSolicitaDadosCheques:: compensacao = " + compensacao);
            }
            
            // Only instalment payments seed the defaults. A cash payment starts every prompt
            // empty.
            if (rec instanceof RecebimentoAPrazo) {
                // The loop keeps only the last element, so the most recently added entry decides
                // the defaults. An empty list leaves obj null, which goes to the debug branch.
                Enumeration e = ((RecebimentoAPrazo) rec).consultaRecebimentos();
                Object obj = null;
                while (e.hasMoreElements()) {
                    obj = e.nextElement();
                }
                if ((obj != null) && (obj instanceof RecebimentoCheque)) {
                    RecebimentoCheque dado = (RecebimentoCheque) obj;
                    
                    if ((dado.getBanco() != null) && (!dado.getBanco().equals(""))) {
                        // A null or empty bank leaves ultimoBanco null. The bank prompt's parse
                        // check later turns that into an empty default.
                        ultimoBanco = StringUtil.zerosEsquerda(dado.getBanco());
                    }
                    ultimoNumeroAgencia =  dado.getAgencia();
                    ultimoNumeroConta = dado.getConta();
                    ultimaCompensacao = dado.getCompensacao();
                } else {
                    CSIDebug.println("Dado Recebimento invalido=" + obj);
                }
            }
            String textoParcela;
            try {
                    // getParcela supplies the text printed in front of most prompts. If it throws
                    // ExcecaoNaoLocal, the inherited generic error pair is reported and the step
                    // aborts with 2.
                    textoParcela = getParcela(pdv);
            }catch(ExcecaoNaoLocal e) {
                    componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                    return 2;
            }
            CSIDebug.println("Dado Recebimento solictaDadosCheque=" + solictaDadosCheque);
            String evento = eventoTransicao.getIdEvento();
            CSIDebug.println("Dado Recebimento evento = "+evento);
            
            boolean ehChequePresente = false;
            // An event id equal to "DEVOLUCAO", in any case, forces the capture even when
            // SOLICITA_DADOS_CHEQUE is off.
            if ( evento != null && evento.equalsIgnoreCase("DEVOLUCAO")) {
                ehChequePresente = true;
            }

            
            // Without either flag the loop is skipped. The record is then built with empty bank,
            // branch, account and cheque number. The clearing code comes from the parameter, or
            // stays empty for a bill payment.
            if (solictaDadosCheque || ehChequePresente) {
                situacao = -2;
                
                boolean usaLeitorDocumentos = false;
                // If reading or trimming the parameter throws, the stack trace is printed and the
                // option stays false. The menu is then skipped and the flow starts at the
                // clearing-code step.
                try{
                	usaLeitorDocumentos = ParametrosGeraisPDV.getDescricao(USA_LEITOR_DOCUMENTOS).trim().equalsIgnoreCase("true");
                }catch(Exception e) {
                	e.printStackTrace();
                }
                // The state checks below run one after another in a single pass. A step that moves
                // to 4 or 5 is therefore finished in the same pass. The loop goes around again
                // only when a step leaves the state below 4, for example a repeated prompt, a step
                // back with VOLTA, or a duplicate cheque typed by hand.
                while (situacao < 4) {
                    CSIDebug.println("MicSolicitaDadosCheques:: Inicio do laco");
                    
                    // resp is reset on every pass, so a bank accepted on an earlier pass cannot
                    // validate a new entry.
                    boolean resp = false;
                    EventoTeclado ev;
                    
                    if ( situacao == -2) {
                    	if (usaLeitorDocumentos) {
                        	try {
                                //Apresenta-se a BACK1 para digitação dos dados do cheque
                                control.limpaDisplay("Operador");
                                control.imprimeDisplayOperador(MensagensPDV.getDescricao(INSERE_CHEQUE), "ZZZZZZZZZZ", new String[] {"ENTRA", "VOLTA"});
                                // The final argument works out to 29 - 10 = 19.
                                control.imprimeDisplayOperador(MensagensPDV.getDescricao(DIGITA_DADOS), "Z", 1, 0, 1, (29 - "ZZZZZZZZZZ".length()) );
                                
                                CSIDebug.println("MicSolicitaDadosCheques:: Lendo a opção digitada: manualmente ou leitor de cmc7");
                                // The answer is read from source 1 only and is cast to
                                // EventoTeclado in the check below.
                                EventoDispositivoEntrada ev1 = control.leDados(new long[] {1L});                                
                                
                                // Aceita VOLTA, ou ENTRA com a opção 1 ou 2; qualquer outra entrada repete o menu
                                if ((((EventoTeclado)ev1).getStringLida().equals("1") || ((EventoTeclado)ev1).getStringLida().equals("2") || !((EventoTeclado)ev1).getTeclaFinalizadora().equals("ENTRA")) && (((EventoTeclado)ev1).getTeclaFinalizadora().equals("VOLTA") || ((EventoTeclado)ev1).getTeclaFinalizadora().equals("ENTRA"))) {
    								// VOLTA at the menu empties every pending input queue and the
    								// keyboard queue, so no leftover key or read reaches the next
    								// step. It then aborts with 2.
    								if (((EventoTeclado)ev1).getTeclaFinalizadora().equals("VOLTA")) {
    									control.getEntradaDeDados().limpaTodasFilasEventos();
    									control.getTeclado().limpaFilaEventos();
                        	            return 2;
    								}
    								String strDig = null;
    								if (((EventoTeclado)ev1).getStringLida().equals("2")) {
    									CSIDebug.println("MicSolicitaDadosCheques:: ESCOLHEU DIGITAR OS DADOS MANUALMENTE");
    									
    									// Manual entry uses 48 zeros as the read string. Because
    									// strDig is all zeros, the keyboard branch below sends the
    									// flow to the clearing-code step, and this placeholder is
    									// what the record later stores through setNomeCliente.
    									strDig = "000000000000000000000000000000000000000000000000";
    									codigoLeitorDocumento = strDig;
                                	} else {
    									CSIDebug.println("MicSolicitaDadosCheques:: ESCOLHEU LER OS DADOS DO CHEQUE NA IMPRESSORA");
    									
    									//Pede para o operador inserir o cheque no leitor CMC7
    									control.limpaDisplay("Operador");
                            			control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(INSIRA_CHEQUE), "ZZZZZZZZZZ", new String[] {"ENTRA", "VOLTA" });
                            			control.imprimeDisplayOperador(MensagensPDV.getDescricao(NO_LEITOR),  "ZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZZ", 1, 0, 1, (control.getDisplay().getNumColunas() - "ZZZZZZZZZZ".length()));
                            			
                            			//Habilita o leitor de CMC7
                            			this.habDesabLeitor(true, control, cmos, componente);
                            			
                            			//Lê o evento de entrada teclado o leitor
                            			ev1 = control.leDados(new long[] { 16L, 1L });

                            			// ENTRA or VOLTA while waiting for the cheque cancels the
                            			// read and redraws the menu, because situacao is still -2
                            			// when continue restarts the loop.
                            			if ( (ev1 instanceof EventoTeclado) && ((((EventoTeclado)ev1).getTeclaFinalizadora().equals("VOLTA")) || (((EventoTeclado)ev1).getTeclaFinalizadora().equals("ENTRA"))) ) {
                            				this.habDesabLeitor(false, control, cmos, componente);
                                    		
                                            // Tecla apertada. Volta para o menu
                                            continue;
                            			}
    								
                                	}
                            		
    								if (ev1 instanceof EventoLeitorDocumento) {
    					                CSIDebug.println("MicSolicitaDadosCheques:: Usando leitor de Cheque");
    					                usandoTeclado = false;

    					                // obter o string lido...
    					                if ( ((EventoLeitorDocumento)ev1).getErro() || (((EventoLeitorDocumento)ev1).getTipoCodigo() != 0) ) {
    					                     CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
    					                    
    					                     control.limpaDisplay("Operador");
    					                     control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_LEITOR_DOC), "ZZZZZZZZZZZZZZZZZZZ", new String[] {"ENTRA", "VOLTA" });
    					                     control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_LEITOR_DOC_2), "ZZZZZZZZZZ", 1, 0, 1, 2 - "ZZZZZZZZZZ".length());
    					                    
    					                     ev1 = control.leDados(new long[] {1L});
    					                     this.habDesabLeitor(false, control, cmos, componente);
    					                     continue;
    					                }
    	 
    					                codigoLeitorDocumento = ((EventoLeitorDocumento)ev1).getCodigo();
    					                	// A read that is blank after trimming is handled the
    					                	// same way as a failed one.
    					                	if (codigoLeitorDocumento.trim().equals("")){
        					                    CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
        					                    
        					                     control.limpaDisplay("Operador");
        					                     control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_LEITOR_DOC), "ZZZZZZZZZZZZZZZZZZZ", new String[] {"ENTRA", "VOLTA" });
        					                     control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_LEITOR_DOC_2), "ZZZZZZZZZZ", 1, 0, 1, 2 - "ZZZZZZZZZZ".length());        					                    
        					                     ev1 = control.leDados(new long[] {1L});
        					                     this.habDesabLeitor(false, control, cmos, componente);
        					                     continue;
    					                	}
    					                // A good read skips every prompt. State 4, later in this
    					                // same pass, splits the fields out of
    					                // codigoLeitorDocumento.
    					                situacao = 4;
                                	} else {
    									CSIDebug.println("MicSolicitaDadosCheques:: Usando teclado");
    									usandoTeclado = true;
    									 
    									if (((EventoTeclado)ev1).getTeclaFinalizadora().equals("VOLTA")) {
    										control.getEntradaDeDados().limpaTodasFilasEventos();
    										control.getTeclado().limpaFilaEventos();
    										
    										return 2;
    									}
    									
    									CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado " + strDig);
    									
    									// strDig is null when option 1 ended with a key the checks
    									// above did not catch, and all zeros for option 2. Both
    									// cases start the manual steps at the clearing-code
    									// prompt.
    									if (strDig == null || strDig.replace('0', ' ').trim().length() <= 0) {
    										situacao = -1;
    									} else {
    										// REMOVENDO OS 18 PRIMEIROS CARACTERES
    										strDig = strDig.substring(18);
    										
    										CSIDebug.println("MicSolicitaDadosChequesLeitor - string lida pelo teclado limpa " + strDig);
    										
    										if(!validaCMC7(strDig)) {
    											CSIDebug.println("MicSolicitaDadosCheques:: CMC7 inválido");
    											try {
    												control.limpaDisplay("Ambos");
    												control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CMC7_INVALIDO));
    												control.imprimeDisplayOperador(MensagensPDV.getDescricao(CMC7_INVALIDO), "", new String[] {"VOLTA"});
    												control.leDados(new long[] {1L});
    												situacao = -2;
    											} catch (ExcecaoNaoLocal e) {
    												TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
    														e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    												componente.trataExcecaoMic(transacaoErro,"ERRO9");                        
    												return 2;
    											}
    										}
    										else {
    											// Extrai banco, agência, conta, cheque e compensação das posições do CMC7 digitado
    											ultimoBanco = strDig.substring(0,3); 
    											numBanco = ultimoBanco;
    											ultimoNumeroAgencia = agencia =strDig.substring(3,7); 
    											ultimoNumeroConta = conta = strDig.substring(20,29);
    											ultimoNumeroCheque = cheque = strDig.substring(11,17);
    											ultimaCompensacao = strDig.substring(8,11);
    											
    											//Monta codigoLeitorDocumento com as letras do CMC7
    											CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod Antes" + codigoLeitorDocumento);
    											codigoLeitorDocumento = codigoLeitorDocumento.substring(0, 26) + "A" + codigoLeitorDocumento.substring(26, 36) +
    																"B" + codigoLeitorDocumento.substring(36, 48) + "C";
    											codigoLeitorDocumento = codigoLeitorDocumento.substring(17);
    											CSIDebug.println("MicSolicitaDadosChequesLeitor - Cod depois" + codigoLeitorDocumento);
    											
    											// Busca o banco no BD para verificar se é valido
    											
    											// Verifica o banco
    											if (!numBanco.trim().equals("")) {
    												try {
    													numBanco = StringUtil.zerosEsquerda(numBanco);
    													ultimoBanco = numBanco;
    												} catch (NumberFormatException e1) {
    													CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro numerico.");
    								                    
    													return 1; // VAI PARA NAO PROCESSAR
    							                    }

    	                                            // Faz a verificacao no banco de bancos
    												try {
    													componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
    													resp = componente.getConcentradorCadastros().getCadastroBanco().consulta(new ChaveString(numBanco));
    													componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
    												} catch (ExcecaoLocal e) {
    													try {
    						                                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
    						                            } catch (ExcecaoLocal f) {
    						                            	//ignora
    						                            }
    							                         
    						                        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, 
    													   componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    						                            componente.trataExcecaoMic(transacaoErro,"ERRO17");
    							                      
    						                        try {
    						                            control.limpaDisplay("Operador");
    									                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] {"VOLTA"});
    										        
    									            
    									        	    control.leDados(new long[] {1L});
    									        	    situacao = -2;
    						                        } catch(ExcecaoNaoLocal ex) {
    						                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
    								                        	ex,
    								                        	componente.getEstadoMacroOperacao(),
    								                        	new String[] {this.getClass().getName()},
    								                        	getNumeroTransacao(componente),
    								                        	componente.getConfiguracao().getNumeroComponente(),
    								                        	componente.getConfiguracao().getCodigoLoja());
    						                               
    						                            componente.trataExcecaoMic(transacaoErro1,"ERRO9");
    						                            
    						                            return 2;
    				                            }
    									            
    				                          
    												} catch (ExcecaoNaoLocal e) {
    													try {
    						                                componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
    						                            } catch (ExcecaoLocal f) {
    						                            	//ignora
    						                            }
    							                         
    						                        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, 
    													   componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    						                            componente.trataExcecaoMic(transacaoErro,"ERRO17");
    							                         
    						                        try {
    						                            control.limpaDisplay("Operador");
    									                control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] {"VOLTA"});
    										        
    									        	    control.leDados(new long[] {1L});
    									        	    situacao = -2;
    						                        } catch(ExcecaoNaoLocal ex) {
    						                            TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
    								                        	ex,
    								                        	componente.getEstadoMacroOperacao(),
    								                        	new String[] {this.getClass().getName()},
    								                        	getNumeroTransacao(componente),
    								                        	componente.getConfiguracao().getNumeroComponente(),
    								                        	componente.getConfiguracao().getCodigoLoja());
    						                               
    						                            componente.trataExcecaoMic(transacaoErro1,"ERRO9");
    						                            
    						                            return 2;
    				                            }
    												}
    		
    												// Trata o resultado da busca
    												if (!resp) {
    						                            try {
    						                                control.limpaDisplay("Ambos");
    						                                control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(BANCO_INVALIDO));
    						                                control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO), "", new String[] {"VOLTA"});
    												        
    												     
    												    	control.leDados(new long[] {1L});
    												    	situacao = -2;
    						                            } catch (ExcecaoNaoLocal e) {
    							                        	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
    																	e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
    							                        	componente.trataExcecaoMic(transacaoErro,"ERRO9");                        
    											        	return 2;
    											        }
    												        
    								 
    												} else {
    													situacao = 5;
    												}
    											} 
    										}
    									}
                                    }
    									
								}
                        	} catch(ExcecaoNaoLocal e) {
                        		TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
                        				e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        	                	componente.trataExcecaoMic(transacaoErro,"ERRO9");               
        	                	return 2;
                        	}
                    	} else {
                    		// With the reader option off, the menu is never shown. Every VOLTA
                    		// that lands back on -2 falls straight through to the clearing-code
                    		// step again.
                    		situacao = -1;
                    	}
                    }
                    
                    
                    if (situacao == -1) {
                        
                        // The clearing code is asked for only in bill payments. Otherwise it
                        // already holds the parameter value and the flow moves straight on to the
                        // bank.
                        if (pedeCompensacao) {
                            try {
                                // Pede ao operador a compensacao do cheque.
                                control.limpaDisplay("Ambos");
                                // The prompt is pre-filled with ultimaCompensacao, which comes
                                // from the previous cheque of an instalment payment or from an
                                // earlier accepted entry.
                                control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(COMPENSACAO), "ZZZ", ultimaCompensacao);
                                ev =  (EventoTeclado)control.leDados(new long[] {1L});
                            } catch (ExcecaoNaoLocal e) {
                    			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
										e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    			componente.trataExcecaoMic(transacaoErro,"ERRO9");
    							return 2;
                            }
                            
                            // VOLTA goes back to the menu. With the reader option off, that means
                            // this same prompt again.
                            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                situacao = -2;
                            } else {
                                
                                int numDig = ev.getNumCaracteresDigitados();
                                // Only the characters actually typed are kept, taken from the end
                                // of the returned string. For example, "000341" with 3 digits
                                // typed gives "341".
                                compensacao = ev.getStringLida().substring(ev.getStringLida().length() - numDig);
                                // A value made only of zeros or blanks is refused by repeating the
                                // prompt. An accepted value also becomes the default shown next
                                // time.
                                if (compensacao.replace('0',' ').trim().equals("")) {
                                    situacao = -1;
                                } else {
                                    ultimaCompensacao = compensacao; 
                                    situacao = 0;
                                }
                            }
                            CSIDebug.println("MicSolicitaDadosChequesLeitor.processa - compensacao = " + compensacao);
                            CSIDebug.println("MicSolicitaDadosChequesLeitor.processa - situacao = " + situacao);
                        } else {
                            // Obteve a compensacao.
                            situacao = 0;
                        }
                    }

                    if (situacao == 0) {                                                 
                        EventoDispositivoEntrada ev1;
                        try {
                            try {
                                // A default that parses to zero, or that cannot be parsed (null
                                // and empty included), is shown as an empty field instead.
                                if (Long.parseLong(ultimoBanco) == 0) {
                                    ultimoBanco = "";
                                }    
                            } catch (Throwable t) {
                                ultimoBanco = "";
                            }
                        	control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(NUMERO_BANCO), "ZZZZ", ultimoBanco);
                        
                            CSIDebug.println("MicSolicitaDadosCheques:: Esperando evento 2...");
                     
                        	// With the reader option on, the bank prompt also accepts a cheque
                        	// read in place of typing, which skips the remaining prompts.
                        	if (usaLeitorDocumentos)
                        		ev1 = control.leDados(new long[] {1L, 16L});
                        	else
                        		ev1 = control.leDados(new long[] {1L});
                            CSIDebug.println("MicSolicitaDadosCheques:: Evento Ocorrido 2...");
                        } catch (ExcecaoNaoLocal e) {
                			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    		componente.trataExcecaoMic(transacaoErro,"ERRO9");                        
							return 2;
                        }
                        if (ev1 instanceof EventoLeitorDocumento) {
                            CSIDebug.println("MicSolicitaDadosCheques:: Usando leitor de Cheque");
                            usandoTeclado = false;
                            // obter o string lido...
                            if ( ((EventoLeitorDocumento)ev1).getErro() || (((EventoLeitorDocumento)ev1).getTipoCodigo() != 0) ) {
                                CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro.");
                                
                                
                                
                                return 1; // VAI PARA NAO PROCESSAR
                            }
                            codigoLeitorDocumento = ((EventoLeitorDocumento)ev1).getCodigo();

                            //Tudo leu OK, então muda o estado do dado.                            
                            numBanco = codigoLeitorDocumento.substring(1,4);

                            situacao = 4;
                        } else {
                            CSIDebug.println("MicSolicitaDadosCheques:: Usando teclado");
                            usandoTeclado = true;
                        // Unlike the later prompts, VOLTA here leaves the whole step with 2
                        // instead of stepping back to the clearing code.
                        if (((EventoTeclado)ev1).getTeclaFinalizadora().equals("VOLTA")) {
                            return 2;
                        }
                            int numDig = ((EventoTeclado)ev1).getNumCaracteresDigitados();
                            numBanco = ((EventoTeclado)ev1).getStringLida().substring(((EventoTeclado)ev1).getStringLida().length() - numDig);
                            // The flow moves to the branch prompt, but the bank check below can
                            // set the state back to 0.
                            situacao = 1;
                        }

                        // A blank bank skips the lookup and, through the else branch, repeats the
                        // bank prompt.
                        if (!numBanco.trim().equals("")) {
                            // A NumberFormatException from StringUtil.zerosEsquerda ends the step
                            // with 1 instead of asking again.
                            try {
                                numBanco = StringUtil.zerosEsquerda(numBanco);
                                ultimoBanco = numBanco;
                            } catch (NumberFormatException e) {
                                CSIDebug.println("MicSolicitaDadosCheques:: Leitura do Cheque com erro numerico.");
                                
                                

                                
                                return 1; // VAI PARA NAO PROCESSAR
                            }

                            // The lookup runs between beginTransaction(6) and commitTransaction on
                            // the bank-products register. resp is what consulta answers for the
                            // bank code as returned by zerosEsquerda.
                            try {
                                componente.getConcentradorCadastros().getCadastroBancoProdutos().beginTransaction(6);
                                resp = componente.getConcentradorCadastros().getCadastroBanco().consulta(new ChaveString(numBanco));
                                componente.getConcentradorCadastros().getCadastroBancoProdutos().commitTransaction();
                            } catch (ExcecaoLocal e) {
                                try {
                                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                                } catch (ExcecaoLocal f) {
                                	//ignora
                                }
                                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, 
									   componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,"ERRO17");
                                try {
                                    control.limpaDisplay("Operador");
                                	control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] {"VOLTA"});
		        
		        	                control.leDados(new long[] {1L});
		        	                situacao = 0;
                                } catch(ExcecaoNaoLocal ex) {
                                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
		                                		ex,
		                                		componente.getEstadoMacroOperacao(),
		                                		new String[] {this.getClass().getName()},
		                                		getNumeroTransacao(componente),
		                                		componente.getConfiguracao().getNumeroComponente(),
		                                		componente.getConfiguracao().getCodigoLoja());
                                   
                                    componente.trataExcecaoMic(transacaoErro1,"ERRO9");
                                    
                                    return 2;
	                            }
                            
                                  
                            } catch (ExcecaoNaoLocal e) {
                                try {
                                    componente.getConcentradorCadastros().getCadastroBancoProdutos().rollbackTransaction();
                                } catch (ExcecaoLocal f) {
                                	//ignora
                                }
                                TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de bancos", e, 
									   componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                componente.trataExcecaoMic(transacaoErro,"ERRO17");
                                try {
                                    control.limpaDisplay("Operador");
                                	control.imprimeDisplayOperador(MensagensPDV.getDescricao(ERRO_ACESSO_BANCOS), "", new String[] {"VOLTA"});
		        
		        	                control.leDados(new long[] {1L});
		        	                situacao = 0;
                                } catch(ExcecaoNaoLocal ex) {
                                    TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
	                                		ex,
	                                		componente.getEstadoMacroOperacao(),
	                                		new String[] {this.getClass().getName()},
	                                		getNumeroTransacao(componente),
	                                		componente.getConfiguracao().getNumeroComponente(),
	                                		componente.getConfiguracao().getCodigoLoja());
                                   
                                    componente.trataExcecaoMic(transacaoErro1,"ERRO9");

                                    return 2;
	                            }
                                
                            }

                            // An unknown bank is shown on both displays and the bank prompt
                            // repeats. This also applies to a bank that came from a reader read,
                            // which replaces state 4 with state 0.
                            if (!resp) {
                                try {
                                    control.limpaDisplay("Ambos");
				                    control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(BANCO_INVALIDO));
				                    control.imprimeDisplayOperador(MensagensPDV.getDescricao(BANCO_INVALIDO), "", new String[] {"VOLTA"});
				        
				        	        control.leDados(new long[] {1L});
				        	
                                    situacao = 0;
                                } catch( ExcecaoNaoLocal e) {
                        			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
											e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                                	componente.trataExcecaoMic(transacaoErro,"ERRO9");
									return 2;
                                }
                               
                            }

                        } else {
                            situacao = 0;
                        }
                    }

                    // Branch prompt. VOLTA goes back to the bank, an all-zero value repeats the
                    // prompt, and an accepted value becomes the default and moves on to the
                    // account.
                    if (situacao == 1) {
                        try {
                            try {
                                if (Long.parseLong(ultimoNumeroAgencia) == 0) {
                                    ultimoNumeroAgencia = "";
                                }
                            } catch (Throwable t) {
                                ultimoNumeroAgencia = "";
                            }
                            
                            control.limpaDisplay("Ambos");
	                        control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(NUMERO_AGENCIA), "ZZZZ", ultimoNumeroAgencia);
	        
	        	            ev = (EventoTeclado)control.leDados(new long[] {1L});
                        } catch (ExcecaoNaoLocal e) {
                			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    		componente.trataExcecaoMic(transacaoErro,"ERRO9");                        
							return 2;
                        }
                        
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 0;
                        } else {
                            int numDig = ev.getNumCaracteresDigitados();
                            agencia = ev.getStringLida().substring(ev.getStringLida().length() - numDig);
                            if (agencia.replace('0',' ').trim().equals("")) {
                                situacao = 1;
                            } else {
                                ultimoNumeroAgencia = agencia;
                                situacao = 2;
                            }
                        }
                    }
                    
                    // Account prompt, with the same rules. VOLTA goes back to the branch, an
                    // all-zero value repeats, and an accepted value becomes the default and moves
                    // on to the cheque number.
                    if (situacao == 2) {
                        try {
                            if (Long.parseLong(ultimoNumeroConta) == 0) {
                                ultimoNumeroConta = "";
                            }    
                        } catch (Throwable t) {
                            ultimoNumeroConta = "";
                        }
                        try {
                            control.limpaDisplay("Ambos");
                            control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(NUMERO_CONTA), "ZZZZZZZZZZ", ultimoNumeroConta);
                            ev = (EventoTeclado)control.leDados(new long[] {1L});
                        } catch (ExcecaoNaoLocal e) {
                			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    		componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 2;
                        }

                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 1;
                        } else {
                            int numDig = ev.getNumCaracteresDigitados();
                            conta = ev.getStringLida().substring(ev.getStringLida().length() - numDig);
                            if (conta.replace('0',' ').trim().equals("")) {
                                situacao = 2;
                            } else {
                                ultimoNumeroConta = conta;
                                situacao = 3;
                            }
                        }
                    }

                    // Cheque-number prompt. An accepted number is not kept in ultimoNumeroCheque,
                    // so when a duplicate sends the flow back here, the field is shown empty.
                    if (situacao == 3) {
                        try {
                            if (Long.parseLong(ultimoNumeroCheque) == 0) {
                                ultimoNumeroCheque = "";
                            }
                        } catch (Throwable t) {
                            ultimoNumeroCheque = "";
                        }
                        
                        try {
                            control.limpaDisplay("Ambos");
                        	control.imprimeDisplayOperador(textoParcela + MensagensPDV.getDescricao(NUMERO_CHEQUE), "ZZZZZZZZZZ", ultimoNumeroCheque);
                            ev = (EventoTeclado)control.leDados(new long[] {1L});
                        } catch (ExcecaoNaoLocal e) {
                			TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
									e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    		componente.trataExcecaoMic(transacaoErro,"ERRO9");
							return 2;
                        }
                        // VOLTA goes back to the account, an all-zero value repeats the prompt,
                        // and any other value jumps straight to the duplicate check.
                        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                            situacao = 2;
                        } else {
                            int numDig = ev.getNumCaracteresDigitados();
                            cheque = ev.getStringLida().substring(ev.getStringLida().length() - numDig);
                            if (cheque.replace('0',' ').trim().equals("")) {
                                situacao = 3;
                            } else {
                                situacao = 5;
                            }
                        }
                    }

                    // The read string must be at least 32 characters long. A shorter one makes a
                    // substring call throw, and the catch below ends the step with 2.
                    if (situacao == 4) { // REMONTA DADOS
                        try {
                            // Banco nas posicoes 1-3, agencia 4-7, compensacao 10-12,
                            // cheque 13-18 e conta 22-31 do codigo lido
        	                        numBanco = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(1,4));  
        	                        agencia = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(4,8)); 
        	                        conta = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(22,32));
        	                        cheque = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(13,19)); 
        	                        compensacao = StringUtil.zerosEsquerda(codigoLeitorDocumento.substring(10,13));              
                            
                            // Only branch, account and cheque number are checked here. If any of
                            // them is all zeros, the step ends with 1 and no record is created.
                            if (agencia.replace('0',' ').trim().equals("") || 
                                    conta.replace('0',' ').trim().equals("") ||
                                    cheque.replace('0',' ').trim().equals("")) {
                                
                                return 1; // VAI PARA NAO PROCESSAR
                            }

                            // Setting state 5 lets the duplicate check below run in this same
                            // pass.
                            situacao = 5;

                            CSIDebug.println("MicSolicitaDadosCheques :: agencia =" + agencia);
                            CSIDebug.println("MicSolicitaDadosCheques :: conta =" + conta);
                            CSIDebug.println("MicSolicitaDadosCheques :: cheque =" + cheque);
                            CSIDebug.println("MicSolicitaDadosCheques :: compensacao =" + compensacao);
                        } catch (Exception e) {
                            CSIDebug.println("MicSolicitaDadosCheques :: Erro na String retornada pelo leitor");  
                            return 2;
                        }
                    }
                    
                    if (situacao == 5) {
                        // The search walks payment slots from the current one,
                        // getNumRecebimento()+1, down to 1 and stops at the first match. Cheques
                        // already attached to the payment being filled therefore count as well.
                        boolean chequeUnico = true;
                        int qtosRecebimentos = cmos.getNumRecebimento()+1;
                        Recebimento recebimento = null;
                        while (qtosRecebimentos > 0 && chequeUnico) {
                            recebimento= cmos.getRecebimento(qtosRecebimentos);
                            
                            if (recebimento instanceof RecebimentoAPrazo) {
                                CSIDebug.println("MicSolicitaDadoCheque :: >>>> a prazo");
                                Enumeration recebimentos = ((RecebimentoAPrazo) recebimento).consultaRecebimentos();
                                DadosRecebimento dadosRec;
                                RecebimentoCheque recAnterior = null;
                                // An instalment payment can hold several entries. Non-cheque
                                // entries are skipped, and each cheque with a non-empty bank is
                                // compared on clearing code, bank, branch, account and cheque
                                // number, with both sides passed through StringUtil.zerosEsquerda
                                // before equals.
                                while (recebimentos.hasMoreElements() && chequeUnico) {
                                    dadosRec = (DadosRecebimento)recebimentos.nextElement();
                                    if (dadosRec instanceof RecebimentoCheque) {
                                        recAnterior = (RecebimentoCheque) dadosRec; 
                                        if ( (recAnterior != null) &&
                                                (recAnterior.getBanco() != null) &&
                                                (!recAnterior.getBanco().equals("")) &&
                                                StringUtil.zerosEsquerda(recAnterior.getCompensacao()).equals(StringUtil.zerosEsquerda(compensacao)) &&
                                                StringUtil.zerosEsquerda(recAnterior.getCompensacao()).equals(StringUtil.zerosEsquerda(compensacao)) &&
                                                (recAnterior.getBanco() != null) && (numBanco != null) &&
                                                (StringUtil.zerosEsquerda(recAnterior.getBanco())).equals(StringUtil.zerosEsquerda(numBanco)) &&
                                                (recAnterior.getAgencia() != null) && (agencia != null) &&
                                                (StringUtil.zerosEsquerda(recAnterior.getAgencia())).equals(StringUtil.zerosEsquerda(agencia)) &&
                                                (recAnterior.getConta() != null) && (conta != null) &&
                                                (StringUtil.zerosEsquerda(recAnterior.getConta())).equals(StringUtil.zerosEsquerda(conta)) &&
                                                (recAnterior.getNumCheque() != null) && (cheque != null) &&
                                                (StringUtil.zerosEsquerda(recAnterior.getNumCheque())).equals(StringUtil.zerosEsquerda(cheque))) {
                                            chequeUnico = false;
                                        }
                                    } else {
                                        continue;
                                    }
                                }
                            } else if (recebimento instanceof RecebimentoAVista) {
                                CSIDebug.println("MicSolicitaDadoCheque :: >>>> a vista");
                                RecebimentoCheque recAnterior = null;
                                if (((RecebimentoAVista) recebimento).getRecebimento() instanceof RecebimentoCheque) {
                                    recAnterior = (RecebimentoCheque) ((RecebimentoAVista) recebimento).getRecebimento(); 
                                    if ((recAnterior != null) &&
                                            (recAnterior.getBanco() != null) &&
                                            (!recAnterior.getBanco().equals("")) &&
                                            (recAnterior.getCompensacao() != null) && (compensacao != null) &&
                                            StringUtil.zerosEsquerda(recAnterior.getCompensacao()).equals(StringUtil.zerosEsquerda(compensacao)) &&
                                            (recAnterior.getBanco() != null) && (numBanco != null) &&
                                            (StringUtil.zerosEsquerda(recAnterior.getBanco())).equals(StringUtil.zerosEsquerda(numBanco)) &&
                                            (recAnterior.getAgencia() != null) && (agencia != null) &&
                                            (StringUtil.zerosEsquerda(recAnterior.getAgencia())).equals(StringUtil.zerosEsquerda(agencia)) &&
                                            (recAnterior.getConta() != null) && (conta != null) &&
                                            (StringUtil.zerosEsquerda(recAnterior.getConta())).equals(StringUtil.zerosEsquerda(conta)) &&
                                            (recAnterior.getNumCheque() != null) && (cheque != null) &&
                                            (StringUtil.zerosEsquerda(recAnterior.getNumCheque())).equals(StringUtil.zerosEsquerda(cheque))) {
                                        chequeUnico = false;
                                    }
                                }
                            }
                            qtosRecebimentos--;
                        }
                    
                        // With no match the state stays 5 and the loop ends. On a match, the
                        // message waits for a key. A reader capture then ends with 1, while a
                        // typed capture goes back to the cheque-number prompt and keeps bank,
                        // branch and account.
                        if (!chequeUnico)  {
                            //APRESENTA A MENSAGEM DE ERRO NOS DOIS DISPLAYS
                            CSIDebug.println("MicSolicitaDadoCheque :: cheque repetido ************************");
                            try {
                                control.limpaDisplay("Ambos");
                                control.imprimeDisplay("Cliente", MensagensPDV.getDescricao(CHEQUE_INVALIDO));
    	                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(CHEQUE_INVALIDO), "", new String[] {"VOLTA"});
        				      
				       	        control.leDados(new long[] {1L});
                            } catch( ExcecaoNaoLocal e) {
                				TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado",
											e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        		componente.trataExcecaoMic(transacaoErro,"ERRO9");                        
    							return 2;
        			        }
    				      
                            if (!usandoTeclado) {
                                return 1;
                            } else {
                                situacao = 3;
                                CSIDebug.println("MicSolicitaDadoCheque :: situacao " + situacao + " ************************");

                            }
                        }
                    }     
                }
                CSIDebug.println("MicSolicitaDadosCheques :: Recebeu todos os dados do Cheque");

            }
            
            
            // For an instalment payment, the cheque is tied to the lowest-numbered instalment in
            // the CMOS instalment set.
            if (rec instanceof RecebimentoAPrazo) {
                int i = 0;
                ConjuntoParcela conj = cmos.getConjuntoParcela();
                               
                Enumeration chaves = conj.chaves();
                while (chaves.hasMoreElements()) {
                    Chave key = (Chave) chaves.nextElement();
                }
                
                try {
                    Enumeration parcsEnum = conj.elementos();
                    int numeroParcela = 0;
                    // The smallest instalment number is found by a running minimum. With numbers
                    // 3, 1, 2 it holds 3, then 1, then stays at 1. An empty set leaves 0 for the
                    // search below.
                    if(parcsEnum.hasMoreElements()){
                        Parcela parcAtual = (Parcela)parcsEnum.nextElement();
                        numeroParcela = parcAtual.getNumero();
                        while(parcsEnum.hasMoreElements()){
                            Parcela parcAux = (Parcela)parcsEnum.nextElement();
                            if(numeroParcela >= parcAux.getNumero()){
                                numeroParcela = parcAux.getNumero();
                            }
                        }
                    }
                    
                    //Obtem a parcela correta a partir do seu número
                    Parcela parc = conj.busca(new ChaveInteira(numeroParcela));
                    
                    RecebimentoChequeOnLine dado = null;
                  
                    //cria um dado recebimento do tipo cheque online com o valor da parcela atual
                    dado = new RecebimentoChequeOnLine(parc.getValor());
                    
                    dado.setValorPresente(dado.getValor());
                    
                    dado.setCodigo(parc.getNumero());
                    
                    dado.setCompensacao(compensacao);
                    dado.setAgencia(agencia);
                    dado.setBanco(numBanco);
                    dado.setConta(conta);
                    
                    Data data = ((DataVenc) parc.getVenceEm()).getData();
                    
                    dado.setData(data);
                    dado.setFone(telefone);
                    dado.setIdentificacaoPessoa(cmos.getCpfCgc());
                    dado.setNumCheque(cheque);
                    dado.setNumeroIdentidade(rg);
                    // The raw read string is stored through setNomeCliente. A reader capture keeps
                    // the full code, and manual entry keeps the zero placeholder.
                    dado.setNomeCliente(codigoLeitorDocumento);
                   
                    // inclui o recebimento cheque online no recebimento a prazo
                    ((RecebimentoAPrazo)rec).incluiRecebimentos(dado);
                } catch (ExcecaoLocal e) {
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(), new String[]
                                { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                	componente.trataExcecaoMic(transacaoErro, "ERRO18");
                	if (usandoTeclado) {
						return 2;
					} else {
						return 1;
					}
                }
            } else if (rec instanceof RecebimentoAVista) {
                try {
                    RecebimentoChequeOnLine dado = null;
                    
                    // A cash payment is charged calculaValorDadoRecebimento minus the discount
                    // when there is one. For example, 100.00 with a 5.00 discount gives 95.00.
                    if (((RecebimentoAVista)rec).getDesconto() != null) {
                        dado = new RecebimentoChequeOnLine(((RecebimentoAVista) rec).calculaValorDadoRecebimento().subtract(((RecebimentoAVista) rec).getDesconto()));
                    } else {
                        dado = new RecebimentoChequeOnLine(((RecebimentoAVista) rec).calculaValorDadoRecebimento());
                    }
                    // The code is fixed at 0 and the date is the component's movement date, since
                    // no instalment is involved.
                    dado.setCodigo(0);
                    CSIDebug.println("MicSolicitaDadosCheques :: Vai setar dados do recebimento a vista");
                    dado.setValorPresente(dado.getValor());
                    dado.setCompensacao(compensacao);
                    dado.setAgencia(agencia);
                    dado.setBanco(numBanco);
                    dado.setConta(conta);
                    dado.setData(componente.getDataMovimento());
                    dado.setFone(telefone);
                    dado.setIdentificacaoPessoa(cmos.getCpfCgc());
                    dado.setNumCheque(cheque);
                    dado.setNumeroIdentidade(rg);
                    dado.setNomeCliente(codigoLeitorDocumento);
                    
                    ((RecebimentoAVista) rec).setRecebimento(dado);
                } catch (ExcecaoLocal e) {
                	TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(), new String[]
                                { this.getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao()
                                .getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                	componente.trataExcecaoMic(transacaoErro, "ERRO18");
                	if (usandoTeclado) {
						return 2;
					} else {
						return 1;
					}
                }
            }
            
            // Writing rec back to the slot it was read from stores the new cheque in the CMOS. A
            // failure is reported with ERRO3 and returns 2 for a typed capture or 1 for a reader
            // capture.
            try {
                cmos.setRecebimento(cmos.getNumRecebimento()+1, rec);
            } catch (ExcecaoNaoLocal e) {
            	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", e, 
                        componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            	componente.trataExcecaoMic(transacaoErro, "ERRO3");
            	if (usandoTeclado) {
					return 2;
				} else {
					return 1;
				}
            }
        } 
        CSIDebug.println("MicSolicitaDadosCheques :: FIM OK ");
        // Also reached when the CMOS already held payment data and nothing was captured.
        return 0;
    }
        
    /**
     * Does nothing when the controller has no document reader. Otherwise it enables or disables
     * the reader and records that state in the CMOS; a CMOS failure is only printed. A device
     * failure is reported with ERRO31 and not passed on, so the caller continues with its read or
     * its menu as if the call had succeeded.
     */
    private void habDesabLeitor(boolean habilita, ControladorPerifericos control, GerenciadorCMOS cmos, Componente componente) {
        try {
            if(control.getLeitorDocumento() != null) {
                if(habilita) {
                    CSIDebug.println("MicSolicitaDadosChequesLeitor :: habDesabLeitor:: Vai habilitar Periferico");
                    control.getLeitorDocumento().habilita();
                    System.out.println("MicHabilitaLeitorDocumento :: Habilita na CMOS");
                    try{
                            cmos.setLeitorDocumentoHabilitado(true);
                    }catch (ExcecaoNaoLocal e) {
                            e.printStackTrace();
                    }
                }
                else {
                    CSIDebug.println("MicSolicitaDadosChequesLeitor :: habDesabLeitor:: Vai desabilitar Periferico");
                    control.getLeitorDocumento().desabilita();
                    System.out.println("MicHabilitaLeitorDocumento :: Habilita na CMOS");
                    try{                       
                            cmos.setLeitorDocumentoHabilitado(false);
                    }catch (ExcecaoNaoLocal e) {
                            e.printStackTrace();
                    }
                }
            }
    }catch (ExcecaoPerifericos e) {
       	TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no leitor de Documento",e,componente.getEstadoMacroOperacao(), new String[] {this.getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
        componente.trataExcecaoMic(transacaoErro,"ERRO31");
    }       
    }
    
    /**
     * Returns the answer of AlgoritmoValidacaoCMC7.valida for the given string, unchanged.
     */
    private boolean validaCMC7(String valor) {
    	if(AlgoritmoValidacaoCMC7.valida(valor)) {
    		return true;
    	}
    	return false;
    }
   
}
