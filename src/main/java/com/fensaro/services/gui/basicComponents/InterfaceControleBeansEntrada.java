package com.fensaro.services.gui.basicComponents;

import com.fensaro.services.gui.screenManager.BeanErrorManagerListener;

/**
 * Interface para fazer o controle de todos os componentes que sejam beans de entrada,
 * ou seja, realizam criticas, acoes, etc ...
 * 
 * 
 */
public interface InterfaceControleBeansEntrada 
{
	/**
	 * Each value is a kind of input component. CSITextArea accepts only CHAVE and DADO as its
	 * sitCadastro.
	 */
	public static final int TIPO_ENTRADA_CHAVE = 0;
	public static final int TIPO_ENTRADA_DADO = 1;
	public static final int TIPO_ENTRADA_BOTAO = 2;
	public static final int TIPO_ENTRADA_BOTOES_ACESSO = 3;
	public static final int TIPO_ENTRADA_BOTOES_CONTROLE = 4;
	
public void desabilita();

/**
 * Retorna uma variaval boolean indicando se o componente está apto para receber teclas pressionadas
 * @return boolean
 */
public boolean getAtivaEnter();

public int getSitCampoNoCadastro();

public void habilita();

/**
 * Retorna uma variaval boolean indicando se o componente possui foco no momento
 */
public boolean hasFocus();

public void limpa();

/**
 * Define o gerenciador de erros do componente
 * 
 * @param errorManager
 */
public void setBeanErrorManager(BeanErrorManagerListener errorManager);

/**
 * Metodo simples para atribuir um objeto como valor default do componente em questoa
 */
public void setValorDefault(Object obj);

}
