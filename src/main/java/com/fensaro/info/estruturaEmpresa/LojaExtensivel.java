package com.fensaro.info.estruturaEmpresa;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.datas.ConjuntoDiaDaSemana;
import com.fensaro.info.datas.DadoOpcaoVetorDiaDaSemana;
import com.fensaro.info.datas.DiaDaSemana;
import com.fensaro.info.identificacoes.CGC;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.ExcecaoValorInvalido;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.odi.ClassInfo;
import com.odi.GenericObject;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Loja que contem atributos que nao fazem sentido em todas as lojas
 */
public class LojaExtensivel extends Loja
{
	
	private static final long serialVersionUID = -7893342919802690865L;


	/**
	 * Lista todos os atributos da tabela de atributos adicionais
	 * Os vetores sao a propria tabela fisica, e entao serializada nessas tres referencias
	 */
	private boolean[] atributosBoolean;
	/**
	 * Each array holds one kind of value: boolean flags, long numbers and object references,
	 * indexed by the POS_ constants below.
	 */
	private long[]    atributosLong;
	private Object[]  atributosObject;
	
	
	//Posicoes para o vetor de referencias a outros objetos
	//Os nomes sao auto-explicativos
	private static final int POS_VAL_TOLERANCIA_DIFERENCA_CONSISTENCIAS = 0;
	/**
	 * Object slots: 0 tolerance, 1 fiscal category, 2 week days, 3 distribution centre, 4 banner;
	 * all must stay below TAMANHO_ARRAY_OBJECT.
	 */
	private static final int POS_CATEGORIA_FISCAL = 1;
	
	//Posicoes para o vetor de valores do tipo boolean
	private static final int POS_BOOLEAN_EM_HR_VERAO = 0;
	
	//Posicoes para o vetor de referencias a outros objetos
	private static final int POS_DIAS_SEMANA = 2;
	
	//Posicoes para o vetor de valores do tipo long
	private static final int POS_LONG_PRIORIDADE    = 0;
	//Posicoes para o vetor de referencias a outros objetos
	private static final int POS_CENTRO_DISTRIBUICAO = 3;
	private static final int POS_OBJECT_BANDEIRA 	= 4;
	
	//Constantes de tamanho
	//quantidade de elementos em cada vetor 
	private static final int TAMANHO_ARRAY_OBJECT  = 5;
	/**
	 * New stores get arrays of these sizes; stored objects may hold shorter arrays, which the
	 * setters grow through recriaAtributosArray.
	 */
	private static final int TAMANHO_ARRAY_BOOLEAN = 1;
	private static final int TAMANHO_ARRAY_LONG    = 1;
	
	//ClassInfo do ODI para esta classe
	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.estruturaEmpresa.LojaExtensivel");
	
	
	public LojaExtensivel(String codigoLoja, CGC cgc, String nome, String nomeFantasia,
			  String numeroIpSp, int portaSp) throws ExcecaoDadoInvalido, ExcecaoValorInvalido
	{
		super(codigoLoja, cgc, nome, nomeFantasia, numeroIpSp, portaSp);
		// The arrays must exist before any setter runs, so they are built right after the Loja
		// constructor.
		inicializaAtributosFisicos();
	}
	public LojaExtensivel(String codigoLoja, CGC cgc, String nome, String nomeFantasia,
			              String numeroIpSp, int portaSp, CSIBigDecimal valTolerancia,
			              String codCatFiscal) throws ExcecaoDadoInvalido, ExcecaoValorInvalido
	{
		this(codigoLoja, cgc, nome, nomeFantasia, numeroIpSp, portaSp);
		setToleranciaDiferencaConsistencias(valTolerancia);
		setCodigoCategoriaFiscal(codCatFiscal);
	}
	public String getCodigoCategoriaFiscal()
	{
		//fetch do objeto e fetch do array
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		
	    Object[] atributosObjectLocal = atributosObject;
		
		// The array is a persistent object of its own and has to be fetched separately from the
		// store that holds it.
		com.odi.ObjectStore.fetch(atributosObjectLocal);
		// Unlike the setters, this does not check the array length; slot 1 exists in every array
		// built by this class.
		return (String)atributosObjectLocal[POS_CATEGORIA_FISCAL];
	}
	/* 
	 * (non-Javadoc)
	 * @see com.fensaro.info.estruturaEmpresa.Loja#getDados()
	 */
	public DadosGerais getDados()
	{
		// Adds the extension attributes to the data built by Loja; the cast assumes Loja.getDados
		// returns a DadosLoja.
		DadosLoja dadosLoja= (DadosLoja) super.getDados();
		
		//Coloca tolerancia 
		DadoCSIBigDecimal dadoCSiBigDecimal = new DadoCSIBigDecimal();
		dadoCSiBigDecimal.setValor(getToleranciaDiferencaConsistencias());
		dadosLoja.setToleranciaDiferencaConsistencias(dadoCSiBigDecimal);
		
		//Coloca categoria fiscal				
		DadoString dadoString = new DadoString();		
		dadoString = new DadoString();	
		dadoString.setValor(getCodigoCategoriaFiscal());
		dadosLoja.setCodCategoriaFiscal(dadoString);			
		 
		//Dias Validos
		DadoVetor cds= new DadoVetor();		

		Vector vcds = new Vector();
		
		// With no week-day set stored, an empty vector is still sent, so dias validos is never
		// left unset.
		if(getConjuntoDiasSemana()!=null)
		{
			Enumeration ecds = getConjuntoDiasSemana().elementos();
		    
		    while(ecds.hasMoreElements())
		    { 
		    	DadoOpcaoVetorDiaDaSemana dOpcaoVetorDia = null;
				//pega o dia da semana
		        DiaDaSemana dia = (DiaDaSemana)ecds.nextElement();
		    	dOpcaoVetorDia = new DadoOpcaoVetorDiaDaSemana();
				dOpcaoVetorDia.setValor(dia);
				vcds.addElement(dOpcaoVetorDia);    			
		    }
		}    		
		cds.setValor(vcds);    			    		
		dadosLoja.setDiasValidos(cds);		
		
		DadoString dadoStrCd = new DadoString();
				
		dadoStrCd.setValor(getCentroDistribuicao());
		
		dadosLoja.setCentroDistribuicao(dadoStrCd);
		
		DadoBoolean dadoBooleanEmHV = new DadoBoolean();
		dadoBooleanEmHV.setValor(isEmHorarioVerao());
		dadosLoja.setEmHorarioVerao(dadoBooleanEmHV);
		
		return dadosLoja;
	}
	

	public CSIBigDecimal getToleranciaDiferencaConsistencias()
	{
		
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
		
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.fetch(atributosObjectLocal);
		return (CSIBigDecimal)atributosObjectLocal[POS_VAL_TOLERANCIA_DIFERENCA_CONSISTENCIAS];		
	}
	
	
	
	/** 
	   * Rotina de inicializacao dos atributos fisicos
	   * Inicializa os tres vetores para a alocacao fisica
	   *
	   */
	  private void inicializaAtributosFisicos()
	  {		
	    // Bit 2 of ODIObjectState marks the object as persistent, so it is marked dirty before its
	    // array fields are replaced.
	    if ((ODIObjectState & 2) != 0)
	    {
	      com.odi.ObjectStore.dirty(this);
	    }
	    			
		atributosObject = new Object[TAMANHO_ARRAY_OBJECT];
		atributosBoolean = new boolean[TAMANHO_ARRAY_BOOLEAN];
		atributosLong = new long[TAMANHO_ARRAY_LONG];
    
	  }
	


	
	public void setCodigoCategoriaFiscal(String codCategoriaFiscal)
	{
		//fetch do objeto e do array fisico
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		// The array is marked dirty before it is written so the store saves the change at commit.
		com.odi.ObjectStore.dirty(atributosObjectLocal);
		atributosObjectLocal[POS_CATEGORIA_FISCAL] = codCategoriaFiscal;
		
	}
	public void setToleranciaDiferencaConsistencias(CSIBigDecimal newTolerancia)
	{


		//fetch do objeto e fetch do array
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.dirty(atributosObjectLocal);
		atributosObjectLocal[POS_VAL_TOLERANCIA_DIFERENCA_CONSISTENCIAS] = newTolerancia;
		
		
	}
	public static void main(String[] args)
	{
		ConcentradorCadastrosComponente concCad = new ConcentradorCadastrosComponente();
		try
		{
			concCad.getCadastroBancoLojas().beginTransaction(7);
			// Sample run: reads store "0054", sets its distribution centre to "10" and commits,
			// rolling back on any error.
			LojaExtensivel loja = (LojaExtensivel)concCad.getCadastroLoja().busca(new ChaveString("0054"));
			loja.setCentroDistribuicao("10");
			System.out.println("loja.getCentroDistribuicao(): " + loja.getCentroDistribuicao());	
			System.out.println("loja.getCodigoCategoriaFiscal(): " + loja.getCodigoCategoriaFiscal());	
			concCad.getCadastroBancoLojas().commitTransaction();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			try{
				concCad.getCadastroBancoLojas().rollbackTransaction();
			}catch(Exception ee){ee.printStackTrace();}
		}
	}
	public void touch()
	{
		super.touch();
		
		// Reading these values loads the array and its referenced objects while the transaction is
		// still open.
		getCodigoCategoriaFiscal();
		
		if (getToleranciaDiferencaConsistencias() != null)
		{
			getToleranciaDiferencaConsistencias().touch();
		}
	}
	
	public void setCentroDistribuicao(String cd)
	{
			
			//fetch do objeto e fetch do array
			if(ODIObjectState < 0)
			{
				com.odi.ObjectStore.fetch(this);
		    }
		    
		    // Arrays saved before slot 3 existed are shorter, so they are grown before the write;
		    // e.g. a 2-slot array becomes 5 slots.
		    if(atributosObject.length <= POS_CENTRO_DISTRIBUICAO)
		    {
		    	recriaAtributosArray();
		    }
		    
		    Object[] atributosObjectLocal = atributosObject;
			
			com.odi.ObjectStore.dirty(atributosObjectLocal);
			atributosObjectLocal[POS_CENTRO_DISTRIBUICAO] = cd;
	}
	
	public String getCentroDistribuicao( )
	{
		//fetch do objeto e fetch do array
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.fetch(atributosObjectLocal);
		
		// No length check is made here, so on an array shorter than 4 slots this throws
		// ArrayIndexOutOfBoundsException.
		return (String)atributosObjectLocal[POS_CENTRO_DISTRIBUICAO];
	}
	
	/**
	 * Rotina que retorna o conjunto dias validos.
	 */
	public ConjuntoDiaDaSemana getConjuntoDiasSemana()
	{
		//fetch do objeto e do array fisico
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.fetch(atributosObjectLocal);

		return (ConjuntoDiaDaSemana)atributosObjectLocal[POS_DIAS_SEMANA];
	}
	
	/**
	 * Rotina de obtencao do status Em Horario de Verao
	 */
	public boolean isEmHorarioVerao()
	{
		//fetch do objeto e do array fisico
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    boolean atributosBooleanLocal[] = atributosBoolean;
		
		com.odi.ObjectStore.fetch(atributosBooleanLocal);
		
		//retorna o primeiro elemento pois eh um array somente com ele
		return atributosBooleanLocal[POS_BOOLEAN_EM_HR_VERAO];
	}
	
	
	/**
	 * Recria os arrays fisicos com os tamanhos atuais e copia para eles
	 * os valores dos arrays antigos
	 */
	private void recriaAtributosArray()
	{
		// Grows all three arrays to the current sizes, keeping existing values at the same
		// indexes; new slots are null, false or 0.
		int i =0;
		//variaveis temporarias
	    Object[] atributosObjectTmp 	= null; 
	    Object[] atributosObjectLocal 	= null;
	    long[] atributosLongTmp = null;
	    long[] atributosLongLocal = null;
	    boolean atributosBooleanTmp[] = null;
	    boolean atributosBooleanLocal[] = null;
	    
		//fetch do objeto e do array fisico
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
		//aloca apontadores para os vetores
	    atributosObjectTmp = atributosObject;
		atributosLongTmp   = atributosLong;
		atributosBooleanTmp = atributosBoolean;
			
		//inicializa os vetores
	    inicializaAtributosFisicos();
	    
	    //copia referencia do vetor: object
	    if(atributosObjectTmp != null)
	    {	    
		// The loop stops at the old length, so only existing values are copied and extra new slots
		// keep their defaults.
		for(i=0; i < atributosObjectTmp.length; i++)
		{
				//pega proximo elemento do array
				atributosObjectLocal = atributosObjectTmp;
				com.odi.ObjectStore.fetch(atributosObjectLocal);
				Object temp = atributosObjectLocal[i];
				
				atributosObjectLocal = atributosObject;
				com.odi.ObjectStore.dirty(atributosObjectLocal);
				atributosObjectLocal[i] = temp;
		    }
	    }
	    //copia referencia do vetor: long
	    if(atributosLongTmp != null)
	    {	    
		    for(i=0; i < atributosLongTmp.length; i++)
		    {
		    		//pega proximo elemento do array
		    		atributosLongLocal = atributosLongTmp;
					com.odi.ObjectStore.fetch(atributosLongLocal);
					long temp = atributosLongLocal[i];
					
					atributosLongLocal = atributosLong;
					com.odi.ObjectStore.dirty(atributosLongLocal);
					atributosLongLocal[i] = temp;
		    }
	    }
	    //copia referencia do vetor: boolean
	    if(atributosBooleanTmp != null)
	    {	    
		    for(i=0; i < atributosBooleanTmp.length; i++)
		    {
		    		//pega proximo elemento do array
		    		atributosBooleanLocal = atributosBooleanTmp;
					com.odi.ObjectStore.fetch(atributosBooleanLocal);
					boolean temp = atributosBooleanLocal[i];
					
					atributosBooleanLocal = atributosBoolean;
					com.odi.ObjectStore.dirty(atributosBooleanLocal);
					atributosBooleanLocal[i] = temp;
		    }
	    }
	}
	


	public void setConjuntoDiasSemana(ConjuntoDiaDaSemana conjDiasSemana)
	{
			
		//fetch do objeto
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    
	    if(atributosObject.length <= POS_DIAS_SEMANA)
	    {
	    	recriaAtributosArray();
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.dirty(atributosObjectLocal);
		atributosObjectLocal[POS_DIAS_SEMANA] = conjDiasSemana;
		
	}
	/**
	 * Rotina de atualizacao do estado da Loja.
	 * Muda se a loja esta em horario de verao
	 * @param emHorarioVerao
	 */
	public void setEmHorarioVerao(boolean emHorarioVerao)
	{
		//fetch da informacao
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
	    }
	    /*Podem haver problemas com os arrays de indices
	     ja que o indice pode nao estar disponivel para
	     a criacao. Para isto devemos verificar se eh possivel acrescentar
	     o indice*/
	    if(atributosBoolean.length <= POS_BOOLEAN_EM_HR_VERAO)
		{
	    	recriaAtributosArray();
	    }
	    
	  //aloca o primeiro fisico como local, pois eh um vetor somente com um elemento
		boolean atributosBooleanLocal[] = atributosBoolean;
		
		com.odi.ObjectStore.dirty(atributosBooleanLocal);
		
		atributosBooleanLocal[POS_BOOLEAN_EM_HR_VERAO] = emHorarioVerao;
	}

	/**
	 * Retorna a prioridade da loja.
	 * @return prioridade da loja  
	 */
	public int getPrioridade()
	{
		int retorno = 0;
		if(ODIObjectState < 0)
		{
			com.odi.ObjectStore.fetch(this);
		}
	    
	    long atributosLongLocal[] = atributosLong;		
		com.odi.ObjectStore.fetch(atributosLongLocal);
		
		// The stored long is narrowed to int, so values outside the int range would wrap.
		retorno = (int)atributosLongLocal[POS_LONG_PRIORIDADE];
		
		return retorno;
	}
	
	
	/**
	 * Seta a prioridade da loja.
	 * 
	 */
	public void setPrioridade(int prioridade)
	{
		if(ODIObjectState < 0) {//fetch da informacao
			com.odi.ObjectStore.fetch(this);
	    }
	    /*Podem haver problemas com os arrays de indices
	     ja que o indice pode nao estar disponivel para
	     a criacao. Para isto devemos verificar se eh possivel acrescentar
	     o indice*/
	    if(atributosLong.length <= POS_LONG_PRIORIDADE){
	    	recriaAtributosArray();
	    }
	    
	  //aloca o primeiro fisico
	    long atributosLongLocal[] = atributosLong;		
		com.odi.ObjectStore.dirty(atributosLongLocal);
		
		atributosLongLocal[POS_LONG_PRIORIDADE] = prioridade;
	}	

	/**
	 * Recupera a bandeira da loja
	 */
	public String getBandeira(){
				
		//fetch da informacao
		if(ODIObjectState < 0){
			com.odi.ObjectStore.fetch(this);
	    }
	    // Even the getter grows a short array, so reading the banner may dirty the object and
	    // change what it stores.
	    if(atributosObject.length <= POS_OBJECT_BANDEIRA){
	    	
	    	  recriaAtributosArray();
	    }
	    
	    Object[] atributosObjectLocal = atributosObject;
		
		com.odi.ObjectStore.fetch(atributosObjectLocal);
		
		return (String)atributosObjectLocal[POS_OBJECT_BANDEIRA];
	}
	
	/**
	 * Setta a bandeira da loja. 
	 * @param band
	 */
	public void setBandeira(String band){
		   
		/*Podem haver problemas com os arrays de indices
	     ja que o indice pode nao estar disponivel para
	     a criacao. Para isto devemos verificar se eh possivel acrescentar
	     o indice*/
		//fetch da informacao
		if(ODIObjectState < 0) {		
			com.odi.ObjectStore.fetch(this);
	    }		
	    if(atributosObject.length <= POS_OBJECT_BANDEIRA){	    	
	    	recriaAtributosArray();
	    }
				
		Object[] atributosObjectLocal = atributosObject;
		com.odi.ObjectStore.dirty(atributosObjectLocal);		
		atributosObjectLocal[POS_OBJECT_BANDEIRA] = band;
	}
	
	
	/** Fill this Java persistent aware object with the data
	 * from the GenericObject representing the instance.
	 *
	 */
	public void initializeContents(GenericObject gobj) {
		// Field numbers 1-3 follow the order in LojaExtensivelClassInfo; Loja's own fields are
		// loaded by the super call.
		atributosBoolean		= (boolean[])	gobj.getArrayField(1, myOdiClassInfoInstance);
		atributosLong			= (long[])		gobj.getArrayField(2, myOdiClassInfoInstance);
		atributosObject			= (java.lang.Object[])	gobj.getArrayField(3, myOdiClassInfoInstance);
		
		super.initializeContents(gobj);
	}
	

	
   
	/** Put the contents of this Loja persistent
    * aware object back into the generic object.
    */
	public void flushContents(GenericObject gobj) {
		
		// Must use the same numbering as initializeContents, or values would be written into the
		// wrong fields.
		gobj.setArrayField(1,atributosBoolean, myOdiClassInfoInstance);
		gobj.setArrayField(2,atributosLong, myOdiClassInfoInstance);
		gobj.setArrayField(3,atributosObject, myOdiClassInfoInstance);
		
		super.flushContents(gobj);
	}
   
	
	/** Null out the contents of the object, since it has been flushed
	 * out of the virtual memory.
	 *
	 */
	public void clearContents() {
		// Dropping the references lets the arrays be fetched again when the object is next used.
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		
		super.clearContents();
	}

	
	/** For use in ODI's extension API */
	public LojaExtensivel(ClassInfo ci) {
		super(ci);
	}

	

}
