/*
 * Transmits the closing transaction for the key held in the CMOS. It first shows a "transmitting"
 * message on the operator display. When RFD generation is enabled and the station is neither a
 * receiving nor an exchange cashier, it runs MicTransmiteMfdServidor before the closing
 * transmission and ignores its failures. If the closing transmission fails with either of two
 * exceptions, the operator is held on an error screen until VOLTA is pressed. Every path returns
 * 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.ExcecaoErroTxFechoZ;
import com.fensaro.components.ExcecaoTransacoesNaoTransmitidasEP;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.util.CSIDebug;

/**
 * Microopera\u00e7\u00e3o MicTransmiteTransacaoFechamento.
 */
public class MicTransmiteTransacaoFechamento extends MicroOperacao {

    private static final String MSG = "MSG_TRANSMITINDO_FECHO_Z";
    
    
    /**
     * Faz o processamento de controle da microopera\u00e7\u00e3o.
     * @param tr Componente que solicitou a transa\u00e7\u00e3o.
     * @param evt Evento que est\u00e1 gerando a transisão de estado.
     * @param macro Macro opera\u00e7\u00e3o que deve ser executada.
     * @return 0 \u2013 sem retorno diferenciado.
     */
    public final int processa(Componente tr, EventoTransicaoEstado evt, ParametroMacroOperacao macro) {
        ControladorPerifericos control = tr.getPerifericos();
        PDV pdv = null;
        GerenciadorCMOS ger;
        try {
            pdv = (PDV) tr;
            // A failed cast of the component or of the CMOS is reported as ERRO18 and ends
            // processing before any display output.
            ger = (GerenciadorCMOS) control.getCmos();
        } catch(ClassCastException e) {
            TransacaoErroDadoInvalido t =
            (TransacaoErroDadoInvalido)TransacaoErroDadoInvalido.getTransacao(
                "Cast inv\u00e1lido", new ExcecaoObjetoInvalido(),
                tr.getEstadoMacroOperacao(), new String[]{getClass().getName()},
                getNumeroTransacao(tr), tr.getConfiguracao().getNumeroComponente(),
                tr.getConfiguracao().getCodigoLoja());
            tr.trataExcecaoMic( t, "ERRO18" );
            return 0;
        }
        // The key is passed on without a null check.
        ChaveTransacao chave = ger.getChaveTransacao();
        
        try {
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(MensagensPDV.getDescricao(MSG), "", new String[]{""});
            
        } catch(ExcecaoNaoLocal e) {
            TransacaoErroPerifericos t = (TransacaoErroPerifericos)
            TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display",
                e, tr.getEstadoMacroOperacao(),new String[]
                    {getClass().getName()},tr.getNumeroTransacao(),
                    tr.getConfiguracao().getNumeroComponente(), 
                    tr.getConfiguracao().getCodigoLoja());
            // A display failure is reported as ERRO2, but the RFD step and the transmission still
            // run.
            tr.trataExcecaoMic(t, "ERRO2");
        }
        
        String param = ParametrosGeraisPDV.getDescricao("GERAR_ARQUIVO_RFD");
        String cxreceb = ParametrosGeraisPDV.getDescricao("CAIXA_RECEBIMENTO"); 
        String cxTroca = ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim();                  
        
       
        // new Boolean(String) is true only for "true" with case ignored, so any other value counts
        // as false. Example: GERAR_ARQUIVO_RFD "TRUE", CAIXA_RECEBIMENTO "false" and CAIXA_TROCA "
        // true " (trimmed to "true") skip the RFD step. Only the CAIXA_TROCA value is trimmed.
        if((new Boolean(param)).booleanValue() && !((new Boolean(cxreceb)).booleanValue()) && !((new Boolean(cxTroca)).booleanValue())) {        
            MicTransmiteMfdServidor mic = new MicTransmiteMfdServidor();
            try {
                // Any exception from the RFD step is discarded, so the closing transmission is
                // always attempted.
                mic.processa(tr, evt, macro);
            } catch (Exception e) {}
        } else {
            CSIDebug.println("MicTransmiteTransacaoFechamento :: processa :: Nao vai gerar RFD ");
            CSIDebug.println("MicTransmiteTransacaoFechamento :: processa :: Parametros(gerar rfd/cx recebimento/cxtroca: "+param+"/"+ cxreceb + "/" + cxTroca);       
            //nao monta arquivo MFD    
        }
                
        try {
            // pdv is non-null here because a failed cast has already returned.
            pdv.transmiteTransacaoFechamento(chave);
            
        } catch ( ExcecaoErroTxFechoZ e ) {
            montaMensagemErro( control );
        } catch ( ExcecaoTransacoesNaoTransmitidasEP e ) {
            montaMensagemErro( control );
        }
        
        return 0;
    }
    
    /**
     * Redraws a two-line error message on rows 0 and 1 and reads one keyboard event per pass. It
     * repeats until the finalizing key is VOLTA, which blocks the caller until then. A display or
     * read failure is logged and ends the loop early.
     */
    private void montaMensagemErro(ControladorPerifericos control) {
        EventoTeclado ev = null;
        try {
            do {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO_TRANSMISSAO_FECHAMENTO_1"), "", 0,  0);
                control.imprimeDisplayOperador(MensagensPDV.getDescricao("ERRO_TRANSMISSAO_FECHAMENTO_2"), "", 1,  0);
                ev = (EventoTeclado) control.leDados(new long[]{1L});
            } while(!ev.getTeclaFinalizadora().equals("VOLTA"));
        } catch(ExcecaoNaoLocal e) {
            CSIDebug.println(e);
        }
    }
}
