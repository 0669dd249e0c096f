/*
 * Appends the exchange customer currently held in CMOS to CMOS's collection of exchange customers,
 * creating the collection when none exists, and writes the collection back. It returns 2 only when
 * the CMOS is not a GerenciadorCMOS; a failure to write the collection back is logged and still
 * yields 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicAtualizaDadosClienteTroca extends MicConsultaAutorizadorExterno {
	
  public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    GerenciadorCMOS cmos = null;
    try {
      cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();
    } catch (ClassCastException e1) {
      return 2;
    }

    VetorCSI colecaoClienteTroca = cmos.getColecaoClienteTroca();
    if (colecaoClienteTroca == null)
      colecaoClienteTroca = new VetorCSI();
    colecaoClienteTroca.incluiElemento(cmos.getClienteTrocaExtensivel());
    try {
      cmos.setColecaoClienteTroca(colecaoClienteTroca);
    } catch (ExcecaoNaoLocal e) {
      CSIDebug.println("MicAtualizaDadosClienteTroca :: " + e);
    }

    return 0;
  }
}
