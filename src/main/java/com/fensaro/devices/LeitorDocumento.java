/*
 * Base for document readers that turn a read code or a read error into an EventoLeitorDocumento
 * passed to eventoOcorrido, and ignore both while disabled.
 */
package com.fensaro.devices;

public abstract class LeitorDocumento extends PerifericoEntradaDados
{
  String valor = "";

  //Tipos previstos para LeitorDocumento
  /**CMC7 - 0*/
	public static final int TIPO_CMC7 = 0;
  /**Documento - 1*/
	public static final int TIPO_DOCUMENTO  = 1;

public synchronized void codigoLido(String codigo, int tipo) {
    if (!getHabilitado())
      return;
    // A null code becomes empty, so the event is flagged empty instead of failing.
    if (codigo == null)
       codigo = "";
    this.valor = codigo;
    EventoLeitorDocumento evt = new EventoLeitorDocumento(this, this.valor, tipo, false, this.valor.equals(""), "");
    eventoOcorrido(evt);
    // Clearing valor after dispatch means a later erroOcorrido reports an empty value.
    this.valor = "";
}

public synchronized void erroOcorrido(String erro, int tipo)
{
  if (!getHabilitado())
  {
    return;
  }
  EventoLeitorDocumento evt = new EventoLeitorDocumento(this, this.valor, tipo, true, false, erro);
  eventoOcorrido(evt);
}

  public long getTipoPeriferico() { return 16L; }

}
