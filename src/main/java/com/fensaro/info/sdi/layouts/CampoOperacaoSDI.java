/*
 * Holds an ordered list of OperacaoCadastroSDI objects for a file field, kept in a persistent
 * CSIVector. The constructor and setOperacoes copy an array into the vector after fetching that
 * array from the ObjectStore, while insere, remove and limpaOperacoes change the vector in place.
 * getOperacoes hands back an array copy, and elementos enumerates the vector itself. Each accessor
 * fetches this object first when its ODIObjectState is negative, and the vector is persisted in
 * slot 1 as declared in CampoOperacaoSDIClassInfo.
 */
package com.fensaro.info.sdi.layouts;

import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;

public class CampoOperacaoSDI extends CampoArquivo
    {
    static final long serialVersionUID = 3131887643826231945L;

    static ClassInfo myOdiClassInfoInstance =
    ClassInfo.get("com.fensaro.info.sdi.layouts.CampoOperacaoSDI");

    private CSIVector operacoes;

public CampoOperacaoSDI()
    {
    operacoes = new CSIVector();
    }


public CampoOperacaoSDI(String nomeExterno,
                        OperacaoCadastroSDI[] operacoes,
                        ReferenciaExterna pos)
    {
    super(nomeExterno, pos);
    this.operacoes = new CSIVector();

    // buscado records the array already fetched; since the reference is the same on every pass,
    // ObjectStore.fetch runs only on the first iteration, and not at all for an empty array.
    OperacaoCadastroSDI[] buscado = null;
    for (int i = 0; i < operacoes.length; i++)
        {
        // busca o array persistente uma unica vez
        if (operacoes != buscado)
            {
            ObjectStore.fetch(operacoes);
            buscado = operacoes;
            }

        this.operacoes.addElement(operacoes[i]);
        }
    }


public Object clone()
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    // clone the CampoOperacaoSDI
    CampoOperacaoSDI co = (CampoOperacaoSDI)super.clone();

    // A null list is left as the parent's clone has it; otherwise the copy receives
    // operacoes.clone, after ObjectStore.dirty when bit 2 of its state is set.
    if (operacoes != null)
        {
        if ((co.ODIObjectState & 2) != 0) { ObjectStore.dirty(co); }
        // clone it
        co.operacoes = (CSIVector) operacoes.clone();
        }

    // return the clone
    return co;
    }


public Enumeration elementos()
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    return operacoes.elements();
    }


/**
 * Copies the vector into a new array sized to it, so writing into the returned array does not
 * change the stored list.
 */
public OperacaoCadastroSDI[] getOperacoes()
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    OperacaoCadastroSDI[] temp = new OperacaoCadastroSDI[operacoes.size()];
    operacoes.copyInto(temp);
    return temp;
    }


public void insere(OperacaoCadastroSDI oper)
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    operacoes.addElement(oper);
    }


public void limpaOperacoes()
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    operacoes.removeAllElements();
    }


public void remove(OperacaoCadastroSDI oper)
    {
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    operacoes.removeElement(oper);
    }


/**
 * Replaces the whole list: the vector is emptied first, then refilled from opers in order, with
 * the array fetched once as in the constructor.
 */
public void setOperacoes(OperacaoCadastroSDI[] opers)
    {
    OperacaoCadastroSDI[] buscado = null;
    if (this.ODIObjectState < 0) { ObjectStore.fetch(this); }
    operacoes.removeAllElements();
    for (int i = 0; i < opers.length; i++)
        {
        // busca o array persistente uma unica vez
        if (opers != buscado)
            {
            ObjectStore.fetch(opers);
            buscado = opers;
            }

        operacoes.addElement(opers[i]);
        }
    }

    public CampoOperacaoSDI(ClassInfo _myClass)
        {
        super(_myClass);
        }
    public void initializeContents(GenericObject _myGenericObject)
        {
        ClassInfo _myClass = myOdiClassInfoInstance;
        // Slot 1 holds the vector, matching the single field declared in
        // CampoOperacaoSDIClassInfo.
        operacoes = (CSIVector)_myGenericObject.getClassField(1, _myClass);
        super.initializeContents(_myGenericObject);
        }
    public void flushContents(GenericObject _myGenericObject)
        {
        ClassInfo _myClass = myOdiClassInfoInstance;
        _myGenericObject.setClassField(1, operacoes, _myClass);
        super.flushContents(_myGenericObject);
        }
    public void clearContents()
        {
    operacoes = null;
        super.clearContents();
        }
    }
