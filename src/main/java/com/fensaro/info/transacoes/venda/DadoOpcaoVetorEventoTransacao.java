package com.fensaro.info.transacoes.venda;

/**
 * Classe que implementa um elemento de um vetor de eventos lançados para uma transacao de vendas/devoluçoes.
 * Normalmente utilizada para listar as observacoes e plano de pagamento da transacao.
 */
public class DadoOpcaoVetorEventoTransacao extends com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral {

  /**
   * Can hold any DadoEventoTransacao subclass, such as DadoObservacoesTransacao.
   */
  private DadoEventoTransacao eventoTransacao;


public DadoOpcaoVetorEventoTransacao() {
             super();
            }
/** Returns the value of 'eventoTransacao'.
* eventoTransacao
 */
public com.fensaro.info.transacoes.venda.DadoEventoTransacao getValor()
{
    if( (super.ODIObjectState < 0) )
    {
        com.odi.ObjectStore.fetch(this);
    }
    return eventoTransacao;
}

/** Defines the value 'eventoTransacao'.
* eventoTransacao
 */
public void setValor(DadoEventoTransacao novoValor)
{
   // Dirty before the write so the store persists it. Unlike the other Dado wrappers here,
   // setAltera is not called.
   if( ((super.ODIObjectState & 2) != 0) )
   {
       com.odi.ObjectStore.dirty(this);
   }
   eventoTransacao = novoValor;
}

public void initializeContents(com.odi.GenericObject anArg)
{
  // Slot 1 must match the single entry in DadoOpcaoVetorEventoTransacaoClassInfo.
  eventoTransacao  = (DadoEventoTransacao)anArg.getClassField(1, myOdiClassInfoInstance);
  super.initializeContents(anArg);
}

public void flushContents(com.odi.GenericObject anArg)
{
  anArg.setClassField(1, eventoTransacao, myOdiClassInfoInstance);
  super.flushContents(anArg);
}

public void clearContents()
{
  eventoTransacao  = null;
  super.clearContents();
}
  static com.odi.ClassInfo myOdiClassInfoInstance = com.odi.ClassInfo.get("com.fensaro.info.transacoes.venda.DadoOpcaoVetorEventoTransacao");

public DadoOpcaoVetorEventoTransacao(com.odi.ClassInfo anArg)
{
   super(anArg);
}
}
