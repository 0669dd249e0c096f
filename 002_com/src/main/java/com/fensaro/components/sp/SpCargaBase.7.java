/*
 * Loads migrated registries into the product base, with one private step per registry: functions,
 * print layouts, fiscal locations, merchandise hierarchy, operation natures and merchandise
 * levels. Each step tests continuaProcessamento(lojaAuxiliar) before starting and before each
 * record. It then publishes a status text through monStatusCargaBase, reads the source records
 * through FabricaDALEP and writes them with its own Monta* object inside a bancoProdutos
 * transaction. The step commits, or rolls back on cancellation or an escaping error. Most steps
 * skip failed records up to getQuantidadeMaximaErros, while the function step aborts on any
 * failure in its second pass.
 */
package com.fensaro.components.sp;
import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.layoutsImpressao.Layout;
import com.fensaro.info.layoutsImpressao.MontaLayout;
import com.fensaro.info.mercadologicos.DadosMercadologico;
import com.fensaro.info.mercadologicos.MontaMercadologico;
import com.fensaro.info.mercadologicos.MontaNivelMercadologico;
import com.fensaro.info.mercadologicos.NivelMercadologico;
import com.fensaro.info.tiposGerais.ChaveString;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.LocalFiscal;
import com.fensaro.info.tributos.MontaLocalFiscal;
import com.fensaro.info.tributos.MontaNaturezaOperacao;
import com.fensaro.info.tributos.NaturezaOperacao;
import com.fensaro.info.usuarios.DadosFuncoes;
import com.fensaro.info.usuarios.Funcao;
import com.fensaro.info.usuarios.FuncaoComDescontoExtensivel;
import com.fensaro.info.usuarios.MontaFuncao;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.dal.relacional.mercadologicos.RepositorioMercadologicoRelacional;
import com.fensaro.services.dal.relacional.util.IteratorConsultaRelacional;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.util.CSIDebug;
import com.fensaro.util.CSIVector;
import java.util.Collection;
import java.util.Iterator;
import java.util.Vector;

/**
 * SP responsavel pela carga na base dos dados migrados.
 */

public class SpCargaBase extends SP {

    /**
     * Receives the status text for lojaAuxiliar: each step sends its own text when it starts, and
     * the cancellation text when it finds processing stopped.
     */
    private MonitorStatusCargaBase monStatusCargaBase;

    /**
     * Message keys, not display text: each is resolved with Mensagens.getDescricao before it is
     * sent to monStatusCargaBase.
     */
    private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
    private static String STATUS_CB_FUNCAO       = "STATUS_CB_FUNCAO";
    private static String STATUS_CB_LAYOUT       = "STATUS_CB_LAYOUT";
    private static String STATUS_CB_LOCAL_FISC   = "STATUS_CB_LOCAL_FISC";
    private static String STATUS_CB_MERC         = "STATUS_CB_MERC";
    private static String STATUS_CB_NATUREZA      = "STATUS_CB_NATUREZA";


    /**
     * Each step builds its registry name in a local variable of the same name, which shadows this
     * field, and hands it to setNomeCadastro.
     */
    private String nomeCadastro;
    /**
     * Key passed to every continuaProcessamento check and every status update, so cancellation and
     * status are tracked under this value.
     */
    private String lojaAuxiliar;

    /**
     * Writers, one per registry: each step calls inclui on its own writer, and the function step
     * also calls atualiza. All of these writes run inside the transaction held by bancoProdutos.
     */
    private MontaMercadologico montaMerc;
    private MontaNivelMercadologico montaNivel;
    private CADBancoProdutos bancoProdutos;
    private MontaFuncao      montaFuncao;
    private MontaLayout      montaLayout;
    private MontaLocalFiscal montaLocalFiscal;
    private MontaNaturezaOperacao montaNatOper;





	/**
	 * Responsável pela migracao das Funcoes para a base dos dados.
	 *
	 */
	private void incluiFuncoes() throws Exception{

	    CSIDebug.println("SpCargaBase -> incluiFuncoes-> inicio"     );


        // Cancelled before starting: returns without sending a status or opening a transaction.
        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiFuncoes() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_FUNCAO));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;

		try{

			// Called before any record is read, so whatever counters it resets start fresh for
			// this registry.
			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_FUNCOES");

            setNomeCadastro(nomeCadastro);

			Collection colPerfil = FabricaDALEP.getCadastroPerfilUsuario().busca();

			// One transaction covers both passes below. It is committed only after the second pass
			// ends without cancellation.
			bancoProdutos.beginTransaction(7);

	        // First pass: each profile is included as a function with its menu access options and
	        // no superior function. Failures are counted and logged but never stop the loop.
	        // Successes are not counted here, so qtdMigrados reflects the second pass only.
	        for (Iterator iterator = colPerfil.iterator(); ( iterator.hasNext() && continuaProcessamento(lojaAuxiliar) ); ) {

	            Funcao funcao = null;

	            try {

    				funcao = (Funcao) iterator.next();
    				FuncaoComDescontoExtensivel funcaoExt = new FuncaoComDescontoExtensivel(funcao);

    				//coleção de acessos
    				ChaveString chave = (ChaveString) funcao.getChave();
    				// Stays an empty vector when the lookup throws ExcecaoObjetoInexistente, so a
    				// function with no menu options is still included, with an empty access list.
    				Collection colAcess = new Vector();

    				try {
    					colAcess= FabricaDALEP.getCadastroOpcaoMenu().buscaOpcaoMenuPerfPorFunc(chave);
    				} catch (ExcecaoObjetoInexistente eoi) {
    				    //ignora a exceção
    				}

                    funcaoExt.setAcessibilidades(new CSIVector(colAcess));

                    //recupera os dados da função
    				DadosFuncoes dados = (DadosFuncoes) funcaoExt.getDados();
    				//seta a função com hierarquia vazia
    				dados.setFuncaoSuperior(null);

    				// Includes the wrapped function's data, which carries the access options set
    				// just above.
    				montaFuncao.inclui(dados);

	            } catch(Exception e) {

	                qtdErros++;

	                e.printStackTrace();
					logger(new StringBuffer("SpCargaBase::incluiFuncoes()::ERRO MIGRANDO: ").append(funcao.getChave()).toString());
					logger(e);

	            }

            }

	        // Second pass over the same collection: the functions included by the first pass
	        // already exist, and each one is updated from its own data with the access field
	        // cleared. This pass has no tolerance. The first failure is rethrown to the outer
	        // catch, which rolls back the whole transaction, first pass included.
	        for (Iterator iterator = colPerfil.iterator(); ( iterator.hasNext() && continuaProcessamento(lojaAuxiliar) ); ) {

                Funcao funcao = null;

                try {
                    funcao       = (Funcao) iterator.next();
                    DadosFuncoes dados = (DadosFuncoes) funcao.getDados();

                    dados.setAcesso( null );

                    montaFuncao.atualiza( dados, false );

                    qtdMigrados++;
                    exibirMensagemProgresso(1);

                } catch(Exception e) {

                    qtdErros++;

                    e.printStackTrace();

                    // Guards the log because next() or the cast may throw before funcao is
                    // assigned.
                    if (funcao != null) {
                        logger(new StringBuffer("SpCargaBase::incluiFuncoes() -> ERRO MIGRANDO: ").append(funcao.getChave()).toString());
                    }

					logger(e);
                    exibirMensagemProgresso(2);
					throw e;

                }

	        }

			// The loops also stop when continuaProcessamento turns false, so this re-check tells a
			// cancelled run from a finished one. A cancelled run is rolled back and reported with
			// the cancellation status; a finished run is committed.
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
			        // A failed rollback is ignored so that the cancellation status below is still
			        // sent.
			        bancoProdutos.rollbackTransaction();
			    } catch (Exception e) {
//			          ignora a exceção
				}

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			bancoProdutos.commitTransaction();

            }

            // Reached on both cancellation and success. Cancellation is not an exception, so the
            // method returns normally and logs its counts.
            exibirMensagemTermino();


        }catch(Exception e){
            // Any escaping error, including the rethrow from the second pass, rolls back the
            // transaction and goes to the caller, so the end counts below are not logged.
            logger(e);

            try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}

			throw e;

        }

        logger(new StringBuffer("SpCargaBase::").append("incluiFuncoes() -> fim - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::").append("incluiFuncoes() -> fim - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os layouts de impressão na base dos dados.
	 */
	private void incluiLayoutsImpressao() throws Exception{

	    logger("SpCargaBase::incluiLayoutsImpressao() -> inicio");
        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiLayoutsImpressao() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_LAYOUT));

	    int qtdMigrados = 0;
	    int qtdErros = 0;

	    // Tolerance for this registry. The check is qtdErros > qtdMaximaErros, so with a maximum
	    // of 3, the first three failures are logged and skipped. The fourth throws
	    // ExcecaoToleranciaExcedida, which the outer catch turns into a rollback and a rethrow.
	    int qtdMaximaErros = getQuantidadeMaximaErros("LAYOUTSIMPRESSAO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LAYOUTS_IMPRESSAO");

            setNomeCadastro(nomeCadastro);

			//busca os layouts de impressao cadastrados
			Collection layouts = null;

			layouts = FabricaDALEP.getCadastroLayout().busca();

			Iterator itLayouts = layouts.iterator();

			// The transaction opens after the search, so an error from busca leaves no transaction
			// open by this step.
			this.bancoProdutos.beginTransaction(7);

			while ( itLayouts.hasNext() && continuaProcessamento( lojaAuxiliar ) ){
				Layout layoutImpressao = (Layout) itLayouts.next();
				// Null entries are skipped and count neither as migrated nor as errors.
				if ( layoutImpressao != null ){
					try{
						DadosGerais dadoLayout = layoutImpressao.getDados();
						this.montaLayout.inclui(dadoLayout);
						qtdMigrados++;
                        exibirMensagemProgresso(1);
					}catch(Exception e){
						qtdErros++;
						logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> ERRO CONVERTENDO: ").append(layoutImpressao.getChave()).toString());
						logger(e);
	                    exibirMensagemProgresso(2);

	                    // Exceeding the tolerance aborts the whole registry: layouts already
	                    // included in this transaction are rolled back by the outer catch.
	                    if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
					}
				}
			}

			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }
                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			this.bancoProdutos.commitTransaction(5);

            }

            exibirMensagemTermino();

		}catch(ExcecaoObjetoInexistente eoi){

		}catch(Exception e){
			logger("SpCargaBase::incluiLayoutsImpressao() -> ERRO CONVERTENDO");
			logger(e);

			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiLayoutsImpressao() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui os locais fiscais de migrados para a base dos dados.
	 */
	private void incluiLocaisFiscais()throws Exception{

	    logger("SpCargaBase::incluiLocaisFiscais() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiLocaisFiscais() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_LOCAL_FISC));

	    int qtdMigrados = 0;
	    int qtdErros = 0;

	    // Same tolerance rule as the layouts, read under this registry's own key.
	    int qtdMaximaErros = getQuantidadeMaximaErros("LOCAISFISCAIS");

	    try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_LOCAIS_FISCAIS");

            setNomeCadastro(nomeCadastro);

			Collection colLocalFiscal =FabricaDALEP.getCadastroLocalFiscal().busca();

			this.bancoProdutos.beginTransaction(7);

	        // Each record is handled on its own: an exception from getDados or inclui is counted
	        // and the loop moves to the next record.
	        for (Iterator iterator = colLocalFiscal.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

	            LocalFiscal localFisc = (LocalFiscal) iterator.next();

	            try{
					DadosGerais dados = localFisc.getDados();
					montaLocalFiscal.inclui(dados);
					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}catch(Exception e){
		            qtdErros++;
					e.printStackTrace();
					logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> ERRO CONVERTENDO: ").append(localFisc.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

                    // Exceeding the tolerance rolls back every fiscal location included so far,
                    // because all of them share one transaction.
                    if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }

			// On cancellation the whole registry is rolled back and the cancellation status is
			// sent, but the method still returns normally.
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }
                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

    			bancoProdutos.commitTransaction();

            }

			exibirMensagemTermino();

		}catch(Exception e){
			logger("SpCargaBase::incluiLocaisFiscais() -> ERRO CONVERTENDO");
			logger(e);

			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ee) {
//				  ignora a exceção
			}

			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiLocaisFiscais() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}


	/**
	 * Inclui os mercadologicos migrados para a base dos dados.
	 */
	private void incluiMercadologicos() throws Exception{

	    logger("SpCargaBase::incluiMercadologicos() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiMercadologicos() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_MERC));

	    int qtdMigrados = 0;
	    int qtdErros = 0;
	    int qtdMaximaErros = getQuantidadeMaximaErros("MERCADOLOGICOS");

	    // Tracks whether a bancoProdutos transaction is open, because that transaction is opened
	    // inside the loop. The final commit and the error rollback check it so they do not touch a
	    // transaction that was never begun.
	    boolean emTransacao = false;

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_MERCADOLOGICOS");

            setNomeCadastro(nomeCadastro);

			// Opens a transaction on FabricaDALEP.getBancoEP(), separate from bancoProdutos. It
			// stays open across every product batch and ends only after the loop.
			FabricaDALEP.getBancoEP().beginTransaction(6);
			//recupera o repositorio de mercadologicos da base da migracao
			RepositorioMercadologicoRelacional repositorio = (RepositorioMercadologicoRelacional) FabricaDALEP.getCadastroMercadologico();

            //recupera o iterator de cursor
            IteratorConsultaRelacional itMercs = repositorio.buscaTodosMercadologicos();

            //contador de mercadologicos processados
            int contadorMercs = 0;

			// Reads through a cursor iterator instead of a loaded collection, which is why the
			// writes are committed in batches.
			while ( itMercs.hasNext() && continuaProcessamento( lojaAuxiliar ) ){

				// a cada 1000 mercadologicos confirma e abre nova transacao
				if ( (contadorMercs % 1000) == 0 ) {
				    if (emTransacao) { bancoProdutos.commitTransaction(); }
					bancoProdutos.beginTransaction(7);
					emTransacao = true;
				}

				DadosGerais dados = (DadosGerais) itMercs.next();

				try{
					montaMerc.inclui(dados);
					contadorMercs++;
					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}catch(Exception e){
					qtdErros++;
					// The cast expects the cursor to yield DadosMercadologico. The code value
					// identifies the failing record in the log.
					logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> ERRO MERC: ").append( ((DadosMercadologico) dados).getCodMercadologico().getValor() ).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            // Exceeding the tolerance rolls back only the current batch. Batches already
		            // committed to bancoProdutos stay in place.
		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}
			}

			// On cancellation both transactions are rolled back. Batches committed earlier in the
			// loop remain in bancoProdutos.
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                    FabricaDALEP.getBancoEP().rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    // emTransacao is false when the cursor returned no records, and then there is no
			    // product transaction to commit.
			    if (emTransacao) {
	    			bancoProdutos.commitTransaction(5);
			    }
				FabricaDALEP.getBancoEP().commitTransaction();
            }


			// Turns off and empties the repository's mercadologico cache after a finished or
			// cancelled run. On the error path these calls are skipped.
			repositorio.habilitarCacheMercadologicos(false);
            repositorio.limparCacheMercadologicos();

            exibirMensagemTermino();

		}catch(Exception e){

		    // Error path: the getBancoEP transaction is rolled back with any failure ignored, and
		    // the product transaction is rolled back only if one was begun.
		    try {
                FabricaDALEP.getBancoEP().rollbackTransaction();
            } catch (Exception ell) {
//                  ignora a exceção
            }

			if (emTransacao) {
				try {
				    bancoProdutos.rollbackTransaction();
				} catch (Exception ell) {
				}
			}

			logger("SpCargaBase::incluiMercadologicos() -> ERRO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiMercadologicos() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

	/**
	 * Inclui as naturezas de operação de migrados para a base dos dados.
	 */
	private void incluiNaturezaOperacao() throws Exception{

	    logger("SpCargaBase::incluiNaturezaOperacao() -> inicio");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiNaturezaOperacao() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_NATUREZA));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;
	    // Same tolerance rule as the other steps, read under this registry's own key.
	    int qtdMaximaErros = getQuantidadeMaximaErros("NATUREZAOPERACAO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_NATUREZA_OPERACAO");

            setNomeCadastro(nomeCadastro);

			//recupera as naturezas de operacao migradas
			Collection colNatOper = FabricaDALEP.getCadastroNaturezaOperacao().busca();

			// A single transaction covers every operation nature, so a failure beyond the
			// tolerance or a cancellation undoes all of them.
			this.bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colNatOper.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

	            NaturezaOperacao natOper = (NaturezaOperacao) iterator.next();

	            try{
					DadosGerais dados  = natOper.getDados();
					this.montaNatOper.inclui(dados);

					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}
				catch(Exception e){
					qtdErros++;
					// natOper is assigned before the try, so its key is available for the log.
					logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> ERRO CONVERTENDO: ").append(natOper.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }
			// Separates a cancelled run, which is rolled back and reported, from a completed run,
			// which is committed.
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                    ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    bancoProdutos.commitTransaction();

            }

            exibirMensagemTermino();

		}catch(Exception e){
			// The rollback comes before logging, and its own failure is ignored so the original
			// exception is the one rethrown.
			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ell) {
//				  ignora a exceção
			}

			logger("SpCargaBase::incluiNaturezaOperacao() -> ERRO CONVERTENDO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiNaturezaOperacao() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}
	/**
	 * Inclui os niveis mercadologicos migrados para a base dos dados.
	 */
	private void incluiNiveisMercadologicos()throws Exception{

	    logger("SpCargaBase::incluiNiveisMercadologico() -> INICIO");

        if ( !continuaProcessamento( lojaAuxiliar ) ) {
            logger("SpCargaBase::incluiNiveisMercadologico() -> Processo Cancelado");
            return; // ............. SAI
        }

	    //envia atualização de status
        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_NATUREZA));

	    int qtdMigrados = 0;
	    int qtdErros    = 0;
	    // Same tolerance rule as the other steps, read under this registry's own key.
	    int qtdMaximaErros = getQuantidadeMaximaErros("NIVEISMERCADOLOGICO");

		try{

			zerarContadoresRegistros();

			String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_NIVEIS_MERCADOLOGICOS");

            setNomeCadastro(nomeCadastro);

			//recupera os niveis mercadologicos migrados
			Collection colnivelMerc = FabricaDALEP.getCadastroNivelmercadologico().busca();

			// Opened after the search, so an error from busca reaches the outer catch before any
			// level is written.
			this.bancoProdutos.beginTransaction(7);

	        for (Iterator iterator = colnivelMerc.iterator(); ( iterator.hasNext() && continuaProcessamento( lojaAuxiliar ) ); ) {

				NivelMercadologico nivel = (NivelMercadologico)iterator.next();

				try{
				    DadosGerais dados  = nivel.getDados();
					this.montaNivel.inclui(dados);

					qtdMigrados++;
                	exibirMensagemProgresso(1);
				}
				catch(Exception e){
					qtdErros++;
					logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO: ").append(nivel.getChave()).toString());
					logger(e);
                	exibirMensagemProgresso(2);

		            // Exceeding the tolerance rolls back every level included so far in this
		            // transaction.
		            if ( qtdErros > qtdMaximaErros ) { throw new ExcecaoToleranciaExcedida(); }
				}

            }
			// Cancellation rolls back the levels and sends the cancellation status. The step then
			// ends normally and logs its counts.
			if ( !continuaProcessamento( lojaAuxiliar ) ) {

			    try {
                    bancoProdutos.rollbackTransaction();
                } catch (Exception ell) {
//                      ignora a exceção
                }

                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar,  Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));

            } else {

			    bancoProdutos.commitTransaction();

            }

            exibirMensagemTermino();

		}catch(Exception e){

			// Rollback failures are ignored so the caught exception is rethrown unchanged.
			try {
				bancoProdutos.rollbackTransaction();
			} catch (Exception ell) {
			}

			logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO");
			logger(e);
			throw e;

		}

        logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> fim").append(" - QTD Migrados: ").append(qtdMigrados).toString());
        logger(new StringBuffer("SpCargaBase::incluiNiveisMercadologico() -> fim").append(" - QTD Erros: ").append(qtdErros).toString());

	}

}
