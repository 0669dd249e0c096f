/*
 * Persistent copy of a TelaPDV record that stores the component set as a byte array and maps to
 * the object store through initializeContents, flushContents and clearContents. Each field getter
 * calls ObjectStore.fetch when the inherited ODIObjectState is negative before returning its
 * field. Each setter calls ObjectStore.dirty when bit 2 of that state is set before assigning, so
 * field access should go through these methods. touch and touchBrowsers call getters over all
 * fields or a subset to force their loading. The field numbers 1 to 14 in the content methods
 * follow the order of the fields array in TelaPDVBDClassInfo.
 */
package com.fensaro.info.telaspdv;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.GrupoComponente;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class TelaPDVBD extends ObjetoCadastro
{
	private String nome;
	private String descricao;
	private byte[] componentes;
	private double espacamentoGrid;
	private boolean grid;
	private boolean snapToGrid;
	private boolean showPos;
	private Constante unidade;	
	private double espacamentoRegua;
	private double largura;
	private double Altura;
	private ConfComponente componente;
	private GrupoComponente grupo;
	private String codLoja;
	/**
	 * Looked up once by class name and passed to every numbered field read and write in
	 * initializeContents and flushContents.
	 */
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.telaspdv.TelaPDVBD");
	
	public TelaPDVBD()
	{
		super();
	}
	public double getAltura()
	{
		// A negative state triggers ObjectStore.fetch before the field is read. Every field getter
		// in this class repeats this check, so reading a field directly instead of through its
		// getter skips the fetch.
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return Altura;
	}
	/**
	 * Same precedence as TelaPDV.getChave: componente, then grupo, then name only, each read
	 * through the fetching getters.
	 */
	public Chave getChave()
	{
		if (getComponente() != null)
		{
			System.out.println("Vai retornar chave com componente######################");
			return new ChaveTelaComponente(getNome(), getComponente().getChaveString());
		}
		else
		{
			if (getGrupo() != null)
			{
				return new ChaveTelaGrupo(getNome(), getGrupo().getChaveString());
			}
			else
			{
				return new ChaveTela(getNome());
			}
		}
	}
	public String getChaveString()
	{
		return getChave().toString();
	}
	public ConfComponente getComponente()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return componente;
	}
	public byte[] getConjuntoComponentes()
	{
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return componentes;
	}
	 public String getDescricao()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return descricao;
	 }
	 public double getEspacamentoGrid()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return espacamentoGrid;
	 }
	 
	 public double getEspacamentoRegua()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return espacamentoRegua;
	 }
	 public boolean getGrid()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return grid;
	 }
	 public GrupoComponente getGrupo()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return grupo;
	 }
	 public double getLargura()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return largura;
	 }
	 public java.lang.String getNome()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return nome;
	 }
	 public boolean getShowPos()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return showPos;
	 }
	 public boolean getSnapToGrid()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return snapToGrid;
	 }
	public Constante getUnidade()
	 {
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return unidade;
	 }

	public void setAltura(double newAltura)
	{
		// When bit 2 of the state is set, ObjectStore.dirty is called before the assignment, and
		// every setter here does the same. For example, a state of 6 (binary 110) calls dirty,
		// while 4 (binary 100) does not.
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		Altura = newAltura;	
	}
	
	
	public void setComponente(ConfComponente newComponente)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		componente = newComponente;	
	}
	
	public void setConjuntoComponentes(byte[] newConjuntoComponentes)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		componentes = newConjuntoComponentes;	
	}
	public void setDescricao(String newDescricao)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		descricao = newDescricao;	
	}
	
	
	public void setEspacamentoGrid(double novoEspacamento)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		espacamentoGrid = novoEspacamento;	
	}
	
	
	public void setEspacamentoRegua(double novoEspacamento)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		espacamentoRegua = novoEspacamento;	
	}
	
	
	public void setGrid(boolean novoGrid)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		grid = novoGrid;	
	}
	
	
	public void setGrupo(GrupoComponente newGrupo)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		grupo = newGrupo;	
	}
	
	public void setLargura(double newLargura)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		largura = newLargura;	
	}
	
	
	public void setNome(java.lang.String newNome)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		nome = newNome;	
	}
	
	
	public void setShowPos(boolean novoShowPos)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		showPos = novoShowPos;	
	}
	
	
	public void setSnapToGrid(boolean novoSnapToGrid)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		snapToGrid = novoSnapToGrid;	
	}
	
	public void setUnidade(Constante novaUnidade)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		unidade = novaUnidade;	
	}

	// le todos os campos para carrega-los do banco
	public void touch(){
		// Values read here are discarded; the calls matter only for the fetch that each getter and
		// each nested touch performs.
		String nomeClasse = getChaveString();
		if (getComponente() != null)
		{
			// The component gets only a shallowTouch, while the group is loaded by reading its key
			// string and its code.
			getComponente().shallowTouch();
		}
		if(getGrupo() != null)
		{
			String aux = getGrupo().getChaveString();
			aux = getGrupo().getCodigo() + "";
		}
		String aux = getNome();
		double auxDouble = getAltura();
		aux = getDescricao();
		auxDouble = getEspacamentoGrid();
		auxDouble = getEspacamentoRegua();
		boolean auxBoolean = getGrid();
		auxDouble = getLargura();
		auxBoolean = getShowPos();
		auxBoolean = getSnapToGrid();

		// Dates and the unit are touched only when present, since calling a method on a null
		// reference would throw NullPointerException.
		if (getDataInicioValidade() != null)
		{
			getDataInicioValidade().touch();
		}
		if (getDataUltimaAlteracao() != null)
		{
			getDataUltimaAlteracao().touch();
		}

		if(getUnidade() != null)
		{
			Constante auxCons = getUnidade();
			String aux2 = auxCons.getChaveString();
			String aux3 = auxCons.getDescricao();
			aux3 = auxCons.getCodigo();
		}
		
		if (getConjuntoComponentes()!= null)
		{
	  		byte[] auxComponentes = getConjuntoComponentes();
	  		byte[] auxComponentes2 = null;
			int lim = auxComponentes.length;
	  		// Reads every byte of the stored array. Because auxComponentes2 starts null, fetch on
	  		// the array runs on the first pass and is skipped afterwards. With length 3, fetch
	  		// runs at i = 0 and bytes 0 to 2 are read; with length 0 nothing is fetched.
	  		for(int i=0; i < lim; i++)
	  		{   	                    
	    		if (auxComponentes != auxComponentes2){
	    			ObjectStore.fetch(auxComponentes);
	    			auxComponentes2 = auxComponentes;
	    		}
	    		byte auxB = auxComponentes[i];
	    	}
		}
	}

	// le apenas os campos usados nos browsers
	public void touchBrowsers(){
		// Loads only the key, name, description and component bytes, using the same fetch-once
		// byte loop as touch.
		String nomeClasse = getChaveString();
		String aux = getNome();
		aux = getDescricao();
		
		if (getConjuntoComponentes()!= null)
		{
	  		byte[] auxComponentes = getConjuntoComponentes();
	  		byte[] auxComponentes2 = null;
			int lim = auxComponentes.length;
	  		for(int i=0; i < lim; i++)
	  		{   	                    
	    		if (auxComponentes != auxComponentes2){
	    			ObjectStore.fetch(auxComponentes);
	    			auxComponentes2 = auxComponentes;
	    		}
	    		byte auxB = auxComponentes[i];
	    	}
		}
	}

	public String getCodLoja()
	{	
		if (super.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		return codLoja;
	}

	public void setCodLoja(String valor)
	{
		if ((super.ODIObjectState & 2) != 0)
		{
			ObjectStore.dirty(this);
		}
		codLoja=valor;
	}

	public void initializeContents(GenericObject object)
	{
		ClassInfo info = myOdiClassInfoInstance;
		// Field numbers 1 to 14 must match the positions in the TelaPDVBDClassInfo fields array,
		// with nome first and codLoja last. Reordering one side without the other reads values
		// into the wrong fields. Fields are assigned directly, bypassing the setters' dirty check.
		nome = object.getStringField(1, info);
		descricao = object.getStringField(2, info);
		componentes = (byte[]) object.getArrayField(3, info);
		espacamentoGrid = object.getDoubleField(4, info);
		grid = object.getBooleanField(5, info);
		snapToGrid = object.getBooleanField(6, info);
		showPos = object.getBooleanField(7, info);
		unidade = (Constante) object.getClassField(8, info);
		espacamentoRegua = object.getDoubleField(9, info);
		largura = object.getDoubleField(10, info);
		Altura = object.getDoubleField(11, info);
		componente = (ConfComponente) object.getClassField(12, info);
		grupo = (GrupoComponente) object.getClassField(13, info);
		codLoja = object.getStringField(14, info);
		super.initializeContents(object);
	}

	public void flushContents(GenericObject object)
	{
		ClassInfo info = myOdiClassInfoInstance;
		// Writes the same 14 numbered fields in the same order that initializeContents reads them.
		// A new field needs an entry here, in initializeContents, in clearContents and in the
		// ClassInfo array.
		object.setStringField(1, nome, info);
		object.setStringField(2, descricao, info);
		object.setArrayField(3, componentes, info);
		object.setDoubleField(4, espacamentoGrid, info);
		object.setBooleanField(5, grid, info);
		object.setBooleanField(6, snapToGrid, info);
		object.setBooleanField(7, showPos, info);
		object.setClassField(8, unidade, info);
		object.setDoubleField(9, espacamentoRegua, info);
		object.setDoubleField(10, largura, info);
		object.setDoubleField(11, Altura, info);
		object.setClassField(12, componente, info);
		object.setClassField(13, grupo, info);
		object.setStringField(14, codLoja, info);
		super.flushContents(object);
	}

	public void clearContents()
	{
		// Resets every field declared here to its Java default, then lets the superclass clear its
		// own fields.
		nome = null;
		descricao = null;
		componentes = null;
		espacamentoGrid = 0.0;
		grid = false;
		snapToGrid = false;
		showPos = false;
		unidade = null;
		espacamentoRegua = 0.0;
		largura = 0.0;
		Altura = 0.0;
		componente = null;
		grupo = null;
		codLoja = null;
		super.clearContents();
	}

	/**
	 * Used by TelaPDVBDClassInfo.create; unlike the no-argument constructor, it passes the
	 * ClassInfo to the superclass.
	 */
	public TelaPDVBD(ClassInfo info)
	{
		super(info);
	}

}
