package com.fensaro.info.processos.fechamentoDia;

import com.fensaro.info.processos.Fluxo;
import com.fensaro.info.processos.FluxoMicroProcesso;
import com.fensaro.info.processos.MicroProcesso;
import com.odi.ClassInfo;
import com.odi.GenericObject;

/**
 * Flow step that links the pre-condition check micro process to the next flow; it adds no
 * persistent fields of its own.
 */
public class FluxoMicroCheckPreCondicoesFD extends FluxoMicroProcesso
{
  /**
   * Construtor padrão do objeto.
   */
  public FluxoMicroCheckPreCondicoesFD()
  {
    super();
  }

  /**
   * Construtor do microFluxo
   * @param newCodigo O codigo desse objeto.
   * @param newMicroProcesso O micro processo amarrado ao fluxo.
   * @param newProxFluxo O proximo fluxo a ser executado.
   */
  public FluxoMicroCheckPreCondicoesFD(
    String newCodigo,
    MicroProcesso newMicroProcesso,
    Fluxo newProxFluxo)
  {
    // The code, micro process and next flow are all stored by the parent; this class keeps no
    // extra state.
    super(newCodigo, newMicroProcesso, newProxFluxo);
  }

  /**
   * Método principal
   * @param args
   */
  public static void main(String[] args)
  {
  }
  /**
   * Looked up by the fully qualified class name, so renaming or moving the class breaks this
   * lookup.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.processos.fechamentoDia.FluxoMicroCheckPreCondicoesFD");

  /**
   * Called by the persistence layer.
   *
   * @param o The object to be initialized.
   */
  @Override
  public void initializeContents(final GenericObject o)
  {
    // The class info is fetched but unused because there are no own fields to read; loading is
    // delegated entirely to the parent.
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
    // No own fields to write, so flushing is delegated entirely to the parent.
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
  public FluxoMicroCheckPreCondicoesFD(ClassInfo ci)
  {
    // Used by the persistence layer when recreating stored instances; it must stay public.
    super(ci);
  }
}
