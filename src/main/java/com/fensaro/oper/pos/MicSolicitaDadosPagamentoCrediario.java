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
import com.fensaro.info.transacoes.pagamento.InformacoesPagamento;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;

import java.util.Enumeration;

/**
 * <P>
 * Microoperação que solicita dados do pagamento que será feito através do crediário. Esta microoperação
 * solicita o código da loja, o número da nota e o número da parcela.
 * 
 */
public class MicSolicitaDadosPagamentoCrediario extends MicroOperacao {
    /**
     * Message keys for the three prompts of this operation.
     */
    private static final String NUMERO_LOJA = "PDV579";
    private static final String NUMERO_FATURA = "PDV580";
    private static final String NUMERO_PARCELA = "PDV581";
    
    /**
     * Lê o número da loja.
     * 
     * @param pdv pdv cuja operação é solicitada.
     * @param control controlador de periféricos do componente solicitante.
     * @return o número da loja.
     * @throws ExcecaoNaoLocal caso ocorra algum erro no acesso aos periféricos.
     */
    protected String leNumeroLoja(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        String numeroLoja = "";
        EventoDispositivoEntrada ev = null;
        
        // Redraws the prompt until a keyboard event arrives; no value check is made, so an empty
        // entry is returned as it was typed.
        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_LOJA),
                                           "ZZZZ", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});

        }while ( !(ev instanceof EventoTeclado) );
        
        // Any finishing key other than ENTRA counts as backing out and gives null.
        if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {            
            numeroLoja =  ((EventoTeclado)ev).getStringLida();  
            return numeroLoja;
        }
        else{ 
            return null;
        }
    }
    
    /**
     * Lê o número da nota (fatura).
     * 
     * @param pdv pdv cuja operação é solicitada.
     * @param control controlador de periféricos do componente solicitante.
     * @return o número da nota.
     * @throws ExcecaoNaoLocal caso ocorra algum erro no acesso aos periféricos.
     */
    protected String leNumeroNota(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        String numNota = null;
        EventoDispositivoEntrada ev = null;

        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_FATURA),
                                           "ZZZZZZ", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            
            if ( ev instanceof EventoTeclado) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    
                    numNota = ((EventoTeclado)ev).getStringLida() ;
                    
                    // Integer.parseInt throws NumberFormatException on empty input, which is not
                    // caught here. Zero or negative numbers cause the prompt to be shown again.
                    if (Integer.parseInt(numNota) > 0) 
                        return numNota;
                }
                else 
                    return null;
            }
        }while (true);
    }
    
    /**
     * Lê o número da parcela.
     * 
     * @param pdv pdv cuja operação é solicitada.
     * @param control controlador de periféricos do componente solicitante.
     * @return o número da parcela.
     * @throws ExcecaoNaoLocal caso ocorra algum erro no acesso aos periféricos.
     */
    protected String leNumeroParcela(PDV pdv, ControladorPerifericos control) throws ExcecaoNaoLocal{
        String numeroParcela =null;
        EventoDispositivoEntrada ev = null;

        do {
            control.limpaDisplay("Ambos");            
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(NUMERO_PARCELA),
                                           "ZZZ", 
                                           new String[]{"ENTRA",
                                                        "VOLTA"});
            ev = control.leDados(new long[] {1});
            if ( ev instanceof EventoTeclado) {
                if ( ((EventoTeclado)ev).getTeclaFinalizadora().equals("ENTRA") ) {
                    
                    numeroParcela =  ((EventoTeclado)ev).getStringLida();
                    // Same rule as the invoice number: it must parse as a positive int, otherwise
                    // the prompt is shown again.
                    if (Integer.parseInt(numeroParcela) > 0)
                        return numeroParcela;
                }
                else 
                    return null;
            }
        }while (true);
    }
    
    /**
     * Same return codes as the other payment operations: 0 when stored, 1 when backed out at the
     * first prompt, 2 after a reported error.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        PDV pdv = null;
        GerenciadorCMOS cmos = null;
        ControladorPerifericos control = componente.getPerifericos();
        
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

        int passo = 1;
        String numeroLoja =null;      
        String numeroNota =null;
        String numeroParcela=null;
        
        try {
            //implementacao do crediario
            while(passo < 4){
                if(passo == 1){
                    numeroLoja = leNumeroLoja(pdv, control);
                    if(numeroLoja == null){
                        return 1;
                    }
                    passo = 2;                     
                }
                
                if(passo == 2){                     
                    numeroNota = leNumeroNota(pdv, control);
                    if(numeroNota != null)
                        passo = 3;
                    else 
                        passo=1;
                }
                
                if(passo == 3){                     
                    numeroParcela =leNumeroParcela(pdv,  control); 
                    if(numeroParcela!= null)
                        passo=4;
                    else
                        passo=2;
                }
                
                // The key is the plain concatenation of store, invoice and installment text with
                // no separator. For example "12"+"345"+"6" and "123"+"45"+"6" both give "123456".
                if(passo==4 && !validaNumero(numeroLoja + numeroNota + numeroParcela,pdv, control)){
                    passo = 1;
                }
            }            
            
        } catch (ExcecaoNaoLocal e) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro,"ERRO9");
            return 2;
        }

        try {            
            // The operation works on the current DadosPagamentoCrediario object from the CMOS,
            // sets its fields and then writes it back.
            DadosPagamentoCrediario dados = cmos.getDadosPagamentoCrediario();
            dados.setNumLoja(numeroLoja);
            dados.setNumNota(numeroNota);
            dados.setNumParcela(numeroParcela);
            cmos.setDadosPagamentoCrediario(dados); 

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
        
        
        /* Verifica se o número (empresa creditada, cliente e agência) já existe entre os pagamentos registrados */
        if(cmos.getInformacoesPagamento() != null){
        Enumeration enumeration = cmos.getInformacoesPagamento().elementos();
        
        while(enumeration.hasMoreElements()) {
            info = (InformacoesPagamento)enumeration.nextElement();
            // String.valueOf turns a null credited company into the text "null" and does not
            // throw.
            String num =new StringBuffer(String.valueOf(info.getEmpresaCreditada())).append(info.getNumeroCliente()).append(info.getAgArrecadadora()).toString();
                        
            if(num.equals(numero)) {
                control.esperaVolta(MensagensPDV.getDescricao("PDV598"), "", "");
                isValido = false;
                break;
            }
        }
        }
        return isValido;
    }
    
}
