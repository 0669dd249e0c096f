package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;

/**
 * Esta é a classe de informação RecebimentoTEFFinanciamento.
 * Esta classe deve ser gerada pela ferramenta odigen.
 *
 */
public final class RecebimentoTEFFinanciamentoClassInfo extends ClassInfo {

    //
    // These static field are reflected in the DataStore.
    //
    /**
     *  Esta constante representa os campos
     */
    static private com.odi.Field fields[] = {
    	
    };

    /**
     *  Construtor que cria uma instância de RecebimentoTEFFinanciamento.
     *  Este método é utilizado pelo número de reflexão a ser arquivado como uma instância "
     *  virtual "deste objeto. Esta função não precisa ser alterada.
     */
    public com.odi.IPersistent create() {
        // The framework calls this to create the empty instance that is then filled from the
        // store.
        return new RecebimentoTEFFinanciamento(this);
    }

    /**
     * Retorna um Objeto que representa a classe RecebimentoTEFFinanciamento 
     * 
     *  @return Class Objeto Class que represeta RecebimentoTEFFinanciamento.
     *  @see RecebimentoTEFFinanciamento
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // This must match the fully qualified class name, or the lookup throws
        // ClassNotFoundException at runtime.
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoTEFFinanciamento");
    }

    /**
     * 	Obtem uma representação dos campos declarados desta classe.
     *  Esta função não precisa ser alterada.
     * @return Field[] Campos declarados, que aqui sao nenhum.
     * @see RecebimentoTEFFinanciamento
     */
    public com.odi.Field[] getFields() {
        // The empty array declares no fields at this level. Any addition must be matched in the
        // persistence methods of RecebimentoTEFFinanciamento.
        return fields;
    }

}
