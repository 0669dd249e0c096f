/*
 * Keeps one closing buffer per store code in a static Hashtable shared by every caller.
 */
package com.fensaro.services.fechamentoDia;

import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class ListaBufferLojas {

	private static Hashtable listaLojas = new Hashtable();

	/**
	 * After removal, the next getBufferLoja for this code returns a fresh, empty buffer.
	 */
	public static void finalizaProcLoja(String codLoja){

		listaLojas.remove(codLoja);

	}


	public static BufferDadosFechamentoLoja getBufferLoja(final String codLoja){
		CSIDebug.println("ListaBufferLojas.BufferDadosFechamentoLoja.getBufferLoja codLoja : " +codLoja);
		BufferDadosFechamentoLoja bLoja = (BufferDadosFechamentoLoja) listaLojas.get(codLoja);
		// A missing entry is created and stored, so this never returns null.
		if (bLoja == null){
			CSIDebug.println("ListaBufferLojas.BufferDadosFechamentoLoja.getBufferLoja bLoja = null" );
			bLoja = new BufferDadosFechamentoLoja();
			listaLojas.put(codLoja, bLoja);
		}
		return bLoja;
	}



}
