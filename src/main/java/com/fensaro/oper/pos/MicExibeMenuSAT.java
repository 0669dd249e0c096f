/*
 * Shows the SAT menu on the point-of-sale terminal and runs the option the operator types.
 * processa reads the menu entries from the file named by a general parameter, draws the menu
 * screen and saves the display text. It then loops: it prepares the keyboard, reads one event and
 * acts on the number read. Options 1 to 4 call an AnalisadorDANFCeEcologica method, report the
 * outcome and restore the previous screen through voltaTelaAnterior. An invalid or failing entry
 * shows a message and asks again, with the EXIBE_MENSAGEM_TELA_SWING parameter choosing between a
 * Swing dialog and the operator display.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.GerenciadorImpressoraFiscalEmuladaPDV;
import com.fensaro.components.cmos.pos.DadosMenu;
import com.fensaro.components.pointOfSale.PDV;
import com.fensaro.devices.EventoTeclado;
import com.fensaro.devices.ExcecaoPerifericos;
import com.fensaro.devices.ParametrosEdicaoTeclado;
import com.fensaro.info.constantes.MensagensPDV;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.AnalisadorDANFCeEcologica;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dictionaries.CampoCompleto;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.services.exceptions.ExcecaoMascaraInvalida;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.gui.screenManager.GerenciadorFramesCSI;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;

import javax.swing.JOptionPane;

public class MicExibeMenuSAT extends MicroOperacao {
    
    /**
     * Selected option, where 0 means no valid choice yet and keeps the loop in processa running.
     * As an instance field it keeps its value after processa returns, and blank input leaves it
     * unchanged.
     */
    int opcao = 0;
    
    /**
     * Recreated at the start of every processa call and used by cases 1 to 4 for the SAT requests.
     */
    private AnalisadorDANFCeEcologica _analisador;
    
    private static final String MENU_FISCAL_MSG_SOLICITAR_OPCAO = "MENU_FISCAL_MSG_SOLICITAR_OPCAO";
    
    /**
     * Key of a general parameter; when its value equals "true", ignoring case, messages go to a
     * JOptionPane dialog instead of the operator display.
     */
    private static final String EXIBE_MENSAGEM_TELA_SWING = "EXIBE_MENSAGEM_TELA_SWING";
    
    /**
     * Dictionary field name and message key that exibeTelaDisponivel uses to put the available
     * state on the operation screen.
     */
    private static final String NOME_OPER = "NOME_OPER";
    
    private static final String MSG_DISPONIVEL = "PDV09";
    
    /**
     * Message key handed to imprimeMensagemErro, which resolves it through MensagensPDV.
     */
    private static final String MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA =
        "MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA";
	/**
	 * Teclas esperadas.
	 */
	private static final String[] teclasFinalizadoras = {"ENTRA","VOLTA"};

	/**
	 * Mensagem solicitando a opção do operador.
	 */
	private final String msgSolicitaOpcao = MensagensPDV.getDescricao(MENU_FISCAL_MSG_SOLICITAR_OPCAO);

    /**
     * Returns 2 if the menu data, screen or keyboard cannot be set up, and 0 when the operator
     * leaves with VOLTA or an option from 1 to 4 finishes.
     */
    public int processa(Componente componente, EventoTransicaoEstado evento,
        ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal {
        CSIDebug.println("MicExibeMenuSAT :: processa -> INICIO");
        ControladorPerifericos control = componente.getPerifericos();
        PDV pdv = (PDV)componente;
        _analisador = new AnalisadorDANFCeEcologica();
        ParametrosInternacionalizacao inter = componente.getConfiguracao().getParametroInternacionalizacao();
        String bckMsgDisplay = null;
        // The cast runs outside the try blocks, so a printer manager of another type ends the call
        // with a ClassCastException instead of returning 2.
        GerenciadorImpressoraFiscalEmuladaPDV imp = (GerenciadorImpressoraFiscalEmuladaPDV) control.getGerenciadorImpressora();

        try {
            String nomeArquivo = ParametrosGeraisPDV.getDescricao("NOME_ARQUIVO_OPCOES_MENU_SAT"); 
            CSIHashMap hashMap = DadosMenu.recuperaDadosOpcoesMenu(nomeArquivo);
            DadosMenu.limpaItensMenu(componente);
            DadosMenu.carregaTela(pdv, hashMap, "funcaoMenu", "MENU_SAT_TITULO");
            // Captured after the menu screen is drawn; voltaTelaAnterior writes this text back
            // when the menu is left.
            bckMsgDisplay = control.getDisplay().getTexto();
        } catch (Exception e) {
            e.printStackTrace();
            return 2;
        }

        do {
            try {
                // Runs on every pass, so after an invalid entry the prompt is redrawn before the
                // next read.
                control.limpaDisplay("Operador");
                setaParametrosTeclado(control,inter, msgSolicitaOpcao);
            } catch (Exception e) {
                CSIDebug.println("erro no resgate/impressao da msg");
                return 2;
            }

            try {

                // Waits for a keyboard event ended by one of the finishing keys set in
                // setaParametrosTeclado, ENTRA or VOLTA.
                EventoTeclado ev = (EventoTeclado) control.leDados(new long[]{1L});

                // VOLTA is checked before the typed text is parsed, so leaving the menu does not
                // require a valid number.
                if(ev.getTeclaFinalizadora().equals("VOLTA")){
                    voltaTelaAnterior(pdv, control, bckMsgDisplay);
                    return 0;
                }

                // For input "3" opcao becomes 3 and case 3 runs; blank input skips the parse and
                // leaves opcao as it was.
                if (ev.getStringLida().trim().length() > 0) {
                    opcao = (int) inter.stringToNumero(ev.getStringLida()).longValue();
                }

                String retorno = null;
                switch (opcao) {
                    // Zero means no option, so after the message the break keeps opcao at 0 and
                    // the do-while asks again.
                    case 0:
                        if(ParametrosGeraisPDV.getDescricao(EXIBE_MENSAGEM_TELA_SWING).equalsIgnoreCase("true")){
                            JOptionPane.showMessageDialog(null, MensagensPDV.getDescricao("MENU_FISCAL_MSG_FUNCAO_INVALIDA"), "", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA);
                        }
                        break;
                    // Cases 1 to 4 share one shape: call the analyser, report, restore the
                    // previous screen and return 0, which leaves the loop.
                    case 1:
                        // consultar sat
                        retorno = _analisador.consultarSAT();
                        if(ParametrosGeraisPDV.getDescricao(EXIBE_MENSAGEM_TELA_SWING).equalsIgnoreCase("true")){
                            JOptionPane.showMessageDialog(null, retorno, "", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA);
                        }
                        voltaTelaAnterior(pdv, control, bckMsgDisplay);
                        return 0;
                    case 2:
                        //consultar status operacional
                        retorno = _analisador.consultarStatusOperacional(true, imp);
                        if(ParametrosGeraisPDV.getDescricao(EXIBE_MENSAGEM_TELA_SWING).equalsIgnoreCase("true")){
                            JOptionPane.showMessageDialog(null, retorno, "", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA);
                        }
                        voltaTelaAnterior(pdv, control, bckMsgDisplay);
                        return 0;
                    case 3:
                        //atualiza software SAT
                        retorno = _analisador.atualizarSoftwareSAT();
                        if(ParametrosGeraisPDV.getDescricao(EXIBE_MENSAGEM_TELA_SWING).equalsIgnoreCase("true")){
                            JOptionPane.showMessageDialog(null, retorno, "", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA);
                        }
                        voltaTelaAnterior(pdv, control, bckMsgDisplay);
                        return 0;
                    case 4:
                        //extrair log
                        retorno = _analisador.extrairLogs();
                        if(ParametrosGeraisPDV.getDescricao(EXIBE_MENSAGEM_TELA_SWING).equalsIgnoreCase("true")){
                            JOptionPane.showMessageDialog(null, retorno, "", JOptionPane.INFORMATION_MESSAGE);
                        }
                        else {
                            imprimeMensagemErro(control, MENU_FISCAL_MSG_FUNCAO_INVALIDA_DISPLAY_TECLADO_COM_VOLTA);
                        }
                        voltaTelaAnterior(pdv, control, bckMsgDisplay);
                        return 0;
                    // Any other number, for example 7, waits for VOLTA on message PDV37 and resets
                    // opcao to 0 so the menu is asked again.
                    default:
                        control.limpaDisplay("Operador");
                        control.esperaVolta(MensagensPDV.getDescricao("PDV37"), "", "");
                        opcao = 0;
                        break;
                }
            } catch (Exception e) {
                // Resetting opcao keeps the loop going after an exception from reading, parsing or
                // the SAT calls.
                opcao = 0;
                e.printStackTrace();

                try {
                    control.limpaDisplay("Operador");
                    control.esperaVolta(MensagensPDV.getDescricao("MSG_EXC_RUNTIME"), "", "");
                } catch (ExcecaoNaoLocal e1) {
                    e1.printStackTrace();
                }
            }
        } while (opcao == 0);

        return 0;
    }

   /**
	 * Seta os parametros no teclado baseado na mensagem passada como parametro.
	 * 
	 * @param control
	 *            controlador de perifericos
	 * @param inter
	 *            objeto com parametros de Internacionalizacao
	 * @param msg
	 *            mensagem de solicitacao de opcao
	 * @throws ExcecaoMascaraInvalida
	 *             excecao em caso de mascara invalida para edicao do teclado
	 */
    private void setaParametrosTeclado(ControladorPerifericos control,ParametrosInternacionalizacao inter, String msg)
	throws ExcecaoMascaraInvalida, ExcecaoPerifericos {
		ParametrosEdicaoTeclado par = control.getTeclado().getParametros();
		// Input ends two columns before the display width; on a 40-column display ultimaPos is 38.
		int ultimaPos = control.getDisplay().getNumColunas() - 2;
		par.setParametros(true, false, true, "ZZ", 1, ultimaPos, inter
				.getSeparadorDecimal(), inter.getSeparadorGrupo(), false, msg,
				0, 0, null, teclasFinalizadoras, false);
		// Applies the edited parameters to the keyboard after setParametros, so the mask, prompt
		// and finishing keys are in place before leDados reads.
		control.getTeclado().defineParametros(par);
	}
    
    /**
     * Volta tela do parametro e mensagem do display anterior
     * @param pdv
     * @param control
     * @param bckMsgDisplay
     */
    private void voltaTelaAnterior(PDV pdv, ControladorPerifericos control, String bckMsgDisplay) {
        // Shows the operation screen first, then writes the saved text on the operator display,
        // then clears the menu items that processa loaded.
        exibeTelaDisponivel(pdv, control);
        retornaMsgOriginalDisplay(control, bckMsgDisplay);
        DadosMenu.limpaItensMenu(pdv);
    }
    
    /**
     * Retorna a mensagem original no display do operador
     * 
     * @param control
     * @param bckMsgDisplay
     */
    private void retornaMsgOriginalDisplay(ControladorPerifericos control, String bckMsgDisplay) {
        try {
            // Clearing first keeps the saved text from mixing with the last prompt; errors are
            // printed and not passed to the caller.
            control.limpaDisplay("Operador");
            control.imprimeDisplayOperador(bckMsgDisplay, "");
        } catch (ExcecaoNaoLocal e) {
            e.printStackTrace();
        }
    }
    
    /**
     * Exibe a tela disponivel.
     *
     */
    private void exibeTelaDisponivel(PDV pdv, ControladorPerifericos control) {
        Dicionario dicionario;
        GerenciadorFramesCSI gerFrame;

        try {
            dicionario = pdv.getDicionario();
            gerFrame = pdv.getGerenciadorFrames();

            ((CampoCompleto) dicionario.getConjuntoCampos().getCampo(NOME_OPER)).setValorAtual(MensagensPDV.getDescricao(MSG_DISPONIVEL));
            gerFrame.exibeTela("operacao", dicionario);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Método: imprimeMensagemErro Função exibir a mensagem informada no
     * display do operador e aguardar a tecla VOLTA.
     * 
     * @param control
     *            referência para o controlador de periféricos
     * @param msg
     *            chave da mensagem a exibir
     */
    private final void imprimeMensagemErro(ControladorPerifericos control, String msg) throws ExcecaoNaoLocal {
        control.limpaDisplay("Operador");
        // VOLTA is the only finishing key offered while this message is shown.
        control.imprimeDisplayOperador(MensagensPDV.getDescricao(msg), "", new String[] {"VOLTA"});
        // Holds the flow until the operator ends the read, and the event returned is discarded.
        control.leDados(new long[]{1L});
    }
}
