/*
 * Holds the support-level data for a menu option: two access flags, two operation codes, a
 * multiple-selection flag and a visibility flag, layered on top of DadosOpcaoMenuFinal and
 * persisted through the ODI object store. Every getter calls ObjectStore.fetch when ODIObjectState
 * is negative, and every setter calls ObjectStore.dirty when the 2 bit of that state is set.
 * initializeContents, flushContents and clearContents move the six fields to and from a
 * GenericObject by field number, then pass control to the superclass. equals adds the two
 * operation codes to the inherited comparison, and main exercises it on two instances built with
 * the same values.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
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

import java.util.Vector;

/**
 * Implementacao do dados de suporte para cadastro de menus do portal sistema
 *
 */
public class DadosOpcaoMenuSuporte extends DadosOpcaoMenuFinal {

	/**
	 * Determina se sera dada acesso a menos existe grupos associados
	 */
	private boolean acessoComponente;

	/**
	 * Determina se sera dada acesso se existe campos associados ao menu
	 */
	private boolean acessoGrupo;

	/**
	 * Determina se o menu pode ser selecionado em uma lista
	 */
	private boolean multiplaSelecao;

	/**
	 * Operacao que ira habilitar manutencao georenciai por campos
	 */
	private int operacaoComponente;

	/**
	 * Operacao que ira habilitar manutencao georenciai por grupo
	 */
	private int operacaoGrupo;

	/**
	 * Define se ira aparcer na arvore de menu
	 */
	private boolean visivel;

/**
 * Builds a new in-memory instance; all six fields start at Java defaults (false or 0).
 */
public DadosOpcaoMenuSuporte() {
	super();
}
/**
 * Empty constructor used internally by the ODI product. 
 */
public DadosOpcaoMenuSuporte(ClassInfo theClassInfo)
{
  // DadosOpcaoMenuSuporteClassInfo.create() uses this constructor to make an empty instance for
  // the store, which initializeContents then fills; the ClassInfo is passed through to the
  // superclass.
  super(theClassInfo);
}
/**
 * Compara este menu com outro objeto, incluindo as operacoes de componente e grupo.
 */
public boolean equals(Object o) {
	
	// Rejects null and any object that is not this class or a subclass, which also makes the cast
	// below safe.
	if(!(o instanceof DadosOpcaoMenuSuporte)) {
		return false;
	}
	
	// The inherited comparison runs first, and the operation codes are compared only when it
	// passes.
	if(super.equals(o)) {
		
		DadosOpcaoMenuSuporte d1 = (DadosOpcaoMenuSuporte) o;
		
		// Only operacaoComponente and operacaoGrupo are added to the comparison, so
		// acessoComponente, acessoGrupo, multiplaSelecao and visivel never affect equality. Both
		// sides are read through getters, so each side is fetched first when needed.
		if(Procedimentos.compara(getOperacaoComponente(), d1.getOperacaoComponente())
			 && Procedimentos.compara(getOperacaoGrupo(), d1.getOperacaoGrupo())) {
			
			return true;
		}
		else {
			return false;
		}
	}
	
	return false;
}

public int getOperacaoComponente() {
  // A negative ODIObjectState makes ObjectStore.fetch load the stored contents before the field is
  // read; without it a stored but not yet fetched instance could return a value that was not
  // loaded from the store.
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return operacaoComponente;
}

public int getOperacaoGrupo() {
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return operacaoGrupo;
}

public boolean isAcessoComponente() {
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return acessoComponente;
}

public boolean isAcessoGrupo()	{
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return acessoGrupo;
}

public boolean isMultiplaSelecao() {
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return multiplaSelecao;
}

public boolean isVisivel(){
  if(ODIObjectState < 0) ObjectStore.fetch(this);
	return visivel;
}

/**
 * Starts the application.
 * @param args java.lang.String[]
 */
public static void main(String[] args) {
	
	// Builds two instances with matching values, then compares them in both directions and prints
	// whether equals agrees each way.
	DadosOpcaoMenuSuporte dm = new DadosOpcaoMenuSuporte();
	DadosOpcaoMenuSuporte dm2 = new DadosOpcaoMenuSuporte();
	
	try {
		dm.resetAtualizaCampos();
		
		DadoVetor dv1 = new DadoVetor();
		Vector v1 = new Vector();
		DadosOpcaoAcesso doa1;
		// Ten access entries with codes "0" to "9" and descriptions "DESC0" to "DESC9"; dm2
		// receives an identical list further down.
		for(int i = 0; i < 10; i++) {
			doa1 = new DadosOpcaoAcesso();
			doa1.setCodigo(""+i);
			doa1.setDescricao("DESC" + i);
			v1.addElement(doa1);
		}
		dv1.setValor(v1);
		dm.setAcessibilidade(dv1);
		
		dm.setCodigo("1");
		
		DadoData dd1 = new DadoData();
		dd1.setValor(new Data());
		dm.setDataCadastramento(dd1);
		
		DadoData dd2 = new DadoData();
		dd2.setValor(new Data());
		dm.setDataUltimaAlteracao(dd2);
		
		dm.setDescricaoAcesso("DESCACESSO");
		dm.setExplicacaoMenu("TEXTOMENU");
		
		DadoBoolean db1 = new DadoBoolean();
		db1.setValor(true);
		dm.setHabilitado(db1);
		
		DadoBoolean db2 = new DadoBoolean();
		db2.setValor(true);
		dm.setModuloP2K(db2);
		
		DadoString ds1 = new DadoString();
		ds1.setValor("OPCAOPAI");
		dm.setOpcaoPai(ds1);
		
		DadoVetor dv2 = new DadoVetor();
		Vector v2 = new Vector();
		DadoOpcaoVetorOpcaoMenu dovom1 = null;
		// Ten submenu entries; for example, i = 3 gives code "3", description "DESC3" and
		// operation type "TIPO3".
		for(int i = 0; i < 10; i++) {
			dovom1 = new DadoOpcaoVetorOpcaoMenu();
			dovom1.setCodigo(""+i);
			dovom1.setDescricao("DESC"+i);
			dovom1.setTipoOperacao("TIPO" + i);
			v2.addElement(dovom1);
		}
		dv2.setValor(v2);
		dm.setSubMenus(dv2);
		
		DadoInt di1 = new DadoInt();
		di1.setValor(10);
		dm.setAltura(di1);
		
		DadoBoolean db5 = new DadoBoolean();
		db5.setValor(true);
		dm.setCriaNovoBrowser(db5);
		
		DadoVetor dv5 = new DadoVetor();
		Vector v5 = new Vector();
		DadosOpcaoAcesso doa3 = null;
		for(int i = 0; i < 10; i++) {
			doa3 = new DadosOpcaoAcesso();
			doa3.setCodigo(""+i);
			doa3.setDescricao("DESC" + i);
			v5.addElement(doa3);
		}
		dv5.setValor(v5);
		dm.setEventos(dv5);
		
		dm.setIcone("ICONE");
		
		DadoInt di2 = new DadoInt();
		di2.setValor(10);
		dm.setLargura(di2);
		
		DadoBoolean db6 = new DadoBoolean();
		db6.setValor(true);
		dm.setManutencaoCadastro(db6);
		
		DadoString ds3 = new DadoString();
		ds3.setValor("NOMEICONE");
		dm.setOpcaoPai(ds3);
		dm.setOperacaoTelaSP("OPERACAOTELASP");
		
		AtalhoOpcaoMenu aom1 = new AtalhoOpcaoMenu(1, 1);
		dm.setTeclasAtalho(aom1);
		DadoString ds4 = new DadoString();
		ds4.setValor("TIPOCADASTRO");
		dm.setTipoCadastro(ds4);
		DadoString ds5 = new DadoString();
		ds5.setValor("TOOLTIP");
		dm.setToolTip(ds5);
		DadoString ds6 = new DadoString();
		ds6.setValor("URLSERVLET");
		dm.setToolTip(ds6);
		// Both operation codes are 1 on each instance, so the extra check in equals passes
		// whenever the inherited comparison does.
		dm.setOperacaoComponente(1);
		dm.setOperacaoGrupo(1);
		
		// dm2 is filled with the same values as dm, step for step.
		dm2.resetAtualizaCampos();
		
		DadoVetor dv3 = new DadoVetor();
		Vector v3 = new Vector();
		DadosOpcaoAcesso doa2;
		for(int i = 0; i < 10; i++) {
			doa2 = new DadosOpcaoAcesso();
			doa2.setCodigo("" + i);
			doa2.setDescricao("DESC" + i);
			v3.addElement(doa2);
		}
		dv3.setValor(v3);
		dm2.setAcessibilidade(dv3);
		
		dm2.setCodigo("1");
		
		DadoData dd3 = new DadoData();
		dd3.setValor(new Data());
		dm2.setDataCadastramento(dd3);
		
		DadoData dd4 = new DadoData();
		dd4.setValor(new Data());
		dm2.setDataUltimaAlteracao(dd4);
		
		dm2.setDescricaoAcesso("DESCACESSO");
		dm2.setExplicacaoMenu("TEXTOMENU");
		
		DadoBoolean db3 = new DadoBoolean();
		db3.setValor(true);
		dm2.setHabilitado(db1);
		
		DadoBoolean db4 = new DadoBoolean();
		db4.setValor(true);
		dm2.setModuloP2K(db4);
		
		DadoString ds2 = new DadoString();
		ds2.setValor("OPCAOPAI");
		dm2.setOpcaoPai(ds2);
		
		DadoVetor dv4 = new DadoVetor();
		Vector v4 = new Vector();
		DadoOpcaoVetorOpcaoMenu dovom2 = null;
		for(int i = 0; i < 10; i++) {
			dovom2 = new DadoOpcaoVetorOpcaoMenu();
			dovom2.setCodigo("" + i);
			dovom2.setDescricao("DESC" + i);
			dovom2.setTipoOperacao("TIPO" + i);
			v4.addElement(dovom2);
		}
		dv4.setValor(v4);
		dm2.setSubMenus(dv4);
		
		DadoInt di3 = new DadoInt();
		di3.setValor(10);
		dm2.setAltura(di3);

		DadoBoolean db7 = new DadoBoolean();
		db7.setValor(true);
		dm2.setCriaNovoBrowser(db7);
		
		DadoVetor dv6 = new DadoVetor();
		Vector v6 = new Vector();
		DadosOpcaoAcesso doa4 = null;
		for(int i = 0; i < 10; i++) {
			doa4 = new DadosOpcaoAcesso();
			doa4.setCodigo(""+i);
			doa4.setDescricao("DESC" + i);
			v6.addElement(doa4);
		}
		dv6.setValor(v6);
		dm2.setEventos(dv6);
		
		dm2.setIcone("ICONE");
		
		DadoInt di4 = new DadoInt();
		di4.setValor(10);
		dm2.setLargura(di4);

		DadoBoolean db8 = new DadoBoolean();
		db8.setValor(true);
		dm2.setManutencaoCadastro(db8);
		
		DadoString ds7 = new DadoString();
		ds7.setValor("NOMEICONE");
		dm2.setOpcaoPai(ds7);
		dm2.setOperacaoTelaSP("OPERACAOTELASP");
		
		AtalhoOpcaoMenu aom2 = new AtalhoOpcaoMenu(1, 1);
		dm2.setTeclasAtalho(aom2);
		DadoString ds8 = new DadoString();
		ds8.setValor("TIPOCADASTRO");
		dm2.setTipoCadastro(ds8);
		DadoString ds9 = new DadoString();
		ds9.setValor("TOOLTIP");
		dm2.setToolTip(ds9);
		DadoString ds10 = new DadoString();
		ds10.setValor("URLSERVLET");
		dm2.setToolTip(ds10);
		dm2.setOperacaoComponente(1);
		dm2.setOperacaoGrupo(1);
		
		//TESTA IGUALDADE
		if(dm.equals(dm2)) {
			System.out.println("O dm eh igual a dm2");
		}
		else {
			System.out.println("O dm NAO eh igual a dm2");
		}

		// The same comparison with the roles swapped, because equals runs the receiver's checks
		// against the argument.
		if(dm2.equals(dm)) {
			System.out.println("O dm2 eh igual a dm");
		}
		else {
			System.out.println("O dm2 NAO eh igual a dm");
		}
		
	} catch (Exception e) {
		// Any exception thrown while building or comparing the instances is caught here and only
		// printed.
		System.out.println("ERRO DE TESTE DOS DADOS " + e);
	}
}

public void setAcessoComponente(boolean b) {
	// When the 2 bit of ODIObjectState is set, ObjectStore.dirty marks the instance as modified
	// before the write, so the new value is part of the next flush.
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	acessoComponente = b;
}

public void setAcessoGrupo(boolean b) {
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	acessoGrupo = b;
}

public void setMultiplaSelecao(boolean b) {
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	this.multiplaSelecao = b;

}

public void setOperacaoComponente(int i) {
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	operacaoComponente = i;
}

public void setOperacaoGrupo(int i) {
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	this.operacaoGrupo = i;
}

public void setVisivel(boolean b) {
	if((ODIObjectState & 2) != 0) ObjectStore.dirty(this);
	visivel = b;
}

    /**
     *  Containers of this object call this method to initialize their data.
     *  @param container fetched data
     *  @see: flushContents
     *  @see: clearContents
     */
    public void initializeContents( GenericObject container ) 
    {
        // Field numbers 1 to 6 follow the order of the fields array in
        // DadosOpcaoMenuSuporteClassInfo (acessoGrupo, acessoComponente, operacaoComponente,
        // operacaoGrupo, multiplaSelecao, visivel); reordering either side loads values into the
        // wrong fields.
        ClassInfo myClass = myOdiClassInfoInstance;
        
        acessoGrupo = container.getBooleanField(1, myClass);
        acessoComponente = container.getBooleanField(2, myClass);
        operacaoComponente = container.getIntField(3, myClass);
        operacaoGrupo = container.getIntField(4, myClass);
        multiplaSelecao = container.getBooleanField(5, myClass);
        visivel = container.getBooleanField(6, myClass);
        // Superclass fields are loaded after this class's own six.
        super.initializeContents(container);
    }
    /**
     * One schema descriptor shared by all instances; it is passed with each field number so the
     * GenericObject resolves that number against this class's fields.
     */
    static ClassInfo myOdiClassInfoInstance;

    static 
    {
        // The lookup is by fully qualified name, so it must match this class's package and name
        // exactly.
        myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.DadosOpcaoMenuSuporte");
    }

    /**
     * This method is called to propagate the object's data to the {@link GenericObject} provided.
     * @param genericObj the GenericObject supporting this object.
     */
    public void flushContents(GenericObject genericObj) 
    {
        ClassInfo myClass = myOdiClassInfoInstance;
        
        // Uses the same numbering as initializeContents, so a flush followed by a fetch puts each
        // value back into the same field.
        genericObj.setBooleanField(1, acessoGrupo, myClass);
        genericObj.setBooleanField(2, acessoComponente, myClass);
        genericObj.setIntField(3, operacaoComponente, myClass);
        genericObj.setIntField(4, operacaoGrupo, myClass);
        genericObj.setBooleanField(5, multiplaSelecao, myClass);
        genericObj.setBooleanField(6, visivel, myClass);
        super.flushContents(genericObj);
    }

    /**
     *  Containers of this object call this method to clear its contents.
     *  @see: initializeContents
     *  @see: flushContents
     */
    public void clearContents()
    {
        // Each field goes back to its Java default, the same value a new instance starts with,
        // before the superclass clears its own fields.
        acessoGrupo = false;
        
        acessoComponente = false;
        
        operacaoComponente = 0;
        
        operacaoGrupo = 0;
        
        multiplaSelecao = false;
        
        visivel = false;
        super.clearContents();
    }

}
