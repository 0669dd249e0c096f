package com.fensaro.components.sp;

import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.campanhas.CadastroCampanha;
import com.fensaro.info.campanhas.Campanha;
import com.fensaro.info.constantes.CADConfigBdItemKitNCM;
import com.fensaro.info.constantes.CADConfigBdProdutoSemDesconto;
import com.fensaro.info.constantes.CADConfigBdTipoDesconto;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.produtos.desconto.CadastroProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.CadastroTipoDesconto;
import com.fensaro.info.produtos.desconto.ProdutoSemDesconto;
import com.fensaro.info.produtos.desconto.TipoDesconto;
import com.fensaro.info.produtos.kit.CadastroItemKitNCM;
import com.fensaro.info.produtos.kit.ItemKitNCM;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.services.dal.campanhas.CADBancoCampanhas;
import com.fensaro.services.dal.campanhas.campanha.CADCampanha;
import com.fensaro.services.dal.desconto.CADBancoTipoDesconto;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.produtoSemDesconto.IntRepositorioProdutoSemDesconto;
import com.fensaro.services.dal.interfaces.vigenciaPreco.IntRepositorioVigenciaPreco;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.interfacesGenericas.IteratorConsultaPaginada;
import com.fensaro.services.dal.kit.CADBancoItemKitNCM;
import com.fensaro.services.dal.produtoSemDesconto.CADBancoProdutoSemDesconto;
import com.fensaro.services.dal.produtos.produtoSemDesconto.CADProdutoSemDesconto;
import com.fensaro.services.dal.produtos.vigenciaPreco.CADVigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.Utilitarios;
import java.io.File;

public class SpCargaBase extends SP {
	/** O objeto que ira monitorar o status da carga*/
	private MonitorStatusCargaBase monStatusCargaBase;
	
	/** Banco de tipo de desconto x produto mercadologico */
	private CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico;

	/** Cadastro de tipo de desconto */
	private CadastroTipoDesconto cadastroTipoDesconto;
	
	
	/** Cadastro de item kit NCM */
	private CadastroItemKitNCM cadastroItemKitNCM;

	/** Banco de tipo de desconto */
	private CADBancoTipoDesconto bancoTipoDesconto;
	
	/** Banco de item kit NCM */
	private CADBancoItemKitNCM bancoItemKitNCM;

	/** Cadastro de vigencia de preco */
	private CadastroVigenciaPreco cadastroVigenciaPreco;

	/** Banco de vigencia de preco */
	private CADBancoVigenciaPreco bancoVigenciaPreco;

	/** Cadastro de produtos sem desconto */
	private CadastroProdutoSemDesconto cadastroProdutoSemDesconto;

	/** Banco de produtos sem desconto */
	private CADBancoProdutoSemDesconto bancoProdutoSemDesconto;

	/** Instante do inicio da carga da loja */
	private long instanteInicioCarga;
	
	/** Instante da ultima atualizacao do monitor de carga de base */
	private long ultimaAtualizacao;
	
	/** Loja em execucao */
	private String lojaEmExecucao;
	
	/** Quantidade de registros que deram ok */
	private int contadorRegistrosOk;

	/** Quantidade de registros que deram erro */
	private int contadorRegistrosErro;
	
	/** Nome do cadastro atual */
	private String nomeCadastro;
	
	/**
	 * Qual a saida de mensagens de progresso
	 * 1 - mensagem na console
	 * 2 - mandando mensagem de progresso ao monitor
	 */
	private int saidaMensagens;
	
	/** cadastro atual do banco de dados de campanhas */
	private CADBancoCampanhas bancoCampanhas;

	/**
	 * Cadastro de campanhas
	 */
	private CadastroCampanha cadastroCampanhas;
	
	
	/**
	 * Gera uma base de item kit NCM
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseItemKitNCM (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_ITEM_KIT_NCM");
		setNomeCadastro (nomeCadastro);

		IteratorConsultaPaginada iterador = buscarItemLKitNCM ();
		
		ItemKitNCM itemKitNCM;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			itemKitNCM = (ItemKitNCM) iterador.next();
			try {
				// The batching rule is in abrirTransacao/fecharTransacao, keyed by indiceObjeto;
				// fecharUltimaTransacao after the loop closes whatever batch is still open.
				abrirTransacao (bancoItemKitNCM, indiceObjeto);
				cadastroItemKitNCM.inclui (itemKitNCM);
				fecharTransacao (bancoItemKitNCM, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		// Index of the last record whose insert finished; -1 when none did (empty source, every
		// record already existing, or the loop stopped at once). indiceObjeto only advances on
		// success, so a duplicate record reuses the same index for the next one.
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoItemKitNCM, ultimoObjetoInserido);
	}
	

	/**
	 * Gera uma base de tipo de desconto
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseTipoDesconto (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_TIPO_DESCONTO");
		setNomeCadastro (nomeCadastro);

		IteratorConsultaPaginada iterador = buscarTipoDesconto ();
		
		TipoDesconto tipoDesconto;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			tipoDesconto = (TipoDesconto) iterador.next();
			try {
				abrirTransacao (bancoTipoDesconto, indiceObjeto);
				cadastroTipoDesconto.inclui (tipoDesconto);
				fecharTransacao (bancoTipoDesconto, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoTipoDesconto, ultimoObjetoInserido);
	}

	/**
	 * Gera a base de campanhas
	 *
	 * @param codigoLoja cod loja para a geracao
	 *
	 * @throws Exception caso algum erro ocorra
	 */
	void geraBaseCampanha(String codigoLoja) throws Exception {
		
		logger("SpCargaBase::geraBaseCampanha() -> inicio.");
		
		// zera contadores de registros ok e erros
		zerarContadoresRegistros();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = 
			Mensagens.getDescricao("CARGA_BASE_CADASTRO_PRODUTO_CAMPANHA");
		setNomeCadastro(nomeCadastro);

		// Error tolerance for this load comes from configuration under the key "CAMPANHAS".
		int qtdMaximaErros = getQuantidadeMaximaErros("CAMPANHAS");
		int qtdErros = 0;
		int qtdComSucesso = 0;
		
		IteratorConsultaPaginada iterador = buscarCampanha();
		
		logger("SpCargaBase::geraBaseCampanha() -> consultou campanhas.");
		
		Campanha campanha;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while(iterador.hasNext() && continuaProcessamento(codigoLoja)) {
			try {
				// next() is inside the try, so a failure while reading or casting a campaign also
				// counts toward the error tolerance, unlike the other loads.
				campanha = (Campanha) iterador.next();
				
				abrirTransacao(bancoCampanhas, indiceObjeto);
				cadastroCampanhas.inclui(campanha);
				fecharTransacao (bancoCampanhas, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso(1);
				qtdComSucesso++;
			}
			catch(Exception e) {
				// deu erro ao armazenar o registro, mostra mensagem de erro 
				// e armazena a excecao no log
				qtdErros++;
				
				logger ("SpCargaBase::geraBaseCampanha() -> ERRO CONVERTENDO");
				logger (e);
				
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso(2);

				// interrompe a carga quando a tolerancia de erros eh excedida
				if (qtdErros > qtdMaximaErros) {
					throw new ExcecaoToleranciaExcedida();	
				}
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoCampanhas, ultimoObjetoInserido);

		logger("SpCargaBase::geraBaseCampanha() -> fim - QTD Migrados: " + qtdComSucesso);
		logger("SpCargaBase::geraBaseCampanha() -> fim - QTD Erros: " + qtdErros);
	}
	
	/**
	 * Cria o cadastro de vigencia de preco
	 *
	 * @param	urlBanco	A url do cadastro
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	ExcecaoCADFatal Caso ocorra alguma excecao de banco do cadastro
	 */
	private void criarCadastroVigenciaPreco(String urlBanco, String loja)
		throws ExcecaoCADFatal {
		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);
		bancoVigenciaPreco = new CADBancoVigenciaPreco(diretorioBanco, nomeBanco);

		// A freshly built bank may not be open yet; it is reopened before the cadastro is created
		// on top of it.
		if (!bancoVigenciaPreco.isOpened()) {
			bancoVigenciaPreco.reopen();
		}
		
		CADVigenciaPreco cadVigenciaPreco = new CADVigenciaPreco(bancoVigenciaPreco);
		cadastroVigenciaPreco = new CadastroVigenciaPreco(cadVigenciaPreco);
		
	}
		
	/**
	 * me retorna o iterador para um conjunto paginado de vigencias de preco
	 *
	 * @param	codigoLoja	O codigo da loja que se deseja buscar
	 *
	 * @return	O iterator paginado com o conjunto de vigencias de preco
	 *
	 *
	 * @throws	Exception	Caso ocorra qualquer tipo de erro nao tratado
	 */
	private IteratorConsultaPaginada buscarVigenciaPrecoPorLoja (String codigoLoja)
			throws Exception {
		
		IntBancoEP banco = null;
		IntRepositorioVigenciaPreco repositorio = null;
		IteratorConsultaPaginada iterador;
		
		try {
			banco = FabricaDALEP.getBancoEP();
			// Both lookups are done before any transaction, so a failure here is rethrown with
			// nothing to roll back.
			repositorio = FabricaDALEP.getCadastroVigenciaPreco ();
			iterador  = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		try {
			// The transaction only brackets building the paged iterator; pages read later by
			// hasNext/next run after this commit.
			banco.beginTransaction (31);
			// me pega o iterador
			iterador = repositorio.buscaPaginadaPorLoja (codigoLoja);
			banco.commitTransaction ();
			return iterador;
		}
		catch (Exception e) {
			// Undoes the transaction opened just above before rethrowing; banco is never null here
			// because the first block rethrows on failure.
			banco.rollbackTransaction ();
			e.printStackTrace();
			throw e;
		}
		
	}
	
	
	/**
	 * Gera uma base de vigencia de preco
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseVigenciaPreco (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_VIGENCIA_PRECO");
		setNomeCadastro (nomeCadastro);

		IteratorConsultaPaginada iterador = buscarVigenciaPrecoPorLoja (codigoLoja);
		
		VigenciaPreco vigenciaPreco = null;
		int qtdProcessados = 0;
				
		// Opens the local transaction before the loop so that the first commit inside the loop has
		// one to close. With an empty iterator this transaction is the one closed by the final
		// check below.
		bancoVigenciaPreco.beginTransaction (7);
		
		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			try {				
				vigenciaPreco = (VigenciaPreco) iterador.next();
				// fecha a transacao corrente e abre uma nova
				if(qtdProcessados%10000 == 0){
					bancoVigenciaPreco.commitTransaction();
					bancoVigenciaPreco.beginTransaction (7);
				}
                cadastroVigenciaPreco.inclui (vigenciaPreco);
            } catch (Exception ue) {
                // A failed record rolls back the whole open transaction, including earlier records
                // not yet committed in it. The loop then continues with the next record and no
                // reopen here; the next pass through the branch above commits and begins again.
                bancoVigenciaPreco.rollbackTransaction();
                CSIDebug.println (ue);
                ue.printStackTrace();
			}
		}
		// Commits only while a transaction is still open; getEmTransacao returning -1 is taken to
		// mean none is open, which avoids committing after a rollback left nothing to commit.
		if (bancoVigenciaPreco.getEmTransacao () != -1) {
			bancoVigenciaPreco.commitTransaction ();
		}
	}	
	
	/**
	 * Cria o cadastro de produto sem desconto
	 *
	 * @param	urlBanco	A url do cadastro
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	ExcecaoCADFatal Caso ocorra alguma excecao de banco do cadastro
	 */
	private void criarCadastroProdutoSemDesconto(String urlBanco, String loja)
		throws ExcecaoCADFatal {
		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);
		bancoProdutoSemDesconto = new CADBancoProdutoSemDesconto(diretorioBanco, nomeBanco);
		if (!bancoProdutoSemDesconto.isOpened()) {
			bancoProdutoSemDesconto.reopen();
		}
		
		CADProdutoSemDesconto cadProdutoSemDesconto = new CADProdutoSemDesconto(bancoProdutoSemDesconto);
		cadastroProdutoSemDesconto = new CadastroProdutoSemDesconto(cadProdutoSemDesconto);
		
	}

	/**
	 * Cria o cadastro de campanhas
	 *
	 * @param urlBanco a url base para criacao do banco
	 * @param loja cod da loja que onde o banco sera criado
	 *
	 * @throws ExcecaoCADFatal caso ocorra excecao durante a criacao
	 */
	void criarCadastroCampanha(String urlBanco, String loja)
		throws ExcecaoCADFatal {

		String diretorioBanco = construirCaminhoBase(urlBanco, loja);
		
		// o banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBanco = urlBanco.substring (indiceSeparador + 1);

		bancoCampanhas = new CADBancoCampanhas(diretorioBanco, nomeBanco);
		
		if (!bancoCampanhas.isOpened()) {
			bancoCampanhas.reopen();
		}
		
		CADCampanha cadCampanha = new CADCampanha(bancoCampanhas);
		cadastroCampanhas = new CadastroCampanha(cadCampanha);
	}

	/**
	 * me retorna o iterador para um conjunto paginado de produtos sem descontos
	 *
	 * @return	O iterator paginado com o conjunto de produtos sem desconto
	 *
	 *
	 * @throws	Exception	Caso ocorra qualquer tipo de erro nao tratado
	 */
	private IteratorConsultaPaginada buscarProdutoSemDesconto ()
			throws Exception {
		
		IntBancoEP banco = null;
		IntRepositorioProdutoSemDesconto repositorio = null;
		IteratorConsultaPaginada iterador;
		
		try {
			banco = FabricaDALEP.getBancoEP();
			repositorio = FabricaDALEP.getCadastroProdutoSemDesconto ();
			iterador  = null;
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		
		try {
			// Same shape as buscarVigenciaPrecoPorLoja, but the query is not filtered by store.
			banco.beginTransaction (31);
			// me pega o iterador
			iterador = repositorio.buscaPaginada ();
			banco.commitTransaction ();
			return iterador;
		}
		catch (Exception e) {
			banco.rollbackTransaction ();
			e.printStackTrace();
			throw e;
		}
		
	}
	
	/**
	 * Gera uma base de produtos sem desconto
	 *
	 * @param	codigoLoja	O codigo da loja
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado
	 */
	private void gerarBaseProdutoSemDesconto (String codigoLoja)
		throws Exception {
		// zera contadores de registros ok e erros
		zerarContadoresRegistros ();
		
		// seta o nome do cadastro que sera processado
		String nomeCadastro = Mensagens.getDescricao ("CARGA_BASE_CADASTRO_PRODUTO_SEM_DESCONTO");
		setNomeCadastro (nomeCadastro);

		IteratorConsultaPaginada iterador = buscarProdutoSemDesconto ();
		
		ProdutoSemDesconto produtoSemDesconto;
		int indiceObjeto = 0;

		/** enquanto houver objetos **/
		while (iterador.hasNext() && continuaProcessamento (codigoLoja)) {
			produtoSemDesconto = (ProdutoSemDesconto) iterador.next();
			try {
				abrirTransacao (bancoProdutoSemDesconto, indiceObjeto);
                cadastroProdutoSemDesconto.inclui (produtoSemDesconto);
				fecharTransacao (bancoProdutoSemDesconto, indiceObjeto);
				indiceObjeto++;
				
				// adiciona item a base, e mostra que deu ok
				exibirMensagemProgresso (1);
			}
			catch (ExcecaoErroCAD e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
				// e repassa para o programa pai processar
				throw e;
			}
			// objeto ja existente: registra o erro e continua
			catch (ExcecaoObjetoJaExistente e) {
				CSIDebug.println (e);
				e.printStackTrace();
				// mostra que houve erro
				exibirMensagemProgresso (2);
			}
		}
		int ultimoObjetoInserido = indiceObjeto - 1;
		fecharUltimaTransacao (bancoProdutoSemDesconto, ultimoObjetoInserido);
	}
	
	/**
	 * Marca o inicio da carga
	 */
	private void marcarInicio() {
		instanteInicioCarga = System.currentTimeMillis();
	}
	
	/**
	 * Seta a loja que esta sendo processada
	 *
	 * @param	loja	A loja em processamento
	 */
	private void setLojaEmExecucao (String loja) {
		lojaEmExecucao = loja;
	}
	
	/**
	 * Zera os contadores de registros
	 */
	private void zerarContadoresRegistros () {
		contadorRegistrosOk = 0;
		contadorRegistrosErro = 0;
	}

	/**
	 * Seta a saida das msgs de progresso
	 *
	 * @param	saida	A saida
	 */
	public void setSaidaMensagens (int saida) { 
		saidaMensagens = saida;
	}
	
	
	/**
	 * Imprime a mensagem que deve ir de acordo com o padrao definido
	 *
	 * @param	mensagem	A mensagem
	 */
	private void imprimirMensagem (String mensagem) {
		// Any value other than 1 or 2, including the default 0, silently drops the message. Value
		// 2 requires monStatusCargaBase to be set.
		switch (saidaMensagens) {
			case 1 : 
				System.out.println (mensagem);
				break;
			case 2 : 
				monStatusCargaBase.atualizaStatusProcCargaBase (lojaEmExecucao, mensagem);
				break;
			default :
				break;
		}
	}
	
	
	/**
	 * Seta o nome do cadastro que esta sendo processado
	 *
	 * @param	cadastro	O nome do cadastro
	 */
	private void setNomeCadastro (String cadastro) { nomeCadastro = cadastro; }
		
	/**
	 * Exibe a mensagem de progresso de acordo com o padrao definido pela classe
	 * @param statusRegistro 1 para registro inserido, 2 para registro com erro
	 */
	private void exibirMensagemProgresso (int statusRegistro) {
		switch (statusRegistro) {
			case 1:
				contadorRegistrosOk++;
				break;
			case 2:
				contadorRegistrosErro++;
				break;
			default:
				break;
		}
		
		long instanteAtual = System.currentTimeMillis();
		long intervalo = instanteAtual - ultimaAtualizacao;
		// atualiza a mensagem de progresso a cada 5 segundos
		if (intervalo >= 5000L) {
			// pega n milisegundos que a carga leva
			long tempoTranscorridoLong = instanteAtual - instanteInicioCarga;
			String tempoTranscorridoString = Utilitarios.gerarStringTempo (tempoTranscorridoLong);
			String registrosOkString = "" + contadorRegistrosOk;
			String registrosErroString = "" + contadorRegistrosErro;
			String mensagemProgresso = Utilitarios.produzirString (
				"$1 - cadastro: $2 - regs ok: $3 - regs erro: $4", 
				new String[] { 
					tempoTranscorridoString, 
					nomeCadastro, 
					registrosOkString, 
					registrosErroString });
			imprimirMensagem (mensagemProgresso);
			ultimaAtualizacao = instanteAtual;
		}
	}
	
	/**
	 * Exibe a mensagem que indica apenas que a loja terminou de ser processada
	 */
	private void exibirMensagemTermino() {
		long instanteAtual = System.currentTimeMillis();
		// pega n milisegundos que a carga leva
		long tempoTranscorridoLong = instanteAtual - instanteInicioCarga;
		String tempoTranscorridoString = Utilitarios.gerarStringTempo (tempoTranscorridoLong);
		String registrosOkString = "" + contadorRegistrosOk;
		String registrosErroString = "" + contadorRegistrosErro;
		String mensagemTermino = Utilitarios.produzirString (
			"$1 - termino do cadastro: $2 - regs ok: $3 - regs erro: $4", 
			new String[] { 
				tempoTranscorridoString, 
				nomeCadastro, 
				registrosOkString, 
				registrosErroString });
		imprimirMensagem (mensagemTermino);
	}

	/**
	 * Apaga uma base definida pela url
	 *
	 * @param	urlBanco	O nome do banco
	 * @param	loja	     O codigo da loja
	 */
	private void apagarBase(String urlBanco, String loja) {

		String caminhoString = construirCaminhoBase (urlBanco, loja);

		// o nome do banco eh o que vem depois do ultimo separador
		int indiceSeparador = urlBanco.lastIndexOf (File.separator);
		String nomeBase = urlBanco.substring (indiceSeparador + 1);
		
		File caminhoFile = new File (caminhoString);
		String[] nomesArquivos = caminhoFile.list ();
		
		// list() returns null when the directory does not exist yet, as on the first load for a
		// store.
		if (nomesArquivos != null) {
			for (int i = 0; i < nomesArquivos.length; i++) {
				String nomeArquivo = nomesArquivos[i];
				// apaga o arquivo se ele faz parte da base
				if (nomeArquivo.indexOf (nomeBase) >= 0) {
					// monta o arquivo dentro do diretorio da base para apaga-lo
					File arquivo = new File (caminhoString, nomeArquivo);
					arquivo.delete();
				}
			}
		}
	}
	
	/**
	 * Cria um diretorio da base se ele nao existir
	 *
	 * @param	urlBanco	A url do banco
	 * @param	loja		Codigo da loja
	 */
	private void criarDiretorioBase(String urlBanco, String loja) {
		
		String caminhoString = construirCaminhoBase (urlBanco, loja);
		File caminhoFile = new File (caminhoString);
		// mkdirs also creates missing parent directories; its result is not checked, so a failure
		// shows up later when the bank is created.
		if (!caminhoFile.exists ()) {
			caminhoFile.mkdirs ();
		}			
	}

	/**
	 * Cria a base de dados de tipo desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseTipoDesconto (String loja)
		throws Exception {
			
		try {
			setLojaEmExecucao (loja);

			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdTipoDesconto.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroTipoDesconto(urlBanco, loja);
			
			gerarBaseTipoDesconto (loja);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoTipoDesconto.shutdown();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}
	
	
	/**
	 * Cria a base de dados de item kit NCM
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseItemKitNCM (String loja)
		throws Exception {
			
		try {
			setLojaEmExecucao (loja);
		
			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdItemKitNCM.getDescricao ("url");
		// Double slashes in the configured url are turned into single backslashes, so the
		// separator search in the helpers finds the name on a Windows path. Only this base applies
		// the conversion.
		if (urlBanco.lastIndexOf("//") > 0) {
				urlBanco = urlBanco.replaceAll("//", "\\\\");
		}
			
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroItemKitNCM (urlBanco, loja);
			
			gerarBaseItemKitNCM (loja);
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoItemKitNCM.shutdown();
			}
			catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}
	
	
	/**
	 * Cria a base de dados de tipo de desconto x produto mercadologico, da loja indicada
	 * @param	loja	A loja cujo banco devera ser carregado
	 */
	public void liberarBaseTipoDescontoProdutoMercadologico (String loja) {
		
		try {
			setLojaEmExecucao (loja);
		
			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdTipoDescontoProdutoMercadologico.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroTipoDescontoProdutoMercadologico (urlBanco, loja);
			
			gerarBaseTipoDescontoProdutoMercadologico (loja);
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// Not in a finally block, but since the catch above swallows everything it still always
		// runs.
		try {
			bancoTipoDescontoProdutoMercadologico.shutdown();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}
	
	/**
	 * Cria a base de dados de produto sem desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseProdutoSemDesconto (String loja)
		throws Exception {
			
		try {
			setLojaEmExecucao (loja);

			// cria o nome do arquivo da base
			String urlBanco = CADConfigBdProdutoSemDesconto.getDescricao ("url");
			// cria o caminho da base e apaga o que ele achar de arquivos
			apagarBase(urlBanco, loja);
			// cria o diretorio da base
			criarDiretorioBase(urlBanco, loja);
			// cria o cadastro
			criarCadastroProdutoSemDesconto(urlBanco, loja);
			
			gerarBaseProdutoSemDesconto (loja);
			
		}
		catch (Exception e) {
			e.printStackTrace();
			throw e;
		}
		finally {
			try {
				bancoProdutoSemDesconto.shutdown();
				}
				catch (Exception e) {
				e.printStackTrace();
			}
		}
		// retorna que terminou o processo de carga da base
		exibirMensagemTermino();
	}
	
	/**
	 * Cria as bases de dados de descontos: tipo desconto, tipo desconto x
	 * produto mercadologico e produto sem desconto
	 *
	 * @param	loja		A loja a ser processada
	 *
	 * @throws	Exception	Caso ocorra algum erro nao tratado nas subrotinas
	 */
	public void liberarBaseDescontos (String loja)
		throws Exception {
		
		// Sets the start instant once for all three bases, so elapsed times in their messages add
		// up across the sequence.
		marcarInicio();
			
		// cria base dos tipos de desconto
		liberarBaseTipoDesconto (loja);
		// cria a base dos tipos de desconto x produto mercadologico
		liberarBaseTipoDescontoProdutoMercadologico (loja);
		// cria a base de produto sem desconto
		liberarBaseProdutoSemDesconto(loja);
	}
	

	
}
