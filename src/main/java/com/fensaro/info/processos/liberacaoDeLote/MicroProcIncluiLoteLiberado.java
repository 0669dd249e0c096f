package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Este processo inclui o lote recentemente liberado na base de dados especificada<br>
 * 
 */

public class MicroProcIncluiLoteLiberado extends MicroGenericaDeAcesso{

	/**
	 * Contrutor padrao
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido 
	 */
	public MicroProcIncluiLoteLiberado(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Creates the process with its code. Configuration is read at execution time.
		super(newCodigo);
	}
	
	/**
	 * Este metodo inclui o lote liberado na base
	 * @param parametrosExecucao parametros de execucao do micro processo.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		SpLibera spLibera;
		try {
			// The base name and current-day flag are enough here. The store list is not read.
			spLibera = this.getSPLibera(parametrosExecucao);
			String banco=this.getBanco(parametrosExecucao);
			boolean dataCorrente=this.isDiaCorrente(parametrosExecucao);
			// Adds the just-released batch to the chosen base. This runs after entries have been
			// processed by the preceding step.
			spLibera.incluiLoteLiberado(banco,dataCorrente);
		} catch (ExcecaoParametroInvalido e) {
			// Parameter errors reach the caller wrapped in ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e);
		}
	
		
	}
	

	/**
	 * Metadata handle the ObjectStore uses for this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroProcIncluiLoteLiberado");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroProcIncluiLoteLiberado(com.odi.ClassInfo info)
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
