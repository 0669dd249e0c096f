/*
 * Collects the three amounts of an offline installment-plan payment from the operator and stores
 * them in the CMOS manager. processa drives a small step machine over leValorParcela, leValorJuros
 * and leValorDesconto. Leaving a prompt goes back one step, and leaving the first prompt abandons
 * the operation. The discount prompt is shown only when interest is zero or less. Once the steps
 * end, processa fills the CMOS installment-plan data, the document number and the payment value
 * (capital plus interest minus discount), and any peripheral or CMOS failure is passed to
 * trataExcecaoMic and yields 2.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosPagamentoCrediario;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;

public class MicSolicitaDadosPagamentoCrediarioOffLine extends MicroOperacao {
    /**
     * Keys passed to MensagensPDV for the prompt texts of the three amounts.
     */
    private static final String VALOR_PARCELA = "PDV582";
    private static final String VALOR_JUROS = "PDV583";
    private static final String VALOR_DESCONTO = "PDV584";
    
    /**
     * Prompts for the discount and returns the converted amount on ENTRA, or null on any other
     * finishing key; unlike leValorParcela it accepts zero or any other value without asking
     * again.
     */
    protected CSIBigDecimal leValorDesconto(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        CSIBigDecimal valor = CSIBigDecimal.getZero();
        EventoDispositivoEntrada ev = null;

        // Input events that are not keyboard events are ignored, and the display is cleared and
        // the prompt redrawn.
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_DESCONTO),
                                           "Z.ZZZ.ZZ9,99", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado ) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    // The typed text is turned into a number and then scaled through the
                    // internationalization parameters before being returned.
                    valor = inter.reduzPotenciaNum ( inter.stringToNumero ( ((EventoTeclado)ev).getStringLida() ) );             
                    return valor;
                }
                else
                    return null;
            }
        }while (true);
    }    

    /**
     * Same loop as leValorDesconto but for interest; a result of zero or less is what lets
     * processa go on to ask for a discount.
     */
    protected CSIBigDecimal leValorJuros(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        CSIBigDecimal valor = CSIBigDecimal.getZero();
        EventoDispositivoEntrada ev = null;
        
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_JUROS),
                                           "Z.ZZZ.ZZ9,99", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado ) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    valor = inter.reduzPotenciaNum ( inter.stringToNumero ( ((EventoTeclado)ev).getStringLida() ) );             
                    return valor;
                }
                else
                    return null;
            }
        }while (true);
    }        

    /**
     * Prompts for the installment capital; an ENTRA value that is not greater than zero redraws
     * the prompt, so this returns either a positive amount or null.
     */
    protected CSIBigDecimal leValorParcela(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        CSIBigDecimal valor = CSIBigDecimal.getZero();
        EventoDispositivoEntrada ev = null;
        
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_PARCELA),
                                           "Z.ZZZ.ZZ9,99", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado ) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    valor = inter.reduzPotenciaNum ( inter.stringToNumero ( ((EventoTeclado)ev).getStringLida() ) );             
                    // Zero or negative amounts fall through to the next loop turn, so an entry of
                    // 0,00 simply asks again.
                    if ( valor.greater(CSIBigDecimal.getZero()) )         
                        return valor;
                }
                else
                    return null;
            }
        }while (true);
    }

    /**
     * Returns 0 when the data is stored, 1 when the operator leaves the first prompt, and 2 after
     * an error has been handed to trataExcecaoMic.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        CSIBigDecimal valorParcela2;
        PDV pdv = null;
        GerenciadorCMOS cmos = null; 
        ControladorPerifericos control = componente.getPerifericos();
        
        // The casts fail when the component is not a PDV or its CMOS is not a GerenciadorCMOS;
        // either case ends with ERRO18.
        try {
            pdv = (PDV)componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        // passo 1 reads capital, 2 reads interest, 3 reads discount, and 4 ends the loop; a null
        // from a prompt moves back one step.
        int passo = 1;
        CSIBigDecimal valorParcela = CSIBigDecimal.getZero();
        CSIBigDecimal valorJuros = CSIBigDecimal.getZero();
        CSIBigDecimal valorDesconto = CSIBigDecimal.getZero();
           
        try {
        //implementacao do crediario
        while(passo < 4){
            // The step ifs are not chained with else, so a successful step falls straight into the
            // next one within the same loop turn.
            if(passo == 1){                     
                valorParcela =leValorParcela(pdv,  control); 
                if(valorParcela != null)
                    passo=2;
                else 
                    return 1; 
            }
            
            if(passo == 2){
                valorJuros = leValorJuros(pdv, control);
                if(valorJuros != null)
                    passo = 3;
                else 
                    passo=1;
            }

            // valorJuros is non-null here because passo 3 is reached only after a non-null
            // interest read. With interest of 0,00 the discount is asked; with 3,50 the discount
            // is skipped and stays zero.
            if(passo == 3 && valorJuros.lesserOrEquals(CSIBigDecimal.ZERO)){
                valorDesconto = leValorDesconto(pdv, control);
                if(valorDesconto != null)
                    passo = 4;
                else 
                    passo=2;
            }
            else if(passo == 3 && valorJuros.greater(CSIBigDecimal.ZERO)){
                passo = 4;
            }            
        }            
        
        } 
        catch (ExcecaoNaoLocal e) {
            // Display or keyboard failures during any of the prompts end here with ERRO9.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }

        try {

            // chave is the number of payments already recorded in CMOS, or 0 when there are none,
            // and becomes the document number; with two payments recorded it is "2".
            int chave = 0;
            if(cmos.getInformacoesPagamento() != null) 
                chave =cmos.getInformacoesPagamento().tamanho();
            
            // The existing CMOS installment-plan record is reused; only its capital, interest and
            // discount are changed here before it is written back.
            DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();
            
            if(valorParcela != null)
                dados.setValorCapital(valorParcela);
            else
                dados.setValorCapital(CSIBigDecimal.ZERO);
               
            if(valorJuros != null) 
                dados.setJuros(valorJuros);
            else
                dados.setJuros(CSIBigDecimal.ZERO);
            
            if(valorDesconto != null)
                dados.setDesconto(valorDesconto);
            else
                dados.setDesconto(CSIBigDecimal.ZERO);
            
            cmos.setDadosPagamentoCrediario(dados);
            cmos.setNumDoctoPagamento(new StringBuffer("").append(chave).toString());
            cmos.setNumeroCliente(dados.getNumNota());
            // Payment value is capital plus interest minus discount: capital 100,00, interest 0,00
            // and discount 5,00 give 95,00, while capital 100,00 with interest 3,50 gives 103,50.
            valorParcela2 = dados.getValorCapital().add(dados.getJuros()).subtract(dados.getDesconto());
            cmos.setValorPagamento(valorParcela2);
            cmos.setNumeroCliente("");                               


            return 0;
        }
        catch(ExcecaoNaoLocal ex) {
            // Failures while reading or writing CMOS end here with ERRO3.
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
    }    
}
