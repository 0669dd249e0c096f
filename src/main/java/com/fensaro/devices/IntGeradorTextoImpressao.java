/*
 * Declares a source of print-text events that listeners can join or leave, carrying lines and a
 * type.
 */
package com.fensaro.devices;

public interface IntGeradorTextoImpressao  {

    public void adicionaOuvinteTextoImpressao(com.fensaro.devices.IntOuvinteTextoImpressao listener);
    public void removeOuvinteTextImpressao(com.fensaro.devices.IntOuvinteTextoImpressao listener);
    public void geraEventoTextoImpressao(String[] linhas, int tipoTexto);
}
