/*
 * Asks the operator for the reason behind a cancellation, void, exchange or merchandise return and
 * stores it in the CMOS as the return reason. processa first takes shortcuts. A sales order with
 * items under emulated fiscal printing, or a wedding-list order with option -1, gets a fixed
 * default reason. For some operation types, a set deuVoltaNoCancelamentoTef flag is cleared and 2
 * is returned. Otherwise it reads numbered reasons from the "motivosCancelamento" message file,
 * using a key prefix chosen by operation type, and offers them in a selection screen. A confirmed
 * choice is saved; leaving the screen returns 2 and limparCmos clears exchange data; with no
 * readable entry only a notice is shown.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaExibicaoMotivosCancelamento;
import com.fensaro.components.pointOfSale.screens.TelaExibicaoMotivosCancelamento;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

import java.util.Vector;

/**
 * processa returns 0 by default and 1 only when a reason is confirmed for operation type exactly
 * "TROCA". It returns 2 when the screen is left without a reason, when the TEF flag is consumed,
 * or when a CMOS write in the main flow fails.
 */
public class MicExibeMotivosCancelamento  extends MicroOperacao{
    
    /**
     * Name of the message file that holds the reasons; each key is one of the prefixes below
     * followed by a 1-based index, such as TROCA_1 or TROCA_2.
     */
    private static final String NOME_ARQUIVO = "motivosCancelamento";
    private static final String NOME_PARAMETRO_CANCELAMENTO = "CANCELAMENTO_";
    private static final String NOME_PARAMETRO_ANULACAO = "ANULACAO_";
    private static final String NOME_PARAMETRO_TROCA = "TROCA_";
    private static final String NOME_PARAMETRO_DEVOLUCAO = "DEVOLUCAO_";
    private static final String TEXTO_DEBUG = "MicExibeMotivosCancelamento :: processa - ";
    
    public final int processa (Componente componente ,
            EventoTransicaoEstado evento ,
            ParametroMacroOperacao macroOperacao ) {

        CSIDebug.println( TEXTO_DEBUG + "INICIO" );

        ControladorPerifericos controle     = componente.getPerifericos();
        GerenciadorCMOS gerenciadorTemp   = (GerenciadorCMOS)controle.getCmos();

        // Under emulated fiscal printing, an order that already has items gets the default reason
        // and no screen. The checks short-circuit left to right, so getItens is only called when
        // the order exists.
        if ( gerenciadorTemp.getPedidoVenda() != null
                && gerenciadorTemp.getPedidoVenda().getItens() != null
                && gerenciadorTemp.getPedidoVenda().getItens().elementos().hasMoreElements()
                && componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada()) {
            // popula o motivo com um padrao
            try {
                gerenciadorTemp.setMotivoDevolucao( MensagensPDV.getDescricao( "LC_MOTIVO_CANCELAMENTO" ) );
            } catch ( ExcecaoNaoLocal e1 ) {
                // A failure to store the default reason is only logged, and the method still
                // returns 0.
                CSIDebug.println( TEXTO_DEBUG + "<<ERRO>>: " + e1.toString() );
                CSIDebug.println( e1 );
            }
            return 0;
        }
        
        if( gerenciadorTemp.getPedidoListaCasamento() != null ) {
            // For a wedding-list order, only option -1 takes the default-reason path; any other
            // option continues to the normal flow.
            if ( gerenciadorTemp.getOpcao() == -1 ) {
                try {
                    gerenciadorTemp.setMotivoDevolucao( MensagensPDV.getDescricao( "LC_MOTIVO_CANCELAMENTO" ) );
                } catch ( ExcecaoNaoLocal e1 ) {
                    CSIDebug.println( TEXTO_DEBUG + "<<ERRO>>: " + e1.toString() );
                    CSIDebug.println( e1 );
                }
                return 0;
            }
        }

        
        int retorno = 0;
        Vector vMotivosCanc = new Vector();
        MensagensPorArquivo arquivo = new MensagensPorArquivo(NOME_ARQUIVO);
        
        String param = NOME_PARAMETRO_CANCELAMENTO;
        int ind = 1;
        int indV = 0;
        
        // Read once and reused for the shortcut check, the prefix choice and the result code.
        String tipoOperacao = gerenciadorTemp.getTipoDeOperacao();

        // This branch is taken only when the TEF flag is set and the type is null, TROCA,
        // TROCA_SEM_CUPOM_VENDA or DEVOLUCAO_MERCADORIAS; the flag is cleared before returning, so
        // this call consumes it.
        if ( ( tipoOperacao == null || 
                        ( tipoOperacao.equalsIgnoreCase( "TROCA" ) || tipoOperacao.equalsIgnoreCase( "TROCA_SEM_CUPOM_VENDA" ) ) || tipoOperacao.equalsIgnoreCase( "DEVOLUCAO_MERCADORIAS" ) ) && 
                        gerenciadorTemp.deuVoltaNoCancelamentoTef()){
            try{
                gerenciadorTemp.setVoltaNoCancelamentoTef(false);
                return 2;
            } catch ( ExcecaoNaoLocal erro ) {
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido na CMOS", erro, componente.getEstadoMacroOperacao(), 
                        new String[] {getClass().getName()}, getNumeroTransacao(componente), componente.getConfiguracao().getNumeroComponente(), 
                        componente.getConfiguracao().getCodigoLoja());
                componente.trataExcecaoMic(transacaoErro, "ERRO3");                
            // The result is still 2 even when clearing the flag fails and the error is reported
            // with ERRO3.
            return 2;
        }
            
        } else { 
            try {

                // The loop has no exit condition and ends only through one of the two catch blocks
                // below; ind then holds the index whose lookup threw.
                for ( ; ; ) {
                    
                    // The prefix is chosen once, on the first pass. The checks are
                    // case-insensitive except for CANCELAMENTO_VENDA_ONLINE, and a null or
                    // unmatched type falls back to CANCELAMENTO_.
                    if ( ind == 1) {
                        if (tipoOperacao != null && (tipoOperacao.equalsIgnoreCase("ANULACAO_VENDA") || tipoOperacao.equals("CANCELAMENTO_VENDA_ONLINE"))) {
                            param = NOME_PARAMETRO_ANULACAO;
                        } else if (tipoOperacao != null && (tipoOperacao.equalsIgnoreCase("TROCA") || tipoOperacao.equalsIgnoreCase("TROCA_SEM_CUPOM_VENDA") || tipoOperacao.equalsIgnoreCase("TROCA_NFE"))) {
                            param = NOME_PARAMETRO_TROCA;
                            // Exchange types also set authorization message PDV904 in the CMOS; if
                            // this step throws, ind is still 1 and the no-reasons notice is shown.
                            gerenciadorTemp.setMensagemAutorizacao(MensagensPDV.getDescricao("PDV904"));
                        } else  if (tipoOperacao != null && tipoOperacao.equalsIgnoreCase("DEVOLUCAO_MERCADORIAS")) {
                            param = NOME_PARAMETRO_DEVOLUCAO;
                        } else {
                            param = NOME_PARAMETRO_CANCELAMENTO;
                        }
                    }
                    
                    String temp = arquivo.getDescricao(param + ind);
                    CSIDebug.println( TEXTO_DEBUG + "temp = " + temp );
                    // Blank or null entries are skipped but still advance ind, while indV counts
                    // only kept reasons. For example, CANCELAMENTO_1="A", CANCELAMENTO_2=" " and a
                    // throwing CANCELAMENTO_3 give the vector ["A"], with indV 1 and ind 3.
                    if ( temp != null && !temp.trim().equals( "" ) ) {
                        vMotivosCanc.add( indV++, temp );
                    }
                    ind++;
                }
            } catch ( ExcecaoNaoLocal e ) {
                //exceçao quando termina de ler no arquivo
                CSIDebug.println( TEXTO_DEBUG + param + ind + " nao sera exibido." );
            } catch ( ExcecaoLocal e ) {
                CSIDebug.println( TEXTO_DEBUG + param + ind + " nao sera exibido." );
            }
            CSIDebug.println( TEXTO_DEBUG + "ind = " + ind );

            // ind > 1 means the first lookup returned, even if every entry was blank, so the
            // screen can open with an empty list; ind 1 means it threw and only notice PDV696 is
            // shown.
            if ( ind > 1 ) {
                try {
                    int  opcaoSat = gerenciadorTemp.getOpcao();
                    String bloqueiaVolta = "";
                    // Option 1000 forces "S" as the lock flag passed to the screen; otherwise the
                    // CMOS getEmLacracao value is passed as it is.
                    if (opcaoSat == 1000) {
                        bloqueiaVolta = "S";
                    } else {
                        bloqueiaVolta = gerenciadorTemp.getEmLacracao(); 
                    }
                    TelaExibicaoMotivosCancelamento tela = new TelaExibicaoMotivosCancelamento( componente.getGerenciadorFrames().getFrame(), true, vMotivosCanc, gerenciadorTemp.getTipoDeOperacao(), bloqueiaVolta);
                    RetornoTelaExibicaoMotivosCancelamento retornoTela = tela.play();

                    // A reason is stored only for an OK return that carries a non-null reason; a
                    // null result or any other button takes the else path.
                    if ( retornoTela != null && retornoTela.getTipoRetorno() == TelaExibicaoMotivosCancelamento.RETORNO_BUTTON_OK && retornoTela.getMotivoCancelamento() != null ) {
                        gerenciadorTemp.setMotivoDevolucao( retornoTela.getMotivoCancelamento() );

                        // equals is case-sensitive here and matches only "TROCA", so
                        // TROCA_SEM_CUPOM_VENDA and TROCA_NFE still return 0 after a confirmed
                        // reason.
                        if ( tipoOperacao != null && tipoOperacao.equals("TROCA") )
                        { 
                            retorno = 1;
                        }
                    } else { 
                        // Leaving the screen without a reason returns 2 and clears the exchange
                        // product data and any stored reason from the CMOS.
                        retorno = 2;
                        limparCmos(componente, gerenciadorTemp);
                        CSIDebug.println( TEXTO_DEBUG + "Tipo de Operação: " +  tipoOperacao + " Retorno: " + retorno );
                    }
                } catch ( ExcecaoNaoLocal e1 ) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", e1, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                    componente.trataExcecaoMic( transacaoErro, "ERRO3" );
                    // A CMOS failure while reading the option or storing the reason is reported
                    // with ERRO3 and returns 2.
                    return 2;
                }
            } else {
                try {
                    // Shows notice PDV696 through esperaVolta; a display or keyboard failure is
                    // reported with ERRO9, and the result stays 0.
                    controle.esperaVolta( MensagensPDV.getDescricao( "PDV696" ), "", "" );
                } catch ( ExcecaoNaoLocal e ) {
                    TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                    componente.trataExcecaoMic( transacaoErro, "ERRO9" );
                }
            }
            CSIDebug.println( TEXTO_DEBUG + "Tipo de opera\u00e7\u00e3o: " +  tipoOperacao );
            CSIDebug.println( TEXTO_DEBUG + "Retorno: " + retorno );
            CSIDebug.println( TEXTO_DEBUG + "FIM" );

            return retorno;
        }
    }
    /**
     * Sets six CMOS entries to null in order inside one try, so if a setter throws, the later ones
     * keep their values and the error is reported with ERRO3.
     */
    private void limparCmos(Componente componente, GerenciadorCMOS gerenciadorTemp) {
        try {
            CSIDebug.println( TEXTO_DEBUG + "Limpando a CMOS..." );
            gerenciadorTemp.setProdutosTrocados(null);
            gerenciadorTemp.setInformacoesProduto(null);
            gerenciadorTemp.setProduto(null);
            gerenciadorTemp.setCodigoProduto(null);
            gerenciadorTemp.setClienteTrocaExtensivel(null);
            gerenciadorTemp.setMotivoDevolucao(null);
        } catch ( ExcecaoNaoLocal erro ) {
            TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido na CMOS", erro, componente.getEstadoMacroOperacao(),
                    new String[] { getClass().getName() }, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO3" );
        }
    
    }

}
