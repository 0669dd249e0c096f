/*
 * Asks the operator for the customer data of the electronic invoice during a sale and keeps the
 * result in the CMOS manager, where the rest of the sale reads it. processa first checks the queue
 * order held in CMOS, and when that order forbids editing the screen is skipped. Otherwise it
 * opens the invoice screen through exibeTelaNotaFiscalEletronica, prefilled from any invoice
 * already in CMOS. On confirmation it replaces that invoice but keeps its number and series. On
 * each exit path, an order with audit type "2" makes the operator display show two audit messages
 * and wait for ENTRA before processa returns.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.screens.RetornoTelaEntregaDomicilio;
import com.fensaro.components.pointOfSale.screens.TelaNotaFiscalEletronica;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.notaFiscalEletronica.NotaFiscalEletronica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.pedido.PedidoPapaFilaVenda;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicExibeClienteNotaFiscalEletronica extends MicroOperacao {
    
    /**
     * Codigo 1127 no arquivo de mensagens
     */
    private static final String AUDITORIA_CODIGO1 = "PDV1127";

    /**
     * Compared case-insensitively with the macro operation description; only this macro opens the
     * screen with CPF not required.
     */
    private static final String MACRO_NOTA_MANUAL = "Dados Nota Manual";
 
    /**
     * Codigo 1128 no arquivo de mensagens
     */
    private static final String AUDITORIA_CODIGO2 = "PDV1128";

    /**
     * Processa a operacao
     * 
     * @param componente
     *            O componente em execucao
     * @param evento
     *            Evento que disparou esta transicao
     * @param macroOperacao
     *            Parametros da macro operacao
     * @return 0 quando os dados sao confirmados ou a edicao nao e permitida,
     *         1 quando a tela e cancelada
     * @throws ExcecaoNaoLocal
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
            ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: INICIO");
        
        // The cast requires the CMOS of the peripherals to be a GerenciadorCMOS, otherwise a
        // ClassCastException is thrown.
        GerenciadorCMOS cmos = (GerenciadorCMOS) componente.getPerifericos()
                .getCmos();
        String macroAtual = macroOperacao.getDescricao();
        
        // Editing is refused when the order's flag is "N" in any case or is empty; for example "n"
        // skips the screen and returns 0 without touching the stored invoice. With no order in
        // CMOS this check is skipped and the screen is always shown.
        if( cmos.getPedidoPapaFila() != null
                && ( cmos.getPedidoPapaFila().getNFPPermiteEdicao().equalsIgnoreCase("N")
                || cmos.getPedidoPapaFila().getNFPPermiteEdicao().equals("")) ){
            // The order is cast to PedidoPapaFilaVenda to read its audit type; type "2" shows the
            // audit notice and blocks until ENTRA.
            if( cmos.getPedidoPapaFila() != null && ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2")){
                CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: Avisa que daqui para frente a venda sera auditada");
                exibeMensagemDisplayEntraDuasLinhas( componente, MensagensPDV.getDescricao(AUDITORIA_CODIGO1), MensagensPDV.getDescricao(AUDITORIA_CODIGO2) );
            }
            return 0;
        }

        // CPF is required by default and only the manual-note macro turns this off; for example
        // the description "dados nota manual" gives cpfObri false.
        boolean cpfObri = true;
        if (macroAtual.equalsIgnoreCase( MACRO_NOTA_MANUAL )) {
            cpfObri = false;
        }
        
        RetornoTelaEntregaDomicilio retornoTela = null;
        retornoTela = exibeTelaNotaFiscalEletronica(componente,
                cmos.getNotaFiscalEletronica(), cpfObri);
        // A null result or return type 1 counts as a cancel and falls through to the clearing path
        // below; any other type counts as confirmation.
        if (retornoTela != null
                && retornoTela.getTipoRetorno() != 1) {
            // The new invoice takes the CPF/CGC, the recipient name and the street from the
            // delivery-info object that the screen returns.
            NotaFiscalEletronica notaEletronica = new NotaFiscalEletronica(
                    retornoTela.getInformacoesEntregaExtensivel()
                            .getCpfCgc(), retornoTela
                            .getInformacoesEntregaExtensivel()
                            .getNomeRecebedor(), retornoTela
                            .getInformacoesEntregaExtensivel()
                            .getEnderecoEntrega().getLogradouro());
            
            // Number and series are copied from the previous invoice so that editing the customer
            // data again does not lose them; with no previous invoice they stay as the constructor
            // leaves them.
            if (cmos.getNotaFiscalEletronica() != null) {
                notaEletronica.setNumeroNota(cmos.getNotaFiscalEletronica()
                        .getNumeroNota());
                notaEletronica.setNumeroSerie(cmos.getNotaFiscalEletronica()
                        .getNumeroSerie());
            }
            cmos.setNotaFiscalEletronica(notaEletronica);
            
            CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: FIM");
            if( cmos.getPedidoPapaFila() != null && ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2")){
                CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: Avisa que daqui para frente a venda sera auditada");
                exibeMensagemDisplayEntraDuasLinhas( componente, MensagensPDV.getDescricao(AUDITORIA_CODIGO1), MensagensPDV.getDescricao(AUDITORIA_CODIGO2) );
            }
            return 0;
            
        }
        
        // On cancel the stored invoice is discarded, so the sale goes on without customer invoice
        // data, and 1 is returned after the audit notice.
        cmos.setNotaFiscalEletronica( null );
        if( cmos.getPedidoPapaFila() != null && ((PedidoPapaFilaVenda) cmos.getPedidoPapaFila()).getTipoAuditoria().equalsIgnoreCase("2")){
            CSIDebug.println("MicExibeClienteNotaFiscalEletronica :: processa :: Avisa que daqui para frente a venda sera auditada");
            exibeMensagemDisplayEntraDuasLinhas( componente, MensagensPDV.getDescricao(AUDITORIA_CODIGO1), MensagensPDV.getDescricao(AUDITORIA_CODIGO2) );
        }
        return 1;

    }
    
    /**
     * Exibe duas linhas de mensagem no display do Operador e aguarda a tecla ENTRA
     * @param msg1 A mensagem da primeira linha do display
     * @param msg2 A mensagem da segunda linha do display
     */    
    private boolean exibeMensagemDisplayEntraDuasLinhas( Componente componente,String msg1, String msg2 ) {
        // Each pass clears the operator display, writes msg1 on the first line and msg2 on the
        // second, then reads one keyboard event.
        ControladorPerifericos control = componente.getPerifericos();
        boolean retorno = true;
        boolean continua = true;
        EventoTeclado ev = null;
        // Only the ENTRA key ends the loop; any other key redraws the messages and waits again. A
        // peripheral exception is reported through trataExcecaoMic with code ERRO9 and marks the
        // result false, but the loop keeps going until ENTRA is read.
        while( continua ) {
            try {
                control.limpaDisplay("Operador");
                control.imprimeDisplayOperador(msg1, "", 0, 0);
                control.imprimeDisplayOperador(msg2, "", 1, 0);
                ev = (EventoTeclado)control.leDados( new long [] { 1L });
                if( ev.getTeclaFinalizadora().equals("ENTRA")) {
                    continua = false;
                    control.limpaDisplay("Operador");
                }
            } catch ( ExcecaoNaoLocal e ) { 
                // Erro ocorrido no Display ou Teclado
                TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao("Erro ocorrido no Display ou Teclado", e,  
                    componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao(componente), 
                    componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                                                
                componente.trataExcecaoMic(transacaoErro,"ERRO9");
                retorno = false;
            }
        }
        // The result is false if any exception occurred during the wait; processa does not use it.
        return retorno;
    }
    
    /**
     * Metodo responsavel por exibir uma tela para informar os dados da nota fiscal eletronica
     * 
     * @param componente
     * @return O retorno da tela com os dados informados
     * @throws ExcecaoNaoLocal
     */
    protected RetornoTelaEntregaDomicilio exibeTelaNotaFiscalEletronica(
            Componente componente, NotaFiscalEletronica notaFiscalEletronica,
            boolean cpfObri) throws ExcecaoNaoLocal {
        RetornoTelaEntregaDomicilio retornoTela = null;
        // The fiscal emulation mode of the printer manager is passed to both screen variants.
        boolean isModoFiscalEmulada = componente.getPerifericos()
                .getGerenciadorImpressora().isModoFiscalEmulada();
        // With an existing invoice the screen opens prefilled from it; its CPF/CGC, name and
        // address are logged first.
        if (notaFiscalEletronica != null) {
            
            CSIDebug.println( new StringBuffer()
                    .append("MicExibeClienteNotaFiscalEletronica :: exibeTelaNotaFiscalEletronica :: cpf = ")
                    .append(notaFiscalEletronica.getCpfCgcFisco()).toString());
            CSIDebug.println( new StringBuffer()
                    .append("MicExibeClienteNotaFiscalEletronica :: exibeTelaNotaFiscalEletronica :: nome = ")
                    .append(notaFiscalEletronica.getNomeFisco()).toString());
            CSIDebug.println( new StringBuffer()
                    .append("MicExibeClienteNotaFiscalEletronica :: exibeTelaNotaFiscalEletronica :: endereco = ")
                    .append(notaFiscalEletronica.getEnderecoFisco()).toString());
            
            TelaNotaFiscalEletronica telaCadastro = new TelaNotaFiscalEletronica(
                    componente.getGerenciadorFrames().getFrame(), true,
                    notaFiscalEletronica, cpfObri, isModoFiscalEmulada);
            retornoTela = telaCadastro.play();
            return retornoTela;
        }
        // Without a stored invoice the screen opens empty; processa checks the result of play for
        // null before using it.
        TelaNotaFiscalEletronica telaCadastro = new TelaNotaFiscalEletronica(
                componente.getGerenciadorFrames().getFrame(), true, cpfObri,
                isModoFiscalEmulada);
        retornoTela = telaCadastro.play();

        return retornoTela;
    }
}
