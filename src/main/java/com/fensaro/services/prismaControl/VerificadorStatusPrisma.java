package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoHoraInvalida;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.Estado;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.Status;
import com.fensaro.services.comm.interfacesComponentesSp.ImplIntComponenteSP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.prismaControl.dados.DadosComponentes;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoRtcl;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.rmi.RemoteException;
import java.util.Enumeration;

/**
 * Objetivo: <br>
 * Atualizar status dos componentes interessados, periodicamente, de acordo com o
 * tempo de pulso definido<br><br>
 * Observaes: <br>
 * - Essa classe não tem acesso ao dataMovimento. O dataMovimento associado
 * a ela deve ser passado como parâmetro pela classe pai<br>
 * (Classe Pai: classe que instanciou uma instância dessa classe)
 * - Seus atributos não seram atualizados. Exemplo de atributo que não serão
 * atualizados: ipServidorSP e porta socketSP.<br.
 */
class VerificadorStatusPrisma extends Thread {

	/**
	 * Data de movimento
	 */
	private Data dataMovimento;

	/**
	 * Tempo de pulso
	 */
	private int tSleep;

	/**
	 * Caminho para arquivo RTCLNNN
	 */
	private String caminhoArquivoRTCLNNN = "";

	/**
	 * Ip servidor service point
	 */
	private String ipServSP = "";

	/**
	 * Porta do socket Service point
	 */
	private int portaServSP = 3001;

	/**
	 * nome do servi√ßo a ser acessdo no Service Point
	 */
	private String nomeServSP = "";

	/**
	 * Flag indicando termino da Thread
	 */
	private boolean eofThread = false;

	/**
	 * Conjunto de ConfComponentes
	 */
	private ConjuntoConfComponente conjComps;

	/**
	 * Tempo de sleep default, em ms
	 */
	static final int T_SLEEP_DEFAULT = 120000;

	/**
	 * Referencia remota para o servico service point
	 */
	private ImplIntComponenteSP servSP;
	
	/**
	 * Must be set through setErroListener before run() meets a failure. It is called once per
	 * failing component on each pass.
	 */
	private IntLogErroGPListener erroListener;
	
	
	/**
	 * Contructor 
	 * @param	dtMovimento data movimento
	 * @param 	conjunto vetor de configuracoes dos componentes
	 * @param	pTSleep interval de tempo do pulso
	 * @param	pCaminhoArquivoRTCLNNN caminho para o arquivo RTCLNNN
	 * @param	conf configuracao de comunicacao com o Service Point
	 */
	public VerificadorStatusPrisma(
		Data dtMovimento,
		ConjuntoConfComponente conjunto,
		int pTSleep,
		String pCaminhoArquivoRTCLNNN,
		ConfComunicacao conf)
		throws ExcecaoInicializacaoServico {

		// The pulse interval is set first, outside the try, so it holds a value however the rest
		// of construction ends.
		CSIDebug.println(" ** VerificadorStatusPrisma: construtor: incio ", Integer.MAX_VALUE);
		//set o tempo de pulso
		CSIDebug.println(" ** VerificadorStatusPrisma: construtor: setando tSleep", Integer.MAX_VALUE);
		setTempoSleep(pTSleep);

		try {
			// Only ExcecaoDadoInvalido is turned into ExcecaoInicializacaoServico GWPR0056. Any
			// other exception is caught below without rethrowing, so construction completes with
			// the fields assigned up to that point.
			servSP = new ImplIntComponenteSP(conf);

			CSIDebug.println(" ** VerificadorStatusPrisma: construtor: setando caminhoRtcl", Integer.MAX_VALUE);
			// A null or blank path is rejected with GWPR0051, which surfaces to the caller as
			// GWPR0056.
			setCaminhoArqRtcl(pCaminhoArquivoRTCLNNN);

			//set conjunto de configuracoes dos componentes
			CSIDebug.println(" ** VerificadorStatusPrisma: construtor: setando conjConfComponente", Integer.MAX_VALUE);
			// A null set is rejected with GWPR0052. run() enumerates this set on every pass.
			setConjConfComponente(conjunto);
			
			CSIDebug.println(" ** VerificadorStatusPrisma: construtor: setando ipServicoSp", Integer.MAX_VALUE);

		} catch (ExcecaoDadoInvalido e) {
			e.printStackTrace();
			throw new ExcecaoInicializacaoServico("GWPR0056", e);
		}catch( Exception e ){
		}
	}

	/**
	 * Retorna o flag de trmino da Thread
	 * 
	 * @return retorna true se n√£o h√° mais estados a ser atualizados ou false
	 *         contr√°rio
	 */
	private boolean getEofThread() {
		return this.eofThread;
	}

	/**
	 * Monta stats de um componente, a partir da configuracao recebida
	 * @param	confComp configuracao do componente
	 * @return	status do componente
	 */
	private Status getStatusComponente(ConfComponente confComp)
		throws ExcecaoNaoLocal {

		// The Status returned is the one held by confComp, updated in place. Each pass overwrites
		// the same object instead of creating a new one.
		String numeroComp = confComp.getNumeroComponente();

		CSIDebug.println("** VerificadorStatusPrisma: getStatusComponente: buscou numComponente -> " + numeroComp, Integer.MAX_VALUE);
		
		//completa o nome do componente, se necessario, com 0 (zeros)
		numeroComp = StringUtil.completaString(numeroComp, 3, '0', true);

		CSIDebug.println("** VerificadorStatusPrisma: getStatusComponente: numComponente -> " + numeroComp, Integer.MAX_VALUE);
		DadosComponentes dc = null;
		
		try{
			//obtem os da dados do componente
			CSIDebug.println("** VerificadorStatusPrisma: getStatusComponente: antes de buscar DadoComponente", Integer.MAX_VALUE);
			// Any failure reading the RTCL data becomes ExcecaoNaoLocal GWPR0036. run() catches it
			// and records it as GWPR0063.
			dc = ServerComponenteVirtual.processaArquivoClient(numeroComp, caminhoArquivoRTCLNNN);
			CSIDebug.println("** VerificadorStatusPrisma: getStatusComponente: depois de buscar DadoComponente", Integer.MAX_VALUE);
		}catch( ExcecaoAcessoRtcl e )
		{
			throw new ExcecaoNaoLocal(e, "GWPR0036");
		}
		
		
		//obtem data atual
		Data dAtual = new Data();

		//cria um objeto Data atualizado com hora extraida do arquivo RTCLNNN
		try {
			// The date part is the current day taken from new Data(). Only the hour comes from the
			// RTCL file.
			dAtual.setHora(dc.getUltimaHoraAtualizacaoRtcl());
		} catch (ExcecaoHoraInvalida e) {
			throw new ExcecaoNaoLocal(e, "GWPR0059");
		}

		//atualiza data da ultima atualizacao
		confComp.getStatus().setDataUltimaAtualizacao(dAtual);

		//atualiza estado atual do componente
		try {
			// An RTCL state code that Estado rejects becomes ExcecaoNaoLocal GWPR0060.
			confComp.getStatus().setEstadoAtual(new Estado(dc.getEstadoP2K()));
		} catch (ExcecaoEstadoInvalido e) {
			throw new ExcecaoNaoLocal(e, "GWPR0060");
		}

		//seta data de movimento
		confComp.getStatus().setDataMovimento(dataMovimento);

		//esta online
		confComp.getStatus().setOffline(false);

		//numLoteCarreg
		confComp.getStatus().setUltimoLoteCarregado(dc.getUla());

		//numLoteProc
		confComp.getStatus().setUltimoLoteProcessado(dc.getUla());

		//retorna o status do componente
		return confComp.getStatus();
	}

	/* (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run() {

		// The stop flag is checked only between full passes. After setEofThread(true) the current
		// scan and its sleep still complete.
		while (!getEofThread()) {

			//obtem uma enumeracao dos elementos do conjunto
			Enumeration enumeration = conjComps.elementos();

			// Declared outside the try so the catch below can still report which component failed.
			ConfComponente conf = null;
			
			//recupera o status de todos os componentes contidos no vetor de conf.
			while (enumeration.hasMoreElements()) {

				// Stays null when retrieval fails, and the send step is then skipped for that
				// component only. The remaining components are still processed in the same pass.
				Status status = null;
				//obtem um objeto configuracao de um componente
				try{
					//status de um componente
				    conf = (ConfComponente) enumeration.nextElement();
				    		   
				    CSIDebug.println("** VerificadorStatusPrisma: run: vai recuperar status do componente " + conf.getNumeroComponente(), Integer.MAX_VALUE);
					status = getStatusComponente(conf);
				}
				catch(ExcecaoNaoLocal e ){
					CSIDebug.println("** VerificadorStatusPrisma: run: erro ao recuperar status do componente " + conf.getNumeroComponente(), Integer.MAX_VALUE);


					System.out.println("__________________________________________________");
					System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
					System.out.println("__________________________________________________");
					
					//Captura id do componente currente, para casar um erro especifico ao componente
					//causador do erro
					erroListener.gravaErro(conf.getNumeroComponente(), "getStatusComponente(conf)", "run()", this.getClass().getName(), "GWPR0063", "", e);					
				}

				//caso consiga carregar o stats sem erros
				if (status !=null){
					//enviar o status ao service point, se o SP estiver acessivel
					try {
						
						// The status is sent together with the component key from its
						// configuration. RMI failures are recorded as GWPR0046 against that
						// component.
						CSIDebug.println("** VerificadorStatusPrisma: run: vai recuperar referencia remota para enviar status do componente " + conf.getNumeroComponente(), Integer.MAX_VALUE);

						CSIDebug.println("** VerificadorStatusPrisma: run: vai enviar status do componente " + conf.getNumeroComponente(), Integer.MAX_VALUE);
						//chama o procedimento remoto para enviar o status do componente
						servSP.enviaStatus(status,conf.getChave());
						
						CSIDebug.println("** VerificadorStatusPrisma: run: status do componente " + conf.getNumeroComponente() + " enviado com sucesso", Integer.MAX_VALUE);

						//Captura erros que ocorram na conexao RMI
					} catch (RemoteException e) {
						
						System.out.println("__________________________________________________");
						System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
						System.out.println("__________________________________________________");
												
						//Captura id do componente currente, para casar um erro especifico ao componente
						//causador do erro
						erroListener.gravaErro(conf.getNumeroComponente(), "getServSP()", "run()", this.getClass().getName(), "GWPR0046", "", e);

						CSIDebug.println("** VerificadorStatusPrisma: run: erro ao enviar status do componente " + conf.getNumeroComponente(), Integer.MAX_VALUE);

						servSP = null;
						
					} catch (ExcecaoEstadoInvalido e) {
						//erro ignorado: nao eh registrado no log de erros da aplicacao
					}
				}
			}

			try {
				//espera x ms para iniciar ntova varredura
				CSIDebug.println("ENVIO STATUS PRISMA : run(): vai dormir ate a proxima interacao");
								
				// An interrupt only cuts the sleep short and the loop continues. The thread ends
				// solely through the stop flag.
				Thread.sleep(this.tSleep);
			} catch (InterruptedException e1) {
			}
		}//fim while eofThread

	}

	/**
	 * Set o diretorio para leitura do arquivo RTCLNNN dos componentes na maquina Prisma
	 * @param	value caminho definido
	 * @throws 	ExcecaoDadoInvalido
	 */
	private void setCaminhoArqRtcl(String value) throws ExcecaoDadoInvalido {
		// Null or blank, counting whitespace-only, is rejected with GWPR0051.
		if (value == null || value.trim().equals(""))
			throw new ExcecaoDadoInvalido("GWPR0051");

		this.caminhoArquivoRTCLNNN = value;
	}
	/**
	 * Define o vetor com as configuracoes dos componentes interessados a receber status
	 * @param	value vetor de configuracoes dos componentes
	 * @throws	ExcecaoDadoInvalido
	 */
	private void setConjConfComponente(ConjuntoConfComponente value)
		throws ExcecaoDadoInvalido {
		if (value == null)
			throw new ExcecaoDadoInvalido("GWPR0052");

		this.conjComps = value;
	}

	/**
	 * @param value flag de termino da Thread
	 */
	void setEofThread(boolean value) {
		this.eofThread = value;
	}

	public void setErroListener( IntLogErroGPListener value )
	{
		this.erroListener = value;
	}
	
	/**
	 * Define o endereço de onde está localizado o servi√ßo SP
	 * @param	value enderenço físico do servi√ßo SP
	 * @throws	ExcecaoDadoInvalido
	 */
	private void setIpServicoSP(String value) throws ExcecaoDadoInvalido {
		// Null or blank, counting whitespace-only, is rejected with GWPR0053.
		if (value == null || value.trim().equals(""))
			throw new ExcecaoDadoInvalido("GWPR0053");

		this.ipServSP = value;
	}
	/**
	 * Define o nome fisico (nome do objeto) do servico a ser acessado remotamente
	 * @param	value nome fisico definido para o servico
	 * @throws 	ExcecaoDadoInvalido
	 */
	private void setNomeServicoSP(String value) throws ExcecaoDadoInvalido {
		if (value == null || value.trim().equals(""))
			throw new ExcecaoDadoInvalido("GWPR0054");

		this.nomeServSP = value;
	}

	/**
	 * Define a porta especifica nas quais o service point estah "escutando"
	 * @param	value numero da porta especfica
	 * @throws 	ExcecaoDadoInvalido
	 */
	private void setPortaServicoSP(int value) throws ExcecaoDadoInvalido {
		// The port must be positive. A rejected port reports GWPR0054, the same code as an invalid
		// service name.
		if (value <= 0)
			throw new ExcecaoDadoInvalido("GWPR0054");

		this.portaServSP = value;
	}


	/**
	 * @param	value tempo em milisegundos
	 */
	private void setTempoSleep(int value) {
		// Zero or negative falls back to T_SLEEP_DEFAULT, 120000 ms, which is two minutes between
		// passes.
		if (value <= 0)
			this.tSleep = T_SLEEP_DEFAULT;
		else
			this.tSleep = value;
	}
}
