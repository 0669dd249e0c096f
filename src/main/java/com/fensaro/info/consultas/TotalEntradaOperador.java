/*
 * Holds a persistent record with a number that also serves as its key, a component number, a time,
 * a fundoTroco amount and an operator key, stored through the com.odi object store. Each field
 * getter checks ODIObjectState and calls ObjectStore.fetch when it is negative, so values are read
 * only after loading; getChaveString gets the same check through getChave. Each setter calls
 * ObjectStore.dirty when the state's 2 bit is set, and only then assigns. initializeContents and
 * flushContents copy fields to and from a GenericObject by position, and those positions must
 * match the field list in TotalEntradaOperadorClassInfo.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Hora;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Persistente;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;

public class TotalEntradaOperador implements Serializable, Persistente, IPersistent
{
    /**
     * Drawn from HashPersistent at construction and stored as persistent field 1, so hashCode
     * returns the same value after the object is reloaded; clone draws a fresh one and
     * clearContents sets it to 0.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode ();
    private int numero;
    private String numeroComponente;
    private Hora hora;
    private CSIBigDecimal fundoTroco;
    private Chave chaveOperador;
    private transient ObjectReference ODIref;
    /**
     * A negative value makes every field getter fetch first, and the 2 bit makes every setter call
     * ObjectStore.dirty; it is 0 after construction, so the setNumero call in the constructor
     * marks nothing dirty.
     */
    public transient byte ODIObjectState;
    /**
     * Looked up once by class name and passed to every GenericObject field access in
     * initializeContents and flushContents.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get ("com.fensaro.info.consultas.TotalEntradaOperador");

    /**
     * fundoTroco starts at zero rather than null, while hora, numeroComponente and chaveOperador
     * stay null until set; the argument becomes numero and therefore the key.
     */
    public TotalEntradaOperador (int newNsu)
    {
        this.fundoTroco = CSIBigDecimal.getZero();
        this.setNumero (newNsu);
    }

    public Chave getChave ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        // The key is the decimal text of numero, e.g. numero 42 gives ChaveString "42", and a new
        // key object is built on every call.
        return new ChaveString (Integer.toString (this.numero));
    }

    public Chave getChaveOperador ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        return this.chaveOperador;
    }

    public String getChaveString ()
    {
        return this.getChave ().toString ();
    }

    public CSIBigDecimal getFundoTroco ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        return this.fundoTroco;
    }

    public Hora getHora ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        return this.hora;
    }

    public int getNumero ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        return this.numero;
    }

    public String getNumeroComponente ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        return this.numeroComponente;
    }

    public void setChaveOperador (Chave newChaveOperador)
    {
        // Marks the object modified before the assignment, and only when the state's 2 bit is set;
        // the other setters follow the same rule.
        if ((this.ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty (this);
        }
        this.chaveOperador = newChaveOperador;
    }

    public void setFundoTroco (CSIBigDecimal newFundoTroco)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty (this);
        }
        this.fundoTroco = newFundoTroco;
    }

    public void setHora (Hora newHora)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty (this);
        }
        this.hora = newHora;
    }

    public void setNumero (int newNumero)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty (this);
        }
        this.numero = newNumero;
    }

    public void setNumeroComponente (String newNumeroComponente)
    {
        if ((this.ODIObjectState & 2) != 0)
        {
            ObjectStore.dirty (this);
        }
        this.numeroComponente = newNumeroComponente;
    }

    public ObjectReference ODIgetRef ()
    {
        return this.ODIref;
    }

    public void ODIsetRef (ObjectReference reference)
    {
        this.ODIref = reference;
    }

    public byte ODIgetState ()
    {
        return this.ODIObjectState;
    }

    public void ODIsetState (byte state)
    {
        this.ODIObjectState = state;
    }

    protected synchronized Object clone () throws CloneNotSupportedException
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        // Fetching first gives the shallow copy loaded values; hora, fundoTroco and chaveOperador
        // are then shared with the original, not duplicated.
        TotalEntradaOperador operador = (TotalEntradaOperador) super.clone ();
        // The copy gets a fresh hash code, no store reference and state 0, so it is not tied to
        // the original's stored object and its setters mark nothing dirty.
        operador.ODITheHashCode = operador.ODIComputeHashCode ();
        operador.ODIref = null;
        operador.ODIObjectState = 0;
        return operador;
    }

    public int hashCode ()
    {
        if (this.ODIObjectState < 0)
        {
            ObjectStore.fetch (this);
        }
        // Fetched first because the hash code is a persistent field; two objects with equal field
        // values still get different hash codes.
        return this.ODITheHashCode;
    }

    private int ODIComputeHashCode ()
    {
        return HashPersistent.getNextHashCode ();
    }

    public void initializeContents (GenericObject object)
    {
        ClassInfo classInfo = TotalEntradaOperador.myOdiClassInfoInstance;
        // Index 1 is the first entry of the ClassInfo field list, at array position 0; every index
        // here must match that list and flushContents, or values land in the wrong fields.
        this.ODITheHashCode = object.getIntField (1, classInfo);
        this.numero = object.getIntField (2, classInfo);
        this.numeroComponente = object.getStringField (3, classInfo);
        this.hora = (Hora) object.getClassField (4, classInfo);
        this.fundoTroco = (CSIBigDecimal) object.getClassField (5, classInfo);
        this.chaveOperador = (Chave) object.getClassField (6, classInfo);
    }

    public void flushContents (GenericObject object)
    {
        ClassInfo classInfo = TotalEntradaOperador.myOdiClassInfoInstance;
        object.setIntField (1, this.ODITheHashCode, classInfo);
        object.setIntField (2, this.numero, classInfo);
        object.setStringField (3, this.numeroComponente, classInfo);
        object.setClassField (4, this.hora, classInfo);
        object.setClassField (5, this.fundoTroco, classInfo);
        object.setClassField (6, this.chaveOperador, classInfo);
    }

    public void clearContents ()
    {
        // Resets every field to its Java default, leaving fundoTroco null rather than zero and the
        // hash code 0.
        this.ODITheHashCode = 0;
        this.numero = 0;
        this.numeroComponente = null;
        this.hora = null;
        this.fundoTroco = null;
        this.chaveOperador = null;
    }

    // Used by the ClassInfo to create an empty instance before loading its contents
    public TotalEntradaOperador (ClassInfo info)
    {
    }
}
