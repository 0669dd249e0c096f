package com.fensaro.services.prismaControl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.lotes.InfoLote;
import com.fensaro.info.mensagens.lote.MensagemProcessamentoLote;
import com.fensaro.info.parametrizacoes.ConfComunicacao;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.manutencaoDados.ResultadoProcessamento;
import com.fensaro.services.prismaControl.excecoes.ExcecaoAcessoArquivo;
import com.fensaro.services.prismaControl.excecoes.ExcecaoInicializacaoProgramaCobol;
import com.fensaro.services.processadorLotes.ResultadoProcessamentoLotes;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.StringUtil;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Gerenciador de Lotes para a plataforma PRISMA. 
 */
public class ProcessadorLotesGPCentralizado extends ProcessadorLotesGP {
	/************************************************************************************
	 **  						      ATRIBUTOS								           **
	 ************************************************************************************/
	/**
 	 * Variavel de referencia para a classe de geracao de base PRISMA.
 	 */
 	private GeradorBasesPrismaCentralizado gerBase;
 	
 	
 	/*
 	 * Referencia para o Runtime da aplicacao
 	 */
 	private Runtime comando = Runtime.getRuntime();
 
    
    /**
     * Parte do nome de todos os arquivos de lote. 
     */
    public static final String NOME_ARQ_LOTE = "LOT";
    
    /**
     * Nome do arquivo que contem o numero da ultima lote gerado saida
     */
    public static final String NOME_ARQ_ULG = "ULG";
    
	/********************************************************************************
	 **  						      METODOS     								   **
	 ********************************************************************************/
	/**
	 * Construtor default.
	 * @param numComp Componente que estah utilizando o componente GerenciadorLote*.
	 * @param conf Configuracao de comunicacao.
	 * @param dataMov Data utilizada como data de movimento.
	 * @param pGerBase Ponteiro para o GeradorBasePrisma para leitura de parametrizacoesgerais e 
	 * comuns da plataforma Prisma.
	 * @param logErro Ponteiro para o gerenciador de erros de Plataforma Prisma.
	 */
	public ProcessadorLotesGPCentralizado(String numComp, ConfComunicacao conf, Data dataMov, GeradorBasesPrisma pGerBase, IntLogErroGPListener logErro) throws ExcecaoCADFatal {
		// chama a super injetando os parametros que sobem para dentro dela
		super(numComp, conf, dataMov, pGerBase.getParametrosGP(), logErro);
		
		// aponta o ponteiro do ancestral para um ponteiro do tipo certo...		
		this.gerBase = (GeradorBasesPrismaCentralizado) pGerBase;
	}
    
    
    
    /**
     * Ativa o programa COBOL configurado.
     * @param programa Nome do programa a ser executado, ou linha de comando inteira a ser executada.
     * @throws ExcecaoInicializacaoProgramaCobol Excecao de inicializacao do programa COBOL.
     */
    private synchronized void ativaProgramaCobol(String programa) throws ExcecaoInicializacaoProgramaCobol {
        // Synchronized so that two callers on the same instance do not interleave launches of the
        // COBOL program.
        try {
            CSIDebug.println("** ProcessadorLotesGPCentralizado: ativaProgramaCobol(): inicio :"+programa,Integer.MAX_VALUE);

            // The runtime command set is looked up by the JVM's os.name value, so each operating
            // system the gateway runs on needs its own entry in the GP parameters. A missing entry
            // surfaces as ExcecaoObjetoInexistente and is reported as GWPR0139.
            ChaveString chaveString = new ChaveString(System.getProperty("os.name"));
            CSIDebug.println("** ProcessadorLotesGPCentralizado: ativaProgramaCobol(): Chave gerada : " + System.getProperty("os.name"),Integer.MAX_VALUE);
            String[] comandoProg = gerBase.getParametrosGP().getConjuntoComandosRuntimeSO().busca(chaveString).getComandos();
            CSIDebug.println("** ProcessadorLotesGPCentralizado: ativaProgramaCobol(): Linha de comando acessada : ",Integer.MAX_VALUE);
            // The last slot of the configured command array is overwritten with the program name
            // or command line. The configured entry must therefore end with a placeholder
            // position, and anything already there is replaced.
            comandoProg[comandoProg.length-1]= programa;
            CSIDebug.println("** ProcessadorLotesGPCentralizado: ativaProgramaCobol(): Vai executar programa cobol ",Integer.MAX_VALUE);
            // inicia o processamento do programa Cobol
            Process processo = comando.exec(comandoProg);
            // Only errors already buffered on stderr at this instant are seen. available() does
            // not wait, so a program that fails a moment later is not detected here.
            InputStream erros = processo.getErrorStream();

            // qualquer saida imediata no fluxo de erros indica falha na inicializacao
            int qtdErros = erros.available();

            // Any nonzero byte count counts as a startup failure, even if the program only printed
            // a warning.
            if (qtdErros != 0) {
                throw new ExcecaoInicializacaoProgramaCobol("GWPR0142");
            }
        } catch (FileNotFoundException e) {
            throw new ExcecaoInicializacaoProgramaCobol("GWPR0086");
        } catch (IOException e) {
            throw new ExcecaoInicializacaoProgramaCobol("GWPR0045");
        } catch (ExcecaoObjetoInexistente inexistente) {
            throw new ExcecaoInicializacaoProgramaCobol("GWPR0139");
        }
    }
	
 	
	/**
	 * No status update is needed on this platform; callers may invoke it freely.
	 */
	public void atualizaStatus( int numLote ) throws ExcecaoLocal {
		//empty.        
    }
    
    
    
	/**
	 * Atualiza o Ultimo Lote Gerado(ULG) de acordo com a quantidade de lotes processados.
	 * @param qtdLotes Quantidade atual de lotes.
	 * @throws ExcecaoAcessoArquivo Excecao de acesso aos arquivos de controle da plataforma PRISMA.
	 * @throws ExcecaoArquivoNaoExiste Excecao de acesso ao arquivo de ultimo lote gerado.
	 */
	public void atualizaULG(int qtdLotes) throws ExcecaoAcessoArquivo, ExcecaoArquivoNaoExiste {
		// The new ULG is the stored value plus qtdLotes. For example, a stored value of 10 with
		// qtdLotes 3 writes 13. readULG may itself create the control file first.
		int ulgAtu = readULG() + qtdLotes;
		FileOutputStream fos;
		BufferedOutputStream bos;
		try {
			String nomeComp = String.valueOf(getNumeroComponente());
			// Left-padded with '0' to five characters and ended by a newline, so 13 becomes
			// "00013\n". This matches the layout written by readULG.
			String ulg = StringUtil.completaString(Integer.toString(ulgAtu),5,'0',true) + "\n";
			
			// FileOutputStream truncates the existing ULG file, so the previous value is lost as
			// soon as the stream opens. If the write below fails, the file can be left empty.
			fos = new FileOutputStream(gerBase.getParametrosGP().getCaminhoArqCtrlPrisma() + File.separator + NOME_ARQ_ULG  );
			bos = new BufferedOutputStream(fos);
			CSIDebug.println("** GerenciadorLotesGPCentralizado: atualizaULG: Vai atualizar ULG em " + 
		  					gerBase.getParametrosGP().getCaminhoArqCtrlPrisma() + File.separator + NOME_ARQ_ULG,Integer.MAX_VALUE);
			bos.write(ulg.getBytes());
			bos.flush();
			bos.close();
			fos.close();
		} catch( FileNotFoundException e ) {
			throw new ExcecaoArquivoNaoExiste("GWPR0066", e );
		} catch (IOException e) {
			throw new ExcecaoAcessoArquivo("GWPR0067", e );
		}
	}
 	
	
	
	/**
	 * Busca o ultimo numero de lote gerado para adicionar em ArquivoLote. Eh utilizado quando o lote eh gerado
	 * pela primeira vez.
	 * @return Inteiro com o numero do ultimo lote gerado (para gerar o arquivo de lote).
	 */
	private int buscaUltimoLoteGerado() {
		CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: inicio da busca de lotes gerados",Integer.MAX_VALUE);
		int retorno = 0;
		String nomeArquivo = "";
		
		CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: inicializando o filtro de arquivos",Integer.MAX_VALUE);
		FiltroArquivo filtro = new FiltroArquivo(NOME_ARQ_LOTE);

		CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: caminho dos lotes ==> " + gerBase.getParametrosGP().getCaminhoArqLotePrisma(),Integer.MAX_VALUE);
		File arquivo = new File( gerBase.getParametrosGP().getCaminhoArqCtrlPrisma() );
		CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: buscando todos os arquivos de lote",Integer.MAX_VALUE);
		// Lists the LOT* entries in the control directory, not in the lote directory printed
		// above. list returns null if the path is not a readable directory.
		String[] listaArquivos =  arquivo.list(filtro);
		CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: lista de arquivos ==> " + listaArquivos,Integer.MAX_VALUE);
		
		// A null or empty listing leaves the result at 0, which callers treat as "no lote
		// generated yet".
		if( listaArquivos != null )
			if( listaArquivos.length > 0) {
				CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: tamanho da lista de arquivos ==> " + listaArquivos.length,Integer.MAX_VALUE);
				for(int i = 0; i < listaArquivos.length; i++){
					// nomeArquivo is only used for the debug line. The lote number is taken from
					// the text after the "LOT" prefix.
					int posPonto = listaArquivos[i].indexOf(".");
					if(posPonto != 0)
						nomeArquivo = listaArquivos[i].substring(0,posPonto - 1);
					else
						nomeArquivo = listaArquivos[i];
					// Integer.parseInt throws NumberFormatException if the remainder is not purely
					// digits, for example "LOT00012.txt". That exception is not caught here.
					int valor = Integer.parseInt(listaArquivos[i].substring(NOME_ARQ_LOTE.length()));
					CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: nome do arquivo ==> " + nomeArquivo,Integer.MAX_VALUE);
					CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: numero do lote ==> " + valor,Integer.MAX_VALUE);
					
					// Keeps the highest number found, so the order of files in the listing does
					// not matter.
					if( retorno < valor )
						retorno = valor;			
					CSIDebug.println(" ** GerenciadorLotesGPCentralizado: buscaUltimoLoteGerado: valor de retorno ==> " + retorno,Integer.MAX_VALUE);
				}	
			}
		
		return retorno;
	}
	
	
	
	
	/**
	 * Finaliza o processamento de um lote.
	 * @param entradas Entradas processadas do lote solicitado.
	 * @throws ExcecaoAcessoArquivo Excecao de acesso aos arquivos da plataforma PRISMA.
	 * @throws ExcecaoLocal Excecao local no gerenciador de lotes.
	 */
	private void finalizaProcessamentoLote (ResultadoProcessamento[] entradas) throws ExcecaoAcessoArquivo, ExcecaoLocal {

		CSIDebug.println("** GerenciadorLotesGPCentralizado: atualizaEntradas: vai criar linhas de lotes processados",Integer.MAX_VALUE);

		//Aqui é gerado a linha nos arquivos de lote.
		if( entradas.length > 0 ) {
			// Nothing is generated when the superclass produced no entries. An empty lote then
			// goes on without writing lote lines.
			CSIDebug.println("** GerenciadorLotesGPCentralizado: atualizaEntradas: vai converter entradas P2K em entradas PRISMA",Integer.MAX_VALUE);
			try {
				gerBase.geraLotePrisma(entradas);
				CSIDebug.println("** GerenciadorLotesGPCentralizado: atualizaEntradas: conversao das entradas P2K em entradas PRISMA OK",Integer.MAX_VALUE);
			} catch (ExcecaoNaoLocal e) {
				throw new ExcecaoLocal( "GWPR0061", e );
			}
		}		
	}
	
	
	
	/**
	 * Libera o lote para os programas COBOL da Plataforma PRISMA.
	 * @param linhaComando Linha de comando para inicializar o programa que conversa com a plataforma
	 * PRISMA para que o lote seja processado no PRISMA.
	 * @param valor Numero do lote (para abertura do arquivo).
	 * @throws ExcecaoLocal Excecao local ao gerenciador de lote.
	 */
	private void liberaLoteCobol(String linhaComando, int valor) throws ExcecaoLocal {
		CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: parametro valor --> " + valor,Integer.MAX_VALUE);
		CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: parametro linhaComando --> " + linhaComando,Integer.MAX_VALUE);
		
		String nomeArquivo = gerBase.getParametrosGP().getCaminhoArquivoFlagLote();
		CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: nome do arquivoFlag --> " + nomeArquivo,Integer.MAX_VALUE);
		
		RandomAccessFile arquivoFlagLote = null;
		try {
			// Grava no arquivo de flag o lote atual para que o componente COBOL possa processar o
			// arquivo.
			CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: buscando arquivo de flag",Integer.MAX_VALUE);
			// "rw" creates the flag file if it does not exist. An existing file is not truncated.
			arquivoFlagLote = new RandomAccessFile(nomeArquivo, "rw");
			CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: encontrou o arquivo ...",Integer.MAX_VALUE);
			// Writes from offset 0 so the COBOL side always finds the lote number at the start of
			// the file.
			arquivoFlagLote.seek(0);
			CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: setou a posicao de escrita --> 0",Integer.MAX_VALUE);
			
			// The record is 20 bytes: the lote number padded to five digits, then fifteen '0'
			// characters. Lote 7 is written as "00007000000000000000". Bytes past offset 20 in a
			// longer existing file stay unchanged.
			String strAux = StringUtil.completaString(String.valueOf(valor), 5, '0', true);
			strAux += StringUtil.completaString("", 15, '0', false);
			arquivoFlagLote.write(strAux.getBytes());
			// The flag must be written and closed before the COBOL program starts, because the
			// program reads the lote number from it.
			arquivoFlagLote.close();
			
			//Chama o componente COBOL para processar o lote do plastico.
			CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: chamando o comando cobol",Integer.MAX_VALUE);
			ativaProgramaCobol(linhaComando);
			CSIDebug.println("** GerenciadorLotesGPCentralizado: liberaLoteCobol: comando cobol chamado",Integer.MAX_VALUE);
						
		} catch ( ExcecaoInicializacaoProgramaCobol e ) {
			CSIDebug.println(e);
			throw new ExcecaoLocal("GWPR0143", e);
		} catch (FileNotFoundException e) {
			CSIDebug.println(e);
			throw new ExcecaoLocal("GWPR0086",e);
		} catch (IOException e) {
			CSIDebug.println(e);
			throw new ExcecaoLocal("GWPR0045",e);
		} 
	}
	
	
	
	/**
	 * Processa lote de produção de cartões solicitados na mensagem.
	 * @param mensagem Conteudo aplicativo da mensagem para processamento de lotes.
	 * @return Resultado do processamento de Lotes realizado pelo componente.
	 */
	public ResultadoProcessamentoLotes[] processaLote(MensagemProcessamentoLote mensagem) {
		// Pega o lote
		InfoLote[] arrayinfo = mensagem.getInfoLotes();
		int valor = 0;
		// Added to the ULG to get the current lote file number. With a stored ULG of 10, the lote
		// released is 11.
		int retorno = 1;	// numero de lotes processados. Como só há um, inicia com 1.
		
		// O resultado completo do processamento de todos os lotes recebidos na mensagem. 			
		ResultadoProcessamentoLotes[] resCompleto = new ResultadoProcessamentoLotes[arrayinfo.length];
		// Lotes are handled in order. Any failure returns immediately, so later slots of
		// resCompleto stay null.
		for(int i = 0; i < arrayinfo.length; i++){
			InfoLote infoLote = arrayinfo[i];
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processaLote(): comecando o processamento de mensagem de lote",Integer.MAX_VALUE);
			
			try {
				// Informa se a data de movimento esta antes da data do lote.
				CSIDebug.println("** GerenciadorLotesGPCentralizado: processaLote(): chamado geradorBasesPrisma...",Integer.MAX_VALUE);
				// Passes whether the movement date falls before the lote's date; the base
				// generator uses this flag while initializing the lote.
				gerBase.inicializaProcessamentoLote(this.getDataMovimento().antes(infoLote.getData()));
			} catch (ExcecaoNaoLocal e) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				
				getErroListener().gravaErro( gerBase.parametrosGP.getNumeroGateway(),
								"Gerenciador Lotes GP",
								"gerBase.inicializaProcessamentoLote(infoLote)",
								this.getClass().getName(),
								"GWPR0106",
								"Problema na Inicializa\u00e7\u00e3o de Processamento de Lote.  ",
								e);
					// retorna resultado
				trataResultado( e );	
				getResultadoFinal().setLoteProcessado( false );	
				resCompleto[i] = getResultadoFinal();
				// Returns at the first failure, with only the failed slot and the earlier ones
				// filled.
				return resCompleto;
			} catch (ExcecaoAcessoArquivo e) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				
				getErroListener().gravaErro( gerBase.parametrosGP.getNumeroGateway(),
								"Gerenciador Lotes GP",
								"gerBase.inicializaProcessamentoLote(infoLote)",
								this.getClass().getName(),
								"GWPR0015",
								"Problema na Inicializa\u00e7\u00e3o de Processamento de Lote. ",
								e);
								
								// retorna resultado
								trataResultado( e );		
								getResultadoFinal().setLoteProcessado( false );
								resCompleto[i] = getResultadoFinal();
								return resCompleto;
			}catch (ExcecaoArquivoNaoExiste e) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				
				this.getErroListener().gravaErro( gerBase.parametrosGP.getNumeroGateway(),
								"Gerenciador Lotes GP",
								"gerBase.inicializaProcessamentoLote(infoLote)",
								this.getClass().getName(),
								"GWPR0061",
								"Problema na Inicializa\u00e7\u00e3o de Processamento de Lote. ",
								e);
					// retorna resultado
				trataResultado( e );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;
			}
					
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processaLote: vai processar lote usando super classe",Integer.MAX_VALUE);
			
			// Shared lote processing in ProcessadorLotesGP. Its entries are then read back through
			// getResultadoFinal().
			boolean retComum = super.processaLote(infoLote);
			
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processaLote: processou lote??? " + retComum,Integer.MAX_VALUE);
			
			if( retComum == false ) {
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				// Unlike the other failures, this one breaks and reaches the final return. The
				// effect on the caller is the same: later slots stay null.
				break; // rompe o loop e retorna os resultados ate o momento
			} else {
				try {
					finalizaProcessamentoLote(getResultadoFinal().getResultadoProcessamento());
				} catch (ExcecaoAcessoArquivo e) {
					trataResultado( e );		
					getResultadoFinal().setLoteProcessado( false );
					resCompleto[i] = getResultadoFinal();
					return resCompleto;
				} catch (ExcecaoLocal e) {
					trataResultado( e );		
					getResultadoFinal().setLoteProcessado( false );
					resCompleto[i] = getResultadoFinal();
					return resCompleto;
				}
			}		
			
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processaLote: vai finalizar processamento de lote",Integer.MAX_VALUE);
			//fecha a leitura do lote.
			try {
				// The base generator must close the lote before the ULG is read and the lote is
				// released to COBOL.
				gerBase.finalizaProcessamentoLote();
			} catch (ExcecaoAcessoArquivo e) {
				System.out.println("__________________________________________________");
				System.out.println("OCORRENCIA DE ERRO: VAI LOGAR O ERRO NO BANCO...");
				System.out.println("__________________________________________________");
				
				getErroListener().gravaErro( gerBase.parametrosGP.getNumeroGateway(),
								"Gerenciador Lotes GP",
								"gerBase.finalizaProcessamentoLote(infoLote)",
								this.getClass().getName(),
								"GWPR0015",
								"Problema na finaliza\u00e7\u00e3o de Processamento de Lote. ",
								e );
				trataResultado( e );			
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;
				}
					
					
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processa Lote: vai liberar o lote para os componentes COBOL",Integer.MAX_VALUE);
			
			// The ULG is read again for each lote, so the number depends on what the previous
			// iteration wrote.
			try {
				// Le a Ultima Lote gerada e incrementa Para obter o numero do Arquivo de Lote corrente.
				valor = readULG() + retorno;
			} catch (ExcecaoArquivoNaoExiste e3){
				trataResultado( e3 );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;			
			} catch (ExcecaoAcessoArquivo e3){
				trataResultado( e3 );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;			
			}
			
			try {
				/* Libera lote para os componentes COBOL,
				 * depois eh somada uma para saber o lote a ser gerado. */
				liberaLoteCobol( gerBase.getParametrosGP().getLinhaChamadaLote(), valor );
			} catch (ExcecaoLocal e) {
				trataResultado( e );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;
			}
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processa Lote: liberou o lote para os componentes COBOL",Integer.MAX_VALUE);
			CSIDebug.println("** GerenciadorLotesGPCentralizado: processa Lote: vai virar a ULG COBOL",Integer.MAX_VALUE);
					
			// atualizaULG re-reads the ULG and adds valor to it, rather than storing valor
			// directly.
			try {
				// Atualiza o ULG para o arquivo de controle.
				atualizaULG( valor );
			} catch (ExcecaoArquivoNaoExiste e2){
				trataResultado( e2 );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;			
			} catch (ExcecaoAcessoArquivo e2){
				trataResultado( e2 );		
				getResultadoFinal().setLoteProcessado( false );
				resCompleto[i] = getResultadoFinal();
				return resCompleto;			
			}
			
			// Only a lote that passed every step, from initialization to the ULG update, is marked
			// as processed.
			getResultadoFinal().setLoteProcessado( true );
			resCompleto[i] = getResultadoFinal(); 
		} // end for...

		// Holds one entry per InfoLote when every lote succeeds. After an early exit, trailing
		// entries are null.
		return resCompleto;	
	}
	
	
	
	/**
	 * Retorna a Ultima Lote Gerada(para escrita no ArquivoLote)
	 * @return inteiro com o ID, 0 para criacao pela primeira vez.
	 * @throws ExcecaoArquivoNaoExiste Excecao quando arquivo nao existe.
	 * @throws ExcecaoAcessoArquivo Excecao de acesso ao arquivo.
	 */
	private int readULG() throws ExcecaoArquivoNaoExiste, ExcecaoAcessoArquivo {
		String ulg = "";
		FileOutputStream fos;
		BufferedOutputStream bos;
		FileReader fr;
		BufferedReader br;
		int resultado = 0;

		try {
			// Built by plain concatenation, so the control path must end with its separator for
			// this to name the ULG file.
			fr = new FileReader( gerBase.getParametrosGP().getCaminhoArqCtrlPrisma() + NOME_ARQ_ULG );
			br = new BufferedReader( fr );
			ulg = br.readLine();
			// parseInt on the untrimmed line runs before the trimmed parse. A null line, which
			// happens when the file is empty, throws NullPointerException here, and that is not
			// caught.
			CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: ULG = " + ( Integer.parseInt(ulg) ),Integer.MAX_VALUE);
			resultado = Integer.parseInt( ulg.trim() );	
		} catch ( FileNotFoundException e ) {
			// O arquivo ainda nao existe.
			CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: Erro na leitura do " + NOME_ARQ_ULG + " --> " + e,Integer.MAX_VALUE);
			CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: Buscando a ultima " + 
								NOME_ARQ_ULG.toLowerCase() + " a partir dos arquivos de lote",Integer.MAX_VALUE);
			// The ULG file does not exist yet, so it is rebuilt from the highest LOT file number,
			// or "00000" when there is none.
			int numArqLote = buscaUltimoLoteGerado();
			
			if( numArqLote > 0 )
				ulg = StringUtil.completaString( String.valueOf(numArqLote), 5, '0', true ) + "\n";
			else
				ulg = "00000\n";
				
			CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: " + NOME_ARQ_ULG + " recuperada ==> " + ulg,Integer.MAX_VALUE);
			try {
				CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: criando o arquivo " + NOME_ARQ_ULG.toLowerCase(),Integer.MAX_VALUE);
				fos = new FileOutputStream( gerBase.getParametrosGP().getCaminhoArqCtrlPrisma() + NOME_ARQ_ULG  );
				bos = new BufferedOutputStream(fos);
				
				bos.write(ulg.getBytes());
				bos.flush();
				bos.close();
				fos.close();
				// The result is 0 after recreating the file, whatever number was just written to
				// it.
				resultado = 0;
			} catch (FileNotFoundException ex) {
				CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: Nao conseguiu criar " + NOME_ARQ_ULG + ex,Integer.MAX_VALUE);
				throw new ExcecaoArquivoNaoExiste("GWPR0066", ex);
			} catch (IOException ex) {
				CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: Erro de acesso ao arquivo " +NOME_ARQ_ULG+" na 2a. tentativa -> " + ex,Integer.MAX_VALUE);
				throw new ExcecaoAcessoArquivo("GWPR0067", ex );
			}
		} catch ( IOException e ) {
			CSIDebug.println("** GerenciadorLotesGPCentralizado: readULG: Erro de acesso ao arquivo " + NOME_ARQ_ULG + " -> " + e,Integer.MAX_VALUE);
			throw new ExcecaoAcessoArquivo("GWPR0067",e);
		}
		
		return resultado;
	}

}
