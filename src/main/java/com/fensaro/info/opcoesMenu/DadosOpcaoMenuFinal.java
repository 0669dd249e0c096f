/*
 * Holds the extra settings of a final menu option on top of DadosOpcaoMenu: icon, shortcut keys,
 * events, servlet URL, tooltip, size and flags. The object is stored through ObjectStore. Every
 * getter first fetches the object's persistent contents when ODIObjectState is negative, and every
 * setter marks the object dirty when bit 2 of that state is set. initializeContents, flushContents
 * and clearContents move the twelve fields to and from a GenericObject by numbered slot, then hand
 * over to the superclass. Those slot numbers follow the fields array of
 * DadosOpcaoMenuFinalClassInfo.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Vector;

public class DadosOpcaoMenuFinal extends DadosOpcaoMenu
{
	/**
	 * operacaoTelaSP and icone are plain Strings kept in string slots; the other ten fields are
	 * wrapper objects kept in class slots.
	 */
	private String operacaoTelaSP;
	private String icone;
	private AtalhoOpcaoMenu teclasAtalho;
	private DadoVetor eventos;
	private DadoString urlServlet;
	private DadoString nomeIcone;
	private DadoString toolTip;
	private DadoInt largura;
	private DadoInt altura;
	private DadoBoolean  manutencaoCadastro;		
	private DadoBoolean  criaNovoBrowser;
	private DadoString tipoCadastro;	
	
	/**
	 * Builds a transient instance; the ClassInfo constructor further down is the one
	 * DadosOpcaoMenuFinalClassInfo.create uses.
	 */
	public DadosOpcaoMenuFinal()
	{
		super();
	}
	
	/**
	 * Gives true only when obj is a DadosOpcaoMenuFinal whose nine listed properties all match by
	 * Procedimentos.compara. nomeIcone, operacaoTelaSP, teclasAtalho and the inherited fields are
	 * not compared, so two options that differ only there count as equal. A null obj fails the
	 * instanceof test and gives false.
	 */
	public boolean equals(java.lang.Object obj) 
	{
		if(!(obj instanceof DadosOpcaoMenuFinal))
			return false;
		DadosOpcaoMenuFinal m = (DadosOpcaoMenuFinal) obj;
		
		// Getters are used on both sides rather than fields, so each object's contents are fetched
		// before comparing; the && chain stops at the first mismatch.
		if(Procedimentos.compara(getAltura(), m.getAltura()) &&
		Procedimentos.compara(getCriaNovoBrowser(), m.getCriaNovoBrowser()) &&
		Procedimentos.compara(getEventos(), m.getEventos()) &&
		Procedimentos.compara(getIcone(), m.getIcone()) &&
		Procedimentos.compara(getLargura(), m.getLargura()) &&
		Procedimentos.compara(getManutancaoCadastro(), m.getManutancaoCadastro()) &&
		Procedimentos.compara(getTitpoCadastro(), m.getTitpoCadastro()) &&
		Procedimentos.compara(getToolTip(), m.getToolTip()) &&
		Procedimentos.compara(getURLServlet(), m.getURLServlet()))
			return true;
		return false;
	}

	/**
	 * As in every getter here, a negative ODIObjectState makes it fetch the stored contents before
	 * the field is read, so the caller sees the stored value rather than a cleared null.
	 */
	public DadoInt getAltura(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return altura;
	}

	public DadoBoolean getCriaNovoBrowser(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return criaNovoBrowser;
	}

	public DadoVetor getEventos()
	{
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return eventos;
	}

	public String getIcone(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return icone;
	}

	public DadoInt getLargura(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return largura;
	}
	/**
	 * The spelling differs from the field and from setManutencaoCadastro; equals calls it under
	 * this name.
	 */
	public DadoBoolean getManutancaoCadastro(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return manutencaoCadastro;
	}

	public DadoString getNomeIcone(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return nomeIcone;
	}

	public String getOperacaoTelaSP(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return operacaoTelaSP;
	}

	public AtalhoOpcaoMenu getTeclasAtalho(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return teclasAtalho;
	}

	/**
	 * Returns tipoCadastro despite the spelling of the name; equals calls it under this name.
	 */
	public DadoString getTitpoCadastro(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return tipoCadastro;
	}

	public DadoString getToolTip(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return toolTip;
	}

	public DadoString getURLServlet(){
		if (ODIObjectState < 0)
			ObjectStore.fetch(this);
		return urlServlet;
	}

	/**
	 * Manual check of equals: fills two instances through the setters with parallel values, then
	 * prints whether each equals the other. Any exception during setup is caught and printed
	 * instead of propagating.
	 */
	public static void main(String []args)
	{
		DadosOpcaoMenuFinal dm = new DadosOpcaoMenuFinal();
		DadosOpcaoMenuFinal dm2 = new DadosOpcaoMenuFinal();
		
		try
		{
			//DM1
			dm.resetAtualizaCampos();
			DadoVetor dv1 = new DadoVetor();
			Vector v1 = new Vector();
			
			// Ten access entries with codes "0" to "9" and descriptions "DESC0" to "DESC9".
			for(int i=0; i<10; i++)
			{
				DadosOpcaoAcesso doa1 = new DadosOpcaoAcesso();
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
			
			// Ten submenu entries, each also given a TIPO0 to TIPO9 operation type.
			for(int i=0; i<10; i++)
			{
				DadoOpcaoVetorOpcaoMenu dovom1 = new DadoOpcaoVetorOpcaoMenu();
				dovom1.setCodigo(""+i);
				dovom1.setDescricao("DESC" + i);
				dovom1.setTipoOperacao("TIPO"+i);				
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
			
			for(int i=0; i<10; i++)
			{
				DadosOpcaoAcesso doa3 = new DadosOpcaoAcesso();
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
			
			AtalhoOpcaoMenu aom1 = new AtalhoOpcaoMenu(1,1);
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
			
			//DM2
			dm2.resetAtualizaCampos();
			DadoVetor dv3 = new DadoVetor();
			Vector v3 = new Vector();
			
			for(int i=0; i<10; i++)
			{
				DadosOpcaoAcesso doa2 = new DadosOpcaoAcesso();
				doa2.setCodigo(""+i);
				doa2.setDescricao("DESC" + i);
				v1.addElement(doa2);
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
			
			for(int i=0; i<10; i++)
			{
				DadoOpcaoVetorOpcaoMenu dovom2 = new DadoOpcaoVetorOpcaoMenu();
				dovom2.setCodigo(""+i);
				dovom2.setDescricao("DESC" + i);
				dovom2.setTipoOperacao("TIPO"+i);				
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
			
			for(int i=0; i<10; i++)
			{
				DadosOpcaoAcesso doa4 = new DadosOpcaoAcesso();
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
			
			AtalhoOpcaoMenu aom2 = new AtalhoOpcaoMenu(1,1);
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
			
			// equals is called in both directions, with one printed line for each result.
			if(dm.equals(dm2))
				System.out.println("O dm eh igual a dm2");
			else
				System.out.println("O dm NAO eh igual a dm2");
			
			if(dm2.equals(dm))
				System.out.println("O dm2 eh igual a dm");
			else
				System.out.println("O dm2 NAO eh igual a dm");
				
		}
		catch(Exception e)
		{
			// Covers every setter and constructor call above, so a failure anywhere in setup ends
			// up as this single message.
			System.out.println("ERRO DE TESTE DOS DADOS " + e);
		}
	}

	/**
	 * As in every setter here, when bit 2 of ODIObjectState is set the object is marked dirty
	 * before the assignment, so the store will write the change back. The value is kept as given,
	 * including null.
	 */
	public void setAltura(DadoInt valor){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		altura = valor;
	}
	
	public void setCriaNovoBrowser(DadoBoolean valor){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		criaNovoBrowser = valor;
	}

	public void setEventos(DadoVetor newEventos)
	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		eventos = newEventos;
	}

	public void setIcone(String newIcone){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		icone = newIcone;
	}

	public void setLargura(DadoInt valor){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		largura = valor;
	}

	public void setManutencaoCadastro(DadoBoolean valor){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		manutencaoCadastro = valor;
	}

	public void setNomeIcone(DadoString nome){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		nomeIcone = nome;
	}

	public void setOperacaoTelaSP(String newOperacaoTelaSP){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		operacaoTelaSP = newOperacaoTelaSP;
	}

	public void setTeclasAtalho(AtalhoOpcaoMenu newTeclasAtalho){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		teclasAtalho = newTeclasAtalho;
	}

	public void setTipoCadastro(DadoString nome){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		tipoCadastro = nome;
	}

	public void setToolTip(DadoString nome)	{
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		toolTip = nome;
	}

	public void setURLServlet(DadoString nome){
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		urlServlet = nome;
	}

	/**
	 * Loads the twelve fields from the stored GenericObject. Slot n is the nth entry of the fields
	 * array in DadosOpcaoMenuFinalClassInfo: slots 1 and 2 are read as strings, and the rest are
	 * read with getClassField and cast, e.g. slot 3 is teclasAtalho. Adding or reordering a field
	 * means changing that array, this method and flushContents together. The superclass then loads
	 * its own fields.
	 */
	public void initializeContents(GenericObject object){
		// Copies the static ClassInfo into a local of the same name that shadows it for the slot
		// calls below.
		ClassInfo myOdiClassInfoInstance = DadosOpcaoMenuFinal.myOdiClassInfoInstance;
		operacaoTelaSP = object.getStringField(1, myOdiClassInfoInstance);
		icone = object.getStringField(2, myOdiClassInfoInstance);
		teclasAtalho = (AtalhoOpcaoMenu) object.getClassField(3, myOdiClassInfoInstance);
		eventos = (DadoVetor) object.getClassField(4, myOdiClassInfoInstance);
		urlServlet = (DadoString) object.getClassField(5, myOdiClassInfoInstance);
		nomeIcone = (DadoString) object.getClassField(6, myOdiClassInfoInstance);
		toolTip = (DadoString) object.getClassField(7, myOdiClassInfoInstance);
		largura = (DadoInt) object.getClassField(8, myOdiClassInfoInstance);
		altura = (DadoInt) object.getClassField(9, myOdiClassInfoInstance);
		manutencaoCadastro = (DadoBoolean) object.getClassField(10, myOdiClassInfoInstance);
		criaNovoBrowser = (DadoBoolean) object.getClassField(11, myOdiClassInfoInstance);
		tipoCadastro = (DadoString) object.getClassField(12, myOdiClassInfoInstance);
		super.initializeContents(object);
	}

	/**
	 * Mirror of initializeContents: writes each field into the same numbered slot, then lets the
	 * superclass write its own. If the two methods disagree on a slot, a value written from one
	 * field would be read back into another.
	 */
	public void flushContents(GenericObject object){
		ClassInfo myOdiClassInfoInstance = DadosOpcaoMenuFinal.myOdiClassInfoInstance;
		object.setStringField(1, operacaoTelaSP, myOdiClassInfoInstance);
		object.setStringField(2, icone, myOdiClassInfoInstance);
		object.setClassField(3, teclasAtalho, myOdiClassInfoInstance);
		object.setClassField(4, eventos, myOdiClassInfoInstance);
		object.setClassField(5, urlServlet, myOdiClassInfoInstance);
		object.setClassField(6, nomeIcone, myOdiClassInfoInstance);
		object.setClassField(7, toolTip, myOdiClassInfoInstance);
		object.setClassField(8, largura, myOdiClassInfoInstance);
		object.setClassField(9, altura, myOdiClassInfoInstance);
		object.setClassField(10, manutencaoCadastro, myOdiClassInfoInstance);
		object.setClassField(11, criaNovoBrowser, myOdiClassInfoInstance);
		object.setClassField(12, tipoCadastro, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Nulls all twelve references held by this class and then calls the superclass to clear its
	 * own fields.
	 */
	public void clearContents(){
		operacaoTelaSP = null;
		icone = null;
		teclasAtalho = null;
		eventos = null;
		urlServlet = null;
		nomeIcone = null;
		toolTip = null;
		largura = null;
		altura = null;
		manutencaoCadastro = null;
		criaNovoBrowser = null;
		tipoCadastro = null;
		super.clearContents();
	}

	/**
	 * Used by DadosOpcaoMenuFinalClassInfo.create to build an instance from the given ClassInfo.
	 */
	public DadosOpcaoMenuFinal(ClassInfo info){
		super(info);
	}

	/**
	 * Looked up once by the class's full name when the class loads; initializeContents and
	 * flushContents pass it to each slot access.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.DadosOpcaoMenuFinal");
}
