package com.fensaro.components.cmos.pos;

import com.fensaro.components.cmos.GerenciadorCMOSComponente;
import com.fensaro.components.cmos.RespostaCTFCMOS;
import com.fensaro.devices.ExcecaoCMOSCheia;
import com.fensaro.info.campanhas.ConjuntoCampanha;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.ConjuntoDadosRecebimento;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.Recebimento;
import com.fensaro.info.recebimentos.RecebimentoAPrazo;
import com.fensaro.info.recebimentos.RecebimentoAVista;
import com.fensaro.info.recebimentos.RecebimentoTEF;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorCSI;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.operacional.ConjuntoTotalPorAutorizadora;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.ItemPagamento;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.util.CSIBigDecimal;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Manages the data of the current transaction that is kept in CMOS.
 */
public class GerenciadorCMOS extends GerenciadorCMOSComponente {

	private VetorCSI vetorRespostasTEF = new VetorCSI();	// contem objetos RespostaCTFCMOS

	private String identificacaoCliente = "";
	private String modoIdentificacaoCliente = "";

	private int flagSerialNumber;

	/**
	 * Commits the CMOS transaction. If the commit fails because CMOS is full, the pending payments
	 * are discarded and the commit is retried once. Any other failure is rethrown unchanged.
	 */
	private void commitTransactionPagamento() throws ExcecaoNaoLocal {
		try
		{
			super.commitTransaction();
		}
		// Verifica se ocorreu o erro do CMOS cheio para então chamar o atualiza de pagamentos novamente
		catch(ExcecaoNaoLocal e)
		{
			if(e.getExcecaoOriginal() instanceof ExcecaoCMOSCheia)
			{
				// Passing true makes atualizaPagamentos take its CMOS-full branch, which clears
				// receipts, events and counters before the retry.
				atualizaPagamentos(true);
				removeRecebimentos();

				// A second failure here is not caught and propagates to the caller.
				super.commitTransaction();
			}
			else
			{
				throw e;
			}
		}
	}
	
	private boolean flagLimpaTlog;

	public boolean getFlagLimpaTlog(){
		return flagLimpaTlog;
	}
	
	public void setFlagLimpaTlog(boolean flag) throws ExcecaoNaoLocal{
		String valor = null;
		// Only true is written. False stores null, which removes the key from CMOS, in the same
		// way the zero and -1 checks in the other setters do.
		if(flag) valor = new StringBuffer(String.valueOf(flag)).toString(); 
		colocaDados("flt", valor);
		flagLimpaTlog = flag;
	}	
	
	private static String CODIGO_EXTERNO = "ce";
	private String codigoExterno = null;

	private static String VENDEDOR_PEDIDO = "ve";
	private ChaveString vendedorPedido;

	private static final String CHAVE_ULTIMA_TRANS_VENDA = "chaveUltimaTransVenda";
	private ChaveTransacao chaveUltimaTransacaoVenda;

	private static final String TEF_DIGITADO = "td";
	private boolean tefDigitado;

	private static final String VALIDADE_CARTAO = "vc";
	private String validadeCartao;
	
	private static final String FORMAS_VALIDAS = "formv";
	private String[] formasValidas;
	
	private static final String CHAVE_ULTIMA_TRANS_PAGAMENTO = "cutp";
	private ChaveTransacao chaveUltimaTransacaoPagamento;	
	
	/**
	 * Chave do tipo de solicitação de dados do cliente no arquivo de CMOS.
	 */
	public static final String TIPO_SOLICITACAO_DADOS_CLIENTE = "tpSolDadCl";
	private String tipoSolicitacaoDadosCliente;
	
	/** 
	 * Chave dos Serial Numbers TEF utilizados no arquivo de CMOS.
	 */
	public static final String ESN_UTILIZADOS = "esnutil";

	/**
	 * Obtem Codigo Externo.
	 */
	public String getCodigoExterno()
	{
		return this.codigoExterno;
	}

	/**
	 * Obtem o código de identificação do cliente.
	 */
	public String getIdentificacaoCliente()
	{
		return identificacaoCliente;
	}

	/**
	 * Obtem o modo de identificação do cliente.
	 */
	public String getModoIdentificacaoCliente()
	{
		return modoIdentificacaoCliente;
	}

	/**
	 * Seta o código de identificação do cliente na CMOS.
	 *
	 *@param  newCodigo  código de identificação do cliente
	 */
	public void setIdentificacaoCliente( String newCodigo) throws ExcecaoNaoLocal
	{
		colocaDados( "idCliente", newCodigo);
		identificacaoCliente = newCodigo;
	}

	/**
	 * Seta o modo de identificação do cliente na CMOS.
	 *
	 *@param  newCodigo  modo de identificação do cliente
	 */
	public void setModoIdentificacaoCliente( String newCodigo) throws ExcecaoNaoLocal
	{
		// This writes under the same "idCliente" key as setIdentificacaoCliente, so it overwrites
		// the stored customer identification.
		colocaDados( "idCliente", newCodigo);
		modoIdentificacaoCliente = newCodigo;
	}

	/**
	 * Getter para vendedorPedido.
	 */
	public ChaveString getVendedorPedido()
	{
		return this.vendedorPedido;
	}

	/**
	 * Setter para o atributo codigoExterno.
	 */
	public void setCodigoExterno(String newValor) throws ExcecaoNaoLocal
	{
		colocaDados(CODIGO_EXTERNO, newValor);
		codigoExterno = newValor;
	}

	/**
	 * Setter para vendedorPedido.
	 */
	public void setVendedorPedido(ChaveString vendedor) throws ExcecaoNaoLocal
	{
		String valor = null;
		if(vendedor != null)
		{
			valor = vendedor.getValor();
		}
		colocaDados(VENDEDOR_PEDIDO, valor);
		vendedorPedido = vendedor;
	}

	/**
	 * Getter para chaveUltimaTransacaoVenda.
	 */
	public ChaveTransacao getChaveUltimaTransacaoVenda()
	{
		return this.chaveUltimaTransacaoVenda;
	}

	/**
	 * Setter para chaveUltimaTransacaoVenda.
	 */
	public void setChaveUltimaTransacaoVenda(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] valores = null;
		if(chave!= null)
		{
			// The key is stored as four strings in this order: date, number, POS code, store code.
			// Anything reading it back has to use the same order.
			valores = new String[] {chave.getData().toString(), String.valueOf(chave.getNumero()), chave.getCodigoPdv(), chave.getCodigoLoja()};
		}
		colocaDados(CHAVE_ULTIMA_TRANS_VENDA, valores);
		chaveUltimaTransacaoVenda = chave;
	}

  public boolean getTefDigitado()
  {
    return tefDigitado;
  }

  public String getValidadeCartao()
  {
    return validadeCartao;
  }

  /**
   * Seta se o TEF foi digitado.
   **/
  public void setTefDigitado(boolean flag) throws ExcecaoNaoLocal
  {
    String valor = null;
    if(flag)
    {
      valor = new StringBuffer(String.valueOf(flag)).toString();
    }
    colocaDados(TEF_DIGITADO, valor);
    tefDigitado = flag;
  }

  /**
   * Seta a validade do cartão.
   * */
  public void setValidadeCartao(String data) throws ExcecaoNaoLocal
  {
    colocaDados(VALIDADE_CARTAO, data);
    validadeCartao = data;
  }

  /**
   * @return retorna a flag de Serial Number
   */
  public int getFlagSerialNumber()
  {
    return flagSerialNumber;
  }

  /**
   * Seta a flag de Serial Number; valores não positivos são retirados da CMOS.
   **/
  public void setFlagSerialNumber(int flag) throws ExcecaoNaoLocal
  {
    String valor = null;
    if(flag > 0)
    {
      valor = new StringBuffer(String.valueOf(flag)).toString();
    }
    colocaDados("flagSerialNumber", valor);
    flagSerialNumber = flag;
  }
  
  /**
	 * Exclui a última resposta TEF da CMOS
	 * 
	 * @throws ExcecaoNaoLocal
	 */
	public void excluiUltimaRespostaTEF() throws ExcecaoNaoLocal
	{
		// Removes only the last TEF response. On an empty vector it does nothing and leaves the
		// TEF counter unchanged.
		int tamanho = vetorRespostasTEF.tamanho();
		if (tamanho > 0) 
		{
			vetorRespostasTEF.excluiEm(tamanho - 1);
						
			decrementaContadorTransTEF();
	
			// The whole remaining response vector is rewritten under "vrt".
			escreveNoArquivo("vrt", vetorRespostasTEF);
		}
	}

	public String[] getFormasValidas()
	{
		return formasValidas;
	}

	public void setFormasValidas(String[] idFormas) throws ExcecaoNaoLocal
	{
		colocaDados(FORMAS_VALIDAS, idFormas);
		this.formasValidas = idFormas;
	}
	
	/**
	 * Getter para chaveUltimaTransacaoPagamento.
	 */
	public ChaveTransacao getChaveUltimaTransacaoPagamento()
	{
		return this.chaveUltimaTransacaoPagamento;
	}

	/**
	 * Setter para chaveUltimaTransacaoPagamento.
	 */
	public void setChaveUltimaTransacaoPagamento(ChaveTransacao chave) throws ExcecaoNaoLocal
	{
		String[] valores = null;
		if(chave!= null)
		{
			valores = new String[] {chave.getData().toString(), String.valueOf(chave.getNumero()), chave.getCodigoPdv(), chave.getCodigoLoja()};
		}
		colocaDados(CHAVE_ULTIMA_TRANS_PAGAMENTO, valores);
		chaveUltimaTransacaoPagamento = chave;
	}

	/** Setter para tipoSolicitacaoDadosCliente.
	 *@param tipo tipoSolicitacaoDadosCliente
	 */
	public void setTipoSolicitacaoDadosCliente(String tipo) throws ExcecaoNaoLocal 
	{
		colocaDados(TIPO_SOLICITACAO_DADOS_CLIENTE, tipo);
		tipoSolicitacaoDadosCliente = tipo;
	}

	/** Getter para tipoSolicitacaoDadosCliente.
	 *@return String tipoSolicitacaoDadosCliente
	 */
	public String getTipoSolicitacaoDadosCliente() 
  {
		return tipoSolicitacaoDadosCliente;
	}
	
	/** 
	 * Serial Numbers TEF utilizados.
	 */
	private Vector esnUtilizados = new Vector();

	/**
	 * Exclui a linha contida na CMOS que corresponde a este numero de Serial Number TEF utilizado
	 */
	public void excluiLinhaEmEsnUtilizados(int numeroLinha) throws ExcecaoNaoLocal {
		// Throws ArrayIndexOutOfBoundsException when the index is out of range, and in that case
		// CMOS is not rewritten.
		esnUtilizados.removeElementAt(numeroLinha);
		
		colocaDados(ESN_UTILIZADOS, esnUtilizados);
	}	
	
	public void excluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal {
		// Removes only the first matching line. If there is no match, the vector is still
		// rewritten unchanged.
		esnUtilizados.removeElement(linha);
		
		colocaDados(ESN_UTILIZADOS, esnUtilizados);
	}

	/**
	 * Exclui todas as linhas que contem numeros de Serial Number TEF utilizados
	 */
	public void excluiLinhasEmEsnUtilizados() throws ExcecaoNaoLocal {
		esnUtilizados.removeAllElements();
	
		// Null removes the key from CMOS instead of storing an empty vector.
		colocaDados(ESN_UTILIZADOS, null);
	}	
	
	/**
	 * Obtem o vetor dos Serial Numbers utilizados.
	 * @return Vector Devolve as linhas referente a ele.
	 */
	public Vector getEsnUtilizados(){
		// Returns the live vector. Changes made through it are not written to CMOS until one of
		// the include or remove methods runs.
		return esnUtilizados;
	}
	
	public Vector getLinhasEmEsnUtilizados(){
		return esnUtilizados;
	}
	
	public void incluiLinhaEmEsnUtilizados(String linha) throws ExcecaoNaoLocal{
		esnUtilizados.addElement(linha);
		colocaDados(ESN_UTILIZADOS, esnUtilizados);		
	}
	
	/**
	 * Contadores usados na impressão de recebimentos.
	 */

	// tipos de contadores
		private static final String CONT_IMP_REC = "c_im_r";			// Contador de Impressão do Recebimento Atual
		private static final String CONT_COMP_REC = "c_comp_r"; 		// Contador de Comprovantes

		private int contadorImpressaoRecebimentos;
		private int contadorComprovantesRecebimentos;
		
	/**
	 * Obtem o atributo contadorImpressaoRecebimentos.
	 */
	public int getContadorImpressaoRecebimentos()
	{
		System.out.println("GerenciadorCMOS :: getContadorImpressaoRecebimentos=" + contadorImpressaoRecebimentos);
		return contadorImpressaoRecebimentos;
	}

	/**
	 * Seta o atributo Contador Impresso Recebimentos.
	 *
	 *@param  contador  Valor do contador a ser alterada
	 */
	public void setContadorImpressaoRecebimentos(int contador) throws ExcecaoNaoLocal
	{
		String valor = null;

		// A zero counter is stored as null, so it is removed from CMOS rather than written as "0".
		if(contador != 0)
		{
			valor = String.valueOf(contador);
		}

		colocaDados( CONT_IMP_REC, valor);
		contadorImpressaoRecebimentos = contador;

		System.out.println("GerenciadorCMOS :: setContadorImpressaoRecebimentos="
			+ contadorImpressaoRecebimentos);
	}

	/**
	 * Associa as respostas TEF aos recebimentos e grava os eventos de pagamento da transação.
	 * Com a CMOS cheia, descarta os recebimentos e eventos pendentes.
	 *
	 *@param  cmosCheia  indica que a CMOS está cheia.
	 *@param  chaveTrans  chave da transação dos pagamentos.
	 *@exception  ExcecaoNaoLocal  erro ao gravar os pagamentos.
	 */
	public void atualizaPagamentos(boolean cmosCheia, ChaveTransacao chaveTrans) throws ExcecaoNaoLocal
	{
		// Throwing ExcecaoCMOSCheia on purpose sends both the explicit CMOS-full case and the case
		// with no current transaction key into the same cleanup branch below.
		try
		{

			if (cmosCheia || getChaveTransacao() == null){
				throw new ExcecaoCMOSCheia();
			}

			// Only begins and commits a CMOS transaction when the caller has not already begun
			// one. A caller that already began one keeps control of its commit.
			boolean jaFezBegin = fezBegin;
			if (!jaFezBegin)
				beginTransaction();
			
			boolean emTransacao = false;

			RespostaCTFCMOS resposta = null;			
			Recebimento recebimento = null;
			RecebimentoTEF dadoRecebimento = null;
			ConjuntoDadosRecebimento conjunto = null;
			DadosRecebimento dado = null;
			
			//Seta no recebimento, a resposta CTF
			int indice = 0;
			for (int i = 0; i < vetorRespostasTEF.tamanho(); i++)
			{
				resposta = (RespostaCTFCMOS) vetorRespostasTEF.buscaPelaPosicao(i);
				// Response receipt codes are 1-based while conjRecebimento is 0-based, so code 3
				// maps to index 2. Codes outside the range are skipped silently.
				indice = resposta.getCodigoRecebimento()-1;
				if(indice >= 0  && indice < conjRecebimento.tamanho())
				{
					recebimento = conjRecebimento.buscaEm(indice);
											
					// Anything that is not an à vista receipt is cast to RecebimentoAPrazo. Every
					// TEF entry inside it receives the same CTF response.
					if(!(recebimento instanceof RecebimentoAVista)){
						conjunto = ((RecebimentoAPrazo)recebimento).getRecebimentos();
						Enumeration enumeration = conjunto.elementos();
	
						while(enumeration.hasMoreElements()){
							dado = (DadosRecebimento)enumeration.nextElement();
	
							if(dado instanceof RecebimentoTEF)
							{
								dadoRecebimento = (RecebimentoTEF)dado;
								dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
							}
						}						
					}else{
						dado = ((RecebimentoAVista)recebimento).getRecebimento();
						
						if(dado instanceof RecebimentoTEF)
						{
							dadoRecebimento = (RecebimentoTEF)dado;
							dadoRecebimento.setRespostaCTF(resposta.getRespostaCTF());
						}						
					}					
				}
			} 
	
			ConjuntoEventoTransacao conj = new ConjuntoEventoTransacao();

			int numRecebimento = 0;
			// The bound is inclusive, so this can try one index past getNumRecebimento(). The
			// existeArquivo check on "rc" + n stops at the first missing receipt file, which can
			// end the loop earlier.
			for (int i = 0; i <= getNumRecebimento(); i++)
			{
				numRecebimento = i + 1;
				if( !existeArquivo("rc" + numRecebimento) )
					break;
				
				// Each payment item takes the current event counter as its id, and the counter is
				// then written back incremented. Events therefore get consecutive ids across
				// calls.
				int numEvt = getContadorEventoTransacao();
	
				ItemPagamento item = new ItemPagamento (
					String.valueOf(numEvt),
					new Hora(),
					conjRecebimento.buscaEm(numRecebimento - 1));

				// The item goes both into the class-wide event set and into the local set conj.
				// Only conj is sent to the transactions database below.
				conjuntoEventoTransacao.inclui(item);
				
				numEvt++;
				setContadorEventoTransacao( numEvt);
				
				conj.inclui(item);
				
				
			}
			
			try {
				// If a database transaction is already running, ExcecaoCADTransacaoEmAndamento
				// sets emTransacao. The outer transaction's owner then does the commit instead of
				// this method. Other ExcecaoCAD failures are swallowed here.
				concentradorCadastros.getCadastroBancoTransacoes().beginTransaction(7);
			} catch (ExcecaoCAD e) {
				if(e instanceof ExcecaoCADTransacaoEmAndamento)
					emTransacao = true;				
			}
			
			concentradorCadastros.getCadastroTransacoes().insereEventoPagamento(conj,chaveTrans);
			
			// The CMOS commit comes before the database commit. If CMOS is full here, the
			// CMOS-full retry in commitTransactionPagamento clears the payments.
			if (!jaFezBegin)
				commitTransactionPagamento();
			if (!emTransacao)
				concentradorCadastros.getCadastroBancoTransacoes().commitTransaction();
			
		}
		catch (ExcecaoCMOSCheia e)
		{
			// Tratar problema de espaco na CMOS
			removeRecebimentos();
			limpaEventoTransacao();
			setContadorEventoTransacao(0);
			setNumRecebimento(0);
			setTotalDivida( getValorPagamento());		
		}
		catch (ExcecaoLocal e)
		{
			// Desfaz a transação do banco
			try {
				// Rollback failures are ignored so that the original error is the one propagated.
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception e2) {
			}
			throw new ExcecaoNaoLocal(e);
		}
		catch (ExcecaoNaoLocal e)
		{
			// Desfaz a transação do banco
			try {
				concentradorCadastros.getCadastroBancoTransacoes().rollbackTransaction();
			} catch (Exception e2) {
			}
			throw e;
		}
		
	}
	
	/**
	 * Obtem o atributo contadorComprovantesRecebimentos.
	 */
	public int getContadorComprovantesRecebimentos()
	{
		return contadorComprovantesRecebimentos;
	}	
	public void setContadorComprovantesRecebimentos(int contador) throws ExcecaoNaoLocal
		{
		String valor = null;
		if(contador != 0)
			{
			valor = String.valueOf(contador);
			}	
		colocaDados(CONT_COMP_REC, valor);	
		contadorComprovantesRecebimentos = contador;
		}

	private static final String NUM_CUPOM = "ncupom";
	private int numeroCupom;

	/**
	 * Total de Juros dos Encargos Cobrados.
	 */
	private static final String TOTAL_ENCARGOS  =  "tencarg";
	private CSIBigDecimal totalEncargos = CSIBigDecimal.getZero();

	/**
	 * Obtêm o número do cupom.
	 */
	public int getNumeroCupom()
	{
		return numeroCupom;
	}

	/**
	 * Obtêm o total de encargos acumulado.
	 */
	public CSIBigDecimal getTotalEncargos()
	{
		return totalEncargos;
	}

	/**
	 * Seta o número do cupom.
	 */
	public void setNumeroCupom(int newNumCupom) throws ExcecaoNaoLocal
	{
		String valor = null;

		if(newNumCupom != 0)
		{
			valor = String.valueOf(newNumCupom);
		}

		colocaDados(NUM_CUPOM, valor);

		numeroCupom = newNumCupom;
	}

	/**
	 * Seta o total de encargos.
	 */
	public void setTotalEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		// A zero value is removed from CMOS, and a null argument throws NullPointerException.
		// Equality uses CSIBigDecimal.equals, so whether a zero with a different scale counts as
		// zero depends on that class.
		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}

		colocaDados(TOTAL_ENCARGOS, sValor);

		totalEncargos = novoValor;
	}

private CSIBigDecimal creditosEncargos = CSIBigDecimal.getZero();
	private CSIBigDecimal creditosPagamento = CSIBigDecimal.getZero();

		private static final String CREDITOS_ENCARGOS = "credenc";
		private static final String CREDITOS_PAGAMENTO = "credpag";
	
	/**
	 * Obtêm o crédito dos encargos acumulado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getCreditosEncargos()
	{
		return creditosEncargos;
	}
	/**
	 * Obtêm o crédito do pagamento acumulado.
	 * @return CSIBigDecimal
	 */
	public CSIBigDecimal getCreditosPagamento()
	{
		return creditosPagamento;
	}
	
	/**
	 * Seta o crédito dos encargos.
	 * @param novoValor
	 */
	public void setCreditosEncargos(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(CREDITOS_ENCARGOS, sValor);
		
		creditosEncargos = novoValor;
	}
	
	/**
	 * Seta o crédito do pagamento.
	 * @param novoValor
	 */
	public void setCreditosPagamento(CSIBigDecimal novoValor) throws ExcecaoNaoLocal
	{
		String sValor = null;

		if( !novoValor.equals(CSIBigDecimal.getZero()))
		{
			sValor = novoValor.toString();
		}
		colocaDados(CREDITOS_PAGAMENTO, sValor);
		
		creditosPagamento = novoValor;
	}	
	
	/**
	 * Chave utilizada para armazenar o objeto ConjuntoCampanha no arquivo de CMOS.
	 */
	private static final String CONJUNTO_CAMPANHAS = "cjcamp";

	private ConjuntoCampanha conjuntoCampanhas = new ConjuntoCampanha();

	/**
	 * Chave utilizada para armazenar o objeto ConjuntoTotalPorAutorizadora no arquivo de CMOS.
	 */
	private static final String CONJUNTO_TOTAL_POR_AUTORIZADORA = "ctpaut";

	private ConjuntoTotalPorAutorizadora conjuntoTotalPorAutorizadora = new ConjuntoTotalPorAutorizadora();
	
  /** Chave utilizada para armazenar o gTinicialOperador no arquivo de CMOS. */
	private static final String GT_INICIAL_OPERADOR = "gtinop";

 
  /** GT inicial do operador. */
  private CSIBigDecimal gTinicialOperador = CSIBigDecimal.getZero();

  /** Getter para getConjuntoCampanhas.
   * @return ConjuntoCampanha
   */
  public ConjuntoCampanha getConjuntoCampanhas()
  {
    return conjuntoCampanhas ;
  }

  /** Getter para ConjuntoTotalPorAutorizadora.
   * @return ConjuntoTotalPorAutorizadora
   */
  public ConjuntoTotalPorAutorizadora getConjuntoTotalPorAutorizadora()
  {
    return conjuntoTotalPorAutorizadora ;
  }
  
  /**
   * Getter para o campo gTinicialOperador.
   */
  public CSIBigDecimal getGTinicialOperador()
  {
    return gTinicialOperador;
  }
  
  /**
   * Setter para ConjuntoCampanha.
   * @param campanhas
   */
  public void setConjuntoCampanhas(ConjuntoCampanha campanhas) throws ExcecaoNaoLocal
  {
    // Campaigns are written with colocaObjetoArquivo, while the other sets use colocaDados.
    colocaObjetoArquivo(CONJUNTO_CAMPANHAS, campanhas);
    conjuntoCampanhas = campanhas ;
  }

  /**
   * Setter para ConjuntoTotalPorAutorizadora.
   * @param total
   */
  public void setConjuntoTotalPorAutorizadora(ConjuntoTotalPorAutorizadora total) throws ExcecaoNaoLocal
  {
    colocaDados(CONJUNTO_TOTAL_POR_AUTORIZADORA, total);
    conjuntoTotalPorAutorizadora = total ;
  }
  
  /**
   * Setter para o atributo gTinicialOperador.
   */
  public void setGTinicialOperador(CSIBigDecimal valor) throws ExcecaoNaoLocal
  {
    String sValor = null;
    if( !valor.equals(CSIBigDecimal.getZero())) sValor = valor.toString();
    colocaDados(GT_INICIAL_OPERADOR, sValor);
    gTinicialOperador = valor ;
  }

  /**
   * Chave utilizada para armazenar a variável 'totalBonificacao' no arquivo de CMOS.
   */
  private static final String TOTAL_BONIFICACAO = "tbonif";

  /**
   * Total das bonificações.
   */
  private CSIBigDecimal totalBonificacao = CSIBigDecimal.getZero();

  /** Chave utilizada para armazenar o valor 'ultimoBorderoCheques' no arquivo de CMOS. */
  private static final String ULTIMO_BORDERO_CHEQUES = "ubc";

  /** Chave utilizada para armazenar o valor 'ultimoBorderoDocumentos' no arquivo de CMOS. */
  private static final String ULTIMO_BORDERO_DOCUMENTOS = "ubd";

  /** Ultimo bordero de cheques incluso na CMOS. */
  private int ultimoBorderoCheques;

  /** Ultimo bordero de documentos incluso na CMOS. */
  private int ultimoBorderoDocumentos;

  /** Getter para totalBonificacao.
   * @return CSIBigDecimal
   */
  public CSIBigDecimal getTotalBonificacao()
  {
      return totalBonificacao ;
  }

  /** Setter para totalBonificacao.
   * @param valor
   */
  public void setTotalBonificacao( CSIBigDecimal valor) throws ExcecaoNaoLocal
  {
    String sValor = null;
    if( !valor.equals(CSIBigDecimal.getZero()))
    {
      sValor = valor.toString();
    }
    colocaDados(TOTAL_BONIFICACAO, sValor);
    totalBonificacao = valor ;
  }

  /** Devolve o valor do ultimo bordero de cheques incluso na CMOS. */
  public int getUltimoBorderoCheques()
  {
    return ultimoBorderoCheques;
  }
  
  
  /** Devolve o valor do ultimo bordero de documentos incluso na CMOS. */  
  public int getUltimoBorderoDocumentos()
  {
    return ultimoBorderoDocumentos;
  }

  /** Seta o ultimo bordero de cheques incluso na CMOS. */
  public void setUltimoBorderoCheques(int num) throws ExcecaoNaoLocal
  {
    String valor = null;
    // -1 means no bordero and removes the key from CMOS. Zero is still stored.
    if ( num != -1 )
      valor = String.valueOf(num);
      
    colocaDados( ULTIMO_BORDERO_CHEQUES, valor);
    ultimoBorderoCheques = num;  
  }
  
  /** Seta o ultimo bordero de documentos incluso na CMOS. */
  public void setUltimoBorderoDocumentos(int num) throws ExcecaoNaoLocal
  {
    String valor = null;
    if ( num != -1 )
      valor = String.valueOf(num);
      
    colocaDados( ULTIMO_BORDERO_DOCUMENTOS, valor);
    ultimoBorderoDocumentos = num;  
  }

  /** Chave utilizada para armazenar o objeto ConjuntoEventoCampanha no arquivo de CMOS. */
  private static final String CONJUNTO_EVENTO_CAMPANHA = "cjevcp";

  /** Conjunto de eventos de campanha. */
  private ConjuntoEventoTransacao conjuntoEventoCampanha = new ConjuntoEventoTransacao();

  /** Chave utilizada para a quantidade de cupons de uma campanha criada no arquivo de CMOS. */
  private static final String QUANTIDADE_CUPONS_CAMPANHA = "qtcpcp";

  /** Quantidade de cupons de uma campanha. */
  private int quantidadeCuponsCampanha;

  /** Getter para ConjuntoEventoCampanha.
   * @return ConjuntoEventoCampanha
   */
  public ConjuntoEventoTransacao getConjuntoEventoCampanha()
  {
      return conjuntoEventoCampanha ;
  }
  
  /** Getter para campo quantidadeCuponsCampanha. */
  public int getQuantidadeCuponsCampanha()
	{
	  return quantidadeCuponsCampanha;
	}  

  /** Setter para ConjuntoEventoCampanha.
   * @param newConjuntoEventoCampanha
   */
  public void setConjuntoEventoCampanha(ConjuntoEventoTransacao newConjuntoEventoCampanha) throws ExcecaoNaoLocal
  {
      colocaDados( CONJUNTO_EVENTO_CAMPANHA, newConjuntoEventoCampanha);
      conjuntoEventoCampanha = newConjuntoEventoCampanha ;
  }


}
