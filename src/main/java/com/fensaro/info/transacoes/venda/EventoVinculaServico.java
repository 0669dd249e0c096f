/*
 * Persistent transaction event that ties the -Prod fields (codFilProd, tipoPedProd, numPedVenProd,
 * codItProd) to the -Serv fields (codFilServ, numPedVenServ, tipoPedServ, codItServ), together
 * with qtde, vigencia, status and codTipoServVinc. Every getter calls ObjectStore.fetch when
 * ODIObjectState is negative, and every setter calls ObjectStore.dirty when bit value 2 of that
 * state is set, before it touches the field. initializeContents and flushContents copy the twelve
 * fields to and from a GenericObject by numbered position, then pass on to EventoTransacao for its
 * inherited state. clearContents resets the fields to their defaults.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class EventoVinculaServico extends EventoTransacao
{
	
  private int codFilProd;
  private int tipoPedProd;
  private int numPedVenProd;
  private int codItProd;
  private int codFilServ;
  private String numPedVenServ;
  private String tipoPedServ;
  private int codItServ;
  private CSIBigDecimal qtde;
  private int vigencia;
  private int status;
  private static final long serialVersionUID = 6692945337499624937L;
  
  private String codTipoServVinc;
  /**
   * Class metadata looked up once by fully qualified name and shared by initializeContents and
   * flushContents. The string must name this class so that the numbered field positions resolve
   * against this class's own layout.
   */
  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoVinculaServico");

/**
 * Passes cod_nsu and hora to EventoTransacao, which can reject them with the declared time or
 * string exceptions.
 */
public EventoVinculaServico(String cod_nsu, Hora hora) throws ExcecaoHoraInvalida, ExcecaoStringInvalido
{
  super(cod_nsu, hora);
}

public EventoVinculaServico()
  {
	  super();
  }
public int getCodFilProd() {
	// A negative ODIObjectState makes the getter call ObjectStore.fetch before the read, so it
	// returns stored contents rather than the zero or null left by clearContents. The same guard
	// comes before the read in every getter below.
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return codFilProd; }
public int getCodFilServ() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return codFilServ; }
public int getCodItProd() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return codItProd; }
public int getCodItServ() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return codItServ; }
public String getCodTipoServVinc() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return codTipoServVinc; }
public int getNumPedVenProd() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return numPedVenProd; }
public String getNumPedVenServ() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return numPedVenServ; }
public CSIBigDecimal getQtde() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return qtde; }
public int getStatus() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return status; }
public int getTipoPedProd() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return tipoPedProd; }
public String getTipoPedServ() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

	return tipoPedServ; }
public int getVigencia() {
	if (ODIObjectState < 0) {
		ObjectStore.fetch(this);
	}

  return vigencia; }
public void setCodFilProd(int newCodFilProd) {
	// When bit value 2 of ODIObjectState is set, ObjectStore.dirty is called before the assignment
	// so the object is marked modified before its field changes. Every setter below keeps this
	// same order.
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  codFilProd = newCodFilProd; }
public void setCodFilServ(int newCodFilServ) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  codFilServ = newCodFilServ; }
public void setCodItProd(int newCodItProd) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  codItProd = newCodItProd; }
public void setCodItServ(int newCodItServ) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  codItServ = newCodItServ; }
public void setCodTipoServVinc(String newCodTipoServVinc) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  codTipoServVinc = newCodTipoServVinc; }
public void setNumPedVenProd(int newNumPedVenProd) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  numPedVenProd = newNumPedVenProd; }
public void setNumPedVenServ(String newNumPedVenServ) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  numPedVenServ = newNumPedVenServ; }
public void setQtde(CSIBigDecimal newQtde) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  qtde = newQtde; }
public void setStatus(int newStatus) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  status = newStatus; }
public void setTipoPedProd(int newTipoPedProd) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  tipoPedProd = newTipoPedProd; }
public void setTipoPedServ(String newTipoPedServ) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  tipoPedServ = newTipoPedServ; }
public void setVigencia(int newVigencia) {
	if ((ODIObjectState & 2) != 0) {
		ObjectStore.dirty(this);
	}

  vigencia = newVigencia; }
/**
 * Reads positions 1 to 12 through myOdiClassInfoInstance. Each position and its getter kind (int,
 * String or class) must match the entry at the same place in the fields array of
 * EventoVinculaServicoClassInfo; for example, position 6 is the String numPedVenServ. The
 * superclass call then handles the inherited fields.
 */
public void initializeContents(GenericObject object)
{
	ClassInfo ci = myOdiClassInfoInstance;
	codFilProd = 		object.getIntField(1, ci);
	tipoPedProd =		object.getIntField(2, ci);
	numPedVenProd = 	object.getIntField(3, ci);
	codItProd =			object.getIntField(4, ci);
	codFilServ =		object.getIntField(5, ci);
	numPedVenServ =		object.getStringField(6, ci);
	tipoPedServ =		object.getStringField(7, ci);
	codItServ =			object.getIntField(8, ci);
	// getClassField returns an untyped object, so this cast depends on position 9 being declared
	// as a CSIBigDecimal class field.
	qtde =				(CSIBigDecimal)object.getClassField(9, ci);
	vigencia =			object.getIntField(10, ci);
	status =			object.getIntField(11, ci);
	codTipoServVinc =	object.getStringField(12, ci);

	super.initializeContents(object);
}
/**
 * Mirror of initializeContents that writes the same twelve positions with the same types. A new
 * field added to the fields array and to initializeContents must also be added here, in the same
 * slot.
 */
public void flushContents(GenericObject object)
{
	ClassInfo ci = myOdiClassInfoInstance;
	object.setIntField(1, codFilProd, ci);
	object.setIntField(2, tipoPedProd, ci);
	object.setIntField(3, numPedVenProd, ci);
	object.setIntField(4, codItProd, ci);
	object.setIntField(5, codFilServ, ci);
	object.setStringField(6, numPedVenServ, ci);
	object.setStringField(7, tipoPedServ, ci);
	object.setIntField(8, codItServ, ci);
	object.setClassField(9, qtde, ci);
	object.setIntField(10, vigencia, ci);
	object.setIntField(11, status, ci);
	object.setStringField(12, codTipoServVinc, ci);

	super.flushContents(object);
}
/**
 * Resets each of this class's own fields to 0 or null, matching Java defaults, before
 * EventoTransacao clears its part.
 */
public void clearContents()
{
	codFilProd = 		0;
	tipoPedProd = 		0;
	numPedVenProd =		0;
	codItProd = 		0;
	codFilServ = 		0;
	numPedVenServ = 	null;
	tipoPedServ = 		null;
	codItServ = 		0;
	qtde = 				null;
	vigencia = 			0;
	status = 			0;
	codTipoServVinc =	null;

	super.clearContents();
}
/**
 * Called by EventoVinculaServicoClassInfo.create with that class info.
 */
public EventoVinculaServico(ClassInfo ci)
{
	super(ci);
}
}
