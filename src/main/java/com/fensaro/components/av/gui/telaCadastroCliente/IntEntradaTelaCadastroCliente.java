/*
 * Declares the input contract for the customer registration screen: company and state tables as
 * string arrays, and a postal-code check, each able to raise ExcecaoTela.
 */
package com.fensaro.components.av.gui.telaCadastroCliente;

import com.fensaro.components.av.gui.genericComponents.InterfaceEntradaDadosTela;
import com.fensaro.services.exceptions.ExcecaoTela;

public interface IntEntradaTelaCadastroCliente extends InterfaceEntradaDadosTela {
public String[][] getEmpresas() throws ExcecaoTela;
public String[][] getEstados() throws ExcecaoTela ;
public boolean validaCEP(String cep) throws ExcecaoTela ;
}
