/*
 * Adds to a discounted job function a persistent list of menu-access keys, kept in slot 0 of a
 * generic Object array instead of in a field of its own. Every accessor follows the ObjectStore
 * protocol: it fetches the object when its ODI state is negative, fetches the array before reading
 * it and dirties the array before writing it. getDados exports the list into the data transfer
 * object, and touch walks the keys and the superior function. initializeContents, flushContents
 * and clearContents move the three arrays between the instance and its GenericObject, then hand
 * over to the parent.
 */
package com.fensaro.info.usuarios;

import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ChaveEstadoMacroOperacaoFlat;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class FuncaoComDescontoExtensivel extends FuncaoComDesconto{
    private static final long serialVersionUID = -4985619575785229207L;

    /**
     * Resolved by class name once, when the class loads; initializeContents and flushContents pass
     * it to address this class's own fields in the GenericObject.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.usuarios.FuncaoComDescontoExtensivel");

    
    public FuncaoComDescontoExtensivel(Funcao modelo)
    {
        super(modelo);
        
        // Only atributosObject is allocated here; the boolean and long arrays stay null until a
        // stored object fills them.
        inicializaArrays();
    }
    
    public FuncaoComDescontoExtensivel(String descFuncao, String codigoFuncao)throws ExcecaoNomeInvalido, ExcecaoCodigoInvalido
    {
    	super(descFuncao, codigoFuncao);
    	
    	inicializaArrays();
    }
    
    private boolean[] atributosBoolean;
    
    private long[] atributosLong;

    /**
     * Slot ACESSIBILIDADES holds a CSIVector of access keys; the array has length 1, so any new
     * slot needs inicializaArrays changed as well.
     */
    private Object[] atributosObject;
    
    // indice das acessibilidades em atributosObject
    private static final int ACESSIBILIDADES = 0;

    
    public void setAcessibilidades(CSIVector valor)
    {
        if (((ObjetoCadastro) this).ODIObjectState < 0) ObjectStore.fetch(this);
        Object anonymousarray[] = atributosObject;
        // The array is persisted separately from this object, so it must be dirtied itself for the
        // new slot value to be saved.
        ObjectStore.dirty(anonymousarray);
        anonymousarray[ACESSIBILIDADES] = valor;
    }

    public CSIVector getAcessibilidades()
    {
        if (((ObjetoCadastro) this).ODIObjectState < 0) ObjectStore.fetch(this);
        CSIVector valor = null;
        try
        {
            Object anonymousarray[] = atributosObject;
            // Any exception while reading is swallowed and yields null, including a null array on
            // an instance built without inicializaArrays.
            ObjectStore.fetch(anonymousarray);
            valor = (CSIVector)anonymousarray[ACESSIBILIDADES];
        }
        catch(java.lang.Exception e){ }
        return valor;
    }

    
    private void inicializaArrays()
    {
        // When bit value 2 of the ODI state is set, the object is dirtied before its array
        // reference is replaced.
        if ((((ObjetoCadastro) this).ODIObjectState & 2) != 0) ObjectStore.dirty(this);
        atributosObject = new Object[1];
    }
    
    public DadosGerais getDados()
    {
        DadosGerais ret = null;
        ret = super.getDados();
        //--------------------------------------------------
        // ACESSIBILIDADES
        //--------------------------------------------------
        if(getAcessibilidades() != null)
        {
            DadoVetor dado = new DadoVetor();
            // Copies the keys into a plain Vector, so the exported data does not share the
            // persistent CSIVector; this assumes that super.getDados returns a DadosFuncoes.
            Vector vetor = new Vector((CSIVector)getAcessibilidades());
            dado.setValor(vetor);
            ((DadosFuncoes)ret).setAcessibilidades(dado);
        }
        return ret;
    }

    //-----------------------------------------------------------------------------
    // Toca tambem cada chave das acessibilidades, guardadas no array generico
    // de Object, e a funcao superior.
    //-----------------------------------------------------------------------------
    public void touch()
    {
        super.touch();
        // This first call only forces the fetch of the object and its array; the result is
        // discarded.
        getAcessibilidades();
        if(getAcessibilidades() != null)
        {
            CSIVector chaves =  getAcessibilidades();
            Enumeration enumer = chaves.elements();
            while(enumer.hasMoreElements())
            {
                // Every element must be a ChaveEstadoMacroOperacaoFlat, otherwise a
                // ClassCastException stops the walk.
                ChaveEstadoMacroOperacaoFlat chave = (ChaveEstadoMacroOperacaoFlat)enumer.nextElement();
                chave.touch();
            }
        }
        if(getFuncaoSuperior() != null)
            (getFuncaoSuperior()).touch();
    }
    
    public void initializeContents(GenericObject genericobject)
    {   
        ClassInfo classinfo = FuncaoComDescontoExtensivel.myOdiClassInfoInstance;
        // Field numbers 0x1 to 0x3 follow the order of the Field entries in
        // FuncaoComDescontoExtensivelClassInfo: the boolean array, then the long array, then the
        // Object array.
        atributosBoolean = (boolean[])genericobject.getArrayField(0x1, classinfo);
        atributosLong = (long[])genericobject.getArrayField(0x2, classinfo);
        atributosObject = (Object []) genericobject.getArrayField(0x3, classinfo);
        super.initializeContents(genericobject);
    }
    
    public void flushContents(GenericObject genericobject)
    {
        ClassInfo classinfo = FuncaoComDescontoExtensivel.myOdiClassInfoInstance;
        genericobject.setArrayField(0x1, atributosBoolean, classinfo);
        genericobject.setArrayField(0x2, atributosLong, classinfo);
        genericobject.setArrayField(0x3, atributosObject, classinfo);
        super.flushContents(genericobject);
    }
    
    public void clearContents()
    {
        // Drops the references to the three arrays, then lets the parent clear its own fields.
        atributosBoolean = null;
        atributosLong = null;
        atributosObject = null;
        super.clearContents();
    }
    
    /**
     * Used by the ClassInfo create method; it skips inicializaArrays because initializeContents
     * supplies the arrays from the store.
     */
    public FuncaoComDescontoExtensivel(ClassInfo classinfo)
    {
        super(classinfo);
    }
}
