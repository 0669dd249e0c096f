package com.fensaro.info.transacoes.operacional;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Adds persistent arrays holding attributes, so new attributes can be added without changing the
 * field layout.
 */
public class TransEntradaOperadorExtensivel extends TransEntradaOperador {
	
	private static final long serialVersionUID = 4145033480997430319L;
	
	public TransEntradaOperadorExtensivel(
			int numero,
			String pdv,
			Data data,
			Chave operador,
			CSIBigDecimal fundoTroco,
			String loja)
			throws ExcecaoStringInvalido, ExcecaoDataInvalida {
		super(numero, pdv, data, operador, fundoTroco, loja);
		// Only this constructor allocates atributosObject; an instance built through the ClassInfo
		// constructor gets the array from initializeContents instead.
		inicializaArrays();
	}

	/**
	 * Inicializa o array de atributos Object.
	 */
	private void inicializaArrays() {
		if ((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		// Size 1 holds only POS_OBJ_LOGINS_AUDITORIA_VALIDADOS (0); new slots need a larger size
		// here and a new index constant.
		atributosObject = new Object[1];
	}
	
	
	
	/*
	 * ********************************************************* 
	 * Definicao de Atributos para Manutencao de Objeto Binario
	 * ********************************************************* 
	 */	

	/**
	 * Array com atributos boolean desta Classe.
	 */
	private boolean atributosBoolean[];
	
	/**
	 * Array com atributos long desta Classe.
	 */
	private long atributosLong[];

	/**
	 * Array com atributos Object desta Classe.
	 */
	private Object atributosObject[];
	
	/** Posicao do atributo loginsAuditoriaValidados na array de Objetos */
	private static final int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS = 0;	
	
	/*
	 * ********************************************************* 
	 * Definicao de Atributos para Manutencao de Lista de Logins de Auditoria validados
	 * ********************************************************* 
	 */		

	/**
	 * Obtem a lista de logins a serem auditados (ou já validados) por este operador.
	 * Se o vetor não existe, é criado.
	 */
	public CSIVector getLoginsAuditoriaValidados (){

		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// Returns null when the stored array is too short to hold slot 0, for example an empty
		// array.
		if (atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS + 1) {
			/*
			 * Cria o vetor caso a posicao em atributosObject esteja nula.
			 */
			Object[] atributosObjectFetched = atributosObject;
			// The array is a separate persistent object, so it is fetched before reading and
			// dirtied before writing.
			ObjectStore.fetch(atributosObjectFetched);
			if (atributosObjectFetched[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
				// Creates the vector on first access and stores it in the array so it persists;
				// the getter can therefore write.
				Object[] atributosObjectDirty = atributosObject;
				ObjectStore.dirty(atributosObjectDirty);
				atributosObjectDirty[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
			}
			Object[] atributosObjectFinallyFetched = atributosObject;
			ObjectStore.fetch(atributosObjectFinallyFetched);
			return (CSIVector)atributosObjectFinallyFetched[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
		} else {
			return null;
		}
	}


	public void setLoginsAuditoriaValidados (CSIVector loginsAuditoriaValidados){
		
		if (ODIObjectState < 0) ObjectStore.fetch(this);
		// When the array is too short the value is silently dropped.
		if (atributosObject.length >= POS_OBJ_LOGINS_AUDITORIA_VALIDADOS + 1) {
			Object[] atributosObjectDirty = atributosObject;
			ObjectStore.dirty(atributosObjectDirty);
			atributosObjectDirty[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;		
		}
	}
	
	
	
	/**
	 * Used by the store's ClassInfo.create to build a hollow instance.
	 */
	public TransEntradaOperadorExtensivel(ClassInfo odiContainer)
	{
		super(odiContainer);
	}
	
	
	public void initializeContents(GenericObject odiGenericObject)
	{
		// This uses the subclass's own myOdiClassInfoInstance, which hides the parent's, so
		// indices 1 to 3 refer to this class's fields.
		ClassInfo ci = myOdiClassInfoInstance;
		atributosBoolean = (boolean[])odiGenericObject.getArrayField(1, ci);
		atributosLong = (long[])odiGenericObject.getArrayField(2, ci);
		atributosObject = (Object[])odiGenericObject.getArrayField(3, ci);
		super.initializeContents(odiGenericObject);
	}
	
	public void flushContents(GenericObject odiGenericObject)
	{
		ClassInfo ci = myOdiClassInfoInstance;
		odiGenericObject.setArrayField(1, atributosBoolean, ci);
		odiGenericObject.setArrayField(2, atributosLong, ci);
		odiGenericObject.setArrayField(3, atributosObject, ci);
		super.flushContents(odiGenericObject);
	}
	
	public void clearContents()
	{
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}
	
		static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransEntradaOperadorExtensivel");
}
