/*
 * Static helpers over JOptionPane dialogs with localized titles: single error, warning or success
 * messages, batches of messages either joined into one dialog or shown one after another, and a
 * yes/no confirmation. Each call passes a null parent and returns only after the user closes the
 * dialog.
 */
package com.fensaro.components.pointOfSale.screens;

import com.fensaro.info.constantes.MensagensPDV;

import javax.swing.JOptionPane;

public class TelaMensagemGeral extends JOptionPane {
    private static final long serialVersionUID = 1L;

    /**
     * These values equal JOptionPane's message types (ERROR_MESSAGE 0, INFORMATION_MESSAGE 1,
     * WARNING_MESSAGE 2), so they are passed straight through to pick the icon.
     */
    public static final int ERRO = 0;

    public static final int SUCESSO = 1;

    public static final int ALERTA = 2;

    public static void exibirMensagemAlerta(String mensagem) {
        showMessageDialog(null, mensagem, MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_ALERTA"), ALERTA);
    }

    public static void exibirMensagemErro(String mensagem) {
        showMessageDialog(null, mensagem, MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_ERRO"), ERRO);
    }

    public static void exibirMensagemSucesso(String mensagem) {
        showMessageDialog(null, mensagem, MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_SUCESSO"), SUCESSO);
    }

    /**
     * A newline follows each message, so {"a", "b"} shows as two lines plus a trailing break, and
     * an empty array still shows one empty dialog. Any type other than ERRO or ALERTA, such as 5,
     * is shown as success.
     */
    public static void exibirMensagensJuntas(String[] mensagens, int tipoMensagem) {
        StringBuffer msg = new StringBuffer();
        for (int i = 0; i < mensagens.length; i++) {
            msg.append(mensagens[i] + "\n");
        }
        switch (tipoMensagem) {
            case ERRO:
                exibirMensagemErro(msg.toString());
                break;
            case ALERTA:
                exibirMensagemAlerta(msg.toString());
                break;
            default:
                exibirMensagemSucesso(msg.toString());
                break;
        }
    }

    /**
     * Shows one dialog per element, each waiting for the previous one to close; an empty array
     * shows nothing.
     */
    public static void exibirMensagensSeparadas(String[] mensagens, int tipoMensagem) {
        for (int i = 0; i < mensagens.length; i++) {
            switch (tipoMensagem) {
                case ERRO:
                    exibirMensagemErro(mensagens[i]);
                    break;
                case ALERTA:
                    exibirMensagemAlerta(mensagens[i]);
                    break;
                default:
                    exibirMensagemSucesso(mensagens[i]);
                    break;
            }
        }
    }

    /**
     * Returns true only when the first option, the localized yes text, is chosen. Choosing no
     * gives 1 and closing the window gives CLOSED_OPTION (-1), and both yield false.
     */
    public static boolean exibirConfirmacao(String mensagem) {
        String[] mens = { MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_SIM"), MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_NAO")};
        return (JOptionPane.showOptionDialog(null, mensagem, MensagensPDV.getDescricao("TELA_MENSAGEM_GERAL_CONFIRMACAO"), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, mens, mens[0]) == 0);
    }

}
