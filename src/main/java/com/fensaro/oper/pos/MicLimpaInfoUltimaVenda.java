/*
 * Clears three last-sale campaign maps in the CMOS: activated campaigns, gift quantities per
 * campaign and the CompreConcorra gift quantities. Failure to obtain the CMOS, or an
 * ExcecaoNaoLocal while clearing, is only logged with its stack trace, and processa still returns
 * 0 in both cases.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

public class MicLimpaInfoUltimaVenda extends MicroOperacao {

  public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {
    CSIDebug.println("MicLimpaInfoUltimaVenda::processa - INICIO");
    
    GerenciadorCMOS cmos = null;
    
    try {
      cmos = (GerenciadorCMOS) componente.getPerifericos().getCmos();      
    } catch (Exception e) { 
      CSIDebug.println("MicLimpaInfoUltimaVenda::processa::erroOcorrido=" + e);
      e.printStackTrace();
      return 0;
    }
    
    try {      
      // An ExcecaoNaoLocal from one setter skips the ones after it, so the later maps keep their
      // contents.
      cmos.setMapaCampanhasAcionadasUltimaVenda(null);
      cmos.setMapaQtdBrindesCampanhaUltimaVenda(null);
      cmos.setMapaQtdBrindesCampanhaCompreConcorraUltimaVenda(null);
    } catch (ExcecaoNaoLocal e) {
      CSIDebug.println("MicLimpaInfoUltimaVenda::processa:: erro ao limpar os dados da cmos.= " + e);
      e.printStackTrace();
    }
    
    return 0;
  }
}
