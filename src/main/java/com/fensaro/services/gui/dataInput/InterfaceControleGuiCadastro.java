package com.fensaro.services.gui.dataInput;

/**
 * Interface padrão para os Controles de Cadastro, tela de exibição de cadastros definidas no sistema.
 */


public interface InterfaceControleGuiCadastro
{
	/*
	 * Retorna os Beans de Entrada do Framepai.
	 * 
	 * @return FilaInterfacesBeansEntrada
	 */
	public FilaInterfacesBeansEntrada getBeansEntrada();
}
