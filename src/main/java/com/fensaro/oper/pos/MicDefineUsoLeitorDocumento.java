/*
 * Decides from the general parameter HABILITA_LEITOR_DOC_LEITURA_CHEQUE whether cheques are read
 * with the document reader. It returns 0 when the parameter reads "true" in any letter case and 1
 * for any other text.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.util.CSIDebug;

public class MicDefineUsoLeitorDocumento extends MicroOperacao
{
	
	/* (non-Javadoc)
	 * @see com.fensaro.oper.MicroOperacao#processa(com.fensaro.components.Componente, com.fensaro.info.tiposGerais.EventoTransicaoEstado, com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao)
	 */
    @Override
	public int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao)
	{
    	ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        // The initial "true" is overwritten on the next line, so the parameter alone decides the
        // result.
        String indicador = "true";
        
        indicador = ParametrosGeraisPDV.getDescricao("HABILITA_LEITOR_DOC_LEITURA_CHEQUE");
        
        CSIDebug.println("MicDefineUsoLeitorDocumentos :: processa :: Vou uitlizar Leitor para ler cheques ? - " + indicador);
        // The comparison ignores case, so "TRUE" and "True" both give 0, while values such as
        // "yes" or "1" give 1.
        if(indicador.toLowerCase().equalsIgnoreCase("true")) {
        	return 0;
        } 
        else {
        	return 1;
        }
	}

}
