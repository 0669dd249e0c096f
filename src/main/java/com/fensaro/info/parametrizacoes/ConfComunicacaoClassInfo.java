/*
 * Declares the stored fields of ConfComunicacao for the com.odi store, with create,
 * getClassDescriptor and getFields playing the same roles as in the other ClassInfo classes here.
 * The list mixes ints, strings, string arrays and one nested ConjuntoArquivoSistema object.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfComunicacaoClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ConfComunicacao(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		return Class.forName("com.fensaro.info.parametrizacoes.ConfComunicacao");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * ODITheHashCode is stored as the first int field, alongside the configuration values.
	 * diretorioBases, diretorioUpload and diretorioConfiguracao are created as string arrays with
	 * 1 as the extra argument, as statusBanco is in ConfComponenteClassInfo. Adding, removing or
	 * moving an entry changes the position of every field after it.
	 */
	private static Field fields[] = {
										Field.createInt("ODITheHashCode"), 
										Field.createInt("qtdNumBackupsTLOG"), 
										Field.createInt("qtdMaxTentativasEnvioMsg"), 
										Field.createInt("qtdMaxMsgPendentesEnviadas"),
										Field.createString("nomeCRN"),
										Field.createInt("portaCRN"),
										Field.createString("nomeServicoCRN"), 
										Field.createString("nomeComponente"), 
										Field.createInt("portaComponente"),
										Field.createString("nomeServicoComponente"),
										Field.createString("caminhoCopiaArqSP"),
										Field.createString("loginFTP"),
										Field.createString("senhaFTP"),
										Field.createInt("portaFTP"),
										Field.createString("hostFTP"),
										Field.createString("caminhoArquivosLocais"),
										Field.createString("caminhoBaseArquivosBackup"),
										Field.createInt("tempoSleepProcessoRecInformacoes"),
										Field.createString("caminhoArquivosLocaisDisponiveis"),
										Field.createClass("arquivosSistema", "com.fensaro.services.files.ConjuntoArquivoSistema"),
										Field.createString("idfSistemaOrigem"),
										Field.createString("idfSistemaDestino"),
										Field.createString("idfEndDestino"),
										Field.createInt("timeWaitAss"),
										Field.createInt("qtdMaxChecTrAssic"),
										Field.createInt("backLog"),
										Field.createInt("timeout"),
										Field.createString("diretorioLote"),
										Field.createStringArray("diretorioBases", 1),
										Field.createStringArray("diretorioUpload", 1),
										Field.createStringArray("diretorioConfiguracao", 1),
										Field.createString("diretorioLocal"),
										Field.createInt("portaPing")
									};
}
