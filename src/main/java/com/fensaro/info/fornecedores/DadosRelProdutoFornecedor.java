package com.fensaro.info.fornecedores;

import com.fensaro.info.identificacoes.DadoCodGeral;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

/**
 * Persistent record linking a product to a supplier; each getter fetches the object from the
 * ObjectStore when ODIObjectState is negative, and each setter marks it dirty when bit 2 is set,
 * before the field is touched.
 */
public class DadosRelProdutoFornecedor extends DadosGerais {

    /* Declaração dos Dados */

    private DadoCodGeral codigoInternoProduto;
    private DadoString codFornecedor;
    private DadoString nomeFornecedor;

    private DadoString codigoExternoProduto;
    private DadoVetor lojas;

 
    public DadosRelProdutoFornecedor() {
        inicializa();
    }

    public DadoString getCodFornecedor() {
        if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }
        return codFornecedor;
    }

    public DadoCodGeral getCodigoInternoProduto() {
        if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }
        return codigoInternoProduto;
    }

    public DadoString getNomeFornecedor() {
        if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }
        return nomeFornecedor;
    }

    /**
     * codigoExternoProduto and lojas are not set here and stay null until assigned.
     */
    private void inicializa() {
        setDataInicioValidade( new DadoData() );
        setDataUltimaAlteracao( new DadoData() );
        setNumeroVersao( 1 );

        setCodigoInternoProduto( new DadoCodGeral() );
        setCodFornecedor( new DadoString() );
        setNomeFornecedor( new DadoString() );
    }

    /**
     * Clears the change flag of every declared field that holds a Dado. The instanceof test is
     * already false for null, so the null check below never fails. Any exception stops the loop
     * silently.
     */
    public void resetAtualizaCampos() {
        Field[] campos = null;
        Field[] ultimosCampos = null;
        Field[] ultimosCamposDado = null;
        Field[] ultimosCamposAlterados = null;

        try {
            campos = this.getClass().getDeclaredFields();
            for ( int i = 0; i < campos.length; i++ ) {
                // Garante que o array de campos esteja carregado do ObjectStore antes do acesso.
                if ( campos != ultimosCampos ) {
                    ObjectStore.fetch( campos );
                    ultimosCampos = campos;
                }
                if ( (campos[i].get( this )) instanceof Dado) {
                    if ( campos != ultimosCamposDado ) {
                        ObjectStore.fetch( campos );
                        ultimosCamposDado = campos;
                    }
                    if ( campos[i].get( this ) != null ) {
                        if ( campos != ultimosCamposAlterados ) {
                            ObjectStore.fetch( campos );
                            ultimosCamposAlterados = campos;
                        }
                        ((Dado) campos[i].get( this )).resetAltera();
                    }
                }
            }
        } catch(Exception e) {
        }
    }

    public void setCodFornecedor ( DadoString novoValor ) {
        if ( (ODIObjectState & 2)
            != 0 ) { ObjectStore.dirty(this); }
        codFornecedor = novoValor;
    }

    public void setCodigoInternoProduto ( DadoCodGeral novoValor ) {
        if ( (ODIObjectState & 2)
            != 0 ) { ObjectStore.dirty(this); }
        codigoInternoProduto = novoValor;
    }

    public void setNomeFornecedor ( DadoString novoValor ) {
        if ( (ODIObjectState & 2)
            != 0 ) { ObjectStore.dirty(this); }
        nomeFornecedor = novoValor;
    }


    /**
     * codigoExternoProduto.
     * 
     * @return the codigoExternoProduto.
    **/
    public DadoString getCodigoExternoProduto() {
        if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }

        return codigoExternoProduto; }

    /**
     * Set the codigoExternoProduto.
     * 
     * @param newCodigoExternoProduto The codigoExternoProduto to set
    **/
    public void setCodigoExternoProduto(DadoString newCodigoExternoProduto) {
        if ( (ODIObjectState & 2) != 0 ) { ObjectStore.dirty(this); }

        codigoExternoProduto = newCodigoExternoProduto;
    }

    /**
     * lojas.
     * 
     * @return the lojas.
    **/
    public DadoVetor getLojas() {
        if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }

        return lojas;
    }

    public DadoOpcaoVetorGeral[] getLojasOperacoes() {
        DadoOpcaoVetor[] result = null;

        // Returns null when lojas or its vector is null; otherwise an array the same size as the
        // vector.
        if ( getLojas() != null && getLojas().getValor() != null ) {
            int vectorSize = getLojas().getValor().size();

            result = new DadoOpcaoVetor[vectorSize];

            DadoOpcaoVetor[] lastResult = null;

            Vector ledVector = getLojas().getValor();
            for ( int i = 0; i < ledVector.size(); i++ ) {
                // Throws ClassCastException if the vector holds anything other than
                // DadoOpcaoVetor.
                DadoOpcaoVetor element = (DadoOpcaoVetor) ledVector.get( i );
                // Marks the new array dirty once, before the first element is written.
                if ( result != lastResult ) {
                    ObjectStore.dirty( result );
                    lastResult = result;
                }
                result[i] = element;
            }
        }

        return result;
    }

    /**
     * A null argument leaves lojas unchanged; an empty array replaces it with an empty vector.
     */
    public void setLojaOperacao(DadoOpcaoVetorGeral[] lojasOperacao) {
        DadoOpcaoVetorGeral[] lastLojasOperacao = null;
		DadoVetor newLojas = null;
		int vectorSize;

		if ( ODIObjectState < 0 ) { ObjectStore.fetch(this); }

        if ( lojasOperacao != null ) {
            newLojas = new DadoVetor();
            vectorSize = lojasOperacao.length;

            Vector ledVector = new Vector( vectorSize );
            for ( int i = 0; i < vectorSize; i++ ) {
                if ( lojasOperacao != lastLojasOperacao ) {
                    ObjectStore.fetch( lojasOperacao ); 
                    lastLojasOperacao = lojasOperacao;
                }
                ledVector.add( lojasOperacao[i] );
            }
            newLojas.setValor( ledVector );

            // The dirty mark comes right before the field write, following the same rule as the
            // other setters.
            if ( (ODIObjectState & 2) != 0 ) { ObjectStore.dirty(this); }
            lojas = newLojas;
        }
    }

    /**
     * Set the lojas.
     * 
     * @param newLojas The lojas to set
    **/
    public void setLojas(DadoVetor newLojas) {
        if ( (ODIObjectState & 2) != 0 ) { ObjectStore.dirty(this); }

        lojas = newLojas;
    }

    /**
     * This method is called by the ODMG implementation.  It should never be called
     * by a user.  It initializes this object with fields from a pre-existing
     * object of the same class and its superclass(es).
     * @see ODIObject#initializeContents 
    **/
    public void initializeContents( GenericObject go )
    {
        // Each field is read by the numeric ID declared at the bottom, so those IDs must keep
        // matching these fields.
        ClassInfo ci = myOdiClassInfoInstance;
        codigoInternoProduto = (DadoCodGeral)go.getClassField( IDcodigoInternoProduto, ci );
        codFornecedor = (DadoString)go.getClassField( IDcodFornecedor, ci );
        nomeFornecedor = (DadoString)go.getClassField( IDnomeFornecedor, ci );
        codigoExternoProduto = (DadoString)go.getClassField( IDcodigoExternoProduto, ci );
        lojas = (DadoVetor)go.getClassField( IDlojas, ci );
        // Superclass fields are loaded after this class's own fields; flushContents and
        // clearContents follow the same order.
        super.initializeContents( go );
    }

    /**
     * This method is called by the ODMG implementation.  It should never be called
     * by a user.  It stores the fields of this object into a pre-existing
     * object of the same class and its superclass(es)
     * @see ODIObject#flushContents 
    **/
    public void flushContents( GenericObject go )
    {
        ClassInfo ci = myOdiClassInfoInstance;
        go.setClassField( IDcodigoInternoProduto, codigoInternoProduto, ci );
        go.setClassField( IDcodFornecedor, codFornecedor, ci );
        go.setClassField( IDnomeFornecedor, nomeFornecedor, ci );
        go.setClassField( IDcodigoExternoProduto, codigoExternoProduto, ci );
        go.setClassField( IDlojas, lojas, ci );
        super.flushContents( go );
    }

    /**
     * This method is called by the ODMG implementation.  It should never be called
     * by a user.  It removes all references from this object.
     * @see ODIObject#clearContents 
    **/
    public void clearContents()
    {
        codigoInternoProduto = null;
        codFornecedor = null;
        nomeFornecedor = null;
        codigoExternoProduto = null;
        lojas = null;
        super.clearContents();
    }

    // Required ODI constructor
    public
    DadosRelProdutoFornecedor( ClassInfo ci )
    {
        super( ci );
    }

    // The serial version [a 64 bit ID unique to this class]
    private static final long serialVersionUID = -9142102585280018507L;

    // ClassInfo constant for this class
    static ClassInfo myOdiClassInfoInstance =
        ClassInfo.get( "com.fensaro.info.fornecedores.DadosRelProdutoFornecedor" );

    // The ID of the data member
    static final int IDcodigoInternoProduto = 1;
    /**
     * IDs run 1 to 5 in declaration order and are used by initializeContents and flushContents; a
     * new field needs a new unique ID in all three methods.
     */
    static final int IDcodFornecedor = 2;
    static final int IDnomeFornecedor = 3;
    static final int IDcodigoExternoProduto = 4;
    static final int IDlojas = 5;
}
