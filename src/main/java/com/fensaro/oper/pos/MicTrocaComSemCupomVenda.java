package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.transacoes.erro.TransacaoErro;
import com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido;
import com.fensaro.info.transacoes.erro.TransacaoErroPerifericos;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInvalido;
import com.fensaro.services.exceptions.ExcecaoP2k;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

/**
 * Solicita se a venda será por troca com nota (troca de mercadoria),
 * troca sem cupom (troca de mercadoria), emissão ou cancelamento de vale troca
 * 
 */
public class MicTrocaComSemCupomVenda extends MicroOperacao
{
	
    //Se tiver como true, a opção de troca está disponível no PDV vendedor,
    //permitindo que se faça o menu conforme abaixo;
    //Se tiver como false, a opção de troca não está disponível no PDV vendedor,
    //permitindo que se exiba uma mensagem de função desabilitada e volta para o menu diretamente
    private static String OPERACAO_TROCA_DISPONIVEL = ParametrosGeraisPDV.getDescricao("OPERACAO_TROCA_DISPONIVEL").trim();
    
    //controla se o PDV é uma estação de troca.
    private static String CAIXA_TROCA = ParametrosGeraisPDV.getDescricao("CAIXA_TROCA").trim();
    
    
    private String msgMenuCima, msgMenuBaixo;
	
	private static final String MENU_TROCA_CIMA = "PDV1096";
    private static final String MENU_TROCA_BAIXO = "PDV1096_1";
    private static final String DEBUG_TEXTO = "MicTrocaComSemCupomVenda :: ";

    private ControladorPerifericos control;
    private GerenciadorCMOS cmos;

	/**
	 * Returns 0 for exchange with receipt and 1 for the other chosen operations (no receipt,
	 * voucher issue, voucher cancel). Returns 2 on VOLTA or on a CMOS or display failure.
	 */
	public int processa(Componente componente, EventoTransicaoEstado eventoTransacao, ParametroMacroOperacao parametroMacro) throws ExcecaoNaoLocal
	{
        control = componente.getPerifericos();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        
        try {
            cmos = (GerenciadorCMOS)control.getCmos();            
        }
        catch(ClassCastException e) {
            // The Class objects are loaded lazily on first use and kept in static fields for later
            // calls.
            TransacaoErroDadoInvalido transacaoErro = (TransacaoErroDadoInvalido)montarTransacaoErro(cacheTransacaoErroDadoInvalido == null ? 
                            (cacheTransacaoErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : cacheTransacaoErroDadoInvalido, componente,
                            new ExcecaoObjetoInvalido());
            componente.trataExcecaoMic(transacaoErro, "ERRO18");
            
            return 2;
        }

        //cria as strings que contem o que sera exibido no display
        msgMenuCima = MensagensPDV.getDescricao(MENU_TROCA_CIMA);
        msgMenuBaixo = MensagensPDV.getDescricao(MENU_TROCA_BAIXO);
        //exibe o menu de troca no display do operador
        if (!limparDisplay(inter, componente))
            return 2;                        

        // Each pass reads one keyboard event. Unknown or disabled options redraw the menu and wait
        // again, so only a valid option or VOLTA leaves the loop.
        while(true) {
            //cria um evento de teclado para tratar a tecla pressionada
            //pois sabe-se que vem um comando de leitura de teclado na transacao
            EventoTeclado evento = (EventoTeclado) control.leDados(new long[]{1L});

            //se a tecla pressionada fizer o end flow da transacao, termina
            //com codigo de retorno 2
            if(evento.getTeclaFinalizadora().equals("VOLTA") )
                return 2;

            String opcao = evento.getStringLida();

            // Exchange options are enabled on an exchange station, or when
            // OPERACAO_TROCA_DISPONIVEL is "true" (case-insensitive).
            if (isEstacaoTroca() || OPERACAO_TROCA_DISPONIVEL.equalsIgnoreCase("true")) {
                if (opcao.equals("1")) {
                    //Troca com cupom
                    cmos.setTipoDeOperacao("TROCA");
                    return 0;
                }
                else if (opcao.equals("2")) {
                    //Troca SEM cupom de venda
                    cmos.setTipoDeOperacao("TROCA_SEM_CUPOM_VENDA");
                    return 1;
                }
                else if (opcao.equals("3")) {
                    // On an exchange station, voucher issue is disabled and the menu is shown
                    // again. Elsewhere, option 3 issues a voucher.
                    if (isEstacaoTroca()) {
                      //EMISSAO DE VALE
                        CSIDebug.println(DEBUG_TEXTO+"Função desabilitada: EMITIR VALE TROCA");
                        exibirFuncaoDesabilitada();
                        if (!limparDisplay(inter, componente))
                            return 2;

                    }
                    else {
                        //Vale Troca
                        cmos.setTipoDeOperacao("EMISSAO");
                        return 1;
                    }
                }
                else if (opcao.equals("4")) {
                    //Cancelamento de Vale Troca
                    cmos.setTipoDeOperacao("CANCELAMENTO_TROCA");
                    return 1;
                }
                else
                if (!limparDisplay(inter, componente))
                    return 2;
            }
            else {
                // With exchange unavailable, only option 3 (voucher issue) is accepted. Options 1,
                // 2 and 4 show the disabled-function message.
                if (opcao.equals("1") || opcao.equals("2") || opcao.equals("4")) {
                    CSIDebug.println(DEBUG_TEXTO+"Função desabilitada. Opção: " + opcao);
                    exibirFuncaoDesabilitada();
                    if (!limparDisplay(inter, componente))
                        return 2;
                }
                else if (opcao.equals("3")) {
                    //EMISSAO DE VALE
                    cmos.setTipoDeOperacao("EMISSAO");
                    return 1;
                }
                else {
                    if (!limparDisplay(inter, componente))
                        return 2;
                }
            }
        }
	}
    
    /**
     * CAIXA_TROCA and OPERACAO_TROCA_DISPONIVEL are read once when the class loads, so a parameter
     * change only applies after the class is loaded again.
     */
    private boolean isEstacaoTroca() {
        return CAIXA_TROCA.equalsIgnoreCase("true");
    }

    /**
     * Limpa o display e exibe o menu de troca no display do operador
     * @param inter parâmetros de internacionalização
     * @param componente componente que representa o PDV
     * @return verdadeiro se tudo ocorreu normalmente
     */
    private boolean limparDisplay(ParametrosInternacionalizacao inter, Componente componente) {
        boolean retorno = true;
        try {
            final int colunaEntrada = 39;
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(msgMenuCima,"");
            // Input is read at column 39 and accepts the finalizers ENTRA and VOLTA. processa
            // checks for VOLTA after each read.
            control.imprimeDisplayOperador(false, false, true, "Z", 1, colunaEntrada, inter.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msgMenuBaixo,1,0,null, new String[] { "ENTRA", "VOLTA" },false);
        }
        catch(ExcecaoNaoLocal e){
            TransacaoErroPerifericos transacaoErro = (TransacaoErroPerifericos)montarTransacaoErro(cacheTransacaoErroPerifericos == null ? 
                            (cacheTransacaoErroPerifericos = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : cacheTransacaoErroPerifericos, componente, e);
            componente.trataExcecaoMic(transacaoErro, "ERRO2");
            retorno = false;
        }
        return retorno;
    }    
    
    /**
     * Instancia transação de Erro dependendo do tipo passado como parâmetro
     * @param classe tipo para o qual a transação será instanciada (TransacaoErroDadoInvalido ou TransacaoErroPerifericos)
     * @param componente componente que representa o PDV
     * @param e exception disparada para o qual a transação será montada
     * @return transacao montada
     */
    private TransacaoErro montarTransacaoErro(Class classe, Componente componente, ExcecaoP2k e) {
        // Chooses the error type by comparing Class objects and returns null for any other class.
        // The exception must match: ExcecaoObjetoInvalido for TransacaoErroDadoInvalido,
        // ExcecaoNaoLocal for TransacaoErroPerifericos, otherwise the cast throws
        // ClassCastException.
        TransacaoErro retorno = null;
        
        if (classe.equals(cacheTransacaoErroDadoInvalido == null ? 
                (cacheTransacaoErroDadoInvalido = carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroDadoInvalido")) : cacheTransacaoErroDadoInvalido)) {
            retorno = TransacaoErroDadoInvalido.getTransacao(
                    "Cast inválido",
                    (ExcecaoObjetoInvalido)e, componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        }
        else if (classe.equals(cacheTransacaoErroPerifericos == null ?
                (cacheTransacaoErroPerifericos=carregaClasse("com.fensaro.info.transacoes.erro.TransacaoErroPerifericos")) : cacheTransacaoErroPerifericos)) {
            retorno = TransacaoErroPerifericos.getTransacao(
                    "Erro ocorrido no Display",
                    (ExcecaoNaoLocal) e, componente.getEstadoMacroOperacao(),
                    new String[]{this.getClass().getName()},
                    this.getNumeroTransacao(componente),
                    componente.getConfiguracao().getNumeroComponente(),
                    componente.getConfiguracao().getCodigoLoja());
        }
        return retorno;
    } 

    
    /**
     * Exibe mensagem no display com a opção genérica VOLTA
     * @param msg mensagem a ser exibida
     * @return retorna 1
     */
    private int exibirMensagemDisplayVolta(String msg) {
        try {
            control.limpaDisplay("Ambos");
            control.esperaVolta(MensagensPDV.getDescricao(msg), "", "");
        }
        catch(ExcecaoNaoLocal e){
            CSIDebug.println(new StringBuffer().append(DEBUG_TEXTO).append("<<ERRO>>: ").append(e.toString()).toString());
        }
        // Always returns 1. Display errors are only logged, so the caller continues as if the
        // message was shown.
        return 1;
    }
    
    /**
     * Mostra função desabilitada no display
     */
    private void exibirFuncaoDesabilitada() {
        exibirMensagemDisplayVolta("FUNCAO_DESABILITADA");
    }

    static Class cacheTransacaoErroDadoInvalido;
    static Class cacheTransacaoErroPerifericos;
    /**
     * A missing class becomes NoClassDefFoundError, which is unchecked, so callers need no throws
     * clause.
     */
    static Class carregaClasse(String nomeClasse) {
        try {
            return Class.forName(nomeClasse);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
