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
 * Adds fields kept in attribute arrays, so new values can use free slots in the arrays.
 */
public class TransacaoPausaExtensivel extends TransacaoPausa {
    
	private static final long serialVersionUID = 2049112596134260758L;
	private static final int OBJECT_POS_NUMERO_CUPOM = 0;
	private static final int OBJECT_POS_VALOR = 1;
	/**
	 * Slot 2 exists only in arrays of 3 or more; the logins accessors check the length before
	 * using it.
	 */
	private static final int POS_OBJ_LOGINS_AUDITORIA_VALIDADOS = 2;
	
	/**
     * TransacaoPausaExtensivel constructor; inicializa os arrays de atributos.
     */
    public TransacaoPausaExtensivel(int numero, String numeroPDV, Data data, Chave chaveOperador, String tipo, String codigoLoja) throws ExcecaoStringInvalido, ExcecaoDataInvalida, ExcecaoTipoInvalido {
        super(numero, numeroPDV, data, chaveOperador, tipo, codigoLoja);
        inicializaArrays();
    }

    /**
     * Creates the arrays with 3 object slots and 1 long slot; atributosBoolean stays null here.
     */
    private void inicializaArrays() {
        if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        atributosObject = new Object[3];
        atributosLong = new long[1];
    }

    public String getNumeroCupom() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // The array is a separate persistent object and needs its own fetch before a slot is read.
        ObjectStore.fetch(atributosObject);
        return (String)  atributosObject[OBJECT_POS_NUMERO_CUPOM];
    }
    
    public void setNumeroCupom(String numeroCupom) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Marks the array, not this object, dirty, because only the array contents change.
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_NUMERO_CUPOM] = numeroCupom;
    }

    public CSIBigDecimal getValor() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        ObjectStore.fetch(atributosObject);
        return (CSIBigDecimal)  atributosObject[OBJECT_POS_VALOR];
    }
    
    public void setValor(CSIBigDecimal valor) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        ObjectStore.dirty(atributosObject);
        atributosObject[OBJECT_POS_VALOR] = valor;
    }
    
    /**
     * Método para recuperar o objeto de logins de auditoria validados atual
     * <br>
     * <inicializa (alocação) a "pos_obj_logins_auditoria_validados" se estiver nula no array>
     * @return CSIVector
     */
    public CSIVector getLoginsAuditoriaValidados() {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // Arrays shorter than 3 have no logins slot; the getter then returns null and never grows
        // the array.
        if(atributosObject.length >= 3) {
            ObjectStore.fetch(atributosObject);
	        // A missing vector is created on first read and stored, so this getter can write to
	        // the store.
	        if(atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] == null) {
	            ObjectStore.dirty(atributosObject);
                atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = new CSIVector();
	        }
            ObjectStore.fetch(atributosObject);
	        return (CSIVector)  atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS];
        }
    
        return null;
    }
    
    /**
     * Método para salvar o objeto de logins de auditoria validados em sua posição no array.
     * <br>
     * <só salva se o array de objetos tiver no mínimo 3 posições>
     * @param loginsAuditoriaValidados CSIVector
     */
    public void setLoginsAuditoriaValidados(CSIVector loginsAuditoriaValidados) {
        if(ODIObjectState < 0) ObjectStore.fetch(this);
        // On arrays shorter than 3 the value is silently not stored.
        if(atributosObject.length >= 3) {
            ObjectStore.dirty(atributosObject);
            atributosObject[POS_OBJ_LOGINS_AUDITORIA_VALIDADOS] = loginsAuditoriaValidados;
        }
    }

    public void initializeContents(GenericObject genobj) {
        // Indexes 1 to 3 follow the field order in TransacaoPausaExtensivelClassInfo; the parent's
        // tipo is loaded under the parent's ClassInfo.
        atributosBoolean = (boolean[]) genobj.getArrayField(1, myOdiClassInfoInstance);
        atributosLong = (long[]) genobj.getArrayField(2, myOdiClassInfoInstance);
        atributosObject = (Object[]) genobj.getArrayField(3, myOdiClassInfoInstance);
        super.initializeContents(genobj);
    }

    /**
     * Must use the same indexes and ClassInfo as initializeContents.
     */
    public void flushContents(GenericObject genobj) {
        genobj.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
        genobj.setArrayField(2, atributosLong, myOdiClassInfoInstance);
        genobj.setArrayField(3, atributosObject, myOdiClassInfoInstance);
        super.flushContents(genobj);
    }

    public void clearContents() {
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;
        super.clearContents();
    }

    /** ClassInfo associada a esta classe. */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.operacional.TransacaoPausaExtensivel");

    /**
     * For compatibility with the ODI system, reflection constructor.
     * 
     * @param c - ClassInfo of the object being constructed.
     */
    public TransacaoPausaExtensivel(ClassInfo c) {
        super(c);
    }
    
    /** Array of boolean attributes. */
    private boolean[] atributosBoolean;

    /** Array of long attributes. */
    private long[] atributosLong;

    /**
     * Array of Object attributes.
     * <br>[0] - Número do cupom
     * <br>[1] - Valor
     * <br>[2] - Objeto de logins de auditoria validados
     */
    private Object[] atributosObject;
 
}
