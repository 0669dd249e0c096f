/*
 * Collects input events from the attached Teclado, Scanner, LeitorCartao, Pin, Balanca and
 * LeitorDocumento devices. It hands each event either to a caller blocked in a direct read or to
 * listeners registered for that event type. The devices call eventoOcorrido. If a synchronous read
 * for that type is active, the event goes into evtLeValor and the waiting leValorDireto is woken.
 * Otherwise the event is queued in filaEventos, but only if the device is enabled and has
 * listeners, and the dispatch thread is woken. That thread drains the queue in sort order. leValor
 * takes a matching queued event first and only then blocks for a direct read.
 */
package com.fensaro.devices;

import com.fensaro.devices.constants.TiposPerifericos;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.info.tiposGerais.GeradorEventoTransicaoEstado;
import com.fensaro.util.CSIDebug;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.SortedSet;
import java.util.TreeSet;
import java.util.Vector;

/**
 * Receives device events through eventoOcorrido as a PerifericoEntradaDadosListener. Each device
 * type has three pieces of state: a Sincrono flag for blocking reads, a Habilitado flag for
 * queuing, and its own listener set.
 */
public class EntradaDeDados implements TiposPerifericos, PerifericoEntradaDadosListener, GeradorEventoTransicaoEstado{
    /**
     * The Sincrono flags are set from the bit mask by leValorDireto for the length of one blocking
     * read and reset when it ends. While a flag is true, events of that type bypass the queue and
     * ignore the Habilitado flag.
     */
    private boolean balancaSincrona;
    private boolean leitorCartaoSincrono;
    private boolean leitorDocumentoSincrono;
    private boolean pinSincrono;
    private boolean scannerSincrono;
    private boolean tecladoSincrono;
    /**
     * This is the single hand-off slot between eventoOcorrido and leValorDireto. A second event
     * arriving before the reader wakes overwrites the first. It is cleared at the end of every
     * direct read.
     */
    private EventoDispositivoEntrada evtLeValor;
    private Pin pin;
    /**
     * Each Habilitado flag gates queuing in eventoOcorrido. The setters reset it to false, so a
     * newly attached device must be enabled again before its asynchronous events reach listeners.
     */
    private boolean pinHabilitado;

    private Teclado teclado;
    private boolean tecladoHabilitado;

    private Scanner scanner;
    private boolean scannerHabilitado;

    private LeitorCartao leitorCartao;
    private boolean leitorCartaoHabilitado;

    private Balanca balanca;
    private boolean balancaHabilitada;

    private LeitorDocumento leitorDocumento;
    private boolean leitorDocumentoHabilitado;

    /**
     * The queue is written by eventoOcorrido and insereEventoComoGenerico. It is read by the
     * dispatch thread and by leValor, so one event is delivered to only one of them.
     */
    private FilaEntradaDeDados filaEventos = new FilaEntradaDeDados();
    /**
     * A Vector-backed listener set. inclui ignores an element already present by equals, so each
     * listener is called at most once per event, in the order it was registered.
     */
    public class ConjuntoListener{
        private Vector elementos = new Vector();

        public Enumeration elementos(){
            return elementos.elements();
        }
        public boolean contem(Object o){
            return elementos.contains(o);
        }
        public int tamanho(){
            return elementos.size();
        }
        public boolean consulta(PerifericoEntradaDadosListener elemento){
            return elementos.contains(elemento);
        }
        public void deleta(PerifericoEntradaDadosListener elemento){
            elementos.removeElement(elemento);
        }
        public void inclui(PerifericoEntradaDadosListener elemento){
           if(!elementos.contains(elemento))
              elementos.addElement(elemento);
        }
    }

    /**
     * There is one set per device type. distribuiEventoOuvintes picks the set by the event's
     * class, and eventoOcorrido queues an event only when the matching set is non-empty.
     */
    private ConjuntoListener ouvintesTeclado = new ConjuntoListener();
    private ConjuntoListener ouvintesScanner = new ConjuntoListener();
    private ConjuntoListener ouvintesLeitorCartao = new ConjuntoListener();
    private ConjuntoListener ouvintesPin = new ConjuntoListener();
    private ConjuntoListener ouvintesBalanca = new ConjuntoListener();
    private ConjuntoListener ouvintesLeitorDocumento = new ConjuntoListener();
    /**
     * Only EventoGenericoEntradaDados events are dispatched to this set; they enter the queue
     * through insereEventoComoGenerico.
     */
    private ConjuntoListener ouvintesGenerico = new ConjuntoListener();

    /**
     * Pending events are kept in sort order rather than arrival order. Its public methods lock the
     * queue object itself, and the set is also wrapped by Collections.synchronizedSortedSet.
     */
    public class FilaEntradaDeDados{
        /**
         * A TreeSet without a comparator orders by the events' own compareTo, so queued events
         * must be mutually comparable. An event comparing equal to one already queued is not
         * added.
         */
        private SortedSet elementos = Collections.synchronizedSortedSet(new TreeSet());
        /**
         * Counts by a full scan of the queue, so cost grows with its length. The other
         * getNumEventos methods below repeat the same pattern for their own type.
         */
        public synchronized int getNumEventosLeitorCartao(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoLeitorCartao)
                    retorno++;
            }
            return retorno;
        }

        public synchronized int getNumEventosBalanca(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoBalanca)
                    retorno++;
            }
            return retorno;
        }

        public synchronized int getNumEventosPin(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoPin)
                    retorno++;
            }
            return retorno;
        }

        public synchronized int getNumEventosScanner(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoScanner)
                    retorno++;
            }
            return retorno;
        }

        public synchronized int getNumEventosTeclado(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoTeclado)
                    retorno++;
            }
            return retorno;
        }

        /**
         * TreeSet.add leaves the set unchanged when an equal event is already present, so such an
         * event is dropped without notice.
         */
        public synchronized void inclui(EventoDispositivoEntrada elemento){
            elementos.add(elemento);
        }

        /**
         * Matches are collected first and removed afterwards, because changing the TreeSet while
         * its iterator is in use makes the iterator fail. Every limpaEventos method follows this
         * two-step pattern.
         */
        public synchronized void limpaEventosBalanca(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoBalanca)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }
        public synchronized void limpaEventosGenericos(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoGenericoEntradaDados)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }
        public synchronized void limpaEventosLeitorCartao(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoLeitorCartao)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }

        public synchronized void limpaEventosPin(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoPin)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }

        public synchronized void limpaEventosScanner(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoScanner)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }
        public synchronized void limpaEventosTeclado(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoTeclado)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }
        /**
         * Returns and removes the smallest event in sort order, whatever its type, or null on an
         * empty queue. Within this class only the dispatch thread calls it.
         */
        public synchronized EventoDispositivoEntrada proximoEvento(){
            if(vazia()) return null;
            EventoDispositivoEntrada result = (EventoDispositivoEntrada)elementos.first();
            if(result != null) removeEvento(result);
            return result;
        }
        public synchronized void removeEvento(EventoDispositivoEntrada ev){
            // TreeSet.remove throws ClassCastException for an element it cannot compare. That
            // exception is swallowed here, and the queue is left unchanged.
            try{ elementos.remove(ev);} catch(ClassCastException e){}
        }
        public int tamanho(){
            return elementos.size();
        }
        public boolean vazia(){
            if(elementos.size() == 0) return true;
            return false;
        }

        public synchronized int getNumEventosLeitorDocumento(){
            int retorno = 0;
            Iterator set = elementos.iterator();
            while(set.hasNext()){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(aux instanceof EventoLeitorDocumento)
                    retorno++;
            }
            return retorno;
        }

        public synchronized void limpaEventosLeitorDocumento(){
            Iterator set = elementos.iterator();
            Vector v = new Vector();
            while(set.hasNext()){
                EventoDispositivoEntrada evt = (EventoDispositivoEntrada)set.next();
                if(evt instanceof EventoLeitorDocumento)
                    v.add(evt);
            }
            elementos.removeAll(v);
        }

        /**
         * Returns and removes the earliest queued event whose type flag is true, leaving the
         * others in place. For example, with only teclado and pin true and a queue of
         * EventoScanner, EventoPin, EventoTeclado, the EventoPin is returned and the other two
         * stay.
         */
        public synchronized EventoDispositivoEntrada proximoEvento(boolean teclado, boolean scanner,
        boolean leitorCartao, boolean pin, boolean balanca, boolean leitorDocumento, boolean generico){
            EventoDispositivoEntrada result = null;
            Iterator set = elementos.iterator();
            while(set.hasNext() && result == null){
                EventoDispositivoEntrada aux = (EventoDispositivoEntrada)set.next();
                if(teclado && (aux instanceof EventoTeclado)){
                    result = aux;
                    break;
                }
                if(scanner && (aux instanceof EventoScanner)){
                    result = aux;
                    break;
                }
                if(leitorCartao && (aux instanceof EventoLeitorCartao)){
                    result = aux;
                    break;
                }
                if(pin && (aux instanceof EventoPin)){
                    result = aux;
                    break;
                }
                if(balanca && (aux instanceof EventoBalanca)){
                    result = aux;
                    break;
                }
                if(leitorDocumento && (aux instanceof EventoLeitorDocumento)){
                    result = aux;
                    break;
                }
                if(generico && (aux instanceof EventoGenericoEntradaDados)){
                    result = aux;
                    break;
                }
            }
            // Removal happens only after the scan ends, so the iterator is never advanced after
            // the set has changed.
            if(result != null) removeEvento(result);
            return result;
        }
    }

    /**
     * This static nested thread reaches its owner only through papai. It starts itself, so
     * creating one is enough to begin dispatching.
     */
    private static class ThreadDisparaEventos extends Thread{
        private boolean finalizada;
        private boolean pausada;
        private EntradaDeDados papai;

        /**
         * start() runs inside the constructor, so run begins at once. With an empty queue it goes
         * straight to wait until prossegue is called.
         */
        public ThreadDisparaEventos(EntradaDeDados papai){
            this.finalizada = false;
            this.pausada = false;
            this.papai = papai;
            start();
        }

        /**
         * Synchronized so that notifyAll may be called. It wakes a waiting run, which sees
         * finalizada and leaves its outer loop.
         */
        public synchronized void finaliza(){
            finalizada = true;
            notifyAll();
        }

        /**
         * Not synchronized and sends no notify. run sees the flag only between two events, so the
         * event currently being delivered finishes first.
         */
        public void pausa(){
            pausada = true;
        }

        /**
         * Runs on the dispatch thread and calls the listeners synchronously, one after another.
         * Nothing here catches what they throw, so an exception from a listener propagates out of
         * run.
         */
        private void distribuiEventoOuvintes(EventoDispositivoEntrada evt){
            CSIDebug.println("EntradaDeDados::distribuiEventoOuvintes() -> entrada");
	        long t1 = System.currentTimeMillis();
            ConjuntoListener c = null;
            // The first instanceof that matches selects the listener set. An event of none of
            // these types, or with an empty set, is consumed without reaching any listener.
            if(evt instanceof EventoScanner)
                c = papai.ouvintesScanner;
            else if(evt instanceof EventoTeclado)
                c = papai.ouvintesTeclado;
            else if(evt instanceof EventoBalanca)
                c = papai.ouvintesBalanca;
            else if(evt instanceof EventoLeitorCartao)
                c = papai.ouvintesLeitorCartao;
            else if(evt instanceof EventoPin)
                c = papai.ouvintesPin;
            else if(evt instanceof EventoLeitorDocumento)
                c = papai.ouvintesLeitorDocumento;
            else if(evt instanceof EventoGenericoEntradaDados)
                c = papai.ouvintesGenerico;
            if(c != null && c.tamanho() > 0){
                Enumeration e = c.elementos();
                while(e.hasMoreElements())
                    ((PerifericoEntradaDadosListener)e.nextElement()).eventoOcorrido(evt);
            }
	        CSIDebug.println(new StringBuffer("EntradaDeDados::distribuiEventoOuvintes() -> saida ( ").append((System.currentTimeMillis() - t1)).append(" segundos").toString());
        }

        /**
         * Clears the pause and wakes run. It is called for every queued event and at the end of a
         * direct read that paused dispatching.
         */
        public synchronized void prossegue(){
            pausada = false;
            notifyAll();
        }

        /**
         * Drains the queue until it is empty, paused or finalized, then waits on this thread
         * object until prossegue or finaliza notifies it.
         */
        public void run(){
            while(!finalizada){
                EventoDispositivoEntrada evt;
                do{
                    // The no-argument proximoEvento takes events of every type, generic ones
                    // included, in sort order.
                    evt = papai.filaEventos.proximoEvento();
                    if(evt != null)
                        distribuiEventoOuvintes(evt);
                } while(!finalizada && !pausada && evt != null);
                if(!finalizada){
                    synchronized(this){
                        try{
                            // wait releases this thread object's monitor, which lets prossegue and
                            // finaliza enter and notify.
                            wait();
                        } catch(Exception e){}
                    }
                    // The pause is cleared after every wake-up. A pause therefore lasts only until
                    // the next prossegue, which eventoOcorrido issues each time it queues an
                    // event, even during a direct read.
                    pausada = false;
                }
            }
        }
    }
    private ThreadDisparaEventos threadEventos;

    /**
     * Delegates with no Scanner, LeitorCartao, Pin or Balanca attached.
     */
    public EntradaDeDados(Teclado teclado){
        this(teclado, null, null, null, null);
    }

    public EntradaDeDados(Teclado teclado, Scanner scanner, LeitorCartao leitor, Pin pin){
        this(teclado, scanner, leitor, pin, null);
    }

    /**
     * The dispatch thread is created before any setter registers this object on a device. Each
     * setter leaves its device disabled. LeitorDocumento is not attached here and stays null until
     * setLeitorDocumento is called.
     */
    public EntradaDeDados(Teclado teclado, Scanner scanner, LeitorCartao leitor, Pin pin, Balanca balanca){
        this.threadEventos = new ThreadDisparaEventos(this);
        setTeclado(teclado);
        setScanner(scanner);
        setLeitorCartao(leitor);
        setPin(pin);
        setBalanca(balanca);
    }

    /**
     * Adding the same listener twice has no effect (see ConjuntoListener.inclui). Asynchronous
     * events of a type are queued only while at least one listener of that type is registered.
     */
    public void addBalancaListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesBalanca.inclui(ouvinte);
    }

    public void addLeitorCartaoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesLeitorCartao.inclui(ouvinte);
    }

    public void addLeitorDocumentoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesLeitorDocumento.inclui(ouvinte);
    }

    public void addPinListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesPin.inclui(ouvinte);
    }

    public void addScannerListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesScanner.inclui(ouvinte);
    }

    public void addTecladoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesTeclado.inclui(ouvinte);
    }
    /**
     * Synchronized on this object, the same monitor leValorDireto waits on, so notifyAll here
     * wakes a blocked direct read. For each type, a pending synchronous read takes the event
     * first. Otherwise the event is queued only if the device is enabled and has listeners; if
     * not, it is discarded.
     */
    public synchronized void eventoOcorrido(EventoDispositivoEntrada evt){
        if(evt instanceof EventoScanner){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoScanner");
            // For example, during leValorDireto(2L) a scanner event goes to evtLeValor even when
            // scannerHabilitado is false and no scanner listener is registered.
            if(scannerSincrono){
                evtLeValor = evt;
                notifyAll();
            }
            else if(scannerHabilitado && (ouvintesScanner.tamanho() > 0)){
                filaEventos.inclui(evt);
                // Wakes the dispatch thread. This also cancels any pause that a concurrent direct
                // read set with paralisaFila.
                threadEventos.prossegue();
            }
        }
        else if(evt instanceof EventoTeclado){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoTeclado");
            if(tecladoSincrono){
                evtLeValor = evt;
                notifyAll();
            }
            else if(tecladoHabilitado && (ouvintesTeclado.tamanho() > 0)){
                filaEventos.inclui(evt);
                threadEventos.prossegue();
            }
        }
        else if(evt instanceof EventoBalanca){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoBalanca");
            if(balancaSincrona){
                evtLeValor = evt;
                notifyAll();
            }
            else if(balancaHabilitada && (ouvintesBalanca.tamanho() > 0)){
                filaEventos.inclui(evt);
                threadEventos.prossegue();
            }
        }
        else if(evt instanceof EventoLeitorCartao){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoLeitorCartao");
            if(leitorCartaoSincrono){
                evtLeValor = evt;
                notifyAll();
            }
            else if(leitorCartaoHabilitado && (ouvintesLeitorCartao.tamanho() > 0)){
                filaEventos.inclui(evt);
                threadEventos.prossegue();
            }
        }
        else if(evt instanceof EventoPin){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoPin");
            if(pinSincrono){
                evtLeValor = evt;
                notifyAll();
            }
            else if(pinHabilitado && (ouvintesPin.tamanho() > 0)){
                filaEventos.inclui(evt);
                threadEventos.prossegue();
            }
        }
        else if(evt instanceof EventoLeitorDocumento){
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> EventoLeitorDocumento");
            if(leitorDocumentoSincrono){
                evtLeValor = evt;
                notifyAll();
            }
            else if(leitorDocumentoHabilitado && (ouvintesLeitorDocumento.tamanho() > 0)){
                filaEventos.inclui(evt);
                threadEventos.prossegue();
            }
        }
        else{
            // Event types not matched above are only logged; they are neither queued nor handed to
            // a direct read.
            CSIDebug.println("EntradaDeDados::eventoOcorrido() -> evento desconhecido!");
        }
    }

    /**
     * Removing the last listener of a type makes eventoOcorrido discard that type's later
     * asynchronous events. Events already queued stay, and are dispatched to nobody if no listener
     * remains.
     */
    public void removeBalancaListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesBalanca.deleta(ouvinte);
    }

    public void removeLeitorCartaoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesLeitorCartao.deleta(ouvinte);
    }

    public void removeLeitorDocumentoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesLeitorDocumento.deleta(ouvinte);
    }

    public void removePinListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesPin.deleta(ouvinte);
    }

    public void removeScannerListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesScanner.deleta(ouvinte);
    }

    public void removeTecladoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesTeclado.deleta(ouvinte);
    }

    /**
     * Clearing the flag stops new asynchronous events of this type from being queued, and the
     * events already waiting are then purged. Synchronous reads ignore this flag.
     */
    public void desabilitaBalanca()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaBalanca()");
        balancaHabilitada = false;
        limpaFilaEventosBalanca();
    }

    public void desabilitaLeitorCartao()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaLeitorCartao()");
        leitorCartaoHabilitado = false;
        limpaFilaEventosLeitorCartao();
    }

    public void desabilitaPin()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaPin()");
        pinHabilitado = false;
        limpaFilaEventosPin();
    }

    public void desabilitaScanner()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaScanner()");
        scannerHabilitado = false;
        limpaFilaEventosScanner();
    }
    public void desabilitaTeclado()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaTeclado()");
        tecladoHabilitado = false;
        limpaFilaEventosTeclado();
    }

    public synchronized Balanca getBalanca(){
        return balanca;
    }

    public synchronized LeitorCartao getLeitorCartao(){
        return leitorCartao;
    }

    public synchronized Pin getPin(){
        return pin;
    }

    public synchronized Scanner getScanner(){
        return scanner;
    }

    public synchronized Teclado getTeclado(){
        return teclado;
    }

    /**
     * Also discards events of this type queued before the call, so listeners start from an empty
     * backlog.
     */
    public void habilitaBalanca()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaBalanca()");
        balancaHabilitada = true;
        limpaFilaEventosBalanca();
    }

    public void habilitaLeitorCartao()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaLeitorCartao()");
        leitorCartaoHabilitado = true;
        limpaFilaEventosLeitorCartao();
    }

    public void habilitaPin()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaPin()");
        pinHabilitado = true;
        limpaFilaEventosPin();
    }

    public void habilitaScanner()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaScanner()");
        scannerHabilitado = true;
        limpaFilaEventosScanner();
    }

    public void habilitaTeclado()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaTeclado()");
        tecladoHabilitado = true;
        limpaFilaEventosTeclado();
    }

    /**
     * Each element must be exactly one of the six single-bit codes tested below, and they are
     * OR-ed into one mask. For example, {1, 8} gives 9, selecting Teclado and LeitorCartao, while
     * {3} throws ExcecaoValorInvalido. An empty array gives 0, which ends in a null result.
     */
    public synchronized EventoDispositivoEntrada leValor(long[] perifericos)throws ExcecaoValorInvalido{
        long aux = 0;
        for(int i=0; i<perifericos.length; i++){
            // teclado, scanner, leitor de cartao, leitor de documento, pin, balanca
            if(perifericos[i] == 1L ||
               perifericos[i] == 2L ||
               perifericos[i] == 8L ||
               perifericos[i] == 16L ||
               perifericos[i] == 4L ||
               perifericos[i] == 128L)
                aux |= perifericos[i];
            else throw new ExcecaoValorInvalido();
        }
        return leValor(aux);
    }

    /**
     * Same validation and OR-ing as the untimed array version, then the timed variant is called.
     */
    public synchronized EventoDispositivoEntrada leValor(long[] perifericos, int timeout) throws ExcecaoValorInvalido
    {
        long aux = 0;
        for(int i=0; i<perifericos.length; i++){
            // teclado, scanner, leitor de cartao, leitor de documento, pin, balanca
            if(perifericos[i] == 1L ||
                    perifericos[i] == 2L ||
                    perifericos[i] == 8L ||
                    perifericos[i] == 16L ||
                    perifericos[i] == 4L ||
                    perifericos[i] == 128L)
                aux |= perifericos[i];
            else throw new ExcecaoValorInvalido();
        }
        return leValor(aux, timeout);
    }

    /**
     * A matching queued event is returned first, in queue order. Only when none is waiting does it
     * block in leValorDireto with no time limit, pausing the dispatch thread. Generic events are
     * never taken here because the last flag passed is false.
     */
    public synchronized EventoDispositivoEntrada leValor(long perifericos){
        CSIDebug.println(new StringBuffer("EntradaDeDados::leValor() -> tam. fila = ").append(filaEventos.tamanho()).toString());
        // Masks: 1 Teclado, 2 Scanner, 4 Pin, 8 LeitorCartao, 0x10 LeitorDocumento, 0x80 Balanca.
        // Any other bits are ignored.
        boolean teclado = ((perifericos & 1L) != 0);
        boolean scanner = ((perifericos & 2L) != 0);
        boolean leitorCartao = ((perifericos & 8L) != 0);
        boolean pin = ((perifericos & 4L) != 0);
        boolean balanca = ((perifericos & 0x80L) != 0);
        boolean leitorDocumento = ((perifericos & 0x10L) != 0);
        EventoDispositivoEntrada evt = filaEventos.proximoEvento(teclado, scanner, leitorCartao, pin, balanca, leitorDocumento, false);
        if(evt == null){
            evt = leValorDireto(perifericos, true);
        }
        else
            CSIDebug.println(new StringBuffer("EntradaDeDados::leValor() -> retorno (da fila) = '").append(evt.getRepresentacaoString()).append("'").toString());
        return evt;
    }

    /**
     * timeout counts seconds, because leValorDireto compares elapsed milliseconds with timeout *
     * 1000. A negative value waits without limit. The result is null when time runs out with no
     * event.
     */
    public synchronized EventoDispositivoEntrada leValor(long perifericos, int timeout){
        boolean teclado = ((perifericos & 1L) != 0);
        boolean scanner = ((perifericos & 2L) != 0);
        boolean leitorCartao = ((perifericos & 8L) != 0);
        boolean pin = ((perifericos & 4L) != 0);
        boolean balanca = ((perifericos & 0x80L) != 0);
        boolean leitorDocumento = ((perifericos & 0x10L) != 0);
        EventoDispositivoEntrada evt = filaEventos.proximoEvento(teclado, scanner, leitorCartao, pin, balanca, leitorDocumento, false);
        if(evt == null){
            evt = leValorDireto(perifericos, true, timeout);
        }
        return evt;
    }

    /**
     * notifyAll wakes a blocked leValorDireto. It finds evtLeValor still null and goes back to
     * waiting after re-checking its timeout. The other limpaFila methods behave the same way.
     */
    public synchronized void limpaFilaEventosBalanca(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosBalanca()");
        filaEventos.limpaEventosBalanca();
        notifyAll();
    }

    public synchronized void limpaFilaEventosLeitorCartao(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosLeitorCartao()");
        filaEventos.limpaEventosLeitorCartao();
        notifyAll();
    }

    public synchronized void limpaFilaEventosPin(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosPin()");
        filaEventos.limpaEventosPin();
        notifyAll();
    }

    public synchronized void limpaFilaEventosScanner(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosScanner()");
        filaEventos.limpaEventosScanner();
        notifyAll();
    }
    public synchronized void limpaFilaEventosTeclado(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosTeclado()");
        filaEventos.limpaEventosTeclado();
        notifyAll();
    }
    /**
     * Unregisters from the old device, registers with the new one, resets the enabled flag to
     * false and drops queued events of this type. Passing the device already attached returns at
     * once and keeps its enabled state. Passing null only detaches.
     */
    public synchronized void setBalanca(Balanca balanca){
        CSIDebug.println("EntradaDeDados::setBalanca()");
        if(this.balanca == balanca) return;
        if(this.balanca != null)
           this.balanca.removeListener(this);
        this.balanca = balanca;
        this.balancaHabilitada = false;
        if(balanca != null){
           balanca.addListener(this, false);
        }
        limpaFilaEventosBalanca();
    }
    /**
     * Same steps as setBalanca, applied to the LeitorCartao slot.
     */
    public synchronized void setLeitorCartao(LeitorCartao leitorCartao){
        CSIDebug.println("EntradaDeDados::setLeitorCartao()");
        if(this.leitorCartao == leitorCartao) return;
        if(this.leitorCartao != null)
           this.leitorCartao.removeListener(this);
        this.leitorCartao = leitorCartao;
        this.leitorCartaoHabilitado = false;
        if(leitorCartao != null){
           leitorCartao.addListener(this, false);
        }
        limpaFilaEventosLeitorCartao();
    }
    /**
     * Same steps as setBalanca, applied to the Pin slot.
     */
    public synchronized void setPin(Pin pin){
        CSIDebug.println("EntradaDeDados::setPin()");
        if(this.pin == pin) return;
        if(this.pin != null)
           this.pin.removeListener(this);
        this.pin = pin;
        this.pinHabilitado = false;
        if(pin != null){
           pin.addListener(this, false);
        }
        limpaFilaEventosPin();
    }
    /**
     * Same steps as setBalanca, applied to the Scanner slot.
     */
    public synchronized void setScanner(Scanner scanner){
        CSIDebug.println("EntradaDeDados::setScanner()");
        if(this.scanner == scanner) return;
        if(this.scanner != null)
           this.scanner.removeListener(this);
        this.scanner = scanner;
        this.scannerHabilitado = false;
        if(scanner != null){
           scanner.addListener(this, false);
        }
        limpaFilaEventosScanner();
    }
    /**
     * Same steps as setBalanca, applied to the Teclado slot.
     */
    public synchronized void setTeclado(Teclado teclado){
        CSIDebug.println("EntradaDeDados::setTeclado()");
        if(this.teclado == teclado) return;
        if(this.teclado != null)
           this.teclado.removeListener(this);
        this.teclado = teclado;
        this.tecladoHabilitado = false;
        if(teclado != null){
           teclado.addListener(this, false);
        }
        limpaFilaEventosTeclado();
    }

    /**
     * Same effect as the other desabilita methods, for LeitorDocumento events.
     */
    public void desabilitaLeitorDocumento()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::desabilitaLeitorDocumento()");
        leitorDocumentoHabilitado = false;
        limpaFilaEventosLeitorDocumento();
    }

    public void habilitaLeitorDocumento()throws ExcecaoPerifericos{
        CSIDebug.println("EntradaDeDados::habilitaLeitorDocumento()");
        leitorDocumentoHabilitado = true;
        limpaFilaEventosLeitorDocumento();
    }

    public synchronized void limpaFilaEventosLeitorDocumento(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosLeitorDocumento()");
        filaEventos.limpaEventosLeitorDocumento();
        notifyAll();
    }

    /**
     * Same steps as setBalanca. This is the only place a LeitorDocumento gets attached.
     */
    public synchronized void setLeitorDocumento(LeitorDocumento leitorDocumento){
        CSIDebug.println("EntradaDeDados::leitorDocumento()");
        if(this.leitorDocumento == leitorDocumento) return;
        if(this.leitorDocumento != null)
           this.leitorDocumento.removeListener(this);
        this.leitorDocumento = leitorDocumento;
        this.leitorDocumentoHabilitado = false;
        if(leitorDocumento != null){
           leitorDocumento.addListener(this, false);
        }
        limpaFilaEventosLeitorDocumento();
    }

    /**
     * Clears the six device types but leaves EventoGenericoEntradaDados entries in place;
     * limpaFilaEventosGenericos removes those.
     */
    public synchronized void limpaTodasFilasEventos(){
        CSIDebug.println("EntradaDeDados::limpaTodasFilasEventos()");
        filaEventos.limpaEventosBalanca();
        filaEventos.limpaEventosLeitorCartao();
        filaEventos.limpaEventosLeitorDocumento();
        filaEventos.limpaEventosPin();
        filaEventos.limpaEventosScanner();
        filaEventos.limpaEventosTeclado();
        notifyAll();
    }

    public void addEventoGenericoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesGenerico.inclui(ouvinte);
    }

    public synchronized LeitorDocumento getLeitorDocumento(){
        return leitorDocumento;
    }

    /**
     * A snapshot count taken by scanning the queue. It can change as soon as it returns, because
     * eventoOcorrido and the dispatch thread keep running.
     */
    public int getNumEventosBalanca(){
        return filaEventos.getNumEventosBalanca();
    }

    public int getNumEventosLeitorCartao(){
        return filaEventos.getNumEventosLeitorCartao();
    }

    public int getNumEventosLeitorDocumento(){
        return filaEventos.getNumEventosLeitorDocumento();
    }

    public int getNumEventosPin(){
        return filaEventos.getNumEventosPin();
    }

    public int getNumEventosScanner(){
        return filaEventos.getNumEventosScanner();
    }

    public int getNumEventosTeclado(){
        return filaEventos.getNumEventosTeclado();
    }

    /**
     * Wraps ev with id and queues it unconditionally. Unlike eventoOcorrido, it checks no enabled
     * flag and no listener count. Copying the creation instant gives the wrapper the same instant
     * as ev. ev must not be null, since its getInstanteCriacao is called.
     */
    public void insereEventoComoGenerico(EventoDispositivoEntrada ev, String id){
	     EventoGenericoEntradaDados evt = new EventoGenericoEntradaDados(this, id, ev);
             evt.modificaInstanteCriacao(ev.getInstanteCriacao());
        filaEventos.inclui(evt);
		threadEventos.prossegue();
    }

    public boolean isListenerBalanca(PerifericoEntradaDadosListener ouvinte){
        return ouvintesBalanca.contem(ouvinte);
    }

    public boolean isListenerLeitorCartao(PerifericoEntradaDadosListener ouvinte){
        return ouvintesLeitorCartao.contem(ouvinte);
    }

    public boolean isListenerLeitorDocumento(PerifericoEntradaDadosListener ouvinte){
        return ouvintesLeitorDocumento.contem(ouvinte);
    }

    public boolean isListenerPin(PerifericoEntradaDadosListener ouvinte){
        return ouvintesPin.contem(ouvinte);
    }

    public boolean isListenerScanner(PerifericoEntradaDadosListener ouvinte){
        return ouvintesScanner.contem(ouvinte);
    }

    public boolean isListenerTeclado(PerifericoEntradaDadosListener ouvinte){
        return ouvintesTeclado.contem(ouvinte);
    }

    /**
     * Validates like leValor(long[]), then reads directly. It ignores queued events, pauses the
     * dispatch thread and waits without a time limit.
     */
    public synchronized EventoDispositivoEntrada leValorDireto(long[] perifericos)throws ExcecaoPerifericos, ExcecaoValorInvalido
    {
            long aux = 0;
        for(int i=0; i<perifericos.length; i++){
            // teclado, scanner, leitor de cartao, leitor de documento, pin, balanca
            if(perifericos[i] == 1L ||
               perifericos[i] == 2L ||
               perifericos[i] == 8L ||
               perifericos[i] == 16L ||
               perifericos[i] == 4L ||
               perifericos[i] == 128L)
                aux |= perifericos[i];
            else throw new ExcecaoValorInvalido();
        }
        return leValorDireto(aux);
    }

    /**
     * With paralisaFila false, the dispatch thread keeps delivering queued events while this call
     * waits.
     */
    public synchronized EventoDispositivoEntrada leValorDireto(long[] perifericos, boolean paralisaFila)throws ExcecaoValorInvalido{
        long aux = 0;
        for(int i=0; i<perifericos.length; i++){
            // teclado, scanner, leitor de cartao, leitor de documento, pin, balanca
            if(perifericos[i] == 1L ||
               perifericos[i] == 2L ||
               perifericos[i] == 8L ||
               perifericos[i] == 16L ||
               perifericos[i] == 4L ||
               perifericos[i] == 128L)
                aux |= perifericos[i];
            else throw new ExcecaoValorInvalido();
        }
        return leValorDireto(aux, paralisaFila);
    }
    /**
     * Ignores queued events entirely; only an event arriving after the flags are set can be
     * returned.
     */
    public synchronized EventoDispositivoEntrada leValorDireto(long perifericos){
        return leValorDireto(perifericos, true);
    }
    public synchronized EventoDispositivoEntrada leValorDireto(long perifericos, boolean paralisaFila){
        return leValorDireto(perifericos, paralisaFila, -1);
    }
    /**
     * Sets the Sincrono flags from the mask, then waits on this object's monitor. wait releases
     * the monitor so that eventoOcorrido can place the event in evtLeValor and notify.
     */
    public synchronized EventoDispositivoEntrada leValorDireto(long perifericos, boolean paralisaFila, int timeout){
        tecladoSincrono      = ((perifericos & 1L) != 0);
        scannerSincrono      = ((perifericos & 2L) != 0);
        leitorCartaoSincrono = ((perifericos & 8L) != 0);
        pinSincrono          = ((perifericos & 4L) != 0);
        balancaSincrona      = ((perifericos & 0x80L) != 0);
        leitorDocumentoSincrono = ((perifericos & 0x10L) != 0);
        CSIDebug.println(new StringBuffer("EntradaDeDados::leValorDireto(").append(paralisaFila?"":"nao ").append(" congela a fila) -> ").append(tecladoSincrono? "TECLADO ":"").
                         append(scannerSincrono? "SCANNER ":"").append(leitorCartaoSincrono? "CARTAO ":"").append(pinSincrono?"PIN":"").
                         append(balancaSincrona?"BALANCA":"").append(leitorDocumentoSincrono?"DOCUM":"").toString());
        // A mask selecting no device returns null at once, before pausing anything. For example, 0
        // or 0x20 both end here.
        if(!(tecladoSincrono || scannerSincrono || leitorCartaoSincrono || pinSincrono || balancaSincrona || leitorDocumentoSincrono)){
            CSIDebug.println("EntradaDeDados::leValorDireto() -> nenhum perif. foi especificado!!!");
            return null;
        }
        if(paralisaFila) threadEventos.pausa();
        // An event already held in evtLeValor is returned without waiting.
        EventoDispositivoEntrada retorno = evtLeValor;
        long marcador = System.currentTimeMillis();
        while((retorno == null)){
            CSIDebug.println(new StringBuffer("EntradaDeDados::leValorDireto() -> temporizador = ").append(System.currentTimeMillis() - marcador).toString());
            // For example, timeout 2 waits in 500 ms slices and gives up once 2000 ms have passed,
            // after about four wake-ups. Timeout 0 breaks on the first pass and returns null.
            if((timeout >= 0) && (System.currentTimeMillis() - marcador >= timeout * 1000))
                break;
            CSIDebug.println("EntradaDeDados::leValorDireto() -> dormindo...");
            try{
                // A negative timeout waits until notified. Notifications from the limpaFila
                // methods also wake it, and the loop simply waits again while evtLeValor is null.
                if(timeout < 0){
                	try{
	                    wait();
	                }catch(InterruptedException e){
	                }                	
                }
                else
				{
					try{
						// The 500 ms slice bounds how long after the deadline the timeout check
						// runs.
						wait(500);
					}catch(InterruptedException e){
					}
				}
            }
            catch(Exception e){}
            CSIDebug.println(new StringBuffer("EntradaDeDados::leValorDireto() -> Opa! evtValor = '").append(evtLeValor == null ? "null" : evtLeValor.getRepresentacaoString()).append("'").toString());
            retorno = evtLeValor;
        }
        // This reset runs after both success and timeout. An event that reaches eventoOcorrido
        // afterwards takes the queue path, or is discarded.
        evtLeValor = null;
        tecladoSincrono      = false;
        scannerSincrono      = false;
        leitorCartaoSincrono = false;
        pinSincrono          = false;
        balancaSincrona      = false;
        leitorDocumentoSincrono=false;
        // Resumes dispatching only when this call paused it.
        if(paralisaFila) threadEventos.prossegue();
        CSIDebug.println(new StringBuffer("EntradaDeDados::leValorDireto() -> retorno = '").append(retorno == null ? "null" : retorno.getRepresentacaoString()).append("'").toString());
        return retorno;
    }

    /**
     * Within this class, this is the only method that drops queued generic events.
     */
    public synchronized void limpaFilaEventosGenericos(){
        CSIDebug.println("EntradaDeDados::limpaFilaEventosGenericos()");
        filaEventos.limpaEventosGenericos();
        notifyAll();
    }

    public void removeEventoGenericoListener(PerifericoEntradaDadosListener ouvinte){
        ouvintesGenerico.deleta(ouvinte);
    }

}
