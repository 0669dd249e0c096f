package com.fensaro.services.dal.numeracaoLote;

import com.fensaro.info.tiposGerais.ObjetoCadastro;
import com.fensaro.services.dal.adapters.OrderedOSVectorAdapter;
import com.fensaro.services.dal.adapters.StringOrderedVector;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.odi.AcessoGenericoODI;
import com.fensaro.services.dal.odi.IntAcessoBancoODI;
import com.fensaro.services.dal.tipos.ContainerLongDAL;
import com.fensaro.util.CSIDebug;
import com.odi.Database;
import com.odi.DatabaseRootNotFoundException;
import com.odi.ObjectStore;
import com.odi.ObjectStoreException;

import java.rmi.RemoteException;

/**
 * Implementação da camada de Armazenamento de dados do cadastro de Numeração de
 * Lote
 */
class AcessoNumeracaoLoteODI extends AcessoGenericoODI
	implements IntAcessoNumeracaoLote {

	/**
	 * Persistent roots holding the last code generated for today, the last for tomorrow, and the
	 * entry identifier; they are set in startupRoot and read or written only by the wrapper
	 * methods.
	 */
	private ContainerLongDAL rootUlgHoje;

	private ContainerLongDAL rootUlgAmanha;

	private ContainerLongDAL rootCodEntrada;

	private static final String ROOT_CODIGO = "codNumeracaoLote";

	private static final String ROOT_PRINCIPAL = "numeracaoLote";

	private static final String ROOT_BACKUP = "numeracaoLoteBkp";

	private static final String ROOT_ULA_HOJE = "codUlgHoje";

	private static final String ROOT_ULA_AMANHA = "codUlgAmanha";

	private static final String ROOT_COD_ENTRADA = "codEntrada";

	/**
	 * Construtor protegido para evitar instância não controlada de acesso ao
	 * cadastro de numeração de lote
	 * 
	 * @param banco
	 *            banco de dados base para o cadastro
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro ao interagir com o banco de dados
	 * @throws RemoteException
	 *             caso algum erro ocorra na comunicação remota
	 */
	protected AcessoNumeracaoLoteODI( IntAcessoBancoODI banco )
		throws ExcecaoCADFatal, RemoteException {
		super(banco,
			new OrderedOSVectorAdapter(ROOT_PRINCIPAL),
			new StringOrderedVector(ROOT_BACKUP));
	}

	/**
	 * Indica o identificador para este acesso
	 * 
	 * @return representação inteira que identifica este acesso de forma única
	 */
	protected int getIdentificadorAcesso() {
		// This is also the value passed as the first argument of every inicioOperacao call below,
		// which routes each operation back to this access.
		return 100;
	}

	/**
	 * Retorna o identificador da próxima entrada para numeração a ser utilizada
	 * pelo sistema.
	 * 
	 * @return identificador da próxima entrada
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma transação para a operação
	 *             em andamento
	 */
	public long getIdentificadorEntrada()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			// The public getters and setters do not touch the roots directly; they go through the
			// database with an operation code (102 to 105 here) that processaOperacao then
			// dispatches to a private wrapper.
			Object retorno = (getBanco()).inicioOperacao(getIdentificadorAcesso(),
				104,
				null);
			// A read operation must return a Long; null means the dispatch produced no value, and
			// it is reported as fatal.
			if (retorno == null) {
				throw new ExcecaoCADFatal("DAL14");
			}
			return ((Long) retorno).longValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Obtem o identificador da próxima entrada
	 * 
	 * @return identificador da próxima entrada
	 * @throws ExcecaoCADFatal
	 *             caso ocorram erros ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista transação em andamento para executar a
	 *             operação
	 */
	private long getIdentificadorEntrada_wrapper()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		// Makes sure the roots are loaded before they are dereferenced below.
		verificaRoot();
		try {
			// If the session is already joined, join throws ObjectStoreException; that case is
			// expected and ignored.
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}
		return rootCodEntrada.getCodigo();
	}
	/**
	 * Obtém o nome da root que indica o valor atual do código para este
	 * objeto
	 * 
	 * @return nome da root do código
	 */
	protected String getNomeRootCodigo() {
		return ROOT_CODIGO;
	}

	/**
	 * Retorna o ultimo código gerado para amanhã (Data atual + 1)
	 * 
	 * @return ultimo código gerado para amanhã
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma transação para a operação
	 *             em andamento
	 */
	public long getULGAmanha()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object retorno = (getBanco()).inicioOperacao(getIdentificadorAcesso(),
				102,
				null);
			if (retorno == null) {
				throw new ExcecaoCADFatal("DAL14");
			}
			return ((Long) retorno).longValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Represente a operação de obter o ultimo código utilizado para
	 * data de amanhã
	 * 
	 * @return identificador do último código utilizado para amanhã
	 * @throws ExcecaoCADFatal
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 */
	private long getULGAmanha_wrapper()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}
		return rootUlgAmanha.getCodigo();
	}

	/**
	 * Retorna o ultimo código gerado para hoje (Data atual)
	 * 
	 * @return ultimo código gerado para hoje
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma transação para a operação
	 *             em andamento
	 */
	public long getULGHoje()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			Object retorno = (getBanco()).inicioOperacao(getIdentificadorAcesso(),
				103,
				null);
			if (retorno == null) {
				throw new ExcecaoCADFatal("DAL14");
			}
			return ((Long) retorno).longValue();
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Método auxiliar para operação de recuperar o último código de hoje.
	 * 
	 * @return identificador do último código utlizado para a data de hoje
	 * @throws ExcecaoCADFatal
	 *             caso ocorra erro de integridade
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma operação em andamento
	 */
	private long getULGHoje_wrapper()
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}
		return rootUlgHoje.getCodigo();
	}

	/**
	 * Reliza a operação de acordo com o número de operação passado. Caso a
	 * operação retorne algum valor este será enviado de retorno.
	 * 
	 * @param operacao
	 *            indica a mensagem correspondente a operação
	 * @param parametro
	 *            indica o(s) parâmetro(s) necessários para realizar a operação
	 *            no cadastro
	 * @return objeto retornado pela classe representativo do valor gerado pela
	 *         operação, null caso a mesma não retorne valor de retorno
	 * @throws ExcecaoCAD
	 *             caso ocorra algum problema com a operação
	 */
	protected Object processaOperacao( int operacao, Object parametro )
		throws ExcecaoCAD {
		Object retorno = null;
		/*
		 * Verifica qual é a operação a ser executada na camada de DAL e executa.
		 */
		switch (operacao) {
			case 103: // obtém ULG de hoje
				retorno = new Long(getULGHoje_wrapper());
				break;

			case 102: // obtém ULG de amanhã
				retorno = new Long(getULGAmanha_wrapper());
				break;

			case 101: // altera ULG de hoje
				// The set operations expect parametro to be a Long; any other type, or null, fails
				// with a runtime exception.
				long valULG = ((Long) parametro).longValue();
				setULGHoje_wrapper(valULG);
				break;

			case 100: // altera ULG de amanhã
				valULG = ((Long) parametro).longValue();
				setULGAmanha_wrapper(valULG);
				break;

			case 104: // obtém identificador da entrada
				retorno = new Long(getIdentificadorEntrada_wrapper());
				break;

			case 105: // altera identificador da entrada
				long valId = ((Long) parametro).longValue();
				setIdentificadorEntrada_wrapper(valId);
				break;

			// An unknown code is fatal, not a recoverable option error.
			default:
				// Operação não suportada
				throw new ExcecaoCADFatal();
		}

		return retorno;
	}

	/**
	 * Atualiza o valor do identificador da entrada a ser utilizada
	 * 
	 * @param novoValor
	 *            novo valor do identificador da entrada
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma transação para a operação
	 *             em andamento
	 */
	public void setIdentificadorEntrada( long novoValor )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			(getBanco()).inicioOperacao(getIdentificadorAcesso(),
				105,
				new Long(novoValor));
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Atualiza o novo valor do identificador para entrada
	 * 
	 * @param novoValor
	 *            novo valor para o identificador
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro de integridade ao realizar a operação
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista operação em andamento
	 */
	private void setIdentificadorEntrada_wrapper( long novoValor )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}

		rootCodEntrada.setCodigo(novoValor);
	}

	/**
	 * Insere o valor da ULG relativo a data de amanhã (Data atual + 1)
	 * 
	 * @param ulgAmanha
	 *            novo valor da ULG relativo a data futura (data atual + 1)
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro na operação de acesso
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não haja uma transação em andamento
	 */
	public void setULGAmanha( long ulgAmanha )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			(getBanco()).inicioOperacao(getIdentificadorAcesso(),
				100,
				new Long(ulgAmanha));
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Insere o valor da ULG de amanhã (Data atual + 1)
	 * 
	 * @param ulgAmanha
	 *            novo valor da ULG no sistema para a proxima data
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro irrecuperável de integridade
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma operação em andamento
	 */
	private void setULGAmanha_wrapper( long ulgAmanha )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}

		rootUlgAmanha.setCodigo(ulgAmanha);
	}

	/**
	 * Insere o valor da UGL para hoje (data atual)
	 * 
	 * @param ulgHoje
	 *            novo valor da ULG para a data atual
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro de acesso irrecuperável
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista uma transação em andamento para realizar a
	 *             operação
	 */
	public void setULGHoje( long ulgHoje )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		try {
			(getBanco()).inicioOperacao(getIdentificadorAcesso(),
				101,
				new Long(ulgHoje));
		} catch (ExcecaoCADNaoHaTransacaoEmAndamento e1) {
			throw e1;
		} catch (ExcecaoCADFatal e) {
			throw e;
		} catch (ExcecaoCAD e1) {
			throw new ExcecaoCADFatal(e1);
		}
	}

	/**
	 * Método auxiliar criado para altera que o valor da ultima gera é de hoje,
	 * irá alterar o valor desta root
	 * 
	 * @param ulgHoje
	 *            último valor gerado no banco para data de hoje (Data atual)
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro irrecuperável de acesso
	 * @throws ExcecaoCADNaoHaTransacaoEmAndamento
	 *             caso não exista transação em andamento
	 */
	private void setULGHoje_wrapper( long ulgHoje )
		throws ExcecaoCADFatal, ExcecaoCADNaoHaTransacaoEmAndamento {
		verificaRoot();
		try {
			getSessao().join(); // Obtem o acesso a operação nesta sessão
		} catch (ObjectStoreException e) {
			// banco já conectado a sessão
		}
		rootUlgHoje.setCodigo(ulgHoje);
	}

	/**
	 * Método para realizar um touch no objeto, ou seja, putar o objeto em
	 * memória para que seja acesso seguro.
	 * 
	 * @param objetoCadastro
	 *            objeto de cadastro a ser carregado
	 * @throws ExcecaoCADFatal
	 *             caso ocorra algum erro de acesso irrecuperável
	 */
	protected void touchObjeto( ObjetoCadastro objetoCadastro )
		throws ExcecaoCADFatal {
		try {
			// Loads the whole object graph into memory; any failure, including errors, is wrapped
			// as DAL25.
			ObjectStore.deepFetch(objetoCadastro);
		} catch (Throwable e) {
			throw new ExcecaoCADFatal("DAL25", e);
		}
	}

	/**
	 * Método para iniciar a estrutura de root do cadastro
	 * 
	 * @param db
	 *            base de dados do sistema
	 * @throws ExcecaoCADFatal
	 *             caso não seja possível iniciar a estrutura de root do
	 *             cadastro
	 */
	protected void startupRoot( Database db ) throws ExcecaoCADFatal {
		CSIDebug.println("AcessoNuimeracaoLoteODI::StartupRoot()");
		// The parent class sets up its own roots first; after that the three counters are created
		// if they are missing.
		super.startupRoot(db);
		/* cria as raízes de dados do cadastro de numeração de lote */
		try {
			// Each root is read first and created only when the database does not have it, so
			// values already stored survive a restart.
			rootUlgHoje =
				(ContainerLongDAL) db.getRoot(AcessoNumeracaoLoteODI.ROOT_ULA_HOJE);
		} catch (DatabaseRootNotFoundException e) {
			rootUlgHoje = new ContainerLongDAL();
			db.createRoot(AcessoNumeracaoLoteODI.ROOT_ULA_HOJE, rootUlgHoje);
		}

		try {
			rootUlgAmanha =
				(ContainerLongDAL) db.getRoot(AcessoNumeracaoLoteODI.ROOT_ULA_AMANHA);
		} catch (DatabaseRootNotFoundException e) {
			rootUlgAmanha = new ContainerLongDAL();
			db.createRoot(AcessoNumeracaoLoteODI.ROOT_ULA_AMANHA, rootUlgAmanha);
		}

		try {
			rootCodEntrada =
				(ContainerLongDAL) db.getRoot(AcessoNumeracaoLoteODI.ROOT_COD_ENTRADA);
		} catch (DatabaseRootNotFoundException e) {
			rootCodEntrada = new ContainerLongDAL();
			db.createRoot(AcessoNumeracaoLoteODI.ROOT_COD_ENTRADA, rootCodEntrada);
		}
	}
}
