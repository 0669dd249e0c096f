/*
 * Backs up the system databases as one step of day opening, through the object that the inherited
 * getSPLibera returns for the given parameters. Every exception that processa catches is first
 * passed to TratamentoErroAberturaDia.tratarErro and then rethrown, so the error is recorded
 * before the flow stops.
 */
package com.fensaro.info.processos.aberturaDia;

import com.fensaro.info.parametrizacoes.ExcecaoParametroInvalido;
import com.fensaro.info.processos.ParametrosExecucao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Microprocesso do processo de abertura de dia que realiza o backup das bases
 * do sistema.
 * 
 */
public class MicroRealizaBackupDasBases extends MicroGenericaDeAcesso {

	/** Informação de classe registrada no ODI. */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.aberturaDia.MicroRealizaBackupDasBases");
	
	/**
	 * @see MicroProcesso#MicroProcesso(String)
	 */
	public MicroRealizaBackupDasBases(String newCodigo)
		throws ExcecaoNaoLocal {
		super(newCodigo);
	}
	/**
	 * @see com.fensaro.info.processos.MicroProcesso#processa(com.fensaro.info.processos.ParametrosExecucao)
	 */
	public void processa(ParametrosExecucao parametros) throws ExcecaoNaoLocal {
		try {
			getSPLibera(parametros).backupBases();
		} catch (ExcecaoParametroInvalido epi) {
			ExcecaoNaoLocal e = new ExcecaoNaoLocal(epi);
			TratamentoErroAberturaDia.tratarErro(parametros, e);
			throw e;
		} catch (ExcecaoErroCAD e) {
			TratamentoErroAberturaDia.tratarErro(parametros, e);
			throw e;
		} catch (ExcecaoNaoLocal e) {
			TratamentoErroAberturaDia.tratarErro(parametros, e);
			throw e;
		}
	}
	/**
	 * These persistence hooks only delegate to MicroGenericaDeAcesso, because this class keeps no
	 * instance state.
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
	 * MicroRealizaBackupDasBasesClassInfo.create calls this constructor.
	 */
	public MicroRealizaBackupDasBases(ClassInfo object) {
		super(object);
	}

}
