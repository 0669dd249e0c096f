package com.fensaro.components.sdi.interfaceParametrizadorLayouts.swing;

import com.fensaro.components.sdi.interfaceParametrizadorLayouts.ParametrosClienteSDI;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.sdi.layouts.MascaraRegistro;
import com.fensaro.info.sdi.layouts.ParDeValores;
import com.fensaro.info.sdi.mascarasMapeamentoDados.MascaraCadastroBasico;
import com.fensaro.info.tiposGerais.ColecaoConstante;

/**
 * Esta classe faz a ponte entre os paineis filhos
 * que são telas que possuem valor.
 */
public class Ponte {
	/**
	 * All state here is static and shared by every screen. Each value stays in place until the
	 * next setter call, so a screen can read data left by an earlier one unless it is reset first.
	 */
	private static Object campo = null;
	/**
	 * Only one listener is held at a time; a new setListener replaces the one before, even if that
	 * one has not yet been notified.
	 */
	private static IntLayoutListener listener = null;
	private static MascaraCadastroBasico mcb = null;
	private static boolean ehCampoProcessamento = false;
	private static MascaraRegistro mascaraRegistro = null;
	/**
	 * The array is stored by reference, so changes made by the caller are seen here too.
	 */
	private static DetalheSDI[] listaCampo = null;
	private static ParDeValores parDeValores = null;
	private static boolean novo = false;
	
	/**
	 * There is no initializer, so this is null until setCache is called.
	 */
	private static ColecaoConstante cache;
	private static ParametrosClienteSDI parametroCliente = null;
	private static String classeAssociada = null;
	
	public static ColecaoConstante getCache() {
		return cache;
	}

	/**
	 * @return retorna Campo.
	 */
	public static Object getCampo() {
		return campo;
	}

	/**
	 * Retorna a classe associada ao resultado da operacao.
	 */
	public static String getClasseAssociada(){
		return classeAssociada;
	}	
	
	
	/**
	 * @return retorna a flag que informa que eh campo
	 * de processamento.
	 */	
	public static boolean getEhCampoProcessamento(){
		return ehCampoProcessamento;
	}

	/**
	 * Retorma a lista de campos na mascara,
	 * para o calculo de campo composto.
	 */
	public static DetalheSDI[] getListaCampo() {
		return listaCampo;
	}

	/**
	 * Retorna o objeto listener.
	 */
	public static IntLayoutListener getListener(){
		return listener;
	}

	/**
	 * @return retorna MascaraRegistro.
	 */
	public static MascaraRegistro getMascaraRegistro() {
		return mascaraRegistro;
	}
	

	/**
	 * @return retorna MascaraCadastroBasico.
	 */
	public static MascaraCadastroBasico getMCB() {
		return mcb;
	}
	

	/**
	 * @return retorna a flag que informa se
	 * estamos adicionando uma constante ou
	 * estamos atualizando.
	 */
	public static boolean getNovo(){
		return novo;
	}
	
	/**
	 * Retorna os parametros de conexao com a base.
	 */
	public static ParametrosClienteSDI getParametroCliente(){
		return parametroCliente;
	}

	/**
	 * Retorna a classe de par de valores
	 */
	public static ParDeValores getParDeValores(){
		return parDeValores;
	}

	/**
	 * Replaces the shared cache for every screen that reads it afterwards.
	 */
	public static void setCache(ColecaoConstante newCache) {
		cache = newCache;
	}

	/**
	 * Seta o campo.
	 */
	public static void setCampo(Object novoCampo) {
		// Accepts any object; readers must know what type to expect.
		Ponte.campo = novoCampo;
	}

	/**
	 * Informa qual eh a classe associada ao resultado
	 * da operacao.
	 */
	public static void setClasseAssociada(String newClasseAssociada){
		classeAssociada = newClasseAssociada;
	}
	
	/**
	 * Seta a flag que informa que eh campo
	 * de processamento.
	 */	
	public static void setEhCampoProcessamento(boolean newEhCampoProcessamento){
		ehCampoProcessamento = newEhCampoProcessamento;
	}

	/**
	 * Repassa a lista de campos na mascara
	 * para o calculo do campo composto.
	 */
	public static void setListaCampo(DetalheSDI[] newListaCampo) {
		listaCampo = newListaCampo;
	}

	/**
	 * Seta o listener para ser chamado 
	 * no momento em que o resultado for obtido.
	 */
	public static void setListener(IntLayoutListener novoListener){
		// The screen that finishes should call confirma or cancela on this listener.
		Ponte.listener = novoListener;
	}

	public static void setMascaraRegistro(MascaraRegistro mregister) {
		mascaraRegistro = mregister;
	}

	public static void setMCB(MascaraCadastroBasico mascaraCadastroBasico) {
		mcb = mascaraCadastroBasico;
	}
	

	/**
	 * Seta a flag que informa se
	 * estamos adicionando uma constante ou
	 * estamos atualizando.
	 */
	public static void setNovo(boolean novo){
		// true means adding a new constant, false means updating one; a value left here by a
		// previous screen stays in effect.
		Ponte.novo = novo;
	}
	
	/**
	 * Seta os parametros de conexao com a base.
	 */
	public static void setParametroCliente(ParametrosClienteSDI parametroCliente){
		Ponte.parametroCliente = parametroCliente;
	}

	/**
	 * Seta os par de valores para
	 * a nova constante.
	 */
	public static void setParDeValores(ParDeValores parDev){
		Ponte.parDeValores = parDev;
	}
}
