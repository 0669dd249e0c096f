/*
 * Holds a set of extra transaction attributes for an object persisted with ObjectStore, keeping
 * them all in one 13-slot Object array with one slot per OBJECT_POS_ constant. getDado copies the
 * attributes that are set into a DadoParamsTransConvenio. Every getter and setter first fetches
 * this object when ODIObjectState is negative, so atributosObject is loaded. Getters then fetch
 * the array itself, and setters mark the array dirty before storing into it. The int attributes
 * are boxed as Integer and read back as 0 when their slot is null. initializeContents,
 * flushContents and clearContents move the three arrays between this object and the store's
 * GenericObject.
 */
package com.fensaro.info.paramsCTF;

import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Keeps the attributes it adds to ParamsTransConvenio in arrays rather than separate fields.
 * Adding an attribute means a new OBJECT_POS_ index, a larger array in inicializaArrays, a
 * getter/setter pair and a block in getDado.
 */
public class ParamsTransConvenioExtensivel extends ParamsTransConvenio
{
    private static final long serialVersionUID = 3645683709742775633L;

    /**
     * Slot indexes into atributosObject. Each must stay below the array length of 13 set in
     * inicializaArrays. Stored arrays are read by position, so an index must not change once
     * objects have been saved.
     */
    private static final int OBJECT_POS_CODIGO_PLANO = 0;
    private static final int OBJECT_POS_TIPO_ID = 1;
    private static final int OBJECT_POS_SENHA = 2;
    private static final int OBJECT_POS_PRECISA_SENHA = 3;
    private static final int OBJECT_POS_TAMANHO_SENHA = 4;
    private static final int OBJECT_POS_ALGOR_LEITURA_SENHA_PIN = 5;
    private static final int OBJECT_POS_BIT2 = 6;
    private static final int OBJECT_POS_OPCAO_ID_CONVENIADO = 7;
    private static final int OBJECT_POS_CPF_CONVENIADO = 8;
    private static final int OBJECT_POS_MATRICULA_CONVENIADO = 9;
    private static final int OBJECT_POS_MATRICULA_EMPRESA_CONVENIADA = 10;
    private static final int OBJECT_POS_NOME_CONVENIADO = 11;
    private static final int OBJECT_POS_NOME_EMPRESA_CONVENIADA = 12;

    /**
     * Passes every argument to the superclass, then gives this object an empty attribute array, so
     * all string attributes start as null and all int attributes read as 0.
     */
    public ParamsTransConvenioExtensivel(int numTrans,
            	String oper,
            	String numDoc,
            	int codMoeda,
            	CSIBigDecimal valor,
            	ParametrosInternosCTF paramsCTF,
            	String trilhaCartao,
            	String vencCartao,
            	String nomeCli,
            	String ult4Dig,
            	boolean solDig,
            	CSIBigDecimal valorEncargos,
            	String tipoOrigem)
    {
        super(numTrans,
                oper,
                numDoc,
                codMoeda,
                valor,
                paramsCTF,
                trilhaCartao,
                vencCartao,
                nomeCli,
                ult4Dig,
                solDig,
                valorEncargos,
                tipoOrigem);

        // Runs after super and only creates the array. Without it atributosObject would be null
        // and every getter and setter would index a null array.
        inicializaArrays();
    }

    /**
     * Uses the superclass no-argument constructor implicitly, then allocates the same empty
     * 13-slot array as the full constructor.
     */
    public ParamsTransConvenioExtensivel()
    {
    	inicializaArrays();
    }

    /**
     * Builds a new DadoParamsTransConvenio holding only the attributes that are set. A string
     * counts as set when it is non-null, so an empty string is still copied. An int counts as set
     * only when it is greater than zero. For example, setTamanhoSenha(0) or setTipoId(-1) leaves
     * that entry unset in the result, exactly as if the setter had never been called. Only the
     * thirteen array attributes are copied; no superclass field is transferred here.
     */
    public DadoParamsTransCTF getDado()
    {
    	DadoParamsTransConvenio d = new DadoParamsTransConvenio();
        // ds and di are reused as variables, but each block creates a fresh wrapper, so no two
        // setters on d receive the same instance.
        DadoString ds;
        DadoInt di;

        if (getCodigoPlano() != null)
        {
            ds = new DadoString();
            ds.setValor(getCodigoPlano());
            d.setCodigoPlano(ds);
        }

        // The getter turns an empty slot into 0, so this test cannot tell an explicit 0 from a
        // value that was never set.
        if (getTipoId() > 0)
        {
            di = new DadoInt();
            di.setValor(getTipoId());
            d.setTipoId(di);
        }

        if (getSenha() != null)
        {
            ds = new DadoString();
            ds.setValor(getSenha());
            d.setSenha(ds);
        }

        if (getPrecisaSenha() != null)
        {
            ds = new DadoString();
            ds.setValor(getPrecisaSenha());
            d.setPrecisaSenha(ds);
        }

        if (getTamanhoSenha() > 0)
        {
            di = new DadoInt();
            di.setValor(getTamanhoSenha());
            d.setTamanhoSenha(di);
        }

        if (getAlgorLeituraSenhaPin() > 0)
        {
            di = new DadoInt();
            di.setValor(getAlgorLeituraSenhaPin());
            d.setAlgorLeituraSenhaPin(di);
        }
        
        if (getBit2() != null) {
            ds = new DadoString();
            ds.setValor(getBit2());
            d.setBit2(ds);
        }
        
        if (getOpcaoIdConveniado() > 0) {
            di = new DadoInt();
            di.setValor(getOpcaoIdConveniado());
            d.setOpcaoIdConveniado(di);
        }
        
        if (getCpfConveniado() != null) {
            ds = new DadoString();
            ds.setValor(getCpfConveniado());
            d.setCpfConveniado(ds);
        }
        
        if (getMatriculaConveniado() != null) {
            ds = new DadoString();
            ds.setValor(getMatriculaConveniado());
            d.setMatriculaConveniado(ds);
        }
        
        if (getMatriculaEmpresaConveniada() != null) {
            ds = new DadoString();
            ds.setValor(getMatriculaEmpresaConveniada());
            d.setMatriculaEmpresaConveniada(ds);
        }
        
        if (getNomeConveniado() != null) {
            ds = new DadoString();
            ds.setValor(getNomeConveniado());
            d.setNomeConveniado(ds);
        }
        
        if (getNomeEmpresaConveniada() != null) {
            ds = new DadoString();
            ds.setValor(getNomeEmpresaConveniada());
            d.setNomeEmpresaConveniada(ds);
        }

        return d;
    }

    /**
     * Replaces atributosObject with a fresh 13-slot array, discarding any values it already held.
     * When the bit with value 2 in ODIObjectState is set, the object is first marked dirty so the
     * store sees the field change. The flag is read directly and no fetch is done.
     */
    private void inicializaArrays()
    {
    	if ( (this.ODIObjectState & 2) != 0)
    	{
    		ObjectStore.dirty(this);
    	}

    	// The length must equal the number of OBJECT_POS_ constants, which run from 0 to 12.
    	atributosObject = new Object[13];
    }

    /**
     * Every getter follows one pattern. It fetches this object when ODIObjectState is negative, so
     * atributosObject is populated, then fetches the array, which the store handles as an object
     * of its own, before reading the slot. Copying the field into a local first keeps the fetch
     * and the read on the same array reference.
     */
    public String getCodigoPlano()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_CODIGO_PLANO];
    }

    public int getTipoId()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        // Only setTipoId writes this slot in this class, and it always stores an Integer, so the
        // cast holds for values written through it.
        Integer valor = (Integer)atributos[OBJECT_POS_TIPO_ID];
        // A slot that was never written yields 0; for example, getTipoId() returns 0 right after
        // construction.
        return valor == null ? 0 : valor.intValue();
    }

    public String getSenha()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_SENHA];
    }

    public String getPrecisaSenha()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_PRECISA_SENHA];
    }

    public int getTamanhoSenha()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        Integer valor = (Integer)atributos[OBJECT_POS_TAMANHO_SENHA];
        return valor == null ? 0 : valor.intValue();
    }

    public int getAlgorLeituraSenhaPin()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        Integer valor = (Integer)atributos[OBJECT_POS_ALGOR_LEITURA_SENHA_PIN];
        return valor == null ? 0 : valor.intValue();
    }
    
    public String getBit2()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_BIT2];
    }
    
    public int getOpcaoIdConveniado()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        Integer valor = (Integer)atributos[OBJECT_POS_OPCAO_ID_CONVENIADO];
        return valor == null ? 0 : valor.intValue();
    }
    
    public String getCpfConveniado()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_CPF_CONVENIADO];
    }
    
    public String getMatriculaConveniado()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_MATRICULA_CONVENIADO];
    }
    
    public String getMatriculaEmpresaConveniada()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_MATRICULA_EMPRESA_CONVENIADA];
    }
    
    public String getNomeConveniado()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_NOME_CONVENIADO];
    }
    
    public String getNomeEmpresaConveniada()
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.fetch(atributos);
        return (String)atributos[OBJECT_POS_NOME_EMPRESA_CONVENIADA];
    }

    /**
     * Every setter fetches this object so atributosObject is loaded, then marks the array itself
     * dirty, not this object, before writing the slot. A null argument is stored as null and later
     * skipped by getDado.
     */
    public void setCodigoPlano(String codigoPlano)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_CODIGO_PLANO] = codigoPlano;
    }

    public void setTipoId(int tipoId)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        // Every value is boxed, including 0 and negatives, but getDado copies only values above 0.
        atributos[OBJECT_POS_TIPO_ID] = new Integer(tipoId);
    }

    public void setSenha(String senha)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_SENHA] = senha;
    }

    public void setPrecisaSenha(String precisaSenha)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_PRECISA_SENHA] = precisaSenha;
    }

    public void setTamanhoSenha(int tamanhoSenha)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_TAMANHO_SENHA] = new Integer(tamanhoSenha);
    }

    public void setAlgorLeituraSenhaPin(int algorLeituraSenhaPin)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_ALGOR_LEITURA_SENHA_PIN] = new Integer(algorLeituraSenhaPin);
    }
    
    public void setBit2(String bit2)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_BIT2] = bit2;
    }
    
    public void setOpcaoIdConveniado(int opcaoIdConvenio)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_OPCAO_ID_CONVENIADO] = new Integer(opcaoIdConvenio);
    }
    
    public void setCpfConveniado(String cpfConveniado)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_CPF_CONVENIADO] = cpfConveniado;
    }
    
    public void setMatriculaConveniado(String matriculaconveniado)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_MATRICULA_CONVENIADO] = matriculaconveniado;
    }
    
    public void setMatriculaEmpresaConveniada(String MatriculaEmpresaConveniada)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_MATRICULA_EMPRESA_CONVENIADA] = MatriculaEmpresaConveniada;
    }
    
    public void setNomeConveniado(String nomeConveniado)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_NOME_CONVENIADO] = nomeConveniado;
    }
    
    public void setNomeEmpresaConveniada(String nomeEmpresaConveniada)
    {
        if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }

        Object[] atributos = this.atributosObject;

        ObjectStore.dirty(atributos);
        atributos[OBJECT_POS_NOME_EMPRESA_CONVENIADA] = nomeEmpresaConveniada;
    }
    
    /**
     * Looked up once by class name in the static block, then passed to every GenericObject field
     * access in this class.
     */
    static ClassInfo myOdiClassInfoInstance;

	/**
	 * All three arrays are persisted. Only atributosObject is allocated by this class's
	 * constructors and used by its accessors; atributosBoolean and atributosLong are only loaded,
	 * written back and cleared here.
	 */
	private Object[] atributosObject;
	private boolean[] atributosBoolean;
	private long[] atributosLong;

    static
    {
        // The string must match this class's fully qualified name, so a rename of the class or
        // package has to update it too.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.paramsCTF.ParamsTransConvenioExtensivel");
    }

    /**
     * Loads the three arrays from gen by field numbers 1, 2 and 3, which follow the order
     * atributosBoolean, atributosLong, atributosObject declared in
     * ParamsTransConvenioExtensivelClassInfo. The superclass then reads its own fields.
     */
    public void initializeContents(GenericObject gen)
    {
        atributosBoolean = (boolean[]) gen.getArrayField(1, myOdiClassInfoInstance);
        atributosLong = (long[]) gen.getArrayField(2, myOdiClassInfoInstance);
        atributosObject = (Object[]) gen.getArrayField(3, myOdiClassInfoInstance);

        super.initializeContents(gen);
    }

    /**
     * Mirrors initializeContents, writing the same three fields under the same numbers and then
     * the superclass fields. The numbering in both methods must stay identical.
     */
    public void flushContents(GenericObject gen)
    {
        gen.setArrayField(1, atributosBoolean, myOdiClassInfoInstance);
        gen.setArrayField(2, atributosLong, myOdiClassInfoInstance);
        gen.setArrayField(3, atributosObject, myOdiClassInfoInstance);

        super.flushContents(gen);
    }

    /**
     * Drops the references to all three arrays, then lets the superclass clear its own fields.
     */
    public void clearContents()
    {
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;

        super.clearContents();
    }

    /**
     * Called from ParamsTransConvenioExtensivelClassInfo.create(). It does not call
     * inicializaArrays, so atributosObject stays null until initializeContents fills it from the
     * store.
     */
    public ParamsTransConvenioExtensivel(ClassInfo info)
    {
        super(info);
    }
}
