/*
 * Extends a Mercadologico with extra attributes kept in persistent arrays: a boolean array of
 * flags indexed by position constants, and an Object array whose slot 0 holds a ConjuntoString of
 * associated seller keys. Each accessor first fetches the object when ODIObjectState is negative.
 * It then fetches the array before reading it, or marks it dirty before writing, so the change
 * reaches the ObjectStore. getDados copies the category, descriptions, level, sellers, visible
 * functions, dates and flags into a DadosMercadologico. initializeContents, flushContents and
 * clearContents move the three arrays between the object and its GenericObject, in the field order
 * that MercadologicoExtensivelClassInfo declares.
 */
package com.fensaro.info.mercadologicos;

import com.fensaro.info.tiposGerais.ConjuntoString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.CategoriaFiscalICMS;
import com.fensaro.info.tributos.CategoriaFiscalISS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalICMS;
import com.fensaro.info.tributos.ConjuntoFiguraFiscalISS;
import com.fensaro.info.tributos.ExcecaoCategoriaFiscalInvalida;
import com.fensaro.info.tributos.FiguraFiscalICMS;
import com.fensaro.info.tributos.FiguraFiscalISS;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.exceptions.ExcecaoCodigoMercadologicoInvalido;
import com.fensaro.services.exceptions.ExcecaoNivelMercadologicoInvalida;
import com.fensaro.services.exceptions.ExcecaoNomeMercadologicoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Enumeration;
import java.util.Vector;

public class MercadologicoExtensivel extends Mercadologico {
	
	private static final long serialVersionUID = -7380210864931491053L;
	
	/**
	 * Flags by position: index 0 is the sale flag and index 1 the product-update permission. With
	 * fewer than two entries, isPermitidoAutalizaProduto reads false and
	 * setIndPermiteAutalizaProduto first grows the array through recriaAtributosArray.
	 */
	private boolean [] atributosBoolean;
	
	private long [] atributosLong;
	
	/**
	 * Slot 0 holds the ConjuntoString of associated seller keys; new objects start with an empty
	 * set.
	 */
	private Object [] atributosObject;
	
	
	/**
	 * Slot positions form part of the stored layout, so changing a value makes existing objects
	 * read a different slot.
	 */
	private static final int BOOL_POS_PERMISSAO_VDA_FUNC = 0;
	
	private static final int BOOL_POS_PERMISSAO_ALTER_PRODUTO = 1;
	
	
	private static final int OBJETCT_POS_VENDEDORES_ASSOCIADOS = 0;

	/**
	 * Every constructor that builds a new object, unlike the ClassInfo one, creates the arrays so
	 * the flag and seller accessors have slots to use.
	 */
	public MercadologicoExtensivel(String codMercadologico)
	{
		super(codMercadologico);
		inicializaArrays();
	}

	
	public MercadologicoExtensivel(String nomeMerc, String codMerc, Mercadologico superior, NivelMercadologico novoNivel) throws
		ExcecaoNomeMercadologicoInvalido, ExcecaoCodigoMercadologicoInvalido, ExcecaoNivelMercadologicoInvalida
	{
		super(nomeMerc, codMerc, superior, novoNivel);
		inicializaArrays();
	}
	
	
	public MercadologicoExtensivel(String nomeMerc, String codMerc, Mercadologico superior, NivelMercadologico novoNivel, boolean indVendaFunc) throws
		ExcecaoNomeMercadologicoInvalido, ExcecaoCodigoMercadologicoInvalido, ExcecaoNivelMercadologicoInvalida
	{
		super(nomeMerc, codMerc, superior, novoNivel);
		inicializaArrays();
		// Must come after inicializaArrays, because the flag array only exists once it has run.
		setIndVendaFunc(indVendaFunc);
	}
	
	

	
	/**
	 * Wraps each non-null attribute in its Dado type and sets it on a new DadosMercadologico.
	 * Margin, version and both flags are set unconditionally at the end.
	 */
	public DadosGerais getDados(){

		CSIDebug.println("#### MercadologicoExtensivel.getDados() ##INICIO##", 1);
		
		DadosMercadologico m = new DadosMercadologico();
		
		if (this.getCodMercadologico() != null)
		{
			DadoString s = new DadoString();
			s.setValor(getCodMercadologico());
			m.setCodMercadologico(s);
		}
		
		
		if ((this.getCategoriaFiscal() != null) && (!this.getCategoriaFiscal().equals("")))
		{
			DadoString s = new DadoString();
			s.setValor(this.getCategoriaFiscal().getChaveString());
			String descricaoCat = this.getCategoriaFiscal().getTipo();
			String descCat = "";
			String descFinal = "";
			String [] sitTrib = null;
			CSIBigDecimal [] percentual = null;
			String [] desc = null;
			String descricao = "";
			
			// Only ICMS and ISS categories list their tax figures. Any other type leaves
			// percentual null, so the description comes out as the type followed by -[].
			if (this.getCategoriaFiscal().getTipo().equals("ICMS"))
			{
				CategoriaFiscalICMS catIcms = (CategoriaFiscalICMS) this.getCategoriaFiscal();
				ConjuntoFiguraFiscalICMS figurasICMS = catIcms.getFigurasFiscais();
				
				if ((figurasICMS != null) && (figurasICMS.tamanho() > 0))
				{
					Enumeration enumFigICMS = figurasICMS.elementos();
					// All three arrays are sized from tamanho() and filled in enumeration order,
					// so i indexes the same figure in each.
					sitTrib = new String[figurasICMS.tamanho()];
					desc = new String[figurasICMS.tamanho()];
					percentual = new CSIBigDecimal[figurasICMS.tamanho()];
					
					int i = 0;
					FiguraFiscalICMS figICMS = null;
					while(enumFigICMS.hasMoreElements())
					{
						figICMS = (FiguraFiscalICMS) enumFigICMS.nextElement();
						
						sitTrib[i] = figICMS.getSituacaoTributaria();
						desc[i] = figICMS.getLocalFiscal().getLocal() + " - ";
						
						if (!(sitTrib[i].equals("F")) 
								&& !(sitTrib[i].equals("N")) && !(sitTrib[i].equals("I")))
						{	
							if (figICMS.getPercentualImposto() != null)
							{
								if (figICMS.getPercentualImposto().getPercentual() != null)
								{
									if (figICMS.getPercentualImposto().getPercentual().getPercentual() != null)
									{
										percentual[i] = figICMS.getPercentualImposto().getPercentual().getPercentual();
									}
								}
							}
						}
						else
						{
							percentual[i] = null;
						}
						desc[i] = desc[i];
						i++;
					}
				}
			}
			else if (this.getCategoriaFiscal().getTipo().equals("ISS"))
			{
				CategoriaFiscalISS catIss = (CategoriaFiscalISS) this.getCategoriaFiscal();
				ConjuntoFiguraFiscalISS figurasISS = catIss.getFigurasFiscais();
				
				if ((figurasISS != null) && (figurasISS.tamanho() > 0))
				{
					Enumeration enumFigISS = figurasISS.elementos();
					sitTrib = new String[figurasISS.tamanho()];
					desc = new String[figurasISS.tamanho()];
					percentual = new CSIBigDecimal[figurasISS.tamanho()];
					
					int i = 0;
					FiguraFiscalISS figISS = null;
					while(enumFigISS.hasMoreElements())
					{
						figISS = (FiguraFiscalISS) enumFigISS.nextElement();
						
						sitTrib[i] = figISS.getSituacaoTributaria();
						desc[i] = figISS.getLocalFiscal().getLocal() + " - ";
						
						// Same rule as the ICMS branch, applied to the ISS figures.
						if (!(sitTrib[i].equals("F")) 
								&& !(sitTrib[i].equals("N")) && !(sitTrib[i].equals("I")))
						{
							if (figISS.getPercentualImposto() != null)
							{
								if (figISS.getPercentualImposto().getPercentual() != null)
								{
									if (figISS.getPercentualImposto().getPercentual().getPercentual() != null)
									{
										percentual[i] = figISS.getPercentualImposto().getPercentual().getPercentual();
									}
								}
							}
						}
						else
						{
							percentual[i] = null;
						}
						desc[i] = desc[i];
						i++;
					}
				}
			}
			if (percentual != null)
			{
				String [] partes = new String[percentual.length];
				for (int i = 0; i < percentual.length; i++)
				{
					if (percentual[i] != null){
						partes[i] =  percentual[i] + "&";	
					}
					else
					{
						partes[i] =  sitTrib[i];
					}
					descCat = descCat + desc[i] + partes[i] + ", ";
				}
			}
			
			// Drops only the last character of descCat and wraps the rest as type-[...]. For
			// example, ICMS with descCat "X - I, " gives "ICMS-[X - I,]".
			descFinal = descricaoCat + "-" + "[" + (descCat.length() > 0 ? descCat.substring(0, (descCat.length()-1)) : descCat) + "]" ;
			CSIDebug.println("\tdesc de categoria = " + descFinal, 3);
			s.setDescricao(descFinal);
			
			// A rejected category is swallowed and simply left unset; the remaining fields are
			// still filled.
			try{
				m.setCategoriaFiscal(s);
			}
			catch (ExcecaoCategoriaFiscalInvalida e){}
			
		}
		
		if ((this.getDescricaoCompacta() != null) && (!this.getDescricaoCompacta().equals("")))
		{
			DadoString s = new DadoString();
			s.setValor(this.getDescricaoCompacta());
			// As above, a rejected short description leaves that field unset without stopping
			// getDados.
			try{
				m.setDescricaoCompacta(s);
			}
			catch (ExcecaoNomeMercadologicoInvalido e){}
		}
		
		if (this.getDescricaoCompleta() != null)
		{
			DadoString s = new DadoString();
			s.setValor(this.getDescricaoCompleta());
			m.setDescricaoCompleta(s);
		}
		
		// The parent is sent as its key, with its short description as the label.
		if (this.getMercadologicoSuperior() != null)
		{
			DadoString s = new DadoString();
			s.setValor(this.getMercadologicoSuperior().getChaveString());
			s.setDescricao(this.getMercadologicoSuperior().getDescricaoCompacta());
			m.setMercadologicoSuperior(s);
		}
		
		// Copies the level's order, whether it is the top level, and whether it enables sellers.
		if (this.getNivel() != null)
		{
			DadoInt s = new DadoInt();
			s.setValor(this.getNivel().getOrdemNivel());
			m.setNivel(s);
			
			DadoBoolean b = new DadoBoolean();
			b.setValor((this.getNivel()).eTopo());
			m.setNivelTopo(b);
			
			DadoBoolean bl = new DadoBoolean();
			bl.setValor((this.getNivel()).getHabilitaVendedores());
			m.setHabilitaVendedotes(bl);
		}
		
		CSIDebug.println("MercadologicoExtensivel::getDados()::VENDEDORES");
		CSIDebug.println("MercadologicoExtensivel::getDados()::VENDEDORES - " + this.getVendedores());
		// Reads getVendedores, the inherited set of Usuario objects, not the key set from
		// getVendedoresAssociados. Each user becomes an option marked "inclusao" carrying its key
		// and name.
		if (this.getVendedores() != null)
		{
			CSIDebug.println("MercadologicoExtensivel::getDados()::VENDEDORES (TAMANHO) - " + this.getVendedores().tamanho());
			DadoVetor r = new DadoVetor();
			Vector v = new Vector();
			Enumeration e = this.getVendedores().elementos();
			while (e.hasMoreElements())
			{
				DadoOpcaoVetor ev = new DadoOpcaoVetor();
				Usuario usu = (Usuario)e.nextElement();
				ev.setCodigo(usu.getChaveString());
				ev.setDescricao(usu.getNome());
				ev.setTipoOperacao("inclusao");
				v.addElement(ev);
				CSIDebug.println("MercadologicoExtensivel::getDados()::INCLUI VENDEDOR - " + usu.getNome());
			}
			r.setValor(v);
			m.setVendedores(r);
		}
		
		// Each visible Funcao becomes an option with its key and description, also marked
		// "inclusao".
		if (this.getVisiveis() != null)
		{
			DadoVetor r = new DadoVetor();
			Vector v = new Vector();
			Enumeration e = this.getVisiveis().elementos();
			while (e.hasMoreElements())
			{
				DadoOpcaoVetor ev = new DadoOpcaoVetor();
				Funcao funcao = (Funcao)e.nextElement();
				ev.setCodigo(funcao.getChaveString());
				ev.setDescricao(funcao.getDescricao());
				ev.setTipoOperacao("inclusao");
				v.addElement(ev);
			}
			r.setValor(v);
			m.setVisiveis(r);
		}
		
		if (this.getDataUltimaAlteracao() != null){
			DadoData alter = new DadoData();
			alter.setValor(this.getDataUltimaAlteracao());
			m.setDataUltimaAlteracao(alter);
		}
		
		if (this.getDataInicioValidade() != null){
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(this.getDataInicioValidade());
			m.setDataInicioValidade(dadoDataInicioValidade);
		}
		
		DadoCSIBigDecimal d = new DadoCSIBigDecimal();
		d.setValor(this.getMargemTeorica());
		m.setMargemTeorica(d);
		m.setNumeroVersao(this.getNumeroVersao());
		
		DadoBoolean indVenda = new DadoBoolean();
		indVenda.setValor(this.getIndVendaFunc());
		m.setIndicaVendaFunc(indVenda);
		
		DadoBoolean indPermiteAtualizarProd = new DadoBoolean();
		indPermiteAtualizarProd.setValor(this.isPermitidoAutalizaProduto());
		m.setPermiteAtualizarProduto(indPermiteAtualizarProd);
		
		CSIDebug.println("#### MercadologicoExtensivel.getDados() ##FIM##", 1);
		
		return m;
	}


	public boolean getIndVendaFunc(){
		
		// A negative ODIObjectState is treated as fields not yet loaded, so fetch fills them
		// before the array reference is read.
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		boolean [] atributosBooleanLocal = atributosBoolean;
		// The array is a separate persistent object and must be fetched before its element is
		// read.
		ObjectStore.fetch(atributosBooleanLocal);

		return atributosBooleanLocal[BOOL_POS_PERMISSAO_VDA_FUNC];
	}

	
	public void setIndVendaFunc(boolean valor){
		
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		boolean [] atributosBooleanLocal = atributosBoolean;
		// Marking the array dirty before the write lets the store save the new flag value.
		ObjectStore.dirty(atributosBooleanLocal);
		
		atributosBooleanLocal[BOOL_POS_PERMISSAO_VDA_FUNC] = valor;
	}

	/**
	 * Replaces both arrays with fresh ones: two false flags and an empty ConjuntoString in the
	 * seller slot. Whatever the old arrays held is lost, so recriaAtributosArray saves the old
	 * references first.
	 */
	private void inicializaArrays()
	{
		// Mark the persistent object as modified before replacing its arrays
		if( (this.ODIObjectState & 2) != 0 )
		{
			ObjectStore.dirty(this);
		}

		atributosBoolean = 	new boolean[2];

		atributosObject	= new Object[1];
		ObjectStore.dirty(atributosObject);
		atributosObject[OBJETCT_POS_VENDEDORES_ASSOCIADOS] = new ConjuntoString();

	}
	
	
	public boolean isPermitidoAutalizaProduto(){
		
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		// A flag array too short for index 1 reads as false here instead of throwing.
		if( this.atributosBoolean.length <= BOOL_POS_PERMISSAO_ALTER_PRODUTO )
		{
			return false;
		}
		
		boolean [] atributosBooleanLocal = atributosBoolean; 
		ObjectStore.fetch(atributosBooleanLocal);

		return atributosBooleanLocal[BOOL_POS_PERMISSAO_ALTER_PRODUTO];
	}
	
	
	// Recreates the arrays at the current size, copying over the old values
	private void recriaAtributosArray()
	{
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		// The old references must be kept before inicializaArrays overwrites the fields. The copy
		// assumes the old arrays are no longer than the new ones: two flags and one object slot.
		Object [] atributosObjectLocal = atributosObject;
		boolean[] atributosBooleanLocal = atributosBoolean;
		
		this.inicializaArrays();
		if( atributosObjectLocal != null ){
			for( int i = 0; i < atributosObjectLocal.length; i++ )
			{
				Object [] atributosObjectNovo = this.atributosObject;
				ObjectStore.fetch(atributosObjectLocal);
				ObjectStore.dirty(atributosObjectNovo);
				// Copying the old slot 0 replaces the empty set just created, so an existing
				// seller set survives.
				atributosObjectNovo[i] = atributosObjectLocal[i];
			}
		}
		
		if( atributosBooleanLocal != null ){
			for( int i = 0; i < atributosBooleanLocal.length; i++ )
			{	
				boolean [] atributosBooleanNovo = this.atributosBoolean;
				ObjectStore.fetch(atributosBooleanLocal);
				ObjectStore.dirty(atributosBooleanNovo);
				// An old one-flag array copies index 0 only, leaving index 1 false.
				atributosBooleanNovo[i] = atributosBooleanLocal[i];
			}
		}
	}	

	public void setIndPermiteAutalizaProduto(boolean valor){
		
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		// Grows a short flag array first so that index 1 exists; the copy keeps the existing sale
		// flag.
		if( this.atributosBoolean.length <= BOOL_POS_PERMISSAO_ALTER_PRODUTO )
		{
			this.recriaAtributosArray();
		}
		
		boolean [] atributosBooleanLocal = atributosBoolean;
		ObjectStore.dirty(atributosBooleanLocal);
		atributosBooleanLocal[BOOL_POS_PERMISSAO_ALTER_PRODUTO] = valor;
	}	
	
	/**
	 * Replaces the whole seller set. Passing null makes associaMercadologico and
	 * excluiVendedorAssociado do nothing.
	 */
	public void setVendedoresAssociados(ConjuntoString vendedores)
	{
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		Object [] atributosObjectLocal = atributosObject;
		ObjectStore.dirty(atributosObjectLocal);
		atributosObjectLocal[OBJETCT_POS_VENDEDORES_ASSOCIADOS] = vendedores;
	}

	public ConjuntoString getVendedoresAssociados()
	{
		if( this.ODIObjectState < 0)
		{
			ObjectStore.fetch(this);
		}
		
		Object [] atributosObjectLocal = atributosObject;
		ObjectStore.fetch(atributosObjectLocal);
		return (ConjuntoString)atributosObjectLocal[OBJETCT_POS_VENDEDORES_ASSOCIADOS];
	}

	
	/**
	 * Adds the key to the stored set in place. Each getVendedoresAssociados call fetches the
	 * object array again.
	 */
	public void associaMercadologico(String chaveUsuario)
	{
		if( this.getVendedoresAssociados() != null)
			this.getVendedoresAssociados().inclui(chaveUsuario);
	}
	
	
	public void excluiVendedorAssociado(String chave)
	{
		if( this.getVendedoresAssociados() != null)
			this.getVendedoresAssociados().deleta(chave);
	}
	
	
	/**
	 * Calls getVendedoresAssociados only for its fetch side effect, so the object array is loaded
	 * along with the superclass state.
	 */
	public void touch() {
		
		
		CSIDebug.println("MercadologicoExtensivel :: Executando metodo TOUCH :: INICIO");
		
		super.touch();
		
		this.getVendedoresAssociados();
		
		CSIDebug.println("MercadologicoExtensivel :: Executando metodo TOUCH :: FIM");
		
	}
	
	
	
	/**
	 * Indices 1 to 3 pair with the three entries of MercadologicoExtensivelClassInfo.fields in the
	 * same order. initializeContents and flushContents must keep this numbering, and each hands
	 * over to the superclass after its own fields.
	 */
	public void initializeContents(GenericObject genericObject)
	{
			MercadologicoExtensivel temp = this;
			final ClassInfo myOdiClassInfoInstance = MercadologicoExtensivel.myOdiClassInfoInstance;
			
			temp.atributosBoolean	= (boolean [])genericObject.getArrayField(1, myOdiClassInfoInstance);
			temp.atributosLong		= (long [])	genericObject.getArrayField(2, myOdiClassInfoInstance);
			temp.atributosObject	= (Object [])genericObject.getArrayField(3, myOdiClassInfoInstance);
			
			super.initializeContents(genericObject);
	}

	public void flushContents(GenericObject genericObject)
	{
			MercadologicoExtensivel temp = this;
			final ClassInfo myOdiClassInfoInstance = MercadologicoExtensivel.myOdiClassInfoInstance;
			genericObject.setArrayField(1, temp.atributosBoolean, myOdiClassInfoInstance);
			genericObject.setArrayField(2, temp.atributosLong, myOdiClassInfoInstance);
			genericObject.setArrayField(3, temp.atributosObject, myOdiClassInfoInstance);


			super.flushContents(genericObject);
	}
	
	public void clearContents()
	{
			MercadologicoExtensivel temp = this;
			
			temp.atributosBoolean = null;
			temp.atributosLong = null;
			temp.atributosObject = null;

			super.clearContents();
	}

	/**
	 * Used by MercadologicoExtensivelClassInfo.create. It skips inicializaArrays, leaving the
	 * arrays for initializeContents to fill.
	 */
	public MercadologicoExtensivel(ClassInfo ci)
	{
		super(ci);
	}

	/**
	 * Looked up once by class name; initializeContents and flushContents pass it with each field
	 * index.
	 */
	static ClassInfo myOdiClassInfoInstance= ClassInfo.get("com.fensaro.info.mercadologicos.MercadologicoExtensivel");
	
}
