/*
 * Holds the free-text observations of a sale or return as one kind of DadoEventoTransacao. The
 * observations are a single DadoString. The getter calls ObjectStore.fetch on a negative
 * ODIObjectState, and the setter calls ObjectStore.dirty when bit 2 is set and then raises
 * setAltera. The slot methods store the text in slot 1 of this class before handing over to
 * DadoEventoTransacao.
 */
package com.fensaro.info.transacoes.venda;

/**
 * Classe que representa as observaçoes associadas aa transaçao de venda/devoluçao.
 */
public class DadoObservacoesTransacao extends DadoEventoTransacao {

  private com.fensaro.info.tiposGerais.DadoString observacoes;


public DadoObservacoesTransacao() {
             super();
            }
/** Returns the value of 'observacoes'.
* observacoes
 */
public com.fensaro.info.tiposGerais.DadoString getObservacoes()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return observacoes;
}

/** Defines the value 'observacoes'.
* observacoes
 */
public void setObservacoes(com.fensaro.info.tiposGerais.DadoString novoValor)
{
   // The dirty check must come before the assignment, so that com.odi is told of the change while
   // the old value is still in the field.
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   observacoes = novoValor;
  super.setAltera(true);
}

/**
 * Reads this class's slot 1 first, then DadoEventoTransacao reads its own slots through its own
 * descriptor.
 */
public void initializeContents(com.odi.GenericObject anArg)
{
  observacoes  = (com.fensaro.info.tiposGerais.DadoString)anArg.getClassField(1, myOdiClassInfoInstance);
  super.initializeContents(anArg);
}

public void flushContents(com.odi.GenericObject anArg)
{
  anArg.setClassField(1, observacoes, myOdiClassInfoInstance);
  super.flushContents(anArg);
}

public void clearContents()
{
  observacoes  = null;
  super.clearContents();
}
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadoObservacoesTransacao");

public DadoObservacoesTransacao(com.odi.ClassInfo anArg)
{
   super(anArg);
}
}
