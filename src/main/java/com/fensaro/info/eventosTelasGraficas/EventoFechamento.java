/*
 * Persistent menu action event whose three play overloads do nothing; its working member is
 * getOperacaoTelaSP, which resolves a screen-operation class by name once and returns that name.
 * The resolved Class is cached in a static field shared by every instance. The ODI hooks and
 * constructors only pass through to EventoAcao, and EventoFechamentoClassInfo.create() goes
 * through the ClassInfo constructor.
 */
package com.fensaro.info.eventosTelasGraficas;

import com.fensaro.info.opcoesMenu.EventoAcao;
import com.fensaro.info.opcoesMenu.InterfaceEvento;
import com.fensaro.info.parametrizacoes.IntParametrosClienteGeral;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoEventos;
import com.odi.ClassInfo;
import com.odi.GenericObject;

public class EventoFechamento extends EventoAcao{

	/**
	 * Static, so one cached value serves all instances of this class; it stays null until a
	 * getOperacaoTelaSP call succeeds.
	 */
	static Class classeOperacaoTela=null;

  // Nome da classe da operação de tela SP, carregada uma única vez e guardada em cache
  public String getOperacaoTelaSP(){
    Class mClasseOperacaoTela = this.classeOperacaoTela;
    if(mClasseOperacaoTela==null){
      try{
        // forName is static, so calling it through the null local resolves on the type and raises
        // no NullPointerException.
        mClasseOperacaoTela = mClasseOperacaoTela.forName("com.fensaro.components.sp.operacoes.telas.OperacaoTelaFechamento");
      }catch(ClassNotFoundException exc){throw new NoClassDefFoundError(exc.getMessage());}
      this.classeOperacaoTela = mClasseOperacaoTela;
    }
    // Later calls skip the lookup and read the cached Class, returning the same name that was
    // passed to forName.
    return mClasseOperacaoTela.getName();
  }
  public void play(IntParametrosClienteGeral paramC){}
  public void play(IntParametrosClienteGeral paramC,ConjuntoEventos conjuntoEventos){}
  public void play(IntParametrosClienteGeral paramC,ConjuntoEventos conjuntoEventos,
  InterfaceEvento frameParente,int tipoOperacao){}

  /* Methods used internally within ODI */
  static ClassInfo myOdiClassInfoInstance = (ClassInfo) ClassInfo.get("com.fensaro.info.eventosTelasGraficas.EventoFechamento");
  public void initializeContents(GenericObject go)
  { 
    com.odi.ClassInfo superClassInfo = myOdiClassInfoInstance;
    super.initializeContents(go);
  }

  public void flushContents(GenericObject go)
  { 
    com.odi.ClassInfo superClassInfo = myOdiClassInfoInstance;
    super.flushContents(go);
  }

  public void clearContents()
  { 
    super.clearContents();
  }

  public EventoFechamento(ClassInfo classInfo)
  {
    super(classInfo);
  }

  public EventoFechamento() {
  }
}
