/*
 * Describes DadoEmissaoRecibo to the object store. Its fields array fixes the slot order
 * valorRecibo, clienteRecibo, emissor, which the holder's initializeContents and flushContents
 * address as 1, 2 and 3; create rebuilds an instance through the ClassInfo constructor.
 */
package com.fensaro.info.transacoes.venda;

import com.odi.ClassInfo;
import com.odi.Field;
import com.odi.IPersistent;

public final class DadoEmissaoReciboClassInfo extends ClassInfo {
  private static Field[] fields = {
	  Field.createClass("valorRecibo", "com.fensaro.info.tiposGerais.DadoCSIBigDecimal"),
	  Field.createClass("clienteRecibo", "com.fensaro.info.clientes.DadoClienteTransacao"),
	  Field.createClass("emissor", "com.fensaro.info.identificacoes.DadoImpPessoaJuridica"),
	};
   public IPersistent create() {
      return new DadoEmissaoRecibo(this);
   }
   public Class getClassDescriptor() throws ClassNotFoundException {
      return Class.forName("com.fensaro.info.transacoes.venda.DadoEmissaoRecibo");
   }
   public Field[] getFields() {
      return fields;
   }
}
