/*
 * Loads six base registers (tax percentages, payment plans, product types, packaging units,
 * quantity units and users), one private method per register. Each method follows the same
 * pattern: check continuaProcessamento for lojaAuxiliar, post a status text to monStatusCargaBase,
 * read the source records through FabricaDALEP, and open transactions on the bancoX stores the
 * register touches. It then hands each record's DadosGerais to the matching Monta builder and
 * finally commits, or rolls back if processing was stopped. All methods share lojaAuxiliar, the
 * status monitor, the three store handles and the builders, so these must be assigned before any
 * method runs. main is the command-line entry.
 */
package com.fensaro.components.sp;

import com.fensaro.components.sp.util.MonitorStatusCargaBase;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.ConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeEmbalagem;
import com.fensaro.info.constantesBD.MontaConstanteBDUnidadeQuantidadeProduto;
import com.fensaro.info.planosPagamentos.MontaPlanoPagamentoComponente;
import com.fensaro.info.planosPagamentos.PlanoPagamento;
import com.fensaro.info.produtos.MontaTipoProduto;
import com.fensaro.info.produtos.TipoProduto;
import com.fensaro.info.tiposGerais.DadosGerais;
import com.fensaro.info.tributos.MontaPercentualImpostoComCodigo;
import com.fensaro.info.tributos.PercentualImpostoComCodigo;
import com.fensaro.info.usuarios.MontaUsuario;
import com.fensaro.info.usuarios.Usuario;
import com.fensaro.services.dal.interfacesFabricasEP.FabricaDALEP;
import com.fensaro.services.dal.lojas.CADBancoLojas;
import com.fensaro.services.dal.operacoes.CADBancoOperacoes;
import com.fensaro.services.dal.produtos.CADBancoProdutos;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import java.util.Collection;
import java.util.Iterator;

public class SpCargaBase extends SP
    {

    /**
     * Gets a status text keyed by lojaAuxiliar when each register starts and again when a run is
     * cancelled; every inclui method calls it as soon as processing continues, so it must be
     * non-null by then.
     */
    private MonitorStatusCargaBase monStatusCargaBase;

    /**
     * Keys passed to Mensagens.getDescricao to obtain the status text sent to monStatusCargaBase:
     * one key per register and one for cancellation.
     */
    private static String STATUS_CB_CANCELAMENTO = "STATUS_CB_CANCELAMENTO";
    private static String STATUS_CB_PERCEN = "STATUS_CB_PERCEN";
    private static String STATUS_CB_PLANO = "STATUS_CB_PLANO";
    private static String STATUS_CB_TIPO_PROD = "STATUS_CB_TIPO_PROD";
    private static String STATUS_CB_UNI_EMB = "STATUS_CB_UNI_EMB";
    private static String STATUS_CB_USUARIO = "STATUS_CB_USUARIO";
    /**
     * The inclui methods declare a local variable of the same name and pass it to setNomeCadastro;
     * the shown methods never read this field directly.
     */
    private String nomeCadastro;

    /**
     * Store key given to every continuaProcessamento check and every status update, so a whole run
     * is reported and cancelled under one store.
     */
    private String lojaAuxiliar;


    /**
     * These start as null and must be assigned before the inclui methods run. bancoProdutos joins
     * every register's transaction, bancoOperacoes is used only for payment plans, and bancoLojas
     * is used for plans and users.
     */
    private CADBancoProdutos bancoProdutos = null;
    private CADBancoLojas bancoLojas = null;
    private CADBancoOperacoes bancoOperacoes = null;

    /**
     * Each builder receives one DadosGerais per source record. An exception from inclui counts as
     * one error for that record instead of ending the register, until the tolerance is passed.
     */
    private MontaPercentualImpostoComCodigo montaPercentualImp;
    private MontaPlanoPagamentoComponente montaPlanos;
    private MontaTipoProduto montaTipoProd;
    private MontaConstanteBDUnidadeEmbalagem montaUndEmbalag;
    private MontaConstanteBDUnidadeQuantidadeProduto montaUndQtde;
    private MontaUsuario montaUsuario;

    /**
     * Reads all tax percentages, includes them one by one inside a single bancoProdutos
     * transaction, and commits only if processing was not stopped during the loop.
     */
    private void incluiPercentuaisImposto() throws Exception
        {
        logger("SpCargaBase::incluiNiveisMercadologico() -> INICIO");
        // If processing is already stopped, nothing is read, no transaction is opened, and only
        // the cancel line is logged.
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PERCEN));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        // Tolerance is exceeded only when errors pass the limit. With a limit of 2, the first
	        // two failed records are only logged and counted; the third makes qtdErros 3 > 2 and
	        // throws, and the outer catch turns that into a rollback.
	        int qtdMaximaErros = getQuantidadeMaximaErros("PERCENTUAISIMPOSTO");
	
	        try
	            {
	            // Counters are reset for every register, so progress messages count records of the
	            // current register only.
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PERCENTUAIS_IMPOSTOS");
	            setNomeCadastro(nomeCadastro);
	
	            // The read happens inside the try before beginTransaction; if busca throws, the
	            // catch still calls rollbackTransaction and swallows any failure from it.
	            Collection colPercImp = FabricaDALEP.getCadastroPercentualImposto().busca();
	
	            bancoProdutos.beginTransaction(7);
	
	            // continuaProcessamento is checked before each record, so a cancel stops the loop
	            // between records, never in the middle of one inclui call.
	            for (Iterator iterator = colPercImp.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                PercentualImpostoComCodigo percImp = (PercentualImpostoComCodigo) iterator.next();
	                try
	                    {
	                    DadosGerais dados = percImp.getDados();
	                    this.montaPercentualImp.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO: "+percImp.getChave());
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	                    }
	                }
	            // Checked again after the loop to tell a cancel apart from the iterator running
	            // out. A cancel discards every record included in this transaction and reports the
	            // cancellation status instead of committing.
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                try
	                    {
	                    // Rollback failures are swallowed here so that the cancel status and the
	                    // termination message are still produced.
	                    bancoProdutos.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                bancoProdutos.commitTransaction();
	                }
	            // Runs after both the commit path and the cancel path.
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            // Reached on ExcecaoToleranciaExcedida, a failing read or a failing commit. The
	            // rollback result is ignored and the original exception is rethrown after logging,
	            // so the end-of-register counts below are not logged.
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception eee)
	                {
	                }
	            logger("SpCargaBase::incluiNiveisMercadologico() -> ERRO CONVERTENDO");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiNiveisMercadologico() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiNiveisMercadologico() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiNiveisMercadologico() -> Processo Cancelado");
            }

        }


    /**
     * Same flow as the tax percentages, but plans span three stores. Products, operations and
     * stores each get their own transaction, opened in that order and committed in the same order.
     */
    private void incluiPlanos() throws Exception
        {
        logger("SpCargaBase::incluiPlanos() -> INICIO");

        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_PLANO));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("PLANOS");
	
	        try
	            {
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_PLANOS");
	            setNomeCadastro(nomeCadastro);
	
	            Collection colPlanos = FabricaDALEP.getCadastroPlanosPagamento().busca();
	
	            bancoProdutos.beginTransaction(7);
	            bancoOperacoes.beginTransaction(6);
	            bancoLojas.beginTransaction(6);
	
	            for (Iterator iterator = colPlanos.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                PlanoPagamento plano = (PlanoPagamento) iterator.next();
	                try
	                    {
	                    DadosGerais dados = plano.getDados();
	                    this.montaPlanos.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiPlanos() -> ERRO CONVERTENDO: "+plano.getChave());
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	                    }
	                }
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                // All three rollbacks share one try, so if an earlier one throws the later
	                // ones are not attempted; the catch block below wraps each one separately
	                // instead.
	                try
	                    {
	                    bancoProdutos.rollbackTransaction();
	                    bancoOperacoes.rollbackTransaction();
	                    bancoLojas.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                // These are three separate commits. If a later one throws, control goes to the
	                // catch below, which rolls back all three after the earlier commits have
	                // already run.
	                bancoProdutos.commitTransaction();
	                bancoOperacoes.commitTransaction();
	                bancoLojas.commitTransaction();
	                }
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            // Each store is rolled back in its own try so that a failure on one does not stop
	            // the others from being attempted.
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            try
	                {
	                bancoOperacoes.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	            try
	            	{
	                bancoLojas.rollbackTransaction();
	            	}
				catch (Exception ee)
				{
				}
	            
	            logger("SpCargaBase::incluiPlanos() -> ERRO CONVERTENDO");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiPlanos() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiPlanos() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiPlanos() -> Processo Cancelado");
            }

        }


    /**
     * Same single-store flow as the tax percentages, except that the source is read before the
     * try, so a read failure propagates without any rollback call.
     */
    private void incluiTipoProduto() throws Exception
        {

        logger("SpCargaBase::incluiTipoProduto() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_TIPO_PROD));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("TIPOPRODUTO");
	        Collection colTipoProd = FabricaDALEP.getCadastroTipoProduto().busca();
	        try
	            {
	            zerarContadoresRegistros();
	            String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_TIPOS_PRODUTOS");
	            setNomeCadastro(nomeCadastro);
	
	            bancoProdutos.beginTransaction(7);
	            
	            for (Iterator iterator = colTipoProd.iterator(); iterator.hasNext() && continuaProcessamento(lojaAuxiliar);)
	                {
	                TipoProduto tipoProd = (TipoProduto) iterator.next();
	                try
	                    {
	                    DadosGerais dados = tipoProd.getDados();
	                    this.montaTipoProd.inclui(dados);
	                    qtdMigrados++;
	                    exibirMensagemProgresso(1);
	                    }
	                catch (Exception e)
	                    {
	                    qtdErros++;
	                    logger("SpCargaBase::incluiTipoProduto() -> ERRO ");
	                    logger(e);
	                    exibirMensagemProgresso(2);
	                    if (qtdErros > qtdMaximaErros)
	                        {
	                        throw (new ExcecaoToleranciaExcedida());
	                        }
	
	                    }
	                }
	
	            if (!continuaProcessamento(lojaAuxiliar))
	                {
	                try
	                    {
	                    bancoProdutos.rollbackTransaction();
	                    }
	                catch (Exception ee)
	                    {}
	
	                monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                }
	            else
	                {
	                // commitTransaction gets the argument 5 here, unlike the no-argument form used
	                // for percentages and plans; the value is passed as given.
	                bancoProdutos.commitTransaction(5);
	                }
	            exibirMensagemTermino();
	            }
	        catch (Exception e)
	            {
	            // The rollback here is not wrapped in its own try, so an exception thrown by it
	            // propagates in place of e.
	            e.printStackTrace();
	            bancoProdutos.rollbackTransaction();
	            throw e;
	            }
	        logger("SpCargaBase::incluiTipoProduto() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiTipoProduto() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiTipoProduto() -> Processo Cancelado");
            }

        }


    /**
     * Loads packaging units. An empty source is signalled by ExcecaoObjetoInexistente rather than
     * by an empty collection.
     */
    private void incluiUnidadeEmbalagem() throws Exception
        {
        logger("SpCargaBase::incluiUnidadeEmbalagem() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_UNI_EMB));
	        Collection collUndEmbalags = null;
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	        int qtdMaximaErros = getQuantidadeMaximaErros("UNIDADEEMBALAGEM");
	        try
	            {
	            try
	                {
	                collUndEmbalags = FabricaDALEP.getCadastroUnidadeEmbalagem().busca();
	                }
	            catch (ExcecaoObjetoInexistente e)
	                {
	                // Sem unidades de embalagem cadastradas: nada a migrar
	                }
	
	            // When the read found nothing, this whole block is skipped: no counters are reset,
	            // no transaction is opened, no termination message appears, and the end logs show
	            // zero migrated and zero errors.
	            if (collUndEmbalags != null)
	                {
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_UNIDADES_EMBALAGEM");
	                setNomeCadastro(nomeCadastro);
	
	                Iterator itUndEmbalags = collUndEmbalags.iterator();
	
	                bancoProdutos.beginTransaction(7);
	                
	                while (itUndEmbalags.hasNext() && continuaProcessamento(lojaAuxiliar))
	                    {
	                    ConstanteBDUnidadeEmbalagem undEmbalags = (ConstanteBDUnidadeEmbalagem) itUndEmbalags.next();
	                    // Null elements are skipped without counting as migrated or as errors.
	                    if (undEmbalags != null)
	                        {
	                        // getDados runs outside the per-record try, so an exception from it
	                        // escapes to the outer catch and ends the register instead of counting
	                        // toward the tolerance.
	                        DadosGerais dadoUndEmbalag = undEmbalags.getDados();
	                        try
	                            {
	                            this.montaUndEmbalag.inclui(dadoUndEmbalag);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUnidadeEmbalagem() -> ERRO ");
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }
	
	                            }
	                        }
	                    }
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        bancoProdutos.rollbackTransaction();
	                        }
	                    catch (Exception ee)
	                        {}
	
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    // Commits with the argument 5, as in the product-types register.
	                    bancoProdutos.commitTransaction(5);
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            logger("SpCargaBase::incluiUnidadeEmbalagem() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUnidadeEmbalagem() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUnidadeEmbalagem() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiUnidadeEmbalagem() -> Processo Cancelado");
            }

        }


    /**
     * Same shape as the packaging units, reading quantity units with its own tolerance key; the
     * starting status uses the packaging-unit status key.
     */
    private void incluiUnidadeQuantidade() throws Exception
        {
        logger("SpCargaBase::incluiUnidadeQuantidade() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar))
            {
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_UNI_EMB));
	        Collection collUndQtd = null;
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	
	        int qtdMaximaErros = getQuantidadeMaximaErros("UNIDADEQUANTIDADE");
	        try
	            {
	            try
	                {
	                // ExcecaoObjetoInexistente leaves collUndQtd null, which skips the whole block
	                // below, exactly as for packaging units.
	                collUndQtd = FabricaDALEP.getCadastroUnidadeQtdProduto().busca();
	                }
	            catch (ExcecaoObjetoInexistente e)
	                {
	
	                }
	
	            if (collUndQtd != null)
	                {
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_UNIDADES_QUANTIDADE");
	                setNomeCadastro(nomeCadastro);
	
	                Iterator itUndQtde = collUndQtd.iterator();
	
	                bancoProdutos.beginTransaction(7);
	                
	                while (itUndQtde.hasNext() && continuaProcessamento(lojaAuxiliar))
	                    {
	                    ConstanteBDUnidadeQuantidadeProduto undQtde = (ConstanteBDUnidadeQuantidadeProduto) itUndQtde.next();
	                    if (undQtde != null)
	                        {
	                        // As with packaging units, a failure in getDados bypasses the
	                        // tolerance count and reaches the outer catch.
	                        DadosGerais dadoUndQtde = undQtde.getDados();
	                        try
	                            {
	                            this.montaUndQtde.inclui(dadoUndQtde);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUnidadeQuantidade() -> ERRO:");
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }
	
	                            }
	
	                        }
	                    }
	
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        bancoProdutos.rollbackTransaction();
	                        }
	                    catch (Exception ee)
	                        {}
	
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    bancoProdutos.commitTransaction(5);
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            try
	                {
	                bancoProdutos.rollbackTransaction();
	                }
	            catch (Exception ee)
	                {
	                }
	
	            logger("SpCargaBase::incluiUnidadeQuantidade() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUnidadeQuantidade() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUnidadeQuantidade() -> fim - QTD Erros: " + qtdErros);
            }
        else
            {
            logger("SpCargaBase::incluiUnidadeQuantidade() -> Processo Cancelado");
            }
        }

    /**
     * Loads users page by page. Each page gets its own bancoProdutos and bancoLojas transactions
     * and is committed before the next page is read.
     */
    private void incluiUsuarios() throws Exception
        {
        logger("SpCargaBase::incluiUsuarios() -> INICIO");
        if (continuaProcessamento(lojaAuxiliar)){
	        monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_USUARIO));
	        int qtdMigrados = 0;
	        int qtdErros = 0;
	
	        int qtdMaximaErros = getQuantidadeMaximaErros("USUARIO");
	        // Pages are numbered from 1.
	        int numeroPagina = 1;
	        try
	            {
	            // This loop has no exit condition of its own; it ends only through the break below
	            // or through an exception.
	            while (true){
	                zerarContadoresRegistros();
	                String nomeCadastro = Mensagens.getDescricao("CARGA_BASE_CADASTRO_USUARIOS");
	                setNomeCadastro(nomeCadastro);
	                // Leitura paginada, 200 usuarios por pagina, ate nao haver mais paginas
	                Collection usuarios = null;
	                try
	                    {
	                    // The post-increment asks for the current page and advances the counter:
	                    // the first pass requests page 1 with size 200 and leaves numeroPagina at
	                    // 2.
	                    usuarios = FabricaDALEP.getCadastroUsuario().buscaPaginada(200,numeroPagina++);
	                    }
	                catch (ExcecaoObjetoInexistente e)
	                    {
	                    // The end of the pages is detected only by this exception; a page returned
	                    // empty would still open and commit its transactions.
	                    break;
	                    }

	                Iterator itUsuarios = usuarios.iterator();
	                
	                // Each page runs in its own transactions, so pages committed earlier stay
	                // committed if a later page fails; the catch below rolls back only the current
	                // page's transactions.
	                bancoProdutos.beginTransaction(7);
	                bancoLojas.beginTransaction(6);
	                
	                while (itUsuarios.hasNext()&& continuaProcessamento(lojaAuxiliar))
	                    {
	                    Usuario usuario = (Usuario) itUsuarios.next();
	                    if (usuario != null)
	                        {
	                        DadosGerais dadoUsuario = usuario.getDados();
	                        try
	                            {
	                            this.montaUsuario.inclui(dadoUsuario);
	                            qtdMigrados++;
	                            exibirMensagemProgresso(1);
	                            }
	                        catch (Exception e)
	                            {
	                            // qtdMigrados and qtdErros are not reset between pages, so the
	                            // tolerance covers the whole user run, while
	                            // zerarContadoresRegistros resets the progress counters on every
	                            // page.
	                            qtdErros++;
	                            logger("SpCargaBase::incluiUsuarios() -> ERRO: "+usuario.getChaveString());
	                            logger(e);
	                            exibirMensagemProgresso(2);
	                            if (qtdErros > qtdMaximaErros)
	                                {
	                                throw (new ExcecaoToleranciaExcedida());
	                                }

	                            }

	                        }
	                    }
	                // A cancel does not leave the outer loop. Each later page is still fetched and
	                // gets transactions that are rolled back here, until the query throws
	                // ExcecaoObjetoInexistente.
	                if (!continuaProcessamento(lojaAuxiliar))
	                    {
	                    try
	                        {
	                        // Stores are rolled back before products within one try, so a failure
	                        // on the first skips the second; the failure is printed rather than
	                        // swallowed silently.
	                        bancoLojas.rollbackTransaction();
	                        bancoProdutos.rollbackTransaction();
                        }
	                    catch (Exception ee)
	                        {
	                        ee.printStackTrace();
	                        }
	                    monStatusCargaBase.atualizaStatusProcCargaBase(lojaAuxiliar, Mensagens.getDescricao(STATUS_CB_CANCELAMENTO));
	                    }
	                else
	                    {
	                    // Products commit before stores; if the store commit throws, the catch
	                    // below runs after the product commit for this page has already happened.
	                    bancoProdutos.commitTransaction();
	                    bancoLojas.commitTransaction();
	                    }
	                exibirMensagemTermino();
	                }
	            }
	        catch (Exception e)
	            {
	            // Each rollback has its own try, so both are attempted even if the first fails.
	            try{
	                bancoProdutos.rollbackTransaction();
	            	}
	            catch(Exception ee){
	            }
	            try{
	                bancoLojas.rollbackTransaction();
	            	}
	            catch(Exception ee){
	            }
	            logger("SpCargaBase::incluiUsuarios() -> ERRO ");
	            logger(e);
	            throw e;
	            }
	        logger("SpCargaBase::incluiUsuarios() -> fim - QTD Migrados: " + qtdMigrados);
	        logger("SpCargaBase::incluiUsuarios() -> fim - QTD Erros: " + qtdErros);
        	} else {
            logger("SpCargaBase::incluiUsuarios() -> Processo Cancelado");
        }
    }

    /**
     * Command-line entry: prints help when no arguments are given, otherwise hands all arguments
     * to trataSolicitacaoGeracaoBasePorFora.
     */
    public static void main(String[] args)
        {
        // With no arguments the method returns after ajudaMain without reaching System.exit.
        if (args.length < 1)
            {
            ajudaMain();
            return;
            }
        trataSolicitacaoGeracaoBasePorFora(args);
        // Reached only when trataSolicitacaoGeracaoBasePorFora returns normally; an exception from
        // it propagates out of main before this call.
        System.exit(1);
        }

}
