/*
 * Extends a fixed-installment payment plan with extra attributes held in three positional arrays
 * (booleans, longs and objects) that live in an ObjectStore persistent store. Each accessor first
 * fetches the object and the relevant array, and each setter marks the array dirty before writing,
 * growing stored arrays through recriaAtributosArray when they are too short. The object slots
 * hold two optional collections of due dates, fixed ones and variable ones with IOF, which are
 * created on first insertion. Installment schedules are built either by percentage-per-installment
 * with a rounding correction (calculaParcelas) or, when a general parameter enables it, by a
 * multiplication factor with a retry-by-one-cent loop (calculaParcelasFatorMultiplicacao).
 * getDados copies everything into a transfer object, and initializeContents, flushContents and
 * clearContents move the three arrays to and from the store.
 */
package com.fensaro.info.planosPagamentos;

import com.fensaro.info.constantes.Constante;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.DataVenc;
import com.fensaro.info.datas.DiasMesesVenc;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.datas.ExcecaoVencimentoInvalido;
import com.fensaro.info.datas.Periodo;
import com.fensaro.info.datas.Vencimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoLong;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorStringDuplo;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoCSIBigDecimalInvalido;
import com.fensaro.services.exceptions.ExcecaoInteiroInvalido;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.internationalization.ParametrosInternacionalizacao;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Procedimentos;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.Arrays;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Plano de parcelas com numero de parcelas predefinidas.
 * Cada plano tem uma quantidade de parcelas (e vencimentos desta parcela 
 * respeitadas).
 */
public class PlanoNumeroParcelasFixasExtensivel extends PlanoNumeroParcelasFixas {
	private static final long serialVersionUID = 7875231222355483987L;
	
	/**
	 * Flags addressed by the POS_BOOLEAN_ constants; created with length 2 by
	 * inicializaAtributosFisicos, so every index constant below 2 is valid for new objects.
	 */
	private boolean [] atributosBoolean;
		private static final int POS_BOOLEAN_VCTO_VARIAVEL = 0;
		private static final int POS_BOOLEAN_ENTRADA_IGUAL_PARCELAS = 1;
	/**
	 * Numeric attributes addressed by the POS_LONG_ constants, created with length 5; getters
	 * narrow the stored long to int, so values set through the int setters round-trip unchanged.
	 */
	private long [] atributosLong;
		private static final int POS_LONG_VCTO_VARIAVEL_DIAS_MIN = 0;
		private static final int POS_LONG_VCTO_VARIAVEL_DIAS_MAX = 1;
		private static final int POS_LONG_VCTO_VARIAVEL_DIAS_PADRAO = 2;
		private static final int POS_LONG_NUMERO_CICLOS = 3;
		private static final int POS_LONG_MODALIDADE_JUROS = 4;
	/**
	 * Slot 0 holds the fixed due-date collection and slot 1 the variable IOF due-date collection;
	 * either may be null until the first inclui call creates it.
	 */
	private Object [] atributosObject;
		private static final int POS_VENCIMENTO_FIXO = 0;
		private static final int POS_VENCIMENTO_VARIAVEL_IOF = 1;		

	/**
	 * Interest-mode codes and their display texts, meant for the value kept at
	 * POS_LONG_MODALIDADE_JUROS through setModalidadeJuros.
	 */
	public static final int MOD_JUROS_NAO_APLICA = 0;
		public static final String DESC_MOD_JUROS_NAO_APLICA = "Não se aplica";
	public static final int MOD_JUROS_CARENCIA_CDC = 1;
		public static final String DESC_MOD_JUROS_CARENCIA_CDC = "Juros Carencia CDC";
	public static final int MOD_JUROS_PRO_RATA_COM_IOF = 2;
		public static final String DESC_MOD_JUROS_PRO_RATA_COM_IOF = "Juros Pró-Rata com IOF";
	public static final int MOD_JUROS_PRO_RATA_SEM_IOF = 3;
		public static final String DESC_MOD_JUROS_PRO_RATA_SEM_IOF = "Juros Pró Rata sem IOF";

   /**
    * Persistent class descriptor passed to the getArrayField and setArrayField calls when the
    * three arrays are loaded or written.
    */
   static ClassInfo myOdiClassInfoInstance = ClassInfo.get( "com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixasExtensivel" );
   
	public PlanoNumeroParcelasFixasExtensivel
		(String nomePlano, int codigoPlano, ConjuntoFormaComprovante formas, 
		int baseCalculoAcrescimo, Constante tipoJuros, int carenciaJuros, 
		Parcela parcela)
		throws ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido,
				ExcecaoFormaComprovanteInvalido,
				ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido,
				ExcecaoCarenciaInvalida, ExcecaoParcelaInvalida, ExcecaoObjetoJaExistente
	{
		super(nomePlano, codigoPlano, formas, baseCalculoAcrescimo, tipoJuros, carenciaJuros, parcela);
		// The arrays must exist before any getter or setter runs, since those index them without a
		// null check.
		inicializaAtributosFisicos();
	} 

	public PlanoNumeroParcelasFixasExtensivel
		(String nomePlano, int codigoPlano, FormaComprovante forma, 
		int baseCalculoAcrescimo, Constante tipoJuros, int carenciaJuros, 
		Parcela parcela)
		throws ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido,
				ExcecaoFormaComprovanteInvalido,
				ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido,
				ExcecaoCarenciaInvalida, ExcecaoParcelaInvalida, ExcecaoObjetoJaExistente
	{
		super(nomePlano, codigoPlano, forma, baseCalculoAcrescimo, tipoJuros, carenciaJuros, parcela);
		inicializaAtributosFisicos();
	} 	
	
	public PlanoNumeroParcelasFixasExtensivel
		(String nomePlano, int codigoPlano, Periodo periodo, FormaComprovante forma, 
		 int baseCalculoAcrescimo, Constante tipoJuros, int carenciaJuros, 
		 Parcela parcela)
		throws ExcecaoNomeInvalido, ExcecaoValorMaximoInvalido, ExcecaoValorMinimoInvalido,
				ExcecaoElementoFluxoInvalido, ExcecaoFormaComprovanteInvalido,
				ExcecaoBaseCalculoInvalida, ExcecaoTipoJurosInvalido,
				ExcecaoCarenciaInvalida, ExcecaoParcelaInvalida, ExcecaoObjetoJaExistente
	{
		super(nomePlano,codigoPlano,periodo,forma, baseCalculoAcrescimo, tipoJuros, carenciaJuros, parcela);
		inicializaAtributosFisicos();
	}
	
	/** 
	 * Retorna o vencimento
	 */
	public ConjuntoPlanosAPrazoVencimentoVariavelIOF getVencimentosVariavelIOF()
	{
		try
		{
			// A negative state means the object's fields are not yet loaded from the store, so it
			// is fetched before atributosObject is read.
			if (ODIObjectState < 0) 
				ObjectStore.fetch( this );
		
			ObjectStore.fetch( atributosObject );
			return (ConjuntoPlanosAPrazoVencimentoVariavelIOF) atributosObject[POS_VENCIMENTO_VARIAVEL_IOF];
		}
		catch(Exception e)
		{
			// Any failure, including a missing array, yields null, so callers cannot tell an
			// absent collection from one that failed to load.
			return null;
		}
	}
	
	/** 
	 * Inclui o vencimento 
	 */
	public void incluiVencimentoIOF( VencimentoVariavelIOF vecimento )
		throws ExcecaoObjetoJaExistente, ExcecaoVencimentoInvalido
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		if(vecimento == null)
			throw new ExcecaoVencimentoInvalido();
		// The collection is created lazily on the first insertion; the array is marked dirty
		// before the slot is written so the store records the change.
		if(getVencimentosVariavelIOF() == null)
		{
			ObjectStore.dirty( atributosObject );
			atributosObject[POS_VENCIMENTO_VARIAVEL_IOF] = new ConjuntoPlanosAPrazoVencimentoVariavelIOF();
		}
		// Exceptions thrown by the collection's inclui, declared here as ExcecaoObjetoJaExistente,
		// propagate to the caller.
		getVencimentosVariavelIOF().inclui(vecimento);
	}
	
	/** 
	 * Exclui o vencimento 
	 */
	public void excluiVencimentoIOF(int carencia)
	{
		try
		{
			// Entries are keyed by carencia, so the integer passed here must match the carencia of
			// the stored entry; when no collection exists the null access is caught by the generic
			// handler below and only logged.
			getVencimentosVariavelIOF().deleta( new ChaveInteira(carencia) );
		}
		catch (ExcecaoObjetoInexistente eoi) 
		{
			CSIDebug.println("PlanoNumeroParcelasFixasExtensivel::excluiVencimentoIOF::Carencia "+carencia+" não encontrada.");
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/** 
	 * Altera o vencimento 
	 */
	public void setVencimentosVariavelIOF( ConjuntoPlanosAPrazoVencimentoVariavelIOF novo )
	{
		try
		{
			if (ODIObjectState < 0) 
				ObjectStore.fetch( this );		
		
			// Replaces the whole collection reference; passing null removes every variable IOF due
			// date at once.
			ObjectStore.dirty( atributosObject );		
			atributosObject[POS_VENCIMENTO_VARIAVEL_IOF] = novo;
		}
		catch( Exception e )
		{
			CSIDebug.println(e);
		}
	}

	/** 
	 * Retorna o vencimento
	 */
	public ConjuntoPlanosAPrazoVencimentoFixo getVencimentosFixo()
	{
		try
		{
			if (ODIObjectState < 0) 
				ObjectStore.fetch( this );
		
			ObjectStore.fetch( atributosObject );
			return (ConjuntoPlanosAPrazoVencimentoFixo) atributosObject[POS_VENCIMENTO_FIXO];
		}
		catch(Exception e)
		{
			return null;
		}
	}
	
	/** 
	 * Inclui o vencimento 
	 */
	public void incluiVencimentoFixo( VencimentoFixo vecimento )
		throws ExcecaoObjetoJaExistente, ExcecaoVencimentoInvalido
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		if(vecimento == null)
			throw new ExcecaoVencimentoInvalido();
		// Same lazy creation as incluiVencimentoIOF, but for slot POS_VENCIMENTO_FIXO.
		if(getVencimentosFixo() == null)
		{
			ObjectStore.dirty( atributosObject );
			atributosObject[POS_VENCIMENTO_FIXO] = new ConjuntoPlanosAPrazoVencimentoFixo();
		}
		getVencimentosFixo().inclui(vecimento);
	}
	
	/** 
	 * Exclui o vencimento 
	 */
	public void excluiVencimentoFixo(Periodo periodo)
	{
		try
		{
			// Fixed due dates are keyed by their Periodo; a missing key is logged rather than
			// reported to the caller.
			getVencimentosFixo().deleta( new ChaveVencimentoFixo(periodo) );
		}
		catch (ExcecaoObjetoInexistente eoi) 
		{
			CSIDebug.println("PlanoNumeroParcelasFixasExtensivel::excluiVencimentoFixo::Periodo "+periodo+" não encontrada.");
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}
	
	/** 
	 * Altera o vencimento 
	 */
	public void setVencimentosFixo( ConjuntoPlanosAPrazoVencimentoFixo novo )
	{
		try
		{
			if (ODIObjectState < 0) 
				ObjectStore.fetch( this );			
		
			ObjectStore.dirty( atributosObject );
			atributosObject[POS_VENCIMENTO_FIXO] = novo;
		}
		catch(Exception e)
		{
			CSIDebug.println(e);
		}
	}

	/** 
	 * Retorna a propriedade do vencimento variável
	 */
	public boolean getVctoVariavel() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosBoolean );
		return atributosBoolean[POS_BOOLEAN_VCTO_VARIAVEL];
	}

	/**	 
	 * Atualiza a propriedade do vencimento variável
	 */
	public void setVctoVariavel(boolean vctoVariavel) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		// Objects stored with a shorter array would fail the write with an index error, so the
		// arrays are rebuilt at full size first, keeping existing values.
		if(atributosBoolean.length <= POS_BOOLEAN_VCTO_VARIAVEL)
			recriaAtributosArray();

		ObjectStore.dirty( atributosBoolean );
		atributosBoolean[POS_BOOLEAN_VCTO_VARIAVEL] = vctoVariavel;
	}

	/** 
	 * Retorna a propriedade de entrada igual às parcelas
	 */
	public boolean getEntradaIgualParcelas() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosBoolean );
		return atributosBoolean[POS_BOOLEAN_ENTRADA_IGUAL_PARCELAS];
	}

	/**	 
	 * Atualiza a propriedade de entrada igual às parcelas
	 */
	public void setEntradaIgualParcelas(boolean entradaIgualParcelas) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		if(atributosBoolean.length <= POS_BOOLEAN_ENTRADA_IGUAL_PARCELAS)
			recriaAtributosArray();

		ObjectStore.dirty( atributosBoolean );
		atributosBoolean[POS_BOOLEAN_ENTRADA_IGUAL_PARCELAS] = entradaIgualParcelas;
	}
	
	/** 
	 * Retorna o vencimento variavel dias min
	 */
	public int getVctoVariavelDiasMin() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosLong );
		// The stored long is cast to int; setVctoVariavelDiasMin only writes int values, so no
		// truncation occurs for values written through it.
		return (int)atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_MIN];
	}

	/**	 
	 * Atualiza o vencimento variável dias minimo
	 */
	public void setVctoVariavelDiasMin(int vctoVariavelDiasMin) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		// Same growth check as the other setters: recriaAtributosArray rebuilds all three arrays,
		// not only atributosLong.
		if(atributosLong.length <= POS_LONG_VCTO_VARIAVEL_DIAS_MIN)
			recriaAtributosArray();

		ObjectStore.dirty( atributosLong );
		atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_MIN] = vctoVariavelDiasMin;
	}

	/** 
	 * Retorna o vencimento variavel dias max
	 */
	public int getVctoVariavelDiasMax() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosLong );
		return (int)atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_MAX];
	}

	/**	 
	 * Atualiza o vencimento variável dias maximo
	 */
	public void setVctoVariavelDiasMax(int vctoVariavelDiasMax) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		if(atributosLong.length <= POS_LONG_VCTO_VARIAVEL_DIAS_MAX)
			recriaAtributosArray();

		ObjectStore.dirty( atributosLong );
		atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_MAX] = vctoVariavelDiasMax;
	}
	
	/** 
	 * Retorna o vencimento variavel dias padrao
	 */
	public int getVctoVariavelDiasPadrao() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosLong );
		return (int)atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_PADRAO];
	}

	/**	 
	 * Atualiza o vencimento variável dias padrao
	 */
	public void setVctoVariavelDiasPadrao(int vctoVariavelDiasPadrao) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		if(atributosLong.length <= POS_LONG_VCTO_VARIAVEL_DIAS_PADRAO)
			recriaAtributosArray();

		ObjectStore.dirty( atributosLong );
		atributosLong[POS_LONG_VCTO_VARIAVEL_DIAS_PADRAO] = vctoVariavelDiasPadrao;
	}

	/**
	 * Retorna o número de ciclos.
	 */ 
	public int getNumeroCiclos() 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		ObjectStore.fetch( atributosLong );
		return (int)atributosLong[POS_LONG_NUMERO_CICLOS];
	}

	/**	 
	 * Atualiza o número de ciclos
	 */
	public void setNumeroCiclos(int numeroCiclos) 
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		if (atributosLong.length <= POS_LONG_NUMERO_CICLOS)
			recriaAtributosArray();

		ObjectStore.dirty( atributosLong );
		atributosLong[POS_LONG_NUMERO_CICLOS] = numeroCiclos;
	}

	/**
	 * Método que retorna a modalidade do juros, ou -1 se o atributo não existir.
	 */
	public int getModalidadeJuros()
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );

		// Unlike the other getters, this one tolerates a null or short array by returning -1,
		// which is outside the MOD_JUROS_ codes 0 to 3; for example an array of length 4 gives 3 <
		// 4 and returns -1.
		if (atributosLong == null  || (atributosLong.length-1) < POS_LONG_MODALIDADE_JUROS)
			return -1;
		else
		{
			ObjectStore.fetch( atributosLong );
			return (int)atributosLong[POS_LONG_MODALIDADE_JUROS];
		}
	}

	/**
	 * Método que atualiza a modalidade do juros.
	 */
	public void setModalidadeJuros(int modalidadeJuros)
	{
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		if(atributosLong.length <= POS_LONG_MODALIDADE_JUROS)
			recriaAtributosArray();

		ObjectStore.dirty( atributosLong );
		// No range check is made, so any int, not only the MOD_JUROS_ codes, is stored.
		atributosLong[POS_LONG_MODALIDADE_JUROS] = modalidadeJuros;			
	}

	public PlanoPagamento backup() 
	{
		return null;
	}
	
	public int getTipo() 
	{
		return 0;
	}	

	/**
	 * @see com.fensaro.info.planosPagamentos.PlanoNumeroParcelasFixas#getDadosComuns(DadosPlanoPagamento)
	 */
	protected DadosPlanoPagamento getDadosComuns(DadosPlanoPagamento d) 
	{    
		// With a null argument nothing is filled and null is returned; otherwise the object
		// returned by the superclass must be a DadosPlanosAPrazo or the cast fails.
		DadosPlanosAPrazo dados = null;
		if (d != null)
		{
		    d = super.getDadosComuns(d);    
		    dados = (DadosPlanosAPrazo) d;

		    DadoBoolean dadoEntradaIgualParcelas = new DadoBoolean();
		    dadoEntradaIgualParcelas.setValor(getEntradaIgualParcelas());
		    dados.setEntradaIgualParcelas(dadoEntradaIgualParcelas);
		}
		return dados;
	}
	
	private void inicializaAtributosFisicos()
	{
		// Marks this object as modified when the persistence state has that bit set, so the newly
		// assigned arrays are written back to the store.
		if ((ODIObjectState & 2) != 0)
			ObjectStore.dirty( this );

		// Sizes match the position constants: 2 object slots, 2 flags and 5 longs; adding a
		// position constant requires enlarging the matching array here.
		atributosObject 	= new Object[2];
		atributosBoolean 	= new boolean[2];
		atributosLong 		= new long[5];
	}
	
	/**
	 * Recria {@link #atributosLong}, {@link #atributosBoolean} 
	 * e {@link #atributosObject}.
	 */
	private void recriaAtributosArray()
	{
		// Keeps references to the current arrays, lets inicializaAtributosFisicos replace them
		// with full-size empty ones, and then copies each old element into the same index, so
		// values persisted before a position was added survive the resize.
		if (ODIObjectState < 0) 
			ObjectStore.fetch( this );
		
		Object [] atributosObjectOld    = atributosObject;
		boolean[] atributosBooleanOld   = atributosBoolean;
		long   []atributosLongOld	    = atributosLong;
		inicializaAtributosFisicos();

		if(atributosObjectOld != null)
			for(int i=0; i<atributosObjectOld.length; i++)
			{
				// Each old array is fetched before reading and each new one dirtied before
				// writing, as every other accessor here does.
				ObjectStore.fetch( atributosObjectOld );
				ObjectStore.dirty( atributosObject );
				atributosObject[i] = atributosObjectOld[i];
			}

		if(atributosBooleanOld != null)
			for(int i=0; i<atributosBooleanOld.length; i++)
			{
				ObjectStore.fetch( atributosBooleanOld );
				ObjectStore.dirty( atributosBoolean );
				atributosBoolean[i] = atributosBooleanOld[i];
			}
		
		if(atributosLongOld != null)
			for(int i=0; i<atributosLongOld.length; i++)
			{
				ObjectStore.fetch( atributosLongOld );
				ObjectStore.dirty( atributosLong );
				atributosLong[i] = atributosLongOld[i];
			}
	}
	
	public DadosGerais getDados(){
		// Starts from the superclass data and overwrites or adds the installments, factor and
		// extended attributes.
		DadosPlanoNumeroParcelasFixas dados = (DadosPlanoNumeroParcelasFixas)super.getDados();
		if(getParcelas() != null){
			DadoVetor dv = new DadoVetor();
			Vector v = new Vector();
			Parcela pav;
			DadoOpcaoVetorParcela dOpcaoParcela;
			Enumeration e = getParcelas().elementos();
			while(e.hasMoreElements()){
				pav = (Parcela)e.nextElement();
				dOpcaoParcela = new DadoOpcaoVetorParcela();
				dOpcaoParcela.setValor(pav);
				v.addElement(dOpcaoParcela);
			}
			dv.setValor(v);
			dados.setParcelas(dv);
		}
		if(getFator() != null){
			DadoCSIBigDecimal fator = new DadoCSIBigDecimal();
			fator.setValor(getFator());
			dados.setFator(fator);
		}
		// The cycle count is only exported when non-zero, so a receiver sees zero and "not set"
		// alike.
		if(getNumeroCiclos() != 0){
			DadoInt numeroCiclos = new DadoInt();
			numeroCiclos.setValor(getNumeroCiclos());
			dados.setNumeroCiclos(numeroCiclos);
		}
		DadoBoolean entradaIgualParcelas = new DadoBoolean();
		entradaIgualParcelas.setValor(getEntradaIgualParcelas());
		dados.setEntradaIgualParcelas(entradaIgualParcelas);
		DadoBoolean vencimentoVariavel = new DadoBoolean();
		vencimentoVariavel.setValor(getVctoVariavel());
		dados.setVctoVariavel(vencimentoVariavel);

		// Fixed due dates are only exported when the collection exists and has at least one
		// element; each becomes one vector entry wrapping the VencimentoFixo.
		if(getVencimentosFixo() != null && getVencimentosFixo().elementos().hasMoreElements()){
			DadoVetor dv = new DadoVetor();
			Vector v = new Vector();
			VencimentoFixo vencFixo;
			DadoOpcaoVetorVencimentoFixo dOpcaoVencimentoFixo;
			Enumeration e = getVencimentosFixo().elementos();
			while(e.hasMoreElements()){
				vencFixo = (VencimentoFixo)e.nextElement();
				dOpcaoVencimentoFixo = new DadoOpcaoVetorVencimentoFixo();
				dOpcaoVencimentoFixo.setValor(vencFixo);
				v.addElement(dOpcaoVencimentoFixo);
			}
			dv.setValor(v);
			dados.setVctoFixo(dv);
		}
		
		if( getVencimentosVariavelIOF() != null && getVencimentosVariavelIOF().elementos().hasMoreElements() )
		{
			DadoVetor vencimentosVariaveis = new DadoVetor();
			Vector vVencVars = new Vector();
			VencimentoVariavelIOF vencVariavel;
			DadoOpcaoVetorStringDuplo dsDuplo;
			Enumeration e = getVencimentosVariavelIOF().elementos();
			while( e.hasMoreElements() )
			{
				vencVariavel = (VencimentoVariavelIOF)e.nextElement();
				// Entries lacking a carencia or an IOF are skipped; the others become string pairs
				// of the carencia value and the IOF text.
				if( vencVariavel != null && vencVariavel.getCarencia() != null && vencVariavel.getIof() != null)
				{
					dsDuplo = new DadoOpcaoVetorStringDuplo();
					dsDuplo.setValor( vencVariavel.getCarencia().getValor() + "" );
					dsDuplo.setValor2( vencVariavel.getIof().toString() );
					vVencVars.addElement(dsDuplo);
				}
			}
			vencimentosVariaveis.setValor( vVencVars );
			dados.setVctoVariavelIOF( vencimentosVariaveis );
		}
		
		DadoLong vctoVarDiasMin = new DadoLong();
		vctoVarDiasMin.setValor(getVctoVariavelDiasMin());
		dados.setVctoVariavelDiasMin(vctoVarDiasMin);

		DadoLong vctoVarDiasMax = new DadoLong();
		vctoVarDiasMax.setValor(getVctoVariavelDiasMax());
		dados.setVctoVariavelDiasMax(vctoVarDiasMax);

		DadoLong vctoVarDiasPadrao = new DadoLong();
		vctoVarDiasPadrao.setValor(getVctoVariavelDiasPadrao());
		dados.setVctoVariavelDiasPadrao(vctoVarDiasPadrao);
		            		
		DadoInt modalidadeJuros = new DadoInt();
		// Exports -1 when the interest mode was never stored, as getModalidadeJuros returns.
		modalidadeJuros.setValor(getModalidadeJuros());
		dados.setModalidadeJuros(modalidadeJuros);
		
		return dados;		
	}	

	public ConjuntoParcela calculaParcelas(Vector vetor, CSIBigDecimal valor, Data dataMovimento, ParametrosInternacionalizacao inter, boolean parcelasIguais)
			throws ExcecaoCSIBigDecimalInvalido, ExcecaoDataInvalida
	{
		Object []arrayAnterior = null;
    	Object []ultimoArrayBuscado = null;
		try {
			// The factor-based calculation is used only when the general parameter exists and its
			// description parses as true through Boolean's string constructor; a missing parameter
			// is logged and the percentage method below runs.
			if( ParametrosGerais.existeConstante( "PLANOS_COM_FATOR_MULTIPLICACAO" ) 
					&& new Boolean( ParametrosGerais.getDescricao( "PLANOS_COM_FATOR_MULTIPLICACAO" ) ) )
			{
				return calculaParcelasFatorMultiplicacao(vetor,valor,dataMovimento, inter, null, parcelasIguais);
			}
		} catch (ExcecaoObjetoInexistente e) {
			CSIDebug.println(e);
		}
		
		
		Enumeration parcs = buscaParcelas();
		Enumeration datas = vetor.elements();
		ConjuntoParcela conjParcela = new ConjuntoParcela();
		DataVenc dataVenc = null;
		// The running total starts at zero here and is updated as each installment is built; it is
		// left on the plan after the call.
		setTotalParcelas(new CSIBigDecimal("0.0"));
		try 		
		{
			Parcela parcela = null;
			Parcela parcRecebida = null;
			Data dEscolhida = null;
			// A negative amount is rejected, while zero is accepted and produces zero-valued
			// installments.
			if(valor.lesser(CSIBigDecimal.getZero()))
				throw new ExcecaoCSIBigDecimalInvalido();
			
			CSIBigDecimal valorCalc = new CSIBigDecimal("0");
			Data dtUltimaParc = null;
			
			// Walks plan installments and dates in step to find the date paired with the
			// installment numbered size-1, the last one; the dates vector needs at least as many
			// entries as there are installments, or nextElement fails.
			while(parcs.hasMoreElements())
			{
				parcRecebida = (Parcela) parcs.nextElement();
				dEscolhida = (Data) datas.nextElement();
				if(parcRecebida.getNumero() == vetor.size()-1)
					dtUltimaParc = dEscolhida;
			}
			//Volta o enumeration
			parcs = buscaParcelas();
			CSIBigDecimal valorIOC = CSIBigDecimal.ZERO;
			CSIBigDecimal valorAuxiliar = valor;
			if(parcs.hasMoreElements())
			{
				// When the plan factor is positive, the IOC computed from the amount is added
				// before financing, so installments also cover it.
				if(getFator().greater(CSIBigDecimal.getZero()))
				{			
					valorIOC = recuperaIOC(valor);
					valorAuxiliar = valorAuxiliar.add(valorIOC);
				}
				
				// After the loop, dEscolhida and parcRecebida hold the last pair visited, which
				// decides below between month-based and date-based financing.
				dataVenc = new DataVenc(dEscolhida);

				Vencimento vencimento = parcRecebida.getVenceEm();
				// indicador 1: vencimento em meses
				if(vencimento instanceof DiasMesesVenc && ((DiasMesesVenc)vencimento).getIndicador() == 1)
				{
					int nMeses = ((DiasMesesVenc)vencimento).getDiasMeses();
					// Indicator 1 means the due term is counted in months, so the financed value
					// depends on the month count; otherwise it depends on the last installment
					// date and dataMovimento.
					valorCalc = calculaValorFinanciamentoMes(valorAuxiliar, nMeses);
				}
				else
					valorCalc = calculaValorFinanciamentoData(valorAuxiliar, dtUltimaParc, dataMovimento);
	
				parcs = buscaParcelas();
				
				Object []arrayParcelas = (Object[])Procedimentos.toArray(getParcelas().elementos(), getParcelas().tamanho() ) ;
				if( arrayParcelas != null && arrayParcelas != arrayAnterior )
				{
					ObjectStore.fetch(arrayParcelas);
						Object []arrayParcelasBuscado = arrayParcelas;
				}
				// Installments are sorted with Comparador so that index i can be paired with the
				// i-th date in vetor; getParcelas must hold at least vetor.size() installments.
				Arrays.sort(arrayParcelas, new Comparador());
				
				Parcela primeiraParc = null;
				Parcela ultimaParc = null;
				for (int i = 0; i < vetor.size(); i++) 
				{
					if( arrayParcelas != ultimoArrayBuscado )
					{
						ObjectStore.fetch( arrayParcelas );
						ultimoArrayBuscado = arrayParcelas;
					}
					parcRecebida = (Parcela) arrayParcelas[i];
					Data dataAux = (Data) vetor.elementAt(i);
					dataVenc		= new DataVenc(dataAux);
					// Each installment's stored value acts as a percentage of the financed total:
					// movePointLeft(2) divides by 100, so a financed 1000.00 with an installment
					// value of 25 gives 250.00 before rounding.
					CSIBigDecimal valorParcela = inter.arredonda(valorCalc.multiply(parcRecebida.getValor()).movePointLeft(2));
					parcela = new Parcela(parcRecebida.getNumero(),dataVenc, valorParcela);

					// Number 0 is the first installment and number size-1 the last; both are kept
					// to receive the rounding difference.
					if(parcRecebida.getNumero() == 0)
						primeiraParc = parcela;

					if(parcRecebida.getNumero() == vetor.size()-1)
						ultimaParc = parcela;

					setTotalParcelas(getTotalParcelas().add(valorParcela));
					conjParcela.inclui(parcela);
				}
				// Rounding remainders go to one installment: for 1000.00 split as three 33.333...
				// percentages, each rounds to 333.33, the total is 999.99 and the positive
				// difference 0.01 raises the first to 333.34; a zero or negative difference is
				// added to the last.
				CSIBigDecimal diferenca = (valorCalc.subtract(getTotalParcelas()));
				if(diferenca.greater(CSIBigDecimal.getZero()))
					primeiraParc.setValor(inter.arredonda(primeiraParc.getValor().add(diferenca)));
				else
					ultimaParc.setValor(inter.arredonda(ultimaParc.getValor().add(diferenca)));
				setTotalParcelas(inter.arredonda(getTotalParcelas().add(diferenca)));
			}
			return conjParcela;
		}
		catch(ExcecaoInteiroInvalido e)
		{
			// Checked exceptions from building installments are rethrown as ErroP2k with the same
			// code.
			throw new ErroP2k(e.getCodigo());
		}	
		catch (ExcecaoVencimentoInvalido e)
		{
			throw new ErroP2k(e.getCodigo()); 
		}
		catch (ExcecaoObjetoJaExistente e)
		{
			throw new ErroP2k(e.getCodigo());
		} 
	}
	

	/**
	 * Calcula o valor das parcelas em um plano de pagamentos atraves do fator de multiplicacao.
	 * <p>Enquanto o total das parcelas for menor que o valor financiado original, o metodo
	 * chama a si mesmo somando "0.01" ao valor a ser financiado.
	 * @param datasVencimentos datas de vencimento das parcelas
	 * @param valorASerFinanciado valor a ser financiado
	 * @param dataMovimento
	 * @param inter
	 * @param valorASerFinanciadoOriginal valor financiado original, ou null na primeira chamada
	 * @param parcelasIguais
	 * @return ConjuntoParcela
	 * @throws ExcecaoCSIBigDecimalInvalido
	 */
	
	public ConjuntoParcela calculaParcelasFatorMultiplicacao(Vector datasVencimentos, CSIBigDecimal valorASerFinanciado, Data dataMovimento, ParametrosInternacionalizacao inter, CSIBigDecimal valorASerFinanciadoOriginal, boolean parcelasIguais)
			throws ExcecaoCSIBigDecimalInvalido, ExcecaoDataInvalida
	{
		Object []ultimoArrayBuscado = null;
		Enumeration parcelas = buscaParcelas();
		ConjuntoParcela conjuntoParcela = new ConjuntoParcela();
		
		if(valorASerFinanciado.lesser(CSIBigDecimal.ZERO))
			throw new ExcecaoCSIBigDecimalInvalido();

		//Ordena as datas de vencimento
		Object[] datasVencimentosArray = null;
		// The dates are copied to an array, sorted by comparing their toString text, and written
		// back into the caller's vector, so the caller sees its vector reordered.
		datasVencimentosArray = (Object[]) Procedimentos.toArray( datasVencimentos.elements(), datasVencimentos.size() );
		Object[] arrayDatasOrdenadas = datasVencimentosArray;
		if( arrayDatasOrdenadas != null )
		{
			ObjectStore.fetch( arrayDatasOrdenadas );
		}
		Arrays.sort( arrayDatasOrdenadas, new Comparator() 
		{
		    public int compare( Object o1, Object o2 )
		    {
		        String data1 = ((Data )o1).toString();
		        String data2 = ((Data )o2).toString();
		        return data1.compareTo( data2 );
		    }
		} );
		datasVencimentos.clear();
		
		for( int i = 0; i < datasVencimentosArray.length; i++ )
		{
			Object[] arrayDatas = datasVencimentosArray;
			if( arrayDatas != ultimoArrayBuscado )
			{
				ObjectStore.fetch( arrayDatas );
				ultimoArrayBuscado = arrayDatas;
			}
			datasVencimentos.add( (Data) arrayDatas[i] );
		}

		int carencia = getCarenciaJuros();
		int numeroParcelas = datasVencimentos.size();
		
		// The factor from the monthly rate, installment count and interest grace period is scaled
		// by one plus the plan's IOF factor, kept to 4 decimal places.
		CSIBigDecimal fatorMultiplicacao = calculaFatorMultiplicacao(getTaxaJurosMes(), numeroParcelas, carencia);
		CSIBigDecimal fatorIOF = getFator();
		fatorMultiplicacao = fatorMultiplicacao.multiply((fatorIOF.add(CSIBigDecimal.UM)),4,4);
		
		// A zero factor falls back to 1, which routes to plain division below.
		if(fatorMultiplicacao.equals(CSIBigDecimal.ZERO))
			fatorMultiplicacao = CSIBigDecimal.UM;

		if(parcelasIguais)
		{
			CSIDebug.println("PlanoNumeroParcelasFixas :: calculaParcelasFatorMultiplicacao :: fatorMultiplicacao antes :: " + fatorMultiplicacao);
			// With an entry equal to the installments, the factor f becomes f/(f+1); for example
			// 0.25 becomes 0.25/1.25 = 0.2.
			fatorMultiplicacao = fatorMultiplicacao.divide(fatorMultiplicacao.add(CSIBigDecimal.UM),4,4);
		}
		CSIDebug.println("PlanoNumeroParcelasFixas :: calculaParcelasFatorMultiplicacao :: fatorMultiplicacao :: " + fatorMultiplicacao);
	
		//Calcular o valor de cada parcela
		CSIBigDecimal valorParcela = null;
		// A factor of exactly 1, or 0.5 (which is 1 after the f/(f+1) step), means no interest
		// effect, so the amount is divided evenly: by n+1 when the entry counts as an extra equal
		// installment, otherwise by n.
		if(fatorMultiplicacao.equals(CSIBigDecimal.UM) || fatorMultiplicacao.equals(new CSIBigDecimal("0.5")))
		{
			if(parcelasIguais)
				valorParcela = valorASerFinanciado.divide(new CSIBigDecimal(""+(numeroParcelas+1)), 2, 1);
			else
				valorParcela = valorASerFinanciado.divide(new CSIBigDecimal(""+numeroParcelas), 2, 1);				
		}
		else
			valorParcela = valorASerFinanciado.multiply(fatorMultiplicacao, 2, 1);
		
		valorParcela = inter.arredonda(valorParcela);
		
		CSIDebug.println("PlanoNumeroParcelasFixas :: calculaParcelasFatorMultiplicacao :: valorParcela :: " + valorParcela);
		setTotalParcelas(CSIBigDecimal.ZERO);
		// Every installment gets the same value; the pairing of installment i with date i relies
		// on buscaParcelas yielding at least as many installments as there are dates.
		for(int i = 0; i < datasVencimentos.size(); i++)
		{
			//Pegando os vencimentos das parcelas
			Parcela parcelaRecebida	= (Parcela)parcelas.nextElement();
			Data dataTemp			= (Data) datasVencimentos.elementAt(i);
			DataVenc dataVenc		= new DataVenc(dataTemp);
			
			//Montando a parcela
			Parcela parcela = null;
			try {
				parcela = new Parcela(parcelaRecebida.getNumero(), dataVenc, valorParcela);
			} catch (ExcecaoInteiroInvalido e) {
				throw new ErroP2k(e.getCodigo());
			} catch (ExcecaoVencimentoInvalido e) {
				throw new ErroP2k(e.getCodigo());
			}
			
			setTotalParcelas(getTotalParcelas().add(valorParcela));
			
			try {
				conjuntoParcela.inclui(parcela);
			} catch (ExcecaoObjetoJaExistente e) {
				throw new ErroP2k(e.getCodigo());
			}			
		}
		
		CSIBigDecimal totalParcelas = CSIBigDecimal.ZERO;
		Enumeration elementos = conjuntoParcela.elementos();		
		while(elementos.hasMoreElements())
		{
			Parcela parcela = (Parcela)elementos.nextElement();
			totalParcelas = totalParcelas.add(parcela.getValor());	
		}
		
		// With equal entry, the first installment's value is counted once more to stand for the
		// entry, so the comparison below uses n+1 payments.
		if(parcelasIguais)
		{
			elementos = conjuntoParcela.elementos();		
			Parcela parcela = (Parcela)elementos.nextElement();
			totalParcelas = totalParcelas.add(parcela.getValor());			
		}
		
				
		// Only the first call arrives with a null original amount; recursive calls pass it on so
		// the target never moves.
		if(valorASerFinanciadoOriginal == null)
			valorASerFinanciadoOriginal = valorASerFinanciado;
		
		// If rounding left the total short of the original amount, the whole schedule is rebuilt
		// with 0.01 more to finance; for example a total of 99.99 against 100.00 retries with
		// 100.01, and so on until the total reaches the original.
		if(totalParcelas.lesser(valorASerFinanciadoOriginal))
		{
			CSIBigDecimal novoValorASerFinanciado = valorASerFinanciado.add(new CSIBigDecimal("0.01"));
			conjuntoParcela = calculaParcelasFatorMultiplicacao(datasVencimentos,
														 novoValorASerFinanciado,
														 dataMovimento,
														 inter,
														 valorASerFinanciadoOriginal,
														 parcelasIguais);
		}			
		
		return conjuntoParcela;
	}
	
	/**
	 * Calcula a data de vencimento a partir de um primeiro vencimento
	 * @param parcela colecao de parcelas
	 * @param dPrimeiraParcela primeiro vencimento
	 * @return Data
	 */
	public Data calculaDataApartirPrimeiroVencimento(Parcela parcela, Data dPrimeiraParcela)
	{
		Data dEscolhida = null;
		// Adds as many months as the installment number, so installment 0 keeps the first due
		// date.
		dEscolhida = dPrimeiraParcela.somaMeses(parcela.getNumero());	
		return dEscolhida;
	}


	/**
	 * Calcula a data de vencimento de uma parcela a partir da data de 
	 * vencimento da primeira parcela.
	 * @param parcela Parcela
	 * @param dPrimeiraParcela data de vencimento da primeira parcela
	 * @return Data
	 */
	public Data calculaDataComPrimeiroVencimento(Parcela parcela, Data dPrimeiraParcela)
	{
		Data dEscolhida = null;
	
		// Months are counted 1 to 12: with first month 11 and installment 3, (3+11)%12 = 2 and the
		// year grows by 14/12 = 1, giving February of the next year.
		int mes = (parcela.getNumero() + dPrimeiraParcela.getMes())%12;

		int ano = 
			(parcela.getNumero() + dPrimeiraParcela.getMes())/
			12 + 
			dPrimeiraParcela.getAno();
	
		int dia = dPrimeiraParcela.getDia();
		
	
		// A remainder of 0 means December: with first month 11 and installment 1, 12%12 = 0 and
		// the year became one more, so it is reset to 12 and the year taken back by one.
		if(mes == 0)
		{
			mes = 12;
			ano = ano-1;
		}
		
		// The day of the first due date is kept, and corrigeData receives it together with the
		// computed month and year.
		dEscolhida = corrigeData(dia,mes, ano);
		return dEscolhida;
	}
	
   public void touch()
   {
	   	try
		{	
			// Visits the superclass data, both due-date collections with their nested objects, and
			// the extended getters, so their persistent contents are loaded; any failure is
			// printed and logged, not thrown.
			super.touch();	 
			
			if (getVencimentosFixo() != null)
			{
				getVencimentosFixo().touch();
				Enumeration enumerationVencimentoFixo = getVencimentosFixo().elementos(); 

				while (enumerationVencimentoFixo.hasMoreElements())
				{
					VencimentoFixo vencimentoFixo = (VencimentoFixo)enumerationVencimentoFixo.nextElement();
					vencimentoFixo.getPeriodo().touch();
					vencimentoFixo.getDataVencimento().touch();
				}
			}
			
			if( getVencimentosVariavelIOF() != null )
			{
				getVencimentosVariavelIOF().touch();
				Enumeration enumerationVencimento = getVencimentosVariavelIOF().elementos();
				
				while( enumerationVencimento.hasMoreElements() )
				{
					VencimentoVariavelIOF vencimentoVariavelIOF = (VencimentoVariavelIOF) enumerationVencimento.nextElement();
					vencimentoVariavelIOF.getIof().touch();
				}
			}

			// These getters are called only for their fetch side effect; the returned values are
			// discarded.
			getEntradaIgualParcelas();
			getVctoVariavelDiasMax();
			getVctoVariavelDiasMin();
			getVctoVariavelDiasPadrao();
			getVctoVariavel();
			getNumeroCiclos();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			CSIDebug.println(e);
		}
	}
   
	public void initializeContents( GenericObject genericobject )
	{
		ClassInfo odiClassInfo = myOdiClassInfoInstance;
			// Field numbers 1, 2 and 3 must stay the same as in flushContents, or arrays would be
			// read from the wrong persistent fields.
			atributosBoolean = (boolean[])genericobject.getArrayField( 1, odiClassInfo );
			atributosLong = (long[])genericobject.getArrayField( 2, odiClassInfo );
			atributosObject = (Object[])genericobject.getArrayField( 3, odiClassInfo );
		super.initializeContents( genericobject );
	}

	public void flushContents( GenericObject genericobject )
	{
		ClassInfo odiClassInfo = myOdiClassInfoInstance;
			// Writes the three arrays to the same field numbers that initializeContents reads.
			genericobject.setArrayField( 1,  atributosBoolean , odiClassInfo );
			genericobject.setArrayField( 2,  atributosLong , odiClassInfo );
			genericobject.setArrayField( 3,  atributosObject , odiClassInfo );
		super.flushContents( genericobject );
	}

	public void clearContents()
	{
			// Drops the array references when the store clears the object; accessors rely on
			// ODIObjectState and fetch to load them again.
			atributosBoolean = null;
			atributosLong = null;
			atributosObject = null;
		super.clearContents();
	}

	/**
	 * Constructor for the persistent store: it leaves the arrays unset, to be filled later by
	 * initializeContents.
	 */
	public PlanoNumeroParcelasFixasExtensivel(ClassInfo clsinfo) { super(clsinfo); }

}
