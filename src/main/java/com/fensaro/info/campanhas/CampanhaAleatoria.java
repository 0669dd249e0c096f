package com.fensaro.info.campanhas;

import com.fensaro.info.tiposGerais.IntDados;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Campanha acionada conforme o seu tipo de acionamento.
 * 
 * @see Campanha
 */
public class CampanhaAleatoria extends Campanha implements IntDados {

	/**
	 * Campanha eh acionada por valor vendido.
	 */
	public static final short POR_VALOR_VENDIDO = 1;
	/**
	 * Campanha eh acionada por quantidade de clientes.
	 */
	public static final short POR_QTD_CLIENTES = 2;
	/**
	 * Campanha eh acionada por faixa horaria.
	 */
	public static final short POR_FAIXA_HORARIA = 3;

	/**
	 * Loading this triggers the lookup of the class's persistence metadata. The content methods
	 * read it for that reason.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.campanhas.CampanhaAleatoria");
	private static final long serialVersionUID = 9022324442705197241L;

	/**
	 * Not usable from outside, so instances come only from the ClassInfo constructor.
	 */
	private CampanhaAleatoria() {}

	/**
	 * Equal only to another CampanhaAleatoria with equal Campanha state and the same
	 * tipoAcionamento.
	 */
	public boolean equals (Object o) {
		if (!(o instanceof CampanhaAleatoria)) {
			return false;
		}
		CampanhaAleatoria temp = (CampanhaAleatoria) o;
		return (super.equals(temp)
			&& Procedimentos.compara(getTipoAcionamento(), temp.getTipoAcionamento()));
	}

	public void initializeContents(GenericObject parent)
	{
		// Reading the static field makes sure the metadata is loaded before the persisted contents
		// are read.
		ClassInfo ensureClassInfoLoaded = CampanhaAleatoria.myOdiClassInfoInstance;
		super.initializeContents(parent);
	}

	public void flushContents(GenericObject parent)
	{	
		ClassInfo ensureClassInfoLoaded = CampanhaAleatoria.myOdiClassInfoInstance;
		super.flushContents(parent);
	}

	public void clearContents()
	{
		super.clearContents();
	} 

	/**
	 * Construtor para uso interno do banco de dados. Nao deve ser usado pelo cliente.
	 */
	public CampanhaAleatoria(ClassInfo ci){
		super(ci);
	}
	
}
