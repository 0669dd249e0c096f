/*
 * Describes the persistent layout of ConfComponente for the com.odi store. The store calls create
 * to get a blank instance, getClassDescriptor to resolve the Java class by name, and getFields for
 * the ordered field list. In ConfComplementares a list like this is read and written by its
 * position counting from one, so order matters.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfComponenteClassInfo extends ClassInfo
{
	public IPersistent create()
	{
		return new ConfComponente(this);
	}

	public Class getClassDescriptor() throws ClassNotFoundException
	{
		// Class.forName throws ClassNotFoundException when no class has this name; because the
		// name is a literal, renaming or moving ConfComponente means updating it here too.
		return Class.forName("com.fensaro.info.parametrizacoes.ConfComponente");
	}

	public Field[] getFields()
	{
		return fields;
	}

	/**
	 * Nested objects such as Loja, Moeda and the CSIBigDecimal limits are declared by fully
	 * qualified class name, and statusBanco is declared as a StatusBanco array with 1 as its extra
	 * argument. Each of these names must match an existing class.
	 */
	private static Field fields[] = {
										Field.createClass("confComplementares", "com.fensaro.info.parametrizacoes.ConfComplementares"),
										Field.createClassArray("statusBanco", "com.fensaro.info.parametrizacoes.StatusBanco", 1),
										Field.createBoolean("checkGrupoGeral"), 
										Field.createBoolean("checkGrupoPerifericos"), 
										Field.createInt("qtdMaximaInteracoesLogin"), 
										Field.createString("numeroComponente"),
										Field.createString("nome"),
										Field.createClass("loja", "com.fensaro.info.estruturaEmpresa.Loja"),
										Field.createClass("moedaPadrao", "com.fensaro.info.moeda.Moeda"),
										Field.createClass("grupo", "com.fensaro.info.parametrizacoes.GrupoComponente"),
										Field.createString("tipo"),
										Field.createBoolean("ativo"),
										Field.createClass("confComunicacao", "com.fensaro.info.parametrizacoes.ConfComunicacao"),
										Field.createClass("parametroInternacionalizacao", "com.fensaro.services.internationalization.ParametrosInternacionalizacao"),
										Field.createString("localizacao"), 
										Field.createInt("versaoComponente"), 
										Field.createInt("sequencialConfiguracao"), 
										Field.createInt("qtdMaxDiasBackupLocal"), 
										Field.createClass("status", "com.fensaro.info.parametrizacoes.Status"),
										Field.createClass("outrasMoedas", "com.fensaro.info.moeda.ConjuntoMoeda"),
										Field.createClass("confPerifericos", "com.fensaro.devices.config.ConjuntoConfPeriferico"), 
										Field.createInt("ultimoLoteEnviado"), 
										Field.createInt("ultimoLoteEnviadoDeAmaha"), 
										Field.createBoolean("componenteComErro"), 
										Field.createBoolean("logsInconsistentes"),
										Field.createClass("descontoCupomMax", "com.fensaro.util.CSIBigDecimal"),
										Field.createBoolean("componentePrisma"),
										Field.createString("tipoDadoEtiqueta"),
										Field.createClass("quantidadeMax", "com.fensaro.util.CSIBigDecimal"),
										Field.createClass("valorItemMax", "com.fensaro.util.CSIBigDecimal"),
										Field.createString("codigoLoja")
									};
}
