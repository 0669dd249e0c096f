/*
 * Helper steps for a point-of-sale micro-operation that list installment plans for a receipt
 * event, show optional purchase-protection lines, and read the operator's key on the operator
 * display. processaEventoRotativo loads the event's plans, keeps those with a fixed number of
 * installments, and sorts them by installment count. It then filters them by the event's minimum
 * installment and, when the customer has credit data, by a configured share of the available
 * limit, returning numbered PlanoEvento entries. solicitaValor reads one key and either returns a
 * typed item number or records navigation state in instance fields. The display routines need
 * control and cmos to be set before they run.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosClienteCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.planosPagamentos.ConjuntoParcela;
import com.fensaro.info.planosPagamentos.EventoRecebimento;
import com.fensaro.info.planosPagamentos.Parcela;
import com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.dictionaries.ExcecaoCampoNaoEncontrado;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.exceptions.ExcecaoTEF;
import com.fensaro.services.exceptions.ExcecaoVolta;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import com.fensaro.util.Procedimentos;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;


public class MicExibePlanosEvento extends MicroOperacao {

    /**
     * Peripheral controller used for every clear, print and read on the operator display; it must
     * be set before any display method runs.
     */
    private ControladorPerifericos control;
    /**
     * Register store read for the card flag that decides whether installments are recomputed, and
     * for the customer's credit data used in the limit check.
     */
    private GerenciadorCMOS cmos;
    /**
     * Toggled by the CREDITO_DIGITAL key in solicitaValor; controlarCamposCompraProtegida uses it
     * as the visibility of every protection field it writes.
     */
    private boolean exibeCompraProtegida = false;
    /**
     * When true, CREDITO_DIGITAL does not toggle protection and instead falls through to the
     * numeric branch of solicitaValor.
     */
    private boolean ehCartaoCredito = false;
    /**
     * Last special key read by solicitaValor; set whenever that method returns 0 for a key other
     * than CREDITO_DIGITAL.
     */
    private String teclaNavegacaoEvento = "";
    /**
     * True after a navigation key (LIMPA, PAGE_DOWN, the configured page keys or X), false after
     * EMITE_LEITURA; callers read it together with teclaNavegacaoEvento.
     */
    private boolean ehNavEvento = false;
    /**
     * Replaced on each processaEventoRotativo call and left holding only fixed-installment plans
     * after filtering.
     */
    private CSIVector planosRotativo = new CSIVector();
    /**
     * Starts true; while it is false, CREDITO_DIGITAL changes nothing and solicitaValor simply
     * returns 0.
     */
    private boolean clienteTemAutorizacaoParaSeguro = true;

    // Ordena os planos pelo numero de parcelas
    private class Comparador implements Comparator {
        /**
         * Orders ascending by installment count and returns 0 on ties. Because Arrays.sort on
         * objects is stable, plans with equal counts keep the order the database returned them in.
         */
        public int compare(Object p1, Object p2) {
            int v1 = ((PlanoNumeroParcelasFixas) p1).getParcelas().tamanho();
            int v2 = ((PlanoNumeroParcelasFixas) p2).getParcelas().tamanho();
            if (v1 < v2) {
                return -1;
            }
            if (v1 > v2) {
                return 1;
            }
            return 0;
        }

        /**
         * This overloads rather than overrides Object.equals and compares by identity through
         * super, so Arrays.sort never calls it.
         */
        public boolean equals(PlanoNumeroParcelasFixas dados2) {
            return super.equals(dados2);
        }
    }

    /**
     * Rows of purchase-protection values. Element k (from 0) fills the dictionary fields
     * LINHA(k+1)_SEGURO_*.
     */
    Vector camposCompraProtegida = new Vector();

    /**
     * Always returns 2 after the operator acknowledges the message. Display failures while showing
     * it are only logged, so the caller still gets 2.
     */
    private final int processaErro(String constMensagemErro, 
                                   boolean mensagemTEF,
                                   ExcecaoTEF mensagemErro) 
                                   throws ExcecaoNaoLocal {
        CSIDebug.println(mensagemErro);
        try {
            String mensagem;
            // A non-TEF call passes a message key that is resolved here; a TEF call passes text
            // that is displayed as is.
            if (mensagemTEF == false) {
                mensagem = MensagensPDV.getDescricao(constMensagemErro);
            } else {
                mensagem = constMensagemErro;
            }
            String msgCTF = mensagemErro.getMensagemCTF();
            // A non-empty CTF text from the exception takes priority over the resolved message
            // when the call is not TEF, and only VOLTA is offered to dismiss it.
            if (!mensagemTEF && (msgCTF != null) 
                                && mensagemErro.getMensagemCTF().trim().length() > 0)
            {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagemErro.getMensagemCTF(),
                                               "",
                                               new String[]{"VOLTA"});
                // Blocks until one key is read; the key itself is ignored.
                control.leDados(new long[]{1L});
            } else {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(mensagem,
                                               "",
                                               new String[]{"VOLTA","ENTRA"});
                control.leDados(new long[]{1L});
            }
        } catch (ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
        return 2;
    }
    /**
     * Writes the protection rows into the dictionary, then redraws the event screen once. With a
     * null or empty vector nothing is written and no screen is shown.
     */
    private void controlarCamposCompraProtegida(PDV pdv){
    	CSIDebug.println("MicExibePlanosEventos :: controlarCamposCompraProtegida :: Iniciou o metodo");
    	
    	String tipoEvento = "evento";
    	Dicionario dic = pdv.getDicionario();
    	String numFormatada = MensagensPDV.getDescricao("LB_COMPRA_PROTEGIDA");
    	// For example, a vector of [row, null, row] fills LINHA1 and LINHA3. LINHA2 is left
    	// untouched because i still advances past the null element.
    	if(camposCompraProtegida != null && !camposCompraProtegida.isEmpty()){
	    	
	    	Enumeration enumeration = camposCompraProtegida.elements();
	    	int i = 1;
	    	while(enumeration.hasMoreElements()){
	    		CamposCompraProtegida element = (CamposCompraProtegida) enumeration.nextElement();
	    		
	    		// Every non-null element rewrites the shared COMPRA_PROTEGIDA label and
	    		// visibility, so the last row processed decides their final state.
	    		if(element != null){
			    	try {
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setValorAtual(numFormatada);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_NUM_PARCELA")).setValorAtual(element.getNumParcela());
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_PARCELA")).setValorAtual(element.getValorParcela());
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_TOTAL")).setValorAtual(element.getValorTotal());
						
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_NUM_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_PARCELA")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("LINHA"+i+"_SEGURO_VALOR_TOTAL")).setVisivel(exibeCompraProtegida);
						((CampoCompleto)dic.getConjuntoCampos().getCampo("COMPRA_PROTEGIDA")).setVisivel(exibeCompraProtegida);
						// The screen shown after the loop uses the event type of the last non-null
						// row, or "evento" if no row was processed.
						tipoEvento = element.getTipoEvento();
						
					} catch (ExcecaoCampoNaoEncontrado e) {
						// A missing dictionary field is reported as ERRO18 for that row only; the
						// loop goes on with the next row.
						TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido
								.getTransacao(
									"Campo do dicionário não encontrado",
									e,
									pdv
										.getEstadoMacroOperacao(),
									new String[] { getClass()
									.getName() },
									pdv.getNumeroTransacao(),
									pdv
									.getConfiguracao()
									.getNumeroComponente(),
									pdv
									.getConfiguracao()
									.getCodigoLoja());
						pdv.trataExcecaoMic(transacaoErro, "ERRO18");
					}
	    		}
				i++;
	    	}
	    	try {
	    		// Any failure while drawing the screen is swallowed, so the toggle in
	    		// solicitaValor still returns 0.
	    		pdv.getGerenciadorFrames().exibeTela(tipoEvento, dic);
			} catch (Exception e) {}    			
		}
    	
    	CSIDebug.println("MicExibePlanosEventos :: controlarCamposCompraProtegida :: Final o metodo");
	}
    
    /**
     * Returns the typed item number, or 0 when a special key was handled, in which case
     * ehNavEvento and teclaNavegacaoEvento tell the caller which key it was. VOLTA is reported by
     * throwing ExcecaoVolta.
     */
    private int solicitaValor(Componente componente, 
                              CSIBigDecimal valorMinimoDepositoEvento, 
                              CSIBigDecimal valorSaldoEmAberto, Dicionario dic)
                              throws ExcecaoLocal, ExcecaoNaoLocal {
        ParametrosInternacionalizacao inter = componente
                .getConfiguracao()
                .getParametroInternacionalizacao();
        
        PDV pdv = (PDV)componente;
        
        
        // The up and down page keys come from configuration, so they are compared after the fixed
        // key names below.
        String teclaSetaNavegacaoPlanoParaCima = ParametrosGeraisPDV.getDescricao("PAGE_UP");
        String teclaSetaNavegacaoPlanoParaBaixo = ParametrosGeraisPDV.getDescricao("PAGE_DOWN");
        

        try {
            control.limpaDisplay("Operador");
            // Prompt line first, then the numeric input field that lists the only keys allowed to
            // finish the entry.
            control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV524"),
                                           "",
                                           0,
                                           0);
            control.imprimeDisplayOperador(false,
                                           false,
                                           true,
                                           "ZZZ",
                                           1,
                                           18,
                                           inter.getSeparadorDecimal(),
                                           inter.getSeparadorGrupo(),
                                           false,
                                           MensagensPDV.getDescricao("PDV525"),
                                           1,
                                           0,
                                           null,
                                           new String[]{"ENTRA",
                                                        "VOLTA",
                                                        "X",
                                                        "LIMPA",
                                                        "CREDITO_DIGITAL",
                                                        "PAGE_DOWN",
                                                        "EMITE_LEITURA",
                                                        teclaSetaNavegacaoPlanoParaBaixo,
                                                        teclaSetaNavegacaoPlanoParaCima
                                           },
                                           false);
        } catch (ExcecaoNaoLocal e) {
            // Display failures are recorded as ERRO2 and rethrown, so no key is read.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                    .getTransacao(
                        "Erro ocorrido no Display",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] { getClass().getName() },
                        getNumeroTransacao(componente),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            throw e;
        }

        
        EventoTeclado ev = null;
        String opcao = "";
        try {
            // Reads exactly one entry; a read failure is recorded as ERRO8 and rethrown.
            ev = (EventoTeclado) control.leDados(new long[]{1L});
            control.limpaDisplay("Operador");
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos
                          .getTransacao(
                                  "Erro ocorrido no Display",
                                  e,
                                  componente.getEstadoMacroOperacao(),
                                  new String[] { getClass().getName() },
								  getNumeroTransacao(componente),
								  componente.getConfiguracao().getNumeroComponente(),
								  componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO8");
            throw e;
        }
        
        
            
        CSIDebug.println("Teste :: Tecla digitada ::" + ev.getTeclaFinalizadora());
        if (ev.getTeclaFinalizadora().equals("VOLTA")) {
            throw new ExcecaoVolta();
        }
        else if(ev.getTeclaFinalizadora().equals("CREDITO_DIGITAL") && !ehCartaoCredito){
        	CSIDebug.println("Teste :: Tecla digitada :: TECLA_CREDITO_DIGITAL");
        	CSIDebug.println("Teste :: Cliente tem autorização para seguro ? " + clienteTemAutorizacaoParaSeguro);
        	CSIDebug.println("Teste :: Pode exibir seguro ? " + exibeCompraProtegida);
        	
        	// Each press flips visibility and redraws. For example, a first press sets
        	// exibeCompraProtegida from false to true and shows the rows, and a second press hides
        	// them again.
        	if(clienteTemAutorizacaoParaSeguro){
        		if(exibeCompraProtegida){
	        		exibeCompraProtegida = false;
	        		controlarCamposCompraProtegida(pdv);
        		}else {
        			exibeCompraProtegida = true;
        			controlarCamposCompraProtegida(pdv);
        			
        		}
        	}
        	return 0;
        } 
        else if(ev.getTeclaFinalizadora().equals("LIMPA") || ev.getTeclaFinalizadora().equals("PAGE_DOWN")){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals(teclaSetaNavegacaoPlanoParaBaixo)){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals(teclaSetaNavegacaoPlanoParaCima)){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }else if(ev.getTeclaFinalizadora().equals("X")){
        	ehNavEvento = true;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();
        	return 0;
        }
        else if(ev.getTeclaFinalizadora().equals("EMITE_LEITURA")){
        	ehNavEvento = false;
        	teclaNavegacaoEvento = ev.getTeclaFinalizadora();        	
        	return 0;        	
        }
        else {
        	// Any other finishing key, ENTRA included, is treated as a typed number.
        	// Integer.parseInt throws NumberFormatException when the text is empty or not digits.
        	opcao = ev.getStringLida();
            int retorno = Integer.parseInt(opcao);
        	CSIDebug.println("MicExibePlanosEvento::solicitaValor::valorLido - " + retorno);
        	return retorno;
        }
    }

    private final FormasRecebimento buscaFormaRecebimento(Componente componente,
            ChaveInteira forma)
            throws ExcecaoP2k {
componente.getPerifericos().getCmos();
componente.getPerifericos();
FormasRecebimento formaRecebimento = null;
componente.getDataMovimento();
CADBancoProdutos bancoProdutos;
CadastroFormasRecebimento cadastroFormasRecebimento;
// A failure to obtain either catalog is recorded as ERRO20 and rethrown before any transaction is
// opened.
try {
bancoProdutos = componente.getConcentradorCadastros().getCadastroBancoProdutos();
cadastroFormasRecebimento = componente.getConcentradorCadastros().getCadastroFormasRecebimento();
} catch (ExcecaoP2k e) {
TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
    "Erro no acesso ao banco de dados",
    e,
    componente.getEstadoMacroOperacao(),
    new String[] {getClass().getName()},
    getNumeroTransacao(componente),
    componente.getConfiguracao().getNumeroComponente(),
    componente.getConfiguracao().getCodigoLoja());
componente.trataExcecaoMic(transacaoErro, "ERRO20");
throw e;
    }
try {
// Looks up the receipt form inside its own transaction, so every exit either commits or rolls
// back.
bancoProdutos.beginTransaction(6);
formaRecebimento = cadastroFormasRecebimento.busca(forma);
bancoProdutos.commitTransaction();
} catch (ExcecaoObjetoInexistente e) {
// Rollback errors are ignored so the original exception is the one that propagates.
try {bancoProdutos.rollbackTransaction();} catch (Exception ee) {}
throw e;
} catch (ExcecaoP2k e) {
    try {bancoProdutos.rollbackTransaction();} catch (Exception ee) {}
TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao(
"Erro no acesso ao banco de dados",
e,
componente.getEstadoMacroOperacao(),
new String[] {getClass().getName()},
getNumeroTransacao(componente),
componente.getConfiguracao().getNumeroComponente(),
componente.getConfiguracao().getCodigoLoja());
componente.trataExcecaoMic(transacaoErro, "ERRO20");
throw e;
}
CSIDebug.println("MicExibePlanoEvento :: buscaFormasRecebimento() :: " + formaRecebimento);
return formaRecebimento;
    }
    /**
     * Returns the plans that qualify, numbered from numeroItem upward. If loading plans fails, it
     * returns an empty vector; if a calculation fails, it returns the entries built so far.
     */
    private CSIVector processaEventoRotativo(Componente componente,
                                             EventoRecebimento eventoRecebimento,
                                             EventoTransicaoEstado evento,
                                             CSIBigDecimal valorRecebimento, int numeroItem) {
        planosRotativo = new CSIVector();
        CSIVector planosEvento = new CSIVector();

        Vector vetor = null;
        int op = 0,
               tamanho = 0;
        Parcela primeiraParcela;
        Object[] planosArray = null;
            ParametrosInternacionalizacao inter = componente
                    .getConfiguracao()
                    .getParametroInternacionalizacao();

            CSIBigDecimal valor = valorRecebimento;
            try {
            // Loads the plans linked to the event. ExcecaoP2k ends the method with an empty result
            // and nothing reported.
            planosRotativo = buscaPlanosBanco(componente, componente.getConcentradorCadastros(),eventoRecebimento.getPlanos());
            } catch (ExcecaoP2k e) {
                return planosEvento;
            }

            try {
               
                // op counts included plans starting from 1, so op - 1 in the log is the 1-based
                // position of the plan just added.
                op = 1;
                
                tamanho = planosRotativo.size();
                CSIVector planosNumParFixas = new CSIVector();
                // Only PlanoNumeroParcelasFixas entries survive; other plan types are dropped
                // before sorting.
                for(int i =0; i < tamanho; i++){
                	PlanoPagamento plano = (PlanoPagamento) planosRotativo.elementAt(i);
                	if(plano instanceof PlanoNumeroParcelasFixas){
                		planosNumParFixas.add(plano);
                	}
                }
                planosRotativo = planosNumParFixas;
                tamanho = planosRotativo.size();
                planosArray = Procedimentos.toArray(planosRotativo.elements(),tamanho);
                Arrays.sort(planosArray, new Comparador());
                for (int i = 0; i < tamanho; i++) {
                    
                    PlanoNumeroParcelasFixas plano =
                        (PlanoNumeroParcelasFixas) planosArray[i];
                    
                    ConjuntoParcela parcelas = null;
                    // With the card flag set, the installments stored on the plan are used.
                    // Otherwise installment dates and values are recomputed from the received
                    // amount and the movement date.
                    if(cmos.getCartaoFacilita()){
                        parcelas = plano.getParcelas();
                    }else{
                        vetor = calculaDatas(componente, plano);
                        parcelas = plano.calculaParcelas(vetor,
                        										valor,
                        										componente.getDataMovimento(),
                        										inter);
                    }
                    primeiraParcela =
                        (Parcela) parcelas.elementos().nextElement();
                    
                    // menorValParcela starts at the first installment and is lowered to the
                    // smallest value in the set. For example, installments 40, 35 and 35 give 35.
                    CSIBigDecimal valorPlano = CSIBigDecimal.ZERO;
                    CSIBigDecimal menorValParcela = CSIBigDecimal.ZERO;
                    if(primeiraParcela != null){
                        menorValParcela = primeiraParcela.getValor();
                    }
                        
                    for(Enumeration enumeration = parcelas.elementos(); enumeration.hasMoreElements(); ){
                        Parcela parcela = (Parcela) enumeration.nextElement();
                        if(menorValParcela.greater(parcela.getValor())){
                            menorValParcela = parcela.getValor();
                        }
                    }
                    valorPlano = plano.getTotalParcelas();
                    
                    // The first installment, not the smallest one, must reach the event's minimum
                    // installment value.
                    if (primeiraParcela.getValor().greaterOrEquals(eventoRecebimento.getValorMinimoParcela())){
                        
                        DadosClienteCrediario dadosClienteCrediario = cmos.getDadosClienteCrediario();
                        
                        // The limit check runs only when the credit data and both its autonomy and
                        // available-limit values are present; otherwise the plan is added without
                        // a limit check.
                        if((dadosClienteCrediario != null
                        		&& dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado() != null)
                        		&& dadosClienteCrediario.getValLimiteDisponivel() != null){
                        	
                        	CSIBigDecimal valAutonomia = CSIBigDecimal.ZERO;
                        	valAutonomia = dadosClienteCrediario.getValorAutonomiaPrivateOuBandeirado();
                        	
                        	CSIBigDecimal valLimiteVda = CSIBigDecimal.ZERO;
                        	valLimiteVda = dadosClienteCrediario.getValLimiteDisponivel();
                        	
                        	// Default share is 30. If reading or parsing the parameter fails,
                        	// valPercentualLimite keeps the value 30 built on the previous line.
                        	String percentualControle = "30";
                        	CSIBigDecimal valPercentualLimite = new CSIBigDecimal(percentualControle);
                        	try {
                        		percentualControle = ParametrosGeraisPDV.getDescricao("PORCENTAGEM_LIMITE_VENDA_EVENTO_ROTATIVO");
                        		valPercentualLimite = new CSIBigDecimal(percentualControle);
							} catch (Exception e) {
								percentualControle = "30";
							}
                        	
                        	// Turns the percentage into a fraction. For example, 30 becomes 0.30,
                        	// so a plan total of 1000 needs an available limit of at least 300 to
                        	// be listed.
                        	valPercentualLimite = valPercentualLimite.divide(CSIBigDecimal.CEM,2,4);
                        	
                        	// o plano so entra se o percentual configurado do total couber no limite disponivel
                        	if(valorPlano.multiply(valPercentualLimite).lesserOrEquals(valLimiteVda)){
                        		// Each included plan takes the current item number, which then
                        		// advances, so the numbering stays contiguous across the included
                        		// plans.
                        		PlanoEvento planoEvento =
                        			new PlanoEvento(
                        					numeroItem,
                        					plano.getCodigo(),
                        					plano.getNome(),
                        					parcelas.tamanho(),
                        					menorValParcela,
                        					valorPlano,
                        					eventoRecebimento.getTipoEvento(), plano);
                        		planosEvento.add(planoEvento);
                        		op++;
                        		numeroItem += 1;
                        		CSIDebug
                        		.println("MicExibePlanosEvento::processaEventoRotativo:: Evento rotativo incluido (posicao / codigo plano) - "
                        				+ (op - 1) + " - " + plano.getCodigo());
                        	}
                        }
                        else {
                	          	PlanoEvento planoEvento =
                            	              new PlanoEvento(numeroItem,
                            	                              plano.getCodigo(),
                            	                              plano.getNome(),
                            	                              parcelas.tamanho(),
                            	                              menorValParcela,
                            	                              valorPlano,
                            	                              eventoRecebimento.getTipoEvento(),
                            	                              plano);
                      	            	planosEvento.add(planoEvento);
                      	            	op++;
                      	            	numeroItem += 1;
                      	            	CSIDebug
                      	            	                .println("MicExibePlanosEvento::processaEventoRotativo:: Evento rotativo incluido (posicao / codigo plano) - "
                      	            	                                + (op - 1) + " - " + plano.getCodigo());
                        }
                    }
            }
        } catch (ExcecaoLocal e) {
            // A calculation failure is recorded as ERRO18 and ends the loop; the plans added
            // before it are still returned.
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao(
                        "Dado inválido",
                        e,
                        componente.getEstadoMacroOperacao(),
                        new String[] {getClass().getName()},
                        componente.getNumeroTransacao(),
                        componente.getConfiguracao().getNumeroComponente(),
                        componente.getConfiguracao().getCodigoLoja());

                componente.trataExcecaoMic(transacaoErro, "ERRO18");
        }

        return planosEvento;
    }
    
    /**
     * Reads configuration keys FAIXA_SEGURO_COMPRA_PROTEGIDA_1 to _30 in order and returns one
     * inner Vector of comma-separated strings per key that exists.
     */
    private Vector buscaConstanteCompraProtegida(){
      Vector vetor1 = new Vector();
      
      for(int j = 1; j <= 30; j++){
        // Missing numbers are skipped without leaving a gap, so an inner list's position is not
        // its key number.
        boolean existe = ParametrosGeraisPDV.existeConstante("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j);
        if(existe == true){
          Vector vetor2 = new Vector();
          // Only the whole value is trimmed. For example, "a, b" splits into "a" and " b", with
          // the space kept.
          String linha = ParametrosGeraisPDV.getDescricao("FAIXA_SEGURO_COMPRA_PROTEGIDA_"+j).trim();
          String[] linha1 = linha.split(",");
          
          for(int i = 0; i < linha1.length; i++){
            vetor2.add(linha1[i]);
          }
          
          vetor1.add(vetor2);
        } 
      }

      return vetor1;
    }

    private final Hashtable hashAuxiliar = new Hashtable();
    
}
