package com.fensaro.services.processadorBase.impl;

import com.fensaro.info.datas.Data;
import com.fensaro.info.tiposGerais.ExcecaoMapeamentoBancos;
import com.fensaro.info.tiposGerais.IntConstantesLote;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.ftp.excecoes.ExcecaoArquivoNaoExiste;
import com.fensaro.services.ftp.excecoes.ExcecaoNomeArquivoInvalido;
import com.fensaro.services.manutencaoDados.IntGerenciadorDados;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoBancoInvalido;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoDAL;
import com.fensaro.services.manutencaoDados.excecoes.ExcecaoFalhaDescompactacao;
import com.fensaro.services.processadorBase.IntProcessadorBase;
import com.fensaro.services.processadorBase.ResultadoProcessamentoBase;
import com.fensaro.util.CSIDebug;

import java.io.File;

/**
 * @brief Processador da base passa os lotes
 *  
 */
public class ProcessadorBase implements IntProcessadorBase {
	
	private IntGerenciadorDados gerenciadorDados;
	private ResultadoProcessamentoBase resultadoProcessamento;

	/**
	 * Processador da base 
	 *
	 */
	public ProcessadorBase(IntGerenciadorDados gerDados) {
		// The data manager is fixed at construction. There is no public setter for it.
		this.setGerenciadorDados(gerDados);
	}
	
	/**
	 * Coloca os bancos de dados no modo online
	 * 
	 * @param bancos bancos que serão colocados online
	 * @throws ExcecaoNaoLocal se faltar o banco ou alguma falha no banco
	 */
	private void abreBancos(int bancos[]) throws ExcecaoNaoLocal{
		// Reopens the whole group in one call. Invalid bank and DAL errors are both wrapped as
		// ExcecaoNaoLocal.
		CSIDebug.println("** ProcessadorBase: abreBancos(): vou dar reopen nas bases");
		
		try{
			CSIDebug.println("ProcessadorBase : abreBancos(): bancos : " + bancos);
			gerenciadorDados.reopenBasesDados(bancos);
			CSIDebug.println("** ProcessadorBase: abreBancos(): dei reopoen nas bases");
		} catch(ExcecaoBancoInvalido e){
			CSIDebug.println("** ProcessadorBase: abreBancos(): Erro -> banco invalido");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoDAL e){
			CSIDebug.println("** ProcessadorBase: abreBancos(): Erro -> dal");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		}
	}
	
	/**
	 * Apaga a base compactada porque tambem descompactou
	 * o local e agora n'ao é preciso ter ela
	 * 
	 * @param nomeNovaBase nome da base a ser apagada
	 */
	private void apagaBaseNova(String nomeNovaBase){
		
		CSIDebug.println("** ProcessadorBase: apagaNovaBase(): vou apagar a base compactada");
		CSIDebug.println("** ProcessadorBase: apagaNovaBase(): nome do arquivo -> " + nomeNovaBase);
		
		// A missing file is not an error here, and the boolean returned by delete is ignored, so
		// this never throws for a file that cannot be removed.
		File baseNova = new File(nomeNovaBase);
		
		if(baseNova.exists())
			baseNova.delete();
	}

	/**
	 * Realiza o backup da base
	 * 
	 * @param bancos bancos que serao backupeados
	 * @param nomeArquivo nao utilizado; o backup usa o sufixo "_bkp"
	 * @throws ExcecaoNaoLocal se houver alguma falha no banco
	 */
	private void criaBackupBancos(int bancos[], String nomeArquivo) throws ExcecaoNaoLocal{
		try{
			// All banks of the group are copied with the suffix "_bkp". voltaBackupBancos relies
			// on that same suffix.
			gerenciadorDados.criaBackupBases(bancos, "_bkp");
		} catch(ExcecaoDAL e){
			e.printStackTrace();
			
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Coloca os bancos de dados no modo offline
	 * 
	 * @param bancos bancos que serão colocados o offline
	 * @throws ExcecaoNaoLocal se algum banco for invalido
	 */
	private void fechaBancos(int bancos[]) throws ExcecaoNaoLocal{
		CSIDebug.println("** ProcessadorBase: fechaBancos(): vou dar shutdown nas bases");
		
		// Banks are shut down in array order. An empty array shuts nothing down and does not
		// throw.
		for(int i=0; i<bancos.length; i++){
			CSIDebug.println("** ProcessadorBase: fechaBancos(): bancos -> " + bancos[i]);
			try{
				gerenciadorDados.shutdownBaseDados(bancos[i]);
			} catch(ExcecaoBancoInvalido e){
				CSIDebug.println("** ProcessadorBase: fechaBancos(): Erro -> banco invalido");
				e.printStackTrace();
				
				throw new ExcecaoNaoLocal(e);
			} catch(ExcecaoDAL e){
				CSIDebug.println("** ProcessadorBase: fechaBancos(): Erro -> erro shutdownBase");
				e.printStackTrace();
			}
			CSIDebug.println("** ProcessadorBase: fechaBancos(): dei shutdown na base -> " + bancos[i]);
		}
	}

	/**
	 * Retorna a referencia para o gerenciador de dados
	 * 
	 * @return gerenciador de dados
	 */
	public IntGerenciadorDados getGerenciadorDados() {
		return gerenciadorDados;
	}

	/**
	 * Retorna os resultados do processamento de base de dados
	 * 
	 * @return resultado do processamento
	 */
	public ResultadoProcessamentoBase getResultadoProcessamento() {
		return resultadoProcessamento;
	}

	public static void main(String[] args) {
	}

	/**
	 * Seta o gerenciador de dados 
	 * 
	 * @param valor gerenciador de dados
	 */
	private void setGerenciadorDados(IntGerenciadorDados valor) {
		this.gerenciadorDados = valor;
	}

	/**
	 * Seta o resultado do processamento
	 * @param valor
	 */
	public void setResultadoProcessamento(ResultadoProcessamentoBase valor) {
		this.resultadoProcessamento = valor;
	}
	
	/**
	 * Método responsável por descompactar a base nova que foi baixada do lote
	 * 
	 * @param baseCompactada nome da base
	 * @throws ExcecaoNaoLocal qualquer exceção resultante da descompactação da base
	 */
	private void descompactaBaseNova(String baseCompactada) throws ExcecaoNaoLocal{
		
		CSIDebug.println("** ProcessadorBase: descompactaBancos(): vou descompactar as bases");
		CSIDebug.println("** ProcessadorBase: descompactaBancos(): nome do arquivo -> " + baseCompactada);
		
		try{
			// Every checked failure below is rewrapped as ExcecaoNaoLocal, so processaBase handles
			// all of them with the same rollback.
			gerenciadorDados.descompactaBaseDados(baseCompactada);
		} catch(ExcecaoFalhaDescompactacao e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> falha na descompactacao");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoDAL e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> DAL");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoArquivoNaoExiste e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> arquivo nao existe");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoBancoInvalido e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> banco invalido");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoNomeArquivoInvalido e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> nome do arquivo invalido");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Faz o processamento da base de dados
	 * 
	 * @param num num do lote
	 * @param data data do lote
	 * @param nomeBase nome da base de dados
	 * @param bancoLogico codigo do banco logico que sera preocessado
	 * @param dirBaseNova diretorio local da base nova
	 * @param ulg ultimo lote gerado
	 * @return resultado do processamento, com as exceções ocorridas
	 */
	public ResultadoProcessamentoBase processaBase(String num, Data data, String nomeBase, int bancoLogico, String dirBaseNova, int ulg) {
		int[] bancosFisicos = null;
		
		// The result object is created only on the first call and reused afterwards, so exceptions
		// from earlier calls stay in it and count against the final check that marks the base as
		// loaded.
		if(resultadoProcessamento==null)
			resultadoProcessamento = new ResultadoProcessamentoBase(num, data, bancoLogico, ulg);
		
	//	 transforma banco logico em banco fisico
		String nomeBancoLogico = null;
		try{
			// The logical code is mapped to a name and then to its physical banks. A mapping
			// failure returns before any bank is touched, so no rollback is needed.
			nomeBancoLogico = IntConstantesLote.getCodigoToNomeBancoLogico(bancoLogico);
		} catch(ExcecaoMapeamentoBancos e){
			resultadoProcessamento.incluiExcecao(e);
			resultadoProcessamento.setBaseCarregada(false);
			return resultadoProcessamento;
		}
		
		try{
			bancosFisicos = IntConstantesLote.getBancosFisicos(nomeBancoLogico);
		} catch(ExcecaoMapeamentoBancos e){
			resultadoProcessamento.incluiExcecao(e);
			resultadoProcessamento.setBaseCarregada(false);
			return resultadoProcessamento;
		}
		
//		********************* controla fechamento dos bancos ****************
		
		try{
			CSIDebug.println("ProcessadorBase -> processaBase -> fechando bancos");
			long tempo1 = System.currentTimeMillis();
			// Banks must be offline before the backup and the decompression touch their files.
			// fechaBancos stops at the first invalid bank but only logs DAL errors, so some banks
			// may already be shut down when it throws; the catch below reopens all of them.
			fechaBancos(bancosFisicos);
			long tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> processaBase -> bancos fechado com tempo = " + (tempo2-tempo1));
		} catch(ExcecaoNaoLocal e){
			resultadoProcessamento.incluiExcecao(e);
			resultadoProcessamento.setBaseCarregada(false);
			try{
				// Reopen every bank of the group, because an earlier one may have been shut down
				// before the failure. A failure here is recorded as well, and the original error
				// stays first.
				abreBancos(bancosFisicos);
			} catch(ExcecaoNaoLocal ex){
				resultadoProcessamento.incluiExcecao(ex);
			}
			return resultadoProcessamento;
		}
		
//		 nome das novas bases
		String nomeBancoBackup = dirBaseNova + nomeBancoLogico + data.toString();
		String nomeBaseNova = dirBaseNova + nomeBase;
		
		try{
			CSIDebug.println("ProcessadorBase -> processaBase -> criando backups");
			long tempo1 = System.currentTimeMillis();
			// The backup is taken before decompression, so a failed decompression or reopen can
			// restore the previous files.
			criaBackupBancos(bancosFisicos, nomeBancoBackup);
			long tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> processaBase -> backups criados com tempo = " + (tempo2-tempo1));
		} catch(ExcecaoNaoLocal e){
			resultadoProcessamento.incluiExcecao(e);
			resultadoProcessamento.setBaseCarregada(false);
			try{
				abreBancos(bancosFisicos);
			} catch(ExcecaoNaoLocal ex){
				resultadoProcessamento.incluiExcecao(ex);
			}
			return resultadoProcessamento;
		}
		
		try{
			CSIDebug.println("ProcessadorBase -> processaBase -> descompactando nova base");
			long tempo1 = System.currentTimeMillis();
			descompactaBaseNova(nomeBaseNova);
			long tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> processaBase -> base descompactada com tempo = " + (tempo2-tempo1));
		} catch(ExcecaoNaoLocal e){
			resultadoProcessamento.incluiExcecao(e);
			
			try{
				// Rollback order is restore from "_bkp", discard the compressed file, then reopen.
				// If the restore throws, the compressed file is kept and only the reopen is
				// attempted.
				voltaBackupBancos(bancosFisicos, nomeBancoBackup);
				apagaBaseNova(nomeBaseNova);
				
				try{
					abreBancos(bancosFisicos);
				} catch(ExcecaoNaoLocal ex){
					resultadoProcessamento.incluiExcecao(ex);
				}
				
				resultadoProcessamento.setBaseCarregada(false);
			} catch(ExcecaoNaoLocal ex){
				resultadoProcessamento.incluiExcecao(ex);
				
				try{
					abreBancos(bancosFisicos);
				} catch(ExcecaoNaoLocal ex2){
					resultadoProcessamento.incluiExcecao(ex2);
				}
			}
			return resultadoProcessamento;
		}
		
		CSIDebug.println("ProcessadorBase -> processaBase -> apagando base");
		long tempo1 = System.currentTimeMillis();
		// The compressed file is removed once decompression succeeds, before the banks are
		// reopened. A later reopen failure therefore cannot reuse it.
		apagaBaseNova(nomeBaseNova);
		long tempo2 = System.currentTimeMillis();
		CSIDebug.println("ProcessadorBase -> processaBase -> base apagada com tempo = " + (tempo2-tempo1));
		
		try{
			CSIDebug.println("ProcessadorBase -> processaBase -> abrindo bancos");
			tempo1 = System.currentTimeMillis();
			abreBancos(bancosFisicos);
			tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> processaBase-> bancos abertos com tempo = " + (tempo2-tempo1));
		} catch(ExcecaoNaoLocal e){
			resultadoProcessamento.incluiExcecao(e);
			
			try{
				// The restore comes before the reopen, so the banks come back with the old files
				// rather than the new ones that failed to open.
				voltaBackupBancos(bancosFisicos, nomeBancoBackup);
				abreBancos(bancosFisicos);
				apagaBaseNova(nomeBaseNova);
				
				resultadoProcessamento.setBaseCarregada(false);
			} catch(ExcecaoNaoLocal ex){
				resultadoProcessamento.incluiExcecao(ex);
				
				try{
					abreBancos(bancosFisicos);
				} catch(ExcecaoNaoLocal ex2){
					resultadoProcessamento.incluiExcecao(ex2);
				}
				// Only this path returns early. When rollback succeeds, execution falls through,
				// but the recorded exception keeps the base from being marked loaded.
				return resultadoProcessamento;
			}
		}
		
//		Apaga os arquivos do lote, somente se nao houver erro
		if(resultadoProcessamento.getConjuntoInformeExcecao() == null || resultadoProcessamento.getConjuntoInformeExcecao().tamanho()==0){
			this.getGerenciadorDados().apagaArquivosLotes(nomeBaseNova, true);
			
			CSIDebug.println("ProcessadorBase -> processaBase -> seta base carregada");
			resultadoProcessamento.setBaseCarregada(true);
		}
		
		return resultadoProcessamento;
	}

	/**
	 * Restores the files saved by criaBackupBancos. The suffix "_bkp" must match the one used
	 * there; nomeArquivo is not used. A DAL failure is wrapped as ExcecaoNaoLocal.
	 */
	private void voltaBackupBancos(int[] bancos, String nomeArquivo) throws ExcecaoNaoLocal{
		try{
			gerenciadorDados.voltaBackupBases(bancos, "_bkp");
		} catch(ExcecaoDAL e){
			e.printStackTrace();
			
			throw new ExcecaoNaoLocal(e);
		}		
	}
	
	/**
	 * Faz o processamento da base de dados considerando o novo modelo para lote
	 * 
	 * @param num num do lote
	 * @param data data do lote
	 * @param nomeBase nome da base de dados
	 * @param bancoLogico codigo do banco logico que sera preocessado
	 * @param dirBaseNova diretorio local da base nova
	 * @param ulg ultimo lote gerado
	 * @return resultado do processamento, com as exceções ocorridas
	 */
	public ResultadoProcessamentoBase processaBaseZipUnico(String num, Data data, String nomeBase, int bancoLogico, String dirBaseNova, int ulg) {
		// Same flow as processaBase, but there is no backup step before decompression. The restore
		// calls in the catches below use whatever "_bkp" files an earlier backup left.
		int[] bancosFisicos = null;
		try{
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: Nome Base :: " + nomeBase);
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: Banco Logico :: " + bancoLogico);
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: dirBaseNova :: " + dirBaseNova);
			if(resultadoProcessamento==null)
				resultadoProcessamento = new ResultadoProcessamentoBase(num, data, bancoLogico, ulg);
			
	//		 transforma banco logico em banco fisico
			String nomeBancoLogico = null;
			try{
				nomeBancoLogico = IntConstantesLote.getCodigoToNomeBancoLogico(bancoLogico);
			} catch(ExcecaoMapeamentoBancos e){
				resultadoProcessamento.incluiExcecao(e);
				resultadoProcessamento.setBaseCarregada(false);
				return resultadoProcessamento;
			}
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: Nome Banco Logico :: " + nomeBancoLogico);
			try{
				bancosFisicos = IntConstantesLote.getBancosFisicos(nomeBancoLogico);
			} catch(ExcecaoMapeamentoBancos e){
				resultadoProcessamento.incluiExcecao(e);
				resultadoProcessamento.setBaseCarregada(false);
				return resultadoProcessamento;
			}
			
	//		********************* controla fechamento dos bancos ****************
			
			try{
				CSIDebug.println("ProcessadorBase -> processaBase -> fechando bancos");
				long tempo1 = System.currentTimeMillis();
				fechaBancos(bancosFisicos);
				long tempo2 = System.currentTimeMillis();
				CSIDebug.println("ProcessadorBase -> processaBase -> bancos fechado com tempo = " + (tempo2-tempo1));
			} catch(ExcecaoNaoLocal e){
				CSIDebug.println("ProcessadorBase -> processaBase -> :: ExcecaNaoLocal :: " + e);
				resultadoProcessamento.incluiExcecao(e);
				resultadoProcessamento.setBaseCarregada(false);
				try{
					abreBancos(bancosFisicos);
				} catch(ExcecaoNaoLocal ex){
					resultadoProcessamento.incluiExcecao(ex);
				}
				return resultadoProcessamento;
			}
			
	//		 nome das novas bases
			String nomeBancoBackup = dirBaseNova + nomeBancoLogico + data.toString();
			String nomeBaseNova = dirBaseNova + nomeBase; 
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: Nome Banco Backup :: " + nomeBancoBackup);
			CSIDebug.println("ProcessadorBase :: processaBaseZipUnico:: Nome Base Nova:: " + nomeBaseNova);
			
			try{
				CSIDebug.println("ProcessadorBase -> processaBase -> descompactando nova base");
				long tempo1 = System.currentTimeMillis();
				// The physical banks are passed so that the single archive can be unpacked into
				// each of them.
				descompactaBaseNovaZipUnico(nomeBaseNova,bancosFisicos);
				long tempo2 = System.currentTimeMillis();
				CSIDebug.println("ProcessadorBase -> processaBase -> base descompactada com tempo = " + (tempo2-tempo1));
			} catch(ExcecaoNaoLocal e){
				resultadoProcessamento.incluiExcecao(e);
				
				try{
					voltaBackupBancos(bancosFisicos, nomeBancoBackup);
					apagaBaseNova(nomeBaseNova);
					
					try{
						abreBancos(bancosFisicos);
					} catch(ExcecaoNaoLocal ex){
						resultadoProcessamento.incluiExcecao(ex);
					}
					
					resultadoProcessamento.setBaseCarregada(false);
				} catch(ExcecaoNaoLocal ex){
					resultadoProcessamento.incluiExcecao(ex);
					
					try{
						abreBancos(bancosFisicos);
					} catch(ExcecaoNaoLocal ex2){
						resultadoProcessamento.incluiExcecao(ex2);
					}
				}
				return resultadoProcessamento;
			}
			
			CSIDebug.println("ProcessadorBase -> processaBase -> apagando base");
			long tempo1 = System.currentTimeMillis();
			apagaBaseNova(nomeBaseNova);
			long tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> processaBase -> base apagada com tempo = " + (tempo2-tempo1));
			
			try{
				CSIDebug.println("ProcessadorBase -> processaBase -> abrindo bancos");
				tempo1 = System.currentTimeMillis();
				abreBancos(bancosFisicos);
				tempo2 = System.currentTimeMillis();
				CSIDebug.println("ProcessadorBase -> processaBase-> bancos abertos com tempo = " + (tempo2-tempo1));
			} catch(ExcecaoNaoLocal e){
				resultadoProcessamento.incluiExcecao(e);
				
				try{
					voltaBackupBancos(bancosFisicos, nomeBancoBackup);
					abreBancos(bancosFisicos);
					apagaBaseNova(nomeBaseNova);
					
					resultadoProcessamento.setBaseCarregada(false);
				} catch(ExcecaoNaoLocal ex){
					resultadoProcessamento.incluiExcecao(ex);
					
					try{
						abreBancos(bancosFisicos);
					} catch(ExcecaoNaoLocal ex2){
						resultadoProcessamento.incluiExcecao(ex2);
					}
					return resultadoProcessamento;
				}
			}
			
	//		Apaga os arquivos do lote, somente se nao houver erro
			if(resultadoProcessamento.getConjuntoInformeExcecao() == null || resultadoProcessamento.getConjuntoInformeExcecao().tamanho()==0){
				this.getGerenciadorDados().apagaArquivosLotes(nomeBaseNova, true);
				
				CSIDebug.println("ProcessadorBase -> processaBase -> seta base carregada");
				resultadoProcessamento.setBaseCarregada(true);
			}
		}catch(Throwable e){
			CSIDebug.println("ProcessadorBase -> processaBase -> Throwable :: " +e);
		}
		
		return resultadoProcessamento;
	}
	
	/**
	 * Same mapping as descompactaBaseNova: every failure from the single-archive decompression is
	 * wrapped as ExcecaoNaoLocal, so callers need only one catch.
	 */
	private void descompactaBaseNovaZipUnico(String baseCompactada, int [] bancosFisicos) throws ExcecaoNaoLocal{
		
		CSIDebug.println("** ProcessadorBase: descompactaBancos(): vou descompactar as bases");
		CSIDebug.println("** ProcessadorBase: descompactaBancos(): nome do arquivo -> " + baseCompactada);
		
		try{
			gerenciadorDados.descompactaBaseDadosZipUnico(baseCompactada,bancosFisicos);
		} catch(ExcecaoFalhaDescompactacao e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> falha na descompactacao");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoDAL e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> DAL");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoArquivoNaoExiste e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> arquivo nao existe");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoBancoInvalido e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> banco invalido");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		} catch(ExcecaoNomeArquivoInvalido e){
			CSIDebug.println("** ProcessadorBase: descompactaBancos(): Erro -> nome do arquivo invalido");
			CSIDebug.println(e);
			
			throw new ExcecaoNaoLocal(e);
		}
	}

	/**
	 * Método que volta atrás um a operação de processamento de base em caso
	 * de erro no processamento de base.
	 * <p>
	 * Ele fecha as bases, restaura o backup, apaga a base nova compactada e
	 * abre as bases novamente
	 * 
	 * @param num num do lote
	 * @param data data do lote
	 * @param nomeBase nome da base de dados
	 * @param bancoLogico codigo do banco logico que sera voltado backup
	 * @param dirBaseNova diretorio local da base nova
	 * @param ulg ultimo lote gerado
	 */
	public void voltaBackup(String num, Data data, String nomeBase, int bancoLogico, String dirBaseNova, int ulg) {
		
		// Rollback entry point that reports nothing back: every failure is only logged, and the
		// method returns without a result.
		CSIDebug.println("ProcessadorBase -> voltaBackup -> INICIO");
		
		int[] bancosFisicos = null;
		
		String nomeBancoLogico = null;
		try{
			nomeBancoLogico = IntConstantesLote.getCodigoToNomeBancoLogico(bancoLogico);
		} catch(ExcecaoMapeamentoBancos e){
			CSIDebug.println(e);
			return;
		}
		
		try{
			bancosFisicos = IntConstantesLote.getBancosFisicos(nomeBancoLogico);
		} catch(ExcecaoMapeamentoBancos e){
			CSIDebug.println(e);
			return;
		}
		
//		********************* controla fechamento dos bancos ****************
		
		try{
			CSIDebug.println("ProcessadorBase -> voltaBackup -> fechando bancos");
			long tempo1 = System.currentTimeMillis();
			// A failure while closing only reopens the banks. No restore is tried while some banks
			// may still be online.
			fechaBancos(bancosFisicos);
			long tempo2 = System.currentTimeMillis();
			CSIDebug.println("ProcessadorBase -> voltaBackup -> bancos fechado com tempo = " + (tempo2-tempo1));
		} catch(ExcecaoNaoLocal e){
			CSIDebug.println(e);
			try{
				abreBancos(bancosFisicos);
			} catch(ExcecaoNaoLocal ex){
				CSIDebug.println(ex);
			}
			return;
		}
		
//		 nome das novas bases
		String nomeBancoBackup = dirBaseNova + nomeBancoLogico + data.toString();
		String nomeBaseNova = dirBaseNova + nomeBase;
		
		try{
			// Uses the same "_bkp" files as processaBase. The banks are reopened whether or not
			// the restore succeeded.
			voltaBackupBancos(bancosFisicos, nomeBancoBackup);
			apagaBaseNova(nomeBaseNova);
			
			try{
				abreBancos(bancosFisicos);
			} catch(ExcecaoNaoLocal ex){
				CSIDebug.println(ex);
			}
		} catch(ExcecaoNaoLocal ex){
			CSIDebug.println(ex);
			
			try{
				abreBancos(bancosFisicos);
			} catch(ExcecaoNaoLocal ex2){
				CSIDebug.println(ex2);
			}
		}
		
		CSIDebug.println("ProcessadorBase -> voltaBackup -> FIM");
	}
}
