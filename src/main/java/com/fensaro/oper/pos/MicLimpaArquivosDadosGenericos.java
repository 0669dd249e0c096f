/*
 * Deletes from the process working directory every file that a FiltroArquivo, built from the name
 * prefix AlgoritmoValidacaoDadoGenerico supplies, accepts, and always returns 0.
 */
package com.fensaro.oper.pos;

import com.fensaro.components.Componente;
import com.fensaro.components.ControladorPerifericos;
import com.fensaro.components.cmos.pos.GerenciadorCMOS;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ParametroMacroOperacao;
import com.fensaro.info.tiposGerais.EventoTransicaoEstado;
import com.fensaro.oper.MicroOperacao;
import com.fensaro.services.validacao.AlgoritmoValidacaoDadoGenerico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.FiltroArquivo;

import java.io.File;

public class MicLimpaArquivosDadosGenericos  extends MicroOperacao {
	
	/**
	 * Read once when the class loads, so a later change to user.dir does not change which
	 * directory is scanned.
	 */
	private static final String DIR_CORRENTE = System.getProperty("user.dir");
	
    public final int processa(Componente componente, EventoTransicaoEstado evento, ParametroMacroOperacao macroOperacao) {

        ControladorPerifericos control = componente.getPerifericos();
        GerenciadorCMOS cmos = (GerenciadorCMOS)control.getCmos();
        File diretorio = new File(DIR_CORRENTE);
        String inicioNomeArquivo = AlgoritmoValidacaoDadoGenerico.recuperaInicioNomesArquivos();
        FiltroArquivo filtro = new FiltroArquivo(inicioNomeArquivo);
        // listFiles returns null when the path is not a directory or cannot be read, and the check
        // below treats that like an empty list.
        File[] arquivos = diretorio.listFiles(filtro);
        
        if ((arquivos != null) && (arquivos.length != 0)){
             for (int i=0; i< arquivos.length; i++){
	         	CSIDebug.println("MicLimpaArquivosDadosGenericos::processa - vai remover arquivo "+arquivos[i].getName());
	             // The boolean result of delete is not checked, so a file that cannot be removed
	             // is passed over after the log line.
	             arquivos[i].delete();
        	}
        }
        return 0;
    }
}
