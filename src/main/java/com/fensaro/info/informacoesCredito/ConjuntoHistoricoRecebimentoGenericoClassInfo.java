package com.fensaro.info.informacoesCredito;

import com.odi.IPersistent;

/**
 * Internal class that contains meta-information for the class
 * com.fensaro.info.informacoesCredito.ConjuntoHistoricoRecebimentoGenerico.
 */
public final class ConjuntoHistoricoRecebimentoGenericoClassInfo extends com.odi.ClassInfo
{
	// Odi internal
	public IPersistent create() 
	{
		// Builds an empty instance through the ClassInfo constructor; the stored fields come in
		// through initializeContents.
		return new com.fensaro.info.informacoesCredito.ConjuntoHistoricoRecebimentoGenerico(this);
	}

	// Odi internal
private static com.odi.Field[] fields = { 
		com.odi.Field.createInt("ODITheHashCode") , 
		com.odi.Field.createInterface("colecao", "com.fensaro.info.tiposGerais.Conjunto") 
	};
	// Odi internal
	public Class getClassDescriptor() throws ClassNotFoundException 
	{
		return Class.forName("com.fensaro.info.informacoesCredito.ConjuntoHistoricoRecebimentoGenerico");
	}

	// Odi internal
	public com.odi.Field[] getFields() 
	{
		return fields;
	}
} // public final class ConjuntoHistoricoRecebimentoGenericoClassInfo
