/*
 * Holds seven transaction parameters, numTransacao, operacao, numDocumento, codigoMoeda, valor,
 * paramsInternos and bit62, as Dado wrappers persisted through com.odi. Each getter first fetches
 * the object from the store when its state is negative. Each setter calls ObjectStore.dirty when
 * bit value 2 of the state is set, assigns the value, and sets the altered flag inherited from
 * Dado. initializeContents and flushContents copy the fields by index from or to the store's
 * generic object and then pass it on to Dado so inherited state moves too; clearContents nulls
 * them and delegates the same way.
 */
package com.fensaro.info.paramsCTF;

public class DadoParamsTransCTF extends com.fensaro.info.tiposGerais.Dado
{
    private com.fensaro.info.tiposGerais.DadoInt numTransacao;
    private com.fensaro.info.tiposGerais.DadoString operacao;
    private com.fensaro.info.tiposGerais.DadoString numDocumento;
    private com.fensaro.info.tiposGerais.DadoInt codigoMoeda;
    private com.fensaro.info.tiposGerais.DadoCSIBigDecimal valor;
    private com.fensaro.info.paramsCTF.DadoParametrosInternosCTF paramsInternos;
    private com.fensaro.info.tiposGerais.DadoString bit62;
    /**
     * Descriptor for this class alone; resolving field indices against it keeps them independent
     * of the indices Dado and any subclass use for their own fields.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransCTF");

    /**
     * Plain constructor for building an object in code; the ClassInfo form at the end of the class
     * is the one the descriptor's create() uses.
     */
    public DadoParamsTransCTF()
    {
    }

    public com.fensaro.info.tiposGerais.DadoString getBit62()
    {
        // A negative state means the fields are not loaded yet, so fetch runs before the read; all
        // seven getters follow this pattern.
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return bit62;
    }

    public com.fensaro.info.tiposGerais.DadoInt getCodigoMoeda()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return codigoMoeda;
    }

    public com.fensaro.info.tiposGerais.DadoString getNumDocumento()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return numDocumento;
    }

    public com.fensaro.info.tiposGerais.DadoInt getNumTransacao()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return numTransacao;
    }

    public com.fensaro.info.tiposGerais.DadoString getOperacao()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return operacao;
    }

    public com.fensaro.info.paramsCTF.DadoParametrosInternosCTF getParamsInternos()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return paramsInternos;
    }

    public com.fensaro.info.tiposGerais.DadoCSIBigDecimal getValor()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return valor;
    }

    public void setBit62(com.fensaro.info.tiposGerais.DadoString novoValor)
    {
        // ObjectStore.dirty runs only when bit value 2 of ODIObjectState is set, and always before
        // the field is written; the other six setters repeat this order.
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        bit62 = novoValor;
        // Sets the altered flag from Dado, separate from the store's dirty call; the setter sets
        // it unconditionally, even when the new value equals the old one.
        setAltera(true);
    }

    public void setCodigoMoeda(com.fensaro.info.tiposGerais.DadoInt novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        codigoMoeda = novoValor;
        setAltera(true);
    }

    public void setNumDocumento(com.fensaro.info.tiposGerais.DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        numDocumento = novoValor;
        setAltera(true);
    }

    public void setNumTransacao(com.fensaro.info.tiposGerais.DadoInt novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        numTransacao = novoValor;
        setAltera(true);
    }

    public void setOperacao(com.fensaro.info.tiposGerais.DadoString novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        operacao = novoValor;
        setAltera(true);
    }

    public void setParamsInternos(com.fensaro.info.paramsCTF.DadoParametrosInternosCTF novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        paramsInternos = novoValor;
        setAltera(true);
    }

    public void setValor(com.fensaro.info.tiposGerais.DadoCSIBigDecimal novoValor)
    {
        if ((ODIObjectState & 2) != 0)
        {
            com.odi.ObjectStore.dirty(this);
        }
        valor = novoValor;
        setAltera(true);
    }

    public void initializeContents(com.odi.GenericObject ODIGenericObject)
    {
        // Indices 1 to 7 follow the entry order in DadoParamsTransCTFClassInfo.fields, so for
        // example 5 is valor and 6 is paramsInternos; a stored object of another type makes its
        // cast throw ClassCastException.
        numTransacao = (com.fensaro.info.tiposGerais.DadoInt) ODIGenericObject.getClassField(1, myOdiClassInfoInstance);
        operacao = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(2, myOdiClassInfoInstance);
        numDocumento = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(3, myOdiClassInfoInstance);
        codigoMoeda = (com.fensaro.info.tiposGerais.DadoInt) ODIGenericObject.getClassField(4, myOdiClassInfoInstance);
        valor = (com.fensaro.info.tiposGerais.DadoCSIBigDecimal) ODIGenericObject.getClassField(5, myOdiClassInfoInstance);
        paramsInternos = (com.fensaro.info.paramsCTF.DadoParametrosInternosCTF) ODIGenericObject.getClassField(6, myOdiClassInfoInstance);
        bit62 = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(7, myOdiClassInfoInstance);
        // Delegating after reading this level's fields lets Dado load its inherited fields from
        // the same generic object.
        super.initializeContents(ODIGenericObject);
    }

    public void flushContents(com.odi.GenericObject ODIGenericObject)
    {
        // Writes the same seven indices that initializeContents reads, so both methods and the
        // ClassInfo array must change together.
        ODIGenericObject.setClassField(1, numTransacao, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(2, operacao, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(3, numDocumento, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(4, codigoMoeda, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(5, valor, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(6, paramsInternos, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(7, bit62, myOdiClassInfoInstance);
        super.flushContents(ODIGenericObject);
    }

    public void clearContents()
    {
        // Drops this level's seven references, then lets Dado clear its own.
        numTransacao = null;
        operacao = null;
        numDocumento = null;
        codigoMoeda = null;
        valor = null;
        paramsInternos = null;
        bit62 = null;
        super.clearContents();
    }

    /**
     * Used by DadoParamsTransCTFClassInfo.create(), which passes itself as info.
     */
    public DadoParamsTransCTF(com.odi.ClassInfo info)
    {
        super(info);
    }
}
