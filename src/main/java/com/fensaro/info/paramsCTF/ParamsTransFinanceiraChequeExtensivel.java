/*
 * Extends the cheque financing transaction parameters with two extra strings, the fiscal and
 * operator registration numbers, which are kept in a persistent Object array instead of named
 * fields. The two public constructors pass everything else to the superclass, allocate the array
 * and then fill both slots. The ClassInfo constructor leaves the arrays for initializeContents to
 * load. Getters fetch from the store before reading, and setters mark the array dirty before
 * writing. flushContents and initializeContents move the three arrays to and from the
 * GenericObject, then delegate to the superclass.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.datas.Data;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ParamsTransFinanceiraChequeExtensivel extends
    ParamsTransFinanceiraCheque {

    private static final long serialVersionUID = 1L;

    /**
     * Extension storage: only atributosObject is allocated by inicializaArrays, so the boolean and
     * long arrays stay null unless they are loaded from the store.
     */
    private boolean atributosBoolean[];
    private long atributosLong[];
    private Object atributosObject[];

    /**
     * Slot indices into atributosObject; both must stay below the array size of 2 set in
     * inicializaArrays.
     */
    private final static int MATR_FISCAL = 0;
    private final static int MATR_OPERADOR = 1;

    /**
     * ClassInfo desta classe, usado para ler e gravar os campos persistentes.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
            "com.fensaro.info.paramsCTF.ParamsTransFinanceiraChequeExtensivel");

	public ParamsTransFinanceiraChequeExtensivel(String matrFiscal, String matrOperador, int numTrans,
			String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String numCheque,
			String numBanco, String numAgencia, byte tipoCpfCgc,
			String cCorrente, Data dataRefer, String cpfCgc, String senha) {
		
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, numCheque, numBanco,
				numAgencia, tipoCpfCgc, cCorrente, dataRefer, cpfCgc, senha);
		// The array must exist before the setters below write into it, or they would throw a
		// NullPointerException.
		inicializaArrays();
		this.setMatrFiscal(matrFiscal);
		this.setMatrOperador(matrOperador);
	}

	public ParamsTransFinanceiraChequeExtensivel(String matrFiscal, String matrOperador, int numTrans,
			String oper, String numDoc, int codMoeda, CSIBigDecimal valor,
			ParametrosInternosCTF paramsCTF, String numCheque,
			String numBanco, String numAgencia, byte tipoCpfCgc,
			String cCorrente, Data dataRefer, String cpfCgc, String senha,
			Data dataVenc, String tipCheque, CSIBigDecimal valTotalEncargos,
			int quantParcelas, int numParcela, String tipOrigLoja,
			String fone, String matricFiscal, String codPlano,
			CSIBigDecimal valEnt, CSIBigDecimal valTotalPlano,
			CSIBigDecimal valTotalCupom, String tipPagCheque,
			byte tipDocPortador, String numDocPortador, Data dataBase) {
		
		super(numTrans, oper, numDoc, codMoeda, valor, paramsCTF, numCheque, numBanco,
				numAgencia, tipoCpfCgc, cCorrente, dataRefer, cpfCgc, senha,
				dataVenc, tipCheque, valTotalEncargos, quantParcelas, numParcela, tipOrigLoja,
				fone, matricFiscal, codPlano, valEnt, valTotalPlano, valTotalCupom, tipPagCheque,
				tipDocPortador, numDocPortador, dataBase);		
		inicializaArrays();
		this.setMatrFiscal(matrFiscal);
		this.setMatrOperador(matrOperador);
	}
	
    /**
     * Inicializa o array de atributos Object.
     */
    private void inicializaArrays() {    
    	// When this state bit is set, the object is marked dirty before its array reference is
    	// replaced.
    	if ((ODIObjectState & 2) != 0) {
            ObjectStore.dirty(this);
        }
    	final int tamArray = 2;
    	atributosObject = new Object[tamArray];
    }
    
    public String getMatrFiscal() {
      // Fetches this object when its state is negative, then fetches the array, so slot 0 is read
      // from loaded data.
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      ObjectStore.fetch(atributosObject);
      return (String) (atributosObject[MATR_FISCAL]);
    }

    public String getMatrOperador() {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      ObjectStore.fetch(atributosObject);
      return (String) (atributosObject[MATR_OPERADOR]);
    }

    public void setMatrFiscal(String valor) {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      // The array itself, not just this object, is marked dirty, because the new value is stored
      // inside it.
      ObjectStore.dirty(atributosObject);
      atributosObject[MATR_FISCAL] = valor;
    }

    public void setMatrOperador(String valor) {
      if (ODIObjectState < 0) ObjectStore.fetch(this);
      ObjectStore.dirty(atributosObject);
      atributosObject[MATR_OPERADOR] = valor;
    }

	/*
     * clearContents- Set contents back to null
     */
    public void clearContents() {
        // Drops the extension arrays before the superclass clears its own fields.
        atributosBoolean = null;
        atributosLong = null;
    	atributosObject = null;
        super.clearContents();
    }

    /*
     * flushContents- Copy the fields of this class into the GenericObject.
     */
    public void flushContents(GenericObject object) {
        // Positions 1 to 3 pair with the boolean, long and Object arrays in the order the
        // companion ClassInfo declares them; initializeContents reads the same positions.
        object.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
        object.setArrayField(2, atributosLong, myOdiClassInfoInstance);
        object.setArrayField(3, atributosObject, myOdiClassInfoInstance);
        super.flushContents(object);
    }

    /*
     * initializeContents- Set initial contents from the GenericObject.
     */
    public void initializeContents(GenericObject object) {
    	atributosBoolean = (boolean[]) object.getArrayField(1, myOdiClassInfoInstance);
        atributosLong = (long[]) object.getArrayField(2, myOdiClassInfoInstance);
        atributosObject = (Object[]) object.getArrayField(3, myOdiClassInfoInstance);
        super.initializeContents(object);
    }

    /**
     * Called by the ClassInfo's create(); the arrays are left null here and are set later by
     * initializeContents.
     */
    public ParamsTransFinanceiraChequeExtensivel(ClassInfo __ODIClassInfo) {
        super(__ODIClassInfo);
    }
}
