package com.fensaro.services.dal.transacoes;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.recebimentos.DadosRecebimento;
import com.fensaro.info.transacoes.ChaveTransacao;
import com.fensaro.info.transacoes.RepositorioTLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.info.transacoes.venda.ConjuntoEventoTransacao;
import com.fensaro.info.transacoes.venda.EventoTransacao;
import com.fensaro.services.dal.CADGenerico;
import com.fensaro.services.dal.IntAcessoBanco;
import com.fensaro.services.dal.IntAcessoCadastro;
import com.fensaro.services.dal.IntBancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoInexistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADObjetoJaExistente;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.EstruturaPagina;
import com.fensaro.services.exceptions.manager.InformeExcecao;
import com.fensaro.util.CSIDebug;

import java.rmi.Naming;
import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.util.Collection;
import java.util.List;

/**
 * Classe CADTransacoes <BR />
 * Repositório de transações (TLog).
 */

public class CADTransacoes extends CADGenerico implements RepositorioTLog {

	/**
	 * Construtor do CADTransacoes
	 * 
	 * @param sourceDAL
	 *            [IntBancoDAL] Source.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 */
	public CADTransacoes(IntBancoDAL sourceDAL)
			throws ExcecaoCADFatal {
		super(sourceDAL);
	}

	/**
	 * Método para Atualizar a transacao.
	 * 
	 * @param transacao
	 *            [Transacao] a ser atualizada
	 * 
	 * @exception ExcecaoCADObjetoInexistente
	 *                Caso a transacao não esteja persistida no banco.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *                O estado do banco nao permite mais escrita
	 */
	public void atualiza(Transacao transacao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {

		// Updates through the generic helper; a transaction that is not stored surfaces as
		// ExcecaoCADObjetoInexistente.
		atualizaGenerico(transacao);

	}

	/**
	 * Atualiza o status SP de uma transação.
	 * 
	 * @param chaveTransacao
	 *            [ChaveTransacao] A chave da transação.
	 * @param impressaoSP
	 *            [boolean] O novo status SP.
	 * 
	 * @exception ExcecaoCADObjetoInexistente
	 *                Caso a transacao não esteja persistida no banco.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 *                O estado do banco nao permite mais escrita
	 */
	public void atualizaStatusSP(ChaveTransacao chaveTransacao,
			boolean impressaoSP) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {

		// The write goes straight to the accessor at index 0 instead of the generic helpers. A
		// RemoteException is turned into ExcecaoCADFatal with code "DAL17", the same wrapping
		// every direct accessor call in this class uses.
		try {
			((IntAcessoTransacoes) getAcesso(0))
					.atualizaStatusSP(chaveTransacao, impressaoSP);
		} catch (RemoteException re) {
			// Carries the bank URL and this class name so the failure can be traced to this
			// repository.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", re);
		}

	} // fim do método atualizaStatusSP.

	/**
	 * Método para buscar a transacao pela chave.
	 * 
	 * @param chave
	 *            [ChaveTransacao] A chave da transacao.
	 * @return [Transacao] A transacao encontrada.
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 * @exception ExcecaoCADFatal
	 */
	public Transacao busca(ChaveTransacao chave)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		// Lookup by key with no option code. It differs from buscaClonada, which uses option 118.
		return (Transacao) buscaGenerico(chave);

	}

	/**
	 * Busca as informações de exceção de uma transacao, a partir de uma
	 * posição inicial.
	 * 
	 * @param NsuInicial
	 *            [int] Posição inicial da busca.
	 * @param quantidade
	 *            [int] Quantidade de registros a serem buscados.
	 * @param descritor
	 *            [ChaveTransacao] A chave da transacao.
	 * @return <code>Collection</code>
	 * @exception ExcecaoCADObjetoInexistente
	 *                Caso a transação não esteja persistida no banco.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 */
	public Collection buscaInfoExcecoes(int NsuInicial, int quantidade,
			ChaveTransacao descritor) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		// Query option 106. The array order (start, amount, key) has to match what the accessor
		// expects for this option; primitives are boxed because buscaGenerico takes Objects.
		return (Collection) buscaGenerico(
				106,
				new Object[] { new Integer(NsuInicial), new Integer(quantidade),
						descritor });

	}

	/**
	 * Método para buscar a transacao do boleto de venda por lote e data.
	 * 
	 * @param data
	 * @param loteOrigem
	 * @return @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 * @exception ExcecaoCADFatal
	 */
	public Transacao buscaTransacaoLote(Data data, long loteOrigem) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {

		// Option 117. The lot number is boxed as Long, so the accessor has to read it as Long and
		// not as Integer.
		return (Transacao) buscaGenerico(117,
				new Object[] { data,
						new Long(loteOrigem) });

	}

	/**
	 * Busca transacoes por número de transacao, componente e data.
	 * 
	 * @param numeroTransacao
	 * @param nomeComponente
	 * @param hash
	 * @return Collection Retorno Transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoes(Integer numeroTransacao,
			String nomeComponente, Data hash) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 108. numeroTransacao is an Integer and may be null; it is passed through without
		// a check.
		return (Collection) buscaGenerico(
				108, new Object[] {
						numeroTransacao, nomeComponente, hash });
	}
	
	

	/**
	 * Busca transacoes por número de transacao, componente e data, a partir
	 * de uma posição inicial.
	 * 
	 * @param numeroTransacao
	 * @param nomeComponente
	 * @param hash
	 * @param inicio
	 * @param quantidade
	 * @return Collection Retorno Transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoes(Integer numeroTransacao,
			String nomeComponente, Data hash, int inicio, int quantidade)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 109 is the paged form of option 108, with the same three filters followed by the
		// start and the amount.
		return (Collection) buscaGenerico(
				109,
				new Object[] { numeroTransacao, nomeComponente, hash,
						new Integer(inicio), new Integer(quantidade) });
	}

	/**
	 * Método para Buscar uma coleção ou lista de transacoes TLog. Atributos:
	 * identificador Componente, hash Inicial e FinaL
	 * 
	 * @return <code>Collection</code>
	 * @param String
	 * @identificadorComponente
	 * @param Datas
	 * @hashinicial e hashfinal
	 * @return Collection transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorComponente(
			String identificadorComponente, Data hashInicial, Data hashfinal)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// The result is cast to List and then returned as Collection. If option 112 returns a
		// Collection that is not a List, the call fails with ClassCastException.
		return (List) buscaGenerico(
				112,
				new Object[] { identificadorComponente, hashInicial, hashfinal });
	}

	/**
	 * Método para Buscar uma coleção / lista de transacoes TLog. Atributos:
	 * identificador Componente, hash Inicial e FinaL
	 * 
	 * @return <code>Collection</code>
	 * @param String
	 * @identificadorComponente
	 * @param Datas
	 * @hashinicial e hashfinal
	 * @param Inteiro
	 * @trsasacoes
	 * @param Inteiro
	 * @numeroPagina
	 * @return Collection transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorComponente(
			String identificadorComponente, Data hashInicial, Data hashfinal,
			int transacoes, int numeroPagina)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 107 is the paged form of option 112, with the page size placed before the page
		// number.
		return (Collection) buscaGenerico(
				107, new Object[] {
						identificadorComponente, hashInicial, hashfinal,
						new Integer(transacoes), new Integer(numeroPagina) });
	}

	/**
	 * Método para Buscar uma coleção / lista de transacoes TLog. Atributos
	 * identificador de Componente, Tipo Transação, TImeStamp Inicial e Final
	 * 
	 * @return <code>Collection</code>
	 * @param String
	 * @identificadoComponente
	 * @param Int
	 * @tipotransacao
	 * @param Datas
	 * @hashInicial e hashFinal
	 * @return COllection transacoes TLog
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorComponenteTipo(
			String identificadorComponente, int tipoTransacao, Data hashInicial,
			Data hashFinal) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 110. The trailing comma in the array initializer adds no element, so the array
		// holds four values.
		return (Collection) buscaGenerico(
				110, new Object[] {
						identificadorComponente, new Integer(tipoTransacao),
						hashInicial, hashFinal, });
	}

	/**
	 * Busca as transacoes de venda em contingência de um componente.
	 * 
	 * @return <code>Collection</code>
	 * @param identificadorComponente
	 * @return COllection transacoes TLog
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesVendaEmContingencia(
			String identificadorComponente)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 153, with the component identifier alone wrapped in an array.
		return (Collection) buscaGenerico(153, new Object[] {identificadorComponente});
	}
	
	
	/**
	 * Começa aqui a parte específica dos repositórios Tlog no repositório de
	 * Transações.
	 * 
	 * @param identificadorComponente
	 * @param tipoTransacao
	 * @param mensagemErroBoolean
	 * @param hashInicial
	 * @param hashFinal
	 * @param horaInicial
	 * @param horaFinal
	 * @param transacoes
	 * @param numeroPagina
	 * @param touch
	 * @return <code>Estruturapagina</code>
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public EstruturaPagina buscaTransacoesPorComponenteTipoErroPaginada(
			String identificadorComponente, Integer tipoTransacao,
			boolean mensagemErroBoolean, Data hashInicial, Data hashFinal,
			Hora horaInicial, Hora horaFinal, int transacoes, int numeroPagina, int touch)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Option 111 takes ten values in this exact order. The boolean is boxed and tipoTransacao
		// stays an Integer, so it may be null.
		return (EstruturaPagina) buscaGenerico(111,
				new Object[] { identificadorComponente, tipoTransacao,
						new Boolean(mensagemErroBoolean), hashInicial, hashFinal,
						horaInicial, horaFinal, new Integer(transacoes),
						new Integer(numeroPagina), new Integer(touch) });
	}

	/**
	 * Busca transações não processadas.
	 * 
	 * @return COllection transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransNaoProcessadas()
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Option 105 is called with an empty array rather than null.
		return (Collection) buscaGenerico(
				105,
				new Object[] {});
	}

	/**
	 * Busca o último NSU de um componente na data informada.
	 * 
	 * @param identificadorComponente
	 * @param dataOpcional
	 * @return int O último NSU.
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */

	public int buscaUltimoNsu(String identificadorComponente, Data dataOpcional)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unboxes the result. A null result from the accessor would throw NullPointerException
		// here, and anything that is not an Integer would throw ClassCastException.
		return ((Integer) buscaGenerico(
				113, new Object[] {
						identificadorComponente, dataOpcional })).intValue();
	}

	/**
	 * Conecta ao repositório de acordo com o <code>nomeHostCentral</code> e
	 * com o acesso a ele.
	 * 
	 * @param nomeHostCentral
	 *            [String] O nomede hots da central.
	 * @param sourceAcesso
	 *            [IntAcessoBanco] A fábrica de conexões.
	 * @return [String] O nome com o qual deve ser procurado, via RMI, o
	 *         objeto de mais alto nível do modelo DAL local correspondente
	 *         ao repositório.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception RemoteException
	 *                Quando ocorre alguma falha de comunicação. Trate ela
	 *                como é muito possível que no acesso remoto seja uma
	 *                ExcecaoCADFatal, pois o objeto remoto não tem como
	 *                atuar. Como local não seria remoto caracterize como
	 *                ExcecaoCADFatal.
	 * @exception ExcecaoCADOpcaoInvalida
	 *                Se alguma Opção do ExcecaoCADOpcaoInvalida for
	 *                inválida. Esta excecao possui a mensagem referente ao
	 *                parâmetro recebido, é muito recomendável que ela seja
	 *                mostrada ao usuário.
	 */
	protected String connect(String nomeHostCentral, IntAcessoBanco sourceAcesso)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida,
			NotBoundException {
		// The connection is made through the generic bank with option 100, and the name it returns
		// is used for the RMI lookup of the remote accessor.
		return getBancoGenerico().connectAcesso(nomeHostCentral,
				100, sourceAcesso);
	}

	/**
	 * Conecta ao acessor local.
	 * 
	 * @param sourceAcesso
	 *            [IntAcessoBanco] A fábrica de acessores.
	 * @return [IntAcessoCadastro] O acessor local do repositório.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception RemoteException
	 *                Quando ocorre alguma falha de comunicação. Trate ela
	 *                como é muito possível que no acesso remoto seja uma
	 *                ExcecaoCADFatal, pois o objeto remoto não tem como
	 *                atuar. Como local não seria remoto caracterize como
	 *                ExcecaoCADFatal.
	 * @exception ExcecaoCADOpcaoInvalida
	 *                Se alguma Opção do ExcecaoCADOpcaoInvalida for
	 *                inválida. Esta excecao possui a mensagem referente ao
	 *                parâmetro recebido, é muito recomendável que ela seja
	 *                mostrada ao usuário.
	 */
	protected IntAcessoCadastro connectLocal(IntAcessoBanco sourceAcesso)
			throws ExcecaoCADFatal, RemoteException, ExcecaoCADOpcaoInvalida {
		// The cast assumes the factory is an IntAcessoBancoODI; a factory of any other type fails
		// here with ClassCastException.
		return new AcessoTransacoesODI((IntAcessoBancoODI) sourceAcesso);
	}

	/**
	 * Verifica se a transacao existe.
	 * 
	 * @param chave
	 *            [ChaveTransacao] A chave da transacao.
	 * @return [boolean] true se existir a transacao e false se não.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há uma transacao de banco em andamento. Senão a
	 *                consulta se tornaria absurda nesse contexto. Se
	 *                ocorrer levante esta excecao, seu ambiente de controle
	 *                de transacoes está com problemas.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 */
	public boolean consulta(ChaveTransacao chave)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Reports existence as a boolean; only the generic helper's failures are declared, not
		// ExcecaoCADObjetoInexistente.
		return consultaGenerico(chave);
	}

	/**
	 * Decrementa o identificador de transacao local, ou seja, ele devolve o
	 * identificador local da transacao ao seu valor anterior.
	 * 
	 * @return [String] Nova.
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public String decrementaIdentificador()
			throws ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// Goes to the accessor directly because no generic helper covers this operation; the
			// returned String comes from the accessor unchanged.
			return ((IntAcessoTransacoes) getAcesso(0))
					.decrementaIdentificador();
		} catch (RemoteException e) {
			// Communication failures are treated as fatal, following the rule the connect methods
			// document for RemoteException.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Deleta a transacao.
	 * 
	 * @param objetoParaDeletar
	 *            [ChaveTransacao] a chave da transacao a ser deletada.
	 * @exception ExcecaoCADObjetoInexistente
	 *                Caso a transacao não esteja persistida no banco.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 */
	public void exclui(ChaveTransacao objetoParaDeletar)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		// Removes by key through the generic helper; a key that is not stored surfaces as
		// ExcecaoCADObjetoInexistente.
		excluiGenerico(objetoParaDeletar);
	}

	/**
	 * Registra a transacao.
	 * 
	 * @param transacao
	 *            [Transacao] a ser registrada.
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoJaExistente
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public void inclui(Transacao transacao)
			throws ExcecaoCADFatal, ExcecaoCADObjetoJaExistente,
			ExcecaoCADSemPermissaoDeEscrita, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Inserts through the generic helper; a key that is already stored surfaces as
		// ExcecaoCADObjetoJaExistente.
		incluiGenerico(transacao);
	}

	/**
	 * Inclui um <code>InformeExcecao</code> para uma transação.
	 * 
	 * @param chaveTransacao
	 *            [ChaveTransacao] A chave da transação que ocasionou a
	 *            situação de exceção.
	 * @param informeExcecao
	 *            [InformeExcecao] O <code>InformeExcecao</code>.
	 * @exception ExcecaoCADObjetoInexistente
	 *                Caso a transacao não esteja persistida no banco.
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 */
	public void incluiInformeExcecao(ChaveTransacao chaveTransacao,
			InformeExcecao informeExcecao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {

		// The report is attached to an existing transaction through the accessor; the declared
		// ExcecaoCADObjetoInexistente comes from the accessor when the key is not stored.
		try {
			((IntAcessoTransacoes) getAcesso(0))
					.incluiInformeExcecao(chaveTransacao, informeExcecao);
		} catch (RemoteException re) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", re);
		}

	} // fim do método incluiInformeExcecao.

	/**
	 * Limpa o banco.
	 * 
	 * @exception ExcecaoCADFatal
	 *                Ocorreu um erro que não foi possível contornar. Deve
	 *                fechar e levantar alertas tendo em vista os dados
	 *                retornados pela excecao.
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public void limpa() throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Clears the whole repository through the accessor; this class adds no filter or
		// confirmation of its own.
		try {
			((IntAcessoTransacoes) getAcesso(0)).limpa();
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * Realiza o lookup no rmi registry e devolve o objeto remoto.
	 * 
	 * @param url
	 *            [String].
	 * @return [IntAcessoTransacoes].
	 * @exception Exception
	 */
	protected static synchronized IntAcessoTransacoes lookupCADTransacoes(
			String url) throws Exception {
		// Static and synchronized, so lookups from every instance run one at a time. Any failure
		// from Naming.lookup, or a ClassCastException when the bound object is not an
		// IntAcessoTransacoes, reaches the caller through the broad "throws Exception".
		return (IntAcessoTransacoes) Naming.lookup(url);
	}

	/**
	 * Substitui a transacao.
	 * 
	 * @param transacao
	 *            [Transacao].
	 * @return [Transacao].
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADSemPermissaoDeEscrita
	 */
	public Transacao substitui(Transacao transacao)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		try {
			// Returns whatever Transacao the accessor gives back, so callers should keep that
			// returned object rather than the argument they passed in.
			return ((IntAcessoTransacoes) getAcesso(0))
					.substitui(transacao);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}
	}

	/**
	 * 
	 * Busca transacoes de acordo com a loja, a data e o tipo informados no
	 * parâmetro.<BR>
	 * 
	 * @param loja
	 *            [String] A loja.
	 * @param data
	 *            [Data] A Data.
	 * @param tipoTransacao
	 *            [int] O tipo da transacao.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             Nao há transacao em andamento.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro que não foi possível contornar. Fechar e
	 *             levantar alertas tendo em vista os dados retornados pela
	 *             excecao.
	 * @throws ExcecaoCADObjetoInexistente
	 *             Caso a transacao não esteja persistida no banco.
	 * 
	 * @return Transacoes encontradas.
	 */
	public Collection buscaTransacoesPorLojaDataTipo(String loja, Data data,
			int tipoTransacao) throws ExcecaoCADObjetoInexistente,
			ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		// Option 120, with the type boxed last.
		return (Collection) buscaGenerico(120,
				new Object[] { loja, data, new Integer(tipoTransacao) });
	}

	/**
	 * 
	 * Busca o último identificador de transacao local por loja.<BR>
	 * 
	 * @param loja
	 *            [String] A chave da loja a qual o identificador da loja se
	 *            refere.
	 * 
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             Nao há transacao em andamento.
	 * @throws ExcecaoCADFatal
	 *             Ocorreu um erro que não foi possível contornar. Fechar e
	 *             levantar alertas tendo em vista os dados retornados pela
	 *             </code>excecao</code>.
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 *             Não se tem permissão para sobrescrever.
	 * 
	 * @return [String] O último identificador de transacao local por loja..
	 */
	public String getIdentificadorPorLoja(String loja) throws ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita,
			ExcecaoCADNaoHaTransacaoEmAndamento {

		try {
			// Declares ExcecaoCADSemPermissaoDeEscrita even though it reads, because the accessor
			// may write when it produces the identifier.
			return ((IntAcessoTransacoes) getAcesso(0))
					.getIdentificadorPorLoja(loja);
		} catch (RemoteException e) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", e);
		}

	}

	/*
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * ///////////////////////// <p>
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * ///////////////////////// MÉTODOS PARA VENDA.
	 * <p>
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * ////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////////
	 * /////////////////////////
	 */

	/**
	 * Busca a transacao completa, clonada, pela chave.
	 * 
	 * @param chaveTransacao
	 *            [ChaveTransacao].
	 * @return [Transacao].
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Transacao buscaClonada(ChaveTransacao chaveTransacao)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Debug trace printed on entry only; there is no matching trace on exit.
		CSIDebug.println("CADTransacoes :: buscaClonada() - INICIO");
		// Option 118 passes the key itself, not an array; the accessor for this option has to
		// expect a bare ChaveTransacao.
		return (Transacao) buscaGenerico(118, chaveTransacao);
	}

	/**
	 * Método para Buscar página através de determinados filtros.<BR>
	 * 
	 * @param tipoTransacao
	 *            [int] O tipo da transacao.
	 * @param loja
	 *            [String] Loja na qual a venda foi realizada.
	 * @param data
	 *            [Data] Data da Venda.
	 * @param numeroComponente
	 *            [String] Numero do PDV no qual a venda foi realizada.
	 * @param numeroTransacao
	 *            [Integer] Numero da transacao
	 * @param elementosPorPagina
	 *            [Integer] O número de elementos por página.
	 * @param numeroPagina
	 *            [Integer] O número da página a ser buscada no repositório.
	 * 
	 * @return [EstruturaPagina] a página buscada.
	 * 
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCadFatal
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 *                Nao há transacao em andamento.
	 */
	public EstruturaPagina buscaPaginadaFiltro(int tipoTransacao, String loja, Data data,
			String numeroComponente, Integer numeroTransacao,
			int elementosPorPagina, int numeroPagina)
			throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 121 takes seven values; numeroTransacao may be null because it is an Integer.
		return (EstruturaPagina) buscaGenerico(121,
				new Object[] {new Integer(tipoTransacao), loja, data, numeroComponente, numeroTransacao,
						new Integer(elementosPorPagina),
						new Integer(numeroPagina) });
	}

	/**
	 * Busca as transacoes de uma loja e de um componente com data inferior à
	 * data informada.
	 * 
	 * @param codLoja
	 * @param identificadorComponente
	 * @param data
	 * @return Collection transacoes TLog
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorDataInferior(String codLoja,
			String identificadorComponente, Data data)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 122, with the store, the component and the date limit, in that order.
		return (Collection) buscaGenerico(
				122, new Object[] { codLoja,
						identificadorComponente, data });
	}

	/**
	 * Busca transações não processadas de uma loja.
	 * 
	 * @param codLoja
	 * @return COllection transacoes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransNaoProcessadas(String codLoja)
			throws ExcecaoCADObjetoInexistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Option 124 passes the store code bare, not in an array, unlike option 105 in the
		// overload with no parameters.
		return (Collection) buscaGenerico(124,
				codLoja);
	}

	/**
	 * Busca o último NSU de um componente de uma loja na data informada.
	 * 
	 * @param loja
	 * @param identificadorComponente
	 * @param data
	 * @return int O último NSU.
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */

	public int buscaUltimoNsu(String loja, String identificadorComponente,
			Data data) throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Unboxes like the two-argument overload, with the same NullPointerException risk, but
		// uses option 123, which also filters by store.
		return ((Integer) buscaGenerico(123,
				new Object[] { loja, identificadorComponente, data }))
				.intValue();
	}
	
	/**
	 * Método responsável por buscar os dados de recebimentos relacionado a uma Transação de Venda Detalhes
	 * 
	 * @param codLoja
	 * @param dataInicial
	 * @param dataFinal
	 * @param codFormaPagtoBordero
	 * @param numBordero			
	 * 
	 * @return Collection com os dados de recebimentos relacionado a uma Transação de Venda Detalhes
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaDadosRecebimentosPorLojaDataFormaBordero(String codLoja, Data dataInicial, 
			Data dataFinal, String codFormaPagtoBordero,long numBordero)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
			ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 125. The bordero number is boxed as Long.
		return (Collection) buscaGenerico(125,
				new Object[] {codLoja, dataInicial, dataFinal, codFormaPagtoBordero,new Long(numBordero)});
	}
	
	/**
	 * Método responsável por inserir um evento de transacao de um pagamento
	 * 
	 * @param eventos
	 * @param chaveTrans
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void insereEventoPagamento(ConjuntoEventoTransacao eventos,ChaveTransacao chaveTrans)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADObjetoJaExistente,
			ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal,
			ExcecaoCADSemPermissaoDeEscrita {
		// The set of events and the single event overloads both go to the accessor's
		// insereEventoPagamento; which one runs is chosen at compile time by the static type of
		// the first argument.
		try {
			((IntAcessoTransacoes) getAcesso(0))
					.insereEventoPagamento(eventos,chaveTrans);
		} catch (RemoteException re) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", re);
		}
	}
	
	/**
	 * Método responsável por inserir um evento de transacao de um pagamento
	 * 
	 * @param evento
	 * @param chaveTrans
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADObjetoJaExistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void insereEventoPagamento(EventoTransacao evento, ChaveTransacao chaveTrans) 
		throws ExcecaoCADObjetoInexistente,
		ExcecaoCADObjetoJaExistente, ExcecaoCADNaoHaTransacaoEmAndamento,
		ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita{
		
		// The single-event overload; a null first argument here would be ambiguous between the two
		// overloads unless it is cast.
		try {
			((IntAcessoTransacoes) getAcesso(0))
					.insereEventoPagamento(evento,chaveTrans);
		} catch (RemoteException re) {
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass()
					.getName(), "DAL17", re);
		}
		
	}

	/**
	 * Busca as transacoes por loja, tipo e entre as datas inseridas.
	 * @param codLoja
	 * @param tipoTransacao
	 * @param dataIni
	 * @param dataFim
	 * @return Collection
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorLojaTipoEntreDatas(String codLoja, int tipoTransacao, 
		Data dataIni, Data dataFim) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {

		// Option 128, with the store, the boxed type and the two dates.
		return (Collection) buscaGenerico(128, 
				new Object[]{codLoja, 
				new Integer(tipoTransacao), dataIni, dataFim});	
	}	

	/** 
	 * Busca as transacoes por loja e tipo do último dia anterior à data informada.
	 */
	public Collection buscaTransacoesPorLojaTipoUltimoDiaAnterior(String codLoja, int tipoTransacao,  
		Data dataIni) throws ExcecaoCADObjetoInexistente,
		ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 129; only the reference date is given, and the accessor works out the previous
		// day.
		return (Collection) buscaGenerico(129, 
				new Object[]{codLoja, new Integer(tipoTransacao), dataIni});
	}

	/** 
	 * Busca as transacoes de pagamento por loja, data e operador.
	 */	
	public Collection buscaTransacoesPagamentoPorDataOperador(String codLoja, Data data, String codOperador)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 130, with the store, the date and the operator code.
		return (Collection) buscaGenerico(130,
				new Object[] { codLoja, data, codOperador});
	}
	
	/**
	 * Método reponsável por atualizar um dado recebimento
	 * @param chaveTrans
	 * @param dadoRecebimento
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @param nsuEventoTrans
	 * @param ehAVista
	 * @param ehDadoParcelado
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADSemPermissaoDeEscrita
	 */
	public void atualizaDadoRecebimento(ChaveTransacao chaveTrans, DadosRecebimento dadoRecebimento, int codRecebimento, int codDadoRecebimento, String nsuEventoTrans, boolean ehAVista, boolean ehDadoParcelado)
			throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADSemPermissaoDeEscrita
	{
		// All seven arguments go to the accessor in the order given; codRecebimento,
		// codDadoRecebimento and nsuEventoTrans together pick out the record to update.
		try {
			((IntAcessoTransacoes) getAcesso(0)).atualizaDadoRecebimento(chaveTrans, dadoRecebimento, codRecebimento
					, codDadoRecebimento, nsuEventoTrans, ehAVista, ehDadoParcelado);
		} catch (RemoteException re) {
			// Same "DAL17" fatal wrapping as the other direct accessor calls.
			throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", re);
		}
	}
	
	/**
	 * Método reponsável por buscar um dado recebimento
	 * @param chaveTrans
	 * @param codRecebimento
	 * @param codDadoRecebimento
	 * @param nsuEventoTransacao
	 * @param ehAVista
	 * @param ehDadoParcelado
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 */
	public DadosRecebimento buscaDadoRecebimento(ChaveTransacao chaveTrans, int codRecebimento, int codDadoRecebimento, String nsuEventoTransacao, boolean ehAVista, boolean ehDadoParcelado)
			throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 131. The two flags are boxed as Boolean after the key and the codes.
		return (DadosRecebimento) buscaGenerico(131, new Object[] { chaveTrans, new Integer(codRecebimento),
				new Integer(codDadoRecebimento), nsuEventoTransacao, new Boolean(ehAVista), new Boolean(ehDadoParcelado) });
	}
	
	/**
	 * Busca paginada de transacoes de venda não canceladas.
	 * @param loja
	 *            [String] Loja na qual a venda foi realizada.
	 * @param data
	 *            [Data] Data da Venda.
	 * @param numPDV
	 *            [String] Numero do PDV no qual a venda foi realizada.
	 * @param numTrans
	 *            [Integer] Numero da transacao
	 * @param responsePagina
	 *            [int] O número de elementos por página.
	 * @param numPagina
	 *            [int] O número da página a ser buscada no repositório.
	 * 		
	 * @return [EstruturaPagina].
	 * 
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public EstruturaPagina buscaPaginadaTransacoesVendaNaoCanceladas(String loja, Data data,
	String numPDV, Integer numTrans, int responsePagina, int numPagina)
	throws ExcecaoCADFatal, ExcecaoCADObjetoInexistente,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 140; the page size goes before the page number, as in option 121.
		return (EstruturaPagina) buscaGenerico(
				140,
				new Object[] { loja, data, numPDV, numTrans,
				new Integer(responsePagina), new Integer(numPagina) });
	}

	/**
	 * Retorna as transacoes entre as datas informadas. <BR> 
	 * 
	 * @param Data
	 *            dataIni
	 * @param Data
	 *            dataFim
	 * 
	 * @return Collection
	 * 
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesEntreDatas(Data dataIni, Data dataFim)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 134, with no store filter.
		return (Collection) buscaGenerico(134,
				new Object[] { dataIni, dataFim });
	}
	
	/**
	 * Retorna as transacoes por loja, data e identificador do componente.<BR> 
	 * 
	 * @param codLoja
	 * @param data
	 * @param identificadorComponente
	 * 
	 * @return Collection
	 * 
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorData(String codLoja, Data data, String identificadorComponente) 
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 135; note the order is store, date, component, unlike option 144, which takes
		// store, component, date.
		return (Collection) buscaGenerico(135,
				new Object[]{codLoja, data, identificadorComponente});
	}
	
	/**
	 * Busca as transacoes de uma loja e de um componente entre as datas e os
	 * números de transacao informados.
	 * 
	 * @param codLoja
	 * @param identificadorComponente
	 * @param dataIni
	 * @param numDe
	 * @param dataFim
	 * @param numAte
	 * @param qtdTransIni
	 * @return Collection transacoes TLog
	 * @exception ExcecaoCADFatal
	 * @exception ExcecaoCADObjetoInexistente
	 * @exception ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(String codLoja,
	       String identificadorComponente, Data dataIni, int numDe, Data dataFim, int numAte,
	       int qtdTransIni)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
	// Option 137, with seven values; this overload does not take tipoTransacao.
	return (Collection) buscaGenerico(
	137, new Object[] {codLoja,
	       identificadorComponente, dataIni, new Integer(numDe), dataFim, new Integer(numAte),
	       new Integer(qtdTransIni) });
	}

	/**
	 * Retorna as transacoes por loja, entre as datas.<BR> 
	 * 
	 * @param codLoja
	 * @param dataIni
	 * @param dataFim
	 * 
	 * @return Collection
	 * 
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorLojaEntreDatas (String codLoja, Data dataIni, Data dataFim) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
		ExcecaoCADNaoHaTransacaoEmAndamento {
		
		// Option 133, with the store and the two dates.
		return (Collection) buscaGenerico(133,
				new Object[] { codLoja, dataIni, dataFim});
	 	
	}
	
	/**
	 * Método para buscar todas as transações não processadas de uma loja e de uma data.
	 * @param codLoja
	 * @param data
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 */
	public Collection buscaTransNaoProcessadas(String codLoja, Data data)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
		// Option 136 is the variant of option 124 that also filters by date, with the values
		// passed as an array.
		return (Collection) buscaGenerico(136,
				new Object[]{codLoja, data});
	}

	/**
	 * Verifica se existe cancelamento para a transacao.
	 * @param chaveTransacao
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @return
	 */
	public boolean existeCancelamento(ChaveTransacao chaveTransacao)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento  {
		// Option 139 passes the key bare, not wrapped in an array.
		return consultaGenerico(139, chaveTransacao);
	}

	/**
	 * Busca transacoes a partir de uma posição inicial.
	 * @param inicio
	 * @param quantidade
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @return Collection
	 */
	public Collection buscaTransacoes(int inicio, int quantidade)
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 141 has no filter, only the start and the amount.
		return (Collection) buscaGenerico(141,
				new Object[] { new Integer(inicio), new Integer(quantidade) });
	}

	/**
	 * Verifica se existem transacoes de uma loja na data informada.
	 * @param loja
	 * @param data
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @return boolean
	 */
	public boolean consultaTransacoesPorLojaNaData(String loja, Data data)
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 142; returns a boolean, so ExcecaoCADObjetoInexistente is not declared.
		return consultaGenerico(142, new Object[]{loja, data});
	}
	
	/**
	 * Retorna uma lista de tranasações em ordem cronológica de Data por uma Loja, Componente, intervalo de transações e data.
	 * @param loja
	 * @param identificadorComponente
	 * @param dataIni
	 * @param numDe
	 * @param dataFim
	 * @param numAte
	 * @param qtdTransIni
	 * @param tipoTransacao
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @return Collection
	 */
	public Collection buscaTransacoesPorLojaComponenteEntreDatasNumero(String loja,
			String identificadorComponente, Data dataIni, int numDe, Data dataFim, int numAte,
			int qtdTransIni, int tipoTransacao)
				throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
				ExcecaoCADNaoHaTransacaoEmAndamento {

		// Option 143 is option 137 with tipoTransacao appended as the eighth value.
		return (Collection) buscaGenerico(143,
				new Object[] { loja, identificadorComponente, dataIni,
					new Integer(numDe), dataFim, new Integer(numAte), new Integer(qtdTransIni), new Integer(tipoTransacao) });
	}

	/**
	 * Buscas as transações por data  e loja de uma forma ordenada.
	 * @param codLoja
	 * @param identificadorComponente
	 * @param data
	 * @return
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	public Collection buscaTransacoesPorLojaComponenteDataOrdenada(String codLoja, String identificadorComponente, Data data )
	throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento {
		// Option 144 takes store, component, date; this order differs from option 135.
		return (Collection) buscaGenerico(144,
				new Object[]{codLoja, identificadorComponente, data});
	}

	/**
	 * Retorna um boolean caso encontre uma transacao por loja, data e ID.
	 * @param codLoja
	 * @param data
	 * @param idComp
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * @throws ExcecaoCADFatal
	 * @return boolean
	 */
	public boolean consultaTransacoesPorLojaNaDataComponente(String codLoja,
	Data data, String idComp) throws ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal {
	 // Option 145 takes store, date, component, the same order as option 135.
	 return consultaGenerico(145, new Object[]{codLoja, data, idComp});
	}
	
	/**
	 * Apaga todas as transacoes tlog do banco de dados até a data
	 * especificada.
	 * @return int representando o numero de transacoes que foram apagadas
	 */
	public int apagaTransacoesAteData(Data data) throws ExcecaoCADFatal,
	ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		// Starts at zero, but the value is only ever returned after the remote call succeeds; on
		// failure the method throws instead of returning zero.
		int qtdTransApagadas = 0;
	 	try{
	 		// The count comes from the accessor and is returned unchanged; any RemoteException is
	 		// rethrown as ExcecaoCADFatal with code "DAL17", so a caller never sees a partial
	 		// count from a failed remote call.
	 		qtdTransApagadas = ((IntAcessoTransacoes)getAcesso(0)).apagaTransacoesAteData(data);
	 		return qtdTransApagadas;	
	 	}catch(RemoteException e){
	 		throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
	 	}
	}	
 
	/**
	 * Apaga todas as transacoes tlog do banco de dados até a data
	 * especificada.
	 * @param qtdMaxTransApagadas numero maximo de transacoes que podem ser apagadas
	 * @return int representando o numero de transacoes que foram apagadas
	 */
	public int apagaTransacoesAteData(Data data, int qtdMaxTransApagadas) 
	throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADSemPermissaoDeEscrita {
		// Starts at zero, but it is only returned after the remote call succeeds; a failed call
		// throws rather than reporting zero deletions.
		int qtdTransApagadas = 0;
	 	try{
	 		// The cap is passed through as given; this class does not check that it is positive,
	 		// so what zero or a negative cap means is left to the accessor.
	 		qtdTransApagadas = ((IntAcessoTransacoes)getAcesso(0)).apagaTransacoesAteData(data, qtdMaxTransApagadas);
	 		return qtdTransApagadas;	
	 	}catch(RemoteException e){
	 		throw new ExcecaoCADFatal(getBancoGenerico().getUrl(), getClass().getName(), "DAL17", e);
	 	}
	}	
	
	/**
	 * Busca uma coleção de <code>Transacao</code> que possuem o Identificador 
	 * e a data informados.
	 *
	 * @param codComponente código do componente.
	 * @param data data da captura.
	 * 
	 * @return [List] coleção de itens.
	 * 
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *  
	 */
	public List buscaTransacoesPorComponenteData (String codComponente, Data data) throws ExcecaoCADObjetoInexistente,
	ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	
	// Cast to List; a result of option 149 that is not a List throws ClassCastException.
	return (List) buscaGenerico(149,
		new Object[]{codComponente, data});
	}		

	/**
	 * Busca uma coleção de <code>Transacao</code> que possuem a data informada
	 * com paginação.
	 *
	 * @param data data da captura.
	 * @param pagina número da página.
	 * @param qtdTrans quantidade de transações por página.
	 *  
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADObjetoInexistente
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 * 
	 * @return [Collection] coleção de Transacao.
	 */
	public Collection buscaTransacoesPorDataPaginada(Data data, int pagina, int qtdTrans) 
		throws ExcecaoCADObjetoInexistente, ExcecaoCADNaoHaTransacaoEmAndamento, ExcecaoCADFatal{
		// Option 146 puts the page number before the page size, the reverse of options 107, 121
		// and 140.
		return (Collection) buscaGenerico(146, new Object[]
	         { data, new Integer(pagina), new Integer(qtdTrans)});
	}

	/**
	 * Método responsável por buscar informações de pagamento
	 * relacionadas a uma data, loja e tipo de pagamento.
	 */
	public List buscaInfoPagtoPorLojaDataTipoPagto(String codLoja, Data data, int tipoPagamento)
		throws ExcecaoCADObjetoInexistente, ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
	 	// Cast to List, so option 150 has to return a List.
	 	return (List) buscaGenerico(150, new Object[] {codLoja, data, new Integer(tipoPagamento)});
	}
	
} // fim da classe CADTransacoes.
