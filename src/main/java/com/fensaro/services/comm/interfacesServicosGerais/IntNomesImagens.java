/*
 * Adds one call to the internationalization interface that returns image names as a String array.
 */
package com.fensaro.services.comm.interfacesServicosGerais;

public interface IntNomesImagens extends com.fensaro.services.internationalization.server.InterfaceInternacionalizacao {

    public String[] buscaNomesImagens() throws com.fensaro.services.exceptions.ExcecaoComunicacaoComServidor;
}
