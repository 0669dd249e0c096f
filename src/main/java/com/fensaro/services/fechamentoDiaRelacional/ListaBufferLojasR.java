/*
 * Keeps one BufferDadosFechamentoLojaR per store code in a static table shared by all callers.
 * getBufferLoja creates and stores a buffer on first request, and finalizaProcLoja removes it so
 * that the next request starts with a new buffer.
 */
package com.fensaro.services.fechamentoDiaRelacional;

import com.fensaro.util.CSIDebug;

import java.util.Hashtable;

public class ListaBufferLojasR{
    
private static Hashtable listaLojas = new Hashtable();

public static void finalizaProcLoja(String codLoja){

	listaLojas.remove(codLoja);
}

/**
 * Devolve o buffer da loja, criando-o se ainda não existir.
 */
public static com.fensaro.services.fechamentoDiaRelacional.BufferDadosFechamentoLojaR getBufferLoja(String codLoja){
	CSIDebug.println(new StringBuffer("ListaBufferLojas.BufferDadosFechamentoLoja.").append("getBufferLoja codLoja : ").append(codLoja).toString());	

	// Hashtable rejects null keys, so a null codLoja throws NullPointerException.
	BufferDadosFechamentoLojaR bLoja = (BufferDadosFechamentoLojaR)listaLojas.get(codLoja);

	if (bLoja == null){
		CSIDebug.println("ListaBufferLojas.BufferDadosFechamentoLoja.getBufferLoja bLoja = null");		
		bLoja = new BufferDadosFechamentoLojaR();
		listaLojas.put(codLoja, bLoja);
	}
	return bLoja;
}

}
