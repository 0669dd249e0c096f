/*
 * Keeps the sales totals of one store, one validity period and one dotted merchandise code, and
 * stores them in an ODI object store. Sales items are added to or taken from the totals through
 * atualizaValoresResumo, using a sign. The key is built from the code, porSecao and codVendedor.
 * Query predicates filter summaries by store range, date and code range, and compareTo picks one
 * of three sort orders. Every getter fetches the object when ODIObjectState is negative, and every
 * setter marks it dirty when bit 2 is set, before the field is touched. initializeContents,
 * flushContents and clearContents copy the same seven persistent slots.
 */
package com.fensaro.info.consultas;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.tiposGerais.DadoBoolean;
import com.fensaro.info.tiposGerais.DadoCSIBigDecimal;
import com.fensaro.info.tiposGerais.DadoData;
import com.fensaro.info.tiposGerais.DadoInt;
import com.fensaro.info.tiposGerais.DadoString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.transacoes.venda.ItemNaoCadastrado;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.odi.ClassInfo;
import com.odi.GenericObject;
import com.odi.ObjectStore;

public class ResumoVendasMercadologico extends ResumoVendas {
	
	private static final long serialVersionUID = -7290780294106522666L;
	
	/**
	 * Dotted merchandise code such as "01.001"; setMercadologico rejects null or empty values.
	 */
	private String mercadologico;
	/**
	 * Level supplied by the caller; it is never derived from the code here, so it may differ from
	 * getNiveisMercGrupo(mercadologico).
	 */
	private int nivelMercadologico;
	private int qtdeClientes;
	private boolean porSecao;
	/**
	 * Both constructors default this to "0", and it is part of the key text built in getChave.
	 */
	private String codVendedor;
	private CSIBigDecimal valorDevolucao;
	private long quantidadeItens;

	/**
	 * Error code thrown by setMercadologico for a null or empty code.
	 */
	public static final String MR012 = "MR012";
	/**
	 * Error code thrown by setVendedor for a null or empty seller code.
	 */
	public static final String RES045 = "RES045";

	/**
	 * The superclass is set up first; defaults are then assigned, and setMercadologico throws
	 * ExcecaoStringInvalido on a null or empty code.
	 */
	public ResumoVendasMercadologico (String loja, Vigencia vigencia, 
									  String codMercadologico, int nivelMercadologico)
						throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida {
		super(loja, vigencia);
		porSecao = false;
		codVendedor = "0";
		valorDevolucao = CSIBigDecimal.ZERO;
		setMercadologico (codMercadologico);
		setNivelMercadologico (nivelMercadologico);
	}
	
	/**
	 * Same as the shorter constructor, but the superclass also receives the initial totals and the
	 * customer count is stored.
	 */
	public ResumoVendasMercadologico (String loja, Vigencia vigencia, 
									  String codMercadologico, int nivelMercadologico,
									  int qtdeClientes,
									  CSIBigDecimal quantidade, CSIBigDecimal valorVendas, 
								   	  CSIBigDecimal valorCusto, CSIBigDecimal impostoSaida) 
					throws ExcecaoStringInvalido, ExcecaoVigenciaInvalida, ExcecaoDadoInvalido {
		super(loja, vigencia, quantidade, valorVendas, valorCusto, impostoSaida);
		this.porSecao = false;
		this.codVendedor = "0";
		this.valorDevolucao = CSIBigDecimal.ZERO;
		this.setMercadologico (codMercadologico);
		this.setNivelMercadologico(nivelMercadologico);
		this.setQtdeClientes (qtdeClientes);
	}

	/**
	 * sinal scales every change, so 1 adds the item and -1 takes it back out. Example: quantity 2,
	 * price 10.00, taxed value 3.00, margin 30 gives sales 20.00 and cost 20.00 - 3.00 - 6.00 =
	 * 11.00.
	 */
	public void atualizaValoresResumo(ItemNaoCadastrado itemNaoCadastrado,
			CSIBigDecimal margemTeorica, int sinal) throws ExcecaoDadoInvalido {

		// Gross sale value of the item: quantity times the price charged.
		CSIBigDecimal valorV = itemNaoCadastrado.getQuantidade().multiply(itemNaoCadastrado.getPrecoPraticado());

		
		// Only sales is null-checked here; a null sales total starts from the signed item value.
		if(getValorVendas() != null)
			setValorVendas((getValorVendas()).add(valorV.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
		else
			setValorVendas(valorV.multiply(new CSIBigDecimal(String.valueOf(sinal))));

		// Subtrai o valor tributado
		CSIBigDecimal valorC = valorV.subtract(itemNaoCadastrado.getValorTributado()); 
	
		// Desconta a margem teorica para obter o valor de custo.
		valorC = valorC.subtract(margemTeorica.multiply(valorV).movePointLeft(2)); 
		
		// Cost, quantity and tax are each moved by the item value times sinal, the same way as
		// sales.
		setValorCusto(getValorCusto().add(valorC.multiply(new CSIBigDecimal(String.valueOf(sinal)))));
		setQuantidade(getQuantidade().add(itemNaoCadastrado.getQuantidade().multiply(new CSIBigDecimal(String.valueOf(sinal)))));
		setImpostoSaida(getImpostoSaida().add(itemNaoCadastrado.getValorTributado().multiply(new CSIBigDecimal(String.valueOf(sinal)))));
		
		// The discount is reset to zero on every call instead of being accumulated.
		setValorDesconto(CSIBigDecimal.ZERO);
	}
	
	/**
	 * The loop walks the shorter code, adds one level at each shared dot, and stops at the first
	 * differing character. Trace: "01.001" vs "01" swaps the two, matches "01", then adds one for
	 * the length difference and returns 2. Equal codes "01" and "01" return 1. "01.001" vs
	 * "01.002" passes one dot (2) and returns 2 at the differing last digit.
	 */
	public static int comparaNivelMercadologico (String codMerc1, String codMerc2) {
		int nivel = 1; 
		String temp2 = "";
		// Garante que codMerc1 seja o codigo mais curto
		if (codMerc1.length() > codMerc2.length()) {
			temp2 = codMerc1;
			codMerc1 = codMerc2;
			codMerc2 = temp2;
		}
		// Safe to index codMerc2 at i because the swap above makes codMerc1 no longer than
		// codMerc2.
		for (int i = 0; i < codMerc1.length(); i++) {
			if (codMerc1.charAt(i) != codMerc2.charAt(i)) {
				return nivel;
			}
			if (codMerc1.charAt(i) == '.') {
				nivel++;
			}	
		}
		// A longer code that starts with the shorter one counts one level deeper.
		if (codMerc1.length() != codMerc2.length()) {
			nivel++;
		}
		return nivel; 
	}

	/**
	 * Type 0 orders by level, 1 by date and 2 by code; any other value returns -1.
	 */
	public int compareTo (Resumo resumo, int tipoComparacao) {
		int retorno = -1;
		switch (tipoComparacao) {
			case 0:
				retorno = ordemPorNivel(resumo);
				break;
			case 1:
				retorno = ordemPorData(resumo);
				break;
			case 2:
				retorno = ordemPorMercadologico(resumo);
				break;
		}
		return retorno;
	}

	/**
	 * The key text joins code, porSecao and seller with commas, e.g. "01.001,false,0". The type 4
	 * matches getTipo.
	 */
	public Chave getChave() {
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		String texto = null;
		
		texto = new StringBuffer(String.valueOf(mercadologico)).append(",").append(porSecao).append(",").append(codVendedor).toString();
		return new ChaveResumo(4, getVigencia(), loja, texto);
	}
	
	/**
	 * Each non-null object value is wrapped in its matching Dado holder; the primitive fields are
	 * always copied.
	 */
	public DadosGerais getDados() {
		DadosResumoVendasMercadologico dados = new DadosResumoVendasMercadologico();
		
		if (getLoja() != null) {
			DadoString dadoLoja = new DadoString();
			dadoLoja.setValor(getLoja());
			dados.setLoja(dadoLoja);
		}
		// The holder type is chosen by the concrete validity class; any other validity class
		// leaves the validity unset.
		if (getVigencia() instanceof VigenciaAnual) {
			DadoVigenciaAnual dadoVigencia = new DadoVigenciaAnual();
			dadoVigencia.setValor((VigenciaAnual) getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (getVigencia() instanceof VigenciaDiaria) {
			DadoVigenciaDiaria dadoVigencia = new DadoVigenciaDiaria();
			dadoVigencia.setValor((VigenciaDiaria) getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (getVigencia() instanceof VigenciaMensal) {
			DadoVigenciaMensal dadoVigencia = new DadoVigenciaMensal();
			dadoVigencia.setValor((VigenciaMensal) getVigencia());
			dados.setVigencia(dadoVigencia);
		} else if (getVigencia() instanceof VigenciaSemanal) {
			DadoVigenciaSemanal dadoVigencia = new DadoVigenciaSemanal();
			dadoVigencia.setValor((VigenciaSemanal) getVigencia());
			dados.setVigencia(dadoVigencia);
		}
		if (getDataInicioValidade() != null) {
			DadoData dadoDataInicioValidade = new DadoData();
			dadoDataInicioValidade.setValor(getDataInicioValidade());
			dados.setDataInicioValidade(dadoDataInicioValidade);
		}
		if (getDataUltimaAlteracao() != null) {
			DadoData dadoDataUltimaAlteracao = new DadoData();
			dadoDataUltimaAlteracao.setValor(getDataUltimaAlteracao());
			dados.setDataUltimaAlteracao(dadoDataUltimaAlteracao);
		}
		if (getValorVendas() != null) {
			DadoCSIBigDecimal dadoValorVendas = new DadoCSIBigDecimal();
			dadoValorVendas.setValor(getValorVendas());
			dados.setValorVendas(dadoValorVendas);
		}
		if (getQuantidade() != null) {
			DadoCSIBigDecimal dadoQuantidade = new DadoCSIBigDecimal();
			dadoQuantidade.setValor(getQuantidade());
			dados.setQuantidade(dadoQuantidade);
		}
		if (getValorCusto() != null) {
			DadoCSIBigDecimal dadoValorCusto = new DadoCSIBigDecimal();
			dadoValorCusto.setValor(getValorCusto());
			dados.setValorCusto(dadoValorCusto);
		}
		if (getImpostoSaida() != null) {
			DadoCSIBigDecimal dadoImpostoSaida = new DadoCSIBigDecimal();
			dadoImpostoSaida.setValor(getImpostoSaida());
			dados.setImpostoSaida(dadoImpostoSaida);
		}
		if (getMercadologico() != null) {
			DadoString dadoMercadologico = new DadoString();
			dadoMercadologico.setValor(getMercadologico());
			dados.setMercadologico(dadoMercadologico);
		}
		DadoInt dadoNivelMercadologico = new DadoInt();
		dadoNivelMercadologico.setValor(getNivelMercadologico());
		dados.setNivelMercadologico(dadoNivelMercadologico);
		DadoInt dadoQtdeClientes = new DadoInt();
		dadoQtdeClientes.setValor(getQtdeClientes());
		dados.setQtdeClientes(dadoQtdeClientes);
		DadoBoolean dadoPorSecao = new DadoBoolean();
		dadoPorSecao.setValor(getPorSecao());
		dados.setPorSecao(dadoPorSecao);
		
		return dados;
	}
	
	public String getMercadologico(){ 
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return mercadologico; 
	}
	
	/**
	 * Counts the levels as dots plus one: "01" gives 1, "01.01.01" gives 3, and an empty string
	 * gives 1.
	 */
	public static int getNiveisMercGrupo(String cod) {
		int nivel = 1;
		for (int i = 0; i < cod.length(); i++) {
			if (cod.charAt(i) == '.') {
				nivel++;
			}
		}
		return nivel;
	}
	
	public int getNivelMercadologico() {	
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return nivelMercadologico; 
	}
	
	public boolean getPorSecao() {
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		
		return porSecao; 
	}
	
	public int getQtdeClientes() { 
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
			
		return qtdeClientes; 
	}
	
	/**
	 * Type 4, the same constant used when building the key in getChave.
	 */
	public int getTipo() {
		return 4;		
	}

	/**
	 * Returns the text after the last dot, or the whole code when there is no dot. Trace for
	 * "01.001": indice starts at 6, three non-dot characters bring it to 3, the dot stops the
	 * loop, and substring(3) gives "001".
	 */
	public static String getUltimoNivel (String codMerc) {
		int indice = codMerc.length();
		int i = codMerc.length() - 1;
		while (i >= 0) {
			if (codMerc.charAt(i) != '.')
				indice--;
			else
				break;
			i--;
		}
		if (indice == 0)
			return codMerc;
		else
			return codMerc.substring(indice, codMerc.length());
	}
	
	/**
	 * Prints to standard output. The validity must be a VigenciaDiaria, or the cast in the date
	 * line throws.
	 */
	public void imprime() {
		CSIDebug.println("Entrou em imprimir");

		System.out.println("#########################");
		System.out.println(new StringBuffer("#loja: ").append(this.getLoja()).toString());
		System.out.println(new StringBuffer("#Vigencia: ").append(((VigenciaDiaria)this.getVigencia()).getData().dataToString()).toString());
		System.out.println(new StringBuffer("#Codigo mercadologico: ").append(this.getMercadologico()).toString());
		System.out.println(new StringBuffer("#Nivel mercadologico: ").append(this.getNivelMercadologico()).toString());
		System.out.println(new StringBuffer("#Quantidade de clientes: ").append(this.getQtdeClientes()).toString());
		System.out.println(new StringBuffer("#Quantidade: ").append(this.getQuantidade()).toString());
		System.out.println(new StringBuffer("#valorVendas: ").append(this.getValorVendas()).toString());
		System.out.println(new StringBuffer("#valorCusto: ").append(this.getValorCusto()).toString());
		System.out.println(new StringBuffer("#impostoSaida: ").append(this.getImpostoSaida()).toString());
		System.out.println(new StringBuffer("#porSecao: ").append(this.getPorSecao()).toString());
        System.out.println("#########################");
	}

	/**
	 * Matches only daily summaries whose store lies in [lojaInicio, lojaFim] by string order and
	 * whose date equals data. When both code bounds are empty, the level must be at most
	 * nivelQuebra.
	 */
	public boolean isDemonstGeralVendasNaData(Data data, String lojaInicio, String lojaFim, String mercInicio, String mercFim, int nivelQuebra) {
		boolean retorno = false;
		if (this.getVigencia() instanceof VigenciaDiaria) {
			VigenciaDiaria vd = (VigenciaDiaria) this.getVigencia();
			Data tData = vd.getData(); 
			if ((this.getLoja().compareTo(lojaInicio) >= 0) && (this.getLoja().compareTo(lojaFim) <= 0) && tData.dataIgual(data)) {
				if (mercInicio.equals("") && mercFim.equals("")) {
					if (this.getNivelMercadologico() <= nivelQuebra)
						retorno = true;
				} else {
					// The code is cut to the length of each bound, so codes under a bound compare
					// equal to it. For example, "01.001.05" cut to "01.001" passes both the start
					// bound "01.001" and the end bound "01.002".
					String mercIni, merc;
					int t, ml;
					ml = this.getMercadologico().length();
					t = mercInicio.length();
					if (ml <= t) 
						mercIni = this.getMercadologico();
					else {
						mercIni = this.getMercadologico().substring(0, t);
					}
					if (!mercFim.equals("")) {
						t = mercFim.length();
						if (ml <= t) {
							merc = this.getMercadologico();
						}
						else {
							merc = this.getMercadologico().substring(0, t);
						}
						if ((mercIni.compareTo(mercInicio) >= 0) && (merc.compareTo(mercFim) <= 0) && (this.getNivelMercadologico() <= nivelQuebra)) {
							retorno = true;
						}
					} else {					
						if ((mercIni.compareTo(mercInicio) >= 0) && (this.getNivelMercadologico() <= nivelQuebra)) {
							retorno = true;
						}
					}
				}
			}
		}
		return retorno;	
	}

	/**
	 * Requires an exact code match and a store in the given range. A null dataInicio leaves the
	 * test to the dataFim check alone; otherwise both date checks must pass.
	 */
	public boolean isResumosMercadologicoNoPeriodo(
		Data dataInicio,
		Data dataFim,
		String lojaIni,
		String lojaFin,
		String merc) {
		boolean retorno = false;
		VigenciaDiaria vd;
		if (this.getVigencia() instanceof VigenciaDiaria) {
			vd = (VigenciaDiaria) this.getVigencia();			
			if ((this.getLoja().compareTo(lojaIni) >= 0)
				&& (this.getLoja().compareTo(lojaFin) <= 0)
				&& this.getMercadologico().equals(merc)) {
				if (dataInicio == null) {
					if (dataFim.antes(vd.getData(), false, true))
						retorno = true;
				} else {
					if (dataInicio.depois(vd.getData(), false, true)
						&& dataFim.antes(vd.getData(), false, true)) {
						retorno = true;
						retorno = true;
					}
				}
			}
		}
		return retorno;
	}
	

	/**
	 * Same store, code-prefix and level logic as isDemonstGeralVendasNaData, but over a date range
	 * checked with depois and antes. With both code bounds empty, or with only a start bound,
	 * nivelQuebra is not tested.
	 */
	public boolean isResumosMercadologicosAteNivel
					(Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, String mercInicio, 
					 String mercFim, Integer nivelQuebra) {

		VigenciaDiaria vd;
		if (this.getVigencia() instanceof VigenciaDiaria) {
			vd = (VigenciaDiaria) this.getVigencia();
			if ((this.getLoja().compareTo(lojaInicio) >= 0) &&
				(this.getLoja().compareTo(lojaFim) <= 0) &&
				dataInicio.depois(vd.getData(), false, true) &&
				dataFim.antes(vd.getData(), false, true)) {
				if (mercInicio.equals("") && mercFim.equals("")) {
					return true;
				}
				String mercIni, merc;
				int t, ml;
				ml = this.getMercadologico().length();
				t = mercInicio.length();
				if (ml <= t) 
					mercIni = this.getMercadologico();
				else {
					mercIni = this.getMercadologico().substring(0, t);
				}
				if (!mercFim.equals("")) {
					t = mercFim.length();
					if (ml <= t) {
						merc = this.getMercadologico();
					}
					else {
						merc = this.getMercadologico().substring(0, t);
					}
					// nivelQuebra is unboxed here, so a null Integer throws only when an end bound
					// is present.
					if ((mercIni.compareTo(mercInicio) >= 0) && 
					    (merc.compareTo(mercFim) <= 0) &&
					    (this.getNivelMercadologico() <= nivelQuebra.intValue()))
						return true;
					return false;								 
				} else {
					if (mercIni.compareTo(mercInicio) >= 0)
						return true;
					return false;
				}
			}								 
		} 
		return false;
	}
	
	/**
	 * Matches any store: only the exact level and the same day are tested, and non-daily
	 * validities never match.
	 */
	public boolean isResumosNivelMercadologicoNaData (Data data, int nivel) {
		boolean retorno = false;
		if (this.getVigencia() instanceof VigenciaDiaria) {
			VigenciaDiaria vd = (VigenciaDiaria) this.getVigencia();
			Data tData = vd.getData(); 
			if ((nivel == this.getNivelMercadologico()) && tData.dataIgual(data)) {
				retorno = true;
			} 
		}
		return retorno;
	}
	
	/**
	 * Matches a store range, a date range and an exact level; nivelMercadologico is unboxed, so it
	 * must not be null.
	 */
	public boolean isResumosNivelMercadologicosNoPeriodo
						 (Data dataInicio, Data dataFim, String lojaInicio, String lojaFim, 
     					  Integer nivelMercadologico) {
		VigenciaDiaria vd;
		if (this.getVigencia() instanceof VigenciaDiaria) {
			vd = (VigenciaDiaria) this.getVigencia();
			if ((this.getLoja().compareTo(lojaInicio) >= 0) &&
				(this.getLoja().compareTo(lojaFim) <= 0) &&
				dataInicio.depois(vd.getData(), false, true) &&
				dataFim.antes(vd.getData(), false, true) &&
				(this.getNivelMercadologico() == nivelMercadologico.intValue())) {
				return true;
			}
		}
		return false;
	}
	

	/**
	 * Prints the helper results to the debug output. By the traces, getUltimoNivel gives "001",
	 * "01", "01"; comparaNivelMercadologico gives 2, 2, 1; getNiveisMercGrupo gives 1, 2, 3, 4.
	 */
	public static void main (String[] args) {
		CSIDebug.println("Inicio do teste de ResumoVendasMercadologico");
		CSIDebug.println("#########################################");
		CSIDebug.println("Testa getUltimoNivel com mercadologico 01.001:");
		CSIDebug.println(getUltimoNivel("01.001"));
		CSIDebug.println("Testa com 01");
		CSIDebug.println(getUltimoNivel("01"));
		CSIDebug.println("Testa com 01.01.01");
		CSIDebug.println(getUltimoNivel("01.01.01"));
		CSIDebug.println("Testa compara nivel mercadologico");
		CSIDebug.println("01.001 e 01");
		CSIDebug.println(comparaNivelMercadologico("01.001", "01"));
		CSIDebug.println("01 e 01.001");
		CSIDebug.println(comparaNivelMercadologico("01", "01.001"));
		CSIDebug.println("01 e 01");
		CSIDebug.println(comparaNivelMercadologico("01", "01"));
		CSIDebug.println("Testa getNiveisMercadologico grupo");
		CSIDebug.println("01");
		CSIDebug.println(getNiveisMercGrupo("01"));
		CSIDebug.println("01.001");
		CSIDebug.println(getNiveisMercGrupo("01.001"));
		CSIDebug.println("01.001.01");
		CSIDebug.println(getNiveisMercGrupo("01.01.01"));
		CSIDebug.println("01.01.01.01");
		CSIDebug.println(getNiveisMercGrupo("01.01.01.01"));
	}
	
	/**
	 * Sorts in descending date order: an earlier date returns 1. Both summaries must have daily
	 * validities, or the casts throw.
	 */
	private int ordemPorData(Resumo resumo) {
		Data tData1, tData2;
		VigenciaDiaria vd = (VigenciaDiaria) this.getVigencia();
		tData1 = vd.getData(); 
		vd = (VigenciaDiaria) resumo.getVigencia();
		tData2 = vd.getData();
		int retorno = 0;
		if (tData1.antes(tData2))
			retorno = 1;
		else {
			if (tData1.depois(tData2))
				retorno = -1;
			else
				retorno = 0;
		}	
		return retorno;
	}

	/**
	 * Orders by code in string order. On equal codes, a summary without porSecao comes before one
	 * with it. The argument must be a ResumoVendasMercadologico.
	 */
	private int ordemPorMercadologico(Resumo resumo) {
		ResumoVendasMercadologico res = (ResumoVendasMercadologico) resumo;
		int comp = this.getMercadologico().compareTo(res.getMercadologico());
		if (comp == 0) {
			if (!getPorSecao() && res.getPorSecao()) {
				comp = -1;
			} else {
				if (getPorSecao() && !res.getPorSecao()) {
					comp = 1;
				}
			}
		}
		return comp;
	}

	/**
	 * Sorts in ascending order of the stored level.
	 */
	private int ordemPorNivel(Resumo resumo) {
		int retorno = -1;
		int resNivel = ((ResumoVendasMercadologico) resumo).getNivelMercadologico();
		if (this.getNivelMercadologico() > resNivel)
			retorno = 1;
		else {
			if (this.getNivelMercadologico() < resNivel)
				retorno = -1;
			else 
				retorno = 0;
		}		
		return retorno;
	}

	/**
	 * The check runs before the object is marked dirty, so a rejected value changes neither the
	 * field nor the store state.
	 */
	public void setMercadologico (String nMercadologico) throws ExcecaoStringInvalido	{
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		if ( nMercadologico == null || nMercadologico.length() == 0) {
			throw new ExcecaoStringInvalido (MR012, "", "C\u00f3digo do mercadol\u00f3gico nulo ou vazio.");
		} 
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);

		mercadologico = nMercadologico;
	}
	
	/**
	 * Unlike the code and seller setters, the level, section flag, customer count, return value
	 * and item count setters accept any value.
	 */
	public void setNivelMercadologico (int nNivel) {
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		nivelMercadologico = nNivel;
	}

	public void setPorSecao (boolean nPorSecao) {
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		porSecao = nPorSecao;
	}

	public void setQtdeClientes (int nQtdeClientes) {
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		qtdeClientes = nQtdeClientes;
	}

	public String getCodVendedor() {
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		return codVendedor;
	}

	public CSIBigDecimal getValorDevolucao() {
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		return valorDevolucao;
	}

	public void setValorDevolucao (CSIBigDecimal valor) {
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		valorDevolucao = valor;
	}

	/**
	 * Same fetch, check and dirty order as setMercadologico; the seller becomes the third part of
	 * the key text.
	 */
	public void setVendedor (String codVend) throws ExcecaoStringInvalido	{
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		if ( codVend == null || codVend.length() == 0) {
			throw new ExcecaoStringInvalido (RES045, "", "C\u00f3digo do vendedor nulo ou vazio.");
		} 
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
	
		codVendedor = codVend;
	}

	public long getQuantidadeItens() {
		if ( ODIObjectState < 0 )
			ObjectStore.fetch(this);
		return quantidadeItens;
	}

	public void setQuantidadeItens (long newQuantidadeItens) {
		if ( (ODIObjectState & 2) != 0 )
			ObjectStore.dirty(this);
		quantidadeItens = newQuantidadeItens;
	}

   // ODI additions.

   static ClassInfo myOdiClassInfoInstance = ClassInfo.get("com.fensaro.info.consultas.ResumoVendasMercadologico");

   /**
    * Slots 1 to 7 must match the order used in flushContents. This class's fields are read first,
    * then the superclass fills its own.
    */
   public void initializeContents (GenericObject ogen) {
      ClassInfo ogenClassInfo = myOdiClassInfoInstance;

      mercadologico = ogen.getStringField(1, ogenClassInfo);
		nivelMercadologico = ogen.getIntField(2, ogenClassInfo);
		qtdeClientes = ogen.getIntField(3, ogenClassInfo);
		porSecao = ogen.getBooleanField(4, ogenClassInfo);
		codVendedor = ogen.getStringField(5, ogenClassInfo);
		valorDevolucao = (CSIBigDecimal) ogen.getClassField(6, ogenClassInfo);
      quantidadeItens = ogen.getLongField(7, ogenClassInfo);
		
		super.initializeContents (ogen);
   }

   /**
    * Writes the same slots 1 to 7 as initializeContents, then hands the object to the superclass.
    */
   public void flushContents (GenericObject ogen) {
      ClassInfo ogenClassInfo = myOdiClassInfoInstance;

      ogen.setStringField(1, mercadologico, ogenClassInfo);
		ogen.setIntField (2, nivelMercadologico, ogenClassInfo);
		ogen.setIntField (3, qtdeClientes, ogenClassInfo);
		ogen.setBooleanField (4, porSecao, ogenClassInfo);
		ogen.setStringField(5, codVendedor, ogenClassInfo);
		ogen.setClassField (6, valorDevolucao, ogenClassInfo);
      ogen.setLongField (7, quantidadeItens, ogenClassInfo);
		
		super.flushContents (ogen);
   }
   
   /**
    * Resets every field of this class to its Java default, including the two constructor defaults,
    * and then clears the superclass.
    */
   public void clearContents () {
      mercadologico = null;
		nivelMercadologico = 0;
		qtdeClientes = 0;
		porSecao = false;
		codVendedor = null;
		valorDevolucao = null;
      quantidadeItens = 0;

	  	super.clearContents ();

   }
   
   /**
    * Only passes the class descriptor to the superclass; the fields stay at their Java defaults
    * until initializeContents fills them.
    */
   public ResumoVendasMercadologico (ClassInfo ci) {
      super (ci);
   }
   
}
