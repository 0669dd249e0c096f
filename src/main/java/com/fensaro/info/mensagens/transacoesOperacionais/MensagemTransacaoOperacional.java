package com.fensaro.info.mensagens.transacoesOperacionais;

import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

/** Persistent message carrying an operational transaction. */
public class MensagemTransacaoOperacional
    implements Mensagem, IPersistent
{
    /**
     * Rejects a null transaction with ExcecaoDadoInvalido, so a message built here always carries
     * one.
     */
    public MensagemTransacaoOperacional( Transacao transacaoOperacional )
    throws ExcecaoDadoInvalido
    {
        if(transacaoOperacional==null)
        	throw new ExcecaoDadoInvalido( "TROP25" );
        this.transacaoOperacional = transacaoOperacional;
    }

    public Transacao getTransacaoOperacional()
    {
        // A negative state means the persistent fields are not yet loaded, so they are fetched
        // before the field is read.
        if ( ODIObjectState < 0 )
        {
            ObjectStore.fetch( this );
        }

        return transacaoOperacional;
    }


    //--------------------------------------------------------------------------------//
    //                      Default construction - usually never called.              //
    //--------------------------------------------------------------------------------//

    private MensagemTransacaoOperacional( )
    {}

    /**
     * This method is used by ODI to obtain the ODI ref (odi reference) for
     * an instance of this class.
     */
    public ObjectReference ODIgetRef( )
    {
        return ODIref;
    }

    /**
     * This method is called by ODI to set the ODI ref for an instance of this
     * class.
     */
    public void ODIsetRef( ObjectReference ref )
    {
        ODIref = ref;
    }

    /**
     * State indicates the current storage state of the instance.
     */
    public byte ODIgetState( )
    {
        return ODIObjectState;
    }

    /**
     * This method is called by ODI to indicate the state of an instance.
     */
    public void ODIsetState(byte state)
    {
        ODIObjectState = state;
    }

    /**
     * Copies the instance, giving the copy a new hash code and detaching it
     * from its persistent reference and state.
     */
    protected synchronized Object clone()
        throws CloneNotSupportedException
    {
        if ( ODIObjectState < 0 )
        {
            ObjectStore.fetch( this );
        }

        // The shallow copy shares the same Transacao; only the hash code, ref and state are reset
        // on the copy.
        MensagemTransacaoOperacional xyz = (MensagemTransacaoOperacional)super.clone( );

        // The copy gets a fresh hash code so it never shares one with the instance it came from.
        xyz.ODITheHashCode = xyz.ODIComputeHashCode( );
        xyz.ODIref = null;
        // State 0 with a null ref leaves the copy unattached to any stored object.
        xyz.ODIObjectState = 0;
        return xyz;
    }

    /**
     * Returns the hash code stored in the field "ODITheHashCode", fetching
     * the persistent state first if needed.
     */
    public int hashCode( )
    {
        // The hash code is part of the stored state, so it must be fetched before being returned.
        if ( ODIObjectState < 0 )
        {
            ObjectStore.fetch( this );
        }

        return ODITheHashCode;
    }

    /**
     * This method is used to compute the hash code.
     */
    private int ODIComputeHashCode( )
    {
        // Hash codes come from a shared counter, not from field values, so equal contents do not
        // give equal hashes.
        return com.odi.util.HashPersistent.getNextHashCode( );
    }

    //--------------------------------------------------------------------------------//
    /** for copying from ODI into local copy */
    public void initializeContents(GenericObject data)
    {
        final ClassInfo myClassInfo = MensagemTransacaoOperacional.myOdiClassInfoInstance;
        // Field indexes 1 and 2 follow the order of the fields table in
        // MensagemTransacaoOperacionalClassInfo; changing either side alone mismatches the copy.
        ODITheHashCode = data.getIntField( 1, myClassInfo );
        transacaoOperacional = (Transacao)data.getClassField( 2, myClassInfo );
    }

    //--------------------------------------------------------------------------------//
    //                           ODI Specific code - Don't change                     //
    //--------------------------------------------------------------------------------//

    /** for copying from local copy back into ODI */
    public void flushContents( GenericObject data )
    {
        final ClassInfo myClassInfo =  MensagemTransacaoOperacional.myOdiClassInfoInstance;
        // Writes the same two fields in the same index order that initializeContents reads them.
        data.setIntField( 1, ODITheHashCode, myClassInfo );
        data.setClassField( 2, transacaoOperacional, myClassInfo );
    }

    /** for clearing data at the transition from normal to storage*/
    public void clearContents( )
    {
        // Clearing leaves the instance needing a fetch before its fields can be read again.
        ODITheHashCode = 0;
        transacaoOperacional = null;
    }

    /** for supporting creation from ODI method*/
    public MensagemTransacaoOperacional( ClassInfo classinfo )
    {

    }

    /**
     * declares a variable to hold the hash code value.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    /**
     * Set only by the public constructor or by initializeContents; the ClassInfo constructor
     * leaves it null until loaded.
     */
    private Transacao transacaoOperacional;

    /**
     * The declaration of the ref field to hold the ref object associated with
     * the persistent counterpart of this object.
     */
    private transient ObjectReference ODIref;

    /**
     * The declaration of the State field tracks what storage state an object
     * is in and supports the logic that manages its state.
     */
    transient public byte ODIObjectState;

    /** the ClassInfo used when copying fields to and from ODI */
     static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.mensagens.transacoesOperacionais.MensagemTransacaoOperacional" );
}
