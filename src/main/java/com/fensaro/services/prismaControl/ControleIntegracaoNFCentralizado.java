package com.fensaro.services.prismaControl;

import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.DefinidoraDetalhe;
import com.fensaro.components.sdi.processadorInformacoes.saidaInformacoes.GeracaoPortaSaida;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.Hora;
import com.fensaro.info.parametrizacoes.ConfComponente;
import com.fensaro.info.parametrizacoes.ConjuntoConfComponente;
import com.fensaro.info.parametrizacoes.ExcecaoNumeroComponenteInvalido;
import com.fensaro.info.parametrizacoes.ExcecaoTipoComponenteInvalido;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosArquivo;
import com.fensaro.info.sdi.interfacesEntradaSaida.AtributosEntradaSaida;
import com.fensaro.info.sdi.layouts.DetalheSDI;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.transacoes.Transacao;
import com.fensaro.services.comm.stringMessagesComm.Internet;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.sdi.ExcecaoNaoOcorreProcessamento;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoProgramaCobol;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoServico;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.util.Enumeration;
import java.util.Vector;

public class ControleIntegracaoNFCentralizado extends ControleIntegracaoNF {

	/**
	 * Define o detalhe da transação criado pela SDI. Objeto encapsulado por esta propriedade.
	 * 
	 */
	private class DefinidoraDetalheTransacao implements DefinidoraDetalhe {
		DefinidoraDetalheTransacao() {
			super();
		}

		/**
		 * Cancelled transactions are turned into ExcecaoNaoOcorreProcessamento("PR01") so no
		 * detail is produced for them; any other transaction gets its detail array back unchanged.
		 */
		public DetalheSDI[] avaliaDetalhe(Object o, DetalheSDI[] d) throws ExcecaoNaoOcorreProcessamento {
			if (!avaliaTrans(o)) {
				return d;
			} else
				throw new ExcecaoNaoOcorreProcessamento("PR01");
		}
	}
	private DefinidoraDetalheTransacao defDetTrans;

	/**
	 * Objeto que referencia a classe java.lang.Runtime. Objetivo desta propriedade é poder executar um 
	 * comando externo na JVM como se fosse feito na linha de comando
	 * 
	 */
	private Runtime comando;

	private GeracaoPortaSaida gps;

	private ChaveString chaveLayout;

	public static final String NOME_BASE_TV = "TransVenda.txt";

	/**
	 * Variável que flaga se o o arquivo tem o nome fixo
	 */
	private boolean geraArqBase;

	private Internet commCobol;

	/**
	 * Variável que recebe a linha do arquivo de pergunta
	 */
	private String linhaArqPerg;

	/**
	 * Variável que indica o componente 
	 */
	private String componenteTransacao = null;

	/**
	 * Variável que indica a data da transação
	 */
	private Data dataTransacao = null;

	/**
	 * Variável que indica o numero sequencial de unico de transação
	 */
	private String nsuTransacao = null;

	/**
	 * Variável que Indica o número do cupom
	 */
	private String cuponTransacao = null;

	/**
	 * Coleção de Componentes do Prisma
	 */
	private ConjuntoConfComponente comps;

	/**
	 * Coleção de Número de ENFs
	 */
	private Vector numerosENF = new Vector();

	/**
	 * Atributo que indica que a thread está em funcionamento ou não
	 */
	private boolean emFuncionamento = true;

	/**
	 * Variavel que define tempo que a thread vai dormir. A informação vem das parametrizações 
	 */
	private int tSleep;

	public ControleIntegracaoNFCentralizado(ConjuntoConfComponente componentes, ParametrosGP parametroGP) throws ExcecaoInicializacaoServico {

		super(componentes, parametroGP);
		// comps must be set before listaCompNF runs, because that method iterates it; moving this
		// line below the call would fail on a null set.
		comps = componentes;

		CSIDebug.println("** ControleIntegracaoNF: Construtor: buscando listaCompNF... ", Integer.MAX_VALUE);
		// The NF component list is built once here, so components added to the configuration later
		// are not polled by run.
		listaCompNF();

		CSIDebug.println("** ControleIntegracaoNF: Construtor: inicializando comando cobol...", Integer.MAX_VALUE);
		// este comando é necessario para a JVM poder executar um programa cobol que está localizado o servidor
		comando = Runtime.getRuntime();
		// Pause between polling sweeps in run, in milliseconds, as passed to Thread.sleep.
		tSleep = getParametrosGP().getTimeToSleepNF();

	}

	/**
	 * Método que ativa o programe Cobol da NF
	 */
	private void ativaProgramaCobol(String programa) throws ExcecaoInicializacaoProgramaCobol {
		try {
			// executa o programa COBOL
			Process processo;
			// exec runs the command line as given, and waitFor blocks this thread until the
			// external program ends, so a slow program delays the whole polling sweep.
			processo = comando.exec(programa);
			int resultado = processo.waitFor();
			// Success needs both an exit code of 0 and no bytes waiting on the error stream when
			// the check is made; either condition alone gives GWPR0142.
			if (resultado == 0) {
				// testa se não ocorreram erros na execução do programa cobol
				InputStream erros = processo.getErrorStream();
				int qtdErros = erros.available();
				if (qtdErros != 0) {
					throw new ExcecaoInicializacaoProgramaCobol("GWPR0142");
				}
			} else {
				throw new ExcecaoInicializacaoProgramaCobol("GWPR0142");
			}
		} catch (FileNotFoundException e) {
			// FileNotFoundException is a subclass of IOException, so it must be caught first to
			// keep its own code GWPR0086.
			throw new ExcecaoInicializacaoProgramaCobol("GWPR0086");
		} catch (IOException e) {
			throw new ExcecaoInicializacaoProgramaCobol("GWPR0045");
		} catch (InterruptedException e) {
			throw new ExcecaoInicializacaoProgramaCobol("GWPR0140");
		}
	}

	/**
	 * Returns true only for a transaction whose status is exactly "cancelada"; the comparison is
	 * case-sensitive and expects a non-null status.
	 */
	private boolean avaliaTrans(Object o) {
		boolean concelada = false;
		Transacao trans = (Transacao) o;

		if (trans.getStatus().equals("cancelada")) {
			CSIDebug.println("** ControleIntegracaoNFCentralizado: TRANSACAO CANCELADA ", Integer.MAX_VALUE);
			concelada = true;
		}
		return concelada;
	}

	private void criaArqResp(String numNF, String codigo) throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo {
		CSIDebug.println("** ControleIntegracaoNFCentralizado: criaArqResp: inicio ...", Integer.MAX_VALUE);

		// The response file name is "RLNF" plus the component number padded with '0' to three
		// characters. The SL question, SLG and RLG files follow the same padding rule.
		String nomeArq = "RLNF" + StringUtil.completaString(numNF, 3, '0', true);

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
		} catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoExiste("GWPR0014", e);
		}

		PrintWriter str = new PrintWriter(fos);
		BufferedWriter bstr = new BufferedWriter(str);

		try {
			// The answer code is always padded with '0' to 22 characters before it is written.
			bstr.write(StringUtil.completaString(codigo, 22, '0', false));
			bstr.newLine();
			bstr.close();
			fos.close();
		} catch (IOException e) {
			throw new ExcecaoAcessoArquivo("GWPR0015", e);
		}
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: criaArqResp - fim", 19);

	}

	private void criaArqSLG(String linha, String numNF) throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo {
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: criaArqSLG - INICIO :" + numNF, 19);
		// Any RLG left over from an earlier request is removed before the new question is written,
		// so leArquivoRLG cannot pick up a stale answer for this component.
		excluiRLG(numNF);

		String nomeArq = "SLG" + StringUtil.completaString(numNF, 3, '0', true);

		FileOutputStream fos;
		try {
			fos = new FileOutputStream(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
		} catch (FileNotFoundException e) {
			throw new ExcecaoArquivoNaoExiste("GWPR0014", e);
		}

		PrintWriter str = new PrintWriter(fos);
		BufferedWriter bstr = new BufferedWriter(str);

		try {
			bstr.write(linha);
			bstr.newLine();
			bstr.close();
			fos.close();
		} catch (IOException e) {
			throw new ExcecaoAcessoArquivo("GWPR0015", e);
		}
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: criaArqSLG - FIM", 19);

	}

	private void excluiPergunta(String numComp) {
		String nomeArq = "SLNF" + StringUtil.completaString(numComp, 3, '0', true);

		CSIDebug.println(
			"ControleIntegracaoNFCentralizado: excluiPergunta : Nome Arquivo: "
				+ this.getParametrosGP().getCaminhoNFFonte()
				+ File.separator
				+ nomeArq,
			19);
		// A missing file is not an error here; the boolean returned by delete is not checked.
		File arq = new File(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
		arq.delete();

	}

	private void excluiRLG(String numComp) {
		CSIDebug.println("ControleIntegracaoNFCentralizado: excluiRLG " + numComp, 19);
		String nomeArq = "RLG" + StringUtil.completaString(numComp, 3, '0', true);

		File arq = new File(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
		arq.delete();
	}

	public void geraTRVenda(Data dataTrans, String nsu, String componente) throws ExcecaoNaoLocal {
	}

	private AtributosEntradaSaida getAttrSaida(String idfAttr) {
		CSIDebug.println("** ControleIntegracaoNFCentralizado: getAttrSaida: Entrei ", Integer.MAX_VALUE);
		// When geraArqBase is false, no output attributes are produced and null is returned.
		if (geraArqBase) {
			AtributosArquivo atrArqSaida = new AtributosArquivo();
			CSIDebug.println(
				"ControleIntegracaoNFCentralizado.getAttrSaida : Caminho nota " + getParametrosGP().getCaminhoNFFonte(),
				Integer.MAX_VALUE);
			atrArqSaida.setCaminho(getParametrosGP().getCaminhoNFFonte() + File.separator);
			/* o id já aponta para o nome do arquivo formatado como necessário */
			atrArqSaida.setFileName(idfAttr);
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: getAttrSaida: atrArqSaida --> " + atrArqSaida.toString(),
				Integer.MAX_VALUE);
			return atrArqSaida;
		} else
			return null;
	}

	private String leArquivoRLG(String numNF) throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo {
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: leArquivoRLG - INICIO ", 19);
		String nomeArq = "";
		int cont = 0;
		String resp = "0";

		// este nome deve corresponder ao nome do arquivo criado pelo programa Cobol
		nomeArq = "RLG" + StringUtil.completaString(numNF, 3, '0', true);

		// le o arquivo criado pelo programa cobol refrente a resposta do envio da NF
		// se o arquivo ainda não estiver pronto aguarda o timeout configurado e tenta novamente
		CSIDebug.println(
			"ControleIntegracaoNFCentralizado: leArquivoRLG : Nome Arquivo: "
				+ this.getParametrosGP().getCaminhoNFFonte()
				+ File.separator
				+ nomeArq,
			19);

		// Makes at most four attempts. A missing file sets the answer to "1" and sleeps
		// getTimeoutRLG() before the next try, and the fourth failure also sleeps. With a timeout
		// of 500 ms, a file that never appears costs about 2 s and returns "1".
		while (cont < 4) {
			try {
				FileReader fr = new FileReader(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
				BufferedReader br = new BufferedReader(fr);
				// Only the first line is used. An empty file gives null here, and that null is
				// returned as the answer.
				resp = br.readLine();
				br.close();
				CSIDebug.println("ControleIntegracaoNFCentralizado: sendMessageNF  :Hora Que leu RLG --> " + (new Hora()).horaToString(), 19);
				// The answer file is deleted as soon as it is read, so each RLG is consumed once.
				excluiRLG(numNF);
				break;
			} catch (FileNotFoundException e1) {
				CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: leArquivoRLG - FileNotFoundException", 19);
				resp = "1";
				if (cont < 4) {
					try {
						Thread.sleep(getParametrosGP().getTimeoutRLG());
						CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: leArquivoRLG - cont " + cont, 19);
						cont++;
					} catch (InterruptedException e) {
					}
				}
			} catch (IOException e) {
				CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: leArquivoRLG - IOException", 19);
				resp = "1";
				// Read errors other than a missing file end the retries at once.
				throw new ExcecaoAcessoArquivo("GWPR0015", e);
			}
		}
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: leArquivoRLG - FIM ", 19);

		return resp;
	}

	/**
	 * le os dados contidos no arquivo (SL) da pergnta enviada pelo PDV da NF.
	 * nas posições específicas recupera os dados referentes aos atributos:
	 * 		componenteTransacao,
	 * 		dataTransacao,
	 * 		nsuTransacao e
	 * 		cuponTransacao
	 *  
	 * @throws FileNotFoundException   -- Algum problema ao abrir o arquivo, ou linha em branco.
	 * @throws ExcecaoAcessoArquivo    -- Algum problema ao manipular o arquivo.
	 * @throws ExcecaoDadoInvalido     -- ocorre quando a data contida na linha não é válida
	 */
	private void leDadosPergunta(String numComp) throws FileNotFoundException, ExcecaoAcessoArquivo, ExcecaoDadoInvalido {
		String nomeArq = "SLNF" + StringUtil.completaString(numComp, 3, '0', true) ;
		FileReader fr = new FileReader(this.getParametrosGP().getCaminhoNFFonte() + File.separator + nomeArq);
		BufferedReader br = new BufferedReader(fr);

		// Recebe a linha que possui as informações PDV
		try {
			linhaArqPerg = br.readLine();
			// Closing the FileReader releases the file that the BufferedReader wraps.
			fr.close();
		} catch (IOException e) {
			throw new ExcecaoAcessoArquivo("GWPR0015", e);
		}

		CSIDebug.println(
			"** ControleIntegracaoNFCentralizado: leDadosPergunta: Vou testar se linha é branco " + linhaArqPerg,
			Integer.MAX_VALUE);

		// The line is fixed-width: chars 0-2 year, 2-4 month, 4-6 day, 6-9 component, 9-15 NSU,
		// 15-21 coupon. It must hold at least 21 characters.
		if (linhaArqPerg != null && !linhaArqPerg.trim().equals("")) {

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: cuponTransacao --> "
					+ linhaArqPerg.substring(15, 21),
				Integer.MAX_VALUE);

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: componenteTransacao Vou Atribuir:"
					+ linhaArqPerg.substring(6, 9),
				Integer.MAX_VALUE);

			/* o componente é uma string */
			componenteTransacao = String.valueOf(Integer.parseInt(linhaArqPerg.substring(6, 9)));

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: Ano --> "
					+ Integer.parseInt(linhaArqPerg.substring(0, 2)),
				Integer.MAX_VALUE);

			// The year is read with only two digits and passed to Data as is.
			int ano = Integer.parseInt(linhaArqPerg.substring(0, 2));

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: Mes --> "
					+ Integer.parseInt(linhaArqPerg.substring(2, 4)),
				Integer.MAX_VALUE);

			int mes = Integer.parseInt(linhaArqPerg.substring(2, 4));

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: Dia --> "
					+ Integer.parseInt(linhaArqPerg.substring(4, 6)),
				Integer.MAX_VALUE);

			int dia = Integer.parseInt(linhaArqPerg.substring(4, 6));
			try {
				dataTransacao = new Data(dia, mes, ano);
				CSIDebug.println(
					"** ControleIntegracaoNFCentralizado: leDadosPergunta: Data --> " + dataTransacao,
					Integer.MAX_VALUE);
			} catch (ExcecaoLocal e) {
				// An impossible date is reported as ExcecaoDadoInvalido, so processaListaENFs
				// answers "2" for it.
				throw new ExcecaoDadoInvalido("GWPR0062", e);
			}

			nsuTransacao = linhaArqPerg.substring(9, 15);
			cuponTransacao = linhaArqPerg.substring(15, 21);

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: dataTransacao --> "
					+ dataTransacao.dataToString(),
				Integer.MAX_VALUE);

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: componenteTransacao --> "
					+ componenteTransacao,
				Integer.MAX_VALUE);

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: nsuTransacao --> " + nsuTransacao,
				Integer.MAX_VALUE);

			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: cuponTransacao --> " + cuponTransacao,
				Integer.MAX_VALUE);

		} else {
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: leDadosPergunta: linha em branco tento outra vez ",
				Integer.MAX_VALUE);
			// A blank or empty question is reported as file-not-found on purpose. The caller then
			// writes no answer and keeps the question file, so it is read again on the next sweep.
			throw new FileNotFoundException();
		}
	}

	/**
	 * Método que testa a lista de componentes configurados e monta uma tabela com os numeros de componentes 
	 * que tem notas fiscais
	 */
	private void listaCompNF() {
		CSIDebug.println("** ControleIntegracaoNFCentralizado: listaCompNF: inicio ", Integer.MAX_VALUE);
		ConfComponente componente = new ConfComponente();
		CSIDebug.println("** ControleIntegracaoNFCentralizado: listaCompNF: vAI P/ WHILE ", Integer.MAX_VALUE);
		Enumeration en = comps.elementos();
		CSIDebug.println(
			"** ControleIntegracaoNFCentralizado: listaCompNF: Qtd Comps  " + comps.tamanho(),
			Integer.MAX_VALUE);
		while (en.hasMoreElements()) {
			componente = (ConfComponente) en.nextElement();
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: listaCompNF: É prisma " + componente.getComponentePrisma(),
				Integer.MAX_VALUE);
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: listaCompNF: É NF " + componente.getTipo().equals("06"),
				Integer.MAX_VALUE);

			// Only components that are both Prisma components and of type "06" are monitored for
			// questions.
			if (componente.getComponentePrisma() == true && componente.getTipo().equals("06")) {
				CSIDebug.println("** ControleIntegracaoNFCentralizado: listaCompNF: Inclui na lista de NF", Integer.MAX_VALUE);

				/* Inclui o número do componente de NF a lista "numerosENF" para
				 * a monitoração de NF */
				numerosENF.addElement(componente.getNumeroComponente());
			}
		}
		CSIDebug.println("** ControleIntegracaoNFCentralizado: listaCompNF: Fim ", Integer.MAX_VALUE);
	}

	/**
	 * Método principal da Aplicação. Testa a thread com um conjunto fixo de componentes.
	 * @param args
	 */
	public static void main(String[] args) {
		ParametrosGP paramGP = new ParametrosGP();

		try {
			paramGP = new ParametrosGP();
			CSIDebug.println(
				"** ControleIntegracaoNF: main: caminho da Nota Fiscal --> " + paramGP.getCaminhoNFDestino(),
				Integer.MAX_VALUE);
		} catch (Exception e1) {
			CSIDebug.println("** ControleIntegracaoNF: Problema", Integer.MAX_VALUE);
		}

		CSIDebug.println("** ControleIntegracaoNF: main: início ", Integer.MAX_VALUE);

		CSIDebug.println("** ControleIntegracaoNF: main: confComp1 ", Integer.MAX_VALUE);
		ConfComponente confComp1 = new ConfComponente();
		confComp1.setComponentePrisma(true);
		try {
			confComp1.setTipo("06");
		} catch (ExcecaoTipoComponenteInvalido e) {
		}
		try {
			confComp1.setNumeroComponente("91");
		} catch (ExcecaoNumeroComponenteInvalido e) {
		}

		CSIDebug.println("** ControleIntegracaoNF: main: confComp2 ", Integer.MAX_VALUE);
		ConfComponente confComp2 = new ConfComponente();

		confComp2.setComponentePrisma(false);
		try {
			confComp2.setTipo("01");
		} catch (ExcecaoTipoComponenteInvalido e1) {
		}
		try {
			confComp2.setNumeroComponente("14");
		} catch (ExcecaoNumeroComponenteInvalido e1) {
		}

		CSIDebug.println("** ControleIntegracaoNF: main: confComp2 ", Integer.MAX_VALUE);
		ConfComponente confComp3 = new ConfComponente();
		confComp3.setComponentePrisma(false);
		try {
			confComp3.setTipo("01");
		} catch (ExcecaoTipoComponenteInvalido e2) {
		}
		try {
			confComp3.setNumeroComponente("1");
		} catch (ExcecaoNumeroComponenteInvalido e2) {
		}

		ConfComponente confComp4 = new ConfComponente();
		confComp4.setComponentePrisma(true);
		try {
			confComp4.setTipo("06");
		} catch (ExcecaoTipoComponenteInvalido e3) {
		}
		try {
			confComp4.setNumeroComponente("92");
		} catch (ExcecaoNumeroComponenteInvalido e3) {
		}

		CSIDebug.println("** ControleIntegracaoNF: main: ConjuntoComponente ", Integer.MAX_VALUE);
		ConjuntoConfComponente conjuntoConfComp = new ConjuntoConfComponente();
		try {
			conjuntoConfComp.inclui(confComp1);
			conjuntoConfComp.inclui(confComp2);
			conjuntoConfComp.inclui(confComp3);
			conjuntoConfComp.inclui(confComp4);
		} catch (ExcecaoObjetoJaExistente e3) {
		}

		CSIDebug.println(
			"** ControleIntegracaoNF: main: ConfComp " + confComp1.getChave().toString(),
			Integer.MAX_VALUE);
		CSIDebug.println(
			"** ControleIntegracaoNF: main: ConfComp " + confComp2.getChave().toString(),
			Integer.MAX_VALUE);
		CSIDebug.println(
			"** ControleIntegracaoNF: main: ConfComp " + confComp3.getChave().toString(),
			Integer.MAX_VALUE);
		CSIDebug.println(
			"** ControleIntegracaoNF: main: ConfComp " + confComp4.getChave().toString(),
			Integer.MAX_VALUE);

		CSIDebug.println("** ControleIntegracaoNF: main: ParametrosGP ", Integer.MAX_VALUE);

		ControleIntegracaoNF contIntNF = null;
		try {
			CSIDebug.println("** ControleIntegracaoNF: main: ControleIntegracaoNF ", Integer.MAX_VALUE);
			contIntNF = new ControleIntegracaoNF(conjuntoConfComp, paramGP);
		} catch (Exception e4) {
			CSIDebug.println(
				"** ControleIntegracaoNF: main: problema no Construtor ControleIntegracaoNF " + e4,
				Integer.MAX_VALUE);
		}

		CSIDebug.println("** ControleIntegracaoNF: main: Start ", Integer.MAX_VALUE);

		contIntNF.start();

	}

	private void processaListaENFs(String numCompNF) {

		boolean processa = true;
		String codResp = "0";

		try {

			leDadosPergunta(numCompNF);

			// For a Prisma component nothing is sent, and the answer written below stays "0".
			if (testaComponentePrisma(componenteTransacao)) {

				// O caso este componente faz parte do complexo prisma que será utilizada da mesma forma a
				// comunicação existente até o memento	
				CSIDebug.println("** ControleIntegracaoNFCentralizado: processaListaENFs: É Componente Prisma" + numCompNF, Integer.MAX_VALUE);

			} else {

				CSIDebug.println("** ControleIntegracaoNFCentralizado: processaListaENFs: Não é Componente Prisma" + numCompNF, Integer.MAX_VALUE);

				// processaTRVenda runs before the message is sent, so an ExcecaoNaoLocal from it
				// skips sendMessageNF and answers "1".
				processaTRVenda();

				//
				//tenta conexão com o serviço de NF
				//
				codResp = sendMessageNF(linhaArqPerg, numCompNF);
				CSIDebug.println(
					"prismaControl.ControleIntegracaoNFCentralizado : processaListaENFs :  codResp " + codResp,
					Integer.MAX_VALUE);

			}
		} catch (FileNotFoundException e1) {
			// lida com a condição quando o arquivo de pergunta não é encontrado.
			// esta condição fica por aqui e não desce para a sessão crítica por conta de
			//erro de comunicação.
			processa = false;
		} catch (ExcecaoDadoInvalido e3) {
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: processaListaENFs: ExcecaoDadoInvalido: " + numCompNF,
				Integer.MAX_VALUE);
			codResp = "2";
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErrorListener().gravaErro(
				numCompNF,
				"leDadosPergunta(String)",
				"run()",
				this.getClass().getName(),
				"GWPR0062",
				"Data da transação inválida",
				e3);
		} catch (ExcecaoLocal e) {
			//exceção local impede comunicação com o serviço de NF
			//por outro lado, como não conseguiu enviar o arquivo, não precisa mais ser tratado
			//mas precisa ser logado para análise futura
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErrorListener().gravaErro(
				numCompNF,
				"processaListaENFs(String numCompNF)",
				"run()",
				this.getClass().getName(),
				"GWPR0015",
				"",
				e);
		} catch (ExcecaoNaoLocal e4) {
			// Os dados estão corretos nas esta exceção trata dos problemas que são gerados a partir
			// da camada de saida, então esta exceção pode gerar algum erro critico.
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: processaListaENFs: ExcecaoNaoLocal: " + numCompNF,
				Integer.MAX_VALUE);
			codResp = "1";
			System.out.println("__________________________________________________");
			System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
			System.out.println("__________________________________________________");
			getErrorListener().gravaErro(
				numCompNF,
				"processaTRVenda()",
				"run()",
				this.getClass().getName(),
				"GWPR0061",
				"Problema na criação do arquivo pele SDI.",
				e4);

		}

		// Answer codes: "0" for a normal or Prisma component, "1" for an output-layer failure, "2"
		// for an invalid date, or whatever sendMessageNF returned.
		if (processa) {
			try {
				CSIDebug.println(
					"** ControleIntegracaoNFCentralizado: processaListaENFs:  Cria Arqu Resp com Valor :" + codResp,
					Integer.MAX_VALUE);
				criaArqResp(numCompNF, codResp);
			} catch (ExcecaoArquivoNaoExiste e2) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				getErrorListener().gravaErro(
					numCompNF,
					"criaArqResp(numCompNF,codResp)",
					"run()",
					this.getClass().getName(),
					"GWPR0015",
					"Problema de acesso ao arquivo de Resposta",
					e2);

			} catch (ExcecaoAcessoArquivo e) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				getErrorListener().gravaErro(
					numCompNF,
					"criaArqResp(numCompNF,codResp)",
					"run()",
					this.getClass().getName(),
					"GWPR0016",
					"Arquivo de Resposta não exixte",
					e);

			}
			CSIDebug.println("** ControleIntegracaoNFCentralizado: processaListaENFs:  Exclui arquivo 0", Integer.MAX_VALUE);
			// The question is deleted even when writing the answer failed, so the same question is
			// never processed twice.
			excluiPergunta(numCompNF);

		}

	}

	private void processaTRVenda() throws ExcecaoNaoLocal {
	}

	/**
	 * Método que implementa a Thread da classe. Enquanto estiver em funcionamento, processa a pergunta 
	 * de cada componente de NF e dorme o tempo parametrizado entre as varreduras.
	 */
	public void run() {
		CSIDebug.println(
			"** ControleIntegracaoNFCentralizado: run: numerosENF.size() : " + numerosENF.size(),
			Integer.MAX_VALUE);
		// The loop runs until emFuncionamento becomes false. An interrupt during the sleep is
		// ignored, so it does not stop the thread.
		while (this.emFuncionamento) {
			//controla o loop dor entre os números de NF
			for (int i = 0; i < numerosENF.size(); i++) {
				String numNF = (String) numerosENF.elementAt(i);

				processaListaENFs(numNF);
			}
			try {
				CSIDebug.println(
					"** ControleIntegracaoNFCentralizado: run: Vou Dormir por : " + tSleep,
					Integer.MAX_VALUE);
				Thread.sleep(tSleep);
			} catch (InterruptedException e) {
			}
		}
	}

	/**
	 * Cria o arquivo contendo a pergunta (enviada pelo PDV) para o Cobol, executa o programa Cobol
	 * e lê a resposta gerada por ele.
	 * 
	 * @param String 	pergunta	linha da pergunta enviada pelo PDV.
	 * @param String 	numNF		número de identificação da NF.
	 * @return String 	resposta lida do arquivo RLG
	 * @throws ExcecaoLocal	("GWPR0014") se houve problemas de I/O.
	 * @throws ExcecaoLocal	("GWPR0015") quando houver problemas de acesso ao arquivo
	 * @throws ExcecaoLocal	("GWPR0140") quando a execução do programa COBOL for interrompida
	 * @throws ExcecaoLocal	("GWPR0142") quando houver erros durante a execução do programa COBOL
	 * @throws ExcecaoInicializacaoProgramaCobol	("GWPR0086") quando houver problemas de I/O na tentativa de execução do programa COBOL
	 * @throws ExcecaoLocal	("GWPR0045") quando houver erro de I/O na execução do programa COBOL
	*/

	private String sendMessageNF(String pergunta, String numNF) throws ExcecaoLocal {
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: sendMessageNF - inicio" + pergunta, 19);
		String resp = "";
		try {
			// The order matters: the question is written to SLG, then the external program is run,
			// then its RLG answer is read. Reading before the program ends would only find a
			// missing file.
			criaArqSLG(pergunta, numNF);
			CSIDebug.println("ControleIntegracaoNFCentralizado: sendMessageNF  :Hora Que Chama Prog COBOL --> " + (new Hora()).horaToString(), 19);
			ativaProgramaCobol("NOTA.BAT");
			CSIDebug.println("ControleIntegracaoNFCentralizado: sendMessageNF  :Hora Que Volta do Prog COBOL --> " + (new Hora()).horaToString(), 19);
			resp = leArquivoRLG(numNF);
		} catch (ExcecaoArquivoNaoExiste e) {
			// These rethrows keep the specific exception types. The caller still sees them as
			// ExcecaoLocal.
			throw e;
		} catch (ExcecaoAcessoArquivo e) {
			throw e;
		}  catch (ExcecaoInicializacaoProgramaCobol e) {
			throw e;
		} 
		CSIDebug.println("PrismaControl ControleIntegracaoNFCentralizado: sendMessageNF - fim", 19);
		return resp;
	}

	private boolean testaComponentePrisma(String NumComponente) {
		CSIDebug.println(
			"** ControleIntegracaoNFCentralizado: testaComponentePrisma: INICIO : Num Componente" + NumComponente,
			Integer.MAX_VALUE);
		boolean retorno = false;

		ConfComponente componente = new ConfComponente();

		// The lookup uses exact string equality on the component number, so "091" would not match
		// "91".
		for (Enumeration en = comps.elementos(); en.hasMoreElements();) {
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: testaComponentePrisma: While : " + componente.getNumeroComponente(),
				Integer.MAX_VALUE);
			componente = (ConfComponente) en.nextElement();
			if (componente.getNumeroComponente().equals(NumComponente)) {
				break;
			}
		}

		if (componente != null) {
			CSIDebug.println(
				"** ControleIntegracaoNFCentralizado: testaComponentePrisma: componente <> de null: ",
				Integer.MAX_VALUE);
			retorno = componente.getComponentePrisma();
		}
		CSIDebug.println(
			"** ControleIntegracaoNFCentralizado: testaComponentePrisma: Vou retornar com o comp : " + retorno,
			Integer.MAX_VALUE);

		return retorno;
	}

}
