package com.fensaro.components.sp;
import com.fensaro.info.constantes.CADConfigBdGarantiaComplementar;
import com.fensaro.info.constantes.CADConfigBdProdutos;
import com.fensaro.info.constantes.CADConfigBdTipoDescontoProdutoMercadologico;
import com.fensaro.info.constantes.CADConfigBdVigenciaPreco;
import com.fensaro.info.constantes.ConstantesConfiguracao;
import com.fensaro.services.compressor.FachadaCompressao;
import com.fensaro.services.compressor.FormatoCompressao;
import com.fensaro.services.dal.BancoDAL;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.garantiaComplementar.CADBancoGarantiaComplementar;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.relacional.util.IteratorRegistroConsultaRelacional;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.exceptions.ErroP2k;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.util.LogTrace;
import com.fensaro.util.StringUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SpCargaBase extends SP {
	private CADBancoGarantiaComplementar bancoGarantiaComplementar;
	private CADBancoVigenciaPreco bancoVigenciaPreco;

	/**
	 * Shared by all generation threads as the lock and source of requests; it must be set before
	 * any thread runs or finalizar() is called.
	 */
	private static ControleCargaBase controleCargaBase;

	public void liberarBaseGarantiaComplementar(String loja) {
		try {
			marcarInicio();
			setLojaEmExecucao(loja);
			String urlBanco = CADConfigBdGarantiaComplementar
					.getDescricao("url");
			apagarBase(urlBanco, loja);
			criarDiretorioBase(urlBanco, loja);
			
			criarCadastroGarantiaComplementar(urlBanco, loja);
			gerarBaseGarantiaComplementar(loja);
			
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Runs even when generation failed so the database opened by the creation step is shut
		// down; if creation never assigned the field, this throws and is only printed.
		try {
			bancoGarantiaComplementar.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		exibirMensagemTermino();
	}

	public void liberarBaseVigenciaPreco(String loja) {
		try {
			marcarInicio();
			setLojaEmExecucao(loja);
			String urlBanco = CADConfigBdVigenciaPreco.getDescricao("url");
			apagarBase(urlBanco, loja);
			criarDiretorioBase(urlBanco, loja);
			
			criarCadastroVigenciaPreco(urlBanco, loja);
			gerarBaseVigenciaPreco(loja);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same shutdown rule as for the garantia base, applied to the vigência database.
		try {
			bancoVigenciaPreco.shutdown();
		} catch (Exception e) {
			e.printStackTrace();
		}

		exibirMensagemTermino();
	}

	

	/**
	 * Abre uma transação a cada 200 objetos.
	 * @param banco banco
	 * @param numeroObjeto o numero do objeto que será inserido
	 * @throws Exception, erro
	 */
	private void abrirTransacao(BancoDAL banco, int numeroObjeto) throws Exception {
		// Begins a transaction on every zero-based index divisible by 200 (0, 200, 400, ...), so
		// each block of 200 inserts shares one transaction.
		if (numeroObjeto % 200 == 0) {
			banco.beginTransaction(7);
		}
	}

	/**
	 * Fecha a transação a cada 200 objetos.
	 * @param banco banco que será manipulado
	 * @param numeroObjetosInseridos número de objetos inseridos
	 * @throws Exception
	 */
	private void fecharTransacao(BancoDAL banco, int numeroObjetosInseridos) throws Exception {
		// Commits only on the last index of each 200-object block (199, 399, ...), pairing with
		// the begin opened at 0, 200, ... by abrirTransacao; the two methods must be called with
		// the same zero-based counter.
		if (numeroObjetosInseridos % 200 == 199) {
			banco.commitTransaction();
		}
	}

	/**
	 * Fecha as últimas transações que não foram fechadas. Metodo acionado após a
	 * finalização da iteração.
	 * @param banco banco que será manipulado
	 * @param ultimoObjetoInserido último objeto inserido no banco
	 * @throws Exception, erro
	 */
	private void fecharUltimaTransacao(BancoDAL banco, int ultimoObjetoInserido) throws Exception {
		// Closes a block left open when the loop ends before index 199 of its block. Example: last
		// index 450 gives 450 % 200 = 50, so the block begun at 400 is still open and is committed
		// here; last index 399 gives 199, already committed by fecharTransacao. An index of 0 is
		// not committed.
		boolean commit =
			ultimoObjetoInserido > 0
			&& (ultimoObjetoInserido % 200) != 199;

		if (commit) {
			banco.commitTransaction();
		}
	}

	/**
	 * Thread subordinada a controleCargaBase responsável por efetivamente criar
	 * os arquivos para download (zips) das lojas.
	 */
	static class ThreadGeraArquivoCarga extends Thread {

		/** controle de solicitacao de carga base. */
		SolicitacaoCargaBase solicitacaoCargaBase;

		/** listaArquivosGerados. */
		private List listaArquivosGerados;

		/** listaArquivosBaseGerados. */
		private List listaArquivosBaseGerados; // armazena objetos File

		/** nome log. */
		private String nomeLog;

		/** finalizar. */
		private boolean finalizar;

		/** pronta. */
		private boolean pronta;
		private final SpCargaBase spCargaBase;
		

		/**
		 * Instancia um novo ThreadGeraArquivoCarga.
		 * 
		 * @param listaArquivosGerados the lista arquivos gerados
		 * @param numThread tread que será gerada para processar o arquivo
		 * @throws ExcecaoLocal, erro
		 */
		public ThreadGeraArquivoCarga (
				SpCargaBase base,
				List listaArquivosGerados,
				int numThread)
		throws ExcecaoLocal {
			this.spCargaBase = base;
			// The text files generated for one store are kept here and cleared after each store;
			// the base file list passed in is shared and only read.
			this.listaArquivosGerados = new ArrayList();
			this.pronta = false;
			this.listaArquivosBaseGerados = listaArquivosGerados;

			nomeLog =
				new StringBuffer()
				.append("ThreadProcLoja_")
				.append(numThread)
				.toString();

			logger("\n\n\n---------------------------------------------------------------------");
			logger("Thread criada (sistema iniciado ou re-iniciado).");
                }

		/**
		 * makeLog, gera log especifico do componente.
		 * 
		 * @param mensagem
		 */
		private void logger(String mensagem) {
                        
                           LogTrace.logTrace("sp_carga_base", nomeLog, mensagem);
		}
                
		private void logger(Throwable excecao) {
                           LogTrace.logTrace("sp_carga_base", nomeLog, "",excecao);
		}                

 /**
		 * makeLog, gera log especifico do componente.
		 * 
		 * @param mensagem
		 */
                final void logger(String mensagem, Throwable excecao) {
	
                    LogTrace.logTrace("sp_carga_base", nomeLog, mensagem,excecao);
		}                
                

		/**
		 * finaliza os trabalhos da thread.
		 */
		public void finalizar() {
			this.finalizar = true;
			// The flag is set before notifying, so a thread waking from wait() sees finalizar as
			// true.
			synchronized (controleCargaBase) {
				controleCargaBase.notifyAll();
			}
		}

		/**
		 * Indica se a thread já entrou no ciclo de processamento.
		 * @return true se pronta
		 */
		public boolean isPronta() {
			// pronta becomes true the first time run() takes the monitor and is never reset.
			return pronta;
		}

		/**
		 * metodo que efetivamente compacta os arquivos gerados em um arquivo
		 * ZIP ou TAR.GZ.
		 * @param ulg último ulg gerado
		 * @return nome do arquivo compactado (zip, TAR.GZ etc)
		 * @throws Exception, erro 
		 */
		private String compactaArquivos(long ulg) throws Exception {
			String nomeArquivo = "";
			FormatoCompressao formatoCompressao =
				FachadaCompressao.getFormatoCompressao();
			String arquivos[];

			List listaArquivos = new ArrayList();

			for (Iterator itBasesOO = listaArquivosBaseGerados.iterator(); itBasesOO
					.hasNext();) {
				File arquivo = (File) itBasesOO.next();

				if (arquivo.exists()) {
					listaArquivos.add(arquivo);
				}
			}

			// Base files that exist on disk come first, then the text files produced in this run;
			// base files that no longer exist are skipped.
			listaArquivos.addAll(this.listaArquivosGerados);
			Object arquivosGerados[] = listaArquivos.toArray();

			arquivos = new String[arquivosGerados.length];

			for (int i = 0; i < arquivosGerados.length; i++) {
				arquivos[i] = ((File) arquivosGerados[i]).toString();
			}

			// The names stored in the archive are the same full paths used as source files.
			String nomesZip[] = new String[arquivosGerados.length];
			System.arraycopy(arquivos, 0, nomesZip, 0, arquivos.length);

			nomeArquivo =
				SpCargaBase.montaNomeArquivoBase(
						solicitacaoCargaBase.getCodLoja(),
						ulg,
						false);

			logger(new StringBuffer().append("compactaArquivos() -> Compactando arquivo ").append(nomeArquivo).append("...").toString());
			formatoCompressao.compacta(arquivos, nomesZip, nomeArquivo);

			// apagamos os arquivos txt após zipar!
			removeArquivosTextoGerados();

			// The returned name carries the extension of the configured format, unlike nomeArquivo
			// passed to compacta.
			return formatoCompressao.colocaExtensao(nomeArquivo);
		}

		/**
		 * Inicia a thread (vide API Doc do Java para descricao detalhada).
		 */
		public void run() {
			while (true) {
				try { // bloco try catch acionado dentro do while a fim de não
					// parar as threads acidentalmente!

					// Bloco de obtenção da solicitacao de base
					logger("Aguardando lock controle");

					// Both getting a request and waiting happen while holding the
					// controleCargaBase monitor, because wait() and notifyAll() on it require that
					// lock; finalizar() calls notifyAll() on the same object to wake this loop.
					synchronized (controleCargaBase) {
						pronta = true;

						// On the first pass solicitacaoCargaBase is still null, so no request is
						// fetched here and the while loop below does the first fetch after its
						// wait.
						if (solicitacaoCargaBase != null) {
							logger("Obtendo solicitação para geração de base");
							solicitacaoCargaBase =
								controleCargaBase
								.getSolicitacaoProcessamento();
						}

						// Loops until a request with a non-blank store code arrives; a null
						// request or one whose code is only spaces is treated as no work.
						while (solicitacaoCargaBase == null
								|| solicitacaoCargaBase.getCodLoja().trim().equals("")) {
							logger("Solicitação para geração de base é nula!");

							long tempoEspera =
								controleCargaBase.verificaTempoEspera();

							if (tempoEspera > 0) {
								logger(new StringBuffer().append("Lock controle obtido, esperando ").append(tempoEspera).append(" segundos para nova verificação...").toString());
								// verificaTempoEspera returns seconds; wait takes milliseconds,
								// hence the factor of 1000. A negative value skips waiting so an
								// expired request can be fetched again at once, and zero waits
								// with no timeout until notified.
								controleCargaBase.wait(tempoEspera * 1000);
							} else if (tempoEspera < 0) {
								logger("Lock controle obtido, tentando recuperar solicitação expirada...");
							} else {
								logger("Lock controle obtido, aguardando notificações...");
								controleCargaBase.wait();
							}

							// While the list of registries differs from the current generation,
							// the thread waits again until notified, even after a timed wait has
							// already returned.
							if (!controleCargaBase.isListaCadastrosValida()) {
								logger("Lock controle obtido, lista de cadastros difere da geração atual, aguardando notificação...");
								controleCargaBase.wait();
							}

							// finalizar is checked only after a wait returns, so finalizar() must
							// notify the monitor for the thread to stop; the field is not volatile
							// and is read here under the lock.
							if (finalizar) {
								logger("run() -> Trabalhos encerrados.");
								return;
							}

							logger("Obtendo solicitação para geração de base");
							solicitacaoCargaBase =
								controleCargaBase
								.getSolicitacaoProcessamento();
						}
                                         
					}

					// Fim do Bloco de obtenção da solicitacao de base

					// indicamos que vamos trabalhar... algum problema ?!
					// chama o rollback!!! E ai nao vai ter dado na base de
					// produco...
					logger("Preparando para iniciar processo de geração");
					// The generation runs inside a transaction on the EP database so any failure
					// before the commit below is rolled back in the catch block.
					FabricaDALEP.getBancoEP().beginTransaction(6);

					logger(new StringBuffer().append("Iniciando os trabalhos para loja ").append(solicitacaoCargaBase.getCodLoja()).append("...").toString());

					long ulg = controleCargaBase.getUltimoUlgGerado();

					// The zip for this ULG is removed before the existence check below, which
					// looks at the name built with true rather than the compressed file name.
					removeArquivoZipGerado(ulg);

					synchronized (controleCargaBase) {
						controleCargaBase
						.atualizaStatusSolicitacao(solicitacaoCargaBase);
					}

					String nomeArquivo =
						SpCargaBase.montaNomeArquivoBase(
								solicitacaoCargaBase.getCodLoja(),
								ulg,
								true);

					logger(new StringBuffer().append("Verificando se já existe base com ULG ").append(ulg).append(" para esta loja...").toString());

					// When a base for this store and ULG already exists, no text files are
					// generated and only compression and notification follow.
					if (!new File(nomeArquivo).exists()) {
						logger("Não existe base, iniciando processamento...");

						// Gerando arquivos .txt
						// Bloco de geração de base
						if (controleCargaBase.isCargaCompleta()) {
							geraArquivoProdutos(solicitacaoCargaBase
                                                                                        .getCodLoja());
							geraArquivoProdutosCompostos(solicitacaoCargaBase
                                                                                        .getCodLoja());
						}

						// Each optional file is generated only when its registry code is enabled
						// for generation; users depend on either code 5 or 155.
						if(spCargaBase.verificaGeracaoCadastro(158) ) {
							geraArquivoGarantiaComplementar(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
							geraArquivoProdutoFinanceiroFaixa(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
							geraArquivoProdutoFinanceiroGrupoFaixa(solicitacaoCargaBase
                                                                                        .getCodLoja());
							
						}

						if(spCargaBase.verificaGeracaoCadastro(159)) {
							geraArquivoVigenciaPreco(solicitacaoCargaBase.getCodLoja());
						}
                                         
						if(spCargaBase.verificaGeracaoCadastro(161) ) {
							geraArquivoDescontos(solicitacaoCargaBase.getCodLoja());
						}

						if(spCargaBase.verificaGeracaoCadastro(5)
								|| spCargaBase.verificaGeracaoCadastro(155)) {
							geraArquivoUsuarios(solicitacaoCargaBase.getCodLoja());
						}
					} else {
						logger("Arquivo já existe, apenas irei enviar notificação...");
					}
					// The commit happens before the cancellation check, so a cancelled request
					// still commits whatever the generators did.
					FabricaDALEP.getBancoEP().commitTransaction();
					if (controleCargaBase.isCancelamentoProcessoSolicitado()) {
						logger(new StringBuffer().append("Cancelando processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
						cancelaProcessamento();
						listaArquivosGerados.clear();
						// continue skips compression, cleanup and notification; the request field
						// keeps its value, so the next pass fetches a new request at the top of
						// the loop.
						continue;
					} 
					// Compactando os arquivos gerados.
					nomeArquivo = compactaArquivos(ulg);
					
					limpaBasesAntigas(ulg);

					// Enviando notificacao de processamento OK
					synchronized (controleCargaBase) {
						// The notification is sent only if the store is still in the list of
						// pending requests; an expired request is dropped without notifying.
						if (controleCargaBase
								.removeLojaProcessada(solicitacaoCargaBase)) {
							this.spCargaBase.enviaMensagemNotificacaoBaseSp(
									solicitacaoCargaBase.getCodLoja(),
									nomeArquivo,
									ulg,
									solicitacaoCargaBase.isAplicaDiaAberto());

							logger("Notificação enviada para loja...");

							// The first store notified in the cycle is recorded once; every store
							// overwrites the last store.
							if (controleCargaBase.getCodPrimeiraLoja() == null) {
								SpCargaBase
										.loggerLogCtrlM("Primeira loja gerada lj "
												+ solicitacaoCargaBase
														.getCodLoja());
								
								controleCargaBase.setCodPrimeiraLoja(solicitacaoCargaBase.getCodLoja());
								
							}

							controleCargaBase.setCodUltimaLoja(solicitacaoCargaBase.getCodLoja());
						} else {
							logger("Solicitação expirou, a notificação não será enviada!");
						}
					}

					listaArquivosGerados.clear();
					logger(new StringBuffer().append("Fim do processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
				} catch (Throwable e) {
					logger(new StringBuffer().append("Erro no processamento da loja ").append(solicitacaoCargaBase.getCodLoja()).toString());
					logger(e);

					synchronized (controleCargaBase) {
						listaArquivosGerados.clear();
						cancelaProcessamento();
					}

					try {
						FabricaDALEP.getBancoEP().rollbackTransaction();
					} catch (ExcecaoCADFatal e1) {
						logger(e);
					}
				}
			}
		}
		
		/**
		 * Remove as bases de dados desatualizadas.
		 * @param ulgBaseAtual ULG da base de dados a ser atualizada 
		 */
		private void limpaBasesAntigas(long ulgBaseAtual) {
                    
		    try {
		        ConstantesConfiguracao constConfigParamsP2k = new ConstantesConfiguracao("parametrosGerais");
			File pathDestino =		        
			    null;
		        
				// Every file accepted by the filter whose path does not end with the current base
				// name is deleted, so only the base for this store and ULG survives.
				String nomeArquivoBaseAtual = SpCargaBase.montaNomeArquivoBase(solicitacaoCargaBase.getCodLoja(), ulgBaseAtual, true);

				pathDestino = new File(constConfigParamsP2k.getDescricao("DIR_DOWNLOAD_BASE_EP"), File.separator);
				
				File arquivosBase[] =
                                    pathDestino.listFiles(new SpCargaBaseThreadGeraArquivoCargaClosure(this));
				
		        // listFiles returns null when the directory does not exist or cannot be read; the
		        // resulting exception is caught below and only logged.
		        for (int i = 0; i < arquivosBase.length; i++) {
		            logger(new StringBuffer().append("SpCargaBase::limpaBasesAntigas() -> verificando ").append(arquivosBase[i].getName()).toString());
		            if (!arquivosBase[i].getPath().endsWith(nomeArquivoBaseAtual)) {
		                logger(new StringBuffer().append("SpCargaBase::limpaBasesAntigas() -> Limpando base antiga ").append(arquivosBase[i].getName()).toString());
		                arquivosBase[i].delete();
		            }
		        }
                        
		    } catch (Throwable t) {
		        logger("SpCargaBase::limpaBasesAntigas() -> Erro limpando bases antigas!", t);
		    }
		    
		}                

		/**
		 * Cria um arquivo .txt no caminho e com o nome passado por parametro.
		 * @param caminho caminho para criar o arquivo
		 * @param nome nome do arquivo a ser criado
		 * @return o .txt gerado
		 * @throws IOException, erro
		 */
		private File criaArquivo(String caminho, String nome)
		throws IOException {
			File path = new File(caminho);

			if (!path.exists()) {
				path.mkdirs();
			}

			// caminho is concatenated directly with the name, so it must already end with a
			// separator.
			File file = new File(new StringBuffer().append(caminho).append(nome).toString());

			// An existing file is reused; the FileWriter in exportaRegistros truncates it before
			// writing.
			if (!file.exists()) {
				file.createNewFile();
			}

			return file;
		}

		/**
		 * Exporta os registros para o arquivo informado, uma linha por registro.
		 * @param iterator iterator dos registros a serem exportados
		 * @param arquivo arquivo em que os registros serão gravados
		 * @throws Exception, erro
		 */
		private void exportaRegistros(
				IteratorRegistroConsultaRelacional iterator,
				File arquivo)
		throws Exception {
			BufferedWriter writer = new BufferedWriter(new FileWriter(arquivo));

			while (iterator.hasNext()) {
				String registro = (String) iterator.next();

				writer.write(registro);
				writer.newLine();

				// Cancellation is checked after each record, so a cancelled export leaves a
				// partial file that is still closed below.
				if (controleCargaBase.isCancelamentoProcessoSolicitado()) {
					cancelaProcessamento();
					break;
				}
			}
			// The writer is closed only on normal exit; an exception thrown by the iterator or the
			// write leaves the file open.
			writer.close();
		}

		/**
		 * Gera um arquivo de produtos da loja informada.
		 * @param codLoja código da loja que será buscada no banco
		 * @throws Exception, erro
		 */
		private void geraArquivoProdutos(String codLoja) throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de produtos...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Produtos")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itProdutos =
					FabricaDALEP.getCadastroProduto().buscaRegistrosPorLoja(codLoja);

				exportaRegistros(itProdutos, file);
			}
		}

		/**
		 * Gera um arquivo de produtos compostos da loja informada.
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutosCompostos(String codLoja) throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de produtos compostos...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoComposto")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itProdutos =
					FabricaDALEP.getCadastroRelProdutoComposto().buscaRegistrosPorLoja(
                                               codLoja);

				exportaRegistros(itProdutos, file);
			}
		}
                

		/**
		 * GerarArquivoGarantia / Garantia Complementar
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoGarantiaComplementar(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de garantia complementar...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("GarantiaComplementar")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

                                    
				listaArquivosGerados.add(file);
				// Quando configurado, replica para todas as lojas as garantias da loja 0999.
				String loja = codLoja;
				ConstantesConfiguracao cargabase = null;
				boolean geraTodaLojas = false;
				try {
					cargabase = new ConstantesConfiguracao("cargabase");
					
					// Any missing key or bundle is reported as an ErroP2k; only the text "true",
					// ignoring case, enables replication.
					geraTodaLojas = new Boolean(cargabase.getDescricao("IMPORTA_GARANTIA_POR_TODAS_LOJA").trim()).booleanValue();
				} catch (Exception e) {
					throw new ErroP2k("Resource bundle nao encontrado");
				}
				
				if(geraTodaLojas) {
					// With replication on, the garantias of store 0999 are fetched while the store
					// code passed first is still the requested store padded to 4 digits.
					loja = "0999";
				}
				// The code is left-padded with zeros to four characters, for example "12" becomes
				// "0012".
				String strCodigo = StringUtil.completeStringZERO(codLoja, 4);
				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP.getCadastroGarantiaComplementar().buscaRegistrosPorLoja(strCodigo, loja);

				exportaRegistros(itGarantias, file);
			}
		}
                
		
		/**
		 * gerarArquivoProdutoFinanceiroFaixa
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutoFinanceiroFaixa(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de Produto Financeiro Faixa...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

                                    
				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoFinanceiroFaixa")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
				listaArquivosGerados.add(file);

				// The faixa records take no store code, so every store receives the same content
				// under its own file name.
				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP
					.getCadastroGarantiaComplementar().buscaRegistrosFaixa();

				exportaRegistros(itGarantias, file);
			}
		}
		
		/**
		 * gerarArquivoProdutoFinanceiroGrupoFaixa
		 * @param codLoja codLoja
		 * @throws Exception erro
		 */
		private void geraArquivoProdutoFinanceiroGrupoFaixa(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de Produto Financeiro Grupo Faixa...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdGarantiaComplementar
							.getDescricao("url"),
							codLoja);

                                    
				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("ProdutoFinanceiroGrupoFaixa")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itGarantias =
					FabricaDALEP
					.getCadastroGarantiaComplementar().buscaRegistrosGrupoFaixa();

				exportaRegistros(itGarantias, file);
			}
		}
		
		
		/**
		 * Gera um arquivo de vigência de preço da loja informada.
         * @param codLoja loja que será criado o arquivo
         * @throws Exception, erro
         */
		private void geraArquivoVigenciaPreco(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {

				logger("Gerando arquivo de vigência preço...");

				String caminho =
					construirCaminhoBase(CADConfigBdVigenciaPreco.getDescricao("url"), codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("VigenciaPreco")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());
                                    
				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itVigencia =
					FabricaDALEP.getCadastroVigenciaPreco()
					.buscaRegistrosPorLoja(codLoja);
                    
                                    
				exportaRegistros(itVigencia, file);
			}
		}

        /**
         * gerarArquivoDescontos
         * @param codLoja codLoja
         * @throws Exception erro
         */
		private void geraArquivoDescontos(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de descontos...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdTipoDescontoProdutoMercadologico
							.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Descontos")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itDescontos =
					FabricaDALEP
					.getCadastroTipoDescontoProdutoMercadologico()
					.buscaRegistrosPorLoja(
							codLoja);

				exportaRegistros(itDescontos, file);
			}
		}
                

		private void geraArquivoUsuarios(String codLoja)
		throws Exception {

			if (!controleCargaBase.isCancelamentoProcessoSolicitado()) {
				logger("Gerando arquivo de usuarios...");

				String caminho =
					construirCaminhoBase(
							CADConfigBdProdutos.getDescricao("url"),
							codLoja);

				File file =
					criaArquivo(
							caminho,
							new StringBuffer()
							.append("Usuarios")
							.append("_")
							.append(codLoja)
							.append(".txt")
							.toString());

				listaArquivosGerados.add(file);

				IteratorRegistroConsultaRelacional itUsuarios =
					FabricaDALEP.getCadastroUsuario().buscaRegistrosPorLoja(codLoja);

				exportaRegistros(itUsuarios, file);
			}
		}
	}
}
