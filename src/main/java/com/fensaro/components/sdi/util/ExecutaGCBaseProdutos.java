/*
 * Runs the product-base garbage collection once in the calling thread, passing it two parameter
 * names.
 */
package com.fensaro.components.sdi.util;

public class ExecutaGCBaseProdutos {

	public static void main(String[] args) {		
        GarbageCollectionBaseProdutos operacaoGC = new GarbageCollectionBaseProdutos("PERIODICIDADE_GC_BASE_PRODUTOS", "HORA_EXECUCAO_GC_BASE_PRODUTOS");
        operacaoGC.run();
	}
}
