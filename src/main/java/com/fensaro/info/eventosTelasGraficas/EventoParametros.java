/*
 * Persistent EventoAcao subclass whose only behavior of its own is getOperacaoTelaSP, which
 * returns the name of a screen operation class. Its three play overloads have empty bodies.
 * initializeContents, flushContents and clearContents each hand the call to the superclass.
 * Instances come either from the public no-argument constructor or, during ODI loading, from
 * EventoParametrosClassInfo.create through the ClassInfo constructor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Evento da opcao menu Parametros
 */
public class EventoParametros extends EventoAcao
{
    /**
     * Descritor de persistencia ODI da classe
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoParametros");

    /**
     * Construtor
     * */
    public EventoParametros()
     {
     }

    
    public void play (IntParametrosClienteGeral paramC)
    {


    }

    
    public void play(IntParametrosClienteGeral paramC, ConjuntoEventos conjuntoEventos) 
    {
  		       
    }


	public String getOperacaoTelaSP()
	{
		// A class literal is used rather than a string, so moving or renaming the screen class
		// breaks compilation here instead of producing a stale name at run time.
		return com.fensaro.components.sp.operacoes.telas.OperacaoTelaParametros.class.getName();
	}


    public void play(IntParametrosClienteGeral paramC, ConjuntoEventos conjuntoEventos, InterfaceEvento frameParente, int tipoOperacao)
    {

    }

    public void initializeContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = EventoParametros.myOdiClassInfoInstance;
        super.initializeContents(object);
    }

    public void flushContents(GenericObject object)
    {
        ClassInfo myOdiClassInfoInstance = EventoParametros.myOdiClassInfoInstance;
        super.flushContents(object);
    }

    public void clearContents()
    {
        super.clearContents();
    }

    /**
     * Construtor usado pela persistencia ODI
     * */
    public EventoParametros(ClassInfo info)
    {
        super(info);
    }

};
