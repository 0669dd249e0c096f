/*
 * Declares a static concCad and configuration field that are never assigned, alongside an empty
 * main, so running it does nothing.
 */
package com.fensaro.components.sdi.util;

import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;

public class TesteEntradaPedido {

    private static ConcentradorCadastrosP2K concCad;
    private static ConfComponente confComponenteSp = null;




    public static void main(String[] args) {
   }
}
