/*
 * Tells ObjectStore how EventoRecebimento is stored: its seventeen fields with their kinds, the
 * class to load by name, and how to make a blank instance to fill.
 */
package com.fensaro.info.planosPagamentos;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class EventoRecebimentoClassInfo extends ClassInfo
{

  /**
   * The order here is the field layout, so inserting, removing or reordering an entry shifts the
   * position of every field after it and must match how EventoRecebimento reads and writes its
   * contents.
   */
  private static Field[] fields = {
      Field.createInt("codigo"),
      Field.createString("nome"),
      Field.createInt("peso"),
      Field.createBoolean("habilitado"),
      Field.createClass("valorMinimoUtilizacao", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("valorMaximoUtilizacao", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("validade", "com.fensaro.info.datas.Periodo"),
      Field.createClass("diasValidos", "com.fensaro.info.datas.ConjuntoDiaDaSemana"),
      Field.createClass("intervalosDiasMesValido", "com.fensaro.info.datas.ConjuntoIntervaloDias"),
      Field.createClass("acessibilidade", "com.fensaro.info.planosPagamentos.AcessibilidadeEventoRecebimento"),
      Field.createClass("formasAutorizadora", "com.fensaro.info.planosPagamentos.ConjuntoFormaAutorizadora"),
      Field.createClass("planos", "com.fensaro.info.tiposGerais.ConjuntoChaveInteira"),
      Field.createClass("valorMinimoParcela", "com.fensaro.util.CSIBigDecimal"),
      Field.createClass("conjuntoDeLojas", "com.fensaro.info.tiposGerais.ConjuntoString"),
      Field.createClass("listaChaveDescPlanos", "com.fensaro.info.tiposGerais.ConjuntoChaveDescricao"),
      Field.createInt("tipoEvento"),
      Field.createInt("tipoPessoa")
      };

  public IPersistent create()
  {
    // Hands this descriptor to the EventoRecebimento constructor, following the same pattern as
    // EventoRecebimentoBinClassInfo.
    return new EventoRecebimento(this);
  }

  public Class getClassDescriptor() throws ClassNotFoundException
  {
    // The string must match the class's package and name exactly, or Class.forName throws
    // ClassNotFoundException.
    return Class.forName("com.fensaro.info.planosPagamentos.EventoRecebimento");
  }

  public Field[] getFields()
  {
    return fields;
  }
}
