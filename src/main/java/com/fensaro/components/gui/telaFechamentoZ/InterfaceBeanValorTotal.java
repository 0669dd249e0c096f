/*
 * Type that BeanValorTotalDuplo stores via setIntBeanValorTotal and returns through
 * getIntBeanValorTotal.
 */
package com.fensaro.components.gui.telaFechamentoZ;

import com.fensaro.services.exceptions.ExcecaoDadoInvalido;

public interface  InterfaceBeanValorTotal {
	
public void copiaValor(String valorTotal) throws ExcecaoDadoInvalido;

public String verificaUltimoValor();	

}
