package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.info.datas.Data;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.ConjuntoInformacoesPisCofins;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalValorOperador;
import com.fensaro.info.transacoes.operacional.TabelaPrestacaoContas;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIHashMap;
import java.util.ArrayList;

/**
 * Keeps POS state in CMOS. Each setter writes its value under a short key through the inherited
 * storage calls, then mirrors it in a field that the matching getter returns. Fields hold their
 * defaults until a setter runs.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente
{
	/**
	 * This vector starts empty. excluiRespostaTEF rewrites it to storage after every successful
	 * removal.
	 */
	private VetorCSI vetorRespostasTEF = new VetorCSI();
	private int quantidadeCuponsCampanha;

	/**
	 * Atualiza em CMOS a quantidade de cupons emitidos
	 * durante uma campanha.
	 * 
	 * @param newQuantidadeCuponsCampanha a ser atualizada em CMOS.
	 * @throws ExcecaoNaoLocal se houver algum problema com a escrita
	 */
	public void setQuantidadeCuponsCampanha(int newQuantidadeCuponsCampanha) throws ExcecaoNaoLocal
	{
		String valor = null;
		// The sentinel for "no value" here is -1, not 0. A count of 0 is written as the text "0",
		// while -1 is written as null. The field still keeps -1.
		if ( newQuantidadeCuponsCampanha != -1 )
			valor = String.valueOf(newQuantidadeCuponsCampanha);
		 
		colocaDados("qtcpcp", valor);
		quantidadeCuponsCampanha = newQuantidadeCuponsCampanha;
	}
	
	private static String SANGRIA_CHEQUES = "sangche";
	private static String SANGRIA_DINHEIRO = "sandin";
	
	private boolean sangriaCheques = false;
	private boolean sangriaDinheiro = false;
	
	private static final String TOTAL_SANGRIA_DINHEIRO = "tsang";    
	private CSIBigDecimal totalSangriaDinheiro = CSIBigDecimal.getZero();    
	
	/**
	* Retorna se ouve ou não sangria de cheques no formulário de  sangria.
	* 
	* @return true se ouve sangria, false senão houve.
	*/
	public boolean getSangriaCheques()
	{
		return sangriaCheques;
	}

	/**
	* Retorna se ouve ou não sangria de dinheiro no formulário de  sangria.
	* 
	* @return true se ouve sangria, false senão houve.
	*/
	public boolean getSangriaDinheiro()
	{
		return sangriaDinheiro;
	}
 
	public CSIBigDecimal getTotalSangriaDinheiro()
	{
		return this.totalSangriaDinheiro;
	}	 

	/************	 Setter ****************************/

	/**
	 * Atualiza em CMOS se houve ou não Sangria de cheques no formulário de sangria.
	 * true representa que houve e false que não houve.
	 * 
	 * @param sangriaCh que ira ser gravado ou falso
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setSangriaCheques(boolean sangriaCh) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(sangriaCh)
			valor = String.valueOf(sangriaCh);
		
		colocaDados(SANGRIA_CHEQUES, valor);		
		
		sangriaCheques = sangriaCh;
	}	
	
	/**
	 * Atualiza em CMOS se houve ou não Sangria de dinheiro no formulário de sangria.
	 * true representa que houve e false que não houve.
	 * 
	 * @param sangriaDin que ira ser gravado ou falso
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setSangriaDinheiro(boolean sangriaDin) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(sangriaDin)
		valor = String.valueOf(sangriaDin);
		
		colocaDados(SANGRIA_DINHEIRO, valor);		
		
		sangriaDinheiro = sangriaDin;
	}	
	
	/**
	 * Atualiza em CMOS o valor total de sangria em dinheiro
	 * @param valor  a ser gravado
	 * @throws ExcecaoNaoLocal  problema ao escrever em CMOS
	 */
	public void setTotalSagriaDinheiro(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Null and zero are both written as null. The field, however, keeps exactly what was
		// passed, so a null argument makes getTotalSangriaDinheiro return null.
		if( valor != null && !valor.equals(CSIBigDecimal.getZero()) )
			sValor = valor.toString();		
		
		colocaDados(TOTAL_SANGRIA_DINHEIRO,sValor);		
		
		totalSangriaDinheiro = valor;
	}

	private ConjuntoEventoTransacao conjuntoEventoResgatado =
		new ConjuntoEventoTransacao();
	private static final String CONTADOR_EVENTOS_RESGATE = "cevResg";
	private static final String CONJUNTO_EVENTO_TRANSACAO_RESGATADA =
		"cjevResg";
	private int contadorEventosResgate;
	
	private static final String TOTAL_CUPONS_CANCELADOS = "tccanc";
	
	/**
	 * Retorna o conjunto com os eventos de marketing participantes na
	 * promoção.
	 * 
	 * @return
	 */
	public ConjuntoEventoTransacao getConjuntoEventosResgate()
	{
		return this.conjuntoEventoResgatado;
	}
 
	/**
	 * Retorna o contador de eventos do conjunto que está sendo 
	 * resgatado
	 * 
	 * @return
	 */
	public int getContadorEventosResgate()
	{
		return this.contadorEventosResgate;
	}
	/************	 Setter ****************************/

	/**
	 * Grava em arquivo o conjunto de eventos que está sendo resgatado.
	 * 
	 * @param newConjuntoEventosResgate conjunto de eventos a ser gravado.
	 * @throws ExcecaoNaoLocal  problema na hora da gravação
	 */
	public void setConjuntoEventosResgate(ConjuntoEventoTransacao newConjuntoEventosResgate) throws ExcecaoNaoLocal
	{
		// The object is written first and the field is assigned only after that. If the write
		// throws ExcecaoNaoLocal, the in-memory set keeps its previous value and stays in step
		// with the file. The other setters follow the same order.
		colocaObjetoArquivo(CONJUNTO_EVENTO_TRANSACAO_RESGATADA,newConjuntoEventosResgate);
		conjuntoEventoResgatado = newConjuntoEventosResgate;
	}
	
	public void setContadorEventosResgate(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A counter of 0 is written as null. Any other value, including negatives, is written as
		// its decimal text, e.g. 3 becomes "3".
		if (contador != 0 )
			valor = String.valueOf(contador);
 
		colocaDados(CONTADOR_EVENTOS_RESGATE,valor);
		contadorEventosResgate = contador;
	}

	private CSIBigDecimal totalCuponsCancelados  = CSIBigDecimal.getZero(); 

	/**
	 * Retorna o total de cupons cancelados de eventos promocionais.
	 * 
	 * @return o totalCuponsCancelados.
	 */
	public CSIBigDecimal getTotalCuponsCancelados()
	{
		return this.totalCuponsCancelados;
	}
	/************	 Setter ****************************/

	/**
	 * Atualiza em CMOS o valor total de cupons de eventos promocionais que foram cancelados.
	 * 
	 * @param valor a ser gravado em CMOS.
	 * @throws ExcecaoNaoLocal problema ao escrever em CMOS
	 */
	public void setTotalCuponsCancelados(CSIBigDecimal valor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Null and zero are both written as null. The field keeps the argument as passed,
		// including null.
		if( valor != null && !valor.equals(CSIBigDecimal.getZero()) )
			sValor = valor.toString();
		
		colocaDados(TOTAL_CUPONS_CANCELADOS,sValor);		

		totalCuponsCancelados = valor;
	}
	
	/**
	 * Função utilizada para excluir uma respostaTEF do vetor
	 * 
	 * @throws ExcecaoNaoLocal  problema na hora da gravação
	 */
	public void excluiRespostaTEF(int posicao) throws ExcecaoNaoLocal
	{
		boolean excluiu = true;

		// Any exception from excluiEm is swallowed, for example a position out of range. The
		// method then returns quietly without rewriting the stored vector, so callers cannot tell
		// that nothing was removed.
		try
		{
			vetorRespostasTEF.excluiEm(posicao);
		}
		catch(Exception e)
		{
			//trata a exceção
			excluiu = false;
		}
		
		// Só regrava o vetor se a exclusão ocorreu
		if ( excluiu )
			escreveNoArquivo("vrt", vetorRespostasTEF);
	}
	

	private static String REDIRECIONA_FLUXO = "redifluxo";
	private boolean redirecionaFluxo = false;
	
	private static final String TAXA_DEPRECIACAO = "taxadep";  
	private int taxaDepreciacao;
	
	public boolean getRedirecionaFluxo()
	{
		return this.redirecionaFluxo;
	}
	
	public int getTaxaDepreciacao()
	{
		return this.taxaDepreciacao;
	}	

	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS se o fluxo deve ser redirecionado a outro
	 *  fluxo principal.
	 * 
	 * @param redireciona que representa se o fluxo será desviado ou não.
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setRedirecionaFluxo(boolean redireciona) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(redireciona)
			valor = String.valueOf(redireciona);
		
		colocaDados(REDIRECIONA_FLUXO, valor );		
		
		redirecionaFluxo = redireciona;
	}
	/**
	 * Atualiza em CMOS a taxa de depreciação.
	 * 
	 * @param taxa a ser gravada
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setTaxaDepreciacao(int taxa) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A rate of 0 is written as null. Other values are written as decimal text.
		if( taxa != 0 )
			valor = String.valueOf(taxa);
		
		colocaDados(TAXA_DEPRECIACAO, valor);
		
		taxaDepreciacao = taxa;
	}


	//	Atributo que define o preço do Ticket elaborado para integrar fluxo principal.
	private static final String PRECO_INTEGRACAO = "printeg";
	private CSIBigDecimal precoIntegracao = CSIBigDecimal.getZero();
	
	private static final String DADOS_CREDITO_DIGITAL = "dadcrdi";
	//Dados de recarga de crédito digital
	private DadosCreditoDigital dadosCreditoDigital;
	
	//Dados de recarga de crédito digital
	private static final String VALORES_CREDITO_DIGITAL = "valcrdi";
	/**
	 * This field starts as null, so getValoresCreditoDigital returns null until the setter is
	 * called.
	 */
	private CSIHashMap valoresCreditoDigital;
		
	// Armazena o valor  do último pagamento efetuado
	private static final String VALOR_ULTIMO_PAGAMENTO = "valUltPgt";
  
	private CSIBigDecimal valorUltimoPagamento = CSIBigDecimal.getZero();
	
 
	
	public CSIBigDecimal getPrecoIntegracao()
	{
		return precoIntegracao;
	}
  
	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS o preço do Ticket elaborado para Ticket de continuidade. 
	 * 
	 * @param preco que identifica o Ticket como sendo de continuidade
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setPrecoIntegracao(CSIBigDecimal preco) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The argument must not be null. equals is called on it directly, so null throws before
		// anything is written. Zero is stored as null, and any other amount as its toString text.
		if(!preco.equals(CSIBigDecimal.getZero()))
			sValor = preco.toString();
		
		colocaDados(PRECO_INTEGRACAO, sValor);
		precoIntegracao = preco;
	}

	public DadosCreditoDigital getDadosCreditoDigital()
	{
		return this.dadosCreditoDigital;
	}
  
	public CSIHashMap getValoresCreditoDigital()
	{
		return this.valoresCreditoDigital;
	}	
	 
	/************	 Setter ****************************/
	
	/**
	 *  Atualiza em CMOS os dados de recarga de crédito digital 
	 * 
	 * @param newDadosCreditoDigital
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setDadosCreditoDigital(DadosCreditoDigital newDadosCreditoDigital) throws ExcecaoNaoLocal
	{
		// The object is passed as is, with no null or default mapping. The field mirrors whatever
		// reference was given.
		colocaDados(DADOS_CREDITO_DIGITAL,newDadosCreditoDigital);
		dadosCreditoDigital = newDadosCreditoDigital;
	}

	/**
	 * Grava em arquivo os valores de crédito digital.
	 * 
	 * @param newValoresCreditoDigital
	 * @throws ExcecaoNaoLocal
	 */
	public void setValoresCreditoDigital( CSIHashMap newValoresCreditoDigital ) throws ExcecaoNaoLocal
	{
		colocaObjetoArquivo(VALORES_CREDITO_DIGITAL,newValoresCreditoDigital);
		valoresCreditoDigital = newValoresCreditoDigital;
	}

	public CSIBigDecimal getValorUltimoPagamento()
	{
		return valorUltimoPagamento;
	}
 
	/************	 Setter ****************************/

	/**
	 *  Atualiza em CMOS o valor do último pagamento efetuado
	 * 
	 * @param novoValor para o pagamento
	 * @throws ExcecaoNaoLocal se ocorrer problema na escrita em CMOS
	 */
	public void setValorUltimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// Same rule as setPrecoIntegracao. The argument must not be null, and zero is written as
		// null.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(VALOR_ULTIMO_PAGAMENTO, sValor);
		valorUltimoPagamento = novoValor;
	}

	//Armazena o número de itens vendidos.
	private static final String NUMERO_ITENS = "numItem";
	//Armazena o número de itens cancelados.	
	private static final String NUMERO_ITENS_CANCELADOS = "nItemCanc"; 
	//Número de Itens e valor dos itens cancelados.  	
	private int numeroItens; 
	private int numeroItensCancelados;
	//Valor dos itens cancelados.  	
	private static final String VALOR_ITENS_CANCELADOS = "valItemC";    
	private CSIBigDecimal valorItensCancelados = CSIBigDecimal.getZero();

	
	public int getNumeroItens()
	{
		return this.numeroItens;
	}

	public int getNumeroItensCancelados()
	{
		return this.numeroItensCancelados;
	}

	public CSIBigDecimal getValorItensCancelados()
	{
		// The setter can leave this field null, so null is replaced with zero on read. Callers
		// therefore always get a non-null amount.
		if( this.valorItensCancelados == null )
			this.valorItensCancelados = CSIBigDecimal.getZero();

		return this.valorItensCancelados;
	}  
	
	/************	 Setter ****************************/
	
	/**
	 * Atualiza em CMOS o número de itens vendidos
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setNumeroItens(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);
				
		colocaDados(NUMERO_ITENS, sNumItens);
		numeroItens = numItens;
	}
	
	/**
	 * Atualiza em CMOS o número de itens cancelados.
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setNumeroItensCancelados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);

		colocaDados(NUMERO_ITENS_CANCELADOS, sNumItens);
		numeroItensCancelados = numItens;
	}

	/**
	 * Atualiza em CMOS o valor dos itens cancelados.
	 * 
	 * @throws ExcecaoNaoLocal se ocorrer problema na hora da gravação.
	 */
	public void setValorItensCancelados(CSIBigDecimal val) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Null and zero are both written as null. The field may become null here, which the getter
		// then replaces with zero.
		if( val != null && !val.equals(CSIBigDecimal.getZero()) )
			valor = val.toString();
		
		colocaDados(VALOR_ITENS_CANCELADOS, valor);

		valorItensCancelados = val;
	}  
	  
	
	// Número do cartão externo.
	private String numeroCartaoExterno;
	private static final String NUMERO_CARTAO_EXTERNO =	"nextc";  
	 
	// Guarda o tipo de cartão associado ao pagamento.
	private int tipoCartao;
	private static final String TIPO_CARTAO = "tipoc";

	/*
	 * Atributo que representa o valor das flags necessárias para o 
	 * controle do fluxo.
	 */
	private int wflags;
	private static final String WFLAGS = "wflags";

	/**
	 * @return numero do cartão externo que foi fornecido para relizar o pagamento.
	 */	
	public String getNumeroCartaoExterno()
	{
		return numeroCartaoExterno;
	} 

	/**
	 * @return o tipo de cartão que está associado ao pagamento.
	 */
	public int getTipoCartao()
	{
		return tipoCartao;
	} 

	/**
	 * @return o valor das flags necessária para o trace do fluxo.
	 */
	public int getWflags()
	{
		return this.wflags;
	 } 
	/************	 Setter ****************************/
	 
	/**
	 * Método de atualização em CMOS do número do cartão externo
	 *
	 * @param 	numeroCartaoExterno a ser gravado
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setNumeroCartaoExterno(String numeroCartaoExterno) throws ExcecaoNaoLocal
	{
		// The card number is passed as is, with no null mapping. A null argument is written and
		// kept in the field.
		colocaDados(NUMERO_CARTAO_EXTERNO,numeroCartaoExterno);
		this.numeroCartaoExterno = numeroCartaoExterno;
	}
	/**
	 * Método de atualização em CMOS do tipo de cartão associado ao pagamento.
	 *
	 * @param 	newTipoCartao a ser gravado
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setTipoCartao(int newTipoCartao) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Card type 0 is written as null. Other types are written as decimal text.
		if( newTipoCartao != 0 )
			valor = String.valueOf(newTipoCartao);
		
		colocaDados(TIPO_CARTAO, valor);
		this.tipoCartao = newTipoCartao;
	} 

	/**
	 * Método de atualização em CMOS das flags utilizadas no trace de controle de fluxo.
	 *
	 * @param 	newWflags a ser atualizado no cmos
	 * @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setWflags(int newWflags) throws ExcecaoNaoLocal
	{
		String valor = null;
		// A flag word of 0 is written as null. Other values are written as the decimal text of the
		// whole int, not bit by bit. For example, 5 becomes "5".
		if( newWflags != 0 )
			valor = String.valueOf(newWflags);
		
		colocaDados(WFLAGS, valor);
		this.wflags = newWflags;
	} 

	// Acréscimo e desconto do pagamento.
	private static final String ACRESCIMO_PAGAMENTO = "acrspg";    
    
  	private CSIBigDecimal acrescimoPagamento = CSIBigDecimal.getZero();

	private static final String DATA_VENCIMENTO ="dtvenc";
  	private Data dataVencimento;
  	
	private static final String DESCONTO_PAGAMENTO ="descpg";
	private CSIBigDecimal descontoPagamento = CSIBigDecimal.getZero();
  
	// Armazena o favorecido associado ao documento.
	private String favorecido = "";
	private static final String FAVORECIDO = "favor";

	//	Forma Leitura do Dcto, Armazena a forma como foi lido o documento.
	private long formaLeituraDocto;	
	private static final String FORMA_LEITURA_DOCTO = "leidoc";

	
	/**
	 * Número de Itens que serão consultados.
	 */
	private int numItensConsultados;
	private static final String NUMERO_ITENS_CONSULTADOS = "itcons";
	
	private int opcao;
	private static final String OPCAO = "opcao";
 
	
 
	public CSIBigDecimal getAcrescimoPagamento()
	{
		return acrescimoPagamento;
	}

	public Data getDataVencimento()
	{
		return dataVencimento;
	}
  
	public CSIBigDecimal getDescontoPagamento()
	{
		return descontoPagamento;
	}

	public String getFavorecido()
	{
		return favorecido;
	}

	public long getFormaLeituraDocto()
	{
		return formaLeituraDocto;
	}

	public int getNumItensConsultados()
	{
		return numItensConsultados;
	}

	public int getOpcao()
	{
		return opcao;
	}
	 
	/**
	 * Permite atualizar no CMOS o valor que representa o acréscimo do pagamento.
	 * 
	 * @param  novoValor  será o valor do acréscimo.
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */ 
	public void setAcrescimoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{	
		String sValor = null;
		// The amount must not be null. Zero is written as null, matching the field's zero default.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(ACRESCIMO_PAGAMENTO, sValor);

		acrescimoPagamento = novoValor;
	}  

	/**
	 * Armazena a data de vencimento associada ao documento.
	 * @param data de vencimento
	 */
	public void setDataVencimento(Data data) throws ExcecaoNaoLocal
	{
		// The date object is passed directly. A null date is written and kept in the field as
		// given.
		colocaDados(DATA_VENCIMENTO, data);
		this.dataVencimento =data;
	}

	/**
	 * Permite atualizar no CMOS o valor que representa o desconto do pagamento.
	 * 
	 * @param novoValor	é o valor do desconto associado ao pagamento.
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
	public void setDescontoPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The amount must not be null. Zero is written as null, matching the field's zero default.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		 	
		colocaDados(DESCONTO_PAGAMENTO, sValor);
		descontoPagamento = novoValor;
	}  

	/**
	 * Método de atualização em CMOS do nome do favorecido associado ao documento.
	 *
	 * @param newFavorecido favorecido a ser gravado
	 * @throws ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	 */
public void setFavorecido(String newFavorecido) throws ExcecaoNaoLocal
{
	// Unlike the other setters, the field is updated before the write. If colocaDados throws, the
	// field already holds the new name while CMOS does not.
	this.favorecido = newFavorecido;

	// A null name becomes "" in the field, so getFavorecido never returns null after this call.
	// The original null is still the value passed to colocaDados.
	if(newFavorecido==null)
	{
		this.favorecido ="";
	} 
	
	colocaDados(FAVORECIDO,newFavorecido);

}
	/**
	* Método de atualização em CMOS da forma como foi lido o código de barra.
	*
	* @param forma
	* @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	*/
	public void setFormaLeituraDocto(long forma)
		throws ExcecaoNaoLocal
	{
		String valor = null;
		// A reading mode of 0 is written as null. Other values are written as the decimal text of
		// the long.
		if(!(forma==0))
			valor = String.valueOf(forma);
		this.colocaDados(FORMA_LEITURA_DOCTO, valor);
		this.formaLeituraDocto = forma;
	}

	/**
	*Atualiza em CMOS o número de itens que serão consultados durante o fluxo
	* de consulta de dados.
	*
	* @param 	numItens que serão gravados em CMOS
	* @throws	ExcecaoNaoLocal se ocorrer algum problema com a grvação.
	*/
	public void setNumItensConsultados(int numItens) throws ExcecaoNaoLocal
	{
		String sNumItens = null;
		// A count of 0 is written as null. Other counts are written as decimal text.
		if(!( numItens == 0) )
			sNumItens = String.valueOf(numItens);
		
		colocaDados(NUMERO_ITENS_CONSULTADOS, sNumItens);
		
		this.numItensConsultados = numItens;
	}  
	public void setOpcao( int num ) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Like the coupon counter, -1 marks "no option" and is written as null. An option of 0 is
		// stored as "0".
		if(num != -1)
			valor = String.valueOf(num);
			
		colocaDados(OPCAO, valor);

		opcao = num;
 	}
	
	private static final String CONJUNTO_INFO_PIS_COFINS = "cjinpc";
	
	private static final String CONJUNTO_TOT_INFO_PIS_COFINS = "ctinpc";
	
	private ConjuntoInformacoesPisCofins conjuntoInformacoesPisCofins = new ConjuntoInformacoesPisCofins();
	
	private ConjuntoInformacoesPisCofins conjuntoTotalInformacoesPisCofins = new ConjuntoInformacoesPisCofins();
	
	private static final String EM_PROMOCAO = "emprom";
	
	private boolean emPromocao;
	
	private static final String VALOR_TRANSACAO_TEF = "valtrtef";
	
	/**
	 * This field has no initial value, so getValorTransacaoTEF returns null until the setter has
	 * run.
	 */
	private CSIBigDecimal valorTransacaoTEF;
	
	private static final String TABELA_PRESTACAO_CONTAS = "tabprc";
	
	/**
	 * @return Returns the conjuntoInformacoesPisCofins.
	 */
	public ConjuntoInformacoesPisCofins getConjuntoInformacoesPisCofins() {
		return conjuntoInformacoesPisCofins;
	}
	/**
	 * @return Returns the conjuntoTotalInformacoesPisCofins.
	 */
	public ConjuntoInformacoesPisCofins getConjuntoTotalInformacoesPisCofins() {
		return conjuntoTotalInformacoesPisCofins;
	}
	/**
	 * @param pisCofins The conjuntoInformacoesPisCofins to set.
	 * @throws ExcecaoNaoLocal 
	 */
	public void setConjuntoInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal {
		// The literal key equals CONJUNTO_INFO_PIS_COFINS. Both must change together or the stored
		// set will be read under a different key.
		colocaObjetoArquivo("cjinpc", pisCofins);
		this.conjuntoInformacoesPisCofins = pisCofins;
	}
	/**
	 * @param pisCofins The conjuntoTotalInformacoesPisCofins to set.
	 * @throws ExcecaoNaoLocal 
	 */
	public void setConjuntoTotalInformacoesPisCofins(ConjuntoInformacoesPisCofins pisCofins) throws ExcecaoNaoLocal {
		// The literal key equals CONJUNTO_TOT_INFO_PIS_COFINS. Both must change together.
		colocaObjetoArquivo("ctinpc", pisCofins);
		this.conjuntoTotalInformacoesPisCofins = pisCofins;
	}
	
	public boolean getEmPromocao()
	{
		return emPromocao;
	}
 
	public CSIBigDecimal getValorTransacaoTEF()
	{
		return valorTransacaoTEF;
	}
 
	/************	 Setter ****************************/


	/**
	 * Método de atualização em CMOS e no componente para a variável "emPromocao"
	 * 
	 * @param emProm
	 * @throws ExcecaoNaoLocal
	 */
	public void setEmPromocao(boolean emProm) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the field's false
		// default.
		if(emProm)
			valor = String.valueOf(emProm);
			
		colocaDados(EM_PROMOCAO, valor);
		this.emPromocao = emProm;
	}

	/**
	 * Método de atualização em CMOS e no componente para a variável "valorTransacaoTEF"
	 * 
	 * @param novoValor
	 * @throws ExcecaoNaoLocal
	 */
	public void setValorTransacaoTEF(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;
		// The amount must not be null. Zero is written as null, although the field itself starts
		// as null rather than zero.
		if(!novoValor.equals(CSIBigDecimal.getZero()))
			sValor = novoValor.toString();
		
		colocaDados(VALOR_TRANSACAO_TEF,sValor);		

		valorTransacaoTEF = novoValor;
	}
	
	private TabelaPrestacaoContas tabelaPrestacaoContas = new TabelaPrestacaoContas();
	
	private static final String HABILITA_AUTENTICACAO_DOCUMENTOS = "habaut";
	
	private static final String HABILITA_VENDA_FARMACIA = "habfarm";
	
	private static final String HABILITA_VENDA_VENDEDOR = "habvend";
	
	/**
	 * Retorna o valor em CMOS da tabelaPrestacaoContas do OPERADOR
	 * 
	 * @return
	 */
	public TabelaPrestacaoContas getTabelaPrestacaoContasOperador()
	{
		return this.tabelaPrestacaoContas;
	}
	
	/**
	 * Serve para gravar em CMOS o valor da tabelaPrestacaoContas do OPERADOR
	 * 
	 * @param tabela
	 * @throws ExcecaoNaoLocal
	 */
	public void setTabelaPrestacaoContasOperador(TabelaPrestacaoContas tabela) throws ExcecaoNaoLocal
	{
    	// The table object is written through colocaDados, not colocaObjetoArquivo as the other
    	// sets are.
    	this.colocaDados(TABELA_PRESTACAO_CONTAS, tabela);
		this.tabelaPrestacaoContas = tabela;
	}

	/**
	 * The default is true, which is why its setter writes text only for false.
	 */
	private boolean habilitaAutenticacaoDocumentos = true;
	
	private boolean habilitaVendaFarmacia  = false;
	
	private boolean habilitaVendaVendedor  = false;

	/**
	 * Retorna o valor da propriedade habilitaAutenticacaoDocumentos do OPERADOR
	 * 
	 * @return habilitaAutenticacaoDocumentos
	 */
	public boolean getHabilitaAutenticacaoDocumentos()
	{
		return this.habilitaAutenticacaoDocumentos;
	}
	
	/**
	 * Retorna o valor da propriedade habilitaVendaFarmacia do OPERADOR.
	 * 
	 * @return habilitaVendaFarmacia
	 */
	public boolean getHabilitaVendaFarmacia()
	{
		return this.habilitaVendaFarmacia;
	}
	
	/**
	 * Retorna o valor da propriedade habilitaVendaVendedor do OPERADOR.
	 * 
	 * @return
	 */
	public boolean getHabilitaVendaVendedor()
	{
		return this.habilitaVendaVendedor;
	}
	
	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaAutenticacaoDocumentos do OPERADOR
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal
	 */
	public void setHabilitaAutenticacaoDocumentos(boolean flag) throws ExcecaoNaoLocal
	{
		// This flag is inverted compared with the other boolean setters. Text is written only when
		// the flag is false, because its default at the field declaration is true. Passing true
		// stores null, which stands for the default "enabled" state.
		String valor = null;
		if( !flag )
			valor = String.valueOf(flag);
		
    	this.colocaDados(HABILITA_AUTENTICACAO_DOCUMENTOS,valor);
		this.habilitaAutenticacaoDocumentos = flag;
	}
	
	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaVendaFarmacia do OPERADOR.
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal
	 */
	public void setHabilitaVendaFarmacia(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the false default at
		// the field declaration.
		if( flag )
			valor = String.valueOf(flag);
		
    	this.colocaDados(HABILITA_VENDA_FARMACIA, valor);
		this.habilitaVendaFarmacia = flag;
	}
	
	/**
	 * Serve para gravar em CMOS o valor da propriedade habilitaVendaVendedor do OPERADOR
	 * 
	 * @param flag
	 * @throws ExcecaoNaoLocal que possa ocorrer com a gravação em CMOS.
	 */
	public void setHabilitaVendaVendedor(boolean flag) throws ExcecaoNaoLocal
	{
		String valor = null;
		// Only true is written as text. false is written as null, matching the false default at
		// the field declaration.
		if( flag )
			valor = String.valueOf(flag);
		
		this.colocaDados(HABILITA_VENDA_VENDEDOR,valor);
		this.habilitaVendaVendedor = flag;		
	}

	//Atributos que indicam quais os serviços de empresa devem ser habilitados no POS.
	private static final String LINHAS_HABILITACAO_SERVICO = "linhabse";
    private ArrayList linhasHabilitacaoServico; 
	
	//Atributo que contem a mensagem que foi recebida na autorização para envio para o POS.
	private static final String MENSAGEM_AUTORIZACAO = "msgAut";
	private String mensagemAutorizacao;
	
	/*
	 * Atributo que contem o conjunto dos totais associados a cada código de operador
	 * para a sumarização dos valores de cancelamentos.
	 */
	private static final String CONJUNTO_TOTAL_CANCELAMENTO = "cjtcan";    
	private ConjuntoTotalValorOperador conjuntoTotalCancelamentoOperador = new ConjuntoTotalValorOperador();    

 
	public ArrayList getLinhasHabilitacaoServico()
	{
		return linhasHabilitacaoServico;
	}
 
	public String getMensagemAutorizacao()
	{
		return mensagemAutorizacao;
	}    
	   
	/************   Setter ******************************/
	

	/**
	 * Método de atualização em CMOS a linha de habilitação de serivços de empresa.
	 * 
	 * @param linhas de habilitação.
	 * @throws ExcecaoNaoLocal
	 */
	public void setLinhasHabilitacaoServico(ArrayList linhas) throws ExcecaoNaoLocal
	{
		// The list is passed as is, and the field keeps that same reference. Changes made to it
		// later are not rewritten unless this setter is called again.
		this.colocaDados(LINHAS_HABILITACAO_SERVICO, linhas);
		this.linhasHabilitacaoServico = linhas;
	}
	
	/**
	 * Método de atualização em CMOS a mensagem associada à autorização.
	 * 
	 * @param newMsg Mensagem que será armazenada em CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setMensagemAutorizacao( String newMsg ) throws ExcecaoNaoLocal
	{
		// The message is passed unchanged, so null is stored as given.
		this.colocaDados(MENSAGEM_AUTORIZACAO, newMsg);
		this.mensagemAutorizacao = newMsg; 
	}
	
	/**
	 * Retorna o objeto que guarda os valores totais de cancelamentos associados a cada código
	 * de operador.
	 * 
	 * @return conjuntoTotalCancelamentoOperador
	 */
	public ConjuntoTotalValorOperador getConjuntoTotalCancelamentoOperador()
	{
		return this.conjuntoTotalCancelamentoOperador;
	}
	
	/**
	 * Método de atualização em CMOS do conjunto de totais aplicados para cancelametno.
	 * 
	 * @param total a ser gravaco em CMOS
	 * @throws ExcecaoNaoLocal
	 */
	public void setConjuntoTotalCancelamentoOperador( ConjuntoTotalValorOperador total ) throws ExcecaoNaoLocal
	{
		// The totals set is written to file before the field is replaced, so a failed write keeps
		// the old set in memory.
		this.colocaObjetoArquivo(CONJUNTO_TOTAL_CANCELAMENTO, total);
		this.conjuntoTotalCancelamentoOperador = total;
	}	 

	//Atributo utilizada para armazenar a quantidade de sobreposições realizadas.
	private static final String QTDE_SOBREPOSICAO = "qtsobr";
	private CSIBigDecimal qtdeSobreposicao = CSIBigDecimal.getZero();

	private static final String CONJUNTO_TOTAL_VALOR = "cjtval";    
}
