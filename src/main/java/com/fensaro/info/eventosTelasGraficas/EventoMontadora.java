/*
 * Persistent EventoAcao subclass that adds no behavior. Both play overloads have empty bodies, and
 * initializeContents, flushContents and clearContents each only call the superclass.
 * EventoMontadoraClassInfo reports no fields, so the stored state is that of EventoAcao alone.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Eventos de Montadora
 */
public class EventoMontadora extends EventoAcao
{
    /**
     * Descritor de persistencia ODI da classe
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoMontadora");

    /**
     * Construtor
     * */
    public EventoMontadora()
     {
     }


    public void play (IntParametrosClienteGeral paramC)
    {

    }

    public void play(IntParametrosClienteGeral paramC, ConjuntoEventos conjuntoEventos) 
    {
           
    }

    /**
     * The static descriptor read here was looked up by the fully qualified name that
     * EventoMontadoraClassInfo also hands to Class.forName; keep the two strings equal.
     */
    public void initializeContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = EventoMontadora.myOdiClassInfoInstance;
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = EventoMontadora.myOdiClassInfoInstance;
        super.flushContents(object);
    }

    public void clearContents()
    {
        super.clearContents();
    }

    /**
     * Construtor usado pela persistencia ODI
     * */
    public EventoMontadora(ClassInfo info)
    {
        // Reached from EventoMontadoraClassInfo.create during ODI loading.
        super(info);
    }
  
};
