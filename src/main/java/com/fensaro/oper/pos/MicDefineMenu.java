package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIDebug;

/**
 * Micro que define o fluxo do menu conforme o tipo de autorizador
 * relacionando com o tipo de impressora fiscal emulada
 */
public class MicDefineMenu extends MicroOperacao 
{
    /**
     * Only SAT and mide_sat values of this parameter change the flow; any other value, or no
     * parameter at all, keeps the fiscal-printer flow.
     */
    private static final String PARAM_NFCE_AUTORIZADOR = "PARAM_NFCE_AUTORIZADOR";

    /**
     * Returns 1 for the NFCe/SAT menu only when the printer is in emulated fiscal mode and the
     * authoriser is SAT. Every other case, including an exception, returns 0.
     */
    @Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) throws ExcecaoNaoLocal 
	{
        try 
        {
            CSIDebug.println("MicDefineMenu :: processa -> INICIO");
            
            if(ParametrosGeraisPDV.existeConstante(PARAM_NFCE_AUTORIZADOR)) 
            {
                // Na automação tem impressora modo fiscal emulada?
                if(componente.getPerifericos().getGerenciadorImpressora().isModoFiscalEmulada())
                {
                    // 1) Se nfce SAT
                    if(ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("sat") ||
                    		ParametrosGeraisPDV.getDescricao(PARAM_NFCE_AUTORIZADOR).equalsIgnoreCase("mide_sat")) {
                        CSIDebug.println("MicDefineMenu :: processa -> Definindo fluxo para NFCe/SAT");
                        return 1;
                    }
                }
            } 

            CSIDebug.println("MicDefineMenu :: processa -> Definindo fluxo para Impressora Fiscal");
        } 
        catch (Exception e) 
        { e.printStackTrace(); }
        
        // Se não for SAT, segue o fluxo normal
        return 0;
	}
}
