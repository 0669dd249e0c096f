/*
 * Describes the persistent layout of DadoConfComunicacao to the ODI layer. It does this through a
 * static array of 32 field descriptors, a factory for instances and a lookup of the Java class.
 * Entry order matters, because the persistent classes shown here read and write fields by a
 * 1-based index that follows their ClassInfo array; DadoOpcaoVetorConfTeclado, for example, reads
 * index 1 as "teclado", its first entry. Most entries are object fields of type DadoInt,
 * DadoString or DadoVetor. Only nomeComponente (7th) and portaComponente (8th) are a plain String
 * and a primitive int, so they need string and int accessors rather than class ones.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

/**
 * ClassInfo for the class "DadoConfComunicacao".
 * 
 * <p>This class provides the mechanism by which an ODI implementation of PersistentInterface
 * communicates its field list to the architecture.
 *
 */


public final class DadoConfComunicacaoClassInfo extends ClassInfo
{
	/** Java field for each of the persistent javafields */
	static private Field[] fields = {
		Field.createClass("qtdNumBackupsTLOG", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("qtdMaxTentativasEnvioMsg", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("qtdMaxMsgPendentesEnviadas", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("nomeCRN", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("portaCRN", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("nomeServicoCRN", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createString("nomeComponente"),
		Field.createInt("portaComponente"), 
		Field.createClass("nomeServicoComponente", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("caminhoCopiaArqSP", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("loginFTP", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("senhaFTP", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("portaFTP", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("hostFTP", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("caminhoArquivosLocais", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("caminhoBaseArquivosBackup", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("tempoSleepProcessoRecInformacoes", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("caminhoArquivosLocaisDisponiveis", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("idfSistemaOrigem", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("idfSistemaDestino", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("idfEndDestino", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("timeWaitAss", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("qtdMaxChecTrAssic", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("backLog", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("timeout", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("diretorioLote", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("diretorioLocal", "com.fensaro.info.tiposGerais.DadoString"),
		Field.createClass("portaPing", "com.fensaro.info.tiposGerais.DadoInt"),
		Field.createClass("arquivosSistema", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("diretorioBases", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("diretorioConfiguracao", "com.fensaro.info.tiposGerais.DadoVetor"),
		Field.createClass("diretorioUpload", "com.fensaro.info.tiposGerais.DadoVetor")
	};

	/** This method is used to create an instance of this object */
	public IPersistent create()
	{
		// Passes this ClassInfo to the ClassInfo-taking constructor, the same pattern the sibling
		// classes use. That constructor only forwards to the superclass and does not set the
		// defaults of the no-argument constructor.
		return new DadoConfComunicacao(this);
	}

	/** returns the Java Class */
	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// The literal name must match the package and class of DadoConfComunicacao exactly. If
		// that class cannot be loaded, Class.forName throws ClassNotFoundException.
		return Class.forName("com.fensaro.info.parametrizacoes.DadoConfComunicacao");
	}

	/** This method returns a list of all the fields */
	public Field[] getFields()
	{
		// Returns the shared static array itself rather than a copy, so any change a caller makes
		// to it alters the layout seen by every caller.
		return fields; 
	}


}
