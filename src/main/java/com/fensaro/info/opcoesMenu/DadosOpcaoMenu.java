/*
 * Holds one menu option as a persistent object in an ObjectStore database: a code, an access
 * description, an explanatory text, a parent option, a registration date, two boolean flags, and
 * vectors of access entries and submenus. Each getter fetches the object's persistent contents
 * when ODIObjectState is negative, and each setter marks the object dirty when ODIObjectState & 2
 * is nonzero, so reads see stored values and changes are written back. initializeContents,
 * flushContents and clearContents move the nine fields to and from the store by the field numbers
 * laid out in DadosOpcaoMenuClassInfo, each then handing on to the superclass.
 */
package com.fensaro.info.opcoesMenu;

import com.fensaro.info.datas.Data;
import com.fensaro.info.opcoesAcesso.DadosOpcaoAcesso;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.lang.reflect.Field;
import java.util.Vector;

public class DadosOpcaoMenu extends DadosGerais
{
	/**
	 * Stored as a plain string rather than a Dado wrapper, so resetAtualizaCampos passes over it.
	 */
	private String codigo;
	
	/**
	 * Holds DadosOpcaoAcesso entries in main's example; part of the equals comparison.
	 */
	private DadoVetor	acessibilidade;
	
	/**
	 * Holds DadoOpcaoVetorOpcaoMenu entries in main's example; not part of the equals comparison.
	 */
	private DadoVetor subMenus; 
	
	private String explicacaoMenu;
	
	private String descricaoAcesso;
	
	private DadoString opcaoPai;
	
	/**
	 * Not part of the equals comparison, so two options registered on different dates can still be
	 * equal.
	 */
	private DadoData dataCadastramento;

	private DadoBoolean habilitado;
	
	private DadoBoolean moduloP2K;

	public DadosOpcaoMenu()
	{
		super();
	}

	/**
	 * Equal only if the other object is a DadosOpcaoMenu, the superclass equality holds, and seven
	 * fields match through Procedimentos.compara; subMenus and dataCadastramento are left out, so
	 * options differing only there compare equal. Both sides are read through the getters so
	 * persistent contents are fetched first.
	 */
	public boolean equals(Object obj) 
	{
		if (!(obj instanceof DadosOpcaoMenu))
			return false;

		if (super.equals(obj)) 
		{
			DadosOpcaoMenu inst = (DadosOpcaoMenu) obj;
			
			return (Procedimentos.compara(this.getAcessibilidade(),inst.getAcessibilidade()) &&
				    Procedimentos.compara(this.getCodigo(),inst.getCodigo()) &&
				    Procedimentos.compara(this.getDescricaoAcesso(),inst.getDescricaoAcesso()) &&
				    Procedimentos.compara(this.getExplicacaoMenu(),inst.getExplicacaoMenu()) &&
				    Procedimentos.compara(this.getHabilitado(),inst.getHabilitado()) &&
				    Procedimentos.compara(this.getModuloP2K(),inst.getModuloP2K()) &&
				    Procedimentos.compara(this.getOpcaoPai(),inst.getOpcaoPai()));
		}
		return false;
	}
	
	/**
	 * @return Returns the acessibilidade.
	 */
	public DadoVetor getAcessibilidade() 
	{
		// Fetches the persistent contents when ODIObjectState is negative, so the field is not
		// read before the store has filled it; every getter below repeats this check.
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.acessibilidade;
	}
	
	/**
	 * @return Returns the codigo.
	 */
	public String getCodigo() 
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.codigo;
	}

	/**
	 * @return Returns the dataCadastramento.
	 */
	public DadoData getDataCadastramento() 
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.dataCadastramento;
	}
	
	/**
	 * @return Returns the descricaoAcesso.
	 */
	public String getDescricaoAcesso() 
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.descricaoAcesso;
	}
	/**
	 * @return Returns the explicacaoMenu.
	 */
	public String getExplicacaoMenu() 
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.explicacaoMenu;
	}
	/**
	 * Metodo para recuperar habilitado
	 * @return DadoBoolean habilitado
	 */
	public DadoBoolean getHabilitado()
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.habilitado;
	}

	/**
	 * Metodo para recuperar o modulo p2k
	 * 
	 * @return DadoBoolean moduloP2K
	 */
	public DadoBoolean getModuloP2K()
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.moduloP2K;
	}
	
	/**
	 * Metodo para recuperar a opcao pai
	 * @return DadoString opcaoPai
	 */
	public DadoString getOpcaoPai()
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return opcaoPai;
	}
	
	/**
	 * Metodo para recuperar o vetor de submenus
	 * @return DadoVetor subMenus
	 */
	public DadoVetor getSubMenus()
	{
		if( super.ODIObjectState < 0)
		    ObjectStore.fetch(this);
		return this.subMenus;
	}
	
	/**
	 * Builds two options with the same values field by field and prints whether equals holds each
	 * way; any exception is printed instead of propagating.
	 */
	public static void main(String[] args)
	{
		DadosOpcaoMenu dm  = new DadosOpcaoMenu();
		DadosOpcaoMenu dm2 = new DadosOpcaoMenu();		
		try
		{	    
		    // All Dado fields are still null here, so this call resets nothing.
		    dm.resetAtualizaCampos();
		    DadoVetor dv1 = new DadoVetor();
		    Vector	vec1 = new Vector();
		    for(int i=0;i<10;i++)
		    {
		        DadosOpcaoAcesso doa1 = new DadosOpcaoAcesso();	   
		        // Access entry i gets code "i" and description "DESCi", so i = 4 gives "4" and
		        // "DESC4".
		        doa1.setCodigo(new StringBuffer("").append(i).toString());
		        doa1.setDescricao(new StringBuffer("DESC").append(i).toString());
		        vec1.addElement(doa1);
		    }
		    dv1.setValor(vec1);	    
		    dm.setAcessibilidade(dv1);		 
				    
		    dm.setCodigo("1");
		    
		    // Each option gets its own new Data, but dataCadastramento is outside equals, so these
		    // values cannot change the result.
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
		    Vector vec2 = new Vector();
		    for(int i=0;i<10;i++)
		    {
		        // All ten submenu entries share code SPMn1 and differ only in description and
		        // operation type, so i = 3 gives DESC3 and TIPO3.
		        DadoOpcaoVetorOpcaoMenu dovom1 = new DadoOpcaoVetorOpcaoMenu();			
		        dovom1.setCodigo("SPMn1");
		        dovom1.setDescricao(new StringBuffer("DESC").append(i).toString());
		        dovom1.setTipoOperacao(new StringBuffer("TIPO").append(i).toString());
		        vec2.addElement(dovom1);
		    }	
		    dv2.setValor(vec2);
		    dm.setSubMenus(dv2);
		    
		    // Resetando os dados do segundo
		    dm2.resetAtualizaCampos();
		    
		    // Populando o dm2
		    DadoVetor dv3 = new DadoVetor();
		    Vector	vec3 = new Vector();
		    for(int i=0;i<10;i++)
		    {
		        DadosOpcaoAcesso doa2 = new DadosOpcaoAcesso();
		        
		        doa2.setCodigo(new StringBuffer("").append(i).toString());
		        doa2.setDescricao(new StringBuffer("DESC").append(i).toString());
		        vec3.addElement(doa2);
		    }
		    dv3.setValor(vec3);	    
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
		    dm2.setHabilitado(db3);
		    
		    DadoBoolean db4 = new DadoBoolean();
		    db4.setValor(true);
		    dm2.setModuloP2K(db4);	    
		    
		    DadoString ds2 = new DadoString();
		    ds2.setValor("OPCAOPAI");
		    dm2.setOpcaoPai(ds2);
		    
		    DadoVetor dv4 = new DadoVetor();
		    Vector vec4 = new Vector();
		    for(int i=0;i<10;i++)
		    {
		        DadoOpcaoVetorOpcaoMenu dovom2 = new DadoOpcaoVetorOpcaoMenu();			
		        dovom2.setCodigo("SPMn1");
		        dovom2.setDescricao(new StringBuffer("DESC").append(i).toString());
		        dovom2.setTipoOperacao(new StringBuffer("TIPO").append(i).toString());
		        vec4.addElement(dovom2);
		    }	
		    dv4.setValor(vec4);
		    dm2.setSubMenus(dv4);
		    
		    // Comparing in both directions checks that equals gives the same answer for these two
		    // objects either way round.
		    if (dm.equals(dm2))
		        System.out.println("O dm eh igual a dm2");
		    else
		        System.out.println("O dm NAO eh igual a dm2");
		    
		    if (dm2.equals(dm))
		        System.out.println("O dm2 eh igual a dm");
		    else
		        System.out.println("O dm2 NAO eh igual a dm");
		    
		}
		catch(Exception e)
		{
		    System.out.println(new StringBuffer("ERRO DE TESTE DOS DADOS ").append(e).toString());
		}	
	}
	/*
	 * (sem JavaDoc)
	 * 
	 * @see com.fensaro.info.tiposGerais.DadosGerais#resetAtualizaCampos()
	 */
	public void resetAtualizaCampos()
	{
		Field campos[] 				  = null;
		Field camposLidos[] 			  = null;
		Field camposAtualiza[] 		  = null;
		Field camposAtualizaPopulados[] = null;
		
		// Any exception, such as a reflection access failure, ends the loop silently and leaves
		// the remaining fields unreset.
		try
		{
			// Takes only the fields declared by the runtime class, not inherited ones; for this
			// class that is the nine data fields plus the static myOdiClassInfoInstance, whose
			// ClassInfo value fails the Dado test.
			campos = getClass().getDeclaredFields();
			
			// Because campos never changes inside the loop, each of the three reference guards
			// below lets ObjectStore.fetch(campos) run at most once: on the first field, the first
			// Dado field and the first non-null Dado field.
			for(int i=0;i<campos.length;i++)
			{
				// garante que o vetor de campos esteja carregado antes de cada acesso
				if (campos != camposLidos)
				{
					ObjectStore.fetch(campos);
					camposLidos = campos;
				}
				// Only fields holding a Dado get resetAltera; String fields and null values fail
				// instanceof and are skipped.
				if (campos[i].get(this) instanceof Dado)
				{
					if (campos != camposAtualiza)
					{
						ObjectStore.fetch(campos);
						camposAtualiza = campos;
					}
					if(((Dado)campos[i].get(this))!=null)
					{
						if (campos != camposAtualizaPopulados)
						{
							ObjectStore.fetch(campos);
							camposAtualizaPopulados = campos;
						}
						((Dado)campos[i].get(this)).resetAltera();
					}
				}
			}
		}
		catch(Exception ex)
		{
		}	
	}
		
	/**
	 * @param acessibilidade The acessibilidade to set.
	 */
	public void setAcessibilidade(DadoVetor acessibilidade)
	{
		// Marks the object modified in the store before the field changes, when ODIObjectState & 2
		// is nonzero, so flushContents writes the new value back; every setter below does the
		// same.
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.acessibilidade = acessibilidade;
	}
	
	/**
	 * @param codigo The codigo to set.
	 */
	public void setCodigo(String codigo) 
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.codigo = codigo;
	}

	/**
	 * @param dataCadastramento The dataCadastramento to set.
	 */
	public void setDataCadastramento(DadoData dataCadastramento) 
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.dataCadastramento = dataCadastramento;
	}
	/**
	 * @param descricaoAcesso The descricaoAcesso to set.
	 */
	public void setDescricaoAcesso(String descricaoAcesso) 
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.descricaoAcesso = descricaoAcesso;
	}
	/**
	 * @param explicacaoMenu The explicacaoMenu to set.
	 */
	public void setExplicacaoMenu(String explicacaoMenu) 
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.explicacaoMenu = explicacaoMenu;
	}
	
	/**
	 * Metodo para atribuir habilitado
	 * @param valor
	 */
	public void setHabilitado(DadoBoolean valor)
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.habilitado = valor;
	}

	/**
	 * Metodo para atribuir o modulo p2k
	 * 
	 * @param valor
	 */
	public void setModuloP2K(DadoBoolean valor)
	{
			if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
			this.moduloP2K = valor;
	}
	
	/**
	 * Metodo para atribuir a opcao pai
	 * @param pai
	 */
	public void setOpcaoPai(DadoString pai)
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		opcaoPai = pai;
	}
	
	/**
	 * Metodo para atribuir o vetor de submenus
	 * @param submenus
	 */
	public void setSubMenus(DadoVetor submenus)
	{
		if ((super.ODIObjectState & 2) != 0) ObjectStore.dirty(this);
		this.subMenus = submenus;
	}

	/**
	 * Carrega os campos a partir do objeto persistente
	 * @param object
	 */
	public void initializeContents(GenericObject object)
	{
		// Field numbers 1 to 9 must follow the order of the descriptors in
		// DadosOpcaoMenuClassInfo, codigo first and moduloP2K last; class-typed fields are cast
		// back to their Dado types.
		codigo = object.getStringField(1, myOdiClassInfoInstance);
		acessibilidade = (DadoVetor) object.getClassField(2, myOdiClassInfoInstance);
		subMenus = (DadoVetor) object.getClassField(3, myOdiClassInfoInstance);
		explicacaoMenu = object.getStringField(4, myOdiClassInfoInstance);
		descricaoAcesso = object.getStringField(5, myOdiClassInfoInstance);
		opcaoPai = (DadoString) object.getClassField(6, myOdiClassInfoInstance);
		dataCadastramento = (DadoData) object.getClassField(7, myOdiClassInfoInstance);
		habilitado = (DadoBoolean) object.getClassField(8, myOdiClassInfoInstance);
		moduloP2K = (DadoBoolean) object.getClassField(9, myOdiClassInfoInstance);
		// The superclass loads its own fields after this class's nine.
		super.initializeContents(object);
	}

	/**
	 * Grava os campos no objeto persistente
	 * @param object
	 */
	public void flushContents(GenericObject object)
	{
		// Uses the same numbering as initializeContents, so a field moved in one must move in the
		// other and in the ClassInfo list.
		object.setStringField(1, codigo, myOdiClassInfoInstance);
		object.setClassField(2, acessibilidade, myOdiClassInfoInstance);
		object.setClassField(3, subMenus, myOdiClassInfoInstance);
		object.setStringField(4, explicacaoMenu, myOdiClassInfoInstance);
		object.setStringField(5, descricaoAcesso, myOdiClassInfoInstance);
		object.setClassField(6, opcaoPai, myOdiClassInfoInstance);
		object.setClassField(7, dataCadastramento, myOdiClassInfoInstance);
		object.setClassField(8, habilitado, myOdiClassInfoInstance);
		object.setClassField(9, moduloP2K, myOdiClassInfoInstance);
		super.flushContents(object);
	}

	/**
	 * Limpa os campos
	 */
	public void clearContents()
	{
		// Nulls all nine fields before the superclass clears its own.
		codigo = null;
		acessibilidade = null;
		subMenus = null;
		explicacaoMenu = null;
		descricaoAcesso = null;
		opcaoPai = null;
		dataCadastramento = null;
		habilitado = null;
		moduloP2K = null;
		super.clearContents();
	}

	/**
	 * Construtor usado pelo ClassInfo na criacao do objeto persistente
	 * @param info
	 */
	public DadosOpcaoMenu(ClassInfo info)
	{
		// Called from DadosOpcaoMenuClassInfo.create; the fields stay empty until
		// initializeContents fills them.
		super(info);
	}

	/**
	 * Looked up by the class's full name when the class loads and passed to every field get and
	 * set, so field numbers are read against DadosOpcaoMenu's layout.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.opcoesMenu.DadosOpcaoMenu");
}
