package com.fensaro.components.av.gui.genericComponents;

import java.awt.event.KeyAdapter;

/**
 * Listener de teclado da janela de login do AV (MicLoginAV, MicLoginAberturaAV,
 * MicLoginFechamentoAV). As teclas da janela sao tratadas pelo proprio
 * DialogoSenha; este listener nao trata nenhuma.
 */
public class AVListenerLogin extends KeyAdapter {
}
