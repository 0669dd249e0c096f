package com.fensaro.info.processos.liberacaoDeLote;

import com.fensaro.components.sp.lotes.SpLibera;
import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;

/**
 * Este processo incrementa a ULG do sistema<br>
 * 
 */

public class MicroProcIncrementaULG extends MicroGenericaDeAcesso{

	/**
	 * Contrutor padrao
	 * @param newCodigo O codigo do processo.
	 * @throws ExcecaoNaoLocal Quando uma propriedade possui um valor invalido 
	 */
	public MicroProcIncrementaULG(java.lang.String newCodigo) throws com.fensaro.services.exceptions.ExcecaoNaoLocal
	{
		// Creates the process with its code. Configuration is read at execution time.
		super(newCodigo);
	}
	
	/**
	 * Este metodo incrementa a ULG
	 * @param parametrosExecucao parametros de execucao do micro processo.
	 */
	public void processa(ParametrosExecucao parametrosExecucao) throws com.fensaro.services.exceptions.ExcecaoNaoLocal{
		SpLibera spLibera;
		try {

			// Only the SpLibera and the current-day flag are needed. The base and stores are not
			// read.
			spLibera = this.getSPLibera(parametrosExecucao);
		
			boolean dataCorrente=this.isDiaCorrente(parametrosExecucao);
			
			// The flag decides whether the increment applies to the current day.
			spLibera.incrementaULG(dataCorrente);
		} catch (ExcecaoParametroInvalido e) {
			// Parameter errors reach the caller wrapped in ExcecaoNaoLocal.
			throw new ExcecaoNaoLocal(e);
		} 

		
	}
	

	/**
	 * Metadata handle the ObjectStore uses for this class.
	 */
	static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.processos.liberacaoDeLote.MicroProcIncrementaULG");

	/** Construtor usado pela ObjectStore ao recuperar o objeto.
	 */
	public MicroProcIncrementaULG(com.odi.ClassInfo info)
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
