package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.odi.ObjectStore;

/**
 * Este processo compacta o lote na base de dados especificada, e para cada loja se existir.
 * 
 */

public class MicroProcCompactaLote extends MicroGenericaDeAcesso{

	/**
	 * Contrutor padrao
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido 
	 */
	public MicroProcCompactaLote(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Creates the process with its code. Configuration is read at execution time, not here.
		super(newCodigo);
	}
	
	/**
	 * Este metodo executa a compactacao da base
	 * @param parametrosExecucao parametros de execucao do micro processo.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		SpLibera spLibera;
		try {
			// All parameters are read before any work starts. A missing parameter aborts the run
			// before the base is touched.
			spLibera=this.getSPLibera(parametrosExecucao);
			String banco=this.getBanco(parametrosExecucao);
			boolean dataCorrente=this.isDiaCorrente(parametrosExecucao);
			ChaveString[] codigosLojas=this.getCodigosLojas(parametrosExecucao);
			//garante que o vetor persistente esteja carregado
			if(codigosLojas!=null)
				ObjectStore.fetch(codigosLojas);
			// Compacts the base and then each listed store. The array was fetched first so its
			// elements are loaded before use.
			spLibera.compactaBase(banco,dataCorrente,codigosLojas);
		} catch (ExcecaoParametroInvalido e) {
			// Parameter errors reach the caller wrapped in ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e);
		}
		
		
	}
	

	/**
	 * Metadata handle the ObjectStore uses for this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroProcCompactaLote");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroProcCompactaLote(com.odi.ClassInfo info)
	{
		super(info);

	}

	public void initializeContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;

		super.initializeContents(odiHelper);

	}

	public void flushContents(com.odi.GenericObject odiHelper)
	{
		com.odi.ClassInfo classInfo = myOdiClassInfoInstance;
		super.flushContents(odiHelper);

	}

	public void clearContents() {
		super.clearContents();

	}

}
