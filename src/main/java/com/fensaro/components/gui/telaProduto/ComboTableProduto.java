package com.fensaro.components.gui.telaProduto;

import com.fensaro.info.produtos.CalculaDigitoProduto;
import com.fensaro.services.gui.integratorBeans.CSIIntegratorComboTable;
import com.fensaro.services.gui.integratorBeans.InterfaceIntegratorComboTable;

/**
 * Implementação usada para que a tabela de códigos de barras não permita adicionar
 * códigos de barras repetidos
 */
public class ComboTableProduto implements InterfaceIntegratorComboTable{
	private CSIIntegratorComboTable integrator;
	
	/**
	 * Chamado pelo CSIIntegratorComboTable para atualizar o atributo interno
	 * 
	 * @param integ - valor a ser atualizado no atributo
	 */
	public void setIntegrator(CSIIntegratorComboTable integ){
		integrator = integ;
	}
	/**
	 * Quando a tabela vai mudar os códigos (dentro ou fora do combo), chama este método para saber 
	 * se a operação é válida.
	 * 
	 * Códigos repetidos (mesmo valor e tipo) não são aceitos.
	 * 
	 * @param valor - valor na tabela
	 * @param tipo - tipo do código (se está dentro do combo)
	 */
	public boolean validaValor(String valor, String tipo){
		boolean retorno = true;
		// The two lists are read by the same index, so tipos must be at least as long as valores.
		String[] valores = integrator.getListaValores(); // lista de códigos
		String[] tipos = integrator.getListaDados(); // lista de tipos
		
		try {
			// gera valor final com o dígito verificador e o separador
			String valorFormatado = valor + "-" + CalculaDigitoProduto.calculaValor(valor, tipo);
			
			// verificando se o código de barras existe (e seu tipo)
			if (valores != null) {
				int qtdVal = valores.length;
				for (int i = 0 ; i < qtdVal ; i++) {
					// A duplicate needs the same formatted value and the same type. The same value
					// with a different type is accepted.
					if (valores[i].equals(valorFormatado) && tipo.equals(tipos[i])) {
						retorno = false;
						break;
					}
				}
			}
			// se o código não existe, atribui
			if (retorno) {
				// The formatted value is written only when validation succeeds, and this is a side
				// effect of validating.
				integrator.setValor(valorFormatado);
			}
			
		} catch (Exception e) {
			retorno = false;
		}
		
		return retorno;
	}
}
