package com.fensaro.info.recebimentos;

import com.odi.ClassInfo;

/**
 * Esta é a classe de informação de RecebimentoTEFDebitoMagnetico.
 * Esta classe deve ser gerada pela ferramenta odigen.
 */
public final class RecebimentoTEFDebitoMagneticoClassInfo extends ClassInfo {

    //
    // These static field are reflected in the DataStore.
    //
    /**
     *  Esta constante representa os campos, que aqui sao nenhum.
     */
    static private com.odi.Field fields[] = {
    	
    };

    /**
     * Construtor que cria uma instância de RecebimentoTEFDebitoMagnetico.
     * Este método é utilizado pelo número de reflexão a ser arquivado como uma instância "
     * virtual "deste objeto. Esta função não precisa ser alterada.
     */
    public com.odi.IPersistent create() {
        // The framework calls this to make the empty instance it then fills from storage. It must
        // stay in step with the ClassInfo constructor of RecebimentoTEFDebitoMagnetico.
        return new RecebimentoTEFDebitoMagnetico(this);
    }

   
    /**
     * Retorna um objeto Class que representa a classe RecebimentoTEFDebitoMagnetico 
     * 
     *  @return Class Classe RecebimentoTEFDebitoMagnetico.
     *  @see RecebimentoTEFDebitoMagnetico
     *  @exception ClassNotFoundException 
     */
    public Class getClassDescriptor() throws ClassNotFoundException {
        // This string must follow the class name and package exactly, or loading fails at runtime
        // with ClassNotFoundException.
        return Class.forName("com.fensaro.info.recebimentos.RecebimentoTEFDebitoMagnetico");
    }

    /**
     * 	Obtem uma representação dos campos declarados desta classe.
     *  Esta função não precisa ser alterada.
     * @return Field[] Campos declarados, que aqui sao nenhum.
     * @see RecebimentoTEFDebitoMagnetico
     */
    public com.odi.Field[] getFields() {
        // An empty array means every stored field lives in the superclass layout. Adding a field
        // here without matching initializeContents and flushContents code would leave the two out
        // of step.
        return fields;
    }

}
