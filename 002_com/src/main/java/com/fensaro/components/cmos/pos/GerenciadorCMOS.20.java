/*
 * Holds point-of-sale session state (totals, counters, flags, card and payment data, PIS/COFINS
 * sets, operator totals and TEF responses) as fields of a subclass of GerenciadorCMOSComponente,
 * and mirrors every change through the inherited colocaDados, colocaObjetoArquivo and
 * escreveNoArquivo calls. Most setters hand the key and value to storage first and assign the
 * field only afterwards, so an ExcecaoNaoLocal leaves the old in-memory value in place. Scalar
 * setters mostly turn their default value into null before storing, so only non-default values are
 * written as strings. Getters read only the fields; nothing here reads stored values back.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIHashMap;
import java.util.ArrayList;
import java.util.Hashtable;

public class GerenciadorCMOS
extends GerenciadorCMOSComponente
{
	/**
	 * TEF responses kept in memory; the whole vector is rewritten under key "vrt" whenever an
	 * entry is removed.
	 */
	private VetorCSI vetorRespostasTEF = new VetorCSI();	
	

	/**
	 * Starts at zero so the getter never returns null unless a caller explicitly sets null.
	 */
	private CSIBigDecimal totalCuponsCancelados = CSIBigDecimal.getZero();
	

	public CSIBigDecimal getTotalCuponsCancelados(){
		return totalCuponsCancelados;
	}
	
	
	/**
	 * Accepts null: both null and zero are stored as a null value, but the field keeps exactly
	 * what was passed, so a null argument makes the getter return null.
	 */
	public void setTotalCuponsCancelados( CSIBigDecimal valor ) throws ExcecaoNaoLocal{
		
		String sValor = null;

		if(valor != null && !valor.equals(CSIBigDecimal.getZero())){
			sValor = valor.toString();
		}
		
		colocaDados("tccanc", sValor);	
		
		totalCuponsCancelados = valor;
	}	
	
	/**
	 * Removes the response at posicao and persists the shortened vector; an invalid position is
	 * silently ignored.
	 */
	public void excluiRespostaTEF(int posicao) throws ExcecaoNaoLocal
	{
		boolean excluiu = true;
		try
		{
			// Any exception from excluiEm, such as an out-of-range index, is caught so the method
			// neither throws it nor rewrites the file.
			vetorRespostasTEF.excluiEm(posicao);
		}
		catch (Exception e)
		{
			excluiu = false;
		}
		// Writes only after a successful removal, so a failed delete leaves the stored vector
		// untouched.
		if (excluiu)
			escreveNoArquivo("vrt", vetorRespostasTEF);
	}
	
	private static String REDIRECIONA_FLUXO = "redifluxo";
	private boolean redirecionaFluxo = false;
	
	private static final String TAXA_DEPRECIACAO = "taxadep";
	private int taxaDepreciacao;
	
	private static final String PRECO_INTEGRACAO = "printeg";
	
	public boolean getRedirecionaFluxo()
	{
	   return redirecionaFluxo;		
	}
	
   public int getTaxaDepreciacao()
   {
	   return taxaDepreciacao;		
	}

	/**
	 * Only true is stored (as "true"); false passes null, matching the field's false default.
	 */
	public void setRedirecionaFluxo(boolean redireciona) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (redireciona)
		{
			valor = String.valueOf(redireciona);
		}
		
		colocaDados(REDIRECIONA_FLUXO, valor);
		redirecionaFluxo = redireciona;
	}
	
   /**
    * Zero is the default and is stored as null; for example 15 is stored as "15" while 0 becomes
    * null and the field becomes 0.
    */
   public void setTaxaDepreciacao(int taxa) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (taxa != 0)
		{
			valor = String.valueOf(taxa);
		}
		
		colocaDados(TAXA_DEPRECIACAO, valor);
		taxaDepreciacao = taxa;
	}
   
	private CSIBigDecimal precoIntegracao = CSIBigDecimal.getZero();
	
	public CSIBigDecimal getPrecoIntegracao()
	{
	   return precoIntegracao;		
	}
	
	/**
	 * preco must not be null, because equals is called on it before anything is stored; zero is
	 * stored as null.
	 */
	public void setPrecoIntegracao(CSIBigDecimal preco) throws ExcecaoNaoLocal
	{
		String sValor = null;
		
		if (!preco.equals(CSIBigDecimal.getZero()))
		{
			sValor = preco.toString();
		}
		
		colocaDados(PRECO_INTEGRACAO, sValor);
		precoIntegracao = preco;

	}
	
	private static final String FLAG_DESCONTO_AUTOMATICO = "dscaut";
	private int flagDescontoAutomatico;
	private static final String DADOS_CREDITO_DIGITAL = "dadcrdi";
	private DadosCreditoDigital dadosCreditoDigital;
	
	public DadosCreditoDigital getDadosCreditoDigital(){
		return dadosCreditoDigital;
	}	
	
	private static final String VALORES_CREDITO_DIGITAL = "valcrdi";
	private CSIHashMap valoresCreditoDigital;

	public CSIHashMap getValoresCreditoDigital(){
		return valoresCreditoDigital;
	}		
	
	/**
	 * Stores the object itself through colocaDados instead of a string form, so null is passed
	 * through unchanged.
	 */
	public void setDadosCreditoDigital(DadosCreditoDigital newDadosCreditoDigital) throws ExcecaoNaoLocal {
		colocaDados(DADOS_CREDITO_DIGITAL, newDadosCreditoDigital);
		dadosCreditoDigital = newDadosCreditoDigital;	
	}
	
	/**
	 * Uses colocaObjetoArquivo rather than colocaDados, like the other map, table and set setters
	 * in this class.
	 */
	public void setValoresCreditoDigital(CSIHashMap newValoresCreditoDigital) throws ExcecaoNaoLocal {
		colocaObjetoArquivo(VALORES_CREDITO_DIGITAL, newValoresCreditoDigital);
		valoresCreditoDigital = newValoresCreditoDigital;	
	}
	private static final String VALOR_ULTIMO_PAGAMENTO = "valUltPgt";

	private CSIBigDecimal valorUltimoPagamento = CSIBigDecimal.getZero();

	public CSIBigDecimal getValorUltimoPagamento()
	{
		return valorUltimoPagamento;
	}

	/**
	 * novoValor must be non-null since equals is called on it; a zero amount is stored as null
	 * while the field still becomes zero.
	 */
	public void setValorUltimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}

		colocaDados(VALOR_ULTIMO_PAGAMENTO, sValor);
		valorUltimoPagamento = novoValor;
	}

	private static final String TIPO_CARTAO_PRESENTE = "tpCartPre";
	private int tipoCartaoPresente;


	public int getTipoCartaoPresente()
	{
		return tipoCartaoPresente;
	}

	/**
	 * Unlike the other int setters, zero is not treated as a default: every value, 0 included, is
	 * stored as its decimal string, so 0 is written as "0".
	 */
	public void setTipoCartaoPresente(int novoTipoCartaoPresente) throws ExcecaoNaoLocal

	{
		String sValor = null;
		
			sValor = Integer.toString(novoTipoCartaoPresente);
		
		colocaDados(TIPO_CARTAO_PRESENTE, sValor);
		tipoCartaoPresente = novoTipoCartaoPresente;
  }
	
	
	private static final String NUMERO_ITENS = "numItem";
	private static final String NUMERO_ITENS_CANCELADOS = "nItemCanc";

	private int numeroItens;
	private int numeroItensCancelados;

	public int getNumeroItens()
	{
		return numeroItens;
	}

	public int getNumeroItensCancelados()
	{
		return numeroItensCancelados;
	}

	/**
	 * Zero items are stored as null; for example 3 is stored as "3". setNumeroItensCancelados
	 * follows the same rule under its own key.
	 */
	public void setNumeroItens(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		if (numItens != 0)
		{
			sNumItens = String.valueOf(numItens);
		}

		colocaDados(NUMERO_ITENS, sNumItens);
		numeroItens = numItens;
	}

	public void setNumeroItensCancelados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		if (numItens != 0)
		{
			sNumItens = String.valueOf(numItens);
		}

		colocaDados(NUMERO_ITENS_CANCELADOS, sNumItens);
		numeroItensCancelados = numItens;
	}

	private static final String VALOR_ITENS_CANCELADOS = "valItemC";

	private CSIBigDecimal valorItensCancelados = CSIBigDecimal.getZero();

	/**
	 * Replaces a null field with zero on read, which covers the case where setValorItensCancelados
	 * was called with null.
	 */
	public CSIBigDecimal getValorItensCancelados()
	{
		if (valorItensCancelados == null)
			valorItensCancelados = CSIBigDecimal.getZero();
			
		return valorItensCancelados;
	}

	/**
	 * Null and zero both store null, and null is kept in the field; the getter then reports zero.
	 * The debug line prints the value just assigned.
	 */
	public void setValorItensCancelados(CSIBigDecimal val) throws ExcecaoNaoLocal
	{
		String valor = null;

		if (val != null && !val.equals(CSIBigDecimal.getZero()))
		{
			valor = val.toString();
		}

		colocaDados(VALOR_ITENS_CANCELADOS, valor);
		valorItensCancelados = val;
		CSIDebug.println("GerenciadorCMOS::setValorItensCancelados::Valor: " + valorItensCancelados);
	}
	
	private static final String NUMERO_CARTAO_EXTERNO = "nextc";
	private String numeroCartaoExterno;
	private static final String TIPO_CARTAO = "tipoc";
	private int tipoCartao;
	private int wflags;
	private static final String WFLAGS = "wflags";

	public String getNumeroCartaoExterno()
	{
		return numeroCartaoExterno;
	}

	public int getTipoCartao()
	{
		return tipoCartao;
	}

	public int getWflags()
	{
		return wflags;
	}

	/**
	 * The card number string is stored as given, with no null or empty check.
	 */
	public void setNumeroCartaoExterno(String numeroCartaoExterno) throws ExcecaoNaoLocal
	{
		colocaDados(NUMERO_CARTAO_EXTERNO, numeroCartaoExterno);
		this.numeroCartaoExterno = numeroCartaoExterno;
	}

	public void setTipoCartao(int newTipoCartao) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (newTipoCartao != 0)
		{
			valor = String.valueOf(newTipoCartao);
		}
		colocaDados(TIPO_CARTAO, valor);
		tipoCartao = newTipoCartao;
	}

	/**
	 * A zero flag set is stored as null, any other value as its decimal string.
	 */
	public void setWflags(int newWflags) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (newWflags != 0)
		{
			valor = String.valueOf(newWflags);
		}
		colocaDados(WFLAGS, valor);
		wflags = newWflags;
	}

	private static final String ACRESCIMO_PAGAMENTO = "acrspg";

	private CSIBigDecimal acrescimoPagamento = CSIBigDecimal.getZero();

	public CSIBigDecimal getAcrescimoPagamento()
	{
		return acrescimoPagamento;
	}

	/**
	 * novoValor must be non-null; zero is stored as null.
	 */
	public void setAcrescimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(ACRESCIMO_PAGAMENTO, sValor);
		acrescimoPagamento = novoValor;
	}

	private static final String DATA_VENCIMENTO = "dtvenc";

	private Data dataVencimento;

	public Data getDataVencimento()
	{
		return dataVencimento;
	}

	/**
	 * The date object is passed straight to colocaDados, null included.
	 */
	public void setDataVencimento(Data data) throws ExcecaoNaoLocal
	{
		colocaDados(DATA_VENCIMENTO, data);
		dataVencimento = data;
	}

	private static final String DESCONTO_PAGAMENTO = "descpg";

	private CSIBigDecimal descontoPagamento = CSIBigDecimal.getZero();

	public CSIBigDecimal getDescontoPagamento()
	{
		return descontoPagamento;
	}

	/**
	 * Same zero-to-null rule as setAcrescimoPagamento; novoValor must be non-null.
	 */
	public void setDescontoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		if (!novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(DESCONTO_PAGAMENTO, sValor);
		descontoPagamento = novoValor;
	}
	private String favorecido = "";

	private static final String FAVORECIDO = "favor";

	public String getFavorecido()
	{
		return favorecido;
	}

	/**
	 * Assigns the field before storing, unlike the other setters, so if colocaDados throws, the
	 * new value is already in memory.
	 */
	public void setFavorecido(String newFavorecido) throws ExcecaoNaoLocal
	{
		favorecido = newFavorecido;

		// Keeps the getter from returning null, while storage below still receives the original
		// argument, which may be null.
		if (newFavorecido == null)
			favorecido = "";

		colocaDados(FAVORECIDO, newFavorecido);
	}
	private static final String FORMA_LEITURA_DOCTO = "leidoc";

	private long formaLeituraDocto;

	public long getFormaLeituraDocto()
	{
		return formaLeituraDocto;
	}

	/**
	 * A zero long is stored as null; other values are stored as decimal strings.
	 */
	public void setFormaLeituraDocto(long forma) throws ExcecaoNaoLocal
	{

		String valor = null;
		if (forma != 0)
		{
			valor = String.valueOf(forma);
		}
		colocaDados(FORMA_LEITURA_DOCTO, valor);
		formaLeituraDocto = forma;
	}
	
	private static final String NUMERO_ITENS_CONSULTADOS = "itcons";
	private int numItensConsultados;

	public int getNumItensConsultados()
	{
		return numItensConsultados;
	}

	public void setNumItensConsultados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		
		if (numItens != 0)
		{
			sNumItens = String.valueOf(numItens);
		}
		
		colocaDados(NUMERO_ITENS_CONSULTADOS, sNumItens);
		numItensConsultados = numItens;
	}
	
	private int opcao;
	private static final String OPCAO = "opcao";

	public int getOpcao()
	{
	  return opcao;
	}

	/**
	 * The default here is -1 rather than zero: -1 is stored as null, while 0 is stored as "0". The
	 * field itself starts at 0 until this setter runs.
	 */
	public void setOpcao(int num) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (num != -1)
		{
			valor = String.valueOf(num);
		}
		colocaDados(OPCAO, valor);
	  opcao = num;
	}
	
	private static final String CONJUNTO_INFO_PIS_COFINS = "cjinpc";
	private static final String CONJUNTO_TOT_INFO_PIS_COFINS = "ctinpc";

	private ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins = new ConjuntoInformacoesPisCofins();
	
	private ConjuntoInformacoesPisCofins conjuntoTotalInformacoesPisCofins = new ConjuntoInformacoesPisCofins();
		
	/**
	 * Returns the live object, so changes made through it update memory but are not persisted
	 * until the matching setter is called.
	 */
	public ConjuntoInformacoesPisCofins getConjuntoInformacoesPisCofins()
	{
		return conjuntoInformacoesPisCofins;
	}
	
	public ConjuntoInformacoesPisCofins getConjuntoTotalInformacoesPisCofins()
	{
		return conjuntoTotalInformacoesPisCofins;
	}

	/**
	 * Both PIS/COFINS setters persist through colocaObjetoArquivo under separate keys, one for the
	 * current set and one for the totals.
	 */
	public void setConjuntoInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo(CONJUNTO_INFO_PIS_COFINS, pisCofins);
		conjuntoInformacoesPisCofins = pisCofins;
	}
	
	public void setConjuntoTotalInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo(CONJUNTO_TOT_INFO_PIS_COFINS, pisCofins);
		conjuntoTotalInformacoesPisCofins = pisCofins;
	}
	
	private static final String EM_PROMOCAO = "emprom";
	private boolean emPromocao;
	
	private static final String VALOR_TRANSACAO_TEF = "valtrtef";
	private CSIBigDecimal valorTransacaoTEF;
	
	public boolean getEmPromocao()
	{
	 return emPromocao;
	}

	public CSIBigDecimal getValorTransacaoTEF()
	{
	  return valorTransacaoTEF;
	}

	/**
	 * Only true is stored; false passes null.
	 */
	public void setEmPromocao(boolean emProm) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (emProm)
		{
			valor = String.valueOf(emProm);
		}
		
		colocaDados(EM_PROMOCAO, valor);
		this.emPromocao = emProm;
	}

	/**
	 * novoValor must be non-null; zero is stored as null. The field starts as null, so the getter
	 * can return null before the first call.
	 */
	public void setValorTransacaoTEF(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		
		if (!novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		
		colocaDados(VALOR_TRANSACAO_TEF, sValor);
		this.valorTransacaoTEF = novoValor;
	}

	private static final String TABELA_PRESTACAO_CONTAS = "tabprc";
	
	/**
	 * Starts as an empty table so the getter has a non-null default; the setter stores the table
	 * object through colocaDados.
	 */
	private TabelaPrestacaoContas tabelaPrestacaoContas = new TabelaPrestacaoContas();
	public TabelaPrestacaoContas getTabelaPrestacaoContasOperador(){
		return tabelaPrestacaoContas;
	}
	public void setTabelaPrestacaoContasOperador(TabelaPrestacaoContas tabela) throws ExcecaoNaoLocal{
		colocaDados(TABELA_PRESTACAO_CONTAS, tabela);
		tabelaPrestacaoContas = tabela;
	}
	
	private static final String HABILITA_AUTENTICACAO_DOCUMENTOS = "habaut";	
	/**
	 * Defaults to true, the reverse of the other enable flags, which is why its setter stores only
	 * false.
	 */
	private boolean habilitaAutenticacaoDocumentos = true;
	private static final String HABILITA_VENDA_FARMACIA = "habfarm";	
	private boolean habilitaVendaFarmacia = false;
	private static final String HABILITA_VENDA_VENDEDOR = "habvend";	
	private boolean habilitaVendaVendedor = false;
	private static final String LINHAS_HABILITACAO_SERVICO = "linhabse";	
	private ArrayList linhasHabilitacaoServico;
	
	private static final String MENSAGEM_AUTORIZACAO = "msgAut";
	private String mensagemAutorizacao;	
	
	public boolean getHabilitaAutenticacaoDocumentos(){
		return habilitaAutenticacaoDocumentos;		
	}
			
	public boolean getHabilitaVendaFarmacia(){
		return habilitaVendaFarmacia;		
	}
		
	public boolean getHabilitaVendaVendedor(){
		return habilitaVendaVendedor;		
	}
		
	public ArrayList getLinhasHabilitacaoServico(){
		return linhasHabilitacaoServico;		
	}
		
	public String getMensagemAutorizacao(){
		return mensagemAutorizacao;		
	}
	public void setHabilitaAutenticacaoDocumentos(boolean flag) throws ExcecaoNaoLocal
	{
		// O padrão é habilitado; só grava o valor quando desabilitado
		String valor = null;
		if(!flag)
		{
			valor = String.valueOf(flag);
		}
		colocaDados(HABILITA_AUTENTICACAO_DOCUMENTOS, valor);
		this.habilitaAutenticacaoDocumentos  = flag;
	}
	
	/**
	 * Only true is stored; the field defaults to false. setHabilitaVendaVendedor uses the same
	 * rule.
	 */
	public void setHabilitaVendaFarmacia(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(flag)
		{
			valor = String.valueOf(flag);
		}
		colocaDados(HABILITA_VENDA_FARMACIA, valor);
		this.habilitaVendaFarmacia  = flag;
	}
	
	public void setHabilitaVendaVendedor(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(flag)
		{
			valor = String.valueOf(flag);
		}
		colocaDados(HABILITA_VENDA_VENDEDOR, valor);
		this.habilitaVendaVendedor  = flag;
	}
	
	/**
	 * The list is passed as an object to colocaDados; the field starts as null until this setter
	 * is called.
	 */
	public void setLinhasHabilitacaoServico(ArrayList linhas) throws ExcecaoNaoLocal
	{
		colocaDados(LINHAS_HABILITACAO_SERVICO, linhas);
		this.linhasHabilitacaoServico = linhas;
	 }
	
	public void setMensagemAutorizacao(String newMsg) throws ExcecaoNaoLocal
	{
		colocaDados (MENSAGEM_AUTORIZACAO, newMsg);
		this.mensagemAutorizacao = newMsg;
    }
	
	private static final String CONJUNTO_TOTAL_CANCELAMENTO = "cjtcan";
	private ConjuntoTotalValorOperador conjuntoTotalCancelamentoOperador = new ConjuntoTotalValorOperador();
	
	public ConjuntoTotalValorOperador getConjuntoTotalCancelamentoOperador(){
	  return conjuntoTotalCancelamentoOperador;
	}	
	/**
	 * Persists the whole cancellation totals object; it starts as an empty instance so the getter
	 * is non-null by default.
	 */
	public void setConjuntoTotalCancelamentoOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal{
		colocaObjetoArquivo(CONJUNTO_TOTAL_CANCELAMENTO, total);
		this.conjuntoTotalCancelamentoOperador = total;
	}
	
	private static final String QTDE_SOBREPOSICAO = "qtsobr";
	private CSIBigDecimal qtdeSobreposicao = CSIBigDecimal.getZero();
	
	public CSIBigDecimal getQtdeSobreposicao(){
		return qtdeSobreposicao;
	}	
	
	/**
	 * quant must be non-null; a zero quantity is stored as null.
	 */
	public void setQtdeSobreposicao(CSIBigDecimal quant) throws ExcecaoNaoLocal
	{
		String valor = null;
		if (!quant.equals(CSIBigDecimal.getZero()))
		{
			valor = quant.toString();
		}
		
		colocaDados(QTDE_SOBREPOSICAO, valor);
		qtdeSobreposicao = quant;
	}
	/**
	 * Separate from the cancellation totals above: each is kept under its own key and has its own
	 * setter.
	 */
	private static final String CONJUNTO_TOTAL_VALOR = "cjtval";
	private ConjuntoTotalValorOperador conjuntoTotalValorOperador = new ConjuntoTotalValorOperador();
	public ConjuntoTotalValorOperador getConjuntoTotalValorOperador(){
		return conjuntoTotalValorOperador;
	}	
	public void setConjuntoTotalValorOperador(ConjuntoTotalValorOperador total) throws ExcecaoNaoLocal{
		colocaObjetoArquivo(CONJUNTO_TOTAL_VALOR, total);
		this.conjuntoTotalValorOperador = total;
	}
	private static final String NAO_IMPRIMIR_CUPOM_VINCULADO = "nimpcupv";
	private boolean naoImprimirCupomVinculado;
	
	public boolean getNaoImprimirCupomVinculado(){
		return naoImprimirCupomVinculado;		
	}
	
	/**
	 * Only true is stored; false passes null.
	 */
	public void setNaoImprimirCupomVinculado(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(flag)
		{
			valor = String.valueOf(flag);
		}
		colocaDados(NAO_IMPRIMIR_CUPOM_VINCULADO, valor);
		this.naoImprimirCupomVinculado = flag;
	}
	private static final String DESCONTOS_SOBREPOSICAO = "dscsob";
	/**
	 * Both tables start empty, so their getters are non-null until a setter replaces them;
	 * contents added through a getter are not persisted by themselves.
	 */
	private Hashtable descontosSobreposicao = new Hashtable();
	private Hashtable hashRespostasCTFCanc = new Hashtable();
	private static final String HASH_RESPOSTAS_CTF_CANC = "hrespctfc";
	
	private static final String EM_SOBREPOSICAO = "emsobr";
	private boolean emSobreposicao;
	private static final String CONJUNTO_TOTAL_DESCONTO = "cjtdsc";
	
	public Hashtable getDescontosSobreposicao(){
	  return descontosSobreposicao;		
	}	
	
	public Hashtable getHashRespostasCTFCanc(){
		  return hashRespostasCTFCanc;		
	}
	
	
	/**
	 * The table is persisted through colocaObjetoArquivo before it replaces the field.
	 */
	public void setHashRespostasCTFCanc(Hashtable hash) throws ExcecaoNaoLocal{
		colocaObjetoArquivo(HASH_RESPOSTAS_CTF_CANC, hash);
		this.hashRespostasCTFCanc = hash;
	}
	
	public boolean getEmSobreposicao(){
		return emSobreposicao;
	}

	/**
	 * Replaces the whole table in storage and memory; passing an empty table still goes through
	 * colocaObjetoArquivo.
	 */
	public void setDescontosSobreposicao(Hashtable descs) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo(DESCONTOS_SOBREPOSICAO, descs);
		this.descontosSobreposicao = descs;
	}
	/**
	 * Only true is stored; false passes null, matching the field's false default.
	 */
	public void setEmSobreposicao(boolean emSobrep) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(emSobrep)
		{
			valor = String.valueOf(emSobrep);
		}
		colocaDados(EM_SOBREPOSICAO, valor);
		this.emSobreposicao = emSobrep;
	}
	
}
