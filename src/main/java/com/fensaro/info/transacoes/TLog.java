package com.fensaro.info.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.tipos.CadastroGenerico;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.dal.tipos.IntRepositorioBackup;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.manager.InformeExcecao;

import java.util.Collection;
import java.util.List;

/**
 * Cadastro de transacoes: delega as operacoes ao repositorio de transacoes
 * e converte as excecoes do CAD nas excecoes do cadastro.
 * 
 * inclui: Recebe a transacao a ser incluida no repositorio
 * 
 * substitui: Recebe a transacao que deve substituir outra no repositorio
 * 
 * busca: Recebe uma chave transacao e retorna a transacao a ela relacionada
 * 
 * buscaTransacoes: Recebe um numero de transacao, um numero de componente
 * e uma data e retorna as transacoes encontradas
 * 
 * consulta: Devolve true se existe uma transacao com a chave passada
 */
public class TLog extends CadastroGenerico
{
	// Indices possiveis em conjuntos ordenados para numero de transacoes:
	// Campo data.
	public static final int DATA = 0;
	// Campo codigo do PDV.
	public static final int PDV  = 1;
	// Campo numero de transacoes.
	public static final int NSU  = 2;

	protected RepositorioTLog transacoes;

	/**
	 * Every method delegates to this repository, so a null argument only shows up as a
	 * NullPointerException on the first call.
	 */
	public TLog(RepositorioTLog novaTransacao)
	{
		transacoes = novaTransacao;
	}

	/**
	 * Updates a stored transaction; a missing one becomes ExcecaoObjetoInexistente with code
	 * TR188, and any storage, write-permission or missing-transaction failure becomes
	 * ExcecaoErroCAD.
	 */
	public void atualiza(Transacao transacao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			transacoes.atualiza(transacao);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	// Atualiza a flag "status Ser Processada" do objeto ja cadastrado
	public void atualizaStatusSP(ChaveTransacao chave, boolean flag)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		// Changes only the processed-status flag of an existing transaction; a missing key becomes
		// ExcecaoObjetoInexistente with code TR188.
		try
		{
			transacoes.atualizaStatusSP(chave, flag);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Returns the stored transaction for the key; a missing key becomes ExcecaoObjetoInexistente
	 * with code TR188.
	 */
	public Transacao busca(ChaveTransacao chave) throws
		ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			return transacoes.busca(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Nao implementado: sempre retorna null.
	 */
	public Collection buscaInfoExcecoes(int inicio, int qtd, ChaveTransacao chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		return null;
	}

	/***
	 * Metodo para buscar as transacoes pelo numero de transacao,
	 * numero de componente e data.
	 */
	public Collection buscaTransacoes(Integer numeroTransacao, String numeroComponente, Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection retorno = null;
		try
		{
			retorno = transacoes.buscaTransacoes(numeroTransacao, numeroComponente, data);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Metodo para buscar as transacoes pelo numero de transacao,
	 * numero de componente e data, a partir de inicio e limitado a quantidade.
	 */
	public Collection buscaTransacoes(Integer numeroTransacao, String numeroComponente, Data data,
		int inicio, int quantidade)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection retorno = null;
		try
		{
		      retorno = transacoes.buscaTransacoes(numeroTransacao, numeroComponente, data,
		      	inicio, quantidade);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Nao implementado: sempre retorna null.
	 * @param formaRecebimento
	 * @param data
	 * @return
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoObjetoInexistente
	 */
	public List buscaTransacoesComRecebimentoNaForma(FormasRecebimento formaRecebimento, Data data)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		List retorno = null;

		return retorno;
	}

	public Collection buscaTransacoesPorComponente(String numeroComponente, Data dataInicial,
		Data dataFinal)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;		
		try
		{
			retorno =	transacoes.buscaTransacoesPorComponente(numeroComponente, dataInicial, dataFinal);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Note the parameter order: the quantity comes before the start position here, unlike
	 * buscaTransacoes, where inicio comes first.
	 */
	public Collection buscaTransacoesPorComponente(String numeroComponente, Data dataInicial,
		Data dataFinal, int quantidade, int inicio)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		try
		{
			// The repository takes the start position before the quantity, so the two are passed
			// in the reverse of this method's own parameter order: quantidade=20, inicio=40
			// reaches the repository as (40, 20).
			retorno = transacoes.buscaTransacoesPorComponente(numeroComponente, dataInicial,
				dataFinal, inicio, quantidade);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaTransacoesPorComponenteTipo(
		String numeroComponente,
		int tipoTransacao,
		Data dataInicial,
		Data dataFinal)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
		{
			Collection retorno = null;
			
			try
			{
				retorno = transacoes.buscaTransacoesPorComponenteTipo(numeroComponente, tipoTransacao, dataInicial, dataFinal);
				return retorno;
			}
			catch (ExcecaoCADObjetoInexistente e)
			{
				throw new ExcecaoObjetoInexistente(
					"TR188");
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADFatal e)
			{
				throw new ExcecaoErroCAD(e);
			}
		}

	   // Busca as transacoes de venda em contingencia do componente
	   public Collection buscaTransacoesVendaEmContingencia(String numeroComponente)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD
			   {
				   Collection retorno = null;
					
				   try
			       {
			    	   retorno = transacoes.buscaTransacoesVendaEmContingencia(numeroComponente);
				       return retorno;
			       }
					catch (ExcecaoCADObjetoInexistente e)
					{
						throw new ExcecaoObjetoInexistente(
							"TR188");
					}
					catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
					{
						throw new ExcecaoErroCAD(e);
					}
					catch (ExcecaoCADFatal e)
					{
						throw new ExcecaoErroCAD(e);
					}
			   }

	   /**
	    * Paging and the touch value are passed through unchanged; an empty result from the
	    * repository becomes ExcecaoObjetoInexistente with code TR188.
	    */
	   public EstruturaPagina buscaTransacoesPorComponenteTipoErroPaginada(String numeroComponente,
				 Integer tipo,
				 boolean erro,
				 Data dataInicial,
				 Data dataFinal,
				 Hora horaInicial,
				 Hora horaFinal,
				 int numElementosPagina,
				 int numPagina, 
				 int touch)
   			throws ExcecaoObjetoInexistente, ExcecaoErroCAD
   		{
   			EstruturaPagina result = null;
   			
   			try
   			{
   				result = transacoes.buscaTransacoesPorComponenteTipoErroPaginada(numeroComponente, tipo, erro, 
  					dataInicial, dataFinal, horaInicial, horaFinal, numElementosPagina, numPagina, touch);
   				return result;
   			}
   			catch (ExcecaoCADObjetoInexistente e)
   			{
   				throw new ExcecaoObjetoInexistente(
   					"TR188");
   			}
   			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
   			{
   				throw new ExcecaoErroCAD(e);	
   			}
   			catch (ExcecaoCADFatal e)
   			{
   				throw new ExcecaoErroCAD(e);
   			}
   		}

	
	/***
	 * Retorna o ultimo NSU do componente na data,
	 * ou 0 se nao houver transacao.
	 */
	public int buscaUltimoNsu(String numeroComponente, Data data)
	throws ExcecaoErroCAD
	{
		// Returned when the repository reports no object, so a component with no transaction on
		// the date yields 0 rather than an exception; callers cannot tell that case from a stored
		// NSU of 0.
		int retorno = 0;
		try
		{
		      return transacoes.buscaUltimoNsu(numeroComponente, data);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			return retorno;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public boolean consulta(ChaveTransacao chave) throws ExcecaoErroCAD
	{
		try
		{
			return transacoes.consulta(chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Metodo para decrementar o identificador usado
	 * na contagem do numero de transacao.
	 */
	public String decrementaIdentificador()
	throws ExcecaoErroCAD
	{
		// Write permission is checked by the repository, so a read-only store ends as
		// ExcecaoErroCAD rather than a returned value.
		try
		{
		      return transacoes.decrementaIdentificador();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Removes the transaction for the key; a missing key becomes ExcecaoObjetoInexistente with
	 * code TR188.
	 */
	public void exclui(ChaveTransacao chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			transacoes.exclui(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Hands the same repository to the generic cadastro, so backup work in the base class and the
	 * queries here act on one store.
	 */
	protected IntRepositorioBackup getRepositorio()
	{
		return transacoes;
	}

	public RepositorioTLog getRepositorioTransacoes()
	{
		return transacoes;
	}

	public void inclui(Transacao transacao)
	throws ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		try
		{
			transacoes.inclui(transacao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			// Only inclui prints the stack trace before wrapping; the other methods just wrap the
			// CAD exception.
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			e.printStackTrace();
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			// Keeps the repository's own code instead of the fixed TR188 used for not-found cases,
			// so the caller sees why the insertion was refused.
			throw new ExcecaoObjetoJaExistente(e.getCodigo());
		}
	}

	/**
	 * Metodo para relacionar um informe de excecao a transacao
	 */
	public void incluiInformeExcecao(ChaveTransacao chave, InformeExcecao excecao)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			transacoes.incluiInformeExcecao(chave, excecao);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Passes on the repository's code rather than TR188, unlike the other not-found
			// conversions in this class.
			throw new ExcecaoObjetoInexistente(e.getCodigo());
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Clears the whole repository; every failure, including lack of write permission, surfaces as
	 * ExcecaoErroCAD.
	 */
	public void limpa()
	throws ExcecaoErroCAD
	{
		try
		{
			transacoes.limpa();
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Transacao substitui(Transacao transacao)
	throws ExcecaoErroCAD
	{
		// No not-found conversion here: the repository call declares no such case, so only storage
		// failures are wrapped.
		try
		{
			return transacoes.substitui(transacao);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Metodo para pegar o identificador de cada loja.
	 * @param chaveLoja
	 * @return
	 */
	public String getIdentificadorPorLoja(String chaveLoja)
	throws ExcecaoErroCAD
	{
		try
		{
			return transacoes.getIdentificadorPorLoja(chaveLoja);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	public Collection buscaTransacoesPorLojaDataTipo(String codLoja, Data data, int tipo)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection result = null;
		
		try
		{
			result = transacoes.buscaTransacoesPorLojaDataTipo(codLoja, data, tipo);
			return result;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Same lookup and error mapping as busca, but asks the repository for its cloned copy of the
	 * transaction.
	 */
	public Transacao buscaClonada(ChaveTransacao chave)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			return transacoes.buscaClonada(chave);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	// Obtem o ultimo NSU pela loja, componente e data; retorna 0 se nao houver transacao
	public int buscaUltimoNsu(String loja, String numeroComponente, Data data)
	throws ExcecaoErroCAD
	{
		// Returned when the repository reports no object, so a store and component with no
		// transaction on the date yields 0 instead of throwing; a stored NSU of 0 looks the same
		// to the caller.
		int retorno = 0;
		try
		{
			return transacoes.buscaUltimoNsu(loja, numeroComponente, data);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			return retorno;
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Goes through getRepositorioTransacoes, so a subclass that overrides that getter changes
	 * which repository this search uses.
	 */
	public EstruturaPagina buscaPaginadaFiltro(int tipoTransacao, String loja, Data data, String codPDV, Integer numTransacao,
		int numElementos, int numPagina)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		EstruturaPagina retorno = null;

		RepositorioTLog rep = getRepositorioTransacoes();

		try
		{
			retorno = rep.buscaPaginadaFiltro(tipoTransacao, loja, data, codPDV, numTransacao, numElementos, numPagina);

			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	public Collection buscaTransacoesPorDataInferior(String codLoja, String numeroComponente, Data data)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;		
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			retorno = rep.buscaTransacoesPorDataInferior(codLoja, numeroComponente, data);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Carrega as vendas da loja que ainda nao foram processadas
	 *
	 * @return
	 */
	public Collection buscaTransNaoProcessadas(String loja)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		 try
		 {
		 	return transacoes.buscaTransNaoProcessadas(loja);
		 }
		 catch (ExcecaoCADObjetoInexistente e)
		 {
			throw new ExcecaoObjetoInexistente(
					"TR188");
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		 {
			throw new ExcecaoErroCAD(e);
		 }
		 catch (ExcecaoCADFatal e)
		 {
			throw new ExcecaoErroCAD(e);
		 }		 
	}
	
	/**
	 * Carrega as vendas que ainda nao foram processadas
	 *
	 * @return
	 */
	public Collection buscaTransNaoProcessadas()
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		 try
		 {
		 	return transacoes.buscaTransNaoProcessadas();
		 }
		 catch (ExcecaoCADObjetoInexistente e)
		 {
			throw new ExcecaoObjetoInexistente(
					"TR188");
		 }
		 catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		 {
			throw new ExcecaoErroCAD(e);
		 }
		 catch (ExcecaoCADFatal e)
		 {
			throw new ExcecaoErroCAD(e);
		 }		 
	}
	
	/**
	 * Insere um conjunto de eventos de pagamento na transacao da chave.
	 * 
	 * @param ev
	 * @param chave
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void insereEventoPagamento(ConjuntoEventoTransacao ev, ChaveTransacao chave) 
		throws ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			rep.insereEventoPagamento(ev, chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Built without a code, so the caller gets no TR188 or repository code for a missing
			// transaction.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			// Built without a code, so the duplicate event is reported without the repository's
			// code.
			throw new ExcecaoObjetoJaExistente();
		}
	}

	/**
	 * Insere um evento de pagamento na transacao da chave.
	 * 
	 * @param ev
	 * @param chave
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public void insereEventoPagamento(EventoTransacao ev, ChaveTransacao chave) 
		throws ExcecaoObjetoInexistente, ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			rep.insereEventoPagamento(ev, chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Same conversion as the set overload: no code is carried for a missing transaction.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADObjetoJaExistente e)
		{
			// Duplicate events are reported without the repository's code, as in the set overload.
			throw new ExcecaoObjetoJaExistente();
		}
	}

	public Collection buscaDadosRecebimentosPorLojaDataFormaBordero(String codLoja, Data dataInicial, Data dataFinal, String codForma, long numBordero)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			return transacoes.buscaDadosRecebimentosPorLojaDataFormaBordero(codLoja, dataInicial, dataFinal, codForma, numBordero);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Does not use TR188, unlike most searches in this class; callers matching on that
			// code will not catch this case.
			throw new ExcecaoObjetoInexistente("");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Busca as transacoes de uma loja, tipo de transacao (modulo) e data, anterior ao informado
	 * @param codLoja
	 * @param tipo
	 * @param data
	 * @return
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoObjetoInexistente
	 */
	public Collection buscaTransacoesPorLojaTipoUltimoDiaAnterior(String codLoja, int tipo, Data data) 
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento
	{
		// The CAD exceptions listed in the throws clause are caught below and rethrown as
		// ExcecaoErroCAD, so callers only see those two kinds from this body.
		Collection result = null;
		
		try
		{
			result = transacoes.buscaTransacoesPorLojaTipoUltimoDiaAnterior(codLoja, tipo, data);

			return result;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e) 
		{
			throw new ExcecaoErroCAD(e);
		}	 
	}
	
	/**
	 * Metodo para procurar todas as transacoes de uma loja, de um tipo de transacao, entre duas datas
	 * @param codLoja
	 * @param tipo - Tipo de Transacao: Venda , Cancelamento, Pedido, etc
	 * @param dataIni - Data Inicial para procura
	 * @param dataFim - Data Final para procura
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorLojaTipoEntreDatas(String codLoja, int tipo, Data dataIni, Data dataFim) 
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		
		try
		{
		      retorno = transacoes.buscaTransacoesPorLojaTipoEntreDatas(codLoja, tipo, dataIni, dataFim);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Esse metodo busca as transacoes de pagamento da loja
	 * de determinada data daquele determinado operador.
	 *
	 * @param codLoja
	 * @param data
	 * @param codOperador
	 * @return
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPagamentoPorDataOperador(String codLoja, Data data,
		String codOperador)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		try
		{
			retorno = rep.buscaTransacoesPagamentoPorDataOperador(codLoja, data, codOperador);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	

	/**
	 * Procura todas as transacoes feitas em uma loja entre uma data inicial e uma data final.
	 *
	 * @param codLoja
	 * @param dataIni
	 * @param dataFim
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorLojaEntreDatas(String codLoja, Data dataIni, Data dataFim)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		
		try
		{
			retorno = transacoes.buscaTransacoesPorLojaEntreDatas(codLoja, dataIni, dataFim);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Metodo para atualizar um dado de recebimento de uma transacao.
	 */
	public void atualizaDadoRecebimento(ChaveTransacao chaveTrans, DadosRecebimento dadoRecebimento, int codRecebimento, int codDadoRecebimento, String nsuEventoTransacao, boolean ehAVista, boolean ehDadoParcelado)
			throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
			// All selectors are passed through unchanged to pick the receipt data to replace; a
			// missing one becomes ExcecaoObjetoInexistente with code TR188.
			transacoes.atualizaDadoRecebimento(chaveTrans, dadoRecebimento, codRecebimento, codDadoRecebimento, nsuEventoTransacao, ehAVista, ehDadoParcelado);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/***
	 * Metodo para obter um dado de recebimento de uma transacao.
	 */
	public DadosRecebimento buscaDadoRecebimento(ChaveTransacao chaveTrans, int codRecebimento, int codDadoRecebimento, String nsuEventoTrans, boolean ehAVista, boolean ehDadoParcelado)
	throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		try
		{
			return transacoes.buscaDadoRecebimento(chaveTrans, codRecebimento, codDadoRecebimento, nsuEventoTrans, ehAVista, ehDadoParcelado);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Does not use TR188, unlike most searches in this class.
			throw new ExcecaoObjetoInexistente("");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaTransacoesEntreDatas(Data dataIni, Data dataFim)
			throws 	ExcecaoCADObjetoInexistente,
							ExcecaoErroCAD,
							ExcecaoObjetoInexistente
	{
		Collection retorno = null;
		
		try
		{
			retorno = transacoes.buscaTransacoesEntreDatas(dataIni, dataFim);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Built without a code, so this not-found case carries no TR188.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Procura todas as transacoes por PAFLoja em um dia.
	 * 
	 * @param String - codLoja : Codigo da Loja.
	 * @param Data - data : Data da transacao
	 * @param String - numeroComponente : Numero de Componente (PAF).
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorData(String codLoja, Data data, String numeroComponente)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null; 		
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			retorno = rep.buscaTransacoesPorData(codLoja, data,numeroComponente);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Built without a code, unlike the TR188 used by the other store searches.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Serve para recuperar as transacoes nao processadas de uma data especifica e de uma determinada loja.
	 *
	 * @param loja
	 * @param data
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransNaoProcessadas(String loja, Data data)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		try
		{
		 	return transacoes.buscaTransNaoProcessadas(loja, data);
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
					"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Procura as transacoes feitas em uma loja em um determinado componente entre duas datas
	 * e numeros de transacao.
	 *
	 * @param codLoja
	 * @param numComponente
	 * @param dataIni
	 * @param numeroIni
	 * @param dataFim
	 * @param numeroFim
	 * @param qtdMax
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(
		   String codLoja, String numComponente, Data dataIni, int numeroIni,
		   Data dataFim, int numeroFim, int qtdMax)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			// qtdMax goes to the repository as the result limit; nothing here checks it.
			retorno = rep.buscaTransacoesPorLojaComponenteEntreDatasNumero(codLoja, numComponente, dataIni,
				numeroIni, dataFim, numeroFim, qtdMax);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	

    /**
	 * Busca paginada das transacoes de venda nao canceladas de acordo com os filtros passados
	 * @param loja
	 * @param data
	 * @param codPDV
	 * @param numTransacao
	 * @param numElementos     (qtd elementos por pagina)
	 * @param numPagina        (pagina requisitada)
	 * @return EstruturaPagina
	 */

	public EstruturaPagina buscaPaginadaTransacoesVendaNaoCanceladas(String loja, Data data, String codPDV, Integer numTransacao,
		int numElementos, int numPagina) throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		EstruturaPagina retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
			// Page size and page number go to the repository unchanged; no bounds are checked
			// here.
			retorno = rep.buscaPaginadaTransacoesVendaNaoCanceladas(loja, data, codPDV, numTransacao, numElementos, numPagina);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

    /**
	 * Verifica se uma transacao possui transacao de cancelamento associada a ela
	 * @param ChaveTransacao Chave a ser procurada                 
	 * @return boolean indicando se possui ou nao transacao de cancelamento associada a ela
	 */
	public boolean existeCancelamento(ChaveTransacao chave) throws ExcecaoErroCAD
	{
		// Only storage failures are converted; the absence of a cancellation is the false result,
		// not an exception.
		try
		{
			return transacoes.existeCancelamento(chave);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Verifica se uma loja na data possui transacoes
	 * @param String codLoja loja a ser procurada  
	 * @param Data data Data a ser procurada              
	 * @return boolean indicando se possui ou nao transacoes
	 */
	public boolean consultaTransacoesPorLojaNaData(String codLoja, Data data) throws ExcecaoErroCAD
	{
		// A store with no transactions on the date gives false, not ExcecaoObjetoInexistente.
		try
		{
			return transacoes.consultaTransacoesPorLojaNaData(codLoja, data);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	
	/**
	 * Esse método serve para verificar se uma loja em um componente na data específica possui transacoes
	 * @param String codLoja loja a ser procurada  
	 * @param Data data Data a ser procurada              
	 * @param String numComponente componente a ser procurado
	 * @return boolean indicando se possui ou nao transacoes
	 */
	public boolean consultaTransacoesPorLojaNaDataComponente(String codLoja, Data data, String numComponente) throws ExcecaoErroCAD
	{
		
		// A store and component with no transactions on the date gives false, not
		// ExcecaoObjetoInexistente.
		try
		{
			return transacoes.consultaTransacoesPorLojaNaDataComponente(codLoja, data, numComponente);
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}
	

	/**
	 * Procura as transacoes feitas em uma loja em um determinado componente entre duas datas
	 * e numeros de transacao, do tipo de transacao passado.
	 *
	 * @param codLoja
	 * @param numComponente
	 * @param dataIni
	 * @param numeroIni
	 * @param dataFim
	 * @param numeroFim
	 * @param qtdMax
	 * @param tipoTrans
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(
		   String codLoja, String numComponente, Data dataIni, int numeroIni,
		   Data dataFim, int numeroFim, int qtdMax, int tipoTrans)
		throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		Collection retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		try
		{
			retorno = rep.buscaTransacoesPorLojaComponenteEntreDatasNumero(codLoja, numComponente, dataIni,
				numeroIni, dataFim, numeroFim, qtdMax, tipoTrans);

			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	/**
	 * Procura, de forma ordenada, as transacoes feitas em uma loja
	 * em um determinado componente na data passada.
	 *
	 * @param codLoja
	 * @param numeroComponente
	 * @param data
	 *
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 */
	public Collection buscaTransacoesPorLojaComponenteDataOrdenada(String codLoja, String numeroComponente, Data data)
		throws ExcecaoErroCAD, ExcecaoObjetoInexistente
	{
		Collection retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		try
		{
			retorno = rep.buscaTransacoesPorLojaComponenteDataOrdenada(codLoja, numeroComponente, data);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public int apagaTransacoesAteData(Data data)   throws ExcecaoErroCAD
	{
		int qtdTransApagadas = 0;
		try
		{	
			// The count comes straight from the repository; the initial 0 is only returned if the
			// call succeeds with 0, since every failure throws.
			qtdTransApagadas = transacoes.apagaTransacoesAteData(data);
			
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);		
		} 
		 
		return qtdTransApagadas;
	}

	public int apagaTransacoesAteData(Data data, int qtdTrans)throws ExcecaoErroCAD
	{
		int qtdTransApagadas = 0;
		try
		{	
			// Same as the single-argument form, with qtdTrans passed on to the repository as its
			// limit.
			qtdTransApagadas = transacoes.apagaTransacoesAteData(data, qtdTrans);
			
		}
		catch ( ExcecaoCADNaoHaTransacaoEmAndamento e) 
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADSemPermissaoDeEscrita e)
		{
			throw new ExcecaoErroCAD(e);		
		} 
		
		return qtdTransApagadas;
	}
	
 	/**
	 * Metodo para buscar as transacoes que aconteceram em um componente/PDV na data
	 * @param codComponente - Componente da Transacao/PDV
	 * @param data - Data desejada
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoErroCAD
	 * @return
	 */
	public List buscaTransacoesPorComponenteData(String codComponente, Data data)
	throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		List retorno = null;
		try
		{
			retorno = transacoes.buscaTransacoesPorComponenteData(codComponente, data);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente(
				"TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

	public Collection buscaTransacoesPorDataPaginada(Data data, int pagina, int tamPagina)
			throws ExcecaoObjetoInexistente,
							ExcecaoErroCAD
	{
		Collection retorno = null;
		RepositorioTLog rep = getRepositorioTransacoes();
		try
		{
			// Page number and page size go to the repository unchanged, in that order.
			retorno = rep.buscaTransacoesPorDataPaginada(data, pagina, tamPagina);
			return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			// Built without a code, so paging past the data gives no TR188.
			throw new ExcecaoObjetoInexistente();
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}
	}

		
	/**
	 * Metodo utilizado para retornar os dados do pagamento informado para determinada loja em determinada data
	 */
	public List buscaInfoPagtoPorLojaDataTipoPagto(String codLoja, Data data, int tipoPagamento )
	 throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		List retorno = null;
		
		RepositorioTLog rep = getRepositorioTransacoes();
		
		try
		{
		  retorno = rep.buscaInfoPagtoPorLojaDataTipoPagto(codLoja, data, tipoPagamento);
		  return retorno;
		}
		catch (ExcecaoCADObjetoInexistente e)
		{
			throw new ExcecaoObjetoInexistente("TR188");
		}
		catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
		{
			throw new ExcecaoErroCAD(e);
		}
		catch (ExcecaoCADFatal e)
		{
			throw new ExcecaoErroCAD(e);
		}		
	}



}
