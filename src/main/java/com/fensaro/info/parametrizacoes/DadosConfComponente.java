/*
 * Holds a component's configuration as wrapped values (Dado types) kept in an ODI ObjectStore, so
 * each getter fetches the object first when its persistence state is negative and each setter
 * calls ObjectStore.dirty before writing when the state's 2 bit is set. Most setters also raise
 * infBasicaAlt, which the no-arg constructor clears; resetAtualizaCampos instead calls resetAltera
 * on the Dado-valued fields. initializeContents, flushContents and clearContents move the same 26
 * fields to and from a GenericObject by slot number and then defer to DadosGerais. equals checks
 * the superclass first, then 24 of these fields.
 */
package com.fensaro.info.parametrizacoes;

import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorGeral;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;

public class DadosConfComponente extends DadosGerais
{

	/**
	 * Declaration order from here down to infBasicaAlt matches slots 1 to 26 in initializeContents
	 * and flushContents; a new persistent field needs the same slot in both methods and a reset in
	 * clearContents, or stored objects load into the wrong fields.
	 */
	private DadoInt qtdMaximaInteracoesLogin;
	private DadoInt versaoComponente;
	private DadoInt versaoConfComponente;
	private DadoString tipo;
	private DadoString numero;
	private DadoString nome;
	private DadoBoolean ativo;
	private DadoBoolean legado;
	private DadoInt grupo;
	private DadoStatus status;
	private DadoConfComunicacao confComunicacao;
	private DadoBoolean existemBancosPendentes;
	/**
	 * Plain boolean rather than a Dado, so it is read and written with
	 * getBooleanField/setBooleanField in slot 13, reset to false by clearContents, and left out of
	 * equals.
	 */
	private boolean reprocessamento;

	private DadoBoolean checkGrupoGeral;
	private DadoBoolean checkGrupoPerifericos;
	private DadoVetor confPerifericos;

	private DadoVetor statusBanco;

	private DadoInt qtdMaxDiasBackupLocal;

	private DadoCSIBigDecimal descontoCupomMax;

	private DadoString tipoDadoEtiqueta;

	private DadoCSIBigDecimal quantidadeMax;
	private DadoCSIBigDecimal valorItemMax;

	private DadoBoolean componenteComErro;
	private DadoBoolean logsInconsistentes;
	
	/**
	 * Public, so code reading it directly skips the fetch that getCodigoLoja performs and may see
	 * null on an object not yet loaded from the store.
	 */
	public DadoString codigoLoja;

	public final static int NUMBANCOSTRANSMISSIVEIS = 10;

	/**
	 * Raised to true by every setter except setCodigoLoja and its own setter; only
	 * setInfBasicaAlt(false), the no-arg constructor or clearContents lower it again, and equals
	 * ignores it.
	 */
	private boolean infBasicaAlt;
	
	
	/**
	 * Starts with both plain flags false; the setInfBasicaAlt call goes through the dirty check
	 * like any other setter.
	 */
	public DadosConfComponente()
	{
		super();
		this.reprocessamento = false;
		this.setInfBasicaAlt(false);
	}

	/**
	 * Two objects are equal when DadosGerais.equals accepts them and all 24 compared fields match
	 * through Procedimentos.compara; reprocessamento and infBasicaAlt are not compared, so objects
	 * differing only there are equal.
	 */
	@Override
	public boolean equals(Object obj)
	{
		boolean retorno;
		
		// The superclass check runs first, so the instanceof test and the cast below are reached
		// only when it passes.
		if(!super.equals(obj))
			retorno = false;
		else if(!(obj instanceof DadosConfComponente))
			retorno = false;
		else
		{
			DadosConfComponente dado = (DadosConfComponente) obj;
			
			// Every side is read through its getter, so either object is fetched from the store
			// before its fields are compared; the && chain stops at the first field that differs.
			if (	   
				Procedimentos.compara(this.getAtivo(), dado.getAtivo()) &&
				Procedimentos.compara(this.getCheckGrupoGeral(), dado.getCheckGrupoGeral()) &&
				Procedimentos.compara(this.getCheckGrupoPerifericos(), dado.getCheckGrupoPerifericos()) &&
				Procedimentos.compara(this.isComponenteComErro(), dado.isComponenteComErro()) &&
				Procedimentos.compara(this.getConfComunicacao(), dado.getConfComunicacao()) &&
				Procedimentos.compara(this.getConfPerifericos(), dado.getConfPerifericos()) &&
				Procedimentos.compara(this.getDescontoCupomMax(), dado.getDescontoCupomMax()) &&
				Procedimentos.compara(this.getExistemBancosPendentes(), dado.getExistemBancosPendentes()) &&
				Procedimentos.compara(this.getGrupo(), dado.getGrupo()) &&
				Procedimentos.compara(this.getLegado(), dado.getLegado()) &&
				Procedimentos.compara(this.isLogsInconsistentes(), dado.isLogsInconsistentes()) &&
				Procedimentos.compara(this.getNome(), dado.getNome()) &&
				Procedimentos.compara(this.getNumero(), dado.getNumero()) &&
				Procedimentos.compara(this.getQtdMaxDiasBackupLocal(), dado.getQtdMaxDiasBackupLocal()) &&
				Procedimentos.compara(this.getQtdMaximaInteracoesLogin(), dado.getQtdMaximaInteracoesLogin()) &&
				Procedimentos.compara(this.getQuantidadeMax(), dado.getQuantidadeMax()) &&
				Procedimentos.compara(this.getStatus(), dado.getStatus()) &&
				Procedimentos.compara(this.getStatusBanco(), dado.getStatusBanco()) &&
				Procedimentos.compara(this.getTipo(), dado.getTipo()) &&
				Procedimentos.compara(this.getTipoDadoEtiqueta(), dado.getTipoDadoEtiqueta()) &&
				Procedimentos.compara(this.getValorItemMax(), dado.getValorItemMax()) &&
				Procedimentos.compara(this.getVersaoComponente(), dado.getVersaoComponente()) &&
				Procedimentos.compara(this.getCodigoLoja(), dado.getCodigoLoja()) &&
				Procedimentos.compara(this.getVersaoConfComponente(), dado.getVersaoConfComponente()))
				retorno = true;
			else
				retorno = false;
		}
		
		return retorno;
	}
	

	public DadoBoolean getAtivo()
	{
		// A negative ODIObjectState makes the store load the object's contents before the field is
		// returned; the getters below all use this pattern, so reading a field without its getter
		// can return null on an object not yet loaded.
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return ativo;
	}

	public DadoBoolean getCheckGrupoGeral()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return checkGrupoGeral;
	}

	public DadoBoolean getCheckGrupoPerifericos()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return checkGrupoPerifericos;
	}

	public DadoString getCodigoLoja()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return codigoLoja;
	}

	public DadoConfComunicacao getConfComunicacao()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return confComunicacao;
	}

	public DadoVetor getConfPerifericos()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return confPerifericos;
	}

	public DadoCSIBigDecimal getDescontoCupomMax()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return descontoCupomMax;
	}

	public DadoBoolean getExistemBancosPendentes()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return existemBancosPendentes;
	}

	public DadoInt getGrupo()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return grupo;
	}

	public DadoBoolean getLegado()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return legado;
	}

	public DadoString getNome()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return nome;
	}

	public DadoString getNumero()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return numero;
	}

	public DadoInt getQtdMaxDiasBackupLocal()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return qtdMaxDiasBackupLocal;
	}

	public DadoInt getQtdMaximaInteracoesLogin()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return qtdMaximaInteracoesLogin;
	}

	public DadoCSIBigDecimal getQuantidadeMax()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return quantidadeMax;
	}

	/**
	 * Returns the raw boolean, so after clearContents or on a fresh object it is false rather than
	 * null.
	 */
	public boolean getReprocessamento()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return reprocessamento;
	}

	public DadoStatus getStatus()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return status;
	}

	public DadoVetor getStatusBanco()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return statusBanco;
	}

	public DadoString getTipo()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return tipo;
	}

	public DadoString getTipoDadoEtiqueta()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return tipoDadoEtiqueta;
	}

	public DadoCSIBigDecimal getValorItemMax()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return valorItemMax;
	}

	public DadoInt getVersaoComponente()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return versaoComponente;
	}

	public DadoInt getVersaoConfComponente()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);

		return versaoConfComponente;
	}

	/**
	 * Uses the is prefix but returns a DadoBoolean, not a boolean; callers test the wrapped value.
	 */
	public DadoBoolean isComponenteComErro()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return componenteComErro;
	}

	public DadoBoolean isLogsInconsistentes()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return logsInconsistentes;
	}

	/**
	 * Walks the runtime class's declared fields and calls resetAltera on each one whose value is a
	 * Dado, leaving infBasicaAlt and reprocessamento unchanged.
	 */
	public void resetAtualizaCampos()
	{
		// the field array is fetched from the store once at each access point
		Field buscadosLeitura[] = null;
		Field buscadosDado[] = null;
		Field buscadosValor[] = null;
		Field f = null;

		try
		{
			// getDeclaredFields covers only fields declared on this.getClass(), so in a subclass
			// the fields declared here are not reached, and DadosGerais fields are never visited.
			Field campos[] = this.getClass().getDeclaredFields();

			for (int i = 0; i < campos.length; i++)
			{
				f = campos[i];
				// campos is the same array on every pass, so after the first iteration this test
				// and the two below are false and fetch runs only once per branch.
				if (campos != buscadosLeitura)
				{
					ObjectStore.fetch(campos);
					buscadosLeitura = campos;
				}

				// A field holding null fails instanceof, so null fields, the plain booleans and
				// the ClassInfo static are skipped here.
				if (f.get(this) instanceof Dado)
				{
					if (campos != buscadosDado)
					{
						ObjectStore.fetch(campos);
						buscadosDado = campos;
					}
					// The value is read again through reflection, so the null check and the
					// resetAltera call use fresh reads of the same field.
					if (f.get(this) != null)
					{
						if (campos != buscadosValor)
						{
							ObjectStore.fetch(campos);
							buscadosValor = campos;
						}
						((Dado) f.get(this)).resetAltera();
					}
				}
			}
		} catch (Exception e)
		{
		}
	}

	/**
	 * When the state has its 2 bit set, the store is told the object changes before the field is
	 * written; every setter below follows this order and then raises infBasicaAlt.
	 */
	public void setAtivo(DadoBoolean newAtivo)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.ativo = newAtivo;
		this.setInfBasicaAlt(true);
	}

	public void setCheckGrupoGeral(DadoBoolean checkGeral)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.checkGrupoGeral = checkGeral;
		this.setInfBasicaAlt(true);
	}

	public void setCheckGrupoPerifericos(DadoBoolean checkPeri)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.checkGrupoPerifericos = checkPeri;
		this.setInfBasicaAlt(true);
	}

	/**
	 * Unlike the other setters, this one leaves infBasicaAlt unchanged, so changing only the store
	 * code does not mark the basic information as altered.
	 */
	public void setCodigoLoja(DadoString newCodigoLoja)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.codigoLoja = newCodigoLoja;
	}

	public void setComponenteComErro(DadoBoolean value)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		componenteComErro = value;
		this.setInfBasicaAlt(true);
	}

	public void setConfComunicacao(DadoConfComunicacao confCom)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.confComunicacao = confCom;
		this.setInfBasicaAlt(true);
	}

	public void setConfPerifericos(DadoVetor confPeri)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.confPerifericos = confPeri;
		this.setInfBasicaAlt(true);
	}

	public void setDescontoCupomMax(DadoCSIBigDecimal valor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.descontoCupomMax = valor;
		this.setInfBasicaAlt(true);
	}

	public void setExistemBancosPendentes(DadoBoolean newExistemBancosPendentes)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.existemBancosPendentes = newExistemBancosPendentes;
		this.setInfBasicaAlt(true);
	}

	public void setGrupo(DadoInt novo)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.grupo = novo;
		this.setInfBasicaAlt(true);
	}

	public void setLegado(DadoBoolean newLegado)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.legado = newLegado;
		this.setInfBasicaAlt(true);
	}

	public void setLogsInconsistentes(DadoBoolean value)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		logsInconsistentes = value;
		this.setInfBasicaAlt(true);
	}

	public void setNome(DadoString name)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.nome = name;
		this.setInfBasicaAlt(true);
	}

	public void setNumero(DadoString num)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.numero = num;
		this.setInfBasicaAlt(true);
	}

	public void setQtdMaxDiasBackupLocal(DadoInt valor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.qtdMaxDiasBackupLocal = valor;
		this.setInfBasicaAlt(true);
	}

	public void setQtdMaximaInteracoesLogin(DadoInt qtd)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.qtdMaximaInteracoesLogin = qtd;
		this.setInfBasicaAlt(true);
	}

	public void setQuantidadeMax(DadoCSIBigDecimal valor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.quantidadeMax = valor;
		this.setInfBasicaAlt(true);
	}

	/**
	 * Raises infBasicaAlt even though equals ignores reprocessamento, so a change here can flag
	 * alteration without affecting equality.
	 */
	public void setReprocessamento(boolean novoValor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.reprocessamento = novoValor;
		this.setInfBasicaAlt(true);
	}

	public void setStatus(DadoStatus newStatus)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.status = newStatus;
		this.setInfBasicaAlt(true);
	}

	public void setStatusBanco(DadoVetor newStatusBanco)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.statusBanco = newStatusBanco;
		this.setInfBasicaAlt(true);
	}

	public void setTipo(DadoString newTipo)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.tipo = newTipo;
		this.setInfBasicaAlt(true);
	}

	public void setTipoDadoEtiqueta(DadoString valor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.tipoDadoEtiqueta = valor;
		this.setInfBasicaAlt(true);
	}

	public void setValorItemMax(DadoCSIBigDecimal valor)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.valorItemMax = valor;
		this.setInfBasicaAlt(true);
	}

	public void setVersaoComponente(DadoInt novaVersao)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.versaoComponente = novaVersao;
		this.setInfBasicaAlt(true);
	}

	public void setVersaoConfComponente(DadoInt novaVersao)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.versaoConfComponente = novaVersao;
		this.setInfBasicaAlt(true);
	}
	
	/**
	 * Builds the store list from codigoLoja alone: with a store code whose value is "7", the
	 * result is one DadoOpcaoVetor whose codigo is "7"; with a null codigoLoja or a null value,
	 * the result is an empty array, never null.
	 */
	public DadoOpcaoVetorGeral[] getLojasOperacoes()
	{
		// The array is created as DadoOpcaoVetor[] and returned under the DadoOpcaoVetorGeral[]
		// type through array covariance, so storing a different DadoOpcaoVetorGeral subtype into
		// the returned array throws ArrayStoreException.
		DadoOpcaoVetor[] lojas;
		
		// getCodigoLoja is called again for each read, and each call repeats the fetch check.
		if (this.getCodigoLoja() != null && this.getCodigoLoja().getValor() != null)
		{
			lojas = new DadoOpcaoVetor[1];
			DadoOpcaoVetor dado = new DadoOpcaoVetor();
			dado.setCodigo(this.getCodigoLoja().getValor());
			
			// The new array is passed to ObjectStore.dirty before its only element is assigned.
			ObjectStore.dirty(lojas);
			lojas[0] = dado;
		} else
			lojas = new DadoOpcaoVetor[0];

		return lojas;
	}
	
	/**
	 * Reads the flag through the same fetch check as the Dado getters, so the value comes from the
	 * stored object when it has not been loaded yet.
	 */
	public boolean isInfBasicaAlt()
	{
		if(super.ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return infBasicaAlt;
	}


	/**
	 * Sets the flag without raising it further; called by every other setter except setCodigoLoja,
	 * so it must not call back into them.
	 */
	public void setInfBasicaAlt(boolean newInfBasicaAlt)
	{
		if((super.ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		
		this.infBasicaAlt = newInfBasicaAlt;
	}
    	
    
    /**
     * Looked up once by the fully qualified class name; the string must match the class name, or
     * the slot mapping below uses the wrong ClassInfo.
     */
    static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.parametrizacoes.DadosConfComponente");
    
    /**
     * Loads the object's state from the GenericObject, slot 1 to 26 in declaration order, before
     * the superclass loads its own fields; the casts throw ClassCastException if a slot holds
     * another type.
     */
    public void initializeContents(GenericObject object) {
    	ClassInfo myOdiClassInfoInstance = DadosConfComponente.myOdiClassInfoInstance;
    	this.qtdMaximaInteracoesLogin = (DadoInt)object.getClassField(1, myOdiClassInfoInstance);
    	this.versaoComponente = (DadoInt)object.getClassField(2, myOdiClassInfoInstance);
    	this.versaoConfComponente = (DadoInt)object.getClassField(3, myOdiClassInfoInstance);
    	this.tipo = (DadoString)object.getClassField(4, myOdiClassInfoInstance);
    	this.numero = (DadoString)object.getClassField(5, myOdiClassInfoInstance);
    	this.nome = (DadoString)object.getClassField(6, myOdiClassInfoInstance);
    	this.ativo = (DadoBoolean)object.getClassField(7, myOdiClassInfoInstance);
    	this.legado = (DadoBoolean)object.getClassField(8, myOdiClassInfoInstance);
    	this.grupo = (DadoInt)object.getClassField(9, myOdiClassInfoInstance);
    	this.status = (DadoStatus)object.getClassField(10, myOdiClassInfoInstance);
    	this.confComunicacao = (DadoConfComunicacao)object.getClassField(11, myOdiClassInfoInstance);
    	this.existemBancosPendentes = (DadoBoolean)object.getClassField(12, myOdiClassInfoInstance);
    	// Slots 13 and 26 hold the two plain booleans and need the boolean accessor; using
    	// getClassField there would not match how flushContents writes them.
    	this.reprocessamento = object.getBooleanField(13, myOdiClassInfoInstance);
    	this.checkGrupoGeral = (DadoBoolean)object.getClassField(14, myOdiClassInfoInstance);
    	this.checkGrupoPerifericos = (DadoBoolean)object.getClassField(15, myOdiClassInfoInstance);
    	this.confPerifericos = (DadoVetor)object.getClassField(16, myOdiClassInfoInstance);
    	this.statusBanco = (DadoVetor)object.getClassField(17, myOdiClassInfoInstance);
    	this.qtdMaxDiasBackupLocal = (DadoInt)object.getClassField(18, myOdiClassInfoInstance);
    	this.descontoCupomMax = (DadoCSIBigDecimal)object.getClassField(19, myOdiClassInfoInstance);
    	this.tipoDadoEtiqueta = (DadoString)object.getClassField(20, myOdiClassInfoInstance);
    	this.quantidadeMax = (DadoCSIBigDecimal)object.getClassField(21, myOdiClassInfoInstance);
    	this.valorItemMax = (DadoCSIBigDecimal)object.getClassField(22, myOdiClassInfoInstance);
    	this.componenteComErro = (DadoBoolean)object.getClassField(23, myOdiClassInfoInstance);
    	this.logsInconsistentes = (DadoBoolean)object.getClassField(24, myOdiClassInfoInstance);
    	this.codigoLoja = (DadoString)object.getClassField(25, myOdiClassInfoInstance);
    	this.infBasicaAlt = object.getBooleanField(26, myOdiClassInfoInstance);

        // The superclass fields are loaded after this class's fields, mirroring the order used in
        // flushContents.
        super.initializeContents(object);
    }

    /**
     * Writes each field back into the same slot number initializeContents reads, so the two
     * methods must change together; the superclass writes its own fields last.
     */
    public void flushContents(GenericObject object) {
    	ClassInfo myOdiClassInfoInstance = DadosConfComponente.myOdiClassInfoInstance;
    	object.setClassField(1, this.qtdMaximaInteracoesLogin, myOdiClassInfoInstance);
    	object.setClassField(2, this.versaoComponente, myOdiClassInfoInstance);
    	object.setClassField(3, this.versaoConfComponente, myOdiClassInfoInstance);
    	object.setClassField(4, this.tipo, myOdiClassInfoInstance);
    	object.setClassField(5, this.numero, myOdiClassInfoInstance);
    	object.setClassField(6, this.nome, myOdiClassInfoInstance);
    	object.setClassField(7, this.ativo, myOdiClassInfoInstance);
    	object.setClassField(8, this.legado, myOdiClassInfoInstance);
    	object.setClassField(9, this.grupo, myOdiClassInfoInstance);
    	object.setClassField(10, this.status, myOdiClassInfoInstance);
    	object.setClassField(11, this.confComunicacao, myOdiClassInfoInstance);
    	object.setClassField(12, this.existemBancosPendentes, myOdiClassInfoInstance);
    	// Boolean slot, paired with getBooleanField(13) on load.
    	object.setBooleanField(13, this.reprocessamento, myOdiClassInfoInstance);
    	object.setClassField(14, this.checkGrupoGeral, myOdiClassInfoInstance);
    	object.setClassField(15, this.checkGrupoPerifericos, myOdiClassInfoInstance);
    	object.setClassField(16, this.confPerifericos, myOdiClassInfoInstance);
    	object.setClassField(17, this.statusBanco, myOdiClassInfoInstance);
    	object.setClassField(18, this.qtdMaxDiasBackupLocal, myOdiClassInfoInstance);
    	object.setClassField(19, this.descontoCupomMax, myOdiClassInfoInstance);
    	object.setClassField(20, this.tipoDadoEtiqueta, myOdiClassInfoInstance);
    	object.setClassField(21, this.quantidadeMax, myOdiClassInfoInstance);
    	object.setClassField(22, this.valorItemMax, myOdiClassInfoInstance);
    	object.setClassField(23, this.componenteComErro, myOdiClassInfoInstance);
    	object.setClassField(24, this.logsInconsistentes, myOdiClassInfoInstance);
    	object.setClassField(25, this.codigoLoja, myOdiClassInfoInstance);
    	object.setBooleanField(26, this.infBasicaAlt, myOdiClassInfoInstance);

        super.flushContents(object);
    }

    /**
     * Drops every reference and resets both plain booleans to false, the same state a fresh object
     * has before any setter runs, then lets DadosGerais clear its own fields.
     */
    public void clearContents() {
    	this.qtdMaximaInteracoesLogin = null;
    	this.versaoComponente = null;
    	this.versaoConfComponente = null;
    	this.tipo = null;
    	this.numero = null;
    	this.nome = null;
    	this.ativo = null;
    	this.legado = null;
    	this.grupo = null;
    	this.status = null;
    	this.confComunicacao = null;
    	this.existemBancosPendentes = null;
    	this.reprocessamento = false;
    	this.checkGrupoGeral = null;
    	this.checkGrupoPerifericos = null;
    	this.confPerifericos = null;
    	this.statusBanco = null;
    	this.qtdMaxDiasBackupLocal = null;
    	this.descontoCupomMax = null;
    	this.tipoDadoEtiqueta = null;
    	this.quantidadeMax = null;
    	this.valorItemMax = null;
    	this.componenteComErro = null;
    	this.logsInconsistentes = null;
    	this.codigoLoja = null;
    	this.infBasicaAlt = false;
    	super.clearContents();
    }

    /**
     * Passes the ClassInfo to DadosGerais without running the no-arg constructor's setInfBasicaAlt
     * call; the fields stay at their Java defaults until initializeContents fills them.
     */
    public DadosConfComponente(ClassInfo info) {
        super(info);
    }
}
