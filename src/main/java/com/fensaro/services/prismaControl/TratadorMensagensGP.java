package com.fensaro.services.prismaControl;

import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.transacoes.TLog;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.communication.Servico;
import com.fensaro.services.communication.messaging.ControladorDeMensagens;
import com.fensaro.services.communication.messaging.ExcecaoTipoMensagemInvalido;
import com.fensaro.services.communication.messaging.ExcecaoTratadorOcupado;
import com.fensaro.services.communication.messaging.Mensagem;
import com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.transacoes.CADBancoTransacoes;
import com.fensaro.services.dal.transacoes.CADTransacoes;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.util.CSIDebug;

/**
 * Tratador de mensagens do Gerenciador de Processamento de Lotes Prisma
 * Responsável por receber uma mensagem via controladora de mensagens
 * e encaminhar o seu processamento a classe que processa lotes de Prisma
 */
public class TratadorMensagensGP extends TratadorDeMensagensNaoImediatas {

	private boolean tratadorOcupado = false;
	private long idMensagem;
	private ProcessadorLotesGP processador;
	private ControladorDeMensagens controladorMensagens;
	private CADBancoTransacoes bancoTransacao;
	private TLog cadastroTransacao;
	/**
	 * Flag indicando se o lote enviado anteriormente foi processado 
	 * com sucesso. Enquanto o lote não foi totalmente processado, o
	 * tratador não vai tratar nenhuma outra mensagem.  
	 */
	private boolean loteProcessado = true;
	private Servico servicoOrigem;
	
	/**
	 * Loaded once by name and cached in a static field, so every instance after the first reuses
	 * the same Class object.
	 */
	static Class classeMensagemProcessamentoLote;
	
	/**
	 * Construtor 
	 * @throws ExcecaoInicializacaoServico
	 */
	public TratadorMensagensGP() throws ExcecaoInicializacaoServico {
		super();
		
		CSIDebug.println("** TratadorMensagensGP: contrutor(): inicio...", Integer.MAX_VALUE);
		
		/**
		 * informa que o tipo de mensagem que pode ser manipulada.
		 */
		try {
			CSIDebug.println("** TratadorMensagensGP: contrutor(): incluindo tipo de mensagem", Integer.MAX_VALUE);
			// Only the first construction does the lookup. Later instances skip it because the
			// static field is already set.
			if (classeMensagemProcessamentoLote == null) {
				try
				{
					classeMensagemProcessamentoLote = Class.forName("com.fensaro.info.mensagens.lote.MensagemProcessamentoLote");
				}
				catch( ClassNotFoundException e )
				{
					// This is rethrown as an Error, not as ExcecaoInicializacaoServico. The catch
					// of ExcecaoTipoMensagemInvalido below does not intercept it, so it leaves the
					// constructor unchecked.
					throw new NoClassDefFoundError( e.getMessage() );
				}		
			}
			// Declares the one message type this handler accepts. If the base class rejects the
			// type, construction fails with ExcecaoInicializacaoServico code GWPR0190.
			incluiTipoDeMensagem(classeMensagemProcessamentoLote);
		} catch (ExcecaoTipoMensagemInvalido e) {
			throw new ExcecaoInicializacaoServico("GWPR0190", e);
		}
		/**
		 * cria o objeto que ser· respons·vel por fazer o cadastro e atualizaÁıes nas tabelas 
		 */
		try {
			// The CADTransacoes inside TLog is built on this same bancoTransacao. That is why the
			// begin, commit and rollback calls in logaTransacao cover the insert done through
			// cadastroTransacao.
			bancoTransacao = new CADBancoTransacoes();
			cadastroTransacao = new TLog(new CADTransacoes(bancoTransacao));
		} catch (ExcecaoCADFatal e) {
			throw new ExcecaoInicializacaoServico("GWPR0190", e);
		}

	}
	
	/**
	 * Analisa o resultado do processamento do lote de msg
	 * Se houve algum erro de processamento do lote devido a algum comando, 
	 * deve-se gerar mensagem de erro.
	 * @param 	result vetor com os valores das mensagens obtidas de cada registro do lote processado
	 * @return	boolean True indicando que lote foi processado com sucesso e 
	 * 					nenhuma erro de processamento ocorreu
	 * false caso contrário
	 */
	private boolean analisaResultadoFinal(ResultadoProcessamentoLotes[] result) {
		return false;
	}

	public final int getNumeroTransacao() {
		return 0;
	}

	private boolean isTratadorOcupado() {
		return tratadorOcupado;
	}
	/**
	 * Método privado responsável por logar a transação no banco de dados
	 * @param transacao objeto transação representando a transação a ser logada.
	 */
	private void logaTransacao(Transacao transacao) {
		
		CSIDebug.println("** TratadorMensagensGP: logaTransacao(): begin transaction", Integer.MAX_VALUE);
		
		//trata possÌvel erro ao obter uma transaÁ„o
		try {
			//inicia transaÁ„o para cadastrar essas informaÁıes
			//no banco de dados
			bancoTransacao.beginTransaction(7);
		} catch (ExcecaoCAD e) {
			//registra informaÁıes sobre o erro no arquivo de debug
			CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e, Integer.MAX_VALUE);
			// If no transaction can be started, the log entry is dropped. The error is only
			// printed, and nothing is inserted or rolled back.
			e.printStackTrace();
			return;
		}
		//tenta logar a transaÁ„o
		try {
			CSIDebug.println("** TratadorMensagensGP: logaTransacao(): incluindo transacao", Integer.MAX_VALUE);
			//logar a transaÁ„o 
			cadastroTransacao.inclui(transacao);
			
		} catch (ExcecaoNaoLocal e1) {
			// A failed insert is rolled back so nothing partial is committed. If the rollback
			// itself fails, the original insert error is the one reported.
			try {
				bancoTransacao.rollbackTransaction();
				//exibe informaÁıes sobre os erros encontrados
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e1, Integer.MAX_VALUE);
				e1.printStackTrace();
			} catch (ExcecaoCAD e2) {
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e1, Integer.MAX_VALUE);
				e1.printStackTrace();
			}
			return;
			
		} catch (ExcecaoLocal e1) {
			try {
				bancoTransacao.rollbackTransaction();
				//exibe informaÁıes sobre os erros encontrados
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e1, Integer.MAX_VALUE);
				e1.printStackTrace();
			} catch (ExcecaoCAD e2) {
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e1, Integer.MAX_VALUE);
				e1.printStackTrace();
			}
			return;
		}

		// Commit is reached only when the insert raised neither ExcecaoNaoLocal nor ExcecaoLocal.
		try {
			//commita as informaÁıes no banco de dados
			CSIDebug.println("** TratadorMensagensGP: logaTransacao(): commit transaction", Integer.MAX_VALUE);
			bancoTransacao.commitTransaction();
		} catch (ExcecaoCAD e3) {
			// A failed commit is followed by a rollback attempt. Either way the method returns
			// normally and the caller is not told.
			try {
				bancoTransacao.rollbackTransaction();
				//exibe informaÁıes sobre os erros encontrados
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e3, Integer.MAX_VALUE);
				e3.printStackTrace();
			} catch (ExcecaoCAD e4) {
				CSIDebug.println("** TratadorMensagensGP: logaTransacao(): erro: \n " + e3, Integer.MAX_VALUE);
				e3.printStackTrace();
			}
		}
	}
	
	public void setControladorMensagens(ControladorDeMensagens controlador) {
		controladorMensagens = controlador;
	}
	
	private void setIdMensagem(long newIdMensagem) {
		idMensagem = newIdMensagem;
	}
	
	private void setLoteProcessado( boolean value ) {
		this.loteProcessado = value;		
	}

	protected void setProcessador(ProcessadorLotesGP newProcessador) {
		processador = newProcessador;
	}

	private void setTratadorOcupado(boolean newTratadorOcupado) {
		tratadorOcupado = newTratadorOcupado;
	}

	public void setServicoOrigem(Servico servico)
	{
		this.servicoOrigem = servico;		
	}
	
	/* (non-Javadoc)
	 * @see com.fensaro.services.communication.messaging.TratadorDeMensagensNaoImediatas#trataMensagem(com.fensaro.services.communication.messaging.Mensagem, com.fensaro.services.communication.Servico)
	 */
	public void trataMensagem(Mensagem msg, Servico origem) throws ExcecaoTratadorOcupado {

		// The busy flag is set before any processing. A second message arriving while a batch runs
		// is refused with ExcecaoTratadorOcupado GWPR0189. Messages of other types just set and
		// then clear the flag.
		CSIDebug.println("** TratadorMensagensGP: trataMensagem(): tratador ocupado? => " + isTratadorOcupado(), Integer.MAX_VALUE);
		
		//verifica se tratador ocupado
		if (isTratadorOcupado())
				throw new ExcecaoTratadorOcupado("GWPR0189");
		
		//atualiza flag
		setTratadorOcupado(true);

		CSIDebug.println("** TratadorMensagensGP: trataMensagem(): mensagem => " + msg, Integer.MAX_VALUE);
		
		//verifica tipo da mensagem recebida
		if (msg instanceof MensagemProcessamentoLote) {
			
			// A batch is refused with the same code GWPR0189 while loteProcessado is false,
			// independently of the busy flag.
			CSIDebug.println("** TratadorMensagensGP: trataMensagem(): lote anterior processado com sucesso? " + loteProcessado, Integer.MAX_VALUE);
			
			//se lote anterior não processado com sucesso, então não aceita outra mensagem 
			//podendo ocasionar perdas durante o processamento
			if( !loteProcessado )
				throw new ExcecaoTratadorOcupado("GWPR0189");
			
			// processador must already have been set through setProcessador before a batch message
			// arrives.
			CSIDebug.println("** TratadorMensagensGP: trataMensagem(): antes de processar msg", Integer.MAX_VALUE);
			
			//processa o lote e analisa o resultado
			analisaResultadoFinal(processador.processaLote((MensagemProcessamentoLote)msg));

			CSIDebug.println("** TratadorMensagensGP: trataMensagem(): depois de processar msg", Integer.MAX_VALUE);
			
		}
		
		//atualiza flag para indicar tratador disponivel para receber nova mensagem
		setTratadorOcupado(false);
	}
	
}
