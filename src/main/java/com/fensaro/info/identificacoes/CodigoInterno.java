package com.fensaro.info.identificacoes;

import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.io.Serializable;

public class CodigoInterno
extends Chave
implements Serializable, Persistente {

    protected int codigo;
    protected int digitoVerificador;
    protected String tipo;

    // CONSTANTES com os "tipos de digito verificador"
    public static final String NENHUM="NENHUM";
    public static final String MODULO11="MODULO11";
    public static final String EAN13="EAN13";

    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.identificacoes.CodigoInterno");

    //////////////////
    // CONSTRUTOR GERADOR a partir do codigo e do tipo
    //////////////////
    public CodigoInterno( int newcodigo, String newtipo)
    throws ExcecaoCodigoInvalido, ExcecaoTipoCalculoInvalido {
        // Defaults are set before the setters run, because setCodigo already reads tipo to compute
        // the digit and setTipo only accepts a change while the current tipo is one of the three
        // constants.
        digitoVerificador = -1;
        tipo = NENHUM;
        // Runs while tipo is still NENHUM, so the digit it computes here is replaced by the one
        // computed after setTipo.
        setCodigo(newcodigo); // o setCodigo já calcula o digito
        setTipo(newtipo);
        // The digit comes back as a String and goes through parseInt, so the calculator must
        // return decimal digits or a NumberFormatException is thrown.
        setDigitoVerificador(Integer.parseInt(CalculadorDigito.calculaDigito (Integer.toString(codigo),getTipo())));

    } /* fim do construtor */

    ///////////////////////////
    // x1. equals (METODO para a classe)
    // diz se dois CodigoInternos são iguais (têm mesmo codigo & mesmo digito)
    //////////////////////////
    public boolean equals( Object obj ) {
        // Also returns false for null. Only codigo and the digit are compared, so two codes with
        // different tipo but the same numbers are equal. hashCode is not overridden here.
        if (!(obj instanceof CodigoInterno) ) return false;
        CodigoInterno c = (CodigoInterno) obj;
        if ( (this.getCodigo()==c.getCodigo()) &&
             (this.getDigitoVerificador()==c.getDigitoVerificador()) ) {return true;}
        //else
        return false;
    } /* fim do equals() CLASSE */

    //////////////////////////
    // x2.getChave (METODO para o objeto)
    // devolve uma referencia a este objeto como se ele fosse uma Chave
    //////////////////////////
    public Chave getChave() {
        return this;
    } // getChave() OBJ

    //////////////////////////
    // x3.getChaveString (METODO para o objeto)
    // devolve o codigo+digitoverificador como uma String (so o codigo
    // quando o tipo for NENHUM)
    //////////////////////////
    public String getChaveString() {if ( ODIObjectState <0) {ObjectStore.fetch(this);}// vira fault
        // With a digit, the digit is appended to the number, e.g. codigo 1234 with digit 6 gives
        // "12346". With NENHUM only "1234" is returned.
        if (!this.tipo.equals(this.NENHUM)) return (new StringBuffer ( Integer.toString( this.getCodigo()) ) ).append(Integer.toString(this.getDigitoVerificador())).toString();
        // else
        return Integer.toString(this.getCodigo());
    } // getChaveString método de objeto

    //////////////////////////
    // x4.getCodigo (METODO para o objeto)
    // devolve o codigo
    //////////////////////////
    public int getCodigo() {if ( ODIObjectState <0) {ObjectStore.fetch(this);} // vira fault
        return codigo;
    }

    //////////////////////////
    // x5.getDigitoVerificador (METODO para o objeto)
    // devolve o digitoverificador
    //////////////////////////
    public int getDigitoVerificador() {if ( ODIObjectState <0) {ObjectStore.fetch(this);}// vira fault
     return digitoVerificador;
    }

    //////////////////////////
    // x6.getTipo (METODO para o objeto)
    // devolve o tipo do digito verificador
    //////////////////////////
    public String getTipo() {if ( ODIObjectState <0) {ObjectStore.fetch(this);} // vira fault
        return tipo;
    }

    //////////////////////////
    // x7.main()
    // METODO STATIC DE TESTE
    //////////////////////////
    public static void main(String[] args) {
        try {
            CodigoInterno cod1 = new CodigoInterno(1234,NENHUM);
            CodigoInterno cod2 = new CodigoInterno(1234,MODULO11);
            CodigoInterno cod3 = new CodigoInterno(1234,EAN13);
        
            ///////////////////////////////////////////
            /////////SE NADA FOI ALTERADO
            ///////////////////////////////////////////

            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());
            CSIDebug.println("cod1.chavestring: "+cod1.getChaveString());
            
            cod1.setTipo("MODULO11");
            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());
            
            cod1.setTipo("EAN13");
            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());
            
            ///////////////////////////////////////////
            /////////SE ALTERADO
            ///////////////////////////////////////////

            cod1.setCodigo(4321);

            cod1.setTipo("NENHUM");
            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());

            cod1.setTipo("MODULO11");
            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());
            
            cod1.setTipo("EAN13");
            CSIDebug.println("cod1.codigo: "+Integer.toString(cod1.getCodigo()));
            CSIDebug.println("cod1.digito: "+Integer.toString(cod1.getDigitoVerificador()));
            CSIDebug.println("cod1.tipo: "+cod1.getTipo());
            
            CSIDebug.println("");
            CSIDebug.println("cod2.codigo: "+Integer.toString(cod2.getCodigo()));
            CSIDebug.println("cod2.digito: "+Integer.toString(cod2.getDigitoVerificador()));
            CSIDebug.println("cod2.tipo: "+cod2.getTipo());
            CSIDebug.println("cod2.chavestring: "+cod2.getChaveString());

            cod2.setCodigo(4321);
            CSIDebug.println("cod2.codigo: "+Integer.toString(cod2.getCodigo()));
            CSIDebug.println("cod2.digito: "+Integer.toString(cod2.getDigitoVerificador()));
            CSIDebug.println("cod2.tipo: "+cod2.getTipo());

            CSIDebug.println("");

            CSIDebug.println("cod3.codigo: "+Integer.toString(cod3.getCodigo()));
            CSIDebug.println("cod3.digito: "+Integer.toString(cod3.getDigitoVerificador()));
            CSIDebug.println("cod3.tipo: "+cod3.getTipo());
            CSIDebug.println("cod3.chavestring: "+cod3.getChaveString());

            cod3.setCodigo(4321);
            CSIDebug.println("cod3.codigo: "+Integer.toString(cod3.getCodigo()));
            CSIDebug.println("cod3.digito: "+Integer.toString(cod3.getDigitoVerificador()));
            CSIDebug.println("cod3.tipo: "+cod3.getTipo());
            
    } catch (Exception  exc) {
            CSIDebug.println(exc);
        }
    } // fim do  main STATIC


    //////////////////////////
    // y1.setCodigo (METODO para o objeto)
    // altera o codigo e tb recalcula digitoVerificador!
    //////////////////////////
    public void setCodigo(int newCodigo) throws ExcecaoCodigoInvalido{if ( ODIObjectState <0) {ObjectStore.fetch(this);}// vira fault
        // só aceita não negativos
        if (newCodigo> -1) {
            // The object has to be marked dirty before the field changes, otherwise the store can
            // miss the new value on commit.
            if ((ODIObjectState&2)!=0) {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
            this.codigo=newCodigo;
        // The digit is recomputed with the current tipo, so codigo and digit never go out of step
        // through this setter.
        this.setDigitoVerificador( Integer.parseInt(CalculadorDigito.calculaDigito (Integer.toString(this.codigo),this.tipo) ));
        }
        else {throw new ExcecaoCodigoInvalido();}
    } // setCodigo() OBJ

    //////////////////////////
    // y2.setDigitoVerificador (METODO para o objeto)
    // altera o digito verificador
    //////////////////////////
    private void setDigitoVerificador(int newDigitoVerificador) {
        if ((ODIObjectState&2)!=0) {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO
     this.digitoVerificador=newDigitoVerificador;
   } /* setDigitoVerificador() METODO OBJ private */

    //////////////////////////
    // y3.setTipo (METODO para o objeto)
    // altera o tipo do digito verificador e já recalcula o digito!
    //////////////////////////
    public void setTipo(String newtipo)
    throws ExcecaoTipoCalculoInvalido {if ( ODIObjectState <0) {ObjectStore.fetch(this);} // vira fault

        // This checks the current tipo, not newtipo, so any string is accepted as the new tipo,
        // and an unknown tipo then blocks every later change.
        if (this.tipo.equals(NENHUM) || this.tipo.equals(MODULO11) ||this.tipo.equals(EAN13) ) {
            if ((ODIObjectState&2)!=0) {ObjectStore.dirty(this);} //EXTREMAMENTE necessário! ANTES de fazer qualquer alteração NO OBJETO

            this.tipo=newtipo;
            // Recomputing the digit right after the tipo change keeps the digit consistent with
            // the new tipo.
            this.setDigitoVerificador( Integer.parseInt(CalculadorDigito.calculaDigito (Integer.toString(this.codigo),this.tipo) ));
        }

    }// setTipo() OBJ

    ////////////////////////////
    // y4. toString (METODO para o objeto) - STANDARD p/ PERSISTENTES
    ////////////////////////////
    public String toString() {
        return getChaveString();
    }
    /**
     * Loads every persistent field so the object can be read after its transaction ends.
     */
    public void touch() { getCodigo(); getDigitoVerificador(); getTipo(); }
    /**
     * No-arg constructor with the same defaults as the public one, so setTipo's check passes on a
     * new object.
     */
    private CodigoInterno() {
        tipo = NENHUM;
        digitoVerificador = -1;
    }

    public void initializeContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CodigoInterno.myOdiClassInfoInstance;
        // The field indexes 1..3 follow the order of the CodigoInternoClassInfo field array,
        // codigo, digitoVerificador, tipo, and must stay in step with it.
        codigo = object.getIntField(1, myOdiClassInfoInstance);
        digitoVerificador = object.getIntField(2, myOdiClassInfoInstance);
        tipo = object.getStringField(3, myOdiClassInfoInstance);
        super.initializeContents(object);
    }
    public void flushContents(GenericObject object) {
        ClassInfo myOdiClassInfoInstance = CodigoInterno.myOdiClassInfoInstance;
        object.setIntField(1, codigo, myOdiClassInfoInstance);
        object.setIntField(2, digitoVerificador, myOdiClassInfoInstance);
        object.setStringField(3, tipo, myOdiClassInfoInstance);
        super.flushContents(object);
    }
    /**
     * Resets the fields to zero and null once the store evicts the object. Any read after that
     * goes through fetch in the getters.
     */
    public void clearContents() {
        codigo = 0;
        digitoVerificador = 0;
        tipo = null;
        super.clearContents();
    }
    public CodigoInterno(ClassInfo info) { super(info); }
}
