/*
 * Reads a payment-plan code typed by the operator, looks the plan up in the product database and
 * stores it in the CMOS as the associated-discount plan, when the DESCONTO_ASSOCIADO parameter is
 * enabled. processa does the gating and casts, then delegates to leParametros, which drives
 * display, keyboard, database and CMOS in that order. A result of 0 means the flow went on
 * normally: either a plan was stored, or a receipt was requested because nothing is owed. A result
 * of 1 means skipped, cancelled, not found or failed, with failures reported through the
 * component's error handler.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroBd;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicRecebimentosPlanos;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * 
 * Caso o parâmetro "DESCONTO_ASSOCIADO" esteja habilitado, esta microoperação solicitará a leitura do código do plano, buscará
 * o plano de pagamento no banco de produtos e o gravará na CMOS. Se a operadora cancelar a entrada, volta a
 * solicitar o recebimento.
 * 
 */

public class MicDescontoAssociado extends MicRecebimentosPlanos {
    
    /**
     * Message codes, looked up through MensagensPDV.getDescricao before being shown on the
     * display.
     */
    private static final String ESCOLHA_PLANO =   "ENOP34"; //--> Escolha o número do plano
    private static final String PLANO_NAO_CADASTRADO =  "ENOP74"; // --> Plano não cadastrado
    private static final String PLANO_NAO_HABILITADO =  "PDV147"; // --> Plano não habilitado para este PDV.
    private static final String ESCOLHA_FORMA =  "ENOP36"; // Escolha a forma de pagamento
    private static final String FORMA_INVALIDA =  "ENOP37"; // Forma de pagamento inválida
    
    /**
     * <p>Método que lê o código do plano no display e grava o plano correspondente na CMOS.
     * Caso ocorra exceção, retorna erro.
     * </p>
     */

    public final int leParametros(Componente componente, ControladorPerifericos control, ParametrosInternacionalizacao inter, ConcentradorCadastrosComponente cadastros, ParametroMacroOperacao macroOperacao)  {
        
        // The cast has no guard here. When called from processa, the same cast has already
        // succeeded there.
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        
        PlanoPagamento plano = null;
        
        // The formatted debt text is built up front because the plan-not-registered screen shows
        // it next to its message.
        String msg = converteTotalDivida(control, inter);
           
        cmos.getPedidoVenda();
        CSIBigDecimal aReceber = cmos.getTotalDivida(); 
        
        // Only a positive outstanding debt leads to plan entry. A zero or negative total goes to
        // the else branch, which asks for payment again and returns 0 if that request succeeds.
        if (aReceber.greater(CSIBigDecimal.getZero())){
            int codPlano = 0;
            
            if (plano == null) {
                EventoTeclado ev = null;
                
                if (codPlano == 0) {
                    try {
                        // Both displays are cleared, the choose-plan prompt is shown, and a single
                        // keyboard read is awaited.
                        control.limpaDisplay("Ambos");
                        control.imprimeDisplayOperador(MensagensPDV.getDescricao(ESCOLHA_PLANO), "ZZZZZZ");
                        ev = (EventoTeclado) control.leDados(new long[]{1});
                        
                       // VOLTA goes back to the payment request and yields 1 whether or not that
                       // request succeeds. A failure there is reported with the generic error
                       // transaction and message code inherited from MicRecebimentosPlanos.
                       if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                           try {
                               
                               pedeRecebimento(componente, inter);
                               return 1; 
                           } catch (ExcecaoNaoLocal e2){
                                 componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                                 return 1;}
                       }
                        control.limpaDisplay("Ambos");
                    } catch (ExcecaoNaoLocal e) {
                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro, "ERRO9");
                        return 1;   
                    }
                    // The typed text is parsed as a decimal integer, so "12" gives plan 12, which
                    // becomes the integer key for the lookup.
                    codPlano = Integer.parseInt(ev.getStringLida());
                }
                
                try {
                    CSIDebug.println("MicDescontoAssociado.leParametros - codPlano = " + codPlano);

                    // The lookup runs inside a product-database transaction that is committed on
                    // success and rolled back in either failure handler. A failing rollback is
                    // ignored, and the lookup error is still reported.
                    cadastros.getCadastroBancoProdutos().beginTransaction(6);
                    
                    plano = cadastros.getCadastroPlanoPagamento().buscaPDV(new ChaveInteira(codPlano));
                    cadastros.getCadastroBancoProdutos().commitTransaction();
                } 
                catch (ExcecaoObjetoInexistente e) {
                    try { cadastros.getCadastroBancoProdutos().rollbackTransaction();} catch (ExcecaoLocal e2) {};
                    TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    
                    try {
                        // After the missing plan is reported, the micro waits for the operator to
                        // acknowledge the plan-not-registered message with the debt shown, then
                        // returns 1 without storing a plan.
                        control.esperaVolta(MensagensPDV.getDescricao(PLANO_NAO_CADASTRADO), msg, "Z.ZZZ.ZZ9,99");
                        return 1; 
                    } catch (ExcecaoNaoLocal e2) {
                        TransacaoErroPerifericos transacaoErro1 = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e2, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                        componente.trataExcecaoMic(transacaoErro1, "ERRO9");
                        return 1;   
                    }
                } 
                catch (ExcecaoP2k e) {
                    // Any other database error is reported without a message code and returns 1,
                    // with nothing written to the CMOS.
                    try{ cadastros.getCadastroBancoProdutos().rollbackTransaction();} catch (ExcecaoLocal e2) {};
                        TransacaoErroBd transacaoErro = TransacaoErroBd.getTransacao("Erro no acesso ao banco de produtos", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                    componente.trataExcecaoMic(transacaoErro);
                    return 1;
                }
            }
            
            try {
                
                CSIDebug.println("MicDescontoAssociado.leParametros :: GRAVA O PLANO NA CMOS => "+plano.getNome());

                // A later call to processa returns 1 at once if this stored plan carries a
                // non-zero discount.
                cmos.setPlanoDescontoAssociado(plano);

            } catch (ExcecaoNaoLocal e) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO9");
                return 1;   
            }
        } else {
            try {
                pedeRecebimento(componente, inter);
            } catch (ExcecaoNaoLocal e2){
                  componente.trataExcecaoMic(transacaoErroGenerico, codigoMensagemGenerico);
                  return 1;}
        }
        
        return 0;
    }
    
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
        
        // The parameter is compared after trimming and ignoring case, so " TRUE " enables the
        // flow. Any other value returns 1 without touching the peripherals.
        if(!ParametrosGeraisPDV.getDescricao("DESCONTO_ASSOCIADO").trim().equalsIgnoreCase("true")){
            return 1;
        }

        ControladorPerifericos control = componente.getPerifericos();
        
        PDV pdv; 
        GerenciadorCMOS cmos;
           
        try {       
            // All three casts share one handler. A component that is not a PDV, a CMOS that is not
            // the point-of-sale manager, or an event parameter that is not a String reports ERRO18
            // and returns 1.
            pdv = (PDV) componente;
            cmos = (GerenciadorCMOS)control.getCmos();
            String param = (String)evento.getParam();
        
        } catch (ClassCastException e) {
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao("Cast inválido", new ExcecaoObjetoInvalido(), componente.getEstadoMacroOperacao(), new String[]{this.getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");  
            return 1; 
        }

        // An associated-discount plan already in the CMOS with a non-zero discount means no new
        // plan is read, and the micro returns 1.
        if(cmos.getPlanoDescontoAssociado() != null && !cmos.getPlanoDescontoAssociado().getDesconto().equals(CSIBigDecimal.getZero())){ 
            return 1; 
        }  
        
        CSIBigDecimal valorJuros  = CSIBigDecimal.getZero();
        CSIBigDecimal valorDesconto  = CSIBigDecimal.getZero();
        
        ParametrosInternacionalizacao inter = pdv.getConfiguracao().getParametroInternacionalizacao();

        // The PDV-cast component is passed on, and the return code of leParametros becomes the
        // micro's result.
        int retorno = leParametros(pdv, control, inter, componente.getConcentradorCadastros(), macroOperacao);
        
        return retorno;
    }
}
