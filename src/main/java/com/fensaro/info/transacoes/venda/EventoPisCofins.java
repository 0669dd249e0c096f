/*
 * Holds a sale-transaction event that carries a PIS/COFINS information set on top of the NSU and
 * time kept by EventoTransacao. Reads go through getters that fetch the object from the
 * ObjectStore first, and writes go through setters that mark it dirty. initializeContents,
 * flushContents and clearContents handle this class's single field and then hand over to the
 * superclass for the shared ones. getDado copies the state into a DadoEventoPisCofins.
 */
package com.fensaro.info.transacoes.venda;

import com.fensaro.info.datas.DadoHora;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * Evento com informação sobre Pis e Cofins
 *
 *
 */

public class EventoPisCofins extends EventoTransacao {
    
  private static final long serialVersionUID = 523883170076515637L;
  
  private ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins;

    /**
     * NSU and time are wrapped only when non-null, so a missing value leaves that field of the
     * result unset. The PIS/COFINS set is passed on as-is, even when it is null.
     */
    public DadoEventoTransacao getDado() {
        DadoEventoPisCofins dados = new DadoEventoPisCofins();

        if (getNsu() != null) {
            DadoString dadoNsu = new DadoString();
            dadoNsu.setValor(getNsu());
            dados.setNsu(dadoNsu);
        }
        if (getHora() != null) {
            DadoHora dadoHora = new DadoHora();
            dadoHora.setValor(getHora());
            dados.setHora(dadoHora);
        }
        dados.setConjuntoInformacoesPisCofins(getConjuntoInformacoesPisCofins());
        return dados;
    }

    /**
     * Private, so only this class can build an instance without the NSU and time checks.
     */
    private EventoPisCofins() {
    }

    public EventoPisCofins(String nsu, Hora hora,
            ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins) throws ExcecaoStringInvalido,
            ExcecaoHoraInvalida {
        // The superclass throws if nsu or hora is null, so the set is stored only after both
        // checks pass. The set itself may be null.
        super(nsu, hora);
        this.conjuntoInformacoesPisCofins = conjuntoInformacoesPisCofins;
    }

  public ConjuntoInformacoesPisCofins getConjuntoInformacoesPisCofins() {
    if (this.ODIObjectState < 0) {
      ObjectStore.fetch(this);
    }
    return this.conjuntoInformacoesPisCofins;
  }
  

  public void setConjuntoInformacoesPisCofins(
			ConjuntoInformacoesPisCofins newConjunto) {
		// Bit 0x2 set means the store must be told of the change before the field is overwritten.
		if ((this.ODIObjectState & 0x2) != 0) {
			ObjectStore.dirty(this);
		}
		this.conjuntoInformacoesPisCofins = newConjunto;
	}

  static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.transacoes.venda.EventoPisCofins");
  
  public void initializeContents(GenericObject object)
  {
    // Field numbers count from 1 within each class's own ClassInfo, so this 1 is the first entry
    // of EventoPisCofinsClassInfo, not of the superclass.
    this.conjuntoInformacoesPisCofins = ((ConjuntoInformacoesPisCofins)object.getClassField(1, myOdiClassInfoInstance));

    super.initializeContents(object);
  }

  public void flushContents(GenericObject object)
  {
    ClassInfo myOdiClassInfoInstance = EventoPisCofins.myOdiClassInfoInstance;

    object.setClassField(1, this.conjuntoInformacoesPisCofins, myOdiClassInfoInstance);

    super.flushContents(object);
  }

  public void clearContents()
  {
    this.conjuntoInformacoesPisCofins = null;

    super.clearContents();
  }

  public EventoPisCofins(ClassInfo info)
  {
    super(info);
  }
}
