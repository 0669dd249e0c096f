/*
 * Holds an ICMS fiscal figure extended with PIS and COFINS rates and message codes, persisted
 * through the ObjectStore library. Every accessor fetches the object from the store first when
 * ODIObjectState is negative. Setters reject null and mark the object dirty when bit 2 of that
 * state is set. initializeContents, flushContents and clearContents move the four fields by the
 * indices that FiguraFiscalICMSPisCofinsClassInfo declares, then defer to the superclass for its
 * fields. getDados copies the state into a DadosFiguraFiscalICMSPisCofins for callers outside the
 * persistent layer.
 */
package com.fensaro.info.tributos;

import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

/**
 * classe de informações das figuras fiscais do ICMS para PisCofins
 * 
 */
public class FiguraFiscalICMSPisCofins extends FiguraFiscalICMS {

/**
 * @return boolean true se os objetos forem iguais.
*/
	public boolean equals(Object obj) {
		// instanceof is false for null and for a plain FiguraFiscalICMS, so both compare unequal
		// without any field access.
		if (!(obj instanceof FiguraFiscalICMSPisCofins))
			return false;
		FiguraFiscalICMSPisCofins ff = (FiguraFiscalICMSPisCofins) obj;
		// The inherited fields must match and then all four PIS/COFINS fields must match; any
		// single difference returns false.
		if (super.equals(ff) && 
			Procedimentos.compara(this.getCodigoMensagemCofins(), ff.getCodigoMensagemCofins()) &&
			Procedimentos.compara(this.getCodigoMensagemPis(), ff.getCodigoMensagemPis()) &&
			Procedimentos.compara(this.getAliquotaCofins(), ff.getAliquotaCofins()) &&
			Procedimentos.compara(this.getAliquotaPis(), ff.getAliquotaPis())
		)
			return true;
		return false;
	}
/**
 * @return DadosGerais 
 */	
public DadosGerais getDados(){
	DadosFiguraFiscalICMSPisCofins dados = new DadosFiguraFiscalICMSPisCofins();
	// The cast assumes getDadosComuns returns a DadosFiguraFiscalICMSPisCofins; any other type
	// throws ClassCastException here.
	dados = (DadosFiguraFiscalICMSPisCofins) this.getDadosComuns(dados);
	// natureza da operacao
	DadoString natureza = new DadoString();
	// A figure without a natureza de operacao throws NullPointerException here.
	natureza.setValor(this.getNaturezaOperacao().getChaveString());
	natureza.setDescricao(this.getNaturezaOperacao().getDescricao());
	dados.setNaturezaOperacao(natureza);
	// perfil
	DadoPerfilFiscal perfil = new DadoPerfilFiscal();
	perfil.setValor(this.getPerfilFiscal());
	dados.setPerfilFiscal(perfil);
	// reducao ou substituicao tributaria
	DadoReducaoSubstituicao reducao = new DadoReducaoSubstituicao();
	reducao.setValor(this.getReducaoSubst());
	dados.setReducaoSubst(reducao);
	// codigo mensagem pis
	DadoString codigoMensagemPis = new DadoString ();
	codigoMensagemPis.setValor(this.getCodigoMensagemPis());
	dados.setCodigoMensagemPis(codigoMensagemPis);
	// codigo mensagem cofins
	DadoString codigoMensagemCofins = new DadoString();
	codigoMensagemCofins.setValor(this.getCodigoMensagemCofins());
	dados.setCodigoMensagemCofins(codigoMensagemCofins);
	// aliquota pis
	DadoCSIBigDecimal aliquotaPis = new DadoCSIBigDecimal();
	aliquotaPis.setValor(this.getAliquotaPis());
	dados.setAliquotaPis(aliquotaPis);
	// aliquota cofins
	DadoCSIBigDecimal aliquotaCofins = new DadoCSIBigDecimal();
	aliquotaCofins.setValor(this.getAliquotaCofins());
	dados.setAliquotaCofins(aliquotaCofins);
	return dados;
}
/**
 * metodo para recuperar o objeto por completo.
 */
public void touch() {
	super.touch();
	// The rates are checked for null because touch is called on them; a cleared object can hold
	// null.
	if (this.getAliquotaCofins()!=null){
		this.getAliquotaCofins().touch();
	}
	if (this.getAliquotaPis()!=null){
		this.getAliquotaPis().touch();
	}
	// Strings have no touch, so the getters are called only to force the fetch.
	this.getCodigoMensagemCofins();
	this.getCodigoMensagemPis();
}
	
	/**
	 * construtor da classe a partir de uma figura fiscal do ICMS.
	 */
	public FiguraFiscalICMSPisCofins (FiguraFiscalICMS figura, CSIBigDecimal aliquotaPis, CSIBigDecimal aliquotaCofins,
	 							String codMsgPis, String codMsgCofins) 
		throws ExcecaoStringInvalido, ExcecaoReducaoSubstituicaoInvalida, ExcecaoNaturezaOperacaoInvalida,
		 ExcecaoLocalFiscalInvalido, ExcecaoPerfilFiscalInvalido, ExcecaoPercentualImpostoInvalido{
		// The base fields come from the given figure, so a null figura throws NullPointerException
		// before any PIS/COFINS value is set.
		super (figura.getCodigo(), figura.getReducaoSubst(), figura.getNaturezaOperacao(), figura.getLocalFiscal(), 
			   figura.getPerfilFiscal(), figura.getPercentualImposto(), figura.getSituacaoTributaria());
		
		// Each setter throws on null, so all four PIS/COFINS arguments are required for the
		// constructor to succeed.
		setCodigoMensagemCofins(codMsgCofins);
		setCodigoMensagemPis(codMsgPis);
		setAliquotaCofins(aliquotaCofins);
		setAliquotaPis(aliquotaPis);
	}
	
	public FiguraFiscalICMSPisCofins (FiguraFiscalICMSPisCofins figura) throws ExcecaoStringInvalido, ExcecaoPercentualImpostoInvalido{
		
		// The base part is copied by the superclass copy constructor; the rate objects are then
		// shared by reference through the setters.
		super (figura);
		this.setCodigoMensagemCofins(figura.getCodigoMensagemCofins());
		this.setCodigoMensagemPis(figura.getCodigoMensagemPis());
		this.setAliquotaCofins(figura.getAliquotaCofins());
		this.setAliquotaPis(figura.getAliquotaPis());
	}
	
	/**
	 * metodo para excluir o vinculo com a categoria fiscal
	 */
	public void excluiLinkCategoriaFiscalICMSPisCofins(ChaveString chave) throws ExcecaoObjetoInexistente {
		super.excluiLinkCategoriaFiscal(chave);
	}
	
	public CSIBigDecimal getAliquotaCofins() {
		
		// A negative state means the fields are not yet loaded, so fetch fills them before the
		// field is read.
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return aliquotaCofins;
	}
	public CSIBigDecimal getAliquotaPis() {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return aliquotaPis;
	}
	public String getCodigoMensagemCofins() {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoMensagemCofins;
	}
	public String getCodigoMensagemPis() {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return codigoMensagemPis;
	}
	public void setAliquotaCofins(CSIBigDecimal newAliquotaCofins) throws ExcecaoPercentualImpostoInvalido {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		// The null check comes before dirty, so a rejected value leaves the object unmarked and
		// unchanged.
		if (newAliquotaCofins == null)
			throw new ExcecaoPercentualImpostoInvalido();
		// dirty is called before the assignment, so the store is told of the change before the
		// field is written.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		aliquotaCofins = newAliquotaCofins;
	}
	public void setAliquotaPis(CSIBigDecimal newAliquotaPis) throws ExcecaoPercentualImpostoInvalido {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newAliquotaPis == null)
			throw new ExcecaoPercentualImpostoInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		aliquotaPis = newAliquotaPis;
	}
	public void setCodigoMensagemCofins(String newCodigoMensagemCofins) throws ExcecaoStringInvalido {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newCodigoMensagemCofins == null)
			throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		codigoMensagemCofins = newCodigoMensagemCofins;
	}
	public void setCodigoMensagemPis(String newCodigoMensagemPis) throws ExcecaoStringInvalido {
		
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		if (newCodigoMensagemPis == null)
			throw new ExcecaoStringInvalido();
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		
		codigoMensagemPis = newCodigoMensagemPis;
	}
		
	private static final long serialVersionUID = 2154579246515437254L;
	/**
	 * The name string must match this class exactly, or the field indices below refer to no
	 * registered description.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.tributos.FiguraFiscalICMSPisCofins");
	private CSIBigDecimal aliquotaCofins;
	private CSIBigDecimal aliquotaPis;
	private String codigoMensagemCofins;
	private String codigoMensagemPis;
	
	/**
	 * @param object objeto generico de onde os campos sao lidos
	 */
	public void initializeContents(GenericObject object) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		// Index 1 to 4 follow the order of the fields array in FiguraFiscalICMSPisCofinsClassInfo;
		// for example, swapping its first two entries would load the PIS rate into aliquotaCofins.
		aliquotaCofins = (CSIBigDecimal) object.getClassField(1, classinfo);
		aliquotaPis = (CSIBigDecimal) object.getClassField(2, classinfo);
		codigoMensagemCofins = object.getStringField(3, classinfo);
		codigoMensagemPis = object.getStringField(4, classinfo);
		// These subclass fields are read first, and the superclass then reads its own fields.
		super.initializeContents(object);
	}
	
	public void flushContents(GenericObject object) {
		ClassInfo classinfo = myOdiClassInfoInstance;
		// Writing uses the same indices as initializeContents, so a value saved in slot 2 is read
		// back as aliquotaPis.
		object.setClassField(1, aliquotaCofins, classinfo);
		object.setClassField(2, aliquotaPis, classinfo);
		object.setStringField(3, codigoMensagemCofins, classinfo);
		object.setStringField(4, codigoMensagemPis, classinfo);
		super.flushContents(object);
	}
	
	public void clearContents() {
		// The fields are reset to null directly, skipping the setters that would reject null.
		aliquotaCofins = null;
		aliquotaPis = null;
		codigoMensagemCofins = null;
		codigoMensagemPis = null;
		super.clearContents();
	}
	
	/**
	 * FiguraFiscalICMSPisCofinsClassInfo.create builds instances through this constructor, and
	 * their fields are later filled by initializeContents.
	 */
	public FiguraFiscalICMSPisCofins(ClassInfo classinfo) {
		super(classinfo);
	}
}
