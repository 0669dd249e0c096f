package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Esse objeto é o pai de outros ( CGC e CPF )
 */

abstract public class CodigoPessoa extends Codigo implements Persistente {

    // constructor vazio, pois é abstract
    protected CodigoPessoa() {}

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.CodigoPessoa");

    ///////////////
    // CONSTRUTOR
    //
    // cria um novo CodigoPessoa a partir do codigo e do digito verificador
    //////////////////
    public CodigoPessoa(String codigo, String digito)
    throws ExcecaoDigitoInvalido, ExcecaoCodigoInvalido {
        super(codigo,digito);
    } /* fim do construtor CodigoPessoa() */

    ///////////////////////////
    // 1. equals (METODO para a classe)
    // diz se dois CodigoPessoa são iguais (têm mesmo codigo & mesmo digito)
    //////////////////////////
    public boolean equals( Object obj ) {
        // Only another CodigoPessoa can be equal. Comparing the value itself is left to
        // Codigo.equals.
        if (obj instanceof CodigoPessoa) {
            return super.equals( obj );
        }
        // else
        return false;
    } /* fim do equals() CLASSE (sobrescreve o default Object) */


    //////////////////////////
    // 2.getChave (METODO para o objeto)
    // devolve uma referencia a este objeto como Chave
    //////////////////////////
    public Chave getChave() {
        return this;
    } // getChave() OBJ

    //////////////////////////
    // 3.getChaveString (METODO para o objeto)
    // devolve a chave como uma String
    //////////////////////////
    public String getChaveString() {
        // Goes through toString, so the key text is whatever Codigo's or a subclass's toString
        // returns.
        return getChave().toString();
    } // getChaveString método de objeto

    // TOUCH: carrega o codigo e o digito do objeto
    public void touch() {
        // Reading the fields through the getters loads them from the store before the object is
        // used outside a transaction.
        this.getCodigo();
        this.getDigitoVerificador();
    }

    /**
     * Adds no fields of its own, so loading and flushing are left to Codigo entirely.
     */
    public void initializeContents( GenericObject object ) {
        super.initializeContents(object);
    }

    public void flushContents( GenericObject object ) {
        super.flushContents(object);
    }

    public void clearContents() {
        super.clearContents();
    }

    public CodigoPessoa( ClassInfo info ) {
        super( info );
    }


} /* fim do CodigoPessoa */
