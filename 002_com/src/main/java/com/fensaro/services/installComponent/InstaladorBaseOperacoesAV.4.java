package com.fensaro.services.installComponent;

import com.fensaro.info.acessibilidade.AcessibilidadeComLimite;
import com.fensaro.info.acessibilidade.AcessibilidadeEventos;
import com.fensaro.info.constantes.Mensagens;
import com.fensaro.info.informacoesCredito.EventoDeStatus;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.CadastroEventos;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.Tecla;
import com.fensaro.info.parametrizacoes.parametrizacoesOperacao.TeclaPressionada;
import com.fensaro.services.dal.excecoes.ExcecaoCADFatal;
import com.fensaro.services.exceptions.ExcecaoErroCAD;
import com.fensaro.services.exceptions.ExcecaoLocal;
import com.fensaro.services.exceptions.ExcecaoObjetoInexistente;
import com.fensaro.services.exceptions.ExcecaoStringInvalido;
import com.fensaro.util.CSIBigDecimal;
import com.fensaro.util.CSIDebug;

public class InstaladorBaseOperacoesAV extends InstaladorBaseOperacoesComponente {
    /**
     * Builds the fixed key table for this installer. The array holds exactly 26 slots, indices 0
     * to 25, and each slot is filled once below. Adding a key means growing the array size as
     * well, or the assignment throws ArrayIndexOutOfBoundsException.
     */
    protected Tecla[] criarTeclas() throws ExcecaoErroCAD {
        CSIDebug.println("Criando teclas do AV...");

        // Keep this size equal to the highest index used plus one. With 26 slots, the last valid
        // index is 25.
        Tecla[] tecla = new Tecla[26]; 

        // Each key is created with the value 1 and then given a description from the message
        // table. The cast to TeclaPressionada must hold for each Tecla at runtime, or it throws
        // ClassCastException.
        tecla[0] = new Tecla("ENTRA", 1);
        ((TeclaPressionada) tecla[0]).setDescricao(com.fensaro.info.constantes.Mensagens.getDescricao("INST113"));
        
        tecla[1] = new Tecla("VOLTA", 1);
        ((TeclaPressionada) tecla[1]).setDescricao(Mensagens.getDescricao("INST114"));
        
        tecla[2] = new Tecla("TAB", 1);
        ((TeclaPressionada) tecla[2]).setDescricao(Mensagens.getDescricao("INST400"));
        
        tecla[3] = new Tecla("TOTAL", 1);
        ((TeclaPressionada) tecla[3]).setDescricao(Mensagens.getDescricao("INST115"));
        
        tecla[4] = new Tecla("CANCELA_QUALQUER_ITEM", 1);
        ((TeclaPressionada) tecla[4]).setDescricao(Mensagens.getDescricao("INST149"));
        
        tecla[5] = new Tecla("CAD_CLIENTE", 1);
        ((TeclaPressionada) tecla[5]).setDescricao(Mensagens.getDescricao("INST401"));
        
        tecla[6] = new Tecla("ESTOQUE", 1);
        ((TeclaPressionada) tecla[6]).setDescricao(Mensagens.getDescricao("INST402"));
        
        tecla[7] = new Tecla("DESCONTO_VENDA", 1);
        ((TeclaPressionada) tecla[7]).setDescricao(Mensagens.getDescricao("INST205"));
        
        tecla[8] = new Tecla("EXIBE_PRODUTO", 1);
        ((TeclaPressionada) tecla[8]).setDescricao(Mensagens.getDescricao("INST403"));
        
        tecla[9] = new Tecla("CONSULTA_LIMITE_CREDITO", 1);
        ((TeclaPressionada) tecla[9]).setDescricao(Mensagens.getDescricao("INST404"));
                
        tecla[10] = new Tecla("TECLA_CANCELA_PEDIDO", 1);
        ((TeclaPressionada) tecla[10]).setDescricao(Mensagens.getDescricao("INST405"));
        
        tecla[11] = new Tecla("TECLA_EXIT", 1);
        ((TeclaPressionada) tecla[11]).setDescricao(Mensagens.getDescricao("INST406"));
        
        tecla[12] = new Tecla("PROCESSA_LOTE", 1);
        ((TeclaPressionada) tecla[12]).setDescricao(Mensagens.getDescricao("INST245"));
        
        tecla[13] = new Tecla("CARREGA_BASE_AUTO", 1);
        ((TeclaPressionada) tecla[13]).setDescricao(Mensagens.getDescricao("INST163"));
        
        tecla[14] = new Tecla("CONSULTA_PRODUTO", 1);
        ((TeclaPressionada) tecla[14]).setDescricao(Mensagens.getDescricao("INST407"));
        
        tecla[15] = new Tecla("TECLA_RDM", 1);
        ((TeclaPressionada) tecla[15]).setDescricao(Mensagens.getDescricao("INST408"));
        
        tecla[16] = new Tecla("REABERTURA", 1);
        ((TeclaPressionada) tecla[16]).setDescricao(Mensagens.getDescricao("INST121"));

        // This key reuses the message code INST121, the same one used for REABERTURA. Both keys
        // therefore show the same description.
        tecla[17] = new Tecla("FZ", 1);
        ((TeclaPressionada) tecla[17]).setDescricao(Mensagens.getDescricao("INST121"));

        tecla[18] = new Tecla("COTACAO", 1);
        ((TeclaPressionada) tecla[18]).setDescricao(Mensagens.getDescricao("INST409"));

        tecla[19] = new Tecla("EXCLUI_PEDIDO", 1);
        ((TeclaPressionada) tecla[19]).setDescricao(Mensagens.getDescricao("INST410"));
        
        tecla[20] = new Tecla("SALVA_PEDIDO", 1);
        ((TeclaPressionada) tecla[20]).setDescricao(Mensagens.getDescricao("INST411"));

        tecla[21] = new Tecla("VISUALIZAR_PEDIDO", 1);
        ((TeclaPressionada) tecla[21]).setDescricao(Mensagens.getDescricao("INST412"));

        // This key reuses the message code INST407, the same one used for CONSULTA_PRODUTO.
        tecla[22] = new Tecla("CONSULTA_SIMPLES_PRODUTO", 1);
        ((TeclaPressionada) tecla[22]).setDescricao(Mensagens.getDescricao("INST407"));

        // This key reuses the message code INST403, the same one used for EXIBE_PRODUTO.
        tecla[23] = new Tecla("LISTA_ITENS_PEDIDO", 1);
        ((TeclaPressionada) tecla[23]).setDescricao(Mensagens.getDescricao("INST403"));

        tecla[24] = new Tecla("ALTERACAO_QUANTIDADE", 1);
        ((TeclaPressionada) tecla[24]).setDescricao(Mensagens.getDescricao("INST415"));

        tecla[25] = new Tecla("RELATORIO_RDM", 1);
        ((TeclaPressionada) tecla[25]).setDescricao(Mensagens.getDescricao("INST416"));

        return tecla;
    }
    
    protected void instalarEventosStatus() throws ExcecaoErroCAD {
        try {
            CadastroEventos cadEvento = getConcentrador().getCadastroEventos();
            CSIDebug.println("Recuperei o cadastro de eventos...");
            try {
                // All nine writes run inside one transaction opened here, and they are committed
                // together only after the last one succeeds. If any update or insert throws,
                // control leaves before commitTransaction and the message at the end is not
                // printed.
                getConcentrador().getCadastroBancoOperacoes().beginTransaction(7);
                CSIDebug.println("Recuperei as funcoes autorizadoras dos eventos de status...");
        	    // This limit value is built once and shared by all three accessibility entries
        	    // below.
        	    CSIBigDecimal valor = new CSIBigDecimal("20000", 2);
                // One accessibility object is shared by all nine events. Any change made to it
                // later through one event is seen by every event that holds it.
                AcessibilidadeEventos acessibilidade = new AcessibilidadeEventos();
                // The three entries use the same limit object, valor. The identifiers "2", "12"
                // and "8" are passed as they stand.
                AcessibilidadeComLimite o1 = new AcessibilidadeComLimite("2", valor);
                AcessibilidadeComLimite o2 = new AcessibilidadeComLimite("12", valor);
                AcessibilidadeComLimite o3 = new AcessibilidadeComLimite("8", valor);
                acessibilidade.getAcessibilidade().incluiElemento(o1);
                acessibilidade.getAcessibilidade().incluiElemento(o2);
                acessibilidade.getAcessibilidade().incluiElemento(o3);
                CSIDebug.println("Criando os eventos de status...");
                // The codes ES01 to ES09 are the keys that atualiza matches on. Renaming one makes
                // the next run insert a new event and leave the old one in place.
                EventoDeStatus es1 = new EventoDeStatus("ES01");
                es1.setDescricao("Valor Acumulado");
                es1.setAcessibilidade(acessibilidade);
                // Every status event is flagged as needing a limit. This matches the limited
                // accessibility entries attached just above.
                es1.setPrecisaLimite(true);
                CSIDebug.println("Criei o 1o");
                EventoDeStatus es2 = new EventoDeStatus("ES02");
                es2.setDescricao("Passagens");
                es2.setAcessibilidade(acessibilidade);
                es2.setPrecisaLimite(true);
                CSIDebug.println("Criei o 2o");
                EventoDeStatus es3 = new EventoDeStatus("ES03");
                es3.setDescricao("Constam Ocorrências");
                es3.setAcessibilidade(acessibilidade);
                es3.setPrecisaLimite(true);
                CSIDebug.println("Criei o 3o");
                EventoDeStatus es4 = new EventoDeStatus("ES04");
                es4.setDescricao("Autorização número passagens");
                es4.setAcessibilidade(acessibilidade);
                es4.setPrecisaLimite(true);
                CSIDebug.println("Criei o 4o");
                EventoDeStatus es5 = new EventoDeStatus("ES05");
                es5.setDescricao("Autorização valor acumulado");
                es5.setAcessibilidade(acessibilidade);
                es5.setPrecisaLimite(true);
                CSIDebug.println("Criei o 5o");
                EventoDeStatus es6 = new EventoDeStatus("ES06");
                es6.setDescricao("Autorização número passagens - Cheque");
                es6.setAcessibilidade(acessibilidade);
                es6.setPrecisaLimite(true);
                CSIDebug.println("Criei o 6o");
                EventoDeStatus es7 = new EventoDeStatus("ES07");
                es7.setDescricao("Autorização valor acumulado - Cheque");
                es7.setAcessibilidade(acessibilidade);
                es7.setPrecisaLimite(true);
                CSIDebug.println("Criei o 7o");
                EventoDeStatus es8 = new EventoDeStatus("ES08");
                es8.setDescricao("Autorização número passagens - Genérica");
                es8.setAcessibilidade(acessibilidade);
                es8.setPrecisaLimite(true);
                CSIDebug.println("Criei o 8o");
                EventoDeStatus es9 = new EventoDeStatus("ES09");
                es9.setDescricao("Autorização valor acumulado - Genérica");
                es9.setAcessibilidade(acessibilidade);
                es9.setPrecisaLimite(true);
                CSIDebug.println("Criei o 9o");
                CSIDebug.println("Agora vou incluir");
            	// Each event is first updated and, only if the register reports it does not exist,
            	// inserted. Running the installer again therefore rewrites ES01 to ES09 instead of
            	// creating duplicates. Any other failure from atualiza goes to the outer handlers
            	// and is not retried as an insert.
            	try {
            	    cadEvento.atualiza(es1);
            	} catch(ExcecaoObjetoInexistente l) { 
                    cadEvento.inclui(es1); 
                }
            	CSIDebug.println("Inclui o 1o");
            	try {
            	    cadEvento.atualiza(es2);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es2);            
            	}
            	CSIDebug.println("Inclui o 2o");
            	try {
            	    cadEvento.atualiza(es3);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es3);            
            	}
            	CSIDebug.println("Inclui o 3o");
            	try {
            	    cadEvento.atualiza(es4);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es4);            
            	}
            	CSIDebug.println("Inclui o 4o");
            	try {
            	    cadEvento.atualiza(es5);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es5);            
            	}
            	CSIDebug.println("Inclui o 5o");
            	try {
            	    cadEvento.atualiza(es6);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es6);            
            	}
            	CSIDebug.println("Inclui o 6o");
            	try {
            	    cadEvento.atualiza(es7);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es7);            
            	}
            	CSIDebug.println("Inclui o 7o");
            	try {
            	    cadEvento.atualiza(es8);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es8);            
            	}
            	CSIDebug.println("Inclui o 8o");
            	try {
            	    cadEvento.atualiza(es9);
            	} catch(ExcecaoObjetoInexistente l) {      	     
                    cadEvento.inclui(es9);            
            	}
            	CSIDebug.println("Inclui o 9o");
            	
            	// The commit is reached only when all nine events have been written without an
            	// exception.
            	getConcentrador().getCadastroBancoOperacoes().commitTransaction();
    
            } catch(ExcecaoStringInvalido f) { 
                throw new ExcecaoErroCAD(f);
            } catch(ExcecaoLocal f) { 
                throw new ExcecaoErroCAD(f);
            }
        } catch(ExcecaoCADFatal e) { 
            throw new ExcecaoErroCAD(e);
        }

        // This message is printed only after a successful commit, because every failure path above
        // throws first.
        CSIDebug.println("Instalei Eventos de status com sucesso !!!");
    }
}
