/*
 * Holds the point-of-sale state for the current sale and session in fields. Most setters first
 * persist the new value through the inherited colocaDados, colocaObjetoArquivo or escreveNoArquivo
 * under a short key, and only then update the field. If persisting throws ExcecaoNaoLocal, the
 * field keeps its old value. Getters only return the in-memory field and never read storage back.
 * Two setters open and commit their own transaction when none is active. The external request
 * counter is also written as a plain file named from the store and component numbers, and it only
 * moves forward unless the update is forced.
 */
package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.ctfclient.servicos.SaidaCTFClient;
import com.fensaro.info.constantes.ParametrosGeraisPDV;
import com.fensaro.info.danfe.DadosDANFENFCeEcologica;
import com.fensaro.info.tiposGerais.Chave;
import com.fensaro.info.valeTroca.ValeTroca;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.Vector;

/**
 * Relies on the parent component manager for the storage calls, the transaction calls, the
 * fezBegin flag and the cmos object used below.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente
{

	/**
	 * Last counter value accepted. It starts at zero, so the first call with any non-negative
	 * counter writes the file. After that it is the floor below which new values are ignored
	 * unless forced.
	 */
	private long contadorRequisicaoExterna = 0;
	/**
	 * Set to "CRE" + store number + component number by setContadorRequisicaoExterna, and
	 * persisted under key "arqcre".
	 */
	private String nomeArquivoContadorRequisicaoExterna;
	/**
	 * Built with the platform separator, so on a Unix-like system it resolves to /p2k/bin/ with a
	 * trailing separator.
	 */
	private final static String DIRETORIO_CONTADOR_REQUISICAO_EXTERNA = File.separator + "p2k" + File.separator + "bin" + File.separator;

	/**
	 * This and the following maps start empty, so their getters return an empty map rather than
	 * null until a setter replaces them.
	 */
	private HashMap mapaCampanhasOnda5 = new HashMap();

	private HashMap mapaCampanhasAcionadasUltimaVenda = new HashMap();

	private HashMap mapaQtdBrindesCampanhaUltimaVenda = new HashMap();

	private HashMap mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = new HashMap();

	private HashMap mapaLeituraTodosTotaisTributacaoInicial = new HashMap();

	private HashMap mapaLeituraTodosTotaisTributacaoImpressora = new HashMap();

	/**
	 * Has no initializer, so getMapProdutoDesconto returns null until setMapProdutoDesconto is
	 * called.
	 */
	private TreeMap mapProdutoDesconto;

	private int contadorItensVendidos;
	
	private boolean imprimirDescontoProdutoFinalVenda; 

	private ValeTroca valeTroca;
	private Vector valesTroca;
	private Vector produtos;

	private int contadorItensNFe;
	
	private int quantidadeValesTroca;
	
	private HashMap chavesRetornoTEFs;


	/**
	 * Starts at zero, which setValorValeTrocaEmitidos persists as a null entry rather than the
	 * string "0".
	 */
	private CSIBigDecimal valorValeTrocaEmitidos = CSIBigDecimal.getZero();
	private int qtdValeTrocaEmitidos             = 0; 
	
	
	private CSIBigDecimal totalValorValeTrocaEmitidos = CSIBigDecimal.getZero();
	private int qtdTotalValeTrocaEmitidos = 0;
	
	private String arrayFormasHabilitadasCCB[];

	private boolean inicioDiaCTFClient;
	private SaidaCTFClient saidaCTFClient;
	
	private boolean ehResgateVendaCelular;

	private boolean ehDevolucaoVendaCelular;
	private DadosDANFENFCeEcologica dadosDANFENFCeEcologica;
	
	
	
	public boolean getEhResgateVendaCelular()
	{
		return ehResgateVendaCelular;
	}
	
	
	
	public void setEhResgateVendaCelular(boolean ehResgateVendaCelular)
	    throws ExcecaoNaoLocal
	{
		// The flag is stored as the string "true" or "false" under key "ehvece". The write happens
		// before the field is assigned, so a failed write leaves the old value in memory.
		String temp = String.valueOf(ehResgateVendaCelular);
		colocaDados("ehvece", temp);
		this.ehResgateVendaCelular = ehResgateVendaCelular;
	}
	
	public boolean getEhDevolucaoVendaCelular()
	{
		return ehDevolucaoVendaCelular;
	}
	
	
	public void setEhDevolucaoVendaCelular(boolean ehDevolucaoVendaCelular)
	    throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(ehDevolucaoVendaCelular);
		// Same pattern as the resgate flag, under key "ehdece".
		colocaDados("ehdece", temp);
		this.ehDevolucaoVendaCelular = ehDevolucaoVendaCelular;
	}
	

	/**
	 * Stays null until setUltimoOperador runs.
	 */
	private Chave ultimoOperador = null;

	public Chave getUltimoOperador()
	{
		return ultimoOperador;
	}

	public void setUltimoOperador(Chave ultimoOperador)
		throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOS :: setUltimoOperador(Chave ultimoOperador)::Valor passado para ULTIMO_OPERADOR_PDV :: " + ultimoOperador);
		String ultOpr = null;
		// A null operator is persisted as a null entry instead of calling toString on it, which
		// would throw NullPointerException.
		if (ultimoOperador == null)
		{
			ultOpr = null;
		}
		else
		{
			ultOpr = ultimoOperador.toString();
		}
		colocaDados("ultopr", ultOpr);
		this.ultimoOperador = ultimoOperador;
		CSIDebug.println("GerenciadorCMOS :: setUltimoOperador(Chave ultimoOperador)::Valor depois de ULTIMO_OPERADOR_PDV :: " + this.ultimoOperador);
	}

	// Verifica se o codigo consta na lista de formas do parametro FORMAS_QUE_NAO_DEVOLVEM_TROCO
	private boolean isFormaNaoDevolveTroco(int codigo)
	{
		boolean formaNaoDevolveTroco = false;
		// When the parameter FORMAS_QUE_NAO_DEVOLVEM_TROCO does not exist, the method returns
		// false for every code.
		boolean existe = ParametrosGeraisPDV.existeConstante("FORMAS_QUE_NAO_DEVOLVEM_TROCO");
		if (existe)
		{
			String line = ParametrosGeraisPDV.getDescricao("FORMAS_QUE_NAO_DEVOLVEM_TROCO").trim();
			// The match is textual after trimming each entry. For example, "1, 5,7" with codigo 5
			// splits into "1", " 5" and "7", and " 5" trimmed equals "5", so the result is true.
			// An entry "05" would not match 5.
			String[] linha = line.split(",");
			for (int i = 0; i < linha.length; i++)
			{
				if (linha[i].trim().equals(Integer.toString(codigo)))
				{
					formaNaoDevolveTroco = true;
					return formaNaoDevolveTroco;
				}
			}
			return formaNaoDevolveTroco;
		}
		return formaNaoDevolveTroco;
	}
	
	
	private boolean jurosAdministradora;	
	
	public void setJurosAdministradora(boolean jurosAdministradora)
		throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(jurosAdministradora);
		// Persisted under key "tpJus" as a "true" or "false" string.
		colocaDados("tpJus", temp);
		this.jurosAdministradora = jurosAdministradora;
	}

	public boolean getJurosAdministradora()
	{
		return jurosAdministradora;
	}
	
	public SaidaCTFClient getSaidaCTFClient()
	{
		return saidaCTFClient;
	}
	
	public void setSaidaCTFClient(boolean fimVenda, SaidaCTFClient s)
		throws ExcecaoNaoLocal
	{
		// At end of sale the stored entry is cleared to null, but the in-memory field below still
		// receives s.
		if (fimVenda)
		{
			colocaDados("s_clictf", null);
		}
		else
			colocaDados("s_clictf", s);
		saidaCTFClient = s;
	}
	
	public void setInicioDiaCTFClient(boolean inicioDiaCTFClient) throws ExcecaoNaoLocal
	{
		// Unlike the other flags, this one is stored as a Boolean object rather than a string.
		colocaDados("iDCTFC", new Boolean(inicioDiaCTFClient));
		this.inicioDiaCTFClient = inicioDiaCTFClient;
	}
	
	public boolean getInicioDiaCTFClient()
	{
		return inicioDiaCTFClient;
	}
	
	public String[] getArrayFormasHabilitadasCCB() 
	{
		return arrayFormasHabilitadasCCB;
	}	
	
	public void setArrayFormasHabilitadasCCB(String[] arrayFormasHabilitadasCCB)
	{
		// Kept in memory only; no storage call is made.
		this.arrayFormasHabilitadasCCB = arrayFormasHabilitadasCCB;
	}
	
	private ArrayList chavesTiposDescontosManuais;
	
	public void setChavesTiposDescontosManuais(ArrayList chaves)
		throws ExcecaoNaoLocal
	{
		// The list object itself is handed to colocaDados, not a string form of it.
		colocaDados("chdescman", chaves);
		this.chavesTiposDescontosManuais = chaves;
	}
	
	public ArrayList getChavesTiposDescontosManuais()
	{
		return this.chavesTiposDescontosManuais;
	}
	
	public void setValorValeTrocaEmitidos(CSIBigDecimal valor)
		throws ExcecaoNaoLocal
	{
		String valorS = null;
		// A zero amount is persisted as a null entry; any other amount is persisted as its
		// toString text. The field still receives the original value, zero included.
		if (!valor.equals(CSIBigDecimal.getZero()))
		{
			valorS = valor.toString();
		}

		colocaDados("vvtEmit", valorS);
		valorValeTrocaEmitidos = valor;
	}
	

	public ValeTroca getValeTroca()
	{
		return this.valeTroca;
	}
	
	
	public void setValeTroca(ValeTroca cValeTroca)
		throws ExcecaoNaoLocal
	{
		colocaDados("vobjVlTr", cValeTroca);
		valeTroca = cValeTroca;
	}
	
	public Vector getValesTroca()
	{
		return valesTroca;
	}
	
	public void setValesTroca(Vector v)
		throws ExcecaoNaoLocal
	{
		// The whole Vector goes through colocaObjetoArquivo instead of colocaDados, as do the
		// product collection, the TEF keys and the product discount map.
		colocaObjetoArquivo("vobjVlTL", v);
		this.valesTroca = v;
	}
	
	public Vector getColecaoProdutos()
	{
		return produtos;
	}

	public void setColecaoProdutos(Vector v)
			throws ExcecaoNaoLocal
		{
			colocaObjetoArquivo("vobjProd", v);

			this.produtos = v;
		}

	public HashMap getChavesRetornoTEFs()
	{
		return chavesRetornoTEFs;
	}

	public void setChavesRetornoTEFs(HashMap chavesRetornoTEFs) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo("vChRTefL",chavesRetornoTEFs);
		this.chavesRetornoTEFs = chavesRetornoTEFs;
	}

	public int getContadorItensNFe()
	{
		return contadorItensNFe;
	}

	public void setContadorItensNFe(int contadorItensNFe)
		throws ExcecaoNaoLocal
	{
		// The counter is persisted as its decimal string under key "qtdItNFe".
		String temp = String.valueOf(contadorItensNFe);
		colocaDados("qtdItNFe", temp);
		this.contadorItensNFe = contadorItensNFe;
	}

	public int getQuantidadeValesTroca()
	{
		return quantidadeValesTroca;
	}

	public void setQuantidadeValesTroca(int quantidadeValesTroca)
		throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(quantidadeValesTroca);
		colocaDados("qtdVt", temp);
		this.quantidadeValesTroca = quantidadeValesTroca;
	}
	
	public CSIBigDecimal getValorValeTrocaEmitidos()
	{
		return valorValeTrocaEmitidos;
	}
	
	public int getQtdValeTrocaEmitidos()
	{
		return qtdValeTrocaEmitidos;
	}
	
	public void setQtdValeTrocaEmitidos(int newValor)
			throws ExcecaoNaoLocal
	{
		// Persists the count as a string under "qvvtEmit" before updating the field.
		colocaDados("qvvtEmit", String.valueOf(newValor));
		qtdValeTrocaEmitidos = newValor;
	}

	
	public void setTotalValorValeTrocaEmitidos(CSIBigDecimal valor)
		throws ExcecaoNaoLocal
	{
		String valorS = null;
		// Same zero-to-null rule as setValorValeTrocaEmitidos, under key "tvvtEmit".
		if (!valor.equals(CSIBigDecimal.getZero()))
		{
			valorS = valor.toString();
		}

		colocaDados("tvvtEmit", valorS);
		totalValorValeTrocaEmitidos = valor;
	}
	
	public CSIBigDecimal getTotalValorValeTrocaEmitidos()
	{
		return totalValorValeTrocaEmitidos;
	}
	
	public int getQtdTotalValeTrocaEmitidos()
	{
		return qtdTotalValeTrocaEmitidos;
	}
	
	public void setQtdTotalValeTrocaEmitidos(int newValor)
			throws ExcecaoNaoLocal
	{
		colocaDados("qtvvtEmit", String.valueOf(newValor));
		qtdTotalValeTrocaEmitidos = newValor;
	}
	
	
	public void setMapProdutoDesconto(TreeMap map)
	throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo("mpProdutoDesconto", map);
		this.mapProdutoDesconto = map;
	}
	
	public TreeMap getMapProdutoDesconto()	
	{	
		return mapProdutoDesconto;	
	}
	
	public void setContadorItensVendidos(int contadorItensVendidos)
	throws ExcecaoNaoLocal
	{
		// fezBegin reports whether a transaction is already open. If not, this method opens one
		// and commits it itself; if one is open, the write joins it and the caller commits.
		boolean jaFezBegin = fezBegin;
		if (!jaFezBegin)
			beginTransaction();			

		String temp = null;
		temp = String.valueOf(contadorItensVendidos);
		// Writes through cmos directly rather than through the inherited colocaDados used by the
		// other setters.
		cmos.colocaDados("contItensVendidos", temp);
		this.contadorItensVendidos = contadorItensVendidos;
		if(!jaFezBegin)		
			commitTransaction();
	}
	
	public void setIsContigencia(boolean val)
	throws ExcecaoNaoLocal
	{
		boolean jaFezBegin = fezBegin;
		if (!jaFezBegin)
			beginTransaction();			

		// Uses the same own-transaction pattern as setContadorItensVendidos, storing the flag as a
		// Boolean object through colocaObjetoArquivo.
		colocaObjetoArquivo("isContig", new Boolean(val));
		this.isContigencia = val;
		if(!jaFezBegin)		
			commitTransaction();
	}
	
	public int getContadorItensVendidos()
	{
		return contadorItensVendidos;
	}

	public boolean getImprimirDescontoProdutoFinalVenda() 
	{
		return imprimirDescontoProdutoFinalVenda;
	}

	public void setImprimirDescontoProdutoFinalVenda(boolean novoValor) throws ExcecaoNaoLocal 
	{
		String temp = String.valueOf(novoValor);
		// The storage key here is the full field name rather than a short code.
		colocaDados("imprimirDescontoProdutoFinalVenda", temp);
		this.imprimirDescontoProdutoFinalVenda = novoValor;
	}
	
	public HashMap getMapaCampanhasOnda5()
	{
		return mapaCampanhasOnda5;
	}

	public void setMapaCampanhasOnda5(HashMap mapaCampanhasOnda5)
			throws ExcecaoNaoLocal
	{
		CSIDebug.println("GerenciadorCMOS :: setMapaCampanhas :: " + mapaCampanhasOnda5);
		// The campaign maps are written with escreveNoArquivo rather than colocaDados.
		escreveNoArquivo("mpcmp5", mapaCampanhasOnda5);
		this.mapaCampanhasOnda5 = mapaCampanhasOnda5;
	}


	public HashMap getMapaCampanhasAcionadasUltimaVenda()
	{
		return mapaCampanhasAcionadasUltimaVenda;
	}



	public void setMapaCampanhasAcionadasUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("pmcauv", obj);
		this.mapaCampanhasAcionadasUltimaVenda = obj;
	}


	public HashMap getMapaQtdBrindesCampanhaUltimaVenda()
	{
		return mapaQtdBrindesCampanhaUltimaVenda;
	}


	public void setMapaQtdBrindesCampanhaUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpqtdbcuv", obj);
		this.mapaQtdBrindesCampanhaUltimaVenda = obj;
	}


	public HashMap getMapaQtdBrindesCampanhaCompreConcorraUltimaVenda()
	{
		return mapaQtdBrindesCampanhaCompreConcorraUltimaVenda;
	}


	public void setMapaQtdBrindesCampanhaCompreConcorraUltimaVenda(HashMap obj)
			throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpqtdbccc", obj);
		this.mapaQtdBrindesCampanhaCompreConcorraUltimaVenda = obj;
	}
	
	public HashMap getMapaLeituraTodosTotaisTributacaoInicial()
	{
		return mapaLeituraTodosTotaisTributacaoInicial;
	}
	
	public void setMapaLeituraTodosTotaisTributacaoInicial(HashMap obj)
	       throws ExcecaoNaoLocal
	{
		escreveNoArquivo("mpLeTdTr", obj);
		this.mapaLeituraTodosTotaisTributacaoInicial= obj;
	}
	
	public HashMap getMapaLeituraTodosTotaisTributacaoImpressora()
	{
		return mapaLeituraTodosTotaisTributacaoImpressora;
	}
	
    public void setMapaLeituraTodosTotaisTributacaoImpressora(HashMap obj)
           throws ExcecaoNaoLocal
    {
		escreveNoArquivo("mpLeTdIm", obj);
		this.mapaLeituraTodosTotaisTributacaoImpressora= obj;
    }
	
	private boolean isFluxoCancelamentoPedidosPapaFila;
	
	
	private ArrayList listaInfoPedidosPapaFila;
	
	public void setListaInfoPedidosPapaFila(ArrayList lista)
			throws ExcecaoNaoLocal
	{
		// The list object is passed to colocaDados as is.
		colocaDados("listaInfoPedsPF", lista);
		listaInfoPedidosPapaFila = lista;
	}
	
	public ArrayList getListaInfoPedidosPapaFila()
	{
		return listaInfoPedidosPapaFila;
	}

	public void setIsFluxoCancelamentoPedidosPapaFila(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("cancpedspf",temp);
		this.isFluxoCancelamentoPedidosPapaFila = flag;
	}
	
	public boolean getIsFluxoCancelamentoPedidosPapaFila()
	{
		return isFluxoCancelamentoPedidosPapaFila;
	}
	
	private boolean isFluxoGeraDANFEECF;
	
	public void setIsFluxoGeraDANFEECF(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("gdanfecf",temp);
		this.isFluxoGeraDANFEECF = flag;
	}
	
	
	public boolean getIsFluxoGeraDANFEECF()
	{
		return isFluxoGeraDANFEECF;
	}
	
	
	
	private boolean erroFluxoCancelamentoPedidosPapaFila;
	
	public void setErroFluxoCancelamentoPedidosPapaFila(boolean flag) throws ExcecaoNaoLocal
	{
		String temp = String.valueOf(flag);
		colocaDados("errcancpedpf",temp);
		this.erroFluxoCancelamentoPedidosPapaFila = flag;
	}
	
	
	public boolean getErroFluxoCancelamentoPedidosPapaFila()
	{
		return erroFluxoCancelamentoPedidosPapaFila;
	}

	
	
	/**
	 * Defaults to true and is never persisted, so only callers of setExisteImpostoPedido change
	 * it.
	 */
	private boolean existeImpostoPedido = true; 
	private boolean isContigencia;
	
	
	/**
	 * Store number and IP start as empty strings and are kept in memory only.
	 */
	private String numeroLoja = "";
	private String ipLoja     ="";
	
	public String getNumeroLoja()
	{
		return numeroLoja;
	}

	public void setNumeroLoja(String string)
	{
		numeroLoja = string;
	}

	public String getIpLoja()
	{
		return ipLoja;
	}

	public void setIpLoja(String string)
	{
		ipLoja = string;
	}
	public DadosDANFENFCeEcologica getDadosDANFENFCeEcologica() {
		return dadosDANFENFCeEcologica;
	}
	public void setDadosDANFENFCeEcologica(
			DadosDANFENFCeEcologica dadosDANFENFCeEcologica) throws ExcecaoNaoLocal {
		// The DANFE data object is persisted under key "danfe" before the field is replaced.
		escreveNoArquivo("danfe", dadosDANFENFCeEcologica);
		this.dadosDANFENFCeEcologica = dadosDANFENFCeEcologica;
	}
	public boolean isExisteImpostoPedido()
	{
		return existeImpostoPedido;
	}
	public void setExisteImpostoPedido(boolean existeImpostoPedido)
	{
		this.existeImpostoPedido = existeImpostoPedido;
	}
	
	
	public String getNomeArquivoContadorRequisicaoExterna() throws ExcecaoNaoLocal
	{
		// Returns null until a name has been set, either directly or through
		// setContadorRequisicaoExterna.
		return nomeArquivoContadorRequisicaoExterna;
	}
	
	public void setNomeArquivoContadorRequisicaoExterna(String chave) throws ExcecaoNaoLocal
	{
		escreveNoArquivo("arqcre", chave);
		this.nomeArquivoContadorRequisicaoExterna = chave;
	}

	public void setContadorRequisicaoExterna(long contadorRequisicaoExterna, String numeroLoja, String numeroComponente)
	throws ExcecaoNaoLocal
	{
		// Passes forcarAtualizacao as false, so a counter lower than the current one is ignored.
		this.setContadorRequisicaoExterna(contadorRequisicaoExterna, numeroLoja, numeroComponente, false);
	}

	public void setContadorRequisicaoExterna(long contadorRequisicaoExterna, String numeroLoja, String numeroComponente,
			boolean forcarAtualizacao) throws ExcecaoNaoLocal
	{
		// For example, store "12" and component "3" give "CRE123". The name is persisted even when
		// the counter itself is not updated.
		String nomeArquivo = "CRE" + numeroLoja + numeroComponente;
		this.setNomeArquivoContadorRequisicaoExterna(nomeArquivo);

		// For example, with a stored counter of 10, a new value of 9 is skipped unless forced,
		// while 10 or higher rewrites the file. Equal values pass the check too.
		if(contadorRequisicaoExterna >= this.contadorRequisicaoExterna || forcarAtualizacao )
		{
			// An existing file is deleted first, so the new file holds only the latest counter.
			if (ArquivoUtil.existeArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo))
			{
				ArquivoUtil.deleteArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo);
			}

			if(ArquivoUtil.criaArquivo(DIRETORIO_CONTADOR_REQUISICAO_EXTERNA, nomeArquivo))
			{
				try
				{
					// The counter is written as a single line holding its decimal text.
					ArquivoUtil.escreveConteudoArquivo(new String[] {String.valueOf(contadorRequisicaoExterna)}, nomeArquivo);
				}
				catch(Exception e)
				{
					// Write failures are only logged and not rethrown, so the caller is not told
					// the file was not updated.
					CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: " + "--> Não foi possivel escrever no arquivo " + nomeArquivo);
					CSIDebug.println(e);
				}
			}
			else
			{
				CSIDebug.println("AnalisadorDANFENFCeEcologica.atualizaCMOS:: " + "--> Não foi possivel criar o arquivo " + nomeArquivo);
			}

			// The field is updated even when creating or writing the file failed, so the in-memory
			// counter can be ahead of the file.
			this.contadorRequisicaoExterna = contadorRequisicaoExterna;
		}

	}

	/**
	 * Returns the in-memory counter; the file in DIRETORIO_CONTADOR_REQUISICAO_EXTERNA is not read
	 * here.
	 */
	public long getContadorRequisicaoExterna() {
		return contadorRequisicaoExterna;
	}

}
