package com.fensaro.utilities.selectivePool;

import java.util.Hashtable;
import java.util.Iterator;

/**
 * Classe que mantém um pool de elementos inter-relacionados.
 * Cada elemento de checkOut deve ter um identificador (id).
 * Cada novo elemento precisa de uma fábrica que implemente
 * a interface SelectiveObjectFactory.
 */

/*
 * TESTAR A USABILIDADE INDEPENDENTE DA QUANTIDADE
 */
public class SelectivePool {
    
    /**
     * Number of slots per id; every id gets its own arrays of this length.
     */
    private int tamanhoMaximo;
    private SelectiveObjectFactory fabricaElementos;
    /**
     * Maps id to ElementoHash. Reads and inserts go through getHash under the pool lock;
     * generateReport iterates it without that lock.
     */
    private Hashtable hashtable = new Hashtable();
    
    public SelectivePool(int tamanhoMaximoPool, SelectiveObjectFactory fabrica) {
        tamanhoMaximo = tamanhoMaximoPool;
        fabricaElementos = fabrica;
    }
    
    /**
     * Faz o checkIn de um elemento do pool.
     * @param id identifica o elemento que está sendo devolvido.
     * @param o devolve o alemento de checin.
     */
    public void checkIn(String id, Object o) {
        // The pool lock is held only to find the slot state. The slot is released under the per-id
        // lock, so ids do not block each other.
        ElementoHash elementoHash;
        
        synchronized (this) {
            elementoHash = getHash(id);            
        }
        
        synchronized (elementoHash) {
            // o must be an object that checkOut returned for this same id. Otherwise the index is
            // -1 and the next line throws ArrayIndexOutOfBoundsException.
            int chavePosicao = getHashElementIndex(elementoHash, o);

            elementoHash.getElementosUsados()[chavePosicao] = false;
            // One slot was freed, so waking one waiter is enough; each waiter takes at most one
            // slot.
            elementoHash.notify();
            // The checkout count rises on request, before any wait, and this count on release.
            // Their difference covers both holders and waiters.
            elementoHash.incrementaQuantidadeCheckins();
        }
    }
    
    /**
     * Faz o checkOut de um elemento identificado por id.
     * A função possui uma lógca de execução bloqueante. Então, caso não exista um elemento
     * que seja alocável, a thread em execução será bloqueada, até que um elemento seja liberado.
     * @param id identifica o elemento que será pego do pool.
     * @return o objeto associado ao 'id'
     */
    public Object checkOut(String id) {
        ElementoHash elementoHash;
        Object retorno;
        boolean wait;
        
        synchronized (this) {
            elementoHash = getHash(id);
            // Counted before waiting, so the queue size includes threads still blocked in the loop
            // below.
            elementoHash.incrementaQuantidadeCheckouts();
            
            retorno = null;
            wait = true;
        }        
        
        // The condition is checked again after every wake-up, because another thread may take the
        // freed slot first.
        while (wait) {
            synchronized (elementoHash) {
                if (!hasAvaliable(elementoHash)) {
                    try {
                        // An interruption is swallowed and the thread goes back to waiting, so
                        // checkOut only returns with an element.
                        elementoHash.wait();
                    } catch (Exception e) {
                    }
                } else {
                    wait = false;
                    // The null return of getAvaliable never reaches the caller, because
                    // hasAvaliable was true under the same lock.
                    retorno = getAvaliable(id, elementoHash); 
                }
            }
        }
        
        return retorno;
    }


    /*
     *  TODO:
     *      - Getter do próximo elemento livre...
     */

    /**
     * Gera um relatório a cerca das utilizações da pool.
     * Exibe parâmetros por ID:
     * ID - ID do elemento em questão;
     * QTY CHECKOUTS - Quantidade de requisições checkOut efetuadas ara este ID;
     * QTY CHECKINS - Quantidade de checkIn efetuadas para este ID;
     * MAX QUEUE SIZE - Tamanho máximo alcançado pela fila do ID;
     * @return String com o relatório das utilizações e performance
     * da pool.
     */
    public String generateReport() {
        // Tab-separated, one row per id seen so far, in Hashtable order, which is not insertion
        // order.
        StringBuffer stringBuffer = new StringBuffer("ID\tQTY CHECKOUTS\tQTY CHECKINS\tMAX QUEUE SIZE\n");
        
        Iterator iterator = hashtable.values().iterator();
        ElementoHash elementoHash;
        
        while (iterator.hasNext()) {
            // Counters are read without the per-id lock, so a row can mix values from before and
            // after a concurrent operation.
            elementoHash = (ElementoHash) iterator.next();
            stringBuffer.append(new StringBuffer(String.valueOf(elementoHash.getID()))
            .append("\t").append(elementoHash.getQuantidadeCheckouts())
            .append("\t").append(elementoHash.getQuantidadeCheckins())
            .append("\t").append(elementoHash.getMaxQueueSize())
            .append("\n").toString());
        }
        
        return stringBuffer.toString();
    }

    // Pega o próximo Element que está livre
    
    /**
     * Retorna um elemento livre associado à id e o marca como usado.
     * Caso não exista o objeto, ele será criado através da fabrica.
     * O desenvolvedor precisa atentar para não usar o elemento mais de uma vez simultaneamente
     * @param id identifica o elemento que se está procurando
     * @param elementoHash estado dos elementos associados à id
     * @return o elemento livre, ou null caso nenhum esteja livre
     */
    private Object getAvaliable(String id, ElementoHash elementoHash) {
        Object retorno = null;
        
        // Always takes the lowest free index, so low slots are reused first and high slots are
        // created only under load.
        for(int i = 0; i < elementoHash.getElementosUsados().length; i++) {
            if (!elementoHash.getElementosUsados()[i]) {
                retorno = elementoHash.getElementos()[i];
                
                // Caso não exista, cria um novo elemento
                if (retorno == null) {
                    // Creation is lazy: an id that never has more than two concurrent users never
                    // builds more than two objects.
                    retorno = fabricaElementos.createObject(id);
                    elementoHash.getElementos()[i] = retorno;
                }
                
                elementoHash.getElementosUsados()[i] = true;
                break;
            }
        }
        
        return retorno;
    }    
    
    /**
     * Retorna a hash correspondente à 'id'. Caso não exista,
     * ele cria e adiciona à tabela hash.
     */
    private ElementoHash getHash(String id) {
        Object objetoHash = hashtable.get(id);
        ElementoHash elementoHash;
        
        if (objetoHash == null) {
            // Both arrays start all null / all false, so every slot is free and unbuilt.
            elementoHash = new ElementoHash(id, new Object[tamanhoMaximo], new boolean[tamanhoMaximo]);
            hashtable.put(id, elementoHash);
        } else {
            elementoHash = (ElementoHash) objetoHash;
        }
        
        return elementoHash;
    }    
    
    /**
     * Compares by identity (==), not equals, so equal but distinct objects are not confused.
     * Returns -1 when not found.
     */
    private int getHashElementIndex(ElementoHash hashElement, Object o) {
        int index = -1;
        
        for (int i = 0; i < hashElement.getElementos().length; i++) {
            if (hashElement.getElementos()[i] == o) {
                index = i;
                break;
            }
        }
            
        return index;
    }
    /**
     * Retorna o tamanho máximo histórico da fila de checkout para determinado elemento.
     * Caso o elemento não exista, ele é criado e o valor retornado é 0.
     * @param id ID do elemento em questão
     * @return tamanho máximo da fila
     */
    public int getMaxQueueSize(String id) {
        synchronized (this) {
            // Querying an unknown id creates and stores its entry as a side effect.
            ElementoHash elementoHash = getHash(id);
            return elementoHash.getMaxQueueSize();
        }
    }

    /**
     * Retorna o tamanho da fila de checkout para determinado elemento.
     * Caso o elemento não exista, ele é criado e o valor retornado é 0.
     * @param id ID do elemento em questão
     * @return tamanho da fila
     */
    public int getQueueSize(String id) {
        synchronized (this) {
            ElementoHash elementoHash = getHash(id);
            // Holders plus waiters. Example: 7 checkouts and 4 checkins give 3. It can go negative
            // if checkIn is called more often than checkOut.
            return (elementoHash.getQuantidadeCheckouts() - elementoHash.getQuantidadeCheckins());
        }        
    }
    
    /**
     * Verifica se o pool possui algum elemento ainda não utilizado.
     * SOMENTE USA O LOCK DE THREAD DE HASHELEMENT... Então não
     * exige syncronized desnecessário
     */
    private boolean hasAvaliable(ElementoHash elementoHash) {
        boolean achado = false;
        
        // Caller must hold the lock of elementoHash.
        for(int i = 0; i < elementoHash.getElementosUsados().length; i ++){
            if (!elementoHash.getElementosUsados()[i]) {
                achado = true;
                break;
            }
        }
        
        return achado;
    }
    
    /**
     * Classe auxiliar utilizada para manter
     * estado dos heterogêneos.
     * 
     * Esta classe possui
     * o próprio lock do objeto.
     * 
     * O desenvolvedor não pode fazer a thread dormir enquanto estiver usando
     * uma classe ElementoHash, uma vez que esta classe possui seu proprio
     * lock!!!
     */
    private class ElementoHash {
        /**
         * elementos[i] and elementosUsados[i] describe the same slot; both arrays have the pool's
         * maximum size.
         */
        private Object[] elementos;
        private boolean[] elementosUsados;
        private int quantidadeCheckouts = 0;
        private int quantidadeCheckins = 0;
        private int maxQueueSize = 0;
        private String id;
        
        public ElementoHash(String id, Object[] elementos, boolean[] elementosUsados) {
            this.elementos = elementos;
            this.elementosUsados = elementosUsados;
            this.id = id;
        }
        
        public Object[] getElementos() {
            return elementos;
        }
        
        public boolean[] getElementosUsados() {
            return elementosUsados;
        }
        
        protected int getQuantidadeCheckouts() {
            return quantidadeCheckouts;
        }
        
        protected int getQuantidadeCheckins() {
            return quantidadeCheckins;
        }
        
        /**
         * Caller holds the pool lock, not this object's lock, while checkIn changes the checkin
         * count under this object's lock.
         */
        protected void incrementaQuantidadeCheckouts() {
            quantidadeCheckouts++;
            int queueSize = quantidadeCheckouts - quantidadeCheckins;
            
            // Peak of checkouts minus checkins. Example: 5 requests with none returned records 5
            // even when only 3 slots exist.
            if (maxQueueSize < queueSize) {
                maxQueueSize = queueSize;
            }
        }
        
        protected void incrementaQuantidadeCheckins() {
            quantidadeCheckins ++;
        }
        
        protected int getMaxQueueSize() {
            return maxQueueSize;
        }
        
        protected String getID() {
            return id;
        }
    }
}
