package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;
import com.odi.Field;

/**
 * Esta é a classe de informação de RecebimentoTEFCreditoMagnetico.
 * Esta classe deve ser gerada pela ferramenta odigen.
 */
public final class RecebimentoTEFCreditoMagneticoClassInfo extends ClassInfo {

    //
    // These static field are reflected in the DataStore.
    //
    /**
     *  Esta constante representa os campos numParcelas, indicadorJuros e indicadorLeitura.
     */
    static private com.odi.Field fields[] = {
        com.odi.Field.createInt("numParcelas"),
        com.odi.Field.createInt("indicadorJuros"),
        com.odi.Field.createInt("indicadorLeitura")
    };

    /**
     *  Construtor que cria uma instância de RecebimentoTEFCreditoMagnetico.
     *  Este método é utilizado pelo número de reflexão a ser arquivado como uma instância "
     *  virtual "este objeto. Esta função não precisa ser alterada.
     */
    public com.odi.IPersistent create() {
        // The framework calls this to build an empty instance before loading stored state into it,
        // so it must use the ClassInfo constructor rather than one that takes a value.
        return new RecebimentoTEFCreditoMagnetico(this);
    }

    
    /**
     * Retorna um objeto Class que representa a classe RecebimentoTEFCreditoMagnetico 
     *  
     * @return Class  Class RecebimentoTEFCreditoMagnetico.
     * @see RecebimentoTEFCreditoMagnetico
     * @exception ClassNotFoundException  
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // This name must match the persistent class exactly; a rename or package move makes this
        // throw ClassNotFoundException at runtime, with no compile error.
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoTEFCreditoMagnetico");
    }

    /**
     * 	Obtem uma representação dos campos declarados desta classe.
     *  São utilizados pelo número de reflexão a ser arquivado como uma instância "
     *  virtual "deste objeto.
     * @return Field[] tipo de campo dos campos possuidos por  RecebimentoTEFCreditoMagnetico.
     * @see Field
     * @see RecebimentoTEFCreditoMagnetico
     */
    public com.odi.Field[] getFields() {
        // The order and names here are the stored layout: numParcelas, indicadorJuros, then
        // indicadorLeitura. The same shared array is returned on every call, so callers must not
        // modify it.
        return fields;
    }

}
