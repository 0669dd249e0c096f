/*
 * Accepts regular files whose lower-cased name ends in .zip and whose modification time is before
 * now minus the retention days. The days come from QTD_DIAS_PERMANENCIA_ZIP and are never below
 * SpStartUp.QTD_DIAS_PERMANENCIA.
 */
package com.fensaro.components.sp;

import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.io.FileFilter;
import java.util.Calendar;
import java.util.Date;

class SpStartUpClosure3 implements FileFilter
	{
	    /**
		 * @param file arquivo avaliado
		 * @return true se o arquivo .zip for mais antigo que a quantidade de dias de permanencia
		 */
		public boolean accept(File file)
		{
			Date dataArquivo = new Date(file.lastModified());
			Calendar calendar = Calendar.getInstance();
		    int qtdDias = 0;
		    try {
		    if(ParametrosGerais.existeConstante("QTD_DIAS_PERMANENCIA_ZIP")){
		      qtdDias = Integer.parseInt(ParametrosGerais.getDescricao("QTD_DIAS_PERMANENCIA_ZIP"));
		    }
		    } catch ( ExcecaoObjetoInexistente e ){
		      CSIDebug.println(e);
		    }

		    // A missing key leaves 0, which becomes the minimum: a configured 4 becomes 10, while
		    // 15 stays 15. A non-numeric value throws out of accept.
		    if ( qtdDias < SpStartUp.QTD_DIAS_PERMANENCIA) {
		      qtdDias = SpStartUp.QTD_DIAS_PERMANENCIA;
		    }
		    calendar.add(Calendar.DATE, -qtdDias);
			return file.isFile() && file.getName().toLowerCase().endsWith(".zip") && dataArquivo.before(calendar.getTime() );
		}

	}
