package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIDebug;

import java.awt.event.ActionEvent;

/**
 * Classe para tratar eventos de reações a itens de menus do tipo de abrir um quadro (detalhes, alterar, configurar, etc).
 */
public class EventoSuporte extends EventoGui{
	private InterfaceEvento frameParente = null;
	private int tipoOperacao = 0;

/**
 * Construtor de EventoSuporte.
 *
 * @param operacaoTela String
 * @param pC ParametrosCliente
 * @param url String
 * @param acesso boolean[]
 * @param frameParente InterfaceEvento
 * @param tipoOperacao int
 * @param param com.fensaro.services.internationalization.ParametrosInternacionalizacao
 */
public EventoSuporte(String operacaoTela, ParametrosCliente pC, String url, boolean[] acesso, InterfaceEvento frameParente, int tipoOperacao, com.fensaro.services.internationalization.ParametrosInternacionalizacao param) {
	super(operacaoTela, pC, url, acesso, param);
	setFrameParente(frameParente);
	setTipoOperacao(tipoOperacao);
}
/**
 * Construtor de EventoSuporte.
 *
 * @param operacaoTela String
 * @param pC ParametrosCliente
 * @param url String
 * @param acesso boolean[]
 * @param param com.fensaro.services.internationalization.ParametrosInternacionalizacao
 */
public EventoSuporte(String operacaoTela, ParametrosCliente pC, String url, boolean[] acesso, com.fensaro.services.internationalization.ParametrosInternacionalizacao param) {
	// Leaves frameParente null, so abrirTela always takes the overload without a parent frame.
	super(operacaoTela, pC, url, acesso, param);
}
/**
 * Abrir tela.
 */
public void abrirTela() {
    CSIDebug.println("EventoSuporte.abrirTela->inicio");
    CSIDebug.println("EventoSuporte.abrirTela->parent="+getFrameParente());
	// Without a parent frame the short play overload is used and tipoOperacao is ignored. With a
	// parent, both the frame and tipoOperacao are passed on.
	if (getFrameParente()==null) {
	    CSIDebug.println("EventoSuporte.abrirTela->play1");
		getOperacaoSP().play(getParametroCliente(), getUrlServlets(), getAcesso(), getParametrosInternacionalizacao());
	} else {
	    CSIDebug.println("EventoSuporte.abrirTela->play2");
		getOperacaoSP().play(getParametroCliente(), getUrlServlets(), getFrameParente(), getTipoOperacao(), getAcesso(), getParametrosInternacionalizacao());
	}
	// Set only after play returns; an exception from play leaves jaOcorreu unchanged.
	setJaOcorreu(true);
}
/**
 * Método actionPerformed.
 * @param e ActionEvent.
 */
public void actionPerformed(java.awt.event.ActionEvent e) {
	// Overrides the parent's action so the choice between the parent-frame and no-parent overloads
	// applies to menu clicks too.
	abrirTela();
}
/**
 * Retorna a propriedade frameParente.
 *
 * @return InterfaceEvento
 */
public InterfaceEvento getFrameParente() {
	return frameParente;
}
/**
 * Retorna a propriedade tipoOperacao.
 *
 * @return int
 */
public int getTipoOperacao() {
	return tipoOperacao;
}
/**
 * Define a propriedade frameParente.
 *
 * @param frameParente InterfaceEvento
 */
public void setFrameParente(InterfaceEvento frameParente) {
	this.frameParente = frameParente;
}
/**
 * Define a propriedade tipoOperacao.
 *
 * @param newTipoOperacao int
 */
public void setTipoOperacao(int newTipoOperacao) {
	tipoOperacao = newTipoOperacao;
}
}
