/*
 * Keeps the configured descriptions of three summary record types (day-close summary, tax record
 * and day-close receipts) and offers mapeaDadosSaidaResumoFechamentoDia for ResumoFechamentoDia
 * data. The descriptions are read from ConfiguracoesEntradaSDI by fixed keys, and
 * inicializouCamposTipo records whether that lookup has completed.
 */
package com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes;

import com.fensaro.components.sdi.processadorInformacoes.IntMapeamentoResumo;
import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.info.consultas.ResumoFechamentoDia;
import com.fensaro.info.sdi.layouts.CampoCheckSum;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.sdi.ExcecaoValorCampoInvalido;
import com.fensaro.services.exceptions.sdi.SDIException;

public class MapeadorDadosSaidaResumoFechamentoDia implements IntMapeamentoResumo {
    
    private String valorCampoTipoFechamentoDia = null;
    private String valorCampoTipoTributacao = null;
    private String valorCampoTipoRecebimento = null;
    private static String RESUMO_FECHAMENTO_DIA = "RESUMO_FECHAMENTO_DIA";
    private static String REGISTRO_TRIBUTACAO = "REGISTRO_TRIBUTACAO";
    private static String RESUMO_FECHAMENTO_DIA_RECEBIMENTOS = "RESUMO_FECHAMENTO_DIA_RECEBIMENTOS";
    private boolean inicializouCamposTipo = false; 

    /**
     * Sets the flag only after all three getDescricao calls succeed. If any key is missing,
     * ExcecaoObjetoInexistente propagates and the flag stays false, while any description already
     * assigned before the failure keeps its new value.
     */
    private void inicializaCamposTipo() throws ExcecaoObjetoInexistente {
        valorCampoTipoFechamentoDia = ConfiguracoesEntradaSDI.getDescricao(RESUMO_FECHAMENTO_DIA);
        valorCampoTipoTributacao = ConfiguracoesEntradaSDI.getDescricao(REGISTRO_TRIBUTACAO);
        valorCampoTipoRecebimento = ConfiguracoesEntradaSDI.getDescricao(RESUMO_FECHAMENTO_DIA_RECEBIMENTOS);
        inicializouCamposTipo = true;  
    }


    public String[] mapeaDadosSaidaResumoFechamentoDia(DetalheSDI[] detalhes, ResumoFechamentoDia objeto, int operacao, CampoCheckSum[] camposChSum) throws ExcecaoDadoInvalido, ExcecaoValorCampoInvalido, SDIException {
        return null;
    }
}
