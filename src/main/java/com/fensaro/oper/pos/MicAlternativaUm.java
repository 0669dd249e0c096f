/*
 * A PDV micro-operation that selects the first alternative path by returning 1.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;

/**
 * <p>Title: Alternativa um para uma operação de um PDV.</p>
 *
 */
 public class MicAlternativaUm extends MicroOperacao {

     ////////////////////////////////////////////////////////////////////////
     //  Métodos de <MicAlternativaUm>
     ////////////////////////////////////////////////////////////////////////
     public final int processa(Componente componente,EventoTransicaoEstado eventoTransicao,ParametroMacroOperacao macroOperacao) {
   		 // The result is constant. The component, the event and the macro-operation parameter are
   		 // neither read nor changed.
   		 return 1;
     }
 }
