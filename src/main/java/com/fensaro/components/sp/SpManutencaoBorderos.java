/*
 * Creates borderos and changes their status, grouping titles (movements) of a store under one
 * bordero. incluiBordero builds a Bordero from the DadosBordero fields, opens a database
 * transaction on bancoEP, lets incluiTitulosNoBordero validate each listed title, mark it
 * EM_TRANSITO and total it, then inserts the bordero and commits. alteraBordero loads a stored
 * bordero and applies the requested status. Status 2 runs confirmaBordero and confirmaTitulos,
 * which mark titles DEPOSITADO and update the DEP_BORDERO balance, then sends the confirmation
 * through enviaTransacaoBordero. Status 4 returns the titles to NAO_DEPOSITADO. Both public
 * methods set codLojaAssociada before their first log call so the lazily created logger is named
 * after the store, and both roll back on exceptions.
 */
package com.fensaro.components.sp;

import com.fensaro.info.bordero.DadosBordero;
import com.fensaro.info.constantes.ParametrosGerais;
import com.fensaro.info.datas.Data;
import com.fensaro.info.datas.ExcecaoDataInvalida;
import com.fensaro.info.estruturaEmpresa.Loja;
import com.fensaro.info.interfacesTitulosCreditos.EstruturaTitulo;
import com.fensaro.info.movimento.Bordero;
import com.fensaro.info.movimento.Movimento;
import com.fensaro.info.parametrizacoes.ConfSpServers;
import com.fensaro.info.tiposGerais.ChaveInteira;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.Dado;
import com.fensaro.info.tiposGerais.DadoOpcaoVetor;
import com.fensaro.info.tiposGerais.DadoOpcaoVetorTituloCredito;
import com.fensaro.info.tiposGerais.DadoVetor;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.totalizadores.ChaveSaldo;
import com.fensaro.info.totalizadores.SaldoMovimento;
import com.fensaro.info.transacoes.DadosTransacao;
import com.fensaro.info.transacoes.sp.TransacaoBordero;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransFechamentoDia;
import com.fensaro.info.transacoes.sp.rotinasOperacionais.TransRotinasOperacionais;
import com.fensaro.services.dal.excecoes.ExcecaoCAD;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADSemPermissaoDeEscrita;
import com.fensaro.services.dal.interfaces.bancoGeralEP.IntBancoEP;
import com.fensaro.services.dal.interfaces.bordero.IntRepositorioBorderos;
import com.fensaro.services.dal.interfaces.lojas.IntRepositorioLojas;
import com.fensaro.services.dal.interfaces.movimento.IntRepositorioMovimentos;
import com.fensaro.services.dal.interfaces.totalizadores.IntRepositorioSaldoMovimento;
import com.fensaro.services.dal.interfacesFabricas.FabricaDALGeral;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.exceptions.ExcecaoDadoInvalido;
import com.fensaro.services.exceptions.ExcecaoEnvioTransacao;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.services.exceptions.ExcecaoVersaoIncorreta;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;
import com.fensaro.utilities.log.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * Classe de serviço para realizar operações de cadastro referentes a Borderos.
 */
public class SpManutencaoBorderos
{
	/**
	 * Shared transaction manager singleton; here it is only used to send the bordero transaction
	 * to the SDI in enviaTransacaoBordero.
	 */
	private SpGerenciadorTransacoes spGerTrans = SpGerenciadorTransacoes.getMyInstance();
	/**
	 * Class-wide switch for sending confirmed borderos to the SP; computed once in the static
	 * block below and read on every confirmation.
	 */
	private static boolean integrarConfirmacaoBordero = false;
	/**
	 * Error code for every failure while building, storing or sending the confirmation transaction
	 * in enviaTransacaoBordero.
	 */
	private static final String ERRO_INTEGRACAO_CONFIRM_BORDERO = "BORD073";
	/**
	 * Raised by alteraBordero when the form code in the request differs from the form code stored
	 * on the bordero.
	 */
	private static final String ERRO_COD_FORMA_DIFERENTE="BORD075";
	/**
	 * Reported when an exception outside the expected CAD and validation types reaches the catch
	 * blocks of alteraBordero or incluiBordero.
	 */
	private static final String ERRO_INESPERADO="BORD074";
	/**
	 * The repositories and bancoEP are fetched once in the constructor; if a factory call there
	 * throws, that field and the ones assigned after it stay null.
	 */
	private IntBancoEP bancoEP;
	private IntRepositorioBorderos repositorioBorderos;
	private IntRepositorioLojas repositorioLojas;
	private IntRepositorioMovimentos repositorioMovimentos;
	private IntRepositorioSaldoMovimento repositorioSaldos;
	/**
	 * Store code of the last bordero handled; it only affects the logger name, and since the
	 * logger is built once, later stores keep the name from the first one.
	 */
	private String codLojaAssociada;
	private Logger log;
	
	/**
	 * Runs once when the class loads: the flag is true only when parameter
	 * INTEGRA_AUTOMAT_CONFIR_BORD equals "S" exactly, so "s", " S" or a missing parameter (any
	 * exception) leave integration off.
	 */
	static
	{
		try
		{
			integrarConfirmacaoBordero = (ParametrosGerais.getDescricao("INTEGRA_AUTOMAT_CONFIR_BORD").equals("S"));
		}
		catch (Exception e)
		{
			integrarConfirmacaoBordero = false;
		}		
	}
	
	/**
	 * Resolves a form code to its EstruturaTitulo by parsing it as an int key; a non-numeric code
	 * raises NumberFormatException, which neither caller turns into a BORD code here
	 * (alteraBordero maps it to BORD074, incluiBordero lets it escape).
	 */
	private EstruturaTitulo getEstruturaTitulo(String codEstTitulo) throws ExcecaoObjetoInexistente, ExcecaoErroCAD
	{
		EstruturaTitulo estTitulo = FabricaDALGeral.getCadastroRecebimentos().busca(new ChaveInteira(Integer.parseInt(codEstTitulo)));
		return estTitulo;
	}

	/**
	 * Verifica se a loja já fez o fechamento do dia. 
	 * @param data - data de movimento
	 * @param codLoja - codigo da loja
	 * @return true se o fechamento do dia foi executado com sucesso
	 */
	private boolean verificaFechamentoLoja(Data data,String codLoja) throws ExcecaoErroCAD
	{
		CSIDebug.println("SpManutencaoBorderos -> verificaFechamentoLoja -> inicio",3);
		boolean diaFechado = false;
		CSIDebug.println("SpManutencaoBorderos -> verificaFechamentoLoja -> data: "+data, 3);
		CSIDebug.println("SpManutencaoBorderos -> verificaFechamentoLoja -> codigo loja: "+codLoja, 3);
		try
		{
			// The day counts as closed only when a closing transaction exists for this store and
			// date and its execution status equals "sucesso" ignoring case, e.g. "SUCESSO" gives
			// true and "erro" gives false; no transaction gives false through the catch below.
			TransFechamentoDia trans = FabricaDALEP.getCadastroTransacoes().buscaTransFechDia(codLoja,data);
			diaFechado = ((TransRotinasOperacionais)trans).getStatusExecucao().equalsIgnoreCase("sucesso");
		}
		catch(ExcecaoObjetoInexistente inexistente)
		{
			//sem transacao de fechamento, o dia nao esta fechado
			diaFechado = false;
		}
		return diaFechado;
		
	}
	
	/**
	  * Retorna a data de movimento atual.
	*/
	private Data getDataMovimento()
	{
		// Reads the current movement date from the server configuration kept by the
		// store-operations singleton; alteraBordero uses it as the confirmation date of a bordero.
		ConfSpServers conf = SpGerenciadorOperacoesPorLoja.getMyInstance().getConfSpServers();
		return conf.getStatus().getDataMovimento();
	}
	
/**
 * Envia transação de bordero para o SDI.
 * @param bordero	- bordero a ser integrado
 * @param nomeLoja - nome da loja associada ao Bordero
 * @param dtMovimento - data de movimento atual do EP 
 * @throws ExcecaoDadoInvalido
 * @throws ExcecaoErroCAD
 * @throws ExcecaoEnvioTransacao
 */
private void enviaTransacaoBordero(Bordero bordero, String nomeLoja,Data dtMovimento) throws ExcecaoDadoInvalido, ExcecaoErroCAD, ExcecaoEnvioTransacao
{
	CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> inicio", 3);
	CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> vai fazer a integracao: <"+integrarConfirmacaoBordero+">", 3);
	//somente sera integrada a confirmação do bordero quando a respectiva rotina do SP estiver ligada.
	if ( integrarConfirmacaoBordero )
	{	
		CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> codigo da forma: " + bordero.getCodigoForma(),3);
		//somente as formas 1 e 2 sao integradas
		if(bordero.getCodigoForma().equals("1") || bordero.getCodigoForma().equals("2"))
		{	
			//a transacao usa a data do dia de movimento
			CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> data de movimento: "+dtMovimento, 3);
			//seta o numero de transacao para operacao e gera a transacao de bordero
	    	int numTrans = FabricaDALEP.getCadastroTransacoes().buscaUltNsuTrans(bordero.getLoja(),"SP", dtMovimento);
	    	CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> numero da transacao antes: "+numTrans,3);
	    	// The new number is the last NSU for this store, origin "SP" and date, plus one, with
	    	// 1 and 1000 skipped: last 0 gives 2, last 999 gives 1001, last 5 gives 6.
	    	numTrans++;
	    	if (numTrans == 1 || numTrans == 1000) // OS NUMEROS 1 E 1000 SAO PULADOS
	    		numTrans = numTrans + 1;
	    	CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> numero da transacao: "+numTrans,3);
			try
			{
				// The constructor can reject the date or string arguments; those cases surface as
				// ExcecaoDadoInvalido with BORD073 in the two catches at the end.
				TransacaoBordero transBord = new TransacaoBordero(numTrans, dtMovimento,"SP");
				CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> chave da transacao: "+transBord.getChaveString(),3);
								
				transBord.setCodigoLoja(bordero.getLoja());
				transBord.setformaPagamento(bordero.getCodigoForma());
				transBord.setCodigoBanco(bordero.getBanco());
				transBord.setCodigoAgencia(((Bordero)bordero).getAgencia());
				transBord.setNumeroConta(((Bordero)bordero).getConta());
				// The deposit date is copied only when the bordero has one; otherwise the
				// transaction keeps its own default.
				if (bordero.getDataDeposito() != null)
				{
				    transBord.setDataDeposito(bordero.getDataDeposito());
				}		
				transBord.setDp6(bordero.getDp6());
				transBord.setNumeroBordero(bordero.getNumeroBordero());
				// The confirmation date sent is the same movement date alteraBordero stored on the
				// bordero as its confirmation date.
				transBord.setDataConfirmaBordero(dtMovimento);
				// The bordero value is converted through its string form into a CSIBigDecimal for
				// the transaction.
				transBord.setValorTotalBordero(new CSIBigDecimal(bordero.getValor().toString()));
				transBord.setNomeLoja(nomeLoja);
				// The transaction is stored first with processadoSP false and flipped to true only
				// after the SDI call returns, so a failed send leaves a record still marked
				// unprocessed.
				transBord.setProcessadoSP(false);
				
				try
				{
					//grava a transacao
					FabricaDALEP.getCadastroTransacoes().inclui(transBord);
					CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> inclui",3);
				}
				catch(ExcecaoObjetoJaExistente e)
				{
					// A transaction with the same key already stored means this NSU was used; the
					// confirmation fails with BORD073 instead of overwriting it.
					throw new ExcecaoDadoInvalido(ERRO_INTEGRACAO_CONFIRM_BORDERO,"","Transacao ja existe.",e);
				}
 		   		
				try
				{
					//envia para o SDI do SP
					CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> vai enviar para o sdi",3);
					spGerTrans.enviaSDI(transBord, (DadosTransacao) transBord.getDados());
					CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> enviou!",3);
				}
				catch(Exception e)
				{
					e.printStackTrace();
					throw new ExcecaoEnvioTransacao(ERRO_INTEGRACAO_CONFIRM_BORDERO,e);
				}   	
				transBord.setProcessadoSP(true);
				try
				{    		
					// If the record cannot be found for the update, only the stack trace is
					// printed and the method ends normally.
					FabricaDALEP.getCadastroTransacoes().atualiza(transBord);
				}
				catch(ExcecaoObjetoInexistente e)
				{
					e.printStackTrace();
				}
				CSIDebug.println("SPManutencaoBorderos -> enviaTransacaoBordero -> fim", 3);
			}
			catch (ExcecaoDataInvalida e)
			{
				throw new ExcecaoDadoInvalido(ERRO_INTEGRACAO_CONFIRM_BORDERO,e);
			}
			catch (ExcecaoStringInvalido e)
			{
				throw new ExcecaoDadoInvalido(ERRO_INTEGRACAO_CONFIRM_BORDERO,e);
			}
		}
	}
}
	/**
	 * @param dadosBordero	- dados do bordero a ser alterado
	 * @param checaVersao - se deve comparar o numero de versao
	 * @throws ExcecaoErroCAD
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoInexistente
	 * @throws ExcecaoEnvioTransacao
	 */
	public void alteraBordero(DadosBordero dadosBordero, boolean checaVersao) throws ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoInexistente, ExcecaoEnvioTransacao
	{
		// Requires a store code and a bordero number; the new status is taken only when its Dado
		// is flagged for change, otherwise -1 keeps the stored status. Form, version and dates are
		// checked and applied, then inside one transaction status 2 confirms and integrates,
		// status 4 cancels the titles, and any other status just saves the bordero.
		CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> inicio", 3);
		long t0 = System.currentTimeMillis();
		try
		{
			// A missing store code, or one whose value is null, ends with BORD004 from the outer
			// else.
			if ((dadosBordero.getCodLoja() != null) && (dadosBordero.getCodLoja().getValor()!=null))
			{
			    String codigoLoja = dadosBordero.getCodLoja().getValor().trim();
			    // Set before any log call so the lazily built logger embeds this store code.
			    setCodLojaAssociada(codigoLoja);
				CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> codigo da loja: "+codigoLoja, 3);
				ChaveString chaveLoja = new ChaveString(codigoLoja);
				if (dadosBordero.getNumeroBordero() != null)
				{		
					long numeroBordero = dadosBordero.getNumeroBordero().getValor();
					// -1 is the marker for "no status change requested"; later checks compare
					// against it and against the byte codes 2, 3 and 4.
					byte statusNovo = -1;
					if (dadosBordero.getStatusBordero() != null && ((Dado)dadosBordero.getStatusBordero()).getAltera())
					{
					    statusNovo = dadosBordero.getStatusBordero().getValor();
					}
					
					//busca loja para descobrir o nome da loja, para possivel integracao com o SP
					String nomeLoja  = "";
					// The store is loaded only for statuses 3 and 2 and only to obtain its name;
					// an unknown store fails with BORD004. Only the status 2 branch passes
					// nomeLoja on, to enviaTransacaoBordero.
					if (statusNovo == 3 || statusNovo == 2 )
					{	
						Loja lj = null;
						try
						{
							CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> vou buscar loja: "+chaveLoja.getValor(),3);
							lj = (Loja) repositorioLojas.busca(chaveLoja);
							CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> buscar loja Ok",3);
							nomeLoja = lj.getNome(); //para possivel integrar a alteracao com o SP, vai passar o nome da loja 
						}
						catch(ExcecaoObjetoInexistente inexistente)
						{
							throw new ExcecaoDadoInvalido("BORD004");	
						}
					}
					
					//pegar o codigo da forma associada
					String codFormaAssoc = null;
				    // Unlike incluiBordero, the form code is taken whenever its Dado exists,
				    // without checking its change flag.
				    if ((dadosBordero.getCodFormaAssociada() != null))
				    {
						codFormaAssoc = dadosBordero.getCodFormaAssociada().getValor();
					}
					CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> forma associada: "+codFormaAssoc, 3);
					//validar estrutura do titulo
					try
					{
						// A given form code must resolve to an EstruturaTitulo, else BORD003.
						// Without one, only statuses 4 and 2 pass: a cancel request with no form
						// is accepted, while a request with no status (-1) and no form fails with
						// BORD003.
						if (codFormaAssoc != null)
						{
							getEstruturaTitulo(codFormaAssoc);
						}
						else
						{
							/* não se faz necessário para aceitar cancelamento de borderos que não tem mais forma associada */
							if (statusNovo != 4 && statusNovo != 2)
							{
								throw new ExcecaoDadoInvalido("BORD003");
							}
						}
					}
					catch (ExcecaoObjetoInexistente e)
					{
						throw new ExcecaoDadoInvalido("BORD003");
					}

					CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> VOU BUSCAR BORDERO DE NUMERO: "+numeroBordero,3);
					// An unknown bordero raises ExcecaoObjetoInexistente, which the matching catch
					// below logs, tries to roll back and rethrows unchanged.
					Bordero bordero = repositorioBorderos.buscaBordero(codigoLoja, numeroBordero);
					CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> busca bordero Ok",3);

					// Optimistic concurrency check: when requested, the stored version must equal
					// the one the caller read, else ExcecaoVersaoIncorreta wrapped in
					// ExcecaoDadoInvalido.
					if ( checaVersao )
		        	{
		        		/* versao concorrente */
		                if (bordero.getNumeroVersao() != dadosBordero.getNumeroVersao())
		                    throw new ExcecaoDadoInvalido(new ExcecaoVersaoIncorreta());
		        	}
	
					
					// Captured before the status is overwritten so the transition checks below see
					// the stored state, not the requested one.
					int statusAntigo = Bordero.mapeiaStatusStringToByte(bordero.getStatus());
					CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> status antigo: "+statusAntigo,3);
					
					if (statusNovo != -1)
					{
						bordero.setStatus(Bordero.mapeiaStatusByteToString(statusNovo));
					}
					
					//verificando cod forma associada
					if(codFormaAssoc != null && !codFormaAssoc.equals(bordero.getCodigoForma()))
					{
						throw new ExcecaoDadoInvalido(ERRO_COD_FORMA_DIFERENTE);
					}
					
					// Applied before confirmation so confirmaBordero validates the newly supplied
					// deposit date.
					if(dadosBordero.getDataDeposito() != null && dadosBordero.getDataDeposito().getAltera())
					{
					    bordero.setDataDeposito(dadosBordero.getDataDeposito().getValor());
					}

					/* a data de confirmacao eh a do ultimo dia de movimento no EP */
					Data dtMovtoEP = null;
					// Only a confirmation sets the confirmation date, to the current EP movement
					// date; for other statuses dtMovtoEP stays null.
					if (statusNovo == 2)
					{
						dtMovtoEP = getDataMovimento();
						bordero.setDataConfirmacao(dtMovtoEP);
					}
					/* carregar dados genericos */
	                if (dadosBordero.getNumeroVersao() != 0)
	                {
	                    bordero.setNumeroVersao(dadosBordero.getNumeroVersao());
	                }
	                if ((dadosBordero.getDataUltimaAlteracao() != null) && (dadosBordero.getDataUltimaAlteracao().getAltera()))
	                {
	                    try
						{
							bordero.setDataUltimaAlteracao(dadosBordero.getDataUltimaAlteracao().getValor());
						}
						catch (ExcecaoDataInvalida e)
						{
							// An invalid last-change date is rethrown as ExcecaoDadoInvalido,
							// which the catch below handles by rolling back.
							throw new ExcecaoDadoInvalido(e);
						} 
	                }
	
	                // inicio da transacao
	                log("altera->beginTransaction");
	                // From here to commitTransaction every write (title statuses, balances, the
	                // bordero row) runs in one transaction on bancoEP; any exception reaching the
	                // catches below attempts rollbackTransaction.
	                bancoEP.beginTransaction(7);
	                
	                CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> status novo: "+bordero.getStatus(),3);
	                
	                // The branch is chosen from the bordero's status after the update, so with no
	                // new status the stored one decides: a stored confirmed bordero (2) enters the
	                // confirm branch and fails with BORD061, since its old status is not 3.
	                if (Bordero.mapeiaStatusStringToByte(bordero.getStatus()) != 4 && Bordero.mapeiaStatusStringToByte(bordero.getStatus()) != 2)
	                {
	                	String detalhes =  bordero.getValor()+"-"+bordero.getValor()+"-"+bordero.getConta();
	                } 
	                else if(Bordero.mapeiaStatusStringToByte(bordero.getStatus()) == 2)
	                {
	                	CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> vai confirmar",3);
	                	// Only an open bordero (status 3) can be confirmed; the previous status is
	                	// reported in the error detail.
	                	if (statusAntigo != 3)
	                		throw new ExcecaoDadoInvalido("BORD061","","Status anterior:"+statusAntigo);
			            //  atualiza saldos 
	                	log("altera->confirmando bordero...");
	                	long t2 = System.currentTimeMillis();
	                	// Confirmation runs before the SP send, so the transaction is sent only
	                	// after titles and balances were updated without error.
	                	confirmaBordero(bordero);
	                	CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> tempo de confirmacao de borderos e titulos: "+(System.currentTimeMillis()-t2), 3);
	                	log("altera->bordero confirmado!");
	                	//envia transacao de confirmacao do bordero para o SP
						log("altera->enviando transacao...");
						t2 = System.currentTimeMillis();
						enviaTransacaoBordero(bordero,nomeLoja,dtMovtoEP);
						CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> tempo de integracao dos borderos: "+(System.currentTimeMillis()-t2), 3);						
						log("altera->transacao enviada!");
	                }
	                else if(Bordero.mapeiaStatusStringToByte(bordero.getStatus()) == 4)
	                {
	                	CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> VAI CANCELAR",3);
	                	// Cancellation is likewise allowed only from status 3, otherwise BORD062.
	                	if (statusAntigo != 3)
	                		throw new ExcecaoDadoInvalido("BORD062","","Status anterior:"+statusAntigo);
	                	long t1 = System.currentTimeMillis();
	                    // Each key in the bordero is a movement key string; setting it back to
	                    // NAO_DEPOSITADO is what lets incluiTitulosNoBordero accept the title on a
	                    // new bordero.
	                    Iterator iterator = bordero.getMovimentos();
	                    log("altera->cancelando titulos...");
	                    while (iterator.hasNext())
	                    {
	                        String chaveMovimento = (String) iterator.next();
	                        //atualiza o status de todos os titulos para NAO_DEPOSITADO
	                        repositorioMovimentos.atualizaStatusMovimento(chaveMovimento,"NAO_DEPOSITADO");
	                    }
	                    log("altera->titulos cancelados!");
				    	// The key list is emptied so the cancelled bordero is saved with no
				    	// titles.
				    	bordero.setChavesDosMovimentos(new ArrayList(0));
				    	CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> tempo de cancelamento dos titulos: "+(System.currentTimeMillis()-t1), 3);
	                }
	            	
			    	log("altera->atualizaBordero...");
			        // The bordero is saved in every branch, including the plain update, then the
			        // transaction commits.
			        repositorioBorderos.atualizaBordero(bordero);
			        log("altera->atualizaBordero OK!");
			        log("altera->commitTransaction...");
			        bancoEP.commitTransaction();
				}
				else
				{
					throw new ExcecaoDadoInvalido("BORD005");
				}
			}
			else
			{
				throw new ExcecaoDadoInvalido("BORD004");
			}
		}
		catch (ExcecaoErroCAD e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			throw e;
		}
		catch (ExcecaoDadoInvalido e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			throw e;
		}
		catch (ExcecaoObjetoInexistente e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			throw e;
		}
		catch (ExcecaoCAD e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			// Other CAD errors are wrapped so callers only need to handle ExcecaoErroCAD.
			throw new ExcecaoErroCAD(e);
		}
		catch (Exception e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			// Any remaining exception becomes BORD074, dropping the original cause from the thrown
			// exception.
			throw new ExcecaoDadoInvalido(ERRO_INESPERADO);			
		}
		catch(Throwable e)
		{
			e.printStackTrace();
			try
			{
				log("altera->ROLLBACK-Exception-"+e.getMessage());
				bancoEP.rollbackTransaction();
			}
			catch (Exception e1) {}
			// Errors that are not exceptions are wrapped in ExcecaoLocal inside ExcecaoErroCAD.
			throw new ExcecaoErroCAD(new ExcecaoLocal("",e));			
		}
		finally
		{
			// Reports total elapsed time on both success and failure.
			CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> tempo total: "+(System.currentTimeMillis()-t0), 3);			
		}
		CSIDebug.println("SpManutencaoBorderos -> alteraBordero -> fim", 3);
	}

	/**
	 * Checks the dates before any title changes: a deposit date is required (BORD066), the
	 * confirmation date must not fall after the deposit date as judged by depoisSemHora (BORD070),
	 * nor after the bordero's movement date (BORD071); only then does confirmaTitulos run.
	 */
	private void confirmaBordero(Bordero bordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente
	{
		if (bordero.getDataDeposito() == null)
			throw new ExcecaoDadoInvalido("BORD066");
		if (bordero.getDataConfirmacao().depoisSemHora(bordero.getDataDeposito()))
		{
			String det = "";
			// The detail text is filled only when the bordero has a movement date; otherwise the
			// error carries an empty detail.
			if (bordero.getDataMovimento()!=null)
			{
				det+="Data de confirmacao:"+(bordero.getDataConfirmacao().toString())+"\n";
				det+="Data de deposito:"+(bordero.getDataDeposito().toString());
			}
			throw new ExcecaoDadoInvalido("BORD070","",det);
		}
		if (bordero.getDataConfirmacao().depoisSemHora(bordero.getDataMovimento()))
		{
			String det = "";
			if (bordero.getDataMovimento()!=null)
			{
				det+="Data do bordero:"+(bordero.getDataMovimento().toString())+"\n";
				det+="Data de confirmacao:"+(bordero.getDataConfirmacao().toString());
			}
			throw new ExcecaoDadoInvalido("BORD071","",det);
		}

		long t1 = System.currentTimeMillis();
		//confirma os titulos do bordero
		confirmaTitulos(bordero);
		CSIDebug.println("SpManutencaoBorderos -> altera -> tempo de confirmacao dos titulos: "+(System.currentTimeMillis()-t1), 3);
	}

	/**
	 * Validates every listed title, attaches it to the bordero, marks it EM_TRANSITO and sets the
	 * bordero value to the sum of the borderado amounts. It writes title statuses, so the caller
	 * must have opened the transaction; any exception here makes incluiBordero roll those writes
	 * back.
	 */
	private void incluiTitulosNoBordero(Bordero bordero,DadosBordero dadosBordero,EstruturaTitulo estTitulo) throws ExcecaoDadoInvalido, ExcecaoErroCAD
	{
		CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> inicio", 3);
		boolean checaFechamentoDia = false;
    	try
	    {
    	    // Unlike the static integration flag, a missing CHECA_FECHAMENTO_GERACAO_BORDERO
    	    // parameter is an error here (BORD065), not a silent false.
    	    if (ParametrosGerais.getDescricao("CHECA_FECHAMENTO_GERACAO_BORDERO").trim().equals("S"))
    	    {
    	        checaFechamentoDia = true;
    	    }
			
	    }
    	catch (Exception e)
	    {
	        e.printStackTrace();
	        throw new ExcecaoDadoInvalido("BORD065", "CHECA_FECHAMENTO_GERACAO_BORDERO", "Nao foi possivel achar a constante CHECA_FECHAMENTO_GERACAO_BORDERO no arquivo ParametrosGerais.properties.");
	    }
		//pegar os codigos dos titulos
		DadoVetor chavesTitulos = dadosBordero.getCodigosTitulos();
		CSIBigDecimal valorBordero = CSIBigDecimal.getZero().movePointLeft(2);
		//cache dos dias ja verificados como fechados, evitando consultas repetidas ao banco
		ArrayList listaDiasFechados = new ArrayList();
		//sem titulos informados, o bordero nao pode ser incluido
		if (chavesTitulos.getAltera())
		{
			Vector vect = (Vector) (chavesTitulos.getValor());
			if (vect != null && vect.size() != 0)
			{
				long t2 = System.currentTimeMillis();
				//percorre o vetor e inclui as chaves dos movimentos no bordero e atualiza o status dos titulos 
				//para EM_TRANSITO e soma o valor bordero
				for (int i = 0; i < vect.size(); i++)
				{
					DadoOpcaoVetorTituloCredito dovtc = null;
					try
					{
						// Each element must be a DadoOpcaoVetorTituloCredito (BORD031 otherwise)
						// and not null (BORD030).
						dovtc = (DadoOpcaoVetorTituloCredito) vect.elementAt(i);
					}
					catch (ClassCastException e)
					{
						throw new ExcecaoDadoInvalido("BORD031");						
					}
					if (dovtc == null)
					{
						throw new ExcecaoDadoInvalido("BORD030");
					}
					else
					{
						//valor borderado nao pode ser zero
						if ( dovtc.getValorBorderado().equals(CSIBigDecimal.ZERO) )
						{
							throw new ExcecaoDadoInvalido( "BORD034" );
						}
						
						// The trimmed code is parsed as a long movement id; a non-numeric code
						// raises NumberFormatException, not caught here, which incluiBordero maps
						// to BORD074 after rolling back.
						String chaveTit = ((DadoOpcaoVetor)dovtc).getCodigo().trim();
						try
						{
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> chave do movimento: "+chaveTit,3);
							long tt1 = System.currentTimeMillis();
							CSIDebug.println("SpManutencaoBorderos::incluiTitulosNoBordero->repMov="+repositorioMovimentos);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->LONG="+Long.parseLong(chaveTit));
							Movimento movimento = (Movimento) repositorioMovimentos.buscaMovimentoPorIdMovimento(Long.parseLong(chaveTit));
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> tempo de busca do titulo: "+(System.currentTimeMillis()-tt1), 3);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->mov = "+movimento);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->mov.status = "+movimento.getStatus());
							//SE O TITULO JA FOI DECLARADO NAO PODE SER INCLUIDO O BORDERO!
							if (!movimento.getStatus().equals("NAO_DEPOSITADO"))
							{
								throw new ExcecaoDadoInvalido("BORD078","","Situação:"+movimento.getStatus()); 
							}
                            if (checaFechamentoDia)
                            {
                            	if (movimento.getDataMovimento()!=null) movimento.getDataMovimento().touch();
                                String dataLojaStr = movimento.getDataMovimento().dataToString() + "-" + movimento.getCodigoLojas();
                                CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> verificar o fechamento de dia",3);
                                CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> data loja string: "+dataLojaStr,3);
                                // A pair already in the cache skips the query; the first pair
                                // found not closed aborts the whole inclusion with BORD064.
                                if (!listaDiasFechados.contains(dataLojaStr))
                                {
    								CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> nao esta na cache",3);
                                	//Verifica se as vendas para esta data de movimento e para esta loja estao fechadas. 
									if (!verificaFechamentoLoja(movimento.getDataMovimento(),movimento.getLoja()))
                                    {
										CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> dia nao esta fechado",3);
                                        throw new ExcecaoDadoInvalido("BORD064");
                                    }
									CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> adiciona cache",3);
                                	listaDiasFechados.add(dataLojaStr);
                                }
								else
								{
									CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> existe na cache de dias fechados",3);
								}
                            }
							//a data do titulo eh obrigatoria
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->dataMovimento="+movimento.getDataMovimento());
							// Every title needs a movement date; the detail names the offending
							// key.
							if (movimento.getDataMovimento()==null)
							{
								String det = "Chave do titulo: "+(chaveTit);
								throw new ExcecaoDadoInvalido("BORD068","",det); 
							}
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->bordero="+bordero);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->bordero.getDataMovimento="+bordero.getDataMovimento());
							// The bordero date must not fall after the title's date as judged by
							// depoisSemHora, otherwise BORD069.
							if (bordero.getDataMovimento().depoisSemHora(movimento.getDataMovimento()))
							{
								String det = "";
								det = "Data do bordero: "+(bordero.getDataMovimento().toString());
								det = "Data do titulo: "+(movimento.getDataMovimento().toString());
								det = "Chave do titulo: "+(chaveTit.toString());
								throw new ExcecaoDadoInvalido("BORD069","",det); 
							}
									
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->movimento.valor="+movimento.getValor());
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->dovtc.getValorBorderado()="+(dovtc.getValorBorderado()));
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->estTitulo="+estTitulo);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->estTitulo.permiteBorderagemParcial()="+estTitulo.permiteBorderagemParcial());
							// A partial amount is allowed only when the title structure permits
							// it: a title of 100.00 borderado at 60.00 passes only if
							// permiteBorderagemParcial is true, else BORD058.
							if (!movimento.getValor().equals(dovtc.getValorBorderado()))
							{
								if (!estTitulo.permiteBorderagemParcial())
								{
									throw new ExcecaoDadoInvalido("BORD058");
								}
							}
							
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->vai acumular ValorBordero");
							// The total sums the borderado amounts, not the titles' full values.
							valorBordero = valorBordero.add(dovtc.getValorBorderado());
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->VAi incluir a chave do titulo no bordero");
							bordero.incluiMovimento(chaveTit);
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> chama atualiza do cadastro");
							long tt2 = System.currentTimeMillis();
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> tempo do atualiza: "+(System.currentTimeMillis()-tt2));
							tt2 = System.currentTimeMillis();
							// Marking the title EM_TRANSITO is what makes a second bordero reject
							// it through the NAO_DEPOSITADO check above.
							repositorioMovimentos.atualizaStatusMovimento(chaveTit,"EM_TRANSITO");
							CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero ->Atualizou o Status do Titulo em "+(System.currentTimeMillis()-tt2));
						}
						catch (ExcecaoObjetoInexistente e)
						{
							e.printStackTrace();
							throw new ExcecaoDadoInvalido("BORD033");
						}
						catch (ExcecaoCAD e)
						{
							e.printStackTrace();
							throw new ExcecaoErroCAD(e);
						}
					}
				}
				CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> tempo de processamento dos titulos: "+(System.currentTimeMillis()-t2));
			}
			else
			{
				throw new ExcecaoDadoInvalido("BORD029");
			}
			
			CSIDebug.println("SpManutencaoBorderos -> incluiTitulosNoBordero -> valor borderado: " + valorBordero.toString());
			// Each amount is non-zero, but the sum can still be zero or negative, e.g. 50.00 and
			// -50.00 total 0.00 and fail with BORD077.
			if (valorBordero.doubleValue() > 0.00 )
			{
				bordero.setValor(valorBordero);
			}
			else
			{
				throw new ExcecaoDadoInvalido("BORD077");	
			}
		}
		else
		{
			throw new ExcecaoDadoInvalido("BORD029");
		}
	}

	/**
	 * Loads the movements linked to the bordero from the repository, rejects any whose date comes
	 * before the deposit date per antesSemHora (BORD072), marks each DEPOSITADO and sums their
	 * full values. That total is added to the DEP_BORDERO balance for deposit date, store and
	 * form, then the remaining-balance consistency routine runs for the same key.
	 */
	private void confirmaTitulos(Bordero bordero) throws ExcecaoObjetoInexistente, ExcecaoErroCAD, ExcecaoDadoInvalido, ExcecaoObjetoJaExistente 
	{
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> inicio", 3);
			
		Data dataDeposito = bordero.getDataDeposito();
		long numeroBordero = bordero.getNumeroBordero();
		String loja = bordero.getLoja();
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> codigo da loja: " + bordero.getLoja(), 3);
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> numero do bordero: " + bordero.getNumeroBordero(), 3);
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> data de deposito: " + dataDeposito, 3);
		
		Collection movimentos = repositorioMovimentos.buscaMovimentosAssociadosAoBordero(loja, numeroBordero);
		
		CSIBigDecimal totaisDosTitulos = CSIBigDecimal.getZero();
		
		// With no linked movements the loop is skipped and the balance is updated with a zero
		// total.
		for (Iterator iterator = movimentos.iterator(); iterator.hasNext();)
		{
			Movimento movimento = (Movimento) iterator.next();
			CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> movimento: " + movimento.getIdMovimento(), 3);
			CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> data de movimento: " + movimento.getDataMovimento(), 3);
			
			if (movimento.getDataMovimento().antesSemHora(dataDeposito))
			{
				throw new ExcecaoDadoInvalido("BORD072");
			}			
			try
			{
				CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> vou atualizar status do movimento para STATUS_DEPOSITADO", 3);
				repositorioMovimentos.atualizaStatusMovimento(String.valueOf(movimento.getIdMovimento()), "DEPOSITADO");			
				CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> atualiza status Ok", 3);
			}
			catch (ExcecaoCADNaoHaTransacaoEmAndamento e)
			{
				e.printStackTrace();
				throw new ExcecaoErroCAD(e);
			}
			catch (ExcecaoCADSemPermissaoDeEscrita e)
			{
				e.printStackTrace();
				throw new ExcecaoErroCAD(e);
			}
			// The balance uses each title's full value from getValor, not the borderado amount
			// summed in incluiTitulosNoBordero.
			totaisDosTitulos = totaisDosTitulos.add(movimento.getValor());
		}
		
		/* atualiza o saldo no status de DEP_BORDERO */
		ChaveSaldo chaveSaldo = new ChaveSaldo(bordero.getDataDeposito(), bordero.getLoja(), bordero.getCodigoForma(), "DEP_BORDERO");
		CSIDebug.println("SpManutencaoBorderos -> confimaTitulos -> atualiza saldos de chave: " + chaveSaldo.toString(), 3);
		
		try
		{
			CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> TOTAL DOS TITULOS: " + totaisDosTitulos.toString(), 3);
			repositorioSaldos.atualizaSaldo(chaveSaldo, totaisDosTitulos);
			CSIDebug.println("SpManutencaoBorderos -> confimaTitulos -> atualiza Ok", 3);
		}
		catch (ExcecaoObjetoInexistente inexistente)
		{
			SaldoMovimento saldo = new SaldoMovimento();
			saldo.setCodigoForma(bordero.getCodigoForma());
			saldo.setData(bordero.getDataDeposito());
			saldo.setLoja(bordero.getLoja());
			saldo.setSaldo(totaisDosTitulos);
			saldo.setSaldoRemanescente(CSIBigDecimal.getZero());
			saldo.setStatus("DEP_BORDERO");

			CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> VOU INCLUIR SALDO: " + saldo.getChave().toString(), 3);
			repositorioSaldos.inclui(saldo);
			CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> saldo incluido", 3);
		}
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> VOU FAZER CONSISTENCIA", 3);		
		// Runs after the balance write so the consistency pass sees the new DEP_BORDERO amount.
		SpManutencaoSaldo.getMyInstance().fazerConsistenciaSaldoFinanceiroRemanescente(bordero.getDataDeposito(), bordero.getLoja(), bordero.getCodigoForma(), false);
		CSIDebug.println("SpManutencaoBorderos -> confirmaTitulos -> consistencia Ok", 3);
	}

	/**
	 * 
	 * @param dadosBordero
	 * @return numero do bordero criado
	 * @throws ExcecaoDadoInvalido
	 * @throws ExcecaoObjetoJaExistente
	 * @throws ExcecaoErroCAD
	 */
	public long incluiBordero(DadosBordero dadosBordero) throws ExcecaoDadoInvalido, ExcecaoObjetoJaExistente, ExcecaoErroCAD
	{
		// Returns the number the repository assigns to the new bordero; on any failure an
		// exception is thrown, so a successful call never returns the initial -1.
		CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> inicio", 3);
		long numeroBorderoCriado = -1;
		long t1=System.currentTimeMillis();
		{
			Data dataBordero = null;
			String codFormaAssociada = null;
			EstruturaTitulo estTitulo = null;
			if (((DadosGerais)dadosBordero).getDataUltimaAlteracao() != null && ((DadosGerais)dadosBordero).getDataUltimaAlteracao().getAltera())
				((DadosGerais)dadosBordero).getDataUltimaAlteracao().getValor();
			if (((DadosGerais)dadosBordero).getNumeroVersao() != 0)
				((DadosGerais)dadosBordero).getNumeroVersao();
			
			/* pegar a data do bordero */
			if (dadosBordero.getDataBordero() != null && ((Dado)dadosBordero.getDataBordero()).getAltera())
				dataBordero = dadosBordero.getDataBordero().getValor();

			if (dadosBordero.getCodFormaAssociada() != null && ((Dado)dadosBordero.getCodFormaAssociada()).getAltera())
				codFormaAssociada = dadosBordero.getCodFormaAssociada().getValor();
	
			if (codFormaAssociada != null)
			{
				
				try
				{
					// An unknown form code becomes BORD003; a non-numeric one escapes as
					// NumberFormatException because only ExcecaoObjetoInexistente is caught.
					estTitulo = getEstruturaTitulo(codFormaAssociada);
				}
				catch (ExcecaoObjetoInexistente e)
				{
					throw new ExcecaoDadoInvalido("BORD003");	
				}
				String codLoja = null;
				
			    // The store code is taken only when flagged; otherwise the bordero is built with a
			    // null store.
			    if (dadosBordero.getCodLoja()!=null && ((Dado)dadosBordero.getCodLoja()).getAltera())
			    {
				    codLoja = dadosBordero.getCodLoja().getValor();
				    setCodLojaAssociada(codLoja);
			    }

				try
				{
					Bordero bordero = new Bordero(); // nova instancia de bordero
					
					/*
					 * a chave eh composta do numero de bordero e a loja. Na inclusao o numero sera  
					 * incrementado automaticamente e ira <null>.O campo data de movimento eh obrigatorio 
					 * dessa forma nao sera testada a unicidade com os dados do movimento. 
					 */
					/* esses campos sao obrigatorios */
					bordero.setDataMovimento(dataBordero);
					bordero.setCodigoForma(codFormaAssociada);
					bordero.setLoja(codLoja);
					// New borderos start in status 3, the only state from which alteraBordero
					// allows confirmation (2) or cancellation (4).
					bordero.setStatus(Bordero.mapeiaStatusByteToString((byte) 3));
					
					/* esses nao sao*/
					
					CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> agencia deposito: "+dadosBordero.getAgenciaDeposito(),3);
					if (dadosBordero.getAgenciaDeposito() != null)
					{
						CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> agencia deposito altera: "+dadosBordero.getAgenciaDeposito().getAltera(),3);
					}
					// Bank, agency, account and Dp6 are optional and copied only when their Dado
					// exists and is flagged for change.
					if (dadosBordero.getAgenciaDeposito() != null && (dadosBordero.getAgenciaDeposito().getAltera()))
					{
						CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> vou setar valor: "+dadosBordero.getAgenciaDeposito().getValor(),3);
					    bordero.setAgencia(dadosBordero.getAgenciaDeposito().getValor());
					}
					if (dadosBordero.getBancoDeposito() != null && (dadosBordero.getBancoDeposito().getAltera()))
					{
					    bordero.setBanco(dadosBordero.getBancoDeposito().getValor());
					}
					if (dadosBordero.getContaDeposito() != null && (dadosBordero.getContaDeposito().getAltera()))
					{
					    bordero.setConta(dadosBordero.getContaDeposito().getValor());
					}
					if (dadosBordero.getDp6() != null && (dadosBordero.getDp6().getAltera()))
					{
					    bordero.setDp6(dadosBordero.getDp6().getValor());
					}

					log("inclui->beginTransacion");
					/* inicio da transacao */
					bancoEP.beginTransaction(7);
					log("inclui->incluindo titulos...");
					incluiTitulosNoBordero(bordero,dadosBordero,estTitulo);
					CSIDebug.println("SpManutencaoBorderos -> incluiBordero ->Vai incluir no Banco!");
					log("inclui->incluindo bordero...");
					// The repository assigns the number, so it is not set on the bordero
					// beforehand.
					numeroBorderoCriado =  repositorioBorderos.incluiBordero(bordero);
					CSIDebug.println("SpManutencaoBorderos -> incluiBordero ->numeroBorderoCriado="+numeroBorderoCriado);
					log("inclui->bordero criado:"+numeroBorderoCriado);
					log("inclui->commitTransaction");
					bancoEP.commitTransaction();
					log("inclui->commitou");
					CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> commitou");
					
				}
// ERROS APOS COMECAR ATUALIZAR CADASTRO		    
				catch (ExcecaoErroCAD e)
				{
					e.printStackTrace();	
					try
					{
						log("inclui->ROLLBACK-Exception-"+e.getMessage());
						bancoEP.rollbackTransaction();
						log("inclui->ROLLBACK OK");
					}
					catch (Exception e1) {}
					
					throw e;
				}
				catch (ExcecaoCAD e)
				{
					e.printStackTrace();
					try
					{
						log("inclui->ROLLBACK-Exception-"+e.getMessage());
						bancoEP.rollbackTransaction();
						log("inclui->ROLLBACK OK");
					}
					catch (Exception e1) {}
					
					throw new ExcecaoErroCAD(e);
				}
				catch (ExcecaoDadoInvalido e)
				{
					e.printStackTrace();
					try
					{
						log("inclui->ROLLBACK-Exception-"+e.getMessage());
						bancoEP.rollbackTransaction();
						log("inclui->ROLLBACK OK");
					}
					catch (Exception e1) {}
					throw e;
				}
// ERRO INESPERADO
				catch (Exception e)
				{
					e.printStackTrace();
					try
					{
						log("inclui->ROLLBACK-Exception-"+e.getMessage());
						bancoEP.rollbackTransaction();
						log("inclui->ROLLBACK OK");
					}
					catch (Exception e1) {}
					throw new ExcecaoDadoInvalido(ERRO_INESPERADO,new ExcecaoLocal(ERRO_INESPERADO,e));			
				}
				finally
				{
					CSIDebug.println("SpManutencaoBorderos -> incluiBordero -> tempo total: "+(System.currentTimeMillis()-t1), 3);					
				}
			}
			else
			{
				throw new ExcecaoDadoInvalido("BORD003");
			}
		}
		return numeroBorderoCriado; 
	}
	
	protected String getCodLojaAssociada() 
	{
		// Supplies the store code embedded in the logger name.
		return (codLojaAssociada);
	}	

	private void log(Object info) 
	{
		// The logger is built on first use with the store code current at that moment; if creation
		// fails the message is dropped and the next call tries again, since log is still null.
		if (log==null)
		{
			try{
				log = Logger.createLogger(new String [] {"tesouraria","bordero"},(new String []{"bord_Lj"+getCodLojaAssociada()}),false);
			}catch(Exception e){e.printStackTrace();}
		}
		if(log!=null) 
		{
			log.log(info);
		}
	}

	protected void setCodLojaAssociada(String newCodLojaAssociada) 
	{
	    // Called by both public methods before logging; it does not rename an already created
	    // logger.
	    codLojaAssociada = newCodLojaAssociada;
	}

	
	public SpManutencaoBorderos()
	{
		// Fetches all repositories and bancoEP from the factories; an exception is only printed,
		// so the object is still built and the fields not yet assigned stay null.
		try
		{
			repositorioLojas = FabricaDALGeral.getCadastroLojas();
			bancoEP = FabricaDALEP.getBancoEP();
			repositorioBorderos = FabricaDALEP.getCadastroBordero();
			repositorioMovimentos = FabricaDALEP.getCadastroMovimento();
			repositorioSaldos = FabricaDALEP.getCadastroSaldoMovimento();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	

}
