package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoDispositivoEntrada;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoConsorcioMagLuiza;
import com.fensaro.util.CSIBigDecimal;

import java.util.Enumeration;

/**
 * <P>
 * Microoperação que solicita dados do pagamento que será feito através do consórcio. Esta microoperação
 * solicita o número do cartão e o valor da fatura.
 * 
 *
 */
public class MicSolicitaDadosPagamentoConsorcio extends MicroOperacao {
    /**
     * Message keys looked up through MensagensPDV.getDescricao for the prompts shown on the
     * operator display.
     */
    private static final String NUMERO_CARTAO = "PDV592";
    private static final String VALOR_PAGAMENTO = "PDV562";
    
    /**
     * Lê o número do cartão.
     * 
     * @param pdv pdv cuja operação é solicitada.
     * @param control controlador de periféricos do componente solicitante.
     * @return o número do cartão.
     * @throws ExcecaoNaoLocal caso ocorra algum erro no acesso aos periféricos.
     */
    protected String leNumeroCartao(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        String numeroCartao = "";
        EventoDispositivoEntrada ev = null;

        // Loops until the operator confirms a card number that passes both checks or leaves with
        // VOLTA; input events that are not keyboard events just redraw the prompt.
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_CARTAO),
                                           "ZZZZZZZZZZZZZZZ", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            // Only a keyboard event is acted on below; any other event type falls through and the
            // loop asks again.
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    
                    numeroCartao = ((EventoTeclado)ev).getStringLida(); 
                    
                    // Long.parseLong throws NumberFormatException on empty or non-numeric input
                    // and on values beyond the long range, and nothing here catches it. A mask of
                    // 15 digits stays below that limit.
                    if (Long.parseLong(numeroCartao) > 0){ 
                        AlgoritmoValidacaoConsorcioMagLuiza algoritmo = new AlgoritmoValidacaoConsorcioMagLuiza();
                        // The check digit is verified only after the number is known to be
                        // positive, so a zero card never reaches the validator.
                        boolean ok = algoritmo.validaDigitoVerificador(numeroCartao);
                        if(!ok){
                            control.esperaVolta(MensagensPDV.getDescricao("PDV496"), "", "");
                            // continue skips the return and shows the prompt again after the
                            // operator acknowledges the message.
                            continue;
                        }
                        return numeroCartao;                        
                    }
                    else{
                        // Zero is rejected with a message, and the loop then asks again.
                        control.esperaVolta(MensagensPDV.getDescricao("PDV420"), "","");
                    }
                }
                else 
                    return null;
            }
        }while (true);
    }

    /**
     * Lê o valor de pagamento do da parcela.
     * 
     * @param pdv pdv cuja operação é solicitada.
     * @param control controlador de periféricos do componente solicitante.
     * @return o valor pagamento do da parcela.
     * @throws ExcecaoNaoLocal caso ocorra algum erro no acesso aos periféricos.
     */
    protected CSIBigDecimal leValorPagamento(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        
        // The locale parameters decide how the typed text becomes a number.
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        CSIBigDecimal valor = CSIBigDecimal.getZero();
        EventoDispositivoEntrada ev = null;

        // Same loop as the card prompt, but a value of zero or less is dropped silently and the
        // prompt is shown again with no message.
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(VALOR_PAGAMENTO),
                                           "Z.ZZZ.ZZ9,99", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado ) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    // stringToNumero parses the typed text and reduzPotenciaNum then scales it by
                    // the locale rules. The result must be above zero before it is returned.
                    valor = inter.reduzPotenciaNum ( inter.stringToNumero ( ((EventoTeclado)ev).getStringLida() ) );             
                    if ( valor.greater(CSIBigDecimal.getZero()) )            
                        return valor;
                }
                else
                    return null;
            }
        }while (true);
    }
    
    /**
     * Returns 0 when the data is stored, 1 when the operator backs out of the first prompt, and 2
     * after an error is reported through trataExcecaoMic.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        
        try {
            // The component must be a PDV and its CMOS a GerenciadorCMOS, otherwise a
            // ClassCastException is reported as ERRO18.
            pdv = (PDV)componente;
            control = componente.getPerifericos();
            cmos = (GerenciadorCMOS)control.getCmos();
        }
        catch(ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            return 2;
        }

        int passo = 1;
        String numeroCartao = "";
        CSIBigDecimal valorPagamento = CSIBigDecimal.getZero();
            
        try {
           
            //implementacao do numero do cliente
            while(passo < 3){
                if(passo == 1){
                    numeroCartao = leNumeroCartao(pdv, control);
                    // Backing out of the card prompt ends the whole operation with return code 1.
                    if(numeroCartao == null)
                        return 1;
                    passo =2;                     
                }
                
                if(passo == 2){
                    valorPagamento =leValorPagamento(pdv,  control); 
                    if(valorPagamento != null)
                        passo=3;
                    else 
                        passo=1;
                }
            }
                        
        } 
        catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO9");
            return 2;
        }
        
        try {
            int chave = 0;
            
            // The document number is the count of payments already recorded, or 0 when there is no
            // list yet; for example, with 3 recorded payments it becomes "3".
            if(cmos.getInformacoesPagamento() != null)
                chave =cmos.getInformacoesPagamento().tamanho();
                        
            cmos.setValorPagamento(valorPagamento);
            cmos.setNumeroCliente(numeroCartao);
            // String.valueOf(chave) gives the decimal text, and appending "" leaves it unchanged.
            cmos.setNumDoctoPagamento(new StringBuffer(String.valueOf(chave)).append("").toString());
            
            return 0;
        }
        catch(ExcecaoNaoLocal ex) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", ex, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO3");
            return 2;
        }
    }    

    
    /**
     * Valida o número de uma transação de pagamento.
     * 
     * @param numero duplo contendo o número de uma transação de pagamento.
     * @param pdv pdv ao qual a transação pertence.
     * @param control controlador de periféricos do componente solicitante.
     * @return true, se o documento foi validado, false, caso contrário.
     * @throws ExcecaoNaoLocal caso o acesso aos periféricos apresente algum problema.
     */
    protected boolean validaNumero(String numero, PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal {
        
        boolean isValido = true;
        InformacoesPagamento info = null;
        
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        /* Verifica se o número do cliente já existe entre os pagamentos registrados */
        if(cmos.getInformacoesPagamento() != null){
            Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
            
            while(enumeration.hasMoreElements()) {
                info = (InformacoesPagamento)enumeration.nextElement();
                
                // Compares the whole number against each recorded client number; a null client
                // number in a record would throw here.
                if(info.getNumeroCliente().equals(numero)) {
                    control.esperaVolta(MensagensPDV.getDescricao("PDV598"), "", "");
                    isValido = false;
                    break;
                }
            }
        }
        
        return isValido;
    }
    
}
