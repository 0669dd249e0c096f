package com.fensaro.info.processos.aberturaDia;

/**
 * This class creates and maintains information about the
 * com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP class.
 */
public final class MicroProcAtualizaDataMovSPClassInfo extends com.odi.ClassInfo {
    /**
     * Empty, because MicroProcAtualizaDataMovSP declares no persistent fields of its own.
     */
    private static com.odi.Field[] fields = {
};
	/**
	 * Cria um objeto ODI.
	 */
    public com.odi.IPersistent create (){
	// Uses the ClassInfo constructor so ODI can create an instance without a process code.
	return new com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP (this);
    }

    /**
	* Retorna uma instância de Class associada à classe para a qual
	* esta ClassInfo representa as informações.
	*/
    public java.lang.Class getClassDescriptor () throws java.lang.ClassNotFoundException{
	// This name must be kept in step with the class name if the class is renamed or moved.
	return java.lang.Class.forName ("com.fensaro.info.processos.aberturaDia.MicroProcAtualizaDataMovSP");
    }

    /**
	* Retorna informações sobre campos definidos por esta classe.
	*/
    public com.odi.Field[] getFields (){
	return fields;
    }
}
