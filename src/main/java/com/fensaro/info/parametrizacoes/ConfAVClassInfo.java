/*
 * Describes ConfAV's persisted fields to the com.odi store and creates its instances. The store
 * gets an empty ConfAV from create and the field descriptors from getFields. Each descriptor's
 * array position plus one is the number ConfAV uses in initializeContents and flushContents, so
 * valorLimiteVendaExpressa at index 0 is field 1.
 */
package com.fensaro.info.parametrizacoes;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class ConfAVClassInfo extends ClassInfo {

  private static com.odi.Field fields[];

  public Class getClassDescriptor()
    throws ClassNotFoundException
  {
    return Class.forName("com.fensaro.info.parametrizacoes.ConfAV");
  }

  public IPersistent create()
  {
    // This constructor only calls super, so ConfAV's fields keep Java defaults (null, false, 0)
    // rather than the no-arg constructor's zeros.
    return new com.fensaro.info.parametrizacoes.ConfAV(this);
  }

  public Field[] getFields()
  {
    return fields;
  }

  public ConfAVClassInfo() {

  }
    
    static {

        // The order must match ConfAV's field numbering, or a field would be read or written under
        // another field's index.
        Field[] _tempFields = new Field[14];
        _tempFields[0] = Field.createClass("valorLimiteVendaExpressa",
                    "com.fensaro.util.CSIBigDecimal"); // NOI18N

        _tempFields[1] = Field.createClass("valorLimitePendenteLiberacao",
                    "com.fensaro.util.CSIBigDecimal"); // NOI18N

        _tempFields[2] = Field.createClass("valorMinimoAcatamentoCheque",
                    "com.fensaro.util.CSIBigDecimal"); // NOI18N

        _tempFields[3] = Field.createBoolean("impressaoChequeHabilitada");

        _tempFields[4] = Field.createBoolean("leitorChequeHabilitado");

        _tempFields[5] = Field.createBoolean("acatamentoChequeHabilitado");

        _tempFields[6] = Field.createBoolean("leitorCartaoHabilitado");

        _tempFields[7] = Field.createClass("sessaoComponente",
                    "com.fensaro.services.accessControl.SessaoComponente"); // NOI18N

        _tempFields[8] = Field.createString("urlImagens");

        _tempFields[9] = Field.createString("codigoDefaultVendedor");

        _tempFields[10] = Field.createClass("formatacaoRelatorioPedido",
                    "com.fensaro.info.pedido.FormatacaoRelatorioPedido"); // NOI18N

        _tempFields[11] = Field.createClass("impressora",
                    "com.fensaro.info.layoutsImpressao.ImpressaoCSI"); // NOI18N

        _tempFields[12] = Field.createInt("tamanhoPaginaRelatorios");

        // Index 13 is field 14, so the array size must grow with each new persisted field.
        _tempFields[13] = Field.createBoolean("selecaoMultiplaPlanosAPrazo");
        fields = _tempFields;
    }

}
