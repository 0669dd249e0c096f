package com.fensaro.components.gui.gerenciadorcomponentes;

import com.fensaro.components.client.ParametrosCliente;
import com.fensaro.components.sp.operacoes.telas.OperacaoTela;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Menu action that runs an OperacaoTela instantiated by class name. jaOcorreu records that it has
 * been triggered at least once.
 */
public class EventoGui implements ActionListener, Persistente {
	private OperacaoTela operacao = null;
	private ParametrosCliente paramC = null;
	private ParametrosInternacionalizacao paramI = null;
	private boolean jaOcorreu = false;
	private String urlServlets;
	private boolean[] acesso;

public EventoGui() {
}
/**
 * Instancia a operacao de tela pelo nome da classe.
 */
public EventoGui(String operacaoTela, ParametrosCliente pC, String url, boolean[] acesso, ParametrosInternacionalizacao param) {
	try {
		System.out.println("EventoGui:init() -> "+operacaoTela);
		// Needs a public no-argument constructor on a class implementing OperacaoTela. On failure
		// the exception is only printed and operacao stays null, so actionPerformed, getChave and
		// getChaveString then throw NullPointerException.
		operacao = (OperacaoTela)Class.forName(operacaoTela).newInstance();
		System.out.println("EventoGui:init() -> Operacao:"+operacao);
	} catch (Exception e) {
		System.out.println(e);
	}
	// urlServlets has not been assigned yet at this point, so this prints null. The third line
	// prints the acesso array reference under the "URL" text.
	System.out.println("URL: "+urlServlets);
	System.out.println("Param: "+pC);
	System.out.println("URL: "+acesso);
	setUrlServlets(url);
	setParamC(pC);
	setAcesso(acesso);
	setParametrosInternacionalizacao(param);
}
public void actionPerformed(ActionEvent e) {
	// Runs the operation with the state captured at construction or set later through the setters;
	// jaOcorreu is set only if play returns normally.
	operacao.play(getParametroCliente(), getUrlServlets(), getAcesso(), getParametrosInternacionalizacao());
	setJaOcorreu(true);
}
/**
 * Retorna a propriedade acesso.
 * @return boolean[].
 */
public boolean[] getAcesso() {
	return acesso;
}
/**
 * Retorna a chave com o nome da classe da operacao.
 * @return Chave.
 */
public Chave getChave() {
	// The key is the operation's class name, so two events for the same class produce equal keys
	// as far as ChaveString compares strings.
	return new ChaveString(operacao.getClass().getName());
}
/**
 * Retorna o nome da classe da operacao.
 * @return String.
 */
public String getChaveString() {
	return operacao.getClass().getName();
}
/**
 * Retorna a propriedade operacao.
 * @return OperacaoTela.
 */
public OperacaoTela getOperacaoSP() {
	return operacao;
}
/**
 * Retorna a propriedade paramC.
 * @return ParametrosCliente.
 */
public ParametrosCliente getParametroCliente() {
	return paramC;
}
/**
 * Retorna a propriedade paramI.
 * @return com.fensaro.services.internationalization.ParametrosInternacionalizacao
 */
public com.fensaro.services.internationalization.ParametrosInternacionalizacao getParametrosInternacionalizacao() {
	return paramI;
}
/**
 * Retorna a propriedade urlServlets.
 * @return String.
 */
public String getUrlServlets() {
	return urlServlets;
}
/**
 * Retorna a propriedade jaOcorreu.
 * @return boolean.
 */
public boolean isJaOcorreu() {
	return jaOcorreu;
}
/**
 * Define a propriedade acesso.
 * @param boolean[].
 */
public void setAcesso(boolean[] newAcesso) {
	acesso = newAcesso;
}
/**
 * Define a propriedade jaOcorreu.
 * @param boolean.
 */
public void setJaOcorreu(boolean newJaOcorreu) {
	jaOcorreu = newJaOcorreu;
}
/**
 * Define a propriedade operacao.
 * @param OperacaoTela.
 */
public void setOperacaoSP(OperacaoTela newOperacao) {
	operacao = newOperacao;
}
/**
 * Define a propriedade paramC.
 * @param ParametrosCliente.
 */
public void setParamC(ParametrosCliente newParamC) {
	paramC = newParamC;
}
/**
 * Define a propriedade paramI.
 * @param param com.fensaro.services.internationalization.ParametrosInternacionalizacao
 */
public void setParametrosInternacionalizacao(com.fensaro.services.internationalization.ParametrosInternacionalizacao param) {
	paramI = param;
}
/**
 * Define a propriedade urlServlets.
 * @param String.
 */
public void setUrlServlets(String newUrlServlets) {
	urlServlets = newUrlServlets;
}
}
