/*
 * Keeps key and element pairs in an array of chained CSIHashEntry buckets and lets the ODI object
 * store persist it. Each public read goes through leitura and each structural change through
 * escrita before touching tabelaEntradas, so the state byte decides whether the object is fetched
 * or marked dirty first. put grows the table through reorganiza once the count reaches
 * reorgThreshold. initializeContents and flushContents move the hash code, table, count and
 * threshold to and from fields 1 to 4 of a GenericObject. keySet, values and entrySet are live
 * views over the same buckets.
 */
package com.fensaro.util;

import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.IPersistent;
import com.odi.ObjectStore;
import com.odi.imp.ObjectReference;
import com.odi.util.HashPersistent;

import java.io.Serializable;
import java.util.AbstractCollection;
import java.util.AbstractMap;
import java.util.AbstractSet;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Tabela hash do sistema que o banco de objetos guarda (CSIHashMapClassInfo): uma tabela de
 * entradas CSIHashEntry encadeadas, cada uma um objeto persistente, reorganizada ao passar de tres
 * quartos de ocupacao. Tem a interface de java.util.Map e as enumeracoes de Hashtable (keys,
 * elements, contains).
 */
public class CSIHashMap extends AbstractMap implements Map, Cloneable, Serializable, IPersistent
{
    private static final long serialVersionUID = 1L;

    /**
     * With 11 buckets, limite gives a threshold of 8 (11 * 3 / 4 = 8 with integer division).
     */
    private static final int CAPACIDADE_INICIAL = 11;

    /** Tipos de CSIHashIterator. */
    private static final int CHAVES = 0;
    private static final int ELEMENTOS = 1;
    private static final int ENTRADAS = 2;

    /**
     * Drawn from HashPersistent when the object is created; hashCode returns it rather than
     * deriving a value from the contents, so it does not change as entries are added or removed.
     */
    private int ODITheHashCode = HashPersistent.getNextHashCode();

    private CSIHashEntry[] tabelaEntradas;

    /**
     * Entries across all chains; only put, remove and clear change it.
     */
    private int numeroEntradasTabela;

    /** Numero de entradas a partir do qual a tabela e aumentada. */
    private int reorgThreshold;

    /* ODI Support */
    private transient ObjectReference ODIref;
    /**
     * A negative value makes leitura and escrita call ObjectStore.fetch; bit 2 set makes escrita
     * also call ObjectStore.dirty.
     */
    public transient byte ODIObjectState;
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.util.CSIHashMap");

    public CSIHashMap()
    {
        this(CAPACIDADE_INICIAL);
    }

    public CSIHashMap(int capacidadeInicial)
    {
        // A capacity of 0 or less becomes 1, so indice never takes a remainder by zero.
        if (capacidadeInicial < 1)
            capacidadeInicial = 1;
        this.tabelaEntradas = new CSIHashEntry[capacidadeInicial];
        this.reorgThreshold = limite(capacidadeInicial);
    }

    /** Construtor usado por CSIHashMapClassInfo.create() */
    public CSIHashMap(ClassInfo info)
    {
    }

    private static int limite(int capacidade)
    {
        // Three quarters of the capacity, rounded down, and never below 1: capacity 1 gives 1, and
        // 23 gives 17.
        return Math.max(1, (capacidade * 3) / 4);
    }

    private void leitura()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
    }

    private void escrita()
    {
        // Fetch comes before the dirty check so that the state byte tested next is the one after
        // loading.
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        if ((this.ODIObjectState & 2) != 0)
            ObjectStore.dirty(this);
    }

    private int indice(int hash, int tamanho)
    {
        // Masking the sign bit keeps the index non-negative: a hash of -1 becomes 2147483647,
        // which modulo 11 gives bucket 1.
        return (hash & 0x7FFFFFFF) % tamanho;
    }

    private static int hash(Object chave)
    {
        // A null key hashes to 0, so it is accepted and lives in bucket 0.
        return chave == null ? 0 : chave.hashCode();
    }

    private static boolean iguais(Object a, Object b)
    {
        return a == null ? b == null : a.equals(b);
    }

    private CSIHashEntry busca(Object chave)
    {
        leitura();
        int hash = hash(chave);
        // Only the chain for this hash is walked; the stored hash is compared first so equals runs
        // only on entries whose hash matches.
        for (CSIHashEntry e = tabelaEntradas[indice(hash, tabelaEntradas.length)]; e != null; e = e.getNext())
        {
            if (e.getHash() == hash && iguais(e.getKey(), chave))
                return e;
        }
        return null;
    }

    public Object get(Object chave)
    {
        CSIHashEntry e = busca(chave);
        return e == null ? null : e.getElement();
    }

    public boolean containsKey(Object chave)
    {
        return busca(chave) != null;
    }

    public Object put(Object chave, Object elemento)
    {
        // An existing key keeps its entry and the table is not resized; only the element is
        // swapped and the old one returned.
        CSIHashEntry e = busca(chave);
        if (e != null)
        {
            Object anterior = e.getElement();
            e.setElement(elemento);
            return anterior;
        }
        escrita();
        // Growth is checked before the index is taken, so the new entry is placed against the
        // final table length; with 11 buckets the ninth distinct key (count 8) grows the table to
        // 23.
        if (numeroEntradasTabela >= reorgThreshold)
            reorganiza();
        int hash = hash(chave);
        int i = indice(hash, tabelaEntradas.length);
        CSIHashEntry nova = new CSIHashEntry(chave, elemento, hash);
        // New entries are pushed onto the head of their chain.
        nova.setNext(tabelaEntradas[i]);
        tabelaEntradas[i] = nova;
        numeroEntradasTabela++;
        return null;
    }

    public Object remove(Object chave)
    {
        leitura();
        int hash = hash(chave);
        int i = indice(hash, tabelaEntradas.length);
        // The predecessor is tracked so a match can be unlinked; escrita runs only on a match, so
        // a missing key leaves the object unmarked.
        CSIHashEntry anterior = null;
        for (CSIHashEntry e = tabelaEntradas[i]; e != null; anterior = e, e = e.getNext())
        {
            if (e.getHash() == hash && iguais(e.getKey(), chave))
            {
                escrita();
                if (anterior == null)
                    tabelaEntradas[i] = e.getNext();
                else
                    anterior.setNext(e.getNext());
                numeroEntradasTabela--;
                return e.getElement();
            }
        }
        return null;
    }

    public void clear()
    {
        escrita();
        // The array keeps its length, so a table that has grown stays large after clear.
        for (int i = 0; i < tabelaEntradas.length; i++)
            tabelaEntradas[i] = null;
        numeroEntradasTabela = 0;
    }

    public int size()
    {
        leitura();
        return numeroEntradasTabela;
    }

    public boolean isEmpty()
    {
        return size() == 0;
    }

    /** Se algum elemento da tabela e igual a elemento (como Hashtable.contains). */
    public boolean contains(Object elemento)
    {
        // A linear scan over every element; a null element matches a null argument through iguais.
        for (Enumeration e = elements(); e.hasMoreElements();)
            if (iguais(e.nextElement(), elemento))
                return true;
        return false;
    }

    public boolean containsValue(Object elemento)
    {
        return contains(elemento);
    }

    /** As chaves da tabela. */
    public Enumeration keys()
    {
        leitura();
        return new CSIHashIterator(CHAVES, this);
    }

    /** Os elementos da tabela. */
    public Enumeration elements()
    {
        leitura();
        return new CSIHashIterator(ELEMENTOS, this);
    }

    public Set keySet()
    {
        return new AbstractSet()
        {
            public Iterator iterator()
            {
                return (Iterator) keys();
            }

            public int size()
            {
                return CSIHashMap.this.size();
            }

            public boolean contains(Object o)
            {
                return containsKey(o);
            }

            public boolean remove(Object o)
            {
                // Presence is checked first because remove returns the element, which may itself
                // be null and would not show whether the key existed.
                boolean tinha = containsKey(o);
                CSIHashMap.this.remove(o);
                return tinha;
            }
        };
    }

    public Collection values()
    {
        return new AbstractCollection()
        {
            public Iterator iterator()
            {
                return (Iterator) elements();
            }

            public int size()
            {
                return CSIHashMap.this.size();
            }
        };
    }

    public Set entrySet()
    {
        return new AbstractSet()
        {
            public Iterator iterator()
            {
                leitura();
                final CSIHashIterator entradas = new CSIHashIterator(ENTRADAS, CSIHashMap.this);
                return new Iterator()
                {
                    public boolean hasNext()
                    {
                        return entradas.hasNext();
                    }

                    public Object next()
                    {
                        // Each call wraps the live entry, so setValue on the returned object
                        // writes into the table.
                        return new Entrada((CSIHashEntry) entradas.next());
                    }

                    public void remove()
                    {
                        // Removing through the entry iterator is rejected; keys must be removed
                        // with remove on the map.
                        throw new UnsupportedOperationException();
                    }
                };
            }

            public int size()
            {
                return CSIHashMap.this.size();
            }
        };
    }

    /** Uma entrada da tabela vista como Map.Entry; setValue grava na entrada. */
    private static final class Entrada implements Map.Entry
    {
        private final CSIHashEntry entrada;

        Entrada(CSIHashEntry entrada)
        {
            this.entrada = entrada;
        }

        public Object getKey()
        {
            return entrada.getKey();
        }

        public Object getValue()
        {
            return entrada.getElement();
        }

        public Object setValue(Object valor)
        {
            Object anterior = entrada.getElement();
            entrada.setElement(valor);
            return anterior;
        }

        public boolean equals(Object o)
        {
            if (!(o instanceof Map.Entry))
                return false;
            Map.Entry outra = (Map.Entry) o;
            return iguais(getKey(), outra.getKey()) && iguais(getValue(), outra.getValue());
        }

        public int hashCode()
        {
            // Key hash XOR value hash with null counting as 0, the same rule java.util.Map.Entry
            // states, so entries compare consistently with other maps' entries.
            return hash(getKey()) ^ hash(getValue());
        }

        public String toString()
        {
            return getKey() + "=" + getValue();
        }
    }

    /** Quantidade de posicoes da tabela (usada por CSIHashIterator). */
    protected int getTableSize()
    {
        leitura();
        return tabelaEntradas.length;
    }

    /** Primeira entrada da posicao indice da tabela (usada por CSIHashIterator). */
    protected CSIHashEntry getEntrada(int indice)
    {
        leitura();
        return tabelaEntradas[indice];
    }

    /**
     * Dobra a tabela e redistribui as entradas, recalculando o hash de cada chave (o de um objeto
     * lido do banco pode nao ser o de quando foi gravado).
     */
    private void reorganiza()
    {
        CSIHashEntry[] antiga = tabelaEntradas;
        // The new length is 2n + 1, so sizes go 11, 23, 47 and stay odd.
        CSIHashEntry[] nova = new CSIHashEntry[antiga.length * 2 + 1];
        for (int i = 0; i < antiga.length; i++)
        {
            CSIHashEntry e = antiga[i];
            while (e != null)
            {
                // The next link is saved before setNext overwrites it; entries are moved rather
                // than copied, and pushing onto new chain heads may reverse their order.
                CSIHashEntry proxima = e.getNext();
                e.rehash();
                int j = indice(e.getHash(), nova.length);
                e.setNext(nova[j]);
                nova[j] = e;
                e = proxima;
            }
        }
        tabelaEntradas = nova;
        // After growing to 23 buckets the next growth comes at 17 entries.
        reorgThreshold = limite(nova.length);
    }

    /* ODI additional methods */
    public ObjectReference ODIgetRef()
    {
        return this.ODIref;
    }

    public void ODIsetRef(ObjectReference ref)
    {
        this.ODIref = ref;
    }

    public byte ODIgetState()
    {
        return this.ODIObjectState;
    }

    public void ODIsetState(byte state)
    {
        this.ODIObjectState = state;
    }

    /** Copia a tabela: as entradas sao novas, chaves e elementos sao os mesmos. */
    public synchronized Object clone()
    {
        leitura();
        // The copy starts with the same bucket count, gets its own hash code from the field
        // initializer and new entries through put, while keys and elements are shared.
        CSIHashMap copia = new CSIHashMap(tabelaEntradas.length);
        for (int i = tabelaEntradas.length - 1; i >= 0; i--)
            for (CSIHashEntry e = tabelaEntradas[i]; e != null; e = e.getNext())
                copia.put(e.getKey(), e.getElement());
        return copia;
    }

    public boolean equals(Object obj)
    {
        // Identity equality, in line with hashCode returning the stored code instead of comparing
        // contents as AbstractMap would.
        return this == obj;
    }

    /**
     * Codigo hash deste objeto, mantido entre as copias do objeto e quando o programa reinicia.
     */
    public int hashCode()
    {
        if (this.ODIObjectState < 0)
            ObjectStore.fetch(this);
        return this.ODITheHashCode;
    }

    public void initializeContents(GenericObject genObj)
    {
        ClassInfo localClassInfo = myOdiClassInfoInstance;
        this.ODITheHashCode = genObj.getIntField(1, localClassInfo);
        Object tabela = genObj.getArrayField(2, localClassInfo);
        // A table read back as a plain Object array is copied into a new CSIHashEntry array; a
        // missing table becomes 11 empty buckets while count and threshold are still read from
        // fields 3 and 4.
        if (tabela instanceof CSIHashEntry[])
        {
            this.tabelaEntradas = (CSIHashEntry[]) tabela;
        }
        else
        {
            Object[] entradas = tabela == null ? new Object[CAPACIDADE_INICIAL] : (Object[]) tabela;
            this.tabelaEntradas = new CSIHashEntry[entradas.length];
            System.arraycopy(entradas, 0, this.tabelaEntradas, 0, entradas.length);
        }
        this.numeroEntradasTabela = genObj.getIntField(3, localClassInfo);
        this.reorgThreshold = genObj.getIntField(4, localClassInfo);
    }

    public void flushContents(GenericObject genObj)
    {
        ClassInfo localClassInfo = myOdiClassInfoInstance;
        genObj.setIntField(1, this.ODITheHashCode, localClassInfo);
        // Field numbers 1 to 4 must match the ones read in initializeContents.
        genObj.setArrayField(2, this.tabelaEntradas, localClassInfo);
        genObj.setIntField(3, this.numeroEntradasTabela, localClassInfo);
        genObj.setIntField(4, this.reorgThreshold, localClassInfo);
    }

    public void clearContents()
    {
        this.ODITheHashCode = 0;
        // With the table null, busca and put cannot index buckets until initializeContents sets
        // the table again.
        this.tabelaEntradas = null;
        this.numeroEntradasTabela = 0;
        this.reorgThreshold = 0;
    }
}
