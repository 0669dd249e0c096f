/*
 * Persistent parameter object that adds codigoEvento, senha and tamanhoSenha to
 * DadoParamsTransConvenio and exposes them through getters only. Each getter fetches the object
 * from the store when its state is negative. The contents methods copy the three fields to or from
 * the store's generic object, or null them, and then pass control to the superclass so inherited
 * fields are handled too.
 */
package com.fensaro.info.paramsCTF;

public class DadoParamsTransAssociado extends com.fensaro.info.paramsCTF.DadoParamsTransConvenio
{
    private static final long serialVersionUID = 3779145742338987880L;
    private com.fensaro.info.tiposGerais.DadoString codigoEvento;
    private com.fensaro.info.tiposGerais.DadoString senha;
    private com.fensaro.info.tiposGerais.DadoInt tamanhoSenha;
    /**
     * Passed to each getClassField and setClassField call so that indices 1 to 3 refer to this
     * class's own fields rather than inherited ones.
     */
    static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.paramsCTF.DadoParamsTransAssociado");

    public DadoParamsTransAssociado()
    {
    }

    public com.fensaro.info.tiposGerais.DadoString getCodigoEvento()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return codigoEvento;
    }

    public com.fensaro.info.tiposGerais.DadoString getSenha()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return senha;
    }

    public com.fensaro.info.tiposGerais.DadoInt getTamanhoSenha()
    {
        if (ODIObjectState < 0)
        {
            com.odi.ObjectStore.fetch(this);
        }
        return tamanhoSenha;
    }

    public void initializeContents(com.odi.GenericObject ODIGenericObject)
    {
        // Indices 1, 2 and 3 follow the order of entries in
        // DadoParamsTransAssociadoClassInfo.fields.
        codigoEvento =
            (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(1, myOdiClassInfoInstance);
        senha = (com.fensaro.info.tiposGerais.DadoString) ODIGenericObject.getClassField(2, myOdiClassInfoInstance);
        tamanhoSenha = (com.fensaro.info.tiposGerais.DadoInt) ODIGenericObject.getClassField(3, myOdiClassInfoInstance);
        super.initializeContents(ODIGenericObject);
    }

    public void flushContents(com.odi.GenericObject ODIGenericObject)
    {
        ODIGenericObject.setClassField(1, codigoEvento, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(2, senha, myOdiClassInfoInstance);
        ODIGenericObject.setClassField(3, tamanhoSenha, myOdiClassInfoInstance);
        super.flushContents(ODIGenericObject);
    }

    public void clearContents()
    {
        codigoEvento = null;
        senha = null;
        tamanhoSenha = null;
        super.clearContents();
    }

    /**
     * DadoParamsTransAssociadoClassInfo.create() calls this with itself as the descriptor.
     */
    public DadoParamsTransAssociado(com.odi.ClassInfo info)
    {
        super(info);
    }
}
