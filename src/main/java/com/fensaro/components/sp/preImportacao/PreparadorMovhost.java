package com.fensaro.components.sp.preImportacao;

import com.fensaro.components.interfaceDal.ConcentradorCadastrosComponente;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.info.datas.Data;
import com.fensaro.info.identificacoes.CodGeral;
import com.fensaro.info.identificacoes.Codigo;
import com.fensaro.info.identificacoes.ExcecaoCodigoInvalido;
import com.fensaro.info.produtos.CadastroProduto;
import com.fensaro.info.produtos.CodAutomacao;
import com.fensaro.info.produtos.ExcecaoTipoInvalido;
import com.fensaro.info.produtos.Produto;
import com.fensaro.info.produtosEP.CadastroProdutoEP;
import com.fensaro.info.produtosEP.ProdutoEP;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.VetorString;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.concentrador.ConcentradorCadastrosP2K;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.produtoComponente.CADProdutoComponente;
import com.fensaro.services.dal.produtos.produtoEP.CADProdutoEP;
import com.fensaro.services.emailClient.ClienteEmail;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.ArquivoUtil;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.File;
import java.io.RandomAccessFile;
import java.util.HashMap;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * PreparadorMovhost.java
 * Esta classe tem como objetivo incluir o numero interno dos produtos encontrados no arquivo MOVHOST
 *
 * Assume-se que o codigo externo tem exatamente 14 digitos
 * e que o codigo interno tem no maximo 10 digitos, mais um digito verificador
 *
 * Nome do arquivo: produtos.csi (Este nome e variavel)
 * Diretorio: \p2k\sp\movhost\ (Este caminho e variavel)
 *
 * Campos lidos de cada linha do movhost:
 *  posicao 0        COMANDO: a linha so eh tratada como produto quando for "1"
 *  posicoes 13-27   CODIGO EXTERNO
 *  posicao 266      TIPO DO COD AUTOM ("1" = EAN13, demais = MODULO11)
 *  posicoes 267-281 COD AUTOMACAO EMBALAGEM
 * O codigo interno e seu digito sao gravados nas posicoes 2-13 da linha.
 */
public class PreparadorMovhost {

	private static final String CONSTANTES_PREPARADOR_MOVHOST = "constantesPreImportacao";

	private String nomeArqOrigem = "\\p2k\\sp\\movhost\\produtos.csi";
	private static final String NOME_ARQ_ORIGEM = "NOME_ARQ_ORIGEM";
	private String nomeArqDestino = "\\p2k\\sp\\movhost\\produtop2k.csi.001";
	private static final String NOME_ARQ_DESTINO = "NOME_ARQ_DESTINO";
	private String nomeArqDestinoZip = "\\p2k\\sp\\movhost\\movHost.zip";
	private static final String NOME_ARQ_DESTINO_ZIP = "NOME_ARQ_DESTINO_ZIP";
	private boolean buscaPorCodAutomacao = false;
	private static final String BUSCA_POR_COD_AUTOMACAO = "BUSCA_POR_COD_AUTOMACAO";
	private boolean forcaBuscaPorCodAutomacao = true;
	private static final String FORCA_BUSCA_POR_COD_AUTOMACAO = "FORCA_BUSCA_POR_COD_AUTOMACAO";

	private static final String NOME_DIR_ARQ_LOG = "logCompacMovhost";

	private String usuario_from = "remetente@movhost.example";
	private static final String FROM_NOTIFICACAO = "FROM_NOTIFICACAO";

	private String nomeServicoRobo = "";
	private static final String NOME_SERVICO_ROBO = "NOME_SERVICO_ROBO";

	private String nomeServicoEP = "";
	private static final String NOME_SERVICO_EP = "NOME_SERVICO_EP";

	private String usuario_to[] = {"destinatario@movhost.example"};
	private static final String TO_NOTIFICACAO = "TO_NOTIFICACAO";

	private int tamanhoBloco = 2000;
	private static final String TAMANHO_BLOCO = "TAMANHO_BLOCO";

	private static final String NOME_DIR_ARQ_TMP = "c:\\p2k\\tmp";

	private static final int LIGA_SERVICO = 1;
	private static final int DESLIGA_SERVICO = 0;

	private HashMap hashProdutos = new HashMap();

	private ConcentradorCadastrosP2K concentrador;

	private ClienteEmail clienteEmail;

	private VetorString vetorProdutosNovos = new VetorString();

	private VetorString vetorProdutosInconsistentes = new VetorString();

	private int totalProdutos;

	private int totalProdNaoCadastrados;

	private int totalProdCadastrados;

	private int totalProdBuscadosPorCodAutomacao;

	private int totalProdInconsistentes;

	private int totalProdCodAutomacaoInvalido;

	private VetorString vetorProdRepetidos = new VetorString();

	// Indicador de onde sera feita a busca
	// True quando a busca deve ser feita no banco do SP
	// False quando a busca deve ser feita no banco de produtos de EP
	private static final String BUSCA_BASE_SP = "BUSCA_BASE_SP";

	// CONSTRUTOR
	private PreparadorMovhost() throws Exception {
		// Configuration must be loaded before the base is chosen, since buscaBaseDoSP and
		// dirBaseProdutos come from it.
		concentrador = new ConcentradorCadastrosP2K();
		concentradorComponente = new ConcentradorCadastrosComponente();
		carregaDadosParaPreparacaoMovHost();

		clienteEmail = new ClienteEmail();

		if( buscaBaseDoSP  ) {
			bancoProdutos = concentradorComponente.getCadastroBancoProdutos(dirBaseProdutos);
			cadProdutoComp = new CadastroProduto(new CADProdutoComponente( bancoProdutos ));
		}
		else {
			bancoProdutos = concentrador.getCadastroBancoProdutos();
			cadProdutoEP = new CadastroProdutoEP(new CADProdutoEP(bancoProdutos));
		}
	}

	/**
	 * The service is stopped or started with "net stop"/"net start" without waiting for the
	 * command, so its result is never checked.
	 */
	private void acionaServico( String nomeServico, int acao ) throws Exception {
		Runtime comando = Runtime.getRuntime();
		switch( acao ) {
		case DESLIGA_SERVICO:

			logTrace("STOP: Dados importantes:" );
			logTrace("STOP: Nome do servico: " + nomeServico);
			comando.exec( new String[]{"net", "stop", nomeServico} );
			break;
		case LIGA_SERVICO:
			logTrace("START: Dados importantes:" );
			logTrace("START: Nome do servico: " + nomeServico);
			comando.exec( new String[]{"net", "start", nomeServico} );
			break;
		}
	}

	/**
	 * Both bases use the same bancoProdutos, so the two branches do the same thing.
	 */
	private void beginTransaction() throws Exception {
		if( buscaBaseDoSP  )
			bancoProdutos.beginTransaction(7);
		else
			bancoProdutos.beginTransaction(7);
	}

	/**
	 * Returns the internal code for one movhost product, or null. With forcaBuscaPorCodAutomacao
	 * the search is by automation code only; otherwise by external code, falling back to the
	 * automation code when buscaPorCodAutomacao is set. When the product is not found, a new code
	 * is generated once per external-code/automation-code pair and reused for repeats within this
	 * run.
	 */
	private CodGeral buscaCodGeralProduto( String codExterno, String codAutomacao, String tipo ){
		CodGeral codigo = null;
		if (forcaBuscaPorCodAutomacao){
			logTrace("BUSCA: Buscando forcado por codigo de automacao" );
			try{
				logTrace("BUSCA: Buscando por codigo de automacao" );
				Vector v = buscaCodigosProduto( codAutomacao, tipo );
				String codigoExterno = (String) v.get(0);
				//O produto existe:
				//se os codigo de externos forem iguais entao ok! produto existente no banco!
				//se os codigos de externo forem diferentes indicativo de inconsistencia
				if(codigoExterno.equalsIgnoreCase(codExterno)){
					codigo = (CodGeral) v.get(1);
					totalProdCadastrados++;
					totalProdBuscadosPorCodAutomacao++;
					logTrace("BUSCA: Produto existe: capturando codigo interno + " + ((Codigo)codigo).toString() );
				}
				else{
					logTrace("BUSCA: Produto inconsistente - CA[" + codAutomacao + "] CE[" + codExterno + "]" );
					totalProdInconsistentes++;
				}
			}
			catch( ExcecaoCodigoInvalido e1 ) {
				logTrace("BUSCA: ERRO na busca do produto por codAutomacao - ExcecaoCodigoInvalido", e1 );
				totalProdCodAutomacaoInvalido++;
			}
			catch( ExcecaoTipoInvalido e1 ) {
				logTrace("BUSCA: ERRO na busca do produto por codAutomacao - ExcecaoTipoInvalido", e1 );
				totalProdCodAutomacaoInvalido++;
			}
			catch( ExcecaoObjetoInexistente inexistente){
				try{
					logTrace("BUSCA: Produto nao existe: verificando na hash" );
					// The key joins external code and automation code with "-", so the same
					// external code with a different automation code gets its own new internal
					// code.
					codigo = (CodGeral) hashProdutos.get( codExterno + "-" + codAutomacao );
					if( codigo == null){
						logTrace("BUSCA: Produto nao existe na hash: gerando novo codigo interno" );
						// A new internal code is drawn from the configured base; it is kept only
						// in hashProdutos, so a repeat of the same pair later in this run reuses
						// it instead of drawing another.
						codigo = criaCodGeralProduto();
						logTrace("BUSCA: Novo codigo interno gerado: [" + codigo + "]" );
						totalProdNaoCadastrados++;
						hashProdutos.put( codExterno + "-" + codAutomacao, codigo );
					}
					else{
						logTrace("BUSCA: Produto existe na hash" );
						vetorProdRepetidos.inclui( "Produto: CA[" + codAutomacao + "] - CE[" + codExterno + "]" );
					}
				}
				catch( Exception e2 ){
					logTrace("BUSCA: Erro na geracao do codigo interno", e2 );
				}
			}
			catch( Exception e1 ){
				e1.printStackTrace();
				logTrace("erro na busca do produto por codAutomacao - Exception", e1 );
			}
		}
		else{
			logTrace("BUSCA: Buscando por codigo externo" );
			try {
				Vector v = buscaCodigosProduto( codExterno );
				codigo = (CodGeral) v.get(1);
				totalProdCadastrados++;
				logTrace("BUSCA: Produto existe: capturando codigo interno + " + ((Codigo)codigo).toString() );
			}catch (ExcecaoObjetoInexistente inexistente){
				if (buscaPorCodAutomacao){
					try{
						logTrace("BUSCA: Produto nao existe: consultando por codAutomacao" );
						Vector v = buscaCodigosProduto( codAutomacao, tipo );
						String codigoExterno = (String) v.get(0);
						//O produto existe:
						//se os codigo de externos forem iguais entao ok! produto existente no banco!
						//se os codigos de externo forem diferentes indicativo de inconsistencia
						if(codigoExterno.equalsIgnoreCase(codExterno)){
							codigo = (CodGeral) v.get(1);
							totalProdCadastrados++;
							totalProdBuscadosPorCodAutomacao++;
							logTrace("BUSCA: Produto existe: capturando codigo interno + " + ((Codigo)codigo).toString() );
						}
						else{
							logTrace("BUSCA: Produto inconsistente - CA[" + codAutomacao + "] CE[" + codExterno + "]" );
							totalProdInconsistentes++;
						}
					}
					catch( ExcecaoCodigoInvalido e1 ) {
						logTrace("BUSCA: ERRO na busca do produto por codAutomacao - ExcecaoCodigoInvalido", e1 );
						totalProdCodAutomacaoInvalido++;
					}
					catch( ExcecaoTipoInvalido e1 ) {
						logTrace("BUSCA: ERRO na busca do produto por codAutomacao - ExcecaoTipoInvalido", e1 );
						totalProdCodAutomacaoInvalido++;
					}
					catch( ExcecaoObjetoInexistente inexistente1){
						try{
							logTrace("BUSCA: Produto nao existe: verificando na hash" );
							codigo = (CodGeral) hashProdutos.get( codExterno + "-" + codAutomacao );
							if( codigo == null){
								logTrace("BUSCA: Produto nao existe na hash: gerando novo codigo interno" );
								codigo = criaCodGeralProduto();
								logTrace("BUSCA: Novo codigo interno gerado: [" + codigo + "]" );
								totalProdNaoCadastrados++;
								hashProdutos.put( codExterno + "-" + codAutomacao, codigo );
							}
							else{
								logTrace("BUSCA: Produto existe na hash" );
								vetorProdRepetidos.inclui( "Produto: CA[" + codAutomacao + "] - CE[" + codExterno + "]" );
							}
						}
						catch( Exception e2 ){
							logTrace("BUSCA: ERRO na geracao do codigo interno", e2 );
						}
					}
					catch( Exception e1 ){
						logTrace("BUSCA: ERRO na busca do produto por codAutomacao - Exception", e1 );
					}
				}
				else{
					// With both automation-code options off, a product missing by external code
					// goes straight to the in-run cache and new-code path.
					try{
						logTrace("BUSCA: Produto nao existe: verificando na hash" );
						codigo = (CodGeral) hashProdutos.get( codExterno + "-" + codAutomacao );
						if( codigo == null){
							logTrace("BUSCA: Produto nao existe na hash: gerando novo codigo interno" );
							codigo = criaCodGeralProduto();
							logTrace("BUSCA: Novo codigo interno gerado: [" + codigo + "]" );
							totalProdNaoCadastrados++;
							hashProdutos.put( codExterno + "-" + codAutomacao, codigo );
						}
						else{
							logTrace("BUSCA: Produto existe na hash" );
							vetorProdRepetidos.inclui( "Produto: CA[" + codAutomacao + "] - CE[" + codExterno + "]" );
						}
					}
					catch( Exception e2 ){
						logTrace("BUSCA: Erro na geracao do codigo interno", e2 );
					}
				}
			}
			catch( Exception e ){
				logTrace("BUSCA: erro na busca do produto por codigo externo", e );
			}
		}

		return codigo;
	}

	/**
	 * Reads every setting from the "constantesPreImportacao" configuration; TAMANHO_BLOCO must
	 * parse as an integer or construction fails. The field defaults are overwritten here, so each
	 * key is expected to be present.
	 */
	private void carregaDadosParaPreparacaoMovHost() throws Exception {
		ConstantesConfiguracao constantes = new ConstantesConfiguracao(CONSTANTES_PREPARADOR_MOVHOST);

		nomeArqOrigem = constantes.getDescricao(NOME_ARQ_ORIGEM).trim();
		nomeArqDestino = constantes.getDescricao(NOME_ARQ_DESTINO).trim();
		nomeArqDestinoZip = constantes.getDescricao(NOME_ARQ_DESTINO_ZIP).trim();
		tamanhoBloco = (new Integer(constantes.getDescricao(TAMANHO_BLOCO).trim())).intValue();
		buscaPorCodAutomacao = (Boolean.valueOf(constantes.getDescricao(BUSCA_POR_COD_AUTOMACAO).trim())).booleanValue();
		forcaBuscaPorCodAutomacao = (Boolean.valueOf(constantes.getDescricao(FORCA_BUSCA_POR_COD_AUTOMACAO).trim())).booleanValue();
		nomeServicoEP = constantes.getDescricao(NOME_SERVICO_EP).trim();
		nomeServicoRobo = constantes.getDescricao(NOME_SERVICO_ROBO).trim();
		usuario_from = constantes.getDescricao(FROM_NOTIFICACAO).trim();

		buscaBaseDoSP = (Boolean.valueOf( constantes.getDescricao(BUSCA_BASE_SP).trim() ) ).booleanValue();

		nomeArquivoLoja = constantes.getDescricao(NOME_ARQ_LOJA).trim();

		// O diretorio da base de produtos so eh lido quando a busca for na base do SP
		if( buscaBaseDoSP ) {
			dirBaseProdutos = constantes.getDescricao(DIR_BASE_PROD).trim();
		}
		else {
			dirBaseProdutos = "";
		}

		// Vetor de emails
		String emails = constantes.getDescricao(TO_NOTIFICACAO).trim();
		StringTokenizer tokenizer = new StringTokenizer(emails,";");
		System.out.println( "emails - "+emails );
		System.out.println( "emails - "+tokenizer.toString() );

		Vector x = new Vector();
		while( tokenizer.hasMoreElements() ){
			String s = (String) tokenizer.nextElement();
			x.add(s);
		}
		usuario_to = new String[x.size()];
		x.copyInto( usuario_to );
	}

	/**
	 * A failed commit is rolled back here and not rethrown, so the caller continues as if it
	 * succeeded.
	 */
	private void commitTransaction() throws Exception {
		try{
			if( buscaBaseDoSP  )
				bancoProdutos.commitTransaction(5);
			else
				bancoProdutos.commitTransaction(5);
		}catch( Exception e ){
			rollbackTransaction();
		}
	}

	/**
	 * Copies the rewritten movhost to the destination name, replaces any previous zip with one
	 * holding that copy and then removes the copy; a zip that cannot be deleted stops the process.
	 */
	private void compactaArquivo() throws Exception {
		String enter = System.getProperty("line.separator");
		nomeArqDestinoZip.lastIndexOf(File.separator);

		logTrace("COMPACTA: Copiando arquivo original " + nomeArqOrigem + " para " + nomeArqDestino);
		try {
			ArquivoUtil.copiaArquivo(nomeArqOrigem, nomeArqDestino);
		} catch (Exception e) {
			logTrace("COMPACTA: Erro copiando arquivo original " + nomeArqOrigem + " para " + nomeArqDestino, e);
			throw e;
		}


		String[] arqsDir = new String[1];
		arqsDir[0] = nomeArqDestino;

		// Lista dos nomes dos arquivos a serem compactados
		String arqsComp = "Arquivos a serem compactados: " + enter;
		for (int i = 0; i < arqsDir.length; i++) {
			arqsComp += arqsDir[i] + enter;
		}

		logTrace("COMPACTA: Vai verificar se ja existe arquivo compactado " + nomeArqDestinoZip );
		File compArq = null;
		if ((compArq = new File(nomeArqDestinoZip)).exists()) {
			logTrace("COMPACTA: Arquivo compactado " + nomeArqDestinoZip + " ja existe, vai apaga-lo");
			if (!compArq.delete()) {
				logTrace("COMPACTA: Arquivo compactado " + nomeArqDestinoZip + " nao pode ser apagado");
				throw new Exception(	"COMPACTA: Arquivo compactado " + nomeArqDestinoZip + " nao pode ser apagado");
			}
		}

		logTrace( arqsComp );
		try {
			logTrace("COMPACTA: Vai compactar arquivos no arquivo " + nomeArqDestinoZip);
			FormatoCompressao fc = FachadaCompressao.getFormatoCompressao();
			fc.compacta(arqsDir, nomeArqDestinoZip);

			logTrace("COMPACTA: Arquivos compactados em " + nomeArqDestinoZip		+ " com sucesso!!");
			logTrace("COMPACTA: Removendo " + nomeArqDestino);
			if (new File(nomeArqDestino).delete()) {
				logTrace("COMPACTA: " + nomeArqDestino + " removido com sucesso");
			} else {
				logTrace("COMPACTA: " + nomeArqDestino + " nao foi removido");
			}
		}
		catch (Exception e) {
			logTrace("COMPACTA: ERRO na compactacao dos arquivos em " + nomeArqDestinoZip, e);
			throw e;
		}
	}

	/**
	 * The report lists the totals that are above zero, then repeats and inconsistencies, and
	 * attaches the day's log zipped to arq + ".zip"; any error is only printed, so mail failure
	 * never stops the run.
	 */
	private void enviaMensagemResultado( boolean fim ){
		try{
			String mensagem = "O resultado da preparacao do movhost esta abaixo.\n";
			if( !fim ){
				mensagem += "Houve erros durante o processo.\n";
			}
			mensagem += totalProdutos + " produtos foram processados.\n\n";
			if( totalProdBuscadosPorCodAutomacao > 0 )
				mensagem += totalProdBuscadosPorCodAutomacao + " produtos que estavam cadastrados foram buscados pelo CodAutomacao.\n\n";
			if( totalProdCadastrados > 0 )
				mensagem += totalProdCadastrados + " produtos ja estavam cadastrados.\n\n";
			if( totalProdNaoCadastrados > 0 )
				mensagem += totalProdNaoCadastrados + " produtos nao estavam cadastrados (O codigo interno foi gerado).\n\n";
			if( totalProdInconsistentes > 0 )
				mensagem += totalProdInconsistentes + " produtos estavam inconsistentes.\n\n";
			if( totalProdCodAutomacaoInvalido > 0 )
				mensagem += totalProdCodAutomacaoInvalido + " produtos estavam com codAutomacao invalido.\n\n";
			if( vetorProdRepetidos.tamanho() > 0 ){
				mensagem += "Houve " + vetorProdRepetidos.tamanho() + " repetições de produtos no movhost.\n\n";
				for( int i=0; i < vetorProdRepetidos.tamanho(); i++ ){
					mensagem += vetorProdRepetidos.buscaEm(i);
				}
			}
			for (int i=0;i < vetorProdutosInconsistentes.tamanho() ;  i++ ){
				mensagem += vetorProdutosInconsistentes.buscaEm(i) + "\n" ;
			}
			String arq = getArquivoLog();
			FormatoCompressao f = FachadaCompressao.getFormatoCompressao();
			f.compacta( new String[]{arq}, arq );
			ClienteEmail.enviaEmailComAttachment( usuario_from, usuario_to, "EP - Preparacao do MovHost para Importacao",
					mensagem, (arq + ".zip") );
            ArquivoUtil.deleteArquivo( arq + ".zip" );

		}catch( Exception e ){
			e.printStackTrace();
		}
	}

	/**
	 * One log file per day under ./logTrace/logCompacMovhost, named by the current date.
	 */
	private String getArquivoLog(){
		return "." + File.separator + "logTrace" + File.separator + NOME_DIR_ARQ_LOG + File.separator + NOME_DIR_ARQ_LOG +
							new Data().dataToString();
	}

	private static void logTrace( String msg ){
		LogTrace.logTrace( NOME_DIR_ARQ_LOG, NOME_DIR_ARQ_LOG, msg );
	}

	/**
	 * The stack trace is printed to the console and also written to the log.
	 */
	private static void logTrace( String msg, Throwable erro ){
		erro.printStackTrace();
		LogTrace.logTrace( NOME_DIR_ARQ_LOG, NOME_DIR_ARQ_LOG, msg, erro );
	}

	/*************************************************************************************************
	*                                    PRINCIPAL                                                   *
	**************************************************************************************************/
	public static void main( String args[] ){
		try{
			PreparadorMovhost preparador  = new PreparadorMovhost();
			preparador.preparaMovHost();
		}
		catch( Throwable e ){
			e.printStackTrace();
		}
		finally{
			// The exit always happens with status 0, whether preparation succeeded or not.
			System.exit(0);
		}
	}

	/**
	 * Order matters: both services are stopped before the files are changed and restarted after
	 * compression or on any failure; each failure path sends the result mail and exits with status
	 * 0.
	 */
	public void preparaMovHost(){
		logTrace("MAIN: INICIO DA PREPARACAO DO MOVHOST");
		try{
			logTrace("MAIN: INICIO DO STOP DOS SERVICOS DO ROBO E EP" );
			acionaServico( nomeServicoRobo, DESLIGA_SERVICO );
			acionaServico( nomeServicoEP, DESLIGA_SERVICO );
			logTrace("MAIN: FIM DO STOP DOS SERVICOS DO ROBO E EP" );
		}
		catch( Throwable e ){
			logTrace("MAIN: ERRO AO DESLIGAR O SERVICO", e );
			enviaMensagemResultado( false );
			// If stopping fails nothing is processed and the services are not restarted here.
			System.exit(0);
		}

		try{
			logTrace("MAIN: INICIO DO PROCESSAMENTO DO MOVHOST" );
			processaMovHost();
			// The main movhost goes first, then every store-specific file in nomeDirOrigem; an
			// error in either skips compression.
			processaMovHostEspecifico();
			logTrace("MAIN: FIM DO PROCESSAMENTO DO MOVHOST" );
		}
		catch( Throwable e ){
			logTrace("MAIN: ERRO NO PROCESSAMENTO DO MOVHOST", e );
			try{
				logTrace("MAIN: INICIO DO START DOS SERVICOS DO ROBO E EP" );
				acionaServico( nomeServicoRobo, LIGA_SERVICO );
				acionaServico( nomeServicoEP, LIGA_SERVICO );
				logTrace("MAIN: FIM DO START DOS SERVICOS DO ROBO E EP" );
			}
			catch( Throwable e1 ){
				logTrace("MAIN: ERRO AO LIGAR OS SERVICOS DO ROBO E EP", e1 );
			}
			enviaMensagemResultado( false );
			System.exit(0);
		}

		try{
			logTrace("MAIN: INICIO DA COMPACTACAO DO MOVHOST");
			compactaArquivo();
			compactaArquivosEspecificos();
			logTrace("MAIN: FIM DA COMPACTACAO DO MOVHOST");
		}
		catch( Throwable e ){
			logTrace("MAIN: ERRO NA COMPACTACAO DO MOVHOST", e );
			try{
				logTrace("MAIN: INICIO DO START DOS SERVICOS DO ROBO E EP" );
				acionaServico( nomeServicoRobo, LIGA_SERVICO );
				acionaServico( nomeServicoEP, LIGA_SERVICO );
				logTrace("MAIN: FIM DO START DOS SERVICOS DO ROBO E EP" );
			}
			catch( Throwable e1 ){
				logTrace("MAIN: ERRO AO LIGAR OS SERVICOS DO ROBO E EP", e1 );
			}
			enviaMensagemResultado( false );
			System.exit(0);
		}

		try{
			logTrace("MAIN: INICIO DO START DOS SERVICOS DO ROBO E EP" );
			acionaServico( nomeServicoRobo, LIGA_SERVICO );
			acionaServico( nomeServicoEP, LIGA_SERVICO );
			logTrace("MAIN: FIM DO START DOS SERVICOS DO ROBO E EP" );
		}
		catch( Throwable e ){
			logTrace("MAIN: ERRO AO LIGAR OS SERVICOS DO ROBO E EP", e );
			// The files were prepared, so the mail reports success even though the restart failed.
			enviaMensagemResultado( true );
			System.exit(0);
		}
		logTrace("MAIN: ENVIANDO MENSAGEM");
		enviaMensagemResultado( true );
		logTrace("MAIN: FIM DA PREPARACAO DO MOVHOST");
	}

	private void processaMovHost() throws Exception {
		System.getProperty("line.separator");
		String nomeTemp = nomeArqOrigem + "_original";

		File f = new File( nomeArqOrigem );
		if (!f.exists()){
			logTrace("PROCESS: O arquivo " + nomeArqOrigem + " nao existe");
			System.exit(0);
		}

		Vector linhas = new Vector();
		RandomAccessFile arquivo = null;

		try{
			arquivo = new RandomAccessFile( f, "rw" );
			String linha = arquivo.readLine();
			logTrace( "PROCESS: Iniciando leitura do arquivo" );
			int cont = 0;
			// Reading stops at the first blank line, so anything after it is neither processed nor
			// copied into the rewritten file.
			while( linha != null && linha.trim().length() > 0 ){

				// Se o inicio da linha nao for = 1 nao trabalha (nao eh produto)
				if( linha.substring( 0, 1 ).equalsIgnoreCase("1") ){
					// A transaction opens only at the first product line of each block; cont
					// counts products, not all lines, so non-product lines never start or close a
					// block.
					if( cont == 0 ){
						logTrace("PROCESS: Realizando begin transaction");
						beginTransaction();
					}
					// Only a line starting with "1" gets here; columns 13-27 hold the 14-digit
					// external code and the type flag at 266 and packaging code at 267-281 follow
					// it, so a product line shorter than 281 characters throws
					// StringIndexOutOfBoundsException, which reaches the outer catch and aborts
					// the whole file.
					String codigoExterno = linha.substring( 13, 27 ).trim();
					String tipoAutomacao = linha.substring( 266, 267 ).trim();
					if (tipoAutomacao.equalsIgnoreCase("1")) // 1- cod automacao EAN13
						tipoAutomacao = "EAN13";
					else
						// demais valores: cod automacao MODULO11
						tipoAutomacao = "MODULO11";
					String codigoEmbalagem = linha.substring( 267, 281 ).trim();
					logTrace("PROCESS: Buscando o produto com CA[" + codigoEmbalagem + "] e CE[" + codigoExterno + "]" );
					CodGeral codigo = buscaCodGeralProduto( codigoExterno, codigoEmbalagem, tipoAutomacao);
					// A null code means the lookup failed or the product was inconsistent; the
					// line is still written and counted, but keeps its original columns 2-12.
					if( codigo == null ){
						logTrace("PROCESS: ERRO na busca do produto - produto nulo" );
					}
					else{
						String codigoInterno = ((Codigo)codigo).getCodigo();
						String digitoInterno = ((Codigo)codigo).getDigitoVerificador();
						// The rewrite assumes exactly 10 plus 1 characters, so any longer code or
						// a digit that is not one character ends the process here with exit status
						// 0 before the file is rewritten, leaving the open transaction uncommitted
						// and the services stopped.
						if( codigoInterno.length() > 10 || digitoInterno.length() != 1 ){
							logTrace( "PROCESS: ERRO - codigo interno [" + codigoInterno + "] tem mais de 10 digitos - nao pode" );
							System.exit(0);
						}
						logTrace( "PROCESS: Incluindo codigo interno [" + codigoInterno + "] na linha");
						// The internal code is left-padded to 10 with '0' and followed by its one
						// check digit, filling columns 2-12 exactly; column 13 onward is kept as
						// read. Example: code "12345" with digit "7" gives "0000012345" + "7", 11
						// characters in place of the original 11.
						linha = linha.substring( 0, 2 ) + StringUtil.completaString( codigoInterno, 10, '0', true ) +
								digitoInterno + linha.substring( 13 );
					}
					cont++;
					totalProdutos++;
					System.out.println( "TOTAL = " + totalProdutos);
				}
				linhas.add( linha );
				linha = arquivo.readLine();

				// Condicao de quebra do bloco. Se for para realizar um commit apos ter processado o bloco
				if( (cont >= tamanhoBloco) ||  (linha == null || linha.trim().length() == 0) ){
					logTrace("PROCESS: realizando commit transaction");
					commitTransaction();
					cont = 0;
				}
			}
		}
		catch( Exception e ){
			logTrace("PROCESS: ERRO no processamento do movhost", e );
			try{
				// On failure the work done so far in the current block is committed, not rolled
				// back, and then the error is rethrown so the file is not rewritten.
				commitTransaction();
			}
			catch( Exception e1 ){
				logTrace("PROCESS: ERRO no commit ", e1 );
				e1.printStackTrace();
			}
			throw e;
		}finally{
			if( arquivo != null ){
				try{
					arquivo.close();
				}
				catch( Throwable e ){}
			}
		}

		// The original is copied to "_original" before it is deleted; the rewritten content lives
		// only in memory until the next step writes it.
		try{
			logTrace( "PROCESS: Criando backup do arquivo original" );
			ArquivoUtil.copiaArquivo( nomeArqOrigem, nomeTemp );
			//Remove o arquivo original.
			logTrace( "Removendo arquivo original" );
            ArquivoUtil.deleteArquivo( nomeArqOrigem );
		}
		catch( Exception e ){
			logTrace( "Erro copiando arquivo original " + nomeArqOrigem + " para " + nomeTemp, e );
			throw e;
		}

		try{
			logTrace( "Criando novo arquivo " + nomeArqOrigem );
			File fNovo = new File( nomeArqOrigem );
			if( !fNovo.exists() ){
				if( !fNovo.createNewFile() ){
					logTrace("O arquivo " + nomeArqOrigem + " nao existe");
					throw new Exception( "O arquivo " + nomeArqOrigem + " nao existe");
				}
			}
			logTrace( "Preenchendo novo arquivo" );
			RandomAccessFile arquivo2 = new RandomAccessFile( fNovo, "rw" );
			String[] linhasAlteradas = new String[ linhas.size() ];
			linhas.copyInto( linhasAlteradas );
			for( int i=0; i < linhasAlteradas.length; i++ ){
				// writeBytes keeps only the low byte of each char, so characters above 255 are not
				// written as read.
				arquivo2.writeBytes( linhasAlteradas[i] + System.getProperty("line.separator"));
			}
			arquivo2.close();
		}
		catch( Exception e ){
			// If writing the new file fails, the partly written file is deleted; the untouched
			// content stays only in the "_original" copy.
			ArquivoUtil.deleteArquivo( nomeArqOrigem );
			throw e;
		}

	}

	private void rollbackTransaction() throws Exception {
		if( buscaBaseDoSP )
			bancoProdutos.rollbackTransaction();
		else
			bancoProdutos.rollbackTransaction();
	}

	/** Booleano responsavel pela verificacao de qual banco deve ser consultado*/
	private boolean buscaBaseDoSP = false;
	/** Concentrador de cadastros de componente*/
	private ConcentradorCadastrosComponente concentradorComponente;
	/** Chave da configuracao com o diretorio da base de produtos do SP*/
	private static final String DIR_BASE_PROD = "DIR_BASE_PROD";
	/** Diretorio da base de produtos do SP*/
	private String dirBaseProdutos = "";
	/** BancoProduto do concentrador*/
	private CADBancoProdutos bancoProdutos;
	/** Cadastro do Banco de produtos de Componente*/
	private CadastroProduto cadProdutoComp;
	/** Cadastro do Banco de produtos de EP*/
	private CadastroProdutoEP cadProdutoEP;
	/** Chave da configuracao com o prefixo dos arquivos especificos por loja*/
	private static final String NOME_ARQ_LOJA = "NOME_ARQ_LOJA";

	/**
	 * Same Vector layout as the automation-code lookup: external code at 0, internal code at 1.
	 */
	private Vector buscaCodigosProduto( String codExterno )
		throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido, ExcecaoObjetoInexistente, Exception {

		Vector v = new Vector();

		// Busca o produto pelo codigo externo na base configurada (SP ou EP)
		if( buscaBaseDoSP  ) {
			logTrace("BUSCA: Buscando pela base do SP " );
			Produto produtoComponente = cadProdutoComp.buscaPorCodigoExterno(codExterno);
			v.add(0, produtoComponente.getCodigoExterno() );
			v.add(1, produtoComponente.getNscu() );
		} else {
			logTrace("BUSCA: Buscando pela base do EP" );
			ProdutoEP produto = cadProdutoEP.buscaPorCodigoExterno( codExterno );
			v.add(0, produto.getCodigoExterno() );
			v.add(1, produto.getNscu() );
		}
		return v;
	}

	/**
	 * Index 0 holds the stored external code and index 1 the internal code (Nscu). For the EP base
	 * the existence check comes first and a missing product is turned into
	 * ExcecaoObjetoInexistente, which the caller relies on to take the new-code path.
	 */
	private Vector buscaCodigosProduto( String codAutomacao, String tipo )
		throws ExcecaoCodigoInvalido, ExcecaoTipoInvalido, ExcecaoObjetoInexistente, Exception {

		Vector v = new Vector();

		// Busca o produto pelo codigo de automacao na base configurada (SP ou EP)
		if( buscaBaseDoSP  ) {
			logTrace("BUSCA: Buscando pela base do SP" );
			Produto produtoComponente = cadProdutoComp.buscaPorCodAutomacao( new CodAutomacao( codAutomacao, tipo ) );
			v.add(0, produtoComponente.getCodigoExterno() );
			v.add(1, produtoComponente.getNscu() );
		} else {
			logTrace("BUSCA: Buscando pela base do EP" );

			if( cadProdutoEP.consultaPorCodigoAutomacao(new CodAutomacao( codAutomacao, tipo ) ) ){
				logTrace("BUSCA: Produto existe: buscando codigo de automacao" );
				ProdutoEP produto = cadProdutoEP.buscaPorCodAutomacao( new CodAutomacao( codAutomacao, tipo ) );
				v.add(0, produto.getCodigoExterno() );
				v.add(1, produto.getNscu() );
			}else{
				throw new ExcecaoObjetoInexistente() ;
			}
		}
		return v;
	}


	/**
	 * The generator is asked with an empty key; the returned identifier comes from whichever base
	 * buscaBaseDoSP selects.
	 */
	private CodGeral criaCodGeralProduto() throws Exception {
		if( buscaBaseDoSP  ) {
			logTrace("BUSCA: Criando pelo cadastro do SP" );
			return new CodGeral(cadProdutoComp.getIdentificador(new ChaveString("")));
		} else {
			logTrace("BUSCA: Criando pelo cadastro do EP" );
			return new CodGeral(cadProdutoEP.getIdentificador(new ChaveString("")));
		}
	}

	/** Prefixo do nome dos arquivos especificos por loja*/
	private String nomeArquivoLoja = "produto";
	/** Diretorio de origem dos arquivos especificos por loja*/
	private String nomeDirOrigem = "\\p2k\\sp\\movhost\\";


		/**
		 * Store-specific files are those named prefix + "." + a four-character suffix, which is
		 * the part after the last dot. Example: "produto.0123" is zipped to
		 * "\p2k\sp\movhost_SP\movHost0123.zip". list() returns null for a missing directory, which
		 * throws here.
		 */
		private void compactaArquivosEspecificos() throws Exception {
			 File file = new File(nomeDirOrigem);
			 String[] listaArquivos = file.list();
			 Vector listaArquivosEspecificos = new Vector();
			 Vector listaNumeracaoDosArquivos = new Vector();
			 for(int i=0;i < listaArquivos.length;i++){
				 int pos = listaArquivos[i].lastIndexOf(".");
				 // Files ending in "_original" or ".001" do not match, since their suffix after
				 // the last dot is not four characters long.
				 if(listaArquivos[i].startsWith((nomeArquivoLoja + "."))&& listaArquivos[i].substring(pos).length()==5){
					 listaArquivosEspecificos.add(listaArquivos[i]);
					 listaNumeracaoDosArquivos.add(listaArquivos[i].substring(pos+1));
				 }
			 }

			for( int j=0; j < listaArquivosEspecificos.size(); j++ ){

				String nomeArqEspecificoDestinoZip = "\\p2k\\sp\\movhost_SP\\movHost";
				String extensao =".zip";
				nomeArqEspecificoDestinoZip = nomeArqEspecificoDestinoZip + listaNumeracaoDosArquivos.elementAt(j);
				nomeArqEspecificoDestinoZip = nomeArqEspecificoDestinoZip + extensao;
				String nomeArquivoEspecifico = nomeDirOrigem + (String)listaArquivosEspecificos.elementAt(j);
				String nomeArquivoEspecificoDestino = nomeArquivoEspecifico + ".001";

				logTrace("COMPACTA: Compactando arquivo especifico - " + nomeArquivoEspecifico );

				String enter = System.getProperty("line.separator");
				nomeArqDestinoZip.lastIndexOf(File.separator);

				logTrace("COMPACTA: Copiando arquivo original " + nomeArquivoEspecifico + " para " + nomeArquivoEspecificoDestino);
				try {
					ArquivoUtil.copiaArquivo(nomeArquivoEspecifico, nomeArquivoEspecificoDestino);
				} catch (Exception e) {
					logTrace("COMPACTA: Erro copiando arquivo original " + nomeArquivoEspecifico + " para " + nomeArquivoEspecificoDestino, e);
					throw e;
				}


				String[] arqsDir = new String[1];
				arqsDir[0] = nomeArquivoEspecificoDestino;

				// Lista dos nomes dos arquivos a serem compactados
				String arqsComp = "Arquivos a serem compactados: " + enter;
				for (int i = 0; i < arqsDir.length; i++) {
					arqsComp += arqsDir[i] + enter;
				}

				logTrace("COMPACTA: Vai verificar se ja existe arquivo compactado " + nomeArqEspecificoDestinoZip );
				File compArq = null;
				if ((compArq = new File(nomeArqEspecificoDestinoZip)).exists()) {
					logTrace("COMPACTA: Arquivo compactado " + nomeArqEspecificoDestinoZip + " ja existe, vai apaga-lo");
					if (!compArq.delete()) {
						logTrace("COMPACTA: Arquivo compactado " + nomeArqEspecificoDestinoZip + " nao pode ser apagado");
						throw new Exception(	"COMPACTA: Arquivo compactado " + nomeArqEspecificoDestinoZip + " nao pode ser apagado");
					}
				}

				logTrace( arqsComp );
				try {
					logTrace("COMPACTA: Vai compactar arquivos no arquivo " + nomeArqEspecificoDestinoZip);
					FormatoCompressao fc = FachadaCompressao.getFormatoCompressao();
					fc.compacta(arqsDir, nomeArqEspecificoDestinoZip);

					logTrace("COMPACTA: Arquivos compactados em " + nomeArqEspecificoDestinoZip		+ " com sucesso!!");
					logTrace("COMPACTA: Removendo " + nomeArquivoEspecificoDestino);
					if (new File(nomeArquivoEspecificoDestino).delete()) {
						logTrace("COMPACTA: " + nomeArquivoEspecificoDestino + " removido com sucesso");
					} else {
						logTrace("COMPACTA: " + nomeArquivoEspecificoDestino + " nao foi removido");
					}
				}
				catch (Exception e) {
					logTrace("COMPACTA: ERRO na compactacao dos arquivos em " + nomeArqEspecificoDestinoZip, e);
					throw e;
				}
			}
		}


		/**
		 * Each store-specific file goes through the same line rewrite, backup and block commits as
		 * the main movhost; totals accumulate across all files.
		 */
		private void processaMovHostEspecifico() throws Exception {
			// Procura por arquivos com o prefixo de loja no nome; esses arquivos
			// sao especificos para uma determinada loja e cada um eh preparado
			// da mesma forma que o movhost principal.
			 File file = new File(nomeDirOrigem);
			 String[] listaArquivos = file.list();
			 Vector listaArquivosEspecificos = new Vector();
			 for(int i=0;i < listaArquivos.length;i++){
				 int pos = listaArquivos[i].lastIndexOf(".");
				 // Selection must match the one in compactaArquivosEspecificos, or prepared files
				 // would not be zipped.
				 if(listaArquivos[i].startsWith((nomeArquivoLoja + "."))&& listaArquivos[i].substring(pos).length()==5){
					 listaArquivosEspecificos.add(listaArquivos[i]);
				 }
			 }
			 String nomeArqOrigemEspecifico = null;

			 for( int j=0; j < listaArquivosEspecificos.size(); j++ ){


				 nomeArqOrigemEspecifico = nomeDirOrigem  + (String)listaArquivosEspecificos.elementAt(j);

				System.getProperty("line.separator");
				String nomeTemp = nomeArqOrigemEspecifico + "_original";

				File f = new File( nomeArqOrigemEspecifico );

				Vector linhas = new Vector();
				RandomAccessFile arquivo = null;

				try{
					arquivo = new RandomAccessFile( f, "rw" );
					String linha = arquivo.readLine();
					logTrace( "PROCESS: Iniciando leitura do arquivo Especifo - " + nomeArqOrigemEspecifico );
					int cont = 0;
					while( linha != null && linha.trim().length() > 0 ){

						// Se o inicio da linha nao for = 1 nao trabalha (nao eh produto)
						if( linha.substring( 0, 1 ).equalsIgnoreCase("1") ){
							if( cont == 0 ){
								logTrace("PROCESS: Realizando begin transaction");
								beginTransaction();
							}
							String codigoExterno = linha.substring( 13, 27 ).trim();
							String tipoAutomacao = linha.substring( 266, 267 ).trim();
							if (tipoAutomacao.equalsIgnoreCase("1")) // 1- cod automacao EAN13
								tipoAutomacao = "EAN13";
							else
								// demais valores: cod automacao MODULO11
								tipoAutomacao = "MODULO11";
							String codigoEmbalagem = linha.substring( 267, 281 ).trim();
							logTrace("PROCESS: Buscando o produto com CA[" + codigoEmbalagem + "] e CE[" + codigoExterno + "]" );
							CodGeral codigo = buscaCodGeralProduto( codigoExterno, codigoEmbalagem, tipoAutomacao);
							if( codigo == null ){
								logTrace("PROCESS: ERRO na busca do produto - produto nulo" );
							}
							else{
								String codigoInterno = ((Codigo)codigo).getCodigo();
								String digitoInterno = ((Codigo)codigo).getDigitoVerificador();
								if( codigoInterno.length() > 10 || digitoInterno.length() != 1 ){
									logTrace( "PROCESS: ERRO - codigo interno [" + codigoInterno + "] tem mais de 10 digitos - nao pode" );
									System.exit(0);
								}
								logTrace( "PROCESS: Incluindo codigo interno [" + codigoInterno + "] na linha");
								linha = linha.substring( 0, 2 ) + StringUtil.completaString( codigoInterno, 10, '0', true ) +
										digitoInterno + linha.substring( 13 );
							}
							cont++;
							totalProdutos++;
							System.out.println( "TOTAL = " + totalProdutos);
						}
						linhas.add( linha );
						linha = arquivo.readLine();

						// Condicao de quebra do bloco. Se for para realizar um commit apos ter processado o bloco
						if( (cont >= tamanhoBloco) ||  (linha == null || linha.trim().length() == 0) ){
							logTrace("PROCESS: realizando commit transaction");
							commitTransaction();
							cont = 0;
						}
					}
				}
				catch( Exception e ){
					logTrace("PROCESS: ERRO no processamento do movhost", e );
					try{
						commitTransaction();
					}
					catch( Exception e1 ){
						logTrace("PROCESS: ERRO no commit ", e1 );
						e1.printStackTrace();
					}
					throw e;
				}finally{
					if( arquivo != null ){
						try{
							arquivo.close();
						}
						catch( Throwable e ){}
					}
				}

				try{
					logTrace( "PROCESS: Criando backup do arquivo original" );
					ArquivoUtil.copiaArquivo( nomeArqOrigemEspecifico, nomeTemp );
					//Remove o arquivo original.
					logTrace( "Removendo arquivo original" );
                    ArquivoUtil.deleteArquivo( nomeArqOrigemEspecifico );
				}
				catch( Exception e ){
					logTrace( "Erro copiando arquivo original " + nomeArqOrigemEspecifico + " para " + nomeTemp, e );
					throw e;
				}

				try{
					logTrace( "Criando novo arquivo " + nomeArqOrigemEspecifico );
					File fNovo = new File( nomeArqOrigemEspecifico );
					if( !fNovo.exists() ){
						if( !fNovo.createNewFile() ){
							logTrace("O arquivo " + nomeArqOrigemEspecifico + " nao existe");
							throw new Exception( "O arquivo " + nomeArqOrigemEspecifico + " nao existe");
						}
					}
					logTrace( "Preenchendo novo arquivo" );
					RandomAccessFile arquivo2 = new RandomAccessFile( fNovo, "rw" );
					String[] linhasAlteradas = new String[ linhas.size() ];
					linhas.copyInto( linhasAlteradas );
					for( int i=0; i < linhasAlteradas.length; i++ ){
						arquivo2.writeBytes( linhasAlteradas[i] + System.getProperty("line.separator"));
					}
					arquivo2.close();
				}
				catch( Exception e ){
					ArquivoUtil.deleteArquivo( nomeArqOrigemEspecifico );
					throw e;
				}
			 }
		}

}
