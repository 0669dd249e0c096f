/*
 * Installs two sets of records into the operations database, reached through getConcentrador(): 25
 * PDV input states (EstadoPDV) and nine status events (EventoDeStatus). Each method takes its
 * store, opens a transaction with beginTransaction(7) on the operations database, and upserts each
 * record: it calls atualiza and falls back to inclui when the record does not yet exist. It
 * commits only after every record is written. Data-layer and validation exceptions are rethrown
 * wrapped in ExcecaoErroCAD. The one exception handled locally is ExcecaoObjetoJaExistente while
 * installing states, which rolls back and lets the method finish normally.
 */
package com.fensaro.services.installComponent;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.ExcecaoEstadoInvalido;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.tiposGerais.CadastroEstadosPDV;
import com.fensaro.info.tiposGerais.EstadoPDV;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.dal.excecoes.ExcecaoCADNaoHaTransacaoEmAndamento;
import com.fensaro.services.dal.excecoes.ExcecaoCADOpcaoInvalida;
import com.fensaro.services.dal.excecoes.ExcecaoCADTransacaoEmAndamento;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoObjetoJaExistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

/**
 * Adds the state and status-event installers to InstaladorBaseOperacoesComponente, whose
 * getConcentrador() supplies every store and the transaction handle used here.
 */
public class InstaladorBaseOperacoesMB  extends InstaladorBaseOperacoesComponente
{
    
    /**
     * Can be called more than once: existing states are overwritten through atualiza and missing
     * ones are created, all within a single transaction. Progress is reported through CSIDebug.
     */
    public void instalarEstados() throws ExcecaoErroCAD
    {
        try
        {   
            // The state store is fetched before the transaction opens, so a ExcecaoCADFatal raised
            // here is wrapped without any transaction to undo.
            CadastroEstadosPDV cadastroEstados = this.getConcentrador().getCadastroEstadosPDV();
            try 
            {
                CSIDebug.println("Instalando Estados Mata-Burro");
                // Every atualiza and inclui below runs inside this transaction until the commit at
                // the end. If a transaction is already open, ExcecaoCADTransacaoEmAndamento is
                // raised and wrapped in ExcecaoErroCAD by the outer catch.
                this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);                
                //ESTADOS INSTALADOS PARA O MATA-BURRO
                EstadoPDV estadoOpcaoMB = new EstadoPDV("ESTADO_OPCAO_MB","MB_OPCAO","javax.swing.JTextField");
                // The second constructor argument is not unique. For example, the product code,
                // gondola product code, initial mercadologico, RF code, initial date and initial
                // promotion date states all use MB_DADO1, while their quantity, final
                // mercadologico and final date counterparts use MB_DADO2.
                EstadoPDV estadoSolicitaCodigoProdutoMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_MB","MB_DADO1","javax.swing.JTextField");                            
                EstadoPDV estadoSolicitaCodigoGondolaProdutoMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_PRODUTO_GONDOLA_MB","MB_DADO1","javax.swing.JTextField");                            
                EstadoPDV estadoSolicitaQuantidadeEtiqMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estadoSolicitaQuantidadeEtiqGondolaMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_GONDOLA_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estadoOpcaoGondolaMB = new EstadoPDV("ESTADO_OPCAO_GONDOLA_MB","MB_OPCAO","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioInicioMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB","MB_DADO1","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioFimMB = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB","MB_DADO2","javax.swing.JTextField");
                // The "_2" mercadologico pair uses MB_DADO3 and MB_DADO4, so it can hold values at
                // the same time as the MB_DADO1/MB_DADO2 pair above.
                EstadoPDV estadoSolicitaMercadologioInicioMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_INICIO_MB_2","MB_DADO3","javax.swing.JTextField");
                EstadoPDV estadoSolicitaMercadologioFimMB_2 = new EstadoPDV("ESTADO_SOLICITA_MERCADOLOGICO_FIM_MB_2","MB_DADO4","javax.swing.JTextField");
                // The four date states name com.fensaro.services.gui.dataInput.CSIDate as their
                // third argument. Every other state names javax.swing.JTextField.
                EstadoPDV estadoSolicitaDataInicial = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_MB","MB_DADO1","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataFinal = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_MB","MB_DADO2","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataInicialPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_INICIAL_PROMOCAO_MB","MB_DADO1","com.fensaro.services.gui.dataInput.CSIDate");                            
                EstadoPDV estadoSolicitaDataFinalPromocao = new EstadoPDV("ESTADO_SOLICITA_DATA_FINAL_PROMOCAO_MB","MB_DADO2","com.fensaro.services.gui.dataInput.CSIDate");                            

                EstadoPDV estSolQuantEtiqIntegracaoMB = new EstadoPDV("ESTADO_SOLICITA_QUANTIDADE_ETIQUETAS_INTEGRACAO_MB","MB_DADO2","javax.swing.JTextField");
                EstadoPDV estSolCodRFMB = new EstadoPDV("ESTADO_SOLICITA_CODIGO_RF_MB","MB_DADO1","javax.swing.JTextField");

            	EstadoPDV estadoOpcaoInventarioMB = new EstadoPDV("ESTADO_OPCAO_INVENTARIO_MB","MB_OPCAO","javax.swing.JTextField");
            	// From here on, the inventory and printing states use their own second arguments
            	// (COD_LOCAL, COD_PONTO, PORTA and so on) instead of the MB_ keys. The one
            	// exception is estadoOpcaoInventarioMB, which shares MB_OPCAO with the two option
            	// states.
            	EstadoPDV estadoSolLocalImpressaoMB = new EstadoPDV("ESTADO_SOLICITA_LOCAL_IMPRESSAO_MB","COD_LOCAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPontoContagemMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_CONTAGEM_MB","COD_PONTO","javax.swing.JTextField");
            	
            	EstadoPDV estadoSolPontoInicialMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_INICIAL_MB","PONTO_INICIAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPontoFinalMB = new EstadoPDV("ESTADO_SOLICITA_PONTO_FINAL_MB","PONTO_FINAL","javax.swing.JTextField");
            	EstadoPDV estadoSolPortaMB = new EstadoPDV("ESTADO_SOLICITA_PORTA_MB","PORTA","javax.swing.JTextField");
            	EstadoPDV estadoSolVelocidadeMB = new EstadoPDV("ESTADO_SOLICITA_VELOCIDADE_MB","VELOCIDADE_IMPRESSAO","javax.swing.JTextField");
            	EstadoPDV estadoSolQtdeLinhasVolumeMB = new EstadoPDV("ESTADO_SOL_QTDE_LINHAS_VOLUME_MB","QTDE_LINHAS_VOLUME","javax.swing.JTextField");
            	EstadoPDV estadoSolTempoEsperaMB = new EstadoPDV("ESTADO_SOL_TEMPO_ESPERA_VOLUMES_MB","TEMPO_ESPERA_ENTRE_VOLUMES","javax.swing.JTextField");
            	              
            	// Upsert pattern repeated for all 25 states. For a state already stored, atualiza
            	// succeeds and inclui is skipped. For a new state, atualiza throws
            	// ExcecaoObjetoInexistente and inclui creates it. If inclui throws
            	// ExcecaoObjetoJaExistente, control leaves the inner try at once. The remaining
            	// states are skipped, the commit is never reached, and the outer handler rolls
            	// back.
            	try { cadastroEstados.atualiza(estadoSolicitaDataFinal); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataFinal); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataInicial); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataInicial); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataFinalPromocao); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataFinalPromocao); }
	            try { cadastroEstados.atualiza(estadoSolicitaDataInicialPromocao); }catch (ExcecaoObjetoInexistente inexistente){ cadastroEstados.inclui(estadoSolicitaDataInicialPromocao); }
	            try { cadastroEstados.atualiza(estadoOpcaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaCodigoProdutoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaCodigoProdutoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaCodigoGondolaProdutoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaCodigoGondolaProdutoMB); }
                try { cadastroEstados.atualiza(estadoSolicitaQuantidadeEtiqMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaQuantidadeEtiqMB); }
                try { cadastroEstados.atualiza(estadoSolicitaQuantidadeEtiqGondolaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaQuantidadeEtiqGondolaMB); }
                try { cadastroEstados.atualiza(estadoOpcaoGondolaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoGondolaMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioInicioMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioInicioMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioFimMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioFimMB); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioInicioMB_2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioInicioMB_2); }
                try { cadastroEstados.atualiza(estadoSolicitaMercadologioFimMB_2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolicitaMercadologioFimMB_2); }
		    	// Each upsert is independent of the others, so appending a new state needs only
		    	// its construction above and one more line in this block before the commit.
		    	try { cadastroEstados.atualiza(estSolQuantEtiqIntegracaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estSolQuantEtiqIntegracaoMB); }
		    	try { cadastroEstados.atualiza(estSolCodRFMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estSolCodRFMB); }
		    	try { cadastroEstados.atualiza(estadoOpcaoInventarioMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoOpcaoInventarioMB); }
		    	try { cadastroEstados.atualiza(estadoSolLocalImpressaoMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolLocalImpressaoMB); }
		    	try { cadastroEstados.atualiza(estadoSolPontoContagemMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoContagemMB); }
             	try { cadastroEstados.atualiza(estadoSolPontoInicialMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoInicialMB); }
             	try { cadastroEstados.atualiza(estadoSolPontoFinalMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPontoFinalMB); }
             	try { cadastroEstados.atualiza(estadoSolPortaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolPortaMB); }
             	try { cadastroEstados.atualiza(estadoSolVelocidadeMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolVelocidadeMB); }
             	try { cadastroEstados.atualiza(estadoSolQtdeLinhasVolumeMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolQtdeLinhasVolumeMB); }
             	try { cadastroEstados.atualiza(estadoSolTempoEsperaMB); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEstados.inclui(estadoSolTempoEsperaMB); }
             	
                // Reached only when all 25 upserts succeed. A ExcecaoCADNaoHaTransacaoEmAndamento
                // from here is wrapped like the other data-layer errors.
                this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            }
            catch(ExcecaoEstadoInvalido f)
            {
                // Handles ExcecaoEstadoInvalido from building or storing any state. The stack
                // trace is printed and a fixed message is raised instead of the original
                // exception.
                f.printStackTrace();
                throw new ExcecaoErroCAD(new ExcecaoLocal("Erro na criacao dos estados do pdv"));
            }   
        }
        catch(ExcecaoCADFatal e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADTransacaoEmAndamento e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADOpcaoInvalida e){ throw new ExcecaoErroCAD(e); }
        catch(ExcecaoCADNaoHaTransacaoEmAndamento e){ throw new ExcecaoErroCAD(e); }
        //tratamento para instalacao do Estados ja instalados
        catch(ExcecaoObjetoJaExistente existente){
        	// The rollback is wrapped in its own try. Any failure while undoing is discarded, so
        	// the "already installed" path always ends normally instead of throwing.
        	try {
                this.getConcentrador().getCadastroBancoOperacoes().rollbackTransaction();
            } catch (Exception e) {}
        	// After this message, execution continues to the success message below. The caller
        	// gets no exception in this case.
        	CSIDebug.println("	Os Estados ja foram instalados!!!");
        }
                     
        // Printed both after a successful commit and after the already-installed rollback, since
        // neither path throws.
        CSIDebug.println("Instalei os Estados com sucesso !!!");
    }
    
    /**
     * Installs status events ES01 to ES09 with the same upsert-in-a-transaction flow as
     * instalarEstados. Unlike that method, it has no already-exists handler: every caught
     * exception is rethrown as ExcecaoErroCAD.
     */
    private void instalarEventosStatus() throws ExcecaoErroCAD
    {
        try
        {
            // The event store is fetched before the transaction opens, so a ExcecaoCADFatal raised
            // here is wrapped by the outer catch without any transaction to undo.
            CadastroEventos cadastroEventos = this.getConcentrador().getCadastroEventos();
            System.out.println("Recuperei o cadastro de eventos...");
            
            try
            {   
                // Opens the transaction that covers all nine upserts below. It ends only at the
                // commit, because the catch blocks rethrow without rolling back.
                this.getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);                
                
                System.out.println("Recuperei as funcoes autorizadoras dos eventos de status...");
                
                // A single limit value is built once and passed to all three
                // AcessibilidadeComLimite entries, so all three carry the same limit.
                CSIBigDecimal limite = new CSIBigDecimal("20000",2);
                
                // One AcessibilidadeEventos instance is filled here and then assigned to all nine
                // events below. All nine events reference this same object.
                AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
                // The three entries differ only in their first argument ("2", "12", "8"). They are
                // added in that order through getAcessibilidade().incluiElemento.
                AcessibilidadeComLimite acesso1 = new AcessibilidadeComLimite("2",limite);
                AcessibilidadeComLimite acesso2 = new AcessibilidadeComLimite("12",limite);
                AcessibilidadeComLimite acesso3 = new AcessibilidadeComLimite("8",limite);
                
                acessibilidade.getAcessibilidade().incluiElemento(acesso1);
                acessibilidade.getAcessibilidade().incluiElemento(acesso2);
                acessibilidade.getAcessibilidade().incluiElemento(acesso3);
                
                System.out.println("Criando os eventos de status...");
                
                // Every event follows the same four-step recipe: code, description, the shared
                // accessibility object and setPrecisaLimite(true). Only the code and description
                // vary, from ES01 "Valor Acumulado" to ES09 "Autorização valor acumulado -
                // Genérica".
                EventoDeStatus ev1 = new EventoDeStatus("ES01");
                ev1.setDescricao("Valor Acumulado");
                ev1.setAcessibilidade(acessibilidade);
                ev1.setPrecisaLimite(true);
                
                System.out.println("Criei o 1o");
                
                EventoDeStatus ev2 = new EventoDeStatus("ES02");
                ev2.setDescricao("Passagens");
                ev2.setAcessibilidade(acessibilidade);
                ev2.setPrecisaLimite(true);
                
                System.out.println("Criei o 2o");
                
                EventoDeStatus ev3 = new EventoDeStatus("ES03");
                ev3.setDescricao("Constam Ocorrências");
                ev3.setAcessibilidade(acessibilidade);
                ev3.setPrecisaLimite(true);
                
                System.out.println("Criei o 3o");
                
                // ES04 and ES05 are the general authorization events. ES06/ES07 repeat them with
                // the "- Cheque" suffix, and ES08/ES09 with "- Genérica".
                EventoDeStatus ev4 = new EventoDeStatus("ES04");
                ev4.setDescricao("Autorização número passagens");
                ev4.setAcessibilidade(acessibilidade);
                ev4.setPrecisaLimite(true);
                
                System.out.println("Criei o 4o");
                
                EventoDeStatus ev5 = new EventoDeStatus("ES05");
                ev5.setDescricao("Autorização valor acumulado");
                ev5.setAcessibilidade(acessibilidade);
                ev5.setPrecisaLimite(true);
                
                System.out.println("Criei o 5o");

                EventoDeStatus ev6 = new EventoDeStatus("ES06");
                ev6.setDescricao("Autorização número passagens - Cheque");
                ev6.setAcessibilidade(acessibilidade);
                ev6.setPrecisaLimite(true);
                
                System.out.println("Criei o 6o");
                
                EventoDeStatus ev7 = new EventoDeStatus("ES07");
                ev7.setDescricao("Autorização valor acumulado - Cheque");
                ev7.setAcessibilidade(acessibilidade);
                ev7.setPrecisaLimite(true);
                
                System.out.println("Criei o 7o");
                
                EventoDeStatus ev8 = new EventoDeStatus("ES08");
                ev8.setDescricao("Autorização número passagens - Genérica");
                ev8.setAcessibilidade(acessibilidade);
                ev8.setPrecisaLimite(true);
                
                System.out.println("Criei o 8o");
                
                EventoDeStatus ev9 = new EventoDeStatus("ES09");
                ev9.setDescricao("Autorização valor acumulado - Genérica");
                ev9.setAcessibilidade(acessibilidade);
                ev9.setPrecisaLimite(true);
                
                System.out.println("Criei o 9o");
                
                // Each event is stored with the same fallback as the states: atualiza first, then
                // inclui when ExcecaoObjetoInexistente signals the code is not stored yet. The
                // println after each event marks how far the sequence got before any failure.
                System.out.println("Agora vou incluir");
                //tentativa de atualizar o evento / nao existe?  
                try { cadastroEventos.atualiza(ev1); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev1); }
                System.out.println("Inclui o 1o");
                
                try { cadastroEventos.atualiza(ev2); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev2); }
                System.out.println("Inclui o 2o");
                
                try { cadastroEventos.atualiza(ev3); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev3); }
                System.out.println("Inclui o 3o");
                
                try { cadastroEventos.atualiza(ev4); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev4); }
                System.out.println("Inclui o 4o");

                try { cadastroEventos.atualiza(ev5); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev5); }
                System.out.println("Inclui o 5o");
                
                try { cadastroEventos.atualiza(ev6); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev6); }
                System.out.println("Inclui o 6o");
                
                try { cadastroEventos.atualiza(ev7); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev7); }
                System.out.println("Inclui o 7o");
                
                try { cadastroEventos.atualiza(ev8); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev8); }
                System.out.println("Inclui o 8o");
                
                try { cadastroEventos.atualiza(ev9); } catch(ExcecaoObjetoInexistente inexistente) { cadastroEventos.inclui(ev9); }
                System.out.println("Inclui o 9o");

                // Commits all nine events together. It is reached only if every upsert above
                // returned normally.
                this.getConcentrador().getCadastroBancoOperacoes().commitTransaction();
            } 
            catch (ExcecaoStringInvalido f)
            {
                // A ExcecaoStringInvalido raised while building or storing an event is wrapped,
                // leaving the method before the commit.
                throw new ExcecaoErroCAD(f);
            }
            catch (ExcecaoLocal f)
            {
                // Same wrapping for ExcecaoLocal. As with the handler above, the open transaction
                // is left as it is and no rollback is issued here.
                throw new ExcecaoErroCAD(f);    
            }
        } 
        catch (ExcecaoCADFatal e)
        {
            // Outer handler for data-layer fatal errors from fetching the store, opening, or
            // committing the transaction.
            throw new ExcecaoErroCAD(e);    
        }
        
        // Printed only on the fully successful path, because every catch block above rethrows.
        System.out.println("Instalei Eventos de status com sucesso !!!");
    }
}
