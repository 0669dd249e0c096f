/*
 * Loads three per-store text files into local databases: price validity records, discount records
 * and user records, one line per record. Each method builds its file name from caminhoBase and
 * codLoja, returns early when verificaGeracaoCadastro rejects its code or the file is absent, then
 * opens or reopens its database. It inserts line by line inside transactions that are committed in
 * fixed-size blocks, counting failed inserts against a tolerance read from pwCargaBase. Finally it
 * commits, shuts the database down and maps the outcome to a return code. All three methods share
 * the static cancel flag and properties watcher.
 */
package com.fensaro.components.sc.lotes;
import com.fensaro.info.mercadologicos.CadastroMercadologico;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.produtos.desconto.CadastroTipoDescontoProdutoMercadologico;
import com.fensaro.info.produtos.desconto.TipoDescontoProdutoMercadologicoExtensivel;
import com.fensaro.info.produtos.vigenciaPreco.CadastroVigenciaPreco;
import com.fensaro.info.produtos.vigenciaPreco.VigenciaPreco;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.MontaUsuario;
import com.fensaro.services.dal.descontoProdutoMercadologico.CADBancoTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.descontoProdutoMercadologico.CADTipoDescontoProdutoMercadologico;
import com.fensaro.services.dal.produtos.mercadologico.CADMercadologico;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.dal.produtos.vigenciaPreco.CADVigenciaPreco;
import com.fensaro.services.dal.vigenciaPreco.CADBancoVigenciaPreco;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.properties.PropertiesFileWatcher;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;

/*
 * Imports the price validity, discount and user batch files of a store,
 * committing in blocks and tolerating a configured number of insert errors.
 * Return codes: 1 ok, 3 cancelled, 4 failed within tolerance, 10 error tolerance exceeded.
 */
public class ScLibera implements IntMonitorDownloadFtp
{
	/**
	 * Checked after every record in all three loops. When true, the loop stops after the current
	 * record, the open block is still committed and the method returns 3 instead of 1. Being
	 * static, one flag governs every instance.
	 */
	private static boolean cancelarProcessamentoBaseEpSp = false;

	/**
	 * Supplies the per-type insert error tolerance under the keys VIGENCIA,
	 * TIPODESCONTOMERCADOLOGICO and USUARIO. When it is null the tolerance stays 0, so the first
	 * failed insert aborts the import.
	 */
	private static PropertiesFileWatcher pwCargaBase;
	
	/**
	 * Reads each line through montaVigenciaPreco and inserts it with cadastroVigenciaPreco,
	 * committing every 10000 lines. It returns 1, 3, 4 or 10 depending on skip, cancellation,
	 * failure and whether the error count passed the tolerance.
	 */
	private int processaVigenciaPreco(String caminhoBase, String codLoja)
	{
		// caminhoBase is concatenated directly, so it must end with a separator: "/dados/" and
		// store "12" give "/dados/VigenciaPreco_12.txt".
		final String NOME_ARQUIVO_DESCONTOS = caminhoBase + "VigenciaPreco_" + codLoja + ".txt";
		
		String registro = "";
		VigenciaPreco vigencia;
		int qtdProcessados = 0;
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoVigenciaPreco bancoVigenciaPreco = null;
		CADVigenciaPreco cadVigenciaPreco = null;
		CadastroVigenciaPreco cadastroVigenciaPreco = null;
		
		File arquivo = new File(NOME_ARQUIVO_DESCONTOS);

		// A disabled generation code or a missing file returns 1 without logging, the same value
		// as a full successful import.
		if(!verificaGeracaoCadastro(159) || !arquivo.exists())
		{
			return 1;	
		}
		
		logger("processaVigenciaPreco() -> Processando vigência preço...");		
		

		if(pwCargaBase != null)
		{
			// This runs outside the try, so a missing or non-numeric property value throws
			// NumberFormatException out of the method instead of yielding a return code.
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("VIGENCIA"));					
		}
		
		
		BufferedReader reader = null;
		
		try 
		{
			bancoVigenciaPreco = new CADBancoVigenciaPreco(caminhoBase, "vigenciaPrecoBd");
			cadVigenciaPreco = new CADVigenciaPreco(bancoVigenciaPreco);
			cadastroVigenciaPreco = new CadastroVigenciaPreco(cadVigenciaPreco);

			// The database object may be handed back closed, so it is reopened before any
			// transaction is started.
			if(bancoVigenciaPreco != null && !bancoVigenciaPreco.isOpened())
			{
				bancoVigenciaPreco.reopen();	
			}			
		
			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{			
				// commits and opens a new transaction every 10000 records
				if((qtdProcessados % 10000) == 0)
				{
					// On the first line nothing is open yet, so only beginTransaction runs. With
					// 25000 lines, blocks begin at counts 0, 10000 and 20000; the last 5000 are
					// committed after the loop.
					if(transacaoEmAndamento)
					{
						bancoVigenciaPreco.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaVigenciaPreco() -> Quantidade Processados: " + qtdProcessados);
					}
					
					bancoVigenciaPreco.beginTransaction(7);
					transacaoEmAndamento = true;	
				}
			
				// Parsing happens outside the inner try, so a failure here is not counted as an
				// insert error and ends the import through the outer catch with code 4.
				vigencia = montaVigenciaPreco(registro);
			
				try 
				{
					cadastroVigenciaPreco.inclui(vigencia,false);
				}
				catch (Exception e)
				{
					logger("processaVigenciaPreco() -> Erro ao inserir vigência preço!",e);
					
					contadorErros++;
					
					// With a tolerance of 3, errors one to three are logged and skipped; the
					// fourth is rethrown and the method returns 10.
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}
				}
			
				// Failed but tolerated inserts are counted too, so block boundaries follow lines
				// read, not rows stored.
				qtdProcessados++;
			
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}				
			}
		
			reader.close();					
		
			logger("processaVigenciaPreco() -> Total processados: " + qtdProcessados);
			
			// The final commit depends on the database's own transaction state rather than
			// transacaoEmAndamento, covering the block left open by the loop or by a cancel.
			if(bancoVigenciaPreco.getEmTransacao() != -1)
			{
				bancoVigenciaPreco.commitTransaction();
			}

		} 
		catch (Exception e) 
		{
			// Rollback undoes only the current block; earlier blocks of 10000 were already
			// committed and stay in the database.
			logger("processaVigenciaPreco() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();	
				bancoVigenciaPreco.rollbackTransaction();				
			}
			catch(Exception ex)
			{
				logger(e);	
			}
		
			try 
			{
				bancoVigenciaPreco.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			// At this point contadorErros can exceed the tolerance only when the rethrow above
			// caused the exception; reading, parsing or commit failures therefore give 4.
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}				
		} 

		try 
		{
			logger("processaVigenciaPreco() -> Realizando shutdown na base de vigência preço...");
			
			// ExcecaoCADFatal from shutdown is only logged, so it does not change the return code.
			bancoVigenciaPreco.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
	
		// Integer division truncates, so 2500 ms is logged as 2 seconds.
		logger("processaVigenciaPreco() -> Tempo processamento de vigência preço: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		
		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}
	
	/**
	 * Same flow as processaVigenciaPreco, using montaDesconto, the discount database, the
	 * TIPODESCONTOMERCADOLOGICO tolerance and blocks of 10000 lines.
	 */
	private int processaDescontos(String caminhoBase, String codLoja)
	{
		final String NOME_ARQUIVO_DESCONTOS = caminhoBase + "Descontos_" + codLoja + ".txt";
		
		String registro = "";
		TipoDescontoProdutoMercadologicoExtensivel desconto;
		int qtdProcessados = 0;
		int contadorErros = 0;
		int quantidadeMaxErroCadastro = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoTipoDescontoProdutoMercadologico bancoTipoDescontoProdutoMercadologico = null;
		CADTipoDescontoProdutoMercadologico cadTipoDescontoProdutoMercadologico = null;
		CadastroTipoDescontoProdutoMercadologico cadastroTipoDescontoProdutoMercadologico = null;
		
		File arquivo = new File(NOME_ARQUIVO_DESCONTOS);

		if(!verificaGeracaoCadastro(161) || !arquivo.exists())
		{
			return 1;	
		}
		
		logger("processaDescontos() -> Processando descontos...");		
		
		if(pwCargaBase != null)
		{
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("TIPODESCONTOMERCADOLOGICO"));					
		}
		
		BufferedReader reader = null;
		
		try 
		{
			bancoTipoDescontoProdutoMercadologico = new CADBancoTipoDescontoProdutoMercadologico(caminhoBase, "tipoDescontoProdutoMercadologicoBd");
			cadTipoDescontoProdutoMercadologico = new CADTipoDescontoProdutoMercadologico(bancoTipoDescontoProdutoMercadologico);
			cadastroTipoDescontoProdutoMercadologico = new CadastroTipoDescontoProdutoMercadologico(cadTipoDescontoProdutoMercadologico);

			if(bancoTipoDescontoProdutoMercadologico != null && !bancoTipoDescontoProdutoMercadologico.isOpened())
			{
				bancoTipoDescontoProdutoMercadologico.reopen();	
			}			
		
			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{
				// A new block starts whenever the counter is a multiple of 10000, after committing
				// the previous one.
				if((qtdProcessados % 10000) == 0)
				{
					if(transacaoEmAndamento)
					{
						bancoTipoDescontoProdutoMercadologico.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaDescontos() -> Quantidade Processados: " + qtdProcessados);
					}
			
					bancoTipoDescontoProdutoMercadologico.beginTransaction(7);
					transacaoEmAndamento = true;	
				}
			
				// A parse failure here bypasses the error counter and leads to return code 4.
				desconto = montaDesconto(registro);
			
				try 
				{
					cadastroTipoDescontoProdutoMercadologico.inclui(desconto, false);
				}
				catch (Exception e)
				{
					logger("processaDescontos() -> Erro ao inserir desconto!", e);
					
					contadorErros++;
					
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}
				}
			
				qtdProcessados++;
				
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}						
				
			}
		
			reader.close();					
		
			logger("processaDescontos() -> Total processados: " + qtdProcessados);

			// Commits whatever block the loop left open, including after a cancel.
			if(bancoTipoDescontoProdutoMercadologico.getEmTransacao() != -1)
			{
				bancoTipoDescontoProdutoMercadologico.commitTransaction();
			}
		} 
		catch (Exception e) 
		{
			// Only the uncommitted block is rolled back; the database is then shut down before the
			// return code is chosen.
			logger("processaDescontos() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();			
				bancoTipoDescontoProdutoMercadologico.rollbackTransaction();	
			}
			catch(Exception ex)
			{
				logger(e);	
			}
			
			try 
			{
				bancoTipoDescontoProdutoMercadologico.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}			
		} 

		try 
		{
			logger("processaDescontos() -> Realizando shutdown na base de descontos...");
			
			bancoTipoDescontoProdutoMercadologico.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
	
		logger("processaDescontos() -> Tempo processamento de descontos: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}
	
	
	/**
	 * Same flow as the other importers, but users, functions, merchandise categories and payment
	 * plans all write through one products database, with commits every 1000 lines.
	 */
	private int processaUsuarios(String caminhoBase, String codLoja)
	{
		final String NOME_ARQUIVO_USUARIOS = caminhoBase + "Usuarios_" + codLoja + ".txt";
		
		String registro = "";
		DadosGerais dados;
		int qtdProcessados = 0;
		int quantidadeMaxErroCadastro = 0;
		int contadorErros = 0;
		boolean transacaoEmAndamento = false;
		long tempoInicial = System.currentTimeMillis();
		
		CADBancoProdutos bancoProdutos = null;
		
		CadastroPlanoPagamento cadastroPlanoPagamento = null;
		CadastroMercadologico cadastroMercadologico = null;
		
		CadastroUsuarios cadastroUsuarios = null;
		CadastroFuncoes cadastroFuncoes = null;

		File arquivo = new File(NOME_ARQUIVO_USUARIOS);

		if(!verificaGeracaoCadastro(5) || !arquivo.exists())
		{
			return 1;	
		}

		logger("processaUsuarios() -> Processando usuarios...");		

		if(pwCargaBase != null)
		{
			quantidadeMaxErroCadastro = Integer.parseInt(pwCargaBase.getProperty("USUARIO"));
			logger("processaUsuarios() -> Recuperando tolerancia a erro...");
		}
		
		// Logged even when pwCargaBase is null, showing the default of 0.
		logger("processaUsuarios() -> Tolerancia erro cadastro: " + quantidadeMaxErroCadastro);
		
		BufferedReader reader = null;
		
		try 
		{
			// One shared connection means the four cadastro objects below all write inside the
			// same transaction block.
			bancoProdutos = new CADBancoProdutos(caminhoBase, "produtosBd");	
			
			if(bancoProdutos != null && !bancoProdutos.isOpened())
			{
				bancoProdutos.reopen();	
			}			
			
			logger("processaUsuarios() -> Banco de produtos: " + bancoProdutos);
			
			cadastroFuncoes = new CadastroFuncoes(new CADFuncoes(bancoProdutos));
			cadastroUsuarios = new CadastroUsuarios(new CADUsuarios(bancoProdutos));
			cadastroMercadologico = new CadastroMercadologico(new CADMercadologico(bancoProdutos));
			cadastroPlanoPagamento = new CadastroPlanoPagamento(new CADPlanoPagamento(bancoProdutos));

			reader = new BufferedReader(new FileReader(arquivo), 512);

			while((registro = reader.readLine()) != null)
			{
				// Blocks here hold 1000 lines, so 2500 users produce begins at 0, 1000 and 2000.
				if((qtdProcessados % 1000) == 0)
				{
					if(transacaoEmAndamento)
					{
						bancoProdutos.commitTransaction();
						transacaoEmAndamento = false;
						logger("processaUsuarios() -> Quantidade Processados: " + qtdProcessados);
					}
			
					bancoProdutos.beginTransaction(7);
					transacaoEmAndamento = true;	
				
				}
				
				dados = montaUsuario(registro);
			
				try 
				{
					// A fresh MontaUsuario is built for each record from the shared cadastro
					// objects, with null as its last argument.
					MontaUsuario monta = new MontaUsuario(cadastroUsuarios, cadastroFuncoes, cadastroMercadologico, cadastroPlanoPagamento, null);			
					monta.inclui(dados);
				}
				catch (Exception e)
				{
					logger("processaUsuarios() -> Erro ao inserir usuário!",e);
					
					contadorErros++;
					
					// As in the other importers, exceeding the tolerance rethrows so the outer
					// catch returns 10.
					if(contadorErros > quantidadeMaxErroCadastro)
					{						
						throw e;
					}					
				}
			
				qtdProcessados++;
				
				if(cancelarProcessamentoBaseEpSp)
				{
					break;	
				}								
			}
		
			reader.close();					
		
			logger("processaUsuarios() -> Total processados: " + qtdProcessados);
			
			// Commits the last partial block of up to 1000 users.
			if(bancoProdutos.getEmTransacao() != -1)
			{
				bancoProdutos.commitTransaction();
			}
			
		}
		catch (Exception e) 
		{
			// The products database is rolled back for the current block and shut down; earlier
			// committed blocks remain.
			logger("processaUsuarios() -> Erro ao processar registro: " + qtdProcessados, e);
			
			try
			{
				reader.close();	
				bancoProdutos.rollbackTransaction();				
			}
			catch(Exception ex)
			{
				logger(e);	
			}
		
			try 
			{
				bancoProdutos.shutdown();	
			}
			catch(ExcecaoCADFatal ex) 
			{
				logger(ex);	
			}
			
			if(contadorErros > quantidadeMaxErroCadastro)
			{
				return 10;
			}
			else
			{
				return 4;
			}			
		} 

		try 
		{
			logger("processaUsuarios() -> Realizando shutdown na base de produtos (usuário)...");
			
			bancoProdutos.shutdown();
		}
		catch(ExcecaoCADFatal ex) 
		{
			logger(ex);
		}
		
	
		logger("processaUsuarios() -> Tempo processamento de usuários: " + ((System.currentTimeMillis() - tempoInicial) / 1000) + " segundos.");

		// Cancellation still ends with the shutdown and timing log above, so 3 means a committed
		// partial import.
		if(cancelarProcessamentoBaseEpSp)
		{
			return 3;
		}
		else
		{
			return 1;
		}
	}	
	
}
