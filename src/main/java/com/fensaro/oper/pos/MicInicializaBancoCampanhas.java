/*
 * Clears the campaign base for the component's movement date, but only when the general PDV
 * parameter USA_CAMPANHAS reads true, and always returns DEFAULT.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.dal.campanhas.GerenciadorLimpezaBaseCampanhas;
import com.fensaro.util.CSIDebug;

/**
  *		Componente: PDV
  * Descritivo: Micro-operacao para realizar a limpeza da base de campanhas.
  */
public class MicInicializaBancoCampanhas extends MicroOperacao {
    public final int processa(
            Componente componente,
            EventoTransicaoEstado eventoTransicao,
            ParametroMacroOperacao parametroMacroOperacao)
    {
        CSIDebug.println("MicInicializaBancoCampanhas.processa - INICIO");
        
        // Verifica se o pdv utiliza campanhas
        boolean usaCampanhas = (new Boolean(ParametrosGeraisPDV.getDescricao("USA_CAMPANHAS").trim())).booleanValue();
        
        // The parameter is trimmed and parsed as a Boolean, so " TRUE " enables cleaning while
        // "false", "1" or "sim" all disable it.
        if (usaCampanhas) {

            // The cleaning is delegated to GerenciadorLimpezaBaseCampanhas with the component's
            // movement date.
            GerenciadorLimpezaBaseCampanhas.realizaLimpezaCampanhas(componente.getDataMovimento());
            
            CSIDebug.println("MicInicializaBancoCampanhas.processa - inicializou base de campanhas");
        }
        

        return DEFAULT;
    }
}
