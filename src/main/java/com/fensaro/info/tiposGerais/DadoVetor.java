/*
 * Holds a vector of values in a field that ObjectStore persists. getValor hands back a new Vector
 * filled element by element from the stored one. setValor resizes the stored vector, overwrites it
 * in place and flags the change. Here "altered" simply means non-empty, so resetAltera clears the
 * vector to reset it. Methods that read the field call ObjectStore.fetch first whenever
 * ODIObjectState is negative.
 */
package com.fensaro.info.tiposGerais;

import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class DadoVetor extends Dado
{
    private com.fensaro.util.CSIVector valor;

    /**
     * True only when the copy from getValor has at least one element, so an empty vector counts as
     * unaltered.
     */
    public boolean getAltera()
    {
        if ( (getValor()!=null) && (getValor().size()>0) ) {return true;}
        else {return false;}
    }

    public void resetAltera()
    {
        // The fetch has to come before the null check, because on an unloaded object valor is not
        // yet populated.
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        if (valor!=null) {
            valor.removeAllElements();
        }
    }

    public boolean equals(Object obj)
    // Retorna true se o Objeto é um DadoVetor e tem todos os
    // elementos iguais aos deste.
    {
        boolean retorno = false;

        if (!(obj instanceof DadoVetor)) return false;
        DadoVetor d = (DadoVetor)obj;
        // A null vector on either side makes the objects unequal, even if both are null.
        if ( (getValor() == null) || (d.getValor() == null) ) return false;
        Enumeration e1 = getValor().elements();
        Enumeration e2 = d.getValor().elements();
        // Sizes must match and the inherited fields must be equal before any element is compared.
        if (!(d.getValor().size() == getValor().size() && super.equals(obj))) return false;

        retorno = true;
        // Elements are compared pairwise in order and the loop stops at the first mismatch; for
        // [a,b] against [a,c], the second pair sets retorno to false.
        while (e1.hasMoreElements() && retorno)
            {
                Object obj1 = e1.nextElement();
                Object obj2 = e2.nextElement();
                retorno = retorno && Procedimentos.compara(obj1,obj2);
            }

        return retorno;
    }

    /**
     * Método main para Depuração
     *
     * @param args  Lista de argumentos
     */
    public static void main(String args[])
    {

    }

    public Vector getValor()
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        // Callers get their own Vector, so adding to or removing from it leaves valor untouched,
        // although the elements themselves are shared.
        Vector retorno = new Vector(valor.size());
        for (int i=0;i<valor.size();i++) {
            retorno.insertElementAt(valor.elementAt(i),i);
        }
        return retorno;
    }

    public void setValor(Vector newValor)
    {
        if (ODIObjectState < 0) ObjectStore.fetch(this);
        // setSize truncates or pads with nulls, and the loop below then overwrites every slot; a
        // stored size of 3 with a new size of 2 drops the last element.
        if (valor.size() != newValor.size()) {
            valor.setSize(newValor.size());
        }

        for (int i=0;i<newValor.size();i++) {
            valor.setElementAt(newValor.elementAt(i),i);
        }
        setAltera(true);
    }

    public void initializeContents( GenericObject gobj ) {
        // Index 1 is valor, the only entry in DadoVetorClassInfo's field list; the superclass
        // fields are handled afterwards.
        valor = (com.fensaro.util.CSIVector)gobj.getClassField(
            1, myOdiClassInfoInstance );
        super.initializeContents(gobj);
    }
    public void flushContents( GenericObject gobj ) {
        gobj.setClassField(
            1, valor, myOdiClassInfoInstance );
        super.flushContents(gobj);
    }
    public void clearContents() {
        valor = null;
        super.clearContents();
    }
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get(
        "com.fensaro.info.tiposGerais.DadoVetor");
    public DadoVetor() {
        valor =  new com.fensaro.util.CSIVector();
    }
    /**
     * This constructor leaves valor null until initializeContents fills it from the stored object.
     */
    public DadoVetor( ClassInfo odiClassInfo ) {
        super( odiClassInfo );
    }
}
