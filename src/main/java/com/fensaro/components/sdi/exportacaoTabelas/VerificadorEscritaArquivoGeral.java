/*
 * Holds a static map of type descriptions loaded from the message file TiposGravadosArqGeral and
 * answers whether a type is listed. Call inicializaTiposGravados before querying. Until then the
 * map is empty, so both queries return false.
 */
package com.fensaro.components.sdi.exportacaoTabelas;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.MensagensPorArquivo;
import com.fensaro.util.CSIDebug;

import java.util.HashMap;

public class VerificadorEscritaArquivoGeral {

	private static final HashMap tiposGravados = new HashMap();
	
	private VerificadorEscritaArquivoGeral()
	{}
	
	private static final String NOME_ARQ_TIPOS_GRAVAVEIS = "TiposGravadosArqGeral";
	
	
	public static boolean existemTiposASeremGravados() {
		boolean ret = !tiposGravados.isEmpty();
		
		CSIDebug.println("VerificadorEscritaArquivoGeral::existemTiposASeremGravados()=>retorno: " + ret);
		
		return ret;
	}

	public static boolean gravaNoArquivoGeral(String tipo)
	{
		// A type counts as listed only if it was loaded as a key. Unknown types return false, and
		// so do all types before loading.
		boolean ret = tiposGravados.get(tipo) != null;
		
		
		return ret;
	}
	
	public static void inicializaTiposGravados()
	{
		CSIDebug.println("VerificadorEscritaArquivoGeral.inicializaTiposGravados()=>INICIO");
		try {
			MensagensPorArquivo mensArq = new MensagensPorArquivo(NOME_ARQ_TIPOS_GRAVAVEIS);
			
			Constante[] consts = mensArq.getConstantes();
			
			if(consts != null && consts.length > 0)
			{
				for(int i = 0; i < consts.length; i++)
				{
					// Key and value are the same description, so a description that appears twice
					// collapses into one entry.
					tiposGravados.put(consts[i].getDescricao(), consts[i].getDescricao());
					
					CSIDebug.println("VerificadorEscritaArquivoGeral.inicializaTiposGravados()=>inclui " +consts[i].getDescricao());
				}
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	
}
