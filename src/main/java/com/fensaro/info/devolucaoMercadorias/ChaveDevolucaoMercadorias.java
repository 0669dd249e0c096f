/*
 * A persistent key made of a store code string and an int nsu, stored through the ODI object
 * store. Its getters fetch the object's contents when the state byte is negative.
 * initializeContents, flushContents and clearContents move the two fields to and from the store's
 * GenericObject and then hand over to Chave for the inherited part. The ClassInfo constructor is
 * what ChaveDevolucaoMercadoriasClassInfo.create() uses to build an empty instance for the store
 * to fill.
 */
package com.fensaro.info.devolucaoMercadorias;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ChaveDevolucaoMercadorias extends Chave {

    private String codigoLoja;

    private int nsu;

	private static final long serialVersionUID = 3209779086519637317L;

	/**
	 * Equal only to another ChaveDevolucaoMercadorias whose nsu and codigoLoja both match under
	 * Procedimentos.compara. Going through the getters on both objects loads their fields first if
	 * they are not yet fetched.
	 */
	public boolean equals(Object chave) {
        if ((chave == null) || (!(chave instanceof ChaveDevolucaoMercadorias))) {
            return false;
        } else {
            ChaveDevolucaoMercadorias chaveDevolucao = (ChaveDevolucaoMercadorias) chave;
            if ((Procedimentos.compara(chaveDevolucao.getNsu(), getNsu()))
                    && (Procedimentos.compara(chaveDevolucao.getCodigoLoja(), getCodigoLoja()))) {
                return true;
            } else {
                return false;
            }
        }
    }

    public String toString() {
        // Prints nsu first, then the store code. For example, nsu 15 with loja "001" gives
        // "15,001", and a null loja gives "15,null".
        return new StringBuffer(String.valueOf(getNsu())).append(",").append(getCodigoLoja()).toString();
    }

    /**
     * Calls both getters only for their side effect of fetching the contents from the store.
     */
    public void touch() {
        getCodigoLoja();
        getNsu();
    }

    public String getCodigoLoja() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return codigoLoja;
	}

	private ChaveDevolucaoMercadorias() {
    }

    public ChaveDevolucaoMercadorias(int newNsu, String newLoja) {
        super();
        nsu = newNsu;
        codigoLoja = newLoja;
    }

    public int getNsu() {
    	if (ODIObjectState < 0) {
            ObjectStore.fetch(this);
        }
		return nsu;
	}
    public void initializeContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        // Field numbers 1 and 2 follow the order codigoLoja, nsu in
        // ChaveDevolucaoMercadoriasClassInfo. Reordering either side breaks the mapping.
        codigoLoja = go.getStringField(1, odiClassInfo);
        nsu = go.getIntField(2, odiClassInfo);
        super.initializeContents(go);
    }

    public void flushContents(GenericObject go) {
        ClassInfo odiClassInfo = myOdiClassInfoInstance;
        go.setStringField(1, codigoLoja, odiClassInfo);
        go.setIntField(2, nsu, odiClassInfo);
        super.flushContents(go);
    }

    public void clearContents() {
        codigoLoja = null;
        nsu = 0;
        super.clearContents();
    }

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.devolucaoMercadorias.ChaveDevolucaoMercadorias");

    public ChaveDevolucaoMercadorias(ClassInfo odiClassInfo) {
        super(odiClassInfo);
    }
}
