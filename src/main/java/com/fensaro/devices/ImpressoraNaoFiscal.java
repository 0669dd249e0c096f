package com.fensaro.devices;

import com.fensaro.devices.config.ConfPeriferico;
import com.fensaro.devices.constants.EstadosFisicosImpressora;
import com.fensaro.devices.constants.TiposCodigoBarra;
import com.fensaro.services.dictionaries.Dicionario;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Console;
import com.fensaro.util.scriptInterpreter.ExcecaoInterpretadorScript;
import com.fensaro.util.scriptInterpreter.InterpretadorScriptCSI;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.StringTokenizer;

/**
 * Classe abstrata base para as impressoras não fiscais.
 */
public abstract class ImpressoraNaoFiscal 
	extends Periferico
	implements TiposCodigoBarra, EstadosFisicosImpressora
{
	/*
	 * Constantes...
	 */

	private static final int TAM_MAX_BLOCO = 2048;
	private static final double TEMPO_BASE_ESPERA_IMPRESSAO = 0.1367D; 

	private static String logSrc = "ImpressoraNaoFiscal";
	
	/**
	 * Classe responsável por interpretar/processar scripts com comandos de impressora
	 */
	private InterpretadorScriptCSI is;
	private int tamanhoMaximoLinhaTexto;

	/**
	 * Indica se os dados de impressão devem ser bufferizados.
	 * A idéia aqui é não enviar dados individuais para a impressora quando
	 * ficar habilitada a bufferização de dados, mas os dados serão gravados
	 * num arquivo temporário e serão enviados completamente ao ser desabilitada
	 * a bufferização dos dados.
	 */
	protected boolean bufferizarImpressao = false;

	/**
	 * Arquivo usado para armazenar os dados a serem impressos, quando for
	 * us a bufferização de impressão.
	 */
	private File arqTmpBufImp = new File("ImpressoraNaoFiscal_buffer.tmp");
	
	/**
	 * Quantidade de linhas per polegada configurada para a impressora
	 */
	private int quantidadeLinhasPorPolegada = 6;

// ----------------------------------------------------------------

	public ImpressoraNaoFiscal()
	{
		super ();
		is = new InterpretadorScriptCSI();

		// Verifica se a bufferização de dados da impressora está habilitada
		// ou não
		bufferizarImpressao = arqTmpBufImp.exists();
	}

// ----------------------------------------------------------------

	/**
	 * Comando de avançar uma quantidade indicada de linhas no rolo
	 * de papel.
	 *
	 * @param quantidade Quantidade de linhas a avançar
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 * @throws ExcecaoErroParametro Algum dos parâmetros está incorreto ou não foi definido
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	public synchronized void avancaLinhasCupom (int quantidade)
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para método interno
		 */
		implAvancaLinhasCupom (quantidade);
	}

// ----------------------------------------------------------------

	/**
	 * Comando de corte do papel do cupom. Do ponto de vista do
	 * uso dos tipos de corte recomenda-se utilizar o corte total.
	 *
	 * @throws ExcecaoErroImpressora Exceção genérica da impressora
	 */
	public synchronized void cortarCupom ()
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para método interno
		 */
		implCortarCupom ();
	}

// ----------------------------------------------------------------

	/**
	 * Envia dados para o periférico. Este método deve ser usado para
	 * informações de baixo nível específicas do periférico. Como
	 * aplicações podem querer bloquear o periférico, seu uso não é
	 * recomendado.
	 *
	 * @param dados Array de bytes com os dados a serem enviados ao periférico
	 * @throws ExcecaoErroParametro Os dados não foram informados ou estão vazios
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized void enviarDados (byte [] dados)
		throws ExcecaoErroImpressora
	{
		// A null array raises PER760. An empty array is accepted and sends nothing.
		if (dados == null)
			throw new ExcecaoErroImpressora ("PER760");

		if (dados.length == 0) {
			return;
		}

		/*
		 * Delega para método interno
		 */
		implEnviarDados (dados, 0, dados.length);
	}

// ----------------------------------------------------------------

	/**
	 * Envia dados para o periférico. Este método deve ser usado para
	 * informações de baixo nível específicas do periférico. Como
	 * aplicações podem querer bloquear o periférico, seu uso não é
	 * recomendado.
	 *
	 * @param dados Array de bytes com os dados a serem enviados ao periférico
	 * @param inicio Início da parte do array que será enviada
	 * @param qtd Quantidade de bytes a serem enviados
	 * @throws ExcecaoErroParametro Os dados não foram informados ou estão vazios
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized void enviarDados (byte [] dados, int inicio, int qtd)
		throws ExcecaoErroImpressora
	{
		// The range must satisfy 0 ≤ qtd and inicio + qtd ≤ dados.length. Writing the check as qtd
		// > length - inicio avoids int overflow in inicio + qtd.
		if ((dados == null) || (inicio > dados.length) || (qtd < 0) ||
		    (qtd > dados.length - inicio))
			throw new ExcecaoErroImpressora ("PER760");

		// An empty array returns without sending, after the range check has passed.
		if (dados.length == 0) {
			return;
		}

		/*
		 * Delega para método interno
		 */
		implEnviarDados (dados, inicio, qtd);
	}

// ----------------------------------------------------------------

	public long getTipoPeriferico ()
	{
		// This fixed device type code identifies non-fiscal printers.
		return 4096L;
	}

// ----------------------------------------------------------------

	/**
	 * Imprime a representação de um código de barras. Os tipos de códigos de barras
	 * suportados variam de acordo com a impressora.
	 *
	 * @param codigo Código de barras
	 * @param altura Altura do código de barras (em linhas)
	 * @param alinhamento Alinhamento (justificar)
	 * @param codificacao Tipo do código de barras (codificação)
	 * @param imprimeHri Se deve ou não ser impresso HRI
	 * @param posicaoHRI Posição do HRI
	 * @throws ExcecaoErroImpressora Erro de impressora ou comunicação
	 */
	public synchronized void imprimirCodigoBarras (
			String codigo,
			int altura,
			int alinhamento,
			int codificacao,
			boolean imprimeHri,
			int posicaoHRI)
		throws ExcecaoErroImpressora
	{
		// The printer state is checked before delegating, so a state of exactly 1 or 4 aborts
		// before any bytes are sent.
		verificarEstadoImpressora(false);
		
		/*
		 * Delega para método interno
		 */
		implImprimirCodigoBarras (codigo, altura, alinhamento, codificacao, imprimeHri, posicaoHRI);
	}

// ----------------------------------------------------------------

	/**
	 * Imprime um texto na impressora nao-fiscal.
	 *
	 * @param texto Texto a imprimir na impressora nao-fiscal
	 * @param opcoes Atributos do texto (expandido, etc... Ver classe ImpressoraNaoFiscal)
	 * @throws ExcecaoErroParametro O texto não foi informado
	 * @throws ExcecaoErroComunicacao Erro genérico da impressora
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	public synchronized void imprimirTexto (String texto, int opcoes)
		throws ExcecaoErroImpressora
	{
		if (texto == null)
			throw new ExcecaoErroImpressora ("PER760");

		verificarEstadoImpressora(false);

		/*
		 * Delega para método interno
		 */
		implImprimirTexto (texto, opcoes);
	}

	/**
	 * Imprime um texto na impressora nao-fiscal.
	 *
	 * @param texto Texto a imprimir na impressora nao-fiscal
	 * @throws ExcecaoErroParametro O texto não foi informado
	 * @throws ExcecaoErroComunicacao Erro genérico da impressora
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	public synchronized void imprimirTexto (String texto)
		throws ExcecaoErroImpressora
	{
		if (texto == null)
			throw new ExcecaoErroImpressora ("PER760");

		verificarEstadoImpressora(false);

		/*
		 * Delega para método interno
		 */
		implImprimirTexto (texto);
	}

// ----------------------------------------------------------------

	/**
	 * Método principal de teste do periférico...
	 *
	 */
	public static void main(String[] args)
	{
		ConfPeriferico conf = new ConfPeriferico("CMOS");
		conf.setNomeClasse("com.fensaro.devices.virtual.CMOSVirtual");
		conf.setParametros(new String[] { "cmos.dat" });

		Class[] classeParams = null;
		Object[] params = null;

		System.out.println ("Teste de impressora não fiscal.");
		
		try {
			CMOS cmos = InstanciadorPerifericos.getCMOS(conf);
			cmos.habilita();

			String impName = null;		// Nome da classe da controladora
			StringTokenizer st;			// Para dividir a string lida do usuario

			/*
			 * Verifica se o nome da classe da 
			 * impressora nao fiscal foi informada 
			 */
			if (args.length == 0) {
				String aux = Console.leString ("Entre com o nome da impressora não fiscal (fully-qualified)" +
					" e seus parametros");
				st = new StringTokenizer(aux);

				// Prepara os arrays de parametros passados ao construtor
				int i = 0;
				// The first token is the class name; the remaining tokens become String
				// constructor arguments. Empty input makes the array size -1 and fails here.
				classeParams = new Class[st.countTokens() - 1];
				params = new Object[classeParams.length];

				impName = st.nextToken();
				while (st.hasMoreTokens()) {
					// The String class is looked up once and cached in stringClass for later
					// arguments.
					classeParams[i] = stringClass == null ? 
							stringClass = loadClass ("java.lang.String") : stringClass;
					params[i++] = st.nextToken();
				}
			} else {
				classeParams = new Class[args.length - 1];
				params = new Object[args.length - 1];

				impName = args[0]; // pega o nome da impressora

				for (int i = 1; i < args.length; i++) {
					classeParams[i-1] =
						stringClass == null ? stringClass = loadClass("java.lang.String") : stringClass;
					params[i-1] = args[i];
				}
			}

			/*
			 * Instancia a impressora
			 */
			Class classe = Class.forName (impName);
			// The constructor must take exactly as many String parameters as arguments were given.
			Constructor c = classe.getConstructor (classeParams);
			ImpressoraNaoFiscal imp = (ImpressoraNaoFiscal) c.newInstance (params);

			imp.habilita();

			/*
			 * Menu de teste
			 */
			boolean fim = false;

			while (!fim) {
				System.out.println ("\nTeste de Impressora Nao Fiscal");
				System.out.println ("------------------------------\n");

				System.out.println("01 - Imprimir texto                02 - Avancar linhas                ");
				System.out.println("03 - Imprimir codigo de barras     04 - Cortar o papel                ");
				System.out.println("05 - Imprimir arquivo              06 - Obter marca                   ");
				System.out.println("07 - Obter modelo                  08 - Obter numumero de serie       \n");
				System.out.println("09 - Imprimir Imagem               ");
				System.out.println("96 - Habilitar bufferizacao        97 - Desabilitar bufferizacao      ");
				System.out.println("98 - Estado impressora             99 - Sair                          ");

				System.out.println("");
				int opcao = Console.leInteiro ("Escolha uma opcao: ");
				System.out.println("");

				switch (opcao) {
					case 1: 
						String texto = Console.leString ("Digite o texto: ");
						try {
							imp.imprimirTexto (texto);
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;

					case 2: 
						int quant = Console.leInteiro ("Numero de linhas: ");
						try {
							imp.avancaLinhasCupom (quant);
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;

					case 3: 
						System.out.println ("Tipos de codificacao:");
						System.out.println ("1=UPCA, 2=UPCE, 3=EAN8, 4=EAN13,");
						System.out.println ("5=INTERLEAVED2OF5, 6=CODE128,");
						System.out.println ("7=CODABAR, 8=CODE39, 9=QRCODE\n");

						int codificacao = Console.leInteiro ("Tipo de codificacao a utilizar: ");
						int altura = Console.leInteiro ("Altura: ");
						int alinhamento = Console.leInteiro ("Alinhamento (): ");
						String codigo = Console.leString ("Codigo (valor): ");
						
						try {
							imp.imprimirCodigoBarras (codigo, altura, alinhamento, codificacao, true, 0);
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
							e.printStackTrace();
						}
						break;

					case 4:
						try {
							imp.cortarCupom ();
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;

					case 5:
						String nomeArq = Console.leString ("Nome do arquivo: ");
						File arq = new File (nomeArq);
						try {
							imp.imprimirArquivo (arq);
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impresssora: " + e);
						}
						break;
					case 6:
						try {
							String marca = imp.obterMarca();
							System.out.println ("Marca = '" + marca + "'");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;
					case 7:
						try {
							String modelo = imp.obterModelo();
							System.out.println ("Modelo = '" + modelo + "'");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;
					case 8:
						try {
							String serie = imp.obterNumeroSerie();
							System.out.println ("Numero de serie = '" + serie + "'");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;
					case 9: 
						String imagem = Console.leString ("Nome da imagem: ");
						ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(imageToByte(imagem));
						try {
							imp.implPrintImage(byteArrayInputStream);
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impresssora: " + e);
						}
						break;
					case 96:
						try {
							imp.habilitarBufferizacaoImpressao();
							System.out.println ("Bufferizacao habilitada");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impresssora: " + e);
						}
						break;
					case 97:
						try {
							imp.desabilitarBufferizacaoImpressao();
							System.out.println ("Bufferizacao desabilitada");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impresssora: " + e);
						}
						break;
					case 98:
						try {
							long estado = imp.obterEstado();
							System.out.println ("Estado = " + estado);
							// Each status bit is tested separately here, so several conditions can
							// be reported at once.
							if ((estado & 4L) > 0)
								System.out.println("(Sem papel)");
							if ((estado & 1L) > 0)
								System.out.println("(Tampa aberta)");
							if ((estado & 0x20000L) > 0)
								System.out.println("(Pouco papel)");
							if ((estado & 0x10000L) > 0)
								System.out.println("(Ocupada)");
							if ((estado & 0x200L) > 0)
								System.out.println("(Documento inserido)");
							if ((estado & 0x40000L) > 0)
								System.out.println("(Offline)");
						} catch (ExcecaoErroImpressora e) {
							System.out.println ("Erro da impressora: " + e);
						}
						break;
					case 99:
						fim = true;
						break;
				}
				if (opcao != 99)
					Console.leString ("\nPressione [ENTER] para o menu...\n");
			}

			// The printer is released before the CMOS it was created alongside.
			imp.desabilita();
			imp.liberaRecursos();
			cmos.desabilita();
			cmos.liberaRecursos();
			System.exit (0);
		} catch (Exception e) {
			System.out.println ("Erro: " + e);
			// For failures inside the printer constructor, the cause is unwrapped and printed as
			// well.
			if (e instanceof InvocationTargetException) {
				Throwable ee = ((InvocationTargetException) e).getTargetException();
				System.out.println ("ee = " + ee);
				ee.printStackTrace();
			}
			e.printStackTrace();
		}
	}

// ----------------------------------------------------------------

	/**
	 * Lê dados do periférico. Este método deve ser usado para
	 * informações de baixo nível específicas do periférico. Como
	 * aplicações podem querer bloquear o periférico, seu uso não é
	 * recomendado.
	 *
	 * @param numBytes Quantidade de bytes a serem lidos
	 * @return Array de bytes lidos
	 * @throws ExcecaoErroParametro A quantidade de bytes não foi informada
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized byte [] receberDados (int numBytes)
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para o método interno
		 */
		byte [] ret = implReceberDados (numBytes);

		/*
		 * Verifica se houve erro de comunicação
		 */
		if (ret == null)
			throw new ExcecaoErroImpressoraSemComunicacao();

		// A null from the subclass is treated as lost communication, so callers never receive
		// null.
		return (ret);
	}

// ----------------------------------------------------------------

	/**
	 * Retorna o estado atual do periférico.
	 *
	 * @return O estado atual do periférico (máscara de bits)
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized long obterEstado ()
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para o método interno
		 */
		return (implObterEstado (true));
	}

// ----------------------------------------------------------------

	/**
	 * Retorna o nome do fabricante do periférico. Pode ser um campo
	 * livre, não padronizado entre os fabricantes de um mesmo tipo
	 * de periférico.
	 *
	 * @return Nome do fabricante do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized String obterMarca ()
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para o método interno
		 */
		return (implObterMarca ());
	}

// ----------------------------------------------------------------

	/**
	 * Retorna o nome do modelo do periférico. Pode ser um campo
	 * livre, não padronizado entre os fabricantes de um mesmo tipo
	 * de periférico.
	 *
	 * @return Nome do modelo do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized String obterModelo ()
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para o método interno
		 */
		return (implObterModelo ());
	}

// ----------------------------------------------------------------

	/**
	 * Retorna o número de série do periférico.
	 *
	 * @return Número de série do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	public synchronized String obterNumeroSerie ()
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para o método interno
		 */
		return (implObterNumeroSerie ());
	}

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para avançar uma quantidade indicada
	 * de linhas no rolo de papel.
	 *
	 * @param quantidade Quantidade de linhas a avançar
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 * @throws ExcecaoErroParametro Algum dos parâmetros está incorreto ou não foi definido
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	protected abstract void implAvancaLinhasCupom (int quantidade)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Comando de corte do papel do cupom. Do ponto de vista do
	 * uso dos tipos de corte recomenda-se utilizar o corte total.
	 *
	 * @throws ExcecaoErroImpressora Exceção genérica da impressora
	 */
	protected abstract void implCortarCupom ()
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para enviar dados para o
	 * periférico. Este método deve ser usado para informações de baixo
	 * nível específicas do periférico. Como aplicações podem querer
	 * bloquear o periférico, seu uso não é recomendado.
	 *
	 * @param dados Array de bytes com os dados a serem enviados ao periférico
	 * @param inicio Início da parte do array que será enviada
	 * @param qtd Quantidade de bytes a serem enviados
	 * @throws ExcecaoErroParametro Os dados não foram informados ou estão vazios
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract void implEnviarDados (byte [] dados, int inicio, int qtd)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para imprimir a representação
	 * de um código de barras. Os tipos de códigos de barras
	 * suportados variam de acordo com a impressora.
	 *
	 * @param codigo Código de barras
	 * @param altura Altura do código de barras (em linhas)
	 * @param alinhamento Alinhamento (justificar)
	 * @param codificacao Tipo do código de barras (codificação)
	 * @param imprimeHri Se deve ou não ser impresso HRI
	 * @param posicaoHRI Posição do HRI
	 * @throws ExcecaoErroImpressora Erro de impressora ou comunicação
	 */
	protected abstract void implImprimirCodigoBarras (
			String codigo,
			int altura,
			int alinhamento,
			int codificacao,
			boolean imprimeHri,
			int posicaoHRI)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para
	 * imprimir um texto na impressora nao-fiscal.
	 *
	 * @param texto Texto a imprimir na impressora nao-fiscal
	 * @param opcoes Atributos do texto (expandido, etc... Ver classe ImpressoraNaoFiscal)
	 * @throws ExcecaoErroParametro O texto não foi informado
	 * @throws ExcecaoErroComunicacao Erro genérico da impressora
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	protected abstract void implImprimirTexto (String texto, int opcoes)
		throws ExcecaoErroImpressora;
	
	/**
	 * Método implementado pelas subclasses para
	 * imprimir um texto na impressora nao-fiscal.
	 *
	 * @param texto Texto a imprimir na impressora nao-fiscal
	 * @throws ExcecaoErroParametro O texto não foi informado
	 * @throws ExcecaoErroComunicacao Erro genérico da impressora
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	protected abstract void implImprimirTexto (String texto)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para ler dados do
	 * periférico. Este método deve ser usado para informações de baixo
	 * nível específicas do periférico. Como aplicações podem querer bloquear
	 * o periférico, seu uso não é recomendado.
	 *
	 * @param numBytes Quantidade de bytes a serem lidos
	 * @return Array de bytes lidos
	 * @throws ExcecaoErroParametro A quantidade de bytes não foi informada
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract byte [] implReceberDados (int numBytes)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para retornar o estado atual
	 * do periférico.
	 *
	 * @param forcar Se deve forçar a execução do comando, independente
	 *      do intervalo de tempo ou qualquer caracerística de otimização
	 *      que a classe utilize
	 * @return O estado atual do periférico (máscara de bits)
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract long implObterEstado (boolean forcar)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para retornar o nome
	 * do fabricante do periférico. Pode ser um campo livre, não
	 * padronizado entre os fabricantes de um mesmo tipo de periférico.
	 *
	 * @return Nome do fabricante do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract String implObterMarca ()
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para retornar o nome do
	 * modelo do periférico. Pode ser um campo livre, não padronizado
	 * entre os fabricantes de um mesmo tipo de periférico.
	 *
	 * @return Nome do modelo do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract String implObterModelo ()
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para retornar o número de
	 * série do periférico.
	 *
	 * @return Número de série do periférico
	 * @throws ExcecaoErroComunicacao Erro de comunicação com o periférico ou erro genérico
	 */
	protected abstract String implObterNumeroSerie ()
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Este método deve ser chamado pelas subclasses para indicar qual o
	 * tamanho máximo da linha de texto para a impressora em questão
	 *
	 * @param tamanho Tamanho máximo da linha de texto
	 */
	protected void setTamanhoMaximoLinhaTexto (int tamanho)
	{
		// The value is stored as given, without checking; until a subclass calls this, the maximum
		// line length is 0.
		this.tamanhoMaximoLinhaTexto = tamanho;
	}

// ----------------------------------------------------------------

	/**
	 * Obtém o tamanho máximo da linha de texto suportado pelo periférico,
	 * conforme informado pela classe que o implementa.
	 *
	 * @return Tamanho máximo da linha
	 */
	public int getTamanhoMaximoLinhaTexto ()
	{
		return (this.tamanhoMaximoLinhaTexto);
	}

// ----------------------------------------------------------------

	/**
	 * Habilita a bufferizaçào dos dados de impressão.
	 *
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	public synchronized void habilitarBufferizacaoImpressao ()
		throws ExcecaoErroImpressora
	{
		// Se a bufferização já estiver habilitada, não faz nada
		if (bufferizarImpressao)
			return;

		// Exclui algum arquivo temporário antigo
		if (arqTmpBufImp.exists())
			arqTmpBufImp.delete();
		
		//Cria o arquivo temporário utilizado para a bufferização
		try
		{
			// The file is recreated empty here. Any leftover data was deleted just above and is
			// never printed.
			arqTmpBufImp.createNewFile();
		}
		catch (IOException e)
		{
			CSIDebug.println (e);

			// A failure to create the file leaves bufferizarImpressao false, so output keeps going
			// straight to the printer.
			ExcecaoErroImpressora e1 = new ExcecaoErroImpressora ("PER999");
			e1.setComandoAceito(false);
			e1.setPodeReenviar(true);
			throw e1;
		}

		// The flag is set only after the file exists, so bufferizarDados never runs against a
		// missing file while enabled.
		bufferizarImpressao = true;
	}

// ----------------------------------------------------------------

	/**
	 * Desabilita a bufferização dos dados de impressão, imprimindo os dados bufferizados.
	 *
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	public synchronized void desabilitarBufferizacaoImpressao ()
		throws ExcecaoErroImpressora
	{
		desabilitarBufferizacaoImpressao (true);
	}

// ----------------------------------------------------------------

	/**
	 * Desabilita a bufferização dos dados de impressão, imprimindo os dados bufferizados.
	 *
	 * @param imprimeDados Se deve imprimir os dados bufferizados
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	public synchronized void desabilitarBufferizacaoImpressao (boolean imprimeDados)
		throws ExcecaoErroImpressora
	{
		// Se a bufferização não estiver habilitada não faz nada
		if (!bufferizarImpressao)
			return;

		// State problems here are only logged. Buffering is still turned off and the file is still
		// printed or discarded.
		try
		{
			// O estado da impressora é verificado para avisar o POS
			// sobre problemas, mas essa mensagem não deve afetar a 
			// desabilitação da impressão
			verificarEstadoImpressora(true);
		}
		catch (ExcecaoErroImpressora e)
		{
			CSIDebug.println(e);
		}

		// The flag is cleared before the buffered file is printed. With it cleared,
		// bufferizarDados returns at once, so flushed bytes are not appended back to the same file
		// while it is being read.
		bufferizarImpressao = false;

		// Imprimir o arquivo com a bufferização feita até o momento
		if (arqTmpBufImp.exists())
		{
			// When imprimeDados is false (cancelarBufferizacaoImpressao), the buffered bytes are
			// dropped without reaching the printer.
			if (imprimeDados)
				imprimirArquivo(arqTmpBufImp);

			// Remover o arquivo temporário
			arqTmpBufImp.delete();
		}
	}

// ----------------------------------------------------------------

	/**
	 * Desabilita a bufferização dos dados de impressão, sem imprimir os dados bufferizados.
	 *
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	public synchronized void cancelarBufferizacaoImpressao ()
		throws ExcecaoErroImpressora
	{
		desabilitarBufferizacaoImpressao (false);
	}

// ----------------------------------------------------------------

	/**
	 * Carrega arquivo em stream de dados e o envia para a impressora aos blocos.
	 *
	 * @param arquivo Arquivo a ser enviado
	 * @throws ExcecaoErroParametro O arquivo não existe
	 * @throws ExcecaoErroComunicacao Algum erro ocorreu na transmissão dos dados
	 */
	public synchronized void imprimirArquivo (File arquivo)
		throws ExcecaoErroImpressora
	{
		/*
		 * Verifica o estado da impressora antes de enviar a informação de
		 * impressão
		 */
		verificarEstadoImpressora(false);

		//Tenta abrir o arquivo para leitura de dados
		RandomAccessFile raf = null;

		try
		{
			raf = new RandomAccessFile (arquivo, "r");

			byte [] buf = new byte [TAM_MAX_BLOCO];

			int nBytes = 0;
			do
			{
				// read returns -1 only at end of file, which ends the loop. A zero-byte read sends
				// nothing and reads again.
				nBytes = raf.read (buf);

				if (nBytes > 0)
				{
					// O último bloco pode não ficar com tamanho máximo
					enviarDados (buf, 0, nBytes);
					// The wait is sized by the bytes of this block only, so the last, shorter
					// block waits less.
					esperarProcessamento(nBytes);
				}
		
			}
			while (nBytes >= 0);
		}
		catch (IOException e)
		{
			CSIDebug.println (e);

			ExcecaoErroImpressora e1 = new ExcecaoErroImpressora ("PER997");
			e1.setComandoAceito(false);
			e1.setPodeReenviar(true);
			throw e1;
		}
		catch (ExcecaoErroImpressora e)
		{
			// Printer errors raised while sending the file are re-marked as not accepted and
			// resendable before being rethrown.
			e.setComandoAceito(false);
			e.setPodeReenviar(true);

			throw e;
		}
		finally
		{
			if (raf != null)
			{
				// Close failures are ignored so that they cannot replace the exception already
				// being thrown.
				try { raf.close(); } catch (Exception e) { }
			}
		}
	}

// ----------------------------------------------------------------

	/**
	 * Faz uma pausa para fazer com que a impressora tenha tempo para realizar toda a 
	 * impressão dos dados enviados.
	 */
	private void esperarProcessamento (int nBytes)
	{
		try
		{
			// Wait time grows with block size: 2048 bytes × 0.1367 gives 279.96, truncated to 279
			// ms, while 500 bytes gives 68 and is raised to the 100 ms floor.
			int espera = (new Double(nBytes * TEMPO_BASE_ESPERA_IMPRESSAO)).intValue();
			//Deixa uma espera mínima de 100 ms
			if (espera < 100)
				espera = 100;

			// An interrupt only shortens this pause. The interrupted flag is not restored, and the
			// caller goes on sending the next block.
			Thread.sleep(espera);
		}
		catch (InterruptedException e)
		{
			//NADA
		}
	}

// ----------------------------------------------------------------

	/**
	 * Grava no arquivo temporário de dados de impressão dados que foram gerados para 
	 * serem impressos, mas cuja impressão foi bufferizada.
	 * 
	 * @param dados Array com os dados para impressão
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	protected void bufferizarDados (byte [] dados)
		throws ExcecaoErroImpressora
	{
		bufferizarDados(dados, 0, dados.length);
	}

// ----------------------------------------------------------------

	/**
	 * Grava no arquivo temporário de dados de impressão dados que foram gerados para 
	 * serem impressos, mas cuja impressão foi bufferizada.
	 * 
	 * @param dados Array com os dados para impressão
	 * @param inicio Índice do array a partir de onde se quer ler dados
	 * @param qtd Quantidade de bytes que se quer bufferizar
	 * @throws ExcecaoErroImpressora Erro na impressora
	 */
	protected void bufferizarDados (byte [] dados, int inicio, int qtd)
		throws ExcecaoErroImpressora
	{
		// Se a bufferização não estiver habilitada, não faz nada
		if (!bufferizarImpressao)
			return;

		//Verificação dos parâmetros
		if ((dados == null) || (inicio > dados.length) || (qtd < 0) ||
		    (qtd > dados.length - inicio))
		{
			// Invalid ranges are only logged and return without writing. They do not throw, unlike
			// enviarDados.
			CSIDebug.println(logSrc + "::bufferizarDadosImpressao() -> " +
					"erro nos parametros!");
			return;
		}
		//Se não tiver dados, não faz nada
		if (dados.length == 0)
			return;

		// Criar o arquivo temporário e gravar os dados bufferizados no mesmo
		RandomAccessFile raf = null;
		try
		{
			// The file is opened and closed on every call, so no handle stays open between writes.
			raf = new RandomAccessFile(arqTmpBufImp, "rw");

			// Each call appends to the end of the file, so data accumulates across calls until
			// buffering is disabled.
			raf.seek(raf.length());

			raf.write(dados, inicio, qtd);
		}
		catch (IOException e)
		{
			CSIDebug.println (e);

			ExcecaoErroImpressora e1 = new ExcecaoErroImpressora ("PER999");
			e1.setComandoAceito(false);
			e1.setPodeReenviar(true);
			throw e1;
		}
		finally
		{
			if (raf != null)
			{
				try { raf.close(); } catch (Exception e) { }
			}
		}
	}

// ----------------------------------------------------------------

	/**
	 * Processa um script que deve conter comandos para impressora 
	 *
	 * @param nomeArq Nome do arquivo que contém o script com os comando para a impressora 
	 * @param dic Dicionário de dados que pode ser utilizado para interpretar o script 
	 * @throws ExcecaoErroParametro Parâmetros incorretos
	 * @throws ExcecaoErroComunicacao Erro genérico
	 * @throws ExcecaoErroTampaAberta A tampa da gaveta está aberta
	 * @throws ExcecaoErroImpressoraOffline A impressora está off-line
	 * @throws ExcecaoErroImpressoraOcupada A impressora está ocupada
	 * @throws ExcecaoErroProblemasPapel A impressora não tem papel
	 */
	public void imprimirScript (String nomeArq, Dicionario dic)
		throws ExcecaoErroImpressora
	{
		String logMsg = logSrc + "imprimirScript() -> ";

		// A blank name (after trim) or a missing dictionary is rejected with PER760 before the
		// printer is queried.
		if ((nomeArq == null) || (nomeArq.trim().equals("")) || (dic == null))
			throw new ExcecaoErroImpressora("PER760");

		// Verificar o estado da impressora antes de enviar qualquer informação
		verificarEstadoImpressora(false);

		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		try
		{
			// The script output is fully built in memory before any byte is sent. A script error
			// therefore sends nothing to the printer.
			is.processarScript(nomeArq, dic, baos);
		}
		catch (ExcecaoInterpretadorScript e)
		{
			CSIDebug.println(logMsg + "erro processando script '" + nomeArq + "'!");

			// Script errors are marked as not resendable, because resending the same script would
			// fail the same way.
			ExcecaoErroImpressora ei = new ExcecaoErroImpressora("PER83",e.getMessage());
			ei.setComandoAceito(false);
			ei.setPodeReenviar(false);
			
			throw ei;
		}

		//Gerar a sequência de bytes para enviar para a impressora
		byte dados[] = baos.toByteArray();

		//Enviar a informação para impressão
		int desloc, tamBloco;
		// The data is sent in blocks of at most TAM_MAX_BLOCO, with a pause after each one. For
		// example, 5000 bytes go as 2048, 2048 and 904.
		for (desloc = 0; desloc < dados.length; desloc += tamBloco)
		{
			tamBloco = (dados.length - desloc) > TAM_MAX_BLOCO ? TAM_MAX_BLOCO : (dados.length - desloc);
			enviarDados(dados, desloc, tamBloco);

			esperarProcessamento(tamBloco);
		}
	}

// ----------------------------------------------------------------

	/**
	 * Obtem o valor atual do parâmetro 'quantidade de linhas por polegada'.
	 * 
	 * @return Valor atual do parâmetro.
	 */
	public int getQuantidadeLinhasPorPolegada ()
	{
		return (this.quantidadeLinhasPorPolegada);
	}

// ----------------------------------------------------------------

	/**
	 * Configura o valor do parâmetro 'quantidade de linhas por polegada'.
	 * 
	 * @param nlpp Valor a ser configurado no parâmetro.
	 * @throws ExcecaoErroParametro O parâmetro foi inválido.
	 * @throws ExcecaoErroComunicacao Erro de comunicação.
	 * @throws ExcecaoErroImpressora Erro de impressora.
	 */
	public void setQuantidadeLinhasPorPolegada (int nlpp)
		throws ExcecaoErroImpressora
	{
		/*
		 * Delega para método interno
		 */
		implSetQuantidadeLinhasPorPolegada (nlpp);

		/*
		 * Caso o comando tenha sido executado com êxito,
		 * atualize a informação atual
		 */
		this.quantidadeLinhasPorPolegada = nlpp;
	}
	
// ----------------------------------------------------------------

	/**
	 * Configura o valor do parâmetro 'quantidade de linhas por polegada'.
	 * 
	 * @param nlpp Valor a ser configurado no parâmetro.
	 * @throws ExcecaoErroParametro O parâmetro foi inválido.
	 * @throws ExcecaoErroComunicacao Erro de comunicação.
	 * @throws ExcecaoErroImpressora Erro de impressora.
	 */
	protected abstract void implSetQuantidadeLinhasPorPolegada (int nlpp)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Verifica o estado da impressora e, caso haja algum erro conhecido, dispara a exceção 
	 * adequada.
	 * 
	 * @param forcar Se deve forçar a leitura do estado
	 * @throws ExcecaoErroImpressora Erro de impressora ou comunicação
	 */
	private void verificarEstadoImpressora(boolean forcar)
		throws ExcecaoErroImpressora
	{
		ExcecaoErroImpressora e = null;

		// Verificar o estado da impressora antes de enviar 
		// qualquer informação para impressão
		long status = implObterEstado(forcar);		
		// The whole status value is compared to 1 and to 4. Any other value, including these bits
		// combined with others, raises nothing here.
		if (status == 1L) //Tampa aberta
			e = new ExcecaoErroTampaAberta("PER722",true);
		else if (status == 4L) //Problemas papel
			e = new ExcecaoErroProblemasPapel("PER724",true);

		if (e != null)
		{
			// Exceptions thrown from here are marked as not accepted and safe to resend.
			e.setComandoAceito(false);
			e.setPodeReenviar(true);
			throw e;
		}
	}
	
// ----------------------------------------------------------------

	/**
	 * Método implementado pelas subclasses para imprimir uma imagem a partir de um stream.
	 * 
	 * @param byteArrayInputStream Stream com a imagem
	 * @throws ExcecaoErroImpressora Erros de impressora
	 */
	protected abstract void implPrintImage(ByteArrayInputStream byteArrayInputStream)
		throws ExcecaoErroImpressora;

// ----------------------------------------------------------------

	/**
	 * Envia uma imagem para ser impressa na impressora não fiscal.
	 * 
	 * @param byteArrayInputStream Stream com a imagem
	 * @throws Exception Erro de impressora ou comunicação
	 */
	public synchronized void printImage(ByteArrayInputStream byteArrayInputStream)
		throws Exception
	{
		if (byteArrayInputStream == null)
			throw new ExcecaoErroImpressora ("PER760");

		verificarEstadoImpressora(false);

		implPrintImage(byteArrayInputStream);
	}	
	
	/**
	 * Converte um arquivo de imagem em um array de bytes.
	 * 
	 * @param image Imagem a ser convertida.
	 * @return array de bytes.
	 * @throws IOException Erro de leitura do arquivo de imagem
	 */
	public static byte[] imageToByte(String image) throws IOException	
	{
		InputStream is = null;
		byte[] buffer = null;
		
		is = new FileInputStream(image);		
		// The buffer size comes from available(), and a single read fills it. The whole image is
		// held in memory.
		buffer = new byte[is.available()];		
		is.read(buffer);
		is.close();
		return buffer;
	}

	//Para testes
	static Class stringClass;
	static Class loadClass (String nomeClasse) {
		try {
			return Class.forName(nomeClasse);
		} catch(ClassNotFoundException e) {
			// A missing class is turned into an Error, so callers need no checked exception
			// handling.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

}
