package com.fensaro.components.sc.lotes;

import com.fensaro.info.base.InfoCargaBase;
import com.fensaro.info.estruturaEmpresa.CadastroLoja;
import com.fensaro.info.layoutsImpressao.CadastroLayout;
import com.fensaro.info.moeda.CadastroMoedas;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.planosPagamentos.CadastroPlanoPagamento;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamentoComponente;
import com.fensaro.info.planosPagamentos.PlanoAVista;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.recebimentos.CadastroFormasRecebimento;
import com.fensaro.info.recebimentos.DadosFormasRecebimento;
import com.fensaro.info.recebimentos.FormasRecebimento;
import com.fensaro.info.recebimentos.MontaFormasRecebimento;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.usuarios.CadastroFuncoes;
import com.fensaro.info.usuarios.CadastroUsuarios;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.lojas.CADLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.operacoes.CADEventos;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.produtos.currency.CADMoedas;
import com.fensaro.services.dal.produtos.layouts.CADLayouts;
import com.fensaro.services.dal.produtos.pagamento.CADPlanoPagamento;
import com.fensaro.services.dal.produtos.recebimento.CADFormasRecebimento;
import com.fensaro.services.dal.produtos.usuarios.CADFuncoes;
import com.fensaro.services.dal.produtos.usuarios.CADUsuarios;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoNaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.ftp.Ftp;
import com.fensaro.services.ftp.IntMonitorDownloadFtp;
import com.fensaro.util.ArquivoUtil;
import java.io.File;
import java.io.FileFilter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * <p><b>Especificação da Classe</b></p>
 * <p>A especificação da classe <b>ScLibera</b> determina os 
 * parâmetros para liberar as bases.</p>
 *
 * <p><b>Sumário da Classe</b></p>
 * <p>Os métodos da classe ScLibera permitem liberar as bases.</p>
 *
 * <b>Pacote</b> com.fensaro.components.sc.lotes
 */ 
public class ScLibera 
implements IntMonitorDownloadFtp 
{
	/**
	 * Objeto para controle de inicialização de componentes de lotes do servidor.
	 */
	private static ControleProcessoGeracaoBase controleProcessoBase = new ControleProcessoGeracaoBase();
	
	/**
	 * Controla se o processamento da base corrente deve ser cancelado. (Quando uma base
	 * com valor da ultima janela/lote maior do que o da base corrente chegar)
	 */
	private static boolean cancelarProcessamentoBaseEpSp = false;
	
	/**
	 * Valor da ultima janela/lote da base em processamento
	 */
	private static long ulgBaseEmProcessamentoEpSp = 0;
	
	/**
	 * Cadastros de cargas pendentes
	 */
	private static List cadastrosCargaBase;
	
	/**
	 * FileFilter dos arquivos das bases a serem copiadas
	 */
	private static FileFilter ooFilter;
	
	/**
	 * Metodo responsavel pelo processamento de bases atualmente pendentes
	 * @param baseOrigem Base de leitura.
	 * @param baseDestino Base para atualizacao.
	 * @throws Exception.
	 */
	private void processaBasesPendentes(String baseOrigem, String baseDestino) throws Exception {
		
		CADBancoProdutos bdProdLeitura = null;
		CADBancoProdutos bdProdEscrita = null;
		CADBancoOperacoes bdOperacoes = null;
		CADBancoLojas bdLojas = null;
		
		//Processa dados das tabelas atuais de usuários e funções
		if (cadastrosCargaBase.contains(new Integer(5))
			|| cadastrosCargaBase.contains(new Integer(155))) {
		
			logger("processaBasesPendentes() -> Processando base de usuários e funções...");
			try {
				//Instancia os objetos para CAD de leitura e de escrita para ambas as bases.
				bdProdLeitura = new CADBancoProdutos(baseOrigem,"produtosBd");
				bdProdEscrita = new CADBancoProdutos(baseDestino,"produtosBd");
				
				if (bdProdEscrita != null && !bdProdEscrita.isOpened())
					bdProdEscrita.reopen();
				if (bdProdLeitura != null && !bdProdLeitura.isOpened())
					bdProdLeitura.reopen();
				
				//Instancia os objetos CAD de leitura 
				CadastroFuncoes cadFuncoesLeitura = new CadastroFuncoes(new CADFuncoes(bdProdLeitura));
				CadastroUsuarios cadUsuariosLeitura = new CadastroUsuarios(new CADUsuarios(bdProdLeitura));
				
				//Instancia os objetos CAD de escrita 
				CADFuncoes cadFuncao = new CADFuncoes(bdProdEscrita);
				CADUsuarios cadUsuario = new CADUsuarios(bdProdEscrita);
				
				//Instancia os objetos cadastro de escrita 
				CadastroFuncoes cadFuncoesEscrita = new CadastroFuncoes(cadFuncao);
				CadastroUsuarios cadUsuariosEscrita = new CadastroUsuarios(cadUsuario);
			  	
				bdProdEscrita.beginTransaction(7);
				bdProdLeitura.beginTransaction(6);
				
				//Processamento das bases de Funcoes
				cadFuncao.limpa();
				Collection novasFuncoes = cadFuncoesLeitura.busca();
				Iterator itFuncoes = novasFuncoes.iterator();
				while (itFuncoes.hasNext()){
					Funcao funcao = (Funcao) itFuncoes.next();
					cadFuncoesEscrita.inclui(funcao);
				}
				
				//Processamento das bases de Usuarios
				cadUsuario.limpa();
				Collection novosUsuarios = cadUsuariosLeitura.busca();
				Iterator itUsuarios = novosUsuarios.iterator();
				while (itUsuarios.hasNext()){
					Usuario usuario = (Usuario) itUsuarios.next();
					cadUsuariosEscrita.inclui(usuario);
				}
				
				// Commits the read side first and then the write side. If the second commit fails,
				// the catch tries to roll back both, with errors ignored.
				bdProdLeitura.commitTransaction();
				bdProdEscrita.commitTransaction();
			}
			catch (Exception e) {
				try{
					// The connection fields may still be null if construction failed, so this can
					// throw NullPointerException; that is swallowed by the empty catch.
					bdProdLeitura.rollbackTransaction();
					bdProdEscrita.rollbackTransaction();
				}
				catch (Exception ee) {}
				// Errors in this block are only logged, so processing continues to the 155 block
				// even if the users copy failed.
				logger("processaBasesPendentes() -> Erro processando bases de usuários!",e);
			}
			finally {
				try {
					bdProdLeitura.shutdown();
					bdProdEscrita.shutdown();
				}
				catch(Exception e){}
			}
		}
		
		//Processa dados de planos de pagamento e formas de recebimento.		
		if (cadastrosCargaBase.contains(new Integer(155))) {
		
			logger("processaBasesPendentes() -> Processando base de eventos de recebimento...");
			try {
				//Instancia os objetos para CAD de leitura e de escrita para ambas as bases.
				bdProdLeitura = new CADBancoProdutos(baseOrigem,"produtosBd");
				bdProdEscrita = new CADBancoProdutos(baseDestino,"produtosBd");
				bdOperacoes = new CADBancoOperacoes(getParametros().getDirBaseSP(),"operacoesBd");
				bdLojas = new CADBancoLojas(getParametros().getDirBaseSP(),"lojasBd");
				
				if (bdProdEscrita != null && !bdProdEscrita.isOpened())
					bdProdEscrita.reopen();
				if (bdProdLeitura != null && !bdProdLeitura.isOpened())
					bdProdLeitura.reopen();
				
				if (bdOperacoes != null && !bdOperacoes.isOpened())
					bdOperacoes.reopen();
				
				if (bdLojas != null && !bdLojas.isOpened())
					bdLojas.reopen();
				
				//Instancia os objetos CAD de leitura 
				CadastroPlanoPagamento cadPlanoLeitura = new CadastroPlanoPagamento(new CADPlanoPagamento(bdProdLeitura));
				CadastroFormasRecebimento cadFormaLeitura = new CadastroFormasRecebimento(new CADFormasRecebimento(bdProdLeitura));
				
				//Instancia os cadastros de leitura para utilizar em outros cadastros de objetos com relação compulsória.
				CadastroFuncoes cadFuncoesLeitura = new CadastroFuncoes(new CADFuncoes(bdProdLeitura)); 
				CadastroUsuarios cadUsuariosLeitura = new CadastroUsuarios(new CADUsuarios(bdProdLeitura)); 
				
				//Instancia os objetos CAD de escrita 
				CADPlanoPagamento cadPlano = new CADPlanoPagamento(bdProdEscrita);
				CADFormasRecebimento cadForma = new CADFormasRecebimento(bdProdEscrita);
				
				//Instancia os objetos cadastro de escrita 
				CadastroPlanoPagamento cadPlanoEscrita = new CadastroPlanoPagamento(cadPlano);
				CadastroFormasRecebimento cadFormaEscrita = new CadastroFormasRecebimento(cadForma);
				
				//Instancia CADMoedas para utilizar em Cadastros com relacao compulsoria de Moedas. 
				CadastroMoedas cadMoedas  = new CadastroMoedas(new CADMoedas(bdProdEscrita));
				
				//Instancia o cadastro de Eventos para utilizar no montador de plano de pagamento.
				CadastroEventos cadEvento = new CadastroEventos(new CADEventos(bdOperacoes));
				
				//Instancia o cadastro de loja para utilizar no montador de plano de pagamento.
				CadastroLoja cadLoja = new CadastroLoja(new CADLojas(bdLojas));
				
				//Instancia um objeto de cadastro de layouts para utilizar em do montador de plano de pagamento de recebimento 
				CadastroLayout cadastroLayout = new CadastroLayout(new CADLayouts(bdProdEscrita));
				
				// The transaction modes are 7 on the target and 6 on the other bases, matching the
				// first block. All four transactions are committed together or rolled back
				// together below.
				bdProdEscrita.beginTransaction(7);
				bdProdLeitura.beginTransaction(6);
				bdOperacoes.beginTransaction(6);
				bdLojas.beginTransaction(6);
				  
				//Instancia os Montadores necessarios para a atualizacao dos dados entre as bases de leitura e escrita
				MontaPlanoPagamentoComponente montaPlanos = new MontaPlanoPagamentoComponente(cadPlanoEscrita,cadFormaEscrita,
						cadastroLayout,null,null,cadFuncoesLeitura,cadUsuariosLeitura,cadEvento,cadLoja);
				MontaFormasRecebimento montaFormas = new MontaFormasRecebimento(cadFormaEscrita,cadPlanoEscrita,cadMoedas);
			
				//Processamento das bases de formas de recebimento//
				//Faz limpeza das formas de recebimentos removendo previamente qualquer relacionamento.
				ArrayList codigosInclusos = new ArrayList();
				
				Collection novasFormas = cadFormaLeitura.busca();
				Iterator itFormas = novasFormas.iterator();
				FormasRecebimento forma;
				DadosFormasRecebimento dados;
				DadoVetor dadoVetor;
				
				//Inclui as novas formas de recebimento (DEVE SER LIBERADA SEM PLANOS ASSOCIADOS AS MESMAS).
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					//Remove relacionamentos entre formas de recebimento e planos
					dadoVetor = new DadoVetor();
					dadoVetor.setValor(new Vector());
					dados.setConjuntoPlanos(dadoVetor);
					// The form is written here with no plans, because the plans are not in the
					// target yet; the plan/form links are rebuilt after the plans are included
					// below.
					dados.setCodigosPlanos(new int[0]);
					
					// Delete-then-insert per key; a failed delete (for example the key not
					// existing yet in the target) is ignored on purpose so that inclusion still
					// proceeds.
					try { cadFormaEscrita.exclui((ChaveInteira) forma.getChave()); } catch (Exception e) {}
					codigosInclusos.add(forma.getChaveString());
					montaFormas.inclui(dados);
				}
				
				//Exclui formas de recebimento antigas
				novasFormas = cadFormaEscrita.busca();
				itFormas = novasFormas.iterator();
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					if (!codigosInclusos.contains(forma.getChaveString()))
						try { cadFormaEscrita.exclui((ChaveInteira) forma.getChave()); } catch (Exception e) {}
				}
				// The same list is reused for plan keys, so it has to be emptied before the plans
				// are processed.
				codigosInclusos.clear();

				//Processa os planos de pagamentos para recebimentos.
				//O plano a vista nao pode possuir referencia a outro plano -> logo deve ser o primeiro
				//a ser incluido...
				Collection novosPlanos = cadPlanoLeitura.busca();
				// Copied into a list so it can be sorted without touching the collection returned
				// by busca().
				ArrayList planos = new ArrayList(novosPlanos);
				Collections.sort(planos,
					new Comparator(){
						// Not a consistent ordering, since compare(a, b) and compare(b, a) can
						// both return 1. It only serves to push PlanoAVista entries toward the
						// front; with two or more of them, or with a strict sort implementation,
						// the result can vary or throw IllegalArgumentException.
						public int compare(Object plano1, Object plano2){
							if(plano1 != null && plano2 != null){
								if(plano1 instanceof PlanoAVista)
									return(-1);
								else
									return(1);
							}
							else
								return(0);
						}
					}
				);
				
				
				PlanoPagamento plano;
				DadosGerais dadosPlano;
				
				//Inclui os novos planos de pagamento.	
				Iterator itPlanos = planos.iterator();
				while (itPlanos.hasNext()){
					plano = (PlanoPagamento) itPlanos.next();
					dadosPlano = plano.getDados();
					
					try { cadPlanoEscrita.exclui((ChaveInteira) plano.getChave()); } catch (Exception e) {}
					codigosInclusos.add(plano.getChaveString());
					
					montaPlanos.inclui(dadosPlano);
				}
				
				//Exclui do cadastro local de planos, os planos que NAO foram pre-inclusos anteriormente.
				 itPlanos = cadPlanoEscrita.busca().iterator();
				 while(itPlanos.hasNext()){
				 	plano = (PlanoPagamento)itPlanos.next();
				 	if(!codigosInclusos.contains(plano.getChaveString())){
				 		try { cadPlanoEscrita.exclui((ChaveInteira) plano.getChave()); } catch (Exception e) {}
				 	}
				 }
			
				//Associa as formas de recebimentos aos planos de pagamentos.
				Collection formasCadastradas = cadFormaEscrita.busca();
				 
				//Remove todos os relacionamentos das formas de recebimento com planos, moedas e macros.
				itFormas = formasCadastradas.iterator();
				// First pass clears the plan, currency and macro links on every stored form and
				// saves them through altera.
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					DadoVetor dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setConjuntoPlanos(dv);
					
					dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setMoedasDisponiveis(dv);
					
					dv = new DadoVetor();
					dv.setValor(new Vector());
					dados.setMacros(dv);

					montaFormas.altera(dados,false);
				}

				// Second pass hands empty DadoVetor objects to atualiza; the links themselves are
				// rebuilt inside MontaFormasRecebimento.atualiza.
				itFormas = formasCadastradas.iterator();
				while (itFormas.hasNext()){
					forma = (FormasRecebimento) itFormas.next();
					dados = (DadosFormasRecebimento) forma.getDados();
					
					dados.setMoedasDisponiveis(new DadoVetor());
					dados.setMacros(new DadoVetor());
					dados.setConjuntoPlanos(new DadoVetor());
					montaFormas.atualiza(dados,false);
				}
				
				bdProdLeitura.commitTransaction();
				bdProdEscrita.commitTransaction();
				bdOperacoes.commitTransaction();
				bdLojas.commitTransaction();
			}
			catch (Exception e) {
				try{ 
					bdProdLeitura.rollbackTransaction();
					bdProdEscrita.rollbackTransaction();
					bdOperacoes.rollbackTransaction();
					bdLojas.rollbackTransaction();
				}
				catch (Exception ee) {}
				logger("processaBasesPendentes() -> Erro processando bases de eventos!",e);
				// Unlike the users/functions block, which only logs, a failure here is rethrown to
				// the caller after the rollback.
				throw e;
			}
			finally {
				try {
					// Only the two product bases are shut down here; bdOperacoes and bdLojas stay
					// open after this block.
					bdProdLeitura.shutdown();
					bdProdEscrita.shutdown();
				}
				catch(Exception e){}
			}			
		}
	}
	
	/**
	 * Copia os arquivos das bases com alteracoes para servir de backup.
	 * @param pastaOrigem Pasta que contem a base menos atualizada.
	 * @param pastaDestino Nova versao da pasta de origem.
	 * @param pastaProcessamento Pasta temporaria para processamento da nova base.
	 */
	private void copiaBases(String pastaOrigem, String pastaDestino,String pastaProcessamento){
		try{

			// listFiles returns null if the folder does not exist; the resulting exception is
			// caught below and only logged, so no backup is made.
			File[] arquivosProcessados = new File(pastaProcessamento).listFiles(ooFilter);

			for (int i=0;i<arquivosProcessados.length;i++){
				File file = arquivosProcessados[i];
				// Copies the files with the names found in pastaProcessamento, but takes them from
				// pastaOrigem. The folder strings must already end with a separator, because names
				// are appended directly.
				ArquivoUtil.copiaArquivo(
					new StringBuffer().append(pastaOrigem).append(file.getName()).toString(),
					new StringBuffer().append(pastaDestino).append(file.getName()).toString()
				);
			}
		}
		catch (Exception e){
			logger("copiaBases() -> Erro efetuando backup de bases alteradas!",e);
		}
	}
	
	/**
	 * Método responsavel pelo download da base do EP/SP
	 * @param infoBase Informacoes para download da base
	 * @param dirBaseFtp Diretório de download da base.
	 * @return Resultado de processamento.
	 * 	1-Sucesso
	 * 	2-Erro de conexão
	 * 	3-Cancelado
	 */
	private int realizaDownloadBaseEpSp(InfoCargaBase infoBase, String dirBaseFtp){
		
		String host = infoBase.getServico().getHost().getEndereco();
		// The service identifier must be a numeric string; otherwise NumberFormatException is
		// thrown here, before any attempt and outside the retry loop.
		int porta = Integer.parseInt(infoBase.getServico().getIdentificadorServico());
		String login = infoBase.getLogin();
		String senha = infoBase.getSenha();
		String nomeArq = infoBase.getArquivoBase();
		
		// Up to 6 attempts; each opens a new Ftp connection, and the finally block quits it
		// whether the attempt succeeded or not.
		for(int i=0;i<6;i++){
			
			Ftp ftp = null;
			try {
				//Inicia daqui para baixo o processo de copia do arquivo via socket
				ftp = new Ftp(host,porta);
				
				ftp.login(login,senha);
				
				ftp.get(nomeArq,dirBaseFtp,this);
				
				break;
			}
			catch (Exception e) {
				logger(
					new StringBuffer()
						.append("realizaDownloadBaseEpSp() -> Erro realizando download da base!")
						.append(" host=").append(host)
						.append(" porta=").append(porta)
						.append(" arquivo=").append(nomeArq)
						.append(" diretorio destino=").append(dirBaseFtp)
						.toString(),
						e
				);
				
				//Aguarda para nova tentativa de download.
				try {
					logger("realizaDownloadBaseEpSp() -> Esperando 5 minutos para nova tentativa...");
					// Blocks this thread for 300000 ms (5 minutes) after each failed attempt,
					// including the last, so a total failure takes about 30 minutes before
					// returning 2.
					Thread.sleep(300000);
				} //300.000 milisegundos = 5 minutos
				catch(InterruptedException ie){}
				
				// The sixth failure (i == 5) is the only exit with 2; a success at any attempt
				// breaks out of the loop and falls through to the cancel check.
				if (i == 5)
					return 2;
			}
			finally{
				try{
					if(ftp != null)
						ftp.quit();
				}
				catch(Exception e){}
			}
		}
		
		// A download that finished is still reported as 3 if a base with a higher ulg arrived
		// meanwhile and set the cancel flag.
		if(cancelarProcessamentoBaseEpSp)
			return 3;
		
		return 1;
	}
	
	/**
	 * Verifica se a base em processamento sera interrompida
	 * @param infoBase Informacoes basicas da nova base
	 * @return Valor Indica se podera ser processada a base. 
	 */
	private boolean verificaProcessamentoAtual(InfoCargaBase infoBase){

		boolean processaBase = true;
		
		synchronized(controleProcessoBase){
			if(controleProcessoBase.isProcessandoBase()){
				//Se o valor da janela em processamento for maior ou igual ao da nova base nao processa.
				if(ulgBaseEmProcessamentoEpSp >= infoBase.getUlg()){
					processaBase = false;
					logger(
						new StringBuffer()
							.append("verificaProcessamentoAtual() -> base ")
							.append(ulgBaseEmProcessamentoEpSp)
							.append(" ja' sendo processada!")
							.toString()
					);
				}
				else{
					// A newer lot does not abort the running one directly; it raises the flag and
					// waits on the monitor until the running side clears isProcessandoBase and
					// calls notify.
					cancelarProcessamentoBaseEpSp = true;
					// Looped rather than a single wait so that spurious wakeups, or a notify for
					// another reason, do not let the newer lot start while the old one is still
					// marked as processing.
					while(controleProcessoBase.isProcessandoBase()) {
						try{controleProcessoBase.wait();}catch(Exception e){}
					}
				}
			}
			
			// Claims the processing slot inside the same synchronized block as the check, so two
			// callers cannot both see a free slot and both start.
			if(processaBase){
				ulgBaseEmProcessamentoEpSp = infoBase.getUlg();
				// Resets the flag only after the previous run has released the slot, so the new
				// run does not start already cancelled.
				cancelarProcessamentoBaseEpSp = false;
				controleProcessoBase.setProcessandoBase(true);
			}
			
			return processaBase;
		}
	}
	
	/**
	 * Permite liberar bases para uma loja
	 * @param banco Banco para onde liberar base.
	 * @param componentes Vetor de componentes para a base.
	 */
	public synchronized void liberaBases(int banco, Vector componentes) throws ExcecaoErroCAD, ExcecaoNaoLocal {
		// The third argument, true, is fixed for this public entry point.
		liberaBasesComponentes(banco, componentes, true);
	}

	public synchronized void atualizaLoteBanco(int ulg, int tipoArquivo) throws ExcecaoErroCAD, ExcecaoNaoLocal {
    	try{
    		getControladorNumeroLote().atualizaLoteBanco(ulg, tipoArquivo);
    	}
    	catch(ExcecaoObjetoInexistente e){
    		// A missing lot record is reported to the caller as ExcecaoNaoLocal, keeping the
    		// declared throws clause.
    		throw new ExcecaoNaoLocal(e);
    	}
    }
}
