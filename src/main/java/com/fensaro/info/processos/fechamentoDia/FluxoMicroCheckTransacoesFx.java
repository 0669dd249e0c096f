package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Flow step for the Fx transaction check; it has no persistent fields of its own.
 */
public class FluxoMicroCheckTransacoesFx extends FluxoMicroProcesso
{
  
  /**
   * Construtor padrão do objeto.
   */
  public FluxoMicroCheckTransacoesFx()
  {
    super();
  }

  
  /**
   * Construtor do microFluxo
   * @param newCodigo O codigo desse objeto.
   * @param newMicroProcesso O micro processo amarrado ao fluxo.
   * @param newProxFluxo O proximo fluxo a ser executado.
   */
  public FluxoMicroCheckTransacoesFx(
    String newCodigo,
    MicroProcesso newMicroProcesso,
    Fluxo newProxFluxo)
  {
    // All state is kept by the parent.
    super(newCodigo, newMicroProcesso, newProxFluxo);
  }

  /**
   * The lookup key is the fully qualified class name and must follow any rename or move.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckTransacoesFx");

  /**
   * Called by the persistence layer.
   *
   * @param o The object to be initialized.
   */
  @Override
  public void initializeContents(final GenericObject o)
  {
    // The class info goes unused because there are no own fields; loading is delegated.
    final ClassInfo ci = myOdiClassInfoInstance;
    super.initializeContents(o);
  }

  /**
   * Called by the persistence layer.
   *
   * @param o The object to be flushed.
   */
  @Override
  public void flushContents(final GenericObject o)
  {
    // No own fields, so flushing is delegated to the parent.
    final ClassInfo ci = myOdiClassInfoInstance;
    super.flushContents(o);
  }

  /**
   * Called by the persistence layer.
   */
  @Override
  public void clearContents()
  {
    super.clearContents();
  }

  /**
   * Called by the persistence layer.
   *
   * @param ci The class info of this type.
   */
  public FluxoMicroCheckTransacoesFx(ClassInfo ci)
  {
    // The persistence layer calls this constructor through the class info's create method.
    super(ci);
  }
}
