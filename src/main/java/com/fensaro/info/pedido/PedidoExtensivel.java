/*
 * Extends a persistent order with extra attributes. They are kept in three parallel arrays
 * (boolean, long and Object) rather than separate fields, and each slot is addressed by a private
 * index constant. Every getter first loads the object itself when ODIObjectState is negative, then
 * loads the array it reads. Every setter likewise loads the object and marks the target array
 * dirty with ObjectStore before writing a slot. The no-argument constructor allocates the arrays,
 * while the ClassInfo constructor leaves them to initializeContents, which reads them back from
 * the store; flushContents writes them out and clearContents drops them.
 */
package com.fensaro.info.pedido;

import com.fensaro.info.datas.Data;
import com.fensaro.info.listaCasamento.ListaCasamento;
import com.fensaro.info.profissional.Profissional;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tiposGerais.Endereco;
import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIVector;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

import java.util.ArrayList;

public class PedidoExtensivel extends PedidoRDM
{

	/* Campo: observacao (Tipo = String) */

	static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.pedido.PedidoExtensivel");

	/**
	 * Never allocated by the code here; it is only copied to and from the store alongside the
	 * other two arrays, so it can stay null.
	 */
	private boolean[] atributosBoolean;
	private long[] atributosLong;
	private Object[] atributosObject;

	/**
	 * Slot indexes into atributosObject. The array is allocated as ATRIB_OBJ_TOTAL_FRETE + 1,
	 * giving 17 slots (0 to 16), so an index above 16 also needs that allocation expression
	 * changed.
	 */
	private static final int OSERVACAO_PEDIDO = 0;
	private static final int ATRIB_OBJ_VAL_VENDA_LIQ = 1;
	private static final int ATRIB_OBJ_CONJ_LINHAS_CUPONS = 2;
	private static final int ATRIB_OBJ_LINHAS_PEDIDO = 3;
	private static final int ATRIB_OBJ_PROFISSIONAL = 4;
	private static final int ATRIB_OBJ_DATA_ENTREGA = 5;
	private static final int ATRIB_OBJ_CODIGO_ENTREGADOR = 6;
	private static final int ATRIB_OBJ_NOME_ENTREGADOR = 7;
	private static final int ATRIB_OBJ_ACUMULADORES = 8;
	private static final int ATRIB_OBJ_LINHAS_CUPONS_COMPLEMENTO = 9;
	private static final int ATRIB_OBJ_ENDERECOENTREGA = 10;
	private static final int ATRIB_OBJ_CAMPANHAS_UTILIZADAS = 11;
	private static final int ATRIB_OBJ_CAMPANHAS_NAO_UTILIZADAS = 12;
	private static final int ATRIB_OBJ_PRODUTOS_FINANCEIROS = 13;
	private static final int ATRIB_OBJ_LISTA_CASAMENTO = 14;
	private static final int ATRIB_OBJ_CODIGO_MUNICIPIO = 15;
	private static final int ATRIB_OBJ_TOTAL_FRETE = 16;
	/**
	 * Number of accumulator entries created for each new order, matching the nine AC_ positions 0
	 * to 8 below.
	 */
	private static int TAMANHO_VECTOR = 9;

	/**
	 * Positions inside the accumulator vector returned by getAcumuladores, not slots of
	 * atributosObject.
	 */
	public static final int AC_1_VAL_VENDA_VISTA_LOJA = 0;
	public static final int AC_2_VAL_VENDA_CARTAO_CREDITO = 1;
	public static final int AC_3_VAL_VENDA_VISTA_DEPOSITO = 2;
	public static final int AC_4_VAL_ENTRADA_PRAZO_LOJA = 3;
	public static final int AC_5_VAL_VENDAS_PRAZO_LOJA = 4;
	public static final int AC_6_VAL_VENDAS_PRAZO_CHEQUE_PRE = 5;
	public static final int AC_7_VAL_CARTA_CREDITO = 6;
	public static final int AC_8_VAL_GARANTIA = 7;
	public static final int AC_9_VAL_VENDA_CARTAO_DEBITO = 8;

	/**
	 * Slot indexes into the two-element atributosLong array.
	 */
	private static final int ATRIB_LONG_COD_NAT_OPER = 0;
	private static final int POS_LONG_TIPO_PEDIDO = 1;

	public PedidoExtensivel()
	{
		super();
		inicializaArrays();
	}

	/**
	 * Called only from the no-argument constructor. A newly built order therefore starts with 17
	 * null object slots, two zero long slots and an accumulator vector of nine CSIBigDecimal.ZERO
	 * entries in slot 8.
	 */
	private void inicializaArrays()
	{
		// Marks the order itself modified only when bit 2 of ODIObjectState is set, before its
		// array fields are replaced.
		if((ODIObjectState & 2) != 0)
			ObjectStore.dirty(this);
		atributosObject = new Object[ATRIB_OBJ_TOTAL_FRETE + 1];
		atributosLong = new long[2];

		CSIVector vAcumuladores = new CSIVector(PedidoExtensivel.TAMANHO_VECTOR);
		for(int i = 0; i < PedidoExtensivel.TAMANHO_VECTOR; ++i)
			vAcumuladores.add(CSIBigDecimal.ZERO);
		// The array is marked dirty before its slot is written, the same order of steps every
		// setter follows.
		ObjectStore.dirty(atributosObject);
		atributosObject[PedidoExtensivel.ATRIB_OBJ_ACUMULADORES] = vAcumuladores;
		
	}

	/**
	 * Returns the raw Object slot, so callers cast it; setObservacao only ever stores a String
	 * there.
	 */
	public Object getObservacao()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return atributosObject[OSERVACAO_PEDIDO];
	}

	/**
	 * Relies on super.getDados returning a DadosPedidoVenda, otherwise the cast throws
	 * ClassCastException. A null observation is passed to setValor unchanged.
	 */
	public DadosGerais getDados()
	{
		DadosPedidoVenda pedido = (DadosPedidoVenda) super.getDados();

		DadoString dadoObersvacao = new DadoString();
		dadoObersvacao.setValor((String) getObservacao());

		pedido.setObservacao(dadoObersvacao);

		return pedido;
	}

	public void setObservacao(String string)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);

		ObjectStore.dirty(atributosObject);
		atributosObject[OSERVACAO_PEDIDO] = string;
	}

	public CSIBigDecimal getValorVendaLiquida()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return ((CSIBigDecimal) atributosObject[ATRIB_OBJ_VAL_VENDA_LIQ]);
	}

	public void setValorVendaLiquida(CSIBigDecimal string)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_VAL_VENDA_LIQ] = string;
	}

	/**
	 * The long slot is narrowed to int; values written by the setter come from an int, so they
	 * read back exactly.
	 */
	public int getCodNaturezaOperacaoComplementar()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		return (int) atributosLong[ATRIB_LONG_COD_NAT_OPER];
	}

	public void setCodNaturezaOperacaoComplementar(int codNatOper)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[ATRIB_LONG_COD_NAT_OPER] = codNatOper;
		
	}

	public int getTipoPedido()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosLong);
		return (int) atributosLong[POS_LONG_TIPO_PEDIDO];
	}

	public void setTipoPedido(int numeroTipoPedido)
	{

		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosLong);
		atributosLong[POS_LONG_TIPO_PEDIDO] = numeroTipoPedido;

	}
	
	
	public Profissional getProfissional()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (Profissional) atributosObject[ATRIB_OBJ_PROFISSIONAL];
	}

	public void setProfissional(Profissional valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_PROFISSIONAL] = valor;
	}
	
	public Data getDataEntrega()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (Data) atributosObject[ATRIB_OBJ_DATA_ENTREGA];
	}

	public void setDataEntrega(Data valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_DATA_ENTREGA] = valor;
	}
	
	public String getCodigoEntregador()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_CODIGO_ENTREGADOR];
	}

	public void setCodigoEntregador(String valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CODIGO_ENTREGADOR] = valor;
	}
	
	public String getNomeEntregador()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (String) atributosObject[ATRIB_OBJ_NOME_ENTREGADOR];
	}

	public void setNomeEntregador(String valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_NOME_ENTREGADOR] = valor;
	}

	/**
	 * Returns the stored vector itself, so a caller indexing it with the AC_ constants (0 to 8)
	 * reads and changes the order's own entries.
	 */
	public CSIVector getAcumuladores()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (CSIVector) atributosObject[ATRIB_OBJ_ACUMULADORES];
	}

	public void setAcumuladores(CSIVector valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_ACUMULADORES] = valor;
	}

	public CSIVector getCampanhasUtilizadas()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (CSIVector) atributosObject[ATRIB_OBJ_CAMPANHAS_UTILIZADAS];
	}

	public void setCampanhasUtilizadas(CSIVector valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CAMPANHAS_UTILIZADAS] = valor;
	}

	public CSIVector getCampanhasNaoUtilizadas()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (CSIVector) atributosObject[ATRIB_OBJ_CAMPANHAS_NAO_UTILIZADAS];
	}

	public void setCampanhasNaoUtilizadas(CSIVector valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_CAMPANHAS_NAO_UTILIZADAS] = valor;
	}
	
	public CSIVector getProdutosFinanceiros()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (CSIVector) atributosObject[ATRIB_OBJ_PRODUTOS_FINANCEIROS];
	}

	public void setProdutosFinanceitos(CSIVector valor)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_PRODUTOS_FINANCEIROS] = valor;
	}
	
	/**
	 * Creates the coupon vector on first use and stores it in its slot, then appends. Later calls
	 * find it and append to the same vector, so coupons keep insertion order; null and duplicate
	 * entries are added as given.
	 */
	public void incluiInformacaoCupom(LinhasCupomPedido informacaoCupom)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		CSIVector vectorLinhasCupom = (CSIVector) atributosObject[ATRIB_OBJ_CONJ_LINHAS_CUPONS];
		if(vectorLinhasCupom == null)
		{
			vectorLinhasCupom = new CSIVector();
			ObjectStore.dirty(atributosObject);
			atributosObject[ATRIB_OBJ_CONJ_LINHAS_CUPONS] = vectorLinhasCupom;
		}
		  
		vectorLinhasCupom.add(informacaoCupom);
	}

	
	
	/**
	 * Unlike incluiInformacaoCupom, this re-stores the list into its slot and marks the array
	 * dirty on every call, not only when the list is created. Example: calls with "A" then "B"
	 * leave the list as ["A", "B"].
	 */
	public void incluiLinhaPedido(String linhaPedido)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		ArrayList arrayLinhasPedido = (ArrayList) atributosObject[ATRIB_OBJ_LINHAS_PEDIDO];
		if(arrayLinhasPedido == null)
			arrayLinhasPedido = new ArrayList();
		
		arrayLinhasPedido.add(linhaPedido);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_LINHAS_PEDIDO] = arrayLinhasPedido;
	}

	
	
	/**
	 * Copies the stored vector into a new array of the same size and order. Returns null, not an
	 * empty array, when no coupon was ever added, so callers must check.
	 */
	public LinhasCupomPedido[] getInformacoesCupons()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		CSIVector vectorLinhasCupom = (CSIVector) atributosObject[ATRIB_OBJ_CONJ_LINHAS_CUPONS];

		if(vectorLinhasCupom != null)
		{
			LinhasCupomPedido[] arrayLinhasCupons = new LinhasCupomPedido[vectorLinhasCupom.size()];

			for(int i = 0; i < vectorLinhasCupom.size(); i++)
			{
				ObjectStore.dirty(arrayLinhasCupons);
				arrayLinhasCupons[i] = (LinhasCupomPedido) vectorLinhasCupom.get(i);
			}

			return arrayLinhasCupons;
		} else
		{
			return null;
		}
	}

	
	
	
	/**
	 * Works like getInformacoesCupons for order lines: it returns a fresh String array copy, or
	 * null when incluiLinhaPedido was never called.
	 */
	public String[] getLinhasPedido()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		ArrayList arrayLinhasPedido = (ArrayList) atributosObject[ATRIB_OBJ_LINHAS_PEDIDO];

		if(arrayLinhasPedido != null)
		{
			String[] arrayLinhas = new String[arrayLinhasPedido.size()];

			for(int i = 0; i < arrayLinhasPedido.size(); i++)
			{
				ObjectStore.dirty(arrayLinhas);
				arrayLinhas[i] = (String) arrayLinhasPedido.get(i);
			}

			return arrayLinhas;
		} else
		{
			return null;
		}
	}

	
	
	public LinhasCupomPedido getCupomComplemento()
	{

		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.fetch(atributosObject);
		return (LinhasCupomPedido) atributosObject[ATRIB_OBJ_LINHAS_CUPONS_COMPLEMENTO];
	}

	
	public void setCupomComplemento(LinhasCupomPedido informacaoCupom)
	{

		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_LINHAS_CUPONS_COMPLEMENTO] = informacaoCupom;
	}

	
	/**
	 * The length check runs before the array is fetched.
	 */
	public Endereco getEnderecoEntrega()
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		
		// An array of length 10 only has slots 0 to 9, so index 10 would throw; arrays of that
		// size or smaller yield null instead.
		if(atributosObject.length <= ATRIB_OBJ_ENDERECOENTREGA)
			return null;
		
		ObjectStore.fetch(atributosObject);
		return (Endereco) atributosObject[ATRIB_OBJ_ENDERECOENTREGA];
	}

	public void setEnderecoEntrega(Endereco endereco)
	{
		if(ODIObjectState < 0)
			ObjectStore.fetch(this);
		ObjectStore.dirty(atributosObject);
		atributosObject[ATRIB_OBJ_ENDERECOENTREGA] = endereco;
	}

	
		public ListaCasamento getListaCasamento()
		{
			if(ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.fetch(atributosObject);
			return (ListaCasamento) atributosObject[ATRIB_OBJ_LISTA_CASAMENTO];
		}

		public void setListaCasamento(ListaCasamento valor)
		{
			if(ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.dirty(atributosObject);
			atributosObject[ATRIB_OBJ_LISTA_CASAMENTO] = valor;
		}

	
	
		
		
		/**
		 * Recupera o código do município.
		 * @return - código do município
		 */
		public String getCodigoMunicipio() {
			if(ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.fetch(atributosObject);
			return (String) atributosObject[ATRIB_OBJ_CODIGO_MUNICIPIO];
		}

		/**
		 * Define o código do município.
		 * @param valor código do município
		 */
		public void setCodigoMunicipio(String valor) {
			if(ODIObjectState < 0)
				ObjectStore.fetch(this);
			ObjectStore.dirty(atributosObject);
			atributosObject[ATRIB_OBJ_CODIGO_MUNICIPIO] = valor;
		}
		
		/**
		 * A stored array with fewer than 17 slots makes index 16 throw. The exception is caught
		 * and null is returned, the same value a new order gives before setTotalFrete is called.
		 */
		public CSIBigDecimal getTotalFrete()
		{
			if(ODIObjectState < 0)
				ObjectStore.fetch(this);
			
			CSIBigDecimal totalFrete = null;
			try
			{
				ObjectStore.fetch(atributosObject);
				totalFrete = (CSIBigDecimal) atributosObject[ATRIB_OBJ_TOTAL_FRETE];
			}
			catch (ArrayIndexOutOfBoundsException e) 
			{
				// Ainda não foi definido no objeto - ignorar
			}
			return totalFrete;
		}

		/**
		 * Any exception while loading or writing, including a missing slot 16, is swallowed. The
		 * value is then not stored, and no error reaches the caller.
		 */
		public void setTotalFrete(CSIBigDecimal totalFrete)
		{
			try
			{
			
				if(ODIObjectState < 0)
					ObjectStore.fetch(this);
				ObjectStore.dirty(atributosObject);
				atributosObject[ATRIB_OBJ_TOTAL_FRETE] = totalFrete ;
			}
			catch (Exception e) 
			{
				// Objeto sem posição para o frete - ignorar
				
			}
		}
		
	
	private static final long serialVersionUID = 1569710375962650293L;

	/**
	 * Used by PedidoExtensivelClassInfo.create. It skips inicializaArrays because the arrays are
	 * filled afterwards by initializeContents.
	 */
	public PedidoExtensivel(ClassInfo info)
	{
		super(info);
	}


	/**
	 * Reads the three arrays by field numbers 1 to 3, then lets the superclass read its own
	 * fields. These numbers must stay in step with flushContents and with the field list in
	 * PedidoExtensivelClassInfo.
	 */
	public void initializeContents(GenericObject source_object)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		atributosBoolean = (boolean[]) source_object.getArrayField(1, classInfo);
		atributosLong = (long[]) source_object.getArrayField(2, classInfo);
		atributosObject = (Object[]) source_object.getArrayField(3, classInfo);
		super.initializeContents(source_object);
	}

	/**
	 * Writes the arrays under the same field numbers initializeContents reads. Changing one side
	 * without the other would load an array into the wrong field.
	 */
	public void flushContents(GenericObject destination_object)
	{
		ClassInfo classInfo = myOdiClassInfoInstance;
		destination_object.setArrayField(1, (boolean[]) atributosBoolean, classInfo);
		destination_object.setArrayField(2, (long[]) atributosLong, classInfo);
		destination_object.setArrayField(3, (Object[]) atributosObject, classInfo);
		super.flushContents(destination_object);
	}

	/**
	 * Drops all three array references, then clears the superclass contents.
	 */
	public void clearContents()
	{
		atributosBoolean = null;
		atributosLong = null;
		atributosObject = null;
		super.clearContents();
	}
}
