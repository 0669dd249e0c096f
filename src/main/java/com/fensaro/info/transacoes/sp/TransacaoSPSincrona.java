package com.fensaro.info.transacoes.sp;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * <p>Title: Server Price</p>
 * <p>Description: Classe para estendimento da definição de Transacoes do Shell de Promoções de forma sincrona</p>
 *
 */
public abstract class TransacaoSPSincrona extends TransacaoSP
{

    // Variaveis de Instancia
    //-----------------------

    /** Atributo referente ao guardar o codigo do usuario/operador que gerou a transacao */
    private String codUsuario;

    // Metodos de Set´s e Get´s
    //-------------------------
    /**
     * Metodo para retornar o codigo do usuario que gerou a transacao
     * @return codigo do usuario
     */
    public String getCodigoUsuario()
    {
        // A negative state means the object is not yet fetched, so it is loaded before the field
        // is read.
        if (ODIObjectState < 0)
            ObjectStore.fetch(this);
        return codUsuario;
    }
    /**
     * Metodo para registrar o codigo do usuario que gerou a transacao
     * @param novoCodigoUsuario
     */
    private void setCodigoUsuario(String novoCodigoUsuario)
    {
        // Bit 2 of the state marks the object as persistent, so it is flagged dirty before the
        // write and the change gets saved.
        if ((ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
        codUsuario = novoCodigoUsuario;
    }

    // Construtores
    //-------------

    /**
     * Construtor padrao da classe utilizado na recriacao da transacao a partir do
     * estado persistente do objeto em disco (ODI)
     */
    protected TransacaoSPSincrona()
    {
        // Metodo vazio
    }

    /**
     * Construtor utilizado para inicializacao da transacao descendendo como
     * Sincrona
     * @param numero
     * @param novaData
     * @param loja
     * @param codUsuario
     * @throws ExcecaoDataInvalida
     * @throws ExcecaoStringInvalido
     */
     public TransacaoSPSincrona(int numero, Data novaData, String loja, String codUsuario)
        throws ExcecaoDataInvalida, ExcecaoStringInvalido
    {
        super(numero, novaData, loja);
        // The user code is set through the setter so the dirty check runs; it is private, so it is
        // set only at construction.
        setCodigoUsuario(codUsuario);
    }

    public void initializeContents(GenericObject genericObject)
    {
        // Field index 1 refers to codUsuario in TransacaoSPSincronaClassInfo. The index used here
        // and in flushContents must match that descriptor's fields array.
        this.codUsuario = genericObject.getStringField(1, myOdiClassInfoInstance);
        super.initializeContents(genericObject);
    }

    public void flushContents(GenericObject genericObject)
    {
        // Written to the same index 1 that initializeContents reads from.
        genericObject.setStringField(1, codUsuario, myOdiClassInfoInstance);
        super.flushContents(genericObject);
    }

    public void clearContents()
    {
        // The field is cleared before the superclass so the whole object drops its loaded state.
        codUsuario = null;
        super.clearContents();
    }

    public TransacaoSPSincrona(ClassInfo ci)
    {
        super(ci);
    }

    /**
     * Looked up by the literal class name; it must match this class exactly.
     */
    static ClassInfo    myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.sp.TransacaoSPSincrona");

}
