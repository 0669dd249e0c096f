package com.fensaro.components.sdi.frameworkconsultas.mapeadores;

import com.fensaro.info.constantes.ConfiguracoesEntradaSDI;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;

/** 
 * <P> Classe abstrata contendo metodos utilizados por todas as 
 * implementacoes de MapArquivoConsulta
*/
public abstract class MapArquivoConsultaGeral {
	
	/**
	 * Static, so it is shared by every mapper and loaded at most once per class loader.
	 */
	private static String lojaConsulta;	
		
	/** 
	 * <P> Metodo responsavel por retornar o componente que originou a consulta 
	*/
	public String obtemComponenteConsulta(String nomeArquivo) {
		/*
		 * o codigo do componente corresponde aos tres ultimos
		 * caracteres do nome do arquivo de consulta
		*/	
		String numCompn = nomeArquivo.substring(nomeArquivo.length()-3);
		// Example: "consulta.007" gives "007"; a name shorter than three characters throws
		// StringIndexOutOfBoundsException.
		return  numCompn; 
	}
	
	/** 
	 * <P> Metodo responsavel por retornar o codigo da loja configurada para as consultas 
	*/
	public String obtemLojaConsulta() 
	{
		// A failed lookup leaves the value null, so the next call tries the lookup again;
		// concurrent first calls may each perform it.
		if(lojaConsulta == null) {
			try {
				lojaConsulta = ConfiguracoesEntradaSDI.getDescricao("COD_LOJA_CLIENTE_CONSULTAS");
			} catch (ExcecaoObjetoInexistente e) {
				CSIDebug.println(e);
				e.printStackTrace();
			}
		}
		return lojaConsulta;
	}
}
