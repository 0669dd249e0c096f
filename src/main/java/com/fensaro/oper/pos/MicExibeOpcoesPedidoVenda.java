/*
 * Runs one step of a point-of-sale state machine: it shows an order-sale options menu, reads the
 * operator's numeric choice and queues the matching state-transition event in CMOS. processa casts
 * the component to PDV, gets its peripherals and CMOS, and skips the menu when the incoming event
 * is TECLA_CANCELA_PEDIDO or has no id. Otherwise it loops on keyboard input until a usable ENTRA
 * choice or VOLTA arrives. It then writes a wait message into the dictionary, redraws the "funcao"
 * frame and queues the event. Return codes seen here are 0 for a queued event, 1 for a display or
 * keyboard failure, and 2 for a CMOS cast failure or VOLTA.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.ExcecaoConjuntoArquivoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.files.ExcecaoArquivoInvalido;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

/**
 * Microoperacao que exibe opções referente o produto Venda Pedido.
 */
public class MicExibeOpcoesPedidoVenda extends MicroOperacao implements GeradorEventoTransicaoEstado{
    /**
     * Frame path passed to exibeTela each time the wait screen is drawn.
     */
    private static final String PATH = "funcao";
    /**
     * Dictionary field key whose value receives the wait text.
     */
    private static final String MSG_AGUARDO = "MSG_AGUARDO";
    /**
     * Message code looked up in MensagensPDV to fill the MSG_AGUARDO field.
     */
    private static final String MSG_AGUARDAR = "PDV83";
    /**
     * Reassigned at the start of every processa call, so it only holds the peripherals of the
     * component most recently processed.
     */
    private ControladorPerifericos control;
    
    /** @see com.fensaro.oper.MicroOperacao#processa(Componente, EventoTransicaoEstado, ParametroMacroOperacao) */
    public int processa( Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao )throws ExcecaoNaoLocal{
        // Recuperando o dicionario do PDV
        PDV pdv = null;
        // Any component that is not a PDV aborts the micro-operation with a non-local exception
        // instead of an error transaction.
        try{
            pdv = (PDV) componente;
        }catch(ClassCastException e){
            throw new ExcecaoNaoLocal( new ExcecaoLocal( "" ) );
        }
        Dicionario dicionario = pdv.getDicionario();
        
        EventoTransicaoEstado eventoTransicao = null;
        
        // Recuperando os periféricos
        this.control = componente.getPerifericos();
        
        // Recuperando o CMOS
        GerenciadorCMOS cmos = null;
        // A CMOS of the wrong type is reported as an invalid-data error transaction with code
        // ERRO18 rather than thrown.
        try{
            cmos = (GerenciadorCMOS) control.getCmos();
        }catch( ClassCastException e ){
                // The ternary loads the class on first use and stores it in the static cache, so
                // montarTransacaoErro picks its invalid-data branch.
                TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido) montarTransacaoErro( classeTransacaoErroDadoInvalido == null ? classeTransacaoErroDadoInvalido = carregaClasse( "com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido" ) : classeTransacaoErroDadoInvalido, componente, new ExcecaoObjetoInvalido() );
                componente.trataExcecaoMic( transacaoErro, "ERRO18" );
                return 2; // problema ao recuperar o CMOS
            }

        try{
           // A null event, a null id or the cancel-order key all take the else branch, which draws
           // the wait screen without a menu and builds no event.
           if(evento != null && evento.getIdEvento() != null && !evento.getIdEvento().equals( "TECLA_CANCELA_PEDIDO" ) ) {
                    // Recupera os dados das opções necessárias para montar o menu
                String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_PEDIDO_VENDA");
        
                // Option data comes from the file whose name is held in the general parameter
                // NOME_ARQUIVO_OPCOES_PEDIDO_VENDA.
                CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
                    // Limpa os itens do menu para montar o menu VENDA PEDIDO
                DadosMenu.limpaItensMenu(componente);
                    // Recarrega os dados com os valores das opções do menu 
                DadosMenu.carregaTela(pdv, hashMap, "funcaoMenu", "PEDIDO_VENDA");
                boolean continua = true;
                // Clears both displays, then shows message PDV1160 on the operator display before
                // the first read.
                this.control.limpaDisplay("Ambos");
                this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV1160"),"Z");
                while (continua){
                        EventoTeclado ev = (EventoTeclado) control.leDados(new long[]{1});
                        // Only ENTRA and VOLTA are acted on; any other finalizer key just repeats
                        // the loop.
                        if (ev.getTeclaFinalizadora().equals("ENTRA")) {
                            continua = false;
                            // Keeps only the last characters typed. For example, a read string
                            // "AB3" with 1 character typed gives substring(2), which is "3".
                            String chave = ev.getStringLida().substring(ev.getStringLida().length()-ev.getNumCaracteresDigitados());
                            // While CMOS is in state DISPONIVEL_PENDENTE, options 1, 2 and 4 are
                            // refused; option 3 is still accepted.
                            if (cmos.getEstado().getEstado().equals("DISPONIVEL_PENDENTE") && (chave.equals("1") || chave.equals("2") || chave.equals("4"))){
                                    try {
                                        this.control.limpaDisplay("Ambos");
                                        this.control.imprimeDisplayOperador(MensagensPDV.getDescricao("PDV37"),"");
                                        continua = true;
                                    } 
                                    catch (ExcecaoNaoLocal e) {
                                        // A display failure here is recorded with code ERRO9 and
                                        // ends the method with 1, so no event is queued.
                                        TransacaoErroPerifericos transacaoErro = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display ou Teclado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
                                        componente.trataExcecaoMic(transacaoErro,"ERRO9");
                                        return 1; //problema de i/o
                                    }
                            }else{
                                    if (chave.equals("1")){
                                        continua = false;
                                        eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "RESGATE_PEDIDO", "");
                                        redesenharTelaPorFavorAguarde(componente,pdv );    
                                    }else{
                                        if(chave.equals("2")){
                                            eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "RESGATE_VENDA_CELULAR", "");
                                            redesenharTelaPorFavorAguarde(componente,pdv );    
                                        }else{
                                            if(chave.equals("3")){
                                                eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "OPERACAO_AVULSA", "");
                                                redesenharTelaPorFavorAguarde(componente,pdv );
                                            }else{
                                                if(chave.equals("4")){ //RESGATE PEDIDOS GERADOS OFF-LINE
                                                    eventoTransicao = new EventoTransicaoEstado((GeradorEventoTransicaoEstado) evento.getSource(), "TECLA_RESGATE_PEDIDO_OFF", "");
                                                    redesenharTelaPorFavorAguarde(componente,pdv );
                                                }else{
                                                    // Any key other than 1 to 4 keeps the loop going and
                                                    // waits for another entry.
                                                    continua = true; 
                                                }
                                            }
                                        }
                                    }
                            }
                        }else{
                            if (ev.getTeclaFinalizadora().equals("VOLTA")) {
                                // Returns before the wait screen is drawn and before anything is
                                // queued.
                                return 2;
                            }
                        }
                }
            }else{
                redesenharTelaPorFavorAguarde(componente,pdv );
            }
        }catch(Exception e){
                // Any exception from menu loading, reading or redrawing is only logged; execution
                // still reaches the wait screen and the queue step below.
                CSIDebug.println(e);
        }
        
        
        // Colocando na tela de "Por Favor, Aguarde"
        try {
            ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR) );
        }catch(ExcecaoLocal e){
            // A missing MSG_AGUARDO field here is thrown as non-local, unlike in
            // redesenharTelaPorFavorAguarde, where it is only reported.
            throw new ExcecaoNaoLocal(e);
        }
        // Recupera o gerenciador de frames
        GerenciadorFramesCSI gerFrames = null;
        gerFrames = pdv.getGerenciadorFrames();
        try{    
            // This draws the same wait screen again even when a branch above already drew it.
            gerFrames.exibeTela(PATH, pdv.getDicionario());
        }catch(ExcecaoLocal e){
            throw new ExcecaoNaoLocal(e);
        }
       
        // The event is handed to CMOS for later processing; this method does not wait for it to be
        // handled.
        cmos.incluiElementoFilaEventos(eventoTransicao);
        return 0;
    }
    
    /**
     * Sets the wait text and shows the frame. A missing dictionary field is reported with ERRO18
     * but does not stop the frame from being shown.
     */
    private void redesenharTelaPorFavorAguarde(Componente componente,PDV pdv)throws ExcecaoArquivoInvalido, ExcecaoConjuntoArquivoInvalido {
        // Colocando na tela de "Por Favor, Aguarde"
        Dicionario dicionario = pdv.getDicionario();
        GerenciadorFramesCSI gerFrame = pdv.getGerenciadorFrames();
        
        try {
            ((CampoCompleto)dicionario.getConjuntoCampos().getCampo(MSG_AGUARDO)).setValorAtual(MensagensPDV.getDescricao(MSG_AGUARDAR) );
        }catch(ExcecaoLocal e){
            TransacaoErroDadoInvalido transacaoErro = TransacaoErroDadoInvalido.getTransacao( "Campo do dicionário não encontrado", e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, componente.getNumeroTransacao(), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
            componente.trataExcecaoMic( transacaoErro, "ERRO18" );
        }
        gerFrame.exibeTela(PATH, dicionario );
    
    }
  
    /**
     * Builds an error transaction only for the two cached classes and returns null for any other
     * class. The exception is cast to ExcecaoObjetoInvalido or ExcecaoNaoLocal to match the class,
     * so callers must pass the matching type or a ClassCastException follows.
     */
    private TransacaoErro montarTransacaoErro( Class classe, Componente componente, ExcecaoP2k e ) {
        TransacaoErro retorno = null;
        if( classe.equals( classeTransacaoErroDadoInvalido == null ? classeTransacaoErroDadoInvalido = carregaClasse( "com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido" ) : classeTransacaoErroDadoInvalido ) )
            retorno = TransacaoErroDadoInvalido.getTransacao( "Cast inválido", (ExcecaoObjetoInvalido)e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
        else if( classe.equals( classeTransacaoErroPerifericos == null ? classeTransacaoErroPerifericos = carregaClasse( "com.fensaro.info.transacoes.erro.TransacaoErroPerifericos" ) : classeTransacaoErroPerifericos ) )
            retorno = TransacaoErroPerifericos.getTransacao( "Erro ocorrido no Display", (ExcecaoNaoLocal)e, componente.getEstadoMacroOperacao(), new String[]{getClass().getName()}, getNumeroTransacao( componente ), componente.getConfiguracao().getNumeroComponente(), componente.getConfiguracao().getCodigoLoja() );
        return retorno;
    }
    
    /**
     * Static caches shared by all instances, filled on first use by the ternary expressions and
     * reused afterward.
     */
    static Class classeTransacaoErroDadoInvalido;
    static Class classeTransacaoErroPerifericos;
    /**
     * Turns ClassNotFoundException into NoClassDefFoundError, an Error that none of the callers
     * here catch.
     */
    static Class carregaClasse( String nomeClasse ) {
        try{ return Class.forName( nomeClasse ); }
        catch( ClassNotFoundException e ){ throw new NoClassDefFoundError( e.getMessage() ); }
    }
}
