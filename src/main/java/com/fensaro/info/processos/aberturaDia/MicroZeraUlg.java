/*
 * Zeroes the ULG during day opening by calling zeraULG(true) on the object that getSPLibera
 * returns for the given parameters.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Microprocesso de zeramento do ULG.
 * 
 */
public class MicroZeraUlg extends MicroGenericaDeAcesso {

	/** Informação de classe registrada no ODI. */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.MicroZeraUlg");
	
	/**
	 * @see MicroProcesso#MicroProcesso(String)
	 */
	public MicroZeraUlg(String newCodigo)
		throws ExcecaoNaoLocal {
		super(newCodigo);
	}
	/**
	 * @see com.fensaro.info.processos.MicroProcesso#processa(com.fensaro.info.processos.ParametrosExecucao)
	 */
	public void processa(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
		try {
			// Only ExcecaoParametroInvalido is caught here and reported through tratarErro. Any
			// other ExcecaoNaoLocal from getSPLibera or zeraULG reaches the caller without going
			// through tratarErro, unlike in the backup microprocess.
			getSPLibera(parametros).zeraULG(true);
		} catch (ExcecaoParametroInvalido epi) {
			ExcecaoNaoLocal e = new ExcecaoNaoLocal(epi);
			TratamentoErroAberturaDia.tratarErro(parametros, e);
			throw e;
		}
	}
	/**
	 * These persistence hooks only delegate to MicroGenericaDeAcesso.
	 */
	public void initializeContents(GenericObject object)
	{
		super.initializeContents(object);
	}
	public void flushContents(GenericObject object)
	{
		super.flushContents(object);
	}
	public void clearContents() {

		super.clearContents();
	}
	/**
	 * MicroZeraUlgClassInfo.create calls this constructor.
	 */
	public MicroZeraUlg(ClassInfo object) {
		super(object);
	}

}
